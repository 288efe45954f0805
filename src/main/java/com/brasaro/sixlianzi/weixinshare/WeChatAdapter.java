/*
 * Gives a pager one WeChatFragment per entry in icon, built from the same index of each array.
 */
package com.brasaro.sixlianzi.weixinshare;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

class WeChatAdapter extends FragmentPagerAdapter {
    int[] icon;
    int[] tv1, tv2;

    public WeChatAdapter(FragmentManager fm,int[] icon,int []tv1,int []tv2) {
        super(fm);
        this.icon = icon;
        this.tv1 = tv1;
        this.tv2 =tv2;
    }

    @Override
    public Fragment getItem(int position) {
        return WeChatFragment.newInstance(icon[position],tv1[position],tv2[position],position);
    }

    @Override
    public int getCount() {
        // tv1 and tv2 must be at least as long as icon, or getItem goes past their ends.
        return icon.length;
    }
}
