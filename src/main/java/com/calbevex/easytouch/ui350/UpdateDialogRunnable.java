/*
 * Shows the update dialog for ClientMainActivity on the main thread.
 */
package com.calbevex.easytouch.ui350;

import com.calbevex.assistivetouch.bean.UpdateInfo;
import com.calbevex.assistivetouch.update.UpdateChecker;

final class UpdateDialogRunnable implements Runnable {
	final ClientMainActivity activity;
	final UpdateInfo info;

	UpdateDialogRunnable(ClientMainActivity activity, UpdateInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void run() {
		// The check can outlast the activity, and a finishing activity gets no dialog.
		if (!activity.isFinishing()) {
			UpdateChecker.showUpdateDialog(activity, info);
		}
	}
}
