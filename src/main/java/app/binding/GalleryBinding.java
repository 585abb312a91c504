/*
 * Binds a gallery layout whose ConstraintLayout root contains fourteen required child views, among
 * them a GridView, a RecyclerView, a nested ConstraintLayout and several image and text views.
 * Inflation goes through inflate, which hands the new root to bind; bind can also be called on a
 * tree built elsewhere. bind looks each child up in declaration order and either returns an
 * instance with every reference set or throws a NullPointerException naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import res.LayoutIds;
import res.ViewIds;

public final class GalleryBinding {
  /**
   * Exposed through getRoot; bind casts its argument to ConstraintLayout only after all fourteen
   * children were found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout galleryContainer;

  @NonNull
  public final MaterialCardView galleryCard;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final TextView galleryTitle;

  /**
   * A ConstraintLayout found under the root by its own id; it is a separate view from rootView
   * even though both share the type.
   */
  @NonNull
  public final ConstraintLayout listLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView footerImage;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  /**
   * Only called by bind with views it has already null-checked, so every field here is non-null.
   */
  private GalleryBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout galleryContainer,
      @NonNull MaterialCardView galleryCard, @NonNull ImageView headerImage,
      @NonNull GridView gridView, @NonNull RelativeLayout headerLayout,
      @NonNull ImageView firstIcon, @NonNull ImageView secondIcon,
      @NonNull TextView galleryTitle, @NonNull ConstraintLayout listLayout,
      @NonNull RecyclerView recyclerView, @NonNull ImageView footerImage,
      @NonNull TextView firstLabel, @NonNull TextView secondLabel,
      @NonNull TextView thirdLabel) {
    this.rootView = rootView;
    this.galleryContainer = galleryContainer;
    this.galleryCard = galleryCard;
    this.headerImage = headerImage;
    this.gridView = gridView;
    this.headerLayout = headerLayout;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.galleryTitle = galleryTitle;
    this.listLayout = listLayout;
    this.recyclerView = recyclerView;
    this.footerImage = footerImage;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the return value as the gallery root, which
    // bind needs; attaching is done by hand below.
    View root = inflater.inflate(LayoutIds.gallery, parent, false);
    // A true flag with a null parent throws here, so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the exception below can name the exact id that failed.
    int id;
    missingId: {
      id = ViewIds.galleryContainer;
      // Searches below rootView only; a view with this id but a type other than FrameLayout ends
      // in ClassCastException rather than the missing-view path.
      FrameLayout galleryContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (galleryContainer == null) {
        break missingId;
      }

      id = ViewIds.galleryCard;
      MaterialCardView galleryCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (galleryCard == null) {
        break missingId;
      }

      id = ViewIds.headerImage;
      ImageView headerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = ViewIds.gridView;
      GridView gridView = (GridView) ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = ViewIds.headerLayout;
      RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds.firstIcon;
      ImageView firstIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = ViewIds.secondIcon;
      ImageView secondIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = ViewIds.galleryTitle;
      TextView galleryTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (galleryTitle == null) {
        break missingId;
      }

      id = ViewIds.listLayout;
      // The root itself is never matched by findChildViewById, so this must be a descendant
      // carrying the listLayout id.
      ConstraintLayout listLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.footerImage;
      ImageView footerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (footerImage == null) {
        break missingId;
      }

      id = ViewIds.firstLabel;
      TextView firstLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ViewIds.secondLabel;
      TextView secondLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ViewIds.thirdLabel;
      TextView thirdLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      // Every lookup succeeded at this point; the root cast is the last step that can still fail.
      return new GalleryBinding((ConstraintLayout) rootView, galleryContainer, galleryCard,
          headerImage, gridView, headerLayout, firstIcon, secondIcon, galleryTitle, listLayout,
          recyclerView, footerImage, firstLabel, secondLabel, thirdLabel);
    }
    // With several views absent, only the first in lookup order is reported, for example
    // galleryCard before recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
