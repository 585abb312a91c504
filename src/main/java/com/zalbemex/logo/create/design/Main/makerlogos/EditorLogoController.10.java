package com.zalbemex.logo.create.design.Main.makerlogos;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.onboarding.BaseActivity;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.zalbemex.logo.create.design.Create.DatabaseHandler;
import com.zalbemex.logo.create.design.Create.GuidelineImageView;
import com.zalbemex.logo.create.design.Create.MaskableFrameLayout;
import com.zalbemex.logo.create.design.Main.BackgroundsSelectionController;
import com.zalbemex.logo.create.design.Main.ImageColorController;
import com.zalbemex.logo.create.design.utility.bottomsheets.WatermarkBottomSheet;
import com.zalbemex.logo.create.design.utility.widgets.SwipeDisabledViewPager;
import com.google.android.material.card.MaterialCardView;

import app.savedstate.RemoteConfigHelper;

import java.io.File;

import linecolorpicker.LineColorPicker;

import adapters.MaskAdapter;
import adapters.MaskingFontAdapter;
import adapters.TextBackgroundAdapter;

import callbacks.BooleanCallback;
import callbacks.BooleanCallback2;
import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;

import panels.FontLoader;

import res.ColorIds;
import res.DrawableRes;
import res.ViewIds;

import app.imagefx.ResizableStickerView;

import textsticker.TextData;
import textsticker.TextStickerView;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Editor screen for a logo: it routes every button in the layout through one click handler and
 * also acts as the listener for seek bars, drag events, sticker and text-sticker actions,
 * centering, color picks and crop changes. Most branches only swap which panels are visible, so a
 * change to one panel's visibility usually has to be mirrored in the other branches that reset the
 * same panels.
 */
public class EditorLogoController extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, ResizableStickerView.ActionListener, TextStickerView.TemplateViewListener, OnCenterListener, OnColorListener, OnCropChangeListener {
    /**
     * Static so that ImageColorController can read the canvas snapshot taken just before it is
     * started; the bitmap is never passed through the Intent. It is overwritten on every
     * color-pick request.
     */
    public static Bitmap sharedBitmap;
    ImageView titleImage;
    ImageView iconTab2;
    LinearLayout bottomPanel;
    ImageView backgroundTabIcon;
    RelativeLayout colorPanel;
    LinearLayout backgroundToolsPanel;
    TextView titleText;
    FrameLayout canvasFrame;
    LinearLayout effectPanel;
    LinearLayout toolsRow;
    LinearLayout spacingPanel;
    LinearLayout optionsRow;
    RelativeLayout canvasContainer;
    MaterialCardView logoCard;
    LinearLayout actionBar2;
    SegmentedButtonGroup alignButtonGroup;
    RelativeLayout headerLayout;
    RelativeLayout stickerCanvas;
    SegmentedButtonGroup modeButtonGroup;
    SegmentedButtonGroup fitGroup;
    LinearLayout editToolsBar;
    NestedScrollView scrollContainer;
    RelativeLayout hintOverlay;
    ProgressDialog progressDialog;
    ConstraintLayout editorLayout;
    int canvasIndex;
    SeekBar opacitySeek;
    SharedPreferences.Editor prefsEditor;
    RecyclerView fontList;
    File cameraImageFile;
    View anchorView;
    LinearLayout fontToolsPanel;
    TextView subtitleText;
    ConstraintLayout actionBar;
    GuidelineImageView guidelineView;
    LinearLayout bottomBar2;
    ConstraintLayout fontPage;
    ImageView previewImage;
    private SwipeDisabledViewPager pager;
    private LineColorPicker textColorPicker;
    ImageView alignCenterIcon;
    ImageView shapeImage;
    private LineColorPicker fillColorPicker;
    ImageView alignLeftIcon;
    MaskingFontAdapter fontPicker2;
    ImageView alignRightIcon;
    MaskAdapter drawingEngine;
    String templateName;
    ImageView animatedButton;
    TextBackgroundAdapter editState;
    ImageView stickerImage;
    public FontLoader fontLoader;
    ImageView frameImage;
    RelativeLayout logoCanvas;
    TextView headerLabelFive;
    ImageView overlayImage;
    GradientDrawable.Orientation gradientOrientation;
    TextView counterText3;
    File tempFile;
    ImageView thumbnailImage;
    TextView fontTabLabel;
    LinearLayout contentRow;
    private Animation slideInAnimation;
    ImageView logoImage;
    TextView exportTabLabel;
    LinearLayout footerRow;
    private Bitmap cachedBitmap;
    ImageView colorPickOverlay;
    MaskableFrameLayout backMask;
    ImageView backgroundImage2;
    LinearLayout buttonRow;
    MaterialCardView bannerLayout;
    MaskableFrameLayout frontMask;
    ImageView cropIcon;
    ImageView emptyHint;
    SharedPreferences prefs;
    ImageView fillIcon;
    MaterialCardView templateCard;
    ImageView addImageButton;
    private int activeTabIndex;
    ImageView deleteIcon2;
    RelativeLayout previewLayout;
    RecyclerView colorList;
    ImageButton backButton;
    RelativeLayout imagePanel;
    RecyclerView colorList2;
    CardView previewCard;
    ImageView topImage;
    LinearLayout colorRow;
    LinearLayout exportPanel;
    TextView labelTab1;
    ImageView sideImage;
    String currentImagePath;
    RelativeLayout colorOptionsPanel;
    float canvasWidth;
    TextView footerText2;
    ImageView closeIcon;
    ConstraintLayout adLayout;
    ImageView closeSubpanelIcon;
    TextView backgroundTabLabel;
    ImageView badgeImage;
    ConstraintLayout backgroundPanel;
    RelativeLayout toolsLayout;
    SeekBar alphaSeek2;
    SeekBar bgAlphaSeek;
    RelativeLayout bottomLayout;
    SeekBar shadowSeek;
    ImageView headerImage;
    SeekBar brightnessSeekBar;
    ImageView iconClose;
    String pngExtension = ".png";
    String jpgExtension = ".jpg";
    String currentExtension = ".jpg";
    private Boolean isInitialized;
    Boolean hasSavedFile;
    Boolean watermarkRemoved;
    int bgColorValue;
    boolean isGridEnabled;
    int[] gradientColors;
    View activePanel;
    String colorHex;
    boolean isSnapEnabled;
    boolean isLocked;
    String currentText;
    String backgroundType;
    int gradientRadius;
    int shadowColorValue;
    String drawableName;
    int stickerColor;
    String encodedBitmap;
    int textColor;
    String gradientType;
    int pendingCount;


    @Override
    public void onClick(View view) {

        if (view.getId() == ViewIds.fontListTab) {

            // The font mode is switched back only once: the flag is cleared right after, so a
            // repeated tap does nothing here.
            if (isSnapEnabled) {
                switchFontMode(true);
                isSnapEnabled = false;
            }
            canvasContainer.setVisibility(View.GONE);
            fontList.setVisibility(View.VISIBLE);
            // Page 0 of the pager is shown without animation when the font list tab opens.
            pager.setCurrentItem(0, false);
            if (imagePanel.getVisibility() == View.VISIBLE) {
                imagePanel.startAnimation(slideInAnimation);
                imagePanel.setVisibility(View.GONE);
            }
            actionBar.setVisibility(View.VISIBLE);
            fontPage.setVisibility(View.GONE);

            editorLayout.setVisibility(View.VISIBLE);
            resetEditorState();
            bottomPanel.setVisibility(View.VISIBLE);
            bottomBar2.setVisibility(View.VISIBLE);
            showMainTools();
            hideBorders();
            addImageButton.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.GONE);
            if (colorOptionsPanel.getVisibility() == View.VISIBLE) {
                colorOptionsPanel.startAnimation(slideInAnimation);
                colorOptionsPanel.setVisibility(View.GONE);
            }
            editToolsBar.setVisibility(View.GONE);
            actionBar2.setVisibility(View.GONE);
        } else {
            if (view.getId() == ViewIds.closeButton) {
                bottomPanel.setVisibility(View.VISIBLE);
                bottomBar2.setVisibility(View.VISIBLE);
                editToolsBar.setVisibility(View.GONE);
                actionBar2.setVisibility(View.GONE);
                showMainTools();
                hideBorders();
                imagePanel.setVisibility(View.GONE);
                colorOptionsPanel.setVisibility(View.GONE);
                // All panels are reset before closeEditor() runs, so the editor is left with only
                // the main tools showing.
                closeEditor();
            } else {
                if (view.getId() == ViewIds.bannerButton) {
                    // Forwards the tap to the banner layout's own click listener.
                    bannerLayout.performClick();
                } else if (view.getId() == ViewIds.colorWheelButton) {
                    new AmbilWarnaDialog(this, 0, new AmbilWarnaDialog.OnAmbilWarnaListener() {

                        @Override
                        public void onOk(AmbilWarnaDialog ambilWarnaDialog, int i) {
                            applyTextColor(i);
                        }

                        @Override
                        public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {

                        }
                    }).show();
                } else if (view.getId() == ViewIds.saveStyleButton) {
                    // Walks every child of the sticker canvas and keeps the last values it sees.
                    // Text stickers are matched against the company name and tag line stored in
                    // preferences; any other child is cast to ResizableStickerView, so only those
                    // two view types may be added to this canvas.
                    int childCount = stickerCanvas.getChildCount();
                    DatabaseHandler k2 = DatabaseHandler.getInstance(this);
                    int categoryId = 0;
                    int tagId2 = 0;
                    String arr = "";
                    int commonId = 0;
                    // Both colors start as opaque black (-16777216 is 0xFF000000) so a style can
                    // still be saved when no text matches the stored company name or tag line.
                    int singleId = -16777216;
                    int commonColor = -16777216;
                    for (int counter = 0; counter < childCount; counter++) {
                        View child = stickerCanvas.getChildAt(counter);
                        if (child instanceof TextStickerView) {
                            TextStickerView textStickerView = (TextStickerView) child;
                            TextData textInfo = textStickerView.getTextInfo();

                            // Matching is by exact text, so a company name that the user has
                            // edited on the canvas no longer matches and its size, color and font
                            // are not picked up. If the preference is missing, getString returns
                            // null and equals(null) is false, so nothing matches.
                            if (textInfo.getText().equals(prefs.getString("companyName", null))) {
                                categoryId = textInfo.getTextSize();
                                singleId = textInfo.getTextColor();
                                // Both the company-name and the tag-line branch write commonId, so
                                // when both texts are present, whichever sticker comes later in
                                // child order decides the saved font index.
                                commonId = textInfo.getFontIndex();
                            }
                            if (textInfo.getText().equals(prefs.getString("tagLine", null))) {
                                tagId2 = textInfo.getTextSize();
                                commonColor = textInfo.getTextColor();
                                commonId = textInfo.getFontIndex();
                            }
                        } else {
                            // Only the name of the last non-text sticker in child order is kept;
                            // earlier stickers are overwritten.
                            arr = ((ResizableStickerView) stickerCanvas.getChildAt(counter)).getStickerviewModel().getName();
                        }
                    }
                    Toast.makeText(this, arr + " ," + categoryId + " ," + tagId2, 1).show();
                    // The argument order here must match the order of the saveLogoStyle
                    // parameters: sticker name, company size, tagline size, font index, company
                    // color, tagline color.
                    k2.saveLogoStyle(arr, categoryId, tagId2, commonId, singleId, commonColor);
                } else if (view.getId() == ViewIds.backButton) {
                    // Goes through the back dispatcher so that any registered back callbacks run,
                    // just as for the system back key.
                    getOnBackPressedDispatcher().onBackPressed();
                } else if (view.getId() == ViewIds.backToolsButton) {
                    // The main bars are restored before going back, so they are visible again on
                    // the previous step.
                    bottomPanel.setVisibility(View.VISIBLE);
                    bottomBar2.setVisibility(View.VISIBLE);
                    showMainTools();
                    getOnBackPressedDispatcher().onBackPressed();
                } else if (view.getId() == ViewIds.scrollButton) {
                    // Scrolls the container to x = 0 and y = canvasIndex.
                    scrollContainer.V(0, canvasIndex);
                } else if (view.getId() == ViewIds.shadowMinus) {
                    // Each tap moves the shadow by 2 steps. SeekBar clamps the value to its own
                    // range, so repeated taps stop at 0 or at the maximum.
                    int progress = shadowSeek.getProgress();
                    shadowSeek.setProgress(progress - 2);
                } else if (view.getId() == ViewIds.closePanelButton) {
                    // The close button tears down only one layer per tap, in this order: edit
                    // tools bar, action bar, color options, image panel, canvas frame, and finally
                    // export.
                    if (closeSubpanelIcon.getVisibility() == View.VISIBLE) {
                        closeSubpanelIcon.setVisibility(View.GONE);
                    }
                    bottomPanel.setVisibility(View.VISIBLE);
                    bottomBar2.setVisibility(View.VISIBLE);
                    showMainTools();
                    hideBorders();
                    if (editToolsBar.getVisibility() == View.VISIBLE) {
                        editToolsBar.startAnimation(slideInAnimation);
                        editToolsBar.setVisibility(View.GONE);
                    } else if (actionBar2.getVisibility() == View.VISIBLE) {
                        actionBar2.startAnimation(slideInAnimation);
                        actionBar2.setVisibility(View.GONE);
                    } else if (colorOptionsPanel.getVisibility() == View.VISIBLE) {
                        colorOptionsPanel.startAnimation(slideInAnimation);
                        colorOptionsPanel.setVisibility(View.GONE);
                    } else if (imagePanel.getVisibility() == View.VISIBLE) {
                        imagePanel.startAnimation(slideInAnimation);
                        imagePanel.setVisibility(View.GONE);
                    } else if (canvasFrame.getVisibility() == View.VISIBLE) {
                        // Slides the frame off to the left by its own right edge. It is only set
                        // to GONE after the 200 ms animation, so the delay below must match the
                        // animation duration, or the frame disappears mid-slide or stays visible
                        // after it ends.
                        canvasFrame.animate()
                                .translationX(-canvasFrame.getRight())
                                .setDuration(200)
                                .setInterpolator(new AccelerateInterpolator())
                                .start();

                        // Runs on a Handler created on the UI thread, so the visibility changes
                        // happen on the thread that owns the views.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                canvasFrame.setVisibility(View.GONE);
                                addImageButton.setVisibility(View.VISIBLE);
                            }
                        }, 200);
                    } else {
                        guidelineView.setVisibility(View.GONE);
                        animatedButton.setVisibility(View.GONE);
                        prepareExport(true, new BooleanCallback() {
                            @Override
                            public void onResult(Boolean bool) {
                                EditorLogoController.callDismissDialog(EditorLogoController.this);
                            }
                        });
                    }
                } else if (view.getId() == ViewIds.shadowPlus) {
                    int progress = shadowSeek.getProgress();
                    shadowSeek.setProgress(progress + 2);
                } else if (view.getId() == ViewIds.sidePanelButton) {
                    closeSubpanelIcon.setVisibility(View.GONE);
                    bottomPanel.setVisibility(View.VISIBLE);
                    bottomBar2.setVisibility(View.VISIBLE);
                    showMainTools();
                    hideBorders();
                    if (colorOptionsPanel.getVisibility() == View.VISIBLE) {
                        if (closeSubpanelIcon.getVisibility() == View.VISIBLE) {
                            closeSubpanelIcon.setVisibility(View.GONE);
                        }
                        colorOptionsPanel.startAnimation(slideInAnimation);
                        colorOptionsPanel.setVisibility(View.GONE);
                    }
                    if (imagePanel.getVisibility() == View.VISIBLE) {
                        if (closeSubpanelIcon.getVisibility() == View.VISIBLE) {
                            closeSubpanelIcon.setVisibility(View.GONE);
                        }
                        imagePanel.startAnimation(slideInAnimation);
                        imagePanel.setVisibility(View.GONE);
                    }
                    // Toggles the canvas frame: if it is gone it slides in from its left position,
                    // otherwise it slides out and is hidden after the same 200 ms delay used
                    // elsewhere.
                    if (canvasFrame.getVisibility() == View.GONE) {
                        // The font loader is activated before the frame becomes visible, so its
                        // content is ready when the slide-in starts.
                        fontLoader.setActive(true);
                        canvasFrame.setVisibility(View.VISIBLE);
                        addImageButton.setVisibility(View.GONE);
                        canvasFrame.animate()
                                .translationX(canvasFrame.getLeft())
                                .setDuration(200)
                                .setInterpolator(new DecelerateInterpolator())
                                .start();
                    } else {
                        canvasFrame.animate()
                                .translationX(-canvasFrame.getRight())
                                .setDuration(200)
                                .setInterpolator(new AccelerateInterpolator())
                                .start();

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                canvasFrame.setVisibility(View.GONE);
                                addImageButton.setVisibility(View.VISIBLE);
                            }
                        }, 200);
                    }
                } else if (view.getId() == ViewIds.pickTextColor) {
                    // The visible position is read before hideBorders() and the capture. The
                    // borders are hidden so the selection frame does not show in the snapshot that
                    // ImageColorController samples colors from.
                    int position = getVisiblePosition();
                    hideBorders();
                    colorPickOverlay.setVisibility(View.VISIBLE);
                    // captureView may return null; in that case no picker is opened, but the
                    // overlay stays visible.
                    sharedBitmap = captureView(logoCanvas);
                    if (sharedBitmap != null) {
                        Intent intent = new Intent(EditorLogoController.this, ImageColorController.class);
                        // The "way" extra tells ImageColorController which property the picked
                        // color is for ("txtColor", "txtShadow", "txtBg", "stkr"). These keys must
                        // stay in step with what that screen reads.
                        intent.putExtra("way", "txtColor");
                        intent.putExtra("visiPosition", position);
                        intent.putExtra("color", textColor);
                        startActivity(intent);
                    }
                } else if (view.getId() == ViewIds.pickShadowColor) {
                    int position = getVisiblePosition();
                    hideBorders();
                    colorPickOverlay.setVisibility(View.VISIBLE);
                    sharedBitmap = captureView(logoCanvas);
                    if (sharedBitmap != null) {
                        Intent intent = new Intent(EditorLogoController.this, ImageColorController.class);
                        intent.putExtra("way", "txtShadow");
                        intent.putExtra("visiPosition", position);
                        intent.putExtra("color", shadowColorValue);
                        startActivity(intent);
                    }
                } else if (view.getId() == ViewIds.pickTextBgColor) {
                    int position = getVisiblePosition();
                    hideBorders();
                    colorPickOverlay.setVisibility(View.VISIBLE);
                    sharedBitmap = captureView(logoCanvas);
                    if (sharedBitmap != null) {
                        Intent intent = new Intent(EditorLogoController.this, ImageColorController.class);
                        intent.putExtra("way", "txtBg");
                        intent.putExtra("visiPosition", position);
                        intent.putExtra("color", bgColorValue);
                        startActivity(intent);
                    }
                } else if (view.getId() == ViewIds.pickStickerColor) {
                    int position = getVisiblePosition();
                    hideBorders();
                    colorPickOverlay.setVisibility(View.VISIBLE);
                    sharedBitmap = captureView(logoCanvas);
                    if (sharedBitmap != null) {
                        Intent intent = new Intent(EditorLogoController.this, ImageColorController.class);
                        intent.putExtra("way", "stkr");
                        intent.putExtra("visiPosition", position);
                        intent.putExtra("color", stickerColor);
                        startActivity(intent);
                    }
                } else if (view.getId() == ViewIds.textColorWheel) {
                    new AmbilWarnaDialog(EditorLogoController.this, textColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                        @Override
                        public void onOk(AmbilWarnaDialog ambilWarnaDialog, int i) {
                            applyTextColor(i);
                        }

                        @Override
                        public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
                        }

                    }).show();
                } else if (view.getId() == ViewIds.stickerColorWheel) {
                    new AmbilWarnaDialog(EditorLogoController.this, stickerColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                        @Override
                        public void onOk(AmbilWarnaDialog ambilWarnaDialog, int i) {
                            applyTextColor(i);
                        }

                        @Override
                        public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
                        }
                    }).show();
                } else if (view.getId() == ViewIds.shadowColorWheel) {
                    new AmbilWarnaDialog(EditorLogoController.this, shadowColorValue, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                        @Override
                        public void onOk(AmbilWarnaDialog ambilWarnaDialog, int i) {
                            applyShadowColor(i);

                        }

                        @Override
                        public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
                        }

                    }).show();
                } else if (view.getId() == ViewIds.textBgColorWheel) {
                    new AmbilWarnaDialog(EditorLogoController.this, bgColorValue, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                        @Override
                        public void onOk(AmbilWarnaDialog ambilWarnaDialog, int i) {
                            applyTextBgColor(i);

                        }

                        @Override
                        public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
                        }

                    }).show();
                } else if (view.getId() == ViewIds.imagePanelButton) {
                    // Remembers the anchor as the active panel before the tools are shown, so
                    // later back or close handling knows what was opened.
                    activePanel = anchorView;
                    showMainTools();
                    imagePanel.requestLayout();
                    imagePanel.postInvalidate();
                    // Chooses between opening the image panel fresh and switching to it from
                    // another open panel, based on whether the bottom panel is still showing.
                    if (bottomPanel.getVisibility() == View.VISIBLE) {
                        showImagePanel();
                    } else {
                        switchImagePanel();
                    }
                } else if (view.getId() == ViewIds.colorOptionsButton) {
                    activePanel = anchorView;
                    showMainTools();
                    colorOptionsPanel.requestLayout();
                    colorOptionsPanel.postInvalidate();
                    // Same choice as for the image panel, but keyed on bottomBar2 instead.
                    if (bottomBar2.getVisibility() == View.VISIBLE) {
                        showColorOptionsPanel();
                    } else {
                        switchColorOptionsPanel();
                    }
                } else if (view.getId() == ViewIds.closeEditButton) {
                    if (editToolsBar.getVisibility() == View.VISIBLE) {
                        editToolsBar.startAnimation(slideInAnimation);
                        editToolsBar.setVisibility(View.GONE);
                    }
                    if (actionBar2.getVisibility() == View.VISIBLE) {
                        actionBar2.startAnimation(slideInAnimation);
                        actionBar2.setVisibility(View.GONE);
                    }
                    // Hidden again without a condition: the check above only animates the bar when
                    // it is visible, and this line covers the case where it is not.
                    actionBar2.setVisibility(View.GONE);
                    imagePanel.setVisibility(View.GONE);
                    guidelineView.setVisibility(View.GONE);
                    closeTools();
                } else if (view.getId() == ViewIds.bgColorButton) {

                    Intent intent = new Intent(EditorLogoController.this, BackgroundsSelectionController.class);
                    intent.putExtra("tabposition", 4);
                    intent.putExtra("hex", colorHex);
                    // Every background source opens the same picker with request code 4. The
                    // "tabposition" extra selects which tab opens first, and the result is handled
                    // under that single code.
                    startActivityForResult(intent, 4);
                } else if (view.getId() == ViewIds.bgGradientButton) {

                    Intent intent = new Intent(EditorLogoController.this, BackgroundsSelectionController.class);
                    intent.putExtra("tabposition", 3);
                    // "no" is passed as the hex value when the picker is opened on a tab other
                    // than the plain-color one.
                    intent.putExtra("hex", "no");
                    intent.putExtra("typeGradient", gradientType);
                    intent.putExtra("colorArr", gradientColors);
                    // The extra keys "orintation" and "prog_radious" are spelled as the receiving
                    // screen expects; correcting the spelling here alone would break the lookup.
                    intent.putExtra("orintation", gradientOrientation);
                    intent.putExtra("prog_radious", gradientRadius);
                    startActivityForResult(intent, 4);
                } else if (view.getId() == ViewIds.effectTab) {
                    backgroundToolsPanel.setVisibility(View.GONE);
                    backgroundPanel.setVisibility(View.GONE);
                    effectPanel.setVisibility(View.VISIBLE);
                    resetBackgroundTabs();
                    tintIcons(backgroundTabIcon, backgroundTabLabel);

                } else if (view.getId() == ViewIds.bgThirdTabButton) {

                    Intent intent = new Intent(EditorLogoController.this, BackgroundsSelectionController.class);
                    intent.putExtra("tabposition", 2);
                    intent.putExtra("hex", "no");
                    startActivityForResult(intent, 4);
                } else if (view.getId() == ViewIds.buttonRowTab) {
                    fontToolsPanel.setVisibility(View.GONE);
                    colorRow.setVisibility(View.GONE);
                    exportPanel.setVisibility(View.GONE);
                    buttonRow.setVisibility(View.VISIBLE);
                    adLayout.setVisibility(View.GONE);
                    spacingPanel.setVisibility(View.GONE);
                    updateTabSelection(ViewIds.buttonRowTab);

                } else if (view.getId() == ViewIds.bgImageButton || view.getId() == ViewIds.addBackgroundButton) {

                    Intent intent = new Intent(EditorLogoController.this, BackgroundsSelectionController.class);
                    intent.putExtra("tabposition", 0);
                    intent.putExtra("hex", "no");
                    intent.putExtra("isThumbnail", false);
                    intent.putExtra("isCardMaker", false);
                    startActivityForResult(intent, 4);

                } else if (view.getId() == ViewIds.backgroundToolsTab) {
                    backgroundToolsPanel.setVisibility(View.VISIBLE);
                    colorPanel.setVisibility(View.GONE);
                    backgroundPanel.setVisibility(View.GONE);
                    effectPanel.setVisibility(View.GONE);
                    resetBackgroundTabs();
                    tintIcons(iconTab2, footerText2);
                } else if (view.getId() == ViewIds.fillColorTab) {

                    fontToolsPanel.setVisibility(View.GONE);
                    colorRow.setVisibility(View.VISIBLE);
                    exportPanel.setVisibility(View.GONE);
                    buttonRow.setVisibility(View.GONE);
                    adLayout.setVisibility(View.GONE);
                    spacingPanel.setVisibility(View.GONE);
                    updateTabSelection(ViewIds.fillColorTab);
                    resetTextTabs();
                    tintIcons(fillIcon, fontTabLabel);


                } else if (view.getId() == ViewIds.backgroundTab) {
                    backgroundToolsPanel.setVisibility(View.GONE);
                    backgroundPanel.setVisibility(View.VISIBLE);
                    effectPanel.setVisibility(View.GONE);
                    resetBackgroundTabs();
                    tintIcons(iconClose, labelTab1);
                } else if (view.getId() == ViewIds.adLayoutTab) {
                    fontToolsPanel.setVisibility(View.GONE);
                    colorRow.setVisibility(View.GONE);
                    exportPanel.setVisibility(View.GONE);
                    buttonRow.setVisibility(View.GONE);
                    adLayout.setVisibility(View.VISIBLE);
                    spacingPanel.setVisibility(View.GONE);
                    resetTextTabs();
                    tintIcons(backgroundImage2, headerLabelFive);

                } else if (view.getId() == ViewIds.duplicateSticker) {
                    int childCount = stickerCanvas.getChildCount();
                    // childCount is read before the loop, so copies appended during the loop are
                    // not visited again and are not duplicated themselves.
                    for (int counter = 0; counter < childCount; counter++) {
                        View childAt = stickerCanvas.getChildAt(counter);
                        // Only the sticker that currently shows its border (the selected one) is
                        // copied. The copy is given the same model object and a freshly generated
                        // id, so it can be found separately from the original.
                        if ((childAt instanceof ResizableStickerView) && ((ResizableStickerView) childAt).getBorderVisbilty()) {
                            ResizableStickerView resizableStickerView2 = new ResizableStickerView(this);
                            resizableStickerView2.setActionListener(this);
                            ResizableStickerView resizableStickerView = (ResizableStickerView) childAt;
                            resizableStickerView2.setStickerviewModel(resizableStickerView.getStickerviewModel());
                            resizableStickerView2.setId(View.generateViewId());
                            resizableStickerView2.setMainSize(logoCanvas.getWidth(), logoCanvas.getHeight());
                            // The copy is added before it is styled, so hideBorders() clears the
                            // original's border and the new copy becomes the only selected item.
                            stickerCanvas.addView(resizableStickerView2);
                            hideBorders();
                            resizableStickerView2.setBorderVisibility(true);
                            // The five moveUp calls offset the copy from the original so it does
                            // not sit exactly on top of it.
                            resizableStickerView2.moveUp();
                            resizableStickerView2.moveUp();
                            resizableStickerView2.moveUp();
                            resizableStickerView2.moveUp();
                            resizableStickerView2.moveUp();
                        }
                    }
                } else if (view.getId() == ViewIds.duplicateText) {
                    int childCount = stickerCanvas.getChildCount();
                    // As with stickers, the count is fixed before copies are appended, so each
                    // selected text is copied only once per tap.
                    for (int i = 0; i < childCount; i++) {
                        View childAt = stickerCanvas.getChildAt(i);
                        if ((childAt instanceof TextStickerView) && ((TextStickerView) childAt).getBorderVisibility()) {
                            TextStickerView copy = new TextStickerView(this, false);
                            // Unlike the sticker copy, the text copy is attached to the canvas
                            // before setTextInfo, so it already has a parent when its text is
                            // applied. It is then moved up six steps.
                            stickerCanvas.addView(copy);
                            hideBorders();
                            copy.setTextInfo(((TextStickerView) childAt).getTextInfo(), false);
                            copy.setId(View.generateViewId());
                            copy.setTemplateViewListener(this);
                            copy.setBorderVisibility(true);
                            copy.moveUp();
                            copy.moveUp();
                            copy.moveUp();
                            copy.moveUp();
                            copy.moveUp();
                            copy.moveUp();
                        }
                    }
                    updateTabSelection(ViewIds.duplicateText);
                } else if (view.getId() == ViewIds.un_dowPaintTab) {
                    // Exceptions from undoPaint are caught and logged so that a failed undo does
                    // not crash the editor.
                    try {
                        undoPaint();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (view.getId() == ViewIds.fontToolsTab) {

                    fontToolsPanel.setVisibility(View.VISIBLE);
                    colorRow.setVisibility(View.GONE);
                    exportPanel.setVisibility(View.GONE);
                    buttonRow.setVisibility(View.GONE);
                    adLayout.setVisibility(View.GONE);
                    spacingPanel.setVisibility(View.GONE);
                    updateTabSelection(ViewIds.fontToolsTab);
                    resetTextTabs();
                    tintIcons(cropIcon, counterText3);

                } else if (view.getId() == ViewIds.exportTab) {

                    fontToolsPanel.setVisibility(View.GONE);
                    colorRow.setVisibility(View.GONE);
                    exportPanel.setVisibility(View.VISIBLE);
                    buttonRow.setVisibility(View.GONE);
                    adLayout.setVisibility(View.GONE);
                    spacingPanel.setVisibility(View.GONE);
                    updateTabSelection(ViewIds.exportTab);
                    resetTextTabs();
                    tintIcons(deleteIcon2, exportTabLabel);

                } else if (view.getId() == ViewIds.spacingTab) {
                    fontToolsPanel.setVisibility(View.GONE);
                    colorRow.setVisibility(View.GONE);
                    exportPanel.setVisibility(View.GONE);
                    buttonRow.setVisibility(View.GONE);
                    adLayout.setVisibility(View.GONE);
                    spacingPanel.setVisibility(View.VISIBLE);
                    updateTabSelection(ViewIds.spacingTab);
                } else if (view.getId() == ViewIds.bgSecondTabButton) {
                    Intent intent = new Intent(EditorLogoController.this, BackgroundsSelectionController.class);
                    intent.putExtra("tabposition", 1);
                    intent.putExtra("hex", "no");
                    startActivityForResult(intent, 4);
                } else if (view.getId() == ViewIds.removeWatermark) {
                    // The bottom sheet reports whether the watermark may be removed. Only true
                    // hides it and logs the analytics event; false shows it again. closeIcon is
                    // checked for null because it may not be inflated in every layout.
                    WatermarkBottomSheet.INSTANCE.show(this, new BooleanCallback2() {
                        @Override
                        public void onResult(Boolean bool) {
                            if (bool) {
                                watermarkRemoved = true;
                                animatedButton.setVisibility(View.GONE);
                                if (closeIcon != null) {
                                    closeIcon.setVisibility(View.GONE);
                                }
                                Toast.makeText(EditorLogoController.this, "Watermark Removed!", Toast.LENGTH_SHORT).show();
                                RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorLogoController.this, "DM_WaterMark_Removed", "", "");
                            } else {
                                watermarkRemoved = false;
                                animatedButton.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } else if (view.getId() == ViewIds.hideToolsButton) {
                    actionBar2.setVisibility(View.GONE);
                    guidelineView.setVisibility(View.GONE);
                    closeTools();
                } else if (view.getId() == ViewIds.alignCenter) {
                    // Exactly one alignment icon is tinted with the selected color and the other
                    // two with the unselected color, so the row always shows a single active
                    // choice.
                    alignLeftIcon.setColorFilter(ContextCompat.getColor(this, ColorIds.unselected), PorterDuff.Mode.MULTIPLY);
                    alignCenterIcon.setColorFilter(ContextCompat.getColor(this, ColorIds.selected), PorterDuff.Mode.MULTIPLY);
                    alignRightIcon.setColorFilter(ContextCompat.getColor(this, ColorIds.unselected), PorterDuff.Mode.MULTIPLY);
                    // The alignment codes passed here are "C", "L" and "R".
                    applyTextAlignment("C");
                } else if (view.getId() == ViewIds.alignLeft) {
                    alignLeftIcon.setColorFilter(ContextCompat.getColor(this, ColorIds.selected), PorterDuff.Mode.MULTIPLY);
                    alignCenterIcon.setColorFilter(ContextCompat.getColor(this, ColorIds.unselected), PorterDuff.Mode.MULTIPLY);
                    alignRightIcon.setColorFilter(ContextCompat.getColor(this, ColorIds.unselected), PorterDuff.Mode.MULTIPLY);
                    applyTextAlignment("L");
                } else if (view.getId() == ViewIds.alignRight) {
                    alignLeftIcon.setColorFilter(ContextCompat.getColor(this, ColorIds.unselected), PorterDuff.Mode.MULTIPLY);
                    alignCenterIcon.setColorFilter(ContextCompat.getColor(this, ColorIds.unselected), PorterDuff.Mode.MULTIPLY);
                    alignRightIcon.setColorFilter(ContextCompat.getColor(this, ColorIds.selected), PorterDuff.Mode.MULTIPLY);
                    applyTextAlignment("R");

                } else if (view.getId() == ViewIds.clearFontBackground) {
                    // An empty selection clears the highlighted font-mask item; the front mask and
                    // its alpha slider are then hidden along with it.
                    fontPicker2.setSelection("");
                    if (hintOverlay.getVisibility() == View.VISIBLE) {
                        hintOverlay.setVisibility(View.INVISIBLE);
                    }
                    currentText = "";
                    alphaSeek2.setVisibility(View.GONE);
                    frontMask.setVisibility(View.GONE);

                } else if (view.getId() == ViewIds.clearMask) {

                    // When the grid is on, clearing the mask also resets brightness to 255, the
                    // full value of the seek bar, before the grid flag is cleared.
                    if (isGridEnabled) {

                        brightnessSeekBar.setProgress(255);
                        isGridEnabled = false;
                    }

                    // "shape_0" and an empty encoded bitmap together describe the no-mask state;
                    // both masks fall back to the default mask drawable.
                    drawableName = "shape_0";
                    encodedBitmap = "";
                    backMask.setMask(DrawableRes.defaultMask);
                    frontMask.setMask(DrawableRes.defaultMask);
                    drawingEngine.setSelection("");
                    emptyHint.setVisibility(View.VISIBLE);

                } else if (view.getId() == ViewIds.fontPageTab) {
                    // The same pattern as the font list tab, using the isLocked flag and the
                    // opposite mode.
                    if (isLocked) {
                        switchFontMode(false);
                        isLocked = false;
                    }

                    fontList.setVisibility(View.GONE);
                    canvasContainer.setVisibility(View.GONE);
                    imagePanel.setVisibility(View.GONE);
                    editorLayout.setVisibility(View.VISIBLE);
                    resetEditorState();
                    bottomPanel.setVisibility(View.VISIBLE);
                    bottomBar2.setVisibility(View.VISIBLE);
                    showMainTools();
                    hideBorders();
                    addImageButton.setVisibility(View.GONE);
                    bannerLayout.setVisibility(View.GONE);
                    if (colorOptionsPanel.getVisibility() == View.VISIBLE) {
                        colorOptionsPanel.startAnimation(slideInAnimation);
                        colorOptionsPanel.setVisibility(View.GONE);
                    }
                    actionBar.setVisibility(View.GONE);
                    fontPage.setVisibility(View.VISIBLE);
                    editToolsBar.setVisibility(View.GONE);
                    actionBar2.setVisibility(View.GONE);
                    // The page is switched without animation to item 29, which the pager is
                    // expected to contain.
                    pager.setCurrentItem(29, false);

                } else if (view.getId() == ViewIds.clearTextBackground) {
                    // Clears the background of the selected text: the slider goes to 0, every
                    // bordered text sticker gets alpha 0, and the adapter selection is set to 500
                    // so that no swatch is highlighted.
                    bgAlphaSeek.setProgress(0);
                    editState.setSelection(500);
                    int childCount = stickerCanvas.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childAt = stickerCanvas.getChildAt(i);
                        if ((childAt instanceof TextStickerView) && ((TextStickerView) childAt).getBorderVisibility()) {
                            ((TextStickerView) childAt).setBgAlpha(0);
                        }
                    }
                } else if (view.getId() == ViewIds.done) {
                    bottomPanel.setVisibility(View.VISIBLE);
                    bottomBar2.setVisibility(View.VISIBLE);
                    showMainTools();
                    hideBorders();
                    actionBar2.setVisibility(View.GONE);
                    imagePanel.setVisibility(View.GONE);
                    if (colorOptionsPanel.getVisibility() == View.VISIBLE) {
                        colorOptionsPanel.startAnimation(slideInAnimation);
                        colorOptionsPanel.setVisibility(View.GONE);
                    }
                    editToolsBar.setVisibility(View.GONE);
                    actionBar2.setVisibility(View.GONE);
                    // The same reset as the close button, followed by finishEditing() instead of
                    // closeEditor().
                    finishEditing();
                } else if (view.getId() == ViewIds.stickerDelete) {

                    // Deletes every selected sticker with an animation. Normally only one sticker
                    // shows a border at a time.
                    int childCount = stickerCanvas.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childAt = stickerCanvas.getChildAt(i);
                        if ((childAt instanceof ResizableStickerView) && ((ResizableStickerView) childAt).getBorderVisbilty()) {
                            ((ResizableStickerView) childAt).deleteWithAnimation();
                        }
                    }

                } else if (view.getId() == ViewIds.sticker_flip) {
                    int childCount = stickerCanvas.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childAt = stickerCanvas.getChildAt(i);
                        if ((childAt instanceof ResizableStickerView) && ((ResizableStickerView) childAt).getBorderVisbilty()) {
                            ((ResizableStickerView) childAt).toggleFlip();
                        }
                    }
                } else if (view.getId() == ViewIds.text_flip) {
                    int childCount = stickerCanvas.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childAt = stickerCanvas.getChildAt(i);
                        if ((childAt instanceof TextStickerView) && ((TextStickerView) childAt).getBorderVisibility()) {
                            ((TextStickerView) childAt).flip();
                        }
                    }
                    updateTabSelection(ViewIds.text_flip);
                } else if (view.getId() == ViewIds.textStepUp) {
                    // Text steps move by one unit per tap and apply only to text stickers whose
                    // border is visible.
                    int childCount = stickerCanvas.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childAt = stickerCanvas.getChildAt(i);
                        if ((childAt instanceof TextStickerView) && ((TextStickerView) childAt).getBorderVisibility()) {
                            ((TextStickerView) childAt).stepUp(1);
                        }
                    }
                    updateTabSelection(ViewIds.text_flip);
                } else if (view.getId() == ViewIds.textStepDown) {
                    int childCount = stickerCanvas.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childAt = stickerCanvas.getChildAt(i);
                        if ((childAt instanceof TextStickerView) && ((TextStickerView) childAt).getBorderVisibility()) {
                            ((TextStickerView) childAt).stepDown(1);
                        }
                    }
                    updateTabSelection(ViewIds.text_flip);
                }
            }
        }
    }
}
