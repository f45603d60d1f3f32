/*
 * Declares the views and the view-model variable of the tab bar's binding. BottomTabBindingImpl
 * fills the fields, tracks changes and does the binding work.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.viewmodel.MainViewModel;

/**
 * The main screen's bottom tab bar: a home tab and a settings tab, driven by the view model's
 * screen.
 */
public abstract class BottomTabBinding extends ViewDataBinding {

  public final TextView homeTab;

  public final TextView settingsTab;

  /**
   * Set it through setViewModel, which in the implementation also marks it dirty and schedules a
   * rebind. Assigning the field alone does neither.
   */
  public MainViewModel mViewModel;

  public BottomTabBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView homeTab, TextView settingsTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeTab = homeTab;
    this.settingsTab = settingsTab;
  }

  public abstract void setViewModel(MainViewModel viewModel);
}
