package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.x_2;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import application.AppBaseClass;

import app.onboarding.BaseActivity;

import app.media.ActivityLauncher;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.zalbemex.logo.create.design.Main.NewHomeController;
import com.zalbemex.logo.create.design.utility.bottomsheets.RatingDialog;
import com.zalbemex.logo.create.design.utility.bottomsheets.MessageDialog;
import com.zalbemex.logo.create.design.utility.bottomsheets.BottomSheetHelper2;
import com.zalbemex.logo.create.design.utility.widgets.SwipeDisabledViewPager;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.card.MaterialCardView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import linecolorpicker.LineColorPicker;

import adapters.FontAdapter;
import adapters.BackgroundAdapter;
import adapters.MaskAdapter;
import adapters.SelectableImageAdapter;

import ads.NativeAdLoader;

import app.imagefx.ResizableStickerView;

import textsticker.TextStickerView;

import callbacks.BooleanCallback;
import callbacks.BooleanCallback2;
import callbacks.BooleanCallback3;
import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;

import app.savedstate.RemoteConfigHelper;
import app.savedstate.SavedStateFlags;
import app.savedstate.ViewAnimator;

import res.AnimRes;
import res.AppStrings;
import res.DrawableRes;
import res.ViewIds;

/**
 * Editor screen that also hosts the export panel: it captures the composed layout into a bitmap,
 * lets the user pick format and size, and routes saving and sharing through premium checks.
 */
public class EditorCustomThumbnailController extends BaseActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, View.OnDragListener, ResizableStickerView.ActionListener,
        TextStickerView.TemplateViewListener, OnCenterListener, OnColorListener, OnCropChangeListener {

    /**
     * Static fields outlive any single activity instance, so progressHud and pickedBitmap2 keep
     * their last values after this screen finishes, until something overwrites them.
     */
    public static com.kaopiz.kprogresshud.f_2 progressHud;
    public static Boolean isPremiumCached = Boolean.FALSE;
    public static Bitmap pickedBitmap2 = null;
    ImageView sideImage;
    LinearLayout stickerContainer;
    ImageView sideImageB;
    LinearLayout optionScroll;
    ImageView sideImageC;
    MaterialCardView colorPicker;
    LinearLayout controlsLayout;
    ImageView imageFrame;
    TextView titleText;
    TextView fontLabel;
    MaterialCardView fontCard;
    TextView colorLabel;
    TextView opacityLabel;
    MaterialCardView glowCard;
    TextView size2048Label;
    View colorDivider;
    View animatedView;
    View overlayView;
    SegmentedButtonGroup segmentMode;
    SegmentedButtonGroup qualityGroup;
    RelativeLayout stickerPanel;
    LinearLayout cornerLayout;
    NestedScrollView scrollView;
    FrameLayout frameContainer;
    private FrameLayout contentFrame;
    float canvasHeight;
    MaterialCardView materialCard;
    String currentFontName;
    LinearLayout sectionFont;
    int exportCount;
    LinearLayout panelLayout;
    CardView previewCard;
    TextView panelTitle;
    View selectedView;
    TextView sizeLabel;
    LinearLayout colorLayout;
    LinearLayout bottomPanel3;
    ImageView icon3;
    ConstraintLayout innerLayout;
    RelativeLayout layoutCropPanel;
    ImageView icon4;
    ImageView centerImage;
    ImageView centerImage2;
    private SwipeDisabledViewPager pager;
    private LineColorPicker fillColorPicker;
    ImageView centerImage3;
    MaskAdapter bannerLoader;
    private LineColorPicker fillColorPicker2;
    ImageView glowIcon;
    SelectableImageAdapter animationHelper;
    ImageView cropIcon2;
    BackgroundAdapter stickerAdapter;
    FontAdapter fontListAdapter;
    ConstraintLayout rootLayout2;
    RelativeLayout captureLayout;
    TextView labelText;
    LinearLayout bottomToolbar;
    ImageView cropIcon;
    LinearLayout facebookShare;
    SeekBar alphaSeekBar;
    ImageView flipIcon;
    LinearLayout footerLayout;
    private Animation fadeInAnimation;
    private Bitmap previewBitmap;
    LinearLayout headerLayout;
    private Animation fadeOutAnimation;
    ImageView alignIconFill;
    LinearLayout bodyLayout;
    ImageView outerView;
    MaterialCardView borderCardView;
    ImageView alignIconLeft;
    private AlertDialog confirmDialog;
    ImageView deleteTouch;
    RelativeLayout secondaryPanel;
    ImageButton menuButton;
    RelativeLayout stickerLayout2;
    ImageView closeButton2;
    ImageButton fontToggle;
    ImageView ivUndoIcon;
    ImageView animatedHint;
    LinearLayout actionPanel;
    RelativeLayout fontLayout;
    float scaleFactor;
    ImageView borderImage;
    MaterialCardView cardOne2;
    ConstraintLayout bottomContainer;
    MaterialCardView cardTwo2;
    ConstraintLayout rootLayout;
    ImageView cardThree2;
    /**
     * defaultExtension holds the current format choice. In this file it is only ever assigned
     * jpgExtension or pngExtension, and it is compared with equals, so both values must stay
     * distinct strings.
     */
    String pngExtension = ".png";
    String jpgExtension = ".jpg";
    String defaultExtension = ".jpg";
    private Boolean adsDisabled;
    SegmentedButtonGroup.OnPositionChangedListener qualityListener;
    Boolean exitOnBack;
    ExportMode colorStateA;
    Boolean hasPremium;
    boolean hideRequested;
    int currentTabIndex;
    BitmapFactory.Options bitmapOptions;
    /**
     * Chosen export size. This file sets it to 512f or 2048f. The size handlers also read it to
     * tell where the size indicator currently sits.
     */
    float exportSize;
    String colorMode;
    private final ActivityLauncher pickerLauncher;
    private final x_2 activityLauncher;

    /**
     * The listener is attached after startAnimation, which still works because onAnimationEnd
     * fires later. Because onAnimationEnd always restarts the same Animation, the blink only stops
     * if the animation is cleared from the view.
     */
    private void startBlinkAnimation() {
        animatedView = findViewById(ViewIds.blinkView);
        final Animation anim = AnimationUtils.loadAnimation(this, AnimRes.blink);
        animatedView.startAnimation(anim);
        // Restart the animation each time it ends so the view keeps blinking
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animatedView.startAnimation(anim);
            }
        });
    }

    /**
     * Returns an adaptive banner size for the container's width in dp. Example: a 1080 px width at
     * density 2.75 gives 392 dp after truncation.
     */
    private AdSize getBannerAdSize(View adContainerView) {
        // Get current device metrics
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float scale = metrics.density;

        float widthPixels = adContainerView.getWidth();
        // A view that has not been laid out yet reports width 0, so the full screen width is used
        // instead.
        if (widthPixels == 0.0F) {
            widthPixels = metrics.widthPixels;
        }

        // Convert to dps
        int adWidth = (int) (widthPixels / scale);

        // Return the optimal size for the banner ad
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Sets up the export panel. cropIcon2 and rootLayout2 are not looked up here and must already
     * be bound. hasPremium must be non-null before this runs, because the non-premium branch
     * leaves it unchanged and it is unboxed below.
     */
    private void bindViews() {
        // Captured before anything else; this bitmap is what export saves, so edits made after
        // this call are not exported unless pickedBitmap2 is replaced.
        pickedBitmap2 = captureView(captureLayout);
        bottomToolbar = (LinearLayout) findViewById(ViewIds.bottomToolbar);
        labelText = (TextView) findViewById(ViewIds.toolbarLabel);
        facebookShare = (LinearLayout) findViewById(ViewIds.shareFacebook);
        footerLayout = (LinearLayout) findViewById(ViewIds.shareInstagram);
        bodyLayout = (LinearLayout) findViewById(ViewIds.shareWhatsapp);
        headerLayout = (LinearLayout) findViewById(ViewIds.shareSnapchat);
        borderCardView = (MaterialCardView) findViewById(ViewIds.premiumCard);
        ivUndoIcon = (ImageView) findViewById(ViewIds.homeButton);
        animatedHint = (ImageView) findViewById(ViewIds.premiumHint);
        borderImage = (ImageView) findViewById(ViewIds.backButton);
        segmentMode = (SegmentedButtonGroup) findViewById(ViewIds.formatGroup);
        qualityGroup = (SegmentedButtonGroup) findViewById(ViewIds.qualityGroup);
        closeButton2 = (ImageView) findViewById(ViewIds.previewImage);
        cardTwo2 = (MaterialCardView) findViewById(ViewIds.saveTemplateCard);
        cardOne2 = (MaterialCardView) findViewById(ViewIds.exportCard);

        // A second, separate capture used only for the preview image.
        closeButton2.setImageBitmap(captureView(captureLayout));
        ivUndoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The home button does nothing while exitOnBack is false. Several flows below
                // leave the screen by calling ivUndoIcon.performClick(), so they also depend on
                // this flag, which must be non-null when clicked.
                if (exitOnBack) {
                    Intent backIntent = new Intent(getApplicationContext(), NewHomeController.class);
                    backIntent.putExtra(SavedStateFlags.isFromSavedKey, true);
                    startActivity(backIntent);
                    finish();
                }
            }
        });


        if (!(((AppBaseClass) getApplication()).getAppContainer().getUserPrefs().isPremium())) {
            // Android implementation of zoom-in animation for animatedHint
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.5f, 1.0f, 1.5f);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.5f, 1.0f, 1.5f);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(animatedHint, pvhX, pvhY);

            animator.setDuration(3000);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setRepeatMode(ObjectAnimator.REVERSE);

            animator.addListener(new Animator.AnimatorListener() {
                                     @Override
                                     public void onAnimationStart(Animator animation) {

                                     }

                                     @Override
                                     public void onAnimationEnd(Animator animation) {

                                     }

                                     @Override
                                     public void onAnimationCancel(Animator animation) {

                                     }

                                     // The icon is chosen from the suppress-save flag before the
                                     // flag is flipped, so the icon and the flag alternate once
                                     // per cycle.
                                     @Override
                                     public void onAnimationRepeat(Animator animator) {
                                         if (isSuppressSave(EditorCustomThumbnailController.this)) {
                                             animatedHint.setImageResource(DrawableRes.premiumIcon);
                                         } else {
                                             animatedHint.setImageResource(DrawableRes.premiumIconAlt);
                                         }
                                         setSuppressSave(EditorCustomThumbnailController.this, !isSuppressSave(EditorCustomThumbnailController.this));
                                     }
                                 }

            );
            animator.start();
        } else {
            hasPremium = Boolean.TRUE;
            animatedHint.setVisibility(View.GONE);
        }

        // This runs for both premium branches and additionally hides cropIcon2 when hasPremium is
        // true.
        if (hasPremium) {
            animatedHint.setVisibility(View.GONE);
            cropIcon2.setVisibility(View.GONE);
        }
        // Tapping the hint forwards to cropIcon2's handler. performClick calls the listener even
        // when cropIcon2 is GONE.
        animatedHint.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cropIcon2.performClick();
            }
        });
        // Both paths wait for withPremiumCheck and ignore its Boolean result. With exitOnBack set,
        // the handler goes home through the home button. Otherwise it only hides the export
        // overlay and its buttons.
        borderImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exitOnBack) {

                    withPremiumCheck(true, new BooleanCallback() {
                        @Override
                        public void onResult(Boolean isPremium2) {

                            ivUndoIcon.performClick();
                        }
                    });

                } else {

                    withPremiumCheck(true, new BooleanCallback() {
                        @Override
                        public void onResult(Boolean isPremium2) {

                            exitOnBack = Boolean.FALSE;
                            ivUndoIcon.setVisibility(View.GONE);
                            rootLayout2.setVisibility(View.GONE);
                            cropIcon2.setVisibility(View.GONE);
                        }
                    });


                }
            }
        });
        segmentMode.setOnPositionChangedListener(isLoaded);
        qualityGroup.setOnPositionChangedListener(qualityListener);

        cardTwo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                withPremiumCheck(true, new BooleanCallback() {
                    @Override
                    public void onResult(Boolean isPremium2) {

                        generateThumbnailAsync(0, 0, false);
                        RemoteConfigHelper.instance.logAnalyticsEvent(EditorCustomThumbnailController.this, "DMT_SaveAsTemplet", "", "");

                    }
                });


            }
        });
        cardOne2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Export saves pickedBitmap2 as captured at the start of bindViews, not a fresh
                // capture.
                applyItem(EditorCustomThumbnailController.this, new BooleanCallback3() {
                            @Override
                            public void onResult(Boolean isPremium7) {

                                new ProcessBitmapTask(pickedBitmap2, false).execute(new Void[0]);
                            }
                        });
            }
        });
        facebookShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteConfigHelper.instance.logAnalyticsEvent(EditorCustomThumbnailController.this, "DMT_FB_ShareClick", "", "");
                // shareToApp is given the package name of the target app.
                shareToApp("com.facebook.katana");
            }
        });
        footerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteConfigHelper.instance.logAnalyticsEvent(EditorCustomThumbnailController.this, "DMT_Insta_ShareClick", "", "");
                shareToApp("com.instagram.android");
            }
        });
        bodyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteConfigHelper.instance.logAnalyticsEvent(EditorCustomThumbnailController.this, "DMT_WA_ShareClick", "", "");
                shareToApp("com.whatsapp");
            }
        });

        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteConfigHelper.instance.logAnalyticsEvent(EditorCustomThumbnailController.this, "DMT_Snap_ShareClick", "", "");
                shareToApp("com.snapchat.android");
            }
        });
        borderCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openPremiumScreen(EditorCustomThumbnailController.this);

            }
        });
        // The export overlay is shown only after all listeners are attached.
        rootLayout2.setVisibility(View.VISIBLE);

        RemoteConfigHelper.instance.logAnalyticsEvent(this, "DMT_Export_Scrn_Open", "", "");

        colorDivider = (View) findViewById(ViewIds.formatIndicator);
        overlayView = (View) findViewById(ViewIds.sizeIndicator);

        cardThree2 = (ImageView) findViewById(ViewIds.jpgOption);
        sideImage = (ImageView) findViewById(ViewIds.pngOption);
        sideImageB = (ImageView) findViewById(ViewIds.size512Option);
        sideImageC = (ImageView) findViewById(ViewIds.sizeOptionMedium);
        imageFrame = (ImageView) findViewById(ViewIds.sizeOptionLarge);

        titleText = (TextView) findViewById(ViewIds.jpgLabel);
        fontLabel = (TextView) findViewById(ViewIds.pngLabel);
        colorLabel = (TextView) findViewById(ViewIds.size512Label);
        opacityLabel = (TextView) findViewById(ViewIds.sizeLabelMedium);
        size2048Label = (TextView) findViewById(ViewIds.sizeLabelLarge);

        // Both indicator rows are reset before the defaults are marked. The initial marks, JPG and
        // 512, match defaultExtension's initial ".jpg".
        resetPreviewImages();
        resetIconImages();

        cardThree2.setImageResource(DrawableRes.optionSelected);
        sideImageB.setImageResource(DrawableRes.optionSelected);

        // Each label forwards to its option image so that label and icon share one handler.
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardThree2.performClick();
            }
        });
        fontLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sideImage.performClick();
            }
        });
        colorLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sideImageB.performClick();
            }
        });
        size2048Label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageFrame.performClick();
            }
        });
        opacityLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sideImageC.performClick();
            }
        });

        cardThree2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only acts when switching from PNG, so tapping the already selected JPG
                // neither resets the previews nor moves the indicator.
                if (defaultExtension.equals(pngExtension)) {
                    resetPreviewImages();
                    defaultExtension = jpgExtension;

                    ViewAnimator.instance.moveViewToTarget(colorDivider, cardThree2, sideImage);
                }


            }
        });
        sideImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This mirrors the JPG handler: it only acts when switching away from JPG.
                if (defaultExtension.equals(jpgExtension)) {
                    resetPreviewImages();
                    defaultExtension = pngExtension;

                    ViewAnimator.instance.moveViewToTarget(colorDivider, sideImage, cardThree2);

                }
            }
        });

        sideImageB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetIconImages();

                // The 512 size is set immediately. The mid and HD choices are applied from the
                // animation's completion callback instead.
                exportSize = 512f;

                ViewAnimator.instance.moveViewToTargetThen(overlayView, sideImageB, imageFrame, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        return null;
                    }
                });
            }
        });

        sideImageC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetIconImages();
                // The indicator's start view is inferred from exportSize. A value of 512f means
                // the indicator sits on sideImageB, and any other value means it sits on the other
                // of the two larger options.
                if (exportSize == 512f) {
                    ViewAnimator.instance.moveViewToTargetThen(overlayView, sideImageC, sideImageB, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            onMidSizeSelected(EditorCustomThumbnailController.this);
                            return null;
                        }
                    });
                } else {
                    ViewAnimator.instance.moveViewToTargetThen(overlayView, imageFrame, sideImageC, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            onMidSizeSelected(EditorCustomThumbnailController.this);
                            return null;
                        }
                    });
                }

            }
        });

        imageFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                resetIconImages();
                // This uses the same inference as the mid-size handler. A value of 512f means the
                // indicator starts at sideImageB, and any other value means it starts at
                // sideImageC.
                if (exportSize == 512f) {
                    ViewAnimator.instance.moveViewToTargetThen(overlayView, imageFrame, sideImageB, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {

                            onHdSizeSelected(EditorCustomThumbnailController.this);
                            return null;
                        }
                    });
                } else {
                    ViewAnimator.instance.moveViewToTargetThen(overlayView, sideImageC, imageFrame, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {

                            onHdSizeSelected(EditorCustomThumbnailController.this);
                            return null;
                        }
                    });
                }

            }
        });

    }

    /**
     * The scroll is posted so that it runs on a later pass of the main queue, after the layout
     * request and invalidate have been queued. An immediate call could see stale positions.
     */
    private void hideStickerPanel() {
        menuButton.setBackgroundResource(DrawableRes.toggleButtonBackground);
        stickerLayout2.startAnimation(fadeInAnimation);
        controlsLayout.setVisibility(View.GONE);
        stickerLayout2.requestLayout();
        stickerLayout2.postInvalidate();
        stickerLayout2.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(selectedView);
            }
        });

    }

    /**
     * Any exception during the transaction is printed and swallowed, so the fragment is simply not
     * shown.
     */
    private void showFragment(Fragment fragment) {
        try {
            A()
                    .o()
                    .r(ViewIds.fragmentContainer, fragment, "fragment")
                    .h();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static accessor so other classes in this package can reach the private pager.
     */
    static SwipeDisabledViewPager getPager(EditorCustomThumbnailController controller) {
        return controller.pager;
    }

    /**
     * Same sequence as hideStickerPanel, applied to the font panel.
     */
    private void hideFontPanel() {
        fontToggle.setBackgroundResource(DrawableRes.toggleButtonBackground);
        fontLayout.startAnimation(fadeInAnimation);
        bottomPanel3.setVisibility(View.GONE);
        fontLayout.requestLayout();
        fontLayout.postInvalidate();
        fontLayout.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(selectedView);
            }
        });

    }

    static FrameLayout getContentFrame(EditorCustomThumbnailController controller) {
        return controller.contentFrame;
    }

    /**
     * Premium users, and non-premium users with adsDisabled, get 2048 directly. adsDisabled is
     * unboxed here, so it must be non-null for non-premium users.
     */
    private void applyHdSize() {
        if (!(((AppBaseClass) getApplication()).getAppContainer().getUserPrefs().isPremium())) {
            if (!adsDisabled) {
                BottomSheetHelper2.BottomSheetHelperInstance.showHdSizeSheet(this, new BooleanCallback2() {

                    @Override
                    public void onResult(Boolean isHdSize) {
                        // The choice is stored before acting, whether it is true or false.
                        setHdChosen(EditorCustomThumbnailController.this, isHdSize);
                        if (isHdSize) {

                            exportSize = 2048f;
                            RemoteConfigHelper.instance.logAnalyticsEvent(EditorCustomThumbnailController.this, "DM_Hd_Size_Selected", "", "");
                        } else {
                            // When the user declines, the handler falls back to 512 through the
                            // option's click handler, so the size value and the indicator are
                            // reset together.
                            sideImageB.performClick();
                        }
                    }
                });
            } else {
                exportSize = 2048f;
            }
        } else {
            exportSize = 2048f;
        }
    }

    private void showBuiltInStickers() {
        try {
            NativeAdLoader loader3 = new NativeAdLoader();

            // Any failure while loading the ad is printed and otherwise ignored.
            loader3.showSelectionAd(this, getString(AppStrings.nativeAdId), frameContainer, "EditorBuildInThumbnailSticker", materialCard, (TextView) findViewById(ViewIds.adLabel));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    static Animation getFadeInAnimation(EditorCustomThumbnailController controller) {
        return controller.fadeInAnimation;
    }

    /**
     * Both buttons dismiss the loading dialog. Only the positive button first runs
     * onConfirmDialogAccepted. The shown dialog is kept in confirmDialog.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(AppStrings.confirmTitle));
        builder.setMessage(getString(AppStrings.confirmMessage));
        builder.setPositiveButton(getString(AppStrings.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onConfirmDialogAccepted(EditorCustomThumbnailController.this);
                getLoadingDialog(EditorCustomThumbnailController.this).dismiss();
            }
        });
        builder.setNegativeButton(getString(AppStrings.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getLoadingDialog(EditorCustomThumbnailController.this).dismiss();
            }
        });
        confirmDialog = builder.show();
    }

    static x_2 getActivityLauncher(EditorCustomThumbnailController controller) {
        return controller.activityLauncher;
    }

    /**
     * This runs only while isPremiumCached is false. That field is unboxed and starts as FALSE, so
     * it must never be set to null.
     */
    private void showStartup() {
        if (!isPremiumCached) {
            // Posted to the main looper after 1500 ms. progressHud is static and must be assigned
            // by the time this fires.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressHud.i();
                }
            }, 1500);

            // Every path below ends by showing the saved-file message and then clicking the home
            // button, so the screen is left only when exitOnBack is true. Unrated users see the
            // rating dialog first. A positive rating, or an earlier rating, also passes through
            // withPremiumCheck. A declined rating shows the message directly.
            if (!((AppBaseClass) getApplication()).getAppContainer().getUserPrefs().isRated()) {
                RatingDialog.INSTANCE.show(this, new BooleanCallback2() {
                    @Override
                    public void onResult(Boolean isRated) {
                        if (isRated) {
                            withPremiumCheck(true, new BooleanCallback() {
                                @Override
                                public void onResult(Boolean isPremium2) {

                                    MessageDialog.INSTANCE.show(
                                            EditorCustomThumbnailController.this,
                                            getSavedFilePath(EditorCustomThumbnailController.this),
                                            new BooleanCallback2() {
                                                @Override
                                                public void onResult(Boolean isSuccess) {

                                                    ivUndoIcon.performClick();
                                                }
                                            }
                                    );

                                }
                            });


                        } else {
                            MessageDialog.INSTANCE.show(
                                    EditorCustomThumbnailController.this,
                                    getSavedFilePath(EditorCustomThumbnailController.this),
                                    new BooleanCallback2() {
                                        @Override
                                        public void onResult(Boolean isSuccess) {
                                            ivUndoIcon.performClick();
                                        }
                                    }
                            );

                        }

                    }
                });
            } else {

                withPremiumCheck(true, new BooleanCallback() {
                    @Override
                    public void onResult(Boolean isPremium2) {

                        MessageDialog.INSTANCE.show(
                                EditorCustomThumbnailController.this,
                                getSavedFilePath(EditorCustomThumbnailController.this),
                                new BooleanCallback2() {
                                    @Override
                                    public void onResult(Boolean isSuccess) {
                                        ivUndoIcon.performClick();
                                    }
                                }
                        );

                    }
                });


            }
        }
    }

    static ActivityLauncher getPickerLauncher(EditorCustomThumbnailController controller) {
        return controller.pickerLauncher;
    }

}
