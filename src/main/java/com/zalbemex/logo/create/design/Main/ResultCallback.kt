/*
 * Turns interstitial outcomes into one callback: proceeding passes true, failing to show passes
 * false, and onShown does nothing.
 */
package com.zalbemex.logo.create.design.Main

import callbacks.AccessListener

class ResultCallback(private val shown: (Boolean) -> Unit) : AccessListener {

    override fun onShown(params: Boolean) {}

    override fun onProceed(params: Boolean) {
        shown.invoke(true)
    }

    override fun onFailedToShow(params: Boolean) {
        shown.invoke(false)
    }
}
