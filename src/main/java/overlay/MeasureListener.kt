/*
 * Passes a size change of the preview on to the layout's didPreviewDraw. The call is posted to the
 * view's queue, so it runs after the current measure and layout pass has finished.
 */
package overlay

import net.cyranor.spring.view.widget.ImagePreviewLayout

/**
 * Told by the preview when it takes a new size; once that layout pass is done the layout's
 * didPreviewDraw runs, so overlays can be placed over the measured preview.
 */
class MeasureListener(private val layout: ImagePreviewLayout) {

    fun onMeasured() {
        layout.post { layout.didPreviewDraw?.invoke() }
    }
}
