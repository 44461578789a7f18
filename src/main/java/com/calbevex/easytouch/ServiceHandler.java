/*
 * Bound to the main looper, so worker threads such as RootCommandTask can ask for toasts and view
 * changes through messages. msg.what selects one service call, and numbers not listed are dropped
 * silently.
 */
package com.calbevex.easytouch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The service's handler on the main thread.
 */
final class ServiceHandler extends Handler {
	static final int MSG_FADE = 1;
	static final int MSG_TOAST = 3;
	final EasyTouchService service;

	ServiceHandler(EasyTouchService service) {
		super(Looper.getMainLooper());
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_FADE:
				service.floatButton.setAlpha(0.5f);
				break;
			case MSG_TOAST:
				// arg1 holds a string resource id, as RootCommandTask sends it.
				EasyTouchService.showToast(service, msg.arg1);
				break;
			case 7:
				// Theme changed: the button and the panel take the new art.
				service.applyButtonSkin();
				service.reloadPanel();
				break;
			case 9:
				service.refreshFavorViews(service.isFavorEditing());
				service.checkFavorTips();
				break;
			case 11:
			case 12:
				service.onRecommendMessage(msg);
				break;
			case 13:
				// The screen stayed on 10 s: sent once per run.
				if (service.analyticsData.active && !service.analyticsData.finished) {
					service.logEvent("service_active", "screen_on");
					service.analyticsData.finished = true;
				}
				break;
			default:
				break;
		}
	}
}
