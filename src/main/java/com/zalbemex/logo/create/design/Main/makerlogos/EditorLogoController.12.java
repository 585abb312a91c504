package com.zalbemex.logo.create.design.Main.makerlogos;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.onboarding.BaseActivity;
import com.zalbemex.logo.create.design.Create.GuidelineImageView;
import com.zalbemex.logo.create.design.Create.MaskableFrameLayout;
import com.zalbemex.logo.create.design.Main.CropScreenController;
import com.google.android.material.card.MaterialCardView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.skydoves.powerspinner.PowerSpinnerView;
import com.stickerview.textstickerview.TextActivity;

import activityresult.ActivityLauncher;
import activityresult.MediaRequest;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import linecolorpicker.LineColorPicker;

import ads.AdManager;

import app.imagefx.ResizableStickerView;

import textsticker.TextStickerView;

import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;

import resultcontracts.PickMedia;

import app.savedstate.BitmapUtils;
import app.savedstate.CropResultLoader;
import app.savedstate.PermissionHelper;

import res.ColorIds;
import res.ViewIds;

/**
 * Logo editor screen. Stickers and text stickers are children of stickerCanvas, and a child counts
 * as selected while its border is visible. Most edit actions walk every child and change only the
 * selected ones.
 */
public class EditorLogoController extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, ResizableStickerView.ActionListener,
        TextStickerView.TemplateViewListener, OnCenterListener, OnColorListener, OnCropChangeListener {

    LinearLayout bottomPanel, bottomBar2, actionBar2, alignRow, alignPanel2, editToolsBar, gradientBar, fontLayout, textPanel;
    RelativeLayout logoCanvas, colorPanel, colorOptionsPanel, imageOptionsPanel, bgOptionsPanel, textOptionsPanel;
    RecyclerView colorList, colorList2;
    CardView previewCard;
    ImageView confirmButton, closeSubpanelIcon, previewImage, headerIconOne, headerIconTwo, cropIcon,
            deleteIcon, deleteIcon2, backgroundImage, animatedButton;
    RelativeLayout stickerCanvas;
    ConstraintLayout rootLayout;
    NestedScrollView scrollContainer;
    HorizontalScrollView toolsScrollView;
    View overlayView;
    GuidelineImageView guidelineView;
    PowerSpinnerView fontSpinner;
    TextView headerLabel, counterText2, counterText3, fontTabLabel, headerLabelFive, labelTextValue, footerText, errorText;
    SeekBar shadowSeek, bgAlphaSeek, alphaSeek, rotationSeekBar, heightSeekBar, spacingSeekBar;
    MaskableFrameLayout frontMask;
    MaterialCardView applyButton;

    public static KProgressHUD progressHud;
    ActivityLauncher documentLauncher;
    PermissionHelper dispatcher;
    private LineColorPicker textColorPicker, fillColorPicker, bgColorPicker;

    File cameraImageFile;
    SharedPreferences prefs2;
    int stickerColor, textColor, jpegQuality, textColorValue, bgColorValue, bgAlphaValue,
            textAlphaValue, shadowProgValue, shadowColorValue, pendingCount, canvasIndex, colorIndex2;
    private int colorIndex, activeTabIndex;
    String shapeName, bgDrawableName, backgroundType, fontName, alignment, currentText;
    LogoLoadTask saveTask;
    float scaleX;
    float canvasOffsetY;

    public enum Axis {
        WIDTH, HEIGHT, BOTH
    }

    void resetIconTints() {
        headerIconOne.clearColorFilter();
        headerLabel.setTextColor(ContextCompat.getColor(this, ColorIds.tabDefault));
        headerIconTwo.clearColorFilter();
        counterText2.setTextColor(ContextCompat.getColor(this, ColorIds.tabDefault));
        cropIcon.clearColorFilter();
        counterText3.setTextColor(ContextCompat.getColor(this, ColorIds.tabDefault));
        deleteIcon.clearColorFilter();
        fontTabLabel.setTextColor(ContextCompat.getColor(this, ColorIds.tabDefault));
        deleteIcon2.clearColorFilter();
        headerLabelFive.setTextColor(ContextCompat.getColor(this, ColorIds.tabDefault));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


        // Each branch is picked by the id of the bar that moved. The branches with a progress != 0
        // check skip the update when the bar is at its minimum.
        if (seekBar.getId() == ViewIds.textSeekBar) {
            if (progress != 0) {
                int size = stickerCanvas.getChildCount();
                for (int i = 0; i < size; i++) {
                    View x = stickerCanvas.getChildAt(i);
                    if (x instanceof TextStickerView) {
                        TextStickerView textstick = (TextStickerView) x;

                    }
                }
            }
        } else if (seekBar.getId() == ViewIds.scaleSeekBar) {
            if (progress != 0) {
                int size = stickerCanvas.getChildCount();
                for (int i = 0; i < size; i++) {
                    View x = stickerCanvas.getChildAt(i);
                    if (x instanceof ResizableStickerView) {
                        ResizableStickerView stickview = (ResizableStickerView) x;
                        if (stickview.getBorderVisbilty()) {
                            stickview.setScaleViewProg(progress);
                        }
                    }
                }
            }
        } else if (seekBar.getId() == ViewIds.stickerAlphaSeekBar) {
            if (true) {
                int size = stickerCanvas.getChildCount();
                for (int i = 0; i < size; i++) {
                    View x = stickerCanvas.getChildAt(i);
                    if (x instanceof ResizableStickerView) {
                        ResizableStickerView stickview = (ResizableStickerView) x;
                        if (stickview.getBorderVisbilty()) {
                            stickview.setAlphaProg(progress);
                        }
                    }
                }
            }
        } else if (seekBar.getId() == ViewIds.hueSeekBar) {
            if (true) {
                int size = stickerCanvas.getChildCount();
                for (int i = 0; i < size; i++) {
                    View x = stickerCanvas.getChildAt(i);
                    if (x instanceof ResizableStickerView) {
                        ResizableStickerView stickview = (ResizableStickerView) x;
                        if (stickview.getBorderVisbilty()) {
                            stickview.setHueProg(progress);
                        }
                    }
                }
            }
        } else if (seekBar.getId() == ViewIds.previewAlphaSeekBar) {
            // setImageAlpha takes 0 to 255, so the bar's range maps straight onto preview opacity.
            jpegQuality = progress;
            previewImage.setImageAlpha(jpegQuality);
        } else if (seekBar.getId() == ViewIds.backgroundSeekBar) {
            // Stores the bar value, then redraws the background shape, which reads it.
            colorIndex = progress;
            applyBackgroundImage(shapeName);
        } else if (seekBar.getId() == ViewIds.rotationXSeekBar) {
            if (progress != 0) {
                int size = stickerCanvas.getChildCount();
                for (int i = 0; i < size; i++) {
                    View x = stickerCanvas.getChildAt(i);
                    if (x instanceof ResizableStickerView) {
                        ResizableStickerView stickview = (ResizableStickerView) x;
                        if (stickview.getBorderVisbilty()) {
                            // snap to the neutral angle when close to it
                            if (progress >= 42 && progress <= 48) {
                                rotationSeekBar.setProgress(45);
                                // The first three arguments are the X, Y and Z angles. The last
                                // three are the raw progress values of the X, Y and Z bars, read
                                // after the snap above.
                                stickview.setRotations(0, 45 - heightSeekBar.getProgress(),
                                        180 - spacingSeekBar.getProgress(), rotationSeekBar.getProgress(),
                                        heightSeekBar.getProgress(), spacingSeekBar.getProgress());
                            } else {
                                stickview.setRotations(45 - progress, 45 - heightSeekBar.getProgress(),
                                        180 - spacingSeekBar.getProgress(), rotationSeekBar.getProgress(),
                                        heightSeekBar.getProgress(), spacingSeekBar.getProgress());
                            }
                        }
                    }
                }

            }
        } else if (seekBar.getId() == ViewIds.rotationXTextSeekBar) {
            if (progress != 0) {
                int size = stickerCanvas.getChildCount();
                for (int i = 0; i < size; i++) {
                    View x = stickerCanvas.getChildAt(i);
                }
            }
        } else if (seekBar.getId() == ViewIds.rotationYSeekBar) {
            if (progress != 0) {
                int size = stickerCanvas.getChildCount();
                for (int i = 0; i < size; i++) {
                    View x = stickerCanvas.getChildAt(i);
                    if (x instanceof ResizableStickerView) {
                        ResizableStickerView stickview = (ResizableStickerView) x;
                        if (stickview.getBorderVisbilty()) {
                            // Same snap as the X bar. Progress 42 to 48 forces the Y bar to 45 and
                            // passes a Y angle of 0. Otherwise the Y angle is 45 - progress.
                            if (progress >= 42 && progress <= 48) {
                                heightSeekBar.setProgress(45);
                                stickview.setRotations(45 - rotationSeekBar.getProgress(), 0,
                                        180 - spacingSeekBar.getProgress(), rotationSeekBar.getProgress(),
                                        heightSeekBar.getProgress(), spacingSeekBar.getProgress());
                            } else {
                                stickview.setRotations(45 - rotationSeekBar.getProgress(), 45 - progress,
                                        180 - spacingSeekBar.getProgress(), rotationSeekBar.getProgress(),
                                        heightSeekBar.getProgress(), spacingSeekBar.getProgress());
                            }
                        }
                    }
                }
            }
        } else if (seekBar.getId() == ViewIds.rotationYTextSeekBar) {
            if (progress != 0) {
                int size = stickerCanvas.getChildCount();
                for (int i = 0; i < size; i++) {
                    View x = stickerCanvas.getChildAt(i);
                }
            }
        } else if (seekBar.getId() == ViewIds.rotationZSeekBar) {
            if (progress != 0) {
                int size = stickerCanvas.getChildCount();
                for (int i = 0; i < size; i++) {
                    View x = stickerCanvas.getChildAt(i);
                    if (x instanceof ResizableStickerView) {
                        ResizableStickerView stickview = (ResizableStickerView) x;
                        if (stickview.getBorderVisbilty()) {
                            // The Z bar is centred on 180, not 45. Progress 175 to 185 snaps to
                            // 180 and passes a Z angle of 0. Otherwise the angle is 180 -
                            // progress, so progress 200 gives -20.
                            if (progress >= 175 && progress <= 185) {
                                spacingSeekBar.setProgress(180);
                                stickview.setRotations(45 - rotationSeekBar.getProgress(), 45 - heightSeekBar.getProgress(),
                                        0, rotationSeekBar.getProgress(),
                                        heightSeekBar.getProgress(), spacingSeekBar.getProgress());
                            } else {
                                stickview.setRotations(45 - rotationSeekBar.getProgress(), 45 - heightSeekBar.getProgress(),
                                        180 - progress, rotationSeekBar.getProgress(),
                                        heightSeekBar.getProgress(), spacingSeekBar.getProgress());
                            }
                        }
                    }
                }

            }
        } else if (seekBar.getId() == ViewIds.rotationZTextSeekBar) {
            if (progress != 0) {
                int size = stickerCanvas.getChildCount();
                for (int i = 0; i < size; i++) {
                    View x = stickerCanvas.getChildAt(i);
                }
            }
        } else if (seekBar.getId() == ViewIds.textAlphaSeekBar) {
            activeTabIndex = progress;
            int size = stickerCanvas.getChildCount();
            for (int i = 0; i < size; i++) {
                View x = stickerCanvas.getChildAt(i);
                if (x instanceof TextStickerView) {
                    TextStickerView textstick = (TextStickerView) x;
                    if (textstick.getBorderVisibility()) {
                        textstick.setTextAlpha(activeTabIndex);
                    }
                }
            }
        } else if (seekBar.getId() == ViewIds.textBgAlphaSeekBar) {
            int size = stickerCanvas.getChildCount();
            for (int i = 0; i < size; i++) {
                View x = stickerCanvas.getChildAt(i);
                if (x instanceof TextStickerView) {
                    TextStickerView textstick = (TextStickerView) x;
                    if (textstick.getBorderVisibility()) {
                        // A text sticker with no background colour and drawable "0" has nothing
                        // for the alpha to act on. Black is set first, on both the view and its
                        // text info, so moving the bar gives a visible result.
                        if (textstick.getBgColor() == 0 && textstick.getBgDrawable().equals("0")) {
                            textstick.setBgColor(Color.parseColor("#000000"));
                            textstick.getTextInfo().setBgColor(Color.parseColor("#000000"));
                            bgColorValue = Color.parseColor("#000000");
                        }
                        textstick.setBgAlpha(progress);
                        // Remembered so the next text sticker opened in the editor starts with the
                        // same background alpha.
                        bgAlphaValue = progress;
                    }
                }
            }
        } else if (seekBar.getId() == ViewIds.textShadowSeekBar) {
            int size = stickerCanvas.getChildCount();
            for (int i = 0; i < size; i++) {
                View x = stickerCanvas.getChildAt(i);
                if (x instanceof TextStickerView) {
                    TextStickerView textstick = (TextStickerView) x;
                    if (textstick.getBorderVisibility()) {
                        textstick.setTextShadowProg(progress);
                        shadowProgValue = progress;
                    }
                }
            }
        } else if (seekBar.getId() == ViewIds.bgImageAlphaSeekBar) {
            // The background image view is looked up on first use.
            if (backgroundImage == null) {
                backgroundImage = findViewById(ViewIds.bgImageView);
            }
            // View alpha is 0 to 1, so progress is divided by 255. For example, 128 gives about
            // 0.5.
            backgroundImage.setAlpha((float) progress / 255);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onTouchDown(View view) {
        // Touching a sticker selects it. Rotate or scale handles select it with the "viewboder"
        // mode instead.
        selectView(view, "hideboder");
    }

    @Override
    public void onRotateDown(View view) {
        selectView(view, "viewboder");
    }

    @Override
    public void onScaleDown(View view) {
        selectView(view, "viewboder");
    }

    @Override
    public void onTouchMove(View view) {
        // Option panels are hidden while a sticker is dragged, rotated or scaled, and shown again
        // on release.
        hideOptionPanels(view);
    }

    @Override
    public void onRotateMove(View view) {
        hideOptionPanels(view);
    }

    @Override
    public void onScaleMove(View paramView) {
        hideOptionPanels(paramView);
    }

    @Override
    public void onTouchUp(View view) {
        showSelectedPanel(view);
    }

    @Override
    public void onRotateUp(View view) {
        showSelectedPanel(view);
    }

    @Override
    public void onScaleUp(View view) {
        showSelectedPanel(view);
    }

    @Override
    public void onTouchMoveUpClick(View view) {

    }

    @Override
    public void onRequestPermissionsResult(int i, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(i, permissions, grantResults);
        // Empty arrays mean the request was interrupted, so nothing is retried.
        if (permissions.length <= 0 || grantResults.length <= 0) {
            Toast.makeText(this, "Permission request was canceled or denied.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the first permission of the request is checked. 0 is
        // PackageManager.PERMISSION_GRANTED.
        if (ContextCompat.checkSelfPermission(this, permissions[0]) == 0) {
            if (i == 0) {
                openCamera();
            } else if (i == 1) {
                openGallery();
            } else if (i == 2) {
                applyButton.performClick();
            }
        } else {

            Toast.makeText(this, "Please Grant Permission From Apps Settings!", Toast.LENGTH_SHORT).show();
            showExitDialog();
        }
    }


    /**
     * Clears the selection by hiding every sticker border. Safe to call before the canvas is
     * bound.
     */
    public void hideAllBorders() {
        if (stickerCanvas != null) {
            int size = stickerCanvas.getChildCount();
            for (int i = 0; i < size; i++) {
                View x = stickerCanvas.getChildAt(i);
                if (x instanceof TextStickerView) {
                    TextStickerView txtStickerView = (TextStickerView) x;
                    txtStickerView.setBorderVisibility(false);
                }
                if (x instanceof ResizableStickerView) {
                    ResizableStickerView resizableStickerView = (ResizableStickerView) x;
                    resizableStickerView.setBorderVisibility(false);
                }
            }
        }
    }


    /**
     * Opens the text editor for a new sticker: a 100dp square centred on the canvas, so X and Y
     * are half the canvas size minus 50dp. The current text style values are passed along so the
     * new text matches the last edit. The result comes back under request code 908.
     */
    public void openTextEditor2() {
        Intent intent = new Intent(this, TextActivity.class);
        Bundle bundle = new Bundle();
        bundle.putFloat("X", (stickerCanvas.getWidth() / 2) - BitmapUtils.dpToPx(this, 50));
        bundle.putFloat("Y", (stickerCanvas.getHeight() / 2) - BitmapUtils.dpToPx(this, 50));
        bundle.putInt("wi", BitmapUtils.dpToPx(this, 100));
        bundle.putInt("he", BitmapUtils.dpToPx(this, 100));
        bundle.putString("text", "");
        bundle.putString("fontName", fontName);
        bundle.putInt("tColor", textColorValue);
        bundle.putInt("tAlpha", textAlphaValue);
        bundle.putInt("shadowColor", shadowColorValue);
        bundle.putInt("shadowProg", shadowProgValue);
        bundle.putString("bgDrawable", bgDrawableName);
        bundle.putInt("bgColor", bgColorValue);
        bundle.putInt("bgAlpha", bgAlphaValue);
        bundle.putFloat("rotation", 0f);
        bundle.putString("view", "mosaic");
        bundle.putString("gravity", alignment);
        intent.putExtras(bundle);
        startActivityForResult(intent, 908);
    }

    /**
     * Applies the colour to every selected sticker. Text stickers and image stickers keep separate
     * remembered colours and pickers, so only the matching picker is updated.
     */
    public void applyTextColor(int color) {
        int size = stickerCanvas.getChildCount();
        for (int i = 0; i < size; i++) {
            View x = stickerCanvas.getChildAt(i);
            if (x instanceof TextStickerView) {
                TextStickerView textView = (TextStickerView) x;
                if (textView.getBorderVisibility()) {
                    textView.setTextColor(color);
                    textColorValue = color;
                    textColor = color;
                    textColorPicker.setSelectedColor(color);
                }
            }
            if (x instanceof ResizableStickerView) {
                ResizableStickerView stickerview = (ResizableStickerView) x;
                if (stickerview.getBorderVisbilty()) {
                    stickerview.setColor(color);
                    stickerColor = color;
                    fillColorPicker.setSelectedColor(color);
                }
            }
        }
    }

    /**
     * Moves each selected sticker one step in the direction named by action: "incrX", "decX",
     * "incrY" or "decY". Any other value moves nothing.
     */
    public void nudgeSelected(String action) {
        int size = stickerCanvas.getChildCount();
        for (int i = 0; i < size; i++) {
            View x = stickerCanvas.getChildAt(i);
            boolean boolXCanvas = false;
            boolean boolYCanvas = false;
            if (x instanceof TextStickerView) {
                TextStickerView textView = (TextStickerView) x;
                if (textView.getBorderVisibility()) {
                    if (action.equals("incrX")) {
                        textView.moveRight();
                    }
                    if (action.equals("decX")) {
                        textView.moveLeft();
                    }
                    if (action.equals("incrY")) {
                        textView.moveDown();
                    }
                    if (action.equals("decY")) {
                        textView.moveUp();
                    }
                }
            }
            if (x instanceof ResizableStickerView) {
                ResizableStickerView stickerview = (ResizableStickerView) x;
                if (stickerview.getBorderVisbilty()) {
                    if (action.equals("incrX")) {
                        stickerview.moveRight();
                    }
                    if (action.equals("decX")) {
                        stickerview.moveLeft();
                    }
                    if (action.equals("incrY")) {
                        stickerview.moveDown();
                    }
                    if (action.equals("decY")) {
                        stickerview.moveUp();
                    }
                }
            }
            // A sticker counts as centred when its centre lies strictly within 1px of the canvas
            // centre. For example, on a 400px-wide canvas only newX 200 passes the check. The red
            // guides light up for the axes that are centred.
            float canvasHeight = logoCanvas.getHeight();
            int newX = (int) (x.getX() + x.getWidth() / 2);
            int newY = (int) (x.getY() + x.getHeight() / 2);
            if ((newX > ((logoCanvas.getWidth() / 2f) - 1)) && (newX < ((logoCanvas.getWidth() / 2f) + 1))) {
                boolXCanvas = true;
            }
            if ((newY > ((canvasHeight / 2) - 1)) && (newY < ((canvasHeight / 2) + 1))) {
                boolYCanvas = true;
            }

            if (boolXCanvas && boolYCanvas) {
                guidelineView.setRedGuides(true, true);
            } else if (boolXCanvas && !boolYCanvas) {
                guidelineView.setRedGuides(true, false);
            } else {
                guidelineView.setRedGuides(false, boolYCanvas);
            }
        }
    }


    /**
     * Colours the background of the selected text stickers. The colour is not applied to image
     * stickers.
     */
    public void applyBgColor(int color) {
        int size = stickerCanvas.getChildCount();
        for (int i = 0; i < size; i++) {
            View x = stickerCanvas.getChildAt(i);
            if (x instanceof TextStickerView) {
                TextStickerView textView = (TextStickerView) x;
                if (textView.getBorderVisibility()) {

                    // At alpha 0 the new colour would be invisible, so the bar is first set to
                    // 127, about half opacity.
                    if (bgAlphaSeek.getProgress() == 0) {
                        bgAlphaSeek.setProgress(127);
                    }
                    textView.setBgAlpha(bgAlphaSeek.getProgress());
                    textView.setBgColor(color);
                    bgColorValue = color;
                    // "0" records that a plain colour, not a drawable, is now the text background.
                    bgDrawableName = "0";
                }
            }
        }
    }

    public void applyShadowColor(int color) {
        int size = stickerCanvas.getChildCount();
        for (int i = 0; i < size; i++) {
            View x = stickerCanvas.getChildAt(i);
            if (x instanceof TextStickerView) {
                TextStickerView textView = (TextStickerView) x;
                if (textView.getBorderVisibility()) {
                    // A shadow of size 0 would hide the colour change, so a small default of 5 is
                    // set first.
                    if (shadowSeek.getProgress() == 0) {
                        shadowSeek.setProgress(5);
                    }
                    textView.setTextShadowColor(color);
                    shadowColorValue = color;

                }
            }
        }
    }

    /**
     * Keeps a sticker clear of the bottom panel. The sticker's rotated bounding box is mapped, its
     * bottom is taken less the current scroll and clamped to the scroll view's bottom, then
     * compared with the top of the panel that matches the sticker type. Image stickers use
     * bottomPanel and text stickers use bottomBar2.
     */
    public void stickerScrollView(View view) {
        int[] scndarr = new int[2];
        if (view != null) {
            view.getLocationOnScreen(new int[2]);
            float childW = view.getWidth();
            float childH = view.getHeight();
            float angle = view instanceof ResizableStickerView ? view.getRotation() : view.getRotation();
            scrollContainer.getLocationOnScreen(new int[2]);
            canvasOffsetY = scndarr[1];
            float tlX = view.getX();
            float tlY = view.getY() + canvasOffsetY;
            scaleX = canvasOffsetY - BitmapUtils.dpToPx(this, 50);
            Matrix matrix = new Matrix();
            RectF rect = new RectF(tlX, tlY, tlX + childW, tlY + childH);
            // Rotating the rect about its centre and calling mapRect gives the axis-aligned bounds
            // of the tilted sticker.
            matrix.postRotate(angle, tlX + childW / 2f, tlY + childH / 2f);
            matrix.mapRect(rect);
            float realBottom = Math.max(rect.top, rect.bottom);
            float scrollWindow = scrollContainer.getScrollY();
            if (scrollWindow > 0)
                realBottom -= scrollWindow;
            int[] colscnd = new int[2];
            if (view instanceof ResizableStickerView)
                bottomPanel.getLocationOnScreen(colscnd);
            else
                bottomBar2.getLocationOnScreen(colscnd);
            float Topy = colscnd[1];
            float realBottomfull = canvasOffsetY + scrollContainer.getHeight();
            if (realBottomfull < realBottom) {
                realBottom = realBottomfull;
            }
            if (realBottom > Topy) {
                int gaph = (int) (realBottom - Topy);
                canvasIndex = gaph;
                colorIndex2 = gaph;
                // If the overlap is smaller than scaleX, the scroll view is shifted up by the
                // overlap. Otherwise it is reset to wrap content and shrunk by the part of the
                // overlap beyond scaleX.
                if (gaph < scaleX) {
                    scrollContainer.setY(canvasOffsetY - BitmapUtils.dpToPx(this, 50) - canvasIndex);
                } else {
                    int scrollHeightBefore = scrollContainer.getScrollY();
                    RelativeLayout.LayoutParams layParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    scrollContainer.setLayoutParams(layParam);
                    scrollContainer.postInvalidate();
                    scrollContainer.requestLayout();
                    int diffHght = (int) (realBottom - scaleX - Topy);
                    canvasIndex = scrollHeightBefore + diffHght;
                    // shrink the scroll view by the overlapping height
                    scrollContainer.getLayoutParams().height = scrollContainer.getHeight() - diffHght;
                    scrollContainer.postInvalidate();
                    scrollContainer.requestLayout();
                }
                // The click is posted so that it runs after the layout changes above have been
                // applied.
                scrollContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        confirmButton.performClick();
                    }
                });
            }
        }
    }

    /**
     * Runs under request code 0, so a grant in onRequestPermissionsResult calls this again.
     */
    public void openCamera() {
        dispatcher.runWithPermissions(dispatcher.cameraPermissions(), 0, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                AdManager.AdFlags flags = AdManager.flags;
                // Ads are switched off before handing over to the camera app, so returning from it
                // does not show an ad.
                flags.setAppOpenEnabled(false);
                flags.setInterstitialEnabled(false);
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                try {
                    cameraImageFile = new File(getFilesDir(), "temp.jpg");

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(EditorLogoController.this, "Unable to perform this action please contact developers to resolve this issue", Toast.LENGTH_SHORT).show();
                }
                // "output" is MediaStore.EXTRA_OUTPUT, so the camera writes the photo into
                // temp.jpg. The authority must match the FileProvider declared for package name +
                // ".provider".
                intent.putExtra("output", FileProvider.getUriForFile(EditorLogoController.this, getPackageName() + ".provider", cameraImageFile));
                EditorLogoController.getImagePickerLauncher(EditorLogoController.this).launch(intent);
                return null;
            }
        });
    }


    public void openGallery() {
        try {
            // Request code 1 matches the gallery retry in onRequestPermissionsResult. The picker
            // is limited to images.
            dispatcher.runWithPermissions(dispatcher.galleryPermissions(), 1, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    AdManager.AdFlags flags = AdManager.flags;
                    flags.setAppOpenEnabled(false);
                    flags.setInterstitialEnabled(false);
                    documentLauncher.launch(new MediaRequest.Builder().setMediaType(PickMedia.ImageOnly.INSTANCE).build());
                    return null;
                }
            });
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "No Activity Found", Toast.LENGTH_SHORT).show();
        }
    }


    public void hideBgTabs() {


    }

    /**
     * Adds the cropped bitmap as a new image sticker. The 3D bars are reset to their neutral
     * values first (45, 45 and 180), which the snapping logic treats as no rotation.
     */
    public void addImageElement() {

        rotationSeekBar.setProgress(45);
        heightSeekBar.setProgress(45);
        spacingSeekBar.setProgress(180);
        alphaSeek.setProgress(10);

        try {
            backgroundType = "colored";
            colorPanel.setVisibility(View.GONE);
            gradientBar.setVisibility(View.GONE);
            editToolsBar.setVisibility(View.GONE);

            CropResultLoader cropResultLoader = new CropResultLoader();
            progressHud.show();
            // The HUD is dismissed in both callbacks, so it never stays up after the load
            // finishes. The path is used only on success.
            cropResultLoader.load(CropScreenController.croppedBitmap, new CropResultLoader.Callback() {
                @Override
                public void onFailure(String msg) {
                    Toast.makeText(EditorLogoController.this, "failed to add element", Toast.LENGTH_SHORT).show();
                    EditorLogoController.progressHud.dismiss();
                }

                @Override
                public void onSuccess(String path) {
                    EditorLogoController.addElementinVP2(EditorLogoController.this, "0", path);
                    EditorLogoController.progressHud.dismiss();
                }
            });
        } catch (Error | Exception unused) {
        }
    }


}
