package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.onboarding.AssetLists;
import app.onboarding.BaseActivity;
import app.savedstate.BitmapUtils;
import app.imagefx.ImageEditState;
import app.imagefx.ResizableStickerView;

import adapters.BackgroundAdapter;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.zalbemex.logo.create.design.Create.ThumbnailSavedDB;
import com.zalbemex.logo.create.design.Create.ThumbnailTempsDB;
import com.google.android.material.card.MaterialCardView;

import templates.TemplateData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import textsticker.TextData;
import textsticker.TextStickerView;

import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;

import res.AppStrings;
import res.ViewIds;

/**
 * Editor screen for custom thumbnails. It loads a stored template's background, text and sticker
 * items onto a canvas and handles their edits.
 */
public class EditorCustomThumbnailController extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, ResizableStickerView.ActionListener, TextStickerView.TemplateViewListener, OnCenterListener, OnColorListener, OnCropChangeListener {

    /**
     * This is static, so the value is shared by every instance of the editor.
     */
    static String savePath = "";
    SeekBar opacitySeekBar;
    SeekBar colorSeekBar;
    ImageView closeImage;
    ImageView doneImage;
    LinearLayout toolsLayout;
    int selectedTabIndex;
    HashMap fontCache;
    SegmentedButtonGroup segmentedGroup;
    RelativeLayout canvasLayout;
    ProgressDialog progressDialog;
    int selectedIndex;
    String currentFontName;
    File outputFile;
    View selectedView;
    ImageView shapeIcon;
    ImageView stickerIcon;
    EditText nameEditText;
    ImageView textIcon;
    BackgroundAdapter stickerAdapter;
    ConstraintLayout rootLayout;
    RelativeLayout captureLayout;
    TextView titleText;
    TextView hintText;
    GradientDrawable.Orientation gradientOrientation;
    LinearLayout backgroundPanel;
    LinearLayout stickerPanel;
    int currentTab2;
    LinearLayout textPanel;
    LinearLayout shapePanel;
    LinearLayout colorPanel;
    LinearLayout effectPanel;
    ImageView backgroundIcon;
    ImageView previewImage;
    MaterialCardView borderCardView;
    ImageView deleteIcon;
    RecyclerView stickerList;
    ImageButton closeButton;
    ImageView undoIcon;
    ImageView redoIcon;
    RelativeLayout topBar;
    ImageView saveIcon;
    RelativeLayout bottomBar;
    float canvasHeight;
    ImageView layersIcon;
    float canvasWidth;
    SeekBar alphaSeekBar2;
    LinearLayout optionsPanel;
    RelativeLayout editorLayout;
    String pngExtension = ".png";
    String defaultExtension = ".jpg";
    boolean hasChanges = false;
    Boolean bgType;
    boolean hideRequested;
    int bgAlpha;
    int bgColor;
    String bgDrawable;
    int[] gradientColors;
    boolean allLoaded;
    String fontName;
    String backgroundPath;
    String colorValue;
    BitmapFactory.Options decodeOptions;
    String currentCaption;
    int opacity;
    String backgroundType;
    int cornerRadius;
    String aspectRatio;
    int shadowColor;
    int shadowProgress;
    String selectedDrawable;
    int loadedCount;
    int rotation;
    int textColor;
    String encodedImage;
    String fontFamily;
    String gradientType;
    String exportName;

    /**
     * Hides the selection border of every text and image sticker on the canvas. Other child views
     * are left untouched, and nothing happens if the canvas is not yet bound.
     */
    public void hideBorders() {
        if (canvasLayout != null) {
            int childCount = canvasLayout.getChildCount();
            for (int index = 0; index < childCount; index++) {
                View child = canvasLayout.getChildAt(index);
                if (child instanceof TextStickerView) {
                    ((TextStickerView) child).setBorderVisibility(false);
                }
                if (child instanceof ResizableStickerView) {
                    ((ResizableStickerView) child).setBorderVisibility(false);
                }
            }
        }
    }

    // Interface methods we don't use but must implement
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onTouchMoveUpClick(View view) {
    }

    public enum ExportMode {WIDTH, HEIGHT, BOTH}

    /**
     * The arguments are, in order, a drawable name, an output file, a directory and a message. The
     * drawable is saved to the encodedImage path and then read back scaled.
     */
    public class ImageDecodeTask extends AsyncTask<String, Void, Boolean> {
        private String responseMessage;
        private String directory;
        private String outputfile;

        @Override
        public Boolean doInBackground(String... strings) {
            String tempfile = strings[0];
            outputfile = strings[1];
            directory = strings[2];
            responseMessage = strings[3];
            try {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                        getResources().getIdentifier(tempfile, "drawable", getPackageName()));
                if (bmp != null) {
                    return AssetLists.saveBitmap(EditorCustomThumbnailController.this, bmp, encodedImage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A missing drawable, a failed save or any exception all yield false.
            return false;
        }

        @Override
        public void onPostExecute(Boolean b) {
            super.onPostExecute(b);
            if (b) {
                try {
                    // The bitmap is sized to the shorter canvas side. For a 1080 x 720 canvas this
                    // is 720.
                    float canvasStart = canvasWidth < canvasHeight ? canvasWidth : canvasHeight;
                    Bitmap bmp = BitmapUtils.getBitmapFromUri(
                            Uri.parse(encodedImage), EditorCustomThumbnailController.this, (int) canvasStart);
                    applyBitmapResult(outputfile, directory, bmp, responseMessage);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The canvas is cleared only after a successful decode and apply. On failure the
                // existing views stay.
                canvasLayout.removeAllViews();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        private ImageDecodeTask() {
        }
    }


    public class LoadItemsTask extends AsyncTask<String, Void, Boolean> {

        @Override
        public Boolean doInBackground(String... a) {
            ArrayList texts;
            ArrayList stickers;

            // savePath must not be null here. "BUILT_IN_TEMP" reads the built-in template
            // database, and any other value reads the saved one.
            if (savePath.equals("BUILT_IN_TEMP")) {
                ThumbnailTempsDB e = ThumbnailTempsDB.getInstance(EditorCustomThumbnailController.this);
                e.getComponents(selectedTabIndex, "SHAPE");
                texts = e.getTexts(selectedTabIndex);
                stickers = e.getComponents(selectedTabIndex, "STICKER");
                e.close();
            } else {
                ThumbnailSavedDB e = ThumbnailSavedDB.getInstance(EditorCustomThumbnailController.this);
                e.getComponents(selectedTabIndex, "SHAPE");
                texts = e.getTexts(selectedTabIndex);
                stickers = e.getComponents(selectedTabIndex, "STICKER");
                e.close();
            }

            fontCache = new HashMap();

            // Texts and stickers share one map. A sticker whose offset-Y value equals a text key
            // replaces that text, so only one of them is loaded.
            for (TextData textData : (ArrayList<TextData>) texts) {
                fontCache.put(textData.getKey(), textData);
            }

            for (ImageEditState sticker : (ArrayList<ImageEditState>) stickers) {
                fontCache.put(sticker.getOffsetY(), sticker);
            }

            return true;
        }

        @Override
        public void onPostExecute(Boolean success) {
            super.onPostExecute(success);

            // With no items, the loop below adds nothing, so the dialog is closed here.
            if (fontCache.size() == 0) {
                progressDialog.dismiss();
            }

            // Keys are sorted and views are added in that order, so a higher key is drawn above a
            // lower one. All keys must be mutually comparable for the sort to succeed.
            ArrayList keys = new ArrayList(fontCache.keySet());
            Collections.sort(keys);
            int keyCount = keys.size();

            for (int i = 0; i < keyCount; i++) {
                Object obj = fontCache.get(keys.get(i));

                if (obj instanceof ImageEditState) {
                    ImageEditState imageState = (ImageEditState) obj;
                    String filterName = imageState.getFilterName();
                    // An empty filter name means the sticker needs no file on disk, so its view is
                    // built directly.
                    if (filterName.equals("")) {
                        ResizableStickerView sticker = new ResizableStickerView(EditorCustomThumbnailController.this);
                        // The canvas may not be bound yet when items arrive, so it is looked up
                        // before the first addView.
                        if (canvasLayout == null) {
                            canvasLayout = findViewById(ViewIds.canvasLayout);
                        }

                        canvasLayout.addView(sticker);
                        sticker.setActionListener(EditorCustomThumbnailController.this);
                        sticker.setScreenSize(canvasWidth, canvasHeight);
                        sticker.setStickerviewModel(imageState);
                        sticker.updatePosition(EditorCustomThumbnailController.getOutlineWidth(EditorCustomThumbnailController.this), EditorCustomThumbnailController.getStartScale(EditorCustomThumbnailController.this));
                        sticker.setMainSize(captureLayout.getWidth(), captureLayout.getHeight());
                        sticker.setBorderVisibility(false);
                        loadedCount++;

                    } else {
                        // Stickers with a file path are kept under DCIM. The folder is created on
                        // first use.
                        File stickerFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
                        // Create the storage directory if it does not exist
                        if (!stickerFolder.exists() && !stickerFolder.mkdirs()) {
                            Log.d("", "Can't create directory to save image.");
                            AppCompatActivity activity = EditorCustomThumbnailController.this;
                            Toast.makeText(activity,
                                    activity.getResources().getString(AppStrings.cannotCreateDirectory),
                                    Toast.LENGTH_LONG).show();
                            // Returning here skips all remaining items and the final dismissal
                            // check.
                            return;
                        }

                        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
                        if (mediaStorageDir.exists()) {
                            outputFile = new File(filterName);
                            if (outputFile.exists()) {
                                ResizableStickerView sticker = new ResizableStickerView(EditorCustomThumbnailController.this);
                                canvasLayout.addView(sticker);
                                sticker.setActionListener(EditorCustomThumbnailController.this);
                                sticker.setScreenSize(canvasWidth, canvasHeight);
                                sticker.setStickerviewModel(imageState);
                                sticker.updatePosition(EditorCustomThumbnailController.getOutlineWidth(EditorCustomThumbnailController.this), EditorCustomThumbnailController.getStartScale(EditorCustomThumbnailController.this));
                                sticker.setMainSize(captureLayout.getWidth(), captureLayout.getHeight());
                                sticker.setBorderVisibility(false);
                                loadedCount++;
                            } else if (outputFile.getName().replace(".png", "").length() < 7) {
                                // Short file names are restored from the bundled drawables
                                allLoaded = false;
                                new StickerAssetTask(obj).execute(currentFontName);
                            } else {
                                // A missing file with a longer name gets no view, but it is still
                                // counted so the load can complete. A pending hide runs here once.
                                if (hideRequested) {
                                    allLoaded = true;
                                    handleAction("Hide", "", "", "");
                                    hideRequested = false;
                                }
                                loadedCount++;
                            }
                        } else {
                            outputFile = new File(filterName);
                            if (outputFile.exists()) {
                                ResizableStickerView sticker = new ResizableStickerView(EditorCustomThumbnailController.this);
                                canvasLayout.addView(sticker);
                                sticker.setActionListener(EditorCustomThumbnailController.this);
                                sticker.setScreenSize(canvasWidth, canvasHeight);
                                sticker.setStickerviewModel(imageState);
                                sticker.updatePosition(EditorCustomThumbnailController.getOutlineWidth(EditorCustomThumbnailController.this), EditorCustomThumbnailController.getStartScale(EditorCustomThumbnailController.this));
                                sticker.setMainSize(captureLayout.getWidth(), captureLayout.getHeight());
                                sticker.setBorderVisibility(false);
                                loadedCount++;
                            } else if (outputFile.getName().replace(".png", "").length() < 7) {
                                // Short file names are restored from the bundled drawables
                                allLoaded = false;
                                new StickerAssetTask(obj).execute(currentFontName);
                            } else {
                                if (hideRequested) {
                                    allLoaded = true;
                                    handleAction("Hide", "", "", "");
                                    hideRequested = false;
                                }
                                loadedCount++;
                            }
                        }
                    }


                } else {
                    // Text item
                    final TextStickerView textView = new TextStickerView(EditorCustomThumbnailController.this, false);
                    if (canvasLayout == null) {
                        canvasLayout = findViewById(ViewIds.canvasLayout);
                    }
                    canvasLayout.addView(textView);
                    final TextData textData = (TextData) obj;
                    textView.setTextData(textData, false);
                    textView.setOutlineScale(EditorCustomThumbnailController.getOutlineWidth(EditorCustomThumbnailController.this), EditorCustomThumbnailController.getStartScale(EditorCustomThumbnailController.this));
                    textView.setActionListener(EditorCustomThumbnailController.this);

                    // The border is toggled only after the view's next layout pass. The net result
                    // leaves it hidden.
                    textView.post(new Runnable() {
                        @Override
                        public void run() {
                            textView.setBorderVisibility(true);
                            textView.setBorderVisibility(false);
                        }
                    });
                    // These fields are overwritten on each text item, so they end up holding the
                    // values of the text with the highest key.
                    fontName = textData.getFontName();
                    textColor = textData.getTextColor();
                    shadowColor = textData.getShadowColor();
                    shadowProgress = textData.getShadowProgress();
                    rotation = textData.getRotation();
                    bgDrawable = textData.getBgDrawable();
                    bgAlpha = textData.getBgAlpha();
                    bgColor = textData.getBgColor();
                    fontFamily = textData.getFontFamily();
                    loadedCount++;
                }
            }
            // The dialog closes here only when every item has been counted and no drawable restore
            // is pending. Otherwise StickerAssetTask closes it after the last restore finishes.
            if (fontCache.size() == loadedCount && allLoaded) {
                hideBorders();
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        private LoadItemsTask() {
        }
    }


    /**
     * Rebuilds a missing sticker file. The drawable named by the first argument is decoded and
     * saved to the item's filter-name path. A view is added only if saving succeeded.
     */
    public class StickerAssetTask extends AsyncTask<String, Void, Boolean> {
        String filterName;
        Object object;

        public StickerAssetTask(Object objectInput) {
            this.object = objectInput;
        }

        @Override
        public Boolean doInBackground(String... strings) {
            String drawableName = strings[0];
            filterName = ((ImageEditState) object).getFilterName();

            try {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                        getResources().getIdentifier(drawableName, "drawable", getPackageName()));
                if (bmp != null) {
                    // The restored image is written to the path the item expects, so later loads
                    // find the file directly.
                    return AssetLists.saveBitmap(EditorCustomThumbnailController.this, bmp, filterName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public void onPostExecute(Boolean success) {
            super.onPostExecute(success);

            // The item is counted even when the restore fails, so a failed restore never blocks
            // the final dismissal.
            loadedCount++;
            if (fontCache.size() == loadedCount) {
                allLoaded = true;
            }

            if (success) {
                ResizableStickerView sticker = new ResizableStickerView(EditorCustomThumbnailController.this);
                canvasLayout.addView(sticker);
                sticker.setActionListener(EditorCustomThumbnailController.this);
                sticker.setScreenSize(canvasWidth, canvasHeight);
                sticker.setStickerviewModel((ImageEditState) object);
                sticker.updatePosition(EditorCustomThumbnailController.getOutlineWidth(EditorCustomThumbnailController.this), EditorCustomThumbnailController.getStartScale(EditorCustomThumbnailController.this));
                sticker.setMainSize(captureLayout.getWidth(), captureLayout.getHeight());
                sticker.setBorderVisibility(false);
            }

            // Any exception from dismiss is only logged, so the remaining callbacks are
            // unaffected.
            if (allLoaded) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    // Loads the template's background settings
    private class TemplateLoadTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Reads one template's background settings in the background and applies them to the
         * controls on the main thread.
         */
        int templateId = 0;

        @Override
        public Boolean doInBackground(String... a) {
            // a[0] must be the template id written as a decimal integer.
            templateId = Integer.parseInt(a[0]);
            String source = savePath;
            TemplateData templateItem;
            // Unlike the item loader, this check tolerates a null savePath, which selects the
            // saved database.
            if (source != null && source.equals("BUILT_IN_TEMP")) {
                templateItem = ThumbnailTempsDB.getInstance(EditorCustomThumbnailController.this).getTemplate(templateId);
            } else {
                templateItem = ThumbnailSavedDB.getInstance(EditorCustomThumbnailController.this).getTemplate(templateId);
            }
            selectedTabIndex = templateItem.getTabIndex();
            backgroundPath = AssetLists.resolvePath(templateItem.getFontPath());
            selectedDrawable = templateItem.getSelectedDrawable();
            encodedImage = templateItem.getEncodedImage();
            aspectRatio = templateItem.getAspectRatio();
            backgroundType = templateItem.getBackgroundType();
            String positionText = templateItem.getPositionText();
            // A gradient value is JSON with the keys Type, Orient, Color1, Color2 and Prog_radius.
            // Orient must be a GradientDrawable.Orientation constant name such as TOP_BOTTOM. If
            // the JSON is malformed, the gradient fields keep their previous values.
            if (backgroundType.equals("Gradient")) {
                try {
                    JSONObject json = new JSONObject(templateItem.getValue());
                    gradientType = json.getString("Type");
                    gradientOrientation = GradientDrawable.Orientation.valueOf(json.getString("Orient"));
                    gradientColors = new int[]{json.getInt("Color1"), json.getInt("Color2")};
                    cornerRadius = json.getInt("Prog_radius");
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            } else {
                colorValue = templateItem.getValue();
            }
            currentCaption = templateItem.getDrawableName();
            currentTab2 = templateItem.getProgress();
            opacity = templateItem.getOpacity();
            // positionText must parse as an integer.
            EditorCustomThumbnailController.setSelectedPosition(EditorCustomThumbnailController.this, Integer.parseInt(positionText));
            return true;
        }

        @Override
        public void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            try {
                // An empty caption means there is no preview drawable, so the preview and list
                // selection are left unchanged.
                if (!currentCaption.equals("")) {
                    showPreviewImage(getResources().getIdentifier(currentCaption, "drawable", getPackageName()));
                    stickerList.v1(stickerAdapter.selectItem(currentCaption));
                }
                if (alphaSeekBar2 != null) {
                    alphaSeekBar2.setProgress(currentTab2);
                }
                opacitySeekBar.setProgress(opacity);
                if (backgroundIcon == null) {
                    backgroundIcon = findViewById(ViewIds.backgroundIcon);
                }
                // Opacity is in the range 0 to 255 and is mapped to a view alpha of 0 to 1. For
                // example, 128 gives about 0.502.
                backgroundIcon.setAlpha(((float) opacity) / 255.0f);
                colorSeekBar.setProgress(EditorCustomThumbnailController.getSelectedPosition(EditorCustomThumbnailController.this));
                loadBackground(aspectRatio, backgroundPath, backgroundType, "created");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is non-cancelable so the user cannot close it while items load. It is
            // dismissed by the item-loading tasks.
            progressDialog = new ProgressDialog(EditorCustomThumbnailController.this);
            progressDialog.setMessage(getResources().getString(AppStrings.loadingMessage));
            progressDialog.setCancelable(false);
        }
    }
}
