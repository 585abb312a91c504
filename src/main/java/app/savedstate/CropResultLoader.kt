/*
 * Writes a bitmap as a PNG at quality 100 into a fixed subfolder of the public DCIM directory,
 * working on an IO coroutine. It reports back on the main thread through SaveCallback: onSuccess
 * gets the absolute file path, and onError is called on any exception. Either callback runs after
 * saveBitmap has returned.
 */
package app.savedstate

import android.graphics.Bitmap
import android.os.Environment
import android.util.Log
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CropResultLoader {
    interface SaveCallback {
        fun onSuccess(path: String)
        fun onError(error: String)
    }

    fun saveBitmap(bitmap: Bitmap, callback: SaveCallback) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Create a directory to save sticker if it doesn't exist
                val stickersDir = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    ".LogoMaker Stickers/category1"
                )
                // The result of mkdirs is not checked; if the folder is missing, opening the
                // stream throws and the flow goes to onError.
                stickersDir.mkdirs()

                // Save cropped image to the directory
                val file =
                    File(stickersDir, "raw1-${System.currentTimeMillis()}.png")
                val outputImagePath = file.absolutePath
                // The name contains the current time in milliseconds, so an existing file is found
                // only when two saves land in the same millisecond.
                if (file.exists()) {
                    file.delete()
                }

                file.outputStream().use {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                }


                CoroutineScope(Dispatchers.Main).launch {
                    callback.onSuccess(outputImagePath)
                }

            } catch (e: Exception) {
                e.printStackTrace()
                Log.i("testing", "Exception ${e.message}")
                CoroutineScope(Dispatchers.Main).launch {
                    callback.onError("")
                }
            }
        }
    }

}
