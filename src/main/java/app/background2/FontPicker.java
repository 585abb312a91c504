/*
 * Each cell inflates the sticker item layout, loads its path with Glide at a fixed 300 by 300, and
 * sets the badge from the path's id and the shared BuiltInTypes sets; a pro user sees every badge.
 * The adapter keeps its own copy of the paths, which setItems and its two aliases replace before
 * asking the grid to redraw.
 */
package app.background2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import app.savedstate.BuiltInTypes;
import app.savedstate.ItemIdHelper;
import application.AppBaseClass;
import res.DrawableRes;
import res.LayoutIds;
import res.ViewIds;

/**
 * Grid adapter of the editors' shape picker: one cell per shape image path of the chosen category,
 * with the badge (sticker_item's lockIcon) on the shapes the user may use, as StickerAdapter shows it:
 * locked shapes (premium ids not yet unlocked, for non-premium users) go without it. The
 * editors swap the category with setItems.
 */
public class FontPicker extends BaseAdapter {

    private final Context context;
    /**
     * Filled by copying, so later changes to the caller's list do not reach the grid until
     * setItems is called.
     */
    private final List<String> items = new ArrayList<>();

    public FontPicker(Context context, List<String> items) {
        this.context = context;
        this.items.addAll(items);
    }

    /** Shows another category's shapes. */
    public void setItems(List<String> newItems) {
        // Replaces the contents in place; notifyDataSetChanged then makes the grid call getView
        // again for each visible cell.
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /** The editors' other names for setItems. */
    public void updateItems(List<String> newItems) {
        setItems(newItems);
    }

    public void setFontList(List<String> newItems) {
        setItems(newItems);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id names a different shape after setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A cell is inflated only when the grid has none to reuse; a reused one carries its holder
        // in its tag, so the view lookups run once per cell.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutIds.stickerItem, parent, false);
            holder = new ViewHolder();
            holder.image = convertView.findViewById(ViewIds.stickerImage);
            holder.lockIcon = convertView.findViewById(ViewIds.lockIcon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String path = items.get(position);
        // Set on every bind, whether the cell is new or reused.
        holder.image.setBackgroundColor(Color.parseColor("#F4F4F4"));
        // DATA caches the source bytes rather than the resized result, and override fixes the
        // decoded size whatever the cell's size.
        Glide.with(context)
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(DrawableRes.stickerPlaceholder)
                .override(300, 300)
                .into(holder.image);

        String id = ItemIdHelper.extractFragment(path);
        // Locked only when the id is in downloadedFiles and neither the id nor the whole path is
        // in cachedItems; a match in cachedItems under either form opens the shape.
        boolean locked = BuiltInTypes.INSTANCE.getDownloadedFiles().contains(id)
                && !BuiltInTypes.INSTANCE.getCachedItems().contains(id)
                && !BuiltInTypes.INSTANCE.getCachedItems().contains(path);
        // The pro flag is read only when the context is an AppCompatActivity; otherwise the rule
        // above stands.
        if (context instanceof AppCompatActivity
                && ((AppBaseClass) ((AppCompatActivity) context).getApplication()).getAdManager().getPrefs().isProUser()) {
            locked = false;
        }
        // INVISIBLE keeps the badge's space, so locked and open cells lay out alike.
        holder.lockIcon.setVisibility(locked ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    public static class ViewHolder {
        public ImageView image;
        public ImageView lockIcon;
    }
}
