/*
 * Binds a one-text item layout whose LinearLayout root doubles as the item layout. Only the
 * inflate overload taking a parent exists here, and it delegates to bind, which needs a single
 * child, itemText.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

public final class ItemSingleTextBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView itemText;

  private ItemSingleTextBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemLayout,
      @NonNull TextView itemText) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.itemText = itemText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSingleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching so the returned view is the item root; a true
    // attachToParent with a null parent throws on addView.
    View root = inflater.inflate(LayoutIds.itemSingleText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSingleTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view is itself the item layout.
      LinearLayout itemLayout = (LinearLayout) rootView;

      // The only lookup, so any missing-view failure reports itemText; a root that is not a
      // LinearLayout fails with ClassCastException before id is set.
      id = ViewIds.itemText;
      TextView itemText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // rootView and itemLayout are the same object, so the binding stores the root under two
      // names.
      return new ItemSingleTextBinding((LinearLayout) rootView, itemLayout, itemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
