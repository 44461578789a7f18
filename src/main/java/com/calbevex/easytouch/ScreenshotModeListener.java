/*
 * Stores the spinner position as the screenshot mode with no mapping, so the spinner's item order
 * must match the numbers below.
 */
package com.calbevex.easytouch;

import android.view.View;
import android.widget.AdapterView;

import com.calbevex.simpletools.common.prefs.PreferenceHelper;

// 0 default, 1 power + home, 2 power + volume down.
final class ScreenshotModeListener implements AdapterView.OnItemSelectedListener {
	final ScreentshotSettingActivity activity;

	ScreenshotModeListener(ScreentshotSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		PreferenceHelper.putInt("screenshot_mode", position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
