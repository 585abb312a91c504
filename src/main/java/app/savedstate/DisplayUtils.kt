package app.savedstate

import android.content.Context

/** dp to pixels, as BitmapUtils.dpToPx. */
object DisplayUtils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = BitmapUtils.dpToPx(context, dp)
}
