/*
 * Finishes GuideSettingAcitivity on every broadcast it receives, whatever its action or extras;
 * its registration decides when that happens.
 */
package com.calbevex.easytouch.ui350;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// The guide was skipped.
final class SettingCloseReceiver extends BroadcastReceiver {
	final GuideSettingAcitivity activity;

	SettingCloseReceiver(GuideSettingAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
