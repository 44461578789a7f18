/*
 * When run, smoothly scrolls the TitleIndicator horizontally to its scrollOffset, reading the
 * value at that moment.
 */
package com.calbevex.assistivetouch.ui;

final class IndicatorScrollRunnable implements Runnable {
	final TitleIndicator indicator;

	IndicatorScrollRunnable(TitleIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void run() {
		indicator.smoothScrollTo(indicator.scrollOffset, 0);
	}
}
