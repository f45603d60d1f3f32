/*
 * Listens to the diet strength seek bar. While the user drags, it shows the percent label. Each
 * change reports the progress, shifted by a fixed offset, to the given callback. It also sets the
 * bottom button's checked state by whether the bar has left its starting position.
 */
package filterui;

import android.widget.SeekBar;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import net.cyranor.spring.R;
import net.cyranor.spring.view.filter.apply.DietFilterActivity;

public final class DietSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final DietFilterActivity activity;
    public final Function1<? super Integer, Unit> callback;

    public DietSeekBarListener(DietFilterActivity activity, Function1<? super Integer, Unit> callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        TextView percentText = this.activity.getBinding().progressTextView;
        Intrinsics.checkNotNullExpressionValue(percentText, "binding.progressTextView");
        // The label fades in on touch and fades out on release. fadeOutView only lowers alpha, so
        // the label stays in the layout.
        this.activity.fadeInView(percentText);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The raw progress is shifted down by 25: 25 becomes 0, 0 becomes -25 and 75 becomes 50.
        this.callback.invoke(progress - 25);

        // This reads dietPowerSeekBar from the binding, not the seekBar argument. It compares
        // against the starting progress resource. The button is checked only while the bar sits
        // off that start.
        boolean changed = activity.getBinding().dietPowerSeekBar.getProgress() != activity.getResources().getInteger(R.integer.starting_diet_partition_relative_progress);
        activity.getBinding().bottomButton.setChecked(changed);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        TextView percentText = this.activity.getBinding().progressTextView;
        Intrinsics.checkNotNullExpressionValue(percentText, "binding.progressTextView");
        this.activity.fadeOutView(percentText);
    }
}
