/*
 * Turns a tap on any chooser grid into applySelection on the activity, pairing the activity's
 * mainPanelBean with the tapped item.
 */
package com.calbevex.easytouch.ui350;

import android.view.View;
import android.widget.AdapterView;

import com.calbevex.assistivetouch.bean.MainPanelBean;

/**
 * A choice in any grid of the slot chooser.
 */
final class PanelItemClickListener implements AdapterView.OnItemClickListener {
	final GuideMainPanelSelectActivity activity;

	PanelItemClickListener(GuideMainPanelSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		// The grid's adapter must hold MainPanelBean objects for this cast to succeed.
		activity.applySelection(activity.mainPanelBean, (MainPanelBean) parent.getItemAtPosition(pos));
	}
}
