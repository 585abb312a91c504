/*
 * Binds the guidedItem layout with the same eleven-view shape as GuidedCardBinding, but it
 * inflates LayoutIds.guidedItem and reads the start guideline from ViewIds.guidedItemGuideStart.
 * inflate creates the tree and passes its root to bind. bind resolves each child in a fixed order,
 * keeps going only while every lookup succeeds, and then hands all references to the private
 * constructor. The instance holds final references to one view tree, and getRoot returns its
 * ConstraintLayout root.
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
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.card.MaterialCardView;

import res.LayoutIds;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class GuidedItemBinding {
  /**
   * Private and reached through getRoot. bind casts the incoming root to ConstraintLayout, so the
   * guidedItem layout must have that class at its root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout guidedFrame;

  @NonNull
  public final MaterialCardView guidedCard;

  @NonNull
  public final ImageView guidedIcon;

  /**
   * Unlike the other guideline fields, this one is filled from ViewIds.guidedItemGuideStart, so
   * the layout must declare that id and not the card's start guideline id.
   */
  @NonNull
  public final Guideline guidedItemGuideStart;

  @NonNull
  public final Guideline guidedGuideTop;

  @NonNull
  public final Guideline guidedGuideEnd;

  @NonNull
  public final Guideline guidedGuideBottom;

  @NonNull
  public final TextView guidedTitle;

  @NonNull
  public final ImageView guidedLogo;

  @NonNull
  public final TextView guidedSubtitle;

  @NonNull
  public final TextView guidedFooter;

  /**
   * Positional arguments with several repeated types: four Guideline, three TextView and two
   * ImageView. Keep this order in step with the constructor call in bind, or views land in the
   * wrong fields without any compile error.
   */
  private GuidedItemBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout guidedFrame,
      @NonNull MaterialCardView guidedCard, @NonNull ImageView guidedIcon,
      @NonNull Guideline guidedItemGuideStart, @NonNull Guideline guidedGuideTop,
      @NonNull Guideline guidedGuideEnd, @NonNull Guideline guidedGuideBottom,
      @NonNull TextView guidedTitle, @NonNull ImageView guidedLogo,
      @NonNull TextView guidedSubtitle, @NonNull TextView guidedFooter) {
    this.rootView = rootView;
    this.guidedFrame = guidedFrame;
    this.guidedCard = guidedCard;
    this.guidedIcon = guidedIcon;
    this.guidedItemGuideStart = guidedItemGuideStart;
    this.guidedGuideTop = guidedGuideTop;
    this.guidedGuideEnd = guidedGuideEnd;
    this.guidedGuideBottom = guidedGuideBottom;
    this.guidedTitle = guidedTitle;
    this.guidedLogo = guidedLogo;
    this.guidedSubtitle = guidedSubtitle;
    this.guidedFooter = guidedFooter;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes parent for layout params but attachToRoot false, so the returned view is
    // the item's root. It is then added to parent only when attachToParent is true, which requires
    // parent to be non-null in that case.
    View root = inflater.inflate(LayoutIds.guidedItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidedItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // Each lookup first stores its id. After any break, id therefore identifies exactly the
    // missing child reported below.
    missingId: {
      id = ViewIds.guidedFrame;
      FrameLayout guidedFrame = ViewBindings.findChildViewById(rootView, id);
      if (guidedFrame == null) {
        break missingId;
      }

      id = ViewIds.guidedCard;
      MaterialCardView guidedCard = ViewBindings.findChildViewById(rootView, id);
      if (guidedCard == null) {
        break missingId;
      }

      id = ViewIds.guidedIcon;
      ImageView guidedIcon = ViewBindings.findChildViewById(rootView, id);
      if (guidedIcon == null) {
        break missingId;
      }

      // This is the only lookup whose id differs from the matching step of the card binding. A
      // layout that carries the card's start guideline id instead fails here.
      id = ViewIds.guidedItemGuideStart;
      Guideline guidedItemGuideStart = ViewBindings.findChildViewById(rootView, id);
      if (guidedItemGuideStart == null) {
        break missingId;
      }

      id = ViewIds.guidedGuideTop;
      Guideline guidedGuideTop = ViewBindings.findChildViewById(rootView, id);
      if (guidedGuideTop == null) {
        break missingId;
      }

      id = ViewIds.guidedGuideEnd;
      Guideline guidedGuideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidedGuideEnd == null) {
        break missingId;
      }

      id = ViewIds.guidedGuideBottom;
      Guideline guidedGuideBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidedGuideBottom == null) {
        break missingId;
      }

      id = ViewIds.guidedTitle;
      TextView guidedTitle = ViewBindings.findChildViewById(rootView, id);
      if (guidedTitle == null) {
        break missingId;
      }

      id = ViewIds.guidedLogo;
      ImageView guidedLogo = ViewBindings.findChildViewById(rootView, id);
      if (guidedLogo == null) {
        break missingId;
      }

      id = ViewIds.guidedSubtitle;
      TextView guidedSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (guidedSubtitle == null) {
        break missingId;
      }

      id = ViewIds.guidedFooter;
      TextView guidedFooter = ViewBindings.findChildViewById(rootView, id);
      if (guidedFooter == null) {
        break missingId;
      }

      // Runs only after all eleven children were found. rootView is cast to ConstraintLayout, and
      // that cast fails with ClassCastException for any other root class.
      return new GuidedItemBinding((ConstraintLayout) rootView, guidedFrame, guidedCard, guidedIcon,
          guidedItemGuideStart, guidedGuideTop, guidedGuideEnd, guidedGuideBottom, guidedTitle,
          guidedLogo, guidedSubtitle, guidedFooter);
    }
    // Maps the failing numeric id to its package:type/entry resource name so the exception names
    // the view. An undefined id makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
