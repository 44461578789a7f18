/*
 * Does nothing outside edit mode; inside it, editing stops and the pager jumps without animation
 * to page 0 or 1, depending on firstPanelEmpty.
 */
package com.calbevex.assistivetouch.adapter;

import android.view.View;

import com.calbevex.easytouch.EasyTouchService;

/**
 * A tap on the second page's background leaves edit mode; with the first panel empty the second
 * panel is then page 0.
 */
final class PanelSecondClickListener implements View.OnClickListener {
	final MainPanelAdapter adapter;
	final EasyTouchService service;

	PanelSecondClickListener(MainPanelAdapter adapter, EasyTouchService service) {
		this.adapter = adapter;
		this.service = service;
	}

	@Override
	public void onClick(View v) {
		if (adapter.editMode) {
			service.setMainPanelEditing(false);
			service.viewPager.setCurrentItem(adapter.firstPanelEmpty ? 0 : 1, false);
		}
	}
}
