package app.ads

/**
 * Told when the app open ad flow is over (shown and dismissed, failed, skipped or timed out), and when an
 * ad went on screen.
 */
interface OnShowAdCompleteListener {
    fun onComplete()

    /**
     * A shown ad reports here, and still ends through onComplete.
     */
    fun onShown(shown: Boolean)
}
