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

import base.Animations;
import app.onboarding.BaseActivity;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.zalbemex.logo.create.design.Create.GuidelineImageView;
import com.astuetz.PagerSlidingTabStrip;
import com.google.android.material.card.MaterialCardView;

import app.media.ActivityLauncher;

import linecolorpicker.LineColorPicker;

import adapters.FontAdapter;
import adapters.MaskAdapter;
import adapters.RecyclerItemClickListener;
import adapters.SelectableImageAdapter;

import stickers.StickerView;

import textstickers.TextStickerView;

import callbacks.FontSelectListener;
import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;

import fragments.LayersFragment;
import fragments.SettingsPanel;

import app.savedstate.BitmapUtils;

import res.ArrayRes;
import res.DrawableRes;
import res.ViewIds;

import touch.HoldRepeatTouchListener;

/**
 * Editor screen for a thumbnail design. The activity is its own listener for clicks, seek bars,
 * drags, sticker events, centering, color and crop changes, so one onClick and one
 * onProgressChanged serve many views.
 */
public class EditorThumbnailController extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        View.OnDragListener, StickerView.OnStickerListener, TextStickerView.OnTextStickerListener, OnCenterListener,
        OnColorListener, OnCropChangeListener {
    /**
     * initViews reads this static field as the context for decoding the default background, so it
     * must point at this activity before then.
     */
    public static EditorThumbnailController instance;
    ImageView previewImage;
    LinearLayout textSizeLayout;
    RelativeLayout stickerOptionsLayout;
    SeekBar textSpacingSeekBar;
    LinearLayout textRotateLayout;
    RelativeLayout backgroundToolsLayout;
    SeekBar shadowOpacitySeekBar;
    MaterialCardView stickerEnlargeCard;
    RelativeLayout backgroundOptionsLayout;
    SeekBar shadowAngleSeekBar;
    MaterialCardView stickerShrinkCard;
    RelativeLayout colorPickerLayout;
    LinearLayout shadowPanel;
    MaterialCardView stickerRotateLeftCard;
    LinearLayout colorPickerContainer;
    LinearLayout stickerPanel;
    TextView titleText;
    MaterialCardView stickerRotateRightCard;
    FrameLayout layerFragmentContainer;
    LinearLayout backgroundPanel;
    TextView subtitleText;
    LinearLayout stickerSizeLayout;
    LinearLayout addTextButton;
    private LineColorPicker stickerColorPicker;
    TextView messageText;
    MaterialCardView textRotateLeftCard;
    LinearLayout addStickerButton;
    LinearLayout arrangeLayout;
    TextView hintText;
    MaterialCardView textRotateRightCard;
    LinearLayout addImageButton;
    LinearLayout spacingLayout;
    SegmentedButtonGroup alignmentGroup;
    LinearLayout stickerRotateLayout;
    PagerSlidingTabStrip categoryTabs;
    MaterialCardView textEnlargeCard;
    MaterialCardView textShrinkCard;
    LinearLayout editorMenuLayout;
    RelativeLayout previewLayout;
    ImageView overlayImage;
    RelativeLayout backgroundLayout;
    SegmentedButtonGroup textResizeModeGroup;
    LinearLayout optionsLayout;
    RelativeLayout stickerContainer;
    SegmentedButtonGroup stickerResizeModeGroup;
    NestedScrollView menuScrollView;
    LinearLayout textPanel;
    RelativeLayout topBarLayout;
    View selectedView;
    ConstraintLayout editorRootLayout;
    HorizontalScrollView textColorScroll;
    ProgressDialog progressDialog;
    FrameLayout canvasFrame;
    HorizontalScrollView textShadowColorScroll;
    private FrameLayout loadingOverlay;
    MaterialCardView canvasCard;
    HorizontalScrollView stickerColorScroll;
    SeekBar perspectiveSeekBar;
    LinearLayout layerDownButton;
    ConstraintLayout backgroundEditPanel;
    LinearLayout textColorContainer;
    SeekBar shadowBlurSeekBar;
    String savedFilePath;
    LinearLayout layerUpButton;
    ConstraintLayout overlayEditPanel;
    LinearLayout textShadowColorContainer;
    SeekBar stickerRotationXSeekBar;
    int selectedIndex;
    LinearLayout lockButton;
    LinearLayout shapeEditPanel;
    LinearLayout stickerColorContainer;
    SeekBar textRotationXSeekBar;
    TextView imageLabel;
    LinearLayout imageEditPanel;
    SeekBar stickerRotationYSeekBar;
    TextView colorLabel;
    SeekBar textRotationYSeekBar;
    TextView rotateLabel;
    SeekBar stickerRotationZSeekBar;
    LinearLayout colorPanel;
    LinearLayout bottomSheetLayout;
    SeekBar textRotationZSeekBar;
    GuidelineImageView guidelineView;
    ConstraintLayout exportLayout;
    ImageView backgroundImage;
    ConstraintLayout shareLayout;
    private LineColorPicker textColorPicker;
    ImageView duplicateButton;
    FontAdapter fontAdapter;
    private LineColorPicker shadowColorPicker;
    ImageView flipHorizontalButton;
    SettingsPanel settingsPanel;
    SeekBar sizeSeekBar;
    ImageView flipVerticalButton;
    MaskAdapter maskAdapter;
    ImageView shapeIcon;
    ImageView premiumButton;
    SelectableImageAdapter imageAdapter;
    ImageView colorPickerButton;
    ConstraintLayout rootLayout;
    LinearLayout shapePanel;
    ImageView overlayIcon;
    public LayersFragment layersFragment;
    TextView progressText;
    TextView headerTitle;
    LinearLayout overlayPanel;
    ImageView backgroundIcon;
    RelativeLayout footerLayout;
    LinearLayout headerLayout;
    LinearLayout layoutPanel;
    ImageView textIcon;
    GradientDrawable.Orientation gradientOrientation;
    SeekBar opacitySeekBar;
    ImageView stickerIcon;
    LinearLayout footerButtons;
    private Animation slideUpAnimation;
    ImageView thumbnailImage;
    private Animation slideDownAnimation;
    ImageView menuIcon;
    private LineColorPicker backgroundColorPicker;
    ImageView undoIcon;
    MaterialCardView saveCard;
    MaterialCardView primaryCard;
    LinearLayout alignmentLayout;
    ImageView topBarIcon;
    RelativeLayout shapeOptionsLayout;
    ImageView layersButton;
    RelativeLayout shapeToolsLayout;
    ImageButton rotateLeftButton;
    RelativeLayout bottomSheetHeader;
    RecyclerView stickerList;
    ImageView closeIcon;
    ImageButton rotateRightButton;
    RecyclerView categoryList;
    RelativeLayout undoContainer;
    SharedPreferences preferences;
    LinearLayout fontPanel;
    RelativeLayout bottomSheetContainer;
    LinearLayout shadowLayout;
    ImageView closeBottomSheetButton;
    /**
     * Together with screenHeight, this must be set before initViews, which uses the shorter side
     * to size the overlay decode.
     */
    float screenWidth;
    MaterialCardView confirmCard;
    ConstraintLayout textEditPanel;
    RelativeLayout textToolsLayout;
    float screenHeight;
    MaterialCardView cancelCard;
    ConstraintLayout stickerEditPanel;
    RelativeLayout textOptionsLayout;
    SeekBar overlayAlphaSeekBar;
    ImageView checkIcon;
    LinearLayout editTextButton;
    RelativeLayout stickerToolsLayout;
    SeekBar textCurveSeekBar;
    String pngExtension = ".png";
    String jpgExtension = ".jpg";
    String saveExtension = ".jpg";
    Boolean isEditing;
    /**
     * Its ordinal selects width (0), height (1) or overall size (2) for the text enlarge and
     * shrink buttons.
     */
    ResizeMode textResizeMode;
    /**
     * Same ordinal mapping as textResizeMode, applied to image stickers.
     */
    ResizeMode stickerResizeMode;
    /**
     * Handed to the segmented group during initViews, so it must be assigned before initViews
     * runs; otherwise the group gets no listener.
     */
    SegmentedButtonGroup.OnPositionChangedListener textResizeModeListener;
    SegmentedButtonGroup.OnPositionChangedListener stickerResizeModeListener;
    Boolean isPremium;
    int overlayAlpha;
    /**
     * Written by index in initViews, so it must be allocated before then with at least five slots.
     */
    ImageView[] toolIcons;
    /**
     * Written by index in initViews, so it must be allocated beforehand with at least six slots.
     */
    LinearLayout[] toolPanels;
    boolean hasChanges;
    int[] gradientColors;
    int gradientIndex;
    /**
     * Backs the image adapter and is indexed by click position, so it must be set before
     * initViews.
     */
    String[] imageNames;
    private View[] menuTabs;
    private View[] menuPanels;
    SeekBar textSizeSeekBar;
    BitmapFactory.Options bitmapOptions;
    String fontName;
    String textValue;
    private int[] colorValues;
    String categoryName;
    private final ActivityLauncher activityLauncher;

    /**
     * Looks up every editor view, wires listeners and sets default control values. Before it runs,
     * screenWidth, screenHeight, imageNames, toolPanels, toolIcons, menuTabs, menuPanels,
     * textResizeModeListener and stickerResizeModeListener must already be set. The arrays are
     * written by index and imageNames is handed straight to the image adapter.
     */
    private void initViews() {
        layerFragmentContainer = (FrameLayout) findViewById(ViewIds.layer_fragment_container);
        (layersButton = (ImageView) findViewById(ViewIds.layers_button)).setOnClickListener(this);
        findViewById(ViewIds.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button opens the exit dialog rather than closing the screen directly.
                EditorThumbnailController.getExitHelper(EditorThumbnailController.this).showExitDialog();
            }
        });
        topBarLayout = (RelativeLayout) findViewById(ViewIds.top_bar_layout);
        topBarIcon = (ImageView) findViewById(ViewIds.top_bar_icon);
        exportLayout = (ConstraintLayout) findViewById(ViewIds.export_layout);
        shareLayout = (ConstraintLayout) findViewById(ViewIds.share_layout);
        (premiumButton = (ImageView) findViewById(ViewIds.premium_button)).setOnClickListener(this);
        if (!((AppBaseClass) getApplication()).getBillingHelper().getPurchaseInfo().isPremium()) {
            // pulse the premium button and swap its icon on every repeat
            PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.5F, 1.0F, 1.5F);
            PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.5F, 1.0F, 1.5F);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(premiumButton, scaleXHolder, scaleYHolder);
            // One pass lasts 3 seconds and, with infinite repeats in REVERSE mode, plays forward
            // and backward. onAnimationRepeat fires after every pass, so the icon alternates every
            // 3 seconds.
            animator.setDuration(3000L);
            animator.setRepeatCount(-1);
            animator.setRepeatMode(2);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationRepeat(Animator animator) {
                    // The icon is chosen from the current flag, and the flag is then flipped. The
                    // next repeat therefore shows the other icon.
                    if (EditorThumbnailController.isIconToggled(EditorThumbnailController.this)) {
                        EditorThumbnailController.this.premiumButton.setImageResource(DrawableRes.premium_icon_filled);
                    } else {
                        EditorThumbnailController.this.premiumButton.setImageResource(DrawableRes.premium_icon_outline);
                    }
                    EditorThumbnailController controller = EditorThumbnailController.this;
                    EditorThumbnailController.setIconToggled(controller, !EditorThumbnailController.isIconToggled(controller));
                }

                @Override
                public void onAnimationCancel(Animator animator) {}

                @Override
                public void onAnimationEnd(Animator animator) {}

                @Override
                public void onAnimationStart(Animator animator) {}
            });
            animator.start();
        } else {
            isPremium = Boolean.TRUE;
            // GONE, so the premium button takes no layout space for premium users.
            premiumButton.setVisibility(8);
        }
        // isPremium is settled here from the billing state, whichever branch above ran. The branch
        // above only decides whether the button pulses or is hidden.
        if (((AppBaseClass) getApplication()).getBillingHelper().getPurchaseInfo().isPremium()) {
            isPremium = Boolean.TRUE;
        } else {
            isPremium = Boolean.FALSE;
        }
        menuIcon = (ImageView) findViewById(ViewIds.menu_icon);
        exportLayout.setOnClickListener(this);
        undoContainer = (RelativeLayout) findViewById(ViewIds.undo_container);
        undoIcon = (ImageView) findViewById(ViewIds.undo_icon);
        stickerContainer = (RelativeLayout) findViewById(ViewIds.sticker_container);
        // Panel slots follow the order text, sticker, background, shape, overlay, layout. Code
        // indexing toolPanels relies on this order, and the array needs at least six slots.
        toolPanels[0] = (LinearLayout) findViewById(ViewIds.text_panel);
        toolPanels[1] = (LinearLayout) findViewById(ViewIds.sticker_panel);
        toolPanels[2] = (LinearLayout) findViewById(ViewIds.background_panel);
        toolPanels[3] = (LinearLayout) findViewById(ViewIds.shape_panel);
        toolPanels[4] = (LinearLayout) findViewById(ViewIds.overlay_panel);
        toolPanels[5] = (LinearLayout) findViewById(ViewIds.layout_panel);
        toolPanels[5] = (LinearLayout) findViewById(ViewIds.layout_panel);
        toolPanels[5] = (LinearLayout) findViewById(ViewIds.layout_panel);
        toolIcons[0] = (ImageView) findViewById(ViewIds.text_tab_icon);
        toolIcons[1] = (ImageView) findViewById(ViewIds.sticker_tab_icon);
        toolIcons[2] = (ImageView) findViewById(ViewIds.background_tab_icon);
        toolIcons[3] = (ImageView) findViewById(ViewIds.shape_tab_icon);
        toolIcons[4] = (ImageView) findViewById(ViewIds.overlay_tab_icon);
        toolIcons[4] = (ImageView) findViewById(ViewIds.layout_tab_icon);
        shapeIcon = (ImageView) findViewById(ViewIds.shape_tab_icon);
        overlayIcon = (ImageView) findViewById(ViewIds.overlay_tab_icon);
        backgroundIcon = (ImageView) findViewById(ViewIds.background_tab_icon);
        textIcon = (ImageView) findViewById(ViewIds.text_tab_icon);
        stickerIcon = (ImageView) findViewById(ViewIds.sticker_tab_icon);
        stickerIcon = (ImageView) findViewById(ViewIds.layout_tab_icon);
        editorMenuLayout = (LinearLayout) findViewById(ViewIds.editor_menu_layout);
        editorRootLayout = (ConstraintLayout) findViewById(ViewIds.editor_root_layout);
        canvasFrame = (FrameLayout) findViewById(ViewIds.canvas_frame);
        canvasCard = (MaterialCardView) findViewById(ViewIds.canvas_card);
        previewLayout = (RelativeLayout) findViewById(ViewIds.preview_layout);
        optionsLayout = (LinearLayout) findViewById(ViewIds.options_layout);
        shadowPanel = (LinearLayout) findViewById(ViewIds.shadow_panel);
        shadowAngleSeekBar = (SeekBar) findViewById(ViewIds.shadow_angle_seek_bar);
        shadowOpacitySeekBar = (SeekBar) findViewById(ViewIds.shadow_opacity_seek_bar);
        opacitySeekBar = (SeekBar) findViewById(ViewIds.opacity_seek_bar);
        sizeSeekBar = (SeekBar) findViewById(ViewIds.size_seek_bar);
        stickerRotationXSeekBar = (SeekBar) findViewById(ViewIds.sticker_rotation_x_seek_bar);
        stickerRotationYSeekBar = (SeekBar) findViewById(ViewIds.sticker_rotation_y_seek_bar);
        stickerRotationZSeekBar = (SeekBar) findViewById(ViewIds.sticker_rotation_z_seek_bar);
        shadowBlurSeekBar = (SeekBar) findViewById(ViewIds.shadow_blur_seek_bar);
        textRotationXSeekBar = (SeekBar) findViewById(ViewIds.text_rotation_x_seek_bar);
        textRotationYSeekBar = (SeekBar) findViewById(ViewIds.text_rotation_y_seek_bar);
        textRotationZSeekBar = (SeekBar) findViewById(ViewIds.text_rotation_z_seek_bar);
        perspectiveSeekBar = (SeekBar) findViewById(ViewIds.perspective_seek_bar);
        rotateLeftButton = (ImageButton) findViewById(ViewIds.rotate_left_button);
        rotateRightButton = (ImageButton) findViewById(ViewIds.rotate_right_button);
        overlayImage = (ImageView) findViewById(ViewIds.overlay_image);
        textToolsLayout = (RelativeLayout) findViewById(ViewIds.text_tools_layout);
        stickerToolsLayout = (RelativeLayout) findViewById(ViewIds.sticker_tools_layout);
        backgroundToolsLayout = (RelativeLayout) findViewById(ViewIds.background_tools_layout);
        shapeToolsLayout = (RelativeLayout) findViewById(ViewIds.shape_tools_layout);
        textOptionsLayout = (RelativeLayout) findViewById(ViewIds.text_options_layout);
        stickerOptionsLayout = (RelativeLayout) findViewById(ViewIds.sticker_options_layout);
        backgroundOptionsLayout = (RelativeLayout) findViewById(ViewIds.background_options_layout);
        shapeOptionsLayout = (RelativeLayout) findViewById(ViewIds.shape_options_layout);
        stickerPanel = (LinearLayout) findViewById(ViewIds.sticker_panel);
        shapePanel = (LinearLayout) findViewById(ViewIds.shape_panel);
        textPanel = (LinearLayout) findViewById(ViewIds.text_panel);
        backgroundPanel = (LinearLayout) findViewById(ViewIds.background_panel);
        overlayPanel = (LinearLayout) findViewById(ViewIds.overlay_panel);
        layoutPanel = (LinearLayout) findViewById(ViewIds.layout_panel);
        // Listeners are attached before the default progress values below are set. Each later
        // setProgress, setMax or progress-clamping change therefore reaches this activity's
        // onProgressChanged as if the user had moved the bar. SeekBar only reports a call that
        // actually changes the value.
        opacitySeekBar.setOnSeekBarChangeListener(this);
        sizeSeekBar.setOnSeekBarChangeListener(this);
        stickerRotationXSeekBar.setOnSeekBarChangeListener(this);
        stickerRotationYSeekBar.setOnSeekBarChangeListener(this);
        stickerRotationZSeekBar.setOnSeekBarChangeListener(this);
        shadowBlurSeekBar.setOnSeekBarChangeListener(this);
        textRotationXSeekBar.setOnSeekBarChangeListener(this);
        textRotationYSeekBar.setOnSeekBarChangeListener(this);
        textRotationZSeekBar.setOnSeekBarChangeListener(this);
        perspectiveSeekBar.setOnSeekBarChangeListener(this);
        shadowAngleSeekBar.setOnSeekBarChangeListener(this);
        shadowOpacitySeekBar.setOnSeekBarChangeListener(this);
        (textCurveSeekBar = (SeekBar) findViewById(ViewIds.text_curve_seek_bar)).setOnSeekBarChangeListener(this);
        // A value of 0 on a fresh bar is usually no change, so no callback fires.
        textCurveSeekBar.setProgress(0);
        (textSpacingSeekBar = (SeekBar) findViewById(ViewIds.text_spacing_seek_bar)).setOnSeekBarChangeListener(this);
        stickerRotationXSeekBar.setProgress(45);
        stickerRotationYSeekBar.setProgress(45);
        stickerRotationZSeekBar.setProgress(180);
        // The blur bar still has the default max of 100 at this point; its max of 10 is set
        // further down. A progress of 10 fits both, so lowering the max later does not clamp it.
        shadowBlurSeekBar.setProgress(10);
        textRotationXSeekBar.setProgress(45);
        textRotationYSeekBar.setProgress(45);
        textRotationZSeekBar.setProgress(180);
        perspectiveSeekBar.setProgress(250);
        textSpacingSeekBar.setProgress(0);
        overlayAlphaSeekBar = (SeekBar) findViewById(ViewIds.overlay_alpha_seek_bar);
        // read the overlay's bounds first to pick a sample size that fits the screen
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call returns no bitmap and only fills outWidth and
        // outHeight.
        BitmapFactory.decodeResource(getResources(), DrawableRes.overlay_texture, options);
        // A fresh Options object is used for the real decode, so its inJustDecodeBounds is false
        // by default. The bounds-only object above is not reused for pixels.
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        float height = screenHeight;
        float width = screenWidth;
        // The overlay is decoded for the shorter screen side. On a 1080×2340 screen the required
        // size passed is 1080. The (int) cast truncates a fractional pixel count.
        decodeOptions.inSampleSize = BitmapUtils.calculateInSampleSize(outWidth, outHeight, (int) (height >= width ? width : height));
        options.inJustDecodeBounds = false;
        // With inScaled false, the texture is not rescaled for screen density. Its size depends
        // only on the resource's pixel size and inSampleSize.
        decodeOptions.inScaled = false;
        // Only Exception is caught here. A failed decode leaves the overlay without a bitmap, and
        // setup continues.
        try {
            overlayImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableRes.overlay_texture, decodeOptions));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This bar's max and progress are set before its listener is attached, so neither call
        // reaches onProgressChanged. The image alpha comes from overlayAlpha instead. The max of
        // 255 matches the 0–255 range of setImageAlpha.
        overlayAlphaSeekBar.setMax(255);
        overlayAlphaSeekBar.setProgress(80);
        overlayImage.setImageAlpha(overlayAlpha);
        overlayAlphaSeekBar.setOnSeekBarChangeListener(this);
        // The shadow angle bar runs 0–290 and starts at 90. Its listener is already attached, so
        // both calls are reported.
        shadowAngleSeekBar.setMax(290);
        shadowAngleSeekBar.setProgress(90);
        // Shadow opacity uses the full 0–255 alpha range and starts at 0.
        shadowOpacitySeekBar.setMax(255);
        shadowOpacitySeekBar.setProgress(0);
        shadowBlurSeekBar.setMax(10);
        // The undo icon starts fully transparent. Taps still reach undoContainer, whose click
        // listener is set below.
        undoIcon.setAlpha(0.0F);
        (addTextButton = (LinearLayout) findViewById(ViewIds.add_text_button)).setOnClickListener(this);
        (addStickerButton = (LinearLayout) findViewById(ViewIds.add_sticker_button)).setOnClickListener(this);
        (addImageButton = (LinearLayout) findViewById(ViewIds.add_image_button)).setOnClickListener(this);
        (saveCard = (MaterialCardView) findViewById(ViewIds.save_card)).setOnClickListener(this);
        initMainMenu();
        flipHorizontalButton = (ImageView) findViewById(ViewIds.flip_horizontal_button);
        flipVerticalButton = (ImageView) findViewById(ViewIds.flip_vertical_button);
        duplicateButton = (ImageView) findViewById(ViewIds.duplicate_button);
        flipHorizontalButton.setOnClickListener(this);
        flipVerticalButton.setOnClickListener(this);
        duplicateButton.setOnClickListener(this);
        undoContainer.setOnClickListener(this);
        bottomSheetLayout = (LinearLayout) findViewById(ViewIds.bottom_sheet_layout);
        bottomSheetContainer = (RelativeLayout) findViewById(ViewIds.bottom_sheet_container);
        (closeBottomSheetButton = (ImageView) findViewById(ViewIds.close_bottom_sheet_button)).setOnClickListener(this);
        bottomSheetHeader = (RelativeLayout) findViewById(ViewIds.bottom_sheet_header);
        slideDownAnimation = Animations.slideDown(this);
        slideUpAnimation = Animations.slideUp(this);
        // swallow clicks so they do not reach the views below
        bottomSheetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {}
        });
        // An empty listener makes the shadow panel consume taps itself, in the same way as the
        // bottom sheet.
        shadowPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {}
        });
        colorPanel = (LinearLayout) findViewById(ViewIds.color_panel);
        fontPanel = (LinearLayout) findViewById(ViewIds.font_panel);
        shadowLayout = (LinearLayout) findViewById(ViewIds.shadow_layout);
        alignmentLayout = (LinearLayout) findViewById(ViewIds.alignment_layout);
        textEditPanel = (ConstraintLayout) findViewById(ViewIds.text_edit_panel);
        overlayEditPanel = (ConstraintLayout) findViewById(ViewIds.overlay_edit_panel);
        spacingLayout = (LinearLayout) findViewById(ViewIds.spacing_layout);
        // menuTabs[i] pairs with menuPanels[i]. Both arrays need at least eight slots and must
        // keep the same order: font, color, shadow, background, effects, opacity, arrange, rotate.
        menuTabs[0] = findViewById(ViewIds.menu_tab_font);
        menuTabs[1] = findViewById(ViewIds.menu_tab_color);
        menuTabs[2] = findViewById(ViewIds.menu_tab_shadow);
        menuTabs[3] = findViewById(ViewIds.menu_tab_background);
        menuTabs[4] = findViewById(ViewIds.menu_tab_effects);
        menuTabs[5] = findViewById(ViewIds.menu_tab_opacity);
        menuTabs[6] = findViewById(ViewIds.menu_tab_arrange);
        menuTabs[7] = findViewById(ViewIds.menu_tab_rotate);
        menuPanels[0] = findViewById(ViewIds.menu_panel_font);
        menuPanels[1] = findViewById(ViewIds.menu_panel_color);
        menuPanels[2] = findViewById(ViewIds.menu_panel_shadow);
        menuPanels[3] = findViewById(ViewIds.menu_panel_background);
        menuPanels[4] = findViewById(ViewIds.menu_panel_effects);
        menuPanels[5] = findViewById(ViewIds.menu_panel_opacity);
        menuPanels[6] = findViewById(ViewIds.menu_panel_arrange);
        menuPanels[7] = findViewById(ViewIds.menu_panel_rotate);
        // This must come after both menu arrays are filled. The color tab is the one shown first.
        selectMenuTab(ViewIds.menu_tab_color);
        (textSizeSeekBar = (SeekBar) findViewById(ViewIds.text_size_seek_bar)).setOnSeekBarChangeListener(this);
        // The text size bar starts at 100; its listener is attached just before.
        textSizeSeekBar.setProgress(100);
        textColorScroll = (HorizontalScrollView) findViewById(ViewIds.text_color_scroll);
        textShadowColorScroll = (HorizontalScrollView) findViewById(ViewIds.text_shadow_color_scroll);
        stickerColorScroll = (HorizontalScrollView) findViewById(ViewIds.sticker_color_scroll);
        textColorContainer = (LinearLayout) findViewById(ViewIds.text_color_container);
        textShadowColorContainer = (LinearLayout) findViewById(ViewIds.text_shadow_color_container);
        stickerColorContainer = (LinearLayout) findViewById(ViewIds.sticker_color_container);
        // Each call fills a scroll row with color swatches under the given key. The scroll views
        // and containers must be looked up first.
        populateColorList(textColorScroll, textColorContainer, "text_color");
        populateColorList(stickerColorScroll, stickerColorContainer, "sticker_color");
        populateColorList(textShadowColorScroll, textShadowColorContainer, "text_shadow_color");
        textColorPicker = (LineColorPicker) findViewById(ViewIds.text_color_picker);
        shadowColorPicker = (LineColorPicker) findViewById(ViewIds.shadow_color_picker);
        colorPickerButton = (ImageView) findViewById(ViewIds.color_picker_button);
        stickerColorPicker = (LineColorPicker) findViewById(ViewIds.sticker_color_picker);
        backgroundColorPicker = (LineColorPicker) findViewById(ViewIds.background_color_picker);
        colorPickerLayout = (RelativeLayout) findViewById(ViewIds.color_picker_layout);
        backgroundLayout = (RelativeLayout) findViewById(ViewIds.background_layout);
        // Picking a font in the list goes straight to applyFont with the chosen name.
        fontAdapter = new FontAdapter(this, getResources().getStringArray(ArrayRes.fonts), new FontSelectListener() {
            @Override
            public void onFontSelected(String fontName) {
                EditorThumbnailController.this.applyFont(fontName);
            }
        });
        RecyclerView fontList = (RecyclerView) findViewById(ViewIds.font_list);
        // Two spans with horizontal orientation lay the fonts out in two rows that scroll
        // sideways.
        LinearLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setOrientation(0);
        fontList.setLayoutManager(manager);
        fontList.setAdapter(fontAdapter);
        fontList.getAdapter().notifyDataSetChanged();
        imageAdapter = new SelectableImageAdapter(this, imageNames);
        RecyclerView imageList = (RecyclerView) findViewById(ViewIds.image_list);
        // The image strip is horizontal and not reversed; a fixed size lets the list skip
        // re-measuring when items change.
        imageList.setLayoutManager(new LinearLayoutManager(this, 0, false));
        imageList.setHasFixedSize(true);
        imageList.setAdapter(imageAdapter);
        imageList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                EditorThumbnailController controller = EditorThumbnailController.this;
                // The click position indexes imageNames directly. This holds because the adapter
                // is built from the same array.
                controller.onImageSelected(controller.imageNames[position]);
            }
        }));
        editTextButton = (LinearLayout) findViewById(ViewIds.edit_text_button);
        layerUpButton = (LinearLayout) findViewById(ViewIds.layer_up_button);
        layerDownButton = (LinearLayout) findViewById(ViewIds.layer_down_button);
        lockButton = (LinearLayout) findViewById(ViewIds.lock_button);
        imageLabel = (TextView) findViewById(ViewIds.image_label);
        colorLabel = (TextView) findViewById(ViewIds.color_label);
        rotateLabel = (TextView) findViewById(ViewIds.rotate_label);
        colorPickerContainer = (LinearLayout) findViewById(ViewIds.color_picker_container);
        stickerEditPanel = (ConstraintLayout) findViewById(ViewIds.sticker_edit_panel);
        backgroundEditPanel = (ConstraintLayout) findViewById(ViewIds.background_edit_panel);
        shapeEditPanel = (LinearLayout) findViewById(ViewIds.shape_edit_panel);
        imageEditPanel = (LinearLayout) findViewById(ViewIds.image_edit_panel);
        (textResizeModeGroup = (SegmentedButtonGroup) findViewById(ViewIds.text_resize_mode_group)).setOnPositionChangedListener(textResizeModeListener);
        (stickerResizeModeGroup = (SegmentedButtonGroup) findViewById(ViewIds.sticker_resize_mode_group)).setOnPositionChangedListener(stickerResizeModeListener);
        textSizeLayout = (LinearLayout) findViewById(ViewIds.text_size_layout);
        textRotateLayout = (LinearLayout) findViewById(ViewIds.text_rotate_layout);
        stickerSizeLayout = (LinearLayout) findViewById(ViewIds.sticker_size_layout);
        stickerRotateLayout = (LinearLayout) findViewById(ViewIds.sticker_rotate_layout);
        // hold-to-repeat controls for the selected text sticker
        (textRotateRightCard = (MaterialCardView) findViewById(ViewIds.text_rotate_right_card))
                .setOnTouchListener(new HoldRepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every TextStickerView showing its border is rotated, one step per repeat. With
                // no border visible the press changes nothing. With several visible, all of them
                // turn together.
                int childCount = EditorThumbnailController.this.stickerContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = EditorThumbnailController.this.stickerContainer.getChildAt(i);
                    if (childAt instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) childAt;
                        if (textSticker.getBorderVisibility()) {
                            textSticker.rotateClockwise(1);
                        }
                    }
                }
            }
        }));
        (textRotateLeftCard = (MaterialCardView) findViewById(ViewIds.text_rotate_left_card))
                .setOnTouchListener(new HoldRepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int childCount = EditorThumbnailController.this.stickerContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = EditorThumbnailController.this.stickerContainer.getChildAt(i);
                    if (childAt instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) childAt;
                        if (textSticker.getBorderVisibility()) {
                            textSticker.rotateCounterClockwise(1);
                        }
                    }
                }
            }
        }));
        (textEnlargeCard = (MaterialCardView) findViewById(ViewIds.text_enlarge_card))
                .setOnTouchListener(new HoldRepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int childCount = EditorThumbnailController.this.stickerContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = EditorThumbnailController.this.stickerContainer.getChildAt(i);
                    if (childAt instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) childAt;
                        if (textSticker.getBorderVisibility()) {
                            // The enum ordinal picks the resize axis: 0 widens, 1 heightens, 2
                            // scales both. Any other ordinal does nothing. Reordering ResizeMode's
                            // constants changes which button does what. textResizeMode must be
                            // non-null, or ordinal() throws.
                            int ordinal = EditorThumbnailController.this.textResizeMode.ordinal();
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    if (ordinal == 2) {
                                        textSticker.increaseSize();
                                    }
                                } else {
                                    textSticker.increaseHeight();
                                }
                            } else {
                                textSticker.increaseWidth();
                            }
                        }
                    }
                }
            }
        }));
        (textShrinkCard = (MaterialCardView) findViewById(ViewIds.text_shrink_card))
                .setOnTouchListener(new HoldRepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int childCount = EditorThumbnailController.this.stickerContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = EditorThumbnailController.this.stickerContainer.getChildAt(i);
                    if (childAt instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) childAt;
                        if (textSticker.getBorderVisibility() && textSticker.getBorderVisibility()) {
                            int ordinal = EditorThumbnailController.this.textResizeMode.ordinal();
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    if (ordinal == 2) {
                                        textSticker.decreaseSize();
                                    }
                                } else {
                                    textSticker.decreaseHeight();
                                }
                            } else {
                                textSticker.decreaseWidth();
                            }
                        }
                    }
                }
            }
        }));
        // hold-to-repeat controls for the selected image sticker
        (stickerRotateRightCard = (MaterialCardView) findViewById(ViewIds.sticker_rotate_right_card))
                .setOnTouchListener(new HoldRepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only StickerView children with a visible border are affected; text stickers are
                // skipped by the instanceof check.
                int childCount = EditorThumbnailController.this.stickerContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = EditorThumbnailController.this.stickerContainer.getChildAt(i);
                    if (childAt instanceof StickerView) {
                        StickerView sticker = (StickerView) childAt;
                        if (sticker.getBorderVisbilty()) {
                            sticker.rotateClockwise();
                        }
                    }
                }
            }
        }));
        (stickerRotateLeftCard = (MaterialCardView) findViewById(ViewIds.sticker_rotate_left_card))
                .setOnTouchListener(new HoldRepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int childCount = EditorThumbnailController.this.stickerContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = EditorThumbnailController.this.stickerContainer.getChildAt(i);
                    if (childAt instanceof StickerView) {
                        StickerView sticker = (StickerView) childAt;
                        if (sticker.getBorderVisbilty()) {
                            sticker.rotateCounterClockwise();
                        }
                    }
                }
            }
        }));
        (stickerEnlargeCard = (MaterialCardView) findViewById(ViewIds.sticker_enlarge_card))
                .setOnTouchListener(new HoldRepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int childCount = EditorThumbnailController.this.stickerContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = EditorThumbnailController.this.stickerContainer.getChildAt(i);
                    if (childAt instanceof StickerView) {
                        StickerView sticker = (StickerView) childAt;
                        if (sticker.getBorderVisbilty()) {
                            // Same ordinal mapping as for text, driven by stickerResizeMode: 0
                            // width, 1 height, 2 overall size. The field must be non-null whenever
                            // this button is held.
                            int ordinal = EditorThumbnailController.this.stickerResizeMode.ordinal();
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    if (ordinal == 2) {
                                        sticker.increaseSize();
                                    }
                                } else {
                                    sticker.increaseHeight();
                                }
                            } else {
                                sticker.increaseWidth();
                            }
                        }
                    }
                }
            }
        }));
        (stickerShrinkCard = (MaterialCardView) findViewById(ViewIds.sticker_shrink_card))
                .setOnTouchListener(new HoldRepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int childCount = EditorThumbnailController.this.stickerContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = EditorThumbnailController.this.stickerContainer.getChildAt(i);
                    if (childAt instanceof StickerView) {
                        StickerView sticker = (StickerView) childAt;
                        if (sticker.getBorderVisbilty()) {
                            int ordinal = EditorThumbnailController.this.stickerResizeMode.ordinal();
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    if (ordinal == 2) {
                                        sticker.decreaseSize();
                                    }
                                } else {
                                    sticker.decreaseHeight();
                                }
                            } else {
                                sticker.decreaseWidth();
                            }
                        }
                    }
                }
            }
        }));
        // Besides the hold-to-repeat touch listener, this card also registers this activity as its
        // click listener.
        textRotateRightCard.setOnClickListener(this);
        editTextButton.setOnClickListener(this);
        arrangeLayout = (LinearLayout) findViewById(ViewIds.arrange_layout);
        layerUpButton.setOnClickListener(this);
        layerDownButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        ((CardView) findViewById(ViewIds.card_text)).setOnClickListener(this);
        ((CardView) findViewById(ViewIds.card_sticker)).setOnClickListener(this);
        ((CardView) findViewById(ViewIds.card_image)).setOnClickListener(this);
        ((CardView) findViewById(ViewIds.card_shape)).setOnClickListener(this);
        ((CardView) findViewById(ViewIds.card_background)).setOnClickListener(this);
        // backgroundImage and the local backgroundView refer to the same ImageView.
        ImageView backgroundView = backgroundImage = (ImageView) findViewById(ViewIds.background_image);
        // The static instance is used as the decoding context. It must already refer to a live
        // activity when initViews runs.
        EditorThumbnailController activity = EditorThumbnailController.instance;
        // The default background is requested as a square of screenHeight on each side, for
        // example 2340×2340 on a 2340-pixel-tall screen. If decoding returns null, the image view
        // keeps whatever its layout gave it.
        float size = screenHeight;
        int drawableId = DrawableRes.default_background;
        int sizePx = (int) size;
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(activity, drawableId, sizePx, sizePx, true);
        if (bitmap != null) {
            backgroundView.setImageBitmap(bitmap);
        }
        // attach the layers panel once the editor views have been laid out
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    LayersFragment fragment = new LayersFragment();
                    EditorThumbnailController controller = EditorThumbnailController.this;
                    controller.layersFragment = fragment;
                    // The fragment receives the sticker container, the layers button and its host
                    // frame before it is added. Those fields must have been assigned earlier in
                    // this method.
                    fragment.setup(controller.stickerContainer, controller.layersButton, controller.layerFragmentContainer);
                    EditorThumbnailController activityController = EditorThumbnailController.this;
                    EditorThumbnailController.addFragment(activityController, activityController.layersFragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 2000L);
        // These run last because they rely on the views and adapters assigned above.
        setupTextPanel();
        setupStickerPanel();
        setupBackgroundPanel();
    }
}
