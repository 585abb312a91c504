package com.zalbemex.logo.create.design.Main.visitingcardmaker;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.x_2;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import application.AppBaseClass;

import app.onboarding.BaseActivity;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.zalbemex.logo.create.design.Create.GuidelineImageView;
import com.zalbemex.logo.create.design.Main.NewHomeController;
import com.zalbemex.logo.create.design.utility.bottomsheets.ConfirmSheet;
import com.zalbemex.logo.create.design.utility.bottomsheets.SaveSheet;
import com.zalbemex.logo.create.design.utility.bottomsheets.UnlockSheet;
import com.zalbemex.logo.create.design.utility.widgets.SwipeDisabledViewPager;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.card.MaterialCardView;

import launcher.ActivityLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import linecolorpicker.LineColorPicker;

import adapters.BackgroundAdapter;
import adapters.ColorAdapter;
import adapters.FontAdapter;
import adapters.MaskAdapter;

import data.CardRepository;

import app.savedstate.RemoteConfigHelper;
import app.savedstate.SavedStateFlags;
import app.savedstate.ViewAnimator;

import ads.NativeAdLoader;

import app.imagefx.ResizableStickerView;
import textsticker.TextStickerView;

import callbacks.BooleanCallback;
import callbacks.BooleanCallback2;
import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;
import callbacks.SimpleCallback;

import res.AnimRes;
import res.AppStrings;
import res.DrawableRes;
import res.ViewIds;

@SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables", "RestrictedApi", "SuspiciousIndentation", "DefaultLocale"})
public class EditorCardMakerController extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, ResizableStickerView.ActionListener, TextStickerView.TemplateViewListener, OnCenterListener, OnColorListener, OnCropChangeListener {

    ImageView closeIcon2;

    CardView colorCard;
    float exportSize;

    String backgroundHex, fontMode;

    ConstraintLayout rootLayout, editorLayout;

    private FrameLayout frameCanvas;

    private Bitmap cardBitmap;

    int selectedIndex, cardIndex, bgImageAlpha;

    String pngExtension = ".png", jpgExtension = ".jpg", defaultExtension = jpgExtension;


    ImageView closeButton, previewImage, ivPreviewB, backgroundImage, alignIcon, addButton;

    View divider, bottomDivider, overlayPanel, dividerView;

    private final ActivityLauncher resultCallbackLauncher;

    private final x_2 backCallback;

    public CardRepository cardRepository;

    EditText nameEditText;
    BackgroundAdapter backgroundAdapter;
    FontAdapter fontAdapter;
    MaskAdapter maskAdapter;
    ColorAdapter colorAdapter;
    LinearLayout controlsPanel;

    LinearLayout backgroundPanel, buttonLayout, effectPanel, leftPanel, rightPanel, fontRowLayout, alignmentLayout, alignmentPanel, layoutA2, buttonLayout2,
            borderPanel2, backgroundPanel2, editLayout, bottomRow2, sizeLayout, toolsLayout;
    RelativeLayout canvasFrame, editorContainer, textPanel, textPanelRow;
    FrameLayout contentFrame;

    private Animation slideAnimation;
    private SwipeDisabledViewPager stickerPager;
    private LineColorPicker textColorPicker, shadowColorPicker2;
    NestedScrollView scrollView;
    MaterialCardView cardCardK, cardCardI, cardCardL, cardCardM, optionCard, toolCard, menuCard, actionCard;
    public static com.kaopiz.kprogresshud.f_2 pd;
    public static Boolean isSharing = false;
    TextView titleLabel, subtitleText, emailText, phoneText, bodyLabel, titleText, titleText2;
    ImageView backgroundImage2, closeIcon, doneIcon, cardImage, addIcon, checkImage, checkImage2, iconB, cardImage2;
    ImageButton backButton2, backButton3;
    GuidelineImageView guideline;
    SeekBar opacitySeekBarTwo;
    SharedPreferences.Editor prefsEditor;
    BitmapFactory.Options bitmapOptions;
    EditorMode editorMode;

    SegmentedButtonGroup orientationGroup, alignGroup;
    SegmentedButtonGroup.OnPositionChangedListener alignListener;
    private Boolean gravityCenter;
    Boolean boxedFlag, flagBoxed;
    ImageView addImage, bottomImage, middleImage, topImage;
    float cardScale, canvasHeight2 ;
    public static Bitmap cachedBitmap = null;
    private AlertDialog exitDialog;
    boolean awaitingView;


    public static void launchGalleryResult(EditorCardMakerController controller, ActivityResult result) {
        controller.onGalleryResult(result);
    }

    // Restarts the blink animation on the overlay panel every time it ends, so the overlay keeps
    // blinking for as long as the view is attached. The overlay is looked up again on every call.
    private void startBlinkAnimation() {
        overlayPanel = findViewById(ViewIds.overlayPanel);

        final Animation animation = AnimationUtils.loadAnimation(this, AnimRes.blink);

        overlayPanel.startAnimation(animation);
        // restart the same animation each time it ends
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Restarting from onAnimationEnd, rather than setting a repeat count, makes the
                // loop endless. Nothing in this class ever stops it.
                overlayPanel.startAnimation(animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public static void launchRefreshResult(EditorCardMakerController controller, ActivityResult result) {
        controller.onResultRefresh(result);
    }

    // Computes an anchored adaptive banner size from the view's width converted to
    // density-independent pixels. For example, a width of 1080 px at density 2.75 gives 1080 /
    // 2.75 ≈ 392 dp.
    private AdSize computeAdSize(View view) {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        float density = metrics.density;
        float widthPx = view.getWidth();
        // Before the first layout pass the view width is still 0, so the full screen width is used
        // instead. This keeps the requested banner from getting a zero width.
        if (widthPx == 0) widthPx = metrics.widthPixels;
        float cpuAdWidth = widthPx / density;

        // The width is truncated to an int, so 392.7 dp becomes 392.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) cpuAdWidth);
    }

    public static void launchCameraResult(EditorCardMakerController controller, ActivityResult result) {
        controller.onCameraResult(result);
    }

    // Wires up the export screen: the preview, the premium badge, the save and share buttons, and
    // the format and size selectors. It must run after canvasFrame, rootLayout, addButton and the
    // flag fields are set, because it uses them right away.
    private void initViews() {
        // Captures the current canvas into the static cachedBitmap. The save-as-template action
        // later reads that field instead of capturing the canvas again.
        cachedBitmap = captureViewBitmap(canvasFrame);

        leftPanel = findViewById(ViewIds.leftPanel);
        titleLabel = findViewById(ViewIds.titleLabel);
        rightPanel = findViewById(ViewIds.rightPanel);
        backgroundPanel = findViewById(ViewIds.backgroundPanel);
        buttonLayout = findViewById(ViewIds.buttonLayout);
        effectPanel = findViewById(ViewIds.effectPanel);
        cardCardK = findViewById(ViewIds.cardCardK);
        iconB = findViewById(ViewIds.iconB);
        checkImage = findViewById(ViewIds.checkImage);
        cardImage2 = findViewById(ViewIds.cardImage2);
        orientationGroup = findViewById(ViewIds.orientationGroup);
        alignGroup = findViewById(ViewIds.alignGroup);
        closeIcon2 = findViewById(ViewIds.closeIcon2);
        cardCardM = findViewById(ViewIds.cardCardM);
        cardCardL = findViewById(ViewIds.cardCardL);

        closeIcon2.setImageBitmap(captureViewBitmap(canvasFrame)); // set the preview image here

        iconB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // open the home screen
                if (flagBoxed) {
                    startActivity(new Intent(getApplicationContext(), NewHomeController.class).putExtra(SavedStateFlags.isFromSavedKey, true));
                    finish();
                }
            }
        });

        // Non-premium users get a badge that pulses between scale 1.5 and 1 for as long as the
        // screen is open. Premium users instead get boxedFlag set, and the badge is hidden.
        if (!((AppBaseClass) getApplication()).getDataManager().getUserPreferences().isPremium()) {

            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.5f, 1, 1.5f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.5f, 1, 1.5f);

            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(checkImage, scaleX, scaleY);
            animator.setDuration(3000);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setRepeatMode(ObjectAnimator.REVERSE);
            animator.addListener(new Animator.AnimatorListener() {
                // The animator reverses on every repeat, which happens every 3000 ms. On each
                // repeat the icon is chosen from the current saving state, and then that state is
                // flipped, so the image alternates on every cycle.
                @Override // swap the icon when the animator repeat
                public void onAnimationRepeat(Animator animation) {
                    if (isSaving(EditorCardMakerController.this)) checkImage.setImageResource(DrawableRes.checkImageOn);
                    else checkImage.setImageResource(DrawableRes.checkImageOff);

                    setSavingState(EditorCardMakerController.this, !isSaving(EditorCardMakerController.this));
                }
                @Override
                public void onAnimationCancel(Animator animation) {
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                }
                @Override
                public void onAnimationStart(Animator animation) {
                }
            });
            animator.start();
        } else {
            boxedFlag = true;
            checkImage.setVisibility(View.GONE);
        }

        // boxedFlag is a Boolean that gets unboxed here. For non-premium users it is only set
        // elsewhere, so it must be non-null before this point.
        if (boxedFlag) {
            checkImage.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
        }
        checkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The badge simply delegates its tap to addButton, so both actions stay identical.
                addButton.performClick();
            }
        });
        cardImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With flagBoxed set, a successful premium check continues to the home screen
                // through iconB. Without it, the check hides the home button, the export overlay
                // and the add button.
                if (flagBoxed) {
                    checkPremium(true,new BooleanCallback() {
                        @Override
                        public void onResult(Boolean value) {
                            iconB.performClick();
                        }
                    });
                } else {
                    checkPremium(true,new BooleanCallback() {
                        @Override
                        public void onResult(Boolean value) {
                            flagBoxed = false;
                            iconB.setVisibility(View.GONE);
                            rootLayout.setVisibility(View.GONE);
                            addButton.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
        orientationGroup.setOnPositionChangedListener(formatChangeListener);
        alignGroup.setOnPositionChangedListener(alignListener);
        cardCardM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPremium(true, new BooleanCallback() {
                    @Override
                    public void onResult(Boolean value) {
                        // Starts a background render with zero arguments and false before the
                        // template-save event is logged.
                        renderInBackground(0,0, false);
                        RemoteConfigHelper.instance.logAnalyticsEvent(EditorCardMakerController.this, "DMC_SaveAsTemplet","","");
                    }
                });
            }
        });
        cardCardL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyTemplate(EditorCardMakerController.this, new SimpleCallback() {
                    @Override
                    public void onResult(Boolean value) {
                        // Uses the bitmap that was cached when this screen was set up. Edits made
                        // after initViews are not included unless cachedBitmap is refreshed.
                        new ProcessImageTask(cachedBitmap, false).execute();
                    }
                });
            }
        });

        rightPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemoteConfigHelper.instance.logAnalyticsEvent(EditorCardMakerController.this, "DMC_FB_ShareClick","","");
                // Each share row passes a fixed package name to shareToApp, so the row targets one
                // specific app.
                shareToApp("com.facebook.katana");
            }
        });

        backgroundPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemoteConfigHelper.instance.logAnalyticsEvent(EditorCardMakerController.this, "DMC_Insta_ShareClick","","");
                shareToApp("com.instagram.android");
            }
        });

        buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemoteConfigHelper.instance.logAnalyticsEvent(EditorCardMakerController.this, "DMC_WA_ShareClick","","");
                shareToApp("com.whatsapp");
            }
        });

        effectPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemoteConfigHelper.instance.logAnalyticsEvent(EditorCardMakerController.this, "DMC_Snap_ShareClick","","");
                shareToApp("com.snapchat.android");
            }
        });

        cardCardK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callShareCard(EditorCardMakerController.this);
            }
        });

        // Log an event to indicate that the export screen was opened
        rootLayout.setVisibility(View.VISIBLE);
        RemoteConfigHelper.instance.logAnalyticsEvent(this, "DMC_Export_Scrn_Open","","");

        // Find the views for the format and size options
        closeButton = findViewById(ViewIds.closeButton);
        previewImage = findViewById(ViewIds.previewImage);
        ivPreviewB = findViewById(ViewIds.ivPreviewB);
        backgroundImage= findViewById(ViewIds.backgroundImage);
        alignIcon = findViewById(ViewIds.alignIcon);
        divider = findViewById(ViewIds.divider);
        bottomDivider = findViewById(ViewIds.bottomDivider);
        titleText = findViewById(ViewIds.titleText);
        titleText2 = findViewById(ViewIds.titleText2);
        subtitleText = findViewById(ViewIds.subtitleText);
        phoneText = findViewById(ViewIds.phoneText);
        emailText = findViewById(ViewIds.emailText);

        // Reset the preview images
        resetPreviewImages();
        // Deselect icons
        resetIcons();

        // The size button starts out shown as selected, matching the 512 preset.
        ivPreviewB.setImageResource(DrawableRes.sizeSelected);

        // Setup view after the view is initialized
        divider.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Remove the global layout listener to avoid repeated calls
                divider.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Set click listeners for various preference items
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeButton.performClick();
            }
        });

        titleText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previewImage.performClick();
            }
        });

        subtitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivPreviewB.performClick();
            }
        });

        emailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alignIcon.performClick();
            }
        });

        phoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backgroundImage.performClick();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switch from PNG to JPG
                if (defaultExtension.equals(pngExtension)) {
                    resetPreviewImages();
                    defaultExtension = jpgExtension;
                    ViewAnimator.instance.moveViewToTarget(divider, closeButton, previewImage);
                }
            }
        });

        previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switch from JPG to PNG
                if (defaultExtension.equals(jpgExtension)) {
                    resetPreviewImages();
                    defaultExtension = pngExtension;
                    ViewAnimator.instance.moveViewToTarget(divider, previewImage, closeButton);
                }
            }
        });

        ivPreviewB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetIcons();
                // Change the export size to 512
                exportSize = 512;
                ViewAnimator.instance.moveViewToTargetThen(bottomDivider, ivPreviewB, alignIcon, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        return null;
                    }
                });
            }
        });

        backgroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetIcons();
                // The indicator's start position depends on the current size. At 512 it moves from
                // ivPreviewB, otherwise from alignIcon. Taking the wrong start would make the
                // animation jump.
                if (exportSize == 512) {
                    ViewAnimator.instance.moveViewToTargetThen(bottomDivider, backgroundImage, ivPreviewB, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            // The side panel is toggled only after the indicator animation
                            // finishes.
                            invokeToggleSidePanel(EditorCardMakerController.this);
                            return null;
                        }
                    });
                } else {
                    ViewAnimator.instance.moveViewToTargetThen(bottomDivider, alignIcon, backgroundImage, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            invokeToggleSidePanel(EditorCardMakerController.this);
                            return null;
                        }
                    });

                }
            }
        });

        alignIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetIcons();
                // Same rule as above: the start position is ivPreviewB at 512 and backgroundImage
                // otherwise. The size dialog opens only when the animation completes.
                if (exportSize == 512) {
                    ViewAnimator.instance.moveViewToTargetThen(bottomDivider, alignIcon, ivPreviewB, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            invokeShowSizeDialog(EditorCardMakerController.this);
                            return null;
                        }
                    });
                } else {
                    ViewAnimator.instance.moveViewToTargetThen(bottomDivider, backgroundImage, alignIcon, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            invokeShowSizeDialog(EditorCardMakerController.this);
                            return null;
                        }
                    });
                }
            }
        });
    }

    static SwipeDisabledViewPager getStickerPager(EditorCardMakerController controller) {
        return controller.stickerPager;
    }

    private void collapseStickerPanel() {
        backButton2.setBackgroundResource(DrawableRes.panelButtonBackground);
        textPanel.startAnimation(slideAnimation);
        controlsPanel.setVisibility(View.GONE);
        textPanel.requestLayout();
        textPanel.postInvalidate();
        // The scroll is posted so it runs after the layout requested just above has been applied.
        textPanel.post(() -> stickerScrollView(dividerView));
    }

    private void replaceFragment(Fragment fragment) {
        try {
            // Any failure during the fragment transaction is caught and only printed, so the
            // current fragment stays in place.
            A().o().r(ViewIds.fragmentContainer, fragment, "fragment").h();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static FrameLayout getFrameCanvas(EditorCardMakerController controller) {
        return controller.frameCanvas;
    }

    private void collapseTextPanel() {

        backButton3.setBackgroundResource(DrawableRes.panelButtonBackground);
        textPanelRow.startAnimation(slideAnimation);
        layoutA2.setVisibility(View.GONE);
        textPanelRow.requestLayout();
        textPanelRow.postInvalidate();
        textPanelRow.post(() -> stickerScrollView(dividerView));
    }

    static Animation getSlideAnimation(EditorCardMakerController controller) {
        return controller.slideAnimation;
    }

    // Premium users always get 2048. Non-premium users get 2048 directly when gravityCenter is
    // true; otherwise the unlock sheet decides.
    private void applyHdSizeIfAllowed() {
        if(!((AppBaseClass)getApplication()).getDataManager().getUserPreferences().isPremium()) {
            // gravityCenter is a Boolean that gets unboxed here, so it must be non-null before
            // this method is called.
            if(gravityCenter)
                exportSize = 2048;
            else {
                UnlockSheet.instance.show(this, new BooleanCallback2() {
                    @Override
                    public void onResult(Boolean value) {
                        // The sheet's answer is stored before it is acted on. On refusal, a tap on
                        // backgroundImage moves the selection back off the HD option.
                        setHdFlag(EditorCardMakerController.this, value);
                        if(value) {
                            exportSize = 2048;
                            RemoteConfigHelper.instance.logAnalyticsEvent(EditorCardMakerController.this, "DMC_Hd_Size_Selected", "", "");
                        } else {
                            backgroundImage.performClick();
                        }
                    }
                });

            }
        } else
            exportSize = 2048;

    }

    private void showStickerPicker() {
        try {
            // Any error while showing the ad is caught and printed, so the picker flow goes on
            // without it.
            new NativeAdLoader().showSelectionAd(this, getString(AppStrings.nativeAdId), contentFrame, "EditorCardMakerSticker", cardCardI, (TextView) findViewById(ViewIds.adLoadingText));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static x_2 getBackCallback(EditorCardMakerController controller) {
        return controller.backCallback;
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(AppStrings.exitTitle));
        builder.setMessage(getString(AppStrings.exitMessage));

        builder.setPositiveButton(getString(AppStrings.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both buttons dismiss the dialog through the exitDialog field. That field is
                // assigned only when builder.show() returns, which happens before the user can tap
                // either button.
                EditorCardMakerController.callResetCard(EditorCardMakerController.this);
                EditorCardMakerController.getDialog(EditorCardMakerController.this).dismiss();
            }
        });

        builder.setNegativeButton(getString(AppStrings.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EditorCardMakerController.getDialog(EditorCardMakerController.this).dismiss();
            }
        });

        // The shown dialog is kept so the button handlers can dismiss it.
        exitDialog = builder.show();

    }

    static ActivityLauncher getResultCallbackLauncher(EditorCardMakerController controller) {
        return controller.resultCallbackLauncher;
    }

    // Runs only when no share is in progress. Depending on the confirm preference and the user's
    // answer, it shows a save sheet, and after saving it returns home through iconB.
    private void exportCardIfNeeded() {
        if(!isSharing) {
            // The static progress dialog pd is acted on 1.5 s later on the main thread, whatever
            // the outcome of the sheets below. pd must already exist by then.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    pd.i();
                }
            }, 1500);


            // When confirmation is enabled, a "yes" on the confirm sheet requires the premium
            // check before the save sheet, while a "no" goes straight to saving. When confirmation
            // is disabled, the premium check always runs first.
            if (!((AppBaseClass) getApplication()).getDataManager().getUserPreferences().isConfirmDisabled()) {

                ConfirmSheet.instance.show(this, new BooleanCallback2() {
                    @Override
                    public void onResult(Boolean value) {
                        if (value) {
                            checkPremium(true, new BooleanCallback() {
                                @Override
                                public void onResult(Boolean value) {
                                    SaveSheet.instance.show(EditorCardMakerController.this, getFileName(EditorCardMakerController.this), new BooleanCallback2() {
                                        @Override
                                        public void onResult(Boolean value) {
                                            iconB.performClick();
                                        }
                                    });
                                }
                            });
                        } else
                            SaveSheet.instance.show(EditorCardMakerController.this, getFileName(EditorCardMakerController.this), new BooleanCallback2() {
                                @Override
                                public void onResult(Boolean value) {
                                    iconB.performClick();
                                }
                            });
                    }
                });

            } else {
                checkPremium(true, new BooleanCallback() {
                    @Override
                    public void onResult(Boolean value) {
                        SaveSheet.instance.show(EditorCardMakerController.this, getFileName(EditorCardMakerController.this), new BooleanCallback2() {
                            @Override
                            public void onResult(Boolean value) {

                                iconB.performClick();
                            }
                        });
                    }
                });
            }

        }
    }

    static Boolean getGravityCenter(EditorCardMakerController controller) {
        return controller.gravityCenter;
    }

}
