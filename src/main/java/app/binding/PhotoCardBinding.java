/*
 * Binds a photo card layout whose MaterialCardView root holds an image, a DynamicTemplateView, a
 * ConstraintLayout, a ProgressBar and an overlay image. The only inflate overload delegates to
 * bind, which looks up the five children in that order. Two fields carry names other than their
 * view ids: image is filled from the photoImage id and overlayIcon from the overlayImage id.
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
import androidx.viewbinding.ViewBindings;

import com.zalbemex.logo.create.design.Create.DynamicTemplateView;
import com.google.android.material.card.MaterialCardView;

import res.LayoutIds;
import res.ViewIds;

public final class PhotoCardBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Filled from the view with id photoImage; the field name differs from that id.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final DynamicTemplateView templateView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Filled from the view with id overlayImage; the constructor maps that parameter onto this field
   * name.
   */
  @NonNull
  public final AppCompatImageView overlayIcon;

  /**
   * Parameters follow the view id names while fields use image and overlayIcon, so matching them
   * relies on argument order, not on names.
   */
  private PhotoCardBinding(@NonNull MaterialCardView rootView, @NonNull ImageView photoImage,
      @NonNull DynamicTemplateView templateView, @NonNull ConstraintLayout contentLayout,
      @NonNull ProgressBar progressBar, @NonNull AppCompatImageView overlayImage) {
    this.rootView = rootView;
    this.image = photoImage;
    this.templateView = templateView;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.overlayIcon = overlayImage;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching so the returned view is the card root; a true
    // attachToParent with a null parent throws on addView.
    View root = inflater.inflate(LayoutIds.photoCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoCardBinding bind(@NonNull View rootView) {
    int id;
    // On failure id keeps the id of the first absent child, for example templateView if photoImage
    // was found but templateView was not.
    missingId: {
      id = ViewIds.photoImage;
      ImageView photoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = ViewIds.templateView;
      // The cast throws ClassCastException if a view with this id exists but is not a
      // DynamicTemplateView, rather than taking the missing-view path.
      DynamicTemplateView templateView = (DynamicTemplateView) ViewBindings.findChildViewById(rootView, id);
      if (templateView == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.overlayImage;
      AppCompatImageView overlayImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (overlayImage == null) {
        break missingId;
      }

      // Reached only with all five children found; the root itself must be a MaterialCardView or
      // this cast throws.
      return new PhotoCardBinding((MaterialCardView) rootView, photoImage, templateView,
          contentLayout, progressBar, overlayImage);
    }
    // getResourceName turns the integer id into its qualified name so the exception says which
    // view the card layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
