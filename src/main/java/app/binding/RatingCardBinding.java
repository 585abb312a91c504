/*
 * Gives typed access to the ten child views of the rating card layout, whose root is a
 * RelativeLayout. inflate builds the tree from LayoutIds.ratingCard and passes its root to bind,
 * which can also be used on a root inflated elsewhere. bind resolves each child by id in a fixed
 * order, including two constraint guidelines, and builds the binding only when all of them are
 * found. Otherwise it throws, naming the first missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;
import res.LayoutIds;
import res.ViewIds;

public final class RatingCardBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView title;

  /**
   * The guidelines are views in the tree and are looked up and required like the visible children,
   * so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView poster;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView yearText;

  @NonNull
  public final TextView genreText;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView detailText;

  private RatingCardBinding(@NonNull RelativeLayout rootView, @NonNull TextView title,
      @NonNull Guideline endGuideline, @NonNull Guideline startGuideline,
      @NonNull TextView subtitle, @NonNull ImageView poster, @NonNull RatingBar ratingBar,
      @NonNull TextView yearText, @NonNull TextView genreText, @NonNull CardView cardView,
      @NonNull TextView detailText) {
    this.rootView = rootView;
    this.title = title;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.subtitle = subtitle;
    this.poster = poster;
    this.ratingBar = ratingBar;
    this.yearText = yearText;
    this.genreText = genreText;
    this.cardView = cardView;
    this.detailText = detailText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. No layout params are generated for the root
   * from a parent, and the caller is left to add the root to a container.
   */
  @NonNull
  public static RatingCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done afterwards with addView, so bind receives the new root. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.ratingCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // A break from any null check below lands after this block with id naming that view. Lookups
    // after the first miss never run.
    missingId: {
      id = ViewIds.ratingTitle;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Guideline lookups use the same null check as every other view. If the end guideline is
      // missing, the error names ratingEndGuideline, and the poster, rating bar and texts are
      // never looked up.
      id = ViewIds.ratingEndGuideline;
      Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = ViewIds.ratingStartGuideline;
      Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ViewIds.ratingSubtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.ratingPoster;
      ImageView poster = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = ViewIds.ratingBar;
      RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = ViewIds.ratingYearText;
      TextView yearText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (yearText == null) {
        break missingId;
      }

      id = ViewIds.ratingGenreText;
      TextView genreText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (genreText == null) {
        break missingId;
      }

      id = ViewIds.ratingCardView;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.ratingDetailText;
      TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // The RelativeLayout cast on the root happens only after all ten children are found. A root
      // of another type raises ClassCastException here, after any missing child would already have
      // been reported.
      return new RatingCardBinding((RelativeLayout) rootView, title, endGuideline,
          startGuideline, subtitle, poster, ratingBar, yearText, genreText, cardView, detailText);
    }
    // Turns the numeric id into its package:id/entry resource name so that the exception message
    // names the missing view. This works only if the id exists in the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
