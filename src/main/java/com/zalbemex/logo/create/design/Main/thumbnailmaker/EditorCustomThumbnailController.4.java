package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import application.AppBaseClass;

import base.AnimationFactory;
import app.onboarding.BaseActivity;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.zalbemex.logo.create.design.Create.GuidelineImageView;
import com.astuetz.PagerSlidingTabStrip;
import com.google.android.material.card.MaterialCardView;
import com.skydoves.powerspinner.PowerSpinnerView;

import app.media.b_2;
import java.util.ArrayList;

import linecolorpicker.LineColorPicker;
import adapters.FontAdapter;
import adapters.RecyclerItemClickListener;
import adapters.SelectableImageAdapter;

import app.imagefx.ResizableStickerView;

import callbacks.FontSelectListener;
import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;

import res.ArrayRes;
import res.DrawableRes;
import res.ViewIds;

import textfx.TextStickerView;

import touch.RepeatTouchListener;

import tutorial.TutorialOverlay;

import app.savedstate.BitmapUtils;

/**
 * This editor screen receives its own clicks, seek bar changes, drags, sticker actions, centering,
 * color and crop callbacks, so one instance serves as the listener for most of its controls.
 */
public class EditorCustomThumbnailController extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, ResizableStickerView.ActionListener, TextStickerView.TemplateViewListener, OnCenterListener, OnColorListener, OnCropChangeListener {
    /**
     * This is a static reference to the running editor. initViews passes it to
     * createTiledResourceBitmap as the context, so it is read during view setup.
     */
    public static EditorCustomThumbnailController instance;
    ImageView headerImage;
    LinearLayout toolbarLayout;
    RelativeLayout bottomPanel;
    SeekBar opacitySeekBar;
    LinearLayout bottomBarLayout;
    RelativeLayout colorPanel;
    SeekBar colorSeekBar;
    MaterialCardView fontCard;
    RelativeLayout fontPanel;
    LinearLayout controlsLayout;
    MaterialCardView shrinkCard;
    RelativeLayout layoutFontPanel;
    LinearLayout backgroundPanel;
    MaterialCardView moveDownButton;
    LinearLayout fontPanel2;
    LinearLayout gradientPanel;
    TextView titleText;
    MaterialCardView applyCard;
    FrameLayout captureFrame;
    private LineColorPicker shadowColorPicker;
    TextView subtitleText;
    LinearLayout bottomBar;
    LinearLayout fifthLayout;
    LinearLayout layoutColorTools;
    TextView infoText;
    MaterialCardView borderCard;
    LinearLayout borderPanel;
    LinearLayout layoutShapeTools;
    TextView hintText;
    MaterialCardView lineCard;
    LinearLayout backgroundPanel2;
    PagerSlidingTabStrip tabStrip;
    View dividerView;
    LinearLayout effectCard;
    RelativeLayout tabContainer;
    MaterialCardView alignButton;
    MaterialCardView flipButton;
    LinearLayout colorOptionsPanel;
    ImageView backgroundImage;
    RelativeLayout bottomPanel2;
    RelativeLayout stickerPanel;
    RelativeLayout canvasLayout;
    SegmentedButtonGroup sizeModeGroup;
    LinearLayout layoutAlignPanel;
    LinearLayout stickerLayout;
    SegmentedButtonGroup alignGroup;
    NestedScrollView scrollView;
    HorizontalScrollView colorScroller;
    RelativeLayout layoutGuidePanel;
    HorizontalScrollView gradientScroller;
    ConstraintLayout editorLayout;
    HorizontalScrollView patternScroller;
    ProgressDialog progressDialog;
    FrameLayout frameContainer;
    LinearLayout fontListLayout;
    private FrameLayout contentFrame;
    MaterialCardView materialCard;
    ConstraintLayout pageOneLayout;
    LinearLayout colorListLayout;
    SeekBar brightnessSeekBar;
    LinearLayout alignPanel;
    ConstraintLayout editorConstraint;
    LinearLayout backgroundListLayout;
    SeekBar contrastSeekBar;
    String currentCaption;
    LinearLayout innerLayout;
    LinearLayout strokeLayout;
    SeekBar saturationSeekBar;
    int currentTabIndex;
    LinearLayout shapeLayout;
    LinearLayout panelLayout;
    RecyclerView fontRecycler;
    SeekBar hueSeekBar;
    TextView titleLabel;
    RecyclerView colorRecycler;
    SeekBar heightSeekBar;
    TextView shareTitle;
    SeekBar blurSeekBar;
    TextView alignLabel;
    SeekBar radiusSeekBar;
    LinearLayout cornerLayout;
    LinearLayout bottomPanel3;
    SeekBar angleSeekBar;
    GuidelineImageView guidelineView;
    RelativeLayout layoutCropPanel;
    ImageView flipIcon;
    ImageView ivColorIconB;
    private LineColorPicker fillColorPicker;
    ImageView cropIcon;
    FontAdapter fontListAdapter;
    private LineColorPicker fillColorPicker2;
    ImageView boldButton;
    SeekBar hueSeekBar2;
    ImageView cropIcon2;
    ImageView ivSeekIcon;
    PowerSpinnerView fontSpinner;
    SelectableImageAdapter animationHelper;
    ImageView previewImage;
    public TutorialOverlay backgroundLoader;
    ConstraintLayout rootLayout;
    LinearLayout imageLayout;
    ImageView closeIcon;
    RelativeLayout overlayLayout;
    TextView statusText;
    TextView headerText;
    LinearLayout bottomBarLayout2;
    ImageView editIcon;
    GradientDrawable.Orientation gradientOrientation;
    LinearLayout topLayout;
    LinearLayout bottomBar2;
    ImageView gridButton;
    int gradientColor;
    LinearLayout middleLayout;
    SeekBar alphaSeekBar;
    ImageView flipIcon2;
    LinearLayout optionLayout;
    private Animation fadeInAnimation;
    private LineColorPicker highlightColorPicker;
    ImageView overlayIcon;
    private Animation fadeOutAnimation;
    ImageView deleteIcon2;
    ImageView backgroundIcon;
    MaterialCardView cancelCard;
    MaterialCardView previewCard;
    LinearLayout layoutFontStyles;
    ImageView clearMaskIcon;
    RelativeLayout imagePanelFrame;
    ImageView closeButton;
    RelativeLayout imageContainer;
    ImageButton menuButton;
    RelativeLayout stickerLayout2;
    RecyclerView stickerRecycler;
    ImageView previewIcon;
    ImageButton fontToggle;
    SharedPreferences preferences;
    RelativeLayout backgroundLayout;
    LinearLayout effectLayout;
    LinearLayout colorLayout;
    RelativeLayout fontLayout;
    float canvasHeight;
    ImageView ivTrashIcon;
    float canvasWidth;
    MaterialCardView leftCard;
    ConstraintLayout bottomLayout;
    RelativeLayout optionsLayout;
    SeekBar alphaSeekBar2;
    MaterialCardView rightCard;
    ConstraintLayout bottomContainer;
    RelativeLayout backgroundPanelTwo;
    SeekBar bgAlphaSeekBar;
    ImageView actionIcon;
    LinearLayout editLayout;
    RelativeLayout contentLayout;
    SeekBar glowSeekBar;
    String pngExtension = ".png";
    String jpgExtension = ".jpg";
    /**
     * Saving defaults to the jpg extension; pngExtension and jpgExtension hold both choices.
     */
    String saveExtension = ".jpg";
    SegmentedButtonGroup.OnPositionChangedListener sizeSegmentListener;
    Boolean exitOnBack;
    ExportMode useScaleMode;
    ExportMode useScaleModeB;
    SegmentedButtonGroup.OnPositionChangedListener segmentListener;
    SegmentedButtonGroup.OnPositionChangedListener segmentListener2;
    Boolean hasPremium;
    int exportCount;
    ImageView[] tabIcons;
    LinearLayout[] tabLayouts;
    int[] colorValues;
    int colorIndex;
    boolean isModified;
    String[] backgroundNames;
    private View[] menuButtons;
    private View[] tabViews;
    SeekBar progressSeekBar;
    BitmapFactory.Options bitmapOptions;
    String currentFontName;
    int selectedPosition;
    ArrayList galleryList;
    private int[] gradientColors;
    String colorMode;
    b_2 activityLauncher;

    /**
     * This binds every view, attaches listeners and sets the starting values of the seek bars.
     * tabLayouts needs room for index 5, tabIcons for index 4, and menuButtons and tabViews for
     * index 7, or an ArrayIndexOutOfBoundsException is thrown. canvasWidth and canvasHeight are
     * read for the background sample size and the tile size. The tab setup at the end runs only
     * after all views are bound.
     */
    private void initViews() {

        captureFrame = findViewById(ViewIds.capture_frame);
        closeButton = findViewById(ViewIds.close_button);
        closeButton.setOnClickListener(this);
        // Routing back through the dispatcher means any registered OnBackPressedCallback handles
        // this button the same way as the system back gesture.
        findViewById(ViewIds.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOnBackPressedDispatcher().onBackPressed();
            }
        });
        layoutGuidePanel = findViewById(ViewIds.guide_panel);
        clearMaskIcon = findViewById(ViewIds.clear_mask_icon);
        layoutCropPanel = findViewById(ViewIds.crop_panel);
        cropIcon2 = findViewById(ViewIds.crop_icon_2);
        cropIcon2.setOnClickListener(this);
        // Non-premium users get a pulsing crop icon. Premium users never see the icon because it
        // is removed from layout with GONE.
        if (!((AppBaseClass)getApplication()).getBillingHelper().getPurchaseState().isPremium()) {
            // Pulse the icon and swap its image on every repeat
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.5f, 1f, 1.5f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.5f, 1f, 1.5f);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(cropIcon2, scaleX, scaleY);
            // Each pass takes 3000 ms. The scale path 1.5, 1, 1.5 starts and ends at the same
            // value, so both reverse and restart are seamless. Animation.INFINITE (-1) and
            // Animation.REVERSE (2) have the same values as the ValueAnimator constants that
            // ObjectAnimator expects.
            animator.setDuration(3000);
            animator.setRepeatCount(Animation.INFINITE);
            animator.setRepeatMode(Animation.REVERSE);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    // The alternate flag flips on every repeat, so the two drawables swap every
                    // 3000 ms for as long as the animation runs. The flag is stored through
                    // isIconAlternate/setIconAlternate rather than in a field of this class.
                    if (isIconAlternate(EditorCustomThumbnailController.this)) {
                         cropIcon2.setImageResource(DrawableRes.animated_icon_first);
                    } else {
                        cropIcon2.setImageResource(DrawableRes.animated_icon_second);
                    }
                    EditorCustomThumbnailController controller = EditorCustomThumbnailController.this;
                    setIconAlternate(controller, !isIconAlternate(controller));
                }
            });
            animator.start();

        }else {
            hasPremium = true;
            cropIcon2.setVisibility(View.GONE);
        }




        // Both branches assign the boxed Boolean, so hasPremium is never left null once initViews
        // has run.
        if(((AppBaseClass)getApplication()).getBillingHelper().getPurchaseState().isPremium()){
            hasPremium = true;
        }else {
            hasPremium= false;
        }
        deleteIcon2 = findViewById(ViewIds.delete_icon_2);
        layoutCropPanel.setOnClickListener(this);
        backgroundLayout = findViewById(ViewIds.background_layout);
        backgroundIcon = findViewById(ViewIds.background_icon);
        canvasLayout = findViewById(ViewIds.canvas_layout);
        tabLayouts[0] = findViewById(ViewIds.sticker_layout);
        tabLayouts[1] = findViewById(ViewIds.background_panel);
        tabLayouts[2] = findViewById(ViewIds.gradient_panel);
        tabLayouts[3] = findViewById(ViewIds.image_layout);
        tabLayouts[4] = findViewById(ViewIds.bottom_bar_layout_2);
        tabLayouts[5] = findViewById(ViewIds.bottom_bar_2);
        tabLayouts[5] = findViewById(ViewIds.bottom_bar_2);
        tabLayouts[5] = findViewById(ViewIds.bottom_bar_2);
        tabIcons[0] = findViewById(ViewIds.grid_button);
        tabIcons[1] = findViewById(ViewIds.flip_tab_icon);
        tabIcons[2] = findViewById(ViewIds.edit_icon);
        tabIcons[3] = findViewById(ViewIds.seek_icon);
        tabIcons[4] = findViewById(ViewIds.close_icon);
        tabIcons[4] = findViewById(ViewIds.flip_icon_2);
        ivSeekIcon = findViewById(ViewIds.seek_icon);
        closeIcon = findViewById(ViewIds.close_icon);
        editIcon = findViewById(ViewIds.edit_icon);
        gridButton = findViewById(ViewIds.grid_button);
        flipIcon2 = findViewById(ViewIds.flip_tab_icon);
        flipIcon2 = findViewById(ViewIds.flip_icon_2);
        colorOptionsPanel = findViewById(ViewIds.color_options_panel);
        editorLayout = findViewById(ViewIds.editor_layout);
        frameContainer = findViewById(ViewIds.frame_container);
        materialCard = findViewById(ViewIds.material_card);
        bottomPanel2 = findViewById(ViewIds.bottom_panel_2);
        layoutAlignPanel = findViewById(ViewIds.align_panel_layout);
        controlsLayout = findViewById(ViewIds.controls_layout);
        colorSeekBar = findViewById(ViewIds.color_seek_bar);
        opacitySeekBar = findViewById(ViewIds.opacity_seek_bar);
        alphaSeekBar = findViewById(ViewIds.alpha_seek_bar);
        hueSeekBar2 = findViewById(ViewIds.hue_seek_bar_2);
        saturationSeekBar = findViewById(ViewIds.saturation_seek_bar);
        heightSeekBar = findViewById(ViewIds.height_seek_bar);
        radiusSeekBar = findViewById(ViewIds.radius_seek_bar);
        contrastSeekBar = findViewById(ViewIds.contrast_seek_bar);
        hueSeekBar = findViewById(ViewIds.hue_seek_bar);
        blurSeekBar = findViewById(ViewIds.blur_seek_bar);
        angleSeekBar = findViewById(ViewIds.angle_seek_bar);
        brightnessSeekBar = findViewById(ViewIds.brightness_seek_bar);
        menuButton = findViewById(ViewIds.menu_button);
        fontToggle = findViewById(ViewIds.font_toggle);
        backgroundImage = findViewById(ViewIds.background_image);
        optionsLayout = findViewById(ViewIds.options_layout);
        contentLayout = findViewById(ViewIds.content_layout);
        colorPanel = findViewById(ViewIds.color_panel);
        imageContainer = findViewById(ViewIds.image_container);
        backgroundPanelTwo = findViewById(ViewIds.background_panel_two);
        bottomPanel = findViewById(ViewIds.bottom_panel);
        fontPanel = findViewById(ViewIds.font_panel);
        imagePanelFrame = findViewById(ViewIds.image_panel_frame);
        backgroundPanel = findViewById(ViewIds.background_panel);
        imageLayout = findViewById(ViewIds.image_layout);
        stickerLayout = findViewById(ViewIds.sticker_layout);
        gradientPanel = findViewById(ViewIds.gradient_panel);
        bottomBarLayout2 = findViewById(ViewIds.bottom_bar_layout_2);
        bottomBar2 = findViewById(ViewIds.bottom_bar_2);
        // The listeners are attached before the default progress values below are set.
        // SeekBar.setProgress reports a change to onProgressChanged with fromUser false, so those
        // defaults pass through this activity's handler. A value equal to the bar's current
        // progress reports nothing.
        alphaSeekBar.setOnSeekBarChangeListener(this);
        hueSeekBar2.setOnSeekBarChangeListener(this);


        saturationSeekBar.setOnSeekBarChangeListener(this);
        heightSeekBar.setOnSeekBarChangeListener(this);
        radiusSeekBar.setOnSeekBarChangeListener(this);
        contrastSeekBar.setOnSeekBarChangeListener(this);
        hueSeekBar.setOnSeekBarChangeListener(this);
        blurSeekBar.setOnSeekBarChangeListener(this);
        angleSeekBar.setOnSeekBarChangeListener(this);
        brightnessSeekBar.setOnSeekBarChangeListener(this);
        colorSeekBar.setOnSeekBarChangeListener(this);
        opacitySeekBar.setOnSeekBarChangeListener(this);
        bgAlphaSeekBar = findViewById(ViewIds.bg_alpha_seek_bar);
        bgAlphaSeekBar.setOnSeekBarChangeListener(this);
        bgAlphaSeekBar.setProgress(0);
        glowSeekBar = findViewById(ViewIds.glow_seek_bar);
        glowSeekBar.setOnSeekBarChangeListener(this);
        saturationSeekBar.setProgress(45);
        heightSeekBar.setProgress(45);
        radiusSeekBar.setProgress(180);
        contrastSeekBar.setProgress(10);
        hueSeekBar.setProgress(45);
        blurSeekBar.setProgress(45);
        angleSeekBar.setProgress(180);
        brightnessSeekBar.setProgress(250);
        glowSeekBar.setProgress(0);
        alphaSeekBar2 = findViewById(ViewIds.alpha_seek_bar_2);

        // Read only the bounds first to pick a sample size for the real decode
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), DrawableRes.background_default, options);
        BitmapFactory.Options scaledOptions = new BitmapFactory.Options();
        // The decode target is the smaller canvas side. A 1080 x 1920 canvas gives 1080, so
        // canvasWidth and canvasHeight must hold their final values before this method runs.
        // BitmapFactory rounds inSampleSize down to a power of two: a value of 4 decodes a 4000 x
        // 3000 image at 1000 x 750.
        scaledOptions.inSampleSize = BitmapUtils.calculateInSampleSize(options.outWidth, options.outHeight, (int) (canvasWidth < canvasHeight ? canvasWidth : canvasHeight));
        options.inJustDecodeBounds = false;
        // With density scaling off, the decoded size depends only on inSampleSize and is not
        // scaled again for the drawable folder's density.
        scaledOptions.inScaled = false;

        // Only Exceptions are caught here. On such a failure the image view keeps its previous
        // content. An OutOfMemoryError is an Error, so it is not caught.
        try {
            backgroundImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableRes.background_default, scaledOptions));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // A range of 0 to 255 matches the range of ImageView.setImageAlpha.
        alphaSeekBar2.setMax(255);
        alphaSeekBar2.setProgress(80);
        backgroundImage.setImageAlpha(exportCount);
        alphaSeekBar2.setOnSeekBarChangeListener(this);
        colorSeekBar.setMax(290);
        colorSeekBar.setProgress(90);
        opacitySeekBar.setMax(255);
        opacitySeekBar.setProgress(0);
        // The max is set after setProgress(10) above. That earlier call was therefore limited by
        // whatever max the bar had at that moment, and this line can only clamp the progress
        // further down.
        contrastSeekBar.setMax(10);
        // The icon starts fully transparent, but it still takes part in layout.
        backgroundIcon.setAlpha(0.0f);
        fifthLayout = findViewById(ViewIds.fifth_layout);
        fifthLayout.setOnClickListener(this);
        borderPanel = findViewById(ViewIds.border_panel);
        borderPanel.setOnClickListener(this);
        backgroundPanel2 = findViewById(ViewIds.background_panel_2);
        backgroundPanel2.setOnClickListener(this);
        cancelCard = findViewById(ViewIds.cancel_card);
        cancelCard.setOnClickListener(this);
        bindLayoutClicks();
        cropIcon = findViewById(ViewIds.crop_icon);
        boldButton = findViewById(ViewIds.bold_button);
        ivColorIconB = findViewById(ViewIds.color_icon_b);
        cropIcon.setOnClickListener(this);
        boldButton.setOnClickListener(this);
        ivColorIconB.setOnClickListener(this);
        backgroundLayout.setOnClickListener(this);
        bottomPanel3 = findViewById(ViewIds.bottom_panel_3);
        fontLayout = findViewById(ViewIds.font_layout);
        ivTrashIcon = findViewById(ViewIds.trash_icon);
        ivTrashIcon.setOnClickListener(this);
        stickerLayout2 = findViewById(ViewIds.sticker_layout_2);
        fadeOutAnimation = AnimationFactory.createFadeOutAnimation(this);
        fadeInAnimation = AnimationFactory.createFadeInAnimation(this);

        // An empty click listener makes the panel clickable. Taps on it are consumed there and do
        // not reach views lying behind it.
        bottomPanel3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Same as above: the empty listener only stops taps from falling through the controls
        // area.
        controlsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        cornerLayout = findViewById(ViewIds.corner_layout);
        colorLayout = findViewById(ViewIds.color_layout);
        effectLayout = findViewById(ViewIds.effect_layout);
        layoutFontStyles = findViewById(ViewIds.font_styles_layout);
        bottomLayout = findViewById(ViewIds.bottom_layout);
        editorConstraint = findViewById(ViewIds.editor_constraint);
        layoutShapeTools = findViewById(ViewIds.shape_tools_layout);
        menuButtons[0] = findViewById(ViewIds.menu_item_1);
        menuButtons[1] = findViewById(ViewIds.menu_item_2);
        menuButtons[2] = findViewById(ViewIds.menu_item_3);
        menuButtons[3] = findViewById(ViewIds.menu_item_4);
        menuButtons[4] = findViewById(ViewIds.menu_item_5);
        menuButtons[5] = findViewById(ViewIds.menu_item_6);
        menuButtons[6] = findViewById(ViewIds.menu_item_7);
        menuButtons[7] = findViewById(ViewIds.menu_item_8);
        tabViews[0] = findViewById(ViewIds.tab_view_1);
        tabViews[1] = findViewById(ViewIds.tab_view_2);
        tabViews[2] = findViewById(ViewIds.tab_view_3);
        tabViews[3] = findViewById(ViewIds.tab_view_4);
        tabViews[4] = findViewById(ViewIds.tab_view_5);
        tabViews[5] = findViewById(ViewIds.tab_view_6);
        tabViews[6] = findViewById(ViewIds.tab_view_7);
        tabViews[7] = findViewById(ViewIds.tab_view_8);
        // The initial selection is applied only after both menuButtons and tabViews are filled.
        onItemSelected(ViewIds.menu_item_2);
        progressSeekBar = findViewById(ViewIds.progress_seek_bar);
        progressSeekBar.setOnSeekBarChangeListener(this);
        // The listener is set first, so the starting value of 100 also reaches onProgressChanged.
        progressSeekBar.setProgress(100);
        colorScroller = findViewById(ViewIds.color_scroller);
        gradientScroller = findViewById(ViewIds.gradient_scroller);
        patternScroller = findViewById(ViewIds.pattern_scroller);
        fontListLayout = findViewById(ViewIds.font_list_layout);
        colorListLayout = findViewById(ViewIds.color_list_layout);
        backgroundListLayout = findViewById(ViewIds.background_list_layout);
        buildColorPalette(colorScroller, fontListLayout, "text_color");
        buildColorPalette(patternScroller, backgroundListLayout, "sticker_color");
        buildColorPalette(gradientScroller, colorListLayout, "text_shadow_color");
        fillColorPicker = findViewById(ViewIds.fill_color_picker);
        fillColorPicker2 = findViewById(ViewIds.fill_color_picker_2);
        previewImage = findViewById(ViewIds.preview_image);
        shadowColorPicker = findViewById(ViewIds.shadow_color_picker);
        highlightColorPicker = findViewById(ViewIds.highlight_color_picker);
        layoutFontPanel = findViewById(ViewIds.font_panel_layout);
        stickerPanel = findViewById(ViewIds.sticker_panel);
         fontListAdapter = new FontAdapter(this, getResources().getStringArray(ArrayRes.font_names), new FontSelectListener() {
            @Override
            public void onFontSelected(String fontName) {
                applyFontToSelected(fontName);
            }
        });
        RecyclerView itemList = findViewById(ViewIds.font_list);
        // With horizontal orientation, the span count of a GridLayoutManager is the number of
        // rows. The font list therefore scrolls sideways in two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        itemList.setLayoutManager(gridLayoutManager);
        itemList.setAdapter(fontListAdapter);
        itemList.getAdapter().notifyDataSetChanged();
        animationHelper = new SelectableImageAdapter(this, backgroundNames);
        RecyclerView backgroundRecycler = findViewById(ViewIds.background_list);
        backgroundRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        backgroundRecycler.setHasFixedSize(true);
        backgroundRecycler.setAdapter(animationHelper);
        // The click position indexes backgroundNames directly. The adapter is built from the same
        // array, so positions line up only while both use that array unchanged.
        backgroundRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                applyBackgroundToSelected(backgroundNames[position]);
            }
        }));
        editLayout = findViewById(ViewIds.edit_layout);
        innerLayout = findViewById(ViewIds.inner_layout);
        alignPanel = findViewById(ViewIds.align_panel);
        shapeLayout = findViewById(ViewIds.shape_layout);
        titleLabel = findViewById(ViewIds.title_label);
        shareTitle = findViewById(ViewIds.share_title);
        alignLabel = findViewById(ViewIds.align_label);
        fontPanel2 = findViewById(ViewIds.font_panel_2);
        bottomContainer = findViewById(ViewIds.bottom_container);
        pageOneLayout = findViewById(ViewIds.page_one_layout);
        strokeLayout = findViewById(ViewIds.stroke_layout);
        panelLayout = findViewById(ViewIds.panel_layout);
        sizeModeGroup = findViewById(ViewIds.size_mode_group);
        // The listener fields are read at this moment. Assigning sizeSegmentListener or
        // segmentListener2 later does not register the new object with the group.
        sizeModeGroup.setOnPositionChangedListener(segmentListener);
        alignGroup = findViewById(ViewIds.align_group);
        alignGroup.setOnPositionChangedListener(segmentListener2);
        toolbarLayout = findViewById(ViewIds.toolbar_layout);
        bottomBarLayout = findViewById(ViewIds.bottom_bar_layout);
        bottomBar = findViewById(ViewIds.bottom_bar);
        effectCard = findViewById(ViewIds.effect_card);
        lineCard = findViewById(ViewIds.line_card);
        lineCard.setOnTouchListener(new RepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only text stickers whose border is visible are changed, each by one step. With
                // no such sticker, a press does nothing.
                int childCount = canvasLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childView = canvasLayout.getChildAt(i);
                    if (childView instanceof TextStickerView) {
                        TextStickerView textStickerView = (TextStickerView) childView;
                        if (textStickerView.getBorderVisibility()) {
                            textStickerView.changeLineSpacing(1);
                        }
                    }
                }
            }
        }));
        borderCard = findViewById(ViewIds.border_card);
        borderCard.setOnTouchListener(new RepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int childCount = canvasLayout.getChildCount();
                for (int m = 0; m < childCount; m++) {
                    View childView1 = canvasLayout.getChildAt(m);
                    if (childView1 instanceof TextStickerView) {
                        TextStickerView stickerView = (TextStickerView) childView1;
                        if (stickerView.getBorderVisibility()) {
                            stickerView.changeBorderWidth(1);
                        }
                    }
                }
            }
        }));
        alignButton = findViewById(ViewIds.align_button);
        alignButton.setOnTouchListener(new RepeatTouchListener(200, 10,  guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int viewCount = canvasLayout.getChildCount();
                int sizeMode;
                for (int index = 0; index < viewCount; index++) {
                    View childView2 = canvasLayout.getChildAt(index);
                    if (childView2 instanceof TextStickerView) {
                        TextStickerView sticker = (TextStickerView) childView2;
                        if (sticker.getBorderVisibility()) {
                            // The ordinal of useScaleMode picks the action: 0 aligns left, 1
                            // aligns center, 2 aligns right, and any other ordinal does nothing.
                            // The mapping follows the declaration order of ExportMode, so
                            // reordering its constants changes which button does what.
                            sizeMode = useScaleMode.ordinal();
                            if (sizeMode != 0) {
                                if (sizeMode != 1) {
                                    if (sizeMode == 2) {
                                        sticker.alignRight();
                                    }
                                } else {
                                    sticker.alignCenter();
                                }
                            } else {
                                sticker.alignLeft();
                            }
                        }
                    }
                }
            }
        }));
        flipButton = findViewById(ViewIds.flip_button);
        flipButton.setOnTouchListener(new RepeatTouchListener(200, 10,  guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int viewCount = canvasLayout.getChildCount();
                for (int index = 0; index < viewCount; index++) {
                    View childView = canvasLayout.getChildAt(index);
                    if (childView instanceof TextStickerView) {
                        TextStickerView sticker = (TextStickerView) childView;
                        if (sticker.getBorderVisibility()) {
                            if (sticker.getBorderVisibility()) {
                                // This uses the same ordinal mapping as alignment: 0 flips
                                // horizontally, 1 flips vertically, 2 flips both ways, and any
                                // other value leaves the sticker alone.
                                int sizeMode = useScaleMode.ordinal();
                                if (sizeMode != 0) {
                                    if (sizeMode != 1) {
                                        if (sizeMode == 2) {
                                            sticker.flipBoth();
                                        }
                                    } else {
                                        sticker.flipVertical();
                                    }
                                } else {
                                    sticker.flipHorizontal();
                                }
                            }
                        }
                    }
                }
            }
        }));
        applyCard = findViewById(ViewIds.apply_card);
        applyCard.setOnTouchListener(new RepeatTouchListener(200, 10,  guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int viewCount = canvasLayout.getChildCount();
                for (int index = 0; index < viewCount; index++) {
                    View childView = canvasLayout.getChildAt(index);
                    // Rotation acts on every resizable sticker whose border is visible. Text
                    // stickers are skipped by the type check.
                    if (childView instanceof ResizableStickerView) {
                        ResizableStickerView sticker = (ResizableStickerView) childView;
                        if (sticker.getBorderVisbilty()) {
                            sticker.rotateLeft();
                        }
                    }
                }
            }
        }));
        moveDownButton = findViewById(ViewIds.move_down_button);
        moveDownButton.setOnTouchListener(new RepeatTouchListener(200, 10,  guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int viewCount = canvasLayout.getChildCount();
                for (int index = 0; index < viewCount; index++) {
                    View childView = canvasLayout.getChildAt(index);
                    if (childView instanceof ResizableStickerView) {
                        ResizableStickerView sticker = (ResizableStickerView) childView;
                        if (sticker.getBorderVisbilty()) {
                            sticker.rotateRight();
                        }
                    }
                }
            }
        }));
        fontCard = findViewById(ViewIds.font_card);
        fontCard.setOnTouchListener(new RepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int childCount = canvasLayout.getChildCount();
                for (int k = 0; k < childCount; k++) {
                    View childView = canvasLayout.getChildAt(k);
                    if (childView instanceof ResizableStickerView) {
                        ResizableStickerView stickerView = (ResizableStickerView) childView;
                        if (stickerView.getBorderVisbilty()) {
                            // This uses the second mode field, useScaleModeB, so resizing and text
                            // alignment can be set apart. Ordinal 0 changes only the width, 1 only
                            // the height, and 2 both.
                            int sizeMode = useScaleModeB.ordinal();
                            if (sizeMode != 0) {
                                if (sizeMode != 1) {
                                    if (sizeMode == 2) {
                                        stickerView.enlarge();
                                    }
                                } else {
                                    stickerView.enlargeHeight();
                                }
                            } else {
                                stickerView.enlargeWidth();
                            }
                        }
                    }
                }
            }
        }));
        shrinkCard = findViewById(ViewIds.shrink_card);
        shrinkCard.setOnTouchListener(new RepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int childCount = canvasLayout.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    View childView0 = canvasLayout.getChildAt(j);
                    if (childView0 instanceof ResizableStickerView) {
                        ResizableStickerView stickerView = (ResizableStickerView) childView0;
                        if (stickerView.getBorderVisbilty()) {
                            // Shrinking reads the same useScaleModeB ordinal as enlarging, so the
                            // two buttons always act on the same dimension.
                            int sizeMode = useScaleModeB.ordinal();
                            if (sizeMode != 0) {
                                if (sizeMode != 1) {
                                    if (sizeMode == 2) {
                                        stickerView.shrink();
                                    }
                                } else {
                                    stickerView.shrinkHeight();
                                }
                            } else {
                                stickerView.shrinkWidth();
                            }
                        }
                    }
                }
            }
        }));
        lineCard.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        layoutColorTools = findViewById(ViewIds.color_tools_layout);
        innerLayout.setOnClickListener(this);
        alignPanel.setOnClickListener(this);
        shapeLayout.setOnClickListener(this);
        ((CardView) findViewById(ViewIds.option_card_1)).setOnClickListener(this);
        ((CardView) findViewById(ViewIds.option_card_2)).setOnClickListener(this);
        ((CardView) findViewById(ViewIds.option_card_3)).setOnClickListener(this);
        ((CardView) findViewById(ViewIds.option_card_4)).setOnClickListener(this);
        ((CardView) findViewById(ViewIds.option_card_5)).setOnClickListener(this);

        flipIcon = findViewById(ViewIds.flip_icon);
        // The cast truncates the width: 1080.7 becomes a 1080 x 1080 tile bitmap.
        int tileSize = (int) canvasWidth;
        Bitmap tiledBitmap = BitmapUtils.createTiledResourceBitmap(instance, DrawableRes.tile_pattern, tileSize, tileSize, true);
        // On a null result, flipIcon keeps whatever image it already had.
        if (tiledBitmap != null) {
            flipIcon.setImageBitmap(tiledBitmap);
        }
        // The runnable runs on the main thread 2000 ms after setup, so it may touch views
        // directly. Any exception while building or showing the overlay is printed and swallowed,
        // and the overlay then just does not appear.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    backgroundLoader = new TutorialOverlay();
                    backgroundLoader.show(canvasLayout, closeButton, captureFrame);
                    showFragment(EditorCustomThumbnailController.this, backgroundLoader);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, 2000L);

        // These three calls come last because they work with views bound above.
        initCardTabs();
        initSecondaryTabs();
        initPrimaryTabs();
    }

}
