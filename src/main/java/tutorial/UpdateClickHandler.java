package tutorial;

import android.content.Intent;
import android.net.Uri;

import app.callback.l_2;
import collections.f_2;
import net.cyranor.spring.R;
import net.cyranor.spring.view.SplashActivity;
import v8.m_2;

public final class UpdateClickHandler extends f_2 implements l_2 {

    public final SplashActivity activity;

    public UpdateClickHandler(SplashActivity splashActivity) {
        super(1);
        activity = splashActivity;
    }

    @Override
    public Object i(Object o) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(activity.getString(R.string.play_store_link)));
        // The splash is finished after the store intent starts, so going back does not return to
        // the forced update dialog.
        activity.startActivity(intent);
        activity.finish();
        return m_2.a;
    }
}
