/*
 * Builds and holds the ongoing notification for the floating-button service. getInstance keeps one
 * instance per process, tied to the application context. getNotification builds the notification
 * lazily on first use, and refresh rebuilds it from the "foreground_notification" setting. refresh
 * only replaces the stored object, so after the setting changes a caller must call refresh and
 * then post the notification again itself.
 */
package com.calbevex.assistivetouch.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.calbevex.easytouch.EasyTouchService;
import com.xbd.dfmc.R;

/**
 * The service's ongoing notification. A tap on it shows the floating button again.
 */
public final class FloatNotifier {
	private static FloatNotifier instance;
	private final Context context;
	private Notification notification;

	private FloatNotifier(Context ctx) {
		this.context = ctx;
	}

	public static synchronized FloatNotifier getInstance(Context ctx) {
		if (instance == null) {
			// Keeping the application context stops the singleton from holding an activity or
			// service alive.
			instance = new FloatNotifier(ctx.getApplicationContext());
		}
		return instance;
	}

	// Builds the notification again from the stored mode (0 = lowest priority).
	public void refresh() {
		// MODE_MULTI_PROCESS reloads the file if another process wrote it; an unset key reads as
		// 4, and any value but 0 gives default priority.
		int mode = context.getSharedPreferences("notification_config", Context.MODE_MULTI_PROCESS).getInt("foreground_notification", 4);
		// setPackage limits the tap broadcast to this app's own receivers.
		Intent intent = new Intent(EasyTouchService.ACTION_BUTTON_SHOW).setPackage(context.getPackageName());
		// FLAG_IMMUTABLE is added only from API 23, where it exists; with request code 0 and
		// FLAG_UPDATE_CURRENT, each refresh updates the same PendingIntent instead of adding
		// another.
		int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
		notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.ic_notification)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(context.getString(R.string.notification_show_button))
				.setContentIntent(PendingIntent.getBroadcast(context, 0, intent, flags))
				.setOngoing(true)
				.setPriority(mode == 0 ? Notification.PRIORITY_MIN : Notification.PRIORITY_DEFAULT)
				.build();
	}

	public Notification getNotification() {
		if (notification == null) {
			refresh();
		}
		return notification;
	}
}
