/*
 * Binds a three-text item layout with a RelativeLayout root, resolving firstItemText,
 * secondItemText and thirdItemText in that order. Both inflate overloads end in bind, which
 * returns a fully populated instance or throws a NullPointerException naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

public final class ItemTripleTextBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView firstItemText;

  @NonNull
  public final TextView secondItemText;

  @NonNull
  public final TextView thirdItemText;

  private ItemTripleTextBinding(@NonNull RelativeLayout rootView, @NonNull TextView firstItemText,
      @NonNull TextView secondItemText, @NonNull TextView thirdItemText) {
    this.rootView = rootView;
    this.firstItemText = firstItemText;
    this.secondItemText = secondItemText;
    this.thirdItemText = thirdItemText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTripleTextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is built without parent layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTripleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the item root that bind needs; attaching,
    // if asked for, is done by hand and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.itemTripleText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTripleTextBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block acting as the single failure exit; a null from any lookup jumps past the
    // return to the exception below.
    missingId: {
      id = ViewIds.firstItemText;
      TextView firstItemText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstItemText == null) {
        break missingId;
      }

      id = ViewIds.secondItemText;
      TextView secondItemText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondItemText == null) {
        break missingId;
      }

      id = ViewIds.thirdItemText;
      TextView thirdItemText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdItemText == null) {
        break missingId;
      }

      // All three lookups succeeded; the root cast is the one remaining step that can fail.
      return new ItemTripleTextBinding((RelativeLayout) rootView, firstItemText, secondItemText,
          thirdItemText);
    }
    // If every text is missing, only firstItemText is reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
