/*
 * Click handler for the gallery screen with two actions chosen by type. Type 0 opens the preview
 * of the current selection and waits for its result. Any other type toggles the original-size
 * option, unless countOverOriginalSize reports a positive count, in which case a dialog shows that
 * count and the spec's size limit and the flag is left unchanged.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.ui.SelectedPreviewActivity;
import com.zhihu.matisse.internal.ui.widget.IncapableDialog;

import net.cyranor.gallery.SpGalleryActivity;
import net.cyranor.spring.R;

import kotlin.jvm.internal.Intrinsics;

public final class GalleryClickListener implements View.OnClickListener {
    public final SpGalleryActivity gallery;
    public final int type;

    public GalleryClickListener(SpGalleryActivity spGalleryActivity, int type) {
        this.type = type;
        this.gallery = spGalleryActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                Intrinsics.checkNotNullParameter(gallery, "this$0");
                // The preview gets the current selection as a Bundle and the current original
                // flag, so it starts from the gallery's state.
                Intent intent = new Intent(gallery, SelectedPreviewActivity.class);
                intent.putExtra(SelectedPreviewActivity.EXTRA_DEFAULT_BUNDLE, gallery.selectedCollection.toBundle());
                intent.putExtra(SelectedPreviewActivity.EXTRA_RESULT_ORIGINAL_ENABLE, gallery.originalEnabled);
                // The result comes back through the gallery activity's onActivityResult under
                // REQUEST_CODE_PREVIEW.
                gallery.startActivityForResult(intent, SpGalleryActivity.REQUEST_CODE_PREVIEW);
                return;
            }
            default:
                Intrinsics.checkNotNullParameter(gallery, "this$0");
                int oversizedCount = gallery.countOverOriginalSize();
                // A count of 0 or less flips originalEnabled and sets the checkbox to the new
                // value; a count of, say, 2 skips the toggle and shows the dialog below.
                if (oversizedCount <= 0) {
                    gallery.originalEnabled = !gallery.originalEnabled;
                    gallery.getBinding().originalCheck.setChecked(gallery.originalEnabled);
                    if (gallery.spec == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("spec");
                        throw null;
                    }
                    return;
                }
                Object[] args = new Object[2];
                args[0] = Integer.valueOf(oversizedCount);
                SelectionSpec spec = gallery.spec;
                if (spec == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("spec");
                    throw null;
                }
                // The two arguments fill the error string: the oversized count first, then the
                // spec's originalMaxSize. The dialog is added under its class name as the fragment
                // tag.
                args[1] = spec.originalMaxSize;
                IncapableDialog.newInstance("", gallery.getString(R.string.error_over_original_count, args)).show(gallery.getSupportFragmentManager(), IncapableDialog.class.getName());
                return;
        }
    }
}
