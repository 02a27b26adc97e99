/*
 * Supplies three tabbed pages and their titles to a view pager. getItem builds a new fragment for
 * a position, getPageTitle looks up the string resource at the same position, and getCount is the
 * length of TAB_TITLES.
 */
package com.mirezo.live.ui.main;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mirezo.live.R;

public class SectionsPagerAdapter extends FragmentPagerAdapter {

    @StringRes
    private static final int[] TAB_TITLES = new int[]{R.string.tab_text_1, R.string.tab_text_2, R.string.tab_text_3};
    private final Context mContext;

    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.

        switch (position){
            case 0:
                return LuckyspinFragment.newInstance(position + 1);
            case 1:
                return MegaMillionFragment.newInstance(position + 1);
            case 2:
                return MegaBillionFragment.newInstance(position + 1);
            // Reached only for positions past 2, which the pager does not request while getCount
            // is 3.
            default:
                return PlaceholderFragment.newInstance(position + 1);
        }

    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The position indexes TAB_TITLES directly, so it must be below its length.
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    /**
     * Tied to TAB_TITLES, so adding a title adds a page, and that page falls to the default case
     * unless getItem gets a matching case.
     */
    @Override
    public int getCount() {
        // Show 3 total pages.
        return TAB_TITLES.length;
    }
}
