/*
 * Writes the reminder switch straight to preferences on every change, so unchecking the box turns
 * the installed-theme update reminder back on.
 */
package com.calbevex.assistivetouch.ui;

import android.widget.CompoundButton;

import com.calbevex.simpletools.common.prefs.PreferenceHelper;

// "Don't remind me again": InstalledThemeCheckThread reads the key
final class TipCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final ThemeUpdateDialog dialog;

	TipCheckedListener(ThemeUpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		PreferenceHelper.putBoolean("theme_update_tip_off", checked);
	}
}
