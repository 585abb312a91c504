package app.update

/**
 * Hears the outcome of an update check: a flexible update downloaded, the check failed, or no update.
 * Other install states are passed on raw; by default they are ignored.
 */
abstract class UpdateListener {
    abstract fun onUpdateDownloaded()

    abstract fun onUpdateFailed(exception: Exception)

    abstract fun onNoUpdate()

    /**
     * This has an empty body, so subclasses override it only when they need raw install statuses.
     */
    open fun onStatus(installStatus: Int) {}
}
