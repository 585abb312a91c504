/*
 * Holds typed, final references to the nineteen required child views of one detail-card layout
 * plus its ConstraintLayout root, following the AndroidX view binding pattern. Callers either
 * inflate the layout through one of the inflate overloads or hand an already built view tree to
 * bind; both paths end in bind, which resolves every child by id and builds the instance. The
 * constructor is private and only reached after every lookup succeeded, so no field of a returned
 * binding is null. A tree lacking any required id makes bind throw a NullPointerException naming
 * that id, so a half-filled binding never escapes.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.card.MaterialCardView;

import res.LayoutIds;
import res.ViewIds;

public final class CardDetailBinding3 {
  /**
   * Kept private and exposed only through getRoot; bind casts the view it was given to
   * ConstraintLayout, so a layout with a different root type fails with ClassCastException even
   * when all children were found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView materialCard;

  @NonNull
  public final TextView cardText;

  @NonNull
  public final SpinKitView spinKitView;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final CardView infoCard;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ImageView previewImage;

  /**
   * Named as it stands after its view id; it is one of two Guideline references and, like every
   * other field, is guaranteed present once bind returns.
   */
  @NonNull
  public final Guideline FullScreenAd;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final CardView actionCard;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView footerText;

  /**
   * Private so that bind is the only way to get an instance, and bind has already null-checked
   * every argument; the constructor itself only stores them.
   */
  private CardDetailBinding3(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView materialCard, @NonNull TextView cardText,
      @NonNull SpinKitView spinKitView, @NonNull TextView progressText,
      @NonNull FrameLayout frameContainer, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView infoText, @NonNull CardView infoCard,
      @NonNull ImageButton imageButton, @NonNull ImageView previewImage,
      @NonNull Guideline FullScreenAd, @NonNull Guideline endGuideline,
      @NonNull AppCompatImageView iconImage, @NonNull CardView actionCard,
      @NonNull TextView actionText, @NonNull TextView primaryText,
      @NonNull TextView secondaryText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.materialCard = materialCard;
    this.cardText = cardText;
    this.spinKitView = spinKitView;
    this.progressText = progressText;
    this.frameContainer = frameContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.infoText = infoText;
    this.infoCard = infoCard;
    this.imageButton = imageButton;
    this.previewImage = previewImage;
    this.FullScreenAd = FullScreenAd;
    this.endGuideline = endGuideline;
    this.iconImage = iconImage;
    this.actionCard = actionCard;
    this.actionText = actionText;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.footerText = footerText;
  }

  /**
   * Returns exactly the view passed to bind, which is the one callers must add to a parent
   * themselves when they inflated without attaching.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static CardDetailBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDetailBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent, yet keeps the return value as the new root; with true it would return parent, and
    // bind would then search the wrong tree.
    View root = inflater.inflate(LayoutIds.cardDetail3, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDetailBinding3 bind(@NonNull View rootView) {
    // Each step assigns the id before looking it up, so after a break this still holds the id of
    // the first view that was not found.
    int id;
    // Labelled block used as a single failure exit: any null lookup breaks out to the exception
    // below, while a full set of hits returns from inside the block.
    missingId: {
      id = ViewIds.materialCard;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when rootView is not a ViewGroup; the cast throws
      // ClassCastException if the id belongs to a view of another type.
      MaterialCardView materialCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (materialCard == null) {
        break missingId;
      }

      id = ViewIds.cardText;
      TextView cardText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardText == null) {
        break missingId;
      }

      id = ViewIds.spinKitView;
      SpinKitView spinKitView = (SpinKitView) ViewBindings.findChildViewById(rootView, id);
      if (spinKitView == null) {
        break missingId;
      }

      id = ViewIds.progressText;
      TextView progressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = ViewIds.frameContainer;
      FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.infoText;
      TextView infoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = ViewIds.infoCard;
      CardView infoCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      id = ViewIds.imageButton;
      ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = ViewIds.previewImage;
      ImageView previewImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = ViewIds.FullScreenAd;
      Guideline FullScreenAd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (FullScreenAd == null) {
        break missingId;
      }

      id = ViewIds.endGuideline;
      Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = ViewIds.iconImage;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.actionCard;
      CardView actionCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (actionCard == null) {
        break missingId;
      }

      id = ViewIds.actionText;
      TextView actionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = ViewIds.primaryText;
      TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ViewIds.secondaryText;
      TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = ViewIds.footerText;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned a view, which is what makes the non-null
      // promise on every field hold.
      return new CardDetailBinding3((ConstraintLayout) rootView, materialCard, cardText,
          spinKitView, progressText, frameContainer, titleText, subtitleText, infoText, infoCard,
          imageButton, previewImage, FullScreenAd, endGuideline, iconImage, actionCard, actionText,
          primaryText, secondaryText, footerText);
    }
    // Checks run in field order, so if both infoCard and footerText are absent, id holds
    // infoCard's id and only that name is reported; getResourceName gives the qualified
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException with a readable id name instead of a later
    // null dereference somewhere in the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
