package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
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
import androidx.activity.x_2;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import application.AppBaseClass;

import app.onboarding.BaseActivity;
import com.zalbemex.logo.create.design.Create.GuidelineImageView;
import com.zalbemex.logo.create.design.Create.MaskableFrameLayout;
import com.zalbemex.logo.create.design.Create.ThumbnailSavedDB;
import com.zalbemex.logo.create.design.utility.bottomsheets.BottomSheetHelper2;
import com.skydoves.powerspinner.PowerSpinnerView;

import j$.util.Objects;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.Unit;

import linecolorpicker.LineColorPicker;
import adapters.SelectableImageAdapter;
import adapters.FontAdapter;

import ads.AdManager;

import helpers.ThumbnailHelper;

import app.imagefx.ResizableStickerView;
import sticker.StickerInfo;
import textsticker.TextStickerView;

import callbacks.AdLoadCallback;
import callbacks.BooleanCallback2;
import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;
import callbacks.ResultCallback;

import app.savedstate.AdLoadingIndicator;
import app.savedstate.FilePathResolver;
import app.savedstate.FileUtils;
import app.savedstate.ImageUtils;
import app.savedstate.RemoteConfigHelper;

import res.AppStrings;
import res.ArrayRes;
import res.ColorIds;
import res.DrawableRes;

/**
 * Editor screen for thumbnails, holding text and image stickers. The static get and set helpers
 * give other classes access to its private fields.
 */
public class EditorThumbnailController extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, ResizableStickerView.ActionListener, TextStickerView.TemplateViewListener, OnCenterListener, OnColorListener, OnCropChangeListener {
    /**
     * Static, so the last picked image outlives this activity instance. The gallery, camera and
     * photo-picker handlers all write it before calling applyPickedBitmap.
     */
    public static Bitmap pickedBitmap2;
    SeekBar sizeSeekBar;
    ImageView firstSizeIcon;
    RelativeLayout sideLayout;
    ImageView secondSizeIcon;
    ImageView thirdSizeIcon;
    RelativeLayout stickerContainerLayout;
    LinearLayout bottomPanelLayout;
    TextView sideText;
    LinearLayout colorToolsLayout;
    TextView headerText;
    LinearLayout fontToolsLayout;
    private LineColorPicker bgColorPicker;
    LinearLayout bottomLayout;
    LinearLayout effectsPanelLayout;
    ImageView maskImage;
    RelativeLayout gridContainer;
    LinearLayout fontPanelLayout;
    RelativeLayout layerContainer;
    RelativeLayout maskContainer;
    private FrameLayout overlayFrameLayout;
    SeekBar greenSeekBar;
    SeekBar blueSeekBar;
    SeekBar hueSeekBar;
    View overlayView;
    SeekBar brightnessSeekBar;
    LinearLayout footerPanel;
    CardView cardView;
    GuidelineImageView guidelineView;
    ImageView previewImage;
    private LineColorPicker colorPicker;
    FontAdapter fontAdapter;
    private LineColorPicker shadowColorPicker;
    ThumbnailHelper thumbnailHelper;
    SeekBar opacitySeekBar;
    SelectableImageAdapter cameraLauncher;
    ConstraintLayout rootConstraintLayout;
    LinearLayout layerListLayout;
    TextView ratioText;
    PowerSpinnerView fontSpinner;
    LinearLayout colorBar;
    ImageView layerIcon;
    RelativeLayout layerRelativeLayout;
    LinearLayout layoutPanel;
    LinearLayout imageToolsContainer;
    ImageView loadingIcon;
    GradientDrawable.Orientation gradientOrientation;
    SeekBar cornerRadiusSeekBar;
    ImageView lockIcon;
    int layerIndex;
    LinearLayout bottomBar;
    private Animation fadeAnimation;
    private Bitmap arShadowBitmap;
    float rotationValue;
    File cameraFile;
    private Animation fadeOutAnimation;
    ImageView shadowView;
    private LineColorPicker textColorPicker;
    ImageView imageFrame;
    LinearLayout bottomBarLayout;
    MaskableFrameLayout maskFrame;
    private AlertDialog progressDialog;
    ImageView deleteButton;
    RelativeLayout canvasContainer;
    ImageView confirmIcon;
    RelativeLayout canvasFrame;
    private int cachedSeekProgress;
    ImageButton menuButton;
    RelativeLayout headerLayout2;
    CardView tabTextCard;
    ImageButton backButton;
    HorizontalScrollView stickerScroller;
    ImageView undoButton2;
    RelativeLayout stickerContainer;
    HorizontalScrollView textScroller;
    ImageView redoButton;
    LinearLayout toolsLayout;
    RelativeLayout alignPanelLayout;
    LinearLayout fillLayout;
    String backgroundPath;
    ImageView checkButton;
    ConstraintLayout stickerMenuLayout;
    ConstraintLayout backgroundMenuContainer;
    LinearLayout bottomToolsLayout;
    RelativeLayout layerPanelLayout;
    SeekBar shadowSeekBar;
    String pngExtension = ".png";
    private Boolean isLoading;
    Boolean isReady;
    Boolean watermarkRemoved;
    int bgAlpha;
    int bgColor;
    String bgDrawable;
    View pendingTargetView;
    String fontName;
    private float slopX;
    String[] buttonTextIds;
    private String savedImagePath;
    SeekBar alphaSeekBar3;
    BitmapFactory.Options decodeOptions;
    float gradientProgress;
    private int shadowColorValue;
    int shadowColor;
    int shadowProgress;
    int secondaryColorIndex;
    int tAlpha;
    int tColor;
    int primaryColorIndex;
    String gravity;
    private float slopY;
    private boolean isTextSelected;
    private boolean isStickerSelected;
    private final x_2 permissionLauncher;
    private boolean adsEnabled;
    Boolean isPremiumCached;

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
        return controller.colorPicker;
    }

    static LineColorPicker getShadowColorPicker(EditorThumbnailController controller) {
        return controller.shadowColorPicker;
    }

    /**
     * Always reports TRUE to the callback. The declared Unit is returned as null.
     */
    private static Unit acceptResult(ResultCallback callback) {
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
                    applyPickedBitmap();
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
            onSettingsResult();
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
            this.colorPicker.setSelectedColor(this.primaryColorIndex);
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
                this.cameraLauncher.setSelectedPosition(Integer.parseInt(this.bgDrawable.replace("btxt", "")));
            } else {
                this.cameraLauncher.setSelectedPosition(500);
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
                    applyPickedBitmap();
                }
                AdManager.flags.setCanShowAppOpen(true);
                AdManager.flags.setCanShowInter(true);
            } catch (Exception e2) {
                e2.printStackTrace();
                AdManager.flags.setCanShowAppOpen(true);
                AdManager.flags.setCanShowInter(true);
            }
        } else {
            AdManager.flags.setCanShowAppOpen(true);
            AdManager.flags.setCanShowInter(true);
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
                        applyPickedBitmap();
                    }
                }
                AdManager.flags.setCanShowAppOpen(true);
                AdManager.flags.setCanShowInter(true);
            } catch (Exception e) {
                e.printStackTrace();
                AdManager.flags.setCanShowAppOpen(true);
                AdManager.flags.setCanShowInter(true);
            }
        } else {
            AdManager.flags.setCanShowAppOpen(true);
            AdManager.flags.setCanShowInter(true);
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
        if (((AppBaseClass) getApplication()).getAppManagers().getPurchaseHelper().isPremium()) {
            this.isPremiumCached = false;
        } else if (((AppBaseClass) getApplication()).getAppManagers().getAdHelper().getLoadedAd() == null) {
            ((AppBaseClass) getApplication()).getAppManagers().getAdHelper().loadAd(this, new AdLoadCallback() {
                @Override
                public void onResult(Boolean isPurchased) {
                    EditorThumbnailController.this.isPremiumCached = isPurchased;
                }

                @Override
                public void onAdLoaded(boolean loaded) {

                }
            }, "");
        } else {
            this.isPremiumCached = true;
        }
    }

    static LineColorPicker getBgColorPicker(EditorThumbnailController controller) {
        return controller.bgColorPicker;
    }

    /**
     * Sets the export size to 1024 for HD. Premium users, or a session where isLoading is already
     * true, get it directly. Others first see the HD sheet: accepting sets the size and logs the
     * event, and declining clicks the first size icon instead. isLoading must be non-null here,
     * since unboxing null throws.
     */
    private void checkHdSizeOption() {
        if (!((AppBaseClass) this.getApplication()).getAppManagers().getPurchaseHelper().isPremium()) {
            if (!this.isLoading) {
                BottomSheetHelper2.BottomSheetHelperInstance.showHdSizeSheet(this, new BooleanCallback2() {
                    @Override
                    public void onResult(Boolean permissionGranted) {
                        // The sheet's answer is stored in isLoading, so after one acceptance the
                        // sheet is skipped for the rest of the activity.
                        EditorThumbnailController.this.isLoading = permissionGranted;
                        if (permissionGranted) {
                            EditorThumbnailController.this.gradientProgress = 1024.0F;
                            RemoteConfigHelper.instance.logAnalyticsEvent(EditorThumbnailController.this, "DM_Hd_Size_Selected", "", "");
                        } else {
                            EditorThumbnailController.this.firstSizeIcon.performClick();
                        }
                    }
                });
            } else {
                this.gradientProgress = 1024.0F;
            }
        } else {
            this.gradientProgress = 1024.0F;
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

    static void setLoading(EditorThumbnailController controller, Boolean loading) {
        controller.isLoading = loading;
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
        StickerInfo stickerviewModel = ((ResizableStickerView) this.layerContainer.getChildAt(childIndex)).getStickerviewModel();
        stickerviewModel.setTemplateId((int) templateId);
        stickerviewModel.setType("STICKER");
        stickerviewModel.setOrder(childIndex);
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
}
