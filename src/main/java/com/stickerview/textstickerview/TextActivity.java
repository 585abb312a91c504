/*
 * Lets the user restyle one text layer and hands the result back to the caller. onCreate copies
 * the incoming extras into plain fields, then builds the font spinner, three colour rows, three
 * seek bars and the alignment group. Each control writes only its own field and then calls
 * updatePreview, which redraws the whole preview from those fields. Those fields are the only
 * state the listeners, the preview and done share. done packs the fields under the same keys they
 * were read from, so the caller reads the edited layer back the same way it sent it.
 */
package com.stickerview.textstickerview;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalbemex.logo.create.design.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Edits one text layer. The editors start it with request code 908 and the layer's values as
 * extras (X, Y, wi, he, text, fontName, tColor, tAlpha, shadowColor, shadowProg, bgDrawable,
 * bgColor, bgAlpha, rotation, gravity, view); Done returns the same keys with the edited text,
 * font, colours, alpha, shadow, background and alignment (place, size, rotation and view are passed
 * through). An empty text is refused with a message; the back arrow cancels.
 */
public class TextActivity extends AppCompatActivity {

    public static final int REQUEST_CODE = 908;

    /**
     * Palette shared by all three colour rows: fillColorRow adds one circle per entry, so each row
     * offers the same thirteen colours, and none of them equals the value 0 that updatePreview
     * treats as "no background colour".
     */
    static final int[] COLORS = {
            Color.BLACK, Color.WHITE, Color.parseColor("#F44336"), Color.parseColor("#E91E63"),
            Color.parseColor("#9C27B0"), Color.parseColor("#3F51B5"), Color.parseColor("#2196F3"),
            Color.parseColor("#009688"), Color.parseColor("#4CAF50"), Color.parseColor("#FFEB3B"),
            Color.parseColor("#FF9800"), Color.parseColor("#795548"), Color.parseColor("#9E9E9E")
    };

    /**
     * Kept as fields so the shared seek-bar listener can tell the bars apart by identity and
     * updatePreview can read the live text.
     */
    EditText textInput;
    TextView preview;
    Spinner fontSpinner;
    SeekBar alphaSeek;
    SeekBar shadowSeek;
    SeekBar bgAlphaSeek;
    RadioGroup gravityGroup;

    /**
     * Placement values read from the extras and written back by done; no control on this screen
     * changes them.
     */
    float posX;
    float posY;
    int width;
    int height;
    float rotation;
    String view;
    /**
     * These initial values match the defaults readExtras falls back to, so a missing key gives the
     * same result either way.
     */
    String fontName = "";
    int textColor = Color.BLACK;
    /**
     * A percentage: updatePreview divides it by 100, so 100 means fully opaque and 40 gives a view
     * alpha of 0.4.
     */
    int textAlpha = 100;
    int shadowColor = Color.BLACK;
    int shadowProg = 0;
    /**
     * Returned as it came unless a background colour swatch is picked, which sets it back to "0".
     */
    String bgDrawable = "0";
    int bgColor = 0;
    int bgAlpha = 255;
    String gravity = "C";
    /**
     * Asset paths of the offered fonts, kept index for index with the spinner labels, so a spinner
     * position maps straight back to a path.
     */
    final List<String> fonts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_activity);

        textInput = findViewById(R.id.text_input);
        preview = findViewById(R.id.text_preview);
        fontSpinner = findViewById(R.id.text_font_spinner);
        alphaSeek = findViewById(R.id.text_alpha_seek);
        shadowSeek = findViewById(R.id.text_shadow_seek);
        bgAlphaSeek = findViewById(R.id.text_bg_alpha_seek);
        gravityGroup = findViewById(R.id.text_gravity_group);

        // Must run after the views are found, because it writes the text into textInput, and
        // before the controls below are set from the fields.
        readExtras(getIntent().getExtras());

        fonts.addAll(Arrays.asList(getResources().getStringArray(R.array.font_names)));
        // A font the layer already uses but the resource list lacks is put first, so it can still
        // appear selected.
        if (!TextUtils.isEmpty(fontName) && !fonts.contains(fontName)) {
            fonts.add(0, fontName);
        }
        List<String> labels = new ArrayList<>();
        for (String f : fonts) {
            // A label is the file name without its folder or extension: "fonts/Abc-Bold.ttf"
            // becomes "Abc-Bold", and a name with no dot is kept whole.
            String name = f.substring(f.lastIndexOf('/') + 1);
            labels.add(name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        }
        ArrayAdapter<String> fontAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, labels);
        fontAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fontSpinner.setAdapter(fontAdapter);
        // An empty or unknown fontName gives -1, and the spinner then keeps its first entry.
        int fontIndex = fonts.indexOf(fontName);
        if (fontIndex >= 0) {
            fontSpinner.setSelection(fontIndex);
        }
        fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Stores the asset path rather than the label, because updatePreview and done need
                // the path.
                fontName = fonts.get(position);
                updatePreview();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        fillColorRow(findViewById(R.id.text_color_row), color -> textColor = color);
        fillColorRow(findViewById(R.id.text_shadow_color_row), color -> shadowColor = color);
        // Picking a background colour also resets bgDrawable to "0", so the returned layer carries
        // that colour choice.
        fillColorRow(findViewById(R.id.text_bg_color_row), color -> {
            bgColor = color;
            bgDrawable = "0";
        });

        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updatePreview();
            }
        });

        // Progress is set before the shared listener is attached, so these calls do not write
        // fields or redraw during setup.
        alphaSeek.setProgress(textAlpha);
        shadowSeek.setProgress(shadowProg);
        bgAlphaSeek.setProgress(bgAlpha);
        SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The bars are told apart by identity; any bar that is neither alphaSeek nor
                // shadowSeek counts as the background-alpha bar, and only these three are
                // registered.
                if (seekBar == alphaSeek) {
                    textAlpha = progress;
                } else if (seekBar == shadowSeek) {
                    shadowProg = progress;
                } else {
                    bgAlpha = progress;
                }
                updatePreview();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        alphaSeek.setOnSeekBarChangeListener(seekListener);
        shadowSeek.setOnSeekBarChangeListener(seekListener);
        bgAlphaSeek.setOnSeekBarChangeListener(seekListener);

        // Any gravity other than "L" or "R" checks the centre button, matching the "C" default. It
        // is checked before the listener is attached, so setup does not call it.
        gravityGroup.check("L".equals(gravity) ? R.id.text_gravity_left : "R".equals(gravity) ? R.id.text_gravity_right : R.id.text_gravity_center);
        gravityGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // An id that matches neither side button maps back to "C".
            gravity = checkedId == R.id.text_gravity_left ? "L" : checkedId == R.id.text_gravity_right ? "R" : "C";
            updatePreview();
        });

        findViewById(R.id.text_cancel).setOnClickListener(v -> {
            // Cancelling returns no data, so the caller keeps the layer as it was.
            setResult(RESULT_CANCELED);
            finish();
        });
        findViewById(R.id.text_done).setOnClickListener(v -> done());
        // One redraw with all restored values, since no listener has fired yet.
        updatePreview();
    }

    /**
     * A null bundle is replaced by an empty one, so every read below returns its default instead
     * of failing.
     */
    void readExtras(Bundle b) {
        if (b == null) {
            b = new Bundle();
        }
        posX = b.getFloat("X", 0f);
        posY = b.getFloat("Y", 0f);
        width = b.getInt("wi", 0);
        height = b.getInt("he", 0);
        rotation = b.getFloat("rotation", 0f);
        view = b.getString("view", "");
        textInput.setText(b.getString("text", ""));
        // Puts the cursor after the restored text so typing continues at its end.
        textInput.setSelection(textInput.getText().length());
        fontName = b.getString("fontName", "");
        textColor = b.getInt("tColor", Color.BLACK);
        textAlpha = b.getInt("tAlpha", 100);
        shadowColor = b.getInt("shadowColor", Color.BLACK);
        shadowProg = b.getInt("shadowProg", 0);
        bgDrawable = b.getString("bgDrawable", "0");
        bgColor = b.getInt("bgColor", 0);
        bgAlpha = b.getInt("bgAlpha", 255);
        String g = b.getString("gravity", "C");
        // getString returns its default only when the key is missing or null, so an empty string
        // is mapped to "C" here.
        gravity = TextUtils.isEmpty(g) ? "C" : g;
    }

    /**
     * Lets one row builder serve all three rows, each with a lambda that sets a different field.
     */
    interface ColorPick {
        void pick(int color);
    }

    void fillColorRow(LinearLayout row, ColorPick pick) {
        // Swatches are 32 dp; at a density of 2.0 that is 64 px. The margins of 4 and the stroke
        // of 2 are raw pixels.
        int size = Math.round(32 * getResources().getDisplayMetrics().density);
        for (int color : COLORS) {
            View swatch = new View(this);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(color);
            circle.setStroke(2, Color.GRAY);
            swatch.setBackground(circle);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(4, 4, 4, 4);
            row.addView(swatch, lp);
            // Each swatch captures its own palette colour, stores it through the row's callback,
            // then redraws.
            swatch.setOnClickListener(v -> {
                pick.pick(color);
                updatePreview();
            });
        }
    }

    /**
     * Rebuilds the whole preview from the fields on every call, so it does not matter which
     * listener fired or in what order.
     */
    void updatePreview() {
        preview.setText(textInput.getText());
        preview.setTextColor(textColor);
        preview.setAlpha(textAlpha / 100f);
        // The shadow blur radius is the shadow value itself, with no offset; at 0 the shadow layer
        // is cleared with a transparent colour.
        if (shadowProg > 0) {
            preview.setShadowLayer(shadowProg, 0, 0, shadowColor);
        } else {
            preview.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
        }
        Typeface tf = Typeface.DEFAULT;
        if (!TextUtils.isEmpty(fontName)) {
            // The font is reloaded from assets on every redraw; if loading fails, the preview
            // keeps the default typeface.
            try {
                tf = Typeface.createFromAsset(getAssets(), fontName);
            } catch (Exception ignored) {
            }
        }
        preview.setTypeface(tf);
        // The horizontal alignment comes from the gravity letter and is combined with vertical
        // centring.
        preview.setGravity(("L".equals(gravity) ? Gravity.START : "R".equals(gravity) ? Gravity.END : Gravity.CENTER_HORIZONTAL) | Gravity.CENTER_VERTICAL);
        View frame = findViewById(R.id.text_preview_frame);
        // A bgColor of 0 shows a light grey placeholder. Otherwise the RGB part of bgColor is kept
        // and its alpha byte is replaced by bgAlpha, so 0xFF112233 with a bgAlpha of 128 becomes
        // 0x80112233.
        frame.setBackgroundColor(bgColor == 0 ? Color.parseColor("#EEEEEE") : (bgColor & 0x00FFFFFF) | (bgAlpha << 24));
    }

    /** Returns the edited layer; an empty text is refused. */
    void done() {
        String text = textInput.getText().toString();
        // Whitespace-only text is refused too, but accepted text is returned untrimmed.
        if (text.trim().isEmpty()) {
            Toast.makeText(this, "Please enter text", Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle b = new Bundle();
        b.putFloat("X", posX);
        b.putFloat("Y", posY);
        // A width or height of 0, for example when the extras lacked them, becomes 200 × 100 dp in
        // pixels, which is 600 × 300 at a density of 3.
        b.putInt("wi", width > 0 ? width : Math.round(200 * getResources().getDisplayMetrics().density));
        b.putInt("he", height > 0 ? height : Math.round(100 * getResources().getDisplayMetrics().density));
        b.putString("text", text);
        b.putString("fontName", fontName);
        b.putInt("tColor", textColor);
        b.putInt("tAlpha", textAlpha);
        b.putInt("shadowColor", shadowColor);
        b.putInt("shadowProg", shadowProg);
        b.putString("bgDrawable", bgDrawable);
        b.putInt("bgColor", bgColor);
        b.putInt("bgAlpha", bgAlpha);
        b.putFloat("rotation", rotation);
        b.putString("gravity", gravity);
        // The view key is handed back exactly as it arrived.
        b.putString("view", view);
        Intent data = new Intent();
        data.putExtras(b);
        setResult(RESULT_OK, data);
        finish();
    }
}
