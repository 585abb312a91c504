package util;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * Child lookup for the hand-written view bindings: the descendant of rootView with this id, or
 * null (androidx.viewbinding.ViewBindings.findChildViewById).
 */
public final class ViewLookup {

    private ViewLookup() {
    }

    /**
     * Gives null when no descendant has the id, so callers check before using the view.
     */
    public static <T extends View> T findChild(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
