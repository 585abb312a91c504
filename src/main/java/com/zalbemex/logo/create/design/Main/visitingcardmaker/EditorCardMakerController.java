package com.zalbemex.logo.create.design.Main.visitingcardmaker;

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
import androidx.activity.result.PickVisualMediaRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import application.AppBaseClass;
import app.onboarding.BaseActivity;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.zalbemex.logo.create.design.Create.CardSavedDB;
import com.zalbemex.logo.create.design.Create.GuidelineImageView;
import com.zalbemex.logo.create.design.Create.MaskableFrameLayout;
import com.zalbemex.logo.create.design.utility.widgets.SwipeDisabledViewPager;
import com.astuetz.PagerSlidingTabStrip;
import com.google.android.material.card.MaterialCardView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.skydoves.powerspinner.PowerSpinnerView;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import linecolorpicker.LineColorPicker;
import adapters.BackgroundAdapter;
import adapters.FontAdapter;
import adapters.MaskAdapter;
import adapters.StickerPagerAdapter;
import callbacks.BooleanCallback2;
import callbacks.EditorEvent;
import callbacks.OnColorListener;
import models.CardData;
import models.CardTemplate;
import app.imagefx.ResizableStickerView;
import templates.TemplateLoader;
import templates.TemplateSaver;
import textsticker.TextData;
import textsticker.TextStickerView;
import utils.EditorUtils;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import app.onboarding.AssetLists;
import com.zalbemex.logo.create.design.Main.CropScreenController;
import com.zalbemex.logo.create.design.Main.ImageColorController;
import com.stickerview.textstickerview.TextActivity;
import res.DimenRes;
import app.imagefx.ImageEditState;
import callbacks.OnCenterListener;
import callbacks.OnCropChangeListener;
import callbacks.TemplateItem;
import res.AppStrings;
import res.DrawableRes;
import res.ViewIds;
import app.savedstate.AdLoadingIndicator;
import app.savedstate.BitmapUtils;
import app.savedstate.PermissionHelper;
import yuku.ambilwarna.AmbilWarnaDialog;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.Display;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;

import com.zalbemex.logo.create.design.Main.NewHomeController;
import com.zalbemex.logo.create.design.utility.bottomsheets.RatingDialog;
import com.zalbemex.logo.create.design.utility.bottomsheets.MessageDialog;
import com.zalbemex.logo.create.design.utility.bottomsheets.HighResSheetDialog;
import com.google.android.gms.ads.AdSize;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.savedstate.RemoteConfigHelper;
import app.savedstate.SavedStateFlags;
import app.savedstate.ViewAnimator;
import ads.NativeAdLoader;
import callbacks.BooleanCallback;
import callbacks.SimpleCallback;
import res.AnimRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import adapters.RecyclerItemClickListener;
import fragments.MainBackgroundFragment;
import callbacks.FontSelectListener;
import res.ArrayRes;
import touch.RepeatTouchListener;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import com.zalbemex.logo.create.design.utility.bottomsheets.BottomSheetHelper;
import java.util.Objects;
import java.io.FileOutputStream;
import ads.AdManager;
import callbacks.AdLoadCallback;
import app.savedstate.FilePathResolver;
import app.savedstate.FileUtils;
import app.savedstate.ImageUtils;
import res.ColorIds;
import android.content.res.Resources;
import android.graphics.Typeface;
import common.DrawableUtils;
import com.zalbemex.logo.create.design.utility.bottomsheets.SaveDraftDialog;
import com.zalbemex.logo.create.design.utility.bottomsheets.InfoDialog;
import java.io.IOException;
import kotlin.jvm.functions.Function1;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.widget.AdapterView;
import androidx.viewpager.widget.ViewPager;
import com.zalbemex.logo.create.design.utility.bottomsheets.UnlockBottomSheet;
import com.skydoves.powerspinner.OnSpinnerItemSelectedListener;
import com.skydoves.powerspinner.OnSpinnerOutsideTouchListener;
import adapters.SpinnerAdapter;
import app.background2.FontPicker;
import app.catalog.ShapeCategories;
import app.savedstate.BuiltInTypes;
import app.savedstate.ItemIdHelper;
import app.savedstate.LanguageDialog;
import app.savedstate.LocaleContextWrapper;
import callbacks.AccessListener;
import res.LayoutIds;
import res.AppStyles;
import android.content.pm.PackageManager;
import models.TemplateData;
import org.json.JSONObject;
import android.view.animation.DecelerateInterpolator;
import com.zalbemex.logo.create.design.Main.BackgroundsSelectionController;
import com.zalbemex.logo.create.design.utility.bottomsheets.WatermarkBottomSheet;
import adapters.TextBackgroundAdapter;
import android.preference.PreferenceManager;
import android.view.DragEvent;
import android.view.Gravity;
import androidx.activity.OnBackPressedDispatcher;
import com.zalbemex.logo.create.design.R;
import adapters.BorderAdapter;
import app.catalog.CategoryProvider;
import colorpicker.OnColorChangedListener;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.provider.MediaStore;
import adapters.ItemsAdapter;
import app.savedstate.CropResultLoader;
import android.os.AsyncTask;
import androidx.appcompat.app.AppCompatActivity;
import com.zalbemex.logo.create.design.Create.CardTempsDB;
import java.util.Collections;
import org.json.JSONException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;


public class EditorCardMakerController extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        View.OnDragListener, ResizableStickerView.ActionListener, TextStickerView.TemplateViewListener,
        OnCenterListener, OnColorListener, OnCropChangeListener {
    // Axis a resize control acts on.
    public enum ResizeMode {
        WIDTH,
        HEIGHT,
        BOTH
    }
    public static KProgressHUD progressHud;
    public static EditorCardMakerController instance;
    public static Bitmap frontBitmap;
    public static Bitmap backBitmap;
    /**
     * Static state shared across instances. It outlives the activity, so it must be reset when it
     * is no longer needed.
     */
    public static Boolean isSharing = Boolean.FALSE;
    static String forTpl = "";
    /**
     * A static bitmap cache. It holds its pixels for as long as the class is loaded unless it is
     * cleared.
     */
    public static Bitmap cachedBitmap = null;
    ImageView undoButton;
    LinearLayout toolsLayout;
    RelativeLayout topBar;
    SeekBar frontRotateSeekBar;
    ImageView alignLeftIcon;
    ImageView redoButton;
    LinearLayout textToolsLayout;
    RelativeLayout bottomBar;
    SeekBar backRotateSeekBar;
    ImageView alignCenterIcon;
    ImageView layersButton;
    MaterialCardView textCard;
    RelativeLayout loadingLayout;
    LinearLayout backEditOptions;
    ImageView alignRightIcon;
    ImageView saveButton;
    MaterialCardView imageCard;
    RelativeLayout emptyLayout;
    LinearLayout positionLayout;
    ImageView boldIcon;
    TextView titleText;
    MaterialCardView shapeCard;
    LinearLayout stickerToolsLayout;
    LinearLayout flipLayout;
    ImageView italicIcon;
    TextView subtitleText;
    MaterialCardView backgroundCard;
    FrameLayout sidePanelFrame;
    private LineColorPicker textColorPicker;
    TemplateLoader templateLoader;
    TextView sizeText;
    LinearLayout imageToolsLayout;
    LinearLayout layersLayout;
    LinearLayout moveLayout;
    TemplateSaver templateSaver;
    TextView formatText;
    MaterialCardView colorCard;
    LinearLayout borderLayout;
    LinearLayout resizeLayout;
    EditorUtils editorUtils;
    TextView qualityText;
    MaterialCardView fontCard;
    LinearLayout gradientLayout;
    PagerSlidingTabStrip tabStrip;
    View bottomSheetView;
    View dividerView;
    LinearLayout shapeToolsLayout;
    LinearLayout solidColorLayout;
    LinearLayout tabsLayout;
    CountDownTimer hideTimer;
    View shadowView;
    MaterialCardView frontCard;
    LinearLayout imagePickLayout;
    int selectedShapeIndex;
    MaterialCardView backCard;
    ImageView selectedShapeImage;
    RelativeLayout frontContainer;
    HashMap layerMap;
    RelativeLayout backContainer;
    LinearLayout shapeListLayout;
    HorizontalScrollView shapesScroll;
    NestedScrollView panelScroll;
    HorizontalScrollView colorsScroll;
    RelativeLayout editorLayout;
    HorizontalScrollView fontsScroll;
    ConstraintLayout cropLayout;
    LinearLayout styleLayout;
    ProgressDialog progressDialog;
    FrameLayout previewFrame;
    LinearLayout effectsLayout;
    float cardRatio;
    MaterialCardView previewCard;
    ConstraintLayout frontToolsLayout;
    LinearLayout adjustLayout;
    SeekBar opacitySeekBar;
    int cardWidth;
    LinearLayout frontTabLayout;
    ConstraintLayout backToolsLayout;
    SeekBar shadowSeekBar;
    String templateName;
    LinearLayout backTabLayout;
    LinearLayout textColorLayout;
    RecyclerView frontRecycler;
    SeekBar rotationSeekBar;
    int cardHeight;
    LinearLayout layersTabLayout;
    LinearLayout stickerColorLayout;
    RecyclerView backRecycler;
    SeekBar spacingSeekBar;
    SharedPreferences.Editor prefsEditor;
    TextView frontTabText;
    CardView frontSideCard;
    GridView shapeGrid;
    SeekBar lineHeightSeekBar;
    File outputFile;
    TextView backTabText;
    CardView backSideCard;
    ConstraintLayout gridLayout;
    SeekBar textSizeSeekBar;
    View contentView;
    TextView layersTabText;
    CardView bothSidesCard;
    ConstraintLayout listLayout;
    SeekBar blurSeekBar;
    LinearLayout spacingLayout;
    LinearLayout frontEditOptions;
    ImageView underlineIcon;
    EditText searchEditText;
    SeekBar radiusSeekBar;
    GuidelineImageView guideline;
    RelativeLayout shapePanel;
    ImageView strikeIcon;
    CardTemplate cardTemplate;
    StickerPagerAdapter stickerPagerAdapter;
    ImageView logoImage;
    ImageView frontCardImage;
    ImageView capsIcon;
    public String currentCardId;
    private SwipeDisabledViewPager viewPager;
    private LineColorPicker shadowColorPicker;
    ImageView backCardImage;
    TextView opacityValueText;
    BackgroundAdapter backgroundAdapter;
    private LineColorPicker borderColorPicker;
    ImageView frontBackgroundImage;
    TextView shadowValueText;
    FontAdapter fontAdapter;
    SeekBar stickerOpacitySeekBar;
    ImageView backBackgroundImage;
    TextView rotationValueText;
    PowerSpinnerView frontSpinner;
    MaskAdapter maskAdapter;
    ImageView shadowIcon;
    TextView spacingValueText;
    PowerSpinnerView backSpinner;
    TextBackgroundAdapter animationHelper;
    ImageView opacityIcon;
    public CardData cardData;
    TextView lineHeightValueText;
    TextView emptyText;
    ConstraintLayout exportLayout;
    LinearLayout colorsLayout;
    ImageView rotateIcon;
    RelativeLayout gradientPanel;
    TextView sizeValueText;
    File tempFile;
    TextView headerText;
    LinearLayout fontsLayout;
    ImageView flipHorizontalIcon;
    GradientDrawable.Orientation gradientOrientation;
    TextView blurValueText;
    LinearLayout frontSideLayout;
    LinearLayout alignLayout;
    ImageView flipVerticalIcon;
    TextView radiusValueText;
    LinearLayout backSideLayout;
    SeekBar borderSeekBar;
    ImageView duplicateIcon;
    float gradientAngle;
    ImageView moveUpIcon;
    LinearLayout bottomToolbar;
    private Animation slideUpAnimation;
    private Bitmap sourceBitmap;
    private LineColorPicker backgroundColorPicker;
    ImageView moveDownIcon;
    LinearLayout topToolbar;
    private Animation slideDownAnimation;
    ImageView lockIcon;
    MaskableFrameLayout frontMaskLayout;
    ImageView moveLeftIcon;
    private AlertDialog exitDialog;
    LinearLayout exportOptionsLayout;
    ImageView backgroundPreview;
    MaterialCardView saveCard;
    MaskableFrameLayout backMaskLayout;
    ImageView moveRightIcon;
    MaterialCardView exportCard;
    LinearLayout opacityLayout;
    ImageView premiumIcon;
    SharedPreferences preferences;
    ImageView resetIcon;
    ImageView homeButton;
    RelativeLayout textPanel;
    private int selectedColor;
    CardView gridCard;
    ImageView menuButton;
    RelativeLayout imagePanel;
    RecyclerView fontRecycler;
    CardView listCard;
    ImageButton previousButton;
    RelativeLayout backEditPanel;
    RecyclerView colorRecycler;
    CardView sizeCard;
    ImageView addTextIcon;
    ImageButton nextButton;
    HorizontalScrollView frontToolsScroll;
    SharedPreferences appPreferences;
    TextView frontLabel;
    ImageView addImageIcon;
    RelativeLayout toolbarLayout;
    HorizontalScrollView backToolsScroll;
    LinearLayout sizeLayout;
    TextView backLabel;
    ImageView addShapeIcon;
    LinearLayout shadowLayout;
    RelativeLayout frontEditPanel;
    float touchX;
    TextView colorLabel;
    ImageView exportCloseButton;
    String categoryId;
    ImageView previewImage;
    float touchY;
    TextView fontLabel;
    MaterialCardView jpgCard;
    ConstraintLayout mainLayout;
    RelativeLayout stickerPanel;
    SeekBar frontSizeSeekBar;
    TextView shapeLabel;
    MaterialCardView pngCard;
    RelativeLayout colorPickerPanel;
    SeekBar backSizeSeekBar;
    TextView stickerLabel;
    ImageView deleteIcon;
    LinearLayout rotateLayout;
    RelativeLayout fontPickerPanel;
    SeekBar shapeSizeSeekBar;
    ImageView copyIcon;
    String pngExtension = ".png";
    String jpgExtension = ".jpg";
    String selectedExtension = ".jpg";
    SegmentedButtonGroup.OnPositionChangedListener formatChangeListener = new SegmentedButtonGroup.OnPositionChangedListener() {
        @Override
        public void onPositionChanged(int position) {
            // The listener reads the group's current position and ignores its argument. Position 0
            // selects ".jpg"; any other position selects ".png".
            if (EditorCardMakerController.this.orientationGroup.getPosition() == 0) {
                EditorCardMakerController controller = EditorCardMakerController.this;
                controller.selectedExtension = controller.jpgExtension;
            } else {
                EditorCardMakerController controller = EditorCardMakerController.this;
                controller.selectedExtension = controller.pngExtension;
            }
        }
    };
    private Boolean isModified;
    Boolean isLoading;
    boolean isDragging;
    int defaultTextSize;
    Boolean isSaved;
    String screenName;
    boolean isFirstLoad;
    int alphaValue;
    int currentIndex;
    int layerCount;
    String selectedId;
    ImageView[] shapeViews;
    LinearLayout[] shapeContainers;
    boolean isFront;
    int[] colorArray;
    int selectedTab;
    boolean showGuides;
    private boolean isPicked;
    private File cropFile;
    View dragSourceView;
    String frontPath;
    String logoPath;
    float currentRotation;
    private float scale;
    String[] fontNames;
    private String cardFilePath;
    boolean frontVisible;
    boolean backVisible;
    String selectedText;
    SeekBar activeSeekBar;
    String fontName;
    int fontIndex;
    String[] colorCodes;
    int colorIndex;
    String hasBackground;
    int backgroundIndex;
    String aspectRatio;
    float exportSize;
    private int imageQuality;
    int textColor;
    int shapeIndex;
    boolean isGradient;
    int borderWidth;
    int backgroundColor;
    int opacity;
    int shadowColor;
    int maxSize;
    String stickerPath;
    int selectedPosition;
    int borderColor;
    boolean hasBorder;
    String alignment;
    String categoryName;
    ArrayList itemList;
    private float zoom;
    float lastAngle;
    boolean isFrontChanged;
    boolean isBackChanged;
    private boolean showFrontGrid;
    private boolean showBackGrid;
    private final int[] tabColors;
    int styleIndex;
    private final ActivityResultLauncher editLauncher;
    private final ActivityResultLauncher cropLauncher;
    private final ActivityResultLauncher backgroundLauncher;
    ActivityResultLauncher pickImageLauncher;
    private final OnBackPressedCallback backPressedCallback;
    private boolean isExiting;

    public EditorCardMakerController() {
        // One shared Boolean.FALSE initialises isModified, isLoading, isSaved and gravityCenter.
        Boolean falseValue = Boolean.FALSE;
        isModified = falseValue;
        alignListener = new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                // Maps the size control to the export edge length: position 0 gives 512, 1 gives
                // 1024 and 2 gives 2048. Other positions leave exportSize unchanged.
                if (position == 0) {
                    EditorCardMakerController.this.exportSize = 512.0F;
                } else if (position == 1) {
                    if (!((AppBaseClass) EditorCardMakerController.this.getApplication()).getAdManager().getPrefs().isProUser()
                            && !EditorCardMakerController.this.hdOption) {
                        new HighResSheetDialog(EditorCardMakerController.this, new BooleanCallback2() {
                            @Override
                            public void onResult(Boolean granted) {
                                EditorCardMakerController.setHdFlag(EditorCardMakerController.this, granted);
                                if (EditorCardMakerController.this.hdOption) {
                                    EditorCardMakerController controller = EditorCardMakerController.this;
                                    controller.exportSize = 1024.0F;
                                    RemoteConfigHelper.INSTANCE.logAnalyticsEvent(controller, "DMC_Hd_Size_Selected", "", "");
                                } else {
                                    // Declining moves the segmented control back to the first
                                    // position, which fires this listener again with position 0
                                    // and resets exportSize to 512.
                                    EditorCardMakerController.this.alignGroup.setPosition(0, true);
                                }
                            }
                        }).show();
                    } else {
                        EditorCardMakerController.this.exportSize = 1024.0F;
                    }
                } else if (position == 2) {
                    if (!((AppBaseClass) EditorCardMakerController.this.getApplication()).getAdManager().getPrefs().isProUser()
                            && !EditorCardMakerController.this.hdOption) {
                        new HighResSheetDialog(EditorCardMakerController.this, new BooleanCallback2() {
                            @Override
                            public void onResult(Boolean granted) {
                                EditorCardMakerController.setHdFlag(EditorCardMakerController.this, granted);
                                if (EditorCardMakerController.this.hdOption) {
                                    EditorCardMakerController controller = EditorCardMakerController.this;
                                    controller.exportSize = 2048.0F;
                                    RemoteConfigHelper.INSTANCE.logAnalyticsEvent(controller, "DMC_Hd_Size_Selected", "", "");
                                } else {
                                    EditorCardMakerController.this.alignGroup.setPosition(0, true);
                                }
                            }
                        }).show();
                    } else {
                        EditorCardMakerController.this.exportSize = 2048.0F;
                    }
                }
            }
        };
        isLoading = falseValue;
        isDragging = false;
        defaultTextSize = 60;
        // Both sides start in WIDTH mode, which matches segmented position 0.
        fontMode = alignMode = ResizeMode.WIDTH;
        textModeListener = new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                // The listener reads the group position rather than its argument. A position
                // outside 0 to 2 leaves the previous mode in place.
                if (EditorCardMakerController.this.textModeGroup.getPosition() == 0) {
                    EditorCardMakerController.this.alignMode = ResizeMode.WIDTH;
                } else if (EditorCardMakerController.this.textModeGroup.getPosition() == 1) {
                    EditorCardMakerController.this.alignMode = ResizeMode.HEIGHT;
                } else if (EditorCardMakerController.this.textModeGroup.getPosition() == 2) {
                    EditorCardMakerController.this.alignMode = ResizeMode.BOTH;
                }
            }
        };
        stickerModeListener = new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                // Same mapping as the front listener: 0 is WIDTH, 1 is HEIGHT and 2 is BOTH. It
                // applies only to the back side's mode.
                if (EditorCardMakerController.this.stickerModeGroup.getPosition() == 0) {
                    EditorCardMakerController.this.fontMode = ResizeMode.WIDTH;
                } else if (EditorCardMakerController.this.stickerModeGroup.getPosition() == 1) {
                    EditorCardMakerController.this.fontMode = ResizeMode.HEIGHT;
                } else if (EditorCardMakerController.this.stickerModeGroup.getPosition() == 2) {
                    EditorCardMakerController.this.fontMode = ResizeMode.BOTH;
                }
            }
        };
        isSaved = falseValue;
        screenName = "PosterActivity";
        isFirstLoad = true;
        alphaValue = 80;
        currentIndex = 0;
        layerCount = 0;
        selectedId = "0";
        // Six shape slots. shapeViews and shapeContainers are indexed together.
        shapeViews = new ImageView[6];
        shapeContainers = new LinearLayout[6];
        isFront = true;
        colorArray = null;
        selectedTab = 0;
        showGuides = true;
        isPicked = false;
        cropFile = null;
        dragSourceView = null;
        frontPath = "";
        cdnBaseUrl = "";
        logoPath = "";
        currentRotation = 0.0F;
        scale = 1.0F;
        // Twenty-five font names, indexes 0 to 24, in the form "btxt" plus the index.
        fontNames = new String[]{"btxt0", "btxt1", "btxt2", "btxt3", "btxt4", "btxt5", "btxt6", "btxt7", "btxt8", "btxt9",
                "btxt10", "btxt11", "btxt12", "btxt13", "btxt14", "btxt15", "btxt16", "btxt17", "btxt18", "btxt19",
                "btxt20", "btxt21", "btxt22", "btxt23", "btxt24"};
        cardFilePath = "";
        frontVisible = true;
        backVisible = true;
        // Each side keeps eight view slots.
        selectedViews = new View[8];
        bgViews = new View[8];
        selectedText = "";
        activeSeekBar = null;
        decodeOptions = new BitmapFactory.Options();
        fontName = "";
        fontIndex = 0;
        // Thirty preset colour strings parsed as hex. "#b8860b" appears twice, so two indexes give
        // the same colour.
        colorCodes = new String[]{"#ffffff", "#cccccc", "#999999", "#666666", "#333333", "#000000", "#ffee90", "#ffd700",
                "#daa520", "#b8860b", "#b8860b", "#ccff66", "#adff2f", "#00fa9a", "#00ff7f", "#00ff00", "#32cd32",
                "#3cb371", "#99cccc", "#66cccc", "#339999", "#669999", "#006666", "#336666", "#ffcccc", "#ff9999",
                "#ff6666", "#ff3333", "#ff0033", "#cc0033"};
        colorIndex = 0;
        hasBackground = "no";
        backgroundIndex = 0;
        aspectRatio = "1:1";
        // The default export size is 512, matching size position 0, which needs no premium check.
        exportSize = 512.0F;
        imageQuality = 90;
        textColor = Color.parseColor("#000000");
        shapeIndex = 0;
        currentDrawableName = "shape_0";
        isGradient = false;
        borderWidth = 0;
        backgroundColor = Color.parseColor("#ffffff");
        opacity = 100;
        shadowColor = Color.parseColor("#000000");
        maxSize = 640;
        stickerPath = "";
        // -1 means no position is selected.
        selectedPosition = -1;
        borderColor = Color.parseColor("#ffffff");
        hasBorder = false;
        alignment = "C";
        categoryName = "";
        itemList = new ArrayList<>();
        zoom = 1.0F;
        // -1 marks that no angle has been recorded yet.
        lastAngle = -1.0F;
        isFrontChanged = false;
        isBackChanged = false;
        showFrontGrid = true;
        showBackGrid = true;
        // Twelve tab colours. "#FF3434" appears at both index 0 and index 8.
        tabColors = new int[]{Color.parseColor("#FF3434"), Color.parseColor("#FB8804"), Color.parseColor("#FFE946"),
                Color.parseColor("#8DFF50"), Color.parseColor("#4CB5D2"), Color.parseColor("#0383A6"),
                Color.parseColor("#006FEE"), Color.parseColor("#8930E8"), Color.parseColor("#FF3434"),
                Color.parseColor("#932FA3"), Color.parseColor("#7B5454"), Color.parseColor("#414141")};
        colorMode = "colored";
        styleIndex = 0;
        // Activity result launchers must be registered while the activity is being constructed,
        // before it is started. That is why all four are created here and held in final fields.
        editLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> launchGalleryResult(this, result));
        cropLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> launchRefreshResult(this, result));
        backgroundLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> launchCameraResult(this, result));
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> onPhotoPicked(this, (Uri) uri));
        // The callback is created enabled (true). It handles back presses in priority order, so
        // the order of the branches below decides which panel closes first.
        backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // 0 and 8 are View.VISIBLE and View.GONE. The preview overlay is hidden first, and
                // handling then continues, so one back press can also close a panel behind it.
                if (EditorCardMakerController.this.previewImage.getVisibility() == 0) {
                    EditorCardMakerController.this.previewImage.setVisibility(8);
                }
                if (EditorCardMakerController.this.frontEditPanel.getVisibility() == 0) {
                    // When the front editing options are open, one press closes only the panel and
                    // clears the selection. A press with the options closed leaves the editor.
                    if (EditorCardMakerController.this.frontEditOptions.getVisibility() == 0) {
                        EditorCardMakerController.this.resetLowerToolGroup();
                        EditorCardMakerController.this.clearSelection();
                        EditorCardMakerController controller = EditorCardMakerController.this;
                        controller.frontEditPanel.startAnimation(EditorCardMakerController.getSlideAnimation(controller));
                        EditorCardMakerController.this.frontEditPanel.setVisibility(8);
                        return;
                    }
                    EditorCardMakerController.this.showExitDialog();
                } else if (EditorCardMakerController.this.backEditPanel.getVisibility() == 0) {
                    if (EditorCardMakerController.this.backEditOptions.getVisibility() == 0) {
                        EditorCardMakerController.this.resetLowerToolGroup();
                        EditorCardMakerController.this.clearSelection();
                        EditorCardMakerController controller = EditorCardMakerController.this;
                        controller.backEditPanel.startAnimation(EditorCardMakerController.getSlideAnimation(controller));
                        EditorCardMakerController.this.backEditPanel.setVisibility(8);
                        return;
                    }
                    EditorCardMakerController.this.showExitDialog();
                } else if (EditorCardMakerController.this.cropLayout.getVisibility() == 0) {
                    EditorCardMakerController.this.cropLayout.setVisibility(8);
                    // Closing the crop layout also brings back the menu and save controls that
                    // were hidden while cropping.
                    EditorCardMakerController.this.clearSelection();
                    EditorCardMakerController.this.menuButton.setVisibility(0);
                    EditorCardMakerController.this.saveCard.setVisibility(0);
                } else if (EditorCardMakerController.this.colorPanel.getVisibility() == 0) {
                    EditorCardMakerController controller = EditorCardMakerController.this;
                    controller.colorPanel.startAnimation(EditorCardMakerController.getSlideAnimation(controller));
                    EditorCardMakerController.this.colorPanel.setVisibility(8);
                } else if (EditorCardMakerController.this.fontPanel.getVisibility() == 0) {
                    EditorCardMakerController controller = EditorCardMakerController.this;
                    controller.fontPanel.startAnimation(EditorCardMakerController.getSlideAnimation(controller));
                    EditorCardMakerController.this.fontPanel.setVisibility(8);
                } else {
                    EditorCardMakerController controller = EditorCardMakerController.this;
                    View view = controller.sidePanelFrame;
                    // A null side panel means it was never set up, so the press is treated as an
                    // exit request.
                    if (view == null) {
                        controller.showExitDialog();
                    } else if (view.getVisibility() == 0) {
                        // The side panel slides out to the right over 200 ms. It is only hidden
                        // once the slide finishes, so the Handler delay matches the animation
                        // duration.
                        EditorCardMakerController.this.sidePanelFrame.animate()
                                .translationX(EditorCardMakerController.this.sidePanelFrame.getRight()).setDuration(200L)
                                .setInterpolator(new AccelerateInterpolator()).start();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EditorCardMakerController.this.sidePanelFrame.setVisibility(8);
                                EditorCardMakerController.this.menuButton.setVisibility(0);
                            }
                        }, 200L);
                    } else if (EditorCardMakerController.this.exportLayout.getVisibility() == 0) {
                        // The export screen is closed through its own close button, so the same
                        // teardown runs as for a tap. If the button is null, nothing happens.
                        View closeButton = EditorCardMakerController.this.exportCloseButton;
                        if (closeButton != null) {
                            closeButton.performClick();
                        }
                    } else {
                        EditorCardMakerController.this.showExitDialog();
                    }
                }
            }
        };
        isExiting = false;
        gravityCenter = falseValue;
    }

    /**
     * Static accessor letting nested and outside code set the private image quality, which
     * defaults to 90.
     */
    static void setImageQuality(EditorCardMakerController controller, int quality) {
        controller.imageQuality = quality;
    }

    static void callApplySelection(EditorCardMakerController controller, String first, String second) {
        controller.onItemSelected(first, second, "");
    }

    /**
     * Hides the preview card and also drops its child views, so the next preview starts empty.
     */
    private void hidePreview() {
        previewCard.setVisibility(8);
        previewFrame.removeAllViews();
    }

    static void callRefreshCard(EditorCardMakerController controller) {
        controller.resetPreviewImages();
    }

    // Stores every layer of the card canvas: text layers directly, all others through saveStickerLayer.
    private void saveLayers(long cardId, CardSavedDB db) {
        // The child count is read once before the loop. The loop index is saved as each layer's
        // order, so stacking order on reload follows the canvas child order.
        int childCount = canvasLayout.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childAt = canvasLayout.getChildAt(index);
            if (childAt instanceof TextStickerView) {
                TextData textInfo = ((TextStickerView) childAt).getTextInfo();
                // The card id is a long, but text rows take an int. An id above Integer.MAX_VALUE
                // would wrap.
                textInfo.setTemplateId((int) cardId);
                textInfo.setOrder(index);
                textInfo.setType("TEXT");
                db.saveText(textInfo);
            } else {
                // Any child that is not a TextStickerView, of any type, goes through
                // saveStickerLayer with the same index as its order.
                saveImageLayer(cardId, index, 9072, db);
            }
        }
    }

    static void callHidePanels(EditorCardMakerController controller) {
        controller.hidePanelsFor(controller.dividerView);
    }

    /**
     * Builds the shared static spinner HUD titled "Loading". Each call replaces the previous
     * instance.
     */
    private void initProgressHud() {
        progressHud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Loading")
                .setCancellable(false).setDimAmount(0.5F);
    }

    /*
     * Card editor screen. It holds the 700×450 canvas, stickers, text stickers and background, and
     * acts as the listener for its seek bars, drags, sticker actions and colour or crop callbacks.
     */


    /**
     * Static handoff slot: the canvas capture is stored here before ImageColorController is
     * started, so that screen can read it without passing the bitmap through an Intent.
     */
    public static Bitmap sharedBitmap;
    ImageView alignTopImage;
    RelativeLayout objectBackPanel;
    RelativeLayout shapeColorOverlay;
    SeekBar cornerSeekBar;
    ImageView alignMiddleImage;
    RelativeLayout borderPanel;
    TextView firstLabel;
    LinearLayout shapeLayout;
    PermissionHelper adManager;
    TextView labelY;
    LinearLayout fontLayout;
    View divider;
    LinearLayout fillRow;
    CountDownTimer autoHideTimer;
    View bottomDivider;
    MaterialCardView gradientCard;
    LinearLayout leftPanel;
    MaterialCardView layerCard;
    LinearLayout alignPanel;
    ImageView bgImage;
    RelativeLayout backButtonContainer;
    SegmentedButtonGroup alignGroup;
    RelativeLayout colorPanel;
    RelativeLayout canvasLayout;
    SegmentedButtonGroup orientationGroup;
    LinearLayout alignmentPanel;
    SegmentedButtonGroup segmentGroup;
    private FrameLayout frameCanvas;
    float stickerScale;
    SeekBar sizeSeekBar;
    SeekBar redSeekBar;
    SeekBar greenSeekBar;
    TextView emailText;
    LinearLayout alignPanel2;
    StickerPagerAdapter stickerAdapter;
    ImageView alignIcon;
    private SwipeDisabledViewPager stickerPager;
    ImageView layerIcon;
    SeekBar opacitySeekBarTwo;
    PowerSpinnerView fontSpinner;
    public MainBackgroundFragment cardRepository;
    ConstraintLayout rootLayout;
    RelativeLayout canvasFrame;
    TextView headerLabel;
    LinearLayout scrollIcon;
    LinearLayout stickerAcceptRow;
    ImageView templateButton;
    private Bitmap cardBitmap;
    private Animation animSlideOut;
    ImageView closeIcon;
    ImageView backgroundImage2;
    HorizontalScrollView scrollPanel;
    ImageView shapeButton;
    LinearLayout bottomRow;
    float canvasHeight;
    public String backgroundName;
    ImageView hideIcon;
    float canvasHeight2;
    ImageView deleteButton;
    private Boolean gravityCenter;
    SegmentedButtonGroup.OnPositionChangedListener alignChangeListener;
    boolean textEditing;
    ResizeMode fitMode;
    ResizeMode defaultFitMode;
    SegmentedButtonGroup.OnPositionChangedListener orientationChangeListener;
    SegmentedButtonGroup.OnPositionChangedListener segmentChangeListener;
    String logTag;
    int pickerColor;
    boolean isShapeEnabled;
    int[] gradientColors;
    private boolean editingExistingSticker;
    String colorValue;
    private float heightRatio;
    boolean pendingRefresh;
    String pendingPath;
    BitmapFactory.Options bitmapOptions;
    String backgroundType;
    int gradientRadius;
    boolean isShapeVisible;
    int stickerColor;
    String stickerAlignment;
    String gradientType;
    private float widthRatio;
    boolean editingFlag;
    int shadowProgress;

    /**
     * Static bridges like this let other classes in the package call the private methods of this
     * activity.
     */
    static void accessResetEditorPanels(EditorCardMakerController controller) {
        controller.resetLowerToolGroup();
    }

    /**
     * Reads the launch extras and builds the starting background. Any exception here is only
     * logged, so a bad extra leaves the canvas unbuilt instead of crashing.
     */
    private void loadIntentData() {
        try {

            // A pending shape flag resets the shadow bar to fully opaque (255) once, then clears
            // itself.
            if (isShapeEnabled) {
                shadowSeekBar.setProgress(255);
                isShapeEnabled = false;
            }
            Bundle extras = getIntent().getExtras();
            backgroundType = extras.getString("profile");
            // The "no" profile means the canvas comes from a cropped photo, which is then treated
            // as a "Temp_Path" background with no aspect ratio.
            if (backgroundType.equals("no")) {
                backButtonContainer.setVisibility(View.GONE);
                isShapeVisible = false;

                backgroundType = "Temp_Path";
                aspectRatio = "";
                try {
                    Bitmap cropped = CropScreenController.croppedBitmap;
                    // If no cropped bitmap exists, nothing is drawn and the activity stays open.
                    // Only an NPE or OOM while scaling closes the screen.
                    if (cropped != null) {
                        // The crop is first fitted into a 700×700 box, then stretched to 700×450
                        // inside the call.
                        setImageBitmapAndResizeLayout(BitmapUtils.scaleBitmap(cropped, (int) canvasHeight2, (int) canvasHeight2), "nonCreated");
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getResources().getString(AppStrings.load_failed), Toast.LENGTH_LONG).show();
                    finish();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getResources().getString(AppStrings.load_failed), Toast.LENGTH_LONG).show();
                    finish();
                }


            } else {
                // A fully opaque background alpha (255) drops to half (127), so the bar and the
                // image stay in step.
                if (rotationSeekBar.getProgress() == 255) {
                    rotationSeekBar.setProgress(127);
                    bgImage.setImageAlpha(127);
                }
                // Only Texture backgrounds show the back-button container and enable the shape
                // overlay.
                if (backgroundType.equals("Texture")) {
                    isShapeVisible = true;
                    backButtonContainer.setVisibility(View.VISIBLE);
                } else {
                    backButtonContainer.setVisibility(View.GONE);
                    isShapeVisible = false;

                }
                String ratio = extras.getString("ratio");
                String name = extras.getString("backgroundName");

                // Each background type reads only its own extras. Fields for the other types keep
                // their previous values.
                if (backgroundType.equals("Color")) {
                    colorValue = extras.getString("color");
                }
                if (backgroundType.equals("Gradient")) {
                    gradientColors = extras.getIntArray("colorArr");
                    gradientType = extras.getString("typeGradient");
                    // The key spelling "orintation" (and "prog_radious" below) has to match what
                    // the sender puts in the extras.
                    gradientOrientation = (GradientDrawable.Orientation) extras.get("orintation");
                    gradientRadius = extras.getInt("prog_radious");
                }
                // Rebuilds the sticker pager only when asked, and only if the pager is already
                // inflated.
                if (extras.getBoolean("updateSticker")) {
                    if (stickerPager != null) {
                        stickerAdapter = new StickerPagerAdapter(this, getSupportFragmentManager(), false);
                        stickerPager.setAdapter(stickerAdapter);
                    }
                }

                try {
                    // An NPE or OOM while applying the background is swallowed, so the screen
                    // stays open with the previous canvas.
                    applyCardBackground(ratio, name, backgroundType, "nonCreated");
                } catch (NullPointerException | OutOfMemoryError e) {
                    e.printStackTrace();
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    static void accessHideColorPanels(EditorCardMakerController controller) {
        controller.collapseStickerPanel();
    }

    static void accessHideTextPanels(EditorCardMakerController controller) {
        controller.closeTextPanel();
    }

    /**
     * Records the chosen background, hides the editing panels, then adds the pending sticker path.
     * pendingPath must be set before this runs.
     */
    private void setBackgroundName(String path) {
        backgroundName = path;

        if (path.equals("white")) {

            borderPanel.setVisibility(View.GONE);
            colorPanel.setVisibility(View.GONE);
        } else {
            borderPanel.setVisibility(View.GONE);
        }
        alignPanel.setVisibility(View.GONE);
        alignmentPanel.setVisibility(View.GONE);
        addSticker(pendingPath, "");


    }

    static void accessLoadIntentData(EditorCardMakerController controller) {
        controller.loadIntentData();
    }

    /**
     * Applies the alignment only to text stickers whose border is showing, meaning the selected
     * ones. With none selected, stickerAlignment keeps its old value.
     */
    private void setStickerAlignment(String alignment) {
        int childCount = canvasLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = canvasLayout.getChildAt(i);
            if (v instanceof TextStickerView) {

                TextStickerView textSticker = (TextStickerView) v;
                if (textSticker.getBorderVisibility()) {

                    textSticker.setAlignMent(alignment);
                    stickerAlignment = alignment;

                }
            }
        }
    }

    static void accessSetImageBitmapAndResizeLayout(EditorCardMakerController controller, Bitmap bitmap, String type) {
        controller.setImageBitmapAndResizeLayout(bitmap, type);
    }

    /**
     * Forces the canvas to a fixed 700×450 px whatever the bitmap size, so the aspect ratio of the
     * source is not kept.
     */
    private void setImageBitmapAndResizeLayout(Bitmap bitmap, String type) {

        int width = (int) getResources().getDimension(DimenRes.mobile_width);
        int height = (int) getResources().getDimension(DimenRes.mobile_height);
        int resize = 0;
        Log.i(logTag, "setImageBitmapAndResizeLayout: " + width + "\n" + height);
        // Screens narrower than 720 px get a 20 px margin on every side. Width is taken from the
        // mobile_width dimen, not the real display.
        if (width < 720) {
            resize = 20;
        } else {
            resize = 0;
        }
        canvasHeight2 = 700;
        canvasHeight = 450;
        Log.i(logTag, "setImageBitmapAndResizeLayout: Height " + 450 + "\nHeight " + 700);
        // Filtering is off, so upscaled images look blocky instead of smoothed.
        Bitmap image = Bitmap.createScaledBitmap(bitmap, (int) canvasHeight2, (int) canvasHeight, false);
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) canvasFrame.getLayoutParams();

        p.width = (int) canvasHeight2;
        p.height = (int) canvasHeight;


        if (width < 720) {
            p.setMargins(resize, resize, resize, resize);
        }
        canvasFrame.postInvalidate();
        canvasFrame.requestLayout();

        backgroundImage2.setImageBitmap(image);
        cardBitmap = image;
        // The hide-and-reveal runs only once per activity. Later calls just swap the bitmap.
        if (!editingFlag) {
            canvasFrame.setVisibility(View.GONE);
            editingFlag = true;

            // The canvas stays hidden for 1800 ms while the layout settles and the loading
            // indicator shows.
            canvasFrame.postDelayed(()->{
                // Exactly 720 falls into the else branch and gets no scaling.
                if (width > 720) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    // Scale is based on a 780 px reference. For example, 1080/780 ≈ 1.38 gives a
                    // 200 px top margin, and 1440/780 ≈ 1.85 reaches the 1.6 threshold and gives
                    // 400 px.
                    float scale = (displayMetrics.widthPixels / 780f);
                    Log.i(logTag, "setImageBitmapAndResizeLayout: " + scale);

                    ObjectAnimator scaleDown = ObjectAnimator.ofFloat(canvasFrame, "scaleX", scale);
                    ObjectAnimator scaleDown1 = ObjectAnimator.ofFloat(canvasFrame, "scaleY", scale);
                    scaleDown.setDuration(300);
                    scaleDown1.setDuration(300);

                    scaleDown.start();
                    scaleDown1.start();
                    AdLoadingIndicator.INSTANCE.dismissLoading();
                    if (scale >= 1.6) {
                        // These margins are set on params already applied, after the animation
                        // starts, so they only take effect on a later layout pass.
                        p.setMargins(0, 400, 0, 0);
                    } else {
                        p.setMargins(0, 200, 0, 0);
                    }
                    View cF = canvasFrame;
                    if (cF!=null) {
                        cF.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    AdLoadingIndicator.INSTANCE.dismissLoading();
                    View cF = canvasFrame;
                    if (cF!=null) {
                        cF.setVisibility(View.VISIBLE);
                    }
                }
                // The header is enabled only after the canvas is revealed, which blocks header
                // actions on a half-built canvas.
                findViewById(ViewIds.header_text).setEnabled(true);
            },1800);
        }



        // widthRatio and heightRatio hold how far the 700×450 image shrinks to fit bottomRow. For
        // example, fitting into 350×300 gives 0.5 and 0.5. If bottomRow is not laid out yet, the
        // exception is logged and both keep their old values.
        try {
            Bitmap cFW = BitmapUtils.scaleBitmap(image, bottomRow.getWidth(), bottomRow.getHeight());
            float height2=((float)cFW.getHeight());
            float bWR=((float)cFW.getWidth()) /((float) image.getWidth());
            float hWR=height2 /((float) image.getHeight());
            widthRatio=bWR;
            heightRatio=hWR;

        }catch (Exception e){
            e.printStackTrace();
        }

        // "created" wipes all stickers and reloads them from saved data. The isDragging latch
        // makes that reload happen at most once.
        if (type.equals("created")) {
            canvasLayout.removeAllViews();
            if (!isDragging) {
                new LoadStickersTask().execute("" + canvasWidth);
                isDragging = true;
            }

        }
        // Fallback: after 20 s the loading indicator is dismissed and a still-hidden canvas is
        // shown, in case the delayed reveal never ran.
        autoHideTimer = new CountDownTimer(20000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.e("timer", "Time is " + millisUntilFinished / 1000 + " seconds");
            }

            @Override
            public void onFinish() {
                AdLoadingIndicator.INSTANCE.dismissLoading();
                View cF = canvasFrame;
                if (cF!=null) {
                    if (cF.getVisibility() == View.GONE) {
                        canvasFrame.setVisibility(View.VISIBLE);
                    }
                }
            }
        }.start();


    }

    static void accessShareCard(EditorCardMakerController controller) {
        controller.shareCard();
    }

    /**
     * Resizes the canvas to the bitmap's own size and shows it in both image views, unlike the
     * fixed-size path above.
     */
    private void setPreviewBitmap(Bitmap bitmap){
        canvasFrame.getLayoutParams().width = bitmap.getWidth();
        canvasFrame.getLayoutParams().height = bitmap.getHeight();
        canvasFrame.postInvalidate();
        canvasFrame.requestLayout();
        backgroundImage2.setImageBitmap(bitmap);
        bgImage.setImageBitmap(bitmap);
        cardBitmap = bitmap;
    }

    static void accessShowStickerPanel(EditorCardMakerController controller) {
        controller.showStickerPanel();
    }

    static void accessOpenFragment(EditorCardMakerController controller, Fragment fragment) {
        controller.replaceFragment(fragment);
    }

    static void accessShowTextPanel(EditorCardMakerController controller) {
        controller.showTextPanel();
    }

    static Bitmap accessCaptureViewBitmap(EditorCardMakerController controller, View view) {
        return controller.captureViewBitmap(view);
    }

    /**
     * Adds a new image sticker roughly centred on the canvas and selects it.
     */
    private void addSticker(String path, String filterName) {
        Log.i("CheckPath", "addSticker: " + path);
        // The first time the panel opens, the tool strip scrolls 200 px right and back after 600
        // ms, to hint that it scrolls.
        if (textPanel.getVisibility() == View.GONE) {
            hideIcon.setVisibility(View.VISIBLE);
            textPanel.setVisibility(View.VISIBLE);
            textPanel.startAnimation(animSlideOut);
            canvasFrame.setVisibility(View.VISIBLE);

            // Create a Handler and schedule the scroll with a delay
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Scroll to the right using ObjectAnimator
                    final ObjectAnimator animator = ObjectAnimator.ofInt(scrollPanel, "scrollX", 200);
                    animator.setDuration(1200); // Set the duration of the animation
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // After scrolling right, scroll back to the left
                            ObjectAnimator backAnimator = ObjectAnimator.ofInt(scrollPanel, "scrollX", 0);
                            backAnimator.setDuration(800); // Set the duration for scrolling back
                            backAnimator.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    animator.start(); // Start the scroll right animation
                }
            }, 600); // Delay of 600 milliseconds

        }
        // The opacity bars are reset for every new sticker, so the values of the previous sticker
        // are not carried over.
        opacitySeekBar.setProgress(100);
        opacitySeekBarTwo.setProgress(1);


        ImageEditState imageEditState = new ImageEditState();
        // The position fields are reused for placement: half the canvas size minus 50 dp, so a 100
        // dp sticker sits centred.
        imageEditState.setScaleX(canvasFrame.getWidth() / 2 - BitmapUtils.dpToPx(this, 50));
        imageEditState.setScaleY(canvasFrame.getHeight() / 2 - BitmapUtils.dpToPx(this, 50));
        imageEditState.setContrast(BitmapUtils.dpToPx(this, 100));
        imageEditState.setOffsetX(BitmapUtils.dpToPx(this, 100));
        imageEditState.setOpacity(0.0f);
        // The caption keeps only the file part of a remote asset path. Paths without that prefix
        // are stored unchanged.
        imageEditState.setCaption(path.replace("https://assets.example/ApplicationData/DesignMaker/", ""));
        imageEditState.setBitmap(null);
        imageEditState.setPath(backgroundName);
        imageEditState.setSubtitle("STICKER");
        imageEditState.setBlue(100);
        imageEditState.setRed(stickerColor);
        imageEditState.setFilterName(filterName);
        // Green mirrors the second opacity bar, which was just set to 1.
        imageEditState.setGreen(opacitySeekBarTwo.getProgress());
        imageEditState.setLabel("0,0");
        imageEditState.setBrightness(45);
        imageEditState.setSharpness(45);
        imageEditState.setTint(180);
        imageEditState.setHueDegrees(10);

        ResizableStickerView move = new ResizableStickerView(this);

        move.setActionListener(this);
        move.setScreenSize(canvasHeight2, canvasHeight);
        move.setStickerviewModel(imageEditState);

        move.setId(View.generateViewId());

        // The canvas must be laid out first. Before layout its width and height are 0 and the
        // sticker has no bounds.
        move.setMainSize(canvasFrame.getWidth(), canvasFrame.getHeight());
        canvasLayout.addView(move);

        move.setBorderVisibility(true);
    }

    /**
     * An empty path is ignored, and so is a call before any card bitmap exists.
     */
    private void setBackgroundImage(String path) {
        if (!path.equals("")) {
            Bitmap bitmap = cardBitmap;
            if (bitmap != null) {
                setPreviewBitmap(AssetLists.applyTexture(this, path, bitmap, cornerSeekBar));
            }
        }
    }


    // Builds the colour row: pick from image, colour wheel, then the preset swatches.
    private void setupColorPalette(HorizontalScrollView scrollView, LinearLayout layout, String target) {
        layout.removeAllViews();
        View pickFromImage = new View(this);
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(120, 120);
        params.setMargins(8, 8, 8, 8);
        pickFromImage.setLayoutParams(params);
        pickFromImage.setBackground(ContextCompat.getDrawable(this, DrawableRes.pick_color_from_image));
        pickFromImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each target selects the stickers first, then removes borders so they do not
                // appear in the captured canvas sent to the picker. If the capture fails, no
                // picker opens.
                if (target.equals("text_color")) {
                    int position = getSelectedChildIndex();
                    clearBorders();
                    closeIcon.setVisibility(View.VISIBLE);
                    if ((sharedBitmap = captureViewBitmap(canvasFrame)) != null) {
                        Intent intent = new Intent(EditorCardMakerController.this, ImageColorController.class);
                        intent.putExtra("way", "txtColor");
                        intent.putExtra("visiPosition", position);
                        intent.putExtra("color", textColor);
                        startActivity(intent);
                    }
                } else if (target.equals("text_shadow_color")) {
                    int position = getSelectedChildIndex();
                    clearBorders();
                    closeIcon.setVisibility(View.VISIBLE);
                    if ((sharedBitmap = captureViewBitmap(canvasFrame)) != null) {
                        Intent intent = new Intent(EditorCardMakerController.this, ImageColorController.class);
                        intent.putExtra("way", "txtShadow");
                        intent.putExtra("visiPosition", position);
                        intent.putExtra("color", shadowColor);
                        startActivity(intent);
                    }
                } else if (target.equals("sticker_color")) {
                    int position = getSelectedChildIndex();
                    clearBorders();
                    closeIcon.setVisibility(View.VISIBLE);
                    if ((sharedBitmap = captureViewBitmap(canvasFrame)) != null) {
                        Intent intent = new Intent(EditorCardMakerController.this, ImageColorController.class);
                        intent.putExtra("way", "stkr");
                        intent.putExtra("visiPosition", position);
                        intent.putExtra("color", stickerColor);
                        startActivity(intent);
                    }
                }
            }
        });
        layout.addView(pickFromImage);
        View colorWheel = new View(this);
        ViewGroup.MarginLayoutParams wheelParams = new LinearLayout.LayoutParams(120, 120);
        wheelParams.setMargins(8, 8, 8, 8);
        colorWheel.setLayoutParams(wheelParams);
        colorWheel.setBackground(ContextCompat.getDrawable(this, DrawableRes.color_wheel));
        colorWheel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AmbilWarnaDialog(EditorCardMakerController.this, pickerColor,
                        new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        if (target.equals("text_color")) {
                            applyTextColor(color);
                        } else if (target.equals("text_shadow_color")) {
                            applyTextShadowColor(color);
                        } else if (target.equals("sticker_color")) {
                            applyTextColor(color);
                        }
                    }

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }
                }).show();
            }
        });
        layout.addView(colorWheel);
        // One 120 px circle per preset, tinted with SRC_IN so only the circle shape takes the
        // colour.
        for (int color : tabColors) {
            View swatch = new View(this);
            ViewGroup.MarginLayoutParams swatchParams = new LinearLayout.LayoutParams(120, 120);
            swatchParams.setMargins(8, 8, 8, 8);
            swatch.setLayoutParams(swatchParams);
            swatch.setBackground(ContextCompat.getDrawable(this, DrawableRes.color_circle));
            swatch.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (target.equals("text_color")) {
                        applyTextColor(color);
                    } else if (target.equals("text_shadow_color")) {
                        applyTextShadowColor(color);
                    } else if (target.equals("sticker_color")) {
                        applyTextColor(color);
                    }
                }
            });
            layout.addView(swatch);
        }
    }

    /**
     * Opens the text editor for the topmost child of the canvas. That child must be a
     * TextStickerView, or the cast throws. The result comes back with request code 908.
     */
    private void openTextEditor() {
        clearBorders();
        editingExistingSticker = true;
        ViewGroup group = canvasLayout;
        TextData textInfo = ((TextStickerView) group.getChildAt(group.getChildCount() - 1)).getTextInfo();
        Intent intent = new Intent(this, TextActivity.class);
        Bundle bundle = new Bundle();
        bundle.putFloat("X", textInfo.getPosX());
        bundle.putFloat("Y", textInfo.getPosY());
        bundle.putInt("wi", textInfo.getWidth());
        bundle.putInt("he", textInfo.getHeight());
        bundle.putString("text", textInfo.getText());
        bundle.putString("fontName", textInfo.getFontName());
        bundle.putInt("tColor", textInfo.getTextColor());
        bundle.putInt("tAlpha", textInfo.getTextAlpha());
        bundle.putInt("shadowColor", textInfo.getShadowColor());
        bundle.putInt("shadowProg", textInfo.getShadowProg());
        bundle.putString("bgDrawable", textInfo.getBgDrawable());
        bundle.putInt("bgColor", textInfo.getBgColor());
        bundle.putInt("bgAlpha", textInfo.getBgAlpha());
        bundle.putFloat("rotation", textInfo.getRotation());
        bundle.putString("gravity", textInfo.getTextGravity());
        intent.putExtras(bundle);
        startActivityForResult(intent, 908);
    }

    private void shareCard() {
        isSharing = Boolean.TRUE;
        try {
            // Shares only after a save. Otherwise it triggers a save through the save button and
            // leaves isSharing TRUE, so sharing can continue after the save.
            if (isSaved) {
                File file = new File(cardFilePath);
                // The authority must match the FileProvider declared as package name plus
                // ".provider".
                Uri uriForFile = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(AppStrings.app_name));
                intent.putExtra(Intent.EXTRA_TEXT,
                        getResources().getString(AppStrings.share_text) + " " + getResources().getString(AppStrings.app_name) + ". "
                        + getResources().getString(AppStrings.share_link_prefix) + "https://play.google.com/store/apps/details?id="
                        + getPackageName());
                intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, getString(AppStrings.share_title)));
                isSharing = Boolean.FALSE;
            } else {
                saveButton.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry used by the photo picker callback to hand the chosen Uri to this screen.
     */
    public static void onPhotoPicked(EditorCardMakerController controller, Uri uri) {
        controller.loadPickedPhoto(uri);
    }

    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables", "RestrictedApi", "SuspiciousIndentation", "DefaultLocale"})


    ImageView closeIcon2;

    String backgroundHex;

    int selectedIndex, cardIndex, bgImageAlpha;


    ImageView closeButton, ivPreviewB, backgroundImage, addButton;

    View overlayPanel;


    EditText nameEditText;
    LinearLayout controlsPanel;

    LinearLayout backgroundPanel, buttonLayout, effectPanel, rightPanel, fontRowLayout, alignmentLayout, layoutA2, buttonLayout2, borderPanel2, backgroundPanel2, editLayout, bottomRow2;
    RelativeLayout editorContainer, textPanelRow;
    FrameLayout contentFrame;

    private Animation slideAnimation;
    private LineColorPicker shadowColorPicker2;
    NestedScrollView scrollView;
    MaterialCardView cardCardK, cardCardI, cardCardL, cardCardM, optionCard, toolCard, menuCard, actionCard;
    TextView titleLabel, phoneText, bodyLabel, titleText2;
    ImageView doneIcon, cardImage, addIcon, checkImage, checkImage2, iconB, cardImage2;
    ImageButton backButton2, backButton3;
    EditorMode editorMode;
    SegmentedButtonGroup.OnPositionChangedListener alignListener;
    Boolean boxedFlag, flagBoxed;
    ImageView addImage, bottomImage, middleImage, topImage;
    float cardScale;
    boolean awaitingView;


    public static void launchGalleryResult(EditorCardMakerController controller, ActivityResult result) {
        controller.onGalleryResult(result);
    }

    // Restarts the blink animation on the overlay panel every time it ends, so the overlay keeps
    // blinking for as long as the view is attached. The overlay is looked up again on every call.
    private void startBlinkAnimation() {
        overlayPanel = findViewById(ViewIds.overlay_panel);

        final Animation animation = AnimationUtils.loadAnimation(this, AnimRes.blink);

        overlayPanel.startAnimation(animation);
        // restart the same animation each time it ends
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Restarting from onAnimationEnd, rather than setting a repeat count, makes the
                // loop endless. Nothing in this class ever stops it.
                overlayPanel.startAnimation(animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public static void launchRefreshResult(EditorCardMakerController controller, ActivityResult result) {
        controller.onResultRefresh(result);
    }

    // Computes an anchored adaptive banner size from the view's width converted to
    // density-independent pixels. For example, a width of 1080 px at density 2.75 gives 1080 /
    // 2.75 ≈ 392 dp.
    private AdSize computeAdSize(View view) {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        float density = metrics.density;
        float widthPx = view.getWidth();
        // Before the first layout pass the view width is still 0, so the full screen width is used
        // instead. This keeps the requested banner from getting a zero width.
        if (widthPx == 0) widthPx = metrics.widthPixels;
        float cpuAdWidth = widthPx / density;

        // The width is truncated to an int, so 392.7 dp becomes 392.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) cpuAdWidth);
    }

    public static void launchCameraResult(EditorCardMakerController controller, ActivityResult result) {
        controller.onCameraResult(result);
    }

    // Wires up the export screen: the preview, the premium badge, the save and share buttons, and
    // the format and size selectors. It must run after canvasFrame, rootLayout, addButton and the
    // flag fields are set, because it uses them right away.
    private void initViews() {
        // Captures the current canvas into the static cachedBitmap. The save-as-template action
        // later reads that field instead of capturing the canvas again.
        cachedBitmap = captureViewBitmap(canvasFrame);

        leftPanel = findViewById(ViewIds.leftPanel);
        titleLabel = findViewById(ViewIds.titleLabel);
        rightPanel = findViewById(ViewIds.rightPanel);
        backgroundPanel = findViewById(ViewIds.backgroundPanel);
        buttonLayout = findViewById(ViewIds.buttonLayout);
        effectPanel = findViewById(ViewIds.effectPanel);
        cardCardK = findViewById(ViewIds.cardCardK);
        iconB = findViewById(ViewIds.iconB);
        checkImage = findViewById(ViewIds.checkImage);
        cardImage2 = findViewById(ViewIds.cardImage2);
        orientationGroup = findViewById(ViewIds.orientationGroup);
        alignGroup = findViewById(ViewIds.alignGroup);
        closeIcon2 = findViewById(ViewIds.closeIcon2);
        cardCardM = findViewById(ViewIds.cardCardM);
        cardCardL = findViewById(ViewIds.cardCardL);

        closeIcon2.setImageBitmap(captureViewBitmap(canvasFrame)); // set the preview image here

        iconB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // open the home screen
                if (flagBoxed) {
                    startActivity(new Intent(getApplicationContext(), NewHomeController.class).putExtra(SavedStateFlags.isFromSavedKey, true));
                    finish();
                }
            }
        });

        // Non-premium users get a badge that pulses between scale 1.5 and 1 for as long as the
        // screen is open. Premium users instead get boxedFlag set, and the badge is hidden.
        if (!((AppBaseClass) getApplication()).getAdManager().getPrefs().isProUser()) {

            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.5f, 1, 1.5f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.5f, 1, 1.5f);

            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(checkImage, scaleX, scaleY);
            animator.setDuration(3000);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setRepeatMode(ObjectAnimator.REVERSE);
            animator.addListener(new Animator.AnimatorListener() {
                // The animator reverses on every repeat, which happens every 3000 ms. On each
                // repeat the icon is chosen from checkIconOn, and then that state is
                // flipped, so the image alternates on every cycle.
                @Override // swap the icon when the animator repeat
                public void onAnimationRepeat(Animator animation) {
                    if (isCheckIconOn(EditorCardMakerController.this)) checkImage.setImageResource(DrawableRes.checkImageOn);
                    else checkImage.setImageResource(DrawableRes.checkImageOff);

                    setCheckIconOn(EditorCardMakerController.this, !isCheckIconOn(EditorCardMakerController.this));
                }
                @Override
                public void onAnimationCancel(Animator animation) {
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                }
                @Override
                public void onAnimationStart(Animator animation) {
                }
            });
            animator.start();
        } else {
            boxedFlag = true;
            checkImage.setVisibility(View.GONE);
        }

        // boxedFlag is a Boolean that gets unboxed here. For non-premium users it is only set
        // elsewhere, so it must be non-null before this point.
        if (boxedFlag) {
            checkImage.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
        }
        checkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The badge simply delegates its tap to addButton, so both actions stay identical.
                addButton.performClick();
            }
        });
        cardImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With flagBoxed set, a successful premium check continues to the home screen
                // through iconB. Without it, the check hides the home button, the export overlay
                // and the add button.
                if (flagBoxed) {
                    checkPremium(true,new BooleanCallback() {
                        @Override
                        public void onResult(Boolean value) {
                            iconB.performClick();
                        }
                    });
                } else {
                    checkPremium(true,new BooleanCallback() {
                        @Override
                        public void onResult(Boolean value) {
                            flagBoxed = false;
                            iconB.setVisibility(View.GONE);
                            rootLayout.setVisibility(View.GONE);
                            addButton.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
        orientationGroup.setOnPositionChangedListener(formatChangeListener);
        alignGroup.setOnPositionChangedListener(alignListener);
        cardCardM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPremium(true, new BooleanCallback() {
                    @Override
                    public void onResult(Boolean value) {
                        // Starts a background render with zero arguments and false before the
                        // template-save event is logged.
                        renderInBackground(0,0, false);
                        RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorCardMakerController.this, "DMC_SaveAsTemplet","","");
                    }
                });
            }
        });
        cardCardL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPremium(true, new BooleanCallback() {
                    @Override
                    public void onResult(Boolean value) {
                        // Uses the bitmap that was cached when this screen was set up. Edits made
                        // after initViews are not included unless cachedBitmap is refreshed.
                        new ProcessImageTask(cachedBitmap, false).execute();
                    }
                });
            }
        });

        rightPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorCardMakerController.this, "DMC_FB_ShareClick","","");
                // Each share row passes a fixed package name to shareToApp, so the row targets one
                // specific app.
                shareToApp("com.facebook.katana");
            }
        });

        backgroundPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorCardMakerController.this, "DMC_Insta_ShareClick","","");
                shareToApp("com.instagram.android");
            }
        });

        buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorCardMakerController.this, "DMC_WA_ShareClick","","");
                shareToApp("com.whatsapp");
            }
        });

        effectPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorCardMakerController.this, "DMC_Snap_ShareClick","","");
                shareToApp("com.snapchat.android");
            }
        });

        cardCardK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                accessShareCard(EditorCardMakerController.this);
            }
        });

        // Log an event to indicate that the export screen was opened
        rootLayout.setVisibility(View.VISIBLE);
        RemoteConfigHelper.INSTANCE.logAnalyticsEvent(this, "DMC_Export_Scrn_Open","","");

        // Find the views for the format and size options
        closeButton = findViewById(ViewIds.closeButton);
        previewImage = findViewById(ViewIds.previewImage);
        ivPreviewB = findViewById(ViewIds.ivPreviewB);
        backgroundImage= findViewById(ViewIds.backgroundImage);
        alignIcon = findViewById(ViewIds.alignIcon);
        divider = findViewById(ViewIds.divider);
        bottomDivider = findViewById(ViewIds.bottomDivider);
        titleText = findViewById(ViewIds.titleText);
        titleText2 = findViewById(ViewIds.titleText2);
        subtitleText = findViewById(ViewIds.subtitleText);
        phoneText = findViewById(ViewIds.phoneText);
        emailText = findViewById(ViewIds.emailText);

        // Reset the preview images
        resetPreviewImages();
        // Deselect icons
        resetIcons();

        // The size button starts out shown as selected, matching the 512 preset.
        ivPreviewB.setImageResource(DrawableRes.sizeSelected);

        // Setup view after the view is initialized
        divider.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Remove the global layout listener to avoid repeated calls
                divider.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Set click listeners for various preference items
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeButton.performClick();
            }
        });

        titleText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previewImage.performClick();
            }
        });

        subtitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivPreviewB.performClick();
            }
        });

        emailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alignIcon.performClick();
            }
        });

        phoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backgroundImage.performClick();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switch from PNG to JPG
                if (defaultExtension.equals(pngExtension)) {
                    resetPreviewImages();
                    defaultExtension = jpgExtension;
                    ViewAnimator.INSTANCE.moveViewToTarget(divider, closeButton, previewImage);
                }
            }
        });

        previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switch from JPG to PNG
                if (defaultExtension.equals(jpgExtension)) {
                    resetPreviewImages();
                    defaultExtension = pngExtension;
                    ViewAnimator.INSTANCE.moveViewToTarget(divider, previewImage, closeButton);
                }
            }
        });

        ivPreviewB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetIcons();
                // Change the export size to 512
                exportSize = 512;
                ViewAnimator.INSTANCE.moveViewToTargetThen(bottomDivider, ivPreviewB, alignIcon, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        return null;
                    }
                });
            }
        });

        backgroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetIcons();
                // The indicator's start position depends on the current size. At 512 it moves from
                // ivPreviewB, otherwise from alignIcon. Taking the wrong start would make the
                // animation jump.
                if (exportSize == 512) {
                    ViewAnimator.INSTANCE.moveViewToTargetThen(bottomDivider, backgroundImage, ivPreviewB, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            // The side panel is toggled only after the indicator animation
                            // finishes.
                            checkHdOption();
                            return null;
                        }
                    });
                } else {
                    ViewAnimator.INSTANCE.moveViewToTargetThen(bottomDivider, alignIcon, backgroundImage, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            checkHdOption();
                            return null;
                        }
                    });

                }
            }
        });

        alignIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetIcons();
                // Same rule as above: the start position is ivPreviewB at 512 and backgroundImage
                // otherwise. The size dialog opens only when the animation completes.
                if (exportSize == 512) {
                    ViewAnimator.INSTANCE.moveViewToTargetThen(bottomDivider, alignIcon, ivPreviewB, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            applyHdSizeIfAllowed();
                            return null;
                        }
                    });
                } else {
                    ViewAnimator.INSTANCE.moveViewToTargetThen(bottomDivider, backgroundImage, alignIcon, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            applyHdSizeIfAllowed();
                            return null;
                        }
                    });
                }
            }
        });
    }

    static SwipeDisabledViewPager getStickerPager(EditorCardMakerController controller) {
        return controller.stickerPager;
    }

    private void collapseStickerPanel() {
        backButton2.setBackgroundResource(DrawableRes.panelButtonBackground);
        textPanel.startAnimation(slideAnimation);
        controlsPanel.setVisibility(View.GONE);
        textPanel.requestLayout();
        textPanel.postInvalidate();
        // The scroll is posted so it runs after the layout requested just above has been applied.
        textPanel.post(() -> stickerScrollView(dividerView));
    }

    private void replaceFragment(Fragment fragment) {
        try {
            // Any failure during the fragment transaction is caught and only printed, so the
            // current fragment stays in place.
            getSupportFragmentManager().beginTransaction().replace(ViewIds.fragmentContainer, fragment, "fragment").commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static FrameLayout getFrameCanvas(EditorCardMakerController controller) {
        return controller.frameCanvas;
    }

    private void collapseTextPanel() {

        backButton3.setBackgroundResource(DrawableRes.panelButtonBackground);
        textPanelRow.startAnimation(slideAnimation);
        layoutA2.setVisibility(View.GONE);
        textPanelRow.requestLayout();
        textPanelRow.postInvalidate();
        textPanelRow.post(() -> stickerScrollView(dividerView));
    }

    static Animation getSlideAnimation(EditorCardMakerController controller) {
        return controller.slideAnimation;
    }

    // Premium users always get 2048. Non-premium users get 2048 directly when gravityCenter is
    // true; otherwise the unlock sheet decides.
    private void applyHdSizeIfAllowed() {
        if(!((AppBaseClass) getApplication()).getAdManager().getPrefs().isProUser()) {
            // gravityCenter is a Boolean that gets unboxed here, so it must be non-null before
            // this method is called.
            if(gravityCenter)
                exportSize = 2048;
            else {
                new HighResSheetDialog(this, new BooleanCallback2() {
                    @Override
                    public void onResult(Boolean value) {
                        // The sheet's answer is stored before it is acted on. On refusal, a tap on
                        // backgroundImage moves the selection back off the HD option.
                        setHdFlag(EditorCardMakerController.this, value);
                        if(value) {
                            exportSize = 2048;
                            RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorCardMakerController.this, "DMC_Hd_Size_Selected", "", "");
                        } else {
                            backgroundImage.performClick();
                        }
                    }
                }).show();

            }
        } else
            exportSize = 2048;

    }

    private void showStickerPicker() {
        try {
            // Any error while showing the ad is caught and printed, so the picker flow goes on
            // without it.
            new NativeAdLoader().showSelectionAd(this, getString(AppStrings.nativeAdId), contentFrame, "EditorCardMakerSticker", cardCardI, (TextView) findViewById(ViewIds.adLoadingText));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static OnBackPressedCallback getBackCallback(EditorCardMakerController controller) {
        return controller.backPressedCallback;
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(AppStrings.exitTitle));
        builder.setMessage(getString(AppStrings.exitMessage));

        builder.setPositiveButton(getString(AppStrings.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both buttons dismiss the dialog through the exitDialog field. That field is
                // assigned only when builder.show() returns, which happens before the user can tap
                // either button.
                EditorCardMakerController.this.finish();
                EditorCardMakerController.getDialog(EditorCardMakerController.this).dismiss();
            }
        });

        builder.setNegativeButton(getString(AppStrings.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EditorCardMakerController.getDialog(EditorCardMakerController.this).dismiss();
            }
        });

        // The shown dialog is kept so the button handlers can dismiss it.
        exitDialog = builder.show();

    }

    static ActivityResultLauncher getResultCallbackLauncher(EditorCardMakerController controller) {
        return controller.backgroundLauncher;
    }

    // Runs only when no share is in progress. Depending on the rated preference and the user's
    // answer, it shows the saved-file message, and after it returns home through iconB.
    private void exportCardIfNeeded() {
        if(!isSharing) {
            // The static progress dialog progressHud is acted on 1.5 s later on the main thread, whatever
            // the outcome of the sheets below. progressHud must already exist by then.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressHud.dismiss();
                }
            }, 1500);


            // Unrated users see the rating dialog first: a positive answer requires the premium
            // check before the saved-file message, while a "no" shows the message straight away.
            // Users who already rated always go through the premium check first.
            if (!((AppBaseClass) getApplication()).getAdManager().getPrefs().isRated()) {

                RatingDialog.INSTANCE.show(this, new BooleanCallback2() {
                    @Override
                    public void onResult(Boolean value) {
                        if (value) {
                            checkPremium(true, new BooleanCallback() {
                                @Override
                                public void onResult(Boolean value) {
                                    MessageDialog.INSTANCE.show(EditorCardMakerController.this, getFileName(EditorCardMakerController.this), new BooleanCallback2() {
                                        @Override
                                        public void onResult(Boolean value) {
                                            iconB.performClick();
                                        }
                                    });
                                }
                            });
                        } else
                            MessageDialog.INSTANCE.show(EditorCardMakerController.this, getFileName(EditorCardMakerController.this), new BooleanCallback2() {
                                @Override
                                public void onResult(Boolean value) {
                                    iconB.performClick();
                                }
                            });
                    }
                });

            } else {
                checkPremium(true, new BooleanCallback() {
                    @Override
                    public void onResult(Boolean value) {
                        MessageDialog.INSTANCE.show(EditorCardMakerController.this, getFileName(EditorCardMakerController.this), new BooleanCallback2() {
                            @Override
                            public void onResult(Boolean value) {

                                iconB.performClick();
                            }
                        });
                    }
                });
            }

        }
    }

    static Boolean getGravityCenter(EditorCardMakerController controller) {
        return controller.gravityCenter;
    }

    /*
     * The business-card editor screen. It handles the seek bars, drag, sticker and text-sticker
     * callbacks and the color and crop events for the canvas.
     */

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
    LinearLayout layerHolder;
    MaterialCardView stickerZoomOutCard;
    LinearLayout bottomOptionsLayout;
    LinearLayout extraLayout;
    MaterialCardView stickerZoomInCard;
    FrameLayout previewContainer;
    TextView sizeLabel;
    LinearLayout textResizeRow;
    MaterialCardView textZoomOutCard;
    TextView shadowLabel;
    MaterialCardView textZoomInCard;
    LinearLayout shapesLayout;
    LinearLayout stickerResizeRow;
    RelativeLayout pagerPanel;
    MaterialCardView textIncreaseCard;
    MaterialCardView textDecreaseCard;
    RelativeLayout topPanel;
    SegmentedButtonGroup textModeGroup;
    LinearLayout optionsLayout;
    HorizontalScrollView fontScroll;
    SegmentedButtonGroup stickerModeGroup;
    HorizontalScrollView colorHorizontal;
    HorizontalScrollView shadowScrollView;
    LinearLayout imageRow;
    LinearLayout textRowLayout;
    MaterialCardView cardView;
    ConstraintLayout stickerEditConstraint;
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
    LinearLayout stickerEditRow;
    RecyclerView assetList;
    SeekBar secondaryHorizontalSeekBar;
    GridView colorGrid;
    SeekBar mainVerticalSeekBar;
    TextView middleLabel;
    SeekBar secondaryVerticalSeekBar;
    TextView footerLabel;
    SeekBar mainAngleSeekBar;
    LinearLayout fontListLayout;
    SeekBar secondaryAngleSeekBar;
    RelativeLayout bottomLayout2;
    ImageView centerActionIcon;
    ImageView leftActionIcon;
    FontAdapter colorAdapter;
    ImageView rightActionIcon;
    ImageView fontIcon;
    ImageView colorPreviewImage;
    ImageView frameIcon;
    TextView infoText;
    LinearLayout framePanel;
    ImageView extraIcon;
    ImageView sizeIcon;
    LinearLayout contentLayout;
    SeekBar gradientSeekBar;
    ImageView bottomIcon;
    ImageView colorIndicator;
    MaterialCardView backBtn;
    MaterialCardView cardButton;
    RelativeLayout stickerPanelOverlay;
    ImageView backButton;
    RelativeLayout hideContainer;
    RecyclerView backList;
    RelativeLayout bottomPanel2;
    LinearLayout stickerListLayout;
    LinearLayout colorListLayout;
    RelativeLayout hidePanel;
    float canvasWidth2;
    MaterialCardView leftCard;
    ConstraintLayout shadowConstraint;
    RelativeLayout fontPanel;
    MaterialCardView rightCard;
    ConstraintLayout textEditConstraint;
    RelativeLayout fontPanelOverlay;
    SeekBar bgAlphaSeekBar;
    LinearLayout squarePanel;
    RelativeLayout colorPanelTop;
    String defaultExtension = ".jpg";
    boolean saved;
    ResizeMode alignMode;
    ResizeMode fontMode;
    SegmentedButtonGroup.OnPositionChangedListener textModeListener;
    SegmentedButtonGroup.OnPositionChangedListener stickerModeListener;
    int[] colorValues;
    boolean allLoaded;
    private View[] selectedViews;
    private View[] bgViews;
    SeekBar sizeSeekBar2;
    String selectedFont;
    int stickerCount;
    int currentTab;

    /**
     * Looks up and wires the editor views. shapeContainers, shapeViews, selectedViews and bgViews
     * must be allocated beforehand, with at least 6, 5, 8 and 8 slots.
     */
    private void initViews2() {
        // Views that other parts of the editor use under these names and that no part looked up:
        // each is found by its own id, before anything below uses it.
        backgroundPanel = findViewById(ViewIds.backgroundPanel);
        closeButton = findViewById(ViewIds.closeButton);
        opacitySeekBar = findViewById(ViewIds.opacitySeekBar);
        textPanel = findViewById(ViewIds.textPanel);
        controlsPanel = findViewById(ViewIds.controlsPanel);
        alignRow = findViewById(ViewIds.alignRow);
        bottomLayout = findViewById(ViewIds.bottomLayout);
        alphaBar = findViewById(ViewIds.alphaBar);
        layoutContainer = findViewById(ViewIds.layoutContainer);
        layoutA2 = findViewById(ViewIds.layoutA2);
        backgroundPanel2 = findViewById(ViewIds.backgroundPanel2);
        bottomRow2 = findViewById(ViewIds.bottomRow2);
        textPanelRow = findViewById(ViewIds.textPanelRow);
        backButton2 = findViewById(ViewIds.backButton2);
        backButton3 = findViewById(ViewIds.backButton3);
        backEditOptions = findViewById(ViewIds.backEditOptions);
        saveButton = findViewById(ViewIds.saveButton);
        sidePanelFrame = findViewById(ViewIds.sidePanelFrame);
        cropLayout = findViewById(ViewIds.cropLayout);
        previewFrame = findViewById(ViewIds.previewFrame);
        previewCard = findViewById(ViewIds.previewCard);
        frontEditOptions = findViewById(ViewIds.frontEditOptions);
        exportLayout = findViewById(ViewIds.exportLayout);
        saveCard = findViewById(ViewIds.saveCard);
        menuButton = findViewById(ViewIds.menuButton);
        backEditPanel = findViewById(ViewIds.backEditPanel);
        frontEditPanel = findViewById(ViewIds.frontEditPanel);
        exportCloseButton = findViewById(ViewIds.exportCloseButton);
        alignMiddleImage = findViewById(ViewIds.alignMiddleImage);
        alignPanel = findViewById(ViewIds.alignPanel);
        backButtonContainer = findViewById(ViewIds.backButtonContainer);
        alignmentPanel = findViewById(ViewIds.alignmentPanel);
        redSeekBar = findViewById(ViewIds.redSeekBar);
        opacitySeekBarTwo = findViewById(ViewIds.opacitySeekBarTwo);
        scrollPanel = findViewById(ViewIds.scrollPanel);
        cardButton = findViewById(ViewIds.cardButton);
        previewIcon = findViewById(ViewIds.previewIcon);
        textControlsPanel = findViewById(ViewIds.textControlsPanel);
        editIcon = findViewById(ViewIds.editIcon);
        horizontalScroll = findViewById(ViewIds.horizontalScroll);
        backgroundTab = findViewById(ViewIds.backgroundTab);
        guideLayout = findViewById(ViewIds.guideLayout);
        fontTab = findViewById(ViewIds.fontTab);
        opacityBar = findViewById(ViewIds.opacityBar);
        textAlphaSeekBar = findViewById(ViewIds.textAlphaSeekBar);
        bottomBarLeft = findViewById(ViewIds.bottomBarLeft);
        textureSeekBar = findViewById(ViewIds.textureSeekBar);
        textureOptionsLayout = findViewById(ViewIds.textureOptionsLayout);
        colorPanel2 = findViewById(ViewIds.colorPanel2);
        headerBar = findViewById(ViewIds.headerBar);
        mainMenu = findViewById(ViewIds.mainMenu);
        constraintRoot = findViewById(ViewIds.constraintRoot);
        rotateSeekBar = findViewById(ViewIds.rotateSeekBar);
        scrollHintIcon = findViewById(ViewIds.scrollHintIcon);
        solidBackgroundPanel = findViewById(ViewIds.solidBackgroundPanel);
        effectLayout = findViewById(ViewIds.effectLayout);
        moreOptionsPanel = findViewById(ViewIds.moreOptionsPanel);
        overlayLayout = findViewById(ViewIds.overlayLayout);
        secondaryControls = findViewById(ViewIds.secondaryControls);
        alignBottomImage = findViewById(ViewIds.alignBottomImage);
        alignEndImage = findViewById(ViewIds.alignEndImage);
        styleToolLabel = findViewById(ViewIds.styleToolLabel);
        styleToolIcon = findViewById(ViewIds.styleToolIcon);
        stylePanel = findViewById(ViewIds.stylePanel);
        actionsRow = findViewById(ViewIds.actionsRow);
        stickerSeekBar = findViewById(ViewIds.stickerSeekBar);
        seekBarZ = findViewById(ViewIds.xRotateSeekBar);
        previewContainer = (FrameLayout) findViewById(ViewIds.preview_container);
        (backButton = (ImageView) findViewById(ViewIds.back_image)).setOnClickListener(this);
        findViewById(ViewIds.back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through the dispatcher, so any registered back callback, such as
                // backCallback, handles it.
                EditorCardMakerController.this.getOnBackPressedDispatcher().onBackPressed();
            }
        });
        bottomBar = (RelativeLayout) findViewById(ViewIds.bottom_bar);
        cardImage = (ImageView) findViewById(ViewIds.card_image);
        bottomLayout2 = (RelativeLayout) findViewById(ViewIds.bottom_layout);
        (addButton = (ImageView) findViewById(ViewIds.add_button)).setOnClickListener(this);
        if (!((AppBaseClass) getApplication()).getAdManager().getPrefs().isProUser()) {
            // Pulse the button and swap its icon on every repeat
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.5f, 1f, 1.5f);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.5f, 1f, 1.5f);
            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(addButton, pvhX, pvhY);
            objectAnimator.setDuration(3000L);
            // The 3 s pulse from 1.5x to 1x and back never stops while the screen lives.
            objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
            objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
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
                    // The icon alternates on each repeat. showAltPremiumIcon is flipped right after,
                    // so the next repeat shows the other icon.
                    if (EditorCardMakerController.isShowAltPremiumIcon(EditorCardMakerController.this)) {
                        EditorCardMakerController.this.addButton.setImageResource(DrawableRes.ic_premium_alt);
                    } else {
                        EditorCardMakerController.this.addButton.setImageResource(DrawableRes.ic_premium);
                    }
                    EditorCardMakerController controller = EditorCardMakerController.this;
                    EditorCardMakerController.setShowAltPremiumIcon(controller, !EditorCardMakerController.isShowAltPremiumIcon(controller));
                }
            });
            objectAnimator.start();
        } else {
            boxedFlag = Boolean.TRUE;
            // The premium button takes no space once purchased.
            addButton.setVisibility(View.GONE);
        }
        // This check overrides the value set in the branch above. boxedFlag ends TRUE only when
        // the purchase is owned, and FALSE otherwise.
        if (((AppBaseClass) getApplication()).getAdManager().getPrefs().isProUser()) {
            boxedFlag = Boolean.TRUE;
        } else {
            boxedFlag = Boolean.FALSE;
        }
        closeIcon = (ImageView) findViewById(ViewIds.close_icon);
        bottomLayout2.setOnClickListener(this);
        bottomPanel2 = (RelativeLayout) findViewById(ViewIds.bottom_panel);
        backgroundImage2 = (ImageView) findViewById(ViewIds.background_image);
        canvasLayout = (RelativeLayout) findViewById(ViewIds.canvas_layout);
        shapeContainers[0] = (LinearLayout) findViewById(ViewIds.size_layout);
        shapeContainers[1] = (LinearLayout) findViewById(ViewIds.layer_holder);
        shapeContainers[2] = (LinearLayout) findViewById(ViewIds.extra_layout);
        shapeContainers[3] = (LinearLayout) findViewById(ViewIds.font_row);
        shapeContainers[4] = (LinearLayout) findViewById(ViewIds.frame_panel);
        shapeContainers[5] = (LinearLayout) findViewById(ViewIds.bottom_row);
        shapeContainers[5] = (LinearLayout) findViewById(ViewIds.bottom_row);
        shapeContainers[5] = (LinearLayout) findViewById(ViewIds.bottom_row);
        shapeViews[0] = (ImageView) findViewById(ViewIds.size_icon);
        shapeViews[1] = (ImageView) findViewById(ViewIds.layer_icon);
        shapeViews[2] = (ImageView) findViewById(ViewIds.extra_icon);
        shapeViews[3] = (ImageView) findViewById(ViewIds.font_icon);
        shapeViews[4] = (ImageView) findViewById(ViewIds.frame_icon);
        shapeViews[4] = (ImageView) findViewById(ViewIds.bottom_icon);
        fontIcon = (ImageView) findViewById(ViewIds.font_icon);
        frameIcon = (ImageView) findViewById(ViewIds.frame_icon);
        extraIcon = (ImageView) findViewById(ViewIds.extra_icon);
        sizeIcon = (ImageView) findViewById(ViewIds.size_icon);
        layerIcon = (ImageView) findViewById(ViewIds.layer_icon);
        bottomIcon = (ImageView) findViewById(ViewIds.bottom_icon);
        toolsLayout = (LinearLayout) findViewById(ViewIds.tools_layout);
        mainLayout = (ConstraintLayout) findViewById(ViewIds.main_constraint);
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
        (shadowSeekBar = (SeekBar) findViewById(ViewIds.shadow_alpha_seek)).setOnSeekBarChangeListener(this);
        mainHorizontalSeekBar.setProgress(45);
        mainVerticalSeekBar.setProgress(45);
        mainAngleSeekBar.setProgress(180);
        secondaryCountSeekBar.setProgress(10);
        secondaryHorizontalSeekBar.setProgress(45);
        secondaryVerticalSeekBar.setProgress(45);
        secondaryAngleSeekBar.setProgress(180);
        widthSeekBar.setProgress(250);
        shadowSeekBar.setProgress(0);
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
        setupColorPalette(fontScroll, imageRow, "text_color");
        setupColorPalette(shadowScrollView, stickerColorLayout, "sticker_color");
        setupColorPalette(colorHorizontal, textRowLayout, "text_shadow_color");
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
        linearLayoutManager2.setOrientation(0);
        view.setLayoutManager(linearLayoutManager2);
        view.setAdapter(colorAdapter);
        view.getAdapter().notifyDataSetChanged();
        animationHelper = new TextBackgroundAdapter(this, fontNames);
        RecyclerView view1 = (RecyclerView) findViewById(ViewIds.font_name_list);
        // 0 is the horizontal orientation, so the list scrolls sideways.
        view1.setLayoutManager(new LinearLayoutManager(this, 0, false));
        view1.setHasFixedSize(true);
        view1.setAdapter(animationHelper);
        view1.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickCallback() {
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
                            textStickerView.enlarge();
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
                            textStickerView.shrink();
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
                                        textStickerView.enlarge();
                                    }
                                } else {
                                    textStickerView.enlargeHeight();
                                }
                            } else {
                                textStickerView.enlargeWidth();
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
                                        textStickerView.shrink();
                                    }
                                } else {
                                    textStickerView.shrinkHeight();
                                }
                            } else {
                                textStickerView.shrinkWidth();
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
                            resizableStickerView.enlarge();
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
                            resizableStickerView.shrink();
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
                                        resizableStickerView.enlarge();
                                    }
                                } else {
                                    resizableStickerView.enlargeHeight();
                                }
                            } else {
                                resizableStickerView.enlargeWidth();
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
                                        resizableStickerView.shrink();
                                    }
                                } else {
                                    resizableStickerView.shrinkHeight();
                                }
                            } else {
                                resizableStickerView.shrinkWidth();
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
        Bitmap bitmap = BitmapUtils.createTiledResourceBitmap(current, drawableId, size, size, true);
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
                            EditorCardMakerController.accessOpenFragment(controller1, controller1.cardRepository);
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

    /*
     * This file is one excerpt of the EditorCardMakerController class. It holds the
     * panel and sticker/text selection handling, the gallery and camera result
     * handling, and the helpers that capture, tint and save the card.
     * Members used here but declared in other parts:
     *   void openCropScreen()
     *   public void stickerScrollView(View view)
     *   public void addDefaultElement()
     */

    public static Bitmap pickedBitmap;
    public static Boolean defaultFlag = false;
    ImageView previewIcon;
    RelativeLayout headerLayout;
    LinearLayout menuLayout;
    NestedScrollView nestedScrollView;
    SeekBar cornerBar;
    LinearLayout textControlsPanel;
    ImageView frontImage;
    ImageView backImage;
    RelativeLayout saveLayout;
    LinearLayout stickerTab;
    LinearLayout bottomMenu;
    LinearLayout colorTab;
    TextView qualityLabel;
    LinearLayout topMenu;
    private Bitmap backgroundBitmap;
    private AlertDialog loadingDialog;
    MaterialCardView materialCard;
    LinearLayout shapeTab;
    ImageView bgButton;
    private int pendingSelection;
    ImageView textButton;
    ImageView editIcon;
    HorizontalScrollView horizontalScroll;
    LinearLayout backgroundTab;
    RelativeLayout guideLayout;
    ConstraintLayout frontLayout;
    ConstraintLayout backLayout;
    LinearLayout fontTab;
    SeekBar opacityBar;
    private Boolean hdOption;
    Boolean cardReady;
    int bgAlphaValue;
    int bgColorValue;
    String bgDrawableName;
    SeekBar textAlphaSeekBar;
    BitmapFactory.Options decodeOptions;
    String imagePath;
    int selectedShape;
    String cardType;
    private boolean showAltPremiumIcon;
    private boolean checkIconOn;
    int selectedFrame;
    private boolean processing;
    Boolean premiumStatus;

    /**
     * The scroll is posted so that it runs after the requested layout pass, once the panel has its
     * final size.
     */
    private void showStickerPanel() {
        backButton2.setBackgroundResource(DrawableRes.selectedButtonBackground);
        controlsPanel.setVisibility(View.VISIBLE);
        textPanel.startAnimation(animSlideOut);
        textPanel.requestLayout();
        textPanel.postInvalidate();
        textPanel.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(dividerView);
            }
        });
    }

    static LineColorPicker getDefaultColorPicker(EditorCardMakerController myColorPickActivity) {
        return myColorPickActivity.textColorPicker;
    }

    static LineColorPicker getShadowColorPicker(EditorCardMakerController myColorPickActivity) {
        return myColorPickActivity.shadowColorPicker2;
    }

    /**
     * Returns null where Kotlin expects a Unit, after reporting TRUE to the callback.
     */
    private static Unit setTrue(BooleanCallback booleanCallback) {
        booleanCallback.onResult(Boolean.TRUE);
        return null;
    }

    /**
     * Same ordering as showStickerPanel, applied to the text controls.
     */
    private void showTextPanel() {
        backButton3.setBackgroundResource(DrawableRes.selectedButtonBackground);
        textControlsPanel.setVisibility(View.VISIBLE);
        guideLayout.startAnimation(animSlideOut);
        guideLayout.requestLayout();
        guideLayout.postInvalidate();
        guideLayout.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(dividerView);
            }
        });
    }

    static float getHeightRatio(EditorCardMakerController myColorPickActivity) {
        return myColorPickActivity.heightRatio;
    }

    /**
     * Handles the gallery pick. A cancelled result or an empty intent does nothing.
     */
    private void onGalleryResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                try {
                    try {
                        Log.e("galleryLauncher", data.getData() + "");
                        Log.e("gallery", data.getData() + "");

                        // The first decode is made at full size. Each OutOfMemoryError below
                        // retries with a larger sample size, so at most three decodes are tried
                        // before giving up.
                        pickedBitmap = BitmapFactory.decodeFile(FileUtils.getPath(EditorCardMakerController.this, data.getData()));
                    } catch (OutOfMemoryError e) {
                        Log.e("gallery", "Out of Memory Error: " + e.getMessage());

                        // Try with reduced quality (downsample) if OOM occurs
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 2; // Reduce image size by a factor of 2

                        try {
                            pickedBitmap = BitmapFactory.decodeFile(FileUtils.getPath(EditorCardMakerController.this, data.getData()), options);
                        } catch (OutOfMemoryError e1) {
                            // If still OOM, try with a larger reduction
                            BitmapFactory.Options options1 = new BitmapFactory.Options();
                            options1.inSampleSize = 3; // Further reduce image size

                            try {
                                pickedBitmap = BitmapFactory.decodeFile(FileUtils.getPath(EditorCardMakerController.this, data.getData()), options1);
                            } catch (OutOfMemoryError e2) {
                                Log.e("gallery", "Out of Memory Error (after downsampling): " + e2.getMessage());
                            }
                        }
                    }

                    // The crop screen opens only when one of the decodes returned a bitmap.
                    // pickedBitmap is static, so the crop screen reads the image from there.
                    if (pickedBitmap != null) {
                        openCropScreen();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    static String getFileName(EditorCardMakerController myColorPickActivity) {
        return myColorPickActivity.cardFilePath;
    }

    /**
     * A RESULT_OK from this screen adds the default element again. Any other result is ignored.
     */
    private void onResultRefresh(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            addDefaultElement();
        }
    }

    /**
     * Records the view as the current selection and copies its stored properties into the matching
     * seek bars and color pickers. Panels are hidden here and only opened later, by showPanelsFor.
     */
    private void loadSelectedView(View selectedView, String status) {
        dividerView = selectedView;
        // Borders on every sticker are cleared only when the caller passes exactly "hideboder".
        if (status.equals("hideboder")) {
            clearBorders();
        }
        closeIcon.setVisibility(View.GONE);
        if (selectedView instanceof ResizableStickerView) {

            alignPanel.setVisibility(View.GONE);
            guideLayout.setVisibility(View.GONE);
            textPanel.setVisibility(View.GONE);

            ResizableStickerView artView = (ResizableStickerView) selectedView;
            stickerColor = artView.getColor();
            shadowColorPicker2.setSelectedColor(stickerColor);
            // Each seek bar takes the progress value stored on the sticker, so the controls match
            // the view just selected and not the one before it.
            opacitySeekBar.setProgress(artView.getAlphaProg());
            opacitySeekBarTwo.setProgress(artView.getHueProg());
            seekBarZ.setProgress(artView.getXRotateProg());
            greenSeekBar.setProgress(artView.getYRotateProg());
            cornerBar.setProgress(artView.getZRotateProg());
            scaleSeekBar.setProgress(artView.getScaleViewProg());
        }

        if (selectedView instanceof TextStickerView) {
            alignPanel.setVisibility(View.GONE);
            textPanel.setVisibility(View.GONE);
            guideLayout.setVisibility(View.GONE);

            TextStickerView textView = (TextStickerView) selectedView;
            backgroundColor = textView.getTextColor();
            textColorPicker.setSelectedColor(backgroundColor);
            fontName = textView.getFontName();
            textColor = textView.getTextColor();
            shadowColor = textView.getTextShadowColor();
            selectedShape = textView.getTextShadowProg();
            opacity = textView.getTextAlpha();
            bgDrawableName = textView.getBgDrawable();
            bgAlphaValue = textView.getBgAlpha();
            bgColorValue = textView.getBgColor();
            cardType = textView.getTextAlignMent();
            String[] fontList = getResources().getStringArray(ArrayRes.fontNames);
            // Reset to -1 first so that a font missing from the list leaves no entry highlighted.
            // If a name appears more than once, the loop below keeps the last match.
            colorAdapter.setSelectedPosition(-1);

            for (int i = 0; i < fontList.length; i++) {
                String loaded_font = fontList[i];
                if (loaded_font.equals(fontName)) {
                    colorAdapter.setSelectedPosition(i);
                }
            }

            // A background name of "0" or a zero background alpha both mean the text has no
            // background, and 500 is the position passed to select none. Any other name must be
            // "btxt" followed by an integer, for example "btxt7" selects position 7.
            if (bgDrawableName.equals("0") || bgAlphaValue == 0) {
                animationHelper.setSelectedPosition(500);
            } else {
                int bgPos = Integer.parseInt(bgDrawableName.replace("btxt", ""));
                animationHelper.setSelectedPosition(bgPos);
            }
            textAlphaSeekBar.setProgress(opacity);
            opacityBar.setProgress(selectedShape);
            bgAlphaSeekBar.setProgress(bgAlphaValue);
        }

        if (guideline.getVisibility() == View.GONE) {
            guideline.setVisibility(View.VISIBLE);
        }
        if (alignmentPanel.getVisibility() == View.VISIBLE) {
            alignmentPanel.startAnimation(slideAnimation);
            alignmentPanel.setVisibility(View.GONE);
        }
    }

    static boolean isShowAltPremiumIcon(EditorCardMakerController myColorPickActivity) {
        return myColorPickActivity.showAltPremiumIcon;
    }

    /**
     * The ad flags are set back to true on every path: cancel, success and exception. This lets
     * app-open and interstitial ads show again after returning from the camera.
     */
    private void onCameraResult(ActivityResult result) {
        if (result.getResultCode() != RESULT_OK) {
            AdManager.AdFlags adFlags = AdManager.AdFlags;
            adFlags.setCanShowAppOpen(true);
            adFlags.setCanShowInter(true);
            return;
        }

        try {
            // The camera writes its image to outputFile, so that file must be set before the
            // camera is launched.
            pickedBitmap = ImageUtils.decodeOriented(outputFile.getAbsolutePath());
            if (pickedBitmap != null) {
                openCropScreen();
            }

            AdManager.AdFlags adFlags = AdManager.AdFlags;
            adFlags.setCanShowAppOpen(true);
            adFlags.setCanShowInter(true);
        } catch (Exception e) {
            e.printStackTrace();
            AdManager.AdFlags adFlags = AdManager.AdFlags;
            adFlags.setCanShowAppOpen(true);
            adFlags.setCanShowInter(true);
        }
    }

    /**
     * Closes the sticker and text panels for the matching view type. The close icon is hidden for
     * any view.
     */
    private void hidePanelsFor(View v) {

        if (v instanceof ResizableStickerView) {

            alignPanel.setVisibility(View.GONE);
            guideLayout.setVisibility(View.GONE);
            textPanel.setVisibility(View.GONE);
            clearSelection();
        }
        if (v instanceof TextStickerView) {
            alignPanel.setVisibility(View.GONE);
            guideLayout.setVisibility(View.GONE);
            textPanel.setVisibility(View.GONE);
            clearSelection();

        }
        closeIcon.setVisibility(View.GONE);
    }

    static boolean isCheckIconOn(EditorCardMakerController myColorPickActivity) {
        return myColorPickActivity.checkIconOn;
    }

    /**
     * A null Uri means the picker returned nothing. In that case only the ad flags are restored.
     */
    private void loadPickedPhoto(Uri selectedImage) {
        if (selectedImage != null) {
            AdLoadingIndicator loadingDialog = AdLoadingIndicator.INSTANCE;
            loadingDialog.showLoading(this, getString(AppStrings.loadingMessage));
            try {
                FilePathResolver filePathResolver = new FilePathResolver(this);
                String filePath = filePathResolver.getFilePath(selectedImage);
                if (filePath != null) {
                    File selectedFile = new File(filePath);
                    // A resolved path whose file is missing closes the loading dialog, shows a
                    // toast and returns before the ad flags are reset.
                    if (!selectedFile.exists()) {
                        loadingDialog.dismissLoading();
                        Toast.makeText(this, getString(AppStrings.fileNotFoundMessage), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    pickedBitmap = ImageUtils.decodeOriented(filePath);
                    if (pickedBitmap != null) {
                        loadingDialog.dismissLoading();
                        openCropScreen();
                    }
                }

                loadingDialog.dismissLoading();
                AdManager.AdFlags adFlags = AdManager.AdFlags;
                adFlags.setCanShowAppOpen(true);
                adFlags.setCanShowInter(true);
            } catch (Exception e) {
                e.printStackTrace();
                AdManager.AdFlags adFlags = AdManager.AdFlags;
                adFlags.setCanShowAppOpen(true);
                adFlags.setCanShowInter(true);
            }
        } else {
            AdManager.AdFlags adFlags = AdManager.AdFlags;
            adFlags.setCanShowAppOpen(true);
            adFlags.setCanShowInter(true);
            Log.d("PhotoPicker", "No media selected");
        }
    }

    private void showPanelsFor(View v) {
        // The tool panels are forced visible only when the touched view differs from the current
        // selection (dividerView).
        if (dragSourceView != dividerView) {
            controlsPanel.setVisibility(View.VISIBLE);
            textControlsPanel.setVisibility(View.VISIBLE);
        }
        // The text panel slides in only if it was hidden. This keeps repeated taps on a text
        // sticker from replaying the animation and the scroll hint.
        if (v instanceof TextStickerView) {
            if (guideLayout.getVisibility() == View.GONE) {
                closeIcon.setVisibility(View.VISIBLE);
                guideLayout.setVisibility(View.VISIBLE);
                guideLayout.startAnimation(animSlideOut);

                // Posted so that the panel has been laid out before it is scrolled to the sticker.
                guideLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        stickerScrollView(v);
                    }
                });


                Handler handler1 = new Handler(Looper.getMainLooper());

                // Nudge the tool strip right and back to hint that it scrolls
                handler1.postDelayed(new Runnable() {
                    public void run() {
                        ObjectAnimator animation = ObjectAnimator.ofInt(horizontalScroll, "scrollX", 200);

                        animation.setDuration(1200);
                        animation.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                ObjectAnimator scrollBack = ObjectAnimator.ofInt(horizontalScroll, "scrollX", 0);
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
                        animation.start();
                    }
                }, 600);


            }
            // A pendingSelection of 0 is treated as nothing pending, so the alpha bar keeps its
            // current value.
            if (pendingSelection != 0)
                textAlphaSeekBar.setProgress(pendingSelection);
        }
        if (v instanceof ResizableStickerView) {
            // The string concatenation turns a null colorMode into "null", so the equals check
            // cannot throw.
            if (("" + ((ResizableStickerView) v).colorMode).equals("white")) {
                colorPanel.setVisibility(View.GONE);
                borderPanel.setVisibility(View.GONE);
            } else {
                colorPanel.setVisibility(View.GONE);
            }

            if (textPanel.getVisibility() == View.GONE) {
                closeIcon.setVisibility(View.VISIBLE);
                textPanel.setVisibility(View.VISIBLE);
                textPanel.startAnimation(animSlideOut);
                textPanel.post(new Runnable() {
                    @Override
                    public void run() {
                        stickerScrollView(v);
                    }
                });


                // Same scroll hint as for text: after 600 ms the sticker tool strip scrolls to 200
                // px over 1200 ms, then back to 0 over 800 ms.
                Handler handler1 = new Handler(Looper.getMainLooper());

                handler1.postDelayed(new Runnable() {
                    public void run() {
                        ObjectAnimator animation = ObjectAnimator.ofInt(scrollPanel, "scrollX", 200);

                        animation.setDuration(1200);
                        animation.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                ObjectAnimator scrollBack = ObjectAnimator.ofInt(scrollPanel, "scrollX", 0);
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
                        animation.start();
                    }
                }, 600);
            }

        }
        // The guideline is hidden while a sticker panel is open. loadSelectedView shows it again.
        if (guideline.getVisibility() == View.VISIBLE) {
            guideline.setVisibility(View.GONE);
        }
    }

    static AlertDialog getDialog(EditorCardMakerController myColorPickActivity) {
        return myColorPickActivity.exitDialog;
    }

    static LineColorPicker getStrokeColorPicker(EditorCardMakerController myColorPickActivity) {
        return myColorPickActivity.borderColorPicker;
    }

    static int getCardIndex(EditorCardMakerController myColorPickActivity) {
        return myColorPickActivity.cardIndex;
    }

    /**
     * premiumStatus is set to false for premium users, and to true when a rewarded ad is already
     * loaded. Otherwise it is set later from the load callback, so it may still be null right
     * after this returns.
     */
    private void checkPremiumStatus() {
        if (((AppBaseClass) getApplication()).getAdManager().getPrefs().isProUser()) {
            premiumStatus = false;
        } else {
            if (((AppBaseClass) getApplication()).getAdManager().getAds().getRewardedAd() == null) {
                ((AppBaseClass) getApplication()).getAdManager().getAds().loadRewardedAd(this, new AdLoadCallback() {
                    @Override
                    public void onClicked(boolean loaded) {
                    }

                    @Override
                    public void onLoaded(Boolean available) {
                        premiumStatus = available;
                    }

                });
            } else {
                premiumStatus = true;
            }
        }
    }

    static LineColorPicker getOutlineColorPicker(EditorCardMakerController myColorPickActivity) {
        return myColorPickActivity.shadowColorPicker;
    }

    /**
     * Premium users, and users who already chose HD, export at 1024. Otherwise a sheet asks the
     * user first. The answer is saved through setHdFlag, so later calls skip the sheet.
     */
    private void checkHdOption() {
        if (((AppBaseClass) getApplication()).getAdManager().getPrefs().isProUser()) {
            exportSize = 1024;
        } else {
            // hdOption is a Boolean, so it must have a value before this runs or unboxing it
            // throws.
            if (hdOption) {
                exportSize = 1024;
            } else {
                new HighResSheetDialog(this, new BooleanCallback2() {
                    @Override
                    public void onResult(Boolean isHd) {
                        setHdFlag(EditorCardMakerController.this, isHd);
                        if (isHd) {
                            exportSize = 1024;
                            RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorCardMakerController.this, "DMC_Hd_Size_Selected", "", "");
                        } else {
                            // Declining HD simulates a tap on the preview icon instead of setting
                            // an export size.
                            previewIcon.performClick();
                        }
                    }
                }).show();

            }
        }
    }

    static float getWidthRatio(EditorCardMakerController myColorPickActivity) {
        return myColorPickActivity.widthRatio;
    }

    private void showTextEditPanel() {

        try {
            cardReady = true;
            ImageView icon = editIcon;
            if (icon != null) {
                icon.setVisibility(View.VISIBLE);
            }
            if (!boxedFlag) {
                checkImage.setVisibility(View.VISIBLE);
            }

        } catch (Exception ex) {

            ex.printStackTrace();

        }
    }

    static void setFrameLayout(EditorCardMakerController myColorPickActivity, FrameLayout frameLayout) {
        myColorPickActivity.frameCanvas = frameLayout;
    }

    /**
     * The panel is hidden only if it is visible, so the slide-out animation does not play on a
     * panel that is already gone.
     */
    private void closeTextPanel() {
        clearSelection();
        if (guideLayout.getVisibility() == View.VISIBLE) {
            guideLayout.startAnimation(slideAnimation);
            guideLayout.setVisibility(View.GONE);
        }
        closeIcon.setVisibility(View.GONE);
        clearBorders();
    }

    static void setBusyFlag(EditorCardMakerController myColorPickActivity, boolean z10) {
        myColorPickActivity.processing = z10;
    }

    static void setHdFlag(EditorCardMakerController myColorPickActivity, Boolean bool) {
        myColorPickActivity.hdOption = bool;
    }

    private void openAppSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Renders the view as it is now into a new ARGB_8888 bitmap. If it fails, for example on a
     * view that is not laid out yet with zero width or height, a placeholder drawable's bitmap is
     * returned so callers still get a non-null image.
     */
    private Bitmap captureViewBitmap(View view) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error!: Something went Wrong.", Toast.LENGTH_SHORT).show();
            Drawable drawable = ContextCompat.getDrawable(this, DrawableRes.placeholderImage);
            // The placeholder must be a BitmapDrawable for the cast below.
            Objects.requireNonNull(drawable);
            return ((BitmapDrawable) drawable).getBitmap();
        }
    }

    static void setFileName(EditorCardMakerController myColorPickActivity, String str) {
        myColorPickActivity.cardFilePath = str;
    }

    static void setShowAltPremiumIcon(EditorCardMakerController myColorPickActivity, boolean z10) {
        myColorPickActivity.showAltPremiumIcon = z10;
    }

    static void setCheckIconOn(EditorCardMakerController myColorPickActivity, boolean z10) {
        myColorPickActivity.checkIconOn = z10;
    }

    /**
     * Hides the selection border on every text and image sticker in canvasLayout. It does nothing
     * while the layout is null.
     */
    public void clearBorders() {
        ViewGroup group = canvasLayout;
        if (group != null) {
            int templateCount = group.getChildCount();
            for (int j = 0; j < templateCount; j++) {
                View mView = canvasLayout.getChildAt(j);
                if (mView instanceof TextStickerView) {
                    TextStickerView view = (TextStickerView) mView;
                    view.setBorderVisibility(false);
                }
                if (mView instanceof ResizableStickerView) {
                    ResizableStickerView view = (ResizableStickerView) mView;
                    view.setBorderVisibility(false);
                }
            }
        }
    }

    public void clearSelection() {
    }

    /**
     * Writes to DCIM/AdLogoMaker with a millisecond timestamp name, such as
     * "Photo_1700000000000.png". Returns true only if compression succeeded and no exception was
     * thrown.
     */
    public boolean saveBitmap(Activity act, Bitmap bitmap, String format) {
        boolean result = false;
        try {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/AdLogoMaker");

            if (!dir.exists() && !dir.mkdirs()) {
                Log.d("", "Can't create directory to save image.");
                return false;
            }

            String filename = "Photo_" + System.currentTimeMillis() + format;
            String imageFilePath = dir.getPath() + File.separator + filename;
            // cardFilePath is set before anything is written, so it holds the new path even when
            // the write later fails.
            cardFilePath = imageFilePath;
            File imageFile = new File(imageFilePath);
            FileOutputStream out = null;

            try {
                if (!imageFile.exists()) {
                    imageFile.createNewFile();
                }

                out = new FileOutputStream(imageFile);
                // Only the exact pngExtension string selects PNG. Any other format is written as
                // JPEG at quality 100.
                if (Objects.equals(format, pngExtension)) {
                    result = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } else {
                    // JPEG has no alpha, so flatten onto a white background
                    Bitmap emty = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                    Canvas canvas = new Canvas(emty);
                    canvas.drawColor(Color.WHITE);
                    canvas.drawBitmap(bitmap, 0, 0, null);
                    result = emty.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    // The flattened copy is recycled here. The caller's bitmap is left untouched.
                    emty.recycle();
                }

                out.flush();
                out.close();
                // Asks the media scanner to index the file so it shows up in the gallery.
                act.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(imageFile)));
            } catch (Exception e) {
                result = false;
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            result = false;
            Log.i("testing", "Exception" + e2.getMessage());
        }

        return result;
    }

    /**
     * Stores sticker state in the ImageEditState fields: the saturation field holds the layer
     * index, truncated to int, and offsetY holds the child index. The child at viewIndex must be a
     * ResizableStickerView or the cast throws.
     */
    public void saveImageLayer(long layerIndex, int viewIndex, int position, CardSavedDB cardSavedDB) {
        ImageEditState storeModel = ((ResizableStickerView) canvasLayout.getChildAt(viewIndex)).getStickerviewModel();
        storeModel.setSaturation((int) layerIndex);
        storeModel.setSubtitle("STICKER");
        storeModel.setOffsetY(viewIndex);
        cardSavedDB.saveComponent(storeModel);
    }

    void tintIcons(ImageView iconView, TextView labelView) {
        iconView.setColorFilter(ContextCompat.getColor(this, ColorIds.selectedTint));
        labelView.setTextColor(ContextCompat.getColor(this, ColorIds.selectedTint));
    }

    /**
     * A bottom bar that is INVISIBLE is made visible, but one that is GONE stays as it is. On
     * OutOfMemoryError the resource is decoded again with sample size 3.
     */
    public void loadResourceBitmap(int drawableId) {
        try {
            if (bottomBar.getVisibility() == View.INVISIBLE) {
                bottomBar.setVisibility(View.VISIBLE);
            }
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableId);
            backMaskLayout.setVisibility(View.VISIBLE);
            bgImage.setImageBitmap(bitmap);

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 3;
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableId, options);
            backMaskLayout.setVisibility(View.VISIBLE);
            bgImage.setImageBitmap(bitmap);
            if (bottomBar.getVisibility() == View.INVISIBLE) {
                bottomBar.setVisibility(View.VISIBLE);
            }
        }
    }

    void resetIcons() {
        // The icons are reset only when all three views exist, so none is changed on its own.
        if (previewIcon != null && backgroundImage != null && alignIcon != null) {
            previewIcon.setImageResource(DrawableRes.uncheckedIcon);
            backgroundImage.setImageResource(DrawableRes.uncheckedIcon);
            alignIcon.setImageResource(DrawableRes.uncheckedIcon);
        }
    }

    public void onIndexChanged(int i) {
    }

    /*
     * Editor screen for the visiting card maker. It holds the card canvas (canvasLayout), whose
     * TextStickerView children are the editable text items. Most actions apply only to the children
     * whose border is visible.
     */

    LinearLayout bottomBarLeft;
    ImageView alignLeftButton;
    LinearLayout alignRow;
    SeekBar textureSeekBar;
    ImageView alignCenterButton;
    ImageView headerImage;
    ImageView frameImage;
    ImageView colorTabIcon;
    ImageView boldButton;
    RelativeLayout textureOptionsLayout;
    ConstraintLayout colorPanel2;
    ConstraintLayout bottomConstraint;
    LinearLayout panelLayout;
    CardView styleCard;
    LinearLayout containerLayout;
    ImageView colorIcon;
    ImageView styleIcon;
    TextView boldView;
    TextView fontLabel2;
    MaskAdapter colorPicker;
    TextView alignToolLabel;
    ImageView editImage;
    TextView fontHeader;
    TextView colorPreview;
    TextView panelLabel;
    TextView outlineToolLabel;
    TextView deleteToolLabel;
    ImageView alignToolIcon;
    ImageView fontToolIcon;
    ImageView layerToolIcon;
    ImageView capsButton;
    SharedPreferences appPrefs;
    ImageView deleteToolIcon;
    CardView colorCard2;
    CardView shapeCardLayout;
    TextView backgroundText;
    TextView backgroundLabel;
    TextView backgroundHeader;
    TextView fontValueLabel;
    TextView gradientValueLabel;
    TextView outlineLabel;
    ImageView alignRightButton;
    String cdnBaseUrl;
    String currentDrawableName;
    String cachedPath;
    int scrollOffset;

    void initTopTabs() {
        backgroundText = findViewById(ViewIds.backgroundText);
        backgroundLabel = findViewById(ViewIds.backgroundLabel);

        backgroundHeader = findViewById(ViewIds.backgroundHeader);
        alignRightButton = findViewById(ViewIds.alignRightButton);
        alignLeftButton = findViewById(ViewIds.alignLeftButton);
        alignCenterButton = findViewById(ViewIds.alignCenterButton);
        fontValueLabel = findViewById(ViewIds.fontValueLabel);
        gradientValueLabel = findViewById(ViewIds.gradientValueLabel);
        outlineLabel = findViewById(ViewIds.outlineLabel);
        colorTabIcon = findViewById(ViewIds.colorTabIcon);
        boldButton = findViewById(ViewIds.boldButton);
        gradientTabIcon = findViewById(ViewIds.gradientTabIcon);
        colorCard2 = findViewById(ViewIds.colorCard2);
        fontCard = findViewById(ViewIds.fontCard);
        shapeCardLayout = findViewById(ViewIds.shapeCardLayout);

        // Each top tab tints itself, resets the other two and shows only its own panel. The three
        // listeners must stay mutually consistent.
        colorCard2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tintIcons(colorTabIcon, fontValueLabel);
                resetToolIcon(gradientTabIcon, outlineLabel);
                resetToolIcon(boldButton, gradientValueLabel);
                colorPanel2.setVisibility(View.VISIBLE);
                bottomBarLeft.setVisibility(View.GONE);
                alignRow.setVisibility(View.GONE);
            }
        });
        shapeCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetToolIcon(colorTabIcon, fontValueLabel);
                tintIcons(gradientTabIcon, outlineLabel);
                resetToolIcon(boldButton, gradientValueLabel);
                colorPanel2.setVisibility(View.GONE);
                bottomBarLeft.setVisibility(View.GONE);
                alignRow.setVisibility(View.VISIBLE);
            }
        });
        fontCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetToolIcon(colorTabIcon, fontValueLabel);
                resetToolIcon(gradientTabIcon, outlineLabel);
                tintIcons(boldButton, gradientValueLabel);
                colorPanel2.setVisibility(View.GONE);
                bottomBarLeft.setVisibility(View.VISIBLE);
                alignRow.setVisibility(View.GONE);
            }
        });
        // Starting state: the whole font tool group is reset, then the right-align button is
        // tinted as the default.
        resetFontToolGroup();
        tintIcons(alignRightButton, backgroundText);
    }

    ImageView gradientTabIcon;

    public void applyBackgroundDrawable(String str) {
        getResources().getIdentifier(str, "drawable", getPackageName());
        int count = canvasLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = canvasLayout.getChildAt(i);
            if (view instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) view;
                if (textStickerView.getBorderVisibility()) {
                    // A progress of 0 would apply a zero alpha and leave the new drawable
                    // invisible, so it starts at 127 instead.
                    if (cornerSeekBar.getProgress() == 0) {
                        cornerSeekBar.setProgress(127);
                    }
                    textStickerView.setBgDrawable(str);
                    textStickerView.setBgAlpha(cornerSeekBar.getProgress());
                    // Clearing bgColorValue means the drawable takes the place of any solid
                    // background color.
                    bgColorValue = 0;
                    ((TextStickerView) canvasLayout.getChildAt(i)).getTextInfo().setBgDrawable(str);
                    bgDrawableName = textStickerView.getBgDrawable();
                    bgAlphaValue = cornerSeekBar.getProgress();
                }
            }
        }
    }

    void initMiddleTabs() {
        alignToolLabel = findViewById(ViewIds.alignToolLabel);
        fontHeader = findViewById(ViewIds.fontHeader);
        colorPreview = findViewById(ViewIds.colorPreview);
        outlineToolLabel = findViewById(ViewIds.outlineToolLabel);
        deleteToolLabel = findViewById(ViewIds.deleteToolLabel);
        alignToolIcon = findViewById(ViewIds.alignToolIcon);
        fontToolIcon = findViewById(ViewIds.fontToolIcon);
        layerToolIcon = findViewById(ViewIds.layerToolIcon);
        capsButton = findViewById(ViewIds.capsButton);
        deleteToolIcon = findViewById(ViewIds.deleteToolIcon);
        // The lower tool group is reset first so that only the font tool is tinted at start.
        resetLowerToolGroup();
        tintIcons(fontToolIcon, fontHeader);
    }

    void initBottomTabs() {
        colorCard = findViewById(ViewIds.colorCard);
        actionCard = findViewById(ViewIds.actionCard);
        styleCard = findViewById(ViewIds.styleCard);
        colorIcon = findViewById(ViewIds.colorIcon);
        addIcon = findViewById(ViewIds.addIcon);
        styleIcon = findViewById(ViewIds.styleIcon);
        boldView = findViewById(ViewIds.boldView);
        fontLabel2 = findViewById(ViewIds.fontLabel2);
        fontLabel = findViewById(ViewIds.fontLabel);
        bottomConstraint = findViewById(ViewIds.bottomConstraint);
        tintIcons(colorIcon, boldView);
        resetToolIcon(styleIcon, fontLabel2);
        resetToolIcon(addIcon, fontLabel);
        // The initial state matches a click on colorCard, so the color panel is shown first.
        bottomConstraint.setVisibility(View.VISIBLE);
        bottomPanel2.setVisibility(View.GONE);
        framePanel.setVisibility(View.GONE);
        colorCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tintIcons(colorIcon, boldView);
                resetToolIcon(styleIcon, fontLabel2);
                resetToolIcon(addIcon, fontLabel);
                bottomConstraint.setVisibility(View.VISIBLE);
                bottomPanel2.setVisibility(View.GONE);
                framePanel.setVisibility(View.GONE);
            }
        });
        actionCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tintIcons(addIcon, fontLabel);
                resetToolIcon(styleIcon, fontLabel2);
                resetToolIcon(colorIcon, boldView);
                bottomConstraint.setVisibility(View.GONE);
                bottomPanel2.setVisibility(View.VISIBLE);
                framePanel.setVisibility(View.GONE);
            }
        });
        styleCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tintIcons(styleIcon, fontLabel2);
                resetToolIcon(addIcon, fontLabel);
                resetToolIcon(colorIcon, boldView);
                bottomConstraint.setVisibility(View.GONE);
                bottomPanel2.setVisibility(View.GONE);
                framePanel.setVisibility(View.VISIBLE);
            }
        });
    }

    public void closePanels() {
        // The child count tells the exit sheet whether the canvas holds any items.
        SaveDraftDialog.INSTANCE.showSaveDraftDialog(this, canvasLayout.getChildCount(), new BooleanCallback2() {
            @Override
            public void onResult(Boolean bool) {
                // Boolean.TRUE.equals treats a null result as "do not exit".
                if (Boolean.TRUE.equals(bool)) {
                    // The screen closes only after checkPremium reports back, whatever value it
                    // passes.
                    checkPremium(true, new BooleanCallback() {
                        @Override
                        public void onResult(Boolean bool) {
                            finish();
                        }
                    });
                }
            }
        }, new Function1() {

            public Unit onSaveChoice(Boolean bool) {
                if (bool) {
                    // Passing 0, 0 leaves the output size to saveCard, and true closes the screen
                    // once saving ends.
                    renderInBackground(0, 0, true);
                    return null;
                }
                return null;
            }

            @Override
            public Object invoke(Object value) {
                return onSaveChoice((Boolean) value);
            }
        });
    }

    /**
     * fontName is remembered even when no sticker is selected. Only stickers with a visible border
     * receive the font.
     */
    public void applyFont(String str) {
        Log.e("str", "" + str);
        fontName = str;
        int count = canvasLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = canvasLayout.getChildAt(i);
            if (view instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) view;
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.setTextFont(str);
                    Log.e("str set font", "" + str);
                }
            }
        }
    }

    public void applyBitmapResult(String name, String type, Bitmap bitmap, String status) {
        // The bitmap is resized to a canvasHeight2 x canvasHeight2 square. Any status other than
        // "created" takes the first branch whatever the type.
        int canvasSize = (int) canvasHeight2;
        Bitmap resized = BitmapUtils.scaleBitmap(bitmap, canvasSize, canvasSize);
        if (!status.equals("created")) {
            setImageBitmapAndResizeLayout(resized, "nonCreated");
        } else if (type.equals("Texture")) {
            // The texture path rebuilds the bitmap using the current texture seek bar value and
            // cdnBaseUrl.
            setImageBitmapAndResizeLayout(AssetLists.applyTexture(this, cdnBaseUrl, resized, textureSeekBar), "created");
        } else {
            setImageBitmapAndResizeLayout(resized, "created");
        }
    }

    /**
     * Every shape container forwards its clicks to this activity's onClick.
     */
    public void bindToolbarClicks() {
        for (LinearLayout linearLayout : shapeContainers) {
            linearLayout.setOnClickListener(EditorCardMakerController.this);
        }
    }

    void resetPreviewImages() {
        // Both image views must be present. If either is missing, neither is reset.
        if (cardImage != null && previewImage != null) {
            cardImage.setImageResource(DrawableRes.emptyCard);
            previewImage.setImageResource(DrawableRes.emptyCard);
        }
    }

    public void renderInBackground(final int width, final int height, final boolean finishAfter) {
        Typeface typeface = Typeface.DEFAULT;
        final ProgressDialog progressDialog = ProgressDialog.show(this, "",
                BitmapUtils.styleText(this, typeface, AppStrings.progressMessage), true);

        // The dialog cannot be cancelled, so the screen cannot be left while saveCard is still
        // running.
        progressDialog.setCancelable(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // saveCard runs off the main thread so the UI stays responsive during the save.
                saveCard("USER", "white", width, height);  // Background mein save karein
                // Dismissing from the worker thread triggers the listener below, which either
                // closes the screen or shows the success sheet.
                progressDialog.dismiss();  // Done hone pe dismiss karein
            }
        }).start();

        // Dismiss hone ke baad dialog open karein
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // finishAfter is true when saving is started from the exit sheet, so the user
                // leaves straight after the save.
                if (finishAfter) {
                    finish();
                } else {
                    InfoDialog.INSTANCE.show(EditorCardMakerController.this, new BooleanCallback2() {
                        @Override
                        public void onResult(Boolean bool) {
                        }
                    });
                }
            }
        });
    }

    public void applyCardBackground(String sourcePath, String backgroundName, String type, String status) {
        backgroundPanel.setVisibility(View.GONE);
        hideCropPanel();
        Bitmap bitmapCompressFormat = null;
        Bitmap[] bitmaps = new Bitmap[1];
        bitmaps[0] = bitmapCompressFormat;

        if (type.equals("no")) {
            Resources resources;
            // An empty cdnBaseUrl selects the built-in default background instead of a named one.
            if (cdnBaseUrl.equals("")) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(), DrawableRes.defaultBackground, options);
                BitmapFactory.Options options2 = new BitmapFactory.Options();
                // The sample size is computed from the bounds-only decode. It targets the smaller
                // of canvasHeight2 and canvasHeight, so the decoded bitmap is no larger than
                // needed for the canvas.
                options2.inSampleSize = BitmapUtils.calculateInSampleSize(options.outWidth, options.outHeight, (int) (canvasHeight2 < canvasHeight ? canvasHeight2 : canvasHeight));
                options.inJustDecodeBounds = false;
                // inScaled = false stops density scaling, so only inSampleSize changes the decoded
                // size.
                options2.inScaled = false;
                bitmapCompressFormat = BitmapFactory.decodeResource(getResources(), DrawableRes.defaultBackground, options2);
            } else {
                cdnBaseUrl = backgroundName;
                // Names starting with "b" are decoded as local drawables. Any other name is loaded
                // as a texture and shows the texture controls.
                if (String.valueOf(backgroundName.charAt(0)).equals("b")) {
                    resources = getResources();
                    textureOptionsLayout.setVisibility(View.GONE);
                    int identifier = resources.getIdentifier(backgroundName, "drawable", getPackageName());
                    BitmapFactory.Options options3 = new BitmapFactory.Options();
                    options3.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(getResources(), identifier, options3);
                    BitmapFactory.Options options4 = new BitmapFactory.Options();
                    options4.inSampleSize = BitmapUtils.calculateInSampleSize(options3.outWidth, options3.outHeight, (int) (canvasHeight2 < canvasHeight ? canvasHeight2 : canvasHeight));
                    options3.inJustDecodeBounds = false;
                    options4.inScaled = false;
                    bitmapCompressFormat = BitmapFactory.decodeResource(getResources(), identifier, options4);
                } else {
                    isShapeVisible = true;
                    textureOptionsLayout.setVisibility(View.VISIBLE);
                    bitmapCompressFormat = BitmapUtils.createTiledBitmap(this, cdnBaseUrl, textureSeekBar, (int) canvasHeight2, (int) canvasHeight2);
                }
            }
            bitmaps[0] = bitmapCompressFormat;
            cachedPath = "";

        } else {
            if (type.equals("Background")) {
                textureOptionsLayout.setVisibility(View.GONE);
                cdnBaseUrl = backgroundName;
                cachedPath = "";
                RequestOptions imgDecodeOptions;

                imgDecodeOptions = new RequestOptions().timeout(5000);
                Glide.with(this).asBitmap().apply(imgDecodeOptions).load(backgroundName).diskCacheStrategy(DiskCacheStrategy.DATA)
                        .listener(new CardMakerImageListener(this, status)).submit();
            } else {
                if (type.equals("Texture")) {
                    cdnBaseUrl = backgroundName;
                    cachedPath = "";
                    isShapeVisible = true;
                    textureOptionsLayout.setVisibility(View.VISIBLE);
                    RequestOptions imgDecodeOptions;
                    imgDecodeOptions = new RequestOptions().timeout(5000);
                    Glide.with(this).asBitmap().apply(imgDecodeOptions).load(backgroundName).diskCacheStrategy(DiskCacheStrategy.DATA)
                            .listener(new TileImageListener(this, bitmaps, status)).submit();
                } else {
                    if (type.equals("Color")) {
                        cachedPath = "";
                        textureOptionsLayout.setVisibility(View.GONE);
                        String color = colorValue;
                        bitmaps[0] = Bitmap.createBitmap((int) canvasHeight2, (int) canvasHeight2, Bitmap.Config.ARGB_8888);
                        // colorValue is kept without the leading '#'. Color.parseColor throws
                        // IllegalArgumentException if the result is not a valid color string.
                        bitmaps[0].eraseColor(Color.parseColor("#" + color));
                    } else {
                        if (type.equals("Gradient")) {
                            cachedPath = "";
                            textureOptionsLayout.setVisibility(View.GONE);
                            GradientDrawable gradientDrawable = new GradientDrawable(gradientOrientation, gradientColors);
                            gradientDrawable.mutate();
                            // Any gradientType other than "LINEAR" is drawn as radial.
                            if (gradientType.equals("LINEAR")) {
                                gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                            } else {
                                Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
                                bitmapCompressFormat = BitmapUtils.scaleBitmap(bitmap, (int) canvasHeight2, (int) canvasHeight2);
                                gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                                if (bitmapCompressFormat.getWidth() > bitmapCompressFormat.getHeight()) {
                                    // The radius is a percentage of the shorter bitmap side, using
                                    // integer arithmetic. For example, a 1000x1000 bitmap with
                                    // gradientRadius 40 gives a radius of 400. The result is
                                    // truncated toward zero.
                                    gradientDrawable.setGradientRadius(bitmapCompressFormat.getHeight() * gradientRadius / 100);
                                } else if (bitmapCompressFormat.getWidth() < bitmapCompressFormat.getHeight()) {
                                    gradientDrawable.setGradientRadius(bitmapCompressFormat.getWidth() * gradientRadius / 100);
                                } else {
                                    gradientDrawable.setGradientRadius(bitmapCompressFormat.getWidth() * gradientRadius / 100);
                                }
                            }
                            bitmaps[0] = DrawableUtils.toBitmap(gradientDrawable, (int) canvasHeight2, (int) canvasHeight2);
                        } else {
                            if (type.equals("Temp_Path")) {
                                backgroundType = "Temp_Path";
                                // An empty sourcePath clears cdnBaseUrl. Otherwise the background
                                // name is recorded as the source.
                                if (sourcePath.equals("")) {
                                    cdnBaseUrl = "";
                                } else {
                                    cdnBaseUrl = backgroundName;
                                }
                                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
                                // Leaving here on a directory failure also skips the mask and
                                // bitmap updates at the end of this method.
                                if (!file.exists() && !file.mkdirs()) {
                                    Log.d("", "Can't create directory to save image.");
                                    Toast.makeText(this, getResources().getString(AppStrings.directoryError), 1).show();
                                    return;
                                }
                                File file2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
                                if (file2.exists()) {
                                    // Only "nonCreated" requests rebuild itemList from the files
                                    // currently in the directory. listFiles() returns null if the
                                    // directory cannot be read.
                                    if (status.equals("nonCreated")) {
                                        itemList.clear();
                                        for (File file3 : file2.listFiles()) {
                                            itemList.add(file3.getAbsolutePath());
                                        }
                                    }
                                    // Every other branch sets cachedPath to "", so this file only
                                    // exists when an earlier Temp_Path call left a real path. In
                                    // that case it is decoded directly.
                                    tempFile = new File(cachedPath);
                                    if (tempFile.exists()) {
                                        try {
                                            Bitmap bitmapValue = BitmapUtils.getBitmapFromUri(Uri.parse(cachedPath), this, (int) (canvasHeight2 < canvasHeight ? canvasHeight2 : canvasHeight));
                                            applyBitmapResult(backgroundName, type, bitmapValue, status);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                    } else if (sourcePath.equals("")) {
                                        // awaitingView is one-shot. The preview dialog opens once
                                        // and the flag is then cleared.
                                        if (awaitingView) {
                                            showPreviewDialog("View", sourcePath, type, status);
                                            awaitingView = false;
                                        }
                                    } else {
                                        // The file name without ".png" becomes the key passed to
                                        // SaveImageTask2, together with the source path, type and
                                        // status.
                                        backgroundHex = tempFile.getName().replace(".png", "");
                                        new SaveImageTask2().execute(new String[]{backgroundHex, sourcePath, type, status});
                                    }
                                } else {
                                    if (status.equals("nonCreated")) {
                                        itemList.clear();
                                        for (File file4 : file2.listFiles()) {
                                            itemList.add(file4.getAbsolutePath());
                                        }
                                    }
                                    tempFile = new File(cachedPath);
                                    if (tempFile.exists()) {
                                        try {
                                            Uri parse = Uri.parse(cachedPath);
                                            float canvasSide = canvasHeight2;
                                            float canvasSideHeight = canvasHeight;
                                            float side = canvasSide < canvasSideHeight ? canvasHeight2 : canvasSideHeight;
                                            Bitmap decoded = BitmapUtils.getBitmapFromUri(parse, this, (int) side);
                                            applyBitmapResult(sourcePath, type, decoded, status);
                                        } catch (Exception e3) {
                                            e3.printStackTrace();
                                        }
                                    } else if (sourcePath.equals("")) {
                                        if (awaitingView) {
                                            showPreviewDialog("View", sourcePath, type, status);
                                            awaitingView = false;
                                        }
                                    } else {
                                        backgroundHex = tempFile.getName().replace(".png", "");
                                        new SaveImageTask2().execute(new String[]{backgroundHex, sourcePath, type, status});
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // -1 means currentDrawableName is not in the mask list, and only then is the close button
        // shown.
        int indexOf = colorPicker.getPosition(currentDrawableName);
        if (indexOf == -1) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
        fontRecycler.scrollToPosition(indexOf);
        int identifier2 = getResources().getIdentifier(currentDrawableName, "drawable", getPackageName());
        // The same mask resource is applied to both the front and back layers so they stay in
        // step.
        frontMaskLayout.setMask(identifier2);
        backMaskLayout.setMask(identifier2);
        Bitmap bitmap = bitmaps[0];
        // Bitmaps from the asynchronous loaders are not ready yet at this point, so only the
        // synchronously built backgrounds reach this call.
        if (bitmap != null) {
            try {
                // Width is forced to canvasHeight2 and height keeps the source aspect ratio. For
                // example, with canvasHeight2 = 1000 and a 500x750 bitmap the result is 1000x1500.
                // The height is computed in float before the cast, so it is truncated, not
                // rounded.
                setImageBitmapAndResizeLayout(BitmapUtils.scaleBitmap(bitmap, (int) canvasHeight2, (int) (canvasHeight2 * bitmap.getHeight() / bitmaps[0].getWidth())), status);
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
    }

    LinearLayout toolsPanel;
    RelativeLayout layerLayout;
    LinearLayout headerBar;
    CategoryProvider backPressHelper;
    ShapeCategories backCatalog;
    RelativeLayout bottomPanel;
    SegmentedButtonGroup styleGroup;
    LinearLayout bottomLayout;
    GridView gridView;
    File savedFile;
    ConstraintLayout cardTabsPanel;
    ConstraintLayout backSpinnerLayout;
    LinearLayout editPanel;
    LinearLayout mainMenu;
    RelativeLayout bottomOverlay;
    FontPicker backAdapter;
    StickerPagerAdapter layerController;
    ImageView fillColorIcon;
    ImageView menuIcon;
    RelativeLayout stickerLayout;
    RelativeLayout colorLayout;
    String ratio;
    String colorMode;
    private boolean isSaving;

    @Override
    public void onDeleted() {
        // After a sticker is deleted, nothing stays selected. The header and main menu return, and
        // any open text or guide panel slides out and is hidden.
        headerBar.setVisibility(View.VISIBLE);
        mainMenu.setVisibility(View.VISIBLE);
        clearSelection();
        // The slide-out animation runs only on panels that were visible, so hidden panels are not
        // animated again.
        if (textPanel.getVisibility() == View.VISIBLE) {
            textPanel.startAnimation(slideAnimation);
            textPanel.setVisibility(View.GONE);
        }
        if (guideLayout.getVisibility() == View.VISIBLE) {
            guideLayout.startAnimation(slideAnimation);
            guideLayout.setVisibility(View.GONE);
        }
        hideIcon.setVisibility(View.GONE);
        guideline.setVisibility(View.GONE);
    }

    public void showPreviewDialog(final String mode, final String ratio, final String hex, final String name) {
        Dialog dialog = new Dialog(this);
        // The no-title feature must be requested before setContentView, or the window throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(LayoutIds.dialog_preview);
        dialog.getWindow()
                .setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
        // A colour of 0 is fully transparent, so only the rounded content of the layout shows and
        // not the window's default frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The close button finishes the whole activity, not only the dialog.
        dialog.findViewById(ViewIds.closeBtn).setOnClickListener(v -> finish());
        dialog.findViewById(ViewIds.editBtn).setOnClickListener(v -> {
            // Only the "View" mode loads the placeholder into the editor. Any other mode just
            // dismisses the dialog.
            if (mode.equals("View")) {
                // Two-pass decode. The first pass reads only the image dimensions, so the sample
                // size can be chosen before any pixels are allocated.
                BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                boundsOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(), DrawableRes.placeholder, boundsOptions);
                BitmapFactory.Options options = new BitmapFactory.Options();
                int widthTmp = boundsOptions.outWidth;
                int heightTmp = boundsOptions.outHeight;
                // The sample size is sized against the smaller of the two canvas heights, so the
                // decoded bitmap is no larger than the tighter one needs.
                float canvasH = canvasHeight2 < canvasHeight ? canvasHeight2 : canvasHeight;
                int scaleDiv = BitmapUtils.calculateInSampleSize(widthTmp, heightTmp, (int) canvasH);
                options.inSampleSize = scaleDiv;
                boundsOptions.inJustDecodeBounds = false;
                // inScaled is turned off so the decoder does not apply density scaling on top of
                // inSampleSize. The final size depends only on the sample size.
                options.inScaled = false;
                // The aspect ratio is always passed as "1:1" here, not taken from the ratio
                // argument.
                applyBitmapResult("1:1", hex, BitmapFactory.decodeResource(getResources(), DrawableRes.placeholder, options), name);
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    // Wraps the base context with the saved app language.
    @Override
    protected void attachBaseContext(Context context) {
        LanguageDialog.LanguageHelper companion = LanguageDialog.LanguageHelper;
        super.attachBaseContext(LocaleContextWrapper.wrap(context, companion.loadSavedLanguage(companion.getPrefs())));
    }

    public void showOptionsDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(1);
        dialog.setCancelable(true);
        dialog.setContentView(LayoutIds.dialog_options);
        dialog.getWindow()
                .setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.findViewById(ViewIds.cameraOption).setOnClickListener(v -> {
            openCamera();
            dialog.dismiss();
        });
        dialog.findViewById(ViewIds.galleryOption).setOnClickListener(v -> {
            pickImage();
            dialog.dismiss();
        });
        // The window animation style is set before show() so it applies to the entering animation.
        dialog.getWindow().getAttributes().windowAnimations = AppStyles.dialog_animation;
        dialog.show();
    }

    /**
     * Scans every child of the canvas and returns the index of the last text or resizable sticker
     * whose border is visible. When no border is visible, it returns 0, which cannot be told apart
     * from a selected first child.
     */
    public int getSelectedChildIndex() {
        int childCount = canvasLayout.getChildCount();
        int index = 0;
        for (int i = 0; i < childCount; i++) {
            View child = canvasLayout.getChildAt(i);
            if (child instanceof TextStickerView && ((TextStickerView) child).getBorderVisibility()) {
                index = i;
            }
            if (child instanceof ResizableStickerView && ((ResizableStickerView) child).getBorderVisbilty()) {
                index = i;
            }
        }
        return index;
    }

    @Override
    public void onDoubleTap() {
        // A double tap on a sticker opens the text editor directly.
        Log.e(logTag, "onDoubleTap: ");
        openTextEditor();
    }

    // Shows an interstitial first when isSaving is set; the callback gets whether access was granted.
    public void checkPremium(boolean b, BooleanCallback booleanCallback) {
        if (isSaving) {
            ((application.AppBaseClass) getApplication())
                    .getAdManager().getAds().showInterstitial(
                            EditorCardMakerController.this,
                            "LogoEditorScreen",
                            new AccessListener() {
                                // onShown does not call booleanCallback, so while access is
                                // pending the caller receives no result.
                                @Override
                                public void onShown(boolean z) {
                                }

                                @Override
                                public void onProceed(boolean z) {
                                    booleanCallback.onResult(true);

                                }

                                @Override
                                public void onFailedToShow(boolean z) {
                                    booleanCallback.onResult(false);
                                }
                            }
                    );
        } else {
            // When isSaving is false, the callback runs synchronously, before checkPremium
            // returns.
            booleanCallback.onResult(true);
        }


    }

    public void shareToApp(String str) {
        isSharing = true;
        // Sharing needs the card in its boxed state. If flagBoxed is false, the card view is
        // clicked to switch it over, and the share is retried after 1800 ms. The retry runs only
        // if flagBoxed has become true by then, so if the click does not set it, nothing is shared
        // and no message is shown.
        if (flagBoxed) {
            try {
                if (EditorCardMakerController.this.isPackageInstalled(str)) {
                    checkPremium(true, new BooleanCallback() {
                        @Override
                        public void onResult(Boolean value) {
                            // The file comes from getFileName, and its content URI is created
                            // through the "<package>.provider" FileProvider authority. That
                            // authority must match the provider declared for this app, or
                            // getUriForFile throws.
                            File file = new File(getFileName(EditorCardMakerController.this));
                            Uri uriForFile = FileProvider.getUriForFile(EditorCardMakerController.this, EditorCardMakerController.this.getPackageName() + ".provider", file);
                            if (uriForFile != null) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND);
                                // Read permission on the URI is granted to the receiving app,
                                // which has no other way to open this app's file.
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.setDataAndType(uriForFile, getContentResolver().getType(uriForFile));
                                intent.putExtra(Intent.EXTRA_SUBJECT, EditorCardMakerController.this.getResources().getString(AppStrings.APP_NAME));
                                // The share text ends with the store listing link built from this
                                // app's own package name, so it always points at the app doing the
                                // sharing.
                                intent.putExtra(Intent.EXTRA_TEXT, EditorCardMakerController.this.getResources().getString(AppStrings.SHARE_PREFIX) + " " + EditorCardMakerController.this.getResources().getString(AppStrings.APP_NAME) + ". " + EditorCardMakerController.this.getResources().getString(AppStrings.SHARE_SUFFIX) + "https://play.google.com/store/apps/details?id=" + EditorCardMakerController.this.getPackageName());
                                intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                                // setPackage restricts the intent to the one app checked with
                                // isPackageInstalled above, so no chooser appears.
                                intent.setPackage(str);
                                EditorCardMakerController.this.startActivity(intent);
                            } else {
                                Toast.makeText(EditorCardMakerController.this, "Fail to sharing", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                } else {
                    Toast.makeText(this, "Can't find this App, please download and try it again", Toast.LENGTH_SHORT).show();

                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            // isSharing is reset only on this path. On the delayed-retry path it stays true until
            // a later call reaches this line.
            isSharing = false;
        } else {
            cardCardL.performClick();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (flagBoxed) {
                                                                        shareToApp(str);
                                                                    }
                                                                }
                                                            },
                    1800);

        }

    }


    /**
     * Binds the shared panel views, then configures either the text/sticker picker (isText) or the
     * background picker. The title lists from backPressHelper and backCatalog must each contain at
     * least one entry, because get(0) is used for the initial spinner text.
     */
    public void setupViews(boolean isText) {
        headerText = findViewById(ViewIds.headerText);
        assetList = findViewById(ViewIds.assetList);
        backList = findViewById(ViewIds.backList);
        gridView = findViewById(ViewIds.gridView);
        cardTabsPanel = findViewById(ViewIds.cardTabLayout);
        backSpinnerLayout = findViewById(ViewIds.backSpinnerLayout);
        nameEditText = findViewById(ViewIds.nameEditText);
        bottomPanel = findViewById(ViewIds.bottomPanel);
        tabStrip = findViewById(ViewIds.tabStrip);
        stickerPager = findViewById(ViewIds.stickerPager);
        fontSpinner = findViewById(ViewIds.fontSpinner);
        backSpinner = findViewById(ViewIds.backSpinner);
        if (isText) {
            headerText.setText(getString(AppStrings.TEXT_TITLE));
            fontSpinner.setSpinnerAdapter(new SpinnerAdapter(fontSpinner));
            fontSpinner.setItems(backPressHelper.getTitles());
            fontSpinner.setText(backPressHelper.getTitles().get(0));

            fontSpinner.setSpinnerOutsideTouchListener(new OnSpinnerOutsideTouchListener() {
                @Override
                public void onSpinnerOutsideTouch(View view, MotionEvent motionEvent) {
                    fontSpinner.dismiss();

                }
            });
            fontSpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
                @Override
                public void onItemSelected(int i, Object o, int i1, Object t1) {
                    selectItem(i, (String) o, i1, (String) t1);

                }

                public void selectItem(int i, String str, int pos, String str2) {


                    Log.e("Positions", "checkPostion: " + pos);
                    Log.e("Positions", "checkPostion: " + i);
                    // The spinner's new position is mapped one-to-one onto a page of the sticker
                    // pager, so the spinner items and the pager pages must stay in the same order.
                    EditorCardMakerController.getStickerPager(EditorCardMakerController.this).setCurrentItem(pos);

                }
            });
            // The adapter uses the activity's support fragment manager, so the pager's fragments
            // follow the activity's lifecycle.
            layerController = new StickerPagerAdapter(this, getSupportFragmentManager(), false);
            stickerPager.setAdapter(layerController);
            stickerPager.setCurrentItem(0);
            tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        } else {
            headerText.setText(getString(AppStrings.BACKGROUND_TITLE));
            backSpinner.setSpinnerAdapter(new SpinnerAdapter(backSpinner));
            backSpinner.setItems(backCatalog.getLabels());
            backSpinner.setText(backCatalog.getLabels().get(0));

            backSpinner.setSpinnerOutsideTouchListener(new OnSpinnerOutsideTouchListener() {
                @Override
                public void onSpinnerOutsideTouch(View view, MotionEvent motionEvent) {
                    backSpinner.dismiss();

                }
            });
            backSpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
                @Override
                public void onItemSelected(int i, Object o, int i1, Object t1) {
                    selectItem(i, (String) o, i1, (String) t1);

                }

                public void selectItem(int i, String str, int pos, String str2) {

                    // cardIndex records the chosen background category. The grid click handler
                    // reads it to turn a grid position into an item id, so it must be updated
                    // before the grid items change.
                    cardIndex = pos;
                    backAdapter.setItems(backCatalog.getShapesForCategory(pos));
                }
            });
            backList.setLayoutManager(new LinearLayoutManager(this));
            backList.setHasFixedSize(true);
            // The grid starts on category 0, which matches the spinner text set above.
            backAdapter = new FontPicker(this, backCatalog.getShapesForCategory(0));
            backAdapter.setItems(backCatalog.getShapesForCategory(0));
            gridView.setAdapter(backAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // The id is resolved through cardIndex, not through the adapter. If the grid
                    // were showing a different category than cardIndex, the wrong id would be
                    // picked.
                    currentCardId = backCatalog.getShapesForCategory(cardIndex).get(position);
                    Log.i("checkSize", "invoke: " + currentCardId);
                    // The first twelve items (positions 0 to 11) and the rest follow separate
                    // branches. Both check premium status, the free list and the unlocked list
                    // before applyTemplate is called.
                    if (position <= 11) {
                        // The tapped cell is disabled for 700 ms so that repeated taps cannot
                        // start several template loads or unlock sheets at once.
                        view.setEnabled(false);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.setEnabled(true);
                            }
                        }, 700);
                        // Users without premium get the item directly only when it is in the free
                        // list and already unlocked. A free item that is not yet unlocked opens
                        // the unlock sheet. Any other item goes through checkPremium first.
                        if (!((AppBaseClass) getApplication()).getAdManager().getPrefs().isProUser()) {
                            // Membership is tested on ItemIdHelper.extractFragment(currentCardId), not on the
                            // raw id string.
                            if (BuiltInTypes.INSTANCE.getDownloadedFiles().contains(ItemIdHelper.extractFragment(currentCardId))) {
                                if (BuiltInTypes.INSTANCE.getCachedItems().contains(ItemIdHelper.extractFragment(currentCardId))) {
                                    view.setEnabled(false);
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            view.setEnabled(true);
                                        }
                                    }, 700);
                                    try {
                                        onItemSelected(currentCardId, colorMode, "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {

                                    UnlockBottomSheet.INSTANCE.show(EditorCardMakerController.this, currentCardId, Color.parseColor("#FF9736"), new BooleanCallback2() {
                                        @Override
                                        public void onResult(Boolean flag) {
                                            if (flag) {
                                                try {
                                                    // After a successful unlock, the item is added to
                                                    // the unlocked set, so the next tap on it skips the
                                                    // sheet.
                                                    BuiltInTypes.INSTANCE.getCachedItems().add(currentCardId);
                                                    Toast.makeText(EditorCardMakerController.this, "Item Unlocked!", Toast.LENGTH_SHORT).show();
                                                    onItemSelected(currentCardId, colorMode, "");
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
                                checkPremium(true, new BooleanCallback() {
                                    @Override
                                    public void onResult(Boolean flag) {
                                        try {
                                            onItemSelected(currentCardId, colorMode, "");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                            }

                        } else {
                            // Premium users on the first twelve items apply the template straight
                            // away, without the checkPremium step.
                            try {
                                view.setEnabled(false);
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.setEnabled(true);
                                    }
                                }, 700);
                                onItemSelected(currentCardId, colorMode, "");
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
                                if (BuiltInTypes.INSTANCE.getDownloadedFiles().contains(ItemIdHelper.extractFragment(currentCardId))) {
                                    if (BuiltInTypes.INSTANCE.getCachedItems().contains(ItemIdHelper.extractFragment(currentCardId))) {
                                        try {
                                            view.setEnabled(false);
                                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    view.setEnabled(true);
                                                }
                                            }, 700);
                                            onItemSelected(currentCardId, colorMode, "");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } else {
                                        try {
                                            UnlockBottomSheet.INSTANCE.show(EditorCardMakerController.this, currentCardId, Color.parseColor("#FF9736"), new BooleanCallback2() {
                                                @Override
                                                public void onResult(Boolean flag) {
                                                    // Boolean.TRUE.equals also treats a null result as
                                                    // not unlocked.
                                                    if (Boolean.TRUE.equals(flag)) {
                                                        try {
                                                            BuiltInTypes.INSTANCE.getCachedItems().add(currentCardId);
                                                            Toast.makeText(EditorCardMakerController.this, "Item Unlocked!", Toast.LENGTH_SHORT).show();
                                                            onItemSelected(currentCardId, colorMode, "");
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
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
                                    checkPremium(true, new BooleanCallback() {
                                        @Override
                                        public void onResult(Boolean flag) {
                                            try {
                                                onItemSelected(currentCardId, colorMode, "");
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
                                checkPremium(true, new BooleanCallback() {
                                    @Override
                                    public void onResult(Boolean flag) {
                                        try {
                                            onItemSelected(currentCardId, colorMode, "");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                            }

                        } else {
                            // For premium users past position 11, the chosen position and folder
                            // are stored in StickerGridFragment before the template is applied, so
                            // they are set even if applyTemplate throws.
                            checkPremium(true, new BooleanCallback() {
                                @Override
                                public void onResult(Boolean flag) {
                                    try {
                                        com.zalbemex.logo.create.design.stickerFragment.StickerGridFragment.lastPosition = position;
                                        com.zalbemex.logo.create.design.stickerFragment.StickerGridFragment.lastStickerPath = colorMode;
                                        onItemSelected(currentCardId, colorMode, "");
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

    RelativeLayout colorOverlay;
    ConstraintLayout constraintRoot;
    SeekBar seekBarZ;
    SeekBar alphaBar;
    SeekBar rotateSeekBar;
    ImageView stickerImage;
    ImageView layerImage;
    float canvasScale;
    String stickerMode;
    ImageView scrollHintIcon;
    private Boolean flagShowTitle;
    Boolean flagPending;
    boolean isBackgroundApplied;
    private View[] selectedLayers;
    private int cardIdNumber;
    boolean isLocked;
    String gravity;
    int stickerCounter;

    @Override
    public void applyColor(int color, String s, int index) {
        // A colour of 0 is not treated as a colour. It clears the selection and hides the open
        // tool panels.
        if (color != 0) {
            if (canvasLayout == null) {
                this.canvasLayout = this.findViewById(ViewIds.canvas_layout);
            }
            int childCount = canvasLayout.getChildCount();
            // Shadow colour goes to every text sticker that shows its border. The sticker at index
            // is marked bordered first, so it always receives the colour.
            if (s.equals("txtShadow")) {
                for (int i = 0; i < childCount; ++i) {
                    try {
                        View v = canvasLayout.getChildAt(i);
                        if (v instanceof TextStickerView) {
                            ((TextStickerView) canvasLayout.getChildAt(index)).setBorderVisibility(true);
                            TextStickerView sticker = (TextStickerView) v;
                            if (sticker.getBorderVisibility()) {
                                // A shadow progress of 0 would make the new colour invisible, so
                                // it is raised to a small default of 5.
                                if (opacityBar.getProgress() == 0) {
                                    opacityBar.setProgress(5);
                                }

                                this.shadowColor = color;
                                sticker.setTextShadowColor(color);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Background colour uses the same rule as shadow: every text sticker that shows
                // its border gets it.
                if (s.equals("txtBg")) {
                    for (int i = 0; i < childCount; i++) {
                        try {
                            View v = canvasLayout.getChildAt(i);
                            if (v instanceof TextStickerView) {
                                ((TextStickerView) canvasLayout.getChildAt(index)).setBorderVisibility(true);
                                TextStickerView sticker = (TextStickerView) v;
                                if (sticker.getBorderVisibility()) {
                                    // A background alpha of 0 would hide the colour, so it starts
                                    // at half opacity (127 of 255).
                                    if (bgAlphaSeekBar.getProgress() == 0) {
                                        bgAlphaSeekBar.setProgress(127);
                                    }
                                    bgColorValue = color;
                                    // "0" stands for "no background drawable", so a plain colour
                                    // replaces any drawable.
                                    this.bgDrawableName = "0";
                                    sticker.setBgColor(color);
                                    sticker.setBgAlpha(bgAlphaSeekBar.getProgress());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Any other key recolours only the sticker at index, whether it is a text
                    // sticker or an image sticker.
                    try {
                        View v = canvasLayout.getChildAt(index);
                        if (v instanceof TextStickerView) {
                            ((TextStickerView) canvasLayout.getChildAt(index)).setBorderVisibility(true);
                            TextStickerView sticker = (TextStickerView) v;
                            if (sticker.getBorderVisibility()) {
                                textColor = color;
                                backgroundColor = color;
                                sticker.setTextColor(color);
                            }
                        } else if (v instanceof ResizableStickerView) {
                            ((ResizableStickerView) canvasLayout.getChildAt(index)).setBorderVisibility(true);
                            ResizableStickerView sticker = (ResizableStickerView) v;
                            if (sticker.getBorderVisbilty()) {
                                stickerColor = color;
                                sticker.setColor(color);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Deselects every sticker and slides away the guide and text panels if they are
            // showing.
            clearSelection();
            if (guideLayout.getVisibility() == View.VISIBLE) {
                guideLayout.startAnimation(slideAnimation);
                guideLayout.setVisibility(View.GONE);
            }

           if (textPanel.getVisibility() == View.VISIBLE) {
                textPanel.startAnimation(slideAnimation);
                textPanel.setVisibility(View.GONE);
           }
        }
    }

    /**
     * Saves the current card and its text layers to the local database. Returns the new row id, or
     * -1 if saving failed before the insert.
     */
    public long saveCard(String s, String type, int cardWidth, int cardHeight) {
        long id = -1;
        CardSavedDB db = null;
        try {
            // An empty aspect ratio marks a background built from a cropped image (request code 4
            // with profile "no"). That image exists only as a bitmap, so it is written to a file
            // here, and the record keeps its path.
            if (aspectRatio.equals("")) {
                cachedPath = AssetLists.saveBitmap(this.cardBitmap);
            }
            TemplateData sqlCardModal = new TemplateData();
            sqlCardModal.setCategory(cardWidth);
            sqlCardModal.setIsPremium(cardHeight);
            sqlCardModal.setThumbUri("");

            // Only the part of the address after this fixed CDN prefix is stored as the template
            // name; any other address is stored whole.
            String filename = cdnBaseUrl.replace("https://designcdn.example/ApplicationData/DesignMaker/", "");
            sqlCardModal.setFrameName(filename);
            sqlCardModal.setRatio(this.aspectRatio);
            sqlCardModal.setProfileType(this.backgroundType);
            sqlCardModal.setSeekValue(this.cardIdNumber + "");
            sqlCardModal.setType(s);
            sqlCardModal.setTempPath(this.cachedPath);
            // A gradient has no single value, so its type, orientation, both colours and radius
            // are packed into one JSON string. This reads gradientColors[0] and [1], so it expects
            // the array from "colorArr" to hold at least two entries.
            if (this.backgroundType.equals("Gradient")) {

                JSONObject obj = new JSONObject();
                obj.put("Type", this.gradientType);
                obj.put("Orient", this.gradientOrientation);
                obj.put("Color1", this.gradientColors[0]);
                obj.put("Color2", this.gradientColors[1]);
                obj.put("Prog_radius", this.gradientRadius);
                sqlCardModal.setTempColor(obj.toString());
            } else {
                sqlCardModal.setTempColor(this.colorValue);
            }

            sqlCardModal.setOverlayName(this.currentText);
            sqlCardModal.setOverlayOpacity(this.rotationSeekBar.getProgress());
            // A "transparent" save always stores a shadow alpha of 0, whatever the slider shows.
            if (type.equals("transparent")) {
                sqlCardModal.setOverlayBlur(0);
            } else {
                sqlCardModal.setOverlayBlur(this.shadowSeekBar.getProgress());
            }
            sqlCardModal.setShapName(this.currentDrawableName);
            db = CardSavedDB.getInstance(this);
            // The text layers are saved under the id of the template row just inserted, so the
            // template must be saved first.
            id = db.saveTemplate(sqlCardModal);
            this.saveLayers(id, db);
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
        return id;
    }

    /**
     * True only if the package manager knows the package; a missing package is reported as false,
     * not thrown.
     */
    public boolean isPackageInstalled(String packagename) {
        PackageManager pm = this.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    void setupRecyclers() {
        this.colorPicker = new MaskAdapter(EditorCardMakerController.this, AssetLists.maskNames);
        this.fontRecycler = this.findViewById(ViewIds.maskRecycler);
        LinearLayoutManager manager = new LinearLayoutManager(EditorCardMakerController.this, LinearLayoutManager.HORIZONTAL, false);
        this.fontRecycler.setLayoutManager(manager);
        this.fontRecycler.setHasFixedSize(true);
        this.fontRecycler.setAdapter(this.colorPicker);
        this.fontRecycler.addOnItemTouchListener(new RecyclerItemClickListener(EditorCardMakerController.this, new RecyclerItemClickListener.OnItemClickCallback() {

            @Override
            public void onItemClick(View child, int position) {
                // Picking a mask turns the shape option off and resets the shadow slider to full
                // (255).
                if (isShapeEnabled) {
                    shadowSeekBar.setProgress(255);
                    isShapeEnabled = false;
                }
                hideIcon.setVisibility(View.GONE);
                currentDrawableName = AssetLists.maskNames[position];
                // The cached path is cleared so a save does not point at an earlier cropped image.
                cachedPath = "";
                int drawableId = EditorCardMakerController.this.getResources().getIdentifier(
                        currentDrawableName, "drawable", getPackageName());
                // getIdentifier returns 0 when no drawable has that name; the current masks are
                // then left as they are.
                if (drawableId == 0) {
                    return;
                }
                // Front and back get the same mask, so both faces keep one outline.
                frontMaskLayout.setMask(drawableId);
                backMaskLayout.setMask(drawableId);

            }
        }));
        this.backgroundAdapter = new BackgroundAdapter(EditorCardMakerController.this, AssetLists.textureNames);
        this.colorRecycler = this.findViewById(ViewIds.textureRecycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(EditorCardMakerController.this, LinearLayoutManager.HORIZONTAL, false);
        this.colorRecycler.setLayoutManager(layoutManager);
        this.colorRecycler.setHasFixedSize(true);
        this.colorRecycler.setAdapter(this.backgroundAdapter);
        this.colorRecycler.addOnItemTouchListener(new RecyclerItemClickListener(EditorCardMakerController.this, new RecyclerItemClickListener.OnItemClickCallback() {

            @Override
            public void onItemClick(View child, int position) {
                // Position -1 means the touch hit no item.
                if (position == -1 || AssetLists.textureNames.length == 0) {
                    return;
                }
                String s = AssetLists.textureNames[position];
                currentText = s;
                // The texture alpha slider is shown only once a texture is chosen.
                rotationSeekBar.setVisibility(View.VISIBLE);
                int drawableId = EditorCardMakerController.this.getResources().getIdentifier(
                        currentText, "drawable", getPackageName());
                loadResourceBitmap(drawableId);
            }
        }));
    }

    void openCropScreen() {
        Log.e("galleryLauncher", "startCropActivityApp it call");
        // The crop screen returns through cropLauncher rather than onActivityResult.
        Intent intent = new Intent(this, CropScreenController.class);
        intent.putExtra("value", "sticker");
        cropLauncher.launch(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Results are passed on first to the fragment on the current sticker page. Most of the
            // pickers that return here belong to that fragment.
            if (this.stickerPager != null && this.stickerPager.getChildCount() != 0
                    && this.layerController.getFragmentAt(this.stickerPager.getCurrentItem()) != null) {
                this.layerController.getFragmentAt(this.stickerPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
            }

            textPanel.setVisibility(View.GONE);
            // Some codes are handled even with null data: 905 reads its image from cropFile
            // instead of the Intent.
            if (data != null || requestCode == 905 || requestCode == 908 || requestCode == 907 || requestCode == 4) {
                TextStickerView textStickerView;
                // 908 returns an edited or new text layer. The defaults below apply for any key
                // that is missing from the bundle.
                if (requestCode == 908 && data != null) {
                    Bundle bundle = data.getExtras();
                    TextData modal = new TextData();
                    modal.setPosX(bundle.getFloat("X", 0));
                    modal.setPosY(bundle.getFloat("Y", 0));
                    modal.setWidth(bundle.getInt("wi", BitmapUtils.dpToPx(this, 100)));
                    modal.setHeight(bundle.getInt("he", BitmapUtils.dpToPx(this, 100)));
                    modal.setText(bundle.getString("text", ""));
                    modal.setFontName(bundle.getString("fontName", ""));
                    modal.setTextColor(bundle.getInt("tColor", Color.parseColor("#000000")));
                    modal.setTextAlpha(bundle.getInt("tAlpha", 100));
                    modal.setShadowColor(bundle.getInt("shadowColor", Color.parseColor("#000000")));
                    modal.setShadowProg(bundle.getInt("shadowProg", 5));
                    modal.setBgColor(bundle.getInt("bgColor", 0));
                    modal.setBgDrawable(bundle.getString("bgDrawable", "0"));
                    modal.setBgAlpha(bundle.getInt("bgAlpha", 255));
                    modal.setRotation(bundle.getFloat("rotation", 0));
                    modal.setTextGravity(bundle.getString("gravity", ""));
                    this.fontName = bundle.getString("fontName", "");
                    this.textColor = bundle.getInt("tColor", Color.parseColor("#000000"));
                    this.shadowColor = bundle.getInt("shadowColor", Color.parseColor("#000000"));
                    this.selectedShape = bundle.getInt("shadowProg", 0);
                    this.opacity = bundle.getInt("tAlpha", 100);
                    this.bgDrawableName = bundle.getString("bgDrawable", "0");
                    this.bgAlphaValue = bundle.getInt("bgAlpha", 255);
                    this.bgColorValue = bundle.getInt("bgColor", Color.parseColor("#000000"));
                    this.gravity = bundle.getString("gravity", "");
                    if (this.editingExistingSticker) {
                        try {
                            isLocked = false;
                            // When an existing sticker is being edited, it is taken to be the
                            // topmost child of the canvas.
                            textStickerView = (TextStickerView) canvasLayout.getChildAt(this.canvasLayout.getChildCount() - 1);
                            textStickerView.setTextData(modal, false);
                            int count = this.canvasLayout.getChildCount();
                            TextStickerView textStickerViewWithBorder;
                            if (count != 0) {
                                View childAt = this.canvasLayout.getChildAt(count - 1);
                                if (childAt instanceof TextStickerView) {
                                    textStickerViewWithBorder = (TextStickerView) childAt;
                                    // The border is turned off and on again so the edited sticker
                                    // ends up drawn as selected.
                                    textStickerViewWithBorder.setBorderVisibility(false);
                                    if (!textStickerViewWithBorder.getBorderVisibility()) {
                                        textStickerViewWithBorder.setBorderVisibility(true);
                                    }
                                }
                            }
                            editingExistingSticker = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            isLocked = true;
                            // New text starts at rotations of 45, 45 and 180, and the sliders are
                            // set to match so they show the real state.
                            modal.setXRotateProg(45);
                            modal.setYRotateProg(45);
                            modal.setZRotateProg(180);
                            modal.setCurveProg(0);
                            alphaBar.setProgress(45);
                            seekBarZ.setProgress(45);
                            rotateSeekBar.setProgress(180);
                            redSeekBar.setProgress(250);
                            TextStickerView textStickerView2 = new TextStickerView(this, false);
                            this.canvasLayout.addView(textStickerView2);
                            textStickerView2.setTextData(modal, false);
                            textStickerView2.setId(View.generateViewId());
                            textStickerView2.setTemplateViewListener(this);
                            textStickerView2.setBorderVisibility(false);
                            int childCount2 = this.canvasLayout.getChildCount();
                            if (childCount2 != 0) {
                                View childAt2 = this.canvasLayout.getChildAt(childCount2 - 1);
                                if (childAt2 instanceof TextStickerView) {
                                    TextStickerView textStickerViewWithBorder2 = (TextStickerView) childAt2;
                                    if (!textStickerViewWithBorder2.getBorderVisibility()) {
                                        textStickerViewWithBorder2.setBorderVisibility(true);
                                    }
                                }
                            }
                            alignmentPanel.setVisibility(View.GONE);
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }

                    try {
                        // The guide panel slides in only if it was hidden. After 600 ms the tool
                        // strip scrolls 200 px in 1200 ms, then back to 0 in 800 ms.
                        if (guideLayout.getVisibility() == View.GONE) {
                            alignmentPanel.setVisibility(View.GONE);
                            scrollHintIcon.setVisibility(View.VISIBLE);
                            guideLayout.setVisibility(View.VISIBLE);
                            guideLayout.startAnimation(animSlideOut);
                            // Scroll the tool strip forth and back to hint that it scrolls
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override public void run() {
                                    ObjectAnimator animdown2 = ObjectAnimator.ofInt(horizontalScroll, "scrollX", new int[] { 200 });
                                    animdown2.setDuration(1200);
                                    animdown2.addListener(new Animator.AnimatorListener() {
                                        @Override public void onAnimationStart(Animator animator) {}
                                        @Override public void onAnimationEnd(Animator animator) {
                                            ObjectAnimator animup = ObjectAnimator.ofInt(horizontalScroll, "scrollX",
                                                    new int[] { 0 });
                                            animup.setDuration(800);
                                            animup.start();
                                        }
                                        @Override public void onAnimationCancel(Animator animator) {}
                                        @Override public void onAnimationRepeat(Animator animator) {}
                                    });
                                    animdown2.start();
                                }
                            }, 600L);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (requestCode == 907) {
                    try {
                        // 907 is a gallery pick. The decoded image goes through the static
                        // backBitmap to the crop screen.
                        Bitmap bitmap = BitmapFactory.decodeFile(FileUtils.getPath(this, data.getData()));
                        EditorCardMakerController.backBitmap = bitmap;
                        Intent cropBack = new Intent(this, CropScreenController.class);
                        cropBack.putExtra("value", "sticker");
                        startActivity(cropBack);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    if (requestCode == 905) {
                        // 905 reads the captured image from cropFile. The crop screen opens only
                        // if decoding gave a bitmap.
                        Bitmap bitmap = BitmapFactory.decodeFile(cropFile.toString());
                        EditorCardMakerController.backBitmap = bitmap;
                        if (bitmap != null) {
                            Intent cropBack = new Intent(this, CropScreenController.class);
                            cropBack.putExtra("value", "sticker");
                            startActivity(cropBack);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (requestCode == 4) {
                    try {
                        if (isShapeEnabled) {
                            shadowSeekBar.setProgress(255);
                            isShapeEnabled = false;
                        }
                        Bundle extras = data.getExtras();
                        // 4 returns a new background. A profile of "no" means a cropped photo,
                        // which is stored as "Temp_Path" with an empty aspect ratio; saveCard
                        // relies on that empty value.
                        backgroundType = extras.getString("profile");
                        if (backgroundType.equals("no")) {
                            isShapeVisible = false;
                            backButtonContainer.setVisibility(View.GONE);
                            backgroundType = "Temp_Path";
                            aspectRatio = "";
                            try {
                                if (CropScreenController.croppedBitmap != null) {
                                    // The cropped image is scaled to a square whose sides are the
                                    // canvas height.
                                    Bitmap bitmap = BitmapUtils.scaleBitmap(CropScreenController.croppedBitmap, (int) canvasHeight2, (int) canvasHeight2);
                                    setImageBitmapAndResizeLayout(bitmap, "nonCreated");
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), getResources().getString(AppStrings.errorMessage), Toast.LENGTH_LONG).show();
                                this.finish();
                            } catch (OutOfMemoryError ex) {
                                ex.printStackTrace();
                                Toast.makeText(getApplicationContext(), getResources().getString(AppStrings.errorMessage), Toast.LENGTH_LONG).show();
                                this.finish();
                            }
                        } else {
                            // A texture alpha at full 255 would cover everything, so it drops to
                            // half (127).
                            if (rotationSeekBar.getProgress() == 255) {
                                rotationSeekBar.setProgress(127);
                                bgImage.setImageAlpha(127);
                            }
                            // The back-side controls are shown only for texture backgrounds.
                            if (backgroundType.equals("Texture")) {
                                isShapeVisible = true;
                                backButtonContainer.setVisibility(View.VISIBLE);
                            } else {
                                isShapeVisible = false;
                                backButtonContainer.setVisibility(View.GONE);
                            }
                            String ratio = extras.getString("ratio");
                            String backgroundPic = extras.getString("backgroundName");
                            if (backgroundType.equals("Color")) {
                                colorValue = extras.getString("color");
                            }
                            if (backgroundType.equals("Gradient")) {
                                gradientColors = extras.getIntArray("colorArr");
                                gradientType = extras.getString("typeGradient");
                                gradientOrientation = (GradientDrawable.Orientation) extras.get("orintation");
                                gradientRadius = extras.getInt("prog_radious");
                            }
                            // When asked, the sticker pages are rebuilt with a fresh adapter so
                            // they show the new background.
                            if (extras.getBoolean("updateSticker") && this.stickerPager != null) {
                                this.layerController = new StickerPagerAdapter(this, getSupportFragmentManager(), false);
                                this.stickerPager.setAdapter(this.layerController);
                            }
                            try {
                                applyCardBackground(ratio, backgroundPic, backgroundType, "nonCreated");
                            } catch (NullPointerException | OutOfMemoryError ex) {
                                ex.printStackTrace();
                            }

                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(String path, String background, String colorString) {
        try {
            seekBarZ = this.findViewById(ViewIds.xRotateSeekBar);
            sizeSeekBar = this.findViewById(ViewIds.yRotateSeekBar);
            cornerBar = findViewById(ViewIds.zRotateSeekBar);
            greenSeekBar = findViewById(ViewIds.stickerSeekBar);

            // The rotation sliders go back to the same 45/45/180 defaults used for new text, and
            // the sticker slider goes to 10.
            int progress = 10;
            this.seekBarZ.setProgress(45);
            sizeSeekBar.setProgress(45);
            cornerBar.setProgress(180);
            greenSeekBar.setProgress(progress);
            this.backButton.setVisibility(View.VISIBLE);
            constraintRoot.setVisibility(View.GONE);
            hideCropPanel();
            cardButton.setVisibility(View.VISIBLE);
            if (guideLayout.getVisibility() == View.VISIBLE) {
                guideLayout.startAnimation(slideAnimation);
                guideLayout.setVisibility(View.GONE);
            }
            if (colorString.equals("")) {
                pendingPath = path;
                this.setBackgroundName(background);
            } else {
                this.stickerMode = "colored";
                this.addSticker("", colorString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCenterX(View view) {
        // Red guides mark the axis along which the dragged view is centred: X only, Y only, or
        // both.
        guideline.setRedGuides(true, false);
    }

    @Override
    public void onCenterY(View view) {
        guideline.setRedGuides(false, true);
    }

    @Override
    public void onCenterXY(View view) {
        guideline.setRedGuides(true, true);
    }

    /*
     * Card-maker editor screen. A single onClick dispatches every button by view id, and the canvas
     * children in canvasLayout are either TextStickerView or ResizableStickerView. A child counts as
     * selected when its border is visible.
     */

    ImageView headerIcon;
    RelativeLayout contentRoot;
    LinearLayout solidBackgroundPanel;
    LinearLayout toolsRow;
    LinearLayout effectLayout;
    LinearLayout optionsRow;
    LinearLayout moreOptionsPanel;
    LinearLayout menuRow;
    RelativeLayout overlayLayout;
    SeekBar mainSeekBar;
    String pendingText;
    LinearLayout secondaryControls;
    ImageView optionIcon;
    ImageView alignBottomImage;
    ImageView alignEndImage;
    ImageView actionIcon;
    ImageView toolIcon;
    TextView styleToolLabel;
    ImageView badgeIcon;
    File saveFile;
    ImageView thumbIcon;
    ImageView overlayIcon;
    ImageView styleToolIcon;
    ImageView cornerIcon;
    ImageView markerIcon;
    RelativeLayout footerLayout;
    LinearLayout layoutContainer;
    float lastX;
    ImageView handleIcon;
    float lastY;
    ConstraintLayout stylePanel;
    ConstraintLayout actionsRow;
    ImageView logoIcon;
    RelativeLayout canvasContainer;
    SegmentedButtonGroup.OnPositionChangedListener onCheckedListener;
    boolean colorPickerOpen = true;
    boolean isReady = true;
    int paletteIndex;

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.stickersTab) {
            // The sticker picker was last set up in color mode, so it is rebuilt with true before
            // being shown again, and the flag is cleared so this runs once.
            if (colorPickerOpen) {
                setupViews(true);
                colorPickerOpen=false;
                isReady = true;
            }
            bottomPanel.setVisibility(View.GONE);
            assetList.setVisibility(View.VISIBLE);
            // Page 0 of the pager is the first sticker category. moreStickersTab jumps to page 29
            // instead.
            stickerPager.setCurrentItem(0, false);
            // The slide animation is only started if the panel was showing, so a hidden panel does
            // not animate in and out.
            if (textPanel.getVisibility() == View.VISIBLE) {
                textPanel.startAnimation(slideAnimation);
                textPanel.setVisibility(View.GONE);
            }

            cardTabsPanel.setVisibility(View.VISIBLE);
            backSpinnerLayout.setVisibility(View.GONE);
            constraintRoot.setVisibility(View.VISIBLE);
            // The picker is shown while the card tabs are visible and the back spinner is hidden.
            // moreStickersTab uses the reverse pair.
            showStickerPicker();
            controlsPanel.setVisibility(View.VISIBLE);
            secondaryControls.setVisibility(View.VISIBLE);
            clearSelection();
            clearBorders();
            backButton.setVisibility(View.GONE);
            cardButton.setVisibility(View.GONE);

            if (guideLayout.getVisibility() == View.VISIBLE) {
                guideLayout.startAnimation(slideAnimation);
                guideLayout.setVisibility(View.GONE);
            }
            alignmentPanel.setVisibility(View.GONE);
            alignPanel.setVisibility(View.GONE);
        } else if (view.getId() == ViewIds.menu_text) {
            controlsPanel.setVisibility(View.VISIBLE);
            secondaryControls.setVisibility(View.VISIBLE);
            alignmentPanel.setVisibility(View.GONE);
            alignPanel.setVisibility(View.GONE);
            clearSelection();
            clearBorders();
            textPanel.setVisibility(View.GONE);
            guideLayout.setVisibility(View.GONE);
            openTextEditor2();
        } else if (view.getId() == ViewIds.cardShortcut) {
            cardButton.performClick();
        } else if (view.getId() == ViewIds.colorWheelButton) {
            // The picker opens at 0 (fully transparent black) here. textColorWheelButton opens at
            // the current backgroundColor.
            AmbilWarnaDialog colorDialog = new AmbilWarnaDialog(this, 0, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    applyTextColor(color);
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                }
            });
            colorDialog.show();
        } else if (view.getId() == ViewIds.saveColorsButton) {
            // Collects the colors of the company-name text, the tagline text and the name of a
            // sticker, and stores them as one color set.
            int childCount = canvasLayout.getChildCount();

            CardSavedDB cardSavedDB = CardSavedDB.getInstance(this);
            // If the canvas has no sticker, the name stays empty. Text colors stay 0 and shadows
            // stay black when no text matches.
            String str = "";
            int color = 0;
            int color2 = 0;
            int txtBgColor = 0;
            int shadowColor = Color.BLACK;
            int shadowColor2 = Color.BLACK;
            for (int i = 0; i < childCount; i++) {
                View childAt = canvasLayout.getChildAt(i);
                if (childAt instanceof TextStickerView) {
                    TextStickerView textStickerView = (TextStickerView) childAt;
                    TextData textInfo = textStickerView.getTextInfo();
                    // A text is matched by comparing it with the saved "companyName" and "tagLine"
                    // preferences. A missing preference gives null, which equals no text.
                    if (textInfo.getText().equals(appPrefs.getString("companyName", null))) {
                        color = textInfo.getTextColor();
                        shadowColor = textInfo.getShadowColor();
                        // Both matches write the same background color, so the tagline's value
                        // wins when both are present.
                        txtBgColor=textInfo.getBgColor();
                    }
                    if (textInfo.getText().equals(appPrefs.getString("tagLine", null))) {
                        color2 = textInfo.getTextColor();
                        shadowColor2 = textInfo.getShadowColor();
                        txtBgColor=textInfo.getBgColor();
                    }

                } else {
                    // Every child that is not a TextStickerView is treated as a sticker here. With
                    // several stickers, the last one's name is the one saved.
                    ResizableStickerView resizableStickerView = (ResizableStickerView) canvasLayout.getChildAt(i);
                    str = resizableStickerView.getStickerviewModel().getCaption();
                }
            }
            Toast.makeText(this, str + " ," + color + " ," + color2, Toast.LENGTH_LONG).show();
            cardSavedDB.updateColors(str, color, color2, txtBgColor, shadowColor,shadowColor2);

        } else if (view.getId() == ViewIds.back_image) {
            getOnBackPressedDispatcher().onBackPressed();
        } else if (view.getId() == ViewIds.doneButton) {
            controlsPanel.setVisibility(View.VISIBLE);
            secondaryControls.setVisibility(View.VISIBLE);
            clearSelection();
            getOnBackPressedDispatcher().onBackPressed();
        } else if (view.getId() == ViewIds.doneIcon) {
            // Scrolls the vertical scroll view down to the stored scrollOffset.
            scrollView.smoothScrollTo(0, this.scrollOffset);
        } else if (view.getId() == ViewIds.decreaseButton) {
            // Steps opacity down by 2. SeekBar clamps setProgress to its range, so repeated taps
            // stop at the minimum. increaseButton does the same upward.
            this.opacityBar.setProgress(this.opacityBar.getProgress() - 2);
        } else if (view.getId() == ViewIds.next_card) {
            if (hideIcon.getVisibility() == View.VISIBLE) {
                hideIcon.setVisibility(View.GONE);

            }
            controlsPanel.setVisibility(View.VISIBLE);
            secondaryControls.setVisibility(View.VISIBLE);
            clearSelection();
            clearBorders();

            // This chain closes only the first visible panel, in this priority order, so repeated
            // taps peel panels off one at a time. Only when none is open does initViews() run.
            if (alignmentPanel.getVisibility() == View.VISIBLE) {
                alignmentPanel.startAnimation(slideAnimation);
                alignmentPanel.setVisibility(View.GONE);
            } else if (alignPanel.getVisibility() == View.VISIBLE) {
                alignPanel.startAnimation(slideAnimation);
                alignPanel.setVisibility(View.GONE);
            } else if (guideLayout.getVisibility() == View.VISIBLE) {
                guideLayout.startAnimation(slideAnimation);
                guideLayout.setVisibility(View.GONE);
            }
            else if(textPanel.getVisibility() == View.VISIBLE){
                textPanel.startAnimation(slideAnimation);
                textPanel.setVisibility(View.GONE);
            }
            else if(previewContainer.getVisibility() == View.VISIBLE){
                // Slides the preview off to the left over 200 ms. It is hidden only after a
                // matching 200 ms delay so the animation can finish while it is still visible.
                previewContainer.animate()
                        .translationX(-previewContainer.getRight())
                        .setDuration(200)
                        .setInterpolator(new AccelerateInterpolator())
                        .start();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        previewContainer.setVisibility(View.GONE);
                        backButton.setVisibility(View.VISIBLE);
                    }
                }, 200);
            }
            else {
                guideline.setVisibility(View.GONE);
                addButton.setVisibility(View.GONE);
                initViews();

            }
        } else if (view.getId() == ViewIds.increaseButton) {
            this.opacityBar.setProgress(this.opacityBar.getProgress() + 2);
        } else if (view.getId() == ViewIds.sidePanelButton) {
            // Toggles the side preview. Open text and guide panels are closed first, so the
            // preview never shares the screen with them.
            hideIcon.setVisibility(View.GONE);
            controlsPanel.setVisibility(View.VISIBLE);
            secondaryControls.setVisibility(View.VISIBLE);
            clearSelection();
            clearBorders();
            if (guideLayout.getVisibility() == View.VISIBLE) {
                if (hideIcon.getVisibility() == View.VISIBLE) {
                    hideIcon.setVisibility(View.GONE);
                }
                guideLayout.startAnimation(slideAnimation);
                guideLayout.setVisibility(View.GONE);}
            if(textPanel.getVisibility() == View.VISIBLE){
                if (hideIcon.getVisibility() == View.VISIBLE) {
                    hideIcon.setVisibility(View.GONE);
                }
                textPanel.startAnimation(slideAnimation);
                textPanel.setVisibility(View.GONE);
            }
            if(previewContainer.getVisibility() == View.GONE){
                // The repository is told the panel is open only on the opening path. The closing
                // path here does not reset it.
                cardRepository.setPanelOpen(true);
                previewContainer.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.GONE);
                // Slides the preview back in, from its off-screen translation to its left edge.
                previewContainer.animate()
                        .translationX(previewContainer.getLeft())
                        .setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .start();
            }
            else{
                previewContainer.animate()
                        .translationX(-previewContainer.getRight())
                        .setDuration(200)
                        .setInterpolator(new AccelerateInterpolator())
                        .start();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        previewContainer.setVisibility(View.GONE);
                        backButton.setVisibility(View.VISIBLE);
                    }
                }, 200);
            }
        } else if (view.getId() == ViewIds.pickTextColorButton) {
            // The selected index is read before clearBorders() runs, and the capture comes after
            // it, so the bitmap is taken with the borders cleared.
            int selectedIndex = getSelectedChildIndex();
            clearBorders();
            closeIcon.setVisibility(View.VISIBLE);
            frontBitmap = captureViewBitmap(canvasFrame);
            if (frontBitmap != null) {
                Intent intent = new Intent(this, (Class<?>) ImageColorController.class);
                // The "way" key tells ImageColorController which property the picked color is for.
                // "visiPosition" is the child index and "color" the current value. The screen only
                // starts if the canvas could be captured.
                intent.putExtra("way", "txtColor");
                intent.putExtra("visiPosition", selectedIndex);
                intent.putExtra("color", this.backgroundColor);
                startActivity(intent);
            }
        } else if (view.getId() == ViewIds.pickShadowColorButton) {
            int selectedIndex = getSelectedChildIndex();
            clearBorders();
            closeIcon.setVisibility(View.VISIBLE);
            frontBitmap = captureViewBitmap(canvasFrame);
            if (frontBitmap != null) {
                Intent intent = new Intent(this, (Class<?>) ImageColorController.class);
                // Same flow as the text-color button, but with "txtShadow" and the current
                // shadowColor.
                intent.putExtra("way", "txtShadow");
                intent.putExtra("visiPosition", selectedIndex);
                intent.putExtra("color", this.shadowColor);
                startActivity(intent);
            }
        } else if (view.getId() == ViewIds.pickTextBgColorButton) {
            int selectedIndex = getSelectedChildIndex();
            clearBorders();
            closeIcon.setVisibility(View.VISIBLE);
            frontBitmap = captureViewBitmap(canvasFrame);
            if (frontBitmap != null) {
                Intent intent = new Intent(this, (Class<?>) ImageColorController.class);
                // Same flow, with "txtBg" and the current text background color.
                intent.putExtra("way", "txtBg");
                intent.putExtra("visiPosition", selectedIndex);
                intent.putExtra("color", this.bgColorValue);
                startActivity(intent);
            }
        } else if (view.getId() == ViewIds.pickStickerColorButton) {
            int selectedIndex = getSelectedChildIndex();
            clearBorders();
            closeIcon.setVisibility(View.VISIBLE);
            frontBitmap = captureViewBitmap(canvasFrame);
            if (frontBitmap != null) {
                Intent intent = new Intent(this, (Class<?>) ImageColorController.class);
                // Same flow, with "stkr" and the current sticker color.
                intent.putExtra("way", "stkr");
                intent.putExtra("visiPosition", selectedIndex);
                intent.putExtra("color", this.stickerColor);
                startActivity(intent);
            }
        } else if (view.getId() == ViewIds.textColorWheelButton) {
            AmbilWarnaDialog colorDialog = new AmbilWarnaDialog(this, backgroundColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    applyTextColor(color);
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                }
            });
            colorDialog.show();
        } else if (view.getId() == ViewIds.stickerColorWheelButton) {
            // The dialog opens at the current stickerColor. The chosen color goes through
            // applyTextColor.
            AmbilWarnaDialog colorDialog = new AmbilWarnaDialog(this, stickerColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    applyTextColor(color);
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                }
            });
            colorDialog.show();
        } else if (view.getId() == ViewIds.shadowColorWheelButton) {
            // The dialog opens at the current shadowColor. Cancel leaves every color unchanged.
            AmbilWarnaDialog colorDialog = new AmbilWarnaDialog(this, shadowColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    applyTextShadowColor(color);
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                }
            });
            colorDialog.show();
        } else if (view.getId() == ViewIds.textBgColorWheelButton) {
            // The dialog opens at the current bgColorValue. The result goes to
            // applyBackgroundColor.
            AmbilWarnaDialog colorDialog = new AmbilWarnaDialog(this, bgColorValue, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    applyBackgroundColor(color);
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                }
            });
            colorDialog.show();
        } else if (view.getId() == ViewIds.toggleStickerPanelButton) {
            // The divider is recorded as the drag source before the panel is toggled. The panel is
            // relaid out so its size is current before it collapses or expands.
            dragSourceView = dividerView;
            clearSelection();
            textPanel.requestLayout();
            textPanel.postInvalidate();
            // Whether controlsPanel is visible decides the direction of the toggle.
            // toggleTextPanelButton uses secondaryControls the same way.
            if (controlsPanel.getVisibility() == View.VISIBLE) {
                collapseStickerPanel();
            } else {
                showStickerPanel();
            }
        } else if (view.getId() == ViewIds.toggleTextPanelButton) {
            dragSourceView = dividerView;
            clearSelection();
            guideLayout.requestLayout();
            guideLayout.postInvalidate();
            if (secondaryControls.getVisibility() == View.VISIBLE) {
                collapseTextPanel();
            } else {
                showTextPanel();
            }
        } else if (view.getId() == ViewIds.hide_icon) {
            if (alignmentPanel.getVisibility() == View.VISIBLE) {
                alignmentPanel.startAnimation(slideAnimation);
                alignmentPanel.setVisibility(View.GONE);
            }
            if (alignPanel.getVisibility() == View.VISIBLE){
                alignPanel.startAnimation(slideAnimation);
                alignPanel.setVisibility(View.GONE);
            }
            // Set to GONE even when it was already hidden, so the panel ends up hidden whatever
            // its state was.
            alignPanel.setVisibility(View.GONE);
            textPanel.setVisibility(View.GONE);
            guideline.setVisibility(View.GONE);
            hidePanelsFor(dividerView);
        }else if (view.getId() == ViewIds.bgColorButton){
            // All background buttons open BackgroundsSelectionController with request code 4, so
            // they share one result path. Only "tabposition" chooses the tab: 0 template, 1 image,
            // 2 texture, 3 gradient, 4 color.
            Intent intent = (new Intent(this, (Class) BackgroundsSelectionController.class));
            intent.putExtra("tabposition", 4);
            intent.putExtra("hex", this.colorValue);
            startActivityForResult(intent, 4);
        }else if (view.getId() == ViewIds.bgGradientButton){
            Intent intent = (new Intent(this, (Class) BackgroundsSelectionController.class));
            intent.putExtra("tabposition", 3);

            // "no" is sent as the hex value when the request is not for a solid color.
            intent.putExtra("hex", "no");
            intent.putExtra("typeGradient", this.gradientType);
            intent.putExtra("colorArr", this.gradientColors);
            // The orientation is put as a Serializable enum. The key spellings "orintation" and
            // "prog_radious" must match what the receiving screen reads.
            intent.putExtra("orintation", this.gradientOrientation);
            intent.putExtra("prog_radious", this.gradientRadius);
            startActivityForResult(intent, 4);
        }else if (view.getId() == ViewIds.effectTab){
            this.solidBackgroundPanel.setVisibility(View.GONE);
            this.actionsRow.setVisibility(View.GONE);
            this.effectLayout.setVisibility(View.VISIBLE);
            resetFontToolGroup();
            tintIcons(this.alignLeftButton, this.backgroundHeader);
        }else if (view.getId() == ViewIds.bgTextureButton){
            Intent intent = (new Intent(this, (Class) BackgroundsSelectionController.class));
            intent.putExtra("tabposition", 2);

            intent.putExtra("hex", "no");

            startActivityForResult(intent, 4);
        } else if (view.getId() == ViewIds.backgroundTab) {
            bottomLayout.setVisibility(View.GONE);
            bottomRow2.setVisibility(View.GONE);
            layoutContainer.setVisibility(View.GONE);
            backgroundPanel2.setVisibility(View.VISIBLE);
            stylePanel.setVisibility(View.GONE);
            moreOptionsPanel.setVisibility(View.GONE);
            onIndexChanged(ViewIds.backgroundTab);

        }
        else if (view.getId() == ViewIds.bgTemplateButton || view.getId() == ViewIds.menu_background) {
            Intent intent = (new Intent(this, (Class) BackgroundsSelectionController.class));
            intent.putExtra("tabposition", 0);
            intent.putExtra("hex", "no");
            // Only the template request sends these two flags.
            intent.putExtra("isThumbnail",false);
            intent.putExtra("isCardMaker",true);
            startActivityForResult(intent, 4);
        }
       else if (view.getId() == ViewIds.solidBackgroundTab) {
            this.solidBackgroundPanel.setVisibility(View.VISIBLE);
            this.colorPanel.setVisibility(View.GONE);
            this.actionsRow.setVisibility(View.GONE);
            this.effectLayout.setVisibility(View.GONE);
            resetFontToolGroup();
            tintIcons(this.alignMiddleImage, this.titleText);
        } else if (view.getId() == ViewIds.fontTab) {
            bottomLayout.setVisibility(View.GONE);
            bottomRow2.setVisibility(View.VISIBLE);
            layoutContainer.setVisibility(View.GONE);
            backgroundPanel2.setVisibility(View.GONE);
            stylePanel.setVisibility(View.GONE);
            moreOptionsPanel.setVisibility(View.GONE);
            onIndexChanged(ViewIds.fontTab);
            resetLowerToolGroup();
            tintIcons(this.fontToolIcon, this.fontLabel);
        } else if (view.getId() == ViewIds.actionsTab) {
            this.solidBackgroundPanel.setVisibility(View.GONE);
            this.actionsRow.setVisibility(View.VISIBLE);
            this.effectLayout.setVisibility(View.GONE);
            resetFontToolGroup();
            tintIcons(this.layerIcon, this.fontHeader);
        } else if (view.getId() == ViewIds.styleTab) {
            bottomLayout.setVisibility(View.GONE);
            bottomRow2.setVisibility(View.GONE);
            layoutContainer.setVisibility(View.GONE);
            backgroundPanel2.setVisibility(View.GONE);
            stylePanel.setVisibility(View.VISIBLE);
            moreOptionsPanel.setVisibility(View.GONE);
            resetLowerToolGroup();
            tintIcons(this.styleToolIcon, this.styleToolLabel);
        } else if (view.getId() == ViewIds.duplicateStickerButton) {
            // Only the stickers present before duplicating are visited
            int childCount = canvasLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = canvasLayout.getChildAt(i);
                if (childAt instanceof ResizableStickerView) {
                    ResizableStickerView resizableStickerView = (ResizableStickerView) childAt;
                    if (resizableStickerView.getBorderVisbilty()) {
                        ResizableStickerView resizableStickerView2 = new ResizableStickerView(this);
                        resizableStickerView2.setActionListener(this);
                        // The copy gets the original's model object, so both views share it.
                        resizableStickerView2.setStickerviewModel(resizableStickerView.getStickerviewModel());
                        resizableStickerView2.setId(View.generateViewId());
                        // The copy is told the canvas size so it can be placed and bounded within
                        // the frame.
                        resizableStickerView2.setMainSize(canvasFrame.getWidth(), canvasFrame.getHeight());
                        canvasLayout.addView(resizableStickerView2);
                        clearBorders();
                        resizableStickerView2.setBorderVisibility(true);
                        // Shift the copy so it does not cover the original
                        resizableStickerView2.moveRight(); resizableStickerView2.moveDown();
                        resizableStickerView2.moveRight(); resizableStickerView2.moveDown();
                        resizableStickerView2.moveRight(); resizableStickerView2.moveDown();
                        resizableStickerView2.moveRight(); resizableStickerView2.moveDown();
                        resizableStickerView2.moveRight(); resizableStickerView2.moveDown();
                    }
                }
            }
        } else if (view.getId() == ViewIds.duplicateTextButton) {
            // Only the texts present before duplicating are visited
            int childCount = canvasLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = canvasLayout.getChildAt(i);
                if (childAt instanceof TextStickerView) {
                    TextStickerView textStickerView = (TextStickerView) childAt;
                    if (textStickerView.getBorderVisibility()) {
                        TextStickerView textStickerView2 = new TextStickerView(this, false);
                        // The view is added before its text info is set, and the listener is
                        // attached last.
                        canvasLayout.addView(textStickerView2);
                        clearBorders();
                        textStickerView2.setTextData(textStickerView.getTextInfo(), false);
                        textStickerView2.setId(View.generateViewId());
                        textStickerView2.setTemplateViewListener(this);
                        textStickerView2.setBorderVisibility(true);
                        // Shift the copy so it does not cover the original
                        textStickerView2.moveRight();
                        textStickerView2.moveRight();
                        textStickerView2.moveRight();
                        textStickerView2.moveDown();
                        textStickerView2.moveDown();
                        textStickerView2.moveDown();
                    }
                }
            }
            onIndexChanged(ViewIds.duplicateTextButton);
        } else if (view.getId() == ViewIds.editTextButton) {
            // Any exception from opening the editor is logged and the click ends there.
            try {
                openTextEditor();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else if (view.getId() == ViewIds.layerTab) {
            bottomLayout.setVisibility(View.VISIBLE);
            bottomRow2.setVisibility(View.GONE);
            layoutContainer.setVisibility(View.GONE);
            backgroundPanel2.setVisibility(View.GONE);
            stylePanel.setVisibility(View.GONE);
            moreOptionsPanel.setVisibility(View.GONE);
            onIndexChanged(ViewIds.layerTab);
            resetLowerToolGroup();
            tintIcons(this.layerToolIcon, this.colorPreview);
        } else if (view.getId() == ViewIds.deleteTab) {
            bottomLayout.setVisibility(View.GONE);
            bottomRow2.setVisibility(View.GONE);
            layoutContainer.setVisibility(View.VISIBLE);
            backgroundPanel2.setVisibility(View.GONE);
            stylePanel.setVisibility(View.GONE);
            moreOptionsPanel.setVisibility(View.GONE);
            onIndexChanged(ViewIds.deleteTab);
            resetLowerToolGroup();
            tintIcons(this.deleteToolIcon, this.deleteToolLabel);
        } else if (view.getId() == ViewIds.moreOptionsTab) {
            bottomLayout.setVisibility(View.GONE);
            bottomRow2.setVisibility(View.GONE);
            layoutContainer.setVisibility(View.GONE);
            backgroundPanel2.setVisibility(View.GONE);
            stylePanel.setVisibility(View.GONE);
            moreOptionsPanel.setVisibility(View.VISIBLE);
            onIndexChanged(ViewIds.moreOptionsTab);
        } else if (view.getId() == ViewIds.bgImageButton) {
            Intent intent = (new Intent(this, (Class) BackgroundsSelectionController.class));
            intent.putExtra("tabposition", 1);

            intent.putExtra("hex", "no");

            startActivityForResult(intent, 4);
        } else if (view.getId() == ViewIds.removeWatermarkButton) {
            // The sheet reports whether the watermark was removed. On true the watermark views are
            // hidden, and checkImage may be null. On false the watermark is shown again.
            WatermarkBottomSheet.INSTANCE.show(this, new BooleanCallback2() {
                @Override
                public void onResult(Boolean purchased) {
                    if (purchased) {
                        boxedFlag = true;
                        addButton.setVisibility(View.GONE);
                        if (checkImage != null)
                            checkImage.setVisibility(View.GONE);
                        Toast.makeText(EditorCardMakerController.this,"Watermark Removed!",Toast.LENGTH_SHORT).show();
                        RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorCardMakerController.this,"DMC_WaterMark_Removed","","");
                    } else {
                        boxedFlag = false;
                        addButton.setVisibility(View.VISIBLE);

                    }
                }
            });

        }

        else if (view.getId() == ViewIds.closeAlignPanelButton) {
            alignPanel.setVisibility(View.GONE);
            guideline.setVisibility(View.GONE);
            hidePanelsFor(dividerView);
        } else if (view.getId() == ViewIds.alignCenterButton) {
            // The three icons act as one radio group: the chosen alignment is tinted active and
            // the others inactive. The center button tints alignBottomImage.
            this.alignTopImage.setColorFilter(ContextCompat.getColor(this, ColorIds.iconInactive), PorterDuff.Mode.MULTIPLY);
            this.alignBottomImage.setColorFilter(ContextCompat.getColor(this, ColorIds.iconActive), PorterDuff.Mode.MULTIPLY);
            this.alignEndImage.setColorFilter(ContextCompat.getColor(this, ColorIds.iconInactive), PorterDuff.Mode.MULTIPLY);
            // Alignment is passed as a single letter: "C", "L" or "R".
            setStickerAlignment("C");
        } else if (view.getId() == ViewIds.alignLeftButton) {
            this.alignTopImage.setColorFilter(ContextCompat.getColor(this, ColorIds.iconActive), PorterDuff.Mode.MULTIPLY);
            this.alignBottomImage.setColorFilter(ContextCompat.getColor(this, ColorIds.iconInactive), PorterDuff.Mode.MULTIPLY);
            this.alignEndImage.setColorFilter(ContextCompat.getColor(this, ColorIds.iconInactive), PorterDuff.Mode.MULTIPLY);
            setStickerAlignment("L");
        } else if (view.getId() == ViewIds.alignRightButton) {
            this.alignTopImage.setColorFilter(ContextCompat.getColor(this, ColorIds.iconInactive), PorterDuff.Mode.MULTIPLY);
            this.alignBottomImage.setColorFilter(ContextCompat.getColor(this, ColorIds.iconInactive), PorterDuff.Mode.MULTIPLY);
            this.alignEndImage.setColorFilter(ContextCompat.getColor(this, ColorIds.iconActive), PorterDuff.Mode.MULTIPLY);
            setStickerAlignment("R");
        } else if (view.getId() == ViewIds.clearOverlayButton) {
            // An empty name deselects every item in the overlay list. The overlay is made
            // INVISIBLE rather than GONE, so it keeps its layout space.
            this.backgroundAdapter.selectItem("");
            if (overlayLayout.getVisibility() == View.VISIBLE) {
                overlayLayout.setVisibility(View.INVISIBLE);
            }
            currentText = "";
            rotationSeekBar.setVisibility(View.GONE);
            backMaskLayout.setVisibility(View.GONE);

        } else if (view.getId() == ViewIds.clearShapeButton) {
            // Opacity is restored to 255 only if a shape was applied, and the flag is cleared.
            if (isShapeEnabled){
                shadowSeekBar.setProgress(255);
                isShapeEnabled=false;
            }
            // "shape_0" and the default mask put both card sides back to no shape. The cached path
            // is emptied.
            currentDrawableName = "shape_0";
            cachedPath="";
            frontMaskLayout.setMask(DrawableRes.defaultShapeMask);
            backMaskLayout.setMask(DrawableRes.defaultShapeMask);
            colorPicker.selectItem("");
            cardImage.setVisibility(View.VISIBLE);
        } else if (view.getId() == ViewIds.flipStickerHorizontalButton) {
            // Only stickers with a visible border are flipped. Several can flip at once if several
            // are bordered.
            for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                View childAt = canvasLayout.getChildAt(i);
                if (childAt instanceof ResizableStickerView) {
                    ResizableStickerView resizableStickerView = (ResizableStickerView) childAt;
                    if (resizableStickerView.getBorderVisbilty()) {
                        resizableStickerView.toggleFlip();
                    }
                }
            }
        } else if (view.getId() == ViewIds.flipStickerVerticalButton) {
            for (int i2 = 0; i2 < canvasLayout.getChildCount(); i2++) {
                View childAt2 = canvasLayout.getChildAt(i2);
                if (childAt2 instanceof ResizableStickerView) {
                    ResizableStickerView resizableStickerView2 = (ResizableStickerView) childAt2;
                    if (resizableStickerView2.getBorderVisbilty()) {
                        resizableStickerView2.toggleFlip();
                    }
                }
            }
        } else if (view.getId() == ViewIds.flipTextButton) {
            // Only bordered texts are flipped. The move up and move down buttons step each
            // bordered text by 1.
            for (int i3 = 0; i3 < canvasLayout.getChildCount(); i3++) {
                View childAt3 = canvasLayout.getChildAt(i3);
                if (childAt3 instanceof TextStickerView) {
                    TextStickerView textStickerView = (TextStickerView) childAt3;
                    if (textStickerView.getBorderVisibility()) {
                        textStickerView.flip();
                    }
                }
            }
            onIndexChanged(ViewIds.flipTextButton);
        } else if (view.getId() == ViewIds.moveTextUpButton) {
            for (int i4 = 0; i4 < canvasLayout.getChildCount(); i4++) {
                View childAt4 = canvasLayout.getChildAt(i4);
                if (childAt4 instanceof TextStickerView) {
                    TextStickerView textStickerView = (TextStickerView) childAt4;
                    if (textStickerView.getBorderVisibility()) {
                        textStickerView.moveUp();
                    }
                }
            }
            onIndexChanged(ViewIds.flipTextButton);
        } else if (view.getId() == ViewIds.moveTextDownButton) {
            for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                View childAt = canvasLayout.getChildAt(i);
                if (childAt instanceof TextStickerView) {
                    TextStickerView textStickerView = (TextStickerView) childAt;
                    if (textStickerView.getBorderVisibility()) {
                        textStickerView.moveDown();
                    }
                }
            }
            onIndexChanged(ViewIds.flipTextButton);
        } else if (view.getId() == ViewIds.moreStickersTab) {
            // The picker is rebuilt with false once, after being set up with true, mirroring the
            // stickersTab branch.
            if (isReady){
                setupViews(false);
                isReady=false;
                colorPickerOpen = true;
            }
            assetList.setVisibility(View.GONE);
            bottomPanel.setVisibility(View.GONE);
            textPanel.setVisibility(View.GONE);
            constraintRoot.setVisibility(View.VISIBLE);
            showStickerPicker();
            controlsPanel.setVisibility(View.VISIBLE);
            secondaryControls.setVisibility(View.VISIBLE);
            clearSelection();
            clearBorders();
            backButton.setVisibility(View.GONE);
            cardButton.setVisibility(View.GONE);
            if (guideLayout.getVisibility() == View.VISIBLE) {
                guideLayout.startAnimation(slideAnimation);
                guideLayout.setVisibility(View.GONE);
            }
            cardTabsPanel.setVisibility(View.GONE);
            backSpinnerLayout.setVisibility(View.VISIBLE);
            alignmentPanel.setVisibility(View.GONE);
            alignPanel.setVisibility(View.GONE);
            // The pager jumps to page 29 without animation. The page must exist in the adapter.
            stickerPager.setCurrentItem(29, false);
        } else if (view.getId() == ViewIds.clearTextBgButton) {
            // The seek bar is set to zero and adapter position 500 is selected, which is outside
            // any list item, so nothing is highlighted. The selected texts' background alpha is
            // set to 0.
            greenSeekBar.setProgress(0);
            animationHelper.setSelectedPosition(500);
            for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                View childAt = canvasLayout.getChildAt(i);
                if (childAt instanceof TextStickerView) {
                    TextStickerView textStickerView = (TextStickerView) childAt;
                    if (textStickerView.getBorderVisibility()) {
                        textStickerView.setBgAlpha(0);
                    }
                }
            }
        } else if (view.getId() == ViewIds.optionsButton) {
            controlsPanel.setVisibility(View.VISIBLE);
            secondaryControls.setVisibility(View.VISIBLE);
            clearSelection();
            clearBorders();
            alignPanel.setVisibility(View.GONE);
            textPanel.setVisibility(View.GONE);
            if (guideLayout.getVisibility() == View.VISIBLE) {
                guideLayout.startAnimation(slideAnimation);
                guideLayout.setVisibility(View.GONE);
            }
            alignmentPanel.setVisibility(View.GONE);
            alignPanel.setVisibility(View.GONE);
            // All panels are reset before the dialog opens, so it appears over a clean editor.
            showOptionsDialog();
        }

    }

    static String tempPath = "";
    SeekBar blueSeekBar2;
    MaterialCardView firstCard;
    LinearLayout fontColorLayout;
    MaterialCardView secondCard;
    MaterialCardView thirdCard;
    MaterialCardView fourthCard;
    PagerSlidingTabStrip TabLayout;
    MaterialCardView fifthCard;
    MaterialCardView sixthCard;
    HashMap attributeMap;
    SegmentedButtonGroup segmentedGroup;
    ConstraintLayout editorRoot;
    LinearLayout underlayLayout;
    SeekBar greenSeekBar2;
    SeekBar alphaBar1;
    SeekBar alphaBar2;
    BorderAdapter borderAdapter;
    ImageView backIcon;
    SharedPreferences defaultPrefs;
    int canvasWidth;
    ConstraintLayout optionsPanel;
    LinearLayout bottomRow1;
    String[] colorHexValues;
    int strokeColorIndex;

    /**
     * Setup runs in two stages: the layout and loading dialog appear first, and all view lookups,
     * listeners and intent handling run 700 ms later on the main looper. Until then every field
     * assigned inside the runnable, including the static instance, is still unset, so nothing may
     * rely on them before the delayed block has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_card_maker);
        // The shared HUD the export and sticker tasks show; no part of the editor built it.
        initProgressHud();

        AdLoadingIndicator.INSTANCE.showLoading(this, "Please wait....");

        this.adManager = new PermissionHelper(this);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // View initialisation must come before the back callback and the helpers below,
                // which use the activity's views.
                EditorCardMakerController.this.initViews2();
                OnBackPressedDispatcher onBackPressedDispatcher = getOnBackPressedDispatcher();
                onBackPressedDispatcher.addCallback(EditorCardMakerController.this, EditorCardMakerController.getBackCallback(EditorCardMakerController.this));
                backPressHelper = new CategoryProvider(EditorCardMakerController.this, false);
                backCatalog = new ShapeCategories(EditorCardMakerController.this);
                RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorCardMakerController.this, "DMC_Editor_Open", "", "");
                defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                appPrefs = getSharedPreferences("MY_PREFS_NAME", 0);
                prefsEditor = getSharedPreferences("MY_PREFS_NAME", 0).edit();
                guideline = findViewById(R.id.GuidelineImageView);
                // Bitmaps decoded with these options keep their pixel size rather than being
                // scaled to the screen density.
                decodeOptions.inScaled = false;
                // The static instance is published only after the delay and is cleared again in
                // onDestroy, so callers can see null outside that window.
                instance = EditorCardMakerController.this;

                EditorCardMakerController.setFrameLayout(EditorCardMakerController.this, (FrameLayout) findViewById(R.id.frameLayoutA));
                rootLayout = findViewById(R.id.editorCardRoot);

                // Ads are only shown to users without the premium purchase
                if (!((AppBaseClass) getApplication()).getAdManager().getPrefs().isProUser()) {
                    loadBannerAd(EditorCardMakerController.getFrameCanvas(EditorCardMakerController.this), Boolean.FALSE, null);
                    loadLogoEditorAd();
                }
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                EditorCardMakerController.this.resetPreviewImages();

                // The resumePause control stays disabled until something enables it again.
                findViewById(R.id.resumePause).setEnabled(false);
                canvasFrame = findViewById(R.id.canvasFrame);
                // The canvas size comes from the raw display metrics in pixels, not from the
                // measured size of the canvas view.
                canvasHeight2 = displayMetrics.widthPixels;
                canvasHeight = displayMetrics.heightPixels;
                EditorCardMakerController.this.checkPremiumStatus();
                // The canvas frame is hidden here; the background and template calls below fill
                // the editor before it is shown.
                canvasFrame.setVisibility(View.GONE);

                frontMaskLayout = findViewById(R.id.frontMaskLayout);
                backMaskLayout = findViewById(R.id.backMaskLayout);

                setupRecyclers();

                // This branch opens a card from values passed in the intent. The ratio, profile
                // and hex extras are read without checks, so they may be null if the sender
                // omitted them.
                if (getIntent().getBooleanExtra("loadUserFrame", false)) {
                    Bundle extras = getIntent().getExtras();
                    aspectRatio = extras.getString("ratio");
                    backgroundType = extras.getString("profile");
                    colorValue = extras.getString("hex");

                    if (getIntent().hasExtra("Temp_Type")) {
                        // tempPath is static, so a value set here outlives this activity and is
                        // seen by the next instance unless it is overwritten.
                        tempPath = getIntent().getExtras().getString("Temp_Type");
                    }

                    if (getIntent().hasExtra("Sticker_Type")) {
                        backgroundName = getIntent().getExtras().getString("colorType");
                        onItemSelected(getIntent().getExtras().getString("Sticker_Type"), backgroundName, "");
                    }


                    if (getIntent().hasExtra("backgroundName")) {
                        // Before a named background is applied, a pending shape flag resets
                        // shadowSeekBar to full scale (255). A rotation bar still at 255 is halved
                        // to 127, and the background image alpha is set to match, so the new
                        // background starts half transparent.
                        if (isShapeEnabled) {
                            shadowSeekBar.setProgress(255);
                            isShapeEnabled = false;
                        }
                        if (rotationSeekBar.getProgress() == 255) {
                            rotationSeekBar.setProgress(127);
                            bgImage.setImageAlpha(127);
                        }

                        applyCardBackground(aspectRatio, getIntent().getStringExtra("backgroundName"), backgroundType, "nonCreated");

                    } else {
                        // With no named background, the first shape, "shape_0", is used as the
                        // default.
                        applyCardBackground(aspectRatio, "shape_" + 0, backgroundType, "nonCreated");
                    }


                } else {
                    // This branch handles a template or sticker launch that has no user frame.
                    if (getIntent().hasExtra("Temp_Type")) {
                        tempPath = getIntent().getExtras().getString("Temp_Type");
                        final int templateId = getIntent().getIntExtra("templateId", 0);
                        // Loading the template is deferred by a further 1700 ms after setup, about
                        // 2.4 s after onCreate, and runs on its own task.
                        bottomPanel2.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                new LoadTemplateTask().execute(templateId + "");
                            }
                        }, 1700);
                    }
                    if (getIntent().hasExtra("Sticker_Type")) {
                        // Sticker launches show a download dialog and first draw a square 1:1
                        // placeholder using "shape_0". The sticker itself is applied 4000 ms
                        // later, on top of that placeholder.
                        AdLoadingIndicator.INSTANCE.showLoading(EditorCardMakerController.this, "Downloading Logo...");
                        applyCardBackground("1:1", "shape_" + 0, "no", "nonCreated");
                        bottomPanel2.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                backgroundName = getIntent().getExtras().getString("colorType");

                                onItemSelected(getIntent().getExtras().getString("Sticker_Type"), backgroundName, "");
                            }
                        }, 4000);

                    }
                    Intent intent = getIntent();
                    Bundle b = intent.getExtras();
                    // getExtras can be null when the intent carries no extras, so this is checked
                    // before looking for the profile key.
                    if (b != null && b.containsKey("profile")) {
                        EditorCardMakerController.accessLoadIntentData(EditorCardMakerController.this);
                    }
                }

                // This palette is shared by all four color pickers. Index 0 is white and index 5
                // is black, which are used below as the starting outline and shadow colors.
                colorHexValues = new String[]{
                        "#ffffff",
                        "#cccccc",
                        "#999999",
                        "#666666",
                        "#333333",
                        "#000000",
                        "#ffee90",
                        "#ffd700",
                        "#daa520",
                        "#b8860b",
                        "#b8860b",
                        "#ccff66",
                        "#adff2f",
                        "#00fa9a",
                        "#00ff7f",
                        "#00ff00",
                        "#32cd32",
                        "#3cb371",
                        "#99cccc",
                        "#66cccc",
                        "#339999",
                        "#669999",
                        "#006666",
                        "#336666",
                        "#ffcccc",
                        "#ff9999",
                        "#ff6666",
                        "#ff3333",
                        "#ff0033",
                        "#cc0033"
                };

                // Color.parseColor throws IllegalArgumentException on a malformed entry, so every
                // string in the palette must be a valid "#rrggbb" value.
                int[] intColors = new int[colorHexValues.length];
                for (int i = 0; i < colorHexValues.length; i++) {
                    intColors[i] = Color.parseColor(colorHexValues[i]);
                }

                EditorCardMakerController.getDefaultColorPicker(EditorCardMakerController.this).setColors(intColors);
                EditorCardMakerController.getStrokeColorPicker(EditorCardMakerController.this).setColors(intColors);
                EditorCardMakerController.getOutlineColorPicker(EditorCardMakerController.this).setColors(intColors);
                EditorCardMakerController.getShadowColorPicker(EditorCardMakerController.this).setColors(intColors);

                // The default and stroke pickers start from the stored backgroundColor and
                // strokeColorIndex values, while the outline and shadow pickers start from fixed
                // palette entries.
                EditorCardMakerController.getDefaultColorPicker(EditorCardMakerController.this).setSelectedColor(backgroundColor);
                EditorCardMakerController.getStrokeColorPicker(EditorCardMakerController.this).setSelectedColor(strokeColorIndex);
                EditorCardMakerController.getOutlineColorPicker(EditorCardMakerController.this).setSelectedColor(intColors[0]);
                EditorCardMakerController.getShadowColorPicker(EditorCardMakerController.this).setSelectedColor(intColors[5]);

                // The colors read back from the pickers are applied at once, so the text and
                // background match the pickers before the user makes any change.
                int selectedFontColor = EditorCardMakerController.getDefaultColorPicker(EditorCardMakerController.this).getColor();
                int initialStrokeColor = EditorCardMakerController.getStrokeColorPicker(EditorCardMakerController.this).getColor();
                int selectedOutlineColor = EditorCardMakerController.getOutlineColorPicker(EditorCardMakerController.this).getColor();
                int selectedCanvasColor = EditorCardMakerController.getShadowColorPicker(EditorCardMakerController.this).getColor();

                applyTextColor(selectedFontColor);
                // The stroke picker's color also goes through applyTextColor, applied after the
                // default picker's color.
                applyTextColor(initialStrokeColor);
                applyTextShadowColor(selectedOutlineColor);
                applyBackgroundColor(selectedCanvasColor);

                EditorCardMakerController.this.colorPanel.setVisibility(View.VISIBLE);

                // The white button sets the text color directly without changing any picker's
                // selection.
                colorPreviewImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        applyTextColor(Color.WHITE);
                    }
                });

                OnColorChangedListener defaultListener = new OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int newColor) {
                        applyTextColor(newColor);
                    }
                };

                OnColorChangedListener outlineListener = new OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int newColor) {
                        applyTextShadowColor(newColor);
                    }
                };

                OnColorChangedListener shadowListener = new OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int newColor) {
                        applyBackgroundColor(newColor);
                    }
                };

                EditorCardMakerController.getDefaultColorPicker(EditorCardMakerController.this).setOnColorChangedListener(defaultListener);
                // The stroke picker shares the default listener, so choosing a color in either one
                // calls applyTextColor.
                EditorCardMakerController.getStrokeColorPicker(EditorCardMakerController.this).setOnColorChangedListener(defaultListener);
                EditorCardMakerController.getOutlineColorPicker(EditorCardMakerController.this).setOnColorChangedListener(outlineListener);
                EditorCardMakerController.getShadowColorPicker(EditorCardMakerController.this).setOnColorChangedListener(shadowListener);

                ImageView imageView = findViewById(R.id.doneIcon);
                doneIcon = imageView;
                imageView.setOnClickListener(EditorCardMakerController.this);
                scrollView = findViewById(R.id.scrollView);

                ImageButton toolbarTopButton1 = findViewById(R.id.decXbtn);
                // The top and bottom toolbars each have the same four nudge buttons. Each pair
                // sends the same move command while held, through RepeatTouchListener with the
                // same timing and guideline view.
                toolbarTopButton1.setOnTouchListener(
                        new RepeatTouchListener(200, 100, guideline,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        moveSelectedElement("decX");
                                    }
                                }));

                ImageButton toolbarTopButton2 = findViewById(R.id.incrXbtn);
                toolbarTopButton2.setOnTouchListener(
                        new RepeatTouchListener(200, 100, guideline,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        moveSelectedElement("incrX");
                                    }
                                }));

                ImageButton toolbarTopButton3 = findViewById(R.id.decYbtn);
                toolbarTopButton3.setOnTouchListener(
                        new RepeatTouchListener(200, 100, guideline,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        moveSelectedElement("decY");
                                    }
                                }));

                ImageButton toolbarTopButton4 = findViewById(R.id.incrYbtn);
                toolbarTopButton4.setOnTouchListener(
                        new RepeatTouchListener(200, 100, guideline,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        moveSelectedElement("incrY");
                                    }
                                }));

                ImageButton bottomButton1 = findViewById(R.id.decXbtn2);
                bottomButton1.setOnTouchListener(
                        new RepeatTouchListener(200, 100, guideline,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        moveSelectedElement("decX");
                                    }
                                }));

                ImageButton bottomButton2 = findViewById(R.id.incrXbtn2);
                bottomButton2.setOnTouchListener(
                        new RepeatTouchListener(200, 100, guideline,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        moveSelectedElement("incrX");
                                    }
                                }));

                ImageButton bottomButton3 = findViewById(R.id.decYbtn2);
                bottomButton3.setOnTouchListener(
                        new RepeatTouchListener(200, 100, guideline,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        moveSelectedElement("decY");
                                    }
                                }));

                ImageButton bottomButton4 = findViewById(R.id.incrYbtn2);
                bottomButton4.setOnTouchListener(
                        new RepeatTouchListener(200, 100, guideline,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        moveSelectedElement("incrY");
                                    }
                                }));


            }
        }, 700);
    }

    @Override
    protected void onDestroy() {
        // After super.onDestroy, references are dropped, including the static ones. Statics
        // outlive the activity and would otherwise keep its views and bitmaps reachable.
        super.onDestroy();
        try {
            AdLoadingIndicator.INSTANCE.dismissLoading();
            // backBitmap is static and is only released here, not recycled.
            backBitmap = null;
            frontBitmap = null;
            stickerPagerAdapter = null;
            bottomPanel2 = null;
            canvasFrame = null;
            bottomPanel = null;
            canvasContainer = null;
            layersLayout = null;
            editorRoot = null;
            stickerPanel = null;
            textPanel = null;
            shapePanel = null;
            borderPanel = null;
            fontPanel = null;
            animSlideOut = null;
            slideAnimation = null;
            // cardBitmap is recycled before being released so its pixel memory is freed at once.
            // It must not be drawn after this.
            if (cardBitmap != null) {
                cardBitmap.recycle();
                cardBitmap = null;
            }
            if (frontBitmap != null) {
                frontBitmap.recycle();
                frontBitmap = null;
            }
            greenSeekBar = null;
            spacingSeekBar = null;
            opacitySeekBar = null;
            blueSeekBar2 = null;
            greenSeekBar2 = null;
            sizeSeekBar = null;
            cornerBar = null;
            seekBarZ = null;
            alphaBar1 = null;
            alphaBar2 = null;
            borderSeekBar = null;
            cornerSeekBar = null;
            bgAlphaSeekBar = null;
            alphaBar = null;
            controlsPanel = null;
            fontColorLayout = null;
            backgroundImage2 = null;
            bgImage = null;
            guideline = null;
            // Clearing instance means static access through it gives null once the activity is
            // destroyed.
            instance = null;
            TabLayout = null;
            stickerPager = null;
            dividerView = null;
            dragSourceView = null;
            colorHexValues = null;
            fontNames = null;
            scrollView = null;
            // itemList is cleared rather than null-checked, so it must be non-null by this point.
            // If it is null, the exception is caught below and the remaining fields stay set.
            itemList.clear();
            if (attributeMap != null) {
                attributeMap.clear();

            }
            bottomLayout = null;
            bottomRow2 = null;
            layoutContainer = null;
            backgroundPanel2 = null;
            toolsPanel = null;
            leftPanel = null;
            optionsPanel = null;
            controlsLayout = null;
            underlayLayout = null;
            colorsLayout = null;
            fillRow = null;
            alignRow = null;
            fontAdapter = null;
            borderAdapter = null;
            previewContainer = null;
            backIcon = null;
            cardRepository = null;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // This runs outside the try block, so the shared asset lists are released even if clearing
        // the fields failed.
        AssetLists.release();
    }


    /**
     * Drop handler for the MaskableFrameLayout targets. It swaps the dragged view with the view
     * held by the target.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Every event other than a drop returns true. Returning true for the drag-start event is
        // what keeps this view receiving the later events, including the drop.
        if (event.getAction() != DragEvent.ACTION_DROP) {
            return true;
        }
        // The drag's local state must be the dragged view, and v must be a MaskableFrameLayout;
        // both casts throw otherwise.
        View vs = (View) event.getLocalState();
        ViewGroup parent = (ViewGroup) vs.getParent();
        MaskableFrameLayout layout = (MaskableFrameLayout) v;
        // Swap the dragged view with the one already in the drop target
        if (parent != layout) {
            parent.removeView(vs);
            // The target's first child is taken as the view to swap out, so the target must hold
            // at least one child.
            View child = layout.getChildAt(0);

            // Despite their names, these two variables hold the rotation of each view. They are
            // read before the views are reset.
            float stickerScale = vs.getRotation();
            float textScale = child.getRotation();

            // The target is emptied, then both views have their scale set to 1 and their
            // translation set to 0. Each view therefore arrives centered at natural size, dropping
            // any earlier pinch or move.
            layout.removeAllViews();
            vs.setScaleX(1.0f);
            vs.setScaleY(1.0f);
            child.setScaleX(1.0f);
            child.setScaleY(1.0f);

            vs.setTranslationX(0);
            vs.setTranslationY(0);
            child.setTranslationX(0);
            child.setTranslationY(0);

            // Rotations are exchanged along with the views. For example, a dragged view at 30° and
            // a resident view at 0° end up at 0° and 30°, so each container keeps the angle it
            // had.
            vs.setRotation(textScale);
            child.setRotation(stickerScale);

            // Each view gets fresh wrap-content, centered layout params that match the FrameLayout
            // it is moving into.
            FrameLayout.LayoutParams stickerParams =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            stickerParams.gravity = Gravity.CENTER;

            FrameLayout.LayoutParams textParams =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.gravity = Gravity.CENTER;

            vs.setLayoutParams(stickerParams);
            child.setLayoutParams(textParams);

            // The dragged view goes into the target, and the former child takes its place in the
            // dragged view's old parent.
            layout.addView(vs);
            parent.addView(child);

        }
        return true;
    }

    @Override
    public void onOtherXY(View isOtherX) {
        // Both red alignment guides are hidden, whichever view triggered the callback.
        guideline.setRedGuides(false, false);
    }

    /*
     * Card editor screen. Text and image stickers are children of canvasLayout, and the one whose
     * border is visible counts as selected. Most seek bars and pickers act only on that selected
     * child.
     */

    View currentView;
    SeekBar stickerSeekBar;
    PowerSpinnerView spinnerView;
    ItemsAdapter itemsAdapter;
    MaskableFrameLayout maskLayout;
    LinearLayout actionsLayout;
    MaskableFrameLayout secondMaskLayout;
    ImageView overlayImage;
    RecyclerView recyclerView;
    RecyclerView secondRecyclerView;
    SharedPreferences settingsPreferences;
    LinearLayout settingsLayout;
    float lastScale;
    TextView statusText;
    Boolean editFlag;
    float lastRotation;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int seekBarId = seekBar.getId();
        if (seekBarId == ViewIds.b) {
            if (progress != 0) {
                int count = canvasLayout.getChildCount();
                View v;
                int i = 0;
                while ( i < count) {
                    v = canvasLayout.getChildAt(i);
                    if (v instanceof TextStickerView) {

                    }
                    ++i;
                }
            }

        } else if (seekBarId == ViewIds.scale_seek) {
            if (progress != 0) {
                int count = canvasLayout.getChildCount();
                View v;
                ResizableStickerView stk;
                int i = 0;
                while ( i < count) {
                    v = canvasLayout.getChildAt(i);
                    if (v instanceof ResizableStickerView) {
                        stk = (ResizableStickerView) v;
                        if (stk.getBorderVisbilty()) {
                            stk.setScaleViewProg (progress);
                        }
                    }
                    ++i;
                }

            }

        } else if (seekBarId == ViewIds.H) {
            int count = canvasLayout.getChildCount();
            View v;
            ResizableStickerView stk;
            int i = 0;
            while ( i < count) {
                v = canvasLayout.getChildAt(i);
                if (v instanceof ResizableStickerView) {
                    stk = (ResizableStickerView) v;
                    if (stk.getBorderVisbilty()) {
                        stk.setAlphaProg(progress);
                    }
                }
                ++i;
            }

        } else if (seekBarId == ViewIds.m4) {
            int count = canvasLayout.getChildCount();
            View v;
            ResizableStickerView stk;
            int i = 0;
            while ( i < count) {
                v = canvasLayout.getChildAt(i);
                if (v instanceof ResizableStickerView) {
                    stk = (ResizableStickerView) v;
                    if (stk.getBorderVisbilty()) {
                        stk.setHueProg(progress);
                    }
                }
                ++i;
            }

        } else if (seekBarId == ViewIds.image_alpha_seek) {
            // Keeps the value so it can be read again later, and applies it to the image at once.
            bgImageAlpha=progress;
            bgImage.setImageAlpha(progress);
        }else if (seekBarId == ViewIds.corner_seek) {
            // Stores the card number, then reloads the background from the base URL with the new
            // number.
            cardIdNumber=progress;
            setBackgroundImage(cdnBaseUrl);
        }
        else if (seekBarId == ViewIds.f) {
            if (progress != 0) {
                int count = canvasLayout.getChildCount();
                View v;
                ResizableStickerView stk;
                int i = 0;

                while ( i < count) {
                    v = canvasLayout.getChildAt(i);

                    if (v instanceof ResizableStickerView ) {
                        stk = (ResizableStickerView) v;

                        if (stk.getBorderVisbilty()) {

                            // Snap to the neutral angle near the middle of the range
                            if (progress >=42  && progress<=48 ) {
                                seekBarZ.setProgress(45);
                                // setRotations takes the three angles first, each an offset from
                                // its bar's neutral point (45, 45, 180), and then the three raw
                                // bar values.
                                stk.setRotations(0, 45 - sizeSeekBar.getProgress(), 180 - cornerBar.getProgress(),
                                        seekBarZ.getProgress(), sizeSeekBar.getProgress(), cornerBar.getProgress());
                            }else {
                                // The other two angles are read from their bars so that moving one
                                // axis keeps the others as they are.
                                stk.setRotations(45 - progress,
                                        45 - sizeSeekBar.getProgress(), 180 - cornerBar.getProgress(),
                                        seekBarZ.getProgress(), sizeSeekBar.getProgress(),
                                        cornerBar.getProgress());
                            }

                        }
                    }
                    ++i;
                }
            }

        } else if (seekBarId == ViewIds.g) {

            if (progress != 0) {
                int count = canvasLayout.getChildCount();
                int i = 0;

                while ( i < count) {
                    canvasLayout.getChildAt(i);
                    ++i;
                }
            }
        }
        else if (seekBarId == ViewIds.h) {

            if (progress != 0) {
                int count = canvasLayout.getChildCount();
                View v;
                ResizableStickerView stk;
                int i = 0;

                while ( i < count) {
                    v = canvasLayout.getChildAt(i);

                    if (v instanceof ResizableStickerView ) {
                        stk = (ResizableStickerView) v;

                        if (stk.getBorderVisbilty()) {

                            // Same snap band as the first angle bar, applied to the second angle.
                            if (progress >=42  && progress<=48 ) {
                                sizeSeekBar.setProgress(45);
                                // The second angle is pinned to 0 while the other two keep their
                                // current offsets.
                                stk.setRotations(45 - seekBarZ.getProgress(), 0,
                                        180 - cornerBar.getProgress(), seekBarZ.getProgress(),
                                        sizeSeekBar.getProgress(), cornerBar.getProgress());
                            }else {
                                // For example, progress 60 gives a second angle of 45 - 60 = -15.
                                stk.setRotations(45 - seekBarZ.getProgress(), 45 - progress,
                                        180 - cornerBar.getProgress(), seekBarZ.getProgress(),
                                        sizeSeekBar.getProgress(), cornerBar.getProgress());
                            }

                        }
                    }
                    ++i;
                }
            }

        }else if (seekBarId == ViewIds.i) {

            if (progress != 0) {
                int count = canvasLayout.getChildCount();
                int i = 0;

                while ( i < count) {
                    canvasLayout.getChildAt(i);
                    ++i;
                }
            }
        }else if (seekBarId == ViewIds.j) {

            if (progress != 0) {
                int count = canvasLayout.getChildCount();
                View v;
                ResizableStickerView stk;

                int i = 0;

                while ( i < count) {
                    v = canvasLayout.getChildAt(i);

                    if (v instanceof ResizableStickerView ) {
                        stk = (ResizableStickerView) v;

                        if (stk.getBorderVisbilty()) {

                            // The third angle's neutral point is 180, on a wider band of ±5.
                            // Progress 175..185 snaps to 180, so the angle becomes 0.
                            if ((progress >= 175) && (progress <= 185)) {
                                cornerBar.setProgress(180);
                                stk.setRotations(45 - seekBarZ.getProgress(),
                                        45 - sizeSeekBar.getProgress(), 0,
                                        seekBarZ.getProgress(), sizeSeekBar.getProgress(),
                                        cornerBar.getProgress());
                            }else {
                                // For example, progress 90 gives 180 - 90 = 90, and progress 270
                                // gives -90.
                                stk.setRotations(45 - seekBarZ.getProgress(),
                                        45 - sizeSeekBar.getProgress(), 180 - progress,
                                        seekBarZ.getProgress(), sizeSeekBar.getProgress(),
                                        cornerBar.getProgress());
                            }

                        }
                    }
                    ++i;
                }
            }

        }  else if (seekBarId == ViewIds.k) {
            if (progress != 0) {
                int count = canvasLayout.getChildCount();
                int i = 0;

                while ( i < count) {
                    canvasLayout.getChildAt(i);
                    ++i;
                }
            }

        }else if (seekBarId == ViewIds.T9) {
            // Stored before the loop, so it is kept even when no text is selected.
            pendingSelection = progress;
            int count = canvasLayout.getChildCount();
            View v;
            TextStickerView txt;
            int i = 0;
            while ( i < count) {
                v = canvasLayout.getChildAt(i);
                if (v instanceof TextStickerView) {
                    txt = (TextStickerView) v;
                    if (txt.getBorderVisibility()) {
                        txt.setTextAlpha(progress);
                    }
                }
                ++i;
            }
        } else if (seekBarId == ViewIds.bg_alpha_seek) {
            int count = canvasLayout.getChildCount();
            View v;
            TextStickerView txt;
            int i = 0;
            while ( i < count) {
                v = canvasLayout.getChildAt(i);
                if (v instanceof TextStickerView) {
                    txt = (TextStickerView) v;
                    if (txt.getBorderVisibility()) {
                        // A text with no background color and the "0" drawable marker would show
                        // no effect from alpha. Black is set on the view, on its text info, and in
                        // the stored value first, so the slider has something to fade.
                        if (txt.getBgColor()==0 && txt.getBgDrawable().equals("0")){
                            txt.setBgColor(Color.parseColor("#000000"));
                            txt.getTextInfo().setBgColor(Color.parseColor("#000000"));
                            bgColorValue=Color.parseColor("#000000");
                        }
                        // The stored alpha is taken from the last selected text that was visited.
                        txt.setBgAlpha(progress);
                        bgAlphaValue=progress;
                    }
                }
                ++i;
            }
        } else if (seekBarId == ViewIds.V9) {
            int count = canvasLayout.getChildCount();
            View v;
            TextStickerView txt;
            int i = 0;
            while ( i < count) {
                v = canvasLayout.getChildAt(i);
                if (v instanceof TextStickerView) {
                    txt = (TextStickerView) v;
                    if (txt.getBorderVisibility()) {
                        txt.setTextShadowProg(progress);
                        // Remembers the last shadow progress that was applied.
                        selectedShape=progress;
                    }
                }
                ++i;
            }
        } else if (seekBarId == ViewIds.shadow_alpha_seek) {
            if (backgroundImage2 == null) {
                backgroundImage2 = findViewById(ViewIds.background_image);
            }
            // Progress runs in 0..255 and View alpha in 0..1. For example, 128 gives about 0.5.
            backgroundImage2.setAlpha(progress / 255f);
        }

    }

    /**
     * Request codes map to actions: 0 opens the camera, 1 picks an image, 2 clicks the card view
     * again. Only the first permission in the request is checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Empty arrays mean the request was interrupted. This case shows a toast only and does not
        // show the exit dialog.
        if (permissions.length > 0 && grantResults.length>0) {
            if (ContextCompat.checkSelfPermission(this,
                    permissions[0]) == PackageManager.PERMISSION_GRANTED) {

                if (requestCode == 0) {
                    openCamera();
                } else if (requestCode == 1) {
                    pickImage();
                } else if (requestCode == 2) {
                    cardCardL.performClick();
                }

            } else {
                Toast.makeText(this, "Please Grant Permission From Apps Settings!",
                        Toast.LENGTH_SHORT).show();
                showExitDialog();
            }
        } else {
            Toast.makeText(this, "Permission request was canceled or denied.",
                    Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onRotateDown(View view) {
        // Invoking class method
        // to display the view border
        loadSelectedView(view, "viewboder");
    }



    @Override
    public void onRotateMove(View view) {
        // The panels stay hidden while the view is being dragged and return on release.
        hidePanelsFor(view);

    }

    @Override
    public void onRotateUp(View view) {
        showPanelsFor(view);

    }

    @Override
    public void onScaleDown(View view) {
        loadSelectedView(view, "viewboder");
    }



    @Override
    public void onScaleMove(View view) {
        hidePanelsFor(view);

    }

    @Override
    public void onScaleUp(View view) {
        showPanelsFor(view);

    }

    @Override
    public void onTouchDown(View view) {
        // Invoking class method
        // to hide the view border
        loadSelectedView(view, "hideboder");
    }



    @Override
    public void onTouchMove(View view) {
        hidePanelsFor(view);
    }

    @Override
    public void onTouchUp(View view) {
        showPanelsFor(view);
    }

    /**
     * Premium users get no banner and the container is hidden. Everyone else gets an adaptive
     * banner placed at the bottom.
     */
    public void loadBannerAd(FrameLayout adContainer, Boolean splitScreen, Dialog progressAd) {
        if(!((AppBaseClass) getApplication()).getAdManager().getPrefs().isProUser()) {
            ((AppBaseClass) getApplication()).getAdManager().getAds().loadBanner(adContainer, EditorCardMakerController.this, computeAdSize(adContainer), AdManager.BannerType.ADAPTIVE, false,"bottom",new AdLoadCallback() {
                @Override
                public void onClicked(boolean b) {
                }
                @Override
                public void onLoaded(Boolean b) {
                }
            });
        }else {
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Puts one tool's icon and label back to their unselected look.
     */
    void resetToolIcon(ImageView icon, TextView lbl) {
        icon.clearColorFilter();
        lbl.setTextColor(ContextCompat.getColor(this, ColorIds.a));
    }

    public void loadLogoEditorAd() {

            ((AppBaseClass) getApplication()).getAdManager().getAds().showInterstitial(EditorCardMakerController.this, "LogoEditorScreen", new AccessListener() {
                @Override
                public void onShown(boolean b) {
                }
                @Override
                public void onFailedToShow(boolean b) {
                }
                @Override
                public void onProceed(boolean b) {
                    // onFailedToShow leaves the flag as it is.
                    EditorCardMakerController.setBusyFlag(EditorCardMakerController.this, b);
                }
            });
    }

    /**
     * Puts the font, alignment and background tab icons and labels back to their unselected look.
     */
    void resetFontToolGroup() {
        fontIcon.clearColorFilter();
        backgroundText.setTextColor(ContextCompat.getColor(this, ColorIds.a));
        alignCenterButton.clearColorFilter();
        backgroundLabel.setTextColor(ContextCompat.getColor(this, ColorIds.a));
        alignLeftButton.clearColorFilter();
        backgroundHeader.setTextColor(ContextCompat.getColor(this, ColorIds.a));
    }

    /**
     * Puts the lower toolbar's icons and labels back to their unselected look.
     */
    void resetLowerToolGroup() {
        alignToolIcon.clearColorFilter();
        alignToolLabel.setTextColor(ContextCompat.getColor(this,ColorIds.a));
        layerToolIcon.clearColorFilter();
        fontHeader.setTextColor(ContextCompat.getColor(this,ColorIds.a));
        fontToolIcon.clearColorFilter();
        outlineToolLabel.setTextColor(ContextCompat.getColor(this,ColorIds.a));
        deleteToolIcon.clearColorFilter();
        deleteToolLabel.setTextColor(ContextCompat.getColor(this,ColorIds.a));
        capsButton.clearColorFilter();
        colorPreview.setTextColor(ContextCompat.getColor(this,ColorIds.a));

    }
    public void applyBackgroundColor(int selectedColor) {

        int count = canvasLayout.getChildCount();
        View v;
        TextStickerView txt;
        int i = 0;
        while (i < count) {
            v = canvasLayout.getChildAt(i);
            if (v instanceof TextStickerView) {
                txt = (TextStickerView) v;
                if (txt.getBorderVisibility()) {
                    // A background alpha of 0 would hide the new color, so it starts at 127, about
                    // half. The text's alpha is then taken from the bar after that adjustment.
                    if(bgAlphaSeekBar.getProgress() == 0){
                        bgAlphaSeekBar.setProgress(127);
                    }
                    txt.setBgAlpha(bgAlphaSeekBar.getProgress());
                    txt.setBgColor(selectedColor);
                    bgColorValue=selectedColor;
                    // "0" marks that no background drawable is in use. The alpha seek bar handler
                    // checks this same marker.
                    bgDrawableName="0";
                }
            }
            ++i;
        }
    }
    /**
     * Scrolls or shrinks the canvas so the selected sticker stays above its bottom control panel.
     * A null view does nothing.
     */
    public void stickerScrollView(View targetView) {

        int[] location = new int[2];
        if (targetView != null) {
            targetView.getLocationOnScreen(location);
        }
        else
            return;
        float viewWidth = targetView.getWidth();
        float viewHeight = targetView.getHeight();
        boolean isStickerView = targetView instanceof ResizableStickerView;
        // Any view that is not a ResizableStickerView is cast to TextStickerView, so only those
        // two kinds may be passed in.
        float rotate = isStickerView ? ((ResizableStickerView) targetView).getRotation()
                : ((TextStickerView) targetView).getRotation();
        // This overwrites the target's coordinates in location. From here on the array holds the
        // scroll view's screen position.
        scrollView.getLocationOnScreen(location);
        canvasScale = location[1];
        float viewX = targetView.getX();
        // The view's Y is relative to the scroll view, so adding the scroll view's screen top
        // gives an on-screen Y.
        float viewY = targetView.getY() + canvasScale;
        // cardScale is how far the scroll view can move up before its top would pass the 50dp
        // header.
        cardScale = canvasScale - BitmapUtils.dpToPx(EditorCardMakerController.this, 50);
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(viewX, viewY, viewX + viewWidth,
                viewY + viewHeight);
        // Rotates about the view's centre. mapRect then gives the axis-aligned bounds of the
        // rotated box. For example, a 100x40 box turned 90° spans 100 px vertically.
        matrix.postRotate(rotate, viewWidth / 2 + viewX, viewHeight / 2 + viewY);
        matrix.mapRect(viewRect);
        float objectLowest = Math.max(viewRect.top, viewRect.bottom);
        float scrollScale = scrollView.getScrollY();
        // Content scrolled out of view lies higher on screen, so the scroll amount is taken off.
        if (scrollScale > 0)
            objectLowest = objectLowest-scrollScale;
        View bottomPanel;
        int[] bottomSplit = new int[2];
        if(isStickerView){
            bottomPanel = controlsPanel;
            bottomPanel.getLocationOnScreen(bottomSplit);
        }else {
            bottomPanel = textPanel;
            bottomPanel.getLocationOnScreen(bottomSplit);
        }
        float viewSplitScr = bottomSplit[1];
        // The bottom edge is capped at the scroll view's visible bottom.
        if(canvasScale+scrollView.getHeight()<objectLowest)
            objectLowest = canvasScale+scrollView.getHeight();
        float containerSplit = objectLowest;
        // Only acts when the sticker's bottom is below the top of the panel. scrollOffset is that
        // overlap in pixels.
        if(containerSplit>viewSplitScr) {
            scrollOffset = (int) (containerSplit-viewSplitScr);
            selectedIndex = scrollOffset;

                // Slide the content behind
            if(scrollOffset<cardScale) {
                scrollView.setY(canvasScale-BitmapUtils.dpToPx(EditorCardMakerController.this,50)-scrollOffset);
            }else {
                // A larger overlap would push the top past the header, so the scroll view is
                // shortened by the excess instead.
                int height=scrollView.getScrollY();
                scrollView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
                scrollView.postInvalidate();
                scrollView.requestLayout();

                int diff = (int) (containerSplit-cardScale-viewSplitScr);
                scrollOffset = height+diff;
                scrollView.getLayoutParams().height = scrollView.getHeight()-diff;
                scrollView.postInvalidate();
                scrollView.requestLayout();
            }

            // Posted so the click runs after the layout changes above have been queued.
            scrollView.post(() -> doneIcon.performClick());
        }
    }
    /**
     * Sets the picked color on the selected child. Text and image stickers each record it in their
     * own fields and pickers, so either kind can be selected.
     */
    public void applyTextColor(int selectedColor) {

        int count = canvasLayout.getChildCount();
        View v;
        TextStickerView txt;
        int i = 0;
        while (i < count) {
            v = canvasLayout.getChildAt(i);
            if (v instanceof TextStickerView) {
                txt = (TextStickerView) v;
                if (txt.getBorderVisibility()) {
                    txt.setTextColor(selectedColor);
                    textColor=selectedColor;
                    // The text color is also stored as backgroundColor.
                    backgroundColor=selectedColor;
                    textColorPicker.setSelectedColor(selectedColor);
                }
            }


            if (v instanceof ResizableStickerView) {
                ResizableStickerView stk = (ResizableStickerView) v;
                if (stk.getBorderVisbilty()) {
                    stk.setColor(selectedColor);
                    stickerColor=selectedColor;
                    shadowColorPicker2.setSelectedColor(selectedColor);
                }
            }
            ++i;
        }

    }

    /**
     * Moves the selected child one step, using the direction strings "incrX", "decX", "incrY" and
     * "decY". Any other string moves nothing.
     */
    public void moveSelectedElement(String direction) {

        int count = canvasLayout.getChildCount();
        View v;
        ResizableStickerView stk;
        TextStickerView tsv;
        int i = 0;
        while (i < count) {
            v = canvasLayout.getChildAt(i);
            if (v instanceof TextStickerView) {
                tsv = (TextStickerView) v;
                if (tsv.getBorderVisibility()) {
                    if (direction.equals("incrX")) {
                        tsv.moveRight();
                    }
                    if (direction.equals("decX")) {
                        tsv.moveLeft();
                    }
                    if (direction.equals("incrY")) {
                        tsv.moveDown();
                    }
                    if (direction.equals("decY")) {
                        tsv.moveUp();
                    }
                }
            }
            if (v instanceof ResizableStickerView) {
                stk = (ResizableStickerView) v;
                if (stk.getBorderVisbilty()) {
                    if (direction.equals("incrX")) {
                        stk.moveRight();
                    }
                    if (direction.equals("decX")) {
                        stk.moveLeft();
                    }
                    if (direction.equals("incrY")) {
                        stk.moveDown();
                    }
                    if (direction.equals("decY")) {
                        stk.moveUp();
                    }
                }
            }
            // Highlight the guides when the element's center sits on the frame's center lines
            float layoutHeight = canvasFrame.getHeight();
            // Child centre. For example, x 100 with width 51 gives 100 + 25 = 125, because the
            // halving is done in integers.
            int X = (int) (v.getX() + v.getWidth() / 2);
            int Y = (int) (v.getY() + v.getHeight() / 2);

            // The centre counts as on the centre line only within 1 px of half the frame's width
            // or height.
            boolean horG =  X > (canvasFrame.getWidth() / 2f - 1) && X < (canvasFrame.getWidth() / 2f + 1);
            boolean verG =  Y > (layoutHeight / 2f - 1) && Y < (layoutHeight / 2f + 1);

            if (horG && verG) {
                guideline.setRedGuides(true, true);
            } else if (horG) {
                guideline.setRedGuides(true, false);
            } else if (verG) {
                guideline.setRedGuides(false, true);
            } else {
                guideline.setRedGuides(false, false);
            }

            ++i;
        }
    }

    /**
     * Sets the angle bars to their neutral points (45, 45, 180), which match the snap centres,
     * before a new element is added from the cropped bitmap.
     */
    public void addDefaultElement() {
        seekBarZ.setProgress(45);
        sizeSeekBar.setProgress(45);
        cornerBar.setProgress(180);
        stickerSeekBar.setProgress(10);
        try {
            backgroundName ="colored";
            colorPanel.setVisibility(View.GONE);
            alignPanel.setVisibility(View.GONE);
            alignmentPanel.setVisibility(View.GONE);
            CropResultLoader intentLoadBitmapTask = new CropResultLoader();
            // The progress HUD is shown before the load starts, and each callback dismisses it, so
            // it closes on both success and error.
            EditorCardMakerController.progressHud.show();
            CropResultLoader.SaveCallback loadCallback = new CropResultLoader.SaveCallback() {
                @Override
                public void onError(String error) {
                    Toast.makeText(EditorCardMakerController.this, "failed to add element", Toast.LENGTH_SHORT).show();
                    EditorCardMakerController.progressHud.dismiss();
                }
                @Override
                public void onSuccess(String dirPath) {
                    // "0" is passed with the directory path that the loader returns.
                    EditorCardMakerController.this.addSticker(dirPath, "0");
                    EditorCardMakerController.progressHud.dismiss();
                }
            };
            intentLoadBitmapTask.saveBitmap(CropScreenController.croppedBitmap, loadCallback);
        } catch (Error | Exception ignored) {
        }
    }
    public void applyTextShadowColor(int selectedColor) {

        int count = canvasLayout.getChildCount();
        View v;
        TextStickerView txt;
        int i = 0;
        while (i < count) {
            v = canvasLayout.getChildAt(i);
            if (v instanceof TextStickerView) {
                txt = (TextStickerView) v;
                if (txt.getBorderVisibility()) {
                    // A shadow opacity of 0 would hide the new shadow color, so the bar starts at
                    // 5.
                    if(opacityBar.getProgress() == 0){
                        opacityBar.setProgress(5);
                    }
                    txt.setTextShadowColor(selectedColor);
                    shadowColor=selectedColor;
                }
            }

            ++i;
        }
    }
    public void openCamera() {

        // Request code 0 matches the camera branch in onRequestPermissionsResult, so the capture
        // resumes after permission is granted.
        adManager.requestPermissions(adManager.getCameraPermissions(), 0,
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {

                        // App-open and resume ads are turned off before the camera app takes over,
                        // so returning to this screen does not trigger them.
                        AdManager.AdFlags ads = AdManager.AdFlags;
                        ads.setCanShowAppOpen(false);
                        ads.setCanShowInter(false);
                        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        try {
                            // The photo is written to temp.jpg in the app's private files
                            // directory. Each capture replaces the last.
                            outputFile = new File(getFilesDir(), "temp.jpg");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Toast.makeText(EditorCardMakerController.this, "Unable to perform this action please contact developers to resolve this issue", Toast.LENGTH_SHORT).show();
                        }
                        // The camera app receives a content URI from the FileProvider whose
                        // authority is the package name plus ".provider", not a raw file path.
                        Uri photoURI = FileProvider.getUriForFile(EditorCardMakerController.this,
                                getPackageName() + ".provider",
                                outputFile);
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        EditorCardMakerController.getResultCallbackLauncher(EditorCardMakerController.this).launch(openCameraIntent);
                        return null;
                    }
                });

    }

    /*
     * Card maker editor host.
     */

    int bgAlpha;
    RelativeLayout textLayout;
    private Boolean toggleState;
    public void pickImage() {
        try {

            // The picker starts only after the permissions are granted. The callback returns null
            // because the helper expects a value back.
            adManager.requestPermissions(adManager.getStoragePermissions(), 1, () -> {
                // Ads are switched off before launching the picker, so returning from it does not
                // trigger an app-open or interstitial ad.
                AdManager.AdFlags.setCanShowAppOpen(false);
                AdManager.AdFlags.setCanShowInter(false);

                pickImageLauncher.launch(new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());

                return null;
            });

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "No Activity Found", Toast.LENGTH_SHORT).show();
        }
    }
    public void openTextEditor2() {
        Intent intent = new Intent(this, TextActivity.class);
        Bundle bundle = new Bundle();
        // The new text box is 100dp square and centered on the canvas. For example, on a
        // 1000px-wide canvas at 2x density, X = 500 - 100 = 400. The halving is integer division,
        // so odd widths round down.
        bundle.putFloat("X", canvasLayout.getWidth() / 2 - BitmapUtils.dpToPx(this, 50));
        bundle.putFloat("Y", canvasLayout.getHeight() / 2 - BitmapUtils.dpToPx(this, 50));
        bundle.putInt("wi", BitmapUtils.dpToPx(this, 100));
        bundle.putInt("he", BitmapUtils.dpToPx(this, 100));
        bundle.putString("text", "");
        bundle.putString("fontName", fontName);
        bundle.putInt("tColor", textColor);
        bundle.putInt("tAlpha", opacity);
        bundle.putInt("shadowColor", shadowColor);
        // The shadow progress is taken from selectedShape, which holds the last text's shadow
        // progress.
        bundle.putInt("shadowProg", selectedShape);
        bundle.putString("bgDrawable", bgDrawableName);
        bundle.putInt("bgColor", bgColorValue);
        bundle.putInt("bgAlpha", bgAlphaValue);
        bundle.putFloat("rotation", 0.0f);
        bundle.putString("view", "mosaic");
        bundle.putString("gravity", cardType);
        intent.putExtras(bundle);
        // Result code 908 identifies the return from the text editor.
        startActivityForResult(intent, 908);
    }
    @Override
    public void onTouchMoveUpClick(View view) {

    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
    public class LoadStickersTask extends AsyncTask<String, Integer, Boolean> {
        private LoadStickersTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            ArrayList textData;
            ArrayList imageData;
            // The marker value "BUILT_IN_TEMP" picks the bundled template database; any other path
            // reads from the saved-cards database. The same check is used in LoadTemplateTask, so
            // both tasks read from one source.
            if (tempPath.equals("BUILT_IN_TEMP")) {
                CardTempsDB dbTemp = CardTempsDB.getInstance(EditorCardMakerController.this);
                 dbTemp.getComponents(canvasWidth, "SHAPE");
                 textData = dbTemp.getTexts(canvasWidth);
                 imageData = dbTemp.getComponents(canvasWidth, "STICKER");
                dbTemp.close();
            } else {
                CardSavedDB dbSaved = CardSavedDB.getInstance(EditorCardMakerController.this);
                 dbSaved.getComponents(canvasWidth, "SHAPE");
                 textData = dbSaved.getTexts(canvasWidth);
                 imageData = dbSaved.getComponents(canvasWidth, "STICKER");
                dbSaved.close();
            }
            // Texts and stickers share one map, keyed by text.getOrder() and img.getOffsetY() (ORDER_).
            // Sorting those keys in onPostExecute sets the order in which views are added, and so
            // their stacking on the canvas. Entries with equal keys overwrite each other, so only
            // the last one is drawn.
            attributeMap = new HashMap();

            for (TextData text : (ArrayList<TextData>) textData) {
                attributeMap.put(text.getOrder(), text);
            }
            for (ImageEditState img : (ArrayList<ImageEditState>) imageData) {
                attributeMap.put(img.getOffsetY(), img);
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // With nothing to place, the dialog is closed here, because the counting check at the
            // end of this method needs allLoaded to be set.
            if (attributeMap.size()==0) progressDialog.dismiss();
            ArrayList arrayList = new ArrayList(attributeMap.keySet());
            // The keys must be mutually comparable for this sort. Mixing key types between texts
            // and stickers would throw ClassCastException.
            Collections.sort(arrayList);
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                Object modelObj = attributeMap.get(arrayList.get(i));
                if (modelObj instanceof ImageEditState) {
                    ImageEditState mImgWrapper = (ImageEditState) modelObj;
                    String fp = mImgWrapper.getFilterName();
                    // An empty filter name means the sticker is drawn straight from its model,
                    // with no file behind it.
                    if(fp.equals("")){
                        ResizableStickerView mainSticker = new ResizableStickerView(EditorCardMakerController.this);
                        if (canvasLayout == null) {
                            canvasLayout = findViewById(ViewIds.canvas_layout);
                        }
                        canvasLayout.addView(mainSticker);
                        mainSticker.setActionListener(EditorCardMakerController.this);
                        mainSticker.setScreenSize(canvasHeight2, canvasHeight);
                        mainSticker.setStickerviewModel(mImgWrapper);
                        // The spacing and rotation offsets are read from stored preferences, so
                        // every sticker is placed against the same canvas scale.
                        mainSticker.updatePosition(getWidthRatio(EditorCardMakerController.this), getHeightRatio(EditorCardMakerController.this));
                        mainSticker.setMainSize(mainLayout.getWidth(), mainLayout.getHeight());
                        mainSticker.setBorderVisibility(false);
                        // fontIndex counts every map entry that has been handled. It must reach
                        // attributeMap.size() before the dialog can close, so each branch
                        // increments it exactly once.
                        fontIndex++;
                    }else {
                        File mFolder1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
                        if (!mFolder1.exists() && !mFolder1.mkdirs()) {
                            Log.d("", "Can't create directory to save image.");
                            AppCompatActivity mAct = EditorCardMakerController.this;
                            Toast.makeText(mAct, mAct.getResources().getString(AppStrings.directory_error), Toast.LENGTH_LONG).show();
                            // Returning here leaves the remaining entries unplaced and the
                            // progress dialog open.
                            return;
                        }
                        if (new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1").exists()) {
                            tempFile = new File(fp);
                            if (tempFile.exists()) {
                                ResizableStickerView mainSticker = new ResizableStickerView(EditorCardMakerController.this);
                                canvasLayout.addView(mainSticker);
                                mainSticker.setActionListener(EditorCardMakerController.this);
                                mainSticker.setScreenSize(canvasHeight2, canvasHeight);
                                mainSticker.setStickerviewModel(mImgWrapper);
                                mainSticker.updatePosition(getWidthRatio(EditorCardMakerController.this), getHeightRatio(EditorCardMakerController.this));
                                mainSticker.setMainSize(mainLayout.getWidth(), mainLayout.getHeight());
                                mainSticker.setBorderVisibility(false);
                                fontIndex++;
                            } else {
                                String fileName = tempFile.getName().replace(".png", "");
                                // A missing file whose base name is shorter than 7 characters is
                                // regenerated from a drawable resource by DecodeStickerTask. That
                                // task increments fontIndex itself, so this branch does not.
                                if (fileName.length() < 7) {
                                    // allLoaded is cleared so the final check below cannot close
                                    // the dialog while a decode is still pending.
                                    allLoaded = false;
                                    new DecodeStickerTask(modelObj).execute(backgroundHex);
                                } else {
                                    // A longer missing name is skipped without a view. If a
                                    // preview was awaited, it is shown once, and awaitingView is
                                    // cleared so it does not show again.
                                    if (awaitingView) {
                                        allLoaded = true;
                                        showPreviewDialog("Hide", "", "", "");
                                        awaitingView = false;
                                    }
                                    fontIndex++;
                                }
                            }
                        } else {
                            tempFile = new File(fp);
                            if (tempFile.exists()) {
                                ResizableStickerView mainSticker = new ResizableStickerView(EditorCardMakerController.this);
                                canvasLayout.addView(mainSticker);
                                mainSticker.setActionListener(EditorCardMakerController.this);
                                mainSticker.setScreenSize(canvasHeight2, canvasHeight);
                                mainSticker.setStickerviewModel(mImgWrapper);
                                mainSticker.updatePosition(getWidthRatio(EditorCardMakerController.this), getHeightRatio(EditorCardMakerController.this));
                                mainSticker.setMainSize(mainLayout.getWidth(), mainLayout.getHeight());
                                mainSticker.setBorderVisibility(false);
                                fontIndex++;
                            } else {
                                String fileName = tempFile.getName().replace(".png", "");
                                if (fileName.length() < 7) {
                                    allLoaded = false;
                                    new DecodeStickerTask(modelObj).execute(backgroundHex);
                                } else {
                                    if (awaitingView) {
                                        allLoaded = true;
                                        showPreviewDialog("Hide", "", "", "");
                                        awaitingView = false;
                                    }
                                    fontIndex++;
                                }
                            }
                        }
                    }
                } else {
                    final TextStickerView textView = new TextStickerView(EditorCardMakerController.this, false);
                    if (canvasLayout == null) {
                        canvasLayout = findViewById(ViewIds.canvas_layout);
                    }
                    canvasLayout.addView(textView);
                    TextData text = (TextData) modelObj;
                    textView.setTextData(text, false);
                    textView.updatePosition(getWidthRatio(EditorCardMakerController.this), getHeightRatio(EditorCardMakerController.this));
                    textView.setTemplateViewListener(EditorCardMakerController.this);
                    textView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Toggling the border after the view is laid out makes the text view
                            // draw its bounds once at the real size, and leaves it unselected.
                            textView.setBorderVisibility(true);
                            textView.setBorderVisibility(false);
                        }
                    });
                    // The style of the last text placed becomes the default for new text opened
                    // through openTextEditor2.
                    fontName = text.getFontName();
                    textColor = text.getTextColor();
                    shadowColor = text.getShadowColor();
                    selectedShape = text.getShadowProg();
                    opacity = text.getTextAlpha();
                    bgDrawableName = text.getBgDrawable();
                    bgAlphaValue = text.getBgAlpha();
                    bgColorValue = text.getBgColor();
                    cardType = text.getTextGravity();
                    fontIndex++;
                }
            }
            // Both conditions are needed. The count alone would also match before a pending
            // DecodeStickerTask has drawn its sticker.
            if (attributeMap.size() == fontIndex && allLoaded) {
                clearBorders();
                progressDialog.dismiss();
            }


        }
    }

    /**
     * This task rebuilds one missing sticker file from a drawable resource, then adds its view.
     * The resource name comes in as the single parameter.
     */
    public class DecodeStickerTask extends AsyncTask<String, Integer, Boolean> {
        String stickerName;

        Object sticker;

        public DecodeStickerTask(Object m) {
            sticker = m;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean saved = false;
            String resName = params[0];
            ImageEditState img =(ImageEditState) sticker;
            stickerName = img.getFilterName();
            try {
                // getIdentifier returns 0 for an unknown name. decodeResource then gives null, and
                // the result stays false, so no view is added.
                int resId = getResources().getIdentifier(resName, "drawable", getPackageName());
                Bitmap bitmap = BitmapFactory.decodeResource(EditorCardMakerController.this.getResources(), resId);
                if (bitmap != null) {
                    // The bitmap is written to the sticker's own filter-name path, so the next
                    // load finds the file and skips this decode.
                    saved = AssetLists.saveBitmap(EditorCardMakerController.this, bitmap, stickerName);
                }
            } catch (Exception e) {
                e.printStackTrace();
                saved = false;
            }
            return saved;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The entry is counted whether or not the save worked, so a failed decode still lets
            // the dialog close.
            fontIndex++;
            if (attributeMap.size() == fontIndex ) {
                allLoaded = true;
            }
            if (result) {
                ResizableStickerView mainSticker = new ResizableStickerView(EditorCardMakerController.this);
                canvasLayout.addView(mainSticker);
                mainSticker.setActionListener(EditorCardMakerController.this);
                mainSticker.setScreenSize(canvasHeight2, canvasHeight);
                mainSticker.setStickerviewModel((ImageEditState)sticker);
                mainSticker.updatePosition(getWidthRatio(EditorCardMakerController.this), getHeightRatio(EditorCardMakerController.this));
                mainSticker.setMainSize(mainLayout.getWidth(), mainLayout.getHeight());
                mainSticker.setBorderVisibility(false);
            }
            if (allLoaded){
                try {
                    // The dialog may already be gone if the activity finished, so the failure is
                    // only logged.
                    progressDialog.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }


        }
    }


    /**
     * This task loads template settings from the database off the UI thread. It then applies them
     * to the views in onPostExecute.
     */
    private class LoadTemplateTask extends AsyncTask<String, Integer, Boolean> {
        int templateId=0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(EditorCardMakerController.this);
            progressDialog.setMessage(getResources().getString(AppStrings.loading_message));
            progressDialog.setCancelable(false);
            // The ProgressDialog built above is not shown here. The visible wait indicator is the
            // AdLoadingIndicator.
            AdLoadingIndicator.INSTANCE.showLoading(EditorCardMakerController.this,"Please wait....");
        }
        @Override
        protected Boolean doInBackground(String... params) {
            // params[0] must be a decimal template id. Any other value throws
            // NumberFormatException on the background thread.
            templateId = Integer.parseInt(params[0]);
            TemplateData template;
            if (tempPath != null && tempPath.equals("BUILT_IN_TEMP")) {
                CardTempsDB dbHelper = CardTempsDB.getInstance(EditorCardMakerController.this);
                template = dbHelper.getTemplate(templateId);
            } else {
                CardSavedDB dbHelper = CardSavedDB.getInstance(EditorCardMakerController.this);
                template = dbHelper.getTemplate(templateId);
            }
            canvasWidth = template.getTemplateId();
           cdnBaseUrl = AssetLists.resolvePath(template.getFrameName());
            currentDrawableName = template.getShapName();
           cachedPath = template.getTempPath();
            aspectRatio = template.getRatio();
           backgroundType = template.getProfileType();
            String rotationStr = template.getSeekValue();
            // A gradient background stores its color value as JSON with the keys Type, Orient,
            // Color1, Color2 and Prog_radius. Orient must match a GradientDrawable.Orientation
            // constant name. Any other background type keeps the raw color string.
            if (backgroundType.equals("Gradient")) {
                try {
                    JSONObject jsonObject = new JSONObject(template.getTempColor());
                    gradientType = jsonObject.getString("Type");
                    gradientOrientation = GradientDrawable.Orientation.valueOf(jsonObject.getString("Orient"));
                    gradientColors = new int[]{jsonObject.getInt("Color1"), jsonObject.getInt("Color2")};
                    gradientRadius = jsonObject.getInt("Prog_radius");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                colorValue = template.getTempColor();
            }
            currentText = template.getOverlayName();
            currentTab = template.getOverlayOpacity();
            bgAlpha= template.getOverlayBlur();
            // The rotation is stored as text and must parse as an integer. It is saved to
            // preferences before the UI reads it back through the offset getters.
            int rotationValue = Integer.parseInt(rotationStr);
            currentRotation = rotationValue;

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {


            // An empty currentText means the template has no drawable background to load or to
            // select in the list.
            if (!currentText.equals("")){
                loadResourceBitmap(getResources().getIdentifier(currentText, "drawable", getPackageName()));
                colorRecycler.scrollToPosition( backgroundAdapter.selectItem(currentText));

            }
            // rotationSeekBar holds currentTab and shadowSeekBar holds bgAlpha. The same bgAlpha
            // (0 to 255) becomes the view alpha, so 128 gives about 0.5.
            if (rotationSeekBar!=null)
            rotationSeekBar.setProgress(currentTab);
            shadowSeekBar.setProgress(bgAlpha);
            if (backgroundImage2==null)
            backgroundImage2 = findViewById(ViewIds.background_image);
            backgroundImage2.setAlpha(bgAlpha / 255.0f);
            cornerSeekBar.setProgress((int) currentRotation);
            applyCardBackground(aspectRatio, cdnBaseUrl, backgroundType, "created");

            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Params are, in order: the drawable name, title, subtitle and category. The drawable is saved
     * to cachedPath and then reloaded scaled.
     */
    public class SaveImageTask2 extends AsyncTask<String, Integer, Boolean> {
        private String title;
        private String subtitle;
        private String category;

        private SaveImageTask2() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean isSaved = false;
            String resName = params[0];
            title = params[1];
            subtitle = params[2];
            category = params[3];
            try {
                int resId = getResources().getIdentifier(resName, "drawable", getPackageName());
                Bitmap bitmap = BitmapFactory.decodeResource(EditorCardMakerController.this.getResources(), resId);
                if (bitmap != null) {
                    isSaved = AssetLists.saveBitmap(EditorCardMakerController.this, bitmap, cachedPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
                isSaved = false;
            }
            return isSaved;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                try {
                    // The bitmap is limited to the smaller of the two canvas heights. For heights
                    // 1200 and 900 it is loaded at 900.
                    Bitmap bitmapFrame = BitmapUtils.getBitmapFromUri(Uri.parse(cachedPath), EditorCardMakerController.this, (int) (canvasHeight2 < canvasHeight ? canvasHeight2 : canvasHeight));
                    applyBitmapResult(title, subtitle, bitmapFrame, category);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The canvas is cleared only after a successful save, so a failed save keeps the
                // current views.
                canvasLayout.removeAllViews();
            }
        }
    }




    boolean fitFlag;



    ConstraintLayout constraintPanelC;

    MaterialCardView cardCardE;
    int cardOrientation;


    // Prepares the bitmap in the background, then hands the original bitmap to SaveImageTask.
    private class ProcessImageTask extends AsyncTask<Void, Void, Bitmap> {
        Bitmap processedBitmap;
        Bitmap originalBitmap;
        private boolean skipFlag;

        public ProcessImageTask(Bitmap bitmap, boolean b) {
            this.skipFlag = b;
            this.originalBitmap = bitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            checkImage.setVisibility(View.GONE);
            // The guard avoids calling show on a HUD that is already visible, since progressHud is
            // static and shared with any other running task.
            if(!progressHud.isShowing()) {
                progressHud.show();
            }
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            // When skipFlag is set, the bitmap passes through with no processing and no boxedFlag
            // check.
            if (skipFlag){
                return originalBitmap;
            }
            else
            {
                // Unboxing boxedFlag throws NullPointerException if it was never assigned, and
                // this runs on the background thread.
                if (!boxedFlag) {
                    processedBitmap = BitmapUtils.addWatermark(EditorCardMakerController.this, originalBitmap);
                }
                else{
                    processedBitmap = originalBitmap;
                }
                return processedBitmap;
            }
        }

        @Override
        protected void onPostExecute(Bitmap resultBitmap)
        {
            super.onPostExecute(resultBitmap);

            // The save always receives the unprocessed originalBitmap, so the result of
            // doInBackground is not what gets written; the extension string fills the fileName
            // parameter and cardOrientation fills quality.
            SaveImageTask saveImageTask = new SaveImageTask(originalBitmap, defaultExtension, cardOrientation,fitFlag, skipFlag);
            saveImageTask.execute();
        }
    }

    private class SaveImageTask extends AsyncTask<Void, Void, Void> {
        private final Bitmap bitmap;
        private final String fileName;
        private final int quality;
        /**
         * closeAfterSave and useFlagD are stored but not read inside this task.
         */
        private final boolean closeAfterSave,useFlagD;
        public SaveImageTask(Bitmap bitmap, String fileName, int quality, boolean flagD,boolean skipFlag) {
            this.bitmap = bitmap;
            this.fileName = fileName;
            this.quality = quality;
            this.useFlagD = flagD;
            this.closeAfterSave = skipFlag;
        }

        @Override
        protected Void doInBackground(Void... v) {

            Date date = new Date();
            // The name has two-digit year fields and includes colons, for example "24-03-05
            // 14:07:09" followed by the extension.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd  HH:mm:ss", Locale.US);
            String defaultFileNameBeforeExtension = dateFormat.format(date);
            // The timestamped name is set before saving, but saveBitmap is passed the fileName
            // field given to the constructor.
            setFileName(EditorCardMakerController.this, defaultFileNameBeforeExtension + defaultExtension);
            try {
                if (bitmap != null){
                    saveBitmap(EditorCardMakerController.this,bitmap,fileName);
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

            // onPostExecute already runs on the main thread, so this post only defers the UI work
            // to the next loop pass.
            new Handler(Looper.getMainLooper()).post(
                    new Runnable() {
                        @Override
                        public void run() {

                            // The HUD is dismissed and the toast is shown even when saving threw
                            // or the bitmap was null, because doInBackground only logs failures.
                            if (progressHud.isShowing())progressHud.dismiss();
                            Toast.makeText(EditorCardMakerController.this, "Saved Successfully", Toast.LENGTH_SHORT).show();
                            showTextEditPanel();
                            flagBoxed = true;
                            // isSharing is static, so its value carries across instances of this
                            // activity; when set, the share card's click handler runs in place of
                            // the layer refresh and analytics event.
                            if (isSharing) {
                                cardCardK.performClick();
                            } else {
                                resetPreviewImages();
                                RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorCardMakerController.this,"DMT_Logo_Pic_Saved","","");

                            }
                        }
                    }
            );

        }
    }

    // The six shape slots of the shapes tab, in child order (shapeViews and shapeContainers are
    // indexed together).
    private void setupShapeContainers() {
        for (int i = 0; i < shapeContainers.length && i < shapesLayout.getChildCount(); i++) {
            shapeContainers[i] = (LinearLayout) shapesLayout.getChildAt(i);
        }
    }

    // The crop layout is hidden whenever a background or a sticker template is applied.
    private void hideCropPanel() {
        if (cropLayout != null) {
            cropLayout.setVisibility(View.GONE);
        }
    }
}
