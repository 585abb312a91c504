package com.zalbemex.logo.create.design.Main.makerlogos;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import common.AssetLists;
import app.onboarding.BaseActivity;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.zalbemex.logo.create.design.Create.DatabaseHandler;
import com.zalbemex.logo.create.design.Create.LogosTempsDB;
import com.google.android.material.card.MaterialCardView;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import app.background2.FontPicker;

import app.imagefx.ImageEditState;
import app.imagefx.ResizableStickerView;

import textsticker.TextData;
import textsticker.TextStickerView;

import app.savedstate.BitmapUtils;
import app.savedstate.RemoteConfigHelper;

import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;
import callbacks.OnToolActionListener;
import res.AppStrings;
import res.ViewIds;

public class EditorLogoController extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, ResizableStickerView.ActionListener, TextStickerView.TemplateViewListener, OnToolActionListener, OnColorListener, OnCropChangeListener {
    public static KProgressHUD progressHud;
    public static Bitmap sharedBitmap = null;
    public static Boolean isSharing = false;
    static String pendingPath = "";
    RelativeLayout colorPanel;
    ImageView fillIcon;
    RelativeLayout editPanel;
    ImageView flipButton;
    TextView titleText;
    int categoryId;
    HashMap cacheMap;
    RelativeLayout stickerCanvas;
    SegmentedButtonGroup segmentedGroup;
    ProgressDialog progressDialog;
    String pendingShareTarget;
    File tempFile;
    LinearLayout actionBar;
    LinearLayout bottomBar;
    ImageView alignIcon;
    ImageView alignLeftIcon;
    FontPicker fontPicker;
    ImageView alignRightIcon;
    String currentImagePath;
    ImageView deleteIcon;
    RelativeLayout logoCanvas;
    ConstraintLayout rootLayout;
    TextView counterText;
    TextView headerText;
    LinearLayout fontLayout;
    private Animation slideInAnimation;
    private Animation slideOutAnimation;
    LinearLayout fontToolsPanel;
    ImageView doneIcon;
    MaterialCardView shareCard;
    RelativeLayout bottomPanel;
    CardView previewCard;
    ImageView backIcon;
    ImageView closeIcon;
    float canvasWidth;
    ImageView undoIcon;
    float canvasHeight;
    ImageView redoIcon;
    RelativeLayout topPanel;
    String pngExtension = ".png";
    String currentExtension = ".jpg";
    private Boolean busy;
    Boolean hasSavedFile;
    SegmentedButtonGroup.b_2 sizeGroupListener;
    SegmentedButtonGroup.b_2 typeGroupListener;
    Boolean skipProcessing;
    boolean isSmooth;
    int bgAlphaValue;
    int bgColorValue;
    String bgDrawableName;
    int savedCount;
    boolean allLoaded;
    String fontName;
    String currentText;
    float canvasSize;
    LogoLoadTask saveTask;
    int shadowColorValue;
    int shadowProgValue;
    int loadedCount;
    int textAlphaValue;
    int textColorValue;
    int exportWidth;
    String encodedBitmap;
    int saveResult;
    String alignment;
    int categoryCounter;

    public class LoadStickerTask extends AsyncTask {
        String stickerPath;
        Object stickerModel;

        public LoadStickerTask(Object stickerModel) {
            this.stickerModel = stickerModel;
        }

        public Boolean runTask(String... strArr) {
            String str = strArr[0];
            this.stickerPath = ((ImageEditState) this.stickerModel).getFilterName();
            try {
                // getIdentifier returns 0 for an unknown name, and decoding that resource throws.
                // The exception is caught, and the task reports false.
                Bitmap decodeFile = BitmapFactory.decodeResource(EditorLogoController.this.getResources(), EditorLogoController.this.getResources().getIdentifier(str, "drawable", EditorLogoController.this.getPackageName()));
                if (decodeFile != null) {
                    return AssetLists.saveBitmap(EditorLogoController.this, decodeFile, stickerPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return Boolean.valueOf(false);
        }

        public void onTaskDone(Boolean bool) {
            super.onPostExecute(bool);
            EditorLogoController.this.loadedCount++;
            // This counts every finished sticker load, whether or not it succeeded, so the total
            // can still reach cacheMap.size() when a resource is missing or fails to decode.
            if (EditorLogoController.this.cacheMap.size() == EditorLogoController.this.loadedCount) {
                EditorLogoController.this.allLoaded = true;
            }
            if (bool.booleanValue()) {
                ResizableStickerView n;
                n = new ResizableStickerView(EditorLogoController.this);
                EditorLogoController.this.stickerCanvas.addView(n);
                n.setActionListener((ResizableStickerView.ActionListener) EditorLogoController.this);
                n.setScreenSize(EditorLogoController.this.canvasHeight, EditorLogoController.this.canvasWidth);
                n.setStickerviewModel((ImageEditState) this.stickerModel);

                // The position is set before setMainSize, while the canvas sizes are taken from
                // the current layout.
                n.updatePosition(EditorLogoController.getSpacingValue(EditorLogoController.this), EditorLogoController.getBaseRotation(EditorLogoController.this));
                n.setMainSize(EditorLogoController.this.logoCanvas.getWidth(), EditorLogoController.this.logoCanvas.getHeight());
                n.setBorderVisibility(false);
            }
            if (EditorLogoController.this.allLoaded) {
                try {
                    EditorLogoController.this.progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * The raw AsyncTask entry point casts its arguments to String[], so execute must be given
         * a String array.
         */
        public Object doInBackground(Object[] objArr) {
            return runTask((String[]) objArr);
        }

        public void onPostExecute(Object obj) {
            onTaskDone((Boolean) obj);
        }
    }

    public class LoadDrawableTask extends AsyncTask {
        private String loadedReso, loadedFileName, loadedCnt;

        public Boolean runTask(String... strArr) {
            Bitmap decodeFile;
            String str = strArr[0];
            this.loadedCnt = strArr[1];
            this.loadedFileName = strArr[2];
            this.loadedReso = strArr[3];
            try {
                decodeFile = BitmapFactory.decodeResource(EditorLogoController.this.getResources(), EditorLogoController.this.getResources().getIdentifier(str, "drawable", EditorLogoController.this.getPackageName()));


            } catch (Exception e) {
                e.printStackTrace();
                decodeFile = null;
            }
            if (decodeFile != null) {
                try {
                    // The bitmap is saved to the path held in encodedBitmap. onTaskDone later
                    // parses that same path as a Uri.
                    return Boolean.valueOf(AssetLists.saveBitmap(EditorLogoController.this, decodeFile, encodedBitmap));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            return Boolean.valueOf(false);
        }

        public void onTaskDone(Boolean bool) {
            super.onPostExecute(bool);
            if (bool.booleanValue()) {
                try {
                    EditorLogoController editorLogoController = EditorLogoController.this;
                    String str = this.loadedCnt;
                    String str2 = this.loadedFileName;
                    Uri parse = Uri.parse(encodedBitmap);
                    // The bitmap is decoded against the shorter side of the canvas, so a 1080 by
                    // 1920 canvas decodes at 1080.
                    int i2 = (int) (editorLogoController.canvasHeight < editorLogoController.canvasWidth ? editorLogoController.canvasHeight : editorLogoController.canvasWidth);
                    EditorLogoController.this.applyBitmapLayer(str, str2, BitmapUtils.decodeScaledBitmap(parse, editorLogoController, i2), this.loadedReso);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The sticker views are cleared only after a successful load, once the bitmap
                // layer has been applied.
                EditorLogoController.this.stickerCanvas.removeAllViews();
            }
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        public Object doInBackground(Object[] objArr) {
            return runTask((String[]) objArr);
        }

        public void onPostExecute(Object obj) {
            onTaskDone((Boolean) obj);
        }

        private LoadDrawableTask() {
        }
    }

    public class LoadItemsTask extends AsyncTask {


        public Boolean runTask(String... strArr) {
            ArrayList arrayList;
            ArrayList arrayList2;
            // "BUILT_IN_TEMP" reads the template from LogosTempsDB, and any other path reads it
            // from DatabaseHandler. Both connections are closed before returning.
            if (EditorLogoController.pendingPath.equals("BUILT_IN_TEMP")) {
                LogosTempsDB databaseHelper = LogosTempsDB.getInstance(EditorLogoController.this);
                databaseHelper.getComponentList(EditorLogoController.this.categoryId, "SHAPE");
                arrayList = databaseHelper.getTextList(EditorLogoController.this.categoryId);
                arrayList2 = databaseHelper.getComponentList(EditorLogoController.this.categoryId, "STICKER");
                databaseHelper.close();
            } else {
                DatabaseHandler databaseHelper2 = DatabaseHandler.getInstance(EditorLogoController.this);
                databaseHelper2.getComponentList(EditorLogoController.this.categoryId, "SHAPE");
                arrayList = databaseHelper2.getTextList(EditorLogoController.this.categoryId);
                arrayList2 = databaseHelper2.getComponentList(EditorLogoController.this.categoryId, "STICKER");
                databaseHelper2.close();
            }
            // Texts are keyed by getOrder() and stickers by getOffsetY(), all in one map. If a key
            // repeats, the later put replaces the earlier entry, and a sticker replaces a text
            // with the same key because stickers are inserted second.
            EditorLogoController.this.cacheMap = new HashMap();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                TextData model = (TextData) it.next();
                EditorLogoController.this.cacheMap.put(model.getOrder(), model);
            }
            Iterator it2 = arrayList2.iterator();
            while (it2.hasNext()) {
                ImageEditState imageEditState = (ImageEditState) it2.next();
                EditorLogoController.this.cacheMap.put(imageEditState.getOffsetY(), imageEditState);
            }
            return true;
        }

        public void onTaskDone(Boolean bool) {
            super.onPostExecute(bool);
            // An empty template dismisses the dialog at once, because the final size check would
            // otherwise need allLoaded to be set.
            if (EditorLogoController.this.cacheMap.size() == 0) {
                EditorLogoController.this.progressDialog.dismiss();
            }
            // Keys are sorted before views are added, so lower order values are added first and
            // later ones draw on top of them.
            ArrayList arrayList = new ArrayList(EditorLogoController.this.cacheMap.keySet());
            Collections.sort(arrayList);
            int size = arrayList.size();
            for (int i2 = 0; i2 < size; i2++) {
                Object obj = EditorLogoController.this.cacheMap.get(arrayList.get(i2));
                if (obj instanceof ImageEditState) {
                    ImageEditState imageEditState = (ImageEditState) obj;
                    final String filterName = imageEditState.getFilterName();
                    // An empty filter name needs no file on disk, so the view is added directly.
                    if (filterName.equals("")) {
                        ResizableStickerView resizableStickerView = new ResizableStickerView(EditorLogoController.this);
                        // stickerCanvas is looked up lazily in case it has not been bound yet.
                        if (stickerCanvas == null) {
                            stickerCanvas = (RelativeLayout) findViewById(ViewIds.stickerLayout);
                        }
                        stickerCanvas.addView(resizableStickerView);
                        resizableStickerView.setActionListener(EditorLogoController.this);
                        resizableStickerView.setScreenSize(canvasHeight, canvasWidth);
                        resizableStickerView.setStickerviewModel(imageEditState);
                        resizableStickerView.updatePosition(getSpacingValue(EditorLogoController.this), getBaseRotation(EditorLogoController.this));
                        resizableStickerView.setMainSize(logoCanvas.getWidth(), logoCanvas.getHeight());
                        resizableStickerView.setBorderVisibility(false);
                        loadedCount++;
                    } else {
                        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
                        // The folder is created if needed. If it cannot be created, loading stops
                        // and a toast is shown.
                        if (file.exists() || file.mkdirs()) {
                            File file2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
                            if (file2.exists()) {
                                tempFile = new File(filterName);
                                if (tempFile.exists()) {
                                    ResizableStickerView resizableStickerView2 = new ResizableStickerView(EditorLogoController.this);
                                    stickerCanvas.addView(resizableStickerView2);
                                    resizableStickerView2.setActionListener(EditorLogoController.this);
                                    resizableStickerView2.setScreenSize(canvasHeight, canvasWidth);
                                    resizableStickerView2.setStickerviewModel(imageEditState);
                                    resizableStickerView2.updatePosition(getSpacingValue(EditorLogoController.this), getBaseRotation(EditorLogoController.this));
                                    resizableStickerView2.setMainSize(logoCanvas.getWidth(), logoCanvas.getHeight());
                                    resizableStickerView2.setBorderVisibility(false);
                                    loadedCount++;
                                } else if (tempFile.getName().replace(".png", "").length() < 7) {
                                    allLoaded = false;
                                    new LoadStickerTask(obj).execute(new String[]{pendingShareTarget});
                                } else {
                                    if (isSmooth) {
                                        allLoaded = true;
                                        showViewDialog("Hide", "", "", "");
                                        isSmooth = false;
                                    }
                                    loadedCount++;
                                }
                            } else {
                                tempFile = new File(filterName);
                                if (tempFile.exists()) {
                                    ResizableStickerView resizableStickerView3 = new ResizableStickerView(EditorLogoController.this);
                                    stickerCanvas.addView(resizableStickerView3);
                                    resizableStickerView3.setActionListener(EditorLogoController.this);
                                    resizableStickerView3.setScreenSize(canvasHeight, canvasWidth);
                                    resizableStickerView3.setStickerviewModel(imageEditState);
                                    resizableStickerView3.updatePosition(getSpacingValue(EditorLogoController.this), getBaseRotation(EditorLogoController.this));
                                    resizableStickerView3.setMainSize(logoCanvas.getWidth(), logoCanvas.getHeight());
                                    resizableStickerView3.setBorderVisibility(false);
                                    loadedCount++;
                                } else if (tempFile.getName().replace(".png", "").length() < 7) {
                                    allLoaded = false;
                                    new LoadStickerTask(obj).execute(new String[]{pendingShareTarget});
                                } else {
                                    if (isSmooth) {
                                        allLoaded = true;
                                        showViewDialog("Hide", "", "", "");
                                        isSmooth = false;
                                    }
                                    loadedCount++;
                                }
                            }
                        } else {
                            Log.d("", "Can't create directory to save image.");
                            Toast.makeText(EditorLogoController.this, getResources().getString(AppStrings.directoryError), Toast.LENGTH_LONG).show();
                            // Returning here stops the loop. Any remaining items are not added,
                            // and the final dismiss check below is skipped.
                            return;
                        }
                    }
                } else {
                    TextStickerView textStickerView = new TextStickerView(EditorLogoController.this, false);
                    if (stickerCanvas == null) {
                        stickerCanvas = (RelativeLayout) findViewById(ViewIds.stickerLayout);
                    }
                    stickerCanvas.addView(textStickerView);
                    TextData textModel = (TextData) obj;
                    textStickerView.setTextInfo(textModel, false);
                    textStickerView.updatePosition(getSpacingValue(EditorLogoController.this), getBaseRotation(EditorLogoController.this));
                    textStickerView.setTemplateViewListener(EditorLogoController.this);
                    // The border is toggled on and then off after layout, so the visibility change
                    // is applied once the view has been measured.
                    textStickerView.post(new Runnable() {
                        @Override
                        public void run() {
                            textStickerView.setBorderVisibility(true);
                            textStickerView.setBorderVisibility(false);
                        }
                    });
                    // These fields are overwritten by each text in turn, so they end up holding
                    // the style of the last text in sorted order.
                    fontName = textModel.getFontName();
                    textColorValue = textModel.getTextColor();
                    shadowColorValue = textModel.getShadowColor();
                    shadowProgValue = textModel.getShadowProg();
                    textAlphaValue = textModel.getTextAlpha();
                    bgDrawableName = textModel.getBgDrawable();
                    bgAlphaValue = textModel.getBgAlpha();
                    bgColorValue = textModel.getBgColor();
                    alignment = textModel.getAlignment();
                    loadedCount++;
                }
            }
            // The progress dialog is dismissed here only when every entry has been counted and no
            // background sticker load is still pending. Otherwise the last LoadStickerTask
            // dismisses it.
            if (EditorLogoController.this.cacheMap.size() == EditorLogoController.this.loadedCount && allLoaded) {
                hideAllBorders();
                EditorLogoController.this.progressDialog.dismiss();
            }
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        public Object doInBackground(Object[] objArr) {
            return runTask((String[]) objArr);
        }

        public void onPostExecute(Object obj) {
            onTaskDone((Boolean) obj);
        }

        private LoadItemsTask() {
        }
    }

    public class LogoLoadTask extends AsyncTask {
        boolean hasError = false;
        String savePath;
        boolean saveMode;

        public LogoLoadTask(String savePath, boolean saveMode) {
            this.savePath = savePath;
            this.saveMode = saveMode;
        }

        public Boolean runTask(String... strArr) {
            boolean z = false;
            if (saveMode) {
                // In save mode the raw result of saveLogo is stored in saveResult and read by the
                // following export pass.
                saveResult = (int) saveLogo("SAVEPICTURE", savePath, 0, 0);
            } else {
                try {
                    // A saveResult of -1 from the save pass skips the export entirely, and the
                    // task then returns false.
                    if (saveResult != -1) {
                        // exportWidth steps down with each retry: 480, 320, 240, then 160. When
                        // savedCount is 0 it keeps its previous value.
                        if (savedCount == 1) {
                            exportWidth = 480;
                        } else if (savedCount == 2) {
                            exportWidth = 320;
                        } else if (savedCount == 3) {
                            exportWidth = 240;
                        } else if (savedCount == 4) {
                            exportWidth = 160;
                        }
                        Bitmap generatedBitmap = null;

                        Log.e("do back", "1111");
                        if (canvasSize >= 512) {
                            Log.e("do back", "2222");
                            // The captured canvas is scaled to a canvasSize square. The cast to
                            // int truncates fractional sizes left by the 80 percent reductions,
                            // for example 409.6 becomes 409.
                            generatedBitmap = Bitmap.createScaledBitmap(callCaptureView(EditorLogoController.this, logoCanvas), (int) canvasSize, (int) canvasSize, false);
                            if (!skipProcessing) {
                                generatedBitmap = BitmapUtils.processBitmap(EditorLogoController.this, generatedBitmap);
                            }
                            Log.e("do back", "3333");

                        } else {
                            Log.e("do back", "44444");
                            generatedBitmap = Bitmap.createScaledBitmap(callCaptureView(EditorLogoController.this, logoCanvas), (int) canvasSize, (int) canvasSize, false);
                            if (!skipProcessing) {
                                generatedBitmap = BitmapUtils.processBitmap(EditorLogoController.this, generatedBitmap);
                            }
                            Log.e("do back", "5555");
                        }
                        // Below 512 the bitmap is scaled and processed a second time at the same
                        // size, unless skipProcessing is set.
                        if (canvasSize < 512) {
                            Log.e("do back", "6666");
                            generatedBitmap = Bitmap.createScaledBitmap(generatedBitmap, (int) canvasSize, (int) canvasSize, false);
                            if (!skipProcessing) {
                                generatedBitmap = BitmapUtils.processBitmap(EditorLogoController.this, generatedBitmap);
                                Log.e("do back", "7777");
                            }
                        }
                        z = saveBitmapToGallery(EditorLogoController.this, generatedBitmap, currentExtension);
                        // The bitmap is recycled only after saveBitmapToGallery has returned,
                        // because it must not be used after recycling.
                        if (generatedBitmap != null) {
                            try {
                                generatedBitmap.recycle();
                            } catch (Exception e) {
                                e.printStackTrace();
                            } catch (OutOfMemoryError e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e3) {
                    Log.e("ddddddd e5 =", e3.getMessage());
                    e3.printStackTrace();
                } catch (OutOfMemoryError e4) {
                    Log.e("ddddddd e6 =", e4.getMessage());
                    e4.printStackTrace();
                }
            }
            return z;
        }

        public void onTaskDone(Boolean bool) {
            super.onPostExecute(bool);
            AssetLists.dismissLoading();
            Log.e("onPostExecute", "ddddddddd");
            // A completed save pass always starts a second, export pass with saveMode false on
            // currentImagePath.
            if (this.saveMode) {
                startSaveTask(currentImagePath, false);
            } else if (bool) {
                // An empty saved path is treated as a failed save and goes through the same size
                // fallback as a false result.
                if (getSavedPath(EditorLogoController.this).equals("")) {
                    if (savedCount == 0) {
                        showSizeDialog("BestSize");
                    } else if (savedCount < 4) {
                        // Retry the export at a smaller size
                        savedCount++;
                        // Each retry shrinks the square export by 20 percent, for example 1000
                        // becomes 800, then 640, then 512. After the fourth retry the error dialog
                        // is shown instead.
                        canvasSize = (canvasSize * 80) / 100;
                        startSaveTask(currentImagePath, false);
                    } else {
                        showSizeDialog("Error");
                    }
                } else {
                    if (closeIcon != null) {
                        closeIcon.setVisibility(View.VISIBLE);
                    }
                    hasSavedFile = true;
                    if (isSharing) {
                        // The HUD stays visible for 1.5 seconds while the share card click is
                        // triggered immediately.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            public void run() {
                                progressHud.dismiss();
                            }
                        }, 1500);
                        shareCard.performClick();
                    } else {
                        callApplyLockState(EditorLogoController.this, hasError);
                        RemoteConfigHelper.instance.logAnalyticsEvent(EditorLogoController.this, "DM_Logo_Pic_Saved", "", "");
                    }
                }
            } else if (savedCount == 0) {
                showSizeDialog("BestSize");
            } else if (savedCount < 4) {
                savedCount++;
                canvasSize = (canvasSize * 80) / 100;
                startSaveTask(currentImagePath, false);
            } else {
                showSizeDialog("Error");
            }
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // The HUD is shown only if it is not already showing, so chained retries reuse the
            // same HUD.
            if (!EditorLogoController.progressHud.isShowing()) {
                EditorLogoController.progressHud.show();
            }
        }

        public Object doInBackground(Object[] objArr) {
            return runTask((String[]) objArr);
        }

        public void onPostExecute(Object obj) {
            onTaskDone((Boolean) obj);
        }
    }


}
