package helpers;

/**
 * Helper object of the thumbnail editor. The editor only holds a field of this type; nothing
 * constructs or calls it.
 */
public class ThumbnailHelper {
}
