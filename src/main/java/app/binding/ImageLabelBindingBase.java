/*
 * Holds the image-label layout's views and its two selection booleans, and leaves the setters
 * abstract for ImageLabelBinding. That subclass's executeBindings() reads these fields to set
 * label visibility.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import net.cyranor.spring.view.widget.ImageLabelButton;

public abstract class ImageLabelBindingBase extends ViewDataBinding {

    public static final int defaultIndex = 0;

    // views
    @NonNull
    public final ImageLabelButton firstLabel;
    @NonNull
    public final ImageView modelImageView;
    @NonNull
    public final ImageLabelButton secondLabel;

    // values
    public boolean isFirstSelected;
    /**
     * Both default to false, so until a setter runs, the first pass hides both labels.
     */
    public boolean isSecondSelected;

    public ImageLabelBindingBase(Object bindingComponent, View root, int localFieldCount
            , Barrier barrier, ImageLabelButton firstLabel
            , ImageView mainImageView, ImageView modelImageView, ImageLabelButton secondLabel) {
        super(bindingComponent, root, localFieldCount);
        this.firstLabel = firstLabel;
        this.modelImageView = modelImageView;
        this.secondLabel = secondLabel;
    }

    /**
     * Implementations store the value and request a rebind rather than touching views directly.
     */
    public abstract void setFirstSelected(boolean isFirstSelected);
    public abstract void setSecondSelected(boolean isSecondSelected);
}
