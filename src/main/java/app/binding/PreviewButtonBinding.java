/*
 * Base binding for an image button with a text label. It holds four variables (click listener,
 * image, content description and transition name), each set through an abstract setter.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PreviewButtonBinding extends ViewDataBinding {

  public final ImageButton button;

  public final TextView label;

  public View.OnClickListener clickListener;

  public Drawable image;

  /**
   * The implementation shows it both as the button's content description and as the label text.
   */
  public String contentDescription;

  public String transitionName;

  public PreviewButtonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton button, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.label = label;
  }

  public abstract void setClickListener(View.OnClickListener clickListener);

  public abstract void setImage(Drawable image);

  public abstract void setContentDescription(String contentDescription);

  public abstract void setTransitionName(String transitionName);
}
