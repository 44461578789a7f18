/*
 * When setup is done, saves the version info through MainSplashActivity, using the application
 * context.
 */
package com.calbevex.easytouch.ui350;

public final class SetupCallback {
	final MainSplashActivity activity;

	public SetupCallback(MainSplashActivity activity) {
		this.activity = activity;
	}

	public void onSetupDone() {
		MainSplashActivity.saveVersionInfo(activity.getApplicationContext());
	}
}
