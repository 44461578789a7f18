/*
 * Writes screenshotvoicestatus, which RootCommandTask checks before it plays the shutter sound;
 * any position other than 0 stores false.
 */
package com.calbevex.easytouch;

import android.view.View;
import android.widget.AdapterView;

import com.calbevex.simpletools.common.prefs.PreferenceHelper;

// Item 0 is sound on, 1 is off.
final class SoundSwitchListener implements AdapterView.OnItemSelectedListener {
	final ScreentshotSettingActivity activity;

	SoundSwitchListener(ScreentshotSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		PreferenceHelper.putBoolean("screenshotvoicestatus", position == 0);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
