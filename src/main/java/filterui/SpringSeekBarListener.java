/*
 * Listens to the stretch seek bar on the spring screen. It fades the progress label in and out
 * around a drag. Each change goes to the callback as an offset from the starting progress
 * resource. The bottom button is checked when the bar is off that start.
 */
package filterui;

import android.widget.SeekBar;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import net.cyranor.spring.R;
import net.cyranor.spring.view.filter.apply.SpringFilterActivity;

public final class SpringSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final SpringFilterActivity activity;
    public final Function1<? super Integer, Unit> callback;
    /**
     * Used only to read resources for the offset. The bar that fired arrives as the method
     * argument instead.
     */
    public final SeekBar seekBar;

    public SpringSeekBarListener(SpringFilterActivity activity, Function1<? super Integer, Unit> callback, SeekBar seekBar) {
        this.activity = activity;
        this.callback = callback;
        this.seekBar = seekBar;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        TextView percentText = this.activity.getBinding().progressText;
        Intrinsics.checkNotNullExpressionValue(percentText, "binding.progressTextView");
        this.activity.fadeInView(percentText);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A progress equal to the starting resource value yields 0. Each step above or below it
        // adds or subtracts 1.
        this.callback.invoke(progress - this.seekBar.getResources().getInteger(R.integer.starting_stretch_partition_relative_progress));

        // stretchPowerSeekBar is read from the binding and compared with the same starting
        // resource used for the offset above, so the button is unchecked exactly when the callback
        // received 0.
        boolean changed = activity.getBinding().stretchPowerSeekBar.getProgress() != activity.getResources().getInteger(R.integer.starting_stretch_partition_relative_progress);
        activity.getBinding().bottomButton.setChecked(changed);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        TextView percentText = this.activity.getBinding().progressText;
        Intrinsics.checkNotNullExpressionValue(percentText, "binding.progressTextView");
        this.activity.fadeOutView(percentText);
    }
}
