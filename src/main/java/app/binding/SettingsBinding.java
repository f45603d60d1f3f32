/*
 * Binds a settings screen built from four included text-item bindings inside one container, and
 * fans a single SettingsListener out to all of them. The parent owns the four children:
 * invalidateAll(), hasPendingBindings() and executeBindings() each cover all four, so invalidating
 * or rebinding the screen reaches every item. When the listener or full-rebind bit is set,
 * executeBindings() passes the listener to every child. It assigns each child its SettingsItem
 * only on a full rebind, then runs the children's pending bindings in the same pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.cyranor.spring.R;
import app.face.SettingsItem;
import tutorial.SettingFragment;

public class SettingsBinding extends SettingsBindingBase {

    public long dirtyFlags = -1;

    public SettingsBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 is the root, 1 the items container, 2 to 5 the four included item
        // bindings, and 6 to 8 the views in viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
    }

    private SettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is passed, and onFieldChange() treats local id 0 as the tutorial item
        // binding. Slot 2 becomes tutorialItemBinding in the base class; slots 3 to 5 are the FAQ,
        // help and thanks items.
        super(bindingComponent, root, 1
                , (FrameLayout) bindings[8],
                (LinearLayout) bindings[1],
                (Toolbar) bindings[6],
                (TextView) bindings[7],
                (SettingsTextItemBinding) bindings[2]);
        itemsContainer.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        faqItemBinding = (SettingsTextItemBinding) bindings[3];
        // Setting mContainingBinding links each child to this binding, so a rebind the child
        // requests is routed through the parent.
        if (faqItemBinding != null) faqItemBinding.mContainingBinding = this;
        helpItemBinding = (SettingsTextItemBinding) bindings[4];
        if (helpItemBinding != null) helpItemBinding.mContainingBinding = this;
        thanksItemBinding = (SettingsTextItemBinding) bindings[5];
        if (thanksItemBinding != null) thanksItemBinding.mContainingBinding = this;
        if (tutorialItemBinding != null) tutorialItemBinding.mContainingBinding = this;
        root.setTag(R.id.dataBinding, this);
        // Must follow the assignment of all four item bindings, since invalidateAll() calls
        // invalidateAll() on each of them.
        invalidateAll();
    }

    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewIdMap;
    @NonNull
    public final SettingsTextItemBinding faqItemBinding;
    @NonNull
    public final SettingsTextItemBinding helpItemBinding;
    @NonNull
    public final SettingsTextItemBinding thanksItemBinding;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(9);
        // Slot 1, the container, includes four copies of the same item layout into slots 2 to 5,
        // in the order tutorial, FAQ, help and thanks, as the constructor reads them.
        includedLayouts.setIncludes(1, new String[]{"include_settings_text_item", "include_settings_text_item", "include_settings_text_item", "include_settings_text_item"}, new int[]{2, 3, 4, 5}, new int[]{R.layout.include_settings_text_item, R.layout.include_settings_text_item, R.layout.include_settings_text_item, R.layout.include_settings_text_item});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.toolbar, 6);
        viewIdMap.put(R.id.toolbar_title, 7);
        viewIdMap.put(R.id.adLayout, 8);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only the full-rebind bit is set here. The included bindings are reset by their own
            // invalidateAll() below.
            this.dirtyFlags = 4;
        }
        this.tutorialItemBinding.invalidateAll();
        this.faqItemBinding.invalidateAll();
        this.helpItemBinding.invalidateAll();
        this.thanksItemBinding.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // The binding's own flags are checked first under the lock. After that, any child with
            // pending work makes the whole screen pending, so a change inside one item counts here
            // too.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.tutorialItemBinding.hasPendingBindings()) {
            return true;
        }
        if (this.faqItemBinding.hasPendingBindings()) {
            return true;
        }
        if (this.helpItemBinding.hasPendingBindings()) {
            return true;
        }
        if (this.thanksItemBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Only id 8, the listener, is accepted; it is the id setListener() passes to
        // notifyPropertyChanged().
        if (8 == variableId) {
            setListener((SettingFragment.SettingsListener) value);
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void setListener(SettingFragment.SettingsListener listener) {
        this.listener = listener;
        synchronized(this) {
            this.dirtyFlags |= 1 << 1;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0:
            return onChangeTutorialItemBinding((SettingsTextItemBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0 marks this binding (bit 0); other ids return false. Bit 0 matches neither
     * mask in executeBindings(), so such a change leads only to the executePendingBindings() calls
     * at the end.
     */
    private boolean onChangeTutorialItemBinding(SettingsTextItemBinding tutorialItemBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1 << 0;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final SettingFragment.SettingsListener listener = this.listener;

        // Mask 6 is the listener bit or the full-rebind bit. All four children get the same
        // listener, including null.
        if ((6 & dirtyFlags) != 0) {
            this.faqItemBinding.setListener(listener);
            this.helpItemBinding.setListener(listener);
            this.thanksItemBinding.setListener(listener);
            this.tutorialItemBinding.setListener(listener);
        }

        // Only a full rebind assigns the items, so each child's SettingsItem is set once after
        // invalidateAll(). setToggleable(true) is called only for FAQ and tutorial; help and
        // thanks keep whatever their own binding holds.
        if ((4 & dirtyFlags) != 0) {
            this.faqItemBinding.setItem(SettingsItem.FAQ);
            this.faqItemBinding.setToggleable(true);
            this.helpItemBinding.setItem(SettingsItem.HELP_TRANSLATION);
            this.thanksItemBinding.setItem(SettingsItem.THANKS_TO);
            this.tutorialItemBinding.setItem(SettingsItem.TUTORIAL);
            this.tutorialItemBinding.setToggleable(true);
        }
        // The children run after the setters above, so the listener and items reach their views in
        // this same pass.
        this.tutorialItemBinding.executePendingBindings();
        this.faqItemBinding.executePendingBindings();
        this.helpItemBinding.executePendingBindings();
        this.thanksItemBinding.executePendingBindings();
    }
}
