package callbacks;

/** Used only as a parameter type by the logo editor. */
public interface ImageCallback {
}
