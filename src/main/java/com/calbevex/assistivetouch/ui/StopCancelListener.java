/*
 * Cancel button of the stop-download confirmation: it only closes the confirmation and leaves the
 * download and the update dialog's flags untouched.
 */
package com.calbevex.assistivetouch.ui;

import android.app.AlertDialog;
import android.view.View;

final class StopCancelListener implements View.OnClickListener {
	final ThemeUpdateDialog dialog;
	final AlertDialog confirm;

	StopCancelListener(ThemeUpdateDialog dialog, AlertDialog confirm) {
		this.dialog = dialog;
		this.confirm = confirm;
	}

	@Override
	public void onClick(View v) {
		confirm.dismiss();
	}
}
