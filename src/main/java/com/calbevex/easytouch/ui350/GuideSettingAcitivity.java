package com.calbevex.easytouch.ui350;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calbevex.assistivetouch.guide.GuideAnimator;
import com.calbevex.assistivetouch.messagenotification.ui.GuideNotificationSettingDialog;
import com.calbevex.assistivetouch.ui.SuiCustomBottomBar;
import com.calbevex.simpletools.common.BaseActivity;
import com.tracker.agent.AnalyticsEvents;
import com.tracker.agent.Analytics;
import com.xbd.dfmc.R;

import java.util.HashMap;

/**
 * Settings menu whose four rows open the gesture, general and advanced setting screens or the
 * notification-setting guide dialog. Back and the bottom bar return to ClientMainActivity. When
 * launched with from_where 1 it also runs a guide step: a close receiver and the shared
 * GuideAnimator are set up in onCreate, and a SettingLayoutListener on the panel row waits for
 * layout. showGuideHighlight and showEndGuide then drive the click animation and its ending.
 * onStop and onDestroy undo the guide state.
 */
public class GuideSettingAcitivity extends BaseActivity implements
		View.OnClickListener {
	LinearLayout panelLayout;
	private LinearLayout systemLayout;
	private RelativeLayout feedbackLayout;
	private LinearLayout helpLayout;
	private SuiCustomBottomBar bottomBar;
	private GuideAnimator guideAnimator;
	private int fromWhere = 0;
	Handler handler = new Handler();
	/**
	 * Registered in onCreate only in guide mode and unregistered in onStop under the same check.
	 */
	BroadcastReceiver closeReceiver = new SettingCloseReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_settting);
		this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		fromWhere = this.getIntent().getIntExtra("from_where", 0);
		panelLayout = findViewById(R.id.tv_setting_panel);
		systemLayout = findViewById(R.id.tv_setting_system);
		feedbackLayout = findViewById(R.id.tv_setting_feedback);
		helpLayout = findViewById(R.id.tv_setting_help);
		bottomBar = findViewById(R.id.bottom_bar);
		bottomBar.setTitle(R.string.settings);
		panelLayout.setOnClickListener(this);
		systemLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		this.bottomBar.setOnBarClickListener(this);
		// guide
		if (fromWhere == 1) {
			// Marking the boot guide active here pairs with clearing it in onDestroy; both happen
			// only in guide mode.
			BootGuideView.isGuiding = true;
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.calbevex.easytouch.guide.activity.close");
			this.registerReceiver(closeReceiver, filter);
			guideAnimator = GuideAnimator.getInstance();
			panelLayout
					.getViewTreeObserver()
					.addOnGlobalLayoutListener(new SettingLayoutListener(this));
		}
	}

	public final void showGuideHighlight() {
		int[] location = new int[2];
		// Aims the click guide at the panel row: horizontally centred and a third of the way down.
		// Example: a row at (0, 300), 600 wide and 90 high, gives (300, 330). The animation runs
		// for 1200, and SettingAnimationCallback receives its events.
		panelLayout.getLocationInWindow(location);
		// 中心點X
		int targetX = location[0] + panelLayout.getWidth() / 2;
		int targetY = location[1]
				+ panelLayout.getHeight() / 3;
		// callback
		SettingAnimationCallback callback = new SettingAnimationCallback(this);
		guideAnimator.showClickGuide(this, panelLayout, targetX, targetY, true, 1200,
				callback);
	}

	@Override
	public void onClick(View v) {
		// Back button and bottom bar both reopen ClientMainActivity before finishing, matching
		// onBackPressed.
		if (v.getId() == R.id.BTN_bottom_back || v.getId() == R.id.Bottom_bar) {
			Intent intent = new Intent(this, ClientMainActivity.class);
			startActivity(intent);
			this.finish();
		} else if (v.getId() == R.id.tv_setting_system) {
			GuideNotificationSettingDialog.showGuide(this);
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "main");
            AnalyticsEvents.logEvent(getApplicationContext(), "notice_setting", map);
            Analytics.logEvent(getApplicationContext(), "notice_setting", "main", 1);
		} else if (v.getId() == R.id.tv_setting_feedback) {
			Intent intent = new Intent(this, GeneralSettingActivity.class);
			startActivity(intent);
			this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		} else if (v.getId() == R.id.tv_setting_panel) {
			Intent intent = new Intent(this, GestureSettingActivity.class);
			startActivity(intent);
			this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		} else if (v.getId() == R.id.tv_setting_help) {
			Intent intent = new Intent(this, AdvanceSettingActivity.class);
			startActivity(intent);
			this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		}
	}

	/**
	 * Back is redirected to ClientMainActivity instead of simply returning to whatever was below.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, ClientMainActivity.class);
		startActivity(intent);
		this.finish();
	}

	/**
	 * Applying the fade after super.finish() makes every exit path, including back and the bottom
	 * bar, use the same transition.
	 */
	@Override
	public void finish() {
		super.finish();
		this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onStop() {
		// Unregistering before super.onStop; exceptions are printed and ignored so stopping
		// continues.
		if (fromWhere == 1) {
			try {
				unregisterReceiver(closeReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The check is needed because guideAnimator is only obtained in guide mode.
		if (fromWhere == 1) {
			sendBroadcast(new Intent("com.calbevex.easytouch.guide.setting.complete"));
			guideAnimator.release();
			BootGuideView.isGuiding = false;
		}
	}

	/**
	 * Shows the panel row in its pressed drawable, broadcasts the gesture-select end action, and
	 * runs SettingRunnable after 300 ms on the activity's handler.
	 */
	public final void showEndGuide() {
		panelLayout.setBackgroundResource(R.drawable.main_client_item_4round_corner_pressed);
		panelLayout.invalidate();
		Intent intent = new Intent("com.calbevex.easytouch.guide.guesture.select.show.end");
		this.sendBroadcast(intent);
		handler.postDelayed(new SettingRunnable(this), 300);
	}
}
