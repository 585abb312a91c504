package com.zalbemex.logo.create.design.Main.visitingcardmaker;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import common.AssetLists;
import app.onboarding.BaseActivity;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.zalbemex.logo.create.design.Main.CropScreenController;
import com.zalbemex.logo.create.design.Main.ImageColorController;
import com.zalbemex.logo.create.design.utility.widgets.SwipeDisabledViewPager;
import com.google.android.material.card.MaterialCardView;
import com.skydoves.powerspinner.PowerSpinnerView;
import com.stickerview.textstickerview.TextActivity;

import adapters.StickerPagerAdapter;
import res.DimenRes;
import app.imagefx.ImageEditState;
import app.imagefx.ResizableStickerView;
import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;
import callbacks.TemplateItem;
import repository.CardRepository;
import res.AppStrings;
import res.DrawableRes;
import res.ViewIds;
import textsticker.TextData;
import textsticker.TextStickerView;
import app.savedstate.AdLoadingIndicator;
import app.savedstate.BitmapUtils;
import app.savedstate.PermissionHelper;
import yuku.ambilwarna.AmbilWarnaDialog;

import java.io.File;

/**
 * Card editor screen. It holds the 700×450 canvas, stickers, text stickers and background, and
 * acts as the listener for its seek bars, drags, sticker actions and colour or crop callbacks.
 */
public class EditorCardMakerController extends BaseActivity implements
        View.OnClickListener,
        SeekBar.OnSeekBarChangeListener,
        View.OnDragListener,
        ResizableStickerView.ActionListener,
        TextStickerView.TemplateViewListener,
        OnCenterListener,
        OnColorListener,
        OnCropChangeListener {

    /**
     * Static handoff slot: the canvas capture is stored here before ImageColorController is
     * started, so that screen can read it without passing the bitmap through an Intent.
     */
    public static Bitmap sharedBitmap;
    /**
     * Set TRUE when sharing starts. It returns to FALSE only after the chooser opens, so it stays
     * TRUE when sharing first has to trigger a save.
     */
    public static Boolean isSharing = Boolean.FALSE;
    ImageView alignTopImage;
    RelativeLayout objectBackPanel;
    SeekBar shadowSeekBar;
    RelativeLayout shapeColorOverlay;
    SeekBar cornerSeekBar;
    ImageView alignMiddleImage;
    RelativeLayout borderPanel;
    TextView fontLabel;
    TextView firstLabel;
    LinearLayout shapeLayout;
    PermissionHelper adManager;
    TextView labelY;
    MaterialCardView fontCard;
    LinearLayout fontLayout;
    View divider;
    LinearLayout fillRow;
    CountDownTimer autoHideTimer;
    View bottomDivider;
    MaterialCardView gradientCard;
    LinearLayout leftPanel;
    int canvasWidth;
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
    ProgressDialog progressDialog;
    private FrameLayout frameCanvas;
    float stickerScale;
    SeekBar sizeSeekBar;
    SeekBar redSeekBar;
    SeekBar greenSeekBar;
    int selectedPosition;
    TextView emailText;
    SeekBar blueSeekBar;
    File tempFile;
    TextView subtitleText;
    View dividerView;
    LinearLayout alignPanel2;
    StickerPagerAdapter stickerAdapter;
    ImageView alignIcon;
    private SwipeDisabledViewPager stickerPager;
    ImageView layerIcon;
    SeekBar opacitySeekBarTwo;
    TextView titleText;
    PowerSpinnerView fontSpinner;
    public CardRepository cardRepository;
    ConstraintLayout rootLayout;
    RelativeLayout canvasFrame;
    TextView headerLabel;
    LinearLayout scrollIcon;
    GradientDrawable.Orientation gradientOrientation;
    LinearLayout stickerAcceptRow;
    ImageView templateButton;
    SeekBar opacitySeekBar;
    private Bitmap cardBitmap;
    private Animation animSlideOut;
    ImageView closeIcon;
    ImageView backgroundImage2;
    MaterialCardView colorCard;
    RelativeLayout textPanel;
    HorizontalScrollView scrollPanel;
    SharedPreferences preferences;
    ImageView shapeButton;
    RelativeLayout bottomRow;
    float canvasHeight;
    public String backgroundName;
    ImageView hideIcon;
    float canvasHeight2;
    MaterialCardView saveButton;
    SeekBar rotationSeekBar;
    ImageView deleteButton;
    private Boolean gravityCenter;
    SegmentedButtonGroup.b_2 alignChangeListener;
    Boolean isSaved;
    boolean textEditing;
    FitMode fitMode;
    FitMode defaultFitMode;
    SegmentedButtonGroup.b_2 orientationChangeListener;
    SegmentedButtonGroup.b_2 segmentChangeListener;
    String logTag;
    int pickerColor;
    boolean isShapeEnabled;
    int[] gradientColors;
    private boolean editingExistingSticker;
    String colorValue;
    private float heightRatio;
    private String cardFilePath;
    boolean pendingRefresh;
    String pendingPath;
    BitmapFactory.Options bitmapOptions;
    String backgroundType;
    int gradientRadius;
    String aspectRatio;
    int shadowColor;
    boolean isShapeVisible;
    int stickerColor;
    int textColor;
    String stickerAlignment;
    String gradientType;
    private float baseScale;
    boolean editingFlag;
    boolean isDragging;
    private final int[] presetColors;
    int shadowProgress;

    /**
     * Static bridges like this let other classes in the package call the private methods of this
     * activity.
     */
    static void accessResetEditorPanels(EditorCardMakerController controller) {
        controller.resetEditorPanels();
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
                        setImageBitmapAndResizeLayout(BitmapUtils.resizeToFit(cropped, (int) canvasHeight2, (int) canvasHeight2), "nonCreated");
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
                        stickerAdapter = new StickerPagerAdapter(this, A(), false);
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
        controller.hideColorPanels();
    }

    static void accessHideTextPanels(EditorCardMakerController controller) {
        controller.hideTextPanels();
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

                TextStickerView a3 = (TextStickerView) v;
                if (a3.getBorderVisibility()) {

                    a3.setAlignMent(alignment);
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
                    AdLoadingIndicator.INSTANCE.dismiss();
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
                    AdLoadingIndicator.INSTANCE.dismiss();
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



        // baseScale and heightRatio hold how far the 700×450 image shrinks to fit bottomRow. For
        // example, fitting into 350×300 gives 0.5 and 0.5. If bottomRow is not laid out yet, the
        // exception is logged and both keep their old values.
        try {
            Bitmap cFW = BitmapUtils.resizeToFit(image, bottomRow.getWidth(), bottomRow.getHeight());
            float height2=((float)cFW.getHeight());
            float bWR=((float)cFW.getWidth()) /((float) image.getWidth());
            float hWR=height2 /((float) image.getHeight());
            baseScale=bWR;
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
                AdLoadingIndicator.INSTANCE.dismiss();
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
        controller.openFragment(fragment);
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
        imageEditState.setCornerRadius(10);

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

    /**
     * The template is applied only after the ad flow finishes, through the helper's callback.
     */
    private void onTemplateSelected(TemplateItem item) {
        adManager.runAfterAd(adManager.currentMode(), 2, () -> applyTemplateItem(item));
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
                    int position = getSelectedStickerIndex();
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
                    int position = getSelectedStickerIndex();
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
                    int position = getSelectedStickerIndex();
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
        for (int color : presetColors) {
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
        bundle.putFloat("X", textInfo.getXPos());
        bundle.putFloat("Y", textInfo.getYPos());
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
        bundle.putString("gravity", textInfo.getGravity());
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

}
