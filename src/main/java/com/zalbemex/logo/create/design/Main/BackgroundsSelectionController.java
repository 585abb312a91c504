/*
 * An activity that lets an editor pick a background and hands the choice back as a result Intent.
 * onCreate reads the caller's extras into fields, wires the three in-screen pages, then adds the
 * tabs and selects one; each selection runs showTab, which either shows a page or swaps in a
 * fragment. Every path that picks something (gradient or colour swatch, colour dialog, crop
 * result, fragment callback) builds the result extras, calls setResult and finishes. The gradient
 * fields are shared: the controls change them, the swatch adapter draws with them, and
 * returnGradient sends them back.
 */
package com.zalbemex.logo.create.design.Main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import java.util.Locale;

import app.background.BackgroundsHomeFragment;
import app.background2.BackgroundSelectionFragment;
import app.onboarding.BaseActivity;
import app.savedstate.BitmapUtils;
import callbacks.BackgroundHost;
import res.ColorIds;
import res.LayoutIds;
import res.ViewIds;
import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * The background chooser every editor opens with request code 4. Its five tabs, chosen by the
 * "tabposition" extra: 0 backgrounds (images), 1 a photo from the gallery (cropped on
 * CropScreenController), 2 textures, 3 gradients, 4 colours.
 *
 * The result bundle holds "profile" (the kind: "Background", "Texture", "Color", "Gradient", or "no"
 * for a cropped photo, whose bitmap is CropScreenController.croppedBitmap), "ratio",
 * "backgroundName" (the picked image or texture), "color" (hex without '#'), for gradients
 * "colorArr" (int[]), "typeGradient" ("LINEAR", "RADIAL", "SWEEP"), "orintation"
 * (GradientDrawable.Orientation) and "prog_radious" (the radial radius), and "updateSticker".
 *
 * selectedBitmap is the photo handed to CropScreenController (also set by the home screen).
 */
public class BackgroundsSelectionController extends BaseActivity implements BackgroundHost {

    /**
     * Set to the decoded gallery photo just before CropScreenController is launched. Being static,
     * it outlives this activity instance.
     */
    public static Bitmap selectedBitmap;

    /**
     * The index of each title is its tab position, so "tabposition" and the checks in showTab use
     * these indexes.
     */
    static final String[] TAB_TITLES = {"Backgrounds", "Image", "Texture", "Gradient", "Color"};

    /**
     * The colour grid shows these in order, and a tap returns the entry at the tapped grid
     * position.
     */
    static final int[] PRESET_COLORS = {
            0xFFFFFFFF, 0xFF000000, 0xFF9E9E9E, 0xFF607D8B, 0xFF795548, 0xFFF44336, 0xFFE91E63,
            0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF2196F3, 0xFF03A9F4, 0xFF00BCD4, 0xFF009688,
            0xFF4CAF50, 0xFF8BC34A, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800, 0xFFFF5722,
            0xFFFF9736, 0xFF1E3A5F, 0xFFFCE4EC, 0xFFE3F2FD, 0xFFE8F5E9, 0xFFFFF8E1, 0xFF263238
    };

    /**
     * Each row is a two-stop gradient, start colour first, drawn along the current orientation.
     */
    static final int[][] PRESET_GRADIENTS = {
            {0xFFFF9736, 0xFFE91E63}, {0xFF2196F3, 0xFF00BCD4}, {0xFF673AB7, 0xFF3F51B5},
            {0xFF4CAF50, 0xFFCDDC39}, {0xFFFF5722, 0xFFFFC107}, {0xFF000000, 0xFF607D8B},
            {0xFFF44336, 0xFF9C27B0}, {0xFF1E3A5F, 0xFF03A9F4}, {0xFFFFFFFF, 0xFF9E9E9E},
            {0xFF009688, 0xFF8BC34A}, {0xFFE91E63, 0xFFFFEB3B}, {0xFF795548, 0xFFFF9800}
    };

    /**
     * Cached so the orientation button can step through the enum in declaration order and wrap
     * around.
     */
    private static final GradientDrawable.Orientation[] ORIENTATIONS = GradientDrawable.Orientation.values();

    TabLayout tabLayout;
    View fragmentContainer, imagePage, gradientPage, colorPage;
    TextView colorPreview, linearButton, radialButton, sweepButton, orientationButton;
    SeekBar radiusSeekBar;
    int tabPosition;
    String hex;
    boolean isThumbnail, isCardMaker;
    String gradientType = "LINEAR";
    GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
    /**
     * Starts at 50 unless the caller's "prog_radious" overrides it; only the seek bar keeps it
     * within 0..100, and the extra is not clamped.
     */
    int gradientRadius = 50;
    int currentColor = Color.WHITE;

    /**
     * Registered as field initializers, so both launchers exist before the activity is started, as
     * the result API requires.
     */
    private final ActivityResultLauncher<String> pickImageLauncher =
            registerForActivityResult(new ActivityResultContracts.GetContent(), this::onImagePicked);
    private final ActivityResultLauncher<Intent> cropLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onCropResult);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityBackgroundsSelection);

        Bundle extras = getIntent().getExtras();
        // With no extras at all, the defaults stand: tab 0, hex null (setupColorPage checks for
        // null), linear top-to-bottom gradient.
        if (extras != null) {
            tabPosition = extras.getInt("tabposition", 0);
            hex = extras.getString("hex", "no");
            isThumbnail = extras.getBoolean("isThumbnail", false);
            isCardMaker = extras.getBoolean("isCardMaker", false);
            if (extras.getString("typeGradient") != null) {
                gradientType = extras.getString("typeGradient");
            }
            // Read with get() because the orientation travels as a Serializable enum; instanceof
            // skips a missing or differently typed value.
            if (extras.get("orintation") instanceof GradientDrawable.Orientation) {
                gradientOrientation = (GradientDrawable.Orientation) extras.get("orintation");
            }
            gradientRadius = extras.getInt("prog_radious", gradientRadius);
        }
        // An out-of-range position, e.g. 7, falls back to 0, so getTabAt below never returns null.
        if (tabPosition < 0 || tabPosition >= TAB_TITLES.length) {
            tabPosition = 0;
        }

        findViewById(ViewIds.bgBackButton).setOnClickListener(v -> finish());
        tabLayout = findViewById(ViewIds.bgTabLayout);
        fragmentContainer = findViewById(ViewIds.bgFragmentContainer);
        imagePage = findViewById(ViewIds.bgImagePage);
        gradientPage = findViewById(ViewIds.bgGradientPage);
        colorPage = findViewById(ViewIds.bgColorPage);

        // The pages are wired before any tab is selected because showTab toggles their views and
        // setupColorPage needs hex from the extras.
        setupImagePage();
        setupGradientPage();
        setupColorPage();

        for (String title : TAB_TITLES) {
            // Added unselected, so the selectTab call at the end is a real change that fires
            // onTabSelected, even for tab 0, and shows the first page.
            tabLayout.addTab(tabLayout.newTab().setText(title), false);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        tabLayout.selectTab(tabLayout.getTabAt(tabPosition));
    }

    /**
     * Tabs 0 and 2 are fragments (they call back through BackgroundHost.openEditor); tabs 1, 3
     * and 4 are pages of this screen.
     */
    void showTab(int position) {
        tabPosition = position;
        imagePage.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        gradientPage.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
        colorPage.setVisibility(position == 4 ? View.VISIBLE : View.GONE);
        // A new fragment is built on every selection of tab 0 or 2, replacing whatever the
        // container held, tagged "tab0" or "tab2".
        if (position == 0 || position == 2) {
            fragmentContainer.setVisibility(View.VISIBLE);
            Fragment fragment;
            if (position == 0) {
                fragment = new BackgroundsHomeFragment();
                Bundle args = new Bundle();
                args.putBoolean("isForEditor", true);
                args.putBoolean("isThumbnail", isThumbnail);
                args.putBoolean("isCardMaker", isCardMaker);
                fragment.setArguments(args);
            } else {
                fragment = new BackgroundSelectionFragment();
            }
            // Allowing state loss avoids an exception if a tab is picked after state was saved;
            // such a transaction may then be dropped.
            getSupportFragmentManager().beginTransaction()
                    .replace(ViewIds.bgFragmentContainer, fragment, "tab" + position)
                    .commitAllowingStateLoss();
        } else {
            fragmentContainer.setVisibility(View.GONE);
        }
    }

    // ---- tab 1: a photo from the gallery, cropped on CropScreenController ----

    void setupImagePage() {
        findViewById(ViewIds.bgPickImageButton).setOnClickListener(v -> pickImageLauncher.launch("image/*"));
    }

    void onImagePicked(Uri uri) {
        // A null Uri is what GetContent delivers when the user leaves the picker without choosing.
        if (uri == null) {
            Toast.makeText(this, "No image picked", Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap bitmap = BitmapUtils.getBitmapFromUri(uri, this, 2048);
        // A null bitmap means the Uri could not be decoded, so the crop screen is never opened for
        // it.
        if (bitmap == null) {
            Toast.makeText(this, "This image cannot be opened", Toast.LENGTH_SHORT).show();
            return;
        }
        selectedBitmap = bitmap;
        Intent intent = new Intent(this, CropScreenController.class);
        intent.putExtra("value", "image");
        cropLauncher.launch(intent);
    }

    void onCropResult(ActivityResult result) {
        // Any other result code leaves this screen open so the user can try another tab or photo.
        if (result.getResultCode() == RESULT_OK) {
            // "no" tells the editor to take CropScreenController.croppedBitmap.
            Intent data = new Intent();
            data.putExtra("profile", "no");
            // Empty strings keep the keys present, so the receiver finds the same keys whichever
            // tab produced the result.
            data.putExtra("ratio", "");
            data.putExtra("backgroundName", "");
            data.putExtra("updateSticker", false);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    // ---- tab 3: gradients ----

    void setupGradientPage() {
        linearButton = findViewById(ViewIds.bgGradientLinear);
        radialButton = findViewById(ViewIds.bgGradientRadial);
        sweepButton = findViewById(ViewIds.bgGradientSweep);
        orientationButton = findViewById(ViewIds.bgGradientOrientation);
        radiusSeekBar = findViewById(ViewIds.bgGradientRadius);
        linearButton.setOnClickListener(v -> setGradientType("LINEAR"));
        radialButton.setOnClickListener(v -> setGradientType("RADIAL"));
        sweepButton.setOnClickListener(v -> setGradientType("SWEEP"));
        orientationButton.setOnClickListener(v -> {
            // Moves to the next orientation, e.g. TOP_BOTTOM (ordinal 0) becomes TR_BL, and TL_BR
            // (ordinal 7 of 8) wraps back to TOP_BOTTOM.
            gradientOrientation = ORIENTATIONS[(gradientOrientation.ordinal() + 1) % ORIENTATIONS.length];
            updateGradientControls();
        });
        // The listener is attached after setProgress, so setting the initial value does not fire
        // onProgressChanged.
        radiusSeekBar.setMax(100);
        radiusSeekBar.setProgress(gradientRadius);
        radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The swatches are redrawn on every change, so the radial previews follow the bar
                // live.
                gradientRadius = progress;
                ((BaseAdapter) ((GridView) findViewById(ViewIds.bgGradientGrid)).getAdapter()).notifyDataSetChanged();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        GridView grid = findViewById(ViewIds.bgGradientGrid);
        grid.setAdapter(new SwatchAdapter(PRESET_GRADIENTS.length, true));
        // The returned gradient takes the type, orientation and radius in effect at the moment of
        // the tap, the same ones the swatch was drawn with.
        grid.setOnItemClickListener((parent, view, position, id) -> returnGradient(PRESET_GRADIENTS[position]));
        // Called after the adapter is set, so the null check inside passes, and so the controls
        // reflect a type or orientation passed in the extras.
        updateGradientControls();
    }

    void setGradientType(String type) {
        gradientType = type;
        updateGradientControls();
    }

    void updateGradientControls() {
        int selected = ContextCompat.getColor(this, ColorIds.g);
        int normal = ContextCompat.getColor(this, ColorIds.c);
        // The button matching gradientType takes the first colour and the rest take the second; an
        // unknown type highlights none of them.
        linearButton.setTextColor("LINEAR".equals(gradientType) ? selected : normal);
        radialButton.setTextColor("RADIAL".equals(gradientType) ? selected : normal);
        sweepButton.setTextColor("SWEEP".equals(gradientType) ? selected : normal);
        // The radius applies only to radial gradients, so the bar is hidden for the other two
        // types.
        radiusSeekBar.setVisibility("RADIAL".equals(gradientType) ? View.VISIBLE : View.GONE);
        // Turns the enum name into a label, e.g. TOP_BOTTOM shows as "TOP BOTTOM".
        orientationButton.setText(gradientOrientation.name().replace('_', ' '));
        GridView grid = findViewById(ViewIds.bgGradientGrid);
        if (grid.getAdapter() != null) {
            ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Builds the preview drawable for one swatch from the shared gradient fields, so a swatch
     * looks like the gradient a tap would return.
     */
    GradientDrawable makeGradient(int[] colors) {
        GradientDrawable drawable = new GradientDrawable(gradientOrientation, colors);
        if ("RADIAL".equals(gradientType)) {
            drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
            // The radius is doubled and kept at least 1 before doubling: 0 becomes 2 px, 50
            // becomes 100 px.
            drawable.setGradientRadius(Math.max(1, gradientRadius) * 2f);
        } else if ("SWEEP".equals(gradientType)) {
            drawable.setGradientType(GradientDrawable.SWEEP_GRADIENT);
        } else {
            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        }
        return drawable;
    }

    void returnGradient(int[] colors) {
        Intent data = new Intent();
        data.putExtra("profile", "Gradient");
        data.putExtra("ratio", "");
        data.putExtra("backgroundName", "");
        // A copy, so the result never shares the preset row it came from.
        data.putExtra("colorArr", colors.clone());
        data.putExtra("typeGradient", gradientType);
        // Stored as a Serializable enum, the same form onCreate accepts when reading "orintation".
        data.putExtra("orintation", gradientOrientation);
        data.putExtra("prog_radious", gradientRadius);
        data.putExtra("updateSticker", false);
        setResult(RESULT_OK, data);
        finish();
    }

    // ---- tab 4: colours ----

    void setupColorPage() {
        colorPreview = findViewById(ViewIds.bgColorPreview);
        // "no" is the default meaning no colour was passed; the hex is accepted with or without
        // '#', e.g. "FF0000" is parsed as "#FF0000".
        if (hex != null && !hex.equals("no") && !hex.isEmpty()) {
            try {
                currentColor = Color.parseColor(hex.startsWith("#") ? hex : "#" + hex);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        GradientDrawable preview = new GradientDrawable();
        preview.setColor(currentColor);
        preview.setStroke(2, Color.LTGRAY);
        colorPreview.setBackground(preview);
        // Tapping the preview returns the current colour as it is.
        colorPreview.setOnClickListener(v -> returnColor(currentColor));
        // The dialog opens on currentColor; cancelling leaves this screen open, and OK returns the
        // chosen colour at once.
        findViewById(ViewIds.bgMoreColorsButton).setOnClickListener(v ->
                new AmbilWarnaDialog(this, currentColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        returnColor(color);
                    }
                }).show());
        GridView grid = findViewById(ViewIds.bgColorGrid);
        grid.setAdapter(new SwatchAdapter(PRESET_COLORS.length, false));
        grid.setOnItemClickListener((parent, view, position, id) -> returnColor(PRESET_COLORS[position]));
    }

    /**
     * "color" is the hex the editors parse with Color.parseColor("#" + color).
     */
    void returnColor(int color) {
        Intent data = new Intent();
        data.putExtra("profile", "Color");
        data.putExtra("ratio", "");
        data.putExtra("backgroundName", "");
        // Gives eight uppercase ARGB digits, e.g. opaque red 0xFFFF0000 becomes "FFFF0000"; %X
        // prints negative ints unsigned, so alpha is kept.
        data.putExtra("color", String.format(Locale.US, "%08X", color));
        data.putExtra("updateSticker", false);
        setResult(RESULT_OK, data);
        finish();
    }

    // ---- tabs 0 and 2 call back here ----

    @Override
    public void openEditor(String path, String type, String colorArr, Bitmap bitmap, Uri uri, String ratio,
                           int position, String profile, String videoFlag, boolean isVideo) {
        // The result is built from type, ratio and path, which become "profile", "ratio" and
        // "backgroundName".
        Intent data = new Intent();
        data.putExtra("profile", type);
        data.putExtra("ratio", ratio);
        data.putExtra("backgroundName", path);
        data.putExtra("updateSticker", false);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Square swatches: a plain colour per cell, or a gradient drawn with the current settings.
     */
    class SwatchAdapter extends BaseAdapter {
        /**
         * The number of cells; the constructor is passed the length of the matching preset array,
         * so every position indexes that array.
         */
        final int count;
        /**
         * True selects PRESET_GRADIENTS drawn through makeGradient, false selects PRESET_COLORS
         * drawn as plain fills.
         */
        final boolean gradients;

        SwatchAdapter(int count, boolean gradients) {
            this.count = count;
            this.gradients = gradients;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return gradients ? PRESET_GRADIENTS[position] : PRESET_COLORS[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled ImageView is reused; anything else is replaced by a new one.
            ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(BackgroundsSelectionController.this);
            // Each cell is 56 dp tall and as wide as its grid column.
            int size = BitmapUtils.dpToPx(BackgroundsSelectionController.this, 56);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            if (gradients) {
                // A new drawable is made on every bind, so after notifyDataSetChanged the cells
                // show the current gradient settings.
                view.setBackground(makeGradient(PRESET_GRADIENTS[position]));
            } else {
                GradientDrawable swatch = new GradientDrawable();
                swatch.setColor(PRESET_COLORS[position]);
                swatch.setStroke(1, Color.LTGRAY);
                view.setBackground(swatch);
            }
            return view;
        }
    }
}
