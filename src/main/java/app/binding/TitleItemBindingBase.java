package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the title, icon and description views of a title item. There are no bound values.
 */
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
     * The parameter order differs from the field order: descTextView comes first and titleView
     * last.
     */
    public TitleItemBindingBase(Object bindingComponent, View root, int localFieldCount
            , TextView descTextView, ImageView iconView, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.iconView = iconView;
        this.descView = descTextView;
    }
}
