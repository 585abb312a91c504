package com.zalbemex.logo.create.design.Main.visitingcardmaker;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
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

import app.onboarding.BaseActivity;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.zalbemex.logo.create.design.Create.CardSavedDB;
import com.zalbemex.logo.create.design.Create.GuidelineImageView;
import com.zalbemex.logo.create.design.Create.MaskableFrameLayout;
import com.zalbemex.logo.create.design.Main.BackgroundsSelectionController;
import com.zalbemex.logo.create.design.Main.ImageColorController;
import com.zalbemex.logo.create.design.utility.bottomsheets.WatermarkBottomSheet;
import com.zalbemex.logo.create.design.utility.widgets.SwipeDisabledViewPager;
import com.google.android.material.card.MaterialCardView;

import java.io.File;

import linecolorpicker.LineColorPicker;

import adapters.BackgroundAdapter;
import adapters.MaskAdapter;
import adapters.TextBackgroundAdapter;

import app.imagefx.ResizableStickerView;

import q9.TextData;
import q9.TextStickerView;

import callbacks.BooleanCallback2;
import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;

import app.background2.CardRepository;

import app.savedstate.EventLogger;

import yuku.ambilwarna.AmbilWarnaDialog;

import res.ColorIds;
import res.DrawableRes;
import res.ViewIds;

/**
 * Card-maker editor screen. A single onClick dispatches every button by view id, and the canvas
 * children in canvasLayout are either TextStickerView or ResizableStickerView. A child counts as
 * selected when its border is visible.
 */
public class EditorCardMakerController extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, ResizableStickerView.ActionListener, TextStickerView.TemplateViewListener, OnCenterListener, OnColorListener, OnCropChangeListener {

    /**
     * Static so the captured canvas can be handed to ImageColorController without putting a bitmap
     * in an Intent. Each pick-color button overwrites it before starting that screen.
     */
    public static Bitmap frontBitmap;
    ImageView headerIcon;
    RelativeLayout contentRoot;
    SeekBar shadowSeekBar;
    ImageView alignMiddleImage;
    ImageView backgroundTabIcon;
    RelativeLayout editorLayout;
    LinearLayout controlsPanel;
    RelativeLayout colorPanel;
    TextView headerText;
    LinearLayout solidBackgroundPanel;
    FrameLayout previewContainer;
    LinearLayout toolsRow;
    LinearLayout effectLayout;
    LinearLayout optionsRow;
    LinearLayout moreOptionsPanel;
    LinearLayout menuRow;
    RelativeLayout bottomPanel;
    LinearLayout alignPanel;
    RelativeLayout topBar;
    SegmentedButtonGroup segmentGroup;
    RelativeLayout canvasLayout;
    LinearLayout alignmentPanel;
    NestedScrollView scrollView;
    RelativeLayout overlayLayout;
    ConstraintLayout constraintRoot;
    ProgressDialog progressDialog;
    int scrollOffset;
    SeekBar mainSeekBar;
    String pendingText;
    RecyclerView assetList;
    int selectedPosition;
    File outputFile;
    ConstraintLayout cardTabsPanel;
    View dividerView;
    ConstraintLayout backSpinnerLayout;
    LinearLayout bottomLayout;
    LinearLayout secondaryControls;
    GuidelineImageView guideline;
    RelativeLayout bottomBar;
    ImageView menuIcon;
    ImageView optionIcon;
    ImageView alignBottomImage;
    private SwipeDisabledViewPager stickerPager;
    private LineColorPicker textColorPicker;
    ImageView alignTopImage;
    private LineColorPicker shadowColorPicker;
    ImageView alignEndImage;
    BackgroundAdapter backgroundAdapter;
    ImageView addButton;
    MaskAdapter colorPicker;
    ImageView actionIcon;
    TextBackgroundAdapter animationHelper;
    ImageView toolIcon;
    public CardRepository cardRepository;
    TextView styleToolLabel;
    ImageView badgeIcon;
    RelativeLayout canvasFrame;
    TextView colorPreview;
    File saveFile;
    ImageView thumbIcon;
    GradientDrawable.Orientation gradientOrientation;
    TextView fontLabel;
    LinearLayout rightPanel;
    ImageView overlayIcon;
    int currentTab;
    TextView deleteToolLabel;
    LinearLayout framePanel;
    ImageView frameIcon;
    private Animation slideAnimation;
    ImageView styleToolIcon;
    ImageView closeIcon;
    MaskableFrameLayout frontMaskLayout;
    ImageView layerToolIcon;
    MaterialCardView cardButton;
    MaskableFrameLayout backMaskLayout;
    ImageView fontToolIcon;
    MaterialCardView cardView;
    LinearLayout backgroundPanel2;
    ImageView cardImage;
    SharedPreferences appPrefs;
    ImageView deleteToolIcon;
    private int pendingSelection;
    ImageView backButton;
    RecyclerView fontRecycler;
    RelativeLayout textPanel;
    RecyclerView colorRecycler;
    ImageView cornerIcon;
    SharedPreferences preferences;
    TextView fontHeader;
    ImageView markerIcon;
    RelativeLayout footerLayout;
    HorizontalScrollView horizontalScroll;
    LinearLayout layoutContainer;
    TextView titleText;
    ImageView checkImage;
    LinearLayout bottomRow2;
    RelativeLayout guideLayout;
    float lastX;
    TextView backgroundHeader;
    ImageView handleIcon;
    ImageView hideIcon;
    float lastY;
    ConstraintLayout stylePanel;
    SeekBar rotationSeekBar;
    ConstraintLayout actionsRow;
    SeekBar greenSeekBar;
    ImageView logoIcon;
    RelativeLayout canvasContainer;
    SeekBar opacityBar;
    ImageView layerIcon;
    String pngExtension = ".png";
    String jpgExtension = ".jpg";
    String defaultExtension = ".jpg";
    private Boolean gravityCenter;
    FitMode fontMode;
    FitMode alignMode;
    SegmentedButtonGroup.b_2 onCheckedListener;
    Boolean boxedFlag;
    int bgColorValue;
    boolean isShapeEnabled;
    int[] gradientColors;
    View dragSourceView;
    String colorValue;
    boolean colorPickerOpen;
    boolean isReady;
    BitmapFactory.Options decodeOptions;
    String currentText;
    int paletteIndex;
    int gradientRadius;
    int shadowColor;
    String currentDrawableName;
    int stickerColor;
    String cachedPath;
    int backgroundColor;
    String gradientType;
    int cardIndex;

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.stickersTab) {
            // The sticker picker was last set up in color mode, so it is rebuilt with true before
            // being shown again, and the flag is cleared so this runs once.
            if (colorPickerOpen) {
                setupViews(true);
                colorPickerOpen=false;
            }
            bottomPanel.setVisibility(View.GONE);
            assetList.setVisibility(View.VISIBLE);
            // Page 0 of the pager is the first sticker category. moreStickersTab jumps to page 29
            // instead.
            stickerPager.setCurrentItem(0, false);
            // The slide animation is only started if the panel was showing, so a hidden panel does
            // not animate in and out.
            if (textPanel.getVisibility() == View.VISIBLE) {
                textPanel.startAnimation(slideAnimation);
                textPanel.setVisibility(View.GONE);
            }

            cardTabsPanel.setVisibility(View.VISIBLE);
            backSpinnerLayout.setVisibility(View.GONE);
            constraintRoot.setVisibility(View.VISIBLE);
            // The picker is shown while the card tabs are visible and the back spinner is hidden.
            // moreStickersTab uses the reverse pair.
            showStickerPicker();
            controlsPanel.setVisibility(View.VISIBLE);
            secondaryControls.setVisibility(View.VISIBLE);
            clearSelection();
            clearBorders();
            backButton.setVisibility(View.GONE);
            cardButton.setVisibility(View.GONE);

            if (guideLayout.getVisibility() == View.VISIBLE) {
                guideLayout.startAnimation(slideAnimation);
                guideLayout.setVisibility(View.GONE);
            }
            alignmentPanel.setVisibility(View.GONE);
            alignPanel.setVisibility(View.GONE);
        } else if (view.getId() == ViewIds.addTextButton) {
            controlsPanel.setVisibility(View.VISIBLE);
            secondaryControls.setVisibility(View.VISIBLE);
            alignmentPanel.setVisibility(View.GONE);
            alignPanel.setVisibility(View.GONE);
            clearSelection();
            clearBorders();
            textPanel.setVisibility(View.GONE);
            guideLayout.setVisibility(View.GONE);
            openTextEditor2();
        } else if (view.getId() == ViewIds.cardShortcut) {
            cardButton.performClick();
        } else if (view.getId() == ViewIds.colorWheelButton) {
            // The picker opens at 0 (fully transparent black) here. textColorWheelButton opens at
            // the current backgroundColor.
            AmbilWarnaDialog colorDialog = new AmbilWarnaDialog(this, 0, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    applyTextColor(color);
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                }
            });
            colorDialog.u();
        } else if (view.getId() == ViewIds.saveColorsButton) {
            // Collects the colors of the company-name text, the tagline text and the name of a
            // sticker, and stores them as one color set.
            int childCount = canvasLayout.getChildCount();

            CardSavedDB cardSavedDB = CardSavedDB.getInstance(this);
            // If the canvas has no sticker, the name stays empty. Text colors stay 0 and shadows
            // stay black when no text matches.
            String str = "";
            int color = 0;
            int color2 = 0;
            int txtBgColor = 0;
            int shadowColor = Color.BLACK;
            int shadowColor2 = Color.BLACK;
            for (int i = 0; i < childCount; i++) {
                View childAt = canvasLayout.getChildAt(i);
                if (childAt instanceof TextStickerView) {
                    TextStickerView textStickerView = (TextStickerView) childAt;
                    TextData textInfo = textStickerView.getTextInfo();
                    // A text is matched by comparing it with the saved "companyName" and "tagLine"
                    // preferences. A missing preference gives null, which equals no text.
                    if (textInfo.getText().equals(appPrefs.getString("companyName", null))) {
                        color = textInfo.getTextColor();
                        shadowColor = textInfo.getShadowColor();
                        // Both matches write the same background color, so the tagline's value
                        // wins when both are present.
                        txtBgColor=textInfo.getBgColor();
                    }
                    if (textInfo.getText().equals(appPrefs.getString("tagLine", null))) {
                        color2 = textInfo.getTextColor();
                        shadowColor2 = textInfo.getShadowColor();
                        txtBgColor=textInfo.getBgColor();
                    }

                } else {
                    // Every child that is not a TextStickerView is treated as a sticker here. With
                    // several stickers, the last one's name is the one saved.
                    ResizableStickerView resizableStickerView = (ResizableStickerView) canvasLayout.getChildAt(i);
                    str = resizableStickerView.getStickerviewModel().getName();
                }
            }
            Toast.makeText(this, str + " ," + color + " ," + color2, Toast.LENGTH_LONG).show();
            cardSavedDB.saveCardColors(str, color, color2, txtBgColor, shadowColor,shadowColor2);

        } else if (view.getId() == ViewIds.backNavButton) {
            getOnBackPressedDispatcher().l();
        } else if (view.getId() == ViewIds.doneButton) {
            controlsPanel.setVisibility(View.VISIBLE);
            secondaryControls.setVisibility(View.VISIBLE);
            clearSelection();
            getOnBackPressedDispatcher().l();
        } else if (view.getId() == ViewIds.scrollDownButton) {
            // Scrolls the vertical scroll view down to the stored scrollOffset.
            scrollView.V(0, this.scrollOffset);
        } else if (view.getId() == ViewIds.decreaseButton) {
            // Steps opacity down by 2. SeekBar clamps setProgress to its range, so repeated taps
            // stop at the minimum. increaseButton does the same upward.
            this.opacityBar.setProgress(this.opacityBar.getProgress() - 2);
        } else if (view.getId() == ViewIds.closePanelButton) {
            if (hideIcon.getVisibility() == View.VISIBLE) {
                hideIcon.setVisibility(View.GONE);

            }
            controlsPanel.setVisibility(View.VISIBLE);
            secondaryControls.setVisibility(View.VISIBLE);
            clearSelection();
            clearBorders();

            // This chain closes only the first visible panel, in this priority order, so repeated
            // taps peel panels off one at a time. Only when none is open does initViews() run.
            if (alignmentPanel.getVisibility() == View.VISIBLE) {
                alignmentPanel.startAnimation(slideAnimation);
                alignmentPanel.setVisibility(View.GONE);
            } else if (alignPanel.getVisibility() == View.VISIBLE) {
                alignPanel.startAnimation(slideAnimation);
                alignPanel.setVisibility(View.GONE);
            } else if (guideLayout.getVisibility() == View.VISIBLE) {
                guideLayout.startAnimation(slideAnimation);
                guideLayout.setVisibility(View.GONE);
            }
            else if(textPanel.getVisibility() == View.VISIBLE){
                textPanel.startAnimation(slideAnimation);
                textPanel.setVisibility(View.GONE);
            }
            else if(previewContainer.getVisibility() == View.VISIBLE){
                // Slides the preview off to the left over 200 ms. It is hidden only after a
                // matching 200 ms delay so the animation can finish while it is still visible.
                previewContainer.animate()
                        .translationX(-previewContainer.getRight())
                        .setDuration(200)
                        .setInterpolator(new AccelerateInterpolator())
                        .start();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        previewContainer.setVisibility(View.GONE);
                        backButton.setVisibility(View.VISIBLE);
                    }
                }, 200);
            }
            else {
                guideline.setVisibility(View.GONE);
                addButton.setVisibility(View.GONE);
                initViews();

            }
        } else if (view.getId() == ViewIds.increaseButton) {
            this.opacityBar.setProgress(this.opacityBar.getProgress() + 2);
        } else if (view.getId() == ViewIds.sidePanelButton) {
            // Toggles the side preview. Open text and guide panels are closed first, so the
            // preview never shares the screen with them.
            hideIcon.setVisibility(View.GONE);
            controlsPanel.setVisibility(View.VISIBLE);
            secondaryControls.setVisibility(View.VISIBLE);
            clearSelection();
            clearBorders();
            if (guideLayout.getVisibility() == View.VISIBLE) {
                if (hideIcon.getVisibility() == View.VISIBLE) {
                    hideIcon.setVisibility(View.GONE);
                }
                guideLayout.startAnimation(slideAnimation);
                guideLayout.setVisibility(View.GONE);}
            if(textPanel.getVisibility() == View.VISIBLE){
                if (hideIcon.getVisibility() == View.VISIBLE) {
                    hideIcon.setVisibility(View.GONE);
                }
                textPanel.startAnimation(slideAnimation);
                textPanel.setVisibility(View.GONE);
            }
            if(previewContainer.getVisibility() == View.GONE){
                // The repository is told the panel is open only on the opening path. The closing
                // path here does not reset it.
                cardRepository.setPanelOpen(true);
                previewContainer.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.GONE);
                // Slides the preview back in, from its off-screen translation to its left edge.
                previewContainer.animate()
                        .translationX(previewContainer.getLeft())
                        .setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .start();
            }
            else{
                previewContainer.animate()
                        .translationX(-previewContainer.getRight())
                        .setDuration(200)
                        .setInterpolator(new AccelerateInterpolator())
                        .start();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        previewContainer.setVisibility(View.GONE);
                        backButton.setVisibility(View.VISIBLE);
                    }
                }, 200);
            }
        } else if (view.getId() == ViewIds.pickTextColorButton) {
            // The selected index is read before clearBorders() runs, and the capture comes after
            // it, so the bitmap is taken with the borders cleared.
            int selectedIndex = getSelectedChildIndex();
            clearBorders();
            closeIcon.setVisibility(View.VISIBLE);
            frontBitmap = captureViewBitmap(canvasFrame);
            if (frontBitmap != null) {
                Intent intent = new Intent(this, (Class<?>) ImageColorController.class);
                // The "way" key tells ImageColorController which property the picked color is for.
                // "visiPosition" is the child index and "color" the current value. The screen only
                // starts if the canvas could be captured.
                intent.putExtra("way", "txtColor");
                intent.putExtra("visiPosition", selectedIndex);
                intent.putExtra("color", this.backgroundColor);
                startActivity(intent);
            }
        } else if (view.getId() == ViewIds.pickShadowColorButton) {
            int selectedIndex = getSelectedChildIndex();
            clearBorders();
            closeIcon.setVisibility(View.VISIBLE);
            frontBitmap = captureViewBitmap(canvasFrame);
            if (frontBitmap != null) {
                Intent intent = new Intent(this, (Class<?>) ImageColorController.class);
                // Same flow as the text-color button, but with "txtShadow" and the current
                // shadowColor.
                intent.putExtra("way", "txtShadow");
                intent.putExtra("visiPosition", selectedIndex);
                intent.putExtra("color", this.shadowColor);
                startActivity(intent);
            }
        } else if (view.getId() == ViewIds.pickTextBgColorButton) {
            int selectedIndex = getSelectedChildIndex();
            clearBorders();
            closeIcon.setVisibility(View.VISIBLE);
            frontBitmap = captureViewBitmap(canvasFrame);
            if (frontBitmap != null) {
                Intent intent = new Intent(this, (Class<?>) ImageColorController.class);
                // Same flow, with "txtBg" and the current text background color.
                intent.putExtra("way", "txtBg");
                intent.putExtra("visiPosition", selectedIndex);
                intent.putExtra("color", this.bgColorValue);
                startActivity(intent);
            }
        } else if (view.getId() == ViewIds.pickStickerColorButton) {
            int selectedIndex = getSelectedChildIndex();
            clearBorders();
            closeIcon.setVisibility(View.VISIBLE);
            frontBitmap = captureViewBitmap(canvasFrame);
            if (frontBitmap != null) {
                Intent intent = new Intent(this, (Class<?>) ImageColorController.class);
                // Same flow, with "stkr" and the current sticker color.
                intent.putExtra("way", "stkr");
                intent.putExtra("visiPosition", selectedIndex);
                intent.putExtra("color", this.stickerColor);
                startActivity(intent);
            }
        } else if (view.getId() == ViewIds.textColorWheelButton) {
            AmbilWarnaDialog colorDialog = new AmbilWarnaDialog(this, backgroundColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    applyTextColor(color);
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                }
            });
            colorDialog.u();
        } else if (view.getId() == ViewIds.stickerColorWheelButton) {
            // The dialog opens at the current stickerColor. The chosen color goes through
            // applyTextColor.
            AmbilWarnaDialog colorDialog = new AmbilWarnaDialog(this, stickerColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    applyTextColor(color);
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                }
            });
            colorDialog.u();
        } else if (view.getId() == ViewIds.shadowColorWheelButton) {
            // The dialog opens at the current shadowColor. Cancel leaves every color unchanged.
            AmbilWarnaDialog colorDialog = new AmbilWarnaDialog(this, shadowColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    applyTextShadowColor(color);
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                }
            });
            colorDialog.u();
        } else if (view.getId() == ViewIds.textBgColorWheelButton) {
            // The dialog opens at the current bgColorValue. The result goes to
            // applyBackgroundColor.
            AmbilWarnaDialog colorDialog = new AmbilWarnaDialog(this, bgColorValue, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    applyBackgroundColor(color);
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                }
            });
            colorDialog.u();
        } else if (view.getId() == ViewIds.toggleStickerPanelButton) {
            // The divider is recorded as the drag source before the panel is toggled. The panel is
            // relaid out so its size is current before it collapses or expands.
            dragSourceView = dividerView;
            clearSelection();
            textPanel.requestLayout();
            textPanel.postInvalidate();
            // Whether controlsPanel is visible decides the direction of the toggle.
            // toggleTextPanelButton uses secondaryControls the same way.
            if (controlsPanel.getVisibility() == View.VISIBLE) {
                collapseStickerPanel();
            } else {
                showStickerPanel();
            }
        } else if (view.getId() == ViewIds.toggleTextPanelButton) {
            dragSourceView = dividerView;
            clearSelection();
            guideLayout.requestLayout();
            guideLayout.postInvalidate();
            if (secondaryControls.getVisibility() == View.VISIBLE) {
                collapseTextPanel();
            } else {
                showTextPanel();
            }
        } else if (view.getId() == ViewIds.hidePanelsButton) {
            if (alignmentPanel.getVisibility() == View.VISIBLE) {
                alignmentPanel.startAnimation(slideAnimation);
                alignmentPanel.setVisibility(View.GONE);
            }
            if (alignPanel.getVisibility() == View.VISIBLE){
                alignPanel.startAnimation(slideAnimation);
                alignPanel.setVisibility(View.GONE);
            }
            // Set to GONE even when it was already hidden, so the panel ends up hidden whatever
            // its state was.
            alignPanel.setVisibility(View.GONE);
            textPanel.setVisibility(View.GONE);
            guideline.setVisibility(View.GONE);
            hideAllPanels();
        }else if (view.getId() == ViewIds.bgColorButton){
            // All background buttons open BackgroundsSelectionController with request code 4, so
            // they share one result path. Only "tabposition" chooses the tab: 0 template, 1 image,
            // 2 texture, 3 gradient, 4 color.
            Intent intent = (new Intent(this, (Class) BackgroundsSelectionController.class));
            intent.putExtra("tabposition", 4);
            intent.putExtra("hex", this.colorValue);
            startActivityForResult(intent, 4);
        }else if (view.getId() == ViewIds.bgGradientButton){
            Intent intent = (new Intent(this, (Class) BackgroundsSelectionController.class));
            intent.putExtra("tabposition", 3);

            // "no" is sent as the hex value when the request is not for a solid color.
            intent.putExtra("hex", "no");
            intent.putExtra("typeGradient", this.gradientType);
            intent.putExtra("colorArr", this.gradientColors);
            // The orientation is put as a Serializable enum. The key spellings "orintation" and
            // "prog_radious" must match what the receiving screen reads.
            intent.putExtra("orintation", this.gradientOrientation);
            intent.putExtra("prog_radious", this.gradientRadius);
            startActivityForResult(intent, 4);
        }else if (view.getId() == ViewIds.effectTab){
            this.solidBackgroundPanel.setVisibility(View.GONE);
            this.actionsRow.setVisibility(View.GONE);
            this.effectLayout.setVisibility(View.VISIBLE);
            resetFontToolGroup();
            tintIcons(this.backgroundTabIcon, this.backgroundHeader);
        }else if (view.getId() == ViewIds.bgTextureButton){
            Intent intent = (new Intent(this, (Class) BackgroundsSelectionController.class));
            intent.putExtra("tabposition", 2);

            intent.putExtra("hex", "no");

            startActivityForResult(intent, 4);
        } else if (view.getId() == ViewIds.backgroundTab) {
            bottomLayout.setVisibility(View.GONE);
            bottomRow2.setVisibility(View.GONE);
            layoutContainer.setVisibility(View.GONE);
            backgroundPanel2.setVisibility(View.VISIBLE);
            stylePanel.setVisibility(View.GONE);
            moreOptionsPanel.setVisibility(View.GONE);
            onIndexChanged(ViewIds.backgroundTab);

        }
        else if (view.getId() == ViewIds.bgTemplateButton || view.getId() == ViewIds.bgTemplateShortcut) {
            Intent intent = (new Intent(this, (Class) BackgroundsSelectionController.class));
            intent.putExtra("tabposition", 0);
            intent.putExtra("hex", "no");
            // Only the template request sends these two flags.
            intent.putExtra("isThumbnail",false);
            intent.putExtra("isCardMaker",true);
            startActivityForResult(intent, 4);
        }
       else if (view.getId() == ViewIds.solidBackgroundTab) {
            this.solidBackgroundPanel.setVisibility(View.VISIBLE);
            this.colorPanel.setVisibility(View.GONE);
            this.actionsRow.setVisibility(View.GONE);
            this.effectLayout.setVisibility(View.GONE);
            resetFontToolGroup();
            tintIcons(this.alignMiddleImage, this.titleText);
        } else if (view.getId() == ViewIds.fontTab) {
            bottomLayout.setVisibility(View.GONE);
            bottomRow2.setVisibility(View.VISIBLE);
            layoutContainer.setVisibility(View.GONE);
            backgroundPanel2.setVisibility(View.GONE);
            stylePanel.setVisibility(View.GONE);
            moreOptionsPanel.setVisibility(View.GONE);
            onIndexChanged(ViewIds.fontTab);
            resetLowerToolGroup();
            tintIcons(this.fontToolIcon, this.fontLabel);
        } else if (view.getId() == ViewIds.actionsTab) {
            this.solidBackgroundPanel.setVisibility(View.GONE);
            this.actionsRow.setVisibility(View.VISIBLE);
            this.effectLayout.setVisibility(View.GONE);
            resetFontToolGroup();
            tintIcons(this.layerIcon, this.fontHeader);
        } else if (view.getId() == ViewIds.styleTab) {
            bottomLayout.setVisibility(View.GONE);
            bottomRow2.setVisibility(View.GONE);
            layoutContainer.setVisibility(View.GONE);
            backgroundPanel2.setVisibility(View.GONE);
            stylePanel.setVisibility(View.VISIBLE);
            moreOptionsPanel.setVisibility(View.GONE);
            resetLowerToolGroup();
            tintIcons(this.styleToolIcon, this.styleToolLabel);
        } else if (view.getId() == ViewIds.duplicateStickerButton) {
            // Only the stickers present before duplicating are visited
            int childCount = canvasLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = canvasLayout.getChildAt(i);
                if (childAt instanceof ResizableStickerView) {
                    ResizableStickerView resizableStickerView = (ResizableStickerView) childAt;
                    if (resizableStickerView.getBorderVisbilty()) {
                        ResizableStickerView resizableStickerView2 = new ResizableStickerView(this);
                        resizableStickerView2.setActionListener(this);
                        // The copy gets the original's model object, so both views share it.
                        resizableStickerView2.setStickerviewModel(resizableStickerView.getStickerviewModel());
                        resizableStickerView2.setId(View.generateViewId());
                        // The copy is told the canvas size so it can be placed and bounded within
                        // the frame.
                        resizableStickerView2.setMainSize(canvasFrame.getWidth(), canvasFrame.getHeight());
                        canvasLayout.addView(resizableStickerView2);
                        clearBorders();
                        resizableStickerView2.setBorderVisibility(true);
                        // Shift the copy so it does not cover the original
                        resizableStickerView2.nudge();
                        resizableStickerView2.nudge();
                        resizableStickerView2.nudge();
                        resizableStickerView2.nudge();
                        resizableStickerView2.nudge();
                    }
                }
            }
        } else if (view.getId() == ViewIds.duplicateTextButton) {
            // Only the texts present before duplicating are visited
            int childCount = canvasLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = canvasLayout.getChildAt(i);
                if (childAt instanceof TextStickerView) {
                    TextStickerView textStickerView = (TextStickerView) childAt;
                    if (textStickerView.getBorderVisibility()) {
                        TextStickerView textStickerView2 = new TextStickerView(this, false);
                        // The view is added before its text info is set, and the listener is
                        // attached last.
                        canvasLayout.addView(textStickerView2);
                        clearBorders();
                        textStickerView2.setTextInfo(textStickerView.getTextInfo(), false);
                        textStickerView2.setId(View.generateViewId());
                        textStickerView2.setTemplateViewListener(this);
                        textStickerView2.setBorderVisibility(true);
                        // Shift the copy so it does not cover the original
                        textStickerView2.nudge();
                        textStickerView2.nudge();
                        textStickerView2.nudge();
                        textStickerView2.nudge();
                        textStickerView2.nudge();
                        textStickerView2.nudge();
                    }
                }
            }
            onIndexChanged(ViewIds.duplicateTextButton);
        } else if (view.getId() == ViewIds.editTextButton) {
            // Any exception from opening the editor is logged and the click ends there.
            try {
                openTextEditor();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else if (view.getId() == ViewIds.layerTab) {
            bottomLayout.setVisibility(View.VISIBLE);
            bottomRow2.setVisibility(View.GONE);
            layoutContainer.setVisibility(View.GONE);
            backgroundPanel2.setVisibility(View.GONE);
            stylePanel.setVisibility(View.GONE);
            moreOptionsPanel.setVisibility(View.GONE);
            onIndexChanged(ViewIds.layerTab);
            resetLowerToolGroup();
            tintIcons(this.layerToolIcon, this.colorPreview);
        } else if (view.getId() == ViewIds.deleteTab) {
            bottomLayout.setVisibility(View.GONE);
            bottomRow2.setVisibility(View.GONE);
            layoutContainer.setVisibility(View.VISIBLE);
            backgroundPanel2.setVisibility(View.GONE);
            stylePanel.setVisibility(View.GONE);
            moreOptionsPanel.setVisibility(View.GONE);
            onIndexChanged(ViewIds.deleteTab);
            resetLowerToolGroup();
            tintIcons(this.deleteToolIcon, this.deleteToolLabel);
        } else if (view.getId() == ViewIds.moreOptionsTab) {
            bottomLayout.setVisibility(View.GONE);
            bottomRow2.setVisibility(View.GONE);
            layoutContainer.setVisibility(View.GONE);
            backgroundPanel2.setVisibility(View.GONE);
            stylePanel.setVisibility(View.GONE);
            moreOptionsPanel.setVisibility(View.VISIBLE);
            onIndexChanged(ViewIds.moreOptionsTab);
        } else if (view.getId() == ViewIds.bgImageButton) {
            Intent intent = (new Intent(this, (Class) BackgroundsSelectionController.class));
            intent.putExtra("tabposition", 1);

            intent.putExtra("hex", "no");

            startActivityForResult(intent, 4);
        } else if (view.getId() == ViewIds.removeWatermarkButton) {
            // The sheet reports whether the watermark was removed. On true the watermark views are
            // hidden, and checkImage may be null. On false the watermark is shown again.
            WatermarkBottomSheet.Companion.show(this, new BooleanCallback2() {
                @Override
                public void onResult(Boolean purchased) {
                    if (purchased) {
                        boxedFlag = true;
                        addButton.setVisibility(View.GONE);
                        if (checkImage != null)
                            checkImage.setVisibility(View.GONE);
                        Toast.makeText(EditorCardMakerController.this,"Watermark Removed!",Toast.LENGTH_SHORT).show();
                        EventLogger.Companion.logEvent(EditorCardMakerController.this,"DMC_WaterMark_Removed","","");
                    } else {
                        boxedFlag = false;
                        addButton.setVisibility(View.VISIBLE);

                    }
                }
            });

        }

        else if (view.getId() == ViewIds.closeAlignPanelButton) {
            alignPanel.setVisibility(View.GONE);
            guideline.setVisibility(View.GONE);
            hideAllPanels();
        } else if (view.getId() == ViewIds.alignCenterButton) {
            // The three icons act as one radio group: the chosen alignment is tinted active and
            // the others inactive. The center button tints alignBottomImage.
            this.alignTopImage.setColorFilter(ContextCompat.getColor(this, ColorIds.iconInactive), PorterDuff.Mode.MULTIPLY);
            this.alignBottomImage.setColorFilter(ContextCompat.getColor(this, ColorIds.iconActive), PorterDuff.Mode.MULTIPLY);
            this.alignEndImage.setColorFilter(ContextCompat.getColor(this, ColorIds.iconInactive), PorterDuff.Mode.MULTIPLY);
            // Alignment is passed as a single letter: "C", "L" or "R".
            setStickerAlignment("C");
        } else if (view.getId() == ViewIds.alignLeftButton) {
            this.alignTopImage.setColorFilter(ContextCompat.getColor(this, ColorIds.iconActive), PorterDuff.Mode.MULTIPLY);
            this.alignBottomImage.setColorFilter(ContextCompat.getColor(this, ColorIds.iconInactive), PorterDuff.Mode.MULTIPLY);
            this.alignEndImage.setColorFilter(ContextCompat.getColor(this, ColorIds.iconInactive), PorterDuff.Mode.MULTIPLY);
            setStickerAlignment("L");
        } else if (view.getId() == ViewIds.alignRightButton) {
            this.alignTopImage.setColorFilter(ContextCompat.getColor(this, ColorIds.iconInactive), PorterDuff.Mode.MULTIPLY);
            this.alignBottomImage.setColorFilter(ContextCompat.getColor(this, ColorIds.iconInactive), PorterDuff.Mode.MULTIPLY);
            this.alignEndImage.setColorFilter(ContextCompat.getColor(this, ColorIds.iconActive), PorterDuff.Mode.MULTIPLY);
            setStickerAlignment("R");
        } else if (view.getId() == ViewIds.clearOverlayButton) {
            // An empty name deselects every item in the overlay list. The overlay is made
            // INVISIBLE rather than GONE, so it keeps its layout space.
            this.backgroundAdapter.setSelectedItem("");
            if (overlayLayout.getVisibility() == View.VISIBLE) {
                overlayLayout.setVisibility(View.INVISIBLE);
            }
            currentText = "";
            rotationSeekBar.setVisibility(View.GONE);
            backMaskLayout.setVisibility(View.GONE);

        } else if (view.getId() == ViewIds.clearShapeButton) {
            // Opacity is restored to 255 only if a shape was applied, and the flag is cleared.
            if (isShapeEnabled){
                shadowSeekBar.setProgress(255);
                isShapeEnabled=false;
            }
            // "shape_0" and the default mask put both card sides back to no shape. The cached path
            // is emptied.
            currentDrawableName = "shape_0";
            cachedPath="";
            frontMaskLayout.setMask(DrawableRes.defaultShapeMask);
            backMaskLayout.setMask(DrawableRes.defaultShapeMask);
            colorPicker.setSelectedItem("");
            cardImage.setVisibility(View.VISIBLE);
        } else if (view.getId() == ViewIds.flipStickerHorizontalButton) {
            // Only stickers with a visible border are flipped. Several can flip at once if several
            // are bordered.
            for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                View childAt = canvasLayout.getChildAt(i);
                if (childAt instanceof ResizableStickerView) {
                    ResizableStickerView resizableStickerView = (ResizableStickerView) childAt;
                    if (resizableStickerView.getBorderVisbilty()) {
                        resizableStickerView.flipHorizontal();
                    }
                }
            }
        } else if (view.getId() == ViewIds.flipStickerVerticalButton) {
            for (int i2 = 0; i2 < canvasLayout.getChildCount(); i2++) {
                View childAt2 = canvasLayout.getChildAt(i2);
                if (childAt2 instanceof ResizableStickerView) {
                    ResizableStickerView resizableStickerView2 = (ResizableStickerView) childAt2;
                    if (resizableStickerView2.getBorderVisbilty()) {
                        resizableStickerView2.flipVertical();
                    }
                }
            }
        } else if (view.getId() == ViewIds.flipTextButton) {
            // Only bordered texts are flipped. The move up and move down buttons step each
            // bordered text by 1.
            for (int i3 = 0; i3 < canvasLayout.getChildCount(); i3++) {
                View childAt3 = canvasLayout.getChildAt(i3);
                if (childAt3 instanceof TextStickerView) {
                    TextStickerView textStickerView = (TextStickerView) childAt3;
                    if (textStickerView.getBorderVisibility()) {
                        textStickerView.flip();
                    }
                }
            }
            onIndexChanged(ViewIds.flipTextButton);
        } else if (view.getId() == ViewIds.moveTextUpButton) {
            for (int i4 = 0; i4 < canvasLayout.getChildCount(); i4++) {
                View childAt4 = canvasLayout.getChildAt(i4);
                if (childAt4 instanceof TextStickerView) {
                    TextStickerView textStickerView = (TextStickerView) childAt4;
                    if (textStickerView.getBorderVisibility()) {
                        textStickerView.moveUp(1);
                    }
                }
            }
            onIndexChanged(ViewIds.flipTextButton);
        } else if (view.getId() == ViewIds.moveTextDownButton) {
            for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                View childAt = canvasLayout.getChildAt(i);
                if (childAt instanceof TextStickerView) {
                    TextStickerView textStickerView = (TextStickerView) childAt;
                    if (textStickerView.getBorderVisibility()) {
                        textStickerView.moveDown(1);
                    }
                }
            }
            onIndexChanged(ViewIds.flipTextButton);
        } else if (view.getId() == ViewIds.moreStickersTab) {
            // The picker is rebuilt with false once, after being set up with true, mirroring the
            // stickersTab branch.
            if (isReady){
                setupViews(false);
                isReady=false;
            }
            assetList.setVisibility(View.GONE);
            bottomPanel.setVisibility(View.GONE);
            textPanel.setVisibility(View.GONE);
            constraintRoot.setVisibility(View.VISIBLE);
            showStickerPicker();
            controlsPanel.setVisibility(View.VISIBLE);
            secondaryControls.setVisibility(View.VISIBLE);
            clearSelection();
            clearBorders();
            backButton.setVisibility(View.GONE);
            cardButton.setVisibility(View.GONE);
            if (guideLayout.getVisibility() == View.VISIBLE) {
                guideLayout.startAnimation(slideAnimation);
                guideLayout.setVisibility(View.GONE);
            }
            cardTabsPanel.setVisibility(View.GONE);
            backSpinnerLayout.setVisibility(View.VISIBLE);
            alignmentPanel.setVisibility(View.GONE);
            alignPanel.setVisibility(View.GONE);
            // The pager jumps to page 29 without animation. The page must exist in the adapter.
            stickerPager.setCurrentItem(29, false);
        } else if (view.getId() == ViewIds.clearTextBgButton) {
            // The seek bar is set to zero and adapter position 500 is selected, which is outside
            // any list item, so nothing is highlighted. The selected texts' background alpha is
            // set to 0.
            greenSeekBar.setProgress(0);
            animationHelper.setSelectedPosition(500);
            for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                View childAt = canvasLayout.getChildAt(i);
                if (childAt instanceof TextStickerView) {
                    TextStickerView textStickerView = (TextStickerView) childAt;
                    if (textStickerView.getBorderVisibility()) {
                        textStickerView.setBgAlpha(0);
                    }
                }
            }
        } else if (view.getId() == ViewIds.optionsButton) {
            controlsPanel.setVisibility(View.VISIBLE);
            secondaryControls.setVisibility(View.VISIBLE);
            clearSelection();
            clearBorders();
            alignPanel.setVisibility(View.GONE);
            textPanel.setVisibility(View.GONE);
            if (guideLayout.getVisibility() == View.VISIBLE) {
                guideLayout.startAnimation(slideAnimation);
                guideLayout.setVisibility(View.GONE);
            }
            alignmentPanel.setVisibility(View.GONE);
            alignPanel.setVisibility(View.GONE);
            // All panels are reset before the dialog opens, so it appears over a clean editor.
            showOptionsDialog();
        }

    }

}
