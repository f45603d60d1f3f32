/*
 * Base binding for a preview control screen. It keeps two seek bars, a progress text, an image
 * preview, a button layout with an included button bar, and the root layout as final fields. It
 * also holds a click listener and a progress value, and exposes progress through the abstract
 * setProgress.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import net.cyranor.spring.view.widget.ImagePreviewLayout;

public abstract class PreviewControlBinding extends ViewDataBinding {

  public final ConstraintLayout buttonLayout;

  /**
   * Included button bar binding that sits inside buttonLayout.
   */
  public final ButtonBarBindingBase bottomButton;

  public final ConstraintLayout rootLayout;

  public final SeekBar facePowerSeekBar;

  public final ImagePreviewLayout imagePreviewLayout;

  public final SeekBar neckPowerSeekBar;

  public final TextView progressText;

  public View.OnClickListener clickListener;

  /**
   * An int, so it is 0 until setProgress is called.
   */
  public int progress;

  public PreviewControlBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout buttonLayout, ButtonBarBindingBase bottomButton,
      ConstraintLayout rootLayout, ImageView firstImage, ImageView secondImage,
      SeekBar facePowerSeekBar, ImageView thirdImage, ImageView fourthImage,
      ImagePreviewLayout imagePreviewLayout, SeekBar neckPowerSeekBar, TextView progressText,
      ConstraintLayout topLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonLayout = buttonLayout;
    this.bottomButton = bottomButton;
    this.rootLayout = rootLayout;
    this.facePowerSeekBar = facePowerSeekBar;
    this.imagePreviewLayout = imagePreviewLayout;
    this.neckPowerSeekBar = neckPowerSeekBar;
    this.progressText = progressText;
  }

  public abstract void setProgress(int progress);
}
