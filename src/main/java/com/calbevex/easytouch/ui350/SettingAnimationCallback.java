/*
 * Passes the end of a GuideAnimator animation to GuideSettingAcitivity, which then shows its end
 * guide.
 */
package com.calbevex.easytouch.ui350;

import com.calbevex.assistivetouch.guide.GuideAnimator;

final class SettingAnimationCallback implements GuideAnimator.AnimationCallback {
	final GuideSettingAcitivity activity;

	SettingAnimationCallback(GuideSettingAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd() {
		activity.showEndGuide();
	}
}
