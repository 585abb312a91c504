package com.zalbemex.logo.create.design.Main.makerlogos;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import c3.AssetLists;
import app.onboarding.BaseActivity;
import com.zalbemex.logo.create.design.Create.MaskableFrameLayout;
import com.zalbemex.logo.create.design.utility.bottomsheets.ExitSheet;
import com.zalbemex.logo.create.design.utility.bottomsheets.ShareSheet;
import com.google.android.material.card.MaterialCardView;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.imagefx.ResizableStickerView;

import q9.TextStickerView;
import callbacks.BooleanCallback;
import callbacks.BooleanCallback2;
import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;
import app.savedstate.BitmapUtils;
import res.AppStrings;
import res.DrawableRes;
import res.ViewIds;

public class EditorLogoController extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, ResizableStickerView.ActionListener, TextStickerView.TemplateViewListener, OnCenterListener, OnColorListener, OnCropChangeListener {
    /**
     * This is static, so the flag is shared by every instance of this activity and outlives any
     * single one. It is set while shareToApp runs.
     */
    public static Boolean isSharing = Boolean.FALSE;
    ImageView backIcon;
    MaterialCardView bottomBar;
    SeekBar angleSeekBar;
    ImageView iconTab2;
    MaterialCardView fontCard;
    ImageView backgroundTabIcon;
    ImageView alignLeftIcon;
    ImageView alignCenterIcon3;
    ImageView alignRightIcon;
    TextView alignText;
    LinearLayout bottomPanel2;
    FrameLayout canvasFrame;
    ImageView flipIcon;
    LinearLayout firstOptionRow;
    LinearLayout editToolsBar;
    RelativeLayout stickerCanvas;
    LinearLayout scrollContainer;
    NestedScrollView optionsScrollView;
    RelativeLayout hintOverlay;
    ConstraintLayout toolsRowOne;
    FrameLayout contentFrame;
    int canvasIndex;
    MaterialCardView toolCard;
    String backgroundType;
    LinearLayout strokeOptionLayout;
    ConstraintLayout artPanel;
    ConstraintLayout mainOptionPanel;
    SharedPreferences.Editor prefsEditor;
    TextView titleText;
    CardView infoCard;
    CardView styleCard;
    CardView effectCard;
    ImageView alignButton;
    ImageView fillIcon;
    ImageView textColorIcon;
    ImageView flipButton;
    TextView labelOne;
    TextView labelTwo;
    ImageView frameIcon;
    TextView footerText;
    TextView headerLabel;
    ImageView stickerIcon;
    TextView counterText2;
    TextView counterText3;
    TextView sizeTextValue;
    TextView fontTabLabel;
    TextView headerLabelFive;
    private Animation slideOutAnimation;
    ImageView headerIconOne;
    ImageView headerIconTwo;
    MaskableFrameLayout frame_layout;
    ImageView cropIcon;
    SharedPreferences prefs;
    ImageView deleteIcon;
    private int activeTabIndex;
    ImageView deleteIcon2;
    CardView presetCard;
    CardView tabCardTwoB;
    CardView previewCard;
    TextView labelTab1;
    String currentText;
    TextView footerText2;
    float canvasHeight;
    TextView backgroundTabLabel;
    TextView infoText;
    MaterialCardView applyButton;
    SeekBar bgAlphaSeek;
    TextView labelTextValue;
    LinearLayout colorPanel3;
    TextView errorText;
    ImageView previewImage;
    LinearLayout alignRow;
    ImageView iconTab1;
    Boolean hasSavedFile;
    int bgAlphaValue;
    int bgColorValue;
    String bgDrawableName;
    LinearLayout[] tabLayouts;
    String fontName;
    String shapeName;
    String newName;
    int pendingCount;

    /**
     * This binds the first tab group. Exactly one of artPanel, alignRow and colorPanel3 is visible
     * at a time, and the tinted icon and label mark the matching card.
     */
    void initTabGroupOne() {
        labelTab1      = findViewById(ViewIds.labelTab1);
        footerText2  = findViewById(ViewIds.footerText2);
        backgroundTabLabel = findViewById(ViewIds.backgroundTabLabel);
        iconTab1   = findViewById(ViewIds.iconTab1);
        iconTab2 = findViewById(ViewIds.iconTab2);
        backgroundTabIcon  = findViewById(ViewIds.backgroundTabIcon);
        infoText = findViewById(ViewIds.infoText);
        labelTextValue = findViewById(ViewIds.labelTextValue);
        errorText = findViewById(ViewIds.errorText);
        alignCenterIcon3  = findViewById(ViewIds.alignCenterIcon3);
        tabIconThreeB = findViewById(ViewIds.tabIconThreeB);
        flipIcon = findViewById(ViewIds.flipIcon);
        presetCard  = findViewById(ViewIds.presetCard);
        tabCardTwoB  = findViewById(ViewIds.tabCardTwoB);
        previewCard  = findViewById(ViewIds.previewCard);

        // Each card tints its own icon and resets the other two. Keep the three handlers
        // consistent when adding a card.
        presetCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tintIcons(alignCenterIcon3, infoText);
                resetIconAndLabel(flipIcon, errorText);
                resetIconAndLabel(tabIconThreeB, labelTextValue);
                artPanel.setVisibility(View.VISIBLE);
                colorPanel3.setVisibility(View.GONE);
                alignRow.setVisibility(View.GONE);
            }
        });

        previewCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetIconAndLabel(alignCenterIcon3, infoText);
                tintIcons(flipIcon, errorText);
                resetIconAndLabel(tabIconThreeB, labelTextValue);
                artPanel.setVisibility(View.GONE);
                colorPanel3.setVisibility(View.GONE);
                alignRow.setVisibility(View.VISIBLE);

            }
        });

        tabCardTwoB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetIconAndLabel(alignCenterIcon3, infoText);
                resetIconAndLabel(flipIcon, errorText);
                tintIcons(tabIconThreeB, labelTextValue);
                artPanel.setVisibility(View.GONE);
                colorPanel3.setVisibility(View.VISIBLE);
                alignRow.setVisibility(View.GONE);

            }
        });
        // Every icon is reset first, so that only the default tab ends up tinted.
        resetAllIconsAndLabels();
        tintIcons(iconTab1, labelTab1);
    }

    ImageView tabIconThreeB;

    /**
     * This applies the named drawable as the background of every text sticker whose border is
     * visible, which the code treats as the selected state. Stickers that are not selected are
     * left untouched.
     */
    public void applyBackgroundDrawable(String drawableName) {
        getResources().getIdentifier(drawableName, "drawable", getPackageName());
        int childCount = stickerCanvas.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = stickerCanvas.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerView stickerView = (TextStickerView) child;
                if (stickerView.getBorderVisibility()) {

                    // A progress of 0 would make the new background invisible, so it is raised to
                    // 127, about half of a 0–255 alpha range, before being applied.
                    if (bgAlphaSeek.getProgress() == 0) {
                        bgAlphaSeek.setProgress(127);
                    }
                    stickerView.setBgDrawable(drawableName);
                    stickerView.setBgAlpha(bgAlphaSeek.getProgress());
                    // A drawable background replaces any solid colour, so the stored colour is
                    // reset to 0.
                    bgColorValue = 0;
                    ((TextStickerView) stickerCanvas.getChildAt(i)).getTextInfo().setBackgroundName(drawableName);
                    // The stored values are read back from the sticker after applying them. With
                    // several selected stickers, the last one wins.
                    bgDrawableName = stickerView.getBgDrawable();
                    bgAlphaValue = bgAlphaSeek.getProgress();
                }
            }
        }
    }


    /**
     * The default state tints headerIconTwo with counterText2 after clearing all the tints.
     */
    void initTabGroupTwo() {
        headerLabel = findViewById(ViewIds.headerLabel);
        counterText2 = findViewById(ViewIds.counterText2);
        counterText3 = findViewById(ViewIds.counterText3);
        fontTabLabel = findViewById(ViewIds.fontTabLabel);
        headerLabelFive = findViewById(ViewIds.headerLabelFive);

        headerIconOne = findViewById(ViewIds.headerIcon);
        headerIconTwo = findViewById(ViewIds.headerIconTwo);
        cropIcon = findViewById(ViewIds.cropIcon);
        deleteIcon = findViewById(ViewIds.deleteIcon);
        deleteIcon2 = findViewById(ViewIds.deleteIcon2);
        resetIconTints();
        tintIcons(headerIconTwo, counterText2);
    }

    /**
     * The initial state matches infoCard being selected. mainOptionPanel, bottomPanel2 and
     * firstOptionRow are mutually exclusive.
     */
    void initTabGroupThree() {
        infoCard = findViewById(ViewIds.infoCard);
        styleCard = findViewById(ViewIds.styleCard);
        effectCard = findViewById(ViewIds.effectCard);
        alignButton = findViewById(ViewIds.alignButton);
        fillIcon = findViewById(ViewIds.fillIcon);
        flipButton = findViewById(ViewIds.flipButton);
        labelOne = findViewById(ViewIds.labelOne);
        footerText = findViewById(ViewIds.footerText);
        labelTwo = findViewById(ViewIds.labelTwo);
        tintIcons(alignButton, labelOne);
        resetIconAndLabel(flipButton, footerText);
        resetIconAndLabel(fillIcon, labelTwo);
        // These panels are fields assigned elsewhere, so they must already be bound before this
        // method runs.
        mainOptionPanel.setVisibility(View.VISIBLE);
        bottomPanel2.setVisibility(View.GONE);
        firstOptionRow.setVisibility(View.GONE);


        infoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tintIcons(alignButton, labelOne);
                resetIconAndLabel(flipButton, footerText);
                resetIconAndLabel(fillIcon, labelTwo);
                mainOptionPanel.setVisibility(View.VISIBLE);
                bottomPanel2.setVisibility(View.GONE);
                firstOptionRow.setVisibility(View.GONE);
            }
        });

        styleCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tintIcons(fillIcon, labelTwo);
                resetIconAndLabel(flipButton, footerText);
                resetIconAndLabel(alignButton, labelOne);
                mainOptionPanel.setVisibility(View.GONE);
                bottomPanel2.setVisibility(View.VISIBLE);
                firstOptionRow.setVisibility(View.GONE);
            }
        });


        effectCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tintIcons(flipButton, footerText);
                resetIconAndLabel(fillIcon, labelTwo);
                resetIconAndLabel(alignButton, labelOne);
                mainOptionPanel.setVisibility(View.GONE);
                bottomPanel2.setVisibility(View.GONE);
                firstOptionRow.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The font is stored in fontName even when no sticker is selected, so later text can reuse it.
     * It is applied only to stickers whose border is visible.
     */
    public void applyFontToTextLayers(String fontPath) {
        Log.e("str", fontPath);
        fontName = fontPath;
        int childCount = stickerCanvas.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = stickerCanvas.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerView stickerView = (TextStickerView) child;
                if (stickerView.getBorderVisibility()) {
                    stickerView.setTextFont(fontPath);
                    Log.e("str set font", fontPath);

                }
            }
        }
    }

    /**
     * The sheet is given the number of layers on the canvas. The first callback handles discarding
     * and the second handles saving before exit.
     */
    public void confirmExit() {
        ExitSheet.instance.confirm(this, stickerCanvas.getChildCount(), new BooleanCallback2() {
            @Override
            public void onResult(Boolean discard) {
                // A discard result of null or false does nothing; only an explicit TRUE leads to
                // the premium check and then to finishing.
                if (Boolean.TRUE.equals(discard)) {
                    EditorLogoController.this.requirePremium(true, new BooleanCallback() {
                        @Override
                        public void onResult(Boolean granted) {
                            // The activity finishes whatever the premium result is, as long as the
                            // callback is invoked.
                            EditorLogoController.this.finish();
                        }
                    });
                }
            }
        }, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean saveAndExit) {
                // Zero is passed for saveCount and useCount, and finishAfter is true, so the
                // activity closes once saving is done.
                if (saveAndExit) {
                    EditorLogoController.this.exportLogoWithProgress(0, 0, true);
                    return null;
                }
                return null;
            }
        });
    }



    /**
     * tabLayouts must already be filled; each tab routes its clicks to this activity's onClick.
     */
    public void setTabClickListeners() {
        for (LinearLayout tab : tabLayouts) {
            tab.setOnClickListener(this);
        }
    }


    /**
     * The bitmap is scaled to a square of canvasHeight by canvasHeight; for example, a height of
     * 640.7 gives 640×640. Any status other than "created" is passed on as "nonCreated", and
     * textures are applied only to created layers.
     */
    public void applyBitmapLayer(String drawableName, String type, Bitmap originalBitmap, String status) {
        int w = (int) canvasHeight;
        int h = (int) canvasHeight;
        Bitmap scaledBitmap = BitmapUtils.resizeBitmap(originalBitmap, w, h);

        if (!status.equals("created")) {
            setImageAndResizeLayout(scaledBitmap, "nonCreated");

        } else {
            // Texture masking uses the current shapeName and angleSeekBar, so both must be set
            // before a created Texture layer arrives.
            if (type.equals("Texture")) {
                Bitmap maskedBitmap = AssetLists.applyTexture(this, shapeName, scaledBitmap, angleSeekBar);
                setImageAndResizeLayout(maskedBitmap, "created");
            } else {
                setImageAndResizeLayout(scaledBitmap, "created");
            }
        }
    }


    void resetPlaceholderImages() {
        // Both views must exist; if either one is null, neither image is reset.
        if (previewImage != null && backIcon != null) {
            previewImage.setImageResource(DrawableRes.placeholder);
            backIcon.setImageResource(DrawableRes.placeholder);
        }
    }

    /**
     * A non-cancelable dialog blocks input while saveLogo runs on a background thread with the
     * fixed arguments "USER" and "white".
     */
    public void exportLogoWithProgress(final int saveCount, final int useCount, final boolean finishAfter) {
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", BitmapUtils.styledText(this, Typeface.DEFAULT, AppStrings.savingMessage), true);
        progressDialog.setCancelable(false);

        // Saving runs off the main thread; the dialog's dismiss listener continues afterwards.
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveLogo("USER", "white", saveCount, useCount);
                // Dismissing here is the only signal that saving has finished. Everything that
                // must happen after the save belongs in the dismiss listener below, not after
                // start().
                progressDialog.dismiss();
            }
        }).start();

        // The listener is attached after the thread starts. It still fires, because dismiss is
        // only called when saveLogo returns, and the dialog hands the dismiss event to the main
        // thread.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // When finishAfter is true, the activity closes without showing the share sheet.
                // confirmExit uses this for "save and exit".
                if (finishAfter) {
                    finish();
                } else {
                    ShareSheet.instance.showSheet(EditorLogoController.this, new BooleanCallback2() {
                        @Override
                        public void onResult(Boolean result) {
                        }
                    });
                }
            }
        });
    }

    public void shareToApp(final String packageName) {
        isSharing = Boolean.TRUE;
        // hasSavedFile is a Boolean object, so unboxing it throws if it was never assigned before
        // sharing is requested.
        if (hasSavedFile) {
            try {
                // The target package is checked before the premium gate, so a missing app never
                // triggers the premium flow.
                if (isPackageInstalled(packageName)) {
                    requirePremium(true, new BooleanCallback() {
                        @Override
                        public void onResult(Boolean premium) {
                            File image = new File(getSavedPath(EditorLogoController.this));
                            Uri imageUri = FileProvider.getUriForFile(
                                    EditorLogoController.this,
                                    getPackageName() + ".provider",
                                    image
                            );
                            // When this is null, the user sees a short failure toast instead of an
                            // empty share intent.
                            if (imageUri != null) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND);
                                // The receiving app can read the FileProvider URI only through
                                // this temporary grant, because the file is not exposed directly.
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.setDataAndType(imageUri, getContentResolver().getType(imageUri));
                                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(AppStrings.appName));
                                intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(AppStrings.shareMessage) + " " + getResources().getString(AppStrings.appName) + ". " + getResources().getString(AppStrings.shareDownloadText) + "https://play.google.com/store/apps/details?id=" + getPackageName());
                                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                                intent.setPackage(packageName);
                                startActivity(intent);
                            } else {
                                Toast.makeText(EditorLogoController.this, "Fail to sharing", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    Toast.makeText(this, "Can't find this App, please download and try it again", Toast.LENGTH_SHORT).show();
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }

            // The flag is cleared once the premium check and share intent have been started, not
            // when the target app returns. It stays true only during this call.
            isSharing = Boolean.FALSE;

        } else {
            // Not saved yet: trigger the save, then retry sharing once it is done.
            applyButton.performClick();
            // The retry waits a fixed 1800 ms after the save is started and only calls shareToApp
            // again if hasSavedFile became true by then. If saving takes longer, the share is
            // dropped silently and nothing retries.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (hasSavedFile) {
                        shareToApp(packageName);
                    }
                }
            }, 1800);
        }
    }

}
