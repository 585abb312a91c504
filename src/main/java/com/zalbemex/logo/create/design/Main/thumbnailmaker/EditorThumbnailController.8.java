package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.onboarding.BaseActivity;
import app.imagefx.ResizableStickerView;
import app.background2.FontPicker;
import panels.FrameRenderer;
import app.savedstate.RemoteConfigHelper;

import adapters.BackgroundAdapter;
import adapters.MaskAdapter;
import adapters.SelectableImageAdapter;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.zalbemex.logo.create.design.Create.GuidelineImageView;
import com.zalbemex.logo.create.design.Create.MaskableFrameLayout;
import com.zalbemex.logo.create.design.Create.ThumbnailSavedDB;
import com.zalbemex.logo.create.design.Main.BackgroundsSelectionController;
import com.zalbemex.logo.create.design.Main.ImageColorController;
import com.zalbemex.logo.create.design.utility.bottomsheets.RewardAdDialog;
import com.zalbemex.logo.create.design.utility.widgets.SwipeDisabledViewPager;
import com.google.android.material.card.MaterialCardView;
import com.skydoves.powerspinner.PowerSpinnerView;

import linecolorpicker.LineColorPicker;

import textstickers.TextData;
import textstickers.TextStickerView;

import callbacks.BooleanCallback2;
import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;

import res.ColorIds;
import res.DrawableRes;
import res.ViewIds;

/**
 * Thumbnail editor screen. It is its own listener for clicks, seek bars, drags, stickers and
 * colors. stickerContainer holds only TextStickerView and ResizableStickerView children, and a
 * visible border marks the selected one.
 */
public class EditorThumbnailController extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, ResizableStickerView.ActionListener, TextStickerView.TemplateViewListener, OnCenterListener, OnColorListener, OnCropChangeListener {
    /**
     * A static slot for the captured canvas. It is filled just before ImageColorController is
     * started; the intent carries only the way, position and color extras, never the Bitmap
     * itself.
     */
    public static Bitmap pickedBitmap;
    ImageView headerIcon;
    SeekBar sizeSeekBar;
    ImageView alignIconD;
    RelativeLayout optionsContainer;
    SeekBar alphaSeekBar;
    ImageView fontTabIcon;
    ImageView stickerTabIcon;
    RelativeLayout colorToolsLayout;
    LinearLayout colorPanel;
    TextView titleText;
    LinearLayout fontToolsLayout;
    FrameLayout canvasFrame;
    LinearLayout toolsLayout;
    LinearLayout stickerToolsLayout;
    LinearLayout bottomBarLayout;
    LinearLayout actionsLayout;
    LinearLayout bottomActionsLayout;
    RelativeLayout templatePanelLayout;
    LinearLayout effectsPanelLayout;
    RelativeLayout editorRootLayout;
    LinearLayout fontPanelLayout;
    RelativeLayout stickerContainer;
    NestedScrollView scrollContainer;
    View dividerView;
    RelativeLayout layerContainer;
    ConstraintLayout bottomPanel2;
    ProgressDialog progressDialog;
    int canvasScrollY;
    SeekBar adjustSeekBar;
    String currentFontName;
    int selectedPosition;
    SharedPreferences.Editor prefsEditor;
    RecyclerView primaryList;
    View overlayView;
    LinearLayout textStyleLayout;
    LinearLayout footerPanel;
    GuidelineImageView guidelineView;
    ConstraintLayout editorLayout;
    ImageView backgroundPreview;
    ConstraintLayout bottomLayout;
    ImageView closeIcon;
    ConstraintLayout backgroundMenuLayout;
    private SwipeDisabledViewPager pager;
    private LineColorPicker colorPicker;
    ImageView alignIconB;
    ImageView alignIconA;
    FontPicker fontPicker;
    MaskAdapter fontAdapter;
    SeekBar textAlphaSeekBar;
    ImageView alignIconC;
    BackgroundAdapter templateAdapter2;
    ImageView previewImage;
    ImageView watermarkView;
    SelectableImageAdapter cameraLauncher;
    ImageView undoIcon;
    ImageView redoIcon;
    public FrameRenderer frameRenderer;
    TextView headerText;
    PowerSpinnerView fontSpinner;
    ImageView layersIcon;
    RelativeLayout canvasFrame2;
    TextView textStyleLabel;
    LinearLayout leftPanel;
    ImageView shareIcon;
    GradientDrawable.Orientation gradientOrientation;
    TextView labelTextC;
    LinearLayout rightPanel;
    ImageView menuIcon;
    TextView labelTextG;
    private Animation fadeAnimation;
    ImageView loadingIcon;
    ImageView bgIcon;
    MaterialCardView addCardView;
    MaskableFrameLayout leftMaskFrame;
    ImageView iconTextF;
    MaterialCardView optionCard;
    LinearLayout spacingLayout;
    ImageView shapeNoneIcon;
    MaskableFrameLayout overlayMaskFrame;
    ImageView iconTextG;
    SharedPreferences preferences;
    ImageView iconTextH;
    ImageView shadowOpacityButton;
    private int selectedTabIndex;
    RelativeLayout headerLayout2;
    RecyclerView fontList;
    ImageView backIcon;
    HorizontalScrollView tabScroller;
    ImageView saveIcon;
    RelativeLayout headerBar;
    SharedPreferences defaultPreferences;
    TextView backgroundTabLabel;
    ImageView thumbView;
    LinearLayout imageToolsContainer;
    RelativeLayout alignPanelLayout;
    LinearLayout layerListLayout;
    TextView labelTextD;
    ImageView settingsIcon;
    ImageView checkButton;
    TextView labelTextE;
    ConstraintLayout stickerMenuLayout;
    ConstraintLayout backgroundMenuContainer;
    RelativeLayout imageLayout;
    SeekBar blurSeekBar;
    ImageView helpIcon;
    RelativeLayout colorEffectsPanel;
    SeekBar shadowSeekBar;
    String pngExtension = ".png";
    String jpgExtension = ".jpg";
    /**
     * Output starts as JPEG. The value is the same string as jpgExtension, and pngExtension is the
     * alternative.
     */
    String currentExtension = ".jpg";
    int defaultTextSize = 60;
    private Boolean isLoading;
    ResizeMode currentResizeMode;
    ResizeMode previousResizeMode;
    SegmentedButtonGroup.b_2 segmentListener;
    /**
     * Stays null until the reward dialog returns a result. Unboxing it as a boolean before then
     * throws.
     */
    Boolean watermarkRemoved;
    int bgColor;
    boolean resetBackgroundAlpha;
    int[] gradientColors;
    View pendingTargetView;
    String hexColor;
    boolean segmentOneToggled;
    boolean segmentTwoToggled;
    SeekBar borderSeekBar;
    BitmapFactory.Options decodeOptions;
    String currentText;
    String[] colorHexes;
    int cornerRadius;
    int shadowColor;
    String selectedShape;
    int secondaryColorIndex;
    String imagePath;
    int primaryColorIndex;
    String gradientType;

    @Override
    public void onClick(View view) {
        // A one-element array used as the loop counter in several branches below. It is created
        // anew on each click, so every loop starts at 0.
        final int[] i = {0};

        int id = view.getId();
        //region Switches touches with ids
        if (id == ViewIds.tab_templates) {
            // setupViews(true) runs only on the first tap after segmentOneToggled is set. Clearing
            // the flag keeps repeat taps from rebuilding the views.
            if (segmentOneToggled) {
                setupViews(true);
                segmentOneToggled = false;
            }

            templatePanelLayout.setVisibility(View.GONE);
            primaryList.setVisibility(View.VISIBLE);
            pager.setCurrentItem(0, false);
            if (headerLayout2.getVisibility() == View.VISIBLE) {
                // Calling startAnimation before setting GONE lets the parent keep drawing the
                // header until the fade ends. The visibility check keeps an already hidden panel
                // from fading again.
                headerLayout2.startAnimation(fadeAnimation);
                headerLayout2.setVisibility(View.GONE);
            }
            bottomLayout.setVisibility(View.VISIBLE);
            backgroundMenuLayout.setVisibility(View.GONE);
            bottomPanel2.setVisibility(View.VISIBLE);
            resetBottomTabs();
            colorPanel.setVisibility(View.VISIBLE);
            footerPanel.setVisibility(View.VISIBLE);
            restoreToolbars();
            hideAllBorders();
            shadowOpacityButton.setVisibility(View.GONE);
            addCardView.setVisibility(View.GONE);
            if (alignPanelLayout.getVisibility() == View.VISIBLE) {
                alignPanelLayout.startAnimation(fadeAnimation);
                alignPanelLayout.setVisibility(View.GONE);
            }

            fontPanelLayout.setVisibility(View.GONE);
            effectsPanelLayout.setVisibility(View.GONE);
        } else if (id == ViewIds.btn_add_text) {
            colorPanel.setVisibility(View.VISIBLE);
            footerPanel.setVisibility(View.VISIBLE);
            fontPanelLayout.setVisibility(View.GONE);
            effectsPanelLayout.setVisibility(View.GONE);
            restoreToolbars();
            hideAllBorders();
            headerLayout2.setVisibility(View.GONE);
            alignPanelLayout.setVisibility(View.GONE);
            openTextEditor();
        } else if (id == ViewIds.btn_add_card) {
            // performClick runs addCardView's own listener even though other branches keep that
            // card GONE.
            addCardView.performClick();
        } else if (id == ViewIds.btn_color_wheel) {
            // This wheel always opens at color 0 rather than at a stored value.
            yuku.ambilwarna.AmbilWarnaDialog dialog = new yuku.ambilwarna.AmbilWarnaDialog(this, 0, new yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(yuku.ambilwarna.AmbilWarnaDialog dialog, int color) {
                    applyColor(color);
                }

                @Override
                public void onCancel(yuku.ambilwarna.AmbilWarnaDialog dialog) {

                }
            });
            dialog.u();
        } else if (id == ViewIds.btn_save_style) {
            int count = stickerContainer.getChildCount();
            ThumbnailSavedDB db = ThumbnailSavedDB.getInstance(this);
            String nam = "";
            int companyTextSize = 0;
            int companyTextColor = Color.BLACK;
            int taglineTextSize = 0, tagLineTextColor = Color.BLACK;
            int fontStyle = 0;


            while (i[0] < count) {

                View view1 = stickerContainer.getChildAt(i[0]);

                if (view1 instanceof TextStickerView) {
                    TextStickerView tv = (TextStickerView) view1;
                    TextData data = tv.getTextInfo();

                    // Text stickers are matched by exact equality with the saved companyName and
                    // tagLine preferences. If a preference is missing, equals(null) is false and
                    // nothing matches. Unmatched sizes stay 0 and colors stay black. fontStyle
                    // ends up with the value from the last matching sticker in child order.
                    if (data.getText().equals(preferences.getString("companyName", null))) {

                        companyTextSize = data.getTextSize();
                        companyTextColor = data.getTextColor();
                        fontStyle = data.getFontStyle();
                    }
                    if (data.getText().equals(preferences.getString("tagLine", null))) {
                        taglineTextSize = data.getTextSize();
                        tagLineTextColor = data.getTextColor();
                        fontStyle = data.getFontStyle();
                    }


                } else {
                    // Every child that is not a TextStickerView is cast to ResizableStickerView,
                    // so the container must hold only these two types. nam keeps the name of the
                    // last sticker in child order, or "" if there is none.
                    ResizableStickerView ss = (ResizableStickerView) stickerContainer.getChildAt(i[0]);
                    nam = ss.getStickerviewModel().getName();

                }
                i[0]++;
            }
            Toast.makeText(this, nam + " ," + companyTextSize + " ," + taglineTextSize, Toast.LENGTH_LONG).show();
            db.saveTextStyle(nam, companyTextSize, taglineTextSize, fontStyle, companyTextColor, tagLineTextColor);

        } else if (id == ViewIds.btn_back) {
            getOnBackPressedDispatcher().l();
        } else if (id == ViewIds.btn_toolbar_back) {
            // The panels are restored before the back press is dispatched, so they are visible
            // when back handling runs.
            colorPanel.setVisibility(View.VISIBLE);
            footerPanel.setVisibility(View.VISIBLE);
            restoreToolbars();
            getOnBackPressedDispatcher().l();
        } else if (id == ViewIds.btn_scroll_canvas) {
            scrollContainer.V(0, canvasScrollY);
        } else if (id == ViewIds.btn_size_decrease) {
            // SeekBar clamps progress to its range, so at 0 or at max a further tap changes
            // nothing. Each tap moves the progress by 2 units.
            sizeSeekBar.setProgress(sizeSeekBar.getProgress() - 2);
        } else if (id == ViewIds.btn_done) {
            // Each tap closes only the first open panel, in this order: font, effects, align,
            // header, then the sliding canvas frame. finishEditing runs only on a tap where all of
            // them are already closed.
            if (checkButton.getVisibility() == View.VISIBLE) {
                checkButton.setVisibility(View.GONE);
            }
            colorPanel.setVisibility(View.VISIBLE);
            footerPanel.setVisibility(View.VISIBLE);
            restoreToolbars();
            hideAllBorders();
            if (fontPanelLayout.getVisibility() == View.VISIBLE) {
                fontPanelLayout.startAnimation(fadeAnimation);
                fontPanelLayout.setVisibility(View.GONE);
            } else if (effectsPanelLayout.getVisibility() == View.VISIBLE) {
                effectsPanelLayout.startAnimation(fadeAnimation);
                effectsPanelLayout.setVisibility(View.GONE);
            } else if (alignPanelLayout.getVisibility() == View.VISIBLE) {
                alignPanelLayout.startAnimation(fadeAnimation);
                alignPanelLayout.setVisibility(View.GONE);
            } else if (headerLayout2.getVisibility() == View.VISIBLE) {
                headerLayout2.startAnimation(fadeAnimation);
                headerLayout2.setVisibility(View.GONE);
            } else if (canvasFrame.getVisibility() == View.VISIBLE) {
                canvasFrame.animate()
                        .translationX(-canvasFrame.getRight())
                        .setDuration(200)
                        .setInterpolator(new AccelerateInterpolator())
                        .start();

                // GONE is set only after the 200 ms delay, so the slide-out stays visible. The
                // delay and setDuration must change together. A shorter delay cuts the slide off;
                // a longer one leaves the frame visible off-screen.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        canvasFrame.setVisibility(View.GONE);
                        shadowOpacityButton.setVisibility(View.VISIBLE);
                    }
                }, 200);

            } else {
                // The guideline and watermark views are hidden right before finishEditing, whether
                // or not the watermark was removed by reward.
                guidelineView.setVisibility(View.GONE);
                watermarkView.setVisibility(View.GONE);
                finishEditing();
            }
        } else if (id == ViewIds.btn_size_increase) {
            // Same 2-unit step as the decrease button, clamped at max.
            sizeSeekBar.setProgress(sizeSeekBar.getProgress() + 2);
        } else if (id == ViewIds.btn_toggle_panel) {
            checkButton.setVisibility(View.GONE);
            colorPanel.setVisibility(View.VISIBLE);
            footerPanel.setVisibility(View.VISIBLE);
            restoreToolbars();
            hideAllBorders();
            if (alignPanelLayout.getVisibility() == View.VISIBLE) {

                if (checkButton.getVisibility() == View.VISIBLE) {
                    checkButton.setVisibility(View.GONE);
                }
                alignPanelLayout.startAnimation(fadeAnimation);
                alignPanelLayout.setVisibility(View.GONE);


            }

            if (headerLayout2.getVisibility() == View.VISIBLE) {

                if (checkButton.getVisibility() == View.VISIBLE) {
                    checkButton.setVisibility(View.GONE);
                }

                headerLayout2.startAnimation(fadeAnimation);
                headerLayout2.setVisibility(View.GONE);
            }

            // When the frame is GONE the tap slides it in; otherwise it slides out to the left by
            // its right edge.
            if (canvasFrame.getVisibility() == View.GONE) {
                // The renderer is activated before the frame is made visible and slid in. The 200
                // ms duration matches the slide-out below.
                frameRenderer.setActive(true);
                canvasFrame.setVisibility(View.VISIBLE);
                shadowOpacityButton.setVisibility(View.GONE);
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
                // Set visibility to GONE after the animation ends
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        canvasFrame.setVisibility(View.GONE);
                        shadowOpacityButton.setVisibility(View.VISIBLE);
                    }
                }, 200); // Delay should be the same as animation duration
            }
        } else if (id == ViewIds.btn_text_color_from_image) {
            // findSelectedIndex must run before hideAllBorders, because a sticker counts as
            // selected only while its border is visible. Hiding the borders before the capture
            // also keeps the selection outline out of pickedBitmap.
            int selectedIndex = findSelectedIndex();
            hideAllBorders();
            loadingIcon.setVisibility(View.VISIBLE);
            pickedBitmap = captureBitmap(canvasFrame2);
            if (pickedBitmap != null) {
                Intent intent = new Intent(this, ImageColorController.class);
                // The way extra tells ImageColorController which target the picked color is for:
                // "txtColor", "txtShadow", "txtBg" or "stkr". color carries that target's current
                // value. If the capture returns null, nothing is launched.
                intent.putExtra("way", "txtColor");
                intent.putExtra("visiPosition", selectedIndex);
                intent.putExtra("color", primaryColorIndex);
                startActivity(intent);
            }
        } else if (id == ViewIds.btn_shadow_color_from_image) {
            int selectedIndex = findSelectedIndex();
            hideAllBorders();
            loadingIcon.setVisibility(View.VISIBLE);
            pickedBitmap = captureBitmap(canvasFrame2);
            if (pickedBitmap != null) {
                Intent intent = new Intent(this, ImageColorController.class);
                intent.putExtra("way", "txtShadow");
                intent.putExtra("visiPosition", selectedIndex);
                intent.putExtra("color", shadowColor);
                startActivity(intent);
            }
        } else if (id == ViewIds.btn_text_bg_color_from_image) {
            int selectedIndex = findSelectedIndex();
            hideAllBorders();
            loadingIcon.setVisibility(View.VISIBLE);
            pickedBitmap = captureBitmap(canvasFrame2);
            if (pickedBitmap != null) {
                Intent intent = new Intent(this, ImageColorController.class);
                intent.putExtra("way", "txtBg");
                intent.putExtra("visiPosition", selectedIndex);
                intent.putExtra("color", bgColor);
                startActivity(intent);
            }
        } else if (id == ViewIds.btn_sticker_color_from_image) {
            int selectedIndex = findSelectedIndex();
            hideAllBorders();
            loadingIcon.setVisibility(View.VISIBLE);
            pickedBitmap = captureBitmap(canvasFrame2);
            if (pickedBitmap != null) {
                Intent intent = new Intent(this, ImageColorController.class);
                intent.putExtra("way", "stkr");
                intent.putExtra("visiPosition", selectedIndex);
                intent.putExtra("color", secondaryColorIndex);
                startActivity(intent);
            }
        } else if (id == ViewIds.btn_text_color_wheel) {
            // Each wheel opens at the current value of its own target. The text and sticker wheels
            // both apply through applyColor; shadow and text background have their own apply
            // methods.
            yuku.ambilwarna.AmbilWarnaDialog dialog = new yuku.ambilwarna.AmbilWarnaDialog(this, primaryColorIndex, new yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(yuku.ambilwarna.AmbilWarnaDialog dialog, int color) {
                    applyColor(color);
                }

                @Override
                public void onCancel(yuku.ambilwarna.AmbilWarnaDialog dialog) {

                }
            });
            dialog.u();
        } else if (id == ViewIds.btn_sticker_color_wheel) {
            yuku.ambilwarna.AmbilWarnaDialog dialog = new yuku.ambilwarna.AmbilWarnaDialog(this, secondaryColorIndex, new yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(yuku.ambilwarna.AmbilWarnaDialog dialog, int color) {
                    applyColor(color);
                }

                @Override
                public void onCancel(yuku.ambilwarna.AmbilWarnaDialog dialog) {

                }
            });
            dialog.u();
        } else if (id == ViewIds.btn_shadow_color_wheel) {
            yuku.ambilwarna.AmbilWarnaDialog dialog = new yuku.ambilwarna.AmbilWarnaDialog(this, shadowColor, new yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(yuku.ambilwarna.AmbilWarnaDialog dialog, int color) {
                    applyShadowColor(color);
                }

                @Override
                public void onCancel(yuku.ambilwarna.AmbilWarnaDialog dialog) {

                }
            });
            dialog.u();
        } else if (id == ViewIds.btn_text_bg_color_wheel) {
            yuku.ambilwarna.AmbilWarnaDialog dialog = new yuku.ambilwarna.AmbilWarnaDialog(this, bgColor, new yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(yuku.ambilwarna.AmbilWarnaDialog dialog, int color) {
                    applyTextBgColor(color);
                }

                @Override
                public void onCancel(yuku.ambilwarna.AmbilWarnaDialog dialog) {

                }
            });
            dialog.u();
        } else if (id == ViewIds.btn_text_options) {
            pendingTargetView = overlayView;
            restoreToolbars();
            headerLayout2.requestLayout();
            headerLayout2.postInvalidate();
            // colorPanel visibility decides whether text options open or close; the sticker toggle
            // below decides by footerPanel instead.
            if (colorPanel.getVisibility() == View.VISIBLE) {
                openTextOptions();
            } else {
                closeTextOptions();
            }
        } else if (id == ViewIds.btn_sticker_options) {
            pendingTargetView = overlayView;
            restoreToolbars();
            alignPanelLayout.requestLayout();
            alignPanelLayout.postInvalidate();
            if (footerPanel.getVisibility() == View.VISIBLE) {
                openStickerOptions();
            } else {
                closeStickerOptions();
            }
        } else if (id == ViewIds.btn_close_text_options) {
            if (fontPanelLayout.getVisibility() == View.VISIBLE) {
                fontPanelLayout.startAnimation(fadeAnimation);
                fontPanelLayout.setVisibility(View.GONE);
            }
            if (effectsPanelLayout.getVisibility() == View.VISIBLE) {
                effectsPanelLayout.startAnimation(fadeAnimation);
                effectsPanelLayout.setVisibility(View.GONE);
            }
            effectsPanelLayout.setVisibility(View.GONE);
            headerLayout2.setVisibility(View.GONE);
            guidelineView.setVisibility(View.GONE);
            closeEditPanels();
        } else if (id == ViewIds.btn_bg_color) {
            Intent intent = new Intent(this, BackgroundsSelectionController.class);
            // All background launches use request code 4, so every result comes back through the
            // same request code. Only tabposition and the extras differ: 4 color, 3 gradient, 2
            // textures, 1 photos, 0 thumbnails.
            intent.putExtra("tabposition", 4);
            intent.putExtra("hex", hexColor);
            startActivityForResult(intent, 4);
        } else if (id == ViewIds.btn_bg_gradient) {
            Intent intent = new Intent(this, BackgroundsSelectionController.class);
            intent.putExtra("tabposition", 3);
            // "no" is passed as hex whenever the color tab is not the target. Only the color
            // button sends the current hexColor.
            intent.putExtra("hex", "no");
            intent.putExtra("typeGradient", gradientType);
            intent.putExtra("colorArr", gradientColors);
            // Extras are looked up by key on the receiving side, so keep the key spellings
            // exactly, including "orintation" and "prog_radious". The orientation is an enum, so
            // it travels as a Serializable.
            intent.putExtra("orintation", gradientOrientation);
            intent.putExtra("prog_radious", cornerRadius);
            startActivityForResult(intent, 4);
        } else if (id == ViewIds.tab_sticker_tools) {
            fontToolsLayout.setVisibility(View.GONE);
            backgroundMenuContainer.setVisibility(View.GONE);
            stickerToolsLayout.setVisibility(View.VISIBLE);
            resetStickerTabs();
            highlightTab(stickerTabIcon, labelTextE);
        } else if (id == ViewIds.btn_bg_textures) {
            Intent intent = new Intent(this, BackgroundsSelectionController.class);
            intent.putExtra("tabposition", 2);
            intent.putExtra("hex", "no");
            startActivityForResult(intent, 4);
        } else if (id == ViewIds.tab_spacing) {
            textStyleLayout.setVisibility(View.GONE);
            imageToolsContainer.setVisibility(View.GONE);
            layerListLayout.setVisibility(View.GONE);
            spacingLayout.setVisibility(View.VISIBLE);
            stickerMenuLayout.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.GONE);
            selectTextOption(ViewIds.tab_spacing);
        } else if (id == ViewIds.btn_bg_thumbnails) {
            Intent intent = new Intent(this, BackgroundsSelectionController.class);
            intent.putExtra("tabposition", 0);
            intent.putExtra("hex", "no");
            intent.putExtra("isThumbnail", true);
            intent.putExtra("isCardMaker", false);
            startActivityForResult(intent, 4);
        } else if (id == ViewIds.btn_change_background) {
            // Opens the same thumbnail tab as btn_bg_thumbnails, with identical extras.
            Intent intent = new Intent(this, BackgroundsSelectionController.class);
            intent.putExtra("tabposition", 0);
            intent.putExtra("hex", "no");
            intent.putExtra("isThumbnail", true);
            intent.putExtra("isCardMaker", false);
            startActivityForResult(intent, 4);
        } else if (id == ViewIds.tab_font_tools) {
            fontToolsLayout.setVisibility(View.VISIBLE);
            colorToolsLayout.setVisibility(View.GONE);
            backgroundMenuContainer.setVisibility(View.GONE);
            stickerToolsLayout.setVisibility(View.GONE);
            resetStickerTabs();
            highlightTab(fontTabIcon, labelTextD);
        } else if (id == ViewIds.tab_image_tools) {
            textStyleLayout.setVisibility(View.GONE);
            imageToolsContainer.setVisibility(View.VISIBLE);
            layerListLayout.setVisibility(View.GONE);
            spacingLayout.setVisibility(View.GONE);
            stickerMenuLayout.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.GONE);
            selectTextOption(ViewIds.tab_image_tools);
            resetTextTabs();
            highlightTab(iconTextG, labelTextC);
        } else if (id == ViewIds.tab_background_menu) {
            fontToolsLayout.setVisibility(View.GONE);
            backgroundMenuContainer.setVisibility(View.VISIBLE);
            stickerToolsLayout.setVisibility(View.GONE);
            resetStickerTabs();
            highlightTab(alignIconD, backgroundTabLabel);
        } else if (id == ViewIds.tab_sticker_menu) {
            textStyleLayout.setVisibility(View.GONE);
            imageToolsContainer.setVisibility(View.GONE);
            layerListLayout.setVisibility(View.GONE);
            spacingLayout.setVisibility(View.GONE);
            stickerMenuLayout.setVisibility(View.VISIBLE);
            bottomBarLayout.setVisibility(View.GONE);
            selectTextOption(ViewIds.tab_sticker_menu);
            resetTextTabs();
            highlightTab(bgIcon, headerText);
        } else if (id == ViewIds.btn_duplicate_sticker) {
            int count = stickerContainer.getChildCount();

            while (i[0] < count) {

                View view1 = stickerContainer.getChildAt(i[0]);


                if (view1 instanceof ResizableStickerView) {
                    ResizableStickerView ss = (ResizableStickerView) view1;
                    if (ss.getBorderVisbilty()) {
                        ResizableStickerView sticker = new ResizableStickerView(this);
                        sticker.setActionListener(this);
                        // The copy is given the original's model object as returned by
                        // getStickerviewModel, and is sized to canvasFrame2.
                        sticker.setStickerviewModel(ss.getStickerviewModel());
                        // The child count is read before the loop, so a copy added here is never
                        // revisited in the same tap. That matters because the copy is given a
                        // visible border and would otherwise be duplicated again.
                        sticker.setId(View.generateViewId());
                        sticker.setMainSize(canvasFrame2.getWidth(), canvasFrame2.getHeight());
                        stickerContainer.addView(sticker);
                        // hideAllBorders clears the border on every later child too, so at most
                        // one sticker is duplicated per tap, however many were bordered.
                        hideAllBorders();
                        sticker.setBorderVisibility(true);
                        sticker.moveUp();
                        sticker.moveUp();
                        sticker.moveUp();
                        sticker.moveUp();
                        sticker.moveUp();

                    }

                }

                i[0]++;
            }

        } else if (id == ViewIds.btn_duplicate_text) {
            int count = stickerContainer.getChildCount();
            int i1 = 0;
            while (i1 < count) {

                View view1 = stickerContainer.getChildAt(i1);

                if (view1 instanceof TextStickerView) {
                    TextStickerView tv = (TextStickerView) view1;

                    if (tv.getBorderVisibility()) {
                        TextStickerView textStickerView = new TextStickerView(this, false);
                        // The text copy is added to the container before its data is set, and
                        // hideAllBorders runs in between. As with stickers, only the first
                        // bordered text sticker in child order is copied, and only once per tap.
                        stickerContainer.addView(textStickerView);
                        hideAllBorders();
                        textStickerView.setTextInfo(tv.getTextInfo(), false); // set the current data to the new view
                        textStickerView.setId(View.generateViewId());
                        textStickerView.setTemplateViewListener(this);
                        textStickerView.setBorderVisibility(true);
                        textStickerView.moveUp();
                        textStickerView.moveUp();
                        textStickerView.moveUp();
                        textStickerView.moveUp();
                        textStickerView.moveUp();
                        textStickerView.moveUp();
                    }
                }

                i1++;
            }

            selectTextOption(ViewIds.btn_duplicate_text);
        } else if (id == ViewIds.btn_export) {
            try {
                // Export failures are only printed; the user gets no message.
                exportImage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == ViewIds.tab_text_style) {
            textStyleLayout.setVisibility(View.VISIBLE);
            imageToolsContainer.setVisibility(View.GONE);
            layerListLayout.setVisibility(View.GONE);
            spacingLayout.setVisibility(View.GONE);
            stickerMenuLayout.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.GONE);
            selectTextOption(ViewIds.tab_text_style);
            resetTextTabs();
            highlightTab(iconTextF, textStyleLabel);
        } else if (id == ViewIds.tab_layer_list) {
            textStyleLayout.setVisibility(View.GONE);
            imageToolsContainer.setVisibility(View.GONE);
            layerListLayout.setVisibility(View.VISIBLE);
            spacingLayout.setVisibility(View.GONE);
            stickerMenuLayout.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.GONE);
            selectTextOption(ViewIds.tab_layer_list);
            resetTextTabs();
            highlightTab(iconTextH, labelTextG);
        } else if (id == ViewIds.tab_bottom_bar) {
            textStyleLayout.setVisibility(View.GONE);
            imageToolsContainer.setVisibility(View.GONE);
            layerListLayout.setVisibility(View.GONE);
            spacingLayout.setVisibility(View.GONE);
            stickerMenuLayout.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.VISIBLE);
            selectTextOption(ViewIds.tab_bottom_bar);
        } else if (id == ViewIds.btn_bg_photos) {
            Intent intent = new Intent(this, BackgroundsSelectionController.class);
            intent.putExtra("tabposition", 1);
            intent.putExtra("hex", "no");
            startActivityForResult(intent, 4);
        } else if (id == ViewIds.btn_remove_watermark) {

            // When rewarded, both watermark views are hidden (thumbView is null-checked) and an
            // analytics event is logged. When not rewarded, the watermark is shown again and
            // watermarkRemoved is set to false.
            RewardAdDialog.INSTANCE.show4(this, new BooleanCallback2() {
                @Override
                public void onResult(Boolean rewarded) {
                    if (rewarded) {
                        watermarkRemoved = true;
                        watermarkView.setVisibility(View.GONE);
                        if (thumbView != null) {
                            thumbView.setVisibility(View.GONE);
                        }
                        Toast.makeText(EditorThumbnailController.this, "Watermark Removed!", Toast.LENGTH_SHORT).show();
                        RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorThumbnailController.this, "DMT_WaterMark_Removed", "", "");
                    } else {
                        watermarkRemoved = false;
                        watermarkView.setVisibility(View.VISIBLE);
                    }
                }
            });

        } else if (id == ViewIds.btn_close_sticker_options) {

            effectsPanelLayout.setVisibility(View.GONE);

            guidelineView.setVisibility(View.GONE);
            closeEditPanels();
        } else if (id == ViewIds.btn_align_center) {

            // Exactly one of the three icons gets the selected tint (MULTIPLY blend). A is left, B
            // is center and C is right, matching the "L", "C" and "R" codes.
            alignIconA.setColorFilter(androidx.core.content.ContextCompat.getColor(this, ColorIds.tab_unselected), android.graphics.PorterDuff.Mode.MULTIPLY);
            alignIconB.setColorFilter(androidx.core.content.ContextCompat.getColor(this, ColorIds.tab_selected), android.graphics.PorterDuff.Mode.MULTIPLY);
            alignIconC.setColorFilter(androidx.core.content.ContextCompat.getColor(this, ColorIds.tab_unselected), android.graphics.PorterDuff.Mode.MULTIPLY);
            applyTextAlignment("C");
        } else if (id == ViewIds.btn_align_left) {
            alignIconA.setColorFilter(androidx.core.content.ContextCompat.getColor(this, ColorIds.tab_selected), android.graphics.PorterDuff.Mode.MULTIPLY);
            alignIconB.setColorFilter(androidx.core.content.ContextCompat.getColor(this, ColorIds.tab_unselected), android.graphics.PorterDuff.Mode.MULTIPLY);
            alignIconC.setColorFilter(androidx.core.content.ContextCompat.getColor(this, ColorIds.tab_unselected), android.graphics.PorterDuff.Mode.MULTIPLY);
            applyTextAlignment("L");
        } else if (id == ViewIds.btn_align_right) {
            alignIconA.setColorFilter(androidx.core.content.ContextCompat.getColor(this, ColorIds.tab_unselected), android.graphics.PorterDuff.Mode.MULTIPLY);
            alignIconB.setColorFilter(androidx.core.content.ContextCompat.getColor(this, ColorIds.tab_unselected), android.graphics.PorterDuff.Mode.MULTIPLY);
            alignIconC.setColorFilter(androidx.core.content.ContextCompat.getColor(this, ColorIds.tab_selected), android.graphics.PorterDuff.Mode.MULTIPLY);
            applyTextAlignment("R");
        } else if (id == ViewIds.btn_clear_overlay) {
            fontAdapter.setSelectedItem("");
            if (layerContainer.getVisibility() == View.VISIBLE) {
                // INVISIBLE, not GONE, so the container keeps its layout space while it is
                // cleared.
                layerContainer.setVisibility(View.INVISIBLE);
            }
            // Clearing the overlay resets the adapter selection and currentText to "", and hides
            // both the blur slider and the overlay mask.
            currentText = "";
            blurSeekBar.setVisibility(View.GONE);
            overlayMaskFrame.setVisibility(View.GONE);
        } else if (id == ViewIds.btn_clear_shape) {
            // Alpha is restored to full 255 only once per setting of resetBackgroundAlpha.
            if (resetBackgroundAlpha) {
                alphaSeekBar.setProgress(255);
                resetBackgroundAlpha = false;
            }
            // Both mask frames go back to the default mask together, so the left frame and the
            // overlay frame stay in sync.
            selectedShape = "shape_0";
            imagePath = "";
            leftMaskFrame.setMask(DrawableRes.default_mask);
            overlayMaskFrame.setMask(DrawableRes.default_mask);
            templateAdapter2.setSelectedItem("");
            shapeNoneIcon.setVisibility(View.VISIBLE);
        } else if (id == ViewIds.tab_backgrounds) {
            // Mirror of the templates branch: setupViews(false) runs once per setting of
            // segmentTwoToggled.
            if (segmentTwoToggled) {
                setupViews(false);
                segmentTwoToggled = false;
            }
            primaryList.setVisibility(View.GONE);
            templatePanelLayout.setVisibility(View.GONE);
            headerLayout2.setVisibility(View.GONE);
            bottomPanel2.setVisibility(View.VISIBLE);
            resetBottomTabs();
            colorPanel.setVisibility(View.VISIBLE);
            footerPanel.setVisibility(View.VISIBLE);
            restoreToolbars();
            hideAllBorders();
            shadowOpacityButton.setVisibility(View.GONE);
            addCardView.setVisibility(View.GONE);
            if (alignPanelLayout.getVisibility() == View.VISIBLE) {
                alignPanelLayout.startAnimation(fadeAnimation);
                alignPanelLayout.setVisibility(View.GONE);
            }

            bottomLayout.setVisibility(View.GONE);
            backgroundMenuLayout.setVisibility(View.VISIBLE);

            fontPanelLayout.setVisibility(View.GONE);
            effectsPanelLayout.setVisibility(View.GONE);
            // Pages are switched without smooth scrolling. Templates use page 0 and backgrounds
            // use page 29, so both indexes must stay in step with the pager's adapter.
            pager.setCurrentItem(29, false);
        } else if (id == ViewIds.btn_clear_text_bg) {
            shadowSeekBar.setProgress(0);
            cameraLauncher.setSelectedPosition(500);
            int count = stickerContainer.getChildCount();
            int i1 = 0;
            while (i1 < count) {

                View view1 = stickerContainer.getChildAt(i1);

                if (view1 instanceof TextStickerView) {
                    TextStickerView tv = (TextStickerView) view1;

                    // Only text stickers with a visible border, meaning the current selection,
                    // lose their background alpha.
                    if (tv.getBorderVisibility()) {
                        tv.setBgAlpha(0);
                    }


                }

                i1++;
            }


        } else if (id == ViewIds.btn_add_sticker) {
            colorPanel.setVisibility(View.VISIBLE);
            footerPanel.setVisibility(View.VISIBLE);
            restoreToolbars();
            hideAllBorders();
            effectsPanelLayout.setVisibility(View.GONE);
            headerLayout2.setVisibility(View.GONE);
            if (alignPanelLayout.getVisibility() == View.VISIBLE) {
                alignPanelLayout.startAnimation(fadeAnimation);
                alignPanelLayout.setVisibility(View.GONE);
            }
            fontPanelLayout.setVisibility(View.GONE);
            effectsPanelLayout.setVisibility(View.GONE);
            openStickerPicker();
        } else if (id == ViewIds.btn_delete_sticker) {
            int count = stickerContainer.getChildCount();

            while (i[0] < count) {

                View view1 = stickerContainer.getChildAt(i[0]);


                if (view1 instanceof ResizableStickerView) {
                    ResizableStickerView ss = (ResizableStickerView) view1;
                    // Every bordered sticker is deleted, not just the first one found.
                    if (ss.getBorderVisbilty()) {
                        ss.deleteWithAnimation();
                    }
                }

                i[0]++;
            }
        } else if (id == ViewIds.btn_flip_sticker) {
            int count = stickerContainer.getChildCount();

            while (i[0] < count) {

                View view1 = stickerContainer.getChildAt(i[0]);


                if (view1 instanceof ResizableStickerView) {
                    ResizableStickerView ss = (ResizableStickerView) view1;
                    // Toggles the flip on each bordered sticker, so a second tap undoes the first.
                    if (ss.getBorderVisbilty()) {
                        ss.toggleFlip();
                    }
                }

                i[0]++;
            }
        } else if (id == ViewIds.btn_reset_spacing) {
            int count = stickerContainer.getChildCount();
            int i1 = 0;
            while (i1 < count) {

                View view1 = stickerContainer.getChildAt(i1);

                if (view1 instanceof TextStickerView) {
                    TextStickerView tv = (TextStickerView) view1;

                    if (tv.getBorderVisibility()) {
                        tv.resetSpacing();
                    }
                }

                i1++;
            }

            selectTextOption(ViewIds.btn_reset_spacing);
        } else if (id == ViewIds.btn_letter_spacing) {
            int count = stickerContainer.getChildCount();
            int i1 = 0;
            while (i1 < count) {

                View view1 = stickerContainer.getChildAt(i1);

                if (view1 instanceof TextStickerView) {
                    TextStickerView tv = (TextStickerView) view1;

                    if (tv.getBorderVisibility()) {
                        // Adds one spacing step per tap to each bordered text sticker;
                        // btn_reset_spacing undoes it.
                        tv.adjustLetterSpacing(1);
                    }
                }

                i1++;
            }


            // The letter-spacing and line-spacing buttons both mark btn_reset_spacing as the
            // selected text option.
            selectTextOption(ViewIds.btn_reset_spacing);

        } else if (id == ViewIds.btn_line_spacing) {
            int count = stickerContainer.getChildCount();
            int i1 = 0;
            while (i1 < count) {

                View v = stickerContainer.getChildAt(i1);

                if (v instanceof TextStickerView) {
                    TextStickerView tv = (TextStickerView) v;

                    if (tv.getBorderVisibility()) {
                        tv.adjustLineSpacing(1);
                    }
                }

                i1++;
            }


            selectTextOption(ViewIds.btn_reset_spacing);

        }
        //endregion
    }
}
