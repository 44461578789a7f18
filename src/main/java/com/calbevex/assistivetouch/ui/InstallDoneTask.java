/*
 * Runs on the fragment's handler after InstallThemeThread finishes. It closes the install dialog,
 * refreshes the theme states and shows a success or failure toast. When the current theme was
 * reinstalled, it applies that theme again.
 */
package com.calbevex.assistivetouch.ui;

import android.content.Context;
import android.widget.Toast;

import com.calbevex.assistivetouch.model.ThemeInfo;
import com.calbevex.assistivetouch.task.DeviceUtils;
import com.xbd.dfmc.R;

import java.io.File;

final class InstallDoneTask implements Runnable {
	final ThemeShopFragment fragment;
	final Context context;
	final ThemeInfo info;
	final boolean success;

	InstallDoneTask(ThemeShopFragment fragment, Context context, ThemeInfo info, boolean success) {
		this.fragment = fragment;
		this.context = context;
		this.info = info;
		this.success = success;
	}

	@Override
	public void run() {
		if (fragment.installDialog != null) {
			fragment.installDialog.dismiss();
			// Clearing the field means a later install starts with no dialog.
			fragment.installDialog = null;
		}
		fragment.refreshThemeStates();
		Toast.makeText(context, success ? R.string.theme_install_success : R.string.theme_install_failed, Toast.LENGTH_SHORT).show();
		// The theme in use was updated: unpack the new zip and tell the service
		if (success && info.packageName.equals(DeviceUtils.getCurrentTheme(context)) && fragment.getActivity() != null) {
			// The old folder is removed first, so the stale files are gone before applyTheme
			// unpacks the new zip under the same package name.
			DeviceUtils.deleteDir(new File(DeviceUtils.getThemeDirectory() + info.packageName));
			DeviceUtils.getInstance().release();
			DeviceUtils.getInstance().applyTheme(fragment.handler, fragment.getActivity(), info.packageName, info.packageName);
		}
	}
}
