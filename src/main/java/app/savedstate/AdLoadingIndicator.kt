/*
 * Shows and hides one app-wide spinner dialog that the user cannot cancel, kept in a single
 * nullable field. showLoading builds it only for a live activity and only when no dialog is
 * already showing. dismissLoading closes it and clears the field, so the next showLoading builds a
 * fresh one.
 */
package app.savedstate

import android.app.Activity
import android.util.Log
import android.widget.Toast
import com.kaopiz.kprogresshud.KProgressHUD

object AdLoadingIndicator {
    private var progressDialog: KProgressHUD? = null
    fun dismissLoading() {
        try {
            progressDialog?.dismiss()
            progressDialog = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showLoading(activity: Activity?, message: String) {
        // No dialog is created for a null, finishing or destroyed activity.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            Log.e(
                "CheckInterAd",
                "showLoadingDialog  if (activity == null || activity.isFinishing || activity.isDestroyed) {"
            )
            return
        }
        try {
            // A dialog that still exists but is no longer showing is replaced below; one that is
            // still showing is kept, and the call returns.
            if (progressDialog != null) {
                if (progressDialog?.isShowing == true) {
                    Log.e(
                        "CheckInterAd",
                        "showLoadingDialog if (hud?.isShowing == true) {"
                    )
                    return
                }
            }

            progressDialog = KProgressHUD
                .create(
                    activity
                )
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(message)
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show()
        } catch (e: Exception) {
            // On failure the field is cleared through dismissLoading, and the exception message is
            // shown as a toast.
            e.printStackTrace()
            dismissLoading()
            Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show()
        }
    }
}
