/*
 * Handles the apply button on the resize-face screen. It logs the face and neck strengths stored
 * in the filter key, then asks the preview to capture a bitmap for ResizeFaceBitmapCallback.
 * Finally it opens the filter selection screen.
 */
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

        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(binding, "$this_with");

        // Analytics
        CacheKey filter = activity.filter;
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(filter, "filter");
        Face face = filter.face;
        // When the filter key has no face, the log call is skipped, but the capture and navigation
        // below still run.
        if (face != null) {
            // facePower is logged under the "face=" label and neckPower under ",neck=", as
            // "face=<facePower>,neck=<neckPower>".
            AnalyticsLogger.logApplyFilter(activity, Program.RESIZE_FACE, new StringBuilder()
                    .append("face=")
                    .append(face.facePower)
                    .append(",neck=")
                    .append(face.neckPower)
                    .toString());
        }

        // Proceed
        binding.imagePreviewLayout.captureBitmap(new ResizeFaceBitmapCallback(activity));
        // The capture is requested before navigation starts. openSelectFilter finishes this screen
        // only after the transition, using the preview view as the shared element.
        activity.openSelectFilter(activity.getBinding().imagePreviewLayout.getImagePreview());
    }
}
