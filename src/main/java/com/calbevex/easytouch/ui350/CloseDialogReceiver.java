/*
 * Finishes GuideMainPanelSelectActivity on any broadcast it is registered for, setting forceShow
 * first so the activity sees it while finishing.
 */
package com.calbevex.easytouch.ui350;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Home or recents closes the chooser opened from the panel; the button then shows again.
 */
final class CloseDialogReceiver extends BroadcastReceiver {
	final GuideMainPanelSelectActivity activity;

	CloseDialogReceiver(GuideMainPanelSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.forceShow = true;
		activity.finish();
	}
}
