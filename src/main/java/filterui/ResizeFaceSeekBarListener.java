/*
 * Listens to one of the resize-face seek bars. It fades the progress label in and out around a
 * drag. Each change is reported to the callback as a signed fraction. The bottom button is checked
 * when either the face or the neck bar is away from its default.
 */
package filterui;

import android.widget.SeekBar;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import net.cyranor.spring.R;
import net.cyranor.spring.view.filter.apply.ResizeFaceFilterActivity;

public final class ResizeFaceSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final ResizeFaceFilterActivity activity;
    public final Function1<? super Float, Unit> callback;

    public ResizeFaceSeekBarListener(ResizeFaceFilterActivity activity, Function1<? super Float, Unit> callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        TextView percentText = this.activity.getBinding().progressText;
        Intrinsics.checkNotNullExpressionValue(percentText, "binding.progressTextView");
        this.activity.fadeInView(percentText);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is centred on 100 and scaled to a float: 150 gives 0.5, 100 gives 0.0, 0 gives
        // -1.0 and 200 gives 1.0.
        this.callback.invoke((progress - 100) / 100.0F);

        // Both bars are read from the binding, whichever one fired. The button is unchecked only
        // when both match their default resources.
        boolean changed = activity.getBinding().facePowerSeekBar.getProgress() != activity.getResources().getInteger(R.integer.face_power_default)
                || activity.getBinding().neckPowerSeekBar.getProgress() != activity.getResources().getInteger(R.integer.neck_power_default);

        activity.getBinding().bottomButton.setChecked(changed);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        TextView percentText = this.activity.getBinding().progressText;
        Intrinsics.checkNotNullExpressionValue(percentText, "binding.progressTextView");
        this.activity.fadeOutView(percentText);
    }
}
