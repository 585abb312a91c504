package a3;

/**
 * Where a DynamicTemplateView's background load stands.
 */
public enum LoadState {
    /**
     * Ordinals follow declaration order, so reordering changes any ordinal that is compared or
     * stored.
     */
    INITIALIZED, ISRUNNING, COMPLETE, CANCELLED, DETACHEDFROMWINDOW
}
