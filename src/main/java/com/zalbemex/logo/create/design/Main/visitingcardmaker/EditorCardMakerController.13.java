package com.zalbemex.logo.create.design.Main.visitingcardmaker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.imagefx.ResizableStickerView;
import app.savedstate.BitmapUtils;
import app.savedstate.RemoteConfigHelper;

import app.onboarding.BaseActivity;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.google.android.material.card.MaterialCardView;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import textsticker.TextStickerView;

import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;

public class EditorCardMakerController extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, ResizableStickerView.ActionListener, TextStickerView.TemplateViewListener, OnCenterListener, OnColorListener, OnCropChangeListener {



    boolean fitFlag;



    ConstraintLayout constraintPanelC;

    ImageView backgroundTabIcon,colorIcon,capsButton;



    Boolean flagBoxed;



    TextView titleText, boldView;



    SegmentedButtonGroup.b_2 onCheckedListener;



    //Saving File Logic and Functions_________________________________________________________________

    TextView titleLabel;
    ConstraintLayout rootLayout;
    LinearLayout contentLayout;

    int cardIndex,paletteIndex;

    BitmapFactory.Options decodeOptions;

    MaterialCardView cardCardK,cardCardE;
    ImageView checkImage,addIcon, cardImage2;
    LinearLayout buttonLayout;
    int cardOrientation;

    Boolean boxedFlag;


    // Prepares the bitmap in the background, then hands the original bitmap to SaveImageTask.
    private class ProcessImageTask extends AsyncTask<Void, Void, Bitmap> {
        Bitmap processedBitmap;
        Bitmap originalBitmap;
        private boolean skipFlag;

        public ProcessImageTask(Bitmap bitmap, boolean b) {
            this.skipFlag = b;
            this.originalBitmap = bitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            checkImage.setVisibility(View.GONE);
            // The guard avoids calling show on a HUD that is already visible, since progressHud is
            // static and shared with any other running task.
            if(!progressHud.isShowing()) {
                progressHud.show();
            }
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            // When skipFlag is set, the bitmap passes through with no processing and no boxedFlag
            // check.
            if (skipFlag){
                return originalBitmap;
            }
            else
            {
                // Unboxing boxedFlag throws NullPointerException if it was never assigned, and
                // this runs on the background thread.
                if (!boxedFlag) {
                    processedBitmap = BitmapUtils.processBitmap(EditorCardMakerController.this, originalBitmap);
                }
                else{
                    processedBitmap = originalBitmap;
                }
                return processedBitmap;
            }
        }

        @Override
        protected void onPostExecute(Bitmap resultBitmap)
        {
            super.onPostExecute(resultBitmap);

            // The save always receives the unprocessed originalBitmap, so the result of
            // doInBackground is not what gets written; the extension string fills the fileName
            // parameter and cardOrientation fills quality.
            SaveImageTask saveImageTask = new SaveImageTask(originalBitmap, defaultExtension, cardOrientation,fitFlag, skipFlag);
            saveImageTask.execute();
        }
    }

    private class SaveImageTask extends AsyncTask<Void, Void, Void> {
        private final Bitmap bitmap;
        private final String fileName;
        private final int quality;
        /**
         * closeAfterSave and useFlagD are stored but not read inside this task.
         */
        private final boolean closeAfterSave,useFlagD;
        public SaveImageTask(Bitmap bitmap, String fileName, int quality, boolean flagD,boolean skipFlag) {
            this.bitmap = bitmap;
            this.fileName = fileName;
            this.quality = quality;
            this.useFlagD = flagD;
            this.closeAfterSave = skipFlag;
        }

        @Override
        protected Void doInBackground(Void... v) {

            Date date = new Date();
            // The name has two-digit year fields and includes colons, for example "24-03-05
            // 14:07:09" followed by the extension.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd  HH:mm:ss", Locale.US);
            String defaultFileNameBeforeExtension = dateFormat.format(date);
            // The timestamped name is set before saving, but saveBitmap is passed the fileName
            // field given to the constructor.
            setFileName(EditorCardMakerController.this, defaultFileNameBeforeExtension + defaultExtension);
            try {
                if (bitmap != null){
                    saveBitmap(EditorCardMakerController.this,bitmap,fileName);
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

            // onPostExecute already runs on the main thread, so this post only defers the UI work
            // to the next loop pass.
            new Handler(Looper.getMainLooper()).post(
                    new Runnable() {
                        @Override
                        public void run() {

                            // The HUD is dismissed and the toast is shown even when saving threw
                            // or the bitmap was null, because doInBackground only logs failures.
                            if (progressHud.isShowing())progressHud.dismiss();
                            Toast.makeText(EditorCardMakerController.this, "Saved Successfully", Toast.LENGTH_SHORT).show();
                            invokeShowTextEditPanel(EditorCardMakerController.this);
                            flagBoxed = true;
                            // isSharing is static, so its value carries across instances of this
                            // activity; when set, the share card's click handler runs in place of
                            // the layer refresh and analytics event.
                            if (isSharing) {
                                cardCardK.performClick();
                            } else {
                                callRefreshLayers(EditorCardMakerController.this);
                                RemoteConfigHelper.instance.logAnalyticsEvent(EditorCardMakerController.this,"DMT_Logo_Pic_Saved","","");

                            }
                        }
                    }
            );

        }
    }


    public static KProgressHUD progressHud;
    String defaultExtension = ".jpg";
    public static Boolean isSharing = false;




}
