package callbacks;

/** The answer of a dialog (true = confirmed). */
public interface DialogResultCallback {
    /**
     * Boxed Boolean, so a null result is possible; unbox only after checking.
     */
    void onResult(Boolean result);
}
