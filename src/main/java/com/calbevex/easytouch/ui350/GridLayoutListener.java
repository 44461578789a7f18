/*
 * Registered on the view tree of the chooser's grid, it fires on a global layout, detaches itself
 * and then asks the activity to show the guide highlight.
 */
package com.calbevex.easytouch.ui350;

import android.view.ViewTreeObserver;

import com.xbd.dfmc.R;

/**
 * Starts the guide once the chooser's grid has been laid out.
 */
final class GridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final GuideMainPanelSelectActivity activity;

	GridLayoutListener(GuideMainPanelSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		// Global layout fires again on every relayout, so detaching first lets the highlight start
		// only once.
		activity.findViewById(R.id.lv_main_panel_item).getViewTreeObserver().removeGlobalOnLayoutListener(this);
		activity.showGuideHighlight();
	}
}
