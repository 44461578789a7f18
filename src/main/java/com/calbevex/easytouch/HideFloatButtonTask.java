/*
 * Delayed Runnable that hides the service's float button, if it exists, after the panel-hide
 * delay.
 */
package com.calbevex.easytouch;

import android.view.View;

final class HideFloatButtonTask implements Runnable {
	final EasyTouchReceiver receiver;

	HideFloatButtonTask(EasyTouchReceiver easyTouchReceiver) {
		this.receiver = easyTouchReceiver;
	}

	@Override
	public final void run() {
		if (this.receiver.service.floatButton != null) {
			this.receiver.service.floatButton.setVisibility(View.GONE);
		}
	}
}
