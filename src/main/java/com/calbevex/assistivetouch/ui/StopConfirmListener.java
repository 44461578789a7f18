/*
 * Confirm button of the stop-download confirmation, acting on the update dialog's shared flags.
 */
package com.calbevex.assistivetouch.ui;

import android.app.AlertDialog;
import android.view.View;

// Stops the update download after the theme in progress
final class StopConfirmListener implements View.OnClickListener {
	final ThemeUpdateDialog dialog;
	final AlertDialog confirm;

	StopConfirmListener(ThemeUpdateDialog dialog, AlertDialog confirm) {
		this.dialog = dialog;
		this.confirm = confirm;
	}

	@Override
	public void onClick(View v) {
		// Both flags are set before notifyStopped runs, so that call already sees the stop
		// request.
		dialog.stopped = true;
		dialog.cancelRequested = true;
		confirm.dismiss();
		dialog.notifyStopped();
	}
}
