package com.zalbemex.logo.create.design.Main.makerlogos;

import adapters.BackgroundAdapter;
import android.app.ProgressDialog;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import model.TemplateData;
import app.imagefx.ResizableStickerView;
import app.savedstate.AdLoadingIndicator;
import common.AssetLists;
import app.onboarding.BaseActivity;
import com.zalbemex.logo.create.design.Create.DatabaseHandler;
import com.zalbemex.logo.create.design.Create.LogosTempsDB;

import org.json.JSONException;
import org.json.JSONObject;

import textsticker.TextStickerView;

import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;
import res.AppStrings;
import res.ViewIds;

public class EditorLogoController extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, ResizableStickerView.ActionListener, TextStickerView.TemplateViewListener, OnCenterListener, OnColorListener, OnCropChangeListener {

    ConstraintLayout rootLayout;
    ImageButton backButton;
    TextView headerText;

    LinearLayout actionBar2;

    LinearLayout facebookShare;
    LinearLayout colorPanel3;
    ImageView fillIcon;

    ImageView closeSubpanelIcon;
    BackgroundAdapter fontPicker2;
    ImageView backgroundImage;
    SeekBar backgroundSeekBar;
    int[] gradientColors;
    String backgroundType;
    View anchorView;
    int currentIndex;
    LinearLayout effectPanel2;
    CardView previewCard;
    SeekBar alphaSeek2;
    SeekBar angleSeekBar;
    LinearLayout alignPanel;
    RecyclerView colorList;
    LinearLayout bottomBar3;
    ProgressDialog progressDialog;
    SeekBar brightnessSeekBar;
    ImageView deleteIcon;
    int alpha;
    String aspectRatio;
    int categoryId;
    String currentText;
    //For Database
    String drawableName;
    String encodedBitmap;
    String fillType;
    GradientDrawable.Orientation gradientOrientation;
    int gradientRadius;
    String gradientType;
    private boolean hasChanged;
    int pendingCount;
    static String pendingPath = "";
    String shapeName;
    String colorHex;

    /**
     * Loads one saved or built-in logo by id off the UI thread, copies its fields into the
     * activity, then applies them to the views once loading ends.
     */
    private class LoadLogoTask extends AsyncTask<String, Integer, Boolean> {
        int logoId = 0;

        protected Boolean doInBackground(String... strArr) {
            // The first argument is the logo id as a decimal string; a non-numeric value throws
            // NumberFormatException here.
            this.logoId = Integer.parseInt(strArr[0]);
            TemplateData dataMaker;
            // Built-in templates come from the bundled template database, others from the user's saved logos
            if (pendingPath != null && pendingPath.equals("BUILT_IN_TEMP")) {
                dataMaker = LogosTempsDB.getInstance(EditorLogoController.this).getTemplate(this.logoId);
            } else {
                dataMaker = DatabaseHandler.getInstance(EditorLogoController.this).getLogo(this.logoId);
            }
            // These fields are written on the background thread and read in onPostExecute, which
            // AsyncTask runs on the UI thread only after doInBackground returns.
            EditorLogoController.this.categoryId = dataMaker.getCategoryId();
            EditorLogoController.this.shapeName = AssetLists.getName(dataMaker.getShape());
            EditorLogoController.this.drawableName = dataMaker.getDrawableName();
            EditorLogoController.this.encodedBitmap = dataMaker.getEncodedBitmap();
            EditorLogoController.this.aspectRatio = dataMaker.getAspectRatio();
            EditorLogoController.this.fillType = dataMaker.getFillType();
            String logoColIndex = dataMaker.getColorIndex();
            // A gradient fill stores its settings as JSON in the fill value; any other fill type
            // stores a plain colour string.
            if (EditorLogoController.this.fillType.equals("Gradient")) {
                try {
                    // The JSON needs the keys Type, Orient, Color1, Color2 and Prog_radius. On a
                    // JSONException the gradient fields set before the failing key keep their new
                    // values and the rest keep their old ones.
                    JSONObject jSONObject = new JSONObject(dataMaker.getFillValue());
                    EditorLogoController.this.gradientType = jSONObject.getString("Type");
                    // Orient must be the exact name of a GradientDrawable.Orientation constant,
                    // such as "TOP_BOTTOM". Any other name throws IllegalArgumentException, which
                    // this catch does not handle.
                    EditorLogoController.this.gradientOrientation = GradientDrawable.Orientation.valueOf(jSONObject.getString("Orient"));
                    EditorLogoController.this.gradientColors = new int[]{jSONObject.getInt("Color1"), jSONObject.getInt("Color2")};
                    EditorLogoController.this.gradientRadius = jSONObject.getInt("Prog_radius");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                EditorLogoController.this.colorHex = dataMaker.getFillValue();
            }
            EditorLogoController.this.currentText = dataMaker.getCurrentText();
            EditorLogoController.this.currentIndex = dataMaker.getCurrentIndex();
            EditorLogoController.this.alpha = dataMaker.getAlpha();
            // The colour index is stored as a string and must parse as an int. It is read back
            // later to set the angle seek bar.
            EditorLogoController.setColorIndex(EditorLogoController.this, Integer.parseInt(logoColIndex));
            return true;
        }

        protected void onPostExecute(Boolean bool) {

            super.onPostExecute(bool);


            // Any exception ends the remaining UI steps at that point and is only logged.
            try {
                // An empty text means no preview. Otherwise the text is looked up by name as a
                // drawable resource in this package.
                if (!EditorLogoController.this.currentText.equals("")) {
                    EditorLogoController.this.showPreviewImage(EditorLogoController.this.getResources().getIdentifier(EditorLogoController.this.currentText, "drawable", EditorLogoController.this.getPackageName()));
                    EditorLogoController.this.colorList.v1(EditorLogoController.this.fontPicker2.getPosition(EditorLogoController.this.currentText));
                }
                if (EditorLogoController.this.alphaSeek2 != null) {
                    EditorLogoController.this.alphaSeek2.setProgress(EditorLogoController.this.currentIndex);
                }
                EditorLogoController.this.brightnessSeekBar.setProgress(EditorLogoController.this.alpha);
                // The view is looked up only if it has not been bound yet.
                if (EditorLogoController.this.backgroundImage == null) {
                    EditorLogoController.this.backgroundImage = (ImageView) EditorLogoController.this.findViewById(ViewIds.backgroundImage);
                }
                // The stored alpha runs from 0 to 255, while view alpha runs from 0 to 1. For
                // example, 128 becomes about 0.5.
                EditorLogoController.this.backgroundImage.setAlpha(((float) EditorLogoController.this.alpha) / 255.0f);
                EditorLogoController.this.angleSeekBar.setProgress(EditorLogoController.getColorIndex(EditorLogoController.this));
                // The background is rebuilt last so that it uses the aspect ratio, shape and fill
                // loaded above.
                EditorLogoController.this.loadBackground(EditorLogoController.this.aspectRatio, EditorLogoController.this.shapeName, EditorLogoController.this.fillType, "created");
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        protected void onPreExecute() {

            super.onPreExecute();
            EditorLogoController.this.progressDialog = new ProgressDialog(EditorLogoController.this);
            EditorLogoController.this.progressDialog.setMessage(EditorLogoController.this.getResources().getString(AppStrings.loading));
            EditorLogoController.this.progressDialog.setCancelable(false);
            AdLoadingIndicator.INSTANCE.show(EditorLogoController.this, "Please wait....");
        }
    }

}
