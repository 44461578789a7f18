/*
 * Handles the theme-switch messages for MyThemeActivity, working through the activity's progress
 * dialog and broadcasts; unknown codes are ignored.
 */
package com.calbevex.easytouch.ui350;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.calbevex.assistivetouch.task.DeviceUtils;
import com.calbevex.assistivetouch.util.ActionConstants;
import com.xbd.dfmc.R;

/**
 * MyThemeActivity's theme switch: 10008 unpacks the chosen theme, 10005/10002 make it current and
 * tell the service, 10006 reports a failure.
 */
final class ThemeHandler extends Handler {
	final MyThemeActivity activity;

	/**
	 * No looper is passed, so the handler runs on the looper of the thread that builds it.
	 */
	ThemeHandler(MyThemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10008:
			String[] themes = (String[]) msg.obj;
			// msg.obj holds two names, passed in swapped order (element 1 first, then element 0),
			// and arg1 holds the list position; the handler passes itself to applyTheme.
			DeviceUtils.getInstance().applyTheme(this, activity, themes[1], themes[0], activity.progressDialog, msg.arg1);
			break;
		case 10002:
		case 10005:
			String theme = (String) msg.obj;
			DeviceUtils.setCurrentTheme(theme);
			// Every switch made here sends changetype 0.
			activity.sendBroadcast(new Intent(ActionConstants.ACTION_THEME_CHANGED)
					.putExtra("theme", theme).putExtra("changetype", 0));
			break;
		case 10006:
			// The dialog may never have been created, so it is checked for null before dismissing.
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			Toast.makeText(activity, R.string.toast_change_theme_failed, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
