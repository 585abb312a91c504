package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import androidx.constraintlayout.widget.ConstraintLayout;

import app.onboarding.BaseActivity;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.google.android.material.card.MaterialCardView;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.imagefx.ResizableStickerView;
import app.savedstate.BitmapUtils;
import app.savedstate.RemoteConfigHelper;
import text.TextStickerView;
import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;

public class EditorCustomThumbnailController extends BaseActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, View.OnDragListener,
        ResizableStickerView.ActionListener, TextStickerView.TemplateViewListener, OnCenterListener, OnColorListener, OnCropChangeListener {

    public static KProgressHUD progressHud;
    public static Boolean defaultFlag = Boolean.FALSE;

    RelativeLayout layoutFontPanel;
    TextView captionText;
    LinearLayout bottomMenuLayout;
    SegmentedButtonGroup segmentedButtonGroup;
    ImageView backgroundImage;
    ImageView deleteIcon;
    ImageView centerImage;
    TextView labelText;
    ConstraintLayout rootLayout;
    TextView titleText;
    LinearLayout bodyLayout;
    ImageView overlayImage;
    MaterialCardView borderCardView;
    ImageView animatedHint;
    ImageView previewImage;
    String savedFilePath;
    String defaultExtension = ".jpg";
    boolean hasChanges = false;
    int defaultTextSize = 60;
    Boolean exitOnBack;
    Boolean hasPremium;
    BitmapFactory.Options decodeOptions;
    int selectedPosition;
    String colorType;

    /**
     * Writes a bitmap to the gallery off the main thread, then on the main thread closes the
     * shared progress HUD, shows a toast and either clears the bottom menu or reports the result.
     */
    class SaveBitmapTask extends AsyncTask<Void, Void, Void> {
        private final Bitmap bitmap;
        private final int quality;
        private final String extension;
        private final boolean transparent;
        private final boolean keepRaw;

        public SaveBitmapTask(Bitmap bitmap,String extension ,int quality, boolean transparent, boolean keepRaw) {
            this.bitmap = bitmap;
            this.quality = quality;
            this.extension =  extension;
            this.transparent = transparent;
            this.keepRaw = keepRaw;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Date date = new Date();
            SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd  HH:mm:ss", Locale.US);
            // The name is set before the null check, so it changes even when nothing is written.
            // Locale.US keeps the digits ASCII whatever the device locale is.
            EditorCustomThumbnailController.setSavedFilePath(EditorCustomThumbnailController.this, format.format(date) + defaultExtension);
            try {
                // A null bitmap or a caught exception is only logged here. onPostExecute still
                // runs the same completion path afterwards.
                if (bitmap != null) {
                    saveBitmapToGallery(EditorCustomThumbnailController.this,bitmap,extension);
                    Log.w("<saving>","Image Saved Successfully");

                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.w("<saving>","Failed to save File");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // onPostExecute already runs on the main thread, so posting only delays onSaved until
            // the current message has finished.
            new Handler(Looper.getMainLooper()).post(()->onSaved());
        }

        private void onSaved(){
            // progressHud is static and shared by all instances, so it is checked before
            // dismissing.
            if (EditorCustomThumbnailController.progressHud.isShowing()) {
                EditorCustomThumbnailController.progressHud.dismiss();
            }
            Toast.makeText(EditorCustomThumbnailController.this, "Saved Successfully", Toast.LENGTH_SHORT).show();
            EditorCustomThumbnailController.onSaveCompleted(EditorCustomThumbnailController.this);
            exitOnBack = true;
            if (defaultFlag) {

                // The menu is cleared 1500 ms later, while the card click below fires at once.
                new Handler(Looper.getMainLooper()).postDelayed(()->{
                    EditorCustomThumbnailController.this.bottomMenuLayout.removeAllViews();
                    EditorCustomThumbnailController.this.bottomMenuLayout.setMinimumHeight(0);

                },1500L);

                EditorCustomThumbnailController.this.borderCardView.performClick();

            } else {
                EditorCustomThumbnailController.showSaveResult(EditorCustomThumbnailController.this);
                RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorCustomThumbnailController.this, "DMT_Logo_Pic_Saved","","");
            }
        }
    }

    /**
     * Shows the HUD, adds a watermark for non-premium users unless skipProcessing is set, then
     * chains a SaveBitmapTask.
     */
    private class ProcessBitmapTask extends AsyncTask<Void, Void, Bitmap> {
        Bitmap sourceBitmap;
        Bitmap processedBitmap;
        private boolean skipProcessing;

        public ProcessBitmapTask(Bitmap bitmap,boolean skipProcessing) {
            this.skipProcessing = skipProcessing;
            sourceBitmap = bitmap;
        }
        @Override
        protected Bitmap doInBackground(Void... voids) {
            // hasPremium is a Boolean and is unboxed here, so it must be set before execute()
            // unless skipProcessing is true.
            if (skipProcessing) return sourceBitmap;
            else if (!hasPremium)processedBitmap = BitmapUtils.addWatermark(EditorCustomThumbnailController.this, sourceBitmap);
            else processedBitmap = sourceBitmap;
            return processedBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            new SaveBitmapTask(sourceBitmap,defaultExtension,defaultTextSize,hasChanges,skipProcessing).execute();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground. The isShowing check keeps a HUD that
            // is already visible from being shown again.
            animatedHint.setVisibility(View.GONE);
            if (!EditorCustomThumbnailController.progressHud.isShowing()) {
                EditorCustomThumbnailController.progressHud.show();
            }
        }

    }
}
