/*
 * Finishes the screen-light activity passed in at construction whenever any broadcast arrives; it
 * never checks the intent's action or extras.
 */
package com.calbevex.easytouch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// "ExitApp": the screen light was switched off.
final class ExitReceiver extends BroadcastReceiver {
	final ScreenLightActivity activity;

	ExitReceiver(ScreenLightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
