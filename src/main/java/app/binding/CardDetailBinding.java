/*
 * Gives typed access to the child views of the card_detail_layout layout, whose root is a
 * ConstraintLayout. A caller gets an instance either from inflate, which builds the layout and may
 * add it to a parent, or from bind, which takes a view tree that already exists; both paths end in
 * bind. bind looks up fourteen child views by resource id in a fixed order and throws
 * NullPointerException on the first one that is absent, so an instance exists only when every
 * lookup has succeeded.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import com.zalbemex.logo.create.design.R;
import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so bind is the only way to get an instance, and every public field
 * is set exactly once, with a non-null view.
 */
public final class CardDetailBinding {
    /**
     * Root handed to bind, cast to ConstraintLayout only after all child lookups pass, so a root
     * of another type throws ClassCastException at the very end of bind.
     */
    private final ConstraintLayout rootView;

    public final ImageView badge;
    public final ImageView icon;
    public final ImageView image;
    public final ImageView thumbnail;
    /**
     * Filled from card_list, while grid below comes from recycler_view; they are two different
     * views even though both are RecyclerView.
     */
    public final RecyclerView list;

    public final FrameLayout adContainer;
    public final MaterialCardView adContainerParent;
    public final RelativeLayout overlay;
    public final TextView date;

    public final TextView duration;
    /**
     * Filled from the view with id card_subtitle, not from an id that matches this field's name.
     */
    public final TextView loadingTv;
    public final TextView title;
    public final ConstraintLayout content;
    public final RecyclerView grid;


    /**
     * Parameters are in a different order than the fields are declared; bind passes its arguments
     * by position, so swapping two neighbours of the same type, such as image and thumbnail, still
     * compiles but binds the wrong view.
     */
    private CardDetailBinding(ConstraintLayout rootView, FrameLayout adContainer, MaterialCardView adContainerParent,
                              ImageView image, RelativeLayout overlay, ImageView thumbnail,
                              ImageView icon, TextView title, ConstraintLayout content,
                              RecyclerView list, ImageView badge, RecyclerView grid,
                              TextView loadingTv, TextView duration, TextView date) {
        this.rootView = rootView;

        this.adContainer = adContainer;
        this.adContainerParent = adContainerParent;
        this.image = image;
        this.overlay = overlay;
        this.thumbnail = thumbnail;
        this.icon = icon;
        this.title = title;

        this.content = content;
        this.list = list;
        this.badge = badge;
        this.grid = grid;
        this.loadingTv = loadingTv;
        this.duration = duration;
        this.date = date;
    }

    /**
     * Returns the exact view passed to bind, which for inflate is the root of the freshly inflated
     * layout.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root gets no LayoutParams from a container and is not attached; the
     * caller must add getRoot() to a container itself.
     */
    public static CardDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CardDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        // The parent is passed only so the inflater can build LayoutParams for the root;
        // attachToRoot stays false so the inflater returns the layout itself rather than the
        // parent, and attaching is done separately below.
        View root = inflater.inflate(R.layout.card_detail_layout, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks run in a fixed order and stop at the first absent id; for example, if both card_title
     * and card_date are missing, the message names only card_title, because its check comes first.
     */
    public static CardDetailBinding bind(View rootView) {
        int id;


        // The current id is kept in id so that the shared error message can resolve its full
        // resource name in package:type/entry form through getResourceName.
        id = R.id.card_frame;
        FrameLayout adContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (adContainer == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.card_view;
        MaterialCardView adContainerParent = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
        if (adContainerParent == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.card_image;
        ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.card_overlay;
        RelativeLayout overlay = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (overlay == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.card_thumbnail;
        ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (thumbnail == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.card_icon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.card_title;
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }


        id = R.id.card_content;
        ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (content == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.card_list;
        RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (list == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.card_badge;
        ImageView badge = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (badge == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }


        id = R.id.recycler_view;
        RecyclerView grid = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (grid == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.card_subtitle;
        TextView loadingTv = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (loadingTv == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }
        id = R.id.card_duration;
        TextView duration = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (duration == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.card_date;
        TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (date == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // All child lookups have passed before this cast runs, so a missing child is always
        // reported before a wrong root type.
        return new CardDetailBinding((ConstraintLayout) rootView, adContainer, adContainerParent, image, overlay,
                thumbnail, icon, title, content, list, badge, grid,
                loadingTv, duration, date
        );
    }
}
