package com.zalbemex.logo.create.design.Main.thumbnailmaker;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import app.onboarding.AssetLists;
import app.onboarding.BaseActivity;
import app.media.ActivityLauncher;
import app.media.MediaBody;
import app.background2.FontPicker;
import ads.AdManager;
import app.imagefx.ImageEditState;
import app.imagefx.ResizableStickerView;
import app.savedstate.BitmapUtils;
import app.savedstate.PermissionHelper;
import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;
import com.zalbemex.logo.create.design.Create.ThumbnailSavedDB;
import com.zalbemex.logo.create.design.Create.ThumbnailTempsDB;
import com.google.android.material.card.MaterialCardView;
import com.stickerview.textstickerview.TextActivity;
import callbacks.EditorSession;
import picker.PickerContracts;
import res.AppStrings;
import res.ViewIds;
import textsticker.TextData;
import textsticker.TextStickerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Activity that rebuilds a saved or built-in thumbnail layout as sticker and text views, and opens
 * the camera, the gallery and the text editor for it. The thumbnail is chosen by thumbnailId and
 * savedText.
 */
public class EditorThumbnailController extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, ResizableStickerView.ActionListener, TextStickerView.TemplateViewListener, OnCenterListener, OnColorListener, OnCropChangeListener {
    public enum ResizeMode {
        WIDTH, HEIGHT, BOTH
    }

    /**
     * Static, so the value is shared by every instance. "BUILT_IN_TEMP" loads from
     * ThumbnailTempsDB and any other value loads from ThumbnailSavedDB.
     */
    static String savedText = "";
    ImageView previewView;
    ImageView thumbView;
    PermissionHelper dialogHelper;
    int thumbnailId;
    HashMap bitmapCache;
    RelativeLayout stickerContainer;
    ProgressDialog progressDialog;
    int currentMode;
    String drawableName;
    File outputFile;
    View selectedView;
    CardView cardView;
    ImageView shadowView;
    ConstraintLayout rootLayout;
    ImageView textIcon;
    FontPicker fontPicker;
    EditorSession editorSession;
    ConstraintLayout leftContainer;
    TextView headerText;
    RelativeLayout canvasFrame2;
    LinearLayout bottomBar;
    LinearLayout bottomPanel;
    File cameraFile;
    LinearLayout colorBar;
    ImageView colorIcon;
    MaterialCardView optionCard;
    ImageButton backButton;
    ImageView closeButton;
    ImageView undoButton;
    ImageView redoButton;
    ImageView checkButton;
    ImageView backIcon;
    float canvasWidth;
    RelativeLayout shapeLayer;
    float canvasHeight;
    RelativeLayout effectsPanel;
    RelativeLayout layerPanel;
    String pngExtension = ".png";
    String currentExtension = ".jpg";
    int defaultTextSize = 60;
    private Boolean isLoading;
    boolean hideBorders;
    int bgAlpha;
    int bgColor;
    String bgDrawable;
    boolean allLoaded;
    String fontName;
    String[] buttonTextIds;
    SeekBar alphaSeekBar;
    BitmapFactory.Options decodeOptions;
    int shadowColor;
    int shadowProgress;
    int loadedCount;
    int tAlpha;
    int tColor;
    String imagePath;
    String gravity;
    ActivityLauncher imagePicker;

    /**
     * Uses permission request code 0. Ads are turned off before leaving for the camera app, so
     * returning does not trigger resume ads.
     */
    public void openCamera() {
        String[] permissions = dialogHelper.getCameraPermissions();
        dialogHelper.requestPermissions(permissions, 0, () -> {
            AdManager.Companion.setAdsEnabled(false);
            AdManager.Companion.setResumeAdsEnabled(false);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                // The camera app writes the photo to temp.jpg in app-private storage. It reaches
                // that file through the FileProvider URI built below.
                cameraFile = new File(getFilesDir(), "temp.jpg");
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(EditorThumbnailController.this, "Unable to perform this action please contact developers to resolve this issue", Toast.LENGTH_SHORT).show();
            }
            // The authority must match the provider declared as package name plus ".provider", or
            // getUriForFile throws.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".provider", cameraFile));

            getCameraLauncher(this).launch(intent);
            // The permission callback must return a value, and null is used.
            return null;
        });

    }

    /**
     * Uses permission request code 1 and an image-only picker. Ads are turned off as in
     * openCamera.
     */
    public void openGallery() {
        try {
            String[] permissions = dialogHelper.getStoragePermissions();
            dialogHelper.requestPermissions(permissions, 1, () -> {
                AdManager.Companion.setAdsEnabled(false);
                AdManager.Companion.setResumeAdsEnabled(false);

                imagePicker.launch(new MediaBody.Builder()
                        .setMediaType(PickerContracts.ImageOnly.INSTANCE)
                        .build());
                return null;
            });
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "No Activity Found", Toast.LENGTH_SHORT).show();
        }
    }

    public class StickerLoadTask extends AsyncTask {
        String stickerName;
        Object stickerModel;

        public StickerLoadTask(Object model) {
            stickerModel = model;
        }

        /**
         * Decodes the drawable named by the first argument and saves it under the model's filter
         * name. A missing drawable gives a null bitmap or a caught exception, and both return
         * FALSE.
         */
        public Boolean decodeStickerBitmap(String... paramArrayOfString) {
            Resources resources = getResources();
            String str = paramArrayOfString[0];
            stickerName = ((ImageEditState) stickerModel).getFilterName();
            try {
                Bitmap bitmap = BitmapFactory.decodeResource(resources, getResources().getIdentifier(str, "drawable", getPackageName()));
                if (bitmap != null)
                    return AssetLists.saveBitmap(EditorThumbnailController.this, bitmap, stickerName);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return Boolean.FALSE;
        }

        public void onStickerReady(Boolean param1Boolean) {
            super.onPostExecute(param1Boolean);
            // Counted for success and failure alike, so the count can still reach
            // bitmapCache.size() when a decode fails.
            loadedCount++;
            // The task that finishes last dismisses the progress dialog started by
            // ThumbnailLoadTask.
            if (bitmapCache.size() == loadedCount)
                allLoaded = true;
            if (param1Boolean) {
                final ResizableStickerView sticker = new ResizableStickerView(EditorThumbnailController.this);
                stickerContainer.addView((View) sticker);
                sticker.setActionListener(EditorThumbnailController.this);
                sticker.setScreenSize(canvasHeight, canvasWidth);
                sticker.setStickerviewModel((ImageEditState) stickerModel);
                sticker.updatePosition(getCanvasOffsetX(EditorThumbnailController.this), getCanvasOffsetY(EditorThumbnailController.this));
                sticker.setMainSize(canvasFrame2.getWidth(), canvasFrame2.getHeight());
                sticker.setBorderVisibility(false);
            }
            if (allLoaded)
                try {
                    progressDialog.dismiss();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
        }

        @Override
        public Object doInBackground(Object[] param1ArrayOfObject) {
            return decodeStickerBitmap((String[]) param1ArrayOfObject);
        }

        @Override
        public void onPostExecute(Object param1Object) {
            onStickerReady((Boolean) param1Object);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    public class ThumbnailLoadTask extends AsyncTask {
        public Boolean loadThumbnailsFromDb(String... param1VarArgs) {
            ArrayList<TextData> arrayList;
            ArrayList<ImageEditState> arrayList2;
            if (savedText.equals("BUILT_IN_TEMP")) {
                ThumbnailTempsDB thumbnailTempsDB = ThumbnailTempsDB.getInstance(EditorThumbnailController.this);
                thumbnailTempsDB.getComponents(thumbnailId, "SHAPE");
                arrayList = thumbnailTempsDB.getTexts(thumbnailId);
                arrayList2 = thumbnailTempsDB.getComponents(thumbnailId, "STICKER");
                thumbnailTempsDB.close();
            } else {
                ThumbnailSavedDB thumbnailSavedDB = ThumbnailSavedDB.getInstance(EditorThumbnailController.this);
                thumbnailSavedDB.getComponents(thumbnailId, "SHAPE");
                arrayList = thumbnailSavedDB.getTexts(thumbnailId);
                arrayList2 = thumbnailSavedDB.getComponents(thumbnailId, "STICKER");
                thumbnailSavedDB.close();
            }
            // Texts are keyed by their order and stickers by getOffsetY in one map. A sticker
            // whose key equals a text's key replaces that text, since stickers are put last.
            bitmapCache = new HashMap();
            for (TextData textData : arrayList) {
                bitmapCache.put(textData.getOrder(), textData);
            }
            for (ImageEditState imageEditState : arrayList2) {
                bitmapCache.put(imageEditState.getOffsetY(), imageEditState);
            }
            return Boolean.TRUE;
        }

        public void populateThumbnails(Boolean param1Boolean) {
            super.onPostExecute(param1Boolean);
            // Nothing to place, so the dialog is dismissed at once.
            if (bitmapCache.size() == 0)
                progressDialog.dismiss();
            // Keys are sorted ascending and views are added in that order. Entries with higher
            // keys are added later and so are drawn above earlier ones. All keys must be
            // comparable with each other, or the sort throws.
            ArrayList<Comparable> arrayList = new ArrayList(bitmapCache.keySet());
            Collections.sort(arrayList);
            for (int i = 0, j = arrayList.size(); i < j; i++) {
                Object object = bitmapCache.get(arrayList.get(i));
                if (object instanceof ImageEditState) {
                    final ImageEditState mv = (ImageEditState) object;
                    String str = mv.getFilterName();
                    // An empty filter name needs no file, so the sticker is added straight from
                    // its model.
                    if (str.equals("")) {
                        ResizableStickerView sticker = new ResizableStickerView(EditorThumbnailController.this);
                        if (stickerContainer == null)
                            stickerContainer = (RelativeLayout) findViewById(ViewIds.stickerContainer);
                        stickerContainer.addView(sticker);
                        sticker.setActionListener(EditorThumbnailController.this);
                        sticker.setScreenSize(canvasHeight, canvasWidth);
                        sticker.setStickerviewModel(mv);
                        sticker.updatePosition(getCanvasOffsetX(EditorThumbnailController.this), getCanvasOffsetY(EditorThumbnailController.this));
                        sticker.setMainSize(canvasFrame2.getWidth(), canvasFrame2.getHeight());
                        sticker.setBorderVisibility(false);
                        loadedCount++;
                        continue;
                    }
                    File file4 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
                    if (file4.exists() || file4.mkdirs()) {
                        File file5 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
                        if (file5.exists()) {
                            // The filter name is used as a file path. If that file exists, the
                            // sticker is shown as-is.
                            outputFile = new File(str);
                            if (outputFile.exists()) {
                                ResizableStickerView sticker = new ResizableStickerView(EditorThumbnailController.this);
                                stickerContainer.addView(sticker);
                                sticker.setActionListener(EditorThumbnailController.this);
                                sticker.setScreenSize(canvasHeight, canvasWidth);
                                sticker.setStickerviewModel(mv);
                                sticker.updatePosition(getCanvasOffsetX(EditorThumbnailController.this), getCanvasOffsetY(EditorThumbnailController.this));
                                sticker.setMainSize(canvasFrame2.getWidth(), canvasFrame2.getHeight());
                                sticker.setBorderVisibility(false);
                                loadedCount++;
                                continue;
                            }
                            // A missing file whose name is shorter than 7 characters once ".png"
                            // is removed is decoded from a drawable instead. For example,
                            // "abc.png" becomes "abc", length 3. loadedCount is not raised here
                            // because StickerLoadTask raises it, and allLoaded is set false so the
                            // final check leaves the dialog for that task to dismiss.
                            if (outputFile.getName().replace(".png", "").length() < 7) {
                                allLoaded = false;
                                (new StickerLoadTask(object)).execute(new String[]{drawableName});
                                continue;
                            }
                            // A missing file with a longer name gets no view but still counts as
                            // loaded. The export dialog is shown once, then hideBorders is
                            // cleared.
                            if (hideBorders) {
                                allLoaded = true;
                                showExportDialog("Hide", "", "", "");
                                hideBorders = false;
                            }
                            loadedCount++;
                            continue;
                        }
                        // Same handling as the branch above. It is reached only if the directory
                        // stopped existing between the two checks, because mkdirs returns true
                        // only after creating it.
                        outputFile = new File(str);
                        if (outputFile.exists()) {
                            ResizableStickerView sticker = new ResizableStickerView(EditorThumbnailController.this);
                            stickerContainer.addView(sticker);
                            sticker.setActionListener(EditorThumbnailController.this);
                            sticker.setScreenSize(canvasHeight, canvasWidth);
                            sticker.setStickerviewModel(mv);
                            sticker.updatePosition(getCanvasOffsetX(EditorThumbnailController.this), getCanvasOffsetY(EditorThumbnailController.this));
                            sticker.setMainSize(canvasFrame2.getWidth(), canvasFrame2.getHeight());
                            sticker.setBorderVisibility(false);
                            loadedCount++;
                            continue;
                        }
                        if (outputFile.getName().replace(".png", "").length() < 7) {
                            allLoaded = false;
                            (new StickerLoadTask(object)).execute(new String[]{drawableName});
                            continue;
                        }
                        if (hideBorders) {
                            allLoaded = true;
                            showExportDialog("Hide", "", "", "");
                            hideBorders = false;
                        }
                        loadedCount++;
                        continue;
                    }
                    // Returning here skips every later entry and the final dismiss check, so the
                    // progress dialog stays open.
                    Log.d("", "Can't create directory to save image.");
                    Toast toast = Toast.makeText(EditorThumbnailController.this, EditorThumbnailController.this.getResources().getString(AppStrings.cannotCreateDirectory), Toast.LENGTH_LONG);
                    toast.show();
                    return;
                }
                // Any entry that is not an ImageEditState is treated as TextData.
                final TextStickerView textSticker = new TextStickerView(EditorThumbnailController.this, false);
                if (stickerContainer == null)
                    stickerContainer = (RelativeLayout) findViewById(ViewIds.stickerContainer);
                stickerContainer.addView(textSticker);
                TextData td = (TextData) object;
                textSticker.setTextData(td, false);
                textSticker.updatePosition(getCanvasOffsetX(EditorThumbnailController.this), getCanvasOffsetY(EditorThumbnailController.this));
                textSticker.setTemplateListener(EditorThumbnailController.this);
                // Runs after the view is attached and laid out. Turning the border on and then off
                // leaves it hidden.
                textSticker.post(new Runnable() {
                    @Override
                    public void run() {
                        textSticker.setBorderVisibility(true);
                        textSticker.setBorderVisibility(false);
                    }
                });
                // These fields end up holding the style of the last text in key order.
                // openTextEditor uses them as defaults.
                fontName = td.getFontName();
                tColor = td.getTextColor();
                shadowColor = td.getShadowColor();
                shadowProgress = td.getShadowProgress();
                tAlpha = td.getTextAlpha();
                bgDrawable = td.getBgDrawable();
                bgAlpha = td.getBgAlpha();
                bgColor = td.getBgColor();
                gravity = td.getGravity();
                loadedCount++;
                continue;
            }
            // Dismisses only when every entry was counted and no StickerLoadTask is still pending.
            // Otherwise the last StickerLoadTask dismisses.
            if (bitmapCache.size() == loadedCount && allLoaded) {
                hideAllBorders();
                progressDialog.dismiss();
            }
        }

        @Override
        public Object doInBackground(Object[] param1ArrayOfObject) {
            return loadThumbnailsFromDb((String[]) param1ArrayOfObject);
        }

        @Override
        public void onPostExecute(Object param1Object) {
            populateThumbnails((Boolean) param1Object);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        private ThumbnailLoadTask() {
        }
    }

    public class ImageSaveTask extends AsyncTask {
        private String categoryName;
        private String imageName;
        private String outputPath;

        /**
         * Arguments in order are the drawable name, image name, category and output path. The
         * bitmap is saved to the imagePath field, not to any of these arguments.
         */
        public Boolean decodeAndSave(String... param1VarArgs) {
            Resources resources = getResources();
            String str = param1VarArgs[0];
            imageName = param1VarArgs[1];
            categoryName = param1VarArgs[2];
            outputPath = param1VarArgs[3];

            try {
                Bitmap bitmap = BitmapFactory.decodeResource(resources, getResources().getIdentifier(str, "drawable", getPackageName()));
                if (bitmap != null)
                    return AssetLists.saveBitmap(EditorThumbnailController.this, bitmap, imagePath);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return Boolean.FALSE;
        }

        public void onBitmapSaved(Boolean param1Boolean) {
            super.onPostExecute(param1Boolean);
            if (param1Boolean) {
                try {
                    String str = imageName;
                    String categoryName = this.categoryName;
                    Uri uri = Uri.parse(imagePath);
                    EditorThumbnailController editorThumbnailController = EditorThumbnailController.this;
                    // The bitmap is scaled to the smaller side of the canvas
                    Bitmap bitmap1;
                    // For example, a 1080 by 720 canvas loads the image at 720.
                    if (editorThumbnailController.canvasHeight < editorThumbnailController.canvasWidth) {
                        bitmap1 = BitmapUtils.getBitmapFromUri(uri, editorThumbnailController, (int) editorThumbnailController.canvasHeight);
                    } else {
                        bitmap1 = BitmapUtils.getBitmapFromUri(uri, editorThumbnailController, (int) editorThumbnailController.canvasWidth);
                    }
                    editorThumbnailController.applyBitmapToPreview(str, categoryName, bitmap1, outputPath);
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
                // Runs whenever the save succeeded, even if loading the bitmap threw, so the
                // current stickers are always cleared.
                stickerContainer.removeAllViews();
            }
        }

        @Override
        public Object doInBackground(Object[] param1ArrayOfObject) {
            return decodeAndSave((String[]) param1ArrayOfObject);
        }

        @Override
        public void onPostExecute(Object param1Object) {
            onBitmapSaved((Boolean) param1Object);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        private ImageSaveTask() {
        }
    }

    /**
     * Opens the text editor for a new, empty text with a 100 dp square box centered in the
     * container. The fields last set from the loaded texts supply its style.
     */
    public void openTextEditor() {
        Intent intent = new Intent(this, TextActivity.class);

        Bundle bundle = new Bundle();
        // For example, a 1080 px wide container at density 3 gives 540 - 150 = 390. The half width
        // uses integer division.
        bundle.putFloat("X", (stickerContainer.getWidth() / 2 - BitmapUtils.dpToPx(this, 50)));
        bundle.putFloat("Y", (stickerContainer.getHeight() / 2 - BitmapUtils.dpToPx(this, 50)));
        bundle.putInt("wi", BitmapUtils.dpToPx(this, 100));
        bundle.putInt("he", BitmapUtils.dpToPx(this, 100));

        bundle.putString("text", "");
        bundle.putString("fontName", fontName);
        bundle.putInt("tColor", tColor);
        bundle.putInt("tAlpha", tAlpha);
        bundle.putInt("shadowColor", shadowColor);
        bundle.putInt("shadowProg", shadowProgress);
        bundle.putString("bgDrawable", bgDrawable);
        bundle.putInt("bgColor", bgColor);
        bundle.putInt("bgAlpha", bgAlpha);
        bundle.putFloat("rotation", 0.0f);
        bundle.putString("view", "mosaic");
        bundle.putString("gravity", gravity);

        intent.putExtras(bundle);

        // The result comes back under request code 908.
        startActivityForResult(intent, 908);
    }

    /**
     * Only direct children of stickerContainer are changed. Does nothing before the container is
     * set.
     */
    public void hideAllBorders() {
        if (stickerContainer != null) {
            for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                View child = stickerContainer.getChildAt(i);
                if (child instanceof TextStickerView) {
                    ((TextStickerView) child).setBorderVisibility(false);
                }
                if (child instanceof ResizableStickerView) {
                    ((ResizableStickerView) child).setBorderVisibility(false);
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onTouchMoveUpClick(View view) {
    }


}
