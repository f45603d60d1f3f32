/*
 * Declares the close text, page indicator and view pager of the bottom-sheet layout together with
 * the click listener value. setClickListener() is left abstract for ViewPagerBinding, which
 * implements it with dirty-flag tracking.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.cyranor.spring.R;
import net.cyranor.spring.view.widget.CircleIndicator;
import net.cyranor.spring.view.widget.MeasuredViewPager;

public abstract class ViewPagerBindingBase extends ViewDataBinding {

    public static final int defaultIndex = 0;

    // views
    @NonNull
    public final TextView closeText;
    @NonNull
    public final CircleIndicator indicator;
    @NonNull
    public final MeasuredViewPager viewPager;

    // values
    public View.OnClickListener clickListener;

    /**
     * The views arrive already located by the subclass from its binding slots. localFieldCount is
     * 0 there, since no observable fields are watched.
     */
    public ViewPagerBindingBase(Object bindingComponent, View root, int localFieldCount
                               , TextView closeText, CircleIndicator indicator, MeasuredViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.closeText = closeText;
        this.indicator = indicator;
        this.viewPager = viewPager;
    }

    /**
     * Implementations store the listener and schedule a rebind; the close text picks it up on the
     * next executeBindings().
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    /** Inflates the tutorial bottom-sheet layout and binds it. */
    public static ViewPagerBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.dialog_tutorial_bottom_sheet, root, attachToRoot, null);
    }
}
