/*
 * Calls applySelection with the activity's mainPanelBean and panelItems entry GUIDE_POSITION, so
 * that list needs at least eight entries.
 */
package com.calbevex.easytouch.ui350;

/**
 * Ends the guide's demo by choosing the marked cell.
 */
final class RefreshRunnable implements Runnable {
	final GuideMainPanelSelectActivity activity;

	RefreshRunnable(GuideMainPanelSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.applySelection(activity.mainPanelBean, activity.panelItems.get(PanelRefreshAdapter.GUIDE_POSITION));
	}
}
