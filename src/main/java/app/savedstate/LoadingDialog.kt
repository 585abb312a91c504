package app.savedstate

import android.app.Activity

/**
 * The loading HUD under the name the home screen and the card editor use; it is
 * AdLoadingIndicator's single shared HUD.
 */
object LoadingDialog {
    /**
     * This field is the object itself, so Java can call LoadingDialog.instance.show as well as the
     * static show.
     */
    @JvmField
    val instance: LoadingDialog = this

    @JvmStatic
    fun show(activity: Activity?, message: String) = AdLoadingIndicator.showLoading(activity, message)

    @JvmStatic
    fun dismiss() = AdLoadingIndicator.dismissLoading()
}
