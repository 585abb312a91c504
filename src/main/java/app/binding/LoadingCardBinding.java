/*
 * Binds the views of a loading card layout. inflate creates the tree from the loading_card layout,
 * optionally attaches it, and passes it to bind. bind finds thirteen children by id in a fixed
 * order and throws on the first one that is absent. The root view is stored twice, as the private
 * root and as the public innerLayout field, so both refer to one ConstraintLayout. Besides text
 * and image views, the card holds a ProgressView, a SpinKitView indicator and a MaterialCardView
 * exposed as continueButton.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.card.MaterialCardView;
import com.skydoves.progressview.ProgressView;

public final class LoadingCardBinding {
    public final ImageView imageLeft;
    public final ImageView imageTop;
    public final ImageView imageBottom;
    public final TextView titleText;
    public final TextView subtitleText;
    /**
     * Filled from the footer_text id, not from an id named after policy text.
     */
    public final TextView policyTv;
    public final ProgressView progressView;
    public final SpinKitView spinKit;
    /**
     * Holds the MaterialCardView found under the loading_card id.
     */
    public final MaterialCardView continueButton;
    public final Guideline guidelineEnd;
    public final Guideline guidelineMiddle;
    public final Guideline guidelineStart;
    /**
     * A child looked up by the content_layout id, unlike innerLayout, which is the root itself.
     */
    public final ConstraintLayout contentLayout;
    /**
     * The same object as rootLayout; bind passes the cast root view for both.
     */
    public final ConstraintLayout innerLayout;
    /**
     * Only reached through getRoot; equal to innerLayout for every instance built by bind.
     */
    private final ConstraintLayout rootLayout;

    /**
     * Positional parameters whose order differs from the field list. rootLayout and innerLayout
     * receive the same view, and contentLayout is a separate child.
     */
    private LoadingCardBinding(ConstraintLayout rootLayout, ConstraintLayout contentLayout, TextView titleText,
            Guideline guidelineStart, Guideline guidelineMiddle, Guideline guidelineEnd, ImageView imageLeft, MaterialCardView continueButton,
            TextView subtitleText, ProgressView progressView, SpinKitView spinKit, ImageView imageTop, ImageView imageBottom,
            ConstraintLayout innerLayout, TextView policyTv) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.guidelineStart = guidelineStart;
        this.guidelineMiddle = guidelineMiddle;
        this.guidelineEnd = guidelineEnd;
        this.imageLeft = imageLeft;
        this.continueButton = continueButton;
        this.subtitleText = subtitleText;
        this.progressView = progressView;
        this.spinKit = spinKit;
        this.imageTop = imageTop;
        this.imageBottom = imageBottom;
        this.innerLayout = innerLayout;
        this.policyTv = policyTv;
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Passes a null parent, so the inflated root gets no layout params from a parent and is never
     * attached. The false flag means addView is never reached with the null parent.
     */
    public static LoadingCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached with parent supplying layout params, then adds the view by hand when
     * asked. parent must be non-null whenever attachToParent is true.
     */
    public static LoadingCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View inflated = inflater.inflate(com.zalbemex.logo.create.design.R.layout.loading_card, parent, false);
        if (attachToParent) {
            parent.addView(inflated);
        }
        // The view is already attached to parent, if requested, before bind can throw for a
        // missing child.
        return bind(inflated);
    }

    /**
     * Runs thirteen lookups, each guarded by the result of the previous one. id always holds the
     * last id tried, so a failure reports exactly the child that stopped the chain.
     */
    public static LoadingCardBinding bind(View view) {
        int id = com.zalbemex.logo.create.design.R.id.content_layout;
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (contentLayout != null) {
            // The title comes from loading_title, while the subtitle further down comes from
            // loading_subtitle.
            id = com.zalbemex.logo.create.design.R.id.loading_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                id = com.zalbemex.logo.create.design.R.id.loading_guideline_start;
                Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(view, id);
                if (guidelineStart != null) {
                    id = com.zalbemex.logo.create.design.R.id.loading_guideline_middle;
                    Guideline guidelineMiddle = (Guideline) ViewBindings.findChildViewById(view, id);
                    if (guidelineMiddle != null) {
                        id = com.zalbemex.logo.create.design.R.id.loading_guideline_end;
                        Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(view, id);
                        if (guidelineEnd != null) {
                            // imageLeft is bound from the image_secondary id, and continueButton below
                            // from the loading_card id.
                            id = com.zalbemex.logo.create.design.R.id.image_secondary;
                            ImageView imageLeft = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (imageLeft != null) {
                                id = com.zalbemex.logo.create.design.R.id.loading_card;
                                MaterialCardView continueButton = (MaterialCardView) ViewBindings.findChildViewById(view, id);
                                if (continueButton != null) {
                                    id = com.zalbemex.logo.create.design.R.id.loading_subtitle;
                                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (subtitleText != null) {
                                        // ProgressView and SpinKitView are third-party widget
                                        // classes, so a view of another class under these ids
                                        // fails the cast with ClassCastException rather than the
                                        // missing-view error.
                                        id = com.zalbemex.logo.create.design.R.id.progress_view;
                                        ProgressView progressView = (ProgressView) ViewBindings.findChildViewById(view, id);
                                        if (progressView != null) {
                                            id = com.zalbemex.logo.create.design.R.id.spin_kit_view;
                                            SpinKitView spinKit = (SpinKitView) ViewBindings.findChildViewById(view, id);
                                            if (spinKit != null) {
                                                id = com.zalbemex.logo.create.design.R.id.loading_image_top;
                                                ImageView imageTop = (ImageView) ViewBindings.findChildViewById(view, id);
                                                if (imageTop != null) {
                                                    id = com.zalbemex.logo.create.design.R.id.loading_image_bottom;
                                                    ImageView imageBottom = (ImageView) ViewBindings.findChildViewById(view, id);
                                                    if (imageBottom != null) {
                                                        // The root is cast here, after the image lookups and
                                                        // before the footer_text lookup. A root that is not
                                                        // a ConstraintLayout therefore throws
                                                        // ClassCastException only after the first twelve
                                                        // children were found.
                                                        ConstraintLayout innerLayout = (ConstraintLayout) view;
                                                        // policyTv uses the footer_text id, the same id name
                                                        // ItemCardBinding binds as footerText.
                                                        id = com.zalbemex.logo.create.design.R.id.footer_text;
                                                        TextView policyTv = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (policyTv != null) {
                                                            // innerLayout is passed twice, first as the root and
                                                            // later as the innerLayout field, so getRoot() and
                                                            // innerLayout return the same object.
                                                            return new LoadingCardBinding(innerLayout, contentLayout, titleText,
                                                                    guidelineStart, guidelineMiddle, guidelineEnd, imageLeft, continueButton,
                                                                    subtitleText, progressView, spinKit, imageTop, imageBottom,
                                                                    innerLayout, policyTv);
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
            }
        }
        // Reached only when a lookup returned null. If, say, progress_view is absent, id still
        // holds progress_view and the message ends in id/progress_view. Later ids such as
        // spin_kit_view are never checked in that call.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
