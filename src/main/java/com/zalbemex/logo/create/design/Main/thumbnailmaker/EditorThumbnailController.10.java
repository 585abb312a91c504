package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import application.AppBaseClass;

import app.onboarding.BaseActivity;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.zalbemex.logo.create.design.Create.GuidelineImageView;
import com.zalbemex.logo.create.design.Create.MaskableFrameLayout;
import com.zalbemex.logo.create.design.Main.CropScreenController;
import com.google.android.material.card.MaterialCardView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.skydoves.powerspinner.PowerSpinnerView;

import linecolorpicker.LineColorPicker;

import app.imagefx.ResizableStickerView;

import text.TextStickerView;

import callbacks.AdLoadCallback;
import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;

import res.ColorIds;
import res.ViewIds;

import app.savedstate.BitmapUtils;
import app.savedstate.CropResultLoader;

/**
 * Editor screen that places text and image stickers on a canvas, and handles their seek bars,
 * colour pickers, drag-and-drop swaps and gesture callbacks. Most tools act only on the sticker
 * whose border is showing, which is taken as the selected one.
 */
public class EditorThumbnailController extends BaseActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener,
        View.OnDragListener, ResizableStickerView.ActionListener, TextStickerView.TemplateViewListener, OnCenterListener, OnColorListener, OnCropChangeListener {

    /**
     * Static so the crop-save callbacks in loadSticker can reach it through the class name.
     */
    public static KProgressHUD progressHud;
    LinearLayout optionsLayout;
    SeekBar sizeSeekBar;
    ImageView alignLeftIcon;
    ImageView alignCenterIcon;
    ImageView alignRightIcon;
    RelativeLayout colorToolsLayout;
    LinearLayout stickerToolsPanel;
    SegmentedButtonGroup segmentedButtonGroup;
    LinearLayout effectsPanelLayout;
    ImageView previewImage;
    LinearLayout fontPanelLayout;
    RelativeLayout stickerContainer;
    NestedScrollView scrollContainer;
    ProgressDialog progressDialog;
    float paddingDp;
    int canvasScrollY;
    SeekBar greenSeekBar;
    SeekBar blueSeekBar;
    int canvasPadding;
    SeekBar hueSeekBar;
    SeekBar brightnessSeekBar;
    LinearLayout textToolsPanel;
    GuidelineImageView guidelineView;
    ImageView menuIcon;
    private LineColorPicker colorPicker;
    private LineColorPicker shadowColorPicker;
    ImageView toolbarIcon;
    TextView titleText;
    public String sourcePath;
    TextView rotateLabel;
    ConstraintLayout rootLayout;
    TextView headerText;
    PowerSpinnerView fontSpinner;
    RelativeLayout canvasFrame2;
    TextView footerText;
    TextView labelTextC;
    int selectedIndex;
    TextView labelTextD;
    LinearLayout mainLayout;
    float scrollOffsetY;
    ImageView shadowIcon;
    LinearLayout shapeLayout;
    private LineColorPicker bgColorPicker;
    ImageView bgIcon;
    LinearLayout colorLayout;
    ImageView undoButton;
    ImageView iconTextF;
    ImageView doneButton;
    MaskableFrameLayout maskFrame;
    ImageView iconTextG;
    ImageView deleteButton;
    SharedPreferences preferences;
    ImageView iconTextH;
    private int selectedColor;
    RecyclerView stickerList;
    RecyclerView shapeList;
    RelativeLayout progressView;
    HorizontalScrollView layerScrollView;
    SharedPreferences defaultPreferences;
    TextView labelTextE;
    TextView imageLabel;
    String backgroundPath;
    ImageView checkButton;
    TextView labelTextG;
    MaterialCardView borderCard;
    RelativeLayout bgLayer;
    TextView fontText;
    TextView artText;
    SeekBar shadowSeekBar;
    int bgAlphaValue;
    int bgAlpha;
    int bgColor;
    String bgDrawable;
    String bgSource;
    SeekBar bgSeekBar;
    BitmapFactory.Options decodeOptions;
    String ratio;
    private int shadowColorValue;
    int shadowColor;
    int shadowProgress;
    int secondaryColorIndex;
    int tColor;
    int primaryColorIndex;

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Only ACTION_DROP does any work. Every event returns true, so this view keeps receiving
        // the rest of the drag.
        int action = event.getAction();
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                break;
            case DragEvent.ACTION_DROP:
                // swap the dragged view with the first child of the target frame
                View view = (View) event.getLocalState();
                ViewGroup oldParent = (ViewGroup) view.getParent();
                MaskableFrameLayout thisParent = (MaskableFrameLayout) v;
                // Dropping a view back onto its own frame leaves everything as it was.
                if (oldParent == thisParent) return true;
                oldParent.removeView(view);
                View child = thisParent.getChildAt(0);
                float viewRotation = view.getRotation();
                float childRotation = child.getRotation();
                // Both views must be detached before they are re-added, since a view can have only
                // one parent. Otherwise oldParent.addView(child) would throw.
                thisParent.removeAllViews();
                // Scale and translation are cleared so each view lands centred in its new frame at
                // its natural size.
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                child.setScaleX(1.0f);
                child.setScaleY(1.0f);
                view.setTranslationX(0.0f);
                view.setTranslationY(0.0f);
                child.setTranslationX(0.0f);
                child.setTranslationY(0.0f);
                // Rotations are exchanged, so each frame keeps the rotation it had before the
                // swap.
                view.setRotation(childRotation);
                child.setRotation(viewRotation);
                // -2 is WRAP_CONTENT and gravity 17 is Gravity.CENTER.
                FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(-2, -2);
                viewParams.gravity = 17;
                FrameLayout.LayoutParams childParams = new FrameLayout.LayoutParams(-2, -2);
                childParams.gravity = 17;
                view.setLayoutParams(viewParams);
                child.setLayoutParams(childParams);
                thisParent.addView(view);
                oldParent.addView(child);
                return true;
        }
        return true;
    }

    @Override
    public void onOtherXY(View view) {
        guidelineView.setRedGuides(false, false);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        if (seekBar.getId() == (ViewIds.seekTextExtra)) {
            // This return leaves the whole method, so the second id chain further down is never
            // reached for a zero position either.
            if (progress == 0) return;
            int totalChild = stickerContainer.getChildCount();
            for (int i = 0; i < totalChild; i++) {
                View v = stickerContainer.getChildAt(i);
                if (v instanceof TextStickerView) {
                    TextStickerView sticker = (TextStickerView) v;

                }
            }
        } else if (seekBar.getId() == (ViewIds.seekStickerScale)) {
            if (progress == 0) return;
            int totalChild2 = stickerContainer.getChildCount();
            for (int i = 0; i < totalChild2; i++) {
                View v = stickerContainer.getChildAt(i);
                if (v instanceof ResizableStickerView) {
                    ResizableStickerView sticker = (ResizableStickerView) v;
                    if (sticker.getBorderVisbilty())
                        sticker.setScaleViewProg(progress);
                }
            }
        } else if (seekBar.getId() == (ViewIds.seekStickerAlpha)) {
            int totalChild2 = stickerContainer.getChildCount();
            for (int i = 0; i < totalChild2; i++) {
                View v = stickerContainer.getChildAt(i);
                if (v instanceof ResizableStickerView) {
                    ResizableStickerView sticker = (ResizableStickerView) v;
                    if (sticker.getBorderVisbilty())
                        sticker.setAlphaProg(progress);
                }
            }
        } else if (seekBar.getId() == ViewIds.seekStickerHue) {
            int totalChild2 = stickerContainer.getChildCount();
            for (int i = 0; i < totalChild2; i++) {
                View v = stickerContainer.getChildAt(i);
                if (v instanceof ResizableStickerView) {
                    ResizableStickerView sticker = (ResizableStickerView) v;
                    if (sticker.getBorderVisbilty())
                        sticker.setHueProg(progress);
                }
            }
        } else if (seekBar.getId() == (ViewIds.seekPreviewAlpha)) {

            // setImageAlpha takes 0 to 255, so the bar range is used as it stands.
            bgAlphaValue = progress;

            previewImage.setImageAlpha(progress);
        }

        // A separate chain rather than an else-if. A bar id is tested against both chains, and at
        // most one branch matches because the ids differ.
        if (seekBar.getId() == (ViewIds.seekTexture)) {
            shadowColorValue = progress;
            applyTexture(bgSource);
        } else if (seekBar.getId() == (ViewIds.seekRotateX)) {
            if (progress == 0) return;
            int totalChild2 = stickerContainer.getChildCount();
            for (int i = 0; i < totalChild2; i++) {
                View v = stickerContainer.getChildAt(i);
                if (v instanceof ResizableStickerView) {
                    ResizableStickerView sticker = (ResizableStickerView) v;
                    if (sticker.getBorderVisbilty()) {
                        // snap to the neutral position near the middle of the bar
                        if (progress >= 42 && progress <= 48) {
                            blueSeekBar.setProgress(45);
                            // The first three arguments are the derived X, Y and Z angles. The
                            // last three are the raw positions of the three rotation bars.
                            sticker.setRotations(0,
                                    45 - hueSeekBar.getProgress(),
                                    180 - brightnessSeekBar.getProgress(),
                                    blueSeekBar.getProgress(),
                                    hueSeekBar.getProgress(),
                                    brightnessSeekBar.getProgress()
                            );
                        } else {
                            sticker.setRotations(45 - progress,
                                    45 - hueSeekBar.getProgress(),
                                    180 - brightnessSeekBar.getProgress(),
                                    blueSeekBar.getProgress(),
                                    hueSeekBar.getProgress(),
                                    brightnessSeekBar.getProgress()
                            );
                        }
                    }
                }
            }
        } else if (seekBar.getId() == (ViewIds.seekRotateXExtra)) {
            if (progress == 0) return;
            int totalChild2 = stickerContainer.getChildCount();
            for (int i = 0; i < totalChild2; i++) {
                stickerContainer.getChildAt(i);
            }
        } else if (seekBar.getId() == (ViewIds.seekRotateY)) {
            if (progress == 0) return;
            int totalChild2 = stickerContainer.getChildCount();
            for (int i = 0; i < totalChild2; i++) {
                View v = stickerContainer.getChildAt(i);
                if (v instanceof ResizableStickerView) {
                    ResizableStickerView sticker = (ResizableStickerView) v;

                    if (sticker.getBorderVisbilty()) {
                        // Same snap window as the X bar. Positions 42 to 48 reset the bar to 45
                        // and send a Y angle of 0.
                        if (progress >= 42 && progress <= 48) {
                            hueSeekBar.setProgress(45);
                            sticker.setRotations(45 - blueSeekBar.getProgress(),
                                    0,
                                    180 - brightnessSeekBar.getProgress(),
                                    blueSeekBar.getProgress(),
                                    hueSeekBar.getProgress(),
                                    brightnessSeekBar.getProgress()
                            );
                        } else {
                            sticker.setRotations(45 - blueSeekBar.getProgress(),
                                    45 - progress,
                                    180 - brightnessSeekBar.getProgress(),
                                    blueSeekBar.getProgress(),
                                    hueSeekBar.getProgress(),
                                    brightnessSeekBar.getProgress()
                            );
                        }
                    }
                }
            }
        } else if (seekBar.getId() == (ViewIds.seekRotateYExtra)) {
            if (progress == 0) return;
            int totalChild2 = stickerContainer.getChildCount();
            for (int i = 0; i < totalChild2; i++) {
                stickerContainer.getChildAt(i);
            }
        } else if (seekBar.getId() == (ViewIds.seekRotateZ)) {
            if (progress == 0) return;
            int totalChild2 = stickerContainer.getChildCount();
            for (int i = 0; i < totalChild2; i++) {
                View v = stickerContainer.getChildAt(i);
                if (v instanceof ResizableStickerView) {
                    ResizableStickerView sticker = (ResizableStickerView) v;
                    if (sticker.getBorderVisbilty()) {
                        // The Z bar is centred on 180. Positions 175 to 185 snap to 180 and send
                        // an angle of 0. Otherwise the angle is 180 minus the position, so 200
                        // gives -20.
                        if (progress >= 175 && progress <= 185) {
                            brightnessSeekBar.setProgress(180);
                            sticker.setRotations(45 - blueSeekBar.getProgress(),
                                    45 - hueSeekBar.getProgress(),
                                    0,
                                    blueSeekBar.getProgress(),
                                    hueSeekBar.getProgress(),
                                    brightnessSeekBar.getProgress()
                            );

                        } else {
                            sticker.setRotations(45 - blueSeekBar.getProgress(),
                                    45 - hueSeekBar.getProgress(),
                                    180 - progress,
                                    blueSeekBar.getProgress(),
                                    hueSeekBar.getProgress(),
                                    brightnessSeekBar.getProgress()
                            );
                        }
                    }
                }
            }
        } else if (seekBar.getId() == (ViewIds.seekRotateZExtra)) {
            if (progress == 0) return;
            int totalChild2 = stickerContainer.getChildCount();
            for (int i = 0; i < totalChild2; i++) {
                stickerContainer.getChildAt(i);
            }
        } else if (seekBar.getId() == (ViewIds.seekTextAlpha)) {
            selectedColor = progress;
            int totalChild = stickerContainer.getChildCount();
            for (int i = 0; i < totalChild; i++) {
                View v = stickerContainer.getChildAt(i);
                if (v instanceof TextStickerView) {
                    TextStickerView sticker = (TextStickerView) v;
                    if (sticker.getBorderVisibility())
                        sticker.setTextAlpha(progress);
                }
            }
        } else if (seekBar.getId() == (ViewIds.seekTextBgAlpha)) {
            int totalChild2 = stickerContainer.getChildCount();
            for (int i = 0; i < totalChild2; i++) {
                View v = stickerContainer.getChildAt(i);
                if (v instanceof TextStickerView) {
                    TextStickerView sticker = (TextStickerView) v;
                    if (sticker.getBorderVisibility()) {
                        // without a background yet, start from black
                        if (sticker.getBgColor() == 0 && sticker.getBgDrawable().equals("0")) {
                            sticker.setBgColor(Color.parseColor("#000000"));
                            sticker.getTextInfo().setBgColor(Color.parseColor("#000000"));
                            bgColor = Color.parseColor("#000000");
                        }
                        sticker.setBgAlpha(progress);
                        bgAlpha = progress;
                    }
                }
            }
        } else if (seekBar.getId() == (ViewIds.seekTextShadow)) {
            int totalChild = stickerContainer.getChildCount();
            for (int i = 0; i < totalChild; i++) {
                View v = stickerContainer.getChildAt(i);
                if (v instanceof TextStickerView) {
                    TextStickerView sticker = (TextStickerView) v;
                    if (sticker.getBorderVisibility()) {
                        sticker.setTextShadowProg(progress);
                        shadowProgress = progress;
                    }
                }
            }
        } else if (seekBar.getId() == (ViewIds.seekOverlayAlpha)) {
            // Looked up lazily in case the view field has not been bound yet.
            if (undoButton == null) {
                undoButton = findViewById(ViewIds.undoButton);
            }
            // Scales the 0 to 255 bar to a view alpha in the range 0 to 1. For example, 128 gives
            // about 0.50.
            undoButton.setAlpha((float) progress / 255);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first requested permission decides the outcome. Its current grant state is
        // queried instead of reading grantResults. Request code 0 opens the camera, 1 opens the
        // gallery and 2 repeats the border card click.
        if (ContextCompat.checkSelfPermission(EditorThumbnailController.this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 0) openCamera();
            else if (requestCode == 1) openGallery();
            else if (requestCode == 2) borderCard.performClick();
        } else {
            Toast.makeText(this, "Please Grant Permission From Apps Settings!", Toast.LENGTH_SHORT).show();
            handlePermissionDenied();
        }
    }

    @Override
    public void onRotateDown(View view) {
        // Rotate and scale gestures begin with "viewboder". A plain touch begins with "hideboder".
        beginGesture(view, "viewboder");
    }

    @Override
    public void onRotateMove(View view) {
        moveGesture(view);
    }

    @Override
    public void onRotateUp(View view) {
        endGesture(view);
    }

    @Override
    public void onScaleDown(View view) {
        beginGesture(view, "viewboder");
    }

    @Override
    public void onScaleMove(View view) {
        moveGesture(view);
    }

    @Override
    public void onScaleUp(View view) {
        endGesture(view);
    }

    @Override
    public void onTouchDown(View view) {
        beginGesture(view, "hideboder");
    }

    @Override
    public void onTouchMove(View view) {
        moveGesture(view);
    }

    @Override
    public void onTouchUp(View view) {
        endGesture(view);
    }

    public void checkAdsEnabled() {
        ((AppBaseClass) getApplication()).getAppComponent().getAdsManager().checkAdsState(this, "LogoEditorScreen", new AdLoadCallback() {
            @Override
            public void onAdsLoadState(boolean z) {

            }

            @Override
            public void onAdsLoaded(Boolean enableAds) {
                // A null result counts as ads disabled.
                EditorThumbnailController.applyAdsEnabled(EditorThumbnailController.this, enableAds != null && enableAds);
            }
        });
    }

    /**
     * Clears the highlight tint and text colour from the top tab icons and labels. Call this
     * before highlighting the newly chosen tab.
     */
    void resetTopTabs() {
        alignLeftIcon.clearColorFilter();
        labelTextE.setTextColor(ContextCompat.getColor(this, ColorIds.textDefault));
        alignCenterIcon.clearColorFilter();
        imageLabel.setTextColor(ContextCompat.getColor(this, ColorIds.textDefault));
        alignRightIcon.clearColorFilter();
        labelTextG.setTextColor(ContextCompat.getColor(this, ColorIds.textDefault));
    }

    /**
     * Same reset for the bottom row of tabs.
     */
    void resetBottomTabs() {
        shadowIcon.clearColorFilter();
        rotateLabel.setTextColor(ContextCompat.getColor(this, ColorIds.textDefault));
        bgIcon.clearColorFilter();
        headerText.setTextColor(ContextCompat.getColor(this, ColorIds.textDefault));
        iconTextF.clearColorFilter();
        footerText.setTextColor(ContextCompat.getColor(this, ColorIds.textDefault));

        iconTextG.clearColorFilter();
        labelTextC.setTextColor(ContextCompat.getColor(this, ColorIds.textDefault));
        iconTextH.clearColorFilter();
        labelTextD.setTextColor(ContextCompat.getColor(this, ColorIds.textDefault));
    }

    /**
     * Applies the colour as the background of the selected text sticker.
     */
    public void applyBackgroundColor(int color) {
        int totalChild2 = stickerContainer.getChildCount();
        for (int i = 0; i < totalChild2; i++) {
            View v = stickerContainer.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView sticker = (TextStickerView) v;

                if (sticker.getBorderVisibility()) {
                    // A background alpha of 0 would hide the new colour, so it is raised to 0x7F
                    // (127) first.
                    if (shadowSeekBar.getProgress() == 0) shadowSeekBar.setProgress(0x7F);
                    sticker.setBgAlpha(shadowSeekBar.getProgress());
                    sticker.setBgColor(color);
                    bgColor = color;
                    // "0" marks a plain colour background with no drawable.
                    bgDrawable = "0";
                }
            }
        }
    }

    /**
     * Text stickers take the colour through colorPicker. Image stickers take it through
     * shadowColorPicker, so each picker mirrors the sticker type it last coloured.
     */
    public void applyTextColor(int color) {
        int totalChild2 = stickerContainer.getChildCount();
        for (int i = 0; i < totalChild2; i++) {
            View v = stickerContainer.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView sticker = (TextStickerView) v;

                if (sticker.getBorderVisibility()) {
                    sticker.setTextColor(color);
                    tColor = color;
                    primaryColorIndex = color;
                    colorPicker.setSelectedColor(color);
                }
            }
            if (v instanceof ResizableStickerView) {
                ResizableStickerView sticker = (ResizableStickerView) v;
                if (sticker.getBorderVisbilty()) {
                    sticker.setColor(color);
                    secondaryColorIndex = color;
                    shadowColorPicker.setSelectedColor(color);
                }
            }
        }
    }

    /**
     * Moves the canvas so the lower edge of the given sticker is not hidden behind the open tools
     * panel. v must be a ResizableStickerView or a TextStickerView, because any other type fails
     * the cast. Null does nothing.
     */
    public void stickerScrollView(View v) {

        int[] location = new int[2];
        if (v != null) {
            v.getLocationOnScreen(location);

            float viewLocX = v.getX();
            float viewLocY = v.getY();
            float contolWidth = v.getWidth();
            float contolHeight = v.getHeight();

            boolean isResizableSticker = v instanceof ResizableStickerView;

            float angle;
            if (isResizableSticker) {
                angle = ((ResizableStickerView) v).getRotation();
            } else {
                angle = ((TextStickerView) v).getRotation();
            }

            int[] editorScrollViewLoc = new int[2];
            scrollContainer.getLocationOnScreen(editorScrollViewLoc);
            // The container's on-screen top is stored in a field and reused by later layout code.
            scrollOffsetY = editorScrollViewLoc[1];

            float controlY = viewLocY + scrollOffsetY, controlX = viewLocX;
            RectF rectangle = new RectF(controlX, controlY, controlX + contolWidth, controlY + contolHeight);
            // paddingDp is that top minus 50dp. It limits how far the container may be shifted by
            // moving it rather than by resizing it.
            paddingDp = scrollOffsetY - BitmapUtils.dpToPx(this, 50);

            // bounding box of the rotated view
            Matrix matrix = new Matrix();
            matrix.postRotate(angle, controlX + contolWidth / 2.0f, controlY + contolHeight / 2.0f);
            matrix.mapRect(rectangle);

            float y1 = Math.max(rectangle.top, rectangle.bottom);
            float scrollViewCurrentScroll = scrollContainer.getScrollY();
            // Converts from content coordinates to what is visible at the current scroll.
            if (scrollViewCurrentScroll > 0) y1 = y1 - scrollViewCurrentScroll;

            int[] location2 = new int[2];
            if (isResizableSticker) {
                stickerToolsPanel.getLocationOnScreen(location2);
            } else {
                textToolsPanel.getLocationOnScreen(location2);
            }

            float y2 = location2[1];
            float y3 = (float) scrollOffsetY + scrollContainer.getHeight();
            // Clamps to the bottom of the scroll container, since nothing below that can be
            // revealed.
            if (y3 < y1) y1 = y3;

            // the view's bottom is hidden behind the tools panel
            if (y1 > y2) {

                canvasScrollY = canvasPadding = (int) (y1 - y2);

                // A small overlap is handled by raising the whole container by 50dp plus the
                // overlap.
                if (canvasScrollY < paddingDp) {
                    scrollContainer.setY(scrollOffsetY - BitmapUtils.dpToPx(this, 50) - canvasScrollY);
                } else {
                    // A large overlap shrinks the container's height by the overlap beyond
                    // paddingDp. The desired scroll is the previous scroll plus that amount.
                    int previousScroll = scrollContainer.getScrollY();
                    scrollContainer.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
                    scrollContainer.postInvalidate();
                    scrollContainer.requestLayout();
                    int additional = (int) (y1 - paddingDp - y2);

                    canvasScrollY = previousScroll + additional;
                    scrollContainer.getLayoutParams().height = scrollContainer.getHeight() - additional;
                    scrollContainer.postInvalidate();
                    scrollContainer.requestLayout();
                }
                // Posted so the click runs after the layout changes above have been applied.
                scrollContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        EditorThumbnailController.this.deleteButton.performClick();
                    }
                });
            }
        }
    }

    /**
     * moveAt must be "incrX", "decX", "incrY" or "decY". Any other value moves nothing but still
     * updates the guides.
     */
    public void moveSelectedItem(String moveAt) {
        int totalChild2 = stickerContainer.getChildCount();
        for (int i = 0; i < totalChild2; i++) {
            View v = stickerContainer.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView sticker = (TextStickerView) v;

                if (sticker.getBorderVisibility()) {

                    if (moveAt.equals("incrX")) {
                        sticker.incrX();
                    }
                    if (moveAt.equals("decX")) {
                        sticker.decX();
                    }
                    if (moveAt.equals("incrY")) {
                        sticker.incrY();
                    }
                    if (moveAt.equals("decY")) {
                        sticker.decY();
                    }
                }
            }
            if (v instanceof ResizableStickerView) {
                ResizableStickerView sticker = (ResizableStickerView) v;
                if (sticker.getBorderVisbilty()) {
                    if (moveAt.equals("incrX")) {
                        sticker.incrX();
                    }
                    if (moveAt.equals("decX")) {
                        sticker.decX();
                    }
                    if (moveAt.equals("incrY")) {
                        sticker.incrY();
                    }
                    if (moveAt.equals("decY")) {
                        sticker.decY();
                    }
                }
            }

            // show guides when the child is centered on the canvas
            float tempfloatY = canvasFrame2.getHeight();
            int paddingDp1 = (int) (v.getX() + (v.getWidth() / 2));
            int paddingDp2 = (int) (v.getY() + (v.getHeight() / 2));

            float check1 = (float) paddingDp1;
            float check = (canvasFrame2.getWidth()) / 2.0f;
            boolean isTextSticker = false, isControlSticker = false;
            if (check1 > check - 1 && check1 < check + 1) {
                isTextSticker = true;
            }

            float check2 = (float) paddingDp2;
            float check3 = tempfloatY / 2.0f;
            if (check2 > check3 - 1 && check2 < check3 + 1) {
                isControlSticker = true;
            }

            if (isTextSticker && isControlSticker) {
                guidelineView.setRedGuides(true, true);
            } else if (isTextSticker) {
                guidelineView.setRedGuides(true, false);
            } else if (isControlSticker) {
                guidelineView.setRedGuides(false, true);
            } else guidelineView.setRedGuides(false, false);
        }
    }

    public void loadSticker() {

        Log.e("galleryLauncher", "ongetSticker");
        // Sets the rotation bars to their neutral positions, matching the snap points in
        // onProgressChanged: 45 for X and Y, 180 for Z.
        blueSeekBar.setProgress(45);
        hueSeekBar.setProgress(45);
        brightnessSeekBar.setProgress(180);
        greenSeekBar.setProgress(10);

        try {
            // "colored" is stored as the background path before the cropped element is added.
            backgroundPath = "colored";

            colorToolsLayout.setVisibility(View.GONE);
            effectsPanelLayout.setVisibility(View.GONE);
            fontPanelLayout.setVisibility(View.GONE);

            CropResultLoader loader = new CropResultLoader();
            progressHud.o();
            // Saves the static bitmap from CropScreenController to a file. The element is added
            // from the returned path, not from the bitmap itself.
            loader.saveBitmap(CropScreenController.croppedBitmap, new CropResultLoader.SaveCallback() {
                @Override
                public void onError(String error) {

                    Toast.makeText(EditorThumbnailController.this, "failed to add element", Toast.LENGTH_SHORT).show();
                    EditorThumbnailController.progressHud.i();
                }

                @Override
                public void onSuccess(String filePath) {
                    EditorThumbnailController.addCroppedElement(EditorThumbnailController.this, "0", filePath);
                    EditorThumbnailController.progressHud.i();
                }
            });

        } catch (Error | Exception o) {

        }
    }

    /**
     * Sets the shadow colour on the selected text sticker.
     */
    public void applyTextShadowColor(int color) {

        int totalChild2 = stickerContainer.getChildCount();
        for (int i = 0; i < totalChild2; i++) {
            View v = stickerContainer.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView sticker = (TextStickerView) v;

                if (sticker.getBorderVisibility()) {
                    // A zero shadow size bar is raised to 5 before the colour is applied.
                    if (sizeSeekBar.getProgress() == 0) sizeSeekBar.setProgress(5);
                    sticker.setTextShadowColor(color);
                    shadowColor = color;
                }
            }
        }
    }
}
