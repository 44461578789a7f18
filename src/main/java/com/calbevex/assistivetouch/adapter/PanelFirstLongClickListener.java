/*
 * Turns on main-panel editing from a long press on the first page and shows page 0 at once; it
 * always consumes the press, even when editing is already on.
 */
package com.calbevex.assistivetouch.adapter;

import android.view.View;

import com.calbevex.easytouch.EasyTouchService;

/**
 * A long press on the first page enters edit mode, where page 0 is panel 0.
 */
final class PanelFirstLongClickListener implements View.OnLongClickListener {
	final MainPanelAdapter adapter;
	final EasyTouchService service;

	PanelFirstLongClickListener(MainPanelAdapter adapter, EasyTouchService service) {
		this.adapter = adapter;
		this.service = service;
	}

	@Override
	public boolean onLongClick(View v) {
		if (!adapter.editMode) {
			service.setMainPanelEditing(true);
			service.viewPager.setCurrentItem(0, false);
		}
		return true;
	}
}
