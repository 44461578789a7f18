/*
 * A main-looper handler that turns a message code into a long toast for InitialSettingActivity,
 * with 21 and 22 sharing one text; codes outside 19 to 22 are ignored.
 */
package com.calbevex.easytouch.ui350;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.xbd.dfmc.R;

// Tells the user what to switch on in the screen just opened.
final class InitialHandler extends Handler {
	final InitialSettingActivity activity;

	InitialHandler(InitialSettingActivity activity) {
		// The main looper lets a worker thread send the message while the toast still shows on the
		// UI thread.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int text;
		switch (msg.what) {
		case 19:
			text = R.string.toast_initial_emui_protect;
			break;
		case 20:
			text = R.string.toast_initial_emui_autostart;
			break;
		case 21:
		case 22:
			text = R.string.toast_initial_miui_float;
			break;
		default:
			return;
		}
		// The application context keeps the toast from holding the activity.
		Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_LONG).show();
	}
}
