/*
 * Binds a close text view to a click listener; the view pager and indicator are only located,
 * never bound. setClickListener() stores the listener, sets bit 0 and requests a rebind.
 * executeBindings() takes and clears the flags under the lock before applying the listener.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.cyranor.spring.R;
import net.cyranor.spring.view.widget.CircleIndicator;
import net.cyranor.spring.view.widget.MeasuredViewPager;

public class ViewPagerBinding extends ViewPagerBindingBase  {

    /**
     * Bit 0 marks the listener changed and bit 1 forces a full rebind. -1 sets every bit until
     * invalidateAll() runs.
     */
    public long dirtyFlags = -1;

    public ViewPagerBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root, 1 the close text, and 2 and 3 the pager and indicator from
        // viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4
                , (ViewDataBinding.IncludedLayouts) null, viewIdMap));
    }

    private ViewPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1], (CircleIndicator) bindings[3], (MeasuredViewPager) bindings[2]);
        closeText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.viewPager, 2);
        viewIdMap.put(R.id.indicator, 3);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 alone is enough for the first pass, because executeBindings() applies the
            // listener when either bit is set.
            this.dirtyFlags = 2;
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
        // Only id 5 is accepted, the same id setClickListener() passes to notifyPropertyChanged().
        if (5 == variableId) {
            setClickListener((View.OnClickListener) value);
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void setClickListener( View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            this.dirtyFlags |= 1 << 0;
        }
        notifyPropertyChanged(5);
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
        View.OnClickListener clickListener = this.clickListener;

        // Mask 3 covers both bits. A null listener clears the close text's listener, and setting a
        // non-null listener on a View also makes it clickable.
        if ((3 & dirtyFlags) != 0) {
            this.closeText.setOnClickListener(clickListener);
        }
    }
}
