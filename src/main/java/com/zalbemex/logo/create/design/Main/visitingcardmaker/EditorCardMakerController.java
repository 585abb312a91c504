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
import com.zalbemex.logo.create.design.utility.bottomsheets.PremiumSheet;
import com.zalbemex.logo.create.design.utility.widgets.SwipeDisabledViewPager;
import com.astuetz.PagerSlidingTabStrip;
import com.google.android.material.card.MaterialCardView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.skydoves.powerspinner.PowerSpinnerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import linecolorpicker.LineColorPicker;

import adapters.AnimationHelper;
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

import utils.AnalyticsHelper;
import utils.EditorUtils;

public class EditorCardMakerController extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        View.OnDragListener, ResizableStickerView.ActionListener, TextStickerView.TemplateViewListener,
        listeners.OnCenterListener, OnColorListener, listeners.OnCropChangeListener {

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
    RelativeLayout tabsLayout;
    CountDownTimer hideTimer;
    View shadowView;
    MaterialCardView frontCard;
    LinearLayout imagePickLayout;
    int selectedShapeIndex;
    SegmentedButtonGroup formatGroup;
    MaterialCardView backCard;
    LinearLayout colorPanel;
    ImageView selectedShapeImage;
    RelativeLayout frontContainer;
    HashMap layerMap;
    SegmentedButtonGroup sizeGroup;
    RelativeLayout backContainer;
    RelativeLayout cardCanvas;
    SegmentedButtonGroup frontResizeGroup;
    LinearLayout fontPanel;
    LinearLayout shapeListLayout;
    HorizontalScrollView shapesScroll;
    SegmentedButtonGroup backResizeGroup;
    NestedScrollView panelScroll;
    HorizontalScrollView colorsScroll;
    RelativeLayout editorLayout;
    HorizontalScrollView fontsScroll;
    ConstraintLayout cropLayout;
    LinearLayout styleLayout;
    ProgressDialog progressDialog;
    FrameLayout previewFrame;
    LinearLayout effectsLayout;
    private FrameLayout canvasFrame;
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
    AnimationHelper animationHelper;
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
    int gradientType;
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
    ConstraintLayout bottomLayout;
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
            if (EditorCardMakerController.this.formatGroup.getPosition() == 0) {
                EditorCardMakerController controller = EditorCardMakerController.this;
                controller.selectedExtension = controller.jpgExtension;
            } else {
                EditorCardMakerController controller = EditorCardMakerController.this;
                controller.selectedExtension = controller.pngExtension;
            }
        }
    };
    private Boolean isModified;
    SegmentedButtonGroup.OnPositionChangedListener sizeChangeListener;
    Boolean isLoading;
    boolean isDragging;
    int defaultTextSize;
    ResizeMode frontResizeMode;
    ResizeMode backResizeMode;
    SegmentedButtonGroup.OnPositionChangedListener frontResizeListener;
    SegmentedButtonGroup.OnPositionChangedListener backResizeListener;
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
    String backPath;
    String logoPath;
    float currentRotation;
    private float scale;
    String[] fontNames;
    private String cardFilePath;
    boolean frontVisible;
    boolean backVisible;
    private View[] frontViews;
    private View[] backViews;
    String selectedText;
    SeekBar activeSeekBar;
    BitmapFactory.Options opts;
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
    String shapeName;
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
    String iconStyle;
    int styleIndex;
    private final ActivityResultLauncher editLauncher;
    private final ActivityResultLauncher cropLauncher;
    private final ActivityResultLauncher backgroundLauncher;
    ActivityResultLauncher pickImageLauncher;
    private final OnBackPressedCallback backPressedCallback;
    private boolean isExiting;
    Boolean rewardGranted;

    public EditorCardMakerController() {
        // One shared Boolean.FALSE initialises isModified, isLoading, isSaved and rewardGranted.
        Boolean falseValue = Boolean.FALSE;
        isModified = falseValue;
        sizeChangeListener = new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                // Maps the size control to the export edge length: position 0 gives 512, 1 gives
                // 1024 and 2 gives 2048. Other positions leave exportSize unchanged.
                if (position == 0) {
                    EditorCardMakerController.this.exportSize = 512.0F;
                } else if (position == 1) {
                    if (!((AppBaseClass) EditorCardMakerController.this.getApplication()).getBillingManager().getPurchaseState().isPremium()
                            && !EditorCardMakerController.isPremiumUnlocked(EditorCardMakerController.this)) {
                        PremiumSheet.Companion.show(EditorCardMakerController.this, new BooleanCallback2() {
                            @Override
                            public void onResult(Boolean granted) {
                                EditorCardMakerController.setPremiumUnlocked(EditorCardMakerController.this, granted);
                                if (EditorCardMakerController.isPremiumUnlocked(EditorCardMakerController.this)) {
                                    EditorCardMakerController controller = EditorCardMakerController.this;
                                    controller.exportSize = 1024.0F;
                                    AnalyticsHelper.Companion.logEvent(controller, "DMC_Hd_Size_Selected", "", "");
                                } else {
                                    // Declining moves the segmented control back to the first
                                    // position, which fires this listener again with position 0
                                    // and resets exportSize to 512.
                                    EditorCardMakerController.this.sizeGroup.setPosition(0, true);
                                }
                            }
                        });
                    } else {
                        EditorCardMakerController.this.exportSize = 1024.0F;
                    }
                } else if (position == 2) {
                    if (!((AppBaseClass) EditorCardMakerController.this.getApplication()).getBillingManager().getPurchaseState().isPremium()
                            && !EditorCardMakerController.isPremiumUnlocked(EditorCardMakerController.this)) {
                        PremiumSheet.Companion.show(EditorCardMakerController.this, new BooleanCallback2() {
                            @Override
                            public void onResult(Boolean granted) {
                                EditorCardMakerController.setPremiumUnlocked(EditorCardMakerController.this, granted);
                                if (EditorCardMakerController.isPremiumUnlocked(EditorCardMakerController.this)) {
                                    EditorCardMakerController controller = EditorCardMakerController.this;
                                    controller.exportSize = 2048.0F;
                                    AnalyticsHelper.Companion.logEvent(controller, "DMC_Hd_Size_Selected", "", "");
                                } else {
                                    EditorCardMakerController.this.sizeGroup.setPosition(0, true);
                                }
                            }
                        });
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
        backResizeMode = frontResizeMode = ResizeMode.WIDTH;
        frontResizeListener = new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                // The listener reads the group position rather than its argument. A position
                // outside 0 to 2 leaves the previous mode in place.
                if (EditorCardMakerController.this.frontResizeGroup.getPosition() == 0) {
                    EditorCardMakerController.this.frontResizeMode = ResizeMode.WIDTH;
                } else if (EditorCardMakerController.this.frontResizeGroup.getPosition() == 1) {
                    EditorCardMakerController.this.frontResizeMode = ResizeMode.HEIGHT;
                } else if (EditorCardMakerController.this.frontResizeGroup.getPosition() == 2) {
                    EditorCardMakerController.this.frontResizeMode = ResizeMode.BOTH;
                }
            }
        };
        backResizeListener = new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                // Same mapping as the front listener: 0 is WIDTH, 1 is HEIGHT and 2 is BOTH. It
                // applies only to the back side's mode.
                if (EditorCardMakerController.this.backResizeGroup.getPosition() == 0) {
                    EditorCardMakerController.this.backResizeMode = ResizeMode.WIDTH;
                } else if (EditorCardMakerController.this.backResizeGroup.getPosition() == 1) {
                    EditorCardMakerController.this.backResizeMode = ResizeMode.HEIGHT;
                } else if (EditorCardMakerController.this.backResizeGroup.getPosition() == 2) {
                    EditorCardMakerController.this.backResizeMode = ResizeMode.BOTH;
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
        backPath = "";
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
        frontViews = new View[8];
        backViews = new View[8];
        selectedText = "";
        activeSeekBar = null;
        opts = new BitmapFactory.Options();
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
        shapeName = "shape_0";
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
        iconStyle = "colored";
        styleIndex = 0;
        // Activity result launchers must be registered while the activity is being constructed,
        // before it is started. That is why all four are created here and held in final fields.
        editLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onEditResult(this, result));
        cropLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onCropResult(this, result));
        backgroundLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onBackgroundResult(this, result));
        pickImageLauncher = registerForActivityResult(new e.d_2(), uri -> onImagePicked(this, (Uri) uri));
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
                        EditorCardMakerController.this.resetToolbars();
                        EditorCardMakerController.this.resetSelection();
                        EditorCardMakerController controller = EditorCardMakerController.this;
                        controller.frontEditPanel.startAnimation(EditorCardMakerController.getSlideDownAnimation(controller));
                        EditorCardMakerController.this.frontEditPanel.setVisibility(8);
                        return;
                    }
                    EditorCardMakerController.this.onExitRequested();
                } else if (EditorCardMakerController.this.backEditPanel.getVisibility() == 0) {
                    if (EditorCardMakerController.this.backEditOptions.getVisibility() == 0) {
                        EditorCardMakerController.this.resetToolbars();
                        EditorCardMakerController.this.resetSelection();
                        EditorCardMakerController controller = EditorCardMakerController.this;
                        controller.backEditPanel.startAnimation(EditorCardMakerController.getSlideDownAnimation(controller));
                        EditorCardMakerController.this.backEditPanel.setVisibility(8);
                        return;
                    }
                    EditorCardMakerController.this.onExitRequested();
                } else if (EditorCardMakerController.this.cropLayout.getVisibility() == 0) {
                    EditorCardMakerController.this.cropLayout.setVisibility(8);
                    // Closing the crop layout also brings back the menu and save controls that
                    // were hidden while cropping.
                    EditorCardMakerController.onCropClosed(EditorCardMakerController.this);
                    EditorCardMakerController.this.menuButton.setVisibility(0);
                    EditorCardMakerController.this.saveCard.setVisibility(0);
                } else if (EditorCardMakerController.this.colorPanel.getVisibility() == 0) {
                    EditorCardMakerController controller = EditorCardMakerController.this;
                    controller.colorPanel.startAnimation(EditorCardMakerController.getSlideDownAnimation(controller));
                    EditorCardMakerController.this.colorPanel.setVisibility(8);
                } else if (EditorCardMakerController.this.fontPanel.getVisibility() == 0) {
                    EditorCardMakerController controller = EditorCardMakerController.this;
                    controller.fontPanel.startAnimation(EditorCardMakerController.getSlideDownAnimation(controller));
                    EditorCardMakerController.this.fontPanel.setVisibility(8);
                } else {
                    EditorCardMakerController controller = EditorCardMakerController.this;
                    View view = controller.sidePanelFrame;
                    // A null side panel means it was never set up, so the press is treated as an
                    // exit request.
                    if (view == null) {
                        controller.onExitRequested();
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
                        EditorCardMakerController.this.onExitRequested();
                    }
                }
            }
        };
        isExiting = false;
        rewardGranted = falseValue;
    }

    /**
     * Static accessor letting nested and outside code set the private image quality, which
     * defaults to 90.
     */
    static void setImageQuality(EditorCardMakerController controller, int quality) {
        controller.imageQuality = quality;
    }

    static void callApplySelection(EditorCardMakerController controller, String first, String second) {
        controller.applySelection(first, second);
    }

    /**
     * Hides the preview card and also drops its child views, so the next preview starts empty.
     */
    private void hidePreview() {
        previewCard.setVisibility(8);
        previewFrame.removeAllViews();
    }

    static void callHandleEvent(EditorCardMakerController controller, EditorEvent event) {
        controller.handleEvent(event);
    }

    static void callRefreshCard(EditorCardMakerController controller) {
        controller.refreshCard();
    }

    // Stores every layer of the card canvas: text layers directly, all others through saveStickerLayer.
    private void saveLayers(long cardId, CardSavedDB db) {
        // The child count is read once before the loop. The loop index is saved as each layer's
        // order, so stacking order on reload follows the canvas child order.
        int childCount = cardCanvas.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childAt = cardCanvas.getChildAt(index);
            if (childAt instanceof TextStickerView) {
                TextData textInfo = ((TextStickerView) childAt).getTextInfo();
                // The card id is a long, but text rows take an int. An id above Integer.MAX_VALUE
                // would wrap.
                textInfo.setTemplateId((int) cardId);
                textInfo.setOrder(index);
                textInfo.setType("TEXT");
                db.insertTextInfo(textInfo);
            } else {
                // Any child that is not a TextStickerView, of any type, goes through
                // saveStickerLayer with the same index as its order.
                saveStickerLayer(cardId, index, 9072, db);
            }
        }
    }

    static void callHidePanels(EditorCardMakerController controller) {
        controller.hidePanels();
    }

    static void callShowFrontSide(EditorCardMakerController controller) {
        controller.showFrontSide();
    }

    static void callShowBackSide(EditorCardMakerController controller) {
        controller.showBackSide();
    }

    /**
     * Builds the shared static spinner HUD titled "Loading". Each call replaces the previous
     * instance.
     */
    private void initProgressHud() {
        progressHud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).m("Loading")
                .k(false).l(0.5F);
    }

    static void callFlipCard(EditorCardMakerController controller) {
        controller.flipCard();
    }
}
