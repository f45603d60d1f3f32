/*
 * Binds a web screen's loading flag to its progress bar and its url string to its title text.
 * setLoading() and setUrl() each store the value in the superclass field, set their own dirty bit
 * and request a rebind. executeBindings() snapshots and clears the flags under the lock, then
 * updates only the views whose own bit or the full-rebind bit is set. The toolbar and web view are
 * located through viewIdMap but not bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.util.ViewActions;
import net.cyranor.spring.R;
import net.cyranor.spring.view.widget.LollipopFixedWebView;

public class WebViewBinding extends WebBinding  {

    /**
     * Bit 0 marks loading changed, bit 1 marks url changed and bit 2 forces a full rebind.
     * Starting at -1 sets every bit until invalidateAll() narrows it.
     */
    public long dirtyFlags = -1;

    public WebViewBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root, 1 the title text, 2 the progress bar, and 3 and 4 the toolbar
        // and web view from viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5
                , (ViewDataBinding.IncludedLayouts) null, viewIdMap));
    }

    private WebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ProgressBar) bindings[2], (Toolbar) bindings[3]
                , (TextView) bindings[1], (LollipopFixedWebView) bindings[4]);
        titleText.setTag(null);
        this.progressBar.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.toolbar, 3);
        viewIdMap.put(R.id.webView, 4);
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
        // Ids 15 and 22 match the ids the setters notify. A null loading value throws
        // NullPointerException when unboxed for setLoading(), while a null url is passed on as is.
        if (15 == variableId) {
            setLoading((Boolean) value);
            return true;
        } else if (22 == variableId) {
            setUrl((String) value);
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
        synchronized(this) {
            this.dirtyFlags |= 1 << 0;
        }
        notifyPropertyChanged(15);
        requestRebind();
    }

    @Override
    public void setUrl( String url) {
        this.url = url;
        synchronized(this) {
            this.dirtyFlags |= 1 << 1;
        }
        notifyPropertyChanged(22);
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
        boolean loading = this.loading;
        String url = this.url;

        // Mask 5 is the loading bit or the full-rebind bit, so changing only the url leaves the
        // progress bar alone.
        if ((5 & dirtyFlags) != 0L) {
            ViewActions.setVisibleFlag(this.progressBar, loading);
        }

        // Mask 6 is the url bit or the full-rebind bit. The url itself becomes the title text, and
        // TextViewBindingAdapter skips the set when the text is unchanged.
        if ((6 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.titleText, url);
        }
    }
}
