/*
 * Sets up the resize-face screen. onCreate puts the program and face on the shared filter and
 * wires two sliders, the bottom buttons and the preview's layout and draw callbacks. On the first
 * preview draw, renderFilterPreview crops the face from the measured preview bitmap, gives a
 * drawing copy to the preview and starts a processing thread seeded from the face's stored powers.
 * Each slider writes its value to the running thread, if there is one, and to the face. That way a
 * thread released in onPause and started again on resume picks up the last values. previewPending
 * decides whether the next draw or onResume does the render.
 */
package net.cyranor.spring.view.filter.apply;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.SeekBar;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.binding.PreviewControlBinding;
import drawing.DrawingHelper;
import filterui.FilterActivityBase;
import filterui.ResizeFaceClickListener;
import filterui.ResizeFaceSeekBarListener;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import app.face.Face;
import app.face.Program;
import net.cyranor.spring.R;
import net.cyranor.spring.view.widget.ImagePreviewLayout;
import app.render.FilterThread;
import app.ui.ActionClickListener;
import app.util.CoroutineBitmapUtils;

/**
 * Screen for the resize-face filter. Face power goes to the thread's rippleAmplitude and
 * face.facePower, and neck power goes to the thread's rippleRadius and face.neckPower. Only the
 * face extra is read; no partition is set.
 */
public final class ResizeFaceFilterActivity extends FilterActivityBase<PreviewControlBinding> {
    /**
     * Starts true so the first PreviewDrawCallback renders; onPause clears it, and onResume sets
     * it back only when its own render started no thread.
     */
    public boolean previewPending = true;

    public ResizeFaceFilterActivity() {
        super(R.layout.activity_resize_face_filter);
    }

    /**
     * Returns early, starting nothing, until the preview has a measured bitmap and a face extra
     * exists; onResume checks processingThread afterwards to tell whether this call got that far.
     */
    public final void renderFilterPreview() {
        ImagePreviewLayout hostLayout = getBinding().imagePreviewLayout;
        Bitmap bitmap = hostLayout.getImagePreview().getMeasuredBitmap();
        if (bitmap == null) return;
        Face detectedFace = this.filter.face;
        if (detectedFace == null) return;

        Bitmap croppedFace = CoroutineBitmapUtils.cropFace(detectedFace, bitmap);
        Bitmap drawingBitmap = DrawingHelper.createDrawingBitmap(croppedFace);
        hostLayout.getImagePreview().setFaceDrawingBitmap(drawingBitmap);
        hostLayout.getImagePreview().setFaceDstRect(CoroutineBitmapUtils.getFaceRect(detectedFace, bitmap));

        // The callback copies face.facePower and face.neckPower into the new thread, so a thread
        // restarted after onPause resumes at the slider values last stored on the face.
        runFaceProcessing(drawingBitmap, croppedFace, Program.RESIZE_FACE, it -> {
            Face face = filter.face;
            if (face != null) {
                it.rippleAmplitude = face.facePower;
                it.rippleRadius = face.neckPower;
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filter.program = Program.RESIZE_FACE;
        filter.face = getFaceExtra(getIntent());

        PreviewControlBinding binding = getBinding();
        binding.bottomButton.setSecondClickListener(new ResizeFaceClickListener(this, binding));
        binding.bottomButton.setFirstClickListener(new ActionClickListener(this));
        binding.imagePreviewLayout.setDidGlobalLayout(new GlobalLayoutCallback(binding, this));
        // The global-layout callback applies the filter and restores the preview, while the draw
        // callback only triggers the pending render.
        binding.imagePreviewLayout.setDidPreviewDraw(new PreviewDrawCallback());

        // Both sliders share ResizeFaceSeekBarListener; only the Function1 passed in differs,
        // choosing which thread field and which face field receive the value.
        SeekBar facePowerSeekBar = binding.facePowerSeekBar;
        facePowerSeekBar.setOnSeekBarChangeListener(
                new ResizeFaceSeekBarListener(this, new FacePowerChangeListener())
        );

        SeekBar neckPowerSeekBar = binding.neckPowerSeekBar;
        neckPowerSeekBar.setOnSeekBarChangeListener(
                new ResizeFaceSeekBarListener(this, new NeckPowerChangeListener())
        );
    }

    @Override
    public void onPause() {
        super.onPause();
        // The thread is released and dropped so slider listeners stop writing to it and the next
        // render creates a fresh one; clearing previewPending hands that render to onResume
        // instead of the draw callback.
        if (this.processingThread != null) {
            this.processingThread.release();
        }
        this.processingThread = null;
        this.previewPending = false;
    }

    @Override
    public ImagePreviewLayout getPreviewLayout() {
        return getBinding().imagePreviewLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped on the first resume; the draw callback does the first render. A render that found
        // no measured preview yet leaves it to the next draw.
        if (!this.previewPending) {
            this.renderFilterPreview();
            this.previewPending = this.processingThread == null;
        }
    }

    private final class GlobalLayoutCallback extends Lambda implements Function0 {
        final ResizeFaceFilterActivity activity;
        final PreviewControlBinding binding;

        @Override
        public Object invoke() {
            this.binding.imagePreviewLayout.getImagePreview().applyFilter(this.activity.filter);
            FilterActivityBase base = this.activity;
            ImagePreviewLayout layout = this.binding.imagePreviewLayout;
            base.restorePreview(layout);
            return Unit.INSTANCE;
        }

        GlobalLayoutCallback(PreviewControlBinding binding, ResizeFaceFilterActivity activity) {
            super(0);
            this.binding = binding;
            this.activity = activity;
        }
    }

    private final class PreviewDrawCallback extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            if (previewPending) {
                renderFilterPreview();
                previewPending = false;
            }
            return Unit.INSTANCE;
        }

        PreviewDrawCallback() {
            super(0);
        }
    }

    private final class FacePowerChangeListener extends Lambda implements Function1 {
        @Override
        public Object invoke(Object input) {
            // The seek bar listener passes a fraction here rather than an int progress; the shared
            // progress binding shows it times 100, e.g. 0.5 shows 50.
            float value = ((Number) input).floatValue();
            getBinding().setProgress((int) (100 * value));

            // Null before the first render and after onPause; the value stored on the face below
            // then seeds the next thread instead.
            FilterThread thread = processingThread;
            if (thread != null) {
                thread.rippleAmplitude = value;
            }

            Face face = filter.face;
            if (face != null) {
                // Unlike the spring screen's slider, nothing here calls applyFilter on the
                // preview.
                face.facePower = value;
            }

            return Unit.INSTANCE;
        }

        FacePowerChangeListener() {
            super(1);
        }
    }

    private final class NeckPowerChangeListener extends Lambda implements Function1 {
        @Override
        public Object invoke(Object input) {
            float value = ((Number) input).floatValue();
            // Both sliders write the same progress binding, so it shows whichever slider moved
            // last.
            getBinding().setProgress((int) (100 * value));

            FilterThread thread = processingThread;
            if (thread != null) {
                thread.rippleRadius = value;
            }

            Face face = filter.face;
            // Same as the face slider, but for rippleRadius and neckPower.
            if (face != null) {
                face.neckPower = value;
            }

            return Unit.INSTANCE;
        }

        NeckPowerChangeListener() {
            super(1);
        }
    }
}
