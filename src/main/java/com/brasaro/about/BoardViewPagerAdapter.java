/*
 * Supplies one board page per icon, building each page fragment from the icon and image at the
 * same index plus that index.
 */
package com.brasaro.about;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

class BoardViewPagerAdapter extends FragmentPagerAdapter {
    int[] icon, images;

    public BoardViewPagerAdapter(FragmentManager fm, int[] icon, int[] images) {
        super(fm);
        this.icon = icon;
        this.images = images;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = BoardViewPagerFragment.newInstance(icon[position], images[position], position);
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count follows icon, so images must be at least as long as icon.
        return icon.length;
    }
}
