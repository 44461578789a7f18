/*
 * Turns on editing from a long press on the second page and jumps without animation to page 1;
 * returning true consumes the press whether or not editing was already on.
 */
package com.calbevex.assistivetouch.adapter;

import android.view.View;

import com.calbevex.easytouch.EasyTouchService;

/**
 * A long press on the second page enters edit mode, where page 1 is panel 1.
 */
final class PanelSecondLongClickListener implements View.OnLongClickListener {
	final MainPanelAdapter adapter;
	final EasyTouchService service;

	PanelSecondLongClickListener(MainPanelAdapter adapter, EasyTouchService service) {
		this.adapter = adapter;
		this.service = service;
	}

	@Override
	public boolean onLongClick(View v) {
		if (!adapter.editMode) {
			service.setMainPanelEditing(true);
			service.viewPager.setCurrentItem(1, false);
		}
		return true;
	}
}
