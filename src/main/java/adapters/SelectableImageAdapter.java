/*
 * Shows drawables named by string in a RecyclerView, each center-cropped by Glide into a row with
 * an image and a check mark, and keeps one selected position. A row click or setSelectedPosition
 * changes selectedPosition and triggers rebinds, and bind makes the check mark visible only on the
 * matching row.
 */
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

public class SelectableImageAdapter extends RecyclerView.Adapter {

    Context context;
    String[] drawableNames;
    /**
     * With this starting value no check mark shows, for any position other than 500, until a click
     * or setSelectedPosition.
     */
    int selectedPosition = 500;

    public SelectableImageAdapter(Context context, String[] names) {

        this.context = context;
        this.drawableNames = names;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(LayoutIds.single_selectable_image, parent, false);
        ImageViewHolder vh = new ImageViewHolder(view);
        view.setId(viewType);
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ImageViewHolder vh = (ImageViewHolder) holder;
        bind(vh, position);
    }

    public void bind(final ImageViewHolder holder, final int position) {

        // The name becomes a drawable id in the app's package at bind time; Glide shows a 10%
        // thumbnail first, the placeholder while loading and the fallback image if loading fails.
        com.bumptech.glide.Glide
                .with(context)
                .load(context.getResources().getIdentifier(drawableNames[position], "drawable", context.getPackageName()))
                .thumbnail(0.1f)
                .dontAnimate()
                .centerCrop()
                .placeholder(DrawableRes.image_placeholder)
                .error(DrawableRes.image_fallback)
                .into(holder.image);

        if (selectedPosition == position) holder.check.setVisibility(View.VISIBLE);
        else holder.check.setVisibility(View.INVISIBLE);


        // Notifying the old position, then the new one, rebinds just those two rows, so the check
        // moves from one to the other; position is the one captured by this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                notifyItemChanged(selectedPosition);
                selectedPosition = position;
                notifyItemChanged(selectedPosition);
            }
        });
    }

    /**
     * Each position is its own view type, so a holder is reused only for the same row.
     */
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
     * Looks up the image and check-mark views once per row so bind can set them directly.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        // Your holder should contain a member variable
        // for any view that will be set as you render a row
        ImageView image;
        ImageView check;


        public ImageViewHolder(View itemView) {
            // We also create a constructor that accepts the entire item row
            // and does the view lookups to find each subview
            super(itemView);
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            image = (ImageView) itemView.findViewById(ViewIds.imageViewHSelector);
            check = (ImageView) itemView.findViewById(ViewIds.imageViewChecked);
        }
    }

    /**
     * Sets the checked row directly and rebinds all rows; an index that no row has leaves every
     * check mark hidden.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
