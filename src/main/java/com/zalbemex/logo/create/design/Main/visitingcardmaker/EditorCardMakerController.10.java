package com.zalbemex.logo.create.design.Main.visitingcardmaker;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.DragEvent;
import android.view.Gravity;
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
import androidx.activity.OnBackPressedDispatcher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import application.AppBaseClass;

import core.AssetLists;
import app.onboarding.BaseActivity;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.zalbemex.logo.create.design.R;
import com.zalbemex.logo.create.design.Create.GuidelineImageView;
import com.zalbemex.logo.create.design.Create.MaskableFrameLayout;
import com.zalbemex.logo.create.design.utility.widgets.SwipeDisabledViewPager;
import com.astuetz.PagerSlidingTabStrip;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.HashMap;

import adapters.BorderAdapter;
import adapters.FontAdapter;
import adapters.MaskAdapter;
import adapters.StickerPagerAdapter;

import background.BackgroundSelector;
import app.catalog.CategoryProvider;
import app.catalog.ShapeCategories;
import colorpicker.ColorChangeListener;
import app.imagefx.ResizableStickerView;
import textsticker.TextStickerView;
import touch.RepeatTouchListener;
import app.savedstate.AdLoadingIndicator;
import utils.LoadingDialog;
import app.savedstate.RemoteConfigHelper;

import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;

public class EditorCardMakerController extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, ResizableStickerView.ActionListener, TextStickerView.TemplateViewListener, OnCenterListener, OnColorListener, OnCropChangeListener {
    public static EditorCardMakerController instance;
    public static Bitmap frontBitmap;
    public static Bitmap backBitmap;
    static String tempPath = "";
    SeekBar shadowSeekBar;
    LinearLayout toolbarLayout;
    SeekBar blueSeekBar2;
    MaterialCardView firstCard;
    LinearLayout fontColorLayout;
    MaterialCardView secondCard;
    RelativeLayout textPanel;
    TextView titleText;
    MaterialCardView thirdCard;
    LinearLayout leftPanel;
    MaterialCardView fourthCard;
    FrameLayout previewContainer;
    CategoryProvider backPressHelper;
    LinearLayout alignRow;
    ShapeCategories backCatalog;
    AdLoadingIndicator adManager;
    PagerSlidingTabStrip TabLayout;
    LinearLayout colorsLayout;
    MaterialCardView fifthCard;
    LinearLayout fillRow;
    MaterialCardView sixthCard;
    LinearLayout layersLayout;
    ImageView bgImage;
    RelativeLayout stickerPanel;
    HashMap attributeMap;
    RelativeLayout shapePanel;
    RelativeLayout canvasContainer;
    SegmentedButtonGroup segmentedGroup;
    NestedScrollView scrollView;
    ConstraintLayout editorRoot;
    ProgressDialog progressDialog;
    SeekBar cornerSeekBar;
    LinearLayout underlayLayout;
    SeekBar blueSeekBar;
    LinearLayout controlsLayout;
    SeekBar greenSeekBar2;
    SeekBar alphaBar1;
    SharedPreferences.Editor prefsEditor;
    SeekBar sizeSeekBar;
    SeekBar alphaBar2;
    View dividerView;
    SeekBar cornerBar;
    LinearLayout bottomLayout;
    LinearLayout controlsPanel;
    SeekBar borderSeekBar;
    GuidelineImageView guideline;
    RelativeLayout bottomPanel;
    StickerPagerAdapter stickerPagerAdapter;
    private SwipeDisabledViewPager stickerPager;
    BorderAdapter borderAdapter;
    SeekBar opacitySeekBar;
    MaskAdapter maskAdapter;
    FontAdapter fontAdapter;
    ImageView whiteColorButton;
    public BackgroundSelector cardRepository;
    ConstraintLayout rootLayout;
    RelativeLayout canvasFrame;
    TextView colorPreview;
    LinearLayout fontLayout;
    GradientDrawable.Orientation gradientOrientation;
    TextView deleteToolLabel;
    LinearLayout alignPanel;
    LinearLayout contentLayout;
    TextView backgroundHeader;
    SeekBar spacingSeekBar;
    LinearLayout actionsRow;
    private Animation slideAnimation;
    private Bitmap cardBitmap;
    private Animation animSlideOut;
    MaskableFrameLayout frontMaskLayout;
    LinearLayout buttonLayout;
    ImageView backgroundImage2;
    MaskableFrameLayout backMaskLayout;
    LinearLayout backgroundPanel2;
    ImageView previewImage;
    SharedPreferences appPrefs;
    ImageView doneIcon;
    RelativeLayout colorPanel;
    ImageView backIcon;
    ImageButton backButton;
    RelativeLayout fontPanel;
    RecyclerView fontRecycler;
    ImageButton backButton2;
    SharedPreferences defaultPrefs;
    RelativeLayout bottomPanel2;
    LinearLayout layoutContainer;
    LinearLayout bottomRow2;
    RelativeLayout borderPanel;
    float canvasHeight;
    String backgroundName;
    float canvasWidth;
    ConstraintLayout toolsPanel;
    SeekBar rotationSeekBar;
    ConstraintLayout optionsPanel;
    SeekBar bgAlphaSeekBar;
    LinearLayout bottomRow1;
    SeekBar alphaBar;
    FitMode fontMode;
    String logTag;
    boolean isShapeEnabled;
    boolean allLoaded;
    View dragSourceView;
    String colorValue;
    String[] fontNames;
    SeekBar greenSeekBar;
    BitmapFactory.Options decodeOptions;
    String[] colorHexValues;
    String backgroundType;
    String aspectRatio;
    int strokeColorIndex;
    int backgroundColor;
    String gradientType;
    ArrayList itemList;
    int cardIndex;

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

        LoadingDialog.instance.show(this, "Please wait....");

        this.adManager = new AdLoadingIndicator(this);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // View initialisation must come before the back callback and the helpers below,
                // which use the activity's views.
                EditorCardMakerController.initEditorViews(EditorCardMakerController.this);
                OnBackPressedDispatcher onBackPressedDispatcher = getOnBackPressedDispatcher();
                onBackPressedDispatcher.addCallback(EditorCardMakerController.this, EditorCardMakerController.getBackPressedCallback(EditorCardMakerController.this));
                backPressHelper = new CategoryProvider(EditorCardMakerController.this, false);
                backCatalog = new ShapeCategories(EditorCardMakerController.this);
                RemoteConfigHelper.instance.logAnalyticsEvent(EditorCardMakerController.this, "DMC_Editor_Open", "", "");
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
                if (!((AppBaseClass) getApplication()).getAppContainer().getBillingManager().isPremium()) {
                    loadBannerAd(EditorCardMakerController.getFrameLayout(EditorCardMakerController.this), Boolean.FALSE, null);
                    loadLogoEditorAd();
                }
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                EditorCardMakerController.refreshLayoutPreview(EditorCardMakerController.this);

                // The resumePause control stays disabled until something enables it again.
                findViewById(R.id.resumePause).setEnabled(false);
                canvasFrame = findViewById(R.id.canvasFrame);
                // The canvas size comes from the raw display metrics in pixels, not from the
                // measured size of the canvas view.
                canvasWidth = displayMetrics.widthPixels;
                canvasHeight = displayMetrics.heightPixels;
                EditorCardMakerController.resetEditorState(EditorCardMakerController.this);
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
                        applyTemplate(getIntent().getExtras().getString("Sticker_Type"), backgroundName, "");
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
                        LoadingDialog.instance.show(EditorCardMakerController.this, "Downloading Logo...");
                        applyCardBackground("1:1", "shape_" + 0, "no", "nonCreated");
                        bottomPanel2.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                backgroundName = getIntent().getExtras().getString("colorType");

                                applyTemplate(getIntent().getExtras().getString("Sticker_Type"), backgroundName, "");
                            }
                        }, 4000);

                    }
                    Intent intent = getIntent();
                    Bundle b = intent.getExtras();
                    // getExtras can be null when the intent carries no extras, so this is checked
                    // before looking for the profile key.
                    if (b != null && b.containsKey("profile")) {
                        EditorCardMakerController.loadIntentData(EditorCardMakerController.this);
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

                EditorCardMakerController.showPanel(EditorCardMakerController.this);

                // The white button sets the text color directly without changing any picker's
                // selection.
                whiteColorButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        applyTextColor(Color.WHITE);
                    }
                });

                ColorChangeListener defaultListener = new ColorChangeListener() {
                    @Override
                    public void onColorChanged(int newColor) {
                        applyTextColor(newColor);
                    }
                };

                ColorChangeListener outlineListener = new ColorChangeListener() {
                    @Override
                    public void onColorChanged(int newColor) {
                        applyTextShadowColor(newColor);
                    }
                };

                ColorChangeListener shadowListener = new ColorChangeListener() {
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
            LoadingDialog.instance.dismiss();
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
            blueSeekBar = null;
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
}
