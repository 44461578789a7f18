/*
 * Static helpers for the panel's preferences and for the device switches it reads and toggles:
 * brightness, location, Bluetooth, Wi-Fi, torch, rotation, data, airplane mode, sync and ringer.
 * Preference readers pass a default at each call, so an unset key yields that default rather than
 * failing; several take a context they do not use. System switches go through Settings or the
 * matching system service. The only state kept here is the singleton and the torch flag. The
 * brightness and torch writers catch and print exceptions.
 */
package com.calbevex.assistivetouch.update;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;

import com.calbevex.assistivetouch.bean.SettingItem;
import com.calbevex.assistivetouch.util.DeviceHelper;
import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.easytouch.ScreenBrightUpdateActivity;
import com.calbevex.simpletools.common.prefs.PreferenceHelper;

import java.util.ArrayList;

public class AppSettings {
	private static AppSettings instance;

	/**
	 * Lazily creates one shared instance; synchronized so that two threads cannot both create it.
	 */
	public static synchronized AppSettings getInstance() {
		if (instance == null) {
			instance = new AppSettings();
		}
		return instance;
	}

	public static void setAutoBrightness(Context context, boolean auto) {
		try {
			// Writing system settings can throw without the permission; the exception is printed
			// and the mode stays as it was.
			Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, auto ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// GPS: switched directly where the app may write secure settings, else the location settings open.
	public static boolean setGpsEnabled(Context context, boolean on) {
		// With the permission, the location mode is written directly and putInt's result is
		// returned: high accuracy for on, off for off.
		if (canWriteSecureSettings(context)) {
			return Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE,
					on ? Settings.Secure.LOCATION_MODE_HIGH_ACCURACY : Settings.Secure.LOCATION_MODE_OFF);
		}
		// Without the permission, the user gets the location settings screen and false is
		// returned, whatever they then choose.
		context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		return false;
	}

	public static boolean canWriteSecureSettings(Context context) {
		// Checks the permission by its name, for this app or for its caller.
		return context.checkCallingOrSelfPermission("android.permission.WRITE_SECURE_SETTINGS") == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean shouldClosePanel(Context context) {
		// Defaults to true, so the panel closes after a tap unless the user turned that off; the
		// context is not used.
		return PreferenceHelper.getBoolean("close_panel_after_click", true);
	}

	// Bluetooth.
	public static void setBluetoothEnabled(boolean on) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// Devices without Bluetooth have no default adapter, and the call then does nothing.
		if (adapter == null) {
			return;
		}
		if (on) {
			adapter.enable();
		} else {
			adapter.disable();
		}
	}

	// Wi-Fi.
	public static void setWifiEnabled(Context context, boolean on) {
		((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(on);
	}

	// Length of the panel's show and hide animation in ms.
	public static int getAnimationDuration() {
		return PreferenceHelper.getInt("animation_duration", 300);
	}

	// Added to half the base side of the floating button.
	public static int getButtonSize(Context context) {
		// Reads only the stored value; the context is not used.
		return PreferenceHelper.getInt("size", 30);
	}

	// Alpha 0..255 of the panel background.
	public static int getPanelAlpha() {
		// 255 means fully opaque.
		return PreferenceHelper.getInt("alpha2", 255);
	}

	// Writes the system brightness (0..255) and has ScreenBrightUpdateActivity apply it at once.
	public static void setBrightness(Context context, int value) {
		try {
			// Manual mode is written first so that the fixed value is used rather than the
			// automatic level.
			Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even when the write failed. NEW_TASK lets a non-activity context start the
		// activity, and NO_ANIMATION suppresses the transition.
		context.startActivity(new Intent(context, ScreenBrightUpdateActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION));
	}

	public static int getScreenBrightness(Context context) {
		// 255 is returned when the setting is not set.
		return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
	}

	public static String getScreenshotDir(Context context) {
		// Type 2 when unset, which getScreenshotDirPath maps to DCIM.
		return getScreenshotDirPath(context, PreferenceHelper.getInt("screenshot_dir_type", 2));
	}

	// Delay in ms before a screenshot; the default is the "none" choice.
	public static int getScreenshotDelay() {
		// When unset, this is 400 + 100 = 500 ms.
		return PreferenceHelper.getInt("screenshot_delay", getBaseDelay() + 100);
	}

	// The floating button's service is running.
	public static boolean isServiceEnabled() {
		return EasyTouchService.running;
	}

	// The switch panel's buttons 1..8 (SettingItem types).
	private static final int[] SETTING_DEFAULTS = {6, 5, 4, 7, 8, 3, 9, 1};
	private static boolean flashlightOn;

	public static void applyDefaults() {
		// Positions are 1-based while the array is 0-based: setting_item_1 gets 6 and
		// setting_item_8 gets 1.
		for (int p = 1; p <= SETTING_DEFAULTS.length; p++) {
			PreferenceHelper.putInt("setting_item_" + p, SETTING_DEFAULTS[p - 1]);
		}
	}

	public static ArrayList<SettingItem> getSettingItems() {
		ArrayList<SettingItem> items = new ArrayList<SettingItem>();
		for (int p = 1; p <= SETTING_DEFAULTS.length; p++) {
			SettingItem item = new SettingItem();
			item.position = p;
			// An unset position falls back to the same default, so the list is complete even
			// before applyDefaults has run.
			item.type = PreferenceHelper.getInt("setting_item_" + p, SETTING_DEFAULTS[p - 1]);
			items.add(item);
		}
		return items;
	}

	// The highlighted GPS icon set shows that the GPS switch works directly (see setGpsEnabled).
	public static boolean isGpsHighlighted() {
		// Uses the context that PreferenceHelper keeps, so it needs no argument.
		return canWriteSecureSettings(PreferenceHelper.getContext());
	}

	public static boolean needsSystemErrorWindow() {
		return DeviceHelper.isMiui();
	}

	public static boolean isFlashlightOn() {
		// Reflects only calls to setFlashlightOn, not torch changes made elsewhere.
		return flashlightOn;
	}

	public static void setFlashlightOn(Context context, boolean on) {
		try {
			CameraManager cm = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
			// Uses the first camera id; with no cameras the index throws, and the exception is
			// caught.
			cm.setTorchMode(cm.getCameraIdList()[0], on);
			// Only set after setTorchMode succeeds, so a failure leaves the flag as it was.
			flashlightOn = on;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isAutoOrientationOn(Context context) {
		// 1 means rotation follows the sensor; an unset value counts as off.
		return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
	}

	public static boolean isBluetoothOn() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		return adapter != null && adapter.isEnabled();
	}

	public static boolean isMobileDataOn(Context context) {
		// Reads the global mobile_data setting; an unset value counts as off.
		return Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0) == 1;
	}

	public static boolean isWifiOn(Context context) {
		// Uses the given context's Wi-Fi service, unlike setWifiEnabled, which uses the
		// application context.
		return ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
	}

	public static boolean isGpsOn(Context context) {
		return ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public static boolean isAirplaneModeOn(Context context) {
		// Any non-zero value counts as on.
		return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
	}

	public static boolean isAutoSyncOn() {
		return ContentResolver.getMasterSyncAutomatically();
	}

	public static int getRingerMode(Context context) {
		return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
	}

	// Written when the boot guide ends.
	public static boolean isBootGuideShown(Context context) {
		return PreferenceHelper.getBoolean("boot_guide_shown", false);
	}

	// Written by AppSettingsWorker once the defaults are in.
	public static boolean isInitialized(Context context) {
		return PreferenceHelper.getBoolean("app_settings_initialized", false);
	}

	// The installed versionCode against the one the splash stored on the previous start.
	public static boolean isNewVersion() {
		Context context = PreferenceHelper.getContext();
		try {
			// preVersionCode is 0 before anything is stored, so a first start with a positive
			// versionCode counts as new; a lookup failure counts as not new.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode
					> PreferenceHelper.getInt("preVersionCode", 0);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	// Screenshot folder per type: 0/1 Pictures, 2 DCIM, 3 the app's folder, 4 the custom folder.
	public static String getScreenshotDirPath(Context context, int type) {
		// Type 2 and any unknown type fall to the default branch, DCIM.
		switch (type) {
		case 0:
		case 1:
			return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Screenshots";
		case 3:
			return Environment.getExternalStorageDirectory() + "/TouchPanel/Screenshots";
		case 4:
			// The custom folder falls back to the type 3 path when none is stored.
			return PreferenceHelper.getString("customize_screenshot_dir", getScreenshotDirPath(context, 3));
		default:
			return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Screenshots";
		}
	}

	// Time in ms the panel needs to hide before a screenshot.
	public static int getBaseDelay() {
		return 400;
	}
}
