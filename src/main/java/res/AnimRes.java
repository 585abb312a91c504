/*
 * Exposes each animation resource id from R.anim as a static final int, so these fields can go
 * wherever an anim resource id is expected, such as AnimationUtils.loadAnimation.
 */
package res;

/** The app's anim resources under the names the code uses; each is the generated R value. */
public final class AnimRes {
    /**
     * Private, so the class is never instantiated and only holds constants.
     */
    private AnimRes() {
    }

    public static final int blink = com.zalbemex.logo.create.design.R.anim.blink;
    /**
     * Field names are camel case where the resource names use underscores (dialogAnimation reads
     * dialog_animation), while scale_anim, zoom_in and zoom_out keep the resource spelling.
     */
    public static final int dialogAnimation = com.zalbemex.logo.create.design.R.anim.dialog_animation;
    public static final int e = com.zalbemex.logo.create.design.R.anim.e;
    public static final int enter = com.zalbemex.logo.create.design.R.anim.enter;
    public static final int exit = com.zalbemex.logo.create.design.R.anim.exit;
    public static final int g = com.zalbemex.logo.create.design.R.anim.g;
    public static final int hideAnim = com.zalbemex.logo.create.design.R.anim.hide_anim;
    public static final int panelIn = com.zalbemex.logo.create.design.R.anim.panel_in;
    public static final int panelOut = com.zalbemex.logo.create.design.R.anim.panel_out;
    public static final int pulse = com.zalbemex.logo.create.design.R.anim.pulse;
    public static final int scale_anim = com.zalbemex.logo.create.design.R.anim.scale_anim;
    public static final int showAnim = com.zalbemex.logo.create.design.R.anim.show_anim;
    public static final int slideIn = com.zalbemex.logo.create.design.R.anim.slide_in;
    public static final int zoom_in = com.zalbemex.logo.create.design.R.anim.zoom_in;
    public static final int zoom_out = com.zalbemex.logo.create.design.R.anim.zoom_out;
}
