/*
 * Stores the chosen screenshot delay in milliseconds as soon as the spinner selection changes,
 * with no confirm step.
 */
package com.calbevex.easytouch;

import android.view.View;
import android.widget.AdapterView;

import com.calbevex.assistivetouch.update.AppSettings;
import com.calbevex.simpletools.common.prefs.PreferenceHelper;

// Items: none, 3 s, 5 s, 10 s, 20 s. "None" still waits for the panel to hide.
final class ScreenshotDelayListener implements AdapterView.OnItemSelectedListener {
	private static final int[] DELAYS = { 0, 3000, 5000, 10000, 20000 };
	final ScreentshotSettingActivity activity;

	ScreenshotDelayListener(ScreentshotSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 stores the base delay plus 100 rather than 0. Positions 1 to 4 index DELAYS,
		// so item 2 stores 5000.
		PreferenceHelper.putInt("screenshot_delay",
				position == 0 ? AppSettings.getBaseDelay() + 100 : DELAYS[position]);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
