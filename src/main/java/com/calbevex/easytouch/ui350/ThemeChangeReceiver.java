/*
 * Calls MyThemeActivity.refreshSelection on every broadcast it receives and ignores the intent's
 * action and extras.
 */
package com.calbevex.easytouch.ui350;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ThemeChangeReceiver extends BroadcastReceiver {
	final MyThemeActivity activity;

	ThemeChangeReceiver(MyThemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		MyThemeActivity.refreshSelection(activity);
	}
}
