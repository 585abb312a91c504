/*
 * Feeds a list-style widget with texture images, where each item is a string that Glide loads into
 * a square image view with a badge. getView reuses row views through a holder kept in the view
 * tag, loads the image, then sets the badge from the shared BuiltInTypes file lists and the user's
 * pro status.
 */
package adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import application.AppBaseClass;

import com.zalbemex.logo.create.design.utility.CustomSquareImageView;

import java.util.ArrayList;

import com.bumptech.glide.request.RequestOptions;

import res.DrawableRes;
import res.LayoutIds;
import res.ViewIds;

import app.savedstate.BuiltInTypes;
import app.savedstate.ItemIdHelper;

public class TextureAdapter extends BaseAdapter {

    LayoutInflater inflater;
    private Context context;
    ArrayList items;
    SharedPreferences prefs;
    SharedPreferences lockedPrefs;

    public TextureAdapter(Context context, ArrayList list, SharedPreferences prefs, SharedPreferences locked) {

        this.context = context;
        items = list;
        this.prefs=prefs;
        this.lockedPrefs=locked;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        TextureViewHolder mViewHolder;
        // A new row is inflated only when there is no view to recycle; storing the holder as the
        // tag saves the lookups on later calls.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(LayoutIds.single_texture, null);
            mViewHolder = new TextureViewHolder();
            mViewHolder.photo = (CustomSquareImageView) view.findViewById(ViewIds.imageViewTextureItem);
            mViewHolder.badge = (ImageView) view.findViewById(ViewIds.imageViewFreeBadge);
            view.setTag(mViewHolder);

        } else {
            mViewHolder = (TextureViewHolder) view.getTag();
        }


        // Images are decoded at 300 by 300 pixels and requests time out after 5000 ms, after which
        // the fallback image shows.
        com.bumptech.glide.Glide
                .with(context)
                .load((String) items.get(position))
                .thumbnail(0.1f)
                .dontAnimate()
                .centerCrop()
                .placeholder(DrawableRes.image_placeholder)
                .error(DrawableRes.image_fallback)
                .override(300, 300)
                .apply(new RequestOptions().timeout(5000))
                .into(mViewHolder.photo);


        // Badge visibility depends on the item's id and the shared file lists
        String fileId = ItemIdHelper.extractFragment((String)items.get(position));
        // An item whose id is not in the downloaded list shows the badge; a downloaded one shows
        // it only if its full string is in the sticker list, so a downloaded id that is not a
        // sticker file hides it.
        if(BuiltInTypes.INSTANCE.getDownloadedFiles().contains(fileId)) {
            if(BuiltInTypes.INSTANCE.getStickerFiles().contains(items.get(position))){
                mViewHolder.badge.setVisibility(View.VISIBLE);
            }else{
                mViewHolder.badge.setVisibility(View.INVISIBLE);
            }
        }else{
            mViewHolder.badge.setVisibility(View.VISIBLE);
        }
        // The context must be an AppCompatActivity whose application is an AppBaseClass, or these
        // casts throw.
        AppBaseClass appClass = (AppBaseClass)((AppCompatActivity)context).getApplication();
        // A pro user sees the badge on every item, overriding the choice above.
        if(appClass.getAdManager().getPrefs().isProUser()){
            mViewHolder.badge.setVisibility(View.VISIBLE);
        }

        return view;
    }

    public class TextureViewHolder {

        public CustomSquareImageView photo;
        public ImageView badge;
    }
}
