package res;

/** The app's style resources under the names the code uses; each is the generated R value. */
public final class AppStyles {
    private AppStyles() {
    }

    /**
     * DialogAnimation and dialog_animation are two distinct style resources, not one name in two
     * spellings.
     */
    public static final int DialogAnimation = com.zalbemex.logo.create.design.R.style.DialogAnimation;
    public static final int dialogTheme = com.zalbemex.logo.create.design.R.style.dialogTheme;
    public static final int dialog_animation = com.zalbemex.logo.create.design.R.style.dialog_animation;
}
