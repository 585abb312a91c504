/*
 * Maps each color resource to a static final int field under the resource's own name, so callers
 * write ColorIds.x in place of the generated R.color.x. The values are resource ids, not colours:
 * turn one into an ARGB int with ContextCompat.getColor(context, id) or Resources.getColor before
 * passing it to setTextColor, setBackgroundColor or a drawable tint.
 */
package res;

/** The app's color resources under the names the code uses; each is the generated R value. */
public final class ColorIds {
    /**
     * Private, so the class is never instantiated and only holds constants.
     */
    private ColorIds() {
    }

    /**
     * SELECTED and selected are two distinct resources, since the generated R field names are
     * case-sensitive; UNSELECTED and unselected likewise each read their own resource.
     */
    public static final int SELECTED = com.zalbemex.logo.create.design.R.color.SELECTED;
    public static final int UNSELECTED = com.zalbemex.logo.create.design.R.color.UNSELECTED;
    public static final int a = com.zalbemex.logo.create.design.R.color.a;
    public static final int accent = com.zalbemex.logo.create.design.R.color.accent;
    public static final int activeColor = com.zalbemex.logo.create.design.R.color.activeColor;
    public static final int assetsBackground = com.zalbemex.logo.create.design.R.color.assetsBackground;
    public static final int background = com.zalbemex.logo.create.design.R.color.background;
    public static final int border_color = com.zalbemex.logo.create.design.R.color.border_color;
    public static final int c = com.zalbemex.logo.create.design.R.color.c;
    public static final int defaultBackground = com.zalbemex.logo.create.design.R.color.defaultBackground;
    public static final int defaultTextColor = com.zalbemex.logo.create.design.R.color.defaultTextColor;
    public static final int defaultTint = com.zalbemex.logo.create.design.R.color.defaultTint;
    public static final int g = com.zalbemex.logo.create.design.R.color.g;
    public static final int highlight = com.zalbemex.logo.create.design.R.color.highlight;
    public static final int iconActive = com.zalbemex.logo.create.design.R.color.iconActive;
    public static final int iconDefault = com.zalbemex.logo.create.design.R.color.iconDefault;
    public static final int iconInactive = com.zalbemex.logo.create.design.R.color.iconInactive;
    public static final int inactiveColor = com.zalbemex.logo.create.design.R.color.inactiveColor;
    public static final int muted = com.zalbemex.logo.create.design.R.color.muted;
    public static final int selected = com.zalbemex.logo.create.design.R.color.selected;
    public static final int selectedText = com.zalbemex.logo.create.design.R.color.selectedText;
    public static final int selectedTint = com.zalbemex.logo.create.design.R.color.selectedTint;
    public static final int specialBackground = com.zalbemex.logo.create.design.R.color.specialBackground;
    public static final int tabDefault = com.zalbemex.logo.create.design.R.color.tabDefault;
    public static final int tabSelected = com.zalbemex.logo.create.design.R.color.tabSelected;
    /**
     * tabSelected, tabSelectedColor and tab_selected each read a separate resource, as do
     * tabUnselected and tab_unselected, so changing one colour value leaves the others as they
     * are.
     */
    public static final int tabSelectedColor = com.zalbemex.logo.create.design.R.color.tabSelectedColor;
    public static final int tabUnselected = com.zalbemex.logo.create.design.R.color.tabUnselected;
    public static final int tab_selected = com.zalbemex.logo.create.design.R.color.tab_selected;
    public static final int tab_unselected = com.zalbemex.logo.create.design.R.color.tab_unselected;
    public static final int textDefault = com.zalbemex.logo.create.design.R.color.textDefault;
    public static final int tint_selected = com.zalbemex.logo.create.design.R.color.tint_selected;
    public static final int unselected = com.zalbemex.logo.create.design.R.color.unselected;
    public static final int unselectedText = com.zalbemex.logo.create.design.R.color.unselectedText;
    public static final int unselectedTint = com.zalbemex.logo.create.design.R.color.unselectedTint;
}
