package app.savedstate;

/**
 * Held by the custom thumbnail editor in a field (thumbnailExporter); the editor exports through
 * its own save tasks and uses no member of this class.
 */
public class ThumbnailExporter {
}
