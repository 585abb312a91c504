package adapters;

/**
 * The business-card editor declares a field of this type (itemsAdapter) that no code uses. It
 * has no members.
 */
public class ItemsAdapter {
}
