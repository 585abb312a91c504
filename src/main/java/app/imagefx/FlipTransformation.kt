/*
 * Glide bitmap transformation that mirrors an image left to right when flipHorizontal is true.
 * updateDiskCacheKey, equals and hashCode all include the flag, so Glide keeps flipped and
 * unflipped results as separate cache entries.
 */
package app.imagefx

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class FlipTransformation(context: Context, private val flipHorizontal: Boolean) : BitmapTransformation() {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("app.imagefx.FlipTransformation:$flipHorizontal".toByteArray(Charsets.UTF_8))
    }

    override fun equals(other: Any?): Boolean =
        other is FlipTransformation && other.flipHorizontal == flipHorizontal

    /**
     * Combines a fixed string hash with the flag, so the two flag values give two different
     * hashes.
     */
    override fun hashCode(): Int = 31 * "app.imagefx.FlipTransformation".hashCode() + flipHorizontal.hashCode()

    companion object {
        fun flip(source: Bitmap, flipHorizontal: Boolean): Bitmap? {
            val matrix = Matrix()
            if (!flipHorizontal) {
                return null
            }
            // A -1 x-scale mirrors each row. createBitmap applies the matrix over the full source,
            // and false turns off filtering.
            matrix.preScale(-1f, 1f)
            return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, false)
        }
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return flip(toTransform, flipHorizontal)!!
    }
}
