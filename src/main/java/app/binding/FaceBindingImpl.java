/*
 * Binds the face-editing screen: it maps a twelve-slot view array from the inflated root, passes
 * the typed views to PreviewControlBinding, and keeps a click listener and an int progress in step
 * with the screen. Setters record which inputs changed as bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock and pushes only the
 * affected values into the views. The included bottom button bar is a child binding whose
 * invalidation, pending state and execution are all driven from here, so it refreshes in the same
 * pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import net.cyranor.spring.R;
import net.cyranor.spring.view.widget.ImagePreviewLayout;

public class FaceBindingImpl extends PreviewControlBinding {

    /**
     * Declares that slot 2 of the binding array, the button layout, holds one include of
     * include_bottom_button whose binding lands in slot 3.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that are reached only by id to their fixed slots 4 to 11 in the binding array.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Bit 0x1 marks a change in the bottom button binding, 0x2 the click listener, 0x4 the
     * progress and 0x8 a full rebind; starting at all ones means nothing counts as clean before
     * invalidateAll runs.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(
                2,
                new String[]{"include_bottom_button"},
                new int[]{3},
                new int[]{R.layout.include_bottom_button}
        );
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topLayout, 4);
        sViewsWithIds.put(R.id.imagePreviewLayout, 5);
        sViewsWithIds.put(R.id.faceBigImageView, 6);
        sViewsWithIds.put(R.id.facePowerSeekBar, 7);
        sViewsWithIds.put(R.id.faceSmallImageView, 8);
        sViewsWithIds.put(R.id.faceUpImageView, 9);
        sViewsWithIds.put(R.id.neckPowerSeekBar, 10);
        sViewsWithIds.put(R.id.faceDownImageView, 11);
    }

    public FaceBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Scans the root once into an array of 12 slots, using sIncludes and sViewsWithIds to
        // place the included binding and the id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FaceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: only the bottom button binding is observed, as field 0
        // in onFieldChange.
        super(bindingComponent, root, 1
        , (ConstraintLayout) bindings[2]
        , (ButtonBarBindingBase) bindings[3]
        , (ConstraintLayout) bindings[0]
        , (ImageView) bindings[6]
        , (ImageView) bindings[11]
        , (SeekBar) bindings[7]
        , (ImageView) bindings[8]
        , (ImageView) bindings[9]
        , (ImagePreviewLayout) bindings[5]
        , (SeekBar) bindings[10]
        , (TextView) bindings[1]
        , (ConstraintLayout) bindings[4]
        );
        // Clears the tags that data binding used to find these views while mapping.
        buttonLayout.setTag(null);
        ViewDataBinding bottomButtonBinding = this.bottomButton;
        if (bottomButtonBinding != null) {
            // Linking the child to this binding routes its rebind requests through here instead of
            // scheduling a separate pass.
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
            // Assigns rather than ORs, so only the full-rebind bit is set and every guarded block
            // in executeBindings runs.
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
        // Pending work in the included bar also counts, since its bindings run inside this
        // binding's pass.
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
     * Field id 0 means the whole child binding changed; any other id is ignored and reported as no
     * change.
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
    public void setProgress(int Progress) {
        this.progress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // 18 is the same variable id that setVariable routes to setProgress.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case 3 :
                this.clickListener = (View.OnClickListener) variable;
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
        // Copying and clearing the flags under the lock lets setters on other threads raise new
        // bits that survive into the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String progressLabel = null;
        View.OnClickListener clickListener = this.clickListener;
        // 0xa is the listener bit 0x2 plus the full bit 0x8, and 0xc is the progress bit 0x4 plus
        // 0x8, so after setProgress alone only the label is rewritten and the listener is left as
        // it was.
        long clickListenerDirty = dirtyFlags & 0xaL;
        long progressDirty = dirtyFlags & 0xcL;
        int progress = this.progress;
        if (progressDirty != 0) {
            // For a progress of 40 this builds the label "40%".
            progressLabel = progress + "%";
        }
        if (clickListenerDirty != 0) {
            this.bottomButton.setFirstClickListener(clickListener);
        }
        if (progressDirty != 0) {
            TextViewBindingAdapter.setText(this.progressText, progressLabel);
        }
        // Runs the included bar's pending bindings in this same pass, after it has been handed the
        // listener.
        bottomButton.executePendingBindings();
    }
}
