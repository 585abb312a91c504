package com.zalbemex.logo.create.design.Main.makerlogos;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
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
import androidx.recyclerview.widget.RecyclerView;

import adapters.StickerPagerAdapter;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.zalbemex.logo.create.design.Main.CropScreenController;
import com.zalbemex.logo.create.design.Main.ImageColorController;
import com.zalbemex.logo.create.design.utility.widgets.SwipeDisabledViewPager;
import com.google.android.material.card.MaterialCardView;
import com.skydoves.powerspinner.PowerSpinnerView;
import com.stickerview.textstickerview.TextActivity;

import common.AssetLists;
import app.onboarding.BaseActivity;

import res.DimenRes;

import app.savedstate.AdLoadingIndicator;
import app.savedstate.BitmapUtils;
import app.savedstate.PermissionHelper;

import app.imagefx.ImageEditState;
import app.imagefx.ResizableStickerView;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;
import callbacks.RunCallback;

import res.AppStrings;
import res.DrawableRes;
import res.ViewIds;

import textsticker.TextData;
import textsticker.TextStickerView;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Editor screen for a logo: a fixed square canvas holding a background bitmap with resizable image
 * stickers and text stickers layered on top, plus the panels that edit them.
 */
public class EditorLogoController extends BaseActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener,
        View.OnDragListener, ResizableStickerView.ActionListener,
        TextStickerView.TemplateViewListener,
        OnCenterListener, OnColorListener,
        OnCropChangeListener {
    /**
     * Static so another screen can read the snapshot taken for the eye dropper; it holds the
     * bitmap until something replaces it.
     */
    public static Bitmap capturedBitmap;
    /**
     * Set at the start of a share and cleared only after the chooser is launched, so it stays true
     * if no saved file exists or the share throws.
     */
    public static Boolean isSharing = false;

    ConstraintLayout rootLayout;
    ImageView backIcon, closeIcon, alignLeftIcon, alignRightIcon, layerStackIcon, gradientIcon, headerIcon;
    ImageView backgroundImage, backgroundImage2, previewImage, closeSubpanelIcon;
    TextView titleText, subtitleText, captionText, footerText, counterText, hintText;
    View dividerView, dividerTwo, anchorView;
    LinearLayout bottomToolsLayout, gradientBar, editToolsBar, exportPanel, alignLayout,
            hintPanel, firstOptionRow, fontPanel, backgroundToolsPanel, bottomPanel,
            colorButtonLayout, actionBarLayout;
    RelativeLayout backgroundPanel, imagePanel, colorPanel, bannerLayout, bannerLayout2,
            textPanel, stickerPanel, backgroundLayout, stickerCanvas, logoCanvas;
    MaterialCardView applyButton, optionCard, toolCard, previewCard;
    HorizontalScrollView scrollView;
    SeekBar angleSeekBar, alphaSeekBar, rotationSeekBar, heightSeekBar, spacingSeekBar, shadowSeekBar,
            opacitySeekBar, opacityBar, alphaSeek2, brightnessSeekBar;
    StickerPagerAdapter historyManager;
    private SwipeDisabledViewPager pager;
    GradientDrawable.Orientation gradientOrientation;
    int[] gradientColors;
    PowerSpinnerView fontSpinner;
    RecyclerView colorList;
    SegmentedButtonGroup alignButtonGroup, modeButtonGroup, fitGroup;
    private FrameLayout bannerContainer;
    PermissionHelper dispatcher;
    CountDownTimer revealTimer;
    ProgressDialog progressDialog;
    File tempFile;

    boolean isDrawing;

    private Boolean isInitialized;
    SegmentedButtonGroup.OnPositionChangedListener alignListener, modeListener, fitListener;
    Axis dimensionMode, alignMode;

    private float baseRotation;
    private boolean hasChanged;
    private boolean isGridEnabled;
    private float imageScaleX;
    float scaleFactor;
    Boolean hasSavedFile, isClicked;
    String ratio, fillType, colorHex, gradientType, currentText, logTag;
    int textColor, shadowColorValue, bgColorValue, stickerColor, categoryId, countHeight, stickerSize,
            canvasIndex;
    String alignment, imagePath;
    float canvasWidth, canvasHeight;
    private String filePath;
    private boolean isAnimating;
    private boolean hasStartedTask;

    private Bitmap cachedBitmap;

    private Animation slideOutAnimation;
    private final int[] colorPalette;
    private String backgroundType;
    private int gradientRadius;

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
                        setImageAndResizeLayout(BitmapUtils.resizeBitmap(mBitmap, (int) canvasHeight, (int) canvasHeight), "nonCreated");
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
                        AdLoadingIndicator.INSTANCE.dismiss();
                        if (scaleX >= 1.6) {
                            layoutParams.setMargins(0, 400, 0, 0);

                        } else {
                            layoutParams.setMargins(0, 200, 0, 0);
                        }

                        if (logoCanvas != null) {
                            logoCanvas.setVisibility(View.VISIBLE);
                        }
                    } else {
                        AdLoadingIndicator.INSTANCE.dismiss();
                        if (logoCanvas != null) {
                            logoCanvas.setVisibility(View.VISIBLE);
                        }
                    }
                    // The done button is enabled only after this delayed reveal, so saving can't
                    // start before the canvas shows.
                    findViewById(ViewIds.doneButton).setEnabled(true);
                }
            }, 1800);
        }

        try {
            // The layout may not be measured yet, which gives width or height 0; any exception is
            // logged and leaves the old scale values in place.
            viewBitmap = BitmapUtils.resizeBitmap(bitmap, backgroundLayout.getWidth(), backgroundLayout.getHeight());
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
                new LoadItemsTask().execute(categoryId + "");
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
                AdLoadingIndicator.INSTANCE.dismiss();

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
                Bitmap mergedBitmap = AssetLists.composeBackground(this, imagePath, cachedBitmap, this.angleSeekBar);
                setCanvasBitmap(mergedBitmap);
            }
        }
    }

    /**
     * The callback runs only when the grant lambda fires, and always receives TRUE; 2 is the
     * request code passed to the helper.
     */
    private void runWithCallback(RunCallback callback) {
        dispatcher.request(
                dispatcher.getPermissions(),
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
        for (final int color : colorPalette) {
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
        b.putFloat("X", textInfo.getX());
        b.putFloat("Y", textInfo.getY());
        b.putInt("wi", textInfo.getWidth());
        b.putInt("he", textInfo.getHeight());
        b.putString("text", textInfo.getText());
        b.putString("fontName", textInfo.getFontName());
        b.putInt("tColor", textInfo.getTextColor());
        b.putInt("tAlpha", textInfo.getTextAlpha());
        b.putInt("shadowColor", textInfo.getShadowColor());
        b.putInt("shadowProg", textInfo.getShadowProgress());
        b.putString("bgDrawable", textInfo.getBgDrawable());
        b.putInt("bgColor", textInfo.getBgColor());
        b.putInt("bgAlpha", textInfo.getBgAlpha());
        b.putFloat("rotation", textInfo.getRotation());
        b.putString("gravity", textInfo.getGravity());
        intent.putExtras(b);

        // 908 is the request code that the result handler must match.
        startActivityForResult(intent, 908);
    }

}
