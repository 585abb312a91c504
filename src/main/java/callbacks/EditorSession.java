package callbacks;

/** Editor session holder; only held as a field by the thumbnail editor. */
public class EditorSession {
}
