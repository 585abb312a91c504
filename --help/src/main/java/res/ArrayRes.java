package res;

/** The app's array resources under the names the code uses; each is the generated R value. */
public final class ArrayRes {
    private ArrayRes() {
    }

}
