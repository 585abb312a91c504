package com.zalbemex.logo.create.design.Main.makerlogos;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.activity.x_2;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import application.AppBaseClass;

import c3.AssetLists;
import app.onboarding.BaseActivity;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.zalbemex.logo.create.design.Create.GuidelineImageView;
import com.zalbemex.logo.create.design.utility.widgets.SwipeDisabledViewPager;
import com.google.android.material.card.MaterialCardView;
import com.skydoves.powerspinner.PowerSpinnerView;

import java.io.File;
import java.util.ArrayList;

import linecolorpicker.LineColorPicker;
import adapters.FontAdapter;
import adapters.ItemAdapter;
import adapters.RecyclerItemClickListener;

import app.imagefx.ResizableStickerView;

import q9.TextStickerView;

import callbacks.FontSelectListener;
import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;

import app.background2.BackgroundHelper;
import app.savedstate.BitmapUtils;

import res.ArrayRes;
import res.DrawableRes;
import res.ViewIds;

import a3.RepeatTouchListener;

/**
 * Logo editor screen. It owns the sticker canvas and the side panels, and it is the single
 * listener for clicks, sliders, drags, sticker actions, centring, colour and crop callbacks.
 */
public class EditorLogoController extends BaseActivity implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        View.OnDragListener, ResizableStickerView.ActionListener,
        TextStickerView.TemplateViewListener, OnCenterListener,
        OnColorListener, OnCropChangeListener {

    /**
     * The most recently created editor. It must be set before initViews2 runs, because the loader
     * bitmap below is decoded with it as the context.
     */
    public static EditorLogoController instance;

    ImageView previewLogo;
    MaterialCardView enlargeCard;
    RelativeLayout progressTabHeader;
    SeekBar angleSeekBar;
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
    private LineColorPicker shadowColorPicker;
    TextView titleText;
    MaterialCardView lineSpacingCard;
    LinearLayout layoutPanelB;
    LinearLayout alignTextLayout;
    TextView subtitleText;
    MaterialCardView letterSpacingCard;
    LinearLayout backdropLayoutHolder;
    LinearLayout opacityPopupContainer;
    TextView infoText;
    LinearLayout box2Part2;
    LinearLayout headerButtonLayout;
    TextView hintText;
    MaterialCardView horizontalAlignCard;
    LinearLayout optionsRow;
    RelativeLayout hintOverlay;
    View dividerView;
    MaterialCardView verticalAlignCard;
    int selectedColor;
    LinearLayout colorButtonLayout;
    ImageView previewImage;
    RelativeLayout backgroundPanel;
    SegmentedButtonGroup alignButtonGroup;
    RelativeLayout contentLayout;
    RelativeLayout stickerCanvas;
    SegmentedButtonGroup fitGroup;
    LinearLayout editToolsBar;
    LinearLayout backgroundTab;
    NestedScrollView scrollContainer;
    HorizontalScrollView textColorScroll;
    RelativeLayout bannerLayout;
    HorizontalScrollView textShadowScroll;
    ConstraintLayout editorConstraintLayout;
    HorizontalScrollView stickerColorScroll;
    private FrameLayout overlayFrame;
    FrameLayout contentFrame;
    LinearLayout textColorRow;
    SeekBar backgroundSeekBar;
    int categoryId;
    MaterialCardView bottomBar;
    LinearLayout textShadowRow;
    SeekBar alphaSeek;
    LinearLayout sizeLayout;
    ConstraintLayout offsetContainer;
    LinearLayout stickerColorRow;
    SeekBar rotationSeekBar;
    LinearLayout offsetLayout;
    ConstraintLayout sizePopupContainer;
    SeekBar alphaSeekBar;
    SharedPreferences.Editor prefsEditor;
    LinearLayout textStyleLayout;
    LinearLayout offsetLeftPanel;
    RecyclerView listRecycler;
    SeekBar heightSeekBar;
    File outputFile;
    TextView labelW;
    LinearLayout offsetCenterPanel;
    RecyclerView gridRecycler;
    SeekBar blurSeekBar;
    TextView labelX;
    GridView itemGrid;
    SeekBar spacingSeekBar;
    LinearLayout alignmentMainContainer;
    TextView centerText;
    SeekBar blurSeekBar2;
    GuidelineImageView guidelineView;
    LinearLayout bottomBar2;
    ImageView loaderImage;
    RelativeLayout adLayout;
    private SwipeDisabledViewPager pager;
    private LineColorPicker textColorPicker;
    ImageView bannerLayout2Icon;
    FontAdapter colorPalette2;
    private LineColorPicker fillColorPicker;
    ImageView gradientIcon;
    SeekBar widthSeekBar;
    ImageView alignLeftIcon2;
    ImageView animatedButton;
    ItemAdapter editState;
    ImageView backgroundIcon;
    LinearLayout rotationTab;
    ImageView clearColorButton;
    public BackgroundHelper fontLoader;
    PowerSpinnerView fontSpinner;
    LinearLayout progressTab;
    ImageView alignButton2;
    RelativeLayout rootLayout;
    ConstraintLayout rootConstraint;
    LinearLayout fontTab;
    ImageView alignRightIcon2;
    GradientDrawable.Orientation gradientOrientation;
    TextView counterText;
    TextView headerText;
    SeekBar opacityBar;
    ImageView alignCenterIcon2;
    int canvasIndex;
    LinearLayout upperPanel;
    private Animation slideInAnimation;
    ImageView imageIcon;
    float canvasScale;
    LinearLayout middlePanel;
    private Animation slideOutAnimation;
    private Bitmap cachedBitmap;
    private LineColorPicker bgColorPicker;
    LinearLayout lowerPanel;
    ImageView backgroundImage;
    ImageView alignIcon;
    ImageView doneIcon;
    LinearLayout colorPickerListPanel;
    MaterialCardView adCard;
    ImageView bannerIcon;
    MaterialCardView applyButton;
    ImageView addImageButton;
    RelativeLayout alignmentTabHeader;
    ImageButton backButton;
    RelativeLayout alignTabHeader;
    ImageButton backButton2;
    RelativeLayout imagePanel;
    RelativeLayout backgroundLayout;
    SharedPreferences prefs;
    CardView previewCard;
    ImageView closeIcon;
    LinearLayout alignmentSmsContainer;
    LinearLayout shadowColorPanel;
    RelativeLayout backgroundLayout2;
    float canvasWidth;
    ConstraintLayout mainContainer;
    ImageView alignPanelIcon;
    float canvasHeight;
    ConstraintLayout sizeContainer;
    RelativeLayout backgroundTabHeader;
    SeekBar imageAlphaSeekBar;
    MaterialCardView firstOptionCard;
    LinearLayout alignPanel2;
    RelativeLayout dimensionTabHeader;
    SeekBar alphaSeek2;
    MaterialCardView secondOptionCard;
    LinearLayout box1Part1;
    RelativeLayout sizeTabHeader;
    SeekBar shadowSeek;
    ImageView sizeIcon;
    LinearLayout box1Part2;
    RelativeLayout opacityTabHeader;
    SeekBar brightnessSeekBar;
    String pngExtension = ".png";
    String jpegExtension = ".jpg";
    String currentExtension = ".jpg";
    Axis dimensionMode;
    Axis alignMode;
    SegmentedButtonGroup.OnPositionChangedListener alignListener;
    SegmentedButtonGroup.OnPositionChangedListener fitListener;
    Boolean busy;
    int jpegQuality;
    ImageView[] toolIcons;
    LinearLayout[] tabLayouts;
    int pendingCount;
    boolean allLoaded;
    private boolean iconToggled;
    String[] buttonTextIds;
    private final View[] leftHandles;
    private final View[] rightHandles;
    String aspectRatio;
    SeekBar progressSeekBar;
    String imagePath;
    String currentText;
    ArrayList fileList;
    private final int[] colorPalette;
    int savedCount;
    private final x_2 backCallback;

    // Looks up the editor views and wires their listeners, sliders, colour pickers and adapters.
    private void initViews2(){
        frameHolder = findViewById(ViewIds.frameHolder);
        addImageButton = findViewById(ViewIds.addImageButton);
        addImageButton.setOnClickListener(EditorLogoController.this);
        findViewById(ViewIds.backIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOnBackPressedDispatcher().l();
            }
        });
        bannerLayout = findViewById(ViewIds.bannerLayout);
        bannerIcon = findViewById(ViewIds.bannerIcon);
        adLayout = findViewById(ViewIds.adLayout);
        animatedButton = findViewById(ViewIds.zap);
        animatedButton.setOnClickListener(EditorLogoController.this);
        // Only non-subscribers see the pulsing button. Subscribers get it hidden instead.
        if(!((AppBaseClass) getApplication()).getServices().getSubscription().isActive()) {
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
                    if (EditorLogoController.getIconToggled(EditorLogoController.this)) {
                        animatedButton.setImageResource(DrawableRes.add_button);
                    } else {
                        animatedButton.setImageResource(DrawableRes.add_button_two);
                    }
                    EditorLogoController controller = EditorLogoController.this;
                    EditorLogoController.setIconToggled(controller, !EditorLogoController.getIconToggled(controller));
                }
            });

            animator.start();
        }else {
            busy = true;
            animatedButton.setVisibility(View.GONE);
        }

        // Overwrites whatever the branch above stored, so busy always ends up equal to the
        // subscription state.
        busy = ((AppBaseClass) getApplication()).getServices().getSubscription().isActive();
        alignIcon = findViewById(ViewIds.alignIcon);
        adLayout.setOnClickListener(EditorLogoController.this);
        backgroundLayout = findViewById(ViewIds.backgroundLayout);
        backgroundImage = findViewById(ViewIds.backgroundImage);
        stickerCanvas = findViewById(ViewIds.fontLayout);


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
        previewImage.setImageAlpha(jpegQuality);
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
        layoutManager.C2(RecyclerView.HORIZONTAL);
        fontGrid.setLayoutManager(layoutManager);
        fontGrid.setAdapter(colorPalette2);
        fontGrid.getAdapter().notifyDataSetChanged();


        // The adapter and the click handler share buttonTextIds, so a tapped position always
        // indexes the same entry that was shown.
        editState = new ItemAdapter(this, buttonTextIds);
        RecyclerView itemRecycler = findViewById(ViewIds.itemRecycler);
        itemRecycler.setLayoutManager(new LinearLayoutManager(EditorLogoController.this, LinearLayoutManager.HORIZONTAL, false));
        // Fixed size lets RecyclerView skip re-measuring itself when the items change.
        itemRecycler.setHasFixedSize(true);
        itemRecycler.setAdapter(editState);
        itemRecycler.m(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickCallback() {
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
        Bitmap bitmap2 = BitmapUtils.decodeSampledResource(instance, DrawableRes.dot_spining_loader,(int) canvasHeight,(int) canvasHeight,true);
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
                    EditorLogoController.callAttachFragment(EditorLogoController.this, fontLoader);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        },2000);
        // The tab groups are initialised last, in the order three, two, one, once every view and
        // listener above is in place.
        initTabGroupThree();
        initTabGroupTwo();
        initTabGroupOne();
    }
}
