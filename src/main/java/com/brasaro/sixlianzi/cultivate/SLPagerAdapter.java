/*
 * Supplies exactly three SLPagerFragment pages and passes each one its position, which the
 * fragment maps to one course.
 */
package com.brasaro.sixlianzi.cultivate;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

class SLPagerAdapter extends FragmentPagerAdapter {

    public SLPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return SLPagerFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // This count must stay in step with cases 0 to 2 in SLPagerFragment; a higher count would
        // yield pages that keep their layout defaults and a button that does nothing.
        return 3;
    }
}
