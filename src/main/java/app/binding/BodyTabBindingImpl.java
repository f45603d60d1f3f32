/*
 * Binds the BODY and FREE mode tabs. A setter stores a value, sets a dirty bit and requests a
 * rebind. executeBindings later turns those bits into tab backgrounds and, on a full rebind, into
 * click listeners. A tap goes through ClickHandler into onClick, which passes the matching
 * ResizeMode to the current listener. Dirty bits are 0x1 listener, 0x2 bodyMode and 0x4 full
 * rebind.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.callback.ClickHandler;
import app.face.ResizeMode;
import androidx.appcompat.content.res.AppCompatResources;
import net.cyranor.spring.R;
import net.cyranor.spring.view.filter.ChangeFilterAreaActivity;

public class BodyTabBindingImpl extends BodyTabBinding implements ClickHandler.Listener {

  public final View.OnClickListener mCallback3;

  public final View.OnClickListener mCallback4;
  /**
   * Starts with every bit set until the constructor's invalidateAll() call sets exactly 0x4.
   */
  public long mDirtyFlags = -1;

  public BodyTabBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Fills three slots: 0 is the root ConstraintLayout, 1 is firstTab and 2 is secondTab.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
  }

  private BodyTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
    this.firstTab.setTag(null);
    this.secondTab.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Stores this binding on the root view under R.id.dataBinding so it can be found from the
    // view.
    root.setTag(R.id.dataBinding, this);
    // The ids 1 and 2 match the cases in onClick: 1 is the first tab and 2 is the second.
    mCallback3 = new ClickHandler(this, 1);
    mCallback4 = new ClickHandler(this, 2);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns the bits instead of ORing them, because 0x4 on its own already matches
        // every mask in executeBindings.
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
    // The base constructor was given zero local fields, so nothing is observed and no field change
    // marks this binding dirty.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      if (8 == variableId) {
          setListener((ChangeFilterAreaActivity.PreviewController) variable);
      }
      else if (16 == variableId) {
          setBodyMode((ResizeMode) variable);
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
    // The 0x1 bit set here matches no mask in executeBindings. onClick reads mListener when the
    // tap happens, so no view needs updating.
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public void setBodyMode(ResizeMode BodyMode) {
    this.mBodyMode = BodyMode;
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
        // Copies and clears the bits under the lock, so a setter called during this pass marks the
        // next pass and its change is not lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    ResizeMode bodyMode = mBodyMode;
    boolean bodyModeBODY = false;
    boolean bodyModeFREE = false;
    Drawable firstTabBackground = null;
    Drawable secondTabBackground = null;

    // 0x6 covers a bodyMode change or a full rebind. A null bodyMode leaves both flags false, so
    // both tabs get the transparent drawable.
    if ((dirtyFlags & 0x6L) != 0) {
            if (bodyMode != null) {
                // read bodyMode.BODY
                bodyModeBODY = bodyMode == ResizeMode.BODY;
                // read bodyMode.FREE
                bodyModeFREE = bodyMode == ResizeMode.FREE;
            }
        if((dirtyFlags & 0x6L) != 0) {
            if(bodyModeBODY) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
        if((dirtyFlags & 0x6L) != 0) {
            if(bodyModeFREE) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }

        // first tab is highlighted for BODY
        if (bodyModeBODY) {
            firstTabBackground = AppCompatResources.getDrawable(this.firstTab.getContext(), R.drawable.tab_mode_selected);
        } else {
            firstTabBackground = AppCompatResources.getDrawable(this.firstTab.getContext(), R.drawable.transparent);
        }
        // second tab is highlighted for FREE
        if (bodyModeFREE) {
            secondTabBackground = AppCompatResources.getDrawable(this.secondTab.getContext(), R.drawable.tab_mode_selected);
        } else {
            secondTabBackground = AppCompatResources.getDrawable(this.secondTab.getContext(), R.drawable.transparent);
        }
    }
    // Example: with FREE, firstTab gets transparent and secondTab gets tab_mode_selected; with
    // BODY it is the other way round.
    if ((dirtyFlags & 0x6L) != 0) {
        this.firstTab.setBackground(firstTabBackground);
        this.secondTab.setBackground(secondTabBackground);
    }
    // Listeners are attached only on a full rebind. The callbacks are final, so later passes have
    // no reason to attach them again.
    if ((dirtyFlags & 0x4L) != 0) {
        this.firstTab.setOnClickListener(mCallback3);
        this.secondTab.setOnClickListener(mCallback4);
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
        // A tap that comes before setListener, or after the listener is set to null, is ignored.
        if (listenerJavaLangObjectNull) {
                Listener.applyBody(ResizeMode.BODY);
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
                // This only reports the tap. The backgrounds stay as they are until setBodyMode is
                // called with a new mode.
                Listener.applyBody(ResizeMode.FREE);
        }
        break;
      }
    }
  }
}
