/*
 * Keeps the pager in step with the tab radio group by turning each checked id straight into the
 * pager's current page.
 */
package com.calbevex.assistivetouch.ui;

import android.widget.RadioGroup;

// The tab buttons' ids are the page indexes
final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final TitleIndicator indicator;

	TabCheckedListener(TitleIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		indicator.viewPager.setCurrentItem(checkedId);
	}
}
