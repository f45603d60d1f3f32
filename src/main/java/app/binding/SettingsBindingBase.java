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

/**
 * Holds the settings frame, the item container and the first included text item. The toolbar and
 * its title are taken by the constructor but not kept.
 */
public abstract class SettingsBindingBase extends ViewDataBinding {

    public static final int defaultIndex = 0;

    // views
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final LinearLayout itemsContainer;
    @NonNull
    public final SettingsTextItemBinding textItemBinding;

    // values
    public SettingFragment.SettingsListener listener;

    public SettingsBindingBase(Object bindingComponent, View root, int localFieldCount
            , FrameLayout contentFrame, LinearLayout itemsContainer, Toolbar toolbar
            , TextView toolbarTitle, SettingsTextItemBinding textItemBinding) {
        super(bindingComponent, root, localFieldCount);
        this.contentFrame = contentFrame;
        this.itemsContainer = itemsContainer;
        this.textItemBinding = textItemBinding;
    }

    public abstract void setListener(@Nullable SettingFragment.SettingsListener listener);
}
