package utils;

/**
 * A field type of the business-card editor (editorUtils) that is never assigned or called. It
 * has no members.
 */
public class EditorUtils {
}
