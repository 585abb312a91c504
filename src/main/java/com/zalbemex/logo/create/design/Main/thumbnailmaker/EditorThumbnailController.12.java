package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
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
import app.onboarding.AssetLists;
import app.background2.FontPicker;
import app.savedstate.AdLoadingIndicator;
import savedstate.AnalyticsHelper;
import app.savedstate.BitmapUtils;
import adapters.BackgroundAdapter;
import actions.ActionPanel;
import templates.TemplateView;
import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;
import model.TemplateData;
import res.AppStrings;
import res.ViewIds;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.zalbemex.logo.create.design.Create.ThumbnailSavedDB;
import com.zalbemex.logo.create.design.Create.ThumbnailTempsDB;
import com.google.android.material.card.MaterialCardView;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Editor activity for one thumbnail. It implements the click, seek bar, drag, action panel,
 * template and bitmap-option listener interfaces itself, so those callbacks all land on this
 * instance.
 */
public class EditorThumbnailController extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, ActionPanel.ActionListener, TemplateView.TemplateViewListener, OnCenterListener, OnColorListener, OnCropChangeListener {

    String logTag;
    ConstraintLayout rootLayout;
    RelativeLayout colorToolsLayout, alignPanelLayout, bottomBar2;
    LinearLayout gradientPanel, leftPanel, bottomPanel3, fillLayout, layoutPanel, bottomBar, fontPanel, bottomLayout;
    ImageView deleteButton, undoButton, redoButton, fontIcon, closeButton, shadowView, backgroundView, iconTextF;
    CardView tabTextCard;
    TextView titleText, titleLabel;
    CardView cardView;
    MaterialCardView optionCard;
    SeekBar blurSeekBar, alphaSeekBar, alphaSeekBar3, borderWidthSeekBar;
    int[] gradientColors;
    int thumbnailId;
    int backgroundAlpha;
    int scrollOriginY;
    int pendingIndex;
    int cornerRadius;
    int defaultTextSize = 60;
    BackgroundAdapter templateAdapter2;
    RecyclerView fontList;
    GradientDrawable.Orientation gradientOrientation;
    Boolean watermarkRemoved,isReady;
    ProgressDialog progressDialog;
    FontPicker bitmapCache2;
    boolean isLoaded = false;
    File outputFile;
    SegmentedButtonGroup alignToggle;
    public static Boolean DEFAULT_FLAG = false;
    public static KProgressHUD progressHud;
    /**
     * Static, so it outlives the activity. Only the exact value "BUILT_IN_TEMP" loads from the
     * built-in templates database; null, the empty default and any other value read saved
     * thumbnails.
     */
    static String savedText = "";

    String gradientType;
    String imagePath;
    String bgSource;
    String ratio;
    String selectedShape;
    String[] colorHexes;
    String hexColor;
    String fontName2;
    String backgroundPath;
    String currentText;
    String currentExtension = ".jpg";

    BitmapFactory.Options decodeOptions;

        /**
         * Writes the bitmap off the main thread, then dismisses the shared HUD and picks the next
         * screen on the main thread.
         */
        class SaveImageTask extends AsyncTask<Void, Void, Void> {
            private final Bitmap bitmapToSave;
            private final String fileName;
            private final int textSize;
            private final boolean loaded;
            private final boolean skipWatermark;

            public SaveImageTask(Bitmap bitmap, String fileName, int textSize,
                                 boolean loaded, boolean skipWatermark) {
                this.bitmapToSave = bitmap;
                this.fileName = fileName;
                this.textSize = textSize;
                this.loaded = loaded;
                this.skipWatermark = skipWatermark;
            }

            @Override
            protected Void doInBackground(Void... params) {
                Date now = new Date();
                // Locale.US keeps the digits ASCII whatever the device locale is. The name is the
                // timestamp with two spaces between date and time, followed by currentExtension,
                // e.g. ".jpg".
                DateFormat dateFormat = new SimpleDateFormat("yy-MM-dd  HH:mm:ss", Locale.US);
                EditorThumbnailController.setFileName(EditorThumbnailController.this, dateFormat.format(now) + EditorThumbnailController.this.currentExtension);
                // Exceptions are logged and swallowed, and a null bitmap is skipped, so
                // onPostExecute runs after every outcome.
                try {
                    if (bitmapToSave != null) {
                        saveBitmapToFile(EditorThumbnailController.this, bitmapToSave, fileName);
                        Log.w("<saving>", "Image Saved Successfully");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.w("<saving>", "Failed to save File");
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // onPostExecute is already on the main thread. Posting only defers
                // showSavedMessage until the current message finishes.
                new Handler(Looper.getMainLooper()).post(this::showSavedMessage);
            }

            private void showSavedMessage() {
                if (progressHud.isShowing()) {
                    progressHud.dismiss();
                }
                Toast.makeText(EditorThumbnailController.this, "Saved Successfully", Toast.LENGTH_SHORT).show();
                EditorThumbnailController.resetLayoutState(EditorThumbnailController.this);
                EditorThumbnailController.this.isReady = true;
                // When DEFAULT_FLAG is set the user stays in the editor: a sheet is presented
                // after 1.5 s and the option card is clicked now. Otherwise the activity navigates
                // on and logs the save event.
                if (EditorThumbnailController.DEFAULT_FLAG) {
                    new Handler(Looper.getMainLooper()).postDelayed(new PresentSheetTask(this), 1500L);
                    EditorThumbnailController.this.optionCard.performClick();
                } else {
                    EditorThumbnailController.navigateAfterSave(EditorThumbnailController.this);
                    AnalyticsHelper.INSTANCE.logEvent(EditorThumbnailController.this, "DMT_Logo_Pic_Saved", "", "");
                }
            }
        }

        /**
         * Adds the watermark in the background if needed, then chains a SaveImageTask. The HUD
         * shown in onPreExecute is dismissed only by SaveImageTask.showSavedMessage.
         */
        private class ProcessBitmapTask extends AsyncTask<Void, Void, Bitmap> {
            Bitmap sourceBitmap;
            private boolean skipWatermark;
            Bitmap processedBitmap;

            public ProcessBitmapTask(Bitmap sourceBitmap, boolean skipWatermark) {
                this.skipWatermark = skipWatermark;
                this.sourceBitmap = sourceBitmap;
            }

            @Override
            protected Bitmap doInBackground(Void... params) {
                // skipWatermark wins over watermarkRemoved, which is not read at all in that case.
                if (skipWatermark) {
                    return sourceBitmap;
                }
                // watermarkRemoved is a boxed Boolean and must be set before this runs; a null
                // throws on unboxing.
                if (!EditorThumbnailController.this.watermarkRemoved) {
                    processedBitmap = BitmapUtils.addWatermark(EditorThumbnailController.this, sourceBitmap);
                } else {
                    processedBitmap = sourceBitmap;
                }
                return processedBitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                // The save starts only once processing has finished. AsyncTask.execute must be
                // called on the main thread, and onPostExecute runs there.
                EditorThumbnailController.this.new SaveImageTask(sourceBitmap,
                        currentExtension,
                        defaultTextSize,
                        isLoaded,
                        skipWatermark
                ).execute();
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                EditorThumbnailController.this.redoButton.setVisibility(View.GONE);
                // The show is guarded so that a second save does not try to show the HUD again
                // while it is already up.
                if (!progressHud.isShowing()) {
                    progressHud.show();
                }
            }
        }

        private class LoadTemplateTask extends AsyncTask<String, Void, Boolean> {
            int templateId = 0;

            @Override
            public Boolean doInBackground(String... ids) {
                // ids[0] must be a decimal id; anything else throws NumberFormatException here.
                this.templateId = Integer.parseInt(ids[0]);
                TemplateData templateData;

                // Built-in templates and user-saved thumbnails live in separate databases
                if (EditorThumbnailController.savedText != null && EditorThumbnailController.savedText.equals("BUILT_IN_TEMP")) {
                    templateData = ThumbnailTempsDB.getInstance(EditorThumbnailController.this).getTemplate(templateId);
                } else {
                    templateData = ThumbnailSavedDB.getInstance(EditorThumbnailController.this).getThumbnail(templateId);
                }
                // The id must exist in the chosen database, or templateData is null and this line
                // throws.
                EditorThumbnailController.this.thumbnailId = templateData.getId();
                EditorThumbnailController.this.bgSource = AssetLists.resolveBackground(templateData.getBackground());
                EditorThumbnailController.this.selectedShape = templateData.getShape();
                EditorThumbnailController.this.imagePath = templateData.getImagePath();
                EditorThumbnailController.this.ratio = templateData.getRatio();
                EditorThumbnailController.this.fontName2 = templateData.getBackgroundType();
                String layoutIndex = templateData.getLayoutIndex();

                // For "Gradient" backgrounds, colorData is JSON with Type, Orient, Color1, Color2
                // and Prog_radius. Orient must be a GradientDrawable.Orientation constant name
                // such as "TOP_BOTTOM"; any other name throws IllegalArgumentException, which the
                // JSONException catch does not handle. A JSON error leaves the fields already
                // assigned in place.
                if (EditorThumbnailController.this.fontName2.equals("Gradient")) {
                    try {
                        JSONObject gradientData = new JSONObject(templateData.getColorData());
                        EditorThumbnailController.this.gradientType = gradientData.getString("Type");
                        EditorThumbnailController.this.gradientOrientation = GradientDrawable.Orientation.valueOf(gradientData.getString("Orient"));
                        EditorThumbnailController.this.gradientColors = new int[]{gradientData.getInt("Color1"), gradientData.getInt("Color2")};
                        EditorThumbnailController.this.cornerRadius = gradientData.getInt("Prog_radius");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // For every other background type, colorData is kept as a raw colour string.
                    EditorThumbnailController.this.hexColor = templateData.getColorData();
                }
                EditorThumbnailController.this.currentText = templateData.getDrawableName();
                EditorThumbnailController.this.scrollOriginY = templateData.getBlurValue();
                EditorThumbnailController.this.backgroundAlpha = templateData.getAlpha();

                // layoutIndex must parse as an int, or the task fails here.
                EditorThumbnailController.applyLayoutIndex(EditorThumbnailController.this, Integer.parseInt(layoutIndex));
                return Boolean.TRUE;
            }

            @Override
            public void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                try {
                    // An empty drawable name means no bottom background. A name with no matching
                    // drawable resolves to id 0.
                    if (!EditorThumbnailController.this.currentText.equals("")) {
                        EditorThumbnailController.this.setBottomBackground(getResources().getIdentifier(
                                EditorThumbnailController.this.currentText, "drawable", getPackageName()));
                        EditorThumbnailController.this.fontList.v1(EditorThumbnailController.this.templateAdapter2.selectItem(EditorThumbnailController.this.currentText));
                    }
                    // blurSeekBar may be absent from the layout, and undoButton is looked up only
                    // if it has not been bound yet.
                    if (blurSeekBar != null) {
                        blurSeekBar.setProgress(scrollOriginY);
                    }
                    alphaSeekBar.setProgress(backgroundAlpha);
                    if (undoButton == null) {
                        undoButton = (ImageView) findViewById(ViewIds.undoButton);
                    }
                    // Maps the 0–255 alpha to a 0–1 view alpha, e.g. 128 gives about 0.50.
                    undoButton.setAlpha(backgroundAlpha / 255.0f);
                    borderWidthSeekBar.setProgress(EditorThumbnailController.getBorderWidth(EditorThumbnailController.this));
                    loadBackground(ratio, bgSource, fontName2, "created");
                    Log.e(logTag, "onCreate: " + ratio);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = new ProgressDialog(EditorThumbnailController.this);
                progressDialog.setMessage(getResources().getString(AppStrings.loadingMessage));
                progressDialog.setCancelable(false);
                AdLoadingIndicator.INSTANCE.showLoading(EditorThumbnailController.this, "Please wait....");
            }
        }
    }
