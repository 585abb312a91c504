/*
 * Wraps the Play Core in-app update API behind UpdateManager and reports the outcome to a single
 * UpdateListener. checkForUpdate fetches update info, then starts a flexible flow if that is
 * allowed, or else an immediate one. Only the flexible path registers the install-state listener,
 * which reports the download and raw status codes and removes itself when the install ends, fails
 * or is canceled. completeUpdate unregisters that listener and asks Play to finish installing.
 * setListener must be called before checkForUpdate, since events that arrive with no listener set
 * are dropped.
 */
package app.update

import android.app.Activity
import android.content.IntentSender
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus

class AppUpdateManager(
    private val activity: Activity,
    private val requestCode: Int = UPDATE_REQUEST_CODE
) : UpdateManager {
    
    /**
     * Created from the activity on first use, so constructing this class does not touch Play
     * services.
     */
    private val appUpdateManager: com.google.android.play.core.appupdate.AppUpdateManager by lazy {
        AppUpdateManagerFactory.create(activity)
    }
    
    private var callback: UpdateListener? = null
    
    override fun checkForUpdate() {
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        
        appUpdateInfoTask.addOnFailureListener { exception ->
            callback?.onUpdateFailed(exception)
        }
        
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            // 2: an update is available
            when (appUpdateInfo.updateAvailability()) {
                2 -> {
                    try {
                        // Try flexible (0) first, fallback to immediate (1) if needed
                        val updateType = when {
                            appUpdateInfo.isUpdateTypeAllowed(0) -> 
                                0
                            appUpdateInfo.isUpdateTypeAllowed(1) -> 
                                1
                            else -> null
                        }
                        
                        // Only flexible updates report progress through the install listener; an
                        // immediate flow registers nothing here.
                        if (updateType == 0) {
                            appUpdateManager.registerListener(installStateUpdatedListener)
                        }
                        
                        // When neither update type is allowed, no flow starts and no callback
                        // fires.
                        updateType?.let {
                            appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                it,
                                activity,
                                requestCode
                            )
                        }
                    } catch (e: IntentSender.SendIntentException) {
                        // A failure to launch the update screen is reported the same way as a
                        // failed info request.
                        callback?.onUpdateFailed(e)
                    }
                }
                else -> {
                    // Any availability value other than 2 is reported as no update.
                    callback?.onNoUpdate()
                }
            }
        }
    }
    
    /**
     * Unregistering first means no further install states reach the callback once the caller asks
     * to finish.
     */
    override fun completeUpdate(): Task<Void> {
        appUpdateManager.unregisterListener(installStateUpdatedListener)
        return appUpdateManager.completeUpdate()
    }
    
    override fun setListener(callback: UpdateListener?) {
        this.callback = callback
    }
    
    /**
     * Lazy, so the same instance is both registered and unregistered.
     */
    private val installStateUpdatedListener: InstallStateUpdatedListener by lazy {
        object : InstallStateUpdatedListener {
            override fun onStateUpdate(installState: InstallState) {
                // 11: downloaded, 4: installed
                when {
                    installState.installStatus() == 11 -> {
                        callback?.onUpdateDownloaded()
                    }
                    installState.installStatus() == 4 -> {
                        // The install is done, so the listener removes itself and reports nothing.
                        appUpdateManager.unregisterListener(this)
                    }
                    else -> {
                        // Every other status code is passed through raw for the caller to
                        // interpret; a failed or canceled update also removes the listener.
                        val status = installState.installStatus()
                        if (status == InstallStatus.FAILED || status == InstallStatus.CANCELED) {
                            appUpdateManager.unregisterListener(this)
                        }
                        callback?.onStatus(status)
                    }
                }
            }
        }
    }

    companion object {
        private const val UPDATE_REQUEST_CODE = 1991
    }
}
