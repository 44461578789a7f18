/*
 * Shows the app's version from the package manager and opens UninstallActivity from the uninstall
 * row. Any other click, which here can only come from the bottom bar, acts as Back. finish is
 * overridden so that every way out plays the fade.
 */
package com.calbevex.easytouch.ui350;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calbevex.assistivetouch.ui.SuiCustomBottomBar;
import com.calbevex.easytouch.UninstallActivity;
import com.calbevex.simpletools.common.BaseActivity;
import com.xbd.dfmc.R;

/**
 * The version, and the way to uninstall (the lock-screen admin has to go first).
 */
public class AboutSettingActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_about);
		SuiCustomBottomBar bottomBar = findViewById(R.id.bottom_bar);
		bottomBar.setTitle(R.string.setting_about);
		bottomBar.setOnBarClickListener(this);
		try {
			// If the lookup throws, the version row keeps whatever text the layout gives it.
			String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			((TextView) findViewById(R.id.tv_about_version)).setText(
					getString(R.string.about_version, versionName));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		findViewById(R.id.ll_about_uninstall).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_about_uninstall) {
			startActivity(new Intent(this, UninstallActivity.class));
		} else {
			finish();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Set after super.finish() so the fade replaces the default close animation for this exit.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
}
