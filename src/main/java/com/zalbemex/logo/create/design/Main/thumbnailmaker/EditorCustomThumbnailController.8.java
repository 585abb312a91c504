package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import application.AppBaseClass;

import app.onboarding.AssetLists;
import app.onboarding.BaseActivity;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.zalbemex.logo.create.design.Create.GuidelineImageView;
import com.zalbemex.logo.create.design.Create.MaskableFrameLayout;
import com.zalbemex.logo.create.design.Create.ThumbnailSavedDB;
import com.zalbemex.logo.create.design.Main.CropScreenController;
import com.zalbemex.logo.create.design.utility.widgets.SwipeDisabledViewPager;
import com.google.android.material.card.MaterialCardView;

import app.media.ActivityLauncher;

import java.io.File;

import adapters.BackgroundAdapter;
import adapters.MaskAdapter;
import adapters.RecyclerItemClickListener;
import adapters.StickerPagerAdapter;
import org.json.JSONObject;

import ads.BannerAdHelper;

import model.TemplateData;

import app.imagefx.ResizableStickerView;

import textsticker.TextData;
import textsticker.TextStickerView;

import callbacks.AdLoadCallback;
import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;
import res.AppStrings;
import res.ColorIds;
import res.ViewIds;
import app.savedstate.BitmapUtils;
import app.savedstate.FileUtils;

/**
 * Editor screen for a custom thumbnail. It hosts the background, mask and texture pickers and the
 * text and image stickers on canvasLayout, and it receives callbacks from those stickers and from
 * the color, center and crop listeners.
 */
public class EditorCustomThumbnailController extends BaseActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, View.OnDragListener,
        ResizableStickerView.ActionListener, TextStickerView.TemplateViewListener, OnCenterListener, OnColorListener, OnCropChangeListener {

    /**
     * Static so that CropScreenController can read the picked image after this activity starts it.
     * It keeps the bitmap alive after this activity ends, until the next pick replaces it.
     */
    public static Bitmap cropBitmap;
    ImageView menuIcon;
    RelativeLayout menuLayout;
    SeekBar opacitySeekBar;
    ImageView cameraIcon;
    RelativeLayout cameraLayout;
    ImageView layerIcon;
    RelativeLayout textOptionsPanel;
    ImageView textOptionsIcon;
    TextView titleText;
    LinearLayout colorOptions;
    View colorDivider;
    LinearLayout fontOptions;
    View shadowView;
    LinearLayout colorPickerPanel;
    ImageView backgroundImage;
    RelativeLayout fillColorPanel;
    SegmentedButtonGroup qualityGroup;
    RelativeLayout canvasLayout;
    LinearLayout cornerLayout;
    ConstraintLayout editorLayout;
    private FrameLayout adContainer;
    SeekBar brightnessSeekBar;
    SeekBar contrastSeekBar;
    SeekBar saturationSeekBar;
    SeekBar hueSeekBar;
    SeekBar heightSeekBar;
    File outputFile;
    SeekBar blurSeekBar;
    SeekBar radiusSeekBar;
    LinearLayout bottomToolbar;
    SeekBar angleSeekBar;
    GuidelineImageView guidelineView;
    StickerPagerAdapter fontAdapter;
    private SwipeDisabledViewPager pager;
    BackgroundAdapter stickerAdapter;
    TextView hintText;
    MaskAdapter bannerLoader;
    ImageView animatedHint;
    ImageView closeIcon;
    RelativeLayout captureLayout;
    TextView numberText;
    GradientDrawable.Orientation gradientOrientation;
    LinearLayout backgroundPanel;
    int currentTab;
    LinearLayout alphaPanel;
    private Animation fadeInAnimation;
    private Bitmap previewBitmap;
    private Animation fadeOutAnimation;
    MaskableFrameLayout maskFrameA;
    MaterialCardView cancelCard;
    MaskableFrameLayout maskFrameB;
    ImageView clearMaskIcon;
    ImageView closeButton;
    RecyclerView stickerList;
    RelativeLayout stickerLayout2;
    RecyclerView backgroundRecycler;
    HorizontalScrollView colorScrollView;
    ImageView body;
    RelativeLayout fontLayout;
    ImageView helpBtn;
    String colorType;
    ImageView ivTrashIcon;
    float canvasWidth;
    SeekBar alphaSeekBar2;
    SeekBar bgAlphaSeekBar;
    SeekBar glowSeekBar;
    boolean hasChanges = false;
    int defaultTextSize = 60;
    private Boolean adsDisabled;
    Boolean canAutoLaunchGallery;
    SegmentedButtonGroup.b_2 segmentListener;
    int bgAlpha;
    int bgColor;
    String bgDrawable;
    boolean resetAlphaPending;
    int[] gradientColors2;
    boolean allLoaded;
    private boolean isEditingExisting;
    private File cameraFile;
    String fontName;
    String backgroundPath;
    String colorValue;
    private View[] tabViews;
    String lastSavedPath;
    BitmapFactory.Options bitmapOptions;
    String currentCaption;
    String backgroundType;
    int cornerRadius;
    String aspectRatio;
    private int backgroundColor;
    int shadowColor;
    int shadowProgress;
    String selectedDrawable;
    boolean isTextureBackground;
    int stickerColor;
    int textAlpha;
    int textColor;
    String encodedImage;
    int tvColor;
    boolean isNewText;
    String textGravity;
    String gradientType;
    String backgroundId;
    /**
     * Gates saveThumbnailToDb. Nothing is written while this is false.
     */
    boolean isDirty;
    private final ActivityLauncher cropLauncher;

    /**
     * Returns the new row id, or -1 when nothing was dirty or the insert never ran. If the insert
     * succeeds but saveTextAndStickers then throws, the real id is still returned. Any exception,
     * including a null aspectRatio, backgroundPath or backgroundType, is caught, so the caller
     * only sees -1.
     */
    public long saveThumbnailToDb(String caption, String type, int width, int height) {
        long id = -1L;
        if (isDirty) {
            ThumbnailSavedDB db = null;
            try {

                // An empty aspectRatio marks a cropped photo background, set by the "no" branch of
                // onActivityResult. Only then is the preview re-encoded. Otherwise whatever
                // encodedImage holds is stored, which the mask picker clears to "".
                if (this.aspectRatio.equals("")) {
                    encodedImage = AssetLists.encodeBitmap(previewBitmap);
                }

                TemplateData record = new TemplateData();

                record.setWidth(width);
                record.setHeight(height);
                record.setType(1);
                record.setText("");
                // store the path relative to the asset base URL
                String imagePathNormalized = backgroundPath.replace("https://assets.example/data/", "");
                record.setImagePath(imagePathNormalized);
                record.setAspectRatio(this.aspectRatio);
                record.setBackgroundType(backgroundType);
                record.setBackgroundColor(String.valueOf(backgroundColor));
                record.setCaption(caption);
                record.setEncodedImage(encodedImage);

                // For gradients the color value is a JSON object instead of colorValue.
                // gradientColors2 needs at least two entries. Fewer throws, and the catch below
                // skips the whole save.
                if (backgroundType.equals("Gradient")) {
                    JSONObject jsonObject = new JSONObject();

                    jsonObject.put("Type", gradientType);
                    // The orientation enum is written through its string form.
                    jsonObject.put("Orient", gradientOrientation);
                    jsonObject.put("Color1", gradientColors2[0]);
                    jsonObject.put("Color2", gradientColors2[1]);
                    jsonObject.put("Prog_radius", cornerRadius);
                    record.setColorValue(jsonObject.toString());
                } else {
                    record.setColorValue(colorValue);
                }
                record.setCurrentCaption(currentCaption);
                // Note the pairing: opacity comes from alphaSeekBar2, while alpha below comes from
                // opacitySeekBar.
                record.setOpacity(alphaSeekBar2.getProgress());
                // A "transparent" save always stores alpha 0, whatever the seek bar shows.
                if (type.equals("transparent")) {
                    record.setAlpha(0);
                } else {
                    record.setAlpha(opacitySeekBar.getProgress());
                }
                record.setDrawableName(selectedDrawable);
                db = ThumbnailSavedDB.open(this);
                id = db.insert(record);
                saveTextAndStickers(id, db);

                db.close();


            } catch (Exception e) {
                Log.e("testing", "Exception " + e.getMessage());
                e.printStackTrace();
                if (db != null) {
                    db.close();
                }
            } catch (Throwable t) {
                if (db != null) {
                    db.close();
                }
            }

            // Cleared after every attempt, failed or not, so a repeated call returns -1 without
            // writing.
            isDirty = false;
        }
        return id;
    }

    @Override
    public void applyColorChange(int color, String type, int position) {
        if (color != 0) {

            if (canvasLayout == null) canvasLayout = (RelativeLayout) findViewById(ViewIds.stickerCanvas);
            int chCount = canvasLayout.getChildCount();
            // Shadow and background colors go to every TextStickerView whose border is showing.
            // The sticker at position is forced visible on each pass, so it is always among them.
            // If the child at position is not a TextStickerView, the cast throws for each text
            // child and nothing changes.
            if (type.equals("txtShadow")) {

                for (int i = 0; i < chCount; i++) {
                    try {
                        View child = canvasLayout.getChildAt(i);
                        if (child instanceof TextStickerView) {
                            TextStickerView bubbleView1 = (TextStickerView) canvasLayout.getChildAt(position);
                            bubbleView1.setBorderVisibility(true);
                            TextStickerView bubbleView = (TextStickerView) child;
                            if (bubbleView.getBorderVisibility()) {
                                // A glow of 0 would hide the new shadow color, so it is raised to
                                // 5 first.
                                if (glowSeekBar.getProgress() == 0)
                                    glowSeekBar.setProgress(5);
                                shadowColor = color;
                                bubbleView.setTextShadowColor(color);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else if (type.equals("txtBg")) {

                for (int i = 0; i < chCount; i++) {
                    try {
                        View child = canvasLayout.getChildAt(i);
                        if (child instanceof TextStickerView) {
                            TextStickerView bubbleView1 = (TextStickerView) canvasLayout.getChildAt(position);
                            bubbleView1.setBorderVisibility(true);
                            TextStickerView bubbleView = (TextStickerView) child;
                            if (bubbleView.getBorderVisibility()) {
                                // A background alpha of 0 would hide the color, so it starts at
                                // 127, about half of 255.
                                if (bgAlphaSeekBar.getProgress() == 0)
                                    bgAlphaSeekBar.setProgress(127);
                                bgColor = color;
                                // "0" marks that a plain color, not a drawable, is the text
                                // background.
                                bgDrawable = "0";
                                bubbleView.setBgColor(color);
                                bubbleView.setBgAlpha(bgAlphaSeekBar.getProgress());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    View child = canvasLayout.getChildAt(position);
                    if (child instanceof TextStickerView) {
                        TextStickerView bubbleView1 = (TextStickerView) canvasLayout.getChildAt(position);
                        bubbleView1.setBorderVisibility(true);
                        TextStickerView bubbleView = (TextStickerView) child;
                        if (bubbleView.getBorderVisibility()) {
                            textColor = color;
                            tvColor = color;
                            bubbleView.setTextColor(color);
                        }
                    } else if (child instanceof ResizableStickerView) {
                        ResizableStickerView bubbleView1 = (ResizableStickerView) canvasLayout.getChildAt(position);
                        bubbleView1.setBorderVisibility(true);
                        ResizableStickerView stickerView = (ResizableStickerView) child;
                        if (stickerView.getBorderVisbilty()) {
                            stickerColor = color;
                            stickerView.setColor(color);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            resetPanels();
            if (fontLayout.getVisibility() == View.VISIBLE) {
                fontLayout.startAnimation(fadeInAnimation);
                fontLayout.setVisibility(View.GONE);
            }
            if (stickerLayout2.getVisibility() == View.VISIBLE) {
                stickerLayout2.startAnimation(fadeInAnimation);
                stickerLayout2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses the PackageManager lookup. A name that is unknown, or not visible to this app, returns
     * false.
     */
    public boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Builds the two horizontal pickers: masks, applied to both mask frames, and textures, shown
     * as a preview over the background.
     */
    void setupStickerLists() {
        bannerLoader = new MaskAdapter(this, AssetLists.maskNames);
        backgroundRecycler = (RecyclerView) findViewById(ViewIds.maskRecycler);
        backgroundRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        backgroundRecycler.setHasFixedSize(true);

        backgroundRecycler.setAdapter(bannerLoader);
        backgroundRecycler.addOnItemTouchListener(new RecyclerItemClickListener(
                this, new RecyclerItemClickListener.OnItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {

                // The first pick after resetAlphaPending is set brings opacity back to full 255,
                // once.
                if (resetAlphaPending) {
                    opacitySeekBar.setProgress(255);
                    resetAlphaPending = false;
                }

                clearMaskIcon.setVisibility(View.GONE);
                // The icon is hidden and selectedDrawable is set before the lookup. A missing
                // drawable still changes both, but leaves the masks as they were.
                selectedDrawable = (String) AssetLists.maskNames.get(position);
                encodedImage = "";
                // getIdentifier returns 0 when no drawable has that name.
                int drawableResId = getResources().getIdentifier(selectedDrawable, "drawable", getPackageName());
                if (drawableResId == 0) {
                    return;
                }
                // Both frames get the same mask so they stay in step.
                maskFrameA.setMask(drawableResId);
                maskFrameB.setMask(drawableResId);
            }
        }));

        stickerAdapter = new BackgroundAdapter(this, AssetLists.textureNames);
        stickerList = (RecyclerView) findViewById(ViewIds.textureRecycler);
        stickerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        stickerList.setHasFixedSize(true);

        stickerList.setAdapter(stickerAdapter);
        stickerList.addOnItemTouchListener(new RecyclerItemClickListener(
                this, new RecyclerItemClickListener.OnItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {

                // -1 is the "no position" value a touch can report between items.
                if (position != -1 && AssetLists.textureNames.length != 0) {
                    currentCaption = AssetLists.textureNames[position];
                    alphaSeekBar2.setVisibility(View.VISIBLE);
                    showPreviewImage(getResources().getIdentifier(currentCaption, "drawable", getPackageName()));

                }
            }
        }));

    }

    @Override
    public void applyTemplate(String templatePath, String backgroundName, String stickerName) {
        try {
            saturationSeekBar = (SeekBar) findViewById(ViewIds.saturationSeek);
            heightSeekBar = (SeekBar) findViewById(ViewIds.heightSeek);
            radiusSeekBar = (SeekBar) findViewById(ViewIds.radiusSeek);
            contrastSeekBar = (SeekBar) findViewById(ViewIds.contrastSeek);

            saturationSeekBar.setProgress(45);
            heightSeekBar.setProgress(45);
            radiusSeekBar.setProgress(180);
            contrastSeekBar.setProgress(10);

            closeButton.setVisibility(View.VISIBLE);
            editorLayout.setVisibility(View.GONE);

            clearPanels();
            cancelCard.setVisibility(View.VISIBLE);

            if (fontLayout.getVisibility() == View.VISIBLE) {
                fontLayout.startAnimation(fadeInAnimation);
                fontLayout.setVisibility(View.GONE);
            }

            if (stickerName.equals("")) {
                lastSavedPath = templatePath;
                loadBackgroundImage(backgroundName);
                return;
            }
            // Must be set before addSticker.
            colorType = "colored";
            addSticker("", stickerName);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Unlike the gallery and camera paths below, this goes through cropLauncher, so the crop
     * result returns through that launcher and not onActivityResult.
     */
    void launchCropScreen() {
        Log.e("galleryLauncher", "startCropActivityApp it call");
        Intent intent = new Intent(EditorCustomThumbnailController.this, CropScreenController.class);
        intent.putExtra("value", "sticker");
        cropLauncher.launch(intent);
    }

    /**
     * Shows an adaptive banner at the bottom unless ads are disabled in the ad state, in which
     * case the container is hidden.
     */
    public void showBannerAd(FrameLayout adContainer, Boolean loadToBar, Dialog progressDialog) {

        boolean isBillingPurchased = ((AppBaseClass) this.getApplication()).getAdComponent().getAdState().isDisabled();
        if (!isBillingPurchased) {
            ((AppBaseClass) this.getApplication()).getAdComponent().getAdManager().showBanner(adContainer, this, getBannerAdSize(adContainer), BannerAdHelper.BannerType.ADAPTIVE, false, "bottom", new AdLoadCallback() {
                @Override
                public void onAdLoaded(boolean loaded) {
                }

                @Override
                public void onAdFailed(Boolean failed) {
                }
            });
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }

    void resetIconColors(ImageView icon, TextView text) {
        icon.clearColorFilter();
        text.setTextColor(ContextCompat.getColor(this, ColorIds.defaultTint));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);


        try {
            if (pager != null && pager.getChildCount() != 0 && fontAdapter.getFragmentAt(pager.getCurrentItem()) != null) {

                fontAdapter.getFragmentAt(pager.getCurrentItem()).onActivityResult(requestCode, resultCode, intent);
            }

            stickerLayout2.setVisibility(View.GONE);

            // 905: camera, 907: gallery, 908: text editor, 4: background picker
            if (intent != null || requestCode == 905 || requestCode == 908 || requestCode == 907 || requestCode == 4) {
                if (requestCode == 908 && intent != null) {
                    Bundle data = intent.getExtras();
                    TextData textData = new TextData();
                    textData.setX(data.getFloat("X", 0f));
                    textData.setY(data.getFloat("Y", 0f));
                    // The width and height fallbacks are 100 dp, converted to pixels for this
                    // screen.
                    textData.setWidth(data.getInt("wi", BitmapUtils.dpToPx(this, 100)));
                    textData.setHeight(data.getInt("he", BitmapUtils.dpToPx(this, 100)));
                    textData.setText(data.getString("text", ""));
                    textData.setFontName(data.getString("fontName", ""));
                    textData.setTextColor(data.getInt("tColor", Color.parseColor("#000000")));
                    textData.setTextAlpha(data.getInt("tAlpha", 100));
                    textData.setShadowColor(data.getInt("shadowColor", Color.parseColor("#000000")));
                    textData.setShadowProgress(data.getInt("shadowProg", 5));
                    textData.setBgColor(data.getInt("bgColor", 0));
                    textData.setBgDrawable(data.getString("bgDrawable", "0"));
                    textData.setBgAlpha(data.getInt("bgAlpha", 255));
                    textData.setRotation(data.getFloat("rotation", 0f));
                    textData.setGravity(data.getString("gravity", ""));

                    fontName = data.getString("fontName", "");
                    textColor = data.getInt("tColor", Color.parseColor("#000000"));
                    shadowColor = data.getInt("shadowColor", Color.parseColor("#000000"));
                    // Several fallbacks differ from those given to textData above: shadowProg
                    // defaults to 0 here and 5 there, and bgColor to black here and 0 there. A
                    // missing extra therefore leaves the fields and the sticker out of step.
                    shadowProgress = data.getInt("shadowProg", 0);
                    textAlpha = data.getInt("tAlpha", 100);
                    bgDrawable = data.getString("bgDrawable", "0");
                    bgAlpha = data.getInt("bgAlpha", 255);
                    bgColor = data.getInt("bgColor", Color.parseColor("#000000"));
                    textGravity = data.getString("gravity", "");
                    // When an existing text is edited, it is taken to be the last child of
                    // canvasLayout. If the last child is not a TextStickerView, the cast throws
                    // and the edit is dropped.
                    if (isEditingExisting) {
                        try {
                            isNewText = false;
                            TextStickerView bubbleView = (TextStickerView) canvasLayout.getChildAt(canvasLayout.getChildCount() - 1);
                            bubbleView.setData(textData, false);
                            int cCount = canvasLayout.getChildCount();
                            if (cCount != 0) {
                                View child = canvasLayout.getChildAt(cCount - 1);
                                if (child instanceof TextStickerView) {

                                    TextStickerView bubbleView1 = (TextStickerView) child;
                                    bubbleView1.setBorderVisibility(false);
                                    if (!bubbleView1.getBorderVisibility()) {
                                        bubbleView1.setBorderVisibility(true);
                                    }
                                }
                            }
                            isEditingExisting = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            isNewText = true;
                            // These defaults for a new text match the seek bars set next: hue 45,
                            // blur 45, angle 180 and brightness 250.
                            textData.setHueValue(45);
                            textData.setHeightValue(45);
                            textData.setAngleValue(180);
                            textData.setRadius(0);
                            hueSeekBar.setProgress(45);
                            blurSeekBar.setProgress(45);
                            angleSeekBar.setProgress(180);
                            brightnessSeekBar.setProgress(250);
                            TextStickerView myTexts = new TextStickerView(this, false);
                            // Added last, so the cCount - 1 lookup below finds this view.
                            canvasLayout.addView(myTexts);
                            myTexts.setData(textData, false);
                            myTexts.setId(View.generateViewId());
                            myTexts.setTemplateListener(this);
                            myTexts.setBorderVisibility(false);

                            int cCount = canvasLayout.getChildCount();


                            if (cCount != 0) {
                                View child = canvasLayout.getChildAt(cCount - 1);
                                if (child instanceof TextStickerView) {

                                    TextStickerView bubbleView1 = (TextStickerView) child;

                                    if (!bubbleView1.getBorderVisibility()) {
                                        bubbleView1.setBorderVisibility(true);
                                    }
                                }
                            }
                            cornerLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    try {
                        // Only when the font panel opens fresh. If it is already visible, no hint
                        // plays.
                        if (fontLayout.getVisibility() == View.GONE) {

                            cornerLayout.setVisibility(View.GONE);
                            ivTrashIcon.setVisibility(View.VISIBLE);

                            fontLayout.setVisibility(View.VISIBLE);
                            fontLayout.startAnimation(fadeOutAnimation);

                            // nudge the color strip to hint that it scrolls
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    ObjectAnimator animator = ObjectAnimator.ofInt(colorScrollView, "scrollX", 200);
                                    animator.setDuration(1200);
                                    animator.addListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            ObjectAnimator animator = ObjectAnimator.ofInt(colorScrollView, "scrollX", 0);
                                            animator.setDuration(800); // Duration of second scroll
                                            animator.start();
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {
                                        }
                                    });
                                    animator.start();
                                }
                            }, 600);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (requestCode == 907) {

                    try {
                        // A null intent or a path that cannot be resolved throws, and the catch
                        // skips the crop screen. The bitmap reaches CropScreenController through
                        // the static cropBitmap.
                        cropBitmap = BitmapFactory.decodeFile(FileUtils.getFilePath(this, intent.getData()));

                        Intent cropIntent = new Intent(EditorCustomThumbnailController.this, CropScreenController.class);
                        cropIntent.putExtra("value", "sticker");
                        startActivity(cropIntent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    // The crop screen opens only if the camera file decodes. A null cameraFile
                    // throws and is caught.
                    if (requestCode == 905 && (cropBitmap = BitmapFactory.decodeFile(cameraFile.toString())) != null) {

                        Intent cropIntent = new Intent(EditorCustomThumbnailController.this, CropScreenController.class);
                        cropIntent.putExtra("value", "sticker");
                        startActivity(cropIntent);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Only the background picker, code 4, goes past here.
                if (requestCode != 4) {
                    return;
                }

                try {
                    if (resetAlphaPending) {
                        opacitySeekBar.setProgress(255);
                        resetAlphaPending = false;
                    }
                    Bundle extras = intent.getExtras();
                    // "profile" selects the background kind. A missing value is null, and equals
                    // then throws into the outer catch.
                    backgroundType = extras.getString("profile");

                    // "no" means a cropped photo. It is scaled to a square of canvasWidth pixels,
                    // for example a 1080 px canvas gives 1080 by 1080. It is stored as "Temp_Path"
                    // with an empty aspectRatio, so that saving re-encodes the preview. This
                    // branch always returns.
                    if (backgroundType.equals("no")) {

                        isTextureBackground = false;
                        fillColorPanel.setVisibility(View.GONE);
                        backgroundType = "Temp_Path";

                        aspectRatio = "";
                        try {
                            Bitmap bitmap = CropScreenController.croppedBitmap;
                            if (bitmap != null) {
                                int size = (int) canvasWidth;
                                setPreviewBitmap(BitmapUtils.scaleBitmap(bitmap, size, size), "nonCreated");
                            }
                            return;
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), getResources().getString(AppStrings.errorMessage), Toast.LENGTH_LONG).show();
                            // Without an image the editor cannot continue, so it closes after the
                            // message.
                            finish();
                            return;
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), getResources().getString(AppStrings.errorMessage), Toast.LENGTH_LONG).show();
                            finish();
                            return;
                        }
                    }

                    // Only a fully opaque overlay is dropped to 127. Any value the user has set is
                    // left as is.
                    if (alphaSeekBar2.getProgress() == 255) {
                        alphaSeekBar2.setProgress(127);
                        backgroundImage.setImageAlpha(127);
                    }


                    // Only a texture background shows the fill color panel.
                    if (backgroundType.equals("Texture")) {

                        isTextureBackground = true;
                        fillColorPanel.setVisibility(View.VISIBLE);
                    } else {
                        isTextureBackground = false;
                        fillColorPanel.setVisibility(View.GONE);
                    }

                    String ratio = extras.getString("ratio");
                    String backgroundName = extras.getString("backgroundName");

                    if (backgroundType.equals("Color")) {
                        colorValue = extras.getString("color");
                    }


                    if (backgroundType.equals("Gradient")) {
                        // These keys, spelling included, must match what the background picker
                        // puts in the intent. A missing prog_radious reads as 0.
                        gradientColors2 = extras.getIntArray("colorArr");
                        gradientType = extras.getString("typeGradient");
                        gradientOrientation = (GradientDrawable.Orientation) extras.get("orintation");
                        cornerRadius = extras.getInt("prog_radious");
                    }

                    // Rebuilds the sticker pages when the picker reports that the sticker set
                    // changed.
                    if (extras.getBoolean("updateSticker") && pager != null) {
                        fontAdapter = new StickerPagerAdapter(this, getSupportFragmentManager(), true);
                        pager.setAdapter(fontAdapter);
                    }

                    try {
                        // Passing "nonCreated", as in the cropped branch, means a new background
                        // rather than a restored one.
                        loadBackground(ratio, backgroundName, backgroundType, "nonCreated");
                    } catch (NullPointerException |
                             OutOfMemoryError e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCenterX(View view) {
        guidelineView.setRedGuides(true, false);
    }

    @Override
    public void onCenterXY(View view) {
        guidelineView.setRedGuides(true, true);
    }

    @Override
    public void onCenterY(View view) {
        guidelineView.setRedGuides(false, true);
    }
}
