/*
 * A menu that opens one of three screens by row id. Any other click, such as the bottom bar's,
 * closes the menu, and every move in or out uses the same fade.
 */
package com.calbevex.easytouch.ui350;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calbevex.assistivetouch.ui.SuiCustomBottomBar;
import com.calbevex.easytouch.AboutROOTActivity;
import com.calbevex.easytouch.ScreentshotSettingActivity;
import com.calbevex.simpletools.common.BaseActivity;
import com.xbd.dfmc.R;

/**
 * Advanced settings: the two screenshot screens and the page about root access.
 */
public class AdvanceSettingActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_advance);
		SuiCustomBottomBar bottomBar = findViewById(R.id.bottom_bar);
		bottomBar.setTitle(R.string.setting_advanced);
		bottomBar.setOnBarClickListener(this);
		findViewById(R.id.ll_advance_screenshot).setOnClickListener(this);
		findViewById(R.id.ll_advance_screenshot_classic).setOnClickListener(this);
		findViewById(R.id.ll_advance_about_root).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_advance_screenshot:
			// Called right after startActivity, overridePendingTransition sets the animation for
			// this start only.
			startActivity(new Intent(this, ScreenCutSettingActivity.class));
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;
		case R.id.ll_advance_screenshot_classic:
			startActivity(new Intent(this, ScreentshotSettingActivity.class));
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;
		case R.id.ll_advance_about_root:
			startActivity(new Intent(this, AboutROOTActivity.class));
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;
		default:
			// Any id not listed, such as the bottom bar's, closes the screen.
			finish();
			break;
		}
	}

	@Override
	public void finish() {
		// Overriding finish makes Back and the bar close with the fade too.
		super.finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
}
