/*
 * Base binding for a two-tab strip that selects a FaceFilter; it holds a preview listener and the
 * current face mode, and FaceTabBindingImpl implements both setters.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.face.FaceFilter;
import net.cyranor.spring.view.filter.ChangeFilterAreaActivity;

public abstract class FaceTabBinding extends ViewDataBinding {

  public final TextView firstTab;

  public final TextView secondTab;

  /**
   * Stays null until setListener runs, and each tap callback checks it for null before use.
   */
  public ChangeFilterAreaActivity.PreviewController mListener;

  public FaceFilter mFaceMode;

  public FaceTabBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView firstTab, TextView secondTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstTab = firstTab;
    this.secondTab = secondTab;
  }

  public abstract void setListener(ChangeFilterAreaActivity.PreviewController listener);

  public abstract void setFaceMode(FaceFilter faceMode);
}
