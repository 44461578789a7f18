/*
 * Delayed Runnable that hides the service's float button if it still exists when the hide-app
 * delay ends.
 */
package com.calbevex.easytouch;

import android.view.View;

final class HideFloatButtonLaterTask implements Runnable {
	final EasyTouchReceiver receiver;

	HideFloatButtonLaterTask(EasyTouchReceiver easyTouchReceiver) {
		this.receiver = easyTouchReceiver;
	}

	@Override
	public final void run() {
		if (this.receiver.service.floatButton != null) {
			this.receiver.service.floatButton.setVisibility(View.GONE);
		}
	}
}
