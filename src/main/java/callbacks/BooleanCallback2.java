package callbacks;

/** A yes/no answer from a bottom sheet (true = confirmed). */
public interface BooleanCallback2 {
    /**
     * Boxed Boolean, so the result may be null; check before unboxing.
     */
    void onResult(Boolean result);
}
