package app.update

import com.google.android.gms.tasks.Task

/**
 * The in-app update flow as the home screen uses it: look for an update, hear the outcome through the
 * listener, and install a downloaded one.
 */
interface UpdateManager {
    fun checkForUpdate()

    fun completeUpdate(): Task<Void>

    /**
     * A null listener is accepted.
     */
    fun setListener(callback: UpdateListener?)
}
