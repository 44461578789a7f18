/*
 * Runs one theme install on a worker thread. It fetches <base><pkg>.zip into the theme directory,
 * checks that the file opens as a zip, records its version and posts InstallDoneTask with the
 * outcome to the fragment's handler. CurrentTheme.installingTheme marks the theme while the
 * install runs.
 */
package com.calbevex.assistivetouch.ui;

import android.content.Context;

import com.calbevex.assistivetouch.model.ThemeInfo;
import com.calbevex.assistivetouch.task.DeviceUtils;
import com.calbevex.assistivetouch.util.CurrentTheme;

import java.io.File;
import java.util.zip.ZipFile;

// Downloads a theme's zip and registers the theme as installed
final class InstallThemeThread extends Thread {
	final ThemeShopFragment fragment;
	final Context context;
	final ThemeInfo info;

	InstallThemeThread(ThemeShopFragment fragment, Context context, ThemeInfo info) {
		this.fragment = fragment;
		this.context = context;
		this.info = info;
	}

	@Override
	public void run() {
		CurrentTheme.installingTheme = info;
		boolean success = false;
		try {
			File zip = new File(DeviceUtils.getThemeDirectory() + info.packageName + ".zip");
			DeviceUtils.saveUrl(DeviceUtils.getInstance().getBaseUrl() + info.packageName + ".zip", zip);
			// Opening the file as a ZipFile throws if the download is not a valid zip, so a broken
			// file is never recorded as installed.
			new ZipFile(zip).close();
			DeviceUtils.setInstalledVersion(context, info.packageName, info.versionCode);
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the archive is removed and the marker is cleared; on success the marker
			// stays set.
			ThemeShopFragment.deleteThemeArchive(info);
			CurrentTheme.installingTheme = null;
		}
		// Posted in both outcomes, so the install dialog always closes.
		fragment.handler.post(new InstallDoneTask(fragment, context, info, success));
	}
}
