/*
 * Feeds a pager one HelperViewPagerFragment per page, built from the file and image resource ids
 * found at the same index of two parallel arrays.
 */
package com.brasaro.sixlianzi.basicknowledge;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

class HelperViewPagerAdapter extends FragmentPagerAdapter {
    int[]      files;
    int[]      images;

    public HelperViewPagerAdapter(FragmentManager fm, int[] files, int[] image) {
        super(fm);
        this.files = files;
        this.images = image;
    }

    @Override
    public Fragment getItem(int position) {
        return HelperViewPagerFragment.newInstance(files[position],images[position]);
    }

    @Override
    public int getCount() {
        // The page count comes from files alone, so images must be at least as long, or getItem
        // throws ArrayIndexOutOfBoundsException on the later pages.
        return files.length;
    }
}
