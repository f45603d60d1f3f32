/*
 * Declares the views and the three bound variables of a settings row: the item, the click listener
 * and whether the row allows a switch. SettingsTextItemBindingImpl implements the setters, which
 * store the value, mark it dirty and schedule a rebind.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import app.face.SettingsItem;
import tutorial.SettingFragment;

/**
 * One row of the settings list: the item's title and, for a toggleable item, a switch.
 */
public abstract class SettingsTextItemBinding extends ViewDataBinding {

    public final TextView titleView;
    public final SwitchCompat settingSwitch;

    public SettingsItem mItem;
    public SettingFragment.SettingsListener mListener;
    /**
     * This defaults to false, so the switch stays hidden until the row is made toggleable,
     * whatever the item says.
     */
    public boolean mToggleable;

    public SettingsTextItemBinding(Object bindingComponent, View root, int localFieldCount
            , TextView titleView, SwitchCompat settingSwitch) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.settingSwitch = settingSwitch;
    }

    public abstract void setItem(SettingsItem item);
    public abstract void setListener(SettingFragment.SettingsListener listener);
    public abstract void setToggleable(boolean toggleable);
}
