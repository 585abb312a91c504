/*
 * Fills a grid with sticker previews from a list of path strings. On each bind, getView reuses a
 * cell through the ViewHolder stored as its tag, sets the badge from the shared BuiltInTypes sets
 * and the user's pro status, and then calls loadPreviewImage, which has Glide load the path into
 * the cell's image. The stickerTitle string given at construction picks the cell background and
 * the scale mode. The context must be an AppCompatActivity whose application is an AppBaseClass,
 * because getView casts it to read pro status.
 */
package com.zalbemex.logo.create.design.stickerFragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import application.AppBaseClass;

import com.zalbemex.logo.create.design.utility.CustomSquareImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;

import java.util.ArrayList;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import app.savedstate.BuiltInTypes;
import app.savedstate.ItemIdHelper;

import res.AppStrings;
import res.ColorIds;
import res.DrawableRes;
import res.LayoutIds;
import res.ViewIds;

/**
 * Grid adapter that shows sticker previews from a list of path strings, with a badge (lockIcon,
 * drawn as the "free" badge) on each cell the user may use.
 */
public class StickerAdapter extends BaseAdapter {
    LayoutInflater inflater;
    /**
     * Kept as the reference passed in. Every element is cast to String in getView, so any other
     * element type throws ClassCastException there.
     */
    ArrayList items;
    private Context context;
    /**
     * Compared with equals in loadPreviewImage on every bind, so it must not be null.
     */
    String stickerTitle;

    public StickerAdapter(Context context,ArrayList items,String stickerTitle) {
        this.context = context;
        this.items=items;
        this.stickerTitle=stickerTitle;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Rebinding the same ImageView starts a new Glide request into it. Images are decoded at
     * 300x300, the source data is cached on disk, and the request times out after 5000 ms.
     */
    void loadPreviewImage(String str,ImageView imageView) {
        Log.e("CheckName", "fillImage: "+stickerTitle);
        // Only the exact title "assets" gets the asset background color. Every other title,
        // including the localized assets_new string, gets the light grey background.
        if(stickerTitle.equals("assets")){
            Log.e("CheckName", "if (stkrTitle.equals(\"assets\")) { ");
            imageView .setBackgroundColor(ContextCompat.getColor(context, ColorIds.assetsBackground));
        }
        else {
            Log.e("CheckName", "else (stkrTitle.equals(\"assets\")) { ");
            imageView .setBackgroundColor(Color.parseColor("#F4F4F4"));
        }

        RequestOptions requestOptions;
        // Example: title "assets" gives the asset background with centerInside. A title equal to
        // the assets_new string gives grey with centerInside. Any other title gives grey with
        // centerCrop.
        if(stickerTitle.equals(context.getResources().getString(AppStrings.assets_new)) ||stickerTitle.equals("assets")){
            Log.e("CheckName", "if stkrTitle.equals(mContext.getResources().getString(R.string.assets_new))||stkrTitle.equals(\"assets\") ");
            requestOptions = new  RequestOptions().timeout(5000).centerInside();
        }else {
            Log.e("CheckName", "else stkrTitle.equals(mContext.getResources().getString(R.string.assets_new))||stkrTitle.equals(\"assets\") ");
            requestOptions =  new  RequestOptions().timeout(5000).centerCrop();

        }

        RequestBuilder imageLoader = Glide.with(context).asBitmap().apply(
                        requestOptions

                )
                .load(str)
                .diskCacheStrategy(DiskCacheStrategy.DATA)

                .placeholder(DrawableRes.stickerPlaceholder)
                .override(300, 300)
                .listener(new RequestListener<Bitmap>() {

                    // Returning false here and in onResourceReady leaves Glide's default handling
                    // in place, so the target receives the bitmap or the failure as usual.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target,
                                                boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                });


        imageLoader.into(imageView);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns null, and getItemId returns 0, so click handlers get only the position and must read
     * the list themselves, as the activity does.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new cell is inflated only when there is no recycled view. Otherwise the holder is
        // taken from the tag set here, which also lets the activity reach lockIcon from a clicked
        // view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutIds.stickerItem, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = convertView.findViewById(ViewIds.stickerImage);
            viewHolder.lockIcon = convertView.findViewById(ViewIds.lockIcon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The downloaded set is checked with this extracted id, while the cached set below is
        // checked with the full path.
        String id = ItemIdHelper.extractFragment((String) items.get(position));

        // Badge rules: if the id is not downloaded, the badge is visible. If it is downloaded and
        // the path is cached, the badge is visible. If it is downloaded but not cached, the badge
        // is INVISIBLE, which keeps its layout space. The pro check below overrides all of these
        // to visible.
        if (BuiltInTypes.INSTANCE.getDownloadedFiles().contains(id)) {
            if (BuiltInTypes.INSTANCE.getCachedItems().contains((String) items.get(position))) {
                viewHolder.lockIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.lockIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.lockIcon.setVisibility(View.VISIBLE);
        }

        // Throws ClassCastException unless the context is an AppCompatActivity whose application
        // is an AppBaseClass.
        boolean hasVipSub = ((AppBaseClass) ((AppCompatActivity) this.context).getApplication()).getAdManager().getPrefs().isProUser();

        if (hasVipSub) {
            viewHolder.lockIcon.setVisibility(View.VISIBLE);
        }
        // Called after the badge is set, on every bind, so a recycled cell always gets a fresh
        // request for its new path.
        loadPreviewImage((String) items.get(position),viewHolder.imageView);

        return convertView;
    }


    public class ViewHolder {
        CustomSquareImageView imageView;
        public ImageView lockIcon;
    }
}
