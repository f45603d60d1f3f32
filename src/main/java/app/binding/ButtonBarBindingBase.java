/*
 * Declares the two-button bar's views and bound values and leaves the three setters abstract.
 * ButtonBarBinding implements them by storing into these fields and marking its dirty flags.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonBarBindingBase extends ViewDataBinding {
    // views
    @NonNull
    public final ImageButton firstButton;
    @NonNull
    public final ImageButton secondButton;

    // values
    public Boolean checked;
    /**
     * Both listeners stay null until set, and a null value clears the matching button's click
     * listener on the next rebind.
     */
    public View.OnClickListener firstClickListener;
    public View.OnClickListener secondClickListener;

    public ButtonBarBindingBase(Object bindingComponent, View root, int localFieldCount
            , ImageButton firstButton, ImageButton secondButton) {
        super(bindingComponent, root, localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    public abstract void setFirstClickListener(@Nullable View.OnClickListener firstClickListener);
    public abstract void setSecondClickListener(@Nullable View.OnClickListener secondClickListener);
    public abstract void setChecked(@Nullable Boolean checked);

}
