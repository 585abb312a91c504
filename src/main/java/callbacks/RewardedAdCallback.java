package callbacks;

/**
 * Outcome of a rewarded ad shown for an unlock; the same three outcomes as AdShowCallback, under
 * the same names.
 */
public interface RewardedAdCallback {
    void onDismissed(boolean dismissed);

    void onFailed(boolean failed);

    /**
     * The reward has its own call, apart from dismissal and failure.
     */
    void onRewarded(boolean rewarded);
}
