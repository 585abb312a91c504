/*
 * Clears Glide's disk cache for the controller's activity; run it off the main thread, as Glide
 * requires.
 */
package com.zalbemex.logo.create.design.Main

import com.bumptech.glide.Glide

internal class ClearGlideDiskTask(private val controller:MainHomeController){
    fun run() {
        val glide = Glide.get(controller.requireActivity())
        glide.clearDiskCache()
    }
}
