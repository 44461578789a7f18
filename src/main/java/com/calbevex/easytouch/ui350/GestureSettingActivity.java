/*
 * Shows the panel-setting screen, a layout with a bottom bar above a fragment container that holds
 * PanelSettingFragment. Tapping the bar or its back button closes the activity, and both opening
 * and closing use the fade animations.
 */
package com.calbevex.easytouch.ui350;

import android.os.Bundle;
import android.view.View;

import com.calbevex.assistivetouch.ui.SuiCustomBottomBar;
import com.calbevex.easytouch.PanelSettingFragment;
import com.calbevex.simpletools.common.BaseActivity;
import com.xbd.dfmc.R;

/**
 * The panel-setting screen: hosts PanelSettingFragment under the bottom bar.
 */
public class GestureSettingActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_setting);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		SuiCustomBottomBar bar = findViewById(R.id.bottom_bar);
		bar.setTitle(R.string.str_panel_setting);
		bar.setOnBarClickListener(this);
		// Only on a fresh start, because after a recreation the fragment manager restores the
		// existing fragment and replacing it again would throw that one away for a new instance.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new PanelSettingFragment()).commit();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.BTN_bottom_back:
			case R.id.Bottom_bar:
				finish();
				break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		// The transition is set right after finish, so closing gets the same fade as opening.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
}
