/*
 * Binds a four-text item layout with a RelativeLayout root, resolving firstItemText through
 * fourthItemText in that order. Both inflate overloads funnel into bind, which returns an instance
 * with all four references set or throws a NullPointerException naming the first absent id.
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

public final class ItemQuadTextBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView firstItemText;

  @NonNull
  public final TextView secondItemText;

  @NonNull
  public final TextView thirdItemText;

  @NonNull
  public final TextView fourthItemText;

  private ItemQuadTextBinding(@NonNull RelativeLayout rootView, @NonNull TextView firstItemText,
      @NonNull TextView secondItemText, @NonNull TextView thirdItemText,
      @NonNull TextView fourthItemText) {
    this.rootView = rootView;
    this.firstItemText = firstItemText;
    this.secondItemText = secondItemText;
    this.thirdItemText = thirdItemText;
    this.fourthItemText = fourthItemText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuadTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuadTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view as the item root; adding
    // it is left to the explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.itemQuadText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuadTextBinding bind(@NonNull View rootView) {
    // Holds the id under test so the failure path can report it after breaking out of the block.
    int id;
    missingId: {
      id = ViewIds.firstItemText;
      // The search covers descendants of rootView, not rootView itself; a matching id on a
      // non-TextView throws ClassCastException instead of reaching the missing-view exception.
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

      id = ViewIds.fourthItemText;
      TextView fourthItemText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthItemText == null) {
        break missingId;
      }

      // Only reached when all four lookups found a view, so every field of the result is non-null.
      return new ItemQuadTextBinding((RelativeLayout) rootView, firstItemText, secondItemText,
          thirdItemText, fourthItemText);
    }
    // With several texts missing, only the earliest in the order above is reported, for example
    // secondItemText before fourthItemText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
