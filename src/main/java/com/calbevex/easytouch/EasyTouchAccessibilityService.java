/*
 * Links the accessibility service with the floating-button service through broadcasts. Once
 * connected, it registers GlobalActionReceiver for the back and recents actions the panel sends,
 * and it unregisters it in onDestroy. Window-state events go out as ACTION_NOTIFY_APP_START with
 * the package name, and events that carry a Notification are handed to
 * NotificationCaptureService.send.
 */
package com.calbevex.easytouch;

import android.accessibilityservice.AccessibilityService;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.accessibility.AccessibilityEvent;

import com.calbevex.assistivetouch.messagenotification.service.NotificationCaptureService;

/**
 * Presses Back (and opens Recents) for the panel, which sends the matching broadcast, and tells the
 * button which app came to the front.
 */
public class EasyTouchAccessibilityService extends AccessibilityService {
	BroadcastReceiver actionReceiver;

	@Override
	protected void onServiceConnected() {
		super.onServiceConnected();
		// The receiver is registered only once the system has connected the service.
		actionReceiver = new GlobalActionReceiver(this);
		IntentFilter filter = new IntentFilter("EASYTOUCH_ACCESSIBILITY_BACK");
		filter.addAction("EASYTOUCH_ACCESSIBILITY_RECENTS");
		registerReceiver(actionReceiver, filter);
	}

	@Override
	public void onDestroy() {
		// The null check covers a service destroyed before it ever connected, and clearing the
		// field prevents a second unregister.
		if (actionReceiver != null) {
			unregisterReceiver(actionReceiver);
			actionReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		// Events with no package are dropped, since both forwarded broadcasts need one.
		if (event.getPackageName() == null) {
			return;
		}
		String pkg = event.getPackageName().toString();
		// An app's window in front takes that app's message off the button; before API 18 the
		// notifications of the tracked apps come here too.
		if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
			sendBroadcast(new Intent(EasyTouchService.ACTION_NOTIFY_APP_START).putExtra("pkgName", pkg));
		} else if (event.getParcelableData() instanceof Notification) {
			NotificationCaptureService.send(this, EasyTouchService.ACTION_CAPTURE_NOTIFICATION, pkg, (Notification) event.getParcelableData());
		}
	}

	@Override
	public void onInterrupt() {
	}
}
