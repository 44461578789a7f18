/*
 * Handles taps on the first page's background; only in edit mode does it switch editing off and
 * jump back to page 0 without animation.
 */
package com.calbevex.assistivetouch.adapter;

import android.view.View;

import com.calbevex.easytouch.EasyTouchService;

/**
 * A tap on the first page's background leaves edit mode.
 */
final class PanelFirstClickListener implements View.OnClickListener {
	final MainPanelAdapter adapter;
	final EasyTouchService service;

	PanelFirstClickListener(MainPanelAdapter adapter, EasyTouchService service) {
		this.adapter = adapter;
		this.service = service;
	}

	@Override
	public void onClick(View v) {
		if (adapter.editMode) {
			service.setMainPanelEditing(false);
			service.viewPager.setCurrentItem(0, false);
		}
	}
}
