/*
 * Saves the current photo with its filters applied. DownloadCoroutine logs the action, raises the
 * view model's isLoading flag and switches to Dispatchers.IO. There, LoadBitmapCoroutine decodes
 * the image at activity.contentUri and passes it to activity.renderFilterChain along with a
 * SaveBitmapCallback. That callback writes the rendered bitmap as a JPEG to shared storage, then
 * posts isLoading false and the saved path to activity.viewModel, so observers see the flag go
 * true and later false together with a path.
 */
package net.cyranor.spring.view.filter

import app.analytics.AnalyticsLogger
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import image.rotateBitmap
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.media.FilterMenuItem
import util.readExifRotation

/**
 * Calling an instance with any scope runs invokeSuspend, and the completion argument is not
 * stored.
 */
class DownloadCoroutine(
    private val activity: SelectFilterActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    /** The block launch runs; the coroutine it starts takes the place of completion. */
    override suspend fun invoke(scope: CoroutineScope) = invokeSuspend()

    //실제 SuspendLambda 실행 함수
    suspend fun invokeSuspend() {
        AnalyticsLogger.logSelectFilter(activity, FilterMenuItem.DOWNLOAD)
        // This is set before the switch to IO, and only SaveBitmapCallback clears it, so an
        // exception in decoding or saving leaves it true.
        activity.viewModel.isLoading.value = true

        //1. 필터가 적용된 이미지 로딩
        withContext(Dispatchers.IO) {
            // The decode and the call into renderFilterChain run on an IO thread, and this
            // coroutine resumes once that call returns.
            LoadBitmapCoroutine(activity).invokeSuspend()
        }
    }

    //2.배경 스레드에서 이미지 로딩
    class LoadBitmapCoroutine(private val activity: SelectFilterActivity) {

        fun invokeSuspend() {
            //2.1 원본 이미지를 비트맵으로 로딩
            val bitmap: Bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val source = ImageDecoder.createSource(
                    activity.contentResolver,
                    activity.contentUri
                )
                // This forces a mutable bitmap, which ImageDecoder does not return by default.
                ImageDecoder.decodeBitmap(source) { decoder, _, _ ->
                    decoder.isMutableRequired = true
                }
            } else {
                val bitmap =
                    MediaStore.Images.Media.getBitmap(
                        activity.contentResolver,
                        activity.contentUri
                    )
                // A second stream on the same uri supplies the EXIF orientation for rotateBitmap,
                // and if it cannot be opened the bitmap is used unrotated.
                val input =
                    activity.contentResolver.openInputStream(
                        activity.contentUri
                    )
                if (input != null) {
                    val rotation = readExifRotation(input)
                    rotateBitmap(bitmap, rotation)
                } else {
                    bitmap
                }
            }

            //3.이미지 필터링 수행
            activity.renderFilterChain(bitmap, 0, SaveBitmapCallback(activity))
        }

        class SaveBitmapCallback(private val activity: SelectFilterActivity) : (Bitmap) -> Unit {

            override fun invoke(bitmap: Bitmap) {
                val context = activity
                //4.저장용 파일명을 현재 시간을 기준으로 생성(yyyy_MM_dd_HH_mm_ss)
                val currentTime =
                    SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(Date()).toString()
                //5.앱 저장 경로를 만든 뒤 공용 이미지 경로에 저장
                val storageDir = File(context.getExternalFilesDir(null), "/spring")
                if (!storageDir.exists()) {
                    storageDir.mkdirs()
                }

                // The name has one-second resolution, so two saves in the same second share it,
                // and on the legacy branch the second file overwrites the first.
                val fileName = "spring_$currentTime.jpg"

                // API 29 and later insert a MediaStore row under DCIM/spring, while older versions
                // write a file into the public Pictures/spring directory and then scan it.
                val imagePath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val imageValues = ContentValues().apply {
                        put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                        put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/spring")
                        put(
                            MediaStore.Images.Media.IS_PENDING,
                            1
                        ) //1로 구성하면 App(현재)이 이 레코드를 배타적으로 소유함. 다른 App에서는 이 값이 1인 행을 숨긴다. IS_PENDING은 이미지가 완전히 발행어졌는지 여부도 의미함.
                    }

                    val imageUri =
                        context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageValues)
                            ?: throw NullPointerException("imageUri is null")

                    context.contentResolver.openOutputStream(imageUri)?.use { fos ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                        fos.flush()
                        fos.close()
                        // The values are emptied so the update changes only IS_PENDING, setting it
                        // to 0, which makes the finished image visible to other apps.
                        imageValues.clear()
                        imageValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                        context.contentResolver.update(imageUri, imageValues, null, null)
                    } ?: throw NullPointerException("fos is null")

                    "content://media${imageUri.path}"
                } else {
                    val path = "${
                        Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES
                        )
                    }/spring"
                    val file = File(path)
                    if (!file.exists()) file.mkdirs()
                    val fileItem = File("$path", fileName)
                    FileOutputStream(fileItem).use { out ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)   //100 은 원본의 질을 빼앗지 않겠다는 뜻
                    }
                    val storePath = fileItem.absoluteFile
                    // This adds the new file to the media index so that galleries list it, and no
                    // completion callback is passed.
                    MediaScannerConnection.scanFile(
                        context, arrayOf(storePath.absolutePath), arrayOf(
                            "image/*"
                        ), null
                    )
                    fileItem.path
                }

                //6.FilterViewModel의 isLoading, savedImagePath설정
                //이제부터 옵저버는 false값을 받게된다.
                if (imagePath != null) {
                    activity.viewModel.apply {
                        // postValue may be called from any thread, and this callback is reached
                        // from work begun on Dispatchers.IO.
                        isLoading.postValue(false)
                        savedImagePath.postValue(imagePath)
                    }
                }
            }
        }
    }
}
