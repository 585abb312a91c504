/*
 * Binds one card layout to typed references. inflate builds the view tree from a layout resource
 * and hands its root to bind. bind looks up six required children by id, checks each for null, and
 * only then builds the holder with the root cast to MaterialCardView. Callers read the public
 * final fields and getRoot after a successful bind. A missing child ends bind with a
 * NullPointerException naming that child's resource, and a root of another class fails the final
 * cast.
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

import com.zalbemex.logo.create.design.Create.DynamicTemplateView;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBindings;
import res.LayoutIds;
import res.ViewIds;

public final class CardDynamicTemplateBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final ImageView imageTwo;

    @NonNull
    public final DynamicTemplateView templateView;

    @NonNull
    public final ConstraintLayout textureSourceNoCaptures;

    @NonNull
    public final ProgressBar withCrop;

    @NonNull
    public final AppCompatImageView withinBounds;

    private CardDynamicTemplateBinding(@NonNull MaterialCardView rootView, @NonNull ImageView imageOne,
            @NonNull ImageView imageTwo, @NonNull DynamicTemplateView templateView,
            @NonNull ConstraintLayout textureSourceNoCaptures, @NonNull ProgressBar withCrop,
            @NonNull AppCompatImageView withinBounds) {
        this.rootView = rootView;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.templateView = templateView;
        this.textureSourceNoCaptures = textureSourceNoCaptures;
        this.withCrop = withCrop;
        this.withinBounds = withinBounds;
    }

    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardDynamicTemplateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while keeping attachToRoot false lets the inflater give the new root
        // layout params generated by parent, so its size attributes are honoured; attaching is
        // then done by hand below.
        View root = inflater.inflate(LayoutIds.setCutoutView, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly; a null parent with true throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardDynamicTemplateBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block and is reported.
        int id;
        missingId: {
            id = ViewIds.cardImage;
            ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) {
                break missingId;
            }

            id = ViewIds.secondaryImage;
            ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
            if (imageTwo == null) {
                break missingId;
            }

            id = ViewIds.templateView;
            // findChildViewById is generic, so the result is cast to DynamicTemplateView at this
            // assignment; a view of another class under templateView throws ClassCastException,
            // which escapes bind instead of reaching the missing-view report.
            DynamicTemplateView templateView = ViewBindings.findChildViewById(rootView, id);
            if (templateView == null) {
                break missingId;
            }

            id = ViewIds.cardContent;
            ConstraintLayout textureSourceNoCaptures = ViewBindings.findChildViewById(rootView, id);
            if (textureSourceNoCaptures == null) {
                break missingId;
            }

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

            // The root cast comes last, so a layout missing a child reports that child before a
            // wrong root class can surface as ClassCastException.
            return new CardDynamicTemplateBinding((MaterialCardView) rootView, imageOne, imageTwo, templateView,
                    textureSourceNoCaptures, withCrop, withinBounds);
        }
        // id still holds the value set just before the failing lookup; for example, when only the
        // ProgressBar is absent it is loadingBar, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
