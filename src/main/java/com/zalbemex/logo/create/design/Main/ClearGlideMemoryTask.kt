package com.zalbemex.logo.create.design.Main

import com.bumptech.glide.Glide

/**
 * Clears only Glide's in-memory cache.
 */
internal class ClearGlideMemoryTask(private val controller:MainHomeController){
    fun run() {
        //This method must be called on the main thread
        val glide = Glide.get(controller.requireActivity())
        glide.clearMemory()
    }
}
