package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import application.AppBaseClass;

import app.onboarding.BaseActivity;
import com.zalbemex.logo.create.design.Create.GuidelineImageView;
import com.zalbemex.logo.create.design.Create.MaskableFrameLayout;
import com.zalbemex.logo.create.design.utility.widgets.SwipeDisabledViewPager;
import com.astuetz.PagerSlidingTabStrip;
import com.google.android.material.card.MaterialCardView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import adapters.FontAdapter;
import adapters.MaskAdapter;
import adapters.SelectableImageAdapter;
import adapters.StickerPagerAdapter;

import app.imagefx.ResizableStickerView;

import callbacks.OnColorListener;
import app.savedstate.AdLoadingIndicator;
import app.savedstate.PermissionHelper;

import res.LayoutIds;
import res.ViewIds;

/**
 * Main editor screen. It is its own click, seek-bar, drag, sticker, text-template, centering,
 * color and crop listener, so the same instance is passed wherever those callbacks are registered.
 */
public class EditorThumbnailController extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        View.OnDragListener, ResizableStickerView.StickerDragListener, textfx.TextStickerView.TemplateViewListener,
        listeners.OnCenterListener, OnColorListener, listeners.OnCropChangeListener {
    /**
     * Static handle to the live editor. It is set only inside the delayed setup in onCreate and
     * reset to null in onDestroy, so readers must expect null both before setup finishes and after
     * the screen is gone.
     */
    public static EditorThumbnailController instance;
    /**
     * Static, so it outlives the activity. onDestroy resets it to null.
     */
    public static Bitmap pickedBitmap;
    public static Bitmap pickedBitmap2;
    /**
     * Static, so a value read from the "Temp_Type" extra stays in place for later editor instances
     * until another intent overwrites it.
     */
    static String templateType = "";
    SeekBar sizeSeekBar;
    LinearLayout bottomPanel;
    SeekBar alphaSeekBar;
    MaterialCardView shapeCard;
    SeekBar borderWidthSeekBar;
    MaterialCardView colorCard;
    RelativeLayout colorToolsLayout;
    LinearLayout colorPanel;
    TextView titleText;
    MaterialCardView stickerCard;
    LinearLayout bottomToolbar;
    FrameLayout canvasFrame;
    LinearLayout bottomBarLayout;
    app.catalog.CategoryProvider backPressHelper;
    app.catalog.ShapeCategories analyticsHelper;
    String currentRatio;
    LinearLayout fontLayout;
    LinearLayout layerLayout;
    PagerSlidingTabStrip tabStrip;
    MaterialCardView backgroundCard;
    LinearLayout alignLayout;
    PermissionHelper dialogHelper;
    LinearLayout effectsPanelLayout;
    RelativeLayout bgOptionsLayout;
    ImageView previewImage;
    RelativeLayout gridContainer;
    HashMap bitmapCache;
    RelativeLayout stickerContainer;
    NestedScrollView scrollContainer;
    LinearLayout mainLayout;
    ConstraintLayout bottomPanel2;
    ProgressDialog progressDialog;
    SeekBar redSeekBar;
    LinearLayout tabBar;
    SeekBar greenSeekBar;
    LinearLayout rotateContainer;
    SeekBar blueSeekBar;
    SeekBar alphaSeekBar2;
    SharedPreferences.Editor prefsEditor;
    SeekBar hueSeekBar;
    File outputFile;
    SeekBar saturationSeekBar;
    View overlayView;
    SeekBar brightnessSeekBar;
    LinearLayout bottomLayout;
    LinearLayout footerPanel;
    SeekBar contrastSeekBar;
    GuidelineImageView guidelineView;
    ConstraintLayout bottomSheetLayout;
    StickerPagerAdapter userAdapter2;
    private SwipeDisabledViewPager pager;
    FontAdapter fontAdapter;
    app.background2.FontPicker fontPicker;
    SeekBar opacitySeekBar;
    MaskAdapter maskAdapter;
    SelectableImageAdapter imagePickerHelper;
    ImageView clearColorButton;
    ConstraintLayout rootLayout;
    LinearLayout shadowColorLayout;
    public background.FrameRenderer frameRenderer;
    TextView subtitleText;
    LinearLayout textToolsLayout;
    RelativeLayout optionsPanel;
    TextView secondaryText;
    LinearLayout toolsLayout;
    SeekBar cornerRadiusSeekBar;
    LinearLayout menuLayout;
    private Animation fadeAnimation;
    private Bitmap backgroundBitmap;
    private Animation fadeOutAnimation;
    LinearLayout optionsLayout;
    ImageView undoButton;
    MaterialCardView textCard;
    MaskableFrameLayout leftMaskFrame;
    LinearLayout fontToolsLayout;
    ImageView logoImage;
    MaskableFrameLayout maskFrameB;
    ImageView pickerButton;
    SharedPreferences prefs;
    ImageView shadowOpacityButton;
    private int selectedColor;
    RelativeLayout headerLayout;
    RecyclerView fontList;
    ImageButton menuButton;
    RecyclerView stickerList;
    RelativeLayout contentLayout;
    SharedPreferences defaultPreferences;
    LinearLayout imageToolsContainer;
    RelativeLayout alignPanelLayout;
    LinearLayout layerListLayout;
    String colorType;
    float canvasHeight;
    ConstraintLayout stickerMenuLayout;
    float canvasWidth;
    ConstraintLayout backgroundMenuContainer;
    SeekBar overlayAlphaSeekBar;
    LinearLayout layoutPanel;
    SeekBar shadowSeekBar;
    String jpgExtension = ".jpg";
    ResizeMode resizeMode;
    String logTag;
    /**
     * While true, the next background load from a "backgroundName" extra first sets alphaSeekBar
     * to 255. The flag is then cleared, so this happens only once.
     */
    boolean needsAlphaReset;
    int selectedPosition;
    View pendingTargetView;
    String hexColor;
    String[] buttonTextIds;
    SeekBar alphaSeekBar3;
    /**
     * Shared decode options. onCreate turns off density scaling on them during setup.
     */
    BitmapFactory.Options decodeOptions;
    String[] colorHexes;
    int pendingIndex;
    String profileName;
    String ratio;
    int secondaryColor;
    int primaryColor;
    String fontFile;
    ArrayList stickerPaths;
    boolean isCustomTemplate;

    /**
     * Only the content view and the loading indicator are set up right away. Everything else is
     * bound in a runnable posted 700 ms later, so every view and helper field stays null until it
     * runs. Callbacks that can fire earlier must not rely on them.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.activity_editor);
        AdLoadingIndicator.INSTANCE.showLoading(this, "Please wait....");
        dialogHelper = new PermissionHelper(this);
        Log.e(logTag, "onCreate: " + getLocalClassName());
        // Posted to the main looper so all view lookups and changes run on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                EditorThumbnailController controller = EditorThumbnailController.this;
                controller.isCustomTemplate = controller.getIntent().getBooleanExtra("isCustomTemplate", false);
                EditorThumbnailController.bindViews(EditorThumbnailController.this);
                androidx.activity.OnBackPressedDispatcher onBackPressedDispatcher = EditorThumbnailController.this.getOnBackPressedDispatcher();
                EditorThumbnailController controller1 = EditorThumbnailController.this;
                onBackPressedDispatcher.addCallback(controller1, EditorThumbnailController.getBackPressedCallback(controller1));
                EditorThumbnailController controller2 = EditorThumbnailController.this;
                controller2.backPressHelper = new app.catalog.CategoryProvider(controller2, true);
                EditorThumbnailController controller3 = EditorThumbnailController.this;
                controller3.analyticsHelper = new app.catalog.ShapeCategories(controller3);
                utils.AnalyticsLogger.INSTANCE.logEvent(EditorThumbnailController.this, "DMT_Editor_Open", "", "");
                EditorThumbnailController controller4 = EditorThumbnailController.this;
                controller4.defaultPreferences = PreferenceManager.getDefaultSharedPreferences(controller4.getApplicationContext());
                EditorThumbnailController controller5 = EditorThumbnailController.this;
                controller5.prefs = controller5.getSharedPreferences("MY_PREFS_NAME", 0);
                EditorThumbnailController controller6 = EditorThumbnailController.this;
                controller6.prefsEditor = controller6.getSharedPreferences("MY_PREFS_NAME", 0).edit();
                EditorThumbnailController controller7 = EditorThumbnailController.this;
                controller7.guidelineView = (GuidelineImageView) controller7.findViewById(ViewIds.guideline_image);
                EditorThumbnailController controller8 = EditorThumbnailController.this;
                // With inScaled off, bitmaps decoded with these options keep their stored pixel
                // size and are not rescaled to the screen density.
                controller8.decodeOptions.inScaled = false;
                // The static handle is published here, before the canvas, pickers and listeners
                // below are set up. Code reaching the editor through it during this window can
                // find those parts unset.
                EditorThumbnailController.instance = controller8;
                EditorThumbnailController.setAdContainer(controller8, (FrameLayout) controller8.findViewById(ViewIds.ad_container));
                EditorThumbnailController controller9 = EditorThumbnailController.this;
                controller9.rootLayout = (ConstraintLayout) controller9.findViewById(ViewIds.root_layout);
                // Ads are set up only when the user has not removed them. The ad container is
                // bound either way.
                if (!((AppBaseClass) EditorThumbnailController.this.getApplication()).getAppModule().getAdsManager().isAdsRemoved()) {
                    EditorThumbnailController controller10 = EditorThumbnailController.this;
                    controller10.showAdDialog(EditorThumbnailController.getAdContainer(controller10), Boolean.FALSE, null);
                    EditorThumbnailController.this.initAds();
                }
                // The full display size becomes the starting canvas size. setupCanvasSize reads
                // canvasWidth and canvasHeight, so they must be assigned before that call.
                DisplayMetrics metrics = new DisplayMetrics();
                EditorThumbnailController.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                EditorThumbnailController.initViews(EditorThumbnailController.this);
                // The action button stays disabled until something else enables it.
                EditorThumbnailController.this.findViewById(ViewIds.action_button).setEnabled(false);
                EditorThumbnailController controller10 = EditorThumbnailController.this;
                controller10.optionsPanel = (RelativeLayout) controller10.findViewById(ViewIds.options_panel);
                EditorThumbnailController controller11 = EditorThumbnailController.this;
                controller11.canvasWidth = metrics.widthPixels;
                controller11.canvasHeight = metrics.heightPixels;
                EditorThumbnailController.setupCanvasSize(controller11);
                // 8 is View.GONE. The options panel starts hidden and takes no layout space.
                EditorThumbnailController.this.optionsPanel.setVisibility(8);
                EditorThumbnailController controller12 = EditorThumbnailController.this;
                controller12.leftMaskFrame = (MaskableFrameLayout) controller12.findViewById(ViewIds.mask_frame_first);
                EditorThumbnailController controller13 = EditorThumbnailController.this;
                controller13.maskFrameB = (MaskableFrameLayout) controller13.findViewById(ViewIds.mask_frame_second);
                EditorThumbnailController.this.setupCanvasLayout();
                // Reopening a user frame restores ratio, profile, color and background straight
                // from the extras, with no delay. The other branch loads templates and stickers on
                // timers.
                if (EditorThumbnailController.this.getIntent().getBooleanExtra("loadUserFrame", false)) {
                    BaseBundle extras = EditorThumbnailController.this.getIntent().getExtras();
                    EditorThumbnailController.this.ratio = extras.getString("ratio");
                    EditorThumbnailController.this.profileName = extras.getString("profile");
                    EditorThumbnailController.this.hexColor = extras.getString("hex");
                    // In this branch "Temp_Type" only records the template type. No template task
                    // is started here.
                    if (EditorThumbnailController.this.getIntent().hasExtra("Temp_Type")) {
                        EditorThumbnailController.templateType = EditorThumbnailController.this.getIntent().getExtras()
                                .getString("Temp_Type");
                    }
                    if (EditorThumbnailController.this.getIntent().hasExtra("Sticker_Type")) {
                        EditorThumbnailController controller14 = EditorThumbnailController.this;
                        controller14.colorType = controller14.getIntent().getExtras().getString("colorType");
                        EditorThumbnailController controller15 = EditorThumbnailController.this;
                        controller15.loadSticker(controller15.getIntent().getExtras().getString("Sticker_Type"),
                                EditorThumbnailController.this.colorType, "");
                    }
                    // The ratio is taken from "currentRatio", which replaces the value just read
                    // from the "ratio" extra. loadBackground below receives this one.
                    EditorThumbnailController controller14 = EditorThumbnailController.this;
                    controller14.currentRatio = controller14.getIntent().getStringExtra("currentRatio");
                    EditorThumbnailController controller15 = EditorThumbnailController.this;
                    controller15.ratio = controller15.currentRatio;
                    if (controller15.getIntent().hasExtra("backgroundName")) {
                        EditorThumbnailController controller16 = EditorThumbnailController.this;
                        if (controller16.needsAlphaReset) {
                            controller16.alphaSeekBar.setProgress(255);
                            EditorThumbnailController.this.needsAlphaReset = false;
                        }
                        // An overlay left fully opaque (255) is dropped to half opacity, 127 out
                        // of 255. The preview image gets the same value so it matches the slider.
                        if (EditorThumbnailController.this.overlayAlphaSeekBar.getProgress() == 255) {
                            EditorThumbnailController.this.overlayAlphaSeekBar.setProgress(127);
                            EditorThumbnailController.this.previewImage.setImageAlpha(127);
                        }
                        EditorThumbnailController controller17 = EditorThumbnailController.this;
                        controller17.loadBackground(controller17.ratio, controller17.getIntent().getStringExtra("backgroundName"),
                                EditorThumbnailController.this.profileName, "nonCreated");
                    } else {
                        EditorThumbnailController controller16 = EditorThumbnailController.this;
                        controller16.loadBackground(controller16.ratio, "shape_0", controller16.profileName, "nonCreated");
                    }
                } else {
                    // New-design path. A template is loaded 1700 ms later through
                    // LoadTemplateTask, with the id passed as a string. A missing "templateId"
                    // gives "0".
                    if (EditorThumbnailController.this.getIntent().hasExtra("Temp_Type")) {
                        EditorThumbnailController.templateType = EditorThumbnailController.this.getIntent().getExtras()
                                .getString("Temp_Type");
                        int templateId = EditorThumbnailController.this.getIntent().getIntExtra("templateId", 0);
                        EditorThumbnailController.this.contentLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new LoadTemplateTask().execute(new String[]{"" + templateId});
                            }
                        }, 1700L);
                    }
                    // For a sticker, a square "1:1" "shape_0" background is loaded right away so
                    // there is a canvas. The sticker itself is loaded 4000 ms later, while the
                    // download indicator is shown.
                    if (EditorThumbnailController.this.getIntent().hasExtra("Sticker_Type")) {
                        AdLoadingIndicator.INSTANCE.showLoading(EditorThumbnailController.this, "Downloading Logo...");
                        EditorThumbnailController.this.loadBackground("1:1", "shape_0", "no", "nonCreated");
                        EditorThumbnailController.this.contentLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EditorThumbnailController controller = EditorThumbnailController.this;
                                controller.colorType = controller.getIntent().getExtras().getString("colorType");
                                EditorThumbnailController controller1 = EditorThumbnailController.this;
                                controller1.loadSticker(controller1.getIntent().getExtras().getString("Sticker_Type"),
                                        EditorThumbnailController.this.colorType, "");
                            }
                        }, 4000L);
                    }
                    BaseBundle extras = EditorThumbnailController.this.getIntent().getExtras();
                    // getExtras() may return null, so it is checked before the profile lookup.
                    if (extras != null && extras.containsKey("profile")) {
                        EditorThumbnailController.loadProfile(EditorThumbnailController.this);
                    }
                }
                // Palette shared by the four color pickers
                int length = (EditorThumbnailController.this.colorHexes = new String[]{"#ffffff", "#cccccc", "#999999",
                        "#666666", "#333333", "#000000", "#ffee90", "#ffd700", "#daa520", "#b8860b", "#b8860b",
                        "#ccff66", "#adff2f", "#00fa9a", "#00ff7f", "#00ff00", "#32cd32", "#3cb371", "#99cccc",
                        "#66cccc", "#339999", "#669999", "#006666", "#336666", "#ffcccc", "#ff9999", "#ff6666",
                        "#ff3333", "#ff0033", "#cc0033"}).length;
                // Each hex string is turned into an ARGB int. For example, "#000000" becomes
                // 0xFF000000, which is opaque black.
                int[] colors = new int[length];
                for (int i = 0; i < length; i++) {
                    colors[i] = Color.parseColor(EditorThumbnailController.this.colorHexes[i]);
                }
                EditorThumbnailController.getFillColorPicker(EditorThumbnailController.this).setColors(colors);
                EditorThumbnailController.getFillColorPicker2(EditorThumbnailController.this).setColors(colors);
                EditorThumbnailController.getStrokeColorPicker(EditorThumbnailController.this).setColors(colors);
                EditorThumbnailController.getShadowColorPicker(EditorThumbnailController.this).setColors(colors);
                // The two fill pickers start on the saved primary and secondary colors.
                EditorThumbnailController.getFillColorPicker(EditorThumbnailController.this)
                        .setSelectedColor(EditorThumbnailController.this.primaryColor);
                EditorThumbnailController.getFillColorPicker2(EditorThumbnailController.this)
                        .setSelectedColor(EditorThumbnailController.this.secondaryColor);
                // The stroke picker starts on colors[0] ("#ffffff", white). The shadow picker
                // starts on colors[5] ("#000000", black).
                EditorThumbnailController.getStrokeColorPicker(EditorThumbnailController.this).setSelectedColor(colors[0]);
                EditorThumbnailController.getShadowColorPicker(EditorThumbnailController.this).setSelectedColor(colors[5]);
                // Each color is read back from its picker and applied once, so the design matches
                // the pickers before any user change. Both fill values go through applyFillColor,
                // and color1 is applied last.
                int color = EditorThumbnailController.getFillColorPicker(EditorThumbnailController.this).getColor();
                int color1 = EditorThumbnailController.getFillColorPicker2(EditorThumbnailController.this).getColor();
                int color2 = EditorThumbnailController.getStrokeColorPicker(EditorThumbnailController.this).getColor();
                int color3 = EditorThumbnailController.getShadowColorPicker(EditorThumbnailController.this).getColor();
                EditorThumbnailController.this.applyFillColor(color);
                EditorThumbnailController.this.applyFillColor(color1);
                EditorThumbnailController.this.applyStrokeColor(color2);
                EditorThumbnailController.this.applyShadowColor(color3);
                EditorThumbnailController.setupListeners(EditorThumbnailController.this);
                EditorThumbnailController.this.clearColorButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // -1 as an ARGB int is 0xFFFFFFFF, which is opaque white.
                        EditorThumbnailController.this.applyFillColor(-1);
                    }
                });
                colorpicker.OnColorChangedListener fillColorListener = new colorpicker.OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int color) {
                        EditorThumbnailController.this.applyFillColor(color);
                    }
                };
                colorpicker.OnColorChangedListener strokeColorListener = new colorpicker.OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int color) {
                        EditorThumbnailController.this.applyStrokeColor(color);
                    }
                };
                colorpicker.OnColorChangedListener shadowColorListener = new colorpicker.OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int color) {
                        EditorThumbnailController.this.applyShadowColor(color);
                    }
                };
                // Both fill pickers share one listener, so a change on either one goes to
                // applyFillColor.
                EditorThumbnailController.getFillColorPicker(EditorThumbnailController.this).setOnColorChangedListener(fillColorListener);
                EditorThumbnailController.getFillColorPicker2(EditorThumbnailController.this).setOnColorChangedListener(fillColorListener);
                EditorThumbnailController.getStrokeColorPicker(EditorThumbnailController.this).setOnColorChangedListener(strokeColorListener);
                EditorThumbnailController.getShadowColorPicker(EditorThumbnailController.this).setOnColorChangedListener(shadowColorListener);
                ImageView view = (ImageView) EditorThumbnailController.this.findViewById(ViewIds.picker_button);
                EditorThumbnailController controller14 = EditorThumbnailController.this;
                controller14.pickerButton = view;
                view.setOnClickListener(controller14);
                EditorThumbnailController controller15 = EditorThumbnailController.this;
                controller15.scrollContainer = (NestedScrollView) controller15.findViewById(ViewIds.scroll_container);
                // Arrow buttons that nudge the selection while held
                ((ImageButton) EditorThumbnailController.this.findViewById(ViewIds.move_left))
                        .setOnTouchListener(new touch.RepeatListener(200, 100, EditorThumbnailController.this.guidelineView,
                        new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditorThumbnailController.this.nudgePosition("decX");
                    }
                }));
                ((ImageButton) EditorThumbnailController.this.findViewById(ViewIds.move_right))
                        .setOnTouchListener(new touch.RepeatListener(200, 100, EditorThumbnailController.this.guidelineView,
                        new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditorThumbnailController.this.nudgePosition("incrX");
                    }
                }));
                ((ImageButton) EditorThumbnailController.this.findViewById(ViewIds.move_up))
                        .setOnTouchListener(new touch.RepeatListener(200, 100, EditorThumbnailController.this.guidelineView,
                        new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditorThumbnailController.this.nudgePosition("decY");
                    }
                }));
                ((ImageButton) EditorThumbnailController.this.findViewById(ViewIds.move_down))
                        .setOnTouchListener(new touch.RepeatListener(200, 100, EditorThumbnailController.this.guidelineView,
                        new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditorThumbnailController.this.nudgePosition("incrY");
                    }
                }));
                ((ImageButton) EditorThumbnailController.this.findViewById(ViewIds.move_left_alt))
                        .setOnTouchListener(new touch.RepeatListener(200, 100, EditorThumbnailController.this.guidelineView,
                        new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditorThumbnailController.this.nudgePosition("decX");
                    }
                }));
                ((ImageButton) EditorThumbnailController.this.findViewById(ViewIds.move_right_alt))
                        .setOnTouchListener(new touch.RepeatListener(200, 100, EditorThumbnailController.this.guidelineView,
                        new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditorThumbnailController.this.nudgePosition("incrX");
                    }
                }));
                ((ImageButton) EditorThumbnailController.this.findViewById(ViewIds.move_up_alt))
                        .setOnTouchListener(new touch.RepeatListener(200, 100, EditorThumbnailController.this.guidelineView,
                        new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditorThumbnailController.this.nudgePosition("decY");
                    }
                }));
                ((ImageButton) EditorThumbnailController.this.findViewById(ViewIds.move_down_alt))
                        .setOnTouchListener(new touch.RepeatListener(200, 100, EditorThumbnailController.this.guidelineView,
                        new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditorThumbnailController.this.nudgePosition("incrY");
                    }
                }));
            }
        }, 700L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception in here stops the rest of this cleanup, and the remaining fields keep
        // their values. AssetLists.clear() below is outside the try, so it still runs.
        try {
            AdLoadingIndicator.INSTANCE.dismissLoading();
            pickedBitmap2 = null;
            EditorThumbnailController.pickedBitmap = null;
            userAdapter2 = null;
            contentLayout = null;
            optionsPanel = null;
            bottomSheetLayout = null;
            stickerContainer = null;
            effectsPanelLayout = null;
            bottomPanel2 = null;
            bgOptionsLayout = null;
            colorToolsLayout = null;
            gridContainer = null;
            alignPanelLayout = null;
            headerLayout = null;
            fadeOutAnimation = null;
            fadeAnimation = null;
            // The background bitmap is recycled before the field is cleared, which frees its pixel
            // memory now rather than at garbage collection.
            Bitmap background = backgroundBitmap;
            if (background != null) {
                background.recycle();
                backgroundBitmap = null;
            }
            Bitmap picked = EditorThumbnailController.pickedBitmap;
            if (picked != null) {
                picked.recycle();
                EditorThumbnailController.pickedBitmap = null;
            }
            alphaSeekBar3 = null;
            cornerRadiusSeekBar = null;
            opacitySeekBar = null;
            borderWidthSeekBar = null;
            blueSeekBar = null;
            hueSeekBar = null;
            brightnessSeekBar = null;
            greenSeekBar = null;
            alphaSeekBar2 = null;
            saturationSeekBar = null;
            contrastSeekBar = null;
            redSeekBar = null;
            shadowSeekBar = null;
            sizeSeekBar = null;
            footerPanel = null;
            colorPanel = null;
            undoButton = null;
            previewImage = null;
            guidelineView = null;
            // The static handle is cleared so it does not keep the destroyed activity and its
            // views reachable.
            instance = null;
            tabStrip = null;
            pager = null;
            overlayView = null;
            pendingTargetView = null;
            colorHexes = null;
            buttonTextIds = null;
            scrollContainer = null;
            // Unlike bitmapCache below, stickerPaths is used without a null check. If it is null,
            // the exception ends this cleanup at this point.
            stickerPaths.clear();
            HashMap map = bitmapCache;
            if (map != null) {
                map.clear();
            }
            bottomLayout = null;
            imageToolsContainer = null;
            layerListLayout = null;
            fontToolsLayout = null;
            stickerMenuLayout = null;
            bottomToolbar = null;
            backgroundMenuContainer = null;
            rotateContainer = null;
            tabBar = null;
            layerLayout = null;
            alignLayout = null;
            bottomBarLayout = null;
            imagePickerHelper = null;
            fontAdapter = null;
            canvasFrame = null;
            shadowOpacityButton = null;
            frameRenderer = null;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // Runs after the try block, so the shared asset lists are cleared even when cleanup above
        // failed.
        app.onboarding.AssetLists.clear();
    }
}
