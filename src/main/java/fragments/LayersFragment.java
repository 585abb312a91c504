package fragments;

import android.os.Bundle;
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
 * The thumbnail editor's layers panel: one row per layer of the canvas, top layer first. A tap on
 * a row brings that layer to the front. The editor hands it the canvas, the layers button (which
 * shows or hides the panel's host and refreshes the list) and the host frame through setup before
 * the fragment is added.
 */
public class LayersFragment extends Fragment {
    private ViewGroup canvas;
    private View host;
    private LinearLayout rows;

    public LayersFragment() {
    }

    public void setup(View canvas, View layersButton, View host) {
        // A canvas that is not a ViewGroup is stored as null, so refresh then builds no rows.
        this.canvas = canvas instanceof ViewGroup ? (ViewGroup) canvas : null;
        this.host = host;
        if (layersButton != null) {
            layersButton.setOnClickListener(v -> {
                // Reads the field at click time, so a later setup call with another host takes
                // effect for this listener too.
                if (this.host != null) {
                    this.host.setVisibility(this.host.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
                // Refreshes on hide as well as show, so the list matches the canvas whenever the
                // panel appears.
                refresh();
            });
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        rows = new LinearLayout(inflater.getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(rows);
        // Rows exist only from here on; any refresh before this returned early, so the list is
        // first built now.
        refresh();
        return scrollView;
    }

    /** Rebuilds the rows from the canvas children, last child (drawn on top) first. */
    public void refresh() {
        // The layers button can fire before onCreateView, and setup may give no usable canvas;
        // either way there is nothing to build.
        if (rows == null || canvas == null) {
            return;
        }
        rows.removeAllViews();
        int count = canvas.getChildCount();
        // Walks from the last child, which is drawn on top; the "Sticker" number keeps the child
        // index plus one, so "Sticker 3" is child 2.
        for (int i = count - 1; i >= 0; i--) {
            final View layer = canvas.getChildAt(i);
            TextView row = new TextView(rows.getContext());
            int padding = (int) (12 * rows.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding / 2, padding, padding / 2);
            if (layer instanceof TextStickerView) {
                row.setText("Text: " + ((TextStickerView) layer).getTextInfo().getText());
            } else {
                row.setText("Sticker " + (i + 1));
            }
            // bringToFront moves the child to the end of the canvas's list, so the rows are
            // rebuilt to show the new order; layout and invalidate make the canvas redraw in that
            // order.
            row.setOnClickListener(v -> {
                layer.bringToFront();
                canvas.requestLayout();
                canvas.invalidate();
                refresh();
            });
            rows.addView(row);
        }
    }
}
