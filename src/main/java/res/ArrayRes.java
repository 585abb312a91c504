package res;

/** The app's array resources under the names the code uses; each is the generated R value. */
public final class ArrayRes {
    private ArrayRes() {
    }

    /**
     * fontNames, font_names and font_list are separate array resources; each must exist for this
     * class to compile.
     */
    public static final int fontNames = com.zalbemex.logo.create.design.R.array.fontNames;
    public static final int font_list = com.zalbemex.logo.create.design.R.array.font_list;
    public static final int font_names = com.zalbemex.logo.create.design.R.array.font_names;
    public static final int fonts = com.zalbemex.logo.create.design.R.array.fonts;
}
