package com.zalbemex.logo.create.design.Main.makerlogos;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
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

import app.onboarding.BaseActivity;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.zalbemex.logo.create.design.Create.GuidelineImageView;
import com.zalbemex.logo.create.design.Create.MaskableFrameLayout;
import com.zalbemex.logo.create.design.utility.widgets.SwipeDisabledViewPager;
import com.astuetz.PagerSlidingTabStrip;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.HashMap;
import actions.ActionHandler;
import adapters.BackgroundAdapter;
import adapters.EditStateAdapter;
import adapters.StickerAdapter;
import adapters.StickerPagerAdapter;

import app.catalog.CategoryProvider;
import app.catalog.ShapeCategories;
import colorpicker.ColorChangedListener;
import fonts.FontLoader;
import app.savedstate.AdLoadingIndicator;
import app.savedstate.PermissionHelper;
import app.savedstate.RemoteConfigHelper;
import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;
import templates.TemplateView;
import touch.RepeatTouchListener;

import res.LayoutIds;
import res.ViewIds;

public class EditorLogoController extends BaseActivity implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener,
        ActionHandler.ActionListener,
        TemplateView.TemplateViewListener, OnCenterListener, OnColorListener,
        OnCropChangeListener {
    public static EditorLogoController instance;
    public static Bitmap sharedBitmap;
    public static Bitmap sharedBitmap2;
    static String tempType = "";
    SeekBar angleSeekBar;
    MaterialCardView cardOptionB;
    LinearLayout bottomPanel;
    MaterialCardView cardOptionC;
    RelativeLayout colorPanel;
    MaterialCardView cardOptionD;
    LinearLayout backgroundToolsPanel;
    TextView tabColor;
    LinearLayout alignRow;
    public FrameLayout canvasFrame;
    LinearLayout bottomToolsLayout;
    CategoryProvider fontSource;
    ShapeCategories imageLoader;
    LinearLayout colorLayout;
    PagerSlidingTabStrip tabStrip;
    PermissionHelper dispatcher;
    MaterialCardView cardOptionI;
    LinearLayout fontPanel;
    LinearLayout bottomPanel3;
    LinearLayout gradientBar;
    ImageView previewImage;
    RelativeLayout backgroundPanel;
    HashMap cacheMap;
    RelativeLayout bannerLayout;
    RelativeLayout stickerCanvas;
    SegmentedButtonGroup alignButton;
    NestedScrollView scrollContainer;
    ConstraintLayout constraintLayoutQ1;
    SeekBar backgroundSeekBar;
    int canvasIndex;
    SeekBar alphaSeek;
    LinearLayout colorPanel2;
    SeekBar rotationSeekBar;
    LinearLayout colorButtonLayout;
    SeekBar alphaSeekBar;
    SharedPreferences.Editor prefsEditor;
    SeekBar heightSeekBar;
    SeekBar blurSeekBar;
    View anchorView;
    SeekBar spacingSeekBar;
    LinearLayout fontToolsPanel;
    SeekBar blurSeekBar2;
    GuidelineImageView guidelineView;
    LinearLayout bottomBar2;
    StickerPagerAdapter historyManager;
    RelativeLayout bannerLayout2;
    private SwipeDisabledViewPager pager;
    StickerAdapter colorPalette2;
    BackgroundAdapter fontPicker2;
    SeekBar opacitySeekBar;
    EditStateAdapter editState;
    ImageView clearColorButton;
    public FontLoader fontLoader;
    RelativeLayout logoCanvas;
    ConstraintLayout rootLayout;
    LinearLayout colorOptionsRow;
    SeekBar opacityBar;
    TextView textTab;
    TextView fontTabLabel;
    LinearLayout firstOptionRow;
    private Animation slideInAnimation;
    TextView backgroundSelect;
    private Animation slideOutAnimation;
    private Bitmap cachedBitmap;
    LinearLayout strokePanel;
    ImageView backgroundImage;
    ImageView cropButton;
    MaskableFrameLayout frontMask;
    LinearLayout buttonRow;
    MaterialCardView backGradientCard;
    MaskableFrameLayout backMask;
    LinearLayout outStrokePanel;
    ImageView confirmButton;
    SharedPreferences prefs;
    ImageView addImageButton;
    RecyclerView fontPicker;
    ImageButton alignLeft;
    RelativeLayout imagePanel;
    RecyclerView colorList;
    RelativeLayout backgroundLayout;
    SharedPreferences prefs2;
    LinearLayout colorRow;
    LinearLayout exportPanel;
    String backgroundType;
    RelativeLayout colorOptionsPanel;
    float canvasWidth;
    ConstraintLayout adLayout;
    float canvasHeight;
    ConstraintLayout boxLayoutTwo;
    SeekBar bgAlphaSeek;
    LinearLayout fontsStyleButtonLayout;
    SeekBar shadowSeek;
    LinearLayout bottomPanel2;
    Axis alignMode;
    boolean isSmooth;
    private boolean hasChanged;
    View activePanel;
    String colorHex;
    String[] buttonTextIds;
    SeekBar progressSeekBar;
    BitmapFactory.Options decodeOptions;
    String gradientType;
    String[] colorPalette3;
    String fillType;
    int pendingCount;
    String aspectRatio;
    LogoLoadTask saveTask;
    int stickerColor;
    int textColor;
    String currentText;
    ArrayList fileList;
    int gradientRadius;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.editor_layout);

        AdLoadingIndicator.indicator.show(this, "Please wait....");


        dispatcher = new PermissionHelper(this);

        Handler handler = new Handler(Looper.getMainLooper());

        // All view lookup and wiring below runs 700 ms after onCreate, on the main looper. The
        // loading indicator shown above covers that gap. Any field set inside this runnable is
        // still null if touched before it fires.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                callClearSelection(EditorLogoController.this);

                getOnBackPressedDispatcher().addCallback(EditorLogoController.this,
                        getBackPressedDispatcher(EditorLogoController.this));

                fontSource = new CategoryProvider(EditorLogoController.this, false);
                imageLoader = new ShapeCategories(EditorLogoController.this);

                RemoteConfigHelper.instance.logAnalyticsEvent(EditorLogoController.this, "DM_Editor_Open", "", "");
                prefs2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                prefs = getSharedPreferences("MY_PREFS_NAME", 0);
                prefsEditor = getSharedPreferences("MY_PREFS_NAME", 0).edit();

                guidelineView = (GuidelineImageView) findViewById(ViewIds.guideline);


                decodeOptions.inScaled = false;

                // The static instance is published here and cleared in onDestroy. Other code
                // reaching it before this point, or after destroy, sees null.
                instance = EditorLogoController.this;
                setActiveCanvasFrame(EditorLogoController.this, (FrameLayout) findViewById(ViewIds.canvasFrame));
                rootLayout = (ConstraintLayout) findViewById(ViewIds.rootConstraint);

                loadBannerAd(getStickerContainer(EditorLogoController.this));

                if (!((AppBaseClass) EditorLogoController.this.getApplication()).getAppComponent().getPremiumState().isPremium()) {
                    loadInterstitialAd();
                }

                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);


                initializePopup(EditorLogoController.this);
                // Save starts disabled, so it cannot be pressed while the canvas is still being
                // loaded.
                findViewById(ViewIds.saveButton).setEnabled(false);
                logoCanvas = (RelativeLayout) findViewById(ViewIds.logoCanvasLayout);
                canvasHeight = (float) displayMetrics.widthPixels;
                canvasWidth = (float) displayMetrics.heightPixels;

                createGradient(EditorLogoController.this);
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
                        applySticker(getIntent().getExtras().getString("Sticker_Type"), backgroundType, "");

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

                        AdLoadingIndicator.indicator.show(EditorLogoController.this, "Downloading Logo...");

                        // A square 1:1 background is laid down first, so the sticker has a canvas
                        // when it is applied 4000 ms later.
                        loadBackground("1:1", "shape_0", "no", "nonCreated");

                        backgroundLayout.postDelayed(new Runnable() {
                            public void run() {

                                backgroundType = getIntent().getExtras().getString("colorType");
                                applySticker(getIntent().getExtras().getString("Sticker_Type"), backgroundType, "");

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


                getTextColorPicker(EditorLogoController.this).setColors(iArr);
                getStickerColorPicker(EditorLogoController.this).setColors(iArr);
                getShadowColorPicker(EditorLogoController.this).setColors(iArr);
                getBgColorPicker(EditorLogoController.this).setColors(iArr);
                getTextColorPicker(EditorLogoController.this).setSelectedColor(EditorLogoController.this.textColor);
                getStickerColorPicker(EditorLogoController.this).setSelectedColor(EditorLogoController.this.stickerColor);
                // The shadow picker starts on index 0 (#ffffff) and the background picker on index
                // 5 (#000000). Text and sticker pickers start on the current textColor and
                // stickerColor fields.
                getShadowColorPicker(EditorLogoController.this).setSelectedColor(iArr[0]);
                getBgColorPicker(EditorLogoController.this).setSelectedColor(iArr[5]);
                // Colours are read back from the pickers rather than reused from the inputs, so
                // the applied values are whatever the pickers actually accepted.
                int color = getTextColorPicker(EditorLogoController.this).getColor();
                int color2 = getStickerColorPicker(EditorLogoController.this).getColor();
                int color3 = getShadowColorPicker(EditorLogoController.this).getColor();
                int color4 = getBgColorPicker(EditorLogoController.this).getColor();
                applyTextColor(color);
                applyTextColor(color2);
                applyShadowColor(color3);
                applyBgColor(color4);
                refreshLayout(EditorLogoController.this);


                // This button resets the text colour to white.
                clearColorButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        applyTextColor(Color.WHITE);
                    }
                });
                ColorChangedListener cls1 = new ColorChangedListener() {
                    @Override
                    public void onColorChanged(int i) {
                        applyTextColor(i);
                    }
                };
                ColorChangedListener cls2 = new ColorChangedListener() {
                    @Override
                    public void onColorChanged(int i) {
                        applyShadowColor(i);
                    }
                };
                ColorChangedListener cls3 = new ColorChangedListener() {
                    @Override
                    public void onColorChanged(int i) {
                        applyBgColor(i);
                    }
                };

                // The text and sticker pickers share one listener, so a change in either one goes
                // through applyTextColor.
                getTextColorPicker(EditorLogoController.this).setOnColorChangedListener(cls1);
                getStickerColorPicker(EditorLogoController.this).setOnColorChangedListener(cls1);
                getShadowColorPicker(EditorLogoController.this).setOnColorChangedListener(cls2);
                getBgColorPicker(EditorLogoController.this).setOnColorChangedListener(cls3);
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
            AdLoadingIndicator.indicator.hide();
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
        base.AssetLists.release();
    }

    // Swaps the dropped view with the current child of the target frame.
    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        // Action 3 is DragEvent.ACTION_DROP. Every other drag event returns true so this frame
        // keeps receiving events for the rest of the gesture. Only the drop itself performs the
        // swap.
        if (dragEvent.getAction() != 3) {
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
        // -2 is WRAP_CONTENT and gravity 17 is Gravity.CENTER. Each view gets its own params
        // object, so both end up centered at their natural size.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 17;
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-2, -2);
        layoutParams2.gravity = 17;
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


}
