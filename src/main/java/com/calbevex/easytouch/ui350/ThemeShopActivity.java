/*
 * Builds the tab list from two resource arrays, sizes the pages array, attaches ThemePagerAdapter
 * and binds the TitleIndicator to the pager. ThemePagerAdapter fills pages as fragments appear,
 * and onPageSelected and ThemeUpdateReceiver read from it. The update receiver is registered in
 * onCreate and unregistered in onDestroy, so it listens exactly as long as the activity exists.
 */
package com.calbevex.easytouch.ui350;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.calbevex.assistivetouch.ui.ThemeShopFragment;
import com.calbevex.assistivetouch.ui.TitleIndicator;
import com.calbevex.simpletools.common.BaseActivity;
import com.xbd.dfmc.R;

import java.util.ArrayList;

/**
 * The theme shop: one ThemeShopFragment per category tab. The first category is -1 (all themes),
 * the only one that loads itself on start; the others load when their page is selected.
 */
public class ThemeShopActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	TitleIndicator titleIndicator;
	ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
	ThemeShopFragment[] pages;
	/**
	 * It is created together with the activity, but since it reads pages, it only acts once page 0
	 * exists.
	 */
	private BroadcastReceiver updateReceiver = new ThemeUpdateReceiver(this);

	/**
	 * One tab: the title shown and the sortId that its fragment gets as an argument.
	 */
	public static class TabInfo {
		final String title;
		final int sortId;

		TabInfo(String title, int sortId) {
			this.title = title;
			this.sortId = sortId;
		}

		public String getTitle() {
			return title;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme_shop);
		titleIndicator = findViewById(R.id.title_indicator);
		ImageView indicatorImage = findViewById(R.id.iv_nav_indicator);
		ViewPager viewPager = findViewById(R.id.viewpager_theme_shop);
		String[] titles = getResources().getStringArray(R.array.theme_shop_tab_titles);
		int[] sortIds = getResources().getIntArray(R.array.theme_shop_tab_sortids);
		// The two arrays run in parallel. sortIds needs at least as many entries as titles, and
		// any surplus ids are ignored.
		for (int i = 0; i < titles.length; i++) {
			tabs.add(new TabInfo(titles[i], sortIds[i]));
		}
		// This is sized before the adapter is set, because instantiateItem writes into it.
		pages = new ThemeShopFragment[tabs.size()];
		viewPager.setAdapter(new ThemePagerAdapter(this));
		// Every page keeps its view: the indicator counts the pager's children as tabs
		viewPager.setOffscreenPageLimit(tabs.size());
		titleIndicator.bindPager(indicatorImage, viewPager, tabs, this);
		viewPager.setOnPageChangeListener(this);
		registerReceiver(updateReceiver, new IntentFilter("com.calbevex.intent.ACTION_THEMEUPDATE_DOWNLOAD_SUCCESS"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(updateReceiver);
	}

	@Override
	public void onPageSelected(int position) {
		titleIndicator.checkTab(position);
		titleIndicator.moveIndicator(position);
		// A page not yet created is skipped; it still gets its sortId from its arguments when it
		// is built.
		if (pages[position] != null) {
			pages[position].setSortId(tabs.get(position).sortId);
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
