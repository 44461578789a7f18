/*
 * Reads and writes the panel slots as preference keys built from the panel number and slot index,
 * with 9 slots per panel. A slot's type lives under one key and its app under two others,
 * addressed by key strings of the form panel_slot, e.g. "1_7". Type 0 marks an empty slot.
 * resetPanelData and replaceRootBox touch only the panels that have defaults.
 */
package com.calbevex.assistivetouch.update;

import com.calbevex.assistivetouch.bean.MainPanelBean;
import com.calbevex.simpletools.common.prefs.PreferenceHelper;

import java.util.ArrayList;

/**
 * The slots of panels 0, 1 (the two pages) and 2 (favourites): "main_panel_<panel>_<slot>" holds
 * the type, "mainpanel_pkgname_<panel>_<slot>" and "mainpanel_acname_<panel>_<slot>" an app.
 */
public final class PanelDataStore {
	private static final int[][] DEFAULTS = {{1, 3, 7, 10, 6, 2, 8, 9, 0}, {5, 4, 12, 11, 13, 14, 16, 100, 0}};

	public static ArrayList<MainPanelBean> getPanelItems(int panel) {
		ArrayList<MainPanelBean> items = new ArrayList<MainPanelBean>();
		for (int i = 0; i < 9; i++) {
			MainPanelBean bean = new MainPanelBean();
			bean.index = i;
			bean.position = i;
			// Only the type is loaded; a slot's app is read separately with getItemData.
			bean.type = PreferenceHelper.getInt("main_panel_" + panel + "_" + i, 0);
			items.add(bean);
		}
		return items;
	}

	// "<package>_<activity>", or null when the slot holds no app.
	public static String getItemData(String key) {
		String pkg = PreferenceHelper.getString("mainpanel_pkgname_" + key, "");
		if (pkg.length() == 0) {
			return null;
		}
		// A stored package with no activity still gives the package followed by "_".
		return pkg + "_" + PreferenceHelper.getString("mainpanel_acname_" + key, "");
	}

	public static void updateItem(String key, String pkg, String cls) {
		PreferenceHelper.putString("mainpanel_pkgname_" + key, pkg);
		PreferenceHelper.putString("mainpanel_acname_" + key, cls);
	}

	public static void saveItem(int panel, MainPanelBean bean) {
		PreferenceHelper.putInt("main_panel_" + panel + "_" + bean.index, bean.type);
	}

	// Empties a slot: no type, no app.
	public static void clearItem(int panel, MainPanelBean bean) {
		bean.type = 0;
		bean.packageName = "";
		bean.className = "";
		// The app keys are cleared before the type is saved, both under this panel and slot.
		updateItem(panel + "_" + bean.index, "", "");
		saveItem(panel, bean);
	}

	// Slot 8 stays empty so the centre icon shows; panel 1 slot 7 is the recommend slot.
	public static void resetPanelData() {
		// Only panels 0 and 1 have defaults, so the favourites panel keeps its slots.
		for (int p = 0; p < DEFAULTS.length; p++) {
			for (int i = 0; i < 9; i++) {
				PreferenceHelper.putInt("main_panel_" + p + "_" + i, DEFAULTS[p][i]);
			}
		}
		updateItem("1_7", "appRecommend", "appRecommend");
	}

	// Without root the root box slots are emptied.
	public static void replaceRootBox() {
		for (int p = 0; p < DEFAULTS.length; p++) {
			for (MainPanelBean bean : getPanelItems(p)) {
				// Slots of type 11 are emptied, and their app keys stay as they were.
				if (bean.type == 11) {
					bean.type = 0;
					saveItem(p, bean);
				}
			}
		}
	}
}
