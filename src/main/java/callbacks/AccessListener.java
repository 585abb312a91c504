package callbacks;

/**
 * Outcome of showing an interstitial (ads.AdManager.showInterstitial): onProceed when the ad was
 * closed or skipped and the caller may go on, onFailedToShow when it could not be shown, onShown
 * when it appeared on screen.
 */
public interface AccessListener {
    /**
     * Each callback passes a boolean along with its event.
     */
    void onProceed(boolean proceed);

    void onFailedToShow(boolean failed);

    void onShown(boolean shown);
}
