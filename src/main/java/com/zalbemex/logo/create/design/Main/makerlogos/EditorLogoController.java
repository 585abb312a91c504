package com.zalbemex.logo.create.design.Main.makerlogos;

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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import adapters.BackgroundAdapter;
import adapters.FontAdapter;
import adapters.MaskAdapter;
import adapters.PaletteAdapter;
import adapters.StickerPagerAdapter;

import application.AppBaseClass;

import app.onboarding.BaseActivity;

import callbacks.BooleanCallback2;
import callbacks.ImageCallback;
import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;

import app.catalog.CategoryProvider;
import app.catalog.ShapeCategories;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.zalbemex.logo.create.design.Create.GuidelineImageView;
import com.zalbemex.logo.create.design.Create.MaskableFrameLayout;
import com.zalbemex.logo.create.design.utility.bottomsheets.PremiumSheets;
import com.zalbemex.logo.create.design.utility.widgets.SwipeDisabledViewPager;
import com.astuetz.PagerSlidingTabStrip;
import com.google.android.material.card.MaterialCardView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.skydoves.powerspinner.PowerSpinnerView;

import contract.PickContent;
import contract.StartForResult;

import app.savedstate.PermissionHelper;
import app.savedstate.RemoteConfigHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import launcher.ActivityLauncher;

import linecolorpicker.LineColorPicker;

import app.imagefx.ResizableStickerView;

import textsticker.TextStickerView;

import views.ImageBorderView;
import views.TemplateView;

/**
 * Editor screen for a logo: it holds every panel, slider and picker of the editor and receives
 * their callbacks through the listener interfaces it implements. Several fields are static, so
 * they outlive any one screen and are shared with other classes through the class itself.
 */
public class EditorLogoController extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        View.OnDragListener, ResizableStickerView.ActionListener, TextStickerView.TemplateViewListener, OnCenterListener,
        OnColorListener, OnCropChangeListener {

    public enum Axis {
        WIDTH,
        HEIGHT,
        BOTH
    }
    /**
     * Static HUD shared by the whole class; createLoadingHud replaces it each time it runs, so the
     * most recent editor screen owns it.
     */
    public static KProgressHUD progressHud;
    /**
     * Static handle to an editor screen; it is declared here and assigned elsewhere, so readers
     * must allow for null or for a screen that has already closed.
     */
    public static EditorLogoController instance;
    public static Bitmap sharedBitmap;
    public static Bitmap cageImageBitmap;
    public static Boolean isSharing = Boolean.FALSE;
    /**
     * Starts as an empty string rather than null, so string calls on it do not throw before a
     * value is set.
     */
    static String encodedBitmap = "";
    public static Bitmap pendingBitmap = null;
    ImageView backIcon;
    MaterialCardView hdButton;
    RelativeLayout backdropLayout;
    SeekBar angleSeekBar;
    ImageView tabImageA;
    ImageView colorIconOne;
    MaterialCardView stdButton;
    RelativeLayout editorRootContainer;
    LinearLayout bottomPanel;
    ImageView tabImageB;
    ImageView iconTab2;
    MaterialCardView jpgButton;
    RelativeLayout colorPanel;
    LinearLayout backgroundToolsPanel;
    ImageView tabImageC;
    ImageView backgroundTabIcon;
    MaterialCardView pngButton;
    LinearLayout sliderRow;
    LinearLayout slideUpToolPanel;
    ImageView tabImageD;
    TextView titleText;
    LinearLayout cornerRadiusOptionsBar;
    FrameLayout canvasFrame;
    private LineColorPicker shadowColorPicker;
    ImageView tabImageE;
    TextView counterText;
    MaterialCardView cloudSaveButton;
    LinearLayout colorRowLayout;
    LinearLayout bottomToolsLayout;
    ShapeCategories shapeCategories;
    TextView shadowToggle;
    MaterialCardView enhanceButton;
    LinearLayout firstOptionRow;
    LinearLayout effectPanel;
    CategoryProvider categoryProvider;
    TextView italicToggle;
    LinearLayout alignPanel;
    LinearLayout fontPanel;
    PagerSlidingTabStrip tabLayout;
    PermissionHelper permissionHelper;
    TextView underlineToggle;
    MaterialCardView cardOptionF;
    LinearLayout applyButton;
    RelativeLayout containerLayout;
    View settingButton;
    View templateHandle;
    MaterialCardView cardOptionG;
    LinearLayout bottomPanel2;
    int exportHeight;
    CountDownTimer autoSaveTimer;
    View rightBottomPanel;
    LinearLayout gradientBar;
    ImageView previewImage;
    SegmentedButtonGroup leftSegmentGroup;
    RelativeLayout overlayLayout;
    HashMap cacheMap;
    SegmentedButtonGroup alignButtonGroup;
    RelativeLayout backgroundSelectionPanel;
    RelativeLayout reorderPanel;
    SegmentedButtonGroup modeButtonGroup;
    SegmentedButtonGroup fitGroup;
    LinearLayout editToolsBar;
    LinearLayout decreaseButton;
    NestedScrollView settingsScroll;
    HorizontalScrollView marqueeRecycler;
    RelativeLayout adjustToolsPanel;
    HorizontalScrollView colorScroll;
    ProgressDialog progressDialog;
    ConstraintLayout overlayPanel;
    HorizontalScrollView fontScroll;
    private FrameLayout stickerContainer;
    float aspectValue;
    FrameLayout logoFrame;
    LinearLayout increaseButton;
    SeekBar borderThicknessSeekBar;
    int canvasWidth;
    MaterialCardView cardOptionI;
    LinearLayout resetButton;
    SeekBar fontSizeSeekBar;
    String savedPath;
    LinearLayout symbolSegment;
    ConstraintLayout exportLayout;
    LinearLayout stickerSegment;
    SeekBar rotationSeek;
    int canvasHeight;
    LinearLayout bottomPanel3;
    ConstraintLayout resizeLayout;
    SeekBar letterSpacingSeek;
    SharedPreferences.Editor prefsEditor;
    LinearLayout shadowColorLayout;
    LinearLayout textColorLayout;
    RecyclerView colorRecyclerView;
    SeekBar strokeWidthSeek;
    File outputFile;
    TextView boldToggle;
    LinearLayout okButton;
    RecyclerView imageRecyclerView;
    SeekBar shadowRadiusSeek;
    View viewPagerContainer;
    TextView labelText;
    CardView cardOptionB;
    GridView emojiGrid;
    SeekBar shadowOffsetSeek;
    LinearLayout saveButton;
    TextView captionText;
    CardView cardOptionC;
    ConstraintLayout stickerLayout;
    SeekBar bgScaleSeekBar;
    GuidelineImageView mosaicLogoImageView;
    LinearLayout bottomBar2;
    CardView cardOptionD;
    ConstraintLayout textLayout;
    MaskAdapter maskAdapter;
    ImageView alignLeftIcon;
    RelativeLayout stickerPanel;
    ImageView tabImageF;
    EditText textInput;
    private SwipeDisabledViewPager viewPager;
    private LineColorPicker borderColorPicker;
    ImageView alignCenterIcon;
    ImageView gridTabIcon;
    TemplateView currentTemplateView;
    StickerPagerAdapter stickerPagerAdapter;
    private LineColorPicker bgColorPicker;
    ImageView alignRightIcon;
    ImageView borderTabIcon;
    public String pendingShareTarget;
    BackgroundAdapter backgroundAdapter;
    SeekBar opacitySeekBar;
    ImageView flipIcon;
    TextView blurText;
    FontAdapter fontAdapter;
    String exportFolder;
    ImageView circleShapeIcon;
    TextView caseLabel;
    PaletteAdapter paletteAdapter;
    ImageView squareShapeIcon;
    TextView decorButton;
    PowerSpinnerView fontSpinner;
    LinearLayout tabLayoutA;
    ImageView starShapeIcon;
    public ImageBorderView currentImageBorderView;
    TextView featureButton;
    PowerSpinnerView sizeSpinner;
    LinearLayout tabLayoutB;
    ImageView replaceBorderIcon;
    RelativeLayout textInputPanel;
    TextView sizeLabel;
    TextView qualityLabel;
    ConstraintLayout rootLayout;
    LinearLayout tabLayoutC;
    ImageView tileIcon;
    GradientDrawable.Orientation gradientOrientation;
    TextView ratioLabel;
    File savedFile;
    TextView headerText;
    SeekBar blurSeekBar;
    ImageView fillIcon;
    int selectedColor;
    TextView widthLabel;
    LinearLayout tabLayoutD;
    private Animation showAnimation;
    ImageView clearBorderIcon;
    float scaleFactor;
    TextView heightLabel;
    LinearLayout tabLayoutE;
    private Animation hideAnimation;
    private Bitmap sourceBitmap;
    private LineColorPicker textColorPicker;
    ImageView zoomTabIcon;
    LinearLayout tabLayoutF;
    ImageView shadowTabIcon;
    ImageView decreaseIcon;
    MaskableFrameLayout templateFrame;
    ImageView presetTabIcon;
    LinearLayout exportPanel;
    LinearLayout bannerLayout;
    MaterialCardView adCard;
    MaskableFrameLayout maskFrame;
    ImageView imageTabIcon;
    private AlertDialog confirmDialog;
    LinearLayout jpgSubButton;
    ImageView increaseIcon;
    ImageView activeStickerImageView;
    SharedPreferences prefs;
    ImageView spacingIconOne;
    MaterialCardView fontCard;
    ImageView addImageButton;
    RelativeLayout textStylePanel;
    private int textAlpha;
    ImageView spacingIconTwo;
    ImageButton backButton;
    RelativeLayout alignmentPanel;
    RecyclerView imageCategoryRecyclerView;
    CardView cardOptionE;
    ImageButton shareButton;
    RelativeLayout imagePanel;
    RecyclerView editRecycler;
    CardView cardOptionH;
    RelativeLayout spacingPanel;
    HorizontalScrollView shapeScroll;
    SharedPreferences settingsPrefs;
    CardView previewCard;
    ImageView logoSubButton;
    LinearLayout pngSubButton;
    HorizontalScrollView toolScroll;
    LinearLayout tabLayoutFont;
    TextView opacityLabel;
    ImageView undoIcon;
    String fontPath;
    RelativeLayout colorOptionsPanel;
    float translationX;
    TextView spacingLabel;
    ImageView redoIcon;
    ConstraintLayout toolsLayout;
    ImageView closeSubpanelIcon;
    float translationY;
    TextView angleLabel;
    ImageView closeIcon2;
    ConstraintLayout editorLayout;
    RelativeLayout stickerCanvas;
    SeekBar textSizeSeekBar;
    TextView radiusLabel;
    MaterialCardView modeButton;
    LinearLayout tabLayoutBg;
    RelativeLayout imageViewContainer;
    SeekBar lineSpacingSeekBar;
    TextView offsetLabel;
    MaterialCardView activeFormatCard;
    LinearLayout tabLayoutCrop;
    RelativeLayout canvasContainer;
    SeekBar cornerRadiusSeekBar;
    TextView thicknessLabel;
    ImageView doneIcon;
    LinearLayout turningButton;
    RelativeLayout holderLayout;
    SeekBar borderWidthSeekBar;
    ImageView lockIcon;
    String pngExtension = ".png";
    String jpgExtension = ".jpg";
    /**
     * Starts equal to jpgExtension, so an export before any format choice is written as JPG. It
     * must always hold either pngExtension or jpgExtension.
     */
    String currentExtension = ".jpg";
    // Switches the export file extension between JPG and PNG
    SegmentedButtonGroup.b_2 ratioListener = new SegmentedButtonGroup.b_2() {
        @Override
        public void a(int position) {
            // Reads the group's current position instead of the position argument. Position 0
            // selects JPG and every other position selects PNG, so a third segment would also give
            // PNG.
            if (EditorLogoController.this.leftSegmentGroup.getPosition() == 0) {
                EditorLogoController controller = EditorLogoController.this;
                controller.currentExtension = controller.jpgExtension;
            } else {
                EditorLogoController controller = EditorLogoController.this;
                controller.currentExtension = controller.pngExtension;
            }
        }
    };
    /**
     * Boxed Boolean set to FALSE in the constructor. Until then it is null, and unboxing it would
     * throw.
     */
    private Boolean isInitialized;
    SegmentedButtonGroup.b_2 listener;
    Boolean showIntro;
    Axis dimensionMode;
    Axis alignMode;
    SegmentedButtonGroup.b_2 alignListener;
    SegmentedButtonGroup.b_2 fitListener;
    Boolean showPremium;
    String logTag;
    boolean autoSaveEnabled;
    int jpegQuality;
    int loadedCount;
    int pendingCount;
    String selectedItemId;
    ImageView[] toolIcons;
    LinearLayout[] tabLayouts;
    boolean isSnapEnabled;
    int[] colorArray;
    int colorArrayIndex;
    boolean isGridEnabled;
    private boolean isDrawing;
    private final File cacheFile;
    View activePanel;
    String fontName;
    String shapeName;
    String colorHex;
    float letterSpacing;
    private float baseRotation;
    String[] buttonTextIds;
    private String filePath;
    boolean canUndo;
    boolean canRedo;
    /**
     * Both handle arrays hold eight slots each, and every slot stays null until a view is stored
     * in it.
     */
    private final View[] leftHandles;
    private final View[] rightHandles;
    String imagePath;
    SeekBar progressSeekBar;
    BitmapFactory.Options decodeOptions;
    String currentText;
    int iconIndex;
    String[] colorPalette;
    int paletteIndex;
    String fillType;
    int gradientRadius;
    String aspectRatio;
    float canvasSize;
    WorkerTask workerTask;
    private int gradientAngle;
    int shadowColor;
    int shapeIndex;
    String shapeKey;
    boolean isShadow;
    int shadowRadius;
    int stickerColor;
    int alphaPercent;
    int outlineColor;
    int exportWidth;
    String fontFileName;
    int selectedPosition;
    int textColor;
    boolean isBold;
    String alignment;
    String imageName;
    ArrayList fileList;
    private float currentScale;
    float lastRatio;
    boolean isRatio;
    boolean isCropRatioPager;
    private boolean allLoaded;
    private boolean isFirstLoad;
    private final int[] accentColors;
    String categoryName;
    int selectedTab;
    private final ActivityLauncher galleryLauncher;
    private final ActivityLauncher cameraLauncher;
    private final ActivityLauncher cropLauncher;
    ActivityLauncher documentLauncher;
    private final OnBackPressedCallback backCallback;
    private boolean isBusy;
    Boolean isShow;

    /**
     * The constructor only sets default values and registers callbacks. Views are not bound here,
     * so the listeners and the back handler below must not run before the layout fields are set.
     */
    public EditorLogoController() {
        Boolean disabled = Boolean.FALSE;
        isInitialized = disabled;
        // Canvas size picker. Position 0 gives 512, position 1 gives 1024 and position 2 gives
        // 2048. Any other position leaves the current size unchanged.
        listener = new SegmentedButtonGroup.b_2() {
            @Override
            public void a(int position) {
                if (position == 0) {
                    EditorLogoController.this.canvasSize = 512.0F;
                } else if (position == 1) {
                    // HD sizes need a purchase or an earlier premium answer
                    if (!((AppBaseClass) EditorLogoController.this.getApplication()).getAppContainer().getBilling().isPurchased()
                            && !EditorLogoController.getPremiumAnswer(EditorLogoController.this)) {
                        // If the premium sheet returns a negative answer, the group is moved back
                        // to position 0. This keeps the visible segment in line with canvasSize,
                        // which stays at its previous value. The reset may run this listener again
                        // with position 0, and that path sets 512 without any gate.
                        PremiumSheets.shared.showPremiumGate(EditorLogoController.this, new BooleanCallback2() {
                            @Override
                            public void onResult(Boolean isFull) {
                                // The answer is saved before it is read back, so later HD choices
                                // skip the sheet once a positive answer has been stored.
                                EditorLogoController.setPremiumAnswer(EditorLogoController.this, isFull);
                                if (EditorLogoController.getPremiumAnswer(EditorLogoController.this)) {
                                    EditorLogoController controller = EditorLogoController.this;
                                    controller.canvasSize = 1024.0F;
                                    RemoteConfigHelper.instance.logAnalyticsEvent(controller, "DM_Hd_Size_Selected", "", "");
                                } else {
                                    EditorLogoController.this.modeButtonGroup.o(0, true);
                                }
                            }
                        });
                    } else {
                        EditorLogoController.this.canvasSize = 1024.0F;
                    }
                } else if (position == 2) {
                    // Uses the same gate as position 1, but a positive answer sets 2048. Both
                    // paths log the same analytics event name.
                    if (!((AppBaseClass) EditorLogoController.this.getApplication()).getAppContainer().getBilling().isPurchased()
                            && !EditorLogoController.getPremiumAnswer(EditorLogoController.this)) {
                        PremiumSheets.shared.showPremiumGate(EditorLogoController.this, new BooleanCallback2() {
                            @Override
                            public void onResult(Boolean isFull) {
                                EditorLogoController.setPremiumAnswer(EditorLogoController.this, isFull);
                                if (EditorLogoController.getPremiumAnswer(EditorLogoController.this)) {
                                    EditorLogoController controller = EditorLogoController.this;
                                    controller.canvasSize = 2048.0F;
                                    RemoteConfigHelper.instance.logAnalyticsEvent(controller, "DM_Hd_Size_Selected", "", "");
                                } else {
                                    EditorLogoController.this.modeButtonGroup.o(0, true);
                                }
                            }
                        });
                    } else {
                        EditorLogoController.this.canvasSize = 2048.0F;
                    }
                }
            }
        };
        showIntro = disabled;
        // Both modes start as WIDTH, and the two segment groups below are initialized to match
        // that.
        alignMode = dimensionMode = Axis.WIDTH;
        alignListener = new SegmentedButtonGroup.b_2() {
            @Override
            public void a(int position) {
                // Each group is mapped to a separate field: alignButtonGroup sets dimensionMode,
                // and fitListener below sets alignMode. A position outside 0 to 2 leaves the mode
                // unchanged.
                if (EditorLogoController.this.alignButtonGroup.getPosition() == 0) {
                    EditorLogoController.this.dimensionMode = Axis.WIDTH;
                } else if (EditorLogoController.this.alignButtonGroup.getPosition() == 1) {
                    EditorLogoController.this.dimensionMode = Axis.HEIGHT;
                } else if (EditorLogoController.this.alignButtonGroup.getPosition() == 2) {
                    EditorLogoController.this.dimensionMode = Axis.BOTH;
                }
            }
        };
        fitListener = new SegmentedButtonGroup.b_2() {
            @Override
            public void a(int position) {
                if (EditorLogoController.this.fitGroup.getPosition() == 0) {
                    EditorLogoController.this.alignMode = Axis.WIDTH;
                } else if (EditorLogoController.this.fitGroup.getPosition() == 1) {
                    EditorLogoController.this.alignMode = Axis.HEIGHT;
                } else if (EditorLogoController.this.fitGroup.getPosition() == 2) {
                    EditorLogoController.this.alignMode = Axis.BOTH;
                }
            }
        };
        showPremium = disabled;
        logTag = "PosterActivity";
        autoSaveEnabled = true;
        // The default JPEG quality is 80 on the 0 to 100 scale that Bitmap.compress uses.
        jpegQuality = 80;
        loadedCount = 0;
        pendingCount = 0;
        selectedItemId = "0";
        // Six tool icons and six tab layouts, so indexes must stay in the range 0 to 5.
        toolIcons = new ImageView[6];
        tabLayouts = new LinearLayout[6];
        isSnapEnabled = true;
        colorArray = null;
        colorArrayIndex = 0;
        isGridEnabled = true;
        isDrawing = false;
        cacheFile = null;
        activePanel = null;
        fontName = "";
        shapeName = "";
        colorHex = "";
        letterSpacing = 0.0F;
        baseRotation = 1.0F;
        // Twenty-five resource names, btxt0 through btxt24, in index order. Code that builds them
        // from an index must stay below 25.
        buttonTextIds = new String[]{"btxt0", "btxt1", "btxt2", "btxt3", "btxt4", "btxt5", "btxt6", "btxt7", "btxt8", "btxt9",
                "btxt10", "btxt11", "btxt12", "btxt13", "btxt14", "btxt15", "btxt16", "btxt17", "btxt18", "btxt19",
                "btxt20", "btxt21", "btxt22", "btxt23", "btxt24"};
        filePath = "";
        canUndo = true;
        canRedo = true;
        leftHandles = new View[8];
        rightHandles = new View[8];
        imagePath = "";
        progressSeekBar = null;
        decodeOptions = new BitmapFactory.Options();
        currentText = "";
        iconIndex = 0;
        // Thirty hex colors, all in a form Color.parseColor accepts. The value #b8860b appears
        // twice, at indexes 9 and 10, so an index is not a unique key for a color.
        colorPalette = new String[]{"#ffffff", "#cccccc", "#999999", "#666666", "#333333", "#000000", "#ffee90", "#ffd700",
                "#daa520", "#b8860b", "#b8860b", "#ccff66", "#adff2f", "#00fa9a", "#00ff7f", "#00ff00", "#32cd32",
                "#3cb371", "#99cccc", "#66cccc", "#339999", "#669999", "#006666", "#336666", "#ffcccc", "#ff9999",
                "#ff6666", "#ff3333", "#ff0033", "#cc0033"};
        paletteIndex = 0;
        fillType = "no";
        gradientRadius = 0;
        aspectRatio = "1:1";
        // Must match position 0 of the size listener, so the first segment shown agrees with the
        // starting size.
        canvasSize = 512.0F;
        workerTask = null;
        gradientAngle = 90;
        shadowColor = Color.parseColor("#000000");
        shapeIndex = 0;
        shapeKey = "shape_0";
        isShadow = false;
        shadowRadius = 0;
        stickerColor = Color.parseColor("#ffffff");
        alphaPercent = 100;
        outlineColor = Color.parseColor("#000000");
        exportWidth = 640;
        fontFileName = "";
        // A value of -1 means nothing is selected. Any code that indexes with it must check for
        // this first.
        selectedPosition = -1;
        textColor = Color.parseColor("#ffffff");
        isBold = false;
        alignment = "C";
        imageName = "";
        fileList = new ArrayList<>();
        currentScale = 1.0F;
        // A value of -1 marks a ratio that has not been set yet, since any real ratio is positive.
        lastRatio = -1.0F;
        isRatio = false;
        isCropRatioPager = false;
        allLoaded = true;
        isFirstLoad = true;
        // Twelve accent colors. #FF3434 appears at both index 0 and index 8.
        accentColors = new int[]{Color.parseColor("#FF3434"), Color.parseColor("#FB8804"), Color.parseColor("#FFE946"),
                Color.parseColor("#8DFF50"), Color.parseColor("#4CB5D2"), Color.parseColor("#0383A6"),
                Color.parseColor("#006FEE"), Color.parseColor("#8930E8"), Color.parseColor("#FF3434"),
                Color.parseColor("#932FA3"), Color.parseColor("#7B5454"), Color.parseColor("#414141")};
        categoryName = "colored";
        selectedTab = 0;
        // The activity result launchers must be registered at construction time, before the
        // activity reaches STARTED. Registering them later, for example from a click, throws an
        // IllegalStateException.
        galleryLauncher = registerForActivityResult(new StartForResult(), result -> onImportPicked(this, (ActivityResult) result));
        cameraLauncher = registerForActivityResult(new StartForResult(), result -> onCameraResult(this, (ActivityResult) result));
        cropLauncher = registerForActivityResult(new StartForResult(), result -> onCropReturned(this, (ActivityResult) result));
        documentLauncher = registerForActivityResult(new PickContent(), uri -> onDocumentPicked(this, (Uri) uri));
        // Back-press order: the color options panel first, then the image panel, the overlay, the
        // gradient bar, the tools bar, the canvas, and finally the root layout. Only the first
        // visible one is closed on each press. Exit is confirmed only when there is nothing left
        // to close.
        backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (EditorLogoController.this.closeSubpanelIcon.getVisibility() == View.VISIBLE) {
                    EditorLogoController.this.closeSubpanelIcon.setVisibility(View.GONE);
                }
                if (EditorLogoController.this.colorOptionsPanel.getVisibility() == View.VISIBLE) {
                    // When the color panel's own bar is visible, that panel is closed. Otherwise
                    // the press is taken as a request to exit.
                    if (EditorLogoController.this.bottomBar2.getVisibility() == View.VISIBLE) {
                        EditorLogoController.this.hideAllBorders();
                        EditorLogoController.this.onSetupDone();
                        EditorLogoController controller = EditorLogoController.this;
                        controller.colorOptionsPanel.startAnimation(EditorLogoController.getSlideInAnimation(controller));
                        EditorLogoController.this.colorOptionsPanel.setVisibility(View.GONE);
                        return;
                    }
                    EditorLogoController.this.confirmExit();
                } else if (EditorLogoController.this.imagePanel.getVisibility() == View.VISIBLE) {
                    if (EditorLogoController.this.bottomPanel.getVisibility() == View.VISIBLE) {
                        EditorLogoController.this.hideAllBorders();
                        EditorLogoController.this.onSetupDone();
                        EditorLogoController controller = EditorLogoController.this;
                        controller.imagePanel.startAnimation(EditorLogoController.getSlideInAnimation(controller));
                        EditorLogoController.this.imagePanel.setVisibility(View.GONE);
                        return;
                    }
                    EditorLogoController.this.confirmExit();
                } else if (EditorLogoController.this.overlayPanel.getVisibility() == View.VISIBLE) {
                    EditorLogoController.this.overlayPanel.setVisibility(View.GONE);
                    EditorLogoController.callResetState(EditorLogoController.this);
                    EditorLogoController.this.addImageButton.setVisibility(View.VISIBLE);
                    EditorLogoController.this.adCard.setVisibility(View.VISIBLE);
                } else if (EditorLogoController.this.gradientBar.getVisibility() == View.VISIBLE) {
                    EditorLogoController controller = EditorLogoController.this;
                    controller.gradientBar.startAnimation(EditorLogoController.getSlideInAnimation(controller));
                    EditorLogoController.this.gradientBar.setVisibility(View.GONE);
                } else if (EditorLogoController.this.editToolsBar.getVisibility() == View.VISIBLE) {
                    EditorLogoController controller = EditorLogoController.this;
                    controller.editToolsBar.startAnimation(EditorLogoController.getSlideInAnimation(controller));
                    EditorLogoController.this.editToolsBar.setVisibility(View.GONE);
                } else {
                    EditorLogoController controller = EditorLogoController.this;
                    View view = controller.canvasFrame;
                    // When canvasFrame was never bound, the press goes straight to the exit check
                    // instead of throwing.
                    if (view == null) {
                        controller.confirmExit();
                    } else if (view.getVisibility() == View.VISIBLE) {
                        // Slides the canvas off to the right over 200 ms. It is hidden only after
                        // the same delay, so the animation can finish before the view is gone. The
                        // delay is posted with new Handler(), which uses the current thread's
                        // looper, here the main thread.
                        EditorLogoController.this.canvasFrame.animate().translationX(EditorLogoController.this.canvasFrame.getRight())
                                .setDuration(200L).setInterpolator(new AccelerateInterpolator()).start();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EditorLogoController.this.canvasFrame.setVisibility(View.GONE);
                                EditorLogoController.this.addImageButton.setVisibility(View.VISIBLE);
                            }
                        }, 200L);
                    } else if (EditorLogoController.this.rootLayout.getVisibility() == View.VISIBLE) {
                        View closeView = EditorLogoController.this.closeIcon2;
                        // closeIcon2 may be unbound. A press with no view to click does nothing,
                        // and does not ask to exit.
                        if (closeView != null) {
                            closeView.performClick();
                        }
                    } else {
                        EditorLogoController.this.confirmExit();
                    }
                }
            }
        };
        isBusy = false;
        isShow = disabled;
    }

    /**
     * Static bridges that let other classes in the package run private work on a given controller.
     */
    static void callApplyImageCallback(EditorLogoController controller, ImageCallback callback) {
        controller.applyImageCallback(callback);
    }

    static void callRefreshToolbar(EditorLogoController controller) {
        controller.refreshToolbar();
    }

    static void callUpdateSelection(EditorLogoController controller) {
        controller.updateSelection();
    }

    static void callRestorePanels(EditorLogoController controller) {
        controller.restorePanels();
    }

    /**
     * Sets up a spinning, indeterminate HUD labeled "Loading". The chained k and l calls configure
     * this HUD; their effect is not visible in the code shown. The HUD is created here but not
     * shown.
     */
    private void createLoadingHud() {
        progressHud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).m("Loading")
                .k(false).l(0.5F);
    }

    static void callReloadPreview(EditorLogoController controller) {
        controller.reloadPreview();
    }

    static void callSyncControls(EditorLogoController controller) {
        controller.syncControls();
    }
}
