// Stand-in for androidx.databinding.DataBinderMapper (data-binding runtime): makes the binding of a layout.
package androidx.databinding;

import android.view.View;

/** Knows which binding class belongs to each layout. */
public abstract class DataBinderMapper {

    /** The binding of layoutId made over its inflated root view, or null for a layout without one. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** The layout id for a root view's tag such as "layout/fragment_main_0", or 0. */
    public abstract int getLayoutId(String tag);
}
