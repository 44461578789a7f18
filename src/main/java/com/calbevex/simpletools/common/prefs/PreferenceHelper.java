/*
 * A static wrapper over the default SharedPreferences. init stores the application context and the
 * preferences once, and every getter and setter then goes through that single instance.
 */
package com.calbevex.simpletools.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

// The app's one settings file; EasyTouchApplication hands it the context before any other part runs.
public final class PreferenceHelper {
	/**
	 * Both fields stay null until init runs, so any get or put before that throws a
	 * NullPointerException.
	 */
	private static Context appContext;
	private static SharedPreferences prefs;

	public static void init(Context context) {
		// Switching to the application context keeps an activity passed in from being held for the
		// life of the process.
		appContext = context.getApplicationContext();
		prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
	}

	// The application's context, for the parts that are called without one
	public static Context getContext() {
		return appContext;
	}

	public static String getString(String key, String def) {
		// A missing key returns the default, while a key stored with another type throws
		// ClassCastException.
		return prefs.getString(key, def);
	}

	public static int getInt(String key, int def) {
		return prefs.getInt(key, def);
	}

	public static boolean getBoolean(String key, boolean def) {
		return prefs.getBoolean(key, def);
	}

	public static long getLong(String key, long def) {
		return prefs.getLong(key, def);
	}

	public static void putString(String key, String value) {
		// Each put opens its own editor. apply changes memory at once and writes the file in the
		// background, so a following get already sees the value.
		prefs.edit().putString(key, value).apply();
	}

	public static void putInt(String key, int value) {
		prefs.edit().putInt(key, value).apply();
	}

	public static void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).apply();
	}

	public static void putLong(String key, long value) {
		prefs.edit().putLong(key, value).apply();
	}
}
