/*
 * Answers questions about the device and opens vendor settings screens for the app. System
 * properties come from running getprop in a child process. The MIUI property is read once into a
 * static field when the class loads, and isMiui and hasPermissionEditor both test it, while
 * getEmuiVersion runs getprop on every call. Each open method tries a vendor component first and
 * falls back to a stock screen when starting it throws: openEmuiAutoStart falls back through
 * openSystemManager, and openMiui6Settings falls back to openMiui5Settings.
 */
package com.calbevex.assistivetouch.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * ROM checks (EMUI, MIUI), the overlay permission and the vendor permission screens.
 */
public final class DeviceHelper {

	// Reads a system property through getprop; null when it is empty or cannot be read.
	private static String getSystemProperty(String key) {
		try {
			// Only the first output line is read; any failure to start the process or to read its
			// output is caught below and gives null.
			java.lang.Process p = Runtime.getRuntime().exec(new String[] { "getprop", key });
			BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line = reader.readLine();
			reader.close();
			// readLine gives null when there is no output at all, and TextUtils.isEmpty treats
			// that the same as an empty line, so callers only ever test for null.
			return TextUtils.isEmpty(line) ? null : line.trim();
		} catch (Exception e) {
			return null;
		}
	}

	// e.g. "V6"; null off MIUI. A ROM does not change while the app runs, so it is read once.
	private static final String MIUI_VERSION = getSystemProperty("ro.miui.ui.version.name");

	// e.g. "EmotionUI_3.0" or "EMUI2.3"; null off Huawei.
	public static String getEmuiVersion() {
		return getSystemProperty("ro.build.version.emui");
	}

	public static boolean hasFloatWindowPermission(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return Settings.canDrawOverlays(context);
		}
		// On API 19 to 22 the op is checked through a checkOp method looked up by reflection, and
		// only MODE_ALLOWED counts as granted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
				Method checkOp = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
				// op 24 is SYSTEM_ALERT_WINDOW
				return (Integer) checkOp.invoke(ops, 24, Process.myUid(), context.getPackageName())
						== AppOpsManager.MODE_ALLOWED;
			} catch (Exception e) {
				// A failed lookup, a failed call or a null service all count as granted.
				return true;
			}
		}
		// Below API 19 no check is made.
		return true;
	}

	public static boolean isMiui() {
		return MIUI_VERSION != null;
	}

	// MIUI 6 and later ("V6", "V7", ...) have the app permission editor; MIUI 5 keeps the switch in app info.
	public static boolean hasPermissionEditor() {
		if (MIUI_VERSION == null) {
			return false;
		}
		try {
			// Non-digits are stripped before parsing. "V6" gives 6 and passes, "V5" gives 5 and
			// fails, and "V10" gives 10 and passes; a value with no digits fails to parse and
			// gives false.
			return Integer.parseInt(MIUI_VERSION.replaceAll("[^0-9]", "")) > 5;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static String getManufacturer() {
		// Locale.US keeps the lower-casing the same whatever the user's language, so comparisons
		// with fixed lowercase names hold.
		return Build.MANUFACTURER.toLowerCase(Locale.US);
	}

	public static void openSystemManager(Context context) {
		try {
			// When the package is absent the launch intent is null, so addFlags throws and the
			// catch opens the general Settings screen instead.
			Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.huawei.systemmanager");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			Intent intent = new Intent(Settings.ACTION_SETTINGS);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public static void openEmuiAutoStart(Context context) {
		try {
			Intent intent = new Intent();
			// This is an explicit component; when it is missing, startActivity throws and the
			// catch moves on to openSystemManager.
			intent.setClassName("com.huawei.systemmanager",
					"com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			openSystemManager(context);
		}
	}

	public static void openMiui5Settings(Context context) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", context.getPackageName(), null));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void openMiui6Settings(Context context) {
		try {
			Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
			intent.setClassName("com.miui.securitycenter",
					"com.miui.permcenter.permissions.AppPermissionsEditorActivity");
			// The editor takes the package to show from this extra; if the activity is missing,
			// the call falls through to the app details screen.
			intent.putExtra("extra_pkgname", context.getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			openMiui5Settings(context);
		}
	}
}
