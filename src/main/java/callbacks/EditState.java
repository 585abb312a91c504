package callbacks;

/** Editor state holder; only held as a field by the logo editor. */
public class EditState {
}
