package app.catalog;

/**
 * Held by the custom thumbnail editor in a field; the editor builds its colour and gradient
 * swatches itself (buildColorPalette) and uses no member of this class.
 */
public class GradientListAdapter {
}
