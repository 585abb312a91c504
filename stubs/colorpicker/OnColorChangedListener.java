// Small replacement for the uz.shift LineColorPicker's OnColorChangedListener (package as the app imports it).
package colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int color);
}
