/*
 * Applies the AppSettings defaults, then sets app_settings_initialized. The flag is written only
 * after applyDefaults returns, so an exception there leaves it unwritten.
 */
package com.calbevex.easytouch.ui350;

import com.calbevex.assistivetouch.update.AppSettings;
import com.calbevex.simpletools.common.prefs.PreferenceHelper;

// Writes the default settings once.
final class AppSettingsWorker implements Runnable {
	final MainSplashActivity activity;

	AppSettingsWorker(MainSplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AppSettings.applyDefaults();
		PreferenceHelper.putBoolean("app_settings_initialized", true);
	}
}
