/*
 * Holds direct references to every view of the thumbnail home layout, so the screen can reach them
 * without lookups. A binding comes from inflate, which inflates LayoutIds.thumbnailHome and passes
 * the root to bind, or from bind on a tree already inflated. bind looks up seventeen child views
 * by their ViewIds entries inside one labelled block. Any lookup that finds nothing leaves the
 * block, and the code after it throws an exception naming the failed id. The info panel is not
 * kept as a plain view but is wrapped in its own IncludedBarBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBindings;
import res.LayoutIds;
import res.ViewIds;

/**
 * The thumbnail maker's home tab (ThumbnailHomeScreen): a header with the info-panel and Pro
 * buttons, the create-thumbnail card, the tab content container (fragmentContainer) and a bottom
 * bar of four tabs (img/txt 1 = Backgrounds, 2 = My creations, 3 = Drafts, 4 = Templates), plus
 * the included info panel.
 */
public final class ThumbnailHomeBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Looked up under ViewIds.thumbHomeMenu, not under an id matching this field's name.
     */
    @NonNull
    public final ImageView toggleBannerButton;
    @NonNull
    public final ImageView goProButton;
    @NonNull
    public final MaterialCardView createThumbnailButton;
    /**
     * Looked up by the shared ViewIds.fragmentContainer id, not a thumbnail-specific one.
     */
    @NonNull
    public final FrameLayout fragmentContainer;
    /**
     * The four tab buttons are declared in the order templates, backgrounds, drafts, creations.
     * That is not the order of the numbered icons and labels: img1/txt1 go with backgroundsButton
     * and img4/txt4 with templatesButton.
     */
    @NonNull
    public final LinearLayout templatesButton;
    @NonNull
    public final LinearLayout backgroundsButton;
    @NonNull
    public final LinearLayout draftsBtn;
    @NonNull
    public final LinearLayout myCreationsButton;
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
    /**
     * Built by IncludedBarBinding.bind from the view found under ViewIds.thumbInfoPanel.
     */
    @NonNull
    public final IncludedBarBinding includedBar;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so no argument reaches it
     * as null.
     */
    private ThumbnailHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView toggleBannerButton,
            @NonNull ImageView goProButton, @NonNull MaterialCardView createThumbnailButton,
            @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout templatesButton,
            @NonNull LinearLayout backgroundsButton, @NonNull LinearLayout draftsBtn,
            @NonNull LinearLayout myCreationsButton, @NonNull ImageView img1, @NonNull ImageView img2,
            @NonNull ImageView img3, @NonNull ImageView img4, @NonNull TextView txt1, @NonNull TextView txt2,
            @NonNull TextView txt3, @NonNull TextView txt4, @NonNull IncludedBarBinding includedBar) {
        this.rootView = rootView;
        this.toggleBannerButton = toggleBannerButton;
        this.goProButton = goProButton;
        this.createThumbnailButton = createThumbnailButton;
        this.fragmentContainer = fragmentContainer;
        this.templatesButton = templatesButton;
        this.backgroundsButton = backgroundsButton;
        this.draftsBtn = draftsBtn;
        this.myCreationsButton = myCreationsButton;
        this.img1 = img1;
        this.img2 = img2;
        this.img3 = img3;
        this.img4 = img4;
        this.txt1 = txt1;
        this.txt2 = txt2;
        this.txt3 = txt3;
        this.txt4 = txt4;
        this.includedBar = includedBar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so attributes such as layout_width on the layout's root are not
     * turned into layout params until the caller adds the view to a container.
     */
    @NonNull
    public static ThumbnailHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ThumbnailHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here. When attachToParent is true the root is added to
        // parent afterwards, which needs parent to be non-null; parent still shapes the root's
        // layout params either way.
        View root = inflater.inflate(LayoutIds.thumbnailHome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThumbnailHomeBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. When a lookup fails it still holds that id,
        // which the code after the block turns into the error message.
        int id;
        // Each failed lookup breaks out of this labelled block and skips the return, so only a
        // tree with all views present yields a binding. Lookups run in the order written, so the
        // first missing view is the one reported. For example, if thumbHomeMenu is found and
        // thumbHomePro is not, id ends as ViewIds.thumbHomePro and the message names that
        // resource.
        missingId: {
            id = ViewIds.thumbHomeMenu;
            ImageView toggleBannerButton = ViewBindings.findChildViewById(rootView, id);
            if (toggleBannerButton == null) {
                break missingId;
            }
            id = ViewIds.thumbHomePro;
            ImageView goProButton = ViewBindings.findChildViewById(rootView, id);
            if (goProButton == null) {
                break missingId;
            }
            id = ViewIds.thumbHomeCreate;
            MaterialCardView createThumbnailButton = ViewBindings.findChildViewById(rootView, id);
            if (createThumbnailButton == null) {
                break missingId;
            }
            id = ViewIds.fragmentContainer;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }
            id = ViewIds.thumbTabTemplates;
            LinearLayout templatesButton = ViewBindings.findChildViewById(rootView, id);
            if (templatesButton == null) {
                break missingId;
            }
            id = ViewIds.thumbTabBackgrounds;
            LinearLayout backgroundsButton = ViewBindings.findChildViewById(rootView, id);
            if (backgroundsButton == null) {
                break missingId;
            }
            id = ViewIds.thumbTabDrafts;
            LinearLayout draftsBtn = ViewBindings.findChildViewById(rootView, id);
            if (draftsBtn == null) {
                break missingId;
            }
            id = ViewIds.thumbTabCreations;
            LinearLayout myCreationsButton = ViewBindings.findChildViewById(rootView, id);
            if (myCreationsButton == null) {
                break missingId;
            }
            id = ViewIds.thumbTabBackgroundsIcon;
            ImageView img1 = ViewBindings.findChildViewById(rootView, id);
            if (img1 == null) {
                break missingId;
            }
            id = ViewIds.thumbTabCreationsIcon;
            ImageView img2 = ViewBindings.findChildViewById(rootView, id);
            if (img2 == null) {
                break missingId;
            }
            id = ViewIds.thumbTabDraftsIcon;
            ImageView img3 = ViewBindings.findChildViewById(rootView, id);
            if (img3 == null) {
                break missingId;
            }
            id = ViewIds.thumbTabTemplatesIcon;
            ImageView img4 = ViewBindings.findChildViewById(rootView, id);
            if (img4 == null) {
                break missingId;
            }
            id = ViewIds.thumbTabBackgroundsText;
            TextView txt1 = ViewBindings.findChildViewById(rootView, id);
            if (txt1 == null) {
                break missingId;
            }
            id = ViewIds.thumbTabCreationsText;
            TextView txt2 = ViewBindings.findChildViewById(rootView, id);
            if (txt2 == null) {
                break missingId;
            }
            id = ViewIds.thumbTabDraftsText;
            TextView txt3 = ViewBindings.findChildViewById(rootView, id);
            if (txt3 == null) {
                break missingId;
            }
            id = ViewIds.thumbTabTemplatesText;
            TextView txt4 = ViewBindings.findChildViewById(rootView, id);
            if (txt4 == null) {
                break missingId;
            }
            id = ViewIds.thumbInfoPanel;
            // Found as a plain View; the panel's child views are resolved by
            // IncludedBarBinding.bind, not here.
            View includedBarView = ViewBindings.findChildViewById(rootView, id);
            if (includedBarView == null) {
                break missingId;
            }
            IncludedBarBinding includedBar = IncludedBarBinding.bind(includedBarView);
            // Casts the root to ConstraintLayout, so any other root type ends in a
            // ClassCastException instead of the missing-view error.
            return new ThumbnailHomeBinding((ConstraintLayout) rootView, toggleBannerButton, goProButton,
                    createThumbnailButton, fragmentContainer, templatesButton, backgroundsButton, draftsBtn,
                    myCreationsButton, img1, img2, img3, img4, txt1, txt2, txt3, txt4, includedBar);
        }
        // Reached only through a break. getResourceName turns the failing id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
