package com.zalbemex.logo.create.design.Main.thumbnailmaker;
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

import app.onboarding.AssetLists;
import app.onboarding.BaseActivity;
import app.savedstate.BitmapUtils;
import app.background2.FontPicker;
import app.imagefx.ResizableStickerView;
import app.stickers.TextStickerView;
import com.zalbemex.logo.create.design.Create.MaskableFrameLayout;
import com.zalbemex.logo.create.design.utility.bottomsheets.InfoDialog;
import com.zalbemex.logo.create.design.utility.bottomsheets.SaveDraftDialog;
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

/**
 * This is the thumbnail editor screen. It receives its own click, seek bar, drag, sticker, centre,
 * colour and crop callbacks.
 */
public class EditorThumbnailController extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, ResizableStickerView.ActionListener, TextStickerView.TemplateViewListener,
        OnCenterListener, OnColorListener, OnCropChangeListener {

    MaterialCardView thumbnailCard;
    RelativeLayout layerContainer;
    NestedScrollView scrollContainer;
    RelativeLayout stickerContainer;
    RelativeLayout mainLayout;
    RelativeLayout bgOptionsLayout;

    RelativeLayout headerLayout;
    LinearLayout bottomPanel;
    LinearLayout shapePanel;
    LinearLayout fontPanel;
    LinearLayout bottomBarLayout;
    LinearLayout fontLayout;
    LinearLayout effectsPanelLayout;
    FrameLayout previewFrame;
    ConstraintLayout textOptionsLayout, sizeOptionsLayout, bottomPanel2;

    CardView tabSizeCard,tabFontCard,cardView,tabShapeCard,tabTextCard,tabImageCard;
    ImageView backIcon;
    ImageView backgroundIcon;
    TextView titleText;
    ImageView checkIcon;
    TextView alphaLabel;
    ImageView previewView;
    View rootView;
    ImageView fontIcon, shadowView, backgroundView;
    TextView sizeLabel;
    TextView fontLabel;
    TextView gradientLabel, textStyleLabel,imageStyleLabel,shapeStyleLabel;
    ImageView alignLeftIcon, alignCenterIcon, alignRightIcon, textAlignLeftIcon, textAlignCenterIcon, textAlignRightIcon;
    TextView headerText,rotateLabel,footerText,labelTextC,labelTextD,labelTextE,imageLabel,labelTextG;
    SeekBar shadowSeekBar, borderWidthSeekBar, alphaSeekBar3;
    ImageView backIcon2, shadowIcon, bgIcon, iconTextF, iconTextG, iconTextH;
    LinearLayout rotateContainer;
    ImageView bgIcon2, emptyIcon;
    LinearLayout tabBar;

    RecyclerView stickerList;
    MaskAdapter fontAdapter;

    MaskableFrameLayout leftMaskFrame, maskFrameB;

    ArrayList stickerPaths;
    boolean usesTexture;
    String bgSource;
    String bgDrawable;
    String selectedShape;
    String fontName;
    String fontName2;

    File outputFile;
    FontPicker bitmapCache2;
    int bgAlpha;
    String drawableName;
    int cornerRadius;

    String imagePath;

    LinearLayout[] tabLayouts;
    String gradientType;
    int[] gradientColors;
    int bgColor;
    float canvasWidth;
    float canvasHeight;
    String hexColor;
    int canvasPadding;
    float paddingDp;

    GradientDrawable.Orientation gradientOrientation;
    boolean hideBorders;
    int canvasScrollY;

    SharedPreferences preferences;

    boolean thumbnailSaved;

    void initPanelTabs() {
        this.labelTextE = findViewById(ViewIds.labelTextE);
        this.imageLabel = findViewById(ViewIds.imageLabel);
        this.labelTextG = findViewById(ViewIds.labelTextG);
        this.alignLeftIcon = findViewById(ViewIds.alignLeftIcon);
        this.alignCenterIcon = findViewById(ViewIds.alignCenterIcon);
        this.alignRightIcon = findViewById(ViewIds.alignRightIcon);
        this.textStyleLabel = findViewById(ViewIds.textStyleLabel);
        this.imageStyleLabel = findViewById(ViewIds.imageStyleLabel);
        this.shapeStyleLabel = findViewById(ViewIds.shapeStyleLabel);
        this.textAlignLeftIcon = findViewById(ViewIds.textAlignLeftIcon);
        this.textAlignCenterIcon = findViewById(ViewIds.textAlignCenterIcon);
        this.textAlignRightIcon = findViewById(ViewIds.textAlignRightIcon);
        this.tabShapeCard = findViewById(ViewIds.tabShapeCard);
        this.tabTextCard = findViewById(ViewIds.tabTextCard);
        this.tabImageCard = findViewById(ViewIds.tabImageCard);
        // Each of the three tabs highlights one icon/label pair, dims the other two, and shows
        // exactly one of textOptionsLayout, shapePanel and bottomPanel. tabShapeCard shows
        // textOptionsLayout, tabImageCard shows bottomPanel, and tabTextCard shows shapePanel.
        this.tabShapeCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                highlightTab(textAlignLeftIcon, textStyleLabel);
                dimTab(textAlignRightIcon, shapeStyleLabel);
                dimTab(textAlignCenterIcon, imageStyleLabel);
                textOptionsLayout.setVisibility(View.VISIBLE);
                shapePanel.setVisibility(View.GONE);
                bottomPanel.setVisibility(View.GONE);
            }
        });
        this.tabImageCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dimTab(textAlignLeftIcon, textStyleLabel);
                highlightTab(textAlignRightIcon, shapeStyleLabel);
                dimTab(textAlignCenterIcon, imageStyleLabel);
                textOptionsLayout.setVisibility(View.GONE);
                shapePanel.setVisibility(View.GONE);
                bottomPanel.setVisibility(View.VISIBLE);
            }
        });
        this.tabTextCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dimTab(textAlignLeftIcon, textStyleLabel);
                dimTab(textAlignRightIcon, shapeStyleLabel);
                highlightTab(textAlignCenterIcon, imageStyleLabel);
                textOptionsLayout.setVisibility(View.GONE);
                shapePanel.setVisibility(View.VISIBLE);
                bottomPanel.setVisibility(View.GONE);
            }
        });
        this.initTopTabs();
        // The first top tab starts highlighted after initTopTabs has wired the tabs.
        this.highlightTab(this.alignLeftIcon, this.labelTextE);
    }

    public void applyBackgroundDrawable( String bgName) {
        getResources().getIdentifier(bgName, "drawable", getPackageName());
        int count = stickerContainer.getChildCount();

        for(int i = 0; i < count; i++) {
            View child = stickerContainer.getChildAt(i);

            if (child instanceof TextStickerView) {
                TextStickerView stickerView = (TextStickerView) child;

                // Only stickers whose border is visible are changed. A progress of 0 is replaced
                // by 127 before it is used as the background alpha.
                if (stickerView.getBorderVisibility()) {
                    if (shadowSeekBar.getProgress() == 0) {
                        shadowSeekBar.setProgress(127);
                    }

                    stickerView.setBgDrawable(bgName);
                    stickerView.setBgAlpha(shadowSeekBar.getProgress());
                    // A drawable background clears bgColor. The name is written both to the view
                    // and to its text info, then read back into bgDrawable.
                    bgColor = 0;
                    ((TextStickerView)stickerContainer.getChildAt(i)).getTextInfo().setBgDrawableName(bgName);
                    bgDrawable = stickerView.getBgDrawable();
                    bgAlpha = shadowSeekBar.getProgress();
                }
            }
        }

    }

    void initRotateViews() {
        this.rotateLabel = findViewById(ViewIds.rotateLabel);
        this.headerText = findViewById(ViewIds.headerText);
        this.footerText = findViewById(ViewIds.footerText);
        this.labelTextC = findViewById(ViewIds.labelTextC);
        this.labelTextD = findViewById(ViewIds.labelTextD);
        this.shadowIcon = findViewById(ViewIds.shadowIcon);
        this.bgIcon = findViewById(ViewIds.bgIcon);
        this.iconTextF = findViewById(ViewIds.iconTextF);
        this.iconTextG = findViewById(ViewIds.iconTextG);
        this.iconTextH = findViewById(ViewIds.iconTextH);
        this.initBottomTabs();
        // The first bottom tab starts highlighted after initBottomTabs has wired the tabs.
        this.highlightTab(this.bgIcon, this.headerText);
    }

    void initSizeTabs() {
        this.tabSizeCard = findViewById(ViewIds.tabSizeCard);
        this.tabFontCard = findViewById(ViewIds.tabFontCard);
        this.cardView = findViewById(ViewIds.cardView);
        this.shadowView = findViewById(ViewIds.shadowView);
        this.backgroundView = findViewById(ViewIds.backgroundView);
        this.fontIcon = findViewById(ViewIds.fontIcon);
        this.sizeLabel = findViewById(ViewIds.sizeLabel);
        this.fontLabel = findViewById(ViewIds.fontLabel);
        this.gradientLabel = findViewById(ViewIds.gradientLabel);
        this.highlightTab(this.shadowView, this.sizeLabel);
        this.dimTab(this.fontIcon, this.fontLabel);
        this.dimTab(this.backgroundView, this.gradientLabel);
        // The initial state matches a tap on tabSizeCard.
        this.sizeOptionsLayout.setVisibility(View.VISIBLE);
        this.fontPanel.setVisibility(View.GONE);
        this.fontLayout.setVisibility(View.GONE);
        this.tabSizeCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                highlightTab(shadowView, sizeLabel);
                dimTab(fontIcon, fontLabel);
                dimTab(backgroundView, gradientLabel);
                sizeOptionsLayout.setVisibility(View.VISIBLE);
                fontPanel.setVisibility(View.GONE);
                fontLayout.setVisibility(View.GONE);
            }
        });
        this.tabFontCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                highlightTab(backgroundView, gradientLabel);
                dimTab(fontIcon, fontLabel);
                dimTab(shadowView, sizeLabel);
                sizeOptionsLayout.setVisibility(View.GONE);
                fontPanel.setVisibility(View.VISIBLE);
                fontLayout.setVisibility(View.GONE);
            }
        });
        this.cardView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                highlightTab(fontIcon, fontLabel);
                dimTab(backgroundView, gradientLabel);
                dimTab(shadowView, sizeLabel);
                sizeOptionsLayout.setVisibility(View.GONE);
                fontPanel.setVisibility(View.GONE);
                fontLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    // Asks whether to keep the draft; saving finishes the screen afterwards.
    public void confirmExit() {
        SaveDraftDialog.INSTANCE.showSaveDraftDialog(this, this.stickerContainer.getChildCount(), new BooleanCallback2() {
            public void onResult(Boolean isConfirmed) {
                // Boolean.TRUE.equals treats null as not confirmed. After the interstitial the
                // screen finishes whatever shouldSkip is.
                if (Boolean.TRUE.equals(isConfirmed)) {
                    showInterstitialThen(true, new BooleanCallback() {
                        public void onResult(Boolean shouldSkip) {
                            finish();
                        }
                    });
                }
            }
        }, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean isConfirmed) {
                if (isConfirmed) {
                    // Saving from the exit dialog always finishes the screen once the progress
                    // dialog is dismissed.
                    saveThumbnail(0, 0,true);
                }

                return null;
            }
        });
    }

    public void applyFont(String font) {
        Log.e("str",""+font);
        // fontName is stored even when no sticker has a visible border, and only stickers with a
        // visible border get the font.
        fontName = font;
        int count = stickerContainer.getChildCount();

        for(int i = 0; i < count; i++) {
            View child = stickerContainer.getChildAt(i);

            if (child instanceof TextStickerView) {
                TextStickerView stickerView = (TextStickerView) child;
                if (stickerView.getBorderVisibility()) {
                    stickerView.setTextFont(font);
                    Log.e("str set font",""+font);
                }
            }
        }

    }

    public void applyBitmapToPreview(String category, String type, Bitmap bitmap, String mode) {
        // The bitmap is scaled to a square with side canvasHeight, whatever its source shape.
        int size = (int)this.canvasHeight;
        Bitmap scaledBitmap = BitmapUtils.scaleBitmap(bitmap, size, size);
        // Any mode other than "created" is forwarded as "nonCreated". In "created" mode a
        // "Texture" bitmap is rebuilt from bgSource before it is shown.
        if (!mode.equals("created")) {
            setPreviewBitmap(scaledBitmap, "nonCreated");
        } else if (type.equals("Texture")) {
            bitmap = AssetLists.createTexturedBitmap(this, bgSource, scaledBitmap, borderWidthSeekBar);
            Bitmap finalBitmap = bitmap;
            setPreviewBitmap(finalBitmap, "created");
        } else {
            setPreviewBitmap(scaledBitmap, "created");
        }

    }

    public void bindClickListeners() {
        // tabLayouts must be filled before this call, because each entry routes to this activity's
        // onClick.
        for(LinearLayout tabLayout : tabLayouts) {
            tabLayout.setOnClickListener(this);
        }

    }

    void resetPreviewImages() {
        // Nothing is reset unless both preview image views have been bound.
        if (this.backgroundIcon != null && this.backIcon != null) {
            this.backgroundIcon.setImageResource(DrawableRes.emptyPreview);
            this.backIcon.setImageResource(DrawableRes.emptyPreview);
        }

    }

    public void saveThumbnail(int width, int height, boolean finishAfter) {
        // The dialog cannot be cancelled, so the screen stays put while the thumbnail is generated
        // off the main thread.
        ProgressDialog progress = ProgressDialog.show(this, "", BitmapUtils.styleText(this, Typeface.DEFAULT, AppStrings.progressMessage), true);
        progress.setCancelable(false);
        (new Thread(new Runnable() {
            public void run() {
                // Width and height are passed through unchanged. The exit path passes 0, 0.
                generateThumbnail("USER", "white", width, height);
                progress.dismiss();
            }
        })).start();
        // The dismiss listener decides the next step. With finishAfter set the screen closes.
        // Otherwise the saved-info dialog is shown, and thumbnailSaved is set on the main looper
        // 2000 ms after that dialog reports back.
        progress.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                if (finishAfter) {
                    finish();
                } else {
                    InfoDialog.INSTANCE.showSavedInfo(EditorThumbnailController.this, new BooleanCallback2() {
                        @Override
                        public void onResult(Boolean shouldCloseScreen) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    thumbnailSaved=true;
                                }
                            };
                            handler.postDelayed(runnable, 2000);
                        }
                    });
                }

            }
        });
    }

    public void loadBackground(String category, String source, String type, String mode) {
        bottomPanel2.setVisibility(View.GONE);
        hideTopPanel();
        // This is a one-element array so the final reference can be captured by the load listeners
        // below. Only the "no", "Color" and "Gradient" branches assign it here. The "Background"
        // branch leaves it null, so the scaling step at the end is skipped for it.
        final Bitmap[] bitmap = {null};
        if (type.equals("no")) {
            // An empty bgSource falls back to the default background resource and ignores source.
            if (bgSource.equals("")) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // This is a two-pass decode. The first pass only fills outWidth/outHeight, and the
                // sample size is then chosen against the shorter canvas side.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(), DrawableRes.defaultBackground, options);
                BitmapFactory.Options optionsScaled = new BitmapFactory.Options();
                // The target is the shorter canvas side. For example, a 1080x720 canvas gives 720.
                int scaleSize =
                        canvasHeight >= canvasWidth ? (int) canvasWidth : (int) canvasHeight;
                optionsScaled.inSampleSize = BitmapUtils.calculateInSampleSize(options.outWidth, options.outHeight, scaleSize);
                options.inJustDecodeBounds = false;
                // Density scaling is turned off so the sample size is the only reduction applied
                // to the resource.
                optionsScaled.inScaled = false;
                bitmap[0] = BitmapFactory.decodeResource(getResources(), DrawableRes.defaultBackground, optionsScaled);
            } else {
                bgSource = source;
                // A source whose first character is "b" is looked up as a drawable resource name.
                // Any other source is tiled as a texture at canvasHeight x canvasHeight.
                String firstChar = String.valueOf(source.charAt(0));
                Resources res;
                int resId;
                BitmapFactory.Options options;
                if (firstChar.equals("b")) {
                    bgOptionsLayout.setVisibility(View.GONE);
                    res = getResources();
                    resId = res.getIdentifier(source, "drawable", getPackageName());
                    options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(getResources(), resId, options);
                    BitmapFactory.Options optionsScaled = new BitmapFactory.Options();
                    optionsScaled.inSampleSize = BitmapUtils.calculateInSampleSize(options.outWidth, options.outHeight, canvasHeight >= canvasWidth ? (int) canvasWidth : (int) canvasHeight);
                    options.inJustDecodeBounds = false;
                    optionsScaled.inScaled = false;
                    bitmap[0] = BitmapFactory.decodeResource(getResources(), resId, optionsScaled);
                } else {
                    usesTexture = true;
                    bgOptionsLayout.setVisibility(View.VISIBLE);
                    bitmap[0] = BitmapUtils.createTiledBitmap(this, bgSource, borderWidthSeekBar, (int) canvasHeight, (int) canvasHeight);
                }
            }

            imagePath = "";
        } else if (type.equals("Background")) {
            bgOptionsLayout.setVisibility(View.GONE);
            bgSource = source;
            imagePath = "";

            u4.h_2 request = (u4.h_2) new u4.h_2().k0(5000);
            CropperActivity.Companion companion = CropperActivity.Companion;
            if (source.equals(companion.getBackgroundNameKey())) {
                ((com.bumptech.glide.k_2) com.bumptech.glide.b_2.w(this).b().a(request).F0(companion.getSharedBitmap()).g(e4.j_2.c)).E0(new ThumbnailLoadListener(this, mode)).N0();
            } else {
                ((com.bumptech.glide.k_2) com.bumptech.glide.b_2.w(this).b().a(request).J0(source).g(e4.j_2.c)).E0(new PlainThumbnailLoadListener(this, mode)).N0();
            }
        } else if (type.equals("Texture")) {
            bgSource = source;
            imagePath = "";
            usesTexture = true;
            bgOptionsLayout.setVisibility(View.VISIBLE);
            u4.h_2 request = (u4.h_2) new u4.h_2().k0(5000);
            ((com.bumptech.glide.k_2) com.bumptech.glide.b_2.w(this).b().a(request).J0(source).g(e4.j_2.c)).E0(new TiledThumbnailListener(this, bitmap, mode)).N0();
        } else if (type.equals("Color")) {
            imagePath = "";
            bgOptionsLayout.setVisibility(View.GONE);
            String colorHex = hexColor;
            // The solid colour fills a square with side canvasHeight. hexColor is expected without
            // the leading "#", for example "FF0000". Color.parseColor throws
            // IllegalArgumentException on anything it cannot parse.
            bitmap[0] = Bitmap.createBitmap((int) canvasHeight, (int) canvasHeight, Bitmap.Config.ARGB_8888);
            bitmap[0].eraseColor(Color.parseColor("#" + colorHex));
        } else if (type.equals("Gradient")) {
            imagePath = "";

            bgOptionsLayout.setVisibility(View.GONE);
            GradientDrawable gradientDrawable = new GradientDrawable(gradientOrientation, gradientColors);

            // Calling mutate keeps the type and radius changes below on this drawable's own state.
            gradientDrawable.mutate();
            if (gradientType.equals("LINEAR")) {
                // 0 and 1 are GradientDrawable.LINEAR_GRADIENT and RADIAL_GRADIENT. Every type
                // other than "LINEAR" is drawn radial.
                gradientDrawable.setGradientType(0);
            } else {
                Bitmap initBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
                int size=(int) this.canvasHeight;
                Bitmap resultBitmap = BitmapUtils.scaleBitmap(initBitmap, size, size);
                gradientDrawable.setGradientType(1);
                if (resultBitmap.getWidth() > resultBitmap.getHeight()) {
                    // The radial radius is the shorter side of resultBitmap times cornerRadius as
                    // a percentage. The math is integer before the float cast: 600 * 45 / 100 =
                    // 270.
                    gradientDrawable.setGradientRadius((float) (resultBitmap.getHeight() * cornerRadius / 100));
                } else if (resultBitmap.getWidth() < resultBitmap.getHeight()) {
                    gradientDrawable.setGradientRadius((float) (resultBitmap.getWidth() * cornerRadius / 100));
                } else {
                    gradientDrawable.setGradientRadius((float) (resultBitmap.getWidth() * cornerRadius / 100));
                }
            }

            // The gradient is always rendered as a square with side canvasHeight.
            bitmap[0] = AssetLists.drawableToBitmap(gradientDrawable, (int) this.canvasHeight, (int) this.canvasHeight);
        } else if (type.equals("Temp_Path")) {
            fontName2 = "Temp_Path";
            if (category.equals("")) {
                bgSource = "";
            } else {
                bgSource = source;
            }
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
            // If the folder neither exists nor can be created, the method returns here. In that
            // case the mask step below is never reached.
            if (!file.exists() && !file.mkdirs()) {
                Log.d("", "Can't create directory to save image.");
                Toast.makeText(this, getResources().getString(AppStrings.directoryError), Toast.LENGTH_LONG).show();
                return;
            } else {
                // This path must stay identical to the one created just above.
                File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
                if (mediaStorageDir.exists()) {
                    if (mode.equals("nonCreated")) {
                        // The sticker path list is rebuilt from the folder only in "nonCreated"
                        // mode. Other modes keep the current list.
                        stickerPaths.clear();
                        for (File path : mediaStorageDir.listFiles()) {
                            stickerPaths.add(path.getAbsolutePath());
                        }
                    }

                    // This file is built from imagePath, not from source. An existing file is
                    // decoded at the shorter canvas side and sent to the preview.
                    outputFile = new File(imagePath);
                    if (outputFile.exists()) {
                        try {
                            applyBitmapToPreview(source, type, BitmapUtils.getBitmapFromUri(Uri.parse(imagePath),
                                    this, (int) (canvasHeight >= canvasWidth ? canvasWidth : canvasHeight)), mode);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else if (!category.equals("")) {
                        // When no file exists but a category is given, the file name without
                        // ".png" becomes the drawable name. For example, "logo.png" gives "logo",
                        // which is passed with category, type and mode to ImageSaveTask.
                        drawableName = outputFile.getName().replace(".png", "");
                        new EditorThumbnailController.ImageSaveTask().execute(new String[]{drawableName, category, type, mode});
                    } else if (hideBorders) {
                        showExportDialog("View", category, type, mode);
                        hideBorders = false;
                    }
                } else {
                    if (mode.equals("nonCreated")) {
                        stickerPaths.clear();
                        for (File path : mediaStorageDir.listFiles()) {
                            stickerPaths.add(path.getAbsolutePath());
                        }
                    }

                    outputFile = new File(imagePath);
                    if (outputFile.exists()) {
                        try {
                            applyBitmapToPreview(category, type, BitmapUtils.getBitmapFromUri(Uri.parse(imagePath),
                                    this, (int) (canvasHeight >= canvasWidth ? canvasWidth : canvasHeight)), mode);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else if (!category.equals("")) {
                        drawableName = outputFile.getName().replace(".png", "");
                        new EditorThumbnailController.ImageSaveTask().execute(new String[]{drawableName, category, type, mode});
                    } else if (hideBorders) {
                        showExportDialog("View", category, type, mode);
                        hideBorders = false;
                    }
                }
            }
        }

        // Apply the selected mask shape to both preview frames.
        int pos = this.fontAdapter.indexOf(selectedShape);
        // indexOf gives -1 when selectedShape is not in the adapter. In that case the empty-shape
        // icon is shown, and -1 is still passed on.
        if (pos == -1) {
            this.emptyIcon.setVisibility(View.VISIBLE);
        } else {
            this.emptyIcon.setVisibility(View.GONE);
        }

        this.stickerList.v1(pos);
        // getIdentifier returns 0 when no drawable has this name. Both preview frames always
        // receive the same mask id.
        int maskId = this.getResources().getIdentifier(this.selectedShape, "drawable", this.getPackageName());
        this.leftMaskFrame.setMask(maskId);
        this.maskFrameB.setMask(maskId);
        Bitmap finalBitmap1 = bitmap[0];
        if (finalBitmap1 != null) {
            int bitmapWidth = (int) this.canvasHeight;
            try {
                // The width is fixed at canvasHeight and the height keeps the source aspect ratio.
                // For example, canvasHeight 800 and a 1000x500 bitmap give 800x400. Any failure
                // while scaling or setting the preview is logged and the preview is left as it
                // was.
                int bitmapHeight = (int) (this.canvasHeight * (float) bitmap[0].getHeight() / (float) bitmap[0].getWidth());
                this.setPreviewBitmap(BitmapUtils.scaleBitmap(finalBitmap1, bitmapWidth, bitmapHeight), mode);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

}
