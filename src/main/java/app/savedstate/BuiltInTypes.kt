/*
 * Holds three app-wide string lists that only this object can reassign. This file fills only
 * stickerFiles, through loadStickers on an IO coroutine.
 */
package app.savedstate

import android.app.Activity
import application.AppBaseClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object BuiltInTypes {
    var cachedItems = arrayListOf<String>()
        private set
    var downloadedFiles = arrayListOf<String>()
        private set
    var stickerFiles = arrayListOf<String>()
        private set

    /**
     * Adds nineteen names, 4.png through 76.png in steps of four, but only for non-pro users. The
     * work finishes after this call returns, so a reader may see a partly filled list. Each call
     * appends again without clearing the list.
     */
    fun loadStickers(context: Activity) {
        CoroutineScope(Dispatchers.IO).launch {
            val adManager = ((context.application as AppBaseClass).adManager)
            // The !! requires the application to be an AppBaseClass whose adManager and prefs are
            // not null.
            if (!adManager?.prefs?.isProUser!!) {
                stickerFiles.add("4.png")
                stickerFiles.add("8.png")
                stickerFiles.add("12.png")
                stickerFiles.add("16.png")
                stickerFiles.add("20.png")
                stickerFiles.add("24.png")
                stickerFiles.add("28.png")
                stickerFiles.add("32.png")
                stickerFiles.add("36.png")
                stickerFiles.add("40.png")
                stickerFiles.add("44.png")
                stickerFiles.add("48.png")
                stickerFiles.add("52.png")
                stickerFiles.add("56.png")
                stickerFiles.add("60.png")
                stickerFiles.add("64.png")
                stickerFiles.add("68.png")
                stickerFiles.add("72.png")
                stickerFiles.add("76.png")
            }
        }
    }
}
