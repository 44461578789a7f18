/*
 * Pager subclass whose one addition wraps a PanelSelectListener for page selections.
 */
package com.calbevex.assistivetouch.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The panel's pager (R.id.lay_main_custom).
 */
public class ViewPager extends android.support.v4.view.ViewPager {

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPanelSelectListener(PanelSelectListener listener) {
		// Adds rather than replaces, so each call registers one more listener.
		addOnPageChangeListener(new PageSelectListener(listener));
	}
}
