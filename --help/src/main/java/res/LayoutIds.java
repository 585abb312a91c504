package res;

/** The app's layout resources under the names the code uses; each is the generated R value. */
public final class LayoutIds {
    private LayoutIds() {
    }

}
