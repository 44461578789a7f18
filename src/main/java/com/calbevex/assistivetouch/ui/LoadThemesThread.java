/*
 * Worker thread that recomputes row statuses off the UI thread, then posts a ThemeNotifyTask so
 * the list redraws on the handler's thread.
 */
package com.calbevex.assistivetouch.ui;

// Recomputes the statuses of the shop's rows; checkInstalledUpdates also runs the installed-theme update check
final class LoadThemesThread extends Thread {
	final ThemeShopFragment fragment;
	final String current;
	final boolean checkInstalledUpdates;

	LoadThemesThread(ThemeShopFragment fragment, String current, boolean checkInstalledUpdates) {
		this.fragment = fragment;
		this.current = current;
		this.checkInstalledUpdates = checkInstalledUpdates;
	}

	@Override
	public void run() {
		fragment.updateThemeStates(fragment.getAdapter().getThemes(), current, checkInstalledUpdates);
		// Posted only after the statuses are written, so the redraw sees the new values.
		fragment.handler.post(new ThemeNotifyTask(fragment));
	}
}
