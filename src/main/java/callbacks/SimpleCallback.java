package callbacks;

/** A yes/no outcome of a simple step. */
public interface SimpleCallback {
    /**
     * Boxed Boolean, so the result may be null; unbox only after checking.
     */
    void onResult(Boolean result);
}
