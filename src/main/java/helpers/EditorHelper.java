package helpers;

/**
 * Held by the custom thumbnail editor in a field (editorHelper); no member of it is used.
 */
public class EditorHelper {
}
