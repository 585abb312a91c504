package callbacks;

/** Whether an item was unlocked (rewarded ad watched or premium). */
public interface UnlockCallback {
    /**
     * Boxed Boolean, so a null result is possible; check before unboxing.
     */
    void onResult(Boolean result);
}
