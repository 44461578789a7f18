/*
 * Ends the first-run guide for MainSplashActivity. In order, it calls setGuideShown, finishes the
 * splash, then launches the main screen.
 */
package com.calbevex.easytouch.ui350;

final class BootGuideCallback {
	final MainSplashActivity activity;

	BootGuideCallback(MainSplashActivity activity) {
		this.activity = activity;
	}

	// The guide is over: open the main screen, as a later start does.
	void onGuideFinished() {
		MainSplashActivity.setGuideShown(activity);
		activity.finish();
		activity.launchClientMain();
	}
}
