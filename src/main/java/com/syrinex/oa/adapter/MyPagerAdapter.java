/*
 * Serves a fixed list of fragments to a ViewPager by position.
 */
package com.syrinex.oa.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MyPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;

    public MyPagerAdapter(FragmentManager fm, List<Fragment> list2) {
        super(fm);
        this.list = list2;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null for a null or empty list; getCount reports 0 then, so no page is requested.
        if (list != null && list.size() != 0)
            return list.get(position);
        return null;
    }

    @Override
    public int getCount() {

        return list == null ? 0 : list.size();
    }

}
