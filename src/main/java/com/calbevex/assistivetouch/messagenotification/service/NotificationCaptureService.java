/*
 * Listens to notifications posted and removed anywhere on the system and forwards those of tracked
 * apps to the floating button as broadcasts. Both callbacks go through the static send, which
 * checks the package against BadgeStateManager's tracked set and copies the package, title and
 * text into an EasyTouchMessage. It then broadcasts the message under EasyTouchService's capture
 * or cancel action. send takes any Context rather than the service itself, so it can also be
 * called from outside the listener.
 */
package com.calbevex.assistivetouch.messagenotification.service;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;

import com.calbevex.assistivetouch.bean.EasyTouchMessage;
import com.calbevex.assistivetouch.messagenotification.manager.BadgeStateManager;
import com.calbevex.easytouch.EasyTouchService;

/**
 * Hands the notifications of the tracked apps to the floating button as messages (notification access,
 * API 18+).
 */
public class NotificationCaptureService extends NotificationListenerService {
	@Override
	public void onNotificationPosted(StatusBarNotification sbn) {
		send(this, EasyTouchService.ACTION_CAPTURE_NOTIFICATION, sbn.getPackageName(), sbn.getNotification());
	}

	@Override
	public void onNotificationRemoved(StatusBarNotification sbn) {
		// A removal takes the same path as a posting and differs only in the action, so the
		// receiver can tell them apart only by the action.
		send(this, EasyTouchService.ACTION_CANCEL_NOTIFICATION, sbn.getPackageName(), sbn.getNotification());
	}

	// Broadcasts the message a tracked app's notification makes: its package, title and text.
	public static void send(Context ctx, String action, String pkg, Notification notification) {
		// Untracked packages are dropped before any work is done; the tracked set is read again
		// from preferences for every notification.
		if (!BadgeStateManager.isTrackedPackage(ctx, pkg)) {
			return;
		}
		EasyTouchMessage message = new EasyTouchMessage();
		message.packageName = pkg;
		// When the notification has no extras, the message's title and content are left unset.
		Bundle extras = NotificationCompat.getExtras(notification);
		if (extras != null) {
			message.title = text(extras, NotificationCompat.EXTRA_TITLE);
			message.content = text(extras, NotificationCompat.EXTRA_TEXT);
		}
		// The receiver must read the message under the same "easytouchMessage" extra key.
		ctx.sendBroadcast(new Intent(action).putExtra("easytouchMessage", message));
	}

	private static String text(Bundle extras, String key) {
		CharSequence text = extras.getCharSequence(key);
		// Title and text may be styled CharSequences; toString keeps only the plain characters,
		// and a missing key gives null.
		return text == null ? null : text.toString();
	}
}
