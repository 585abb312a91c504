/*
 * Builds a typed handle on a card_item view: inflate creates the view and hands it to bind. bind
 * finds the ad container and the loading label, throws a NullPointerException naming the first one
 * missing, and casts the root to the card.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import com.zalbemex.logo.create.design.R;

/**
 * Typed references for card_item: an ad row of the home lists. The native ad is placed in
 * adBanner, inside the card adBannerParent; loadingTv shows while it loads.
 */
public final class CardItemBinding {
    private final MaterialCardView rootView;

    public final FrameLayout adBanner;
    public final MaterialCardView adBannerParent;
    public final TextView loadingTv;

    private CardItemBinding(MaterialCardView rootView, FrameLayout adBanner,
                            MaterialCardView adBannerParent, TextView loadingTv) {
        this.rootView = rootView;
        this.adBanner = adBanner;
        this.adBannerParent = adBannerParent;
        this.loadingTv = loadingTv;
    }

    public MaterialCardView getRoot() {
        return rootView;
    }

    public static CardItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                          boolean attachToParent) {
        // Inflated unattached so the call returns the new card rather than the parent, which is
        // what bind needs; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.card_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardItemBinding bind(View rootView) {
        int id;

        // ad_banner is checked before loading_tv, so if both are missing the message names
        // ad_banner.
        id = R.id.ad_banner;
        FrameLayout adBanner = ViewBindings.findChildViewById(rootView, id);
        if (adBanner == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.loading_tv;
        TextView loadingTv = ViewBindings.findChildViewById(rootView, id);
        if (loadingTv == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // The card is the root itself.
        MaterialCardView adBannerParent = (MaterialCardView) rootView;
        // adBannerParent comes from the cast above, which throws ClassCastException if the root is
        // not a MaterialCardView. findChildViewById searches only below the root, so the card is
        // not looked up by ID. The same object is passed as both root and adBannerParent.
        return new CardItemBinding(adBannerParent, adBanner, adBannerParent, loadingTv);
    }
}
