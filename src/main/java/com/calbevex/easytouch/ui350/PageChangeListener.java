/*
 * Keeps MyThemeActivity's page dots in step with the pager. The activity's pageCountLayout holds
 * one ImageView per page, and every selection redraws all of them.
 */
package com.calbevex.easytouch.ui350;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.xbd.dfmc.R;

// Moves the page dot of My themes
final class PageChangeListener implements ViewPager.OnPageChangeListener {
	final MyThemeActivity activity;

	PageChangeListener(MyThemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		int count = activity.pageCountLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			ImageView dot = (ImageView) activity.pageCountLayout.getChildAt(i);
			// With a single child, resource 0 clears the image, so one page shows no dot. For
			// position 2 of 4, dot 2 gets my_theme_point and the other three get my_theme_point2.
			// Every child must be an ImageView for the cast.
			dot.setImageResource(count == 1 ? 0 : (i == position ? R.drawable.my_theme_point : R.drawable.my_theme_point2));
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
