package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import net.cyranor.spring.view.widget.ImagePreviewLayout;

/**
 * Preview screen with two seek bars, a label, a preview and an included button bar. Only
 * setProgress is declared as a setter; clickListener and progress are plain public fields.
 */
public abstract class PreviewControlBinding extends ViewDataBinding {

  public final ConstraintLayout firstLayout;

  public final ButtonBarBindingBase bottomButton;

  public final ConstraintLayout secondLayout;

  public final SeekBar firstSeekBar;

  public final ImagePreviewLayout imagePreviewLayout;

  public final SeekBar secondSeekBar;

  public final TextView progressText;

  public View.OnClickListener clickListener;

  public int progress;

  public PreviewControlBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout firstLayout, ButtonBarBindingBase bottomButton,
      ConstraintLayout secondLayout, ImageView firstImage, ImageView secondImage,
      SeekBar firstSeekBar, ImageView thirdImage, ImageView fourthImage,
      ImagePreviewLayout preview, SeekBar secondSeekBar, TextView label,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstLayout = firstLayout;
    this.bottomButton = bottomButton;
    this.secondLayout = secondLayout;
    this.firstSeekBar = firstSeekBar;
    this.imagePreviewLayout = preview;
    this.secondSeekBar = secondSeekBar;
    this.progressText = label;
  }

  public abstract void setProgress(int progress);
}
