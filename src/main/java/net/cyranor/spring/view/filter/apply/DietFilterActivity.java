package net.cyranor.spring.view.filter.apply;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.SeekBar;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import bindings.DietBinding;
import drawing.DrawingHelper;
import filterui.DietApplyClickListener;
import filterui.DietSeekBarListener;
import filterui.FilterActivityBase;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import app.face.Face;
import app.face.Partition;
import app.face.Program;
import net.cyranor.spring.R;
import net.cyranor.spring.view.widget.ImagePreviewLayout;
import app.render.FilterThread;
import app.ui.ActionClickListener;
import app.util.CoroutineBitmapUtils;

/**
 * Screen for the diet filter. One seek bar drives the face's diet power, the face scale and the
 * partition scale together, and the face part is also rendered by a processing thread.
 */
public final class DietFilterActivity extends FilterActivityBase<DietBinding> {

    /**
     * Stays true until the first preview draw renders the face. onPause clears it so that onResume
     * re-renders instead of waiting for another draw.
     */
    public boolean previewPending = true;

    public DietFilterActivity() {
        super(R.layout.activity_diet_filter);
    }

    /**
     * Does nothing until the preview bitmap is measured and a face exists. The callback seeds the
     * new thread's bulgeStrength from face.dietFacePower, so a restarted thread resumes at the last
     * chosen power.
     */
    public final void renderFilterPreview() {
        ImagePreviewLayout imagePreviewLayout = getBinding().imagePreviewLayout;
        Bitmap bitmap = imagePreviewLayout.getImagePreview().getMeasuredBitmap();
        if (bitmap == null) return;
        Face face = this.filter.face;
        if (face == null) return;
        Bitmap faceBitmap = CoroutineBitmapUtils.cropFace(face, bitmap);
        Bitmap faceDrawingBitmap = DrawingHelper.createDrawingBitmap(faceBitmap);
        imagePreviewLayout.getImagePreview().setFaceDrawingBitmap(faceDrawingBitmap);
        imagePreviewLayout.getImagePreview().setFaceDstRect(CoroutineBitmapUtils.getFaceRect(face, bitmap));
        runFaceProcessing(faceDrawingBitmap, faceBitmap, Program.DIET, it -> {
            Face face2 = filter.face;
            if (face2 != null) {
                it.bulgeStrength = face2.dietFacePower;
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.filter.program = Program.DIET;
        this.filter.face = getFaceExtra(getIntent());
        this.filter.partition = getPartitionExtra(getIntent());
        DietBinding binding = getBinding();
        binding.bottomButton.setSecondClickListener(new DietApplyClickListener(this, binding));
        binding.bottomButton.setFirstClickListener(new ActionClickListener(this));
        binding.imagePreviewLayout.setDidGlobalLayout(new GlobalLayoutCallback(binding, this));
        binding.imagePreviewLayout.setDidPreviewDraw(new PreviewDrawCallback());
        SeekBar seekBar = binding.dietPowerSeekBar;
        seekBar.setOnSeekBarChangeListener(new DietSeekBarListener(this, new DietPowerChangeListener(binding, this)));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.processingThread != null) {
            this.processingThread.release();
        }
        // Cleared so the seek bar listener stops writing to a released thread until
        // renderFilterPreview starts a new one.
        this.processingThread = null;
        this.previewPending = false;
    }

    @Override
    public ImagePreviewLayout getPreviewLayout() {
        ImagePreviewLayout layout = getBinding().imagePreviewLayout;
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume the flag is still true, and the draw callback does the first render.
        // A render that found no measured preview yet leaves it to the next draw.
        if (!this.previewPending) {
            this.renderFilterPreview();
            this.previewPending = this.processingThread == null;
        }
    }

    private static final class GlobalLayoutCallback extends Lambda implements Function0 {
        final DietFilterActivity activity;
        final DietBinding binding;

        @Override
        public Object invoke() {
            this.binding.imagePreviewLayout.getImagePreview().applyFilter(this.activity.filter);
            FilterActivityBase base = this.activity;
            ImagePreviewLayout layout = this.binding.imagePreviewLayout;
            base.restorePreview(layout);
            return Unit.INSTANCE;
        }

        GlobalLayoutCallback(DietBinding binding, DietFilterActivity activity) {
            super(0);
            this.binding = binding;
            this.activity = activity;
        }
    }

    private static final class DietPowerChangeListener extends Lambda implements Function1 {
        final DietFilterActivity activity;
        final DietBinding binding;

        @Override
        public Object invoke(Object input) {
            int progress = ((Number) input).intValue();
            // Progress 60 gives value 0.6 and faceValue 0.4.
            float value = progress / 100.0F;
            // the face part of the filter uses two thirds of the selected power
            float faceValue = 2.0F * value / 3.0F;
            this.activity.getBinding().setProgress(progress);

            // Null before the first render and after onPause. The diet power stored on the face
            // below seeds the next thread instead.
            FilterThread thread = this.activity.processingThread;
            if (thread != null) {
                thread.bulgeStrength = faceValue;
            }

            Face face = this.activity.filter.face;
            if (face != null) {
                face.dietFacePower = faceValue;
                face.scale = value;
            }
            Partition partition = this.activity.filter.partition;
            if (partition != null) {
                partition.scale = value;
            }
            this.binding.imagePreviewLayout.getImagePreview().applyFilter(this.activity.filter);
            return Unit.INSTANCE;
        }

        DietPowerChangeListener(DietBinding binding, DietFilterActivity activity) {
            super(1);
            this.binding = binding;
            this.activity = activity;
        }
    }

    private final class PreviewDrawCallback extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            // Renders only on the first draw after creation. After that, onResume does the
            // rendering.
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
}
