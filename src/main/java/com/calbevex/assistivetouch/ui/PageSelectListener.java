/*
 * Forwards the pager's page selections to a PanelSelectListener; scroll and state callbacks keep
 * the empty defaults of SimpleOnPageChangeListener.
 */
package com.calbevex.assistivetouch.ui;

final class PageSelectListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
	final PanelSelectListener listener;

	PageSelectListener(PanelSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPageSelected(int position) {
		listener.onPanelSelected(position);
	}
}
