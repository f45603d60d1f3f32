/*
 * Binds the tab bar to MainViewModel.screen. Setters and LiveData changes OR bits into mDirtyFlags
 * under the lock and request a rebind. executeBindings then takes and clears the flags and
 * restyles both tabs from the current screen value. Each rebind re-registers the LiveData in slot
 * 0, so after a view-model change the new screen is observed in place of the old one. Taps return
 * through two ClickHandler instances, with ids 1 and 2, to onClick, which asks the view model to
 * select a screen.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.callback.ClickHandler;
import app.face.Screen;
import androidx.appcompat.content.res.AppCompatResources;
import app.viewmodel.MainViewModel;
import net.cyranor.spring.R;

/**
 * Dirty bits: 0x1 the screen LiveData, 0x2 viewModel, 0x4 full rebind. The tab of the current
 * screen gets the selected background; a tap selects that tab's screen in the view model.
 */
public class BottomTabBindingImpl extends BottomTabBinding implements ClickHandler.Listener {

  public final View.OnClickListener mCallback1;

  public final View.OnClickListener mCallback2;

  /**
   * This starts at -1, with every bit set. The constructor's invalidateAll replaces it with the
   * full-rebind bit alone.
   */
  public long mDirtyFlags = -1;

  public BottomTabBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Three bound views: index 0 is the root ConstraintLayout, 1 the home tab, 2 the settings tab.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
  }

  private BottomTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed local field: slot 0 is viewModel.screen.
    super(bindingComponent, root, 1, (TextView) bindings[1], (TextView) bindings[2]);
    this.homeTab.setTag(null);
    this.settingsTab.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Source id 1 is the one onClick maps to HOME; id 2 falls to SETTINGS.
    mCallback1 = new ClickHandler(this, 1);
    mCallback2 = new ClickHandler(this, 2);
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
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only variable id 26, the view model, is accepted here. Any other id returns false so that
    // the caller knows it was not handled.
    if (26 == variableId) {
      setViewModel((MainViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(MainViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(26);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only field id 0 of the screen LiveData marks the tabs dirty.
    if (localFieldId == 0 && fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Copying and clearing the flags under the lock means a change that arrives during the
      // rebind sets fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MainViewModel viewModel = mViewModel;
    LiveData<Screen> screenLiveData = null;
    Screen screen = null;

    // 0x7 covers all three bits, so any change restyles both tabs.
    if ((dirtyFlags & 0x7L) != 0) {
      if (viewModel != null) {
        screenLiveData = viewModel.screen;
      }
      // Slot 0 now follows the current LiveData, or nothing when there is no view model. A later
      // change to the LiveData sets bit 0x1 through onFieldChange.
      updateLiveDataRegistration(0, screenLiveData);
      if (screenLiveData != null) {
        screen = screenLiveData.getValue();
      }
      // With no view model or a null screen, neither tab matches, so both get the transparent
      // background and both end up unselected.
      this.homeTab.setBackground(AppCompatResources.getDrawable(this.homeTab.getContext(),
          screen == Screen.HOME ? R.drawable.tab_mode_selected : R.drawable.transparent));
      this.settingsTab.setBackground(AppCompatResources.getDrawable(this.settingsTab.getContext(),
          screen == Screen.SETTINGS ? R.drawable.tab_mode_selected : R.drawable.transparent));
      this.homeTab.setSelected(screen == Screen.HOME);
      this.settingsTab.setSelected(screen == Screen.SETTINGS);
    }
    // Click listeners are attached only on a full rebind; they read mViewModel at tap time.
    if ((dirtyFlags & 0x4L) != 0) {
      this.homeTab.setOnClickListener(mCallback1);
      this.settingsTab.setOnClickListener(mCallback2);
    }
  }

  @Override
  public final void onClick(int sourceId, View view) {
    // A tap before any view model is set does nothing.
    MainViewModel viewModel = mViewModel;
    if (viewModel != null) {
      // Any id other than 1 selects SETTINGS. select ignores a tab that is already shown, so
      // tapping the current tab sends observers nothing.
      viewModel.select(sourceId == 1 ? Screen.HOME : Screen.SETTINGS);
    }
  }
}
