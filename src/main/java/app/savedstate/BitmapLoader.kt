package app.savedstate

import android.graphics.Bitmap

/**
 * Decodes a photo file upright (EXIF rotation applied) and at most ImageUtils.MAX_DIMENSION on its
 * longer side; null when the file cannot be decoded.
 */
object BitmapLoader {
    /**
     * A null path gives null without touching the file system; any other path goes through
     * ImageUtils.decodeOriented.
     */
    @JvmStatic
    fun decodeFile(filePath: String?): Bitmap? = if (filePath == null) null else ImageUtils.decodeOriented(filePath)

    /**
     * Gives the same result as decodeFile.
     */
    @JvmStatic
    fun loadBitmap(filePath: String?): Bitmap? = decodeFile(filePath)
}
