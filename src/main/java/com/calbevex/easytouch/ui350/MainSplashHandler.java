/*
 * A main-looper handler for MainSplashActivity. Code 1 runs the static setup check and then the
 * guide-or-launch step. Codes 10 to 13 each pick a long toast and then start TutorialService with
 * the action check_floatwindow. Any other code does nothing.
 */
package com.calbevex.easytouch.ui350;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.calbevex.easytouch.TutorialService;
import com.xbd.dfmc.R;

/**
 * 1: the splash is over. 10-13: a vendor permission screen was opened; tell the user what to
 * switch on and wait for the permission, which brings the splash back.
 */
final class MainSplashHandler extends Handler {
	final MainSplashActivity activity;

	MainSplashHandler(MainSplashActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int text;
		switch (msg.what) {
		case 1:
			MainSplashActivity.checkSetup(activity);
			MainSplashActivity.showGuideOrLaunch(activity);
			// Case 1 returns here, so no toast and no service start follow it.
			return;
		case 10:
			text = R.string.toast_float_permission_emui_notify;
			break;
		case 11:
			text = R.string.toast_float_permission_emui_manager;
			break;
		case 12:
			text = R.string.toast_float_permission_app_info;
			break;
		case 13:
			text = R.string.toast_float_permission_miui;
			break;
		default:
			return;
		}
		// The application context serves both the toast and the service start, so neither depends
		// on the splash activity staying alive.
		Context context = activity.getApplicationContext();
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
		Intent intent = new Intent(context, TutorialService.class);
		intent.putExtra("action", "check_floatwindow");
		context.startService(intent);
	}
}
