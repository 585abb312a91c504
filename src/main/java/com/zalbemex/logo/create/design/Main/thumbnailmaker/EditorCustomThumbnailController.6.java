package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import adapters.MaskAdapter;
import com.zalbemex.logo.create.design.Create.MaskableFrameLayout;
import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import app.onboarding.AssetLists;
import app.onboarding.BaseActivity;
import app.imagefx.ResizableStickerView;
import textstickers.TextStickerView;
import app.savedstate.BitmapUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import callbacks.BooleanCallback;
import callbacks.DialogResultCallback;
import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;
import res.AppStrings;
import res.DrawableRes;
import res.ViewIds;

// Editor screen for custom thumbnails: builds the tab panels, applies fonts and backgrounds to the
// selected text, loads the background image and saves the finished thumbnail.
public class EditorCustomThumbnailController extends BaseActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, View.OnDragListener, ResizableStickerView.ActionListener,
        TextStickerView.TemplateViewListener, OnCenterListener, OnColorListener, OnCropChangeListener {
    ImageView alignIconLeft;
    LinearLayout toolbarLayout;
    RelativeLayout contentLayout;
    ImageView alignIconLeft2;
    LinearLayout bottomBarLayout;
    SeekBar colorSeekBar;
    ImageView alignIconCenter2;
    ImageView headerIcon;
    ImageView alignIconRight2;
    ImageView actionIcon;
    ImageView alignTextRight;
    TextView titleText;
    ImageView alignIconTop;
    LinearLayout bottomBar;
    LinearLayout optionsLayout;
    LinearLayout effectCard;
    LinearLayout menuLayout;
    RelativeLayout bottomPanel2;
    RelativeLayout canvasLayout;
    NestedScrollView optionScroll;
    RelativeLayout canvasContainer;
    ConstraintLayout editorLayout;
    FrameLayout frameContainer;
    float scaleFactor;
    MaterialCardView materialCard;
    ConstraintLayout pageOneLayout;
    int currentTab;
    LinearLayout colorOptionsPanel;
    ConstraintLayout editorConstraint;
    String currentFontName;
    LinearLayout alignPanel;
    int currentTabIndex;
    CardView cardOne;
    File outputFile;
    CardView cardTwo;
    View alignLayout;
    CardView cardThree;
    ImageView alignIconFill;
    ImageView centerImage;
    ImageView deleteIcon;
    ImageView cropIcon;
    TextView captionText;
    TextView letterSpacingLabel;
    TextView fontStyleLabel;
    MaskAdapter bannerLoader;
    ImageView colorIcon;
    TextView strokeLabel;
    TextView shadowLabel;
    TextView hintText;
    TextView headerTitle;
    GradientDrawable.Orientation gradientOrientation;
    TextView glowLabel;
    TextView blurText;
    ImageView radiusLabel;
    ImageView ivSpacingIcon2;
    MaskableFrameLayout maskFrameA;
    ImageView ivRotateIcon2;
    MaskableFrameLayout maskFrameB;
    ImageView backgroundImage;
    ImageView clearMaskIcon;
    SharedPreferences prefs;
    ImageView flipVerticalIcon2;
    private int fontPreviewSize;
    CardView cardStyleView;
    CardView cardView;
    RecyclerView backgroundRecycler;
    CardView cardContainer;
    TextView textSizeLabel;
    RelativeLayout rootLayout;
    TextView fontTitle;
    float canvasHeight;
    TextView backgroundLabel;
    float canvasWidth;
    TextView fontLabelView;
    TextView textValueLabel;
    SeekBar bgAlphaSeekBar;
    TextView outlineLabelTwo;
    ImageView cardThree2;
    ImageView glowIcon2;
    boolean hideRequested;
    int bgAlpha;
    int bgColor;
    String bgDrawable;
    LinearLayout[] tabLayouts;
    int[] gradientColors2;
    String fontName2;
    String backgroundPath;
    String colorValue;
    BitmapFactory.Options decodeOptions;
    String backgroundType;
    int cornerRadius;
    String selectedDrawable;
    boolean isTextureBackground;
    String encodedImage;
    String gradientType;
    ArrayList fileList;
    String textValue;
    boolean isDirty;

    void initPrimaryTabs() {
        textSizeLabel = findViewById(ViewIds.primary_tab1_label);
        fontTitle = findViewById(ViewIds.primary_tab2_label);
        backgroundLabel = findViewById(ViewIds.primary_tab3_label);
        glowIcon2 = findViewById(ViewIds.primary_tab1_icon);
        alignIconLeft2 = findViewById(ViewIds.primary_tab2_icon);
        alignIconCenter2 = findViewById(ViewIds.primary_tab3_icon);

        fontLabelView = findViewById(ViewIds.option_card1_label);
        textValueLabel = findViewById(ViewIds.option_card2_label);
        outlineLabelTwo = findViewById(ViewIds.option_card3_label);
        alignIconRight2 = findViewById(ViewIds.option_card1_icon);
        alignTextRight = findViewById(ViewIds.option_card2_icon);
        alignIconTop = findViewById(ViewIds.option_card3_icon);
        cardStyleView = findViewById(ViewIds.option_card1);
        cardView = findViewById(ViewIds.option_card2);
        cardContainer = findViewById(ViewIds.option_card3);

        cardStyleView.setOnClickListener(view -> {
            tintIconAndLabel(alignIconRight2, fontLabelView);
            resetIconColors(alignIconTop, outlineLabelTwo);
            resetIconColors(alignTextRight, textValueLabel);
            pageOneLayout.setVisibility(View.VISIBLE);
            toolbarLayout.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.GONE);
        });
        cardContainer.setOnClickListener(view -> {
            resetIconColors(alignIconRight2, fontLabelView);
            tintIconAndLabel(alignIconTop, outlineLabelTwo);
            resetIconColors(alignTextRight, textValueLabel);
            pageOneLayout.setVisibility(View.GONE);
            toolbarLayout.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.VISIBLE);
        });
        cardView.setOnClickListener(view -> {
            resetIconColors(alignIconRight2, fontLabelView);
            resetIconColors(alignIconTop, outlineLabelTwo);
            tintIconAndLabel(alignTextRight, textValueLabel);
            pageOneLayout.setVisibility(View.GONE);
            toolbarLayout.setVisibility(View.VISIBLE);
            bottomBarLayout.setVisibility(View.GONE);
        });
        // The top tabs are set up first, then tab 1 is tinted as the default selection.
        initTopTabs();
        tintIconAndLabel(glowIcon2, textSizeLabel);
    }

    /**
     * Only stickers whose border is visible, meaning the selected ones, get the drawable; if none
     * is selected, nothing changes and the remembered bgDrawable and bgAlpha stay as they were.
     */
    public void applyBackgroundToSelected(String drawableName) {
        getResources().getIdentifier(drawableName, "drawable", getPackageName());
        int childCount = canvasLayout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View view = canvasLayout.getChildAt(i);

            if (view instanceof TextStickerView) {
                TextStickerView sticker = (TextStickerView) view;

                if (sticker.getBorderVisibility()) {
                    // A progress of 0 would apply the drawable at zero alpha, so it is raised to
                    // 127, about half of the 0 to 255 range, before use.
                    if (bgAlphaSeekBar.getProgress() == 0) {
                        bgAlphaSeekBar.setProgress(127);
                    }

                    sticker.setBgDrawable(drawableName);
                    sticker.setBgAlpha(bgAlphaSeekBar.getProgress());

                    // The remembered colour is cleared so the stored state keeps the drawable, not
                    // an earlier solid colour.
                    bgColor = 0;
                    TextStickerView textView = (TextStickerView) canvasLayout.getChildAt(i);

                    // The drawable is also written into the sticker's text info, which holds the
                    // state kept with the sticker, not only what is drawn.
                    textView.getTextInfo().setBgDrawable(drawableName);
                    bgDrawable = sticker.getBgDrawable();
                    bgAlpha = bgAlphaSeekBar.getProgress();
                }
            }
        }
    }

    void initSecondaryTabs() {
        strokeLabel = findViewById(ViewIds.secondary_tab1_label);
        shadowLabel = findViewById(ViewIds.secondary_tab2_label);
        hintText = findViewById(ViewIds.secondary_tab3_label);
        glowLabel = findViewById(ViewIds.secondary_tab4_label);
        blurText = findViewById(ViewIds.secondary_tab5_label);
        radiusLabel = findViewById(ViewIds.secondary_tab1_icon);
        ivSpacingIcon2 = findViewById(ViewIds.secondary_tab2_icon);
        ivRotateIcon2 = findViewById(ViewIds.secondary_tab3_icon);
        backgroundImage = findViewById(ViewIds.secondary_tab4_icon);
        flipVerticalIcon2 = findViewById(ViewIds.secondary_tab5_icon);
        initBottomTabs();
        // Tab 2 is tinted here as the default selection, not tab 1.
        tintIconAndLabel(ivSpacingIcon2, shadowLabel);
    }

    void initCardTabs() {
        cardOne = findViewById(ViewIds.panel_card1);
        cardTwo = findViewById(ViewIds.panel_card2);
        cardThree = findViewById(ViewIds.panel_card3);
        alignIconFill = findViewById(ViewIds.panel_card1_icon);
        centerImage = findViewById(ViewIds.panel_card2_icon);
        deleteIcon = findViewById(ViewIds.panel_card3_icon);
        captionText = findViewById(ViewIds.panel_card1_label);
        fontStyleLabel = findViewById(ViewIds.panel_card3_label);
        letterSpacingLabel = findViewById(ViewIds.panel_card2_label);

        // The starting state matches a click on card one, so the panels agree with the tinted card
        // before any tap.
        tintIconAndLabel(alignIconFill, captionText);
        resetIconColors(deleteIcon, fontStyleLabel);
        resetIconColors(centerImage, letterSpacingLabel);
        editorConstraint.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.GONE);
        effectCard.setVisibility(View.GONE);

        cardOne.setOnClickListener(v -> {
            tintIconAndLabel(alignIconFill, captionText);
            resetIconColors(deleteIcon, fontStyleLabel);
            resetIconColors(centerImage, letterSpacingLabel);
            editorConstraint.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.GONE);
            effectCard.setVisibility(View.GONE);
        });
        cardTwo.setOnClickListener(v -> {
            tintIconAndLabel(centerImage, letterSpacingLabel);
            resetIconColors(deleteIcon, fontStyleLabel);
            resetIconColors(alignIconFill, captionText);
            editorConstraint.setVisibility(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);
            effectCard.setVisibility(View.GONE);
        });
        cardThree.setOnClickListener(v -> {
            tintIconAndLabel(deleteIcon, fontStyleLabel);
            resetIconColors(centerImage, letterSpacingLabel);
            resetIconColors(alignIconFill, captionText);
            editorConstraint.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            effectCard.setVisibility(View.VISIBLE);
        });
    }

    public void confirmExit() {
        // The canvas child count goes to the dialog. Choosing the first action runs the premium
        // check and then finishes whatever the result is; choosing the second saves with isBack
        // set, so the screen closes once saving ends.
        com.zalbemex.logo.create.design.utility.bottomsheets.SaveDraftDialog.INSTANCE.showSaveDraftDialog(
                EditorCustomThumbnailController.this,
                canvasLayout.getChildCount(),
                confirmed -> {
                    if (Boolean.TRUE.equals(confirmed)) {
                        withPremiumCheck(true, new BooleanCallback() {
                            @Override
                            public void onResult(Boolean unlocked) {
                                finish();
                            }
                        });
                    }
                },
                confirmed1 -> {
                    if (confirmed1) {
                        generateThumbnailAsync(0, 0, true);
                    }

                    // The second callback must return a value, so it returns null.
                    return null;
                }
        );
    }

    public void applyFontToSelected(String fontFamily) {
        Log.e("str", "" + fontFamily);
        // The font name is kept even when no sticker is selected.
        fontName2 = fontFamily;
        int childCount = canvasLayout.getChildCount();

        for (int i = 0; i < childCount; i++) {

            View view = canvasLayout.getChildAt(i);

            if (view instanceof TextStickerView) {

                TextStickerView sticker = (TextStickerView) view;

                if (sticker.getBorderVisibility()) {

                    sticker.setTextFont(fontFamily);
                    Log.e("str set font", "" + fontFamily);
                }
            }
        }
    }

    /**
     * The bitmap is first scaled to a square with the canvas width as its side, e.g. 1080 x 1080
     * for a 1080-wide canvas. Any mode other than "created" shows it as "nonCreated"; created
     * textures are rebuilt using the colour seek bar.
     */
    public void applyBitmapResult(String name, String sourceType, Bitmap sourceBitmap, String mode) {
        int canvasSize = (int) canvasWidth;
        sourceBitmap = BitmapUtils.scaleBitmap(sourceBitmap, canvasSize, canvasSize);
        if (!mode.equals("created")) {
            setPreviewBitmap(sourceBitmap, "nonCreated");
        } else if (sourceType.equals("Texture")) {
            Bitmap createTextureBitmap = AssetLists.createTextureBitmap(EditorCustomThumbnailController.this, backgroundPath, sourceBitmap, colorSeekBar);
            setPreviewBitmap(createTextureBitmap, "created");
        } else {
            setPreviewBitmap(sourceBitmap, "created");
        }
    }

    public void bindLayoutClicks() {
        for (LinearLayout selectedViewType : tabLayouts) {
            selectedViewType.setOnClickListener(this);
        }
    }

    void resetPreviewImages() {
        // Both views must be bound; if either is null, neither image is reset.
        if (cardThree2 != null && alignIconLeft != null) {
            cardThree2.setImageResource(DrawableRes.preview_placeholder);
            alignIconLeft.setImageResource(DrawableRes.preview_placeholder);
        }
    }

    public void generateThumbnailAsync(int canvasWidth, int canvasHeight, boolean isBack) {
        // The title and description passed to the save are always these fixed values.
        String contentDescription = "white";
        String projectTitle = "USER";

        final ProgressDialog progressDialog = ProgressDialog.show(
                EditorCustomThumbnailController.this,
                "",
                BitmapUtils.styleText(
                        EditorCustomThumbnailController.this,
                        Typeface.DEFAULT,
                        AppStrings.progress_message
                ),
                true
        );

        // The dialog cannot be cancelled, so the user cannot edit while the worker thread saves.
        progressDialog.setCancelable(false);

        new Thread(new Runnable() {

            @Override
            public void run() {

                saveThumbnailToDb(
                        projectTitle,
                        contentDescription,
                        canvasWidth,
                        canvasHeight
                );

                // Called from the worker thread; Dialog.dismiss posts to the main thread, so the
                // listener set just after start() is in place when it runs.
                progressDialog.dismiss();
            }
        }).start();

        progressDialog.setOnDismissListener(
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // A save started on leaving closes the screen. Otherwise a success dialog
                        // is shown, and isDirty is set 2 seconds after that dialog reports back.
                        if (isBack) {
                            finish();
                        } else {
                            com.zalbemex.logo.create.design.utility.bottomsheets.InfoDialog.INSTANCE.showSaveSuccess(EditorCustomThumbnailController.this, new DialogResultCallback() {
                                @Override
                                public void onResult(Boolean unlocked) {

                                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                        isDirty = true;
                                    }, 2000L);
                                }
                            });
                        }
                    }
                }
        );
    }

    /**
     * Hides the editor and clears the panels before loading. bitmaps is a one-slot array so a
     * listener can fill it; only branches that fill bitmaps[0] before the end reach the final
     * scaling step.
     */
    public void loadBackground(String gray, String bgPath, String sourceType, String mode) {
        editorLayout.setVisibility(View.GONE);
        clearPanels();
        Bitmap bitmaps[] = {null};
        if (sourceType.equals("no")) {
            Bitmap bitmap;
            // Checks the stored backgroundPath, not bgPath. When it is empty, the bundled default
            // background is used.
            if (backgroundPath.equals("")) {
                // Two-pass decode. The first pass reads only the size; the second decodes with a
                // sample size aimed at the shorter canvas side, e.g. 720 for a 1080 x 720 canvas.
                // inScaled is off so density scaling does not resize the result again.
                BitmapFactory.Options source_dimensions = new BitmapFactory.Options();
                source_dimensions.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(), DrawableRes.default_background, source_dimensions);
                BitmapFactory.Options reduced_dimensions = new BitmapFactory.Options();
                reduced_dimensions.inSampleSize = BitmapUtils.calculateInSampleSize(source_dimensions.outWidth, source_dimensions.outHeight, (int) (canvasWidth >= canvasHeight ? canvasHeight : canvasWidth));
                source_dimensions.inJustDecodeBounds = false;
                reduced_dimensions.inScaled = false;
                bitmap = BitmapFactory.decodeResource(getResources(), DrawableRes.default_background, reduced_dimensions);
            } else {
                backgroundPath = bgPath;
                // names starting with "b" are bundled drawables, anything else is a texture path
                if (String.valueOf(bgPath.charAt(0)).equals("b")) {
                    bottomPanel2.setVisibility(View.GONE);
                    int resourceId = getResources().getIdentifier(bgPath, "drawable", getPackageName());
                    BitmapFactory.Options source_dimensions = new BitmapFactory.Options();
                    source_dimensions.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(getResources(), resourceId, source_dimensions);
                    BitmapFactory.Options reduced_dimensions = new BitmapFactory.Options();
                    int original_width = source_dimensions.outWidth;
                    int original_height = source_dimensions.outHeight;
                    float max_width = canvasWidth >= canvasHeight ? canvasHeight : canvasWidth;
                    reduced_dimensions.inSampleSize = BitmapUtils.calculateInSampleSize(original_width, original_height, (int) max_width);
                    source_dimensions.inJustDecodeBounds = false;
                    reduced_dimensions.inScaled = false;
                    bitmap = BitmapFactory.decodeResource(getResources(), resourceId,
                            reduced_dimensions);
                } else {
                    isTextureBackground = true;
                    bottomPanel2.setVisibility(View.VISIBLE);
                    String path = backgroundPath;
                    // Textures are tiled into a square whose side is the canvas width.
                    bitmap = BitmapUtils.createTiledBitmap(EditorCustomThumbnailController.this, path, colorSeekBar, (int) canvasWidth, (int) canvasWidth);
                }
            }
            bitmaps[0] = bitmap;
            encodedImage = "";
        } else if (sourceType.equals("Background")) {
            bottomPanel2.setVisibility(View.GONE);
            backgroundPath = bgPath;
            encodedImage = "";
            // The Background listener does not get bitmaps, so bitmaps[0] stays null in this
            // branch and the result is handled by CustomThumbnailLoadListener.
            u4.h_2 options = (u4.h_2) new u4.h_2().k0(5000);

            ((com.bumptech.glide.k_2) Glide.with(EditorCustomThumbnailController.this).b().a(options).J0(bgPath).g(e4.j_2.c)).E0(
                    new CustomThumbnailLoadListener(
                            EditorCustomThumbnailController.this,
                            mode
                    )
            ).N0();
        } else if (sourceType.equals("Texture")) {
            backgroundPath = bgPath;
            encodedImage = "";
            isTextureBackground = true;
            bottomPanel2.setVisibility(View.VISIBLE);
            u4.h_2 options = (u4.h_2) new u4.h_2().k0(5000);
            ((com.bumptech.glide.k_2) Glide.with(EditorCustomThumbnailController.this).b().a(options).J0(bgPath).g(e4.j_2.c)).E0(new CustomTiledThumbnailListener(
                    EditorCustomThumbnailController.this,
                    bitmaps,
                    mode
            )).N0();
        } else if (sourceType.equals("Color")) {
            encodedImage = "";
            bottomPanel2.setVisibility(View.GONE);
            // colorValue holds hex digits without "#"; Color.parseColor throws
            // IllegalArgumentException for text it cannot parse.
            String color = colorValue;
            Bitmap fill = Bitmap.createBitmap((int) canvasWidth, (int) canvasWidth, Bitmap.Config.ARGB_8888);
            fill.eraseColor(Color.parseColor("#" + color));

            bitmaps[0] = fill;

        } else if (sourceType.equals("Gradient")) {
            encodedImage = "";
            bottomPanel2.setVisibility(View.GONE);
            GradientDrawable gradientDrawable = new GradientDrawable(gradientOrientation, gradientColors2);
            gradientDrawable.mutate();
            if (gradientType.equals("LINEAR")) {
                gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            } else {
                // The radial radius is the shorter side times cornerRadius / 100, in integer
                // arithmetic. For example, a 1080 side with cornerRadius 50 gives a radius of 540.
                Bitmap test = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
                test = BitmapUtils.scaleBitmap(test, (int) canvasWidth, (int) canvasWidth);
                gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                if (test.getWidth() > test.getHeight()) {
                    gradientDrawable.setGradientRadius(test.getHeight() * cornerRadius / 100);
                } else if (test.getWidth() < test.getHeight()) {
                    gradientDrawable.setGradientRadius(test.getWidth() * cornerRadius / 100);
                } else {
                    gradientDrawable.setGradientRadius(test.getWidth() * cornerRadius / 100);
                }
            }

            bitmaps[0] = AssetLists.createGradientBitmap(gradientDrawable, (int) canvasWidth, (int) canvasWidth);
        } else if (sourceType.equals("Temp_Path")) {
            // An empty gray clears backgroundPath, so this background is not kept as a path.
            backgroundType = "Temp_Path";
            if (gray.equals("")) {
                backgroundPath = "";
            } else {
                backgroundPath = bgPath;
            }
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");

            // If the folder cannot be created, the method returns early, so the mask and preview
            // updates below are skipped.
            if (!folder.exists() && !folder.mkdirs()) {
                Log.d("", "Can't create directory to save image.");
                Toast.makeText(EditorCustomThumbnailController.this, getResources().getString(AppStrings.directory_error), Toast.LENGTH_LONG).show();
                return;
            }
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
            if (file.exists()) {
                // The file list is rebuilt only in "nonCreated" mode; in other modes it keeps its
                // earlier entries.
                if (mode.equals("nonCreated")) {
                    fileList.clear();
                    for (File file1 : file.listFiles()) {
                        fileList.add(file1.getAbsolutePath());
                    }
                }
                // outputFile comes from encodedImage. If that file exists, it is decoded at the
                // shorter canvas side; otherwise it is decoded in the background by name, without
                // ".png", when gray is set.
                outputFile = new File(encodedImage);
                if (outputFile.exists()) {
                    try {
                        Uri imageUri = Uri.parse(encodedImage);
                        Bitmap nonCreated = BitmapUtils.getBitmapFromUri(imageUri, EditorCustomThumbnailController.this, (int) (canvasWidth >= canvasHeight ? canvasHeight : canvasWidth));
                        applyBitmapResult(bgPath, sourceType, nonCreated, mode);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (!gray.equals("")) {
                        currentFontName = outputFile.getName().replace(".png", "");
                        new ImageDecodeTask().execute(new String[]{currentFontName, gray, sourceType, mode});
                    } else if (hideRequested) {
                        showSizeDialog("View", gray, sourceType, mode);

                        // hideRequested is cleared after the dialog is shown, so the dialog
                        // appears once per request.
                        hideRequested = false;
                    }
                }
            } else {
                if (mode.equals("nonCreated")) {
                    fileList.clear();
                    for (File file1 : file.listFiles()) {
                        fileList.add(file1.getAbsolutePath());
                    }
                }
                outputFile = new File(encodedImage);
                if (outputFile.exists()) {
                    try {
                        Uri imageUri = Uri.parse(encodedImage);
                        Bitmap nonCreated = BitmapUtils.getBitmapFromUri(imageUri, EditorCustomThumbnailController.this, (int) (canvasWidth >= canvasHeight ? canvasHeight : canvasWidth));
                        applyBitmapResult(gray, sourceType, nonCreated, mode);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {

                    if (!gray.equals("")) {
                        currentFontName = outputFile.getName().replace(".png", "");
                        new ImageDecodeTask().execute(new String[]{currentFontName, gray, sourceType, mode});
                    } else if (hideRequested) {
                        showSizeDialog("View", gray, sourceType, mode);
                        hideRequested = false;
                    }
                }
            }
        }
        // -1 means selectedDrawable is not in the adapter's list, and only then is the clear-mask
        // icon shown.
        int pos = bannerLoader.findPosition(selectedDrawable);
        if (pos == -1) {
            clearMaskIcon.setVisibility(View.VISIBLE);
        } else {
            clearMaskIcon.setVisibility(View.GONE);
        }
        backgroundRecycler.v1(pos);
        int shape = getResources().getIdentifier(selectedDrawable, "drawable", getPackageName());
        // Both mask frames always get the same shape.
        maskFrameA.setMask(shape);
        maskFrameB.setMask(shape);
        Bitmap bitmap = bitmaps[0];
        if (bitmap != null) {
            try {
                // Keeps the aspect ratio at canvas width: a 500 x 250 bitmap on a 1080-wide canvas
                // becomes 1080 x 540. Any failure while scaling or showing is logged, and no
                // preview is set.
                setPreviewBitmap(BitmapUtils.scaleBitmap(bitmap, (int) canvasWidth, (int) (canvasWidth * bitmap.getHeight() / bitmaps[0].getWidth())), mode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
