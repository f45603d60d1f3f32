/*
 * Base binding for a two-tab strip with firstTab and secondTab; it holds a preview listener and
 * the current ResizeMode, and BodyTabBindingImpl implements the setters and redraws the tabs.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.face.ResizeMode;
import net.cyranor.spring.view.filter.ChangeFilterAreaActivity;

public abstract class BodyTabBinding extends ViewDataBinding {

  public final TextView firstTab;

  public final TextView secondTab;

  /**
   * Stays null until setListener runs, and each tap callback checks it for null before use.
   */
  public ChangeFilterAreaActivity.PreviewController mListener;

  public ResizeMode mBodyMode;

  public BodyTabBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView firstTab, TextView secondTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstTab = firstTab;
    this.secondTab = secondTab;
  }

  public abstract void setListener(ChangeFilterAreaActivity.PreviewController listener);

  public abstract void setBodyMode(ResizeMode bodyMode);
}
