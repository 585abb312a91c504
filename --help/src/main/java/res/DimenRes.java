package res;

/** The app's dimen resources under the names the code uses; each is the generated R value. */
public final class DimenRes {
    private DimenRes() {
    }

}
