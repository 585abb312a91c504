package res;

/** The app's drawable resources under the names the code uses; each is the generated R value. */
public final class DrawableRes {
    private DrawableRes() {
    }

}
