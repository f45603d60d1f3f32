/*
 * One-second countdown with no per-tick work that sends the splash activity to main when it
 * finishes; start must be called for it to run.
 */
package tutorial;

import android.os.CountDownTimer;

import net.cyranor.spring.view.SplashActivity;

public final class SplashTimer extends CountDownTimer {

    public final SplashActivity activity;

    public SplashTimer(SplashActivity activity) {
        super(1000L, 1000L);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        SplashActivity.goToMain(activity);
    }
}
