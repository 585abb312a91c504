package callbacks;

/** A yes/no answer (e.g. the HD size choice). */
public interface BooleanResultListener {
    /**
     * Boxed Boolean, so the result may be null; check before unboxing.
     */
    void onResult(Boolean result);
}
