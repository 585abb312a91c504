package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import application.AppBaseClass;

import app.onboarding.BaseActivity;

import app.catalog.CategoryProvider;
import app.catalog.ShapeCategories;
import app.background2.FontPicker;
import app.media.ActivityLauncher;
import app.savedstate.BitmapUtils;
import app.savedstate.BuiltInTypes;
import app.savedstate.ItemIdHelper;
import app.savedstate.LanguageDialog;
import app.savedstate.LocaleContextWrapper;
import app.imagefx.ResizableStickerView;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.zalbemex.logo.create.design.Create.GuidelineImageView;
import com.zalbemex.logo.create.design.stickerFragment.StickerGridFragment;
import com.zalbemex.logo.create.design.utility.bottomsheets.UnlockBottomSheet;
import com.zalbemex.logo.create.design.utility.widgets.SwipeDisabledViewPager;
import com.astuetz.PagerSlidingTabStrip;
import com.google.android.material.card.MaterialCardView;
import com.skydoves.powerspinner.PowerSpinnerView;

import adapters.SpinnerAdapter;
import adapters.StickerPagerAdapter;

import textstickers.TextStickerView;

import callbacks.AccessListener;
import callbacks.BooleanCallback;
import callbacks.BooleanCallback2;
import callbacks.OnColorListener;
import callbacks.OnCenterListener;
import callbacks.OnCropChangeListener;

import java.io.File;

import res.LayoutIds;
import res.AppStrings;
import res.AppStyles;
import res.DrawableRes;
import res.ViewIds;

public class EditorThumbnailController  extends BaseActivity implements View.OnDragListener, ResizableStickerView.ActionListener, View.OnClickListener, TextStickerView.TemplateViewListener, OnColorListener, SeekBar.OnSeekBarChangeListener, OnCropChangeListener, OnCenterListener {

    public static Boolean DEFAULT_FLAG=false;
    ImageView backIcon;
    LinearLayout shapePanel;
    LinearLayout bottomPanel;
    RelativeLayout bottomToolsLayout;
    ImageView previewView;
    MaterialCardView colorCard;
    LinearLayout mainToolsPanel;
    TextView titleText;
    CategoryProvider backPressHelper;
    ShapeCategories analyticsHelper;
    PagerSlidingTabStrip tabStrip;
    RelativeLayout templatePanelLayout;
    SegmentedButtonGroup modeToggle;
    RelativeLayout stickerContainer;
    SegmentedButtonGroup alignToggle;
    HorizontalScrollView toolScroll;
    int canvasScrollY;
    SharedPreferences.Editor prefsEditor;
    File outputFile;
    TextView previewText;
    RecyclerView primaryList;
    View colorPreview;
    RecyclerView secondaryList;
    LinearLayout footerPanel;
    CardView adContainer;
    GridView itemGrid;
    GuidelineImageView guidelineView;
    ImageView deleteButton;
    ConstraintLayout leftContainer;
    StickerPagerAdapter dataManager;
    ConstraintLayout backgroundMenuLayout;
    private SwipeDisabledViewPager pager;
    ImageView refreshButton;
    EditText textInput;
    FontPicker bitmapCache2;
    SeekBar opacitySeekBar;
    public String selectedItemId;
    ConstraintLayout rootLayout;
    ImageView fullImageView;
    TextView headerText;
    PowerSpinnerView fontSpinner;
    PowerSpinnerView secondarySpinner;
    LinearLayout textSection;
    TextView spinnerLabel;
    LinearLayout leftPanel;
    SeekBar alphaSeekBar;
    LinearLayout colorPanel;
    private Animation fadeAnimation;
    ImageView shadowView;
    ImageView guidePreview;
    RelativeLayout editPanelLayout;
    RelativeLayout textMenus;
    String backgroundPath;
    ImageView checkButton;
    float canvasWidth;
    MaterialCardView saveCard;
    RelativeLayout headerLayout;
    float canvasHeight;
    ConstraintLayout mainLayout;
    Boolean isReady;
    String logTag;
    private View[] toolViews;
    SeekBar cornerRadiusSeekBar;
    BitmapFactory.Options decodeOptions;
    String fontName;
    String selectedCategory;
    int selectedSpinnerIndex;
    private final ActivityLauncher adManager;
    private boolean adsEnabled;

    /**
     * Builds the item picker. When isBackgroundMode is true, a spinner of backPressHelper titles
     * drives a page adapter. When it is false, a spinner of analyticsHelper categories drives a
     * grid of shapes. The helper used must be set, and its list must not be empty, because item 0
     * is read straight away.
     */
    public void setupViews(final boolean isBackgroundMode) {
        spinnerLabel = (TextView) findViewById(ViewIds.spinnerLabel11a);
        primaryList = (RecyclerView) findViewById(ViewIds.backgroundList);
        secondaryList = (RecyclerView) findViewById(ViewIds.spinnerList11a);
        itemGrid = (GridView) findViewById(ViewIds.spinnerList22a);
        leftContainer = (ConstraintLayout) findViewById(ViewIds.leftFragmentContainer);
        backgroundMenuLayout = (ConstraintLayout) findViewById(ViewIds.backgroundMenuLayout);
        textInput = (EditText) findViewById(ViewIds.edit_text_input);

        templatePanelLayout = (RelativeLayout) findViewById(ViewIds.templatePanelLayout);
        tabStrip = (PagerSlidingTabStrip) findViewById(ViewIds.pager_tab1a);

        pager = (SwipeDisabledViewPager) findViewById(ViewIds.pager1);
        fontSpinner = (PowerSpinnerView) findViewById(ViewIds.spinnerList11aFont);
        secondarySpinner = (PowerSpinnerView) findViewById(ViewIds.shapeSpinner);
        if(isBackgroundMode){
            spinnerLabel.setText(getString(AppStrings.view_font));
            fontSpinner.setSpinnerAdapter(new SpinnerAdapter(fontSpinner));
            fontSpinner.setItems(backPressHelper.getTitles());
            // get(0) throws if there are no titles.
            fontSpinner.setText(backPressHelper.getTitles().get(0));

            fontSpinner.setSpinnerOutsideTouchListener(new j9.e_2() {
                @Override
                public void a(View view, MotionEvent motionEvent) {
                    fontSpinner.L();
                }
            });

            fontSpinner.setOnSpinnerItemSelectedListener(new j9.d_2<String>() {
                @Override
                public void a(int oldIndex, String oldItem, int newIndex, String newItem) {
                    // The spinner index is used as the page index as is. The order of the titles
                    // must match the order of the adapter's pages.
                    pager.setCurrentItem(newIndex);
                }
            });

            dataManager = new StickerPagerAdapter(this, getSupportFragmentManager(), isBackgroundMode);
            pager.setAdapter(dataManager);
            pager.setCurrentItem(0);

            // An empty listener; page changes have no side effect here.
            tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

        } else {
            spinnerLabel.setText(getString(AppStrings.select_shape));
            secondarySpinner.setSpinnerAdapter(new SpinnerAdapter(secondarySpinner));
            secondarySpinner.setItems(analyticsHelper.getLabels());
            secondarySpinner.setText(analyticsHelper.getLabels().get(0));

            // Tapping outside the spinner closes it
            secondarySpinner.setSpinnerOutsideTouchListener(new j9.e_2() {
                @Override
                public void a(View view, MotionEvent motionEvent) {
                    secondarySpinner.L();
                }
            });

            secondarySpinner.setOnSpinnerItemSelectedListener(new j9.d_2<String>() {
                @Override
                public void a(int oldIndex, String oldItem, int newIndex, String newItem) {
                    // Stores the category so later grid taps use the same list that is now shown.
                    selectedSpinnerIndex = newIndex;
                    bitmapCache2.setFontList(analyticsHelper.getShapesForCategory(selectedSpinnerIndex));
                }
            });

            // RecyclerView setup
            secondaryList.setLayoutManager(new LinearLayoutManager(this));
            secondaryList.setHasFixedSize(true);

            // The adapter is created only in shape mode. The category listener above uses it,
            // which is fine because a selection can only come from the user after setup has
            // finished.
            bitmapCache2 = new FontPicker(this, analyticsHelper.getShapesForCategory(0));
            bitmapCache2.setFontList(analyticsHelper.getShapesForCategory(0));
            itemGrid.setAdapter(bitmapCache2);

            itemGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                    // The index is read from the list of the current spinner category. The grid
                    // adapter is refilled from that same list whenever the category changes, so
                    // the position lines up with what is shown.
                    selectedItemId = analyticsHelper.getShapesForCategory(selectedSpinnerIndex).get(position);
                    Log.i("checkSize", "invoke: " + selectedItemId);
                    // Positions 0 through 11 take this branch. In every branch, premium users open
                    // the editor and non-premium users go through the download, unlock or ad
                    // checks first.
                    if (position <= 11) {

                        // Disabling the cell for 700 ms stops a quick second tap from opening the
                        // editor twice.
                        view.setEnabled(false);

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.setEnabled(true);
                            }
                        }, 700);

                        if (!((AppBaseClass) getApplication()).getServices()
                                .getPurchaseManager().isPremium()) {
                            // Non-premium users open an item directly only when its id fragment is
                            // in both the downloaded list and the cached list. If it is downloaded
                            // but not cached, the unlock sheet is shown. If it is not downloaded,
                            // an interstitial plays before the editor opens.
                            if (BuiltInTypes.INSTANCE.getDownloadedFiles().contains(ItemIdHelper.extractFragment(selectedItemId)) ) {
                                if (BuiltInTypes.INSTANCE.getCachedItems().contains(ItemIdHelper.extractFragment(selectedItemId))) {

                                    view.setEnabled(false);

                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            view.setEnabled(true);
                                        }
                                    }, 700);

                                    // it is unlocked
                                    try {

                                        openEditor(selectedItemId, selectedCategory, "");

                                    } catch (Exception e) {

                                        e.printStackTrace();
                                    }
                                } else {
                                    UnlockBottomSheet.INSTANCE.showUnlock(
                                            EditorThumbnailController.this,
                                            selectedItemId, Color.parseColor("#FF9736"),
                                            new BooleanCallback2() {
                                                @Override
                                                public void onResult(Boolean aBoolean) {
                                                    if (aBoolean) {
                                                        try {
                                                            // The full item id is added to the cached items
                                                            // before the editor opens.
                                                            BuiltInTypes.INSTANCE.getCachedItems().add(selectedItemId);
                                                            Toast.makeText(EditorThumbnailController.this, "Item Unlocked!", Toast.LENGTH_SHORT).show();

                                                            openEditor(selectedItemId, selectedCategory, "");

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }, "LogoEditorScreen");

                                }
                            }else {

                                view.setEnabled(false);

                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.setEnabled(true);
                                    }
                                }, 700);

                                showInterstitialThen(
                                        true,
                                        new BooleanCallback() {
                                            @Override
                                            public void onResult(Boolean result) {

                                                try {

                                                    openEditor(selectedItemId, selectedCategory, "");

                                                } catch (Exception e) {

                                                    e.printStackTrace();
                                                }

                                            }

                                        });
                            }
                        } else {
                            try {
                                view.setEnabled(false);

                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.setEnabled(true);
                                    }
                                }, 700);
                                openEditor(selectedItemId, selectedCategory, "");
                            }catch (Exception e){e.printStackTrace();
                            }

                        }

                    } else if (!((AppBaseClass) getApplication()).getServices()
                            .getPurchaseManager().isPremium()) {

                        view.setEnabled(false);

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.setEnabled(true);
                            }
                        }, 700);

                        if (!((AppBaseClass) getApplication()).getServices()
                                .getPurchaseManager().isPremium()) {
                            if (BuiltInTypes.INSTANCE.getDownloadedFiles().contains(ItemIdHelper.extractFragment(selectedItemId)) ) {
                                if (BuiltInTypes.INSTANCE.getCachedItems().contains(ItemIdHelper.extractFragment(selectedItemId))) {

                                    // it is unlocked
                                    try {

                                        view.setEnabled(false);

                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                view.setEnabled(true);
                                            }
                                        }, 700);
                                        openEditor(selectedItemId, selectedCategory, "");

                                    } catch (Exception e) {

                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        UnlockBottomSheet.INSTANCE.showUnlock(
                                                EditorThumbnailController.this,
                                                selectedItemId, Color.parseColor("#FF9736"),
                                                new BooleanCallback2() {
                                                    @Override
                                                    public void onResult(Boolean aBoolean) {
                                                        try {
                                                            BuiltInTypes.INSTANCE.getCachedItems().add(selectedItemId);
                                                            Toast.makeText(EditorThumbnailController.this, "Item Unlocked!", Toast.LENGTH_SHORT).show();

                                                            openEditor(selectedItemId, selectedCategory, "");

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }, "LogoEditorScreen");
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                }
                            }else {

                                view.setEnabled(false);

                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.setEnabled(true);
                                    }
                                }, 700);

                                showInterstitialThen(true, new BooleanCallback() {
                                    @Override
                                    public void onResult(Boolean result) {
                                        try {

                                            openEditor(selectedItemId, selectedCategory, "");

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

                            showInterstitialThen(true, new BooleanCallback() {
                                @Override
                                public void onResult(Boolean result) {
                                    try{
                                        openEditor(selectedItemId,selectedCategory,"");

                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                }

                            });
                        }

                    } else {
                        // Premium users at positions 12 and up still go through
                        // showInterstitialThen. The tapped position and category are stored in
                        // StickerGridFragment before the editor opens.
                        showInterstitialThen(true, new BooleanCallback() {
                            @Override
                            public void onResult(Boolean result) {
                                try{
                                      StickerGridFragment. lastPosition = position;
                                      StickerGridFragment. lastStickerPath = selectedCategory;
                                    openEditor(selectedItemId,selectedCategory,"");

                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            }

                        });
                    }
                }
            });

        }
    }

    /**
     * Sets the static DEFAULT_FLAG on entry, so every instance sees it. It is cleared only on the
     * ready path, right after the ad request is made. That can happen before the share callback
     * runs. If the item is not ready and the retry is skipped, the flag stays true.
     */
    public void shareToApp(final String packageName) {
        DEFAULT_FLAG = true;

        if (isReady) {
            try {
                boolean installed = isAppInstalled(packageName);
                if (installed) {
                    // Every caller in this class opens its target whether the callback gets true
                    // or false, so a blocked ad only delays the action and never cancels it.
                    showInterstitialThen(
                            true,
                            new BooleanCallback() {
                                @Override
                                public void onResult(Boolean result) {

                                    File imagePath = new File(getSharePath(EditorThumbnailController.this));
                                    // The authority must match the FileProvider declared in the
                                    // manifest. getUriForFile throws IllegalArgumentException if
                                    // the share file lies outside the provider's configured paths.
                                    Uri newUri = FileProvider.getUriForFile(
                                            EditorThumbnailController.this,
                                            getPackageName() + ".provider",
                                            imagePath);
                                    if (newUri != null) {
                                        Intent shareIntent = new Intent();

                                        shareIntent.setAction(Intent.ACTION_SEND);

                                        // Lets the target app read the content URI without holding
                                        // storage permission.
                                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                        shareIntent.setDataAndType(newUri, getContentResolver().getType(newUri));
                                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(AppStrings.vt_dialog_title));
                                        shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(AppStrings.vt_open_app) + " " + getResources().getString(AppStrings.vt_dialog_title) + ". " + getResources().getString(AppStrings.vt_download_from_store) + "https://play.google.com/store/apps/details?id=" + getPackageName() );
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, newUri);
                                        // Limits the intent to the chosen app. If that app has no
                                        // matching activity, startActivity throws
                                        // ActivityNotFoundException.
                                        shareIntent.setPackage(packageName);
                                        startActivity(shareIntent);

                                    } else {
                                        Toast.makeText(EditorThumbnailController.this, "Fail to sharing", Toast.LENGTH_SHORT).show();

                                    }

                                }

                            });
                }else{
                    Toast.makeText(this, "Can't find this App, please download and try it again", Toast.LENGTH_SHORT).show();
                }

            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            DEFAULT_FLAG=false;

        }else{
            // Not ready yet: trigger the save, then retry once it has had time to finish
            saveCard.performClick();

            // One retry after 1800 ms, and only if the save has made the item ready by then. If it
            // is still not ready, nothing else happens and no message is shown.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    if(isReady){
                        shareToApp(packageName);
                    }
                }
            }, 1800);

        }

    }
    /**
     * Asks what to do after export. "keep on editing" finishes this activity. "discard" with mode
     * "View" reloads the default image into the preview. mode must not be null. The size argument
     * is not read.
     */
    public void showExportDialog(final String mode, String size, final String imageFormat, final String path) {
        Dialog exp_dialog = new Dialog(this);
        exp_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exp_dialog.setCancelable(true);
        exp_dialog.setContentView(LayoutIds.dialoge_layout);
        exp_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        exp_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        exp_dialog.findViewById(ViewIds.keep_on_editing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        exp_dialog.findViewById(ViewIds.discard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mode.equals("View")) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A bounds-only pass reads the image's width and height without allocating
                    // pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(getResources(), DrawableRes.default_image, options);

                    // Calculate inSampleSize
                    BitmapFactory.Options sampledOptions = new BitmapFactory.Options();
                    int imageWidth = options.outWidth;
                    int imageHeight = options.outHeight;
                    // The target width is the shorter canvas side. For example, a 1080 x 1920
                    // canvas gives 1080. This keeps a full-size decode of the default image from
                    // taking more memory than the preview needs.
                    int reqWidth = (int) (canvasHeight < canvasWidth ? canvasHeight : canvasWidth);
                    sampledOptions.inSampleSize = BitmapUtils.calculateInSampleSize(imageWidth, imageHeight, reqWidth);

                    // Decode bitmap with inSampleSize set
                    options.inJustDecodeBounds = false;
                    // Decodes at the resource's own pixel size, with no density scaling on top of
                    // the sample size.
                    sampledOptions.inScaled = false;
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), DrawableRes.default_image, sampledOptions);
                    // The reloaded image is always applied at a 1:1 ratio.
                    applyBitmapToPreview("1:1", imageFormat, bitmap,path);
                }
                exp_dialog.dismiss();
            }
        });

        exp_dialog.show();

    }

    /**
     * Runs when a sticker is removed. It brings back the main tools and footer and resets tool
     * state. The fade plays only on panels that are still visible, so a hidden panel does not
     * flash.
     */
    @Override
    public void onDeleted() {
        mainToolsPanel.setVisibility(View.VISIBLE);
        footerPanel.setVisibility(View.VISIBLE);
        resetTools();
        if(editPanelLayout.getVisibility()==View.VISIBLE){
            editPanelLayout.startAnimation(fadeAnimation);
            editPanelLayout.setVisibility(View.GONE);

        }
        if(textMenus.getVisibility()==View.VISIBLE){
            textMenus.startAnimation(fadeAnimation);
            textMenus.setVisibility(View.GONE);

        }
        checkButton.setVisibility(View.GONE);
        guidelineView.setVisibility(View.GONE);
    }

    /**
     * Camera or gallery picker. Each button starts its source first and then dismisses the dialog.
     */
    public void showChoiceDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(LayoutIds.dialog_option);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.findViewById(ViewIds.btn_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCamera();
                dialog.dismiss();
            }
        });
        dialog.findViewById(ViewIds.btn_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGallery();
                dialog.dismiss();
            }
        });
        // Set before show() so the animation applies to this dialog.
        dialog.getWindow().getAttributes().windowAnimations = AppStyles.dialog_animation;
        dialog.show();

    }

    /**
     * Wraps the base context in the saved language before super, so resources load in that locale
     * from the start. LanguageDialog.helper must be initialised before this activity is created.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        LanguageDialog.LanguageHelper provider= LanguageDialog.helper;
        String lang = provider.loadSavedLanguage(provider.getPrefs());
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, lang));
    }


    /**
     * Returns the index of the last child, text or image sticker, whose border is visible. It
     * returns 0 when none is selected, which is the same result as child 0 being selected.
     */
    public int findSelectedIndex(){
        int currentId=0;
        for(int i = 0; i< stickerContainer.getChildCount(); i++){
            View childView = stickerContainer.getChildAt(i);
            if (childView instanceof TextStickerView) {
                TextStickerView imageView = (TextStickerView) childView;
                if (imageView.getBorderVisibility()) currentId = i;
            }
            if (childView instanceof ResizableStickerView) {
                ResizableStickerView imageView = (ResizableStickerView) childView;
                if (imageView.getBorderVisbilty()) currentId = i;
            }


        }
        return currentId;
    }

    /**
     * A double tap on a text sticker opens the text editor.
     */
    @Override
    public void onDoubleTap() {
        Log.e(logTag, "onDoubleTap: ");
        openTextEditor();

    }

    /**
     * The adsEnabled field decides whether an ad is shown; the argument does not change the
     * branch. With ads off, the callback runs at once with true. Otherwise it gets true when the
     * ads manager allows the action and false when it is blocked.
     */
    public void showInterstitialThen(boolean adsEnabled, BooleanCallback callback) {
        if (this.adsEnabled) {
            ((AppBaseClass) getApplication()).getServices().
                    getAdsManager().showInterstitial(
                    this, "LogoEditorScreen", new AccessListener() {
                        @Override
                        public void onChecking(boolean isChecking) {

                        }

                        @Override
                        public void onAllowed(boolean canProceed) {
                            callback.onResult(true);
                        }

                        @Override
                        public void onBlocked(boolean isCooldownBlocked) {
                            callback.onResult(false);
                        }
                    }


            );
        } else {
            callback.onResult(true);
        }

    }

}
