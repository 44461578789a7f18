/*
 * Hooked to the view tree of GuideSettingAcitivity's panelLayout, it detaches on a layout and then
 * calls showGuideHighlight.
 */
package com.calbevex.easytouch.ui350;

import android.view.ViewTreeObserver;

// Starts the guide once, after the first layout.
final class SettingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final GuideSettingAcitivity activity;

	SettingLayoutListener(GuideSettingAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		// Detaching first keeps later relayouts from starting the guide again.
		activity.panelLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		activity.showGuideHighlight();
	}
}
