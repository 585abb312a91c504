package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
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

import app.onboarding.AssetLists;
import app.onboarding.BaseActivity;

import background.BackgroundLoader;
import app.catalog.CategoryProvider;
import app.catalog.ShapeCategories;
import app.imagefx.ResizableStickerView;
import template.TemplateView;
import app.savedstate.AdLoadingIndicator;
import app.savedstate.PermissionHelper;
import app.savedstate.RemoteConfigHelper;

import com.zalbemex.logo.create.design.Create.GuidelineImageView;
import com.zalbemex.logo.create.design.Create.MaskableFrameLayout;
import com.zalbemex.logo.create.design.utility.widgets.SwipeDisabledViewPager;
import com.astuetz.PagerSlidingTabStrip;
import com.google.android.material.card.MaterialCardView;

import adapters.FontAdapter;
import adapters.MaskAdapter;
import adapters.SelectableImageAdapter;
import adapters.StickerPagerAdapter;

import colorpicker.ColorChangeListener;
import touch.RepeatTouchListener;

import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;

import res.LayoutIds;
import res.ViewIds;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class EditorCustomThumbnailController extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, ResizableStickerView.ActionListener, TemplateView.TemplateViewListener, OnCenterListener, OnColorListener, OnCropChangeListener {
    /**
     * Static handle to the live editor. Set during delayed setup and cleared in onDestroy.
     */
    public static EditorCustomThumbnailController instance;
    public static Bitmap previewBitmap2;
    public static Bitmap cropBitmap;
    /**
     * Static, so it is shared across instances. It holds the Temp_Type extra when one is passed.
     */
    static String exportPath = "";
    SeekBar opacitySeekBar;
    LinearLayout toolbarLayout;
    SeekBar colorSeekBar;
    MaterialCardView stickerCard;
    LinearLayout controlsLayout;
    MaterialCardView textCard;
    RelativeLayout layoutFontPanel;
    TextView hintText;
    MaterialCardView shapeCard;
    LinearLayout fontPanel2;
    FrameLayout captureFrame;
    CategoryProvider sizeOptions;
    LinearLayout fifthLayout;
    ShapeCategories ratioOptions;
    PagerSlidingTabStrip editorTabStrip;
    PermissionHelper fontManager;
    LinearLayout textOptionsLayout;
    LinearLayout colorOptions;
    MaterialCardView backgroundCard;
    LinearLayout imagePanel;
    LinearLayout colorOptionsPanel;
    ImageView backgroundImage;
    RelativeLayout bottomPanel2;
    HashMap fontCache;
    RelativeLayout stickerPanel;
    RelativeLayout canvasLayout;
    NestedScrollView optionScroll;
    ConstraintLayout editorLayout;
    ProgressDialog progressDialog;
    SeekBar brightnessSeekBar;
    LinearLayout alignPanel;
    SeekBar contrastSeekBar;
    LinearLayout innerLayout;
    SeekBar saturationSeekBar;
    SeekBar hueSeekBar;
    SharedPreferences.Editor prefsEditor;
    SeekBar heightSeekBar;
    File outputFile;
    SeekBar blurSeekBar;
    View alignLayout;
    SeekBar radiusSeekBar;
    LinearLayout cornerLayout;
    LinearLayout bottomPanel3;
    SeekBar angleSeekBar;
    GuidelineImageView guidelineView;
    RelativeLayout layoutCropPanel;
    StickerPagerAdapter fontAdapter;
    private SwipeDisabledViewPager pager;
    FontAdapter fontListAdapter;
    SeekBar hueSeekBar2;
    MaskAdapter maskAdapter;
    SelectableImageAdapter animationHelper;
    ImageView initViews;
    public BackgroundLoader backgroundLoader;
    ConstraintLayout rootLayout;
    LinearLayout stickerToolsLayout;
    RelativeLayout captureLayout;
    TextView titleText;
    LinearLayout textToolsLayout;
    LinearLayout editLayout;
    SeekBar alphaSeekBar;
    LinearLayout menuLayout;
    private Animation fadeInAnimation;
    private Bitmap previewBitmap;
    private Animation fadeOutAnimation;
    MaskableFrameLayout maskFrameA;
    LinearLayout optionsLayout;
    ImageView backgroundIcon;
    MaterialCardView doneCard;
    MaskableFrameLayout maskFrameB;
    LinearLayout layoutFontStyles;
    ImageView previewImage;
    SharedPreferences prefs;
    ImageView alignIcon;
    ImageView closeButton;
    RecyclerView backgroundRecycler;
    RelativeLayout stickerLayout2;
    RecyclerView stickerList;
    ImageButton fontToggle;
    SharedPreferences preferences;
    RelativeLayout backgroundLayout;
    LinearLayout effectLayout;
    LinearLayout colorLayout;
    RelativeLayout fontLayout;
    /**
     * Canvas size in pixels, taken from the display metrics during setup.
     */
    float canvasHeight;
    String colorType;
    float canvasWidth;
    ConstraintLayout bottomLayout;
    SeekBar alphaSeekBar2;
    ConstraintLayout bottomContainer;
    SeekBar bgAlphaSeekBar;
    LinearLayout sizeLayout;
    SeekBar glowSeekBar;
    EditorState editorState;
    String logTag;
    /**
     * When set, the next background load from the intent resets the opacity bar to 255 and clears
     * this flag.
     */
    boolean resetAlphaPending;
    boolean allLoaded;
    View pendingView;
    String colorValue;
    String[] labelNames;
    private String savedFilePath;
    SeekBar progressSeekBar;
    BitmapFactory.Options decodeOptions;
    String[] fontNames;
    String backgroundType;
    String aspectRatio;
    int stickerColor;
    int fillColor;
    String templateName;
    ArrayList pendingViews;
    boolean customTemplate;
    String selectedItemName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.editorCustomThumbnail);

        Log.e(logTag, "onCreate: " + this.getLocalClassName());

        AdLoadingIndicator.INSTANCE.showLoading(this,"Please wait....");

        this.fontManager= new PermissionHelper(this);
        // Setup runs 700 ms later on the main thread while the loading indicator is shown. Nothing
        // below runs before then, including the fields it assigns.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                EditorCustomThumbnailController editorcustomthumbnailcontroller = EditorCustomThumbnailController.this;
                // False when the extra is absent.
                editorcustomthumbnailcontroller.customTemplate = editorcustomthumbnailcontroller.getIntent().getBooleanExtra("isCustomTemplate", false);
                EditorCustomThumbnailController.initState(EditorCustomThumbnailController.this);
                EditorCustomThumbnailController editorcustomthumbnailcontroller2 = EditorCustomThumbnailController.this;
                editorcustomthumbnailcontroller2.getOnBackPressedDispatcher().addCallback(editorcustomthumbnailcontroller2, EditorCustomThumbnailController.getActivityLauncher(editorcustomthumbnailcontroller2));
                EditorCustomThumbnailController editorcustomthumbnailcontroller3 = EditorCustomThumbnailController.this;
                editorcustomthumbnailcontroller3.sizeOptions = new CategoryProvider(editorcustomthumbnailcontroller3, true);
                EditorCustomThumbnailController editorcustomthumbnailcontroller4 = EditorCustomThumbnailController.this;
                editorcustomthumbnailcontroller4.ratioOptions = new ShapeCategories(editorcustomthumbnailcontroller4);
                RemoteConfigHelper remoteConfigHelper = RemoteConfigHelper.INSTANCE;
                remoteConfigHelper.logAnalyticsEvent(EditorCustomThumbnailController.this, "DMT_Editor_Open", "", "");
                EditorCustomThumbnailController editorcustomthumbnailcontroller5 = EditorCustomThumbnailController.this;
                editorcustomthumbnailcontroller5.preferences = PreferenceManager.getDefaultSharedPreferences(editorcustomthumbnailcontroller5.getApplicationContext());
                EditorCustomThumbnailController editorcustomthumbnailcontroller6 = EditorCustomThumbnailController.this;
                editorcustomthumbnailcontroller6.prefs = editorcustomthumbnailcontroller6.getSharedPreferences("MY_PREFS_NAME", 0);
                EditorCustomThumbnailController editorcustomthumbnailcontroller7 = EditorCustomThumbnailController.this;
                editorcustomthumbnailcontroller7.prefsEditor = editorcustomthumbnailcontroller7.getSharedPreferences("MY_PREFS_NAME", 0).edit();
                EditorCustomThumbnailController editorcustomthumbnailcontroller8 = EditorCustomThumbnailController.this;
                editorcustomthumbnailcontroller8.guidelineView = (GuidelineImageView) editorcustomthumbnailcontroller8.findViewById(ViewIds.guidelineImage);
                // Decode bitmaps at their stored pixel size, without density scaling.
                EditorCustomThumbnailController.this.decodeOptions.inScaled = false;
                EditorCustomThumbnailController editorcustomthumbnailcontroller9 = EditorCustomThumbnailController.this;
                // The static instance is set before views are wired and cleared again in
                // onDestroy.
                EditorCustomThumbnailController.instance = editorcustomthumbnailcontroller9;
                EditorCustomThumbnailController.setStickerContainer(editorcustomthumbnailcontroller9, (FrameLayout) editorcustomthumbnailcontroller9.findViewById(ViewIds.captureFrame));
                EditorCustomThumbnailController editorcustomthumbnailcontroller10 = EditorCustomThumbnailController.this;
                editorcustomthumbnailcontroller10.rootLayout = (ConstraintLayout) editorcustomthumbnailcontroller10.findViewById(ViewIds.rootLayout);
                EditorCustomThumbnailController editorcustomthumbnailcontroller11 = EditorCustomThumbnailController.this;
                editorcustomthumbnailcontroller11.showBannerAd(EditorCustomThumbnailController.getStickerContainer(editorcustomthumbnailcontroller11), Boolean.FALSE, null);
                // Non-premium users get the upgrade prompt. Setup continues either way.
                if (!((AppBaseClass) EditorCustomThumbnailController.this.getApplication()).getAppComponent().getPremiumManager().isPremium()) {
                    EditorCustomThumbnailController.this.showUpgradePrompt();
                }
                DisplayMetrics displayMetrics2 = new DisplayMetrics();
                EditorCustomThumbnailController.this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics2);
                EditorCustomThumbnailController.setupViews(EditorCustomThumbnailController.this);
                EditorCustomThumbnailController.this.findViewById(ViewIds.disabledButton).setEnabled(false);
                EditorCustomThumbnailController editorcustomthumbnailcontroller12 = EditorCustomThumbnailController.this;
                editorcustomthumbnailcontroller12.captureLayout = (RelativeLayout) editorcustomthumbnailcontroller12.findViewById(ViewIds.captureLayout);
                // Canvas size comes from the display metrics in pixels and must be set before
                // applyScreenSize reads it.
                EditorCustomThumbnailController.this.canvasWidth = displayMetrics2.widthPixels;
                EditorCustomThumbnailController.this.canvasHeight = displayMetrics2.heightPixels;
                EditorCustomThumbnailController.applyScreenSize(EditorCustomThumbnailController.this);
                // 8 is View.GONE, so the capture layout takes no space until shown.
                EditorCustomThumbnailController.this.captureLayout.setVisibility(8);
                EditorCustomThumbnailController editorcustomthumbnailcontroller13 = EditorCustomThumbnailController.this;
                editorcustomthumbnailcontroller13.maskFrameA = (MaskableFrameLayout) editorcustomthumbnailcontroller13.findViewById(ViewIds.maskFrameA);
                EditorCustomThumbnailController editorcustomthumbnailcontroller14 = EditorCustomThumbnailController.this;
                editorcustomthumbnailcontroller14.maskFrameB = (MaskableFrameLayout) editorcustomthumbnailcontroller14.findViewById(ViewIds.maskFrameB);
                EditorCustomThumbnailController.this.setupStickerLists();
                // The user-frame path takes ratio, profile and hex from the extras. It does not
                // read templateId and does not call loadProfile.
                if (EditorCustomThumbnailController.this.getIntent().getBooleanExtra("loadUserFrame", false)) {
                    Bundle extras = EditorCustomThumbnailController.this.getIntent().getExtras();
                    EditorCustomThumbnailController.this.aspectRatio = extras.getString("ratio");
                    EditorCustomThumbnailController.this.backgroundType = extras.getString("profile");
                    EditorCustomThumbnailController.this.colorValue = extras.getString("hex");
                    // Temp_Type only sets exportPath on this path. No template task runs here.
                    if (EditorCustomThumbnailController.this.getIntent().hasExtra("Temp_Type")) {
                        EditorCustomThumbnailController.exportPath = EditorCustomThumbnailController.this.getIntent().getExtras().getString("Temp_Type");
                    }
                    // Checks for Sticker_Type but passes the colorType extra as the color type.
                    if (EditorCustomThumbnailController.this.getIntent().hasExtra("Sticker_Type")) {
                        EditorCustomThumbnailController editorcustomthumbnailcontroller16 = EditorCustomThumbnailController.this;
                        editorcustomthumbnailcontroller16.colorType = editorcustomthumbnailcontroller16.getIntent().getExtras().getString("colorType");
                        EditorCustomThumbnailController editorcustomthumbnailcontroller17 = EditorCustomThumbnailController.this;
                        editorcustomthumbnailcontroller17.applyTemplate(editorcustomthumbnailcontroller17.getIntent().getExtras().getString("Sticker_Type"), EditorCustomThumbnailController.this.colorType, "");
                    }
                    if (EditorCustomThumbnailController.this.getIntent().hasExtra("backgroundName")) {
                        EditorCustomThumbnailController editorcustomthumbnailcontroller18 = EditorCustomThumbnailController.this;
                        // A pending reset first sets the opacity bar to full (255) and clears the
                        // flag, so it applies once.
                        if (editorcustomthumbnailcontroller18.resetAlphaPending) {
                            editorcustomthumbnailcontroller18.opacitySeekBar.setProgress(255);
                            EditorCustomThumbnailController.this.resetAlphaPending = false;
                        }
                        // A fully opaque background bar (255) is lowered to 127, about half. The
                        // same alpha is applied to backgroundImage so the bar and image agree. Any
                        // other value is kept.
                        if (EditorCustomThumbnailController.this.alphaSeekBar2.getProgress() == 255) {
                            EditorCustomThumbnailController.this.alphaSeekBar2.setProgress(127);
                            EditorCustomThumbnailController.this.backgroundImage.setImageAlpha(127);
                        }
                        EditorCustomThumbnailController editorcustomthumbnailcontroller19 = EditorCustomThumbnailController.this;
                        editorcustomthumbnailcontroller19.loadBackground(editorcustomthumbnailcontroller19.aspectRatio, EditorCustomThumbnailController.this.getIntent().getStringExtra("backgroundName"), EditorCustomThumbnailController.this.backgroundType, "nonCreated");
                    } else {
                        EditorCustomThumbnailController editorcustomthumbnailcontroller20 = EditorCustomThumbnailController.this;
                        // Without a backgroundName extra the default "shape_0" background is used.
                        editorcustomthumbnailcontroller20.loadBackground(editorcustomthumbnailcontroller20.aspectRatio, "shape_0", EditorCustomThumbnailController.this.backgroundType, "nonCreated");
                    }
                } else {
                    if (EditorCustomThumbnailController.this.getIntent().hasExtra("Temp_Type")) {
                        EditorCustomThumbnailController.exportPath = EditorCustomThumbnailController.this.getIntent().getExtras().getString("Temp_Type");
                        // templateId defaults to 0 and is passed to the task as a string; for
                        // example 12 becomes "12".
                        final int templateId = EditorCustomThumbnailController.this.getIntent().getIntExtra("templateId", 0);
                        // The template task starts 1700 ms after this point, counting from inside
                        // the already delayed setup.
                        EditorCustomThumbnailController.this.backgroundLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new TemplateLoadTask().execute(new String[]{"" + templateId});
                            }
                        }, 1700L);
                    }
                    // Temp_Type and Sticker_Type are checked independently, so both can run.
                    if (EditorCustomThumbnailController.this.getIntent().hasExtra("Sticker_Type")) {
                        AdLoadingIndicator.INSTANCE.showLoading(EditorCustomThumbnailController.this, "Downloading Logo...");
                        // A square "1:1" "shape_0" background is loaded at once. The sticker is
                        // applied 4000 ms later.
                        EditorCustomThumbnailController.this.loadBackground("1:1", "shape_0", "no", "nonCreated");
                        EditorCustomThumbnailController.this.backgroundLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EditorCustomThumbnailController editorcustomthumbnailcontroller21 = EditorCustomThumbnailController.this;
                                editorcustomthumbnailcontroller21.colorType = editorcustomthumbnailcontroller21.getIntent().getExtras().getString("colorType");
                                EditorCustomThumbnailController editorcustomthumbnailcontroller22 = EditorCustomThumbnailController.this;
                                editorcustomthumbnailcontroller22.applyTemplate(editorcustomthumbnailcontroller22.getIntent().getExtras().getString("Sticker_Type"), EditorCustomThumbnailController.this.colorType, "");
                            }
                        }, 4000L);
                    }
                    Bundle extras2 = EditorCustomThumbnailController.this.getIntent().getExtras();
                    // loadProfile runs only when the extras exist and hold a "profile" key.
                    if (extras2 != null && extras2.containsKey("profile")) {
                        EditorCustomThumbnailController.loadProfile(EditorCustomThumbnailController.this);
                    }
                }

                EditorCustomThumbnailController editorcustomthumbnailcontroller21 = EditorCustomThumbnailController.this;
                // Despite the name, this array holds hex color strings, the palette shared by all
                // four pickers. Color.parseColor throws IllegalArgumentException on a malformed
                // entry.
                editorcustomthumbnailcontroller21.fontNames = new String[]{"#ffffff", "#cccccc", "#999999", "#666666", "#333333", "#000000", "#ffee90", "#ffd700", "#daa520", "#b8860b", "#b8860b", "#ccff66", "#adff2f", "#00fa9a", "#00ff7f", "#00ff00", "#32cd32", "#3cb371", "#99cccc", "#66cccc", "#339999", "#669999", "#006666", "#336666", "#ffcccc", "#ff9999", "#ff6666", "#ff3333", "#ff0033", "#cc0033"};
                // One parsed color per entry, in the same order, so index j in iArr matches index
                // j in the array.
                int[] iArr = new int[editorcustomthumbnailcontroller21.fontNames.length];
                for (int j = 0; j < iArr.length; j++) {
                    iArr[j] = Color.parseColor(EditorCustomThumbnailController.this.fontNames[j]);
                }
                EditorCustomThumbnailController.getFillColorPicker(EditorCustomThumbnailController.this).setColors(iArr);
                EditorCustomThumbnailController.getStrokeColorPicker(EditorCustomThumbnailController.this).setColors(iArr);
                EditorCustomThumbnailController.getShadowColorPicker(EditorCustomThumbnailController.this).setColors(iArr);
                EditorCustomThumbnailController.getTextColorPicker(EditorCustomThumbnailController.this).setColors(iArr);
                // Fill and stroke start from the stored fillColor and stickerColor. Shadow starts
                // at entry 0 ("#ffffff") and text at entry 5 ("#000000").
                EditorCustomThumbnailController.getFillColorPicker(EditorCustomThumbnailController.this).setSelectedColor(EditorCustomThumbnailController.this.fillColor);
                EditorCustomThumbnailController.getStrokeColorPicker(EditorCustomThumbnailController.this).setSelectedColor(EditorCustomThumbnailController.this.stickerColor);
                EditorCustomThumbnailController.getShadowColorPicker(EditorCustomThumbnailController.this).setSelectedColor(iArr[0]);
                EditorCustomThumbnailController.getTextColorPicker(EditorCustomThumbnailController.this).setSelectedColor(iArr[5]);
                int color = EditorCustomThumbnailController.getFillColorPicker(EditorCustomThumbnailController.this).getColor();
                int color2 = EditorCustomThumbnailController.getStrokeColorPicker(EditorCustomThumbnailController.this).getColor();
                int color3 = EditorCustomThumbnailController.getShadowColorPicker(EditorCustomThumbnailController.this).getColor();
                int color4 = EditorCustomThumbnailController.getTextColorPicker(EditorCustomThumbnailController.this).getColor();
                // Fill and stroke both go through applyColor, so the stroke color is applied last.
                EditorCustomThumbnailController.this.applyColor(color);
                EditorCustomThumbnailController.this.applyColor(color2);
                EditorCustomThumbnailController.this.applyShadowColor(color3);
                EditorCustomThumbnailController.this.applyTextColor(color4);
                EditorCustomThumbnailController.syncColorPickers(EditorCustomThumbnailController.this);
                EditorCustomThumbnailController.this.initViews.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // -1 is 0xFFFFFFFF as an ARGB int, which is opaque white.
                        EditorCustomThumbnailController.this.applyColor(-1);
                    }
                });
                ColorChangeListener fillListener = new ColorChangeListener() {
                    @Override
                    public void onColorChanged(int colorInt) {
                        EditorCustomThumbnailController.this.applyColor(colorInt);
                    }
                };
                ColorChangeListener shadowListener = new ColorChangeListener() {
                    @Override
                    public void onColorChanged(int colorInt) {
                        EditorCustomThumbnailController.this.applyShadowColor(colorInt);
                    }
                };
                ColorChangeListener textListener = new ColorChangeListener() {
                    @Override
                    public void onColorChanged(int colorInt) {
                        EditorCustomThumbnailController.this.applyTextColor(colorInt);
                    }
                };
                EditorCustomThumbnailController.getFillColorPicker(EditorCustomThumbnailController.this).setOnColorChangedListener(fillListener);
                // The stroke picker shares fillListener, so a change on either picker goes through
                // applyColor.
                EditorCustomThumbnailController.getStrokeColorPicker(EditorCustomThumbnailController.this).setOnColorChangedListener(fillListener);
                EditorCustomThumbnailController.getShadowColorPicker(EditorCustomThumbnailController.this).setOnColorChangedListener(shadowListener);
                EditorCustomThumbnailController.getTextColorPicker(EditorCustomThumbnailController.this).setOnColorChangedListener(textListener);
                EditorCustomThumbnailController editorcustomthumbnailcontroller22 = EditorCustomThumbnailController.this;
                editorcustomthumbnailcontroller22.alignIcon = (ImageView) editorcustomthumbnailcontroller22.findViewById(ViewIds.alignIcon);
                EditorCustomThumbnailController.this.alignIcon.setOnClickListener(EditorCustomThumbnailController.this);
                EditorCustomThumbnailController editorcustomthumbnailcontroller23 = EditorCustomThumbnailController.this;
                editorcustomthumbnailcontroller23.optionScroll = (NestedScrollView) editorcustomthumbnailcontroller23.findViewById(ViewIds.optionScroll);
                ((ImageButton) EditorCustomThumbnailController.this.findViewById(ViewIds.moveLeft)).setOnTouchListener(new RepeatTouchListener(200, 100, EditorCustomThumbnailController.this.guidelineView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditorCustomThumbnailController.this.nudgeSelected("decX");
                    }
                }));
                ((ImageButton) EditorCustomThumbnailController.this.findViewById(ViewIds.moveRight)).setOnTouchListener(new RepeatTouchListener(200, 100, EditorCustomThumbnailController.this.guidelineView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditorCustomThumbnailController.this.nudgeSelected("incrX");
                    }
                }));
                ((ImageButton) EditorCustomThumbnailController.this.findViewById(ViewIds.moveUp)).setOnTouchListener(new RepeatTouchListener(200, 100, EditorCustomThumbnailController.this.guidelineView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditorCustomThumbnailController.this.nudgeSelected("decY");
                    }
                }));
                ((ImageButton) EditorCustomThumbnailController.this.findViewById(ViewIds.moveDown)).setOnTouchListener(new RepeatTouchListener(200, 100, EditorCustomThumbnailController.this.guidelineView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditorCustomThumbnailController.this.nudgeSelected("incrY");
                    }
                }));
                ((ImageButton) EditorCustomThumbnailController.this.findViewById(ViewIds.moveLeft2)).setOnTouchListener(new RepeatTouchListener(200, 100, EditorCustomThumbnailController.this.guidelineView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditorCustomThumbnailController.this.nudgeSelected("decX");
                    }
                }));
                ((ImageButton) EditorCustomThumbnailController.this.findViewById(ViewIds.moveRight2)).setOnTouchListener(new RepeatTouchListener(200, 100, EditorCustomThumbnailController.this.guidelineView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditorCustomThumbnailController.this.nudgeSelected("incrX");
                    }
                }));
                ((ImageButton) EditorCustomThumbnailController.this.findViewById(ViewIds.moveUp2)).setOnTouchListener(new RepeatTouchListener(200, 100, EditorCustomThumbnailController.this.guidelineView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditorCustomThumbnailController.this.nudgeSelected("decY");
                    }
                }));
                ((ImageButton) EditorCustomThumbnailController.this.findViewById(ViewIds.moveDown2)).setOnTouchListener(new RepeatTouchListener(200, 100, EditorCustomThumbnailController.this.guidelineView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditorCustomThumbnailController.this.nudgeSelected("incrY");
                    }
                }));
            }
        }, 700L);
    }

    /**
     * Teardown drops static and view references so a finished editor is not kept reachable through
     * the static fields.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Errors during cleanup, including OutOfMemoryError, are logged and swallowed. The cache
        // clear after the try still runs.
        try {
            AdLoadingIndicator.INSTANCE.dismissLoading();
            cropBitmap = null;
            previewBitmap2 = null;
            fontAdapter = null;

            backgroundLayout = null;
            captureLayout = null;
            layoutCropPanel = null;
            canvasLayout = null;
            colorOptionsPanel = null;
            editorLayout = null;
            bottomPanel2 = null;
            layoutFontPanel = null;
            stickerPanel = null;
            fontLayout = null;
            stickerLayout2 = null;
            fadeOutAnimation = null;
            fadeInAnimation = null;

            // previewBitmap is recycled before its reference is dropped, so its pixel memory is
            // released here.
            if (previewBitmap != null) {
                previewBitmap.recycle();
                previewBitmap = null;
            }
            if (previewBitmap2 != null) {
                previewBitmap2.recycle();
                previewBitmap2 = null;
            }

            progressSeekBar = null;
            alphaSeekBar = null;
            hueSeekBar2 = null;
            colorSeekBar = null;
            saturationSeekBar = null;
            heightSeekBar = null;
            radiusSeekBar = null;
            contrastSeekBar = null;
            hueSeekBar = null;
            blurSeekBar = null;
            angleSeekBar = null;
            brightnessSeekBar = null;
            bgAlphaSeekBar = null;
            glowSeekBar = null;

            bottomPanel3 = null;
            controlsLayout = null;
            backgroundIcon = null;
            backgroundImage = null;
            guidelineView = null;
            // Clearing the static instance stops other code from reaching a destroyed editor
            // through it.
            instance = null;
            editorTabStrip = null;
            pager = null;
            alignLayout = null;
            pendingView = null;
            fontNames = null;
            labelNames = null;
            optionScroll = null;
            pendingViews.clear();
            if (fontCache != null) {
                fontCache.clear();
            }
            cornerLayout = null;
            colorLayout = null;
            effectLayout = null;
            layoutFontStyles = null;
            bottomLayout = null;
            fontPanel2 = null;

            bottomContainer = null;
            innerLayout = null;
            alignPanel = null;
            colorOptions = null;
            imagePanel = null;
            fifthLayout = null;

            animationHelper = null;
            fontListAdapter = null;


            captureFrame = null;

            closeButton = null;
            backgroundLoader = null;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
        }
        // Runs outside the try, so the asset cache is cleared even when cleanup above throws.
        AssetLists.clearCache();
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        int action = event.getAction();
        // Only a drop (action 3) swaps views. Every other action returns true so this frame keeps
        // receiving events for the rest of the drag.
        if (action != 3) {
            return true;
        }
        // Preconditions: the drag's local state is a View that has a ViewGroup parent, and the
        // target is a MaskableFrameLayout with at least one child.
        View view = (View) event.getLocalState();
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        MaskableFrameLayout maskframelayout = (MaskableFrameLayout) v;
        // Dropping a view back onto its own frame changes nothing.
        if (viewGroup == maskframelayout) {
            return true;
        }
        // The dragged view must leave its old parent before it is added to the target. A view that
        // still has a parent cannot be added to another.
        viewGroup.removeView(view);
        // Read the target's current child before removeAllViews detaches it. It is then moved into
        // the dragged view's old parent, so the two views swap places.
        View childAt = maskframelayout.getChildAt(0);
        // Both rotations are read before any reset. Each view then takes the other's rotation, so
        // each slot keeps the angle it had.
        float rotation = view.getRotation();
        float rotation2 = childAt.getRotation();
        maskframelayout.removeAllViews();
        // Scale and translation go back to neutral so neither view carries offsets from its old
        // slot.
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        childAt.setScaleX(1.0f);
        childAt.setScaleY(1.0f);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        childAt.setTranslationX(0.0f);
        childAt.setTranslationY(0.0f);
        view.setRotation(rotation2);
        childAt.setRotation(rotation);
        // Each view gets its own params: wrap_content (-2) in both directions, centered with
        // gravity 17.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 17;
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-2, -2);
        layoutParams2.gravity = 17;
        view.setLayoutParams(layoutParams);
        childAt.setLayoutParams(layoutParams2);
        maskframelayout.addView(view);
        viewGroup.addView(childAt);
        return true;
    }

    /**
     * A drag on the other axis hides both red guides.
     */
    @Override
    public void onOtherXY(View view) {
        this.guidelineView.setRedGuides(false, false);
    }
}
