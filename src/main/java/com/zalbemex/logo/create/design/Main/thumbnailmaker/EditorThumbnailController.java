package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.onboarding.AssetLists;
import app.onboarding.BaseActivity;

import app.savedstate.AdLoadingIndicator;
import app.savedstate.BitmapUtils;
import app.savedstate.PermissionHelper;

import app.background2.FontPicker;
import app.imagefx.ImageEditState;
import app.imagefx.ResizableStickerView;

import textsticker.TextData;
import textsticker.TextStickerView;

import callbacks.BooleanCallback3;
import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.zalbemex.logo.create.design.Create.GuidelineImageView;
import com.zalbemex.logo.create.design.Main.CropScreenController;
import com.zalbemex.logo.create.design.Main.ImageColorController;
import com.zalbemex.logo.create.design.utility.widgets.SwipeDisabledViewPager;
import com.google.android.material.card.MaterialCardView;
import com.stickerview.textstickerview.TextActivity;

import java.io.File;

import adapters.StickerPagerAdapter;

import res.DimenRes;

import yuku.ambilwarna.AmbilWarnaDialog;

import res.AnimRes;
import res.AppStrings;
import res.DrawableRes;
import res.ViewIds;

/**
 * Editor screen for a thumbnail canvas. It loads the background from intent extras, stacks sticker
 * and text views in stickerContainer, picks colors through palette rows, and shares the saved
 * image through a FileProvider.
 */
public class EditorThumbnailController extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, ResizableStickerView.ActionListener, TextStickerView.TemplateViewListener, OnCenterListener, OnColorListener, OnCropChangeListener {

    /**
     * Holds a snapshot of canvasFrame2, taken just before ImageColorController is started. Being
     * static, it belongs to the class, not to one activity instance.
     */
    public static Bitmap bitmapOne;
    /**
     * shareThumbnail sets this to true. It goes back to false only after the chooser has been
     * started, so it stays true when the image is not ready or sharing throws.
     */
    public static Boolean isSharing = Boolean.FALSE;
    ImageView backIcon;
    RelativeLayout headerLayout;
    SeekBar alphaSeekBar;
    SeekBar borderWidthSeekBar;
    ImageView closeIcon;
    RelativeLayout colorToolsLayout;
    TextView headerText;
    FrameLayout frameContainer;
    TextView titleText;
    LinearLayout colorPaletteLayout;
    MaterialCardView textCard;
    LinearLayout fontPanel;
    TextView subtitleLabel;
    MaterialCardView stickerCard;
    SegmentedButtonGroup alignmentGroup;
    LinearLayout layerLayout;
    LinearLayout alignLayout;
    MaterialCardView backgroundCard;
    LinearLayout bottomLayout;
    PermissionHelper dialogHelper;
    MaterialCardView effectsCard;
    LinearLayout effectsPanelLayout;
    int thumbnailId;
    View pulseView;
    RelativeLayout bgOptionsLayout;
    ImageView previewImage;
    CountDownTimer loadingTimer;
    RelativeLayout gridContainer;
    SegmentedButtonGroup textStyleGroup;
    LinearLayout fontPanelLayout;
    RelativeLayout stickerContainer;
    SegmentedButtonGroup shadowGroup;
    View topDivider;
    View bottomDivider;
    ProgressDialog progressDialog;
    private FrameLayout overlayFrameLayout;
    SeekBar redSeekBar;
    SeekBar greenSeekBar;
    String typeFace;
    SeekBar blueSeekBar;
    LinearLayout layerListLayout;
    SharedPreferences.Editor prefsEditor;
    TextView hintLabel;
    SeekBar opacitySeekBar;
    File outputFile;
    TextView pulseLabel;
    GuidelineImageView guidelineImageView;
    StickerPagerAdapter dataManager;
    ConstraintLayout imageContainer;
    private SwipeDisabledViewPager pager;
    FontPicker fontPicker;
    SeekBar hueSeekBar;
    TextView shareLabel;
    ImageView backgroundIcon;
    ConstraintLayout rootLayout;
    TextView progressLabel;
    LinearLayout fontLayout;
    ImageView colorIcon;
    RelativeLayout canvasFrame2;
    LinearLayout bottomBar;
    ImageView alignIcon;
    GradientDrawable.Orientation gradientOrientation;
    SeekBar seekBarRadius;
    private Bitmap backgroundBitmap;
    private Animation fadeOutAnimation;
    ImageView loadingIcon;
    ImageView undoButton;
    RelativeLayout stickerLayout;
    RecyclerView fontList;
    HorizontalScrollView toolsScroller;
    ImageView watermarkView;
    RelativeLayout canvasContainer;
    SharedPreferences defaultPreferences;
    RelativeLayout alignPanelLayout;
    LinearLayout backgroundLayout;
    String backgroundPath;
    ImageView checkButton;
    float canvasHeight;
    MaterialCardView borderCard;
    float canvasWidth;
    SeekBar blurSeekBar;
    ImageView previewView;
    RelativeLayout gradientOptionsLayout;
    boolean isCentered = false;
    int defaultTextSize = 60;
    private Boolean isLoading;
    SegmentedButtonGroup.b_2 alignmentChangeListener;
    Boolean isReady;
    ResizeMode fontStyleA;
    ResizeMode fontStyleB;
    SegmentedButtonGroup.b_2 textStyleChangeListener;
    SegmentedButtonGroup.b_2 shadowChangeListener;
    String logTag;
    int bgColor;
    boolean resetBackgroundAlpha;
    int[] gradientColors;
    private boolean isNewSticker;
    String hexColor;
    private float scaleFactor;
    private String savedImagePath;
    String backgroundSourcePath;
    SeekBar shadowSeekBar;
    String backgroundSource;
    int cornerRadius;
    String ratio;
    int shadowColor;
    boolean usesTexture;
    int secondaryColorIndex;
    int primaryColorIndex;
    String gravity;
    String gradientType;
    private float rotationValue;
    boolean bitmapReady;
    boolean thumbnailTaskStarted;
    private int[] presetColors;

    /**
     * Everything comes from the intent extras. A missing bundle, or a missing "profile" key,
     * throws a NullPointerException that the outer catch only logs, so nothing is loaded.
     */
    private void loadIntentBackground() {
        try {
            // One-shot reset: the alpha bar goes back to 255 only on the first load after the flag
            // has been set.
            if (this.resetBackgroundAlpha) {
                this.alphaSeekBar.setProgress(255);
                this.resetBackgroundAlpha = false;
            }

            Bundle bundle = getIntent().getExtras();
            this.backgroundSource = bundle.getString("profile");
            // "no" means there is no preset background. The canvas then takes the bitmap cropped
            // by CropScreenController and hides the texture options.
            if (this.backgroundSource.equals("no")) {
                this.usesTexture = false;
                this.bgOptionsLayout.setVisibility(View.GONE);
                this.backgroundSource = "Temp_Path";
                this.ratio = "";
                try {
                    if (CropScreenController.croppedBitmap != null) {
                        // Both sides use canvasWidth, so the cropped bitmap is scaled into a
                        // square of canvasWidth by canvasWidth.
                        int i = (int) this.canvasWidth;
                        setBitmapAndResizeLayout(BitmapUtils.scaleBitmap(CropScreenController.croppedBitmap, i, i), "nonCreated");
                        return;
                    }
                    // When there is no cropped bitmap, the method returns without a background and
                    // the activity stays open.
                    return;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    // Only this branch closes the screen on a load failure. Failures in
                    // loadBackground below are just logged.
                    Toast.makeText(getApplicationContext(), getResources().getString(AppStrings.imageLoadError), 1).show();
                    finish();
                    return;
                } catch (OutOfMemoryError e2) {
                    e2.printStackTrace();
                    Toast.makeText(getApplicationContext(), getResources().getString(AppStrings.imageLoadError), 1).show();
                    finish();
                    return;
                }
            }

            // Keeps the bar and the preview alpha in step: both move from 255 to 127 together.
            if (this.blurSeekBar.getProgress() == 255) {
                this.blurSeekBar.setProgress(127);
                this.previewImage.setImageAlpha(127);
            }
            if (this.backgroundSource.equals("Texture")) {
                this.usesTexture = true;
                this.bgOptionsLayout.setVisibility(View.VISIBLE);
            } else {
                this.usesTexture = false;
                this.bgOptionsLayout.setVisibility(View.GONE);
            }
            String string = bundle.getString("ratio");
            String backgroundName = bundle.getString("backgroundName");
            if (this.backgroundSource.equals("Color")) {
                this.hexColor = bundle.getString("color");
            }
            if (this.backgroundSource.equals("Gradient")) {
                this.gradientColors = bundle.getIntArray("colorArr");
                this.gradientType = bundle.getString("typeGradient");
                // The key is spelled "orintation" and has to match the sender exactly. A value of
                // another type fails the cast, and the outer catch swallows it.
                this.gradientOrientation = (GradientDrawable.Orientation) bundle.get("orintation");
                this.cornerRadius = bundle.getInt("prog_radious");
            }

            // The sticker pages are rebuilt only when the caller asks for it and the pager already
            // exists.
            if (bundle.getBoolean("updateSticker") && this.pager != null) {
                StickerPagerAdapter stickerPagerAdapter = new StickerPagerAdapter(this, getSupportFragmentManager(), true);
                this.dataManager = stickerPagerAdapter;
                this.pager.setAdapter(stickerPagerAdapter);
            }
            try {
                loadBackground(string, backgroundName, this.backgroundSource, "nonCreated");
                return;
            } catch (NullPointerException | OutOfMemoryError e3) {
                e3.printStackTrace();
                return;
            }
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }

    /**
     * str is stored as backgroundPath, which addSticker writes into the model's path. The sticker
     * caption comes from backgroundSourcePath instead.
     */
    private void setBackgroundName(String str) {
        this.backgroundPath = str;
        if (str.equals("white")) {
            this.colorToolsLayout.setVisibility(View.GONE);
            this.gridContainer.setVisibility(View.GONE);
        } else {
            this.colorToolsLayout.setVisibility(View.GONE);
        }
        this.effectsPanelLayout.setVisibility(View.GONE);
        this.fontPanelLayout.setVisibility(View.GONE);
        addSticker(this.backgroundSourcePath, "");
    }

    /**
     * Only text stickers with a visible border get the alignment. gravity keeps the last value
     * applied and is left unchanged when no border is visible.
     */
    private void applyAlignment(String str) {
        for (int i = 0; i < this.stickerContainer.getChildCount(); i++) {
            View childAt = this.stickerContainer.getChildAt(i);
            if ((childAt instanceof TextStickerView)) {
                TextStickerView textStickerView = (TextStickerView) childAt;
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.setAlignMent(str);
                    this.gravity = str;
                }
            }
        }
    }

    /**
     * The new ratio is only a layout request. The width and height read below come from the last
     * finished layout pass. If the container has not been laid out yet, they are 0, and
     * Bitmap.createScaledBitmap rejects a zero size.
     */
    private void setBitmapAndResizeLayout(Bitmap bitmap, String callOption) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.imageContainer.getLayoutParams();
        layoutParams.dimensionRatio = this.ratio;
        this.imageContainer.setLayoutParams(layoutParams);
        // These dimensions are only logged. The actual sizing uses the measured container.
        int intValue = (int) getResources().getDimension(DimenRes.editorWidth);
        int intValue2 = (int) getResources().getDimension(DimenRes.editorHeight);

        Log.i(this.logTag, "setImageBitmapAndResizeLayout: " + intValue + "\n" + intValue2);
        int i = this.imageContainer.getHeight();
        int j = this.imageContainer.getWidth();
        // addSticker hands these values to each sticker through setScreenSize.
        canvasWidth = j;
        canvasHeight = i;
        Log.i(this.logTag, "setImageBitmapAndResizeLayout: Height " + i + "\nHeight " + j);
        // The bitmap is stretched to exactly the container size, without keeping its aspect ratio.
        // Filter false turns off bilinear smoothing.
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, j, i, false);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.canvasFrame2.getLayoutParams();
        layoutParams2.width = j;
        layoutParams2.height = i;
        this.canvasFrame2.postInvalidate();
        this.canvasFrame2.requestLayout();

        this.undoButton.setImageBitmap(createScaledBitmap);
        // Textures are applied on top of backgroundBitmap, so this is the base they start from.
        this.backgroundBitmap = createScaledBitmap;

        bitmapReady = true;
        AdLoadingIndicator.INSTANCE.dismissLoading();

        if (this.canvasFrame2 != null) {
            this.canvasFrame2.setVisibility(View.VISIBLE);
        }
        findViewById(ViewIds.doneButton).setEnabled(true);
        try {
            // Ratios between the bitmap fitted into the container and the canvas bitmap
            Bitmap scaledBitmap = BitmapUtils.scaleBitmap(createScaledBitmap, canvasContainer.getWidth(), canvasContainer.getHeight());
            float containerHeight = scaledBitmap.getHeight();
            // The width ratio is stored in rotationValue and the height ratio in scaleFactor. The
            // float cast prevents integer division: 540 px over 1080 px gives 0.5, not 0.
            rotationValue = (float) scaledBitmap.getWidth() / createScaledBitmap.getWidth();
            scaleFactor = containerHeight / createScaledBitmap.getHeight();
        } catch (Exception e5) {
            e5.printStackTrace();
        }

        // "created" clears all stickers. The guard flag makes sure the thumbnail task starts at
        // most once per activity instance.
        if (callOption.equals("created")) {
            stickerContainer.removeAllViews();
            if (!thumbnailTaskStarted) {
                new ThumbnailLoadTask().execute(new String[]{"" + thumbnailId});
                thumbnailTaskStarted = true;
            }
        }

        // Fallback: after 20 seconds hide the loader and make sure the canvas is shown
        this.loadingTimer = new CountDownTimer(20000L, 1000L) {
            @Override
            public void onTick(long j) {
                Log.e("timer", "Time is " + (j / 1000L) + " seconds");
            }

            @Override
            public void onFinish() {
                AdLoadingIndicator.INSTANCE.dismissLoading();
                // 8 is View.GONE.
                if (EditorThumbnailController.this.canvasFrame2 != null && EditorThumbnailController.this.canvasFrame2.getVisibility() == 8) {
                    EditorThumbnailController.this.canvasFrame2.setVisibility(View.VISIBLE);
                }
            }
        }.start();
    }

    /**
     * The frame takes the bitmap's pixel size. The params are changed in place, so requestLayout
     * is needed for the new size to take effect.
     */
    private void setPreviewBitmap(Bitmap bitmap) {
        this.canvasFrame2.getLayoutParams().width = bitmap.getWidth();
        this.canvasFrame2.getLayoutParams().height = bitmap.getHeight();
        this.canvasFrame2.postInvalidate();
        this.canvasFrame2.requestLayout();
        this.undoButton.setImageBitmap(bitmap);
        this.previewImage.setImageBitmap(bitmap);
        this.backgroundBitmap = bitmap;
    }

    /**
     * The first call, made while stickerLayout is GONE, reveals the sticker tools and plays the
     * scroll hint. Later calls only add a sticker.
     */
    private void addSticker(String path, String filterName) {
        Log.i("CheckPath", "addSticker: " + path);
        if (this.stickerLayout.getVisibility() == 8) {
            this.checkButton.setVisibility(View.VISIBLE);
            this.stickerLayout.setVisibility(View.VISIBLE);
            this.stickerLayout.startAnimation(this.fadeOutAnimation);
            this.canvasFrame2.setVisibility(View.VISIBLE);
            // Briefly scroll the tool bar to hint that it can be scrolled
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    // Starts 600 ms after the reveal. It scrolls to 200 px over 1.2 s, then back
                    // to 0 over 0.8 s.
                    ObjectAnimator objectAnimator = ObjectAnimator.ofInt(EditorThumbnailController.this.toolsScroller, "scrollX", new int[]{200});
                    objectAnimator.setDuration(1200L);
                    objectAnimator.addListener(new Animator.AnimatorListener() {
                        public void onAnimationStart(Animator animator) {
                        }

                        public void onAnimationEnd(Animator animator) {
                            ObjectAnimator objectAnimator = ObjectAnimator.ofInt(EditorThumbnailController.this.toolsScroller, "scrollX", new int[]{0});
                            objectAnimator.setDuration(800L);
                            objectAnimator.start();
                        }

                        public void onAnimationCancel(Animator animator) {
                        }

                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
                    objectAnimator.start();
                }
            }, 600L);
        }
        // Both bars are reset before the model is built. setGreen reads hueSeekBar after this
        // reset, so it gets the reset value.
        this.seekBarRadius.setProgress(100);
        this.hueSeekBar.setProgress(1);
        ImageEditState stickerModel = new ImageEditState();
        // The frame width is halved with integer division. For example, a 1080 px frame with
        // dpToPx returning 150 gives 540 - 150 = 390.
        stickerModel.setScaleX(canvasFrame2.getWidth() / 2 - BitmapUtils.dpToPx(this, 50));
        stickerModel.setScaleY(canvasFrame2.getHeight() / 2 - BitmapUtils.dpToPx(this, 50));
        stickerModel.setContrast(BitmapUtils.dpToPx(this, 100));
        stickerModel.setOffsetX(BitmapUtils.dpToPx(this, 100));
        stickerModel.setOpacity(0.0f);
        // Only the asset URL prefix is stripped. A path without that prefix is kept unchanged.
        stickerModel.setCaption(path.replace("https://assets.example/stickers/", ""));
        stickerModel.setBitmap(null);
        stickerModel.setPath(this.backgroundPath);
        stickerModel.setSubtitle("STICKER");
        stickerModel.setBlue(100);
        stickerModel.setRed(0);
        stickerModel.setFilterName(filterName);
        stickerModel.setGreen(this.hueSeekBar.getProgress());
        stickerModel.setLabel("0,0");
        stickerModel.setBrightness(45);
        stickerModel.setSharpness(45);
        stickerModel.setTint(180);
        stickerModel.setHueDegrees(10);
        ResizableStickerView stickerView = new ResizableStickerView(this);
        stickerView.setActionListener(this);
        stickerView.setScreenSize(this.canvasWidth, this.canvasHeight);
        stickerView.setStickerviewModel(stickerModel);
        stickerView.setId(View.generateViewId());
        // setScreenSize gets the sizes stored by setBitmapAndResizeLayout, while this call gets
        // the frame's size as it is right now.
        stickerView.setMainSize(this.canvasFrame2.getWidth(), this.canvasFrame2.getHeight());
        this.stickerContainer.addView(stickerView);
        // A visible border marks the sticker that applyAlignment acts on, so a new sticker starts
        // out as the target.
        stickerView.setBorderVisibility(true);
    }

    /**
     * Does nothing for an empty texture name or before a background exists. The result replaces
     * backgroundBitmap, so a second texture is applied over the first.
     */
    private void applyTexture(String str) {
        if (!str.equals("")) {
            Bitmap bitmap = this.backgroundBitmap;
            if (bitmap != null) {
                Bitmap applyTexture = AssetLists.applyTexture(this, str, bitmap, this.borderWidthSeekBar);
                setPreviewBitmap(applyTexture);
            }
        }
    }

    private void postToTaskQueue(BooleanCallback3 booleanCallback3) {
        // The callback runs through PermissionHelper with request code 2, after the storage
        // permissions have been requested.
        this.dialogHelper.requestPermissions(this.dialogHelper.getStoragePermissions(), 2, () -> onColorPicked(booleanCallback3));
    }

    /**
     * Rebuilds the row from scratch: first a pick-from-image cell, then a color wheel, then one
     * swatch per preset color. Each cell is 120 px plus 8 px margins on each side, so it takes 136
     * px.
     */
    private void buildColorPalette(HorizontalScrollView horizontalScrollView, LinearLayout linearLayout, String way) {
        linearLayout.removeAllViews();
        View view = new View(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(120, 120);
        layoutParams.setMargins(8, 8, 8, 8);
        view.setLayoutParams(layoutParams);
        view.setBackground(ContextCompat.getDrawable(this, DrawableRes.pickFromImage));
        // Picks a color from a snapshot of the canvas
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (way.equals("text_color")) {
                    int selectedIndex = EditorThumbnailController.this.findSelectedIndex();
                    // Borders are hidden before the capture so the selection frame does not appear
                    // in the snapshot passed to ImageColorController.
                    EditorThumbnailController.this.hideAllBorders();
                    EditorThumbnailController.this.loadingIcon.setVisibility(View.VISIBLE);
                    bitmapOne = EditorThumbnailController.this.captureView(EditorThumbnailController.this.canvasFrame2);
                    if (bitmapOne != null) {
                        Intent intent = new Intent(EditorThumbnailController.this, ImageColorController.class);
                        intent.putExtra("way", "txtColor");
                        intent.putExtra("visiPosition", selectedIndex);
                        intent.putExtra("color", EditorThumbnailController.this.primaryColorIndex);
                        EditorThumbnailController.this.startActivity(intent);
                    }
                } else if (way.equals("text_shadow_color")) {
                    int selectedIndex2 = EditorThumbnailController.this.findSelectedIndex();
                    EditorThumbnailController.this.hideAllBorders();
                    EditorThumbnailController.this.loadingIcon.setVisibility(View.VISIBLE);
                    bitmapOne = EditorThumbnailController.this.captureView(EditorThumbnailController.this.canvasFrame2);
                    if (bitmapOne != null) {
                        Intent intent2 = new Intent(EditorThumbnailController.this, ImageColorController.class);
                        intent2.putExtra("way", "txtShadow");
                        intent2.putExtra("visiPosition", selectedIndex2);
                        intent2.putExtra("color", EditorThumbnailController.this.shadowColor);
                        EditorThumbnailController.this.startActivity(intent2);
                    }
                } else if (way.equals("sticker_color")) {
                    int selectedIndex3 = EditorThumbnailController.this.findSelectedIndex();
                    EditorThumbnailController.this.hideAllBorders();
                    EditorThumbnailController.this.loadingIcon.setVisibility(View.VISIBLE);
                    bitmapOne = EditorThumbnailController.this.captureView(EditorThumbnailController.this.canvasFrame2);
                    if (bitmapOne != null) {
                        Intent intent3 = new Intent(EditorThumbnailController.this, ImageColorController.class);
                        intent3.putExtra("way", "stkr");
                        intent3.putExtra("visiPosition", selectedIndex3);
                        intent3.putExtra("color", EditorThumbnailController.this.secondaryColorIndex);
                        EditorThumbnailController.this.startActivity(intent3);
                    }
                }
            }
        });
        linearLayout.addView(view);
        final View view2 = new View(this);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(120, 120);
        layoutParams2.setMargins(8, 8, 8, 8);
        view2.setLayoutParams(layoutParams2);
        view2.setBackground(ContextCompat.getDrawable(this, DrawableRes.colorWheel));
        view2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                EditorThumbnailController editorThumbnailController = EditorThumbnailController.this;
                // The dialog opens on bgColor whichever row it belongs to. The chosen color is
                // routed by way, just like the swatches below.
                new AmbilWarnaDialog(editorThumbnailController, editorThumbnailController.bgColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
                    }

                    public void onOk(AmbilWarnaDialog ambilWarnaDialog, int color) {
                        if (way.equals("text_color")) {
                            EditorThumbnailController.this.applyTextColor(color);
                        } else if (way.equals("text_shadow_color")) {
                            EditorThumbnailController.this.applyShadowColor(color);
                        } else if (way.equals("sticker_color")) {
                            EditorThumbnailController.this.applyTextColor(color);
                        }
                    }
                }).show();
            }
        });
        linearLayout.addView(view2);
        // presetColors must be set before this runs. A null array throws here.
        for (final int i : this.presetColors) {
            View view3 = new View(this);
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(120, 120);
            layoutParams3.setMargins(8, 8, 8, 8);
            view3.setLayoutParams(layoutParams3);
            view3.setBackground(ContextCompat.getDrawable(this, DrawableRes.colorSwatch));
            // SRC_IN paints the swatch shape in the preset color.
            view3.getBackground().setColorFilter(i, PorterDuff.Mode.SRC_IN);
            final String str = way;
            view3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (str.equals("text_color")) {
                        EditorThumbnailController.this.applyTextColor(i);
                    } else if (str.equals("text_shadow_color")) {
                        EditorThumbnailController.this.applyShadowColor(i);
                    } else if (str.equals("sticker_color")) {
                        EditorThumbnailController.this.applyTextColor(i);
                    }
                }
            });
            linearLayout.addView(view3);
        }
    }

    /**
     * The top-most child of stickerContainer must be a TextStickerView. An empty container, or a
     * different view on top, throws here. The result comes back under request code 908.
     */
    private void openTextEditor() {
        hideAllBorders();
        this.isNewSticker = true;
        TextData textInfo = ((TextStickerView) this.stickerContainer.getChildAt(this.stickerContainer.getChildCount() - 1)).getTextInfo();
        Intent intent = new Intent(this, TextActivity.class);
        Bundle bundle = new Bundle();
        bundle.putFloat("X", textInfo.getX());
        bundle.putFloat("Y", textInfo.getY());
        bundle.putInt("wi", textInfo.getWidth());
        bundle.putInt("he", textInfo.getHeight());
        bundle.putString("text", textInfo.getText());
        bundle.putString("fontName", textInfo.getFontName());
        bundle.putInt("tColor", textInfo.getTextColor());
        bundle.putInt("tAlpha", textInfo.getTextAlpha());
        bundle.putInt("shadowColor", textInfo.getShadowColor());
        bundle.putInt("shadowProg", textInfo.getShadowProgress());
        bundle.putString("bgDrawable", textInfo.getBgDrawable());
        bundle.putInt("bgColor", textInfo.getBgColor());
        bundle.putInt("bgAlpha", textInfo.getBgAlpha());
        bundle.putFloat("rotation", textInfo.getRotation());
        bundle.putString("gravity", textInfo.getGravity());
        intent.putExtras(bundle);
        startActivityForResult(intent, 908);
    }

    private void shareThumbnail() {
        this.isSharing = true;
        try {
            // isReady must be set before sharing, because unboxing a null Boolean throws. The
            // catch below would swallow that exception.
            if (this.isReady.booleanValue()) {
                File savedImageFile = new File(this.savedImagePath);
                // The authority must match the FileProvider declared as package name plus
                // ".provider". savedImagePath must point to the saved file.
                Uri uriForFile = FileProvider.getUriForFile(this, getPackageName() + ".provider", savedImageFile);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.SUBJECT", getResources().getString(AppStrings.appName));
                intent.putExtra("android.intent.extra.TEXT", getResources().getString(AppStrings.shareMessage) + " " + getResources().getString(AppStrings.appName) + ". " + getResources().getString(AppStrings.shareDownload) + "https://play.google.com/store/apps/details?id=" + getPackageName());
                intent.putExtra("android.intent.extra.STREAM", uriForFile);
                // 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read
                // the content URI.
                intent.addFlags(1);
                startActivity(Intent.createChooser(intent, getString(AppStrings.shareChooserTitle).toString()));
                this.isSharing = false;
                return;
            }
            // When the image is not ready, the border card's click action runs instead of sharing.
            this.borderCard.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startPulseAnimation() {
        this.pulseView = findViewById(ViewIds.pulseIndicator);
        final Animation loadAnimation = AnimationUtils.loadAnimation(this, AnimRes.pulse);
        this.pulseView.startAnimation(loadAnimation);
        // Restart the animation each time it ends so it keeps pulsing
        loadAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                EditorThumbnailController.this.pulseView.startAnimation(loadAnimation);
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
