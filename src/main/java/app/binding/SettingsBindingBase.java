/*
 * Declares the settings screen's container views, the tutorial item's included binding and the
 * shared listener. setListener() is left abstract for SettingsBinding, which stores the listener
 * and forwards it to every item on rebind.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import tutorial.SettingFragment;

public abstract class SettingsBindingBase extends ViewDataBinding {

    public static final int defaultIndex = 0;

    // views
    @NonNull
    public final FrameLayout adLayout;
    @NonNull
    public final LinearLayout itemsContainer;
    /**
     * Filled from binding slot 2; the other three item bindings are declared in SettingsBinding.
     */
    @NonNull
    public final SettingsTextItemBinding tutorialItemBinding;

    // values
    public SettingFragment.SettingsListener listener;

    public SettingsBindingBase(Object bindingComponent, View root, int localFieldCount
            , FrameLayout adLayout, LinearLayout itemsContainer, Toolbar toolbar
            , TextView toolbarTitle, SettingsTextItemBinding tutorialItemBinding) {
        // localFieldCount is the number of observed local fields; SettingsBinding passes 1 for the
        // tutorial item binding.
        super(bindingComponent, root, localFieldCount);
        this.adLayout = adLayout;
        this.itemsContainer = itemsContainer;
        this.tutorialItemBinding = tutorialItemBinding;
    }

    public abstract void setListener(@Nullable SettingFragment.SettingsListener listener);
}
