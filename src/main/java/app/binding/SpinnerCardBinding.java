/*
 * Binds the spinnerCard layout: a ConstraintLayout root with nineteen required children, including
 * a SpinKitView, two CardView sections, a close ImageButton, an AppCompatImageView and two
 * Guideline views. Two inflate overloads lead to bind. The one-argument form calls the
 * three-argument form with a null parent and no attaching, and that form inflates
 * LayoutIds.spinnerCard. Lookups here go through ViewLookup.findChild, and any null it returns is
 * treated as a missing view. Children are checked in declaration order, and the first null ends
 * the search with a NullPointerException naming that id. Otherwise all references are passed to
 * the private constructor and stay fixed for the life of the instance.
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

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.card.MaterialCardView;

import res.LayoutIds;
import res.ViewIds;
import util.ViewLookup;

public final class SpinnerCardBinding {
  /**
   * Private and typed as ConstraintLayout. bind casts the given root to this type, so the
   * spinnerCard layout must have a ConstraintLayout at its root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView spinnerCard;

  @NonNull
  public final TextView spinnerTitle;

  /**
   * Typed as SpinKitView, so the view under spinnerProgress must be of that class for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final SpinKitView spinnerProgress;

  @NonNull
  public final TextView spinnerSubtitle;

  @NonNull
  public final FrameLayout spinnerContainer;

  @NonNull
  public final TextView spinnerLabel1;

  @NonNull
  public final TextView spinnerLabel2;

  @NonNull
  public final TextView spinnerLabel3;

  /**
   * spinnerStatsCard and spinnerPreviewCard are both CardView and are told apart only by their ids
   * and field names.
   */
  @NonNull
  public final CardView spinnerStatsCard;

  @NonNull
  public final ImageButton spinnerCloseButton;

  @NonNull
  public final ImageView spinnerImage;

  @NonNull
  public final Guideline spinnerGuidelineStart;

  @NonNull
  public final Guideline spinnerGuidelineEnd;

  @NonNull
  public final AppCompatImageView spinnerAvatar;

  @NonNull
  public final CardView spinnerPreviewCard;

  @NonNull
  public final TextView spinnerCaption;

  @NonNull
  public final TextView spinnerDetail;

  @NonNull
  public final TextView spinnerFooter;

  @NonNull
  public final TextView spinnerBadge;

  /**
   * Twenty positional parameters, eleven of them TextView, and pairs of CardView, Guideline and
   * ImageView types. The call in bind must list them in this exact order, because a swap compiles
   * and silently binds the wrong view.
   */
  private SpinnerCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView spinnerCard, @NonNull TextView spinnerTitle,
      @NonNull SpinKitView spinnerProgress, @NonNull TextView spinnerSubtitle,
      @NonNull FrameLayout spinnerContainer, @NonNull TextView spinnerLabel1,
      @NonNull TextView spinnerLabel2, @NonNull TextView spinnerLabel3,
      @NonNull CardView spinnerStatsCard, @NonNull ImageButton spinnerCloseButton,
      @NonNull ImageView spinnerImage, @NonNull Guideline spinnerGuidelineStart,
      @NonNull Guideline spinnerGuidelineEnd, @NonNull AppCompatImageView spinnerAvatar,
      @NonNull CardView spinnerPreviewCard, @NonNull TextView spinnerCaption,
      @NonNull TextView spinnerDetail, @NonNull TextView spinnerFooter,
      @NonNull TextView spinnerBadge) {
    this.rootView = rootView;
    this.spinnerCard = spinnerCard;
    this.spinnerTitle = spinnerTitle;
    this.spinnerProgress = spinnerProgress;
    this.spinnerSubtitle = spinnerSubtitle;
    this.spinnerContainer = spinnerContainer;
    this.spinnerLabel1 = spinnerLabel1;
    this.spinnerLabel2 = spinnerLabel2;
    this.spinnerLabel3 = spinnerLabel3;
    this.spinnerStatsCard = spinnerStatsCard;
    this.spinnerCloseButton = spinnerCloseButton;
    this.spinnerImage = spinnerImage;
    this.spinnerGuidelineStart = spinnerGuidelineStart;
    this.spinnerGuidelineEnd = spinnerGuidelineEnd;
    this.spinnerAvatar = spinnerAvatar;
    this.spinnerPreviewCard = spinnerPreviewCard;
    this.spinnerCaption = spinnerCaption;
    this.spinnerDetail = spinnerDetail;
    this.spinnerFooter = spinnerFooter;
    this.spinnerBadge = spinnerBadge;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and attachToParent false, so the tree comes back detached and addView is
   * never called.
   */
  @NonNull
  public static SpinnerCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false and returns the card root rather than parent. parent
    // only provides layout params unless attachToParent is true, in which case it must be non-null
    // for addView.
    View root = inflater.inflate(LayoutIds.spinnerCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // Each step stores id before looking it up, so after a break the error below reports the child
    // that failed. Nineteen steps run in the same order as the fields.
    missingId: {
      id = ViewIds.spinnerCard;
      // Only a null result from ViewLookup.findChild counts as missing. A non-null view of another
      // class fails at this assignment with a ClassCastException.
      MaterialCardView spinnerCard = ViewLookup.findChild(rootView, id);
      if (spinnerCard == null) {
        break missingId;
      }

      id = ViewIds.spinnerTitle;
      TextView spinnerTitle = ViewLookup.findChild(rootView, id);
      if (spinnerTitle == null) {
        break missingId;
      }

      id = ViewIds.spinnerProgress;
      // The progress indicator is required like the text views. A layout without it fails bind at
      // this step, before any later child is checked.
      SpinKitView spinnerProgress = ViewLookup.findChild(rootView, id);
      if (spinnerProgress == null) {
        break missingId;
      }

      id = ViewIds.spinnerSubtitle;
      TextView spinnerSubtitle = ViewLookup.findChild(rootView, id);
      if (spinnerSubtitle == null) {
        break missingId;
      }

      id = ViewIds.spinnerContainer;
      FrameLayout spinnerContainer = ViewLookup.findChild(rootView, id);
      if (spinnerContainer == null) {
        break missingId;
      }

      // The three numbered labels are separate required lookups. If, for example, spinnerLabel2 is
      // missing, the error names spinnerLabel2 even though spinnerLabel1 was already found.
      id = ViewIds.spinnerLabel1;
      TextView spinnerLabel1 = ViewLookup.findChild(rootView, id);
      if (spinnerLabel1 == null) {
        break missingId;
      }

      id = ViewIds.spinnerLabel2;
      TextView spinnerLabel2 = ViewLookup.findChild(rootView, id);
      if (spinnerLabel2 == null) {
        break missingId;
      }

      id = ViewIds.spinnerLabel3;
      TextView spinnerLabel3 = ViewLookup.findChild(rootView, id);
      if (spinnerLabel3 == null) {
        break missingId;
      }

      id = ViewIds.spinnerStatsCard;
      CardView spinnerStatsCard = ViewLookup.findChild(rootView, id);
      if (spinnerStatsCard == null) {
        break missingId;
      }

      id = ViewIds.spinnerCloseButton;
      ImageButton spinnerCloseButton = ViewLookup.findChild(rootView, id);
      if (spinnerCloseButton == null) {
        break missingId;
      }

      id = ViewIds.spinnerImage;
      ImageView spinnerImage = ViewLookup.findChild(rootView, id);
      if (spinnerImage == null) {
        break missingId;
      }

      // The two guidelines are required even though they draw nothing. If either one is absent,
      // bind stops here.
      id = ViewIds.spinnerGuidelineStart;
      Guideline spinnerGuidelineStart = ViewLookup.findChild(rootView, id);
      if (spinnerGuidelineStart == null) {
        break missingId;
      }

      id = ViewIds.spinnerGuidelineEnd;
      Guideline spinnerGuidelineEnd = ViewLookup.findChild(rootView, id);
      if (spinnerGuidelineEnd == null) {
        break missingId;
      }

      id = ViewIds.spinnerAvatar;
      AppCompatImageView spinnerAvatar = ViewLookup.findChild(rootView, id);
      if (spinnerAvatar == null) {
        break missingId;
      }

      id = ViewIds.spinnerPreviewCard;
      CardView spinnerPreviewCard = ViewLookup.findChild(rootView, id);
      if (spinnerPreviewCard == null) {
        break missingId;
      }

      id = ViewIds.spinnerCaption;
      TextView spinnerCaption = ViewLookup.findChild(rootView, id);
      if (spinnerCaption == null) {
        break missingId;
      }

      id = ViewIds.spinnerDetail;
      TextView spinnerDetail = ViewLookup.findChild(rootView, id);
      if (spinnerDetail == null) {
        break missingId;
      }

      id = ViewIds.spinnerFooter;
      TextView spinnerFooter = ViewLookup.findChild(rootView, id);
      if (spinnerFooter == null) {
        break missingId;
      }

      id = ViewIds.spinnerBadge;
      TextView spinnerBadge = ViewLookup.findChild(rootView, id);
      if (spinnerBadge == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. rootView is cast to ConstraintLayout,
      // and a root of another class throws ClassCastException.
      return new SpinnerCardBinding((ConstraintLayout) rootView, spinnerCard, spinnerTitle,
          spinnerProgress, spinnerSubtitle, spinnerContainer, spinnerLabel1, spinnerLabel2,
          spinnerLabel3, spinnerStatsCard, spinnerCloseButton, spinnerImage, spinnerGuidelineStart,
          spinnerGuidelineEnd, spinnerAvatar, spinnerPreviewCard, spinnerCaption, spinnerDetail,
          spinnerFooter, spinnerBadge);
    }
    // Converts the numeric id left by the last failed step into its package:type/entry resource
    // name for the message. An id that is not defined makes getResourceName throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
