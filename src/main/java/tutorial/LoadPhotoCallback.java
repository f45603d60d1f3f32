/*
 * A Kotlin function object that takes no arguments. When invoked, it logs a debug line, opens the
 * gallery from the activity it holds and returns Unit.
 */
package tutorial;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.media.MediaUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class LoadPhotoCallback extends Lambda implements Function0 {

    public final FragmentActivity activity;

    public LoadPhotoCallback(FragmentActivity activity) {
        // Arity 0 matches Function0, so Kotlin code can call it like a lambda with no parameters.
        super(0);
        this.activity = activity;
    }

    /**
     * Opens the gallery from the held activity, after writing the debug log line.
     */
    @Override
    public Object invoke() {
        Log.d("TESTTEST", "result");
        MediaUtils.openGallery(activity);
        // Unit.INSTANCE is the value a Kotlin () -> Unit returns.
        return Unit.INSTANCE;
    }
}
