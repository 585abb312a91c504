/*
 * Binds the main content layout, the largest tree in this group. inflate creates it from the
 * main_content layout and passes it to bind, which casts the root and then fetches thirty-one
 * children by id in a fixed order, stopping at the first one absent. Besides cards, images and
 * text, it holds a RecyclerView, a ViewPager with a PagerSlidingTabStrip and a PowerSpinnerView.
 * The class only stores these references and sets no adapters or listeners. The root is stored
 * both as the private root and as the public contentLayout field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.google.android.material.card.MaterialCardView;
import com.skydoves.powerspinner.PowerSpinnerView;

public final class MainContentBinding {
    /**
     * Every public field below is final and set once by the constructor from a successful lookup,
     * so none of them is null on an instance built by bind.
     */
    public final ImageView imageTop;
    public final ImageView imageBottom;
    public final ImageView imageIcon;
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final ImageView imageThree;
    public final ImageView imageFour;
    public final ImageView imageFive;
    public final TextView titleText;
    public final TextView captionText;
    public final TextView labelText;
    public final TextView leftText;
    public final TextView rightText;
    /**
     * Filled from the card_main id, the same id name that ItemCardBinding binds as cardMain.
     */
    public final MaterialCardView cardPrimary;
    public final MaterialCardView cardTertiary;
    public final MaterialCardView cardSecondary;
    /**
     * bind only stores the list, pager, tab strip and spinner; it attaches no adapter and does not
     * link tabStrip to viewPager.
     */
    public final RecyclerView recyclerList;
    public final ViewPager viewPager;
    public final FrameLayout frameContainer;
    public final LinearLayout linearContainer;
    public final RelativeLayout relativeContainer;
    public final RelativeLayout relativeFirst;
    public final RelativeLayout relativeSecond;
    /**
     * Typed as plain View, so bind stores it without a cast and accepts any view class under the
     * divider_view id.
     */
    public final View dividerView;
    public final Guideline startGuideline;
    /**
     * A third-party spinner widget; the cast in bind requires the view under power_spinner to be
     * exactly this class or a subclass.
     */
    public final PowerSpinnerView powerSpinner;
    public final PagerSlidingTabStrip tabStrip;
    public final FrameLayout bottomFrame;
    /**
     * The same object as contentLayout; both come from the root cast at the start of bind.
     */
    private final ConstraintLayout rootLayout;
    /**
     * The root itself rather than a looked-up child, so contentLayout and getRoot() return the
     * same ConstraintLayout.
     */
    public final ConstraintLayout contentLayout;
    /**
     * A child found by the inner_layout id, unlike LoadingCardBinding, whose innerLayout field is
     * the root.
     */
    public final ConstraintLayout innerLayout;
    public final ConstraintLayout bottomLayout;
    public final ConstraintLayout footerLayout;

    /**
     * Thirty-three positional parameters, ordered differently from the field declarations.
     * Adjacent parameters often share a type, such as the three MaterialCardView parameters and
     * the five ImageView parameters imageOne to imageFive. A swapped argument in bind would
     * therefore still compile, so edits to this list and to the call in bind must be matched by
     * position.
     */
    private MainContentBinding(ConstraintLayout rootLayout, ConstraintLayout contentLayout, FrameLayout frameContainer,
                               MaterialCardView cardPrimary, ImageView imageTop, ImageView imageBottom,
                               MaterialCardView cardSecondary, LinearLayout linearContainer, RelativeLayout relativeContainer,
                               RecyclerView recyclerList, PowerSpinnerView powerSpinner,
                               MaterialCardView cardTertiary, ImageView imageIcon, TextView titleText,
                               Guideline startGuideline, ConstraintLayout innerLayout, ImageView imageOne, ImageView imageTwo,
                               ImageView imageThree, ImageView imageFour, ImageView imageFive, RelativeLayout relativeFirst, View dividerView, TextView captionText, RelativeLayout relativeSecond, TextView labelText,
                               ConstraintLayout bottomLayout, ConstraintLayout footerLayout, ViewPager viewPager, PagerSlidingTabStrip tabStrip,
                               TextView leftText, TextView rightText, FrameLayout bottomFrame) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.frameContainer = frameContainer;
        this.cardPrimary = cardPrimary;
        this.imageTop = imageTop;
        this.imageBottom = imageBottom;
        this.cardSecondary = cardSecondary;
        this.linearContainer = linearContainer;
        this.relativeContainer = relativeContainer;
        this.recyclerList = recyclerList;
        this.powerSpinner = powerSpinner;
        this.cardTertiary = cardTertiary;
        this.imageIcon = imageIcon;
        this.titleText = titleText;
        this.startGuideline = startGuideline;
        this.innerLayout = innerLayout;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.relativeFirst = relativeFirst;
        this.dividerView = dividerView;
        this.captionText = captionText;
        this.relativeSecond = relativeSecond;
        this.labelText = labelText;
        this.bottomLayout = bottomLayout;
        this.footerLayout = footerLayout;
        this.viewPager = viewPager;
        this.tabStrip = tabStrip;
        this.leftText = leftText;
        this.rightText = rightText;
        this.bottomFrame = bottomFrame;
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Uses a null parent, so the root gets no parent layout params and stays detached;
     * attachToParent is false, so addView is never reached with null.
     */
    public static MainContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the inflater returns the new root, then adds it to
     * parent only when requested. parent must be non-null when attachToParent is true.
     */
    public static MainContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(com.zalbemex.logo.create.design.R.layout.main_content, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // Any attach has already happened before bind runs, so a missing child throws after the
        // view is in parent.
        return bind(view);
    }

    /**
     * Checks thirty-one children one after another; each lookup runs only if the previous one
     * returned non-null. The id variable is overwritten before each lookup, so when the chain
     * breaks it holds the missing child's id for the message at the end.
     */
    public static MainContentBinding bind(View view) {
        // The root is cast before any lookup, unlike the other two bindings, which cast after
        // their lookups. A root that is not a ConstraintLayout throws ClassCastException at once,
        // whether or not the children exist.
        ConstraintLayout contentLayout = (ConstraintLayout) view;
        int id = com.zalbemex.logo.create.design.R.id.frame_container;
        FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frameContainer != null) {
            id = com.zalbemex.logo.create.design.R.id.card_main;
            // cardPrimary is read from card_main, while cardSecondary and cardTertiary use their
            // own ids further down.
            MaterialCardView cardPrimary = (MaterialCardView) ViewBindings.findChildViewById(view, id);
            if (cardPrimary != null) {
                id = com.zalbemex.logo.create.design.R.id.image_top;
                ImageView imageTop = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageTop != null) {
                    id = com.zalbemex.logo.create.design.R.id.image_bottom;
                    ImageView imageBottom = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (imageBottom != null) {
                        id = com.zalbemex.logo.create.design.R.id.card_secondary;
                        MaterialCardView cardSecondary = (MaterialCardView) ViewBindings.findChildViewById(view, id);
                        if (cardSecondary != null) {
                            id = com.zalbemex.logo.create.design.R.id.linear_container;
                            LinearLayout linearContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (linearContainer != null) {
                                id = com.zalbemex.logo.create.design.R.id.relative_container;
                                RelativeLayout relativeContainer = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                if (relativeContainer != null) {
                                    id = com.zalbemex.logo.create.design.R.id.recycler_list;
                                    // Casts to androidx RecyclerView; a view of another list class
                                    // under recycler_list fails here with ClassCastException, not
                                    // the missing-view error.
                                    RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                    if (recyclerList != null) {
                                        id = com.zalbemex.logo.create.design.R.id.power_spinner;
                                        PowerSpinnerView powerSpinner = (PowerSpinnerView) ViewBindings.findChildViewById(view, id);
                                        if (powerSpinner != null) {
                                            id = com.zalbemex.logo.create.design.R.id.card_tertiary;
                                            MaterialCardView cardTertiary = (MaterialCardView) ViewBindings.findChildViewById(view, id);
                                            if (cardTertiary != null) {
                                                id = com.zalbemex.logo.create.design.R.id.image_icon;
                                                ImageView imageIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                                                if (imageIcon != null) {
                                                    // The title here comes from title_text, and
                                                    // label_text is bound separately to labelText,
                                                    // whereas ItemCardBinding takes its title from
                                                    // label_text.
                                                    id = com.zalbemex.logo.create.design.R.id.title_text;
                                                    TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (titleText != null) {
                                                        id = com.zalbemex.logo.create.design.R.id.start_guideline;
                                                        Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(view, id);
                                                        if (startGuideline != null) {
                                                            id = com.zalbemex.logo.create.design.R.id.inner_layout;
                                                            // Looked up as a child, so the inner_layout id must
                                                            // sit under the root; the root's own id would not
                                                            // satisfy this lookup.
                                                            ConstraintLayout innerLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                            if (innerLayout != null) {
                                                                // The five numbered images are checked in order. If
                                                                // image_three is absent, the message names
                                                                // image_three even when image_four and image_five
                                                                // are also missing, because the chain stops there.
                                                                id = com.zalbemex.logo.create.design.R.id.image_one;
                                                                ImageView imageOne = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                if (imageOne != null) {
                                                                    id = com.zalbemex.logo.create.design.R.id.image_two;
                                                                    ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                    if (imageTwo != null) {
                                                                        id = com.zalbemex.logo.create.design.R.id.image_three;
                                                                        ImageView imageThree = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                        if (imageThree != null) {
                                                                            id = com.zalbemex.logo.create.design.R.id.image_four;
                                                                            ImageView imageFour = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                            if (imageFour != null) {
                                                                                id = com.zalbemex.logo.create.design.R.id.image_five;
                                                                                ImageView imageFive = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                if (imageFive != null) {
                                                                                    id = com.zalbemex.logo.create.design.R.id.relative_first;
                                                                                    RelativeLayout relativeFirst = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                                    if (relativeFirst != null) {
                                                                                        id = com.zalbemex.logo.create.design.R.id.divider_view;
                                                                                        // No cast is applied, so the only requirement on
                                                                                        // divider_view is that some view with that id
                                                                                        // exists.
                                                                                        View dividerView = ViewBindings.findChildViewById(view, id);
                                                                                        if (dividerView != null) {
                                                                                            id = com.zalbemex.logo.create.design.R.id.caption_text;
                                                                                            TextView captionText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                            if (captionText != null) {
                                                                                                id = com.zalbemex.logo.create.design.R.id.relative_second;
                                                                                                RelativeLayout relativeSecond = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                                                if (relativeSecond != null) {
                                                                                                    id = com.zalbemex.logo.create.design.R.id.label_text;
                                                                                                    TextView labelText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                    if (labelText != null) {
                                                                                                        id = com.zalbemex.logo.create.design.R.id.bottom_layout;
                                                                                                        ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                                        if (bottomLayout != null) {
                                                                                                            id = com.zalbemex.logo.create.design.R.id.footer_layout;
                                                                                                            ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                                            if (footerLayout != null) {
                                                                                                                // The pager and the tab strip are fetched as
                                                                                                                // independent views, so both ids must be present
                                                                                                                // even though nothing here connects them.
                                                                                                                id = com.zalbemex.logo.create.design.R.id.view_pager;
                                                                                                                ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(view, id);
                                                                                                                if (viewPager != null) {
                                                                                                                    id = com.zalbemex.logo.create.design.R.id.tab_strip;
                                                                                                                    // PagerSlidingTabStrip comes from a third-party
                                                                                                                    // library, and the cast requires the view under
                                                                                                                    // tab_strip to be that class.
                                                                                                                    PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) ViewBindings.findChildViewById(view, id);
                                                                                                                    if (tabStrip != null) {
                                                                                                                        id = com.zalbemex.logo.create.design.R.id.left_text;
                                                                                                                        TextView leftText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                        if (leftText != null) {
                                                                                                                            id = com.zalbemex.logo.create.design.R.id.right_text;
                                                                                                                            TextView rightText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                            if (rightText != null) {
                                                                                                                                // The last lookup in the chain; the object is
                                                                                                                                // created only when this and all thirty earlier
                                                                                                                                // lookups have succeeded.
                                                                                                                                id = com.zalbemex.logo.create.design.R.id.bottom_frame;
                                                                                                                                FrameLayout bottomFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                if (bottomFrame != null) {
                                                                                                                                    // contentLayout is passed as both the first and
                                                                                                                                    // second argument, so rootLayout and contentLayout
                                                                                                                                    // are the same view. The remaining twenty-nine plus
                                                                                                                                    // innerLayout and the rest must line up with the
                                                                                                                                    // constructor's positional order, not with the field
                                                                                                                                    // declarations.
                                                                                                                                    return new MainContentBinding(contentLayout, contentLayout, frameContainer, cardPrimary,
                                                                                                                                            imageTop, imageBottom, cardSecondary, linearContainer, relativeContainer,
                                                                                                                                            recyclerList, powerSpinner, cardTertiary, imageIcon, titleText,
                                                                                                                                            startGuideline, innerLayout, imageOne, imageTwo, imageThree,
                                                                                                                                            imageFour, imageFive, relativeFirst, dividerView, captionText, relativeSecond, labelText,
                                                                                                                                            bottomLayout, footerLayout, viewPager, tabStrip,
                                                                                                                                            leftText, rightText, bottomFrame);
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if the layout lacks tab_strip, id
        // holds tab_strip and the message ends in id/tab_strip. Only one missing id is reported
        // per call even when several are absent, because lookups stop at the first failure.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
