/*
 * Opens the gesture-setting screen from the tip page, then hides the floating panel.
 */
package com.calbevex.assistivetouch.adapter;

import android.content.Intent;
import android.view.View;

import com.calbevex.easytouch.ui350.GestureSettingActivity;

/**
 * The tip page's button: opens the panel-setting screen.
 */
final class PanelSettingClickListener implements View.OnClickListener {
	final MainPanelAdapter adapter;

	PanelSettingClickListener(MainPanelAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent(adapter.service, GestureSettingActivity.class);
		// The context is the service, not an activity, so Android requires FLAG_ACTIVITY_NEW_TASK
		// to start a screen from it.
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.service.startActivity(it);
		adapter.service.hidePanel();
	}
}
