/*
 * Binds the FACE and NONE feature tabs. The first tab stands for FACE and the second for NONE.
 * Setters store a value and request a rebind, and executeBindings turns faceMode into tab
 * backgrounds. Taps travel from ClickHandler through onClick to the listener's applyFeature.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.callback.ClickHandler;
import app.face.FaceFilter;
import androidx.appcompat.content.res.AppCompatResources;
import net.cyranor.spring.R;
import net.cyranor.spring.view.filter.ChangeFilterAreaActivity;

/**
 * Dirty bits: 0x1 listener, 0x2 faceMode, 0x4 full rebind. executeBindings() only redraws for 0x2
 * or 0x4. A listener change needs no view update because onClick reads mListener at tap time.
 */
public class FaceTabBindingImpl extends FaceTabBinding implements ClickHandler.Listener {

  public final View.OnClickListener mCallback1;

  public final View.OnClickListener mCallback2;
  /**
   * Starts with every bit set. The constructor's call to invalidateAll() narrows it to the
   * full-rebind bit 0x4.
   */
  public long mDirtyFlags = -1;

  public FaceTabBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Three slots: 0 is the root ConstraintLayout, 1 is firstTab and 2 is secondTab.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
  }

  private FaceTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
    this.firstTab.setTag(null);
    this.secondTab.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    // The ids 1 and 2 match the cases in onClick: 1 is the first tab (FACE) and 2 is the second
    // tab (NONE).
    mCallback1 = new ClickHandler(this, 1);
    mCallback2 = new ClickHandler(this, 2);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns the bits instead of ORing them, because 0x4 on its own matches every mask
        // in executeBindings.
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
    // No local fields are observed, so this never reports a change.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      if (8 == variableId) {
          setListener((ChangeFilterAreaActivity.PreviewController) variable);
      }
      else if (16 == variableId) {
          setFaceMode((FaceFilter) variable);
      }
      else {
          // An unknown id returns false, which tells the caller this layout has no such variable.
          variableSet = false;
      }
      return variableSet;
  }

  @Override
  public void setListener(ChangeFilterAreaActivity.PreviewController Listener) {
    this.mListener = Listener;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public void setFaceMode(FaceFilter FaceMode) {
    this.mFaceMode = FaceMode;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }
  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Clearing the bits under the same lock means a setter called during this pass marks the
        // next pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    FaceFilter faceMode = mFaceMode;
    boolean faceModeNONE = false;
    boolean faceModeFACE = false;
    Drawable secondTabBackground = null;
    Drawable firstTabBackground = null;

    // A null faceMode, or any value other than NONE or FACE, leaves both flags false, so both tabs
    // are transparent.
    if ((dirtyFlags & 0x6L) != 0) {
            if (faceMode != null) {
                // read faceMode.NONE
                faceModeNONE = faceMode == FaceFilter.NONE;
                // read faceMode.FACE
                faceModeFACE = faceMode == FaceFilter.FACE;
            }
        if((dirtyFlags & 0x6L) != 0) {
            if(faceModeNONE) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
        if((dirtyFlags & 0x6L) != 0) {
            if(faceModeFACE) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }

        // second tab is highlighted for NONE
        if (faceModeNONE) {
            secondTabBackground = AppCompatResources.getDrawable(this.secondTab.getContext(), R.drawable.tab_mode_selected);
        } else {
            secondTabBackground = AppCompatResources.getDrawable(this.secondTab.getContext(), R.drawable.transparent);
        }
        // first tab is highlighted for FACE
        if (faceModeFACE) {
            firstTabBackground = AppCompatResources.getDrawable(this.firstTab.getContext(), R.drawable.tab_mode_selected);
        } else {
            firstTabBackground = AppCompatResources.getDrawable(this.firstTab.getContext(), R.drawable.transparent);
        }
    }
    // Example: FACE gives firstTab tab_mode_selected and secondTab transparent, and NONE gives the
    // reverse.
    if ((dirtyFlags & 0x6L) != 0) {
        this.firstTab.setBackground(firstTabBackground);
        this.secondTab.setBackground(secondTabBackground);
    }
    // Listeners are attached only on a full rebind, because the callbacks never change.
    if ((dirtyFlags & 0x4L) != 0) {
        this.firstTab.setOnClickListener(mCallback1);
        this.secondTab.setOnClickListener(mCallback2);
    }
  }
  // Listener Callback
  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // Any sourceId other than 1 or 2 does nothing.
    switch (sourceId) {
      case 1: {
        // listener
        ChangeFilterAreaActivity.PreviewController Listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;

        listenerJavaLangObjectNull = (Listener) != (null);
        // A tap before setListener, or with the listener set to null, is ignored.
        if (listenerJavaLangObjectNull) {
                Listener.applyFeature(FaceFilter.FACE);
        }
        break;
      }
      case 2: {
        // listener
        ChangeFilterAreaActivity.PreviewController Listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;

        listenerJavaLangObjectNull = (Listener) != (null);
        if (listenerJavaLangObjectNull) {
                // This only reports the tap. The backgrounds change only when setFaceMode is later
                // called with the new value.
                Listener.applyFeature(FaceFilter.NONE);
        }
        break;
      }
    }
  }
}
