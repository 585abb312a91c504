/*
 * Binds toolbar_layout, whose root is a ConstraintLayout holding an app bar, a toolbar, a header,
 * text views and a set of button containers, to typed fields. inflate creates the layout, may add
 * it to a parent, and hands it to bind. bind looks up each child by id in a fixed order, throws
 * NullPointerException naming the first absent id, and returns a new instance only when every
 * lookup has succeeded. The view under included_bar is wrapped in a nested InnerViewBinding, and
 * the tab container field is the root itself rather than a looked-up child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import com.zalbemex.logo.create.design.R;
import androidx.viewbinding.ViewBindings;

/**
 * Only bind can create instances; every field is final and non-null, and tabContainer and
 * getRoot() return the same object.
 */
public final class ToolbarLayoutBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout at the end of bind once all lookups have
     * passed.
     */
    private final ConstraintLayout rootView;

    public final AppBarLayout appBar;
    public final Toolbar toolbar;

    /**
     * Nested binding built by InnerViewBinding.bind from the view with id included_bar; the views
     * it holds are reached through this object, not through fields of this class.
     */
    public final InnerViewBinding includedBar;

    /**
     * Every container field is a ConstraintLayout, and bind casts each found view to that type, so
     * changing a container's class in the layout means changing its field type as well.
     */
    public final ConstraintLayout searchContainer;
    public final ConstraintLayout navContainer;
    /**
     * Not found by id: bind stores the root here, so this is the whole layout, the same object as
     * getRoot(), and not one section of it.
     */
    public final ConstraintLayout tabContainer;
    public final ConstraintLayout viewContainer;
    public final ConstraintLayout shareContainer;

    /**
     * Filled from share_row, a different id from share_container, which fills shareContainer.
     */
    public final ConstraintLayout shareRow;
    public final ConstraintLayout helpContainer;
    public final ConstraintLayout cartContainer;
    public final ConstraintLayout moreContainer;
    public final ConstraintLayout sortContainer;
    public final ConstraintLayout menuContainer;
    /**
     * Filled from menu_row, separate from menu_container, so menuRow and menuContainer are two
     * distinct views.
     */
    public final ConstraintLayout menuRow;
    public final ConstraintLayout infoContainer;
    /**
     * Filled from chip_row and cast to LinearLayout, unlike the surrounding containers.
     */
    public final LinearLayout chipRow;
    /**
     * Filled from header_layout and cast to RelativeLayout.
     */
    public final RelativeLayout headerLayout;

    /**
     * The four text views titleText, subtitleText, captionText and countText are looked up one
     * after another in bind, and badgeText only after the toolbar.
     */
    public final TextView titleText;
    public final TextView countText;
    public final TextView captionText;
    public final TextView subtitleText;
    public final TextView badgeText;

    /**
     * Each button is cast to ImageButton in bind, so the layout must declare each one as
     * ImageButton or a subclass.
     */
    public final ImageButton navButton;
    public final ImageButton searchButton;
    public final ImageButton viewButton;
    public final ImageButton shareButton;
    public final ImageButton infoButton;

    public final ImageButton likeButton;
    public final ImageButton filterButton;
    public final ImageButton moreButton;
    public final ImageButton cartButton;
    public final ImageButton backButton;

    public final ImageButton menuButton;
    public final ImageButton helpButton;

    /**
     * A separate ImageView from filterButton, filled from filter_icon.
     */
    public final ImageView filterIcon;

    /**
     * Filled from tab_icon, which bind searches under the root; since the root is also
     * tabContainer, this icon always lies inside tabContainer.
     */
    public final ImageView tabIcon;
    public final ImageView moreIcon;

    /**
     * Parameters follow the lookup order in bind, not the field order; many neighbours share a
     * type, such as the run of ConstraintLayout containers and the four consecutive TextView
     * parameters, so a misordered argument list still compiles and binds the wrong view.
     */
    private ToolbarLayoutBinding(ConstraintLayout rootView, AppBarLayout appBar,
                                 InnerViewBinding includedBar, ConstraintLayout navContainer,
                                 ImageButton navButton, ConstraintLayout searchContainer,
                                 ImageButton searchButton, ImageButton filterButton,
                                 ImageView filterIcon, ConstraintLayout tabContainer,
                                 ImageView tabIcon, ConstraintLayout sortContainer,
                                 ConstraintLayout viewContainer, ImageButton viewButton,
                                 ConstraintLayout shareContainer, ImageButton shareButton,
                                 ConstraintLayout moreContainer, ImageButton moreButton,
                                 ImageView moreIcon, LinearLayout chipRow,
                                 ConstraintLayout cartContainer, ImageButton cartButton,
                                 ImageButton likeButton, ConstraintLayout shareRow,
                                 ImageButton backButton, ConstraintLayout menuContainer,
                                 ConstraintLayout menuRow, ImageButton menuButton,
                                 ConstraintLayout helpContainer, ImageButton helpButton,
                                 ConstraintLayout infoContainer, ImageButton infoButton,
                                 RelativeLayout headerLayout,
                                 TextView titleText, TextView subtitleText, TextView captionText, TextView countText,
                                 Toolbar toolbar, TextView badgeText) {
        // Each assignment copies a parameter of the same name, so a new field needs a parameter,
        // an assignment and an argument in bind, kept in matching order.
        this.rootView = rootView;
        this.appBar = appBar;
        this.includedBar = includedBar;
        this.navContainer = navContainer;
        this.navButton = navButton;
        this.searchContainer = searchContainer;
        this.searchButton = searchButton;
        this.filterButton = filterButton;
        this.filterIcon = filterIcon;
        this.tabContainer = tabContainer;
        this.tabIcon = tabIcon;
        this.sortContainer = sortContainer;
        this.viewContainer = viewContainer;
        this.viewButton = viewButton;
        this.shareContainer = shareContainer;
        this.shareButton = shareButton;
        this.moreContainer = moreContainer;
        this.moreButton = moreButton;
        this.moreIcon = moreIcon;
        this.chipRow = chipRow;
        this.cartContainer = cartContainer;
        this.cartButton = cartButton;
        this.likeButton = likeButton;
        this.shareRow = shareRow;
        this.backButton = backButton;
        this.menuContainer = menuContainer;
        this.menuRow = menuRow;
        this.menuButton = menuButton;
        this.helpContainer = helpContainer;
        this.helpButton = helpButton;
        this.infoContainer = infoContainer;
        this.infoButton = infoButton;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.countText = countText;
        this.toolbar = toolbar;
        this.badgeText = badgeText;
    }

    /**
     * Returns the root ConstraintLayout, which is also the value of tabContainer.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach; the caller must add getRoot() to a container.
     */
    public static ToolbarLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ToolbarLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        // The parent is used only to build the root's LayoutParams; attachToRoot stays false so
        // that root is the inflated layout and not the parent.
        View root = inflater.inflate(R.layout.toolbar_layout, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup resolves one id and stops the whole bind with NullPointerException if it is
     * absent; the message ends with the full resource name from getResourceName, so the first
     * missing id in this order is the one reported.
     */
    public static ToolbarLayoutBinding bind(View rootView) {
        int id;

        // AppBarLayout comes from the Material components library; the cast needs the view under
        // app_bar to be that class or a subclass.
        id = R.id.app_bar;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // Fetched as a plain View with no cast, because it is passed straight to
        // InnerViewBinding.bind rather than stored with a layout type.
        id = R.id.included_bar;
        View includedBar = ViewBindings.findChildViewById(rootView, id);
        if (includedBar == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }
        // Whatever InnerViewBinding.bind throws propagates from here, before nav_container and
        // every later id in this layout are checked.
        InnerViewBinding innerBinding = InnerViewBinding.bind(includedBar);

        id = R.id.nav_container;
        ConstraintLayout navContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (navContainer == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.nav_button;
        ImageButton navButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (navButton == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // Search, filter and filter icon are looked up in this order, matching their positions in
        // the constructor's parameter list.
        id = R.id.search_container;
        ConstraintLayout searchContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (searchContainer == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.search_button;
        ImageButton searchButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (searchButton == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.filter_button;
        ImageButton filterButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (filterButton == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.filter_icon;
        ImageView filterIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (filterIcon == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // The root layout itself serves as the tab container.
        ConstraintLayout tabContainer = (ConstraintLayout) rootView;

        // Looked up right after tabContainer is taken from the root, matching the constructor
        // order where tabIcon follows tabContainer.
        id = R.id.tab_icon;
        ImageView tabIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (tabIcon == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // Only the container is bound for sort_container; no sort button is looked up in bind.
        id = R.id.sort_container;
        ConstraintLayout sortContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (sortContainer == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.view_container;
        ConstraintLayout viewContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (viewContainer == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.view_button;
        ImageButton viewButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (viewButton == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.share_container;
        ConstraintLayout shareContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (shareContainer == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.share_button;
        ImageButton shareButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (shareButton == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.more_container;
        ConstraintLayout moreContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (moreContainer == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.more_button;
        ImageButton moreButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (moreButton == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.more_icon;
        ImageView moreIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (moreIcon == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // Cast to LinearLayout; changing chip_row to another layout class in the layout file
        // requires changing this cast and the field type.
        id = R.id.chip_row;
        LinearLayout chipRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (chipRow == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.cart_container;
        ConstraintLayout cartContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (cartContainer == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.cart_button;
        ImageButton cartButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (cartButton == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.like_button;
        ImageButton likeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (likeButton == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // share_row is looked up well after share_container, so a missing share_row is reported
        // only when every earlier id, including share_container, was found.
        id = R.id.share_row;
        ConstraintLayout shareRow = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (shareRow == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.back_button;
        ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.menu_container;
        ConstraintLayout menuContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (menuContainer == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // menu_container, menu_row and menu_button are resolved in that order, so when several are
        // missing, the error names the container first.
        id = R.id.menu_row;
        ConstraintLayout menuRow = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (menuRow == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.menu_button;
        ImageButton menuButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (menuButton == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.help_container;
        ConstraintLayout helpContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (helpContainer == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.help_button;
        ImageButton helpButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (helpButton == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.info_container;
        ConstraintLayout infoContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (infoContainer == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.info_button;
        ImageButton infoButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (infoButton == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // Cast to RelativeLayout; the header is the only RelativeLayout child bound here.
        id = R.id.header_layout;
        RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (headerLayout == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }


        // The four text lookups run as title, subtitle, caption, count, which is the order of the
        // four consecutive TextView constructor parameters.
        id = R.id.title_text;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.subtitle_text;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.caption_text;
        TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (captionText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.count_text;
        TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (countText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // This Toolbar is the AndroidX appcompat class, so the layout must use that widget; a
        // framework android.widget.Toolbar is not a subclass of it and would make the cast throw
        // ClassCastException.
        id = R.id.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // Last lookup in bind, so its error can appear only after every other id, and the included
        // binding, have been resolved.
        id = R.id.badge_text;
        TextView badgeText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (badgeText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // The root appears twice in this argument list, once cast as the root field and once as
        // tabContainer, so both fields refer to the same ConstraintLayout.
        return new ToolbarLayoutBinding((ConstraintLayout) rootView, appBar, innerBinding,
                navContainer, navButton, searchContainer, searchButton, filterButton, filterIcon,
                tabContainer, tabIcon, sortContainer, viewContainer, viewButton, shareContainer,
                shareButton, moreContainer, moreButton, moreIcon, chipRow, cartContainer,
                cartButton, likeButton, shareRow, backButton, menuContainer, menuRow, menuButton,
                helpContainer, helpButton, infoContainer, infoButton, headerLayout,
                titleText, subtitleText, captionText, countText,
                toolbar, badgeText);
    }
}
