package image

import android.graphics.Bitmap
import android.graphics.Matrix

/** The bitmap turned clockwise by [degrees]; the same bitmap when there is nothing to turn. */
fun rotateBitmap(bitmap: Bitmap, degrees: Int): Bitmap {
    if (degrees % 360 == 0) return bitmap
    val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
}
