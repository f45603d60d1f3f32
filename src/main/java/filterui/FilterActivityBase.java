/*
 * Base for the filter editing screens. It owns the layout binding, the edit state shared through
 * the DI container, a filter cache key and one background processing thread. Subclasses provide
 * the preview layout. Apply actions capture the preview, then call openSelectFilter, which starts
 * the selection screen and finishes this one after the transition. Back press sets backPressed,
 * and the enter transition listener reads it to decide whether to clear the preview overlay.
 */
package filterui;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Parcelable;
import android.transition.Transition;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.databinding.ViewDataBinding;

import kotlin.jvm.functions.Function1;
import app.face.CacheKey;
import app.face.Face;
import app.face.Partition;
import app.face.Program;
import app.media.MediaUtils;
import app.render.FilterThread;
import app.ui.MultiClickListener;
import app.util.ViewBindingFactory;
import base.BaseActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import delegates.BindingDelegate;
import kotlin.reflect.KProperty;
import net.cyranor.spring.view.filter.SelectFilterActivity;
import net.cyranor.spring.view.widget.ImagePreviewLayout;
import overlay.ImagePreview;
import androidx.core.app.ActivityCompat;
import viewmodel.FilterSelection;

/**
 * T is the data-binding type made from the layout id passed to the constructor. getBinding casts
 * to it without checking.
 */
public abstract class FilterActivityBase<T extends ViewDataBinding> extends BaseActivity {

    /**
     * Holds one property reference for "binding". It is filled by the static initializer and used
     * as the key when reading bindingDelegate.
     */
    public static final KProperty[] bindingProperties;
    public final BindingDelegate bindingDelegate;

    /**
     * Set in onBackPressed. Once it is true, a finishing enter transition no longer clears the
     * preview overlay.
     */
    public boolean backPressed;

    /**
     * Resolves the FilterSelection on first use, under a lock, so every call to getEditState
     * returns the same instance.
     */
    public final Lazy viewModelLazy;
    /**
     * Each screen gets its own key. Apply callbacks pass it to FilterSelection.applyFilter.
     */
    public final CacheKey filter = new CacheKey();
    /**
     * Stays null until the first call to runFaceProcessing creates it.
     */
    public FilterThread processingThread;

    /**
     * Neither the edit state nor the binding is made here. Both are created lazily on first
     * access.
     */
    public FilterActivityBase(int layoutID) {
        this.viewModelLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
                new ViewModelResolver(this, null, null));
        this.bindingDelegate = ViewBindingFactory.viewBinding(layoutID);
    }

    /**
     * The view is made visible before the animation starts; otherwise the alpha change would not
     * be seen. The fade runs from the current alpha up to 1 over 200 ms.
     */
    public final void fadeInView(View v) {
        v.setVisibility(View.VISIBLE);

        v.animate()
                .alpha(1.0F)
                .setDuration(200L)
                .setInterpolator(new AccelerateInterpolator())
                .start();
    }

    /**
     * Only alpha goes to 0; visibility is left alone. The view keeps its space and stays VISIBLE,
     * so a later fadeInView simply raises alpha again.
     */
    public final void fadeOutView(View v) {
        v.animate()
                .alpha(0.0F)
                .setDuration(200L)
                .setInterpolator(new AccelerateInterpolator())
                .start();
    }

    /**
     * Reloads the last cached filter result into the given layout. Nothing happens if the edit
     * state has no cached key or the key builds no path.
     */
    public final void restorePreview(ImagePreviewLayout layout) {
        CacheKey cacheKey = this.getEditState().getCachedFilter();
        if (cacheKey != null) {
            String path = cacheKey.buildCacheKey();
            if (path != null) {
                Bitmap bitmap = MediaUtils.loadBitmap(this, path);
                layout.setPreviewBitmap(bitmap, true);
            }
        }
    }

    /**
     * Used by onBackPressed and by the enter transition listener, so it must return a layout once
     * onCreate has run.
     */
    public abstract ImagePreviewLayout getPreviewLayout();

    /**
     * Creates the thread only on first use. Later calls hand the same thread to block, and a thread
     * that already runs is not started again.
     */
    public final void runFaceProcessing(Bitmap faceCanvasBitmap, Bitmap faceBitmap, Program filterType, Function1<? super FilterThread, Unit> block) {
        Intrinsics.checkNotNullParameter(faceCanvasBitmap, "faceCanvasBitmap");
        Intrinsics.checkNotNullParameter(faceBitmap, "faceBitmap");
        Intrinsics.checkNotNullParameter(filterType, "filterType");
        Intrinsics.checkNotNullParameter(block, "block");

        if (processingThread == null) {
            // The canvas draws into faceCanvasBitmap, so the thread's output ends up in that
            // bitmap.
            FilterThread thread = new FilterThread(this, new Canvas(faceCanvasBitmap), faceBitmap, filterType);
            // As a daemon, the thread does not keep the process alive on its own.
            thread.setDaemon(true);
            processingThread = thread;
        }

        FilterThread existing = processingThread;
        Intrinsics.checkNotNull(existing);
        block.invoke(existing);

        // Read again because block may replace or clear processingThread. If cleared, or already
        // started, nothing is started.
        FilterThread active = processingThread;
        if (active != null && active.getState() == Thread.State.NEW) {
            // running is set before start, so the thread sees it set from its very first step.
            active.running = true;
            active.start();
        }
    }

    /**
     * Sends a broadcast first, then starts the selection screen with a shared-element animation on
     * the given view.
     */
    public final void openSelectFilter(View view) {
        Intrinsics.checkNotNullParameter(view, "view");

        Intent backgroundIntent = new Intent("action_gallery_bg");
        this.sendBroadcast(backgroundIntent);

        // The view's transition name becomes the shared-element name; the target screen must use
        // the same name to match.
        Bundle bundle = ActivityOptions.makeSceneTransitionAnimation(this, view, view.getTransitionName()).toBundle();
        Intent intent = new Intent(this, SelectFilterActivity.class);

        Intrinsics.checkNotNullParameter(intent, "$this$launchActivity");

        // CLEAR_TOP means an existing selection screen in the task is brought forward and the
        // activities above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent, bundle);

        // This screen closes after the exit transition, not at once.
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public void onBackPressed() {
        this.backPressed = true;
        ImagePreviewLayout layout = this.getPreviewLayout();
        layout.captureBitmap(new BackPressCaptureCallback(layout));
        ActivityCompat.finishAfterTransition(this);
    }

    @SuppressWarnings("unchecked")
    public final T getBinding() {
        // bindingProperties[0] is the "binding" reference set up in the static block.
        return (T) this.bindingDelegate.getValue(this, bindingProperties[0]);
    }

    public final FilterSelection getEditState() {
        // The first call triggers ViewModelResolver.
        return (FilterSelection) this.viewModelLazy.getValue();
    }

    /**
     * Returns null when the "face" extra is missing or is not a Face.
     */
    public final Face getFaceExtra(Intent intent) {
        Parcelable parcelableExtra = intent.getParcelableExtra("face");
        return parcelableExtra instanceof Face ? (Face) parcelableExtra : null;
    }

    /**
     * Returns null when the "partition" extra is missing or is not a Partition.
     */
    public final Partition getPartitionExtra(Intent intent) {
        Parcelable parcelableExtra = intent.getParcelableExtra("partition");
        return parcelableExtra instanceof Partition ? (Partition) parcelableExtra : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A MultiClickListener for this activity is bound to binding variable id 3, so the
        // layout's click handlers route through it.
        this.getBinding().setVariable(3, new MultiClickListener(this));

        Transition sharedElementEnterTransition = this.getWindow().getSharedElementEnterTransition();
        Intrinsics.checkNotNullExpressionValue(sharedElementEnterTransition, "window.sharedElementEnterTransition");
        sharedElementEnterTransition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionEnd(Transition transition) {
                Intrinsics.checkNotNullParameter(transition, "transition");

                // The overlay is cleared only when the transition ends without a back press. The
                // preview's child views are then shown.
                if (!backPressed) {
                    // clear image preview
                    ImagePreview overlayView = getPreviewLayout().getImagePreview();
                    overlayView.hasChanges = false;
                    overlayView.setImageBitmap(null);
                    overlayView.invalidate();

                    FilterActivityBase.this.getPreviewLayout().setChildViewVisible(true);
                }
            }

            @Override
            public void onTransitionCancel(Transition transition) {
                Intrinsics.checkNotNullParameter(transition, "transition");
            }

            @Override
            public void onTransitionPause(Transition transition) {
                Intrinsics.checkNotNullParameter(transition, "transition");
            }

            @Override
            public void onTransitionResume(Transition transition) {
                Intrinsics.checkNotNullParameter(transition, "transition");
            }

            @Override
            public void onTransitionStart(Transition transition) {
                Intrinsics.checkNotNullParameter(transition, "transition");
            }
        });

    }

    static {
        // Builds the property reference that getBinding passes to the delegate. It names the
        // binding getter of this class.
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl bindingReference = new PropertyReference1Impl(
                FilterActivityBase.class,
                "binding", "getBinding()Landroidx/databinding/ViewDataBinding;",
                0);
        properties[0] = Reflection.property1(bindingReference);
        bindingProperties = properties;
    }
}
