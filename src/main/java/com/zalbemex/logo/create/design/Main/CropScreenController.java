/*
 * Lets the user crop a bitmap handed over from another screen and returns the crop through the
 * static croppedBitmap field. onCreate takes the source bitmap from a static field of whichever
 * editor or background screen is live, loads it through Glide into the CropImageView, and gives
 * each button its own listener. Each ratio listener locks or frees the crop box shape, clears
 * every button's highlight with resetRatioButtons, then highlights itself. The apply button crops,
 * stores the result and finishes with RESULT_OK, while back finishes without setting a result. A
 * bottom banner ad is loaded unless the user is marked as pro.
 */
package com.zalbemex.logo.create.design.Main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;

import application.AppBaseClass;

import app.onboarding.BaseActivity;

import com.edmodo.cropper.CropImageView;
import com.zalbemex.logo.create.design.Main.makerlogos.EditorLogoController;
import com.zalbemex.logo.create.design.Main.thumbnailmaker.EditorCustomThumbnailController;
import com.zalbemex.logo.create.design.Main.thumbnailmaker.EditorThumbnailController;
import com.zalbemex.logo.create.design.Main.visitingcardmaker.EditorCardMakerController;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdSize;

import ads.AdManager;

import callbacks.AdLoadCallback;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

import callbacks.OnColorListener;

import app.savedstate.LanguageDialog;
import app.savedstate.LocaleContextWrapper;

import res.AnimRes;
import res.LayoutIds;
import res.ColorIds;
import res.DrawableRes;
import res.ViewIds;

public class CropScreenController extends BaseActivity {
    /**
     * Holds the last crop made by the apply button. The calling screen reads it after a RESULT_OK,
     * because setResult here carries no data intent. Being static, it keeps its value after this
     * activity finishes, until the next successful crop replaces it.
     */
    public static Bitmap croppedBitmap;
    CropImageView cropImageView;
    /**
     * Aspect-ratio buttons. Each one's click listener in onCreate sets the matching ratio, and
     * resetRatioButtons restyles all of them as unselected.
     */
    TextView freeRatioButton, squareRatioButton, ratio4to3Button,
            ratio3to4Button, ratio16to9Button, ratio9to16Button, ratio2to1Button, ratio1to2Button, ratio2to3Button, ratio3to2Button;

    LinearLayout ratioLayout;
    RelativeLayout rootLayout, progressLayout;

    /**
     * Bitmap being cropped. It is first taken from a static field chosen by the "value" extra,
     * then replaced by the bitmap Glide delivers, and finally by the crop when apply is pressed.
     */
    Bitmap bitmap;
    /**
     * Holds "image" or "sticker" from the launch extra. The Glide callback sets it to "image" once
     * the bitmap is shown.
     */
    String cropMode;
    /**
     * Set in onCreate to the first live editor instance found, checked in a fixed order.
     */
    OnColorListener editorController;
    TextView  ratio3to5Button,  ratio4to5Button,
            ratio5to3Button,  ratio5to4Button, ratio5to6Button, ratio5to7Button, ratio4to7Button;
    /**
     * Loaded in onCreate; the enter animation plays on the progress layout when it is shown.
     */
    Animation enterAnimation, exitAnimation;

    /**
     * Loads an adaptive bottom banner into the given container for users who are not pro. For pro
     * users it hides the container with GONE, so the container takes no layout space. The
     * callbacks are empty, so a click or a load result changes nothing on this screen.
     */
    public void loadBannerAd(FrameLayout adContainerView) {

        if (!((AppBaseClass) getApplication()).getAdManager().getPrefs().isProUser()) {
            ((AppBaseClass) getApplication()).getAdManager().getAds().loadBanner(adContainerView, CropScreenController.this, getAdSize(adContainerView), AdManager.BannerType.ADAPTIVE, false, "bottom",
                    new AdLoadCallback() {
                        @Override
                        public void onClicked(boolean isHighFloor) {

                        }

                        @Override
                        public void onLoaded(Boolean loaded) {

                        }

                    });

        } else {
            adContainerView.setVisibility(View.GONE);
        }
    }

    private AdSize getAdSize(View adContainerView) { // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        // This is the container's width in pixels. It is still 0 when called from onCreate,
        // because views have not been laid out yet, so the fallback below applies there.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Converts pixels to dp, which the adaptive size call expects. For example, a 1080 px
        // screen at density 2.625 gives (int)(1080 / 2.625) = 411 dp, with the fraction dropped by
        // the cast.
        int adWidth = (int) (adWidthPixels / density);
        // The ads library picks the banner height for this dp width and the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Created enabled, so back presses reach it and finish the activity. No setResult is called on
     * this path, so the caller gets the default RESULT_CANCELED and croppedBitmap keeps whatever
     * it held before.
     */
    private OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            finish();
        }
    };

    /**
     * Restores the unselected text colour and background on all seventeen ratio buttons, free and
     * square included. Every listener calls it before highlighting its own button, so exactly one
     * button looks selected afterwards.
     */
    void resetRatioButtons() {

        freeRatioButton.setTextColor(ContextCompat.getColor(CropScreenController.this, ColorIds.unselectedText));
        freeRatioButton.setBackground(ContextCompat.getDrawable(CropScreenController.this, DrawableRes.unselectedRatioBackground));

        squareRatioButton.setTextColor(ContextCompat.getColor(CropScreenController.this, ColorIds.unselectedText));
        squareRatioButton.setBackground(ContextCompat.getDrawable(CropScreenController.this, DrawableRes.unselectedRatioBackground));

        ratio1to2Button.setTextColor(ContextCompat.getColor(CropScreenController.this, ColorIds.unselectedText));
        ratio1to2Button.setBackground(ContextCompat.getDrawable(CropScreenController.this, DrawableRes.unselectedRatioBackground));

        ratio2to1Button.setTextColor(ContextCompat.getColor(CropScreenController.this, ColorIds.unselectedText));
        ratio2to1Button.setBackground(ContextCompat.getDrawable(CropScreenController.this, DrawableRes.unselectedRatioBackground));

        ratio2to3Button.setTextColor(ContextCompat.getColor(CropScreenController.this, ColorIds.unselectedText));
        ratio2to3Button.setBackground(ContextCompat.getDrawable(CropScreenController.this, DrawableRes.unselectedRatioBackground));

        ratio3to2Button.setTextColor(ContextCompat.getColor(CropScreenController.this, ColorIds.unselectedText));
        ratio3to2Button.setBackground(ContextCompat.getDrawable(CropScreenController.this, DrawableRes.unselectedRatioBackground));

        ratio3to4Button.setTextColor(ContextCompat.getColor(CropScreenController.this, ColorIds.unselectedText));
        ratio3to4Button.setBackground(ContextCompat.getDrawable(CropScreenController.this, DrawableRes.unselectedRatioBackground));

        ratio3to5Button.setTextColor(ContextCompat.getColor(CropScreenController.this, ColorIds.unselectedText));
        ratio3to5Button.setBackground(ContextCompat.getDrawable(CropScreenController.this, DrawableRes.unselectedRatioBackground));

       ratio4to3Button.setTextColor(ContextCompat.getColor(CropScreenController.this, ColorIds.unselectedText));
        ratio4to3Button.setBackground(ContextCompat.getDrawable(CropScreenController.this, DrawableRes.unselectedRatioBackground));

        ratio4to5Button.setTextColor(ContextCompat.getColor(CropScreenController.this, ColorIds.unselectedText));
        ratio4to5Button.setBackground(ContextCompat.getDrawable(CropScreenController.this, DrawableRes.unselectedRatioBackground));

        ratio4to7Button.setTextColor(ContextCompat.getColor(CropScreenController.this, ColorIds.unselectedText));
        ratio4to7Button.setBackground(ContextCompat.getDrawable(CropScreenController.this, DrawableRes.unselectedRatioBackground));

        ratio5to3Button.setTextColor(ContextCompat.getColor(CropScreenController.this, ColorIds.unselectedText));
        ratio5to3Button.setBackground(ContextCompat.getDrawable(CropScreenController.this, DrawableRes.unselectedRatioBackground));

        ratio5to4Button.setTextColor(ContextCompat.getColor(CropScreenController.this, ColorIds.unselectedText));
        ratio5to4Button.setBackground(ContextCompat.getDrawable(CropScreenController.this, DrawableRes.unselectedRatioBackground));

        ratio5to6Button.setTextColor(ContextCompat.getColor(CropScreenController.this, ColorIds.unselectedText));
        ratio5to6Button.setBackground(ContextCompat.getDrawable(CropScreenController.this, DrawableRes.unselectedRatioBackground));

        ratio5to7Button.setTextColor(ContextCompat.getColor(CropScreenController.this, ColorIds.unselectedText));
        ratio5to7Button.setBackground(ContextCompat.getDrawable(CropScreenController.this, DrawableRes.unselectedRatioBackground));

        ratio9to16Button.setTextColor(ContextCompat.getColor(CropScreenController.this, ColorIds.unselectedText));
        ratio9to16Button.setBackground(ContextCompat.getDrawable(CropScreenController.this, DrawableRes.unselectedRatioBackground));

        ratio16to9Button.setTextColor(ContextCompat.getColor(CropScreenController.this, ColorIds.unselectedText));
        ratio16to9Button.setBackground(ContextCompat.getDrawable(CropScreenController.this, DrawableRes.unselectedRatioBackground));
    }

    /**
     * Wraps the incoming context with the saved language before passing it to the framework.
     * Because this runs before onCreate, the layout and every resource looked up later resolve in
     * that locale.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        LanguageDialog.LanguageHelper languageHelper = LanguageDialog.LanguageHelper;
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, languageHelper.loadSavedLanguage(languageHelper.getPrefs())));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Ties the back callback to this activity's lifecycle, so the dispatcher drops it when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(CropScreenController.this, backPressedCallback);

        setContentView(LayoutIds.cropScreen);
        // Finds the editor that is alive by checking each editor's static instance in a fixed
        // order. The first non-null one wins, so if several are alive the logo editor takes
        // precedence. If none is alive, editorController stays null.
        if (EditorLogoController.instance != null) {
            editorController = EditorLogoController.instance;
        } else if (EditorCustomThumbnailController.instance != null) {
            editorController = EditorCustomThumbnailController.instance;
        } else if (EditorThumbnailController.instance != null) {
            editorController = EditorThumbnailController.instance;
        } else if (EditorCardMakerController.instance != null) {
            editorController = EditorCardMakerController.instance;
        }

        rootLayout = findViewById(ViewIds.rootLayout);
        progressLayout = findViewById(ViewIds.progressLayout);
        // Hidden first, then shown again with the enter animation once the views below are bound.
        progressLayout.setVisibility(View.INVISIBLE);
        FrameLayout adContainerView = findViewById(ViewIds.adContainer);
        // Runs before layout, so getAdSize falls back to the full screen width.
        loadBannerAd(adContainerView);
        cropImageView =findViewById(ViewIds.cropImageView);
        ratioLayout =findViewById(ViewIds.ratioLayout);
        freeRatioButton = findViewById(ViewIds.freeRatioButton);
        squareRatioButton =findViewById(ViewIds.squareRatioButton);

        ratio1to2Button = findViewById(ViewIds.ratio1to2Button);
        ratio2to1Button = findViewById(ViewIds.ratio2to1Button);
        ratio2to3Button =findViewById(ViewIds.ratio2to3Button);
        ratio3to2Button = findViewById(ViewIds.ratio3to2Button);
        ratio3to4Button = findViewById(ViewIds.ratio3to4Button);
        ratio3to5Button = findViewById(ViewIds.ratio3to5Button);
        ratio4to3Button = findViewById(ViewIds.ratio4to3Button);
        ratio4to5Button =findViewById(ViewIds.ratio4to5Button);
        ratio4to7Button = findViewById(ViewIds.ratio4to7Button);
        ratio5to3Button = findViewById(ViewIds.ratio5to3Button);
        ratio5to4Button = findViewById(ViewIds.ratio5to4Button);
        ratio5to6Button = findViewById(ViewIds.ratio5to6Button);

        ratio5to7Button = findViewById(ViewIds.ratio5to7Button);
        ratio9to16Button = findViewById(ViewIds.ratio9to16Button);
        ratio16to9Button =findViewById(ViewIds.ratio16to9Button);


        enterAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.enter);
        exitAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.exit);

        // Shows the progress layout with the enter animation and makes the ratio strip visible.
        progressLayout.setVisibility(View.VISIBLE);
        progressLayout.startAnimation(enterAnimation);
        ratioLayout.setVisibility(View.VISIBLE);

        // The launching intent must carry a string extra named "value". "image" takes the bitmap
        // chosen on the backgrounds screen and starts with a square lock. "sticker" takes a cached
        // bitmap from an editor.
        if (getIntent().getExtras().getString("value").equals("image")) {
            cropMode = "image";
            bitmap = BackgroundsSelectionController.selectedBitmap;
            cropImageView.setFixedAspectRatio(true);
            cropImageView.setAspectRatio(1, 1);
        } else if (getIntent().getExtras().getString("value").equals("sticker")) {
            cropMode = "sticker";
            // Uses the same lookup order as for editorController, so the sticker bitmap comes from
            // the same editor chosen above.
            if (EditorLogoController.instance != null) {
                bitmap = EditorLogoController.cachedBitmap2;
            } else if (EditorCustomThumbnailController.instance != null) {
                bitmap = EditorCustomThumbnailController.cachedBitmap;
            } else if (EditorThumbnailController.instance != null) {
                bitmap = EditorThumbnailController.pickedBitmap2;
            } else if (EditorCardMakerController.instance != null) {
                bitmap = EditorCardMakerController.backBitmap;
            }
        }


        // Clears any fixed ratio set above, so the crop box starts free whichever mode was chosen.
        // This matches the free button that is highlighted further down.
        cropImageView.setFixedAspectRatio(false);
        // Glide loads the bitmap asynchronously and delivers it on the main thread, so the image
        // appears in the crop view only after onCreate has returned.
        Glide
                .with(CropScreenController.this)
                .asBitmap()
                .load(bitmap)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Replaces both fields with the loaded bitmap; cropMode becomes "image"
                        // here whichever mode the extra named.
                        cropMode = "image";
                        bitmap = resource;
                        // Setting a very large bitmap can throw in the view. The error is logged
                        // and a short toast is shown, and the screen stays open without the image.
                        try {
                            cropImageView.setImageBitmap(resource);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(CropScreenController.this, "Error:Image Too Large!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });


        // Calls onBackPressed, so the tap goes through the back dispatcher and ends in the same
        // finish as the system back gesture.
        findViewById(ViewIds.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Crops with the current box and publishes the result through croppedBitmap before
        // finishing with RESULT_OK. Both modes finish the same way.
        findViewById(ViewIds.applyButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If cropping throws, the stack trace is logged and the activity stays open.
                // croppedBitmap is written only after getCroppedImage returns, so a failed crop
                // leaves the previous value in place.
                try {
                    bitmap = cropImageView.getCroppedImage();
                    croppedBitmap = bitmap;
                    if (cropMode.equals("image")) {
                        setResult(Activity.RESULT_OK);
                        finish();

                    } else if (cropMode.equals("sticker")) {
                        setResult(Activity.RESULT_OK);
                        finish();


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Starts with every button unselected, then highlights the free button, which matches the
        // unlocked crop box set before the Glide load.
        resetRatioButtons();

        freeRatioButton.setTextColor(ContextCompat.getColor(CropScreenController.this, ColorIds.selectedText));
        freeRatioButton.setBackground(ContextCompat.getDrawable(CropScreenController.this, DrawableRes.selectedRatioBackground));
        freeRatioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlocks the ratio so the user can drag the box to any shape.
                cropImageView.setFixedAspectRatio(false);
               // Clears all highlights first. Doing this after the two lines below would wipe this
               // button's highlight as well.
               resetRatioButtons();
                freeRatioButton.setTextColor(ContextCompat.getColor(CropScreenController.this, ColorIds.selectedText));
                freeRatioButton.setBackground(ContextCompat.getDrawable(CropScreenController.this, DrawableRes.selectedRatioBackground));
            }
        });
        squareRatioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locks the box to equal width and height, for example 500 by 500 pixels.
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(1, 1);

               resetRatioButtons();

                squareRatioButton.setTextColor(ContextCompat.getColor(CropScreenController.this, ColorIds.selectedText));
                squareRatioButton.setBackground(ContextCompat.getDrawable(CropScreenController.this, DrawableRes.selectedRatioBackground));
            }
        });
        ratio1to2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setAspectRatio takes width then height, so 1, 2 makes the box twice as tall as
                // it is wide, for example 300 by 600 pixels.
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(1, 2);

                // Clears all highlights before setting this button's own, so only one button looks
                // selected. Reversing the order would leave every button unselected.
                resetRatioButtons();

                ratio1to2Button.setTextColor(ContextCompat.getColor(CropScreenController.this, ColorIds.selectedText));
                ratio1to2Button.setBackground(ContextCompat.getDrawable(CropScreenController.this, DrawableRes.selectedRatioBackground));
            }
        });
        ratio2to1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Width first: 2, 1 gives a box twice as wide as it is tall, for example 600 by
                // 300.
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(2, 1);

                resetRatioButtons();

                ratio2to1Button.setTextColor(ContextCompat.getColor(CropScreenController.this, ColorIds.selectedText));
                ratio2to1Button.setBackground(ContextCompat.getDrawable(CropScreenController.this, DrawableRes.selectedRatioBackground));
            }
        });
        ratio2to3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Portrait box: a width of 400 gives a height of 400 × 3 / 2 = 600.
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(2, 3);

                resetRatioButtons();

                ratio2to3Button.setTextColor(ContextCompat.getColor(CropScreenController.this, ColorIds.selectedText));
                ratio2to3Button.setBackground(ContextCompat.getDrawable(CropScreenController.this, DrawableRes.selectedRatioBackground));
            }
        });
        ratio3to2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Landscape box: a width of 600 gives a height of 600 × 2 / 3 = 400.
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(3, 2);

                resetRatioButtons();

                ratio3to2Button.setTextColor(ContextCompat.getColor(CropScreenController.this, ColorIds.selectedText));
                ratio3to2Button.setBackground(ContextCompat.getDrawable(CropScreenController.this, DrawableRes.selectedRatioBackground));
            }
        });

        ratio3to4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Portrait box: a width of 300 gives a height of 300 × 4 / 3 = 400.
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(3, 4);

                resetRatioButtons();

                ratio3to4Button.setTextColor(ContextCompat.getColor(CropScreenController.this, ColorIds.selectedText));
                ratio3to4Button.setBackground(ContextCompat.getDrawable(CropScreenController.this, DrawableRes.selectedRatioBackground));
            }
        });
        ratio3to5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tall box: a width of 300 gives a height of 300 × 5 / 3 = 500.
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(3, 5);

                resetRatioButtons();

                ratio3to5Button.setTextColor(ContextCompat.getColor(CropScreenController.this, ColorIds.selectedText));
                ratio3to5Button.setBackground(ContextCompat.getDrawable(CropScreenController.this, DrawableRes.selectedRatioBackground));
            }
        });

        ratio4to3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Landscape box: a width of 400 gives a height of 400 × 3 / 4 = 300.
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4, 3);

                resetRatioButtons();

                ratio4to3Button.setTextColor(ContextCompat.getColor(CropScreenController.this, ColorIds.selectedText));
                ratio4to3Button.setBackground(ContextCompat.getDrawable(CropScreenController.this, DrawableRes.selectedRatioBackground));
            }
        });

        ratio4to5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Near-square portrait box: a width of 400 gives a height of 400 × 5 / 4 = 500.
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4, 5);

                resetRatioButtons();

                ratio4to5Button.setTextColor(ContextCompat.getColor(CropScreenController.this, ColorIds.selectedText));
                ratio4to5Button.setBackground(ContextCompat.getDrawable(CropScreenController.this, DrawableRes.selectedRatioBackground));
            }
        });
        ratio4to7Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tall box: a width of 400 gives a height of 400 × 7 / 4 = 700.
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4, 7);

                resetRatioButtons();

                ratio4to7Button.setTextColor(ContextCompat.getColor(CropScreenController.this, ColorIds.selectedText));
                ratio4to7Button.setBackground(ContextCompat.getDrawable(CropScreenController.this, DrawableRes.selectedRatioBackground));
            }
        });
        ratio5to3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wide box: a width of 500 gives a height of 500 × 3 / 5 = 300.
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5, 3);

                resetRatioButtons();

                ratio5to3Button.setTextColor(ContextCompat.getColor(CropScreenController.this, ColorIds.selectedText));
                ratio5to3Button.setBackground(ContextCompat.getDrawable(CropScreenController.this, DrawableRes.selectedRatioBackground));
            }
        });
        ratio5to4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Near-square landscape box: a width of 500 gives a height of 500 × 4 / 5 = 400.
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5, 4);

                resetRatioButtons();

                ratio5to4Button.setTextColor(ContextCompat.getColor(CropScreenController.this, ColorIds.selectedText));
                ratio5to4Button.setBackground(ContextCompat.getDrawable(CropScreenController.this, DrawableRes.selectedRatioBackground));
            }
        });
        ratio5to6Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slightly tall box: a width of 500 gives a height of 500 × 6 / 5 = 600.
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5, 6);

                resetRatioButtons();

                ratio5to6Button.setTextColor(ContextCompat.getColor(CropScreenController.this, ColorIds.selectedText));
                ratio5to6Button.setBackground(ContextCompat.getDrawable(CropScreenController.this, DrawableRes.selectedRatioBackground));
            }
        });

        ratio5to7Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Portrait box: a width of 500 gives a height of 500 × 7 / 5 = 700.
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5, 7);

                resetRatioButtons();

                ratio5to7Button.setTextColor(ContextCompat.getColor(CropScreenController.this, ColorIds.selectedText));
                ratio5to7Button.setBackground(ContextCompat.getDrawable(CropScreenController.this, DrawableRes.selectedRatioBackground));
            }
        });
        ratio9to16Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tall portrait box: a width of 450 gives a height of 450 × 16 / 9 = 800.
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(9, 16);

                resetRatioButtons();

                ratio9to16Button.setTextColor(ContextCompat.getColor(CropScreenController.this, ColorIds.selectedText));
                ratio9to16Button.setBackground(ContextCompat.getDrawable(CropScreenController.this, DrawableRes.selectedRatioBackground));
            }
        });
        ratio16to9Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wide landscape box, the reverse of the 9 by 16 button: a width of 800 gives a
                // height of 800 × 9 / 16 = 450.
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(16, 9);

                // Same order as every other listener: reset all the buttons, then highlight this
                // one.
                resetRatioButtons();

                ratio16to9Button.setTextColor(ContextCompat.getColor(CropScreenController.this, ColorIds.selectedText));
                ratio16to9Button.setBackground(ContextCompat.getDrawable(CropScreenController.this, DrawableRes.selectedRatioBackground));
            }
        });

    }
}
