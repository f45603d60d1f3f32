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
        DietFilterActivity this_ = activity;
        DietBinding binding = this.binding;

        Intrinsics.checkNotNullParameter(this_, "this$0");
        Intrinsics.checkNotNullParameter(binding, "$this_with");

        // Analytics
        Integer relativeProgress = ((DietBinding) this_.getBinding2()).dietProgress;
        Intrinsics.checkNotNullParameter(this_, "<this>");
        // Progress is logged as a fraction of 100, so 37 becomes "0.37". A null progress is logged
        // as the text "null".
        AnalyticsLogger.logApplyFilter(this_, Program.DIET, relativeProgress == null ? "null" : String.valueOf(relativeProgress.intValue() / 100.0F));

        // proceed
        binding.imagePreviewLayout.captureBitmap(new DietFaceBitmapCallback(this_));
        // Capture is requested first. The preview's image view is then passed as the shared
        // element for the move to the filter picker.
        this_.openSelectFilter(((DietBinding) this_.getBinding2()).imagePreviewLayout.getImagePreview());
    }
}
