/*
 * Hosts the screen where a photo is edited with a chain of filters and then saved. The content URI
 * comes from the launching intent or, failing that, from the value the view model saved earlier.
 * onCreate wires the data binding and observes the view model's LiveData to swap preview bitmaps,
 * block touches while loading, log undo and redo, and open the completion screen. FilterLauncher
 * opens the per-filter area screen and, after a media permission check, starts the download
 * coroutine. renderFilterChain draws the filters one after another, each step's output feeding the
 * next.
 */
package net.cyranor.spring.view.filter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.ComponentActivity;
import org.koin.androidx.viewmodel.ext.android.GetViewModelFactoryKt;
import org.koin.androidx.viewmodel.ViewModelOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import kotlinx.coroutines.BuildersKt;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.binding.FilterSelectBinding;
import kotlin.jvm.functions.Function0;
import app.face.CacheKey;
import app.face.Face;
import app.face.Program;
import app.media.FilterMenuItem;
import app.media.MediaUtils;
import app.util.CoroutineBitmapUtils;
import androidx.lifecycle.LiveDataKt;
import app.util.ViewUtils;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import app.analytics.AnalyticsLogger;

import filterui.FilterActivityBase;

import graphics.BitmapUtils;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import app.viewmodel.FilterViewModel;

import net.cyranor.spring.R;
import net.cyranor.spring.view.CompleteActivity;
import net.cyranor.spring.view.widget.ImagePreviewLayout;

import bundle.BundleBuilder;

import overlay.ImagePreview;

import touch.FaceProcessingCallback;
import touch.PreviewTouchListener;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import org.koin.core.scope.Scope;

import org.koin.core.qualifier.Qualifier;

public final class SelectFilterActivity extends FilterActivityBase<FilterSelectBinding> {
    /**
     * Lazily built on the first getViewModel call from the Koin factory and this activity's
     * ViewModelStore, so the same FilterViewModel survives configuration changes.
     */
    private final Lazy viewModel;
    public final FilterLauncher filterLauncher;
    /**
     * Filled in onCreate from the intent extra or the saved value; if neither exists it stays
     * unset and the activity finishes.
     */
    public Uri contentUri;
    /**
     * Starts true so the first onResume after creation skips refresh; that first refresh comes
     * from the preview's layout callback instead. Later resumes, such as returning from another
     * screen, do refresh.
     */
    public boolean skipNextResume;
    /**
     * Maps each thumbnail key to its loaded bitmap; both thumbnail observers read and fill it, and
     * the shown code never removes entries, so bitmaps stay for the activity's lifetime.
     */
    public final Map<String, Bitmap> thumbnailCache;

    public SelectFilterActivity() {
        super(R.layout.activity_select_filter);
        Scope scope = AndroidKoinScopeExtKt.getKoinScope(this);
        final ViewModelStoreOwner owner = this;
        final Qualifier nodeRef = null;
        final Function0 successCallback = null;
        // Supplies the Koin view-model factory for FilterViewModel, resolved in the scope captured
        // above with the store owner taken from this activity.
        final class ViewModelFactoryBlock extends Lambda implements Function0 {
            final ViewModelStoreOwner owner;
            final Scope scope;

            @Override
            public Object invoke() {
                return GetViewModelFactoryKt.getViewModelFactory(() -> ViewModelOwner.Companion.from(owner), Reflection.getOrCreateKotlinClass(FilterViewModel.class), null, null, null, scope);
            }

            public ViewModelFactoryBlock(ViewModelStoreOwner owner, Qualifier nodeRef, Function0 successCallback, Scope scope) {
                super(0);
                this.owner = owner;
                this.scope = scope;
            }
        }
        final ViewModelFactoryBlock viewModelFactoryBlock = new ViewModelFactoryBlock(owner, nodeRef, successCallback, scope);
        // Returns the activity's own ViewModelStore, so the view model is kept in the standard
        // per-activity store.
        final class ViewModelStoreProvider extends Lambda implements Function0 {
            final ComponentActivity host;

            @Override
            public Object invoke() {
                ViewModelStore viewModelStore = host.getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
                return viewModelStore;
            }

            public ViewModelStoreProvider(ComponentActivity host) {
                super(0);
                this.host = host;
            }
        }
        // Pairs the store provider and the factory block; nothing is created until getValue is
        // first called.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(FilterViewModel.class), new ViewModelStoreProvider(this), viewModelFactoryBlock);
        this.filterLauncher = new FilterLauncher();
        this.skipNextResume = true;
        this.thumbnailCache = new LinkedHashMap<>();
    }

    @Override
    public ImagePreviewLayout getPreviewLayout() {
        ImagePreviewLayout imagePreviewLayout = getBinding().imagePreview;
        Intrinsics.checkNotNullExpressionValue(imagePreviewLayout, "binding.imagePreviewLayout");
        return imagePreviewLayout;
    }

    /**
     * Applies the filters from filterIndex onward: each step draws into a new bitmap that becomes
     * the next step's input, and the last step hands its bitmap to onComplete. With three filters
     * and index 0, non-face filters give calls at 0, 1 and 2, then onComplete. For a face filter
     * with a program, the index, last-filter flag and onComplete go to FaceProcessingCallback
     * instead of continuing here.
     */
    public final void renderFilterChain(Bitmap bitmap, int filterIndex, Function1<? super Bitmap, Unit> onComplete) {
        // The filters are copied to a list to be indexed; filterIndex must lie in 0 to size minus
        // one, or get throws.
        CacheKey filter = CollectionsKt.toList(getEditState().filters).get(filterIndex);
        // With three filters only index 2 counts as last.
        boolean isLastFilter = (filterIndex == getEditState().filters.size() - 1);

        // 1. Initialize overlay for the current filter step
        ImagePreview overlay = new ImagePreview(this);
        Intrinsics.checkNotNullExpressionValue(filter, "filter");
        // Cleared so the overlay draws only this step's source and keeps no cached result from
        // elsewhere.
        overlay.hasChanges = false;
        overlay.cachedResult = null;
        overlay.sourceBitmap = bitmap;
        // The draw area starts at the source size, e.g. a 1200 by 900 bitmap gives Rect(0, 0,
        // 1200, 900).
        overlay.drawRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        overlay.setFilter(filter);
        if (filter.partition != null) {
            // A filter with a region is drawn over the overlay's full size
            Rect rect = overlay.drawRect;
            rect.right = overlay.viewWidth;
            rect.bottom = overlay.viewHeight;
        }

        // The result takes drawRect's size: the source size normally, or the overlay's view width
        // and height when the filter has a partition.
        Bitmap resultBitmap = Bitmap.createBitmap(overlay.drawRect.width(), overlay.drawRect.height(), Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(resultBitmap, "createBitmap(\n          \u2026g.ARGB_8888\n            )");

        Face face = filter.face;
        if (face != null) {
            // 2. Extract the face region from the bitmap
            Bitmap facePart = CoroutineBitmapUtils.cropFace(face, bitmap);
            // A mutable copy is drawn on, while the untouched crop is also handed to
            // runFaceProcessing as the original.
            Bitmap mutableFaceBitmap = BitmapUtils.copyMutable(facePart);

            overlay.setFaceDrawingBitmap(mutableFaceBitmap);
            // The destination rect places the processed face back at its position in the full
            // bitmap.
            overlay.setFaceDstRect(CoroutineBitmapUtils.getFaceRect(face, bitmap));
            Program program = filter.program;
            if (program != null) {
                FaceProcessingCallback faceProcessingCallback = new FaceProcessingCallback(
                        face, this, overlay, resultBitmap,
                        isLastFilter, filterIndex, onComplete
                );

                // The callback holds what is needed to finish this step: the result bitmap, the
                // overlay, the chain position and onComplete.
                runFaceProcessing(mutableFaceBitmap, facePart, program, faceProcessingCallback);
            }
        } else {
            // Direct drawing and moving to the next filter in the chain
            overlay.draw(new Canvas(resultBitmap));
            if (!isLastFilter) {
                // Recursion depth grows by one per filter left in the chain.
                renderFilterChain(resultBitmap, filterIndex + 1, onComplete);
            } else {
                onComplete.invoke(resultBitmap);
            }
        }
    }

    public final FilterViewModel getViewModel() {
        // The first call here creates the view model through the lazy set up in the constructor.
        return (FilterViewModel) viewModel.getValue();
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // An intent extra wins over any saved value and is stored in the selection, so a later
        // launch without the extra can restore it.
        if (getIntent().hasExtra("content_uri")) {
            final String uriText = getIntent().getStringExtra("content_uri");
            if (uriText != null) {
                FilterViewModel viewModel = getViewModel();
                Objects.requireNonNull(viewModel);
                viewModel.selection.saveContentUri(uriText);
                Uri uri = Uri.parse(uriText);
                Intrinsics.checkNotNullExpressionValue(uri, "parse(it)");
                contentUri = uri;
            }
            // finish() does not end this method; the binding and observer setup below still runs
            // in this call.
            if (uriText == null) {
                finish();
            }
        } else {
            // Without the extra, the URI saved by an earlier launch is used.
            final String savedUri = getViewModel().selection.loadContentUri();
            if (savedUri != null) {
                Uri uri = Uri.parse(savedUri);
                Intrinsics.checkNotNullExpressionValue(uri, "parse(it)");
                contentUri = uri;
            }
            if (savedUri == null) {
                finish();
            }
        }
        final FilterSelectBinding binding = getBinding();
        // A lifecycle owner lets the binding's LiveData expressions update the views.
        binding.setLifecycleOwner(this);
        binding.setViewModel(getViewModel());
        binding.setListener(filterLauncher);
        final class LayoutReadyAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                SelectFilterActivity.this.getViewModel().refresh();
                return Unit.INSTANCE;
            }

            public LayoutReadyAction() {
                super(0);
            }
        }
        // The first refresh waits until the preview layout reports a global layout pass; this
        // pairs with skipNextResume skipping the first onResume.
        binding.imagePreview.setDidGlobalLayout(new LayoutReadyAction());
        binding.imagePreview.getImagePreview().setOnTouchListener(new PreviewTouchListener(this));
        final class ShowTempThumbnail extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                // Each value of tempThumbnail is a cache key; a missing bitmap is loaded once and
                // kept.
                String key = (String) o;
                Intrinsics.checkNotNullParameter(key, "it");
                ImagePreviewLayout previewLayout = SelectFilterActivity.this.getBinding().imagePreview;
                SelectFilterActivity activity = SelectFilterActivity.this;
                // Shows the bitmap stored under the observed key, the photo before the compared step.
                Bitmap bitmap = activity.thumbnailCache.get(key);
                if (bitmap == null) {
                    bitmap = MediaUtils.loadBitmap(activity, key);
                    activity.thumbnailCache.put(key, bitmap);
                }
                previewLayout.setPreviewBitmap(bitmap, false);
                return Unit.INSTANCE;
            }

            public ShowTempThumbnail() {
                super(1);
            }
        }
        LiveDataKt.observe(getViewModel().tempThumbnail, this, new ShowTempThumbnail());
        final class ShowThumbnail extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                String key = (String) o;
                Intrinsics.checkNotNullParameter(key, "it");
                ImagePreviewLayout previewLayout = SelectFilterActivity.this.getBinding().imagePreview;
                SelectFilterActivity activity = SelectFilterActivity.this;
                // Same cache as the temporary thumbnail, so a key loaded by either observer is
                // reused by the other without reloading.
                Bitmap bitmap = activity.thumbnailCache.get(key);
                if (bitmap == null) {
                    bitmap = MediaUtils.loadBitmap(activity, key);
                    activity.thumbnailCache.put(key, bitmap);
                }
                previewLayout.setPreviewBitmap(bitmap, false);
                return Unit.INSTANCE;
            }

            public ShowThumbnail() {
                super(1);
            }
        }
        LiveDataKt.observe(getViewModel().thumbnail, this, new ShowThumbnail());
        final class UndoAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                // Undo and redo events are only logged for analytics here; the edit state itself
                // is changed elsewhere.
                AnalyticsLogger.logSelectFilter(SelectFilterActivity.this, FilterMenuItem.UNDO);
                return Unit.INSTANCE;
            }

            public UndoAction() {
                super(1);
            }
        }
        LiveDataKt.observe(getViewModel().undoEvent, this, new UndoAction());
        final class RedoAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                AnalyticsLogger.logSelectFilter(SelectFilterActivity.this, FilterMenuItem.REDO);
                return Unit.INSTANCE;
            }

            public RedoAction() {
                super(1);
            }
        }
        LiveDataKt.observe(getViewModel().redoEvent, this, new RedoAction());
        final class BlockTouchAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                boolean loading = (Boolean) o;
                Window window = SelectFilterActivity.this.getWindow();
                // While loading is true the whole window ignores touches; false clears the flag
                // again.
                if (loading) {
                    window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
                return Unit.INSTANCE;
            }

            public BlockTouchAction() {
                super(1);
            }
        }
        LiveDataKt.observe(getViewModel().isLoading, this, new BlockTouchAction());
        final class OpenCompleteScreenAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                String path = (String) o;
                Intrinsics.checkNotNullParameter(path, "it");
                SelectFilterActivity activity = SelectFilterActivity.this;
                // The preview view is the shared element, matched by its own transition name so
                // the image animates into the next screen.
                Bundle options = ActivityOptions.makeSceneTransitionAnimation(activity,
                        activity.getBinding().imagePreview.getImagePreview(),
                        activity.getBinding().imagePreview.getImagePreview().getTransitionName()).toBundle();
                Intent intent = new Intent(activity, CompleteActivity.class);
                Intrinsics.checkNotNullParameter(intent, "$this$launchActivity");
                // The finished file path is passed to CompleteActivity under the key "path".
                intent.putExtra("path", path);
                activity.startActivity(intent, options);
                return Unit.INSTANCE;
            }

            public OpenCompleteScreenAction() {
                super(1);
            }
        }
        LiveDataKt.observe(getViewModel().completeEvent, this, new OpenCompleteScreenAction());
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen directly.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result must be granted: one on API 33 and later, two before. No result, or any
        // denial, does nothing.
        if (requestCode == 2000 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
            // On a full grant confirm runs again and repeats its permission check before launching
            // the download.
            filterLauncher.confirm();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Consumes the one-time skip set in the constructor.
        if (skipNextResume) {
            skipNextResume = false;
        } else {
            // Reloads the view model state when returning to this screen.
            getViewModel().refresh();
        }
    }

    /**
     * Set as the binding's listener in onCreate, so the layout can call confirm and launch.
     */
    public final class FilterLauncher {
        public final void confirm() {
            // With no filters in the edit state there is nothing to save, so nothing happens.
            if (SelectFilterActivity.this.getEditState().filters.size() <= 0) {
                return;
            }
            SelectFilterActivity selectFilterActivity = SelectFilterActivity.this;
            final class LifecycleScopeLauncher extends Lambda implements Function0 {
                final SelectFilterActivity host;

                @Override
                public Object invoke() {
                    LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(host);
                    // The download coroutine runs in the activity's lifecycle scope.
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadCoroutine(host, null));

                    return Unit.INSTANCE;
                }

                public LifecycleScopeLauncher(SelectFilterActivity activity) {
                    super(0);
                    this.host = activity;
                }
            }

            // The permission helper is given the launcher; a later grant also reaches confirm
            // again through onRequestPermissionsResult.
            MediaUtils.checkMediaImagePermission(selectFilterActivity, new LifecycleScopeLauncher(selectFilterActivity));
        }

        public final void launch(View view, Program filterType) {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(filterType, "type");
            // Two shared elements: the pressed button, matched to the filter type's transition
            // string, and the preview image.
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(SelectFilterActivity.this, new Pair[]{new Pair<>(view, SelectFilterActivity.this.getString(filterType.buttonTransitionResId)), new Pair<>(SelectFilterActivity.this.getBinding().imagePreview.getImagePreview(), SelectFilterActivity.this.getBinding().imagePreview.getImagePreview().getTransitionName())});
            final Context context = SelectFilterActivity.this;
            Bundle bundle = options.toBundle();

            Intent intent = new Intent(context, ChangeFilterAreaActivity.class);
            Intrinsics.checkNotNullParameter(intent, "$this$launchActivity");
            // The chosen filter type travels to ChangeFilterAreaActivity under "filter_type".
            kotlin.Pair[] keyValueArr = {new kotlin.Pair("filter_type", filterType)};

            intent.putExtras(ViewUtils.createBundle(keyValueArr));
            context.startActivity(intent, bundle);

            SelectFilterActivity activity = SelectFilterActivity.this;
            Intrinsics.checkNotNullParameter(activity, "<this>");
            Intrinsics.checkNotNullParameter(filterType, "filterType");
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(activity);
            Intrinsics.checkNotNullExpressionValue(instance, "getInstance(this)");
            BundleBuilder bundleBuilder = new BundleBuilder();
            bundleBuilder.putString("filter_name", filterType.route);
            // Logs a "select_filter" event carrying the filter type's route as "filter_name".
            instance.logEvent("select_filter", bundleBuilder.bundle);
        }

        /**
         * Exposes the host activity to callers that hold only the launcher, such as the bound
         * layout.
         */
        public final Activity getActivity() {
            return SelectFilterActivity.this;
        }
    }
}
