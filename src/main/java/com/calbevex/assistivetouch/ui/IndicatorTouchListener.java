/*
 * A touch listener for TitleIndicator that never consumes events.
 */
package com.calbevex.assistivetouch.ui;

import android.view.MotionEvent;
import android.view.View;

// The tab strip scrolls as usual
final class IndicatorTouchListener implements View.OnTouchListener {
	final TitleIndicator indicator;

	IndicatorTouchListener(TitleIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false lets the view's own touch handling run.
		return false;
	}
}
