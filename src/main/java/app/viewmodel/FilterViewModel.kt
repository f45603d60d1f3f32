/*
 * Exposes the FilterSelection history as LiveData for the filter screen. Images travel as cache
 * keys, not bitmaps. refresh writes the decoded original once under the original step's key, then
 * publishes the current step's key, name and button states. Undo and redo events, and the end of a
 * press on the preview, re-read the current step's key. While previewKey is non-null,
 * tempThumbnail holds the original's key. progress and completeEvent are read-only views of
 * isLoading and savedImagePath.
 */
package app.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.media.saveBitmap
import image.rotateBitmap
import util.readExifRotation
import viewmodel.FilterSelection

/**
 * State of the filter selection screen: the edit's steps with undo and redo, which result the
 * preview shows, and the progress of a save.
 */
class FilterViewModel(private val context: Context, @JvmField val selection: FilterSelection) : ViewModel() {

    /** Set while the preview is held down to the key of the step it compares. */
    @JvmField
    val previewKey = MutableLiveData<String?>()

    /** The key of the photo before the compared step, shown while the preview is held down. */
    @JvmField
    val tempThumbnail = MediatorLiveData<String>().apply {
        // Only a non-null key updates this. A release (null) leaves the last value, and
        // onTouchUpPreview switches thumbnail back instead.
        addSource(previewKey) { if (it != null) value = selection.original.buildCacheKey() }
    }

    @JvmField
    val filterName = MutableLiveData<String>()

    @JvmField
    val undoEnabledLiveData = MutableLiveData<Boolean>()

    @JvmField
    val confirmEnabledLiveData = MutableLiveData<Boolean>()

    @JvmField
    val undoEvent = MutableLiveData<Void>()

    @JvmField
    val redoEvent = MutableLiveData<Void>()

    /** The cache key of the result the preview shows: the current step's, again after an undo or a redo. */
    @JvmField
    val thumbnail = MediatorLiveData<String>().apply {
        // The event's value is ignored. Setting any value, null included, makes the thumbnail
        // re-read the current step's key.
        addSource(undoEvent) { value = selection.getCachedFilter().buildCacheKey() }
        addSource(redoEvent) { value = selection.getCachedFilter().buildCacheKey() }
    }

    /** True while the edit is rendered and saved at full size. */
    @JvmField
    val isLoading = MutableLiveData(false)

    /**
     * The same object as isLoading, typed as LiveData so observers cannot write to it.
     */
    @JvmField
    val progress: LiveData<Boolean> = isLoading

    /** Where the saved photo went. */
    @JvmField
    val savedImagePath = MutableLiveData<String>()

    @JvmField
    val completeEvent: LiveData<String> = savedImagePath

    private var originalSaved = false

    /**
     * Saves the picked image at preview size as step 0 (once per screen), then shows the current
     * step's result and the states of the buttons.
     */
    fun refresh() {
        // Without a content uri, nothing is saved or published.
        val uri = selection.loadContentUri() ?: return
        // originalSaved lasts as long as the view model, so later refreshes skip the decode and
        // the save.
        if (!originalSaved) {
            context.saveBitmap(decodePreview(uri), selection.original.buildCacheKey())
            originalSaved = true
        }
        thumbnail.value = selection.getCachedFilter().buildCacheKey()
        filterName.value = selection.current()?.name
        undoEnabledLiveData.value = selection.canUndo()
        // The confirm button's state follows canRedo.
        confirmEnabledLiveData.value = selection.canRedo()
    }

    /** Back to the current step's result once the preview is let go. */
    fun onTouchUpPreview() {
        // A release without a press is ignored, so thumbnail is not reset without need.
        if (previewKey.value == null) return
        previewKey.value = null
        thumbnail.value = selection.getCachedFilter().buildCacheKey()
    }

    /** Decodes the image, turned upright, halving it while its longer side stays at least the screen's. */
    private fun decodePreview(uri: String): Bitmap {
        val metrics = context.resources.displayMetrics
        // The longer screen side, at least 1, so the halving loop below always stops.
        val screen = maxOf(metrics.widthPixels, metrics.heightPixels, 1)
        fun sampleSize(width: Int, height: Int): Int {
            var size = 1
            // Take a 4000 × 3000 photo. On a 2400 px screen, 4000/2 = 2000 < 2400, so the size
            // stays 1. On a 1600 px screen, 2000 ≥ 1600 gives 2; then 4000/4 = 1000 < 1600 stops
            // the loop, so the result is 2.
            while (maxOf(width, height) / (size * 2) >= screen) size *= 2
            return size
        }
        // From Android Q on, ImageDecoder reads the size, subsamples and applies the EXIF
        // orientation itself, so no rotation step follows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val source = ImageDecoder.createSource(context.contentResolver, Uri.parse(uri))
            return ImageDecoder.decodeBitmap(source) { decoder, info, _ ->
                decoder.setTargetSampleSize(sampleSize(info.size.width, info.size.height))
                // Requiring a mutable result also keeps the bitmap out of hardware memory, so its
                // pixels can be read and written for the save.
                decoder.isMutableRequired = true
            }
        }
        val parsed = Uri.parse(uri)
        fun decode(options: BitmapFactory.Options) =
            context.contentResolver.openInputStream(parsed).use { BitmapFactory.decodeStream(it, null, options) }
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // This pass only fills outWidth and outHeight; decodeStream returns null when only the
        // bounds are decoded.
        decode(bounds)
        // Each pass opens a new stream, because use closed the previous one after it was read.
        val bitmap = decode(BitmapFactory.Options().apply { inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight) })
            ?: throw IllegalArgumentException("Cannot decode $uri")
        // A null stream or a null rotation returns the bitmap as it was decoded, without turning
        // it.
        val rotation = context.contentResolver.openInputStream(parsed)?.use { readExifRotation(it) } ?: return bitmap
        return rotateBitmap(bitmap, rotation)
    }
}
