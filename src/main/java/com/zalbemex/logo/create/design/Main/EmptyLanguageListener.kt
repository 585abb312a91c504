/*
 * A dismiss callback for LanguageDialog that does nothing when the dialog closes.
 */
package com.zalbemex.logo.create.design.Main

import callbacks.DismissCallback

class EmptyLanguageListener : DismissCallback {
    override fun onDismiss() {
    }
}
