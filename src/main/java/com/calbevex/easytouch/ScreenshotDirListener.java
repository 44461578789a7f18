/*
 * Saves a folder type picked in the spinner and shows the resulting folder in screenshotDirView.
 * It shares the userChanged flag with its activity; once that flag is true, every later selection
 * is acted on.
 */
package com.calbevex.easytouch;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calbevex.assistivetouch.update.AppSettings;
import com.calbevex.simpletools.common.prefs.PreferenceHelper;

/**
 * The item is the folder type (0-4). The first call comes from the layout, not the user, and is
 * skipped. "Custom…" (4) opens the folder editor, which stores the type itself.
 */
final class ScreenshotDirListener implements AdapterView.OnItemSelectedListener {
	final ScreentshotSettingActivity activity;

	ScreenshotDirListener(ScreentshotSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (!activity.userChanged) {
			activity.userChanged = true;
			return;
		}
		if (position == 4) {
			activity.startActivity(new Intent(activity, ScreenshotDirEditActivity.class));
			return;
		}
		// The text is refreshed only after the type is stored, so AppSettings is asked after the
		// change. For item 4 nothing is stored or refreshed here.
		PreferenceHelper.putInt("screenshot_dir_type", position);
		activity.screenshotDirView.setText(AppSettings.getScreenshotDir(activity.getApplicationContext()));
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
