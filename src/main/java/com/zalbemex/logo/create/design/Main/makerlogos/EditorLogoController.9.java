package com.zalbemex.logo.create.design.Main.makerlogos;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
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

import common.AssetLists;
import app.onboarding.BaseActivity;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.zalbemex.logo.create.design.Create.GuidelineImageView;
import com.zalbemex.logo.create.design.Create.MaskableFrameLayout;
import com.zalbemex.logo.create.design.Main.CropScreenController;
import com.zalbemex.logo.create.design.utility.widgets.SwipeDisabledViewPager;
import com.google.android.material.card.MaterialCardView;

import launcher.ActivityLauncher;

import java.io.File;

import adapters.BackgroundAdapter;
import adapters.MaskAdapter;
import adapters.RecyclerItemClickListener;
import adapters.StickerPagerAdapter;

import ads.AdManager;

import dialogs.ActionSheet;

import app.savedstate.BitmapUtils;
import app.savedstate.FileUtils;

import textsticker.TextData;
import textsticker.TextStickerView;

import callbacks.AdLoadCallback;
import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;

import res.AppStrings;
import res.ColorIds;
import res.ViewIds;

public class EditorLogoController extends BaseActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, View.OnDragListener, ActionSheet.ActionListener,
        TextStickerView.TemplateViewListener, OnCenterListener, OnColorListener, OnCropChangeListener {

    String fillType, colorHex, imagePath, drawableName, gradientType, backgroundType, aspectRatio, bgDrawableName, fontName, alignment;

    String encodedBitmap;
    String currentText;
    int gradientRadius;
    int[] gradientColors;
    StickerPagerAdapter historyManager;
    BackgroundAdapter fontPicker2;
    MaskAdapter drawingEngine;
    GradientDrawable.Orientation gradientOrientation;
    int backgroundAlpha;
    int backgroundColor;
    int textColorValue;
    int shadowColorValue;
    int shadowProgValue;
    int textAlphaValue;
    float canvasHeight;
    RelativeLayout backgroundPanel;
    MaterialCardView adCard;
    int pendingCount;
    Boolean isInitialized;
    boolean isNewSticker;
    private boolean hasChanged;
    public static Bitmap selectedBitmap;
    private final File cacheFile;
    int currentIndex;

    private final ActivityLauncher cameraLauncher;

    boolean isGridEnabled;
    boolean isDrawing;

    RecyclerView colorList2;
    RecyclerView colorList;
    ImageView backgroundTabIcon;
    ImageButton backButton2;
    TextView backgroundTabLabel;
    ProgressDialog progressDialog;
    ImageView previewImage;
    SegmentedButtonGroup modeButtonGroup;
    ImageView emptyHint;
    TextView footerText;
    TextView footerText2;
    TextView labelTab1;
    LinearLayout actionBar2;
    private Animation slideInAnimation;
    private Animation slideOutAnimation;
    private SwipeDisabledViewPager pager;
    RelativeLayout stickerCanvas;
    GuidelineImageView guidelineView;
    LinearLayout bottomPanel3, alignPanel, alignLayout, bottomBar3;
    RelativeLayout imagePanel;
    SeekBar spacingSeekBar, blurSeekBar, blurSeekBar2, rotationSeekBar,
            alphaSeekBar, alphaSeek, heightSeekBar, alphaSeek2, backgroundSeekBar, brightnessSeekBar;
    HorizontalScrollView toolScroll;
    MaskableFrameLayout frontMask, backMask;
    ImageView addImageButton, backIcon, iconClose, iconTab1, iconTab2, backgroundTabTab, backgroundImage2, alignLeftIcon, alignRightIcon, closeSubpanelIcon, colorIconOne, fillIcon;
    RelativeLayout colorOptionsPanel, bgLayer;
    LinearLayout editToolsBar, effectPanel2;
    ConstraintLayout optionsLayout;
    View dividerOne, dividerTwo, anchorView;
    SegmentedButtonGroup.b_2 listener;
    TextView counterText3, titleText;
    SharedPreferences prefs;

    RelativeLayout logoCanvas;

    private Boolean isDialogShown;

    void setupRecyclerViews() {
        // Mask / shape list
        drawingEngine = new MaskAdapter(this, AssetLists.maskNames);
        colorList2 = findViewById(ViewIds.listMask);
        colorList2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorList2.setHasFixedSize(true);
        colorList2.setAdapter(drawingEngine);
        colorList2.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                // Choosing a mask turns grid mode off first, putting brightnessSeekBar back at
                // 255.
                if (isGridEnabled) {
                    brightnessSeekBar.setProgress(255);
                    isGridEnabled = false;
                }
                emptyHint.setVisibility(View.GONE);
                drawableName = (String) AssetLists.maskNames.get(position);
                // An image mask picked earlier is cleared, so the drawable named here is the one
                // that applies.
                encodedBitmap = "";
                int resourceId = getResources().getIdentifier(drawableName, "drawable", getPackageName());
                // An unknown drawable name gives id 0, so the click is ignored and both masks keep
                // their current shape.
                if (resourceId == 0) return;
                frontMask.setMask(resourceId);
                backMask.setMask(resourceId);
            }
        }));

        // Overlay drawable list
        fontPicker2 = new BackgroundAdapter(this, AssetLists.overlayNames);
        colorList = findViewById(ViewIds.listOverlay);
        colorList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorList.setHasFixedSize(true);
        colorList.setAdapter(fontPicker2);
        colorList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                // Position -1 means the touch did not land on an item, and an empty name list has
                // nothing to index.
                if (position != -1 && AssetLists.overlayNames.length != 0) {
                    currentText = AssetLists.overlayNames[position];
                    alphaSeek2.setVisibility(View.VISIBLE);
                    showPreviewImage(getResources().getIdentifier(currentText, "drawable", getPackageName()));
                }
            }
        }));
    }

    void openCropScreen() {
        Log.e("galleryLauncher", "startCropActivityApp it call");
        Intent intent = new Intent(this, CropScreenController.class);
        intent.putExtra("value", "sticker");
        cameraLauncher.launch(intent);
    }

    @Override
    public void onStickerSelected(String fillType, String ratio, String colorArray) {

        try {

            rotationSeekBar = findViewById(ViewIds.seekRotation);
            heightSeekBar = findViewById(ViewIds.seekHeight);
            spacingSeekBar = findViewById(ViewIds.seekSpacing);
            alphaSeek = findViewById(ViewIds.seekAlpha);

            rotationSeekBar.setProgress(45);
            heightSeekBar.setProgress(45);
            spacingSeekBar.setProgress(180);

            alphaSeek.setProgress(10);

            addImageButton.setVisibility(View.VISIBLE);
            optionsLayout.setVisibility(View.GONE);
            hideSizeCard();
            adCard.setVisibility(View.VISIBLE);
            if (colorOptionsPanel.getVisibility() == View.VISIBLE) {
                colorOptionsPanel.startAnimation(slideInAnimation);
                colorOptionsPanel.setVisibility(View.GONE);
            }
            // An empty colorArray means fillType holds an image path; otherwise the colours build
            // a coloured background.
            if (colorArray.equals("")) {
                this.imagePath = fillType;
                applyBackgroundType(ratio);
            } else {
                backgroundType = "colored";
                addSticker("", colorArray);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void loadBannerAd(FrameLayout adContainerView) {

        // Users who have purchased see no banner, and its container is hidden.
        if (!((AppBaseClass) getApplication()).getAppManager().getBillingManager().isPurchased()) {
            ((AppBaseClass) getApplication()).getAppManager().getAdManager().loadBanner(adContainerView, this, computeAdSize(adContainerView), AdManager.BannerType.ADAPTIVE, false, "bottom", new AdLoadCallback() {
                @Override
                public void onAdLoaded(boolean isLoaded) {
                }

                @Override
                public void onAdResult(Boolean isLoaded) {
                }
            });
        } else {
            adContainerView.setVisibility(View.GONE);
        }


    }

    public void loadInterstitialAd() {

        ((AppBaseClass) getApplication()).getAppManager().getAdManager().loadInterstitial(this, "LogoEditorScreen", new AdLoadCallback() {
            @Override
            public void onAdLoaded(boolean isLoaded) {
            }

            @Override
            public void onAdResult(Boolean isLoaded) {
                // A null result counts as not shown.
                setDialogShown(EditorLogoController.this, isLoaded != null && isLoaded);
            }
        });

    }


    /**
     * The icon tint is cleared and the label returns to the default colour, which marks the tab as
     * unselected.
     */
    void resetIconAndLabel(ImageView icon, TextView label) {
        icon.clearColorFilter();
        label.setTextColor(ContextCompat.getColor(this, ColorIds.defaultTint));
    }

    void resetAllIconsAndLabels() {
        iconTab1.clearColorFilter();
        labelTab1.setTextColor(ContextCompat.getColor(this, ColorIds.defaultTint));

        iconTab2.clearColorFilter();
        footerText2.setTextColor(ContextCompat.getColor(this, ColorIds.defaultTint));

        backgroundTabTab.clearColorFilter();
        backgroundTabLabel.setTextColor(ContextCompat.getColor(this, ColorIds.defaultTint));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The pager's current fragment gets the result first, so its own pickers still receive
            // results routed through this activity.
            if (pager != null && pager.getChildCount() != 0 && historyManager.getFragment(pager.getCurrentItem()) != null) {
                historyManager.getFragment(pager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
            }

            imagePanel.setVisibility(View.GONE);

            // Requests 905 and 4 pass even with null data, but the 4 branch reads data's extras
            // and only its catch block covers a null intent.
            if (data != null || requestCode == 905 || requestCode == 908 || requestCode == 907 || requestCode == 4) {

                // Request 908 carries the text sticker's layout and style as bundle extras, and
                // each read falls back to a default when the key is absent.
                if (requestCode == 908 && data != null) {
                    Bundle bundle = data.getExtras();
                    TextData textData = new TextData();

                    textData.setXPos(bundle.getFloat("X", 0.0f));
                    textData.setYPos(bundle.getFloat("Y", 0.0f));
                    textData.setWidth(bundle.getInt("wi", BitmapUtils.dpToPx(this, 100)));
                    textData.setHeight(bundle.getInt("he", BitmapUtils.dpToPx(this, 100)));
                    textData.setText(bundle.getString("text", ""));
                    textData.setFontName(bundle.getString("fontName", ""));
                    textData.setTextColor(bundle.getInt("tColor", Color.parseColor("#000000")));
                    textData.setTextAlpha(bundle.getInt("tAlpha", 100));
                    textData.setShadowColor(bundle.getInt("shadowColor", Color.parseColor("#000000")));
                    textData.setShadowProgress(bundle.getInt("shadowProg", 5));
                    textData.setBgColor(bundle.getInt("bgColor", 0));
                    textData.setBgDrawable(bundle.getString("bgDrawable", "0"));
                    textData.setBgAlpha(bundle.getInt("bgAlpha", 255));
                    textData.setRotation(bundle.getFloat("rotation", 0.0f));
                    textData.setGravity(bundle.getString("gravity", ""));

                    fontName = bundle.getString("fontName", "");
                    textColorValue = bundle.getInt("tColor", Color.parseColor("#000000"));
                    shadowColorValue = bundle.getInt("shadowColor", Color.parseColor("#000000"));
                    // The field default here is 0, while the TextData default above is 5, so a
                    // missing "shadowProg" leaves the two values different.
                    shadowProgValue = bundle.getInt("shadowProg", 0);
                    textAlphaValue = bundle.getInt("tAlpha", 100);
                    bgDrawableName = bundle.getString("bgDrawable", "0");
                    backgroundAlpha = bundle.getInt("bgAlpha", 255);
                    // When "bgColor" is absent the field falls back to black, while TextData falls
                    // back to 0, which is fully transparent.
                    backgroundColor = bundle.getInt("bgColor", Color.parseColor("#000000"));

                    alignment = bundle.getString("gravity", "");

                    // When hasChanged is set, the returned data replaces the text of the topmost
                    // child of stickerCanvas, and no new view is added. That child is cast to
                    // TextStickerView without a check, so any other view type throws and is only
                    // logged.
                    if (hasChanged) {
                        try {
                            isNewSticker = false;

                            TextStickerView temp = (TextStickerView) stickerCanvas.getChildAt(stickerCanvas.getChildCount() - 1);
                            temp.setTextData(textData, false);

                            // The border is switched off and then straight back on, so the edited
                            // sticker always ends with its border visible.
                            int i = stickerCanvas.getChildCount();
                            if (i != 0) {
                                View first = stickerCanvas.getChildAt(i - 1);
                                if (first instanceof TextStickerView) {
                                    TextStickerView temp1 = (TextStickerView) first;
                                    temp1.setBorderVisibility(false);
                                    if (!(temp1.getBorderVisibility())) {
                                        temp1.setBorderVisibility(true);
                                    }
                                }
                            }

                            // Clearing the flag here makes the next 908 result add a new sticker
                            // unless something sets the flag again.
                            hasChanged = false;

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        try {
                            isNewSticker = true;

                            // These starting rotation and curve values match the seek bar
                            // positions set just below, so the controls and a new sticker agree on
                            // first display.
                            textData.setXRotateProgress(45);
                            textData.setYRotateProgress(45);
                            textData.setZRotateProgress(180);
                            textData.setCurveProgress(0);

                            alphaSeekBar.setProgress(45);
                            blurSeekBar.setProgress(45);
                            blurSeekBar2.setProgress(180);
                            backgroundSeekBar.setProgress(250);

                            TextStickerView lastSticker = new TextStickerView(this, false);
                            // The sticker is added to the canvas before its data is set, so it is
                            // already attached when setTextData runs.
                            stickerCanvas.addView(lastSticker);
                            lastSticker.setTextData(textData, false);
                            lastSticker.setId(View.generateViewId());
                            lastSticker.setTemplateViewListener(this);
                            lastSticker.setBorderVisibility(false);
                            // After addView the last child is the sticker just created, so this
                            // check makes that new sticker's border visible.
                            int count = stickerCanvas.getChildCount();
                            if (count != 0) {
                                View view = stickerCanvas.getChildAt(count - 1);
                                if (view instanceof TextStickerView) {
                                    TextStickerView previous = (TextStickerView) view;

                                    if (!(previous.getBorderVisibility())) {
                                        previous.setBorderVisibility(true);
                                    }
                                }
                            }

                            editToolsBar.setVisibility(View.GONE);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    try {
                        // The colour panel slides in only when it is hidden, so a second text
                        // result does not replay the animation.
                        if (colorOptionsPanel.getVisibility() == View.GONE) {
                            editToolsBar.setVisibility(View.GONE);


                            closeSubpanelIcon.setVisibility(View.VISIBLE);

                            colorOptionsPanel.setVisibility(View.VISIBLE);
                            colorOptionsPanel.startAnimation(slideOutAnimation);
                            // After a 600 ms delay, the tool strip scrolls to 200 px over 1200 ms
                            // and then back to 0 over 800 ms, showing the user that it can scroll.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ObjectAnimator scrollAnimator = ObjectAnimator.ofInt(toolScroll, "scrollX", 200);
                                                        scrollAnimator.setDuration(1200);

                                                        scrollAnimator.addListener(new Animator.AnimatorListener() {
                                                            @Override
                                                            public void onAnimationStart(Animator animator) {
                                                            }

                                                            @Override
                                                            public void onAnimationEnd(Animator animator) {
                                                                ObjectAnimator scrollAnimatorBack = ObjectAnimator.ofInt(toolScroll, "scrollX", 0);
                                                                scrollAnimatorBack.setDuration(800);
                                                                scrollAnimatorBack.start();
                                                            }

                                                            @Override
                                                            public void onAnimationCancel(Animator animator) {
                                                            }

                                                            @Override
                                                            public void onAnimationRepeat(Animator animator) {
                                                            }
                                                        });

                                                        scrollAnimator.start();
                                                    }
                                                }
                                    , 600);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                if (requestCode == 907) {
                    try {
                        // Request 907 returns a content Uri, which is turned into a file path
                        // before decoding; a null result from either step is only logged.
                        Uri uri = data.getData();
                        // The decoded image goes to the crop screen through the static
                        // selectedBitmap rather than through the Intent.
                        selectedBitmap = BitmapFactory.decodeFile(FileUtils.getPath(this, uri));
                        Intent intent = new Intent(this, CropScreenController.class);
                        intent.putExtra("value", "sticker");
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    if (requestCode == 905) {
                        // Request 905 reads the image from cacheFile, and the crop screen opens
                        // only if that file decodes to a bitmap.
                        selectedBitmap = BitmapFactory.decodeFile(cacheFile.toString());
                        if (selectedBitmap != null) {
                            Intent intent = new Intent(this, CropScreenController.class);
                            intent.putExtra("value", "sticker");
                            startActivity(intent);
                        }

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


                // Request 4 returns the chosen background. A "profile" of "no" means a cropped
                // image is used in place of a generated fill.
                if (requestCode == 4) {

                    try {
                        // Any background choice first turns grid mode off, putting
                        // brightnessSeekBar back at 255.
                        if (isGridEnabled) {
                            brightnessSeekBar.setProgress(255);
                            isGridEnabled = false;
                        }
                        Bundle mBundle = data.getExtras();
                        fillType = mBundle.getString("profile");
                        if (fillType.equals("no")) {
                            isDrawing = false;
                            backgroundPanel.setVisibility(View.GONE);
                            // The fill type is rewritten to "Temp_Path" and the ratio is cleared,
                            // so later code treats the background as an image from
                            // CropScreenController.
                            fillType = "Temp_Path";
                            aspectRatio = "";
                            try {
                                int bitmapSize;
                                Bitmap croppedBitmap = CropScreenController.croppedBitmap;
                                if (croppedBitmap != null) {
                                    // The cropped bitmap is scaled to a square whose side is
                                    // canvasHeight truncated to int; for example, 812.6 becomes
                                    // 812×812.
                                    bitmapSize = (int) canvasHeight;
                                    Bitmap bitmap = BitmapUtils.scaleBitmap(croppedBitmap, bitmapSize, bitmapSize);
                                    setImageAndResizeLayout(bitmap, "nonCreated");
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), getResources().getString(AppStrings.errorMessage), Toast.LENGTH_LONG).show();
                                finish();
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), getResources().getString(AppStrings.errorMessage), Toast.LENGTH_LONG).show();
                                finish();
                            }

                        } else {

                            // When the overlay is fully opaque, it is set to 127, about half of
                            // 255, so the new background shows through it.
                            if (alphaSeek2.getProgress() == 255) {
                                alphaSeek2.setProgress(127);
                                previewImage.setImageAlpha(127);
                            }
                            // Only "Texture" shows backgroundPanel and sets isDrawing; every other
                            // fill hides the panel.
                            if (fillType.equals("Texture")) {
                                isDrawing = true;
                                backgroundPanel.setVisibility(View.VISIBLE);
                            } else {
                                isDrawing = false;
                                backgroundPanel.setVisibility(View.GONE);
                            }

                            String ratio = mBundle.getString("ratio");
                            String backgroundName = mBundle.getString("backgroundName");

                            if (fillType.equals("Color")) {
                                colorHex = mBundle.getString("color");
                            }

                            // gradient
                            if (fillType.equals("Gradient")) {
                                gradientColors = mBundle.getIntArray("colorArr");
                                gradientType = mBundle.getString("typeGradient");
                                // The orientation is read under the key "orintation", spelled
                                // exactly as the sender must write it.
                                gradientOrientation = (GradientDrawable.Orientation) mBundle.get("orintation");
                                gradientRadius = mBundle.getInt("prog_radious");
                            }

                            // When "updateSticker" is set, a new adapter replaces the pager's
                            // pages so they reflect the new background.
                            if (mBundle.getBoolean("updateSticker")) {
                                if (pager != null) {
                                    historyManager = new StickerPagerAdapter(this, getSupportFragmentManager(), false);
                                    pager.setAdapter(historyManager);
                                }
                            }

                            try {
                                loadBackground(ratio, backgroundName, fillType, "nonCreated");

                            } catch (NullPointerException ex) {
                                ex.printStackTrace();

                            } catch (OutOfMemoryError error) {
                                error.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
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
    public void onCenterY(View view) {
        guidelineView.setRedGuides(false, true);
    }

    @Override
    public void onCenterXY(View view) {
        guidelineView.setRedGuides(true, true);
    }
}
