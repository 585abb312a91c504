package app.update

import android.app.Activity
import android.content.IntentSender
import com.google.android.gms.tasks.Task
import com.google.android.play.core.install.InstallState

/**
 * Wraps the in-app update flow; results reach the caller only through the callback set with
 * setCallback, so a check started before it is set reports nothing.
 */
class AppUpdateManager(
    private val activity: Activity,
    private val requestCode: Int = UPDATE_REQUEST_CODE
) : UpdateManager {
    
    private val appUpdateManager: e7.b_2 by lazy {
        e7.c_2.a(activity)
    }
    
    private var callback: UpdateCallback? = null
    
    override fun checkForUpdate() {
        val appUpdateInfoTask = appUpdateManager.d()
        
        // Failure of the info lookup is forwarded as-is; no retry happens here.
        appUpdateInfoTask.addOnFailureListener { exception ->
            callback?.onFailure(exception)
        }
        
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            // 2: an update is available
            when (appUpdateInfo.c()) {
                2 -> {
                    try {
                        // Try flexible (0) first, fallback to immediate (1) if needed
                        val updateType = when {
                            appUpdateInfo.a(0) -> 
                                0
                            appUpdateInfo.a(1) -> 
                                1
                            else -> null
                        }
                        
                        // The state listener is registered only for flexible updates, and before
                        // the flow starts so no download progress is missed.
                        if (updateType == 0) {
                            appUpdateManager.c(installStateUpdatedListener)
                        }
                        
                        updateType?.let {
                            appUpdateManager.b(
                                appUpdateInfo,
                                it,
                                activity,
                                requestCode
                            )
                        }
                    } catch (e: IntentSender.SendIntentException) {
                        callback?.onFailure(e)
                    }
                }
                else -> {
                    // Any availability value other than 2 is reported as no update.
                    callback?.onNoUpdate()
                }
            }
        }
    }
    
    override fun completeUpdate(): Task<Void> {
        return appUpdateManager.a()
    }
    
    override fun setCallback(callback: UpdateCallback?) {
        this.callback = callback
    }
    
    /**
     * Lazy so the same listener instance is registered and later unregistered with itself.
     */
    private val installStateUpdatedListener: h7.b_2 by lazy {
        object : h7.b_2 {
            override fun a(installState: InstallState) {
                // 11: downloaded, 4: installed
                when {
                    installState.c() == 11 -> {
                        callback?.onDownloaded()
                    }
                    // Once installed the listener removes itself, so later state changes are not
                    // delivered.
                    installState.c() == 4 -> {
                        appUpdateManager.e(this)
                    }
                    else -> {
                        // Every other status code is passed through raw for the caller to
                        // interpret.
                        callback?.onStatus(installState.c())
                    }
                }
            }
        }
    }

    companion object {
        private const val UPDATE_REQUEST_CODE = 1991
    }
}
