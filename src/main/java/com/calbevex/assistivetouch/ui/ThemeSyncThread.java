/*
 * Worker thread that sets the synced mark to true for every package DeviceUtils reports as an
 * installed theme. The class is non-final so that ThemeStateSyncThread can extend it.
 */
package com.calbevex.assistivetouch.ui;

import com.calbevex.assistivetouch.task.DeviceUtils;

// Marks every installed theme as synced (only with AppConfig.syncEnabled)
class ThemeSyncThread extends Thread {
	final ThemeShopFragment fragment;

	ThemeSyncThread(ThemeShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		for (String pkg : DeviceUtils.getInstalledThemes(fragment.activity)) {
			DeviceUtils.markThemeSynced(fragment.activity, pkg, true);
		}
	}
}
