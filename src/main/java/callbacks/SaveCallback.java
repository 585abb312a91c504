package callbacks;

/** Result of a background save (TempsViewModel). */
public interface SaveCallback {
    void onSuccess();

    /**
     * e carries the cause of the failed save.
     */
    void onFailure(Exception e);
}
