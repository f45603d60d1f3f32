/*
 * Binds a two-button bar: one Boolean enables or disables the second button, and two click
 * listeners reach the buttons through reusable forwarding wrappers. Each setter stores its value
 * in the base-class field, marks one dirty bit under the object lock and requests a rebind.
 * executeBindings() later takes and clears the flags in one locked step and touches only the views
 * whose masks match. The constructor ends with invalidateAll(), so the first pass applies all
 * three values.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.cyranor.spring.R;

public class ButtonBarBinding extends ButtonBarBindingBase  {

    /**
     * Bit 0 is checked, bit 1 the first listener, bit 2 the second listener and bit 3 a full
     * rebind; -1 holds until the constructor's invalidateAll() narrows it to 8.
     */
    public long dirtyFlags = -1;

    public ButtonBarBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: slot 0 is the root ConstraintLayout and slots 1 and 2 are the first and
        // second button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3
                , (ViewDataBinding.IncludedLayouts) null, null));
    }

    private ButtonBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageButton) bindings[1], (ImageButton) bindings[2]);
        firstButton.setTag(null);
        secondButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 8 is the full-rebind bit only. Every mask in executeBindings() includes it.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Ids 13, 3 and 6 match the ids each setter passes to notifyPropertyChanged(). Any other
        // id returns false, and a value of the wrong type throws ClassCastException.
        if (13 == variableId) {
            setChecked((Boolean) value);
            return true;
        } else if (3 == variableId) {
            setFirstClickListener((View.OnClickListener) value);
            return true;
        } else if (6 == variableId) {
            setSecondClickListener((View.OnClickListener) value);
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void setFirstClickListener( View.OnClickListener firstClickListener) {
        this.firstClickListener = firstClickListener;
        synchronized(this) {
            this.dirtyFlags |= 1 << 1;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public void setSecondClickListener( View.OnClickListener secondClickListener) {
        this.secondClickListener = secondClickListener;
        synchronized(this) {
            this.dirtyFlags |= 1 << 2;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    public void setChecked( Boolean checked) {
        this.checked = checked;
        synchronized(this) {
            this.dirtyFlags |= 1 << 0;
        }
        notifyPropertyChanged(13);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean checked = this.checked;
        View.OnClickListener firstClickListener = this.firstClickListener;
        boolean enabled = false;
        View.OnClickListener secondClickListener = this.secondClickListener;

        // 0x9 covers checked. safeUnbox turns a null checked into false, so with no value set the
        // second button ends up disabled.
        if ((dirtyFlags & 0x9L) != 0) {
            enabled = ViewDataBinding.safeUnbox(checked);
        }

        SecondDelegateListener secondListener = null;
        final DelegateListener firstListener;
        // The wrapper is created once and kept in firstHandler, and later passes only swap its
        // delegate. A null listener leaves firstListener null, so the setOnClickListener call
        // below clears the button's listener instead of installing a wrapper with no delegate.
        if ((0xaL & dirtyFlags) != 0 && firstClickListener != null) {
            DelegateListener delegateListener = this.firstHandler;
            if (delegateListener == null) {
                delegateListener = new DelegateListener();
                this.firstHandler = delegateListener;
            }
            delegateListener.delegate = firstClickListener;
            firstListener = delegateListener;
        } else {
            firstListener = null;
        }

        // The second button reuses its wrapper the same way through secondHandler; secondListener
        // stays null when the listener is null or its bit is clear.
        if ((0xcL & dirtyFlags) != 0 && secondClickListener != null) {
            secondListener = this.secondHandler;
            if (secondListener == null) {
                secondListener = new SecondDelegateListener();
                this.secondHandler = secondListener;
            }
            secondListener.delegate = secondClickListener;
        }

        if ((0xaL & dirtyFlags) != 0) {
            this.firstButton.setOnClickListener(firstListener);
        }

        if ((0xcL & dirtyFlags) != 0) {
            this.secondButton.setOnClickListener(secondListener);
        }

        // Only the second button's enabled state follows checked; the first button is never
        // enabled or disabled here.
        if ((0x9L & dirtyFlags) != 0) {
            this.secondButton.setEnabled(enabled);
        }
    }

    public DelegateListener firstHandler;

    /**
     * Forwards clicks to delegate. executeBindings() installs it only after setting a non-null
     * delegate.
     */
    public static class DelegateListener implements View.OnClickListener {
        public View.OnClickListener delegate;

        @Override
        public void onClick(View view0) {
            this.delegate.onClick(view0);
        }
    }

    public SecondDelegateListener secondHandler;

    /**
     * Counterpart of DelegateListener for the second button; executeBindings() also gives it a
     * non-null delegate before installing it.
     */
    public static class SecondDelegateListener implements View.OnClickListener {
        public View.OnClickListener delegate;

        @Override
        public void onClick(View view0) {
            this.delegate.onClick(view0);
        }
    }
}
