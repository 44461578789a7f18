package com.calbevex.easytouch;

import android.view.View;

import com.calbevex.assistivetouch.update.AppSettings;

/**
 * Switches Bluetooth to !wasSelected with setBluetoothEnabled, then posts the view update to the service handler.
 */
final class ToggleSettingTask implements Runnable {
	final EasyTouchService service;
	final boolean wasSelected;
	final View view;

	ToggleSettingTask(EasyTouchService easyTouchService, boolean wasSelected, View view) {
		this.service = easyTouchService;
		this.wasSelected = wasSelected;
		this.view = view;
	}

	@Override
	public final void run() {
		AppSettings.setBluetoothEnabled(!this.wasSelected);
		this.service.handler.post(new ToggleSelectedTask(this));
	}
}
