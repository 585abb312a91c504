/*
 * Supplies a pager with a single page, titled from the my_templates string, whose content is a
 * DraftsFragment told to show the MY_TEMP category.
 */
package adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import background.DraftsFragment;

import res.AppStrings;

public class CategoryPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    private Context context;
    /**
     * titles and categoryKeys must stay the same length, because getCount uses titles while getItem()
     * indexes categoryKeys.
     */
    private String titles[] = new String[1];
    String[] categoryKeys = {
            "MY_TEMP"
    };

    public CategoryPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
        titles[0] = context.getResources().getString(AppStrings.my_templates);
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;
        // The key at this position goes to the fragment under the argument name categoryName; a
        // fresh fragment is built on each call, since the state pager asks for one whenever it
        // needs the page.
        String key = categoryKeys[position];
        fragment = new DraftsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryName", key);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return titles[position];
    }
}
