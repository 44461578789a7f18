/*
 * Moves a theme switch off the main thread. run passes the activity's handler and progress dialog,
 * together with the stored package names and position, to DeviceUtils.downloadTheme.
 */
package com.calbevex.easytouch.ui350;

import com.calbevex.assistivetouch.task.DeviceUtils;

// The Wi-Fi branch of a theme switch: fetches the theme when its zip is missing, then unpacks it
final class ThemeApplyThread extends Thread {
	final MyThemeActivity activity;
	final String packageName;
	final String currentSkinPkg;
	/**
	 * The list position of the chosen theme, passed on unchanged.
	 */
	final int position;

	ThemeApplyThread(MyThemeActivity activity, String packageName, String currentSkinPkg, int position) {
		this.activity = activity;
		this.packageName = packageName;
		this.currentSkinPkg = currentSkinPkg;
		this.position = position;
	}

	@Override
	public void run() {
		DeviceUtils.getInstance().downloadTheme(activity.handler, activity, packageName, currentSkinPkg, activity.progressDialog, position);
	}
}
