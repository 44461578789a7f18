/*
 * Handles the outcome of a GPS toggle on the service handler. Success flips the view's selected
 * state, while failure on Lollipop and later may close the panel.
 */
package com.calbevex.easytouch;

import android.os.Build;

import com.calbevex.assistivetouch.update.AppSettings;
import com.calbevex.assistivetouch.util.LocationHelper;

/**
 * On success the view's selected state becomes the new value, !wasSelected.
 */
final class ToggleResultTask implements Runnable {
	final ToggleViewTask task;
	final boolean result;

	ToggleResultTask(ToggleViewTask toggleViewTask, boolean result) {
		this.task = toggleViewTask;
		this.result = result;
	}

	@Override
	public final void run() {
		if (this.result) {
			this.task.view.setSelected(!this.task.wasSelected);
			return;
		}
		// The panel closes only when the app cannot write secure settings, closing is enabled and
		// LocationHelper reports availability; below Lollipop a failure changes nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (!AppSettings.canWriteSecureSettings(this.task.service.getApplicationContext())) {
				if (AppSettings.shouldClosePanel(this.task.service.getApplicationContext()) && LocationHelper.isAvailable(this.task.service.getApplicationContext())) {
					this.task.service.hidePanel();
				}
			}
		}
	}
}
