/*
 * Keeps typed references to the views of the gridPanel layout so callers can reach them without
 * repeated lookups. inflate builds the tree from LayoutIds.gridPanel, can add it to a parent, and
 * hands the root to bind. bind resolves nine required children by id. It either returns a fully
 * populated instance or throws, naming the first id it could not find.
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

import res.LayoutIds;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class GridPanelBinding {
  /**
   * Kept private and exposed through getRoot as a RelativeLayout. bind casts the given root to
   * that type, so a root of any other class fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView gridTitle;

  @NonNull
  public final FrameLayout gridFrame;

  @NonNull
  public final TextView gridSubtitle;

  @NonNull
  public final ImageView gridIconA;

  @NonNull
  public final ImageView gridIconB;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final RelativeLayout gridPanelA;

  @NonNull
  public final TextView gridLabel;

  @NonNull
  public final RelativeLayout gridPanelB;

  /**
   * Private, so instances come only from bind, after every child has been found non-null. Three
   * parameters are TextView and two are ImageView, so a swapped argument in bind would still
   * compile but would bind the wrong view.
   */
  private GridPanelBinding(@NonNull RelativeLayout rootView, @NonNull TextView gridTitle,
      @NonNull FrameLayout gridFrame, @NonNull TextView gridSubtitle, @NonNull ImageView gridIconA,
      @NonNull ImageView gridIconB, @NonNull GridView gridView,
      @NonNull RelativeLayout gridPanelA, @NonNull TextView gridLabel,
      @NonNull RelativeLayout gridPanelB) {
    this.rootView = rootView;
    this.gridTitle = gridTitle;
    this.gridFrame = gridFrame;
    this.gridSubtitle = gridSubtitle;
    this.gridIconA = gridIconA;
    this.gridIconB = gridIconB;
    this.gridView = gridView;
    this.gridPanelA = gridPanelA;
    this.gridLabel = gridLabel;
    this.gridPanelB = gridPanelB;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that the inflater returns the inflated root rather than
    // parent, while parent still supplies the layout params. When attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(LayoutIds.gridPanel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridPanelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id is assigned before each lookup so that, after a break, it still holds the id whose view
    // was missing.
    missingId: {
      id = ViewIds.gridTitle;
      // The result type is inferred from the assignment. A view with this id but of another class
      // therefore fails here with a ClassCastException rather than with the missing-view error.
      TextView gridTitle = ViewBindings.findChildViewById(rootView, id);
      if (gridTitle == null) {
        break missingId;
      }

      id = ViewIds.gridFrame;
      FrameLayout gridFrame = ViewBindings.findChildViewById(rootView, id);
      if (gridFrame == null) {
        break missingId;
      }

      id = ViewIds.gridSubtitle;
      TextView gridSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (gridSubtitle == null) {
        break missingId;
      }

      id = ViewIds.gridIconA;
      ImageView gridIconA = ViewBindings.findChildViewById(rootView, id);
      if (gridIconA == null) {
        break missingId;
      }

      id = ViewIds.gridIconB;
      ImageView gridIconB = ViewBindings.findChildViewById(rootView, id);
      if (gridIconB == null) {
        break missingId;
      }

      id = ViewIds.gridView;
      GridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = ViewIds.gridPanelA;
      RelativeLayout gridPanelA = ViewBindings.findChildViewById(rootView, id);
      if (gridPanelA == null) {
        break missingId;
      }

      id = ViewIds.gridLabel;
      TextView gridLabel = ViewBindings.findChildViewById(rootView, id);
      if (gridLabel == null) {
        break missingId;
      }

      id = ViewIds.gridPanelB;
      RelativeLayout gridPanelB = ViewBindings.findChildViewById(rootView, id);
      if (gridPanelB == null) {
        break missingId;
      }

      return new GridPanelBinding((RelativeLayout) rootView, gridTitle, gridFrame, gridSubtitle,
          gridIconA, gridIconB, gridView, gridPanelA, gridLabel, gridPanelB);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message. It
    // throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
