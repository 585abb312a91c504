/*
 * Resolves the views of an already inflated screen, rooted at a ConstraintLayout that holds an
 * AppBarLayout, a Toolbar, text views and many ImageButton and container views, into typed public
 * final fields. bind takes that root, finds each required descendant by id in a fixed order, casts
 * the root itself for infoLayout, and passes everything positionally to the private constructor.
 * The single id local is shared by every lookup, so on the first null the code after the labelled
 * block can name the failing resource in a NullPointerException. Each successful bind call builds
 * a new holder.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;
import res.ViewIds;

public final class ToolbarLayoutBinding2 {
    /**
     * rootView and infoLayout refer to the same ConstraintLayout, cast separately in bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Resolved first in bind, so when it is missing the error names ViewIds.addValueUpdateListener
     * regardless of what else is absent.
     */
    @NonNull
    public final AppBarLayout addValueUpdateListener;

    /**
     * The container and its button are separate lookups from the root; bind does not check that
     * one is inside the other.
     */
    @NonNull
    public final ConstraintLayout clearAnimationContainer;

    @NonNull
    public final ImageButton clearAnimation;

    /**
     * Declared a ConstraintLayout although it is looked up between two ImageButtons; the view
     * under ViewIds.clearColorFilter must be a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout clearColorFilter;

    @NonNull
    public final ImageButton clearFocus;

    @NonNull
    public final ImageButton cloneChanges;

    /**
     * Resolved just before the root cast for infoLayout; its lookup is the last one that can fail
     * before that cast runs.
     */
    @NonNull
    public final ImageView logoImage;

    /**
     * Not a child: bind fills this with the root view itself, so it is the same object as
     * rootView.
     */
    @NonNull
    public final ConstraintLayout infoLayout;

    @NonNull
    public final ConstraintLayout forceLayoutContainer;

    @NonNull
    public final ImageButton forceLayout;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final ImageButton setForegroundGravity;

    @NonNull
    public final ConstraintLayout settingsLayout;

    @NonNull
    public final ImageButton setImageAlpha;

    @NonNull
    public final ImageView setImageTintBlendMode;

    /**
     * The only LinearLayout among the resolved views; a different container type in the layout
     * would fail its cast in bind.
     */
    @NonNull
    public final LinearLayout setImageURI;

    @NonNull
    public final ConstraintLayout profileLayout;

    @NonNull
    public final ImageButton setPlaceholderImage;

    @NonNull
    public final ImageButton setPlaceholderImage2;

    @NonNull
    public final ConstraintLayout itemLayout;

    @NonNull
    public final ImageButton setProgress2;

    @NonNull
    public final ConstraintLayout filterLayout;

    /**
     * filterLayout and detailLayout are consecutive container lookups, so a layout lacking both
     * reports filterLayout.
     */
    @NonNull
    public final ConstraintLayout detailLayout;

    @NonNull
    public final ImageButton setProgress4;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final ImageButton setRating;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final ImageButton setSecondaryProgressTintMode;

    @NonNull
    public final RelativeLayout setVisibility;

    @NonNull
    public final TextView setWebViewClient;

    @NonNull
    public final TextView toBigDecimal;

    @NonNull
    public final TextView updateValueAt;

    /**
     * Looked up last; the view must be the androidx.appcompat Toolbar class or a subclass, since
     * the field has that type.
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * Takes the root followed by every view in lookup order; many neighbours share a type
     * (ConstraintLayout, ImageButton, TextView), so a swapped pair compiles and silently puts a
     * view in the wrong field.
     */
    private ToolbarLayoutBinding2(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout addValueUpdateListener, @NonNull ConstraintLayout clearAnimationContainer,
            @NonNull ImageButton clearAnimation,
            @NonNull ConstraintLayout clearColorFilter,
            @NonNull ImageButton clearFocus, @NonNull ImageButton cloneChanges,
            @NonNull ImageView logoImage, @NonNull ConstraintLayout infoLayout,
            @NonNull ConstraintLayout forceLayoutContainer, @NonNull ImageButton forceLayout,
            @NonNull ConstraintLayout headerLayout,
            @NonNull ImageButton setForegroundGravity,
            @NonNull ConstraintLayout settingsLayout,
            @NonNull ImageButton setImageAlpha,
            @NonNull ImageView setImageTintBlendMode,
            @NonNull LinearLayout setImageURI,
            @NonNull ConstraintLayout profileLayout,
            @NonNull ImageButton setPlaceholderImage,
            @NonNull ImageButton setPlaceholderImage2,
            @NonNull ConstraintLayout itemLayout,
            @NonNull ImageButton setProgress2,
            @NonNull ConstraintLayout filterLayout,
            @NonNull ConstraintLayout detailLayout,
            @NonNull ImageButton setProgress4,
            @NonNull ConstraintLayout bottomLayout, @NonNull ImageButton setRating,
            @NonNull ConstraintLayout footerLayout,
            @NonNull ImageButton setSecondaryProgressTintMode,
            @NonNull RelativeLayout setVisibility, @NonNull TextView setWebViewClient,
            @NonNull TextView toBigDecimal, @NonNull TextView updateValueAt,
            @NonNull Toolbar toolbar) {
        // Plain assignments with no checks; the values are non-null only because bind rejects
        // every null before calling here.
        this.rootView = rootView;
        this.addValueUpdateListener = addValueUpdateListener;
        this.clearAnimationContainer = clearAnimationContainer;
        this.clearAnimation = clearAnimation;
        this.clearColorFilter = clearColorFilter;
        this.clearFocus = clearFocus;
        this.cloneChanges = cloneChanges;
        this.logoImage = logoImage;
        this.infoLayout = infoLayout;
        this.forceLayoutContainer = forceLayoutContainer;
        this.forceLayout = forceLayout;
        this.headerLayout = headerLayout;
        this.setForegroundGravity = setForegroundGravity;
        this.settingsLayout = settingsLayout;
        this.setImageAlpha = setImageAlpha;
        this.setImageTintBlendMode = setImageTintBlendMode;
        this.setImageURI = setImageURI;
        this.profileLayout = profileLayout;
        this.setPlaceholderImage = setPlaceholderImage;
        this.setPlaceholderImage2 = setPlaceholderImage2;
        this.itemLayout = itemLayout;
        this.setProgress2 = setProgress2;
        this.filterLayout = filterLayout;
        this.detailLayout = detailLayout;
        this.setProgress4 = setProgress4;
        this.bottomLayout = bottomLayout;
        this.setRating = setRating;
        this.footerLayout = footerLayout;
        this.setSecondaryProgressTintMode = setSecondaryProgressTintMode;
        this.setVisibility = setVisibility;
        this.setWebViewClient = setWebViewClient;
        this.toBigDecimal = toBigDecimal;
        this.updateValueAt = updateValueAt;
        this.toolbar = toolbar;
    }

    /**
     * The root must be a ConstraintLayout, because it is cast once for infoLayout and again for the
     * root field. A missing child throws NullPointerException with the resource name.
     */
    @NonNull
    public static ToolbarLayoutBinding2 bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block and is reported.
        int id;
        // The labelled block gives a single exit for all lookups: success returns from inside it,
        // and any break falls through to the error code after it.
        missingId: {
            // Each id is stored before its lookup so that, if the lookup returns null, the message
            // after the block names exactly this resource.
            id = ViewIds.addValueUpdateListener;
            // findChildViewById is generic, so the declared local type fixes the cast; a view of
            // another class throws ClassCastException here, which is not caught and never reaches
            // the missing-view message.
            AppBarLayout addValueUpdateListener = ViewBindings.findChildViewById(rootView, id);
            if (addValueUpdateListener == null) {
                break missingId;
            }

            id = ViewIds.clearAnimationContainer;
            ConstraintLayout clearAnimationContainer = ViewBindings.findChildViewById(rootView, id);
            if (clearAnimationContainer == null) {
                break missingId;
            }

            id = ViewIds.clearAnimation;
            ImageButton clearAnimation = ViewBindings.findChildViewById(rootView, id);
            if (clearAnimation == null) {
                break missingId;
            }

            id = ViewIds.clearColorFilter;
            ConstraintLayout clearColorFilter = ViewBindings.findChildViewById(rootView, id);
            if (clearColorFilter == null) {
                break missingId;
            }

            id = ViewIds.clearFocus;
            ImageButton clearFocus = ViewBindings.findChildViewById(rootView, id);
            if (clearFocus == null) {
                break missingId;
            }

            id = ViewIds.cloneChanges;
            ImageButton cloneChanges = ViewBindings.findChildViewById(rootView, id);
            if (cloneChanges == null) {
                break missingId;
            }

            // If logoImage is missing, the break happens before the root is cast for infoLayout,
            // so a wrong root class goes unnoticed and only the NullPointerException for logoImage
            // is thrown.
            id = ViewIds.logoImage;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            // infoLayout is not a child lookup but the root view itself, so it can never be missing. A
            // non-ConstraintLayout root throws ClassCastException here, before the later children
            // are checked.
            ConstraintLayout infoLayout = (ConstraintLayout) rootView;

            // For example, with every earlier view present and forceLayoutContainer absent, id is
            // ViewIds.forceLayoutContainer when the break happens, and the message names that
            // resource.
            id = ViewIds.forceLayoutContainer;
            ConstraintLayout forceLayoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (forceLayoutContainer == null) {
                break missingId;
            }

            id = ViewIds.forceLayout;
            ImageButton forceLayout = ViewBindings.findChildViewById(rootView, id);
            if (forceLayout == null) {
                break missingId;
            }

            // Lookups alternate between containers and the buttons after them, such as
            // headerLayout then setForegroundGravity, and settingsLayout then setImageAlpha; the
            // order only decides which missing id is reported first.
            id = ViewIds.headerLayout;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = ViewIds.setForegroundGravity;
            ImageButton setForegroundGravity = ViewBindings.findChildViewById(rootView, id);
            if (setForegroundGravity == null) {
                break missingId;
            }

            id = ViewIds.settingsLayout;
            ConstraintLayout settingsLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingsLayout == null) {
                break missingId;
            }

            id = ViewIds.setImageAlpha;
            ImageButton setImageAlpha = ViewBindings.findChildViewById(rootView, id);
            if (setImageAlpha == null) {
                break missingId;
            }

            id = ViewIds.setImageTintBlendMode;
            ImageView setImageTintBlendMode = ViewBindings.findChildViewById(rootView, id);
            if (setImageTintBlendMode == null) {
                break missingId;
            }

            id = ViewIds.setImageURI;
            LinearLayout setImageURI = ViewBindings.findChildViewById(rootView, id);
            if (setImageURI == null) {
                break missingId;
            }

            id = ViewIds.profileLayout;
            ConstraintLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
            if (profileLayout == null) {
                break missingId;
            }

            // Two ImageButtons with near-identical ids are resolved separately; each must exist,
            // and each lands in its own field by position.
            id = ViewIds.setPlaceholderImage;
            ImageButton setPlaceholderImage = ViewBindings.findChildViewById(rootView, id);
            if (setPlaceholderImage == null) {
                break missingId;
            }

            id = ViewIds.setPlaceholderImage2;
            ImageButton setPlaceholderImage2 = ViewBindings.findChildViewById(rootView, id);
            if (setPlaceholderImage2 == null) {
                break missingId;
            }

            id = ViewIds.itemLayout;
            ConstraintLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
            if (itemLayout == null) {
                break missingId;
            }

            id = ViewIds.setProgress2;
            ImageButton setProgress2 = ViewBindings.findChildViewById(rootView, id);
            if (setProgress2 == null) {
                break missingId;
            }

            // filterLayout and bottomLayout are containers, while setProgress2 and setProgress4
            // are buttons; keep each declared type in step with the layout.
            id = ViewIds.filterLayout;
            ConstraintLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
            if (filterLayout == null) {
                break missingId;
            }

            id = ViewIds.detailLayout;
            ConstraintLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailLayout == null) {
                break missingId;
            }

            id = ViewIds.setProgress4;
            ImageButton setProgress4 = ViewBindings.findChildViewById(rootView, id);
            if (setProgress4 == null) {
                break missingId;
            }

            id = ViewIds.bottomLayout;
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = ViewIds.setRating;
            ImageButton setRating = ViewBindings.findChildViewById(rootView, id);
            if (setRating == null) {
                break missingId;
            }

            id = ViewIds.footerLayout;
            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = ViewIds.setSecondaryProgressTintMode;
            ImageButton setSecondaryProgressTintMode = ViewBindings.findChildViewById(rootView, id);
            if (setSecondaryProgressTintMode == null) {
                break missingId;
            }

            // From here to updateValueAt the lookups move to a RelativeLayout and three TextViews;
            // each still needs an exact type match.
            id = ViewIds.setVisibility;
            RelativeLayout setVisibility = ViewBindings.findChildViewById(rootView, id);
            if (setVisibility == null) {
                break missingId;
            }

            id = ViewIds.setWebViewClient;
            TextView setWebViewClient = ViewBindings.findChildViewById(rootView, id);
            if (setWebViewClient == null) {
                break missingId;
            }

            id = ViewIds.toBigDecimal;
            TextView toBigDecimal = ViewBindings.findChildViewById(rootView, id);
            if (toBigDecimal == null) {
                break missingId;
            }

            id = ViewIds.updateValueAt;
            TextView updateValueAt = ViewBindings.findChildViewById(rootView, id);
            if (updateValueAt == null) {
                break missingId;
            }

            // Last lookup: reaching the return below means every required view was found and the
            // root cast has already passed.
            id = ViewIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // This second cast of rootView cannot fail, since the same object was already cast for
            // infoLayout; the root field and infoLayout get the same reference.
            return new ToolbarLayoutBinding2((ConstraintLayout) rootView, addValueUpdateListener,
                    clearAnimationContainer, clearAnimation, clearColorFilter, clearFocus, cloneChanges,
                    logoImage, infoLayout, forceLayoutContainer, forceLayout, headerLayout,
                    setForegroundGravity, settingsLayout,
                    setImageAlpha, setImageTintBlendMode, setImageURI, profileLayout,
                    setPlaceholderImage, setPlaceholderImage2, itemLayout, setProgress2,
                    filterLayout, detailLayout, setProgress4, bottomLayout,
                    setRating, footerLayout, setSecondaryProgressTintMode,
                    setVisibility, setWebViewClient, toBigDecimal, updateValueAt, toolbar);
        }
        // id holds the lookup that failed. infoLayout never changes it, so a failure is never
        // attributed to the root.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by the full resource name, for example the name
        // of toolbar when only the Toolbar is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
