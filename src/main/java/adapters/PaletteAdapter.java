/*
 * Swatches are plain Views built in code with no layout file; selectedPosition is the only state,
 * read by every bind and written by setSelectedPosition, which a tap calls before telling the
 * listener.
 */
package adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of colour swatches; a tap selects that colour and reports it.
 */
public class PaletteAdapter extends RecyclerView.Adapter<PaletteAdapter.SwatchHolder> {

    public interface OnColorClickListener {
        void onColorClick(int color, int position);
    }

    private final int[] colors;
    private final OnColorClickListener listener;
    /**
     * -1 means nothing is chosen, and then every swatch stays at full alpha.
     */
    private int selectedPosition = -1;

    public PaletteAdapter(int[] colors, OnColorClickListener listener) {
        this.colors = colors;
        this.listener = listener;
    }

    /**
     * Rebinds every row, not just the old and new ones, so each swatch's alpha is worked out
     * again.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SwatchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View swatch = new View(parent.getContext());
        // 36dp in pixels: at density 2.0 this is 72px, and the size / 6 margins give 12px on each
        // side.
        int size = (int) (36 * parent.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 6, size / 6, size / 6, size / 6);
        swatch.setLayoutParams(params);
        return new SwatchHolder(swatch);
    }

    @Override
    public void onBindViewHolder(@NonNull SwatchHolder holder, int position) {
        holder.itemView.setBackgroundColor(colors[position]);
        // With selectedPosition 2, swatch 2 stays opaque and the rest drop to 0.6.
        holder.itemView.setAlpha(position == selectedPosition || selectedPosition == -1 ? 1f : 0.6f);
        holder.itemView.setOnClickListener(v -> {
            // Read when the tap happens, because a recycled holder may now show another index.
            int at = holder.getBindingAdapterPosition();
            setSelectedPosition(at);
            if (listener != null) {
                listener.onColorClick(colors[at], at);
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    static class SwatchHolder extends RecyclerView.ViewHolder {
        SwatchHolder(View itemView) {
            super(itemView);
        }
    }
}
