package com.zalbemex.logo.create.design.Main.visitingcardmaker;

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
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.activity.x_2;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import application.AppBaseClass;

import base.AssetLists;
import app.onboarding.BaseActivity;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.zalbemex.logo.create.design.Create.GuidelineImageView;
import com.astuetz.PagerSlidingTabStrip;
import com.google.android.material.card.MaterialCardView;
import com.skydoves.powerspinner.PowerSpinnerView;

import java.util.ArrayList;

import linecolorpicker.LineColorPicker;
import adapters.RecyclerItemClickListener;
import adapters.FontAdapter;
import adapters.FontNameAdapter;

import app.imagefx.ResizableStickerView;
import textstickers.TextStickerView;

import fragments.MainBackgroundFragment;
import callbacks.FontSelectListener;
import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;
import res.ArrayRes;
import res.DrawableRes;
import res.ViewIds;
import touch.RepeatTouchListener;
import app.savedstate.BitmapUtils;

/**
 * The business-card editor screen. It handles the seek bars, drag, sticker and text-sticker
 * callbacks and the color and crop events for the canvas.
 */
public class EditorCardMakerController extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        View.OnDragListener, ResizableStickerView.ActionListener, TextStickerView.TemplateViewListener, OnCenterListener, OnColorListener, OnCropChangeListener {
    /**
     * Static handle to the current screen, read during view setup when decoding resources.
     */
    public static EditorCardMakerController instance;
    ImageView iconImage;
    LinearLayout textZoomRow;
    RelativeLayout colorPanelOverlay;
    SeekBar alphaSeekBar;
    LinearLayout stickerZoomRow;
    RelativeLayout shadowPanel;
    SeekBar scaleSeekBar;
    MaterialCardView stickerIncreaseCard;
    RelativeLayout shadowPanelOverlay;
    LinearLayout seekPanel;
    MaterialCardView stickerDecreaseCard;
    RelativeLayout colorPanel;
    LinearLayout layerHolder;
    MaterialCardView stickerZoomOutCard;
    LinearLayout bottomOptionsLayout;
    LinearLayout extraLayout;
    TextView fontLabel;
    MaterialCardView stickerZoomInCard;
    FrameLayout previewContainer;
    private LineColorPicker shadowColorPicker;
    TextView sizeLabel;
    LinearLayout textResizeRow;
    LinearLayout fontLayout;
    LinearLayout layersLayout;
    TextView colorLabel;
    MaterialCardView textZoomOutCard;
    LinearLayout alignmentLayout;
    LinearLayout tabsLayout;
    TextView shadowLabel;
    MaterialCardView textZoomInCard;
    LinearLayout shapesLayout;
    PagerSlidingTabStrip tabStrip;
    View dividerView;
    LinearLayout stickerResizeRow;
    RelativeLayout pagerPanel;
    MaterialCardView textIncreaseCard;
    MaterialCardView textDecreaseCard;
    LinearLayout toolsLayout;
    ImageView bgImage;
    RelativeLayout topPanel;
    RelativeLayout borderPanel;
    RelativeLayout canvasLayout;
    SegmentedButtonGroup textModeGroup;
    LinearLayout optionsLayout;
    LinearLayout sizeLayout;
    HorizontalScrollView fontScroll;
    SegmentedButtonGroup stickerModeGroup;
    NestedScrollView scrollView;
    HorizontalScrollView colorHorizontal;
    RelativeLayout bottomBar;
    HorizontalScrollView shadowScrollView;
    ConstraintLayout mainConstraint;
    LinearLayout imageRow;
    ProgressDialog progressDialog;
    FrameLayout contentFrame;
    LinearLayout textRowLayout;
    private FrameLayout frameCanvas;
    MaterialCardView cardView;
    ConstraintLayout stickerEditConstraint;
    LinearLayout stickerColorLayout;
    SeekBar widthSeekBar;
    LinearLayout roundRectPanel;
    ConstraintLayout effectConstraint;
    SeekBar secondaryCountSeekBar;
    String currentText;
    LinearLayout controlsLayout;
    LinearLayout textEditRow;
    RecyclerView stickerList;
    SeekBar mainHorizontalSeekBar;
    int currentColor;
    LinearLayout alignPanel2;
    LinearLayout stickerEditRow;
    RecyclerView assetList;
    SeekBar secondaryHorizontalSeekBar;
    TextView headerLabel;
    GridView colorGrid;
    SeekBar mainVerticalSeekBar;
    TextView middleLabel;
    SeekBar secondaryVerticalSeekBar;
    TextView footerLabel;
    SeekBar mainAngleSeekBar;
    LinearLayout fontListLayout;
    LinearLayout overlayPanel;
    SeekBar secondaryAngleSeekBar;
    GuidelineImageView guideline;
    RelativeLayout bottomLayout2;
    ImageView alignTopImage;
    ImageView centerActionIcon;
    private LineColorPicker textColorPicker;
    ImageView leftActionIcon;
    FontAdapter colorAdapter;
    private LineColorPicker shadowColorPicker2;
    ImageView rightActionIcon;
    SeekBar cornerSeekBar;
    ImageView addButton;
    ImageView fontIcon;
    PowerSpinnerView backSpinner;
    FontNameAdapter animationHelper;
    ImageView colorPreviewImage;
    public MainBackgroundFragment cardRepository;
    ConstraintLayout rootLayout;
    LinearLayout fontRowLayout;
    ImageView frameIcon;
    RelativeLayout canvasFrame;
    TextView infoText;
    TextView titleText;
    LinearLayout framePanel;
    ImageView extraIcon;
    GradientDrawable.Orientation gradientOrientation;
    LinearLayout headerLayout;
    LinearLayout bottomRow;
    ImageView sizeIcon;
    int gradientType;
    LinearLayout contentLayout;
    SeekBar gradientSeekBar;
    ImageView bottomIcon;
    LinearLayout footerLayout;
    private Animation slideAnimation;
    private LineColorPicker borderColorPicker;
    ImageView colorIndicator;
    private Animation animSlideOut;
    ImageView closeIcon;
    ImageView backgroundImage2;
    MaterialCardView backBtn;
    MaterialCardView cardButton;
    LinearLayout shapeListLayout;
    ImageView cardImage;
    RelativeLayout stickerPanelOverlay;
    ImageView backButton;
    RelativeLayout stickerPanel;
    ImageButton undoButton;
    RelativeLayout hideContainer;
    RecyclerView backList;
    ImageView previewImage;
    ImageButton redoButton;
    SharedPreferences preferences;
    RelativeLayout bottomPanel2;
    LinearLayout stickerListLayout;
    LinearLayout colorListLayout;
    RelativeLayout hidePanel;
    float canvasWidth2;
    ImageView hideIcon;
    float canvasHeight2;
    MaterialCardView leftCard;
    ConstraintLayout shadowConstraint;
    RelativeLayout fontPanel;
    SeekBar rotationSeekBar;
    MaterialCardView rightCard;
    ConstraintLayout textEditConstraint;
    RelativeLayout fontPanelOverlay;
    SeekBar bgAlphaSeekBar;
    ImageView logoImage;
    LinearLayout squarePanel;
    RelativeLayout colorPanelTop;
    SeekBar shadowAlphaSeekBar;
    /**
     * Extensions available for saving, with JPEG as the default.
     */
    String pngExtension = ".png";
    String jpgExtension = ".jpg";
    String defaultExtension = ".jpg";
    boolean saved;
    int selectedIndex;
    FitMode alignMode;
    FitMode fontMode;
    SegmentedButtonGroup.OnPositionChangedListener textModeListener;
    SegmentedButtonGroup.OnPositionChangedListener stickerModeListener;
    Boolean boxedFlag;
    int bgImageAlpha;
    ImageView[] panelIcons;
    LinearLayout[] panelLayouts;
    int[] colorValues;
    int colorIndex;
    boolean allLoaded;
    String[] fontNames;
    private View[] selectedViews;
    private View[] bgViews;
    SeekBar sizeSeekBar2;
    BitmapFactory.Options bitmapOptions;
    String selectedFont;
    int stickerCount;
    ArrayList itemList;
    private final int[] presetColors;
    int currentTab;
    private final x_2 backCallback;

    /**
     * Looks up and wires the editor views. panelLayouts, panelIcons, selectedViews and bgViews
     * must be allocated beforehand, with at least 6, 5, 8 and 8 slots.
     */
    private void initViews2() {
        previewContainer = (FrameLayout) findViewById(ViewIds.preview_container);
        (backButton = (ImageView) findViewById(ViewIds.back_image)).setOnClickListener(this);
        findViewById(ViewIds.back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through the dispatcher, so any registered back callback, such as
                // backCallback, handles it.
                EditorCardMakerController.this.getOnBackPressedDispatcher().l();
            }
        });
        bottomBar = (RelativeLayout) findViewById(ViewIds.bottom_bar);
        cardImage = (ImageView) findViewById(ViewIds.card_image);
        bottomLayout2 = (RelativeLayout) findViewById(ViewIds.bottom_layout);
        (addButton = (ImageView) findViewById(ViewIds.add_button)).setOnClickListener(this);
        if (!((AppBaseClass) getApplication()).getAppComponent().getPurchaseManager().isPurchased()) {
            // Pulse the button and swap its icon on every repeat
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.5f, 1f, 1.5f);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.5f, 1f, 1.5f);
            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(addButton, pvhX, pvhY);
            objectAnimator.setDuration(3000L);
            // -1 is ValueAnimator.INFINITE. Repeat mode 2 is REVERSE, so the 3 s pulse from 1.5x
            // to 1x and back never stops while the screen lives.
            objectAnimator.setRepeatCount(-1);
            objectAnimator.setRepeatMode(2);
            objectAnimator.addListener(new Animator.AnimatorListener() {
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
                    // The icon alternates on each repeat. The busy state is flipped right after,
                    // so the next repeat shows the other icon.
                    if (EditorCardMakerController.isBusy(EditorCardMakerController.this)) {
                        EditorCardMakerController.this.addButton.setImageResource(DrawableRes.ic_premium_alt);
                    } else {
                        EditorCardMakerController.this.addButton.setImageResource(DrawableRes.ic_premium);
                    }
                    EditorCardMakerController controller = EditorCardMakerController.this;
                    EditorCardMakerController.setBusyState(controller, !EditorCardMakerController.isBusy(controller));
                }
            });
            objectAnimator.start();
        } else {
            boxedFlag = Boolean.TRUE;
            // 8 is View.GONE, so the premium button takes no space once purchased.
            addButton.setVisibility(8);
        }
        // This check overrides the value set in the branch above. boxedFlag ends TRUE only when
        // the purchase is owned, and FALSE otherwise.
        if (((AppBaseClass) getApplication()).getAppComponent().getPurchaseManager().isPurchased()) {
            boxedFlag = Boolean.TRUE;
        } else {
            boxedFlag = Boolean.FALSE;
        }
        closeIcon = (ImageView) findViewById(ViewIds.close_icon);
        bottomLayout2.setOnClickListener(this);
        bottomPanel2 = (RelativeLayout) findViewById(ViewIds.bottom_panel);
        backgroundImage2 = (ImageView) findViewById(ViewIds.background_image);
        canvasLayout = (RelativeLayout) findViewById(ViewIds.canvas_layout);
        panelLayouts[0] = (LinearLayout) findViewById(ViewIds.size_layout);
        panelLayouts[1] = (LinearLayout) findViewById(ViewIds.layer_holder);
        panelLayouts[2] = (LinearLayout) findViewById(ViewIds.extra_layout);
        panelLayouts[3] = (LinearLayout) findViewById(ViewIds.font_row);
        panelLayouts[4] = (LinearLayout) findViewById(ViewIds.frame_panel);
        panelLayouts[5] = (LinearLayout) findViewById(ViewIds.bottom_row);
        panelLayouts[5] = (LinearLayout) findViewById(ViewIds.bottom_row);
        panelLayouts[5] = (LinearLayout) findViewById(ViewIds.bottom_row);
        panelIcons[0] = (ImageView) findViewById(ViewIds.size_icon);
        panelIcons[1] = (ImageView) findViewById(ViewIds.layer_icon);
        panelIcons[2] = (ImageView) findViewById(ViewIds.extra_icon);
        panelIcons[3] = (ImageView) findViewById(ViewIds.font_icon);
        panelIcons[4] = (ImageView) findViewById(ViewIds.frame_icon);
        panelIcons[4] = (ImageView) findViewById(ViewIds.bottom_icon);
        fontIcon = (ImageView) findViewById(ViewIds.font_icon);
        frameIcon = (ImageView) findViewById(ViewIds.frame_icon);
        extraIcon = (ImageView) findViewById(ViewIds.extra_icon);
        sizeIcon = (ImageView) findViewById(ViewIds.size_icon);
        bottomIcon = (ImageView) findViewById(ViewIds.layer_icon);
        bottomIcon = (ImageView) findViewById(ViewIds.bottom_icon);
        toolsLayout = (LinearLayout) findViewById(ViewIds.tools_layout);
        mainConstraint = (ConstraintLayout) findViewById(ViewIds.main_constraint);
        contentFrame = (FrameLayout) findViewById(ViewIds.content_frame);
        cardView = (MaterialCardView) findViewById(ViewIds.card_view);
        topPanel = (RelativeLayout) findViewById(ViewIds.top_panel);
        optionsLayout = (LinearLayout) findViewById(ViewIds.options_layout);
        seekPanel = (LinearLayout) findViewById(ViewIds.seek_panel);
        scaleSeekBar = (SeekBar) findViewById(ViewIds.scale_seek);
        alphaSeekBar = (SeekBar) findViewById(ViewIds.alpha_seek);
        gradientSeekBar = (SeekBar) findViewById(ViewIds.gradient_seek);
        cornerSeekBar = (SeekBar) findViewById(ViewIds.corner_seek);
        mainHorizontalSeekBar = (SeekBar) findViewById(ViewIds.main_horizontal_seek);
        mainVerticalSeekBar = (SeekBar) findViewById(ViewIds.main_vertical_seek);
        mainAngleSeekBar = (SeekBar) findViewById(ViewIds.main_angle_seek);
        secondaryCountSeekBar = (SeekBar) findViewById(ViewIds.secondary_count_seek);
        secondaryHorizontalSeekBar = (SeekBar) findViewById(ViewIds.secondary_horizontal_seek);
        secondaryVerticalSeekBar = (SeekBar) findViewById(ViewIds.secondary_vertical_seek);
        secondaryAngleSeekBar = (SeekBar) findViewById(ViewIds.secondary_angle_seek);
        widthSeekBar = (SeekBar) findViewById(ViewIds.width_seek);
        undoButton = (ImageButton) findViewById(ViewIds.undo_button);
        redoButton = (ImageButton) findViewById(ViewIds.redo_button);
        bgImage = (ImageView) findViewById(ViewIds.bg_image);
        fontPanel = (RelativeLayout) findViewById(ViewIds.font_panel);
        colorPanelTop = (RelativeLayout) findViewById(ViewIds.color_panel_top);
        shadowPanel = (RelativeLayout) findViewById(ViewIds.shadow_panel);
        stickerPanel = (RelativeLayout) findViewById(ViewIds.sticker_panel);
        fontPanelOverlay = (RelativeLayout) findViewById(ViewIds.font_panel_overlay);
        colorPanelOverlay = (RelativeLayout) findViewById(ViewIds.color_panel_overlay);
        shadowPanelOverlay = (RelativeLayout) findViewById(ViewIds.shadow_panel_overlay);
        stickerPanelOverlay = (RelativeLayout) findViewById(ViewIds.sticker_panel_overlay);
        layerHolder = (LinearLayout) findViewById(ViewIds.layer_holder);
        fontRowLayout = (LinearLayout) findViewById(ViewIds.font_row);
        sizeLayout = (LinearLayout) findViewById(ViewIds.size_layout);
        extraLayout = (LinearLayout) findViewById(ViewIds.extra_layout);
        framePanel = (LinearLayout) findViewById(ViewIds.frame_panel);
        bottomRow = (LinearLayout) findViewById(ViewIds.bottom_row);
        gradientSeekBar.setOnSeekBarChangeListener(this);
        cornerSeekBar.setOnSeekBarChangeListener(this);
        mainHorizontalSeekBar.setOnSeekBarChangeListener(this);
        mainVerticalSeekBar.setOnSeekBarChangeListener(this);
        mainAngleSeekBar.setOnSeekBarChangeListener(this);
        secondaryCountSeekBar.setOnSeekBarChangeListener(this);
        secondaryHorizontalSeekBar.setOnSeekBarChangeListener(this);
        secondaryVerticalSeekBar.setOnSeekBarChangeListener(this);
        secondaryAngleSeekBar.setOnSeekBarChangeListener(this);
        widthSeekBar.setOnSeekBarChangeListener(this);
        scaleSeekBar.setOnSeekBarChangeListener(this);
        alphaSeekBar.setOnSeekBarChangeListener(this);
        (bgAlphaSeekBar = (SeekBar) findViewById(ViewIds.bg_alpha_seek)).setOnSeekBarChangeListener(this);
        // The listener is already attached, so each setProgress here and below fires
        // onProgressChanged with fromUser false. The handler sees these start-up values.
        bgAlphaSeekBar.setProgress(0);
        (shadowAlphaSeekBar = (SeekBar) findViewById(ViewIds.shadow_alpha_seek)).setOnSeekBarChangeListener(this);
        mainHorizontalSeekBar.setProgress(45);
        mainVerticalSeekBar.setProgress(45);
        mainAngleSeekBar.setProgress(180);
        secondaryCountSeekBar.setProgress(10);
        secondaryHorizontalSeekBar.setProgress(45);
        secondaryVerticalSeekBar.setProgress(45);
        secondaryAngleSeekBar.setProgress(180);
        widthSeekBar.setProgress(250);
        shadowAlphaSeekBar.setProgress(0);
        rotationSeekBar = (SeekBar) findViewById(ViewIds.image_alpha_seek);
        // Read the background's size first to pick a sample size for the real decode
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This bounds-only pass reads outWidth and outHeight without allocating pixels. The real
        // decode below uses the separate options1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), DrawableRes.default_background, options);
        BitmapFactory.Options options1 = new BitmapFactory.Options();
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        float height = canvasHeight2;
        float width = canvasWidth2;
        // The target size is the shorter canvas side, so the background is decoded no larger than
        // needed. For example, a 2000x1000 image on a 1080x720 canvas is sampled against 720.
        // canvasWidth2 and canvasHeight2 must already be set before this method runs.
        options1.inSampleSize = BitmapUtils.calculateInSampleSize(outWidth, outHeight, (int) (height >= width ? width : height));
        options.inJustDecodeBounds = false;
        // Turning off density scaling keeps the decoded pixels at the sampled size, so the device
        // density does not enlarge the bitmap again.
        options1.inScaled = false;
        try {
            bgImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableRes.default_background, options1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Max and progress are set before the listener is attached, so this initial 80 raises no
        // callback. The image alpha comes from bgImageAlpha, not from this bar.
        rotationSeekBar.setMax(255);
        rotationSeekBar.setProgress(80);
        bgImage.setImageAlpha(bgImageAlpha);
        rotationSeekBar.setOnSeekBarChangeListener(this);
        // The scale bar runs 0..290 and starts at 90.
        scaleSeekBar.setMax(290);
        scaleSeekBar.setProgress(90);
        alphaSeekBar.setMax(255);
        alphaSeekBar.setProgress(0);
        // The progress of 10 set earlier stays 10, because it is still within the new max.
        secondaryCountSeekBar.setMax(10);
        // The second background starts fully transparent.
        backgroundImage2.setAlpha(0f);
        (fontLayout = (LinearLayout) findViewById(ViewIds.text_tab)).setOnClickListener(this);
        (alignmentLayout = (LinearLayout) findViewById(ViewIds.align_tab)).setOnClickListener(this);
        (shapesLayout = (LinearLayout) findViewById(ViewIds.shapes_tab)).setOnClickListener(this);
        (backBtn = (MaterialCardView) findViewById(ViewIds.next_card)).setOnClickListener(this);
        setupShapeContainers();
        leftActionIcon = (ImageView) findViewById(ViewIds.left_action_icon);
        rightActionIcon = (ImageView) findViewById(ViewIds.right_action_icon);
        centerActionIcon = (ImageView) findViewById(ViewIds.center_action_icon);
        leftActionIcon.setOnClickListener(this);
        rightActionIcon.setOnClickListener(this);
        centerActionIcon.setOnClickListener(this);
        bottomPanel2.setOnClickListener(this);
        overlayPanel = (LinearLayout) findViewById(ViewIds.overlay_panel);
        hidePanel = (RelativeLayout) findViewById(ViewIds.hide_panel);
        (hideIcon = (ImageView) findViewById(ViewIds.hide_icon)).setOnClickListener(this);
        hideContainer = (RelativeLayout) findViewById(ViewIds.hide_container);
        animSlideOut = AssetLists.loadSlideOut(this);
        slideAnimation = AssetLists.loadSlideIn(this);
        // Consume clicks so they do not reach the views underneath
        overlayPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        seekPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        fontListLayout = (LinearLayout) findViewById(ViewIds.font_list_layout);
        colorListLayout = (LinearLayout) findViewById(ViewIds.color_list_layout);
        stickerListLayout = (LinearLayout) findViewById(ViewIds.sticker_list_layout);
        shapeListLayout = (LinearLayout) findViewById(ViewIds.shape_list_layout);
        shadowConstraint = (ConstraintLayout) findViewById(ViewIds.shadow_constraint);
        effectConstraint = (ConstraintLayout) findViewById(ViewIds.effect_constraint);
        tabsLayout = (LinearLayout) findViewById(ViewIds.tabs_layout);
        selectedViews[0] = findViewById(ViewIds.tab_text);
        selectedViews[1] = findViewById(ViewIds.tab_font);
        selectedViews[2] = findViewById(ViewIds.tab_sticker);
        selectedViews[3] = findViewById(ViewIds.tab_background);
        selectedViews[4] = findViewById(ViewIds.tab_color);
        selectedViews[5] = findViewById(ViewIds.tab_shape);
        selectedViews[6] = findViewById(ViewIds.tab_border);
        selectedViews[7] = findViewById(ViewIds.tab_shadow);
        bgViews[0] = findViewById(ViewIds.indicator_text);
        bgViews[1] = findViewById(ViewIds.indicator_font);
        bgViews[2] = findViewById(ViewIds.indicator_sticker);
        bgViews[3] = findViewById(ViewIds.indicator_background);
        bgViews[4] = findViewById(ViewIds.indicator_color);
        bgViews[5] = findViewById(ViewIds.indicator_shape);
        bgViews[6] = findViewById(ViewIds.indicator_border);
        bgViews[7] = findViewById(ViewIds.indicator_shadow);
        // This selects the font tab at start-up, so the tab and indicator arrays must be filled
        // before this call.
        onIndexChanged(ViewIds.tab_font);
        (sizeSeekBar2 = (SeekBar) findViewById(ViewIds.size_seek)).setOnSeekBarChangeListener(this);
        sizeSeekBar2.setProgress(100);
        fontScroll = (HorizontalScrollView) findViewById(ViewIds.text_color_scroll);
        colorHorizontal = (HorizontalScrollView) findViewById(ViewIds.text_shadow_color_scroll);
        shadowScrollView = (HorizontalScrollView) findViewById(ViewIds.sticker_color_scroll);
        imageRow = (LinearLayout) findViewById(ViewIds.text_color_row);
        textRowLayout = (LinearLayout) findViewById(ViewIds.text_shadow_color_row);
        stickerColorLayout = (LinearLayout) findViewById(ViewIds.sticker_color_row);
        // The string key tells each palette which target its colors apply to, so the three rows
        // stay independent.
        populateColorPalette(fontScroll, imageRow, "text_color");
        populateColorPalette(shadowScrollView, stickerColorLayout, "sticker_color");
        populateColorPalette(colorHorizontal, textRowLayout, "text_shadow_color");
        textColorPicker = (LineColorPicker) findViewById(ViewIds.text_color_picker);
        shadowColorPicker2 = (LineColorPicker) findViewById(ViewIds.shadow_color_picker_two);
        colorPreviewImage = (ImageView) findViewById(ViewIds.color_preview);
        shadowColorPicker = (LineColorPicker) findViewById(ViewIds.shadow_color_picker);
        borderColorPicker = (LineColorPicker) findViewById(ViewIds.border_color_picker);
        colorPanel = (RelativeLayout) findViewById(ViewIds.color_panel);
        borderPanel = (RelativeLayout) findViewById(ViewIds.border_panel);
        colorAdapter = new FontAdapter(this, getResources().getStringArray(ArrayRes.font_list), new FontSelectListener() {
            @Override
            public void onFontSelected(String str) {
                EditorCardMakerController.this.applyFont(str);
            }
        });
        RecyclerView view = (RecyclerView) findViewById(ViewIds.font_list);
        // Two spans. The font list shows fonts from ArrayRes.font_list and forwards the picked
        // name to applyFont.
        LinearLayoutManager linearLayoutManager2 = new GridLayoutManager(this, 2);
        linearLayoutManager2.C2(0);
        view.setLayoutManager(linearLayoutManager2);
        view.setAdapter(colorAdapter);
        view.getAdapter().notifyDataSetChanged();
        animationHelper = new FontNameAdapter(this, fontNames);
        RecyclerView view1 = (RecyclerView) findViewById(ViewIds.font_name_list);
        // 0 is the horizontal orientation, so the list scrolls sideways.
        view1.setLayoutManager(new LinearLayoutManager(this, 0, false));
        view1.setHasFixedSize(true);
        view1.setAdapter(animationHelper);
        view1.m(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickCallback() {
            @Override
            public void onItemClick(View view, int i) {
                // The adapter position indexes fontNames directly, so the list and the array must
                // stay the same length and order.
                EditorCardMakerController controller = EditorCardMakerController.this;
                controller.applyBackgroundDrawable(controller.fontNames[i]);
            }
        }));
        squarePanel = (LinearLayout) findViewById(ViewIds.square_panel);
        controlsLayout = (LinearLayout) findViewById(ViewIds.strip_panel);
        roundRectPanel = (LinearLayout) findViewById(ViewIds.round_rect_panel);
        alignPanel2 = (LinearLayout) findViewById(ViewIds.overlap_panel);
        headerLabel = (TextView) findViewById(ViewIds.header_label);
        middleLabel = (TextView) findViewById(ViewIds.middle_label);
        footerLabel = (TextView) findViewById(ViewIds.footer_label);
        bottomOptionsLayout = (LinearLayout) findViewById(ViewIds.bottom_options_layout);
        textEditConstraint = (ConstraintLayout) findViewById(ViewIds.text_edit_constraint);
        stickerEditConstraint = (ConstraintLayout) findViewById(ViewIds.sticker_edit_constraint);
        textEditRow = (LinearLayout) findViewById(ViewIds.text_edit_row);
        stickerEditRow = (LinearLayout) findViewById(ViewIds.sticker_edit_row);
        (textModeGroup = (SegmentedButtonGroup) findViewById(ViewIds.text_mode_group)).setOnPositionChangedListener(textModeListener);
        (stickerModeGroup = (SegmentedButtonGroup) findViewById(ViewIds.sticker_mode_group)).setOnPositionChangedListener(stickerModeListener);
        textZoomRow = (LinearLayout) findViewById(ViewIds.text_zoom_row);
        stickerZoomRow = (LinearLayout) findViewById(ViewIds.sticker_zoom_row);
        textResizeRow = (LinearLayout) findViewById(ViewIds.text_resize_row);
        stickerResizeRow = (LinearLayout) findViewById(ViewIds.sticker_resize_row);
        // Press-and-hold buttons that keep acting on the selected text sticker
        (textZoomInCard = (MaterialCardView) findViewById(ViewIds.text_zoom_in))
                .setOnTouchListener(new RepeatTouchListener(200, 10, guideline, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only text stickers showing their border are changed, which makes the border the
                // selection marker. With none selected, a press does nothing.
                int childCount = EditorCardMakerController.this.canvasLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = EditorCardMakerController.this.canvasLayout.getChildAt(i);
                    if (childAt instanceof TextStickerView) {
                        TextStickerView textStickerView = (TextStickerView) childAt;
                        if (textStickerView.getBorderVisibility()) {
                            textStickerView.zoomIn(1);
                        }
                    }
                }
            }
        }));
        (textZoomOutCard = (MaterialCardView) findViewById(ViewIds.text_zoom_out))
                .setOnTouchListener(new RepeatTouchListener(200, 10, guideline, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int childCount = EditorCardMakerController.this.canvasLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = EditorCardMakerController.this.canvasLayout.getChildAt(i);
                    if (childAt instanceof TextStickerView) {
                        TextStickerView textStickerView = (TextStickerView) childAt;
                        if (textStickerView.getBorderVisibility()) {
                            textStickerView.zoomOut(1);
                        }
                    }
                }
            }
        }));
        (textIncreaseCard = (MaterialCardView) findViewById(ViewIds.text_increase))
                .setOnTouchListener(new RepeatTouchListener(200, 10, guideline, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int childCount = EditorCardMakerController.this.canvasLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = EditorCardMakerController.this.canvasLayout.getChildAt(i);
                    if (childAt instanceof TextStickerView) {
                        TextStickerView textStickerView = (TextStickerView) childAt;
                        if (textStickerView.getBorderVisibility()) {
                            // Ordinal 0 grows width, 1 grows height and 2 grows both. Any further
                            // ordinal of alignMode has no effect.
                            int ordinal = EditorCardMakerController.this.alignMode.ordinal();
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    if (ordinal == 2) {
                                        textStickerView.increaseBoth();
                                    }
                                } else {
                                    textStickerView.increaseVertical();
                                }
                            } else {
                                textStickerView.increaseHorizontal();
                            }
                        }
                    }
                }
            }
        }));
        (textDecreaseCard = (MaterialCardView) findViewById(ViewIds.text_decrease))
                .setOnTouchListener(new RepeatTouchListener(200, 10, guideline, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int childCount = EditorCardMakerController.this.canvasLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = EditorCardMakerController.this.canvasLayout.getChildAt(i);
                    if (childAt instanceof TextStickerView) {
                        TextStickerView textStickerView = (TextStickerView) childAt;
                        if (textStickerView.getBorderVisibility() && textStickerView.getBorderVisibility()) {
                            // The same mapping as the increase button, shrinking instead.
                            int ordinal = EditorCardMakerController.this.alignMode.ordinal();
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    if (ordinal == 2) {
                                        textStickerView.decreaseBoth();
                                    }
                                } else {
                                    textStickerView.decreaseVertical();
                                }
                            } else {
                                textStickerView.decreaseHorizontal();
                            }
                        }
                    }
                }
            }
        }));
        // Press-and-hold buttons that keep acting on the selected image sticker
        (stickerZoomInCard = (MaterialCardView) findViewById(ViewIds.sticker_zoom_in))
                .setOnTouchListener(new RepeatTouchListener(200, 10, guideline, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Image stickers are selected the same way, by a visible border.
                int childCount = EditorCardMakerController.this.canvasLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = EditorCardMakerController.this.canvasLayout.getChildAt(i);
                    if (childAt instanceof ResizableStickerView) {
                        ResizableStickerView resizableStickerView = (ResizableStickerView) childAt;
                        if (resizableStickerView.getBorderVisbilty()) {
                            resizableStickerView.zoomIn();
                        }
                    }
                }
            }
        }));
        (stickerZoomOutCard = (MaterialCardView) findViewById(ViewIds.sticker_zoom_out))
                .setOnTouchListener(new RepeatTouchListener(200, 10, guideline, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int childCount = EditorCardMakerController.this.canvasLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = EditorCardMakerController.this.canvasLayout.getChildAt(i);
                    if (childAt instanceof ResizableStickerView) {
                        ResizableStickerView resizableStickerView = (ResizableStickerView) childAt;
                        if (resizableStickerView.getBorderVisbilty()) {
                            resizableStickerView.zoomOut();
                        }
                    }
                }
            }
        }));
        (stickerIncreaseCard = (MaterialCardView) findViewById(ViewIds.sticker_increase))
                .setOnTouchListener(new RepeatTouchListener(200, 10, guideline, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int childCount = EditorCardMakerController.this.canvasLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = EditorCardMakerController.this.canvasLayout.getChildAt(i);
                    if (childAt instanceof ResizableStickerView) {
                        ResizableStickerView resizableStickerView = (ResizableStickerView) childAt;
                        if (resizableStickerView.getBorderVisbilty()) {
                            // Sticker resizing follows fontMode, not alignMode, so the text and
                            // sticker modes are tracked separately.
                            int ordinal = EditorCardMakerController.this.fontMode.ordinal();
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    if (ordinal == 2) {
                                        resizableStickerView.increaseBoth();
                                    }
                                } else {
                                    resizableStickerView.increaseVertical();
                                }
                            } else {
                                resizableStickerView.increaseHorizontal();
                            }
                        }
                    }
                }
            }
        }));
        (stickerDecreaseCard = (MaterialCardView) findViewById(ViewIds.sticker_decrease))
                .setOnTouchListener(new RepeatTouchListener(200, 10, guideline, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int childCount = EditorCardMakerController.this.canvasLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = EditorCardMakerController.this.canvasLayout.getChildAt(i);
                    if (childAt instanceof ResizableStickerView) {
                        ResizableStickerView resizableStickerView = (ResizableStickerView) childAt;
                        if (resizableStickerView.getBorderVisbilty()) {
                            int ordinal = EditorCardMakerController.this.fontMode.ordinal();
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    if (ordinal == 2) {
                                        resizableStickerView.decreaseBoth();
                                    }
                                } else {
                                    resizableStickerView.decreaseVertical();
                                }
                            } else {
                                resizableStickerView.decreaseHorizontal();
                            }
                        }
                    }
                }
            }
        }));
        // The card also goes through onClick, in addition to the repeating touch handler above.
        textZoomInCard.setOnClickListener(this);
        squarePanel.setOnClickListener(this);
        layersLayout = (LinearLayout) findViewById(ViewIds.layers_layout);
        controlsLayout.setOnClickListener(this);
        roundRectPanel.setOnClickListener(this);
        alignPanel2.setOnClickListener(this);
        ((CardView) findViewById(ViewIds.menu_background)).setOnClickListener(this);
        ((CardView) findViewById(ViewIds.menu_text)).setOnClickListener(this);
        ((CardView) findViewById(ViewIds.menu_sticker)).setOnClickListener(this);
        ((CardView) findViewById(ViewIds.menu_shape)).setOnClickListener(this);
        ((CardView) findViewById(ViewIds.menu_frame)).setOnClickListener(this);
        ImageView alignImage = alignTopImage = (ImageView) findViewById(ViewIds.align_top_image);
        // This relies on the static instance being set before this method runs, because the decode
        // uses it as the context.
        EditorCardMakerController current = EditorCardMakerController.instance;
        float height2 = canvasHeight2;
        int drawableId = DrawableRes.align_left;
        int size = (int) height2;
        // The icon is decoded for a square of canvas height. A null result leaves the image view
        // as it was.
        Bitmap bitmap = BitmapUtils.decodeSampledResource(current, drawableId, size, size, true);
        if (bitmap != null) {
            alignImage.setImageBitmap(bitmap);
        }
        // The fragment is built 2 s later on the main thread. cardRepository is assigned before it
        // is shown, so code reached from the show sees it. Failures are only logged.
        new Handler(Looper.getMainLooper())
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MainBackgroundFragment fragment = new MainBackgroundFragment();
                            EditorCardMakerController controller = EditorCardMakerController.this;
                            controller.cardRepository = fragment;
                            // init gets the canvas and preview views before the fragment is shown.
                            fragment.init(controller.canvasLayout, controller.backButton, controller.previewContainer);
                            EditorCardMakerController controller1 = EditorCardMakerController.this;
                            EditorCardMakerController.callShowFragment(controller1, controller1.cardRepository);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 2000L);
        // The tab setups come after every view lookup above, since they may use those fields.
        initBottomTabs();
        initMiddleTabs();
        initTopTabs();
    }
}
