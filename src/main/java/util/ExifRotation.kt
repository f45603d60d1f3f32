package util

import androidx.exifinterface.media.ExifInterface
import java.io.InputStream

/** The clockwise turn in degrees (0, 90, 180 or 270) that the image's EXIF orientation asks for. */
fun readExifRotation(input: InputStream): Int = ExifInterface(input).rotationDegrees
