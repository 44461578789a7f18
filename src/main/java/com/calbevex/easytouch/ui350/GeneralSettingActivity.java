/*
 * Builds the general settings screen from stored values. The close-panel box only writes its
 * preference, while the notification box and the animation bar also tell the service by broadcast.
 * One listener serves both boxes and tells them apart by id. permissionType stays 0 unless EMUI or
 * MIUI is found, and 0 hides the permission row.
 */
package com.calbevex.easytouch.ui350;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.calbevex.assistivetouch.ui.SuiCustomBottomBar;
import com.calbevex.assistivetouch.update.AppSettings;
import com.calbevex.assistivetouch.util.DeviceHelper;
import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.simpletools.common.BaseActivity;
import com.calbevex.simpletools.common.prefs.PreferenceHelper;
import com.xbd.dfmc.R;

/**
 * General settings: closing the panel after a switch, the panel's animation length and the
 * notification's priority, each stored and sent to the service. The permission row shows on EMUI
 * and MIUI only and opens their help screen.
 */
public class GeneralSettingActivity extends BaseActivity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * 0 means there is no permission screen. The value is set once in onCreate and passed to
	 * InitialSettingActivity when the row is clicked.
	 */
	private int permissionType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_general);
		SuiCustomBottomBar bottomBar = findViewById(R.id.bottom_bar);
		bottomBar.setTitle(R.string.setting_general);
		bottomBar.setOnBarClickListener(this);
		// The types InitialSettingActivity knows: 20 EMUI, 22 MIUI 6+, 21 MIUI 5.
		if (DeviceHelper.getEmuiVersion() != null) {
			permissionType = 20;
		} else if (DeviceHelper.isMiui()) {
			permissionType = DeviceHelper.hasPermissionEditor() ? 22 : 21;
		}
		View permissionRow = findViewById(R.id.ll_general_permission);
		permissionRow.setVisibility(permissionType == 0 ? View.GONE : View.VISIBLE);
		permissionRow.setOnClickListener(this);
		initCheckBox(R.id.cb_general_close_panel, AppSettings.shouldClosePanel(this));
		// Notification mode 0 is the lowest priority; the service's default 4 shows it as usual.
		initCheckBox(R.id.cb_general_notification, getSharedPreferences("notification_config",
				MODE_MULTI_PROCESS).getInt("foreground_notification", 4) != 0);
		SeekBar seekBar = findViewById(R.id.sb_general_animation);
		// The bar's raw progress, 0 to 1000, is what gets stored, with no scaling.
		seekBar.setMax(1000);
		seekBar.setProgress(AppSettings.getAnimationDuration());
		seekBar.setOnSeekBarChangeListener(this);
	}

	private void initCheckBox(int id, boolean checked) {
		CheckBox checkBox = findViewById(id);
		// setChecked runs before the listener is attached, so loading the stored value does not
		// fire onCheckedChanged or send a broadcast.
		checkBox.setChecked(checked);
		checkBox.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		if (button.getId() == R.id.cb_general_close_panel) {
			// The close-panel choice is only stored; no broadcast is sent for it.
			PreferenceHelper.putBoolean("close_panel_after_click", checked);
		} else {
			// The service stores the mode and builds its notification again.
			Intent intent = new Intent(EasyTouchService.foregroundNotificationChangedAction);
			// Only 4 or 0 is sent. Any non-zero stored mode shows as checked, and the first toggle
			// replaces it with 0 or 4.
			intent.putExtra("foreground_notification", checked ? 4 : 0);
			sendBroadcast(intent);
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		PreferenceHelper.putInt("animation_duration", seekBar.getProgress());
		// The broadcast carries no value, so the new duration is held only in animation_duration,
		// which is written just before it.
		sendBroadcast(new Intent(EasyTouchService.ACTION_ANIMATION_SETTING_CHANGED));
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_general_permission) {
			InitialSettingActivity.start(this, permissionType);
		} else {
			finish();
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
}
