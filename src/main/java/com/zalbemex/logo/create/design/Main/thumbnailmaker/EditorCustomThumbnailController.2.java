package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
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

import app.imagefx.ImageEditState;
import app.imagefx.ResizableStickerView;

import app.savedstate.AdLoadingIndicator;
import app.savedstate.BitmapUtils;
import app.savedstate.PermissionHelper;

import adapters.StickerPagerAdapter;

import callbacks.BooleanCallback3;
import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;

import res.DimenRes;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.zalbemex.logo.create.design.Create.GuidelineImageView;
import com.zalbemex.logo.create.design.Main.CropScreenController;
import com.zalbemex.logo.create.design.Main.ImageColorController;
import com.zalbemex.logo.create.design.utility.widgets.SwipeDisabledViewPager;
import com.google.android.material.card.MaterialCardView;
import com.stickerview.textstickerview.TextActivity;

import textsticker.TextData;
import textsticker.TextStickerView;

import res.AppStrings;
import res.DrawableRes;
import res.ViewIds;

import yuku.ambilwarna.AmbilWarnaDialog;

import java.io.File;

public class EditorCustomThumbnailController extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener,
        ResizableStickerView.ActionListener, TextStickerView.TemplateViewListener, OnCenterListener, OnColorListener, OnCropChangeListener {
    public static Boolean defaultFlag = false;
    public static Bitmap previewBitmap2;
    ImageView alignIconLeft;
    RelativeLayout bottomPanel;
    SeekBar opacitySeekBar;
    SeekBar colorSeekBar;
    ImageView alignRightIcon;
    RelativeLayout layoutFontPanel;
    TextView fontLabel;
    FrameLayout captureFrame;
    TextView colorLabel;
    LinearLayout borderPanel;
    TextView size2048Label;
    PermissionHelper fontManager;
    View colorDivider;
    MaterialCardView lineCard;
    LinearLayout effectCard;
    LinearLayout colorOptions;
    View overlayView;
    MaterialCardView alignButton;
    LinearLayout imagePanel;
    int selectedTabIndex;
    CountDownTimer countdownTimer;
    MaterialCardView flipButton;
    LinearLayout colorOptionsPanel;
    ImageView backgroundImage;
    RelativeLayout bottomPanel2;
    SegmentedButtonGroup qualityGroup;
    RelativeLayout stickerPanel;
    RelativeLayout canvasLayout;
    SegmentedButtonGroup sizeModeGroup;
    LinearLayout layoutAlignPanel;
    SegmentedButtonGroup alignGroup;
    ProgressDialog progressDialog;
    private FrameLayout frameContainer;
    SeekBar brightnessSeekBar;
    SeekBar contrastSeekBar;
    String currentFontName;
    SeekBar saturationSeekBar;
    LinearLayout shapeLayout;
    SharedPreferences.Editor prefsEditor;
    TextView titleLabel;
    SeekBar heightSeekBar;
    File outputFile;
    TextView alignLabel;
    GuidelineImageView guidelineView;
    StickerPagerAdapter fontAdapter;
    ImageView ivColorIconB;
    private SwipeDisabledViewPager pager;
    SeekBar hueSeekBar2;
    TextView fontStyleLabel;
    ConstraintLayout rootLayout;
    RelativeLayout captureLayout;
    TextView hintText;
    LinearLayout bottomBarLayout2;
    ImageView editIcon;
    GradientDrawable.Orientation gradientOrientation;
    LinearLayout bottomToolbar;
    SeekBar alphaSeekBar;
    ImageView deleteIcon2;
    ImageView backgroundIcon;
    RelativeLayout stickerLayout2;
    RecyclerView backgroundRecycler;
    HorizontalScrollView fontScroller;
    ImageView ivUndoIcon;
    RelativeLayout backgroundLayout;
    LinearLayout effectLayout;
    float canvasHeight;
    String colorType;
    ImageView ivTrashIcon;
    float canvasWidth;
    MaterialCardView cardOne2;
    SeekBar alphaSeekBar2;
    ImageView cardThree2;
    RelativeLayout contentLayout;
    boolean hasChanges = false;
    int defaultTextSize = 60;
    private Boolean optionFlag;
    Boolean exitOnBack;
    Boolean hasPremium;
    String logTag;
    int bgColor;
    boolean resetAlphaPending;
    int[] gradientColors2;
    String colorValue;
    private String savedFilePath;
    boolean isTabOneOpen;
    String lastSavedPath;
    BitmapFactory.Options decodeOptions;
    String backgroundType;
    int cornerRadius;
    String aspectRatio;
    int shadowColor;
    boolean isTextureBackground;
    int stickerColor;
    int fillColor;
    String fontFamily;
    String gradientType;
    boolean revealPending;
    boolean taskStarted;
    private int[] gradientColors;
    String selectedItemName;
    int selectedItemIndex;
    private Bitmap previewBitmap;
    SegmentedButtonGroup.b_2 segmentListener;
    SegmentedButtonGroup.b_2 segmentListener1;
    SegmentedButtonGroup.b_2 segmentListener2;
    ExportMode colorStateA;
    ExportMode colorStateB;

    /**
     * Reads the launch extras and sets up the background. If the extras or the "profile" key are
     * missing, the NullPointerException is caught by the outer catch and nothing is loaded.
     * OutOfMemoryError is not an Exception, so only the inner catches handle it.
     */
    private void loadFromIntent() {
        try {

            // Puts the opacity bar back to full (255) once, on the first load after the flag is
            // set.
            if (resetAlphaPending) {
                opacitySeekBar.setProgress(255);
                resetAlphaPending = false;
            }
            String backgroundName;
            Intent mIntent = getIntent();
            Bundle mBundle = mIntent.getExtras();
            backgroundType = mBundle.getString("profile");
            // "no" means the cropped-image path. Any other value names the background kind
            // ("Texture", "Color", "Gradient", ...).
            if (backgroundType.equals("no")) {
                isTextureBackground = false;
                bottomPanel2.setVisibility(View.GONE);
                // The type is replaced after the check, so later code sees "Temp_Path" and never
                // "no".
                backgroundType = "Temp_Path";
                aspectRatio = "";

                try {
                    if (CropScreenController.croppedBitmap != null) {
                        // Both dimensions use canvasWidth, so the crop is scaled to a square
                        // first. setImageBitmapAndResize then stretches it into the fixed 700x450
                        // canvas.
                        int width = (int) canvasWidth;
                        setImageBitmapAndResize(BitmapUtils.scaleBitmap(CropScreenController.croppedBitmap, width, width), "nonCreated");
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getResources().getString(AppStrings.imageLoadError), Toast.LENGTH_LONG).show();
                    // A failed crop load closes the screen. On the other branch, a failed
                    // background load keeps the screen open.
                    finish();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getResources().getString(AppStrings.imageLoadError), Toast.LENGTH_LONG).show();
                    finish();
                }
            } else {
                // The background is dimmed to half (127) only while it sits at full opacity, so a
                // lower value the user picked survives a reload.
                if (alphaSeekBar2.getProgress() == 255) {
                    alphaSeekBar2.setProgress(127);
                    backgroundImage.setImageAlpha(127);
                }
                if (backgroundType.equals("Texture")) {
                    isTextureBackground = true;
                    bottomPanel2.setVisibility(View.VISIBLE);
                } else {
                    isTextureBackground = false;
                    bottomPanel2.setVisibility(View.GONE);
                }
                String ratio = mBundle.getString("ratio");
                backgroundName = mBundle.getString("backgroundName");
                if (backgroundType.equals("Color")) {
                    colorValue = mBundle.getString("color");
                }
                if (backgroundType.equals("Gradient")) {
                    this.gradientColors2 = mBundle.getIntArray("colorArr");
                    this.gradientType = mBundle.getString("typeGradient");
                    // The key spellings here must match the sending screen exactly, including
                    // "orintation" and "prog_radious".
                    this.gradientOrientation = (GradientDrawable.Orientation) mBundle.get("orintation");
                    this.cornerRadius = mBundle.getInt("prog_radious");
                }

                // The sticker pager is rebuilt only when the caller asks for it and the pager
                // already exists.
                if (mBundle.getBoolean("updateSticker") && (this.pager != null)) {
                    fontAdapter = new StickerPagerAdapter(this, A(), true);
                    pager.setAdapter(fontAdapter);
                }
                try {
                    // "nonCreated" keeps the current canvas children and does not start
                    // LoadItemsTask.
                    loadBackground(ratio, backgroundName, backgroundType, "nonCreated");

                } catch (NullPointerException e) {
                    e.printStackTrace();

                } catch (OutOfMemoryError e) {
                    e.printStackTrace();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * colorType is kept because addSticker stores it as the new sticker's path. Both branches hide
     * the font panel; only "white" also hides the sticker panel.
     */
    private void applyBackgroundChoice(String type) {
        colorType = type;

        if (type.equals("white")) {
            layoutFontPanel.setVisibility(View.GONE);
            stickerPanel.setVisibility(View.GONE);
        } else {
            layoutFontPanel.setVisibility(View.GONE);
        }
        colorOptionsPanel.setVisibility(View.GONE);
        layoutAlignPanel.setVisibility(View.GONE);
        addSticker(lastSavedPath, "");

    }


    /**
     * Applies the alignment to every text sticker whose border is showing, that is, every selected
     * one. fontFamily ends up holding the last position string.
     */
    private void alignSelectedStickers(String position) {
        int count = canvasLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View nextChild = canvasLayout.getChildAt(i);
            if (nextChild instanceof TextStickerView) {
                final TextStickerView textStickerView = (TextStickerView) nextChild;
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.setAlignMent(position);
                    fontFamily = position;
                }
            }
        }
    }

    private float outlineWidth;
    private float startScale;

    /**
     * The canvas is always 700x450 px whatever the input size. The bitmap is stretched to fill it,
     * so its aspect ratio is not kept.
     */
    private void setImageBitmapAndResize(Bitmap bitmap, String type) {
        int height1 = (int) getResources().getDimension(DimenRes.thresholdDimen);
        int margin = (int) getResources().getDimension(DimenRes.marginDimen);
        Log.i(logTag, "setImageBitmapAndResizeLayout: " + height1 + "\n" + margin);

        // A threshold dimension below 720 gets a fixed 20 px margin. Exactly 720 takes neither the
        // margin here nor the scaling branch below.
        if (height1 < 720) {
            margin = 20;
        }

        Bitmap bmOverlay;
        int overlayHeight;
        int overlayWidth;
        overlayWidth = 700;
        overlayHeight = 450;
        this.canvasWidth = 700;
        this.canvasHeight = 450;

        Log.i(logTag, "setImageBitmapAndResizeLayout: Height " + overlayHeight + "\n" + "Height " + overlayWidth);
        bmOverlay = Bitmap.createBitmap(overlayWidth, overlayHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, overlayWidth, overlayHeight), paint);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) captureLayout.getLayoutParams();
        params.width = overlayWidth;
        params.height = overlayHeight;


        if (height1 < 720) {
            params.setMargins(margin, margin, margin, margin);
        }

        captureLayout.postInvalidate();
        captureLayout.requestLayout();
        backgroundIcon.setImageBitmap(bitmap);
        // previewBitmap is the 700x450 composite, not the input bitmap shown in backgroundIcon.
        previewBitmap = bmOverlay;


        // On the first load the canvas stays hidden until it is scaled to the screen.
        if (!revealPending) {
            captureLayout.setVisibility(View.GONE);

            revealPending = true;

            captureLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (height1 > 720) {
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        int width = dm.widthPixels;
                        // For example, a 1080 px screen gives 1080/780 ≈ 1.38, so the 700 px
                        // canvas shows about 969 px wide with room at the sides. A 1440 px screen
                        // gives ≈ 1.85.
                        float scale = width / 780f;
                        Log.i(logTag, "setImageBitmapAndResizeLayout: " + scale);

                        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(
                                captureLayout, "scaleX", scale);
                        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(
                                captureLayout, "scaleY", scale);
                        scaleDownX.setDuration(100 * 3);
                        scaleDownY.setDuration(100 * 3);
                        scaleDownX.start();
                        scaleDownY.start();
                        AdLoadingIndicator.INSTANCE.dismissLoading();
                        // Scales of 1.6 and up get a 400 px top margin; smaller ones get 200 px.
                        // The margins are set before the view turns visible, so the layout pass
                        // that follows picks them up.
                        if (scale >= 1.6) {
                            params.setMargins(0, 400, 0, 0);
                        } else  {
                            params.setMargins(0, 400 / 2, 0, 0);
                        }

                        if (captureLayout != null) {
                            captureLayout.setVisibility(View.VISIBLE);
                            // The reveal happened, so the fallback timer is no longer needed.
                            if (countdownTimer != null)
                                countdownTimer.cancel();

                        }

                    } else {
                        AdLoadingIndicator.INSTANCE.dismissLoading();
                        if (captureLayout != null) {
                            captureLayout.setVisibility(View.VISIBLE);
                            if (countdownTimer != null)
                                countdownTimer.cancel();
                        }
                    }
                    // The action view stays usable only after the reveal has run, roughly 1.8 s
                    // after the first load.
                    findViewById(ViewIds.revealActionView).setEnabled(true);
                }
            }, 1800);
        }
        // These ratios compare the layout-fitted bitmap with the 700x450 composite. If scaling
        // throws, for example before the layout has a size, the previous ratios stay.
        try {
            bitmap = BitmapUtils.scaleBitmap(bmOverlay, backgroundLayout.getWidth(), backgroundLayout.getHeight());
            float heightScale = bitmap.getHeight();
            outlineWidth = (float) bitmap.getWidth() / bmOverlay.getWidth();
            startScale = (float) heightScale / bmOverlay.getHeight();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Only "created" clears the canvas. taskStarted makes sure LoadItemsTask is started at
        // most once.
        if (type.equals("created")) {
            canvasLayout.removeAllViews();
            if (!taskStarted) {
                new LoadItemsTask().execute((selectedTabIndex) + "");
                taskStarted = true;
            }
        }

        // Fallback: show the canvas anyway if the delayed reveal never ran.
        countdownTimer = new CountDownTimer(20000, 1000) {

            public void onTick(long millisUntilFinished) {

                Log.e("timer", "Time is " + (millisUntilFinished / 1000) + " seconds");
            }

            public void onFinish() {
                AdLoadingIndicator.INSTANCE.dismissLoading();
                if (captureLayout != null)
                    if (captureLayout.getVisibility() == View.GONE) {
                        captureLayout.setVisibility(View.VISIBLE);
                    }
            }
        }.start();

    }

    /**
     * The capture layout takes the bitmap's pixel size, and the bitmap replaces both the preview
     * and the background image.
     */
    private void setPreviewBitmap(Bitmap bitmap) {
        captureLayout.getLayoutParams().width = bitmap.getWidth();
        captureLayout.getLayoutParams().height = bitmap.getHeight();
        captureLayout.postInvalidate();
        captureLayout.requestLayout();
        backgroundIcon.setImageBitmap(bitmap);
        backgroundImage.setImageBitmap(bitmap);
        previewBitmap = bitmap;
    }

    private Animation fadeOutAnimation;

    private boolean isEditingExisting;

    /**
     * Expects the topmost child of canvasLayout to be a TextStickerView. If the top child is a
     * ResizableStickerView, the cast throws.
     */
    private void openTextEditor() {
        hideBorders();
        isEditingExisting = true;
        TextStickerView stickerView = (TextStickerView) canvasLayout.getChildAt(canvasLayout.getChildCount() - 1);
        TextData info = stickerView.getTextInfo();
        Intent textIntent = new Intent(EditorCustomThumbnailController.this, TextActivity.class);
        Bundle textBundle = new Bundle();
        // The short keys ("wi", "he", "tColor", ...) must match what TextActivity reads. The
        // result comes back under request code 908.
        textBundle.putFloat("X", info.getX());
        textBundle.putFloat("Y", info.getY());
        textBundle.putInt("wi", info.getWidth());
        textBundle.putInt("he", info.getHeight());
        textBundle.putString("text", info.getText());
        textBundle.putString("fontName", info.getFontName());
        textBundle.putInt("tColor", info.getTextColor());
        textBundle.putInt("tAlpha", info.getTextAlpha());
        textBundle.putInt("shadowColor", info.getShadowColor());
        textBundle.putInt("shadowProg", info.getShadowProgress());
        textBundle.putString("bgDrawable", info.getBackgroundDrawable());
        textBundle.putInt("bgColor", info.getBackgroundColor());
        textBundle.putInt("bgAlpha", info.getBackgroundAlpha());
        textBundle.putFloat("rotation", info.getRotation());
        textBundle.putString("gravity", info.getGravity());
        textIntent.putExtras(textBundle);
        startActivityForResult(textIntent, 908);
    }

    /**
     * Adds a new image sticker centred on the canvas and selects it. The first call also reveals
     * the sticker panel.
     */
    private void addSticker(String stickerPath, String filterName) {
        Log.i("CheckPath", "addSticker: " + stickerPath);
        if (stickerLayout2.getVisibility() == View.GONE) {
            ivTrashIcon.setVisibility(View.VISIBLE);
            stickerLayout2.setVisibility(View.VISIBLE);
            stickerLayout2.startAnimation(fadeOutAnimation);
            captureLayout.setVisibility(View.VISIBLE);
            // Scrolls the sticker bar forth and back once to hint that it scrolls.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    ObjectAnimator scrollAnimator = ObjectAnimator.ofInt(
                            fontScroller, "scrollX", 200);
                    scrollAnimator.setDuration(1200);
                    scrollAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            ObjectAnimator scrollBack = ObjectAnimator.ofInt(
                                    fontScroller, "scrollX", 0);
                            scrollBack.setDuration(800);
                            scrollBack.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    scrollAnimator.start();

                }
            }, (500 + 100));
        }
        // The alpha and hue bars are reset before the model is built, so the model's green value
        // comes from the reset hue bar.
        alphaSeekBar.setProgress(100);
        hueSeekBar2.setProgress(1);

        ImageEditState model = new ImageEditState();
        // Places the sticker's corner 50 dp up and left of the capture layout's centre, so a 100
        // dp sticker sits centred.
        model.setScaleX(captureLayout.getWidth() / 2 - BitmapUtils.dpToPx(this, 50));
        model.setScaleY(captureLayout.getHeight() / 2 - BitmapUtils.dpToPx(this, 50));
        model.setBrightness(BitmapUtils.dpToPx(this, 100));
        model.setOffsetX(BitmapUtils.dpToPx(this, 100));
        model.setOpacity(0);
        // Only the part after the asset-host prefix is kept as the caption. Local paths pass
        // through unchanged.
        model.setCaption(stickerPath.replace("https://assets.example/ApplicationData/DesignMaker/", ""));
        model.setBitmap(null);
        model.setPath(colorType);
        model.setSubtitle("STICKER");
        model.setBlue(100);
        model.setRed(0);
        model.setFilterName(filterName);
        model.setGreen(hueSeekBar2.getProgress());
        model.setLabel("0,0");
        model.setContrast(45);
        model.setSharpness(45);
        model.setTint(180);
        model.setHueDegrees(10);
        ResizableStickerView stickerTemplateView = new ResizableStickerView(this);
        stickerTemplateView.setActionListener(this);
        // The screen size is the fixed 700x450 canvas, while the main size is the measured layout.
        // The two differ until the layout has been sized.
        stickerTemplateView.setScreenSize(canvasWidth, canvasHeight);
        stickerTemplateView.setStickerviewModel(model);
        stickerTemplateView.setId(View.generateViewId());
        stickerTemplateView.setMainSize(captureLayout.getWidth(), captureLayout.getHeight());
        canvasLayout.addView(stickerTemplateView);
        // A visible border marks this sticker as the selected one for later edits.
        stickerTemplateView.setBorderVisibility(true);

    }

    /**
     * An empty name or a missing preview does nothing. The result goes through setPreviewBitmap,
     * so the capture layout takes the textured bitmap's size.
     */
    private void applyTexture(String name) {
        if (!name.equals("")) {
            if (previewBitmap != null) {
                Bitmap bitmap = AssetLists.buildTexture(this, name, previewBitmap, colorSeekBar);
                setPreviewBitmap(bitmap);
            }
        }

    }

    // Requests the storage permissions, then passes the callback on.
    private void postToTaskQueue(BooleanCallback3 accept) {

        // Request code 2 identifies this request. The callback is passed on only through the grant
        // path given here.
        fontManager.requestPermissions(fontManager.getStoragePermissions(), 2, () -> notifyConsent(accept));
    }

    /**
     * defaultFlag stays true unless the share sheet opens; the else branch and the catch both
     * leave it set.
     */
    private void shareThumbnail() {
        defaultFlag = true;
        try {
            // exitOnBack is a Boolean, so a null value throws on unboxing and is caught below.
            // savedFilePath must already point to the saved file.
            if (exitOnBack) {
                File outputFile = new File(savedFilePath);
                // The authority is the package name plus ".provider" and must match the declared
                // FileProvider.
                Uri fileUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", outputFile);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(AppStrings.shareSubject));
                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(AppStrings.shareMessageIntro) + " " + getResources().getString(AppStrings.shareSubject) + ". " + getResources().getString(AppStrings.shareMessageLinkLabel) + "https://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                // Lets the receiving app read the file through the content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, getString(AppStrings.shareChooserTitle).toString()));
                defaultFlag = false;
            } else {
                cardOne2.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the swatch row from scratch each time, so repeated calls do not duplicate swatches.
     * Sizes and margins are raw pixels.
     */
    private void   buildColorPalette(HorizontalScrollView fontsScroller_, LinearLayout colorContainer, String colorKey) {
        colorContainer.removeAllViews();
        View firstColor = new View(this);
        LinearLayout.LayoutParams colorParams = new LinearLayout.LayoutParams(120, 120);
        colorParams.setMargins(8, 8, 8, 8);
        firstColor.setLayoutParams(colorParams);

        firstColor.setBackground(ContextCompat.getDrawable(this, DrawableRes.imageColorPickerBackground));
        // Snapshots the canvas into the static previewBitmap2 for ImageColorController. The colour
        // screen opens only if the snapshot is not null.
        firstColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (colorKey.equals("text_color")) {
                    int index = (findSelectedIndex());
                    hideBorders();
                    deleteIcon2.setVisibility(View.VISIBLE);

                    previewBitmap2 = (captureView(captureLayout));
                    if (previewBitmap2 != null) {
                        Intent intent = new Intent(EditorCustomThumbnailController.this, ImageColorController.class);
                        // The "way" value tells the colour screen which target to update, and
                        // "visiPosition" is the selected child's index.
                        intent.putExtra("way", "txtColor");
                        intent.putExtra("visiPosition", index);
                        intent.putExtra("color", fillColor);
                        startActivity(intent);
                    }
                } else if (colorKey.equals("text_shadow_color")) {
                    int visiPosition = (findSelectedIndex());
                    hideBorders();
                    deleteIcon2.setVisibility(View.VISIBLE);

                    previewBitmap2 = (captureView(captureLayout));
                    if (previewBitmap2 != null) {
                        Intent intent = new Intent(EditorCustomThumbnailController.this, ImageColorController.class);
                        intent.putExtra("way", "txtShadow");
                        intent.putExtra("visiPosition", visiPosition);
                        intent.putExtra("color", shadowColor);
                        startActivity(intent);
                    }
                } else if (colorKey.equals("sticker_color")) {
                    int visiPosition = (findSelectedIndex());
                    hideBorders();
                    deleteIcon2.setVisibility(View.VISIBLE);
                    previewBitmap2 = (captureView(captureLayout));
                    if (previewBitmap2 != null) {
                        Intent intent = new Intent(EditorCustomThumbnailController.this, ImageColorController.class);
                        intent.putExtra("way", "stkr");
                        intent.putExtra("visiPosition", visiPosition);
                        intent.putExtra("color", stickerColor);
                        startActivity(intent);
                    }
                }
            }
        });

        colorContainer.addView(firstColor);

        View customBtn = new View(this);
        LinearLayout.LayoutParams inputButtonParams = new LinearLayout.LayoutParams(120, 120);
        inputButtonParams.setMargins(8, 8, 8, 8);
        customBtn.setLayoutParams(inputButtonParams);
        customBtn.setBackground(ContextCompat.getDrawable(this, DrawableRes.customColorPickerBackground));
        customBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on bgColor for every colorKey, not on the target's current
                // colour.
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(EditorCustomThumbnailController.this, bgColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int selectedColor) {
                        if (colorKey.equals("text_color")) {
                            applyTextColor(selectedColor);
                        } else if (colorKey.equals("text_shadow_color")) {
                            applyShadowColor(selectedColor);
                        } else if (colorKey.equals("sticker_color")) {
                            // "sticker_color" goes through applyTextColor, the same call as
                            // "text_color".
                            applyTextColor(selectedColor);
                        }
                    }

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }
                });
                dialog.u();
            }
        });
        colorContainer.addView(customBtn);
        // gradientColors must be set before this runs; a null array throws here. Each entry
        // becomes one tinted swatch.
        for (final int color : gradientColors) {
            View colorView = new View(this);
            LinearLayout.LayoutParams paramsMain = new LinearLayout.LayoutParams(120, 120);
            paramsMain.setMargins(8, 8, 8, 8);
            colorView.setLayoutParams(paramsMain);
            colorView.setBackground(ContextCompat.getDrawable(this, DrawableRes.colorSwatchBackground));
            colorView.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            colorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (colorKey.equals("text_color")) {
                        applyTextColor(color);
                    } else if (colorKey.equals("text_shadow_color")) {
                        applyShadowColor(color);
                    } else if (colorKey.equals("sticker_color")) {
                        applyTextColor(color);
                    }
                }
            });
            colorContainer.addView(colorView);

        }

    }

}
