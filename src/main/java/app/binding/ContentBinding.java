/*
 * Binds the content layout: inflate builds its view tree, and bind resolves 23 ids beneath the
 * ConstraintLayout root into final fields. The subtree under included_bar is handed to
 * IncludedBarBinding, and its result is kept as a nested binding. Lookups run in a fixed order and
 * stop at the first id that is absent, which is reported by resource name in a
 * NullPointerException. Each instance only holds references set once in the constructor. No field
 * changes afterwards, so a binding stays tied to the single tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

public final class ContentBinding {
    /**
     * Root view given to bind. It is cast to ConstraintLayout in the constructor call, which
     * happens only after all 23 lookups succeed.
     */
    private final ConstraintLayout root;

    public final LinearLayout firstLayout;

    /**
     * FrameLayouts from frame_one and frame_two. frame_two is checked between content_image_two
     * and content_image_three, not next to frame_one.
     */
    public final FrameLayout frameOne, frameTwo;

    /**
     * Not a view but a nested binding. bind finds the included_bar view and wraps it with
     * IncludedBarBinding.bind, so the included layout's own children are reached through this
     * object.
     */
    public final IncludedBarBinding includedBar;

    /**
     * Eight images in total, from content_image_one to content_image_eight. Seven are found
     * together, while content_image_eight sits between row_two and row_three in the lookup order.
     */
    public final ImageView imageEight, imageFive, imageFour, imageOne;

    public final ImageView imageSeven, imageSix, imageThree, imageTwo;

    /**
     * layoutTwo is filled from the content_layout id, and layoutThree from layout_three.
     */
    public final ConstraintLayout layoutTwo, layoutThree;

    /**
     * Three LinearLayout rows. row_one and row_two are checked back to back, and row_three only
     * after content_image_eight.
     */
    public final LinearLayout rowOne, rowTwo, rowThree;

    /**
     * Six TextViews from content_text_one to content_text_six, the final six lookups of bind.
     */
    public final TextView textFive, textFour, textOne, textSix;


    public final TextView textThree, textTwo;

    /**
     * Private, so instances come only from bind, with all 23 references non-null. Parameters
     * follow lookup order. Eight share the ImageView type and six the TextView type, so a swapped
     * pair would still compile but attach views to the wrong fields. This list and the call in
     * bind must therefore change together.
     */
    private ContentBinding(ConstraintLayout root, LinearLayout firstLayout, FrameLayout frameOne, ConstraintLayout layoutTwo, ConstraintLayout layoutThree, IncludedBarBinding includedBar, ImageView imageOne, ImageView imageTwo, FrameLayout frameTwo, ImageView imageThree, ImageView imageFour, ImageView imageFive, ImageView imageSix, ImageView imageSeven, LinearLayout rowOne, LinearLayout rowTwo, ImageView imageEight, LinearLayout rowThree, TextView textOne, TextView textTwo, TextView textThree, TextView textFour, TextView textFive, TextView textSix) {
        this.root = root;
        this.firstLayout = firstLayout;
        this.frameOne = frameOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.includedBar = includedBar;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.frameTwo = frameTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.imageSix = imageSix;
        this.imageSeven = imageSeven;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.imageEight = imageEight;
        this.rowThree = rowThree;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
    }

    /**
     * Checks 23 ids in nested order and builds the binding only when the innermost check passes.
     * The first null falls out through every closing brace to the throw, and later ids go
     * unchecked. Example: with row_two absent, fourteen views are found first, then i holds
     * row_two and the error names it.
     */
    public static ContentBinding bind(View rootView) {
        // i is reassigned before every search, so it still names the failed id when control
        // reaches the throw.
        int i = ViewIds.first_layout;
        LinearLayout firstLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
        if (firstLayout != null) {
            i = ViewIds.frame_one;
            FrameLayout frameOne = (FrameLayout) ViewBindings.findChildViewById(rootView, i);
            if (frameOne != null) {
                // This search uses the content_layout id, and its result is stored as layoutTwo.
                i = ViewIds.content_layout;
                ConstraintLayout layoutTwo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
                if (layoutTwo != null) {
                    i = ViewIds.layout_three;
                    ConstraintLayout layoutThree = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
                    if (layoutThree != null) {
                        // included_bar is fetched as a plain View because only its presence is
                        // checked here. Typed access to its children comes from
                        // IncludedBarBinding.
                        i = ViewIds.included_bar;
                        View includedBar = ViewBindings.findChildViewById(rootView, i);
                        if (includedBar != null) {
                            // Bound right away, before content_image_one is searched. Any
                            // exception from IncludedBarBinding.bind therefore escapes ahead of a
                            // missing-view error for the later ids.
                            IncludedBarBinding bindIncludedBar = IncludedBarBinding.bind(includedBar);
                            i = ViewIds.content_image_one;
                            ImageView imageOne = (ImageView) ViewBindings.findChildViewById(rootView, i);
                            if (imageOne != null) {
                                i = ViewIds.content_image_two;
                                ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                if (imageTwo != null) {
                                    // frame_two is searched after the first two images. Its place
                                    // in this chain decides which failure is reported when several
                                    // views are absent.
                                    i = ViewIds.frame_two;
                                    FrameLayout frameTwo = (FrameLayout) ViewBindings.findChildViewById(rootView, i);
                                    if (frameTwo != null) {
                                        i = ViewIds.content_image_three;
                                        ImageView imageThree = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                        if (imageThree != null) {
                                            i = ViewIds.content_image_four;
                                            ImageView imageFour = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                            if (imageFour != null) {
                                                i = ViewIds.content_image_five;
                                                ImageView imageFive = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                                if (imageFive != null) {
                                                    i = ViewIds.content_image_six;
                                                    ImageView imageSix = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                                    if (imageSix != null) {
                                                        i = ViewIds.content_image_seven;
                                                        ImageView imageSeven = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                                        if (imageSeven != null) {
                                                            i = ViewIds.row_one;
                                                            LinearLayout rowOne = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                                            if (rowOne != null) {
                                                                i = ViewIds.row_two;
                                                                LinearLayout rowTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                                                if (rowTwo != null) {
                                                                    // content_image_eight is checked between the rows,
                                                                    // so a layout lacking both it and row_three reports
                                                                    // the image.
                                                                    i = ViewIds.content_image_eight;
                                                                    ImageView imageEight = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                                                    if (imageEight != null) {
                                                                        i = ViewIds.row_three;
                                                                        LinearLayout rowThree = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                                                        if (rowThree != null) {
                                                                            // The six text lookups run uninterrupted. A missing
                                                                            // content_text_three leaves i at that id after the
                                                                            // first two texts were found.
                                                                            i = ViewIds.content_text_one;
                                                                            TextView textOne = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                            if (textOne != null) {
                                                                                i = ViewIds.content_text_two;
                                                                                TextView textTwo = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                if (textTwo != null) {
                                                                                    i = ViewIds.content_text_three;
                                                                                    TextView textThree = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                    if (textThree != null) {
                                                                                        i = ViewIds.content_text_four;
                                                                                        TextView textFour = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                        if (textFour != null) {
                                                                                            i = ViewIds.content_text_five;
                                                                                            TextView textFive = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                            if (textFive != null) {
                                                                                                i = ViewIds.content_text_six;
                                                                                                TextView textSix = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                // textSix is the last lookup; reaching the
                                                                                                // constructor means all 23 checks passed.
                                                                                                if (textSix != null) {
                                                                                                    // The root is cast only here. A root that is not a
                                                                                                    // ConstraintLayout throws ClassCastException after
                                                                                                    // all lookups succeed, and never when a view is
                                                                                                    // missing.
                                                                                                    return new ContentBinding((ConstraintLayout) rootView, firstLayout, frameOne, layoutTwo, layoutThree, bindIncludedBar, imageOne, imageTwo, frameTwo, imageThree, imageFour, imageFive, imageSix, imageSeven, rowOne, rowTwo, imageEight, rowThree, textOne, textTwo, textThree, textFour, textFive, textSix);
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
        // Reached when any check fails. getResourceName converts the id kept in i into its full
        // resource name, for instance one ending in id/row_two, which is appended to the message.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Shortcut with no parent: no layout params are taken from a parent and nothing is attached,
     * so the caller must place getRoot() itself.
     */
    public static ContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is then called on it
     * directly.
     */
    public static ContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the content root itself rather than parent,
        // which is the view bind must receive. parent, if given, still supplies the root's layout
        // params.
        View root = inflater.inflate(LayoutIds.content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if it throws, the root has already been added to parent.
        return bind(root);
    }

    /**
     * Returns the root given to bind, which is never reassigned.
     */
    public ConstraintLayout getRoot() {
        return root;
    }
}
