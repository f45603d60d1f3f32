/*
 * Sets up the spring (stretch) screen, which uses no face processing or thread. onCreate stores
 * the program and partition on the filter, hands the filter to the preview and wires the buttons
 * and one slider. Once layout has run, the callback sizes the slider from the screen height,
 * places a starting-point marker at a third of that width, and shows a cached preview bitmap when
 * the edit state holds one. Each slider change sets the partition's scale and reapplies the filter
 * to the preview.
 */
package net.cyranor.spring.view.filter.apply;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.SeekBar;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.binding.StretchBinding;
import filterui.FilterActivityBase;
import filterui.SpringSeekBarListener;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import app.media.MediaUtils;
import app.face.CacheKey;
import app.face.Partition;
import app.face.Program;
import net.cyranor.spring.R;
import net.cyranor.spring.view.widget.ImagePreviewLayout;
import tutorial.ClickHandler;
import app.ui.MultiClickListener;
import app.util.DpUtils;

public final class SpringFilterActivity extends FilterActivityBase<StretchBinding> {

    public SpringFilterActivity() {
        super(R.layout.activity_spring_filter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.filter.program = Program.SPRING;
        this.filter.partition = getPartitionExtra(getIntent());

        StretchBinding binding = getBinding();
        binding.imagePreviewLayout.getImagePreview().setFilter(this.filter);
        binding.bottomButton.setSecondClickListener(new ClickHandler(this, binding));
        binding.bottomButton.setFirstClickListener(new MultiClickListener(this));
        binding.imagePreviewLayout.setDidGlobalLayout(new GlobalLayoutCallback(binding, this));

        SeekBar seekBar = binding.stretchPowerSeekBar;
        seekBar.setOnSeekBarChangeListener(
                new SpringSeekBarListener(this, new StretchPowerChangeListener(binding), seekBar)
        );
    }

    @Override
    public ImagePreviewLayout getPreviewLayout() {
        return getBinding().imagePreviewLayout;
    }

    private static final class GlobalLayoutCallback extends Lambda implements Function0 {
        final SpringFilterActivity activity;
        final StretchBinding binding;

        @Override
        public Object invoke() {
            ViewGroup.LayoutParams params = this.binding.stretchPowerSeekBar.getLayoutParams();
            // Width comes from screen height minus 220 dp, e.g. a 2000 px screen at 3x density
            // gives 2000 - 660 = 1340 px.
            params.width = MediaUtils.getScreenHeight(this.activity) - DpUtils.dpToPx(220);

            // The marker sits a third of the slider width along, less 4 dp; with the 1340 px
            // example that is about 446.7 - 12 = 434.7 px.
            this.binding.startingPointView.setTranslationY(
                    this.binding.stretchPowerSeekBar.getLayoutParams().width / 3.0F - DpUtils.dpToPx(4)
            );

            CacheKey cacheKey = this.activity.getEditState().getCachedFilter();
            // The cached bitmap loads only when a cache entry exists, it builds a non-null key and
            // a partition extra was given; otherwise the preview bitmap is left unchanged.
            if (cacheKey != null) {
                String key = cacheKey.buildCacheKey();
                if (key != null && this.activity.filter.partition != null) {
                    ImagePreviewLayout imagePreviewLayout = this.binding.imagePreviewLayout;
                    Bitmap bitmap = MediaUtils.loadBitmap(this.activity, key);
                    imagePreviewLayout.setPreviewBitmap(bitmap, true);
                }
            }

            return Unit.INSTANCE;
        }

        GlobalLayoutCallback(StretchBinding binding, SpringFilterActivity activity) {
            super(0);
            this.binding = binding;
            this.activity = activity;
        }
    }

    private final class StretchPowerChangeListener extends Lambda implements Function1 {
        final StretchBinding binding;

        @Override
        public Object invoke(Object input) {
            // Progress maps straight to scale, e.g. 75 gives 0.75; with no partition only the
            // progress label changes before the filter is reapplied.
            int progress = ((Number) input).intValue();
            getBinding().setProgress(progress);
            Partition partition = filter.partition;
            if (partition != null) {
                partition.scale = progress / 100F;
            }

            binding.imagePreviewLayout.getImagePreview().applyFilter(filter);

            return Unit.INSTANCE;
        }

        StretchPowerChangeListener(StretchBinding binding) {
            super(1);
            this.binding = binding;
        }
    }
}
