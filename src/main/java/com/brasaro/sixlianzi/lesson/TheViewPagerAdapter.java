/*
 * Pager adapter with one TheViewPagerAdapterFragment per row of files, given that row and its page
 * index.
 */
package com.brasaro.sixlianzi.lesson;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;

class TheViewPagerAdapter extends FragmentStatePagerAdapter {
    String[][] files;

    public TheViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        TheViewPagerAdapterFragment _temp = TheViewPagerAdapterFragment.newInstance(files[position],position);
        return _temp;
    }

    @Override
    public int getCount() {
        return files.length;
    }

    /**
     * Call before the adapter is attached, since getCount reads files.length.
     */
    void setFiles(String[][] files) {
        this.files = files;
    }
}
