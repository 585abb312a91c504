/*
 * Turns the inflated dashboard layout into one object holding four tab rows, their icons and
 * labels, and the footer icon. Both inflate overloads end in bind, which looks up thirteen
 * children in a fixed order inside one labeled block. The first lookup that returns null leaves
 * the block, and the shared code after it reports that ID. The root itself is not looked up but
 * cast to LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.LayoutIds;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the business-card home's footer (layout dashboard, included in
 * frame_container as dashboardContent): four tabs, each a row with an icon and a label, and the
 * create-card button. CardsHomeScreen maps the rows to its tabs: rowFour Templates, rowTwo
 * Logos, footerLayout Drafts, rowThree Saved; footerIcon creates a blank card.
 */
public final class DashboardBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final LinearLayout rowThree;

  @NonNull
  public final LinearLayout rowFour;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ImageView footerIcon;

  /**
   * Icons img1 to img4 and labels txt1 to txt4 are bound by number from ViewIds.img1 to img4 and
   * txt1 to txt4; which row each pair belongs to is set by the layout, not here.
   */
  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final ImageView img4;

  @NonNull
  public final TextView txt1;

  @NonNull
  public final TextView txt2;

  @NonNull
  public final TextView txt3;

  @NonNull
  public final TextView txt4;

  private DashboardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rowTwo,
      @NonNull LinearLayout rowThree, @NonNull LinearLayout rowFour,
      @NonNull LinearLayout footerLayout, @NonNull ImageView footerIcon, @NonNull ImageView img1,
      @NonNull ImageView img2, @NonNull ImageView img3, @NonNull ImageView img4,
      @NonNull TextView txt1, @NonNull TextView txt2, @NonNull TextView txt3,
      @NonNull TextView txt4) {
    this.rootView = rootView;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.footerLayout = footerLayout;
    this.footerIcon = footerIcon;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.img4 = img4;
    this.txt1 = txt1;
    this.txt2 = txt2;
    this.txt3 = txt3;
    this.txt4 = txt4;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the view is not attached, and with a null parent the root's layout_
    // attributes get no LayoutParams until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because inflate with true returns the parent rather than
    // the new view. The view is attached by addView instead, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing child.
   */
  @NonNull
  public static DashboardBinding bind(@NonNull View rootView) {
    // id is declared outside the block so that after a break it still holds the ID whose lookup
    // just failed.
    int id;
    // Labeled block: each null lookup breaks out of it to the throw below, and only a complete set
    // of views reaches the return inside. Lookups run in field order, so if both rowThree and txt2
    // are missing, the message names rowThree.
    missingId: {
      id = ViewIds.rowTwo;
      LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }
      id = ViewIds.rowThree;
      LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }
      id = ViewIds.rowFour;
      LinearLayout rowFour = ViewBindings.findChildViewById(rootView, id);
      if (rowFour == null) {
        break missingId;
      }
      id = ViewIds.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }
      id = ViewIds.footerIcon;
      ImageView footerIcon = ViewBindings.findChildViewById(rootView, id);
      if (footerIcon == null) {
        break missingId;
      }
      id = ViewIds.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }
      id = ViewIds.img2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }
      id = ViewIds.img3;
      ImageView img3 = ViewBindings.findChildViewById(rootView, id);
      if (img3 == null) {
        break missingId;
      }
      id = ViewIds.img4;
      ImageView img4 = ViewBindings.findChildViewById(rootView, id);
      if (img4 == null) {
        break missingId;
      }
      id = ViewIds.txt1;
      TextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }
      id = ViewIds.txt2;
      TextView txt2 = ViewBindings.findChildViewById(rootView, id);
      if (txt2 == null) {
        break missingId;
      }
      id = ViewIds.txt3;
      TextView txt3 = ViewBindings.findChildViewById(rootView, id);
      if (txt3 == null) {
        break missingId;
      }
      id = ViewIds.txt4;
      TextView txt4 = ViewBindings.findChildViewById(rootView, id);
      if (txt4 == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a LinearLayout; all thirteen
      // children are known to be non-null here.
      return new DashboardBinding((LinearLayout) rootView, rowTwo, rowThree, rowFour,
          footerLayout, footerIcon, img1, img2, img3, img4, txt1, txt2, txt3, txt4);
    }
    // getResourceName turns the numeric ID into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
