/*
 * Declares the stretch screen's bindable progress and click listener together with its views,
 * including an included ButtonBarBindingBase and the seek bar. The constructor stores the views as
 * final fields, and setProgress is left to the concrete binding.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import net.cyranor.spring.view.widget.ImagePreviewLayout;

public abstract class StretchBinding extends ViewDataBinding {
    /**
     * Boxed, so it stays null until a progress is set.
     */
    public Integer mProgress;
    public View.OnClickListener mClickListener;
    public final ConstraintLayout buttonLayout;
    public final ButtonBarBindingBase bottomButton;
    public final ConstraintLayout rootLayout;
    public final ImagePreviewLayout imagePreviewLayout;
    public final TextView progressText;
    public final FrameLayout seekBarLayout;
    public final View startingPointView;
    public final SeekBar stretchPowerSeekBar;

    /**
     * topLayout is accepted but not kept in a field.
     */
    public StretchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout buttonLayout
        , ButtonBarBindingBase bottomButton
        , ConstraintLayout rootLayout
        , ImagePreviewLayout imagePreviewLayout
        , TextView progressText
        , FrameLayout seekBarLayout
        , View startingPointView
        , SeekBar stretchPowerSeekBar
        , ConstraintLayout topLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonLayout = buttonLayout;
        this.bottomButton = bottomButton;
        this.rootLayout = rootLayout;
        this.imagePreviewLayout = imagePreviewLayout;
        this.progressText = progressText;
        this.seekBarLayout = seekBarLayout;
        this.startingPointView = startingPointView;
        this.stretchPowerSeekBar = stretchPowerSeekBar;
    }
    public abstract void setProgress(Integer Progress);

}
