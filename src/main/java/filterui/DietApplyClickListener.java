/*
 * Handles the apply button on the diet screen. It logs the chosen strength, asks the preview to
 * capture its bitmap, and then leaves for the filter selection screen. The captured bitmap is
 * passed on through DietFaceBitmapCallback.
 */
package filterui;

import android.view.View;

import app.analytics.AnalyticsLogger;
import app.face.Program;
import bindings.DietBinding;
import kotlin.jvm.internal.Intrinsics;
import net.cyranor.spring.view.filter.apply.DietFilterActivity;

public final class DietApplyClickListener implements View.OnClickListener {

    public final DietFilterActivity activity;
    public final DietBinding binding;

    public DietApplyClickListener(DietFilterActivity activity, DietBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {

        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(binding, "$this_with");

        // Analytics
        Integer relativeProgress = activity.getBinding().dietProgress;
        Intrinsics.checkNotNullParameter(activity, "<this>");
        // The stored progress is logged divided by 100: 50 is logged as "0.5" and -25 as "-0.25".
        // A missing value is logged as the text "null".
        AnalyticsLogger.logApplyFilter(activity, Program.DIET, relativeProgress == null ? "null" : String.valueOf(relativeProgress.intValue() / 100.0F));

        // proceed
        binding.imagePreviewLayout.captureBitmap(new DietFaceBitmapCallback(activity));
        // The capture is requested before this call. openSelectFilter finishes this activity only
        // after the shared-element transition.
        activity.openSelectFilter(activity.getBinding().imagePreviewLayout.getImagePreview());
    }
}
