/*
 * Attaches a binding to a title item made of an image, a title text and a description text without
 * binding any values. It only locates the views and keeps a pending flag until the first rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import net.cyranor.spring.R;

/**
 * Binds no variables. executeBindings() only clears the flags.
 */
public class TitleItemBinding extends TitleItemBindingBase {

    public long dirtyFlags = -1;

    public TitleItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root, and 1 to 3 are the image, title and description from
        // viewIdMap. The constructor passes them in description, image, title order to match the
        // base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    private TitleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[3],
                (ImageView) bindings[1],
                (TextView) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.mainImageView, 1);
        viewIdMap.put(R.id.titleTextView, 2);
        viewIdMap.put(R.id.descTextView, 3);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit, which executeBindings() clears without touching any view.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True only from invalidateAll() until the next executeBindings().
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Every id counts as handled even though nothing is stored, so setVariable never reports
        // an unknown variable.
        return true;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
