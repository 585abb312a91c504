package callbacks;

/** A yes/no outcome of a queued task or confirmation. */
public interface BooleanCallback3 {
    /**
     * Boxed Boolean, so the result may be null; unbox only after checking.
     */
    void onResult(Boolean result);
}
