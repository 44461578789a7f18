/*
 * Sets one theme's "synced_<pkg>" flag through DeviceUtils on its own thread.
 */
package com.calbevex.assistivetouch.ui;

import android.content.Context;

import com.calbevex.assistivetouch.model.ThemeInfo;
import com.calbevex.assistivetouch.task.DeviceUtils;

// Marks a newly installed theme as synced (only with AppConfig.syncEnabled)
final class InstallSyncThread extends Thread {
	final ThemeInfo info;
	final Context context;

	InstallSyncThread(ThemeShopFragment fragment, ThemeInfo info, Context context) {
		this.info = info;
		this.context = context;
	}

	@Override
	public void run() {
		// resetTheme and removeThemeRecord both clear this flag again.
		DeviceUtils.markThemeSynced(context, info.packageName, true);
	}
}
