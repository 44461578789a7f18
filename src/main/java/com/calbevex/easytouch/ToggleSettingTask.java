package com.calbevex.easytouch;

import android.view.View;

import com.calbevex.assistivetouch.update.AppSettings;

/**
 * Stores !enable with setOption, then posts the view update to the service handler.
 */
final class ToggleSettingTask implements Runnable {
	final EasyTouchService service;
	final boolean enable;
	final View view;

	ToggleSettingTask(EasyTouchService easyTouchService, boolean z, View view) {
		this.service = easyTouchService;
		this.enable = z;
		this.view = view;
	}

	@Override
	public final void run() {
		this.service.getApplicationContext();
		AppSettings.setOption(!this.enable);
		this.service.handler.post(new ToggleSelectedTask(this));
	}
}
