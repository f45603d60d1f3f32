/*
 * Update button action: opens the store link string in a viewer and finishes the splash activity.
 * Its argument is ignored.
 */
package tutorial;

import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import net.cyranor.spring.R;
import net.cyranor.spring.view.SplashActivity;
import kotlin.Unit;

public final class UpdateClickHandler extends Lambda implements Function1 {

    public final SplashActivity activity;

    public UpdateClickHandler(SplashActivity splashActivity) {
        super(1);
        activity = splashActivity;
    }

    @Override
    public Object invoke(Object o) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(activity.getString(R.string.play_store_link)));
        activity.startActivity(intent);
        // Finishing after startActivity leaves the splash closed whether or not the user comes
        // back from the store.
        activity.finish();
        return Unit.INSTANCE;
    }
}
