/*
 * On a worker thread, unpacks the theme update at imagePath into the theme directory. The unpacked
 * folder is kept only when the theme is current, the zip is moved to <pkg>.zip, and the version
 * listed in the fragment's adapter is recorded. The theme is then handed to the fragment's
 * applyInstalledTheme.
 */
package com.calbevex.assistivetouch.ui;

import android.content.Context;

import com.calbevex.assistivetouch.bean.ThemeImageSet;
import com.calbevex.assistivetouch.model.ThemeInfo;
import com.calbevex.assistivetouch.task.DeviceUtils;
import com.calbevex.assistivetouch.util.ZipUtil;

import java.io.File;
import java.io.IOException;

// Unpacks a downloaded theme update, keeps it as the theme's zip and registers its version
final class DownloadThemeUpdateThread extends Thread {
	final ThemeShopFragment fragment;
	final ThemeImageSet remoteInfo;
	final String imagePath;
	final Context context;

	DownloadThemeUpdateThread(ThemeShopFragment fragment, ThemeImageSet remoteInfo, String imagePath, Context context) {
		this.fragment = fragment;
		this.remoteInfo = remoteInfo;
		this.imagePath = imagePath;
		this.context = context;
	}

	@Override
	public void run() {
		String folder = DeviceUtils.getThemeDirectory();
		File zip = new File(imagePath);
		try {
			ZipUtil.unzip(zip, folder);
		} catch (IOException e) {
			// A failed unpack removes whatever was written and stops, leaving the downloaded file
			// at imagePath.
			DeviceUtils.deleteDir(new File(folder + remoteInfo.getName()));
			return;
		}
		// Only the theme in use stays unpacked
		if (!remoteInfo.getPackageName().equals(DeviceUtils.getCurrentTheme(context))) {
			DeviceUtils.deleteDir(new File(folder + remoteInfo.getName()));
		}
		// The zip is moved only after a successful unpack, so the theme's old zip stays in place
		// if the update cannot be unpacked.
		zip.renameTo(new File(folder + remoteInfo.getPackageName() + ".zip"));
		// The version comes from the adapter's list, not from remoteInfo; a theme missing from
		// that list gets no version record.
		for (ThemeInfo info : fragment.getAdapter().getThemes()) {
			if (info.packageName.equals(remoteInfo.getPackageName())) {
				DeviceUtils.setInstalledVersion(context, info.packageName, info.versionCode);
			}
		}
		fragment.applyInstalledTheme(context, remoteInfo);
	}
}
