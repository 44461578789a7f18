/*
 * Keeps the message-notification settings in one private preferences file named
 * "message_notification": the set of tracked app packages, the guide state, the unread count and
 * the unread badge. Every method is static and reads or writes that file again through prefs, so
 * nothing is held in memory and the listener service and the guide dialog always see the same
 * values. Writes use apply, so they are queued rather than finished when the call returns.
 */
package com.calbevex.assistivetouch.messagenotification.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;

/**
 * State of the message notifications on the button: the apps whose notifications are shown, the
 * guide state and the unread marks.
 */
public final class BadgeStateManager {
	private static SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences("message_notification", Context.MODE_PRIVATE);
	}

	/**
	 * Returns a copy, so callers can change the set without touching the stored one; a missing key
	 * gives an empty set.
	 */
	public static Set<String> getTrackedPackages(Context ctx) {
		return new HashSet<String>(prefs(ctx).getStringSet("tracked_packages", new HashSet<String>()));
	}

	public static void setTrackedPackages(Context ctx, Set<String> packages) {
		prefs(ctx).edit().putStringSet("tracked_packages", packages).apply();
	}

	public static boolean isTrackedPackage(Context ctx, String pkg) {
		return getTrackedPackages(ctx).contains(pkg);
	}

	// There is something to edit once one app is tracked.
	public static boolean isEditEnabled(Context ctx) {
		return !getTrackedPackages(ctx).isEmpty();
	}

	// 1 = notification access (API 18+), 2 = the accessibility path of older systems.
	public static int getGuideMode(Context ctx) {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? 1 : 2;
	}

	// 1 = the guide is still owed.
	public static int getGuideState(Context ctx) {
		// Stays 1 until setGuideState stores something else, as
		// GuideNotificationSettingDialog.open does with 0 when the guide is shown.
		return prefs(ctx).getInt("guide_state", 1);
	}

	public static void setGuideState(Context ctx, int state) {
		prefs(ctx).edit().putInt("guide_state", state).apply();
	}

	// -1 = unknown.
	public static int getUnreadCount(Context ctx) {
		return prefs(ctx).getInt("unread_count", -1);
	}

	public static boolean hasUnreadBadge(Context ctx) {
		return prefs(ctx).getBoolean("unread_badge", false);
	}
}
