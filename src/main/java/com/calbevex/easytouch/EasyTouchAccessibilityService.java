package com.calbevex.easytouch;

import android.accessibilityservice.AccessibilityService;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.view.accessibility.AccessibilityEvent;

/**
 * Presses Back (and opens Recents) for the panel, which sends the matching broadcast.
 */
public class EasyTouchAccessibilityService extends AccessibilityService {
	BroadcastReceiver actionReceiver;

	@Override
	protected void onServiceConnected() {
		super.onServiceConnected();
		actionReceiver = new GlobalActionReceiver(this);
		IntentFilter filter = new IntentFilter("EASYTOUCH_ACCESSIBILITY_BACK");
		filter.addAction("EASYTOUCH_ACCESSIBILITY_RECENTS");
		registerReceiver(actionReceiver, filter);
	}

	@Override
	public void onDestroy() {
		if (actionReceiver != null) {
			unregisterReceiver(actionReceiver);
			actionReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
	}

	@Override
	public void onInterrupt() {
	}
}
