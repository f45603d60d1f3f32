/*
 * Binds the filter preview screen and passes its variables out to three included bindings: a face
 * tab strip, a body tab strip and a bottom button bar. Setters store a value, set a dirty bit and
 * request a rebind. executeBindings updates the image button directly, passes the listener and
 * modes to the tab bindings, and picks the visible tab strip from the program type. It then
 * flushes all three includes in the same pass. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each cover the includes as well as this binding.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.face.FaceFilter;
import app.face.Program;
import app.face.ResizeMode;
import app.util.ViewActions;
import net.cyranor.spring.R;
import net.cyranor.spring.view.filter.ChangeFilterAreaActivity;
import net.cyranor.spring.view.widget.ImagePreviewLayout;

/**
 * Dirty bits: 0x1 bottom button change, 0x2 listener, 0x4 description, 0x8 faceMode, 0x10 bodyMode,
 * 0x20 programType, 0x40 image, 0x80 full rebind. Each mask in executeBindings() pairs one setter
 * bit with 0x80; for example 0xc0 is image plus full rebind.
 */
public class FilterAreaBindingImpl extends FilterAreaBinding {

  public static final ViewDataBinding.IncludedLayouts INCLUDES;
  public static final SparseIntArray VIEWS_WITH_IDS;
  // included tab layouts
  public final FaceTabBinding mboundView21;
  /**
   * Body tab include at slot 5. It gets the listener and bodyMode and is shown for Program.SPRING.
   */
  public final BodyTabBinding mboundView22;

  public long mDirtyFlags = -1;

  public FilterAreaBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Eight slots: 0 rootLayout, 1 modeTabs, 2 buttonLayout, 3 imageButton, 4 and 5 the tab
    // includes, 6 the button bar include, and 7 the preview found by id.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS));
  }

  private FilterAreaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field, the button bar include at slot 0, which matches the single case in
    // onFieldChange.
    super(bindingComponent, root, 1
      , (ImageButton) bindings[3]
      , (ConstraintLayout) bindings[2]
      , (ButtonBarBindingBase) bindings[6]
      , (ConstraintLayout) bindings[0]
      , (ImagePreviewLayout) bindings[7]
      , (ConstraintLayout) bindings[1]
      );
    this.imageButton.setTag(null);
    this.buttonLayout.setTag(null);
    if (this.bottomButton != null) {
        this.bottomButton.mContainingBinding = this;
    }
    this.rootLayout.setTag(null);
    // Both tab fields must be assigned before the invalidateAll call at the end, because it calls
    // invalidateAll on each of them and on bottomButton.
    this.mboundView21 = (FaceTabBinding) bindings[4];
    if (this.mboundView21 != null) {
        this.mboundView21.mContainingBinding = this;
    }
    this.mboundView22 = (BodyTabBinding) bindings[5];
    if (this.mboundView22 != null) {
        this.mboundView22.mContainingBinding = this;
    }
    this.modeTabs.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x80 on its own matches every mask in executeBindings, and each include is then
        // invalidated too.
        mDirtyFlags = 0x80L;
    }
    this.mboundView21.invalidateAll();
    this.mboundView22.invalidateAll();
    this.bottomButton.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
      // This binding's own bits are checked first, then each include in turn; any one pending is
      // enough to return true.
      if (this.mboundView21.hasPendingBindings()) {
          return true;
      }
      if (this.mboundView22.hasPendingBindings()) {
          return true;
      }
      if (this.bottomButton.hasPendingBindings()) {
          return true;
      }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner owner) {
      super.setLifecycleOwner(owner);
      this.mboundView21.setLifecycleOwner(owner);
      this.mboundView22.setLifecycleOwner(owner);
      this.bottomButton.setLifecycleOwner(owner);
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
      boolean variableSet = true;
    if (8 == variableId) {
      setListener((ChangeFilterAreaActivity.PreviewController) variable);
    }
    else if (1 == variableId) {
      setDescription((String) variable);
    }
    else if (7 == variableId) {
      setFaceMode((FaceFilter) variable);
    }
    else if (20 == variableId) {
      setBodyMode((ResizeMode) variable);
    }
    else if (25 == variableId) {
      setProgramType((Program) variable);
    }
    else if (2 == variableId) {
      setImage((Drawable) variable);
    }
    else {
      // Any id not listed returns false. Each listed id calls its setter, and the setter sets that
      // variable's dirty bit.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDescription(String Description) {
    this.mDescription = Description;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  @Override
  public void setImage(Drawable Image) {
    this.mImage = Image;
    synchronized(this) {
        mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }
  @Override
  public void setListener(ChangeFilterAreaActivity.PreviewController Listener) {
    this.mListener = Listener;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }
  @Override
  public void setProgramType(Program ProgramType) {
    this.mProgramType = ProgramType;
    synchronized(this) {
        mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }
  @Override
  public void setBodyMode(ResizeMode BodyMode) {
    this.mBodyMode = BodyMode;
    synchronized(this) {
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }
  @Override
  public void setFaceMode(FaceFilter FaceMode) {
    this.mFaceMode = FaceMode;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    String description = mDescription;
    Drawable image = mImage;
    ChangeFilterAreaActivity.PreviewController Listener = mListener;
    Program programType = mProgramType;
    boolean programTypeSPRING = false;
    boolean programTypeDIET = false;
    ResizeMode bodyMode = mBodyMode;
    FaceFilter faceMode = mFaceMode;

    // A null program, or one other than SPRING or DIET, leaves both flags false. The same 0xa0
    // mask below uses them.
    if ((dirtyFlags & 0xa0L) != 0) {
            if (programType != null) {
                // read programType == Program.SPRING
                programTypeSPRING = programType == Program.SPRING;
                // read programType == Program.DIET
                programTypeDIET = programType == Program.DIET;
            }
    }
    if ((dirtyFlags & 0xc0L) != 0) {
        this.imageButton.setImageDrawable(image);
    }
    // 0x84 means a description change or a full rebind. The SDK check passes from API 4 (DONUT)
    // on.
    if ((dirtyFlags & 0x84L) != 0 && ViewDataBinding.getBuildSdkInt() >= Build.VERSION_CODES.DONUT) {
        this.imageButton.setContentDescription(description);
    }
    if ((dirtyFlags & 0x82L) != 0) {
        // Both tab strips get the same listener, so taps on either one reach the same
        // PreviewController.
        this.mboundView21.setListener(Listener);
        this.mboundView22.setListener(Listener);
    }
    if ((dirtyFlags & 0x88L) != 0) {
        // faceMode goes only to the face tab include. Its setFaceMode marks that include dirty and
        // requests its own rebind.
        this.mboundView21.setFaceMode(faceMode);
    }
    if ((dirtyFlags & 0xa0L) != 0) {
        // Example: SPRING passes false for the face tab root and true for the body tab root, DIET
        // does the reverse, and null passes false to both.
        ViewActions.setVisibleFlag(this.mboundView21.getRoot(), programTypeDIET);
        ViewActions.setVisibleFlag(this.mboundView22.getRoot(), programTypeSPRING);
    }
    if ((dirtyFlags & 0x90L) != 0) {
        // bodyMode goes only to the body tab include.
        this.mboundView22.setBodyMode(bodyMode);
    }
        // These run every time, so values passed to the includes above are applied now instead of
        // waiting on the includes' own rebind requests.
        this.mboundView21.executePendingBindings();
        this.mboundView22.executePendingBindings();
        this.bottomButton.executePendingBindings();
  }
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeBottomButton((ButtonBarBindingBase) object, fieldId);
    }
    return false;
  }
  private boolean onChangeBottomButton(ButtonBarBindingBase BottomButton, int fieldId) {
    // fieldId 0 is a change of the whole button bar binding. It sets 0x1 and returns true so a
    // rebind follows.
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
    }
    return false;
  }
  static {
    INCLUDES = new ViewDataBinding.IncludedLayouts(8);
    // Slot 1 (modeTabs) holds the two tab includes at slots 4 and 5. Slot 2 (buttonLayout) holds
    // the button bar at slot 6. The size 8 matches the slot count passed to mapBindings.
    INCLUDES.setIncludes(1, new String[] {"include_tab_diet_mode", "include_tab_spring_mode"}, new int[] {4, 5}, new int[] {R.layout.include_tab_diet_mode, R.layout.include_tab_spring_mode});
    INCLUDES.setIncludes(2, new String[] {"include_bottom_button"}, new int[] {6}, new int[] {R.layout.include_bottom_button});
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(R.id.imagePreviewLayout, 7);
  }
}
