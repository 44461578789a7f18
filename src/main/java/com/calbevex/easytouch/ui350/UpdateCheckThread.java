/*
 * Runs UpdateChecker.checkUpdate on its own thread. A non-null result is posted to the main thread
 * as an UpdateDialogRunnable, and a null result ends the thread with nothing shown.
 */
package com.calbevex.easytouch.ui350;

import com.calbevex.assistivetouch.bean.UpdateInfo;
import com.calbevex.assistivetouch.update.UpdateChecker;

// Asks the server for a newer version off the UI thread.
final class UpdateCheckThread extends Thread {
	final ClientMainActivity activity;

	UpdateCheckThread(ClientMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		UpdateInfo info = UpdateChecker.checkUpdate(activity.getApplicationContext());
		if (info != null) {
			activity.runOnUiThread(new UpdateDialogRunnable(activity, info));
		}
	}
}
