package app.ui;

import android.content.Intent;
import android.view.View;

import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.ui.SelectedPreviewActivity;
import com.zhihu.matisse.internal.ui.widget.IncapableDialog;

import net.cyranor.gallery.SpGalleryActivity;
import net.cyranor.spring.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Type 0 opens the selected-items preview; any other type toggles the "original" option.
 */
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
                SpGalleryActivity spGalleryActivity = this.gallery;
                int defaultIndex = SpGalleryActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(spGalleryActivity, "this$0");
                Intent intent = new Intent(spGalleryActivity, SelectedPreviewActivity.class);
                // The current selection and original flag are passed along so the preview opens in
                // the same state.
                intent.putExtra("extra_default_bundle", spGalleryActivity.selectedCollection.toBundle());
                intent.putExtra("extra_result_original_enable", spGalleryActivity.originalEnabled);
                // The result comes back through the gallery activity's onActivityResult under
                // request code 23.
                spGalleryActivity.startActivityForResult(intent, 23);
                return;
            }
            default:
                SpGalleryActivity spGalleryActivity2 = this.gallery;
                int defaultIndex2 = SpGalleryActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(spGalleryActivity2, "this$0");
                int oversizedCount = spGalleryActivity2.countOverOriginalSize();
                // Original mode can be toggled only when no selected item exceeds the original
                // size limit.
                if (oversizedCount <= 0) {
                    spGalleryActivity2.originalEnabled = !spGalleryActivity2.originalEnabled;
                    // The checkbox is set from the field after flipping it, so the two cannot
                    // drift apart.
                    spGalleryActivity2.getBinding().originalCheck.setChecked(spGalleryActivity2.originalEnabled);
                    // The toggle is already applied when this check throws on a missing spec.
                    if (spGalleryActivity2.spec == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("spec");
                        throw null;
                    }
                    return;
                }
                // Otherwise a dialog reports how many items are too large and what the size limit
                // is; the flag stays unchanged.
                Object[] args = new Object[2];
                args[0] = Integer.valueOf(oversizedCount);
                SelectionSpec selectionConfig2 = spGalleryActivity2.spec;
                if (selectionConfig2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("spec");
                    throw null;
                }
                args[1] = selectionConfig2.originalMaxSize;
                IncapableDialog.newInstance("", spGalleryActivity2.getString(R.string.error_over_original_count, args)).show(spGalleryActivity2.getSupportFragmentManager(), IncapableDialog.class.getName());
                return;
        }
    }
}
