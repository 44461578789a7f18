package com.calbevex.easytouch.ui350;

import android.os.Bundle;
import android.view.View;

import com.calbevex.assistivetouch.ui.SuiCustomBottomBar;
import com.calbevex.assistivetouch.util.DeviceHelper;
import com.calbevex.simpletools.common.BaseActivity;
import com.xbd.dfmc.R;

/**
 * General settings. The permission row shows on EMUI and MIUI only and opens their help screen.
 */
public class GeneralSettingActivity extends BaseActivity implements View.OnClickListener {
	private int permissionType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_general);
		SuiCustomBottomBar bottomBar = (SuiCustomBottomBar) findViewById(R.id.bottom_bar);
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
