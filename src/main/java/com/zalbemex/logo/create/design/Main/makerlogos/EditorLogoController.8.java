package com.zalbemex.logo.create.design.Main.makerlogos;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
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
import androidx.activity.x_2;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import application.AppBaseClass;

import common.AssetLists;
import app.onboarding.BaseActivity;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.zalbemex.logo.create.design.Create.DatabaseHandler;
import com.zalbemex.logo.create.design.Create.GuidelineImageView;
import com.zalbemex.logo.create.design.stickerFragment.StickerState;
import com.zalbemex.logo.create.design.utility.bottomsheets.UnlockBottomSheet;
import com.zalbemex.logo.create.design.utility.widgets.SwipeDisabledViewPager;
import com.astuetz.PagerSlidingTabStrip;
import com.google.android.material.card.MaterialCardView;
import com.skydoves.powerspinner.PowerSpinnerView;

import java.io.File;
import adapters.FontAdapter;
import adapters.SpinnerAdapter;
import adapters.StickerPagerAdapter;
import app.background2.FontPicker;
import app.catalog.CategoryProvider;
import app.catalog.ShapeCategories;
import app.imagefx.ResizableStickerView;
import app.savedstate.AdLoadingIndicator;
import app.savedstate.BuiltInTypes;
import app.savedstate.ItemIdHelper;
import app.savedstate.LanguageDialog;
import app.savedstate.LocaleContextWrapper;
import org.json.JSONObject;

import callbacks.AccessListener;
import callbacks.BooleanCallback;
import callbacks.BooleanCallback2;
import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;
import model.TemplateData;
import res.AppStrings;
import res.ViewIds;
import textsticker.TextStickerView;
import j9.d_2;
import j9.e_2;

public class EditorLogoController extends BaseActivity implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnDragListener, ResizableStickerView.StickerDragListener,
        TextStickerView.TemplateViewListener, OnCenterListener, OnColorListener, OnCropChangeListener {
    ImageView backIcon;
    LinearLayout bottomPanel;
    MaterialCardView optionCard;
    CategoryProvider fontSource;
    ShapeCategories imageLoader;
    PagerSlidingTabStrip tabStrip;
    RelativeLayout canvasContainer;
    SegmentedButtonGroup leftSegmentGroup;
    RelativeLayout stickerCanvas;
    LinearLayout optionsLayout;
    RecyclerView fontList;
    File saveFile;
    RecyclerView fontRecycler;
    GridView itemGrid;
    ConstraintLayout actionBar;
    GuidelineImageView guidelineView;
    LinearLayout topPanel;
    ConstraintLayout fontPage;
    StickerPagerAdapter historyManager;
    ImageView deleteIcon;
    ImageView fillIcon;
    EditText textInput;
    private SwipeDisabledViewPager pager;
    ImageView backgroundIcon;
    FontPicker fontPicker;
    FontAdapter fontAdapter;
    ImageView alignIcon;
    public String outputPath;
    String fontPath;
    ImageView gradientIcon;
    PowerSpinnerView fontSpinner;
    PowerSpinnerView fontSpinner2;
    ImageView fillLine;
    TextView messageText;
    ConstraintLayout rootLayout;
    GradientDrawable.Orientation gradientOrientation;
    TextView titleText;
    File imageFile;
    LinearLayout fillPanel;
    private Animation slideInAnimation;
    LinearLayout colorFillPanel;
    private Bitmap cachedBitmap;
    LinearLayout textOptionsPanel;
    ImageView backgroundLine;
    RelativeLayout imagePanel;
    CardView previewCard;
    RelativeLayout colorOptionsPanel;
    ImageView closeSubpanelIcon;
    SeekBar alphaSeek;
    SeekBar bgAlphaSeek;
    LinearLayout shapePanel;
    RelativeLayout textPanel;
    SeekBar shadowSeek;
    RelativeLayout alignPanel;
    SeekBar brightnessSeekBar;
    String logTag;
    int bgColorValue;
    String bgDrawableName;
    int[] gradientColors;
    private boolean hasChanged;
    String shapeName;
    String colorHex;
    String imagePath;
    String currentText;
    String fillType;
    int gradientRadius;
    String aspectRatio;
    private int colorIndex;
    int shadowColorValue;
    String drawableName;
    int stickerColor;
    int textColorValue;
    String encodedBitmap;
    int textColor;
    String gradientType;
    String categoryName;
    int pendingCount;
    private final x_2 backCallback;
    private boolean dialogShown;

    @Override
    public void onDeleted() {
        // After a sticker is removed, both toolbars come back, and any open image or colour
        // sub-panel slides out and is hidden.
        bottomPanel.setVisibility(View.VISIBLE);
        topPanel.setVisibility(View.VISIBLE);
        onSetupDone();
        if (imagePanel.getVisibility() == View.VISIBLE) {
            imagePanel.startAnimation(slideInAnimation);
            imagePanel.setVisibility(View.GONE);
        }
        if (colorOptionsPanel.getVisibility() == View.VISIBLE) {
            colorOptionsPanel.startAnimation(slideInAnimation);
            colorOptionsPanel.setVisibility(View.GONE);
        }
        closeSubpanelIcon.setVisibility(View.GONE);
        guidelineView.setVisibility(View.GONE);
        AdLoadingIndicator.INSTANCE.reset();
    }

    /**
     * Returns the index of the last child whose border is visible, because a later match
     * overwrites an earlier one. When nothing is bordered it returns 0, the same value as a
     * selected first child.
     */
    public int findSelectedChildIndex() {
        int selected = 0;
        int count = stickerCanvas.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = stickerCanvas.getChildAt(i);
            if (child instanceof TextStickerView && ((TextStickerView) child).getBorderVisibility()) {
                selected = i;
            }
            if (child instanceof ResizableStickerView && ((ResizableStickerView) child).getBorderVisbilty()) {
                selected = i;
            }
        }
        return selected;
    }

    @Override
    protected void attachBaseContext(Context base) {
        LanguageDialog.LanguageHelper helper = LanguageDialog.helper;
        super.attachBaseContext(LocaleContextWrapper.wrap(base, helper.loadSavedLanguage(helper.getPrefs())));
    }

    /**
     * When dialogShown is false, the callback gets TRUE at once and no ad is shown. Otherwise, the
     * ad manager's success reports TRUE and its failure reports FALSE.
     */
    public void requirePremium(boolean enabled, BooleanCallback callback) {
        if (this.dialogShown) {
            ((AppBaseClass)this.getApplication()).getManagers().getAdManager().showAd(this, "LogoEditorScreen", new AccessListener() {
                @Override
                public void onLoading(boolean isLoading) {
                }

                @Override
                public void onSuccess(boolean isPremium) {
                    callback.onResult(Boolean.TRUE);
                }

                @Override
                public void onFailure(boolean showAd) {
                    callback.onResult(Boolean.FALSE);
                }
            });
        } else {
            callback.onResult(Boolean.TRUE);
        }

    }

    @Override
    public void onDoubleTap() {
        Log.e(logTag, "onDoubleTap: ");
        openTextEditor();
    }

    /**
     * self true fills the sticker picker, and self false fills the shape picker. Both branches
     * read entry 0 of their category list, so that list must not be empty.
     */
    public void setupPanels(boolean self) {
        messageText = findViewById(ViewIds.tv_text_editor_h);
        fontList = findViewById(ViewIds.f_list);
        fontRecycler = findViewById(ViewIds.edt_r_rv_color);
        itemGrid = findViewById(ViewIds.f_grid);
        actionBar = findViewById(ViewIds.rl_top_tab);
        fontPage = findViewById(ViewIds.vl_c_font);
        textInput = findViewById(ViewIds.ev_cs_text);
        canvasContainer = findViewById(ViewIds.rl_surface_view);
        tabStrip = findViewById(ViewIds.tl_emoji);
        pager = findViewById(ViewIds.font_pager);
        fontSpinner = findViewById(ViewIds.fonts_spinner);
        fontSpinner2 = findViewById(ViewIds.fonts_spinner2);
        if (self) {
            messageText.setText(getString(AppStrings.stickers));
            fontSpinner.setSpinnerAdapter(new SpinnerAdapter(fontSpinner));
            fontSpinner.setItems(fontSource.getTitles());
            fontSpinner.setText((CharSequence) fontSource.getTitles().get(0));
            fontSpinner.setSpinnerOutsideTouchListener(new e_2() {
                @Override
                public void a(View popupView, MotionEvent motionEvent) {
                    fontSpinner.L();
                }
            });
            fontSpinner.setOnSpinnerItemSelectedListener(new d_2() {
                @Override
                public void a(int oldIndex, Object oldItem, int newIndex, Object newItem) {
                    onItemSelected(oldIndex, (String) oldItem, newIndex, (String) newItem);
                }

                public void onItemSelected(int oldIndex, String oldItem, int newIndex, String newItem) {
                    // The spinner position selects the pager page directly, so spinner items and
                    // pager pages must stay in the same order.
                    getViewPager(EditorLogoController.this).setCurrentItem(newIndex);
                }
            });

            historyManager = new StickerPagerAdapter(EditorLogoController.this, getSupportFragmentManager(), false);

            pager.setAdapter(historyManager);
            pager.setCurrentItem(0);

            tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });


        } else {
            messageText.setText(getString(AppStrings.shapes));
            fontSpinner2.setSpinnerAdapter(new SpinnerAdapter(fontSpinner2));
            fontSpinner2.setItems(imageLoader.getLabels());
            fontSpinner2.setText((CharSequence) imageLoader.getLabels().get(0));
            fontSpinner2.setSpinnerOutsideTouchListener(new e_2() {
                @Override
                public void a(View popupView, MotionEvent motionEvent) {
                    fontSpinner2.L();
                }
            });
            fontSpinner2.setOnSpinnerItemSelectedListener(new d_2() {
                @Override
                public void a(int oldIndex, Object oldItem, int newIndex, Object newItem) {
                    onItemSelected(oldIndex, (String) oldItem, newIndex, (String) newItem);
                }

                public void onItemSelected(int oldIndex, String oldItem, int newIndex, String newItem) {

                    // The chosen category index is kept because the grid click handler uses it to
                    // map a cell position back to a shape path.
                    pendingCount = newIndex;

                    fontPicker.updateItems(imageLoader.getShapesForCategory(newIndex));
                }
            });

            fontRecycler.setLayoutManager(new LinearLayoutManager(this));
            fontRecycler.setHasFixedSize(true);
            // The shape grid starts on category 0, which matches the spinner text set above.
            fontPicker = new FontPicker(EditorLogoController.this, imageLoader.getShapesForCategory(0));
            fontPicker.updateItems(imageLoader.getShapesForCategory(0));
            itemGrid.setAdapter(fontPicker);

            // Locked shapes need the unlock sheet, other non-premium picks go through requirePremium;
            // the tapped cell is disabled briefly to ignore double taps.
            itemGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The path is resolved from the current category at tap time. position must be
                    // within that category's list.
                    outputPath = (String) imageLoader.getShapesForCategory(pendingCount).get(position);
                    Log.i("checkSize", "invoke: " + outputPath);

                    // Cells 0 to 11 and later cells apply the same lock rules for non-premium
                    // users. A locked item that is already unlocked applies at once. A locked item
                    // that is still locked goes through the unlock sheet. Any other item goes
                    // through requirePremium. Only the later cells route premium users through
                    // requirePremium.
                    if (position <= 11) {
                        view.setEnabled(false);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.setEnabled(true);
                            }
                        }, 700);
                        // For premium users in the first twelve cells, the selection is applied
                        // directly.
                        if (!((AppBaseClass) getApplication()).getManagers().getPurchaseManager().isPremium()) {
                            BuiltInTypes v = BuiltInTypes.INSTANCE;
                            // Lock lookups use the item id derived from the path. A successful
                            // unlock, however, adds the raw path to the unlocked set.
                            if (v.getLockedItems().contains(ItemIdHelper.toItemId(outputPath))) {
                                if (v.getUnlockedItems().contains(ItemIdHelper.toItemId(outputPath))) {
                                    try {
                                        view.setEnabled(false);
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                view.setEnabled(true);
                                            }
                                        }, 700);
                                        applySelection(outputPath, categoryName, "");

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    UnlockBottomSheet sheet = UnlockBottomSheet.INSTANCE;
                                    EditorLogoController controller = EditorLogoController.this;

                                    sheet.show(controller, outputPath, Color.parseColor("#FF9736"), new BooleanCallback2() {
                                        @Override
                                        public void onResult(Boolean result) {
                                            if (result) {

                                                try {

                                                    BuiltInTypes v = BuiltInTypes.INSTANCE;
                                                    // The unlock is recorded before applying, so tapping
                                                    // the same item again skips the sheet.
                                                    v.getUnlockedItems().add(outputPath);
                                                    Toast.makeText(EditorLogoController.this, "Item Unlocked!", Toast.LENGTH_SHORT).show();

                                                    applySelection(outputPath, categoryName, "");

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
                                requirePremium(true, new BooleanCallback() {
                                    @Override
                                    public void onResult(Boolean result) {
                                        if (!result) {
                                            return;
                                        }
                                        try {

                                            applySelection(outputPath, categoryName, "");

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

                                applySelection(outputPath, categoryName, "");

                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                        }


                    } else {
                        if (!((AppBaseClass) getApplication()).getManagers().getPurchaseManager().isPremium()) {
                            view.setEnabled(false);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    view.setEnabled(true);
                                }
                            }, 700);
                            if (!((AppBaseClass) getApplication()).getManagers().getPurchaseManager().isPremium()) {
                                BuiltInTypes v = BuiltInTypes.INSTANCE;
                                if (v.getLockedItems().contains(ItemIdHelper.toItemId(outputPath))) {
                                    if (v.getUnlockedItems().contains(ItemIdHelper.toItemId(outputPath))) {
                                        try {
                                            view.setEnabled(false);
                                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    view.setEnabled(true);
                                                }
                                            }, 700);

                                            applySelection(outputPath, categoryName, "");

                                        } catch (Exception e) {

                                            e.printStackTrace();
                                        }

                                    } else {
                                        try {

                                            UnlockBottomSheet sheet = UnlockBottomSheet.INSTANCE;
                                            EditorLogoController controller = EditorLogoController.this;

                                            sheet.show(controller, outputPath, Color.parseColor("#FF9736"), new BooleanCallback2() {
                                                @Override
                                                public void onResult(Boolean result) {
                                                    if (!result) {
                                                        return;
                                                    }
                                                    try {

                                                        BuiltInTypes v = BuiltInTypes.INSTANCE;
                                                        v.getUnlockedItems().add(outputPath);
                                                        Toast.makeText(EditorLogoController.this, "Item Unlocked!", Toast.LENGTH_SHORT).show();

                                                        applySelection(outputPath, categoryName, "");

                                                    } catch (Exception e) {

                                                        e.printStackTrace();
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
                                    requirePremium(true, new BooleanCallback() {
                                        @Override
                                        public void onResult(Boolean result) {
                                            if (!result) {
                                                return;
                                            }
                                            try {

                                                applySelection(outputPath, categoryName, "");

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
                                requirePremium(true, new BooleanCallback() {
                                    @Override
                                    public void onResult(Boolean result) {
                                        if (!result) {
                                            return;
                                        }
                                        try {

                                            applySelection(outputPath, categoryName, "");

                                        } catch (Exception e) {

                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } else {
                            // Premium users on later cells record the position and category in
                            // StickerState before the shape is applied.
                            requirePremium(true, new BooleanCallback() {
                                @Override
                                public void onResult(Boolean result) {
                                    try {
                                        StickerState.selectedPosition = position;
                                        String category = StickerState.selectedCategory = categoryName;
                                        applySelection(outputPath, category, "");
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

    /**
     * Saves the current design as a template row and returns the new row id, or -1 if any step
     * throws. The database helper is closed on the success path and on both failure paths, so each
     * call opens and releases it once.
     */
    public long saveLogo(String fileName, String s, int width, int height) {
        long rowId = -1;

        DatabaseHandler helper = null;
        try {
            // A cached bitmap string is only rebuilt when no aspect ratio is set. With a ratio
            // present, whatever encodedBitmap already holds is stored as is.
            if (aspectRatio.equals("")) {
                encodedBitmap = AssetLists.bitmapToString(cachedBitmap);
            }
            TemplateData logoItem = new TemplateData();
            logoItem.setWidth(width);
            logoItem.setHeight(height);
            logoItem.setLabel("");
            // The shape path is stored relative to the asset host, so the saved row does not
            // depend on the full URL prefix.
            logoItem.setShapePath(shapeName.replace("https://assets.example/ApplicationData/DesignMaker/", ""));
            logoItem.setAspectRatio(aspectRatio);
            logoItem.setFillType(fillType);
            logoItem.setColorIndex(String.valueOf(colorIndex));
            logoItem.setFileName(fileName);
            logoItem.setEncodedBitmap(encodedBitmap);
            // Gradient fills are stored as a JSON object with keys Type, Orient, Color1, Color2
            // and Prog_radius. Any other fill type stores only the colour string. gradientColors
            // must hold at least two entries here.
            if (fillType.equals("Gradient")) {
                JSONObject mainObject = new JSONObject();
                mainObject.put("Type", gradientType);
                mainObject.put("Orient", gradientOrientation);
                mainObject.put("Color1", gradientColors[0]);
                mainObject.put("Color2", gradientColors[1]);
                mainObject.put("Prog_radius", gradientRadius);
                logoItem.setFillData(mainObject.toString());
            } else {
                logoItem.setFillData(colorHex);
            }
            logoItem.setText(currentText);
            logoItem.setAlpha(alphaSeek.getProgress());
            // A "transparent" save forces brightness to 0 instead of reading the brightness seek
            // bar.
            if (s.equals("transparent")) {
                logoItem.setBrightness(0);
            } else {
                logoItem.setBrightness(brightnessSeekBar.getProgress());
            }
            logoItem.setDrawableName(drawableName);
            helper = DatabaseHandler.getInstance(this);

            // Text layers are written after the template row because they are keyed to its id. If
            // the insert fails, they are saved against whatever id insertTemplate returned.
            rowId = helper.insertTemplate(logoItem);
            saveTextLayers(rowId, helper);

            helper.close();
        } catch (Exception e) {
            Log.e("testing", "Exception " + e.getMessage());
            e.printStackTrace();
            if (helper != null) {
                helper.close();
            }
        } catch (Throwable t) {
            if (helper != null) {
                helper.close();
            }
        }

        return rowId;
    }

    @Override
    public void applyColor(int colorIndex, String source, int color2) {
        if (colorIndex != 0) {

            // The canvas is looked up lazily, so a colour can arrive before the field has been
            // bound.
            if (stickerCanvas == null) {
                stickerCanvas = (RelativeLayout) findViewById(ViewIds.object_pickup_layout);
            }
            int lenth = stickerCanvas.getChildCount();

            // Marking child color2 as bordered first means that child always passes the border
            // check below. A non-text child at color2 throws a ClassCastException, which is caught
            // for each child.
            if (source.equals("txtShadow")) {
                for (int i = 0; i < lenth; i++) {
                    try {
                        View child = stickerCanvas.getChildAt(i);
                        if (child instanceof TextStickerView) {
                            TextStickerView textView = (TextStickerView) child;
                            ((TextStickerView) stickerCanvas.getChildAt(color2)).setBorderVisibility(true);

                            if (textView.getBorderVisibility()) {
                                // A shadow colour with zero shadow width would not show, so the
                                // width is raised to 5 the first time a colour is picked.
                                if (shadowSeek.getProgress() == 0) {
                                    shadowSeek.setProgress(5);
                                }
                                shadowColorValue = colorIndex;
                                textView.setTextShadowColor(colorIndex);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            } else {

                if (source.equals("txtBg")) {

                    for (int i = 0; i < lenth; i++) {
                        try {
                            View child = stickerCanvas.getChildAt(i);
                            if (child instanceof TextStickerView) {
                                TextStickerView textView = (TextStickerView) child;
                                ((TextStickerView) stickerCanvas.getChildAt(color2)).setBorderVisibility(true);
                                if (textView.getBorderVisibility()) {
                                    // Likewise, a background colour at zero alpha would be
                                    // invisible, so alpha starts at 127 when it is still 0.
                                    if (bgAlphaSeek.getProgress() == 0) {
                                        bgAlphaSeek.setProgress(127);
                                    }
                                    bgColorValue = colorIndex;
                                    // Choosing a plain colour resets the background drawable name
                                    // to "0".
                                    bgDrawableName = "0";
                                    textView.setBgColor(colorIndex);
                                    textView.setBgAlpha(bgAlphaSeek.getProgress());
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                } else {
                    try {
                        View child = stickerCanvas.getChildAt(color2);
                        if (child instanceof TextStickerView) {
                            TextStickerView textView = (TextStickerView) child;
                            ((TextStickerView) stickerCanvas.getChildAt(color2)).setBorderVisibility(true);
                            if (textView.getBorderVisibility()) {
                                textColorValue = colorIndex;
                                textColor = colorIndex;
                                textView.setTextColor(colorIndex);
                            }
                        } else if (child instanceof ResizableStickerView) {
                            ResizableStickerView textView = (ResizableStickerView) child;
                            ((ResizableStickerView) stickerCanvas.getChildAt(color2)).setBorderVisibility(true);
                            if (textView.getBorderVisbilty()) {
                                stickerColor = colorIndex;
                                textView.setColor(colorIndex);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

        } else {

            onSetupDone();
            if (colorOptionsPanel.getVisibility() == View.VISIBLE) {
                colorOptionsPanel.startAnimation(slideInAnimation);
                colorOptionsPanel.setVisibility(View.GONE);
            }

            if (imagePanel.getVisibility() == View.VISIBLE) {
                imagePanel.startAnimation(slideInAnimation);
                imagePanel.setVisibility(View.GONE);
            }

        }

    }


    /**
     * Returns false only when the package manager reports the name as not found.
     */
    public boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = this.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }
}
