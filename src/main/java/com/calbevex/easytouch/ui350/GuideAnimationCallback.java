/*
 * When a GuideAnimator animation ends, it calls refreshGrid on the activity it was built with and
 * keeps no other state.
 */
package com.calbevex.easytouch.ui350;

import com.calbevex.assistivetouch.guide.GuideAnimator;

/**
 * When the guide's click animation ends, the chooser marks the target cell.
 */
final class GuideAnimationCallback implements GuideAnimator.AnimationCallback {
	final GuideMainPanelSelectActivity activity;

	GuideAnimationCallback(GuideMainPanelSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd() {
		activity.refreshGrid();
	}
}
