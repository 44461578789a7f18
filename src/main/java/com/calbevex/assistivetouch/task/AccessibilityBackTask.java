/*
 * When run, asks the helper's service to schedule the floating button's fade; the only state it
 * holds is the helper.
 */
package com.calbevex.assistivetouch.task;

/**
 * Runs a while after the accessibility back, so the button brought back fades again.
 */
final class AccessibilityBackTask implements Runnable {
	final AccessibilityHelper helper;

	AccessibilityBackTask(AccessibilityHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void run() {
		this.helper.service.scheduleButtonFade();
	}
}
