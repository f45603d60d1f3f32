package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.ButtonBarBindingBase;
import net.cyranor.spring.R;
import net.cyranor.spring.view.widget.ImagePreviewLayout;

/**
 * Binds the diet screen: the progress percentage label, and the click listener passed on to the
 * included bottom-button bar.
 */
public class DietBindingImpl extends DietBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    /**
     * Dirty bits: 0x1 is the included button bar, 0x2 the click listener, 0x4 the progress and 0x8
     * a full rebind.
     */
    public long mDirtyFlags = -1L;

    static {
        // There are 7 slots. Slot 2 hosts the include in slot 3, and the id-only views fill slots
        // 4-6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(
                2,
                new String[]{"include_bottom_button"},
                new int[]{3},
                new int[]{R.layout.include_bottom_button}
        );
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topLayout, 4);
        sViewsWithIds.put(R.id.imagePreviewLayout, 5);
        sViewsWithIds.put(R.id.dietPowerSeekBar, 6);
    }

    public DietBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private DietBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        , (ConstraintLayout) bindings[2]
        , (ButtonBarBindingBase) bindings[3]
        , (ConstraintLayout) bindings[0]
        , (ImagePreviewLayout) bindings[5]
        , (TextView) bindings[1]
        , (SeekBar) bindings[6]
        );
        buttonLayout.setTag(null);
        ViewDataBinding bottomButtonBinding = this.bottomButton;
        if (bottomButtonBinding != null) {
            bottomButtonBinding.mContainingBinding = this;
        }
        rootLayout.setTag(null);
        progressTextView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        bottomButton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return bottomButton.hasPendingBindings();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setProgress(Integer Progress) {
        this.dietProgress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case 3 :
                this.mClickListener = (View.OnClickListener) variable;
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                notifyPropertyChanged(3);
                requestRebind();
                return true;
            case 18 :
                setProgress((Integer) variable);
                return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0xa is the listener bit 0x2 or the full-rebind bit 0x8.
        if ((dirtyFlags & 0xaL) != 0) {
            this.bottomButton.setFirstClickListener(this.mClickListener);
        }
        // 0xc is the progress bit 0x4 or the full-rebind bit 0x8: 40 gives "40%".
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.progressTextView, this.dietProgress + "%");
        }
        // The nested binding runs last, so the listener set above applies in this pass.
        bottomButton.executePendingBindings();
    }
}
