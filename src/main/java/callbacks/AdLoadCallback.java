package callbacks;

/**
 * Result of an ad load. ads.AdManager reports onLoaded(true/false) once per load and onClicked(true)
 * when a loaded banner is tapped.
 */
public interface AdLoadCallback {
    /**
     * A Boolean, not a boolean, so the value may be null; check before unboxing.
     */
    void onLoaded(Boolean loaded);

    /**
     * A primitive boolean here, unlike onLoaded, so it never arrives null.
     */
    void onClicked(boolean clicked);
}
