/*
 * Callback interface; the pager delivers it through PageSelectListener.
 */
package com.calbevex.assistivetouch.ui;

/**
 * Told which page of the panel pager was selected.
 */
public interface PanelSelectListener {
	void onPanelSelected(int position);
}
