package com.zalbemex.logo.create.design.Main.visitingcardmaker;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.AssetLists;
import app.onboarding.BaseActivity;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.zalbemex.logo.create.design.Create.CardSavedDB;
import com.zalbemex.logo.create.design.Create.GuidelineImageView;
import com.zalbemex.logo.create.design.Create.MaskableFrameLayout;
import com.zalbemex.logo.create.design.Main.CropScreenController;
import com.zalbemex.logo.create.design.utility.widgets.SwipeDisabledViewPager;
import com.google.android.material.card.MaterialCardView;

import models.TemplateData;

import launcher.ActivityLauncher;

import adapters.BackgroundAdapter;
import adapters.MaskAdapter;
import adapters.RecyclerItemClickListener;
import adapters.StickerPagerAdapter;

import org.json.JSONObject;

import app.imagefx.ResizableStickerView;

import text.TextData;
import text.TextStickerView;

import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;

import app.savedstate.BitmapUtils;
import app.savedstate.FileUtils;

import res.AppStrings;
import res.ViewIds;

import java.io.File;

public class EditorCardMakerController extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, ResizableStickerView.ActionListener, TextStickerView.TemplateViewListener, OnCenterListener, OnColorListener, OnCropChangeListener {
    public static Bitmap backBitmap;
    ImageView previewImage;
    SeekBar shadowSeekBar;
    ImageView cardImage;
    RelativeLayout bottomToolbar;
    ImageView deleteIcon;
    RelativeLayout colorPanel;
    ImageView checkImage;
    RelativeLayout colorOverlay;
    TextView titleText;
    View divider;
    LinearLayout fillRow;
    View bottomDivider;
    LinearLayout colorsLayout;
    ImageView bgImage;
    RelativeLayout backButtonContainer;
    SegmentedButtonGroup alignGroup;
    RelativeLayout canvasLayout;
    LinearLayout alignmentPanel;
    ConstraintLayout constraintRoot;
    ProgressDialog progressDialog;
    private FrameLayout frameCanvas;
    SeekBar redSeekBar;
    SeekBar greenSeekBar;
    SeekBar seekBarZ;
    SeekBar alphaBar;
    SeekBar sizeSeekBar;
    SeekBar blueSeekBar;
    View dividerView;
    SeekBar cornerBar;
    SeekBar rotateSeekBar;
    GuidelineImageView guideline;
    StickerPagerAdapter layerController;
    private SwipeDisabledViewPager stickerPager;
    BackgroundAdapter backgroundAdapter;
    TextView fontLabel;
    MaskAdapter colorPicker;
    ImageView stickerImage;
    TextView colorPreview;
    ImageView layerImage;
    GradientDrawable.Orientation gradientOrientation;
    LinearLayout leftPanel;
    float canvasScale;
    LinearLayout rightPanel;

    /** Animations */
    private Animation slideAnimation;
    private Bitmap cardBitmap;
    private Animation animSlideOut;

    MaskableFrameLayout frontMaskLayout;
    MaterialCardView cardButton;
    MaskableFrameLayout backMaskLayout;
    ImageView hideIcon;
    ImageView backButton;
    RecyclerView colorRecycler;
    RelativeLayout textPanel;
    RecyclerView fontRecycler;
    HorizontalScrollView horizontalScroll;
    ImageView alignIcon;
    RelativeLayout guideLayout;
    ImageView backgroundImage;
    String stickerMode;
    ImageView scrollHintIcon;
    float canvasHeight2;
    SeekBar rotationSeekBar;
    SeekBar bgAlphaSeekBar;
    SeekBar opacityBar;
    private Boolean flagShowTitle;
    SegmentedButtonGroup.b_2 alignListener;
    Boolean flagPending;
    int cardIndex;
    int bgAlphaValue;
    int bgColorValue;
    String bgDrawableName;
    boolean isShapeEnabled;

    /** Gradient parameters, used when backgroundType is "Gradient" */
    int[] gradientColors;
    boolean isBackgroundApplied;
    private boolean editingExistingSticker;
    private File cropFile;
    String fontName;
    String cdnBaseUrl;

    /** Plain background colour, set when backgroundType is "Color" */
    String colorValue;
    private View[] selectedLayers;
    String pendingPath;
    BitmapFactory.Options decodeOptions;
    String currentText;

    /** Background type, e.g. "Color", "Gradient", "Texture" */
    String backgroundType;
    int gradientRadius;
    String aspectRatio;
    private int cardIdNumber;
    int shadowColor;
    int selectedShape;
    String currentDrawableName;
    boolean isShapeVisible;
    int stickerColor;
    int opacity;
    int textColor;
    String cachedPath;
    int backgroundColor;
    boolean isLocked;
    String gravity;
    String gradientType;
    int stickerCounter;
    private final ActivityLauncher cropLauncher;

    @Override
    public void applyColorChange(int color, String s, int index) {
        // A colour of 0 is not treated as a colour. It clears the selection and hides the open
        // tool panels.
        if (color != 0) {
            if (canvasLayout == null) {
                this.canvasLayout = this.findViewById(ViewIds.stickerContainer);
            }
            int childCount = canvasLayout.getChildCount();
            // Shadow colour goes to every text sticker that shows its border. The sticker at index
            // is marked bordered first, so it always receives the colour.
            if (s.equals("txtShadow")) {
                for (int i = 0; i < childCount; ++i) {
                    try {
                        View v = canvasLayout.getChildAt(i);
                        if (v instanceof TextStickerView) {
                            ((TextStickerView) canvasLayout.getChildAt(index)).setBorderVisibility(true);
                            TextStickerView sticker = (TextStickerView) v;
                            if (sticker.getBorderVisibility()) {
                                // A shadow progress of 0 would make the new colour invisible, so
                                // it is raised to a small default of 5.
                                if (opacityBar.getProgress() == 0) {
                                    opacityBar.setProgress(5);
                                }

                                this.shadowColor = color;
                                sticker.setTextShadowColor(color);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Background colour uses the same rule as shadow: every text sticker that shows
                // its border gets it.
                if (s.equals("txtBg")) {
                    for (int i = 0; i < childCount; i++) {
                        try {
                            View v = canvasLayout.getChildAt(i);
                            if (v instanceof TextStickerView) {
                                ((TextStickerView) canvasLayout.getChildAt(index)).setBorderVisibility(true);
                                TextStickerView sticker = (TextStickerView) v;
                                if (sticker.getBorderVisibility()) {
                                    // A background alpha of 0 would hide the colour, so it starts
                                    // at half opacity (127 of 255).
                                    if (bgAlphaSeekBar.getProgress() == 0) {
                                        bgAlphaSeekBar.setProgress(127);
                                    }
                                    bgColorValue = color;
                                    // "0" stands for "no background drawable", so a plain colour
                                    // replaces any drawable.
                                    this.bgDrawableName = "0";
                                    sticker.setBgColor(color);
                                    sticker.setBgAlpha(bgAlphaSeekBar.getProgress());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Any other key recolours only the sticker at index, whether it is a text
                    // sticker or an image sticker.
                    try {
                        View v = canvasLayout.getChildAt(index);
                        if (v instanceof TextStickerView) {
                            ((TextStickerView) canvasLayout.getChildAt(index)).setBorderVisibility(true);
                            TextStickerView sticker = (TextStickerView) v;
                            if (sticker.getBorderVisibility()) {
                                textColor = color;
                                backgroundColor = color;
                                sticker.setTextColor(color);
                            }
                        } else if (v instanceof ResizableStickerView) {
                            ((ResizableStickerView) canvasLayout.getChildAt(index)).setBorderVisibility(true);
                            ResizableStickerView sticker = (ResizableStickerView) v;
                            if (sticker.getBorderVisbilty()) {
                                stickerColor = color;
                                sticker.setColor(color);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Deselects every sticker and slides away the guide and text panels if they are
            // showing.
            clearSelection();
            if (guideLayout.getVisibility() == View.VISIBLE) {
                guideLayout.startAnimation(slideAnimation);
                guideLayout.setVisibility(View.GONE);
            }

           if (textPanel.getVisibility() == View.VISIBLE) {
                textPanel.startAnimation(slideAnimation);
                textPanel.setVisibility(View.GONE);
           }
        }
    }

    /**
     * Saves the current card and its text layers to the local database. Returns the new row id, or
     * -1 if saving failed before the insert.
     */
    public long saveCard(String s, String type, int cardWidth, int cardHeight) {
        long id = -1;
        CardSavedDB db = null;
        try {
            // An empty aspect ratio marks a background built from a cropped image (request code 4
            // with profile "no"). That image exists only as a bitmap, so it is written to a file
            // here, and the record keeps its path.
            if (aspectRatio.equals("")) {
                cachedPath = AssetLists.saveBitmap(this.cardBitmap);
            }
            TemplateData sqlCardModal = new TemplateData();
            sqlCardModal.setCardWidth(cardWidth);
            sqlCardModal.setCardHeight(cardHeight);
            sqlCardModal.setPreviewPath("");

            // Only the part of the address after this fixed CDN prefix is stored as the template
            // name; any other address is stored whole.
            String filename = cdnBaseUrl.replace("https://designcdn.example/ApplicationData/DesignMaker/", "");
            sqlCardModal.setTemplateName(filename);
            sqlCardModal.setAspectRatio(this.aspectRatio);
            sqlCardModal.setBackgroundType(this.backgroundType);
            sqlCardModal.setCardId(this.cardIdNumber + "");
            sqlCardModal.setCardName(s);
            sqlCardModal.setCachedPath(this.cachedPath);
            // A gradient has no single value, so its type, orientation, both colours and radius
            // are packed into one JSON string. This reads gradientColors[0] and [1], so it expects
            // the array from "colorArr" to hold at least two entries.
            if (this.backgroundType.equals("Gradient")) {

                JSONObject obj = new JSONObject();
                obj.put("Type", this.gradientType);
                obj.put("Orient", this.gradientOrientation);
                obj.put("Color1", this.gradientColors[0]);
                obj.put("Color2", this.gradientColors[1]);
                obj.put("Prog_radius", this.gradientRadius);
                sqlCardModal.setBackgroundValue(obj.toString());
            } else {
                sqlCardModal.setBackgroundValue(this.colorValue);
            }

            sqlCardModal.setTextureName(this.currentText);
            sqlCardModal.setTextureAlpha(this.rotationSeekBar.getProgress());
            // A "transparent" save always stores a shadow alpha of 0, whatever the slider shows.
            if (type.equals("transparent")) {
                sqlCardModal.setShadowAlpha(0);
            } else {
                sqlCardModal.setShadowAlpha(this.shadowSeekBar.getProgress());
            }
            sqlCardModal.setMaskName(this.currentDrawableName);
            db = CardSavedDB.getInstance(this);
            // The text layers are saved under the id of the template row just inserted, so the
            // template must be saved first.
            id = db.saveTemplate(sqlCardModal);
            this.saveTextLayers(id, db);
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
        return id;
    }

    /**
     * True only if the package manager knows the package; a missing package is reported as false,
     * not thrown.
     */
    public boolean isPackageInstalled(String packagename) {
        PackageManager pm = this.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    void setupRecyclers() {
        this.colorPicker = new MaskAdapter(EditorCardMakerController.this, AssetLists.maskNames);
        this.fontRecycler = this.findViewById(ViewIds.maskRecycler);
        LinearLayoutManager manager = new LinearLayoutManager(EditorCardMakerController.this, LinearLayoutManager.HORIZONTAL, false);
        this.fontRecycler.setLayoutManager(manager);
        this.fontRecycler.setHasFixedSize(true);
        this.fontRecycler.setAdapter(this.colorPicker);
        this.fontRecycler.addOnItemTouchListener(new RecyclerItemClickListener(EditorCardMakerController.this, new RecyclerItemClickListener.OnItemClickCallback() {

            @Override
            public void onItemClick(View child, int position) {
                // Picking a mask turns the shape option off and resets the shadow slider to full
                // (255).
                if (isShapeEnabled) {
                    shadowSeekBar.setProgress(255);
                    isShapeEnabled = false;
                }
                hideIcon.setVisibility(View.GONE);
                currentDrawableName = AssetLists.maskNames.get(position);
                // The cached path is cleared so a save does not point at an earlier cropped image.
                cachedPath = "";
                int drawableId = EditorCardMakerController.this.getResources().getIdentifier(
                        currentDrawableName, "drawable", getPackageName());
                // getIdentifier returns 0 when no drawable has that name; the current masks are
                // then left as they are.
                if (drawableId == 0) {
                    return;
                }
                // Front and back get the same mask, so both faces keep one outline.
                frontMaskLayout.setMask(drawableId);
                backMaskLayout.setMask(drawableId);

            }
        }));
        this.backgroundAdapter = new BackgroundAdapter(EditorCardMakerController.this, AssetLists.textureNames);
        this.colorRecycler = this.findViewById(ViewIds.textureRecycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(EditorCardMakerController.this, LinearLayoutManager.HORIZONTAL, false);
        this.colorRecycler.setLayoutManager(layoutManager);
        this.colorRecycler.setHasFixedSize(true);
        this.colorRecycler.setAdapter(this.backgroundAdapter);
        this.colorRecycler.addOnItemTouchListener(new RecyclerItemClickListener(EditorCardMakerController.this, new RecyclerItemClickListener.OnItemClickCallback() {

            @Override
            public void onItemClick(View child, int position) {
                // Position -1 means the touch hit no item.
                if (position == -1 || AssetLists.textureNames.length == 0) {
                    return;
                }
                String s = AssetLists.textureNames[position];
                currentText = s;
                // The texture alpha slider is shown only once a texture is chosen.
                rotationSeekBar.setVisibility(View.VISIBLE);
                int drawableId = EditorCardMakerController.this.getResources().getIdentifier(
                        currentText, "drawable", getPackageName());
                loadResourceBitmap(drawableId);
            }
        }));
    }

    void openCropScreen() {
        Log.e("galleryLauncher", "startCropActivityApp it call");
        // The crop screen returns through cropLauncher rather than onActivityResult.
        Intent intent = new Intent(this, CropScreenController.class);
        intent.putExtra("value", "sticker");
        cropLauncher.launch(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Results are passed on first to the fragment on the current sticker page. Most of the
            // pickers that return here belong to that fragment.
            if (this.stickerPager != null && this.stickerPager.getChildCount() != 0
                    && this.layerController.getFragment(this.stickerPager.getCurrentItem()) != null) {
                this.layerController.getFragment(this.stickerPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
            }

            textPanel.setVisibility(View.GONE);
            // Some codes are handled even with null data: 905 reads its image from cropFile
            // instead of the Intent.
            if (data != null || requestCode == 905 || requestCode == 908 || requestCode == 907 || requestCode == 4) {
                TextStickerView textStickerView;
                // 908 returns an edited or new text layer. The defaults below apply for any key
                // that is missing from the bundle.
                if (requestCode == 908 && data != null) {
                    Bundle bundle = data.getExtras();
                    TextData modal = new TextData();
                    modal.setPosX(bundle.getFloat("X", 0));
                    modal.setPosY(bundle.getFloat("Y", 0));
                    modal.setWidth(bundle.getInt("wi", BitmapUtils.dpToPx(this, 100)));
                    modal.setHeight(bundle.getInt("he", BitmapUtils.dpToPx(this, 100)));
                    modal.setText(bundle.getString("text", ""));
                    modal.setFontName(bundle.getString("fontName", ""));
                    modal.setTextColor(bundle.getInt("tColor", Color.parseColor("#000000")));
                    modal.setTextAlpha(bundle.getInt("tAlpha", 100));
                    modal.setShadowColor(bundle.getInt("shadowColor", Color.parseColor("#000000")));
                    modal.setShadowProgress(bundle.getInt("shadowProg", 5));
                    modal.setBgColor(bundle.getInt("bgColor", 0));
                    modal.setBgDrawable(bundle.getString("bgDrawable", "0"));
                    modal.setBgAlpha(bundle.getInt("bgAlpha", 255));
                    modal.setRotation(bundle.getFloat("rotation", 0));
                    modal.setGravity(bundle.getString("gravity", ""));
                    this.fontName = bundle.getString("fontName", "");
                    this.textColor = bundle.getInt("tColor", Color.parseColor("#000000"));
                    this.shadowColor = bundle.getInt("shadowColor", Color.parseColor("#000000"));
                    this.selectedShape = bundle.getInt("shadowProg", 0);
                    this.opacity = bundle.getInt("tAlpha", 100);
                    this.bgDrawableName = bundle.getString("bgDrawable", "0");
                    this.bgAlphaValue = bundle.getInt("bgAlpha", 255);
                    this.bgColorValue = bundle.getInt("bgColor", Color.parseColor("#000000"));
                    this.gravity = bundle.getString("gravity", "");
                    if (this.editingExistingSticker) {
                        try {
                            isLocked = false;
                            // When an existing sticker is being edited, it is taken to be the
                            // topmost child of the canvas.
                            textStickerView = (TextStickerView) canvasLayout.getChildAt(this.canvasLayout.getChildCount() - 1);
                            textStickerView.setTextData(modal, false);
                            int count = this.canvasLayout.getChildCount();
                            TextStickerView textStickerViewWithBorder;
                            if (count != 0) {
                                View childAt = this.canvasLayout.getChildAt(count - 1);
                                if (childAt instanceof TextStickerView) {
                                    textStickerViewWithBorder = (TextStickerView) childAt;
                                    // The border is turned off and on again so the edited sticker
                                    // ends up drawn as selected.
                                    textStickerViewWithBorder.setBorderVisibility(false);
                                    if (!textStickerViewWithBorder.getBorderVisibility()) {
                                        textStickerViewWithBorder.setBorderVisibility(true);
                                    }
                                }
                            }
                            editingExistingSticker = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            isLocked = true;
                            // New text starts at rotations of 45, 45 and 180, and the sliders are
                            // set to match so they show the real state.
                            modal.setXRotation(45);
                            modal.setYRotation(45);
                            modal.setZRotation(180);
                            modal.setCurve(0);
                            alphaBar.setProgress(45);
                            blueSeekBar.setProgress(45);
                            rotateSeekBar.setProgress(180);
                            redSeekBar.setProgress(250);
                            TextStickerView textStickerView2 = new TextStickerView(this, false);
                            this.canvasLayout.addView(textStickerView2);
                            textStickerView2.setTextData(modal, false);
                            textStickerView2.setId(View.generateViewId());
                            textStickerView2.setTemplateListener(this);
                            textStickerView2.setBorderVisibility(false);
                            int childCount2 = this.canvasLayout.getChildCount();
                            if (childCount2 != 0) {
                                View childAt2 = this.canvasLayout.getChildAt(childCount2 - 1);
                                if (childAt2 instanceof TextStickerView) {
                                    TextStickerView textStickerViewWithBorder2 = (TextStickerView) childAt2;
                                    if (!textStickerViewWithBorder2.getBorderVisibility()) {
                                        textStickerViewWithBorder2.setBorderVisibility(true);
                                    }
                                }
                            }
                            alignmentPanel.setVisibility(View.GONE);
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }

                    try {
                        // The guide panel slides in only if it was hidden. After 600 ms the tool
                        // strip scrolls 200 px in 1200 ms, then back to 0 in 800 ms.
                        if (guideLayout.getVisibility() == View.GONE) {
                            alignmentPanel.setVisibility(View.GONE);
                            scrollHintIcon.setVisibility(View.VISIBLE);
                            guideLayout.setVisibility(View.VISIBLE);
                            guideLayout.startAnimation(animSlideOut);
                            // Scroll the tool strip forth and back to hint that it scrolls
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override public void run() {
                                    ObjectAnimator animdown2 = ObjectAnimator.ofInt(horizontalScroll, "scrollX", new int[] { 200 });
                                    animdown2.setDuration(1200);
                                    animdown2.addListener(new Animator.AnimatorListener() {
                                        @Override public void onAnimationStart(Animator animator) {}
                                        @Override public void onAnimationEnd(Animator animator) {
                                            ObjectAnimator animup = ObjectAnimator.ofInt(horizontalScroll, "scrollX",
                                                    new int[] { 0 });
                                            animup.setDuration(800);
                                            animup.start();
                                        }
                                        @Override public void onAnimationCancel(Animator animator) {}
                                        @Override public void onAnimationRepeat(Animator animator) {}
                                    });
                                    animdown2.start();
                                }
                            }, 600L);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (requestCode == 907) {
                    try {
                        // 907 is a gallery pick. The decoded image goes through the static
                        // backBitmap to the crop screen.
                        Bitmap bitmap = BitmapFactory.decodeFile(FileUtils.getPath(this, data.getData()));
                        EditorCardMakerController.backBitmap = bitmap;
                        Intent cropBack = new Intent(this, CropScreenController.class);
                        cropBack.putExtra("value", "sticker");
                        startActivity(cropBack);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    if (requestCode == 905) {
                        // 905 reads the captured image from cropFile. The crop screen opens only
                        // if decoding gave a bitmap.
                        Bitmap bitmap = BitmapFactory.decodeFile(cropFile.toString());
                        EditorCardMakerController.backBitmap = bitmap;
                        if (bitmap != null) {
                            Intent cropBack = new Intent(this, CropScreenController.class);
                            cropBack.putExtra("value", "sticker");
                            startActivity(cropBack);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (requestCode == 4) {
                    try {
                        if (isShapeEnabled) {
                            shadowSeekBar.setProgress(255);
                            isShapeEnabled = false;
                        }
                        Bundle extras = data.getExtras();
                        // 4 returns a new background. A profile of "no" means a cropped photo,
                        // which is stored as "Temp_Path" with an empty aspect ratio; saveCard
                        // relies on that empty value.
                        backgroundType = extras.getString("profile");
                        if (backgroundType.equals("no")) {
                            isShapeVisible = false;
                            backButtonContainer.setVisibility(View.GONE);
                            backgroundType = "Temp_Path";
                            aspectRatio = "";
                            try {
                                if (CropScreenController.croppedBitmap != null) {
                                    // The cropped image is scaled to a square whose sides are the
                                    // canvas height.
                                    Bitmap bitmap = BitmapUtils.resizeBitmap(CropScreenController.croppedBitmap, (int) canvasHeight2, (int) canvasHeight2);
                                    setImageBitmapAndResizeLayout(bitmap, "nonCreated");
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), getResources().getString(AppStrings.errorMessage), Toast.LENGTH_LONG).show();
                                this.finish();
                            } catch (OutOfMemoryError ex) {
                                ex.printStackTrace();
                                Toast.makeText(getApplicationContext(), getResources().getString(AppStrings.errorMessage), Toast.LENGTH_LONG).show();
                                this.finish();
                            }
                        } else {
                            // A texture alpha at full 255 would cover everything, so it drops to
                            // half (127).
                            if (rotationSeekBar.getProgress() == 255) {
                                rotationSeekBar.setProgress(127);
                                bgImage.setImageAlpha(127);
                            }
                            // The back-side controls are shown only for texture backgrounds.
                            if (backgroundType.equals("Texture")) {
                                isShapeVisible = true;
                                backButtonContainer.setVisibility(View.VISIBLE);
                            } else {
                                isShapeVisible = false;
                                backButtonContainer.setVisibility(View.GONE);
                            }
                            String ratio = extras.getString("ratio");
                            String backgroundPic = extras.getString("backgroundName");
                            if (backgroundType.equals("Color")) {
                                colorValue = extras.getString("color");
                            }
                            if (backgroundType.equals("Gradient")) {
                                gradientColors = extras.getIntArray("colorArr");
                                gradientType = extras.getString("typeGradient");
                                gradientOrientation = (GradientDrawable.Orientation) extras.get("orintation");
                                gradientRadius = extras.getInt("prog_radious");
                            }
                            // When asked, the sticker pages are rebuilt with a fresh adapter so
                            // they show the new background.
                            if (extras.getBoolean("updateSticker") && this.stickerPager != null) {
                                this.layerController = new StickerPagerAdapter(this, getSupportFragmentManager(), false);
                                this.stickerPager.setAdapter(this.layerController);
                            }
                            try {
                                applyCardBackground(ratio, backgroundPic, backgroundType, "nonCreated");
                            } catch (NullPointerException | OutOfMemoryError ex) {
                                ex.printStackTrace();
                            }

                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void applyTemplate(String path, String background, String colorString) {
        try {
            seekBarZ = this.findViewById(ViewIds.xRotateSeekBar);
            sizeSeekBar = this.findViewById(ViewIds.yRotateSeekBar);
            cornerBar = findViewById(ViewIds.zRotateSeekBar);
            greenSeekBar = findViewById(ViewIds.stickerSeekBar);

            // The rotation sliders go back to the same 45/45/180 defaults used for new text, and
            // the sticker slider goes to 10.
            int progress = 10;
            this.seekBarZ.setProgress(45);
            sizeSeekBar.setProgress(45);
            cornerBar.setProgress(180);
            greenSeekBar.setProgress(progress);
            this.backButton.setVisibility(View.VISIBLE);
            constraintRoot.setVisibility(View.GONE);
            hideCropPanel();
            cardButton.setVisibility(View.VISIBLE);
            if (guideLayout.getVisibility() == View.VISIBLE) {
                guideLayout.startAnimation(slideAnimation);
                guideLayout.setVisibility(View.GONE);
            }
            if (colorString.equals("")) {
                pendingPath = path;
                this.setBackgroundName(background);
            } else {
                this.stickerMode = "colored";
                this.addSticker("", colorString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCenterX(View view) {
        // Red guides mark the axis along which the dragged view is centred: X only, Y only, or
        // both.
        guideline.setRedGuides(true, false);
    }

    @Override
    public void onCenterY(View view) {
        guideline.setRedGuides(false, true);
    }

    @Override
    public void onCenterXY(View view) {
        guideline.setRedGuides(true, true);
    }
}
