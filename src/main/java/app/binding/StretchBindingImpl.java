/*
 * Binds the stretch screen: it maps nine slots from the layout, observes the included bottom
 * button bar as field 0, and keeps a click listener and a boxed progress in step with the bar and
 * the percentage label. Setters OR bits into mDirtyFlags and request a rebind. executeBindings
 * takes and clears those bits under the lock, updates only the parts whose bits are set, then runs
 * the bar's own pending bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import net.cyranor.spring.R;
import net.cyranor.spring.view.widget.ImagePreviewLayout;

public class StretchBindingImpl extends StretchBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    /**
     * Bit 0x1 marks a change in the bottom button binding, 0x2 the click listener, 0x4 the
     * progress and 0x8 a full rebind.
     */
    public long mDirtyFlags = -1L;

    static {
        // Slot 2, the button layout, holds one include_bottom_button whose binding lands in slot
        // 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(
                2,
                new String[]{"include_bottom_button"},
                new int[]{3},
                new int[]{R.layout.include_bottom_button}
        );
        // Views reached only by id get slots 4 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topLayout, 4);
        sViewsWithIds.put(R.id.imagePreviewLayout, 5);
        sViewsWithIds.put(R.id.seekBarLayout, 6);
        sViewsWithIds.put(R.id.stretchPowerSeekBar, 7);
        sViewsWithIds.put(R.id.startingPointView, 8);
    }

    public StretchBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private StretchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        , (ConstraintLayout) bindings[2]
        , (ButtonBarBindingBase) bindings[3]
        , (ConstraintLayout) bindings[0]
        , (ImagePreviewLayout) bindings[5]
        , (TextView) bindings[1]
        , (FrameLayout) bindings[6]
        , (View) bindings[8]
        , (SeekBar) bindings[7]
        , (ConstraintLayout) bindings[4]
        );
        this.buttonLayout.setTag(null);
        // Linking the child routes its rebind requests through this binding.
        ViewDataBinding bottomButtonBinding = this.bottomButton;
        if (bottomButtonBinding != null) {
            bottomButtonBinding.mContainingBinding = this;
        }
        rootLayout.setTag(null);
        progressText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only the full-rebind bit is left, so every guarded block in executeBindings runs.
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
        // Pending work in the included bar keeps this binding pending too.
        if (bottomButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeBottomButton(((ButtonBarBindingBase) object), fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, a whole-object change of the child, raises bit 0x1.
     */
    private boolean onChangeBottomButton(ButtonBarBindingBase bottomButton, int fieldId) {
        switch (fieldId) {
        case 0: {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        }
        return false;
    }

    @Override
    public void setProgress(Integer Progress) {
        this.mProgress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // 18 is the same id that setVariable routes to setProgress.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case 3 :
                // The click listener has no separate setter, so it is stored and flagged here
                // directly.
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
        View.OnClickListener clickListener = this.mClickListener;
        String progressLabel = null;
        Integer progress = this.mProgress;
        long clickListenerDirty = dirtyFlags & 0xaL;
        // With setVariable(3, listener) alone only 0x2 is set, so clickListenerDirty is 0x2 and
        // progressDirty is 0: the bar gets the listener and the label is left as it was.
        long progressDirty = dirtyFlags & 0xcL;

        if (progressDirty != 0) {
            // String concatenation turns a progress of 25 into "25%".
            progressLabel = progress + "%";
        }
        if (clickListenerDirty != 0) {
            this.bottomButton.setFirstClickListener(clickListener);
        }
        if (progressDirty != 0) {
            TextViewBindingAdapter.setText(this.progressText, progressLabel);
        }
        bottomButton.executePendingBindings();
    }
}
