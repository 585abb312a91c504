package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import application.AppBaseClass;

import app.onboarding.BaseActivity;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.zalbemex.logo.create.design.Create.GuidelineImageView;
import com.zalbemex.logo.create.design.Create.MaskableFrameLayout;
import com.zalbemex.logo.create.design.Create.ThumbnailSavedDB;
import com.zalbemex.logo.create.design.utility.bottomsheets.BottomSheetHelper2;
import com.zalbemex.logo.create.design.utility.widgets.SwipeDisabledViewPager;
import com.astuetz.PagerSlidingTabStrip;
import com.google.android.material.card.MaterialCardView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.skydoves.powerspinner.PowerSpinnerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import linecolorpicker.LineColorPicker;

import adapters.AdjustPageFragment;
import adapters.ColorPageFragment;
import adapters.FontPageFragment;
import adapters.ShapePageFragment;
import adapters.SizePageFragment;

import app.imagefx.ResizableStickerView;

import q9.TextData;
import q9.TextStickerView;

import callbacks.BooleanCallback2;
import callbacks.EditorEvent;
import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;

import app.catalog.ColorListAdapter;
import app.catalog.GradientListAdapter;

import adapters.BackgroundAdapter;
import app.background2.StickerAdapter;

import app.savedstate.ThumbnailExporter;

// Editor screen for custom thumbnails.
public class EditorCustomThumbnailController extends BaseActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, View.OnDragListener, ResizableStickerView.ActionListener,
        TextStickerView.TemplateViewListener, OnCenterListener, OnColorListener, OnCropChangeListener {

    /**
     * Export sizing mode. Position 0, 1 and 2 of sizeModeGroup and alignGroup map to WIDTH, HEIGHT
     * and BOTH in that order.
     */
    public enum ExportMode {
        WIDTH,
        HEIGHT,
        BOTH
    }
    /**
     * These static fields belong to the class, not to one screen, so their values outlive the
     * activity that set them and are shared by every instance.
     */
    public static KProgressHUD progressHud;
    public static EditorCustomThumbnailController instance;
    public static Bitmap sourceBitmap;
    public static Bitmap resultBitmap;
    /**
     * Boxed Boolean, so unboxing it in a condition throws if it is ever set to null.
     */
    public static Boolean editMode = Boolean.FALSE;
    static String selectedPath = "";
    public static Bitmap croppedBitmap = null;
    ImageView iconUndo;
    LinearLayout layoutTextTools;
    RelativeLayout layoutFontPanel;
    SeekBar seekTextShadowRadius;
    ImageView iconAlignLeft;
    ImageView iconRedo;
    LinearLayout layoutStickerTools;
    RelativeLayout layoutColorPanel;
    SeekBar seekTextShadowX;
    ImageView iconAlignCenter;
    ImageView iconLayers;
    MaterialCardView cardText;
    RelativeLayout layoutShadowPanel;
    LinearLayout layoutTextMenu;
    ImageView iconAlignRight;
    ImageView iconPreview;
    MaterialCardView cardSticker;
    RelativeLayout layoutOpacityPanel;
    LinearLayout layoutTextStyle;
    ImageView iconBold;
    TextView textTitle;
    MaterialCardView cardImage;
    LinearLayout layoutBackgroundTools;
    LinearLayout layoutTextAlign;
    ImageView iconItalic;
    TextView textSubtitle;
    MaterialCardView cardBackground;
    FrameLayout layoutSidePanel;
    private LineColorPicker pickerTextColor;
    ColorListAdapter colorListAdapter;
    TextView textSizeLabel;
    LinearLayout layoutShapeTools;
    LinearLayout layoutCropTools;
    LinearLayout layoutStrokeTools;
    GradientListAdapter gradientListAdapter;
    TextView textOpacity;
    MaterialCardView cardShape;
    LinearLayout layoutFilterTools;
    LinearLayout layoutGlowTools;
    TextView textRotation;
    MaterialCardView cardCrop;
    LinearLayout layoutFlipTools;
    PagerSlidingTabStrip editorTabStrip;
    ThumbnailExporter thumbnailExporter;
    View dividerTop;
    LinearLayout layoutOpacityTools;
    LinearLayout layoutPositionTools;
    RelativeLayout layoutPager;
    View selectedView;
    View dividerBottom;
    MaterialCardView cardFlip;
    LinearLayout layoutRotateTools;
    int selectedTab;
    CountDownTimer countdownTimer;
    SegmentedButtonGroup formatGroup;
    MaterialCardView cardRotate;
    LinearLayout layoutSizePanel;
    ImageView iconBackgroundPreview;
    RelativeLayout layoutStrokePanel;
    HashMap fontMap;
    SegmentedButtonGroup qualityGroup;
    RelativeLayout layoutGlowPanel;
    RelativeLayout canvasLayout;
    SegmentedButtonGroup sizeModeGroup;
    LinearLayout layoutExportPanel;
    LinearLayout layoutCanvasTools;
    SegmentedButtonGroup alignGroup;
    NestedScrollView toolsScrollView;
    HorizontalScrollView scrollFonts;
    RelativeLayout layoutGradientPanel;
    HorizontalScrollView scrollColors;
    ConstraintLayout layoutEditText;
    HorizontalScrollView scrollPatterns;
    ProgressDialog progressDialog;
    FrameLayout previewContainer;
    LinearLayout layoutColorList;
    private FrameLayout stickerContainer;
    float rotationValue;
    MaterialCardView previewCard;
    ConstraintLayout layoutTopBar;
    LinearLayout layoutGradientList;
    SeekBar seekBrightness;
    int opacity;
    LinearLayout layoutFontTab;
    ConstraintLayout layoutBottomBar;
    LinearLayout layoutPatternList;
    SeekBar seekContrast;
    String fontName;
    LinearLayout layoutColorTab;
    LinearLayout layoutSaveOptions;
    SeekBar seekSaturation;
    int shadowColor;
    LinearLayout layoutShadowTab;
    LinearLayout layoutShareOptions;
    RecyclerView recyclerFonts;
    SeekBar seekHue;
    SharedPreferences.Editor prefsEditor;
    TextView textFontLabel;
    CardView cardSaveJpg;
    RecyclerView recyclerStickers;
    SeekBar seekBlur;
    File outputFile;
    TextView textColorLabel;
    CardView cardSavePng;
    GridView gridBackgrounds;
    SeekBar seekTextSize;
    View rootView;
    TextView textShadowLabel;
    CardView cardShare;
    ConstraintLayout layoutCropPanel;
    SeekBar seekTextOpacity;
    LinearLayout layoutLetterSpacing;
    LinearLayout layoutTextInput;
    ImageView iconUnderline;
    ConstraintLayout layoutProgress;
    SeekBar seekLetterSpacing;
    GuidelineImageView guidelineView;
    RelativeLayout layoutMaskPanel;
    ImageView iconStrikethrough;
    EditText nameEditText;
    ColorPageFragment colorPage;
    ImageView iconCapture;
    ImageView iconMaskPrev;
    ImageView iconCaps;
    StickerAdapter stickerAdapter;
    private SwipeDisabledViewPager pager;
    private LineColorPicker pickerShadowColor;
    ImageView iconMaskNext;
    TextView textBrightnessValue;
    public String imagePath;
    SizePageFragment sizePage;
    private LineColorPicker pickerStrokeColor;
    ImageView iconFlipHorizontal;
    TextView textContrastValue;
    ShapePageFragment shapePage;
    SeekBar seekStrokeWidth;
    ImageView iconFlipVertical;
    TextView textSaturationValue;
    FontPageFragment fontPage;
    ImageView iconClose;
    TextView textHueValue;
    PowerSpinnerView spinnerSize;
    AdjustPageFragment adjustPage;
    ImageView iconDone;
    public BackgroundAdapter backgroundAdapter;
    TextView textBlurValue;
    PowerSpinnerView spinnerRatio;
    ConstraintLayout layoutEditorRoot;
    LinearLayout layoutToolbar;
    ImageView iconDelete;
    RelativeLayout layoutGradient;
    TextView textTextSizeValue;
    TextView textRatio;
    TextView textHeader;
    LinearLayout layoutAdjust;
    ImageView iconDuplicate;
    GradientDrawable.Orientation gradientOrientation;
    TextView textOpacityValue;
    LinearLayout layoutAddText;
    LinearLayout layoutAddSticker;
    ImageView iconLock;
    int gradientAngle;
    TextView textSpacingValue;
    File outputImageFile;
    LinearLayout layoutAddImage;
    SeekBar seekOpacity;
    ImageView iconMoveUp;
    float textSpacing;
    ImageView iconShadow;
    LinearLayout layoutAddBackground;
    private Animation fadeInAnimation;
    private Bitmap previewBitmap;
    private LineColorPicker pickerBackgroundColor;
    ImageView iconGlow;
    LinearLayout layoutAddShape;
    private Animation fadeOutAnimation;
    ImageView iconMoveDown;
    MaskableFrameLayout maskFrameA;
    ImageView iconStroke;
    LinearLayout layoutRatio;
    ImageView iconSave;
    MaterialCardView cardSave;
    MaskableFrameLayout maskFrameB;
    ImageView iconGradient;
    MaterialCardView cardAddText;
    LinearLayout layoutSave;
    ImageView iconCenter;
    SharedPreferences prefs;
    ImageView iconPattern;
    private AlertDialog confirmDialog;
    ImageView iconHome;
    RelativeLayout layoutEditPanel;
    private int currentIndex;
    CardView cardColorPreview;
    ImageView iconMenu;
    RelativeLayout layoutMovePanel;
    RecyclerView recyclerColors;
    CardView cardGradientPreview;
    ImageButton menuButton;
    RelativeLayout layoutTextPanel;
    RecyclerView recyclerGradients;
    CardView cardPatternPreview;
    ImageView iconAddText;
    ImageButton fontToggle;
    HorizontalScrollView scrollTools;
    SharedPreferences settingsPrefs;
    TextView textSaveTitle;
    ImageView iconAddSticker;
    RelativeLayout layoutBanner;
    HorizontalScrollView scrollTextTools;
    LinearLayout layoutStickerList;
    TextView textQuality;
    ImageView iconAddImage;
    LinearLayout layoutImageTools;
    RelativeLayout layoutInputPanel;
    float shadowDx;
    TextView textFormat;
    ImageView closeEditorButton;
    String currentColor;
    ImageView guideOverlay;
    float shadowDy;
    TextView textSizeTitle;
    MaterialCardView cardAddSticker;
    ConstraintLayout layoutTextEditor;
    RelativeLayout layoutFlipPanel;
    SeekBar seekRotation;
    TextView textWidth;
    MaterialCardView cardAddImage;
    ConstraintLayout layoutStickerEditor;
    RelativeLayout layoutRotatePanel;
    SeekBar seekShadowOpacity;
    TextView textHeight;
    ImageView iconAddBackground;
    LinearLayout layoutBackgroundList;
    RelativeLayout layoutCropOverlay;
    SeekBar seekGlow;
    ImageView iconShape;
    /**
     * Extensions chosen by formatListener. The default matches formatGroup position 0, so a save
     * without touching the format group writes a JPEG.
     */
    String pngExtension = ".png";
    String jpgExtension = ".jpg";
    String defaultExtension = ".jpg";
    /**
     * Reads formatGroup.getPosition() rather than the callback argument. Position 0 selects
     * ".jpg", and every other position selects ".png".
     */
    SegmentedButtonGroup.b_2 formatListener = new SegmentedButtonGroup.b_2() {
        @Override
        public void a(int position) {
            if (formatGroup.getPosition() == 0) {
                defaultExtension = jpgExtension;
            } else
                defaultExtension = pngExtension;
        }
    };
    /**
     * Set to true once the unlock sheet reports a premium user. After that, the size options no
     * longer show the sheet again, even if isPurchased() still returns false.
     */
    boolean hasChanges = false;
    /**
     * Output text size chosen by qualityListener. Position 0 gives 60, 1 gives 75 and 2 gives 100.
     */
    int defaultTextSize = 60;
    private Boolean adsDisabled;
    SegmentedButtonGroup.b_2 qualityListener;
    Boolean canShare;
    ExportMode colorStateA;
    ExportMode colorStateB;
    SegmentedButtonGroup.b_2 segmentListener4;
    SegmentedButtonGroup.b_2 segmentListener2;
    Boolean hasPremium;
    String logTag;
    boolean showGuide;
    int exportCount;
    int textColorIndex;
    int backgroundColorIndex;
    String selectedCategory;
    ImageView[] tabIcons;
    LinearLayout[] tabLayouts;
    boolean isFirstLoad;
    int[] selectedColors;
    int selectedPosition;
    boolean showGrid;
    private boolean isEditingExisting;
    private File cameraFile;
    View pendingView;
    String fontPath;
    String backgroundPath;
    String stickerPath;
    float rotationAngle;
    private float textScale;
    String[] buttonTextIds;
    private String currentCaption;
    boolean isTabOneOpen;
    boolean isTabTwoOpen;
    private View[] toolViews;
    private View[] toolIndicators;
    String typedText;
    SeekBar activeSeekBar;
    BitmapFactory.Options bitmapOptions;
    String templateName;
    int stickerCount;
    String[] colorCodes;
    int colorIndex;
    String cropFlag;
    int shapeIndex;
    String aspectRatio;
    float exportSize;
    private int compressQuality;
    int textColor;
    int strokeWidth;
    String shapeName;
    boolean isShapeSelected;
    int backgroundAlpha;
    int backgroundColor;
    int textAlpha;
    int strokeColor;
    int baseImageSize;
    String backgroundType;
    int base64ImageValue;
    int glowColor;
    boolean isGradient;
    String alignment;
    String encodedImage;
    ArrayList stickerPaths;
    private float zoomScale;
    float aspectValue;
    boolean isSaved;
    boolean isPlaying;
    boolean hasSelection;
    private boolean suppressLoad;
    private boolean showAds;
    private int[] gradientColors;
    String colorType;
    int currentTab;
    boolean hideRequested;
    private final ActivityResultLauncher editLauncher;
    private final ActivityResultLauncher cropLauncher;
    private final ActivityResultLauncher backgroundLauncher;
    ActivityResultLauncher imagePickerLauncher;
    private final OnBackPressedCallback backPressedCallback;
    private boolean isExporting;
    Boolean isShareRequested;

    public EditorCustomThumbnailController() {
        Boolean off = Boolean.FALSE;
        adsDisabled = off;
        // Position 0 always applies 60. Positions 1 and 2 apply their size directly only when the
        // user has purchased or hasChanges is already true. Otherwise the size waits for the
        // unlock sheet's answer. Any other position leaves the size unchanged.
        qualityListener = new SegmentedButtonGroup.b_2() {
            @Override
            public void a(int position) {
                if (position == 0) {
                    defaultTextSize = 60;
                } else if (position == 1) {
                    // Casting getApplication() requires the application class to be AppBaseClass,
                    // or this throws ClassCastException.
                    if (!((AppBaseClass) getApplication()).getAppContainer().getBillingHelper().isPurchased() && !hasChanges) {
                        BottomSheetHelper2.BottomSheetHelperInstance.showUnlockSheet(EditorCustomThumbnailController.this, new BooleanCallback2() {
                            @Override
                            public void onResult(Boolean isPremiumUser) {
                                // isPremiumUser is a Boolean and is unboxed here, so a null result
                                // throws. A false result moves the group back to position 0 and
                                // leaves the size as it was.
                                if (isPremiumUser) {
                                    defaultTextSize = 75;
                                    hasChanges = true;
                                } else {
                                    qualityGroup.setPosition(0, true);
                                }
                            }
                        });
                    } else {
                        defaultTextSize = 75;
                    }
                } else if (position == 2) {
                    if (!((AppBaseClass) getApplication()).getAppContainer().getBillingHelper().isPurchased() && !hasChanges) {
                        BottomSheetHelper2.BottomSheetHelperInstance.showUnlockSheet(EditorCustomThumbnailController.this, new BooleanCallback2() {
                            @Override
                            public void onResult(Boolean isPremiumUser) {
                                if (isPremiumUser) {
                                    defaultTextSize = 100;
                                    hasChanges = true;
                                } else {
                                    qualityGroup.setPosition(0, true);
                                }
                            }
                        });
                    } else {
                        defaultTextSize = 100;
                    }
                }
            }
        };
        canShare = off;
        // Both sizing modes start at WIDTH, which matches position 0 of their groups.
        colorStateB = colorStateA = ExportMode.WIDTH;
        // Tracks sizeModeGroup by reading its current position. A position outside 0 to 2 keeps
        // the previous mode.
        segmentListener4 = new SegmentedButtonGroup.b_2() {
            @Override
            public void a(int position) {
                if (sizeModeGroup.getPosition() == 0) {
                    colorStateA = ExportMode.WIDTH;
                } else if (sizeModeGroup.getPosition() == 1) {
                    colorStateA = ExportMode.HEIGHT;
                } else if (sizeModeGroup.getPosition() == 2) {
                    colorStateA = ExportMode.BOTH;
                }
            }
        };
        // Same mapping as segmentListener4, but it reads alignGroup and writes colorStateB.
        segmentListener2 = new SegmentedButtonGroup.b_2() {
            @Override
            public void a(int position) {
                if (alignGroup.getPosition() == 0) {
                    colorStateB = ExportMode.WIDTH;
                } else if (alignGroup.getPosition() == 1) {
                    colorStateB = ExportMode.HEIGHT;
                } else if (alignGroup.getPosition() == 2) {
                    colorStateB = ExportMode.BOTH;
                }
            }
        };
        hasPremium = off;
        logTag = "PosterActivity";
        showGuide = true;
        exportCount = 80;
        textColorIndex = 0;
        backgroundColorIndex = 0;
        selectedCategory = "0";
        // Six tab slots. Indices used with these arrays must stay in the range 0 to 5.
        tabIcons = new ImageView[6];
        tabLayouts = new LinearLayout[6];
        isFirstLoad = true;
        selectedColors = null;
        selectedPosition = 0;
        showGrid = true;
        isEditingExisting = false;
        cameraFile = null;
        pendingView = null;
        fontPath = "";
        backgroundPath = "";
        stickerPath = "";
        rotationAngle = 0.0F;
        textScale = 1.0F;
        // Twenty-five ids, "btxt0" through "btxt24", in index order.
        buttonTextIds = new String[]{"btxt0", "btxt1", "btxt2", "btxt3", "btxt4", "btxt5", "btxt6", "btxt7", "btxt8", "btxt9",
                "btxt10", "btxt11", "btxt12", "btxt13", "btxt14", "btxt15", "btxt16", "btxt17", "btxt18", "btxt19",
                "btxt20", "btxt21", "btxt22", "btxt23", "btxt24"};
        currentCaption = "";
        isTabOneOpen = true;
        isTabTwoOpen = true;
        // Eight tool slots and eight indicator slots. The two arrays share an index range of 0 to
        // 7.
        toolViews = new View[8];
        toolIndicators = new View[8];
        typedText = "";
        activeSeekBar = null;
        bitmapOptions = new BitmapFactory.Options();
        templateName = "";
        stickerCount = 0;
        // Thirty color strings for Color.parseColor. "#b8860b" appears at both index 9 and index
        // 10, so those two indices give the same color.
        colorCodes = new String[]{"#ffffff", "#cccccc", "#999999", "#666666", "#333333", "#000000", "#ffee90", "#ffd700",
                "#daa520", "#b8860b", "#b8860b", "#ccff66", "#adff2f", "#00fa9a", "#00ff7f", "#00ff00", "#32cd32",
                "#3cb371", "#99cccc", "#66cccc", "#339999", "#669999", "#006666", "#336666", "#ffcccc", "#ff9999",
                "#ff6666", "#ff3333", "#ff0033", "#cc0033"};
        colorIndex = 0;
        cropFlag = "no";
        shapeIndex = 0;
        aspectRatio = "1:1";
        exportSize = 512.0F;
        compressQuality = 90;
        textColor = Color.parseColor("#000000");
        strokeWidth = 0;
        shapeName = "shape_0";
        isShapeSelected = false;
        backgroundAlpha = 0;
        backgroundColor = Color.parseColor("#ffffff");
        textAlpha = 100;
        strokeColor = Color.parseColor("#000000");
        baseImageSize = 640;
        backgroundType = "";
        base64ImageValue = -1;
        glowColor = Color.parseColor("#ffffff");
        isGradient = false;
        alignment = "C";
        encodedImage = "";
        stickerPaths = new ArrayList<>();
        zoomScale = 1.0F;
        aspectValue = -1.0F;
        isSaved = false;
        isPlaying = false;
        hasSelection = false;
        suppressLoad = true;
        showAds = true;
        // Twelve gradient colors. "#FF3434" appears at both index 0 and index 8.
        gradientColors = new int[]{Color.parseColor("#FF3434"), Color.parseColor("#FB8804"), Color.parseColor("#FFE946"),
                Color.parseColor("#8DFF50"), Color.parseColor("#4CB5D2"), Color.parseColor("#0383A6"),
                Color.parseColor("#006FEE"), Color.parseColor("#8930E8"), Color.parseColor("#FF3434"),
                Color.parseColor("#932FA3"), Color.parseColor("#7B5454"), Color.parseColor("#414141")};
        colorType = "colored";
        currentTab = 0;
        hideRequested = true;
        // The launchers are registered while the activity is being constructed. AndroidX requires
        // registerForActivityResult to run before the activity reaches STARTED, so moving these
        // calls into a click handler would throw. The lambdas only pass the result on to static
        // handlers along with this instance.
        editLauncher = registerForActivityResult(new e.g_2(), result -> onEditResult(this, (ActivityResult) result));
        cropLauncher = registerForActivityResult(new e.g_2(), result -> onCropResult(this, (ActivityResult) result));
        backgroundLauncher = registerForActivityResult(new e.g_2(), result -> onBackgroundResult(this, (ActivityResult) result));
        imagePickerLauncher = registerForActivityResult(new e.d_2(), result -> onImagePicked(this, (Uri) result));
        // Back press closes the topmost open panel before leaving the editor.
        backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Hiding the guide overlay does not end the back press. The same press still goes
                // on to close the next panel, or to show the exit dialog.
                if (guideOverlay.getVisibility() == View.VISIBLE) {
                    guideOverlay.setVisibility(View.GONE);
                }
                // When the input panel is showing without its text-input area, back shows the exit
                // dialog and leaves the panel open.
                if (layoutInputPanel.getVisibility() == View.VISIBLE) {
                    if (layoutTextInput.getVisibility() == View.VISIBLE) {
                        hideSoftKeyboard();
                        resetBottomTools();
                        layoutInputPanel.startAnimation(getSlideOutAnimation(EditorCustomThumbnailController.this));
                        layoutInputPanel.setVisibility(View.GONE);
                        return;
                    }
                    showExitDialog();
                } else if (layoutTextPanel.getVisibility() == View.VISIBLE) {
                    // Same rule as the input panel: the panel closes only while its text menu is
                    // visible, and otherwise the exit dialog appears.
                    if (layoutTextMenu.getVisibility() == View.VISIBLE) {
                        hideSoftKeyboard();
                        resetBottomTools();
                        layoutTextPanel.startAnimation(getSlideOutAnimation(EditorCustomThumbnailController.this));
                        layoutTextPanel.setVisibility(View.GONE);
                        return;
                    }
                    showExitDialog();
                } else if (layoutEditText.getVisibility() == View.VISIBLE) {
                    // Closing the text editor brings back the menu icon and the save card, which
                    // were hidden while the editor was open.
                    layoutEditText.setVisibility(View.GONE);
                    restoreEditorControls(EditorCustomThumbnailController.this);
                    iconMenu.setVisibility(View.VISIBLE);
                    cardSave.setVisibility(View.VISIBLE);
                } else if (layoutSizePanel.getVisibility() == View.VISIBLE) {
                    layoutSizePanel.startAnimation(getSlideOutAnimation(EditorCustomThumbnailController.this));
                    layoutSizePanel.setVisibility(View.GONE);
                } else if (layoutExportPanel.getVisibility() == View.VISIBLE) {
                    layoutExportPanel.startAnimation(getSlideOutAnimation(EditorCustomThumbnailController.this));
                    layoutExportPanel.setVisibility(View.GONE);
                } else {
                    View sidePanel = layoutSidePanel;
                    // A null side panel means the panel branches cannot run, so back falls
                    // straight through to the exit dialog.
                    if (sidePanel == null) {
                        showExitDialog();
                    } else if (sidePanel.getVisibility() == View.VISIBLE) {
                        // The panel slides right by its own right edge over 200 ms. It is set to
                        // GONE only after the same 200 ms delay, so hiding it early would cut the
                        // animation short. The menu icon comes back at that same moment.
                        layoutSidePanel.animate()
                                .translationX(layoutSidePanel.getRight()).setDuration(200L)
                                .setInterpolator(new AccelerateInterpolator()).start();
                        // The Handler is bound to the looper of the calling thread, which is the
                        // main thread during back handling, so the view changes run on the UI
                        // thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layoutSidePanel.setVisibility(View.GONE);
                                iconMenu.setVisibility(View.VISIBLE);
                            }
                        }, 200L);
                    } else if (layoutEditorRoot.getVisibility() == View.VISIBLE) {
                        // A visible editor root is closed by simulating a click on its close
                        // button. Nothing happens if that button is null.
                        View closeButton = closeEditorButton;
                        if (closeButton != null) {
                            closeButton.performClick();
                        }
                    } else {
                        showExitDialog();
                    }
                }
            }
        };
        isExporting = false;
        isShareRequested = off;
    }

    static void accessApplySelection(EditorCustomThumbnailController controller, String first, String second) {
        controller.applySelection(first, second);
    }

    /**
     * Removing the child views as well as hiding the card means the next preview starts with an
     * empty container.
     */
    private void closePreviewCard() {
        previewCard.setVisibility(View.GONE);
        previewContainer.removeAllViews();
    }

    static void accessHandleToolEvent(EditorCustomThumbnailController controller, EditorEvent event) {
        controller.handleToolEvent(event);
    }

    static void accessUpdateEditorState(EditorCustomThumbnailController controller) {
        controller.updateEditorState();
    }

    // Stores every layer of the canvas: text layers directly, all others through saveStickerInfo.
    private void saveLayers(long thumbnailId, ThumbnailSavedDB db) {
        int childCount = canvasLayout.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = canvasLayout.getChildAt(index);
            if (child instanceof TextStickerView) {
                TextData textInfo = ((TextStickerView) child).getTextInfo();
                // The id is narrowed from long to int to fit TextData.
                textInfo.setThumbnailId((int) thumbnailId);
                textInfo.setOrder(index);
                textInfo.setType("TEXT");
                db.insertTextInfo(textInfo);
            } else {
                // Every child that is not a TextStickerView goes through saveStickerInfo. It gets
                // the same index, so text and sticker rows share a single order sequence.
                saveStickerInfo(thumbnailId, index, 9072, db);
            }
        }
    }

    static void accessRefreshPanels(EditorCustomThumbnailController controller) {
        controller.refreshPanels();
    }

    static void accessApplyBackgroundChange(EditorCustomThumbnailController controller) {
        controller.applyBackgroundChange();
    }

    static void accessApplyStickerChange(EditorCustomThumbnailController controller) {
        controller.applyStickerChange();
    }

    /**
     * The HUD is kept in a static field, so the most recently created activity replaces the shared
     * instance. It shows an indeterminate spinner labelled "Loading".
     */
    private void initProgressHud() {
        progressHud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).m("Loading")
                .k(false).l(0.5F);
    }

    static void accessApplyTextChange(EditorCustomThumbnailController controller) {
        controller.applyTextChange();
    }

    static void accessUpdateLayers(EditorCustomThumbnailController controller) {
        controller.updateLayers();
    }
}
