/*
 * Shows or hides two image-label buttons from two selection booleans. Each setter stores its
 * boolean, sets one dirty bit and requests a rebind. executeBindings() snapshots and clears the
 * flags, derives the first label's hidden state from isFirstSelected, and lets the second label's
 * own state count only when the first is shown. As a result the second label is visible only when
 * both booleans are true, and the first whenever isFirstSelected is true.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.cyranor.spring.R;
import net.cyranor.spring.view.widget.ImageLabelButton;

public class ImageLabelBinding extends ImageLabelBindingBase  {

    /**
     * Bits 0 and 1 mark selection changes and bit 2 forces a full rebind. Bits 3 and 4 are set
     * only inside executeBindings(), to record which branch the first label took.
     */
    public long dirtyFlags = -1;

    public ImageLabelBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root, 1 and 2 are the two labels, and 3 to 5 are the views named in
        // viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6
                , (ViewDataBinding.IncludedLayouts) null, viewIdMap));
    }

    private ImageLabelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Barrier) bindings[4], (ImageLabelButton) bindings[1], (ImageView) bindings[3]
                , (ImageView) bindings[5], (ImageLabelButton) bindings[2]);
        firstLabel.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        secondLabel.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Maps the ids of views that have no bound expressions to their slots, so mapBindings can
     * place them in the array the constructor casts from.
     */
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.mainImageView, 3);
        viewIdMap.put(R.id.barrier, 4);
        viewIdMap.put(R.id.modelImageView, 5);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 4;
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
        // Ids 14 and 10 match the ids passed to notifyPropertyChanged(). The Boolean is unboxed
        // into the boolean setter, so a null value throws NullPointerException.
        if (14 == variableId) {
            setSecondSelected((Boolean) value);
            return true;
        } else if (10 == variableId) {
            setFirstSelected((Boolean) value);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setFirstSelected(boolean isFirstSelected) {
        this.isFirstSelected = isFirstSelected;
        synchronized(this) {
            this.dirtyFlags |= 1 << 0;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public void setSecondSelected(boolean isSecondSelected) {
        this.isSecondSelected = isSecondSelected;
        synchronized(this) {
            this.dirtyFlags |= 1 << 1;
        }
        notifyPropertyChanged(14);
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
        boolean firstSelected = this.isFirstSelected;
        boolean secondSelected = this.isSecondSelected;
        boolean secondHidden = true;
        long selectionFlags = dirtyFlags & 7L;
        boolean firstHidden;

        // With no selection or full-rebind bit, firstHidden defaults to false, but no view is then
        // updated, because both visibility masks need those bits.
        if (selectionFlags != 0L) {
            firstHidden = !firstSelected;
            if (selectionFlags != 0L) {
                if (firstHidden) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
        } else {
            firstHidden = false;
        }

        // the second label's own state only counts while the first label is shown
        boolean secondUnselected = (dirtyFlags & 0x8L) != 0 ? !secondSelected : false;

        // Example: after setSecondSelected(false) with isFirstSelected true, the flags are 2 and
        // firstHidden is false. Bit 3 gets set, secondUnselected is true, and the second label
        // turns INVISIBLE.
        if ((7 & dirtyFlags) != 0) {
            if (!firstHidden) {
                secondHidden = secondUnselected;
            }
        } else {
            secondHidden = false;
        }

        // Mask 0x5 leaves out bit 1, so a change to isSecondSelected alone never rewrites the
        // first label's visibility. INVISIBLE, unlike GONE, keeps the label's layout space.
        if ((dirtyFlags & 0x5L) != 0) {
            this.firstLabel.setVisibility(firstHidden ? View.INVISIBLE : View.VISIBLE);
        }

        if ((7 & dirtyFlags) != 0) {
            this.secondLabel.setVisibility(secondHidden ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
