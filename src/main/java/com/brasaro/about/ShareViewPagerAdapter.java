/*
 * Supplies one share page per icon, passing the icon and its index to
 * ShareViewPagerFragment.newInstance.
 */
package com.brasaro.about;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

class ShareViewPagerAdapter extends FragmentPagerAdapter {
	int[] icon;

	public ShareViewPagerAdapter(FragmentManager fm ,int[] icon) {
		super(fm);
		this.icon = icon;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = ShareViewPagerFragment.newInstance(icon[position],position);
		return fragment;
	}

	@Override
	public int getCount() {
		// getItem indexes icon by the pager position, which always stays below this count.
		return icon.length;
	}
}
