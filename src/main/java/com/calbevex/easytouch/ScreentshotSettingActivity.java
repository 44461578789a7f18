/*
 * Screenshot settings screen with spinners for mode, shutter sound, save directory and delay. Each
 * spinner is set from preferences or AppSettings before its listener is attached, and each
 * listener class receives this activity. The directory text is read again in onResume so that a
 * path changed while this screen was hidden is shown on return.
 */
package com.calbevex.easytouch;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.calbevex.assistivetouch.update.AppSettings;
import com.calbevex.simpletools.common.BaseActivity;
import com.calbevex.simpletools.common.prefs.PreferenceHelper;
import com.xbd.dfmc.R;

public class ScreentshotSettingActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	TextView screenshotDirView;
	boolean userChanged;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_screenshot);

		Spinner spinner = findViewById(R.id.sp_screenshot_mode);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.screenshot_modes,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setSelection(PreferenceHelper.getInt("screenshot_mode", 0));

		spinner.setOnItemSelectedListener(new ScreenshotModeListener(this));

		// spinner for sound switch
		Spinner spinnerForSound = findViewById(R.id.sp_screenshot_sound_switcher);
		ArrayAdapter<CharSequence> adapterForSound = ArrayAdapter
				.createFromResource(this, R.array.screenshot_voice_switch,
						android.R.layout.simple_spinner_item);
		adapterForSound
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerForSound.setAdapter(adapterForSound);
		// Sound on, which is the default of true, maps to item 0 and sound off to item 1.
		spinnerForSound
				.setSelection(!PreferenceHelper
						.getBoolean("screenshotvoicestatus", true) ? 1 : 0);
		spinnerForSound.setOnItemSelectedListener(new SoundSwitchListener(this));

		Spinner spinnerForPath = findViewById(R.id.sp_screenshot_dir);
		// Falls back to item 2 when no directory type has been saved; ScreenshotDirEditActivity
		// saves 4 for a custom path.
		spinnerForPath.setSelection(PreferenceHelper.getInt("screenshot_dir_type", 2));
		screenshotDirView = findViewById(R.id.tv_screenshot_dir);
		String dir = AppSettings.getScreenshotDir(
				getApplicationContext());
		screenshotDirView.setText(dir);
		spinnerForPath.setOnItemSelectedListener(new ScreenshotDirListener(
				this));

		// spinner for delay
		Spinner spinnerForDelay = findViewById(R.id.sp_screenshot_delay);
		ArrayAdapter<CharSequence> adapterForDelay = ArrayAdapter
				.createFromResource(this, R.array.screenshot_delay,
						android.R.layout.simple_spinner_item);
		adapterForDelay
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerForDelay.setAdapter(adapterForDelay);
		// The delay is in milliseconds and maps to items 1–4 for 3, 5, 10 and 20 seconds; any
		// other value, such as 0, selects item 0.
		int delayTime = AppSettings.getScreenshotDelay();
		int selectedItem = 0;

		switch (delayTime) {
		case 3000:
			selectedItem = 1;
			break;
		case 5000:
			selectedItem = 2;
			break;
		case 10000:
			selectedItem = 3;
			break;
		case 20000:
			selectedItem = 4;
			break;
		}
		spinnerForDelay.setSelection(selectedItem);
		spinnerForDelay.setOnItemSelectedListener(new ScreenshotDelayListener(
				this));

		// 返回
		findViewById(R.id.btn_topbar_back).setOnClickListener(
				new BackClickListener(this));

	}

	@Override
	protected void onResume() {
		super.onResume();
		String dir = AppSettings.getScreenshotDir(
				getApplicationContext());
		screenshotDirView.setText(dir);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_navigation_back:
			finish();
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_right_out);
			break;
		}
	}

	/**
	 * The system back key leaves with the same slide animation as the navigation back button.
	 */
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

}
