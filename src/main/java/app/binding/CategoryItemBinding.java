/*
 * Gives typed access to the four views of the category_item layout under a ConstraintLayout root.
 * inflate builds the view tree and hands its root to bind. bind looks each view up in turn and
 * returns a binding holding all of them, or throws an error that names the first id it could not
 * find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

public final class CategoryItemBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout. A root of any other type makes bind throw
     * ClassCastException, but only after all four lookups succeed.
     */
    private final ConstraintLayout root;

    public final ImageView iconImage;

    public final LinearLayout listContainer;

    public final RecyclerView recyclerView;

    public final TextView titleText;

    private CategoryItemBinding(ConstraintLayout root, ImageView iconImage, TextView titleText, LinearLayout listContainer, RecyclerView recyclerView) {
        this.root = root;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.listContainer = listContainer;
        this.recyclerView = recyclerView;
    }

    /**
     * Each lookup first stores its id in i, and a null result drops out of every enclosing if to
     * the throw. So i still holds the failed id there. Example: the icon is found but
     * category_title is missing, so i is category_title when the error is built.
     */
    public static CategoryItemBinding bind(View rootView) {
        int i = ViewIds.category_icon;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, i);
        if (iconImage != null) {
            i = ViewIds.category_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, i);
            if (titleText != null) {
                i = ViewIds.list_container;
                LinearLayout listContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                if (listContainer != null) {
                    i = ViewIds.recycler_view;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, i);
                    if (recyclerView != null) {
                        return new CategoryItemBinding((ConstraintLayout) rootView, iconImage, titleText, listContainer, recyclerView);
                    }
                }
            }
        }
        // getResourceName turns the numeric id left in i into its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with attachToRoot false so that the layout's own root is returned rather than
     * parent. That root is added by hand when asked, so parent must then be non-null.
     */
    public static CategoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.category_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
