/*
 * Delayed Runnable that shows the service's float panel once the force-show delay has passed.
 */
package com.calbevex.easytouch;

final class ReceiverPanelShowTask implements Runnable {
	final EasyTouchReceiver receiver;

	ReceiverPanelShowTask(EasyTouchReceiver easyTouchReceiver) {
		this.receiver = easyTouchReceiver;
	}

	@Override
	public final void run() {
		this.receiver.service.showFloatPanel();
	}
}
