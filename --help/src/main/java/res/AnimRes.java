package res;

/** The app's anim resources under the names the code uses; each is the generated R value. */
public final class AnimRes {
    private AnimRes() {
    }

}
