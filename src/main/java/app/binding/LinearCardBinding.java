/*
 * Inflates the ratio card layout or wraps an existing one, finding the card and its two labels
 * under a ConstraintLayout root. It fails with a NullPointerException that names the first missing
 * ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBindings;
import res.LayoutIds;
import res.ViewIds;

/**
 * One card of the ratio list (app.templates.ColorOptionAdapter): the card takes the item's ratio
 * as its dimension ratio inside contentLayout, which is the root; the label sits under it.
 */
public final class LinearCardBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final MaterialCardView card;
    /**
     * Bound from ratioCardRatio, while titleText is bound from ratioCardTitle.
     */
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;

    private LinearCardBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView card,
            @NonNull TextView subtitleText, @NonNull TextView titleText) {
        this.rootView = rootView;
        // contentLayout is the root itself, not a child, so it and getRoot return one object.
        this.contentLayout = rootView;
        this.card = card;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LinearCardBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the card is not attached, and the root's layout_ attributes get no
        // LayoutParams until it is added.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinearCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so the call returns the new view, not the parent; parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.itemRatioCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinearCardBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks to the throw below with id still set to that lookup, so the message
        // names it. The card is checked first, then the ratio label, then the title label.
        missingId: {
            id = ViewIds.ratioCard;
            MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }
            id = ViewIds.ratioCardRatio;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = ViewIds.ratioCardTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            return new LinearCardBinding((ConstraintLayout) rootView, card, subtitleText, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
