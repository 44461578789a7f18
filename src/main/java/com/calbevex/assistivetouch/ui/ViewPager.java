package com.calbevex.assistivetouch.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;

/**
 * The panel's pager (R.id.lay_main_custom).
 */
public class ViewPager extends android.support.v4.view.ViewPager {

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getCurrentPage() {
		return getCurrentItem();
	}

	public void setCurrentPage(int page, boolean smooth) {
		setCurrentItem(page, smooth);
	}

	public void setPanelAdapter(PagerAdapter adapter) {
		setAdapter(adapter);
	}

	public void setPanelSelectListener(PanelSelectListener listener) {
		addOnPageChangeListener(new PageSelectListener(listener));
	}
}
