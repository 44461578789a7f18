/*
 * Shows a screen at full brightness. onCreate saves the window's brightness and raises it to the
 * maximum of 1, and onDestroy restores the saved value. The activity finishes as soon as it is
 * paused, and it registers a receiver for the "ExitApp" action while resumed.
 */
package com.calbevex.easytouch;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.WindowManager;

import com.calbevex.simpletools.common.BaseActivity;
import com.xbd.dfmc.R;

public class ScreenLightActivity extends BaseActivity {
	
	//退出标识广播接收者
    protected BroadcastReceiver exitReceiver = new ExitReceiver(this);
	private float originalBrightness;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_screen_light);

		WindowManager.LayoutParams params = getWindow().getAttributes();
		originalBrightness = params.screenBrightness;
		
		params.screenBrightness = 1F;
		getWindow().setAttributes(params);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen ends the activity, so onDestroy runs and restores the earlier
		// brightness.
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction("ExitApp");
		registerReceiver(exitReceiver, filter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(exitReceiver);
		
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.screenBrightness = originalBrightness;
		getWindow().setAttributes(params);
	}
}
