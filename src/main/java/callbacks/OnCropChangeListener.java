package callbacks;

/**
 * Receives a colour picked for an editor target. ImageColorController calls it when Done is
 * pressed: {@code color} is the picked pixel colour, {@code way} names what is coloured (text,
 * sticker, background ...) and {@code visiPosition} is the index of the coloured item.
 */
public interface OnCropChangeListener {
    /**
     * color is a packed ARGB int; visiPosition is only meaningful together with way.
     */
    void applyColor(int color, String way, int visiPosition);
}
