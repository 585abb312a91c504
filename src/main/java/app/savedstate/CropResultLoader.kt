package app.savedstate

import android.graphics.Bitmap
import android.os.Environment
import android.util.Log
import java.io.File
import qc.b1_2
import qc.i_2
import qc.n0_2

class CropResultLoader {
    interface SaveCallback {
        fun onSuccess(path: String)
        fun onError(error: String)
    }

    /**
     * Writes the bitmap as a PNG under DCIM. The written path, or an empty string, is handed to
     * the callback.
     */
    fun saveBitmap(bitmap: Bitmap, callback: SaveCallback) {
        i_2.d(n0_2.a(b1_2.b()), null, null, { _, _ ->
            try {
                // Create a directory to save sticker if it doesn't exist
                val stickersDir = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    ".LogoMaker Stickers/category1"
                )
                // mkdirs returns false when the directory already exists. The result is ignored,
                // and a real failure shows up at the write.
                stickersDir.mkdirs()

                // Save cropped image to the directory
                val file =
                    File(stickersDir, "raw1-${System.currentTimeMillis()}.png")
                val outputImagePath = file.absolutePath
                if (file.exists()) {
                    file.delete()
                }

                file.outputStream().use {
                    // PNG is lossless, so the quality value of 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                }


                i_2.d(n0_2.a(b1_2.c()), null, null, { _, _ ->
                    callback.onError(outputImagePath)
                }, 3, null)

            } catch (e: Exception) {
                e.printStackTrace()
                Log.i("testing", "Exception ${e.message}")
                i_2.d(n0_2.a(b1_2.c()), null, null, { _, _ ->
                    callback.onSuccess("")
                }, 3, null)
            }
        }, 3, null)
    }

}
