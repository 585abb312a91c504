package callbacks;

/** A yes/no outcome of a prepared step (e.g. export preparation). */
public interface ResultCallback {
    /**
     * Boxed Boolean, so the result may be null; unbox only after checking.
     */
    void onResult(Boolean result);
}
