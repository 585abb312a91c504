package com.zalbemex.logo.create.design.Main.visitingcardmaker;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import application.AppBaseClass;

import app.onboarding.BaseActivity;
import com.zalbemex.logo.create.design.Create.CardSavedDB;
import com.zalbemex.logo.create.design.Create.GuidelineImageView;
import com.zalbemex.logo.create.design.Create.MaskableFrameLayout;
import com.zalbemex.logo.create.design.utility.bottomsheets.BottomSheetHelper;
import com.google.android.material.card.MaterialCardView;

import j$.util.Objects;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.Unit;

import linecolorpicker.LineColorPicker;
import adapters.AnimationHelper;
import adapters.FontAdapter;

import ads.AdManager;

import app.imagefx.ImageEditState;
import app.imagefx.ResizableStickerView;

import textsticker.TextStickerView;

import callbacks.AdLoadCallback;
import callbacks.BooleanCallback;
import callbacks.BooleanCallback2;
import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;

import app.savedstate.AdLoadingIndicator;
import app.savedstate.FilePathResolver;
import app.savedstate.FileUtils;
import utils.ImageDecoder;
import app.savedstate.RemoteConfigHelper;

import res.AppStrings;
import res.ArrayRes;
import res.ColorIds;
import res.DrawableRes;

/*
 * This file is one excerpt of the EditorCardMakerController class. It holds the
 * panel and sticker/text selection handling, the gallery and camera result
 * handling, and the helpers that capture, tint and save the card.
 * Members used here but declared in other parts:
 *   void openCropScreen()
 *   public void stickerScrollView(View view)
 *   public void addDefaultElement()
 */
public class EditorCardMakerController extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, ResizableStickerView.ActionListener, TextStickerView.TemplateViewListener, OnCenterListener, OnColorListener, OnCropChangeListener {
    public static Bitmap cachedBitmap;
    public static Bitmap pickedBitmap;
    public static Boolean defaultFlag = false;
    RelativeLayout canvasFrame;
    ImageView previewIcon;
    ImageView backgroundImage;
    RelativeLayout headerLayout;
    LinearLayout controlsPanel;
    ImageView alignIcon;
    RelativeLayout colorPanel;
    TextView titleText;
    LinearLayout optionsLayout;
    TextView subtitleText;
    FrameLayout previewFrame;
    private LineColorPicker shadowColorPicker;
    LinearLayout menuLayout;
    LinearLayout toolsLayout;
    LinearLayout alignPanel;
    ImageView bgImage;
    RelativeLayout borderPanel;
    RelativeLayout canvasLayout;
    LinearLayout alignmentPanel;
    NestedScrollView nestedScrollView;
    RelativeLayout bottomBar;
    private FrameLayout frameCanvas;
    SeekBar scaleSeekBar;
    SeekBar blueSeekBar;
    SeekBar greenSeekBar;
    View dividerView;
    SeekBar cornerBar;
    LinearLayout textControlsPanel;
    ImageView frontImage;
    GuidelineImageView guideline;
    ImageView backImage;
    private LineColorPicker textColorPicker;
    FontAdapter colorAdapter;
    private LineColorPicker shadowColorPicker2;
    SeekBar opacitySeekBarTwo;
    AnimationHelper animationHelper;
    ConstraintLayout rootLayout;
    RelativeLayout saveLayout;
    TextView sizeLabel;
    File outputFile;
    LinearLayout stickerTab;
    LinearLayout bottomMenu;
    LinearLayout colorTab;
    ImageView undoButton;
    int selectedIndex;
    TextView qualityLabel;
    SeekBar opacitySeekBar;
    ImageView redoButton;
    float cardRatio;
    LinearLayout topMenu;
    private Animation slideAnimation;
    private Bitmap backgroundBitmap;
    private LineColorPicker borderColorPicker;
    private Animation animSlideOut;
    ImageView deleteButton;
    MaskableFrameLayout frontMaskLayout;
    private AlertDialog loadingDialog;
    ImageView saveButton;
    MaterialCardView materialCard;
    MaskableFrameLayout backMaskLayout;
    LinearLayout shapeTab;
    ImageView bgButton;
    private int pendingSelection;
    ImageView textButton;
    RelativeLayout editorLayout;
    ImageButton backButton2;
    RelativeLayout textPanel;
    CardView previewCard;
    ImageButton backButton3;
    HorizontalScrollView scrollPanel;
    ImageView editIcon;
    RelativeLayout toolbarLayout;
    HorizontalScrollView horizontalScroll;
    ImageView checkImage;
    LinearLayout backgroundTab;
    RelativeLayout guideLayout;
    String templateName;
    ImageView closeIcon;
    float cardWidth;
    ConstraintLayout frontLayout;
    ConstraintLayout backLayout;
    SeekBar bgAlphaSeekBar;
    LinearLayout fontTab;
    SeekBar opacityBar;
    String pngExtension = ".png";
    private Boolean hdOption;
    Boolean cardReady;
    Boolean boxedFlag;
    int bgAlphaValue;
    int bgColorValue;
    String bgDrawableName;
    View dragSourceView;
    String fontName;
    private float cardScaleY;
    private String cardFilePath;
    SeekBar textAlphaSeekBar;
    BitmapFactory.Options decodeOptions;
    String imagePath;
    float exportSize;
    private int cardIndex;
    int shadowColor;
    int selectedShape;
    int stickerColor;
    int opacity;
    int textColor;
    int backgroundColor;
    String cardType;
    private float baseScale;
    private boolean canUndo;
    private boolean canRedo;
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

    static float getRotationOffset(EditorCardMakerController myColorPickActivity) {
        return myColorPickActivity.cardScaleY;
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
            blueSeekBar.setProgress(artView.getXRotateProg());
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

    static boolean isBusy(EditorCardMakerController myColorPickActivity) {
        return myColorPickActivity.canUndo;
    }

    /**
     * The ad flags are set back to true on every path: cancel, success and exception. This lets
     * app-open and interstitial ads show again after returning from the camera.
     */
    private void onCameraResult(ActivityResult result) {
        if (result.getResultCode() != RESULT_OK) {
            AdManager.AdFlags adFlags = AdManager.flags;
            adFlags.setCanShowAppOpen(true);
            adFlags.setCanShowInter(true);
            return;
        }

        try {
            // The camera writes its image to outputFile, so that file must be set before the
            // camera is launched.
            pickedBitmap = ImageDecoder.decode(outputFile.getAbsolutePath());
            if (pickedBitmap != null) {
                openCropScreen();
            }

            AdManager.AdFlags adFlags = AdManager.flags;
            adFlags.setCanShowAppOpen(true);
            adFlags.setCanShowInter(true);
        } catch (Exception e) {
            e.printStackTrace();
            AdManager.AdFlags adFlags = AdManager.flags;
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

    static boolean isSaving(EditorCardMakerController myColorPickActivity) {
        return myColorPickActivity.canRedo;
    }

    /**
     * A null Uri means the picker returned nothing. In that case only the ad flags are restored.
     */
    private void loadPickedPhoto(Uri selectedImage) {
        if (selectedImage != null) {
            AdLoadingIndicator loadingDialog = AdLoadingIndicator.instance;
            loadingDialog.show(this, getString(AppStrings.loadingMessage));
            try {
                FilePathResolver filePathResolver = new FilePathResolver(this);
                String filePath = filePathResolver.getFilePath(selectedImage);
                if (filePath != null) {
                    File selectedFile = new File(filePath);
                    // A resolved path whose file is missing closes the loading dialog, shows a
                    // toast and returns before the ad flags are reset.
                    if (!selectedFile.exists()) {
                        loadingDialog.dismiss();
                        Toast.makeText(this, getString(AppStrings.fileNotFoundMessage), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    pickedBitmap = ImageDecoder.decode(filePath);
                    if (pickedBitmap != null) {
                        loadingDialog.dismiss();
                        openCropScreen();
                    }
                }

                AdManager.AdFlags adFlags = AdManager.flags;
                adFlags.setCanShowAppOpen(true);
                adFlags.setCanShowInter(true);
            } catch (Exception e) {
                e.printStackTrace();
                AdManager.AdFlags adFlags = AdManager.flags;
                adFlags.setCanShowAppOpen(true);
                adFlags.setCanShowInter(true);
            }
        } else {
            AdManager.AdFlags adFlags = AdManager.flags;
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
        return myColorPickActivity.loadingDialog;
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
        if (((AppBaseClass) getApplication()).getAdsManager().getBillingManager().isPremium()) {
            premiumStatus = false;
        } else {
            if (((AppBaseClass) getApplication()).getAdsManager().getRewardedAds().getLoadedAd() == null) {
                ((AppBaseClass) getApplication()).getAdsManager().getRewardedAds().loadAd(this, new AdLoadCallback() {
                    @Override
                    public void onAdLoaded(boolean loaded) {
                    }

                    @Override
                    public void onAdAvailable(Boolean available) {
                        premiumStatus = available;
                    }

                }, "");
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
        if (((AppBaseClass) getApplication()).getAdsManager().getBillingManager().isPremium()) {
            exportSize = 1024;
        } else {
            // hdOption is a Boolean, so it must have a value before this runs or unboxing it
            // throws.
            if (hdOption) {
                exportSize = 1024;
            } else {
                BottomSheetHelper.instance.showHdSizeSheet(this, new BooleanCallback2() {
                    @Override
                    public void onResult(Boolean isHd) {
                        setHdFlag(EditorCardMakerController.this, isHd);
                        if (isHd) {
                            exportSize = 1024;
                            RemoteConfigHelper.instance.logAnalyticsEvent(EditorCardMakerController.this, "DMC_Hd_Size_Selected", "", "");
                        } else {
                            // Declining HD simulates a tap on the preview icon instead of setting
                            // an export size.
                            previewIcon.performClick();
                        }
                    }
                });

            }
        }
    }

    static float getSpacingValue(EditorCardMakerController myColorPickActivity) {
        return myColorPickActivity.baseScale;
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

    static void setBusyState(EditorCardMakerController myColorPickActivity, boolean z10) {
        myColorPickActivity.canUndo = z10;
    }

    static void setSavingState(EditorCardMakerController myColorPickActivity, boolean z10) {
        myColorPickActivity.canRedo = z10;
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
}
