package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import res.DrawableRes;
import res.LayoutIds;
import res.ViewIds;

/**
 * Horizontal list of mask shapes (drawables looked up by name). One tile at most shows its check
 * mark; selectedPosition records which one, -1 means none. Taps are handled by the editor through
 * a RecyclerItemClickListener; the check follows the tap.
 */
public class MaskAdapter extends RecyclerView.Adapter {

    Context context;
    String[] maskNames;
    /**
     * -1 means no tile shows its check; any other value is an index into maskNames.
     */
    int selectedPosition = -1;

    public MaskAdapter(Context context, String[] maskNames) {

        this.context = context;
        this.maskNames = maskNames;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(LayoutIds.mask_item, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final ImageViewHolder vh = (ImageViewHolder) holder;
        // Looked up by name on every bind; a name with no drawable gives id 0.
        int id = context.getResources().getIdentifier(maskNames[position], "drawable", context.getPackageName());

        com.bumptech.glide.Glide
                .with(context)
                .load(id)
                .dontAnimate()
                .placeholder(DrawableRes.image_placeholder)
                .error(DrawableRes.image_fallback)
                .into(vh.image);

        // Both branches set visibility because holders are recycled; a reused tile would otherwise
        // keep an old check.
        if (selectedPosition == position)
            vh.check.setVisibility(View.VISIBLE);
        else vh.check.setVisibility(View.INVISIBLE);

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The old tile is refreshed first to clear its check, then the tapped one to show
                // it.
                notifyItemChanged(selectedPosition);
                // Read at tap time, because the position this holder was bound at can be stale
                // after the list changes.
                selectedPosition = vh.getAdapterPosition();
                notifyItemChanged(selectedPosition);
            }
        });
    }

    @Override
    public long getItemId(int position) {

        // Ids are positions, so they stay stable only while maskNames is unchanged.
        return position;
    }

    @Override
    public int getItemCount() {

        return maskNames.length;
    }

    /**
     * Position of the mask with this name, -1 when there is none (e.g. "" for "no mask").
     */
    public int getPosition(String maskName) {

        for (int i = 0; i < maskNames.length; i++) {
            // A null maskName matches nothing and gives -1.
            if (maskNames[i].equals(maskName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Checks the mask with this name (an unknown or empty name unchecks all) and returns its
     * position, -1 when there is none.
     */
    public int selectItem(String maskName) {

        selectedPosition = getPosition(maskName);
        // The old position was overwritten above, so the whole list is rebound to clear its check.
        notifyDataSetChanged();
        return selectedPosition;
    }

    // The editors' other names for the two calls above.

    public int setSelection(String maskName) {
        return selectItem(maskName);
    }

    public int setSelectedItem(String maskName) {
        return selectItem(maskName);
    }

    public int indexOf(String maskName) {
        return getPosition(maskName);
    }

    public int findPosition(String maskName) {
        return getPosition(maskName);
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public ImageView check;

        public ImageViewHolder(View itemView) {
            super(itemView);
            // Both ids must be in mask_item; a missing one leaves its field null until bind uses
            // it.
            image = (ImageView) itemView.findViewById(ViewIds.imageViewHSelector);
            check = (ImageView) itemView.findViewById(ViewIds.imageViewChecked);
        }
    }
}
