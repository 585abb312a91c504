package callbacks;

/** FontAdapter reports the font the user tapped (its asset path/name). */
public interface FontSelectListener {
    /**
     * Gets the path or name as the adapter holds it, not a Typeface.
     */
    void onFontSelected(String fontName);
}
