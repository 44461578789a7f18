/*
 * Applies the stored screen brightness to its own window, then finishes itself 10 ms later with no
 * transition animation, acting as a brief trigger.
 */
package com.calbevex.easytouch;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.calbevex.assistivetouch.update.AppSettings;

/**
 * Screen brightness adjust trigger activity.
 */
public class ScreenBrightUpdateActivity extends Activity {

	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int bright = AppSettings.getScreenBrightness(
				getApplicationContext());

		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// Stored brightness uses a 0–255 scale while the window expects 0 to 1, e.g. 128 becomes
		// 128 / 255, about 0.50.
		layoutParams.screenBrightness = bright / 255f;
		window.setAttributes(layoutParams);

		handler.postDelayed(new BrightnessRunnable(this), 10);
	}
}

class BrightnessRunnable implements Runnable {

	private Activity activity;

	public BrightnessRunnable(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
		activity.overridePendingTransition(0, 0);

	}
}
