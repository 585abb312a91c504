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
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BaseBundle;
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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import androidx.activity.result.ActivityResult;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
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
import adapters.BackgroundAdapter;
import adapters.FontAdapter;
import adapters.MaskAdapter;
import adapters.RecyclerItemClickListener;
import adapters.SelectableImageAdapter;
import adapters.SpinnerAdapter;
import adapters.StickerPagerAdapter;
import ads.AdManager;
import ads.NativeAdLoader;
import app.background2.FontPicker;
import app.background2.FrameRenderer;
import app.catalog.CategoryProvider;
import app.catalog.ShapeCategories;
import app.imagefx.ImageEditState;
import app.imagefx.ResizableStickerView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import app.onboarding.AssetLists;
import app.onboarding.BaseActivity;
import app.savedstate.AdLoadingIndicator;
import app.savedstate.BitmapUtils;
import app.savedstate.BuiltInTypes;
import app.savedstate.CropResultLoader;
import app.savedstate.FilePathResolver;
import app.savedstate.FileUtils;
import app.savedstate.ImageUtils;
import app.savedstate.ItemIdHelper;
import app.savedstate.LanguageDialog;
import app.savedstate.LocaleContextWrapper;
import app.savedstate.PermissionHelper;
import app.savedstate.RemoteConfigHelper;
import app.savedstate.SavedStateFlags;
import app.savedstate.ViewAnimator;
import application.AppBaseClass;
import base.Animations;
import callbacks.AccessListener;
import callbacks.AdLoadCallback;
import callbacks.BooleanCallback;
import callbacks.BooleanCallback2;
import callbacks.BooleanCallback3;
import callbacks.EditorSession;
import callbacks.FontSelectListener;
import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;
import callbacks.ResultCallback;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.zalbemex.logo.create.design.utility.bottomsheets.BottomSheetHelper;
import android.graphics.Shader;
import android.graphics.Rect;
import android.graphics.Paint;
import android.graphics.BitmapShader;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.Glide;
import com.astuetz.PagerSlidingTabStrip;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.card.MaterialCardView;
import com.kaopiz.kprogresshud.KProgressHUD;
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
import com.zalbemex.logo.create.design.utility.bottomsheets.BottomSheetHelper2;
import com.zalbemex.logo.create.design.utility.bottomsheets.InfoDialog;
import com.zalbemex.logo.create.design.utility.bottomsheets.MessageDialog;
import com.zalbemex.logo.create.design.utility.bottomsheets.RatingDialog;
import com.zalbemex.logo.create.design.utility.bottomsheets.RewardAdDialog;
import com.zalbemex.logo.create.design.utility.bottomsheets.SaveDraftDialog;
import com.zalbemex.logo.create.design.utility.bottomsheets.UnlockBottomSheet;
import com.zalbemex.logo.create.design.utility.widgets.SwipeDisabledViewPager;
import fragments.LayersFragment;
import fragments.SettingsPanel;
import helpers.ThumbnailHelper;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import linecolorpicker.LineColorPicker;
import models.TemplateData;
import org.json.JSONException;
import org.json.JSONObject;
import androidx.activity.result.contract.ActivityResultContracts;
import res.AnimRes;
import res.AppStrings;
import res.AppStyles;
import res.ArrayRes;
import res.ColorIds;
import res.DimenRes;
import res.DrawableRes;
import res.LayoutIds;
import res.ViewIds;
import app.imagefx.ImageEditState;
import textsticker.TextData;
import textsticker.TextStickerView;
import touch.RepeatTouchListener;
import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Editor screen for a thumbnail canvas. It loads the background from intent extras, stacks sticker
 * and text views in stickerContainer, picks colors through palette rows, and shares the saved
 * image through a FileProvider.
 */
public class EditorThumbnailController extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, ResizableStickerView.ActionListener, TextStickerView.TemplateViewListener, OnCenterListener, OnColorListener, OnCropChangeListener {

    /**
     * Holds a snapshot of canvasFrame2, taken just before ImageColorController is started. Being
     * static, it belongs to the class, not to one activity instance.
     */
    public static Bitmap sharedBitmap;
    /**
     * shareThumbnail sets this to true. It goes back to false only after the chooser has been
     * started, so it stays true when the image is not ready or sharing throws.
     */
    public static Boolean isSharing = Boolean.FALSE;
    ImageView backIcon;
    SeekBar alphaSeekBar;
    SeekBar borderWidthSeekBar;
    ImageView closeIcon;
    RelativeLayout colorToolsLayout;
    TextView headerText;
    FrameLayout frameContainer;
    TextView titleText;
    LinearLayout colorPaletteLayout;
    MaterialCardView textCard;
    LinearLayout fontPanel;
    TextView subtitleLabel;
    MaterialCardView stickerCard;
    SegmentedButtonGroup alignmentGroup;
    LinearLayout layerLayout;
    LinearLayout alignLayout;
    MaterialCardView backgroundCard;
    LinearLayout bottomLayout;
    PermissionHelper dialogHelper;
    MaterialCardView effectsCard;
    LinearLayout effectsPanelLayout;
    int thumbnailId;
    View pulseView;
    RelativeLayout bgOptionsLayout;
    ImageView previewImage;
    CountDownTimer loadingTimer;
    RelativeLayout gridContainer;
    SegmentedButtonGroup textStyleGroup;
    LinearLayout fontPanelLayout;
    RelativeLayout stickerContainer;
    SegmentedButtonGroup shadowGroup;
    View topDivider;
    View bottomDivider;
    private FrameLayout overlayFrameLayout;
    SeekBar redSeekBar;
    SeekBar greenSeekBar;
    String typeFace;
    SeekBar blueSeekBar;
    LinearLayout layerListLayout;
    SharedPreferences.Editor prefsEditor;
    TextView hintLabel;
    SeekBar opacitySeekBar;
    File outputFile;
    TextView pulseLabel;
    GuidelineImageView guidelineImageView;
    StickerPagerAdapter dataManager;
    ConstraintLayout imageContainer;
    private SwipeDisabledViewPager pager;
    FontPicker fontPicker;
    SeekBar hueSeekBar;
    TextView shareLabel;
    ImageView backgroundIcon;
    ConstraintLayout rootLayout;
    TextView progressLabel;
    LinearLayout fontLayout;
    ImageView colorIcon;
    RelativeLayout canvasFrame2;
    LinearLayout bottomBar;
    ImageView alignIcon;
    GradientDrawable.Orientation gradientOrientation;
    SeekBar seekBarRadius;
    private Bitmap backgroundBitmap;
    private Animation fadeOutAnimation;
    ImageView loadingIcon;
    ImageView undoButton;
    RelativeLayout stickerLayout;
    RecyclerView fontList;
    HorizontalScrollView toolsScroller;
    ImageView watermarkView;
    RelativeLayout canvasContainer;
    SharedPreferences defaultPreferences;
    RelativeLayout alignPanelLayout;
    String backgroundPath;
    ImageView checkButton;
    float canvasHeight;
    MaterialCardView borderCard;
    float canvasWidth;
    SeekBar blurSeekBar;
    ImageView previewView;
    RelativeLayout gradientOptionsLayout;
    boolean isCentered = false;
    int defaultTextSize = 60;
    private Boolean hdSizeChosen;
    SegmentedButtonGroup.OnPositionChangedListener alignmentChangeListener;
    Boolean isReady;
    ResizeMode fontStyleA;
    ResizeMode fontStyleB;
    SegmentedButtonGroup.OnPositionChangedListener textStyleChangeListener;
    SegmentedButtonGroup.OnPositionChangedListener shadowChangeListener;
    String logTag;
    int bgColor;
    boolean resetBackgroundAlpha;
    int[] gradientColors;
    private boolean isNewSticker;
    String hexColor;
    private float scaleFactor;
    private String savedImagePath;
    String backgroundSourcePath;
    SeekBar shadowSeekBar;
    String backgroundSource;
    int cornerRadius;
    String ratio;
    int shadowColor;
    boolean usesTexture;
    int secondaryColorIndex;
    int primaryColorIndex;
    String gravity;
    String gradientType;
    private float rotationValue;
    boolean bitmapReady;
    boolean thumbnailTaskStarted;
    private int[] presetColors;
    /**
     * The static fields outlive any single instance. cachedBitmap stays reachable after this
     * activity finishes, until it is replaced.
     */
    public static KProgressHUD progressHud;
    public static Boolean DEFAULT_FLAG = false;
    public static Bitmap cachedBitmap = null;
    LinearLayout overlayContainer;
    ImageView sideImageB;
    LinearLayout mainPanel;
    ImageView backIcon2;
    MaterialCardView shareCard;
    LinearLayout stickerPanel;
    TextView titleText2;
    MaterialCardView shapeCard;
    TextView sideLabelC;
    MaterialCardView layerCard;
    SegmentedButtonGroup contentView;
    SegmentedButtonGroup modeToggle;
    RelativeLayout itemContainer;
    NestedScrollView scrollContainer;
    View selectedView;
    View animationContainer;
    FrameLayout previewFrame;
    float paddingDp;
    MaterialCardView thumbnailCard;
    String drawableName;
    LinearLayout bottomPanel;
    int canvasPadding;
    LinearLayout rotateContainer;
    TextView counterText;
    View overlayView;
    LinearLayout colorPanel;
    LinearLayout footerPanel;
    CardView cardView;
    GridView itemGrid;
    ImageView layerIcon;
    ImageView shadowView;
    ConstraintLayout backgroundMenuContainer;
    private SwipeDisabledViewPager motionPager;
    ImageView alignIconA;
    FontAdapter fontAdapter;
    private LineColorPicker shadowColorPicker;
    ImageView alignIconB;
    BackgroundAdapter backgroundAdapter;
    ImageView alignIconC;
    MaskAdapter maskAdapter;
    SelectableImageAdapter selectableImageAdapter;
    TextView titleLabel;
    LinearLayout leftPanel;
    SeekBar sizeSeekBar;
    ImageView menuIcon;
    LinearLayout fillLayout;
    private Animation fadeAnimation;
    LinearLayout gradientPanel;
    ImageView doneIcon;
    LinearLayout bottomPanel3;
    ImageView shapeIcon;
    MaterialCardView optionCard;
    private AlertDialog progressDialog;
    ImageView textIcon;
    ImageButton stickerButton;
    ImageView thumbView;
    ImageButton menuButton;
    ImageView undoButton2;
    ImageView redoButton;
    LinearLayout optionsPanelLayout;
    LinearLayout horizontalStickerTray;
    ImageView closeButton;
    ConstraintLayout ratioMenuLayout;
    MaterialCardView templateCard;
    ConstraintLayout stickerMenuLayout;
    /**
     * Output format choice: currentExtension always holds one of these two values and starts as
     * ".jpg".
     */
    String pngExtension = ".png";
    String jpgExtension = ".jpg";
    SegmentedButtonGroup.OnPositionChangedListener colorChangeListenerP;
    ResizeMode resizeMode;
    Boolean isDirty;
    boolean hideBorders;
    SeekBar cornerRadiusSeekBar;
    /**
     * Holds the chosen export size. It is 0 by default, 512 after sideImageB, and 2048 once HD is
     * granted.
     */
    float exportSize;
    private final ActivityResultLauncher mediaLauncher;
    private final OnBackPressedCallback backPressedCallback;
    /**
     * initViews reads this static field as the context for decoding the default background, so it
     * must point at this activity before then.
     */
    public static EditorThumbnailController instance;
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
    SegmentedButtonGroup stickerResizeModeGroup;
    NestedScrollView menuScrollView;
    LinearLayout textPanel;
    RelativeLayout topBarLayout;
    ConstraintLayout editorRootLayout;
    HorizontalScrollView textColorScroll;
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
    LinearLayout bottomSheetLayout;
    SeekBar textRotationZSeekBar;
    GuidelineImageView guidelineView;
    ConstraintLayout exportLayout;
    ImageView backgroundImage;
    ConstraintLayout shareLayout;
    private LineColorPicker textColorPicker;
    ImageView duplicateButton;
    ImageView flipHorizontalButton;
    SettingsPanel settingsPanel;
    ImageView flipVerticalButton;
    ImageView premiumButton;
    SelectableImageAdapter imageAdapter;
    ImageView colorPickerButton;
    LinearLayout shapePanel;
    ImageView overlayIcon;
    public LayersFragment layersFragment;
    TextView progressText;
    TextView headerTitle;
    LinearLayout overlayPanel;
    RelativeLayout footerLayout;
    LinearLayout headerLayout;
    LinearLayout layoutPanel;
    ImageView stickerIcon;
    LinearLayout footerButtons;
    private Animation slideUpAnimation;
    ImageView thumbnailImage;
    private Animation slideDownAnimation;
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
    ImageButton rotateRightButton;
    RecyclerView categoryList;
    RelativeLayout undoContainer;
    SharedPreferences preferences;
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
    private final ActivityResultLauncher activityLauncher;
    /**
     * Static, so the last picked image outlives this activity instance. The gallery, camera and
     * photo-picker handlers all write it before calling applyPickedBitmap.
     */
    public static Bitmap pickedBitmap2;
    ImageView firstSizeIcon;
    RelativeLayout sideLayout;
    ImageView secondSizeIcon;
    ImageView thirdSizeIcon;
    RelativeLayout stickerContainerLayout;
    LinearLayout bottomPanelLayout;
    TextView sideText;
    LinearLayout fontToolsLayout;
    ImageView maskImage;
    RelativeLayout layerContainer;
    RelativeLayout maskContainer;
    SeekBar brightnessSeekBar;
    ThumbnailHelper thumbnailHelper;
    ConstraintLayout rootConstraintLayout;
    TextView ratioText;
    PowerSpinnerView fontSpinner;
    LinearLayout colorBar;
    RelativeLayout layerRelativeLayout;
    LinearLayout imageToolsContainer;
    ImageView lockIcon;
    int layerIndex;
    private Bitmap arShadowBitmap;
    File cameraFile;
    ImageView imageFrame;
    LinearLayout bottomBarLayout;
    MaskableFrameLayout maskFrame;
    ImageView deleteButton;
    ImageView confirmIcon;
    private int cachedSeekProgress;
    RelativeLayout headerLayout2;
    CardView tabTextCard;
    ImageButton backButton;
    HorizontalScrollView stickerScroller;
    HorizontalScrollView textScroller;
    LinearLayout toolsLayout;
    RelativeLayout layerPanelLayout;
    int bgAlpha;
    String bgDrawable;
    View pendingTargetView;
    private float slopX;
    String[] buttonTextIds;
    SeekBar alphaSeekBar3;
    private int shadowColorValue;
    int shadowProgress;
    int tAlpha;
    int tColor;
    private float slopY;
    private boolean isTextSelected;
    private boolean isStickerSelected;
    private boolean adsEnabled;
    Boolean isPremiumCached;
    ConstraintLayout sizeOptionsLayout;
    ConstraintLayout bottomPanel2;

    CardView tabSizeCard;
    CardView tabFontCard;
    CardView tabShapeCard;
    CardView tabImageCard;
    TextView alphaLabel;
    View rootView;
    ImageView fontIcon;
    ImageView backgroundView;
    TextView sizeLabel;
    TextView fontLabel;
    TextView gradientLabel;
    TextView textStyleLabel;
    TextView imageStyleLabel;
    TextView shapeStyleLabel;
    ImageView alignLeftIcon;
    ImageView alignCenterIcon;
    ImageView alignRightIcon;
    ImageView textAlignLeftIcon;
    ImageView textAlignCenterIcon;
    ImageView textAlignRightIcon;
    TextView footerText;
    TextView labelTextC;
    TextView labelTextD;
    TextView labelTextE;
    TextView labelTextG;
    ImageView shadowIcon;
    ImageView bgIcon;
    ImageView iconTextF;
    ImageView iconTextG;
    ImageView iconTextH;
    ImageView bgIcon2;
    ImageView emptyIcon;
    LinearLayout tabBar;

    MaskableFrameLayout leftMaskFrame;
    MaskableFrameLayout maskFrameB;

    ArrayList stickerPaths;
    String bgSource;
    String selectedShape;
    String fontName2;
    FontPicker bitmapCache2;

    String imagePath;

    LinearLayout[] tabLayouts;
    int canvasScrollY;

    // Re-armed 2 s after the saved-info dialog; starts armed so the first save of a draft is written.
    boolean thumbnailSaved = true;
    RelativeLayout bottomToolsLayout;
    MaterialCardView colorCard;
    LinearLayout mainToolsPanel;
    CategoryProvider backPressHelper;
    ShapeCategories analyticsHelper;
    PagerSlidingTabStrip tabStrip;
    RelativeLayout templatePanelLayout;
    SegmentedButtonGroup alignToggle;
    HorizontalScrollView toolScroll;
    TextView previewText;
    RecyclerView primaryList;
    View colorPreview;
    RecyclerView secondaryList;
    CardView adContainer;
    ConstraintLayout leftContainer;
    ConstraintLayout backgroundMenuLayout;
    ImageView refreshButton;
    EditText textInput;
    public String selectedItemId;
    ImageView fullImageView;
    PowerSpinnerView secondarySpinner;
    LinearLayout textSection;
    TextView spinnerLabel;
    ImageView guidePreview;
    RelativeLayout editPanelLayout;
    RelativeLayout textMenus;
    private View[] toolViews;
    String selectedCategory;
    int selectedSpinnerIndex;
    private final ActivityResultLauncher adManager;

    public static Bitmap stickerBitmap;
    RelativeLayout topPanelLayout;
    SegmentedButtonGroup topButtonGroup;
    LinearLayout strokeLayout;
    private FrameLayout containerFrame;
    SeekBar alphaSeekBar2;
    SeekBar saturationSeekBar;
    LinearLayout layersPanelLayout;
    SeekBar contrastSeekBar;
    BackgroundAdapter templateAdapter2;
    ImageView holdButton;
    public FrameRenderer frameRenderer;
    TextView headerTextB;
    private Bitmap previewBitmap;
    MaterialCardView addCardView;
    ImageView shadowOpacityButton;
    HorizontalScrollView scrollViewU1;
    ImageView bottomImageView;
    RelativeLayout textPanelRelative;
    ImageView shadowStyleButton;
    boolean isLoaded = false;
    SegmentedButtonGroup.OnPositionChangedListener addStickerListener;
    SegmentedButtonGroup.OnPositionChangedListener colorChangeListener;
    int currentIndex;
    private boolean isEditingSticker;
    private File cameraImageFile;
    String bgFilePath;
    String selectedDrawableName;
    private int templateIndex;
    String previewImagePath;
    boolean isDefaultStyle;
    private final ActivityResultLauncher cropResultLauncher;
    /**
     * A static slot for the captured canvas. It is filled just before ImageColorController is
     * started; the intent carries only the way, position and color extras, never the Bitmap
     * itself.
     */
    public static Bitmap pickedBitmap;
    ImageView headerIcon;
    ImageView alignIconD;
    RelativeLayout optionsContainer;
    ImageView fontTabIcon;
    ImageView stickerTabIcon;
    LinearLayout actionsLayout;
    LinearLayout bottomActionsLayout;
    View dividerView;
    SeekBar adjustSeekBar;
    String currentFontName;
    int selectedPosition;
    LinearLayout textStyleLayout;
    ConstraintLayout editorLayout;
    ImageView backgroundPreview;
    SeekBar textAlphaSeekBar;
    ImageView redoIcon;
    ImageView layersIcon;
    ImageView shareIcon;
    LinearLayout rightPanel;
    ImageView shapeNoneIcon;
    MaskableFrameLayout overlayMaskFrame;
    private int selectedTabIndex;
    HorizontalScrollView tabScroller;
    ImageView saveIcon;
    RelativeLayout headerBar;
    TextView backgroundTabLabel;
    ImageView settingsIcon;
    RelativeLayout imageLayout;
    ImageView helpIcon;
    RelativeLayout colorEffectsPanel;
    /**
     * Output starts as JPEG. The value is the same string as jpgExtension, and pngExtension is the
     * alternative.
     */
    String currentExtension = ".jpg";
    ResizeMode currentResizeMode;
    ResizeMode previousResizeMode;
    SegmentedButtonGroup.OnPositionChangedListener segmentListener;
    /**
     * Stays null until the reward dialog returns a result. Unboxing it as a boolean before then
     * throws.
     */
    Boolean watermarkRemoved;
    boolean segmentOneToggled;
    boolean segmentTwoToggled;
    SeekBar borderSeekBar;
    String currentText;
    String[] colorHexes;
    /**
     * Static, so a value read from the "Temp_Type" extra stays in place for later editor instances
     * until another intent overwrites it.
     */
    static String templateType = "";
    LinearLayout bottomToolbar;
    String currentRatio;
    HashMap bitmapCache;
    LinearLayout mainLayout;
    StickerPagerAdapter userAdapter2;
    SelectableImageAdapter imagePickerHelper;
    ImageView clearColorButton;
    LinearLayout shadowColorLayout;
    RelativeLayout optionsPanel;
    TextView secondaryText;
    LinearLayout menuLayout;
    ImageView logoImage;
    ImageView pickerButton;
    SharedPreferences prefs;
    private int selectedColor;
    RelativeLayout contentLayout;
    String colorType;
    /**
     * While true, the next background load from a "backgroundName" extra first sets alphaSeekBar
     * to 255. The flag is then cleared, so this happens only once.
     */
    boolean needsAlphaReset;
    /**
     * Shared decode options. onCreate turns off density scaling on them during setup.
     */
    BitmapFactory.Options decodeOptions;
    int pendingIndex;
    int secondaryColor;
    int primaryColor;
    String fontFile;
    boolean isCustomTemplate;
    LinearLayout stickerToolsPanel;
    SegmentedButtonGroup segmentedButtonGroup;
    LinearLayout textToolsPanel;
    ImageView toolbarIcon;
    public String sourcePath;
    float scrollOffsetY;
    LinearLayout shapeLayout;
    LinearLayout colorLayout;
    ImageView doneButton;
    RecyclerView shapeList;
    RelativeLayout progressView;
    HorizontalScrollView layerScrollView;
    RelativeLayout bgLayer;
    TextView fontText;
    TextView artText;
    int bgAlphaValue;
    SeekBar bgSeekBar;

    /**
     * Static, so the value is shared by every instance. "BUILT_IN_TEMP" loads from
     * ThumbnailTempsDB and any other value loads from ThumbnailSavedDB.
     */
    int currentMode;
    EditorSession editorSession;
    RelativeLayout shapeLayer;
    RelativeLayout effectsPanel;
    RelativeLayout layerPanel;
    boolean allLoaded;
    int loadedCount;
    ActivityResultLauncher imagePicker;
    RelativeLayout bottomBar2;
    int backgroundAlpha;
    int scrollOriginY;

    /**
     * Cached by the tiled-background task the first time it runs.
     */
    SeekBar seekBar;
    /**
     * Which premium icon the pulsing premium button shows next; flipped on every repeat.
     */
    boolean iconToggled;

    /**
     * The activity-result launchers are registered while the activity is constructed, as AndroidX
     * requires (before STARTED). Each result goes to the handler the editor routes it to: camera
     * to handleCameraResult, a picked image to handlePickedUri, the crop screen to loadSticker.
     * The back callback (kept in backPressedCallback) opens the exit dialog, like the back button.
     */
    public EditorThumbnailController() {
        // Starting state of the editor (the other editors set the same in their first section).
        logTag = "ThumbnailEditor";
        ratio = "1:1";
        isReady = false;
        hdSizeChosen = false;
        isDirty = false;
        isEditing = false;
        isPremium = false;
        isPremiumCached = false;
        watermarkRemoved = false;
        backgroundSource = "";
        backgroundPath = "";
        backgroundSourcePath = "";
        bgSource = "";
        bgDrawable = "0";
        // A new text starts opaque black (the defaults the text result is read with).
        tAlpha = 100;
        tColor = Color.parseColor("#000000");
        currentText = "";
        selectedDrawableName = "";
        imagePath = "";
        gradientType = "LINEAR";
        selectedCategory = "0";
        selectedShape = "shape_0";
        // The sticker and shape panels are built on their first opening (as isTabOneOpen / hasChanges2
        // in the custom editor).
        segmentOneToggled = true;
        segmentTwoToggled = true;
        colorType = "colored";
        textResizeMode = ResizeMode.BOTH;
        stickerResizeMode = ResizeMode.BOTH;
        toolIcons = new ImageView[6];
        toolPanels = new LinearLayout[6];
        menuTabs = new View[8];
        menuPanels = new View[8];
        decodeOptions = new BitmapFactory.Options();
        stickerPaths = new ArrayList();
        imageNames = new String[]{"btxt0", "btxt1", "btxt2", "btxt3", "btxt4", "btxt5", "btxt6", "btxt7", "btxt8", "btxt9",
                "btxt10", "btxt11", "btxt12", "btxt13", "btxt14", "btxt15", "btxt16", "btxt17", "btxt18", "btxt19",
                "btxt20", "btxt21", "btxt22", "btxt23", "btxt24"};
        buttonTextIds = imageNames;
        String[] palette = new String[]{"#ffffff", "#cccccc", "#999999", "#666666", "#333333", "#000000", "#ffee90", "#ffd700",
                "#daa520", "#b8860b", "#b8860b", "#ccff66", "#adff2f", "#00fa9a", "#00ff7f", "#00ff00", "#32cd32",
                "#3cb371", "#99cccc", "#66cccc", "#339999", "#669999", "#006666", "#336666", "#ffcccc", "#ff9999",
                "#ff6666", "#ff3333", "#ff0033", "#cc0033"};
        presetColors = new int[palette.length];
        for (int i = 0; i < palette.length; i++) {
            presetColors[i] = Color.parseColor(palette[i]);
        }
        gradientColors = new int[]{Color.parseColor("#FF3434"), Color.parseColor("#FB8804"), Color.parseColor("#FFE946"),
                Color.parseColor("#8DFF50"), Color.parseColor("#4CB5D2"), Color.parseColor("#0383A6"),
                Color.parseColor("#006FEE"), Color.parseColor("#8930E8"), Color.parseColor("#FF3434"),
                Color.parseColor("#932FA3"), Color.parseColor("#7B5454"), Color.parseColor("#414141")};
        mediaLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> lambda$made$2(this, result));
        imagePicker = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> lambda$made$4(this, uri));
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> handleGalleryResult(result));
        adManager = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> handlePermissionResult(result));
        cropResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                loadSticker();
            }
        });
        backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                showExitDialog();
            }
        };
    }

    /**
     * Everything comes from the intent extras. A missing bundle, or a missing "profile" key,
     * throws a NullPointerException that the outer catch only logs, so nothing is loaded.
     */
    private void loadIntentBackground() {
        try {
            // One-shot reset: the alpha bar goes back to 255 only on the first load after the flag
            // has been set.
            if (this.resetBackgroundAlpha) {
                this.alphaSeekBar.setProgress(255);
                this.resetBackgroundAlpha = false;
            }

            Bundle bundle = getIntent().getExtras();
            this.backgroundSource = bundle.getString("profile");
            // "no" means there is no preset background. The canvas then takes the bitmap cropped
            // by CropScreenController and hides the texture options.
            if (this.backgroundSource.equals("no")) {
                this.usesTexture = false;
                this.bgOptionsLayout.setVisibility(View.GONE);
                this.backgroundSource = "Temp_Path";
                this.ratio = "";
                try {
                    if (CropScreenController.croppedBitmap != null) {
                        // Both sides use canvasWidth, so the cropped bitmap is scaled into a
                        // square of canvasWidth by canvasWidth.
                        int i = (int) this.canvasWidth;
                        setBitmapAndResizeLayout(BitmapUtils.scaleBitmap(CropScreenController.croppedBitmap, i, i), "nonCreated");
                        return;
                    }
                    // When there is no cropped bitmap, the method returns without a background and
                    // the activity stays open.
                    return;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    // Only this branch closes the screen on a load failure. Failures in
                    // loadBackground below are just logged.
                    Toast.makeText(getApplicationContext(), getResources().getString(AppStrings.imageLoadError), 1).show();
                    finish();
                    return;
                } catch (OutOfMemoryError e2) {
                    e2.printStackTrace();
                    Toast.makeText(getApplicationContext(), getResources().getString(AppStrings.imageLoadError), 1).show();
                    finish();
                    return;
                }
            }

            // Keeps the bar and the preview alpha in step: both move from 255 to 127 together.
            if (this.blurSeekBar.getProgress() == 255) {
                this.blurSeekBar.setProgress(127);
                this.previewImage.setImageAlpha(127);
            }
            if (this.backgroundSource.equals("Texture")) {
                this.usesTexture = true;
                this.bgOptionsLayout.setVisibility(View.VISIBLE);
            } else {
                this.usesTexture = false;
                this.bgOptionsLayout.setVisibility(View.GONE);
            }
            String string = bundle.getString("ratio");
            String backgroundName = bundle.getString("backgroundName");
            if (this.backgroundSource.equals("Color")) {
                this.hexColor = bundle.getString("color");
            }
            if (this.backgroundSource.equals("Gradient")) {
                this.gradientColors = bundle.getIntArray("colorArr");
                this.gradientType = bundle.getString("typeGradient");
                // The key is spelled "orintation" and has to match the sender exactly. A value of
                // another type fails the cast, and the outer catch swallows it.
                this.gradientOrientation = (GradientDrawable.Orientation) bundle.get("orintation");
                this.cornerRadius = bundle.getInt("prog_radious");
            }

            // The sticker pages are rebuilt only when the caller asks for it and the pager already
            // exists.
            if (bundle.getBoolean("updateSticker") && this.pager != null) {
                StickerPagerAdapter stickerPagerAdapter = new StickerPagerAdapter(this, getSupportFragmentManager(), true);
                this.dataManager = stickerPagerAdapter;
                this.pager.setAdapter(stickerPagerAdapter);
            }
            try {
                loadBackground(string, backgroundName, this.backgroundSource, "nonCreated");
                return;
            } catch (NullPointerException | OutOfMemoryError e3) {
                e3.printStackTrace();
                return;
            }
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }

    /**
     * str is stored as backgroundPath, which addSticker writes into the model's path. The sticker
     * caption comes from backgroundSourcePath instead.
     */
    private void setBackgroundName(String str) {
        this.backgroundPath = str;
        if (str.equals("white")) {
            this.colorToolsLayout.setVisibility(View.GONE);
            this.gridContainer.setVisibility(View.GONE);
        } else {
            this.colorToolsLayout.setVisibility(View.GONE);
        }
        this.effectsPanelLayout.setVisibility(View.GONE);
        this.fontPanelLayout.setVisibility(View.GONE);
        addSticker(this.backgroundSourcePath, "");
    }

    /**
     * Only text stickers with a visible border get the alignment. gravity keeps the last value
     * applied and is left unchanged when no border is visible.
     */
    private void applyAlignment(String str) {
        for (int i = 0; i < this.stickerContainer.getChildCount(); i++) {
            View childAt = this.stickerContainer.getChildAt(i);
            if ((childAt instanceof TextStickerView)) {
                TextStickerView textStickerView = (TextStickerView) childAt;
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.setAlignMent(str);
                    this.gravity = str;
                }
            }
        }
    }

    /**
     * The container's holder is measured and laid out again at the new ratio, so the width and height
     * read below are the canvas at that ratio. If the holder has not been laid out yet, they are 0, and
     * Bitmap.createScaledBitmap rejects a zero size.
     */
    private void setBitmapAndResizeLayout(Bitmap bitmap, String callOption) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.imageContainer.getLayoutParams();
        layoutParams.dimensionRatio = this.ratio;
        this.imageContainer.setLayoutParams(layoutParams);
        // These dimensions are only logged. The actual sizing uses the measured container.
        int intValue = (int) getResources().getDimension(DimenRes.editorWidth);
        int intValue2 = (int) getResources().getDimension(DimenRes.editorHeight);

        Log.i(this.logTag, "setImageBitmapAndResizeLayout: " + intValue + "\n" + intValue2);
        View holder = (View) this.imageContainer.getParent();
        holder.measure(View.MeasureSpec.makeMeasureSpec(holder.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(holder.getHeight(), View.MeasureSpec.EXACTLY));
        holder.layout(holder.getLeft(), holder.getTop(), holder.getRight(), holder.getBottom());
        int i = this.imageContainer.getHeight();
        int j = this.imageContainer.getWidth();
        // addSticker hands these values to each sticker through setScreenSize.
        canvasWidth = j;
        canvasHeight = i;
        Log.i(this.logTag, "setImageBitmapAndResizeLayout: Height " + i + "\nHeight " + j);
        // The bitmap is stretched to exactly the container size, without keeping its aspect ratio.
        // Filter false turns off bilinear smoothing.
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, j, i, false);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.canvasFrame2.getLayoutParams();
        layoutParams2.width = j;
        layoutParams2.height = i;
        this.canvasFrame2.postInvalidate();
        this.canvasFrame2.requestLayout();

        this.undoButton.setImageBitmap(createScaledBitmap);
        // Textures are applied on top of backgroundBitmap, so this is the base they start from.
        this.backgroundBitmap = createScaledBitmap;

        bitmapReady = true;
        AdLoadingIndicator.INSTANCE.dismissLoading();

        if (this.canvasFrame2 != null) {
            this.canvasFrame2.setVisibility(View.VISIBLE);
        }
        findViewById(ViewIds.save_card).setEnabled(true);
        try {
            // Ratios between the bitmap fitted into the container and the canvas bitmap
            Bitmap scaledBitmap = BitmapUtils.scaleBitmap(createScaledBitmap, canvasContainer.getWidth(), canvasContainer.getHeight());
            float containerHeight = scaledBitmap.getHeight();
            // The width ratio is stored in rotationValue and the height ratio in scaleFactor. The
            // float cast prevents integer division: 540 px over 1080 px gives 0.5, not 0.
            rotationValue = (float) scaledBitmap.getWidth() / createScaledBitmap.getWidth();
            scaleFactor = containerHeight / createScaledBitmap.getHeight();
        } catch (Exception e5) {
            e5.printStackTrace();
        }

        // "created" clears all stickers. The guard flag makes sure the thumbnail task starts at
        // most once per activity instance.
        if (callOption.equals("created")) {
            stickerContainer.removeAllViews();
            if (!thumbnailTaskStarted) {
                new ThumbnailLoadTask().execute(new String[]{"" + thumbnailId});
                thumbnailTaskStarted = true;
            }
        }

        // Fallback: after 20 seconds hide the loader and make sure the canvas is shown
        this.loadingTimer = new CountDownTimer(20000L, 1000L) {
            @Override
            public void onTick(long j) {
                Log.e("timer", "Time is " + (j / 1000L) + " seconds");
            }

            @Override
            public void onFinish() {
                AdLoadingIndicator.INSTANCE.dismissLoading();
                if (EditorThumbnailController.this.canvasFrame2 != null && EditorThumbnailController.this.canvasFrame2.getVisibility() == View.GONE) {
                    EditorThumbnailController.this.canvasFrame2.setVisibility(View.VISIBLE);
                }
            }
        }.start();
    }

    /**
     * The frame takes the bitmap's pixel size. The params are changed in place, so requestLayout
     * is needed for the new size to take effect.
     */
    private void setPreviewBitmap(Bitmap bitmap) {
        this.canvasFrame2.getLayoutParams().width = bitmap.getWidth();
        this.canvasFrame2.getLayoutParams().height = bitmap.getHeight();
        this.canvasFrame2.postInvalidate();
        this.canvasFrame2.requestLayout();
        this.undoButton.setImageBitmap(bitmap);
        this.previewImage.setImageBitmap(bitmap);
        this.backgroundBitmap = bitmap;
    }

    /**
     * The first call, made while stickerLayout is GONE, reveals the sticker tools and plays the
     * scroll hint. Later calls only add a sticker.
     */
    private void addSticker(String path, String filterName) {
        Log.i("CheckPath", "addSticker: " + path);
        if (this.stickerLayout.getVisibility() == 8) {
            this.checkButton.setVisibility(View.VISIBLE);
            this.stickerLayout.setVisibility(View.VISIBLE);
            this.stickerLayout.startAnimation(this.fadeOutAnimation);
            this.canvasFrame2.setVisibility(View.VISIBLE);
            // Briefly scroll the tool bar to hint that it can be scrolled
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    // Starts 600 ms after the reveal. It scrolls to 200 px over 1.2 s, then back
                    // to 0 over 0.8 s.
                    ObjectAnimator objectAnimator = ObjectAnimator.ofInt(EditorThumbnailController.this.toolsScroller, "scrollX", new int[]{200});
                    objectAnimator.setDuration(1200L);
                    objectAnimator.addListener(new Animator.AnimatorListener() {
                        public void onAnimationStart(Animator animator) {
                        }

                        public void onAnimationEnd(Animator animator) {
                            ObjectAnimator objectAnimator = ObjectAnimator.ofInt(EditorThumbnailController.this.toolsScroller, "scrollX", new int[]{0});
                            objectAnimator.setDuration(800L);
                            objectAnimator.start();
                        }

                        public void onAnimationCancel(Animator animator) {
                        }

                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
                    objectAnimator.start();
                }
            }, 600L);
        }
        // Both bars are reset before the model is built. setGreen reads hueSeekBar after this
        // reset, so it gets the reset value.
        this.seekBarRadius.setProgress(100);
        this.hueSeekBar.setProgress(1);
        ImageEditState stickerModel = new ImageEditState();
        // The frame width is halved with integer division. For example, a 1080 px frame with
        // dpToPx returning 150 gives 540 - 150 = 390.
        stickerModel.setScaleX(canvasFrame2.getWidth() / 2 - BitmapUtils.dpToPx(this, 50));
        stickerModel.setScaleY(canvasFrame2.getHeight() / 2 - BitmapUtils.dpToPx(this, 50));
        stickerModel.setContrast(BitmapUtils.dpToPx(this, 100));
        stickerModel.setOffsetX(BitmapUtils.dpToPx(this, 100));
        stickerModel.setOpacity(0.0f);
        // Only the asset URL prefix is stripped. A path without that prefix is kept unchanged.
        stickerModel.setCaption(path.replace("https://assets.example/stickers/", ""));
        stickerModel.setBitmap(null);
        stickerModel.setPath(this.backgroundPath);
        stickerModel.setSubtitle("STICKER");
        stickerModel.setBlue(100);
        stickerModel.setRed(0);
        stickerModel.setFilterName(filterName);
        stickerModel.setGreen(this.hueSeekBar.getProgress());
        stickerModel.setLabel("0,0");
        stickerModel.setBrightness(45);
        stickerModel.setSharpness(45);
        stickerModel.setTint(180);
        stickerModel.setHueDegrees(10);
        ResizableStickerView stickerView = new ResizableStickerView(this);
        stickerView.setActionListener(this);
        stickerView.setScreenSize(this.canvasWidth, this.canvasHeight);
        stickerView.setStickerviewModel(stickerModel);
        stickerView.setId(View.generateViewId());
        // setScreenSize gets the sizes stored by setBitmapAndResizeLayout, while this call gets
        // the frame's size as it is right now.
        stickerView.setMainSize(this.canvasFrame2.getWidth(), this.canvasFrame2.getHeight());
        this.stickerContainer.addView(stickerView);
        // A visible border marks the sticker that applyAlignment acts on, so a new sticker starts
        // out as the target.
        stickerView.setBorderVisibility(true);
    }

    /**
     * Does nothing for an empty texture name or before a background exists. The result replaces
     * backgroundBitmap, so a second texture is applied over the first.
     */
    private void applyTexture(String str) {
        if (!str.equals("")) {
            Bitmap bitmap = this.backgroundBitmap;
            if (bitmap != null) {
                Bitmap applyTexture = AssetLists.applyTexture(this, str, bitmap, this.borderWidthSeekBar);
                setPreviewBitmap(applyTexture);
            }
        }
    }

    private void postToTaskQueue(BooleanCallback3 booleanCallback3) {
        // The callback runs through PermissionHelper with request code 2, after the storage
        // permissions have been requested.
        this.dialogHelper.requestPermissions(this.dialogHelper.getStoragePermissions(), 2, () -> acceptResult(booleanCallback3));
    }

    /**
     * Rebuilds the row from scratch: first a pick-from-image cell, then a color wheel, then one
     * swatch per preset color. Each cell is 120 px plus 8 px margins on each side, so it takes 136
     * px.
     */
    private void buildColorPalette(HorizontalScrollView horizontalScrollView, LinearLayout linearLayout, String way) {
        linearLayout.removeAllViews();
        View view = new View(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(120, 120);
        layoutParams.setMargins(8, 8, 8, 8);
        view.setLayoutParams(layoutParams);
        view.setBackground(ContextCompat.getDrawable(this, DrawableRes.pickFromImage));
        // Picks a color from a snapshot of the canvas
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (way.equals("text_color")) {
                    int selectedIndex = EditorThumbnailController.this.findSelectedIndex();
                    // Borders are hidden before the capture so the selection frame does not appear
                    // in the snapshot passed to ImageColorController.
                    EditorThumbnailController.this.hideAllBorders();
                    EditorThumbnailController.this.loadingIcon.setVisibility(View.VISIBLE);
                    sharedBitmap = EditorThumbnailController.this.captureViewBitmap(EditorThumbnailController.this.canvasFrame2);
                    if (sharedBitmap != null) {
                        Intent intent = new Intent(EditorThumbnailController.this, ImageColorController.class);
                        intent.putExtra("way", "txtColor");
                        intent.putExtra("visiPosition", selectedIndex);
                        intent.putExtra("color", EditorThumbnailController.this.primaryColorIndex);
                        EditorThumbnailController.this.startActivity(intent);
                    }
                } else if (way.equals("text_shadow_color")) {
                    int selectedIndex2 = EditorThumbnailController.this.findSelectedIndex();
                    EditorThumbnailController.this.hideAllBorders();
                    EditorThumbnailController.this.loadingIcon.setVisibility(View.VISIBLE);
                    sharedBitmap = EditorThumbnailController.this.captureViewBitmap(EditorThumbnailController.this.canvasFrame2);
                    if (sharedBitmap != null) {
                        Intent intent2 = new Intent(EditorThumbnailController.this, ImageColorController.class);
                        intent2.putExtra("way", "txtShadow");
                        intent2.putExtra("visiPosition", selectedIndex2);
                        intent2.putExtra("color", EditorThumbnailController.this.shadowColor);
                        EditorThumbnailController.this.startActivity(intent2);
                    }
                } else if (way.equals("sticker_color")) {
                    int selectedIndex3 = EditorThumbnailController.this.findSelectedIndex();
                    EditorThumbnailController.this.hideAllBorders();
                    EditorThumbnailController.this.loadingIcon.setVisibility(View.VISIBLE);
                    sharedBitmap = EditorThumbnailController.this.captureViewBitmap(EditorThumbnailController.this.canvasFrame2);
                    if (sharedBitmap != null) {
                        Intent intent3 = new Intent(EditorThumbnailController.this, ImageColorController.class);
                        intent3.putExtra("way", "stkr");
                        intent3.putExtra("visiPosition", selectedIndex3);
                        intent3.putExtra("color", EditorThumbnailController.this.secondaryColorIndex);
                        EditorThumbnailController.this.startActivity(intent3);
                    }
                }
            }
        });
        linearLayout.addView(view);
        final View view2 = new View(this);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(120, 120);
        layoutParams2.setMargins(8, 8, 8, 8);
        view2.setLayoutParams(layoutParams2);
        view2.setBackground(ContextCompat.getDrawable(this, DrawableRes.colorWheel));
        view2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                EditorThumbnailController editorThumbnailController = EditorThumbnailController.this;
                // The dialog opens on bgColor whichever row it belongs to. The chosen color is
                // routed by way, just like the swatches below.
                new AmbilWarnaDialog(editorThumbnailController, editorThumbnailController.bgColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
                    }

                    public void onOk(AmbilWarnaDialog ambilWarnaDialog, int color) {
                        if (way.equals("text_color")) {
                            EditorThumbnailController.this.applyTextColor(color);
                        } else if (way.equals("text_shadow_color")) {
                            EditorThumbnailController.this.applyTextShadowColor(color);
                        } else if (way.equals("sticker_color")) {
                            EditorThumbnailController.this.applyTextColor(color);
                        }
                    }
                }).show();
            }
        });
        linearLayout.addView(view2);
        // presetColors must be set before this runs. A null array throws here.
        for (final int i : this.presetColors) {
            View view3 = new View(this);
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(120, 120);
            layoutParams3.setMargins(8, 8, 8, 8);
            view3.setLayoutParams(layoutParams3);
            view3.setBackground(ContextCompat.getDrawable(this, DrawableRes.colorSwatch));
            // SRC_IN paints the swatch shape in the preset color.
            view3.getBackground().setColorFilter(i, PorterDuff.Mode.SRC_IN);
            final String str = way;
            view3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (str.equals("text_color")) {
                        EditorThumbnailController.this.applyTextColor(i);
                    } else if (str.equals("text_shadow_color")) {
                        EditorThumbnailController.this.applyTextShadowColor(i);
                    } else if (str.equals("sticker_color")) {
                        EditorThumbnailController.this.applyTextColor(i);
                    }
                }
            });
            linearLayout.addView(view3);
        }
    }

    /**
     * The top-most child of stickerContainer must be a TextStickerView. An empty container, or a
     * different view on top, throws here. The result comes back under request code 908.
     */
    private void openTextEditor() {
        hideAllBorders();
        this.isNewSticker = true;
        TextData textInfo = ((TextStickerView) this.stickerContainer.getChildAt(this.stickerContainer.getChildCount() - 1)).getTextInfo();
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

    private void shareThumbnail() {
        this.isSharing = true;
        try {
            // isReady must be set before sharing, because unboxing a null Boolean throws. The
            // catch below would swallow that exception.
            if (this.isReady.booleanValue()) {
                File savedImageFile = new File(this.savedImagePath);
                // The authority must match the FileProvider declared as package name plus
                // ".provider". savedImagePath must point to the saved file.
                Uri uriForFile = FileProvider.getUriForFile(this, getPackageName() + ".provider", savedImageFile);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.SUBJECT", getResources().getString(AppStrings.appName));
                intent.putExtra("android.intent.extra.TEXT", getResources().getString(AppStrings.shareMessage) + " " + getResources().getString(AppStrings.appName) + ". " + getResources().getString(AppStrings.shareDownload) + "https://play.google.com/store/apps/details?id=" + getPackageName());
                intent.putExtra("android.intent.extra.STREAM", uriForFile);
                // Lets the receiving app read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, getString(AppStrings.shareChooserTitle).toString()));
                this.isSharing = false;
                return;
            }
            // When the image is not ready, the border card's click action runs instead of sharing.
            this.borderCard.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startPulseAnimation() {
        this.pulseView = findViewById(ViewIds.pulseIndicator);
        final Animation loadAnimation = AnimationUtils.loadAnimation(this, AnimRes.pulse);
        this.pulseView.startAnimation(loadAnimation);
        // Restart the animation each time it ends so it keeps pulsing
        loadAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                EditorThumbnailController.this.pulseView.startAnimation(loadAnimation);
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Routes a camera activity result to handleCameraResult for the given controller.
     */
    public static void lambda$made$2(EditorThumbnailController controller, ActivityResult activityResult) {
        controller.handleCameraResult(activityResult);
    }

    /**
     * Routes a picked content Uri to handlePickedUri for the given controller.
     */
    public static void lambda$made$4(EditorThumbnailController controller, Uri uri) {
        controller.handlePickedUri(uri);
    }

    /**
     * Picks an anchored adaptive banner size whose width, in dp, matches the given view. For
     * example, a 1080 px wide view at density 2.75 gives 392.7 dp, which the int cast truncates to
     * 392.
     */
    private AdSize bannerAdSize(View view) {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        float f = displayMetrics.density;
        float width = ((float) view.getWidth()) / f;
        // A view that has not been laid out yet reports width 0. In that case the full screen
        // width is used, so the ad request never gets a zero width.
        if (width == 0.0f) {
            width = ((float) displayMetrics.widthPixels) / f;
        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) width);
    }

    private void initShareScreen() {
         // Captures the canvas into the static cachedBitmap before the share screen is wired up.
         // The save task behind borderCard works on this copy, not on the live canvas.
         cachedBitmap = captureViewBitmap(canvasFrame2);


        bottomBar = (LinearLayout) findViewById(ViewIds.bottomBar);
        titleLabel = (TextView) findViewById(ViewIds.titleLabel);
        leftPanel = (LinearLayout) findViewById(ViewIds.leftPanel);
        fillLayout = (LinearLayout) findViewById(ViewIds.fillLayout);
        bottomPanel3 = (LinearLayout) findViewById(ViewIds.bottomPanel3);
        gradientPanel = (LinearLayout) findViewById(ViewIds.gradientPanel);
        optionCard = (MaterialCardView) findViewById(ViewIds.optionCard);
        undoButton2 = (ImageView) findViewById(ViewIds.undoButton2);
        redoButton = (ImageView) findViewById(ViewIds.redoButton);
        closeButton = (ImageView) findViewById(ViewIds.closeButton);
        contentView = (SegmentedButtonGroup) findViewById(ViewIds.contentView);
        modeToggle = (SegmentedButtonGroup) findViewById(ViewIds.modeToggle);
        thumbView = (ImageView) findViewById(ViewIds.thumbView);
        templateCard = (MaterialCardView) findViewById(ViewIds.templateCard);
        borderCard = (MaterialCardView) findViewById(ViewIds.borderCard);
        // This is a second, separate capture of the same frame, used only for the preview
        // thumbnail.
        thumbView.setImageBitmap(captureViewBitmap(canvasFrame2));

        undoButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isReady is unboxed here, so it must be set before the first click. When true,
                // this opens the home screen with the saved-state flag and finishes this activity
                // so it drops off the back stack.
                if (isReady){
                    startActivity(new Intent(getApplicationContext(), NewHomeController.class).putExtra(SavedStateFlags.isFromSavedKey,true));
                    finish();
                }
            }
        });


        // Non-subscribers get a pulsing redoButton. Subscribers get isDirty set and the button
        // hidden instead.
        if (!((AppBaseClass) getApplication()).getAdManager().getPrefs().isProUser()) {

            // Each cycle scales from 1.5 down to 1.0 and back over 3000 ms. With INFINITE and
            // REVERSE it keeps repeating, so onAnimationRepeat fires once per cycle until the view
            // goes away.
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.5f, 1.0f, 1.5f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.5f, 1.0f, 1.5f);
            ObjectAnimator zoomInOut = ObjectAnimator.ofPropertyValuesHolder(redoButton, scaleX, scaleY);
            zoomInOut.setDuration(3000);
            zoomInOut.setRepeatCount(ObjectAnimator.INFINITE);
            zoomInOut.setRepeatMode(ObjectAnimator.REVERSE);
            zoomInOut.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(@NonNull Animator animator) {

                }

                @Override
                public void onAnimationEnd(@NonNull Animator animator) {

                }

                @Override
                public void onAnimationCancel(@NonNull Animator animator) {

                }

                @Override
                public void onAnimationRepeat(@NonNull Animator animator) {
                    // Swap the icon on every repeat, then flip the toggle state
                    if (getTextSelected(EditorThumbnailController.this)) {
                        redoButton.setImageResource(DrawableRes.iconToggleOn);
                    } else {
                        redoButton.setImageResource(DrawableRes.iconToggleOff);
                    }
                    EditorThumbnailController controller = EditorThumbnailController.this;
                    setTextSelected(controller, !getTextSelected(controller));
                }
            });
            zoomInOut.start();
        } else {
            isDirty = true;
            redoButton.setVisibility(View.GONE);
        }
        // isDirty is a boxed Boolean, and this check unboxes it. It must already be non-null here,
        // either from the subscriber branch above or from elsewhere. When true, both the pulsing
        // button and watermarkView stay hidden.
        if (isDirty) {
            redoButton.setVisibility(View.GONE);
            watermarkView.setVisibility(View.GONE);
        }

        // redoButton has no action of its own and forwards its clicks to watermarkView.
        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                watermarkView.performClick();
            }
        });


        // Both branches show an interstitial first. If ready, it then reuses undoButton2's
        // navigation. Otherwise it clears isReady and hides the share screen's root and buttons,
        // leaving the editor in place.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isReady){
                    showInterstitialThen(true, new BooleanCallback() {
                        @Override
                        public void onResult(Boolean b4) {
                            undoButton2.performClick();
                        }
                    });
                }
                else {
                    showInterstitialThen(true, new BooleanCallback() {
                        @Override
                        public void onResult(Boolean b4) {
                            isReady = false;
                            undoButton2.setVisibility(View.GONE);
                            rootLayout.setVisibility(View.GONE);
                            watermarkView.setVisibility(View.GONE);
                        }
                    });
                }

            }
        });
        contentView.setOnPositionChangedListener(colorChangeListener);
        modeToggle.setOnPositionChangedListener(colorChangeListenerP);
        templateCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInterstitialThen(true, new BooleanCallback() {
                    @Override
                    public void onResult(Boolean b4) {
                        // The analytics event is logged only after the interstitial callback has
                        // run the save.
                        saveThumbnail(0, 0, false);
                        RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorThumbnailController.this, "DMT_SaveAsTemplet", "", "");
                    }
                });

            }
        });
        borderCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                postToTaskQueue(new BooleanCallback3() {
                    @Override
                    public void onResult(Boolean b4) {
                        // Works on cachedBitmap from the moment the share screen opened. Edits
                        // made after that are not included.
                        new ProcessBitmapTask(cachedBitmap, false).execute();
                    }
                });


            }
        });
        // The four share rows below follow one pattern: log an event, then hand a fixed target
        // package name to shareToApp.
        leftPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorThumbnailController.this, "DMT_FB_ShareClick", "", "");
                shareToApp("com.facebook.katana");
            }
        });
        fillLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorThumbnailController.this, "DMT_Insta_ShareClick", "", "");
                shareToApp("com.instagram.android");
            }
        });
        bottomPanel3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorThumbnailController.this, "DMT_WA_ShareClick", "", "");
                shareToApp("com.whatsapp");
            }
        });
        gradientPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorThumbnailController.this, "DMT_Snap_ShareClick", "", "");
                shareToApp("com.snapchat.android");
            }
        });
        optionCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChoiceDialog();
            }
        });
        // The root is shown only after every listener above is attached, so no control is visible
        // before it responds.
        rootLayout.setVisibility(View.VISIBLE);
        RemoteConfigHelper.INSTANCE.logAnalyticsEvent(this, "DMT_Export_Scrn_Open", "", "");

        backgroundIcon =(ImageView) findViewById(ViewIds.backgroundIcon);
        backIcon = (ImageView) findViewById(ViewIds.backIcon);
        sideImageB = (ImageView) findViewById(ViewIds.sideImageB);
        backIcon2 = (ImageView) findViewById(ViewIds.backIcon2);
        previewView = (ImageView) findViewById(ViewIds.previewView);
        titleText = (TextView) findViewById(ViewIds.titleText);
        titleText2 = (TextView) findViewById(ViewIds.titleText2);
        subtitleLabel = (TextView) findViewById(ViewIds.subtitleLabel);
        sideLabelC = (TextView) findViewById(ViewIds.sideLabelC);
        hintLabel = (TextView) findViewById(ViewIds.hintLabel);
        selectedView = (View) findViewById(ViewIds.selectedView);
        animationContainer = (View) findViewById(ViewIds.animationContainer);


        // Initial state: the ".jpg" option and the sideImageB size are marked selected, matching
        // the default currentExtension.
        resetPreviewImages();
        resetSizeIcons();
        backgroundIcon.setImageResource(DrawableRes.selectedOption);
        sideImageB.setImageResource(DrawableRes.selectedOption);

        // The text labels forward their clicks to the matching icons, so a label and its icon
        // always behave the same.
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backgroundIcon.performClick();
            }
        });
        titleText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backIcon.performClick();
            }
        });
        subtitleLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sideImageB.performClick();
            }
        });
        hintLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previewView.performClick();
            }
        });
        sideLabelC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backIcon2.performClick();
            }
        });
        backgroundIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only when switching away from ".png". Tapping the format that is already
                // selected does nothing and does not replay the animation.
                if (currentExtension.equals(pngExtension)) {
                    resetPreviewImages();
                    currentExtension = jpgExtension;
                    ViewAnimator.INSTANCE.moveViewToTarget(selectedView, backgroundIcon, backIcon);
                }
            }
        });
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the handler above. It switches to ".png" only when ".jpg" is current.
                if (currentExtension.equals(jpgExtension)) {
                    resetPreviewImages();
                    currentExtension = pngExtension;
                    ViewAnimator.INSTANCE.moveViewToTarget(selectedView, backIcon, backgroundIcon);
                }
            }
        });
        sideImageB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetSizeIcons();
                // 512 records that the sideImageB size is chosen. The two size handlers below
                // compare against this exact literal, which is safe for float equality because it
                // is only ever assigned, never computed.
                exportSize = 512f;
                ViewAnimator.INSTANCE.moveViewToTargetThen(animationContainer, sideImageB, previewView, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        return null;
                    }
                });

            }
        });
        backIcon2.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               resetSizeIcons();
                // When 512 is current, the move is made relative to sideImageB. In either case
                // selectMediumSize is passed as the completion callback of the move.
                if (exportSize == 512f) {
                    ViewAnimator.INSTANCE.moveViewToTargetThen(animationContainer, backIcon2, sideImageB, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            checkHdSizeOption();
                            return null;
                        }
                    });
                } else {
                    ViewAnimator.INSTANCE.moveViewToTargetThen(animationContainer, previewView, backIcon2, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            checkHdSizeOption();
                            return null;
                        }
                    });
                }
           }
       });
       previewView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               resetSizeIcons();
                // Same branching as backIcon2, but the completion callback is selectHdSize.
                if (exportSize == 512f) {
                    ViewAnimator.INSTANCE.moveViewToTargetThen(animationContainer, previewView, sideImageB, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            applyHdSize();
                            return null;
                        }
                    });
                } else {
                    ViewAnimator.INSTANCE.moveViewToTargetThen(animationContainer, backIcon2, previewView, new Function0<Unit>() {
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
     * Fades the container, hides the panel, then requests a layout pass. stickerScrollView is
     * posted so that it runs after the queued layout rather than against the old size.
     */
    private void hideStickerPanel() {
        stickerButton.setBackgroundResource(DrawableRes.buttonBackground);

        stickerContainer.startAnimation(fadeAnimation);
        stickerPanel.setVisibility(View.GONE);
        stickerContainer.requestLayout();
        stickerContainer.postInvalidate();
        stickerContainer.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(overlayView);
            }
        });
    }

    /**
     * Replaces whatever is in fragmentContainer and tags it "fragment". Any exception is printed
     * and swallowed, so a failed replace leaves the current screen unchanged.
     */
    private void showFragment(Fragment fragment) {
        try {
            getSupportFragmentManager().beginTransaction().replace(ViewIds.fragmentContainer, fragment, "fragment").commit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Package-level access to the private fields for code outside this class.
     */
    static SwipeDisabledViewPager getMotionPager(EditorThumbnailController controller) {
        return controller.motionPager;
    }

    /**
     * Same sequence as hideStickerPanel, applied to the align panel.
     */
    private void hideAlignPanel() {
        menuButton.setBackgroundResource(DrawableRes.buttonBackground);
        alignPanelLayout.startAnimation(fadeAnimation);
        footerPanel.setVisibility(View.GONE);
        alignPanelLayout.requestLayout();
        alignPanelLayout.postInvalidate();
        alignPanelLayout.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(overlayView);
            }
        });
    }

    static FrameLayout getOverlayFrameLayout(EditorThumbnailController controller) {
        return controller.overlayFrameLayout;
    }

    /**
     * Subscribers, and non-subscribers while hdSizeChosen is true, get 2048 directly. Everyone else
     * sees a bottom sheet first. hdSizeChosen is unboxed, so it must be non-null for non-subscribers.
     */
    private void applyHdSize() {
        if (!((AppBaseClass) getApplication()).getAdManager().getPrefs().isProUser()) {
            if (!hdSizeChosen) {
                BottomSheetHelper2.INSTANCE.show(EditorThumbnailController.this, new BooleanCallback2() {
                    @Override
                    public void onResult(Boolean b4) {
                        setHdSizeChosen(EditorThumbnailController.this, b4);
                        // On true, 2048 is recorded and logged. On false, clicking sideImageB
                        // resets the size choice to 512 and moves the indicator back.
                        if (b4) {
                            exportSize = 2048f;
                            RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorThumbnailController.this, "DM_Hd_Size_Selected", "", "");
                        } else {
                            sideImageB.performClick();
                        }
                    }
                });
            } else {
                {
                    exportSize = 2048f;
                }
            }
        } else {
            {
                exportSize = 2048f;
            }
        }
    }

    /**
     * Ad loading failures are printed and swallowed, so the editor keeps working without the ad.
     */
    private void showStickerAd() {
        try {
            new NativeAdLoader().showSelectionAd(this,
                    getString(AppStrings.nativeAdId), previewFrame,
                    "EditorThumbnailSticker",
                    thumbnailCard,
                    (TextView) findViewById(ViewIds.adLabel));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    static Animation getFadeAnimation(EditorThumbnailController controller) {
        return controller.fadeAnimation;
    }

    /**
     * The shown dialog is kept in progressDialog. The positive button calls leaveEditor before
     * dismissing, and the negative button only dismisses.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle((CharSequence) getString(AppStrings.exitDialogTitle));
        builder.setMessage((CharSequence) getString(AppStrings.exitDialogMessage));
        builder.setPositiveButton((CharSequence) getString(AppStrings.positiveButton), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                EditorThumbnailController.this.finish();
                EditorThumbnailController.this.progressDialog.dismiss();
            }
        });

        builder.setNegativeButton((CharSequence) getString(AppStrings.negativeButton), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                EditorThumbnailController.this.progressDialog.dismiss();
            }
        });
        this.progressDialog = builder.show();
    }

    static OnBackPressedCallback getBackPressedCallback(EditorThumbnailController controller) {
        return controller.backPressedCallback;
    }

    /**
     * DEFAULT_FLAG is compared after unboxing, so it must stay non-null. When it is true, the
     * whole method does nothing.
     */
    private void showRatingDialog() {
        if (DEFAULT_FLAG == false) {
            // Scheduled on the main looper 1500 ms after this call. It runs whichever branch below
            // is taken.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    EditorThumbnailController.progressHud.dismiss();
                }
            }, 1500);

            // Users who are not ad-free see the rating dialog first. Every path ends in the share
            // message, and closing that message clicks undoButton2, which navigates only while
            // isReady is true.
            if (!((AppBaseClass) getApplication()).getAdManager().getPrefs().isProUser()) {
                RatingDialog.INSTANCE.show(this, new BooleanCallback2() {
                    @Override
                    public void onResult(Boolean rating) {
                        // Only a true rating adds an interstitial before the message. Any other
                        // answer shows the message right away.
                        if (rating == true) {
                            EditorThumbnailController.this.showInterstitialThen(true, new BooleanCallback() {
                                @Override
                                public void onResult(Boolean b4) {
                                    MessageDialog.INSTANCE.show(EditorThumbnailController.this, getSavedImagePath(EditorThumbnailController.this), new BooleanCallback2() {
                                        @Override
                                        public void onResult(Boolean b4) {
                                            EditorThumbnailController.this.undoButton2.performClick();
                                        }
                                    });
                                }
                            });
                        } else {
                            MessageDialog.INSTANCE.show(EditorThumbnailController.this, getSavedImagePath(EditorThumbnailController.this), new BooleanCallback2() {
                                @Override
                                public void onResult(Boolean b4) {
                                    EditorThumbnailController.this.undoButton2.performClick();
                                }
                            });
                        }
                    }
                });
            } else {
                showInterstitialThen(true, new BooleanCallback() {
                    @Override
                    public void onResult(Boolean b4) {
                        MessageDialog.INSTANCE.show(EditorThumbnailController.this, getSavedImagePath(EditorThumbnailController.this), new BooleanCallback2() {
                            @Override
                            public void onResult(Boolean b4) {
                                EditorThumbnailController.this.undoButton2.performClick();
                            }
                        });
                    }
                });
            }
        }
    }

    static ActivityResultLauncher getMediaLauncher(EditorThumbnailController controller) {
        return controller.mediaLauncher;
    }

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
                EditorThumbnailController.this.showExitDialog();
            }
        });
        topBarLayout = (RelativeLayout) findViewById(ViewIds.top_bar_layout);
        topBarIcon = (ImageView) findViewById(ViewIds.top_bar_icon);
        exportLayout = (ConstraintLayout) findViewById(ViewIds.export_layout);
        shareLayout = (ConstraintLayout) findViewById(ViewIds.share_layout);
        (premiumButton = (ImageView) findViewById(ViewIds.premium_button)).setOnClickListener(this);
        if (!((AppBaseClass) getApplication()).getAdManager().getPrefs().isProUser()) {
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
                    if (EditorThumbnailController.this.iconToggled) {
                        EditorThumbnailController.this.premiumButton.setImageResource(DrawableRes.premium_icon_filled);
                    } else {
                        EditorThumbnailController.this.premiumButton.setImageResource(DrawableRes.premium_icon_outline);
                    }
                    EditorThumbnailController controller = EditorThumbnailController.this;
                    controller.iconToggled = !controller.iconToggled;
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
        if (((AppBaseClass) getApplication()).getAdManager().getPrefs().isProUser()) {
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
        bindClickListeners();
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
        fadeAnimation = Animations.slideDown(this);
        fadeOutAnimation = Animations.slideUp(this);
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
        onPositionSelected(ViewIds.menu_tab_color);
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
        buildColorPalette(textColorScroll, textColorContainer, "text_color");
        buildColorPalette(stickerColorScroll, stickerColorContainer, "sticker_color");
        buildColorPalette(textShadowColorScroll, textShadowColorContainer, "text_shadow_color");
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
        imageList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                EditorThumbnailController controller = EditorThumbnailController.this;
                // The click position indexes imageNames directly. This holds because the adapter
                // is built from the same array.
                controller.applyBackgroundDrawable(controller.imageNames[position]);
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
                .setOnTouchListener(new RepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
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
                            textSticker.rotateRight();
                        }
                    }
                }
            }
        }));
        (textRotateLeftCard = (MaterialCardView) findViewById(ViewIds.text_rotate_left_card))
                .setOnTouchListener(new RepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int childCount = EditorThumbnailController.this.stickerContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = EditorThumbnailController.this.stickerContainer.getChildAt(i);
                    if (childAt instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) childAt;
                        if (textSticker.getBorderVisibility()) {
                            textSticker.rotateLeft();
                        }
                    }
                }
            }
        }));
        (textEnlargeCard = (MaterialCardView) findViewById(ViewIds.text_enlarge_card))
                .setOnTouchListener(new RepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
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
                                        textSticker.enlarge();
                                    }
                                } else {
                                    textSticker.enlargeHeight();
                                }
                            } else {
                                textSticker.enlargeWidth();
                            }
                        }
                    }
                }
            }
        }));
        (textShrinkCard = (MaterialCardView) findViewById(ViewIds.text_shrink_card))
                .setOnTouchListener(new RepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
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
                                        textSticker.shrink();
                                    }
                                } else {
                                    textSticker.shrinkHeight();
                                }
                            } else {
                                textSticker.shrinkWidth();
                            }
                        }
                    }
                }
            }
        }));
        // hold-to-repeat controls for the selected image sticker
        (stickerRotateRightCard = (MaterialCardView) findViewById(ViewIds.sticker_rotate_right_card))
                .setOnTouchListener(new RepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only StickerView children with a visible border are affected; text stickers are
                // skipped by the instanceof check.
                int childCount = EditorThumbnailController.this.stickerContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = EditorThumbnailController.this.stickerContainer.getChildAt(i);
                    if (childAt instanceof ResizableStickerView) {
                        ResizableStickerView sticker = (ResizableStickerView) childAt;
                        if (sticker.getBorderVisbilty()) {
                            sticker.rotateRight();
                        }
                    }
                }
            }
        }));
        (stickerRotateLeftCard = (MaterialCardView) findViewById(ViewIds.sticker_rotate_left_card))
                .setOnTouchListener(new RepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int childCount = EditorThumbnailController.this.stickerContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = EditorThumbnailController.this.stickerContainer.getChildAt(i);
                    if (childAt instanceof ResizableStickerView) {
                        ResizableStickerView sticker = (ResizableStickerView) childAt;
                        if (sticker.getBorderVisbilty()) {
                            sticker.rotateLeft();
                        }
                    }
                }
            }
        }));
        (stickerEnlargeCard = (MaterialCardView) findViewById(ViewIds.sticker_enlarge_card))
                .setOnTouchListener(new RepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int childCount = EditorThumbnailController.this.stickerContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = EditorThumbnailController.this.stickerContainer.getChildAt(i);
                    if (childAt instanceof ResizableStickerView) {
                        ResizableStickerView sticker = (ResizableStickerView) childAt;
                        if (sticker.getBorderVisbilty()) {
                            // Same ordinal mapping as for text, driven by stickerResizeMode: 0
                            // width, 1 height, 2 overall size. The field must be non-null whenever
                            // this button is held.
                            int ordinal = EditorThumbnailController.this.stickerResizeMode.ordinal();
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    if (ordinal == 2) {
                                        sticker.enlarge();
                                    }
                                } else {
                                    sticker.enlargeHeight();
                                }
                            } else {
                                sticker.enlargeWidth();
                            }
                        }
                    }
                }
            }
        }));
        (stickerShrinkCard = (MaterialCardView) findViewById(ViewIds.sticker_shrink_card))
                .setOnTouchListener(new RepeatTouchListener(200, 10, guidelineView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int childCount = EditorThumbnailController.this.stickerContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = EditorThumbnailController.this.stickerContainer.getChildAt(i);
                    if (childAt instanceof ResizableStickerView) {
                        ResizableStickerView sticker = (ResizableStickerView) childAt;
                        if (sticker.getBorderVisbilty()) {
                            int ordinal = EditorThumbnailController.this.stickerResizeMode.ordinal();
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    if (ordinal == 2) {
                                        sticker.shrink();
                                    }
                                } else {
                                    sticker.shrinkHeight();
                                }
                            } else {
                                sticker.shrinkWidth();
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
        Bitmap bitmap = BitmapUtils.createTiledResourceBitmap(activity, drawableId, sizePx, sizePx, true);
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
                    activityController.showFragment(activityController.layersFragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 2000L);
        // These run last because they rely on the views and adapters assigned above.
        initSizeTabs();
        initRotateViews();
        initPanelTabs();
    }

    /**
     * The scroll runs from post so that it happens after the header has been laid out. It reads
     * overlayView when it runs, not when it is posted.
     */
    private void showStickerMenu() {
        this.menuButton.setBackgroundResource(DrawableRes.selectedMenuBackground);
        this.bottomPanelLayout.setVisibility(View.VISIBLE);
        this.headerLayout2.startAnimation(this.fadeOutAnimation);
        this.headerLayout2.requestLayout();
        this.headerLayout2.postInvalidate();
        this.headerLayout2.post(new Runnable() {
            @Override
            public void run() {
                EditorThumbnailController.this.stickerScrollView(EditorThumbnailController.this.overlayView);
            }
        });
    }

    static LineColorPicker getColorPicker(EditorThumbnailController controller) {
        return controller.textColorPicker;
    }

    static LineColorPicker getShadowColorPicker(EditorThumbnailController controller) {
        return controller.shadowColorPicker;
    }

    /**
     * Always reports TRUE to the callback. The declared Unit is returned as null.
     */
    private static Unit acceptResult(BooleanCallback3 callback) {
        callback.onResult(Boolean.TRUE);
        return null;
    }

    private void showTextMenu() {
        this.backButton.setBackgroundResource(DrawableRes.selectedMenuBackground);
        this.footerPanel.setVisibility(View.VISIBLE);
        this.alignPanelLayout.startAnimation(this.fadeOutAnimation);
        this.alignPanelLayout.requestLayout();
        this.alignPanelLayout.postInvalidate();
        this.alignPanelLayout.post(new Runnable() {
            @Override
            public void run() {
                EditorThumbnailController.this.stickerScrollView(EditorThumbnailController.this.overlayView);
            }
        });
    }

    static float getSlopX(EditorThumbnailController controller) {
        return controller.slopX;
    }

    /**
     * Decodes the chosen image at full size and, on OutOfMemoryError, retries with inSampleSize 2
     * and then 3. A 4000x3000 photo at inSampleSize 2 decodes to 2000x1500, a quarter of the
     * pixels. Other exceptions are only printed. Nothing is applied unless pickedBitmap2 ends up
     * non-null.
     */
    private void handleGalleryResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            try {
                Intent data = result.getData();
                try {
                    Log.e("galleryLauncher", "" + data.getData());
                    Log.e("gallery", "" + data.getData());
                    pickedBitmap2 = BitmapFactory.decodeFile(FileUtils.getPath(this, data.getData()));
                } catch (OutOfMemoryError e) {
                    Log.e("gallery", "Out of Memory Error: " + e.getMessage());
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Each retry uses fresh Options so that only inSampleSize differs from a
                    // default decode.
                    options.inSampleSize = 2;
                    try {
                        pickedBitmap2 = BitmapFactory.decodeFile(FileUtils.getPath(this, data.getData()), options);
                    } catch (OutOfMemoryError e1) {
                        options = new BitmapFactory.Options();
                        options.inSampleSize = 3;
                        try {
                            pickedBitmap2 = BitmapFactory.decodeFile(FileUtils.getPath(this, data.getData()), options);
                        } catch (OutOfMemoryError ex) {
                            Log.e("gallery", "Out of Memory Error (after downsampling): " + ex.getMessage());
                        }
                    }
                }
                if (pickedBitmap2 != null) {
                    openCropForSticker();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    static String getSavedImagePath(EditorThumbnailController controller) {
        return controller.savedImagePath;
    }

    /**
     * Only RESULT_OK leads to onSettingsResult; any other result is ignored.
     */
    private void handlePermissionResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            openGallery();
        }
    }

    /**
     * Makes the view the current overlay first, then copies its stored state into the controls so
     * they show the selected view's values. The mode "hideboder" is matched exactly as spelled.
     * The mode must be non-null.
     */
    private void selectView(View view, String mode) {
        this.overlayView = view;
        if (mode.equals("hideboder")) {
            this.hideAllBorders();
        }

        this.checkButton.setVisibility(View.GONE);
        if (view instanceof ResizableStickerView) {
            ResizableStickerView stickerView = (ResizableStickerView) view;
            this.effectsPanelLayout.setVisibility(View.GONE);
            this.alignPanelLayout.setVisibility(View.GONE);
            this.headerLayout2.setVisibility(View.GONE);
            this.secondaryColorIndex = stickerView.getColor();
            this.shadowColorPicker.setSelectedColor(this.secondaryColorIndex);
            this.cornerRadiusSeekBar.setProgress(stickerView.getAlphaProg());
            this.opacitySeekBar.setProgress(stickerView.getHueProg());
            this.blueSeekBar.setProgress(stickerView.getXRotateProg());
            this.hueSeekBar.setProgress(stickerView.getYRotateProg());
            this.brightnessSeekBar.setProgress(stickerView.getZRotateProg());
            this.greenSeekBar.setProgress(stickerView.getScaleViewProg());
        }

        if (view instanceof TextStickerView) {
            TextStickerView textView = (TextStickerView) view;
            this.effectsPanelLayout.setVisibility(View.GONE);
            this.headerLayout2.setVisibility(View.GONE);
            this.alignPanelLayout.setVisibility(View.GONE);
            this.primaryColorIndex = textView.getTextColor();
            this.textColorPicker.setSelectedColor(this.primaryColorIndex);
            this.fontName = textView.getFontName();
            this.tColor = textView.getTextColor();
            this.shadowColor = textView.getTextShadowColor();
            this.shadowProgress = textView.getTextShadowProg();
            this.tAlpha = textView.getTextAlpha();
            this.bgDrawable = textView.getBgDrawable();
            this.bgAlpha = textView.getBgAlpha();
            this.bgColor = textView.getBgColor();
            this.gravity = textView.getTextAlignMent();
            String[] fontNames = this.getResources().getStringArray(ArrayRes.fontNames);
            // Resetting to -1 first means a font missing from the list leaves nothing selected. If
            // the name appears twice, the last match wins.
            this.fontAdapter.setSelectedPosition(-1);
            for (int i = 0; i < fontNames.length; i++) {
                if (fontNames[i].equals(this.fontName)) {
                    this.fontAdapter.setSelectedPosition(i);
                }
            }

            // A background of "0" or an alpha of 0 counts as no background, and 500 is the
            // position used for that case. Otherwise the value must be "btxt" followed by digits,
            // so "btxt12" selects position 12. Any other text throws NumberFormatException, and a
            // null bgDrawable throws NullPointerException.
            if (!this.bgDrawable.equals("0") && this.bgAlpha != 0) {
                this.imageAdapter.setSelectedPosition(Integer.parseInt(this.bgDrawable.replace("btxt", "")));
            } else {
                this.imageAdapter.setSelectedPosition(500);
            }

            this.alphaSeekBar3.setProgress(this.tAlpha);
            this.sizeSeekBar.setProgress(this.shadowProgress);
            this.shadowSeekBar.setProgress(this.bgAlpha);
        }
        if (guidelineView.getVisibility() == View.GONE) {
            guidelineView.setVisibility(View.VISIBLE);
        }

        if (fontPanelLayout.getVisibility() == View.VISIBLE) {
            // The fade is started before the view goes GONE so that the animation is still
            // attached when visibility changes.
            fontPanelLayout.startAnimation(fadeAnimation);
            fontPanelLayout.setVisibility(View.GONE);
        }
    }

    static boolean getTextSelected(EditorThumbnailController controller) {
        return controller.isTextSelected;
    }

    /**
     * Every path, whether success, exception or a cancelled result, sets both ad flags back to
     * true. Keep that true for any new branch.
     */
    private void handleCameraResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            try {
                pickedBitmap2 = ImageUtils.decodeOriented(cameraFile.getAbsolutePath());
                if (pickedBitmap2 != null) {
                    openCropForSticker();
                }
                AdManager.AdFlags.setCanShowAppOpen(true);
                AdManager.AdFlags.setCanShowInter(true);
            } catch (Exception e2) {
                e2.printStackTrace();
                AdManager.AdFlags.setCanShowAppOpen(true);
                AdManager.AdFlags.setCanShowInter(true);
            }
        } else {
            AdManager.AdFlags.setCanShowAppOpen(true);
            AdManager.AdFlags.setCanShowInter(true);
        }
    }

    /**
     * Either sticker type closes the same three panels and clears the selection; any other view
     * only hides the confirm button.
     */
    private void hideViewMenus(View view) {
        if (view instanceof ResizableStickerView) {
            this.effectsPanelLayout.setVisibility(View.GONE);
            this.alignPanelLayout.setVisibility(View.GONE);
            this.headerLayout2.setVisibility(View.GONE);
            this.onSelectionCleared();
        }

        if (view instanceof TextStickerView) {
            this.effectsPanelLayout.setVisibility(View.GONE);
            this.alignPanelLayout.setVisibility(View.GONE);
            this.headerLayout2.setVisibility(View.GONE);
            this.onSelectionCleared();
        }
        this.checkButton.setVisibility(View.GONE);
    }

    static boolean getStickerSelected(EditorThumbnailController controller) {
        return controller.isStickerSelected;
    }

    /**
     * A null uri means nothing was picked, so the ad flags are reset and a message is logged. When
     * the resolved file does not exist, the loading indicator is dismissed and a toast is shown
     * before returning.
     */
    private void handlePickedUri(Uri uri) {
        if (uri != null) {
            AdLoadingIndicator.INSTANCE.showLoading(this, getString(AppStrings.loadingMessage));
            try {
                String imagePath = new FilePathResolver(this).getFilePath(uri);
                if (imagePath != null) {
                    File imageFile = new File(imagePath);
                    if (!imageFile.exists()) {
                        AdLoadingIndicator.INSTANCE.dismissLoading();
                        Toast.makeText(this, getString(AppStrings.fileNotFound), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The loading indicator is dismissed here only when decoding returns a bitmap.
                    pickedBitmap2 = ImageUtils.decodeOriented(imagePath);
                    if (pickedBitmap2 != null) {
                        AdLoadingIndicator.INSTANCE.dismissLoading();
                        openCropForSticker();
                    }
                }
                AdLoadingIndicator.INSTANCE.dismissLoading();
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
     * Panels open only when they are GONE, so selecting the same kind of view again does not
     * replay the fade or the scroll hint.
     */
    private void showViewMenus(View target) {
        // This is a reference comparison: the bottom panels are shown whenever the pending view is
        // a different object from the current overlay.
        if (pendingTargetView != overlayView) {
            this.bottomPanelLayout.setVisibility(View.VISIBLE);
            this.footerPanel.setVisibility(View.VISIBLE);
        }
        if (target instanceof TextStickerView) {
            if (this.alignPanelLayout.getVisibility() == View.GONE) {
                this.checkButton.setVisibility(View.VISIBLE);
                this.alignPanelLayout.setVisibility(View.VISIBLE);
                this.alignPanelLayout.startAnimation(this.fadeOutAnimation);
                this.alignPanelLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        EditorThumbnailController.this.stickerScrollView(target);
                    }
                });
                // Briefly scroll the tool row and back to hint that it scrolls
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int targetScrollX = 200;
                        ObjectAnimator animator = ObjectAnimator.ofInt(textScroller, "scrollX", targetScrollX);
                        animator.setDuration(1200);
                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                ObjectAnimator reverseAnimator = ObjectAnimator.ofInt(textScroller, "scrollX", 0);
                                reverseAnimator.setDuration(800);
                                reverseAnimator.start();
                            }

                            @Override
                            public void onAnimationStart(Animator animation) {                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {                            }


                        });
                        animator.start();
                    }
                }, 600);
            }
            // A cached progress of 0 is treated as unset and leaves the seek bar as it is.
            if (this.cachedSeekProgress != 0) {
                this.alphaSeekBar3.setProgress(this.cachedSeekProgress);
            }
        }
        if (target instanceof ResizableStickerView) {
            // Prefixing "" turns a null colorMode into "null", so a null mode takes the non-white
            // branch instead of throwing.
            if (("" + ((ResizableStickerView) target).colorMode).equals("white")) {
                this.stickerContainerLayout.setVisibility(View.GONE);
                this.gridContainer.setVisibility(View.GONE);
            } else {
                this.stickerContainerLayout.setVisibility(View.GONE);
            }
            if (this.headerLayout2.getVisibility() == View.GONE) {
                this.checkButton.setVisibility(View.VISIBLE);
                this.headerLayout2.setVisibility(View.VISIBLE);
                this.headerLayout2.startAnimation(this.fadeOutAnimation);
                this.headerLayout2.post(new Runnable() {
                    @Override
                    public void run() {
                        EditorThumbnailController.this.stickerScrollView(target);
                    }
                });
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int targetScrollX = 200;
                        ObjectAnimator animator = ObjectAnimator.ofInt(stickerScroller, "scrollX", targetScrollX);
                        animator.setDuration(1200);
                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                ObjectAnimator reverseAnimator = ObjectAnimator.ofInt(stickerScroller, "scrollX", 0);
                                reverseAnimator.setDuration(800);
                                reverseAnimator.start();
                            }

                            @Override
                            public void onAnimationStart(Animator animation) {                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {                            }


                        });
                        animator.start();
                    }
                }, 600);
            }
        }
        if (this.guidelineView.getVisibility() == View.VISIBLE) {
            this.guidelineView.setVisibility(View.GONE);
        }
    }

    static AlertDialog getProgressDialog(EditorThumbnailController controller) {
        return controller.progressDialog;
    }

    static LineColorPicker getTextColorPicker(EditorThumbnailController controller) {
        return controller.textColorPicker;
    }

    static int getShadowColorValue(EditorThumbnailController controller) {
        return controller.shadowColorValue;
    }

    /**
     * Loads an ad only when none is loaded yet. In that case isPremiumCached is set later, from
     * the callback, and stays unchanged until then.
     */
    private void checkPremiumStatus() {
        if (((AppBaseClass) getApplication()).getAdManager().getPrefs().isProUser()) {
            this.isPremiumCached = false;
        } else if (((AppBaseClass) getApplication()).getAdManager().getAds().getInterstitial() == null) {
            ((AppBaseClass) getApplication()).getAdManager().getAds().loadInterstitial(this, "", new AdLoadCallback() {
                @Override
                public void onLoaded(Boolean isPurchased) {
                    EditorThumbnailController.this.isPremiumCached = isPurchased;
                }

                @Override
                public void onClicked(boolean loaded) {

                }
            });
        } else {
            this.isPremiumCached = true;
        }
    }

    static LineColorPicker getBgColorPicker(EditorThumbnailController controller) {
        return controller.backgroundColorPicker;
    }

    /**
     * Sets the export size to 1024 for HD. Premium users, or a session where hdSizeChosen is already
     * true, get it directly. Others first see the HD sheet: accepting sets the size and logs the
     * event, and declining clicks the first size icon instead. hdSizeChosen must be non-null here,
     * since unboxing null throws.
     */
    private void checkHdSizeOption() {
        if (!((AppBaseClass) this.getApplication()).getAdManager().getPrefs().isProUser()) {
            if (!this.hdSizeChosen) {
                BottomSheetHelper2.BottomSheetHelperInstance.showHdSizeSheet(this, new BooleanCallback2() {
                    @Override
                    public void onResult(Boolean hdChosen) {
                        // The sheet's answer is stored in hdSizeChosen, so after one acceptance the
                        // sheet is skipped for the rest of the activity.
                        EditorThumbnailController.this.hdSizeChosen = hdChosen;
                        if (hdChosen) {
                            EditorThumbnailController.this.exportSize = 1024.0F;
                            RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorThumbnailController.this, "DM_Hd_Size_Selected", "", "");
                        } else {
                            EditorThumbnailController.this.firstSizeIcon.performClick();
                        }
                    }
                });
            } else {
                this.exportSize = 1024.0F;
            }
        } else {
            this.exportSize = 1024.0F;
        }
    }

    static float getSlopY(EditorThumbnailController controller) {
        return controller.slopY;
    }

    /**
     * A null watermarkRemoved throws while unboxing. The catch only prints it, leaving redoButton
     * unchanged, although isReady is already true.
     */
    private void showUndoRedoButtons() {
        try {
            this.isReady = true;
            if (this.undoButton2 != null) {
                this.undoButton2.setVisibility(View.VISIBLE);
            }
            if (!this.watermarkRemoved) {
                this.redoButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void setOverlayFrameLayout(EditorThumbnailController controller, FrameLayout layout) {
        controller.overlayFrameLayout = layout;
    }

    /**
     * Clears the selection, closes the align panel with its fade, hides the confirm button and
     * removes every border.
     */
    private void closeMenus() {
        this.onSelectionCleared();
        if (this.alignPanelLayout.getVisibility() == View.VISIBLE) {
            this.alignPanelLayout.startAnimation(this.fadeAnimation);
            this.alignPanelLayout.setVisibility(View.GONE);
        }
        this.checkButton.setVisibility(View.GONE);
        this.hideAllBorders();
    }

    static void setAdsEnabled(EditorThumbnailController controller, boolean enabled) {
        controller.adsEnabled = enabled;
    }

    static void setHdSizeChosen(EditorThumbnailController controller, Boolean loading) {
        controller.hdSizeChosen = loading;
    }

    private void openAppSettings() {
        Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", this.getPackageName(), null));
        settingsIntent.addFlags(268435456);
        this.startActivity(settingsIntent);
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap, so the view must already be laid out. A width or
     * height of 0 makes createBitmap throw, and the error placeholder is returned instead. That
     * placeholder resource must be a BitmapDrawable, or the cast throws outside the try.
     */
    private Bitmap captureViewBitmap(View view) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error!: Something went Wrong.", Toast.LENGTH_SHORT).show();
            return ((BitmapDrawable) Objects.requireNonNull(ContextCompat.getDrawable(this, DrawableRes.errorPlaceholder))).getBitmap();
        }
    }

    static void setSavedImagePath(EditorThumbnailController controller, String path) {
        controller.savedImagePath = path;
    }

    static void setTextSelected(EditorThumbnailController controller, boolean selected) {
        controller.isTextSelected = selected;
    }

    static void setStickerSelected(EditorThumbnailController controller, boolean selected) {
        controller.isStickerSelected = selected;
    }

    static void setShadowColorValue(EditorThumbnailController controller, int value) {
        controller.shadowColorValue = value;
    }

    public void onSelectionCleared() {}

    /**
     * Writes the bitmap to DCIM/AdLogoMaker as "Photo_" + current millis + extension. It returns
     * false if the directory cannot be made or any step throws. Otherwise it returns the result of
     * compress.
     */
    public boolean saveImage(Activity activity, Bitmap bitmap, String extension) {
        try {
            File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/AdLogoMaker");
            if (!directory.exists() && !directory.mkdirs()) {
                Log.d("", "Can't create directory to save image.");
                return false;
            }
            String baseName = "Photo_" + System.currentTimeMillis();
            String fileName = baseName + extension;
            // savedImagePath is set before writing, so it holds the new path even when the write
            // later fails.
            this.savedImagePath = directory.getPath() + File.separator + fileName;
            File imageFile = new File(this.savedImagePath);
            try {
                // Two saves in the same millisecond produce the same name, and the second one
                // overwrites the first.
                if (!imageFile.exists()) {
                    imageFile.createNewFile();
                }
                FileOutputStream stream = new FileOutputStream(imageFile);
                boolean compressed;
                // Only an exact match with ".png" is written as PNG. Every other extension,
                // including ".PNG", takes the JPEG path.
                if (Objects.equals(extension, this.pngExtension)) {
                    compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                } else {
                    // JPEG has no alpha channel, so the image is drawn over a white background
                    Bitmap flattened = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                    Canvas canvas = new Canvas(flattened);
                    canvas.drawColor(-1);
                    canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
                    compressed = flattened.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    flattened.recycle();
                }
                stream.flush();
                stream.close();
                // The media scan broadcast lets gallery apps list the new file without a full
                // rescan.
                activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(imageFile)));
                return compressed;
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

    /**
     * The child at childIndex must be a ResizableStickerView, or the cast throws. The child index
     * is stored as the order, and children are drawn in index order, so it keeps the layer
     * stacking. templateId is narrowed to int, so values above Integer.MAX_VALUE wrap.
     */
    public void saveStickerInfo(long templateId, int childIndex, int position, ThumbnailSavedDB db) {
        ImageEditState stickerviewModel = ((ResizableStickerView) this.stickerContainer.getChildAt(childIndex)).getStickerviewModel();
        stickerviewModel.setSaturation((int) templateId);
        stickerviewModel.setSubtitle("STICKER");
        stickerviewModel.setOffsetY(childIndex);
        db.insertComponentInfo(stickerviewModel);
    }

    void highlightTab(ImageView icon, TextView label) {
        icon.setColorFilter(ContextCompat.getColor(this, ColorIds.tabSelectedColor));
        label.setTextColor(ContextCompat.getColor(this, ColorIds.tabSelectedColor));
    }

    /**
     * Shows a mask drawable. On OutOfMemoryError it decodes again at inSampleSize 3. A second
     * OutOfMemoryError is not caught and propagates.
     */
    public void setMaskImage(int resId) {
        try {
            if (this.maskContainer.getVisibility() == View.INVISIBLE) {
                this.maskContainer.setVisibility(View.VISIBLE);
            }
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
            this.maskFrame.setVisibility(View.VISIBLE);
            this.maskImage.setImageBitmap(bitmap);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // Retry at a lower resolution
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 3;
            // Pixels are decoded, not just the bounds; with true here decodeResource would return
            // null.
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId, options);
            this.maskFrame.setVisibility(View.VISIBLE);
            this.maskImage.setImageBitmap(bitmap);
            if (this.maskContainer.getVisibility() == View.INVISIBLE) {
                this.maskContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Icons are reset only when all three exist, so a partly built layout is left untouched.
     */
    void resetSizeIcons() {
        if (this.firstSizeIcon != null && this.secondSizeIcon != null && this.thirdSizeIcon != null) {
            this.firstSizeIcon.setImageResource(DrawableRes.sizeIconDefault);
            this.secondSizeIcon.setImageResource(DrawableRes.sizeIconDefault);
            this.thirdSizeIcon.setImageResource(DrawableRes.sizeIconDefault);
        }
    }

    public void onPositionSelected(int position) {}

    void initPanelTabs() {
        this.labelTextE = findViewById(ViewIds.labelTextE);
        this.imageLabel = findViewById(ViewIds.imageLabel);
        this.labelTextG = findViewById(ViewIds.labelTextG);
        this.alignLeftIcon = findViewById(ViewIds.alignLeftIcon);
        this.alignCenterIcon = findViewById(ViewIds.alignCenterIcon);
        this.alignRightIcon = findViewById(ViewIds.alignRightIcon);
        this.textStyleLabel = findViewById(ViewIds.textStyleLabel);
        this.imageStyleLabel = findViewById(ViewIds.imageStyleLabel);
        this.shapeStyleLabel = findViewById(ViewIds.shapeStyleLabel);
        this.textAlignLeftIcon = findViewById(ViewIds.textAlignLeftIcon);
        this.textAlignCenterIcon = findViewById(ViewIds.textAlignCenterIcon);
        this.textAlignRightIcon = findViewById(ViewIds.textAlignRightIcon);
        this.tabShapeCard = findViewById(ViewIds.tabShapeCard);
        this.tabTextCard = findViewById(ViewIds.tabTextCard);
        this.tabImageCard = findViewById(ViewIds.tabImageCard);
        // Each of the three tabs highlights one icon/label pair, dims the other two, and shows
        // exactly one of textOptionsLayout, shapePanel and bottomPanel. tabShapeCard shows
        // textOptionsLayout, tabImageCard shows bottomPanel, and tabTextCard shows shapePanel.
        this.tabShapeCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                highlightTab(textAlignLeftIcon, textStyleLabel);
                resetIconStyle(textAlignRightIcon, shapeStyleLabel);
                resetIconStyle(textAlignCenterIcon, imageStyleLabel);
                textOptionsLayout.setVisibility(View.VISIBLE);
                shapePanel.setVisibility(View.GONE);
                bottomPanel.setVisibility(View.GONE);
            }
        });
        this.tabImageCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                resetIconStyle(textAlignLeftIcon, textStyleLabel);
                highlightTab(textAlignRightIcon, shapeStyleLabel);
                resetIconStyle(textAlignCenterIcon, imageStyleLabel);
                textOptionsLayout.setVisibility(View.GONE);
                shapePanel.setVisibility(View.GONE);
                bottomPanel.setVisibility(View.VISIBLE);
            }
        });
        this.tabTextCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                resetIconStyle(textAlignLeftIcon, textStyleLabel);
                resetIconStyle(textAlignRightIcon, shapeStyleLabel);
                highlightTab(textAlignCenterIcon, imageStyleLabel);
                textOptionsLayout.setVisibility(View.GONE);
                shapePanel.setVisibility(View.VISIBLE);
                bottomPanel.setVisibility(View.GONE);
            }
        });
        this.resetTopTabs();
        // The first top tab starts highlighted after initTopTabs has wired the tabs.
        this.highlightTab(this.alignLeftIcon, this.labelTextE);
    }

    public void applyBackgroundDrawable( String bgName) {
        getResources().getIdentifier(bgName, "drawable", getPackageName());
        int count = stickerContainer.getChildCount();

        for(int i = 0; i < count; i++) {
            View child = stickerContainer.getChildAt(i);

            if (child instanceof TextStickerView) {
                TextStickerView stickerView = (TextStickerView) child;

                // Only stickers whose border is visible are changed. A progress of 0 is replaced
                // by 127 before it is used as the background alpha.
                if (stickerView.getBorderVisibility()) {
                    if (shadowSeekBar.getProgress() == 0) {
                        shadowSeekBar.setProgress(127);
                    }

                    stickerView.setBgDrawable(bgName);
                    stickerView.setBgAlpha(shadowSeekBar.getProgress());
                    // A drawable background clears bgColor. The name is written both to the view
                    // and to its text info, then read back into bgDrawable.
                    bgColor = 0;
                    ((TextStickerView)stickerContainer.getChildAt(i)).getTextInfo().setBgDrawable(bgName);
                    bgDrawable = stickerView.getBgDrawable();
                    bgAlpha = shadowSeekBar.getProgress();
                }
            }
        }

    }

    void initRotateViews() {
        this.rotateLabel = findViewById(ViewIds.rotateLabel);
        this.headerText = findViewById(ViewIds.headerText);
        this.footerText = findViewById(ViewIds.footerText);
        this.labelTextC = findViewById(ViewIds.labelTextC);
        this.labelTextD = findViewById(ViewIds.labelTextD);
        this.shadowIcon = findViewById(ViewIds.shadowIcon);
        this.bgIcon = findViewById(ViewIds.bgIcon);
        this.iconTextF = findViewById(ViewIds.iconTextF);
        this.iconTextG = findViewById(ViewIds.iconTextG);
        this.iconTextH = findViewById(ViewIds.iconTextH);
        this.resetBottomTabs();
        // The first bottom tab starts highlighted after initBottomTabs has wired the tabs.
        this.highlightTab(this.bgIcon, this.headerText);
    }

    void initSizeTabs() {
        this.tabSizeCard = findViewById(ViewIds.tabSizeCard);
        this.tabFontCard = findViewById(ViewIds.tabFontCard);
        this.cardView = findViewById(ViewIds.cardView);
        this.shadowView = findViewById(ViewIds.shadowView);
        this.backgroundView = findViewById(ViewIds.backgroundView);
        this.fontIcon = findViewById(ViewIds.fontIcon);
        this.sizeLabel = findViewById(ViewIds.sizeLabel);
        this.fontLabel = findViewById(ViewIds.fontLabel);
        this.gradientLabel = findViewById(ViewIds.gradientLabel);
        this.highlightTab(this.shadowView, this.sizeLabel);
        this.resetIconStyle(this.fontIcon, this.fontLabel);
        this.resetIconStyle(this.backgroundView, this.gradientLabel);
        // The initial state matches a tap on tabSizeCard.
        this.sizeOptionsLayout.setVisibility(View.VISIBLE);
        this.fontPanel.setVisibility(View.GONE);
        this.fontLayout.setVisibility(View.GONE);
        this.tabSizeCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                highlightTab(shadowView, sizeLabel);
                resetIconStyle(fontIcon, fontLabel);
                resetIconStyle(backgroundView, gradientLabel);
                sizeOptionsLayout.setVisibility(View.VISIBLE);
                fontPanel.setVisibility(View.GONE);
                fontLayout.setVisibility(View.GONE);
            }
        });
        this.tabFontCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                highlightTab(backgroundView, gradientLabel);
                resetIconStyle(fontIcon, fontLabel);
                resetIconStyle(shadowView, sizeLabel);
                sizeOptionsLayout.setVisibility(View.GONE);
                fontPanel.setVisibility(View.VISIBLE);
                fontLayout.setVisibility(View.GONE);
            }
        });
        this.cardView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                highlightTab(fontIcon, fontLabel);
                resetIconStyle(backgroundView, gradientLabel);
                resetIconStyle(shadowView, sizeLabel);
                sizeOptionsLayout.setVisibility(View.GONE);
                fontPanel.setVisibility(View.GONE);
                fontLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    // Asks whether to keep the draft; saving finishes the screen afterwards.
    public void confirmExit() {
        SaveDraftDialog.INSTANCE.showSaveDraftDialog(this, this.stickerContainer.getChildCount(), new BooleanCallback2() {
            public void onResult(Boolean isConfirmed) {
                // Boolean.TRUE.equals treats null as not confirmed. After the interstitial the
                // screen finishes whatever shouldSkip is.
                if (Boolean.TRUE.equals(isConfirmed)) {
                    showInterstitialThen(true, new BooleanCallback() {
                        public void onResult(Boolean shouldSkip) {
                            finish();
                        }
                    });
                }
            }
        }, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean isConfirmed) {
                if (isConfirmed) {
                    // Saving from the exit dialog always finishes the screen once the progress
                    // dialog is dismissed.
                    saveThumbnail(0, 0,true);
                }

                return null;
            }
        });
    }

    public void applyFont(String font) {
        Log.e("str",""+font);
        // fontName is stored even when no sticker has a visible border, and only stickers with a
        // visible border get the font.
        fontName = font;
        int count = stickerContainer.getChildCount();

        for(int i = 0; i < count; i++) {
            View child = stickerContainer.getChildAt(i);

            if (child instanceof TextStickerView) {
                TextStickerView stickerView = (TextStickerView) child;
                if (stickerView.getBorderVisibility()) {
                    stickerView.setTextFont(font);
                    Log.e("str set font",""+font);
                }
            }
        }

    }

    public void applyBitmapToPreview(String category, String type, Bitmap bitmap, String mode) {
        // The bitmap is scaled to a square with side canvasHeight, whatever its source shape.
        int size = (int)this.canvasHeight;
        Bitmap scaledBitmap = BitmapUtils.scaleBitmap(bitmap, size, size);
        // Any mode other than "created" is forwarded as "nonCreated". In "created" mode a
        // "Texture" bitmap is rebuilt from bgSource before it is shown.
        if (!mode.equals("created")) {
            setBitmapAndResizeLayout(scaledBitmap, "nonCreated");
        } else if (type.equals("Texture")) {
            bitmap = AssetLists.applyTexture(this, bgSource, scaledBitmap, borderWidthSeekBar);
            Bitmap finalBitmap = bitmap;
            setBitmapAndResizeLayout(finalBitmap, "created");
        } else {
            setBitmapAndResizeLayout(scaledBitmap, "created");
        }

    }

    public void bindClickListeners() {
        // tabLayouts must be filled before this call, because each entry routes to this activity's
        // onClick.
        for(LinearLayout tabLayout : toolPanels) {
            tabLayout.setOnClickListener(this);
        }

    }

    void resetPreviewImages() {
        // Nothing is reset unless both preview image views have been bound.
        if (this.backgroundIcon != null && this.backIcon != null) {
            this.backgroundIcon.setImageResource(DrawableRes.emptyPreview);
            this.backIcon.setImageResource(DrawableRes.emptyPreview);
        }

    }

    public void saveThumbnail(int width, int height, boolean finishAfter) {
        // The dialog cannot be cancelled, so the screen stays put while the thumbnail is generated
        // off the main thread.
        ProgressDialog progress = ProgressDialog.show(this, "", BitmapUtils.styleText(this, Typeface.DEFAULT, AppStrings.progressMessage), true);
        progress.setCancelable(false);
        (new Thread(new Runnable() {
            public void run() {
                // Width and height are passed through unchanged. The exit path passes 0, 0.
                saveTemplate("USER", "white", width, height);
                progress.dismiss();
            }
        })).start();
        // The dismiss listener decides the next step. With finishAfter set the screen closes.
        // Otherwise the saved-info dialog is shown, and thumbnailSaved is set on the main looper
        // 2000 ms after that dialog reports back.
        progress.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                if (finishAfter) {
                    finish();
                } else {
                    InfoDialog.INSTANCE.show(EditorThumbnailController.this, new BooleanCallback2() {
                        @Override
                        public void onResult(Boolean shouldCloseScreen) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    thumbnailSaved=true;
                                }
                            };
                            handler.postDelayed(runnable, 2000);
                        }
                    });
                }

            }
        });
    }

    public void loadBackground(String category, String source, String type, String mode) {
        bottomPanel2.setVisibility(View.GONE);
        closeMenus();
        // This is a one-element array so the final reference can be captured by the load listeners
        // below. Only the "no", "Color" and "Gradient" branches assign it here. The "Background"
        // branch leaves it null, so the scaling step at the end is skipped for it.
        final Bitmap[] bitmap = {null};
        if (type.equals("no")) {
            // An empty bgSource falls back to the default background resource and ignores source.
            if (bgSource.equals("")) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // This is a two-pass decode. The first pass only fills outWidth/outHeight, and the
                // sample size is then chosen against the shorter canvas side.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(), DrawableRes.defaultBackground, options);
                BitmapFactory.Options optionsScaled = new BitmapFactory.Options();
                // The target is the shorter canvas side. For example, a 1080x720 canvas gives 720.
                int scaleSize =
                        canvasHeight >= canvasWidth ? (int) canvasWidth : (int) canvasHeight;
                optionsScaled.inSampleSize = BitmapUtils.calculateInSampleSize(options.outWidth, options.outHeight, scaleSize);
                options.inJustDecodeBounds = false;
                // Density scaling is turned off so the sample size is the only reduction applied
                // to the resource.
                optionsScaled.inScaled = false;
                bitmap[0] = BitmapFactory.decodeResource(getResources(), DrawableRes.defaultBackground, optionsScaled);
            } else {
                bgSource = source;
                // A source whose first character is "b" is looked up as a drawable resource name.
                // Any other source is tiled as a texture at canvasHeight x canvasHeight.
                String firstChar = String.valueOf(source.charAt(0));
                Resources res;
                int resId;
                BitmapFactory.Options options;
                if (firstChar.equals("b")) {
                    bgOptionsLayout.setVisibility(View.GONE);
                    res = getResources();
                    resId = res.getIdentifier(source, "drawable", getPackageName());
                    options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(getResources(), resId, options);
                    BitmapFactory.Options optionsScaled = new BitmapFactory.Options();
                    optionsScaled.inSampleSize = BitmapUtils.calculateInSampleSize(options.outWidth, options.outHeight, canvasHeight >= canvasWidth ? (int) canvasWidth : (int) canvasHeight);
                    options.inJustDecodeBounds = false;
                    optionsScaled.inScaled = false;
                    bitmap[0] = BitmapFactory.decodeResource(getResources(), resId, optionsScaled);
                } else {
                    usesTexture = true;
                    bgOptionsLayout.setVisibility(View.VISIBLE);
                    bitmap[0] = BitmapUtils.createTiledBitmap(this, bgSource, borderWidthSeekBar, (int) canvasHeight, (int) canvasHeight);
                }
            }

            imagePath = "";
        } else if (type.equals("Background")) {
            bgOptionsLayout.setVisibility(View.GONE);
            bgSource = source;
            imagePath = "";

            RequestOptions request = new RequestOptions().timeout(5000);
            CropperActivity.Companion companion = CropperActivity.Companion;
            if (source.equals(companion.getBACKGROUND_NAME_KEY())) {
                Glide.with(this).asBitmap().apply(request).load(companion.getSharedBitmap()).diskCacheStrategy(DiskCacheStrategy.NONE).listener(new ThumbnailLoadListener(this, mode)).submit();
            } else {
                Glide.with(this).asBitmap().apply(request).load(source).diskCacheStrategy(DiskCacheStrategy.DATA).listener(new PlainThumbnailLoadListener(this, mode)).submit();
            }
        } else if (type.equals("Texture")) {
            bgSource = source;
            imagePath = "";
            usesTexture = true;
            bgOptionsLayout.setVisibility(View.VISIBLE);
            RequestOptions request = new RequestOptions().timeout(5000);
            Glide.with(this).asBitmap().apply(request).load(source).diskCacheStrategy(DiskCacheStrategy.DATA).listener(new TiledThumbnailListener(this, bitmap, mode)).submit();
        } else if (type.equals("Color")) {
            imagePath = "";
            bgOptionsLayout.setVisibility(View.GONE);
            String colorHex = hexColor;
            // The solid colour fills a square with side canvasHeight. hexColor is expected without
            // the leading "#", for example "FF0000". Color.parseColor throws
            // IllegalArgumentException on anything it cannot parse.
            bitmap[0] = Bitmap.createBitmap((int) canvasHeight, (int) canvasHeight, Bitmap.Config.ARGB_8888);
            bitmap[0].eraseColor(Color.parseColor("#" + colorHex));
        } else if (type.equals("Gradient")) {
            imagePath = "";

            bgOptionsLayout.setVisibility(View.GONE);
            GradientDrawable gradientDrawable = new GradientDrawable(gradientOrientation, gradientColors);

            // Calling mutate keeps the type and radius changes below on this drawable's own state.
            gradientDrawable.mutate();
            if (gradientType.equals("LINEAR")) {
                // 0 and 1 are GradientDrawable.LINEAR_GRADIENT and RADIAL_GRADIENT. Every type
                // other than "LINEAR" is drawn radial.
                gradientDrawable.setGradientType(0);
            } else {
                Bitmap initBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
                int size=(int) this.canvasHeight;
                Bitmap resultBitmap = BitmapUtils.scaleBitmap(initBitmap, size, size);
                gradientDrawable.setGradientType(1);
                if (resultBitmap.getWidth() > resultBitmap.getHeight()) {
                    // The radial radius is the shorter side of resultBitmap times cornerRadius as
                    // a percentage. The math is integer before the float cast: 600 * 45 / 100 =
                    // 270.
                    gradientDrawable.setGradientRadius((float) (resultBitmap.getHeight() * cornerRadius / 100));
                } else if (resultBitmap.getWidth() < resultBitmap.getHeight()) {
                    gradientDrawable.setGradientRadius((float) (resultBitmap.getWidth() * cornerRadius / 100));
                } else {
                    gradientDrawable.setGradientRadius((float) (resultBitmap.getWidth() * cornerRadius / 100));
                }
            }

            // The gradient is always rendered as a square with side canvasHeight.
            bitmap[0] = AssetLists.createGradientBitmap(gradientDrawable, (int) this.canvasHeight, (int) this.canvasHeight);
        } else if (type.equals("Temp_Path")) {
            fontName2 = "Temp_Path";
            if (category.equals("")) {
                bgSource = "";
            } else {
                bgSource = source;
            }
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
            // If the folder neither exists nor can be created, the method returns here. In that
            // case the mask step below is never reached.
            if (!file.exists() && !file.mkdirs()) {
                Log.d("", "Can't create directory to save image.");
                Toast.makeText(this, getResources().getString(AppStrings.directoryError), Toast.LENGTH_LONG).show();
                return;
            } else {
                // This path must stay identical to the one created just above.
                File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
                if (mediaStorageDir.exists()) {
                    if (mode.equals("nonCreated")) {
                        // The sticker path list is rebuilt from the folder only in "nonCreated"
                        // mode. Other modes keep the current list.
                        stickerPaths.clear();
                        for (File path : mediaStorageDir.listFiles()) {
                            stickerPaths.add(path.getAbsolutePath());
                        }
                    }

                    // This file is built from imagePath, not from source. An existing file is
                    // decoded at the shorter canvas side and sent to the preview.
                    outputFile = new File(imagePath);
                    if (outputFile.exists()) {
                        try {
                            applyBitmapToPreview(source, type, BitmapUtils.getBitmapFromUri(Uri.parse(imagePath),
                                    this, (int) (canvasHeight >= canvasWidth ? canvasWidth : canvasHeight)), mode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (!category.equals("")) {
                        // When no file exists but a category is given, the file name without
                        // ".png" becomes the drawable name. For example, "logo.png" gives "logo",
                        // which is passed with category, type and mode to ImageSaveTask.
                        drawableName = outputFile.getName().replace(".png", "");
                        new EditorThumbnailController.ImageSaveTask().execute(new String[]{drawableName, category, type, mode});
                    } else if (hideBorders) {
                        showExportDialog("View", category, type, mode);
                        hideBorders = false;
                    }
                } else {
                    if (mode.equals("nonCreated")) {
                        stickerPaths.clear();
                        for (File path : mediaStorageDir.listFiles()) {
                            stickerPaths.add(path.getAbsolutePath());
                        }
                    }

                    outputFile = new File(imagePath);
                    if (outputFile.exists()) {
                        try {
                            applyBitmapToPreview(category, type, BitmapUtils.getBitmapFromUri(Uri.parse(imagePath),
                                    this, (int) (canvasHeight >= canvasWidth ? canvasWidth : canvasHeight)), mode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (!category.equals("")) {
                        drawableName = outputFile.getName().replace(".png", "");
                        new EditorThumbnailController.ImageSaveTask().execute(new String[]{drawableName, category, type, mode});
                    } else if (hideBorders) {
                        showExportDialog("View", category, type, mode);
                        hideBorders = false;
                    }
                }
            }
        }

        // Apply the selected mask shape to both preview frames.
        int pos = this.maskAdapter.getPosition(selectedShape);
        // indexOf gives -1 when selectedShape is not in the adapter. In that case the empty-shape
        // icon is shown, and -1 is still passed on.
        if (pos == -1) {
            this.emptyIcon.setVisibility(View.VISIBLE);
        } else {
            this.emptyIcon.setVisibility(View.GONE);
        }

        this.stickerList.smoothScrollToPosition(pos);
        // getIdentifier returns 0 when no drawable has this name. Both preview frames always
        // receive the same mask id.
        int maskId = this.getResources().getIdentifier(this.selectedShape, "drawable", this.getPackageName());
        this.leftMaskFrame.setMask(maskId);
        this.maskFrameB.setMask(maskId);
        Bitmap finalBitmap1 = bitmap[0];
        if (finalBitmap1 != null) {
            int bitmapWidth = (int) this.canvasHeight;
            try {
                // The width is fixed at canvasHeight and the height keeps the source aspect ratio.
                // For example, canvasHeight 800 and a 1000x500 bitmap give 800x400. Any failure
                // while scaling or setting the preview is logged and the preview is left as it
                // was.
                int bitmapHeight = (int) (this.canvasHeight * (float) bitmap[0].getHeight() / (float) bitmap[0].getWidth());
                this.setBitmapAndResizeLayout(BitmapUtils.scaleBitmap(finalBitmap1, bitmapWidth, bitmapHeight), mode);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Builds the item picker. When isBackgroundMode is true, a spinner of backPressHelper titles
     * drives a page adapter. When it is false, a spinner of analyticsHelper categories drives a
     * grid of shapes. The helper used must be set, and its list must not be empty, because item 0
     * is read straight away.
     */
    public void setupViews(final boolean isBackgroundMode) {
        spinnerLabel = (TextView) findViewById(ViewIds.spinnerLabel11a);
        primaryList = (RecyclerView) findViewById(ViewIds.backgroundList);
        secondaryList = (RecyclerView) findViewById(ViewIds.spinnerList11a);
        itemGrid = (GridView) findViewById(ViewIds.spinnerList22a);
        leftContainer = (ConstraintLayout) findViewById(ViewIds.leftFragmentContainer);
        backgroundMenuLayout = (ConstraintLayout) findViewById(ViewIds.backgroundMenuLayout);
        textInput = (EditText) findViewById(ViewIds.edit_text_input);

        templatePanelLayout = (RelativeLayout) findViewById(ViewIds.templatePanelLayout);
        tabStrip = (PagerSlidingTabStrip) findViewById(ViewIds.pager_tab1a);

        pager = (SwipeDisabledViewPager) findViewById(ViewIds.pager1);
        fontSpinner = (PowerSpinnerView) findViewById(ViewIds.spinnerList11aFont);
        secondarySpinner = (PowerSpinnerView) findViewById(ViewIds.shapeSpinner);
        if(isBackgroundMode){
            spinnerLabel.setText(getString(AppStrings.view_font));
            fontSpinner.setSpinnerAdapter(new SpinnerAdapter(fontSpinner));
            fontSpinner.setItems(backPressHelper.getTitles());
            // get(0) throws if there are no titles.
            fontSpinner.setText(backPressHelper.getTitles().get(0));

            fontSpinner.setSpinnerOutsideTouchListener(new com.skydoves.powerspinner.OnSpinnerOutsideTouchListener() {
                @Override
                public void onSpinnerOutsideTouch(View view, MotionEvent motionEvent) {
                    fontSpinner.dismiss();
                }
            });

            fontSpinner.setOnSpinnerItemSelectedListener(new com.skydoves.powerspinner.OnSpinnerItemSelectedListener<String>() {
                @Override
                public void onItemSelected(int oldIndex, String oldItem, int newIndex, String newItem) {
                    // The spinner index is used as the page index as is. The order of the titles
                    // must match the order of the adapter's pages.
                    pager.setCurrentItem(newIndex);
                }
            });

            dataManager = new StickerPagerAdapter(this, getSupportFragmentManager(), isBackgroundMode);
            pager.setAdapter(dataManager);
            pager.setCurrentItem(0);

            // An empty listener; page changes have no side effect here.
            tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

        } else {
            spinnerLabel.setText(getString(AppStrings.select_shape));
            secondarySpinner.setSpinnerAdapter(new SpinnerAdapter(secondarySpinner));
            secondarySpinner.setItems(analyticsHelper.getLabels());
            secondarySpinner.setText(analyticsHelper.getLabels().get(0));

            // Tapping outside the spinner closes it
            secondarySpinner.setSpinnerOutsideTouchListener(new com.skydoves.powerspinner.OnSpinnerOutsideTouchListener() {
                @Override
                public void onSpinnerOutsideTouch(View view, MotionEvent motionEvent) {
                    secondarySpinner.dismiss();
                }
            });

            secondarySpinner.setOnSpinnerItemSelectedListener(new com.skydoves.powerspinner.OnSpinnerItemSelectedListener<String>() {
                @Override
                public void onItemSelected(int oldIndex, String oldItem, int newIndex, String newItem) {
                    // Stores the category so later grid taps use the same list that is now shown.
                    selectedSpinnerIndex = newIndex;
                    bitmapCache2.setFontList(analyticsHelper.getShapesForCategory(selectedSpinnerIndex));
                }
            });

            // RecyclerView setup
            secondaryList.setLayoutManager(new LinearLayoutManager(this));
            secondaryList.setHasFixedSize(true);

            // The adapter is created only in shape mode. The category listener above uses it,
            // which is fine because a selection can only come from the user after setup has
            // finished.
            bitmapCache2 = new FontPicker(this, analyticsHelper.getShapesForCategory(0));
            bitmapCache2.setFontList(analyticsHelper.getShapesForCategory(0));
            itemGrid.setAdapter(bitmapCache2);

            itemGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                    // The index is read from the list of the current spinner category. The grid
                    // adapter is refilled from that same list whenever the category changes, so
                    // the position lines up with what is shown.
                    selectedItemId = analyticsHelper.getShapesForCategory(selectedSpinnerIndex).get(position);
                    Log.i("checkSize", "invoke: " + selectedItemId);
                    // Positions 0 through 11 take this branch. In every branch, premium users open
                    // the editor and non-premium users go through the download, unlock or ad
                    // checks first.
                    if (position <= 11) {

                        // Disabling the cell for 700 ms stops a quick second tap from opening the
                        // editor twice.
                        view.setEnabled(false);

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.setEnabled(true);
                            }
                        }, 700);

                        if (!((AppBaseClass) getApplication()).getAdManager().getPrefs().isProUser()) {
                            // Non-premium users open an item directly only when its id fragment is
                            // in both the downloaded list and the cached list. If it is downloaded
                            // but not cached, the unlock sheet is shown. If it is not downloaded,
                            // an interstitial plays before the editor opens.
                            if (BuiltInTypes.INSTANCE.getDownloadedFiles().contains(ItemIdHelper.extractFragment(selectedItemId)) ) {
                                if (BuiltInTypes.INSTANCE.getCachedItems().contains(ItemIdHelper.extractFragment(selectedItemId))) {

                                    view.setEnabled(false);

                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            view.setEnabled(true);
                                        }
                                    }, 700);

                                    // it is unlocked
                                    try {

                                        onItemSelected(selectedItemId, selectedCategory, "");

                                    } catch (Exception e) {

                                        e.printStackTrace();
                                    }
                                } else {
                                    UnlockBottomSheet.INSTANCE.show(
                                            EditorThumbnailController.this,
                                            selectedItemId, Color.parseColor("#FF9736"),
                                            new BooleanCallback2() {
                                                @Override
                                                public void onResult(Boolean aBoolean) {
                                                    if (aBoolean) {
                                                        try {
                                                            // The full item id is added to the cached items
                                                            // before the editor opens.
                                                            BuiltInTypes.INSTANCE.getCachedItems().add(selectedItemId);
                                                            Toast.makeText(EditorThumbnailController.this, "Item Unlocked!", Toast.LENGTH_SHORT).show();

                                                            onItemSelected(selectedItemId, selectedCategory, "");

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }, "LogoEditorScreen");

                                }
                            }else {

                                view.setEnabled(false);

                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.setEnabled(true);
                                    }
                                }, 700);

                                showInterstitialThen(
                                        true,
                                        new BooleanCallback() {
                                            @Override
                                            public void onResult(Boolean result) {

                                                try {

                                                    onItemSelected(selectedItemId, selectedCategory, "");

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
                                onItemSelected(selectedItemId, selectedCategory, "");
                            }catch (Exception e){e.printStackTrace();
                            }

                        }

                    } else if (!((AppBaseClass) getApplication()).getAdManager().getPrefs().isProUser()) {

                        view.setEnabled(false);

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.setEnabled(true);
                            }
                        }, 700);

                        if (!((AppBaseClass) getApplication()).getAdManager().getPrefs().isProUser()) {
                            if (BuiltInTypes.INSTANCE.getDownloadedFiles().contains(ItemIdHelper.extractFragment(selectedItemId)) ) {
                                if (BuiltInTypes.INSTANCE.getCachedItems().contains(ItemIdHelper.extractFragment(selectedItemId))) {

                                    // it is unlocked
                                    try {

                                        view.setEnabled(false);

                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                view.setEnabled(true);
                                            }
                                        }, 700);
                                        onItemSelected(selectedItemId, selectedCategory, "");

                                    } catch (Exception e) {

                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        UnlockBottomSheet.INSTANCE.show(
                                                EditorThumbnailController.this,
                                                selectedItemId, Color.parseColor("#FF9736"),
                                                new BooleanCallback2() {
                                                    @Override
                                                    public void onResult(Boolean aBoolean) {
                                                        try {
                                                            BuiltInTypes.INSTANCE.getCachedItems().add(selectedItemId);
                                                            Toast.makeText(EditorThumbnailController.this, "Item Unlocked!", Toast.LENGTH_SHORT).show();

                                                            onItemSelected(selectedItemId, selectedCategory, "");

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }, "LogoEditorScreen");
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                }
                            }else {

                                view.setEnabled(false);

                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.setEnabled(true);
                                    }
                                }, 700);

                                showInterstitialThen(true, new BooleanCallback() {
                                    @Override
                                    public void onResult(Boolean result) {
                                        try {

                                            onItemSelected(selectedItemId, selectedCategory, "");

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

                            showInterstitialThen(true, new BooleanCallback() {
                                @Override
                                public void onResult(Boolean result) {
                                    try{
                                        onItemSelected(selectedItemId,selectedCategory,"");

                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                }

                            });
                        }

                    } else {
                        // Premium users at positions 12 and up still go through
                        // showInterstitialThen. The tapped position and category are stored in
                        // StickerGridFragment before the editor opens.
                        showInterstitialThen(true, new BooleanCallback() {
                            @Override
                            public void onResult(Boolean result) {
                                try{
                                      StickerGridFragment. lastPosition = position;
                                      StickerGridFragment. lastStickerPath = selectedCategory;
                                    onItemSelected(selectedItemId,selectedCategory,"");

                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            }

                        });
                    }
                }
            });

        }
    }

    /**
     * Sets the static DEFAULT_FLAG on entry, so every instance sees it. It is cleared only on the
     * ready path, right after the ad request is made. That can happen before the share callback
     * runs. If the item is not ready and the retry is skipped, the flag stays true.
     */
    public void shareToApp(final String packageName) {
        DEFAULT_FLAG = true;

        if (isReady) {
            try {
                boolean installed = isPackageInstalled(packageName);
                if (installed) {
                    // Every caller in this class opens its target whether the callback gets true
                    // or false, so a blocked ad only delays the action and never cancels it.
                    showInterstitialThen(
                            true,
                            new BooleanCallback() {
                                @Override
                                public void onResult(Boolean result) {

                                    File imagePath = new File(getSavedImagePath(EditorThumbnailController.this));
                                    // The authority must match the FileProvider declared in the
                                    // manifest. getUriForFile throws IllegalArgumentException if
                                    // the share file lies outside the provider's configured paths.
                                    Uri newUri = FileProvider.getUriForFile(
                                            EditorThumbnailController.this,
                                            getPackageName() + ".provider",
                                            imagePath);
                                    if (newUri != null) {
                                        Intent shareIntent = new Intent();

                                        shareIntent.setAction(Intent.ACTION_SEND);

                                        // Lets the target app read the content URI without holding
                                        // storage permission.
                                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                        shareIntent.setDataAndType(newUri, getContentResolver().getType(newUri));
                                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(AppStrings.vt_dialog_title));
                                        shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(AppStrings.vt_open_app) + " " + getResources().getString(AppStrings.vt_dialog_title) + ". " + getResources().getString(AppStrings.vt_download_from_store) + "https://play.google.com/store/apps/details?id=" + getPackageName() );
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, newUri);
                                        // Limits the intent to the chosen app. If that app has no
                                        // matching activity, startActivity throws
                                        // ActivityNotFoundException.
                                        shareIntent.setPackage(packageName);
                                        startActivity(shareIntent);

                                    } else {
                                        Toast.makeText(EditorThumbnailController.this, "Fail to sharing", Toast.LENGTH_SHORT).show();

                                    }

                                }

                            });
                }else{
                    Toast.makeText(this, "Can't find this App, please download and try it again", Toast.LENGTH_SHORT).show();
                }

            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            DEFAULT_FLAG=false;

        }else{
            // Not ready yet: trigger the save, then retry once it has had time to finish
            saveCard.performClick();

            // One retry after 1800 ms, and only if the save has made the item ready by then. If it
            // is still not ready, nothing else happens and no message is shown.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    if(isReady){
                        shareToApp(packageName);
                    }
                }
            }, 1800);

        }

    }
    /**
     * Asks what to do after export. "keep on editing" finishes this activity. "discard" with mode
     * "View" reloads the default image into the preview. mode must not be null. The size argument
     * is not read.
     */
    public void showExportDialog(final String mode, String size, final String imageFormat, final String path) {
        Dialog exp_dialog = new Dialog(this);
        exp_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exp_dialog.setCancelable(true);
        exp_dialog.setContentView(LayoutIds.dialoge_layout);
        exp_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        exp_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        exp_dialog.findViewById(ViewIds.keep_on_editing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        exp_dialog.findViewById(ViewIds.discard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mode.equals("View")) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A bounds-only pass reads the image's width and height without allocating
                    // pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(getResources(), DrawableRes.default_image, options);

                    // Calculate inSampleSize
                    BitmapFactory.Options sampledOptions = new BitmapFactory.Options();
                    int imageWidth = options.outWidth;
                    int imageHeight = options.outHeight;
                    // The target width is the shorter canvas side. For example, a 1080 x 1920
                    // canvas gives 1080. This keeps a full-size decode of the default image from
                    // taking more memory than the preview needs.
                    int reqWidth = (int) (canvasHeight < canvasWidth ? canvasHeight : canvasWidth);
                    sampledOptions.inSampleSize = BitmapUtils.calculateInSampleSize(imageWidth, imageHeight, reqWidth);

                    // Decode bitmap with inSampleSize set
                    options.inJustDecodeBounds = false;
                    // Decodes at the resource's own pixel size, with no density scaling on top of
                    // the sample size.
                    sampledOptions.inScaled = false;
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), DrawableRes.default_image, sampledOptions);
                    // The reloaded image is always applied at a 1:1 ratio.
                    applyBitmapToPreview("1:1", imageFormat, bitmap,path);
                }
                exp_dialog.dismiss();
            }
        });

        exp_dialog.show();

    }

    /**
     * Runs when a sticker is removed. It brings back the main tools and footer and resets tool
     * state. The fade plays only on panels that are still visible, so a hidden panel does not
     * flash.
     */
    @Override
    public void onDeleted() {
        mainToolsPanel.setVisibility(View.VISIBLE);
        footerPanel.setVisibility(View.VISIBLE);
        onSelectionCleared();
        if(editPanelLayout.getVisibility()==View.VISIBLE){
            editPanelLayout.startAnimation(fadeAnimation);
            editPanelLayout.setVisibility(View.GONE);

        }
        if(textMenus.getVisibility()==View.VISIBLE){
            textMenus.startAnimation(fadeAnimation);
            textMenus.setVisibility(View.GONE);

        }
        checkButton.setVisibility(View.GONE);
        guidelineView.setVisibility(View.GONE);
    }

    /**
     * Camera or gallery picker. Each button starts its source first and then dismisses the dialog.
     */
    public void showChoiceDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(LayoutIds.dialog_option);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.findViewById(ViewIds.btn_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCamera();
                dialog.dismiss();
            }
        });
        dialog.findViewById(ViewIds.btn_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGallery();
                dialog.dismiss();
            }
        });
        // Set before show() so the animation applies to this dialog.
        dialog.getWindow().getAttributes().windowAnimations = AppStyles.dialog_animation;
        dialog.show();

    }

    /**
     * Wraps the base context in the saved language before super, so resources load in that locale
     * from the start. LanguageDialog.helper must be initialised before this activity is created.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        LanguageDialog.LanguageHelper provider= LanguageDialog.LanguageHelper;
        String lang = provider.loadSavedLanguage(provider.getPrefs());
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, lang));
    }


    /**
     * Returns the index of the last child, text or image sticker, whose border is visible. It
     * returns 0 when none is selected, which is the same result as child 0 being selected.
     */
    public int findSelectedIndex(){
        int currentId=0;
        for(int i = 0; i< stickerContainer.getChildCount(); i++){
            View childView = stickerContainer.getChildAt(i);
            if (childView instanceof TextStickerView) {
                TextStickerView imageView = (TextStickerView) childView;
                if (imageView.getBorderVisibility()) currentId = i;
            }
            if (childView instanceof ResizableStickerView) {
                ResizableStickerView imageView = (ResizableStickerView) childView;
                if (imageView.getBorderVisbilty()) currentId = i;
            }


        }
        return currentId;
    }

    /**
     * A double tap on a text sticker opens the text editor.
     */
    @Override
    public void onDoubleTap() {
        Log.e(logTag, "onDoubleTap: ");
        openTextEditor();

    }

    /**
     * The adsEnabled field decides whether an ad is shown; the argument does not change the
     * branch. With ads off, the callback runs at once with true. Otherwise it gets true when the
     * ads manager allows the action and false when it is blocked.
     */
    public void showInterstitialThen(boolean adsEnabled, BooleanCallback callback) {
        if (this.adsEnabled) {
            ((AppBaseClass) getApplication()).getAdManager().getAds().showInterstitial(
                    this, "LogoEditorScreen", new AccessListener() {
                        @Override
                        public void onShown(boolean isChecking) {

                        }

                        @Override
                        public void onProceed(boolean canProceed) {
                            callback.onResult(true);
                        }

                        @Override
                        public void onFailedToShow(boolean isCooldownBlocked) {
                            callback.onResult(false);
                        }
                    }


            );
        } else {
            callback.onResult(true);
        }

    }

    /**
     * Runs only while thumbnailSaved is set, and returns -1 when it is not. It also returns -1 when
     * anything throws before the insert. thumbnailSaved is cleared after every attempt, failed or
     * not, so a second call does nothing until the flag is set again.
     */
    public long saveTemplate(String thumbnailPath, String backgroundType, int width, int height) {
        long templateId = -1L;
        if (thumbnailSaved) {
            ThumbnailSavedDB db = null;
            try {
                // The preview bitmap is written to a file only when there is no image path.
                // Otherwise previewImagePath keeps whatever value it already had.
                if (ratio.equals("")) {
                    previewImagePath = AssetLists.saveBitmap(previewBitmap);
                }
                TemplateData templateData = new TemplateData();
                templateData.setCategory(width);
                templateData.setIsPremium(height);
                templateData.setIsCustom(0);
                templateData.setThumbUri("");
                // Only the part after the fixed URL prefix is stored. A URL without that prefix is
                // stored unchanged.
                templateData.setFrameName(bgSource.replace("https://cdn.example/ApplicationData/DesignMaker/", ""));
                templateData.setRatio(ratio);
                templateData.setProfileType(backgroundSource);
                templateData.setSeekValue(String.valueOf(templateIndex));
                templateData.setType(thumbnailPath);
                templateData.setTempPath(previewImagePath);
                // Gradient backgrounds are stored as a JSON string in the background color field.
                // Every other source stores hexColor there. The key names are the stored format.
                // gradientColors needs at least two entries, or the throw lands in the catch
                // before the insert and nothing is saved.
                if (backgroundSource.equals("Gradient")) {
                    JSONObject object = new JSONObject();
                    object.put("Type", gradientType);
                    object.put("Orient", gradientOrientation);
                    object.put("Color1", gradientColors[0]);
                    object.put("Color2", gradientColors[1]);
                    object.put("Prog_radius", cornerRadius);
                    templateData.setTempColor(object.toString());
                } else {
                    templateData.setTempColor(hexColor);
                }
                templateData.setOverlayName(selectedDrawableName);
                templateData.setOverlayOpacity(blurSeekBar.getProgress());
                // A transparent background forces alpha 0, whatever the alpha seek bar shows.
                if (backgroundType.equals("transparent")) {
                    templateData.setOverlayBlur(0);
                } else {
                    templateData.setOverlayBlur(alphaSeekBar.getProgress());
                }
                templateData.setShapName(selectedShape);
                db = ThumbnailSavedDB.getInstance(this);
                // The thumbnail row is inserted first because saveStickers needs its generated id
                // to link the stickers to it.
                templateId = db.insertThumbnail(templateData);
                saveStickers(templateId, db);
                db.close();
            } catch (Exception e) {
                Log.e("testing", "Exception " + e.getMessage());
                e.printStackTrace();
                if (db != null) {
                    db.close();
                }
            } catch (Throwable e) {
                if (db != null) {
                    db.close();
                }
            }
            // Cleared after both success and failure, so a failed save is not repeated by calling
            // again.
            thumbnailSaved = false;
        }
        return templateId;
    }

    @Override
    public void applyColor(int textColor, String targetType, int targetIndex) {

        // A color of 0 is not applied; it means deselect. Since Color.TRANSPARENT is also 0, fully
        // transparent black can never be set through this path. Instead the selection is cleared
        // and any visible text or header panel fades out.
        if (textColor == 0) {
            hideAllBorders();
            if (textPanelRelative.getVisibility() == View.VISIBLE) {
                textPanelRelative.startAnimation(fadeAnimation);
                textPanelRelative.setVisibility(View.GONE);
            }
            if (headerLayout2.getVisibility() == View.VISIBLE) {
                headerLayout2.startAnimation(fadeAnimation);
                headerLayout2.setVisibility(View.GONE);
            }
            return;
        }

        if (stickerContainer == null) {
            stickerContainer = (RelativeLayout) findViewById(ViewIds.sticker_container);
        }
        int childCount = stickerContainer.getChildCount();

        // Mode: Text Shadow
        if (targetType.equals("txtShadow")) {
            for (int i = 0; i < childCount; i++) {
                try {
                    View child = stickerContainer.getChildAt(i);
                    if (child instanceof TextStickerView) {
                        ((TextStickerView) stickerContainer.getChildAt(targetIndex)).setBorderVisibility(true);
                        TextStickerView textSticker = (TextStickerView) child;
                        // The color goes to every text sticker whose border is visible, not only
                        // the one at targetIndex.
                        if (textSticker.getBorderVisibility()) {
                            // A shadow size of 0 is raised to 5, so the recolored shadow has some
                            // size.
                            if (sizeSeekBar.getProgress() == 0)
                                sizeSeekBar.setProgress(5);
                            shadowColor = textColor;
                            textSticker.setTextShadowColor(textColor);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        // Mode: Text Background
        else if (targetType.equals("txtBg")) {
            for (int i = 0; i < childCount; i++) {
                try {
                    View child = stickerContainer.getChildAt(i);
                    if (child instanceof TextStickerView) {
                        ((TextStickerView) stickerContainer.getChildAt(targetIndex)).setBorderVisibility(true);
                        TextStickerView textSticker = (TextStickerView) child;
                        if (textSticker.getBorderVisibility()) {
                            // A background alpha of 0 is raised to 127, about half of 255. The
                            // text sticker then gets that alpha together with the color.
                            if (shadowSeekBar.getProgress() == 0)
                                shadowSeekBar.setProgress(127);
                            bgColor = textColor;
                            // This is the same "0" used as the bgDrawable default when text editor
                            // extras are read.
                            bgDrawable = "0";
                            textSticker.setBgColor(textColor);
                            textSticker.setBgAlpha(shadowSeekBar.getProgress());
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        // Mode: Text or Shape color
        else {
            try {

                View targetView = stickerContainer.getChildAt(targetIndex);
                if (targetView instanceof TextStickerView) {
                    ((TextStickerView) stickerContainer.getChildAt(targetIndex)).setBorderVisibility(true);
                    TextStickerView textSticker = (TextStickerView) targetView;
                    if (textSticker.getBorderVisibility()) {
                        tColor = textColor;
                        primaryColorIndex = textColor;
                        textSticker.setTextColor(textColor);
                    }

                } else if (targetView instanceof ResizableStickerView) {
                    ((ResizableStickerView) stickerContainer.getChildAt(targetIndex)).setBorderVisibility(true);
                    ResizableStickerView stickerView = (ResizableStickerView) targetView;
                    if (stickerView.getBorderVisbilty()) {
                        secondaryColorIndex = textColor;
                        stickerView.setColor(textColor);
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Only NameNotFoundException is caught and returned as false.
     */
    public boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

    }

    /**
     * The list named stickerList is filled from the mask names, and fontList from the drawable
     * names. Their click handlers use those same arrays.
     */
    void setupPickerLists() {
        RecyclerView.LayoutManager layoutManager;
        maskAdapter = new MaskAdapter(this, AssetLists.maskNames);
        stickerList = (RecyclerView) findViewById(ViewIds.stickerListId);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        stickerList.setLayoutManager(layoutManager);
        stickerList.setHasFixedSize(true);
        stickerList.setAdapter(maskAdapter);

        stickerList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickCallback() {

            @Override
            public void onItemClick(View view, int postion) {
                if (resetBackgroundAlpha) {
                    alphaSeekBar.setProgress(255);
                    resetBackgroundAlpha = false;
                }
                emptyIcon.setVisibility(View.GONE);
                // selectedShape is updated before the resource lookup. A name with no drawable
                // still changes it, while the masks stay as they were.
                selectedShape = (String) AssetLists.maskNames[postion];
                // Cleared so an earlier preview path is not saved with the new shape.
                previewImagePath = "";
                int maskResId = getResources().getIdentifier(selectedShape, "drawable", getPackageName());
                // getIdentifier returns 0 for an unknown name. The current masks are then kept.
                if (maskResId == 0) {
                    return;
                }
                // Both frames always get the same mask.
                leftMaskFrame.setMask(maskResId);
                maskFrameB.setMask(maskResId);

            }
        }));

        templateAdapter2 = new BackgroundAdapter(this, AssetLists.textureNames);

        fontList = (RecyclerView) findViewById(ViewIds.fontListId);
        LinearLayoutManager layoutManager_1 = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        fontList.setLayoutManager(layoutManager_1);
        fontList.setHasFixedSize(true);
        fontList.setAdapter(templateAdapter2);

        fontList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickCallback() {

            @Override
            public void onItemClick(View view, int postion) {
                // -1 means the tap was not on an item.
                if (postion != -1) {
                    if (AssetLists.textureNames.length != 0) {
                        selectedDrawableName = AssetLists.textureNames[postion];
                        blurSeekBar.setVisibility(View.VISIBLE);
                        setMaskImage(getResources().getIdentifier(selectedDrawableName, "drawable", getPackageName()));
                    }
                }
            }
        }));
    }

    @Override
    public void onItemSelected(String backgroundPath1, String backgroundName, String backgroundColor) {
        try {
            blueSeekBar = (SeekBar) findViewById(ViewIds.blueSeekBarId);
            hueSeekBar = (SeekBar) findViewById(ViewIds.hueSeekBarId);
            brightnessSeekBar = (SeekBar) findViewById(ViewIds.brightnessSeekBarId);
            greenSeekBar = (SeekBar) findViewById(ViewIds.greenSeekBarId);
            blueSeekBar.setProgress(45);
            hueSeekBar.setProgress(45);
            brightnessSeekBar.setProgress(180);
            greenSeekBar.setProgress(10);
            shadowOpacityButton.setVisibility(View.VISIBLE);
            bottomPanel2.setVisibility(View.GONE);
            closeMenus();
            addCardView.setVisibility(View.VISIBLE);
            if (textPanelRelative.getVisibility() == View.VISIBLE) {
                textPanelRelative.startAnimation(fadeAnimation);
                textPanelRelative.setVisibility(View.GONE);
            }
            // This check runs after the panels change, so the layout switch happens even when the
            // load fails.
            if (backgroundColor.equals("")) {
                backgroundSourcePath = backgroundPath1;
                setBackgroundName(backgroundName);
            } else {
                backgroundPath = "colored";
                addSticker("", backgroundColor);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * "sticker" as "value" selects the crop screen's mode. The result goes to cropResultLauncher,
     * not onActivityResult.
     */
    void openCropForSticker() {
        Log.e("galleryLauncher", "startCropActivityApp it call");
        Intent intent = new Intent(EditorThumbnailController.this, CropScreenController.class);
        intent.putExtra("value", "sticker");
        cropResultLauncher.launch(intent);

    }

    /**
     * Banner ads load only for users who have not purchased. For purchasers the container is
     * hidden. Load success and failure are both ignored.
     */
    public void loadBannerAd(FrameLayout adContainerView, Boolean isLarge, Dialog dialog) {
        if (!((AppBaseClass) getApplication()).getAdManager().getPrefs().isProUser())
            ((AppBaseClass) getApplication()).getAdManager().getAds().loadBanner(adContainerView, EditorThumbnailController.this,
                    bannerAdSize(adContainerView), AdManager.BannerType.ADAPTIVE, false, "bottom",
                    new AdLoadCallback() {
                        @Override
                        public void onClicked(boolean isLoaded) {

                        }

                        @Override
                        public void onLoaded(Boolean isLoading) {

                        }
                    });
        else
            adContainerView.setVisibility(View.GONE);

    }

    /**
     * The icon tint and label color go back to the default text color.
     */
    void resetIconStyle(ImageView icon, TextView textView) {
        icon.clearColorFilter();
        textView.setTextColor(ContextCompat.getColor(this, ColorIds.defaultTextColor));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {

            // The result goes to the current sticker page first, so its own requests are handled
            // before the codes below.
            if (pager != null) {
                if (pager.getChildCount() != 0 && dataManager.getFragmentAt(pager.getCurrentItem()) != null) {
                    dataManager.getFragmentAt(pager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
                }

            }
            headerLayout2.setVisibility(View.GONE);
            // With no data, only codes 905, 907, 908 and 4 continue. Code 905 reads the camera
            // file instead of the intent.
            if (data == null && requestCode != 905 && requestCode != 908 && requestCode != 907 && requestCode != 4) {
                return;
            }

            if (requestCode == 908 && data != null) {
                Bundle extras = data.getExtras();

                TextData textData = new TextData();
                // Each extra falls back to a default. Width and height default to 100 dp,
                // converted to pixels.
                textData.setPosX(extras.getFloat("X", 0));
                textData.setPosY(extras.getFloat("Y", 0));
                textData.setWidth(extras.getInt("wi", BitmapUtils.dpToPx(this, 100)));
                textData.setHeight(extras.getInt("he", BitmapUtils.dpToPx(this, 100)));
                textData.setText(extras.getString("text", ""));
                textData.setFontName(extras.getString("fontName", ""));
                textData.setTextColor(extras.getInt("tColor",
                        Color.parseColor("#000000")));
                textData.setTextAlpha(extras.getInt("tAlpha", 100));
                textData.setShadowColor(extras.getInt("shadowColor",
                        Color.parseColor("#000000")));
                textData.setShadowProg(extras.getInt("shadowProg", 5));
                textData.setBgColor(extras.getInt("bgColor", 0));
                textData.setBgDrawable(extras.getString("bgDrawable", "0"));
                textData.setBgAlpha(extras.getInt("bgAlpha", 255));
                textData.setRotation(extras.getFloat("rotation", 0));

                textData.setTextGravity(extras.getString("gravity", ""));
                // These fields repeat the text extras, but some defaults differ. shadowProg falls
                // back to 5 above and 0 here. bgColor falls back to 0 above and black here.
                fontName = extras.getString("fontName", "");
                tColor = extras.getInt("tColor", Color.parseColor("#000000"));
                shadowColor = extras.getInt("shadowColor", Color.parseColor("#000000"));
                shadowProgress = extras.getInt("shadowProg", 0);
                tAlpha = extras.getInt("tAlpha", 100);
                bgDrawable = extras.getString("bgDrawable", "0");
                bgAlpha = extras.getInt("bgAlpha", 255);
                bgColor = extras.getInt("bgColor",
                        Color.parseColor("#000000"));
                gravity = extras.getString("gravity", "");

                // A new text sticker is added on top. Otherwise the topmost child, the last one in
                // the container, is assumed to be the sticker being edited.
                if (!isEditingSticker) {
                    try {

                        isDefaultStyle = true;

                        textData.setXRotateProg(45);
                        textData.setYRotateProg(45);
                        textData.setZRotateProg(180);
                        textData.setCurveProg(0);
                        alphaSeekBar2.setProgress(45);
                        saturationSeekBar.setProgress(45);
                        contrastSeekBar.setProgress(180);
                        redSeekBar.setProgress(250);
                        TextStickerView sticker = new TextStickerView(this, false);
                        // The sticker is added to the container before setTextData is called on
                        // it.
                        stickerContainer.addView(sticker);
                        sticker.setTextData(textData, false);
                        // A fresh view id keeps stickers distinct inside the container.
                        sticker.setId(View.generateViewId());
                        sticker.setTemplateViewListener(this);
                        // The border starts hidden. The check below turns it on for the last
                        // child, which is the sticker just added, so it ends up selected.
                        sticker.setBorderVisibility(false);
                        int childCount = stickerContainer.getChildCount();

                        if (childCount != 0) {

                            View childAt = stickerContainer.getChildAt(childCount
                                    - 1);
                            if (childAt instanceof TextStickerView) {
                                TextStickerView lastSticker = (TextStickerView) childAt;

                                if (!lastSticker.getBorderVisibility()) {
                                    lastSticker.setBorderVisibility(true);
                                }
                            }

                        }

                        fontPanelLayout.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {

                        isDefaultStyle = false;
                        // Throws if the last child is not a TextStickerView. The catch then leaves
                        // isEditingSticker set.
                        TextStickerView stickerTextView = (TextStickerView) stickerContainer.getChildAt(stickerContainer.getChildCount() - 1);
                        stickerTextView.setTextData(textData, false);
                        int childCount = stickerContainer.getChildCount();

                        if (childCount != 0) {
                            View childAt = stickerContainer.getChildAt(childCount - 1);
                            if (childAt instanceof TextStickerView) {
                                TextStickerView lastSticker = (TextStickerView) childAt;
                                // Turned off and then on again, so the edited sticker always ends
                                // with its border visible.
                                lastSticker.setBorderVisibility(false);
                                if (!lastSticker.getBorderVisibility()) {
                                    lastSticker.setBorderVisibility(true);
                                }
                            }

                        }

                        isEditingSticker = false;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                try {
                    // Runs only when the text panel is hidden. After 600 ms the tool strip scrolls
                    // to x = 200 over 1200 ms, then back to 0 over 800 ms.
                    if (textPanelRelative.getVisibility() == View.GONE) {
                        fontPanelLayout.setVisibility(View.GONE);
                        checkButton.setVisibility(View.VISIBLE);
                        textPanelRelative.setVisibility(View.VISIBLE);
                        textPanelRelative.startAnimation(fadeOutAnimation);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                ObjectAnimator anim = ObjectAnimator.ofInt(scrollViewU1, "scrollX", 200);
                                anim.setDuration(1200);
                                anim.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        ObjectAnimator anim1 = ObjectAnimator.ofInt(scrollViewU1, "scrollX", 0);
                                        anim1.setDuration(800);
                                        anim1.start();

                                    }

                                    @Override
                                    public void onAnimationStart(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {

                                    }
                                });
                                anim.start();

                            }
                        }, 600);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            if (requestCode == 907) {
                try {

                    // The decoded bitmap is kept in the static stickerBitmap before the crop
                    // screen starts. That screen is started without a result callback.
                    stickerBitmap = BitmapFactory.decodeFile(FileUtils.getPathFromUri(this, data.getData()));
                    Intent cropIntent = new Intent(this, CropScreenController.class);
                    cropIntent.putExtra("value", "sticker");
                    startActivity(cropIntent);


                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }

            try {
                if (requestCode == 905) {
                    // decodeFile returns null for an unreadable file. The crop screen opens only
                    // when decoding succeeded.
                    if ((stickerBitmap = BitmapFactory.decodeFile(cameraImageFile.toString())) != null) {
                        Intent cropIntent = new Intent(this, CropScreenController.class);
                        cropIntent.putExtra("value", "sticker");
                        startActivity(cropIntent);


                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Everything below handles only the background result, code 4.
            if (requestCode != 4)
                return;
            try {
                // This is a one-time reset of the background alpha to fully opaque, also done in
                // the shape picker.
                if (resetBackgroundAlpha) {
                    alphaSeekBar.setProgress(255);
                    resetBackgroundAlpha = false;
                }

                Bundle extras = data.getExtras();
                backgroundSource = extras.getString("profile");


                // Profile "no" means a cropped image. The source becomes "Temp_Path" and imagePath
                // is cleared, so saveTemplate later writes previewBitmap to a file.
                if (backgroundSource.equals("no")) {
                    usesTexture = false;
                    bgOptionsLayout.setVisibility(View.GONE);

                    backgroundSource = "Temp_Path";
                    imagePath = "";
                    try {
                        Bitmap croppedBitmap = CropScreenController.croppedBitmap;
                        if (croppedBitmap != null) {
                            float size = canvasHeight;
                            // The image is scaled to a square of canvasHeight. The cast truncates,
                            // so 1080.7 becomes 1080 x 1080.
                            Bitmap bitmap = BitmapUtils.scaleBitmap(croppedBitmap, (int) size, (int) size);
                            setBitmapAndResizeLayout(bitmap, "nonCreated");


                        }


                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                        Toast.makeText(getApplicationContext(),
                                getResources().getString(AppStrings.loadErrorMessage),
                                Toast.LENGTH_LONG).show();
                        finish();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(),
                                getResources().getString(AppStrings.loadErrorMessage),
                                Toast.LENGTH_LONG).show();
                        finish();
                    }

                    // Skips the texture, color and gradient handling below, which needs the other
                    // profiles.
                    return;
                }

                // A fully opaque overlay, 255, drops to 127 when a new background arrives. The
                // preview alpha is kept the same as the seek bar.
                if (blurSeekBar.getProgress() == 255) {
                    blurSeekBar.setProgress(127);
                    previewImage.setImageAlpha(127);
                }

                if (backgroundSource.equals("Texture")) {
                    usesTexture = true;
                    bgOptionsLayout.setVisibility(View.VISIBLE);
                } else {
                    usesTexture = false;
                    bgOptionsLayout.setVisibility(View.GONE);
                }
                String ratio = extras.getString("ratio");
                String backgroundName = extras.getString("backgroundName");
                if (backgroundSource.equals("Color")) {
                    hexColor = extras.getString("color");
                }
                // saveTemplate writes exactly these four gradient fields into its JSON.
                if (backgroundSource.equals("Gradient")) {
                    gradientColors = extras.getIntArray("colorArr");
                    gradientType = extras.getString("typeGradient");

                    gradientOrientation = (GradientDrawable.Orientation) extras.get("orintation");
                    cornerRadius = extras.getInt("prog_radious");
                }
                // The sticker pages are rebuilt only when the caller asks and the pager exists.
                if (extras.getBoolean("updateSticker") && pager != null) {
                    pager.setAdapter(dataManager = new StickerPagerAdapter(this, getSupportFragmentManager(), true));

                }
                // A failed background load is only logged, and the editor stays open.
                try {
                    loadBackground(ratio, backgroundName, backgroundSource, "nonCreated");
                } catch (NullPointerException npe) {
                    npe.printStackTrace();

                } catch (OutOfMemoryError e) {
                    e.printStackTrace();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCenterX(View centerHorizontal) {
        guidelineView.setRedGuides(true, false);

    }

    @Override
    public void onCenterXY(View centerBoth) {
        guidelineView.setRedGuides(true, true);

    }

    @Override
    public void onCenterY(View centerVertical) {
        guidelineView.setRedGuides(false, true);

    }

    @Override
    public void onClick(View view) {
        // A one-element array used as the loop counter in several branches below. It is created
        // anew on each click, so every loop starts at 0.
        final int[] i = {0};

        int id = view.getId();
        //region Switches touches with ids
        if (id == ViewIds.tab_templates) {
            // setupViews(true) runs only on the first tap after segmentOneToggled is set. Clearing
            // the flag keeps repeat taps from rebuilding the views.
            if (segmentOneToggled) {
                setupViews(true);
                segmentOneToggled = false;
            }

            templatePanelLayout.setVisibility(View.GONE);
            primaryList.setVisibility(View.VISIBLE);
            pager.setCurrentItem(0, false);
            if (headerLayout2.getVisibility() == View.VISIBLE) {
                // Calling startAnimation before setting GONE lets the parent keep drawing the
                // header until the fade ends. The visibility check keeps an already hidden panel
                // from fading again.
                headerLayout2.startAnimation(fadeAnimation);
                headerLayout2.setVisibility(View.GONE);
            }
            bottomLayout.setVisibility(View.VISIBLE);
            backgroundMenuLayout.setVisibility(View.GONE);
            bottomPanel2.setVisibility(View.VISIBLE);
            resetBottomTabs();
            colorPanel.setVisibility(View.VISIBLE);
            footerPanel.setVisibility(View.VISIBLE);
            onSelectionCleared();
            hideAllBorders();
            shadowOpacityButton.setVisibility(View.GONE);
            addCardView.setVisibility(View.GONE);
            if (alignPanelLayout.getVisibility() == View.VISIBLE) {
                alignPanelLayout.startAnimation(fadeAnimation);
                alignPanelLayout.setVisibility(View.GONE);
            }

            fontPanelLayout.setVisibility(View.GONE);
            effectsPanelLayout.setVisibility(View.GONE);
        } else if (id == ViewIds.add_text_button) {
            colorPanel.setVisibility(View.VISIBLE);
            footerPanel.setVisibility(View.VISIBLE);
            fontPanelLayout.setVisibility(View.GONE);
            effectsPanelLayout.setVisibility(View.GONE);
            onSelectionCleared();
            hideAllBorders();
            headerLayout2.setVisibility(View.GONE);
            alignPanelLayout.setVisibility(View.GONE);
            openTextEditor2();
        } else if (id == ViewIds.btn_add_card) {
            // performClick runs addCardView's own listener even though other branches keep that
            // card GONE.
            addCardView.performClick();
        } else if (id == ViewIds.btn_color_wheel) {
            // This wheel always opens at color 0 rather than at a stored value.
            yuku.ambilwarna.AmbilWarnaDialog dialog = new yuku.ambilwarna.AmbilWarnaDialog(this, 0, new yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(yuku.ambilwarna.AmbilWarnaDialog dialog, int color) {
                    applyTextColor(color);
                }

                @Override
                public void onCancel(yuku.ambilwarna.AmbilWarnaDialog dialog) {

                }
            });
            dialog.show();
        } else if (id == ViewIds.btn_save_style) {
            int count = stickerContainer.getChildCount();
            ThumbnailSavedDB db = ThumbnailSavedDB.getInstance(this);
            String nam = "";
            int companyTextSize = 0;
            int companyTextColor = Color.BLACK;
            int taglineTextSize = 0, tagLineTextColor = Color.BLACK;
            int fontStyle = 0;


            while (i[0] < count) {

                View view1 = stickerContainer.getChildAt(i[0]);

                if (view1 instanceof TextStickerView) {
                    TextStickerView tv = (TextStickerView) view1;
                    TextData data = tv.getTextInfo();

                    // Text stickers are matched by exact equality with the saved companyName and
                    // tagLine preferences. If a preference is missing, equals(null) is false and
                    // nothing matches. Unmatched sizes stay 0 and colors stay black. fontStyle
                    // ends up with the value from the last matching sticker in child order.
                    if (data.getText().equals(prefs.getString("companyName", null))) {

                        companyTextSize = data.getHeight();
                        companyTextColor = data.getTextColor();
                        fontStyle = data.getFieldOne();
                    }
                    if (data.getText().equals(prefs.getString("tagLine", null))) {
                        taglineTextSize = data.getHeight();
                        tagLineTextColor = data.getTextColor();
                        fontStyle = data.getFieldOne();
                    }


                } else {
                    // Every child that is not a TextStickerView is cast to ResizableStickerView,
                    // so the container must hold only these two types. nam keeps the name of the
                    // last sticker in child order, or "" if there is none.
                    ResizableStickerView ss = (ResizableStickerView) stickerContainer.getChildAt(i[0]);
                    nam = ss.getStickerviewModel().getCaption();

                }
                i[0]++;
            }
            Toast.makeText(this, nam + " ," + companyTextSize + " ," + taglineTextSize, Toast.LENGTH_LONG).show();
            db.saveTextStyle(nam, companyTextSize, taglineTextSize, fontStyle, companyTextColor, tagLineTextColor);

        } else if (id == ViewIds.btn_back) {
            getOnBackPressedDispatcher().onBackPressed();
        } else if (id == ViewIds.btn_toolbar_back) {
            // The panels are restored before the back press is dispatched, so they are visible
            // when back handling runs.
            colorPanel.setVisibility(View.VISIBLE);
            footerPanel.setVisibility(View.VISIBLE);
            onSelectionCleared();
            getOnBackPressedDispatcher().onBackPressed();
        } else if (id == ViewIds.btn_scroll_canvas) {
            scrollContainer.smoothScrollTo(0, canvasScrollY);
        } else if (id == ViewIds.btn_size_decrease) {
            // SeekBar clamps progress to its range, so at 0 or at max a further tap changes
            // nothing. Each tap moves the progress by 2 units.
            sizeSeekBar.setProgress(sizeSeekBar.getProgress() - 2);
        } else if (id == ViewIds.save_card) {
            // Each tap closes only the first open panel, in this order: font, effects, align,
            // header, then the sliding canvas frame. finishEditing runs only on a tap where all of
            // them are already closed.
            if (checkButton.getVisibility() == View.VISIBLE) {
                checkButton.setVisibility(View.GONE);
            }
            colorPanel.setVisibility(View.VISIBLE);
            footerPanel.setVisibility(View.VISIBLE);
            onSelectionCleared();
            hideAllBorders();
            if (fontPanelLayout.getVisibility() == View.VISIBLE) {
                fontPanelLayout.startAnimation(fadeAnimation);
                fontPanelLayout.setVisibility(View.GONE);
            } else if (effectsPanelLayout.getVisibility() == View.VISIBLE) {
                effectsPanelLayout.startAnimation(fadeAnimation);
                effectsPanelLayout.setVisibility(View.GONE);
            } else if (alignPanelLayout.getVisibility() == View.VISIBLE) {
                alignPanelLayout.startAnimation(fadeAnimation);
                alignPanelLayout.setVisibility(View.GONE);
            } else if (headerLayout2.getVisibility() == View.VISIBLE) {
                headerLayout2.startAnimation(fadeAnimation);
                headerLayout2.setVisibility(View.GONE);
            } else if (canvasFrame.getVisibility() == View.VISIBLE) {
                canvasFrame.animate()
                        .translationX(-canvasFrame.getRight())
                        .setDuration(200)
                        .setInterpolator(new AccelerateInterpolator())
                        .start();

                // GONE is set only after the 200 ms delay, so the slide-out stays visible. The
                // delay and setDuration must change together. A shorter delay cuts the slide off;
                // a longer one leaves the frame visible off-screen.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        canvasFrame.setVisibility(View.GONE);
                        shadowOpacityButton.setVisibility(View.VISIBLE);
                    }
                }, 200);

            } else {
                // The guideline and watermark views are hidden right before finishEditing, whether
                // or not the watermark was removed by reward.
                guidelineView.setVisibility(View.GONE);
                watermarkView.setVisibility(View.GONE);
                initShareScreen();
            }
        } else if (id == ViewIds.btn_size_increase) {
            // Same 2-unit step as the decrease button, clamped at max.
            sizeSeekBar.setProgress(sizeSeekBar.getProgress() + 2);
        } else if (id == ViewIds.btn_toggle_panel) {
            checkButton.setVisibility(View.GONE);
            colorPanel.setVisibility(View.VISIBLE);
            footerPanel.setVisibility(View.VISIBLE);
            onSelectionCleared();
            hideAllBorders();
            if (alignPanelLayout.getVisibility() == View.VISIBLE) {

                if (checkButton.getVisibility() == View.VISIBLE) {
                    checkButton.setVisibility(View.GONE);
                }
                alignPanelLayout.startAnimation(fadeAnimation);
                alignPanelLayout.setVisibility(View.GONE);


            }

            if (headerLayout2.getVisibility() == View.VISIBLE) {

                if (checkButton.getVisibility() == View.VISIBLE) {
                    checkButton.setVisibility(View.GONE);
                }

                headerLayout2.startAnimation(fadeAnimation);
                headerLayout2.setVisibility(View.GONE);
            }

            // When the frame is GONE the tap slides it in; otherwise it slides out to the left by
            // its right edge.
            if (canvasFrame.getVisibility() == View.GONE) {
                // The renderer is activated before the frame is made visible and slid in. The 200
                // ms duration matches the slide-out below.
                frameRenderer.setActive(true);
                canvasFrame.setVisibility(View.VISIBLE);
                shadowOpacityButton.setVisibility(View.GONE);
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
                // Set visibility to GONE after the animation ends
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        canvasFrame.setVisibility(View.GONE);
                        shadowOpacityButton.setVisibility(View.VISIBLE);
                    }
                }, 200); // Delay should be the same as animation duration
            }
        } else if (id == ViewIds.btn_text_color_from_image) {
            // findSelectedIndex must run before hideAllBorders, because a sticker counts as
            // selected only while its border is visible. Hiding the borders before the capture
            // also keeps the selection outline out of pickedBitmap.
            int selectedIndex = findSelectedIndex();
            hideAllBorders();
            loadingIcon.setVisibility(View.VISIBLE);
            pickedBitmap = captureViewBitmap(canvasFrame2);
            if (pickedBitmap != null) {
                Intent intent = new Intent(this, ImageColorController.class);
                // The way extra tells ImageColorController which target the picked color is for:
                // "txtColor", "txtShadow", "txtBg" or "stkr". color carries that target's current
                // value. If the capture returns null, nothing is launched.
                intent.putExtra("way", "txtColor");
                intent.putExtra("visiPosition", selectedIndex);
                intent.putExtra("color", primaryColorIndex);
                startActivity(intent);
            }
        } else if (id == ViewIds.btn_shadow_color_from_image) {
            int selectedIndex = findSelectedIndex();
            hideAllBorders();
            loadingIcon.setVisibility(View.VISIBLE);
            pickedBitmap = captureViewBitmap(canvasFrame2);
            if (pickedBitmap != null) {
                Intent intent = new Intent(this, ImageColorController.class);
                intent.putExtra("way", "txtShadow");
                intent.putExtra("visiPosition", selectedIndex);
                intent.putExtra("color", shadowColor);
                startActivity(intent);
            }
        } else if (id == ViewIds.btn_text_bg_color_from_image) {
            int selectedIndex = findSelectedIndex();
            hideAllBorders();
            loadingIcon.setVisibility(View.VISIBLE);
            pickedBitmap = captureViewBitmap(canvasFrame2);
            if (pickedBitmap != null) {
                Intent intent = new Intent(this, ImageColorController.class);
                intent.putExtra("way", "txtBg");
                intent.putExtra("visiPosition", selectedIndex);
                intent.putExtra("color", bgColor);
                startActivity(intent);
            }
        } else if (id == ViewIds.btn_sticker_color_from_image) {
            int selectedIndex = findSelectedIndex();
            hideAllBorders();
            loadingIcon.setVisibility(View.VISIBLE);
            pickedBitmap = captureViewBitmap(canvasFrame2);
            if (pickedBitmap != null) {
                Intent intent = new Intent(this, ImageColorController.class);
                intent.putExtra("way", "stkr");
                intent.putExtra("visiPosition", selectedIndex);
                intent.putExtra("color", secondaryColorIndex);
                startActivity(intent);
            }
        } else if (id == ViewIds.btn_text_color_wheel) {
            // Each wheel opens at the current value of its own target. The text and sticker wheels
            // both apply through applyColor; shadow and text background have their own apply
            // methods.
            yuku.ambilwarna.AmbilWarnaDialog dialog = new yuku.ambilwarna.AmbilWarnaDialog(this, primaryColorIndex, new yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(yuku.ambilwarna.AmbilWarnaDialog dialog, int color) {
                    applyTextColor(color);
                }

                @Override
                public void onCancel(yuku.ambilwarna.AmbilWarnaDialog dialog) {

                }
            });
            dialog.show();
        } else if (id == ViewIds.btn_sticker_color_wheel) {
            yuku.ambilwarna.AmbilWarnaDialog dialog = new yuku.ambilwarna.AmbilWarnaDialog(this, secondaryColorIndex, new yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(yuku.ambilwarna.AmbilWarnaDialog dialog, int color) {
                    applyTextColor(color);
                }

                @Override
                public void onCancel(yuku.ambilwarna.AmbilWarnaDialog dialog) {

                }
            });
            dialog.show();
        } else if (id == ViewIds.btn_shadow_color_wheel) {
            yuku.ambilwarna.AmbilWarnaDialog dialog = new yuku.ambilwarna.AmbilWarnaDialog(this, shadowColor, new yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(yuku.ambilwarna.AmbilWarnaDialog dialog, int color) {
                    applyTextShadowColor(color);
                }

                @Override
                public void onCancel(yuku.ambilwarna.AmbilWarnaDialog dialog) {

                }
            });
            dialog.show();
        } else if (id == ViewIds.btn_text_bg_color_wheel) {
            yuku.ambilwarna.AmbilWarnaDialog dialog = new yuku.ambilwarna.AmbilWarnaDialog(this, bgColor, new yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(yuku.ambilwarna.AmbilWarnaDialog dialog, int color) {
                    applyBackgroundColor(color);
                }

                @Override
                public void onCancel(yuku.ambilwarna.AmbilWarnaDialog dialog) {

                }
            });
            dialog.show();
        } else if (id == ViewIds.btn_text_options) {
            pendingTargetView = overlayView;
            onSelectionCleared();
            headerLayout2.requestLayout();
            headerLayout2.postInvalidate();
            // colorPanel visibility decides whether text options open or close; the sticker toggle
            // below decides by footerPanel instead.
            if (colorPanel.getVisibility() == View.VISIBLE) {
                hideStickerPanel();
            } else {
                showStickerMenu();
            }
        } else if (id == ViewIds.btn_sticker_options) {
            pendingTargetView = overlayView;
            onSelectionCleared();
            alignPanelLayout.requestLayout();
            alignPanelLayout.postInvalidate();
            if (footerPanel.getVisibility() == View.VISIBLE) {
                hideAlignPanel();
            } else {
                showTextMenu();
            }
        } else if (id == ViewIds.btn_close_text_options) {
            if (fontPanelLayout.getVisibility() == View.VISIBLE) {
                fontPanelLayout.startAnimation(fadeAnimation);
                fontPanelLayout.setVisibility(View.GONE);
            }
            if (effectsPanelLayout.getVisibility() == View.VISIBLE) {
                effectsPanelLayout.startAnimation(fadeAnimation);
                effectsPanelLayout.setVisibility(View.GONE);
            }
            effectsPanelLayout.setVisibility(View.GONE);
            headerLayout2.setVisibility(View.GONE);
            guidelineView.setVisibility(View.GONE);
            closeMenus();
        } else if (id == ViewIds.btn_bg_color) {
            Intent intent = new Intent(this, BackgroundsSelectionController.class);
            // All background launches use request code 4, so every result comes back through the
            // same request code. Only tabposition and the extras differ: 4 color, 3 gradient, 2
            // textures, 1 photos, 0 thumbnails.
            intent.putExtra("tabposition", 4);
            intent.putExtra("hex", hexColor);
            startActivityForResult(intent, 4);
        } else if (id == ViewIds.btn_bg_gradient) {
            Intent intent = new Intent(this, BackgroundsSelectionController.class);
            intent.putExtra("tabposition", 3);
            // "no" is passed as hex whenever the color tab is not the target. Only the color
            // button sends the current hexColor.
            intent.putExtra("hex", "no");
            intent.putExtra("typeGradient", gradientType);
            intent.putExtra("colorArr", gradientColors);
            // Extras are looked up by key on the receiving side, so keep the key spellings
            // exactly, including "orintation" and "prog_radious". The orientation is an enum, so
            // it travels as a Serializable.
            intent.putExtra("orintation", gradientOrientation);
            intent.putExtra("prog_radious", cornerRadius);
            startActivityForResult(intent, 4);
        } else if (id == ViewIds.tab_sticker_tools) {
            fontToolsLayout.setVisibility(View.GONE);
            backgroundMenuContainer.setVisibility(View.GONE);
            stickerToolsLayout.setVisibility(View.VISIBLE);
            resetTopTabs();
            highlightTab(stickerTabIcon, labelTextE);
        } else if (id == ViewIds.btn_bg_textures) {
            Intent intent = new Intent(this, BackgroundsSelectionController.class);
            intent.putExtra("tabposition", 2);
            intent.putExtra("hex", "no");
            startActivityForResult(intent, 4);
        } else if (id == ViewIds.tab_spacing) {
            textStyleLayout.setVisibility(View.GONE);
            imageToolsContainer.setVisibility(View.GONE);
            layerListLayout.setVisibility(View.GONE);
            spacingLayout.setVisibility(View.VISIBLE);
            stickerMenuLayout.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.GONE);
            onPositionSelected(ViewIds.tab_spacing);
        } else if (id == ViewIds.btn_bg_thumbnails) {
            Intent intent = new Intent(this, BackgroundsSelectionController.class);
            intent.putExtra("tabposition", 0);
            intent.putExtra("hex", "no");
            intent.putExtra("isThumbnail", true);
            intent.putExtra("isCardMaker", false);
            startActivityForResult(intent, 4);
        } else if (id == ViewIds.btn_change_background) {
            // Opens the same thumbnail tab as btn_bg_thumbnails, with identical extras.
            Intent intent = new Intent(this, BackgroundsSelectionController.class);
            intent.putExtra("tabposition", 0);
            intent.putExtra("hex", "no");
            intent.putExtra("isThumbnail", true);
            intent.putExtra("isCardMaker", false);
            startActivityForResult(intent, 4);
        } else if (id == ViewIds.tab_font_tools) {
            fontToolsLayout.setVisibility(View.VISIBLE);
            colorToolsLayout.setVisibility(View.GONE);
            backgroundMenuContainer.setVisibility(View.GONE);
            stickerToolsLayout.setVisibility(View.GONE);
            resetTopTabs();
            highlightTab(fontTabIcon, labelTextD);
        } else if (id == ViewIds.tab_image_tools) {
            textStyleLayout.setVisibility(View.GONE);
            imageToolsContainer.setVisibility(View.VISIBLE);
            layerListLayout.setVisibility(View.GONE);
            spacingLayout.setVisibility(View.GONE);
            stickerMenuLayout.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.GONE);
            onPositionSelected(ViewIds.tab_image_tools);
            resetBottomTabs();
            highlightTab(iconTextG, labelTextC);
        } else if (id == ViewIds.tab_background_menu) {
            fontToolsLayout.setVisibility(View.GONE);
            backgroundMenuContainer.setVisibility(View.VISIBLE);
            stickerToolsLayout.setVisibility(View.GONE);
            resetTopTabs();
            highlightTab(alignIconD, backgroundTabLabel);
        } else if (id == ViewIds.tab_sticker_menu) {
            textStyleLayout.setVisibility(View.GONE);
            imageToolsContainer.setVisibility(View.GONE);
            layerListLayout.setVisibility(View.GONE);
            spacingLayout.setVisibility(View.GONE);
            stickerMenuLayout.setVisibility(View.VISIBLE);
            bottomBarLayout.setVisibility(View.GONE);
            onPositionSelected(ViewIds.tab_sticker_menu);
            resetBottomTabs();
            highlightTab(bgIcon, headerText);
        } else if (id == ViewIds.duplicate_button) {
            int count = stickerContainer.getChildCount();

            while (i[0] < count) {

                View view1 = stickerContainer.getChildAt(i[0]);


                if (view1 instanceof ResizableStickerView) {
                    ResizableStickerView ss = (ResizableStickerView) view1;
                    if (ss.getBorderVisbilty()) {
                        ResizableStickerView sticker = new ResizableStickerView(this);
                        sticker.setActionListener(this);
                        // The copy is given the original's model object as returned by
                        // getStickerviewModel, and is sized to canvasFrame2.
                        sticker.setStickerviewModel(ss.getStickerviewModel());
                        // The child count is read before the loop, so a copy added here is never
                        // revisited in the same tap. That matters because the copy is given a
                        // visible border and would otherwise be duplicated again.
                        sticker.setId(View.generateViewId());
                        sticker.setMainSize(canvasFrame2.getWidth(), canvasFrame2.getHeight());
                        stickerContainer.addView(sticker);
                        // hideAllBorders clears the border on every later child too, so at most
                        // one sticker is duplicated per tap, however many were bordered.
                        hideAllBorders();
                        sticker.setBorderVisibility(true);
                        sticker.moveUp();
                        sticker.moveUp();
                        sticker.moveUp();
                        sticker.moveUp();
                        sticker.moveUp();

                    }

                }

                i[0]++;
            }

        } else if (id == ViewIds.btn_duplicate_text) {
            int count = stickerContainer.getChildCount();
            int i1 = 0;
            while (i1 < count) {

                View view1 = stickerContainer.getChildAt(i1);

                if (view1 instanceof TextStickerView) {
                    TextStickerView tv = (TextStickerView) view1;

                    if (tv.getBorderVisibility()) {
                        TextStickerView textStickerView = new TextStickerView(this, false);
                        // The text copy is added to the container before its data is set, and
                        // hideAllBorders runs in between. As with stickers, only the first
                        // bordered text sticker in child order is copied, and only once per tap.
                        stickerContainer.addView(textStickerView);
                        hideAllBorders();
                        textStickerView.setTextData(tv.getTextInfo(), false); // set the current data to the new view
                        textStickerView.setId(View.generateViewId());
                        textStickerView.setTemplateViewListener(this);
                        textStickerView.setBorderVisibility(true);
                        textStickerView.moveUp();
                        textStickerView.moveUp();
                        textStickerView.moveUp();
                        textStickerView.moveUp();
                        textStickerView.moveUp();
                        textStickerView.moveUp();
                    }
                }

                i1++;
            }

            onPositionSelected(ViewIds.btn_duplicate_text);
        } else if (id == ViewIds.edit_text_button) {
            try {
                // Export failures are only printed; the user gets no message.
                openTextEditor();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == ViewIds.tab_text_style) {
            textStyleLayout.setVisibility(View.VISIBLE);
            imageToolsContainer.setVisibility(View.GONE);
            layerListLayout.setVisibility(View.GONE);
            spacingLayout.setVisibility(View.GONE);
            stickerMenuLayout.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.GONE);
            onPositionSelected(ViewIds.tab_text_style);
            resetBottomTabs();
            highlightTab(iconTextF, textStyleLabel);
        } else if (id == ViewIds.tab_layer_list) {
            textStyleLayout.setVisibility(View.GONE);
            imageToolsContainer.setVisibility(View.GONE);
            layerListLayout.setVisibility(View.VISIBLE);
            spacingLayout.setVisibility(View.GONE);
            stickerMenuLayout.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.GONE);
            onPositionSelected(ViewIds.tab_layer_list);
            resetBottomTabs();
            highlightTab(iconTextH, labelTextG);
        } else if (id == ViewIds.tab_bottom_bar) {
            textStyleLayout.setVisibility(View.GONE);
            imageToolsContainer.setVisibility(View.GONE);
            layerListLayout.setVisibility(View.GONE);
            spacingLayout.setVisibility(View.GONE);
            stickerMenuLayout.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.VISIBLE);
            onPositionSelected(ViewIds.tab_bottom_bar);
        } else if (id == ViewIds.btn_bg_photos) {
            Intent intent = new Intent(this, BackgroundsSelectionController.class);
            intent.putExtra("tabposition", 1);
            intent.putExtra("hex", "no");
            startActivityForResult(intent, 4);
        } else if (id == ViewIds.btn_remove_watermark) {

            // When rewarded, both watermark views are hidden (thumbView is null-checked) and an
            // analytics event is logged. When not rewarded, the watermark is shown again and
            // watermarkRemoved is set to false.
            RewardAdDialog.INSTANCE.show(this, new BooleanCallback2() {
                @Override
                public void onResult(Boolean rewarded) {
                    if (rewarded) {
                        watermarkRemoved = true;
                        watermarkView.setVisibility(View.GONE);
                        if (thumbView != null) {
                            thumbView.setVisibility(View.GONE);
                        }
                        Toast.makeText(EditorThumbnailController.this, "Watermark Removed!", Toast.LENGTH_SHORT).show();
                        RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorThumbnailController.this, "DMT_WaterMark_Removed", "", "");
                    } else {
                        watermarkRemoved = false;
                        watermarkView.setVisibility(View.VISIBLE);
                    }
                }
            });

        } else if (id == ViewIds.btn_close_sticker_options) {

            effectsPanelLayout.setVisibility(View.GONE);

            guidelineView.setVisibility(View.GONE);
            closeMenus();
        } else if (id == ViewIds.btn_align_center) {

            // Exactly one of the three icons gets the selected tint (MULTIPLY blend). A is left, B
            // is center and C is right, matching the "L", "C" and "R" codes.
            alignIconA.setColorFilter(androidx.core.content.ContextCompat.getColor(this, ColorIds.tab_unselected), android.graphics.PorterDuff.Mode.MULTIPLY);
            alignIconB.setColorFilter(androidx.core.content.ContextCompat.getColor(this, ColorIds.tab_selected), android.graphics.PorterDuff.Mode.MULTIPLY);
            alignIconC.setColorFilter(androidx.core.content.ContextCompat.getColor(this, ColorIds.tab_unselected), android.graphics.PorterDuff.Mode.MULTIPLY);
            applyAlignment("C");
        } else if (id == ViewIds.btn_align_left) {
            alignIconA.setColorFilter(androidx.core.content.ContextCompat.getColor(this, ColorIds.tab_selected), android.graphics.PorterDuff.Mode.MULTIPLY);
            alignIconB.setColorFilter(androidx.core.content.ContextCompat.getColor(this, ColorIds.tab_unselected), android.graphics.PorterDuff.Mode.MULTIPLY);
            alignIconC.setColorFilter(androidx.core.content.ContextCompat.getColor(this, ColorIds.tab_unselected), android.graphics.PorterDuff.Mode.MULTIPLY);
            applyAlignment("L");
        } else if (id == ViewIds.btn_align_right) {
            alignIconA.setColorFilter(androidx.core.content.ContextCompat.getColor(this, ColorIds.tab_unselected), android.graphics.PorterDuff.Mode.MULTIPLY);
            alignIconB.setColorFilter(androidx.core.content.ContextCompat.getColor(this, ColorIds.tab_unselected), android.graphics.PorterDuff.Mode.MULTIPLY);
            alignIconC.setColorFilter(androidx.core.content.ContextCompat.getColor(this, ColorIds.tab_selected), android.graphics.PorterDuff.Mode.MULTIPLY);
            applyAlignment("R");
        } else if (id == ViewIds.btn_clear_overlay) {
            maskAdapter.selectItem("");
            if (layerContainer.getVisibility() == View.VISIBLE) {
                // INVISIBLE, not GONE, so the container keeps its layout space while it is
                // cleared.
                layerContainer.setVisibility(View.INVISIBLE);
            }
            // Clearing the overlay resets the adapter selection and currentText to "", and hides
            // both the blur slider and the overlay mask.
            currentText = "";
            blurSeekBar.setVisibility(View.GONE);
            overlayMaskFrame.setVisibility(View.GONE);
        } else if (id == ViewIds.btn_clear_shape) {
            // Alpha is restored to full 255 only once per setting of resetBackgroundAlpha.
            if (resetBackgroundAlpha) {
                alphaSeekBar.setProgress(255);
                resetBackgroundAlpha = false;
            }
            // Both mask frames go back to the default mask together, so the left frame and the
            // overlay frame stay in sync.
            selectedShape = "shape_0";
            imagePath = "";
            leftMaskFrame.setMask(DrawableRes.default_mask);
            overlayMaskFrame.setMask(DrawableRes.default_mask);
            templateAdapter2.selectItem("");
            shapeNoneIcon.setVisibility(View.VISIBLE);
        } else if (id == ViewIds.tab_backgrounds) {
            // Mirror of the templates branch: setupViews(false) runs once per setting of
            // segmentTwoToggled.
            if (segmentTwoToggled) {
                setupViews(false);
                segmentTwoToggled = false;
            }
            primaryList.setVisibility(View.GONE);
            templatePanelLayout.setVisibility(View.GONE);
            headerLayout2.setVisibility(View.GONE);
            bottomPanel2.setVisibility(View.VISIBLE);
            resetBottomTabs();
            colorPanel.setVisibility(View.VISIBLE);
            footerPanel.setVisibility(View.VISIBLE);
            onSelectionCleared();
            hideAllBorders();
            shadowOpacityButton.setVisibility(View.GONE);
            addCardView.setVisibility(View.GONE);
            if (alignPanelLayout.getVisibility() == View.VISIBLE) {
                alignPanelLayout.startAnimation(fadeAnimation);
                alignPanelLayout.setVisibility(View.GONE);
            }

            bottomLayout.setVisibility(View.GONE);
            backgroundMenuLayout.setVisibility(View.VISIBLE);

            fontPanelLayout.setVisibility(View.GONE);
            effectsPanelLayout.setVisibility(View.GONE);
            // Pages are switched without smooth scrolling. Templates use page 0 and backgrounds
            // use page 29, so both indexes must stay in step with the pager's adapter.
            pager.setCurrentItem(29, false);
        } else if (id == ViewIds.btn_clear_text_bg) {
            shadowSeekBar.setProgress(0);
            imageAdapter.setSelectedPosition(500);
            int count = stickerContainer.getChildCount();
            int i1 = 0;
            while (i1 < count) {

                View view1 = stickerContainer.getChildAt(i1);

                if (view1 instanceof TextStickerView) {
                    TextStickerView tv = (TextStickerView) view1;

                    // Only text stickers with a visible border, meaning the current selection,
                    // lose their background alpha.
                    if (tv.getBorderVisibility()) {
                        tv.setBgAlpha(0);
                    }


                }

                i1++;
            }


        } else if (id == ViewIds.add_sticker_button) {
            colorPanel.setVisibility(View.VISIBLE);
            footerPanel.setVisibility(View.VISIBLE);
            onSelectionCleared();
            hideAllBorders();
            effectsPanelLayout.setVisibility(View.GONE);
            headerLayout2.setVisibility(View.GONE);
            if (alignPanelLayout.getVisibility() == View.VISIBLE) {
                alignPanelLayout.startAnimation(fadeAnimation);
                alignPanelLayout.setVisibility(View.GONE);
            }
            fontPanelLayout.setVisibility(View.GONE);
            effectsPanelLayout.setVisibility(View.GONE);
            showChoiceDialog();
        } else if (id == ViewIds.btn_delete_sticker) {
            int count = stickerContainer.getChildCount();

            while (i[0] < count) {

                View view1 = stickerContainer.getChildAt(i[0]);


                if (view1 instanceof ResizableStickerView) {
                    ResizableStickerView ss = (ResizableStickerView) view1;
                    // Every bordered sticker is deleted, not just the first one found.
                    if (ss.getBorderVisbilty()) {
                        ss.deleteWithAnimation();
                    }
                }

                i[0]++;
            }
        } else if (id == ViewIds.flip_horizontal_button) {
            int count = stickerContainer.getChildCount();

            while (i[0] < count) {

                View view1 = stickerContainer.getChildAt(i[0]);


                if (view1 instanceof ResizableStickerView) {
                    ResizableStickerView ss = (ResizableStickerView) view1;
                    // Toggles the flip on each bordered sticker, so a second tap undoes the first.
                    if (ss.getBorderVisbilty()) {
                        ss.toggleFlip();
                    }
                }

                i[0]++;
            }
        } else if (id == ViewIds.btn_reset_spacing) {
            int count = stickerContainer.getChildCount();
            int i1 = 0;
            while (i1 < count) {

                View view1 = stickerContainer.getChildAt(i1);

                if (view1 instanceof TextStickerView) {
                    TextStickerView tv = (TextStickerView) view1;

                    if (tv.getBorderVisibility()) {
                        tv.resetSpacing();
                    }
                }

                i1++;
            }

            onPositionSelected(ViewIds.btn_reset_spacing);
        } else if (id == ViewIds.btn_letter_spacing) {
            int count = stickerContainer.getChildCount();
            int i1 = 0;
            while (i1 < count) {

                View view1 = stickerContainer.getChildAt(i1);

                if (view1 instanceof TextStickerView) {
                    TextStickerView tv = (TextStickerView) view1;

                    if (tv.getBorderVisibility()) {
                        // Adds one spacing step per tap to each bordered text sticker;
                        // btn_reset_spacing undoes it.
                        tv.adjustLetterSpacing(1);
                    }
                }

                i1++;
            }


            // The letter-spacing and line-spacing buttons both mark btn_reset_spacing as the
            // selected text option.
            onPositionSelected(ViewIds.btn_reset_spacing);

        } else if (id == ViewIds.btn_line_spacing) {
            int count = stickerContainer.getChildCount();
            int i1 = 0;
            while (i1 < count) {

                View v = stickerContainer.getChildAt(i1);

                if (v instanceof TextStickerView) {
                    TextStickerView tv = (TextStickerView) v;

                    if (tv.getBorderVisibility()) {
                        tv.adjustLineSpacing(1);
                    }
                }

                i1++;
            }


            onPositionSelected(ViewIds.btn_reset_spacing);

        }
        //endregion
    }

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
                EditorThumbnailController.this.bindViews();
                androidx.activity.OnBackPressedDispatcher onBackPressedDispatcher = EditorThumbnailController.this.getOnBackPressedDispatcher();
                EditorThumbnailController controller1 = EditorThumbnailController.this;
                onBackPressedDispatcher.addCallback(controller1, EditorThumbnailController.getBackPressedCallback(controller1));
                EditorThumbnailController controller2 = EditorThumbnailController.this;
                controller2.backPressHelper = new app.catalog.CategoryProvider(controller2, true);
                EditorThumbnailController controller3 = EditorThumbnailController.this;
                controller3.analyticsHelper = new app.catalog.ShapeCategories(controller3);
                RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorThumbnailController.this, "DMT_Editor_Open", "", "");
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
                EditorThumbnailController.setOverlayFrameLayout(controller8, (FrameLayout) controller8.findViewById(ViewIds.ad_container));
                EditorThumbnailController controller9 = EditorThumbnailController.this;
                controller9.rootLayout = (ConstraintLayout) controller9.findViewById(ViewIds.root_layout);
                // Ads are set up only when the user has not removed them. The ad container is
                // bound either way.
                if (!((AppBaseClass) EditorThumbnailController.this.getApplication()).getAdManager().getPrefs().isProUser()) {
                    EditorThumbnailController controller10 = EditorThumbnailController.this;
                    controller10.loadBannerAd(EditorThumbnailController.getOverlayFrameLayout(controller10), Boolean.FALSE, null);
                    EditorThumbnailController.this.checkPremiumStatus();
                }
                // The full display size becomes the starting canvas size. setupCanvasSize reads
                // canvasWidth and canvasHeight, so they must be assigned before that call.
                DisplayMetrics metrics = new DisplayMetrics();
                EditorThumbnailController.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                EditorThumbnailController.this.initViews();
                // The action button stays disabled until something else enables it.
                EditorThumbnailController.this.findViewById(ViewIds.action_button).setEnabled(false);
                EditorThumbnailController controller10 = EditorThumbnailController.this;
                controller10.optionsPanel = (RelativeLayout) controller10.findViewById(ViewIds.options_panel);
                EditorThumbnailController controller11 = EditorThumbnailController.this;
                controller11.canvasWidth = metrics.widthPixels;
                controller11.canvasHeight = metrics.heightPixels;
                controller11.applyCanvasSize();
                // The options panel starts hidden and takes no layout space.
                EditorThumbnailController.this.optionsPanel.setVisibility(View.GONE);
                EditorThumbnailController controller12 = EditorThumbnailController.this;
                controller12.leftMaskFrame = (MaskableFrameLayout) controller12.findViewById(ViewIds.mask_frame_first);
                EditorThumbnailController controller13 = EditorThumbnailController.this;
                controller13.maskFrameB = (MaskableFrameLayout) controller13.findViewById(ViewIds.mask_frame_second);
                EditorThumbnailController.this.setupPickerLists();
                // Reopening a user frame restores ratio, profile, color and background straight
                // from the extras, with no delay. The other branch loads templates and stickers on
                // timers.
                if (EditorThumbnailController.this.getIntent().getBooleanExtra("loadUserFrame", false)) {
                    BaseBundle extras = EditorThumbnailController.this.getIntent().getExtras();
                    EditorThumbnailController.this.ratio = extras.getString("ratio");
                    EditorThumbnailController.this.backgroundSource = extras.getString("profile");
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
                        controller15.onItemSelected(controller15.getIntent().getExtras().getString("Sticker_Type"),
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
                                EditorThumbnailController.this.backgroundSource, "nonCreated");
                    } else {
                        EditorThumbnailController controller16 = EditorThumbnailController.this;
                        controller16.loadBackground(controller16.ratio, "shape_0", controller16.backgroundSource, "nonCreated");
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
                                controller1.onItemSelected(controller1.getIntent().getExtras().getString("Sticker_Type"),
                                        EditorThumbnailController.this.colorType, "");
                            }
                        }, 4000L);
                    }
                    BaseBundle extras = EditorThumbnailController.this.getIntent().getExtras();
                    // getExtras() may return null, so it is checked before the profile lookup.
                    if (extras != null && extras.containsKey("profile")) {
                        EditorThumbnailController.this.loadIntentBackground();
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
                EditorThumbnailController.this.textColorPicker.setColors(colors);
                EditorThumbnailController.this.stickerColorPicker.setColors(colors);
                EditorThumbnailController.this.backgroundColorPicker.setColors(colors);
                EditorThumbnailController.getShadowColorPicker(EditorThumbnailController.this).setColors(colors);
                // The two fill pickers start on the saved primary and secondary colors.
                EditorThumbnailController.this.textColorPicker
                        .setSelectedColor(EditorThumbnailController.this.primaryColor);
                EditorThumbnailController.this.stickerColorPicker
                        .setSelectedColor(EditorThumbnailController.this.secondaryColor);
                // The stroke picker starts on colors[0] ("#ffffff", white). The shadow picker
                // starts on colors[5] ("#000000", black).
                EditorThumbnailController.this.backgroundColorPicker.setSelectedColor(colors[0]);
                EditorThumbnailController.getShadowColorPicker(EditorThumbnailController.this).setSelectedColor(colors[5]);
                // Each color is read back from its picker and applied once, so the design matches
                // the pickers before any user change. Both fill values go through applyFillColor,
                // and color1 is applied last.
                int color = EditorThumbnailController.this.textColorPicker.getColor();
                int color1 = EditorThumbnailController.this.stickerColorPicker.getColor();
                int color2 = EditorThumbnailController.this.backgroundColorPicker.getColor();
                int color3 = EditorThumbnailController.getShadowColorPicker(EditorThumbnailController.this).getColor();
                EditorThumbnailController.this.applyTextColor(color);
                EditorThumbnailController.this.applyTextColor(color1);
                EditorThumbnailController.this.applyBackgroundColor(color2);
                EditorThumbnailController.this.applyTextShadowColor(color3);
                EditorThumbnailController.this.syncCanvasLayout();
                EditorThumbnailController.this.clearColorButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // -1 as an ARGB int is 0xFFFFFFFF, which is opaque white.
                        EditorThumbnailController.this.applyTextColor(-1);
                    }
                });
                colorpicker.OnColorChangedListener fillColorListener = new colorpicker.OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int color) {
                        EditorThumbnailController.this.applyTextColor(color);
                    }
                };
                colorpicker.OnColorChangedListener strokeColorListener = new colorpicker.OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int color) {
                        EditorThumbnailController.this.applyBackgroundColor(color);
                    }
                };
                colorpicker.OnColorChangedListener shadowColorListener = new colorpicker.OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int color) {
                        EditorThumbnailController.this.applyTextShadowColor(color);
                    }
                };
                // Both fill pickers share one listener, so a change on either one goes to
                // applyFillColor.
                EditorThumbnailController.this.textColorPicker.setOnColorChangedListener(fillColorListener);
                EditorThumbnailController.this.stickerColorPicker.setOnColorChangedListener(fillColorListener);
                EditorThumbnailController.this.backgroundColorPicker.setOnColorChangedListener(strokeColorListener);
                EditorThumbnailController.getShadowColorPicker(EditorThumbnailController.this).setOnColorChangedListener(shadowColorListener);
                ImageView view = (ImageView) EditorThumbnailController.this.findViewById(ViewIds.picker_button);
                EditorThumbnailController controller14 = EditorThumbnailController.this;
                controller14.pickerButton = view;
                view.setOnClickListener(controller14);
                EditorThumbnailController controller15 = EditorThumbnailController.this;
                controller15.scrollContainer = (NestedScrollView) controller15.findViewById(ViewIds.scroll_container);
                // Arrow buttons that nudge the selection while held
                ((ImageButton) EditorThumbnailController.this.findViewById(ViewIds.move_left))
                        .setOnTouchListener(new touch.RepeatTouchListener(200, 100, EditorThumbnailController.this.guidelineView,
                        new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditorThumbnailController.this.moveSelectedItem("decX");
                    }
                }));
                ((ImageButton) EditorThumbnailController.this.findViewById(ViewIds.move_right))
                        .setOnTouchListener(new touch.RepeatTouchListener(200, 100, EditorThumbnailController.this.guidelineView,
                        new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditorThumbnailController.this.moveSelectedItem("incrX");
                    }
                }));
                ((ImageButton) EditorThumbnailController.this.findViewById(ViewIds.move_up))
                        .setOnTouchListener(new touch.RepeatTouchListener(200, 100, EditorThumbnailController.this.guidelineView,
                        new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditorThumbnailController.this.moveSelectedItem("decY");
                    }
                }));
                ((ImageButton) EditorThumbnailController.this.findViewById(ViewIds.move_down))
                        .setOnTouchListener(new touch.RepeatTouchListener(200, 100, EditorThumbnailController.this.guidelineView,
                        new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditorThumbnailController.this.moveSelectedItem("incrY");
                    }
                }));
                ((ImageButton) EditorThumbnailController.this.findViewById(ViewIds.move_left_alt))
                        .setOnTouchListener(new touch.RepeatTouchListener(200, 100, EditorThumbnailController.this.guidelineView,
                        new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditorThumbnailController.this.moveSelectedItem("decX");
                    }
                }));
                ((ImageButton) EditorThumbnailController.this.findViewById(ViewIds.move_right_alt))
                        .setOnTouchListener(new touch.RepeatTouchListener(200, 100, EditorThumbnailController.this.guidelineView,
                        new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditorThumbnailController.this.moveSelectedItem("incrX");
                    }
                }));
                ((ImageButton) EditorThumbnailController.this.findViewById(ViewIds.move_up_alt))
                        .setOnTouchListener(new touch.RepeatTouchListener(200, 100, EditorThumbnailController.this.guidelineView,
                        new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditorThumbnailController.this.moveSelectedItem("decY");
                    }
                }));
                ((ImageButton) EditorThumbnailController.this.findViewById(ViewIds.move_down_alt))
                        .setOnTouchListener(new touch.RepeatTouchListener(200, 100, EditorThumbnailController.this.guidelineView,
                        new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditorThumbnailController.this.moveSelectedItem("incrY");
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
        app.onboarding.AssetLists.release();
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Only ACTION_DROP does any work. Every event returns true, so this view keeps receiving
        // the rest of the drag.
        int action = event.getAction();
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                break;
            case DragEvent.ACTION_DROP:
                // swap the dragged view with the first child of the target frame
                View view = (View) event.getLocalState();
                ViewGroup oldParent = (ViewGroup) view.getParent();
                MaskableFrameLayout thisParent = (MaskableFrameLayout) v;
                // Dropping a view back onto its own frame leaves everything as it was.
                if (oldParent == thisParent) return true;
                oldParent.removeView(view);
                View child = thisParent.getChildAt(0);
                float viewRotation = view.getRotation();
                float childRotation = child.getRotation();
                // Both views must be detached before they are re-added, since a view can have only
                // one parent. Otherwise oldParent.addView(child) would throw.
                thisParent.removeAllViews();
                // Scale and translation are cleared so each view lands centred in its new frame at
                // its natural size.
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                child.setScaleX(1.0f);
                child.setScaleY(1.0f);
                view.setTranslationX(0.0f);
                view.setTranslationY(0.0f);
                child.setTranslationX(0.0f);
                child.setTranslationY(0.0f);
                // Rotations are exchanged, so each frame keeps the rotation it had before the
                // swap.
                view.setRotation(childRotation);
                child.setRotation(viewRotation);
                FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                viewParams.gravity = Gravity.CENTER;
                FrameLayout.LayoutParams childParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                childParams.gravity = Gravity.CENTER;
                view.setLayoutParams(viewParams);
                child.setLayoutParams(childParams);
                thisParent.addView(view);
                oldParent.addView(child);
                return true;
        }
        return true;
    }

    @Override
    public void onOtherXY(View view) {
        guidelineView.setRedGuides(false, false);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        if (seekBar.getId() == (ViewIds.seekTextExtra)) {
            // This return leaves the whole method, so the second id chain further down is never
            // reached for a zero position either.
            if (progress == 0) return;
            int totalChild = stickerContainer.getChildCount();
            for (int i = 0; i < totalChild; i++) {
                View v = stickerContainer.getChildAt(i);
                if (v instanceof TextStickerView) {
                    TextStickerView sticker = (TextStickerView) v;

                }
            }
        } else if (seekBar.getId() == (ViewIds.seekStickerScale)) {
            if (progress == 0) return;
            int totalChild2 = stickerContainer.getChildCount();
            for (int i = 0; i < totalChild2; i++) {
                View v = stickerContainer.getChildAt(i);
                if (v instanceof ResizableStickerView) {
                    ResizableStickerView sticker = (ResizableStickerView) v;
                    if (sticker.getBorderVisbilty())
                        sticker.setScaleViewProg(progress);
                }
            }
        } else if (seekBar.getId() == (ViewIds.seekStickerAlpha)) {
            int totalChild2 = stickerContainer.getChildCount();
            for (int i = 0; i < totalChild2; i++) {
                View v = stickerContainer.getChildAt(i);
                if (v instanceof ResizableStickerView) {
                    ResizableStickerView sticker = (ResizableStickerView) v;
                    if (sticker.getBorderVisbilty())
                        sticker.setAlphaProg(progress);
                }
            }
        } else if (seekBar.getId() == ViewIds.seekStickerHue) {
            int totalChild2 = stickerContainer.getChildCount();
            for (int i = 0; i < totalChild2; i++) {
                View v = stickerContainer.getChildAt(i);
                if (v instanceof ResizableStickerView) {
                    ResizableStickerView sticker = (ResizableStickerView) v;
                    if (sticker.getBorderVisbilty())
                        sticker.setHueProg(progress);
                }
            }
        } else if (seekBar.getId() == (ViewIds.seekPreviewAlpha)) {

            // setImageAlpha takes 0 to 255, so the bar range is used as it stands.
            bgAlphaValue = progress;

            previewImage.setImageAlpha(progress);
        }

        // A separate chain rather than an else-if. A bar id is tested against both chains, and at
        // most one branch matches because the ids differ.
        if (seekBar.getId() == (ViewIds.seekTexture)) {
            shadowColorValue = progress;
            applyTexture(bgSource);
        } else if (seekBar.getId() == (ViewIds.seekRotateX)) {
            if (progress == 0) return;
            int totalChild2 = stickerContainer.getChildCount();
            for (int i = 0; i < totalChild2; i++) {
                View v = stickerContainer.getChildAt(i);
                if (v instanceof ResizableStickerView) {
                    ResizableStickerView sticker = (ResizableStickerView) v;
                    if (sticker.getBorderVisbilty()) {
                        // snap to the neutral position near the middle of the bar
                        if (progress >= 42 && progress <= 48) {
                            blueSeekBar.setProgress(45);
                            // The first three arguments are the derived X, Y and Z angles. The
                            // last three are the raw positions of the three rotation bars.
                            sticker.setRotations(0,
                                    45 - hueSeekBar.getProgress(),
                                    180 - brightnessSeekBar.getProgress(),
                                    blueSeekBar.getProgress(),
                                    hueSeekBar.getProgress(),
                                    brightnessSeekBar.getProgress()
                            );
                        } else {
                            sticker.setRotations(45 - progress,
                                    45 - hueSeekBar.getProgress(),
                                    180 - brightnessSeekBar.getProgress(),
                                    blueSeekBar.getProgress(),
                                    hueSeekBar.getProgress(),
                                    brightnessSeekBar.getProgress()
                            );
                        }
                    }
                }
            }
        } else if (seekBar.getId() == (ViewIds.seekRotateXExtra)) {
            if (progress == 0) return;
            int totalChild2 = stickerContainer.getChildCount();
            for (int i = 0; i < totalChild2; i++) {
                stickerContainer.getChildAt(i);
            }
        } else if (seekBar.getId() == (ViewIds.seekRotateY)) {
            if (progress == 0) return;
            int totalChild2 = stickerContainer.getChildCount();
            for (int i = 0; i < totalChild2; i++) {
                View v = stickerContainer.getChildAt(i);
                if (v instanceof ResizableStickerView) {
                    ResizableStickerView sticker = (ResizableStickerView) v;

                    if (sticker.getBorderVisbilty()) {
                        // Same snap window as the X bar. Positions 42 to 48 reset the bar to 45
                        // and send a Y angle of 0.
                        if (progress >= 42 && progress <= 48) {
                            hueSeekBar.setProgress(45);
                            sticker.setRotations(45 - blueSeekBar.getProgress(),
                                    0,
                                    180 - brightnessSeekBar.getProgress(),
                                    blueSeekBar.getProgress(),
                                    hueSeekBar.getProgress(),
                                    brightnessSeekBar.getProgress()
                            );
                        } else {
                            sticker.setRotations(45 - blueSeekBar.getProgress(),
                                    45 - progress,
                                    180 - brightnessSeekBar.getProgress(),
                                    blueSeekBar.getProgress(),
                                    hueSeekBar.getProgress(),
                                    brightnessSeekBar.getProgress()
                            );
                        }
                    }
                }
            }
        } else if (seekBar.getId() == (ViewIds.seekRotateYExtra)) {
            if (progress == 0) return;
            int totalChild2 = stickerContainer.getChildCount();
            for (int i = 0; i < totalChild2; i++) {
                stickerContainer.getChildAt(i);
            }
        } else if (seekBar.getId() == (ViewIds.seekRotateZ)) {
            if (progress == 0) return;
            int totalChild2 = stickerContainer.getChildCount();
            for (int i = 0; i < totalChild2; i++) {
                View v = stickerContainer.getChildAt(i);
                if (v instanceof ResizableStickerView) {
                    ResizableStickerView sticker = (ResizableStickerView) v;
                    if (sticker.getBorderVisbilty()) {
                        // The Z bar is centred on 180. Positions 175 to 185 snap to 180 and send
                        // an angle of 0. Otherwise the angle is 180 minus the position, so 200
                        // gives -20.
                        if (progress >= 175 && progress <= 185) {
                            brightnessSeekBar.setProgress(180);
                            sticker.setRotations(45 - blueSeekBar.getProgress(),
                                    45 - hueSeekBar.getProgress(),
                                    0,
                                    blueSeekBar.getProgress(),
                                    hueSeekBar.getProgress(),
                                    brightnessSeekBar.getProgress()
                            );

                        } else {
                            sticker.setRotations(45 - blueSeekBar.getProgress(),
                                    45 - hueSeekBar.getProgress(),
                                    180 - progress,
                                    blueSeekBar.getProgress(),
                                    hueSeekBar.getProgress(),
                                    brightnessSeekBar.getProgress()
                            );
                        }
                    }
                }
            }
        } else if (seekBar.getId() == (ViewIds.seekRotateZExtra)) {
            if (progress == 0) return;
            int totalChild2 = stickerContainer.getChildCount();
            for (int i = 0; i < totalChild2; i++) {
                stickerContainer.getChildAt(i);
            }
        } else if (seekBar.getId() == (ViewIds.seekTextAlpha)) {
            selectedColor = progress;
            int totalChild = stickerContainer.getChildCount();
            for (int i = 0; i < totalChild; i++) {
                View v = stickerContainer.getChildAt(i);
                if (v instanceof TextStickerView) {
                    TextStickerView sticker = (TextStickerView) v;
                    if (sticker.getBorderVisibility())
                        sticker.setTextAlpha(progress);
                }
            }
        } else if (seekBar.getId() == (ViewIds.seekTextBgAlpha)) {
            int totalChild2 = stickerContainer.getChildCount();
            for (int i = 0; i < totalChild2; i++) {
                View v = stickerContainer.getChildAt(i);
                if (v instanceof TextStickerView) {
                    TextStickerView sticker = (TextStickerView) v;
                    if (sticker.getBorderVisibility()) {
                        // without a background yet, start from black
                        if (sticker.getBgColor() == 0 && sticker.getBgDrawable().equals("0")) {
                            sticker.setBgColor(Color.parseColor("#000000"));
                            sticker.getTextInfo().setBgColor(Color.parseColor("#000000"));
                            bgColor = Color.parseColor("#000000");
                        }
                        sticker.setBgAlpha(progress);
                        bgAlpha = progress;
                    }
                }
            }
        } else if (seekBar.getId() == (ViewIds.seekTextShadow)) {
            int totalChild = stickerContainer.getChildCount();
            for (int i = 0; i < totalChild; i++) {
                View v = stickerContainer.getChildAt(i);
                if (v instanceof TextStickerView) {
                    TextStickerView sticker = (TextStickerView) v;
                    if (sticker.getBorderVisibility()) {
                        sticker.setTextShadowProg(progress);
                        shadowProgress = progress;
                    }
                }
            }
        } else if (seekBar.getId() == (ViewIds.seekOverlayAlpha)) {
            // Looked up lazily in case the view field has not been bound yet.
            if (undoButton == null) {
                undoButton = findViewById(ViewIds.undoButton);
            }
            // Scales the 0 to 255 bar to a view alpha in the range 0 to 1. For example, 128 gives
            // about 0.50.
            undoButton.setAlpha((float) progress / 255);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first requested permission decides the outcome. Its current grant state is
        // queried instead of reading grantResults. Request code 0 opens the camera, 1 opens the
        // gallery and 2 repeats the border card click.
        if (ContextCompat.checkSelfPermission(EditorThumbnailController.this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 0) openCamera();
            else if (requestCode == 1) openGallery();
            else if (requestCode == 2) borderCard.performClick();
        } else {
            Toast.makeText(this, "Please Grant Permission From Apps Settings!", Toast.LENGTH_SHORT).show();
            showExitDialog();
        }
    }

    @Override
    public void onRotateDown(View view) {
        // Rotate and scale gestures begin with "viewboder". A plain touch begins with "hideboder".
        selectView(view, "viewboder");
    }

    @Override
    public void onRotateMove(View view) {
        hideViewMenus(view);
    }

    @Override
    public void onRotateUp(View view) {
        showViewMenus(view);
    }

    @Override
    public void onScaleDown(View view) {
        selectView(view, "viewboder");
    }

    @Override
    public void onScaleMove(View view) {
        hideViewMenus(view);
    }

    @Override
    public void onScaleUp(View view) {
        showViewMenus(view);
    }

    @Override
    public void onTouchDown(View view) {
        selectView(view, "hideboder");
    }

    @Override
    public void onTouchMove(View view) {
        hideViewMenus(view);
    }

    @Override
    public void onTouchUp(View view) {
        showViewMenus(view);
    }

    public void checkAdsEnabled() {
        ((AppBaseClass) getApplication()).getAdManager().getAds().loadInterstitial(this, "LogoEditorScreen", new AdLoadCallback() {
            @Override
            public void onClicked(boolean z) {

            }

            @Override
            public void onLoaded(Boolean enableAds) {
                // A null result counts as ads disabled.
                EditorThumbnailController.setAdsEnabled(EditorThumbnailController.this, enableAds != null && enableAds);
            }
        });
    }

    /**
     * Clears the highlight tint and text colour from the top tab icons and labels. Call this
     * before highlighting the newly chosen tab.
     */
    void resetTopTabs() {
        alignLeftIcon.clearColorFilter();
        labelTextE.setTextColor(ContextCompat.getColor(this, ColorIds.textDefault));
        alignCenterIcon.clearColorFilter();
        imageLabel.setTextColor(ContextCompat.getColor(this, ColorIds.textDefault));
        alignRightIcon.clearColorFilter();
        labelTextG.setTextColor(ContextCompat.getColor(this, ColorIds.textDefault));
    }

    /**
     * Same reset for the bottom row of tabs.
     */
    void resetBottomTabs() {
        shadowIcon.clearColorFilter();
        rotateLabel.setTextColor(ContextCompat.getColor(this, ColorIds.textDefault));
        bgIcon.clearColorFilter();
        headerText.setTextColor(ContextCompat.getColor(this, ColorIds.textDefault));
        iconTextF.clearColorFilter();
        footerText.setTextColor(ContextCompat.getColor(this, ColorIds.textDefault));

        iconTextG.clearColorFilter();
        labelTextC.setTextColor(ContextCompat.getColor(this, ColorIds.textDefault));
        iconTextH.clearColorFilter();
        labelTextD.setTextColor(ContextCompat.getColor(this, ColorIds.textDefault));
    }

    /**
     * Applies the colour as the background of the selected text sticker.
     */
    public void applyBackgroundColor(int color) {
        int totalChild2 = stickerContainer.getChildCount();
        for (int i = 0; i < totalChild2; i++) {
            View v = stickerContainer.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView sticker = (TextStickerView) v;

                if (sticker.getBorderVisibility()) {
                    // A background alpha of 0 would hide the new colour, so it is raised to 0x7F
                    // (127) first.
                    if (shadowSeekBar.getProgress() == 0) shadowSeekBar.setProgress(0x7F);
                    sticker.setBgAlpha(shadowSeekBar.getProgress());
                    sticker.setBgColor(color);
                    bgColor = color;
                    // "0" marks a plain colour background with no drawable.
                    bgDrawable = "0";
                }
            }
        }
    }

    /**
     * Text stickers take the colour through textColorPicker. Image stickers take it through
     * shadowColorPicker, so each picker mirrors the sticker type it last coloured.
     */
    public void applyTextColor(int color) {
        int totalChild2 = stickerContainer.getChildCount();
        for (int i = 0; i < totalChild2; i++) {
            View v = stickerContainer.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView sticker = (TextStickerView) v;

                if (sticker.getBorderVisibility()) {
                    sticker.setTextColor(color);
                    tColor = color;
                    primaryColorIndex = color;
                    textColorPicker.setSelectedColor(color);
                }
            }
            if (v instanceof ResizableStickerView) {
                ResizableStickerView sticker = (ResizableStickerView) v;
                if (sticker.getBorderVisbilty()) {
                    sticker.setColor(color);
                    secondaryColorIndex = color;
                    shadowColorPicker.setSelectedColor(color);
                }
            }
        }
    }

    /**
     * Moves the canvas so the lower edge of the given sticker is not hidden behind the open tools
     * panel. v must be a ResizableStickerView or a TextStickerView, because any other type fails
     * the cast. Null does nothing.
     */
    public void stickerScrollView(View v) {

        int[] location = new int[2];
        if (v != null) {
            v.getLocationOnScreen(location);

            float viewLocX = v.getX();
            float viewLocY = v.getY();
            float contolWidth = v.getWidth();
            float contolHeight = v.getHeight();

            boolean isResizableSticker = v instanceof ResizableStickerView;

            float angle;
            if (isResizableSticker) {
                angle = ((ResizableStickerView) v).getRotation();
            } else {
                angle = ((TextStickerView) v).getRotation();
            }

            int[] editorScrollViewLoc = new int[2];
            scrollContainer.getLocationOnScreen(editorScrollViewLoc);
            // The container's on-screen top is stored in a field and reused by later layout code.
            scrollOffsetY = editorScrollViewLoc[1];

            float controlY = viewLocY + scrollOffsetY, controlX = viewLocX;
            RectF rectangle = new RectF(controlX, controlY, controlX + contolWidth, controlY + contolHeight);
            // paddingDp is that top minus 50dp. It limits how far the container may be shifted by
            // moving it rather than by resizing it.
            paddingDp = scrollOffsetY - BitmapUtils.dpToPx(this, 50);

            // bounding box of the rotated view
            Matrix matrix = new Matrix();
            matrix.postRotate(angle, controlX + contolWidth / 2.0f, controlY + contolHeight / 2.0f);
            matrix.mapRect(rectangle);

            float y1 = Math.max(rectangle.top, rectangle.bottom);
            float scrollViewCurrentScroll = scrollContainer.getScrollY();
            // Converts from content coordinates to what is visible at the current scroll.
            if (scrollViewCurrentScroll > 0) y1 = y1 - scrollViewCurrentScroll;

            int[] location2 = new int[2];
            if (isResizableSticker) {
                stickerToolsPanel.getLocationOnScreen(location2);
            } else {
                textToolsPanel.getLocationOnScreen(location2);
            }

            float y2 = location2[1];
            float y3 = (float) scrollOffsetY + scrollContainer.getHeight();
            // Clamps to the bottom of the scroll container, since nothing below that can be
            // revealed.
            if (y3 < y1) y1 = y3;

            // the view's bottom is hidden behind the tools panel
            if (y1 > y2) {

                canvasScrollY = canvasPadding = (int) (y1 - y2);

                // A small overlap is handled by raising the whole container by 50dp plus the
                // overlap.
                if (canvasScrollY < paddingDp) {
                    scrollContainer.setY(scrollOffsetY - BitmapUtils.dpToPx(this, 50) - canvasScrollY);
                } else {
                    // A large overlap shrinks the container's height by the overlap beyond
                    // paddingDp. The desired scroll is the previous scroll plus that amount.
                    int previousScroll = scrollContainer.getScrollY();
                    scrollContainer.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
                    scrollContainer.postInvalidate();
                    scrollContainer.requestLayout();
                    int additional = (int) (y1 - paddingDp - y2);

                    canvasScrollY = previousScroll + additional;
                    scrollContainer.getLayoutParams().height = scrollContainer.getHeight() - additional;
                    scrollContainer.postInvalidate();
                    scrollContainer.requestLayout();
                }
                // Posted so the click runs after the layout changes above have been applied.
                scrollContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        EditorThumbnailController.this.deleteButton.performClick();
                    }
                });
            }
        }
    }

    /**
     * moveAt must be "incrX", "decX", "incrY" or "decY". Any other value moves nothing but still
     * updates the guides.
     */
    public void moveSelectedItem(String moveAt) {
        int totalChild2 = stickerContainer.getChildCount();
        for (int i = 0; i < totalChild2; i++) {
            View v = stickerContainer.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView sticker = (TextStickerView) v;

                if (sticker.getBorderVisibility()) {

                    if (moveAt.equals("incrX")) {
                        sticker.moveRight();
                    }
                    if (moveAt.equals("decX")) {
                        sticker.moveLeft();
                    }
                    if (moveAt.equals("incrY")) {
                        sticker.moveDown();
                    }
                    if (moveAt.equals("decY")) {
                        sticker.moveUp();
                    }
                }
            }
            if (v instanceof ResizableStickerView) {
                ResizableStickerView sticker = (ResizableStickerView) v;
                if (sticker.getBorderVisbilty()) {
                    if (moveAt.equals("incrX")) {
                        sticker.moveRight();
                    }
                    if (moveAt.equals("decX")) {
                        sticker.moveLeft();
                    }
                    if (moveAt.equals("incrY")) {
                        sticker.moveDown();
                    }
                    if (moveAt.equals("decY")) {
                        sticker.moveUp();
                    }
                }
            }

            // show guides when the child is centered on the canvas
            float tempfloatY = canvasFrame2.getHeight();
            int paddingDp1 = (int) (v.getX() + (v.getWidth() / 2));
            int paddingDp2 = (int) (v.getY() + (v.getHeight() / 2));

            float check1 = (float) paddingDp1;
            float check = (canvasFrame2.getWidth()) / 2.0f;
            boolean isTextSticker = false, isControlSticker = false;
            if (check1 > check - 1 && check1 < check + 1) {
                isTextSticker = true;
            }

            float check2 = (float) paddingDp2;
            float check3 = tempfloatY / 2.0f;
            if (check2 > check3 - 1 && check2 < check3 + 1) {
                isControlSticker = true;
            }

            if (isTextSticker && isControlSticker) {
                guidelineView.setRedGuides(true, true);
            } else if (isTextSticker) {
                guidelineView.setRedGuides(true, false);
            } else if (isControlSticker) {
                guidelineView.setRedGuides(false, true);
            } else guidelineView.setRedGuides(false, false);
        }
    }

    public void loadSticker() {

        Log.e("galleryLauncher", "ongetSticker");
        // Sets the rotation bars to their neutral positions, matching the snap points in
        // onProgressChanged: 45 for X and Y, 180 for Z.
        blueSeekBar.setProgress(45);
        hueSeekBar.setProgress(45);
        brightnessSeekBar.setProgress(180);
        greenSeekBar.setProgress(10);

        try {
            // "colored" is stored as the background path before the cropped element is added.
            backgroundPath = "colored";

            colorToolsLayout.setVisibility(View.GONE);
            effectsPanelLayout.setVisibility(View.GONE);
            fontPanelLayout.setVisibility(View.GONE);

            CropResultLoader loader = new CropResultLoader();
            progressHud.show();
            // Saves the static bitmap from CropScreenController to a file. The element is added
            // from the returned path, not from the bitmap itself.
            loader.saveBitmap(CropScreenController.croppedBitmap, new CropResultLoader.SaveCallback() {
                @Override
                public void onError(String error) {

                    Toast.makeText(EditorThumbnailController.this, "failed to add element", Toast.LENGTH_SHORT).show();
                    EditorThumbnailController.progressHud.dismiss();
                }

                @Override
                public void onSuccess(String filePath) {
                    EditorThumbnailController.this.addSticker("0", filePath);
                    EditorThumbnailController.progressHud.dismiss();
                }
            });

        } catch (Error | Exception o) {

        }
    }

    /**
     * Sets the shadow colour on the selected text sticker.
     */
    public void applyTextShadowColor(int color) {

        int totalChild2 = stickerContainer.getChildCount();
        for (int i = 0; i < totalChild2; i++) {
            View v = stickerContainer.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView sticker = (TextStickerView) v;

                if (sticker.getBorderVisibility()) {
                    // A zero shadow size bar is raised to 5 before the colour is applied.
                    if (sizeSeekBar.getProgress() == 0) sizeSeekBar.setProgress(5);
                    sticker.setTextShadowColor(color);
                    shadowColor = color;
                }
            }
        }
    }
    public enum ResizeMode {
        WIDTH, HEIGHT, BOTH
    }

    /**
     * Uses permission request code 0. Ads are turned off before leaving for the camera app, so
     * returning does not trigger resume ads.
     */
    public void openCamera() {
        List<String> permissions = dialogHelper.getCameraPermissions();
        dialogHelper.requestPermissions(permissions, 0, () -> {
            AdManager.AdFlags.setCanShowInter(false);
            AdManager.AdFlags.setCanShowAppOpen(false);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                // The camera app writes the photo to temp.jpg in app-private storage. It reaches
                // that file through the FileProvider URI built below.
                cameraFile = new File(getFilesDir(), "temp.jpg");
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(EditorThumbnailController.this, "Unable to perform this action please contact developers to resolve this issue", Toast.LENGTH_SHORT).show();
            }
            // The authority must match the provider declared as package name plus ".provider", or
            // getUriForFile throws.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".provider", cameraFile));

            getMediaLauncher(this).launch(intent);
            // The permission callback must return a value, and null is used.
            return null;
        });

    }

    /**
     * Uses permission request code 1 and an image-only picker. Ads are turned off as in
     * openCamera.
     */
    public void openGallery() {
        try {
            List<String> permissions = dialogHelper.getStoragePermissions();
            dialogHelper.requestPermissions(permissions, 1, () -> {
                AdManager.AdFlags.setCanShowInter(false);
                AdManager.AdFlags.setCanShowAppOpen(false);

                imagePicker.launch(new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .build());
                return null;
            });
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "No Activity Found", Toast.LENGTH_SHORT).show();
        }
    }

    public class StickerLoadTask extends AsyncTask {
        String stickerName;
        Object stickerModel;

        public StickerLoadTask(Object model) {
            stickerModel = model;
        }

        /**
         * Decodes the drawable named by the first argument and saves it under the model's filter
         * name. A missing drawable gives a null bitmap or a caught exception, and both return
         * FALSE.
         */
        public Boolean decodeStickerBitmap(String... paramArrayOfString) {
            Resources resources = getResources();
            String str = paramArrayOfString[0];
            stickerName = ((ImageEditState) stickerModel).getFilterName();
            try {
                Bitmap bitmap = BitmapFactory.decodeResource(resources, getResources().getIdentifier(str, "drawable", getPackageName()));
                if (bitmap != null)
                    return AssetLists.saveBitmap(EditorThumbnailController.this, bitmap, stickerName);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return Boolean.FALSE;
        }

        public void onStickerReady(Boolean param1Boolean) {
            super.onPostExecute(param1Boolean);
            // Counted for success and failure alike, so the count can still reach
            // bitmapCache.size() when a decode fails.
            loadedCount++;
            // The task that finishes last dismisses the progress dialog started by
            // ThumbnailLoadTask.
            if (bitmapCache.size() == loadedCount)
                allLoaded = true;
            if (param1Boolean) {
                final ResizableStickerView sticker = new ResizableStickerView(EditorThumbnailController.this);
                stickerContainer.addView((View) sticker);
                sticker.setActionListener(EditorThumbnailController.this);
                sticker.setScreenSize(canvasHeight, canvasWidth);
                sticker.setStickerviewModel((ImageEditState) stickerModel);
                sticker.updatePosition(rotationValue, scaleFactor);
                sticker.setMainSize(canvasFrame2.getWidth(), canvasFrame2.getHeight());
                sticker.setBorderVisibility(false);
            }
            if (allLoaded)
                try {
                    progressDialog.dismiss();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
        }

        @Override
        public Object doInBackground(Object[] param1ArrayOfObject) {
            return decodeStickerBitmap((String[]) param1ArrayOfObject);
        }

        @Override
        public void onPostExecute(Object param1Object) {
            onStickerReady((Boolean) param1Object);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    public class ThumbnailLoadTask extends AsyncTask {
        public Boolean loadThumbnailsFromDb(String... param1VarArgs) {
            ArrayList<TextData> arrayList;
            ArrayList<ImageEditState> arrayList2;
            if (templateType.equals("BUILT_IN_TEMP")) {
                ThumbnailTempsDB thumbnailTempsDB = ThumbnailTempsDB.getInstance(EditorThumbnailController.this);
                thumbnailTempsDB.getComponents(thumbnailId, "SHAPE");
                arrayList = thumbnailTempsDB.getTexts(thumbnailId);
                arrayList2 = thumbnailTempsDB.getComponents(thumbnailId, "STICKER");
                thumbnailTempsDB.close();
            } else {
                ThumbnailSavedDB thumbnailSavedDB = ThumbnailSavedDB.getInstance(EditorThumbnailController.this);
                thumbnailSavedDB.getComponents(thumbnailId, "SHAPE");
                arrayList = thumbnailSavedDB.getTexts(thumbnailId);
                arrayList2 = thumbnailSavedDB.getComponents(thumbnailId, "STICKER");
                thumbnailSavedDB.close();
            }
            // Texts are keyed by their order and stickers by getOffsetY in one map. A sticker
            // whose key equals a text's key replaces that text, since stickers are put last.
            bitmapCache = new HashMap();
            for (TextData textData : arrayList) {
                bitmapCache.put(textData.getOrder(), textData);
            }
            for (ImageEditState imageEditState : arrayList2) {
                bitmapCache.put(imageEditState.getOffsetY(), imageEditState);
            }
            return Boolean.TRUE;
        }

        public void populateThumbnails(Boolean param1Boolean) {
            super.onPostExecute(param1Boolean);
            // Nothing to place, so the dialog is dismissed at once.
            if (bitmapCache.size() == 0)
                progressDialog.dismiss();
            // Keys are sorted ascending and views are added in that order. Entries with higher
            // keys are added later and so are drawn above earlier ones. All keys must be
            // comparable with each other, or the sort throws.
            ArrayList<Comparable> arrayList = new ArrayList(bitmapCache.keySet());
            Collections.sort(arrayList);
            for (int i = 0, j = arrayList.size(); i < j; i++) {
                Object object = bitmapCache.get(arrayList.get(i));
                if (object instanceof ImageEditState) {
                    final ImageEditState mv = (ImageEditState) object;
                    String str = mv.getFilterName();
                    // An empty filter name needs no file, so the sticker is added straight from
                    // its model.
                    if (str.equals("")) {
                        ResizableStickerView sticker = new ResizableStickerView(EditorThumbnailController.this);
                        if (stickerContainer == null)
                            stickerContainer = (RelativeLayout) findViewById(ViewIds.sticker_container);
                        stickerContainer.addView(sticker);
                        sticker.setActionListener(EditorThumbnailController.this);
                        sticker.setScreenSize(canvasHeight, canvasWidth);
                        sticker.setStickerviewModel(mv);
                        sticker.updatePosition(rotationValue, scaleFactor);
                        sticker.setMainSize(canvasFrame2.getWidth(), canvasFrame2.getHeight());
                        sticker.setBorderVisibility(false);
                        loadedCount++;
                        continue;
                    }
                    File file4 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
                    if (file4.exists() || file4.mkdirs()) {
                        File file5 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
                        if (file5.exists()) {
                            // The filter name is used as a file path. If that file exists, the
                            // sticker is shown as-is.
                            outputFile = new File(str);
                            if (outputFile.exists()) {
                                ResizableStickerView sticker = new ResizableStickerView(EditorThumbnailController.this);
                                stickerContainer.addView(sticker);
                                sticker.setActionListener(EditorThumbnailController.this);
                                sticker.setScreenSize(canvasHeight, canvasWidth);
                                sticker.setStickerviewModel(mv);
                                sticker.updatePosition(rotationValue, scaleFactor);
                                sticker.setMainSize(canvasFrame2.getWidth(), canvasFrame2.getHeight());
                                sticker.setBorderVisibility(false);
                                loadedCount++;
                                continue;
                            }
                            // A missing file whose name is shorter than 7 characters once ".png"
                            // is removed is decoded from a drawable instead. For example,
                            // "abc.png" becomes "abc", length 3. loadedCount is not raised here
                            // because StickerLoadTask raises it, and allLoaded is set false so the
                            // final check leaves the dialog for that task to dismiss.
                            if (outputFile.getName().replace(".png", "").length() < 7) {
                                allLoaded = false;
                                (new StickerLoadTask(object)).execute(new String[]{drawableName});
                                continue;
                            }
                            // A missing file with a longer name gets no view but still counts as
                            // loaded. The export dialog is shown once, then hideBorders is
                            // cleared.
                            if (hideBorders) {
                                allLoaded = true;
                                showExportDialog("Hide", "", "", "");
                                hideBorders = false;
                            }
                            loadedCount++;
                            continue;
                        }
                        // Same handling as the branch above. It is reached only if the directory
                        // stopped existing between the two checks, because mkdirs returns true
                        // only after creating it.
                        outputFile = new File(str);
                        if (outputFile.exists()) {
                            ResizableStickerView sticker = new ResizableStickerView(EditorThumbnailController.this);
                            stickerContainer.addView(sticker);
                            sticker.setActionListener(EditorThumbnailController.this);
                            sticker.setScreenSize(canvasHeight, canvasWidth);
                            sticker.setStickerviewModel(mv);
                            sticker.updatePosition(rotationValue, scaleFactor);
                            sticker.setMainSize(canvasFrame2.getWidth(), canvasFrame2.getHeight());
                            sticker.setBorderVisibility(false);
                            loadedCount++;
                            continue;
                        }
                        if (outputFile.getName().replace(".png", "").length() < 7) {
                            allLoaded = false;
                            (new StickerLoadTask(object)).execute(new String[]{drawableName});
                            continue;
                        }
                        if (hideBorders) {
                            allLoaded = true;
                            showExportDialog("Hide", "", "", "");
                            hideBorders = false;
                        }
                        loadedCount++;
                        continue;
                    }
                    // Returning here skips every later entry and the final dismiss check, so the
                    // progress dialog stays open.
                    Log.d("", "Can't create directory to save image.");
                    Toast toast = Toast.makeText(EditorThumbnailController.this, EditorThumbnailController.this.getResources().getString(AppStrings.cannotCreateDirectory), Toast.LENGTH_LONG);
                    toast.show();
                    return;
                }
                // Any entry that is not an ImageEditState is treated as TextData.
                final TextStickerView textSticker = new TextStickerView(EditorThumbnailController.this, false);
                if (stickerContainer == null)
                    stickerContainer = (RelativeLayout) findViewById(ViewIds.sticker_container);
                stickerContainer.addView(textSticker);
                TextData td = (TextData) object;
                textSticker.setTextData(td, false);
                textSticker.updatePosition(rotationValue, scaleFactor);
                textSticker.setTemplateViewListener(EditorThumbnailController.this);
                // Runs after the view is attached and laid out. Turning the border on and then off
                // leaves it hidden.
                textSticker.post(new Runnable() {
                    @Override
                    public void run() {
                        textSticker.setBorderVisibility(true);
                        textSticker.setBorderVisibility(false);
                    }
                });
                // These fields end up holding the style of the last text in key order.
                // openTextEditor uses them as defaults.
                fontName = td.getFontName();
                tColor = td.getTextColor();
                shadowColor = td.getShadowColor();
                shadowProgress = td.getShadowProg();
                tAlpha = td.getTextAlpha();
                bgDrawable = td.getBgDrawable();
                bgAlpha = td.getBgAlpha();
                bgColor = td.getBgColor();
                gravity = td.getTextGravity();
                loadedCount++;
                continue;
            }
            // Dismisses only when every entry was counted and no StickerLoadTask is still pending.
            // Otherwise the last StickerLoadTask dismisses.
            if (bitmapCache.size() == loadedCount && allLoaded) {
                hideAllBorders();
                progressDialog.dismiss();
            }
        }

        @Override
        public Object doInBackground(Object[] param1ArrayOfObject) {
            return loadThumbnailsFromDb((String[]) param1ArrayOfObject);
        }

        @Override
        public void onPostExecute(Object param1Object) {
            populateThumbnails((Boolean) param1Object);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        private ThumbnailLoadTask() {
        }
    }

    public class ImageSaveTask extends AsyncTask {
        private String categoryName;
        private String imageName;
        private String outputPath;

        /**
         * Arguments in order are the drawable name, image name, category and output path. The
         * bitmap is saved to the imagePath field, not to any of these arguments.
         */
        public Boolean decodeAndSave(String... param1VarArgs) {
            Resources resources = getResources();
            String str = param1VarArgs[0];
            imageName = param1VarArgs[1];
            categoryName = param1VarArgs[2];
            outputPath = param1VarArgs[3];

            try {
                Bitmap bitmap = BitmapFactory.decodeResource(resources, getResources().getIdentifier(str, "drawable", getPackageName()));
                if (bitmap != null)
                    return AssetLists.saveBitmap(EditorThumbnailController.this, bitmap, imagePath);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return Boolean.FALSE;
        }

        public void onBitmapSaved(Boolean param1Boolean) {
            super.onPostExecute(param1Boolean);
            if (param1Boolean) {
                try {
                    String str = imageName;
                    String categoryName = this.categoryName;
                    Uri uri = Uri.parse(imagePath);
                    EditorThumbnailController editorThumbnailController = EditorThumbnailController.this;
                    // The bitmap is scaled to the smaller side of the canvas
                    Bitmap bitmap1;
                    // For example, a 1080 by 720 canvas loads the image at 720.
                    if (editorThumbnailController.canvasHeight < editorThumbnailController.canvasWidth) {
                        bitmap1 = BitmapUtils.getBitmapFromUri(uri, editorThumbnailController, (int) editorThumbnailController.canvasHeight);
                    } else {
                        bitmap1 = BitmapUtils.getBitmapFromUri(uri, editorThumbnailController, (int) editorThumbnailController.canvasWidth);
                    }
                    editorThumbnailController.applyBitmapToPreview(str, categoryName, bitmap1, outputPath);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // Runs whenever the save succeeded, even if loading the bitmap threw, so the
                // current stickers are always cleared.
                stickerContainer.removeAllViews();
            }
        }

        @Override
        public Object doInBackground(Object[] param1ArrayOfObject) {
            return decodeAndSave((String[]) param1ArrayOfObject);
        }

        @Override
        public void onPostExecute(Object param1Object) {
            onBitmapSaved((Boolean) param1Object);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        private ImageSaveTask() {
        }
    }

    /**
     * Opens the text editor for a new, empty text with a 100 dp square box centered in the
     * container. The fields last set from the loaded texts supply its style.
     */
    public void openTextEditor2() {
        Intent intent = new Intent(this, TextActivity.class);

        Bundle bundle = new Bundle();
        // For example, a 1080 px wide container at density 3 gives 540 - 150 = 390. The half width
        // uses integer division.
        bundle.putFloat("X", (stickerContainer.getWidth() / 2 - BitmapUtils.dpToPx(this, 50)));
        bundle.putFloat("Y", (stickerContainer.getHeight() / 2 - BitmapUtils.dpToPx(this, 50)));
        bundle.putInt("wi", BitmapUtils.dpToPx(this, 100));
        bundle.putInt("he", BitmapUtils.dpToPx(this, 100));

        bundle.putString("text", "");
        bundle.putString("fontName", fontName);
        bundle.putInt("tColor", tColor);
        bundle.putInt("tAlpha", tAlpha);
        bundle.putInt("shadowColor", shadowColor);
        bundle.putInt("shadowProg", shadowProgress);
        bundle.putString("bgDrawable", bgDrawable);
        bundle.putInt("bgColor", bgColor);
        bundle.putInt("bgAlpha", bgAlpha);
        bundle.putFloat("rotation", 0.0f);
        bundle.putString("view", "mosaic");
        bundle.putString("gravity", gravity);

        intent.putExtras(bundle);

        // The result comes back under request code 908.
        startActivityForResult(intent, 908);
    }

    /**
     * Only direct children of stickerContainer are changed. Does nothing before the container is
     * set.
     */
    public void hideAllBorders() {
        if (stickerContainer != null) {
            for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                View child = stickerContainer.getChildAt(i);
                if (child instanceof TextStickerView) {
                    ((TextStickerView) child).setBorderVisibility(false);
                }
                if (child instanceof ResizableStickerView) {
                    ((ResizableStickerView) child).setBorderVisibility(false);
                }
            }
        }
    }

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
         * Writes the bitmap off the main thread, then dismisses the shared HUD and picks the next
         * screen on the main thread.
         */
        class SaveImageTask extends AsyncTask<Void, Void, Void> {
            private final Bitmap bitmapToSave;
            private final String fileName;
            private final int textSize;
            private final boolean loaded;
            private final boolean skipWatermark;

            public SaveImageTask(Bitmap bitmap, String fileName, int textSize,
                                 boolean loaded, boolean skipWatermark) {
                this.bitmapToSave = bitmap;
                this.fileName = fileName;
                this.textSize = textSize;
                this.loaded = loaded;
                this.skipWatermark = skipWatermark;
            }

            @Override
            protected Void doInBackground(Void... params) {
                Date now = new Date();
                // Locale.US keeps the digits ASCII whatever the device locale is. The name is the
                // timestamp with two spaces between date and time, followed by currentExtension,
                // e.g. ".jpg".
                DateFormat dateFormat = new SimpleDateFormat("yy-MM-dd  HH:mm:ss", Locale.US);
                EditorThumbnailController.setSavedImagePath(EditorThumbnailController.this, dateFormat.format(now) + EditorThumbnailController.this.currentExtension);
                // Exceptions are logged and swallowed, and a null bitmap is skipped, so
                // onPostExecute runs after every outcome.
                try {
                    if (bitmapToSave != null) {
                        saveImage(EditorThumbnailController.this, bitmapToSave, fileName);
                        Log.w("<saving>", "Image Saved Successfully");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.w("<saving>", "Failed to save File");
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // onPostExecute is already on the main thread. Posting only defers
                // showSavedMessage until the current message finishes.
                new Handler(Looper.getMainLooper()).post(this::showSavedMessage);
            }

            private void showSavedMessage() {
                if (progressHud.isShowing()) {
                    progressHud.dismiss();
                }
                Toast.makeText(EditorThumbnailController.this, "Saved Successfully", Toast.LENGTH_SHORT).show();
                EditorThumbnailController.this.showSavedState();
                EditorThumbnailController.this.isReady = true;
                // When DEFAULT_FLAG is set the user stays in the editor: a sheet is presented
                // after 1.5 s and the option card is clicked now. Otherwise the activity navigates
                // on and logs the save event.
                if (EditorThumbnailController.DEFAULT_FLAG) {
                    new Handler(Looper.getMainLooper()).postDelayed(new PresentSheetTask(this), 1500L);
                    EditorThumbnailController.this.optionCard.performClick();
                } else {
                    EditorThumbnailController.this.showUndoRedoButtons();
                    RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorThumbnailController.this, "DMT_Logo_Pic_Saved", "", "");
                }
            }
        }

        /**
         * Adds the watermark in the background if needed, then chains a SaveImageTask. The HUD
         * shown in onPreExecute is dismissed only by SaveImageTask.showSavedMessage.
         */
        private class ProcessBitmapTask extends AsyncTask<Void, Void, Bitmap> {
            Bitmap sourceBitmap;
            private boolean skipWatermark;
            Bitmap processedBitmap;

            public ProcessBitmapTask(Bitmap sourceBitmap, boolean skipWatermark) {
                this.skipWatermark = skipWatermark;
                this.sourceBitmap = sourceBitmap;
            }

            @Override
            protected Bitmap doInBackground(Void... params) {
                // skipWatermark wins over watermarkRemoved, which is not read at all in that case.
                if (skipWatermark) {
                    return sourceBitmap;
                }
                // watermarkRemoved is a boxed Boolean and must be set before this runs; a null
                // throws on unboxing.
                if (!EditorThumbnailController.this.watermarkRemoved) {
                    processedBitmap = BitmapUtils.addWatermark(EditorThumbnailController.this, sourceBitmap);
                } else {
                    processedBitmap = sourceBitmap;
                }
                return processedBitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                // The save starts only once processing has finished. AsyncTask.execute must be
                // called on the main thread, and onPostExecute runs there.
                EditorThumbnailController.this.new SaveImageTask(sourceBitmap,
                        currentExtension,
                        defaultTextSize,
                        isLoaded,
                        skipWatermark
                ).execute();
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                EditorThumbnailController.this.redoButton.setVisibility(View.GONE);
                // The show is guarded so that a second save does not try to show the HUD again
                // while it is already up.
                if (!progressHud.isShowing()) {
                    progressHud.show();
                }
            }
        }

        private class LoadTemplateTask extends AsyncTask<String, Void, Boolean> {
            int templateId = 0;

            @Override
            public Boolean doInBackground(String... ids) {
                // ids[0] must be a decimal id; anything else throws NumberFormatException here.
                this.templateId = Integer.parseInt(ids[0]);
                TemplateData templateData;

                // Built-in templates and user-saved thumbnails live in separate databases
                if (EditorThumbnailController.templateType != null && EditorThumbnailController.templateType.equals("BUILT_IN_TEMP")) {
                    templateData = ThumbnailTempsDB.getInstance(EditorThumbnailController.this).getTemplate(templateId);
                } else {
                    templateData = ThumbnailSavedDB.getInstance(EditorThumbnailController.this).getThumbnail(templateId);
                }
                // The id must exist in the chosen database, or templateData is null and this line
                // throws.
                EditorThumbnailController.this.thumbnailId = templateData.getTemplateId();
                EditorThumbnailController.this.bgSource = AssetLists.resolvePath(templateData.getFrameName());
                EditorThumbnailController.this.selectedShape = templateData.getShapName();
                EditorThumbnailController.this.imagePath = templateData.getTempPath();
                EditorThumbnailController.this.ratio = templateData.getRatio();
                EditorThumbnailController.this.fontName2 = templateData.getProfileType();
                String layoutIndex = templateData.getSeekValue();

                // For "Gradient" backgrounds, colorData is JSON with Type, Orient, Color1, Color2
                // and Prog_radius. Orient must be a GradientDrawable.Orientation constant name
                // such as "TOP_BOTTOM"; any other name throws IllegalArgumentException, which the
                // JSONException catch does not handle. A JSON error leaves the fields already
                // assigned in place.
                if (EditorThumbnailController.this.fontName2.equals("Gradient")) {
                    try {
                        JSONObject gradientData = new JSONObject(templateData.getTempColor());
                        EditorThumbnailController.this.gradientType = gradientData.getString("Type");
                        EditorThumbnailController.this.gradientOrientation = GradientDrawable.Orientation.valueOf(gradientData.getString("Orient"));
                        EditorThumbnailController.this.gradientColors = new int[]{gradientData.getInt("Color1"), gradientData.getInt("Color2")};
                        EditorThumbnailController.this.cornerRadius = gradientData.getInt("Prog_radius");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // For every other background type, colorData is kept as a raw colour string.
                    EditorThumbnailController.this.hexColor = templateData.getTempColor();
                }
                EditorThumbnailController.this.currentText = templateData.getOverlayName();
                EditorThumbnailController.this.scrollOriginY = templateData.getOverlayOpacity();
                EditorThumbnailController.this.backgroundAlpha = templateData.getOverlayBlur();

                // layoutIndex must parse as an int, or the task fails here.
                EditorThumbnailController.this.templateIndex = Integer.parseInt(layoutIndex);
                return Boolean.TRUE;
            }

            @Override
            public void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                try {
                    // An empty drawable name means no bottom background. A name with no matching
                    // drawable resolves to id 0.
                    if (!EditorThumbnailController.this.currentText.equals("")) {
                        EditorThumbnailController.this.setMaskImage(getResources().getIdentifier(
                                EditorThumbnailController.this.currentText, "drawable", getPackageName()));
                        EditorThumbnailController.this.fontList.smoothScrollToPosition(EditorThumbnailController.this.templateAdapter2.selectItem(EditorThumbnailController.this.currentText));
                    }
                    // blurSeekBar may be absent from the layout, and undoButton is looked up only
                    // if it has not been bound yet.
                    if (blurSeekBar != null) {
                        blurSeekBar.setProgress(scrollOriginY);
                    }
                    alphaSeekBar.setProgress(backgroundAlpha);
                    if (undoButton == null) {
                        undoButton = (ImageView) findViewById(ViewIds.undoButton);
                    }
                    // Maps the 0–255 alpha to a 0–1 view alpha, e.g. 128 gives about 0.50.
                    undoButton.setAlpha(backgroundAlpha / 255.0f);
                    borderWidthSeekBar.setProgress(EditorThumbnailController.this.templateIndex);
                    loadBackground(ratio, bgSource, fontName2, "created");
                    Log.e(logTag, "onCreate: " + ratio);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = new ProgressDialog(EditorThumbnailController.this);
                progressDialog.setMessage(getResources().getString(AppStrings.loadingMessage));
                progressDialog.setCancelable(false);
                AdLoadingIndicator.INSTANCE.showLoading(EditorThumbnailController.this, "Please wait....");
            }
        }

    /**
     * Glide listener for plain thumbnails; failures are left to Glide with no sheet.
     */

    /*
     * Members of the editor's first section, which is missing from the tree (the other three editors
     * have theirs): the loading HUD, the canvas size, the layer save loop and the post-save state.
     */

    /**
     * The HUD is static and shared; the latest editor replaces it. It shows an indeterminate
     * spinner labelled "Loading" and is created here but not shown.
     */
    private void createLoadingHud() {
        progressHud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Loading")
                .setCancellable(false).setDimAmount(0.5F);
    }

    /**
     * Creates the loading HUD and looks up the views this section's fields stand for: no other
     * section looks them up (the canvas holder imageContainer with the ratio, the frame canvasFrame2
     * sized to the background, the panels and controls the tool buttons open and close). Runs first
     * in onCreate's posted setup, right after setContentView.
     */
    private void bindViews() {
        createLoadingHud();
        // initViews sizes the overlay decode from the screen, so the screen size is known first.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        undoButton = (ImageView) findViewById(ViewIds.undoButton);
        alphaSeekBar = (SeekBar) findViewById(ViewIds.alphaSeekBar);
        borderWidthSeekBar = (SeekBar) findViewById(ViewIds.borderWidthSeekBar);
        colorToolsLayout = (RelativeLayout) findViewById(ViewIds.colorToolsLayout);
        bottomLayout = (LinearLayout) findViewById(ViewIds.bottomLayout);
        effectsPanelLayout = (LinearLayout) findViewById(ViewIds.effectsPanelLayout);
        bgOptionsLayout = (RelativeLayout) findViewById(ViewIds.bgOptionsLayout);
        previewImage = (ImageView) findViewById(ViewIds.previewImage);
        gridContainer = (RelativeLayout) findViewById(ViewIds.gridContainer);
        fontPanelLayout = (LinearLayout) findViewById(ViewIds.fontPanelLayout);
        redSeekBar = (SeekBar) findViewById(ViewIds.redSeekBar);
        layerListLayout = (LinearLayout) findViewById(ViewIds.layerListLayout);
        imageContainer = (ConstraintLayout) findViewById(ViewIds.imageContainer);
        fontLayout = (LinearLayout) findViewById(ViewIds.fontLayout);
        canvasFrame2 = (RelativeLayout) findViewById(ViewIds.canvasFrame2);
        seekBarRadius = (SeekBar) findViewById(ViewIds.seekBarRadius);
        loadingIcon = (ImageView) findViewById(ViewIds.loadingIcon);
        stickerLayout = (RelativeLayout) findViewById(ViewIds.stickerLayout);
        toolsScroller = (HorizontalScrollView) findViewById(ViewIds.toolsScroller);
        watermarkView = (ImageView) findViewById(ViewIds.watermarkView);
        canvasContainer = (RelativeLayout) findViewById(ViewIds.canvasContainer);
        alignPanelLayout = (RelativeLayout) findViewById(ViewIds.alignPanelLayout);
        checkButton = (ImageView) findViewById(ViewIds.checkButton);
        blurSeekBar = (SeekBar) findViewById(ViewIds.blurSeekBar);
        shadowSeekBar = (SeekBar) findViewById(ViewIds.shadowSeekBar);
        previewFrame = (FrameLayout) findViewById(ViewIds.previewFrame);
        thumbnailCard = (MaterialCardView) findViewById(ViewIds.thumbnailCard);
        bottomPanel = (LinearLayout) findViewById(ViewIds.bottomPanel);
        footerPanel = (LinearLayout) findViewById(ViewIds.footerPanel);
        backgroundMenuContainer = (ConstraintLayout) findViewById(ViewIds.backgroundMenuContainer);
        motionPager = (SwipeDisabledViewPager) findViewById(ViewIds.motionPager);
        alignIconA = (ImageView) findViewById(ViewIds.alignIconA);
        alignIconB = (ImageView) findViewById(ViewIds.alignIconB);
        alignIconC = (ImageView) findViewById(ViewIds.alignIconC);
        stickerButton = (ImageButton) findViewById(ViewIds.stickerButton);
        menuButton = (ImageButton) findViewById(ViewIds.menuButton);
        stickerMenuLayout = (ConstraintLayout) findViewById(ViewIds.stickerMenuLayout);
        cornerRadiusSeekBar = (SeekBar) findViewById(ViewIds.cornerRadiusSeekBar);
        loadingOverlay = (FrameLayout) findViewById(ViewIds.loadingOverlay);
        firstSizeIcon = (ImageView) findViewById(ViewIds.firstSizeIcon);
        secondSizeIcon = (ImageView) findViewById(ViewIds.secondSizeIcon);
        thirdSizeIcon = (ImageView) findViewById(ViewIds.thirdSizeIcon);
        stickerContainerLayout = (RelativeLayout) findViewById(ViewIds.stickerContainerLayout);
        bottomPanelLayout = (LinearLayout) findViewById(ViewIds.bottomPanelLayout);
        fontToolsLayout = (LinearLayout) findViewById(ViewIds.fontToolsLayout);
        maskImage = (ImageView) findViewById(ViewIds.maskImage);
        layerContainer = (RelativeLayout) findViewById(ViewIds.layerContainer);
        maskContainer = (RelativeLayout) findViewById(ViewIds.maskContainer);
        imageToolsContainer = (LinearLayout) findViewById(ViewIds.imageToolsContainer);
        bottomBarLayout = (LinearLayout) findViewById(ViewIds.bottomBarLayout);
        maskFrame = (MaskableFrameLayout) findViewById(ViewIds.maskFrame);
        deleteButton = (ImageView) findViewById(ViewIds.deleteButton);
        headerLayout2 = (RelativeLayout) findViewById(ViewIds.headerLayout2);
        backButton = (ImageButton) findViewById(ViewIds.backButton);
        stickerScroller = (HorizontalScrollView) findViewById(ViewIds.stickerScroller);
        textScroller = (HorizontalScrollView) findViewById(ViewIds.textScroller);
        alphaSeekBar3 = (SeekBar) findViewById(ViewIds.alphaSeekBar3);
        sizeOptionsLayout = (ConstraintLayout) findViewById(ViewIds.sizeOptionsLayout);
        bottomPanel2 = (ConstraintLayout) findViewById(ViewIds.bottomPanel2);
        emptyIcon = (ImageView) findViewById(ViewIds.emptyIcon);
        mainToolsPanel = (LinearLayout) findViewById(ViewIds.mainToolsPanel);
        editPanelLayout = (RelativeLayout) findViewById(ViewIds.editPanelLayout);
        textMenus = (RelativeLayout) findViewById(ViewIds.textMenus);
        containerFrame = (FrameLayout) findViewById(ViewIds.containerFrame);
        alphaSeekBar2 = (SeekBar) findViewById(ViewIds.alphaSeekBar2);
        saturationSeekBar = (SeekBar) findViewById(ViewIds.saturationSeekBar);
        contrastSeekBar = (SeekBar) findViewById(ViewIds.contrastSeekBar);
        addCardView = (MaterialCardView) findViewById(ViewIds.addCardView);
        shadowOpacityButton = (ImageView) findViewById(ViewIds.shadowOpacityButton);
        scrollViewU1 = (HorizontalScrollView) findViewById(ViewIds.scrollViewU1);
        textPanelRelative = (RelativeLayout) findViewById(ViewIds.textPanelRelative);
        alignIconD = (ImageView) findViewById(ViewIds.alignIconD);
        fontTabIcon = (ImageView) findViewById(ViewIds.fontTabIcon);
        stickerTabIcon = (ImageView) findViewById(ViewIds.stickerTabIcon);
        textStyleLayout = (LinearLayout) findViewById(ViewIds.textStyleLayout);
        shapeNoneIcon = (ImageView) findViewById(ViewIds.shapeNoneIcon);
        overlayMaskFrame = (MaskableFrameLayout) findViewById(ViewIds.overlayMaskFrame);
        backgroundTabLabel = (TextView) findViewById(ViewIds.backgroundTabLabel);
        clearColorButton = (ImageView) findViewById(ViewIds.clearColorButton);
        contentLayout = (RelativeLayout) findViewById(ViewIds.contentLayout);
        stickerToolsPanel = (LinearLayout) findViewById(ViewIds.stickerToolsPanel);
        textToolsPanel = (LinearLayout) findViewById(ViewIds.textToolsPanel);
    }

    /** The display size just read into canvasWidth and canvasHeight becomes the screen size. */
    private void applyCanvasSize() {
        screenWidth = canvasWidth;
        screenHeight = canvasHeight;
    }

    /** Lays the canvas out again once the pickers hold their starting colours. */
    private void syncCanvasLayout() {
        if (canvasFrame2 != null) {
            canvasFrame2.requestLayout();
        }
        stickerContainer.requestLayout();
    }

    /** After a save: no layer stays selected and the panels close. */
    private void showSavedState() {
        hideAllBorders();
        onSelectionCleared();
    }

    /**
     * Saves every layer of the canvas under the draft's id, in child order: text layers as
     * TextData rows, the others through saveStickerInfo. Text and sticker rows share one order
     * sequence, which is the drawing order.
     */
    private void saveStickers(long templateId, ThumbnailSavedDB db) {
        int childCount = stickerContainer.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = stickerContainer.getChildAt(index);
            if (child instanceof TextStickerView) {
                TextData textInfo = ((TextStickerView) child).getTextInfo();
                textInfo.setTemplateId((int) templateId);
                textInfo.setOrder(index);
                textInfo.setType("TEXT");
                db.insertTextInfo(textInfo);
            } else if (child instanceof ResizableStickerView) {
                saveStickerInfo(templateId, index, index, db);
            }
        }
    }

    static class PlainThumbnailLoadListener implements RequestListener {
        final EditorThumbnailController controller;
        final String tag;

        PlainThumbnailLoadListener(EditorThumbnailController editorController, String s) {
            controller = editorController;
            tag = s;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            return handleBitmapReady((Bitmap) resource, model, target, dataSource, isFirstResource);
        }

        @Override
        public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
            return false;
        }

        public boolean handleBitmapReady(Bitmap bitmap, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            // The bitmap goes to the UI thread unchecked; the task skips null.
            controller.runOnUiThread(new PlainThumbnailLoadListener.ApplyBitmapTask(this, bitmap));
            return false;
        }

        /**
         * Applies a loaded bitmap to the thumbnail unchanged, on the UI thread.
         */
        static class ApplyBitmapTask implements Runnable {
            final PlainThumbnailLoadListener listener;
            final Bitmap source;

            ApplyBitmapTask(PlainThumbnailLoadListener loadListener, Bitmap bitmap) {
                listener = loadListener;
                source = bitmap;
            }

            @Override
            public void run() {
                // A null bitmap is ignored.
                if (source != null) {
                    listener.controller.setBitmapAndResizeLayout(source, listener.tag);
                }
            }
        }
    }

    /**
     * Glide listener for thumbnails; failure offers to close the editor through a sheet.
     */
    static class ThumbnailLoadListener implements RequestListener {
        final EditorThumbnailController controller;
        final String tag;

        ThumbnailLoadListener(EditorThumbnailController editorController, String s) {
            controller = editorController;
            tag = s;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            return handleBitmapReady((Bitmap) resource, model, target, dataSource, isFirstResource);
        }

        @Override
        public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
            // Failure UI is posted so it runs on the UI thread.
            controller.runOnUiThread(new ThumbnailLoadListener.ShowFinishSheetTask(this));
            return false;
        }

        public boolean handleBitmapReady(Bitmap bitmap, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            controller.runOnUiThread(new ThumbnailLoadListener.ApplyThumbnailBitmapTask(this, bitmap));
            // Returning false lets Glide still deliver the resource.
            return false;
        }

        /**
         * Applies a loaded thumbnail bitmap unchanged, on the UI thread.
         */
        static class ApplyThumbnailBitmapTask implements Runnable {
            final ThumbnailLoadListener listener;
            final Bitmap source;

            ApplyThumbnailBitmapTask(ThumbnailLoadListener loadListener, Bitmap bitmap) {
                listener = loadListener;
                source = bitmap;
            }

            @Override
            public void run() {
                // A null bitmap leaves the thumbnail untouched.
                if (source != null) {
                    listener.controller.setBitmapAndResizeLayout(source, listener.tag);
                }
            }
        }

        /**
         * Posted to the UI thread after a failed thumbnail load, since it changes views.
         */
        static class ShowFinishSheetTask implements Runnable {
            final ThumbnailLoadListener listener;

            ShowFinishSheetTask(ThumbnailLoadListener loadListener) {
                listener = loadListener;
            }

            @Override
            public void run() {
                // The indicator goes first so the failure sheet is not hidden under it.
                AdLoadingIndicator.INSTANCE.dismissLoading();
                BottomSheetHelper.INSTANCE.show(listener.controller, new ThumbnailLoadListener.ShowFinishSheetTask.ConfirmFinishCallback(this));
            }

            /**
             * Callback for the load-failed sheet; its result is ignored and the editor always finishes.
             */
            static class ConfirmFinishCallback implements BooleanCallback2 {
                final ThumbnailLoadListener.ShowFinishSheetTask sheetTask;

                ConfirmFinishCallback(ThumbnailLoadListener.ShowFinishSheetTask task) {
                    sheetTask = task;
                }

                @Override
                public void onResult(Boolean aBoolean) {
                    // Every outcome of the sheet closes this screen.
                    sheetTask.listener.controller.finish();
                }
            }
        }
    }

    /**
     * Glide listener for tiled thumbnails; failures show no sheet.
     */
    static class TiledThumbnailListener implements RequestListener {
        final EditorThumbnailController controller;
        final Bitmap[] bitmaps;
        final String tag;

        TiledThumbnailListener(EditorThumbnailController editorController, Bitmap[] bitmapArray, String s) {
            controller = editorController;
            bitmaps = bitmapArray;
            tag = s;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            return handleBitmapReady((Bitmap) resource, model, target, dataSource, isFirstResource);
        }

        @Override
        public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
            return false;
        }

        public boolean handleBitmapReady(Bitmap bitmap, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            // A null bitmap posts no tiling task.
            if (bitmap == null) {
                return false;
            }
            controller.runOnUiThread(new TiledThumbnailListener.BuildTiledThumbnailTask(this, bitmap));
            return false;
        }

        /**
         * Builds a square canvasSize bitmap tiled with the loaded image for the thumbnail.
         */
        static class BuildTiledThumbnailTask implements Runnable {
            final TiledThumbnailListener listener;
            final Bitmap source;

            BuildTiledThumbnailTask(TiledThumbnailListener loadListener, Bitmap bitmap) {
                listener = loadListener;
                source = bitmap;
            }

            @Override
            public void run() {
                float canvasSize = listener.controller.canvasHeight;
                Rect rect = new Rect(0, 0, (int) canvasSize, (int) canvasSize);
                Paint paint = new Paint();
                EditorThumbnailController editorThumbnailController = listener.controller;
                // The seek bar is looked up once and cached.
                if (editorThumbnailController.seekBar == null) {
                    editorThumbnailController.seekBar = (SeekBar) editorThumbnailController.findViewById(ViewIds.tileSizeSeekBar);
                }
                // Tile size follows the seek bar, with a minimum of 10 pixels
                int progress = listener.controller.seekBar.getProgress() + 10;
                // Turns off density scaling in the controller's shared decode options.
                listener.controller.decodeOptions.inScaled = false;
                // Tile side is progress plus 10; progress 90 gives 100 pixel tiles.
                paint.setShader(new BitmapShader(Bitmap.createScaledBitmap(source, progress, progress, true), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                float canvasSize2 = listener.controller.canvasHeight;
                Bitmap tiledBitmap = Bitmap.createBitmap((int) canvasSize2, (int) canvasSize2, Bitmap.Config.ARGB_8888);
                new Canvas(tiledBitmap).drawRect(rect, paint);
                TiledThumbnailListener loadListener = listener;
                // The array keeps the tiled bitmap for the caller until it is recycled.
                loadListener.bitmaps[0] = tiledBitmap;
                EditorThumbnailController editorThumbnailController2 = loadListener.controller;
                float canvasSize3 = editorThumbnailController2.canvasHeight;
                editorThumbnailController2.setBitmapAndResizeLayout(BitmapUtils.scaleBitmap(tiledBitmap, (int) canvasSize3, (int) canvasSize3), listener.tag);
                // Recycled after the resized copy is set, so the array entry must not be drawn later.
                listener.bitmaps[0].recycle();
            }
        }
    }
    /**
     * Shows the controller's static sheet instance on the UI thread.
     */
    static class PresentSheetTask implements Runnable {
        final SaveImageTask presenter;

        PresentSheetTask(SaveImageTask sheetPresenter) {
            presenter = sheetPresenter;
        }

        @Override
        public void run() {
            // The static instance must be set before this task runs.
            EditorThumbnailController.instance.showRatingDialog();
        }
    }
}
