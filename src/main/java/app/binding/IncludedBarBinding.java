/*
 * Wraps an already inflated info panel whose root is a ConstraintLayout; there is no inflate
 * method, so callers pass the panel view to bind. bind looks up nine children by their infoPanel
 * IDs in a fixed order, stops at the first missing one with a NullPointerException naming it, and
 * casts the root. The field names differ from the IDs, so the lookups in bind are the guide to
 * which field holds which row.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import res.ViewIds;

/**
 * The thumbnail home's slide-in info panel (included in thumbnail_home.xml as thumbnail_info_panel):
 * its root is infoLayout; the rows open the subscription screen, the developer page, the language
 * dialog, feedback, share and the website; logoImage closes it.
 */
public final class IncludedBarBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout infoLayout;
    /**
     * Bound from infoPanelPro, and logoImage below is bound from infoPanelClose.
     */
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final ImageView logoImage;
    /**
     * settingsLayout through detailLayout map in order to infoPanelPremium, Restore, MoreApps,
     * Language, Feedback, Share and Website, as looked up in bind.
     */
    @NonNull
    public final LinearLayout settingsLayout;
    @NonNull
    public final LinearLayout profileLayout;
    @NonNull
    public final LinearLayout itemLayout;
    @NonNull
    public final LinearLayout filterLayout;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final LinearLayout detailLayout;

    private IncludedBarBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout headerLayout,
            @NonNull ImageView logoImage, @NonNull LinearLayout settingsLayout, @NonNull LinearLayout profileLayout,
            @NonNull LinearLayout itemLayout, @NonNull LinearLayout filterLayout, @NonNull LinearLayout bottomLayout,
            @NonNull LinearLayout footerLayout, @NonNull LinearLayout detailLayout) {
        this.rootView = rootView;
        // infoLayout is not a looked-up child: it aliases the root, so it and getRoot return the
        // same ConstraintLayout.
        this.infoLayout = rootView;
        this.headerLayout = headerLayout;
        this.logoImage = logoImage;
        this.settingsLayout = settingsLayout;
        this.profileLayout = profileLayout;
        this.itemLayout = itemLayout;
        this.filterLayout = filterLayout;
        this.bottomLayout = bottomLayout;
        this.footerLayout = footerLayout;
        this.detailLayout = detailLayout;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludedBarBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so the throw after it can name the ID that was being
        // looked up when the block was left.
        int id;
        // Nine lookups in a fixed order. For example, if infoPanelLanguage is absent, id holds it
        // when the break runs, and the Feedback, Share and Website lookups never happen.
        missingId: {
            id = ViewIds.infoPanelPro;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }
            id = ViewIds.infoPanelClose;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }
            id = ViewIds.infoPanelPremium;
            LinearLayout settingsLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingsLayout == null) {
                break missingId;
            }
            id = ViewIds.infoPanelRestore;
            LinearLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
            if (profileLayout == null) {
                break missingId;
            }
            id = ViewIds.infoPanelMoreApps;
            LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
            if (itemLayout == null) {
                break missingId;
            }
            id = ViewIds.infoPanelLanguage;
            LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
            if (filterLayout == null) {
                break missingId;
            }
            id = ViewIds.infoPanelFeedback;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }
            id = ViewIds.infoPanelShare;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }
            id = ViewIds.infoPanelWebsite;
            LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailLayout == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the panel root is not a ConstraintLayout;
            // infoLayout then receives the same reference.
            return new IncludedBarBinding((ConstraintLayout) rootView, headerLayout, logoImage, settingsLayout,
                    profileLayout, itemLayout, filterLayout, bottomLayout, footerLayout, detailLayout);
        }
        // Reached only through a break; getResourceName gives the full package:type/name text of
        // the missing ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
