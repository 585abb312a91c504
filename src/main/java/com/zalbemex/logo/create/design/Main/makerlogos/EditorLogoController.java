package com.zalbemex.logo.create.design.Main.makerlogos;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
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
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import models.TemplateData;
import adapters.BackgroundAdapter;
import adapters.FontAdapter;
import adapters.MaskAdapter;
import adapters.PaletteAdapter;
import adapters.RecyclerItemClickListener;
import adapters.SpinnerAdapter;
import adapters.StickerPagerAdapter;
import adapters.TextBackgroundAdapter;
import ads.AdManager;
import ads.NativeAdLoader;
import app.background2.BackgroundHelper;
import app.background2.FontPicker;
import app.catalog.CategoryProvider;
import app.catalog.ShapeCategories;
import app.imagefx.ImageEditState;
import app.imagefx.ResizableStickerView;
import app.onboarding.BaseActivity;
import app.savedstate.AdLoadingIndicator;
import app.savedstate.BitmapLoader;
import app.savedstate.BitmapUtils;
import app.savedstate.BuiltInTypes;
import app.savedstate.CropResultLoader;
import app.savedstate.FilePathResolver;
import app.savedstate.FileUtils;
import app.savedstate.ItemIdHelper;
import app.savedstate.LanguageDialog;
import app.savedstate.LocaleContextWrapper;
import app.savedstate.PermissionHelper;
import app.savedstate.RemoteConfigHelper;
import app.savedstate.SavedStateFlags;
import app.savedstate.ViewAnimator;
import application.AppBaseClass;
import callbacks.AccessListener;
import callbacks.AdLoadCallback;
import callbacks.BooleanCallback;
import callbacks.BooleanCallback2;
import callbacks.BooleanResultListener;
import callbacks.FontSelectListener;
import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;
import callbacks.AdShowCallback;
import callbacks.RunCallback;
import colorpicker.OnColorChangedListener;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.astuetz.PagerSlidingTabStrip;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.card.MaterialCardView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.skydoves.powerspinner.PowerSpinnerView;
import com.stickerview.textstickerview.TextActivity;
import com.zalbemex.logo.create.design.Create.DatabaseHandler;
import com.zalbemex.logo.create.design.Create.GuidelineImageView;
import com.zalbemex.logo.create.design.Create.LogosTempsDB;
import com.zalbemex.logo.create.design.Create.MaskableFrameLayout;
import com.zalbemex.logo.create.design.Main.BackgroundsSelectionController;
import com.zalbemex.logo.create.design.Main.CropScreenController;
import com.zalbemex.logo.create.design.Main.ImageColorController;
import com.zalbemex.logo.create.design.Main.NewHomeController;
import com.zalbemex.logo.create.design.stickerFragment.StickerState;
import com.zalbemex.logo.create.design.utility.bottomsheets.AdPromptSheet;
import com.zalbemex.logo.create.design.utility.bottomsheets.ExitSheet;
import com.zalbemex.logo.create.design.utility.bottomsheets.HdSizeSheet;
import com.zalbemex.logo.create.design.utility.bottomsheets.PremiumBottomSheet;
import com.zalbemex.logo.create.design.utility.bottomsheets.PremiumSheets;
import com.zalbemex.logo.create.design.utility.bottomsheets.ShareSheet;
import com.zalbemex.logo.create.design.utility.bottomsheets.UnlockBottomSheet;
import com.zalbemex.logo.create.design.utility.bottomsheets.WatermarkBottomSheet;
import com.zalbemex.logo.create.design.utility.widgets.SwipeDisabledViewPager;
import app.onboarding.AssetLists;
import common.DrawableUtils;
import com.skydoves.powerspinner.OnSpinnerItemSelectedListener;
import com.skydoves.powerspinner.OnSpinnerOutsideTouchListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import linecolorpicker.LineColorPicker;
import org.json.JSONException;
import org.json.JSONObject;
import res.AnimRes;
import res.AppStrings;
import res.ArrayRes;
import res.ColorIds;
import res.DimenRes;
import res.DrawableRes;
import res.LayoutIds;
import res.ViewIds;
import textsticker.TextData;
import textsticker.TextStickerView;
import touch.RepeatTouchListener;
import yuku.ambilwarna.AmbilWarnaDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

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
    String encodedBitmap = "";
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
    MaterialCardView applyButton;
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
    float canvasWidth;
    MaterialCardView cardOptionI;
    LinearLayout resetButton;
    SeekBar fontSizeSeekBar;
    String savedPath;
    LinearLayout symbolSegment;
    ConstraintLayout exportLayout;
    LinearLayout stickerSegment;
    SeekBar rotationSeek;
    float canvasHeight;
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
    TextStickerView currentTemplateView;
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
    public ResizableStickerView currentImageBorderView;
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
    RelativeLayout bannerLayout;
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
    SegmentedButtonGroup.OnPositionChangedListener ratioListener = new SegmentedButtonGroup.OnPositionChangedListener() {
        @Override
        public void onPositionChanged(int position) {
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
    SegmentedButtonGroup.OnPositionChangedListener listener;
    Boolean showIntro;
    Axis dimensionMode;
    Axis alignMode;
    SegmentedButtonGroup.OnPositionChangedListener alignListener;
    SegmentedButtonGroup.OnPositionChangedListener fitListener;
    Boolean showPremium;
    String logTag;
    boolean autoSaveEnabled;
    int previewImageAlpha;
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
    AsyncTask workerTask;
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
    private final ActivityResultLauncher<Intent> galleryLauncher;
    private final ActivityResultLauncher<Intent> cameraLauncher;
    private final ActivityResultLauncher<Intent> cropLauncher;
    ActivityResultLauncher<PickVisualMediaRequest> documentLauncher;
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
        listener = new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                if (position == 0) {
                    EditorLogoController.this.canvasSize = 512.0F;
                } else if (position == 1) {
                    // HD sizes need a purchase or an earlier premium answer
                    if (!((AppBaseClass) EditorLogoController.this.getApplication()).getAdManager().getPrefs().isProUser()
                            && !EditorLogoController.this.isInitialized) {
                        // If the premium sheet returns a negative answer, the group is moved back
                        // to position 0. This keeps the visible segment in line with canvasSize,
                        // which stays at its previous value. The reset may run this listener again
                        // with position 0, and that path sets 512 without any gate.
                        PremiumSheets.shared.showPremiumGate(EditorLogoController.this, new BooleanCallback2() {
                            @Override
                            public void onResult(Boolean isFull) {
                                // The answer is saved before it is read back, so later HD choices
                                // skip the sheet once a positive answer has been stored.
                                EditorLogoController.this.isInitialized = isFull;
                                if (EditorLogoController.this.isInitialized) {
                                    EditorLogoController controller = EditorLogoController.this;
                                    controller.canvasSize = 1024.0F;
                                    RemoteConfigHelper.INSTANCE.logAnalyticsEvent(controller, "DM_Hd_Size_Selected", "", "");
                                } else {
                                    EditorLogoController.this.modeButtonGroup.setPosition(0, true);
                                }
                            }
                        });
                    } else {
                        EditorLogoController.this.canvasSize = 1024.0F;
                    }
                } else if (position == 2) {
                    // Uses the same gate as position 1, but a positive answer sets 2048. Both
                    // paths log the same analytics event name.
                    if (!((AppBaseClass) EditorLogoController.this.getApplication()).getAdManager().getPrefs().isProUser()
                            && !EditorLogoController.this.isInitialized) {
                        PremiumSheets.shared.showPremiumGate(EditorLogoController.this, new BooleanCallback2() {
                            @Override
                            public void onResult(Boolean isFull) {
                                EditorLogoController.this.isInitialized = isFull;
                                if (EditorLogoController.this.isInitialized) {
                                    EditorLogoController controller = EditorLogoController.this;
                                    controller.canvasSize = 2048.0F;
                                    RemoteConfigHelper.INSTANCE.logAnalyticsEvent(controller, "DM_Hd_Size_Selected", "", "");
                                } else {
                                    EditorLogoController.this.modeButtonGroup.setPosition(0, true);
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
        alignListener = new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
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
        fitListener = new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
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
        previewImageAlpha = 80;
        loadedCount = 0;
        pendingCount = 0;
        selectedItemId = "0";
        // Six tool icons and six tab layouts, so indexes must stay in the range 0 to 5.
        toolIcons = new ImageView[6];
        tabLayouts = new LinearLayout[6];
        isSnapEnabled = true;
        isLocked = true;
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
        drawableName = "shape_0";
        isShadow = false;
        shadowRadius = 0;
        stickerColor = Color.parseColor("#ffffff");
        textAlphaValue = 100;
        textColorValue = Color.parseColor("#000000");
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
        galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> forwardImportResult(this, (ActivityResult) result));
        cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> handleCameraResult((ActivityResult) result));
        cropLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> forwardCropResult(this, (ActivityResult) result));
        documentLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> forwardPickedUri(this, (Uri) uri));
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
                        EditorLogoController.this.refreshToolbar();
                        EditorLogoController controller = EditorLogoController.this;
                        controller.colorOptionsPanel.startAnimation(EditorLogoController.getSlideInAnimation(controller));
                        EditorLogoController.this.colorOptionsPanel.setVisibility(View.GONE);
                        return;
                    }
                    EditorLogoController.this.confirmExit();
                } else if (EditorLogoController.this.imagePanel.getVisibility() == View.VISIBLE) {
                    if (EditorLogoController.this.bottomPanel.getVisibility() == View.VISIBLE) {
                        EditorLogoController.this.hideAllBorders();
                        EditorLogoController.this.refreshToolbar();
                        EditorLogoController controller = EditorLogoController.this;
                        controller.imagePanel.startAnimation(EditorLogoController.getSlideInAnimation(controller));
                        EditorLogoController.this.imagePanel.setVisibility(View.GONE);
                        return;
                    }
                    EditorLogoController.this.confirmExit();
                } else if (EditorLogoController.this.overlayPanel.getVisibility() == View.VISIBLE) {
                    EditorLogoController.this.overlayPanel.setVisibility(View.GONE);
                    EditorLogoController.callRestorePanels(EditorLogoController.this);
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
    static void callRefreshToolbar(EditorLogoController controller) {
        controller.refreshToolbar();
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
        progressHud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Loading")
                .setCancellable(false).setDimAmount(0.5F);
    }

    static void callSyncControls(EditorLogoController controller) {
        controller.syncControls();
    }
    /**
     * Static so another screen can read the snapshot taken for the eye dropper; it holds the
     * bitmap until something replaces it.
     */
    public static Bitmap capturedBitmap;
    ImageView closeIcon, layerStackIcon, gradientIcon, headerIcon;
    ImageView backgroundImage, backgroundImage2;
    TextView subtitleText, footerText, hintText;
    View dividerView, dividerTwo, anchorView;
    LinearLayout alignLayout, hintPanel, colorButtonLayout, actionBarLayout;
    RelativeLayout backgroundPanel, bannerLayout2, textPanel, backgroundLayout, logoCanvas;
    MaterialCardView optionCard, toolCard;
    HorizontalScrollView scrollView;
    SeekBar alphaSeekBar, rotationSeekBar, heightSeekBar, spacingSeekBar, shadowSeekBar, opacityBar, alphaSeek2, brightnessSeekBar;
    StickerPagerAdapter historyManager;
    private SwipeDisabledViewPager pager;
    int[] gradientColors;
    RecyclerView colorList;
    private FrameLayout bannerContainer;
    PermissionHelper dispatcher;
    CountDownTimer revealTimer;
    File tempFile;
    SegmentedButtonGroup.OnPositionChangedListener modeListener;
    private boolean hasChanged;
    private float imageScaleX;
    boolean hasSavedFile, isClicked;
    String ratio, gradientType;
    int shadowColorValue, bgColorValue, categoryId, countHeight, stickerSize, canvasIndex;
    private boolean isAnimating;
    private boolean hasStartedTask;

    private Bitmap cachedBitmap;

    private Animation slideOutAnimation;
    private String backgroundType;

    /**
     * Builds the starting canvas from the launching intent's extras. Any exception is printed and
     * swallowed, so a missing extra leaves the screen partly set up rather than closing it.
     */
    private void readIntentData() {
        try {
            // The grid flag is consumed once: brightness is reset to full (255) and the flag
            // cleared before the extras are read.
            if (isGridEnabled) {
                brightnessSeekBar.setProgress(255);
                isGridEnabled = false;
            }
            Bundle bundle = getIntent().getExtras();
            // A missing "profile" extra gives null and the equals call throws into the outer
            // catch, so this extra is required.
            fillType = bundle.getString("profile");
            // "no" means the background comes from the crop screen's bitmap; fillType is then
            // replaced with "Temp_Path" so later code sees a path-based fill.
            if (fillType.equals("no")) {
                isDrawing = false;
                backgroundPanel.setVisibility(View.GONE);
                fillType = "Temp_Path";
                ratio = "";
                try {
                    Bitmap mBitmap = CropScreenController.croppedBitmap;

                    if (mBitmap != null) {
                        // Resized using canvasHeight for both sides, so the cropped image is
                        // squared before the layout uses it.
                        setImageAndResizeLayout(BitmapUtils.scaleBitmap(mBitmap, (int) canvasHeight, (int) canvasHeight), "nonCreated");
                    }
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                    Toast.makeText(getApplicationContext(), getResources().getString(AppStrings.errorMessage), Toast.LENGTH_LONG).show();
                    finish();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getResources().getString(AppStrings.errorMessage), Toast.LENGTH_LONG).show();
                    finish();
                }

            } else {
                // Only a fully opaque preview (255) is dropped to half alpha (127); any other
                // value the user set is kept.
                if (alphaSeek2.getProgress() == 255) {
                    alphaSeek2.setProgress(127);
                    previewImage.setImageAlpha(127);
                }
                // Only the "Texture" fill shows the background panel and turns drawing on.
                if (fillType.equals("Texture")) {
                    isDrawing = true;
                    backgroundPanel.setVisibility(View.VISIBLE);
                } else {
                    isDrawing = false;
                    backgroundPanel.setVisibility(View.GONE);

                }
                String selectedRatio = bundle.getString("ratio");
                String selectedBackgroundName = bundle.getString("backgroundName");
                // Each fill type reads its own extras; for other types colorHex and the gradient
                // fields keep their earlier values.
                if (fillType.equals("Color")) {
                    colorHex = bundle.getString("color");
                }
                if (fillType.equals("Gradient")) {
                    gradientColors = bundle.getIntArray("colorArr");
                    gradientType = bundle.getString("typeGradient");
                    // Read under the key "orintation", spelled exactly as the sender writes it;
                    // changing the spelling on one side alone yields null.
                    gradientOrientation = (GradientDrawable.Orientation) bundle.get("orintation");
                    gradientRadius = bundle.getInt("prog_radious");
                }
                boolean checkUpdate = bundle.getBoolean("updateSticker");
                // A fresh adapter replaces the pager's pages so the sticker lists reload; nothing
                // happens if the pager is not set up yet.
                if (checkUpdate) {
                    if (pager != null) {
                        historyManager = new StickerPagerAdapter(EditorLogoController.this, getSupportFragmentManager(), false);
                        pager.setAdapter(historyManager);
                    }
                }
                try {
                    loadBackground(selectedRatio, selectedBackgroundName, fillType, "nonCreated");
                } catch (NullPointerException | OutOfMemoryError ex) {
                    ex.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static forwarders let other classes in this package reach the private methods.
     */
    static void callHideSizeCard(EditorLogoController controller) {
        controller.hideSizeCard();
    }

    static void callCreateLoadingHud(EditorLogoController controller) {
        controller.createLoadingHud();
    }

    /**
     * The chosen type is stored first because addSticker writes backgroundType into the new
     * sticker's model as its path.
     */
    private void applyBackgroundType(String type) {
        backgroundType = type;

        if (type.equals("white")) {
            colorPanel.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.GONE);
        } else {
            colorPanel.setVisibility(View.GONE);
        }
        gradientBar.setVisibility(View.GONE);
        editToolsBar.setVisibility(View.GONE);
        addSticker(imagePath, "");
    }

    static void callReadIntentData(EditorLogoController controller) {
        controller.readIntentData();
    }

    // Applies the alignment to every text sticker that is currently selected
    private void applyTextAlignment(String alignmentName) {
        int childCount = stickerCanvas.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = stickerCanvas.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerView textSticker = (TextStickerView) child;
                if (textSticker.getBorderVisibility()) {
                    textSticker.setAlignMent(alignmentName);
                    alignment = alignmentName;
                }
            }
        }
    }

    static void callSetImageAndResizeLayout(EditorLogoController controller, Bitmap bitmap, String state) {
        controller.setImageAndResizeLayout(bitmap, state);
    }

    /**
     * Fixes the canvas at 700x700 px, scales the bitmap to fit it, reveals the canvas after a
     * delay, and for "created" clears the stickers and loads category items once.
     */
    private void setImageAndResizeLayout(Bitmap mBitmap, String state) {
        Bitmap viewBitmap;
        int count;

        int width = (int) getResources().getDimension(DimenRes.screenWidth);
        int height = (int) getResources().getDimension(DimenRes.screenHeight);
        Log.i(logTag, "setImageBitmapAndResizeLayout: " + width + "\n" + height);
        // Screens narrower than 720 px get a 20 px margin on every side of the canvas; wider ones
        // get none here.
        if (width < 720) {
            count = 20;
        } else {
            count = 0;
        }

        // Both sizes are forced to 700, so whatever aspect the source has, the bitmap is stretched
        // to a square.
        canvasHeight = canvasWidth = 700;

        Log.i(logTag, "setImageBitmapAndResizeLayout: Height " +
                700 + "\n" + "Height " + 700);

        // The last argument false turns off filtering, which makes scaling faster but rougher.
        Bitmap bitmap = Bitmap.createScaledBitmap(mBitmap, 700, 700, false);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) logoCanvas.getLayoutParams();
        layoutParams.width = 700;
        layoutParams.height = 700;
        if (width < 720) {
            layoutParams.setMargins(count, count, count, count);
        }

        logoCanvas.postInvalidate();
        logoCanvas.requestLayout();
        backgroundImage.setImageBitmap(bitmap);
        cachedBitmap = bitmap;

        // The hide-then-reveal runs only once per activity, because isAnimating is never reset
        // here.
        if (!isAnimating) {
            logoCanvas.setVisibility(View.GONE);
            isAnimating = true;
            logoCanvas.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Screens wider than 720 px scale the canvas to the display width over 780 px:
                    // at 1080 px wide that is about 1.38, at 1440 px about 1.85. A factor of 1.6
                    // or more gets a 400 px top margin, otherwise 200 px.
                    if (width > 720) {
                        // Width of exactly 720 takes the else branch: no margin from above and no
                        // scale animation.
                        DisplayMetrics metrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        float scaleX = (float) (metrics.widthPixels) / 780f;
                        Log.i(logTag, "setImageBitmapAndResizeLayout: " + scaleX);
                        ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(logoCanvas, "scaleX", scaleX);
                        ObjectAnimator scaleAnimator2 = ObjectAnimator.ofFloat(logoCanvas, "scaleY", scaleX);
                        scaleAnimator.setDuration(300);
                        scaleAnimator2.setDuration(300);
                        scaleAnimator.start();
                        scaleAnimator2.start();
                        AdLoadingIndicator.INSTANCE.dismissLoading();
                        if (scaleX >= 1.6) {
                            layoutParams.setMargins(0, 400, 0, 0);

                        } else {
                            layoutParams.setMargins(0, 200, 0, 0);
                        }

                        if (logoCanvas != null) {
                            logoCanvas.setVisibility(View.VISIBLE);
                        }
                    } else {
                        AdLoadingIndicator.INSTANCE.dismissLoading();
                        if (logoCanvas != null) {
                            logoCanvas.setVisibility(View.VISIBLE);
                        }
                    }
                    // The done button is enabled only after this delayed reveal, so saving can't
                    // start before the canvas shows.
                    findViewById(ViewIds.closePanelButton).setEnabled(true);
                }
            }, 1800);
        }

        try {
            // The layout may not be measured yet, which gives width or height 0; any exception is
            // logged and leaves the old scale values in place.
            viewBitmap = BitmapUtils.scaleBitmap(bitmap, backgroundLayout.getWidth(), backgroundLayout.getHeight());
            float scaleM = viewBitmap.getHeight();
            imageScaleX = viewBitmap.getWidth() / (float) bitmap.getWidth();

            // Despite its name, baseRotation holds the vertical fit ratio, the counterpart of
            // imageScaleX.
            baseRotation = scaleM / (float) bitmap.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (state.equals("created")) {
            stickerCanvas.removeAllViews();
            // hasStartedTask guards against a second load, since "created" may arrive more than
            // once.
            if (!hasStartedTask) {
                new LoadItemsTask().execute(new String[]{categoryId + ""});
                hasStartedTask = true;
            }

        }
        // Fallback: if the delayed reveal never runs, the loading indicator is dismissed and the
        // canvas shown after 20 s. A new timer starts on every call and earlier ones are not
        // cancelled.
        revealTimer = new CountDownTimer(20000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                Log.e("timer", "Time is " + millisUntilFinished / 1000 + " seconds");
            }

            @Override
            public void onFinish() {
                AdLoadingIndicator.INSTANCE.dismissLoading();

                if (logoCanvas != null)
                    if (logoCanvas.getVisibility() == View.GONE)
                        logoCanvas.setVisibility(View.VISIBLE);

            }
        }.start();
    }

    static void callShareEditedImage(EditorLogoController controller) {
        controller.shareEditedImage();
    }

    /**
     * Unlike setImageAndResizeLayout, the canvas takes the bitmap's own size, and the preview
     * image is updated too.
     */
    private void setCanvasBitmap(Bitmap mainBitmap) {
        logoCanvas.getLayoutParams().width = mainBitmap.getWidth();
        logoCanvas.getLayoutParams().height = mainBitmap.getHeight();
        logoCanvas.postInvalidate();
        logoCanvas.requestLayout();
        backgroundImage.setImageBitmap(mainBitmap);
        previewImage.setImageBitmap(mainBitmap);
        cachedBitmap = mainBitmap;
    }

    static void callStartSpinnerAnimation(EditorLogoController controller) {
        controller.startSpinnerAnimation();
    }

    static void callInitViews(EditorLogoController controller) {
        controller.initViews();
    }

    static void callReplaceFragment(EditorLogoController controller, Fragment fragment) {
        controller.replaceFragment(fragment);
    }

    static void callSaveLogoWithAd(EditorLogoController controller, Boolean locked) {
        controller.saveLogoWithAd(locked);
    }

    static Bitmap callCaptureView(EditorLogoController controller, View view) {
        return controller.captureView(view);
    }

    /**
     * Adds an image sticker centred about 50 dp left of and above the canvas middle, using default
     * style values. The fil argument is stored as the filter name.
     */
    private void addSticker(String path, String fil) {
        Log.i("CheckPath", "addSticker: " + path);
        // The sticker panel animates in only when hidden; after 600 ms its strip scrolls to 200 px
        // and back to 0, hinting that it scrolls.
        if (bannerLayout2.getVisibility() == View.GONE) {
            closeSubpanelIcon.setVisibility(View.VISIBLE);
            bannerLayout2.setVisibility(View.VISIBLE);
            bannerLayout2.startAnimation(slideOutAnimation);
            logoCanvas.setVisibility(View.VISIBLE);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    ObjectAnimator scrollAnimator = ObjectAnimator.ofInt(scrollView, "scrollX", 200);
                    scrollAnimator.setDuration(1200);
                    scrollAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            ObjectAnimator scrollAnimator1 = ObjectAnimator.ofInt(scrollView, "scrollX", 0);
                            scrollAnimator1.setDuration(800);
                            scrollAnimator1.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    scrollAnimator.start();


                }
            }, 600);

        }
        opacityBar.setProgress(100);
        opacitySeekBar.setProgress(1);
        ImageEditState mImageEditState = new ImageEditState();
        // The canvas must be laid out by now; a width of 0 gives a negative position.
        mImageEditState.setScaleX(logoCanvas.getWidth() / 2 - BitmapUtils.dpToPx(this, 50));
        mImageEditState.setScaleY(logoCanvas.getHeight() / 2 - BitmapUtils.dpToPx(this, 50));
        mImageEditState.setContrast(BitmapUtils.dpToPx(this, 100));
        mImageEditState.setOffsetX(BitmapUtils.dpToPx(this, 100));
        mImageEditState.setOpacity(0.0F);
        // Only the fixed URL prefix is stripped, so the caption is a relative name for remote
        // paths and the full path otherwise.
        mImageEditState.setCaption(path.replace("https://stickercdn.example/ApplicationData/DesignMaker/", ""));
        mImageEditState.setBitmap(null);
        mImageEditState.setPath(backgroundType);
        mImageEditState.setSubtitle("STICKER");
        mImageEditState.setBlue(100);
        mImageEditState.setRed(stickerColor);
        mImageEditState.setFilterName(fil);
        // Reads progress right after it was set to 1 above, so green is 1 unless the seek bar
        // clamps it.
        mImageEditState.setGreen(opacitySeekBar.getProgress());
        mImageEditState.setLabel("0,0");
        mImageEditState.setBrightness(45);
        mImageEditState.setSharpness(45);
        mImageEditState.setTint(180);
        mImageEditState.setHueDegrees(10);

        ResizableStickerView resizableStickerView = new ResizableStickerView(this);
        resizableStickerView.setActionListener(this);
        resizableStickerView.setScreenSize(canvasHeight, canvasWidth);
        resizableStickerView.setStickerviewModel(mImageEditState);
        resizableStickerView.setId(View.generateViewId());
        resizableStickerView.setMainSize(logoCanvas.getWidth(), logoCanvas.getHeight());
        stickerCanvas.addView(resizableStickerView);
        // Set after addView so the new sticker appears selected.
        resizableStickerView.setBorderVisibility(true);

    }

    /**
     * An empty path or no cached bitmap leaves the canvas as it is; otherwise the composed result
     * replaces both the canvas and the preview bitmaps.
     */
    private void applyBackgroundImage(String imagePath) {

        if (!imagePath.equals("")) {
            if (cachedBitmap != null) {
                Bitmap mergedBitmap = AssetLists.applyTexture(this, imagePath, cachedBitmap, this.angleSeekBar);
                setCanvasBitmap(mergedBitmap);
            }
        }
    }

    /**
     * The callback runs only when the grant lambda fires, and always receives TRUE; 2 is the
     * request code passed to the helper.
     */
    private void runWithCallback(RunCallback callback) {
        dispatcher.requestPermissions(
                dispatcher.getStoragePermissions(),
                2,
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        callback.onResult(Boolean.TRUE);
                        return null;
                    }
                }
        );
    }

    /**
     * Rebuilds the row: eye dropper, colour wheel, then one 120 px swatch per palette colour. The
     * type decides which property a pick changes; unknown types do nothing.
     */
    private void buildColorPalette(HorizontalScrollView scrollView, LinearLayout layout, String type) {
        layout.removeAllViews();

        // Eye dropper
        View eyeDropper = new View(this);
        LinearLayout.LayoutParams eyeDropperParam = new LinearLayout.LayoutParams(120, 120);
        eyeDropperParam.setMargins(8, 8, 8, 8);
        eyeDropper.setLayoutParams(eyeDropperParam);

        eyeDropper.setBackground(ContextCompat.getDrawable(this, DrawableRes.eyeDropper));
        eyeDropper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Borders are hidden before capture so selection frames don't show in the
                // snapshot; the picker reads the snapshot through the static capturedBitmap.
                if (type.equals("text_color")) {
                    int index = findSelectedChildIndex();
                    hideAllBorders();
                    backgroundImage2.setVisibility(View.VISIBLE);
                    capturedBitmap = callCaptureView(EditorLogoController.this, logoCanvas);
                    if (capturedBitmap != null) {
                        Intent intent = new Intent(EditorLogoController.this, ImageColorController.class);
                        intent.putExtra("way", "txtColor");
                        intent.putExtra("visiPosition", index);
                        intent.putExtra("color", textColor);
                        startActivity(intent);
                    }


                } else if (type.equals("text_shadow_color")) {
                    int index = findSelectedChildIndex();
                    hideAllBorders();
                    backgroundImage2.setVisibility(View.VISIBLE);
                    capturedBitmap = callCaptureView(EditorLogoController.this, logoCanvas);
                    if (capturedBitmap != null) {
                        Intent intent = new Intent(EditorLogoController.this, ImageColorController.class);
                        intent.putExtra("way", "txtShadow");
                        intent.putExtra("visiPosition", index);
                        intent.putExtra("color", shadowColorValue);
                        startActivity(intent);
                    }
                } else if (type.equals("sticker_color")) {
                    int index = findSelectedChildIndex();
                    hideAllBorders();
                    backgroundImage2.setVisibility(View.VISIBLE);
                    capturedBitmap = callCaptureView(EditorLogoController.this, logoCanvas);
                    if (capturedBitmap != null) {
                        Intent intent = new Intent(EditorLogoController.this, ImageColorController.class);
                        intent.putExtra("way", "stkr");
                        intent.putExtra("visiPosition", index);
                        intent.putExtra("color", stickerColor);
                        startActivity(intent);
                    }
                }
            }
        });
        layout.addView(eyeDropper);

        // Color wheel view
        View colorWheel = new View(this);
        LinearLayout.LayoutParams wheelParams = new LinearLayout.LayoutParams(120, 120);
        wheelParams.setMargins(8, 8, 8, 8);
        colorWheel.setLayoutParams(wheelParams);

        colorWheel.setBackground(ContextCompat.getDrawable(this, DrawableRes.colorWheel));

        // Apply a click listener
        colorWheel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open color picker dialog
                AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(EditorLogoController.this, bgColorValue, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        if (type.equals("text_color")) {
                            applyTextColor(color);
                        } else if (type.equals("text_shadow_color")) {
                            applyShadowColor(color);
                        } else if (type.equals("sticker_color")) {
                            // Sticker colour is applied through the text colour path, in both the
                            // dialog and the swatches.
                            applyTextColor(color);
                        }
                    }
                });

                colorPickerDialog.show();
            }
        });
        layout.addView(colorWheel);

        // Dynamic color palette
        for (final String paletteHex : colorPalette) {
            final int color = Color.parseColor(paletteHex);
            final View colorView = new View(this);

            // Set layout parameters
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(120, 120);
            params.setMargins(8, 8, 8, 8);
            colorView.setLayoutParams(params);

            // Tint the swatch background with this color
            colorView.setBackground(ContextCompat.getDrawable(this, DrawableRes.colorSwatch));
            // SRC_IN keeps the swatch drawable's shape and fills it with the colour. getDrawable
            // may hand out a shared state, so the filter could reach other users of the drawable.
            colorView.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);

            colorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type.equals("text_color")) {
                        applyTextColor(color);
                    } else if (type.equals("text_shadow_color")) {
                        applyShadowColor(color);
                    } else if (type.equals("sticker_color")) {
                        applyTextColor(color);
                    }
                }
            });

            layout.addView(colorView);
        }
    }

    /**
     * With no saved file it clicks apply instead, which is expected to save first; the share must
     * then be started again.
     */
    private void shareEditedImage() {

        isSharing = true;
        try {
            if (hasSavedFile) {
                File newFile = new File(filePath);
                // The authority must match the provider declared as package name plus ".provider",
                // or getUriForFile throws and is only logged.
                Uri fileUri = FileProvider.getUriForFile(EditorLogoController.this, getPackageName() + ".provider", newFile);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(AppStrings.appName));
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        getResources().getString(AppStrings.shareTextPrefix)
                                + " " + getResources().getString(AppStrings.appName) + ". " + getResources().getString(AppStrings.shareTextSuffix)
                                + "https://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, getString(AppStrings.shareTitle)));
                isSharing = false;
            } else {
                applyButton.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the text editor on the top-most child, which must be a TextStickerView; any other view
     * there throws a ClassCastException.
     */
    private void openTextEditor() {
        hideAllBorders();
        hasChanged = true;
        View v = stickerCanvas.getChildAt(stickerCanvas.getChildCount() - 1);
        TextStickerView mTextStickerView = (TextStickerView) v;
        TextData textInfo = mTextStickerView.getTextInfo();
        Intent intent = new Intent(this, TextActivity.class);
        Bundle b = new Bundle();
        b.putFloat("X", textInfo.getPosX());
        b.putFloat("Y", textInfo.getPosY());
        b.putInt("wi", textInfo.getWidth());
        b.putInt("he", textInfo.getHeight());
        b.putString("text", textInfo.getText());
        b.putString("fontName", textInfo.getFontName());
        b.putInt("tColor", textInfo.getTextColor());
        b.putInt("tAlpha", textInfo.getTextAlpha());
        b.putInt("shadowColor", textInfo.getShadowColor());
        b.putInt("shadowProg", textInfo.getShadowProg());
        b.putString("bgDrawable", textInfo.getBgDrawable());
        b.putInt("bgColor", textInfo.getBgColor());
        b.putInt("bgAlpha", textInfo.getBgAlpha());
        b.putFloat("rotation", textInfo.getRotation());
        b.putString("gravity", textInfo.getTextGravity());
        intent.putExtras(b);

        // 908 is the request code that the result handler must match.
        startActivityForResult(intent, 908);
    }
    TextView titleText2;
    MaterialCardView colorCard;
    View spinnerView;
    RelativeLayout editorPanel;
    RelativeLayout toolPanel;
    FrameLayout contentFrame;
    MaterialCardView bottomBar;
    String selectedName;
    LinearLayout controlsLayout;
    TextView statusText;
    LinearLayout alignPanel2;
    CardView infoCard;
    GuidelineImageView guidelineImage;
    ImageView alignLeftIcon2;
    EditText inputText;
    private LineColorPicker primaryColorPicker;
    ImageView alignCenterIcon2;
    ImageView alignRightIcon2;
    FontPicker fontPicker;
    private LineColorPicker secondaryColorPicker;
    ImageView alignButton2;
    SeekBar sizeSeekBar;
    ImageView overlayIcon;
    ImageView animatedButton;
    TextBackgroundAdapter editState;
    LinearLayout colorPanel2;
    ImageView stickerIcon;
    ImageView textIcon;
    LinearLayout actionBar2;
    private Animation slideInAnimation;
    ImageView imageIcon;
    LinearLayout facebookShare;
    private Bitmap logoBitmap;
    LinearLayout bottomBar3;
    LinearLayout effectPanel2;
    LinearLayout shapeLayout;
    MaterialCardView textCard;
    LinearLayout fontLayout;
    ImageView shapeIcon;
    MaterialCardView shareCard;
    RelativeLayout hintOverlay;
    float scaleValue;
    ImageView iconClose;
    ConstraintLayout adLayout;
    MaterialCardView saveTemplateCard;
    boolean busy;
    int bgAlphaValue;
    String drawableName;
    private ActivityResultLauncher<Intent> imagePickerLauncher;

    private void startSpinnerAnimation() {
        spinnerView = findViewById(ViewIds.spinner_view);
        Animation blinkAnimation =
                AnimationUtils.loadAnimation(EditorLogoController.this, AnimRes.blink);
        spinnerView.startAnimation(blinkAnimation);
        // Restart the animation whenever it ends so it keeps looping.
        blinkAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each end restarts the same Animation instance, so the spinner keeps blinking
                // until the view is cleared or its animation is replaced.
                spinnerView.startAnimation(blinkAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public static void forwardCropResult(
            EditorLogoController controller, ActivityResult result) {
        controller.handleEditResult(result);
    }

    public static void forwardEditResult(
            EditorLogoController controller, ActivityResult result) {
        controller.handleEditResult(result);
    }

    /**
     * Returns an adaptive banner size for the given anchor view, measured in dp. For example, a
     * 1080 px wide anchor at density 2.75 gives 392 dp.
     */
    private AdSize computeAdSize(View anchor) {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = anchor.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // AdSize expects dp, so pixels are divided by density. The cast truncates, so 1079 px at
        // density 3 gives 359 dp.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    public static void forwardPickedUri(EditorLogoController controller, Uri uri) {
        controller.loadPickedImage(uri);
    }

    /**
     * Binds the export screen views and wires their listeners. It reads logoCanvas, rootLayout,
     * animatedButton, hasSavedFile, busy and the string state fields, so those must already be set
     * before this runs.
     */
    private void initViews() {
        headerText = findViewById(ViewIds.header_text);
        facebookShare = findViewById(ViewIds.facebook_share);
        bottomBar3 = findViewById(ViewIds.instagram_share);
        fontLayout = findViewById(ViewIds.whatsapp_share);
        effectPanel2 = findViewById(ViewIds.snapchat_share);
        shareCard = findViewById(ViewIds.share_card);
        closeIcon = findViewById(ViewIds.close_icon);
        iconClose = findViewById(ViewIds.premium_icon);
        closeIcon2 = findViewById(ViewIds.close_button);
        leftSegmentGroup = findViewById(ViewIds.left_segment_group);
        modeButtonGroup = findViewById(ViewIds.mode_button_group);
        doneIcon = findViewById(ViewIds.done_icon);
        saveTemplateCard = findViewById(ViewIds.save_template_card);
        applyButton = findViewById(ViewIds.apply_button);
        // Captures the current canvas as the preview image, so the preview only shows what was
        // drawn before this call.
        Bitmap capturedBitmap = captureView(logoCanvas);
        doneIcon.setImageBitmap(capturedBitmap);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon only navigates home once a file has been saved. Before that,
                // tapping it does nothing.
                if (hasSavedFile) {
                    startActivity(new Intent(EditorLogoController.this.getApplicationContext(),
                                    NewHomeController.class)
                            .putExtra(SavedStateFlags.isFromSavedKey, true));
                    finish();
                }
            }
        });
        boolean isPremium = ((AppBaseClass) getApplication()).getAdManager().getPrefs().isProUser();
        // Premium users get busy set to true, and the check below then hides both upsell views.
        if (isPremium == true) {
            busy = true;
            iconClose.setVisibility(View.GONE);
        } else {
            // The scale runs 1.5, then 1, then 1.5 over 3 seconds, then reverses, so the icon
            // keeps pulsing around its enlarged size.
            PropertyValuesHolder pvhX =
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1.5f, 1f, 1.5f);
            PropertyValuesHolder pvhY =
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.5f, 1f, 1.5f);
            ObjectAnimator scaleAnimator =
                    ObjectAnimator.ofPropertyValuesHolder(iconClose, pvhX, pvhY);
            scaleAnimator.setDuration(3000);
            scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);  // Repeat infinitely
            scaleAnimator.setRepeatMode(ValueAnimator.REVERSE);    // Reverse direction on each repeat
            scaleAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                // On every repeat the icon swaps between the two premium drawables, and the stored
                // toggle flag is flipped so the next repeat picks the other one.
                @Override
                public void onAnimationRepeat(Animator animation) {
                    if (EditorLogoController.this.iconToggled == true) {
                        iconClose.setImageResource(DrawableRes.premium_icon_alt);
                    } else {
                        iconClose.setImageResource(DrawableRes.premium_icon);
                    }
                    EditorLogoController controller = EditorLogoController.this;
                    controller.iconToggled = !controller.iconToggled;
                }
            });
            scaleAnimator.start();
        }
        // busy may also have been set before this method was called. In that case the upsell views
        // are hidden even when the premium check above was false.
        if (busy == true) {
            iconClose.setVisibility(View.GONE);
            animatedButton.setVisibility(View.GONE);
        }
        iconClose.setOnClickListener(new View.OnClickListener() {
            // The premium icon acts as a shortcut that forwards its tap to animatedButton.
            @Override
            public void onClick(View v) {
                animatedButton.performClick();
            }
        });
        closeIcon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a file has already been saved, passing the premium check leads to the same
                // path as the close icon, which goes home. Otherwise it marks the file as unsaved
                // and hides the export overlay instead.
                if (hasSavedFile) {
                    requirePremium(true, new BooleanCallback() {
                        @Override
                        public void onResult(Boolean ok) {
                            closeIcon.performClick();
                        }
                    });
                } else {
                    requirePremium(true, new BooleanCallback() {
                        @Override
                        public void onResult(Boolean ok) {
                            hasSavedFile = false;
                            closeIcon.setVisibility(View.GONE);
                            rootLayout.setVisibility(View.GONE);
                            animatedButton.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
        leftSegmentGroup.setOnPositionChangedListener(ratioListener);
        modeButtonGroup.setOnPositionChangedListener(listener);
        saveTemplateCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requirePremium(true, new BooleanCallback() {
                    @Override
                    public void onResult(Boolean ok) {
                        // Zero width and height with false start the template export; afterwards
                        // the save-as-template event is logged.
                        EditorLogoController.this.exportLogoWithProgress(0, 0, false);
                        RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorLogoController.this,
                                "DM_SaveAsTemplet", "", "");
                    }
                });
            }
        });
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runWithCallback(new RunCallback() {
                    @Override
                    public void onResult(Boolean ok) {
                        // Either branch starts the same save task with the "white" background and
                        // the flag set, so the outcome does not depend on which of these
                        // conditions holds.
                        if (drawableName.equals("") && shapeName.equals("shape_0")
                                        && brightnessSeekBar.getProgress() > 250
                                        && colorHex.equals("no") && fillType.equals("no")
                                        && currentText.equals("")
                                || drawableName.equals("")
                                        && fillType.equals("Color")
                                        && colorHex.equals("ffffffff")
                                        && shapeName.equals("shape_0")
                                        && brightnessSeekBar.getProgress() > 250
                                        && currentText.equals("")) {
                            (saveTask = new LogoLoadTask("white", true)).execute(new String[0]);
                        } else {
                            (saveTask = new LogoLoadTask("white", true)).execute(new String[0]);
                        }
                    }
                });
            }
        });
        facebookShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteConfigHelper.INSTANCE.logAnalyticsEvent(
                        EditorLogoController.this, "DM_FB_ShareClick", "", "");
                // Each share target is passed by its Android package name, and the analytics event
                // is logged before the share is attempted.
                shareToApp("com.facebook.katana");
            }
        });
        bottomBar3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteConfigHelper.INSTANCE.logAnalyticsEvent(
                        EditorLogoController.this, "DM_Insta_ShareClick", "", "");
                shareToApp("com.instagram.android");
            }
        });
        fontLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteConfigHelper.INSTANCE.logAnalyticsEvent(
                        EditorLogoController.this, "DM_WA_ShareClick", "", "");
                shareToApp("com.whatsapp");
            }
        });
        effectPanel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteConfigHelper.INSTANCE.logAnalyticsEvent(
                        EditorLogoController.this, "DM_Snap_ShareClick", "", "");
                shareToApp("com.snapchat.android");
            }
        });

        shareCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callShareEditedImage(EditorLogoController.this);
            }
        });
        rootLayout.setVisibility(View.VISIBLE);
        RemoteConfigHelper.INSTANCE.logAnalyticsEvent(this, "DM_Export_Scrn_Open", "", "");

        backIcon = findViewById(ViewIds.back_icon);
        fontCard = findViewById(ViewIds.font_card);
        colorIconOne = findViewById(ViewIds.color_icon);
        cardOptionB = findViewById(ViewIds.option_b_icon);
        alignLeftIcon = findViewById(ViewIds.align_left_icon);
        dividerView = findViewById(ViewIds.divider_view);
        dividerTwo = findViewById(ViewIds.divider_two);
        titleText = findViewById(ViewIds.title_text);
        titleText2 = findViewById(ViewIds.title_text_secondary);
        captionText = findViewById(ViewIds.caption_text);
        labelText = findViewById(ViewIds.label_text);
        counterText = findViewById(ViewIds.counter_text);
        // Both icon groups are reset first, then the first size option is marked selected, so
        // exactly one size icon starts out highlighted.
        resetPlaceholderImages();
        resetToolIcons();
        colorIconOne.setImageResource(DrawableRes.color_icon_selected);

        // This listener only removes itself on the first layout pass, so it does no work beyond
        // that single callback.
        dividerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        dividerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

        // The text labels forward their taps to the matching icons, so the selection logic lives
        // only in the icon listeners.
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backIcon.performClick();
            }
        });
        titleText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fontCard.performClick();
            }
        });
        captionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorIconOne.performClick();
            }
        });
        counterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alignLeftIcon.performClick();
            }
        });
        labelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardOptionB.performClick();
            }
        });
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentExtension switches between the PNG and JPG strings. Tapping the already
                // selected format does nothing, so the divider animation never runs twice in the
                // same direction.
                if (currentExtension.equals(pngExtension)) {
                    resetPlaceholderImages();
                    currentExtension = jpgExtension;
                    ViewAnimator.INSTANCE.moveViewToTarget(dividerView, backIcon, fontCard);
                }
            }
        });

        fontCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentExtension.equals(jpgExtension)) {
                    resetPlaceholderImages();
                    currentExtension = pngExtension;
                    ViewAnimator.INSTANCE.moveViewToTarget(dividerView, fontCard, backIcon);
                }
            }
        });
        colorIconOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetToolIcons();
                // 512 marks the standard size. The other size handlers use it to pick which icon
                // the divider slides from.
                canvasSize = 512;
                ViewAnimator.INSTANCE.moveViewToTargetThen(
                        dividerTwo, colorIconOne, alignLeftIcon, new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                return null;
                            }
                        });
            }
        });
        cardOptionB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetToolIcons();
                // The divider animates from whichever icon is currently selected, which is
                // inferred from canvasSize being 512 or not, and the size callback runs only after
                // the move finishes.
                if (canvasSize == 512) {
                    ViewAnimator.INSTANCE.moveViewToTargetThen(
                            dividerTwo, cardOptionB, colorIconOne, new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    EditorLogoController.this.selectHdSize();
                                    return null;
                                }
                            });
                } else {
                    ViewAnimator.INSTANCE.moveViewToTargetThen(
                            dividerTwo, alignLeftIcon, cardOptionB, new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    EditorLogoController.this.selectHdSize();
                                    return null;
                                }
                            });
                }
            }
        });
        alignLeftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetToolIcons();
                if (canvasSize == 512) {
                    ViewAnimator.INSTANCE.moveViewToTargetThen(
                            dividerTwo, alignLeftIcon, colorIconOne, new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    EditorLogoController.this.chooseHdSize();
                                    return null;
                                }
                            });
                } else {
                    ViewAnimator.INSTANCE.moveViewToTargetThen(
                            dividerTwo, cardOptionB, alignLeftIcon, new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    EditorLogoController.this.chooseHdSize();
                                    return null;
                                }
                            });
                }
            }
        });
    }

    public static void forwardImportResult(
            EditorLogoController controller, ActivityResult result) {
        controller.handleImageResult(result);
    }

    /**
     * Restores the sticker panel background, slides the image panel in and hides the bottom panel.
     * The scroll is posted so that it runs after the relayout requested here.
     */
    private void hideStickerPanel() {

        backgroundPanel.setBackgroundResource(DrawableRes.panel_background);

        imagePanel.startAnimation(slideInAnimation);
        bottomPanel.setVisibility(View.GONE);
        imagePanel.requestLayout();
        imagePanel.postInvalidate();
        imagePanel.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(anchorView);
            }
        });
    }

    private void replaceFragment(Fragment fragment) {
        try {
            getSupportFragmentManager().beginTransaction().replace(ViewIds.fragment_container, fragment, "fragment").commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static SwipeDisabledViewPager getViewPager(EditorLogoController controller) {
        return controller.pager;
    }

    /**
     * Same sequence as the sticker panel, applied to the color options panel. The post runs the
     * scroll after layout.
     */
    private void hideShapePanel() {

        hintOverlay.setBackgroundResource(DrawableRes.panel_background);
        colorOptionsPanel.startAnimation(slideInAnimation);
        bottomBar2.setVisibility(View.GONE);
        colorOptionsPanel.requestLayout();
        colorOptionsPanel.postInvalidate();
        colorOptionsPanel.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(anchorView);
            }
        });
    }

    static FrameLayout getStickerContainer(EditorLogoController controller) {
        return controller.findViewById(ViewIds.stickerContainer);
    }

    /**
     * Sets canvasSize to 2048 for HD. Non-premium users who have not been initialized are asked
     * first; if they decline, the call goes back to the 512 option by clicking its icon.
     */
    private void chooseHdSize() {
        boolean isSubscribed =
                ((AppBaseClass) getApplication()).getAdManager().getPrefs().isProUser();
        if (isSubscribed == false) {
            if (!isInitialized) {
                HdSizeSheet.instance.showHdChoice(this, new BooleanResultListener() {
                    @Override
                    public void onResult(Boolean hd) {
                        EditorLogoController.this.isInitialized = hd;
                        // The answer is stored before it is acted on, so that later calls can read
                        // it.
                        if (hd == true) {
                            canvasSize = 2048;
                            RemoteConfigHelper.INSTANCE.logAnalyticsEvent(
                                    EditorLogoController.this, "DM_Hd_Size_Selected", "", "");
                        } else {
                            colorIconOne.performClick();
                        }
                    }
                });
            } else {
                // An initialized non-premium user gets HD without being prompted again.
                canvasSize = 2048;
            }
        } else {
            canvasSize = 2048;
        }
    }

    /**
     * The container is made visible before the ad loads, so the loader has a laid-out slot to
     * fill. Any exception is only printed, which leaves the container visible.
     */
    private void loadStickerAd() {
        try {
            bottomBar.setVisibility(View.VISIBLE);
            new NativeAdLoader().showSelectionAd(EditorLogoController.this,
                    getString(AppStrings.sticker_ad_unit),
                    contentFrame,
                    "EditorLogoSticker",
                    bottomBar,
                    (TextView) findViewById(ViewIds.ad_label));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static Animation getSlideInAnimation(EditorLogoController controller) {
        return controller.slideInAnimation;
    }

    /**
     * Keeps the shown dialog in confirmDialog, because both buttons dismiss it through that field
     * rather than through the dialog argument.
     */
    private void showExitDialog() {
        // Create the dialog builder.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Set the title, message, and buttons.
        builder.setTitle(getString(AppStrings.exit_title));
        builder.setMessage(getString(AppStrings.exit_message));

        builder.setPositiveButton(getString(AppStrings.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The exit handler runs before the dismiss call.
                EditorLogoController.this.finish();

                EditorLogoController.this.confirmDialog.dismiss();
            }
        });

        builder.setNegativeButton(getString(AppStrings.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EditorLogoController.this.confirmDialog.dismiss();
            }
        });

        // Show the dialog.
        confirmDialog = builder.show();
    }

    static OnBackPressedCallback getBackCallback(EditorLogoController controller) {
        return controller.backCallback;
    }

    /**
     * Does nothing while isSharing is true. Otherwise it schedules the progress call on the main
     * thread 1.5 seconds later, independent of how the prompts below resolve.
     */
    private void saveLogoWithAd(Boolean hasAd) {
        if (isSharing == false) {
            new Handler(Looper.getMainLooper())
                    .postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    progressHud.dismiss();
                                }
                            },
                            1500);

            // This branch checks isSubscribed, whereas the other billing checks in this class use
            // isPremium.
            boolean isSubscribed = ((AppBaseClass) getApplication())
                                           .getAdManager().getPrefs().isProUser();
            // Non-subscribers see the reward prompt. Only a rewarded answer goes through the
            // premium check before sharing; a declined one shares straight away.
            if (isSubscribed == false) {
                AdPromptSheet.instance.showRewardPrompt(
                        EditorLogoController.this, new BooleanResultListener() {
                            @Override
                            public void onResult(Boolean rewarded) {
                                if (rewarded) {
                                    requirePremium(
                                            true, new BooleanCallback() {
                                                @Override
                                                public void onResult(Boolean ok) {
                                                    ShareSheet.instance.shareFile(
                                                            EditorLogoController.this,
                                                            EditorLogoController.this.filePath,
                                                            new BooleanResultListener() {
                                                                @Override
                                                                public void onResult(Boolean value) {
                                                                    // Once sharing finishes on any path, the close icon
                                                                    // is clicked, which goes home only if hasSavedFile
                                                                    // is true.
                                                                    closeIcon.performClick();
                                                                }
                                                            });
                                                }
                                            });
                                } else {
                                    ShareSheet.instance.shareFile(EditorLogoController.this,
                                            EditorLogoController.this.filePath,
                                            new BooleanResultListener() {
                                                @Override
                                                public void onResult(Boolean value) {
                                                    closeIcon.performClick();
                                                }
                                            });
                                }
                            }
                        });
            } else {
                requirePremium(
                        true, new BooleanCallback() {
                            @Override
                            public void onResult(Boolean ok) {
                                ShareSheet.instance.shareFile(EditorLogoController.this,
                                        EditorLogoController.this.filePath,
                                        new BooleanResultListener() {
                                            @Override
                                            public void onResult(Boolean value) {
                                                closeIcon.performClick();
                                            }
                                        });
                            }
                        });
            }
        }
    }

    static ActivityResultLauncher<Intent> getImagePickerLauncher(EditorLogoController controller) {
        return controller.imagePickerLauncher;
    }

    ImageView previewLogo;
    MaterialCardView enlargeCard;
    RelativeLayout progressTabHeader;
    MaterialCardView shrinkCard;
    RelativeLayout rotationTabHeader;
    LinearLayout stickerHolder;
    MaterialCardView rotateRightCard;
    RelativeLayout linePickerHolder;
    LinearLayout sizeTab;
    MaterialCardView rotateLeftCard;
    LinearLayout opacityLayout;
    LinearLayout opacityTab;
    LinearLayout box2Part1;
    FrameLayout frameHolder;
    MaterialCardView lineSpacingCard;
    LinearLayout layoutPanelB;
    LinearLayout alignTextLayout;
    MaterialCardView letterSpacingCard;
    LinearLayout backdropLayoutHolder;
    LinearLayout opacityPopupContainer;
    TextView infoText;
    LinearLayout box2Part2;
    LinearLayout headerButtonLayout;
    MaterialCardView horizontalAlignCard;
    LinearLayout optionsRow;
    MaterialCardView verticalAlignCard;
    RelativeLayout contentLayout;
    LinearLayout backgroundTab;
    NestedScrollView scrollContainer;
    HorizontalScrollView textColorScroll;
    HorizontalScrollView textShadowScroll;
    ConstraintLayout editorConstraintLayout;
    HorizontalScrollView stickerColorScroll;
    private FrameLayout overlayFrame;
    LinearLayout textColorRow;
    SeekBar backgroundSeekBar;
    LinearLayout textShadowRow;
    SeekBar alphaSeek;
    LinearLayout sizeLayout;
    ConstraintLayout offsetContainer;
    LinearLayout stickerColorRow;
    LinearLayout offsetLayout;
    ConstraintLayout sizePopupContainer;
    LinearLayout textStyleLayout;
    LinearLayout offsetLeftPanel;
    RecyclerView listRecycler;
    TextView labelW;
    LinearLayout offsetCenterPanel;
    RecyclerView gridRecycler;
    TextView labelX;
    GridView itemGrid;
    LinearLayout alignmentMainContainer;
    TextView centerText;
    SeekBar blurSeekBar2;
    GuidelineImageView guidelineView;
    ImageView loaderImage;
    ImageView bannerLayout2Icon;
    FontAdapter colorPalette2;
    private LineColorPicker fillColorPicker;
    SeekBar widthSeekBar;
    ImageView backgroundIcon;
    LinearLayout rotationTab;
    ImageView clearColorButton;
    public BackgroundHelper fontLoader;
    LinearLayout progressTab;
    ConstraintLayout rootConstraint;
    LinearLayout fontTab;
    LinearLayout upperPanel;
    float canvasScale;
    LinearLayout middlePanel;
    LinearLayout lowerPanel;
    ImageView alignIcon;
    LinearLayout colorPickerListPanel;
    ImageView bannerIcon;
    RelativeLayout alignmentTabHeader;
    RelativeLayout alignTabHeader;
    ImageButton backButton2;
    LinearLayout alignmentSmsContainer;
    LinearLayout shadowColorPanel;
    RelativeLayout backgroundLayout2;
    ConstraintLayout mainContainer;
    ImageView alignPanelIcon;
    ConstraintLayout sizeContainer;
    RelativeLayout backgroundTabHeader;
    SeekBar imageAlphaSeekBar;
    MaterialCardView firstOptionCard;
    RelativeLayout dimensionTabHeader;
    MaterialCardView secondOptionCard;
    LinearLayout box1Part1;
    RelativeLayout sizeTabHeader;
    SeekBar shadowSeek;
    ImageView sizeIcon;
    LinearLayout box1Part2;
    RelativeLayout opacityTabHeader;
    String jpegExtension = ".jpg";
    private boolean iconToggled;
    int savedCount;

    // Looks up the editor views and wires their listeners, sliders, colour pickers and adapters.
    private void initViews2(){
        frameHolder = findViewById(ViewIds.frameHolder);
        actionBar2 = findViewById(ViewIds.action_bar);
        addImageButton = findViewById(ViewIds.addImageButton);
        addImageButton.setOnClickListener(EditorLogoController.this);
        findViewById(ViewIds.backIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOnBackPressedDispatcher().onBackPressed();
            }
        });
        bannerLayout = findViewById(ViewIds.bannerLayout);
        bannerIcon = findViewById(ViewIds.bannerIcon);
        adLayout = findViewById(ViewIds.adLayout);
        animatedButton = findViewById(ViewIds.zap);
        animatedButton.setOnClickListener(EditorLogoController.this);
        // Only non-subscribers see the pulsing button. Subscribers get it hidden instead.
        if(!((AppBaseClass) getApplication()).getAdManager().getPrefs().isProUser()) {
            // With REVERSE repeat the scale goes 1.5 → 1.0 → 1.5, then plays backwards, so the
            // button never goes below its normal size.
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.5f, 1.0f, 1.5f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.5f, 1.0f, 1.5f);

            ObjectAnimator animator =
                    ObjectAnimator.ofPropertyValuesHolder(animatedButton, scaleX, scaleY);
            // Each pass takes 3000 ms, and the icon below swaps once per pass.
            animator.setDuration(3000);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setRepeatMode(ObjectAnimator.REVERSE);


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

                // Swaps between the two add-button images on every repeat, then flips the flag so
                // the next repeat picks the other image.
                @Override
                public void onAnimationRepeat(Animator animation) {
                    if (EditorLogoController.this.iconToggled) {
                        animatedButton.setImageResource(DrawableRes.add_button);
                    } else {
                        animatedButton.setImageResource(DrawableRes.add_button_two);
                    }
                    EditorLogoController controller = EditorLogoController.this;
                    controller.iconToggled = !controller.iconToggled;
                }
            });

            animator.start();
        }else {
            busy = true;
            animatedButton.setVisibility(View.GONE);
        }

        // Overwrites whatever the branch above stored, so busy always ends up equal to the
        // subscription state.
        busy = ((AppBaseClass) getApplication()).getAdManager().getPrefs().isProUser();
        alignIcon = findViewById(ViewIds.alignIcon);
        adLayout.setOnClickListener(EditorLogoController.this);
        backgroundLayout = findViewById(ViewIds.backgroundLayout);
        backgroundImage = findViewById(ViewIds.backgroundImage);
        stickerCanvas = findViewById(ViewIds.stickerLayout);


        // Tab slot order is background, size, opacity, rotation, progress, font. Code that indexes
        // tabLayouts relies on this order.
        tabLayouts[0] = findViewById(ViewIds.tabBackground);
        tabLayouts[1] = findViewById(ViewIds.tabSize);
        tabLayouts[2] = findViewById(ViewIds.tabOpacity);
        tabLayouts[3] = findViewById(ViewIds.tabRotation);
        tabLayouts[4] = findViewById(ViewIds.tabProgress);
        tabLayouts[5] = findViewById(ViewIds.tabFont);

        tabLayouts[5] = findViewById(ViewIds.tabFont);
        tabLayouts[5] = findViewById(ViewIds.tabFont);


        // Slot order of the tool icons. Slot 4 is reassigned just below, so it ends up holding the
        // extra icon.
        toolIcons[0] = findViewById(ViewIds.iconRotate);
        toolIcons[1] = findViewById(ViewIds.iconSize);
        toolIcons[2] = findViewById(ViewIds.iconAlpha);
        toolIcons[3] = findViewById(ViewIds.iconBackground);
        toolIcons[4] = findViewById(ViewIds.iconDelete);

        toolIcons[4] = findViewById(ViewIds.iconExtra);
        backgroundIcon = findViewById(ViewIds.iconBackground);
        alignButton2 = findViewById(ViewIds.iconDelete);
        alignRightIcon2 = findViewById(ViewIds.iconAlpha);
        alignCenterIcon2 = findViewById(ViewIds.iconRotate);
        imageIcon = findViewById(ViewIds.iconSize);
        imageIcon = findViewById(ViewIds.iconExtra);


        colorButtonLayout = findViewById(ViewIds.colorButtonLayout);

        editorConstraintLayout = findViewById(ViewIds.editorConstraintLayout);
        contentFrame = findViewById(ViewIds.contentFrame);
        bottomBar = findViewById(ViewIds.bottomBar);
        backgroundPanel = findViewById(ViewIds.backgroundPanel);
        editToolsBar = findViewById(ViewIds.editToolsBar);


        stickerHolder = findViewById(ViewIds.stickerHolder);
        angleSeekBar = findViewById(ViewIds.angleSeekBar);
        brightnessSeekBar = findViewById(ViewIds.brightnessSeekBar);
        opacityBar = findViewById(ViewIds.opacityBar);
        widthSeekBar = findViewById(ViewIds.widthSeekBar);
        rotationSeekBar = findViewById(ViewIds.rotationSeekBar);
        heightSeekBar = findViewById(ViewIds.heightSeekBar);
        spacingSeekBar = findViewById(ViewIds.spacingSeekBar);
        alphaSeek = findViewById(ViewIds.alphaSeek);
        alphaSeekBar = findViewById(ViewIds.alphaSeekBar);
        blurSeekBar = findViewById(ViewIds.blurSeekBar);
        blurSeekBar2 = findViewById(ViewIds.blurSeekBar2);
        backgroundSeekBar = findViewById(ViewIds.backgroundSeekBar);
        backButton = findViewById(ViewIds.backButton);
        backButton2 = findViewById(ViewIds.backButton2);
        previewImage = findViewById(ViewIds.previewImage);
        backgroundTabHeader = findViewById(ViewIds.tabBackgroundH);
        sizeTabHeader = findViewById(ViewIds.tabSizeH);
        progressTabHeader = findViewById(ViewIds.tabProgressH);
        alignTabHeader = findViewById(ViewIds.tabAlignH);
        dimensionTabHeader = findViewById(ViewIds.tabDimensionH);
        opacityTabHeader = findViewById(ViewIds.tabOpacityH);
        rotationTabHeader = findViewById(ViewIds.tabRotationH);
        alignmentTabHeader = findViewById(ViewIds.tabAlignmentH);

        sizeTab = findViewById(ViewIds.tabSize);
        rotationTab = findViewById(ViewIds.tabRotation);
        backgroundTab = findViewById(ViewIds.tabBackground);
        opacityTab = findViewById(ViewIds.tabOpacity);
        progressTab = findViewById(ViewIds.tabProgress);
        fontTab = findViewById(ViewIds.tabFont);

        // Every slider reports to this activity. onProgressChanged has to tell them apart by the
        // SeekBar instance.
        opacityBar.setOnSeekBarChangeListener(this);
        widthSeekBar.setOnSeekBarChangeListener(this);
        rotationSeekBar.setOnSeekBarChangeListener(this);
        heightSeekBar.setOnSeekBarChangeListener(this);
        spacingSeekBar.setOnSeekBarChangeListener(this);
        alphaSeek.setOnSeekBarChangeListener(this);
        alphaSeekBar.setOnSeekBarChangeListener(this);
        blurSeekBar.setOnSeekBarChangeListener(this);
        blurSeekBar2.setOnSeekBarChangeListener(this);
        backgroundSeekBar.setOnSeekBarChangeListener(this);
        angleSeekBar.setOnSeekBarChangeListener(this);
        brightnessSeekBar.setOnSeekBarChangeListener(this);
        alphaSeek2 = findViewById(ViewIds.alphaBar);
        alphaSeek2.setOnSeekBarChangeListener(this);
        alphaSeek2.setProgress(0);
        shadowSeek = findViewById(ViewIds.shadowSeekBar);
        shadowSeek.setOnSeekBarChangeListener(this);

        // The listeners are already attached, so each of these initial values is delivered to
        // onProgressChanged with fromUser false, just like a later change.
        rotationSeekBar.setProgress(45);
        heightSeekBar.setProgress(45);
        spacingSeekBar.setProgress(180);
        alphaSeek.setProgress(10);
        alphaSeekBar.setProgress(45);
        blurSeekBar.setProgress(45);
        blurSeekBar2.setProgress(180);
        backgroundSeekBar.setProgress(250);
        shadowSeek.setProgress(0);
        imageAlphaSeekBar = findViewById(ViewIds.imageAlphaSeekBar);
        // First pass reads only the image's dimensions, without allocating pixels, so the sample
        // size can be chosen before the real decode.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), DrawableRes.up_down_vertical_seekbar, options);
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        // The target is the smaller canvas side. For a 1080 × 1920 canvas the image is sampled
        // down towards 1080 px, which keeps the preview bitmap from exceeding the canvas.
        options2.inSampleSize = BitmapUtils.calculateInSampleSize(
                options.outWidth,
                options.outHeight, ((int) (canvasHeight >= canvasWidth ? canvasWidth : canvasHeight)));

        options.inJustDecodeBounds=false;
        // inScaled off keeps the sampled size from being rescaled again for screen density.
        options2.inScaled = false;
        // A failed decode is only logged and leaves the preview empty, rather than stopping the
        // screen from building.
        try {
            previewImage.setImageBitmap(BitmapFactory.decodeResource(getResources(),DrawableRes.up_down_vertical_seekbar,options2));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Alpha range 0–255, matching ImageView.setImageAlpha.
        imageAlphaSeekBar.setMax(255);
        imageAlphaSeekBar.setProgress(80);
        previewImage.setImageAlpha(previewImageAlpha);
        imageAlphaSeekBar.setOnSeekBarChangeListener(this);

        // The range is 0–290 and it starts at 90.
        angleSeekBar.setMax(290);
        angleSeekBar.setProgress(90);

        // Full 0–255 range, starting at 0.
        brightnessSeekBar.setMax(255);
        brightnessSeekBar.setProgress(0);

        // The range is 0–10, and the earlier progress of 10 sits at the top of it.
        alphaSeek.setMax(10);
        // The background image starts fully transparent, so it stays invisible until a background
        // is applied.
        backgroundImage.setAlpha(0.0f);

        layoutPanelB = findViewById(ViewIds.layoutPanelB);
        layoutPanelB.setOnClickListener(this);

        backdropLayoutHolder = findViewById(ViewIds.backdropLayoutHolder);
        backdropLayoutHolder.setOnClickListener(this);

        headerButtonLayout = findViewById(ViewIds.colorLayout);
        headerButtonLayout.setOnClickListener(this);

        adCard = findViewById(ViewIds.adCard);
        adCard.setOnClickListener(this);

        setTabClickListeners();

        gradientIcon = findViewById(ViewIds.gradientIcon);
        alignLeftIcon2 = findViewById(ViewIds.alignLeftIcon2);
        bannerLayout2Icon = findViewById(ViewIds.bannerLayout2Icon);

        gradientIcon.setOnClickListener(this);
        alignLeftIcon2.setOnClickListener(this);
        bannerLayout2Icon.setOnClickListener(this);
        backgroundLayout.setOnClickListener(this);


        bottomBar2 = findViewById(ViewIds.bottomBar2);
        backgroundLayout2 = findViewById(ViewIds.backgroundLayout2);
        alignPanelIcon = findViewById(ViewIds.alignPanelIcon);
        alignPanelIcon.setOnClickListener(this);
        imagePanel = findViewById(ViewIds.imagePanel);
        slideOutAnimation = AssetLists.loadSlideOut(this);
        slideInAnimation = AssetLists.loadSlideIn(this);

        // An empty click listener still makes the bar clickable, so taps on it are consumed and
        // never reach the canvas underneath.
        bottomBar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Same as above: taps on the sticker holder are swallowed instead of falling through.
        stickerHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        alignmentMainContainer = findViewById(ViewIds.alignmentMainContainer);
        alignmentSmsContainer = findViewById(ViewIds.alignmentSmscontainer);
        shadowColorPanel = findViewById(ViewIds.shadowColorPanel);
        colorPickerListPanel = findViewById(ViewIds.colorPickerlistPanel);
        mainContainer = findViewById(ViewIds.mainContainer);
        sizePopupContainer = findViewById(ViewIds.sizePopupContainer);
        opacityPopupContainer = findViewById(ViewIds.opacitypopupContainer);


        // Left and right handles pair up by index, and both arrays need 8 slots. They must be
        // filled before onProgressIdle below reads them.
        leftHandles[0] = findViewById(ViewIds.leftHandleRotateInner);
        leftHandles[1] = findViewById(ViewIds.leftHandleRotate);
        leftHandles[2] = findViewById(ViewIds.leftHandleSize);
        leftHandles[3] = findViewById(ViewIds.leftHandleAlpha);
        leftHandles[4] = findViewById(ViewIds.leftHandleBackground);
        leftHandles[5] = findViewById(ViewIds.leftHandleUndo);
        leftHandles[6] = findViewById(ViewIds.leftHandleCrop);
        leftHandles[7] = findViewById(ViewIds.leftHandleAngle);
        rightHandles[0] = findViewById(ViewIds.rightHandleRotateInner);
        rightHandles[1] = findViewById(ViewIds.rightHandleRotate);
        rightHandles[2] = findViewById(ViewIds.rightHandleSize);
        rightHandles[3] = findViewById(ViewIds.rightHandleAlpha);
        rightHandles[4] = findViewById(ViewIds.rightHandleBackground);
        rightHandles[5] = findViewById(ViewIds.rightHandleUndo);
        rightHandles[6] = findViewById(ViewIds.rightHandleCrop);
        rightHandles[7] = findViewById(ViewIds.rightHandleAngle);
        // Sets the initial handle state, with rotate as the starting tab.
        onProgressIdle(ViewIds.leftHandleRotate);
        progressSeekBar = findViewById(ViewIds.progressSeekBar);
        progressSeekBar.setOnSeekBarChangeListener(this);
        // Runs after the listener is attached, so the starting value of 100 is delivered to
        // onProgressChanged.
        progressSeekBar.setProgress(100);

        textColorScroll = findViewById(ViewIds.textColorScroll);
        textShadowScroll = findViewById(ViewIds.textShadowScroll);
        stickerColorScroll = findViewById(ViewIds.stickerColorScroll);
        textColorRow = findViewById(ViewIds.textRow1);
        textShadowRow = findViewById(ViewIds.textRow2);
        stickerColorRow = findViewById(ViewIds.stickerRow);

        // Each palette row is tagged with its key, so a colour tap can tell whether it targets
        // text, sticker or shadow colour.
        buildColorPalette(textColorScroll, textColorRow, "text_color");
        buildColorPalette(stickerColorScroll, stickerColorRow, "sticker_color");
        buildColorPalette(textShadowScroll, textShadowRow, "text_shadow_color");

        textColorPicker = findViewById(ViewIds.linePicker);
        fillColorPicker = findViewById(ViewIds.fillPicker);
        clearColorButton = findViewById(ViewIds.btnClear);
        shadowColorPicker = findViewById(ViewIds.shadowPicker);
        bgColorPicker = findViewById(ViewIds.backgroundPicker);
        linePickerHolder = findViewById(ViewIds.linePickerHolder);
        contentLayout = findViewById(ViewIds.contentLayout);


        // Picking a font applies it to the text layers through applyFontToTextLayers.
        colorPalette2 = new FontAdapter(this, getResources().getStringArray(ArrayRes.font_names), new FontSelectListener() {
            @Override
            public void onFontSelected(String fontName) {
                applyFontToTextLayers(fontName);
            }
        });
        RecyclerView fontGrid = findViewById(ViewIds.fontRecycler);
        // Two spans in a horizontal grid give two rows of fonts that scroll sideways.
        LinearLayoutManager layoutManager = new GridLayoutManager(EditorLogoController.this, 2);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        fontGrid.setLayoutManager(layoutManager);
        fontGrid.setAdapter(colorPalette2);
        fontGrid.getAdapter().notifyDataSetChanged();


        // The adapter and the click handler share buttonTextIds, so a tapped position always
        // indexes the same entry that was shown.
        editState = new TextBackgroundAdapter(this, buttonTextIds);
        RecyclerView itemRecycler = findViewById(ViewIds.itemRecycler);
        itemRecycler.setLayoutManager(new LinearLayoutManager(EditorLogoController.this, LinearLayoutManager.HORIZONTAL, false));
        // Fixed size lets RecyclerView skip re-measuring itself when the items change.
        itemRecycler.setHasFixedSize(true);
        itemRecycler.setAdapter(editState);
        itemRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickCallback() {
            @Override
            public void onItemClick(View childView, int position) {
                applyBackgroundDrawable(buttonTextIds[position]);
            }
        }));


        alignPanel2 = findViewById(ViewIds.alignLayout2);
        offsetLayout = findViewById(ViewIds.offsetLayout);
        sizeLayout = findViewById(ViewIds.sizeLayout);
        textStyleLayout = findViewById(ViewIds.textStyleLayout);
        labelW = findViewById(ViewIds.labelW);
        labelX = findViewById(ViewIds.labelX);
        centerText = findViewById(ViewIds.centerText);
        opacityLayout = findViewById(ViewIds.opacityLayout);
        sizeContainer = findViewById(ViewIds.sizeContainer);
        offsetContainer = findViewById(ViewIds.offsetContainer);
        offsetLeftPanel = findViewById(ViewIds.offsetLeftPanel);
        offsetCenterPanel = findViewById(ViewIds.offsetCenterPanel);
        alignButtonGroup = findViewById(ViewIds.alignmentButtonGroup);
        alignButtonGroup.setOnPositionChangedListener(alignListener);
        fitGroup = findViewById(ViewIds.fitButtonGroup);
        fitGroup.setOnPositionChangedListener(fitListener);

        box1Part1 = findViewById(ViewIds.box1Part1);
        box1Part2 = findViewById(ViewIds.box1Part2);
        box2Part1 = findViewById(ViewIds.box2Part1);
        box2Part2 = findViewById(ViewIds.box2Part2);
        letterSpacingCard = findViewById(ViewIds.SelectSizeUp);
        // While held, RepeatTouchListener keeps invoking the click action, starting after a 200 ms
        // wait and repeating every 10 ms. Every canvas tool below uses the same timing.
        letterSpacingCard.setOnTouchListener(new RepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only text stickers whose border is showing, i.e. the selected ones, are changed.
                // With nothing selected a press does nothing.
                int count = stickerCanvas.getChildCount();
                for (int i = 0; i < count; ++i) {
                    final View node = stickerCanvas.getChildAt(i);
                    if (node instanceof TextStickerView) {
                        TextStickerView nes = (TextStickerView) node;
                        if (nes.getBorderVisibility()) {
                            nes.adjustLetterSpacing(1);
                        }
                    }
                }
            }
        }));

        lineSpacingCard = findViewById(ViewIds.DecreaseSize);
        lineSpacingCard.setOnTouchListener(new RepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int count = stickerCanvas.getChildCount();
                for (int i = 0; i < count; ++i) {
                    final View node = stickerCanvas.getChildAt(i);
                    if (node instanceof TextStickerView) {
                        TextStickerView nes = (TextStickerView) node;
                        if (nes.getBorderVisibility()) {

                            nes.adjustLineSpacing(1);
                        }
                    }
                }
            }
        }));

        horizontalAlignCard = findViewById(ViewIds.FlipFlopRight);
        horizontalAlignCard.setOnTouchListener(new RepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int count = stickerCanvas.getChildCount();
                for (int i = 0; i < count; ++i) {
                    final View node = stickerCanvas.getChildAt(i);
                    if (node instanceof TextStickerView) {
                        TextStickerView nes = (TextStickerView) node;
                        if (nes.getBorderVisibility()) {
                            // dimensionMode ordinal 0, 1 and 2 maps to left, centre and right. Any
                            // other ordinal leaves the sticker as it is.
                            switch (dimensionMode.ordinal()) {
                                case 0: {
                                    nes.alignLeft();
                                    break;
                                }
                                case 1: {
                                    nes.alignCenter();
                                    break;
                                }
                                case 2: {
                                    nes.alignRight();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }));

        verticalAlignCard = findViewById(ViewIds.FlipFlopUp);
        verticalAlignCard.setOnTouchListener(new RepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int count = stickerCanvas.getChildCount();
                for (int i = 0; i < count; ++i) {
                    final View node = stickerCanvas.getChildAt(i);
                    if (node instanceof TextStickerView) {
                        TextStickerView nes = (TextStickerView) node;
                        if (nes.getBorderVisibility()) {
                            if (nes.getBorderVisibility()) {
                                // The same ordinals map to top, middle and bottom here.
                                switch (dimensionMode.ordinal()) {
                                    case 0: {
                                        nes.alignTop();
                                        break;
                                    }
                                    case 1: {
                                        nes.alignMiddle();
                                        break;
                                    }
                                    case 2: {
                                        nes.alignBottom();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }));

        rotateLeftCard = findViewById(ViewIds.SelectSizeDown);
        rotateLeftCard.setOnTouchListener(new RepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only resizable stickers with their border showing are rotated. Text stickers are
                // left alone.
                int count = stickerCanvas.getChildCount();
                for (int i = 0; i < count; ++i) {
                    final View node = stickerCanvas.getChildAt(i);
                    if (node instanceof ResizableStickerView) {
                        ResizableStickerView nes = (ResizableStickerView) node;
                        if (nes.getBorderVisbilty()) {
                            nes.rotateLeft();
                        }
                    }
                }
            }
        }));

        rotateRightCard = findViewById(ViewIds.IncreaseSize);
        rotateRightCard.setOnTouchListener(new RepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int count = stickerCanvas.getChildCount();
                for (int i = 0; i < count; ++i) {
                    final View node = stickerCanvas.getChildAt(i);
                    if (node instanceof ResizableStickerView) {
                        ResizableStickerView nes = (ResizableStickerView) node;
                        if (nes.getBorderVisbilty()) {

                            nes.rotateRight();
                        }
                    }
                }
            }
        }));

        enlargeCard = findViewById(ViewIds.increaseWidth);
        enlargeCard.setOnTouchListener(new RepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int count = stickerCanvas.getChildCount();
                for (int i = 0; i < count; ++i) {
                    final View node = stickerCanvas.getChildAt(i);
                    if (node instanceof ResizableStickerView) {
                        ResizableStickerView nes = (ResizableStickerView) node;
                        if (nes.getBorderVisbilty()) {
                            // alignMode ordinal 0 resizes width, 1 resizes height and 2 resizes
                            // both. Any other ordinal does nothing.
                            switch (alignMode.ordinal()) {
                                case 0: {
                                    nes.enlargeWidth();
                                    break;
                                }
                                case 1: {
                                    nes.enlargeHeight();
                                    break;
                                }
                                case 2: {
                                    nes.enlarge();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }));

        shrinkCard = findViewById(ViewIds.decreaseWidth);
        shrinkCard.setOnTouchListener(new RepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int count = stickerCanvas.getChildCount();
                for (int i = 0; i < count; ++i) {
                    final View node = stickerCanvas.getChildAt(i);
                    if (node instanceof ResizableStickerView) {
                        ResizableStickerView nes = (ResizableStickerView) node;
                        if (nes.getBorderVisbilty()) {
                            // Mirrors the enlarge mapping: width, height, then both.
                            switch (alignMode.ordinal()) {
                                case 0: {
                                    nes.shrinkWidth();
                                    break;
                                }
                                case 1: {
                                    nes.shrinkHeight();
                                    break;
                                }
                                case 2: {
                                    nes.shrink();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }));

        // Replaces the activity as a click handler; the touch listener set above is kept.
        letterSpacingCard.setOnClickListener(this);
        alignPanel2.setOnClickListener(this);
        alignTextLayout = findViewById(ViewIds.alignLayoutText);
        offsetLayout.setOnClickListener(this);
        sizeLayout.setOnClickListener(this);
        textStyleLayout.setOnClickListener(this);


        findViewById(ViewIds.labelsLayout).setOnClickListener(this);
        findViewById(ViewIds.bottomToolbar).setOnClickListener(this);
        findViewById(ViewIds.sizeOption).setOnClickListener(this);
        findViewById(ViewIds.offsetOption).setOnClickListener(this);
        findViewById(ViewIds.centerOption).setOnClickListener(this);

        loaderImage = findViewById(ViewIds.bgImage);
        // The loader is decoded as a square sized to the canvas height. If decoding yields null,
        // the image view keeps its previous content.
        Bitmap bitmap2 = BitmapUtils.createTiledResourceBitmap(instance, DrawableRes.dot_spining_loader,(int) canvasHeight,(int) canvasHeight,true);
        if (bitmap2 != null) {
            loaderImage.setImageBitmap(bitmap2);
        }
        // Binding of the background helper is delayed by 2000 ms on the main thread. Any exception
        // it throws is logged instead of closing the editor. Until it runs, fontLoader stays
        // unset.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    fontLoader = new BackgroundHelper();
                    // Binds the helper to the canvas, the add button and the frame holder, so
                    // these views must already be looked up at this point.
                    fontLoader.bind(stickerCanvas, addImageButton, frameHolder);
                    EditorLogoController.callReplaceFragment(EditorLogoController.this, fontLoader);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        },2000);
        // Views that the other parts of the editor use under these names but that no part looked
        // up; bound here by ids of the same names (written for the merge).
        colorOptionsPanel = findViewById(ViewIds.colorOptionsPanel);
        closeSubpanelIcon = findViewById(ViewIds.closeSubpanelIcon);
        textToolsPanel = findViewById(ViewIds.textToolsPanel);
        bottomPanel = findViewById(ViewIds.bottomPanel);
        stickerToolsPanel = findViewById(ViewIds.stickerToolsPanel);
        bgAlphaSeek = findViewById(ViewIds.bgAlphaSeek);
        gradientBar = findViewById(ViewIds.gradientBar);
        textureControlsLayout = findViewById(ViewIds.textureControlsLayout);
        spacingPanel = findViewById(ViewIds.spacingPanel);
        overlayPanel = findViewById(ViewIds.overlayPanel);
        fontToolsPanel = findViewById(ViewIds.fontToolsPanel);
        exportPanel = findViewById(ViewIds.exportPanel);
        colorRow = findViewById(ViewIds.colorRow);
        buttonRow = findViewById(ViewIds.buttonRow);
        mainOptionPanel = findViewById(ViewIds.mainOptionPanel);
        firstOptionRow = findViewById(ViewIds.firstOptionRow);
        colorPickOverlay = findViewById(ViewIds.colorPickOverlay);
        colorPanel = findViewById(ViewIds.colorPanel);
        bottomPanel2 = findViewById(ViewIds.bottomPanel2);
        hintOverlay = findViewById(ViewIds.hintOverlay);
        effectPanel = findViewById(ViewIds.effectPanel);
        colorPanel3 = findViewById(ViewIds.colorPanel3);
        bannerLayout2 = findViewById(ViewIds.bannerLayout2);
        backgroundToolsPanel = findViewById(ViewIds.backgroundToolsPanel);
        backgroundImage2 = findViewById(ViewIds.backgroundImage2);
        artPanel = findViewById(ViewIds.artPanel);
        alignRow = findViewById(ViewIds.alignRow);
        alignRightIcon = findViewById(ViewIds.alignRightIcon);
        alignCenterIcon = findViewById(ViewIds.alignCenterIcon);
        // The left-alignment icon; the export panel (initViews) later binds this name to its size icon.
        alignLeftIcon = findViewById(ViewIds.alignLeftIcon);
        textToolButton = findViewById(ViewIds.textToolButton);
        textAlphaSeek = findViewById(ViewIds.textAlphaSeek);
        stickerToolButton = findViewById(ViewIds.stickerToolButton);
        stickerColorPanel = findViewById(ViewIds.stickerColorPanel);
        sizeIconOne = findViewById(ViewIds.sizeIconOne);
        overlayImage = findViewById(ViewIds.overlayImage);
        opacitySeekBar = findViewById(ViewIds.opacitySeekBar);
        maskNoneIcon = findViewById(ViewIds.maskNoneIcon);
        emptyHint = findViewById(ViewIds.emptyHint);
        editorLayout = findViewById(ViewIds.editorLayout);
        zRotateSeekBar = findViewById(ViewIds.zRotateSeekBar);
        yRotateSeekBar = findViewById(ViewIds.yRotateSeekBar);
        xRotateSeekBar = findViewById(ViewIds.xRotateSeekBar);
        topPanel = findViewById(ViewIds.topPanel);
        sizeIconTwo = findViewById(ViewIds.sizeIconTwo);
        sizeIconThree = findViewById(ViewIds.sizeIconThree);
        sizeCard = findViewById(ViewIds.sizeCard);
        overlayLayout = findViewById(ViewIds.overlayLayout);
        optionsLayout = findViewById(ViewIds.optionsLayout);
        maskRecyclerView = findViewById(ViewIds.maskRecyclerView);
        hueSeekBar = findViewById(ViewIds.hueSeekBar);
        hueOptionPanel = findViewById(ViewIds.hueOptionPanel);
        effectSeekBar = findViewById(ViewIds.effectSeekBar);
        bannerFrame = findViewById(ViewIds.bannerFrame);
        stickerContainer = findViewById(ViewIds.stickerContainer);
        bannerCard = findViewById(ViewIds.bannerCard);
        backgroundTabTab = findViewById(ViewIds.backgroundTabTab);
        // The tab groups are initialised last, in the order three, two, one, once every view and
        // listener above is in place.
        initTabGroupThree();
        initTabGroupTwo();
        initTabGroupOne();
    }
    public static Bitmap cachedBitmap2;
    ImageView sizeIconOne;
    RelativeLayout topBar;
    ImageView sizeIconTwo;
    RelativeLayout stickerColorPanel;
    ImageView sizeIconThree;
    LinearLayout layerStack;
    ImageView overlayImage;
    RelativeLayout hueOptionPanel;
    private FrameLayout activeLayer;
    FrameLayout bannerFrame;
    MaterialCardView bannerCard;
    SeekBar effectSeekBar;
    SeekBar xRotateSeekBar;
    SeekBar yRotateSeekBar;
    SeekBar zRotateSeekBar;
    ImageView editButton;
    SeekBar hueSeekBar;
    String templateName;
    TextBackgroundAdapter textBgAdapter;
    LinearLayout actionBar;
    LinearLayout colorRow;
    ImageView alignButton;
    File cameraImageFile;
    int currentIndex;
    LinearLayout buttonRow;
    TextView headerLabel;
    LinearLayout fillPanel;
    ImageView confirmButton;
    MaskableFrameLayout frontMask;
    LinearLayout alignRow;
    MaskableFrameLayout backMask;
    ImageView opacityIcon;
    ImageView centerIcon;
    private int savedTextAlpha;
    ImageButton stickerToolButton;
    ImageButton textToolButton;
    RelativeLayout stickerToolsPanel;
    RelativeLayout bgPanel;
    HorizontalScrollView stickerToolsScroll;
    HorizontalScrollView textToolsScroll;
    RelativeLayout textToolsPanel;
    float canvasOffsetY;
    LinearLayout spacingBar;
    RelativeLayout bgLayer;
    SeekBar bgAlphaSeek;
    LinearLayout flipPanel;
    RelativeLayout shareLayer;
    LinearLayout importBar;
    RelativeLayout mainLayout;
    private boolean isHdUnlocked;
    String bgDrawableName;
    View lastSelectedView;
    SeekBar textAlphaSeek;
    LogoLoadTask saveTask;
    private int colorIndex;
    int shadowProgValue;
    int textAlphaValue;
    int textColorValue;
    private boolean dialogShown;
    Boolean adReady;

    private void showStickerTools() {
        stickerToolButton.setBackgroundResource(DrawableRes.selectedBackground);
        editToolsBar.setVisibility(View.VISIBLE);
        stickerToolsPanel.startAnimation(slideOutAnimation);
        stickerToolsPanel.requestLayout();
        stickerToolsPanel.postInvalidate();
        // Posted so the scroll runs after the layout requested above.
        stickerToolsPanel.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(anchorView);
            }
        });
    }

    /**
     * The photo is read from cameraImageFile, not from the returned Intent; the Intent only has to
     * be non-null.
     */
    private void handleImageResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            try {
                if ((cachedBitmap2 = BitmapLoader.decodeFile(cameraImageFile.getAbsolutePath())) != null) {
                    openCropScreen();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showTextTools() {
        textToolButton.setBackgroundResource(DrawableRes.selectedBackground);
        bottomPanel.setVisibility(View.VISIBLE);
        textToolsPanel.startAnimation(slideOutAnimation);
        textToolsPanel.requestLayout();
        textToolsPanel.postInvalidate();
        textToolsPanel.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(anchorView);
            }
        });
    }

    private void handleEditResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            addImageElement();
        }
    }

    /**
     * The app-open and interstitial flags are turned back on in every path, whether the capture
     * succeeded, failed or threw, so ads resume after leaving the camera.
     */
    private void handleCameraResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            try {
                if ((cachedBitmap2 = BitmapLoader.decodeFile(cameraImageFile.getAbsolutePath())) != null) {
                    openCropScreen();
                }
                AdManager.AdFlags.setCanShowAppOpen(true);
                AdManager.AdFlags.setCanShowInter(true);
            } catch (Exception e) {
                e.printStackTrace();
                AdManager.AdFlags.setCanShowAppOpen(true);
                AdManager.AdFlags.setCanShowInter(true);
            }
        } else {
            AdManager.AdFlags.setCanShowAppOpen(true);
            AdManager.AdFlags.setCanShowInter(true);
        }
    }

    /**
     * Loads the selected sticker's current values into the shared pickers and seek bars so the
     * panels show that sticker's state. The "hideboder" label clears all borders first.
     */
    private void selectView(View selectedView, String label) {
        anchorView = selectedView;
        if (label.equals("hideboder")) {
            hideAllBorders();
        }
        closeSubpanelIcon.setVisibility(View.GONE);
        if (selectedView instanceof ResizableStickerView) {
            ResizableStickerView viewStickers = (ResizableStickerView) selectedView;
            gradientBar.setVisibility(View.GONE);
            textToolsPanel.setVisibility(View.GONE);
            stickerToolsPanel.setVisibility(View.GONE);
            stickerColor = viewStickers.getColor();
            fillColorPicker.setSelectedColor(stickerColor);
            alphaSeekBar.setProgress(viewStickers.getAlphaProg());
            hueSeekBar.setProgress(viewStickers.getHueProg());
            xRotateSeekBar.setProgress(viewStickers.getXRotateProg());
            yRotateSeekBar.setProgress(viewStickers.getYRotateProg());
            zRotateSeekBar.setProgress(viewStickers.getZRotateProg());
            effectSeekBar.setProgress(viewStickers.getScaleViewProg());
        }
        if (selectedView instanceof TextStickerView) {
            TextStickerView textStickers = (TextStickerView) selectedView;
            gradientBar.setVisibility(View.GONE);
            stickerToolsPanel.setVisibility(View.GONE);
            textToolsPanel.setVisibility(View.GONE);
            textColor = textStickers.getTextColor();
            textColorPicker.setSelectedColor(textColor);
            fontName = textStickers.getFontName();
            textColorValue = textStickers.getTextColor();
            shadowColorValue = textStickers.getTextShadowColor();
            shadowProgValue = textStickers.getTextShadowProg();
            textAlphaValue = textStickers.getTextAlpha();
            bgDrawableName = textStickers.getBgDrawable();
            bgAlphaValue = textStickers.getBgAlpha();
            bgColorValue = textStickers.getBgColor();
            alignment = textStickers.getTextAlignMent();
            String[] fontList = getResources().getStringArray(ArrayRes.fonts);
            // Reset to -1 first so a font missing from the list leaves nothing highlighted; if the
            // name appears twice, the last match wins.
            colorPalette2.setSelectedPosition(-1);
            for (int k = 0; k < fontList.length; k++) {
                if (fontList[k].equals(fontName)) {
                    colorPalette2.setSelectedPosition(k);
                }
            }
            // Background drawables are named "btxt<index>"; 500 marks no background selected
            if (!bgDrawableName.equals("0") && bgAlphaValue != 0) {
                // The suffix after "btxt" must parse as an integer; any other name throws
                // NumberFormatException here. A name of "0" or a zero background alpha counts as
                // no background and selects position 500 instead.
                editState.setSelectedPosition(Integer.parseInt(bgDrawableName.replace("btxt", "")));
            } else {
                editState.setSelectedPosition(500);
            }
            textAlphaSeek.setProgress(textAlphaValue);
            shadowSeek.setProgress(shadowProgValue);
            bgAlphaSeek.setProgress(bgAlphaValue);
        }
        // The guideline view is shown while a view is selected and hidden again in showToolPanels.
        if (guidelineView.getVisibility() == View.GONE) {
            guidelineView.setVisibility(View.VISIBLE);
        }
        if (colorOptionsPanel.getVisibility() == View.VISIBLE) {
            colorOptionsPanel.startAnimation(slideInAnimation);
            colorOptionsPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Every path except the missing-file early return turns ad flags back on. The loading
     * indicator is dismissed only when the file is missing or decodes, so a null path or a null
     * decode leaves it showing.
     */
    private void loadPickedImage(Uri uri) {
        if (uri != null) {
            AdLoadingIndicator loadingIndicator = AdLoadingIndicator.INSTANCE;
            loadingIndicator.showLoading(this, getString(AppStrings.loadingMessage));
            try {
                String path = new FilePathResolver(this).getFilePath(uri);
                if (path != null) {
                    if (!new File(path).exists()) {
                        loadingIndicator.dismissLoading();
                        Toast.makeText(this, getString(AppStrings.fileNotFound), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if ((cachedBitmap2 = BitmapLoader.decodeFile(path)) != null) {
                        loadingIndicator.dismissLoading();
                        openCropScreen();
                    }
                }
                loadingIndicator.dismissLoading();
                AdManager.AdFlags.setCanShowAppOpen(true);
                AdManager.AdFlags.setCanShowInter(true);
            } catch (Exception e) {
                e.printStackTrace();
                AdManager.AdFlags.setCanShowAppOpen(true);
                AdManager.AdFlags.setCanShowInter(true);
            }
        } else {
            AdManager.AdFlags.setCanShowAppOpen(true);
            AdManager.AdFlags.setCanShowInter(true);
            Log.d("PhotoPicker", "No media selected");
        }
    }

    /**
     * Both sticker types get the same panel reset; other views only hide the close icon.
     */
    private void hideToolPanels(View selectedView) {
        if (selectedView instanceof ResizableStickerView) {
            gradientBar.setVisibility(View.GONE);
            textToolsPanel.setVisibility(View.GONE);
            stickerToolsPanel.setVisibility(View.GONE);
            resetToolSelection();
        }
        if (selectedView instanceof TextStickerView) {
            gradientBar.setVisibility(View.GONE);
            textToolsPanel.setVisibility(View.GONE);
            stickerToolsPanel.setVisibility(View.GONE);
            resetToolSelection();
        }
        closeSubpanelIcon.setVisibility(View.GONE);
    }

    private void showToolPanels(View view) {
        // The bars are reshown only when the selection has moved to a different view.
        if (lastSelectedView != anchorView) {
            editToolsBar.setVisibility(View.VISIBLE);
            bottomPanel.setVisibility(View.VISIBLE);
        }
        if (view instanceof TextStickerView) {
            if (textToolsPanel.getVisibility() == View.GONE) {
                closeSubpanelIcon.setVisibility(View.VISIBLE);
                textToolsPanel.setVisibility(View.VISIBLE);
                textToolsPanel.startAnimation(slideOutAnimation);
                textToolsPanel.post(new Runnable() {
                    @Override
                    public void run() {
                        stickerScrollView(view);
                    }
                });
                // Nudge the tool strip right and back to hint that it scrolls
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ObjectAnimator animator = ObjectAnimator.ofInt(textToolsScroll, "scrollX", 200);
                        animator.setDuration(1200L);
                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                ObjectAnimator backAnimator = ObjectAnimator.ofInt(textToolsScroll, "scrollX", 0);
                                backAnimator.setDuration(800L);
                                backAnimator.start();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {}

                            @Override
                            public void onAnimationRepeat(Animator animation) {}

                            @Override
                            public void onAnimationStart(Animator animation) {}
                        });
                        animator.start();
                    }
                }, 600L);
            }
            // Zero means no saved alpha, so the seek bar keeps the value loaded at selection.
            if (savedTextAlpha != 0) {
                textAlphaSeek.setProgress(savedTextAlpha);
            }
        }
        if (view instanceof ResizableStickerView) {
            // White stickers also hide the hue panel; the color panel is hidden for every sticker.
            if (((ResizableStickerView) view).colorMode.equals("white")) {
                stickerColorPanel.setVisibility(View.GONE);
                hueOptionPanel.setVisibility(View.GONE);
            } else {
                stickerColorPanel.setVisibility(View.GONE);
            }
            if (stickerToolsPanel.getVisibility() == View.GONE) {
                closeSubpanelIcon.setVisibility(View.VISIBLE);
                stickerToolsPanel.setVisibility(View.VISIBLE);
                stickerToolsPanel.startAnimation(slideOutAnimation);
                stickerToolsPanel.post(new Runnable() {
                    @Override
                    public void run() {
                        stickerScrollView(view);
                    }
                });
                // Nudge the tool strip right and back to hint that it scrolls
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ObjectAnimator animator = ObjectAnimator.ofInt(stickerToolsScroll, "scrollX", 200);
                        animator.setDuration(1200L);
                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                ObjectAnimator backAnimator = ObjectAnimator.ofInt(stickerToolsScroll, "scrollX", 0);
                                backAnimator.setDuration(800L);
                                backAnimator.start();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {}

                            @Override
                            public void onAnimationRepeat(Animator animation) {}

                            @Override
                            public void onAnimationStart(Animator animation) {}
                        });
                        animator.start();
                    }
                }, 600L);
            }
        }
        if (guidelineView.getVisibility() == View.VISIBLE) {
            guidelineView.setVisibility(View.GONE);
        }
    }

    /**
     * adReady is FALSE for purchasers, TRUE when an interstitial is already loaded, and otherwise
     * set later by the load callback, so it may still be null just after this returns.
     */
    private void preloadAd() {
        if (((AppBaseClass) getApplication()).getAdManager().getPrefs().isProUser()) {
            adReady = Boolean.FALSE;
            return;
        }
        if (((AppBaseClass) getApplication()).getAdManager().getAds().getInterstitial() == null) {
            ((AppBaseClass) getApplication()).getAdManager().getAds().loadInterstitial(this, "", new AdLoadCallback() {
                @Override
                public void onClicked(boolean success) {}

                @Override
                public void onLoaded(Boolean loaded) {
                    adReady = loaded;
                }
            });
        } else {
            adReady = Boolean.TRUE;
        }
    }

    /**
     * The HD size of 1024 is set at once for purchasers or when already unlocked; otherwise it
     * waits on the premium sheet's result.
     */
    private void selectHdSize() {
        if (!((AppBaseClass) getApplication()).getAdManager().getPrefs().isProUser()) {
            // isHdUnlocked is a Boolean; it must be set before this runs or unboxing throws
            // NullPointerException.
            if (!isHdUnlocked) {
                PremiumBottomSheet.instance.show(this, new BooleanCallback2() {
                    @Override
                    public void onResult(Boolean unlocked) {
                        isHdUnlocked = unlocked;
                        if (unlocked) {
                            canvasSize = 1024.0F;
                            RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorLogoController.this, "DM_Hd_Size_Selected", "", "");
                        } else {
                            // Declining falls back by clicking the first size option, so its click
                            // handler resets canvasSize instead of the size being left on HD.
                            sizeIconOne.performClick();
                        }
                    }
                });
            } else {
                canvasSize = 1024.0F;
            }
        } else {
            canvasSize = 1024.0F;
        }
    }

    /**
     * Borders are hidden last, after the panel animation starts, so no sticker stays outlined once
     * text editing closes.
     */
    private void closeTextPanel() {
        resetToolSelection();
        if (textToolsPanel.getVisibility() == View.VISIBLE) {
            textToolsPanel.startAnimation(slideInAnimation);
            textToolsPanel.setVisibility(View.GONE);
        }
        closeSubpanelIcon.setVisibility(View.GONE);
        hideAllBorders();
    }

    private void openAppSettings() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.fromParts("package", getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private Bitmap captureView(View targetView) {
        try {
            // Throws for a view with zero width or height, such as one not yet laid out; the catch
            // then returns the placeholder drawable's bitmap, which is assumed to be a
            // BitmapDrawable.
            Bitmap bitmap = Bitmap.createBitmap(targetView.getWidth(), targetView.getHeight(), Bitmap.Config.ARGB_8888);
            targetView.draw(new Canvas(bitmap));
            return bitmap;
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(this, "Error!: Something went Wrong.", Toast.LENGTH_SHORT).show();
            Drawable placeholder = ContextCompat.getDrawable(this, DrawableRes.placeholder);
            // Fails fast here rather than at the cast below if the placeholder resource cannot be
            // loaded.
            Objects.requireNonNull(placeholder);
            return ((BitmapDrawable) placeholder).getBitmap();
        }
    }

    private void hideAdBanner() {
        bannerCard.setVisibility(View.GONE);
        bannerFrame.removeAllViews();
    }

    private void saveLayers(long templateId, DatabaseHandler handler) {
        int childCount = stickerCanvas.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = stickerCanvas.getChildAt(i);
            if (childAt instanceof TextStickerView) {
                TextData textInfo = ((TextStickerView) childAt).getTextInfo();
                // The id is narrowed to int; ids above Integer.MAX_VALUE would wrap.
                textInfo.setTemplateId((int) templateId);
                // The order stored is the child index, so z-order on reload follows the
                // container's child order at save time.
                textInfo.setOrder(i);
                textInfo.setType("TEXT");
                handler.insertTextInfo(textInfo);
            } else {
                // Every child that is not a TextStickerView is treated as a sticker, and
                // saveStickerLayer casts it to ResizableStickerView, so any other child type in
                // stickerContainer throws ClassCastException here. The layerCode argument is not
                // read by saveStickerLayer.
                saveStickerLayer(templateId, i, 9072, handler);
            }
        }
    }

    public boolean saveImageToGallery(Activity activity, Bitmap bitmap, String extension) {
        try {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    "/AdLogoMaker");
            // A missing directory that cannot be created ends the save with false before any file
            // is touched.
            if (!file.exists() && !file.mkdirs()) {
                Log.d("", "Can't create directory to save image.");
                return false;
            }
            // Names are made unique by the millisecond clock, so two saves in the same millisecond
            // map to the same path and the second overwrites the first.
            String baseName = "Photo_" + System.currentTimeMillis();
            String fileName = baseName + extension;
            // filePath is kept in a field so later steps can find the file just written.
            filePath = file.getPath() + File.separator + fileName;
            File imageFile = new File(filePath);
            try {
                if (!imageFile.exists()) {
                    imageFile.createNewFile();
                }
                FileOutputStream stream = new FileOutputStream(imageFile);
                boolean compress;
                // Any extension other than pngExtension is written as JPEG, whatever its text.
                if (Objects.equals(extension, pngExtension)) {
                    compress = bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                } else {
                    // JPEG has no alpha channel, so draw onto a white background first
                    Bitmap flattened = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                    Canvas canvas = new Canvas(flattened);
                    canvas.drawColor(Color.WHITE);
                    canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
                    compress = flattened.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    // The flattened copy is recycled only after compress has written it; the
                    // caller's bitmap is left alone.
                    flattened.recycle();
                }
                stream.flush();
                stream.close();
                // The media scanner broadcast makes the new file appear in gallery apps; it is
                // sent even when compress returned false.
                activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(imageFile)));
                return compress;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("testing", "Exception" + e.getMessage());
            return false;
        }
    }

    public void saveStickerLayer(long templateId, int index, int layerCode, DatabaseHandler handler) {
        ImageEditState stickerviewModel = ((ResizableStickerView) stickerCanvas.getChildAt(index)).getStickerviewModel();
        stickerviewModel.setSaturation((int) templateId);
        stickerviewModel.setSubtitle("STICKER");
        stickerviewModel.setOffsetY(index);
        handler.insertStickerInfo(stickerviewModel);
    }

    /**
     * With clearSaved set, every "SAVEPICTURE" template is deleted and savedCount reset before the
     * save task runs, so the new save replaces the old ones rather than adding to them.
     */
    public void saveTemplate(String name, boolean clearSaved) {
        templateName = name;
        if (clearSaved) {
            DatabaseHandler handler = DatabaseHandler.getInstance(this);
            ArrayList list = handler.getTemplates("SAVEPICTURE", "DESC");
            for (int i = 0; i < list.size(); i++) {
                handler.deleteTemplate(((TemplateData) list.get(i)).getTemplateId());
            }
            handler.close();
            savedCount = 0;
        }
        (saveTask = new LogoLoadTask(name, clearSaved)).execute(new String[0]);
    }

    void highlightTool(ImageView icon, TextView label) {
        icon.setColorFilter(ContextCompat.getColor(this, ColorIds.highlight));
        label.setTextColor(ContextCompat.getColor(this, ColorIds.highlight));
    }

    public void setOverlayImage(int resId) {
        try {
            if (overlayPanel.getVisibility() == View.INVISIBLE) {
                overlayPanel.setVisibility(View.VISIBLE);
            }
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
            backMask.setVisibility(View.VISIBLE);
            overlayImage.setImageBitmap(bitmap);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // Retry with a downsampled bitmap
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 3 decodes about one third of the width and height, roughly one ninth of
            // the pixels; a 3000x3000 image becomes about 1000x1000.
            options.inSampleSize = 3;
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId, options);
            backMask.setVisibility(View.VISIBLE);
            overlayImage.setImageBitmap(bitmap);
            if (overlayPanel.getVisibility() == View.INVISIBLE) {
                overlayPanel.setVisibility(View.VISIBLE);
            }
        }
    }

    void resetToolIcons() {
        // Skipped until all three size icons exist, so a call before the views are bound does
        // nothing.
        if (sizeIconOne != null && sizeIconTwo != null && sizeIconThree != null) {
            sizeIconOne.setImageResource(DrawableRes.defaultIcon);
            sizeIconTwo.setImageResource(DrawableRes.defaultIcon);
            sizeIconThree.setImageResource(DrawableRes.defaultIcon);
        }
    }

    public void onItemSelected(int position) {}
    ImageView alignCenterIcon3;
    TextView alignText;
    NestedScrollView optionsScrollView;
    ConstraintLayout toolsRowOne;
    LinearLayout strokeOptionLayout;
    ConstraintLayout artPanel;
    ConstraintLayout mainOptionPanel;
    CardView styleCard;
    CardView effectCard;
    ImageView textColorIcon;
    ImageView flipButton;
    TextView labelOne;
    TextView labelTwo;
    ImageView frameIcon;
    TextView counterText2;
    TextView counterText3;
    TextView sizeTextValue;
    TextView fontTabLabel;
    TextView headerLabelFive;
    ImageView headerIconOne;
    ImageView headerIconTwo;
    MaskableFrameLayout frame_layout;
    ImageView cropIcon;
    ImageView deleteIcon;
    private int activeTabIndex;
    ImageView deleteIcon2;
    CardView presetCard;
    CardView tabCardTwoB;
    TextView labelTab1;
    TextView footerText2;
    TextView backgroundTabLabel;
    TextView labelTextValue;
    LinearLayout colorPanel3;
    TextView errorText;
    ImageView iconTab1;
    String newName;

    /**
     * This binds the first tab group. Exactly one of artPanel, alignRow and colorPanel3 is visible
     * at a time, and the tinted icon and label mark the matching card.
     */
    void initTabGroupOne() {
        labelTab1      = findViewById(ViewIds.labelTab1);
        footerText2  = findViewById(ViewIds.footerText2);
        backgroundTabLabel = findViewById(ViewIds.backgroundTabLabel);
        iconTab1   = findViewById(ViewIds.iconTab1);
        iconTab2 = findViewById(ViewIds.iconTab2);
        backgroundTabIcon  = findViewById(ViewIds.backgroundTabIcon);
        infoText = findViewById(ViewIds.infoText);
        labelTextValue = findViewById(ViewIds.labelTextValue);
        errorText = findViewById(ViewIds.errorText);
        alignCenterIcon3  = findViewById(ViewIds.alignCenterIcon3);
        tabIconThreeB = findViewById(ViewIds.tabIconThreeB);
        flipIcon = findViewById(ViewIds.flipIcon);
        presetCard  = findViewById(ViewIds.presetCard);
        tabCardTwoB  = findViewById(ViewIds.tabCardTwoB);
        previewCard  = findViewById(ViewIds.previewCard);

        // Each card tints its own icon and resets the other two. Keep the three handlers
        // consistent when adding a card.
        presetCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightTool(alignCenterIcon3, infoText);
                resetIconAndLabel(flipIcon, errorText);
                resetIconAndLabel(tabIconThreeB, labelTextValue);
                artPanel.setVisibility(View.VISIBLE);
                colorPanel3.setVisibility(View.GONE);
                alignRow.setVisibility(View.GONE);
            }
        });

        previewCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetIconAndLabel(alignCenterIcon3, infoText);
                highlightTool(flipIcon, errorText);
                resetIconAndLabel(tabIconThreeB, labelTextValue);
                artPanel.setVisibility(View.GONE);
                colorPanel3.setVisibility(View.GONE);
                alignRow.setVisibility(View.VISIBLE);

            }
        });

        tabCardTwoB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetIconAndLabel(alignCenterIcon3, infoText);
                resetIconAndLabel(flipIcon, errorText);
                highlightTool(tabIconThreeB, labelTextValue);
                artPanel.setVisibility(View.GONE);
                colorPanel3.setVisibility(View.VISIBLE);
                alignRow.setVisibility(View.GONE);

            }
        });
        // Every icon is reset first, so that only the default tab ends up tinted.
        resetAllIconsAndLabels();
        highlightTool(iconTab1, labelTab1);
    }

    ImageView tabIconThreeB;

    /**
     * This applies the named drawable as the background of every text sticker whose border is
     * visible, which the code treats as the selected state. Stickers that are not selected are
     * left untouched.
     */
    public void applyBackgroundDrawable(String drawableName) {
        getResources().getIdentifier(drawableName, "drawable", getPackageName());
        int childCount = stickerCanvas.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = stickerCanvas.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerView stickerView = (TextStickerView) child;
                if (stickerView.getBorderVisibility()) {

                    // A progress of 0 would make the new background invisible, so it is raised to
                    // 127, about half of a 0–255 alpha range, before being applied.
                    if (bgAlphaSeek.getProgress() == 0) {
                        bgAlphaSeek.setProgress(127);
                    }
                    stickerView.setBgDrawable(drawableName);
                    stickerView.setBgAlpha(bgAlphaSeek.getProgress());
                    // A drawable background replaces any solid colour, so the stored colour is
                    // reset to 0.
                    bgColorValue = 0;
                    ((TextStickerView) stickerCanvas.getChildAt(i)).getTextInfo().setBgDrawable(drawableName);
                    // The stored values are read back from the sticker after applying them. With
                    // several selected stickers, the last one wins.
                    bgDrawableName = stickerView.getBgDrawable();
                    bgAlphaValue = bgAlphaSeek.getProgress();
                }
            }
        }
    }


    /**
     * The default state tints headerIconTwo with counterText2 after clearing all the tints.
     */
    void initTabGroupTwo() {
        headerLabel = findViewById(ViewIds.headerLabel);
        counterText2 = findViewById(ViewIds.counterText2);
        counterText3 = findViewById(ViewIds.counterText3);
        fontTabLabel = findViewById(ViewIds.fontTabLabel);
        headerLabelFive = findViewById(ViewIds.headerLabelFive);

        headerIconOne = findViewById(ViewIds.headerIcon);
        headerIconTwo = findViewById(ViewIds.headerIconTwo);
        cropIcon = findViewById(ViewIds.cropIcon);
        deleteIcon = findViewById(ViewIds.deleteIcon);
        deleteIcon2 = findViewById(ViewIds.deleteIcon2);
        resetIconTints();
        highlightTool(headerIconTwo, counterText2);
    }

    /**
     * The initial state matches infoCard being selected. mainOptionPanel, bottomPanel2 and
     * firstOptionRow are mutually exclusive.
     */
    void initTabGroupThree() {
        infoCard = findViewById(ViewIds.infoCard);
        styleCard = findViewById(ViewIds.styleCard);
        effectCard = findViewById(ViewIds.effectCard);
        alignButton = findViewById(ViewIds.alignButton);
        fillIcon = findViewById(ViewIds.fillIcon);
        flipButton = findViewById(ViewIds.flipButton);
        labelOne = findViewById(ViewIds.labelOne);
        footerText = findViewById(ViewIds.footerText);
        labelTwo = findViewById(ViewIds.labelTwo);
        highlightTool(alignButton, labelOne);
        resetIconAndLabel(flipButton, footerText);
        resetIconAndLabel(fillIcon, labelTwo);
        // These panels are fields assigned elsewhere, so they must already be bound before this
        // method runs.
        mainOptionPanel.setVisibility(View.VISIBLE);
        bottomPanel2.setVisibility(View.GONE);
        firstOptionRow.setVisibility(View.GONE);


        infoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightTool(alignButton, labelOne);
                resetIconAndLabel(flipButton, footerText);
                resetIconAndLabel(fillIcon, labelTwo);
                mainOptionPanel.setVisibility(View.VISIBLE);
                bottomPanel2.setVisibility(View.GONE);
                firstOptionRow.setVisibility(View.GONE);
            }
        });

        styleCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightTool(fillIcon, labelTwo);
                resetIconAndLabel(flipButton, footerText);
                resetIconAndLabel(alignButton, labelOne);
                mainOptionPanel.setVisibility(View.GONE);
                bottomPanel2.setVisibility(View.VISIBLE);
                firstOptionRow.setVisibility(View.GONE);
            }
        });


        effectCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightTool(flipButton, footerText);
                resetIconAndLabel(fillIcon, labelTwo);
                resetIconAndLabel(alignButton, labelOne);
                mainOptionPanel.setVisibility(View.GONE);
                bottomPanel2.setVisibility(View.GONE);
                firstOptionRow.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The font is stored in fontName even when no sticker is selected, so later text can reuse it.
     * It is applied only to stickers whose border is visible.
     */
    public void applyFontToTextLayers(String fontPath) {
        Log.e("str", fontPath);
        fontName = fontPath;
        int childCount = stickerCanvas.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = stickerCanvas.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerView stickerView = (TextStickerView) child;
                if (stickerView.getBorderVisibility()) {
                    stickerView.setTextFont(fontPath);
                    Log.e("str set font", fontPath);

                }
            }
        }
    }

    /**
     * The sheet is given the number of layers on the canvas. The first callback handles discarding
     * and the second handles saving before exit.
     */
    public void confirmExit() {
        ExitSheet.instance.confirm(this, stickerCanvas.getChildCount(), new BooleanCallback2() {
            @Override
            public void onResult(Boolean discard) {
                // A discard result of null or false does nothing; only an explicit TRUE leads to
                // the premium check and then to finishing.
                if (Boolean.TRUE.equals(discard)) {
                    EditorLogoController.this.requirePremium(true, new BooleanCallback() {
                        @Override
                        public void onResult(Boolean granted) {
                            // The activity finishes whatever the premium result is, as long as the
                            // callback is invoked.
                            EditorLogoController.this.finish();
                        }
                    });
                }
            }
        }, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean saveAndExit) {
                // Zero is passed for saveCount and useCount, and finishAfter is true, so the
                // activity closes once saving is done.
                if (saveAndExit) {
                    EditorLogoController.this.exportLogoWithProgress(0, 0, true);
                    return null;
                }
                return null;
            }
        });
    }



    /**
     * tabLayouts must already be filled; each tab routes its clicks to this activity's onClick.
     */
    public void setTabClickListeners() {
        for (LinearLayout tab : tabLayouts) {
            tab.setOnClickListener(this);
        }
    }


    /**
     * The bitmap is scaled to a square of canvasHeight by canvasHeight; for example, a height of
     * 640.7 gives 640×640. Any status other than "created" is passed on as "nonCreated", and
     * textures are applied only to created layers.
     */
    public void applyBitmapLayer(String drawableName, String type, Bitmap originalBitmap, String status) {
        int w = (int) canvasHeight;
        int h = (int) canvasHeight;
        Bitmap scaledBitmap = BitmapUtils.scaleBitmap(originalBitmap, w, h);

        if (!status.equals("created")) {
            setImageAndResizeLayout(scaledBitmap, "nonCreated");

        } else {
            // Texture masking uses the current shapeName and angleSeekBar, so both must be set
            // before a created Texture layer arrives.
            if (type.equals("Texture")) {
                Bitmap maskedBitmap = AssetLists.applyTexture(this, shapeName, scaledBitmap, angleSeekBar);
                setImageAndResizeLayout(maskedBitmap, "created");
            } else {
                setImageAndResizeLayout(scaledBitmap, "created");
            }
        }
    }


    void resetPlaceholderImages() {
        // Both views must exist; if either one is null, neither image is reset.
        if (previewImage != null && backIcon != null) {
            previewImage.setImageResource(DrawableRes.placeholder);
            backIcon.setImageResource(DrawableRes.placeholder);
        }
    }

    /**
     * A non-cancelable dialog blocks input while saveLogo runs on a background thread with the
     * fixed arguments "USER" and "white".
     */
    public void exportLogoWithProgress(final int saveCount, final int useCount, final boolean finishAfter) {
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", BitmapUtils.styleText(this, Typeface.DEFAULT, AppStrings.savingMessage), true);
        progressDialog.setCancelable(false);

        // Saving runs off the main thread; the dialog's dismiss listener continues afterwards.
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveLogo("USER", "white", saveCount, useCount);
                // Dismissing here is the only signal that saving has finished. Everything that
                // must happen after the save belongs in the dismiss listener below, not after
                // start().
                progressDialog.dismiss();
            }
        }).start();

        // The listener is attached after the thread starts. It still fires, because dismiss is
        // only called when saveLogo returns, and the dialog hands the dismiss event to the main
        // thread.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // When finishAfter is true, the activity closes without showing the share sheet.
                // confirmExit uses this for "save and exit".
                if (finishAfter) {
                    finish();
                } else {
                    ShareSheet.instance.showSheet(EditorLogoController.this, new BooleanCallback2() {
                        @Override
                        public void onResult(Boolean result) {
                        }
                    });
                }
            }
        });
    }

    public void shareToApp(final String packageName) {
        isSharing = Boolean.TRUE;
        // hasSavedFile is a Boolean object, so unboxing it throws if it was never assigned before
        // sharing is requested.
        if (hasSavedFile) {
            try {
                // The target package is checked before the premium gate, so a missing app never
                // triggers the premium flow.
                if (isPackageInstalled(packageName)) {
                    requirePremium(true, new BooleanCallback() {
                        @Override
                        public void onResult(Boolean premium) {
                            File image = new File(EditorLogoController.this.filePath);
                            Uri imageUri = FileProvider.getUriForFile(
                                    EditorLogoController.this,
                                    getPackageName() + ".provider",
                                    image
                            );
                            // When this is null, the user sees a short failure toast instead of an
                            // empty share intent.
                            if (imageUri != null) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND);
                                // The receiving app can read the FileProvider URI only through
                                // this temporary grant, because the file is not exposed directly.
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.setDataAndType(imageUri, getContentResolver().getType(imageUri));
                                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(AppStrings.appName));
                                intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(AppStrings.shareMessage) + " " + getResources().getString(AppStrings.appName) + ". " + getResources().getString(AppStrings.shareDownloadText) + "https://play.google.com/store/apps/details?id=" + getPackageName());
                                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                                intent.setPackage(packageName);
                                startActivity(intent);
                            } else {
                                Toast.makeText(EditorLogoController.this, "Fail to sharing", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    Toast.makeText(this, "Can't find this App, please download and try it again", Toast.LENGTH_SHORT).show();
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }

            // The flag is cleared once the premium check and share intent have been started, not
            // when the target app returns. It stays true only during this call.
            isSharing = Boolean.FALSE;

        } else {
            // Not saved yet: trigger the save, then retry sharing once it is done.
            applyButton.performClick();
            // The retry waits a fixed 1800 ms after the save is started and only calls shareToApp
            // again if hasSavedFile became true by then. If saving takes longer, the share is
            // dropped silently and nothing retries.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (hasSavedFile) {
                        shareToApp(packageName);
                    }
                }
            }, 1800);
        }
    }
    SeekBar textureSeekBar;
    MaterialCardView firstCard;
    LinearLayout firstPanel;
    MaterialCardView secondCard;
    LinearLayout secondPanel;
    RelativeLayout textureControlsLayout;
    String stickerFileName;
    int selectedIndex;
    SharedPreferences.Editor preferencesEditor;
    View selectedView;
    LinearLayout toolbarLayout;
    TextView sizeText;
    LinearLayout optionsLayout;
    ImageView foregroundImage;
    TextView countText;
    LinearLayout menuLayout;
    ImageView maskNoneIcon;
    ImageButton closeButton;
    RecyclerView maskRecyclerView;
    LinearLayout bottomLayout;
    HorizontalScrollView toolsScrollView;
    RelativeLayout workspaceLayout;
    MaterialCardView sizeCard;
    String imageExtension = ".jpg";
    SegmentedButtonGroup.OnPositionChangedListener firstButtonListener;
    SegmentedButtonGroup.OnPositionChangedListener secondButtonListener;
    boolean shouldShowDefaultDialog;
    int sizeReductionCount;
    String backgroundPath = "";
    String backgroundColorHex;
    String textureName;
    float exportSize;
    LogoLoadTask logoLoadTask;
    String maskName;
    boolean isTexture;
    String tempImagePath;
    ArrayList stickerPaths;
    boolean isRewardedAdReady;

    /**
     * Builds the background bitmap for the given type ("no", "Background", "Texture", "Color",
     * "Gradient" or "Temp_Path"), then re-applies the current mask to both mask layers. Only the
     * branches that produce a bitmap synchronously reach the final resize step; the Glide branches
     * hand the result to their listeners instead.
     */
    public void loadBackground(String name, String path, String type, String mode) {
        overlayLayout.setVisibility(8);
        hideSizeCard();
        // A one-element array so the anonymous listener classes can write the result back into
        // this method's local.
        Bitmap[] bitmaps = {null};
        // "no" means keep the current background: the default drawable if none was chosen yet,
        // otherwise a built-in drawable or a texture file.
        if (type.equals("no")) {
            Bitmap bitmap;
            if (backgroundPath.equals("")) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(), DrawableRes.defaultBackground, options);
                BitmapFactory.Options options1 = new BitmapFactory.Options();
                float width = canvasWidth;
                float height = canvasHeight;
                // Decode against the shorter side of the canvas. For example, a 1080 x 720 canvas
                // gives 720.
                float minSize = width >= height ? height : width;
                // The first decode only reads the bounds (inJustDecodeBounds), so the sample size
                // is picked before any pixels are allocated.
                options1.inSampleSize = BitmapUtils.calculateInSampleSize(options.outWidth, options.outHeight, (int) minSize);
                options.inJustDecodeBounds = false;
                // Turns off density scaling, so only inSampleSize decides the decoded size.
                options1.inScaled = false;
                bitmap = BitmapFactory.decodeResource(getResources(), DrawableRes.defaultBackground, options1);
            } else {
                backgroundPath = path;
                // Built-in backgrounds are drawables whose names start with "b"
                if (String.valueOf(path.charAt(0)).equals("b")) {
                    textureControlsLayout.setVisibility(8);
                    int identifier = getResources().getIdentifier(path, "drawable", getPackageName());
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(getResources(), identifier, options);
                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    int outWidth = options.outWidth;
                    int outHeight = options.outHeight;
                    float width = canvasWidth;
                    float height = canvasHeight;
                    options1.inSampleSize = BitmapUtils.calculateInSampleSize(outWidth, outHeight, (int) (width >= height ? height : width));
                    options.inJustDecodeBounds = false;
                    options1.inScaled = false;
                    bitmap = BitmapFactory.decodeResource(getResources(), identifier, options1);
                } else {
                    // Any other path is loaded as a texture file. The texture seek bar is passed
                    // along and its controls are shown.
                    isTexture = true;
                    textureControlsLayout.setVisibility(0);
                    String currentPath = backgroundPath;
                    SeekBar bar = textureSeekBar;
                    int size = (int) canvasWidth;
                    bitmap = BitmapUtils.createTiledBitmap(this, currentPath, bar, size, size);
                }
            }
            bitmaps[0] = bitmap;
            // Every branch except "Temp_Path" clears tempImagePath, so a previous temporary image
            // is not picked up again later.
            tempImagePath = "";
        } else if (type.equals("Background")) {
            textureControlsLayout.setVisibility(8);
            backgroundPath = path;
            tempImagePath = "";
            // Glide loads the bitmap asynchronously. The listener gets the same array and mode so
            // it can apply the result when the load completes.
            RequestOptions requestOptions = (RequestOptions) new RequestOptions().timeout(5000);
            Glide.with(this).asBitmap().apply(requestOptions).load(path).diskCacheStrategy(DiskCacheStrategy.DATA)
                    .listener(new EditorLogoController$LogoLoadListener(this, bitmaps, mode)).submit();
        } else if (type.equals("Texture")) {
            backgroundPath = path;
            tempImagePath = "";
            isTexture = true;
            textureControlsLayout.setVisibility(0);
            RequestOptions requestOptions = (RequestOptions) new RequestOptions().timeout(5000);
            Glide.with(this).asBitmap().apply(requestOptions).load(path).diskCacheStrategy(DiskCacheStrategy.DATA)
                    .listener(new EditorLogoController$TiledLogoListener(this, bitmaps, mode)).submit();
        } else if (type.equals("Color")) {
            tempImagePath = "";
            textureControlsLayout.setVisibility(8);
            String colorHex = this.colorHex;
            int size = (int) canvasWidth;
            (bitmaps[0] = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)).eraseColor(Color.parseColor("#" + colorHex));
        } else if (type.equals("Gradient")) {
            tempImagePath = "";
            textureControlsLayout.setVisibility(8);
            GradientDrawable drawable = new GradientDrawable(gradientOrientation, gradientColors);
            // mutate() gives this drawable its own state, so changing the gradient type and radius
            // does not touch any other drawable.
            drawable.mutate();
            if (gradientType.equals("LINEAR")) {
                drawable.setGradientType(0);
            } else {
                // The 300 x 300 bitmap is resized to a square canvasWidth x canvasWidth, so the
                // width and height always match and the last branch is the one taken. Integer math
                // truncates the result: with a 1000 px canvas and gradientRadius 40, the radius is
                // 1000 * 40 / 100 = 400.
                Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
                int size = (int) canvasWidth;
                Bitmap scaledBitmap = BitmapUtils.scaleBitmap(bitmap, size, size);
                drawable.setGradientType(1);
                // Radius is a percentage of the shorter side
                if (scaledBitmap.getWidth() > scaledBitmap.getHeight()) {
                    drawable.setGradientRadius(scaledBitmap.getHeight() * gradientRadius / 100);
                } else if (scaledBitmap.getWidth() < scaledBitmap.getHeight()) {
                    drawable.setGradientRadius(scaledBitmap.getWidth() * gradientRadius / 100);
                } else {
                    drawable.setGradientRadius(scaledBitmap.getWidth() * gradientRadius / 100);
                }
            }
            int size = (int) canvasWidth;
            // Linear and radial gradients are both rendered as a square of canvasWidth.
            bitmaps[0] = DrawableUtils.toBitmap(drawable, size, size);
        } else if (type.equals("Temp_Path")) {
            backgroundType = "Temp_Path";
            if (name.equals("")) {
                backgroundPath = "";
            } else {
                backgroundPath = path;
            }
            // The sticker folder sits under the public DCIM directory. The leading dot in the
            // folder name is the usual convention for a hidden folder.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    ".LogoMaker Stickers/category1");
            // If the folder cannot be created, the method returns early and skips the mask update
            // and resize below.
            if (!file.exists() && !file.mkdirs()) {
                Log.d("", "Can't create directory to save image.");
                Toast.makeText(this, getResources().getString(AppStrings.cannotCreateFolder), 1).show();
                return;
            }
            File stickerDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    ".LogoMaker Stickers/category1");
            if (stickerDir.exists()) {
                // Only "nonCreated" rebuilds the sticker path list from the folder contents. Other
                // modes keep the existing list.
                if (mode.equals("nonCreated")) {
                    fileList.clear();
                    for (File stickerFile : stickerDir.listFiles()) {
                        fileList.add(stickerFile.getAbsolutePath());
                    }
                }
                // tempFile is reassigned here. The name lookup in the next branch reads it, so
                // this assignment must come first.
                if ((tempFile = new File(tempImagePath)).exists()) {
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        Uri uri = Uri.parse(tempImagePath);
                        float width = canvasWidth;
                        float height = canvasHeight;
                        applyBitmapLayer(path, type, BitmapUtils.getBitmapFromUri(uri, this, (int) (width >= height ? height : width)), mode);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (!name.equals("")) {
                    // Uses the temp file name without its ".png" suffix as the sticker key for
                    // LoadDrawableTask.
                    stickerFileName = tempFile.getName().replace(".png", "");
                    new LoadDrawableTask().execute(new String[]{stickerFileName, name, type, mode});
                } else if (shouldShowDefaultDialog) {
                    showDefaultImageDialog("View", name, type, mode);
                    shouldShowDefaultDialog = false;
                }
            } else {
                if (mode.equals("nonCreated")) {
                    fileList.clear();
                    for (File stickerFile : stickerDir.listFiles()) {
                        fileList.add(stickerFile.getAbsolutePath());
                    }
                }
                if ((tempFile = new File(tempImagePath)).exists()) {
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        Uri uri = Uri.parse(tempImagePath);
                        float width = canvasWidth;
                        float height = canvasHeight;
                        applyBitmapLayer(name, type, BitmapUtils.getBitmapFromUri(uri, this, (int) (width >= height ? height : width)), mode);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (!name.equals("")) {
                    stickerFileName = tempFile.getName().replace(".png", "");
                    new LoadDrawableTask().execute(new String[]{stickerFileName, name, type, mode});
                } else if (shouldShowDefaultDialog) {
                    showDefaultImageDialog("View", name, type, mode);
                    shouldShowDefaultDialog = false;
                }
            }
        }
        // A position of -1 means the mask name is not in the adapter, so the "no mask" icon is
        // shown instead.
        int position = drawingEngine.getPosition(drawableName);
        if (position == -1) {
            maskNoneIcon.setVisibility(0);
        } else {
            maskNoneIcon.setVisibility(8);
        }
        maskRecyclerView.smoothScrollToPosition(position);
        // Both mask layers get the same drawable id, which keeps front and back cut to the same
        // shape. getIdentifier returns 0 when no drawable has that name.
        int identifier = getResources().getIdentifier(drawableName, "drawable", getPackageName());
        frontMask.setMask(identifier);
        backMask.setMask(identifier);
        Bitmap bitmap = bitmaps[0];
        if (bitmap != null) {
            float width = canvasWidth;
            int size = (int) width;
            try {
                // Scales to canvas width while keeping the aspect ratio. For example, a 1000 px
                // canvas and an 800 x 600 bitmap give 1000 x 750. Any failure is only logged.
                setImageAndResizeLayout(BitmapUtils.scaleBitmap(bitmap, size, (int) (width * bitmap.getHeight() / bitmaps[0].getWidth())), mode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cancel closes the whole editor. OK with action "View" decodes the bundled default image and
     * applies it with the "1:1" name.
     */
    public void showDefaultImageDialog(String action, String name, String type, String mode) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(1);
        dialog.setCancelable(true);
        dialog.setContentView(LayoutIds.dialogDefaultImage);
        dialog.getWindow().setLayout(-1, -2);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.findViewById(ViewIds.cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditorLogoController.this.finish();
            }
        });
        dialog.findViewById(ViewIds.okButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (action.equals("View")) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(EditorLogoController.this.getResources(), DrawableRes.defaultImage, options);
                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    int outWidth = options.outWidth;
                    int outHeight = options.outHeight;
                    EditorLogoController controller = EditorLogoController.this;
                    float width = controller.canvasWidth;
                    float height = controller.canvasHeight;
                    // Same rule as elsewhere: sample against the shorter side of the canvas.
                    options1.inSampleSize = BitmapUtils.calculateInSampleSize(outWidth, outHeight, (int) (!(width < height) ? height : width));
                    options.inJustDecodeBounds = false;
                    options1.inScaled = false;
                    EditorLogoController controller1 = EditorLogoController.this;
                    controller1.applyBitmapLayer("1:1", type, BitmapFactory.decodeResource(controller1.getResources(), DrawableRes.defaultImage, options1),
                            mode);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void showImagePickerDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(1);
        dialog.setCancelable(true);
        dialog.setContentView(LayoutIds.dialogImagePicker);
        dialog.getWindow().setLayout(-1, -2);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.findViewById(ViewIds.cameraButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditorLogoController.this.openCamera();
                dialog.dismiss();
            }
        });
        dialog.findViewById(ViewIds.galleryButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditorLogoController.this.openGallery();
                dialog.dismiss();
            }
        });
        dialog.getWindow().getAttributes().windowAnimations = AnimRes.dialogAnimation;
        dialog.show();
    }

    /**
     * The mode selects the layout. "Option" shows the size choices, "BestSize" shows the best-size
     * message with a reduce button, and any other value shows the save-failed message with a
     * cancel button.
     */
    public void showSaveSizeDialog(String mode) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(1);
        dialog.setCancelable(true);
        dialog.setContentView(LayoutIds.dialogSaveSize);
        dialog.getWindow().setLayout(-1, -2);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TextView titleView = (TextView) dialog.findViewById(ViewIds.dialogTitle);
        TextView messageView = (TextView) dialog.findViewById(ViewIds.dialogMessage);
        View bestSizeView = (TextView) dialog.findViewById(ViewIds.bestSizeText);
        RelativeLayout layout2048 = (RelativeLayout) dialog.findViewById(ViewIds.size2048Layout);
        RelativeLayout layout1024 = (RelativeLayout) dialog.findViewById(ViewIds.size1024Layout);
        View adIcon2048 = (RelativeLayout) dialog.findViewById(ViewIds.size2048AdIcon);
        View adIcon1024 = (RelativeLayout) dialog.findViewById(ViewIds.size1024AdIcon);
        View button128 = (TextView) dialog.findViewById(ViewIds.size128Button);
        View button256 = (TextView) dialog.findViewById(ViewIds.size256Button);
        View button512 = (TextView) dialog.findViewById(ViewIds.size512Button);
        View reduceButton = (TextView) dialog.findViewById(ViewIds.reduceSizeButton);
        View cancelButton = (TextView) dialog.findViewById(ViewIds.cancelButton);
        EditText sizeInput = (EditText) dialog.findViewById(ViewIds.customSizeInput);
        TextView sizePreview = (TextView) dialog.findViewById(ViewIds.customSizePreview);
        View customSizeButton = (TextView) dialog.findViewById(ViewIds.customSizeButton);
        if (mode.equals("Option")) {
            titleView.setText(getResources().getString(AppStrings.saveOptions));
        } else if (mode.equals("BestSize")) {
            titleView.setText(getResources().getString(AppStrings.saveSizeTitle));
            messageView.setText(getResources().getString(AppStrings.bestSizeMessage));
            dialog.findViewById(ViewIds.sizeOptionsLayout).setVisibility(8);
            messageView.setVisibility(0);
            bestSizeView.setVisibility(0);
            reduceButton.setVisibility(0);
        } else {
            titleView.setText(getResources().getString(AppStrings.saveSizeTitle));
            messageView.setText(getResources().getString(AppStrings.saveFailedMessage));
            dialog.findViewById(ViewIds.sizeOptionsLayout).setVisibility(8);
            reduceButton.setVisibility(8);
            cancelButton.setVisibility(0);
            messageView.setVisibility(0);
        }
        // Unit 2 is scaled pixels (sp). The hint stays small at 12sp while the field is empty and
        // grows to 18sp once text is typed.
        sizeInput.setTextSize(2, 12.0F);
        sizeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (sequence.length() == 0) {
                    sizeInput.setTextSize(2, 12.0F);
                } else {
                    sizeInput.setTextSize(2, 18.0F);
                }
                sizePreview.setText(sequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
        });
        // Holds whether the reward was granted, so the later "not available" and "not completed"
        // callbacks stay quiet after a successful reward.
        Boolean[] rewarded = {Boolean.FALSE};
        // Large sizes need a rewarded video unless the user is premium
        if (!((AppBaseClass) getApplication()).getAdManager().getPrefs().isProUser()) {
            adIcon2048.setVisibility(0);
            adIcon1024.setVisibility(0);
        } else {
            adIcon2048.setVisibility(4);
            adIcon1024.setVisibility(4);
        }
        layout2048.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // Disabled while the ad flow runs, so repeated taps cannot start a second ad.
                // Every callback path enables it again.
                layout2048.setEnabled(false);
                if (!((AppBaseClass) EditorLogoController.this.getApplication()).getAdManager().getPrefs().isProUser()) {
                    // When no rewarded ad is ready, the tap only re-enables the button and nothing
                    // is saved.
                    if (EditorLogoController.this.isRewardedAdReady) {
                        ((AppBaseClass) EditorLogoController.this.getApplication()).getAdManager().getAds()
                                .showRewardedAd(EditorLogoController.this, new AdShowCallback() {
                            @Override
                            public void onRewarded(boolean success) {
                                rewarded[0] = success;
                                layout2048.setEnabled(true);
                                EditorLogoController controller1 = EditorLogoController.this;
                                controller1.canvasSize = 2048.0F;
                                (controller1.saveTask = controller1.new LogoLoadTask(controller1.imagePath, false)).execute(new String[0]);
                                dialog.dismiss();
                            }

                            @Override
                            public void onFailed(boolean success) {
                                layout2048.setEnabled(true);
                                if (!rewarded[0]) {
                                    Toast.makeText(EditorLogoController.this, "No videos available!", 0).show();
                                }
                            }

                            @Override
                            public void onDismissed(boolean success) {
                                layout2048.setEnabled(true);
                                if (!rewarded[0]) {
                                    Toast.makeText(EditorLogoController.this, "Watch full video to unlock this feature",
                                            0).show();
                                }
                            }
                        });
                    } else {
                        layout2048.setEnabled(true);
                    }
                } else {
                    layout2048.setEnabled(true);
                    EditorLogoController controller = EditorLogoController.this;
                    controller.canvasSize = 2048.0F;
                    (controller.saveTask = controller.new LogoLoadTask(controller.imagePath, false)).execute(new String[0]);
                    dialog.dismiss();
                }
            }
        });
        layout1024.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                layout1024.setEnabled(false);
                if (!((AppBaseClass) EditorLogoController.this.getApplication()).getAdManager().getPrefs().isProUser()) {
                    if (EditorLogoController.this.isRewardedAdReady) {
                        ((AppBaseClass) EditorLogoController.this.getApplication()).getAdManager().getAds()
                                .showRewardedAd(EditorLogoController.this, new AdShowCallback() {
                            @Override
                            public void onRewarded(boolean success) {
                                layout2048.setEnabled(true);
                                rewarded[0] = success;
                                EditorLogoController controller1 = EditorLogoController.this;
                                controller1.canvasSize = 1024.0F;
                                (controller1.saveTask = controller1.new LogoLoadTask(controller1.imagePath, false)).execute(new String[0]);
                                dialog.dismiss();
                            }

                            @Override
                            public void onFailed(boolean success) {
                                layout1024.setEnabled(true);
                                if (!rewarded[0]) {
                                    Toast.makeText(EditorLogoController.this, "No videos available!", 0).show();
                                }
                            }

                            @Override
                            public void onDismissed(boolean success) {
                                layout1024.setEnabled(true);
                                if (!rewarded[0]) {
                                    Toast.makeText(EditorLogoController.this,
                                            "Watch full video to unlock this feature!", 0).show();
                                }
                            }
                        });
                    } else {
                        layout1024.setEnabled(true);
                    }
                } else {
                    layout2048.setEnabled(true);
                    EditorLogoController controller = EditorLogoController.this;
                    controller.canvasSize = 1024.0F;
                    (controller.saveTask = controller.new LogoLoadTask(controller.imagePath, false)).execute(new String[0]);
                    dialog.dismiss();
                }
            }
        });
        // Both 128 and 256 are hidden but keep their handlers, so showing them again needs no
        // other change.
        button128.setVisibility(8);
        button128.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                dialog.dismiss();
                EditorLogoController controller = EditorLogoController.this;
                controller.canvasSize = 128.0F;
                (controller.saveTask = controller.new LogoLoadTask(controller.imagePath, false)).execute(new String[0]);
            }
        });
        button256.setVisibility(8);
        button256.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                dialog.dismiss();
                EditorLogoController controller = EditorLogoController.this;
                controller.canvasSize = 256.0F;
                (controller.saveTask = controller.new LogoLoadTask(controller.imagePath, false)).execute(new String[0]);
            }
        });
        button512.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                dialog.dismiss();
                EditorLogoController controller = EditorLogoController.this;
                controller.canvasSize = 512.0F;
                (controller.saveTask = controller.new LogoLoadTask(controller.imagePath, false)).execute(new String[0]);
            }
        });
        reduceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                dialog.dismiss();
                EditorLogoController controller = EditorLogoController.this;
                // sizeReductionCount counts the retries. Each retry shrinks the size by a fifth,
                // for example 2048 to 1638.4 to 1310.72. exportSize is a float, so fractions are
                // kept.
                controller.sizeReductionCount++;
                // Retry with 80% of the previous size
                controller.canvasSize = controller.canvasSize * 80.0F / 100.0F;
                (controller.saveTask = controller.new LogoLoadTask(controller.imagePath, false)).execute(new String[0]);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                EditorLogoController controller = EditorLogoController.this;
                // Cancelling resets both the size and the retry count, so the next save starts
                // fresh.
                controller.exportSize = 0.0F;
                controller.sizeReductionCount = 0;
                dialog.dismiss();
            }
        });
        customSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                String input = sizeInput.getText().toString();
                try {
                    // Empty input is ignored silently, and the dialog stays open.
                    if (!input.equals("")) {
                        int parseInt = Integer.parseInt(input);
                        // Custom sizes from 10 to 2048 inclusive are accepted. Values outside that
                        // range set an error on the field and keep the dialog open.
                        if (parseInt <= 2048 && parseInt >= 10) {
                            sizeInput.setError(null);
                            dialog.dismiss();
                            EditorLogoController controller = EditorLogoController.this;
                            controller.canvasSize = parseInt;
                            (controller.saveTask = controller.new LogoLoadTask(controller.imagePath, false)).execute(new String[0]);
                        } else if (parseInt > 2048) {
                            sizeInput.setError(EditorLogoController.this.getResources().getString(AppStrings.sizeTooLarge));
                        } else {
                            sizeInput.setError(EditorLogoController.this.getResources().getString(AppStrings.sizeTooSmall));
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                    AppCompatActivity activity = EditorLogoController.this;
                    Toast.makeText(activity, activity.getResources().getString(AppStrings.sizeTooLarge), 0).show();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    AppCompatActivity activity = EditorLogoController.this;
                    Toast.makeText(activity, activity.getResources().getString(AppStrings.sizeTooLarge), 0).show();
                }
            }
        });
        dialog.show();
        // Logged after show(), so the event only records dialogs that were actually displayed.
        RemoteConfigHelper.INSTANCE.logAnalyticsEvent(this, "DM_SaveSizeDialog_Open", "", "");
        // The banner is loaded into the dialog's own container once the dialog is showing.
        loadBannerAd((FrameLayout) dialog.findViewById(ViewIds.bannerContainer));
    }
    CategoryProvider fontSource;
    ShapeCategories imageLoader;
    PagerSlidingTabStrip tabStrip;
    RecyclerView fontList;
    File saveFile;
    RecyclerView fontRecycler;
    LinearLayout topPanel;
    ConstraintLayout fontPage;
    public String outputPath;
    PowerSpinnerView fontSpinner2;
    ImageView fillLine;
    TextView messageText;
    File imageFile;
    LinearLayout colorFillPanel;
    LinearLayout textOptionsPanel;
    ImageView backgroundLine;
    LinearLayout shapePanel;

    @Override
    public void onDeleted() {
        // After a sticker is removed, both toolbars come back, and any open image or colour
        // sub-panel slides out and is hidden.
        bottomPanel.setVisibility(View.VISIBLE);
        topPanel.setVisibility(View.VISIBLE);
        refreshToolbar();
        if (imagePanel.getVisibility() == View.VISIBLE) {
            imagePanel.startAnimation(slideInAnimation);
            imagePanel.setVisibility(View.GONE);
        }
        if (colorOptionsPanel.getVisibility() == View.VISIBLE) {
            colorOptionsPanel.startAnimation(slideInAnimation);
            colorOptionsPanel.setVisibility(View.GONE);
        }
        closeSubpanelIcon.setVisibility(View.GONE);
        guidelineView.setVisibility(View.GONE);
        AdLoadingIndicator.INSTANCE.dismissLoading();
    }

    /**
     * Returns the index of the last child whose border is visible, because a later match
     * overwrites an earlier one. When nothing is bordered it returns 0, the same value as a
     * selected first child.
     */
    public int findSelectedChildIndex() {
        int selected = 0;
        int count = stickerCanvas.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = stickerCanvas.getChildAt(i);
            if (child instanceof TextStickerView && ((TextStickerView) child).getBorderVisibility()) {
                selected = i;
            }
            if (child instanceof ResizableStickerView && ((ResizableStickerView) child).getBorderVisbilty()) {
                selected = i;
            }
        }
        return selected;
    }

    @Override
    protected void attachBaseContext(Context base) {
        LanguageDialog.LanguageHelper helper = LanguageDialog.LanguageHelper;
        super.attachBaseContext(LocaleContextWrapper.wrap(base, helper.loadSavedLanguage(helper.getPrefs())));
    }

    /**
     * When dialogShown is false, the callback gets TRUE at once and no ad is shown. Otherwise, the
     * ad manager's success reports TRUE and its failure reports FALSE.
     */
    public void requirePremium(boolean enabled, BooleanCallback callback) {
        if (this.dialogShown) {
            ((AppBaseClass)this.getApplication()).getAdManager().getAds().showInterstitial(this, "LogoEditorScreen", new AccessListener() {
                @Override
                public void onShown(boolean isLoading) {
                }

                @Override
                public void onProceed(boolean isPremium) {
                    callback.onResult(Boolean.TRUE);
                }

                @Override
                public void onFailedToShow(boolean showAd) {
                    callback.onResult(Boolean.FALSE);
                }
            });
        } else {
            callback.onResult(Boolean.TRUE);
        }

    }

    @Override
    public void onDoubleTap() {
        Log.e(logTag, "onDoubleTap: ");
        openTextEditor();
    }

    /**
     * self true fills the sticker picker, and self false fills the shape picker. Both branches
     * read entry 0 of their category list, so that list must not be empty.
     */
    public void setupPanels(boolean self) {
        messageText = findViewById(ViewIds.tv_text_editor_h);
        fontList = findViewById(ViewIds.f_list);
        fontRecycler = findViewById(ViewIds.edt_r_rv_color);
        itemGrid = findViewById(ViewIds.f_grid);
        actionBar = findViewById(ViewIds.rl_top_tab);
        fontPage = findViewById(ViewIds.vl_c_font);
        textInput = findViewById(ViewIds.ev_cs_text);
        canvasContainer = findViewById(ViewIds.rl_surface_view);
        tabStrip = findViewById(ViewIds.tl_emoji);
        pager = findViewById(ViewIds.font_pager);
        fontSpinner = findViewById(ViewIds.fonts_spinner);
        fontSpinner2 = findViewById(ViewIds.fonts_spinner2);
        if (self) {
            messageText.setText(getString(AppStrings.stickers));
            fontSpinner.setSpinnerAdapter(new SpinnerAdapter(fontSpinner));
            fontSpinner.setItems(fontSource.getTitles());
            fontSpinner.setText((CharSequence) fontSource.getTitles().get(0));
            fontSpinner.setSpinnerOutsideTouchListener(new OnSpinnerOutsideTouchListener() {
                @Override
                public void onSpinnerOutsideTouch(View popupView, MotionEvent motionEvent) {
                    fontSpinner.dismiss();
                }
            });
            fontSpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener<Object>() {
                @Override
                public void onItemSelected(int oldIndex, Object oldItem, int newIndex, Object newItem) {
                    onItemSelected(oldIndex, (String) oldItem, newIndex, (String) newItem);
                }

                public void onItemSelected(int oldIndex, String oldItem, int newIndex, String newItem) {
                    // The spinner position selects the pager page directly, so spinner items and
                    // pager pages must stay in the same order.
                    getViewPager(EditorLogoController.this).setCurrentItem(newIndex);
                }
            });

            historyManager = new StickerPagerAdapter(EditorLogoController.this, getSupportFragmentManager(), false);

            pager.setAdapter(historyManager);
            pager.setCurrentItem(0);

            tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });


        } else {
            messageText.setText(getString(AppStrings.shapes));
            fontSpinner2.setSpinnerAdapter(new SpinnerAdapter(fontSpinner2));
            fontSpinner2.setItems(imageLoader.getLabels());
            fontSpinner2.setText((CharSequence) imageLoader.getLabels().get(0));
            fontSpinner2.setSpinnerOutsideTouchListener(new OnSpinnerOutsideTouchListener() {
                @Override
                public void onSpinnerOutsideTouch(View popupView, MotionEvent motionEvent) {
                    fontSpinner2.dismiss();
                }
            });
            fontSpinner2.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener<Object>() {
                @Override
                public void onItemSelected(int oldIndex, Object oldItem, int newIndex, Object newItem) {
                    onItemSelected(oldIndex, (String) oldItem, newIndex, (String) newItem);
                }

                public void onItemSelected(int oldIndex, String oldItem, int newIndex, String newItem) {

                    // The chosen category index is kept because the grid click handler uses it to
                    // map a cell position back to a shape path.
                    pendingCount = newIndex;

                    fontPicker.updateItems(imageLoader.getShapesForCategory(newIndex));
                }
            });

            fontRecycler.setLayoutManager(new LinearLayoutManager(this));
            fontRecycler.setHasFixedSize(true);
            // The shape grid starts on category 0, which matches the spinner text set above.
            fontPicker = new FontPicker(EditorLogoController.this, imageLoader.getShapesForCategory(0));
            fontPicker.updateItems(imageLoader.getShapesForCategory(0));
            itemGrid.setAdapter(fontPicker);

            // Locked shapes need the unlock sheet, other non-premium picks go through requirePremium;
            // the tapped cell is disabled briefly to ignore double taps.
            itemGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The path is resolved from the current category at tap time. position must be
                    // within that category's list.
                    outputPath = (String) imageLoader.getShapesForCategory(pendingCount).get(position);
                    Log.i("checkSize", "invoke: " + outputPath);

                    // Cells 0 to 11 and later cells apply the same lock rules for non-premium
                    // users. A locked item that is already unlocked applies at once. A locked item
                    // that is still locked goes through the unlock sheet. Any other item goes
                    // through requirePremium. Only the later cells route premium users through
                    // requirePremium.
                    if (position <= 11) {
                        view.setEnabled(false);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.setEnabled(true);
                            }
                        }, 700);
                        // For premium users in the first twelve cells, the selection is applied
                        // directly.
                        if (!((AppBaseClass) getApplication()).getAdManager().getPrefs().isProUser()) {
                            BuiltInTypes v = BuiltInTypes.INSTANCE;
                            // Lock lookups use the item id derived from the path. A successful
                            // unlock, however, adds the raw path to the unlocked set.
                            if (v.getDownloadedFiles().contains(ItemIdHelper.extractFragment(outputPath))) {
                                if (v.getCachedItems().contains(ItemIdHelper.extractFragment(outputPath))) {
                                    try {
                                        view.setEnabled(false);
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                view.setEnabled(true);
                                            }
                                        }, 700);
                                        onItemSelected(outputPath, categoryName, "");

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    UnlockBottomSheet sheet = UnlockBottomSheet.INSTANCE;
                                    EditorLogoController controller = EditorLogoController.this;

                                    sheet.show(controller, outputPath, Color.parseColor("#FF9736"), new BooleanCallback2() {
                                        @Override
                                        public void onResult(Boolean result) {
                                            if (result) {

                                                try {

                                                    BuiltInTypes v = BuiltInTypes.INSTANCE;
                                                    // The unlock is recorded before applying, so tapping
                                                    // the same item again skips the sheet.
                                                    v.getCachedItems().add(outputPath);
                                                    Toast.makeText(EditorLogoController.this, "Item Unlocked!", Toast.LENGTH_SHORT).show();

                                                    onItemSelected(outputPath, categoryName, "");

                                                } catch (Exception e) {

                                                    e.printStackTrace();
                                                }


                                            }

                                        }
                                    }, "LogoEditorScreen");
                                }
                            } else {
                                view.setEnabled(false);
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.setEnabled(true);
                                    }
                                }, 700);
                                requirePremium(true, new BooleanCallback() {
                                    @Override
                                    public void onResult(Boolean result) {
                                        if (!result) {
                                            return;
                                        }
                                        try {

                                            onItemSelected(outputPath, categoryName, "");

                                        } catch (Exception e) {

                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } else {
                            try {
                                view.setEnabled(false);
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.setEnabled(true);
                                    }
                                }, 700);

                                onItemSelected(outputPath, categoryName, "");

                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                        }


                    } else {
                        if (!((AppBaseClass) getApplication()).getAdManager().getPrefs().isProUser()) {
                            view.setEnabled(false);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    view.setEnabled(true);
                                }
                            }, 700);
                            if (!((AppBaseClass) getApplication()).getAdManager().getPrefs().isProUser()) {
                                BuiltInTypes v = BuiltInTypes.INSTANCE;
                                if (v.getDownloadedFiles().contains(ItemIdHelper.extractFragment(outputPath))) {
                                    if (v.getCachedItems().contains(ItemIdHelper.extractFragment(outputPath))) {
                                        try {
                                            view.setEnabled(false);
                                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    view.setEnabled(true);
                                                }
                                            }, 700);

                                            onItemSelected(outputPath, categoryName, "");

                                        } catch (Exception e) {

                                            e.printStackTrace();
                                        }

                                    } else {
                                        try {

                                            UnlockBottomSheet sheet = UnlockBottomSheet.INSTANCE;
                                            EditorLogoController controller = EditorLogoController.this;

                                            sheet.show(controller, outputPath, Color.parseColor("#FF9736"), new BooleanCallback2() {
                                                @Override
                                                public void onResult(Boolean result) {
                                                    if (!result) {
                                                        return;
                                                    }
                                                    try {

                                                        BuiltInTypes v = BuiltInTypes.INSTANCE;
                                                        v.getCachedItems().add(outputPath);
                                                        Toast.makeText(EditorLogoController.this, "Item Unlocked!", Toast.LENGTH_SHORT).show();

                                                        onItemSelected(outputPath, categoryName, "");

                                                    } catch (Exception e) {

                                                        e.printStackTrace();
                                                    }
                                                }
                                            }, "LogoEditorScreen");


                                        } catch (Exception e) {

                                            e.printStackTrace();
                                        }

                                    }
                                } else {
                                    view.setEnabled(false);
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            view.setEnabled(true);
                                        }
                                    }, 700);
                                    requirePremium(true, new BooleanCallback() {
                                        @Override
                                        public void onResult(Boolean result) {
                                            if (!result) {
                                                return;
                                            }
                                            try {

                                                onItemSelected(outputPath, categoryName, "");

                                            } catch (Exception e) {

                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            } else {
                                view.setEnabled(false);
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.setEnabled(true);
                                    }
                                }, 700);
                                requirePremium(true, new BooleanCallback() {
                                    @Override
                                    public void onResult(Boolean result) {
                                        if (!result) {
                                            return;
                                        }
                                        try {

                                            onItemSelected(outputPath, categoryName, "");

                                        } catch (Exception e) {

                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } else {
                            // Premium users on later cells record the position and category in
                            // StickerState before the shape is applied.
                            requirePremium(true, new BooleanCallback() {
                                @Override
                                public void onResult(Boolean result) {
                                    try {
                                        StickerState.selectedPosition = position;
                                        String category = StickerState.selectedCategory = categoryName;
                                        onItemSelected(outputPath, category, "");
                                    } catch (Exception e) {

                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }


                }
            });

        }


    }

    /**
     * Saves the current design as a template row and returns the new row id, or -1 if any step
     * throws. The database helper is closed on the success path and on both failure paths, so each
     * call opens and releases it once.
     */
    public long saveLogo(String fileName, String s, int width, int height) {
        long rowId = -1;

        DatabaseHandler helper = null;
        try {
            // A cached bitmap string is only rebuilt when no aspect ratio is set. With a ratio
            // present, whatever encodedBitmap already holds is stored as is.
            if (aspectRatio.equals("")) {
                encodedBitmap = AssetLists.saveBitmap(cachedBitmap);
            }
            TemplateData logoItem = new TemplateData();
            logoItem.setCategory(width);
            logoItem.setIsPremium(height);
            logoItem.setThumbUri("");
            // The background path is stored relative to the asset host, so the saved row does not
            // depend on the full URL prefix.
            logoItem.setFrameName(backgroundPath.replace("https://assets.example/ApplicationData/DesignMaker/", ""));
            logoItem.setRatio(aspectRatio);
            logoItem.setProfileType(fillType);
            logoItem.setSeekValue(String.valueOf(colorIndex));
            logoItem.setType(fileName);
            logoItem.setTempPath(encodedBitmap);
            // Gradient fills are stored as a JSON object with keys Type, Orient, Color1, Color2
            // and Prog_radius. Any other fill type stores only the colour string. gradientColors
            // must hold at least two entries here.
            if (fillType.equals("Gradient")) {
                JSONObject mainObject = new JSONObject();
                mainObject.put("Type", gradientType);
                mainObject.put("Orient", gradientOrientation);
                mainObject.put("Color1", gradientColors[0]);
                mainObject.put("Color2", gradientColors[1]);
                mainObject.put("Prog_radius", gradientRadius);
                logoItem.setTempColor(mainObject.toString());
            } else {
                logoItem.setTempColor(colorHex);
            }
            logoItem.setOverlayName(currentText);
            logoItem.setOverlayOpacity(alphaSeek.getProgress());
            // A "transparent" save forces brightness to 0 instead of reading the brightness seek
            // bar.
            if (s.equals("transparent")) {
                logoItem.setOverlayBlur(0);
            } else {
                logoItem.setOverlayBlur(brightnessSeekBar.getProgress());
            }
            logoItem.setShapName(drawableName);
            helper = DatabaseHandler.getInstance(this);

            // Text layers are written after the template row because they are keyed to its id. If
            // the insert fails, they are saved against whatever id insertTemplate returned.
            rowId = helper.insertTemplate(logoItem);
            saveLayers(rowId, helper);

            helper.close();
        } catch (Exception e) {
            Log.e("testing", "Exception " + e.getMessage());
            e.printStackTrace();
            if (helper != null) {
                helper.close();
            }
        } catch (Throwable t) {
            if (helper != null) {
                helper.close();
            }
        }

        return rowId;
    }

    @Override
    public void applyColor(int colorIndex, String source, int color2) {
        if (colorIndex != 0) {

            // The canvas is looked up lazily, so a colour can arrive before the field has been
            // bound.
            if (stickerCanvas == null) {
                stickerCanvas = (RelativeLayout) findViewById(ViewIds.stickerLayout);
            }
            int lenth = stickerCanvas.getChildCount();

            // Marking child color2 as bordered first means that child always passes the border
            // check below. A non-text child at color2 throws a ClassCastException, which is caught
            // for each child.
            if (source.equals("txtShadow")) {
                for (int i = 0; i < lenth; i++) {
                    try {
                        View child = stickerCanvas.getChildAt(i);
                        if (child instanceof TextStickerView) {
                            TextStickerView textView = (TextStickerView) child;
                            ((TextStickerView) stickerCanvas.getChildAt(color2)).setBorderVisibility(true);

                            if (textView.getBorderVisibility()) {
                                // A shadow colour with zero shadow width would not show, so the
                                // width is raised to 5 the first time a colour is picked.
                                if (shadowSeek.getProgress() == 0) {
                                    shadowSeek.setProgress(5);
                                }
                                shadowColorValue = colorIndex;
                                textView.setTextShadowColor(colorIndex);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            } else {

                if (source.equals("txtBg")) {

                    for (int i = 0; i < lenth; i++) {
                        try {
                            View child = stickerCanvas.getChildAt(i);
                            if (child instanceof TextStickerView) {
                                TextStickerView textView = (TextStickerView) child;
                                ((TextStickerView) stickerCanvas.getChildAt(color2)).setBorderVisibility(true);
                                if (textView.getBorderVisibility()) {
                                    // Likewise, a background colour at zero alpha would be
                                    // invisible, so alpha starts at 127 when it is still 0.
                                    if (bgAlphaSeek.getProgress() == 0) {
                                        bgAlphaSeek.setProgress(127);
                                    }
                                    bgColorValue = colorIndex;
                                    // Choosing a plain colour resets the background drawable name
                                    // to "0".
                                    bgDrawableName = "0";
                                    textView.setBgColor(colorIndex);
                                    textView.setBgAlpha(bgAlphaSeek.getProgress());
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                } else {
                    try {
                        View child = stickerCanvas.getChildAt(color2);
                        if (child instanceof TextStickerView) {
                            TextStickerView textView = (TextStickerView) child;
                            ((TextStickerView) stickerCanvas.getChildAt(color2)).setBorderVisibility(true);
                            if (textView.getBorderVisibility()) {
                                textColorValue = colorIndex;
                                textColor = colorIndex;
                                textView.setTextColor(colorIndex);
                            }
                        } else if (child instanceof ResizableStickerView) {
                            ResizableStickerView textView = (ResizableStickerView) child;
                            ((ResizableStickerView) stickerCanvas.getChildAt(color2)).setBorderVisibility(true);
                            if (textView.getBorderVisbilty()) {
                                stickerColor = colorIndex;
                                textView.setColor(colorIndex);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

        } else {

            refreshToolbar();
            if (colorOptionsPanel.getVisibility() == View.VISIBLE) {
                colorOptionsPanel.startAnimation(slideInAnimation);
                colorOptionsPanel.setVisibility(View.GONE);
            }

            if (imagePanel.getVisibility() == View.VISIBLE) {
                imagePanel.startAnimation(slideInAnimation);
                imagePanel.setVisibility(View.GONE);
            }

        }

    }


    /**
     * Returns false only when the package manager reports the name as not found.
     */
    public boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = this.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }
    BackgroundAdapter fontPicker2;
    MaskAdapter drawingEngine;
    int backgroundAlpha;
    int backgroundColor;
    boolean isNewSticker;
    public static Bitmap selectedBitmap;

    RecyclerView colorList2;
    ImageView emptyHint;
    ImageView backgroundTabTab;
    View dividerOne;

    private Boolean isDialogShown;

    void setupRecyclerViews() {
        // Mask / shape list
        drawingEngine = new MaskAdapter(this, AssetLists.maskNames);
        colorList2 = findViewById(ViewIds.listMask);
        colorList2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorList2.setHasFixedSize(true);
        colorList2.setAdapter(drawingEngine);
        colorList2.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                // Choosing a mask turns grid mode off first, putting brightnessSeekBar back at
                // 255.
                if (isGridEnabled) {
                    brightnessSeekBar.setProgress(255);
                    isGridEnabled = false;
                }
                emptyHint.setVisibility(View.GONE);
                drawableName = AssetLists.maskNames[position];
                // An image mask picked earlier is cleared, so the drawable named here is the one
                // that applies.
                encodedBitmap = "";
                int resourceId = getResources().getIdentifier(drawableName, "drawable", getPackageName());
                // An unknown drawable name gives id 0, so the click is ignored and both masks keep
                // their current shape.
                if (resourceId == 0) return;
                frontMask.setMask(resourceId);
                backMask.setMask(resourceId);
            }
        }));

        // Overlay drawable list
        fontPicker2 = new BackgroundAdapter(this, AssetLists.textureNames);
        colorList = findViewById(ViewIds.listOverlay);
        colorList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorList.setHasFixedSize(true);
        colorList.setAdapter(fontPicker2);
        colorList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                // Position -1 means the touch did not land on an item, and an empty name list has
                // nothing to index.
                if (position != -1 && AssetLists.textureNames.length != 0) {
                    currentText = AssetLists.textureNames[position];
                    alphaSeek2.setVisibility(View.VISIBLE);
                    setOverlayImage(getResources().getIdentifier(currentText, "drawable", getPackageName()));
                }
            }
        }));
    }

    void openCropScreen() {
        Log.e("galleryLauncher", "startCropActivityApp it call");
        Intent intent = new Intent(this, CropScreenController.class);
        intent.putExtra("value", "sticker");
        cropLauncher.launch(intent);
    }

    @Override
    public void onItemSelected(String fillType, String ratio, String colorArray) {

        try {

            rotationSeekBar = findViewById(ViewIds.seekRotation);
            heightSeekBar = findViewById(ViewIds.seekHeight);
            spacingSeekBar = findViewById(ViewIds.seekSpacing);
            alphaSeek = findViewById(ViewIds.seekAlpha);

            rotationSeekBar.setProgress(45);
            heightSeekBar.setProgress(45);
            spacingSeekBar.setProgress(180);

            alphaSeek.setProgress(10);

            addImageButton.setVisibility(View.VISIBLE);
            optionsLayout.setVisibility(View.GONE);
            hideSizeCard();
            adCard.setVisibility(View.VISIBLE);
            if (colorOptionsPanel.getVisibility() == View.VISIBLE) {
                colorOptionsPanel.startAnimation(slideInAnimation);
                colorOptionsPanel.setVisibility(View.GONE);
            }
            // An empty colorArray means fillType holds an image path; otherwise the colours build
            // a coloured background.
            if (colorArray.equals("")) {
                this.imagePath = fillType;
                applyBackgroundType(ratio);
            } else {
                backgroundType = "colored";
                addSticker("", colorArray);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void loadBannerAd(FrameLayout adContainerView) {

        // Users who have purchased see no banner, and its container is hidden.
        if (!((AppBaseClass) getApplication()).getAdManager().getPrefs().isProUser()) {
            ((AppBaseClass) getApplication()).getAdManager().getAds().loadBanner(adContainerView, this, computeAdSize(adContainerView), AdManager.BannerType.ADAPTIVE, false, "bottom", new AdLoadCallback() {
                @Override
                public void onClicked(boolean isLoaded) {
                }

                @Override
                public void onLoaded(Boolean isLoaded) {
                }
            });
        } else {
            adContainerView.setVisibility(View.GONE);
        }


    }

    public void loadInterstitialAd() {

        ((AppBaseClass) getApplication()).getAdManager().getAds().loadInterstitial(this, "LogoEditorScreen", new AdLoadCallback() {
            @Override
            public void onClicked(boolean isLoaded) {
            }

            @Override
            public void onLoaded(Boolean isLoaded) {
                // A null result counts as not shown.
                EditorLogoController.this.dialogShown = isLoaded != null && isLoaded;
            }
        });

    }


    /**
     * The icon tint is cleared and the label returns to the default colour, which marks the tab as
     * unselected.
     */
    void resetIconAndLabel(ImageView icon, TextView label) {
        icon.clearColorFilter();
        label.setTextColor(ContextCompat.getColor(this, ColorIds.defaultTint));
    }

    void resetAllIconsAndLabels() {
        iconTab1.clearColorFilter();
        labelTab1.setTextColor(ContextCompat.getColor(this, ColorIds.defaultTint));

        iconTab2.clearColorFilter();
        footerText2.setTextColor(ContextCompat.getColor(this, ColorIds.defaultTint));

        backgroundTabTab.clearColorFilter();
        backgroundTabLabel.setTextColor(ContextCompat.getColor(this, ColorIds.defaultTint));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The pager's current fragment gets the result first, so its own pickers still receive
            // results routed through this activity.
            if (pager != null && pager.getChildCount() != 0 && historyManager.getFragmentAt(pager.getCurrentItem()) != null) {
                historyManager.getFragmentAt(pager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
            }

            imagePanel.setVisibility(View.GONE);

            // Requests 905 and 4 pass even with null data, but the 4 branch reads data's extras
            // and only its catch block covers a null intent.
            if (data != null || requestCode == 905 || requestCode == 908 || requestCode == 907 || requestCode == 4) {

                // Request 908 carries the text sticker's layout and style as bundle extras, and
                // each read falls back to a default when the key is absent.
                if (requestCode == 908 && data != null) {
                    Bundle bundle = data.getExtras();
                    TextData textData = new TextData();

                    textData.setPosX(bundle.getFloat("X", 0.0f));
                    textData.setPosY(bundle.getFloat("Y", 0.0f));
                    textData.setWidth(bundle.getInt("wi", BitmapUtils.dpToPx(this, 100)));
                    textData.setHeight(bundle.getInt("he", BitmapUtils.dpToPx(this, 100)));
                    textData.setText(bundle.getString("text", ""));
                    textData.setFontName(bundle.getString("fontName", ""));
                    textData.setTextColor(bundle.getInt("tColor", Color.parseColor("#000000")));
                    textData.setTextAlpha(bundle.getInt("tAlpha", 100));
                    textData.setShadowColor(bundle.getInt("shadowColor", Color.parseColor("#000000")));
                    textData.setShadowProg(bundle.getInt("shadowProg", 5));
                    textData.setBgColor(bundle.getInt("bgColor", 0));
                    textData.setBgDrawable(bundle.getString("bgDrawable", "0"));
                    textData.setBgAlpha(bundle.getInt("bgAlpha", 255));
                    textData.setRotation(bundle.getFloat("rotation", 0.0f));
                    textData.setTextGravity(bundle.getString("gravity", ""));

                    fontName = bundle.getString("fontName", "");
                    textColorValue = bundle.getInt("tColor", Color.parseColor("#000000"));
                    shadowColorValue = bundle.getInt("shadowColor", Color.parseColor("#000000"));
                    // The field default here is 0, while the TextData default above is 5, so a
                    // missing "shadowProg" leaves the two values different.
                    shadowProgValue = bundle.getInt("shadowProg", 0);
                    textAlphaValue = bundle.getInt("tAlpha", 100);
                    bgDrawableName = bundle.getString("bgDrawable", "0");
                    backgroundAlpha = bundle.getInt("bgAlpha", 255);
                    // When "bgColor" is absent the field falls back to black, while TextData falls
                    // back to 0, which is fully transparent.
                    backgroundColor = bundle.getInt("bgColor", Color.parseColor("#000000"));

                    alignment = bundle.getString("gravity", "");

                    // When hasChanged is set, the returned data replaces the text of the topmost
                    // child of stickerCanvas, and no new view is added. That child is cast to
                    // TextStickerView without a check, so any other view type throws and is only
                    // logged.
                    if (hasChanged) {
                        try {
                            isNewSticker = false;

                            TextStickerView temp = (TextStickerView) stickerCanvas.getChildAt(stickerCanvas.getChildCount() - 1);
                            temp.setTextData(textData, false);

                            // The border is switched off and then straight back on, so the edited
                            // sticker always ends with its border visible.
                            int i = stickerCanvas.getChildCount();
                            if (i != 0) {
                                View first = stickerCanvas.getChildAt(i - 1);
                                if (first instanceof TextStickerView) {
                                    TextStickerView temp1 = (TextStickerView) first;
                                    temp1.setBorderVisibility(false);
                                    if (!(temp1.getBorderVisibility())) {
                                        temp1.setBorderVisibility(true);
                                    }
                                }
                            }

                            // Clearing the flag here makes the next 908 result add a new sticker
                            // unless something sets the flag again.
                            hasChanged = false;

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        try {
                            isNewSticker = true;

                            // These starting rotation and curve values match the seek bar
                            // positions set just below, so the controls and a new sticker agree on
                            // first display.
                            textData.setXRotateProg(45);
                            textData.setYRotateProg(45);
                            textData.setZRotateProg(180);
                            textData.setCurveProg(0);

                            alphaSeekBar.setProgress(45);
                            blurSeekBar.setProgress(45);
                            blurSeekBar2.setProgress(180);
                            backgroundSeekBar.setProgress(250);

                            TextStickerView lastSticker = new TextStickerView(this, false);
                            // The sticker is added to the canvas before its data is set, so it is
                            // already attached when setTextData runs.
                            stickerCanvas.addView(lastSticker);
                            lastSticker.setTextData(textData, false);
                            lastSticker.setId(View.generateViewId());
                            lastSticker.setTemplateViewListener(this);
                            lastSticker.setBorderVisibility(false);
                            // After addView the last child is the sticker just created, so this
                            // check makes that new sticker's border visible.
                            int count = stickerCanvas.getChildCount();
                            if (count != 0) {
                                View view = stickerCanvas.getChildAt(count - 1);
                                if (view instanceof TextStickerView) {
                                    TextStickerView previous = (TextStickerView) view;

                                    if (!(previous.getBorderVisibility())) {
                                        previous.setBorderVisibility(true);
                                    }
                                }
                            }

                            editToolsBar.setVisibility(View.GONE);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    try {
                        // The colour panel slides in only when it is hidden, so a second text
                        // result does not replay the animation.
                        if (colorOptionsPanel.getVisibility() == View.GONE) {
                            editToolsBar.setVisibility(View.GONE);


                            closeSubpanelIcon.setVisibility(View.VISIBLE);

                            colorOptionsPanel.setVisibility(View.VISIBLE);
                            colorOptionsPanel.startAnimation(slideOutAnimation);
                            // After a 600 ms delay, the tool strip scrolls to 200 px over 1200 ms
                            // and then back to 0 over 800 ms, showing the user that it can scroll.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ObjectAnimator scrollAnimator = ObjectAnimator.ofInt(toolScroll, "scrollX", 200);
                                                        scrollAnimator.setDuration(1200);

                                                        scrollAnimator.addListener(new Animator.AnimatorListener() {
                                                            @Override
                                                            public void onAnimationStart(Animator animator) {
                                                            }

                                                            @Override
                                                            public void onAnimationEnd(Animator animator) {
                                                                ObjectAnimator scrollAnimatorBack = ObjectAnimator.ofInt(toolScroll, "scrollX", 0);
                                                                scrollAnimatorBack.setDuration(800);
                                                                scrollAnimatorBack.start();
                                                            }

                                                            @Override
                                                            public void onAnimationCancel(Animator animator) {
                                                            }

                                                            @Override
                                                            public void onAnimationRepeat(Animator animator) {
                                                            }
                                                        });

                                                        scrollAnimator.start();
                                                    }
                                                }
                                    , 600);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                if (requestCode == 907) {
                    try {
                        // Request 907 returns a content Uri, which is turned into a file path
                        // before decoding; a null result from either step is only logged.
                        Uri uri = data.getData();
                        // The decoded image goes to the crop screen through the static
                        // selectedBitmap rather than through the Intent.
                        cachedBitmap2 = BitmapFactory.decodeFile(FileUtils.getPath(this, uri));
                        Intent intent = new Intent(this, CropScreenController.class);
                        intent.putExtra("value", "sticker");
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    if (requestCode == 905) {
                        // Request 905 reads the image from cacheFile, and the crop screen opens
                        // only if that file decodes to a bitmap.
                        cachedBitmap2 = BitmapFactory.decodeFile(cacheFile.toString());
                        if (cachedBitmap2 != null) {
                            Intent intent = new Intent(this, CropScreenController.class);
                            intent.putExtra("value", "sticker");
                            startActivity(intent);
                        }

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


                // Request 4 returns the chosen background. A "profile" of "no" means a cropped
                // image is used in place of a generated fill.
                if (requestCode == 4) {

                    try {
                        // Any background choice first turns grid mode off, putting
                        // brightnessSeekBar back at 255.
                        if (isGridEnabled) {
                            brightnessSeekBar.setProgress(255);
                            isGridEnabled = false;
                        }
                        Bundle mBundle = data.getExtras();
                        fillType = mBundle.getString("profile");
                        if (fillType.equals("no")) {
                            isDrawing = false;
                            backgroundPanel.setVisibility(View.GONE);
                            // The fill type is rewritten to "Temp_Path" and the ratio is cleared,
                            // so later code treats the background as an image from
                            // CropScreenController.
                            fillType = "Temp_Path";
                            aspectRatio = "";
                            try {
                                int bitmapSize;
                                Bitmap croppedBitmap = CropScreenController.croppedBitmap;
                                if (croppedBitmap != null) {
                                    // The cropped bitmap is scaled to a square whose side is
                                    // canvasHeight truncated to int; for example, 812.6 becomes
                                    // 812×812.
                                    bitmapSize = (int) canvasHeight;
                                    Bitmap bitmap = BitmapUtils.scaleBitmap(croppedBitmap, bitmapSize, bitmapSize);
                                    setImageAndResizeLayout(bitmap, "nonCreated");
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), getResources().getString(AppStrings.errorMessage), Toast.LENGTH_LONG).show();
                                finish();
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), getResources().getString(AppStrings.errorMessage), Toast.LENGTH_LONG).show();
                                finish();
                            }

                        } else {

                            // When the overlay is fully opaque, it is set to 127, about half of
                            // 255, so the new background shows through it.
                            if (alphaSeek2.getProgress() == 255) {
                                alphaSeek2.setProgress(127);
                                previewImage.setImageAlpha(127);
                            }
                            // Only "Texture" shows backgroundPanel and sets isDrawing; every other
                            // fill hides the panel.
                            if (fillType.equals("Texture")) {
                                isDrawing = true;
                                backgroundPanel.setVisibility(View.VISIBLE);
                            } else {
                                isDrawing = false;
                                backgroundPanel.setVisibility(View.GONE);
                            }

                            String ratio = mBundle.getString("ratio");
                            String backgroundName = mBundle.getString("backgroundName");

                            if (fillType.equals("Color")) {
                                colorHex = mBundle.getString("color");
                            }

                            // gradient
                            if (fillType.equals("Gradient")) {
                                gradientColors = mBundle.getIntArray("colorArr");
                                gradientType = mBundle.getString("typeGradient");
                                // The orientation is read under the key "orintation", spelled
                                // exactly as the sender must write it.
                                gradientOrientation = (GradientDrawable.Orientation) mBundle.get("orintation");
                                gradientRadius = mBundle.getInt("prog_radious");
                            }

                            // When "updateSticker" is set, a new adapter replaces the pager's
                            // pages so they reflect the new background.
                            if (mBundle.getBoolean("updateSticker")) {
                                if (pager != null) {
                                    historyManager = new StickerPagerAdapter(this, getSupportFragmentManager(), false);
                                    pager.setAdapter(historyManager);
                                }
                            }

                            try {
                                loadBackground(ratio, backgroundName, fillType, "nonCreated");

                            } catch (NullPointerException ex) {
                                ex.printStackTrace();

                            } catch (OutOfMemoryError error) {
                                error.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCenterX(View view) {
        guidelineView.setRedGuides(true, false);
    }

    @Override
    public void onCenterY(View view) {
        guidelineView.setRedGuides(false, true);
    }

    @Override
    public void onCenterXY(View view) {
        guidelineView.setRedGuides(true, true);
    }
    ImageView titleImage;
    LinearLayout toolsRow;
    MaterialCardView logoCard;
    RelativeLayout headerLayout;
    SeekBar opacitySeek;
    LinearLayout fontToolsPanel;
    ImageView shapeImage;
    ImageView stickerImage;
    ImageView frameImage;
    ImageView thumbnailImage;
    LinearLayout contentRow;
    ImageView logoImage;
    TextView exportTabLabel;
    LinearLayout footerRow;
    ImageView colorPickOverlay;
    MaterialCardView templateCard;
    RelativeLayout previewLayout;
    ImageView topImage;
    ImageView sideImage;
    String currentImagePath;
    ImageView badgeImage;
    ImageView headerImage;
    boolean isLocked;


    @Override
    public void onClick(View view) {

        if (view.getId() == ViewIds.fontListTab) {

            // The font mode is switched back only once: the flag is cleared right after, so a
            // repeated tap does nothing here.
            if (isSnapEnabled) {
                setupPanels(true);
                isSnapEnabled = false;
            }
            canvasContainer.setVisibility(View.GONE);
            fontList.setVisibility(View.VISIBLE);
            // Page 0 of the pager is shown without animation when the font list tab opens.
            pager.setCurrentItem(0, false);
            if (imagePanel.getVisibility() == View.VISIBLE) {
                imagePanel.startAnimation(slideInAnimation);
                imagePanel.setVisibility(View.GONE);
            }
            actionBar.setVisibility(View.VISIBLE);
            fontPage.setVisibility(View.GONE);

            editorLayout.setVisibility(View.VISIBLE);
            resetEditorState();
            bottomPanel.setVisibility(View.VISIBLE);
            bottomBar2.setVisibility(View.VISIBLE);
            refreshToolbar();
            hideAllBorders();
            addImageButton.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.GONE);
            if (colorOptionsPanel.getVisibility() == View.VISIBLE) {
                colorOptionsPanel.startAnimation(slideInAnimation);
                colorOptionsPanel.setVisibility(View.GONE);
            }
            editToolsBar.setVisibility(View.GONE);
            actionBar2.setVisibility(View.GONE);
        } else {
            if (view.getId() == ViewIds.closeButton) {
                bottomPanel.setVisibility(View.VISIBLE);
                bottomBar2.setVisibility(View.VISIBLE);
                editToolsBar.setVisibility(View.GONE);
                actionBar2.setVisibility(View.GONE);
                refreshToolbar();
                hideAllBorders();
                imagePanel.setVisibility(View.GONE);
                colorOptionsPanel.setVisibility(View.GONE);
                // All panels are reset before openTextEditor2() runs, so the editor is left with only
                // the main tools showing.
                openTextEditor2();
            } else {
                if (view.getId() == ViewIds.bannerButton) {
                    // Forwards the tap to the banner layout's own click listener.
                    bannerLayout.performClick();
                } else if (view.getId() == ViewIds.colorWheelButton) {
                    new AmbilWarnaDialog(this, 0, new AmbilWarnaDialog.OnAmbilWarnaListener() {

                        @Override
                        public void onOk(AmbilWarnaDialog ambilWarnaDialog, int i) {
                            applyTextColor(i);
                        }

                        @Override
                        public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {

                        }
                    }).show();
                } else if (view.getId() == ViewIds.saveStyleButton) {
                    // Walks every child of the sticker canvas and keeps the last values it sees.
                    // Text stickers are matched against the company name and tag line stored in
                    // preferences; any other child is cast to ResizableStickerView, so only those
                    // two view types may be added to this canvas.
                    int childCount = stickerCanvas.getChildCount();
                    DatabaseHandler dbHandler = DatabaseHandler.getInstance(this);
                    int categoryId = 0;
                    int tagId2 = 0;
                    String arr = "";
                    int commonId = 0;
                    // Both colors start as opaque black so a style can still be saved when no
                    // text matches the stored company name or tag line.
                    int singleId = Color.BLACK;
                    int commonColor = Color.BLACK;
                    for (int counter = 0; counter < childCount; counter++) {
                        View child = stickerCanvas.getChildAt(counter);
                        if (child instanceof TextStickerView) {
                            TextStickerView textStickerView = (TextStickerView) child;
                            TextData textInfo = textStickerView.getTextInfo();

                            // Matching is by exact text, so a company name that the user has
                            // edited on the canvas no longer matches and its size, color and font
                            // are not picked up. If the preference is missing, getString returns
                            // null and equals(null) is false, so nothing matches.
                            if (textInfo.getText().equals(prefs.getString("companyName", null))) {
                                categoryId = textInfo.getWidth();
                                singleId = textInfo.getTextColor();
                                // Both the company-name and the tag-line branch write commonId, so
                                // when both texts are present, whichever sticker comes later in
                                // child order decides the saved font index.
                                commonId = Arrays.asList(getResources().getStringArray(ArrayRes.font_names)).indexOf(textInfo.getFontName());
                            }
                            if (textInfo.getText().equals(prefs.getString("tagLine", null))) {
                                tagId2 = textInfo.getWidth();
                                commonColor = textInfo.getTextColor();
                                commonId = Arrays.asList(getResources().getStringArray(ArrayRes.font_names)).indexOf(textInfo.getFontName());
                            }
                        } else {
                            // Only the name of the last non-text sticker in child order is kept;
                            // earlier stickers are overwritten.
                            arr = ((ResizableStickerView) stickerCanvas.getChildAt(counter)).getStickerviewModel().getCaption();
                        }
                    }
                    Toast.makeText(this, arr + " ," + categoryId + " ," + tagId2, 1).show();
                    // The argument order here must match the order of the saveLogoStyle
                    // parameters: sticker name, company size, tagline size, font index, company
                    // color, tagline color.
                    dbHandler.saveLogoStyle(arr, categoryId, tagId2, commonId, singleId, commonColor);
                } else if (view.getId() == ViewIds.backButton) {
                    // Goes through the back dispatcher so that any registered back callbacks run,
                    // just as for the system back key.
                    getOnBackPressedDispatcher().onBackPressed();
                } else if (view.getId() == ViewIds.backToolsButton) {
                    // The main bars are restored before going back, so they are visible again on
                    // the previous step.
                    bottomPanel.setVisibility(View.VISIBLE);
                    bottomBar2.setVisibility(View.VISIBLE);
                    refreshToolbar();
                    getOnBackPressedDispatcher().onBackPressed();
                } else if (view.getId() == ViewIds.scrollButton) {
                    // Scrolls the container to x = 0 and y = canvasIndex.
                    scrollContainer.smoothScrollTo(0, canvasIndex);
                } else if (view.getId() == ViewIds.shadowMinus) {
                    // Each tap moves the shadow by 2 steps. SeekBar clamps the value to its own
                    // range, so repeated taps stop at 0 or at the maximum.
                    int progress = shadowSeek.getProgress();
                    shadowSeek.setProgress(progress - 2);
                } else if (view.getId() == ViewIds.closePanelButton) {
                    // The close button tears down only one layer per tap, in this order: edit
                    // tools bar, action bar, color options, image panel, canvas frame, and finally
                    // export.
                    if (closeSubpanelIcon.getVisibility() == View.VISIBLE) {
                        closeSubpanelIcon.setVisibility(View.GONE);
                    }
                    bottomPanel.setVisibility(View.VISIBLE);
                    bottomBar2.setVisibility(View.VISIBLE);
                    refreshToolbar();
                    hideAllBorders();
                    if (editToolsBar.getVisibility() == View.VISIBLE) {
                        editToolsBar.startAnimation(slideInAnimation);
                        editToolsBar.setVisibility(View.GONE);
                    } else if (actionBar2.getVisibility() == View.VISIBLE) {
                        actionBar2.startAnimation(slideInAnimation);
                        actionBar2.setVisibility(View.GONE);
                    } else if (colorOptionsPanel.getVisibility() == View.VISIBLE) {
                        colorOptionsPanel.startAnimation(slideInAnimation);
                        colorOptionsPanel.setVisibility(View.GONE);
                    } else if (imagePanel.getVisibility() == View.VISIBLE) {
                        imagePanel.startAnimation(slideInAnimation);
                        imagePanel.setVisibility(View.GONE);
                    } else if (canvasFrame.getVisibility() == View.VISIBLE) {
                        // Slides the frame off to the left by its own right edge. It is only set
                        // to GONE after the 200 ms animation, so the delay below must match the
                        // animation duration, or the frame disappears mid-slide or stays visible
                        // after it ends.
                        canvasFrame.animate()
                                .translationX(-canvasFrame.getRight())
                                .setDuration(200)
                                .setInterpolator(new AccelerateInterpolator())
                                .start();

                        // Runs on a Handler created on the UI thread, so the visibility changes
                        // happen on the thread that owns the views.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                canvasFrame.setVisibility(View.GONE);
                                addImageButton.setVisibility(View.VISIBLE);
                            }
                        }, 200);
                    } else {
                        guidelineView.setVisibility(View.GONE);
                        animatedButton.setVisibility(View.GONE);
                        requirePremium(true, new BooleanCallback() {
                            @Override
                            public void onResult(Boolean bool) {
                                EditorLogoController.callInitViews(EditorLogoController.this);
                            }
                        });
                    }
                } else if (view.getId() == ViewIds.shadowPlus) {
                    int progress = shadowSeek.getProgress();
                    shadowSeek.setProgress(progress + 2);
                } else if (view.getId() == ViewIds.sidePanelButton) {
                    closeSubpanelIcon.setVisibility(View.GONE);
                    bottomPanel.setVisibility(View.VISIBLE);
                    bottomBar2.setVisibility(View.VISIBLE);
                    refreshToolbar();
                    hideAllBorders();
                    if (colorOptionsPanel.getVisibility() == View.VISIBLE) {
                        if (closeSubpanelIcon.getVisibility() == View.VISIBLE) {
                            closeSubpanelIcon.setVisibility(View.GONE);
                        }
                        colorOptionsPanel.startAnimation(slideInAnimation);
                        colorOptionsPanel.setVisibility(View.GONE);
                    }
                    if (imagePanel.getVisibility() == View.VISIBLE) {
                        if (closeSubpanelIcon.getVisibility() == View.VISIBLE) {
                            closeSubpanelIcon.setVisibility(View.GONE);
                        }
                        imagePanel.startAnimation(slideInAnimation);
                        imagePanel.setVisibility(View.GONE);
                    }
                    // Toggles the canvas frame: if it is gone it slides in from its left position,
                    // otherwise it slides out and is hidden after the same 200 ms delay used
                    // elsewhere.
                    if (canvasFrame.getVisibility() == View.GONE) {
                        // The font loader is activated before the frame becomes visible, so its
                        // content is ready when the slide-in starts.
                        fontLoader.setActive(true);
                        canvasFrame.setVisibility(View.VISIBLE);
                        addImageButton.setVisibility(View.GONE);
                        canvasFrame.animate()
                                .translationX(canvasFrame.getLeft())
                                .setDuration(200)
                                .setInterpolator(new DecelerateInterpolator())
                                .start();
                    } else {
                        canvasFrame.animate()
                                .translationX(-canvasFrame.getRight())
                                .setDuration(200)
                                .setInterpolator(new AccelerateInterpolator())
                                .start();

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                canvasFrame.setVisibility(View.GONE);
                                addImageButton.setVisibility(View.VISIBLE);
                            }
                        }, 200);
                    }
                } else if (view.getId() == ViewIds.pickTextColor) {
                    // The visible position is read before hideAllBorders() and the capture. The
                    // borders are hidden so the selection frame does not show in the snapshot that
                    // ImageColorController samples colors from.
                    int position = findSelectedChildIndex();
                    hideAllBorders();
                    colorPickOverlay.setVisibility(View.VISIBLE);
                    // captureView may return null; in that case no picker is opened, but the
                    // overlay stays visible.
                    sharedBitmap = captureView(logoCanvas);
                    if (sharedBitmap != null) {
                        Intent intent = new Intent(EditorLogoController.this, ImageColorController.class);
                        // The "way" extra tells ImageColorController which property the picked
                        // color is for ("txtColor", "txtShadow", "txtBg", "stkr"). These keys must
                        // stay in step with what that screen reads.
                        intent.putExtra("way", "txtColor");
                        intent.putExtra("visiPosition", position);
                        intent.putExtra("color", textColor);
                        startActivity(intent);
                    }
                } else if (view.getId() == ViewIds.pickShadowColor) {
                    int position = findSelectedChildIndex();
                    hideAllBorders();
                    colorPickOverlay.setVisibility(View.VISIBLE);
                    sharedBitmap = captureView(logoCanvas);
                    if (sharedBitmap != null) {
                        Intent intent = new Intent(EditorLogoController.this, ImageColorController.class);
                        intent.putExtra("way", "txtShadow");
                        intent.putExtra("visiPosition", position);
                        intent.putExtra("color", shadowColorValue);
                        startActivity(intent);
                    }
                } else if (view.getId() == ViewIds.pickTextBgColor) {
                    int position = findSelectedChildIndex();
                    hideAllBorders();
                    colorPickOverlay.setVisibility(View.VISIBLE);
                    sharedBitmap = captureView(logoCanvas);
                    if (sharedBitmap != null) {
                        Intent intent = new Intent(EditorLogoController.this, ImageColorController.class);
                        intent.putExtra("way", "txtBg");
                        intent.putExtra("visiPosition", position);
                        intent.putExtra("color", bgColorValue);
                        startActivity(intent);
                    }
                } else if (view.getId() == ViewIds.pickStickerColor) {
                    int position = findSelectedChildIndex();
                    hideAllBorders();
                    colorPickOverlay.setVisibility(View.VISIBLE);
                    sharedBitmap = captureView(logoCanvas);
                    if (sharedBitmap != null) {
                        Intent intent = new Intent(EditorLogoController.this, ImageColorController.class);
                        intent.putExtra("way", "stkr");
                        intent.putExtra("visiPosition", position);
                        intent.putExtra("color", stickerColor);
                        startActivity(intent);
                    }
                } else if (view.getId() == ViewIds.textColorWheel) {
                    new AmbilWarnaDialog(EditorLogoController.this, textColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                        @Override
                        public void onOk(AmbilWarnaDialog ambilWarnaDialog, int i) {
                            applyTextColor(i);
                        }

                        @Override
                        public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
                        }

                    }).show();
                } else if (view.getId() == ViewIds.stickerColorWheel) {
                    new AmbilWarnaDialog(EditorLogoController.this, stickerColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                        @Override
                        public void onOk(AmbilWarnaDialog ambilWarnaDialog, int i) {
                            applyTextColor(i);
                        }

                        @Override
                        public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
                        }
                    }).show();
                } else if (view.getId() == ViewIds.shadowColorWheel) {
                    new AmbilWarnaDialog(EditorLogoController.this, shadowColorValue, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                        @Override
                        public void onOk(AmbilWarnaDialog ambilWarnaDialog, int i) {
                            applyShadowColor(i);

                        }

                        @Override
                        public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
                        }

                    }).show();
                } else if (view.getId() == ViewIds.textBgColorWheel) {
                    new AmbilWarnaDialog(EditorLogoController.this, bgColorValue, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                        @Override
                        public void onOk(AmbilWarnaDialog ambilWarnaDialog, int i) {
                            applyBgColor(i);

                        }

                        @Override
                        public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
                        }

                    }).show();
                } else if (view.getId() == ViewIds.imagePanelButton) {
                    // Remembers the anchor as the active panel before the tools are shown, so
                    // later back or close handling knows what was opened.
                    activePanel = anchorView;
                    refreshToolbar();
                    imagePanel.requestLayout();
                    imagePanel.postInvalidate();
                    // Chooses between opening the image panel fresh and switching to it from
                    // another open panel, based on whether the bottom panel is still showing.
                    if (bottomPanel.getVisibility() == View.VISIBLE) {
                        hideStickerPanel();
                    } else {
                        showStickerTools();
                    }
                } else if (view.getId() == ViewIds.colorOptionsButton) {
                    activePanel = anchorView;
                    refreshToolbar();
                    colorOptionsPanel.requestLayout();
                    colorOptionsPanel.postInvalidate();
                    // Same choice as for the image panel, but keyed on bottomBar2 instead.
                    if (bottomBar2.getVisibility() == View.VISIBLE) {
                        hideShapePanel();
                    } else {
                        showTextTools();
                    }
                } else if (view.getId() == ViewIds.closeEditButton) {
                    if (editToolsBar.getVisibility() == View.VISIBLE) {
                        editToolsBar.startAnimation(slideInAnimation);
                        editToolsBar.setVisibility(View.GONE);
                    }
                    if (actionBar2.getVisibility() == View.VISIBLE) {
                        actionBar2.startAnimation(slideInAnimation);
                        actionBar2.setVisibility(View.GONE);
                    }
                    // Hidden again without a condition: the check above only animates the bar when
                    // it is visible, and this line covers the case where it is not.
                    actionBar2.setVisibility(View.GONE);
                    imagePanel.setVisibility(View.GONE);
                    guidelineView.setVisibility(View.GONE);
                    closeTextPanel();
                } else if (view.getId() == ViewIds.bgColorButton) {

                    Intent intent = new Intent(EditorLogoController.this, BackgroundsSelectionController.class);
                    intent.putExtra("tabposition", 4);
                    intent.putExtra("hex", colorHex);
                    // Every background source opens the same picker with request code 4. The
                    // "tabposition" extra selects which tab opens first, and the result is handled
                    // under that single code.
                    startActivityForResult(intent, 4);
                } else if (view.getId() == ViewIds.bgGradientButton) {

                    Intent intent = new Intent(EditorLogoController.this, BackgroundsSelectionController.class);
                    intent.putExtra("tabposition", 3);
                    // "no" is passed as the hex value when the picker is opened on a tab other
                    // than the plain-color one.
                    intent.putExtra("hex", "no");
                    intent.putExtra("typeGradient", gradientType);
                    intent.putExtra("colorArr", gradientColors);
                    // The extra keys "orintation" and "prog_radious" are spelled as the receiving
                    // screen expects; correcting the spelling here alone would break the lookup.
                    intent.putExtra("orintation", gradientOrientation);
                    intent.putExtra("prog_radious", gradientRadius);
                    startActivityForResult(intent, 4);
                } else if (view.getId() == ViewIds.effectTab) {
                    backgroundToolsPanel.setVisibility(View.GONE);
                    backgroundPanel.setVisibility(View.GONE);
                    effectPanel.setVisibility(View.VISIBLE);
                    resetAllIconsAndLabels();
                    highlightTool(backgroundTabIcon, backgroundTabLabel);

                } else if (view.getId() == ViewIds.bgThirdTabButton) {

                    Intent intent = new Intent(EditorLogoController.this, BackgroundsSelectionController.class);
                    intent.putExtra("tabposition", 2);
                    intent.putExtra("hex", "no");
                    startActivityForResult(intent, 4);
                } else if (view.getId() == ViewIds.buttonRowTab) {
                    fontToolsPanel.setVisibility(View.GONE);
                    colorRow.setVisibility(View.GONE);
                    exportPanel.setVisibility(View.GONE);
                    buttonRow.setVisibility(View.VISIBLE);
                    adLayout.setVisibility(View.GONE);
                    spacingPanel.setVisibility(View.GONE);
                    updateTabSelection(ViewIds.buttonRowTab);

                } else if (view.getId() == ViewIds.bgImageButton || view.getId() == ViewIds.addBackgroundButton) {

                    Intent intent = new Intent(EditorLogoController.this, BackgroundsSelectionController.class);
                    intent.putExtra("tabposition", 0);
                    intent.putExtra("hex", "no");
                    intent.putExtra("isThumbnail", false);
                    intent.putExtra("isCardMaker", false);
                    startActivityForResult(intent, 4);

                } else if (view.getId() == ViewIds.backgroundToolsTab) {
                    backgroundToolsPanel.setVisibility(View.VISIBLE);
                    colorPanel.setVisibility(View.GONE);
                    backgroundPanel.setVisibility(View.GONE);
                    effectPanel.setVisibility(View.GONE);
                    resetAllIconsAndLabels();
                    highlightTool(iconTab2, footerText2);
                } else if (view.getId() == ViewIds.fillColorTab) {

                    fontToolsPanel.setVisibility(View.GONE);
                    colorRow.setVisibility(View.VISIBLE);
                    exportPanel.setVisibility(View.GONE);
                    buttonRow.setVisibility(View.GONE);
                    adLayout.setVisibility(View.GONE);
                    spacingPanel.setVisibility(View.GONE);
                    updateTabSelection(ViewIds.fillColorTab);
                    resetIconTints();
                    highlightTool(fillIcon, fontTabLabel);


                } else if (view.getId() == ViewIds.backgroundTab) {
                    backgroundToolsPanel.setVisibility(View.GONE);
                    backgroundPanel.setVisibility(View.VISIBLE);
                    effectPanel.setVisibility(View.GONE);
                    resetAllIconsAndLabels();
                    highlightTool(iconTab1, labelTab1);
                } else if (view.getId() == ViewIds.adLayoutTab) {
                    fontToolsPanel.setVisibility(View.GONE);
                    colorRow.setVisibility(View.GONE);
                    exportPanel.setVisibility(View.GONE);
                    buttonRow.setVisibility(View.GONE);
                    adLayout.setVisibility(View.VISIBLE);
                    spacingPanel.setVisibility(View.GONE);
                    resetIconTints();
                    highlightTool(backgroundImage2, headerLabelFive);

                } else if (view.getId() == ViewIds.duplicateSticker) {
                    int childCount = stickerCanvas.getChildCount();
                    // childCount is read before the loop, so copies appended during the loop are
                    // not visited again and are not duplicated themselves.
                    for (int counter = 0; counter < childCount; counter++) {
                        View childAt = stickerCanvas.getChildAt(counter);
                        // Only the sticker that currently shows its border (the selected one) is
                        // copied. The copy is given the same model object and a freshly generated
                        // id, so it can be found separately from the original.
                        if ((childAt instanceof ResizableStickerView) && ((ResizableStickerView) childAt).getBorderVisbilty()) {
                            ResizableStickerView resizableStickerView2 = new ResizableStickerView(this);
                            resizableStickerView2.setActionListener(this);
                            ResizableStickerView resizableStickerView = (ResizableStickerView) childAt;
                            resizableStickerView2.setStickerviewModel(resizableStickerView.getStickerviewModel());
                            resizableStickerView2.setId(View.generateViewId());
                            resizableStickerView2.setMainSize(logoCanvas.getWidth(), logoCanvas.getHeight());
                            // The copy is added before it is styled, so hideAllBorders() clears the
                            // original's border and the new copy becomes the only selected item.
                            stickerCanvas.addView(resizableStickerView2);
                            hideAllBorders();
                            resizableStickerView2.setBorderVisibility(true);
                            // The five moveUp calls offset the copy from the original so it does
                            // not sit exactly on top of it.
                            resizableStickerView2.moveUp();
                            resizableStickerView2.moveUp();
                            resizableStickerView2.moveUp();
                            resizableStickerView2.moveUp();
                            resizableStickerView2.moveUp();
                        }
                    }
                } else if (view.getId() == ViewIds.duplicateText) {
                    int childCount = stickerCanvas.getChildCount();
                    // As with stickers, the count is fixed before copies are appended, so each
                    // selected text is copied only once per tap.
                    for (int i = 0; i < childCount; i++) {
                        View childAt = stickerCanvas.getChildAt(i);
                        if ((childAt instanceof TextStickerView) && ((TextStickerView) childAt).getBorderVisibility()) {
                            TextStickerView copy = new TextStickerView(this, false);
                            // Unlike the sticker copy, the text copy is attached to the canvas
                            // before setTextInfo, so it already has a parent when its text is
                            // applied. It is then moved up six steps.
                            stickerCanvas.addView(copy);
                            hideAllBorders();
                            copy.setTextData(((TextStickerView) childAt).getTextInfo(), false);
                            copy.setId(View.generateViewId());
                            copy.setTemplateViewListener(this);
                            copy.setBorderVisibility(true);
                            copy.moveUp();
                            copy.moveUp();
                            copy.moveUp();
                            copy.moveUp();
                            copy.moveUp();
                            copy.moveUp();
                        }
                    }
                    updateTabSelection(ViewIds.duplicateText);
                } else if (view.getId() == ViewIds.un_dowPaintTab) {
                    // Exceptions from undoPaint are caught and logged so that a failed undo does
                    // not crash the editor.
                    try {
                        undoPaint();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (view.getId() == ViewIds.fontToolsTab) {

                    fontToolsPanel.setVisibility(View.VISIBLE);
                    colorRow.setVisibility(View.GONE);
                    exportPanel.setVisibility(View.GONE);
                    buttonRow.setVisibility(View.GONE);
                    adLayout.setVisibility(View.GONE);
                    spacingPanel.setVisibility(View.GONE);
                    updateTabSelection(ViewIds.fontToolsTab);
                    resetIconTints();
                    highlightTool(cropIcon, counterText3);

                } else if (view.getId() == ViewIds.exportTab) {

                    fontToolsPanel.setVisibility(View.GONE);
                    colorRow.setVisibility(View.GONE);
                    exportPanel.setVisibility(View.VISIBLE);
                    buttonRow.setVisibility(View.GONE);
                    adLayout.setVisibility(View.GONE);
                    spacingPanel.setVisibility(View.GONE);
                    updateTabSelection(ViewIds.exportTab);
                    resetIconTints();
                    highlightTool(deleteIcon2, headerLabelFive);

                } else if (view.getId() == ViewIds.spacingTab) {
                    fontToolsPanel.setVisibility(View.GONE);
                    colorRow.setVisibility(View.GONE);
                    exportPanel.setVisibility(View.GONE);
                    buttonRow.setVisibility(View.GONE);
                    adLayout.setVisibility(View.GONE);
                    spacingPanel.setVisibility(View.VISIBLE);
                    updateTabSelection(ViewIds.spacingTab);
                } else if (view.getId() == ViewIds.bgSecondTabButton) {
                    Intent intent = new Intent(EditorLogoController.this, BackgroundsSelectionController.class);
                    intent.putExtra("tabposition", 1);
                    intent.putExtra("hex", "no");
                    startActivityForResult(intent, 4);
                } else if (view.getId() == ViewIds.removeWatermark) {
                    // The bottom sheet reports whether the watermark may be removed. Only true
                    // hides it and logs the analytics event; false shows it again. closeIcon is
                    // checked for null because it may not be inflated in every layout.
                    WatermarkBottomSheet.INSTANCE.show(this, new BooleanCallback2() {
                        @Override
                        public void onResult(Boolean bool) {
                            if (bool) {
                                skipProcessing = true;
                                animatedButton.setVisibility(View.GONE);
                                if (closeIcon != null) {
                                    closeIcon.setVisibility(View.GONE);
                                }
                                Toast.makeText(EditorLogoController.this, "Watermark Removed!", Toast.LENGTH_SHORT).show();
                                RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorLogoController.this, "DM_WaterMark_Removed", "", "");
                            } else {
                                skipProcessing = false;
                                animatedButton.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } else if (view.getId() == ViewIds.hideToolsButton) {
                    actionBar2.setVisibility(View.GONE);
                    guidelineView.setVisibility(View.GONE);
                    closeTextPanel();
                } else if (view.getId() == ViewIds.alignCenter) {
                    // Exactly one alignment icon is tinted with the selected color and the other
                    // two with the unselected color, so the row always shows a single active
                    // choice.
                    alignLeftIcon.setColorFilter(ContextCompat.getColor(this, ColorIds.unselected), PorterDuff.Mode.MULTIPLY);
                    alignCenterIcon.setColorFilter(ContextCompat.getColor(this, ColorIds.selected), PorterDuff.Mode.MULTIPLY);
                    alignRightIcon.setColorFilter(ContextCompat.getColor(this, ColorIds.unselected), PorterDuff.Mode.MULTIPLY);
                    // The alignment codes passed here are "C", "L" and "R".
                    applyTextAlignment("C");
                } else if (view.getId() == ViewIds.alignLeft) {
                    alignLeftIcon.setColorFilter(ContextCompat.getColor(this, ColorIds.selected), PorterDuff.Mode.MULTIPLY);
                    alignCenterIcon.setColorFilter(ContextCompat.getColor(this, ColorIds.unselected), PorterDuff.Mode.MULTIPLY);
                    alignRightIcon.setColorFilter(ContextCompat.getColor(this, ColorIds.unselected), PorterDuff.Mode.MULTIPLY);
                    applyTextAlignment("L");
                } else if (view.getId() == ViewIds.alignRight) {
                    alignLeftIcon.setColorFilter(ContextCompat.getColor(this, ColorIds.unselected), PorterDuff.Mode.MULTIPLY);
                    alignCenterIcon.setColorFilter(ContextCompat.getColor(this, ColorIds.unselected), PorterDuff.Mode.MULTIPLY);
                    alignRightIcon.setColorFilter(ContextCompat.getColor(this, ColorIds.selected), PorterDuff.Mode.MULTIPLY);
                    applyTextAlignment("R");

                } else if (view.getId() == ViewIds.clearFontBackground) {
                    // An empty selection clears the highlighted font-mask item; the front mask and
                    // its alpha slider are then hidden along with it.
                    fontPicker2.selectItem("");
                    if (hintOverlay.getVisibility() == View.VISIBLE) {
                        hintOverlay.setVisibility(View.INVISIBLE);
                    }
                    currentText = "";
                    alphaSeek2.setVisibility(View.GONE);
                    frontMask.setVisibility(View.GONE);

                } else if (view.getId() == ViewIds.clearMask) {

                    // When the grid is on, clearing the mask also resets brightness to 255, the
                    // full value of the seek bar, before the grid flag is cleared.
                    if (isGridEnabled) {

                        brightnessSeekBar.setProgress(255);
                        isGridEnabled = false;
                    }

                    // "shape_0" and an empty encoded bitmap together describe the no-mask state;
                    // both masks fall back to the default mask drawable.
                    drawableName = "shape_0";
                    encodedBitmap = "";
                    backMask.setMask(DrawableRes.defaultMask);
                    frontMask.setMask(DrawableRes.defaultMask);
                    drawingEngine.selectItem("");
                    emptyHint.setVisibility(View.VISIBLE);

                } else if (view.getId() == ViewIds.fontPageTab) {
                    // The same pattern as the font list tab, using the isLocked flag and the
                    // opposite mode.
                    if (isLocked) {
                        setupPanels(false);
                        isLocked = false;
                    }

                    fontList.setVisibility(View.GONE);
                    canvasContainer.setVisibility(View.GONE);
                    imagePanel.setVisibility(View.GONE);
                    editorLayout.setVisibility(View.VISIBLE);
                    resetEditorState();
                    bottomPanel.setVisibility(View.VISIBLE);
                    bottomBar2.setVisibility(View.VISIBLE);
                    refreshToolbar();
                    hideAllBorders();
                    addImageButton.setVisibility(View.GONE);
                    bannerLayout.setVisibility(View.GONE);
                    if (colorOptionsPanel.getVisibility() == View.VISIBLE) {
                        colorOptionsPanel.startAnimation(slideInAnimation);
                        colorOptionsPanel.setVisibility(View.GONE);
                    }
                    actionBar.setVisibility(View.GONE);
                    fontPage.setVisibility(View.VISIBLE);
                    editToolsBar.setVisibility(View.GONE);
                    actionBar2.setVisibility(View.GONE);
                    // The page is switched without animation to item 29, which the pager is
                    // expected to contain.
                    pager.setCurrentItem(29, false);

                } else if (view.getId() == ViewIds.clearTextBackground) {
                    // Clears the background of the selected text: the slider goes to 0, every
                    // bordered text sticker gets alpha 0, and the adapter selection is set to 500
                    // so that no swatch is highlighted.
                    bgAlphaSeek.setProgress(0);
                    editState.setSelection(500);
                    int childCount = stickerCanvas.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childAt = stickerCanvas.getChildAt(i);
                        if ((childAt instanceof TextStickerView) && ((TextStickerView) childAt).getBorderVisibility()) {
                            ((TextStickerView) childAt).setBgAlpha(0);
                        }
                    }
                } else if (view.getId() == ViewIds.done) {
                    bottomPanel.setVisibility(View.VISIBLE);
                    bottomBar2.setVisibility(View.VISIBLE);
                    refreshToolbar();
                    hideAllBorders();
                    actionBar2.setVisibility(View.GONE);
                    imagePanel.setVisibility(View.GONE);
                    if (colorOptionsPanel.getVisibility() == View.VISIBLE) {
                        colorOptionsPanel.startAnimation(slideInAnimation);
                        colorOptionsPanel.setVisibility(View.GONE);
                    }
                    editToolsBar.setVisibility(View.GONE);
                    actionBar2.setVisibility(View.GONE);
                    // The same reset as the add-text button, followed by showImagePickerDialog()
                    // instead of openTextEditor2().
                    showImagePickerDialog();
                } else if (view.getId() == ViewIds.stickerDelete) {

                    // Deletes every selected sticker with an animation. Normally only one sticker
                    // shows a border at a time.
                    int childCount = stickerCanvas.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childAt = stickerCanvas.getChildAt(i);
                        if ((childAt instanceof ResizableStickerView) && ((ResizableStickerView) childAt).getBorderVisbilty()) {
                            ((ResizableStickerView) childAt).deleteWithAnimation();
                        }
                    }

                } else if (view.getId() == ViewIds.sticker_flip) {
                    int childCount = stickerCanvas.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childAt = stickerCanvas.getChildAt(i);
                        if ((childAt instanceof ResizableStickerView) && ((ResizableStickerView) childAt).getBorderVisbilty()) {
                            ((ResizableStickerView) childAt).toggleFlip();
                        }
                    }
                } else if (view.getId() == ViewIds.text_flip) {
                    int childCount = stickerCanvas.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childAt = stickerCanvas.getChildAt(i);
                        if ((childAt instanceof TextStickerView) && ((TextStickerView) childAt).getBorderVisibility()) {
                            ((TextStickerView) childAt).flip();
                        }
                    }
                    updateTabSelection(ViewIds.text_flip);
                } else if (view.getId() == ViewIds.textStepUp) {
                    // Text steps move by one unit per tap and apply only to text stickers whose
                    // border is visible.
                    int childCount = stickerCanvas.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childAt = stickerCanvas.getChildAt(i);
                        if ((childAt instanceof TextStickerView) && ((TextStickerView) childAt).getBorderVisibility()) {
                            ((TextStickerView) childAt).moveUp();
                        }
                    }
                    updateTabSelection(ViewIds.text_flip);
                } else if (view.getId() == ViewIds.textStepDown) {
                    int childCount = stickerCanvas.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childAt = stickerCanvas.getChildAt(i);
                        if ((childAt instanceof TextStickerView) && ((TextStickerView) childAt).getBorderVisibility()) {
                            ((TextStickerView) childAt).moveDown();
                        }
                    }
                    updateTabSelection(ViewIds.text_flip);
                }
            }
        }
    }
    public static Bitmap sharedBitmap2;
    static String tempType = "";
    TextView tabColor;
    LinearLayout colorLayout;
    ConstraintLayout constraintLayoutQ1;
    LinearLayout colorOptionsRow;
    TextView textTab;
    TextView backgroundSelect;
    LinearLayout strokePanel;
    ImageView cropButton;
    MaterialCardView backGradientCard;
    LinearLayout outStrokePanel;
    ImageButton alignLeft;
    SharedPreferences prefs2;
    ConstraintLayout boxLayoutTwo;
    LinearLayout fontsStyleButtonLayout;
    boolean isSmooth;
    String[] colorPalette3;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.editor_layout);

        AdLoadingIndicator.INSTANCE.showLoading(this, "Please wait....");


        dispatcher = new PermissionHelper(this);

        Handler handler = new Handler(Looper.getMainLooper());

        // All view lookup and wiring below runs 700 ms after onCreate, on the main looper. The
        // loading indicator shown above covers that gap. Any field set inside this runnable is
        // still null if touched before it fires.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                callCreateLoadingHud(EditorLogoController.this);

                getOnBackPressedDispatcher().addCallback(EditorLogoController.this,
                        getBackCallback(EditorLogoController.this));

                fontSource = new CategoryProvider(EditorLogoController.this, false);
                imageLoader = new ShapeCategories(EditorLogoController.this);

                RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorLogoController.this, "DM_Editor_Open", "", "");
                prefs2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                prefs = getSharedPreferences("MY_PREFS_NAME", 0);
                prefsEditor = getSharedPreferences("MY_PREFS_NAME", 0).edit();

                guidelineView = (GuidelineImageView) findViewById(ViewIds.guideline);


                decodeOptions.inScaled = false;

                // The static instance is published here and cleared in onDestroy. Other code
                // reaching it before this point, or after destroy, sees null.
                instance = EditorLogoController.this;
                EditorLogoController.this.canvasFrame = (FrameLayout) findViewById(ViewIds.canvasFrame);
                rootLayout = (ConstraintLayout) findViewById(ViewIds.rootConstraint);

                loadBannerAd(getStickerContainer(EditorLogoController.this));

                if (!((AppBaseClass) EditorLogoController.this.getApplication()).getAdManager().getPrefs().isProUser()) {
                    loadInterstitialAd();
                }

                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);


                canvasHeight = (float) displayMetrics.widthPixels;
                canvasWidth = (float) displayMetrics.heightPixels;
                EditorLogoController.this.initViews2();
                // Save starts disabled, so it cannot be pressed while the canvas is still being
                // loaded.
                findViewById(ViewIds.closePanelButton).setEnabled(false);
                logoCanvas = (RelativeLayout) findViewById(ViewIds.logoCanvasLayout);

                callStartSpinnerAnimation(EditorLogoController.this);
                // The logo canvas is hidden at startup.
                logoCanvas.setVisibility(View.GONE);

                frontMask = (MaskableFrameLayout) findViewById(ViewIds.frontMaskView);
                backMask = (MaskableFrameLayout) findViewById(ViewIds.backMaskView);


                setupRecyclerViews();


                // With loadUserFrame, the ratio, profile and hex extras come from the intent, and
                // the background is loaded immediately. The else branch builds from a template, a
                // sticker, or profile data instead.
                if (getIntent().getBooleanExtra("loadUserFrame", false)) {
                    Bundle extras = getIntent().getExtras();
                    // getExtras() is not null-checked in this branch, because loadUserFrame being
                    // true already implies a bundle exists.
                    aspectRatio = extras.getString("ratio");
                    fillType = extras.getString("profile");
                    colorHex = extras.getString("hex");
                    if (getIntent().hasExtra("Temp_Type")) {
                        tempType = getIntent().getExtras().getString("Temp_Type");
                    }

                    if (getIntent().hasExtra("Sticker_Type")) {
                        // The background colour type is read from the colorType extra, which is
                        // separate from Sticker_Type.
                        backgroundType = getIntent().getExtras().getString("colorType");
                        onItemSelected(getIntent().getExtras().getString("Sticker_Type"), backgroundType, "");

                    }

                    loadBackground(aspectRatio, "shape_0", fillType, "nonCreated");
                } else {


                    if (getIntent().hasExtra("Temp_Type")) {
                        tempType = getIntent().getExtras().getString("Temp_Type");
                        // The template id defaults to 0 when absent. It is handed to the task as a
                        // decimal string, for example 12 becomes "12".
                        int templateId = getIntent().getIntExtra("templateId", 0);
                        // The template load starts 1700 ms later, after the 700 ms startup delay,
                        // so it runs about 2.4 s after onCreate.
                        backgroundLayout.postDelayed(new Runnable() {
                            public void run() {
                                new LoadLogoTask().execute(new String[]{"" + templateId});
                            }
                        }, 1700);

                    }

                    if (getIntent().hasExtra("Sticker_Type")) {

                        AdLoadingIndicator.INSTANCE.showLoading(EditorLogoController.this, "Downloading Logo...");

                        // A square 1:1 background is laid down first, so the sticker has a canvas
                        // when it is applied 4000 ms later.
                        loadBackground("1:1", "shape_0", "no", "nonCreated");

                        backgroundLayout.postDelayed(new Runnable() {
                            public void run() {

                                backgroundType = getIntent().getExtras().getString("colorType");
                                onItemSelected(getIntent().getExtras().getString("Sticker_Type"), backgroundType, "");

                            }
                        }, 4000);


                    }


                    Bundle extras = getIntent().getExtras();
                    // Profile data is only read when the extras contain a profile key. An intent
                    // with no extras skips it.
                    if (extras != null && extras.containsKey("profile")) {

                        callReadIntentData(EditorLogoController.this);


                    }
                }
                // The palette is shared by all four colour pickers. Color.parseColor throws
                // IllegalArgumentException on any malformed entry, which would abort the rest of
                // this setup.
                String[] strArr = {"#ffffff", "#cccccc", "#999999", "#666666", "#333333", "#000000", "#ffee90", "#ffd700", "#daa520", "#b8860b", "#b8860b", "#ccff66", "#adff2f", "#00fa9a", "#00ff7f", "#00ff00", "#32cd32", "#3cb371", "#99cccc", "#66cccc", "#339999", "#669999", "#006666", "#336666", "#ffcccc", "#ff9999", "#ff6666", "#ff3333", "#ff0033", "#cc0033"};
                colorPalette3 = strArr;

                // The hex strings are converted once into ints, in the same order, so palette
                // indices match picker positions.
                int length = strArr.length;
                int[] iArr = new int[length];
                for (int i = 0; i < length; i++) {
                    iArr[i] = Color.parseColor(colorPalette3[i]);
                }


                EditorLogoController.this.textColorPicker.setColors(iArr);
                EditorLogoController.this.fillColorPicker.setColors(iArr);
                EditorLogoController.this.shadowColorPicker.setColors(iArr);
                EditorLogoController.this.bgColorPicker.setColors(iArr);
                EditorLogoController.this.textColorPicker.setSelectedColor(EditorLogoController.this.textColor);
                EditorLogoController.this.fillColorPicker.setSelectedColor(EditorLogoController.this.stickerColor);
                // The shadow picker starts on index 0 (#ffffff) and the background picker on index
                // 5 (#000000). Text and sticker pickers start on the current textColor and
                // stickerColor fields.
                EditorLogoController.this.shadowColorPicker.setSelectedColor(iArr[0]);
                EditorLogoController.this.bgColorPicker.setSelectedColor(iArr[5]);
                // Colours are read back from the pickers rather than reused from the inputs, so
                // the applied values are whatever the pickers actually accepted.
                int color = EditorLogoController.this.textColorPicker.getColor();
                int color2 = EditorLogoController.this.fillColorPicker.getColor();
                int color3 = EditorLogoController.this.shadowColorPicker.getColor();
                int color4 = EditorLogoController.this.bgColorPicker.getColor();
                applyTextColor(color);
                applyTextColor(color2);
                applyShadowColor(color3);
                applyBgColor(color4);
                callSyncControls(EditorLogoController.this);


                // This button resets the text colour to white.
                clearColorButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        applyTextColor(Color.WHITE);
                    }
                });
                OnColorChangedListener cls1 = new OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int i) {
                        applyTextColor(i);
                    }
                };
                OnColorChangedListener cls2 = new OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int i) {
                        applyShadowColor(i);
                    }
                };
                OnColorChangedListener cls3 = new OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int i) {
                        applyBgColor(i);
                    }
                };

                // The text and sticker pickers share one listener, so a change in either one goes
                // through applyTextColor.
                EditorLogoController.this.textColorPicker.setOnColorChangedListener(cls1);
                EditorLogoController.this.fillColorPicker.setOnColorChangedListener(cls1);
                EditorLogoController.this.shadowColorPicker.setOnColorChangedListener(cls2);
                EditorLogoController.this.bgColorPicker.setOnColorChangedListener(cls3);
                // The view with the backButton id is stored in confirmButton, and its clicks are
                // handled by this activity's onClick.
                ImageView imageView = (ImageView) findViewById(ViewIds.backButton);
                EditorLogoController.this.confirmButton = imageView;
                imageView.setOnClickListener(EditorLogoController.this);
                scrollContainer = (NestedScrollView) findViewById(ViewIds.scrollView);
                // Each nudge direction has two buttons, an A and a B set, wired identically.
                // Holding either one repeats the same nudgeSelected command. The command strings
                // "decX", "incrX", "decY" and "incrY" must match what nudgeSelected expects.
                findViewById(ViewIds.nudgeDecXA).setOnTouchListener(new RepeatTouchListener(200, 100, guidelineView, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        nudgeSelected("decX");
                    }
                }));
                findViewById(ViewIds.nudgeIncXA).setOnTouchListener(new RepeatTouchListener(200, 100, guidelineView, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        nudgeSelected("incrX");
                    }
                }));

                findViewById(ViewIds.nudgeDecYA).setOnTouchListener(new RepeatTouchListener(200, 100, guidelineView, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        nudgeSelected("decY");
                    }
                }));
                findViewById(ViewIds.nudgeIncYA).setOnTouchListener(new RepeatTouchListener(200, 100, guidelineView, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        nudgeSelected("incrY");
                    }
                }));


                findViewById(ViewIds.nudgeDecXB).setOnTouchListener(new RepeatTouchListener(200, 100, guidelineView, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        nudgeSelected("decX");
                    }
                }));
                findViewById(ViewIds.nudgeIncXB).setOnTouchListener(new RepeatTouchListener(200, 100, guidelineView, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        nudgeSelected("incrX");
                    }
                }));

                findViewById(ViewIds.nudgeDecYB).setOnTouchListener(new RepeatTouchListener(200, 100, guidelineView, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        nudgeSelected("decY");
                    }
                }));
                findViewById(ViewIds.nudgeIncYB).setOnTouchListener(new RepeatTouchListener(200, 100, guidelineView, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        nudgeSelected("incrY");
                    }
                }));


            }
        }, 700L);

    }

    @Override
    protected void onDestroy() {
        // The activity is already torn down by super before the references below are released.
        super.onDestroy();
        // All clearing is inside one try. An exception at any step stops the remaining
        // assignments, but AssetLists.release below still runs.
        try {
            AdLoadingIndicator.INSTANCE.dismissLoading();
            sharedBitmap2 = null;
            sharedBitmap = null;
            this.historyManager = null;
            this.backgroundLayout = null;
            this.logoCanvas = null;
            this.bannerLayout2 = null;
            this.stickerCanvas = null;
            this.gradientBar = null;
            this.constraintLayoutQ1 = null;
            this.backgroundPanel = null;
            this.colorPanel = null;
            this.bannerLayout = null;
            this.colorOptionsPanel = null;
            this.imagePanel = null;
            this.slideOutAnimation = null;
            this.slideInAnimation = null;
            // The bitmap is recycled before its reference is dropped, so its pixel memory is freed
            // now instead of waiting for GC.
            Bitmap bitmap = this.cachedBitmap;
            if (bitmap != null) {
                bitmap.recycle();
                this.cachedBitmap = null;
            }
            Bitmap bitmap2 = sharedBitmap;
            if (bitmap2 != null) {
                bitmap2.recycle();
                sharedBitmap = null;
            }
            this.progressSeekBar = null;
            this.opacityBar = null;
            this.opacitySeekBar = null;
            this.angleSeekBar = null;
            this.rotationSeekBar = null;
            this.heightSeekBar = null;
            this.spacingSeekBar = null;
            this.alphaSeek = null;
            this.alphaSeekBar = null;
            this.blurSeekBar = null;
            this.blurSeekBar2 = null;
            this.backgroundSeekBar = null;
            this.bgAlphaSeek = null;
            this.shadowSeek = null;
            this.bottomBar2 = null;
            this.bottomPanel = null;
            this.backgroundImage = null;
            this.previewImage = null;
            this.guidelineView = null;
            instance = null;
            // Only a task that is pending or running is cancelled, with interruption allowed. A
            // finished task is left alone.
            AsyncTask asyncTask = this.saveTask;
            if (asyncTask != null) {
                if (asyncTask.getStatus() == AsyncTask.Status.PENDING) {
                    this.saveTask.cancel(true);
                }
                if (this.saveTask.getStatus() == AsyncTask.Status.RUNNING) {
                    this.saveTask.cancel(true);
                }
            }

            this.tabStrip = null;
            this.pager = null;
            this.anchorView = null;
            this.activePanel = null;
            this.colorPalette3 = null;
            this.buttonTextIds = null;
            this.scrollContainer = null;
            // fileList is cleared rather than set to null, and it must be non-null here or the
            // catch below ends the cleanup early.
            this.fileList.clear();
            HashMap hashMap = this.cacheMap;
            // cacheMap may never have been created, so it is checked before being cleared.
            if (hashMap != null) {
                hashMap.clear();
            }
            this.fontToolsPanel = null;
            this.colorRow = null;
            this.exportPanel = null;
            this.buttonRow = null;
            this.adLayout = null;
            this.backgroundToolsPanel = null;
            this.boxLayoutTwo = null;
            this.colorButtonLayout = null;
            this.colorPanel2 = null;
            this.fontPanel = null;

            this.bottomPanel3 = null;
            this.bottomToolsLayout = null;
            this.editState = null;
            this.colorPalette2 = null;
            this.canvasFrame = null;

            this.addImageButton = null;
            this.fontLoader = null;
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // This runs outside the try, so shared asset lists are released even if clearing the
        // fields failed.
        AssetLists.release();
    }

    // Swaps the dropped view with the current child of the target frame.
    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        // Every other drag event returns true so this frame keeps receiving events for the rest
        // of the gesture. Only the drop itself performs the swap.
        if (dragEvent.getAction() != DragEvent.ACTION_DROP) {
            return true;
        }
        // The local state is the view that was passed to startDrag. Its current parent is the
        // frame it is leaving, and that frame receives the displaced child.
        View view2 = (View) dragEvent.getLocalState();
        ViewGroup viewGroup = (ViewGroup) view2.getParent();
        MaskableFrameLayout frameLayout = (MaskableFrameLayout) view;
        // Dropping a view onto its own frame is a no-op. Without this check, the code below would
        // remove and re-add the same view and swap it with itself.
        if (viewGroup == frameLayout) {
            return true;
        }
        viewGroup.removeView(view2);
        // This assumes the target frame holds exactly one child at index 0. Only that child is
        // moved back to the source frame.
        View childAt = frameLayout.getChildAt(0);
        // Both rotations are read before any view is detached or reset, so each view can take the
        // other's rotation after the swap.
        float rotation = view2.getRotation();
        float rotation2 = childAt.getRotation();
        // The target is emptied before re-adding, so it ends up with only the dropped view.
        frameLayout.removeAllViews();
        // Scale and translation are cleared on both views, so neither carries its old frame's
        // pinch or pan offset into the new frame. Rotation is the only transform that is carried
        // over, and it is exchanged.
        view2.setScaleX(1.0f);
        view2.setScaleY(1.0f);
        childAt.setScaleX(1.0f);
        childAt.setScaleY(1.0f);
        view2.setTranslationX(0.0f);
        view2.setTranslationY(0.0f);
        childAt.setTranslationX(0.0f);
        childAt.setTranslationY(0.0f);
        view2.setRotation(rotation2);
        childAt.setRotation(rotation);
        // Each view gets its own params object, so both end up centered at their natural size.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.CENTER;
        view2.setLayoutParams(layoutParams);
        childAt.setLayoutParams(layoutParams2);
        // The dropped view goes into the target and the displaced child goes into the source,
        // completing the swap.
        frameLayout.addView(view2);
        viewGroup.addView(childAt);
        return true;
    }


    @Override
    public void onOtherXY(View view) {
        // Any movement on the other axis switches off both red guides on the guideline view.
        guidelineView.setRedGuides(false, false);
    }
    RelativeLayout imageOptionsPanel, bgOptionsPanel;
    View overlayView;
    int colorIndex2;
    float scaleX;

    void resetIconTints() {
        headerIconOne.clearColorFilter();
        headerLabel.setTextColor(ContextCompat.getColor(this, ColorIds.tabDefault));
        headerIconTwo.clearColorFilter();
        counterText2.setTextColor(ContextCompat.getColor(this, ColorIds.tabDefault));
        cropIcon.clearColorFilter();
        counterText3.setTextColor(ContextCompat.getColor(this, ColorIds.tabDefault));
        deleteIcon.clearColorFilter();
        fontTabLabel.setTextColor(ContextCompat.getColor(this, ColorIds.tabDefault));
        deleteIcon2.clearColorFilter();
        headerLabelFive.setTextColor(ContextCompat.getColor(this, ColorIds.tabDefault));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


        // Each branch is picked by the id of the bar that moved. The branches with a progress != 0
        // check skip the update when the bar is at its minimum.
        if (seekBar.getId() == ViewIds.textSeekBar) {
            if (progress != 0) {
                int size = stickerCanvas.getChildCount();
                for (int i = 0; i < size; i++) {
                    View x = stickerCanvas.getChildAt(i);
                    if (x instanceof TextStickerView) {
                        TextStickerView textstick = (TextStickerView) x;

                    }
                }
            }
        } else if (seekBar.getId() == ViewIds.scaleSeekBar) {
            if (progress != 0) {
                int size = stickerCanvas.getChildCount();
                for (int i = 0; i < size; i++) {
                    View x = stickerCanvas.getChildAt(i);
                    if (x instanceof ResizableStickerView) {
                        ResizableStickerView stickview = (ResizableStickerView) x;
                        if (stickview.getBorderVisbilty()) {
                            stickview.setScaleViewProg(progress);
                        }
                    }
                }
            }
        } else if (seekBar.getId() == ViewIds.stickerAlphaSeekBar) {
            if (true) {
                int size = stickerCanvas.getChildCount();
                for (int i = 0; i < size; i++) {
                    View x = stickerCanvas.getChildAt(i);
                    if (x instanceof ResizableStickerView) {
                        ResizableStickerView stickview = (ResizableStickerView) x;
                        if (stickview.getBorderVisbilty()) {
                            stickview.setAlphaProg(progress);
                        }
                    }
                }
            }
        } else if (seekBar.getId() == ViewIds.hueSeekBar) {
            if (true) {
                int size = stickerCanvas.getChildCount();
                for (int i = 0; i < size; i++) {
                    View x = stickerCanvas.getChildAt(i);
                    if (x instanceof ResizableStickerView) {
                        ResizableStickerView stickview = (ResizableStickerView) x;
                        if (stickview.getBorderVisbilty()) {
                            stickview.setHueProg(progress);
                        }
                    }
                }
            }
        } else if (seekBar.getId() == ViewIds.previewAlphaSeekBar) {
            // setImageAlpha takes 0 to 255, so the bar's range maps straight onto preview opacity.
            previewImageAlpha = progress;
            previewImage.setImageAlpha(previewImageAlpha);
        } else if (seekBar.getId() == ViewIds.backgroundSeekBar) {
            // Stores the bar value, then redraws the background shape, which reads it.
            colorIndex = progress;
            applyBackgroundImage(shapeName);
        } else if (seekBar.getId() == ViewIds.rotationXSeekBar) {
            if (progress != 0) {
                int size = stickerCanvas.getChildCount();
                for (int i = 0; i < size; i++) {
                    View x = stickerCanvas.getChildAt(i);
                    if (x instanceof ResizableStickerView) {
                        ResizableStickerView stickview = (ResizableStickerView) x;
                        if (stickview.getBorderVisbilty()) {
                            // snap to the neutral angle when close to it
                            if (progress >= 42 && progress <= 48) {
                                rotationSeekBar.setProgress(45);
                                // The first three arguments are the X, Y and Z angles. The last
                                // three are the raw progress values of the X, Y and Z bars, read
                                // after the snap above.
                                stickview.setRotations(0, 45 - heightSeekBar.getProgress(),
                                        180 - spacingSeekBar.getProgress(), rotationSeekBar.getProgress(),
                                        heightSeekBar.getProgress(), spacingSeekBar.getProgress());
                            } else {
                                stickview.setRotations(45 - progress, 45 - heightSeekBar.getProgress(),
                                        180 - spacingSeekBar.getProgress(), rotationSeekBar.getProgress(),
                                        heightSeekBar.getProgress(), spacingSeekBar.getProgress());
                            }
                        }
                    }
                }

            }
        } else if (seekBar.getId() == ViewIds.rotationXTextSeekBar) {
            if (progress != 0) {
                int size = stickerCanvas.getChildCount();
                for (int i = 0; i < size; i++) {
                    View x = stickerCanvas.getChildAt(i);
                }
            }
        } else if (seekBar.getId() == ViewIds.rotationYSeekBar) {
            if (progress != 0) {
                int size = stickerCanvas.getChildCount();
                for (int i = 0; i < size; i++) {
                    View x = stickerCanvas.getChildAt(i);
                    if (x instanceof ResizableStickerView) {
                        ResizableStickerView stickview = (ResizableStickerView) x;
                        if (stickview.getBorderVisbilty()) {
                            // Same snap as the X bar. Progress 42 to 48 forces the Y bar to 45 and
                            // passes a Y angle of 0. Otherwise the Y angle is 45 - progress.
                            if (progress >= 42 && progress <= 48) {
                                heightSeekBar.setProgress(45);
                                stickview.setRotations(45 - rotationSeekBar.getProgress(), 0,
                                        180 - spacingSeekBar.getProgress(), rotationSeekBar.getProgress(),
                                        heightSeekBar.getProgress(), spacingSeekBar.getProgress());
                            } else {
                                stickview.setRotations(45 - rotationSeekBar.getProgress(), 45 - progress,
                                        180 - spacingSeekBar.getProgress(), rotationSeekBar.getProgress(),
                                        heightSeekBar.getProgress(), spacingSeekBar.getProgress());
                            }
                        }
                    }
                }
            }
        } else if (seekBar.getId() == ViewIds.rotationYTextSeekBar) {
            if (progress != 0) {
                int size = stickerCanvas.getChildCount();
                for (int i = 0; i < size; i++) {
                    View x = stickerCanvas.getChildAt(i);
                }
            }
        } else if (seekBar.getId() == ViewIds.rotationZSeekBar) {
            if (progress != 0) {
                int size = stickerCanvas.getChildCount();
                for (int i = 0; i < size; i++) {
                    View x = stickerCanvas.getChildAt(i);
                    if (x instanceof ResizableStickerView) {
                        ResizableStickerView stickview = (ResizableStickerView) x;
                        if (stickview.getBorderVisbilty()) {
                            // The Z bar is centred on 180, not 45. Progress 175 to 185 snaps to
                            // 180 and passes a Z angle of 0. Otherwise the angle is 180 -
                            // progress, so progress 200 gives -20.
                            if (progress >= 175 && progress <= 185) {
                                spacingSeekBar.setProgress(180);
                                stickview.setRotations(45 - rotationSeekBar.getProgress(), 45 - heightSeekBar.getProgress(),
                                        0, rotationSeekBar.getProgress(),
                                        heightSeekBar.getProgress(), spacingSeekBar.getProgress());
                            } else {
                                stickview.setRotations(45 - rotationSeekBar.getProgress(), 45 - heightSeekBar.getProgress(),
                                        180 - progress, rotationSeekBar.getProgress(),
                                        heightSeekBar.getProgress(), spacingSeekBar.getProgress());
                            }
                        }
                    }
                }

            }
        } else if (seekBar.getId() == ViewIds.rotationZTextSeekBar) {
            if (progress != 0) {
                int size = stickerCanvas.getChildCount();
                for (int i = 0; i < size; i++) {
                    View x = stickerCanvas.getChildAt(i);
                }
            }
        } else if (seekBar.getId() == ViewIds.textAlphaSeekBar) {
            activeTabIndex = progress;
            int size = stickerCanvas.getChildCount();
            for (int i = 0; i < size; i++) {
                View x = stickerCanvas.getChildAt(i);
                if (x instanceof TextStickerView) {
                    TextStickerView textstick = (TextStickerView) x;
                    if (textstick.getBorderVisibility()) {
                        textstick.setTextAlpha(activeTabIndex);
                    }
                }
            }
        } else if (seekBar.getId() == ViewIds.textBgAlphaSeekBar) {
            int size = stickerCanvas.getChildCount();
            for (int i = 0; i < size; i++) {
                View x = stickerCanvas.getChildAt(i);
                if (x instanceof TextStickerView) {
                    TextStickerView textstick = (TextStickerView) x;
                    if (textstick.getBorderVisibility()) {
                        // A text sticker with no background colour and drawable "0" has nothing
                        // for the alpha to act on. Black is set first, on both the view and its
                        // text info, so moving the bar gives a visible result.
                        if (textstick.getBgColor() == 0 && textstick.getBgDrawable().equals("0")) {
                            textstick.setBgColor(Color.parseColor("#000000"));
                            textstick.getTextInfo().setBgColor(Color.parseColor("#000000"));
                            bgColorValue = Color.parseColor("#000000");
                        }
                        textstick.setBgAlpha(progress);
                        // Remembered so the next text sticker opened in the editor starts with the
                        // same background alpha.
                        bgAlphaValue = progress;
                    }
                }
            }
        } else if (seekBar.getId() == ViewIds.textShadowSeekBar) {
            int size = stickerCanvas.getChildCount();
            for (int i = 0; i < size; i++) {
                View x = stickerCanvas.getChildAt(i);
                if (x instanceof TextStickerView) {
                    TextStickerView textstick = (TextStickerView) x;
                    if (textstick.getBorderVisibility()) {
                        textstick.setTextShadowProg(progress);
                        shadowProgValue = progress;
                    }
                }
            }
        } else if (seekBar.getId() == ViewIds.brightnessSeekBar) {
            // The background image view is looked up on first use.
            if (backgroundImage == null) {
                backgroundImage = findViewById(ViewIds.backgroundImage);
            }
            // View alpha is 0 to 1, so progress is divided by 255. For example, 128 gives about
            // 0.5.
            backgroundImage.setAlpha((float) progress / 255);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onTouchDown(View view) {
        // Touching a sticker selects it. Rotate or scale handles select it with the "viewboder"
        // mode instead.
        selectView(view, "hideboder");
    }

    @Override
    public void onRotateDown(View view) {
        selectView(view, "viewboder");
    }

    @Override
    public void onScaleDown(View view) {
        selectView(view, "viewboder");
    }

    @Override
    public void onTouchMove(View view) {
        // Option panels are hidden while a sticker is dragged, rotated or scaled, and shown again
        // on release.
        hideToolPanels(view);
    }

    @Override
    public void onRotateMove(View view) {
        hideToolPanels(view);
    }

    @Override
    public void onScaleMove(View paramView) {
        hideToolPanels(paramView);
    }

    @Override
    public void onTouchUp(View view) {
        showToolPanels(view);
    }

    @Override
    public void onRotateUp(View view) {
        showToolPanels(view);
    }

    @Override
    public void onScaleUp(View view) {
        showToolPanels(view);
    }

    @Override
    public void onTouchMoveUpClick(View view) {

    }

    @Override
    public void onRequestPermissionsResult(int i, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(i, permissions, grantResults);
        // Empty arrays mean the request was interrupted, so nothing is retried.
        if (permissions.length <= 0 || grantResults.length <= 0) {
            Toast.makeText(this, "Permission request was canceled or denied.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the first permission of the request is checked. 0 is
        // PackageManager.PERMISSION_GRANTED.
        if (ContextCompat.checkSelfPermission(this, permissions[0]) == 0) {
            if (i == 0) {
                openCamera();
            } else if (i == 1) {
                openGallery();
            } else if (i == 2) {
                applyButton.performClick();
            }
        } else {

            Toast.makeText(this, "Please Grant Permission From Apps Settings!", Toast.LENGTH_SHORT).show();
            showExitDialog();
        }
    }


    /**
     * Clears the selection by hiding every sticker border. Safe to call before the canvas is
     * bound.
     */
    public void hideAllBorders() {
        if (stickerCanvas != null) {
            int size = stickerCanvas.getChildCount();
            for (int i = 0; i < size; i++) {
                View x = stickerCanvas.getChildAt(i);
                if (x instanceof TextStickerView) {
                    TextStickerView txtStickerView = (TextStickerView) x;
                    txtStickerView.setBorderVisibility(false);
                }
                if (x instanceof ResizableStickerView) {
                    ResizableStickerView resizableStickerView = (ResizableStickerView) x;
                    resizableStickerView.setBorderVisibility(false);
                }
            }
        }
    }


    /**
     * Opens the text editor for a new sticker: a 100dp square centred on the canvas, so X and Y
     * are half the canvas size minus 50dp. The current text style values are passed along so the
     * new text matches the last edit. The result comes back under request code 908.
     */
    public void openTextEditor2() {
        Intent intent = new Intent(this, TextActivity.class);
        Bundle bundle = new Bundle();
        bundle.putFloat("X", (stickerCanvas.getWidth() / 2) - BitmapUtils.dpToPx(this, 50));
        bundle.putFloat("Y", (stickerCanvas.getHeight() / 2) - BitmapUtils.dpToPx(this, 50));
        bundle.putInt("wi", BitmapUtils.dpToPx(this, 100));
        bundle.putInt("he", BitmapUtils.dpToPx(this, 100));
        bundle.putString("text", "");
        bundle.putString("fontName", fontName);
        bundle.putInt("tColor", textColorValue);
        bundle.putInt("tAlpha", textAlphaValue);
        bundle.putInt("shadowColor", shadowColorValue);
        bundle.putInt("shadowProg", shadowProgValue);
        bundle.putString("bgDrawable", bgDrawableName);
        bundle.putInt("bgColor", bgColorValue);
        bundle.putInt("bgAlpha", bgAlphaValue);
        bundle.putFloat("rotation", 0f);
        bundle.putString("view", "mosaic");
        bundle.putString("gravity", alignment);
        intent.putExtras(bundle);
        startActivityForResult(intent, 908);
    }

    /**
     * Applies the colour to every selected sticker. Text stickers and image stickers keep separate
     * remembered colours and pickers, so only the matching picker is updated.
     */
    public void applyTextColor(int color) {
        int size = stickerCanvas.getChildCount();
        for (int i = 0; i < size; i++) {
            View x = stickerCanvas.getChildAt(i);
            if (x instanceof TextStickerView) {
                TextStickerView textView = (TextStickerView) x;
                if (textView.getBorderVisibility()) {
                    textView.setTextColor(color);
                    textColorValue = color;
                    textColor = color;
                    textColorPicker.setSelectedColor(color);
                }
            }
            if (x instanceof ResizableStickerView) {
                ResizableStickerView stickerview = (ResizableStickerView) x;
                if (stickerview.getBorderVisbilty()) {
                    stickerview.setColor(color);
                    stickerColor = color;
                    fillColorPicker.setSelectedColor(color);
                }
            }
        }
    }

    /**
     * Moves each selected sticker one step in the direction named by action: "incrX", "decX",
     * "incrY" or "decY". Any other value moves nothing.
     */
    public void nudgeSelected(String action) {
        int size = stickerCanvas.getChildCount();
        for (int i = 0; i < size; i++) {
            View x = stickerCanvas.getChildAt(i);
            boolean boolXCanvas = false;
            boolean boolYCanvas = false;
            if (x instanceof TextStickerView) {
                TextStickerView textView = (TextStickerView) x;
                if (textView.getBorderVisibility()) {
                    if (action.equals("incrX")) {
                        textView.moveRight();
                    }
                    if (action.equals("decX")) {
                        textView.moveLeft();
                    }
                    if (action.equals("incrY")) {
                        textView.moveDown();
                    }
                    if (action.equals("decY")) {
                        textView.moveUp();
                    }
                }
            }
            if (x instanceof ResizableStickerView) {
                ResizableStickerView stickerview = (ResizableStickerView) x;
                if (stickerview.getBorderVisbilty()) {
                    if (action.equals("incrX")) {
                        stickerview.moveRight();
                    }
                    if (action.equals("decX")) {
                        stickerview.moveLeft();
                    }
                    if (action.equals("incrY")) {
                        stickerview.moveDown();
                    }
                    if (action.equals("decY")) {
                        stickerview.moveUp();
                    }
                }
            }
            // A sticker counts as centred when its centre lies strictly within 1px of the canvas
            // centre. For example, on a 400px-wide canvas only newX 200 passes the check. The red
            // guides light up for the axes that are centred.
            float canvasHeight = logoCanvas.getHeight();
            int newX = (int) (x.getX() + x.getWidth() / 2);
            int newY = (int) (x.getY() + x.getHeight() / 2);
            if ((newX > ((logoCanvas.getWidth() / 2f) - 1)) && (newX < ((logoCanvas.getWidth() / 2f) + 1))) {
                boolXCanvas = true;
            }
            if ((newY > ((canvasHeight / 2) - 1)) && (newY < ((canvasHeight / 2) + 1))) {
                boolYCanvas = true;
            }

            if (boolXCanvas && boolYCanvas) {
                guidelineView.setRedGuides(true, true);
            } else if (boolXCanvas && !boolYCanvas) {
                guidelineView.setRedGuides(true, false);
            } else {
                guidelineView.setRedGuides(false, boolYCanvas);
            }
        }
    }


    /**
     * Colours the background of the selected text stickers. The colour is not applied to image
     * stickers.
     */
    public void applyBgColor(int color) {
        int size = stickerCanvas.getChildCount();
        for (int i = 0; i < size; i++) {
            View x = stickerCanvas.getChildAt(i);
            if (x instanceof TextStickerView) {
                TextStickerView textView = (TextStickerView) x;
                if (textView.getBorderVisibility()) {

                    // At alpha 0 the new colour would be invisible, so the bar is first set to
                    // 127, about half opacity.
                    if (bgAlphaSeek.getProgress() == 0) {
                        bgAlphaSeek.setProgress(127);
                    }
                    textView.setBgAlpha(bgAlphaSeek.getProgress());
                    textView.setBgColor(color);
                    bgColorValue = color;
                    // "0" records that a plain colour, not a drawable, is now the text background.
                    bgDrawableName = "0";
                }
            }
        }
    }

    public void applyShadowColor(int color) {
        int size = stickerCanvas.getChildCount();
        for (int i = 0; i < size; i++) {
            View x = stickerCanvas.getChildAt(i);
            if (x instanceof TextStickerView) {
                TextStickerView textView = (TextStickerView) x;
                if (textView.getBorderVisibility()) {
                    // A shadow of size 0 would hide the colour change, so a small default of 5 is
                    // set first.
                    if (shadowSeek.getProgress() == 0) {
                        shadowSeek.setProgress(5);
                    }
                    textView.setTextShadowColor(color);
                    shadowColorValue = color;

                }
            }
        }
    }

    /**
     * Keeps a sticker clear of the bottom panel. The sticker's rotated bounding box is mapped, its
     * bottom is taken less the current scroll and clamped to the scroll view's bottom, then
     * compared with the top of the panel that matches the sticker type. Image stickers use
     * bottomPanel and text stickers use bottomBar2.
     */
    public void stickerScrollView(View view) {
        int[] scndarr = new int[2];
        if (view != null) {
            view.getLocationOnScreen(new int[2]);
            float childW = view.getWidth();
            float childH = view.getHeight();
            float angle = view instanceof ResizableStickerView ? view.getRotation() : view.getRotation();
            scrollContainer.getLocationOnScreen(new int[2]);
            canvasOffsetY = scndarr[1];
            float tlX = view.getX();
            float tlY = view.getY() + canvasOffsetY;
            scaleX = canvasOffsetY - BitmapUtils.dpToPx(this, 50);
            Matrix matrix = new Matrix();
            RectF rect = new RectF(tlX, tlY, tlX + childW, tlY + childH);
            // Rotating the rect about its centre and calling mapRect gives the axis-aligned bounds
            // of the tilted sticker.
            matrix.postRotate(angle, tlX + childW / 2f, tlY + childH / 2f);
            matrix.mapRect(rect);
            float realBottom = Math.max(rect.top, rect.bottom);
            float scrollWindow = scrollContainer.getScrollY();
            if (scrollWindow > 0)
                realBottom -= scrollWindow;
            int[] colscnd = new int[2];
            if (view instanceof ResizableStickerView)
                bottomPanel.getLocationOnScreen(colscnd);
            else
                bottomBar2.getLocationOnScreen(colscnd);
            float Topy = colscnd[1];
            float realBottomfull = canvasOffsetY + scrollContainer.getHeight();
            if (realBottomfull < realBottom) {
                realBottom = realBottomfull;
            }
            if (realBottom > Topy) {
                int gaph = (int) (realBottom - Topy);
                canvasIndex = gaph;
                colorIndex2 = gaph;
                // If the overlap is smaller than scaleX, the scroll view is shifted up by the
                // overlap. Otherwise it is reset to wrap content and shrunk by the part of the
                // overlap beyond scaleX.
                if (gaph < scaleX) {
                    scrollContainer.setY(canvasOffsetY - BitmapUtils.dpToPx(this, 50) - canvasIndex);
                } else {
                    int scrollHeightBefore = scrollContainer.getScrollY();
                    RelativeLayout.LayoutParams layParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    scrollContainer.setLayoutParams(layParam);
                    scrollContainer.postInvalidate();
                    scrollContainer.requestLayout();
                    int diffHght = (int) (realBottom - scaleX - Topy);
                    canvasIndex = scrollHeightBefore + diffHght;
                    // shrink the scroll view by the overlapping height
                    scrollContainer.getLayoutParams().height = scrollContainer.getHeight() - diffHght;
                    scrollContainer.postInvalidate();
                    scrollContainer.requestLayout();
                }
                // The click is posted so that it runs after the layout changes above have been
                // applied.
                scrollContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        confirmButton.performClick();
                    }
                });
            }
        }
    }

    /**
     * Runs under request code 0, so a grant in onRequestPermissionsResult calls this again.
     */
    public void openCamera() {
        dispatcher.requestPermissions(dispatcher.getCameraPermissions(), 0, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                AdManager.AdFlags flags = AdManager.AdFlags;
                // Ads are switched off before handing over to the camera app, so returning from it
                // does not show an ad.
                flags.setCanShowAppOpen(false);
                flags.setCanShowInter(false);
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                try {
                    cameraImageFile = new File(getFilesDir(), "temp.jpg");

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(EditorLogoController.this, "Unable to perform this action please contact developers to resolve this issue", Toast.LENGTH_SHORT).show();
                }
                // "output" is MediaStore.EXTRA_OUTPUT, so the camera writes the photo into
                // temp.jpg. The authority must match the FileProvider declared for package name +
                // ".provider".
                intent.putExtra("output", FileProvider.getUriForFile(EditorLogoController.this, getPackageName() + ".provider", cameraImageFile));
                cameraLauncher.launch(intent);
                return null;
            }
        });
    }


    public void openGallery() {
        try {
            // Request code 1 matches the gallery retry in onRequestPermissionsResult. The picker
            // is limited to images.
            dispatcher.requestPermissions(dispatcher.getStoragePermissions(), 1, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    AdManager.AdFlags flags = AdManager.AdFlags;
                    flags.setCanShowAppOpen(false);
                    flags.setCanShowInter(false);
                    documentLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                    return null;
                }
            });
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "No Activity Found", Toast.LENGTH_SHORT).show();
        }
    }


    public void hideBgTabs() {


    }

    /**
     * Adds the cropped bitmap as a new image sticker. The 3D bars are reset to their neutral
     * values first (45, 45 and 180), which the snapping logic treats as no rotation.
     */
    public void addImageElement() {

        rotationSeekBar.setProgress(45);
        heightSeekBar.setProgress(45);
        spacingSeekBar.setProgress(180);
        alphaSeek.setProgress(10);

        try {
            backgroundType = "colored";
            colorPanel.setVisibility(View.GONE);
            gradientBar.setVisibility(View.GONE);
            editToolsBar.setVisibility(View.GONE);

            CropResultLoader cropResultLoader = new CropResultLoader();
            progressHud.show();
            // The HUD is dismissed in both callbacks, so it never stays up after the load
            // finishes. The path is used only on success.
            cropResultLoader.saveBitmap(CropScreenController.croppedBitmap, new CropResultLoader.SaveCallback() {
                @Override
                public void onError(String msg) {
                    Toast.makeText(EditorLogoController.this, "failed to add element", Toast.LENGTH_SHORT).show();
                    EditorLogoController.progressHud.dismiss();
                }

                @Override
                public void onSuccess(String path) {
                    EditorLogoController.this.addSticker("0", path);
                    EditorLogoController.progressHud.dismiss();
                }
            });
        } catch (Error | Exception unused) {
        }
    }
    static String pendingPath = "";
    RelativeLayout editPanel;
    SegmentedButtonGroup segmentedGroup;
    SegmentedButtonGroup.OnPositionChangedListener sizeGroupListener;
    SegmentedButtonGroup.OnPositionChangedListener typeGroupListener;
    boolean skipProcessing;
    int saveResult;
    int categoryCounter;

    public class LoadStickerTask extends AsyncTask {
        String stickerPath;
        Object stickerModel;

        public LoadStickerTask(Object stickerModel) {
            this.stickerModel = stickerModel;
        }

        public Boolean runTask(String... strArr) {
            String str = strArr[0];
            this.stickerPath = ((ImageEditState) this.stickerModel).getFilterName();
            try {
                // getIdentifier returns 0 for an unknown name, and decoding that resource throws.
                // The exception is caught, and the task reports false.
                Bitmap decodeFile = BitmapFactory.decodeResource(EditorLogoController.this.getResources(), EditorLogoController.this.getResources().getIdentifier(str, "drawable", EditorLogoController.this.getPackageName()));
                if (decodeFile != null) {
                    return AssetLists.saveBitmap(EditorLogoController.this, decodeFile, stickerPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return Boolean.valueOf(false);
        }

        public void onTaskDone(Boolean bool) {
            super.onPostExecute(bool);
            EditorLogoController.this.loadedCount++;
            // This counts every finished sticker load, whether or not it succeeded, so the total
            // can still reach cacheMap.size() when a resource is missing or fails to decode.
            if (EditorLogoController.this.cacheMap.size() == EditorLogoController.this.loadedCount) {
                EditorLogoController.this.allLoaded = true;
            }
            if (bool.booleanValue()) {
                ResizableStickerView n;
                n = new ResizableStickerView(EditorLogoController.this);
                EditorLogoController.this.stickerCanvas.addView(n);
                n.setActionListener((ResizableStickerView.ActionListener) EditorLogoController.this);
                n.setScreenSize(EditorLogoController.this.canvasHeight, EditorLogoController.this.canvasWidth);
                n.setStickerviewModel((ImageEditState) this.stickerModel);

                // The position is set before setMainSize, while the canvas sizes are taken from
                // the current layout.
                n.updatePosition(EditorLogoController.this.imageScaleX, EditorLogoController.this.baseRotation);
                n.setMainSize(EditorLogoController.this.logoCanvas.getWidth(), EditorLogoController.this.logoCanvas.getHeight());
                n.setBorderVisibility(false);
            }
            if (EditorLogoController.this.allLoaded) {
                try {
                    EditorLogoController.this.progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * The raw AsyncTask entry point casts its arguments to String[], so execute must be given
         * a String array.
         */
        public Object doInBackground(Object[] objArr) {
            return runTask((String[]) objArr);
        }

        public void onPostExecute(Object obj) {
            onTaskDone((Boolean) obj);
        }
    }

    public class LoadDrawableTask extends AsyncTask {
        private String loadedReso, loadedFileName, loadedCnt;

        public Boolean runTask(String... strArr) {
            Bitmap decodeFile;
            String str = strArr[0];
            this.loadedCnt = strArr[1];
            this.loadedFileName = strArr[2];
            this.loadedReso = strArr[3];
            try {
                decodeFile = BitmapFactory.decodeResource(EditorLogoController.this.getResources(), EditorLogoController.this.getResources().getIdentifier(str, "drawable", EditorLogoController.this.getPackageName()));


            } catch (Exception e) {
                e.printStackTrace();
                decodeFile = null;
            }
            if (decodeFile != null) {
                try {
                    // The bitmap is saved to the path held in encodedBitmap. onTaskDone later
                    // parses that same path as a Uri.
                    return Boolean.valueOf(AssetLists.saveBitmap(EditorLogoController.this, decodeFile, encodedBitmap));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            return Boolean.valueOf(false);
        }

        public void onTaskDone(Boolean bool) {
            super.onPostExecute(bool);
            if (bool.booleanValue()) {
                try {
                    EditorLogoController editorLogoController = EditorLogoController.this;
                    String str = this.loadedCnt;
                    String str2 = this.loadedFileName;
                    Uri parse = Uri.parse(encodedBitmap);
                    // The bitmap is decoded against the shorter side of the canvas, so a 1080 by
                    // 1920 canvas decodes at 1080.
                    int i2 = (int) (editorLogoController.canvasHeight < editorLogoController.canvasWidth ? editorLogoController.canvasHeight : editorLogoController.canvasWidth);
                    EditorLogoController.this.applyBitmapLayer(str, str2, BitmapUtils.getBitmapFromUri(parse, editorLogoController, i2), this.loadedReso);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The sticker views are cleared only after a successful load, once the bitmap
                // layer has been applied.
                EditorLogoController.this.stickerCanvas.removeAllViews();
            }
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        public Object doInBackground(Object[] objArr) {
            return runTask((String[]) objArr);
        }

        public void onPostExecute(Object obj) {
            onTaskDone((Boolean) obj);
        }

        private LoadDrawableTask() {
        }
    }

    public class LoadItemsTask extends AsyncTask {


        public Boolean runTask(String... strArr) {
            ArrayList arrayList;
            ArrayList arrayList2;
            // "BUILT_IN_TEMP" reads the template from LogosTempsDB, and any other path reads it
            // from DatabaseHandler. Both connections are closed before returning.
            if (EditorLogoController.tempType.equals("BUILT_IN_TEMP")) {
                LogosTempsDB databaseHelper = LogosTempsDB.getInstance(EditorLogoController.this);
                databaseHelper.getComponentList(EditorLogoController.this.categoryId, "SHAPE");
                arrayList = databaseHelper.getTextList(EditorLogoController.this.categoryId);
                arrayList2 = databaseHelper.getComponentList(EditorLogoController.this.categoryId, "STICKER");
                databaseHelper.close();
            } else {
                DatabaseHandler databaseHelper2 = DatabaseHandler.getInstance(EditorLogoController.this);
                databaseHelper2.getComponentList(EditorLogoController.this.categoryId, "SHAPE");
                arrayList = databaseHelper2.getTextList(EditorLogoController.this.categoryId);
                arrayList2 = databaseHelper2.getComponentList(EditorLogoController.this.categoryId, "STICKER");
                databaseHelper2.close();
            }
            // Texts are keyed by getOrder() and stickers by getOffsetY(), all in one map. If a key
            // repeats, the later put replaces the earlier entry, and a sticker replaces a text
            // with the same key because stickers are inserted second.
            EditorLogoController.this.cacheMap = new HashMap();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                TextData model = (TextData) it.next();
                EditorLogoController.this.cacheMap.put(model.getOrder(), model);
            }
            Iterator it2 = arrayList2.iterator();
            while (it2.hasNext()) {
                ImageEditState imageEditState = (ImageEditState) it2.next();
                EditorLogoController.this.cacheMap.put(imageEditState.getOffsetY(), imageEditState);
            }
            return true;
        }

        public void onTaskDone(Boolean bool) {
            super.onPostExecute(bool);
            // An empty template dismisses the dialog at once, because the final size check would
            // otherwise need allLoaded to be set.
            if (EditorLogoController.this.cacheMap.size() == 0) {
                EditorLogoController.this.progressDialog.dismiss();
            }
            // Keys are sorted before views are added, so lower order values are added first and
            // later ones draw on top of them.
            ArrayList arrayList = new ArrayList(EditorLogoController.this.cacheMap.keySet());
            Collections.sort(arrayList);
            int size = arrayList.size();
            for (int i2 = 0; i2 < size; i2++) {
                Object obj = EditorLogoController.this.cacheMap.get(arrayList.get(i2));
                if (obj instanceof ImageEditState) {
                    ImageEditState imageEditState = (ImageEditState) obj;
                    final String filterName = imageEditState.getFilterName();
                    // An empty filter name needs no file on disk, so the view is added directly.
                    if (filterName.equals("")) {
                        ResizableStickerView resizableStickerView = new ResizableStickerView(EditorLogoController.this);
                        // stickerCanvas is looked up lazily in case it has not been bound yet.
                        if (stickerCanvas == null) {
                            stickerCanvas = (RelativeLayout) findViewById(ViewIds.stickerLayout);
                        }
                        stickerCanvas.addView(resizableStickerView);
                        resizableStickerView.setActionListener(EditorLogoController.this);
                        resizableStickerView.setScreenSize(canvasHeight, canvasWidth);
                        resizableStickerView.setStickerviewModel(imageEditState);
                        resizableStickerView.updatePosition(EditorLogoController.this.imageScaleX, EditorLogoController.this.baseRotation);
                        resizableStickerView.setMainSize(logoCanvas.getWidth(), logoCanvas.getHeight());
                        resizableStickerView.setBorderVisibility(false);
                        loadedCount++;
                    } else {
                        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
                        // The folder is created if needed. If it cannot be created, loading stops
                        // and a toast is shown.
                        if (file.exists() || file.mkdirs()) {
                            File file2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
                            if (file2.exists()) {
                                tempFile = new File(filterName);
                                if (tempFile.exists()) {
                                    ResizableStickerView resizableStickerView2 = new ResizableStickerView(EditorLogoController.this);
                                    stickerCanvas.addView(resizableStickerView2);
                                    resizableStickerView2.setActionListener(EditorLogoController.this);
                                    resizableStickerView2.setScreenSize(canvasHeight, canvasWidth);
                                    resizableStickerView2.setStickerviewModel(imageEditState);
                                    resizableStickerView2.updatePosition(EditorLogoController.this.imageScaleX, EditorLogoController.this.baseRotation);
                                    resizableStickerView2.setMainSize(logoCanvas.getWidth(), logoCanvas.getHeight());
                                    resizableStickerView2.setBorderVisibility(false);
                                    loadedCount++;
                                } else if (tempFile.getName().replace(".png", "").length() < 7) {
                                    allLoaded = false;
                                    new LoadStickerTask(obj).execute(new String[]{pendingShareTarget});
                                } else {
                                    if (isSmooth) {
                                        allLoaded = true;
                                        showDefaultImageDialog("Hide", "", "", "");
                                        isSmooth = false;
                                    }
                                    loadedCount++;
                                }
                            } else {
                                tempFile = new File(filterName);
                                if (tempFile.exists()) {
                                    ResizableStickerView resizableStickerView3 = new ResizableStickerView(EditorLogoController.this);
                                    stickerCanvas.addView(resizableStickerView3);
                                    resizableStickerView3.setActionListener(EditorLogoController.this);
                                    resizableStickerView3.setScreenSize(canvasHeight, canvasWidth);
                                    resizableStickerView3.setStickerviewModel(imageEditState);
                                    resizableStickerView3.updatePosition(EditorLogoController.this.imageScaleX, EditorLogoController.this.baseRotation);
                                    resizableStickerView3.setMainSize(logoCanvas.getWidth(), logoCanvas.getHeight());
                                    resizableStickerView3.setBorderVisibility(false);
                                    loadedCount++;
                                } else if (tempFile.getName().replace(".png", "").length() < 7) {
                                    allLoaded = false;
                                    new LoadStickerTask(obj).execute(new String[]{pendingShareTarget});
                                } else {
                                    if (isSmooth) {
                                        allLoaded = true;
                                        showDefaultImageDialog("Hide", "", "", "");
                                        isSmooth = false;
                                    }
                                    loadedCount++;
                                }
                            }
                        } else {
                            Log.d("", "Can't create directory to save image.");
                            Toast.makeText(EditorLogoController.this, getResources().getString(AppStrings.directoryError), Toast.LENGTH_LONG).show();
                            // Returning here stops the loop. Any remaining items are not added,
                            // and the final dismiss check below is skipped.
                            return;
                        }
                    }
                } else {
                    TextStickerView textStickerView = new TextStickerView(EditorLogoController.this, false);
                    if (stickerCanvas == null) {
                        stickerCanvas = (RelativeLayout) findViewById(ViewIds.stickerLayout);
                    }
                    stickerCanvas.addView(textStickerView);
                    TextData textModel = (TextData) obj;
                    textStickerView.setTextData(textModel, false);
                    textStickerView.updatePosition(EditorLogoController.this.imageScaleX, EditorLogoController.this.baseRotation);
                    textStickerView.setTemplateViewListener(EditorLogoController.this);
                    // The border is toggled on and then off after layout, so the visibility change
                    // is applied once the view has been measured.
                    textStickerView.post(new Runnable() {
                        @Override
                        public void run() {
                            textStickerView.setBorderVisibility(true);
                            textStickerView.setBorderVisibility(false);
                        }
                    });
                    // These fields are overwritten by each text in turn, so they end up holding
                    // the style of the last text in sorted order.
                    fontName = textModel.getFontName();
                    textColorValue = textModel.getTextColor();
                    shadowColorValue = textModel.getShadowColor();
                    shadowProgValue = textModel.getShadowProg();
                    textAlphaValue = textModel.getTextAlpha();
                    bgDrawableName = textModel.getBgDrawable();
                    bgAlphaValue = textModel.getBgAlpha();
                    bgColorValue = textModel.getBgColor();
                    alignment = textModel.getTextGravity();
                    loadedCount++;
                }
            }
            // The progress dialog is dismissed here only when every entry has been counted and no
            // background sticker load is still pending. Otherwise the last LoadStickerTask
            // dismisses it.
            if (EditorLogoController.this.cacheMap.size() == EditorLogoController.this.loadedCount && allLoaded) {
                hideAllBorders();
                EditorLogoController.this.progressDialog.dismiss();
            }
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        public Object doInBackground(Object[] objArr) {
            return runTask((String[]) objArr);
        }

        public void onPostExecute(Object obj) {
            onTaskDone((Boolean) obj);
        }

        private LoadItemsTask() {
        }
    }

    public class LogoLoadTask extends AsyncTask {
        boolean hasError = false;
        String savePath;
        boolean saveMode;

        public LogoLoadTask(String savePath, boolean saveMode) {
            this.savePath = savePath;
            this.saveMode = saveMode;
        }

        public Boolean runTask(String... strArr) {
            boolean z = false;
            if (saveMode) {
                // In save mode the raw result of saveLogo is stored in saveResult and read by the
                // following export pass.
                saveResult = (int) saveLogo("SAVEPICTURE", savePath, 0, 0);
            } else {
                try {
                    // A saveResult of -1 from the save pass skips the export entirely, and the
                    // task then returns false.
                    if (saveResult != -1) {
                        // exportWidth steps down with each retry: 480, 320, 240, then 160. When
                        // savedCount is 0 it keeps its previous value.
                        if (savedCount == 1) {
                            exportWidth = 480;
                        } else if (savedCount == 2) {
                            exportWidth = 320;
                        } else if (savedCount == 3) {
                            exportWidth = 240;
                        } else if (savedCount == 4) {
                            exportWidth = 160;
                        }
                        Bitmap generatedBitmap = null;

                        Log.e("do back", "1111");
                        if (canvasSize >= 512) {
                            Log.e("do back", "2222");
                            // The captured canvas is scaled to a canvasSize square. The cast to
                            // int truncates fractional sizes left by the 80 percent reductions,
                            // for example 409.6 becomes 409.
                            generatedBitmap = Bitmap.createScaledBitmap(callCaptureView(EditorLogoController.this, logoCanvas), (int) canvasSize, (int) canvasSize, false);
                            if (!skipProcessing) {
                                generatedBitmap = BitmapUtils.addWatermark(EditorLogoController.this, generatedBitmap);
                            }
                            Log.e("do back", "3333");

                        } else {
                            Log.e("do back", "44444");
                            generatedBitmap = Bitmap.createScaledBitmap(callCaptureView(EditorLogoController.this, logoCanvas), (int) canvasSize, (int) canvasSize, false);
                            if (!skipProcessing) {
                                generatedBitmap = BitmapUtils.addWatermark(EditorLogoController.this, generatedBitmap);
                            }
                            Log.e("do back", "5555");
                        }
                        // Below 512 the bitmap is scaled and processed a second time at the same
                        // size, unless skipProcessing is set.
                        if (canvasSize < 512) {
                            Log.e("do back", "6666");
                            generatedBitmap = Bitmap.createScaledBitmap(generatedBitmap, (int) canvasSize, (int) canvasSize, false);
                            if (!skipProcessing) {
                                generatedBitmap = BitmapUtils.addWatermark(EditorLogoController.this, generatedBitmap);
                                Log.e("do back", "7777");
                            }
                        }
                        z = saveImageToGallery(EditorLogoController.this, generatedBitmap, currentExtension);
                        // The bitmap is recycled only after saveBitmapToGallery has returned,
                        // because it must not be used after recycling.
                        if (generatedBitmap != null) {
                            try {
                                generatedBitmap.recycle();
                            } catch (Exception e) {
                                e.printStackTrace();
                            } catch (OutOfMemoryError e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e3) {
                    Log.e("ddddddd e5 =", e3.getMessage());
                    e3.printStackTrace();
                } catch (OutOfMemoryError e4) {
                    Log.e("ddddddd e6 =", e4.getMessage());
                    e4.printStackTrace();
                }
            }
            return z;
        }

        public void onTaskDone(Boolean bool) {
            super.onPostExecute(bool);
            AdLoadingIndicator.INSTANCE.dismissLoading();
            Log.e("onPostExecute", "ddddddddd");
            // A completed save pass always starts a second, export pass with saveMode false on
            // currentImagePath.
            if (this.saveMode) {
                (saveTask = new LogoLoadTask(currentImagePath, false)).execute(new String[0]);
            } else if (bool) {
                // An empty saved path is treated as a failed save and goes through the same size
                // fallback as a false result.
                if (EditorLogoController.this.filePath.equals("")) {
                    if (savedCount == 0) {
                        showSaveSizeDialog("BestSize");
                    } else if (savedCount < 4) {
                        // Retry the export at a smaller size
                        savedCount++;
                        // Each retry shrinks the square export by 20 percent, for example 1000
                        // becomes 800, then 640, then 512. After the fourth retry the error dialog
                        // is shown instead.
                        canvasSize = (canvasSize * 80) / 100;
                        (saveTask = new LogoLoadTask(currentImagePath, false)).execute(new String[0]);
                    } else {
                        showSaveSizeDialog("Error");
                    }
                } else {
                    if (closeIcon != null) {
                        closeIcon.setVisibility(View.VISIBLE);
                    }
                    hasSavedFile = true;
                    if (isSharing) {
                        // The HUD stays visible for 1.5 seconds while the share card click is
                        // triggered immediately.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            public void run() {
                                progressHud.dismiss();
                            }
                        }, 1500);
                        shareCard.performClick();
                    } else {
                        callSaveLogoWithAd(EditorLogoController.this, hasError);
                        RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorLogoController.this, "DM_Logo_Pic_Saved", "", "");
                    }
                }
            } else if (savedCount == 0) {
                showSaveSizeDialog("BestSize");
            } else if (savedCount < 4) {
                savedCount++;
                canvasSize = (canvasSize * 80) / 100;
                (saveTask = new LogoLoadTask(currentImagePath, false)).execute(new String[0]);
            } else {
                showSaveSizeDialog("Error");
            }
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // The HUD is shown only if it is not already showing, so chained retries reuse the
            // same HUD.
            if (!EditorLogoController.progressHud.isShowing()) {
                EditorLogoController.progressHud.show();
            }
        }

        public Object doInBackground(Object[] objArr) {
            return runTask((String[]) objArr);
        }

        public void onPostExecute(Object obj) {
            onTaskDone((Boolean) obj);
        }
    }
    int alpha;

    /**
     * Loads one saved or built-in logo by id off the UI thread, copies its fields into the
     * activity, then applies them to the views once loading ends.
     */
    private class LoadLogoTask extends AsyncTask<String, Integer, Boolean> {
        int logoId = 0;

        protected Boolean doInBackground(String... strArr) {
            // The first argument is the logo id as a decimal string; a non-numeric value throws
            // NumberFormatException here.
            this.logoId = Integer.parseInt(strArr[0]);
            TemplateData dataMaker;
            // Built-in templates come from the bundled template database, others from the user's saved logos
            if (tempType != null && tempType.equals("BUILT_IN_TEMP")) {
                dataMaker = LogosTempsDB.getInstance(EditorLogoController.this).getTemplate(this.logoId);
            } else {
                dataMaker = DatabaseHandler.getInstance(EditorLogoController.this).getLogo(this.logoId);
            }
            // These fields are written on the background thread and read in onPostExecute, which
            // AsyncTask runs on the UI thread only after doInBackground returns.
            EditorLogoController.this.categoryId = dataMaker.getTemplateId();
            EditorLogoController.this.shapeName = AssetLists.resolvePath(dataMaker.getFrameName());
            EditorLogoController.this.drawableName = dataMaker.getShapName();
            EditorLogoController.this.encodedBitmap = dataMaker.getTempPath();
            EditorLogoController.this.aspectRatio = dataMaker.getRatio();
            EditorLogoController.this.fillType = dataMaker.getProfileType();
            String logoColIndex = dataMaker.getSeekValue();
            // A gradient fill stores its settings as JSON in the fill value; any other fill type
            // stores a plain colour string.
            if (EditorLogoController.this.fillType.equals("Gradient")) {
                try {
                    // The JSON needs the keys Type, Orient, Color1, Color2 and Prog_radius. On a
                    // JSONException the gradient fields set before the failing key keep their new
                    // values and the rest keep their old ones.
                    JSONObject jSONObject = new JSONObject(dataMaker.getTempColor());
                    EditorLogoController.this.gradientType = jSONObject.getString("Type");
                    // Orient must be the exact name of a GradientDrawable.Orientation constant,
                    // such as "TOP_BOTTOM". Any other name throws IllegalArgumentException, which
                    // this catch does not handle.
                    EditorLogoController.this.gradientOrientation = GradientDrawable.Orientation.valueOf(jSONObject.getString("Orient"));
                    EditorLogoController.this.gradientColors = new int[]{jSONObject.getInt("Color1"), jSONObject.getInt("Color2")};
                    EditorLogoController.this.gradientRadius = jSONObject.getInt("Prog_radius");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                EditorLogoController.this.colorHex = dataMaker.getTempColor();
            }
            EditorLogoController.this.currentText = dataMaker.getOverlayName();
            EditorLogoController.this.currentIndex = dataMaker.getOverlayOpacity();
            EditorLogoController.this.alpha = dataMaker.getOverlayBlur();
            // The colour index is stored as a string and must parse as an int. It is read back
            // later to set the angle seek bar.
            EditorLogoController.this.colorIndex = Integer.parseInt(logoColIndex);
            return true;
        }

        protected void onPostExecute(Boolean bool) {

            super.onPostExecute(bool);


            // Any exception ends the remaining UI steps at that point and is only logged.
            try {
                // An empty text means no preview. Otherwise the text is looked up by name as a
                // drawable resource in this package.
                if (!EditorLogoController.this.currentText.equals("")) {
                    EditorLogoController.this.setOverlayImage(EditorLogoController.this.getResources().getIdentifier(EditorLogoController.this.currentText, "drawable", EditorLogoController.this.getPackageName()));
                    EditorLogoController.this.colorList.smoothScrollToPosition(EditorLogoController.this.fontPicker2.selectItem(EditorLogoController.this.currentText));
                }
                if (EditorLogoController.this.alphaSeek2 != null) {
                    EditorLogoController.this.alphaSeek2.setProgress(EditorLogoController.this.currentIndex);
                }
                EditorLogoController.this.brightnessSeekBar.setProgress(EditorLogoController.this.alpha);
                // The view is looked up only if it has not been bound yet.
                if (EditorLogoController.this.backgroundImage == null) {
                    EditorLogoController.this.backgroundImage = (ImageView) EditorLogoController.this.findViewById(ViewIds.backgroundImage);
                }
                // The stored alpha runs from 0 to 255, while view alpha runs from 0 to 1. For
                // example, 128 becomes about 0.5.
                EditorLogoController.this.backgroundImage.setAlpha(((float) EditorLogoController.this.alpha) / 255.0f);
                EditorLogoController.this.angleSeekBar.setProgress(EditorLogoController.this.colorIndex);
                // The background is rebuilt last so that it uses the aspect ratio, shape and fill
                // loaded above.
                EditorLogoController.this.loadBackground(EditorLogoController.this.aspectRatio, EditorLogoController.this.shapeName, EditorLogoController.this.fillType, "created");
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        protected void onPreExecute() {

            super.onPreExecute();
            EditorLogoController.this.progressDialog = new ProgressDialog(EditorLogoController.this);
            EditorLogoController.this.progressDialog.setMessage(EditorLogoController.this.getResources().getString(AppStrings.loading));
            EditorLogoController.this.progressDialog.setCancelable(false);
            AdLoadingIndicator.INSTANCE.showLoading(EditorLogoController.this, "Please wait....");
        }
    }

    // ---- Members that the pieces call but none of them declares; written for the merge. ----

    /** Puts every tool tab of the main toolbar back to its unselected look. */
    private void refreshToolbar() {
        resetIconTints();
        resetAllIconsAndLabels();
        resetToolSelection();
    }

    /** After the overlay panel closes: no layer selected and the main toolbar back. */
    private void restorePanels() {
        hideAllBorders();
        refreshToolbar();
        bottomPanel.setVisibility(View.VISIBLE);
    }

    /** Lays the canvas out again once the pickers hold their starting colours. */
    private void syncControls() {
        logoCanvas.requestLayout();
        stickerCanvas.requestLayout();
    }

    /** The text and sticker tool buttons lose the selected background that showTextTools/showStickerTools give them. */
    private void resetToolSelection() {
        if (textToolButton != null) {
            textToolButton.setBackgroundResource(0);
        }
        if (stickerToolButton != null) {
            stickerToolButton.setBackgroundResource(0);
        }
    }

    private void hideSizeCard() {
        if (sizeCard != null) {
            sizeCard.setVisibility(View.GONE);
        }
    }

    /** Undo: removes the layer added last. */
    private void undoPaint() {
        int count = stickerCanvas.getChildCount();
        if (count > 0) {
            stickerCanvas.removeViewAt(count - 1);
        }
    }

    /** Shows the left/right handle pair whose left handle has the given id and hides the others. */
    private void onProgressIdle(int handleId) {
        for (int i = 0; i < leftHandles.length; i++) {
            int visibility = leftHandles[i] != null && leftHandles[i].getId() == handleId ? View.VISIBLE : View.INVISIBLE;
            if (leftHandles[i] != null) {
                leftHandles[i].setVisibility(visibility);
            }
            if (rightHandles[i] != null) {
                rightHandles[i].setVisibility(visibility);
            }
        }
    }

    /** Remembers the text tool tab that is open (selectedTab) and marks only that tab selected. */
    private void updateTabSelection(int tabId) {
        View previous = selectedTab != 0 ? findViewById(selectedTab) : null;
        if (previous != null) {
            previous.setSelected(false);
        }
        selectedTab = tabId;
        View tab = findViewById(tabId);
        if (tab != null) {
            tab.setSelected(true);
        }
    }

    /** Forgets the panel that was opened last (activePanel), as the font tabs leave the panels. */
    private void resetEditorState() {
        activePanel = null;
    }
}
