/*
 * Binds one settings row. setItem, setListener and setToggleable each store their value, OR their
 * bit into mDirtyFlags under the lock and request a rebind, and executeBindings consumes the
 * flags. Only the item and toggleable bits touch views. One ClickHandler with id 1 serves both the
 * row and the switch. Nothing is observed, so onFieldChange always returns false and only the
 * setters and invalidateAll trigger rebinds.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.callback.ClickHandler;
import app.face.SettingsItem;
import net.cyranor.spring.R;
import tutorial.SettingFragment;

/**
 * Dirty bits: 0x1 item, 0x2 listener, 0x4 toggleable, 0x8 full rebind. The title follows the
 * item; the switch shows only when both the item and this row are toggleable. A tap on the row or
 * on its switch hands the item to the listener.
 */
public class SettingsTextItemBindingImpl extends SettingsTextItemBinding implements ClickHandler.Listener {

    public final View.OnClickListener mCallback1;

    /**
     * This starts with every bit set, and the constructor's invalidateAll narrows it to 0x8.
     * executeBindings treats that bit as covering the item and the toggleable view work as well.
     */
    public long mDirtyFlags = -1;

    public SettingsTextItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root row, the title and the switch.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private SettingsTextItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are passed because this row watches no LiveData or observable.
        super(bindingComponent, root, 0, (TextView) bindings[1], (SwitchCompat) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        titleView.setTag(null);
        settingSwitch.setTag(null);
        root.setTag(R.id.dataBinding, this);
        mCallback1 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 9:
                setItem((SettingsItem) variable);
                return true;
            case 8:
                setListener((SettingFragment.SettingsListener) variable);
                return true;
            case 23:
                // The Object is unboxed here, so a null value for id 23 throws
                // NullPointerException.
                setToggleable((Boolean) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setItem(SettingsItem item) {
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setListener(SettingFragment.SettingsListener listener) {
        this.mListener = listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setToggleable(boolean toggleable) {
        this.mToggleable = toggleable;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a setter that runs during the
            // rebind leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SettingsItem item = mItem;
        // 0xd is the item bit, the toggleable bit or the full rebind.
        if ((dirtyFlags & 0xdL) != 0) {
            // A null item leaves the title the view already shows.
            if (item != null) {
                this.titleView.setText(item.titleResId);
            }
            // For example, item.toggleable true with mToggleable false gives GONE, and GONE also
            // takes the switch out of the layout.
            boolean showSwitch = item != null && item.toggleable && mToggleable;
            this.settingSwitch.setVisibility(showSwitch ? View.VISIBLE : View.GONE);
        }
        // The listener is read at tap time, so it needs no view update.
        if ((dirtyFlags & 0x8L) != 0) {
            // Both views share mCallback1, so a tap on either one reports the same item.
            mRoot.setOnClickListener(mCallback1);
            this.settingSwitch.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        SettingFragment.SettingsListener listener = mListener;
        // A tap that arrives before both the listener and the item are set is dropped.
        if (listener != null && mItem != null) {
            listener.onItemClick(mItem);
        }
    }
}
