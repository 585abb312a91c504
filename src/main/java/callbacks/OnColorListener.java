package callbacks;

/**
 * Marks the editor screens (CropScreenController keeps the live editor under this type). No
 * member of it is called anywhere.
 */
public interface OnColorListener {
}
