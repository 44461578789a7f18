/*
 * Turns airplane mode on or off on a worker thread by running shell commands through
 * BatteryMonitor, then posts both command results to the service handler as an
 * AirplaneModeResultTask.
 */
package com.calbevex.easytouch;

import android.view.View;

import com.calbevex.assistivetouch.update.BatteryMonitor;

final class AirplaneModeTask implements Runnable {
	final EasyTouchService service;
	final boolean enable;
	final View view;

	AirplaneModeTask(EasyTouchService easyTouchService, boolean enable, View view) {
		this.service = easyTouchService;
		this.enable = enable;
		this.view = view;
	}

	@Override
	public final void run() {
		int result;
		// broadcastResult stays 0 when the broadcast command is not run.
		int broadcastResult = 0;
		if (this.enable) {
			// The broadcast that announces the new state is sent only when this settings command
			// returns 1, so a failed write is never announced.
			result = BatteryMonitor.runCommand("settings put global airplane_mode_on 1 ");
			if (result == 1) {
				broadcastResult = BatteryMonitor.runCommand("am broadcast -a android.intent.action.AIRPLANE_MODE --ez state true");
			}
		} else {
			result = BatteryMonitor.runCommand("settings put global airplane_mode_on 0");
			if (result == 1) {
				broadcastResult = BatteryMonitor.runCommand("am broadcast -a android.intent.action.AIRPLANE_MODE --ez state false");
			}
		}
		this.service.handler.post(new AirplaneModeResultTask(this, result, broadcastResult));
	}
}
