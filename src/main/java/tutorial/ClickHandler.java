/*
 * One click listener serves two screens, and the constructor used picks which. On the main
 * fragment's new-app button it opens a link in a viewer. On the filter screen's apply button it
 * logs the current progress, captures the preview bitmap and opens filter selection. owner and
 * argument hold the objects that each case casts back.
 */
package tutorial;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.analytics.AnalyticsLogger;
import app.binding.StretchBinding;
import app.face.Program;
import app.media.MainMenuItem;
import filterui.SpringBitmapCallback;
import net.cyranor.spring.view.filter.apply.SpringFilterActivity;

public final class ClickHandler implements View.OnClickListener {

    // 0: opens the new app link, 1: applies the spring filter
    public final int type;
    public final Object owner;
    public final Object argument;

    public ClickHandler(SpringFilterActivity activity, StretchBinding stretchBinding) {
        type = 1;
        owner = activity;
        argument = stretchBinding;
    }

    public ClickHandler(MainFragment mainFragment, String newAppLink) {
        type = 0;
        owner = mainFragment;
        argument = newAppLink;
    }

    @Override
    public final void onClick(View it) {
        switch (type) {
            case 0: {
                MainFragment fragment = (MainFragment) owner;
                String newAppLink = (String) argument;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(newAppLink));
                fragment.startActivity(intent);
                AnalyticsLogger.logMainFragment(fragment, MainMenuItem.NEW_APP);
                return;
            }
            // Any type other than 0 takes this path, so owner and argument must be those set by
            // the second constructor, or the casts throw ClassCastException.
            default: {
                SpringFilterActivity activity = (SpringFilterActivity) owner;
                StretchBinding stretchBinding = (StretchBinding) argument;
                Integer progress = activity.getBinding().mProgress;
                // Progress is divided by 100 for the log, so a progress of 250 is logged as "2.5",
                // and a null progress logs the text "null".
                String progressText = progress == null ? "null" : String.valueOf(progress.intValue() / 100.0f);
                AnalyticsLogger.logApplyFilter(activity, Program.SPRING, progressText);
                stretchBinding.imagePreviewLayout.captureBitmap(new SpringBitmapCallback(activity));
                activity.openSelectFilter(activity.getBinding().imagePreviewLayout.getImagePreview());
                return;
            }
        }
    }
}
