/*
 * Binds the frame container layout, whose FrameLayout root holds one nested layout found under
 * ViewIds.dashboardContent. inflate builds the tree and passes its root to bind. bind finds the
 * nested view, passes it to DashboardBinding.bind, and keeps the result, so callers reach the
 * inner views through innerBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import res.LayoutIds;
import res.ViewIds;

public final class FrameContainerBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DashboardBinding innerBinding;

  private FrameContainerBinding(@NonNull FrameLayout rootView,
      @NonNull DashboardBinding innerBinding) {
    this.rootView = rootView;
    this.innerBinding = innerBinding;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below, so bind always receives the new root rather
    // than the parent.
    View root = inflater.inflate(LayoutIds.frameContainer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the child view if it is missing.
    int id;
    missingId: {
      id = ViewIds.dashboardContent;
      View innerBinding = ViewBindings.findChildViewById(rootView, id);
      if (innerBinding == null) {
        break missingId;
      }
      // The inner binding is given the found child, not rootView, so the nested layout is treated
      // as its own root. Any exception it throws passes out of this method unchanged.
      DashboardBinding binding_innerBinding = DashboardBinding.bind(innerBinding);

      return new FrameContainerBinding((FrameLayout) rootView, binding_innerBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
