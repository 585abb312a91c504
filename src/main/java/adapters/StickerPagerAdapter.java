/*
 * Builds one StickerGridFragment per category key from CategoryProvider when constructed, passing
 * the key under cataName, and serves those same instances as the pager's pages.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zalbemex.logo.create.design.stickerFragment.StickerGridFragment;

import java.util.ArrayList;

import app.catalog.CategoryProvider;

public class StickerPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    private Context context;
    ArrayList fragments = new ArrayList();
    boolean ready = true;
    CategoryProvider categoryLoader;

    public StickerPagerAdapter(Activity activity, FragmentManager fm, boolean my_logos) {
        super(fm);
        context = activity;
        categoryLoader = new CategoryProvider(activity, my_logos);
        // The result of getCategories is cast to ArrayList, so the provider must return that type.
        ArrayList<String> keys = (ArrayList<String>) categoryLoader.getCategories();
        for (String key : keys) {
            Fragment fragment = new StickerGridFragment();
            Bundle bundle = new Bundle();
            bundle.putString("cataName", key);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    public Fragment getFragmentAt(int index){
        return (Fragment) fragments.get(index);
    }

    @Override
    public int getCount() {
        // The page count comes from the titles list while pages come from the category list, so
        // both must be the same length or getItem goes out of range.
        return categoryLoader.getTitles().size();
    }
}
