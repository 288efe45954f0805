/*
 * Supplies one instruction page per string resource id, passing that id to the page fragment.
 */
package com.brasaro.about;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

class RIViewPagerAdapter extends FragmentPagerAdapter {
    int[] text;

    public RIViewPagerAdapter(FragmentManager fm, int[] text) {
        super(fm);
        this.text = text;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = RIViewPagerFragment.newInstance(text[position]);
        return fragment;
    }

    @Override
    public int getCount() {
        // An empty array yields a pager with no pages.
        return text.length;
    }
}
