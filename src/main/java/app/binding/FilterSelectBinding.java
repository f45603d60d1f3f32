/*
 * Declares the view fields and the two bindable variables of the filter selection screen, leaving
 * their setters to the concrete binding. The constructor takes views already pulled from the
 * layout, three of them as included PreviewButtonBinding children, and stores them as final
 * fields; mViewModel and mListener stay null until set.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.FilterViewModel;
import net.cyranor.spring.view.filter.SelectFilterActivity;
import net.cyranor.spring.view.widget.ImagePreviewLayout;

public abstract class FilterSelectBinding extends ViewDataBinding {
    /**
     * Supplies the LiveData read during binding and the undo and redo selection state used by the
     * click handlers.
     */
    public FilterViewModel mViewModel;
    /**
     * Receives the close, confirm and filter-launch clicks; the concrete binding skips those
     * actions while this is null.
     */
    public SelectFilterActivity.FilterLauncher mListener;
    public final ImageButton closeButton;
    public final ConstraintLayout filterButtons;
    public final PreviewButtonBinding dietButton;
    public final ImageButton confirmButton;
    public final ImagePreviewLayout imagePreview;
    public final ProgressBar progressBar;
    public final ImageButton undoButton;
    public final PreviewButtonBinding resizeFaceButton;
    public final PreviewButtonBinding springButton;
    public final ImageButton redoButton;

    /**
     * topLayout is accepted but not kept in a field.
     */
    public FilterSelectBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton closeButton
        , ConstraintLayout filterButtons
        , PreviewButtonBinding dietButton
        , ImageButton confirmButton
        , ImagePreviewLayout imagePreview
        , ProgressBar progressBar
        , ImageButton undoButton
        , PreviewButtonBinding resizeFaceButton
        , PreviewButtonBinding springButton
        , ConstraintLayout topLayout
        , ImageButton redoButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.filterButtons = filterButtons;
        this.dietButton = dietButton;
        this.confirmButton = confirmButton;
        this.imagePreview = imagePreview;
        this.progressBar = progressBar;
        this.undoButton = undoButton;
        this.resizeFaceButton = resizeFaceButton;
        this.springButton = springButton;
        this.redoButton = redoButton;
    }
    public abstract void setListener(SelectFilterActivity.FilterLauncher Listener);

    public abstract void setViewModel(FilterViewModel ViewModel);

}
