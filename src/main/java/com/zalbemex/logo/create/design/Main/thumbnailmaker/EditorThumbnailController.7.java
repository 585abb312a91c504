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

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.zalbemex.logo.create.design.Create.GuidelineImageView;
import com.zalbemex.logo.create.design.Create.MaskableFrameLayout;
import com.zalbemex.logo.create.design.Create.ThumbnailSavedDB;
import com.zalbemex.logo.create.design.Main.CropScreenController;
import com.zalbemex.logo.create.design.utility.widgets.SwipeDisabledViewPager;
import com.google.android.material.card.MaterialCardView;

import adapters.BackgroundAdapter;
import adapters.MaskAdapter;
import adapters.RecyclerItemClickListener;
import adapters.StickerPagerAdapter;
import ads.AdManager;
import app.background2.FontPicker;
import app.background2.FrameRenderer;
import app.imagefx.ResizableStickerView;
import app.media.ActivityLauncher;
import app.onboarding.AssetLists;
import app.onboarding.BaseActivity;
import app.savedstate.BitmapUtils;
import app.savedstate.FileUtils;
import callbacks.AdLoadCallback;
import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;
import models.TemplateData;
import res.AppStrings;
import res.ColorIds;
import res.ViewIds;
import texts.TextData;
import texts.TextStickerView;

import java.io.File;

import org.json.JSONObject;

/**
 * Main editor screen for creating/editing thumbnails with stickers and texts.
 */
public class EditorThumbnailController extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        View.OnDragListener, ResizableStickerView.ActionListener,
        TextStickerView.TemplateViewListener, OnCenterListener, OnColorListener, OnCropChangeListener {

    public static Bitmap stickerBitmap;
    ImageView backIcon;
    RelativeLayout headerLayout;
    SeekBar sizeSeekBar;
    ImageView checkIcon;
    RelativeLayout topPanelLayout;
    SeekBar alphaSeekBar;
    ImageView closeButton;
    RelativeLayout bottomToolsLayout;
    ImageView previewView;
    TextView headerText;
    LinearLayout bottomLayout;
    SegmentedButtonGroup topButtonGroup;
    LinearLayout fillLayout;
    LinearLayout strokeLayout;
    RelativeLayout bgOptionsLayout;
    ImageView previewImage;
    LinearLayout fontPanelLayout;
    RelativeLayout stickerContainer;
    View selectedView;
    ConstraintLayout bottomPanel2;
    private FrameLayout containerFrame;
    SeekBar redSeekBar;
    SeekBar greenSeekBar;
    SeekBar blueSeekBar;
    SeekBar alphaSeekBar2;
    SeekBar hueSeekBar;
    File outputFile;
    SeekBar saturationSeekBar;
    SeekBar brightnessSeekBar;
    LinearLayout layersPanelLayout;
    SeekBar contrastSeekBar;
    GuidelineImageView guidelineView;
    StickerPagerAdapter dataManager;
    private SwipeDisabledViewPager pager;
    FontPicker fontPicker;
    BackgroundAdapter templateAdapter2;
    TextView titleText;
    MaskAdapter fontAdapter;
    ImageView colorIcon;
    ImageView holdButton;
    public FrameRenderer frameRenderer;
    TextView headerTextB;
    LinearLayout colorPickerLayout;
    GradientDrawable.Orientation gradientOrientation;
    LinearLayout effectsPanelLayout;
    private Animation fadeAnimation;
    private Bitmap previewBitmap;
    private Animation fadeOutAnimation;
    MaterialCardView addCardView;
    MaskableFrameLayout leftMaskFrame;
    ImageView emptyIcon;
    MaskableFrameLayout maskFrameB;
    ImageView shadowOpacityButton;
    RelativeLayout headerLayout2;
    RecyclerView fontList;
    RecyclerView stickerList;
    HorizontalScrollView scrollViewU1;
    ImageView bottomImageView;
    RelativeLayout textPanelRelative;
    ImageView shadowStyleButton;
    String backgroundPath;
    ImageView checkButton;
    float canvasHeight;
    SeekBar blurSeekBar;
    SeekBar shadowSeekBar;
    boolean isLoaded = false;
    int defaultTextSize = 60;
    private Boolean isLoading;
    SegmentedButtonGroup.b_2 addStickerListener;
    Boolean isReady;
    SegmentedButtonGroup.b_2 colorChangeListener;
    int bgAlpha;
    int bgColor;
    String bgDrawable;
    boolean resetBackgroundAlpha;
    int[] gradientColors;
    int currentIndex;
    private boolean isEditingSticker;
    private File cameraImageFile;
    String fontName;
    String serverImageUrl;
    String hexColor;
    private View[] toolViews;
    String bgFilePath;
    SeekBar opacitySeekBar;
    String selectedDrawableName;
    String backgroundSource;
    int cornerRadius;
    String imagePath;
    private int templateIndex;
    int shadowColor;
    int shadowProgress;
    String selectedShape;
    boolean usesTexture;
    int secondaryColorIndex;
    int tAlpha;
    int tColor;
    String previewImagePath;
    int primaryColorIndex;
    boolean isDefaultStyle;
    String gravity;
    String gradientType;
    boolean pendingSave;
    private final ActivityLauncher cropResultLauncher;

    /**
     * Runs only while pendingSave is set, and returns -1 when it is not. It also returns -1 when
     * anything throws before the insert. pendingSave is cleared after every attempt, failed or
     * not, so a second call does nothing until the flag is set again.
     */
    public long saveTemplate(String thumbnailPath, String backgroundType, int width, int height) {
        long templateId = -1L;
        if (pendingSave) {
            ThumbnailSavedDB db = null;
            try {
                // The preview bitmap is written to a file only when there is no image path.
                // Otherwise previewImagePath keeps whatever value it already had.
                if (imagePath.equals("")) {
                    previewImagePath = AssetLists.saveBitmap(previewBitmap);
                }
                TemplateData templateData = new TemplateData();
                templateData.setWidth(width);
                templateData.setHeight(height);
                templateData.setPosition(0);
                templateData.setTitle("");
                // Only the part after the fixed URL prefix is stored. A URL without that prefix is
                // stored unchanged.
                templateData.setBackgroundUrl(serverImageUrl.replace("https://cdn.example/ApplicationData/DesignMaker/", ""));
                templateData.setImagePath(imagePath);
                templateData.setBackgroundSource(backgroundSource);
                templateData.setTemplateIndex(String.valueOf(templateIndex));
                templateData.setThumbnailPath(thumbnailPath);
                templateData.setPreviewImagePath(previewImagePath);
                // Gradient backgrounds are stored as a JSON string in the background color field.
                // Every other source stores hexColor there. The key names are the stored format.
                // gradientColors needs at least two entries, or the throw lands in the catch
                // before the insert and nothing is saved.
                if (backgroundSource.equals("Gradient")) {
                    JSONObject object = new JSONObject();
                    object.put("Type", gradientType);
                    object.put("Orient", gradientOrientation);
                    object.put("Color1", gradientColors[0]);
                    object.put("Color2", gradientColors[1]);
                    object.put("Prog_radius", cornerRadius);
                    templateData.setBackgroundColor(object.toString());
                } else {
                    templateData.setBackgroundColor(hexColor);
                }
                templateData.setOverlayName(selectedDrawableName);
                templateData.setOverlayOpacity(blurSeekBar.getProgress());
                // A transparent background forces alpha 0, whatever the alpha seek bar shows.
                if (backgroundType.equals("transparent")) {
                    templateData.setBackgroundAlpha(0);
                } else {
                    templateData.setBackgroundAlpha(alphaSeekBar.getProgress());
                }
                templateData.setShapeName(selectedShape);
                db = ThumbnailSavedDB.getInstance(this);
                // The thumbnail row is inserted first because saveStickers needs its generated id
                // to link the stickers to it.
                templateId = db.insertThumbnail(templateData);
                saveStickers(templateId, db);
                db.close();
            } catch (Exception e) {
                Log.e("testing", "Exception " + e.getMessage());
                e.printStackTrace();
                if (db != null) {
                    db.close();
                }
            } catch (Throwable e) {
                if (db != null) {
                    db.close();
                }
            }
            // Cleared after both success and failure, so a failed save is not repeated by calling
            // again.
            pendingSave = false;
        }
        return templateId;
    }

    @Override
    public void applyColor(int textColor, String targetType, int targetIndex) {

        // A color of 0 is not applied; it means deselect. Since Color.TRANSPARENT is also 0, fully
        // transparent black can never be set through this path. Instead the selection is cleared
        // and any visible text or header panel fades out.
        if (textColor == 0) {
            clearSelection();
            if (textPanelRelative.getVisibility() == View.VISIBLE) {
                textPanelRelative.startAnimation(fadeAnimation);
                textPanelRelative.setVisibility(View.GONE);
            }
            if (headerLayout2.getVisibility() == View.VISIBLE) {
                headerLayout2.startAnimation(fadeAnimation);
                headerLayout2.setVisibility(View.GONE);
            }
            return;
        }

        if (stickerContainer == null) {
            stickerContainer = (RelativeLayout) findViewById(ViewIds.stickerContainerId);
        }
        int childCount = stickerContainer.getChildCount();

        // Mode: Text Shadow
        if (targetType.equals("txtShadow")) {
            for (int i = 0; i < childCount; i++) {
                try {
                    View child = stickerContainer.getChildAt(i);
                    if (child instanceof TextStickerView) {
                        ((TextStickerView) stickerContainer.getChildAt(targetIndex)).setBorderVisibility(true);
                        TextStickerView textSticker = (TextStickerView) child;
                        // The color goes to every text sticker whose border is visible, not only
                        // the one at targetIndex.
                        if (textSticker.getBorderVisibility()) {
                            // A shadow size of 0 is raised to 5, so the recolored shadow has some
                            // size.
                            if (sizeSeekBar.getProgress() == 0)
                                sizeSeekBar.setProgress(5);
                            shadowColor = textColor;
                            textSticker.setTextShadowColor(textColor);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        // Mode: Text Background
        else if (targetType.equals("txtBg")) {
            for (int i = 0; i < childCount; i++) {
                try {
                    View child = stickerContainer.getChildAt(i);
                    if (child instanceof TextStickerView) {
                        ((TextStickerView) stickerContainer.getChildAt(targetIndex)).setBorderVisibility(true);
                        TextStickerView textSticker = (TextStickerView) child;
                        if (textSticker.getBorderVisibility()) {
                            // A background alpha of 0 is raised to 127, about half of 255. The
                            // text sticker then gets that alpha together with the color.
                            if (shadowSeekBar.getProgress() == 0)
                                shadowSeekBar.setProgress(127);
                            bgColor = textColor;
                            // This is the same "0" used as the bgDrawable default when text editor
                            // extras are read.
                            bgDrawable = "0";
                            textSticker.setBgColor(textColor);
                            textSticker.setBgAlpha(shadowSeekBar.getProgress());
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        // Mode: Text or Shape color
        else {
            try {

                View targetView = stickerContainer.getChildAt(targetIndex);
                if (targetView instanceof TextStickerView) {
                    ((TextStickerView) stickerContainer.getChildAt(targetIndex)).setBorderVisibility(true);
                    TextStickerView textSticker = (TextStickerView) targetView;
                    if (textSticker.getBorderVisibility()) {
                        tColor = textColor;
                        primaryColorIndex = textColor;
                        textSticker.setTextColor(textColor);
                    }

                } else if (targetView instanceof ResizableStickerView) {
                    ((ResizableStickerView) stickerContainer.getChildAt(targetIndex)).setBorderVisibility(true);
                    ResizableStickerView stickerView = (ResizableStickerView) targetView;
                    if (stickerView.getBorderVisbilty()) {
                        secondaryColorIndex = textColor;
                        stickerView.setColor(textColor);
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Only NameNotFoundException is caught and returned as false.
     */
    public boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

    }

    /**
     * The list named stickerList is filled from the mask names, and fontList from the drawable
     * names. Their click handlers use those same arrays.
     */
    void setupPickerLists() {
        RecyclerView.LayoutManager layoutManager;
        fontAdapter = new MaskAdapter(this, AssetLists.maskNames);
        stickerList = (RecyclerView) findViewById(ViewIds.stickerListId);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        stickerList.setLayoutManager(layoutManager);
        stickerList.setHasFixedSize(true);
        stickerList.setAdapter(fontAdapter);

        stickerList.m(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickCallback() {

            @Override
            public void onItemClick(View view, int postion) {
                if (resetBackgroundAlpha) {
                    alphaSeekBar.setProgress(255);
                    resetBackgroundAlpha = false;
                }
                emptyIcon.setVisibility(View.GONE);
                // selectedShape is updated before the resource lookup. A name with no drawable
                // still changes it, while the masks stay as they were.
                selectedShape = (String) AssetLists.maskNames.get(postion);
                // Cleared so an earlier preview path is not saved with the new shape.
                previewImagePath = "";
                int maskResId = getResources().getIdentifier(selectedShape, "drawable", getPackageName());
                // getIdentifier returns 0 for an unknown name. The current masks are then kept.
                if (maskResId == 0) {
                    return;
                }
                // Both frames always get the same mask.
                leftMaskFrame.setMask(maskResId);
                maskFrameB.setMask(maskResId);

            }
        }));

        templateAdapter2 = new BackgroundAdapter(this, AssetLists.drawableNames);

        fontList = (RecyclerView) findViewById(ViewIds.fontListId);
        LinearLayoutManager layoutManager_1 = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        fontList.setLayoutManager(layoutManager_1);
        fontList.setHasFixedSize(true);
        fontList.setAdapter(templateAdapter2);

        fontList.m(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickCallback() {

            @Override
            public void onItemClick(View view, int postion) {
                // -1 means the tap was not on an item.
                if (postion != -1) {
                    if (AssetLists.drawableNames.length != 0) {
                        selectedDrawableName = AssetLists.drawableNames[postion];
                        blurSeekBar.setVisibility(View.VISIBLE);
                        setBackgroundIcon(getResources().getIdentifier(selectedDrawableName, "drawable", getPackageName()));
                    }
                }
            }
        }));
    }

    @Override
    public void applyBackground(String backgroundPath1, String backgroundName, String backgroundColor) {
        try {
            blueSeekBar = (SeekBar) findViewById(ViewIds.blueSeekBarId);
            hueSeekBar = (SeekBar) findViewById(ViewIds.hueSeekBarId);
            brightnessSeekBar = (SeekBar) findViewById(ViewIds.brightnessSeekBarId);
            greenSeekBar = (SeekBar) findViewById(ViewIds.greenSeekBarId);
            blueSeekBar.setProgress(45);
            hueSeekBar.setProgress(45);
            brightnessSeekBar.setProgress(180);
            greenSeekBar.setProgress(10);
            shadowOpacityButton.setVisibility(View.VISIBLE);
            bottomPanel2.setVisibility(View.GONE);
            hideTopPanel();
            addCardView.setVisibility(View.VISIBLE);
            if (textPanelRelative.getVisibility() == View.VISIBLE) {
                textPanelRelative.startAnimation(fadeAnimation);
                textPanelRelative.setVisibility(View.GONE);
            }
            // This check runs after the panels change, so the layout switch happens even when the
            // load fails.
            if (backgroundColor.equals("")) {
                bgFilePath = backgroundPath1;
                loadDrawableBackground(backgroundName);
            } else {
                backgroundPath = "colored";
                addSticker("", backgroundColor);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * "sticker" as "value" selects the crop screen's mode. The result goes to cropResultLauncher,
     * not onActivityResult.
     */
    void openCropForSticker() {
        Log.e("galleryLauncher", "startCropActivityApp it call");
        Intent intent = new Intent(EditorThumbnailController.this, CropScreenController.class);
        intent.putExtra("value", "sticker");
        cropResultLauncher.launch(intent);

    }

    /**
     * Banner ads load only for users who have not purchased. For purchasers the container is
     * hidden. Load success and failure are both ignored.
     */
    public void loadBannerAd(FrameLayout adContainerView, Boolean isLarge, Dialog dialog) {
        if (!((AppBaseClass) getApplication()).getDependencies().getPurchaseState().isPurchased())
            ((AppBaseClass) getApplication()).getDependencies().getAdManager().loadBanner(adContainerView, EditorThumbnailController.this,
                    getAdSize(adContainerView), AdManager.BannerType.ADAPTIVE, false, "bottom",
                    new AdLoadCallback() {
                        @Override
                        public void onAdLoaded(boolean isLoaded) {

                        }

                        @Override
                        public void onAdFailed(Boolean isLoading) {

                        }
                    });
        else
            adContainerView.setVisibility(View.GONE);

    }

    /**
     * The icon tint and label color go back to the default text color.
     */
    void resetIconStyle(ImageView icon, TextView textView) {
        icon.clearColorFilter();
        textView.setTextColor(ContextCompat.getColor(this, ColorIds.defaultTextColor));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {

            // The result goes to the current sticker page first, so its own requests are handled
            // before the codes below.
            if (pager != null) {
                if (pager.getChildCount() != 0 && dataManager.getFragmentAt(pager.getCurrentItem()) != null) {
                    dataManager.getFragmentAt(pager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
                }

            }
            headerLayout2.setVisibility(View.GONE);
            // With no data, only codes 905, 907, 908 and 4 continue. Code 905 reads the camera
            // file instead of the intent.
            if (data == null && requestCode != 905 && requestCode != 908 && requestCode != 907 && requestCode != 4) {
                return;
            }

            if (requestCode == 908 && data != null) {
                Bundle extras = data.getExtras();

                TextData textData = new TextData();
                // Each extra falls back to a default. Width and height default to 100 dp,
                // converted to pixels.
                textData.setX(extras.getFloat("X", 0));
                textData.setY(extras.getFloat("Y", 0));
                textData.setWidth(extras.getInt("wi", BitmapUtils.dpToPx(this, 100)));
                textData.setHeight(extras.getInt("he", BitmapUtils.dpToPx(this, 100)));
                textData.setText(extras.getString("text", ""));
                textData.setFontName(extras.getString("fontName", ""));
                textData.setTextColor(extras.getInt("tColor",
                        Color.parseColor("#000000")));
                textData.setTextAlpha(extras.getInt("tAlpha", 100));
                textData.setShadowColor(extras.getInt("shadowColor",
                        Color.parseColor("#000000")));
                textData.setShadowProgress(extras.getInt("shadowProg", 5));
                textData.setBgColor(extras.getInt("bgColor", 0));
                textData.setBgDrawable(extras.getString("bgDrawable", "0"));
                textData.setBgAlpha(extras.getInt("bgAlpha", 255));
                textData.setRotation(extras.getFloat("rotation", 0));

                textData.setGravity(extras.getString("gravity", ""));
                // These fields repeat the text extras, but some defaults differ. shadowProg falls
                // back to 5 above and 0 here. bgColor falls back to 0 above and black here.
                fontName = extras.getString("fontName", "");
                tColor = extras.getInt("tColor", Color.parseColor("#000000"));
                shadowColor = extras.getInt("shadowColor", Color.parseColor("#000000"));
                shadowProgress = extras.getInt("shadowProg", 0);
                tAlpha = extras.getInt("tAlpha", 100);
                bgDrawable = extras.getString("bgDrawable", "0");
                bgAlpha = extras.getInt("bgAlpha", 255);
                bgColor = extras.getInt("bgColor",
                        Color.parseColor("#000000"));
                gravity = extras.getString("gravity", "");

                // A new text sticker is added on top. Otherwise the topmost child, the last one in
                // the container, is assumed to be the sticker being edited.
                if (!isEditingSticker) {
                    try {

                        isDefaultStyle = true;

                        textData.setRotateX(45);
                        textData.setRotateY(45);
                        textData.setRotateZ(180);
                        textData.setCornerRadius(0);
                        alphaSeekBar2.setProgress(45);
                        saturationSeekBar.setProgress(45);
                        contrastSeekBar.setProgress(180);
                        redSeekBar.setProgress(250);
                        TextStickerView sticker = new TextStickerView(this, false);
                        // The sticker is added to the container before setTextData is called on
                        // it.
                        stickerContainer.addView(sticker);
                        sticker.setTextData(textData, false);
                        // A fresh view id keeps stickers distinct inside the container.
                        sticker.setId(View.generateViewId());
                        sticker.setTemplateListener(this);
                        // The border starts hidden. The check below turns it on for the last
                        // child, which is the sticker just added, so it ends up selected.
                        sticker.setBorderVisibility(false);
                        int childCount = stickerContainer.getChildCount();

                        if (childCount != 0) {

                            View childAt = stickerContainer.getChildAt(childCount
                                    - 1);
                            if (childAt instanceof TextStickerView) {
                                TextStickerView lastSticker = (TextStickerView) childAt;

                                if (!lastSticker.getBorderVisibility()) {
                                    lastSticker.setBorderVisibility(true);
                                }
                            }

                        }

                        fontPanelLayout.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {

                        isDefaultStyle = false;
                        // Throws if the last child is not a TextStickerView. The catch then leaves
                        // isEditingSticker set.
                        TextStickerView stickerTextView = (TextStickerView) stickerContainer.getChildAt(stickerContainer.getChildCount() - 1);
                        stickerTextView.setTextData(textData, false);
                        int childCount = stickerContainer.getChildCount();

                        if (childCount != 0) {
                            View childAt = stickerContainer.getChildAt(childCount - 1);
                            if (childAt instanceof TextStickerView) {
                                TextStickerView lastSticker = (TextStickerView) childAt;
                                // Turned off and then on again, so the edited sticker always ends
                                // with its border visible.
                                lastSticker.setBorderVisibility(false);
                                if (!lastSticker.getBorderVisibility()) {
                                    lastSticker.setBorderVisibility(true);
                                }
                            }

                        }

                        isEditingSticker = false;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                try {
                    // Runs only when the text panel is hidden. After 600 ms the tool strip scrolls
                    // to x = 200 over 1200 ms, then back to 0 over 800 ms.
                    if (textPanelRelative.getVisibility() == View.GONE) {
                        fontPanelLayout.setVisibility(View.GONE);
                        checkButton.setVisibility(View.VISIBLE);
                        textPanelRelative.setVisibility(View.VISIBLE);
                        textPanelRelative.startAnimation(fadeOutAnimation);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                ObjectAnimator anim = ObjectAnimator.ofInt(scrollViewU1, "scrollX", 200);
                                anim.setDuration(1200);
                                anim.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        ObjectAnimator anim1 = ObjectAnimator.ofInt(scrollViewU1, "scrollX", 0);
                                        anim1.setDuration(800);
                                        anim1.start();

                                    }

                                    @Override
                                    public void onAnimationStart(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {

                                    }
                                });
                                anim.start();

                            }
                        }, 600);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            if (requestCode == 907) {
                try {

                    // The decoded bitmap is kept in the static stickerBitmap before the crop
                    // screen starts. That screen is started without a result callback.
                    stickerBitmap = BitmapFactory.decodeFile(FileUtils.getPathFromUri(this, data.getData()));
                    Intent cropIntent = new Intent(this, CropScreenController.class);
                    cropIntent.putExtra("value", "sticker");
                    startActivity(cropIntent);


                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }

            try {
                if (requestCode == 905) {
                    // decodeFile returns null for an unreadable file. The crop screen opens only
                    // when decoding succeeded.
                    if ((stickerBitmap = BitmapFactory.decodeFile(cameraImageFile.toString())) != null) {
                        Intent cropIntent = new Intent(this, CropScreenController.class);
                        cropIntent.putExtra("value", "sticker");
                        startActivity(cropIntent);


                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Everything below handles only the background result, code 4.
            if (requestCode != 4)
                return;
            try {
                // This is a one-time reset of the background alpha to fully opaque, also done in
                // the shape picker.
                if (resetBackgroundAlpha) {
                    alphaSeekBar.setProgress(255);
                    resetBackgroundAlpha = false;
                }

                Bundle extras = data.getExtras();
                backgroundSource = extras.getString("profile");


                // Profile "no" means a cropped image. The source becomes "Temp_Path" and imagePath
                // is cleared, so saveTemplate later writes previewBitmap to a file.
                if (backgroundSource.equals("no")) {
                    usesTexture = false;
                    bgOptionsLayout.setVisibility(View.GONE);

                    backgroundSource = "Temp_Path";
                    imagePath = "";
                    try {
                        Bitmap croppedBitmap = CropScreenController.croppedBitmap;
                        if (croppedBitmap != null) {
                            float size = canvasHeight;
                            // The image is scaled to a square of canvasHeight. The cast truncates,
                            // so 1080.7 becomes 1080 x 1080.
                            Bitmap bitmap = BitmapUtils.scaleBitmap(croppedBitmap, (int) size, (int) size);
                            loadCroppedBitmap(bitmap, "nonCreated");


                        }


                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                        Toast.makeText(getApplicationContext(),
                                getResources().getString(AppStrings.loadErrorMessage),
                                Toast.LENGTH_LONG).show();
                        finish();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(),
                                getResources().getString(AppStrings.loadErrorMessage),
                                Toast.LENGTH_LONG).show();
                        finish();
                    }

                    // Skips the texture, color and gradient handling below, which needs the other
                    // profiles.
                    return;
                }

                // A fully opaque overlay, 255, drops to 127 when a new background arrives. The
                // preview alpha is kept the same as the seek bar.
                if (blurSeekBar.getProgress() == 255) {
                    blurSeekBar.setProgress(127);
                    previewImage.setImageAlpha(127);
                }

                if (backgroundSource.equals("Texture")) {
                    usesTexture = true;
                    bgOptionsLayout.setVisibility(View.VISIBLE);
                } else {
                    usesTexture = false;
                    bgOptionsLayout.setVisibility(View.GONE);
                }
                String ratio = extras.getString("ratio");
                String backgroundName = extras.getString("backgroundName");
                if (backgroundSource.equals("Color")) {
                    hexColor = extras.getString("color");
                }
                // saveTemplate writes exactly these four gradient fields into its JSON.
                if (backgroundSource.equals("Gradient")) {
                    gradientColors = extras.getIntArray("colorArr");
                    gradientType = extras.getString("typeGradient");

                    gradientOrientation = (GradientDrawable.Orientation) extras.get("orintation");
                    cornerRadius = extras.getInt("prog_radious");
                }
                // The sticker pages are rebuilt only when the caller asks and the pager exists.
                if (extras.getBoolean("updateSticker") && pager != null) {
                    pager.setAdapter(dataManager = new StickerPagerAdapter(this, getStickerCategories(), true));

                }
                // A failed background load is only logged, and the editor stays open.
                try {
                    loadBackground(ratio, backgroundName, backgroundSource, "nonCreated");
                } catch (NullPointerException npe) {
                    npe.printStackTrace();

                } catch (OutOfMemoryError e) {
                    e.printStackTrace();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCenterX(View centerHorizontal) {
        guidelineView.setRedGuides(true, false);

    }

    @Override
    public void onCenterXY(View centerBoth) {
        guidelineView.setRedGuides(true, true);

    }

    @Override
    public void onCenterY(View centerVertical) {
        guidelineView.setRedGuides(false, true);

    }


}
