/*
 * Relays the update manager's events to MainHomeController: a finished download opens its update
 * dialog, while failure and no-update are ignored.
 */
package com.zalbemex.logo.create.design.Main

import app.update.UpdateListener

class UpdateCallback(private val controller: MainHomeController) : UpdateListener() {
    override fun onUpdateDownloaded() {
        controller.showUpdateDialog()
    }

    //exception does not seem to be Nullable
    override fun onUpdateFailed(exception: Exception) {}

    override fun onNoUpdate() {
    }
}
