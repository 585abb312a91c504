package com.zalbemex.logo.create.design.Main.thumbnailmaker;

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

import app.imagefx.ResizableStickerView;

import adapters.BackgroundAdapter;
import adapters.MaskAdapter;
import adapters.SelectableImageAdapter;

import app.savedstate.RemoteConfigHelper;

import panels.BackgroundLoader;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.zalbemex.logo.create.design.Create.GuidelineImageView;
import com.zalbemex.logo.create.design.Create.MaskableFrameLayout;
import com.zalbemex.logo.create.design.Create.ThumbnailSavedDB;
import com.zalbemex.logo.create.design.Main.BackgroundsSelectionController;
import com.zalbemex.logo.create.design.Main.ImageColorController;
import com.zalbemex.logo.create.design.utility.bottomsheets.RewardAdDialog;
import com.zalbemex.logo.create.design.utility.widgets.SwipeDisabledViewPager;
import com.google.android.material.card.MaterialCardView;

import linecolorpicker.LineColorPicker;

import textsticker.TextData;
import textsticker.TextStickerView;

import callbacks.BooleanCallback2;
import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;

import res.ColorIds;
import res.DrawableRes;
import res.ViewIds;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Editor screen for a custom thumbnail. Every clickable control in its layouts routes to the
 * single onClick below, which branches on the view id. The canvas children are TextStickerView and
 * ResizableStickerView items. The one whose border is visible counts as the selected item.
 */
public class EditorCustomThumbnailController extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, ResizableStickerView.ActionListener, TextStickerView.TemplateViewListener, OnCenterListener, OnColorListener, OnCropChangeListener {

    /**
     * Pager page that lastCategoryButton jumps to. firstCategoryButton jumps to page 0 instead.
     */
    private static final int SLIDER_OFFSET = 29;

    /**
     * Written only by the four "color from image" buttons, just before ImageColorController
     * starts. Because the field is static, the last capture stays referenced after this activity
     * finishes.
     */
    public static Bitmap previewBitmap;
    ImageView closeIcon;
    SeekBar opacitySeekBar;
    ImageView fontPanelTabIcon;
    RelativeLayout backgroundPanelTwo;
    LinearLayout controlsLayout;
    RelativeLayout fontListLayout;
    TextView headerText;
    LinearLayout layoutFontPanel;
    FrameLayout backgroundPanelFrame;
    LinearLayout imagePanel;
    LinearLayout fontExtrasPanel;
    LinearLayout layoutShapeTools;
    LinearLayout imagePanel2;
    RelativeLayout layoutGalleryPanel;
    LinearLayout effectCard;
    LinearLayout colorOptionsPanel;
    RelativeLayout layoutCropPanel;
    SegmentedButtonGroup qualityGroup;
    RelativeLayout canvasLayout;
    LinearLayout layoutAlignPanel;
    NestedScrollView optionScroll;
    RelativeLayout layoutGuidePanel;
    ConstraintLayout editorLayout;
    ProgressDialog progressDialog;
    int optionScrollY;
    SeekBar hueSeekBar;
    String currentFontName;
    int fontPreviewSize;
    RecyclerView colorList;
    SharedPreferences.Editor prefsEditor;
    View selectedView;
    ConstraintLayout layoutEditorRoot;
    LinearLayout cornerLayout;
    LinearLayout bottomPanel3;
    ConstraintLayout canvasLayout2Parent;
    GuidelineImageView guidelineView;
    RelativeLayout stickerPanelLayout;
    ImageView animatedHint;
    ImageView deleteIcon;
    ImageView alignCenterIcon;
    private SwipeDisabledViewPager pager;
    private LineColorPicker colorPicker;
    ImageView alignLeftIcon;
    ImageView alignRightIcon;
    BackgroundAdapter stickerAdapter;
    SeekBar contrastSeekBar;
    ImageView watermarkIcon;
    MaskAdapter maskAdapter;
    ImageView ivUndoIcon;
    SelectableImageAdapter textBgAdapter;
    ImageView ivRotateIcon;
    public BackgroundLoader backgroundLoader;
    TextView shadowTabLabel;
    ImageView ivSeekIcon;
    RelativeLayout captureLayout;
    TextView cornerTabLabel;
    TextView titleText;
    ImageView borderImage;
    GradientDrawable.Orientation gradientOrientation;
    TextView colorTabLabel;
    LinearLayout textToolsLayout;
    ImageView flipIcon2;
    TextView effectTabLabel;
    LinearLayout stickerToolsLayout;
    ImageView flipIcon3;
    private Animation fadeInAnimation;
    ImageView shadowTabIcon;
    ImageView deleteIcon2;
    MaskableFrameLayout maskFrameA;
    ImageView cornerTabIcon;
    MaterialCardView cancelCard;
    MaskableFrameLayout maskFrameB;
    ImageView colorTabIcon;
    MaterialCardView borderCardView;
    LinearLayout layoutFontStyles;
    ImageView clearMaskIcon;
    SharedPreferences prefs;
    ImageView effectTabIcon;
    private int currentTab;
    ImageView openPanelIcon;
    RecyclerView backgroundRecycler;
    RelativeLayout stickerLayout2;
    RecyclerView stickerList;
    ImageView editIcon;
    HorizontalScrollView fontScroller;
    TextView bottomContainerTabLabel;
    ImageView flipIcon;
    RelativeLayout backgroundLayout;
    LinearLayout effectLayout;
    TextView fontPanelTabLabel;
    ImageView watermarkOverlay;
    LinearLayout colorLayout;
    RelativeLayout fontLayout;
    float canvasHeight;
    TextView fontExtrasTabLabel;
    ImageView glowIcon;
    ImageView ivTrashIcon;
    ConstraintLayout shadowLayout;
    SeekBar overlayAlphaSeekBar;
    ConstraintLayout bottomContainer;
    RelativeLayout cropLayout;
    SeekBar bgAlphaSeekBar;
    ImageView centerImage;
    RelativeLayout guideLayout;
    SeekBar glowSeekBar;
    ImageView bottomContainerTabIcon;
    String pngExtension = ".png";
    String jpgExtension = ".jpg";
    /**
     * Saves default to the JPEG extension unless something switches this to pngExtension.
     */
    String defaultExtension = jpgExtension;
    boolean hasChanges = false;
    private Boolean adsDisabled;
    ExportMode colorStateA;
    ExportMode colorStateB;
    SegmentedButtonGroup.b_2 segmentListener;
    Boolean hasPremium;
    int bgColor;
    boolean resetAlphaPending;
    int[] gradientColors;
    View pendingView;
    String backgroundHex;
    boolean isTabOneOpen;
    boolean hasChanges2;
    BitmapFactory.Options decodeOptions;
    String selectedOverlay;
    int currentIndex;
    int gradientRadius;
    int shadowColor;
    String selectedShape;
    int stickerColor;
    String maskImage;
    int fillColor;
    String gradientType;
    String colorValue;

    @Override
    public void onClick(View v) {

        int i;
        int childCount;
        View view;
        // First-category mode shows layoutEditorRoot and hides canvasLayout2Parent;
        // lastCategoryButton does the reverse. initViews(true) runs only while isTabOneOpen is
        // set, and the flag is then cleared, so later presses do not rebuild the views.
        if (v.getId() == ViewIds.firstCategoryButton) {
            if (isTabOneOpen) {
                initViews(true);
                isTabOneOpen = false;
            }

            layoutGalleryPanel.setVisibility(View.GONE);
            colorList.setVisibility(View.VISIBLE);
            this.pager.setCurrentItem(0, false);
            if (this.stickerLayout2.getVisibility() == View.VISIBLE) {
                this.stickerLayout2.startAnimation(this.fadeInAnimation);
                this.stickerLayout2.setVisibility(View.GONE);
            }
            this.layoutEditorRoot.setVisibility(View.VISIBLE);
            this.canvasLayout2Parent.setVisibility(View.GONE);

            this.editorLayout.setVisibility(View.VISIBLE);
            showBuiltInStickers();
            this.controlsLayout.setVisibility(View.VISIBLE);
            this.bottomPanel3.setVisibility(View.VISIBLE);
            resetPanels();
            hideBorders();
            this.openPanelIcon.setVisibility(View.GONE);
            this.cancelCard.setVisibility(View.GONE);
            if (this.fontLayout.getVisibility() == View.VISIBLE) {
                this.fontLayout.startAnimation(this.fadeInAnimation);
                this.fontLayout.setVisibility(View.GONE);
            }
            this.layoutAlignPanel.setVisibility(View.GONE);
            this.colorOptionsPanel.setVisibility(View.GONE);

        } else if (v.getId() == ViewIds.effectPanelButton) {
            this.controlsLayout.setVisibility(View.VISIBLE);
            this.bottomPanel3.setVisibility(View.VISIBLE);
            this.layoutAlignPanel.setVisibility(View.GONE);
            this.colorOptionsPanel.setVisibility(View.GONE);
            resetPanels();
            hideBorders();
            this.stickerLayout2.setVisibility(View.GONE);
            this.fontLayout.setVisibility(View.GONE);
            showEffectPanel();

        } else if (v.getId() == ViewIds.cancelCardTrigger) {
            this.cancelCard.performClick();

        } else if (v.getId() == ViewIds.colorPickerButton) {

            // The dialog opens with initial color 0, not the current text color as
            // textColorPickerButton does.
            AmbilWarnaDialog colorDialog = new AmbilWarnaDialog(this, 0, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    EditorCustomThumbnailController.this.setTextColor(color);
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                }
            });
            colorDialog.show();
        } else if (v.getId() == ViewIds.saveTemplateButton) {

            // Collects the current canvas state into one saved-thumbnail row. Sizes start at 0 and
            // colors at black, and they stay that way when no text matches.
            childCount = canvasLayout.getChildCount();

            ThumbnailSavedDB thumnailDB = ThumbnailSavedDB.getInstance(EditorCustomThumbnailController.this);

            int companyNameFontSize = 0,companyNameColor =Color.BLACK ;
            int tagLineFontSize = 0,tagLineColor =Color.BLACK;
            String thumbnailString ="";
            int bold = 0;
            for (i = 0; i < childCount; i++) {

                View currentChild = canvasLayout.getChildAt(i);
                if (currentChild instanceof TextStickerView) {

                    TextStickerView singleView = (TextStickerView) currentChild;
                    TextData textData = singleView.getTextInfo();
                    String currentString2 = textData.getText();
                    // getString returns null when the key was never stored. equals(null) is then
                    // false, so the defaults are kept.
                    if(currentString2.equals( prefs.getString("companyName",null))){
                        companyNameFontSize = textData.getFontSize();
                        companyNameColor = textData.getTextColor();
                        // bold is shared by both matches. The later match in child order
                        // overwrites it, and when one text matches both keys the tag-line values
                        // are applied last.
                        bold = textData.getBold();
                    }
                    if(currentString2.equals( prefs.getString("tagLine",null))){
                        tagLineFontSize = textData.getFontSize();
                        tagLineColor = textData.getTextColor();
                        bold = textData.getBold();
                    }

                } else {

                    // Every child that is not a TextStickerView is read as a ResizableStickerView.
                    // With several stickers, the last one in child order sets the name. With none,
                    // the name stays "".
                    thumbnailString = ((ResizableStickerView) canvasLayout.getChildAt(i)).getStickerviewModel().getName();
                }
            }

            Toast.makeText(this, thumbnailString+" ,"+companyNameFontSize+" ,"+tagLineFontSize, Toast.LENGTH_LONG).show();
            // Argument order is name, company size, tag-line size, bold, company color, tag-line
            // color; it must match insertThumbnail's parameters.
            thumnailDB.insertThumbnail(thumbnailString,companyNameFontSize,tagLineFontSize,bold,companyNameColor,tagLineColor);

        } else if (v.getId() == ViewIds.backButton) {
            getOnBackPressedDispatcher().onBackPressed();

        } else if (v.getId() == ViewIds.doneButton) {
            this.controlsLayout.setVisibility(View.VISIBLE);
            this.bottomPanel3.setVisibility(View.VISIBLE);
            resetPanels();
            getOnBackPressedDispatcher().onBackPressed();

        } else if (v.getId() == ViewIds.scrollButton) {

                optionScroll.V(0, this.optionScrollY);

        } else if (v.getId() == ViewIds.decreaseButton) {
            // Glow moves in steps of 2. SeekBar.setProgress clamps to the bar's range, so repeated
            // presses stop at 0 or at the maximum.
            this.glowSeekBar.setProgress(this.glowSeekBar.getProgress() - 2);

        } else if (v.getId() == ViewIds.closePanelButton) {
            // Each press closes only the first open panel, checked in this order: align, color
            // options, font, sticker, background. handleBackAction runs only when none of them is
            // open, so repeated presses close panels one at a time before leaving.
            if (this.ivTrashIcon.getVisibility() == View.VISIBLE) {
                this.ivTrashIcon.setVisibility( View.GONE);
            }

            this.controlsLayout.setVisibility(View.VISIBLE);
            this.bottomPanel3.setVisibility(View.VISIBLE);
                resetPanels();
            hideBorders();
            if (this.layoutAlignPanel.getVisibility() == View.VISIBLE) {
                this.layoutAlignPanel.startAnimation(this.fadeInAnimation);
                this.layoutAlignPanel.setVisibility(View.GONE);
            }
            else if (this.colorOptionsPanel.getVisibility() == View.VISIBLE) {
                this.colorOptionsPanel.startAnimation(this.fadeInAnimation);


                this.colorOptionsPanel.setVisibility(View.GONE);
            }
            else if (this.fontLayout.getVisibility() == View.VISIBLE) {

                this.fontLayout.startAnimation(this.fadeInAnimation);

                this.fontLayout.setVisibility(View.GONE);
            }
            else if (this.stickerLayout2.getVisibility() == View.VISIBLE) {
                this.stickerLayout2.startAnimation(this.fadeInAnimation);


                this.stickerLayout2.setVisibility(View.GONE);
            }
            else if (this.backgroundPanelFrame.getVisibility() == View.VISIBLE) {

                // Slides the panel left by its right edge so it ends fully off screen. For
                // example, with right = 400 the translation is -400.
                this.backgroundPanelFrame.animate().translationX((float) (-this.backgroundPanelFrame.getRight())).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();

                // Hiding is delayed by the same 200 ms as the animation. If the panel went GONE at
                // once, the slide would not be seen. Keep the delay equal to setDuration.
                new Handler().postDelayed(new Runnable() {
                     @Override
                     public void run() {
                         backgroundPanelFrame.setVisibility( View.GONE);
                         openPanelIcon.setVisibility( View.VISIBLE);
                     }

                }, 200);

              } else {
                this.guidelineView.setVisibility(View.GONE);
                this.watermarkIcon.setVisibility(View.GONE);
                handleBackAction();
               }
        }

        else if (v.getId() == ViewIds.increaseButton) {
            this.glowSeekBar.setProgress(this.glowSeekBar.getProgress() + 2);
        } else if (v.getId() == ViewIds.backgroundPanelButton) {

            // This button toggles the background panel. GONE means it is closed, so it opens; any
            // other state slides it out.
            this.ivTrashIcon.setVisibility(View.GONE);
            this.controlsLayout.setVisibility(View.VISIBLE);
            this.bottomPanel3.setVisibility(View.VISIBLE);

            resetPanels();
            hideBorders();

            if (this.fontLayout.getVisibility() == View.VISIBLE) {
                if (this.ivTrashIcon.getVisibility() == View.VISIBLE) {
                    this.ivTrashIcon.setVisibility( View.GONE);
                }

                this.fontLayout.startAnimation(this.fadeInAnimation);


                this.fontLayout.setVisibility(View.GONE);
            }
            if (this.stickerLayout2.getVisibility() == View.VISIBLE) {
                if (this.ivTrashIcon.getVisibility() == View.VISIBLE) {
                    this.ivTrashIcon.setVisibility(View.GONE);
                }
                this.stickerLayout2.startAnimation(this.fadeInAnimation);


                this.stickerLayout2.setVisibility(View.GONE);
            }
            if (this.backgroundPanelFrame.getVisibility() == View.GONE) {
                // The loader is activated only on the opening path; closing leaves it as it is.
                this.backgroundLoader.setActive(true);
                this.backgroundPanelFrame.setVisibility( View.VISIBLE);
                this.openPanelIcon.setVisibility( View.GONE);
                // Translates to the panel's own left edge. With left = 0 that is a translation of
                // 0, which puts the panel back at its laid-out position.
                this.backgroundPanelFrame.animate().translationX((float) this.backgroundPanelFrame.getLeft()).setDuration(200).setInterpolator(new DecelerateInterpolator()).start();
                // Returning here skips the closing code below.
                return;
            }
            this.backgroundPanelFrame.animate().translationX((float) (-this.backgroundPanelFrame.getRight())).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
            new Handler().postDelayed(new Runnable() {
                 @Override
                 public void run() {
                    backgroundPanelFrame.setVisibility(View.GONE);
                    openPanelIcon.setVisibility( View.VISIBLE);
                }
            }, 200);
        }

        else if (v.getId() == ViewIds.textColorFromImageButton) {
            // The selected index is read before hideBorders runs, because selection is the visible
            // border. The capture is taken after hideBorders. Keep this order.
            int visiPosition = findSelectedIndex();
            hideBorders();
            this.deleteIcon2.setVisibility( View.VISIBLE);
            previewBitmap = captureView(this.captureLayout);
            if (previewBitmap != null) {
                Intent intent = new Intent(this, ImageColorController.class);
                // "way" tells the color screen which property the picked color is for: "txtColor",
                // "txtShadow", "txtBg" or "stkr". "color" is the current value, used as its
                // starting point. If the capture returned null, nothing is started.
                intent.putExtra("way", "txtColor");
                intent.putExtra("visiPosition", visiPosition);
                intent.putExtra("color", this.fillColor);
                startActivity(intent);
            }


        } else if (v.getId() == ViewIds.shadowColorFromImageButton) {
            int visiPosition = findSelectedIndex();
            hideBorders();
            this.deleteIcon2.setVisibility(View.VISIBLE);
            previewBitmap = captureView(this.captureLayout);
            if (previewBitmap != null) {
                Intent intent = new Intent(this, ImageColorController.class);
                intent.putExtra("way", "txtShadow");
                 intent.putExtra("visiPosition", visiPosition);
                intent.putExtra("color", this.shadowColor);
                startActivity(intent);
            }


        } else if (v.getId() == ViewIds.textBgColorFromImageButton) {
            int visiPosition = findSelectedIndex();
            hideBorders();
            this.deleteIcon2.setVisibility( View.VISIBLE);
            previewBitmap = captureView(this.captureLayout);
            if (previewBitmap != null) {
                Intent intent = new Intent(this, ImageColorController.class);
                intent.putExtra("way", "txtBg");
                intent.putExtra("visiPosition", visiPosition);
                intent.putExtra("color", this.bgColor);
                startActivity(intent);
            }


        } else if (v.getId() == ViewIds.stickerColorFromImageButton) {
            int visiPosition = findSelectedIndex();
            hideBorders();
            this.deleteIcon2.setVisibility( View.VISIBLE);
            previewBitmap = captureView(this.captureLayout);
            if (previewBitmap != null) {
                Intent intent = new Intent(this, ImageColorController.class);
                intent.putExtra("way", "stkr");
                intent.putExtra("visiPosition", visiPosition);
                intent.putExtra("color", this.stickerColor);

                startActivity(intent);
            }


        } else if (v.getId() == ViewIds.textColorPickerButton) {

            AmbilWarnaDialog textColorDialog = new AmbilWarnaDialog(this, this.fillColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    EditorCustomThumbnailController.this.setTextColor(color);
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                }
            });
            textColorDialog.show();
        } else if (v.getId() == ViewIds.stickerColorPickerButton) {
            AmbilWarnaDialog stickerColorDialog = new AmbilWarnaDialog(this, this.stickerColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    EditorCustomThumbnailController.this.setTextColor(color);
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                }
            });
            stickerColorDialog.show();

        } else if (v.getId() == ViewIds.shadowColorPickerButton) {
            AmbilWarnaDialog shadowColorDialog = new AmbilWarnaDialog(this, this.shadowColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    EditorCustomThumbnailController.this.setShadowColor(color);
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                }
            });
            shadowColorDialog.show();

        } else if (v.getId() == ViewIds.textBgColorPickerButton) {
            AmbilWarnaDialog bgColorDialog = new AmbilWarnaDialog(this, this.bgColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    EditorCustomThumbnailController.this.setBgColor(color);
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                }
            });
            bgColorDialog.show();

        } else if (v.getId() == ViewIds.stickerPanelButton) {
            // The selection is remembered before resetPanels runs. Whether the sticker panel is
            // hidden or shown depends on controlsLayout's visibility.
            this.pendingView = this.selectedView;
            resetPanels();
            // Layout and redraw are requested before the panel is toggled so it is measured with
            // current content.
            this.stickerLayout2.requestLayout();
            this.stickerLayout2.postInvalidate();
            if (this.controlsLayout.getVisibility() == View.VISIBLE) {
                hideStickerPanel();
            } else {
                showStickerLayout();
            }

        } else if (v.getId() == ViewIds.textPanelButton) {
            this.pendingView = this.selectedView;
            resetPanels();
            this.fontLayout.requestLayout();
            this.fontLayout.postInvalidate();
            // The text panel toggle keys on bottomPanel3, not on controlsLayout as the sticker
            // branch does.
            if (this.bottomPanel3.getVisibility() == View.VISIBLE) {
                hideFontPanel();
            } else {
                showTextLayout();
            }

        } else if (v.getId() == ViewIds.closeTextPanelButton) {

            if (this.layoutAlignPanel.getVisibility() == View.VISIBLE) {
                this.layoutAlignPanel.startAnimation(this.fadeInAnimation);
                this.layoutAlignPanel.setVisibility( View.GONE);
            }
            if (this.colorOptionsPanel.getVisibility() == View.VISIBLE) {
                this.colorOptionsPanel.startAnimation(this.fadeInAnimation);
                this.colorOptionsPanel.setVisibility(View.GONE);
            }
            // Sets GONE again regardless of the branch above, so the panel ends hidden even when
            // the check saw another state.
            this.colorOptionsPanel.setVisibility(View.GONE);
            this.stickerLayout2.setVisibility(View.GONE);
            this.guidelineView.setVisibility(View.GONE);
            hideTextPanel();

        } else if (v.getId() == ViewIds.colorBackgroundButton) {

            // BackgroundsSelectionController picks its tab from "tabposition": 4 color, 3
            // gradient, 2 pattern, 1 image, 0 thumbnail. Every branch uses request code 4, so the
            // result cannot be told apart by code. "hex" is "no" when no color is passed.
            Intent intent = new Intent(EditorCustomThumbnailController.this, BackgroundsSelectionController.class);
            intent.putExtra("tabposition", 4);
            intent.putExtra("hex", this.backgroundHex);
            startActivityForResult(intent, 4);
        } else if (v.getId() == ViewIds.gradientBackgroundButton) {


            Intent intent = new Intent(EditorCustomThumbnailController.this, BackgroundsSelectionController.class);
            intent.putExtra("tabposition", 3);
            intent.putExtra("hex", "no");
            intent.putExtra("typeGradient", this.gradientType);
            // The extra keys "orintation" and "prog_radious" must stay spelled exactly as the
            // receiving screen reads them.
            intent.putExtra("colorArr", this.gradientColors);
            // GradientDrawable.Orientation is an enum, so it travels as a Serializable extra.
            intent.putExtra("orintation", this.gradientOrientation);
            intent.putExtra("prog_radious", this.gradientRadius);
            startActivityForResult(intent, 4);

        } else if (v.getId() == ViewIds.fontExtrasTab) {

            // fontExtrasTab, fontPanelTab and bottomContainerTab show exactly one of
            // layoutFontPanel, bottomContainer and fontExtrasPanel. Each also tints its own icon
            // and label.
            this.layoutFontPanel.setVisibility(View.GONE);
            this.bottomContainer.setVisibility(View.GONE);
            this.fontExtrasPanel.setVisibility(View.VISIBLE);
            hideAllPanels();
            tintIconAndLabel(fontExtrasTabIcon, fontExtrasTabLabel);

        } else if (v.getId() == ViewIds.patternBackgroundButton) {

            Intent intent = new Intent(EditorCustomThumbnailController.this, BackgroundsSelectionController.class);
            intent.putExtra("tabposition", 2);
            intent.putExtra("hex", "no");
            startActivityForResult(intent, 4);
        } else if (v.getId() == ViewIds.fontStylesTab) {

            // The property tabs (fontStyles, color, shadow, corner, effect, shapeTools) each show
            // exactly one of the six option layouts and hide the other five. A new tab must hide
            // all of them too.
            this.cornerLayout.setVisibility(View.GONE);
            this.colorLayout.setVisibility(View.GONE);
            this.effectLayout.setVisibility(View.GONE);
            this.layoutFontStyles.setVisibility(View.VISIBLE);
            this.shadowLayout.setVisibility(View.GONE);
            this.layoutShapeTools.setVisibility(View.GONE);
            onItemSelected(ViewIds.fontStylesTab);
        } else if (v.getId() == ViewIds.thumbnailBackgroundButton) {
            // thumbnailBackgroundButton and addBackgroundButton open the chooser with identical
            // extras.
            Intent intent = new Intent(EditorCustomThumbnailController.this, BackgroundsSelectionController.class);
            intent.putExtra("tabposition", 0);
            intent.putExtra("hex", "no");
            intent.putExtra("isThumbnail", true);
            intent.putExtra("isCardMaker", false);
            startActivityForResult(intent, 4);


        } else if (v.getId() == ViewIds.addBackgroundButton) {
            Intent intent = new Intent(EditorCustomThumbnailController.this, BackgroundsSelectionController.class);
            intent.putExtra("tabposition", 0);
            intent.putExtra("hex", "no");
            intent.putExtra("isThumbnail", true);
            intent.putExtra("isCardMaker", false);
            startActivityForResult(intent, 4);


        } else if (v.getId() == ViewIds.fontPanelTab) {

            this.layoutFontPanel.setVisibility(View.VISIBLE);
            this.fontListLayout.setVisibility(View.GONE);
            this.bottomContainer.setVisibility(View.GONE);
            this.fontExtrasPanel.setVisibility( View.GONE);

            hideAllPanels();

            tintIconAndLabel(fontPanelTabIcon, fontPanelTabLabel);

        } else if (v.getId() == ViewIds.colorTab) {

            this.cornerLayout.setVisibility(View.GONE);
            this.colorLayout.setVisibility(View.VISIBLE);
            this.effectLayout.setVisibility(View.GONE);
            this.layoutFontStyles.setVisibility(View.GONE);
            this.shadowLayout.setVisibility(View.GONE);
            this.layoutShapeTools.setVisibility(View.GONE);
            onItemSelected(ViewIds.colorTab);
            hideIconPanels();


            tintIconAndLabel(colorTabIcon, colorTabLabel);

        } else if (v.getId() == ViewIds.bottomContainerTab) {

            this.layoutFontPanel.setVisibility(View.GONE);
            this.bottomContainer.setVisibility(View.VISIBLE);
            this.fontExtrasPanel.setVisibility( View.GONE);
            hideAllPanels();
            tintIconAndLabel(bottomContainerTabIcon, bottomContainerTabLabel);


        } else if (v.getId() == ViewIds.shadowTab) {
            this.cornerLayout.setVisibility( View.GONE);
            this.colorLayout.setVisibility( View.GONE);
            this.effectLayout.setVisibility( View.GONE);
            this.layoutFontStyles.setVisibility( View.GONE);
            this.shadowLayout.setVisibility(View.VISIBLE);
            this.layoutShapeTools.setVisibility(View.GONE);

            onItemSelected(ViewIds.shadowTab);
            hideIconPanels();



            tintIconAndLabel(shadowTabIcon, shadowTabLabel);

        } else if (v.getId() == ViewIds.duplicateStickerButton) {

            // childCount is read once, so copies added inside the loop are never visited.
            // Otherwise the new copy, whose border is visible, would be duplicated again.
            childCount = canvasLayout.getChildCount();

            for (i = 0; i < childCount; i++) {
                View currentChild = canvasLayout.getChildAt(i);
                if (currentChild instanceof ResizableStickerView) {
                    ResizableStickerView existingSticker = (ResizableStickerView) currentChild;
                    if (existingSticker.getBorderVisbilty()) {
                        ResizableStickerView newStickerView = new ResizableStickerView(this);
                        newStickerView.setActionListener(this);
                        newStickerView.setStickerviewModel(existingSticker.getStickerviewModel());
                        // A fresh id keeps the copy from sharing the original's id.
                        newStickerView.setId(View.generateViewId());
                        // The copy gets the capture area's current size as its bounds.
                        newStickerView.setParentSize(this.captureLayout.getWidth(), this.captureLayout.getHeight());

                        canvasLayout.addView(newStickerView);
                        // Borders are cleared before the copy is selected. Only the copy stays
                        // selected, so no later child in this loop matches.
                        hideBorders();
                        newStickerView.setBorderVisibility(true);
                        // move the copy away from the original
                        newStickerView.shiftPosition();
                        newStickerView.shiftPosition();
                        newStickerView.shiftPosition();
                        newStickerView.shiftPosition();
                        newStickerView.shiftPosition();
                    }
                }
            }

        } else if (v.getId() == ViewIds.duplicateTextButton) { // duplicate

            childCount = this.canvasLayout.getChildCount();

            for (i = 0; i < childCount; i++) {
                View currentChild2 = canvasLayout.getChildAt(i);
                if (currentChild2 instanceof TextStickerView) {
                    TextStickerView singleView2 = (TextStickerView) currentChild2;
                    if (singleView2.getBorderVisibility()) {
                        // Unlike the sticker path, the text copy is added to the canvas before its
                        // data and id are set.
                        TextStickerView newTextViewObject = new TextStickerView(this, false);

                        this.canvasLayout.addView(newTextViewObject);

                        hideBorders();
                        newTextViewObject.setTextInfo(singleView2.getTextInfo(), false);
                        newTextViewObject.setId(View.generateViewId());
                        newTextViewObject.setTemplateViewListener(this);


                        newTextViewObject.setBorderVisibility(true);
                        // move the copy away from the original
                        newTextViewObject.shiftPosition();
                        newTextViewObject.shiftPosition();
                        newTextViewObject.shiftPosition();
                        newTextViewObject.shiftPosition();
                        newTextViewObject.shiftPosition();
                        newTextViewObject.shiftPosition();
                    }
                }
            }
            onItemSelected(ViewIds.duplicateTextButton);
        } else if (v.getId() == ViewIds.editTextButton) {


            // If openTextEditor throws, the trace is printed and the editor simply does not open.
            try {
                openTextEditor();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }

        else if (v.getId() == ViewIds.cornerTab) {
            this.cornerLayout.setVisibility(View.VISIBLE);
            this.colorLayout.setVisibility(View.GONE);
            this.effectLayout.setVisibility(View.GONE);
            this.layoutFontStyles.setVisibility( View.GONE);
            this.shadowLayout.setVisibility( View.GONE);
            this.layoutShapeTools.setVisibility( View.GONE);
            onItemSelected(ViewIds.cornerTab);
            hideIconPanels();


            tintIconAndLabel(cornerTabIcon, cornerTabLabel);

        } else if (v.getId() == ViewIds.effectTab) {
            this.cornerLayout.setVisibility( View.GONE);
            this.colorLayout.setVisibility( View.GONE);
            this.effectLayout.setVisibility( View.VISIBLE);
            this.layoutFontStyles.setVisibility( View.GONE);
            this.shadowLayout.setVisibility( View.GONE);
            this.layoutShapeTools.setVisibility( View.GONE);
            onItemSelected(ViewIds.effectTab);
            hideIconPanels();


            tintIconAndLabel(effectTabIcon, effectTabLabel);

        } else if (v.getId() == ViewIds.shapeToolsTab) {

            this.cornerLayout.setVisibility( View.GONE);
            this.colorLayout.setVisibility( View.GONE);
            this.effectLayout.setVisibility( View.GONE);
            this.layoutFontStyles.setVisibility( View.GONE);
            this.shadowLayout.setVisibility( View.GONE);
            this.layoutShapeTools.setVisibility( View.VISIBLE);

            onItemSelected(ViewIds.shapeToolsTab);

        } else if (v.getId() == ViewIds.imageBackgroundButton) {
            Intent intent = new Intent(EditorCustomThumbnailController.this, BackgroundsSelectionController.class);
            intent.putExtra("tabposition", 1);
            intent.putExtra("hex", "no");
            startActivityForResult(intent, 4);


        } else if (v.getId() == ViewIds.removeWatermarkButton) {

            // hasPremium becomes true only when the reward ad was watched. Any other result sets
            // it false and shows the watermark icon again.
            RewardAdDialog.INSTANCE.show4(this, new BooleanCallback2() {
                @Override
                public void onResult(Boolean isAdsWatched) {
                    if (isAdsWatched ) {
                        hasPremium = true;
                        watermarkIcon.setVisibility(View.GONE);
                        // watermarkOverlay may be null, so it is checked; watermarkIcon is used
                        // without a check.
                        if (watermarkOverlay != null) {
                            watermarkOverlay.setVisibility(View.GONE);
                        }
                        // Duration 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(EditorCustomThumbnailController.this, "Watermark Removed!", 0).show();
                        RemoteConfigHelper.instance.logAnalyticsEvent(EditorCustomThumbnailController.this, "DMT_WaterMark_Removed", "", "");
                    }
                    else {
                        hasPremium = false;
                        watermarkIcon.setVisibility(View.VISIBLE);
                    }
                }


            });
        }
        else if (v.getId() == ViewIds.closeColorOptionsButton) {

            this.colorOptionsPanel.setVisibility(View.GONE);
            this.guidelineView.setVisibility(View.GONE);
            hideTextPanel();

        } else if (v.getId() == ViewIds.alignCenterButton) {
            // Exactly one alignment icon gets the selected tint and the other two the unselected
            // tint. MULTIPLY darkens the icon's own colors. The code passed on is "C", "L" or "R".
            this.alignLeftIcon.setColorFilter(ContextCompat.getColor(this, ColorIds.unselectedTint), PorterDuff.Mode.MULTIPLY);
            this.alignCenterIcon.setColorFilter(ContextCompat.getColor(this, ColorIds.selectedTint), PorterDuff.Mode.MULTIPLY);
            this.alignRightIcon.setColorFilter(ContextCompat.getColor(this, ColorIds.unselectedTint), PorterDuff.Mode.MULTIPLY);
            setTextAlignment("C");

        } else if (v.getId() == ViewIds.alignLeftButton) {
            this.alignLeftIcon.setColorFilter(ContextCompat.getColor(this, ColorIds.selectedTint), PorterDuff.Mode.MULTIPLY);
            this.alignCenterIcon.setColorFilter(ContextCompat.getColor(this, ColorIds.unselectedTint), PorterDuff.Mode.MULTIPLY);
            this.alignRightIcon.setColorFilter(ContextCompat.getColor(this, ColorIds.unselectedTint), PorterDuff.Mode.MULTIPLY);
            setTextAlignment("L");

        } else if (v.getId() == ViewIds.alignRightButton) {
            this.alignLeftIcon.setColorFilter(ContextCompat.getColor(this, ColorIds.unselectedTint), PorterDuff.Mode.MULTIPLY);
            this.alignCenterIcon.setColorFilter(ContextCompat.getColor(this, ColorIds.unselectedTint), PorterDuff.Mode.MULTIPLY);
            this.alignRightIcon.setColorFilter(ContextCompat.getColor(this, ColorIds.selectedTint), PorterDuff.Mode.MULTIPLY);
            setTextAlignment("R");

        } else if (v.getId() == ViewIds.clearOverlayButton) {


            // An empty key clears the adapter's selection and matches selectedOverlay = "" below.
            this.stickerAdapter.selectItem("");
            if (this.layoutGuidePanel.getVisibility() == View.VISIBLE) {

                // INVISIBLE keeps the guide panel's space in the layout; GONE would not.
                this.layoutGuidePanel.setVisibility(View.INVISIBLE);
            }
            this.selectedOverlay = "";
            this.overlayAlphaSeekBar.setVisibility(View.GONE);
            this.maskFrameB.setVisibility(View.GONE);

        } else if (v.getId() == ViewIds.clearMaskButton) {

            // Opacity goes back to 255 only when a reset is pending, and only once per pending
            // flag.
            if (resetAlphaPending) {
                opacitySeekBar.setProgress(255);
                resetAlphaPending = false;
            }


            // Both mask frames go back to the default mask, and "shape_0" is recorded as the
            // current shape.
            selectedShape = "shape_0";
            maskImage = "";
            maskFrameA.setMask(DrawableRes.defaultMask);
            maskFrameB.setMask(DrawableRes.defaultMask);

            maskAdapter.selectItem("");
            clearMaskIcon.setVisibility( View.VISIBLE);


        } else if (v.getId() == ViewIds.lastCategoryButton) {
            // initViews(false) runs only after changes are flagged, and the flag is cleared, so
            // repeated presses skip the rebuild.
            if (hasChanges2) {
                initViews(false);
                hasChanges2 = false;


            }

            colorList.setVisibility(View.GONE);
            layoutGalleryPanel.setVisibility(View.GONE);
            stickerLayout2.setVisibility(View.GONE);
            editorLayout.setVisibility(View.VISIBLE);
            showBuiltInStickers();
            controlsLayout.setVisibility(View.VISIBLE);
            bottomPanel3.setVisibility(View.VISIBLE);
            resetPanels();
            hideBorders();
            openPanelIcon.setVisibility(View.GONE);
            cancelCard.setVisibility(View.GONE);
            if (fontLayout.getVisibility() == View.VISIBLE) {
                fontLayout.startAnimation(fadeInAnimation);
                fontLayout.setVisibility(View.GONE);
            }

            layoutEditorRoot.setVisibility(View.GONE);
            canvasLayout2Parent.setVisibility(View.VISIBLE);

            layoutAlignPanel.setVisibility(View.GONE);
            colorOptionsPanel.setVisibility(View.GONE);
            pager.setCurrentItem(SLIDER_OFFSET, false);
 } else if (v.getId() == ViewIds.clearTextBgButton) {
            // Background alpha is set to 0 on both the seek bar and every selected text. The
            // return skips the rest of onClick.
            this.bgAlphaSeekBar.setProgress(0);
            this.textBgAdapter.setSelectedPosition(500);
            childCount = this.canvasLayout.getChildCount();
            for (int i3 = 0; i3 < childCount; i3++) {
                View currentChild3 = this.canvasLayout.getChildAt(i3);
                if (currentChild3 instanceof TextStickerView) {
                    TextStickerView singleView3 = (TextStickerView) currentChild3;
                    if (singleView3.getBorderVisibility()) {
                        singleView3.setBgAlpha(0);
                    }
                }
            }
            return;
        } else if (v.getId() == ViewIds.optionsButton) {
            // Closes the open panels and clears the selection before the options dialog opens.
            this.controlsLayout.setVisibility(View.VISIBLE);
            this.bottomPanel3.setVisibility(View.VISIBLE);
            resetPanels();
            hideBorders();

            this.colorOptionsPanel.setVisibility( View.GONE);
            this.stickerLayout2.setVisibility( View.GONE);

            if (this.fontLayout.getVisibility() == View.VISIBLE) {
                this.fontLayout.startAnimation(this.fadeInAnimation);


                this.fontLayout.setVisibility(View.GONE);
            }

            this.layoutAlignPanel.setVisibility( View.GONE);
            this.colorOptionsPanel.setVisibility( View.GONE);

            showOptionsDialog();
            return;
        } else if (v.getId() == ViewIds.flipStickerHorizontalButton) {
            childCount = this.canvasLayout.getChildCount();
            // Only stickers with a visible border, the selected ones, are flipped. Text items are
            // skipped.
            for (i = 0; i < childCount; i++) {
                view = this.canvasLayout.getChildAt(i);
                if (view instanceof ResizableStickerView) {
                    ResizableStickerView view6 = (ResizableStickerView) view;
                    if (view6.getBorderVisbilty()) {
                        view6.flipHorizontal();
                    }
                }
            }

        } else if (v.getId() == ViewIds.flipStickerVerticalButton) {
            childCount = this.canvasLayout.getChildCount();
            for (i = 0; i < childCount; i++) {
                view = this.canvasLayout.getChildAt(i);
                if (view instanceof ResizableStickerView) {
                    ResizableStickerView view5 = (ResizableStickerView) view;
                    if (view5.getBorderVisbilty()) {
                        view5.flipVertical();
                    }
                }
            }

        } else if (v.getId() == ViewIds.textStyleButton) {
            childCount = this.canvasLayout.getChildCount();
            // Style and size changes act on every text item with a visible border.
            for (i = 0; i < childCount; i++) {
                view = this.canvasLayout.getChildAt(i);
                if (view instanceof TextStickerView) {
                    TextStickerView view7 = (TextStickerView) view;
                    if (view7.getBorderVisibility()) {
                        view7.toggleStyle();
                    }
                }
            }

            onItemSelected(ViewIds.textStyleButton);

        } else if (v.getId() == ViewIds.increaseTextButton) {
            childCount = this.canvasLayout.getChildCount();

            for (i = 0; i < childCount; i++) {
                view = this.canvasLayout.getChildAt(i);
                if (view instanceof TextStickerView) {
                    TextStickerView view8 = (TextStickerView) view;
                    if (view8.getBorderVisibility()) {
                        // Size moves one unit per press. decreaseTextButton is the inverse with
                        // the same step.
                        view8.increaseSize(1);
                    }
                }
            }
            onItemSelected(ViewIds.textStyleButton);
        } else {
            if (v.getId() == ViewIds.decreaseTextButton) {

                childCount = this.canvasLayout.getChildCount();
                for (i = 0; i < childCount; i++) {
                    view = this.canvasLayout.getChildAt(i);
                    if (view instanceof TextStickerView) {
                        TextStickerView textStickerView2 = (TextStickerView) view;
                        if (textStickerView2.getBorderVisibility()) {
                            textStickerView2.decreaseSize(1);
                        }
                    }
                }
                onItemSelected(ViewIds.textStyleButton);
            }
        }
    }
}
