/*
 * bind looks up each view by id under a given root and either returns the filled binding or throws
 * for the first id it cannot find; inflate only inflates the layout and hands its root to bind.
 * Callers read the public fields, and getRoot gives the view to set as content.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBindings;
import res.LayoutIds;
import res.ViewIds;

/**
 * Typed view references for the thumbnail ratio screen (ThumbnailSelectionController): the back and
 * create buttons, the preview card whose contentLayout takes the chosen ratio, the four tinted
 * sample images, the ratio list, the own-photo card and the custom-size header.
 */
public final class CardDetailBinding2 {
    /**
     * Reached only through getRoot; typed as ConstraintLayout because bind casts the root to that
     * class.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The field names do not follow the ids: this is ratioBackButton, titleText is ratioTitleText
     * and imageOne is ratioCreateButton.
     */
    @NonNull
    public final ImageView imageLeft;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView imageOne;
    /**
     * featureCard is ratioPreviewCard and contentLayout is ratioPreviewContent; iconImage is
     * ratioIcon.
     */
    @NonNull
    public final MaterialCardView featureCard;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ImageView iconImage;
    /**
     * imageTwo to imageFive hold ratioSampleOne to ratioSampleFour, each one name off from its id.
     */
    @NonNull
    public final ImageView imageTwo;
    @NonNull
    public final ImageView imageThree;
    @NonNull
    public final ImageView imageFour;
    @NonNull
    public final ImageView imageFive;
    /**
     * recyclerList is ratioList, cardHeader is customRatioCard and photoCard is ratioPhotoCard.
     */
    @NonNull
    public final RecyclerView recyclerList;
    @NonNull
    public final MaterialCardView cardHeader;
    @NonNull
    public final MaterialCardView photoCard;

    /**
     * Private, so a binding is only made by bind, after every view has been found.
     */
    private CardDetailBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView imageLeft,
            @NonNull TextView titleText, @NonNull ImageView imageOne, @NonNull MaterialCardView featureCard,
            @NonNull ConstraintLayout contentLayout, @NonNull ImageView iconImage, @NonNull ImageView imageTwo,
            @NonNull ImageView imageThree, @NonNull ImageView imageFour, @NonNull ImageView imageFive,
            @NonNull RecyclerView recyclerList, @NonNull MaterialCardView cardHeader,
            @NonNull MaterialCardView photoCard) {
        this.rootView = rootView;
        this.imageLeft = imageLeft;
        this.titleText = titleText;
        this.imageOne = imageOne;
        this.featureCard = featureCard;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.recyclerList = recyclerList;
        this.cardHeader = cardHeader;
        this.photoCard = photoCard;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardDetailBinding2 inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root gets no layout params from one and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardDetailBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflated unattached, so the parent only supplies layout params; the view is added
        // by hand below when asked, and then the parent must not be null.
        View root = inflater.inflate(LayoutIds.activityThumbnailSelection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing view stops binding with a NullPointerException naming its id.
     */
    @NonNull
    public static CardDetailBinding2 bind(@NonNull View rootView) {
        // Each step sets id before its lookup, so when the block is left early id holds the view
        // that was missing.
        int id;
        // Breaking out of this labelled block skips the return and falls through to the throw;
        // finding every view returns from inside it.
        missingId: {
            id = ViewIds.ratioBackButton;
            ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
            if (imageLeft == null) {
                // Once one view is missing the later ones are not looked up, so the error names
                // only the first gap in this order.
                break missingId;
            }
            id = ViewIds.ratioTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = ViewIds.ratioCreateButton;
            ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) {
                break missingId;
            }
            id = ViewIds.ratioPreviewCard;
            MaterialCardView featureCard = ViewBindings.findChildViewById(rootView, id);
            if (featureCard == null) {
                break missingId;
            }
            id = ViewIds.ratioPreviewContent;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = ViewIds.ratioIcon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            id = ViewIds.ratioSampleOne;
            ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
            if (imageTwo == null) {
                break missingId;
            }
            id = ViewIds.ratioSampleTwo;
            ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
            if (imageThree == null) {
                break missingId;
            }
            id = ViewIds.ratioSampleThree;
            ImageView imageFour = ViewBindings.findChildViewById(rootView, id);
            if (imageFour == null) {
                break missingId;
            }
            id = ViewIds.ratioSampleFour;
            ImageView imageFive = ViewBindings.findChildViewById(rootView, id);
            if (imageFive == null) {
                break missingId;
            }
            id = ViewIds.ratioList;
            RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }
            id = ViewIds.customRatioCard;
            MaterialCardView cardHeader = ViewBindings.findChildViewById(rootView, id);
            if (cardHeader == null) {
                break missingId;
            }
            id = ViewIds.ratioPhotoCard;
            MaterialCardView photoCard = ViewBindings.findChildViewById(rootView, id);
            if (photoCard == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new CardDetailBinding2((ConstraintLayout) rootView, imageLeft, titleText, imageOne,
                    featureCard, contentLayout, iconImage, imageTwo, imageThree, imageFour, imageFive,
                    recyclerList, cardHeader, photoCard);
        }
        // getResourceName turns the id into its full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
