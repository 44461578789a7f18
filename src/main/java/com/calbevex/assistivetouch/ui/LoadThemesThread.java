package com.calbevex.assistivetouch.ui;

// Recomputes the statuses of the shop's rows; inAdapter also runs the installed-theme update check
final class LoadThemesThread extends Thread {
	final ThemeShopFragment fragment;
	final String current;
	final boolean inAdapter;

	LoadThemesThread(ThemeShopFragment fragment, String current, boolean inAdapter) {
		this.fragment = fragment;
		this.current = current;
		this.inAdapter = inAdapter;
	}

	@Override
	public void run() {
		fragment.updateThemeStates(fragment.getAdapter().getThemes(), current, inAdapter);
		fragment.handler.post(new ThemeNotifyTask(fragment));
	}
}
