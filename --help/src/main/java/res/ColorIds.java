package res;

/** The app's color resources under the names the code uses; each is the generated R value. */
public final class ColorIds {
    private ColorIds() {
    }

}
