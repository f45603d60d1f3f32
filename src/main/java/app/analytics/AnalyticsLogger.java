/*
 * Static helpers that send Firebase Analytics events. Each one gets FirebaseAnalytics for the
 * given Activity or Context, fills a Bundle through BundleBuilder, and logs it under an event
 * name. The per-screen helpers turn a menu enum into its lowercase name and pass it through
 * logButtonClick under a fixed event key. No state is kept between calls. Two helpers that do not
 * touch analytics also sit here: a non-negative modulo and an AnimatorSet timing helper.
 */
package app.analytics;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.face.Program;
import app.media.CompleteAction;
import app.media.FilterMenuItem;
import app.media.MainMenuItem;
import app.media.SettingMenuItem;

import java.util.List;

import net.cyranor.spring.view.CompleteActivity;
import net.cyranor.spring.view.filter.ChangeFilterAreaActivity;
import net.cyranor.spring.view.filter.SelectFilterActivity;

import bundle.BundleBuilder;

import tutorial.MainFragment;
import tutorial.SettingFragment;

public class AnalyticsLogger {

    public static final void
    logApplyFilter(
            Activity activity,
            Program filter,
            String value
    ) {
        FirebaseAnalytics firebaseAnalytics
                = FirebaseAnalytics.getInstance(activity);
        BundleBuilder builder = new BundleBuilder();
        // The parameter name is taken from the filter's route field and the parameter value is the
        // caller's string.
        builder.putString(filter.route, value);
        Bundle params
                = builder.bundle;
        firebaseAnalytics
                .logEvent(
                        "apply_filter",
                        params
                );
    }

    public static final void
    logButtonClick(
            Context context,
            String key,
            String buttonName
    ) {
        Context it = context;
        // A null context logs nothing. Callers can therefore pass fragment.getContext() directly
        // without checking it first.
        if (it != null) {
            FirebaseAnalytics firebaseAnalytics
                    = FirebaseAnalytics.getInstance(it);
            BundleBuilder builder
                    = new BundleBuilder();
            builder
                    .putString("button_name", buttonName);

            Bundle params
                    = builder
                    .bundle;
            firebaseAnalytics
                    .logEvent(key, params);
        }
    }

    public static final void
    logChangeFilterArea(
            ChangeFilterAreaActivity activity,
            String key,
            String value
    ) {
        FirebaseAnalytics firebaseAnalytics
                = FirebaseAnalytics
                .getInstance(activity);
        BundleBuilder builder = new BundleBuilder();
        // A null value is logged as "NoSubType", so the event always carries the parameter.
        builder.putString(key, value == null
                ? "NoSubType" : value
        );
        Bundle params
                = builder.bundle;
        firebaseAnalytics
                .logEvent(
                        "change_filter_area",
                        params
                );
    }

    public static final void
    logSelectFilter(
            SelectFilterActivity
                    activity,
            FilterMenuItem filterMenuItem
    ) {
        FirebaseAnalytics firebaseAnalytics
                = FirebaseAnalytics.getInstance(activity);
        BundleBuilder builder = new BundleBuilder();
        // The parameter value is the item's lowercase name, for example "download" for
        // FilterMenuItem.DOWNLOAD.
        builder.putString("menu_name", filterMenuItem.toString());
        Bundle params
                = builder.bundle;
        firebaseAnalytics
                .logEvent(
                        "select_filter",
                        params
                );
    }

    public static final void
    logMainFragment(
            MainFragment fragment,
            MainMenuItem buttonName
    ) {
        Context context = fragment.getContext();
        // This logs event "main_fragment" with button_name such as "load_photo". A null context
        // from the fragment is dropped inside logButtonClick.
        logButtonClick(
                context,
                "main_fragment",
                buttonName.toString()
        );
    }

    public static final void
    logSettingFragment(
            SettingFragment fragment,
            SettingMenuItem buttonName
    ) {
        Context context = fragment.getContext();
        logButtonClick(
                context,
                "setting_fragment",
                buttonName.toString()
        );
    }

    public static final void
    logCompleteActivity(
            CompleteActivity activity,
            CompleteAction buttonName
    ) {
        // The activity is passed directly as the Context, so the null check in logButtonClick
        // never skips this event.
        logButtonClick(
                activity,
                "complete_activity",
                buttonName.toString()
        );
    }

    /**
     * Java's % keeps the sign of a, so a negative remainder is shifted up by b. For example, a=-3,
     * b=5 gives -3, which becomes 2. For positive b the result lies in 0..b-1. A b of 0 throws
     * ArithmeticException.
     */
    public static final int
    positiveMod(
            int a,
            int b
    ) {
        int modded = a % b;
        return modded < 0 ? modded + b : modded;
    }

    /**
     * Adds a ValueAnimator at the beginning of the list which lasts as long as
     * the longest animation (start delay plus duration), then plays them all together.
     */
    public static void
    playWithTotalDuration(
            AnimatorSet set,
            List<Animator> animators
    ) {
        int animatorCount = animators.size();
        long totalDelay = 0;
        for (int i = 0; i < animatorCount; i++) {
            Animator anim = animators.get(i);
            // This keeps the latest end time. For example, animators with delay 100 and duration
            // 300, and with delay 0 and duration 350, give totalDelay 400. An empty list leaves it
            // at 0.
            totalDelay = Math.max(
                    totalDelay,
                    anim.getStartDelay() + anim.getDuration()
            );
        }
        // Animating 0 to 0 changes nothing, but the animator occupies totalDelay, so the set's
        // overall timing spans every animator.
        Animator delayAnimator
                = ValueAnimator.ofInt(0, 0);
        delayAnimator.setDuration(totalDelay);
        // The caller's list is changed in place and gains this animator at index 0, so it must be
        // a mutable list.
        animators.add(0, delayAnimator);
        set.playTogether(animators);
    }
}
