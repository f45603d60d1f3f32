/*
 * Shows one of two frames based on the view model's screen LiveData, and passes the same view
 * model down to the included bottom tab binding. executeBindings subscribes to viewModel.screen
 * and reads its current value to update both frames. Later changes to the LiveData come back
 * through onFieldChange as a new dirty bit. Dirty bits are 0x1 bottom tab include, 0x2 screen
 * value, 0x4 viewModel and 0x8 full rebind.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.face.Screen;
import app.util.ViewActions;
import app.viewmodel.MainViewModel;
import net.cyranor.spring.R;

public class ContainerBindingImpl extends ContainerBinding {

  public static final ViewDataBinding.IncludedLayouts INCLUDES;

  public long mDirtyFlags = -1;

  public ContainerBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Four slots: 0 is the root ConstraintLayout, 1 is firstFrame, 2 is secondFrame and 3 is the
    // bottom tab include listed in INCLUDES.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, null));
  }

  private ContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields, matching the cases in onFieldChange: 0 is the bottom tab include and 1 is
    // the screen LiveData.
    super(bindingComponent, root, 2
      , (FrameLayout) bindings[1]
      , (FrameLayout) bindings[2]
      , (BottomTabBinding) bindings[3]
      );
    this.firstFrame.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.secondFrame.setTag(null);
    if (this.bottomTabBinding != null) {
        this.bottomTabBinding.mContainingBinding = this;
    }
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
    }
    // The include is invalidated too, so a full rebind redraws it as well. This runs from the
    // constructor, so bottomTabBinding must already be assigned.
    this.bottomTabBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
      // Pending work in the include counts even when this binding's own bits are clear.
      if (this.bottomTabBinding.hasPendingBindings()) {
          return true;
      }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner owner) {
      super.setLifecycleOwner(owner);
      this.bottomTabBinding.setLifecycleOwner(owner);
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
      boolean variableSet = true;
    if (26 == variableId) {
      setViewModel((MainViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(MainViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(26);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    LiveData<Screen> screenLiveData = null;
    boolean viewModelScreenSETTINGS = false;
    Screen screen = null;
    boolean viewModelScreenHOME = false;
    MainViewModel viewModel = mViewModel;

    // 0xe covers a screen change, a new viewModel or a full rebind. With no viewModel,
    // screenLiveData stays null, and registering null at slot 1 drops any earlier subscription.
    if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.screen
                    screenLiveData = viewModel.screen;
                }
                updateLiveDataRegistration(1, screenLiveData);

                if (screenLiveData != null) {
                    // read the current value of viewModel.screen
                    screen = screenLiveData.getValue();
                }
                // viewModel.screen == Screen.SETTINGS
                viewModelScreenSETTINGS = (screen) == (Screen.SETTINGS);

                // read viewModel.screen == Screen.HOME
                viewModelScreenHOME = (screen) == (Screen.HOME);
    }
    if ((dirtyFlags & 0xeL) != 0) {
        // Example: HOME passes true for firstFrame and false for secondFrame, and SETTINGS does
        // the reverse. A null LiveData, a null value or any other screen passes false to both.
        ViewActions.setVisibleFlag(this.firstFrame, viewModelScreenHOME);
        ViewActions.setVisibleFlag(this.secondFrame, viewModelScreenSETTINGS);
    }
    if ((dirtyFlags & 0xcL) != 0) {
        // 0xc means a new viewModel or a full rebind. A screen change alone does not send the view
        // model again.
        this.bottomTabBinding.setViewModel(viewModel);
    }
        // Runs every time, so the include's pending changes, including a viewModel set just above,
        // are applied in this same pass.
        this.bottomTabBinding.executePendingBindings();
  }
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeBottomTabBinding((BottomTabBinding) object, fieldId);
        case 1 :
            return onChangeViewModelScreen((LiveData<Screen>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeBottomTabBinding(BottomTabBinding BottomTabBinding, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
    }
    return false;
  }
  private boolean onChangeViewModelScreen(LiveData<Screen> ViewModelScreen, int fieldId) {
    // fieldId 0 is the whole-value change of the LiveData. It sets 0x2 and returns true so a
    // rebind follows.
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
    }
    return false;
  }
  static {
    INCLUDES = new ViewDataBinding.IncludedLayouts(4);
      // Slot 0, the root, holds include_bottom_tab_layout at slot 3. The size 4 matches the slot
      // count passed to mapBindings.
      INCLUDES.setIncludes(0, new String[] {"include_bottom_tab_layout"}, new int[] {3}, new int[] {R.layout.include_bottom_tab_layout});
  }
}
