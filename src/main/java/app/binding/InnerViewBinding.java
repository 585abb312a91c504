/*
 * Wraps an already inflated bar view: bind is the only way to get an instance, since the
 * constructor is private and no inflate method exists. bind looks up fifteen children one after
 * another and throws a NullPointerException at the first ID that is not found. It then passes all
 * of them, with the untouched root, to the constructor. The root is kept as a plain View and never
 * cast, so any view type works as the root as long as the children are below it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.zalbemex.logo.create.design.R;

/**
 * Typed references for the logo home's included bar (layout home_bottom_bar, included in
 * toolbar_layout as included_bar): the side-panel and pro buttons and the bottom tabs Home
 * (chipRow), Logos (moreContainer), Create (menuContainer), Drafts (moreButton) and Saved
 * (savedLogosTab), each tab with its icon imgN and label txtN.
 */
public final class InnerViewBinding {
    private final View rootView;

    /**
     * Bound from bar_subscription_button; navButton below is bound from bar_nav_button.
     */
    public final ImageView subscriptionButton;
    public final ImageView navButton;
    /**
     * The tab fields have names that differ from their IDs: chipRow is bar_home_tab, moreContainer
     * bar_logos_tab, menuContainer bar_create_tab, moreButton bar_drafts_tab and savedLogosTab
     * bar_saved_tab.
     */
    public final LinearLayout chipRow;
    public final LinearLayout moreContainer;
    public final LinearLayout menuContainer;
    public final LinearLayout moreButton;
    public final LinearLayout savedLogosTab;
    /**
     * Four icon and label pairs, from bar_img1 to bar_img4 and bar_txt1 to bar_txt4, stored in
     * pair order rather than all icons first.
     */
    public final ImageView img1;
    public final TextView txt1;
    public final ImageView img2;
    public final TextView txt2;
    public final ImageView img3;
    public final TextView txt3;
    public final ImageView img4;
    public final TextView txt4;

    /**
     * Parameters follow the same pair order as the fields, img1 then txt1. The call in bind must
     * keep that order, because swapping two views of the same type would still compile.
     */
    private InnerViewBinding(View rootView,
                             ImageView subscriptionButton,
                             ImageView navButton,
                             LinearLayout chipRow,
                             LinearLayout moreContainer,
                             LinearLayout menuContainer,
                             LinearLayout moreButton,
                             LinearLayout savedLogosTab,
                             ImageView img1,
                             TextView txt1,
                             ImageView img2,
                             TextView txt2,
                             ImageView img3,
                             TextView txt3,
                             ImageView img4,
                             TextView txt4) {
        this.rootView = rootView;
        this.subscriptionButton = subscriptionButton;
        this.navButton = navButton;
        this.chipRow = chipRow;
        this.moreContainer = moreContainer;
        this.menuContainer = menuContainer;
        this.moreButton = moreButton;
        this.savedLogosTab = savedLogosTab;
        this.img1 = img1;
        this.txt1 = txt1;
        this.img2 = img2;
        this.txt2 = txt2;
        this.img3 = img3;
        this.txt3 = txt3;
        this.img4 = img4;
        this.txt4 = txt4;
    }

    /**
     * Returns the View given to bind, with no cast, so callers that need a specific layout type
     * must cast it themselves.
     */
    public View getRoot() {
        return rootView;
    }

    /** Stops at the first missing ID with a NullPointerException naming it. */
    public static InnerViewBinding bind(View rootView) {
        // Reused for each lookup so the exception message can be built from the ID that just
        // failed.
        int id;

        // Lookups search only below rootView, since ViewBindings.findChildViewById goes through
        // the root's children; the root's own ID would not be found this way.
        id = R.id.bar_subscription_button;
        ImageView subscriptionButton = ViewBindings.findChildViewById(rootView, id);
        if (subscriptionButton == null) {
            // getResourceName gives the full package:type/name form, so the message shows the ID's
            // name rather than its number.
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.bar_nav_button;
        ImageView navButton = ViewBindings.findChildViewById(rootView, id);
        if (navButton == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // The five tab rows are checked in the order home, logos, create, drafts, saved. If logos
        // and saved are both missing, the message names bar_logos_tab and saved is never checked.
        id = R.id.bar_home_tab;
        LinearLayout chipRow = ViewBindings.findChildViewById(rootView, id);
        if (chipRow == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.bar_logos_tab;
        LinearLayout moreContainer = ViewBindings.findChildViewById(rootView, id);
        if (moreContainer == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.bar_create_tab;
        LinearLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
        if (menuContainer == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.bar_drafts_tab;
        LinearLayout moreButton = ViewBindings.findChildViewById(rootView, id);
        if (moreButton == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.bar_saved_tab;
        LinearLayout savedLogosTab = ViewBindings.findChildViewById(rootView, id);
        if (savedLogosTab == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // Icons and labels are checked alternately, so if bar_img2 and bar_txt1 are both missing,
        // the message names bar_txt1, which comes first.
        id = R.id.bar_img1;
        ImageView img1 = ViewBindings.findChildViewById(rootView, id);
        if (img1 == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.bar_txt1;
        TextView txt1 = ViewBindings.findChildViewById(rootView, id);
        if (txt1 == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.bar_img2;
        ImageView img2 = ViewBindings.findChildViewById(rootView, id);
        if (img2 == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.bar_txt2;
        TextView txt2 = ViewBindings.findChildViewById(rootView, id);
        if (txt2 == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.bar_img3;
        ImageView img3 = ViewBindings.findChildViewById(rootView, id);
        if (img3 == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.bar_txt3;
        TextView txt3 = ViewBindings.findChildViewById(rootView, id);
        if (txt3 == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.bar_img4;
        ImageView img4 = ViewBindings.findChildViewById(rootView, id);
        if (img4 == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.bar_txt4;
        TextView txt4 = ViewBindings.findChildViewById(rootView, id);
        if (txt4 == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // Reached only when all fifteen lookups returned a view; rootView goes in exactly as
        // given.
        return new InnerViewBinding(rootView, subscriptionButton, navButton, chipRow, moreContainer, menuContainer, moreButton, savedLogosTab, img1, txt1, img2, txt2, img3, txt3, img4, txt4);
    }
}
