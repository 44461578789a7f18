/*
 * Maps each received broadcast to a global accessibility action: the recents action string opens
 * the recents screen, and every other action, including a missing one, falls back to Back.
 */
package com.calbevex.easytouch;

import android.accessibilityservice.AccessibilityService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Turns the panel's back and recents broadcasts into global actions.
 */
final class GlobalActionReceiver extends BroadcastReceiver {
	final EasyTouchAccessibilityService service;

	GlobalActionReceiver(EasyTouchAccessibilityService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		service.performGlobalAction("EASYTOUCH_ACCESSIBILITY_RECENTS".equals(intent.getAction())
				? AccessibilityService.GLOBAL_ACTION_RECENTS : AccessibilityService.GLOBAL_ACTION_BACK);
	}
}
