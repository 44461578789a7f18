/*
 * Delayed Runnable started by the force-show broadcast: it hides the float button while either
 * camera activity is on top, and otherwise shows the float panel.
 */
package com.calbevex.easytouch;

import android.view.View;

import com.calbevex.assistivetouch.camera.main.FullScreenCameraActivity;
import com.calbevex.assistivetouch.camera.main.PanelScreenCameraActivity;
import com.calbevex.assistivetouch.camera.utils.ActivityChecker;

final class PanelHideTask implements Runnable {
	final EasyTouchReceiver receiver;

	PanelHideTask(EasyTouchReceiver easyTouchReceiver) {
		this.receiver = easyTouchReceiver;
	}

	@Override
	public final void run() {
		boolean panelCameraOnTop = ActivityChecker.isActivityOnTop(this.receiver.service, PanelScreenCameraActivity.class.getName());
		boolean fullCameraOnTop = ActivityChecker.isActivityOnTop(this.receiver.service, FullScreenCameraActivity.class.getName());
		// Either camera being in front is enough to hide the button.
		if (panelCameraOnTop || fullCameraOnTop) {
			if (this.receiver.service.floatButton != null) {
				this.receiver.service.floatButton.setVisibility(View.GONE);
			}
		} else {
			this.receiver.service.showFloatPanel();
		}
	}
}
