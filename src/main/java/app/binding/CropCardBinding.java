/*
 * Binds a crop screen layout whose root is a ConstraintLayout. inflate builds it from a layout
 * resource and passes the root to bind. bind resolves nine required children in a fixed order,
 * among them a MaterialCardView, a simplecropview CropImageView and a FrameLayout, and only then
 * wraps them with the cast root. Callers reach the views through the public final fields, and no
 * other state is kept. A missing child aborts bind with a NullPointerException naming its
 * resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.isseiaoki.simplecropview.CropImageView;

import androidx.viewbinding.ViewBindings;
import res.LayoutIds;
import res.ViewIds;

public final class CropCardBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout setScaleY;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final ImageView setAlpha;

    @NonNull
    public final CropImageView getDeviceSupportedOrientation;

    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final TextView setText;

    @NonNull
    public final FrameLayout imageExportView;

    @NonNull
    public final TextView generateCroppedImageAsync;

    @NonNull
    public final ConstraintLayout ok;

    /**
     * Ten positional parameters, several sharing a type (three ConstraintLayouts, two ImageViews,
     * two TextViews), so swapped arguments compile without error; keep the order matching the call
     * in bind.
     */
    private CropCardBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout setScaleY, @NonNull MaterialCardView cardView,
            @NonNull ImageView setAlpha, @NonNull CropImageView getDeviceSupportedOrientation,
            @NonNull ImageView imageOne, @NonNull TextView setText,
            @NonNull FrameLayout imageExportView,
            @NonNull TextView generateCroppedImageAsync,
            @NonNull ConstraintLayout ok) {
        this.rootView = rootView;
        this.setScaleY = setScaleY;
        this.cardView = cardView;
        this.setAlpha = setAlpha;
        this.getDeviceSupportedOrientation = getDeviceSupportedOrientation;
        this.imageOne = imageOne;
        this.setText = setText;
        this.imageExportView = imageExportView;
        this.generateCroppedImageAsync = generateCroppedImageAsync;
        this.ok = ok;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CropCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attaching, so the root gets no
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CropCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.setImageBitmap, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it; the
        // inflater itself was told not to attach.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CropCardBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block and is reported.
        int id;
        missingId: {
            id = ViewIds.cropContent;
            ConstraintLayout setScaleY = ViewBindings.findChildViewById(rootView, id);
            if (setScaleY == null) {
                break missingId;
            }

            id = ViewIds.cropCard;
            MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = ViewIds.cropImage;
            ImageView setAlpha = ViewBindings.findChildViewById(rootView, id);
            if (setAlpha == null) {
                break missingId;
            }

            id = ViewIds.cropImageView;
            // The generic lookup is cast to CropImageView here; a view of another class under
            // cropImageView throws ClassCastException, which is not turned into the missing-view
            // message.
            CropImageView getDeviceSupportedOrientation = ViewBindings.findChildViewById(rootView, id);
            if (getDeviceSupportedOrientation == null) {
                break missingId;
            }

            id = ViewIds.cropIcon;
            ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) {
                break missingId;
            }

            id = ViewIds.cropTitle;
            TextView setText = ViewBindings.findChildViewById(rootView, id);
            if (setText == null) {
                break missingId;
            }

            id = ViewIds.cropFrame;
            FrameLayout imageExportView = ViewBindings.findChildViewById(rootView, id);
            if (imageExportView == null) {
                break missingId;
            }

            id = ViewIds.cropMessage;
            TextView generateCroppedImageAsync = ViewBindings.findChildViewById(rootView, id);
            if (generateCroppedImageAsync == null) {
                break missingId;
            }

            id = ViewIds.cropBar;
            ConstraintLayout ok = ViewBindings.findChildViewById(rootView, id);
            if (ok == null) {
                break missingId;
            }

            // Because the root cast follows all nine lookups, a layout lacking, say, cropBar
            // reports cropBar even if its root is not a ConstraintLayout.
            return new CropCardBinding((ConstraintLayout) rootView, setScaleY, cardView, setAlpha,
                    getDeviceSupportedOrientation, imageOne, setText, imageExportView,
                    generateCroppedImageAsync, ok);
        }
        // id names the last lookup attempted; with cropContent through cropFrame present and
        // cropMessage absent, the message is built from cropMessage's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
