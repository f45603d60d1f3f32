/*
 * Drives the filter selection screen: it maps twelve slots from the layout, wires seven buttons to
 * one click callback, and reflects three Boolean LiveData values of the view model as progress
 * visibility and button enabled states. Clicks arrive at onCallbackClick with a per-button id.
 * Close and confirm go to the listener, the three filter buttons launch a Program through it, and
 * undo and redo move items between the selection's two stacks and then republish the name and
 * enabled flags through the view model's LiveData. Those LiveData writes come back through
 * onFieldChange as dirty bits, and executeBindings applies only the parts whose bits are set. The
 * three included preview buttons are invalidated, given the lifecycle owner and executed together
 * with this binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.callback.ClickHandler;
import viewmodel.FilterSelection;
import app.model.FilterItem;
import app.face.Program;
import androidx.appcompat.content.res.AppCompatResources;
import app.util.ViewActions;
import app.viewmodel.FilterViewModel;
import net.cyranor.spring.R;
import net.cyranor.spring.view.filter.SelectFilterActivity;
import net.cyranor.spring.view.widget.ImagePreviewLayout;

public class FilterSelectBindingImpl extends FilterSelectBinding implements ClickHandler.ClickCallback {

    /**
     * Slot 5, the filterButtons layout, holds three includes of widget_button_bottom_circle whose
     * bindings land in slots 7, 8 and 9, cast below to the diet, spring and resize-face buttons.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only topLayout and the preview layout are found by id alone, in slots 10 and 11.
     */
    public static final SparseIntArray sViewsWithIds;

    // Bits 0x1-0x20 track the observed fields, 0x40 the listener, 0x80 the view model, 0x100 a full rebind.
    public long mDirtyFlags = -1L;
    /**
     * Built once in the constructor and attached on a full rebind; each wraps a source id that
     * onCallbackClick switches on.
     */
    public final View.OnClickListener resizeFaceClick;
    public final View.OnClickListener dietClick;
    public final View.OnClickListener undoClick;
    public final View.OnClickListener springClick;
    public final View.OnClickListener confirmClick;
    public final View.OnClickListener redoClick;
    public final View.OnClickListener closeClick;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(
                5,
                new String[]{"widget_button_bottom_circle", "widget_button_bottom_circle", "widget_button_bottom_circle"},
                new int[]{7, 8, 9},
                new int[]{R.layout.widget_button_bottom_circle, R.layout.widget_button_bottom_circle, R.layout.widget_button_bottom_circle}
        );
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topLayout, 10);
        sViewsWithIds.put(R.id.imagePreviewLayout, 11);
    }

    public FilterSelectBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FilterSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields are observed: the three LiveData values and the three included buttons,
        // as indexed in onFieldChange.
        super(bindingComponent, root, 6
        , (ImageButton) bindings[1]
        , (ConstraintLayout) bindings[5]
        , (PreviewButtonBinding) bindings[7]
        , (ImageButton) bindings[4]
        , (ImagePreviewLayout) bindings[11]
        , (ProgressBar) bindings[6]
        , (ImageButton) bindings[3]
        , (PreviewButtonBinding) bindings[9]
        , (PreviewButtonBinding) bindings[8]
        , (ConstraintLayout) bindings[10]
        , (ImageButton) bindings[2]
        );
        closeButton.setTag(null);
        filterButtons.setTag(null);
        // Each included button is linked to this binding so its rebind requests run through this
        // one.
        ViewDataBinding dietButtonBinding = this.dietButton;
        if (dietButtonBinding != null) {
            dietButtonBinding.mContainingBinding = this;
        }
        confirmButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        progressBar.setTag(null);
        undoButton.setTag(null);
        ViewDataBinding resizeFaceButtonBinding = this.resizeFaceButton;
        if (resizeFaceButtonBinding != null) {
            resizeFaceButtonBinding.mContainingBinding = this;
        }
        ViewDataBinding springButtonBinding = this.springButton;
        if (springButtonBinding != null) {
            springButtonBinding.mContainingBinding = this;
        }
        redoButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The ids 1 to 7 here must stay in step with the cases of onCallbackClick; a mismatch
        // would make a button run another button's action.
        resizeFaceClick = new ClickHandler(this, 7);
        dietClick = new ClickHandler(this, 5);
        undoClick = new ClickHandler(this, 3);
        springClick = new ClickHandler(this, 6);
        confirmClick = new ClickHandler(this, 4);
        redoClick = new ClickHandler(this, 2);
        closeClick = new ClickHandler(this, 1);
        // Comes after the handlers are built, since the full rebind pass attaches them to the
        // buttons.
        invalidateAll();
    }

    @Override
    public final void onCallbackClick(int sourceId, View view) {
        // launcher and type are set only by cases 5 to 7, which break out to the shared launch
        // call at the end; every other case returns first.
        SelectFilterActivity.FilterLauncher launcher;
        Program type;
        switch (sourceId) {
            case 1:
                {
                    SelectFilterActivity.FilterLauncher listener = mListener;
                    if (listener != null) {
                        // Closes the hosting activity.
                        listener.getActivity().finish();
                    }
                    return;
                }
            case 2:
                {
                    // Redo does nothing without a view model.
                    FilterViewModel viewModel = mViewModel;
                    if (viewModel != null) {
                        FilterSelection selection = viewModel.selection;
                        boolean moved = true;
                        // Redo moves the top of redoStack back onto undoStack only when redoStack
                        // is non-empty and canRedo also holds; otherwise moved stays false and the
                        // filter name is left unchanged.
                        if (!selection.redoStack.isEmpty() && selection.canRedo()) {
                            selection.undoStack.push(selection.redoStack.pop());
                        } else {
                            moved = false;
                        }
                        if (moved) {
                            androidx.lifecycle.MutableLiveData<String> filterName = viewModel.filterName;
                            FilterItem current = viewModel.selection.current();
                            // Publishes the name of the item the selection now points at, or null
                            // when current returns none.
                            filterName.setValue(current != null ? current.getName() : null);
                        }
                        // These flags are refreshed and redoEvent fired even when nothing moved,
                        // so the buttons follow the stacks after every tap; confirmEnabledLiveData
                        // takes canRedo, and executeBindings applies it to both the confirm and
                        // redo buttons.
                        viewModel.confirmEnabledLiveData.setValue(viewModel.selection.canRedo());
                        viewModel.undoEnabledLiveData.setValue(viewModel.selection.canUndo());
                        // A null value still reaches the active observers of redoEvent.
                        viewModel.redoEvent.setValue(null);
                    }
                    return;
                }
            case 3:
                {
                    FilterViewModel viewModel = mViewModel;
                    if (viewModel != null) {
                        FilterSelection selection = viewModel.selection;
                        boolean moved = true;
                        // Undo mirrors redo but needs only a non-empty undoStack. Example: with
                        // undoStack [A, B] and an empty redoStack, undo leaves [A] and [B], and
                        // canRedo and canUndo are then read again from those stacks.
                        if (!selection.undoStack.isEmpty()) {
                            selection.redoStack.push(selection.undoStack.pop());
                        } else {
                            moved = false;
                        }
                        if (moved) {
                            androidx.lifecycle.MutableLiveData<String> filterName = viewModel.filterName;
                            FilterItem current = viewModel.selection.current();
                            filterName.setValue(current != null ? current.getName() : null);
                        }
                        viewModel.confirmEnabledLiveData.setValue(viewModel.selection.canRedo());
                        viewModel.undoEnabledLiveData.setValue(viewModel.selection.canUndo());
                        viewModel.undoEvent.setValue(null);
                    }
                    return;
                }
            case 4:
                {
                    SelectFilterActivity.FilterLauncher listener = mListener;
                    if (listener != null) {
                        // Confirm is handed entirely to the listener.
                        listener.confirm();
                    }
                    return;
                }
            case 5:
                // Example: the diet button carries id 5, so a tap picks Program.DIET and ends in
                // launcher.launch(view, Program.DIET); with no listener set the tap does nothing.
                launcher = mListener;
                if (launcher != null) {
                    type = Program.DIET;
                    break;
                }
                return;
            case 6:
                launcher = mListener;
                if (launcher != null) {
                    type = Program.SPRING;
                    break;
                }
                return;
            case 7:
                launcher = mListener;
                if (launcher != null) {
                    type = Program.RESIZE_FACE;
                    break;
                }
                return;
            // Unknown source ids are ignored.
            default:
                return;
        }
        launcher.launch(view, type);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only the full-rebind bit remains, so the next pass re-reads every LiveData and
            // reattaches all static content.
            mDirtyFlags = 0x100L;
        }
        dietButton.invalidateAll();
        springButton.invalidateAll();
        resizeFaceButton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any included button keeps this binding pending too.
        if (dietButton.hasPendingBindings()) {
            return true;
        }
        if (springButton.hasPendingBindings()) {
            return true;
        }
        if (resizeFaceButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index the object was registered under: 0, 2 and 3 come from
        // updateLiveDataRegistration in executeBindings, while 1, 4 and 5 are the included
        // buttons.
        switch (localFieldId) {
        case 0 :
            return onChangeProgress(((LiveData) object), fieldId);
        case 1 :
            return onChangeDietButton(((PreviewButtonBinding) object), fieldId);
        case 2 :
            return onChangeUndoEnabled(((LiveData) object), fieldId);
        case 3 :
            return onChangeConfirmEnabled(((LiveData) object), fieldId);
        case 4 :
            return onChangeResizeFaceButton(((PreviewButtonBinding) object), fieldId);
        case 5 :
            return onChangeSpringButton(((PreviewButtonBinding) object), fieldId);
        }
        return false;
    }
    /**
     * Field id 0 is the whole-object change that LiveData updates report; it raises bit 0x1 so the
     * progress block runs again.
     */
    private boolean onChangeProgress(LiveData Progress, int fieldId) {
        switch (fieldId) {
        case 0: {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        }
        return false;
    }
    private boolean onChangeDietButton(PreviewButtonBinding dietButton, int fieldId) {
        switch (fieldId) {
        case 0: {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        }
        return false;
    }
    private boolean onChangeUndoEnabled(LiveData UndoEnabled, int fieldId) {
        switch (fieldId) {
        case 0: {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        }
        return false;
    }
    private boolean onChangeConfirmEnabled(LiveData ConfirmEnabled, int fieldId) {
        switch (fieldId) {
        case 0: {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        }
        return false;
    }
    private boolean onChangeResizeFaceButton(PreviewButtonBinding resizeFaceButton, int fieldId) {
        switch (fieldId) {
        case 0: {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        }
        return false;
    }
    private boolean onChangeSpringButton(PreviewButtonBinding springButton, int fieldId) {
        switch (fieldId) {
        case 0: {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on to each included button so any LiveData they bind follows the same
        // lifecycle.
        dietButton.setLifecycleOwner(lifecycleOwner);
        springButton.setLifecycleOwner(lifecycleOwner);
        resizeFaceButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setListener(SelectFilterActivity.FilterLauncher Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // 8 is the same id that setVariable routes to setListener.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setViewModel(FilterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x80 is part of all three LiveData masks, so setting a view model makes each
            // LiveData be read and registered again from the new model.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case 8 :
                setListener((SelectFilterActivity.FilterLauncher) variable);
                return true;
            case 26 :
                setViewModel((FilterViewModel) variable);
                return true;
        }
        return false;
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps bits raised during this pass for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData viewModelProgress = null;
        LiveData viewModelUndoEnabledLiveData = null;
        LiveData viewModelConfirmEnabledLiveData = null;
        boolean progressVisible = false;
        boolean undoEnabled = false;
        boolean confirmEnabled = false;
        FilterViewModel viewModel = this.mViewModel;

        // 0x181 is the full bit 0x100, the view model bit 0x80 and the progress bit 0x1; in the
        // same way 0x184 uses the undo bit 0x4 and 0x188 the confirm bit 0x8.
        if ((dirtyFlags & 0x181L) != 0) {
            if (viewModel != null) {
                viewModelProgress = viewModel.progress;
            }
            // Registering as field 0 replaces any earlier observation in that slot, so a swapped
            // view model stops driving this view.
            updateLiveDataRegistration(0, viewModelProgress);
            // safeUnbox turns a missing LiveData or a null value into false, so progressVisible
            // stays false until a true value arrives.
            progressVisible = ViewDataBinding.safeUnbox(viewModelProgress != null ? (Boolean) viewModelProgress.getValue() : null);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            if (viewModel != null) {
                viewModelUndoEnabledLiveData = viewModel.undoEnabledLiveData;
            }
            updateLiveDataRegistration(2, viewModelUndoEnabledLiveData);
            undoEnabled = ViewDataBinding.safeUnbox(viewModelUndoEnabledLiveData != null ? (Boolean) viewModelUndoEnabledLiveData.getValue() : null);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            if (viewModel != null) {
                viewModelConfirmEnabledLiveData = viewModel.confirmEnabledLiveData;
            }
            updateLiveDataRegistration(3, viewModelConfirmEnabledLiveData);
            confirmEnabled = ViewDataBinding.safeUnbox(viewModelConfirmEnabledLiveData != null ? (Boolean) viewModelConfirmEnabledLiveData.getValue() : null);
        }
        // Listeners, icons, content descriptions and transition names depend on no variable, so
        // they are set only on a full rebind.
        if ((dirtyFlags & 0x100L) != 0) {
            ViewActions.setOnClickListenerSafe(this.closeButton, this.closeClick);
            this.dietButton.setClickListener(this.dietClick);
            this.dietButton.setImage(AppCompatResources.getDrawable(mRoot.getContext(), R.drawable.ico_filter_diet));
            this.dietButton.setContentDescription(mRoot.getResources().getString(R.string.diet));
            this.dietButton.setTransitionName(mRoot.getResources().getString(R.string.diet_button_transition));
            ViewActions.setOnClickListenerSafe(this.confirmButton, this.confirmClick);
            ViewActions.setOnClickListenerSafe(this.undoButton, this.undoClick);
            this.resizeFaceButton.setClickListener(this.resizeFaceClick);
            this.resizeFaceButton.setImage(AppCompatResources.getDrawable(mRoot.getContext(), R.drawable.ico_filter_smallface));
            this.resizeFaceButton.setContentDescription(mRoot.getResources().getString(R.string.smallface));
            this.resizeFaceButton.setTransitionName(mRoot.getResources().getString(R.string.resize_face_button_transition));
            this.springButton.setClickListener(this.springClick);
            this.springButton.setImage(AppCompatResources.getDrawable(mRoot.getContext(), R.drawable.ico_filter_stretch));
            this.springButton.setContentDescription(mRoot.getResources().getString(R.string.stretch));
            this.springButton.setTransitionName(mRoot.getResources().getString(R.string.spring_button_transition));
            ViewActions.setOnClickListenerSafe(this.redoButton, this.redoClick);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            // Both the confirm and redo buttons take their enabled state from
            // confirmEnabledLiveData, which the undo and redo handlers fill from canRedo.
            this.confirmButton.setEnabled(confirmEnabled);
            this.redoButton.setEnabled(confirmEnabled);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            ViewActions.setVisibleFlag(this.progressBar, progressVisible);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            this.undoButton.setEnabled(undoEnabled);
        }
        // The included buttons run their pending bindings within this pass, after receiving their
        // images and listeners above.
        dietButton.executePendingBindings();
        springButton.executePendingBindings();
        resizeFaceButton.executePendingBindings();
    }
}
