/*
 * Declares an image-and-label binding with a container, an ImageView and a TextView, plus two
 * bindable variables, mImage and mText, whose setters are left to the concrete binding.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {
    /**
     * Always zero; assigned once in the static block.
     */
    public static final int NO_FLAGS;
    public Drawable mImage;
    public String mText;
    public final ConstraintLayout container;
    public final ImageView imageView;
    public final TextView label;

    static {
        NO_FLAGS = 0;
    }

    public ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout container
        , ImageView imageView
        , TextView label
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.imageView = imageView;
        this.label = label;
    }
    public abstract void setImage(Drawable Image);

    public abstract void setText(String Text);

}
