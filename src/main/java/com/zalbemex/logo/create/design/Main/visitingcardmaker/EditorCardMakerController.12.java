package com.zalbemex.logo.create.design.Main.visitingcardmaker;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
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

import a3.TemplateData;

import c3.AssetLists;
import app.onboarding.BaseActivity;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.zalbemex.logo.create.design.Create.CardSavedDB;
import com.zalbemex.logo.create.design.Create.CardTempsDB;
import com.google.android.material.card.MaterialCardView;
import com.stickerview.textstickerview.TextActivity;

import d.ActivityLauncher;
import d.PickMediaRequest;

import e.PickMedia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import adapters.BackgroundAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import ads.AdFlags;

import app.imagefx.ImageEditState;
import app.imagefx.ResizableStickerView;

import q9.TextData;

import callbacks.OnColorListener;

import app.background2.FontPicker;

import app.savedstate.AdLoadingIndicator;
import app.savedstate.BitmapUtils;
import app.savedstate.PermissionHelper;

import res.AppStrings;
import res.ViewIds;

/**
 * Card maker editor host.
 */
public class EditorCardMakerController extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, ResizableStickerView.ActionListener, q9.TextStickerView.TemplateViewListener, r3.OnCenterListener, OnColorListener, r3.OnCropChangeListener {
    public enum FitMode {WIDTH, HEIGHT, BOTH}

    String pngExtension = ".png";
    String defaultExtension = ".jpg";
    String currentText;
    String backgroundType;
    String fontName;
    String colorValue;
    String gradientType;
    GradientDrawable.Orientation gradientOrientation;
    int[] gradientColors;
    int gradientRadius;
    int currentTab;
    int bgAlpha;
    int opacity;
    int textColor;
    int shadowColor;
    int selectedShape;

    int bgColorValue;
    int bgAlphaValue;
    File tempFile;

    String bgDrawableName;
    String aspectRatio;
    String cachedPath;
    int cardIndex;
    static String pendingFilePath = "";
    float canvasHeight, canvasHeight2;
    String cardType;
    String cdnBaseUrl;
    String currentDrawableName;
    RelativeLayout canvasLayout;
    android.graphics.BitmapFactory.Options decodeOptions;
    RecyclerView colorRecycler;
    ConstraintLayout rootLayout;
    LinearLayout leftPanel;
    LinearLayout bottomBarLeft;
    ImageView menuIcon;
    LinearLayout colorsLayout;
    LinearLayout bottomLayout;
    View dividerView;
    HashMap attributeMap;
    RelativeLayout overlayLayout;
    MaterialCardView cardView;
    ImageView checkImage;
    ProgressDialog progressDialog;
    BackgroundAdapter backgroundAdapter;
    FontPicker backAdapter;
    LinearLayout effectPanel;
    LinearLayout backgroundPanel;
    RelativeLayout layerLayout;
    ImageView addIcon;
    ImageView backButton;
    ImageView backgroundImage, backgroundImage2, capsButton, cardImage2;
    ImageView colorIcon, alignIcon, backgroundTabIcon;
    SeekBar rotationSeekBar, shadowSeekBar, cornerSeekBar, opacitySeekBar;
    TextView titleLabel, colorPreview, deleteToolLabel;
    PermissionHelper permissionHelper;
    SegmentedButtonGroup segmentedGroup;
    String backgroundHex;
    RelativeLayout mainLayout;
    LinearLayout toolsPanel;
    LinearLayout optionsPanel;
    ImageButton closeButton;
    RelativeLayout stickerLayout;
    ImageView previewImage;
    RelativeLayout textLayout;
    RelativeLayout shapeLayout;
    private Boolean toggleState;
    boolean awaitingView;
    int selectedIndex;
    ActivityLauncher activityLauncher;

    int canvasWidth;
    public void pickImage() {
        try {

            // The picker starts only after the permissions are granted. The callback returns null
            // because the helper expects a value back.
            permissionHelper.request(permissionHelper.getRequiredPermissions(), 1, () -> {
                // Ads are switched off before launching the picker, so returning from it does not
                // trigger an app-open or interstitial ad.
                AdFlags.INSTANCE.setCanShowAppOpen(false);
                AdFlags.INSTANCE.setCanShowInter(false);

                activityLauncher.launch(new PickMediaRequest.Builder()
                        .setMediaType(PickMedia.ImageOnly.INSTANCE).build());

                return null;
            });

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "No Activity Found", Toast.LENGTH_SHORT).show();
        }
    }
    public void openTextEditor2() {
        Intent intent = new Intent(this, TextActivity.class);
        Bundle bundle = new Bundle();
        // The new text box is 100dp square and centered on the canvas. For example, on a
        // 1000px-wide canvas at 2x density, X = 500 - 100 = 400. The halving is integer division,
        // so odd widths round down.
        bundle.putFloat("X", canvasLayout.getWidth() / 2 - BitmapUtils.dpToPx(this, 50));
        bundle.putFloat("Y", canvasLayout.getHeight() / 2 - BitmapUtils.dpToPx(this, 50));
        bundle.putInt("wi", BitmapUtils.dpToPx(this, 100));
        bundle.putInt("he", BitmapUtils.dpToPx(this, 100));
        bundle.putString("text", "");
        bundle.putString("fontName", fontName);
        bundle.putInt("tColor", textColor);
        bundle.putInt("tAlpha", opacity);
        bundle.putInt("shadowColor", shadowColor);
        // The shadow progress is taken from selectedShape, which holds the last text's shadow
        // progress.
        bundle.putInt("shadowProg", selectedShape);
        bundle.putString("bgDrawable", bgDrawableName);
        bundle.putInt("bgColor", bgColorValue);
        bundle.putInt("bgAlpha", bgAlphaValue);
        bundle.putFloat("rotation", 0.0f);
        bundle.putString("view", "mosaic");
        bundle.putString("gravity", cardType);
        intent.putExtras(bundle);
        // Result code 908 identifies the return from the text editor.
        startActivityForResult(intent, 908);
    }
    @Override
    public void onTouchMoveUpClick(View view) {

    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
    boolean allLoaded;
    public class LoadStickersTask extends AsyncTask<String, Integer, Boolean> {
        private LoadStickersTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            ArrayList textData;
            ArrayList imageData;
            // The marker value "BUILT_IN_TEMP" picks the bundled template database; any other path
            // reads from the saved-cards database. The same check is used in LoadTemplateTask, so
            // both tasks read from one source.
            if (pendingFilePath.equals("BUILT_IN_TEMP")) {
                CardTempsDB dbTemp = CardTempsDB.getInstance(EditorCardMakerController.this);
                 dbTemp.getComponents(canvasWidth, "SHAPE");
                 textData = dbTemp.getTexts(canvasWidth);
                 imageData = dbTemp.getComponents(canvasWidth, "STICKER");
                dbTemp.close();
            } else {
                CardSavedDB dbSaved = CardSavedDB.getInstance(EditorCardMakerController.this);
                 dbSaved.getComponents(canvasWidth, "SHAPE");
                 textData = dbSaved.getTexts(canvasWidth);
                 imageData = dbSaved.getComponents(canvasWidth, "STICKER");
                dbSaved.close();
            }
            // Texts and stickers share one map, keyed by text.getKey() and img.getOffsetY().
            // Sorting those keys in onPostExecute sets the order in which views are added, and so
            // their stacking on the canvas. Entries with equal keys overwrite each other, so only
            // the last one is drawn.
            attributeMap = new HashMap();

            for (TextData text : (ArrayList<TextData>) textData) {
                attributeMap.put(text.getKey(), text);
            }
            for (ImageEditState img : (ArrayList<ImageEditState>) imageData) {
                attributeMap.put(img.getOffsetY(), img);
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // With nothing to place, the dialog is closed here, because the counting check at the
            // end of this method needs allLoaded to be set.
            if (attributeMap.size()==0) progressDialog.dismiss();
            ArrayList arrayList = new ArrayList(attributeMap.keySet());
            // The keys must be mutually comparable for this sort. Mixing key types between texts
            // and stickers would throw ClassCastException.
            Collections.sort(arrayList);
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                Object modelObj = attributeMap.get(arrayList.get(i));
                if (modelObj instanceof ImageEditState) {
                    ImageEditState mImgWrapper = (ImageEditState) modelObj;
                    String fp = mImgWrapper.getFilterName();
                    // An empty filter name means the sticker is drawn straight from its model,
                    // with no file behind it.
                    if(fp.equals("")){
                        ResizableStickerView mainSticker = new ResizableStickerView(EditorCardMakerController.this);
                        if (canvasLayout == null) {
                            canvasLayout = findViewById(ViewIds.canvas_layout);
                        }
                        canvasLayout.addView(mainSticker);
                        mainSticker.setActionListener(EditorCardMakerController.this);
                        mainSticker.setScreenSize(canvasHeight2, canvasHeight);
                        mainSticker.setStickerviewModel(mImgWrapper);
                        // The spacing and rotation offsets are read from stored preferences, so
                        // every sticker is placed against the same canvas scale.
                        mainSticker.updatePosition(getSpacingValue(EditorCardMakerController.this), getRotationOffset(EditorCardMakerController.this));
                        mainSticker.setMainSize(mainLayout.getWidth(), mainLayout.getHeight());
                        mainSticker.setBorderVisibility(false);
                        // fontIndex counts every map entry that has been handled. It must reach
                        // attributeMap.size() before the dialog can close, so each branch
                        // increments it exactly once.
                        fontIndex++;
                    }else {
                        File mFolder1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1");
                        if (!mFolder1.exists() && !mFolder1.mkdirs()) {
                            Log.d("", "Can't create directory to save image.");
                            AppCompatActivity mAct = EditorCardMakerController.this;
                            Toast.makeText(mAct, mAct.getResources().getString(AppStrings.directory_error), Toast.LENGTH_LONG).show();
                            // Returning here leaves the remaining entries unplaced and the
                            // progress dialog open.
                            return;
                        }
                        if (new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1").exists()) {
                            tempFile = new File(fp);
                            if (tempFile.exists()) {
                                ResizableStickerView mainSticker = new ResizableStickerView(EditorCardMakerController.this);
                                canvasLayout.addView(mainSticker);
                                mainSticker.setActionListener(EditorCardMakerController.this);
                                mainSticker.setScreenSize(canvasHeight2, canvasHeight);
                                mainSticker.setStickerviewModel(mImgWrapper);
                                mainSticker.updatePosition(getSpacingValue(EditorCardMakerController.this), getRotationOffset(EditorCardMakerController.this));
                                mainSticker.setMainSize(mainLayout.getWidth(), mainLayout.getHeight());
                                mainSticker.setBorderVisibility(false);
                                fontIndex++;
                            } else {
                                String fileName = tempFile.getName().replace(".png", "");
                                // A missing file whose base name is shorter than 7 characters is
                                // regenerated from a drawable resource by DecodeStickerTask. That
                                // task increments fontIndex itself, so this branch does not.
                                if (fileName.length() < 7) {
                                    // allLoaded is cleared so the final check below cannot close
                                    // the dialog while a decode is still pending.
                                    allLoaded = false;
                                    new DecodeStickerTask(modelObj).execute(backgroundHex);
                                } else {
                                    // A longer missing name is skipped without a view. If a
                                    // preview was awaited, it is shown once, and awaitingView is
                                    // cleared so it does not show again.
                                    if (awaitingView) {
                                        allLoaded = true;
                                        showPreviewDialog("Hide", "", "", "");
                                        awaitingView = false;
                                    }
                                    fontIndex++;
                                }
                            }
                        } else {
                            tempFile = new File(fp);
                            if (tempFile.exists()) {
                                ResizableStickerView mainSticker = new ResizableStickerView(EditorCardMakerController.this);
                                canvasLayout.addView(mainSticker);
                                mainSticker.setActionListener(EditorCardMakerController.this);
                                mainSticker.setScreenSize(canvasHeight2, canvasHeight);
                                mainSticker.setStickerviewModel(mImgWrapper);
                                mainSticker.updatePosition(getSpacingValue(EditorCardMakerController.this), getRotationOffset(EditorCardMakerController.this));
                                mainSticker.setMainSize(mainLayout.getWidth(), mainLayout.getHeight());
                                mainSticker.setBorderVisibility(false);
                                fontIndex++;
                            } else {
                                String fileName = tempFile.getName().replace(".png", "");
                                if (fileName.length() < 7) {
                                    allLoaded = false;
                                    new DecodeStickerTask(modelObj).execute(backgroundHex);
                                } else {
                                    if (awaitingView) {
                                        allLoaded = true;
                                        showPreviewDialog("Hide", "", "", "");
                                        awaitingView = false;
                                    }
                                    fontIndex++;
                                }
                            }
                        }
                    }
                } else {
                    final q9.TextStickerView textView = new q9.TextStickerView(EditorCardMakerController.this, false);
                    if (canvasLayout == null) {
                        canvasLayout = findViewById(ViewIds.canvas_layout);
                    }
                    canvasLayout.addView(textView);
                    TextData text = (TextData) modelObj;
                    textView.setTextData(text, false);
                    textView.setCanvasSize(getSpacingValue(EditorCardMakerController.this), getRotationOffset(EditorCardMakerController.this));
                    textView.setTemplateViewListener(EditorCardMakerController.this);
                    textView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Toggling the border after the view is laid out makes the text view
                            // draw its bounds once at the real size, and leaves it unselected.
                            textView.setBorderVisibility(true);
                            textView.setBorderVisibility(false);
                        }
                    });
                    // The style of the last text placed becomes the default for new text opened
                    // through openTextEditor2.
                    fontName = text.getFontName();
                    textColor = text.getTextColor();
                    shadowColor = text.getShadowColor();
                    selectedShape = text.getShadowProgress();
                    opacity = text.getOpacity();
                    bgDrawableName = text.getBackgroundDrawable();
                    bgAlphaValue = text.getBgAlpha();
                    bgColorValue = text.getBgColor();
                    cardType = text.getGravity();
                    fontIndex++;
                }
            }
            // Both conditions are needed. The count alone would also match before a pending
            // DecodeStickerTask has drawn its sticker.
            if (attributeMap.size() == fontIndex && allLoaded) {
                clearBorders();
                progressDialog.dismiss();
            }


        }
    }

    int fontIndex;

    /**
     * This task rebuilds one missing sticker file from a drawable resource, then adds its view.
     * The resource name comes in as the single parameter.
     */
    public class DecodeStickerTask extends AsyncTask<String, Integer, Boolean> {
        String stickerName;

        Object sticker;

        public DecodeStickerTask(Object m) {
            sticker = m;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean saved = false;
            String resName = params[0];
            ImageEditState img =(ImageEditState) sticker;
            stickerName = img.getFilterName();
            try {
                // getIdentifier returns 0 for an unknown name. decodeResource then gives null, and
                // the result stays false, so no view is added.
                int resId = getResources().getIdentifier(resName, "drawable", getPackageName());
                Bitmap bitmap = BitmapFactory.decodeResource(EditorCardMakerController.this.getResources(), resId);
                if (bitmap != null) {
                    // The bitmap is written to the sticker's own filter-name path, so the next
                    // load finds the file and skips this decode.
                    saved = AssetLists.saveBitmap(EditorCardMakerController.this, bitmap, stickerName);
                }
            } catch (Exception e) {
                e.printStackTrace();
                saved = false;
            }
            return saved;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The entry is counted whether or not the save worked, so a failed decode still lets
            // the dialog close.
            fontIndex++;
            if (attributeMap.size() == fontIndex ) {
                allLoaded = true;
            }
            if (result) {
                ResizableStickerView mainSticker = new ResizableStickerView(EditorCardMakerController.this);
                canvasLayout.addView(mainSticker);
                mainSticker.setActionListener(EditorCardMakerController.this);
                mainSticker.setScreenSize(canvasHeight2, canvasHeight);
                mainSticker.setStickerviewModel((ImageEditState)sticker);
                mainSticker.updatePosition(getSpacingValue(EditorCardMakerController.this), getRotationOffset(EditorCardMakerController.this));
                mainSticker.setMainSize(mainLayout.getWidth(), mainLayout.getHeight());
                mainSticker.setBorderVisibility(false);
            }
            if (allLoaded){
                try {
                    // The dialog may already be gone if the activity finished, so the failure is
                    // only logged.
                    progressDialog.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }


        }
    }


    /**
     * This task loads template settings from the database off the UI thread. It then applies them
     * to the views in onPostExecute.
     */
    private class LoadTemplateTask extends AsyncTask<String, Integer, Boolean> {
        int templateId=0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(EditorCardMakerController.this);
            progressDialog.setMessage(getResources().getString(AppStrings.loading_message));
            progressDialog.setCancelable(false);
            // The ProgressDialog built above is not shown here. The visible wait indicator is the
            // AdLoadingIndicator.
            AdLoadingIndicator.INSTANCE.show(EditorCardMakerController.this,"Please wait....");
        }
        @Override
        protected Boolean doInBackground(String... params) {
            // params[0] must be a decimal template id. Any other value throws
            // NumberFormatException on the background thread.
            templateId = Integer.parseInt(params[0]);
            TemplateData template;
            if (pendingFilePath != null && pendingFilePath.equals("BUILT_IN_TEMP")) {
                CardTempsDB dbHelper = CardTempsDB.getInstance(EditorCardMakerController.this);
                template = dbHelper.getTemplate(templateId);
            } else {
                CardSavedDB dbHelper = CardSavedDB.getInstance(EditorCardMakerController.this);
                template = dbHelper.getTemplate(templateId);
            }
            canvasWidth = template.getCanvasWidth();
           cdnBaseUrl = AssetLists.resolvePath(template.getBaseUrl());
            currentDrawableName = template.getDrawableName();
           cachedPath = template.getCachedPath();
            aspectRatio = template.getAspectRatio();
           backgroundType = template.getBackgroundType();
            String rotationStr = template.getRotation();
            // A gradient background stores its color value as JSON with the keys Type, Orient,
            // Color1, Color2 and Prog_radius. Orient must match a GradientDrawable.Orientation
            // constant name. Any other background type keeps the raw color string.
            if (backgroundType.equals("Gradient")) {
                try {
                    JSONObject jsonObject = new JSONObject(template.getColorValue());
                    gradientType = jsonObject.getString("Type");
                    gradientOrientation = GradientDrawable.Orientation.valueOf(jsonObject.getString("Orient"));
                    gradientColors = new int[]{jsonObject.getInt("Color1"), jsonObject.getInt("Color2")};
                    gradientRadius = jsonObject.getInt("Prog_radius");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                colorValue = template.getColorValue();
            }
            currentText = template.getCurrentText();
            currentTab = template.getCurrentTab();
            bgAlpha= template.getBgAlpha();
            // The rotation is stored as text and must parse as an integer. It is saved to
            // preferences before the UI reads it back through the offset getters.
            int rotationValue = Integer.parseInt(rotationStr);
            setRotationAngle(EditorCardMakerController.this, rotationValue);

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {


            // An empty currentText means the template has no drawable background to load or to
            // select in the list.
            if (!currentText.equals("")){
                loadResourceBitmap(getResources().getIdentifier(currentText, "drawable", getPackageName()));
                colorRecycler.v1( backgroundAdapter.positionOf(currentText));

            }
            // rotationSeekBar holds currentTab and shadowSeekBar holds bgAlpha. The same bgAlpha
            // (0 to 255) becomes the view alpha, so 128 gives about 0.5.
            if (rotationSeekBar!=null)
            rotationSeekBar.setProgress(currentTab);
            shadowSeekBar.setProgress(bgAlpha);
            if (backgroundImage2==null)
            backgroundImage2 = findViewById(ViewIds.backgroundImage2);
            backgroundImage2.setAlpha(bgAlpha / 255.0f);
            cornerSeekBar.setProgress(getCornerValue(EditorCardMakerController.this));
            applyCardBackground(aspectRatio, cdnBaseUrl, backgroundType, "created");

            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Params are, in order: the drawable name, title, subtitle and category. The drawable is saved
     * to cachedPath and then reloaded scaled.
     */
    public class SaveImageTask2 extends AsyncTask<String, Integer, Boolean> {
        private String title;
        private String subtitle;
        private String category;

        private SaveImageTask2() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean isSaved = false;
            String resName = params[0];
            title = params[1];
            subtitle = params[2];
            category = params[3];
            try {
                int resId = getResources().getIdentifier(resName, "drawable", getPackageName());
                Bitmap bitmap = BitmapFactory.decodeResource(EditorCardMakerController.this.getResources(), resId);
                if (bitmap != null) {
                    isSaved = AssetLists.saveBitmap(EditorCardMakerController.this, bitmap, cachedPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
                isSaved = false;
            }
            return isSaved;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                try {
                    // The bitmap is limited to the smaller of the two canvas heights. For heights
                    // 1200 and 900 it is loaded at 900.
                    Bitmap bitmapFrame = BitmapUtils.loadScaledBitmap(Uri.parse(cachedPath), EditorCardMakerController.this, (int) (canvasHeight2 < canvasHeight ? canvasHeight2 : canvasHeight));
                    applyBitmapResult(title, subtitle, bitmapFrame, category);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The canvas is cleared only after a successful save, so a failed save keeps the
                // current views.
                canvasLayout.removeAllViews();
            }
        }
    }
}
