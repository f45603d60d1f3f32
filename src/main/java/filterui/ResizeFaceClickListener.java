package filterui;

import android.view.View;

import app.analytics.AnalyticsLogger;
import app.face.CacheKey;
import app.face.Face;
import app.face.Program;
import app.binding.PreviewControlBinding;
import kotlin.jvm.internal.Intrinsics;
import net.cyranor.spring.view.filter.apply.ResizeFaceFilterActivity;

public final class ResizeFaceClickListener implements View.OnClickListener {

    public final ResizeFaceFilterActivity activity;
    public final PreviewControlBinding binding;

    public ResizeFaceClickListener(ResizeFaceFilterActivity activity, PreviewControlBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        ResizeFaceFilterActivity this_ = this.activity;
        PreviewControlBinding binding = this.binding;

        Intrinsics.checkNotNullParameter(this_, "this$0");
        Intrinsics.checkNotNullParameter(binding, "$this_with");

        // Analytics
        CacheKey filter = this_.filter;
        Intrinsics.checkNotNullParameter(this_, "<this>");
        Intrinsics.checkNotNullParameter(filter, "filter");
        Face face = filter.face;
        // Analytics are logged only when the filter already has a face. The capture and picker
        // steps below run either way.
        if (face != null) {
            StringBuilder sb2 = new StringBuilder();
            // centerX is logged under the "face=" label and centerY under ",neck=", as
            // "face=<centerX>,neck=<centerY>".
            AnalyticsLogger.logApplyFilter(this_, Program.RESIZE_FACE, sb2
                    .append("face=")
                    .append(face.centerX)
                    .append(",neck=")
                    .append(face.centerY)
                    .toString());
        }

        // Proceed
        binding.imagePreviewLayout.captureBitmap(new ResizeFaceBitmapCallback(this_));
        // Capture is requested before the picker opens, with the preview image as the shared
        // element.
        this_.openSelectFilter(((PreviewControlBinding) this_.getBinding2()).imagePreviewLayout.getImagePreview());
    }
}
