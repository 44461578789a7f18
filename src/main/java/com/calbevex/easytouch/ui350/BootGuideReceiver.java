/*
 * Passes the guide's broadcasts on to BootGuideView. Any action other than setting-complete ends
 * the guide; in the view's filter that is the edit-notify action.
 */
package com.calbevex.easytouch.ui350;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Follows the guide screens: the end of step 1 opens step 2, the end of step 2 ends the guide.
final class BootGuideReceiver extends BroadcastReceiver {
	final BootGuideView view;

	BootGuideReceiver(BootGuideView view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.calbevex.easytouch.guide.setting.complete".equals(intent.getAction())) {
			view.showSecondStep();
		} else {
			view.finishGuide();
		}
	}
}
