package callbacks;

/**
 * Outcome of showing a rewarded ad (ads.AdManager.showRewardedAd): onDismissed when it is closed,
 * onFailed when it could not be shown, onRewarded when the user earned the reward.
 */
public interface AdShowCallback {
    void onDismissed(boolean dismissed);

    void onFailed(boolean failed);

    /**
     * The reward has its own call, apart from dismissal and failure.
     */
    void onRewarded(boolean rewarded);
}
