/*
 * Empties a panel slot from its delete mark: it finds the tagged slot view, clears that item in
 * the store for the slot's panel, then redraws the pager.
 */
package com.calbevex.assistivetouch.adapter;

import android.view.View;

import com.calbevex.assistivetouch.bean.MainPanelBean;
import com.calbevex.assistivetouch.update.PanelDataStore;

/**
 * The delete mark of a filled slot in edit mode: empties the slot, which keeps no mark.
 */
final class PanelDeleteClickListener implements View.OnClickListener {
	final MainPanelAdapter adapter;

	PanelDeleteClickListener(MainPanelAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		View slot = (View) v.getParent();
		// Climbs from the mark to the first ancestor tagged with a MainPanelBean, so such an
		// ancestor must exist.
		while (!(slot.getTag() instanceof MainPanelBean)) {
			slot = (View) slot.getParent();
		}
		MainPanelBean bean = (MainPanelBean) slot.getTag();
		int panel = adapter.service.panelItems.get(slot.getId()).panelIndex;
		PanelDataStore.clearItem(panel, bean);
		adapter.notifyDataSetChanged();
	}
}
