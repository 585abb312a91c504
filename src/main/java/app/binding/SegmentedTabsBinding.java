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
import androidx.fragment.app.FragmentContainerView;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;

import res.LayoutIds;
import res.ViewIds;
import util.ViewLookup;

/**
 * Holds the views of the segmented tabs layout, including a nested binding for the included
 * toolbar.
 */
public final class SegmentedTabsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout segmentedContentFrame;

  @NonNull
  public final ConstraintLayout segmentedTabsLayout;

  @NonNull
  public final SegmentedButtonGroup segmentedGroup;

  /**
   * Typed as the nested binding rather than a View, so the toolbar's own children are reached
   * through it.
   */
  @NonNull
  public final ToolbarLayoutBinding2 segmentedTabsBar;

  @NonNull
  public final ImageView segmentedIconLeft;

  @NonNull
  public final FragmentContainerView segmentedFragmentHost;

  @NonNull
  public final ImageView segmentedIconRight;

  @NonNull
  public final TextView segmentedLabel;

  /**
   * Private so that instances come only from inflate() or bind(), after every child has been
   * checked.
   */
  private SegmentedTabsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout segmentedContentFrame, @NonNull ConstraintLayout segmentedTabsLayout,
      @NonNull SegmentedButtonGroup segmentedGroup,
      @NonNull ToolbarLayoutBinding2 segmentedTabsBar, @NonNull ImageView segmentedIconLeft,
      @NonNull FragmentContainerView segmentedFragmentHost, @NonNull ImageView segmentedIconRight,
      @NonNull TextView segmentedLabel) {
    this.rootView = rootView;
    this.segmentedContentFrame = segmentedContentFrame;
    this.segmentedTabsLayout = segmentedTabsLayout;
    this.segmentedGroup = segmentedGroup;
    this.segmentedTabsBar = segmentedTabsBar;
    this.segmentedIconLeft = segmentedIconLeft;
    this.segmentedFragmentHost = segmentedFragmentHost;
    this.segmentedIconRight = segmentedIconRight;
    this.segmentedLabel = segmentedLabel;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SegmentedTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Pass a non-null parent whenever attachToParent is true, because addView is called on it with
   * no null check.
   */
  @NonNull
  public static SegmentedTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching is left to addView below.
    View root = inflater.inflate(LayoutIds.segmentedTabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws on the first missing child, in the order listed, and never returns a partial binding.
   */
  @NonNull
  public static SegmentedTabsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = ViewIds.segmentedContentFrame;
      FrameLayout segmentedContentFrame = ViewLookup.findChild(rootView, id);
      if (segmentedContentFrame == null) {
        break missingId;
      }

      id = ViewIds.segmentedTabsLayout;
      ConstraintLayout segmentedTabsLayout = ViewLookup.findChild(rootView, id);
      if (segmentedTabsLayout == null) {
        break missingId;
      }

      id = ViewIds.segmentedGroup;
      SegmentedButtonGroup segmentedGroup = ViewLookup.findChild(rootView, id);
      if (segmentedGroup == null) {
        break missingId;
      }

      // The included toolbar is found as a plain View and then wrapped by its own binding.
      id = ViewIds.segmentedTabsBar;
      View segmentedTabsBar = ViewLookup.findChild(rootView, id);
      if (segmentedTabsBar == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so a failure inside the toolbar's binding surfaces
      // ahead of any later missing ID here.
      ToolbarLayoutBinding2 binding_segmentedTabsBar = ToolbarLayoutBinding2.bind(segmentedTabsBar);

      id = ViewIds.segmentedIconLeft;
      ImageView segmentedIconLeft = ViewLookup.findChild(rootView, id);
      if (segmentedIconLeft == null) {
        break missingId;
      }

      id = ViewIds.segmentedFragmentHost;
      FragmentContainerView segmentedFragmentHost = ViewLookup.findChild(rootView, id);
      if (segmentedFragmentHost == null) {
        break missingId;
      }

      id = ViewIds.segmentedIconRight;
      ImageView segmentedIconRight = ViewLookup.findChild(rootView, id);
      if (segmentedIconRight == null) {
        break missingId;
      }

      id = ViewIds.segmentedLabel;
      TextView segmentedLabel = ViewLookup.findChild(rootView, id);
      if (segmentedLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new SegmentedTabsBinding((ConstraintLayout) rootView, segmentedContentFrame,
          segmentedTabsLayout, segmentedGroup, binding_segmentedTabsBar, segmentedIconLeft,
          segmentedFragmentHost, segmentedIconRight, segmentedLabel);
    }
    // id still holds the lookup that failed, since only a break reaches this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
