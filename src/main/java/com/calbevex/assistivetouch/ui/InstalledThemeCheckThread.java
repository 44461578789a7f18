/*
 * Builds, on a worker thread, the list of installed themes that the shop lists with a newer
 * versionCode, and hands that list to the UI side as an update dialog. The fragment's adapter
 * supplies the server's rows and installLists supplies the installed package names.
 * fragment.handler carries the result back, so the dialog is only built on the handler's thread.
 */
package com.calbevex.assistivetouch.ui;

import com.calbevex.assistivetouch.bean.ThemeImageSet;
import com.calbevex.assistivetouch.model.ThemeInfo;
import com.calbevex.assistivetouch.task.DeviceUtils;
import com.calbevex.simpletools.common.prefs.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;

// Offers the update dialog for the installed themes, the one in use too, that the server has in a newer version
final class InstalledThemeCheckThread extends Thread {
	final ThemeShopFragment fragment;
	final ArrayList<String> installLists;

	InstalledThemeCheckThread(ThemeShopFragment fragment, ArrayList<String> installLists) {
		this.fragment = fragment;
		this.installLists = installLists;
	}

	@Override
	public void run() {
		// Stops before any work when the user turned the reminder off; TipCheckedListener writes
		// this same key.
		if (PreferenceHelper.getBoolean("theme_update_tip_off", false)) {
			return;
		}
		ArrayList<ThemeImageSet> updates = new ArrayList<ThemeImageSet>();
		for (ThemeInfo info : fragment.getAdapter().getThemes()) {
			// A theme counts only when it is installed and behind, e.g. installed version 3
			// against server versionCode 4; equal versions are skipped.
			if (installLists.contains(info.packageName) && DeviceUtils.getInstalledVersion(info.packageName) < info.versionCode) {
				HashMap<Integer, String> images = new HashMap<Integer, String>();
				// Key 0 holds the download address: the base URL, then the package name, then
				// ".zip".
				images.put(0, DeviceUtils.getInstance().getBaseUrl() + info.packageName + ".zip");
				updates.add(new ThemeImageSet(info.packageName, info.packageName, images));
			}
		}
		// No dialog is posted when nothing is out of date.
		if (!updates.isEmpty()) {
			fragment.handler.post(new UpdateDialogShowTask(fragment, updates));
		}
	}
}
