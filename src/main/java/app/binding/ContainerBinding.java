/*
 * Base binding for a container with two FrameLayouts and an included bottom tab binding, driven by
 * one MainViewModel variable; ContainerBindingImpl decides which frame shows.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import app.viewmodel.MainViewModel;

public abstract class ContainerBinding extends ViewDataBinding {

  public final FrameLayout firstFrame;

  public final FrameLayout secondFrame;

  public final BottomTabBinding bottomTabBinding;

  /**
   * Null until setViewModel is called.
   */
  public MainViewModel mViewModel;

  public ContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout firstFrame, FrameLayout secondFrame,
      BottomTabBinding bottomTabBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstFrame = firstFrame;
    this.secondFrame = secondFrame;
    this.bottomTabBinding = bottomTabBinding;
  }

  public abstract void setViewModel(MainViewModel viewModel);
}
