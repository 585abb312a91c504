package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import application.AppBaseClass;

import adapters.SpinnerAdapter;
import adapters.StickerPagerAdapter;

import app.onboarding.BaseActivity;

import callbacks.AccessListener;
import callbacks.BooleanCallback;
import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;
import callbacks.UnlockCallback;

import app.catalog.CategoryProvider;
import app.catalog.ShapeCategories;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.zalbemex.logo.create.design.Create.GuidelineImageView;
import com.zalbemex.logo.create.design.stickerFragment.StickerGridFragment;
import com.zalbemex.logo.create.design.utility.bottomsheets.UnlockBottomSheet;
import com.zalbemex.logo.create.design.utility.widgets.SwipeDisabledViewPager;
import com.astuetz.PagerSlidingTabStrip;
import com.google.android.material.card.MaterialCardView;
import com.skydoves.powerspinner.OnSpinnerItemSelectedListener;
import com.skydoves.powerspinner.OnSpinnerOutsideTouchListener;
import com.skydoves.powerspinner.PowerSpinnerView;

import app.media.b_2;

import java.io.File;

import app.background2.FontPicker;

import res.AppStrings;
import res.AppStyles;
import res.DrawableRes;
import res.LayoutIds;
import res.ViewIds;

import app.imagefx.ResizableStickerView;

import textsticker.TextStickerView;

import app.savedstate.BitmapUtils;
import app.savedstate.BuiltInTypes;
import app.savedstate.ItemIdHelper;
import app.savedstate.LanguageDialog;
import app.savedstate.LocaleContextWrapper;

/**
 * Thumbnail editor screen. It wires up the canvas, the sticker and shape pickers, and the save and
 * share flow. It also serves as the listener for seek bars, drags, sticker actions, text-template
 * taps, centering, colour changes and crop changes.
 */
public class EditorCustomThumbnailController extends
    BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, 
    View.OnDragListener, ResizableStickerView.ActionListener, 
    TextStickerView.TemplateViewListener, 
    OnCenterListener, 
    OnColorListener, 
    OnCropChangeListener {
    /**
     * Static, so the value is shared by every instance of this screen. Within this screen it is
     * only changed around a share attempt.
     */
    public static Boolean isPremiumCached = Boolean.FALSE;
    ImageView backIcon;
    LinearLayout optionsLayout;
    LinearLayout footerLayout;
    RelativeLayout sideLayout;
    LinearLayout controlsLayout;
    ImageView saveIcon;
    MaterialCardView applyCard;
    TextView hintText;
    CategoryProvider sizeOptions;
    ShapeCategories ratioOptions;
    PagerSlidingTabStrip editorTabStrip;
    RelativeLayout layoutGalleryPanel;
    SegmentedButtonGroup formatGroup;
    RelativeLayout canvasLayout;
    SegmentedButtonGroup alignGroup;
    HorizontalScrollView patternScroller;
    int currentTab;
    RecyclerView colorList;
    SharedPreferences.Editor prefsEditor;
    RecyclerView itemList;
    File outputFile;
    TextView shareTitle;
    GridView stickerGrid;
    View alignLayout;
    ConstraintLayout layoutEditorRoot;
    LinearLayout bottomPanel3;
    ImageView undoIcon;
    ConstraintLayout canvasConstraint;
    GuidelineImageView guidelineView;
    ImageView redoIcon;
    EditText nameEditText;
    StickerPagerAdapter fontAdapter;
    FontPicker gridAdapter;
    private SwipeDisabledViewPager pager;
    ImageView layersIcon;
    public String currentImagePath;
    SeekBar alphaSeekBar;
    PowerSpinnerView fontSpinner;
    PowerSpinnerView ratioSpinner;
    ConstraintLayout rootLayout;
    ImageView backgroundImage;
    TextView titleText;
    TextView headerText;
    LinearLayout bottomPanel1;
    LinearLayout bottomPanel2;
    SeekBar hueSeekBar;
    LinearLayout optionsPanel;
    private Animation fadeInAnimation;
    ImageView overlayImage;
    ImageView centerImage;
    RelativeLayout stickerLayout2;
    RelativeLayout fontLayout;
    float canvasHeight;
    String colorType;
    ImageView ivTrashIcon;
    float canvasWidth;
    MaterialCardView saveCard;
    RelativeLayout editLayout;
    ConstraintLayout bottomContainer;
    Boolean isSaved;
    String logTag;
    private View[] tabViews;
    BitmapFactory.Options decodeOptions;
    String currentCaption;
    int cornerRadius;
    String colorMode;
    int selectedColorIndex;
    b_2 resultLauncher;
    private boolean adsEnabled;

    public void shareToApp(String packageName) {
        // The flag is set TRUE for the whole share attempt and reset to FALSE before this method
        // returns. With ads enabled, the callback below can fire later than that reset, so the
        // share intent may be built while the flag is already FALSE again.
        isPremiumCached = Boolean.TRUE;
        // isSaved is a boxed Boolean that gets unboxed here. It must be assigned before sharing,
        // or this line throws NullPointerException.
        if (isSaved) {
            try {
                // The installed-app check comes first, so a missing target shows a toast instead
                // of reaching startActivity. The catch below only covers startActivity when the
                // callback runs inside this call, which is the case when ads are disabled.
                if (isPackageInstalled(packageName)) {
                    // The share proceeds on either callback result, so a failed ad still leads to
                    // the share intent.
                    withPremiumCheck(true, new BooleanCallback() {
                        @Override
                        public void onResult(Boolean result) {
                            File file = new File(EditorCustomThumbnailController.this.savedImagePath);
                            // The authority must match the FileProvider declared as the package
                            // name plus ".provider". A file outside that provider's configured
                            // paths makes getUriForFile throw IllegalArgumentException.
                            Uri uriForFile = FileProvider.getUriForFile(EditorCustomThumbnailController.this,
                                    EditorCustomThumbnailController.this.getPackageName() + ".provider", file);
                            if (uriForFile != null) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND);
                                // Grants the receiving app read access to this content URI, so it
                                // can open the file without holding storage permission itself.
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.setDataAndType(uriForFile,
                                        EditorCustomThumbnailController.this.getContentResolver().getType(uriForFile));
                                intent.putExtra(Intent.EXTRA_SUBJECT,
                                        EditorCustomThumbnailController.this.getResources().getString(AppStrings.app_name));
                                intent.putExtra(Intent.EXTRA_TEXT,
                                        EditorCustomThumbnailController.this.getResources().getString(AppStrings.share_message) + " "
                                        + EditorCustomThumbnailController.this.getResources().getString(AppStrings.app_name) + ". "
                                        + EditorCustomThumbnailController.this.getResources().getString(AppStrings.share_download_text)
                                        + "https://play.google.com/store/apps/details?id="
                                        + EditorCustomThumbnailController.this.getPackageName());
                                intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                                // Restricting the intent to one package sends it straight to that
                                // app with no chooser. If the app cannot take ACTION_SEND,
                                // startActivity throws ActivityNotFoundException.
                                intent.setPackage(packageName);
                                EditorCustomThumbnailController.this.startActivity(intent);
                            } else {
                                Toast.makeText(EditorCustomThumbnailController.this, "Fail to sharing", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    Toast.makeText(this, "Can't find this App, please download and try it again", Toast.LENGTH_SHORT).show();
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            isPremiumCached = Boolean.FALSE;
        } else {
            // The image has to be saved before it can be shared
            saveCard.performClick();
        }
    }

    /**
     * Exit finishes the activity. Continue in "View" mode decodes the default image and applies it
     * at a 1:1 ratio. Any other mode only dismisses the dialog.
     */
    public void showSizeDialog(String mode, String label, String tag, String source) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(LayoutIds.dialog_exit);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width dialog whose height
        // fits its content.
        dialog.getWindow().setLayout(-1, -2);
        // Transparent window background, so only the layout's own background is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.findViewById(ViewIds.btnExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EditorCustomThumbnailController.this.finish();
            }
        });
        dialog.findViewById(ViewIds.btnContinue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode.equals("View")) {
                    BitmapFactory.Options dimOpts = new BitmapFactory.Options();
                    // Bounds-only pass that reads outWidth and outHeight without allocating pixel
                    // memory.
                    dimOpts.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(getResources(),  DrawableRes.default_image,
                            dimOpts);
                    // Second options object, used to decode the real pixels. The target size is
                    // the smaller canvas side: a canvas of 600 x 900 passes 600. The canvas must
                    // already have its size, or a target of 0 is passed.
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // Sample down to the smaller canvas side
                    opts.inSampleSize = BitmapUtils.calculateInSampleSize( dimOpts
                                    .outWidth, dimOpts.outHeight,
                            (int) (canvasWidth < canvasHeight ? canvasWidth : canvasHeight));
                    dimOpts.inJustDecodeBounds = false;
                    // Keeps the resource at its stored pixel size instead of scaling it by screen
                    // density, so inSampleSize is the only size change.
                    opts.inScaled = false;
                    applyBitmapResult (
                            "1:1", tag, 
                            BitmapFactory.decodeResource(getResources(),  DrawableRes.default_image, opts), source);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onDeleted() {
        // Called after a sticker is removed from the canvas. It brings back the controls and
        // bottom panel, closes any open sticker or font panel with the fade animation, and hides
        // the trash icon and guideline.
        controlsLayout.setVisibility(View.VISIBLE);
        bottomPanel3.setVisibility(View.VISIBLE);
        resetPanels();
        if (stickerLayout2.getVisibility() == View.VISIBLE) {
            stickerLayout2.startAnimation(fadeInAnimation);
            stickerLayout2.setVisibility(View.GONE);
        }
        if (fontLayout.getVisibility() == View.VISIBLE) {
            fontLayout.startAnimation(fadeInAnimation);
            fontLayout.setVisibility(View.GONE);
        }
        ivTrashIcon.setVisibility(View.GONE);
        guidelineView.setVisibility(View.GONE);
    }

    /**
     * Each option runs its handler first and then dismisses the dialog.
     */
    public void showOptionsDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView( LayoutIds.dialog_options);
        dialog.getWindow().setLayout(-1, -2);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        dialog.findViewById( ViewIds.btnOptionFirst).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleFirstOption();
                dialog.dismiss();
            }
        });

        dialog.findViewById( ViewIds.btnOptionSecond).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSecondOption();
                dialog.dismiss();
            }
        });
        // The window animation is set before show(), so it also applies to the dialog's entrance.
        dialog.getWindow().getAttributes().windowAnimations = AppStyles.DialogAnimation;
        dialog.show();
    }

    @Override
    protected void attachBaseContext(Context base) {

        LanguageDialog.LanguageHelper languageHelper = LanguageDialog.helper;
        super.attachBaseContext(LocaleContextWrapper.wrap(base, languageHelper.loadSavedLanguage(languageHelper.getPrefs())));

    }

    /**
     * Returns the canvas child index of the last sticker whose border is showing. With no sticker
     * selected it returns 0, which looks the same as the first child being selected.
     */
    public int findSelectedIndex() {
        int count = canvasLayout.getChildCount();
        int result = 0;

        for(int i = 0; i < count; ++i) {
            View view = canvasLayout.getChildAt(i);
            if (view instanceof TextStickerView && ((TextStickerView)view).getBorderVisibility()) {
                result = i;
            }

            if (view instanceof ResizableStickerView && ((ResizableStickerView)view).getBorderVisbilty()) {
                result = i;
            }
        }

        return result;
    }

    @Override
    public void onDoubleTap() {
        Log.e(logTag, "onDoubleTap: ");
        openTextEditor();
    }

    /**
     * Without ads, the callback runs synchronously with TRUE before this returns. With ads, it
     * runs later from the ad listener: TRUE on dismiss, FALSE on failure, and never from
     * onAdLoaded. Callers must not assume the callback has already run when this method returns.
     */
    public void withPremiumCheck(boolean isPremiumRequired, BooleanCallback callback) {
        // With ads enabled the callback runs once the ad flow reports back
        if (adsEnabled) {
            ((AppBaseClass) getApplication())
                    .getManagers()
                    .getAdsManager()
                    .showInterstitial(this, "LogoEditorScreen", new AccessListener() {
                        @Override
                        public void onAdLoaded(boolean isLoaded) {

                        }

                        @Override
                        public void onAdDismissed(boolean isSuccess) {
                            callback.onResult(Boolean.TRUE);
                        }

                        @Override
                        public void onAdFailed(boolean isSuccess) {
                            callback.onResult(Boolean.FALSE);
                        }
                    });
        } else {
            callback.onResult(Boolean.TRUE);
        }

    }

    /**
     * init true builds the sticker picker, where the category spinner drives the ViewPager. init
     * false builds the shape picker, where the category spinner drives the grid. Views are looked
     * up in both modes, but only the matching spinner is configured.
     */
    public void initViews(boolean init) {
        headerText = findViewById(ViewIds.txtHeader);
        colorList = findViewById(ViewIds.rvColors);
        itemList = findViewById(ViewIds.rvItems);
        stickerGrid = findViewById(ViewIds.gridItems);
        layoutEditorRoot = findViewById(ViewIds.layoutEditorRoot);
        canvasConstraint = findViewById(ViewIds.layoutCanvas);
        nameEditText = findViewById(ViewIds.etName);
        layoutGalleryPanel = findViewById(ViewIds.layoutGallery);
        editorTabStrip = (PagerSlidingTabStrip)findViewById( ViewIds.tabStrip);
        pager = (SwipeDisabledViewPager)findViewById( ViewIds.viewPager);
        fontSpinner = findViewById(ViewIds.spinnerFont);
        ratioSpinner = findViewById(ViewIds.spinnerRatio);

        if (init) {
            headerText.setText(getString( AppStrings.title_stickers));
            this.fontSpinner.setSpinnerAdapter(new SpinnerAdapter(this.fontSpinner));
            this.fontSpinner.setItems(sizeOptions.getTitles());
            // Preselects the first title, so getTitles must not be empty or get(0) throws
            // IndexOutOfBoundsException.
            this.fontSpinner.setText((CharSequence)sizeOptions.getTitles().get(0));
            this.fontSpinner.setSpinnerOutsideTouchListener(new OnSpinnerOutsideTouchListener() {
                @Override
                public void onSpinnerOutsideTouch(View view, MotionEvent motionEvent) {
                    fontSpinner.L();
                }
            });
            this.fontSpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener<String>() {
                @Override
                public void onItemSelected(int oldIndex, String oldItem, int newIndex, String newItem) {
                    // The spinner index is used directly as the pager page, so the titles and the
                    // pager adapter's pages must be in the same order.
                    EditorCustomThumbnailController.this.pager.setCurrentItem(newIndex);
                }
            });
            this.fontAdapter = new StickerPagerAdapter(this, A(), true);
            this.pager.setAdapter(this.fontAdapter);
            // Starts on page 0 to match the first title shown in the spinner.
            this.pager.setCurrentItem(0);
            editorTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i2) {

                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        } else {
            headerText.setText(getString( AppStrings.title_shapes));
            this.ratioSpinner.setSpinnerAdapter(new SpinnerAdapter(this.ratioSpinner));
            this.ratioSpinner.setItems(ratioOptions.getLabels());
            // Preselects the first category label, so getLabels must not be empty.
            this.ratioSpinner.setText((CharSequence)ratioOptions.getLabels().get(0));

            this.ratioSpinner.setSpinnerOutsideTouchListener(new OnSpinnerOutsideTouchListener() {
                @Override
                public void onSpinnerOutsideTouch(View view, MotionEvent motionEvent) {

                    ratioSpinner.L();

                }
            });
            this.ratioSpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener<String>() {
                @Override
                public void onItemSelected(int oldIndex, String oldItem, int newIndex, String newItem) {
                    // selectedColorIndex holds the shape category chosen here, and the grid click
                    // reads it to resolve the tapped path. It must change together with the grid
                    // adapter's items, or a tap would resolve against the wrong category.
                    EditorCustomThumbnailController.this.selectedColorIndex = newIndex;
                    EditorCustomThumbnailController.this.gridAdapter.setItems(EditorCustomThumbnailController.this.ratioOptions.getShapesForCategory(newIndex));

                }
            });
            this.itemList.setLayoutManager(new LinearLayoutManager(this));
            this.itemList.setHasFixedSize(true);
            // The grid starts on category 0, which matches the first label preselected in the
            // spinner above.
            this.gridAdapter = new FontPicker(this, this.ratioOptions.getShapesForCategory(0));
            this.gridAdapter.setItems(this.ratioOptions.getShapesForCategory(0));
            this.stickerGrid.setAdapter(this.gridAdapter);
            this.stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    // The path is looked up in the selected category at click time. Position must
                    // index the same list the grid adapter is currently showing.
                    EditorCustomThumbnailController.this.currentImagePath =
                            (String)EditorCustomThumbnailController.this.ratioOptions.getShapesForCategory(EditorCustomThumbnailController.this.selectedColorIndex).get(position);
                    Log.i("checkSize", "invoke: " + EditorCustomThumbnailController.this.currentImagePath);



                    // Positions 0 to 11 are handled differently from later cells. For non-premium
                    // users, a downloaded and cached item applies directly, a downloaded but
                    // uncached item opens the unlock sheet, and an item that was never downloaded
                    // goes through the ad gate. Premium users apply positions 0 to 11 directly,
                    // while positions 12 and up go through withPremiumCheck.
                    if (position <= 11) {
                        // Disable view and re-enable after 700ms
                        itemView.setEnabled(false);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                itemView.setEnabled(true);
                            }
                        }, 700);
                        if (!((AppBaseClass)EditorCustomThumbnailController.this.getApplication()).getManagers().getPremiumManager().isPremium()) {

                            // Both lists are checked against ItemIdHelper.extractFragment(path),
                            // not the full path.
                            if ( BuiltInTypes.INSTANCE.getDownloadedFiles().contains(ItemIdHelper.extractFragment(EditorCustomThumbnailController.this.currentImagePath))) {

                                if ( BuiltInTypes.INSTANCE.getCachedItems().contains(ItemIdHelper.extractFragment(EditorCustomThumbnailController.this.currentImagePath))){

                                    // Disable view and re-enable after 700ms
                                    itemView.setEnabled(false);
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            itemView.setEnabled(true);
                                        }
                                    }, 700);

                                    try {
                                        EditorCustomThumbnailController.this.applyTemplate(EditorCustomThumbnailController.this.currentImagePath, colorMode, "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {

                                    UnlockBottomSheet.INSTANCE.showUnlockDialog(
                                            EditorCustomThumbnailController.this,
                                            currentImagePath,
                                            Color.parseColor("#FF9736"), // accent color
                                            new UnlockCallback() {
                                                @Override
                                                public void onResult(Boolean unlocked) {
                                                    // Only a TRUE result caches and applies the item.
                                                    // Any other result leaves it locked and shows no
                                                    // message.
                                                    if (unlocked) {
                                                        try {
                                                            BuiltInTypes.INSTANCE.getCachedItems().add(currentImagePath);
                                                            Toast.makeText(EditorCustomThumbnailController.this, "Item Unlocked!", Toast.LENGTH_SHORT).show();
                                                            applyTemplate(currentImagePath, colorMode,  "");
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }, "LogoEditorScreen"
                                    );

                                }


                            } else {
                                // Blocks further taps on this cell for 700 ms, so a repeat tap
                                // cannot start a second apply while the first is still pending.
                                itemView.setEnabled(false);
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        itemView.setEnabled(true);
                                    }
                                }, 700);
                                withPremiumCheck(true, new BooleanCallback() {
                                    @Override
                                    public void onResult(Boolean unlocked) {
                                        try {
                                            applyTemplate(currentImagePath, colorMode, "");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } else {
                            try {
                                itemView.setEnabled(false);
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        itemView.setEnabled(true);
                                    }
                                }, 700);
                                applyTemplate(currentImagePath, colorMode, "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (!((AppBaseClass)getApplication()).getManagers().getPremiumManager().isPremium()) {
                        itemView.setEnabled(false);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                itemView.setEnabled(true);
                            }
                        }, 700);
                        if (!((AppBaseClass)getApplication()).getManagers().getPremiumManager().isPremium()) {
                            if ( BuiltInTypes.INSTANCE.getDownloadedFiles().contains(ItemIdHelper.extractFragment(EditorCustomThumbnailController.this.currentImagePath))) {

                                if ( BuiltInTypes.INSTANCE.getCachedItems().contains(ItemIdHelper.extractFragment(EditorCustomThumbnailController.this.currentImagePath))){
                                    try {
                                        // Disable view and re-enable after 700ms
                                        itemView.setEnabled(false);
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                itemView.setEnabled(true);
                                            }
                                        }, 700);

                                        applyTemplate(EditorCustomThumbnailController.this.currentImagePath, EditorCustomThumbnailController.this.colorMode, "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        UnlockBottomSheet.INSTANCE.showUnlockDialog(
                                                EditorCustomThumbnailController.this,
                                                currentImagePath,
                                                Color.parseColor("#FF9736"), // accent color
                                                new UnlockCallback() {
                                                    @Override
                                                    public void onResult(Boolean unlocked) {
                                                        try {
                                                            BuiltInTypes.INSTANCE.getCachedItems().add(currentImagePath);
                                                            Toast.makeText(EditorCustomThumbnailController.this, "Item Unlocked!", Toast.LENGTH_SHORT).show();
                                                            applyTemplate(currentImagePath, colorMode,  "");
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }, "LogoEditorScreen"
                                        );
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }


                            } else {
                                // Same 700 ms tap guard as the other branches.
                                itemView.setEnabled(false);
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        itemView.setEnabled(true);
                                    }
                                }, 700);
                                withPremiumCheck(true, new BooleanCallback() {
                                    @Override
                                    public void onResult(Boolean unlocked) {
                                        try {
                                            applyTemplate(currentImagePath, colorMode, "");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } else {
                            itemView.setEnabled(false);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    itemView.setEnabled(true);
                                }
                            }, 700);
                            withPremiumCheck(true, new BooleanCallback() {
                                @Override
                                public void onResult(Boolean unlocked) {
                                    try {
                                        applyTemplate(currentImagePath, colorMode, "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } else {
                        withPremiumCheck(true, new BooleanCallback() {
                            @Override
                            public void onResult(Boolean unlocked) {
                                try {
                                    // The premium path for positions 12 and up writes both
                                    // StickerGridFragment statics before applying. These values
                                    // are shared process-wide. lastStickerPath receives colorMode,
                                    // which is also what gets passed on to applyTemplate.
                                    StickerGridFragment.lastPosition = position;
                                    String mode = StickerGridFragment.lastStickerPath = colorMode;
                                    applyTemplate(currentImagePath, mode, "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }

            });
        }
    }

}
