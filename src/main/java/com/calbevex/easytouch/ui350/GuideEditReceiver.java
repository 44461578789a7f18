/*
 * Reacts to every broadcast it is registered for. The close action finishes the chooser, and any
 * other action starts the guide highlight again.
 */
package com.calbevex.easytouch.ui350;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The guide's broadcasts while the chooser runs its demo.
 */
final class GuideEditReceiver extends BroadcastReceiver {
	final GuideMainPanelSelectActivity activity;

	GuideEditReceiver(GuideMainPanelSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The constant is compared first, so a null action falls through to the highlight and does
		// not throw.
		if ("com.calbevex.easytouch.guide.close".equals(intent.getAction())) {
			activity.finish();
		} else {
			activity.showGuideHighlight();
		}
	}
}
