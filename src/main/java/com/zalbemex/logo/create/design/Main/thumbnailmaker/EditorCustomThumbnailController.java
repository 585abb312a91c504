package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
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

import adapters.AdjustPageFragment;
import adapters.BackgroundAdapter;
import adapters.ColorPageFragment;
import adapters.EditorState;
import adapters.FontAdapter;
import adapters.FontPageFragment;
import adapters.MaskAdapter;
import adapters.RecyclerItemClickListener;
import adapters.SelectableImageAdapter;
import adapters.ShapePageFragment;
import adapters.SizePageFragment;
import adapters.SpinnerAdapter;
import adapters.StickerPagerAdapter;
import ads.AdManager;
import ads.NativeAdLoader;
import app.background2.FontPicker;
import app.catalog.CategoryProvider;
import app.catalog.ColorListAdapter;
import app.catalog.GradientListAdapter;
import app.catalog.ShapeCategories;
import app.imagefx.ImageEditState;
import app.imagefx.ResizableStickerView;
import app.onboarding.AssetLists;
import app.onboarding.BaseActivity;
import app.savedstate.AdLoadingIndicator;
import app.savedstate.BitmapUtils;
import app.savedstate.BuiltInTypes;
import app.savedstate.FilePathResolver;
import app.savedstate.FileUtils;
import app.savedstate.ImageConverter;
import app.savedstate.ImageUtils;
import app.savedstate.ItemIdHelper;
import app.savedstate.LanguageDialog;
import app.savedstate.LocaleContextWrapper;
import app.savedstate.PermissionHelper;
import app.savedstate.RemoteConfigHelper;
import app.savedstate.SavedStateFlags;
import app.savedstate.ThumbnailExporter;
import app.savedstate.ViewAnimator;
import application.AppBaseClass;
import background.BackgroundLoader;
import base.AnimationFactory;
import callbacks.AccessListener;
import callbacks.AdLoadCallback;
import callbacks.BooleanCallback;
import callbacks.BooleanCallback2;
import callbacks.BooleanCallback3;
import callbacks.DialogResultCallback;
import callbacks.FontSelectListener;
import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;
import callbacks.UnlockCallback;
import colorpicker.OnColorChangedListener;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.astuetz.PagerSlidingTabStrip;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.card.MaterialCardView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.skydoves.powerspinner.OnSpinnerItemSelectedListener;
import com.skydoves.powerspinner.OnSpinnerOutsideTouchListener;
import com.skydoves.powerspinner.PowerSpinnerView;
import com.stickerview.textstickerview.TextActivity;
import com.zalbemex.logo.create.design.Create.GuidelineImageView;
import com.zalbemex.logo.create.design.Create.MaskableFrameLayout;
import com.zalbemex.logo.create.design.Create.ThumbnailSavedDB;
import com.zalbemex.logo.create.design.Create.ThumbnailTempsDB;
import com.zalbemex.logo.create.design.Main.BackgroundsSelectionController;
import com.zalbemex.logo.create.design.Main.CropScreenController;
import com.zalbemex.logo.create.design.Main.ImageColorController;
import com.zalbemex.logo.create.design.Main.NewHomeController;
import com.zalbemex.logo.create.design.stickerFragment.StickerGridFragment;
import com.zalbemex.logo.create.design.utility.bottomsheets.HighResSheetDialog;
import com.zalbemex.logo.create.design.Main.SubscriptionController;
import com.zalbemex.logo.create.design.utility.bottomsheets.MessageDialog;
import com.zalbemex.logo.create.design.utility.bottomsheets.RatingDialog;
import com.zalbemex.logo.create.design.utility.bottomsheets.RewardAdDialog;
import com.zalbemex.logo.create.design.utility.bottomsheets.UnlockBottomSheet;
import com.zalbemex.logo.create.design.utility.widgets.SwipeDisabledViewPager;
import helpers.EditorHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import linecolorpicker.LineColorPicker;
import models.TemplateData;
import org.json.JSONException;
import org.json.JSONObject;
import res.AnimRes;
import res.AppStrings;
import res.AppStyles;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.Locale;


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
    RelativeLayout layoutCropPanel;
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
    SegmentedButtonGroup.OnPositionChangedListener formatListener = new SegmentedButtonGroup.OnPositionChangedListener() {
        @Override
        public void onPositionChanged(int position) {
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
    private Boolean hdSizeChosen;
    SegmentedButtonGroup.OnPositionChangedListener qualityListener;
    Boolean canShare;
    ExportMode colorStateA;
    ExportMode colorStateB;
    SegmentedButtonGroup.OnPositionChangedListener segmentListener4;
    SegmentedButtonGroup.OnPositionChangedListener segmentListener2;
    Boolean hasPremium;
    String logTag;
    int backgroundImageAlpha;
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
    private String overlayName;
    boolean isTabOneOpen;
    String typedText;
    SeekBar activeSeekBar;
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
        hdSizeChosen = off;
        // Position 0 always applies 60. Positions 1 and 2 apply their size directly only when the
        // user has purchased or hasChanges is already true. Otherwise the size waits for the
        // unlock sheet's answer. Any other position leaves the size unchanged.
        qualityListener = new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                if (position == 0) {
                    defaultTextSize = 60;
                } else if (position == 1) {
                    // Casting getApplication() requires the application class to be AppBaseClass,
                    // or this throws ClassCastException.
                    if (!((AppBaseClass) getApplication()).getAdManager().getPrefs().isProUser() && !hasChanges) {
                        HighResSheetDialog.show(EditorCustomThumbnailController.this, new BooleanCallback2() {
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
                    if (!((AppBaseClass) getApplication()).getAdManager().getPrefs().isProUser() && !hasChanges) {
                        HighResSheetDialog.show(EditorCustomThumbnailController.this, new BooleanCallback2() {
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
        // The export pieces read this flag as exitOnBack (false until an image is saved).
        exitOnBack = canShare;
        // Both sizing modes start at WIDTH, which matches position 0 of their groups.
        colorStateB = colorStateA = ExportMode.WIDTH;
        // Tracks sizeModeGroup by reading its current position. A position outside 0 to 2 keeps
        // the previous mode.
        segmentListener4 = new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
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
        segmentListener2 = new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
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
        resetAlphaPending = true;
        backgroundImageAlpha = 80;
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
        // Saving a draft is open from the start; a save closes it until its dialog reports back.
        isDirty = true;
        cameraFile = null;
        pendingView = null;
        fontPath = "";
        backgroundPath = "";
        stickerPath = "";
        rotationAngle = 0.0F;
        textScale = 1.0F;
        // Twenty-five ids, "btxt0" through "btxt24", in index order.
        backgroundNames = new String[]{"btxt0", "btxt1", "btxt2", "btxt3", "btxt4", "btxt5", "btxt6", "btxt7", "btxt8", "btxt9",
                "btxt10", "btxt11", "btxt12", "btxt13", "btxt14", "btxt15", "btxt16", "btxt17", "btxt18", "btxt19",
                "btxt20", "btxt21", "btxt22", "btxt23", "btxt24"};
        overlayName = "";
        isTabOneOpen = true;
        hasChanges2 = true;
        // The mode the shape grid passes to onItemSelected, as the logo editor sets its categoryName.
        colorMode = "colored";
        // Eight tool slots and eight indicator slots. The two arrays share an index range of 0 to
        // 7.
        menuButtons = new View[8];
        tabViews = new View[8];
        typedText = "";
        activeSeekBar = null;
        decodeOptions = new BitmapFactory.Options();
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
        selectedDrawable = "shape_0";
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
        fileList = new ArrayList<>();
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
        editLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onCameraResult((ActivityResult) result));
        cropLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onPickResult((ActivityResult) result));
        backgroundLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> loadGalleryImage((ActivityResult) result));
        imagePickerLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), result -> loadImageFromUri((Uri) result));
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
                        resetBottomIcons();
                        layoutInputPanel.startAnimation(getFadeInAnimation(EditorCustomThumbnailController.this));
                        layoutInputPanel.setVisibility(View.GONE);
                        return;
                    }
                    showExitDialog();
                } else if (layoutTextPanel.getVisibility() == View.VISIBLE) {
                    // Same rule as the input panel: the panel closes only while its text menu is
                    // visible, and otherwise the exit dialog appears.
                    if (layoutTextMenu.getVisibility() == View.VISIBLE) {
                        hideSoftKeyboard();
                        resetBottomIcons();
                        layoutTextPanel.startAnimation(getFadeInAnimation(EditorCustomThumbnailController.this));
                        layoutTextPanel.setVisibility(View.GONE);
                        return;
                    }
                    showExitDialog();
                } else if (layoutEditText.getVisibility() == View.VISIBLE) {
                    // Closing the text editor brings back the menu icon and the save card, which
                    // were hidden while the editor was open.
                    layoutEditText.setVisibility(View.GONE);
                    iconMenu.setVisibility(View.VISIBLE);
                    cardSave.setVisibility(View.VISIBLE);
                } else if (layoutSizePanel.getVisibility() == View.VISIBLE) {
                    layoutSizePanel.startAnimation(getFadeInAnimation(EditorCustomThumbnailController.this));
                    layoutSizePanel.setVisibility(View.GONE);
                } else if (layoutExportPanel.getVisibility() == View.VISIBLE) {
                    layoutExportPanel.startAnimation(getFadeInAnimation(EditorCustomThumbnailController.this));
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
                    } else if (rootLayout2.getVisibility() == View.VISIBLE) {
                        // A visible export overlay is closed by simulating a click on its back
                        // arrow. Nothing happens if that button is null.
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

    /**
     * Removing the child views as well as hiding the card means the next preview starts with an
     * empty container.
     */
    private void hideSoftKeyboard() {
        View focused = getCurrentFocus();
        if (focused != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    private void closePreviewCard() {
        previewCard.setVisibility(View.GONE);
        previewContainer.removeAllViews();
    }

    // Stores every layer of the canvas: text layers directly, all others through saveStickerInfo.
    private void saveLayers(long thumbnailId, ThumbnailSavedDB db) {
        int childCount = canvasLayout.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = canvasLayout.getChildAt(index);
            if (child instanceof TextStickerView) {
                TextData textInfo = ((TextStickerView) child).getTextInfo();
                // The id is narrowed from long to int to fit TextData.
                textInfo.setTemplateId((int) thumbnailId);
                textInfo.setOrder(index);
                textInfo.setType("TEXT");
                db.insertTextInfo(textInfo);
            } else {
                // Every child that is not a TextStickerView goes through saveStickerInfo. It gets
                // the same index, so text and sticker rows share a single order sequence.
                saveStickerModel(thumbnailId, index, 9072, db);
            }
        }
    }

    /**
     * The HUD is kept in a static field, so the most recently created activity replaces the shared
     * instance. It shows an indeterminate spinner labelled "Loading".
     */
    private void initProgressHud() {
        progressHud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Loading")
                .setCancellable(false).setDimAmount(0.5F);
    }
    public static Boolean defaultFlag = false;
    public static Bitmap sharedBitmap;
    ImageView alignIconLeft;
    RelativeLayout bottomPanel;
    SeekBar opacitySeekBar;
    SeekBar colorSeekBar;
    ImageView alignRightIcon;
    TextView fontLabel;
    FrameLayout captureFrame;
    TextView colorLabel;
    LinearLayout borderPanel;
    TextView size2048Label;
    PermissionHelper fontManager;
    View colorDivider;
    MaterialCardView lineCard;
    LinearLayout effectCard;
    LinearLayout colorOptions;
    View overlayView;
    MaterialCardView alignButton;
    LinearLayout imagePanel;
    int selectedTabIndex;
    MaterialCardView flipButton;
    LinearLayout colorOptionsPanel;
    ImageView backgroundImage;
    RelativeLayout bottomPanel2;
    RelativeLayout stickerPanel;
    LinearLayout layoutAlignPanel;
    private FrameLayout frameContainer;
    SeekBar brightnessSeekBar;
    SeekBar contrastSeekBar;
    String currentFontName;
    SeekBar saturationSeekBar;
    LinearLayout shapeLayout;
    TextView titleLabel;
    SeekBar heightSeekBar;
    TextView alignLabel;
    StickerPagerAdapter fontAdapter;
    ImageView ivColorIconB;
    SeekBar hueSeekBar2;
    TextView fontStyleLabel;
    ConstraintLayout rootLayout;
    RelativeLayout captureLayout;
    TextView hintText;
    LinearLayout bottomBarLayout2;
    ImageView editIcon;
    LinearLayout bottomToolbar;
    SeekBar alphaSeekBar;
    ImageView deleteIcon2;
    ImageView backgroundIcon;
    RelativeLayout stickerLayout2;
    RecyclerView backgroundRecycler;
    HorizontalScrollView fontScroller;
    ImageView ivUndoIcon;
    RelativeLayout backgroundLayout;
    LinearLayout effectLayout;
    float canvasHeight;
    ImageView ivTrashIcon;
    float canvasWidth;
    MaterialCardView cardOne2;
    SeekBar alphaSeekBar2;
    ImageView cardThree2;
    RelativeLayout contentLayout;
    private Boolean optionFlag;
    Boolean exitOnBack;
    int bgColor;
    boolean resetAlphaPending;
    int[] gradientColors2;
    String colorValue;
    private String savedFilePath;
    String lastSavedPath;
    BitmapFactory.Options decodeOptions;
    int cornerRadius;
    boolean isTextureBackground;
    int stickerColor;
    int fillColor;
    String fontFamily;
    String gradientType;
    boolean revealPending;
    boolean taskStarted;
    String selectedItemName;
    int selectedItemIndex;
    SegmentedButtonGroup.OnPositionChangedListener segmentListener;
    SegmentedButtonGroup.OnPositionChangedListener segmentListener1;

    /**
     * Reads the launch extras and sets up the background. If the extras or the "profile" key are
     * missing, the NullPointerException is caught by the outer catch and nothing is loaded.
     * OutOfMemoryError is not an Exception, so only the inner catches handle it.
     */
    private void loadFromIntent() {
        try {

            // Puts the opacity bar back to full (255) once, on the first load after the flag is
            // set.
            if (resetAlphaPending) {
                opacitySeekBar.setProgress(255);
                resetAlphaPending = false;
            }
            String backgroundName;
            Intent mIntent = getIntent();
            Bundle mBundle = mIntent.getExtras();
            backgroundType = mBundle.getString("profile");
            // "no" means the cropped-image path. Any other value names the background kind
            // ("Texture", "Color", "Gradient", ...).
            if (backgroundType.equals("no")) {
                isTextureBackground = false;
                bottomPanel2.setVisibility(View.GONE);
                // The type is replaced after the check, so later code sees "Temp_Path" and never
                // "no".
                backgroundType = "Temp_Path";
                aspectRatio = "";

                try {
                    if (CropScreenController.croppedBitmap != null) {
                        // Both dimensions use canvasWidth, so the crop is scaled to a square
                        // first. setImageBitmapAndResize then stretches it into the fixed 700x450
                        // canvas.
                        int width = (int) canvasWidth;
                        setImageBitmapAndResize(BitmapUtils.scaleBitmap(CropScreenController.croppedBitmap, width, width), "nonCreated");
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getResources().getString(AppStrings.imageLoadError), Toast.LENGTH_LONG).show();
                    // A failed crop load closes the screen. On the other branch, a failed
                    // background load keeps the screen open.
                    finish();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getResources().getString(AppStrings.imageLoadError), Toast.LENGTH_LONG).show();
                    finish();
                }
            } else {
                // The background is dimmed to half (127) only while it sits at full opacity, so a
                // lower value the user picked survives a reload.
                if (alphaSeekBar2.getProgress() == 255) {
                    alphaSeekBar2.setProgress(127);
                    backgroundImage.setImageAlpha(127);
                }
                if (backgroundType.equals("Texture")) {
                    isTextureBackground = true;
                    bottomPanel2.setVisibility(View.VISIBLE);
                } else {
                    isTextureBackground = false;
                    bottomPanel2.setVisibility(View.GONE);
                }
                String ratio = mBundle.getString("ratio");
                backgroundName = mBundle.getString("backgroundName");
                if (backgroundType.equals("Color")) {
                    colorValue = mBundle.getString("color");
                }
                if (backgroundType.equals("Gradient")) {
                    this.gradientColors2 = mBundle.getIntArray("colorArr");
                    this.gradientType = mBundle.getString("typeGradient");
                    // The key spellings here must match the sending screen exactly, including
                    // "orintation" and "prog_radious".
                    this.gradientOrientation = (GradientDrawable.Orientation) mBundle.get("orintation");
                    this.cornerRadius = mBundle.getInt("prog_radious");
                }

                // The sticker pager is rebuilt only when the caller asks for it and the pager
                // already exists.
                if (mBundle.getBoolean("updateSticker") && (this.pager != null)) {
                    fontAdapter = new StickerPagerAdapter(this, getSupportFragmentManager(), true);
                    pager.setAdapter(fontAdapter);
                }
                try {
                    // "nonCreated" keeps the current canvas children and does not start
                    // LoadItemsTask.
                    loadBackground(ratio, backgroundName, backgroundType, "nonCreated");

                } catch (NullPointerException e) {
                    e.printStackTrace();

                } catch (OutOfMemoryError e) {
                    e.printStackTrace();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * colorType is kept because addSticker stores it as the new sticker's path. Both branches hide
     * the font panel; only "white" also hides the sticker panel.
     */
    private void applyBackgroundChoice(String type) {
        colorType = type;

        if (type.equals("white")) {
            layoutFontPanel.setVisibility(View.GONE);
            stickerPanel.setVisibility(View.GONE);
        } else {
            layoutFontPanel.setVisibility(View.GONE);
        }
        colorOptionsPanel.setVisibility(View.GONE);
        layoutAlignPanel.setVisibility(View.GONE);
        addSticker(lastSavedPath, "");

    }


    /**
     * Applies the alignment to every text sticker whose border is showing, that is, every selected
     * one. fontFamily ends up holding the last position string.
     */
    private void alignSelectedStickers(String position) {
        int count = canvasLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View nextChild = canvasLayout.getChildAt(i);
            if (nextChild instanceof TextStickerView) {
                final TextStickerView textStickerView = (TextStickerView) nextChild;
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.setAlignMent(position);
                    fontFamily = position;
                }
            }
        }
    }

    private float outlineWidth;
    private float startScale;

    /**
     * The canvas is always 700x450 px whatever the input size. The bitmap is stretched to fill it,
     * so its aspect ratio is not kept.
     */
    void setImageBitmapAndResize(Bitmap bitmap, String type) {
        int height1 = (int) getResources().getDimension(DimenRes.thresholdDimen);
        int margin = (int) getResources().getDimension(DimenRes.marginDimen);
        Log.i(logTag, "setImageBitmapAndResizeLayout: " + height1 + "\n" + margin);

        // A threshold dimension below 720 gets a fixed 20 px margin. Exactly 720 takes neither the
        // margin here nor the scaling branch below.
        if (height1 < 720) {
            margin = 20;
        }

        Bitmap bmOverlay;
        int overlayHeight;
        int overlayWidth;
        overlayWidth = 700;
        overlayHeight = 450;
        this.canvasWidth = 700;
        this.canvasHeight = 450;

        Log.i(logTag, "setImageBitmapAndResizeLayout: Height " + overlayHeight + "\n" + "Height " + overlayWidth);
        bmOverlay = Bitmap.createBitmap(overlayWidth, overlayHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, overlayWidth, overlayHeight), paint);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) captureLayout.getLayoutParams();
        params.width = overlayWidth;
        params.height = overlayHeight;


        if (height1 < 720) {
            params.setMargins(margin, margin, margin, margin);
        }

        captureLayout.postInvalidate();
        captureLayout.requestLayout();
        backgroundIcon.setImageBitmap(bitmap);
        // previewBitmap is the 700x450 composite, not the input bitmap shown in backgroundIcon.
        previewBitmap = bmOverlay;


        // On the first load the canvas stays hidden until it is scaled to the screen.
        if (!revealPending) {
            captureLayout.setVisibility(View.GONE);

            revealPending = true;

            captureLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (height1 > 720) {
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        int width = dm.widthPixels;
                        // For example, a 1080 px screen gives 1080/780 ≈ 1.38, so the 700 px
                        // canvas shows about 969 px wide with room at the sides. A 1440 px screen
                        // gives ≈ 1.85.
                        float scale = width / 780f;
                        Log.i(logTag, "setImageBitmapAndResizeLayout: " + scale);

                        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(
                                captureLayout, "scaleX", scale);
                        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(
                                captureLayout, "scaleY", scale);
                        scaleDownX.setDuration(100 * 3);
                        scaleDownY.setDuration(100 * 3);
                        scaleDownX.start();
                        scaleDownY.start();
                        AdLoadingIndicator.INSTANCE.dismissLoading();
                        // Scales of 1.6 and up get a 400 px top margin; smaller ones get 200 px.
                        // The margins are set before the view turns visible, so the layout pass
                        // that follows picks them up.
                        if (scale >= 1.6) {
                            params.setMargins(0, 400, 0, 0);
                        } else  {
                            params.setMargins(0, 400 / 2, 0, 0);
                        }

                        if (captureLayout != null) {
                            captureLayout.setVisibility(View.VISIBLE);
                            // The reveal happened, so the fallback timer is no longer needed.
                            if (countdownTimer != null)
                                countdownTimer.cancel();

                        }

                    } else {
                        AdLoadingIndicator.INSTANCE.dismissLoading();
                        if (captureLayout != null) {
                            captureLayout.setVisibility(View.VISIBLE);
                            if (countdownTimer != null)
                                countdownTimer.cancel();
                        }
                    }
                    // The action view stays usable only after the reveal has run, roughly 1.8 s
                    // after the first load.
                    findViewById(ViewIds.revealActionView).setEnabled(true);
                }
            }, 1800);
        }
        // These ratios compare the layout-fitted bitmap with the 700x450 composite. If scaling
        // throws, for example before the layout has a size, the previous ratios stay.
        try {
            bitmap = BitmapUtils.scaleBitmap(bmOverlay, backgroundLayout.getWidth(), backgroundLayout.getHeight());
            float heightScale = bitmap.getHeight();
            outlineWidth = (float) bitmap.getWidth() / bmOverlay.getWidth();
            startScale = (float) heightScale / bmOverlay.getHeight();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Only "created" clears the canvas. taskStarted makes sure LoadItemsTask is started at
        // most once.
        if (type.equals("created")) {
            canvasLayout.removeAllViews();
            if (!taskStarted) {
                new LoadItemsTask().execute((selectedTabIndex) + "");
                taskStarted = true;
            }
        }

        // Fallback: show the canvas anyway if the delayed reveal never ran.
        countdownTimer = new CountDownTimer(20000, 1000) {

            public void onTick(long millisUntilFinished) {

                Log.e("timer", "Time is " + (millisUntilFinished / 1000) + " seconds");
            }

            public void onFinish() {
                AdLoadingIndicator.INSTANCE.dismissLoading();
                if (captureLayout != null)
                    if (captureLayout.getVisibility() == View.GONE) {
                        captureLayout.setVisibility(View.VISIBLE);
                    }
            }
        }.start();

    }

    /**
     * The capture layout takes the bitmap's pixel size, and the bitmap replaces both the preview
     * and the background image.
     */
    private void setPreviewBitmap(Bitmap bitmap) {
        captureLayout.getLayoutParams().width = bitmap.getWidth();
        captureLayout.getLayoutParams().height = bitmap.getHeight();
        captureLayout.postInvalidate();
        captureLayout.requestLayout();
        backgroundIcon.setImageBitmap(bitmap);
        backgroundImage.setImageBitmap(bitmap);
        previewBitmap = bitmap;
    }

    /**
     * Expects the topmost child of canvasLayout to be a TextStickerView. If the top child is a
     * ResizableStickerView, the cast throws.
     */
    private void openTextEditor() {
        hideBorders();
        isEditingExisting = true;
        TextStickerView stickerView = (TextStickerView) canvasLayout.getChildAt(canvasLayout.getChildCount() - 1);
        TextData info = stickerView.getTextInfo();
        Intent textIntent = new Intent(EditorCustomThumbnailController.this, TextActivity.class);
        Bundle textBundle = new Bundle();
        // The short keys ("wi", "he", "tColor", ...) must match what TextActivity reads. The
        // result comes back under request code 908.
        textBundle.putFloat("X", info.getPosX());
        textBundle.putFloat("Y", info.getPosY());
        textBundle.putInt("wi", info.getWidth());
        textBundle.putInt("he", info.getHeight());
        textBundle.putString("text", info.getText());
        textBundle.putString("fontName", info.getFontName());
        textBundle.putInt("tColor", info.getTextColor());
        textBundle.putInt("tAlpha", info.getTextAlpha());
        textBundle.putInt("shadowColor", info.getShadowColor());
        textBundle.putInt("shadowProg", info.getShadowProg());
        textBundle.putString("bgDrawable", info.getBgDrawable());
        textBundle.putInt("bgColor", info.getBgColor());
        textBundle.putInt("bgAlpha", info.getBgAlpha());
        textBundle.putFloat("rotation", info.getRotation());
        textBundle.putString("gravity", info.getTextGravity());
        textIntent.putExtras(textBundle);
        startActivityForResult(textIntent, 908);
    }

    /**
     * Opens the text editor for a new, empty text (the add-text control): a 100 dp square box
     * centred on the canvas, styled from the fields last set by a loaded or selected text.
     */
    public void openTextEditor2() {

        Intent intent = new Intent(this, TextActivity.class);
        Bundle bundle = new Bundle();

        // The new text box is 100 dp square and centred on the canvas. For example, with a width
        // of 1080 px at density 3, X = 540 - 150 = 390.
        bundle.putFloat("X", canvasLayout.getWidth() / 2 - BitmapUtils.dpToPx(this, 50));
        bundle.putFloat("Y", canvasLayout.getHeight() / 2 - BitmapUtils.dpToPx(this, 50));
        bundle.putInt("wi", BitmapUtils.dpToPx(this, 100));
        bundle.putInt("he", BitmapUtils.dpToPx(this, 100));
        bundle.putString("text", "");
        bundle.putString("fontName", fontName);
        bundle.putInt("tColor", textColor);
        // Keys are read back by TextActivity under these exact names, whatever field fills them.
        bundle.putInt("tAlpha", textAlpha);
        bundle.putInt("shadowColor", shadowColor);
        bundle.putInt("shadowProg", shadowProgress);
        bundle.putString("bgDrawable", bgDrawable);
        bundle.putInt("bgColor", bgColor);
        bundle.putInt("bgAlpha", bgAlpha);
        bundle.putFloat("rotation", 0);
        bundle.putString("view", "mosaic");
        bundle.putString("gravity", fontFamily);
        intent.putExtras(bundle);
        // The result comes back under request code 908.
        startActivityForResult(intent, 908);
    }

    /**
     * Adds a new image sticker centred on the canvas and selects it. The first call also reveals
     * the sticker panel.
     */
    private void addSticker(String stickerPath, String filterName) {
        Log.i("CheckPath", "addSticker: " + stickerPath);
        if (stickerLayout2.getVisibility() == View.GONE) {
            ivTrashIcon.setVisibility(View.VISIBLE);
            stickerLayout2.setVisibility(View.VISIBLE);
            stickerLayout2.startAnimation(fadeOutAnimation);
            captureLayout.setVisibility(View.VISIBLE);
            // Scrolls the sticker bar forth and back once to hint that it scrolls.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    ObjectAnimator scrollAnimator = ObjectAnimator.ofInt(
                            fontScroller, "scrollX", 200);
                    scrollAnimator.setDuration(1200);
                    scrollAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            ObjectAnimator scrollBack = ObjectAnimator.ofInt(
                                    fontScroller, "scrollX", 0);
                            scrollBack.setDuration(800);
                            scrollBack.start();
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
            }, (500 + 100));
        }
        // The alpha and hue bars are reset before the model is built, so the model's green value
        // comes from the reset hue bar.
        alphaSeekBar.setProgress(100);
        hueSeekBar2.setProgress(1);

        ImageEditState model = new ImageEditState();
        // Places the sticker's corner 50 dp up and left of the capture layout's centre, so a 100
        // dp sticker sits centred.
        model.setScaleX(captureLayout.getWidth() / 2 - BitmapUtils.dpToPx(this, 50));
        model.setScaleY(captureLayout.getHeight() / 2 - BitmapUtils.dpToPx(this, 50));
        model.setContrast(BitmapUtils.dpToPx(this, 100));
        model.setOffsetX(BitmapUtils.dpToPx(this, 100));
        model.setOpacity(0);
        // Only the part after the asset-host prefix is kept as the caption. Local paths pass
        // through unchanged.
        model.setCaption(stickerPath.replace("https://assets.example/ApplicationData/DesignMaker/", ""));
        model.setBitmap(null);
        model.setPath(colorType);
        model.setSubtitle("STICKER");
        model.setBlue(100);
        model.setRed(0);
        model.setFilterName(filterName);
        model.setGreen(hueSeekBar2.getProgress());
        model.setLabel("0,0");
        model.setBrightness(45);
        model.setSharpness(45);
        model.setTint(180);
        model.setHueDegrees(10);
        ResizableStickerView stickerTemplateView = new ResizableStickerView(this);
        stickerTemplateView.setActionListener(this);
        // The screen size is the fixed 700x450 canvas, while the main size is the measured layout.
        // The two differ until the layout has been sized.
        stickerTemplateView.setScreenSize(canvasWidth, canvasHeight);
        stickerTemplateView.setStickerviewModel(model);
        stickerTemplateView.setId(View.generateViewId());
        stickerTemplateView.setMainSize(captureLayout.getWidth(), captureLayout.getHeight());
        canvasLayout.addView(stickerTemplateView);
        // A visible border marks this sticker as the selected one for later edits.
        stickerTemplateView.setBorderVisibility(true);

    }

    /**
     * An empty name or a missing preview does nothing. The result goes through setPreviewBitmap,
     * so the capture layout takes the textured bitmap's size.
     */
    private void applyTexture(String name) {
        if (!name.equals("")) {
            if (previewBitmap != null) {
                Bitmap bitmap = AssetLists.applyTexture(this, name, previewBitmap, colorSeekBar);
                setPreviewBitmap(bitmap);
            }
        }

    }

    // Requests the storage permissions, then passes the callback on.
    private void postToTaskQueue(BooleanCallback3 accept) {

        // Request code 2 identifies this request. The callback is passed on only through the grant
        // path given here.
        fontManager.requestPermissions(fontManager.getStoragePermissions(), 2, () -> notifyConsent(accept));
    }

    /**
     * defaultFlag stays true unless the share sheet opens; the else branch and the catch both
     * leave it set.
     */
    private void shareThumbnail() {
        defaultFlag = true;
        try {
            // exitOnBack is a Boolean, so a null value throws on unboxing and is caught below.
            // savedFilePath must already point to the saved file.
            if (exitOnBack) {
                File outputFile = new File(savedFilePath);
                // The authority is the package name plus ".provider" and must match the declared
                // FileProvider.
                Uri fileUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", outputFile);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(AppStrings.shareSubject));
                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(AppStrings.shareMessageIntro) + " " + getResources().getString(AppStrings.shareSubject) + ". " + getResources().getString(AppStrings.shareMessageLinkLabel) + "https://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                // Lets the receiving app read the file through the content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, getString(AppStrings.shareChooserTitle).toString()));
                defaultFlag = false;
            } else {
                cardOne2.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the swatch row from scratch each time, so repeated calls do not duplicate swatches.
     * Sizes and margins are raw pixels.
     */
    private void   buildColorPalette(HorizontalScrollView fontsScroller_, LinearLayout colorContainer, String colorKey) {
        colorContainer.removeAllViews();
        View firstColor = new View(this);
        LinearLayout.LayoutParams colorParams = new LinearLayout.LayoutParams(120, 120);
        colorParams.setMargins(8, 8, 8, 8);
        firstColor.setLayoutParams(colorParams);

        firstColor.setBackground(ContextCompat.getDrawable(this, DrawableRes.imageColorPickerBackground));
        // Snapshots the canvas into the static sharedBitmap for ImageColorController. The colour
        // screen opens only if the snapshot is not null.
        firstColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (colorKey.equals("text_color")) {
                    int index = (findSelectedIndex());
                    hideBorders();
                    deleteIcon2.setVisibility(View.VISIBLE);

                    sharedBitmap = (captureView(captureLayout));
                    if (sharedBitmap != null) {
                        Intent intent = new Intent(EditorCustomThumbnailController.this, ImageColorController.class);
                        // The "way" value tells the colour screen which target to update, and
                        // "visiPosition" is the selected child's index.
                        intent.putExtra("way", "txtColor");
                        intent.putExtra("visiPosition", index);
                        intent.putExtra("color", fillColor);
                        startActivity(intent);
                    }
                } else if (colorKey.equals("text_shadow_color")) {
                    int visiPosition = (findSelectedIndex());
                    hideBorders();
                    deleteIcon2.setVisibility(View.VISIBLE);

                    sharedBitmap = (captureView(captureLayout));
                    if (sharedBitmap != null) {
                        Intent intent = new Intent(EditorCustomThumbnailController.this, ImageColorController.class);
                        intent.putExtra("way", "txtShadow");
                        intent.putExtra("visiPosition", visiPosition);
                        intent.putExtra("color", shadowColor);
                        startActivity(intent);
                    }
                } else if (colorKey.equals("sticker_color")) {
                    int visiPosition = (findSelectedIndex());
                    hideBorders();
                    deleteIcon2.setVisibility(View.VISIBLE);
                    sharedBitmap = (captureView(captureLayout));
                    if (sharedBitmap != null) {
                        Intent intent = new Intent(EditorCustomThumbnailController.this, ImageColorController.class);
                        intent.putExtra("way", "stkr");
                        intent.putExtra("visiPosition", visiPosition);
                        intent.putExtra("color", stickerColor);
                        startActivity(intent);
                    }
                }
            }
        });

        colorContainer.addView(firstColor);

        View customBtn = new View(this);
        LinearLayout.LayoutParams inputButtonParams = new LinearLayout.LayoutParams(120, 120);
        inputButtonParams.setMargins(8, 8, 8, 8);
        customBtn.setLayoutParams(inputButtonParams);
        customBtn.setBackground(ContextCompat.getDrawable(this, DrawableRes.customColorPickerBackground));
        customBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on bgColor for every colorKey, not on the target's current
                // colour.
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(EditorCustomThumbnailController.this, bgColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int selectedColor) {
                        if (colorKey.equals("text_color")) {
                            applyTextColor(selectedColor);
                        } else if (colorKey.equals("text_shadow_color")) {
                            applyTextShadowColor(selectedColor);
                        } else if (colorKey.equals("sticker_color")) {
                            // "sticker_color" goes through applyTextColor, the same call as
                            // "text_color".
                            applyTextColor(selectedColor);
                        }
                    }

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }
                });
                dialog.show();
            }
        });
        colorContainer.addView(customBtn);
        // gradientColors must be set before this runs; a null array throws here. Each entry
        // becomes one tinted swatch.
        for (final int color : gradientColors) {
            View colorView = new View(this);
            LinearLayout.LayoutParams paramsMain = new LinearLayout.LayoutParams(120, 120);
            paramsMain.setMargins(8, 8, 8, 8);
            colorView.setLayoutParams(paramsMain);
            colorView.setBackground(ContextCompat.getDrawable(this, DrawableRes.colorSwatchBackground));
            colorView.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            colorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (colorKey.equals("text_color")) {
                        applyTextColor(color);
                    } else if (colorKey.equals("text_shadow_color")) {
                        applyTextShadowColor(color);
                    } else if (colorKey.equals("sticker_color")) {
                        applyTextColor(color);
                    }
                }
            });
            colorContainer.addView(colorView);

        }

    }
    public static Boolean isPremiumCached = Boolean.FALSE;
    public static Bitmap pickedBitmap2 = null;
    ImageView sideImage;
    ImageView sideImageB;
    NestedScrollView optionScroll;
    ImageView sideImageC;
    LinearLayout controlsLayout;
    ImageView imageFrame;
    TextView titleText;
    MaterialCardView fontCard;
    TextView opacityLabel;
    MaterialCardView glowCard;
    View animatedView;
    SegmentedButtonGroup segmentMode;
    LinearLayout cornerLayout;
    NestedScrollView scrollView;
    private FrameLayout contentFrame;
    MaterialCardView materialCard;
    LinearLayout sectionFont;
    LinearLayout panelLayout;
    TextView panelTitle;
    TextView sizeLabel;
    LinearLayout colorLayout;
    LinearLayout bottomPanel3;
    ImageView icon3;
    LinearLayout innerLayout;
    ImageView icon4;
    ImageView centerImage;
    ImageView centerImage2;
    private LineColorPicker fillColorPicker;
    ImageView centerImage3;
    MaskAdapter bannerLoader;
    private LineColorPicker fillColorPicker2;
    ImageView glowIcon;
    SelectableImageAdapter animationHelper;
    ImageView cropIcon2;
    BackgroundAdapter stickerAdapter;
    FontAdapter fontListAdapter;
    ConstraintLayout rootLayout2;
    TextView labelText;
    ImageView cropIcon;
    LinearLayout facebookShare;
    ImageView flipIcon;
    LinearLayout footerLayout;
    LinearLayout headerLayout;
    ImageView alignIconFill;
    LinearLayout bodyLayout;
    ImageView outerView;
    MaterialCardView borderCardView;
    ImageView deleteTouch;
    RelativeLayout secondaryPanel;
    ImageView closeButton2;
    ImageView animatedHint;
    LinearLayout actionPanel;
    RelativeLayout fontLayout;
    float scaleFactor;
    ImageView borderImage;
    ConstraintLayout bottomContainer;
    MaterialCardView cardTwo2;
    int currentTabIndex;
    String colorMode;

    /**
     * The listener is attached after startAnimation, which still works because onAnimationEnd
     * fires later. Because onAnimationEnd always restarts the same Animation, the blink only stops
     * if the animation is cleared from the view.
     */
    private void startBlinkAnimation() {
        animatedView = findViewById(ViewIds.blinkView);
        final Animation anim = AnimationUtils.loadAnimation(this, AnimRes.blink);
        animatedView.startAnimation(anim);
        // Restart the animation each time it ends so the view keeps blinking
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animatedView.startAnimation(anim);
            }
        });
    }

    /**
     * Returns an adaptive banner size for the container's width in dp. Example: a 1080 px width at
     * density 2.75 gives 392 dp after truncation.
     */
    private AdSize getBannerAdSize(View adContainerView) {
        // Get current device metrics
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float scale = metrics.density;

        float widthPixels = adContainerView.getWidth();
        // A view that has not been laid out yet reports width 0, so the full screen width is used
        // instead.
        if (widthPixels == 0.0F) {
            widthPixels = metrics.widthPixels;
        }

        // Convert to dps
        int adWidth = (int) (widthPixels / scale);

        // Return the optimal size for the banner ad
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Sets up the export panel. cropIcon2 and rootLayout2 are not looked up here and must already
     * be bound. hasPremium must be non-null before this runs, because the non-premium branch
     * leaves it unchanged and it is unboxed below.
     */
    private void bindViews() {
        // Captured before anything else; this bitmap is what export saves, so edits made after
        // this call are not exported unless pickedBitmap2 is replaced.
        pickedBitmap2 = captureView(captureLayout);
        bottomToolbar = (LinearLayout) findViewById(ViewIds.bottomToolbar);
        labelText = (TextView) findViewById(ViewIds.toolbarLabel);
        facebookShare = (LinearLayout) findViewById(ViewIds.shareFacebook);
        footerLayout = (LinearLayout) findViewById(ViewIds.shareInstagram);
        bodyLayout = (LinearLayout) findViewById(ViewIds.shareWhatsapp);
        headerLayout = (LinearLayout) findViewById(ViewIds.shareSnapchat);
        borderCardView = (MaterialCardView) findViewById(ViewIds.premiumCard);
        ivUndoIcon = (ImageView) findViewById(ViewIds.homeButton);
        animatedHint = (ImageView) findViewById(ViewIds.premiumHint);
        borderImage = (ImageView) findViewById(ViewIds.backButton);
        // The export overlay's back arrow, which the back handler clicks while the overlay shows.
        closeEditorButton = borderImage;
        segmentMode = (SegmentedButtonGroup) findViewById(ViewIds.formatGroup);
        qualityGroup = (SegmentedButtonGroup) findViewById(ViewIds.qualityGroup);
        closeButton2 = (ImageView) findViewById(ViewIds.previewImage);
        cardTwo2 = (MaterialCardView) findViewById(ViewIds.saveTemplateCard);
        cardOne2 = (MaterialCardView) findViewById(ViewIds.exportCard);

        // A second, separate capture used only for the preview image.
        closeButton2.setImageBitmap(captureView(captureLayout));
        ivUndoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The home button does nothing while exitOnBack is false. Several flows below
                // leave the screen by calling ivUndoIcon.performClick(), so they also depend on
                // this flag, which must be non-null when clicked.
                if (exitOnBack) {
                    Intent backIntent = new Intent(getApplicationContext(), NewHomeController.class);
                    backIntent.putExtra(SavedStateFlags.isFromSavedKey, true);
                    startActivity(backIntent);
                    finish();
                }
            }
        });


        if (!(((AppBaseClass) getApplication()).getAdManager().getPrefs().isProUser())) {
            // Android implementation of zoom-in animation for animatedHint
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.5f, 1.0f, 1.5f);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.5f, 1.0f, 1.5f);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(animatedHint, pvhX, pvhY);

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

                                     // The icon is chosen from the suppress-save flag before the
                                     // flag is flipped, so the icon and the flag alternate once
                                     // per cycle.
                                     @Override
                                     public void onAnimationRepeat(Animator animator) {
                                         if (isSuppressSave(EditorCustomThumbnailController.this)) {
                                             animatedHint.setImageResource(DrawableRes.premiumIcon);
                                         } else {
                                             animatedHint.setImageResource(DrawableRes.premiumIconAlt);
                                         }
                                         setSuppressSave(EditorCustomThumbnailController.this, !isSuppressSave(EditorCustomThumbnailController.this));
                                     }
                                 }

            );
            animator.start();
        } else {
            hasPremium = Boolean.TRUE;
            animatedHint.setVisibility(View.GONE);
        }

        // This runs for both premium branches and additionally hides cropIcon2 when hasPremium is
        // true.
        if (hasPremium) {
            animatedHint.setVisibility(View.GONE);
            cropIcon2.setVisibility(View.GONE);
        }
        // Tapping the hint forwards to cropIcon2's handler. performClick calls the listener even
        // when cropIcon2 is GONE.
        animatedHint.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cropIcon2.performClick();
            }
        });
        // Both paths wait for withPremiumCheck and ignore its Boolean result. With exitOnBack set,
        // the handler goes home through the home button. Otherwise it only hides the export
        // overlay and its buttons.
        borderImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exitOnBack) {

                    withPremiumCheck(true, new BooleanCallback() {
                        @Override
                        public void onResult(Boolean isPremium2) {

                            ivUndoIcon.performClick();
                        }
                    });

                } else {

                    withPremiumCheck(true, new BooleanCallback() {
                        @Override
                        public void onResult(Boolean isPremium2) {

                            exitOnBack = Boolean.FALSE;
                            ivUndoIcon.setVisibility(View.GONE);
                            rootLayout2.setVisibility(View.GONE);
                            cropIcon2.setVisibility(View.GONE);
                        }
                    });


                }
            }
        });
        segmentMode.setOnPositionChangedListener(formatListener);
        qualityGroup.setOnPositionChangedListener(qualityListener);

        cardTwo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                withPremiumCheck(true, new BooleanCallback() {
                    @Override
                    public void onResult(Boolean isPremium2) {

                        generateThumbnailAsync(0, 0, false);
                        RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorCustomThumbnailController.this, "DMT_SaveAsTemplet", "", "");

                    }
                });


            }
        });
        cardOne2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Export saves pickedBitmap2 as captured at the start of bindViews, not a fresh
                // capture.
                postToTaskQueue(new BooleanCallback3() {
                            @Override
                            public void onResult(Boolean isPremium7) {

                                new ProcessBitmapTask(pickedBitmap2, false).execute(new Void[0]);
                            }
                        });
            }
        });
        facebookShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorCustomThumbnailController.this, "DMT_FB_ShareClick", "", "");
                // shareToApp is given the package name of the target app.
                shareToApp("com.facebook.katana");
            }
        });
        footerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorCustomThumbnailController.this, "DMT_Insta_ShareClick", "", "");
                shareToApp("com.instagram.android");
            }
        });
        bodyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorCustomThumbnailController.this, "DMT_WA_ShareClick", "", "");
                shareToApp("com.whatsapp");
            }
        });

        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorCustomThumbnailController.this, "DMT_Snap_ShareClick", "", "");
                shareToApp("com.snapchat.android");
            }
        });
        borderCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(EditorCustomThumbnailController.this, SubscriptionController.class));

            }
        });
        // The export overlay is shown only after all listeners are attached.
        rootLayout2.setVisibility(View.VISIBLE);

        RemoteConfigHelper.INSTANCE.logAnalyticsEvent(this, "DMT_Export_Scrn_Open", "", "");

        colorDivider = (View) findViewById(ViewIds.formatIndicator);
        overlayView = (View) findViewById(ViewIds.sizeIndicator);

        cardThree2 = (ImageView) findViewById(ViewIds.jpgOption);
        sideImage = (ImageView) findViewById(ViewIds.pngOption);
        sideImageB = (ImageView) findViewById(ViewIds.size512Option);
        sideImageC = (ImageView) findViewById(ViewIds.sizeOptionMedium);
        imageFrame = (ImageView) findViewById(ViewIds.sizeOptionLarge);

        titleText = (TextView) findViewById(ViewIds.jpgLabel);
        fontLabel = (TextView) findViewById(ViewIds.pngLabel);
        colorLabel = (TextView) findViewById(ViewIds.size512Label);
        opacityLabel = (TextView) findViewById(ViewIds.sizeLabelMedium);
        size2048Label = (TextView) findViewById(ViewIds.sizeLabelLarge);

        // Both indicator rows are reset before the defaults are marked. The initial marks, JPG and
        // 512, match defaultExtension's initial ".jpg".
        resetPreviewImages();
        resetAlignIcons();

        cardThree2.setImageResource(DrawableRes.optionSelected);
        sideImageB.setImageResource(DrawableRes.optionSelected);

        // Each label forwards to its option image so that label and icon share one handler.
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardThree2.performClick();
            }
        });
        fontLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sideImage.performClick();
            }
        });
        colorLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sideImageB.performClick();
            }
        });
        size2048Label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageFrame.performClick();
            }
        });
        opacityLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sideImageC.performClick();
            }
        });

        cardThree2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only acts when switching from PNG, so tapping the already selected JPG
                // neither resets the previews nor moves the indicator.
                if (defaultExtension.equals(pngExtension)) {
                    resetPreviewImages();
                    defaultExtension = jpgExtension;

                    ViewAnimator.INSTANCE.moveViewToTarget(colorDivider, cardThree2, sideImage);
                }


            }
        });
        sideImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This mirrors the JPG handler: it only acts when switching away from JPG.
                if (defaultExtension.equals(jpgExtension)) {
                    resetPreviewImages();
                    defaultExtension = pngExtension;

                    ViewAnimator.INSTANCE.moveViewToTarget(colorDivider, sideImage, cardThree2);

                }
            }
        });

        sideImageB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetAlignIcons();

                // The 512 size is set immediately. The mid and HD choices are applied from the
                // animation's completion callback instead.
                exportSize = 512f;

                ViewAnimator.INSTANCE.moveViewToTargetThen(overlayView, sideImageB, imageFrame, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        return null;
                    }
                });
            }
        });

        sideImageC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetAlignIcons();
                // The indicator's start view is inferred from exportSize. A value of 512f means
                // the indicator sits on sideImageB, and any other value means it sits on the other
                // of the two larger options.
                if (exportSize == 512f) {
                    ViewAnimator.INSTANCE.moveViewToTargetThen(overlayView, sideImageC, sideImageB, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            requestHdSizeChoice();
                            return null;
                        }
                    });
                } else {
                    ViewAnimator.INSTANCE.moveViewToTargetThen(overlayView, imageFrame, sideImageC, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            requestHdSizeChoice();
                            return null;
                        }
                    });
                }

            }
        });

        imageFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                resetAlignIcons();
                // This uses the same inference as the mid-size handler. A value of 512f means the
                // indicator starts at sideImageB, and any other value means it starts at
                // sideImageC.
                if (exportSize == 512f) {
                    ViewAnimator.INSTANCE.moveViewToTargetThen(overlayView, imageFrame, sideImageB, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {

                            applyHdSize();
                            return null;
                        }
                    });
                } else {
                    ViewAnimator.INSTANCE.moveViewToTargetThen(overlayView, sideImageC, imageFrame, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {

                            applyHdSize();
                            return null;
                        }
                    });
                }

            }
        });

    }

    /**
     * The scroll is posted so that it runs on a later pass of the main queue, after the layout
     * request and invalidate have been queued. An immediate call could see stale positions.
     */
    private void hideStickerPanel() {
        menuButton.setBackgroundResource(DrawableRes.toggleButtonBackground);
        stickerLayout2.startAnimation(fadeInAnimation);
        controlsLayout.setVisibility(View.GONE);
        stickerLayout2.requestLayout();
        stickerLayout2.postInvalidate();
        stickerLayout2.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(selectedView);
            }
        });

    }

    /**
     * Any exception during the transaction is printed and swallowed, so the fragment is simply not
     * shown.
     */
    private void showFragment(Fragment fragment) {
        try {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(ViewIds.fragmentContainer, fragment, "fragment")
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static accessor so other classes in this package can reach the private pager.
     */
    static SwipeDisabledViewPager getPager(EditorCustomThumbnailController controller) {
        return controller.pager;
    }

    /**
     * Same sequence as hideStickerPanel, applied to the font panel.
     */
    private void hideFontPanel() {
        fontToggle.setBackgroundResource(DrawableRes.toggleButtonBackground);
        fontLayout.startAnimation(fadeInAnimation);
        bottomPanel3.setVisibility(View.GONE);
        fontLayout.requestLayout();
        fontLayout.postInvalidate();
        fontLayout.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(selectedView);
            }
        });

    }

    static FrameLayout getContentFrame(EditorCustomThumbnailController controller) {
        return controller.contentFrame;
    }

    /**
     * Premium users, and non-premium users with hdSizeChosen, get 2048 directly. hdSizeChosen is
     * unboxed here, so it must be non-null for non-premium users.
     */
    private void applyHdSize() {
        if (!(((AppBaseClass) getApplication()).getAdManager().getPrefs().isProUser())) {
            if (!hdSizeChosen) {
                HighResSheetDialog.show(this, new BooleanCallback2() {

                    @Override
                    public void onResult(Boolean isHdSize) {
                        // The choice is stored before acting, whether it is true or false.
                        setHdChosen(EditorCustomThumbnailController.this, isHdSize);
                        if (isHdSize) {

                            exportSize = 2048f;
                            RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorCustomThumbnailController.this, "DM_Hd_Size_Selected", "", "");
                        } else {
                            // When the user declines, the handler falls back to 512 through the
                            // option's click handler, so the size value and the indicator are
                            // reset together.
                            sideImageB.performClick();
                        }
                    }
                });
            } else {
                exportSize = 2048f;
            }
        } else {
            exportSize = 2048f;
        }
    }

    private void showBuiltInStickers() {
        try {
            NativeAdLoader loader3 = new NativeAdLoader();

            // Any failure while loading the ad is printed and otherwise ignored.
            loader3.showSelectionAd(this, getString(AppStrings.nativeAdId), frameContainer, "EditorBuildInThumbnailSticker", materialCard, (TextView) findViewById(ViewIds.adLabel));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    static Animation getFadeInAnimation(EditorCustomThumbnailController controller) {
        return controller.fadeInAnimation;
    }

    /**
     * Both buttons dismiss the confirm dialog. Only the positive button first runs
     * onConfirmDialogAccepted. The shown dialog is kept in confirmDialog.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(AppStrings.confirmTitle));
        builder.setMessage(getString(AppStrings.confirmMessage));
        builder.setPositiveButton(getString(AppStrings.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EditorCustomThumbnailController.this.finish();
                getConfirmDialog(EditorCustomThumbnailController.this).dismiss();
            }
        });
        builder.setNegativeButton(getString(AppStrings.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getConfirmDialog(EditorCustomThumbnailController.this).dismiss();
            }
        });
        confirmDialog = builder.show();
    }

    static OnBackPressedCallback getBackPressedCallback(EditorCustomThumbnailController controller) {
        return controller.backPressedCallback;
    }

    /**
     * This runs only while isPremiumCached is false. That field is unboxed and starts as FALSE, so
     * it must never be set to null.
     */
    private void showStartup() {
        if (!isPremiumCached) {
            // Posted to the main looper after 1500 ms. progressHud is static and must be assigned
            // by the time this fires.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressHud.dismiss();
                }
            }, 1500);

            // Every path below ends by showing the saved-file message and then clicking the home
            // button, so the screen is left only when exitOnBack is true. Unrated users see the
            // rating dialog first. A positive rating, or an earlier rating, also passes through
            // withPremiumCheck. A declined rating shows the message directly.
            if (!((AppBaseClass) getApplication()).getAdManager().getPrefs().isRated()) {
                RatingDialog.INSTANCE.show(this, new BooleanCallback2() {
                    @Override
                    public void onResult(Boolean isRated) {
                        if (isRated) {
                            withPremiumCheck(true, new BooleanCallback() {
                                @Override
                                public void onResult(Boolean isPremium2) {

                                    MessageDialog.INSTANCE.show(
                                            EditorCustomThumbnailController.this,
                                            getSavedFilePath(EditorCustomThumbnailController.this),
                                            new BooleanCallback2() {
                                                @Override
                                                public void onResult(Boolean isSuccess) {

                                                    ivUndoIcon.performClick();
                                                }
                                            }
                                    );

                                }
                            });


                        } else {
                            MessageDialog.INSTANCE.show(
                                    EditorCustomThumbnailController.this,
                                    getSavedFilePath(EditorCustomThumbnailController.this),
                                    new BooleanCallback2() {
                                        @Override
                                        public void onResult(Boolean isSuccess) {
                                            ivUndoIcon.performClick();
                                        }
                                    }
                            );

                        }

                    }
                });
            } else {

                withPremiumCheck(true, new BooleanCallback() {
                    @Override
                    public void onResult(Boolean isPremium2) {

                        MessageDialog.INSTANCE.show(
                                EditorCustomThumbnailController.this,
                                getSavedFilePath(EditorCustomThumbnailController.this),
                                new BooleanCallback2() {
                                    @Override
                                    public void onResult(Boolean isSuccess) {
                                        ivUndoIcon.performClick();
                                    }
                                }
                        );

                    }
                });


            }
        }
    }

    static ActivityResultLauncher getPickerLauncher(EditorCustomThumbnailController controller) {
        return controller.editLauncher;
    }
    ImageView headerImage;
    LinearLayout toolbarLayout;
    LinearLayout bottomBarLayout;
    RelativeLayout colorPanel;
    RelativeLayout fontPanel;
    MaterialCardView shrinkCard;
    LinearLayout backgroundPanel;
    MaterialCardView moveDownButton;
    LinearLayout fontPanel2;
    LinearLayout gradientPanel;
    MaterialCardView applyCard;
    private LineColorPicker shadowColorPicker;
    TextView subtitleText;
    LinearLayout bottomBar;
    LinearLayout fifthLayout;
    LinearLayout layoutColorTools;
    TextView infoText;
    MaterialCardView borderCard;
    LinearLayout backgroundPanel2;
    PagerSlidingTabStrip tabStrip;
    View dividerView;
    RelativeLayout tabContainer;
    LinearLayout stickerLayout;
    HorizontalScrollView colorScroller;
    RelativeLayout layoutGuidePanel;
    HorizontalScrollView gradientScroller;
    ConstraintLayout editorLayout;
    HorizontalScrollView patternScroller;
    LinearLayout fontListLayout;
    ConstraintLayout pageOneLayout;
    LinearLayout colorListLayout;
    LinearLayout alignPanel;
    ConstraintLayout editorConstraint;
    LinearLayout backgroundListLayout;
    LinearLayout strokeLayout;
    RecyclerView fontRecycler;
    SeekBar hueSeekBar;
    RecyclerView colorRecycler;
    TextView shareTitle;
    SeekBar blurSeekBar;
    SeekBar radiusSeekBar;
    SeekBar angleSeekBar;
    ImageView boldButton;
    ImageView ivSeekIcon;
    PowerSpinnerView fontSpinner;
    ImageView previewImage;
    LinearLayout imageLayout;
    ImageView closeIcon;
    RelativeLayout overlayLayout;
    TextView statusText;
    TextView headerText;
    LinearLayout topLayout;
    LinearLayout bottomBar2;
    ImageView gridButton;
    int gradientColor;
    LinearLayout middleLayout;
    ImageView flipIcon2;
    LinearLayout optionLayout;
    private LineColorPicker highlightColorPicker;
    ImageView overlayIcon;
    MaterialCardView cancelCard;
    LinearLayout layoutFontStyles;
    ImageView clearMaskIcon;
    RelativeLayout imagePanelFrame;
    ImageView closeButton;
    RelativeLayout imageContainer;
    RecyclerView stickerRecycler;
    ImageView previewIcon;
    SharedPreferences preferences;
    MaterialCardView leftCard;
    ConstraintLayout bottomLayout;
    LinearLayout optionsLayout;
    MaterialCardView rightCard;
    RelativeLayout backgroundPanelTwo;
    SeekBar bgAlphaSeekBar;
    ImageView actionIcon;
    LinearLayout editLayout;
    SeekBar glowSeekBar;
    /**
     * Saving defaults to the jpg extension; pngExtension and jpgExtension hold both choices.
     */
    String saveExtension = ".jpg";
    SegmentedButtonGroup.OnPositionChangedListener sizeSegmentListener;
    ExportMode useScaleMode;
    ExportMode useScaleModeB;
    int[] colorValues;
    boolean isModified;
    String[] backgroundNames;
    private View[] menuButtons;
    private View[] tabViews;
    SeekBar progressSeekBar;
    ArrayList galleryList;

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
        // The background panel and the icon that reopens it, as backgroundLoader.show gets them.
        backgroundPanelFrame = captureFrame;
        openPanelIcon = closeButton;
        // The remove-watermark badge on the canvas, hidden before a capture or once removed.
        watermarkIcon = findViewById(ViewIds.removeWatermarkButton);
        watermarkIcon.setOnClickListener(this);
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
        if (!((AppBaseClass)getApplication()).getAdManager().getPrefs().isProUser()) {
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
                    if (isSuppressLoad(EditorCustomThumbnailController.this)) {
                         cropIcon2.setImageResource(DrawableRes.animated_icon_first);
                    } else {
                        cropIcon2.setImageResource(DrawableRes.animated_icon_second);
                    }
                    EditorCustomThumbnailController controller = EditorCustomThumbnailController.this;
                    setSuppressLoad(controller, !isSuppressLoad(controller));
                }
            });
            animator.start();

        }else {
            hasPremium = true;
            cropIcon2.setVisibility(View.GONE);
        }




        // Both branches assign the boxed Boolean, so hasPremium is never left null once initViews
        // has run.
        if(((AppBaseClass)getApplication()).getAdManager().getPrefs().isProUser()){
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
        // The texture options panel, which the background picker's result shows for a texture.
        fillColorPanel = findViewById(ViewIds.bottom_panel_2);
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
        backgroundImage.setImageAlpha(backgroundImageAlpha);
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
        (layoutAddText = (LinearLayout) findViewById(ViewIds.add_text_button)).setOnClickListener(this);
        stickerLayout2 = findViewById(ViewIds.sticker_layout_2);
        // The back handler's names for the panels bound above (its piece named them otherwise).
        guideOverlay = ivTrashIcon;
        layoutInputPanel = fontLayout;
        layoutTextInput = bottomPanel3;
        layoutTextPanel = stickerLayout2;
        layoutTextMenu = controlsLayout;
        layoutEditText = editorLayout;
        iconMenu = openPanelIcon;
        cardSave = cancelCard;
        layoutSizePanel = colorOptionsPanel;
        layoutExportPanel = layoutAlignPanel;
        layoutSidePanel = backgroundPanelFrame;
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
                            textStickerView.adjustLineSpacing(1);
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
                            stickerView.adjustLetterSpacing(1);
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
                                            sticker.flip();
                                        }
                                    } else {
                                        sticker.flip();
                                    }
                                } else {
                                    sticker.flip();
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
                    backgroundLoader = new BackgroundLoader();
                    backgroundLoader.show(canvasLayout, closeButton, captureFrame);
                    showFragment(backgroundLoader);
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
    /**
     * Static: every decode path here stores its result in this field before calling
     * launchCropScreen.
     */
    public static Bitmap cachedBitmap;
    ImageView alignIconCenter;
    ImageView alignCenterIcon;
    LinearLayout thirdLayout;
    LinearLayout firstLayout;
    LinearLayout secondLayout;
    View alignLayout;
    public EditorHelper editorHelper;
    ImageView alignIcon;
    int overlayOpacity;
    File cameraImageFile;
    private int fontPreviewSize;
    CardView cardContainer;
    HorizontalScrollView stickerOptionsScroll;
    HorizontalScrollView textOptionsScroll;
    float gradientStartX;
    ConstraintLayout topContainer;
    int bgAlpha;
    String bgDrawable;
    String selectedValue;
    int shadowProgress;
    int rotation;
    private boolean suppressSave;
    String exportFileName;
    private boolean adsEnabled;

    private void showStickerLayout() {
        menuButton.setBackgroundResource(DrawableRes.bg_tab_selected);
        controlsLayout.setVisibility(View.VISIBLE);
        stickerLayout2.startAnimation(fadeOutAnimation);
        stickerLayout2.requestLayout();
        stickerLayout2.postInvalidate();
        // The post runs after the pending layout pass, so stickerScrollView sees measured
        // positions.
        stickerLayout2.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(alignLayout);
            }
        });
    }

    static String getSavedFilePath(EditorCustomThumbnailController controller) {
        return controller.savedFilePath;
    }

    private void onCameraResult(ActivityResult activityResult) {
        // The ad flags are re-enabled on every path: success, decode failure, exception and
        // cancel.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            try {
                Bitmap decodeOriented = ImageUtils.decodeOriented(cameraImageFile.getAbsolutePath());
                cachedBitmap = decodeOriented;
                // decodeOriented may return null, and then the crop screen is not opened.
                if (decodeOriented != null) {
                    launchCropScreen();
                }
                AdManager.AdFlags adFlags = AdManager.AdFlags;
                adFlags.setCanShowAppOpen(true);
                adFlags.setCanShowInter(true);
            } catch (Exception e) {
                e.printStackTrace();
                AdManager.AdFlags adFlags2 = AdManager.AdFlags;
                adFlags2.setCanShowAppOpen(true);
                adFlags2.setCanShowInter(true);
            }
        } else {
            AdManager.AdFlags adFlags3 = AdManager.AdFlags;
            adFlags3.setCanShowAppOpen(true);
            adFlags3.setCanShowInter(true);
        }
    }

    /**
     * Always reports TRUE, and returns null where the Kotlin caller expects Unit.
     */
    private static Unit notifyConsent(BooleanCallback3 callback) {
        callback.onResult(Boolean.TRUE);
        return null;
    }

    private void onPickResult(ActivityResult activityResult) {
        // Anything other than RESULT_OK is ignored.
        if (activityResult.getResultCode() == -1) {
            addDefaultElement();
        }
    }

    private void hideEditPanels(View view) {
        // Both sticker types close the same three panels. The trash icon is hidden for any view,
        // including null, for which both instanceof tests are false.
        if (view instanceof ResizableStickerView) {
            colorOptionsPanel.setVisibility(View.GONE);
            fontLayout.setVisibility(View.GONE);
            stickerLayout2.setVisibility(View.GONE);
            resetPanels();
        }
        if (view instanceof TextStickerView) {
            colorOptionsPanel.setVisibility(View.GONE);
            fontLayout.setVisibility(View.GONE);
            stickerLayout2.setVisibility(View.GONE);
            resetPanels();
        }
        this.ivTrashIcon.setVisibility(View.GONE);
    }

    /**
     * Returns confirmDialog.
     */
    static AlertDialog getConfirmDialog(EditorCustomThumbnailController controller) {
        return controller.confirmDialog;
    }

    /**
     * hasSelection is TRUE when an ad is already loaded and FALSE for premium users. With no
     * loaded ad, it keeps its previous value until onLoaded runs asynchronously.
     */
    private void checkPurchaseStatus() {
        if (((AppBaseClass) getApplication()).getAdManager().getPrefs().isProUser()) {
            hasSelection = Boolean.FALSE;
        } else if (((AppBaseClass) getApplication()).getAdManager().getAds().getInterstitial() == null) {
            ((AppBaseClass) getApplication()).getAdManager().getAds().loadInterstitial(this, "", new AdLoadCallback() {
                @Override
                public void onClicked(boolean z) {
                }

                @Override
                public void onLoaded(Boolean bool) {
                    hasSelection = bool;
                }
            });
        } else {
            hasSelection = Boolean.TRUE;
        }
    }

    static boolean isSuppressLoad(EditorCustomThumbnailController controller) {
        return controller.suppressLoad;
    }

    private void showTextLayout() {
        fontToggle.setBackgroundResource(DrawableRes.bg_tab_selected);
        bottomPanel3.setVisibility(View.VISIBLE);
        fontLayout.startAnimation(fadeOutAnimation);
        fontLayout.requestLayout();
        fontLayout.postInvalidate();
        // Deferred until after layout, as for the sticker strip.
        fontLayout.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(alignLayout);
            }
        });
    }

    private void loadImageFromUri(Uri uri) {
        if (uri != null) {
            AdLoadingIndicator.INSTANCE.showLoading(this, getString(AppStrings.msg_loading));
            try {
                String filePath = new FilePathResolver(this).getFilePath(uri);
                // If no path resolves, nothing is decoded, but the ad flags are still re-enabled.
                if (filePath != null) {
                    if (new File(filePath).exists()) {
                        Bitmap decodeOriented = ImageUtils.decodeOriented(filePath);
                        cachedBitmap = decodeOriented;
                        if (decodeOriented != null) {
                            AdLoadingIndicator.INSTANCE.dismissLoading();
                            launchCropScreen();
                        }
                    } else {
                        AdLoadingIndicator.INSTANCE.dismissLoading();
                        Toast.makeText(this, getString(AppStrings.msg_file_missing), 0).show();
                        // This path returns before the ad flags below are re-enabled. All other
                        // paths re-enable them.
                        return;
                    }
                }
                AdLoadingIndicator.INSTANCE.dismissLoading();
                AdManager.AdFlags adFlags = AdManager.AdFlags;
                adFlags.setCanShowAppOpen(true);
                adFlags.setCanShowInter(true);
            } catch (Exception e) {
                e.printStackTrace();
                AdManager.AdFlags adFlags2 = AdManager.AdFlags;
                adFlags2.setCanShowAppOpen(true);
                adFlags2.setCanShowInter(true);
            }
        } else {
            AdManager.AdFlags adFlags3 = AdManager.AdFlags;
            adFlags3.setCanShowAppOpen(true);
            adFlags3.setCanShowInter(true);
            Log.d("PhotoPicker", "No media selected");
        }
    }


    public void saveStickerModel(long j, int i, int i2, ThumbnailSavedDB db) {
        // Child i of canvasLayout must be a ResizableStickerView, or the cast throws. i is also
        // stored as offsetY.
        ImageEditState stickerviewModel = ((ResizableStickerView) canvasLayout.getChildAt(i)).getStickerviewModel();
        // The long j is truncated to int and stored in the saturation slot.
        stickerviewModel.setSaturation((int) j);
        // The "STICKER" subtitle marks the row type in the database.
        stickerviewModel.setSubtitle("STICKER");
        stickerviewModel.setOffsetY(i);
        db.insertComponentInfo(stickerviewModel);
    }

    private void openAppSettings() {
        // The Uri opens this package's system settings page.
        Intent addFlags = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", getPackageName(), null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(addFlags);
    }

    /**
     * Returns the backgroundColor field.
     */
    static int getSelectedPosition(EditorCustomThumbnailController controller) {
        return controller.backgroundColor;
    }

    /**
     * Premium users, and anyone whose hdSizeChosen is already TRUE, get exportSize 1024 with no
     * sheet. Otherwise the sheet's answer is stored in hdSizeChosen, so a TRUE answer skips the
     * sheet on later calls and a FALSE answer shows it again.
     */
    private void requestHdSizeChoice() {
        if (!((AppBaseClass) getApplication()).getAdManager().getPrefs().isProUser()) {
            if (!hdSizeChosen) {
                HighResSheetDialog.show(this, new BooleanCallback2() {
                    @Override
                    public void onResult(Boolean bool) {
                        // Writes hdSizeChosen, the flag tested above, so the choice persists for
                        // this instance.
                        setHdChosen(EditorCustomThumbnailController.this, bool);
                        if (bool) {
                            exportSize = 1024.0f;
                            RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorCustomThumbnailController.this, "DM_Hd_Size_Selected", "", "");
                            return;
                        }
                        // Declining HD clicks the first alignment icon, so its click handler runs
                        // instead of the size being set here.
                        alignIconCenter.performClick();
                    }
                });
                return;
            }
            this.exportSize = 1024.0f;
            return;
        }
        this.exportSize = 1024.0f;
    }

    private void showSelectionPanel(View view) {
        // The control strips open unless pendingView is the view already held in alignLayout.
        if (pendingView != alignLayout) {
            controlsLayout.setVisibility(View.VISIBLE);
            bottomPanel3.setVisibility(View.VISIBLE);
        }
        if (view instanceof TextStickerView) {
            // Opens and animates the text panel only when it is gone, so selecting again while it
            // is open does not replay the animation.
            if (fontLayout.getVisibility() == View.GONE) {
                ivTrashIcon.setVisibility(View.VISIBLE);
                fontLayout.setVisibility(View.VISIBLE);
                fontLayout.startAnimation(fadeOutAnimation);
                fontLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        stickerScrollView(view);
                    }
                });
                // Nudge the option strip to hint that it can be scrolled.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ObjectAnimator ofInt = ObjectAnimator.ofInt(textOptionsScroll, "scrollX", new int[]{200});
                        ofInt.setDuration(1200L);
                        ofInt.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationCancel(Animator animator) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {
                            }

                            @Override
                            public void onAnimationStart(Animator animator) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                // Returns the strip to the start once the outward scroll finishes.
                                // The whole hint takes about 2.6 s including the delay.
                                ObjectAnimator ofInt = ObjectAnimator.ofInt(textOptionsScroll, "scrollX", new int[]{0});
                                ofInt.setDuration(800L);
                                ofInt.start();
                            }
                        });
                        ofInt.start();
                    }
                }, 600L);
            }
            // A stored size of 0 means none, and the seek bar keeps its current progress.
            int i = fontPreviewSize;
            if (i != 0) {
                this.progressSeekBar.setProgress(i);
            }
        }
        if (view instanceof ResizableStickerView) {
            // Concatenating with "" turns a null colorMode into "null", so the comparison never
            // throws. White stickers also hide stickerPanel.
            if (("" + ((ResizableStickerView) view).colorMode).equals("white")) {
                layoutFontPanel.setVisibility(View.GONE);
                stickerPanel.setVisibility(View.GONE);
            } else {
                layoutFontPanel.setVisibility(View.GONE);
            }
            // Same open-once rule as for text, with the same 600 ms delayed nudge on the sticker
            // strip: out to 200 px in 1200 ms, then back to 0 in 800 ms.
            if (stickerLayout2.getVisibility() == View.GONE) {
                ivTrashIcon.setVisibility(View.VISIBLE);
                stickerLayout2.setVisibility(View.VISIBLE);
                stickerLayout2.startAnimation(fadeOutAnimation);
                stickerLayout2.post(new Runnable() {
                    @Override
                    public void run() {
                        stickerScrollView(view);
                    }
                });
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ObjectAnimator ofInt = ObjectAnimator.ofInt(stickerOptionsScroll, "scrollX", new int[]{200});
                        ofInt.setDuration(1200L);
                        ofInt.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationCancel(Animator animator) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {
                            }

                            @Override
                            public void onAnimationStart(Animator animator) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                ObjectAnimator ofInt = ObjectAnimator.ofInt(stickerOptionsScroll, "scrollX", new int[]{0});
                                ofInt.setDuration(800L);
                                ofInt.start();
                            }
                        });
                        ofInt.start();
                    }
                }, 600L);
            }
        }
        // The guideline is hidden while a selection panel is showing. applyViewSettings shows it
        // again.
        if (guidelineView.getVisibility() == View.VISIBLE) {
            guidelineView.setVisibility(View.GONE);
        }
    }

    static LineColorPicker getFillColorPicker(EditorCustomThumbnailController controller) {
        return controller.fillColorPicker;
    }

    void resetAlignIcons() {
        ImageView imageView = alignIconCenter;
        // Does nothing unless all three icons are bound.
        if (imageView != null && alignCenterIcon != null && alignRightIcon != null) {
            imageView.setImageResource(DrawableRes.ic_option_default);
            alignCenterIcon.setImageResource(DrawableRes.ic_option_default);
            alignRightIcon.setImageResource(DrawableRes.ic_option_default);
        }
    }

    private Bitmap captureView(View view) {
        try {
            // The bitmap matches the view's current size. Bitmap.createBitmap throws for a zero
            // width or height, so a view that has not been laid out gets the fallback image.
            Bitmap createBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(createBitmap));
            return createBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error!: Something went Wrong.", 0).show();
            // The fallback drawable must be a BitmapDrawable, since the cast would throw
            // otherwise.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) ContextCompat.getDrawable(this, DrawableRes.img_fallback);
            Objects.requireNonNull(bitmapDrawable);
            return bitmapDrawable.getBitmap();

        }
    }

    private void loadGalleryImage(ActivityResult activityResult) {
        if (activityResult.getResultCode() == -1) {
            Intent data = activityResult.getData();
            if (data != null) {
                try {
                    // Retry with downsampling when memory runs out.
                    try {
                        Log.e("galleryLauncher", "" + data.getData());
                        Log.e("gallery", "" + data.getData());
                        // Each attempt resolves the Uri to a file path again through
                        // FileUtils.getPath.
                        cachedBitmap = BitmapFactory.decodeFile(FileUtils.getPath(this, data.getData()));
                    } catch (OutOfMemoryError e) {
                        Log.e("gallery", "Out of Memory Error: " + e.getMessage());
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // inSampleSize 2 halves each side, so a 4000x3000 image decodes to
                        // 2000x1500, a quarter of the pixels.
                        options.inSampleSize = 2;
                        try {
                            cachedBitmap = BitmapFactory.decodeFile(FileUtils.getPath(this, data.getData()), options);
                        } catch (OutOfMemoryError e2) {
                            BitmapFactory.Options options2 = new BitmapFactory.Options();
                            options2.inSampleSize = 3;
                            try {
                                cachedBitmap = BitmapFactory.decodeFile(FileUtils.getPath(this, data.getData()), options2);
                            } catch (OutOfMemoryError e3) {
                                Log.e("gallery", "Out of Memory Error (after downsampling): " + e3.getMessage());
                            }
                        }
                    }
                    // BitmapFactory.decodeFile returns null when it cannot decode, and then no
                    // crop screen opens.
                    if (cachedBitmap != null) {
                        launchCropScreen();
                    }
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
        }
    }

    public void onItemSelected(int i) {
    }

    private void applyViewSettings(View view, String str) {
        // Records the view being edited. showSelectionPanel compares pendingView against it.
        alignLayout = view;
        // The tag must match "hideboder" exactly as spelled.
        if (str.equals("hideboder")) {
            hideBorders();
        }
        ivTrashIcon.setVisibility(View.GONE);
        if (view instanceof ResizableStickerView) {
            colorOptionsPanel.setVisibility(View.GONE);
            fontLayout.setVisibility(View.GONE);
            stickerLayout2.setVisibility(View.GONE);
            ResizableStickerView resizableStickerView = (ResizableStickerView) view;
            int color = resizableStickerView.getColor();
            stickerColor = color;
            fillColorPicker2.setSelectedColor(color);
            // The seek bars are loaded from the sticker's own state, so they show its values
            // rather than those of the last sticker edited.
            alphaSeekBar.setProgress(resizableStickerView.getAlphaProg());
            hueSeekBar2.setProgress(resizableStickerView.getHueProg());
            saturationSeekBar.setProgress(resizableStickerView.getXRotateProg());
            heightSeekBar.setProgress(resizableStickerView.getYRotateProg());
            radiusSeekBar.setProgress(resizableStickerView.getZRotateProg());
            contrastSeekBar.setProgress(resizableStickerView.getScaleViewProg());
        }
        if (view instanceof TextStickerView) {
            colorOptionsPanel.setVisibility(View.GONE);
            stickerLayout2.setVisibility(View.GONE);
            fontLayout.setVisibility(View.GONE);
            TextStickerView textStickerView = (TextStickerView) view;
            int textColor2 = textStickerView.getTextColor();
            fillColor = textColor2;
            fillColorPicker.setSelectedColor(textColor2);
            fontName = textStickerView.getFontName();
            textColor = textStickerView.getTextColor();
            shadowColor = textStickerView.getTextShadowColor();
            shadowProgress = textStickerView.getTextShadowProg();
            // The rotation field takes the text alpha here, and that value is what progressSeekBar
            // shows further down.
            rotation = textStickerView.getTextAlpha();
            bgDrawable = textStickerView.getBgDrawable();
            bgAlpha = textStickerView.getBgAlpha();
            bgColor = textStickerView.getBgColor();
            fontFamily = textStickerView.getTextAlignMent();
            String[] stringArray = getResources().getStringArray(ArrayRes.font_names);
            // Starts at -1 so that a font name missing from font_names leaves nothing selected.
            // With duplicate names the last match wins, because the loop does not break.
            fontListAdapter.setSelectedPosition(-1);
            for (int i = 0; i < stringArray.length; i++) {
                if (stringArray[i].equals(fontName)) {
                    fontListAdapter.setSelectedPosition(i);
                }
            }
            // bgDrawable must be "0" or "btxt" followed by an integer, since Integer.parseInt
            // throws on anything else. "0" or a zero background alpha both select position 500,
            // the no-background entry; otherwise "btxt7" selects position 7.
            if (bgDrawable.equals("0") || bgAlpha == 0) {
                animationHelper.setSelectedPosition(500);
            } else {
                animationHelper.setSelectedPosition(Integer.parseInt(bgDrawable.replace("btxt", "")));
            }
            progressSeekBar.setProgress(rotation);
            glowSeekBar.setProgress(shadowProgress);
            bgAlphaSeekBar.setProgress(bgAlpha);
        }
        if (guidelineView.getVisibility() == View.GONE) {
            guidelineView.setVisibility(View.VISIBLE);
        }
        if (layoutAlignPanel.getVisibility() == View.VISIBLE) {
            layoutAlignPanel.startAnimation(fadeInAnimation);
            layoutAlignPanel.setVisibility(View.GONE);
        }
    }

    public void resetPanels() {
    }

    static boolean isSuppressSave(EditorCustomThumbnailController controller) {
        return controller.suppressSave;
    }

    private void hideTextPanel() {
        resetPanels();
        if (fontLayout.getVisibility() == View.VISIBLE) {
            fontLayout.startAnimation(fadeInAnimation);
            fontLayout.setVisibility(View.GONE);
        }
        ivTrashIcon.setVisibility(View.GONE);
        hideBorders();
    }

    static float getOutlineWidth(EditorCustomThumbnailController controller) {
        return controller.outlineWidth;
    }

    /**
     * Returns fillColorPicker2, the picker that applyViewSettings syncs from sticker color.
     */
    static LineColorPicker getStrokeColorPicker(EditorCustomThumbnailController controller) {
        return controller.fillColorPicker2;
    }

    static LineColorPicker getHighlightColorPicker(EditorCustomThumbnailController controller) {
        return controller.highlightColorPicker;
    }

    static LineColorPicker getShadowColorPicker(EditorCustomThumbnailController controller) {
        return controller.shadowColorPicker;
    }

    static void setSavedFilePath(EditorCustomThumbnailController controller, String str) {
        controller.savedFilePath = str;
    }

    /**
     * Writes hdSizeChosen, which requestHdSizeChoice reads to skip the HD sheet.
     */
    static void setHdChosen(EditorCustomThumbnailController controller, Boolean bool) {
        controller.hdSizeChosen = bool;
    }

    /**
     * Writes the adsEnabled field.
     */
    static void setAdsEnabled(EditorCustomThumbnailController controller, boolean z) {
        controller.adsEnabled = z;
    }

    static void setSelectedPosition(EditorCustomThumbnailController controller, int i) {
        controller.backgroundColor = i;
    }

    private void showOverlayImages() {
        try {
            exitOnBack = Boolean.TRUE;
            ImageView imageView = this.ivUndoIcon;
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
            }
            // The animated hint is shown only to non-premium users. exitOnBack is set first, even
            // if a later step throws.
            if (!hasPremium) {
                this.animatedHint.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean saveBitmapToGallery(Activity activity, Bitmap bitmap, String str) {
        try {
            // Images go to a fixed subfolder of the public DCIM directory. If the folder is
            // missing and mkdirs fails, nothing is written and the method returns false.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/AdLogoMaker");
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    Log.d("", "Can't create directory to save image.");
                    return false;
                }
            }
            // The file name is "Photo_" plus the current millis plus str, for example
            // Photo_<millis>.jpg, so two saves in the same millisecond share one name.
            StringBuilder sb = new StringBuilder();
            sb.append("Photo_");
            sb.append(System.currentTimeMillis());
            String sb2 = sb.toString();
            StringBuilder sb3 = new StringBuilder();
            sb3.append(sb2);
            sb3.append(str);
            String sb4 = sb3.toString();
            StringBuilder sb5 = new StringBuilder();
            sb5.append(file.getPath());
            sb5.append(File.separator);
            sb5.append(sb4);
            // savedFilePath is set before anything is written, so after a failed write it still
            // holds the path that was attempted.
            savedFilePath = sb5.toString();
            String str2 = savedFilePath;
            File file2 = new File(str2);
            boolean z = true;
            try {
                if (!file2.exists()) {
                    file2.createNewFile();
                }
                FileOutputStream fileOutputStream = new FileOutputStream(file2);
                // Only an exact ".png" gives PNG. Any other extension, including ".PNG", goes
                // through the JPEG branch.
                if (Objects.equals(str, pngExtension)) {
                    z = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                } else {
                    // JPEG has no alpha, so draw onto a white background first.
                    Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                    Canvas canvas = new Canvas(createBitmap);
                    // -1 is opaque white, drawn first so transparent pixels do not turn black in
                    // the JPEG.
                    canvas.drawColor(-1);
                    canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
                    boolean compress = createBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    // Only the white-backed copy is recycled. The caller's bitmap is left
                    // untouched.
                    createBitmap.recycle();
                    z = compress;
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                // The media-scanner broadcast makes the new file show up in gallery apps. It is
                // only sent after the stream is closed.
                activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file2)));
                // The return value is the compress result, so false can also mean the encoder
                // failed after the file was created.
                return z;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            Log.i("testing", "Exception" + e2.getMessage());
            return false;
        }
    }

    void tintIconAndLabel(ImageView imageView, TextView textView) {
        imageView.setColorFilter(ContextCompat.getColor(this, ColorIds.tint_selected));
        textView.setTextColor(ContextCompat.getColor(this, ColorIds.tint_selected));
    }

    public void showPreviewImage(int i) {
        try {
            // Only an INVISIBLE panel is shown. A GONE panel stays gone.
            if (layoutGuidePanel.getVisibility() == View.INVISIBLE) {
                layoutGuidePanel.setVisibility(View.VISIBLE);
            }
            Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), i);
            maskFrameB.setVisibility(View.VISIBLE);
            backgroundImage.setImageBitmap(decodeResource);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // The retry decodes at about a third of each side to fit in memory. It is not guarded,
            // so a second OutOfMemoryError propagates.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 3;
            options.inJustDecodeBounds = false;
            Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), i, options);
            maskFrameB.setVisibility(View.VISIBLE);
            backgroundImage.setImageBitmap(decodeResource);
            if (layoutGuidePanel.getVisibility() == View.INVISIBLE) {
                layoutGuidePanel.setVisibility(View.VISIBLE);
            }
        }
    }

    static void setSuppressLoad(EditorCustomThumbnailController controller, boolean z) {
        controller.suppressLoad = z;
    }

    static void setSuppressSave(EditorCustomThumbnailController controller, boolean z) {
        controller.suppressSave = z;
    }

    static float getStartScale(EditorCustomThumbnailController controller) {
        return controller.startScale;
    }

    /**
     * Replaces stickerContainer with the given frame.
     */
    static void setCanvasFrame(EditorCustomThumbnailController controller, FrameLayout frameLayout) {
        controller.stickerContainer = frameLayout;
    }
    ImageView alignIconLeft2;
    ImageView alignIconCenter2;
    ImageView headerIcon;
    ImageView alignIconRight2;
    ImageView alignTextRight;
    ImageView alignIconTop;
    LinearLayout menuLayout;
    RelativeLayout canvasContainer;
    CardView cardOne;
    CardView cardTwo;
    CardView cardThree;
    ImageView deleteIcon;
    TextView captionText;
    TextView letterSpacingLabel;
    ImageView colorIcon;
    TextView strokeLabel;
    TextView shadowLabel;
    TextView headerTitle;
    TextView glowLabel;
    TextView blurText;
    ImageView radiusLabel;
    ImageView ivSpacingIcon2;
    ImageView ivRotateIcon2;
    ImageView flipVerticalIcon2;
    CardView cardStyleView;
    CardView cardView;
    TextView fontTitle;
    TextView backgroundLabel;
    TextView fontLabelView;
    TextView textValueLabel;
    TextView outlineLabelTwo;
    ImageView glowIcon2;
    String fontName2;
    String selectedDrawable;
    ArrayList fileList;
    String textValue;
    boolean isDirty;

    void initPrimaryTabs() {
        textSizeLabel = findViewById(ViewIds.primary_tab1_label);
        fontTitle = findViewById(ViewIds.primary_tab2_label);
        backgroundLabel = findViewById(ViewIds.primary_tab3_label);
        glowIcon2 = findViewById(ViewIds.primary_tab1_icon);
        alignIconLeft2 = findViewById(ViewIds.primary_tab2_icon);
        alignIconCenter2 = findViewById(ViewIds.primary_tab3_icon);

        fontLabelView = findViewById(ViewIds.option_card1_label);
        textValueLabel = findViewById(ViewIds.option_card2_label);
        outlineLabelTwo = findViewById(ViewIds.option_card3_label);
        alignIconRight2 = findViewById(ViewIds.option_card1_icon);
        alignTextRight = findViewById(ViewIds.option_card2_icon);
        alignIconTop = findViewById(ViewIds.option_card3_icon);
        cardStyleView = findViewById(ViewIds.option_card1);
        cardView = findViewById(ViewIds.option_card2);
        cardContainer = findViewById(ViewIds.option_card3);

        cardStyleView.setOnClickListener(view -> {
            tintIconAndLabel(alignIconRight2, fontLabelView);
            resetIconColors(alignIconTop, outlineLabelTwo);
            resetIconColors(alignTextRight, textValueLabel);
            pageOneLayout.setVisibility(View.VISIBLE);
            toolbarLayout.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.GONE);
        });
        cardContainer.setOnClickListener(view -> {
            resetIconColors(alignIconRight2, fontLabelView);
            tintIconAndLabel(alignIconTop, outlineLabelTwo);
            resetIconColors(alignTextRight, textValueLabel);
            pageOneLayout.setVisibility(View.GONE);
            toolbarLayout.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.VISIBLE);
        });
        cardView.setOnClickListener(view -> {
            resetIconColors(alignIconRight2, fontLabelView);
            resetIconColors(alignIconTop, outlineLabelTwo);
            tintIconAndLabel(alignTextRight, textValueLabel);
            pageOneLayout.setVisibility(View.GONE);
            toolbarLayout.setVisibility(View.VISIBLE);
            bottomBarLayout.setVisibility(View.GONE);
        });
        // The top tabs are set up first, then tab 1 is tinted as the default selection.
        resetTopIcons();
        tintIconAndLabel(glowIcon2, textSizeLabel);
    }

    /**
     * Only stickers whose border is visible, meaning the selected ones, get the drawable; if none
     * is selected, nothing changes and the remembered bgDrawable and bgAlpha stay as they were.
     */
    public void applyBackgroundToSelected(String drawableName) {
        getResources().getIdentifier(drawableName, "drawable", getPackageName());
        int childCount = canvasLayout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View view = canvasLayout.getChildAt(i);

            if (view instanceof TextStickerView) {
                TextStickerView sticker = (TextStickerView) view;

                if (sticker.getBorderVisibility()) {
                    // A progress of 0 would apply the drawable at zero alpha, so it is raised to
                    // 127, about half of the 0 to 255 range, before use.
                    if (bgAlphaSeekBar.getProgress() == 0) {
                        bgAlphaSeekBar.setProgress(127);
                    }

                    sticker.setBgDrawable(drawableName);
                    sticker.setBgAlpha(bgAlphaSeekBar.getProgress());

                    // The remembered colour is cleared so the stored state keeps the drawable, not
                    // an earlier solid colour.
                    bgColor = 0;
                    TextStickerView textView = (TextStickerView) canvasLayout.getChildAt(i);

                    // The drawable is also written into the sticker's text info, which holds the
                    // state kept with the sticker, not only what is drawn.
                    textView.getTextInfo().setBgDrawable(drawableName);
                    bgDrawable = sticker.getBgDrawable();
                    bgAlpha = bgAlphaSeekBar.getProgress();
                }
            }
        }
    }

    void initSecondaryTabs() {
        strokeLabel = findViewById(ViewIds.secondary_tab1_label);
        shadowLabel = findViewById(ViewIds.secondary_tab2_label);
        hintText = findViewById(ViewIds.secondary_tab3_label);
        glowLabel = findViewById(ViewIds.secondary_tab4_label);
        blurText = findViewById(ViewIds.secondary_tab5_label);
        radiusLabel = findViewById(ViewIds.secondary_tab1_icon);
        ivSpacingIcon2 = findViewById(ViewIds.secondary_tab2_icon);
        ivRotateIcon2 = findViewById(ViewIds.secondary_tab3_icon);
        bottomIcon4 = findViewById(ViewIds.secondary_tab4_icon);
        flipVerticalIcon2 = findViewById(ViewIds.secondary_tab5_icon);
        resetBottomIcons();
        // Tab 2 is tinted here as the default selection, not tab 1.
        tintIconAndLabel(ivSpacingIcon2, shadowLabel);
    }

    void initCardTabs() {
        cardOne = findViewById(ViewIds.panel_card1);
        cardTwo = findViewById(ViewIds.panel_card2);
        cardThree = findViewById(ViewIds.panel_card3);
        alignIconFill = findViewById(ViewIds.panel_card1_icon);
        centerImage = findViewById(ViewIds.panel_card2_icon);
        deleteIcon = findViewById(ViewIds.panel_card3_icon);
        captionText = findViewById(ViewIds.panel_card1_label);
        fontStyleLabel = findViewById(ViewIds.panel_card3_label);
        letterSpacingLabel = findViewById(ViewIds.panel_card2_label);

        // The starting state matches a click on card one, so the panels agree with the tinted card
        // before any tap.
        tintIconAndLabel(alignIconFill, captionText);
        resetIconColors(deleteIcon, fontStyleLabel);
        resetIconColors(centerImage, letterSpacingLabel);
        editorConstraint.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.GONE);
        effectCard.setVisibility(View.GONE);

        cardOne.setOnClickListener(v -> {
            tintIconAndLabel(alignIconFill, captionText);
            resetIconColors(deleteIcon, fontStyleLabel);
            resetIconColors(centerImage, letterSpacingLabel);
            editorConstraint.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.GONE);
            effectCard.setVisibility(View.GONE);
        });
        cardTwo.setOnClickListener(v -> {
            tintIconAndLabel(centerImage, letterSpacingLabel);
            resetIconColors(deleteIcon, fontStyleLabel);
            resetIconColors(alignIconFill, captionText);
            editorConstraint.setVisibility(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);
            effectCard.setVisibility(View.GONE);
        });
        cardThree.setOnClickListener(v -> {
            tintIconAndLabel(deleteIcon, fontStyleLabel);
            resetIconColors(centerImage, letterSpacingLabel);
            resetIconColors(alignIconFill, captionText);
            editorConstraint.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            effectCard.setVisibility(View.VISIBLE);
        });
    }

    public void confirmExit() {
        // The canvas child count goes to the dialog. Choosing the first action runs the premium
        // check and then finishes whatever the result is; choosing the second saves with isBack
        // set, so the screen closes once saving ends.
        com.zalbemex.logo.create.design.utility.bottomsheets.SaveDraftDialog.INSTANCE.showSaveDraftDialog(
                EditorCustomThumbnailController.this,
                canvasLayout.getChildCount(),
                confirmed -> {
                    if (Boolean.TRUE.equals(confirmed)) {
                        withPremiumCheck(true, new BooleanCallback() {
                            @Override
                            public void onResult(Boolean unlocked) {
                                finish();
                            }
                        });
                    }
                },
                confirmed1 -> {
                    if (confirmed1) {
                        generateThumbnailAsync(0, 0, true);
                    }

                    // The second callback must return a value, so it returns null.
                    return null;
                }
        );
    }

    public void applyFontToSelected(String fontFamily) {
        Log.e("str", "" + fontFamily);
        // The font name is kept even when no sticker is selected.
        fontName2 = fontFamily;
        int childCount = canvasLayout.getChildCount();

        for (int i = 0; i < childCount; i++) {

            View view = canvasLayout.getChildAt(i);

            if (view instanceof TextStickerView) {

                TextStickerView sticker = (TextStickerView) view;

                if (sticker.getBorderVisibility()) {

                    sticker.setTextFont(fontFamily);
                    Log.e("str set font", "" + fontFamily);
                }
            }
        }
    }

    /**
     * The bitmap is first scaled to a square with the canvas width as its side, e.g. 1080 x 1080
     * for a 1080-wide canvas. Any mode other than "created" shows it as "nonCreated"; created
     * textures are rebuilt using the colour seek bar.
     */
    public void applyBitmapResult(String name, String sourceType, Bitmap sourceBitmap, String mode) {
        int canvasSize = (int) canvasWidth;
        sourceBitmap = BitmapUtils.scaleBitmap(sourceBitmap, canvasSize, canvasSize);
        if (!mode.equals("created")) {
            setImageBitmapAndResize(sourceBitmap, "nonCreated");
        } else if (sourceType.equals("Texture")) {
            Bitmap createTextureBitmap = AssetLists.applyTexture(EditorCustomThumbnailController.this, backgroundPath, sourceBitmap, colorSeekBar);
            setImageBitmapAndResize(createTextureBitmap, "created");
        } else {
            setImageBitmapAndResize(sourceBitmap, "created");
        }
    }

    public void bindLayoutClicks() {
        for (LinearLayout selectedViewType : tabLayouts) {
            selectedViewType.setOnClickListener(this);
        }
    }

    void resetPreviewImages() {
        // Both views must be bound; if either is null, neither image is reset.
        if (cardThree2 != null && alignIconLeft != null) {
            cardThree2.setImageResource(DrawableRes.preview_placeholder);
            alignIconLeft.setImageResource(DrawableRes.preview_placeholder);
        }
    }

    public void generateThumbnailAsync(int canvasWidth, int canvasHeight, boolean isBack) {
        // The title and description passed to the save are always these fixed values.
        String contentDescription = "white";
        String projectTitle = "USER";

        final ProgressDialog progressDialog = ProgressDialog.show(
                EditorCustomThumbnailController.this,
                "",
                BitmapUtils.styleText(
                        EditorCustomThumbnailController.this,
                        Typeface.DEFAULT,
                        AppStrings.progress_message
                ),
                true
        );

        // The dialog cannot be cancelled, so the user cannot edit while the worker thread saves.
        progressDialog.setCancelable(false);

        new Thread(new Runnable() {

            @Override
            public void run() {

                saveThumbnailToDb(
                        projectTitle,
                        contentDescription,
                        canvasWidth,
                        canvasHeight
                );

                // Called from the worker thread; Dialog.dismiss posts to the main thread, so the
                // listener set just after start() is in place when it runs.
                progressDialog.dismiss();
            }
        }).start();

        progressDialog.setOnDismissListener(
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // A save started on leaving closes the screen. Otherwise a success dialog
                        // is shown, and isDirty is set 2 seconds after that dialog reports back.
                        if (isBack) {
                            finish();
                        } else {
                            com.zalbemex.logo.create.design.utility.bottomsheets.InfoDialog.INSTANCE.show(EditorCustomThumbnailController.this, new BooleanCallback2() {
                                @Override
                                public void onResult(Boolean unlocked) {

                                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                        isDirty = true;
                                    }, 2000L);
                                }
                            });
                        }
                    }
                }
        );
    }

    /**
     * Hides the editor and clears the panels before loading. bitmaps is a one-slot array so a
     * listener can fill it; only branches that fill bitmaps[0] before the end reach the final
     * scaling step.
     */
    public void loadBackground(String gray, String bgPath, String sourceType, String mode) {
        editorLayout.setVisibility(View.GONE);
        resetPanels();
        Bitmap bitmaps[] = {null};
        if (sourceType.equals("no")) {
            Bitmap bitmap;
            // Checks the stored backgroundPath, not bgPath. When it is empty, the bundled default
            // background is used.
            if (backgroundPath.equals("")) {
                // Two-pass decode. The first pass reads only the size; the second decodes with a
                // sample size aimed at the shorter canvas side, e.g. 720 for a 1080 x 720 canvas.
                // inScaled is off so density scaling does not resize the result again.
                BitmapFactory.Options source_dimensions = new BitmapFactory.Options();
                source_dimensions.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(), DrawableRes.default_background, source_dimensions);
                BitmapFactory.Options reduced_dimensions = new BitmapFactory.Options();
                reduced_dimensions.inSampleSize = BitmapUtils.calculateInSampleSize(source_dimensions.outWidth, source_dimensions.outHeight, (int) (canvasWidth >= canvasHeight ? canvasHeight : canvasWidth));
                source_dimensions.inJustDecodeBounds = false;
                reduced_dimensions.inScaled = false;
                bitmap = BitmapFactory.decodeResource(getResources(), DrawableRes.default_background, reduced_dimensions);
            } else {
                backgroundPath = bgPath;
                // names starting with "b" are bundled drawables, anything else is a texture path
                if (String.valueOf(bgPath.charAt(0)).equals("b")) {
                    bottomPanel2.setVisibility(View.GONE);
                    int resourceId = getResources().getIdentifier(bgPath, "drawable", getPackageName());
                    BitmapFactory.Options source_dimensions = new BitmapFactory.Options();
                    source_dimensions.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(getResources(), resourceId, source_dimensions);
                    BitmapFactory.Options reduced_dimensions = new BitmapFactory.Options();
                    int original_width = source_dimensions.outWidth;
                    int original_height = source_dimensions.outHeight;
                    float max_width = canvasWidth >= canvasHeight ? canvasHeight : canvasWidth;
                    reduced_dimensions.inSampleSize = BitmapUtils.calculateInSampleSize(original_width, original_height, (int) max_width);
                    source_dimensions.inJustDecodeBounds = false;
                    reduced_dimensions.inScaled = false;
                    bitmap = BitmapFactory.decodeResource(getResources(), resourceId,
                            reduced_dimensions);
                } else {
                    isTextureBackground = true;
                    bottomPanel2.setVisibility(View.VISIBLE);
                    String path = backgroundPath;
                    // Textures are tiled into a square whose side is the canvas width.
                    bitmap = BitmapUtils.createTiledBitmap(EditorCustomThumbnailController.this, path, colorSeekBar, (int) canvasWidth, (int) canvasWidth);
                }
            }
            bitmaps[0] = bitmap;
            encodedImage = "";
        } else if (sourceType.equals("Background")) {
            bottomPanel2.setVisibility(View.GONE);
            backgroundPath = bgPath;
            encodedImage = "";
            // The Background listener does not get bitmaps, so bitmaps[0] stays null in this
            // branch and the result is handled by CustomThumbnailLoadListener.
            RequestOptions options = (RequestOptions) new RequestOptions().timeout(5000);

            Glide.with(EditorCustomThumbnailController.this).asBitmap().apply(options).load(bgPath).diskCacheStrategy(DiskCacheStrategy.DATA).listener(
                    new EditorCustomThumbnailController$CustomThumbnailLoadListener(
                            EditorCustomThumbnailController.this,
                            mode
                    )
            ).submit();
        } else if (sourceType.equals("Texture")) {
            backgroundPath = bgPath;
            encodedImage = "";
            isTextureBackground = true;
            bottomPanel2.setVisibility(View.VISIBLE);
            RequestOptions options = (RequestOptions) new RequestOptions().timeout(5000);
            Glide.with(EditorCustomThumbnailController.this).asBitmap().apply(options).load(bgPath).diskCacheStrategy(DiskCacheStrategy.DATA).listener(new EditorCustomThumbnailController$CustomTiledThumbnailListener(
                    EditorCustomThumbnailController.this,
                    bitmaps,
                    mode
            )).submit();
        } else if (sourceType.equals("Color")) {
            encodedImage = "";
            bottomPanel2.setVisibility(View.GONE);
            // colorValue holds hex digits without "#"; Color.parseColor throws
            // IllegalArgumentException for text it cannot parse.
            String color = colorValue;
            Bitmap fill = Bitmap.createBitmap((int) canvasWidth, (int) canvasWidth, Bitmap.Config.ARGB_8888);
            fill.eraseColor(Color.parseColor("#" + color));

            bitmaps[0] = fill;

        } else if (sourceType.equals("Gradient")) {
            encodedImage = "";
            bottomPanel2.setVisibility(View.GONE);
            GradientDrawable gradientDrawable = new GradientDrawable(gradientOrientation, gradientColors2);
            gradientDrawable.mutate();
            if (gradientType.equals("LINEAR")) {
                gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            } else {
                // The radial radius is the shorter side times cornerRadius / 100, in integer
                // arithmetic. For example, a 1080 side with cornerRadius 50 gives a radius of 540.
                Bitmap test = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
                test = BitmapUtils.scaleBitmap(test, (int) canvasWidth, (int) canvasWidth);
                gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                if (test.getWidth() > test.getHeight()) {
                    gradientDrawable.setGradientRadius(test.getHeight() * cornerRadius / 100);
                } else if (test.getWidth() < test.getHeight()) {
                    gradientDrawable.setGradientRadius(test.getWidth() * cornerRadius / 100);
                } else {
                    gradientDrawable.setGradientRadius(test.getWidth() * cornerRadius / 100);
                }
            }

            bitmaps[0] = AssetLists.createGradientBitmap(gradientDrawable, (int) canvasWidth, (int) canvasWidth);
        } else if (sourceType.equals("Temp_Path")) {
            // An empty gray clears backgroundPath, so this background is not kept as a path.
            backgroundType = "Temp_Path";
            if (gray.equals("")) {
                backgroundPath = "";
            } else {
                backgroundPath = bgPath;
            }
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");

            // If the folder cannot be created, the method returns early, so the mask and preview
            // updates below are skipped.
            if (!folder.exists() && !folder.mkdirs()) {
                Log.d("", "Can't create directory to save image.");
                Toast.makeText(EditorCustomThumbnailController.this, getResources().getString(AppStrings.directory_error), Toast.LENGTH_LONG).show();
                return;
            }
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
            if (file.exists()) {
                // The file list is rebuilt only in "nonCreated" mode; in other modes it keeps its
                // earlier entries.
                if (mode.equals("nonCreated")) {
                    fileList.clear();
                    for (File file1 : file.listFiles()) {
                        fileList.add(file1.getAbsolutePath());
                    }
                }
                // outputFile comes from encodedImage. If that file exists, it is decoded at the
                // shorter canvas side; otherwise it is decoded in the background by name, without
                // ".png", when gray is set.
                outputFile = new File(encodedImage);
                if (outputFile.exists()) {
                    try {
                        Uri imageUri = Uri.parse(encodedImage);
                        Bitmap nonCreated = BitmapUtils.getBitmapFromUri(imageUri, EditorCustomThumbnailController.this, (int) (canvasWidth >= canvasHeight ? canvasHeight : canvasWidth));
                        applyBitmapResult(bgPath, sourceType, nonCreated, mode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (!gray.equals("")) {
                        currentFontName = outputFile.getName().replace(".png", "");
                        new ImageDecodeTask().execute(new String[]{currentFontName, gray, sourceType, mode});
                    } else if (hideRequested) {
                        showSizeDialog("View", gray, sourceType, mode);

                        // hideRequested is cleared after the dialog is shown, so the dialog
                        // appears once per request.
                        hideRequested = false;
                    }
                }
            } else {
                if (mode.equals("nonCreated")) {
                    fileList.clear();
                    for (File file1 : file.listFiles()) {
                        fileList.add(file1.getAbsolutePath());
                    }
                }
                outputFile = new File(encodedImage);
                if (outputFile.exists()) {
                    try {
                        Uri imageUri = Uri.parse(encodedImage);
                        Bitmap nonCreated = BitmapUtils.getBitmapFromUri(imageUri, EditorCustomThumbnailController.this, (int) (canvasWidth >= canvasHeight ? canvasHeight : canvasWidth));
                        applyBitmapResult(gray, sourceType, nonCreated, mode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {

                    if (!gray.equals("")) {
                        currentFontName = outputFile.getName().replace(".png", "");
                        new ImageDecodeTask().execute(new String[]{currentFontName, gray, sourceType, mode});
                    } else if (hideRequested) {
                        showSizeDialog("View", gray, sourceType, mode);
                        hideRequested = false;
                    }
                }
            }
        }
        // -1 means selectedDrawable is not in the adapter's list, and only then is the clear-mask
        // icon shown.
        int pos = bannerLoader.getPosition(selectedDrawable);
        if (pos == -1) {
            clearMaskIcon.setVisibility(View.VISIBLE);
        } else {
            clearMaskIcon.setVisibility(View.GONE);
        }
        backgroundRecycler.smoothScrollToPosition(pos);
        int shape = getResources().getIdentifier(selectedDrawable, "drawable", getPackageName());
        // Both mask frames always get the same shape.
        maskFrameA.setMask(shape);
        maskFrameB.setMask(shape);
        Bitmap bitmap = bitmaps[0];
        if (bitmap != null) {
            try {
                // Keeps the aspect ratio at canvas width: a 500 x 250 bitmap on a 1080-wide canvas
                // becomes 1080 x 540. Any failure while scaling or showing is logged, and no
                // preview is set.
                setImageBitmapAndResize(BitmapUtils.scaleBitmap(bitmap, (int) canvasWidth, (int) (canvasWidth * bitmap.getHeight() / bitmaps[0].getWidth())), mode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    ImageView backIcon;
    RelativeLayout sideLayout;
    ImageView saveIcon;
    CategoryProvider sizeOptions;
    ShapeCategories ratioOptions;
    RelativeLayout layoutGalleryPanel;
    RecyclerView colorList;
    RecyclerView itemList;
    GridView stickerGrid;
    ImageView undoIcon;
    ConstraintLayout canvasConstraint;
    ImageView redoIcon;
    FontPicker gridAdapter;
    ImageView layersIcon;
    public String currentImagePath;
    PowerSpinnerView ratioSpinner;
    LinearLayout bottomPanel1;
    LinearLayout optionsPanel;
    ImageView overlayImage;
    MaterialCardView saveCard;
    int selectedColorIndex;

    public void shareToApp(String packageName) {
        // The flag is set TRUE for the whole share attempt and reset to FALSE before this method
        // returns. With ads enabled, the callback below can fire later than that reset, so the
        // share intent may be built while the flag is already FALSE again.
        isPremiumCached = Boolean.TRUE;
        // isSaved is a boxed Boolean that gets unboxed here. It must be assigned before sharing,
        // or this line throws NullPointerException.
        if (isSaved) {
            try {
                // The installed-app check comes first, so a missing target shows a toast instead
                // of reaching startActivity. The catch below only covers startActivity when the
                // callback runs inside this call, which is the case when ads are disabled.
                if (isPackageInstalled(packageName)) {
                    // The share proceeds on either callback result, so a failed ad still leads to
                    // the share intent.
                    withPremiumCheck(true, new BooleanCallback() {
                        @Override
                        public void onResult(Boolean result) {
                            File file = new File(EditorCustomThumbnailController.this.savedFilePath);
                            // The authority must match the FileProvider declared as the package
                            // name plus ".provider". A file outside that provider's configured
                            // paths makes getUriForFile throw IllegalArgumentException.
                            Uri uriForFile = FileProvider.getUriForFile(EditorCustomThumbnailController.this,
                                    EditorCustomThumbnailController.this.getPackageName() + ".provider", file);
                            if (uriForFile != null) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND);
                                // Grants the receiving app read access to this content URI, so it
                                // can open the file without holding storage permission itself.
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.setDataAndType(uriForFile,
                                        EditorCustomThumbnailController.this.getContentResolver().getType(uriForFile));
                                intent.putExtra(Intent.EXTRA_SUBJECT,
                                        EditorCustomThumbnailController.this.getResources().getString(AppStrings.app_name));
                                intent.putExtra(Intent.EXTRA_TEXT,
                                        EditorCustomThumbnailController.this.getResources().getString(AppStrings.share_message) + " "
                                        + EditorCustomThumbnailController.this.getResources().getString(AppStrings.app_name) + ". "
                                        + EditorCustomThumbnailController.this.getResources().getString(AppStrings.share_download_text)
                                        + "https://play.google.com/store/apps/details?id="
                                        + EditorCustomThumbnailController.this.getPackageName());
                                intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                                // Restricting the intent to one package sends it straight to that
                                // app with no chooser. If the app cannot take ACTION_SEND,
                                // startActivity throws ActivityNotFoundException.
                                intent.setPackage(packageName);
                                EditorCustomThumbnailController.this.startActivity(intent);
                            } else {
                                Toast.makeText(EditorCustomThumbnailController.this, "Fail to sharing", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    Toast.makeText(this, "Can't find this App, please download and try it again", Toast.LENGTH_SHORT).show();
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            isPremiumCached = Boolean.FALSE;
        } else {
            // The image has to be saved before it can be shared
            saveCard.performClick();
        }
    }

    /**
     * Exit finishes the activity. Continue in "View" mode decodes the default image and applies it
     * at a 1:1 ratio. Any other mode only dismisses the dialog.
     */
    public void showSizeDialog(String mode, String label, String tag, String source) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(LayoutIds.dialog_exit);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width dialog whose height
        // fits its content.
        dialog.getWindow().setLayout(-1, -2);
        // Transparent window background, so only the layout's own background is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.findViewById(ViewIds.btnExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EditorCustomThumbnailController.this.finish();
            }
        });
        dialog.findViewById(ViewIds.btnContinue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode.equals("View")) {
                    BitmapFactory.Options dimOpts = new BitmapFactory.Options();
                    // Bounds-only pass that reads outWidth and outHeight without allocating pixel
                    // memory.
                    dimOpts.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(getResources(),  DrawableRes.default_image,
                            dimOpts);
                    // Second options object, used to decode the real pixels. The target size is
                    // the smaller canvas side: a canvas of 600 x 900 passes 600. The canvas must
                    // already have its size, or a target of 0 is passed.
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // Sample down to the smaller canvas side
                    opts.inSampleSize = BitmapUtils.calculateInSampleSize( dimOpts
                                    .outWidth, dimOpts.outHeight,
                            (int) (canvasWidth < canvasHeight ? canvasWidth : canvasHeight));
                    dimOpts.inJustDecodeBounds = false;
                    // Keeps the resource at its stored pixel size instead of scaling it by screen
                    // density, so inSampleSize is the only size change.
                    opts.inScaled = false;
                    applyBitmapResult (
                            "1:1", tag, 
                            BitmapFactory.decodeResource(getResources(),  DrawableRes.default_image, opts), source);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onDeleted() {
        // Called after a sticker is removed from the canvas. It brings back the controls and
        // bottom panel, closes any open sticker or font panel with the fade animation, and hides
        // the trash icon and guideline.
        controlsLayout.setVisibility(View.VISIBLE);
        bottomPanel3.setVisibility(View.VISIBLE);
        resetPanels();
        if (stickerLayout2.getVisibility() == View.VISIBLE) {
            stickerLayout2.startAnimation(fadeInAnimation);
            stickerLayout2.setVisibility(View.GONE);
        }
        if (fontLayout.getVisibility() == View.VISIBLE) {
            fontLayout.startAnimation(fadeInAnimation);
            fontLayout.setVisibility(View.GONE);
        }
        ivTrashIcon.setVisibility(View.GONE);
        guidelineView.setVisibility(View.GONE);
    }

    /**
     * Each option runs its handler first and then dismisses the dialog.
     */
    public void showOptionsDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView( LayoutIds.dialog_options);
        dialog.getWindow().setLayout(-1, -2);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        dialog.findViewById( ViewIds.cameraOption).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
                dialog.dismiss();
            }
        });

        dialog.findViewById( ViewIds.galleryOption).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
                dialog.dismiss();
            }
        });
        // The window animation is set before show(), so it also applies to the dialog's entrance.
        dialog.getWindow().getAttributes().windowAnimations = AppStyles.DialogAnimation;
        dialog.show();
    }

    @Override
    protected void attachBaseContext(Context base) {

        LanguageDialog.LanguageHelper languageHelper = LanguageDialog.LanguageHelper;
        super.attachBaseContext(LocaleContextWrapper.wrap(base, languageHelper.loadSavedLanguage(languageHelper.getPrefs())));

    }

    /**
     * Returns the canvas child index of the last sticker whose border is showing. With no sticker
     * selected it returns 0, which looks the same as the first child being selected.
     */
    public int findSelectedIndex() {
        int count = canvasLayout.getChildCount();
        int result = 0;

        for(int i = 0; i < count; ++i) {
            View view = canvasLayout.getChildAt(i);
            if (view instanceof TextStickerView && ((TextStickerView)view).getBorderVisibility()) {
                result = i;
            }

            if (view instanceof ResizableStickerView && ((ResizableStickerView)view).getBorderVisbilty()) {
                result = i;
            }
        }

        return result;
    }

    @Override
    public void onDoubleTap() {
        Log.e(logTag, "onDoubleTap: ");
        openTextEditor();
    }

    /**
     * Without ads, the callback runs synchronously with TRUE before this returns. With ads, it
     * runs later from the ad listener: TRUE on dismiss, FALSE on failure, and never from
     * onAdLoaded. Callers must not assume the callback has already run when this method returns.
     */
    public void withPremiumCheck(boolean isPremiumRequired, BooleanCallback callback) {
        // With ads enabled the callback runs once the ad flow reports back
        if (adsEnabled) {
            ((AppBaseClass) getApplication())
                    .getAdManager()
                    .getAds()
                    .showInterstitial(this, "LogoEditorScreen", new AccessListener() {
                        @Override
                        public void onShown(boolean isLoaded) {

                        }

                        @Override
                        public void onProceed(boolean isSuccess) {
                            callback.onResult(Boolean.TRUE);
                        }

                        @Override
                        public void onFailedToShow(boolean isSuccess) {
                            callback.onResult(Boolean.FALSE);
                        }
                    });
        } else {
            callback.onResult(Boolean.TRUE);
        }

    }

    /**
     * init true builds the sticker picker, where the category spinner drives the ViewPager. init
     * false builds the shape picker, where the category spinner drives the grid. Views are looked
     * up in both modes, but only the matching spinner is configured.
     */
    public void initViews(boolean init) {
        headerText = findViewById(ViewIds.txtHeader);
        colorList = findViewById(ViewIds.rvColors);
        itemList = findViewById(ViewIds.rvItems);
        stickerGrid = findViewById(ViewIds.gridItems);
        layoutEditorRoot = findViewById(ViewIds.layoutEditorRoot);
        canvasConstraint = findViewById(ViewIds.layoutCanvas);
        nameEditText = findViewById(ViewIds.etName);
        layoutGalleryPanel = findViewById(ViewIds.layoutGallery);
        editorTabStrip = (PagerSlidingTabStrip)findViewById( ViewIds.tabStrip);
        pager = (SwipeDisabledViewPager)findViewById( ViewIds.viewPager);
        fontSpinner = findViewById(ViewIds.spinnerFont);
        ratioSpinner = findViewById(ViewIds.spinnerRatio);

        if (init) {
            headerText.setText(getString( AppStrings.title_stickers));
            this.fontSpinner.setSpinnerAdapter(new SpinnerAdapter(this.fontSpinner));
            this.fontSpinner.setItems(sizeOptions.getTitles());
            // Preselects the first title, so getTitles must not be empty or get(0) throws
            // IndexOutOfBoundsException.
            this.fontSpinner.setText((CharSequence)sizeOptions.getTitles().get(0));
            this.fontSpinner.setSpinnerOutsideTouchListener(new OnSpinnerOutsideTouchListener() {
                @Override
                public void onSpinnerOutsideTouch(View view, MotionEvent motionEvent) {
                    fontSpinner.dismiss();
                }
            });
            this.fontSpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener<String>() {
                @Override
                public void onItemSelected(int oldIndex, String oldItem, int newIndex, String newItem) {
                    // The spinner index is used directly as the pager page, so the titles and the
                    // pager adapter's pages must be in the same order.
                    EditorCustomThumbnailController.this.pager.setCurrentItem(newIndex);
                }
            });
            this.fontAdapter = new StickerPagerAdapter(this, getSupportFragmentManager(), true);
            this.pager.setAdapter(this.fontAdapter);
            // Starts on page 0 to match the first title shown in the spinner.
            this.pager.setCurrentItem(0);
            editorTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i2) {

                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        } else {
            headerText.setText(getString( AppStrings.title_shapes));
            this.ratioSpinner.setSpinnerAdapter(new SpinnerAdapter(this.ratioSpinner));
            this.ratioSpinner.setItems(ratioOptions.getLabels());
            // Preselects the first category label, so getLabels must not be empty.
            this.ratioSpinner.setText((CharSequence)ratioOptions.getLabels().get(0));

            this.ratioSpinner.setSpinnerOutsideTouchListener(new OnSpinnerOutsideTouchListener() {
                @Override
                public void onSpinnerOutsideTouch(View view, MotionEvent motionEvent) {

                    ratioSpinner.dismiss();

                }
            });
            this.ratioSpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener<String>() {
                @Override
                public void onItemSelected(int oldIndex, String oldItem, int newIndex, String newItem) {
                    // selectedColorIndex holds the shape category chosen here, and the grid click
                    // reads it to resolve the tapped path. It must change together with the grid
                    // adapter's items, or a tap would resolve against the wrong category.
                    EditorCustomThumbnailController.this.selectedColorIndex = newIndex;
                    EditorCustomThumbnailController.this.gridAdapter.setItems(EditorCustomThumbnailController.this.ratioOptions.getShapesForCategory(newIndex));

                }
            });
            this.itemList.setLayoutManager(new LinearLayoutManager(this));
            this.itemList.setHasFixedSize(true);
            // The grid starts on category 0, which matches the first label preselected in the
            // spinner above.
            this.gridAdapter = new FontPicker(this, this.ratioOptions.getShapesForCategory(0));
            this.gridAdapter.setItems(this.ratioOptions.getShapesForCategory(0));
            this.stickerGrid.setAdapter(this.gridAdapter);
            this.stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    // The path is looked up in the selected category at click time. Position must
                    // index the same list the grid adapter is currently showing.
                    EditorCustomThumbnailController.this.currentImagePath =
                            (String)EditorCustomThumbnailController.this.ratioOptions.getShapesForCategory(EditorCustomThumbnailController.this.selectedColorIndex).get(position);
                    Log.i("checkSize", "invoke: " + EditorCustomThumbnailController.this.currentImagePath);



                    // Positions 0 to 11 are handled differently from later cells. For non-premium
                    // users, a downloaded and cached item applies directly, a downloaded but
                    // uncached item opens the unlock sheet, and an item that was never downloaded
                    // goes through the ad gate. Premium users apply positions 0 to 11 directly,
                    // while positions 12 and up go through withPremiumCheck.
                    if (position <= 11) {
                        // Disable view and re-enable after 700ms
                        itemView.setEnabled(false);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                itemView.setEnabled(true);
                            }
                        }, 700);
                        if (!((AppBaseClass)EditorCustomThumbnailController.this.getApplication()).getAdManager().getPrefs().isProUser()) {

                            // Both lists are checked against ItemIdHelper.extractFragment(path),
                            // not the full path.
                            if ( BuiltInTypes.INSTANCE.getDownloadedFiles().contains(ItemIdHelper.extractFragment(EditorCustomThumbnailController.this.currentImagePath))) {

                                if ( BuiltInTypes.INSTANCE.getCachedItems().contains(ItemIdHelper.extractFragment(EditorCustomThumbnailController.this.currentImagePath))){

                                    // Disable view and re-enable after 700ms
                                    itemView.setEnabled(false);
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            itemView.setEnabled(true);
                                        }
                                    }, 700);

                                    try {
                                        EditorCustomThumbnailController.this.onItemSelected(EditorCustomThumbnailController.this.currentImagePath, colorMode, "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {

                                    UnlockBottomSheet.INSTANCE.show(
                                            EditorCustomThumbnailController.this,
                                            currentImagePath,
                                            Color.parseColor("#FF9736"), // accent color
                                            new BooleanCallback2() {
                                                @Override
                                                public void onResult(Boolean unlocked) {
                                                    // Only a TRUE result caches and applies the item.
                                                    // Any other result leaves it locked and shows no
                                                    // message.
                                                    if (unlocked) {
                                                        try {
                                                            BuiltInTypes.INSTANCE.getCachedItems().add(currentImagePath);
                                                            Toast.makeText(EditorCustomThumbnailController.this, "Item Unlocked!", Toast.LENGTH_SHORT).show();
                                                            onItemSelected(currentImagePath, colorMode,  "");
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }, "LogoEditorScreen"
                                    );

                                }


                            } else {
                                // Blocks further taps on this cell for 700 ms, so a repeat tap
                                // cannot start a second apply while the first is still pending.
                                itemView.setEnabled(false);
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        itemView.setEnabled(true);
                                    }
                                }, 700);
                                withPremiumCheck(true, new BooleanCallback() {
                                    @Override
                                    public void onResult(Boolean unlocked) {
                                        try {
                                            onItemSelected(currentImagePath, colorMode, "");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } else {
                            try {
                                itemView.setEnabled(false);
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        itemView.setEnabled(true);
                                    }
                                }, 700);
                                onItemSelected(currentImagePath, colorMode, "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (!((AppBaseClass)getApplication()).getAdManager().getPrefs().isProUser()) {
                        itemView.setEnabled(false);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                itemView.setEnabled(true);
                            }
                        }, 700);
                        if (!((AppBaseClass)getApplication()).getAdManager().getPrefs().isProUser()) {
                            if ( BuiltInTypes.INSTANCE.getDownloadedFiles().contains(ItemIdHelper.extractFragment(EditorCustomThumbnailController.this.currentImagePath))) {

                                if ( BuiltInTypes.INSTANCE.getCachedItems().contains(ItemIdHelper.extractFragment(EditorCustomThumbnailController.this.currentImagePath))){
                                    try {
                                        // Disable view and re-enable after 700ms
                                        itemView.setEnabled(false);
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                itemView.setEnabled(true);
                                            }
                                        }, 700);

                                        onItemSelected(EditorCustomThumbnailController.this.currentImagePath, EditorCustomThumbnailController.this.colorMode, "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        UnlockBottomSheet.INSTANCE.show(
                                                EditorCustomThumbnailController.this,
                                                currentImagePath,
                                                Color.parseColor("#FF9736"), // accent color
                                                new BooleanCallback2() {
                                                    @Override
                                                    public void onResult(Boolean unlocked) {
                                                        try {
                                                            BuiltInTypes.INSTANCE.getCachedItems().add(currentImagePath);
                                                            Toast.makeText(EditorCustomThumbnailController.this, "Item Unlocked!", Toast.LENGTH_SHORT).show();
                                                            onItemSelected(currentImagePath, colorMode,  "");
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }, "LogoEditorScreen"
                                        );
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }


                            } else {
                                // Same 700 ms tap guard as the other branches.
                                itemView.setEnabled(false);
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        itemView.setEnabled(true);
                                    }
                                }, 700);
                                withPremiumCheck(true, new BooleanCallback() {
                                    @Override
                                    public void onResult(Boolean unlocked) {
                                        try {
                                            onItemSelected(currentImagePath, colorMode, "");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } else {
                            itemView.setEnabled(false);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    itemView.setEnabled(true);
                                }
                            }, 700);
                            withPremiumCheck(true, new BooleanCallback() {
                                @Override
                                public void onResult(Boolean unlocked) {
                                    try {
                                        onItemSelected(currentImagePath, colorMode, "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } else {
                        withPremiumCheck(true, new BooleanCallback() {
                            @Override
                            public void onResult(Boolean unlocked) {
                                try {
                                    // The premium path for positions 12 and up writes both
                                    // StickerGridFragment statics before applying. These values
                                    // are shared process-wide. lastStickerPath receives colorMode,
                                    // which is also what gets passed on to applyTemplate.
                                    StickerGridFragment.lastPosition = position;
                                    String mode = StickerGridFragment.lastStickerPath = colorMode;
                                    onItemSelected(currentImagePath, mode, "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }

            });
        }
    }
    ImageView menuIcon;
    ImageView cameraIcon;
    RelativeLayout cameraLayout;
    ImageView layerIcon;
    RelativeLayout textOptionsPanel;
    ImageView textOptionsIcon;
    LinearLayout fontOptions;
    View shadowView;
    LinearLayout colorPickerPanel;
    RelativeLayout fillColorPanel;
    private FrameLayout adContainer;
    TextView numberText;
    LinearLayout alphaPanel;
    RecyclerView stickerList;
    HorizontalScrollView colorScrollView;
    ImageView body;
    ImageView helpBtn;
    Boolean canAutoLaunchGallery;
    boolean allLoaded;
    int tvColor;
    boolean isNewText;
    String textGravity;
    String backgroundId;

    /**
     * Returns the new row id, or -1 when nothing was dirty or the insert never ran. If the insert
     * succeeds but saveTextAndStickers then throws, the real id is still returned. Any exception,
     * including a null aspectRatio, backgroundPath or backgroundType, is caught, so the caller
     * only sees -1.
     */
    public long saveThumbnailToDb(String caption, String type, int width, int height) {
        long id = -1L;
        if (isDirty) {
            ThumbnailSavedDB db = null;
            try {

                // An empty aspectRatio marks a cropped photo background, set by the "no" branch of
                // onActivityResult. Only then is the preview re-encoded. Otherwise whatever
                // encodedImage holds is stored, which the mask picker clears to "".
                if (this.aspectRatio.equals("")) {
                    encodedImage = AssetLists.saveBitmap(previewBitmap);
                }

                TemplateData record = new TemplateData();

                record.setCategory(width);
                record.setIsPremium(height);
                record.setIsCustom(1);
                record.setThumbUri("");
                // store the path relative to the asset base URL
                String imagePathNormalized = backgroundPath.replace("https://assets.example/data/", "");
                record.setFrameName(imagePathNormalized);
                record.setRatio(this.aspectRatio);
                record.setProfileType(backgroundType);
                record.setSeekValue(String.valueOf(backgroundColor));
                record.setType(caption);
                record.setTempPath(encodedImage);

                // For gradients the color value is a JSON object instead of colorValue.
                // gradientColors2 needs at least two entries. Fewer throws, and the catch below
                // skips the whole save.
                if (backgroundType.equals("Gradient")) {
                    JSONObject jsonObject = new JSONObject();

                    jsonObject.put("Type", gradientType);
                    // The orientation enum is written through its string form.
                    jsonObject.put("Orient", gradientOrientation);
                    jsonObject.put("Color1", gradientColors2[0]);
                    jsonObject.put("Color2", gradientColors2[1]);
                    jsonObject.put("Prog_radius", cornerRadius);
                    record.setTempColor(jsonObject.toString());
                } else {
                    record.setTempColor(colorValue);
                }
                record.setOverlayName(overlayName);
                // Note the pairing: opacity comes from alphaSeekBar2, while alpha below comes from
                // opacitySeekBar.
                record.setOverlayOpacity(alphaSeekBar2.getProgress());
                // A "transparent" save always stores alpha 0, whatever the seek bar shows.
                if (type.equals("transparent")) {
                    record.setOverlayBlur(0);
                } else {
                    record.setOverlayBlur(opacitySeekBar.getProgress());
                }
                record.setShapName(selectedDrawable);
                db = ThumbnailSavedDB.getInstance(this);
                id = db.insertThumbnail(record);
                saveLayers(id, db);

                db.close();


            } catch (Exception e) {
                Log.e("testing", "Exception " + e.getMessage());
                e.printStackTrace();
                if (db != null) {
                    db.close();
                }
            } catch (Throwable t) {
                if (db != null) {
                    db.close();
                }
            }

            // Cleared after every attempt, failed or not, so a repeated call returns -1 without
            // writing.
            isDirty = false;
        }
        return id;
    }

    @Override
    public void applyColor(int color, String type, int position) {
        if (color != 0) {

            if (canvasLayout == null) canvasLayout = (RelativeLayout) findViewById(ViewIds.canvas_layout);
            int chCount = canvasLayout.getChildCount();
            // Shadow and background colors go to every TextStickerView whose border is showing.
            // The sticker at position is forced visible on each pass, so it is always among them.
            // If the child at position is not a TextStickerView, the cast throws for each text
            // child and nothing changes.
            if (type.equals("txtShadow")) {

                for (int i = 0; i < chCount; i++) {
                    try {
                        View child = canvasLayout.getChildAt(i);
                        if (child instanceof TextStickerView) {
                            TextStickerView bubbleView1 = (TextStickerView) canvasLayout.getChildAt(position);
                            bubbleView1.setBorderVisibility(true);
                            TextStickerView bubbleView = (TextStickerView) child;
                            if (bubbleView.getBorderVisibility()) {
                                // A glow of 0 would hide the new shadow color, so it is raised to
                                // 5 first.
                                if (glowSeekBar.getProgress() == 0)
                                    glowSeekBar.setProgress(5);
                                shadowColor = color;
                                bubbleView.setTextShadowColor(color);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else if (type.equals("txtBg")) {

                for (int i = 0; i < chCount; i++) {
                    try {
                        View child = canvasLayout.getChildAt(i);
                        if (child instanceof TextStickerView) {
                            TextStickerView bubbleView1 = (TextStickerView) canvasLayout.getChildAt(position);
                            bubbleView1.setBorderVisibility(true);
                            TextStickerView bubbleView = (TextStickerView) child;
                            if (bubbleView.getBorderVisibility()) {
                                // A background alpha of 0 would hide the color, so it starts at
                                // 127, about half of 255.
                                if (bgAlphaSeekBar.getProgress() == 0)
                                    bgAlphaSeekBar.setProgress(127);
                                bgColor = color;
                                // "0" marks that a plain color, not a drawable, is the text
                                // background.
                                bgDrawable = "0";
                                bubbleView.setBgColor(color);
                                bubbleView.setBgAlpha(bgAlphaSeekBar.getProgress());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    View child = canvasLayout.getChildAt(position);
                    if (child instanceof TextStickerView) {
                        TextStickerView bubbleView1 = (TextStickerView) canvasLayout.getChildAt(position);
                        bubbleView1.setBorderVisibility(true);
                        TextStickerView bubbleView = (TextStickerView) child;
                        if (bubbleView.getBorderVisibility()) {
                            textColor = color;
                            tvColor = color;
                            bubbleView.setTextColor(color);
                        }
                    } else if (child instanceof ResizableStickerView) {
                        ResizableStickerView bubbleView1 = (ResizableStickerView) canvasLayout.getChildAt(position);
                        bubbleView1.setBorderVisibility(true);
                        ResizableStickerView stickerView = (ResizableStickerView) child;
                        if (stickerView.getBorderVisbilty()) {
                            stickerColor = color;
                            stickerView.setColor(color);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            resetPanels();
            if (fontLayout.getVisibility() == View.VISIBLE) {
                fontLayout.startAnimation(fadeInAnimation);
                fontLayout.setVisibility(View.GONE);
            }
            if (stickerLayout2.getVisibility() == View.VISIBLE) {
                stickerLayout2.startAnimation(fadeInAnimation);
                stickerLayout2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses the PackageManager lookup. A name that is unknown, or not visible to this app, returns
     * false.
     */
    public boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Builds the two horizontal pickers: masks, applied to both mask frames, and textures, shown
     * as a preview over the background.
     */
    void setupStickerLists() {
        bannerLoader = new MaskAdapter(this, AssetLists.maskNames);
        backgroundRecycler = (RecyclerView) findViewById(ViewIds.maskRecycler);
        backgroundRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        backgroundRecycler.setHasFixedSize(true);

        backgroundRecycler.setAdapter(bannerLoader);
        backgroundRecycler.addOnItemTouchListener(new RecyclerItemClickListener(
                this, new RecyclerItemClickListener.OnItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {

                // The first pick after resetAlphaPending is set brings opacity back to full 255,
                // once.
                if (resetAlphaPending) {
                    opacitySeekBar.setProgress(255);
                    resetAlphaPending = false;
                }

                clearMaskIcon.setVisibility(View.GONE);
                // The icon is hidden and selectedDrawable is set before the lookup. A missing
                // drawable still changes both, but leaves the masks as they were.
                selectedDrawable = AssetLists.maskNames[position];
                encodedImage = "";
                // getIdentifier returns 0 when no drawable has that name.
                int drawableResId = getResources().getIdentifier(selectedDrawable, "drawable", getPackageName());
                if (drawableResId == 0) {
                    return;
                }
                // Both frames get the same mask so they stay in step.
                maskFrameA.setMask(drawableResId);
                maskFrameB.setMask(drawableResId);
            }
        }));

        stickerAdapter = new BackgroundAdapter(this, AssetLists.textureNames);
        stickerList = (RecyclerView) findViewById(ViewIds.textureRecycler);
        stickerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        stickerList.setHasFixedSize(true);

        stickerList.setAdapter(stickerAdapter);
        stickerList.addOnItemTouchListener(new RecyclerItemClickListener(
                this, new RecyclerItemClickListener.OnItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {

                // -1 is the "no position" value a touch can report between items.
                if (position != -1 && AssetLists.textureNames.length != 0) {
                    overlayName = AssetLists.textureNames[position];
                    alphaSeekBar2.setVisibility(View.VISIBLE);
                    showPreviewImage(getResources().getIdentifier(overlayName, "drawable", getPackageName()));

                }
            }
        }));

    }

    @Override
    public void onItemSelected(String templatePath, String backgroundName, String stickerName) {
        try {
            saturationSeekBar = (SeekBar) findViewById(ViewIds.saturation_seek_bar);
            heightSeekBar = (SeekBar) findViewById(ViewIds.height_seek_bar);
            radiusSeekBar = (SeekBar) findViewById(ViewIds.radius_seek_bar);
            contrastSeekBar = (SeekBar) findViewById(ViewIds.contrast_seek_bar);

            saturationSeekBar.setProgress(45);
            heightSeekBar.setProgress(45);
            radiusSeekBar.setProgress(180);
            contrastSeekBar.setProgress(10);

            closeButton.setVisibility(View.VISIBLE);
            editorLayout.setVisibility(View.GONE);

            resetPanels();
            cancelCard.setVisibility(View.VISIBLE);

            if (fontLayout.getVisibility() == View.VISIBLE) {
                fontLayout.startAnimation(fadeInAnimation);
                fontLayout.setVisibility(View.GONE);
            }

            if (stickerName.equals("")) {
                lastSavedPath = templatePath;
                applyBackgroundChoice(backgroundName);
                return;
            }
            // Must be set before addSticker.
            colorType = "colored";
            addSticker("", stickerName);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Unlike the gallery and camera paths below, this goes through cropLauncher, so the crop
     * result returns through that launcher and not onActivityResult.
     */
    void launchCropScreen() {
        Log.e("galleryLauncher", "startCropActivityApp it call");
        Intent intent = new Intent(EditorCustomThumbnailController.this, CropScreenController.class);
        intent.putExtra("value", "sticker");
        cropLauncher.launch(intent);
    }

    /**
     * Shows an adaptive banner at the bottom unless ads are disabled in the ad state, in which
     * case the container is hidden.
     */
    public void showBannerAd(FrameLayout adContainer, Boolean loadToBar, Dialog progressDialog) {

        boolean isBillingPurchased = ((AppBaseClass) this.getApplication()).getAdManager().getPrefs().isProUser();
        if (!isBillingPurchased) {
            ((AppBaseClass) this.getApplication()).getAdManager().getAds().loadBanner(adContainer, this, getBannerAdSize(adContainer), AdManager.BannerType.ADAPTIVE, false, "bottom", new AdLoadCallback() {
                @Override
                public void onLoaded(Boolean loaded) {
                }

                @Override
                public void onClicked(boolean failed) {
                }
            });
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }

    void resetIconColors(ImageView icon, TextView text) {
        icon.clearColorFilter();
        text.setTextColor(ContextCompat.getColor(this, ColorIds.defaultTint));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);


        try {
            if (pager != null && pager.getChildCount() != 0 && fontAdapter.getFragmentAt(pager.getCurrentItem()) != null) {

                fontAdapter.getFragmentAt(pager.getCurrentItem()).onActivityResult(requestCode, resultCode, intent);
            }

            stickerLayout2.setVisibility(View.GONE);

            // 905: camera, 907: gallery, 908: text editor, 4: background picker
            if (intent != null || requestCode == 905 || requestCode == 908 || requestCode == 907 || requestCode == 4) {
                if (requestCode == 908 && intent != null) {
                    Bundle data = intent.getExtras();
                    TextData textData = new TextData();
                    textData.setPosX(data.getFloat("X", 0f));
                    textData.setPosY(data.getFloat("Y", 0f));
                    // The width and height fallbacks are 100 dp, converted to pixels for this
                    // screen.
                    textData.setWidth(data.getInt("wi", BitmapUtils.dpToPx(this, 100)));
                    textData.setHeight(data.getInt("he", BitmapUtils.dpToPx(this, 100)));
                    textData.setText(data.getString("text", ""));
                    textData.setFontName(data.getString("fontName", ""));
                    textData.setTextColor(data.getInt("tColor", Color.parseColor("#000000")));
                    textData.setTextAlpha(data.getInt("tAlpha", 100));
                    textData.setShadowColor(data.getInt("shadowColor", Color.parseColor("#000000")));
                    textData.setShadowProg(data.getInt("shadowProg", 5));
                    textData.setBgColor(data.getInt("bgColor", 0));
                    textData.setBgDrawable(data.getString("bgDrawable", "0"));
                    textData.setBgAlpha(data.getInt("bgAlpha", 255));
                    textData.setRotation(data.getFloat("rotation", 0f));
                    textData.setTextGravity(data.getString("gravity", ""));

                    fontName = data.getString("fontName", "");
                    textColor = data.getInt("tColor", Color.parseColor("#000000"));
                    shadowColor = data.getInt("shadowColor", Color.parseColor("#000000"));
                    // Several fallbacks differ from those given to textData above: shadowProg
                    // defaults to 0 here and 5 there, and bgColor to black here and 0 there. A
                    // missing extra therefore leaves the fields and the sticker out of step.
                    shadowProgress = data.getInt("shadowProg", 0);
                    textAlpha = data.getInt("tAlpha", 100);
                    bgDrawable = data.getString("bgDrawable", "0");
                    bgAlpha = data.getInt("bgAlpha", 255);
                    bgColor = data.getInt("bgColor", Color.parseColor("#000000"));
                    textGravity = data.getString("gravity", "");
                    // When an existing text is edited, it is taken to be the last child of
                    // canvasLayout. If the last child is not a TextStickerView, the cast throws
                    // and the edit is dropped.
                    if (isEditingExisting) {
                        try {
                            isNewText = false;
                            TextStickerView bubbleView = (TextStickerView) canvasLayout.getChildAt(canvasLayout.getChildCount() - 1);
                            bubbleView.setTextData(textData, false);
                            int cCount = canvasLayout.getChildCount();
                            if (cCount != 0) {
                                View child = canvasLayout.getChildAt(cCount - 1);
                                if (child instanceof TextStickerView) {

                                    TextStickerView bubbleView1 = (TextStickerView) child;
                                    bubbleView1.setBorderVisibility(false);
                                    if (!bubbleView1.getBorderVisibility()) {
                                        bubbleView1.setBorderVisibility(true);
                                    }
                                }
                            }
                            isEditingExisting = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            isNewText = true;
                            // These defaults for a new text match the seek bars set next: hue 45,
                            // blur 45, angle 180 and brightness 250.
                            textData.setXRotateProg(45);
                            textData.setYRotateProg(45);
                            textData.setZRotateProg(180);
                            textData.setCurveProg(0);
                            hueSeekBar.setProgress(45);
                            blurSeekBar.setProgress(45);
                            angleSeekBar.setProgress(180);
                            brightnessSeekBar.setProgress(250);
                            TextStickerView myTexts = new TextStickerView(this, false);
                            // Added last, so the cCount - 1 lookup below finds this view.
                            canvasLayout.addView(myTexts);
                            myTexts.setTextData(textData, false);
                            myTexts.setId(View.generateViewId());
                            myTexts.setTemplateViewListener(this);
                            myTexts.setBorderVisibility(false);

                            int cCount = canvasLayout.getChildCount();


                            if (cCount != 0) {
                                View child = canvasLayout.getChildAt(cCount - 1);
                                if (child instanceof TextStickerView) {

                                    TextStickerView bubbleView1 = (TextStickerView) child;

                                    if (!bubbleView1.getBorderVisibility()) {
                                        bubbleView1.setBorderVisibility(true);
                                    }
                                }
                            }
                            cornerLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    try {
                        // Only when the font panel opens fresh. If it is already visible, no hint
                        // plays.
                        if (fontLayout.getVisibility() == View.GONE) {

                            cornerLayout.setVisibility(View.GONE);
                            ivTrashIcon.setVisibility(View.VISIBLE);

                            fontLayout.setVisibility(View.VISIBLE);
                            fontLayout.startAnimation(fadeOutAnimation);

                            // nudge the color strip to hint that it scrolls
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    ObjectAnimator animator = ObjectAnimator.ofInt(colorScrollView, "scrollX", 200);
                                    animator.setDuration(1200);
                                    animator.addListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            ObjectAnimator animator = ObjectAnimator.ofInt(colorScrollView, "scrollX", 0);
                                            animator.setDuration(800); // Duration of second scroll
                                            animator.start();
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {
                                        }
                                    });
                                    animator.start();
                                }
                            }, 600);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (requestCode == 907) {

                    try {
                        // A null intent or a path that cannot be resolved throws, and the catch
                        // skips the crop screen. The bitmap reaches CropScreenController through
                        // the static cachedBitmap.
                        cachedBitmap = BitmapFactory.decodeFile(FileUtils.getPath(this, intent.getData()));

                        Intent cropIntent = new Intent(EditorCustomThumbnailController.this, CropScreenController.class);
                        cropIntent.putExtra("value", "sticker");
                        startActivity(cropIntent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    // The crop screen opens only if the camera file decodes. A null cameraFile
                    // throws and is caught.
                    if (requestCode == 905 && (cachedBitmap = BitmapFactory.decodeFile(cameraFile.toString())) != null) {

                        Intent cropIntent = new Intent(EditorCustomThumbnailController.this, CropScreenController.class);
                        cropIntent.putExtra("value", "sticker");
                        startActivity(cropIntent);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Only the background picker, code 4, goes past here.
                if (requestCode != 4) {
                    return;
                }

                try {
                    if (resetAlphaPending) {
                        opacitySeekBar.setProgress(255);
                        resetAlphaPending = false;
                    }
                    Bundle extras = intent.getExtras();
                    // "profile" selects the background kind. A missing value is null, and equals
                    // then throws into the outer catch.
                    backgroundType = extras.getString("profile");

                    // "no" means a cropped photo. It is scaled to a square of canvasWidth pixels,
                    // for example a 1080 px canvas gives 1080 by 1080. It is stored as "Temp_Path"
                    // with an empty aspectRatio, so that saving re-encodes the preview. This
                    // branch always returns.
                    if (backgroundType.equals("no")) {

                        isTextureBackground = false;
                        fillColorPanel.setVisibility(View.GONE);
                        backgroundType = "Temp_Path";

                        aspectRatio = "";
                        try {
                            Bitmap bitmap = CropScreenController.croppedBitmap;
                            if (bitmap != null) {
                                int size = (int) canvasWidth;
                                setImageBitmapAndResize(BitmapUtils.scaleBitmap(bitmap, size, size), "nonCreated");
                            }
                            return;
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), getResources().getString(AppStrings.errorMessage), Toast.LENGTH_LONG).show();
                            // Without an image the editor cannot continue, so it closes after the
                            // message.
                            finish();
                            return;
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), getResources().getString(AppStrings.errorMessage), Toast.LENGTH_LONG).show();
                            finish();
                            return;
                        }
                    }

                    // Only a fully opaque overlay is dropped to 127. Any value the user has set is
                    // left as is.
                    if (alphaSeekBar2.getProgress() == 255) {
                        alphaSeekBar2.setProgress(127);
                        backgroundImage.setImageAlpha(127);
                    }


                    // Only a texture background shows the fill color panel.
                    if (backgroundType.equals("Texture")) {

                        isTextureBackground = true;
                        fillColorPanel.setVisibility(View.VISIBLE);
                    } else {
                        isTextureBackground = false;
                        fillColorPanel.setVisibility(View.GONE);
                    }

                    String ratio = extras.getString("ratio");
                    String backgroundName = extras.getString("backgroundName");

                    if (backgroundType.equals("Color")) {
                        colorValue = extras.getString("color");
                    }


                    if (backgroundType.equals("Gradient")) {
                        // These keys, spelling included, must match what the background picker
                        // puts in the intent. A missing prog_radious reads as 0.
                        gradientColors2 = extras.getIntArray("colorArr");
                        gradientType = extras.getString("typeGradient");
                        gradientOrientation = (GradientDrawable.Orientation) extras.get("orintation");
                        cornerRadius = extras.getInt("prog_radious");
                    }

                    // Rebuilds the sticker pages when the picker reports that the sticker set
                    // changed.
                    if (extras.getBoolean("updateSticker") && pager != null) {
                        fontAdapter = new StickerPagerAdapter(this, getSupportFragmentManager(), true);
                        pager.setAdapter(fontAdapter);
                    }

                    try {
                        // Passing "nonCreated", as in the cropped branch, means a new background
                        // rather than a restored one.
                        loadBackground(ratio, backgroundName, backgroundType, "nonCreated");
                    } catch (NullPointerException |
                             OutOfMemoryError e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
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
    public void onCenterXY(View view) {
        guidelineView.setRedGuides(true, true);
    }

    @Override
    public void onCenterY(View view) {
        guidelineView.setRedGuides(false, true);
    }

    /**
     * Pager page that lastCategoryButton jumps to. firstCategoryButton jumps to page 0 instead.
     */
    private static final int SLIDER_OFFSET = 29;
    ImageView fontPanelTabIcon;
    FrameLayout backgroundPanelFrame;
    LinearLayout fontExtrasPanel;
    LinearLayout imagePanel2;
    int optionScrollY;
    RelativeLayout stickerPanelLayout;
    private LineColorPicker colorPicker;
    ImageView alignLeftIcon;
    ImageView watermarkIcon;
    MaskAdapter maskAdapter;
    SelectableImageAdapter textBgAdapter;
    ImageView ivRotateIcon;
    public BackgroundLoader backgroundLoader;
    TextView shadowTabLabel;
    TextView cornerTabLabel;
    TextView colorTabLabel;
    LinearLayout textToolsLayout;
    TextView effectTabLabel;
    LinearLayout stickerToolsLayout;
    ImageView flipIcon3;
    ImageView shadowTabIcon;
    ImageView cornerTabIcon;
    ImageView colorTabIcon;
    ImageView effectTabIcon;
    ImageView openPanelIcon;
    TextView bottomContainerTabLabel;
    TextView fontPanelTabLabel;
    ImageView watermarkOverlay;
    TextView fontExtrasTabLabel;
    ImageView fontExtrasTabIcon;
    ConstraintLayout shadowLayout;
    SeekBar overlayAlphaSeekBar;
    RelativeLayout cropLayout;
    RelativeLayout guideLayout;
    ImageView bottomContainerTabIcon;
    String backgroundHex;
    boolean hasChanges2;
    String selectedOverlay;
    int gradientRadius;
    String selectedShape;
    String maskImage;

    @Override
    public void onClick(View v) {

        int i;
        int childCount;
        View view;
        // First-category mode shows layoutEditorRoot and hides canvasConstraint;
        // lastCategoryButton does the reverse. initViews(true) runs only while isTabOneOpen is
        // set, and the flag is then cleared, so later presses do not rebuild the views.
        if (v.getId() == ViewIds.firstCategoryButton) {
            if (isTabOneOpen) {
                initViews(true);
                isTabOneOpen = false;
            }

            layoutGalleryPanel.setVisibility(View.GONE);
            colorList.setVisibility(View.VISIBLE);
            this.pager.setCurrentItem(0, false);
            if (this.stickerLayout2.getVisibility() == View.VISIBLE) {
                this.stickerLayout2.startAnimation(this.fadeInAnimation);
                this.stickerLayout2.setVisibility(View.GONE);
            }
            this.layoutEditorRoot.setVisibility(View.VISIBLE);
            this.canvasConstraint.setVisibility(View.GONE);

            this.editorLayout.setVisibility(View.VISIBLE);
            showBuiltInStickers();
            this.controlsLayout.setVisibility(View.VISIBLE);
            this.bottomPanel3.setVisibility(View.VISIBLE);
            resetPanels();
            hideBorders();
            this.openPanelIcon.setVisibility(View.GONE);
            this.cancelCard.setVisibility(View.GONE);
            if (this.fontLayout.getVisibility() == View.VISIBLE) {
                this.fontLayout.startAnimation(this.fadeInAnimation);
                this.fontLayout.setVisibility(View.GONE);
            }
            this.layoutAlignPanel.setVisibility(View.GONE);
            this.colorOptionsPanel.setVisibility(View.GONE);

        } else if (v.getId() == ViewIds.effectPanelButton) {
            this.controlsLayout.setVisibility(View.VISIBLE);
            this.bottomPanel3.setVisibility(View.VISIBLE);
            this.layoutAlignPanel.setVisibility(View.GONE);
            this.colorOptionsPanel.setVisibility(View.GONE);
            resetPanels();
            hideBorders();
            this.stickerLayout2.setVisibility(View.GONE);
            this.fontLayout.setVisibility(View.GONE);
            onClick(findViewById(ViewIds.effectTab));

        } else if (v.getId() == ViewIds.cancelCardTrigger) {
            this.cancelCard.performClick();

        } else if (v.getId() == ViewIds.colorPickerButton) {

            // The dialog opens with initial color 0, not the current text color as
            // textColorPickerButton does.
            AmbilWarnaDialog colorDialog = new AmbilWarnaDialog(this, 0, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    EditorCustomThumbnailController.this.applyTextColor(color);
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                }
            });
            colorDialog.show();
        } else if (v.getId() == ViewIds.saveTemplateButton) {

            // Collects the current canvas state into one saved-thumbnail row. Sizes start at 0 and
            // colors at black, and they stay that way when no text matches.
            childCount = canvasLayout.getChildCount();

            ThumbnailSavedDB thumnailDB = ThumbnailSavedDB.getInstance(EditorCustomThumbnailController.this);

            int companyNameFontSize = 0,companyNameColor =Color.BLACK ;
            int tagLineFontSize = 0,tagLineColor =Color.BLACK;
            String thumbnailString ="";
            int bold = 0;
            for (i = 0; i < childCount; i++) {

                View currentChild = canvasLayout.getChildAt(i);
                if (currentChild instanceof TextStickerView) {

                    TextStickerView singleView = (TextStickerView) currentChild;
                    TextData textData = singleView.getTextInfo();
                    String currentString2 = textData.getText();
                    // getString returns null when the key was never stored. equals(null) is then
                    // false, so the defaults are kept.
                    if(currentString2.equals( prefs.getString("companyName",null))){
                        companyNameFontSize = textData.getHeight();
                        companyNameColor = textData.getTextColor();
                        // bold is shared by both matches. The later match in child order
                        // overwrites it, and when one text matches both keys the tag-line values
                        // are applied last.
                        bold = textData.getFieldOne();
                    }
                    if(currentString2.equals( prefs.getString("tagLine",null))){
                        tagLineFontSize = textData.getHeight();
                        tagLineColor = textData.getTextColor();
                        bold = textData.getFieldOne();
                    }

                } else {

                    // Every child that is not a TextStickerView is read as a ResizableStickerView.
                    // With several stickers, the last one in child order sets the name. With none,
                    // the name stays "".
                    thumbnailString = ((ResizableStickerView) canvasLayout.getChildAt(i)).getStickerviewModel().getCaption();
                }
            }

            Toast.makeText(this, thumbnailString+" ,"+companyNameFontSize+" ,"+tagLineFontSize, Toast.LENGTH_LONG).show();
            // Argument order is name, company size, tag-line size, bold, company color, tag-line
            // color; it must match saveTextStyle's parameters.
            thumnailDB.saveTextStyle(thumbnailString,companyNameFontSize,tagLineFontSize,bold,companyNameColor,tagLineColor);

        } else if (v.getId() == ViewIds.backButton) {
            getOnBackPressedDispatcher().onBackPressed();

        } else if (v.getId() == ViewIds.doneButton) {
            this.controlsLayout.setVisibility(View.VISIBLE);
            this.bottomPanel3.setVisibility(View.VISIBLE);
            resetPanels();
            getOnBackPressedDispatcher().onBackPressed();

        } else if (v.getId() == ViewIds.scrollButton) {

                optionScroll.smoothScrollTo(0, this.optionScrollY);

        } else if (v.getId() == ViewIds.decreaseButton) {
            // Glow moves in steps of 2. SeekBar.setProgress clamps to the bar's range, so repeated
            // presses stop at 0 or at the maximum.
            this.glowSeekBar.setProgress(this.glowSeekBar.getProgress() - 2);

        } else if (v.getId() == ViewIds.closePanelButton) {
            // Each press closes only the first open panel, checked in this order: align, color
            // options, font, sticker, background. handleBackAction runs only when none of them is
            // open, so repeated presses close panels one at a time before leaving.
            if (this.ivTrashIcon.getVisibility() == View.VISIBLE) {
                this.ivTrashIcon.setVisibility( View.GONE);
            }

            this.controlsLayout.setVisibility(View.VISIBLE);
            this.bottomPanel3.setVisibility(View.VISIBLE);
                resetPanels();
            hideBorders();
            if (this.layoutAlignPanel.getVisibility() == View.VISIBLE) {
                this.layoutAlignPanel.startAnimation(this.fadeInAnimation);
                this.layoutAlignPanel.setVisibility(View.GONE);
            }
            else if (this.colorOptionsPanel.getVisibility() == View.VISIBLE) {
                this.colorOptionsPanel.startAnimation(this.fadeInAnimation);


                this.colorOptionsPanel.setVisibility(View.GONE);
            }
            else if (this.fontLayout.getVisibility() == View.VISIBLE) {

                this.fontLayout.startAnimation(this.fadeInAnimation);

                this.fontLayout.setVisibility(View.GONE);
            }
            else if (this.stickerLayout2.getVisibility() == View.VISIBLE) {
                this.stickerLayout2.startAnimation(this.fadeInAnimation);


                this.stickerLayout2.setVisibility(View.GONE);
            }
            else if (this.backgroundPanelFrame.getVisibility() == View.VISIBLE) {

                // Slides the panel left by its right edge so it ends fully off screen. For
                // example, with right = 400 the translation is -400.
                this.backgroundPanelFrame.animate().translationX((float) (-this.backgroundPanelFrame.getRight())).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();

                // Hiding is delayed by the same 200 ms as the animation. If the panel went GONE at
                // once, the slide would not be seen. Keep the delay equal to setDuration.
                new Handler().postDelayed(new Runnable() {
                     @Override
                     public void run() {
                         backgroundPanelFrame.setVisibility( View.GONE);
                         openPanelIcon.setVisibility( View.VISIBLE);
                     }

                }, 200);

              } else {
                this.guidelineView.setVisibility(View.GONE);
                this.watermarkIcon.setVisibility(View.GONE);
                // Opens the export panel on the finished canvas (as the thumbnail editor's
                // initShareScreen): guideline and watermark icon are hidden before the capture.
                bindViews();
               }
        }

        else if (v.getId() == ViewIds.increaseButton) {
            this.glowSeekBar.setProgress(this.glowSeekBar.getProgress() + 2);
        } else if (v.getId() == ViewIds.backgroundPanelButton) {

            // This button toggles the background panel. GONE means it is closed, so it opens; any
            // other state slides it out.
            this.ivTrashIcon.setVisibility(View.GONE);
            this.controlsLayout.setVisibility(View.VISIBLE);
            this.bottomPanel3.setVisibility(View.VISIBLE);

            resetPanels();
            hideBorders();

            if (this.fontLayout.getVisibility() == View.VISIBLE) {
                if (this.ivTrashIcon.getVisibility() == View.VISIBLE) {
                    this.ivTrashIcon.setVisibility( View.GONE);
                }

                this.fontLayout.startAnimation(this.fadeInAnimation);


                this.fontLayout.setVisibility(View.GONE);
            }
            if (this.stickerLayout2.getVisibility() == View.VISIBLE) {
                if (this.ivTrashIcon.getVisibility() == View.VISIBLE) {
                    this.ivTrashIcon.setVisibility(View.GONE);
                }
                this.stickerLayout2.startAnimation(this.fadeInAnimation);


                this.stickerLayout2.setVisibility(View.GONE);
            }
            if (this.backgroundPanelFrame.getVisibility() == View.GONE) {
                // The loader is activated only on the opening path; closing leaves it as it is.
                this.backgroundLoader.setActive(true);
                this.backgroundPanelFrame.setVisibility( View.VISIBLE);
                this.openPanelIcon.setVisibility( View.GONE);
                // Translates to the panel's own left edge. With left = 0 that is a translation of
                // 0, which puts the panel back at its laid-out position.
                this.backgroundPanelFrame.animate().translationX((float) this.backgroundPanelFrame.getLeft()).setDuration(200).setInterpolator(new DecelerateInterpolator()).start();
                // Returning here skips the closing code below.
                return;
            }
            this.backgroundPanelFrame.animate().translationX((float) (-this.backgroundPanelFrame.getRight())).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
            new Handler().postDelayed(new Runnable() {
                 @Override
                 public void run() {
                    backgroundPanelFrame.setVisibility(View.GONE);
                    openPanelIcon.setVisibility( View.VISIBLE);
                }
            }, 200);
        }

        else if (v.getId() == ViewIds.textColorFromImageButton) {
            // The selected index is read before hideBorders runs, because selection is the visible
            // border. The capture is taken after hideBorders. Keep this order.
            int visiPosition = findSelectedIndex();
            hideBorders();
            this.deleteIcon2.setVisibility( View.VISIBLE);
            sharedBitmap = captureView(this.captureLayout);
            if (sharedBitmap != null) {
                Intent intent = new Intent(this, ImageColorController.class);
                // "way" tells the color screen which property the picked color is for: "txtColor",
                // "txtShadow", "txtBg" or "stkr". "color" is the current value, used as its
                // starting point. If the capture returned null, nothing is started.
                intent.putExtra("way", "txtColor");
                intent.putExtra("visiPosition", visiPosition);
                intent.putExtra("color", this.fillColor);
                startActivity(intent);
            }


        } else if (v.getId() == ViewIds.shadowColorFromImageButton) {
            int visiPosition = findSelectedIndex();
            hideBorders();
            this.deleteIcon2.setVisibility(View.VISIBLE);
            sharedBitmap = captureView(this.captureLayout);
            if (sharedBitmap != null) {
                Intent intent = new Intent(this, ImageColorController.class);
                intent.putExtra("way", "txtShadow");
                 intent.putExtra("visiPosition", visiPosition);
                intent.putExtra("color", this.shadowColor);
                startActivity(intent);
            }


        } else if (v.getId() == ViewIds.textBgColorFromImageButton) {
            int visiPosition = findSelectedIndex();
            hideBorders();
            this.deleteIcon2.setVisibility( View.VISIBLE);
            sharedBitmap = captureView(this.captureLayout);
            if (sharedBitmap != null) {
                Intent intent = new Intent(this, ImageColorController.class);
                intent.putExtra("way", "txtBg");
                intent.putExtra("visiPosition", visiPosition);
                intent.putExtra("color", this.bgColor);
                startActivity(intent);
            }


        } else if (v.getId() == ViewIds.stickerColorFromImageButton) {
            int visiPosition = findSelectedIndex();
            hideBorders();
            this.deleteIcon2.setVisibility( View.VISIBLE);
            sharedBitmap = captureView(this.captureLayout);
            if (sharedBitmap != null) {
                Intent intent = new Intent(this, ImageColorController.class);
                intent.putExtra("way", "stkr");
                intent.putExtra("visiPosition", visiPosition);
                intent.putExtra("color", this.stickerColor);

                startActivity(intent);
            }


        } else if (v.getId() == ViewIds.textColorPickerButton) {

            AmbilWarnaDialog textColorDialog = new AmbilWarnaDialog(this, this.fillColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    EditorCustomThumbnailController.this.applyTextColor(color);
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                }
            });
            textColorDialog.show();
        } else if (v.getId() == ViewIds.stickerColorPickerButton) {
            AmbilWarnaDialog stickerColorDialog = new AmbilWarnaDialog(this, this.stickerColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    EditorCustomThumbnailController.this.applyTextColor(color);
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                }
            });
            stickerColorDialog.show();

        } else if (v.getId() == ViewIds.shadowColorPickerButton) {
            AmbilWarnaDialog shadowColorDialog = new AmbilWarnaDialog(this, this.shadowColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    EditorCustomThumbnailController.this.applyTextShadowColor(color);
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                }
            });
            shadowColorDialog.show();

        } else if (v.getId() == ViewIds.textBgColorPickerButton) {
            AmbilWarnaDialog bgColorDialog = new AmbilWarnaDialog(this, this.bgColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    EditorCustomThumbnailController.this.applyBackgroundColor(color);
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                }
            });
            bgColorDialog.show();

        } else if (v.getId() == ViewIds.stickerPanelButton) {
            // The selection is remembered before resetPanels runs. Whether the sticker panel is
            // hidden or shown depends on controlsLayout's visibility.
            this.pendingView = this.selectedView;
            resetPanels();
            // Layout and redraw are requested before the panel is toggled so it is measured with
            // current content.
            this.stickerLayout2.requestLayout();
            this.stickerLayout2.postInvalidate();
            if (this.controlsLayout.getVisibility() == View.VISIBLE) {
                hideStickerPanel();
            } else {
                showStickerLayout();
            }

        } else if (v.getId() == ViewIds.textPanelButton) {
            this.pendingView = this.selectedView;
            resetPanels();
            this.fontLayout.requestLayout();
            this.fontLayout.postInvalidate();
            // The text panel toggle keys on bottomPanel3, not on controlsLayout as the sticker
            // branch does.
            if (this.bottomPanel3.getVisibility() == View.VISIBLE) {
                hideFontPanel();
            } else {
                showTextLayout();
            }

        } else if (v.getId() == ViewIds.closeTextPanelButton) {

            if (this.layoutAlignPanel.getVisibility() == View.VISIBLE) {
                this.layoutAlignPanel.startAnimation(this.fadeInAnimation);
                this.layoutAlignPanel.setVisibility( View.GONE);
            }
            if (this.colorOptionsPanel.getVisibility() == View.VISIBLE) {
                this.colorOptionsPanel.startAnimation(this.fadeInAnimation);
                this.colorOptionsPanel.setVisibility(View.GONE);
            }
            // Sets GONE again regardless of the branch above, so the panel ends hidden even when
            // the check saw another state.
            this.colorOptionsPanel.setVisibility(View.GONE);
            this.stickerLayout2.setVisibility(View.GONE);
            this.guidelineView.setVisibility(View.GONE);
            hideTextPanel();

        } else if (v.getId() == ViewIds.colorBackgroundButton) {

            // BackgroundsSelectionController picks its tab from "tabposition": 4 color, 3
            // gradient, 2 pattern, 1 image, 0 thumbnail. Every branch uses request code 4, so the
            // result cannot be told apart by code. "hex" is "no" when no color is passed.
            Intent intent = new Intent(EditorCustomThumbnailController.this, BackgroundsSelectionController.class);
            intent.putExtra("tabposition", 4);
            intent.putExtra("hex", this.backgroundHex);
            startActivityForResult(intent, 4);
        } else if (v.getId() == ViewIds.gradientBackgroundButton) {


            Intent intent = new Intent(EditorCustomThumbnailController.this, BackgroundsSelectionController.class);
            intent.putExtra("tabposition", 3);
            intent.putExtra("hex", "no");
            intent.putExtra("typeGradient", this.gradientType);
            // The extra keys "orintation" and "prog_radious" must stay spelled exactly as the
            // receiving screen reads them.
            intent.putExtra("colorArr", this.gradientColors);
            // GradientDrawable.Orientation is an enum, so it travels as a Serializable extra.
            intent.putExtra("orintation", this.gradientOrientation);
            intent.putExtra("prog_radious", this.gradientRadius);
            startActivityForResult(intent, 4);

        } else if (v.getId() == ViewIds.fontExtrasTab) {

            // fontExtrasTab, fontPanelTab and bottomContainerTab show exactly one of
            // layoutFontPanel, bottomContainer and fontExtrasPanel. Each also tints its own icon
            // and label.
            this.layoutFontPanel.setVisibility(View.GONE);
            this.bottomContainer.setVisibility(View.GONE);
            this.fontExtrasPanel.setVisibility(View.VISIBLE);
            resetTopIcons();
            tintIconAndLabel(fontExtrasTabIcon, fontExtrasTabLabel);

        } else if (v.getId() == ViewIds.patternBackgroundButton) {

            Intent intent = new Intent(EditorCustomThumbnailController.this, BackgroundsSelectionController.class);
            intent.putExtra("tabposition", 2);
            intent.putExtra("hex", "no");
            startActivityForResult(intent, 4);
        } else if (v.getId() == ViewIds.fontStylesTab) {

            // The property tabs (fontStyles, color, shadow, corner, effect, shapeTools) each show
            // exactly one of the six option layouts and hide the other five. A new tab must hide
            // all of them too.
            this.cornerLayout.setVisibility(View.GONE);
            this.colorLayout.setVisibility(View.GONE);
            this.effectLayout.setVisibility(View.GONE);
            this.layoutFontStyles.setVisibility(View.VISIBLE);
            this.shadowLayout.setVisibility(View.GONE);
            this.layoutShapeTools.setVisibility(View.GONE);
            onItemSelected(ViewIds.fontStylesTab);
        } else if (v.getId() == ViewIds.thumbnailBackgroundButton) {
            // thumbnailBackgroundButton and addBackgroundButton open the chooser with identical
            // extras.
            Intent intent = new Intent(EditorCustomThumbnailController.this, BackgroundsSelectionController.class);
            intent.putExtra("tabposition", 0);
            intent.putExtra("hex", "no");
            intent.putExtra("isThumbnail", true);
            intent.putExtra("isCardMaker", false);
            startActivityForResult(intent, 4);


        } else if (v.getId() == ViewIds.addBackgroundButton) {
            Intent intent = new Intent(EditorCustomThumbnailController.this, BackgroundsSelectionController.class);
            intent.putExtra("tabposition", 0);
            intent.putExtra("hex", "no");
            intent.putExtra("isThumbnail", true);
            intent.putExtra("isCardMaker", false);
            startActivityForResult(intent, 4);


        } else if (v.getId() == ViewIds.fontPanelTab) {

            this.layoutFontPanel.setVisibility(View.VISIBLE);
            this.fontListLayout.setVisibility(View.GONE);
            this.bottomContainer.setVisibility(View.GONE);
            this.fontExtrasPanel.setVisibility( View.GONE);

            resetTopIcons();

            tintIconAndLabel(fontPanelTabIcon, fontPanelTabLabel);

        } else if (v.getId() == ViewIds.colorTab) {

            this.cornerLayout.setVisibility(View.GONE);
            this.colorLayout.setVisibility(View.VISIBLE);
            this.effectLayout.setVisibility(View.GONE);
            this.layoutFontStyles.setVisibility(View.GONE);
            this.shadowLayout.setVisibility(View.GONE);
            this.layoutShapeTools.setVisibility(View.GONE);
            onItemSelected(ViewIds.colorTab);
            resetBottomIcons();


            tintIconAndLabel(colorTabIcon, colorTabLabel);

        } else if (v.getId() == ViewIds.bottomContainerTab) {

            this.layoutFontPanel.setVisibility(View.GONE);
            this.bottomContainer.setVisibility(View.VISIBLE);
            this.fontExtrasPanel.setVisibility( View.GONE);
            resetTopIcons();
            tintIconAndLabel(bottomContainerTabIcon, bottomContainerTabLabel);


        } else if (v.getId() == ViewIds.shadowTab) {
            this.cornerLayout.setVisibility( View.GONE);
            this.colorLayout.setVisibility( View.GONE);
            this.effectLayout.setVisibility( View.GONE);
            this.layoutFontStyles.setVisibility( View.GONE);
            this.shadowLayout.setVisibility(View.VISIBLE);
            this.layoutShapeTools.setVisibility(View.GONE);

            onItemSelected(ViewIds.shadowTab);
            resetBottomIcons();



            tintIconAndLabel(shadowTabIcon, shadowTabLabel);

        } else if (v.getId() == ViewIds.duplicateStickerButton) {

            // childCount is read once, so copies added inside the loop are never visited.
            // Otherwise the new copy, whose border is visible, would be duplicated again.
            childCount = canvasLayout.getChildCount();

            for (i = 0; i < childCount; i++) {
                View currentChild = canvasLayout.getChildAt(i);
                if (currentChild instanceof ResizableStickerView) {
                    ResizableStickerView existingSticker = (ResizableStickerView) currentChild;
                    if (existingSticker.getBorderVisbilty()) {
                        ResizableStickerView newStickerView = new ResizableStickerView(this);
                        newStickerView.setActionListener(this);
                        newStickerView.setStickerviewModel(existingSticker.getStickerviewModel());
                        // A fresh id keeps the copy from sharing the original's id.
                        newStickerView.setId(View.generateViewId());
                        // The copy gets the capture area's current size as its bounds.
                        newStickerView.setMainSize(this.captureLayout.getWidth(), this.captureLayout.getHeight());

                        canvasLayout.addView(newStickerView);
                        // Borders are cleared before the copy is selected. Only the copy stays
                        // selected, so no later child in this loop matches.
                        hideBorders();
                        newStickerView.setBorderVisibility(true);
                        // move the copy away from the original
                        newStickerView.moveRight(); newStickerView.moveDown();
                        newStickerView.moveRight(); newStickerView.moveDown();
                        newStickerView.moveRight(); newStickerView.moveDown();
                        newStickerView.moveRight(); newStickerView.moveDown();
                        newStickerView.moveRight(); newStickerView.moveDown();
                    }
                }
            }

        } else if (v.getId() == ViewIds.duplicateTextButton) { // duplicate

            childCount = this.canvasLayout.getChildCount();

            for (i = 0; i < childCount; i++) {
                View currentChild2 = canvasLayout.getChildAt(i);
                if (currentChild2 instanceof TextStickerView) {
                    TextStickerView singleView2 = (TextStickerView) currentChild2;
                    if (singleView2.getBorderVisibility()) {
                        // Unlike the sticker path, the text copy is added to the canvas before its
                        // data and id are set.
                        TextStickerView newTextViewObject = new TextStickerView(this, false);

                        this.canvasLayout.addView(newTextViewObject);

                        hideBorders();
                        newTextViewObject.setTextData(singleView2.getTextInfo(), false);
                        newTextViewObject.setId(View.generateViewId());
                        newTextViewObject.setTemplateViewListener(this);


                        newTextViewObject.setBorderVisibility(true);
                        // move the copy away from the original
                        newTextViewObject.moveRight(); newTextViewObject.moveDown();
                        newTextViewObject.moveRight(); newTextViewObject.moveDown();
                        newTextViewObject.moveRight(); newTextViewObject.moveDown();
                        newTextViewObject.moveRight(); newTextViewObject.moveDown();
                        newTextViewObject.moveRight(); newTextViewObject.moveDown();
                        newTextViewObject.moveRight(); newTextViewObject.moveDown();
                    }
                }
            }
            onItemSelected(ViewIds.duplicateTextButton);
        } else if (v.getId() == ViewIds.editTextButton) {


            // If openTextEditor throws, the trace is printed and the editor simply does not open.
            try {
                openTextEditor();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        else if (v.getId() == ViewIds.add_text_button) {
            openTextEditor2();
        }

        else if (v.getId() == ViewIds.cornerTab) {
            this.cornerLayout.setVisibility(View.VISIBLE);
            this.colorLayout.setVisibility(View.GONE);
            this.effectLayout.setVisibility(View.GONE);
            this.layoutFontStyles.setVisibility( View.GONE);
            this.shadowLayout.setVisibility( View.GONE);
            this.layoutShapeTools.setVisibility( View.GONE);
            onItemSelected(ViewIds.cornerTab);
            resetBottomIcons();


            tintIconAndLabel(cornerTabIcon, cornerTabLabel);

        } else if (v.getId() == ViewIds.effectTab) {
            this.cornerLayout.setVisibility( View.GONE);
            this.colorLayout.setVisibility( View.GONE);
            this.effectLayout.setVisibility( View.VISIBLE);
            this.layoutFontStyles.setVisibility( View.GONE);
            this.shadowLayout.setVisibility( View.GONE);
            this.layoutShapeTools.setVisibility( View.GONE);
            onItemSelected(ViewIds.effectTab);
            resetBottomIcons();


            tintIconAndLabel(effectTabIcon, effectTabLabel);

        } else if (v.getId() == ViewIds.shapeToolsTab) {

            this.cornerLayout.setVisibility( View.GONE);
            this.colorLayout.setVisibility( View.GONE);
            this.effectLayout.setVisibility( View.GONE);
            this.layoutFontStyles.setVisibility( View.GONE);
            this.shadowLayout.setVisibility( View.GONE);
            this.layoutShapeTools.setVisibility( View.VISIBLE);

            onItemSelected(ViewIds.shapeToolsTab);

        } else if (v.getId() == ViewIds.imageBackgroundButton) {
            Intent intent = new Intent(EditorCustomThumbnailController.this, BackgroundsSelectionController.class);
            intent.putExtra("tabposition", 1);
            intent.putExtra("hex", "no");
            startActivityForResult(intent, 4);


        } else if (v.getId() == ViewIds.removeWatermarkButton) {

            // hasPremium becomes true only when the reward ad was watched. Any other result sets
            // it false and shows the watermark icon again.
            RewardAdDialog.INSTANCE.show(this, new BooleanCallback2() {
                @Override
                public void onResult(Boolean isAdsWatched) {
                    if (isAdsWatched ) {
                        hasPremium = true;
                        watermarkIcon.setVisibility(View.GONE);
                        // watermarkOverlay may be null, so it is checked; watermarkIcon is used
                        // without a check.
                        if (watermarkOverlay != null) {
                            watermarkOverlay.setVisibility(View.GONE);
                        }
                        Toast.makeText(EditorCustomThumbnailController.this, "Watermark Removed!", Toast.LENGTH_SHORT).show();
                        RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorCustomThumbnailController.this, "DMT_WaterMark_Removed", "", "");
                    }
                    else {
                        hasPremium = false;
                        watermarkIcon.setVisibility(View.VISIBLE);
                    }
                }


            });
        }
        else if (v.getId() == ViewIds.closeColorOptionsButton) {

            this.colorOptionsPanel.setVisibility(View.GONE);
            this.guidelineView.setVisibility(View.GONE);
            hideTextPanel();

        } else if (v.getId() == ViewIds.alignCenterButton) {
            // Exactly one alignment icon gets the selected tint and the other two the unselected
            // tint. MULTIPLY darkens the icon's own colors. The code passed on is "C", "L" or "R".
            this.alignLeftIcon.setColorFilter(ContextCompat.getColor(this, ColorIds.unselectedTint), PorterDuff.Mode.MULTIPLY);
            this.alignCenterIcon.setColorFilter(ContextCompat.getColor(this, ColorIds.selectedTint), PorterDuff.Mode.MULTIPLY);
            this.alignRightIcon.setColorFilter(ContextCompat.getColor(this, ColorIds.unselectedTint), PorterDuff.Mode.MULTIPLY);
            alignSelectedStickers("C");

        } else if (v.getId() == ViewIds.alignLeftButton) {
            this.alignLeftIcon.setColorFilter(ContextCompat.getColor(this, ColorIds.selectedTint), PorterDuff.Mode.MULTIPLY);
            this.alignCenterIcon.setColorFilter(ContextCompat.getColor(this, ColorIds.unselectedTint), PorterDuff.Mode.MULTIPLY);
            this.alignRightIcon.setColorFilter(ContextCompat.getColor(this, ColorIds.unselectedTint), PorterDuff.Mode.MULTIPLY);
            alignSelectedStickers("L");

        } else if (v.getId() == ViewIds.alignRightButton) {
            this.alignLeftIcon.setColorFilter(ContextCompat.getColor(this, ColorIds.unselectedTint), PorterDuff.Mode.MULTIPLY);
            this.alignCenterIcon.setColorFilter(ContextCompat.getColor(this, ColorIds.unselectedTint), PorterDuff.Mode.MULTIPLY);
            this.alignRightIcon.setColorFilter(ContextCompat.getColor(this, ColorIds.selectedTint), PorterDuff.Mode.MULTIPLY);
            alignSelectedStickers("R");

        } else if (v.getId() == ViewIds.clearOverlayButton) {


            // An empty key clears the adapter's selection and matches selectedOverlay = "" below.
            this.stickerAdapter.selectItem("");
            if (this.layoutGuidePanel.getVisibility() == View.VISIBLE) {

                // INVISIBLE keeps the guide panel's space in the layout; GONE would not.
                this.layoutGuidePanel.setVisibility(View.INVISIBLE);
            }
            this.selectedOverlay = "";
            this.overlayAlphaSeekBar.setVisibility(View.GONE);
            this.maskFrameB.setVisibility(View.GONE);

        } else if (v.getId() == ViewIds.clearMaskButton) {

            // Opacity goes back to 255 only when a reset is pending, and only once per pending
            // flag.
            if (resetAlphaPending) {
                opacitySeekBar.setProgress(255);
                resetAlphaPending = false;
            }


            // Both mask frames go back to the default mask, and "shape_0" is recorded as the
            // current shape.
            selectedShape = "shape_0";
            maskImage = "";
            maskFrameA.setMask(DrawableRes.defaultMask);
            maskFrameB.setMask(DrawableRes.defaultMask);

            maskAdapter.selectItem("");
            clearMaskIcon.setVisibility( View.VISIBLE);


        } else if (v.getId() == ViewIds.lastCategoryButton) {
            // initViews(false) runs only after changes are flagged, and the flag is cleared, so
            // repeated presses skip the rebuild.
            if (hasChanges2) {
                initViews(false);
                hasChanges2 = false;


            }

            colorList.setVisibility(View.GONE);
            layoutGalleryPanel.setVisibility(View.GONE);
            stickerLayout2.setVisibility(View.GONE);
            editorLayout.setVisibility(View.VISIBLE);
            showBuiltInStickers();
            controlsLayout.setVisibility(View.VISIBLE);
            bottomPanel3.setVisibility(View.VISIBLE);
            resetPanels();
            hideBorders();
            openPanelIcon.setVisibility(View.GONE);
            cancelCard.setVisibility(View.GONE);
            if (fontLayout.getVisibility() == View.VISIBLE) {
                fontLayout.startAnimation(fadeInAnimation);
                fontLayout.setVisibility(View.GONE);
            }

            layoutEditorRoot.setVisibility(View.GONE);
            canvasConstraint.setVisibility(View.VISIBLE);

            layoutAlignPanel.setVisibility(View.GONE);
            colorOptionsPanel.setVisibility(View.GONE);
            pager.setCurrentItem(SLIDER_OFFSET, false);
 } else if (v.getId() == ViewIds.clearTextBgButton) {
            // Background alpha is set to 0 on both the seek bar and every selected text. The
            // return skips the rest of onClick.
            this.bgAlphaSeekBar.setProgress(0);
            this.textBgAdapter.setSelectedPosition(500);
            childCount = this.canvasLayout.getChildCount();
            for (int i3 = 0; i3 < childCount; i3++) {
                View currentChild3 = this.canvasLayout.getChildAt(i3);
                if (currentChild3 instanceof TextStickerView) {
                    TextStickerView singleView3 = (TextStickerView) currentChild3;
                    if (singleView3.getBorderVisibility()) {
                        singleView3.setBgAlpha(0);
                    }
                }
            }
            return;
        } else if (v.getId() == ViewIds.optionsButton) {
            // Closes the open panels and clears the selection before the options dialog opens.
            this.controlsLayout.setVisibility(View.VISIBLE);
            this.bottomPanel3.setVisibility(View.VISIBLE);
            resetPanels();
            hideBorders();

            this.colorOptionsPanel.setVisibility( View.GONE);
            this.stickerLayout2.setVisibility( View.GONE);

            if (this.fontLayout.getVisibility() == View.VISIBLE) {
                this.fontLayout.startAnimation(this.fadeInAnimation);


                this.fontLayout.setVisibility(View.GONE);
            }

            this.layoutAlignPanel.setVisibility( View.GONE);
            this.colorOptionsPanel.setVisibility( View.GONE);

            showOptionsDialog();
            return;
        } else if (v.getId() == ViewIds.flipStickerHorizontalButton) {
            childCount = this.canvasLayout.getChildCount();
            // Only stickers with a visible border, the selected ones, are flipped. Text items are
            // skipped.
            for (i = 0; i < childCount; i++) {
                view = this.canvasLayout.getChildAt(i);
                if (view instanceof ResizableStickerView) {
                    ResizableStickerView view6 = (ResizableStickerView) view;
                    if (view6.getBorderVisbilty()) {
                        view6.toggleFlip();
                    }
                }
            }

        } else if (v.getId() == ViewIds.flipStickerVerticalButton) {
            childCount = this.canvasLayout.getChildCount();
            for (i = 0; i < childCount; i++) {
                view = this.canvasLayout.getChildAt(i);
                if (view instanceof ResizableStickerView) {
                    ResizableStickerView view5 = (ResizableStickerView) view;
                    if (view5.getBorderVisbilty()) {
                        view5.toggleFlip();
                    }
                }
            }

        } else if (v.getId() == ViewIds.textStyleButton) {
            childCount = this.canvasLayout.getChildCount();
            // Style and size changes act on every text item with a visible border.
            for (i = 0; i < childCount; i++) {
                view = this.canvasLayout.getChildAt(i);
                if (view instanceof TextStickerView) {
                    TextStickerView view7 = (TextStickerView) view;
                    if (view7.getBorderVisibility()) {
                        view7.flip();
                    }
                }
            }

            onItemSelected(ViewIds.textStyleButton);

        } else if (v.getId() == ViewIds.increaseTextButton) {
            childCount = this.canvasLayout.getChildCount();

            for (i = 0; i < childCount; i++) {
                view = this.canvasLayout.getChildAt(i);
                if (view instanceof TextStickerView) {
                    TextStickerView view8 = (TextStickerView) view;
                    if (view8.getBorderVisibility()) {
                        // Size moves one unit per press. decreaseTextButton is the inverse with
                        // the same step.
                        view8.enlarge();
                    }
                }
            }
            onItemSelected(ViewIds.textStyleButton);
        } else {
            if (v.getId() == ViewIds.decreaseTextButton) {

                childCount = this.canvasLayout.getChildCount();
                for (i = 0; i < childCount; i++) {
                    view = this.canvasLayout.getChildAt(i);
                    if (view instanceof TextStickerView) {
                        TextStickerView textStickerView2 = (TextStickerView) view;
                        if (textStickerView2.getBorderVisibility()) {
                            textStickerView2.shrink();
                        }
                    }
                }
                onItemSelected(ViewIds.textStyleButton);
            }
        }
    }
    /**
     * Static, so it is shared across instances. It holds the Temp_Type extra when one is passed.
     */
    static String exportPath = "";
    MaterialCardView stickerCard;
    MaterialCardView textCard;
    MaterialCardView shapeCard;
    LinearLayout textOptionsLayout;
    MaterialCardView backgroundCard;
    HashMap fontCache;
    ImageView initViews;
    MaterialCardView doneCard;
    LinearLayout sizeLayout;
    EditorState editorState;
    String[] labelNames;
    String[] fontNames;
    ArrayList pendingViews;
    boolean customTemplate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.editorCustomThumbnail);
        // The shared HUD the export and sticker tasks show; no part of the editor built it.
        initProgressHud();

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
                EditorCustomThumbnailController.this.checkPurchaseStatus();
                EditorCustomThumbnailController editorcustomthumbnailcontroller2 = EditorCustomThumbnailController.this;
                editorcustomthumbnailcontroller2.getOnBackPressedDispatcher().addCallback(editorcustomthumbnailcontroller2, EditorCustomThumbnailController.getBackPressedCallback(editorcustomthumbnailcontroller2));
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
                EditorCustomThumbnailController.setCanvasFrame(editorcustomthumbnailcontroller9, (FrameLayout) editorcustomthumbnailcontroller9.findViewById(ViewIds.captureFrame));
                EditorCustomThumbnailController editorcustomthumbnailcontroller10 = EditorCustomThumbnailController.this;
                editorcustomthumbnailcontroller10.rootLayout = (ConstraintLayout) editorcustomthumbnailcontroller10.findViewById(ViewIds.rootLayout);
                // The export overlay that bindViews shows and the back arrow hides.
                editorcustomthumbnailcontroller10.rootLayout2 = editorcustomthumbnailcontroller10.rootLayout;
                EditorCustomThumbnailController editorcustomthumbnailcontroller11 = EditorCustomThumbnailController.this;
                editorcustomthumbnailcontroller11.showBannerAd(editorcustomthumbnailcontroller11.stickerContainer, Boolean.FALSE, null);
                // Non-premium users get the upgrade prompt. Setup continues either way.
                if (!((AppBaseClass) EditorCustomThumbnailController.this.getApplication()).getAdManager().getPrefs().isProUser()) {
                    EditorCustomThumbnailController.this.startBlinkAnimation();
                }
                DisplayMetrics displayMetrics2 = new DisplayMetrics();
                EditorCustomThumbnailController.this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics2);
                EditorCustomThumbnailController.this.initViews();
                EditorCustomThumbnailController.this.findViewById(ViewIds.disabledButton).setEnabled(false);
                EditorCustomThumbnailController editorcustomthumbnailcontroller12 = EditorCustomThumbnailController.this;
                editorcustomthumbnailcontroller12.captureLayout = (RelativeLayout) editorcustomthumbnailcontroller12.findViewById(ViewIds.captureLayout);
                // Canvas size comes from the display metrics in pixels and must be set before
                // applyScreenSize reads it.
                EditorCustomThumbnailController.this.canvasWidth = displayMetrics2.widthPixels;
                EditorCustomThumbnailController.this.canvasHeight = displayMetrics2.heightPixels;
                // The capture layout takes no space until shown.
                EditorCustomThumbnailController.this.captureLayout.setVisibility(View.GONE);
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
                        editorcustomthumbnailcontroller17.onItemSelected(editorcustomthumbnailcontroller17.getIntent().getExtras().getString("Sticker_Type"), EditorCustomThumbnailController.this.colorType, "");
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
                                editorcustomthumbnailcontroller22.onItemSelected(editorcustomthumbnailcontroller22.getIntent().getExtras().getString("Sticker_Type"), EditorCustomThumbnailController.this.colorType, "");
                            }
                        }, 4000L);
                    }
                    Bundle extras2 = EditorCustomThumbnailController.this.getIntent().getExtras();
                    // loadProfile runs only when the extras exist and hold a "profile" key.
                    if (extras2 != null && extras2.containsKey("profile")) {
                        EditorCustomThumbnailController.this.loadFromIntent();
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
                EditorCustomThumbnailController.getHighlightColorPicker(EditorCustomThumbnailController.this).setColors(iArr);
                // Fill and stroke start from the stored fillColor and stickerColor. Shadow starts
                // at entry 0 ("#ffffff") and text at entry 5 ("#000000").
                EditorCustomThumbnailController.getFillColorPicker(EditorCustomThumbnailController.this).setSelectedColor(EditorCustomThumbnailController.this.fillColor);
                EditorCustomThumbnailController.getStrokeColorPicker(EditorCustomThumbnailController.this).setSelectedColor(EditorCustomThumbnailController.this.stickerColor);
                EditorCustomThumbnailController.getShadowColorPicker(EditorCustomThumbnailController.this).setSelectedColor(iArr[0]);
                EditorCustomThumbnailController.getHighlightColorPicker(EditorCustomThumbnailController.this).setSelectedColor(iArr[5]);
                int color = EditorCustomThumbnailController.getFillColorPicker(EditorCustomThumbnailController.this).getColor();
                int color2 = EditorCustomThumbnailController.getStrokeColorPicker(EditorCustomThumbnailController.this).getColor();
                int color3 = EditorCustomThumbnailController.getShadowColorPicker(EditorCustomThumbnailController.this).getColor();
                int color4 = EditorCustomThumbnailController.getHighlightColorPicker(EditorCustomThumbnailController.this).getColor();
                // Fill and stroke both go through applyColor, so the stroke color is applied last.
                EditorCustomThumbnailController.this.applyBackgroundColor(color);
                EditorCustomThumbnailController.this.applyBackgroundColor(color2);
                EditorCustomThumbnailController.this.applyTextShadowColor(color3);
                EditorCustomThumbnailController.this.applyTextColor(color4);
                EditorCustomThumbnailController.this.initViews = (ImageView) EditorCustomThumbnailController.this.findViewById(ViewIds.clearColorButton);
                EditorCustomThumbnailController.this.initViews.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // -1 is 0xFFFFFFFF as an ARGB int, which is opaque white.
                        EditorCustomThumbnailController.this.applyBackgroundColor(-1);
                    }
                });
                OnColorChangedListener fillListener = new OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int colorInt) {
                        EditorCustomThumbnailController.this.applyBackgroundColor(colorInt);
                    }
                };
                OnColorChangedListener shadowListener = new OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int colorInt) {
                        EditorCustomThumbnailController.this.applyTextShadowColor(colorInt);
                    }
                };
                OnColorChangedListener textListener = new OnColorChangedListener() {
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
                EditorCustomThumbnailController.getHighlightColorPicker(EditorCustomThumbnailController.this).setOnColorChangedListener(textListener);
                EditorCustomThumbnailController editorcustomthumbnailcontroller22 = EditorCustomThumbnailController.this;
                editorcustomthumbnailcontroller22.alignIcon = (ImageView) editorcustomthumbnailcontroller22.findViewById(ViewIds.alignIcon);
                EditorCustomThumbnailController.this.alignIcon.setOnClickListener(EditorCustomThumbnailController.this);
                EditorCustomThumbnailController editorcustomthumbnailcontroller23 = EditorCustomThumbnailController.this;
                editorcustomthumbnailcontroller23.optionScroll = (NestedScrollView) editorcustomthumbnailcontroller23.findViewById(ViewIds.optionScroll);
                ((ImageButton) EditorCustomThumbnailController.this.findViewById(ViewIds.moveLeft)).setOnTouchListener(new RepeatTouchListener(200, 100, EditorCustomThumbnailController.this.guidelineView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditorCustomThumbnailController.this.moveSticker("decX");
                    }
                }));
                ((ImageButton) EditorCustomThumbnailController.this.findViewById(ViewIds.moveRight)).setOnTouchListener(new RepeatTouchListener(200, 100, EditorCustomThumbnailController.this.guidelineView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditorCustomThumbnailController.this.moveSticker("incrX");
                    }
                }));
                ((ImageButton) EditorCustomThumbnailController.this.findViewById(ViewIds.moveUp)).setOnTouchListener(new RepeatTouchListener(200, 100, EditorCustomThumbnailController.this.guidelineView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditorCustomThumbnailController.this.moveSticker("decY");
                    }
                }));
                ((ImageButton) EditorCustomThumbnailController.this.findViewById(ViewIds.moveDown)).setOnTouchListener(new RepeatTouchListener(200, 100, EditorCustomThumbnailController.this.guidelineView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditorCustomThumbnailController.this.moveSticker("incrY");
                    }
                }));
                ((ImageButton) EditorCustomThumbnailController.this.findViewById(ViewIds.moveLeft2)).setOnTouchListener(new RepeatTouchListener(200, 100, EditorCustomThumbnailController.this.guidelineView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditorCustomThumbnailController.this.moveSticker("decX");
                    }
                }));
                ((ImageButton) EditorCustomThumbnailController.this.findViewById(ViewIds.moveRight2)).setOnTouchListener(new RepeatTouchListener(200, 100, EditorCustomThumbnailController.this.guidelineView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditorCustomThumbnailController.this.moveSticker("incrX");
                    }
                }));
                ((ImageButton) EditorCustomThumbnailController.this.findViewById(ViewIds.moveUp2)).setOnTouchListener(new RepeatTouchListener(200, 100, EditorCustomThumbnailController.this.guidelineView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditorCustomThumbnailController.this.moveSticker("decY");
                    }
                }));
                ((ImageButton) EditorCustomThumbnailController.this.findViewById(ViewIds.moveDown2)).setOnTouchListener(new RepeatTouchListener(200, 100, EditorCustomThumbnailController.this.guidelineView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditorCustomThumbnailController.this.moveSticker("incrY");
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
            cachedBitmap = null;
            sharedBitmap = null;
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
            if (sharedBitmap != null) {
                sharedBitmap.recycle();
                sharedBitmap = null;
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
        AssetLists.release();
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
    ImageView topIcon2;
    ImageView topIcon3;
    ImageView backgroundImage2;
    TextView bottomLabel1;
    TextView bottomLabel2;
    TextView bottomLabel3;
    TextView bottomLabel4;
    TextView bottomLabel5;
    ImageView bottomIcon1;
    private LineColorPicker backgroundColorPicker;
    ImageView bottomIcon2;
    ImageView bottomIcon3;
    ImageView bottomIcon4;
    ImageView radiusIcon;
    ImageView bottomIcon5;
    TextView topLabel1;
    HorizontalScrollView horizontalScroll;
    TextView topLabel2;
    TextView topLabel3;
    RelativeLayout myBackgroundLayout;
    ImageView topIcon1;


    /**
     * Routes each bar by view id. Several branches skip progress 0 entirely, so dragging those
     * bars to the far left leaves the sticker unchanged.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == ViewIds.textSizeSeekBar) {
            if (progress != 0) {

                for (int i = 0; i < canvasLayout.getChildCount(); i++) {

                    View v = canvasLayout.getChildAt(i);

                    if (v instanceof TextStickerView) {

                        TextStickerView textV = ((TextStickerView) v);
                    }
                }
            }


        } else if (seekBar.getId() == ViewIds.stickerScaleSeekBar) {
            float scaleSize = progress;
            if (scaleSize != 0) {

                for (int i = 0; i < canvasLayout.getChildCount(); i++) {

                    View v = canvasLayout.getChildAt(i);
                    if (v instanceof ResizableStickerView) {
                        ResizableStickerView stickerView = ((ResizableStickerView) v);
                        if (stickerView.getBorderVisbilty())
                            stickerView.setScaleViewProg(progress);
                    }
                }
            }

        } else if (seekBar.getId() == ViewIds.stickerAlphaSeekBar) {
            for (int i = 0; i < canvasLayout.getChildCount(); i++) {

                View v = canvasLayout.getChildAt(i);
                if (v instanceof ResizableStickerView) {
                    ResizableStickerView stickerView = ((ResizableStickerView) v);
                    if (stickerView.getBorderVisbilty())
                        stickerView.setAlphaProg(progress);
                }
            }
        } else if (seekBar.getId() == ViewIds.stickerHueSeekBar) {
            for (int i = 0; i < canvasLayout.getChildCount(); i++) {

                View v = canvasLayout.getChildAt(i);
                if (v instanceof ResizableStickerView) {
                    ResizableStickerView stickerView = ((ResizableStickerView) v);
                    if (stickerView.getBorderVisbilty())
                        stickerView.setHueProg(progress);
                }
            }
        } else if (seekBar.getId() == ViewIds.backgroundAlphaSeekBar) {
            // The bar value goes straight to setImageAlpha, which expects 0 to 255.
            backgroundImageAlpha = progress;
            backgroundImage.setImageAlpha(backgroundImageAlpha);

        } else if (seekBar.getId() == ViewIds.textureSeekBar) {
            // The texture value is kept in backgroundColor, and the texture is rebuilt from
            // backgroundPath on every change.
            backgroundColor = progress;
            applyTexture(backgroundPath);
        } else if (seekBar.getId() == ViewIds.rotateXSeekBar) {
            if (progress != 0) {
                for (int i = 0; i < canvasLayout.getChildCount(); i++) {

                    View v = canvasLayout.getChildAt(i);
                    if (v instanceof ResizableStickerView) {
                        ResizableStickerView stickerViewV2 = ((ResizableStickerView) v);
                        if (stickerViewV2.getBorderVisbilty()) {
                            // snap to the neutral angle near the middle of the bar
                            if (progress >= 42 && progress <= 48) {
                                // Forcing the bar to 45 makes the stored X rotation exactly
                                // neutral. The last three arguments pass raw bar positions, so
                                // this must happen before they are read.
                                saturationSeekBar.setProgress(45);
                                stickerViewV2.setRotations(0, 45 - heightSeekBar.getProgress(), 180 - radiusSeekBar.getProgress(), saturationSeekBar.getProgress(), heightSeekBar.getProgress(), radiusSeekBar.getProgress());
                            } else {
                                // Bar positions map to angles by offset from neutral. For example,
                                // X progress 30 gives 45 - 30 = 15, and Z progress 200 gives 180 -
                                // 200 = -20. Y and Z are always rebuilt from their own bars so one
                                // rotation does not reset the others.
                                stickerViewV2.setRotations(45 - progress, 45 - heightSeekBar.getProgress(), 180 - radiusSeekBar.getProgress(), saturationSeekBar.getProgress(), heightSeekBar.getProgress(), radiusSeekBar.getProgress());
                            }
                        }
                    }
                }

            }
        } else if (seekBar.getId() == ViewIds.textRotateXSeekBar) {
            if (progress != 0) {
                for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                    canvasLayout.getChildAt(i);
                }
            }


        } else if (seekBar.getId() == ViewIds.rotateYSeekBar) {
            if (progress != 0) {
                for (int i = 0; i < canvasLayout.getChildCount(); i++) {

                    View v = canvasLayout.getChildAt(i);
                    if (v instanceof ResizableStickerView) {
                        ResizableStickerView stickerViewV2 = ((ResizableStickerView) v);
                        if (stickerViewV2.getBorderVisbilty()) {
                            // Same snap window as X: progress 42 to 48 becomes 45, which is an
                            // angle of 0.
                            if (progress >= 42 && progress <= 48) {
                                heightSeekBar.setProgress(45);
                                stickerViewV2.setRotations(45 - saturationSeekBar.getProgress(), 0, 180 - radiusSeekBar.getProgress(), saturationSeekBar.getProgress(), heightSeekBar.getProgress(), radiusSeekBar.getProgress());
                            } else {
                                stickerViewV2.setRotations(45 - saturationSeekBar.getProgress(), 45 - progress, 180 - radiusSeekBar.getProgress(), saturationSeekBar.getProgress(), heightSeekBar.getProgress(), radiusSeekBar.getProgress());
                            }
                        }
                    }
                }

            }
        } else if (seekBar.getId() == ViewIds.textRotateYSeekBar) {
            if (progress != 0) {

                for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                    canvasLayout.getChildAt(i);
                }

            }
        } else if (seekBar.getId() == ViewIds.rotateZSeekBar) {
            if (progress != 0) {

                for (int i = 0; i < canvasLayout.getChildCount(); i++) {

                    View v = canvasLayout.getChildAt(i);
                    if (v instanceof ResizableStickerView) {
                        ResizableStickerView stickerViewV2 = ((ResizableStickerView) v);
                        if (stickerViewV2.getBorderVisbilty()) {
                            // The Z bar centres on 180, so its snap window is wider, from 175 to
                            // 185.
                            if (progress >= 175 && progress <= 185) {
                                radiusSeekBar.setProgress(180);
                                stickerViewV2.setRotations(45 - saturationSeekBar.getProgress(), 45 - heightSeekBar.getProgress(), 0, saturationSeekBar.getProgress(), heightSeekBar.getProgress(), radiusSeekBar.getProgress());
                            } else {
                                stickerViewV2.setRotations(45 - saturationSeekBar.getProgress(), 45 - heightSeekBar.getProgress(), 180 - progress, saturationSeekBar.getProgress(), heightSeekBar.getProgress(), radiusSeekBar.getProgress());
                            }
                        }
                    }

                }

            }

        } else if (seekBar.getId() == ViewIds.textRotateZSeekBar) {
            if (progress != 0) {

                for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                    canvasLayout.getChildAt(i);
                }

            }

        } else if (seekBar.getId() == ViewIds.textAlphaSeekBar) {
            fontPreviewSize = progress;
            for (int i = 0; i < canvasLayout.getChildCount(); i++) {

                View v = canvasLayout.getChildAt(i);
                if (v instanceof TextStickerView) {
                    TextStickerView textStickerView = ((TextStickerView) v);
                    if (textStickerView.getBorderVisibility()) {
                        textStickerView.setTextAlpha(progress);
                    }
                }

            }

        } else if (seekBar.getId() == ViewIds.textBgAlphaSeekBar) {
            for (int i = 0; i < canvasLayout.getChildCount(); i++) {

                View v = canvasLayout.getChildAt(i);
                if (v instanceof TextStickerView) {
                    TextStickerView textStickerView = ((TextStickerView) v);
                    if (textStickerView.getBorderVisibility()) {
                        // A text background with no color and drawable "0" would stay invisible at
                        // any alpha, so black is set on both the view and its text info first.
                        // bgColor is kept so new text starts with it.
                        if (textStickerView.getBgColor() == 0 && textStickerView.getBgDrawable().equals("0")) {
                            textStickerView.setBgColor(Color.parseColor("#000000"));
                            textStickerView.getTextInfo().setBgColor(Color.parseColor("#000000"));
                            bgColor = Color.parseColor("#000000");
                        }
                        textStickerView.setBgAlpha(progress);
                        // Remembered so openTextEditor passes the same background alpha to the
                        // next text.
                        bgAlpha = progress;
                    }
                }

            }

        } else if (seekBar.getId() == ViewIds.textShadowSeekBar) {
            for (int i = 0; i < canvasLayout.getChildCount(); i++) {

                View v = canvasLayout.getChildAt(i);
                if (v instanceof TextStickerView) {
                    TextStickerView textStickerView = ((TextStickerView) v);
                    if (textStickerView.getBorderVisibility()) {
                        textStickerView.setTextShadowProg(progress);
                        shadowProgress = progress;

                    }
                }

            }

        } else if (seekBar.getId() == ViewIds.overlayAlphaSeekBar) {
            // The overlay view is looked up on first use only.
            if (backgroundIcon == null) {
                backgroundIcon = findViewById(ViewIds.background_icon);
            }
            // Converts 0 to 255 into the 0 to 1 range of View.setAlpha. For example, 128 gives
            // about 0.5.
            backgroundIcon.setAlpha(progress / 255.0f);

        }

    }

    //region Permission Callback
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The arrays are empty when the request is interrupted. Only the first permission is
        // checked, and it is checked by querying its current state rather than reading
        // grantResults.
        if (permissions.length > 0 && grantResults.length > 0) {
            if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {

                // These request codes must match the ones passed in openCamera (0) and openGallery
                // (1).
                if (requestCode == 0) {
                    openCamera();
                } else if (requestCode == 1) {
                    openGallery();
                } else if (requestCode == 2) {

                    cardOne2.performClick();
                }

            } else {

                Toast.makeText(this, "Please Grant Permission From Apps Settings!", Toast.LENGTH_SHORT).show();

                // A refused permission goes straight to the exit dialog rather than leaving the
                // user on the screen.
                showExitDialog();

            }
        } else {
            Toast.makeText(this, "Permission request was canceled or denied.", Toast.LENGTH_SHORT).show();
        }
    }
    //endregion

    //region Sticker/TextSticker Events
    @Override
    public void onRotateDown(View view) {
        // Rotate and scale gestures start with "viewboder", while a plain touch starts with
        // "hideboder". Each move hides the edit panels and each release shows the selection panel
        // again.
        applyViewSettings(view, "viewboder");
    }

    @Override
    public void onRotateMove(View view) {
        hideEditPanels(view);
    }

    @Override
    public void onRotateUp(View view) {
        showSelectionPanel(view);
    }

    @Override
    public void onScaleDown(View view) {
        applyViewSettings(view, "viewboder");
    }

    @Override
    public void onScaleMove(View view) {
        hideEditPanels(view);
    }

    @Override
    public void onScaleUp(View view) {
        showSelectionPanel(view);
    }

    @Override
    public void onTouchDown(View view) {
        applyViewSettings(view, "hideboder");

    }

    @Override
    public void onTouchMove(View view) {
        hideEditPanels(view);

    }

    @Override
    public void onTouchUp(View view) {
        showSelectionPanel(view);
    }
    //endregion

    public void checkLogoEditorConfig() {
        // Loads the remote screen config. A failure is ignored, and a null result counts as false.
        EditorCustomThumbnailController manager = this;
        ((AppBaseClass) manager.getApplication()).getAdManager().getAds().loadInterstitial(manager, "LogoEditorScreen",
                new AdLoadCallback() {
                    @Override
                    public void onClicked(boolean adError) {
                    }

                    @Override
                    public void onLoaded(Boolean result) {
                        EditorCustomThumbnailController.setAdsEnabled(EditorCustomThumbnailController.this, result != null && result);
                    }
                });
    }

    /**
     * Clears the highlight tint on the top tabs so the one selected next can be tinted alone.
     */
    void resetTopIcons() {
        glowIcon2.clearColorFilter();
        textSizeLabel.setTextColor(ContextCompat.getColor(this, ColorIds.iconDefault));

        alignIconLeft2.clearColorFilter();
        fontTitle.setTextColor(ContextCompat.getColor(this, ColorIds.iconDefault));

        alignIconCenter2.clearColorFilter();
        backgroundLabel.setTextColor(ContextCompat.getColor(this, ColorIds.iconDefault));
    }

    /**
     * Clears the highlight tint on all five bottom tabs.
     */
    void resetBottomIcons() {
        radiusLabel.clearColorFilter();
        strokeLabel.setTextColor(ContextCompat.getColor(this, ColorIds.iconDefault));

        ivSpacingIcon2.clearColorFilter();
        shadowLabel.setTextColor(ContextCompat.getColor(this, ColorIds.iconDefault));

        ivRotateIcon2.clearColorFilter();
        hintText.setTextColor(ContextCompat.getColor(this, ColorIds.iconDefault));

        bottomIcon4.clearColorFilter();
        glowLabel.setTextColor(ContextCompat.getColor(this, ColorIds.iconDefault));

        flipVerticalIcon2.clearColorFilter();
        blurText.setTextColor(ContextCompat.getColor(this, ColorIds.iconDefault));
    }

    /**
     * An alpha of 0 would hide the new color, so the bar is raised to 127 first and its value is
     * then applied. bgDrawable "0" records that a plain color, not a drawable, is in use.
     */
    public void applyBackgroundColor(int color) {
        for (int i = 0; i < canvasLayout.getChildCount(); i++) {

            View v = canvasLayout.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView textStickerView = ((TextStickerView) v);
                if (textStickerView.getBorderVisibility()) {
                    int x = bgAlphaSeekBar.getProgress();
                    if(x==0){
                        bgAlphaSeekBar.setProgress(127);
                    }
                    textStickerView.setBgAlpha(bgAlphaSeekBar.getProgress());
                    textStickerView.setBgColor(color);
                    bgColor = color;
                    bgDrawable = "0";
                }
            }
        }
    }

    /**
     * Applies to the selected text sticker and the selected image sticker alike. Each type has its
     * own picker, which is kept in step.
     */
    public void applyTextColor(int color) {
        for (int i = 0; i < canvasLayout.getChildCount(); i++) {

            View v = canvasLayout.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView textStickerView = ((TextStickerView) v);
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.setTextColor(color);
                    textColor = color;
                    fillColor = color;
                    fillColorPicker.setSelectedColor(color);
                }
            }
            if (v instanceof ResizableStickerView) {
                ResizableStickerView resizableStickerView = ((ResizableStickerView) v);
                if (resizableStickerView.getBorderVisbilty()) {
                    resizableStickerView.setColor(color);
                    stickerColor = color;
                    fillColorPicker2.setSelectedColor(color);
                }
            }
        }
    }

    // Moves the option panel so that the selected sticker stays visible above it.
    public void stickerScrollView(View viewName) {
        int[] location = new int[2];
        if (viewName != null) {
            viewName.getLocationOnScreen(new int[2]);
            float w = viewName.getWidth();
            float h = viewName.getHeight();
            float angle;

            boolean isSticker = viewName instanceof ResizableStickerView;
            if (isSticker) {
                angle = ((ResizableStickerView) viewName).getRotation();
            } else {
                angle = ((TextStickerView) viewName).getRotation();
            }

            optionScroll.getLocationOnScreen(new int[2]);
            gradientStartX = location[1];

            float left = viewName.getX();
            float top = viewName.getY();
            top = top + gradientStartX;
            scaleFactor = gradientStartX - BitmapUtils.dpToPx(this, 50);
            Matrix matrix = new Matrix();
            // Rotating the rect about the sticker's centre gives its on-screen bounding box. For
            // example, a 100 by 40 box turned 90 degrees maps to 40 by 100.
            RectF rect = new RectF(left, top, left + w, top + h);
            matrix.postRotate(angle, w / 2 + left, h / 2 + top);
            matrix.mapRect(rect);

            // mapRect returns a sorted rect, so this is the lowest edge of the rotated sticker.
            float finalBottom = Math.max(rect.top, rect.bottom);
            float y = (float) optionScroll.getScrollY();
            if (y > 0) {
                finalBottom -= y;
            }
            int models[] = new int[2];
            if (isSticker) {
                controlsLayout.getLocationOnScreen(models);

            } else {
                bottomPanel3.getLocationOnScreen(models);

            }
            float heightModel = (float) models[1];
            // The sticker's edge is capped at the bottom of the scroll view, so the overlap never
            // exceeds what the panel can give up.
            if (gradientStartX + optionScroll.getHeight() < finalBottom) {
                finalBottom = gradientStartX + optionScroll.getHeight();
            }

            // Nothing moves unless the sticker's lowest edge reaches below the top of the active
            // control panel.
            if (finalBottom > heightModel) {

                currentTab = (int) (finalBottom - heightModel);
                currentTabIndex = currentTab;
                // A small overlap shifts the panel up by that amount. A larger one instead shrinks
                // the panel's height by the part beyond scaleFactor.
                if (currentTab < scaleFactor) {

                    optionScroll.setY(gradientStartX - BitmapUtils.dpToPx(this, 50) - currentTab);
                } else {

                    int scrollPositionY = optionScroll.getScrollY();
                    optionScroll.setLayoutParams(new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT));

                    optionScroll.postInvalidate();
                    optionScroll.requestLayout();

                    int negativeNumForScroll = (int) (finalBottom - scaleFactor - heightModel);
                    currentTab = scrollPositionY + negativeNumForScroll;
                    int sizeToSet = optionScroll.getHeight() - negativeNumForScroll;

                    optionScroll.getLayoutParams().height = sizeToSet;
                    optionScroll.postInvalidate();
                    optionScroll.requestLayout();
                }

                // Posted so the click runs after the layout request above has been processed.
                optionScroll.post(new Runnable() {
                    @Override
                    public void run() {
                        alignIcon.performClick();
                    }
                });
            }
        }


    }


    /**
     * Accepts "incrX", "decX", "incrY" and "decY"; any other string moves nothing. The guide check
     * below still runs for every child.
     */
    public void moveSticker(String addOrSubtract) {
        for (int i = 0; i < canvasLayout.getChildCount(); i++) {
            View v = canvasLayout.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView textStickerView = ((TextStickerView) v);
                if (textStickerView.getBorderVisibility()) {
                    if (addOrSubtract.equals("incrX")) {
                        textStickerView.moveRight();
                    }

                    if (addOrSubtract.equals("decX")) {
                        textStickerView.moveLeft();
                    }

                    if (addOrSubtract.equals("incrY")) {
                        textStickerView.moveDown();
                    }

                    if (addOrSubtract.equals("decY")) {
                        textStickerView.moveUp();
                    }
                }
            }
            if (v instanceof ResizableStickerView) {
                ResizableStickerView stickerView = ((ResizableStickerView) v);
                if (stickerView.getBorderVisbilty()) {
                    if (addOrSubtract.equals("incrX")) {
                        stickerView.moveRight();
                    }

                    if (addOrSubtract.equals("decX")) {
                        stickerView.moveLeft();
                    }

                    if (addOrSubtract.equals("incrY")) {
                        stickerView.moveDown();
                    }

                    if (addOrSubtract.equals("decY")) {
                        stickerView.moveUp();
                    }

                }

            }

            float imgHeight = captureLayout.getHeight();

            // Get the midpoint of the sticker
            int restrictXWidth = (int) (v.getX() + v.getWidth() / 2);
            int restrictYHeight = (int) (v.getY() + v.getHeight() / 2);
            float imgWidth = captureLayout.getWidth();
            boolean showHorizontalLine = false, showVerticalLine = false;

            // Check if the sticker position is near the midpoint
            if (restrictXWidth > imgWidth / 2.0 - 1 && restrictXWidth < imgWidth / 2.0 + 1) {
                showVerticalLine = true;
            }

            if (restrictYHeight > imgHeight / 2.0 - 1 && restrictYHeight < imgHeight / 2.0 + 1) {
                showHorizontalLine = true;
            }

            // Both guides can be red at once when the sticker is centred on both axes.
            if (showVerticalLine && showHorizontalLine) {
                guidelineView.setRedGuides(true, true);

            } else if (showVerticalLine) {
                guidelineView.setRedGuides(true, false);

            } else if (showHorizontalLine) {
                guidelineView.setRedGuides(false, true);
            } else {
                guidelineView.setRedGuides(false, false);
            }

        }

    }

    public void addDefaultElement() {

        // Puts the rotation bars at their neutral points (45, 45, 180) so the new element starts
        // flat.
        saturationSeekBar.setProgress(45);
        heightSeekBar.setProgress(45);
        radiusSeekBar.setProgress(180);
        contrastSeekBar.setProgress(10);

        try {
            colorType = "colored";
            layoutFontPanel.setVisibility(View.GONE);
            colorOptionsPanel.setVisibility(View.GONE);
            layoutAlignPanel.setVisibility(View.GONE);
            ImageConverter fileOpener = new ImageConverter();
            // The progress indicator is dismissed in both callbacks. The image is taken from the
            // static field of CropScreenController.
            progressHud.show();
            fileOpener.convert(CropScreenController.croppedBitmap, new ImageConverter.Callback() {
                @Override
                public void onFailure(String errorMessage) {

                    Toast.makeText(EditorCustomThumbnailController.this, "failed to add element", Toast.LENGTH_SHORT).show();
                    EditorCustomThumbnailController.progressHud.dismiss();

                }

                @Override
                public void onSuccess(String base64ImageData) {
                    // The image reaches the canvas as base64 text, tagged "0".
                    addSticker("0", base64ImageData);

                    EditorCustomThumbnailController.progressHud.dismiss();
                }


            });
        } catch (Error | Exception ignore) {
        }
    }

    public void applyTextShadowColor(int color) {
        for (int i = 0; i < canvasLayout.getChildCount(); i++) {

            View v = canvasLayout.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView textView = ((TextStickerView) v);
                if (textView.getBorderVisibility()) {
                    if (glowSeekBar.getProgress() == 0) {
                        // A shadow color at glow 0 would not show, so the glow is raised to 5.
                        glowSeekBar.setProgress(5);
                    }
                    textView.setTextShadowColor(color);
                    shadowColor = color;
                }
            }
        }
    }

    //region Open Camera/Gallery
    public void openCamera() {
        PermissionHelper permissionHelper = fontManager;
        // Request code 0 brings the user back here through onRequestPermissionsResult.
        permissionHelper.requestPermissions(permissionHelper.getCameraPermissions(), 0, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Ads are switched off before leaving for the camera app, including the ad shown
                // on resume.
                AdManager.AdFlags flags = AdManager.AdFlags;
                flags.setCanShowInter(false);
                flags.setCanShowAppOpen(false);
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    // The same file name is reused, so each capture overwrites the previous one.
                    cameraImageFile = new File(EditorCustomThumbnailController.this.getFilesDir(), "temp.jpg");
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(EditorCustomThumbnailController.this, "Unable to perform this action please contact developers to resolve this issue", Toast.LENGTH_SHORT).show();
                }

                // The authority must match the provider declared for this package as packageName +
                // ".provider", or getUriForFile throws.
                Uri photoUri = FileProvider.getUriForFile(
                        EditorCustomThumbnailController.this, getPackageName() + ".provider",
                        cameraImageFile);
                // "output" is the key the capture intent reads for where to write the full-size
                // photo.
                cameraIntent.putExtra("output", photoUri);

                ActivityResultLauncher launcher = EditorCustomThumbnailController.getPickerLauncher(EditorCustomThumbnailController.this);

                launcher.launch(cameraIntent);
                return null;
            }
        });
    }

    public void openGallery() {
        try {
            PermissionHelper permissionHelper = fontManager;
            // Request code 1 brings the user back here through onRequestPermissionsResult.
            permissionHelper.requestPermissions(permissionHelper.getStoragePermissions(), 1, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // Ads are switched off before opening the picker, as for the camera.
                    AdManager.AdFlags flags = AdManager.AdFlags;
                    flags.setCanShowInter(false);
                    flags.setCanShowAppOpen(false);
                    PickVisualMediaRequest b = new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();

                    imagePickerLauncher.launch(b);
                    return null;
                }
            });


        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "No Activity Found", Toast.LENGTH_SHORT).show();
        }
    }

    ImageView closeImage;
    ImageView doneImage;
    LinearLayout toolsLayout;
    SegmentedButtonGroup segmentedGroup;
    int selectedIndex;
    ImageView shapeIcon;
    ImageView stickerIcon;
    ImageView textIcon;
    LinearLayout textPanel;
    LinearLayout shapePanel;
    LinearLayout effectPanel;
    RelativeLayout topBar;
    Boolean bgType;
    int loadedCount;
    String exportName;

    /**
     * Hides the selection border of every text and image sticker on the canvas. Other child views
     * are left untouched, and nothing happens if the canvas is not yet bound.
     */
    public void hideBorders() {
        if (canvasLayout != null) {
            int childCount = canvasLayout.getChildCount();
            for (int index = 0; index < childCount; index++) {
                View child = canvasLayout.getChildAt(index);
                if (child instanceof TextStickerView) {
                    ((TextStickerView) child).setBorderVisibility(false);
                }
                if (child instanceof ResizableStickerView) {
                    ((ResizableStickerView) child).setBorderVisibility(false);
                }
            }
        }
    }

    // Interface methods we don't use but must implement
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onTouchMoveUpClick(View view) {
    }

    /**
     * The arguments are, in order, a drawable name, an output file, a directory and a message. The
     * drawable is saved to the encodedImage path and then read back scaled.
     */
    public class ImageDecodeTask extends AsyncTask<String, Void, Boolean> {
        private String responseMessage;
        private String directory;
        private String outputfile;

        @Override
        public Boolean doInBackground(String... strings) {
            String tempfile = strings[0];
            outputfile = strings[1];
            directory = strings[2];
            responseMessage = strings[3];
            try {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                        getResources().getIdentifier(tempfile, "drawable", getPackageName()));
                if (bmp != null) {
                    return AssetLists.saveBitmap(EditorCustomThumbnailController.this, bmp, encodedImage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A missing drawable, a failed save or any exception all yield false.
            return false;
        }

        @Override
        public void onPostExecute(Boolean b) {
            super.onPostExecute(b);
            if (b) {
                try {
                    // The bitmap is sized to the shorter canvas side. For a 1080 x 720 canvas this
                    // is 720.
                    float canvasStart = canvasWidth < canvasHeight ? canvasWidth : canvasHeight;
                    Bitmap bmp = BitmapUtils.getBitmapFromUri(
                            Uri.parse(encodedImage), EditorCustomThumbnailController.this, (int) canvasStart);
                    applyBitmapResult(outputfile, directory, bmp, responseMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The canvas is cleared only after a successful decode and apply. On failure the
                // existing views stay.
                canvasLayout.removeAllViews();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        private ImageDecodeTask() {
        }
    }


    public class LoadItemsTask extends AsyncTask<String, Void, Boolean> {

        @Override
        public Boolean doInBackground(String... a) {
            ArrayList texts;
            ArrayList stickers;

            // exportPath must not be null here. "BUILT_IN_TEMP" reads the built-in template
            // database, and any other value reads the saved one.
            if (exportPath.equals("BUILT_IN_TEMP")) {
                ThumbnailTempsDB e = ThumbnailTempsDB.getInstance(EditorCustomThumbnailController.this);
                e.getComponents(selectedTabIndex, "SHAPE");
                texts = e.getTexts(selectedTabIndex);
                stickers = e.getComponents(selectedTabIndex, "STICKER");
                e.close();
            } else {
                ThumbnailSavedDB e = ThumbnailSavedDB.getInstance(EditorCustomThumbnailController.this);
                e.getComponents(selectedTabIndex, "SHAPE");
                texts = e.getTexts(selectedTabIndex);
                stickers = e.getComponents(selectedTabIndex, "STICKER");
                e.close();
            }

            fontCache = new HashMap();

            // Texts and stickers share one map. A sticker whose offset-Y value equals a text key
            // replaces that text, so only one of them is loaded.
            for (TextData textData : (ArrayList<TextData>) texts) {
                fontCache.put(textData.getOrder(), textData);
            }

            for (ImageEditState sticker : (ArrayList<ImageEditState>) stickers) {
                fontCache.put(sticker.getOffsetY(), sticker);
            }

            return true;
        }

        @Override
        public void onPostExecute(Boolean success) {
            super.onPostExecute(success);

            // With no items, the loop below adds nothing, so the dialog is closed here.
            if (fontCache.size() == 0) {
                progressDialog.dismiss();
            }

            // Keys are sorted and views are added in that order, so a higher key is drawn above a
            // lower one. All keys must be mutually comparable for the sort to succeed.
            ArrayList keys = new ArrayList(fontCache.keySet());
            Collections.sort(keys);
            int keyCount = keys.size();

            for (int i = 0; i < keyCount; i++) {
                Object obj = fontCache.get(keys.get(i));

                if (obj instanceof ImageEditState) {
                    ImageEditState imageState = (ImageEditState) obj;
                    String filterName = imageState.getFilterName();
                    // An empty filter name means the sticker needs no file on disk, so its view is
                    // built directly.
                    if (filterName.equals("")) {
                        ResizableStickerView sticker = new ResizableStickerView(EditorCustomThumbnailController.this);
                        // The canvas may not be bound yet when items arrive, so it is looked up
                        // before the first addView.
                        if (canvasLayout == null) {
                            canvasLayout = findViewById(ViewIds.canvas_layout);
                        }

                        canvasLayout.addView(sticker);
                        sticker.setActionListener(EditorCustomThumbnailController.this);
                        sticker.setScreenSize(canvasWidth, canvasHeight);
                        sticker.setStickerviewModel(imageState);
                        sticker.updatePosition(EditorCustomThumbnailController.getOutlineWidth(EditorCustomThumbnailController.this), EditorCustomThumbnailController.getStartScale(EditorCustomThumbnailController.this));
                        sticker.setMainSize(captureLayout.getWidth(), captureLayout.getHeight());
                        sticker.setBorderVisibility(false);
                        loadedCount++;

                    } else {
                        // Stickers with a file path are kept under DCIM. The folder is created on
                        // first use.
                        File stickerFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
                        // Create the storage directory if it does not exist
                        if (!stickerFolder.exists() && !stickerFolder.mkdirs()) {
                            Log.d("", "Can't create directory to save image.");
                            AppCompatActivity activity = EditorCustomThumbnailController.this;
                            Toast.makeText(activity,
                                    activity.getResources().getString(AppStrings.cannotCreateDirectory),
                                    Toast.LENGTH_LONG).show();
                            // Returning here skips all remaining items and the final dismissal
                            // check.
                            return;
                        }

                        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
                        if (mediaStorageDir.exists()) {
                            outputFile = new File(filterName);
                            if (outputFile.exists()) {
                                ResizableStickerView sticker = new ResizableStickerView(EditorCustomThumbnailController.this);
                                canvasLayout.addView(sticker);
                                sticker.setActionListener(EditorCustomThumbnailController.this);
                                sticker.setScreenSize(canvasWidth, canvasHeight);
                                sticker.setStickerviewModel(imageState);
                                sticker.updatePosition(EditorCustomThumbnailController.getOutlineWidth(EditorCustomThumbnailController.this), EditorCustomThumbnailController.getStartScale(EditorCustomThumbnailController.this));
                                sticker.setMainSize(captureLayout.getWidth(), captureLayout.getHeight());
                                sticker.setBorderVisibility(false);
                                loadedCount++;
                            } else if (outputFile.getName().replace(".png", "").length() < 7) {
                                // Short file names are restored from the bundled drawables
                                allLoaded = false;
                                new StickerAssetTask(obj).execute(currentFontName);
                            } else {
                                // A missing file with a longer name gets no view, but it is still
                                // counted so the load can complete. A pending hide runs here once.
                                if (hideRequested) {
                                    allLoaded = true;
                                    AdLoadingIndicator.INSTANCE.dismissLoading();
                                    hideRequested = false;
                                }
                                loadedCount++;
                            }
                        } else {
                            outputFile = new File(filterName);
                            if (outputFile.exists()) {
                                ResizableStickerView sticker = new ResizableStickerView(EditorCustomThumbnailController.this);
                                canvasLayout.addView(sticker);
                                sticker.setActionListener(EditorCustomThumbnailController.this);
                                sticker.setScreenSize(canvasWidth, canvasHeight);
                                sticker.setStickerviewModel(imageState);
                                sticker.updatePosition(EditorCustomThumbnailController.getOutlineWidth(EditorCustomThumbnailController.this), EditorCustomThumbnailController.getStartScale(EditorCustomThumbnailController.this));
                                sticker.setMainSize(captureLayout.getWidth(), captureLayout.getHeight());
                                sticker.setBorderVisibility(false);
                                loadedCount++;
                            } else if (outputFile.getName().replace(".png", "").length() < 7) {
                                // Short file names are restored from the bundled drawables
                                allLoaded = false;
                                new StickerAssetTask(obj).execute(currentFontName);
                            } else {
                                if (hideRequested) {
                                    allLoaded = true;
                                    AdLoadingIndicator.INSTANCE.dismissLoading();
                                    hideRequested = false;
                                }
                                loadedCount++;
                            }
                        }
                    }


                } else {
                    // Text item
                    final TextStickerView textView = new TextStickerView(EditorCustomThumbnailController.this, false);
                    if (canvasLayout == null) {
                        canvasLayout = findViewById(ViewIds.canvas_layout);
                    }
                    canvasLayout.addView(textView);
                    final TextData textData = (TextData) obj;
                    textView.setTextData(textData, false);
                    textView.updatePosition(EditorCustomThumbnailController.getOutlineWidth(EditorCustomThumbnailController.this), EditorCustomThumbnailController.getStartScale(EditorCustomThumbnailController.this));
                    textView.setTemplateViewListener(EditorCustomThumbnailController.this);

                    // The border is toggled only after the view's next layout pass. The net result
                    // leaves it hidden.
                    textView.post(new Runnable() {
                        @Override
                        public void run() {
                            textView.setBorderVisibility(true);
                            textView.setBorderVisibility(false);
                        }
                    });
                    // These fields are overwritten on each text item, so they end up holding the
                    // values of the text with the highest key.
                    fontName = textData.getFontName();
                    textColor = textData.getTextColor();
                    shadowColor = textData.getShadowColor();
                    shadowProgress = textData.getShadowProg();
                    rotation = (int) textData.getRotation();
                    bgDrawable = textData.getBgDrawable();
                    bgAlpha = textData.getBgAlpha();
                    bgColor = textData.getBgColor();
                    fontFamily = textData.getFontName();
                    loadedCount++;
                }
            }
            // The dialog closes here only when every item has been counted and no drawable restore
            // is pending. Otherwise StickerAssetTask closes it after the last restore finishes.
            if (fontCache.size() == loadedCount && allLoaded) {
                hideBorders();
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        private LoadItemsTask() {
        }
    }


    /**
     * Rebuilds a missing sticker file. The drawable named by the first argument is decoded and
     * saved to the item's filter-name path. A view is added only if saving succeeded.
     */
    public class StickerAssetTask extends AsyncTask<String, Void, Boolean> {
        String filterName;
        Object object;

        public StickerAssetTask(Object objectInput) {
            this.object = objectInput;
        }

        @Override
        public Boolean doInBackground(String... strings) {
            String drawableName = strings[0];
            filterName = ((ImageEditState) object).getFilterName();

            try {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                        getResources().getIdentifier(drawableName, "drawable", getPackageName()));
                if (bmp != null) {
                    // The restored image is written to the path the item expects, so later loads
                    // find the file directly.
                    return AssetLists.saveBitmap(EditorCustomThumbnailController.this, bmp, filterName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public void onPostExecute(Boolean success) {
            super.onPostExecute(success);

            // The item is counted even when the restore fails, so a failed restore never blocks
            // the final dismissal.
            loadedCount++;
            if (fontCache.size() == loadedCount) {
                allLoaded = true;
            }

            if (success) {
                ResizableStickerView sticker = new ResizableStickerView(EditorCustomThumbnailController.this);
                canvasLayout.addView(sticker);
                sticker.setActionListener(EditorCustomThumbnailController.this);
                sticker.setScreenSize(canvasWidth, canvasHeight);
                sticker.setStickerviewModel((ImageEditState) object);
                sticker.updatePosition(EditorCustomThumbnailController.getOutlineWidth(EditorCustomThumbnailController.this), EditorCustomThumbnailController.getStartScale(EditorCustomThumbnailController.this));
                sticker.setMainSize(captureLayout.getWidth(), captureLayout.getHeight());
                sticker.setBorderVisibility(false);
            }

            // Any exception from dismiss is only logged, so the remaining callbacks are
            // unaffected.
            if (allLoaded) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    // Loads the template's background settings
    private class TemplateLoadTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Reads one template's background settings in the background and applies them to the
         * controls on the main thread.
         */
        int templateId = 0;

        @Override
        public Boolean doInBackground(String... a) {
            // a[0] must be the template id written as a decimal integer.
            templateId = Integer.parseInt(a[0]);
            String source = exportPath;
            TemplateData templateItem;
            // Unlike the item loader, this check tolerates a null exportPath, which selects the
            // saved database.
            if (source != null && source.equals("BUILT_IN_TEMP")) {
                templateItem = ThumbnailTempsDB.getInstance(EditorCustomThumbnailController.this).getTemplate(templateId);
            } else {
                templateItem = ThumbnailSavedDB.getInstance(EditorCustomThumbnailController.this).getThumbnail(templateId);
            }
            selectedTabIndex = templateItem.getTemplateId();
            backgroundPath = AssetLists.resolvePath(templateItem.getFrameName());
            selectedDrawable = templateItem.getShapName();
            encodedImage = templateItem.getTempPath();
            aspectRatio = templateItem.getRatio();
            backgroundType = templateItem.getProfileType();
            String positionText = templateItem.getSeekValue();
            // A gradient value is JSON with the keys Type, Orient, Color1, Color2 and Prog_radius.
            // Orient must be a GradientDrawable.Orientation constant name such as TOP_BOTTOM. If
            // the JSON is malformed, the gradient fields keep their previous values.
            if (backgroundType.equals("Gradient")) {
                try {
                    JSONObject json = new JSONObject(templateItem.getTempColor());
                    gradientType = json.getString("Type");
                    gradientOrientation = GradientDrawable.Orientation.valueOf(json.getString("Orient"));
                    gradientColors2 = new int[]{json.getInt("Color1"), json.getInt("Color2")};
                    cornerRadius = json.getInt("Prog_radius");
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            } else {
                colorValue = templateItem.getTempColor();
            }
            overlayName = templateItem.getOverlayName();
            overlayOpacity = templateItem.getOverlayOpacity();
            opacity = templateItem.getOverlayBlur();
            // positionText must parse as an integer.
            EditorCustomThumbnailController.setSelectedPosition(EditorCustomThumbnailController.this, Integer.parseInt(positionText));
            return true;
        }

        @Override
        public void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            try {
                // An empty caption means there is no preview drawable, so the preview and list
                // selection are left unchanged.
                if (!overlayName.equals("")) {
                    showPreviewImage(getResources().getIdentifier(overlayName, "drawable", getPackageName()));
                    stickerList.smoothScrollToPosition(stickerAdapter.selectItem(overlayName));
                }
                if (alphaSeekBar2 != null) {
                    alphaSeekBar2.setProgress(overlayOpacity);
                }
                opacitySeekBar.setProgress(opacity);
                if (backgroundIcon == null) {
                    backgroundIcon = findViewById(ViewIds.background_icon);
                }
                // Opacity is in the range 0 to 255 and is mapped to a view alpha of 0 to 1. For
                // example, 128 gives about 0.502.
                backgroundIcon.setAlpha(((float) opacity) / 255.0f);
                colorSeekBar.setProgress(EditorCustomThumbnailController.getSelectedPosition(EditorCustomThumbnailController.this));
                loadBackground(aspectRatio, backgroundPath, backgroundType, "created");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is non-cancelable so the user cannot close it while items load. It is
            // dismissed by the item-loading tasks.
            progressDialog = new ProgressDialog(EditorCustomThumbnailController.this);
            progressDialog.setMessage(getResources().getString(AppStrings.loadingMessage));
            progressDialog.setCancelable(false);
        }
    }
    LinearLayout bottomMenuLayout;
    SegmentedButtonGroup segmentedButtonGroup;

    /**
     * Writes a bitmap to the gallery off the main thread, then on the main thread closes the
     * shared progress HUD, shows a toast and either clears the bottom menu or reports the result.
     */
    class SaveBitmapTask extends AsyncTask<Void, Void, Void> {
        private final Bitmap bitmap;
        private final int quality;
        private final String extension;
        private final boolean transparent;
        private final boolean keepRaw;

        public SaveBitmapTask(Bitmap bitmap,String extension ,int quality, boolean transparent, boolean keepRaw) {
            this.bitmap = bitmap;
            this.quality = quality;
            this.extension =  extension;
            this.transparent = transparent;
            this.keepRaw = keepRaw;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Date date = new Date();
            SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd  HH:mm:ss", Locale.US);
            // The name is set before the null check, so it changes even when nothing is written.
            // Locale.US keeps the digits ASCII whatever the device locale is.
            EditorCustomThumbnailController.setSavedFilePath(EditorCustomThumbnailController.this, format.format(date) + defaultExtension);
            try {
                // A null bitmap or a caught exception is only logged here. onPostExecute still
                // runs the same completion path afterwards.
                if (bitmap != null) {
                    saveBitmapToGallery(EditorCustomThumbnailController.this,bitmap,extension);
                    Log.w("<saving>","Image Saved Successfully");

                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.w("<saving>","Failed to save File");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // onPostExecute already runs on the main thread, so posting only delays onSaved until
            // the current message has finished.
            new Handler(Looper.getMainLooper()).post(()->onSaved());
        }

        private void onSaved(){
            // progressHud is static and shared by all instances, so it is checked before
            // dismissing.
            if (EditorCustomThumbnailController.progressHud.isShowing()) {
                EditorCustomThumbnailController.progressHud.dismiss();
            }
            Toast.makeText(EditorCustomThumbnailController.this, "Saved Successfully", Toast.LENGTH_SHORT).show();
            EditorCustomThumbnailController.this.showOverlayImages();
            exitOnBack = true;
            if (defaultFlag) {

                // The menu is cleared 1500 ms later, while the card click below fires at once.
                new Handler(Looper.getMainLooper()).postDelayed(()->{
                    EditorCustomThumbnailController.this.bottomMenuLayout.removeAllViews();
                    EditorCustomThumbnailController.this.bottomMenuLayout.setMinimumHeight(0);

                },1500L);

                EditorCustomThumbnailController.this.borderCardView.performClick();

            } else {
                EditorCustomThumbnailController.this.showStartup();
                RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorCustomThumbnailController.this, "DMT_Logo_Pic_Saved","","");
            }
        }
    }

    /**
     * Shows the HUD, adds a watermark for non-premium users unless skipProcessing is set, then
     * chains a SaveBitmapTask.
     */
    private class ProcessBitmapTask extends AsyncTask<Void, Void, Bitmap> {
        Bitmap sourceBitmap;
        Bitmap processedBitmap;
        private boolean skipProcessing;

        public ProcessBitmapTask(Bitmap bitmap,boolean skipProcessing) {
            this.skipProcessing = skipProcessing;
            sourceBitmap = bitmap;
        }
        @Override
        protected Bitmap doInBackground(Void... voids) {
            // hasPremium is a Boolean and is unboxed here, so it must be set before execute()
            // unless skipProcessing is true.
            if (skipProcessing) return sourceBitmap;
            else if (!hasPremium)processedBitmap = BitmapUtils.addWatermark(EditorCustomThumbnailController.this, sourceBitmap);
            else processedBitmap = sourceBitmap;
            return processedBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            new SaveBitmapTask(sourceBitmap,defaultExtension,defaultTextSize,hasChanges,skipProcessing).execute();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground. The isShowing check keeps a HUD that
            // is already visible from being shown again.
            animatedHint.setVisibility(View.GONE);
            if (!EditorCustomThumbnailController.progressHud.isShowing()) {
                EditorCustomThumbnailController.progressHud.show();
            }
        }

    }
}
