package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbemex.logo.create.design.Create.DynamicTemplateView;

import java.util.ArrayList;

import res.LayoutIds;
import res.ViewIds;

import models.TemplateData;

/**
 * Lists the user's templates as square tiles, each rendering one TemplateData. Clicks on a tile or
 * on its action button go to the ItemActionListener.
 */
public class EditorState extends RecyclerView.Adapter {

    Context context;
    int selectedIndex = -1;
    float itemHeight;
    float itemWidth;

    ItemActionListener listener;
    private ArrayList<TemplateData> items = new ArrayList<>();
    public static boolean enabled = false;

    public EditorState(Context context, ArrayList<TemplateData> list, float itemWidth, final ItemActionListener listener) {

        this.context = context;
        this.itemWidth = itemWidth;
        // Height is set to the width so every tile is square.
        this.itemHeight = itemWidth;
        // Keeps the caller's list itself rather than a copy, so every change to it must be
        // followed by a notify call.
        this.items = list;
        this.listener = listener;
    }

    // Inflate the layout when viewholder created
    @Override
    public TemplateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        //Inflate layout
        View photoView = inflater.inflate(LayoutIds.users_template_item, parent, false);
        //Return a new holder instance
        TemplateViewHolder templateViewHolder = new TemplateViewHolder(photoView);
        photoView.setId(viewType);
        photoView.setFocusable(false);
        photoView.setFocusableInTouchMode(false);
        return templateViewHolder;
    }

    // Populate data into item through holder
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final TemplateViewHolder vh = (TemplateViewHolder) holder;
        bind(vh, position);
    }

    public void bind(final TemplateViewHolder holder, final int position) {

        // The size is written into the container's existing params. The float is truncated, so
        // 180.7f becomes 180 px.
        ViewGroup.LayoutParams lParams;
        lParams = holder.container.getLayoutParams();
        lParams.width = (int) itemWidth;
        lParams.height = (int) itemHeight;

        TemplateData item = items.get(position);
        holder.item = item;
        // The template gets the same truncated size as its container, so its drawing fills the
        // tile exactly.
        holder.templateView.configure("USER", context, (int) itemWidth, (int) itemHeight, item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // The listener receives the position captured when the holder was bound.
                listener.onItemClick(holder.itemView, position);
            }
        });
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                listener.onActionClick(holder.actionButton, position);
            }
        });
    }

    // Returns total item count in the list
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * One view type per position means a holder is never rebound to a different item.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {

        TemplateViewHolder vh = (TemplateViewHolder) holder;
        releaseHolder(vh);
    }

    /**
     * Only defers to the base class; the holder's views are left as they are.
     */
    public void releaseHolder(TemplateViewHolder holder) {

        super.onViewRecycled(holder);
    }

    /**
     * The lookups cast by id, so the inflated layout must hold views of exactly these types.
     */
    public static class TemplateViewHolder extends RecyclerView.ViewHolder {

        // Your holder should contain a member variable
        // for any view that will be set as you render a row
        DynamicTemplateView templateView;
        RelativeLayout container;
        ImageButton actionButton;
        TemplateData item;
        CardView cardView;

        public TemplateViewHolder(View itemView) {
            // We also create a constructor that accepts the entire item row
            // and does the view lookups to find each subview
            super(itemView);
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            container = (RelativeLayout) itemView.findViewById(ViewIds.ItemContainer);
            actionButton = (ImageButton) itemView.findViewById(ViewIds.imageButtonAction);
            templateView = (DynamicTemplateView) itemView.findViewById(ViewIds.templateView8);
            cardView = (CardView) itemView.findViewById(ViewIds.cardView6);
        }
    }

    /**
     * Both callbacks receive the clicked view and the tile's adapter position.
     */
    public interface ItemActionListener {

        void onItemClick(final View itemView, int position);

        void onActionClick(final View btnView, int position);
    }
}
