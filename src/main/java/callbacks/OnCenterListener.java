package callbacks;

/**
 * Receives an item picked in a grid that the editor hosts (a sticker from StickerGridFragment:
 * {@code onItemSelected(stickerPath, style, "")}).
 */
public interface OnCenterListener {
    /**
     * The sticker grid passes an empty extra, so extra may be blank.
     */
    void onItemSelected(String path, String style, String extra);
}
