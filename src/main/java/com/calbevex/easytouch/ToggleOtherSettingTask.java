package com.calbevex.easytouch;

import android.view.View;

import com.calbevex.assistivetouch.update.AppSettings;

/**
 * Saves !enable with saveOption, then posts the view update to the service handler.
 */
final class ToggleOtherSettingTask implements Runnable {
	final EasyTouchService service;
	final boolean enable;
	final View view;

	ToggleOtherSettingTask(EasyTouchService easyTouchService, boolean z, View view) {
		this.service = easyTouchService;
		this.enable = z;
		this.view = view;
	}

	@Override
	public final void run() {
		AppSettings.saveOption(this.service.getApplicationContext(), !this.enable);
		this.service.handler.post(new ToggleOtherSelectedTask(this));
	}
}
