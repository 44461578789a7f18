/*
 * Runs DeviceUtils.installTheme off the main thread for the theme that DeviceUtils reports as
 * current, reading it with the application context.
 */
package com.calbevex.easytouch.ui350;

import com.calbevex.assistivetouch.task.DeviceUtils;

// Unpacks the current theme afresh after the one-time theme reset
class ThemeSyncThread extends Thread {
	final MyThemeActivity activity;

	ThemeSyncThread(MyThemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		DeviceUtils.getInstance().installTheme(activity, DeviceUtils.getCurrentTheme(activity.getApplicationContext()));
	}
}
