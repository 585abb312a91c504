package callbacks;

/** A yes/no outcome: premium checks, a splash interstitial that finished (true), ... */
public interface BooleanCallback {
    /**
     * Boxed Boolean, so the result may be null; unbox only after checking.
     */
    void onResult(Boolean result);
}
