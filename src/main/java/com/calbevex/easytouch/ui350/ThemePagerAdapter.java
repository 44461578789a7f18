/*
 * Builds the shop's pages from ThemeShopActivity's tabs. Each page, new or restored, is recorded
 * in the activity's pages array so that the activity and ThemeUpdateReceiver can reach the
 * fragments.
 */
package com.calbevex.easytouch.ui350;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.calbevex.assistivetouch.ui.ThemeShopFragment;

// One ThemeShopFragment per tab, created with its category as "sortid"
final class ThemePagerAdapter extends FragmentPagerAdapter {
	final ThemeShopActivity activity;

	ThemePagerAdapter(ThemeShopActivity activity) {
		// The activity's fragment manager owns the pages, so after a recreation they are found
		// again by position and getItem is not called for them.
		super(activity.getSupportFragmentManager());
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		ThemeShopFragment fragment = new ThemeShopFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("sortid", activity.tabs.get(position).sortId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getCount() {
		return activity.tabs.size();
	}

	// Also after a recreation, when the restored fragments are handed back instead of new ones
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object fragment = super.instantiateItem(container, position);
		// pages must already be sized to the tab count, which ThemeShopActivity does before it
		// sets the adapter.
		activity.pages[position] = (ThemeShopFragment) fragment;
		return fragment;
	}
}
