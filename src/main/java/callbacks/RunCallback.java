package callbacks;

/** A yes/no outcome of a run (e.g. permissions granted). */
public interface RunCallback {
    /**
     * Boxed Boolean, so a null result is possible; check before unboxing.
     */
    void onResult(Boolean result);
}
