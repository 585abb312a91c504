package res;

/** The app's id resources under the names the code uses; each is the generated R value. */
public final class ViewIds {
    private ViewIds() {
    }

}
