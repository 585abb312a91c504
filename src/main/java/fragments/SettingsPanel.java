package fragments;

/**
 * The thumbnail editor's settings panel. The editor only holds a field of this type; nothing
 * constructs or calls it.
 */
public class SettingsPanel {
}
