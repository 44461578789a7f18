/*
 * Runnable that shows the launcher security-exception toast from the service's application
 * context.
 */
package com.calbevex.easytouch;

import com.xbd.dfmc.R;

final class LauncherErrorToast implements Runnable {
	final EasyTouchService service;

	LauncherErrorToast(EasyTouchService easyTouchService) {
		this.service = easyTouchService;
	}

	@Override
	public final void run() {
		EasyTouchService.showToast(this.service.getApplicationContext(), R.string.error_security_exception_launcher);
	}
}
