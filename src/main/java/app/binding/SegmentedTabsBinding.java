/*
 * Binds the segmentedTabs layout, whose root is a ConstraintLayout holding a SegmentedButtonGroup,
 * a FragmentContainerView, icons, a label, a frame and a nested toolbar. The one-argument inflate
 * delegates to the three-argument form, which inflates LayoutIds.segmentedTabs and passes the root
 * to bind. bind resolves eight children in order. For the toolbar child it goes one step further
 * and wraps the found view with ToolbarLayoutBinding2.bind, so the instance keeps that nested
 * binding instead of a raw view. The first missing id stops the lookups and is reported in a
 * NullPointerException.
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
import androidx.fragment.app.FragmentContainerView;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;

import res.LayoutIds;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class SegmentedTabsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerAdHomeBottom;

  @NonNull
  public final ConstraintLayout segmentedTabsLayout;

  @NonNull
  public final SegmentedButtonGroup segmentedGroup;

  /**
   * Holds a nested binding rather than a View, so callers reach the toolbar's children through its
   * fields.
   */
  @NonNull
  public final ToolbarLayoutBinding2 tabsBar;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final FragmentContainerView segmentedFragmentHost;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final TextView segmentedLabel;

  /**
   * The three ImageView and ConstraintLayout positions share types with neighbours, so argument
   * order here must match the call in bind exactly.
   */
  private SegmentedTabsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerAdHomeBottom, @NonNull ConstraintLayout segmentedTabsLayout,
      @NonNull SegmentedButtonGroup segmentedGroup,
      @NonNull ToolbarLayoutBinding2 tabsBar, @NonNull ImageView iconLeft,
      @NonNull FragmentContainerView segmentedFragmentHost, @NonNull ImageView iconRight,
      @NonNull TextView segmentedLabel) {
    this.rootView = rootView;
    this.bannerAdHomeBottom = bannerAdHomeBottom;
    this.segmentedTabsLayout = segmentedTabsLayout;
    this.segmentedGroup = segmentedGroup;
    this.tabsBar = tabsBar;
    this.iconLeft = iconLeft;
    this.segmentedFragmentHost = segmentedFragmentHost;
    this.iconRight = iconRight;
    this.segmentedLabel = segmentedLabel;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SegmentedTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so this overload never reaches addView and
    // returns a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SegmentedTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the tabs root itself. Attaching happens below
    // only on request and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.segmentedTabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SegmentedTabsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id is set before every lookup, so a break leaves it naming the child that was not found.
    missingId: {
      id = ViewIds.bannerAdHomeBottom;
      FrameLayout bannerAdHomeBottom = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdHomeBottom == null) {
        break missingId;
      }

      id = ViewIds.segmentedTabsLayout;
      ConstraintLayout segmentedTabsLayout = ViewBindings.findChildViewById(rootView, id);
      if (segmentedTabsLayout == null) {
        break missingId;
      }

      id = ViewIds.segmentedGroup;
      SegmentedButtonGroup segmentedGroup = ViewBindings.findChildViewById(rootView, id);
      if (segmentedGroup == null) {
        break missingId;
      }

      id = ViewIds.tabsBar;
      // Looked up as a plain View because only the nested binding built from it is stored.
      View tabsBar = ViewBindings.findChildViewById(rootView, id);
      if (tabsBar == null) {
        break missingId;
      }
      // Runs only after the null check above, so ToolbarLayoutBinding2.bind receives a view that
      // was found. Any failure inside it is not turned into this method's missing-view error.
      ToolbarLayoutBinding2 binding_segmentedTabsBar = ToolbarLayoutBinding2.bind(tabsBar);

      id = ViewIds.iconLeft;
      ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      // The fragment host is located by ViewIds.navHostFragment. If it is absent, the error names
      // that id.
      id = ViewIds.navHostFragment;
      FragmentContainerView segmentedFragmentHost = ViewBindings.findChildViewById(rootView, id);
      if (segmentedFragmentHost == null) {
        break missingId;
      }

      id = ViewIds.iconRight;
      ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = ViewIds.segmentedLabel;
      TextView segmentedLabel = ViewBindings.findChildViewById(rootView, id);
      if (segmentedLabel == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The nested toolbar binding is passed in
      // place of the raw tabsBar view, and a non-ConstraintLayout root fails the cast with
      // ClassCastException.
      return new SegmentedTabsBinding((ConstraintLayout) rootView, bannerAdHomeBottom,
          segmentedTabsLayout, segmentedGroup, binding_segmentedTabsBar, iconLeft,
          segmentedFragmentHost, iconRight, segmentedLabel);
    }
    // Turns the failing id into its full resource name for the message. getResourceName throws
    // Resources.NotFoundException for an id it does not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
