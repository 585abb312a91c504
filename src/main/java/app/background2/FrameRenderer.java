package app.background2;

/**
 * Draws the thumbnail editor's frame while it is active. The editor switches it on with
 * setActive(true) when the frame tool opens.
 */
public class FrameRenderer {
    /**
     * Starts false; only setActive changes it.
     */
    private boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
