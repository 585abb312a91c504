/*
 * Shows drawables named by string in a RecyclerView, each loaded with Glide into a row that has an
 * image and a check mark. One position at a time is selected: a row click or selectItem stores it
 * in selectedPosition and asks RecyclerView to rebind, and bind shows the check mark only on the
 * row whose position matches.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import res.DrawableRes;
import res.LayoutIds;

public class BackgroundAdapter extends RecyclerView.Adapter {

    Context context;
    String[] drawableNames;
    /**
     * -1 matches no row, so nothing is checked until a click or selectItem sets a position.
     */
    int selectedPosition = -1;

    public BackgroundAdapter(Context context, String[] names) {

        this.context = context;
        this.drawableNames = names;
    }

    @Override
    public MaskAdapter.ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(LayoutIds.mask_item, parent, false);
        MaskAdapter.ImageViewHolder vh = new MaskAdapter.ImageViewHolder(view);
        // The view type is the row position, so this id is the row index.
        view.setId(viewType);
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        MaskAdapter.ImageViewHolder vh = (MaskAdapter.ImageViewHolder) holder;
        bind(vh, position);
    }

    public void bind(final MaskAdapter.ImageViewHolder holder, final int position) {
        // Resolves the name to a drawable id in this app's package; Android returns 0 when no
        // drawable has that name.
        int ids = context.getResources().getIdentifier(drawableNames[position], "drawable", context.getPackageName());

        com.bumptech.glide.Glide
                .with(context)
                .load(ids)
                .thumbnail(0.1f)
                .dontAnimate()
                .placeholder(DrawableRes.image_placeholder)
                .error(DrawableRes.image_fallback)
                .into(holder.image);

        if (selectedPosition == position)
            holder.check.setVisibility(View.VISIBLE);
        else holder.check.setVisibility(View.INVISIBLE);

        // The listener keeps the position from this bind; rebinding the old row first clears its
        // check, then rebinding the new row shows it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                notifyItemChanged(selectedPosition);
                selectedPosition = position;
                notifyItemChanged(selectedPosition);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {

        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public int getItemCount() {

        return drawableNames.length;
    }

    /**
     * Checks the first row whose name equals assetFileName and rebinds every row; with no match it
     * returns -1 and no row is checked. For names {"a","b"}, selectItem("b") returns 1.
     */
    public int selectItem(String assetFileName) {

        int position = -1;
        for (int i = 0; i < drawableNames.length; i++) {
            if (drawableNames[i].equals(assetFileName)) {
                position = i;
                break;
            }
        }
        selectedPosition = position;
        notifyDataSetChanged();
        return position;
    }
}
