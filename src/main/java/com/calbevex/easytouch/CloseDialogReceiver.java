/*
 * Dismisses the SwitchPanelItemSelectActivity it was built with on any broadcast it receives; the
 * filter it is registered with decides which actions those are.
 */
package com.calbevex.easytouch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Home or recents closes the switch chooser.
 */
final class CloseDialogReceiver extends BroadcastReceiver {
	final SwitchPanelItemSelectActivity dialog;

	CloseDialogReceiver(SwitchPanelItemSelectActivity dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		dialog.dismiss();
	}
}
