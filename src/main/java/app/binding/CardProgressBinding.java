/*
 * Binds a card layout that holds an image, a content container, a progress bar and an overlay
 * image. inflate creates the tree from a layout resource and passes its root to bind, which
 * resolves the four children in order and builds the holder with the root cast to
 * MaterialCardView. A missing child stops bind with a NullPointerException naming its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBindings;
import res.LayoutIds;
import res.ViewIds;

public final class CardProgressBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final ConstraintLayout textureSourceNoCaptures;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final AppCompatImageView suitImage1;

    /**
     * Parameters are stored under different field names: the ProgressBar passed as withCrop
     * becomes progress, and the image passed as withinBounds becomes suitImage1.
     */
    private CardProgressBinding(@NonNull MaterialCardView rootView, @NonNull ImageView imageOne,
            @NonNull ConstraintLayout textureSourceNoCaptures, @NonNull ProgressBar withCrop,
            @NonNull AppCompatImageView withinBounds) {
        this.rootView = rootView;
        this.imageOne = imageOne;
        this.textureSourceNoCaptures = textureSourceNoCaptures;
        this.progress = withCrop;
        this.suitImage1 = withinBounds;
    }

    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent goes to the inflater only to produce layout params for the root; adding
        // happens below, and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(LayoutIds.setIdleStickerView, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardProgressBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block and is reported.
        int id;
        missingId: {
            id = ViewIds.cardImage;
            ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) {
                break missingId;
            }

            id = ViewIds.cardContent;
            ConstraintLayout textureSourceNoCaptures = ViewBindings.findChildViewById(rootView, id);
            if (textureSourceNoCaptures == null) {
                break missingId;
            }

            // A view under loadingBar that is not a ProgressBar fails the generic cast here with
            // ClassCastException rather than the missing-view NullPointerException.
            id = ViewIds.loadingBar;
            ProgressBar withCrop = ViewBindings.findChildViewById(rootView, id);
            if (withCrop == null) {
                break missingId;
            }

            id = ViewIds.overlayImage;
            AppCompatImageView withinBounds = ViewBindings.findChildViewById(rootView, id);
            if (withinBounds == null) {
                break missingId;
            }

            // Constructor arguments are positional in the order image, container, progress bar,
            // overlay; the root cast runs only after every child is found.
            return new CardProgressBinding((MaterialCardView) rootView, imageOne,
                    textureSourceNoCaptures, withCrop, withinBounds);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
