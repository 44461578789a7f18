/*
 * Runs a root command off the main thread and reports through the service's handler, because
 * toasts must be shown on the main thread. Without a screenshot path it runs the given command.
 * With a path it never runs that command; it runs screencap into the path instead.
 */
package com.calbevex.easytouch;

import android.media.MediaActionSound;
import android.os.Build;

import com.calbevex.assistivetouch.update.AppSettings;
import com.calbevex.assistivetouch.update.BatteryMonitor;
import com.calbevex.simpletools.common.prefs.PreferenceHelper;
import com.xbd.dfmc.R;

import java.io.File;

/**
 * Runs a root command on a worker thread. With a screenshot path it waits for the panel to close,
 * takes the screenshot into that file and adds it to the gallery.
 */
final class RootCommandTask implements Runnable {
	final EasyTouchService service;
	final String command;
	final String screenshotPath;

	RootCommandTask(EasyTouchService service, String command, String screenshotPath) {
		this.service = service;
		this.command = command;
		this.screenshotPath = screenshotPath;
	}

	@Override
	public void run() {
		int result;
		if (screenshotPath == null) {
			result = BatteryMonitor.runCommand(command);
		} else {
			try {
				// The wait is never under 500 ms: a delay of 200 gives 500, and 3000 gives 3000.
				// An interrupt drops the screenshot without any toast.
				Thread.sleep(Math.max(AppSettings.getScreenshotDelay(), 500));
			} catch (InterruptedException e) {
				return;
			}
			new File(screenshotPath).getParentFile().mkdirs();
			result = BatteryMonitor.runCommand("screencap -p " + screenshotPath);
			// Only a result of 1 counts as success, here and below; any other value ends in the
			// no-root toast.
			if (result == 1) {
				// run() is called directly, so the gallery insert finishes on this thread before
				// the shutter sound and the saved toast.
				new MediaStoreInserter(service, service.getApplicationContext(), screenshotPath).run();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && PreferenceHelper.getBoolean("screenshotvoicestatus", true)) {
					new MediaActionSound().play(MediaActionSound.SHUTTER_CLICK);
				}
				service.handler.obtainMessage(ServiceHandler.MSG_TOAST, R.string.toast_screenshot_saved, 0).sendToTarget();
			}
		}
		if (result != 1) {
			service.handler.obtainMessage(ServiceHandler.MSG_TOAST, R.string.toast_error_root_not_has_root, 0).sendToTarget();
		}
	}
}
