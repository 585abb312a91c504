package app.background2;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import textsticker.TextStickerView;

/**
 * The layers panel of the logo editor, shown in its slide-in canvas frame: one row per layer of the
 * editor's sticker canvas, top layer first; a tap shows or hides that layer. The editor binds it
 * to the canvas, its add button and the frame holder, and activates it each time the frame opens so
 * the list shows the current layers.
 */
public class BackgroundHelper extends Fragment {
    private ViewGroup layerCanvas;
    private View addButton;
    private View frameHolder;
    private LinearLayout rows;

    public BackgroundHelper() {
    }

    public void bind(View canvas, View addButton, View frameHolder) {
        // The canvas must be a ViewGroup; the cast throws otherwise.
        this.layerCanvas = (ViewGroup) canvas;
        this.addButton = addButton;
        this.frameHolder = frameHolder;
    }

    /** true rebuilds the rows from the canvas's current children. */
    public void setActive(boolean active) {
        // false does nothing; the rows stay as they were last built.
        if (active) {
            refresh();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        rows = new LinearLayout(inflater.getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Builds at once if bind came first; otherwise the next setActive(true) builds the rows.
        refresh();
        return scroll;
    }

    private void refresh() {
        // bind and onCreateView may come in either order; until both have run, there is nothing to
        // build.
        if (rows == null || layerCanvas == null) {
            return;
        }
        rows.removeAllViews();
        int count = layerCanvas.getChildCount();
        // Children are drawn in index order, so the last one is the top layer and is listed first.
        // Example: 3 children give row 1 for index 2 and row 3 for index 0.
        for (int i = count - 1; i >= 0; i--) {
            final View layer = layerCanvas.getChildAt(i);
            final TextView row = new TextView(rows.getContext());
            int pad = (int) (12 * row.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setText(describe(layer, count - i));
            row.setAlpha(layer.getVisibility() == View.VISIBLE ? 1f : 0.4f);
            row.setOnClickListener(v -> {
                // INVISIBLE, not GONE, so a hidden layer keeps its place in the canvas layout.
                layer.setVisibility(layer.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                row.setAlpha(layer.getVisibility() == View.VISIBLE ? 1f : 0.4f);
            });
            rows.addView(row);
        }
        // With no layer yet, the add button is the way to start one.
        if (addButton != null && count == 0) {
            addButton.setVisibility(View.VISIBLE);
        }
    }

    private static String describe(View layer, int number) {
        if (layer instanceof TextStickerView && ((TextStickerView) layer).getTextInfo() != null) {
            return number + ". Text: " + ((TextStickerView) layer).getTextInfo().getText();
        }
        return number + ". Sticker";
    }
}
