/*
 * Two touch listeners for the filter preview. PreviewTouchListener, on a down, points the view
 * model's preview key at the first selected filter when the selection can undo, and passes the up
 * on to the view model. OverlayTouchListener offers each touch to the overlay views in
 * PositionComparator order. When both a face and a divider are present, it narrows each view's
 * bounds to the space between its neighbours, and if no overlay view accepts the touch, it falls
 * back to the face view with dragging allowed.
 */
package touch

import android.view.MotionEvent
import android.view.View
import app.face.CacheKey
import app.util.viewRectF
import gesture.TouchableView
import net.cyranor.spring.view.filter.SelectFilterActivity
import net.cyranor.spring.view.widget.ImagePreviewLayout
import overlay.DividerView
import overlay.FaceView
import overlay.PositionComparator

class PreviewTouchListener(private val activity: SelectFilterActivity) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val viewModel = activity.viewModel
                if (viewModel.selection.canUndo()) {
                    val selection = viewModel.selection
                    // An empty filter set sets previewKey to null.
                    val cacheKey: CacheKey? = if (!selection.filters.isEmpty() && selection.canUndo()) {
                        // First in the iteration order of filters.
                        selection.filters.toList()[0]
                    } else {
                        null
                    }
                    viewModel.previewKey.value = cacheKey?.buildCacheKey()
                }
            }
            // Down and up are consumed; every other action returns false.
            MotionEvent.ACTION_UP -> {
                activity.viewModel.onTouchUpPreview()
            }
            else -> return false
        }
        return true
    }
}

/** The overlay children, every child but the preview. */
private val ImagePreviewLayout.childViews: List<View>
    get() = getChildViews()

class OverlayTouchListener(private val imagePreviewLayout: ImagePreviewLayout) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Sorted on each event, so a child's neighbours are the children next to it in
        // PositionComparator order.
        val sortedViews = imagePreviewLayout.childViews.sortedWith(PositionComparator<View>())
        sortedViews.forEachIndexed { i, childView ->

            if (childView is TouchableView) {

                // A fresh rect for each child, so narrowing one child's bounds never carries over
                // to the next.
                val boundRect = imagePreviewLayout.imagePreview.viewRectF()
                val isFacesAndDivider =
                    imagePreviewLayout.childViews.filterIsInstance<FaceView>().firstOrNull() != null &&
                        imagePreviewLayout.childViews.filterIsInstance<DividerView>().firstOrNull() != null

                // Each child's horizontal range runs from the previous child's x (past its width
                // if that child is a face) to the next child's x.
                if (isFacesAndDivider) {
                    if (i != 0) {
                        val preView = sortedViews[i - 1]
                        boundRect.left = sortedViews[i - 1].x
                        if (preView is FaceView) {
                            boundRect.left += preView.getFaceViewWidth()
                        }
                    }
                    if (i != sortedViews.lastIndex) {
                        boundRect.right = sortedViews[i + 1].x
                    }
                }

                val handleTouch = childView.handleTouch(boundRect, event, false)

                // The first child that accepts the event ends the search.
                if (handleTouch) return true
            }
        }

        // No overlay child took the event, so the face view gets it with allowDrag true and the
        // full preview bounds; without a face view the result is false.
        return imagePreviewLayout.faceView?.handleTouch(imagePreviewLayout.imagePreview.viewRectF(), event, true) ?: false
    }
}
