package com.zalbemex.logo.create.design.Main.visitingcardmaker;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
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

import adapters.ItemsAdapter;

import ads.AdManager;

import application.AppBaseClass;

import app.onboarding.BaseActivity;
import com.zalbemex.logo.create.design.Create.GuidelineImageView;
import com.zalbemex.logo.create.design.Create.MaskableFrameLayout;
import com.zalbemex.logo.create.design.Main.CropScreenController;
import com.google.android.material.card.MaterialCardView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.skydoves.powerspinner.PowerSpinnerView;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import linecolorpicker.LineColorPicker;

import app.imagefx.ResizableStickerView;

import textsticker.TextStickerView;

import callbacks.AdLoadCallback;
import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;

import res.ColorIds;
import res.ViewIds;

import app.savedstate.BitmapUtils;
import app.savedstate.CropResultLoader;
import app.savedstate.PermissionHelper;

/**
 * Card editor screen. Text and image stickers are children of canvasLayout, and the one whose
 * border is visible counts as selected. Most seek bars and pickers act only on that selected
 * child.
 */
public class EditorCardMakerController extends BaseActivity
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, ResizableStickerView.ActionListener, TextStickerView.TemplateViewListener, OnCenterListener, OnColorListener, OnCropChangeListener {

    public static KProgressHUD progressHud;
    ImageView alignCenterButton;
    LinearLayout bottomLayout;
    ImageView backgroundTabIcon;
    LinearLayout controlsPanel;
    RelativeLayout colorPanel;
    PermissionHelper adManager;
    View currentView;
    LinearLayout alignPanel;
    ImageView bgImage;
    RelativeLayout canvasLayout;
    LinearLayout alignmentPanel;
    NestedScrollView scrollView;
    float cardScale;
    int scrollOffset;
    SeekBar stickerSeekBar;
    SeekBar blueSeekBar;
    int selectedIndex;
    SeekBar sizeSeekBar;
    SeekBar cornerBar;
    LinearLayout textPanel;
    GuidelineImageView guideline;
    ImageView previewImage;
    private LineColorPicker textColorPicker;
    private LineColorPicker shadowColorPicker2;
    TextView titleText;
    PowerSpinnerView spinnerView;
    TextView alignToolLabel;
    ItemsAdapter itemsAdapter;
    TextView fontHeader;
    ConstraintLayout mainLayout;
    RelativeLayout canvasFrame;
    TextView colorToolLabel;
    TextView deleteToolLabel;
    LinearLayout toolsLayout;
    TextView extraToolLabel;
    float canvasScale;
    ImageView alignToolIcon;
    LinearLayout menuLayout;
    private LineColorPicker shadowColorPicker;
    ImageView layerToolIcon;
    LinearLayout optionsLayout;
    MaskableFrameLayout maskLayout;
    ImageView fontToolIcon;
    LinearLayout actionsLayout;
    ImageView backgroundImage2;
    MaskableFrameLayout secondMaskLayout;
    ImageView deleteToolIcon;
    ImageView overlayImage;
    SharedPreferences preferences;
    ImageView extraToolIcon;
    ImageView doneIcon;
    RelativeLayout containerLayout;
    RecyclerView recyclerView;
    RecyclerView secondRecyclerView;
    SharedPreferences settingsPreferences;
    TextView backgroundText;
    LinearLayout settingsLayout;
    TextView backgroundLabel;
    LinearLayout panelLayout;
    RelativeLayout headerLayout;
    float lastScale;
    TextView backgroundHeader;
    String backgroundName;
    MaterialCardView cardCardL;
    RelativeLayout footerLayout;
    TextView infoText;
    RelativeLayout overlayLayout;
    SeekBar bgAlphaSeekBar;
    TextView statusText;
    SeekBar opacityBar;
    ImageView fontIcon;
    Boolean editFlag;
    int bgImageAlpha;
    int bgAlphaValue;
    int bgColorValue;
    String bgDrawableName;
    String cdnBaseUrl;
    BitmapFactory.Options bitmapOptions;
    String imagePath;
    float lastRotation;
    int shadowColor;
    int selectedShape;
    int stickerColor;
    int textColor;
    int backgroundColor;
    int selectedPosition;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int seekBarId = seekBar.getId();
        if (seekBarId == ViewIds.b) {
            if (progress != 0) {
                int count = canvasLayout.getChildCount();
                View v;
                int i = 0;
                while ( i < count) {
                    v = canvasLayout.getChildAt(i);
                    if (v instanceof TextStickerView) {

                    }
                    ++i;
                }
            }

        } else if (seekBarId == ViewIds.e) {
            if (progress != 0) {
                int count = canvasLayout.getChildCount();
                View v;
                ResizableStickerView stk;
                int i = 0;
                while ( i < count) {
                    v = canvasLayout.getChildAt(i);
                    if (v instanceof ResizableStickerView) {
                        stk = (ResizableStickerView) v;
                        if (stk.getBorderVisbilty()) {
                            stk.setScaleViewProg (progress);
                        }
                    }
                    ++i;
                }

            }

        } else if (seekBarId == ViewIds.H) {
            int count = canvasLayout.getChildCount();
            View v;
            ResizableStickerView stk;
            int i = 0;
            while ( i < count) {
                v = canvasLayout.getChildAt(i);
                if (v instanceof ResizableStickerView) {
                    stk = (ResizableStickerView) v;
                    if (stk.getBorderVisbilty()) {
                        stk.setAlphaProg(progress);
                    }
                }
                ++i;
            }

        } else if (seekBarId == ViewIds.m4) {
            int count = canvasLayout.getChildCount();
            View v;
            ResizableStickerView stk;
            int i = 0;
            while ( i < count) {
                v = canvasLayout.getChildAt(i);
                if (v instanceof ResizableStickerView) {
                    stk = (ResizableStickerView) v;
                    if (stk.getBorderVisbilty()) {
                        stk.setHueProg(progress);
                    }
                }
                ++i;
            }

        } else if (seekBarId == ViewIds.R9) {
            // Keeps the value so it can be read again later, and applies it to the image at once.
            bgImageAlpha=progress;
            bgImage.setImageAlpha(progress);
        }else if (seekBarId == ViewIds.Y9) {
            // Stores the card number, then reloads the background from the base URL with the new
            // number.
            cardIdNumber=progress;
            setBackgroundImage(cdnBaseUrl);
        }
        else if (seekBarId == ViewIds.f) {
            if (progress != 0) {
                int count = canvasLayout.getChildCount();
                View v;
                ResizableStickerView stk;
                int i = 0;

                while ( i < count) {
                    v = canvasLayout.getChildAt(i);

                    if (v instanceof ResizableStickerView ) {
                        stk = (ResizableStickerView) v;

                        if (stk.getBorderVisbilty()) {

                            // Snap to the neutral angle near the middle of the range
                            if (progress >=42  && progress<=48 ) {
                                blueSeekBar.setProgress(45);
                                // setRotations takes the three angles first, each an offset from
                                // its bar's neutral point (45, 45, 180), and then the three raw
                                // bar values.
                                stk.setRotations(0, 45 - sizeSeekBar.getProgress(), 180 - cornerBar.getProgress(),
                                        blueSeekBar.getProgress(), sizeSeekBar.getProgress(), cornerBar.getProgress());
                            }else {
                                // The other two angles are read from their bars so that moving one
                                // axis keeps the others as they are.
                                stk.setRotations(45 - progress,
                                        45 - sizeSeekBar.getProgress(), 180 - cornerBar.getProgress(),
                                        blueSeekBar.getProgress(), sizeSeekBar.getProgress(),
                                        cornerBar.getProgress());
                            }

                        }
                    }
                    ++i;
                }
            }

        } else if (seekBarId == ViewIds.g) {

            if (progress != 0) {
                int count = canvasLayout.getChildCount();
                int i = 0;

                while ( i < count) {
                    canvasLayout.getChildAt(i);
                    ++i;
                }
            }
        }
        else if (seekBarId == ViewIds.h) {

            if (progress != 0) {
                int count = canvasLayout.getChildCount();
                View v;
                ResizableStickerView stk;
                int i = 0;

                while ( i < count) {
                    v = canvasLayout.getChildAt(i);

                    if (v instanceof ResizableStickerView ) {
                        stk = (ResizableStickerView) v;

                        if (stk.getBorderVisbilty()) {

                            // Same snap band as the first angle bar, applied to the second angle.
                            if (progress >=42  && progress<=48 ) {
                                sizeSeekBar.setProgress(45);
                                // The second angle is pinned to 0 while the other two keep their
                                // current offsets.
                                stk.setRotations(45 - blueSeekBar.getProgress(), 0,
                                        180 - cornerBar.getProgress(), blueSeekBar.getProgress(),
                                        sizeSeekBar.getProgress(), cornerBar.getProgress());
                            }else {
                                // For example, progress 60 gives a second angle of 45 - 60 = -15.
                                stk.setRotations(45 - blueSeekBar.getProgress(), 45 - progress,
                                        180 - cornerBar.getProgress(), blueSeekBar.getProgress(),
                                        sizeSeekBar.getProgress(), cornerBar.getProgress());
                            }

                        }
                    }
                    ++i;
                }
            }

        }else if (seekBarId == ViewIds.i) {

            if (progress != 0) {
                int count = canvasLayout.getChildCount();
                int i = 0;

                while ( i < count) {
                    canvasLayout.getChildAt(i);
                    ++i;
                }
            }
        }else if (seekBarId == ViewIds.j) {

            if (progress != 0) {
                int count = canvasLayout.getChildCount();
                View v;
                ResizableStickerView stk;

                int i = 0;

                while ( i < count) {
                    v = canvasLayout.getChildAt(i);

                    if (v instanceof ResizableStickerView ) {
                        stk = (ResizableStickerView) v;

                        if (stk.getBorderVisbilty()) {

                            // The third angle's neutral point is 180, on a wider band of ±5.
                            // Progress 175..185 snaps to 180, so the angle becomes 0.
                            if ((progress >= 175) && (progress <= 185)) {
                                cornerBar.setProgress(180);
                                stk.setRotations(45 - blueSeekBar.getProgress(),
                                        45 - sizeSeekBar.getProgress(), 0,
                                        blueSeekBar.getProgress(), sizeSeekBar.getProgress(),
                                        cornerBar.getProgress());
                            }else {
                                // For example, progress 90 gives 180 - 90 = 90, and progress 270
                                // gives -90.
                                stk.setRotations(45 - blueSeekBar.getProgress(),
                                        45 - sizeSeekBar.getProgress(), 180 - progress,
                                        blueSeekBar.getProgress(), sizeSeekBar.getProgress(),
                                        cornerBar.getProgress());
                            }

                        }
                    }
                    ++i;
                }
            }

        }  else if (seekBarId == ViewIds.k) {
            if (progress != 0) {
                int count = canvasLayout.getChildCount();
                int i = 0;

                while ( i < count) {
                    canvasLayout.getChildAt(i);
                    ++i;
                }
            }

        }else if (seekBarId == ViewIds.T9) {
            // Stored before the loop, so it is kept even when no text is selected.
            pendingSelection = progress;
            int count = canvasLayout.getChildCount();
            View v;
            TextStickerView txt;
            int i = 0;
            while ( i < count) {
                v = canvasLayout.getChildAt(i);
                if (v instanceof TextStickerView) {
                    txt = (TextStickerView) v;
                    if (txt.getBorderVisibility()) {
                        txt.setTextAlpha(progress);
                    }
                }
                ++i;
            }
        } else if (seekBarId == ViewIds.U9) {
            int count = canvasLayout.getChildCount();
            View v;
            TextStickerView txt;
            int i = 0;
            while ( i < count) {
                v = canvasLayout.getChildAt(i);
                if (v instanceof TextStickerView) {
                    txt = (TextStickerView) v;
                    if (txt.getBorderVisibility()) {
                        // A text with no background color and the "0" drawable marker would show
                        // no effect from alpha. Black is set on the view, on its text info, and in
                        // the stored value first, so the slider has something to fade.
                        if (txt.getBgColor()==0 && txt.getBgDrawable().equals("0")){
                            txt.setBgColor(Color.parseColor("#000000"));
                            txt.getTextInfo().setBgColor(Color.parseColor("#000000"));
                            bgColorValue=Color.parseColor("#000000");
                        }
                        // The stored alpha is taken from the last selected text that was visited.
                        txt.setBgAlpha(progress);
                        bgAlphaValue=progress;
                    }
                }
                ++i;
            }
        } else if (seekBarId == ViewIds.V9) {
            int count = canvasLayout.getChildCount();
            View v;
            TextStickerView txt;
            int i = 0;
            while ( i < count) {
                v = canvasLayout.getChildAt(i);
                if (v instanceof TextStickerView) {
                    txt = (TextStickerView) v;
                    if (txt.getBorderVisibility()) {
                        txt.setTextShadowProg(progress);
                        // Remembers the last shadow progress that was applied.
                        selectedShape=progress;
                    }
                }
                ++i;
            }
        } else if (seekBarId == ViewIds.W9) {
            if (backgroundImage2 == null) {
                backgroundImage2 = findViewById(ViewIds.S);
            }
            // Progress runs in 0..255 and View alpha in 0..1. For example, 128 gives about 0.5.
            backgroundImage2.setAlpha(progress / 255f);
        }

    }

    private int pendingSelection;

    private int cardIdNumber;

    /**
     * Request codes map to actions: 0 opens the camera, 1 picks an image, 2 clicks the card view
     * again. Only the first permission in the request is checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Empty arrays mean the request was interrupted. This case shows a toast only and does not
        // show the exit dialog.
        if (permissions.length > 0 && grantResults.length>0) {
            if (ContextCompat.checkSelfPermission(this,
                    permissions[0]) == PackageManager.PERMISSION_GRANTED) {

                if (requestCode == 0) {
                    openCamera();
                } else if (requestCode == 1) {
                    pickImage();
                } else if (requestCode == 2) {
                    cardCardL.performClick();
                }

            } else {
                Toast.makeText(this, "Please Grant Permission From Apps Settings!",
                        Toast.LENGTH_SHORT).show();
                showExitDialog();
            }
        } else {
            Toast.makeText(this, "Permission request was canceled or denied.",
                    Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onRotateDown(View view) {
        // Invoking class method
        // to display the view border
        loadSelectedView(view, "viewboder");
    }



    @Override
    public void onRotateMove(View view) {
        // The panels stay hidden while the view is being dragged and return on release.
        hidePanelsFor(view);

    }

    @Override
    public void onRotateUp(View view) {
        showPanelsFor(view);

    }

    @Override
    public void onScaleDown(View view) {
        loadSelectedView(view, "viewboder");
    }



    @Override
    public void onScaleMove(View view) {
        hidePanelsFor(view);

    }

    @Override
    public void onScaleUp(View view) {
        showPanelsFor(view);

    }

    @Override
    public void onTouchDown(View view) {
        // Invoking class method
        // to hide the view border
        loadSelectedView(view, "hideboder");
    }



    @Override
    public void onTouchMove(View view) {
        hidePanelsFor(view);
    }

    @Override
    public void onTouchUp(View view) {
        showPanelsFor(view);
    }

    /**
     * Premium users get no banner and the container is hidden. Everyone else gets an adaptive
     * banner placed at the bottom.
     */
    public void loadBannerAd(FrameLayout adContainer, Boolean splitScreen, Dialog progressAd) {
        if(!((AppBaseClass) getApplication()).getAppManager().getBillingManager().isPremium()) {
            ((AppBaseClass) getApplication()).getAppManager().getAdsManager().loadBanner(adContainer, EditorCardMakerController.this, computeAdSize(adContainer), AdManager.BannerType.ADAPTIVE, false,"bottom",new AdLoadCallback() {
                @Override
                public void onStateChanged(boolean b) {
                }
                @Override
                public void onComplete(Boolean b) {
                }
            });
        }else {
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Puts one tool's icon and label back to their unselected look.
     */
    void resetToolIcon(ImageView icon, TextView lbl) {
        icon.clearColorFilter();
        lbl.setTextColor(ContextCompat.getColor(this, ColorIds.a));
    }

    public void loadLogoEditorAd() {

            ((AppBaseClass) getApplication()).getAppManager().getAdsManager().showInterstitial(EditorCardMakerController.this, "LogoEditorScreen", new AdLoadCallback() {
                @Override
                public void onStateChanged(boolean b) {
                }
                @Override
                public void onComplete(Boolean b) {
                    // A null result counts as false.
                    EditorCardMakerController.setBusyFlag(EditorCardMakerController.this, b != null && b);
                }
            });
    }

    /**
     * Puts the font, alignment and background tab icons and labels back to their unselected look.
     */
    void resetFontToolGroup() {
        fontIcon.clearColorFilter();
        backgroundText.setTextColor(ContextCompat.getColor(this, ColorIds.a));
        alignCenterButton.clearColorFilter();
        backgroundLabel.setTextColor(ContextCompat.getColor(this, ColorIds.a));
        backgroundTabIcon.clearColorFilter();
        backgroundHeader.setTextColor(ContextCompat.getColor(this, ColorIds.a));
    }

    /**
     * Puts the lower toolbar's icons and labels back to their unselected look.
     */
    void resetLowerToolGroup() {
        alignToolIcon.clearColorFilter();
        alignToolLabel.setTextColor(ContextCompat.getColor(this,ColorIds.a));
        layerToolIcon.clearColorFilter();
        fontHeader.setTextColor(ContextCompat.getColor(this,ColorIds.a));
        fontToolIcon.clearColorFilter();
        colorToolLabel.setTextColor(ContextCompat.getColor(this,ColorIds.a));
        deleteToolIcon.clearColorFilter();
        deleteToolLabel.setTextColor(ContextCompat.getColor(this,ColorIds.a));
        extraToolIcon.clearColorFilter();
        extraToolLabel.setTextColor(ContextCompat.getColor(this,ColorIds.a));

    }
    public void applyBackgroundColor(int selectedColor) {

        int count = canvasLayout.getChildCount();
        View v;
        TextStickerView txt;
        int i = 0;
        while (i < count) {
            v = canvasLayout.getChildAt(i);
            if (v instanceof TextStickerView) {
                txt = (TextStickerView) v;
                if (txt.getBorderVisibility()) {
                    // A background alpha of 0 would hide the new color, so it starts at 127, about
                    // half. The text's alpha is then taken from the bar after that adjustment.
                    if(bgAlphaSeekBar.getProgress() == 0){
                        bgAlphaSeekBar.setProgress(127);
                    }
                    txt.setBgAlpha(bgAlphaSeekBar.getProgress());
                    txt.setBgColor(selectedColor);
                    bgColorValue=selectedColor;
                    // "0" marks that no background drawable is in use. The alpha seek bar handler
                    // checks this same marker.
                    bgDrawableName="0";
                }
            }
            ++i;
        }
    }
    /**
     * Scrolls or shrinks the canvas so the selected sticker stays above its bottom control panel.
     * A null view does nothing.
     */
    public void stickerScrollView(View targetView) {

        int[] location = new int[2];
        if (targetView != null) {
            targetView.getLocationOnScreen(location);
        }
        else
            return;
        float viewWidth = targetView.getWidth();
        float viewHeight = targetView.getHeight();
        boolean isStickerView = targetView instanceof ResizableStickerView;
        // Any view that is not a ResizableStickerView is cast to TextStickerView, so only those
        // two kinds may be passed in.
        float rotate = isStickerView ? ((ResizableStickerView) targetView).getRotation()
                : ((TextStickerView) targetView).getRotation();
        // This overwrites the target's coordinates in location. From here on the array holds the
        // scroll view's screen position.
        scrollView.getLocationOnScreen(location);
        canvasScale = location[1];
        float viewX = targetView.getX();
        // The view's Y is relative to the scroll view, so adding the scroll view's screen top
        // gives an on-screen Y.
        float viewY = targetView.getY() + canvasScale;
        // cardScale is how far the scroll view can move up before its top would pass the 50dp
        // header.
        cardScale = canvasScale - BitmapUtils.toPixels(EditorCardMakerController.this, 50);
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(viewX, viewY, viewX + viewWidth,
                viewY + viewHeight);
        // Rotates about the view's centre. mapRect then gives the axis-aligned bounds of the
        // rotated box. For example, a 100x40 box turned 90° spans 100 px vertically.
        matrix.postRotate(rotate, viewWidth / 2 + viewX, viewHeight / 2 + viewY);
        matrix.mapRect(viewRect);
        float objectLowest = Math.max(viewRect.top, viewRect.bottom);
        float scrollScale = scrollView.getScrollY();
        // Content scrolled out of view lies higher on screen, so the scroll amount is taken off.
        if (scrollScale > 0)
            objectLowest = objectLowest-scrollScale;
        LinearLayout bottomPanel;
        int[] bottomSplit = new int[2];
        if(isStickerView){
            bottomPanel = controlsPanel;
            bottomPanel.getLocationOnScreen(bottomSplit);
        }else {
            bottomPanel = textPanel;
            bottomPanel.getLocationOnScreen(bottomSplit);
        }
        float viewSplitScr = bottomSplit[1];
        // The bottom edge is capped at the scroll view's visible bottom.
        if(canvasScale+scrollView.getHeight()<objectLowest)
            objectLowest = canvasScale+scrollView.getHeight();
        float containerSplit = objectLowest;
        // Only acts when the sticker's bottom is below the top of the panel. scrollOffset is that
        // overlap in pixels.
        if(containerSplit>viewSplitScr) {
            scrollOffset = (int) (containerSplit-viewSplitScr);
            selectedIndex = scrollOffset;

                // Slide the content behind
            if(scrollOffset<cardScale) {
                scrollView.setY(canvasScale-BitmapUtils.toPixels(EditorCardMakerController.this,50)-scrollOffset);
            }else {
                // A larger overlap would push the top past the header, so the scroll view is
                // shortened by the excess instead.
                int height=scrollView.getScrollY();
                scrollView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
                scrollView.postInvalidate();
                scrollView.requestLayout();

                int diff = (int) (containerSplit-cardScale-viewSplitScr);
                scrollOffset = height+diff;
                scrollView.getLayoutParams().height = scrollView.getHeight()-diff;
                scrollView.postInvalidate();
                scrollView.requestLayout();
            }

            // Posted so the click runs after the layout changes above have been queued.
            scrollView.post(() -> doneIcon.performClick());
        }
    }
    /**
     * Sets the picked color on the selected child. Text and image stickers each record it in their
     * own fields and pickers, so either kind can be selected.
     */
    public void applyTextColor(int selectedColor) {

        int count = canvasLayout.getChildCount();
        View v;
        TextStickerView txt;
        int i = 0;
        while (i < count) {
            v = canvasLayout.getChildAt(i);
            if (v instanceof TextStickerView) {
                txt = (TextStickerView) v;
                if (txt.getBorderVisibility()) {
                    txt.setTextColor(selectedColor);
                    textColor=selectedColor;
                    // The text color is also stored as backgroundColor.
                    backgroundColor=selectedColor;
                    textColorPicker.setSelectedColor(selectedColor);
                }
            }


            if (v instanceof ResizableStickerView) {
                ResizableStickerView stk = (ResizableStickerView) v;
                if (stk.getBorderVisbilty()) {
                    stk.setColor(selectedColor);
                    stickerColor=selectedColor;
                    shadowColorPicker2.setSelectedColor(selectedColor);
                }
            }
            ++i;
        }

    }

    /**
     * Moves the selected child one step, using the direction strings "incrX", "decX", "incrY" and
     * "decY". Any other string moves nothing.
     */
    public void moveSelectedElement(String direction) {

        int count = canvasLayout.getChildCount();
        View v;
        ResizableStickerView stk;
        TextStickerView tsv;
        int i = 0;
        while (i < count) {
            v = canvasLayout.getChildAt(i);
            if (v instanceof TextStickerView) {
                tsv = (TextStickerView) v;
                if (tsv.getBorderVisibility()) {
                    if (direction.equals("incrX")) {
                        tsv.incrementX();
                    }
                    if (direction.equals("decX")) {
                        tsv.decrementX();
                    }
                    if (direction.equals("incrY")) {
                        tsv.incrementY();
                    }
                    if (direction.equals("decY")) {
                        tsv.decrementY();
                    }
                }
            }
            if (v instanceof ResizableStickerView) {
                stk = (ResizableStickerView) v;
                if (stk.getBorderVisbilty()) {
                    if (direction.equals("incrX")) {
                        stk.incrementX();
                    }
                    if (direction.equals("decX")) {
                        stk.decrementX();
                    }
                    if (direction.equals("incrY")) {
                        stk.incrementY();
                    }
                    if (direction.equals("decY")) {
                        stk.decrementY();
                    }
                }
            }
            // Highlight the guides when the element's center sits on the frame's center lines
            float layoutHeight = canvasFrame.getHeight();
            // Child centre. For example, x 100 with width 51 gives 100 + 25 = 125, because the
            // halving is done in integers.
            int X = (int) (v.getX() + v.getWidth() / 2);
            int Y = (int) (v.getY() + v.getHeight() / 2);

            // The centre counts as on the centre line only within 1 px of half the frame's width
            // or height.
            boolean horG =  X > (canvasFrame.getWidth() / 2f - 1) && X < (canvasFrame.getWidth() / 2f + 1);
            boolean verG =  Y > (layoutHeight / 2f - 1) && Y < (layoutHeight / 2f + 1);

            if (horG && verG) {
                guideline.setRedGuides(true, true);
            } else if (horG) {
                guideline.setRedGuides(true, false);
            } else if (verG) {
                guideline.setRedGuides(false, true);
            } else {
                guideline.setRedGuides(false, false);
            }

            ++i;
        }
    }

    /**
     * Sets the angle bars to their neutral points (45, 45, 180), which match the snap centres,
     * before a new element is added from the cropped bitmap.
     */
    public void addDefaultElement() {
        blueSeekBar.setProgress(45);
        sizeSeekBar.setProgress(45);
        cornerBar.setProgress(180);
        stickerSeekBar.setProgress(10);
        try {
            backgroundName ="colored";
            colorPanel.setVisibility(View.GONE);
            alignPanel.setVisibility(View.GONE);
            alignmentPanel.setVisibility(View.GONE);
            CropResultLoader intentLoadBitmapTask = new CropResultLoader();
            // The progress HUD is shown before the load starts, and each callback dismisses it, so
            // it closes on both success and error.
            EditorCardMakerController.progressHud.show();
            CropResultLoader.Callback loadCallback = new CropResultLoader.Callback() {
                @Override
                public void onError(String error) {
                    Toast.makeText(EditorCardMakerController.this, "failed to add element", Toast.LENGTH_SHORT).show();
                    EditorCardMakerController.progressHud.dismiss();
                }
                @Override
                public void onSuccess(String dirPath) {
                    // "0" is passed with the directory path that the loader returns.
                    EditorCardMakerController.applyColorPair(EditorCardMakerController.this, "0", dirPath);
                    EditorCardMakerController.progressHud.dismiss();
                }
            };
            intentLoadBitmapTask.load(CropScreenController.croppedBitmap, loadCallback);
        } catch (Error | Exception ignored) {
        }
    }
    public void applyTextShadowColor(int selectedColor) {

        int count = canvasLayout.getChildCount();
        View v;
        TextStickerView txt;
        int i = 0;
        while (i < count) {
            v = canvasLayout.getChildAt(i);
            if (v instanceof TextStickerView) {
                txt = (TextStickerView) v;
                if (txt.getBorderVisibility()) {
                    // A shadow opacity of 0 would hide the new shadow color, so the bar starts at
                    // 5.
                    if(opacityBar.getProgress() == 0){
                        opacityBar.setProgress(5);
                    }
                    txt.setTextShadowColor(selectedColor);
                    shadowColor=selectedColor;
                }
            }

            ++i;
        }
    }
    File outputFile;
    public void openCamera() {

        // Request code 0 matches the camera branch in onRequestPermissionsResult, so the capture
        // resumes after permission is granted.
        adManager.runWithPermissions(adManager.getCameraPermissions(), 0,
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {

                        // App-open and resume ads are turned off before the camera app takes over,
                        // so returning to this screen does not trigger them.
                        AdManager.AdFlags ads = AdManager.flags;
                        ads.setAppOpenEnabled(false);
                        ads.setResumeAdEnabled(false);
                        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        try {
                            // The photo is written to temp.jpg in the app's private files
                            // directory. Each capture replaces the last.
                            outputFile = new File(getFilesDir(), "temp.jpg");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Toast.makeText(EditorCardMakerController.this, "Unable to perform this action please contact developers to resolve this issue", Toast.LENGTH_SHORT).show();
                        }
                        // The camera app receives a content URI from the FileProvider whose
                        // authority is the package name plus ".provider", not a raw file path.
                        Uri photoURI = FileProvider.getUriForFile(EditorCardMakerController.this,
                                getPackageName() + ".provider",
                                outputFile);
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        EditorCardMakerController.getResultCallbackLauncher(EditorCardMakerController.this).launch(openCameraIntent);
                        return null;
                    }
                });

    }

}
