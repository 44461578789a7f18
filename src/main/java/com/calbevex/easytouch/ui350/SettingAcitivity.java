/*
 * Main settings menu. Three of its four rows open a further settings screen, the system row shows
 * a notification guide dialog, and each screen change is paired with a fade transition. Back, from
 * either the bottom bar or the device back key, starts ClientMainActivity and then finishes this
 * screen.
 */
package com.calbevex.easytouch.ui350;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tracker.agent.AnalyticsEvents;
import com.tracker.agent.Analytics;
import com.calbevex.assistivetouch.messagenotification.ui.GuideNotificationSettingDialog;
import com.calbevex.assistivetouch.ui.SuiCustomBottomBar;
import com.calbevex.simpletools.common.BaseActivity;
import com.xbd.dfmc.R;

import java.util.HashMap;

/**
 * 设置界面
 */
public class SettingAcitivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout panelItem, systemItem;
	private RelativeLayout feedbackItem;
	private LinearLayout helpItem;
	private SuiCustomBottomBar bottomBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settting);
		// The fade is applied here on entry as well as after each launch from this menu and in
		// finish.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		panelItem = findViewById(R.id.tv_setting_panel);
		systemItem = findViewById(R.id.tv_setting_system);
		feedbackItem = findViewById(R.id.tv_setting_feedback);
		helpItem = findViewById(R.id.tv_setting_help);
		bottomBar = findViewById(R.id.bottom_bar);
		bottomBar.setTitle(R.string.settings);
		panelItem.setOnClickListener(this);
		systemItem.setOnClickListener(this);
		feedbackItem.setOnClickListener(this);
		helpItem.setOnClickListener(this);
		bottomBar.setOnBarClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Go by the ids here: the feedback row opens GeneralSettingActivity and the help row opens
		// AdvanceSettingActivity.
		case R.id.tv_setting_feedback:
			startActivity(new Intent(this, GeneralSettingActivity.class));
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;
		case R.id.tv_setting_help:
			startActivity(new Intent(this, AdvanceSettingActivity.class));
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;
		case R.id.BTN_bottom_back:
		case R.id.Bottom_bar:
			startActivity(new Intent(this, ClientMainActivity.class));
			finish();
			break;
		case R.id.tv_setting_panel:
			startActivity(new Intent(this, GestureSettingActivity.class));
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;
		case R.id.tv_setting_system:
			// Shows the guide dialog, then logs the same notice_setting event with type main to
			// both analytics libraries. One call passes the type as a map; the other passes it as
			// a label with a count of 1.
			GuideNotificationSettingDialog.showGuide(this);
			HashMap<String, String> data = new HashMap<String, String>();
			data.put("type", "main");
			AnalyticsEvents.logEvent(getApplicationContext(), "notice_setting",
					data);
			Analytics.logEvent(getApplicationContext(), "notice_setting", "main", 1);
			break;
		}
	}

	/**
	 * Back is overridden to match the bottom bar: it starts ClientMainActivity, then calls finish,
	 * which adds the fade.
	 */
	public void onBackPressed() {
		startActivity(new Intent(this, ClientMainActivity.class));
		finish();
	}

	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	};

	/**
	 * Only calls through to the base class; nothing is refreshed when the screen resumes.
	 */
	protected void onResume() {
		super.onResume();

	}
}
