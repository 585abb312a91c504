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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import application.AppBaseClass;

import app.onboarding.BaseActivity;

import com.zalbemex.logo.create.design.Create.GuidelineImageView;
import com.zalbemex.logo.create.design.Create.MaskableFrameLayout;
import com.zalbemex.logo.create.design.Create.ThumbnailSavedDB;
import com.zalbemex.logo.create.design.utility.bottomsheets.BottomSheetHelper2;

import j$.util.Objects;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.Unit;

import linecolorpicker.LineColorPicker;
import adapters.FontAdapter;
import adapters.SelectableImageAdapter;

import ads.AdManager;

import helpers.EditorHelper;

import app.imagefx.ImageEditState;
import app.imagefx.ResizableStickerView;

import textsticker.TextStickerView;

import callbacks.AdLoadCallback;
import callbacks.BooleanCallback2;
import callbacks.BooleanCallback3;
import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;

import app.savedstate.AdLoadingIndicator;
import app.savedstate.FileUtils;
import app.savedstate.FilePathResolver;
import app.savedstate.ImageUtils;
import app.savedstate.RemoteConfigHelper;

import res.AppStrings;
import res.ArrayRes;
import res.ColorIds;
import res.DrawableRes;

/*
 * This file holds one section of the editor controller. It covers the handling of
 * gallery, camera and HD-size results, the sticker and text option panels and saving
 * to the gallery. Members used here but declared in other sections:
 *   void launchCropScreen()
 *   public void stickerScrollView(View view)
 *   public void handlePickResult()
 *   void hideBorders()
 */
public class EditorCustomThumbnailController extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, ResizableStickerView.ActionListener, TextStickerView.TemplateViewListener, OnCenterListener, OnColorListener, OnCropChangeListener {
    /**
     * Static: every decode path here stores its result in this field before calling
     * launchCropScreen.
     */
    public static Bitmap cropBitmap;
    public static Boolean defaultFlag = false;
    ImageView alignIconCenter;
    RelativeLayout colorPanel;
    ImageView alignCenterIcon;
    LinearLayout controlsLayout;
    ImageView alignRightIcon;
    RelativeLayout layoutFontPanel;
    TextView headerText;
    LinearLayout thirdLayout;
    TextView hintText;
    private LineColorPicker shadowColorPicker;
    LinearLayout firstLayout;
    LinearLayout secondLayout;
    LinearLayout colorOptionsPanel;
    ImageView backgroundImage;
    RelativeLayout stickerPanel;
    RelativeLayout canvasLayout;
    LinearLayout layoutAlignPanel;
    RelativeLayout layoutGuidePanel;
    private FrameLayout stickerContainer;
    SeekBar contrastSeekBar;
    SeekBar saturationSeekBar;
    SeekBar heightSeekBar;
    View alignLayout;
    SeekBar radiusSeekBar;
    LinearLayout bottomPanel3;
    ImageView deleteIcon2;
    GuidelineImageView guidelineView;
    ImageView backgroundIcon;
    private LineColorPicker fillColorPicker;
    FontAdapter fontListAdapter;
    private LineColorPicker fillColorPicker2;
    SeekBar hueSeekBar2;
    SelectableImageAdapter animationHelper;
    public EditorHelper editorHelper;
    ConstraintLayout bottomLayout;
    LinearLayout bottomBar2;
    TextView titleText;
    TextView fontLabel;
    LinearLayout bottomBarLayout2;
    ImageView editIcon;
    GradientDrawable.Orientation gradientOrientation;
    LinearLayout footerLayout;
    LinearLayout bottomToolbar;
    ImageView alignIcon;
    int currentTab2;
    File cameraImageFile;
    SeekBar alphaSeekBar;
    ImageView closeButton;
    float canvasHeight;
    LinearLayout backgroundPanel2;
    private Animation fadeInAnimation;
    private Bitmap previewBitmap;
    private LineColorPicker highlightColorPicker;
    private Animation fadeOutAnimation;
    ImageView centerImage;
    MaskableFrameLayout maskFrameA;
    ImageView flipIcon2;
    MaskableFrameLayout maskFrameB;
    LinearLayout editLayout;
    private AlertDialog confirmDialog;
    ImageView gridButton;
    RelativeLayout imagePanelFrame;
    private int fontPreviewSize;
    ImageView alignIconFill;
    RelativeLayout backgroundLayout;
    ImageButton menuButton;
    RelativeLayout stickerLayout2;
    CardView cardContainer;
    ImageButton fontToggle;
    HorizontalScrollView stickerOptionsScroll;
    ImageView ivUndoIcon;
    RelativeLayout imageContainer;
    HorizontalScrollView textOptionsScroll;
    ImageView animatedHint;
    LinearLayout colorLayout;
    RelativeLayout fontLayout;
    float gradientStartX;
    String colorMode;
    ImageView ivTrashIcon;
    ConstraintLayout bottomContainer;
    ConstraintLayout topContainer;
    SeekBar bgAlphaSeekBar;
    LinearLayout imageLayout;
    RelativeLayout contentLayout;
    SeekBar glowSeekBar;
    String pngExtension = ".png";
    private Boolean adsDisabled;
    /**
     * Set to TRUE by showOverlayImages.
     */
    Boolean exitOnBack;
    Boolean hasPremium;
    int bgAlpha;
    int bgColor;
    String bgDrawable;
    View pendingView;
    String fontName;
    private float outlineWidth;
    private String savedFilePath;
    SeekBar progressSeekBar;
    BitmapFactory.Options decodeOptions;
    String selectedValue;
    /**
     * Set to 1024 once HD output is chosen or not offered.
     */
    float exportSize;
    private int backgroundColor;
    int shadowColor;
    int shadowProgress;
    int stickerColor;
    int rotation;
    int textColor;
    int fillColor;
    String fontFamily;
    private float startScale;
    private boolean suppressLoad;
    private boolean suppressSave;
    String exportFileName;
    private boolean adsEnabled;
    Boolean hasSelection;

    private void showStickerLayout() {
        menuButton.setBackgroundResource(DrawableRes.bg_tab_selected);
        controlsLayout.setVisibility(View.VISIBLE);
        stickerLayout2.startAnimation(fadeOutAnimation);
        stickerLayout2.requestLayout();
        stickerLayout2.postInvalidate();
        // The post runs after the pending layout pass, so stickerScrollView sees measured
        // positions.
        stickerLayout2.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(alignLayout);
            }
        });
    }

    static String getSavedFilePath(EditorCustomThumbnailController controller) {
        return controller.savedFilePath;
    }

    private void onCameraResult(ActivityResult activityResult) {
        // -1 is Activity.RESULT_OK. The ad flags are re-enabled on every path: success, decode
        // failure, exception and cancel.
        if (activityResult.getResultCode() == -1) {
            try {
                Bitmap decodeOriented = ImageUtils.decodeOriented(cameraImageFile.getAbsolutePath());
                cropBitmap = decodeOriented;
                // decodeOriented may return null, and then the crop screen is not opened.
                if (decodeOriented != null) {
                    launchCropScreen();
                }
                AdManager.AdFlags adFlags = AdManager.flags;
                adFlags.setCanShowAppOpen(true);
                adFlags.setCanShowInter(true);
            } catch (Exception e) {
                e.printStackTrace();
                AdManager.AdFlags adFlags2 = AdManager.flags;
                adFlags2.setCanShowAppOpen(true);
                adFlags2.setCanShowInter(true);
            }
        } else {
            AdManager.AdFlags adFlags3 = AdManager.flags;
            adFlags3.setCanShowAppOpen(true);
            adFlags3.setCanShowInter(true);
        }
    }

    /**
     * Always reports TRUE, and returns null where the Kotlin caller expects Unit.
     */
    private static Unit notifyConsent(BooleanCallback3 callback) {
        callback.onResult(Boolean.TRUE);
        return null;
    }

    private void onPickResult(ActivityResult activityResult) {
        // Anything other than RESULT_OK is ignored.
        if (activityResult.getResultCode() == -1) {
            handlePickResult();
        }
    }

    private void hideEditPanels(View view) {
        // Both sticker types close the same three panels. The trash icon is hidden for any view,
        // including null, for which both instanceof tests are false.
        if (view instanceof ResizableStickerView) {
            colorOptionsPanel.setVisibility(View.GONE);
            fontLayout.setVisibility(View.GONE);
            stickerLayout2.setVisibility(View.GONE);
            resetPanels();
        }
        if (view instanceof TextStickerView) {
            colorOptionsPanel.setVisibility(View.GONE);
            fontLayout.setVisibility(View.GONE);
            stickerLayout2.setVisibility(View.GONE);
            resetPanels();
        }
        this.ivTrashIcon.setVisibility(View.GONE);
    }

    /**
     * Returns confirmDialog.
     */
    static AlertDialog getLoadingDialog(EditorCustomThumbnailController controller) {
        return controller.confirmDialog;
    }

    /**
     * hasSelection is TRUE when an ad is already loaded and FALSE for premium users. With no
     * loaded ad, it keeps its previous value until onLoaded runs asynchronously.
     */
    private void checkPurchaseStatus() {
        if (((AppBaseClass) getApplication()).getServices().getPurchaseState().isPremium()) {
            hasSelection = Boolean.FALSE;
        } else if (((AppBaseClass) getApplication()).getServices().getAdLoader().getLoadedAd() == null) {
            ((AppBaseClass) getApplication()).getServices().getAdLoader().loadAd(this, new AdLoadCallback() {
                @Override
                public void onLoading(boolean z) {
                }

                @Override
                public void onLoaded(Boolean bool) {
                    hasSelection = bool;
                }
            }, "");
        } else {
            hasSelection = Boolean.TRUE;
        }
    }

    static boolean isSuppressLoad(EditorCustomThumbnailController controller) {
        return controller.suppressLoad;
    }

    private void showTextLayout() {
        fontToggle.setBackgroundResource(DrawableRes.bg_tab_selected);
        bottomPanel3.setVisibility(View.VISIBLE);
        fontLayout.startAnimation(fadeOutAnimation);
        fontLayout.requestLayout();
        fontLayout.postInvalidate();
        // Deferred until after layout, as for the sticker strip.
        fontLayout.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(alignLayout);
            }
        });
    }

    private void loadImageFromUri(Uri uri) {
        if (uri != null) {
            AdLoadingIndicator.INSTANCE.showLoading(this, getString(AppStrings.msg_loading));
            try {
                String filePath = new FilePathResolver(this).getFilePath(uri);
                // If no path resolves, nothing is decoded, but the ad flags are still re-enabled.
                if (filePath != null) {
                    if (new File(filePath).exists()) {
                        Bitmap decodeOriented = ImageUtils.decodeOriented(filePath);
                        cropBitmap = decodeOriented;
                        if (decodeOriented != null) {
                            AdLoadingIndicator.INSTANCE.dismissLoading();
                            launchCropScreen();
                        }
                    } else {
                        AdLoadingIndicator.INSTANCE.dismissLoading();
                        Toast.makeText(this, getString(AppStrings.msg_file_missing), 0).show();
                        // This path returns before the ad flags below are re-enabled. All other
                        // paths re-enable them.
                        return;
                    }
                }
                AdManager.AdFlags adFlags = AdManager.flags;
                adFlags.setCanShowAppOpen(true);
                adFlags.setCanShowInter(true);
            } catch (Exception e) {
                e.printStackTrace();
                AdManager.AdFlags adFlags2 = AdManager.flags;
                adFlags2.setCanShowAppOpen(true);
                adFlags2.setCanShowInter(true);
            }
        } else {
            AdManager.AdFlags adFlags3 = AdManager.flags;
            adFlags3.setCanShowAppOpen(true);
            adFlags3.setCanShowInter(true);
            Log.d("PhotoPicker", "No media selected");
        }
    }


    public void saveStickerModel(long j, int i, int i2, ThumbnailSavedDB db) {
        // Child i of canvasLayout must be a ResizableStickerView, or the cast throws. i is also
        // stored as offsetY.
        ImageEditState stickerviewModel = ((ResizableStickerView) canvasLayout.getChildAt(i)).getStickerviewModel();
        // The long j is truncated to int and stored in the saturation slot.
        stickerviewModel.setSaturation((int) j);
        // The "STICKER" subtitle marks the row type in the database.
        stickerviewModel.setSubtitle("STICKER");
        stickerviewModel.setOffsetY(i);
        db.insertSticker(stickerviewModel);
    }

    private void openAppSettings() {
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK. The Uri opens this package's system settings
        // page.
        Intent addFlags = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", getPackageName(), null)).addFlags(268435456);
        startActivity(addFlags);
    }

    /**
     * Returns the backgroundColor field.
     */
    static int getSelectedPosition(EditorCustomThumbnailController controller) {
        return controller.backgroundColor;
    }

    /**
     * Premium users, and anyone whose adsDisabled is already TRUE, get exportSize 1024 with no
     * sheet. Otherwise the sheet's answer is stored in adsDisabled, so a TRUE answer skips the
     * sheet on later calls and a FALSE answer shows it again.
     */
    private void requestHdSizeChoice() {
        if (!((AppBaseClass) getApplication()).getServices().getPurchaseState().isPremium()) {
            if (!adsDisabled) {
                BottomSheetHelper2.BottomSheetHelperInstance.showHdSizeSheet(this, new BooleanCallback2() {
                    @Override
                    public void onResult(Boolean bool) {
                        // Writes adsDisabled, the flag tested above, so the choice persists for
                        // this instance.
                        setHdChosen(EditorCustomThumbnailController.this, bool);
                        if (bool) {
                            exportSize = 1024.0f;
                            RemoteConfigHelper.instance.logAnalyticsEvent(EditorCustomThumbnailController.this, "DM_Hd_Size_Selected", "", "");
                            return;
                        }
                        // Declining HD clicks the first alignment icon, so its click handler runs
                        // instead of the size being set here.
                        alignIconCenter.performClick();
                    }
                });
                return;
            }
            this.exportSize = 1024.0f;
            return;
        }
        this.exportSize = 1024.0f;
    }

    private void showSelectionPanel(View view) {
        // The control strips open unless pendingView is the view already held in alignLayout.
        if (pendingView != alignLayout) {
            controlsLayout.setVisibility(View.VISIBLE);
            bottomPanel3.setVisibility(View.VISIBLE);
        }
        if (view instanceof TextStickerView) {
            // Opens and animates the text panel only when it is gone, so selecting again while it
            // is open does not replay the animation.
            if (fontLayout.getVisibility() == View.GONE) {
                ivTrashIcon.setVisibility(View.VISIBLE);
                fontLayout.setVisibility(View.VISIBLE);
                fontLayout.startAnimation(fadeOutAnimation);
                fontLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        stickerScrollView(view);
                    }
                });
                // Nudge the option strip to hint that it can be scrolled.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ObjectAnimator ofInt = ObjectAnimator.ofInt(textOptionsScroll, "scrollX", new int[]{200});
                        ofInt.setDuration(1200L);
                        ofInt.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationCancel(Animator animator) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {
                            }

                            @Override
                            public void onAnimationStart(Animator animator) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                // Returns the strip to the start once the outward scroll finishes.
                                // The whole hint takes about 2.6 s including the delay.
                                ObjectAnimator ofInt = ObjectAnimator.ofInt(textOptionsScroll, "scrollX", new int[]{0});
                                ofInt.setDuration(800L);
                                ofInt.start();
                            }
                        });
                        ofInt.start();
                    }
                }, 600L);
            }
            // A stored size of 0 means none, and the seek bar keeps its current progress.
            int i = fontPreviewSize;
            if (i != 0) {
                this.progressSeekBar.setProgress(i);
            }
        }
        if (view instanceof ResizableStickerView) {
            // Concatenating with "" turns a null colorMode into "null", so the comparison never
            // throws. White stickers also hide stickerPanel.
            if (("" + ((ResizableStickerView) view).colorMode).equals("white")) {
                layoutFontPanel.setVisibility(View.GONE);
                stickerPanel.setVisibility(View.GONE);
            } else {
                layoutFontPanel.setVisibility(View.GONE);
            }
            // Same open-once rule as for text, with the same 600 ms delayed nudge on the sticker
            // strip: out to 200 px in 1200 ms, then back to 0 in 800 ms.
            if (stickerLayout2.getVisibility() == View.GONE) {
                ivTrashIcon.setVisibility(View.VISIBLE);
                stickerLayout2.setVisibility(View.VISIBLE);
                stickerLayout2.startAnimation(fadeOutAnimation);
                stickerLayout2.post(new Runnable() {
                    @Override
                    public void run() {
                        stickerScrollView(view);
                    }
                });
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ObjectAnimator ofInt = ObjectAnimator.ofInt(stickerOptionsScroll, "scrollX", new int[]{200});
                        ofInt.setDuration(1200L);
                        ofInt.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationCancel(Animator animator) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {
                            }

                            @Override
                            public void onAnimationStart(Animator animator) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                ObjectAnimator ofInt = ObjectAnimator.ofInt(stickerOptionsScroll, "scrollX", new int[]{0});
                                ofInt.setDuration(800L);
                                ofInt.start();
                            }
                        });
                        ofInt.start();
                    }
                }, 600L);
            }
        }
        // The guideline is hidden while a selection panel is showing. applyViewSettings shows it
        // again.
        if (guidelineView.getVisibility() == View.VISIBLE) {
            guidelineView.setVisibility(View.GONE);
        }
    }

    static LineColorPicker getFillColorPicker(EditorCustomThumbnailController controller) {
        return controller.fillColorPicker;
    }

    void resetAlignIcons() {
        ImageView imageView = alignIconCenter;
        // Does nothing unless all three icons are bound.
        if (imageView != null && alignCenterIcon != null && alignRightIcon != null) {
            imageView.setImageResource(DrawableRes.ic_option_default);
            alignCenterIcon.setImageResource(DrawableRes.ic_option_default);
            alignRightIcon.setImageResource(DrawableRes.ic_option_default);
        }
    }

    private Bitmap captureView(View view) {
        try {
            // The bitmap matches the view's current size. Bitmap.createBitmap throws for a zero
            // width or height, so a view that has not been laid out gets the fallback image.
            Bitmap createBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(createBitmap));
            return createBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error!: Something went Wrong.", 0).show();
            // The fallback drawable must be a BitmapDrawable, since the cast would throw
            // otherwise.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) ContextCompat.getDrawable(this, DrawableRes.img_fallback);
            Objects.requireNonNull(bitmapDrawable);
            return bitmapDrawable.getBitmap();

        }
    }

    private void loadGalleryImage(ActivityResult activityResult) {
        if (activityResult.getResultCode() == -1) {
            Intent data = activityResult.getData();
            if (data != null) {
                try {
                    // Retry with downsampling when memory runs out.
                    try {
                        Log.e("galleryLauncher", "" + data.getData());
                        Log.e("gallery", "" + data.getData());
                        // Each attempt resolves the Uri to a file path again through
                        // FileUtils.getPath.
                        cropBitmap = BitmapFactory.decodeFile(FileUtils.getPath(this, data.getData()));
                    } catch (OutOfMemoryError e) {
                        Log.e("gallery", "Out of Memory Error: " + e.getMessage());
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // inSampleSize 2 halves each side, so a 4000x3000 image decodes to
                        // 2000x1500, a quarter of the pixels.
                        options.inSampleSize = 2;
                        try {
                            cropBitmap = BitmapFactory.decodeFile(FileUtils.getPath(this, data.getData()), options);
                        } catch (OutOfMemoryError e2) {
                            BitmapFactory.Options options2 = new BitmapFactory.Options();
                            options2.inSampleSize = 3;
                            try {
                                cropBitmap = BitmapFactory.decodeFile(FileUtils.getPath(this, data.getData()), options2);
                            } catch (OutOfMemoryError e3) {
                                Log.e("gallery", "Out of Memory Error (after downsampling): " + e3.getMessage());
                            }
                        }
                    }
                    // BitmapFactory.decodeFile returns null when it cannot decode, and then no
                    // crop screen opens.
                    if (cropBitmap != null) {
                        launchCropScreen();
                    }
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
        }
    }

    public void onItemSelected(int i) {
    }

    private void applyViewSettings(View view, String str) {
        // Records the view being edited. showSelectionPanel compares pendingView against it.
        alignLayout = view;
        // The tag must match "hideboder" exactly as spelled.
        if (str.equals("hideboder")) {
            hideBorders();
        }
        ivTrashIcon.setVisibility(View.GONE);
        if (view instanceof ResizableStickerView) {
            colorOptionsPanel.setVisibility(View.GONE);
            fontLayout.setVisibility(View.GONE);
            stickerLayout2.setVisibility(View.GONE);
            ResizableStickerView resizableStickerView = (ResizableStickerView) view;
            int color = resizableStickerView.getColor();
            stickerColor = color;
            fillColorPicker2.setSelectedColor(color);
            // The seek bars are loaded from the sticker's own state, so they show its values
            // rather than those of the last sticker edited.
            alphaSeekBar.setProgress(resizableStickerView.getAlphaProg());
            hueSeekBar2.setProgress(resizableStickerView.getHueProg());
            saturationSeekBar.setProgress(resizableStickerView.getXRotateProg());
            heightSeekBar.setProgress(resizableStickerView.getYRotateProg());
            radiusSeekBar.setProgress(resizableStickerView.getZRotateProg());
            contrastSeekBar.setProgress(resizableStickerView.getScaleViewProg());
        }
        if (view instanceof TextStickerView) {
            colorOptionsPanel.setVisibility(View.GONE);
            stickerLayout2.setVisibility(View.GONE);
            fontLayout.setVisibility(View.GONE);
            TextStickerView textStickerView = (TextStickerView) view;
            int textColor2 = textStickerView.getTextColor();
            fillColor = textColor2;
            fillColorPicker.setSelectedColor(textColor2);
            fontName = textStickerView.getFontName();
            textColor = textStickerView.getTextColor();
            shadowColor = textStickerView.getTextShadowColor();
            shadowProgress = textStickerView.getTextShadowProg();
            // The rotation field takes the text alpha here, and that value is what progressSeekBar
            // shows further down.
            rotation = textStickerView.getTextAlpha();
            bgDrawable = textStickerView.getBgDrawable();
            bgAlpha = textStickerView.getBgAlpha();
            bgColor = textStickerView.getBgColor();
            fontFamily = textStickerView.getTextAlignMent();
            String[] stringArray = getResources().getStringArray(ArrayRes.font_names);
            // Starts at -1 so that a font name missing from font_names leaves nothing selected.
            // With duplicate names the last match wins, because the loop does not break.
            fontListAdapter.setSelectedPosition(-1);
            for (int i = 0; i < stringArray.length; i++) {
                if (stringArray[i].equals(fontName)) {
                    fontListAdapter.setSelectedPosition(i);
                }
            }
            // bgDrawable must be "0" or "btxt" followed by an integer, since Integer.parseInt
            // throws on anything else. "0" or a zero background alpha both select position 500,
            // the no-background entry; otherwise "btxt7" selects position 7.
            if (bgDrawable.equals("0") || bgAlpha == 0) {
                animationHelper.setSelectedPosition(500);
            } else {
                animationHelper.setSelectedPosition(Integer.parseInt(bgDrawable.replace("btxt", "")));
            }
            progressSeekBar.setProgress(rotation);
            glowSeekBar.setProgress(shadowProgress);
            bgAlphaSeekBar.setProgress(bgAlpha);
        }
        if (guidelineView.getVisibility() == View.GONE) {
            guidelineView.setVisibility(View.VISIBLE);
        }
        if (layoutAlignPanel.getVisibility() == View.VISIBLE) {
            layoutAlignPanel.startAnimation(fadeInAnimation);
            layoutAlignPanel.setVisibility(View.GONE);
        }
    }

    public void resetPanels() {
    }

    static boolean isSuppressSave(EditorCustomThumbnailController controller) {
        return controller.suppressSave;
    }

    private void hideTextPanel() {
        resetPanels();
        if (fontLayout.getVisibility() == View.VISIBLE) {
            fontLayout.startAnimation(fadeInAnimation);
            fontLayout.setVisibility(View.GONE);
        }
        ivTrashIcon.setVisibility(View.GONE);
        hideBorders();
    }

    static float getOutlineWidth(EditorCustomThumbnailController controller) {
        return controller.outlineWidth;
    }

    /**
     * Returns fillColorPicker2, the picker that applyViewSettings syncs from sticker color.
     */
    static LineColorPicker getStrokeColorPicker(EditorCustomThumbnailController controller) {
        return controller.fillColorPicker2;
    }

    static LineColorPicker getHighlightColorPicker(EditorCustomThumbnailController controller) {
        return controller.highlightColorPicker;
    }

    static LineColorPicker getShadowColorPicker(EditorCustomThumbnailController controller) {
        return controller.shadowColorPicker;
    }

    static void setSavedFilePath(EditorCustomThumbnailController controller, String str) {
        controller.savedFilePath = str;
    }

    /**
     * Writes adsDisabled, which requestHdSizeChoice reads to skip the HD sheet.
     */
    static void setHdChosen(EditorCustomThumbnailController controller, Boolean bool) {
        controller.adsDisabled = bool;
    }

    /**
     * Writes the adsEnabled field.
     */
    static void setPendingRefresh(EditorCustomThumbnailController controller, boolean z) {
        controller.adsEnabled = z;
    }

    static void setSelectedPosition(EditorCustomThumbnailController controller, int i) {
        controller.backgroundColor = i;
    }

    private void showOverlayImages() {
        try {
            exitOnBack = Boolean.TRUE;
            ImageView imageView = this.ivUndoIcon;
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
            }
            // The animated hint is shown only to non-premium users. exitOnBack is set first, even
            // if a later step throws.
            if (!hasPremium) {
                this.animatedHint.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean saveBitmapToGallery(Activity activity, Bitmap bitmap, String str) {
        try {
            // Images go to a fixed subfolder of the public DCIM directory. If the folder is
            // missing and mkdirs fails, nothing is written and the method returns false.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/AdLogoMaker");
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    Log.d("", "Can't create directory to save image.");
                    return false;
                }
            }
            // The file name is "Photo_" plus the current millis plus str, for example
            // Photo_<millis>.jpg, so two saves in the same millisecond share one name.
            StringBuilder sb = new StringBuilder();
            sb.append("Photo_");
            sb.append(System.currentTimeMillis());
            String sb2 = sb.toString();
            StringBuilder sb3 = new StringBuilder();
            sb3.append(sb2);
            sb3.append(str);
            String sb4 = sb3.toString();
            StringBuilder sb5 = new StringBuilder();
            sb5.append(file.getPath());
            sb5.append(File.separator);
            sb5.append(sb4);
            // savedFilePath is set before anything is written, so after a failed write it still
            // holds the path that was attempted.
            savedFilePath = sb5.toString();
            String str2 = savedFilePath;
            File file2 = new File(str2);
            boolean z = true;
            try {
                if (!file2.exists()) {
                    file2.createNewFile();
                }
                FileOutputStream fileOutputStream = new FileOutputStream(file2);
                // Only an exact ".png" gives PNG. Any other extension, including ".PNG", goes
                // through the JPEG branch.
                if (Objects.equals(str, pngExtension)) {
                    z = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                } else {
                    // JPEG has no alpha, so draw onto a white background first.
                    Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                    Canvas canvas = new Canvas(createBitmap);
                    // -1 is opaque white, drawn first so transparent pixels do not turn black in
                    // the JPEG.
                    canvas.drawColor(-1);
                    canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
                    boolean compress = createBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    // Only the white-backed copy is recycled. The caller's bitmap is left
                    // untouched.
                    createBitmap.recycle();
                    z = compress;
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                // The media-scanner broadcast makes the new file show up in gallery apps. It is
                // only sent after the stream is closed.
                activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file2)));
                // The return value is the compress result, so false can also mean the encoder
                // failed after the file was created.
                return z;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            Log.i("testing", "Exception" + e2.getMessage());
            return false;
        }
    }

    void tintIconAndLabel(ImageView imageView, TextView textView) {
        imageView.setColorFilter(ContextCompat.getColor(this, ColorIds.tint_selected));
        textView.setTextColor(ContextCompat.getColor(this, ColorIds.tint_selected));
    }

    public void showPreviewImage(int i) {
        try {
            // Only an INVISIBLE panel is shown. A GONE panel stays gone.
            if (layoutGuidePanel.getVisibility() == View.INVISIBLE) {
                layoutGuidePanel.setVisibility(View.VISIBLE);
            }
            Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), i);
            maskFrameB.setVisibility(View.VISIBLE);
            backgroundImage.setImageBitmap(decodeResource);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // The retry decodes at about a third of each side to fit in memory. It is not guarded,
            // so a second OutOfMemoryError propagates.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 3;
            options.inJustDecodeBounds = false;
            Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), i, options);
            maskFrameB.setVisibility(View.VISIBLE);
            backgroundImage.setImageBitmap(decodeResource);
            if (layoutGuidePanel.getVisibility() == View.INVISIBLE) {
                layoutGuidePanel.setVisibility(View.VISIBLE);
            }
        }
    }

    static void setSuppressLoad(EditorCustomThumbnailController controller, boolean z) {
        controller.suppressLoad = z;
    }

    static void setSuppressSave(EditorCustomThumbnailController controller, boolean z) {
        controller.suppressSave = z;
    }

    static float getStartScale(EditorCustomThumbnailController controller) {
        return controller.startScale;
    }

    /**
     * Replaces stickerContainer with the given frame.
     */
    static void setCanvasFrame(EditorCustomThumbnailController controller, FrameLayout frameLayout) {
        controller.stickerContainer = frameLayout;
    }
}
