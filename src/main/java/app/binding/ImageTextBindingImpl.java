/*
 * Binds an image and a text into a three-view layout that mapBindings finds with no includes and
 * no id-only views. Each setter raises its own dirty bit and requests a rebind, and
 * executeBindings pushes only the values whose bit, or the full-rebind bit, is set.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import net.cyranor.spring.R;

public class ImageTextBindingImpl extends ImageTextBinding {

    /**
     * Bit 0x1 marks the image, 0x2 the text and 0x4 a full rebind.
     */
    public long mDirtyFlags = -1L;

    public ImageTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private ImageTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0: nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[0]
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        );
        container.setTag(null);
        imageView.setTag(null);
        label.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setImage(Drawable Image) {
        this.mImage = Image;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 12 is the same id that setVariable routes to setImage.
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setText(String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 21 is the same id that setVariable routes to setText.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case 12 :
                setImage((Drawable) variable);
                return true;
            case 21 :
                setText((String) variable);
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
        Drawable image = mImage;
        String text = mText;
        // 0x6 is the text bit 0x2 plus the full bit 0x4, and 0x5 below is the image bit 0x1 plus
        // 0x4; after setText alone, only the label is rewritten.
        long textDirty = dirtyFlags & 0x6L;

        if ((dirtyFlags & 0x5L) != 0) {
            this.imageView.setImageDrawable(image);
        }
        if (textDirty != 0) {
            TextViewBindingAdapter.setText(this.label, text);
        }
    }
}
