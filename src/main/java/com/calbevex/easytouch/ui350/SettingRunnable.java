/*
 * Replays the guide's tap on panelLayout: it gives the view the rounded-corner background, passes
 * it to the activity's click handler, then finishes the activity.
 */
package com.calbevex.easytouch.ui350;

import com.xbd.dfmc.R;

// The guide taps the panel row, then ends its first step.
final class SettingRunnable implements Runnable {
	final GuideSettingAcitivity activity;

	SettingRunnable(GuideSettingAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.panelLayout.setBackgroundResource(R.drawable.main_client_item_4round_corner);
		activity.onClick(activity.panelLayout);
		activity.finish();
	}
}
