package com.zalbemex.logo.create.design.Main.makerlogos;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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

import a3.TemplateInfo;

import app.onboarding.BaseActivity;
import com.zalbemex.logo.create.design.Create.DatabaseHandler;
import com.zalbemex.logo.create.design.Create.GuidelineImageView;
import com.zalbemex.logo.create.design.Create.MaskableFrameLayout;
import com.zalbemex.logo.create.design.utility.bottomsheets.PremiumBottomSheet;
import com.google.android.material.card.MaterialCardView;

import j$.util.Objects;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import linecolorpicker.LineColorPicker;
import adapters.FontAdapter;
import adapters.TextBackgroundAdapter;

import ads.AdManager;

import app.imagefx.ResizableStickerView;
import app.imagefx.StickerInfo;

import q9.TextInfo;
import q9.TextStickerView;

import callbacks.AdLoadCallback;
import callbacks.BooleanCallback2;
import callbacks.GridCallback;
import app.background2.FontLoader;
import app.savedstate.AdLoadingIndicator;
import app.savedstate.BitmapLoader;
import app.savedstate.FilePathResolver;
import app.savedstate.RemoteConfigHelper;
import res.AppStrings;
import res.ArrayRes;
import res.ColorIds;
import res.DrawableRes;

public class EditorLogoController extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        View.OnDragListener, ResizableStickerView.ActionListener, TextStickerView.TemplateViewListener,
        r3.OnCenterListener, GridCallback, r3.OnCropChangeListener {
    public static Bitmap pickedBitmap;
    public static Boolean isSharing = Boolean.FALSE;
    RelativeLayout bannerLayout;
    ImageView sizeIconOne;
    RelativeLayout topBar;
    LinearLayout editToolsBar;
    ImageView sizeIconTwo;
    RelativeLayout stickerColorPanel;
    ImageView sizeIconThree;
    TextView titleText;
    FrameLayout contentFrame;
    private LineColorPicker shadowColorPicker;
    TextView headerText;
    LinearLayout layerStack;
    LinearLayout gradientBar;
    ImageView overlayImage;
    RelativeLayout backgroundPanel;
    RelativeLayout hueOptionPanel;
    RelativeLayout stickerContainer;
    LinearLayout colorOptionsPanel;
    RelativeLayout overlayPanel;
    ProgressDialog progressDialog;
    private FrameLayout activeLayer;
    FrameLayout bannerFrame;
    MaterialCardView bannerCard;
    SeekBar effectSeekBar;
    SeekBar xRotateSeekBar;
    SeekBar yRotateSeekBar;
    View anchorView;
    SeekBar zRotateSeekBar;
    GuidelineImageView guidelineView;
    LinearLayout bottomPanel;
    ImageView previewImage;
    private LineColorPicker textColorPicker;
    ImageView editButton;
    FontAdapter fontAdapter;
    private LineColorPicker fillColorPicker;
    SeekBar hueSeekBar;
    String templateName;
    TextBackgroundAdapter textBgAdapter;
    public FontLoader fontLoader;
    LinearLayout actionBar;
    ConstraintLayout rootLayout;
    LinearLayout colorRow;
    ImageView alignButton;
    GradientDrawable.Orientation gradientOrientation;
    TextView counterText;
    File cameraImageFile;
    SeekBar alphaSeekBar;
    ImageView fillIcon;
    int currentIndex;
    LinearLayout buttonRow;
    private Animation hideAnimation;
    ImageView imageIcon;
    float canvasWidth;
    TextView headerLabel;
    private Animation showAnimation;
    private Bitmap cachedBitmap;
    private LineColorPicker bgColorPicker;
    LinearLayout fillPanel;
    ImageView confirmButton;
    MaskableFrameLayout frontMask;
    LinearLayout alignRow;
    MaskableFrameLayout backMask;
    private AlertDialog confirmDialog;
    ImageView flipIcon;
    ImageView opacityIcon;
    ImageView centerIcon;
    RelativeLayout imagePanel;
    private int savedTextAlpha;
    ImageButton stickerToolButton;
    RelativeLayout textPanel;
    ImageButton textToolButton;
    RelativeLayout stickerToolsPanel;
    RelativeLayout bgPanel;
    HorizontalScrollView stickerToolsScroll;
    CardView previewCard;
    LinearLayout bottomBar;
    HorizontalScrollView textToolsScroll;
    String backgroundType;
    RelativeLayout textToolsPanel;
    float canvasOffsetY;
    ConstraintLayout adLayout;
    ImageView closeSubpanelIcon;
    ConstraintLayout editorLayout;
    RelativeLayout colorPanel;
    LinearLayout spacingBar;
    RelativeLayout bgLayer;
    SeekBar bgAlphaSeek;
    LinearLayout flipPanel;
    RelativeLayout shareLayer;
    SeekBar shadowSeek;
    LinearLayout importBar;
    RelativeLayout mainLayout;
    String pngExtension = ".png";
    private Boolean isHdUnlocked;
    int bgAlphaValue;
    int bgColorValue;
    String bgDrawableName;
    int savedCount;
    private boolean hasChanged;
    View lastSelectedView;
    String fontName;
    private float baseRotation;
    private String filePath;
    SeekBar textAlphaSeek;
    String currentText;
    float canvasSize;
    SaveLogoTask saveTask;
    private int colorIndex;
    int shadowColorValue;
    int shadowProgValue;
    int stickerColor;
    int textAlphaValue;
    int textColorValue;
    int textColor;
    String alignment;
    private float imageScaleX;
    private boolean canUndo;
    private boolean canRedo;
    int pendingCount;
    private boolean dialogShown;
    Boolean adReady;

    private void showStickerTools() {
        stickerToolButton.setBackgroundResource(DrawableRes.selectedBackground);
        editToolsBar.setVisibility(View.VISIBLE);
        stickerToolsPanel.startAnimation(showAnimation);
        stickerToolsPanel.requestLayout();
        stickerToolsPanel.postInvalidate();
        // Posted so the scroll runs after the layout requested above.
        stickerToolsPanel.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(anchorView);
            }
        });
    }

    /**
     * The photo is read from cameraImageFile, not from the returned Intent; the Intent only has to
     * be non-null.
     */
    private void handleImageResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            try {
                if ((pickedBitmap = BitmapLoader.decodeFile(cameraImageFile.getAbsolutePath())) != null) {
                    openCropScreen();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showTextTools() {
        textToolButton.setBackgroundResource(DrawableRes.selectedBackground);
        bottomPanel.setVisibility(View.VISIBLE);
        textToolsPanel.startAnimation(showAnimation);
        textToolsPanel.requestLayout();
        textToolsPanel.postInvalidate();
        textToolsPanel.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(anchorView);
            }
        });
    }

    private void handleEditResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            addImageElement();
        }
    }

    /**
     * The app-open and interstitial flags are turned back on in every path, whether the capture
     * succeeded, failed or threw, so ads resume after leaving the camera.
     */
    private void handleCameraResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            try {
                if ((pickedBitmap = BitmapLoader.decodeFile(cameraImageFile.getAbsolutePath())) != null) {
                    openCropScreen();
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
        }
    }

    /**
     * Loads the selected sticker's current values into the shared pickers and seek bars so the
     * panels show that sticker's state. The "hideboder" label clears all borders first.
     */
    private void selectView(View selectedView, String label) {
        anchorView = selectedView;
        if (label.equals("hideboder")) {
            hideAllBorders();
        }
        closeSubpanelIcon.setVisibility(View.GONE);
        if (selectedView instanceof ResizableStickerView) {
            ResizableStickerView viewStickers = (ResizableStickerView) selectedView;
            gradientBar.setVisibility(View.GONE);
            textToolsPanel.setVisibility(View.GONE);
            stickerToolsPanel.setVisibility(View.GONE);
            stickerColor = viewStickers.getColor();
            fillColorPicker.setSelectedColor(stickerColor);
            alphaSeekBar.setProgress(viewStickers.getAlphaProg());
            hueSeekBar.setProgress(viewStickers.getHueProg());
            xRotateSeekBar.setProgress(viewStickers.getXRotateProg());
            yRotateSeekBar.setProgress(viewStickers.getYRotateProg());
            zRotateSeekBar.setProgress(viewStickers.getZRotateProg());
            effectSeekBar.setProgress(viewStickers.getEffectProg());
        }
        if (selectedView instanceof TextStickerView) {
            TextStickerView textStickers = (TextStickerView) selectedView;
            gradientBar.setVisibility(View.GONE);
            stickerToolsPanel.setVisibility(View.GONE);
            textToolsPanel.setVisibility(View.GONE);
            textColor = textStickers.getTextColor();
            textColorPicker.setSelectedColor(textColor);
            fontName = textStickers.getFontName();
            textColorValue = textStickers.getTextColor();
            shadowColorValue = textStickers.getTextShadowColor();
            shadowProgValue = textStickers.getTextShadowProg();
            textAlphaValue = textStickers.getTextAlpha();
            bgDrawableName = textStickers.getBgDrawable();
            bgAlphaValue = textStickers.getBgAlpha();
            bgColorValue = textStickers.getBgColor();
            alignment = textStickers.getTextAlignMent();
            String[] fontList = getResources().getStringArray(ArrayRes.fonts);
            // Reset to -1 first so a font missing from the list leaves nothing highlighted; if the
            // name appears twice, the last match wins.
            fontAdapter.setSelectedPosition(-1);
            for (int k = 0; k < fontList.length; k++) {
                if (fontList[k].equals(fontName)) {
                    fontAdapter.setSelectedPosition(k);
                }
            }
            // Background drawables are named "btxt<index>"; 500 marks no background selected
            if (!bgDrawableName.equals("0") && bgAlphaValue != 0) {
                // The suffix after "btxt" must parse as an integer; any other name throws
                // NumberFormatException here. A name of "0" or a zero background alpha counts as
                // no background and selects position 500 instead.
                textBgAdapter.setSelectedPosition(Integer.parseInt(bgDrawableName.replace("btxt", "")));
            } else {
                textBgAdapter.setSelectedPosition(500);
            }
            textAlphaSeek.setProgress(textAlphaValue);
            shadowSeek.setProgress(shadowProgValue);
            bgAlphaSeek.setProgress(bgAlphaValue);
        }
        // The guideline view is shown while a view is selected and hidden again in showToolPanels.
        if (guidelineView.getVisibility() == View.GONE) {
            guidelineView.setVisibility(View.VISIBLE);
        }
        if (colorOptionsPanel.getVisibility() == View.VISIBLE) {
            colorOptionsPanel.startAnimation(hideAnimation);
            colorOptionsPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Every path except the missing-file early return turns ad flags back on. The loading
     * indicator is dismissed only when the file is missing or decodes, so a null path or a null
     * decode leaves it showing.
     */
    private void loadPickedImage(Uri uri) {
        if (uri != null) {
            AdLoadingIndicator loadingIndicator = AdLoadingIndicator.instance;
            loadingIndicator.show(this, getString(AppStrings.loadingMessage));
            try {
                String path = new FilePathResolver(this).getFilePath(uri);
                if (path != null) {
                    if (!new File(path).exists()) {
                        loadingIndicator.dismiss();
                        Toast.makeText(this, getString(AppStrings.fileNotFound), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if ((pickedBitmap = BitmapLoader.decodeFile(path)) != null) {
                        loadingIndicator.dismiss();
                        openCropScreen();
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
     * Both sticker types get the same panel reset; other views only hide the close icon.
     */
    private void hideToolPanels(View selectedView) {
        if (selectedView instanceof ResizableStickerView) {
            gradientBar.setVisibility(View.GONE);
            textToolsPanel.setVisibility(View.GONE);
            stickerToolsPanel.setVisibility(View.GONE);
            resetToolSelection();
        }
        if (selectedView instanceof TextStickerView) {
            gradientBar.setVisibility(View.GONE);
            textToolsPanel.setVisibility(View.GONE);
            stickerToolsPanel.setVisibility(View.GONE);
            resetToolSelection();
        }
        closeSubpanelIcon.setVisibility(View.GONE);
    }

    private void showToolPanels(View view) {
        // The bars are reshown only when the selection has moved to a different view.
        if (lastSelectedView != anchorView) {
            editToolsBar.setVisibility(View.VISIBLE);
            bottomPanel.setVisibility(View.VISIBLE);
        }
        if (view instanceof TextStickerView) {
            if (textToolsPanel.getVisibility() == View.GONE) {
                closeSubpanelIcon.setVisibility(View.VISIBLE);
                textToolsPanel.setVisibility(View.VISIBLE);
                textToolsPanel.startAnimation(showAnimation);
                textToolsPanel.post(new Runnable() {
                    @Override
                    public void run() {
                        stickerScrollView(view);
                    }
                });
                // Nudge the tool strip right and back to hint that it scrolls
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ObjectAnimator animator = ObjectAnimator.ofInt(textToolsScroll, "scrollX", 200);
                        animator.setDuration(1200L);
                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                ObjectAnimator backAnimator = ObjectAnimator.ofInt(textToolsScroll, "scrollX", 0);
                                backAnimator.setDuration(800L);
                                backAnimator.start();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {}

                            @Override
                            public void onAnimationRepeat(Animator animation) {}

                            @Override
                            public void onAnimationStart(Animator animation) {}
                        });
                        animator.start();
                    }
                }, 600L);
            }
            // Zero means no saved alpha, so the seek bar keeps the value loaded at selection.
            if (savedTextAlpha != 0) {
                textAlphaSeek.setProgress(savedTextAlpha);
            }
        }
        if (view instanceof ResizableStickerView) {
            // White stickers also hide the hue panel; the color panel is hidden for every sticker.
            if (((ResizableStickerView) view).colorType.equals("white")) {
                stickerColorPanel.setVisibility(View.GONE);
                hueOptionPanel.setVisibility(View.GONE);
            } else {
                stickerColorPanel.setVisibility(View.GONE);
            }
            if (stickerToolsPanel.getVisibility() == View.GONE) {
                closeSubpanelIcon.setVisibility(View.VISIBLE);
                stickerToolsPanel.setVisibility(View.VISIBLE);
                stickerToolsPanel.startAnimation(showAnimation);
                stickerToolsPanel.post(new Runnable() {
                    @Override
                    public void run() {
                        stickerScrollView(view);
                    }
                });
                // Nudge the tool strip right and back to hint that it scrolls
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ObjectAnimator animator = ObjectAnimator.ofInt(stickerToolsScroll, "scrollX", 200);
                        animator.setDuration(1200L);
                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                ObjectAnimator backAnimator = ObjectAnimator.ofInt(stickerToolsScroll, "scrollX", 0);
                                backAnimator.setDuration(800L);
                                backAnimator.start();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {}

                            @Override
                            public void onAnimationRepeat(Animator animation) {}

                            @Override
                            public void onAnimationStart(Animator animation) {}
                        });
                        animator.start();
                    }
                }, 600L);
            }
        }
        if (guidelineView.getVisibility() == View.VISIBLE) {
            guidelineView.setVisibility(View.GONE);
        }
    }

    /**
     * adReady is FALSE for purchasers, TRUE when an interstitial is already loaded, and otherwise
     * set later by the load callback, so it may still be null just after this returns.
     */
    private void preloadAd() {
        if (((AppBaseClass) getApplication()).getAppContainer().getBillingManager().isPurchased()) {
            adReady = Boolean.FALSE;
            return;
        }
        if (((AppBaseClass) getApplication()).getAppContainer().getInterstitialAdManager().getLoadedAd() == null) {
            ((AppBaseClass) getApplication()).getAppContainer().getInterstitialAdManager().loadAd(this, new AdLoadCallback() {
                @Override
                public void onAdFinished(boolean success) {}

                @Override
                public void onAdLoaded(Boolean loaded) {
                    adReady = loaded;
                }
            }, "");
        } else {
            adReady = Boolean.TRUE;
        }
    }

    /**
     * The HD size of 1024 is set at once for purchasers or when already unlocked; otherwise it
     * waits on the premium sheet's result.
     */
    private void selectHdSize() {
        if (!((AppBaseClass) getApplication()).getAppContainer().getBillingManager().isPurchased()) {
            // isHdUnlocked is a Boolean; it must be set before this runs or unboxing throws
            // NullPointerException.
            if (!isHdUnlocked) {
                PremiumBottomSheet.instance.show(this, new BooleanCallback2() {
                    @Override
                    public void onResult(Boolean unlocked) {
                        isHdUnlocked = unlocked;
                        if (unlocked) {
                            canvasSize = 1024.0F;
                            RemoteConfigHelper.instance.logAnalyticsEvent(EditorLogoController.this, "DM_Hd_Size_Selected", "", "");
                        } else {
                            // Declining falls back by clicking the first size option, so its click
                            // handler resets canvasSize instead of the size being left on HD.
                            sizeIconOne.performClick();
                        }
                    }
                });
            } else {
                canvasSize = 1024.0F;
            }
        } else {
            canvasSize = 1024.0F;
        }
    }

    /**
     * Borders are hidden last, after the panel animation starts, so no sticker stays outlined once
     * text editing closes.
     */
    private void closeTextPanel() {
        resetToolSelection();
        if (textToolsPanel.getVisibility() == View.VISIBLE) {
            textToolsPanel.startAnimation(hideAnimation);
            textToolsPanel.setVisibility(View.GONE);
        }
        closeSubpanelIcon.setVisibility(View.GONE);
        hideAllBorders();
    }

    private void openAppSettings() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.fromParts("package", getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private Bitmap captureView(View targetView) {
        try {
            // Throws for a view with zero width or height, such as one not yet laid out; the catch
            // then returns the placeholder drawable's bitmap, which is assumed to be a
            // BitmapDrawable.
            Bitmap bitmap = Bitmap.createBitmap(targetView.getWidth(), targetView.getHeight(), Bitmap.Config.ARGB_8888);
            targetView.draw(new Canvas(bitmap));
            return bitmap;
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(this, "Error!: Something went Wrong.", Toast.LENGTH_SHORT).show();
            Drawable placeholder = ContextCompat.getDrawable(this, DrawableRes.placeholder);
            // Fails fast here rather than at the cast below if the placeholder resource cannot be
            // loaded.
            Objects.requireNonNull(placeholder);
            return ((BitmapDrawable) placeholder).getBitmap();
        }
    }

    private void hideAdBanner() {
        bannerCard.setVisibility(View.GONE);
        bannerFrame.removeAllViews();
    }

    private void saveLayers(long templateId, DatabaseHandler handler) {
        int childCount = stickerContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = stickerContainer.getChildAt(i);
            if (childAt instanceof TextStickerView) {
                TextInfo textInfo = ((TextStickerView) childAt).getTextInfo();
                // The id is narrowed to int; ids above Integer.MAX_VALUE would wrap.
                textInfo.setTemplateId((int) templateId);
                // The order stored is the child index, so z-order on reload follows the
                // container's child order at save time.
                textInfo.setOrder(i);
                textInfo.setType("TEXT");
                handler.insertTextInfo(textInfo);
            } else {
                // Every child that is not a TextStickerView is treated as a sticker, and
                // saveStickerLayer casts it to ResizableStickerView, so any other child type in
                // stickerContainer throws ClassCastException here. The layerCode argument is not
                // read by saveStickerLayer.
                saveStickerLayer(templateId, i, 9072, handler);
            }
        }
    }

    public boolean saveImageToGallery(Activity activity, Bitmap bitmap, String extension) {
        try {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    "/AdLogoMaker");
            // A missing directory that cannot be created ends the save with false before any file
            // is touched.
            if (!file.exists() && !file.mkdirs()) {
                Log.d("", "Can't create directory to save image.");
                return false;
            }
            // Names are made unique by the millisecond clock, so two saves in the same millisecond
            // map to the same path and the second overwrites the first.
            String baseName = "Photo_" + System.currentTimeMillis();
            String fileName = baseName + extension;
            // filePath is kept in a field so later steps can find the file just written.
            filePath = file.getPath() + File.separator + fileName;
            File imageFile = new File(filePath);
            try {
                if (!imageFile.exists()) {
                    imageFile.createNewFile();
                }
                FileOutputStream stream = new FileOutputStream(imageFile);
                boolean compress;
                // Any extension other than pngExtension is written as JPEG, whatever its text.
                if (Objects.equals(extension, pngExtension)) {
                    compress = bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                } else {
                    // JPEG has no alpha channel, so draw onto a white background first
                    Bitmap flattened = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                    Canvas canvas = new Canvas(flattened);
                    canvas.drawColor(Color.WHITE);
                    canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
                    compress = flattened.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    // The flattened copy is recycled only after compress has written it; the
                    // caller's bitmap is left alone.
                    flattened.recycle();
                }
                stream.flush();
                stream.close();
                // The media scanner broadcast makes the new file appear in gallery apps; it is
                // sent even when compress returned false.
                activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(imageFile)));
                return compress;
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

    public void saveStickerLayer(long templateId, int index, int layerCode, DatabaseHandler handler) {
        StickerInfo stickerviewModel = ((ResizableStickerView) stickerContainer.getChildAt(index)).getStickerviewModel();
        stickerviewModel.setTemplateId((int) templateId);
        stickerviewModel.setType("STICKER");
        stickerviewModel.setOrder(index);
        handler.insertStickerInfo(stickerviewModel);
    }

    /**
     * With clearSaved set, every "SAVEPICTURE" template is deleted and savedCount reset before the
     * save task runs, so the new save replaces the old ones rather than adding to them.
     */
    public void saveTemplate(String name, boolean clearSaved) {
        templateName = name;
        if (clearSaved) {
            DatabaseHandler handler = DatabaseHandler.getInstance(this);
            ArrayList list = handler.getTemplates("SAVEPICTURE", "DESC");
            for (int i = 0; i < list.size(); i++) {
                handler.deleteTemplate(((TemplateInfo) list.get(i)).getTemplateId());
            }
            handler.close();
            savedCount = 0;
        }
        (saveTask = new SaveLogoTask(name, clearSaved)).execute(new String[0]);
    }

    void highlightTool(ImageView icon, TextView label) {
        icon.setColorFilter(ContextCompat.getColor(this, ColorIds.highlight));
        label.setTextColor(ContextCompat.getColor(this, ColorIds.highlight));
    }

    public void setOverlayImage(int resId) {
        try {
            if (overlayPanel.getVisibility() == View.INVISIBLE) {
                overlayPanel.setVisibility(View.VISIBLE);
            }
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
            backMask.setVisibility(View.VISIBLE);
            overlayImage.setImageBitmap(bitmap);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // Retry with a downsampled bitmap
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 3 decodes about one third of the width and height, roughly one ninth of
            // the pixels; a 3000x3000 image becomes about 1000x1000.
            options.inSampleSize = 3;
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId, options);
            backMask.setVisibility(View.VISIBLE);
            overlayImage.setImageBitmap(bitmap);
            if (overlayPanel.getVisibility() == View.INVISIBLE) {
                overlayPanel.setVisibility(View.VISIBLE);
            }
        }
    }

    void resetToolIcons() {
        // Skipped until all three size icons exist, so a call before the views are bound does
        // nothing.
        if (sizeIconOne != null && sizeIconTwo != null && sizeIconThree != null) {
            sizeIconOne.setImageResource(DrawableRes.defaultIcon);
            sizeIconTwo.setImageResource(DrawableRes.defaultIcon);
            sizeIconThree.setImageResource(DrawableRes.defaultIcon);
        }
    }

    public void onItemSelected(int position) {}
}
