/*
 * A one-button prompt. The button opens the system accessibility settings and closes this screen
 * at once, so returning from those settings does not land here again.
 */
package com.calbevex.easytouch.ui350;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.xbd.dfmc.R;

/**
 * Explains that the Back button needs the app's accessibility service and opens its settings.
 */
public class AccessibilitySettingActivity extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accessibility_setting);
		findViewById(R.id.btn_open_accessibility).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
		finish();
	}
}
