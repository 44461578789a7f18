/*
 * Describes one panel slot and maps slot type codes to an icon and a label. TYPES is a fixed table
 * of rows {type, drawable, string} that find searches linearly. getIcon and getLabel turn a row
 * into resources through a Context. Types outside the table fall back to the empty-slot icon and
 * an empty label. The public arrays group the codes into the 1-16 main actions and the 400, 500,
 * 900, 1000 and 1100 ranges.
 */
package com.calbevex.assistivetouch.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.xbd.dfmc.R;

import java.io.Serializable;

/**
 * One panel slot: its type, slot index and, for type 100, the app it launches.
 */
public class MainPanelBean implements Serializable {
	/**
	 * Type code from TYPES. Codes 0 and 100 have no row, and PanelTouchListener treats type 0, or
	 * 100 without a package, as an empty slot.
	 */
	public int type;
	/**
	 * Slot index in the 3x3 grid as PanelItem numbers it, with 8 as the centre.
	 */
	public int index;
	public int position;
	/**
	 * Set for app slots (type 100); null or empty leaves the slot empty.
	 */
	public String packageName;
	public String className;
	public String activityName;

	/**
	 * Every code in these grouped arrays has a row in TYPES, so getIcon and getLabel resolve each
	 * one.
	 */
	public static final int[] MAIN_PANEL_TYPES = {7, 6, 1, 3, 2, 8, 12, 14, 13, 15, 16};
	public static final int[] ROOT_TYPES = {1101, 1102, 1103, 1104};
	/**
	 * Each settings code is 1000 plus a SettingItem type, e.g. 1006 for setting type 6.
	 */
	public static final int[] SETTINGS_TYPES = {1001, 1002, 1003, 1004, 1005, 1006, 1007, 1008, 1009, 1010, 1011};
	public static final int[] TOOLBOX_TYPES = {901, 902, 903, 904};
	public static final int[] CAMERA_TYPES = {501, 502, 503, 504};
	public static final int[] PHONE_TYPES = {401, 402, 403, 404};

	// The ringer slot by AudioManager ringer mode (silent, vibrate, normal): its icon's drawable name and its label.
	public static final String[] RINGER_ICONS = {"selector_ic_ringer_silent", "selector_ic_ringer_vibration", "selector_ic_ringer_normal"};
	public static final int[] RINGER_LABELS = {R.string.silent, R.string.vibration, R.string.normal};

	// type, icon, label
	private static final int[][] TYPES = {
			{1, R.drawable.selector_ic_star, R.string.str_favor},
			{2, R.drawable.selector_ic_power_down, R.string.str_lock_screen},
			{3, R.drawable.selector_ic_notification, R.string.str_notification},
			{4, R.drawable.selector_ic_mobilephone, R.string.str_mobilephone},
			{5, R.drawable.selector_ic_camera, R.string.str_camera},
			{6, R.drawable.selector_ic_back_key, R.string.str_back},
			{7, R.drawable.selector_ic_home, R.string.str_home},
			{8, R.drawable.selector_ic_clean_memory, R.string.str_clean_memory},
			{9, R.drawable.selector_ic_toolbox, R.string.str_toolbox},
			{10, R.drawable.selector_ic_phone, R.string.settings},
			{11, R.drawable.selector_ic_rootbox, R.string.str_rootbox},
			{12, R.drawable.selector_ic_recent_task, R.string.str_recent_task},
			{13, R.drawable.selector_ic_apps, R.string.str_apps},
			{14, R.drawable.selector_ic_battery, R.string.str_battery},
			{15, R.drawable.selector_ic_main_program, R.string.str_main_program},
			{16, R.drawable.selector_ic_themepanel, R.string.theme},
			{401, R.drawable.selector_ic_contacts, R.string.str_telephone_contacts},
			{402, R.drawable.selector_ic_dial, R.string.str_telephone_dial},
			{403, R.drawable.selector_ic_sms, R.string.str_telephone_sms},
			{404, R.drawable.selector_ic_calls, R.string.str_telephone_calls},
			{501, R.drawable.selector_ic_album, R.string.str_camera_album},
			{502, R.drawable.selector_ic_video, R.string.str_camera_video},
			{503, R.drawable.selector_ic_selfile, R.string.str_camera_selfie},
			{504, R.drawable.selector_ic_camera, R.string.str_camera_photograph},
			{901, R.drawable.selector_ic_alarmclock, R.string.str_toolbox_alarmclock},
			{902, R.drawable.selector_ic_flashlight, R.string.str_toolbox_flashlight},
			{903, R.drawable.selector_ic_calendar, R.string.str_toolbox_calendar},
			{904, R.drawable.selector_ic_calculator, R.string.str_toolbox_calculator},
			{1001, R.drawable.selector_ic_screen_lightness, R.string.screen_lightness},
			{1002, R.drawable.selector_ic_volume_up, R.string.volume},
			{1003, R.drawable.selector_ic_auto_orientation, R.string.auto_orientation},
			{1004, R.drawable.selector_ic_bluetooth, R.string.blue_tooth},
			{1005, R.drawable.selector_ic_mobile_network, R.string.moblie_network},
			{1006, R.drawable.selector_ic_wifi, R.string.wifi},
			{1007, R.drawable.selector_ic_gps, R.string.gps},
			{1008, R.drawable.selector_ic_ringer_normal, R.string.ringer_mode},
			{1009, R.drawable.selector_ic_airplane, R.string.airplane_mode},
			{1010, R.drawable.selector_ic_screen_light, R.string.screen_light},
			{1011, R.drawable.selector_ic_sync, R.string.auto_sync},
			{1101, R.drawable.selector_ic_power, R.string.str_root_power},
			{1102, R.drawable.selector_ic_back_key, R.string.str_root_back},
			{1103, R.drawable.selector_ic_menu, R.string.str_root_menu},
			{1104, R.drawable.selector_ic_screenshot, R.string.str_root_screenshot}};

	/**
	 * Returns the first row whose type matches, or null; the codes are unique, so at most one row
	 * fits.
	 */
	private static int[] find(int type) {
		for (int[] row : TYPES) {
			if (row[0] == type) {
				return row;
			}
		}
		return null;
	}

	// Empty, app and unknown types show the empty-slot icon.
	public static Drawable getIcon(Context c, int type) {
		int[] row = find(type);
		// For example, type 7 gives the home icon, while type 0 or 100 finds no row and gives
		// selector_ic_favor_null.
		return c.getResources().getDrawable(row == null ? R.drawable.selector_ic_favor_null : row[1]);
	}

	// Empty, app and unknown types have no label of their own.
	public static String getLabel(Context c, int type) {
		int[] row = find(type);
		// For example, type 1006 gives the wifi label, and an unknown code gives the empty string.
		return row == null ? "" : c.getString(row[2]);
	}
}
