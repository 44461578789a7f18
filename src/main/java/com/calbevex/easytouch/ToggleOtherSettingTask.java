package com.calbevex.easytouch;

import android.view.View;

import com.calbevex.assistivetouch.update.AppSettings;

/**
 * Switches Wi-Fi to !wasSelected with setWifiEnabled, then posts the view update to the service handler.
 */
final class ToggleOtherSettingTask implements Runnable {
	final EasyTouchService service;
	final boolean wasSelected;
	final View view;

	ToggleOtherSettingTask(EasyTouchService easyTouchService, boolean wasSelected, View view) {
		this.service = easyTouchService;
		this.wasSelected = wasSelected;
		this.view = view;
	}

	@Override
	public final void run() {
		AppSettings.setWifiEnabled(this.service.getApplicationContext(), !this.wasSelected);
		this.service.handler.post(new ToggleOtherSelectedTask(this));
	}
}
