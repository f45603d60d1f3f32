/*
 * Static helper that wraps a layout id in a BindingDelegate typed to the caller's binding class.
 * The private constructor prevents instances.
 */
package app.util;

import androidx.databinding.ViewDataBinding;

import delegates.BindingDelegate;

/**
 * Makes an activity's binding delegate for a layout.
 */
public final class ViewBindingFactory {

    private ViewBindingFactory() {
    }

    public static <T extends ViewDataBinding> BindingDelegate<T> viewBinding(int layoutId) {
        return new BindingDelegate<>(layoutId);
    }
}
