/*
 * Wraps an inflated card layout and keeps a typed reference to each of its eleven named child
 * views, so callers can reach them without repeated lookups. inflate builds the tree from the
 * item_card layout and passes it to bind. bind looks up every child by resource id in a fixed
 * order and creates the object only when all of them are present. The root view must be a
 * ConstraintLayout, and getRoot returns it. All fields are final, so an instance never changes
 * after bind returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class ItemCardBinding {
    public final FrameLayout frameLayout;
    public final MaterialCardView cardMain;
    public final ImageView imageMain;
    public final ImageView imageSecondary;
    public final Guideline guidelineBottom;
    public final Guideline guidelineEnd;
    public final Guideline guidelineMiddle;
    public final Guideline guidelineStart;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView footerText;
    /**
     * Root of the bound tree, kept private and reached through getRoot; it is the same view that
     * was passed to bind, cast to ConstraintLayout.
     */
    private final ConstraintLayout rootLayout;

    /**
     * Private, so an instance can only come from bind, which calls this only after every child
     * lookup returned non-null. The arguments are positional and their order differs from the
     * field declarations, so the single call in bind must follow this parameter list.
     */
    private ItemCardBinding(ConstraintLayout rootLayout, FrameLayout frameLayout, MaterialCardView cardMain,
            ImageView imageMain, Guideline guidelineStart, Guideline guidelineMiddle,
            Guideline guidelineEnd, Guideline guidelineBottom, TextView titleText, ImageView imageSecondary,
            TextView subtitleText, TextView footerText) {
        this.rootLayout = rootLayout;
        this.frameLayout = frameLayout;
        this.cardMain = cardMain;
        this.imageMain = imageMain;
        this.guidelineStart = guidelineStart;
        this.guidelineMiddle = guidelineMiddle;
        this.guidelineEnd = guidelineEnd;
        this.guidelineBottom = guidelineBottom;
        this.titleText = titleText;
        this.imageSecondary = imageSecondary;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with attachToRoot false and adds the view afterwards. The parent still supplies
     * layout params, and the inflater returns the inflated root instead of the parent. When
     * attachToParent is true, parent must be non-null or addView throws a NullPointerException.
     */
    public static ItemCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View inflated = inflater.inflate(com.zalbemex.logo.create.design.R.layout.item_card, parent, false);
        if (attachToParent) {
            parent.addView(inflated);
        }
        // bind runs after any attach, so a layout missing a child throws only after the view has
        // already been added to parent.
        return bind(inflated);
    }

    /**
     * Each lookup runs only if the one before it succeeded, so the first absent child ends the
     * chain. id is reassigned before every lookup, so on failure it still holds the id that was
     * not found, which the final throw reports.
     */
    public static ItemCardBinding bind(View view) {
        int id = com.zalbemex.logo.create.design.R.id.frame_container;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frameLayout != null) {
            id = com.zalbemex.logo.create.design.R.id.card_main;
            MaterialCardView cardMain = (MaterialCardView) ViewBindings.findChildViewById(view, id);
            if (cardMain != null) {
                id = com.zalbemex.logo.create.design.R.id.image_main;
                ImageView imageMain = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageMain != null) {
                    id = com.zalbemex.logo.create.design.R.id.guideline_start;
                    Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(view, id);
                    if (guidelineStart != null) {
                        id = com.zalbemex.logo.create.design.R.id.guideline_middle;
                        Guideline guidelineMiddle = (Guideline) ViewBindings.findChildViewById(view, id);
                        if (guidelineMiddle != null) {
                            id = com.zalbemex.logo.create.design.R.id.guideline_end;
                            Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(view, id);
                            if (guidelineEnd != null) {
                                id = com.zalbemex.logo.create.design.R.id.guideline_bottom;
                                Guideline guidelineBottom = (Guideline) ViewBindings.findChildViewById(view, id);
                                if (guidelineBottom != null) {
                                    id = com.zalbemex.logo.create.design.R.id.label_text;
                                    // The title field is filled from the label_text id.
                                    TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (titleText != null) {
                                        id = com.zalbemex.logo.create.design.R.id.image_secondary;
                                        ImageView imageSecondary = (ImageView) ViewBindings.findChildViewById(view, id);
                                        if (imageSecondary != null) {
                                            id = com.zalbemex.logo.create.design.R.id.subtitle_text;
                                            TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (subtitleText != null) {
                                                id = com.zalbemex.logo.create.design.R.id.footer_text;
                                                TextView footerText = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (footerText != null) {
                                                    // The root is cast only here, after every child was
                                                    // found, so a root that is not a ConstraintLayout
                                                    // fails with ClassCastException instead of the
                                                    // missing-view error.
                                                    return new ItemCardBinding((ConstraintLayout) view, frameLayout, cardMain,
                                                            imageMain, guidelineStart, guidelineMiddle, guidelineEnd, guidelineBottom,
                                                            titleText, imageSecondary, subtitleText, footerText);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the stored id into its
        // full name; for example, a missing card_main gives a message ending in id/card_main.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
