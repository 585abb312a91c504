package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import application.AppBaseClass;

import app.onboarding.BaseActivity;
import com.zalbemex.logo.create.design.Create.GuidelineImageView;
import com.zalbemex.logo.create.design.Create.MaskableFrameLayout;
import com.zalbemex.logo.create.design.Main.CropScreenController;
import com.google.android.material.card.MaterialCardView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.stickerview.textstickerview.TextActivity;

import app.media.ActivityLauncher;
import app.media.MediaBody;
import mediapicker.PickerContract;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import linecolorpicker.LineColorPicker;
import adapters.SelectableImageAdapter;

import ads.AdManager;

import app.imagefx.ResizableStickerView;
import app.textsticker.TextStickerView;

import callbacks.AdLoadCallback;
import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;
import app.savedstate.DisplayUtils;
import app.savedstate.ImageConverter;
import app.savedstate.PermissionHelper;
import res.ColorIds;
import res.ViewIds;

/**
 * Editor screen that owns the thumbnail canvas. Most handlers walk every child of canvasLayout and
 * act only on stickers whose border is visible, which is how the selected sticker is picked out.
 */
public class EditorCustomThumbnailController extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, ResizableStickerView.ActionListener, TextStickerView.TemplateViewListener, OnCenterListener, OnColorListener, OnCropChangeListener {
    public static KProgressHUD progressHud;
    LinearLayout footerLayout;
    ImageView topIcon2;
    ImageView topIcon3;
    LinearLayout controlsLayout;
    RelativeLayout layoutFontPanel;
    PermissionHelper fontManager;
    View colorDivider;
    LinearLayout colorOptionsPanel;
    ImageView backgroundImage;
    RelativeLayout canvasLayout;
    LinearLayout layoutAlignPanel;
    NestedScrollView optionScroll;
    ProgressDialog progressDialog;
    float scaleFactor;
    int currentTab;
    SeekBar contrastSeekBar;
    SeekBar saturationSeekBar;
    int currentTabIndex;
    SeekBar heightSeekBar;
    SeekBar radiusSeekBar;
    LinearLayout bottomPanel3;
    GuidelineImageView guidelineView;
    ImageView backgroundImage2;
    private LineColorPicker fillColorPicker;
    private LineColorPicker fillColorPicker2;
    ImageView centerImage;
    TextView headerText;
    TextView bottomLabel1;
    SelectableImageAdapter animationHelper;
    TextView bottomLabel2;
    ConstraintLayout rootLayout;
    RelativeLayout captureLayout;
    TextView bottomLabel3;
    TextView hintText;
    TextView bottomLabel4;
    LinearLayout headerLayout;
    TextView bottomLabel5;
    File cameraImageFile;
    float gradientStartX;
    ImageView bottomIcon1;
    LinearLayout toolbarLayout;
    private LineColorPicker backgroundColorPicker;
    ImageView bottomIcon2;
    LinearLayout bodyLayout;
    MaskableFrameLayout maskFrameA;
    ImageView bottomIcon3;
    LinearLayout effectLayout;
    ImageView backgroundIcon;
    ImageView bottomIcon4;
    ImageView radiusIcon;
    SharedPreferences prefs;
    ImageView bottomIcon5;
    ImageView alignIcon;
    private int fontPreviewSize;
    RecyclerView backgroundRecycler;
    RecyclerView stickerList;
    SharedPreferences preferences;
    TextView topLabel1;
    RelativeLayout optionsLayout;
    HorizontalScrollView horizontalScroll;
    LinearLayout layoutColorPanel;
    TextView topLabel2;
    TextView topLabel3;
    String colorType;
    ImageView cropIcon2;
    MaterialCardView cardOne2;
    RelativeLayout myBackgroundLayout;
    TextView strokeLabel;
    RelativeLayout backgroundPanelTwo;
    SeekBar bgAlphaSeekBar;
    TextView textValueLabel;
    SeekBar glowSeekBar;
    ImageView topIcon1;
    int exportCount;
    int bgAlpha;
    int bgColor;
    String bgDrawable;
    String fontName;
    String backgroundPath;
    private String colorMode;
    BitmapFactory.Options decodeOptions;
    String currentCaption;
    float exportSize;
    private int backgroundColor;
    int shadowColor;
    int shadowProgress;
    int stickerColor;
    int rotation;
    int textColor;
    int fillColor;
    String fontFamily;
    String fontNames;
    int selectedColorIndex;
    ActivityLauncher cropLauncher2;


    /**
     * Routes each bar by view id. Several branches skip progress 0 entirely, so dragging those
     * bars to the far left leaves the sticker unchanged.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == ViewIds.textSizeSeekBar) {
            if (progress != 0) {

                for (int i = 0; i < canvasLayout.getChildCount(); i++) {

                    View v = canvasLayout.getChildAt(i);

                    if (v instanceof TextStickerView) {

                        TextStickerView textV = ((TextStickerView) v);
                    }
                }
            }


        } else if (seekBar.getId() == ViewIds.stickerScaleSeekBar) {
            float scaleSize = progress;
            if (scaleSize != 0) {

                for (int i = 0; i < canvasLayout.getChildCount(); i++) {

                    View v = canvasLayout.getChildAt(i);
                    if (v instanceof ResizableStickerView) {
                        ResizableStickerView stickerView = ((ResizableStickerView) v);
                        if (stickerView.getBorderVisbilty())
                            stickerView.setScaleViewProg(progress);
                    }
                }
            }

        } else if (seekBar.getId() == ViewIds.stickerAlphaSeekBar) {
            for (int i = 0; i < canvasLayout.getChildCount(); i++) {

                View v = canvasLayout.getChildAt(i);
                if (v instanceof ResizableStickerView) {
                    ResizableStickerView stickerView = ((ResizableStickerView) v);
                    if (stickerView.getBorderVisbilty())
                        stickerView.setAlphaProg(progress);
                }
            }
        } else if (seekBar.getId() == ViewIds.stickerHueSeekBar) {
            for (int i = 0; i < canvasLayout.getChildCount(); i++) {

                View v = canvasLayout.getChildAt(i);
                if (v instanceof ResizableStickerView) {
                    ResizableStickerView stickerView = ((ResizableStickerView) v);
                    if (stickerView.getBorderVisbilty())
                        stickerView.setHueProg(progress);
                }
            }
        } else if (seekBar.getId() == ViewIds.backgroundAlphaSeekBar) {
            // The bar value goes straight to setImageAlpha, which expects 0 to 255.
            exportCount = progress;
            backgroundImage.setImageAlpha(exportCount);

        } else if (seekBar.getId() == ViewIds.textureSeekBar) {
            // The texture value is kept in backgroundColor, and the texture is rebuilt from
            // backgroundPath on every change.
            backgroundColor = progress;
            applyTexture(backgroundPath);
        } else if (seekBar.getId() == ViewIds.rotateXSeekBar) {
            if (progress != 0) {
                for (int i = 0; i < canvasLayout.getChildCount(); i++) {

                    View v = canvasLayout.getChildAt(i);
                    if (v instanceof ResizableStickerView) {
                        ResizableStickerView stickerViewV2 = ((ResizableStickerView) v);
                        if (stickerViewV2.getBorderVisbilty()) {
                            // snap to the neutral angle near the middle of the bar
                            if (progress >= 42 && progress <= 48) {
                                // Forcing the bar to 45 makes the stored X rotation exactly
                                // neutral. The last three arguments pass raw bar positions, so
                                // this must happen before they are read.
                                saturationSeekBar.setProgress(45);
                                stickerViewV2.setRotations(0, 45 - heightSeekBar.getProgress(), 180 - radiusSeekBar.getProgress(), saturationSeekBar.getProgress(), heightSeekBar.getProgress(), radiusSeekBar.getProgress());
                            } else {
                                // Bar positions map to angles by offset from neutral. For example,
                                // X progress 30 gives 45 - 30 = 15, and Z progress 200 gives 180 -
                                // 200 = -20. Y and Z are always rebuilt from their own bars so one
                                // rotation does not reset the others.
                                stickerViewV2.setRotations(45 - progress, 45 - heightSeekBar.getProgress(), 180 - radiusSeekBar.getProgress(), saturationSeekBar.getProgress(), heightSeekBar.getProgress(), radiusSeekBar.getProgress());
                            }
                        }
                    }
                }

            }
        } else if (seekBar.getId() == ViewIds.textRotateXSeekBar) {
            if (progress != 0) {
                for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                    canvasLayout.getChildAt(i);
                }
            }


        } else if (seekBar.getId() == ViewIds.rotateYSeekBar) {
            if (progress != 0) {
                for (int i = 0; i < canvasLayout.getChildCount(); i++) {

                    View v = canvasLayout.getChildAt(i);
                    if (v instanceof ResizableStickerView) {
                        ResizableStickerView stickerViewV2 = ((ResizableStickerView) v);
                        if (stickerViewV2.getBorderVisbilty()) {
                            // Same snap window as X: progress 42 to 48 becomes 45, which is an
                            // angle of 0.
                            if (progress >= 42 && progress <= 48) {
                                heightSeekBar.setProgress(45);
                                stickerViewV2.setRotations(45 - saturationSeekBar.getProgress(), 0, 180 - radiusSeekBar.getProgress(), saturationSeekBar.getProgress(), heightSeekBar.getProgress(), radiusSeekBar.getProgress());
                            } else {
                                stickerViewV2.setRotations(45 - saturationSeekBar.getProgress(), 45 - progress, 180 - radiusSeekBar.getProgress(), saturationSeekBar.getProgress(), heightSeekBar.getProgress(), radiusSeekBar.getProgress());
                            }
                        }
                    }
                }

            }
        } else if (seekBar.getId() == ViewIds.textRotateYSeekBar) {
            if (progress != 0) {

                for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                    canvasLayout.getChildAt(i);
                }

            }
        } else if (seekBar.getId() == ViewIds.rotateZSeekBar) {
            if (progress != 0) {

                for (int i = 0; i < canvasLayout.getChildCount(); i++) {

                    View v = canvasLayout.getChildAt(i);
                    if (v instanceof ResizableStickerView) {
                        ResizableStickerView stickerViewV2 = ((ResizableStickerView) v);
                        if (stickerViewV2.getBorderVisbilty()) {
                            // The Z bar centres on 180, so its snap window is wider, from 175 to
                            // 185.
                            if (progress >= 175 && progress <= 185) {
                                radiusSeekBar.setProgress(180);
                                stickerViewV2.setRotations(45 - saturationSeekBar.getProgress(), 45 - heightSeekBar.getProgress(), 0, saturationSeekBar.getProgress(), heightSeekBar.getProgress(), radiusSeekBar.getProgress());
                            } else {
                                stickerViewV2.setRotations(45 - saturationSeekBar.getProgress(), 45 - heightSeekBar.getProgress(), 180 - progress, saturationSeekBar.getProgress(), heightSeekBar.getProgress(), radiusSeekBar.getProgress());
                            }
                        }
                    }

                }

            }

        } else if (seekBar.getId() == ViewIds.textRotateZSeekBar) {
            if (progress != 0) {

                for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                    canvasLayout.getChildAt(i);
                }

            }

        } else if (seekBar.getId() == ViewIds.textAlphaSeekBar) {
            fontPreviewSize = progress;
            for (int i = 0; i < canvasLayout.getChildCount(); i++) {

                View v = canvasLayout.getChildAt(i);
                if (v instanceof TextStickerView) {
                    TextStickerView textStickerView = ((TextStickerView) v);
                    if (textStickerView.getBorderVisibility()) {
                        textStickerView.setTextAlpha(progress);
                    }
                }

            }

        } else if (seekBar.getId() == ViewIds.textBgAlphaSeekBar) {
            for (int i = 0; i < canvasLayout.getChildCount(); i++) {

                View v = canvasLayout.getChildAt(i);
                if (v instanceof TextStickerView) {
                    TextStickerView textStickerView = ((TextStickerView) v);
                    if (textStickerView.getBorderVisibility()) {
                        // A text background with no color and drawable "0" would stay invisible at
                        // any alpha, so black is set on both the view and its text info first.
                        // bgColor is kept so new text starts with it.
                        if (textStickerView.getBgColor() == 0 && textStickerView.getBgDrawable().equals("0")) {
                            textStickerView.setBgColor(Color.parseColor("#000000"));
                            textStickerView.getTextInfo().setBgColor(Color.parseColor("#000000"));
                            bgColor = Color.parseColor("#000000");
                        }
                        textStickerView.setBgAlpha(progress);
                        // Remembered so openTextEditor passes the same background alpha to the
                        // next text.
                        bgAlpha = progress;
                    }
                }

            }

        } else if (seekBar.getId() == ViewIds.textShadowSeekBar) {
            for (int i = 0; i < canvasLayout.getChildCount(); i++) {

                View v = canvasLayout.getChildAt(i);
                if (v instanceof TextStickerView) {
                    TextStickerView textStickerView = ((TextStickerView) v);
                    if (textStickerView.getBorderVisibility()) {
                        textStickerView.setTextShadowProg(progress);
                        shadowProgress = progress;

                    }
                }

            }

        } else if (seekBar.getId() == ViewIds.overlayAlphaSeekBar) {
            // The overlay view is looked up on first use only.
            if (backgroundIcon == null) {
                backgroundIcon = findViewById(ViewIds.overlayImage);
            }
            // Converts 0 to 255 into the 0 to 1 range of View.setAlpha. For example, 128 gives
            // about 0.5.
            backgroundIcon.setAlpha(progress / 255.0f);

        }

    }

    //region Permission Callback
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The arrays are empty when the request is interrupted. Only the first permission is
        // checked, and it is checked by querying its current state rather than reading
        // grantResults.
        if (permissions.length > 0 && grantResults.length > 0) {
            if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {

                // These request codes must match the ones passed in openCamera (0) and openGallery
                // (1).
                if (requestCode == 0) {
                    openCamera();
                } else if (requestCode == 1) {
                    openGallery();
                } else if (requestCode == 2) {

                    cardOne2.performClick();
                }

            } else {

                Toast.makeText(this, "Please Grant Permission From Apps Settings!", Toast.LENGTH_SHORT).show();

                // A refused permission goes straight to the exit dialog rather than leaving the
                // user on the screen.
                showExitDialog();

            }
        } else {
            Toast.makeText(this, "Permission request was canceled or denied.", Toast.LENGTH_SHORT).show();
        }
    }
    //endregion

    //region Sticker/TextSticker Events
    @Override
    public void onRotateDown(View view) {
        // Rotate and scale gestures start with "viewboder", while a plain touch starts with
        // "hideboder". Each move hides the edit panels and each release shows the selection panel
        // again.
        applyViewSettings(view, "viewboder");
    }

    @Override
    public void onRotateMove(View view) {
        hideEditPanels(view);
    }

    @Override
    public void onRotateUp(View view) {
        showSelectionPanel(view);
    }

    @Override
    public void onScaleDown(View view) {
        applyViewSettings(view, "viewboder");
    }

    @Override
    public void onScaleMove(View view) {
        hideEditPanels(view);
    }

    @Override
    public void onScaleUp(View view) {
        showSelectionPanel(view);
    }

    @Override
    public void onTouchDown(View view) {
        applyViewSettings(view, "hideboder");

    }

    @Override
    public void onTouchMove(View view) {
        hideEditPanels(view);

    }

    @Override
    public void onTouchUp(View view) {
        showSelectionPanel(view);
    }
    //endregion

    public void checkLogoEditorConfig() {
        // Loads the remote screen config. A failure is ignored, and a null result counts as false.
        EditorCustomThumbnailController manager = this;
        ((AppBaseClass) manager.getApplication()).getAppModule().getConfigManager().fetchScreenConfig(manager, "LogoEditorScreen",
                new AdLoadCallback() {
                    @Override
                    public void onFailure(boolean adError) {
                    }

                    @Override
                    public void onResult(Boolean result) {
                        EditorCustomThumbnailController.onConfigLoaded(EditorCustomThumbnailController.this, result != null && result);
                    }
                });
    }

    /**
     * Clears the highlight tint on the top tabs so the one selected next can be tinted alone.
     */
    void resetTopIcons() {
        topIcon1.clearColorFilter();
        topLabel1.setTextColor(ContextCompat.getColor(this, ColorIds.iconDefault));

        topIcon2.clearColorFilter();
        topLabel2.setTextColor(ContextCompat.getColor(this, ColorIds.iconDefault));

        topIcon3.clearColorFilter();
        topLabel3.setTextColor(ContextCompat.getColor(this, ColorIds.iconDefault));
    }

    /**
     * Clears the highlight tint on all five bottom tabs.
     */
    void resetBottomIcons() {
        bottomIcon1.clearColorFilter();
        bottomLabel1.setTextColor(ContextCompat.getColor(this, ColorIds.iconDefault));

        bottomIcon2.clearColorFilter();
        bottomLabel2.setTextColor(ContextCompat.getColor(this, ColorIds.iconDefault));

        bottomIcon3.clearColorFilter();
        bottomLabel3.setTextColor(ContextCompat.getColor(this, ColorIds.iconDefault));

        bottomIcon4.clearColorFilter();
        bottomLabel4.setTextColor(ContextCompat.getColor(this, ColorIds.iconDefault));

        bottomIcon5.clearColorFilter();
        bottomLabel5.setTextColor(ContextCompat.getColor(this, ColorIds.iconDefault));
    }

    /**
     * An alpha of 0 would hide the new color, so the bar is raised to 127 first and its value is
     * then applied. bgDrawable "0" records that a plain color, not a drawable, is in use.
     */
    public void applyBackgroundColor(int color) {
        for (int i = 0; i < canvasLayout.getChildCount(); i++) {

            View v = canvasLayout.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView textStickerView = ((TextStickerView) v);
                if (textStickerView.getBorderVisibility()) {
                    int x = bgAlphaSeekBar.getProgress();
                    if(x==0){
                        bgAlphaSeekBar.setProgress(127);
                    }
                    textStickerView.setBgAlpha(bgAlphaSeekBar.getProgress());
                    textStickerView.setBgColor(color);
                    bgColor = color;
                    bgDrawable = "0";
                }
            }
        }
    }

    /**
     * Applies to the selected text sticker and the selected image sticker alike. Each type has its
     * own picker, which is kept in step.
     */
    public void applyTextColor(int color) {
        for (int i = 0; i < canvasLayout.getChildCount(); i++) {

            View v = canvasLayout.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView textStickerView = ((TextStickerView) v);
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.setTextColor(color);
                    textColor = color;
                    fillColor = color;
                    fillColorPicker.setSelectedColor(color);
                }
            }
            if (v instanceof ResizableStickerView) {
                ResizableStickerView resizableStickerView = ((ResizableStickerView) v);
                if (resizableStickerView.getBorderVisbilty()) {
                    resizableStickerView.setColor(color);
                    stickerColor = color;
                    fillColorPicker2.setSelectedColor(color);
                }
            }
        }
    }

    // Moves the option panel so that the selected sticker stays visible above it.
    public void stickerScrollView(View viewName) {
        int[] location = new int[2];
        if (viewName != null) {
            viewName.getLocationOnScreen(new int[2]);
            float w = viewName.getWidth();
            float h = viewName.getHeight();
            float angle;

            boolean isSticker = viewName instanceof ResizableStickerView;
            if (isSticker) {
                angle = ((ResizableStickerView) viewName).getRotation();
            } else {
                angle = ((TextStickerView) viewName).getRotation();
            }

            optionScroll.getLocationOnScreen(new int[2]);
            gradientStartX = location[1];

            float left = viewName.getX();
            float top = viewName.getY();
            top = top + gradientStartX;
            scaleFactor = gradientStartX - DisplayUtils.dpToPx(this, 50);
            Matrix matrix = new Matrix();
            // Rotating the rect about the sticker's centre gives its on-screen bounding box. For
            // example, a 100 by 40 box turned 90 degrees maps to 40 by 100.
            RectF rect = new RectF(left, top, left + w, top + h);
            matrix.postRotate(angle, w / 2 + left, h / 2 + top);
            matrix.mapRect(rect);

            // mapRect returns a sorted rect, so this is the lowest edge of the rotated sticker.
            float finalBottom = Math.max(rect.top, rect.bottom);
            float y = (float) optionScroll.getScrollY();
            if (y > 0) {
                finalBottom -= y;
            }
            int models[] = new int[2];
            if (isSticker) {
                controlsLayout.getLocationOnScreen(models);

            } else {
                bottomPanel3.getLocationOnScreen(models);

            }
            float heightModel = (float) models[1];
            // The sticker's edge is capped at the bottom of the scroll view, so the overlap never
            // exceeds what the panel can give up.
            if (gradientStartX + optionScroll.getHeight() < finalBottom) {
                finalBottom = gradientStartX + optionScroll.getHeight();
            }

            // Nothing moves unless the sticker's lowest edge reaches below the top of the active
            // control panel.
            if (finalBottom > heightModel) {

                currentTab = (int) (finalBottom - heightModel);
                currentTabIndex = currentTab;
                // A small overlap shifts the panel up by that amount. A larger one instead shrinks
                // the panel's height by the part beyond scaleFactor.
                if (currentTab < scaleFactor) {

                    optionScroll.setY(gradientStartX - DisplayUtils.dpToPx(this, 50) - currentTab);
                } else {

                    int scrollPositionY = optionScroll.getScrollY();
                    optionScroll.setLayoutParams(new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT));

                    optionScroll.postInvalidate();
                    optionScroll.requestLayout();

                    int negativeNumForScroll = (int) (finalBottom - scaleFactor - heightModel);
                    currentTab = scrollPositionY + negativeNumForScroll;
                    int sizeToSet = optionScroll.getHeight() - negativeNumForScroll;

                    optionScroll.getLayoutParams().height = sizeToSet;
                    optionScroll.postInvalidate();
                    optionScroll.requestLayout();
                }

                // Posted so the click runs after the layout request above has been processed.
                optionScroll.post(new Runnable() {
                    @Override
                    public void run() {
                        alignIcon.performClick();
                    }
                });
            }
        }


    }


    /**
     * Accepts "incrX", "decX", "incrY" and "decY"; any other string moves nothing. The guide check
     * below still runs for every child.
     */
    public void moveSticker(String addOrSubtract) {
        for (int i = 0; i < canvasLayout.getChildCount(); i++) {
            View v = canvasLayout.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView textStickerView = ((TextStickerView) v);
                if (textStickerView.getBorderVisibility()) {
                    if (addOrSubtract.equals("incrX")) {
                        textStickerView.incrementX();
                    }

                    if (addOrSubtract.equals("decX")) {
                        textStickerView.decrementX();
                    }

                    if (addOrSubtract.equals("incrY")) {
                        textStickerView.incrementY();
                    }

                    if (addOrSubtract.equals("decY")) {
                        textStickerView.decrementY();
                    }
                }
            }
            if (v instanceof ResizableStickerView) {
                ResizableStickerView stickerView = ((ResizableStickerView) v);
                if (stickerView.getBorderVisbilty()) {
                    if (addOrSubtract.equals("incrX")) {
                        stickerView.incrementX();
                    }

                    if (addOrSubtract.equals("decX")) {
                        stickerView.decrementX();
                    }

                    if (addOrSubtract.equals("incrY")) {
                        stickerView.incrementY();
                    }

                    if (addOrSubtract.equals("decY")) {
                        stickerView.decrementY();
                    }

                }

            }

            float imgHeight = captureLayout.getHeight();

            // Get the midpoint of the sticker
            int restrictXWidth = (int) (v.getX() + v.getWidth() / 2);
            int restrictYHeight = (int) (v.getY() + v.getHeight() / 2);
            float imgWidth = captureLayout.getWidth();
            boolean showHorizontalLine = false, showVerticalLine = false;

            // Check if the sticker position is near the midpoint
            if (restrictXWidth > imgWidth / 2.0 - 1 && restrictXWidth < imgWidth / 2.0 + 1) {
                showVerticalLine = true;
            }

            if (restrictYHeight > imgHeight / 2.0 - 1 && restrictYHeight < imgHeight / 2.0 + 1) {
                showHorizontalLine = true;
            }

            // Both guides can be red at once when the sticker is centred on both axes.
            if (showVerticalLine && showHorizontalLine) {
                guidelineView.setRedGuides(true, true);

            } else if (showVerticalLine) {
                guidelineView.setRedGuides(true, false);

            } else if (showHorizontalLine) {
                guidelineView.setRedGuides(false, true);
            } else {
                guidelineView.setRedGuides(false, false);
            }

        }

    }

    public void addDefaultElement() {

        // Puts the rotation bars at their neutral points (45, 45, 180) so the new element starts
        // flat.
        saturationSeekBar.setProgress(45);
        heightSeekBar.setProgress(45);
        radiusSeekBar.setProgress(180);
        contrastSeekBar.setProgress(10);

        try {
            colorType = "colored";
            layoutFontPanel.setVisibility(View.GONE);
            colorOptionsPanel.setVisibility(View.GONE);
            layoutAlignPanel.setVisibility(View.GONE);
            ImageConverter fileOpener = new ImageConverter();
            // The progress indicator is dismissed in both callbacks. The image is taken from the
            // static field of CropScreenController.
            progressHud.show();
            fileOpener.convert(CropScreenController.croppedImage, new ImageConverter.Callback() {
                @Override
                public void onFailure(String errorMessage) {

                    Toast.makeText(EditorCustomThumbnailController.this, "failed to add element", Toast.LENGTH_SHORT).show();
                    EditorCustomThumbnailController.progressHud.dismiss();

                }

                @Override
                public void onSuccess(String base64ImageData) {
                    // The image reaches the canvas as base64 text, tagged "0".
                    EditorCustomThumbnailController.applyStrings(EditorCustomThumbnailController.this, "0", base64ImageData);

                    EditorCustomThumbnailController.progressHud.dismiss();
                }


            });
        } catch (Error | Exception ignore) {
        }
    }

    public void applyTextShadowColor(int color) {
        for (int i = 0; i < canvasLayout.getChildCount(); i++) {

            View v = canvasLayout.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView textView = ((TextStickerView) v);
                if (textView.getBorderVisibility()) {
                    if (glowSeekBar.getProgress() == 0) {
                        // A shadow color at glow 0 would not show, so the glow is raised to 5.
                        glowSeekBar.setProgress(5);
                    }
                    textView.setTextShadowColor(color);
                    shadowColor = color;
                }
            }
        }
    }

    //region Open Camera/Gallery
    public void openCamera() {
        PermissionHelper permissionHelper = fontManager;
        // Request code 0 brings the user back here through onRequestPermissionsResult.
        permissionHelper.requestPermission(permissionHelper.getCameraPermissions(), 0, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Ads are switched off before leaving for the camera app, including the ad shown
                // on resume.
                AdManager.Flags flags = AdManager.FLAGS;
                flags.setAdsEnabled(false);
                flags.setResumeAdsEnabled(false);
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    // The same file name is reused, so each capture overwrites the previous one.
                    cameraImageFile = new File(EditorCustomThumbnailController.this.getFilesDir(), "temp.jpg");
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(EditorCustomThumbnailController.this, "Unable to perform this action please contact developers to resolve this issue", Toast.LENGTH_SHORT).show();
                }

                // The authority must match the provider declared for this package as packageName +
                // ".provider", or getUriForFile throws.
                Uri photoUri = FileProvider.getUriForFile(
                        EditorCustomThumbnailController.this, getPackageName() + ".provider",
                        cameraImageFile);
                // "output" is the key the capture intent reads for where to write the full-size
                // photo.
                cameraIntent.putExtra("output", photoUri);

                ActivityLauncher launcher = EditorCustomThumbnailController.getResultLauncher(EditorCustomThumbnailController.this);

                launcher.launch(cameraIntent);
                return null;
            }
        });
    }

    public void openGallery() {
        try {
            PermissionHelper permissionHelper = fontManager;
            // Request code 1 brings the user back here through onRequestPermissionsResult.
            permissionHelper.requestPermission(permissionHelper.getStoragePermissions(), 1, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // Ads are switched off before opening the picker, as for the camera.
                    AdManager.Flags flags = AdManager.FLAGS;
                    flags.setAdsEnabled(false);
                    flags.setResumeAdsEnabled(false);
                    MediaBody b = new MediaBody.Builder().setMediaType(PickerContract.PickerConstants.MEDIA_TYPE).build();

                    cropLauncher2.launch(b);
                    return null;
                }
            });


        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "No Activity Found", Toast.LENGTH_SHORT).show();
        }
    }
    //endregion

    public void openTextEditor() {

        Intent intent = new Intent(this, TextActivity.class);
        Bundle bundle = new Bundle();

        // The new text box is 100 dp square and centred on the canvas. For example, with a width
        // of 1080 px at density 3, X = 540 - 150 = 390.
        bundle.putFloat("X", canvasLayout.getWidth() / 2 - DisplayUtils.dpToPx(this, 50));
        bundle.putFloat("Y", canvasLayout.getHeight() / 2 - DisplayUtils.dpToPx(this, 50));
        bundle.putInt("wi", DisplayUtils.dpToPx(this, 100));
        bundle.putInt("he", DisplayUtils.dpToPx(this, 100));
        bundle.putString("text", "");
        bundle.putString("fontName", fontName);
        bundle.putInt("tColor", textColor);
        // Keys are read back by TextActivity under these exact names, whatever field fills them.
        bundle.putInt("tAlpha", rotation);
        bundle.putInt("shadowColor", shadowColor);
        bundle.putInt("shadowProg", shadowProgress);
        bundle.putString("bgDrawable", bgDrawable);
        bundle.putInt("bgColor", bgColor);
        bundle.putInt("bgAlpha", bgAlpha);
        bundle.putFloat("rotation", 0);
        bundle.putString("view", "mosaic");
        bundle.putString("gravity", fontFamily);
        intent.putExtras(bundle);
        // The result comes back under request code 908.
        startActivityForResult(intent, 908);
    }
}
