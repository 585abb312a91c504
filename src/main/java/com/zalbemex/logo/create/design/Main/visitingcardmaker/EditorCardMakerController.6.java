package com.zalbemex.logo.create.design.Main.visitingcardmaker;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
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
import androidx.recyclerview.widget.RecyclerView;

import app.onboarding.BaseActivity;
import common.BitmapHelper;
import com.zalbemex.logo.create.design.Create.MaskableFrameLayout;
import com.zalbemex.logo.create.design.utility.bottomsheets.ExitBottomSheet;
import com.zalbemex.logo.create.design.utility.bottomsheets.SaveSuccessBottomSheet;
import com.google.android.material.card.MaterialCardView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import adapters.MaskAdapter;

import callbacks.BooleanCallback;
import callbacks.BooleanCallback2;
import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;
import res.AppStrings;
import res.DrawableRes;
import res.ViewIds;
import sticker.StickerView;
import textsticker.TextStickerView;
import app.savedstate.BitmapUtils;

/**
 * Editor screen for the visiting card maker. It holds the card canvas (canvasLayout), whose
 * TextStickerView children are the editable text items. Most actions apply only to the children
 * whose border is visible.
 */
public class EditorCardMakerController extends BaseActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, View.OnDragListener, StickerView.StickerDragListener,
        TextStickerView.TemplateViewListener, OnCenterListener, OnColorListener, OnCropChangeListener {
    ImageView previewImage;
    LinearLayout bottomBarLeft;
    ImageView alignLeftButton;
    LinearLayout alignRow;
    RelativeLayout backButtonContainer;
    SeekBar textureSeekBar;
    ImageView alignCenterButton;
    ImageView headerImage;
    ImageView frameImage;
    TextView titleText;
    ImageView colorTabIcon;
    ImageView boldButton;
    LinearLayout bottomPanel2;
    LinearLayout optionsLayout;
    LinearLayout framePanel;
    RelativeLayout textureOptionsLayout;
    RelativeLayout canvasLayout;
    RelativeLayout colorPanel;
    ConstraintLayout backgroundPanel;
    FrameLayout contentFrame;
    MaterialCardView materialCard;
    ConstraintLayout colorPanel2;
    int cardIndex;
    LinearLayout toolsLayout;
    ConstraintLayout bottomConstraint;
    String backgroundHex;
    LinearLayout panelLayout;
    LinearLayout menuLayout;
    SharedPreferences.Editor prefsEditor;
    CardView colorCard;
    File tempFile;
    CardView actionCard;
    View dividerView;
    CardView styleCard;
    LinearLayout containerLayout;
    ImageView colorIcon;
    ImageView addIcon;
    ImageView styleIcon;
    TextView boldView;
    ImageView backgroundImage;
    TextView fontLabel;
    TextView fontLabel2;
    MaskAdapter colorPicker;
    TextView alignToolLabel;
    ImageView editImage;
    TextView fontHeader;
    TextView colorPreview;
    TextView panelLabel;
    GradientDrawable.Orientation gradientOrientation;
    TextView outlineToolLabel;
    TextView deleteToolLabel;
    ImageView alignToolIcon;
    ImageView fontToolIcon;
    MaskableFrameLayout frontMaskLayout;
    ImageView layerToolIcon;
    MaskableFrameLayout backMaskLayout;
    ImageView capsButton;
    ImageView closeButton;
    SharedPreferences appPrefs;
    ImageView deleteToolIcon;
    private int pendingSelection;
    CardView colorCard2;
    RecyclerView colorRecycler;
    CardView fontCard;
    RecyclerView fontRecycler;
    CardView shapeCardLayout;
    TextView backgroundText;
    RelativeLayout bottomBar;
    TextView backgroundLabel;
    float canvasHeight;
    TextView backgroundHeader;
    float canvasHeight2;
    TextView fontValueLabel;
    TextView gradientValueLabel;
    SeekBar cornerSeekBar;
    TextView outlineLabel;
    ImageView cardImage;
    ImageView alignRightButton;
    boolean awaitingView;
    int bgAlphaValue;
    int bgColorValue;
    String bgDrawableName;
    LinearLayout[] shapeContainers;
    int[] gradientColors;
    String fontName;
    String cdnBaseUrl;
    String colorValue;
    BitmapFactory.Options decodeOptions;
    String backgroundType;
    int gradientRadius;
    String currentDrawableName;
    boolean isShapeVisible;
    String cachedPath;
    String gradientType;
    ArrayList itemList;
    int scrollOffset;

    void initTopTabs() {
        backgroundText = findViewById(ViewIds.backgroundText);
        backgroundLabel = findViewById(ViewIds.backgroundLabel);

        backgroundHeader = findViewById(ViewIds.backgroundHeader);
        alignRightButton = findViewById(ViewIds.alignRightButton);
        alignLeftButton = findViewById(ViewIds.alignLeftButton);
        alignCenterButton = findViewById(ViewIds.alignCenterButton);
        fontValueLabel = findViewById(ViewIds.fontValueLabel);
        gradientValueLabel = findViewById(ViewIds.gradientValueLabel);
        outlineLabel = findViewById(ViewIds.outlineLabel);
        colorTabIcon = findViewById(ViewIds.colorTabIcon);
        boldButton = findViewById(ViewIds.boldButton);
        gradientTabIcon = findViewById(ViewIds.gradientTabIcon);
        colorCard2 = findViewById(ViewIds.colorCard2);
        fontCard = findViewById(ViewIds.fontCard);
        shapeCardLayout = findViewById(ViewIds.shapeCardLayout);

        // Each top tab tints itself, resets the other two and shows only its own panel. The three
        // listeners must stay mutually consistent.
        colorCard2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tintIcons(colorTabIcon, fontValueLabel);
                resetToolIcon(gradientTabIcon, outlineLabel);
                resetToolIcon(boldButton, gradientValueLabel);
                colorPanel2.setVisibility(View.VISIBLE);
                bottomBarLeft.setVisibility(View.GONE);
                alignRow.setVisibility(View.GONE);
            }
        });
        shapeCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetToolIcon(colorTabIcon, fontValueLabel);
                tintIcons(gradientTabIcon, outlineLabel);
                resetToolIcon(boldButton, gradientValueLabel);
                colorPanel2.setVisibility(View.GONE);
                bottomBarLeft.setVisibility(View.GONE);
                alignRow.setVisibility(View.VISIBLE);
            }
        });
        fontCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetToolIcon(colorTabIcon, fontValueLabel);
                resetToolIcon(gradientTabIcon, outlineLabel);
                tintIcons(boldButton, gradientValueLabel);
                colorPanel2.setVisibility(View.GONE);
                bottomBarLeft.setVisibility(View.VISIBLE);
                alignRow.setVisibility(View.GONE);
            }
        });
        // Starting state: the whole font tool group is reset, then the right-align button is
        // tinted as the default.
        resetFontToolGroup();
        tintIcons(alignRightButton, backgroundText);
    }

    ImageView gradientTabIcon;

    public void applyBackgroundDrawable(String str) {
        getResources().getIdentifier(str, "drawable", getPackageName());
        int count = canvasLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = canvasLayout.getChildAt(i);
            if (view instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) view;
                if (textStickerView.getBorderVisibility()) {
                    // A progress of 0 would apply a zero alpha and leave the new drawable
                    // invisible, so it starts at 127 instead.
                    if (cornerSeekBar.getProgress() == 0) {
                        cornerSeekBar.setProgress(127);
                    }
                    textStickerView.setBgDrawable(str);
                    textStickerView.setBgAlpha(cornerSeekBar.getProgress());
                    // Clearing bgColorValue means the drawable takes the place of any solid
                    // background color.
                    bgColorValue = 0;
                    ((TextStickerView) canvasLayout.getChildAt(i)).getTextInfo().setTextBackground(str);
                    bgDrawableName = textStickerView.getBgDrawable();
                    bgAlphaValue = cornerSeekBar.getProgress();
                }
            }
        }
    }

    void initMiddleTabs() {
        alignToolLabel = findViewById(ViewIds.alignToolLabel);
        fontHeader = findViewById(ViewIds.fontHeader);
        colorPreview = findViewById(ViewIds.colorPreview);
        outlineToolLabel = findViewById(ViewIds.outlineToolLabel);
        deleteToolLabel = findViewById(ViewIds.deleteToolLabel);
        alignToolIcon = findViewById(ViewIds.alignToolIcon);
        fontToolIcon = findViewById(ViewIds.fontToolIcon);
        layerToolIcon = findViewById(ViewIds.layerToolIcon);
        capsButton = findViewById(ViewIds.capsButton);
        deleteToolIcon = findViewById(ViewIds.deleteToolIcon);
        // The lower tool group is reset first so that only the font tool is tinted at start.
        resetLowerToolGroup();
        tintIcons(fontToolIcon, fontHeader);
    }

    void initBottomTabs() {
        colorCard = findViewById(ViewIds.colorCard);
        actionCard = findViewById(ViewIds.actionCard);
        styleCard = findViewById(ViewIds.styleCard);
        colorIcon = findViewById(ViewIds.colorIcon);
        addIcon = findViewById(ViewIds.addIcon);
        styleIcon = findViewById(ViewIds.styleIcon);
        boldView = findViewById(ViewIds.boldView);
        fontLabel2 = findViewById(ViewIds.fontLabel2);
        fontLabel = findViewById(ViewIds.fontLabel);
        tintIcons(colorIcon, boldView);
        resetToolIcon(styleIcon, fontLabel2);
        resetToolIcon(addIcon, fontLabel);
        // The initial state matches a click on colorCard, so the color panel is shown first.
        bottomConstraint.setVisibility(View.VISIBLE);
        bottomPanel2.setVisibility(View.GONE);
        framePanel.setVisibility(View.GONE);
        colorCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tintIcons(colorIcon, boldView);
                resetToolIcon(styleIcon, fontLabel2);
                resetToolIcon(addIcon, fontLabel);
                bottomConstraint.setVisibility(View.VISIBLE);
                bottomPanel2.setVisibility(View.GONE);
                framePanel.setVisibility(View.GONE);
            }
        });
        actionCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tintIcons(addIcon, fontLabel);
                resetToolIcon(styleIcon, fontLabel2);
                resetToolIcon(colorIcon, boldView);
                bottomConstraint.setVisibility(View.GONE);
                bottomPanel2.setVisibility(View.VISIBLE);
                framePanel.setVisibility(View.GONE);
            }
        });
        styleCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tintIcons(styleIcon, fontLabel2);
                resetToolIcon(addIcon, fontLabel);
                resetToolIcon(colorIcon, boldView);
                bottomConstraint.setVisibility(View.GONE);
                bottomPanel2.setVisibility(View.GONE);
                framePanel.setVisibility(View.VISIBLE);
            }
        });
    }

    public void closePanels() {
        // The child count tells the exit sheet whether the canvas holds any items.
        ExitBottomSheet.INSTANCE.show(this, canvasLayout.getChildCount(), new BooleanCallback2() {
            @Override
            public void onResult(Boolean bool) {
                // Boolean.TRUE.equals treats a null result as "do not exit".
                if (Boolean.TRUE.equals(bool)) {
                    // The screen closes only after checkPremium reports back, whatever value it
                    // passes.
                    checkPremium(true, new BooleanCallback() {
                        @Override
                        public void onResult(Boolean bool) {
                            finish();
                        }
                    });
                }
            }
        }, new Function1() {

            public Unit onSaveChoice(Boolean bool) {
                if (bool) {
                    // Passing 0, 0 leaves the output size to saveCard, and true closes the screen
                    // once saving ends.
                    renderInBackground(0, 0, true);
                    return null;
                }
                return null;
            }

            @Override
            public Object invoke(Object value) {
                return onSaveChoice((Boolean) value);
            }
        });
    }

    /**
     * fontName is remembered even when no sticker is selected. Only stickers with a visible border
     * receive the font.
     */
    public void applyFont(String str) {
        Log.e("str", "" + str);
        fontName = str;
        int count = canvasLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = canvasLayout.getChildAt(i);
            if (view instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) view;
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.setTextFont(str);
                    Log.e("str set font", "" + str);
                }
            }
        }
    }

    public void applyBitmapResult(String name, String type, Bitmap bitmap, String status) {
        // The bitmap is resized to a canvasHeight2 x canvasHeight2 square. Any status other than
        // "created" takes the first branch whatever the type.
        int canvasSize = (int) canvasHeight2;
        Bitmap resized = BitmapUtils.resizeBitmap(bitmap, canvasSize, canvasSize);
        if (!status.equals("created")) {
            setImageBitmapAndResizeLayout(resized, "nonCreated");
        } else if (type.equals("Texture")) {
            // The texture path rebuilds the bitmap using the current texture seek bar value and
            // cdnBaseUrl.
            setImageBitmapAndResizeLayout(BitmapHelper.createTextureBitmap(this, cdnBaseUrl, resized, textureSeekBar), "created");
        } else {
            setImageBitmapAndResizeLayout(resized, "created");
        }
    }

    /**
     * Every shape container forwards its clicks to this activity's onClick.
     */
    public void bindToolbarClicks() {
        for (LinearLayout linearLayout : shapeContainers) {
            linearLayout.setOnClickListener(EditorCardMakerController.this);
        }
    }

    void resetPreviewImages() {
        // Both image views must be present. If either is missing, neither is reset.
        if (cardImage != null && previewImage != null) {
            cardImage.setImageResource(DrawableRes.emptyCard);
            previewImage.setImageResource(DrawableRes.emptyCard);
        }
    }

    public void renderInBackground(final int width, final int height, final boolean finishAfter) {
        Typeface typeface = Typeface.DEFAULT;
        final ProgressDialog progressDialog = ProgressDialog.show(this, "",
                BitmapUtils.styledText(this, typeface, AppStrings.progressMessage), true);

        // The dialog cannot be cancelled, so the screen cannot be left while saveCard is still
        // running.
        progressDialog.setCancelable(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // saveCard runs off the main thread so the UI stays responsive during the save.
                saveCard("USER", "white", width, height);  // Background mein save karein
                // Dismissing from the worker thread triggers the listener below, which either
                // closes the screen or shows the success sheet.
                progressDialog.dismiss();  // Done hone pe dismiss karein
            }
        }).start();

        // Dismiss hone ke baad dialog open karein
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // finishAfter is true when saving is started from the exit sheet, so the user
                // leaves straight after the save.
                if (finishAfter) {
                    finish();
                } else {
                    SaveSuccessBottomSheet.INSTANCE.show(EditorCardMakerController.this, new BooleanCallback2() {
                        @Override
                        public void onResult(Boolean bool) {
                        }
                    });
                }
            }
        });
    }

    public void applyCardBackground(String sourcePath, String backgroundName, String type, String status) {
        backgroundPanel.setVisibility(View.GONE);
        hideCropPanel();
        Bitmap bitmapCompressFormat = null;
        Bitmap[] bitmaps = new Bitmap[1];
        bitmaps[0] = bitmapCompressFormat;

        if (type.equals("no")) {
            Resources resources;
            // An empty cdnBaseUrl selects the built-in default background instead of a named one.
            if (cdnBaseUrl.equals("")) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(), DrawableRes.defaultBackground, options);
                BitmapFactory.Options options2 = new BitmapFactory.Options();
                // The sample size is computed from the bounds-only decode. It targets the smaller
                // of canvasHeight2 and canvasHeight, so the decoded bitmap is no larger than
                // needed for the canvas.
                options2.inSampleSize = BitmapUtils.calculateInSampleSize(options.outWidth, options.outHeight, (int) (canvasHeight2 < canvasHeight ? canvasHeight2 : canvasHeight));
                options.inJustDecodeBounds = false;
                // inScaled = false stops density scaling, so only inSampleSize changes the decoded
                // size.
                options2.inScaled = false;
                bitmapCompressFormat = BitmapFactory.decodeResource(getResources(), DrawableRes.defaultBackground, options2);
            } else {
                cdnBaseUrl = backgroundName;
                // Names starting with "b" are decoded as local drawables. Any other name is loaded
                // as a texture and shows the texture controls.
                if (String.valueOf(backgroundName.charAt(0)).equals("b")) {
                    resources = getResources();
                    textureOptionsLayout.setVisibility(View.GONE);
                    int identifier = resources.getIdentifier(backgroundName, "drawable", getPackageName());
                    BitmapFactory.Options options3 = new BitmapFactory.Options();
                    options3.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(getResources(), identifier, options3);
                    BitmapFactory.Options options4 = new BitmapFactory.Options();
                    options4.inSampleSize = BitmapUtils.calculateInSampleSize(options3.outWidth, options3.outHeight, (int) (canvasHeight2 < canvasHeight ? canvasHeight2 : canvasHeight));
                    options3.inJustDecodeBounds = false;
                    options4.inScaled = false;
                    bitmapCompressFormat = BitmapFactory.decodeResource(getResources(), identifier, options4);
                } else {
                    isShapeVisible = true;
                    textureOptionsLayout.setVisibility(View.VISIBLE);
                    bitmapCompressFormat = BitmapUtils.loadTextureBitmap(this, cdnBaseUrl, textureSeekBar, (int) canvasHeight2, (int) canvasHeight2);
                }
            }
            bitmaps[0] = bitmapCompressFormat;
            cachedPath = "";

        } else {
            if (type.equals("Background")) {
                textureOptionsLayout.setVisibility(View.GONE);
                cdnBaseUrl = backgroundName;
                cachedPath = "";
                u4.h_2 imgDecodeOptions;

                imgDecodeOptions = (u4.h_2) new u4.h_2().k0(5000);
                ((com.bumptech.glide.k_2) com.bumptech.glide.b_2.w(this).b().a(imgDecodeOptions).J0(backgroundName).g(e4.j_2.c))
                        .E0(new CardMakerImageListener(this, status)).N0();
            } else {
                if (type.equals("Texture")) {
                    cdnBaseUrl = backgroundName;
                    cachedPath = "";
                    isShapeVisible = true;
                    textureOptionsLayout.setVisibility(View.VISIBLE);
                    u4.h_2 imgDecodeOptions;
                    imgDecodeOptions = (u4.h_2) new u4.h_2().k0(5000);
                    ((com.bumptech.glide.k_2) com.bumptech.glide.b_2.w(this).b().a(imgDecodeOptions).J0(backgroundName).g(e4.j_2.c))
                            .E0(new TileImageListener(this, bitmaps, status)).N0();
                } else {
                    if (type.equals("Color")) {
                        cachedPath = "";
                        textureOptionsLayout.setVisibility(View.GONE);
                        String color = colorValue;
                        bitmaps[0] = Bitmap.createBitmap((int) canvasHeight2, (int) canvasHeight2, Bitmap.Config.ARGB_8888);
                        // colorValue is kept without the leading '#'. Color.parseColor throws
                        // IllegalArgumentException if the result is not a valid color string.
                        bitmaps[0].eraseColor(Color.parseColor("#" + color));
                    } else {
                        if (type.equals("Gradient")) {
                            cachedPath = "";
                            textureOptionsLayout.setVisibility(View.GONE);
                            GradientDrawable gradientDrawable = new GradientDrawable(gradientOrientation, gradientColors);
                            gradientDrawable.mutate();
                            // Any gradientType other than "LINEAR" is drawn as radial.
                            if (gradientType.equals("LINEAR")) {
                                gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                            } else {
                                Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
                                bitmapCompressFormat = BitmapUtils.resizeBitmap(bitmap, (int) canvasHeight2, (int) canvasHeight2);
                                gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                                if (bitmapCompressFormat.getWidth() > bitmapCompressFormat.getHeight()) {
                                    // The radius is a percentage of the shorter bitmap side, using
                                    // integer arithmetic. For example, a 1000x1000 bitmap with
                                    // gradientRadius 40 gives a radius of 400. The result is
                                    // truncated toward zero.
                                    gradientDrawable.setGradientRadius(bitmapCompressFormat.getHeight() * gradientRadius / 100);
                                } else if (bitmapCompressFormat.getWidth() < bitmapCompressFormat.getHeight()) {
                                    gradientDrawable.setGradientRadius(bitmapCompressFormat.getWidth() * gradientRadius / 100);
                                } else {
                                    gradientDrawable.setGradientRadius(bitmapCompressFormat.getWidth() * gradientRadius / 100);
                                }
                            }
                            bitmaps[0] = BitmapHelper.drawableToBitmap(gradientDrawable, (int) canvasHeight2, (int) canvasHeight2);
                        } else {
                            if (type.equals("Temp_Path")) {
                                backgroundType = "Temp_Path";
                                // An empty sourcePath clears cdnBaseUrl. Otherwise the background
                                // name is recorded as the source.
                                if (sourcePath.equals("")) {
                                    cdnBaseUrl = "";
                                } else {
                                    cdnBaseUrl = backgroundName;
                                }
                                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
                                // Leaving here on a directory failure also skips the mask and
                                // bitmap updates at the end of this method.
                                if (!file.exists() && !file.mkdirs()) {
                                    Log.d("", "Can't create directory to save image.");
                                    Toast.makeText(this, getResources().getString(AppStrings.directoryError), 1).show();
                                    return;
                                }
                                File file2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
                                if (file2.exists()) {
                                    // Only "nonCreated" requests rebuild itemList from the files
                                    // currently in the directory. listFiles() returns null if the
                                    // directory cannot be read.
                                    if (status.equals("nonCreated")) {
                                        itemList.clear();
                                        for (File file3 : file2.listFiles()) {
                                            itemList.add(file3.getAbsolutePath());
                                        }
                                    }
                                    // Every other branch sets cachedPath to "", so this file only
                                    // exists when an earlier Temp_Path call left a real path. In
                                    // that case it is decoded directly.
                                    tempFile = new File(cachedPath);
                                    if (tempFile.exists()) {
                                        try {
                                            Bitmap bitmapValue = BitmapUtils.decodeUri(Uri.parse(cachedPath), this, (int) (canvasHeight2 < canvasHeight ? canvasHeight2 : canvasHeight));
                                            applyBitmapResult(backgroundName, type, bitmapValue, status);
                                        } catch (IOException e2) {
                                            e2.printStackTrace();
                                        }
                                    } else if (sourcePath.equals("")) {
                                        // awaitingView is one-shot. The preview dialog opens once
                                        // and the flag is then cleared.
                                        if (awaitingView) {
                                            showPreviewDialog("View", sourcePath, type, status);
                                            awaitingView = false;
                                        }
                                    } else {
                                        // The file name without ".png" becomes the key passed to
                                        // SaveImageTask2, together with the source path, type and
                                        // status.
                                        backgroundHex = tempFile.getName().replace(".png", "");
                                        new SaveImageTask2().execute(new String[]{backgroundHex, sourcePath, type, status});
                                    }
                                } else {
                                    if (status.equals("nonCreated")) {
                                        itemList.clear();
                                        for (File file4 : file2.listFiles()) {
                                            itemList.add(file4.getAbsolutePath());
                                        }
                                    }
                                    tempFile = new File(cachedPath);
                                    if (tempFile.exists()) {
                                        try {
                                            Uri parse = Uri.parse(cachedPath);
                                            float canvasSide = canvasHeight2;
                                            float canvasSideHeight = canvasHeight;
                                            float side = canvasSide < canvasSideHeight ? canvasHeight2 : canvasSideHeight;
                                            Bitmap decoded = BitmapUtils.decodeUri(parse, this, (int) side);
                                            applyBitmapResult(sourcePath, type, decoded, status);
                                        } catch (IOException e3) {
                                            e3.printStackTrace();
                                        }
                                    } else if (sourcePath.equals("")) {
                                        if (awaitingView) {
                                            showPreviewDialog("View", sourcePath, type, status);
                                            awaitingView = false;
                                        }
                                    } else {
                                        backgroundHex = tempFile.getName().replace(".png", "");
                                        new SaveImageTask2().execute(new String[]{backgroundHex, sourcePath, type, status});
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // -1 means currentDrawableName is not in the mask list, and only then is the close button
        // shown.
        int indexOf = colorPicker.indexOf(currentDrawableName);
        if (indexOf == -1) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
        fontRecycler.v1(indexOf);
        int identifier2 = getResources().getIdentifier(currentDrawableName, "drawable", getPackageName());
        // The same mask resource is applied to both the front and back layers so they stay in
        // step.
        frontMaskLayout.setMask(identifier2);
        backMaskLayout.setMask(identifier2);
        Bitmap bitmap = bitmaps[0];
        // Bitmaps from the asynchronous loaders are not ready yet at this point, so only the
        // synchronously built backgrounds reach this call.
        if (bitmap != null) {
            try {
                // Width is forced to canvasHeight2 and height keeps the source aspect ratio. For
                // example, with canvasHeight2 = 1000 and a 500x750 bitmap the result is 1000x1500.
                // The height is computed in float before the cast, so it is truncated, not
                // rounded.
                setImageBitmapAndResizeLayout(BitmapUtils.resizeBitmap(bitmap, (int) canvasHeight2, (int) (canvasHeight2 * bitmap.getHeight() / bitmaps[0].getWidth())), status);
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
    }
}
