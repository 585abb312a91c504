package background;

import android.graphics.Color;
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
 * The layers panel of the custom thumbnail editor, shown in the editor's fragment container (the
 * panel that slides in from the left). It lists the canvas's layers, the top one first; a tap on a
 * row brings that layer to the front. show() hands it the canvas and the editor's close button and
 * capture frame; setActive(true) is called each time the panel is opened and rebuilds the list.
 */
public class BackgroundLoader extends Fragment {

    private ViewGroup canvas;
    private View closeButton;
    private View captureFrame;
    private LinearLayout rows;
    private boolean active;

    public void show(View canvasLayout, View closeButton, View captureFrame) {
        // A canvas that is not a ViewGroup is stored as null, and the list then stays empty.
        this.canvas = canvasLayout instanceof ViewGroup ? (ViewGroup) canvasLayout : null;
        this.closeButton = closeButton;
        this.captureFrame = captureFrame;
    }

    public void setActive(boolean active) {
        this.active = active;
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
        refresh();
        return scroll;
    }

    private void refresh() {
        // If refresh runs before onCreateView, it does nothing; onCreateView calls it again once
        // the rows exist.
        if (rows == null) {
            return;
        }
        rows.removeAllViews();
        if (canvas == null) {
            return;
        }
        int padding = (int) (12 * rows.getResources().getDisplayMetrics().density);
        // The last child is drawn on top, so walking backwards lists the top layer first, numbered
        // 1.
        for (int i = canvas.getChildCount() - 1; i >= 0; i--) {
            final View layer = canvas.getChildAt(i);
            TextView row = new TextView(rows.getContext());
            row.setPadding(padding, padding, padding, padding);
            row.setTextColor(Color.BLACK);
            row.setText(label(layer, canvas.getChildCount() - i));
            row.setOnClickListener(v -> {
                // bringToFront moves the layer to the end of the child list. The relayout and
                // redraw show the new order, and refresh renumbers the rows.
                layer.bringToFront();
                canvas.requestLayout();
                canvas.invalidate();
                refresh();
            });
            rows.addView(row);
        }
    }

    private String label(View layer, int number) {
        if (layer instanceof TextStickerView) {
            String text = ((TextStickerView) layer).getTextInfo().getText();
            return number + ". Text: " + (text == null ? "" : text);
        }
        return number + ". Sticker";
    }
}
