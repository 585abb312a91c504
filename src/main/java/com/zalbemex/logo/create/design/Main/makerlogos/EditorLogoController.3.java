package com.zalbemex.logo.create.design.Main.makerlogos;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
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
import androidx.fragment.app.Fragment;

import application.AppBaseClass;

import app.onboarding.BaseActivity;

import callbacks.BooleanCallback;
import callbacks.BooleanResultListener;
import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;
import callbacks.ResultCallback;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.zalbemex.logo.create.design.Create.GuidelineImageView;
import com.zalbemex.logo.create.design.Main.NewHomeController;
import com.zalbemex.logo.create.design.utility.bottomsheets.AdPromptSheet;
import com.zalbemex.logo.create.design.utility.bottomsheets.HdSizeSheet;
import com.zalbemex.logo.create.design.utility.bottomsheets.ShareSheet;
import com.zalbemex.logo.create.design.utility.widgets.SwipeDisabledViewPager;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.card.MaterialCardView;
import com.kaopiz.kprogresshud.f_2;

import launcher.ActivityLauncher;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import linecolorpicker.LineColorPicker;

import adapters.BackgroundAdapter;
import callbacks.EditState;
import adapters.FontAdapter;
import adapters.MaskAdapter;

import ads.NativeAdLoader;

import app.imagefx.ResizableStickerView;

import textsticker.TextStickerView;

import app.background2.FontPicker;

import app.savedstate.RemoteConfigHelper;
import app.savedstate.SavedStateFlags;
import app.savedstate.ViewAnimator;

import res.AnimRes;
import res.AppStrings;
import res.DrawableRes;
import res.ViewIds;

public class EditorLogoController extends BaseActivity
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener,
        ResizableStickerView.ActionListener, TextStickerView.TemplateViewListener,
        OnCenterListener, OnColorListener, OnCropChangeListener {
    public static f_2 progressHud;
    public static Boolean isSharing = Boolean.FALSE;
    ImageView fontCard;
    MaterialCardView optionCard;
    ImageView colorIconOne;
    MaterialCardView previewCard;
    LinearLayout bottomPanel;
    ImageView cardOptionB;
    RelativeLayout colorPanel;
    ImageView alignLeftIcon;
    TextView titleText;
    LinearLayout bottomPanel2;
    TextView titleText2;
    MaterialCardView colorCard;
    TextView captionText;
    TextView labelText;
    TextView counterText;
    View spinnerView;
    View dividerView;
    View dividerTwo;
    SegmentedButtonGroup leftSegmentGroup;
    RelativeLayout editorPanel;
    SegmentedButtonGroup modeButtonGroup;
    RelativeLayout toolPanel;
    private FrameLayout stickerContainer;
    FrameLayout contentFrame;
    MaterialCardView bottomBar;
    String selectedName;
    LinearLayout controlsLayout;
    SharedPreferences.Editor prefsEditor;
    File outputFile;
    TextView statusText;
    LinearLayout alignPanel2;
    View anchorView;
    TextView hintText;
    CardView infoCard;
    GuidelineImageView guidelineImage;
    LinearLayout bottomBar2;
    RelativeLayout bannerLayout2;
    ImageView alignLeftIcon2;
    EditText inputText;
    private SwipeDisabledViewPager pager;
    private LineColorPicker primaryColorPicker;
    ImageView alignCenterIcon2;
    ImageView alignRightIcon2;
    FontPicker fontPicker;
    BackgroundAdapter backgroundAdapter;
    private LineColorPicker secondaryColorPicker;
    ImageView alignButton2;
    FontAdapter fontAdapter;
    SeekBar sizeSeekBar;
    ImageView overlayIcon;
    MaskAdapter maskAdapter;
    ImageView animatedButton;
    EditState editState;
    LinearLayout colorPanel2;
    RelativeLayout logoCanvas;
    ConstraintLayout rootLayout;
    ImageView stickerIcon;
    TextView headerText;
    ImageView textIcon;
    LinearLayout actionBar2;
    private Animation slideInAnimation;
    ImageView imageIcon;
    LinearLayout facebookShare;
    private Animation slideOutAnimation;
    private Bitmap logoBitmap;
    LinearLayout bottomBar3;
    LinearLayout effectPanel2;
    LinearLayout shapeLayout;
    MaterialCardView textCard;
    private AlertDialog confirmDialog;
    LinearLayout fontLayout;
    ImageView shapeIcon;
    MaterialCardView shareCard;
    RelativeLayout stickerPanel;
    ImageButton backgroundPanel;
    RelativeLayout textPanel;
    ImageButton hintOverlay;
    RelativeLayout imagePanel;
    ImageView doneIcon;
    ImageView closeIcon;
    RelativeLayout colorOptionsPanel;
    float scaleValue;
    ImageView iconClose;
    ConstraintLayout adLayout;
    ImageView closeIcon2;
    MaterialCardView applyButton;
    LinearLayout fontPanel;
    MaterialCardView saveTemplateCard;
    ImageView backIcon;
    SeekBar brightnessSeekBar;
    String pngExtension = ".png";
    String jpgExtension = ".jpg";
    String currentExtension = ".jpg";
    private Boolean isInitialized;
    SegmentedButtonGroup.OnPositionChangedListener listener;
    Boolean hasSavedFile;
    Axis dimensionMode;
    Boolean busy;
    String logTag;
    int jpegQuality;
    int bgAlphaValue;
    String drawableName;
    String colorHex;
    String currentText;
    String fillType;
    float canvasSize;
    String shapeName;
    int pendingCount;
    private final ActivityLauncher imagePickerLauncher;
    private final x_2 backCallback;

    private void startSpinnerAnimation() {
        spinnerView = findViewById(ViewIds.spinner_view);
        Animation blinkAnimation =
                AnimationUtils.loadAnimation(EditorLogoController.this, AnimRes.blink);
        spinnerView.startAnimation(blinkAnimation);
        // Restart the animation whenever it ends so it keeps looping.
        blinkAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each end restarts the same Animation instance, so the spinner keeps blinking
                // until the view is cleared or its animation is replaced.
                spinnerView.startAnimation(blinkAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public static void forwardCropResult(
            EditorLogoController controller, ActivityResult result) {
        controller.handleCropResult(result);
    }

    public static void forwardEditResult(
            EditorLogoController controller, ActivityResult result) {
        controller.handleEditResult(result);
    }

    /**
     * Returns an adaptive banner size for the given anchor view, measured in dp. For example, a
     * 1080 px wide anchor at density 2.75 gives 392 dp.
     */
    private AdSize computeAdSize(View anchor) {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = anchor.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // AdSize expects dp, so pixels are divided by density. The cast truncates, so 1079 px at
        // density 3 gives 359 dp.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    public static void forwardPickedUri(EditorLogoController controller, Uri uri) {
        controller.loadPickedImage(uri);
    }

    /**
     * Binds the export screen views and wires their listeners. It reads logoCanvas, rootLayout,
     * animatedButton, hasSavedFile, busy and the string state fields, so those must already be set
     * before this runs.
     */
    private void initViews() {
        actionBar2 = findViewById(ViewIds.action_bar);
        headerText = findViewById(ViewIds.header_text);
        facebookShare = findViewById(ViewIds.facebook_share);
        bottomBar3 = findViewById(ViewIds.instagram_share);
        fontLayout = findViewById(ViewIds.whatsapp_share);
        effectPanel2 = findViewById(ViewIds.snapchat_share);
        shareCard = findViewById(ViewIds.share_card);
        closeIcon = findViewById(ViewIds.close_icon);
        iconClose = findViewById(ViewIds.premium_icon);
        closeIcon2 = findViewById(ViewIds.close_button);
        leftSegmentGroup = findViewById(ViewIds.left_segment_group);
        modeButtonGroup = findViewById(ViewIds.mode_button_group);
        doneIcon = findViewById(ViewIds.done_icon);
        saveTemplateCard = findViewById(ViewIds.save_template_card);
        applyButton = findViewById(ViewIds.apply_button);
        // Captures the current canvas as the preview image, so the preview only shows what was
        // drawn before this call.
        Bitmap capturedBitmap = captureView(logoCanvas);
        doneIcon.setImageBitmap(capturedBitmap);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon only navigates home once a file has been saved. Before that,
                // tapping it does nothing.
                if (hasSavedFile) {
                    startActivity(new Intent(EditorLogoController.this.getApplicationContext(),
                                    NewHomeController.class)
                            .putExtra(SavedStateFlags.isFromSavedKey, true));
                    finish();
                }
            }
        });
        boolean isPremium = ((AppBaseClass) getApplication()).getStore().getBilling().isPremium();
        // Premium users get busy set to true, and the check below then hides both upsell views.
        if (isPremium == true) {
            busy = true;
            iconClose.setVisibility(View.GONE);
        } else {
            // The scale runs 1.5, then 1, then 1.5 over 3 seconds, then reverses, so the icon
            // keeps pulsing around its enlarged size.
            PropertyValuesHolder pvhX =
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1.5f, 1f, 1.5f);
            PropertyValuesHolder pvhY =
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.5f, 1f, 1.5f);
            ObjectAnimator scaleAnimator =
                    ObjectAnimator.ofPropertyValuesHolder(iconClose, pvhX, pvhY);
            scaleAnimator.setDuration(3000);
            scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);  // Repeat infinitely
            scaleAnimator.setRepeatMode(ValueAnimator.REVERSE);    // Reverse direction on each repeat
            scaleAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                // On every repeat the icon swaps between the two premium drawables, and the stored
                // toggle flag is flipped so the next repeat picks the other one.
                @Override
                public void onAnimationRepeat(Animator animation) {
                    if (isIconToggled(EditorLogoController.this) == true) {
                        iconClose.setImageResource(DrawableRes.premium_icon_alt);
                    } else {
                        iconClose.setImageResource(DrawableRes.premium_icon);
                    }
                    EditorLogoController controller = EditorLogoController.this;
                    setIconToggled(controller, !isIconToggled(controller));
                }
            });
            scaleAnimator.start();
        }
        // busy may also have been set before this method was called. In that case the upsell views
        // are hidden even when the premium check above was false.
        if (busy == true) {
            iconClose.setVisibility(View.GONE);
            animatedButton.setVisibility(View.GONE);
        }
        iconClose.setOnClickListener(new View.OnClickListener() {
            // The premium icon acts as a shortcut that forwards its tap to animatedButton.
            @Override
            public void onClick(View v) {
                animatedButton.performClick();
            }
        });
        closeIcon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a file has already been saved, passing the premium check leads to the same
                // path as the close icon, which goes home. Otherwise it marks the file as unsaved
                // and hides the export overlay instead.
                if (hasSavedFile) {
                    requirePremium(true, new BooleanCallback() {
                        @Override
                        public void onResult(Boolean ok) {
                            closeIcon.performClick();
                        }
                    });
                } else {
                    requirePremium(true, new BooleanCallback() {
                        @Override
                        public void onResult(Boolean ok) {
                            hasSavedFile = false;
                            closeIcon.setVisibility(View.GONE);
                            rootLayout.setVisibility(View.GONE);
                            animatedButton.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
        leftSegmentGroup.setOnPositionChangedListener(ratioListener);
        modeButtonGroup.setOnPositionChangedListener(listener);
        saveTemplateCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requirePremium(true, new BooleanCallback() {
                    @Override
                    public void onResult(Boolean ok) {
                        // Zero width and height with false start the template export; afterwards
                        // the save-as-template event is logged.
                        EditorLogoController.this.exportLogoWithProgress(0, 0, false);
                        RemoteConfigHelper.instance.logAnalyticsEvent(EditorLogoController.this,
                                "DM_SaveAsTemplet", "", "");
                    }
                });
            }
        });
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepareExport(EditorLogoController.this, new ResultCallback() {
                    @Override
                    public void onResult(Boolean ok) {
                        // Either branch starts the same save task with the "white" background and
                        // the flag set, so the outcome does not depend on which of these
                        // conditions holds.
                        if (drawableName.equals("") && shapeName.equals("shape_0")
                                        && brightnessSeekBar.getProgress() > 250
                                        && colorHex.equals("no") && fillType.equals("no")
                                        && currentText.equals("")
                                || drawableName.equals("")
                                        && fillType.equals("Color")
                                        && colorHex.equals("ffffffff")
                                        && shapeName.equals("shape_0")
                                        && brightnessSeekBar.getProgress() > 250
                                        && currentText.equals("")) {
                            startSaveTask("white", true);
                        } else {
                            startSaveTask("white", true);
                        }
                    }
                });
            }
        });
        facebookShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteConfigHelper.instance.logAnalyticsEvent(
                        EditorLogoController.this, "DM_FB_ShareClick", "", "");
                // Each share target is passed by its Android package name, and the analytics event
                // is logged before the share is attempted.
                shareToApp("com.facebook.katana");
            }
        });
        bottomBar3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteConfigHelper.instance.logAnalyticsEvent(
                        EditorLogoController.this, "DM_Insta_ShareClick", "", "");
                shareToApp("com.instagram.android");
            }
        });
        fontLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteConfigHelper.instance.logAnalyticsEvent(
                        EditorLogoController.this, "DM_WA_ShareClick", "", "");
                shareToApp("com.whatsapp");
            }
        });
        effectPanel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteConfigHelper.instance.logAnalyticsEvent(
                        EditorLogoController.this, "DM_Snap_ShareClick", "", "");
                shareToApp("com.snapchat.android");
            }
        });

        shareCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callShareEditedImage(EditorLogoController.this);
            }
        });
        rootLayout.setVisibility(View.VISIBLE);
        RemoteConfigHelper.instance.logAnalyticsEvent(this, "DM_Export_Scrn_Open", "", "");

        backIcon = findViewById(ViewIds.back_icon);
        fontCard = findViewById(ViewIds.font_card);
        colorIconOne = findViewById(ViewIds.color_icon);
        cardOptionB = findViewById(ViewIds.option_b_icon);
        alignLeftIcon = findViewById(ViewIds.align_left_icon);
        dividerView = findViewById(ViewIds.divider_view);
        dividerTwo = findViewById(ViewIds.divider_two);
        titleText = findViewById(ViewIds.title_text);
        titleText2 = findViewById(ViewIds.title_text_secondary);
        captionText = findViewById(ViewIds.caption_text);
        labelText = findViewById(ViewIds.label_text);
        counterText = findViewById(ViewIds.counter_text);
        // Both icon groups are reset first, then the first size option is marked selected, so
        // exactly one size icon starts out highlighted.
        resetPlaceholderImages();
        resetToolIcons();
        colorIconOne.setImageResource(DrawableRes.color_icon_selected);

        // This listener only removes itself on the first layout pass, so it does no work beyond
        // that single callback.
        dividerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        dividerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

        // The text labels forward their taps to the matching icons, so the selection logic lives
        // only in the icon listeners.
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backIcon.performClick();
            }
        });
        titleText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fontCard.performClick();
            }
        });
        captionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorIconOne.performClick();
            }
        });
        counterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alignLeftIcon.performClick();
            }
        });
        labelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardOptionB.performClick();
            }
        });
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentExtension switches between the PNG and JPG strings. Tapping the already
                // selected format does nothing, so the divider animation never runs twice in the
                // same direction.
                if (currentExtension.equals(pngExtension)) {
                    resetPlaceholderImages();
                    currentExtension = jpgExtension;
                    ViewAnimator.instance.moveViewToTarget(dividerView, backIcon, fontCard);
                }
            }
        });

        fontCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentExtension.equals(jpgExtension)) {
                    resetPlaceholderImages();
                    currentExtension = pngExtension;
                    ViewAnimator.instance.moveViewToTarget(dividerView, fontCard, backIcon);
                }
            }
        });
        colorIconOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetToolIcons();
                // 512 marks the standard size. The other size handlers use it to pick which icon
                // the divider slides from.
                canvasSize = 512;
                ViewAnimator.instance.moveViewToTargetThen(
                        dividerTwo, colorIconOne, alignLeftIcon, new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                return null;
                            }
                        });
            }
        });
        cardOptionB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetToolIcons();
                // The divider animates from whichever icon is currently selected, which is
                // inferred from canvasSize being 512 or not, and the size callback runs only after
                // the move finishes.
                if (canvasSize == 512) {
                    ViewAnimator.instance.moveViewToTargetThen(
                            dividerTwo, cardOptionB, colorIconOne, new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    onSizeOptionSelected(EditorLogoController.this);
                                    return null;
                                }
                            });
                } else {
                    ViewAnimator.instance.moveViewToTargetThen(
                            dividerTwo, alignLeftIcon, cardOptionB, new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    onSizeOptionSelected(EditorLogoController.this);
                                    return null;
                                }
                            });
                }
            }
        });
        alignLeftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetToolIcons();
                if (canvasSize == 512) {
                    ViewAnimator.instance.moveViewToTargetThen(
                            dividerTwo, alignLeftIcon, colorIconOne, new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    onHdSizeSelected(EditorLogoController.this);
                                    return null;
                                }
                            });
                } else {
                    ViewAnimator.instance.moveViewToTargetThen(
                            dividerTwo, cardOptionB, alignLeftIcon, new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    onHdSizeSelected(EditorLogoController.this);
                                    return null;
                                }
                            });
                }
            }
        });
    }

    public static void forwardImportResult(
            EditorLogoController controller, ActivityResult result) {
        controller.handleImportResult(result);
    }

    /**
     * Restores the sticker panel background, slides the image panel in and hides the bottom panel.
     * The scroll is posted so that it runs after the relayout requested here.
     */
    private void hideStickerPanel() {

        backgroundPanel.setBackgroundResource(DrawableRes.panel_background);

        imagePanel.startAnimation(slideInAnimation);
        bottomPanel.setVisibility(View.GONE);
        imagePanel.requestLayout();
        imagePanel.postInvalidate();
        imagePanel.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(anchorView);
            }
        });
    }

    private void replaceFragment(Fragment fragment) {
        try {
            A().o().r(ViewIds.fragment_container, fragment, "fragment").h();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static SwipeDisabledViewPager getViewPager(EditorLogoController controller) {
        return controller.pager;
    }

    /**
     * Same sequence as the sticker panel, applied to the color options panel. The post runs the
     * scroll after layout.
     */
    private void hideShapePanel() {

        hintOverlay.setBackgroundResource(DrawableRes.panel_background);
        colorOptionsPanel.startAnimation(slideInAnimation);
        bottomBar2.setVisibility(View.GONE);
        colorOptionsPanel.requestLayout();
        colorOptionsPanel.postInvalidate();
        colorOptionsPanel.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(anchorView);
            }
        });
    }

    static FrameLayout getStickerContainer(EditorLogoController controller) {
        return controller.stickerContainer;
    }

    /**
     * Sets canvasSize to 2048 for HD. Non-premium users who have not been initialized are asked
     * first; if they decline, the call goes back to the 512 option by clicking its icon.
     */
    private void chooseHdSize() {
        boolean isSubscribed =
                ((AppBaseClass) getApplication()).getStore().getBilling().isPremium();
        if (isSubscribed == false) {
            if (!isInitialized) {
                HdSizeSheet.instance.showHdChoice(this, new BooleanResultListener() {
                    @Override
                    public void onResult(Boolean hd) {
                        setPremiumAnswer(EditorLogoController.this, hd);
                        // The answer is stored before it is acted on, so that later calls can read
                        // it.
                        if (hd == true) {
                            canvasSize = 2048;
                            RemoteConfigHelper.instance.logAnalyticsEvent(
                                    EditorLogoController.this, "DM_Hd_Size_Selected", "", "");
                        } else {
                            colorIconOne.performClick();
                        }
                    }
                });
            } else {
                // An initialized non-premium user gets HD without being prompted again.
                canvasSize = 2048;
            }
        } else {
            canvasSize = 2048;
        }
    }

    /**
     * The container is made visible before the ad loads, so the loader has a laid-out slot to
     * fill. Any exception is only printed, which leaves the container visible.
     */
    private void loadStickerAd() {
        try {
            bottomBar.setVisibility(View.VISIBLE);
            new NativeAdLoader().showSelectionAd(EditorLogoController.this,
                    getString(AppStrings.sticker_ad_unit),
                    contentFrame,
                    "EditorLogoSticker",
                    bottomBar,
                    (TextView) findViewById(ViewIds.ad_label));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static Animation getSlideInAnimation(EditorLogoController controller) {
        return controller.slideInAnimation;
    }

    /**
     * Keeps the shown dialog in confirmDialog, because both buttons dismiss it through that field
     * rather than through the dialog argument.
     */
    private void showExitDialog() {
        // Create the dialog builder.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Set the title, message, and buttons.
        builder.setTitle(getString(AppStrings.exit_title));
        builder.setMessage(getString(AppStrings.exit_message));

        builder.setPositiveButton(getString(AppStrings.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The exit handler runs before the dismiss call.
                onExitConfirmed(EditorLogoController.this);

                getConfirmDialog(EditorLogoController.this).dismiss();
            }
        });

        builder.setNegativeButton(getString(AppStrings.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getConfirmDialog(EditorLogoController.this).dismiss();
            }
        });

        // Show the dialog.
        confirmDialog = builder.show();
    }

    static x_2 getBackPressedDispatcher(EditorLogoController controller) {
        return controller.backCallback;
    }

    /**
     * Does nothing while isSharing is true. Otherwise it schedules the progress call on the main
     * thread 1.5 seconds later, independent of how the prompts below resolve.
     */
    private void saveLogoWithAd(Boolean hasAd) {
        if (isSharing == false) {
            new Handler(Looper.getMainLooper())
                    .postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    progressHud.i();
                                }
                            },
                            1500);

            // This branch checks isSubscribed, whereas the other billing checks in this class use
            // isPremium.
            boolean isSubscribed = ((AppBaseClass) getApplication())
                                           .getStore()
                                           .getBilling()
                                           .isSubscribed();
            // Non-subscribers see the reward prompt. Only a rewarded answer goes through the
            // premium check before sharing; a declined one shares straight away.
            if (isSubscribed == false) {
                AdPromptSheet.instance.showRewardPrompt(
                        EditorLogoController.this, new BooleanResultListener() {
                            @Override
                            public void onResult(Boolean rewarded) {
                                if (rewarded) {
                                    requirePremium(
                                            true, new BooleanCallback() {
                                                @Override
                                                public void onResult(Boolean ok) {
                                                    ShareSheet.instance.shareFile(
                                                            EditorLogoController.this,
                                                            getSavedPath(EditorLogoController.this),
                                                            new BooleanResultListener() {
                                                                @Override
                                                                public void onResult(Boolean value) {
                                                                    // Once sharing finishes on any path, the close icon
                                                                    // is clicked, which goes home only if hasSavedFile
                                                                    // is true.
                                                                    closeIcon.performClick();
                                                                }
                                                            });
                                                }
                                            });
                                } else {
                                    ShareSheet.instance.shareFile(EditorLogoController.this,
                                            getSavedPath(EditorLogoController.this),
                                            new BooleanResultListener() {
                                                @Override
                                                public void onResult(Boolean value) {
                                                    closeIcon.performClick();
                                                }
                                            });
                                }
                            }
                        });
            } else {
                requirePremium(
                        true, new BooleanCallback() {
                            @Override
                            public void onResult(Boolean ok) {
                                ShareSheet.instance.shareFile(EditorLogoController.this,
                                        getSavedPath(EditorLogoController.this),
                                        new BooleanResultListener() {
                                            @Override
                                            public void onResult(Boolean value) {
                                                closeIcon.performClick();
                                            }
                                        });
                            }
                        });
            }
        }
    }

    static ActivityLauncher getImagePickerLauncher(EditorLogoController controller) {
        return controller.imagePickerLauncher;
    }
}
