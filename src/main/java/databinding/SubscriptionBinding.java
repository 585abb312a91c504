/*
 * Binds the paywall layout's views to typed fields in one step. inflate creates the view tree from
 * LayoutIds.subscription and passes it to bind. bind looks up each required child by its ViewIds
 * id and either builds the binding or throws, naming the first id it could not find. Callers then
 * read the public fields and getRoot. The binding holds no other state, and its fields never
 * change after construction.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

/**
 * Holds the views of the paywall screen (SubscriptionController): the offer texts, the plan
 * buttons, the close/back buttons and the terms/privacy links.
 */
public final class SubscriptionBinding {
  /**
   * The inflated root, kept private and exposed through getRoot; bind casts the given view to
   * ConstraintLayout, so the layout's root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View animatedView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView badgeView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final View emptyView;

  /**
   * Several controls are typed as plain View, so callers can set listeners and visibility but need
   * a cast for button- or text-specific calls.
   */
  @NonNull
  public final View freeTrialButton;

  @NonNull
  public final View monthlyButton;

  @NonNull
  public final View panel;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final View primaryPurchaseButton;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final TextView subtitle2Text;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View weeklyButton;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private SubscriptionBinding(@NonNull ConstraintLayout rootView, @NonNull View animatedView, @NonNull ImageView backButton, @NonNull TextView badgeView, @NonNull ImageView closeButton, @NonNull View emptyView, @NonNull View freeTrialButton, @NonNull View monthlyButton, @NonNull View panel, @NonNull TextView priceText, @NonNull View primaryPurchaseButton, @NonNull TextView privacyText, @NonNull TextView subtitle2Text, @NonNull TextView subtitleText, @NonNull TextView termsText, @NonNull TextView titleText, @NonNull View weeklyButton) {
    this.rootView = rootView;
    this.animatedView = animatedView;
    this.backButton = backButton;
    this.badgeView = badgeView;
    this.closeButton = closeButton;
    this.emptyView = emptyView;
    this.freeTrialButton = freeTrialButton;
    this.monthlyButton = monthlyButton;
    this.panel = panel;
    this.priceText = priceText;
    this.primaryPurchaseButton = primaryPurchaseButton;
    this.privacyText = privacyText;
    this.subtitle2Text = subtitle2Text;
    this.subtitleText = subtitleText;
    this.termsText = termsText;
    this.titleText = titleText;
    this.weeklyButton = weeklyButton;
  }

  /**
   * The layout root, which callers pass to setContentView or attach themselves.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience for a detached root, for example an activity's content view.
   */
  @NonNull
  public static SubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so parent only supplies layout params; it is added by hand
    // afterwards, which means attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionBinding bind(@NonNull View rootView) {
    // id always holds the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Each lookup breaks out of this labeled block on its first null; reaching the return means
    // all sixteen child views exist.
    missingId: {
      id = ViewIds.animatedView;
      // Lookups search rootView's descendants in the order of the field list, so if both
      // animatedView and backButton are absent, the exception names animatedView.
      View animatedView = ViewBindings.findChildViewById(rootView, id);
      if (animatedView == null) {
        break missingId;
      }

      id = ViewIds.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ViewIds.badgeView;
      TextView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = ViewIds.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = ViewIds.freeTrialButton;
      View freeTrialButton = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialButton == null) {
        break missingId;
      }

      id = ViewIds.monthlyButton;
      View monthlyButton = ViewBindings.findChildViewById(rootView, id);
      if (monthlyButton == null) {
        break missingId;
      }

      id = ViewIds.panel;
      View panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = ViewIds.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ViewIds.primaryPurchaseButton;
      View primaryPurchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryPurchaseButton == null) {
        break missingId;
      }

      id = ViewIds.privacyText;
      TextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = ViewIds.subtitle2Text;
      TextView subtitle2Text = ViewBindings.findChildViewById(rootView, id);
      if (subtitle2Text == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.termsText;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.weeklyButton;
      View weeklyButton = ViewBindings.findChildViewById(rootView, id);
      if (weeklyButton == null) {
        break missingId;
      }

      // The root's type is not checked by the lookups above; a layout whose root is not a
      // ConstraintLayout fails on this cast.
      return new SubscriptionBinding((ConstraintLayout) rootView, animatedView, backButton, badgeView, closeButton, emptyView, freeTrialButton, monthlyButton, panel, priceText, primaryPurchaseButton, privacyText, subtitle2Text, subtitleText, termsText, titleText, weeklyButton);
    }
    // getResourceName gives the full package:type/entry name of the id, so the message points to
    // the exact view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
