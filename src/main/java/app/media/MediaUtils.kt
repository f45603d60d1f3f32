/*
 * Helpers for the media screens: checking image permissions, opening the image picker, and reading
 * and writing bitmaps in the app cache. saveBitmap and loadBitmap share one naming rule, where
 * name "a" becomes cacheDir/a.jpg, so a bitmap saved under a name can be read back by the same
 * name. clearCache deletes entries from that same cache directory. openGallery only sets up the
 * picker and starts GalleryActivity, and no result is handled here.
 */
@file:JvmName("MediaUtils")

package app.media

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import net.cyranor.spring.R
import net.cyranor.gallery.SpGalleryActivity as GalleryActivity
import java.io.File
import java.io.FileOutputStream
import java.util.EnumSet

/**
 * Runs callback only when every permission needed for this API level is already granted. Otherwise
 * it asks for the missing permissions and returns without calling callback.
 */
fun Activity.checkMediaImagePermission(callback: () -> Unit) {
    val permissionList = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> listOf(Manifest.permission.READ_MEDIA_IMAGES)
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> { listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE) }
        else -> { listOf() }
    }

    if (permissionList.isNotEmpty()) {
        val deniedPermission = permissionList.filter { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
        Log.d("TESTTEST", "deniedPermissions= $deniedPermission")
        if (deniedPermission.isNotEmpty()) {
            Log.d("TESTTEST", "here!!!= ${deniedPermission.toTypedArray().size}")
            // The outcome arrives in the activity's permission result handler under request code
            // 2000, so the callback has to be run again from there.
            ActivityCompat.requestPermissions(this, deniedPermission.toTypedArray(), 2000)
            Log.d("TESTTEST", "checkMediaImagePermission false")
        } else {
            Log.d("TESTTEST", "checkMediaImagePermission true")
            callback()
        }
    } else {
        // Below API 23 the permissions are granted at install, so the callback runs at once.
        Log.d("TESTTEST", "checkMediaImagePermission true")
        callback()
    }
}

fun Context.clearCache() {
    val cacheDir = cacheDir
    cacheDir.listFiles()?.apply {
        // Only direct children are deleted. File.delete fails on a non-empty folder, so nested
        // folders that hold files stay.
        forEach { it.delete() }
    }
}

fun Context.decodeBitmap(uri: String?, options: BitmapFactory.Options): Bitmap? {
    uri?.let {
        // From API 29 the string is parsed as a content Uri and read through the resolver. Below
        // that it is treated as a plain file path. A null uri, or a stream that cannot be opened,
        // gives null.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentResolver.openInputStream(Uri.parse(uri))?.use { BitmapFactory.decodeStream(it, null, options) }
        } else {
            BitmapFactory.decodeFile(uri, options)
        }
    }
    return null
}

fun Activity.getScreenHeight(): Int {
    val outMetrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(outMetrics)

    return outMetrics.heightPixels
}

fun Context.loadBitmap(name: String): Bitmap? {
    Log.d("[SPRING_ANDROID]", "read file name= $name")
    val options = BitmapFactory.Options().apply {
        inPreferredConfig = Bitmap.Config.ARGB_8888
    }

    // Reads what saveBitmap wrote: name "a" maps to cacheDir/a.jpg. A missing file gives null.
    return BitmapFactory.decodeFile("${cacheDir.path}/$name.jpg", options)
}

fun Activity.openGallery() {
    // Only configures the selection spec; the picker itself is GalleryActivity
    Matisse.from(this)
        .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG))
        .countable(false)
        .thumbnailScale(0.85f)
        .imageEngine(GlideEngine())
        .showSingleMediaType(true)
        .maxSelectable(1)
        .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        .showPreview(false)

    // The picker screen is started directly, so this call returns no selection result.
    val intent = Intent(this, GalleryActivity::class.java)
    // CLEAR_TOP with SINGLE_TOP brings back a running GalleryActivity instead of stacking a second
    // copy.
    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP + Intent.FLAG_ACTIVITY_SINGLE_TOP

    startActivity(intent)
}

/**
 * If the file already exists, the output stream empties it and overwrites it. Any failure is only
 * logged, so the caller cannot tell whether the save worked.
 */
fun Context.saveBitmap(bitmap: Bitmap, fileName: String) {
    val file = File(cacheDir, "$fileName.jpg")
    try {
        file.createNewFile()
        val out = FileOutputStream(file)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        out.close()
        Log.d("[SPRING_ANDROID]", "save file= ${file.path}")
    } catch (e: Exception) {
        Log.e("[SPRING_ANDROID]", "${e.message}")
    }

}
