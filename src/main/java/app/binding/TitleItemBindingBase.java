/*
 * Holds the title, icon and description views of the tutorial page layout, and offers a static
 * inflate() that returns its binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import net.cyranor.spring.R;

public abstract class TitleItemBindingBase extends ViewDataBinding {

    public static final int defaultIndex = 0;

    // views
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView descView;

    /**
     * Arguments come in description, icon, title order, while the fields are declared title, icon,
     * description; a caller that swaps them binds the wrong text view.
     */
    public TitleItemBindingBase(Object bindingComponent, View root, int localFieldCount
            , TextView descTextView, ImageView iconView, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.iconView = iconView;
        this.descView = descTextView;
    }

    /** Inflates the tutorial page layout and binds it. */
    public static TitleItemBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes null, so no DataBindingComponent is used.
        return inflateInternal(inflater, R.layout.fragment_tutorial, root, attachToRoot, null);
    }
}
