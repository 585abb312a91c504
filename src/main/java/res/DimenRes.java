/*
 * Copies the generated R.dimen ids into static final ints under the same names. Each is an id, not
 * a size: read the pixels with getResources().getDimensionPixelSize(id) or getDimension(id).
 */
package res;

/** The app's dimen resources under the names the code uses; each is the generated R value. */
public final class DimenRes {
    /**
     * Private, so the class is never instantiated.
     */
    private DimenRes() {
    }

    public static final int editorHeight = com.zalbemex.logo.create.design.R.dimen.editorHeight;
    public static final int editorWidth = com.zalbemex.logo.create.design.R.dimen.editorWidth;
    public static final int icon_size = com.zalbemex.logo.create.design.R.dimen.icon_size;
    public static final int marginDimen = com.zalbemex.logo.create.design.R.dimen.marginDimen;
    public static final int mobile_height = com.zalbemex.logo.create.design.R.dimen.mobile_height;
    public static final int mobile_width = com.zalbemex.logo.create.design.R.dimen.mobile_width;
    public static final int screenHeight = com.zalbemex.logo.create.design.R.dimen.screenHeight;
    public static final int screenWidth = com.zalbemex.logo.create.design.R.dimen.screenWidth;
    public static final int thresholdDimen = com.zalbemex.logo.create.design.R.dimen.thresholdDimen;
}
