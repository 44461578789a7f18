/*
 * Runnable that opens BlankActivity from the service's application context, passing true.
 */
package com.calbevex.easytouch;

import com.calbevex.assistivetouch.ui.BlankActivity;

final class BlankActivityOpenTask implements Runnable {
	final EasyTouchService service;

	BlankActivityOpenTask(EasyTouchService easyTouchService) {
		this.service = easyTouchService;
	}

	@Override
	public final void run() {
		BlankActivity.start(this.service.getApplicationContext(), true);
	}
}
