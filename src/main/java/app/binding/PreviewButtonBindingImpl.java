/*
 * Binds an image button and its label from four variables. Setters store a value, set their dirty
 * bit and request a rebind. executeBindings then writes only the view properties whose bits are
 * set. contentDescription drives both the button's accessibility text and the label.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.util.ViewActions;
import net.cyranor.spring.R;

/**
 * Dirty bits: 0x1 contentDescription, 0x2 clickListener, 0x4 image, 0x8 transitionName, 0x10 full
 * rebind. Each mask in executeBindings() is one of these ORed with 0x10, for example 0x14 for the
 * image.
 */
public class PreviewButtonBindingImpl extends PreviewButtonBinding {

  public long mDirtyFlags = -1;

  public PreviewButtonBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Three slots: 0 is the root ConstraintLayout, 1 is label and 2 is button.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
  }

  private PreviewButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (ImageButton) bindings[2]
      , (TextView) bindings[1]
      );
    this.button.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.label.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 on its own matches every mask, so the first pass writes all five view properties;
        // the transition name is written only from API 21 on.
        mDirtyFlags = 0x10L;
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
    // No local fields are observed, so this never reports a change.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
      boolean variableSet = true;
    if (17 == variableId) {
      setContentDescription((String) variable);
    }
    else if (4 == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else if (11 == variableId) {
      setImage((Drawable) variable);
    }
    else if (24 == variableId) {
      setTransitionName((String) variable);
    }
    else {
      // An unknown id returns false, which tells the caller this layout has no such variable.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickListener(View.OnClickListener ClickListener) {
    this.clickListener = ClickListener;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  @Override
  public void setImage(Drawable Image) {
    this.image = Image;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }
  @Override
  public void setContentDescription(String ContentDescription) {
    this.contentDescription = ContentDescription;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }
  @Override
  public void setTransitionName(String TransitionName) {
    this.transitionName = TransitionName;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(24);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The bits are copied and cleared under the lock, so a setter running during this pass
        // marks the next pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    String contentDescription = this.contentDescription;
    View.OnClickListener clickListener = this.clickListener;
    Drawable image = this.image;
    String transitionName = this.transitionName;

    // 0x11 means a new contentDescription or a full rebind. The same string feeds both the button
    // and the label, so one setter updates both.
    if ((dirtyFlags & 0x11L) != 0 && ViewDataBinding.getBuildSdkInt() >= Build.VERSION_CODES.DONUT) {
        this.button.setContentDescription(contentDescription);
    }
    if ((dirtyFlags & 0x11L) != 0) {
        // TextViewBindingAdapter.setText leaves the label as it is when the text has not changed.
        TextViewBindingAdapter.setText(this.label, contentDescription);
    }
    if ((dirtyFlags & 0x12L) != 0) {
        ViewActions.setOnClickListenerSafe(this.button, clickListener);
    }
    if ((dirtyFlags & 0x14L) != 0) {
        this.button.setImageDrawable(image);
    }
    // View.setTransitionName exists only from API 21 (LOLLIPOP), so older devices skip it.
    if ((dirtyFlags & 0x18L) != 0 && ViewDataBinding.getBuildSdkInt() >= Build.VERSION_CODES.LOLLIPOP) {
        this.button.setTransitionName(transitionName);
    }
  }
}
