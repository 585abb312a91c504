package adapters;

/**
 * The business-card editor declares a field of this type (borderAdapter) and only clears it in
 * onDestroy; no list is ever given to it. It has no members.
 */
public class BorderAdapter {
}
