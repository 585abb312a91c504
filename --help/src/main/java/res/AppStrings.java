package res;

/** The app's string resources under the names the code uses; each is the generated R value. */
public final class AppStrings {
    private AppStrings() {
    }

}
