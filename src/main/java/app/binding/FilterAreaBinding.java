/*
 * Base binding for the filter preview area: an image button, a preview layout, the mode-tab
 * container, a button layout holding an included button bar, and the root. It holds six variables
 * (description, image, listener, program type, body mode and face mode), each set through an
 * abstract setter that FilterAreaBindingImpl implements, and has getters for the first four.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.face.FaceFilter;
import app.face.Program;
import app.face.ResizeMode;
import net.cyranor.spring.view.filter.ChangeFilterAreaActivity;
import net.cyranor.spring.view.widget.ImagePreviewLayout;

public abstract class FilterAreaBinding extends ViewDataBinding {

  public final ImageButton imageButton;

  public final ConstraintLayout buttonLayout;

  /**
   * Included button bar binding. The implementation invalidates it, flushes it and gives it the
   * lifecycle owner, along with the tab includes.
   */
  public final ButtonBarBindingBase bottomButton;

  public final ConstraintLayout rootLayout;

  public final ImagePreviewLayout imagePreviewLayout;

  public final ConstraintLayout modeTabs;

  /**
   * Written by setDescription and applied as the image button's content description.
   */
  public String mDescription;

  public Drawable mImage;

  /**
   * Passed on to both tab bindings, which send their taps to it.
   */
  public ChangeFilterAreaActivity.PreviewController mListener;

  /**
   * Chooses which tab strip is visible: DIET shows the face tabs and SPRING shows the body tabs.
   */
  public Program mProgramType;

  public ResizeMode mBodyMode;

  public FaceFilter mFaceMode;

  public FilterAreaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton imageButton, ConstraintLayout buttonLayout,
      ButtonBarBindingBase bottomButton, ConstraintLayout rootLayout, ImagePreviewLayout imagePreviewLayout,
      ConstraintLayout modeTabs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageButton = imageButton;
    this.buttonLayout = buttonLayout;
    this.bottomButton = bottomButton;
    this.rootLayout = rootLayout;
    this.imagePreviewLayout = imagePreviewLayout;
    this.modeTabs = modeTabs;
  }

  public abstract void setDescription(String description);

  public abstract void setImage(Drawable image);

  public abstract void setListener(ChangeFilterAreaActivity.PreviewController listener);

  public abstract void setProgramType(Program programType);

  public abstract void setBodyMode(ResizeMode bodyMode);

  public abstract void setFaceMode(FaceFilter faceMode);

  public String getDescription() {
    return mDescription;
  }

  public Drawable getImage() {
    return mImage;
  }

  public ChangeFilterAreaActivity.PreviewController getListener() {
    return mListener;
  }

  public Program getProgramType() {
    return mProgramType;
  }
}
