package com.calbevex.assistivetouch.ui;

final class CheckThemeThread extends Thread {
	final ThemeShopFragment fragment;
	final String current;

	CheckThemeThread(ThemeShopFragment fragment, String current) {
		this.fragment = fragment;
		this.current = current;
	}

	@Override
	public void run() {
		fragment.refreshThemeStates();
	}
}
