package tutorial;

import android.util.Log;

import androidx.fragment.app.r_2;

import app.media.MediaUtils;
import app.callback.a_2;
import collections.f_2;
import v8.m_2;

public final class TestLogAction extends f_2 implements a_2 {

    public final r_2 activity;

    public TestLogAction(r_2 activity) {
        super(0);
        this.activity = activity;
    }

    /**
     * Opens the gallery from the held activity, after writing the debug log line.
     */
    @Override
    public Object b() {
        Log.d("TESTTEST", "result");
        MediaUtils.openGallery(activity);
        return m_2.a;
    }
}
