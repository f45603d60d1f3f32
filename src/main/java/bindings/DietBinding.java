/*
 * Base of the diet screen's binding. It keeps references to the layout's views, including a nested
 * binding for the included button bar, and two variables: the progress number that the label shows
 * as a percentage, and a click listener. The constructor fills the view fields once, and only the
 * two non-final fields can change after that.
 */
package bindings;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.binding.ButtonBarBindingBase;
import net.cyranor.spring.view.widget.ImagePreviewLayout;

/**
 * Base for the diet screen. It holds the progress label, the included bottom-button bar, the
 * preview and the diet power seek bar.
 */
public abstract class DietBinding extends ViewDataBinding {
    /**
     * Boxed, so it can be null. A null value reaches the label as the text "null%".
     */
    public Integer dietProgress;
    /**
     * No setter for this is declared in this class.
     */
    public View.OnClickListener mClickListener;
    public final ConstraintLayout buttonLayout;
    /**
     * The included layout has a binding of its own, so the bar's views are reached through this
     * object.
     */
    public final ButtonBarBindingBase bottomButton;
    public final ConstraintLayout rootLayout;
    public final ImagePreviewLayout imagePreviewLayout;
    public final TextView progressTextView;
    public final SeekBar dietPowerSeekBar;

    public DietBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout buttonLayout
        , ButtonBarBindingBase bottomButton
        , ConstraintLayout rootLayout
        , ImagePreviewLayout imagePreviewLayout
        , TextView progressTextView
        , SeekBar dietPowerSeekBar
    ) {
        // The superclass receives the number of fields the subclass observes.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonLayout = buttonLayout;
        this.bottomButton = bottomButton;
        this.rootLayout = rootLayout;
        this.imagePreviewLayout = imagePreviewLayout;
        this.progressTextView = progressTextView;
        this.dietPowerSeekBar = dietPowerSeekBar;
    }
    /**
     * In the implementation, this marks the progress dirty and schedules a rebind.
     */
    public abstract void setProgress(Integer Progress);

}
