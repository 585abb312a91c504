/*
 * Lets the user pick a color by touching a preview of an editor's shared bitmap, then hands that
 * color back to the editor. On create it takes its callback and its bitmap from whichever of the
 * three editor controllers has a non-null static instance or sharedBitmap, checked in the fixed
 * order logo, thumbnail, custom thumbnail. Touch down and move read the pixel under the finger
 * into selectedColor and repaint the swatch. Done passes selectedColor with the intent's "way" and
 * "visiPosition" values to applyColor and closes, while back just closes. An interstitial is
 * requested at start.
 */
package com.zalbemex.logo.create.design.Main;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;

import application.AppBaseClass;

import app.onboarding.BaseActivity;

import com.zalbemex.logo.create.design.Main.makerlogos.EditorLogoController;
import com.zalbemex.logo.create.design.Main.thumbnailmaker.EditorCustomThumbnailController;
import com.zalbemex.logo.create.design.Main.thumbnailmaker.EditorThumbnailController;
import com.kaopiz.kprogresshud.KProgressHUD;

import callbacks.AdLoadCallback;
import callbacks.OnCropChangeListener;

import app.savedstate.LanguageDialog;
import app.savedstate.LocaleContextWrapper;

import res.LayoutIds;
import res.ViewIds;

public class ImageColorController extends BaseActivity {

    /**
     * Last touch position in view coordinates, truncated to int when sampling the bitmap;
     * screenWidth and maxHeight are filled from display metrics in onCreate.
     */
    float touchX, touchY, screenWidth = 0, maxHeight = 0;

    /**
     * visiPosition comes from the intent and goes back to applyColor unchanged; imageTopOffset is
     * fixed at 55 in onCreate.
     */
    int imageTopOffset = 0 , visiPosition = 0;

    public KProgressHUD progressHud = null;

    String way;
    /**
     * The intent's "color" extra overwrites this white default in onCreate; without that extra it
     * becomes 0, which is fully transparent black.
     */
    int selectedColor = Color.WHITE;

    /**
     * Stays null when no editor instance exists, and then done only finishes without reporting a
     * color.
     */
    OnCropChangeListener colorCallback;

    /**
     * Closing through back skips applyColor, so the sampled color is thrown away.
     */
    private OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            finish();
        }
    };

    boolean adLoaded = false;

    // Ads are only requested for users without a premium purchase
    private void loadAd() {
        try {
            // Any exception from the application, ad manager or prefs chain is caught below, so
            // the screen still opens without an ad.
            if (!((AppBaseClass) getApplication()).getAdManager().getPrefs().isProUser()) {
                ((AppBaseClass) getApplication()).getAdManager().getAds().loadInterstitial(this, "ImageColorScreen", new AdLoadCallback() {
                    @Override
                    public void onClicked(boolean z) {
                    }

                    @Override
                    public void onLoaded(Boolean bool) {
                        // Set only once the interstitial reports it has loaded.
                        adLoaded = true;
                    }
                });
            } else {
                adLoaded = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupProgressHud() {
        // The HUD is built once with a fixed label and 50% dim, and the user can't cancel it.
        progressHud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Loading").setCancellable(false).setDimAmount(0.5f);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context in the saved language before any view inflates, so strings
        // resolve in the chosen locale.
        super.attachBaseContext(LocaleContextWrapper.wrap(base, LanguageDialog.LanguageHelper.loadSavedLanguage(LanguageDialog.LanguageHelper.getPrefs())));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_image_color);

        setupProgressHud();
        // Tied to this activity's lifecycle; the on-screen back button also goes through the
        // dispatcher, so both paths reach backCallback.
        getOnBackPressedDispatcher().addCallback(this, backCallback);
        loadAd();

        // If more than one editor instance is alive, the logo editor wins, then thumbnail, then
        // custom thumbnail.
        if (EditorLogoController.instance != null){
            colorCallback = EditorLogoController.instance;
        }else if (EditorThumbnailController.instance != null){
            colorCallback = EditorThumbnailController.instance;
        }else if (EditorCustomThumbnailController.instance != null){
            colorCallback = EditorCustomThumbnailController.instance;
        }

        way = getIntent().getStringExtra("way");
        visiPosition = getIntent().getIntExtra("visiPosition",0);
        selectedColor = getIntent().getIntExtra("color",0);

        DisplayMetrics displayMetrics =  new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        // 48 + 7 = 55, the same amount subtracted from the screen height below.
        imageTopOffset = 48 + 7;
        maxHeight = displayMetrics.heightPixels - 55;

        ImageView imageView = findViewById(ViewIds.previewImg);

        // Uses the same priority order as the callback choice above.
        if (EditorLogoController.sharedBitmap != null){
            imageView.setImageBitmap(EditorLogoController.sharedBitmap);
        }else if (EditorThumbnailController.sharedBitmap != null){
            imageView.setImageBitmap(EditorThumbnailController.sharedBitmap);
        }else if (EditorCustomThumbnailController.sharedBitmap != null){
            imageView.setImageBitmap(EditorCustomThumbnailController.sharedBitmap);
        }

        ImageView currentColorImg = findViewById(ViewIds.currentColorImg);
        // The swatch shows the incoming color until the first touch.
        currentColorImg.setBackgroundColor(selectedColor);

        // Picks the color under the finger from the shared editor bitmap
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Coordinates are truncated for getPixel, so a touch at 120.7 samples
                        // column 120.
                        touchX = event.getX();
                        touchY = event.getY();
                        try {

                            // Bitmap.getPixel throws IllegalArgumentException when x or y is
                            // outside the bitmap, including negative values from a drag past the
                            // edge.
                            if (EditorLogoController.sharedBitmap != null)
                                selectedColor = EditorLogoController.sharedBitmap.getPixel((int) touchX, (int) touchY);
                            else if (EditorThumbnailController.sharedBitmap != null)
                                selectedColor = EditorThumbnailController.sharedBitmap.getPixel((int) touchX, (int) touchY);
                            else if (EditorCustomThumbnailController.sharedBitmap != null)
                                selectedColor = EditorCustomThumbnailController.sharedBitmap.getPixel((int) touchX, (int) touchY);

                            currentColorImg.setBackgroundColor(selectedColor);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                            // An out-of-range touch leaves the swatch showing the last good color,
                            // and the value that will be returned stays that color.
                        }
                        return true;
                    // Repeats the down-event sampling so the swatch follows the finger while
                    // dragging.
                    case MotionEvent.ACTION_MOVE:
                        touchX = event.getX();
                        touchY = event.getY();
                        try {
                            if (EditorLogoController.sharedBitmap != null)
                                selectedColor = EditorLogoController.sharedBitmap.getPixel((int) touchX, (int) touchY);
                            else if (EditorThumbnailController.sharedBitmap != null)
                                selectedColor = EditorThumbnailController.sharedBitmap.getPixel((int) touchX, (int) touchY);
                            else if (EditorCustomThumbnailController.sharedBitmap != null)
                                selectedColor = EditorCustomThumbnailController.sharedBitmap.getPixel((int) touchX, (int) touchY);

                            currentColorImg.setBackgroundColor(selectedColor);

                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        return true;
                    // Every remaining action is consumed without changing the color.
                    case MotionEvent.ACTION_UP:
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        return true;
                    case MotionEvent.ACTION_OUTSIDE:
                        return true;
                    default:
                        return true;

                }
            }
        });

        ImageView doneBtn = findViewById(ViewIds.doneBtn);
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (colorCallback != null){
                    // Hands back the same way and visiPosition this screen was opened with.
                    colorCallback.applyColor(selectedColor , way,visiPosition);
                }
                finish();
            }
        });

        ImageView backBtn = findViewById(ViewIds.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the dispatcher so backCallback performs the close.
                getOnBackPressedDispatcher().onBackPressed();
            }
        });




    }
}
