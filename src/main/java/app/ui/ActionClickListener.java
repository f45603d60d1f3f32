/*
 * One click handler shared by five screens. Each constructor stores its target with a fixed type
 * code, and onClick casts the target back by that code and runs that screen's action. The gallery
 * forwards to its action handler, the diet and face resize screens go back, and the tutorial sheet
 * is dismissed. The filter area screen logs its choice and opens the matching filter screen,
 * passing the face and partition as extras with a shared-element transition on the image preview.
 */
package app.ui;

import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;

import kotlin.NoWhenBranchMatchedException;

import overlay.ImagePreview;
import overlay.TutorialBottomSheet;

import net.cyranor.gallery.SpGalleryActivity;
import net.cyranor.spring.view.filter.ChangeFilterAreaActivity;
import net.cyranor.spring.view.filter.apply.DietFilterActivity;
import net.cyranor.spring.view.filter.apply.ResizeFaceFilterActivity;
import net.cyranor.spring.view.filter.apply.SpringFilterActivity;

import app.analytics.AnalyticsLogger;
import app.face.Face;
import app.face.FaceFilter;
import app.face.Partition;
import app.face.Program;
import app.face.ResizeMode;
import app.binding.FilterAreaBinding;
import app.util.ViewUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 gallery, 1 filter area, 2 diet filter, 3 face resize
     * filter, 4 tutorial sheet. Only the constructors set it, each together with a target of the
     * matching class, so the cast in each branch holds.
     */
    public final int type;
    public final Object target;

    public ActionClickListener(TutorialBottomSheet target) {
        this.type = 4;
        this.target = target;
    }

    public ActionClickListener(SpGalleryActivity target) {
        this.type = 0;
        this.target = target;
    }

    public ActionClickListener(ChangeFilterAreaActivity target) {
        this.type = 1;
        this.target = target;
    }

    public ActionClickListener(DietFilterActivity target) {
        this.type = 2;
        this.target = target;
    }

    public ActionClickListener(ResizeFaceFilterActivity target) {
        this.type = 3;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                SpGalleryActivity spGalleryActivity = (SpGalleryActivity) this.target;
                // Fails with an exception if the target is null.
                Intrinsics.checkNotNullParameter(spGalleryActivity, "this$0");
                spGalleryActivity.onActionClick();
                return;
            }
            case 1: {
                Intent intent;
                ChangeFilterAreaActivity changeFilterAreaActivity = (ChangeFilterAreaActivity) this.target;
                Intrinsics.checkNotNullParameter(changeFilterAreaActivity, "this$0");
                FilterAreaBinding binding = changeFilterAreaActivity.binding;
                // binding and filterType are filled in after the activity is created; reading them
                // unset throws UninitializedPropertyAccessException, and the throw null after that
                // call only ends the branch for the compiler.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The preview layout's child views are hidden before the next screen is started.
                binding.imagePreviewLayout.setChildViewVisible(false);

                Program program = changeFilterAreaActivity.filterType;
                if (program == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("filterType");
                    throw null;
                }
                // The filter type picks the next screen: the spring filter with the body mode, the
                // diet filter with the face mode, or the face resize filter with no mode.
                if (program == Program.SPRING) {
                    Program program1 = changeFilterAreaActivity.filterType;
                    if (program1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("filterType");
                        throw null;
                    }
                    String label = program1.route;
                    FilterAreaBinding binding2 = changeFilterAreaActivity.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ResizeMode resizeMode = binding2.mBodyMode;
                    // Logs the filter route with the body mode's label, or null when no body mode
                    // is set.
                    AnalyticsLogger.logChangeFilterArea(changeFilterAreaActivity, label, resizeMode != null ? resizeMode.label : null);
                    intent = new Intent(changeFilterAreaActivity, SpringFilterActivity.class);
                } else if (program == Program.DIET) {
                    Program program2 = changeFilterAreaActivity.filterType;
                    if (program2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("filterType");
                        throw null;
                    }
                    String label2 = program2.route;
                    FilterAreaBinding binding3 = changeFilterAreaActivity.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    FaceFilter faceFilter = binding3.mFaceMode;
                    // Same log for the diet filter, using the face mode's label, or null when no
                    // face mode is set.
                    AnalyticsLogger.logChangeFilterArea(changeFilterAreaActivity, label2, faceFilter == null ? null : faceFilter.label);
                    intent = new Intent(changeFilterAreaActivity, DietFilterActivity.class);
                } else if (program == Program.RESIZE_FACE) {
                    Program program3 = changeFilterAreaActivity.filterType;
                    if (program3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("filterType");
                        throw null;
                    }
                    // The face resize filter is logged with its route only; its mode slot is
                    // always null.
                    AnalyticsLogger.logChangeFilterArea(changeFilterAreaActivity, program3.route, null);
                    intent = new Intent(changeFilterAreaActivity, ResizeFaceFilterActivity.class);
                } else {
                    // Any other filter type throws, so a new filter type needs a branch here.
                    throw new NoWhenBranchMatchedException();
                }
                // Every target screen gets the same two extras, under the keys face and partition,
                // read from the preview layout when the click happens.
                Pair[] keyValueArr = new Pair[2];
                FilterAreaBinding binding4 = changeFilterAreaActivity.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Face face = binding4.imagePreviewLayout.getFace();
                keyValueArr[0] = new Pair<>("face", face);
                FilterAreaBinding binding5 = changeFilterAreaActivity.binding;
                if (binding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Partition partition = binding5.imagePreviewLayout.getPartition();
                keyValueArr[1] = new Pair<>("partition", partition);
                intent.putExtras(ViewUtils.createBundle(keyValueArr));
                FilterAreaBinding binding6 = changeFilterAreaActivity.binding;
                if (binding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The preview image is the shared element, matched by its own transition name, so
                // the started screen can animate the same image in; the options bundle goes along
                // with startActivity.
                ImagePreview imagePreview = binding6.imagePreviewLayout.getImagePreview();
                FilterAreaBinding binding7 = changeFilterAreaActivity.binding;
                if (binding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                changeFilterAreaActivity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(changeFilterAreaActivity, imagePreview, binding7.imagePreviewLayout.getImagePreview().getTransitionName()).toBundle());
                return;
            }
            case 2: {
                DietFilterActivity dietFilterActivity = (DietFilterActivity) this.target;
                Intrinsics.checkNotNullParameter(dietFilterActivity, "this$0");
                dietFilterActivity.onBackPressed();
                return;
            }
            case 3: {
                ResizeFaceFilterActivity resizeFaceFilterActivity = (ResizeFaceFilterActivity) this.target;
                Intrinsics.checkNotNullParameter(resizeFaceFilterActivity, "this$0");
                resizeFaceFilterActivity.onBackPressed();
                return;
            }
            // Type 4 is the only code left after 0 to 3, so only the tutorial sheet reaches this
            // branch.
            default: {
                TutorialBottomSheet tutorialBottomSheet = (TutorialBottomSheet) this.target;
                Intrinsics.checkNotNullParameter(tutorialBottomSheet, "this$0");
                tutorialBottomSheet.dismiss();
                return;
            }
        }
    }
}
