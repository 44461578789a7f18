/*
 * Carries the root back's outcome to the service through the check thread's helper.
 */
package com.calbevex.assistivetouch.task;

import com.calbevex.easytouch.EasyTouchService;
import com.xbd.dfmc.R;

/**
 * Result of the root back: 1 closes the panel as the accessibility back does, anything else
 * (-2 = root refused) shows the no-root toast.
 */
final class RootCheckResultTask implements Runnable {
	final AccessibilityCheckThread thread;
	final int result;

	RootCheckResultTask(AccessibilityCheckThread thread, int result) {
		this.thread = thread;
		this.result = result;
	}

	@Override
	public final void run() {
		// Only exactly 1 counts as success; every other value, 0 included, gives the toast.
		if (this.result == 1) {
			this.thread.helper.service.setPanelShowing(false);
		} else {
			EasyTouchService.showToast(this.thread.helper.service.getApplicationContext(), R.string.toast_error_root_not_has_root);
		}
	}
}
