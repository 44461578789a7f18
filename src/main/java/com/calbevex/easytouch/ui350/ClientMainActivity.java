/*
 * Starts the floating-button service when the overlay permission is held. Without it, on API level
 * M and later, it opens the system overlay permission screen and starts TutorialService with
 * check_floatwindow; below M it does neither. An update check starts in every case, and clicks
 * open the four sub-screens.
 */
package com.calbevex.easytouch.ui350;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.calbevex.assistivetouch.util.DeviceHelper;
import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.easytouch.TutorialService;
import com.calbevex.simpletools.common.BaseActivity;
import com.xbd.dfmc.R;

/**
 * The main screen: starts the floating button and leads to the settings and theme screens.
 */
public class ClientMainActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_client_main);
		findViewById(R.id.ll_main_setting).setOnClickListener(this);
		findViewById(R.id.ll_main_system_setting).setOnClickListener(this);
		findViewById(R.id.ll_main_my_theme).setOnClickListener(this);
		findViewById(R.id.ll_main_theme_shop).setOnClickListener(this);
		if (DeviceHelper.hasFloatWindowPermission(this)) {
			startService(new Intent(this, EasyTouchService.class));
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// TutorialService reopens the splash once the permission is granted.
			startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
					Uri.parse("package:" + getPackageName())));
			// The tutorial service starts right after the permission screen opens, so it is
			// already running while the user is there.
			Intent intent = new Intent(this, TutorialService.class);
			intent.putExtra("action", "check_floatwindow");
			startService(intent);
		}
		new UpdateCheckThread(this).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_main_setting:
			startActivity(new Intent(this, SettingAcitivity.class));
			break;
		case R.id.ll_main_system_setting:
			startActivity(new Intent(this, SystemSettingActivity.class));
			break;
		case R.id.ll_main_my_theme:
			startActivity(new Intent(this, MyThemeActivity.class));
			break;
		case R.id.ll_main_theme_shop:
			startActivity(new Intent(this, ThemeShopActivity.class));
			break;
		}
		// The fade is set after the switch for every click, including an id that no case handles.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
}
