package com.calbevex.easytouch;

import android.view.View;

import com.calbevex.assistivetouch.update.AppSettings;

/**
 * Applies the inverse of wasSelected through AppSettings.setGpsEnabled, then posts the outcome to the
 * service handler.
 */
final class ToggleViewTask implements Runnable {
	final EasyTouchService service;
	final boolean wasSelected;
	final View view;

	ToggleViewTask(EasyTouchService easyTouchService, boolean wasSelected, View view) {
		this.service = easyTouchService;
		this.wasSelected = wasSelected;
		this.view = view;
	}

	@Override
	public final void run() {
		this.service.handler.post(new ToggleResultTask(this, AppSettings.setGpsEnabled(this.service.getApplicationContext(), !this.wasSelected)));
	}
}
