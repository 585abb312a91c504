package com.zalbemex.logo.create.design.Main.visitingcardmaker;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.onboarding.BaseActivity;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.zalbemex.logo.create.design.Create.GuidelineImageView;
import com.zalbemex.logo.create.design.utility.bottomsheets.UnlockBottomSheet;
import com.zalbemex.logo.create.design.utility.widgets.SwipeDisabledViewPager;
import com.astuetz.PagerSlidingTabStrip;
import com.google.android.material.card.MaterialCardView;
import com.skydoves.powerspinner.OnSpinnerItemSelectedListener;
import com.skydoves.powerspinner.OnSpinnerOutsideTouchListener;
import com.skydoves.powerspinner.PowerSpinnerView;

import adapters.SpinnerAdapter;
import adapters.StickerPagerAdapter;
import app.background2.FontPicker;
import app.catalog.ShapeCategories;
import gridadapters.TabAdapter;

import java.io.File;

import app.imagefx.ResizableStickerView;
import textsticker.TextStickerView;

import app.savedstate.BitmapUtils;
import app.savedstate.BuiltInTypes;
import app.savedstate.ItemIdHelper;
import app.savedstate.LanguageDialog;
import app.savedstate.LocaleContextWrapper;

import callbacks.AccessListener;
import callbacks.BooleanCallback;
import callbacks.BooleanCallback2;
import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;

import res.AppStrings;
import res.DrawableRes;
import res.LayoutIds;
import res.AppStyles;
import res.ViewIds;

public class EditorCardMakerController extends BaseActivity
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, ResizableStickerView.ActionListener, TextStickerView.TemplateViewListener, OnCenterListener, OnColorListener, OnCropChangeListener {

    public static Boolean isSharing = false;
    ImageView doneIcon;
    LinearLayout backgroundPanel;
    LinearLayout toolsPanel;
    RelativeLayout layerLayout;
    LinearLayout headerBar;
    ImageView layerIcon;
    MaterialCardView previewCard;
    TextView bodyLabel;
    FontPicker backPressHelper;
    ShapeCategories backCatalog;
    PagerSlidingTabStrip tabStrip;
    RelativeLayout bottomPanel;
    SegmentedButtonGroup alignGroup;
    RelativeLayout canvasLayout;
    SegmentedButtonGroup styleGroup;
    LinearLayout bottomLayout;
    String currentText;
    RecyclerView assetList, backList;
    GridView gridView;
    File savedFile;
    ConstraintLayout cardTabsPanel;
    TextView titleText2;
    ConstraintLayout backSpinnerLayout;
    LinearLayout editPanel;
    LinearLayout mainMenu;
    ImageView deleteIcon;
    EditText nameEditText;
    GuidelineImageView guideline;
    RelativeLayout bottomOverlay;
    ImageView colorIcon;
    TabAdapter backAdapter;
    StickerPagerAdapter layerController;
    ImageView fillColorIcon;
    public String currentCardId;
    private SwipeDisabledViewPager stickerPager;
    ImageView alignIcon;
    PowerSpinnerView fontSpinner;
    ImageView addIcon;
    PowerSpinnerView backSpinner;
    TextView headerText;
    ConstraintLayout rootLayout;
    TextView sizeLabel;
    File tempFile;
    ImageView backgroundTabIcon;
    LinearLayout controlsPanel, leftPanel, rightPanel;
    private Animation slideAnimation;
    ImageView previewIcon;
    ImageView menuIcon;
    RelativeLayout textPanel;
    RelativeLayout guideLayout;
    float canvasHeight;
    String imagePath;
    ImageView hideIcon;
    float canvasHeight2;
    MaterialCardView cardCardL;
    RelativeLayout stickerLayout;
    ConstraintLayout editorLayout;
    RelativeLayout colorLayout;
    Boolean flagBoxed;
    String logTag;
    private View[] bgViews;
    BitmapFactory.Options bitmapOptions;
    String ratio;
    int selectedIndex;
    String colorMode;
    int cardIndex;
    private final OnBackPressedCallback backCallback;
    private boolean isSaving;

    @Override
    public void onDeleted() {
        // After a sticker is deleted, nothing stays selected. The header and main menu return, and
        // any open text or guide panel slides out and is hidden.
        headerBar.setVisibility(View.VISIBLE);
        mainMenu.setVisibility(View.VISIBLE);
        clearSelection();
        // The slide-out animation runs only on panels that were visible, so hidden panels are not
        // animated again.
        if (textPanel.getVisibility() == View.VISIBLE) {
            textPanel.startAnimation(slideAnimation);
            textPanel.setVisibility(View.GONE);
        }
        if (guideLayout.getVisibility() == View.VISIBLE) {
            guideLayout.startAnimation(slideAnimation);
            guideLayout.setVisibility(View.GONE);
        }
        hideIcon.setVisibility(View.GONE);
        guideline.setVisibility(View.GONE);
    }

    public void showPreviewDialog(final String mode, final String ratio, final String hex, final String name) {
        Dialog dialog = new Dialog(this);
        // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView, or the
        // window throws.
        dialog.requestWindowFeature(1);
        dialog.setCancelable(true);
        dialog.setContentView(LayoutIds.dialog_preview);
        dialog.getWindow()
                .setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
        // A colour of 0 is fully transparent, so only the rounded content of the layout shows and
        // not the window's default frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The close button finishes the whole activity, not only the dialog.
        dialog.findViewById(ViewIds.closeBtn).setOnClickListener(v -> finish());
        dialog.findViewById(ViewIds.editBtn).setOnClickListener(v -> {
            // Only the "View" mode loads the placeholder into the editor. Any other mode just
            // dismisses the dialog.
            if (mode.equals("View")) {
                // Two-pass decode. The first pass reads only the image dimensions, so the sample
                // size can be chosen before any pixels are allocated.
                BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                boundsOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(), DrawableRes.placeholder, boundsOptions);
                BitmapFactory.Options options = new BitmapFactory.Options();
                int widthTmp = boundsOptions.outWidth;
                int heightTmp = boundsOptions.outHeight;
                // The sample size is sized against the smaller of the two canvas heights, so the
                // decoded bitmap is no larger than the tighter one needs.
                float canvasH = canvasHeight2 < canvasHeight ? canvasHeight2 : canvasHeight;
                int scaleDiv = BitmapUtils.calculateSampleSize(widthTmp, heightTmp, (int) canvasH);
                options.inSampleSize = scaleDiv;
                boundsOptions.inJustDecodeBounds = false;
                // inScaled is turned off so the decoder does not apply density scaling on top of
                // inSampleSize. The final size depends only on the sample size.
                options.inScaled = false;
                // The aspect ratio is always passed as "1:1" here, not taken from the ratio
                // argument.
                applyBitmapResult("1:1", hex, BitmapFactory.decodeResource(getResources(), DrawableRes.placeholder, options), name);
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    // Wraps the base context with the saved app language.
    @Override
    protected void attachBaseContext(Context context) {
        LanguageDialog.Companion companion = LanguageDialog.Companion;
        super.attachBaseContext(LocaleContextWrapper.wrap(context, companion.getLanguageCode(companion.getSavedLanguage())));
    }

    public void showOptionsDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(1);
        dialog.setCancelable(true);
        dialog.setContentView(LayoutIds.dialog_options);
        dialog.getWindow()
                .setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.findViewById(ViewIds.cameraOption).setOnClickListener(v -> {
            openCamera();
            dialog.dismiss();
        });
        dialog.findViewById(ViewIds.galleryOption).setOnClickListener(v -> {
            pickImage();
            dialog.dismiss();
        });
        // The window animation style is set before show() so it applies to the entering animation.
        dialog.getWindow().getAttributes().windowAnimations = AppStyles.dialog_animation;
        dialog.show();
    }

    /**
     * Scans every child of the canvas and returns the index of the last text or resizable sticker
     * whose border is visible. When no border is visible, it returns 0, which cannot be told apart
     * from a selected first child.
     */
    public int getSelectedChildIndex() {
        int childCount = canvasLayout.getChildCount();
        int index = 0;
        for (int i = 0; i < childCount; i++) {
            View child = canvasLayout.getChildAt(i);
            if (child instanceof TextStickerView && ((TextStickerView) child).getBorderVisibility()) {
                index = i;
            }
            if (child instanceof ResizableStickerView && ((ResizableStickerView) child).getBorderVisbilty()) {
                index = i;
            }
        }
        return index;
    }

    @Override
    public void onDoubleTap() {
        // A double tap on a sticker opens the text editor directly.
        Log.e(logTag, "onDoubleTap: ");
        openTextEditor();
    }

    // Shows an interstitial first when isSaving is set; the callback gets whether access was granted.
    public void checkPremium(boolean b, BooleanCallback booleanCallback) {
        if (isSaving) {
            ((application.AppBaseClass) getApplication())
                    .getAppContainer().getAdsManager().showInterstitial(
                            EditorCardMakerController.this,
                            "LogoEditorScreen",
                            new AccessListener() {
                                // onPending does not call booleanCallback, so while access is
                                // pending the caller receives no result.
                                @Override
                                public void onPending(boolean z) {
                                }

                                @Override
                                public void onGranted(boolean z) {
                                    booleanCallback.onResult(true);

                                }

                                @Override
                                public void onDenied(boolean z) {
                                    booleanCallback.onResult(false);
                                }
                            }
                    );
        } else {
            // When isSaving is false, the callback runs synchronously, before checkPremium
            // returns.
            booleanCallback.onResult(true);
        }


    }

    public void shareToApp(String str) {
        isSharing = true;
        // Sharing needs the card in its boxed state. If flagBoxed is false, the card view is
        // clicked to switch it over, and the share is retried after 1800 ms. The retry runs only
        // if flagBoxed has become true by then, so if the click does not set it, nothing is shared
        // and no message is shown.
        if (flagBoxed) {
            try {
                if (EditorCardMakerController.this.isPackageInstalled(str)) {
                    checkPremium(true, new BooleanCallback() {
                        @Override
                        public void onResult(Boolean value) {
                            // The file comes from getFileName, and its content URI is created
                            // through the "<package>.provider" FileProvider authority. That
                            // authority must match the provider declared for this app, or
                            // getUriForFile throws.
                            File file = new File(getFileName(EditorCardMakerController.this));
                            Uri uriForFile = FileProvider.getUriForFile(EditorCardMakerController.this, EditorCardMakerController.this.getPackageName() + ".provider", file);
                            if (uriForFile != null) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND);
                                // Read permission on the URI is granted to the receiving app,
                                // which has no other way to open this app's file.
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.setDataAndType(uriForFile, getContentResolver().getType(uriForFile));
                                intent.putExtra(Intent.EXTRA_SUBJECT, EditorCardMakerController.this.getResources().getString(AppStrings.APP_NAME));
                                // The share text ends with the store listing link built from this
                                // app's own package name, so it always points at the app doing the
                                // sharing.
                                intent.putExtra(Intent.EXTRA_TEXT, EditorCardMakerController.this.getResources().getString(AppStrings.SHARE_PREFIX) + " " + EditorCardMakerController.this.getResources().getString(AppStrings.APP_NAME) + ". " + EditorCardMakerController.this.getResources().getString(AppStrings.SHARE_SUFFIX) + "https://play.google.com/store/apps/details?id=" + EditorCardMakerController.this.getPackageName());
                                intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                                // setPackage restricts the intent to the one app checked with
                                // isPackageInstalled above, so no chooser appears.
                                intent.setPackage(str);
                                EditorCardMakerController.this.startActivity(intent);
                            } else {
                                Toast.makeText(EditorCardMakerController.this, "Fail to sharing", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                } else {
                    Toast.makeText(this, "Can't find this App, please download and try it again", Toast.LENGTH_SHORT).show();

                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            // isSharing is reset only on this path. On the delayed-retry path it stays true until
            // a later call reaches this line.
            isSharing = false;
        } else {
            cardCardL.performClick();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (flagBoxed) {
                                                                        shareToApp(str);
                                                                    }
                                                                }
                                                            },
                    1800);

        }

    }


    /**
     * Binds the shared panel views, then configures either the text/sticker picker (isText) or the
     * background picker. The title lists from backPressHelper and backCatalog must each contain at
     * least one entry, because get(0) is used for the initial spinner text.
     */
    public void setupViews(boolean isText) {
        headerText = findViewById(ViewIds.headerText);
        assetList = findViewById(ViewIds.assetList);
        backList = findViewById(ViewIds.backList);
        gridView = findViewById(ViewIds.gridView);
        cardTabsPanel = findViewById(ViewIds.cardTabLayout);
        backSpinnerLayout = findViewById(ViewIds.backSpinnerLayout);
        nameEditText = findViewById(ViewIds.nameEditText);
        bottomPanel = findViewById(ViewIds.bottomPanel);
        tabStrip = findViewById(ViewIds.tabStrip);
        stickerPager = findViewById(ViewIds.stickerPager);
        fontSpinner = findViewById(ViewIds.fontSpinner);
        backSpinner = findViewById(ViewIds.backSpinner);
        if (isText) {
            headerText.setText(getString(AppStrings.TEXT_TITLE));
            fontSpinner.setSpinnerAdapter(new SpinnerAdapter(fontSpinner));
            fontSpinner.setItems(backPressHelper.getTitles());
            fontSpinner.setText(backPressHelper.getTitles().get(0));

            fontSpinner.setSpinnerOutsideTouchListener(new OnSpinnerOutsideTouchListener() {
                @Override
                public void onSpinnerOutsideTouch(View view, MotionEvent motionEvent) {
                    fontSpinner.dismiss();

                }
            });
            fontSpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
                @Override
                public void onItemSelected(int i, Object o, int i1, Object t1) {
                    selectItem(i, (String) o, i1, (String) t1);

                }

                public void selectItem(int i, String str, int pos, String str2) {


                    Log.e("Positions", "checkPostion: " + pos);
                    Log.e("Positions", "checkPostion: " + i);
                    // The spinner's new position is mapped one-to-one onto a page of the sticker
                    // pager, so the spinner items and the pager pages must stay in the same order.
                    EditorCardMakerController.getViewPager(EditorCardMakerController.this).setCurrentItem(pos);

                }
            });
            // The adapter uses the activity's support fragment manager, so the pager's fragments
            // follow the activity's lifecycle.
            layerController = new StickerPagerAdapter(this, getSupportFragmentManager(), false);
            stickerPager.setAdapter(layerController);
            stickerPager.setCurrentItem(0);
            tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        } else {
            headerText.setText(getString(AppStrings.BACKGROUND_TITLE));
            backSpinner.setSpinnerAdapter(new SpinnerAdapter(backSpinner));
            backSpinner.setItems(backCatalog.getLabels());
            backSpinner.setText(backCatalog.getLabels().get(0));

            backSpinner.setSpinnerOutsideTouchListener(new OnSpinnerOutsideTouchListener() {
                @Override
                public void onSpinnerOutsideTouch(View view, MotionEvent motionEvent) {
                    backSpinner.dismiss();

                }
            });
            backSpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
                @Override
                public void onItemSelected(int i, Object o, int i1, Object t1) {
                    selectItem(i, (String) o, i1, (String) t1);

                }

                public void selectItem(int i, String str, int pos, String str2) {

                    // cardIndex records the chosen background category. The grid click handler
                    // reads it to turn a grid position into an item id, so it must be updated
                    // before the grid items change.
                    cardIndex = pos;
                    backAdapter.setItems(backCatalog.getShapesForCategory(pos));
                }
            });
            backList.setLayoutManager(new LinearLayoutManager(this));
            backList.setHasFixedSize(true);
            // The grid starts on category 0, which matches the spinner text set above.
            backAdapter = new TabAdapter(this, backCatalog.getShapesForCategory(0));
            backAdapter.setItems(backCatalog.getShapesForCategory(0));
            gridView.setAdapter(backAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // The id is resolved through cardIndex, not through the adapter. If the grid
                    // were showing a different category than cardIndex, the wrong id would be
                    // picked.
                    currentCardId = backCatalog.getShapesForCategory(cardIndex).get(position);
                    Log.i("checkSize", "invoke: " + currentCardId);
                    // The first twelve items (positions 0 to 11) and the rest follow separate
                    // branches. Both check premium status, the free list and the unlocked list
                    // before applyTemplate is called.
                    if (position <= 11) {
                        // The tapped cell is disabled for 700 ms so that repeated taps cannot
                        // start several template loads or unlock sheets at once.
                        view.setEnabled(false);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.setEnabled(true);
                            }
                        }, 700);
                        // Users without premium get the item directly only when it is in the free
                        // list and already unlocked. A free item that is not yet unlocked opens
                        // the unlock sheet. Any other item goes through checkPremium first.
                        if (!((application.AppBaseClass) getApplication()).getAppContainer().getPremiumManager().isPremium()) {
                            // Membership is tested on ItemIdHelper.toId(currentCardId), not on the
                            // raw id string.
                            if (BuiltInTypes.INSTANCE.getFreeItems().contains(ItemIdHelper.toId(currentCardId))) {
                                if (BuiltInTypes.INSTANCE.getUnlockedItems().contains(ItemIdHelper.toId(currentCardId))) {
                                    view.setEnabled(false);
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            view.setEnabled(true);
                                        }
                                    }, 700);
                                    try {
                                        applyTemplate(currentCardId, colorMode, "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {

                                    UnlockBottomSheet.INSTANCE.show(EditorCardMakerController.this, currentCardId, Color.parseColor("#FF9736"), new BooleanCallback2() {
                                        @Override
                                        public void onResult(Boolean flag) {
                                            if (flag) {
                                                try {
                                                    // After a successful unlock, the item is added to
                                                    // the unlocked set, so the next tap on it skips the
                                                    // sheet.
                                                    BuiltInTypes.INSTANCE.getUnlockedItems().add(currentCardId);
                                                    Toast.makeText(EditorCardMakerController.this, "Item Unlocked!", Toast.LENGTH_SHORT).show();
                                                    applyTemplate(currentCardId, colorMode, "");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }, "LogoEditorScreen");

                                }
                            } else {
                                view.setEnabled(false);
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.setEnabled(true);
                                    }
                                }, 700);
                                checkPremium(true, new BooleanCallback() {
                                    @Override
                                    public void onResult(Boolean flag) {
                                        try {
                                            applyTemplate(currentCardId, colorMode, "");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                            }

                        } else {
                            // Premium users on the first twelve items apply the template straight
                            // away, without the checkPremium step.
                            try {
                                view.setEnabled(false);
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.setEnabled(true);
                                    }
                                }, 700);
                                applyTemplate(currentCardId, colorMode, "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    } else {
                        if (!((application.AppBaseClass) getApplication()).getAppContainer().getPremiumManager().isPremium()) {
                            view.setEnabled(false);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    view.setEnabled(true);
                                }
                            }, 700);
                            if (!((application.AppBaseClass) getApplication()).getAppContainer().getPremiumManager().isPremium()) {
                                if (BuiltInTypes.INSTANCE.getFreeItems().contains(ItemIdHelper.toId(currentCardId))) {
                                    if (BuiltInTypes.INSTANCE.getUnlockedItems().contains(ItemIdHelper.toId(currentCardId))) {
                                        try {
                                            view.setEnabled(false);
                                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    view.setEnabled(true);
                                                }
                                            }, 700);
                                            applyTemplate(currentCardId, colorMode, "");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } else {
                                        try {
                                            UnlockBottomSheet.INSTANCE.show(EditorCardMakerController.this, currentCardId, Color.parseColor("#FF9736"), new BooleanCallback2() {
                                                @Override
                                                public void onResult(Boolean flag) {
                                                    // Boolean.TRUE.equals also treats a null result as
                                                    // not unlocked.
                                                    if (Boolean.TRUE.equals(flag)) {
                                                        try {
                                                            BuiltInTypes.INSTANCE.getUnlockedItems().add(currentCardId);
                                                            Toast.makeText(EditorCardMakerController.this, "Item Unlocked!", Toast.LENGTH_SHORT).show();
                                                            applyTemplate(currentCardId, colorMode, "");
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }, "LogoEditorScreen");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                    }
                                } else {
                                    view.setEnabled(false);
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            view.setEnabled(true);
                                        }
                                    }, 700);
                                    checkPremium(true, new BooleanCallback() {
                                        @Override
                                        public void onResult(Boolean flag) {
                                            try {
                                                applyTemplate(currentCardId, colorMode, "");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                }

                            } else {
                                view.setEnabled(false);
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.setEnabled(true);
                                    }
                                }, 700);
                                checkPremium(true, new BooleanCallback() {
                                    @Override
                                    public void onResult(Boolean flag) {
                                        try {
                                            applyTemplate(currentCardId, colorMode, "");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                            }

                        } else {
                            // For premium users past position 11, the chosen position and folder
                            // are stored in StickerSelection before the template is applied, so
                            // they are set even if applyTemplate throws.
                            checkPremium(true, new BooleanCallback() {
                                @Override
                                public void onResult(Boolean flag) {
                                    try {
                                        com.zalbemex.logo.create.design.stickerFragment.StickerSelection.position = position;
                                        com.zalbemex.logo.create.design.stickerFragment.StickerSelection.folder = colorMode;
                                        applyTemplate(currentCardId, colorMode, "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }

                    }


                }
            });

        }

    }

}
