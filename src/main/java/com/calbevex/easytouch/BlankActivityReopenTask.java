/*
 * Runnable that opens BlankActivity from the service's application context with true; it matches
 * BlankActivityOpenTask.
 */
package com.calbevex.easytouch;

import com.calbevex.assistivetouch.ui.BlankActivity;

final class BlankActivityReopenTask implements Runnable {
	final EasyTouchService service;

	BlankActivityReopenTask(EasyTouchService easyTouchService) {
		this.service = easyTouchService;
	}

	@Override
	public final void run() {
		BlankActivity.start(this.service.getApplicationContext(), true);
	}
}
