/*
 * Applies the outcome of an AirplaneModeTask to the panel, reading the service, the switch view
 * and the target state from that task.
 */
package com.calbevex.easytouch;

import android.content.Intent;
import android.provider.Settings;

/**
 * Result of AirplaneModeTask: 1 shows the new state, anything else (no root) opens the system's
 * airplane settings instead.
 */
final class AirplaneModeResultTask implements Runnable {
	final AirplaneModeTask task;
	final int result;

	AirplaneModeResultTask(AirplaneModeTask airplaneModeTask, int result, int broadcastResult) {
		this.task = airplaneModeTask;
		this.result = result;
	}

	@Override
	public final void run() {
		if (this.result == 1) {
			// On success the switch shows the state the task tried to set.
			this.task.view.setSelected(this.task.enable);
		} else {
			// The fallback goes through startPanelIntent, which also closes the panel and shows
			// SecurityErrorToast if the settings screen is refused.
			this.task.service.startPanelIntent(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS), new SecurityErrorToast(this.task.service));
		}
	}
}
