/*
 * Calls showGuideAt later with the coordinates captured when this was built, so the guide goes
 * where the target was at that moment.
 */
package com.calbevex.easytouch.ui350;

final class DelayedGuideRunnable implements Runnable {
	final GuideMainPanelSelectActivity activity;
	final int targetX;
	final int targetY;

	DelayedGuideRunnable(GuideMainPanelSelectActivity activity, int targetX, int targetY, int listWidth) {
		this.activity = activity;
		this.targetX = targetX;
		this.targetY = targetY;
	}

	@Override
	public void run() {
		activity.showGuideAt(targetX, targetY);
	}
}
