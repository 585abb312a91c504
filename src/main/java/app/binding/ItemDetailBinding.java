/*
 * Binds the item_detail layout, whose ConstraintLayout root carries 55 required child views.
 * inflate builds the tree, and bind looks every id up in a fixed order, creating the binding only
 * when none is missing. The order of lookups, the constructor's parameter list and the arguments
 * passed to it must stay in step, because a view reaches its field purely by argument position.
 * The root view is stored twice, as root and as rootLayout. No field is reassigned after
 * construction, so a binding stays tied to the one tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

import res.LayoutIds;
import res.ViewIds;

public final class ItemDetailBinding {
    /**
     * Root of the bound tree. It holds the same object as the public rootLayout field, and getRoot
     * is the only way to read it under this name.
     */
    private final ConstraintLayout root;

    /**
     * Found under the action_layout id and checked first, so its absence is reported before any
     * other missing view.
     */
    public final ConstraintLayout actionLayout;

    /**
     * A LottieAnimationView from the Lottie library, bound under animation_view as the second
     * lookup. If the layout gives that id a view of another type, the cast in bind fails with
     * ClassCastException.
     */
    public final LottieAnimationView animationView;

    /**
     * caption_text and label_one to label_four. The grouping of these declarations has no effect,
     * since constructor position alone decides which view lands in which field.
     */
    public final TextView captionText, labelFour, labelOne, labelThree;

    public final TextView labelTwo;

    /**
     * Three MaterialCardView cards. card_one is looked up right after list_layout, while card_two
     * and card_three come late, between value_four and summary_layout.
     */
    public final MaterialCardView cardOne, cardThree, cardTwo;

    /**
     * Filled from card_layout, chip_layout and content_layout. content_layout is the same id name
     * that ContentBinding uses for its layoutTwo field. Each binding searches only the tree it is
     * given.
     */
    public final ConstraintLayout cardLayout, chipLayout, contentLayout;

    /**
     * A Guideline is a ConstraintLayout helper that other views constrain against and that draws
     * nothing itself. This one comes from end_guideline.
     */
    public final Guideline endGuideline;

    /**
     * Three more nested ConstraintLayouts. detail_layout is checked in the first group of
     * containers, footer_layout after caption_text, and header_layout between label_one and
     * label_two.
     */
    public final ConstraintLayout detailLayout, footerLayout, headerLayout;

    /**
     * Fifteen ImageViews in all across this and the next four declarations, from image_one to
     * image_fifteen. bind checks one to seven in the opening run and eight to fifteen together
     * after start_guideline.
     */
    public final ImageView imageEight, imageEleven, imageFifteen, imageFive, imageFour;

    public final ImageView imageFourteen, imageNine, imageOne;

    public final ImageView imageSeven, imageSix, imageTen, imageThirteen, imageThree;

    public final ImageView imageTwelve;

    public final ImageView imageTwo;

    /**
     * The only LinearLayout here, from list_layout. If its element type in the layout changes,
     * this field type and the cast in bind must change with it.
     */
    public final LinearLayout listLayout;

    /**
     * rootLayout is not looked up. bind passes the cast root for both root and rootLayout, so
     * rootLayout is the same object as getRoot(). panelLayout, rowLayout, summaryLayout and
     * statsLayout come from their own ids.
     */
    public final ConstraintLayout panelLayout, rootLayout, rowLayout, summaryLayout, statsLayout;

    /**
     * Paired with endGuideline. bind checks end_guideline before start_guideline, so when both are
     * absent the error names the end one.
     */
    public final Guideline startGuideline;

    /**
     * Text fields from text_one to text_eight. text_one to text_seven are found together after
     * panel_layout, while text_eight is the very last lookup in bind.
     */
    public final TextView subtitleText, textEight, textFive, textFour;

    public final TextView textOne, textSeven, textSix, textThree;

    public final TextView textTwo;

    /**
     * From title_text, checked right after image_fifteen. subtitle_text is found much later, after
     * label_four, so the two are not checked together.
     */
    public final TextView titleText;

    /**
     * Seven value TextViews. value_one to value_four are found after row_layout, value_five and
     * value_six after summary_layout, and value_seven after stats_layout. Each group thus follows
     * the container id that precedes it in bind.
     */
    public final TextView valueFive, valueFour, valueOne;

    public final TextView valueSeven, valueSix, valueThree;

    public final TextView valueTwo;

    /**
     * Private, so the only way to get an instance is bind, which passes non-null views only. There
     * are 57 parameters, many of the same type. Swapping two ImageView or TextView arguments still
     * compiles but binds views to the wrong fields, so the call in bind must be edited together
     * with this list.
     */
    private ItemDetailBinding(ConstraintLayout root, ConstraintLayout actionLayout, LottieAnimationView animationView, ImageView imageOne, ImageView imageTwo, ImageView imageThree, ImageView imageFour, ImageView imageFive, ConstraintLayout rootLayout, ImageView imageSix, ImageView imageSeven, ConstraintLayout cardLayout, ConstraintLayout chipLayout, ConstraintLayout detailLayout, ConstraintLayout contentLayout, TextView captionText, ConstraintLayout footerLayout, Guideline endGuideline, Guideline startGuideline, ImageView imageEight, ImageView imageNine, ImageView imageTen, ImageView imageEleven, ImageView imageTwelve, ImageView imageThirteen, ImageView imageFourteen, ImageView imageFifteen, TextView titleText, LinearLayout listLayout, MaterialCardView cardOne, TextView labelOne, ConstraintLayout headerLayout, TextView labelTwo, TextView labelThree, TextView labelFour, TextView subtitleText, ConstraintLayout panelLayout, TextView textOne, TextView textTwo, TextView textThree, TextView textFour, TextView textFive, TextView textSix, TextView textSeven, ConstraintLayout rowLayout, TextView valueOne, TextView valueTwo, TextView valueThree, TextView valueFour, MaterialCardView cardTwo, MaterialCardView cardThree, ConstraintLayout summaryLayout, TextView valueFive, TextView valueSix, ConstraintLayout statsLayout, TextView valueSeven, TextView textEight) {
        // Assignments follow parameter order, not field declaration order. Leaving a field out
        // here would not compile, because every field is final.
        this.root = root;
        this.actionLayout = actionLayout;
        this.animationView = animationView;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        // Receives the same reference as root, from the second constraintLayout argument in bind.
        this.rootLayout = rootLayout;
        this.imageSix = imageSix;
        this.imageSeven = imageSeven;
        this.cardLayout = cardLayout;
        this.chipLayout = chipLayout;
        this.detailLayout = detailLayout;
        this.contentLayout = contentLayout;
        this.captionText = captionText;
        this.footerLayout = footerLayout;
        // The two guidelines are stored end first, matching the order in which bind finds them.
        this.endGuideline = endGuideline;
        this.startGuideline = startGuideline;
        this.imageEight = imageEight;
        this.imageNine = imageNine;
        this.imageTen = imageTen;
        this.imageEleven = imageEleven;
        this.imageTwelve = imageTwelve;
        this.imageThirteen = imageThirteen;
        this.imageFourteen = imageFourteen;
        this.imageFifteen = imageFifteen;
        this.titleText = titleText;
        this.listLayout = listLayout;
        this.cardOne = cardOne;
        this.labelOne = labelOne;
        this.headerLayout = headerLayout;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.subtitleText = subtitleText;
        this.panelLayout = panelLayout;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.rowLayout = rowLayout;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.valueFour = valueFour;
        this.cardTwo = cardTwo;
        this.cardThree = cardThree;
        this.summaryLayout = summaryLayout;
        this.valueFive = valueFive;
        this.valueSix = valueSix;
        this.statsLayout = statsLayout;
        this.valueSeven = valueSeven;
        this.textEight = textEight;
    }

    /**
     * Walks 55 ids one at a time. Each nested if runs only when every earlier view was found, so
     * the first null ends the walk and falls through to the throw after the nest. No partial
     * binding is ever returned. A view whose type differs from its cast, for example a TextView
     * under image_one, makes bind throw ClassCastException instead of the missing-view error.
     */
    public static ItemDetailBinding bind(View rootView) {
        // i holds the id of the lookup in progress. It is overwritten before each search so that
        // the throw below can name exactly the view that was not found.
        int i = ViewIds.action_layout;
        ConstraintLayout actionLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
        if (actionLayout != null) {
            // Second lookup. A missing animation_view is reported only if action_layout was found.
            i = ViewIds.animation_view;
            LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, i);
            if (animationView != null) {
                // image_one through image_five are checked back to back. If image_three is
                // missing, i is image_three and the first two results are simply dropped.
                i = ViewIds.image_one;
                ImageView imageOne = (ImageView) ViewBindings.findChildViewById(rootView, i);
                if (imageOne != null) {
                    i = ViewIds.image_two;
                    ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(rootView, i);
                    if (imageTwo != null) {
                        i = ViewIds.image_three;
                        ImageView imageThree = (ImageView) ViewBindings.findChildViewById(rootView, i);
                        if (imageThree != null) {
                            i = ViewIds.image_four;
                            ImageView imageFour = (ImageView) ViewBindings.findChildViewById(rootView, i);
                            if (imageFour != null) {
                                i = ViewIds.image_five;
                                ImageView imageFive = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                if (imageFive != null) {
                                    // The root is cast here, after the first seven lookups. A root
                                    // that is not a ConstraintLayout raises ClassCastException
                                    // only when those seven views exist. If one of them is
                                    // missing, the NullPointerException below is thrown instead
                                    // and this cast never runs.
                                    ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                                    // The remaining lookups do not use the cast root.
                                    // constraintLayout is kept until the constructor call, where
                                    // it fills both root and rootLayout.
                                    i = ViewIds.image_six;
                                    ImageView imageSix = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                    if (imageSix != null) {
                                        i = ViewIds.image_seven;
                                        ImageView imageSeven = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                        if (imageSeven != null) {
                                            // Four container lookups in a row: card_layout,
                                            // chip_layout, detail_layout and content_layout. Only
                                            // the first failure is seen, so a missing card_layout
                                            // is reported even if the other three are missing too.
                                            i = ViewIds.card_layout;
                                            ConstraintLayout cardLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
                                            if (cardLayout != null) {
                                                i = ViewIds.chip_layout;
                                                ConstraintLayout chipLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
                                                if (chipLayout != null) {
                                                    i = ViewIds.detail_layout;
                                                    ConstraintLayout detailLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
                                                    if (detailLayout != null) {
                                                        // content_layout is the last of the four containers
                                                        // and is found before caption_text and
                                                        // footer_layout.
                                                        i = ViewIds.content_layout;
                                                        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
                                                        if (contentLayout != null) {
                                                            i = ViewIds.caption_text;
                                                            TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                            if (captionText != null) {
                                                                // Like the other ConstraintLayout lookups,
                                                                // footer_layout must really be a ConstraintLayout. A
                                                                // LinearLayout under that id fails the cast rather
                                                                // than the null check.
                                                                i = ViewIds.footer_layout;
                                                                ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
                                                                if (footerLayout != null) {
                                                                    // end_guideline and start_guideline must both be
                                                                    // Guideline views. A plain View under either id
                                                                    // fails the cast.
                                                                    i = ViewIds.end_guideline;
                                                                    Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, i);
                                                                    if (endGuideline != null) {
                                                                        i = ViewIds.start_guideline;
                                                                        Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, i);
                                                                        if (startGuideline != null) {
                                                                            // Eight image lookups, image_eight to image_fifteen,
                                                                            // run without interruption. If image_twelve is
                                                                            // absent, i is image_twelve and the error names it
                                                                            // after images eight to eleven were found.
                                                                            i = ViewIds.image_eight;
                                                                            ImageView imageEight = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                                                            if (imageEight != null) {
                                                                                i = ViewIds.image_nine;
                                                                                ImageView imageNine = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                                                                if (imageNine != null) {
                                                                                    i = ViewIds.image_ten;
                                                                                    ImageView imageTen = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                                                                    if (imageTen != null) {
                                                                                        i = ViewIds.image_eleven;
                                                                                        ImageView imageEleven = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                                                                        if (imageEleven != null) {
                                                                                            i = ViewIds.image_twelve;
                                                                                            ImageView imageTwelve = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                                                                            if (imageTwelve != null) {
                                                                                                i = ViewIds.image_thirteen;
                                                                                                ImageView imageThirteen = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                                                                                if (imageThirteen != null) {
                                                                                                    i = ViewIds.image_fourteen;
                                                                                                    ImageView imageFourteen = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                                                                                    if (imageFourteen != null) {
                                                                                                        i = ViewIds.image_fifteen;
                                                                                                        ImageView imageFifteen = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                                                                                        if (imageFifteen != null) {
                                                                                                            // title_text is checked after all fifteen images, so
                                                                                                            // a layout missing both an image and the title
                                                                                                            // reports the image.
                                                                                                            i = ViewIds.title_text;
                                                                                                            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                            if (titleText != null) {
                                                                                                                i = ViewIds.list_layout;
                                                                                                                LinearLayout listLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                                                                                                if (listLayout != null) {
                                                                                                                    // card_one is cast to MaterialCardView, a subclass
                                                                                                                    // of CardView. A plain CardView under that id
                                                                                                                    // therefore fails the cast.
                                                                                                                    i = ViewIds.card_one;
                                                                                                                    MaterialCardView cardOne = (MaterialCardView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                    if (cardOne != null) {
                                                                                                                        // label_one is cast to TextView, so any TextView
                                                                                                                        // subclass, such as a Button, also passes.
                                                                                                                        i = ViewIds.label_one;
                                                                                                                        TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                        if (labelOne != null) {
                                                                                                                            // header_layout is looked up between label_one and
                                                                                                                            // label_two, so the label lookups are not
                                                                                                                            // contiguous. This matters when working out which id
                                                                                                                            // a failure names.
                                                                                                                            i = ViewIds.header_layout;
                                                                                                                            ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
                                                                                                                            if (headerLayout != null) {
                                                                                                                                i = ViewIds.label_two;
                                                                                                                                TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                if (labelTwo != null) {
                                                                                                                                    i = ViewIds.label_three;
                                                                                                                                    TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                    if (labelThree != null) {
                                                                                                                                        i = ViewIds.label_four;
                                                                                                                                        TextView labelFour = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                        if (labelFour != null) {
                                                                                                                                            i = ViewIds.subtitle_text;
                                                                                                                                            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                            if (subtitleText != null) {
                                                                                                                                                // panel_layout comes just before the seven text_
                                                                                                                                                // lookups. Their results, textOne to textSeven, are
                                                                                                                                                // passed to the constructor in that same order.
                                                                                                                                                i = ViewIds.panel_layout;
                                                                                                                                                ConstraintLayout panelLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                if (panelLayout != null) {
                                                                                                                                                    i = ViewIds.text_one;
                                                                                                                                                    TextView textOne = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                    if (textOne != null) {
                                                                                                                                                        i = ViewIds.text_two;
                                                                                                                                                        TextView textTwo = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                        if (textTwo != null) {
                                                                                                                                                            i = ViewIds.text_three;
                                                                                                                                                            TextView textThree = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                            if (textThree != null) {
                                                                                                                                                                i = ViewIds.text_four;
                                                                                                                                                                TextView textFour = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                if (textFour != null) {
                                                                                                                                                                    i = ViewIds.text_five;
                                                                                                                                                                    TextView textFive = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                    if (textFive != null) {
                                                                                                                                                                        i = ViewIds.text_six;
                                                                                                                                                                        TextView textSix = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                        if (textSix != null) {
                                                                                                                                                                            i = ViewIds.text_seven;
                                                                                                                                                                            TextView textSeven = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                            if (textSeven != null) {
                                                                                                                                                                                // row_layout comes first, then value_one to
                                                                                                                                                                                // value_four. A missing value_three leaves i at
                                                                                                                                                                                // value_three and throws after valueOne and valueTwo
                                                                                                                                                                                // were already found.
                                                                                                                                                                                i = ViewIds.row_layout;
                                                                                                                                                                                ConstraintLayout rowLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                                if (rowLayout != null) {
                                                                                                                                                                                    i = ViewIds.value_one;
                                                                                                                                                                                    TextView valueOne = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                                    if (valueOne != null) {
                                                                                                                                                                                        i = ViewIds.value_two;
                                                                                                                                                                                        TextView valueTwo = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                                        if (valueTwo != null) {
                                                                                                                                                                                            i = ViewIds.value_three;
                                                                                                                                                                                            TextView valueThree = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                                            if (valueThree != null) {
                                                                                                                                                                                                i = ViewIds.value_four;
                                                                                                                                                                                                TextView valueFour = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                                                if (valueFour != null) {
                                                                                                                                                                                                    // card_two and card_three are the last
                                                                                                                                                                                                    // MaterialCardView lookups and are cast the same way
                                                                                                                                                                                                    // as card_one.
                                                                                                                                                                                                    i = ViewIds.card_two;
                                                                                                                                                                                                    MaterialCardView cardTwo = (MaterialCardView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                                                    if (cardTwo != null) {
                                                                                                                                                                                                        i = ViewIds.card_three;
                                                                                                                                                                                                        MaterialCardView cardThree = (MaterialCardView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                                                        if (cardThree != null) {
                                                                                                                                                                                                            // summary_layout opens the group holding value_five
                                                                                                                                                                                                            // and value_six.
                                                                                                                                                                                                            i = ViewIds.summary_layout;
                                                                                                                                                                                                            ConstraintLayout summaryLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                                                            if (summaryLayout != null) {
                                                                                                                                                                                                                i = ViewIds.value_five;
                                                                                                                                                                                                                TextView valueFive = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                                                                if (valueFive != null) {
                                                                                                                                                                                                                    i = ViewIds.value_six;
                                                                                                                                                                                                                    TextView valueSix = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                                                                    if (valueSix != null) {
                                                                                                                                                                                                                        // stats_layout is checked before value_seven, so the
                                                                                                                                                                                                                        // missing-view error names the container first when
                                                                                                                                                                                                                        // both are absent.
                                                                                                                                                                                                                        i = ViewIds.stats_layout;
                                                                                                                                                                                                                        ConstraintLayout statsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                                                                        if (statsLayout != null) {
                                                                                                                                                                                                                            i = ViewIds.value_seven;
                                                                                                                                                                                                                            TextView valueSeven = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                                                                            if (valueSeven != null) {
                                                                                                                                                                                                                                // text_eight is the 55th and last lookup. Only when
                                                                                                                                                                                                                                // it is found does control reach the constructor
                                                                                                                                                                                                                                // call.
                                                                                                                                                                                                                                i = ViewIds.text_eight;
                                                                                                                                                                                                                                TextView textEight = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                                                                                if (textEight != null) {
                                                                                                                                                                                                                                    // Argument order must match the constructor.
                                                                                                                                                                                                                                    // constraintLayout goes in first as root and again
                                                                                                                                                                                                                                    // in ninth place as rootLayout, between imageFive
                                                                                                                                                                                                                                    // and imageSix.
                                                                                                                                                                                                                                    return new ItemDetailBinding(constraintLayout, actionLayout, animationView, imageOne, imageTwo, imageThree, imageFour, imageFive, constraintLayout, imageSix, imageSeven, cardLayout, chipLayout, detailLayout, contentLayout, captionText, footerLayout, endGuideline, startGuideline, imageEight, imageNine, imageTen, imageEleven, imageTwelve, imageThirteen, imageFourteen, imageFifteen, titleText, listLayout, cardOne, labelOne, headerLayout, labelTwo, labelThree, labelFour, subtitleText, panelLayout, textOne, textTwo, textThree, textFour, textFive, textSix, textSeven, rowLayout, valueOne, valueTwo, valueThree, valueFour, cardTwo, cardThree, summaryLayout, valueFive, valueSix, statsLayout, valueSeven, textEight);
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
        // Reached only when a lookup returned null. getResourceName turns the numeric id left in i
        // into its full resource name for the message, such as one ending in id/value_three.
        String missingId = rootView.getResources().getResourceName(i);
        // A missing view is reported as a NullPointerException whose message carries the full
        // resource name of the absent id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Overload with no parent. Without a parent, the root's layout params from the layout file are
     * not applied and nothing is attached, so the caller must add getRoot() to a hierarchy itself.
     */
    public static ItemDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. With it true, parent.addView is called
     * directly, and a null parent throws NullPointerException.
     */
    public static ItemDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so that inflate returns the item_detail root itself. With
        // true it would return parent, and bind would then search and cast the wrong view. When
        // parent is given, it still supplies layout params for the root.
        View root = inflater.inflate(LayoutIds.item_detail, parent, false);
        // Attaching happens before bind, so if bind then throws, the inflated tree has already
        // been added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the newly inflated root, so every lookup searches only this new tree.
        return bind(root);
    }

    /**
     * Returns the same reference as rootLayout, and the value never changes for the life of the
     * binding.
     */
    public ConstraintLayout getRoot() {
        return root;
    }
}
