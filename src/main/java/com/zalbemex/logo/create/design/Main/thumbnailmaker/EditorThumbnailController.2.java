package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.x_2;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import application.AppBaseClass;

import app.onboarding.BaseActivity;

import app.savedstate.RemoteConfigHelper;
import app.savedstate.SavedStateFlags;
import app.savedstate.ViewAnimator;

import app.media.ActivityLauncher;

import app.background2.FontPicker;

import adapters.BackgroundAdapter;
import adapters.FontAdapter;
import adapters.MaskAdapter;
import adapters.SelectableImageAdapter;

import ads.NativeAdLoader;

import app.imagefx.ResizableStickerView;

import callbacks.BooleanCallback;
import callbacks.BooleanCallback2;
import callbacks.BooleanCallback3;
import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.zalbemex.logo.create.design.Main.NewHomeController;
import com.zalbemex.logo.create.design.utility.bottomsheets.BottomSheetHelper2;
import com.zalbemex.logo.create.design.utility.bottomsheets.MessageDialog;
import com.zalbemex.logo.create.design.utility.bottomsheets.RatingDialog;
import com.zalbemex.logo.create.design.utility.widgets.SwipeDisabledViewPager;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.card.MaterialCardView;
import com.kaopiz.kprogresshud.KProgressHUD;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import linecolorpicker.LineColorPicker;

import textsticker.TextStickerView;

import res.AppStrings;
import res.DrawableRes;
import res.ViewIds;

public class EditorThumbnailController extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, ResizableStickerView.ActionListener, TextStickerView.TemplateViewListener, OnCenterListener, OnColorListener, OnCropChangeListener {
    /**
     * The static fields outlive any single instance. cachedBitmap stays reachable after this
     * activity finishes, until it is replaced.
     */
    public static KProgressHUD progressHud;
    public static Boolean DEFAULT_FLAG = false;
    public static Bitmap cachedBitmap = null;
    ImageView backIcon;
    LinearLayout overlayContainer;
    ImageView sideImageB;
    LinearLayout mainPanel;
    ImageView backIcon2;
    MaterialCardView shareCard;
    ImageView previewView;
    LinearLayout stickerPanel;
    TextView titleText;
    TextView titleText2;
    MaterialCardView shapeCard;
    TextView subtitleLabel;
    TextView sideLabelC;
    MaterialCardView layerCard;
    TextView hintLabel;
    SegmentedButtonGroup contentView;
    SegmentedButtonGroup modeToggle;
    RelativeLayout headerLayout;
    RelativeLayout itemContainer;
    NestedScrollView scrollContainer;
    View selectedView;
    View animationContainer;
    FrameLayout previewFrame;
    private FrameLayout overlayFrameLayout;
    float paddingDp;
    MaterialCardView thumbnailCard;
    String drawableName;
    LinearLayout bottomPanel;
    int canvasPadding;
    LinearLayout layerListLayout;
    LinearLayout rotateContainer;
    TextView counterText;
    View overlayView;
    LinearLayout colorPanel;
    LinearLayout footerPanel;
    CardView cardView;
    GridView itemGrid;
    ConstraintLayout bottomSheetLayout;
    ImageView layerIcon;
    ImageView shadowView;
    ConstraintLayout backgroundMenuContainer;
    private SwipeDisabledViewPager motionPager;
    private LineColorPicker colorPicker;
    ImageView alignIconA;
    FontAdapter fontAdapter;
    private LineColorPicker shadowColorPicker;
    ImageView alignIconB;
    FontPicker fontPicker;
    BackgroundAdapter backgroundAdapter;
    ImageView alignIconC;
    MaskAdapter maskAdapter;
    ImageView watermarkView;
    SelectableImageAdapter selectableImageAdapter;
    ConstraintLayout rootLayout;
    TextView titleLabel;
    RelativeLayout canvasFrame2;
    LinearLayout bottomBar;
    LinearLayout leftPanel;
    SeekBar sizeSeekBar;
    ImageView menuIcon;
    LinearLayout fillLayout;
    private Animation fadeAnimation;
    LinearLayout gradientPanel;
    private Animation fadeOutAnimation;
    ImageView doneIcon;
    LinearLayout bottomPanel3;
    ImageView shapeIcon;
    MaterialCardView optionCard;
    ImageView colorIcon;
    private AlertDialog progressDialog;
    ImageView textIcon;
    RelativeLayout gridContainer;
    ImageButton stickerButton;
    RelativeLayout stickerContainer;
    ImageView thumbView;
    ImageButton menuButton;
    ImageView undoButton2;
    ImageView redoButton;
    LinearLayout optionsPanelLayout;
    RelativeLayout alignPanelLayout;
    LinearLayout horizontalStickerTray;
    ImageView closeButton;
    MaterialCardView borderCard;
    ConstraintLayout ratioMenuLayout;
    MaterialCardView templateCard;
    ConstraintLayout stickerMenuLayout;
    ImageView backgroundIcon;
    /**
     * Output format choice: currentExtension always holds one of these two values and starts as
     * ".jpg".
     */
    String pngExtension = ".png";
    String jpgExtension = ".jpg";
    String currentExtension = ".jpg";
    private Boolean isLoading;
    SegmentedButtonGroup.OnPositionChangedListener colorChangeListenerP;
    Boolean isReady;
    ResizeMode resizeMode;
    Boolean isDirty;
    String logTag;
    boolean hideBorders;
    SeekBar cornerRadiusSeekBar;
    /**
     * Holds the chosen export size. It is 0 by default, 512 after sideImageB, and 2048 once HD is
     * granted.
     */
    float gradientProgress;
    private final ActivityLauncher mediaLauncher;
    private final x_2 permissionLauncher;

    /**
     * Routes a camera activity result to handleCameraResult for the given controller.
     */
    public static void lambda$made$2(EditorThumbnailController controller, ActivityResult activityResult) {
        controller.handleCameraResult(activityResult);
    }

    /**
     * Routes a picked content Uri to handlePickedUri for the given controller.
     */
    public static void lambda$made$4(EditorThumbnailController controller, Uri uri) {
        controller.handlePickedUri(uri);
    }

    /**
     * Picks an anchored adaptive banner size whose width, in dp, matches the given view. For
     * example, a 1080 px wide view at density 2.75 gives 392.7 dp, which the int cast truncates to
     * 392.
     */
    private AdSize bannerAdSize(View view) {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        float f = displayMetrics.density;
        float width = ((float) view.getWidth()) / f;
        // A view that has not been laid out yet reports width 0. In that case the full screen
        // width is used, so the ad request never gets a zero width.
        if (width == 0.0f) {
            width = ((float) displayMetrics.widthPixels) / f;
        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) width);
    }

    private void initShareScreen() {
         // Captures the canvas into the static cachedBitmap before the share screen is wired up.
         // The save task behind borderCard works on this copy, not on the live canvas.
         cachedBitmap = captureViewBitmap(canvasFrame2);


        bottomBar = (LinearLayout) findViewById(ViewIds.bottomBar);
        titleLabel = (TextView) findViewById(ViewIds.titleLabel);
        leftPanel = (LinearLayout) findViewById(ViewIds.leftPanel);
        fillLayout = (LinearLayout) findViewById(ViewIds.fillLayout);
        bottomPanel3 = (LinearLayout) findViewById(ViewIds.bottomPanel3);
        gradientPanel = (LinearLayout) findViewById(ViewIds.gradientPanel);
        optionCard = (MaterialCardView) findViewById(ViewIds.optionCard);
        undoButton2 = (ImageView) findViewById(ViewIds.undoButton2);
        redoButton = (ImageView) findViewById(ViewIds.redoButton);
        closeButton = (ImageView) findViewById(ViewIds.closeButton);
        contentView = (SegmentedButtonGroup) findViewById(ViewIds.contentView);
        modeToggle = (SegmentedButtonGroup) findViewById(ViewIds.modeToggle);
        thumbView = (ImageView) findViewById(ViewIds.thumbView);
        templateCard = (MaterialCardView) findViewById(ViewIds.templateCard);
        borderCard = (MaterialCardView) findViewById(ViewIds.borderCard);
        // This is a second, separate capture of the same frame, used only for the preview
        // thumbnail.
        thumbView.setImageBitmap(captureViewBitmap(canvasFrame2));

        undoButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isReady is unboxed here, so it must be set before the first click. When true,
                // this opens the home screen with the saved-state flag and finishes this activity
                // so it drops off the back stack.
                if (isReady){
                    startActivity(new Intent(getApplicationContext(), NewHomeController.class).putExtra(SavedStateFlags.isFromSavedKey,true));
                    finish();
                }
            }
        });


        // Non-subscribers get a pulsing redoButton. Subscribers get isDirty set and the button
        // hidden instead.
        if (!((AppBaseClass) getApplication()).getBilling().getStatus().isSubscribed()) {

            // Each cycle scales from 1.5 down to 1.0 and back over 3000 ms. With INFINITE and
            // REVERSE it keeps repeating, so onAnimationRepeat fires once per cycle until the view
            // goes away.
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.5f, 1.0f, 1.5f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.5f, 1.0f, 1.5f);
            ObjectAnimator zoomInOut = ObjectAnimator.ofPropertyValuesHolder(redoButton, scaleX, scaleY);
            zoomInOut.setDuration(3000);
            zoomInOut.setRepeatCount(ObjectAnimator.INFINITE);
            zoomInOut.setRepeatMode(ObjectAnimator.REVERSE);
            zoomInOut.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(@NonNull Animator animator) {

                }

                @Override
                public void onAnimationEnd(@NonNull Animator animator) {

                }

                @Override
                public void onAnimationCancel(@NonNull Animator animator) {

                }

                @Override
                public void onAnimationRepeat(@NonNull Animator animator) {
                    // Swap the icon on every repeat, then flip the toggle state
                    if (isToggleOn(EditorThumbnailController.this)) {
                        redoButton.setImageResource(DrawableRes.iconToggleOn);
                    } else {
                        redoButton.setImageResource(DrawableRes.iconToggleOff);
                    }
                    EditorThumbnailController controller = EditorThumbnailController.this;
                    setToggleState(controller, !isToggleOn(controller));
                }
            });
            zoomInOut.start();
        } else {
            isDirty = true;
            redoButton.setVisibility(View.GONE);
        }
        // isDirty is a boxed Boolean, and this check unboxes it. It must already be non-null here,
        // either from the subscriber branch above or from elsewhere. When true, both the pulsing
        // button and watermarkView stay hidden.
        if (isDirty) {
            redoButton.setVisibility(View.GONE);
            watermarkView.setVisibility(View.GONE);
        }

        // redoButton has no action of its own and forwards its clicks to watermarkView.
        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                watermarkView.performClick();
            }
        });


        // Both branches show an interstitial first. If ready, it then reuses undoButton2's
        // navigation. Otherwise it clears isReady and hides the share screen's root and buttons,
        // leaving the editor in place.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isReady){
                    showInterstitialThen(true, new BooleanCallback() {
                        @Override
                        public void onResult(Boolean b4) {
                            undoButton2.performClick();
                        }
                    });
                }
                else {
                    showInterstitialThen(true, new BooleanCallback() {
                        @Override
                        public void onResult(Boolean b4) {
                            isReady = false;
                            undoButton2.setVisibility(View.GONE);
                            rootLayout.setVisibility(View.GONE);
                            watermarkView.setVisibility(View.GONE);
                        }
                    });
                }

            }
        });
        contentView.setOnPositionChangedListener(positionListener);
        modeToggle.setOnPositionChangedListener(colorChangeListenerP);
        templateCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInterstitialThen(true, new BooleanCallback() {
                    @Override
                    public void onResult(Boolean b4) {
                        // The analytics event is logged only after the interstitial callback has
                        // run the save.
                        saveThumbnail(0, 0, false);
                        RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorThumbnailController.this, "DMT_SaveAsTemplet", "", "");
                    }
                });

            }
        });
        borderCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                confirmThen(EditorThumbnailController.this, new BooleanCallback3() {
                    @Override
                    public void onResult(Boolean b4) {
                        // Works on cachedBitmap from the moment the share screen opened. Edits
                        // made after that are not included.
                        new ProcessBitmapTask(cachedBitmap, false).execute();
                    }
                });


            }
        });
        // The four share rows below follow one pattern: log an event, then hand a fixed target
        // package name to shareToApp.
        leftPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorThumbnailController.this, "DMT_FB_ShareClick", "", "");
                shareToApp("com.facebook.katana");
            }
        });
        fillLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorThumbnailController.this, "DMT_Insta_ShareClick", "", "");
                shareToApp("com.instagram.android");
            }
        });
        bottomPanel3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorThumbnailController.this, "DMT_WA_ShareClick", "", "");
                shareToApp("com.whatsapp");
            }
        });
        gradientPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorThumbnailController.this, "DMT_Snap_ShareClick", "", "");
                shareToApp("com.snapchat.android");
            }
        });
        optionCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openOptionMenu(EditorThumbnailController.this);
            }
        });
        // The root is shown only after every listener above is attached, so no control is visible
        // before it responds.
        rootLayout.setVisibility(View.VISIBLE);
        RemoteConfigHelper.INSTANCE.logAnalyticsEvent(this, "DMT_Export_Scrn_Open", "", "");

        backgroundIcon =(ImageView) findViewById(ViewIds.backgroundIcon);
        backIcon = (ImageView) findViewById(ViewIds.backIcon);
        sideImageB = (ImageView) findViewById(ViewIds.sideImageB);
        backIcon2 = (ImageView) findViewById(ViewIds.backIcon2);
        previewView = (ImageView) findViewById(ViewIds.previewView);
        titleText = (TextView) findViewById(ViewIds.titleText);
        titleText2 = (TextView) findViewById(ViewIds.titleText2);
        subtitleLabel = (TextView) findViewById(ViewIds.subtitleLabel);
        sideLabelC = (TextView) findViewById(ViewIds.sideLabelC);
        hintLabel = (TextView) findViewById(ViewIds.hintLabel);
        selectedView = (View) findViewById(ViewIds.selectedView);
        animationContainer = (View) findViewById(ViewIds.animationContainer);


        // Initial state: the ".jpg" option and the sideImageB size are marked selected, matching
        // the default currentExtension.
        resetPreviewImages();
        resetSizeButtons();
        backgroundIcon.setImageResource(DrawableRes.selectedOption);
        sideImageB.setImageResource(DrawableRes.selectedOption);

        // The text labels forward their clicks to the matching icons, so a label and its icon
        // always behave the same.
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backgroundIcon.performClick();
            }
        });
        titleText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backIcon.performClick();
            }
        });
        subtitleLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sideImageB.performClick();
            }
        });
        hintLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previewView.performClick();
            }
        });
        sideLabelC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backIcon2.performClick();
            }
        });
        backgroundIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only when switching away from ".png". Tapping the format that is already
                // selected does nothing and does not replay the animation.
                if (currentExtension.equals(pngExtension)) {
                    resetPreviewImages();
                    currentExtension = jpgExtension;
                    ViewAnimator.INSTANCE.moveViewToTarget(selectedView, backgroundIcon, backIcon);
                }
            }
        });
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the handler above. It switches to ".png" only when ".jpg" is current.
                if (currentExtension.equals(jpgExtension)) {
                    resetPreviewImages();
                    currentExtension = pngExtension;
                    ViewAnimator.INSTANCE.moveViewToTarget(selectedView, backIcon, backgroundIcon);
                }
            }
        });
        sideImageB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetSizeButtons();
                // 512 records that the sideImageB size is chosen. The two size handlers below
                // compare against this exact literal, which is safe for float equality because it
                // is only ever assigned, never computed.
                gradientProgress = 512f;
                ViewAnimator.INSTANCE.moveViewToTargetThen(animationContainer, sideImageB, previewView, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        return null;
                    }
                });

            }
        });
        backIcon2.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               resetSizeButtons();
                // When 512 is current, the move is made relative to sideImageB. In either case
                // selectMediumSize is passed as the completion callback of the move.
                if (gradientProgress == 512f) {
                    ViewAnimator.INSTANCE.moveViewToTargetThen(animationContainer, backIcon2, sideImageB, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            selectMediumSize(EditorThumbnailController.this);
                            return null;
                        }
                    });
                } else {
                    ViewAnimator.INSTANCE.moveViewToTargetThen(animationContainer, previewView, backIcon2, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            selectMediumSize(EditorThumbnailController.this);
                            return null;
                        }
                    });
                }
           }
       });
       previewView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               resetSizeButtons();
                // Same branching as backIcon2, but the completion callback is selectHdSize.
                if (gradientProgress == 512f) {
                    ViewAnimator.INSTANCE.moveViewToTargetThen(animationContainer, previewView, sideImageB, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            selectHdSize(EditorThumbnailController.this);
                            return null;
                        }
                    });
                } else {
                    ViewAnimator.INSTANCE.moveViewToTargetThen(animationContainer, backIcon2, previewView, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            selectHdSize(EditorThumbnailController.this);
                            return null;
                        }
                    });
                }
           }
       });
    }

    /**
     * Fades the container, hides the panel, then requests a layout pass. stickerScrollView is
     * posted so that it runs after the queued layout rather than against the old size.
     */
    private void hideStickerPanel() {
        stickerButton.setBackgroundResource(DrawableRes.buttonBackground);

        stickerContainer.startAnimation(fadeAnimation);
        stickerPanel.setVisibility(View.GONE);
        stickerContainer.requestLayout();
        stickerContainer.postInvalidate();
        stickerContainer.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(overlayView);
            }
        });
    }

    /**
     * Replaces whatever is in fragmentContainer and tags it "fragment". Any exception is printed
     * and swallowed, so a failed replace leaves the current screen unchanged.
     */
    private void showFragment(Fragment fragment) {
        try {
            A().o().r(ViewIds.fragmentContainer, fragment, "fragment").h();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Package-level access to the private fields for code outside this class.
     */
    static SwipeDisabledViewPager getMotionPager(EditorThumbnailController controller) {
        return controller.motionPager;
    }

    /**
     * Same sequence as hideStickerPanel, applied to the align panel.
     */
    private void hideAlignPanel() {
        menuButton.setBackgroundResource(DrawableRes.buttonBackground);
        alignPanelLayout.startAnimation(fadeAnimation);
        footerPanel.setVisibility(View.GONE);
        alignPanelLayout.requestLayout();
        alignPanelLayout.postInvalidate();
        alignPanelLayout.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(overlayView);
            }
        });
    }

    static FrameLayout getOverlayFrameLayout(EditorThumbnailController controller) {
        return controller.overlayFrameLayout;
    }

    /**
     * Subscribers, and non-subscribers while isLoading is true, get 2048 directly. Everyone else
     * sees a bottom sheet first. isLoading is unboxed, so it must be non-null for non-subscribers.
     */
    private void applyHdSize() {
        if (!((AppBaseClass) getApplication()).getBilling().getStatus().isSubscribed()) {
            if (!isLoading) {
                BottomSheetHelper2.INSTANCE.show(EditorThumbnailController.this, new BooleanCallback2() {
                    @Override
                    public void onResult(Boolean b4) {
                        applyHdSelection(EditorThumbnailController.this, b4);
                        // On true, 2048 is recorded and logged. On false, clicking sideImageB
                        // resets the size choice to 512 and moves the indicator back.
                        if (b4) {
                            gradientProgress = 2048f;
                            RemoteConfigHelper.INSTANCE.logAnalyticsEvent(EditorThumbnailController.this, "DM_Hd_Size_Selected", "", "");
                        } else {
                            sideImageB.performClick();
                        }
                    }
                });
            } else {
                {
                    gradientProgress = 2048f;
                }
            }
        } else {
            {
                gradientProgress = 2048f;
            }
        }
    }

    /**
     * Ad loading failures are printed and swallowed, so the editor keeps working without the ad.
     */
    private void showStickerAd() {
        try {
            new NativeAdLoader().showSelectionAd(this,
                    getString(AppStrings.nativeAdId), previewFrame,
                    "EditorThumbnailSticker",
                    thumbnailCard,
                    (TextView) findViewById(ViewIds.adLabel));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    static Animation getFadeAnimation(EditorThumbnailController controller) {
        return controller.fadeAnimation;
    }

    /**
     * The shown dialog is kept in progressDialog. The positive button calls leaveEditor before
     * dismissing, and the negative button only dismisses.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle((CharSequence) getString(AppStrings.exitDialogTitle));
        builder.setMessage((CharSequence) getString(AppStrings.exitDialogMessage));
        builder.setPositiveButton((CharSequence) getString(AppStrings.positiveButton), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                leaveEditor(EditorThumbnailController.this);
                getExitDialog(EditorThumbnailController.this).dismiss();
            }
        });

        builder.setNegativeButton((CharSequence) getString(AppStrings.negativeButton), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                getExitDialog(EditorThumbnailController.this).dismiss();
            }
        });
        this.progressDialog = builder.show();
    }

    static x_2 getPermissionLauncher(EditorThumbnailController controller) {
        return controller.permissionLauncher;
    }

    /**
     * DEFAULT_FLAG is compared after unboxing, so it must stay non-null. When it is true, the
     * whole method does nothing.
     */
    private void showRatingDialog() {
        if (DEFAULT_FLAG == false) {
            // Scheduled on the main looper 1500 ms after this call. It runs whichever branch below
            // is taken.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    EditorThumbnailController.progressHud.i();
                }
            }, 1500);

            // Users who are not ad-free see the rating dialog first. Every path ends in the share
            // message, and closing that message clicks undoButton2, which navigates only while
            // isReady is true.
            if (!((AppBaseClass) getApplication()).getBilling().getStatus().isAdFree()) {
                RatingDialog.INSTANCE.show3(this, new BooleanCallback2() {
                    @Override
                    public void onResult(Boolean rating) {
                        // Only a true rating adds an interstitial before the message. Any other
                        // answer shows the message right away.
                        if (rating == true) {
                            EditorThumbnailController.this.showInterstitialThen(true, new BooleanCallback() {
                                @Override
                                public void onResult(Boolean b4) {
                                    MessageDialog.INSTANCE.show6(EditorThumbnailController.this, getShareMessage(EditorThumbnailController.this), new BooleanCallback2() {
                                        @Override
                                        public void onResult(Boolean b4) {
                                            EditorThumbnailController.this.undoButton2.performClick();
                                        }
                                    });
                                }
                            });
                        } else {
                            MessageDialog.INSTANCE.show6(EditorThumbnailController.this, getShareMessage(EditorThumbnailController.this), new BooleanCallback2() {
                                @Override
                                public void onResult(Boolean b4) {
                                    EditorThumbnailController.this.undoButton2.performClick();
                                }
                            });
                        }
                    }
                });
            } else {
                showInterstitialThen(true, new BooleanCallback() {
                    @Override
                    public void onResult(Boolean b4) {
                        MessageDialog.INSTANCE.show6(EditorThumbnailController.this, getShareMessage(EditorThumbnailController.this), new BooleanCallback2() {
                            @Override
                            public void onResult(Boolean b4) {
                                EditorThumbnailController.this.undoButton2.performClick();
                            }
                        });
                    }
                });
            }
        }
    }

    static ActivityLauncher getMediaLauncher(EditorThumbnailController controller) {
        return controller.mediaLauncher;
    }

}
