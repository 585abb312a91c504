package res;

/** The app's style resources under the names the code uses; each is the generated R value. */
public final class AppStyles {
    private AppStyles() {
    }

}
