/*
 * Calls the fragment's refreshThemeStates on its own thread instead of the caller's.
 */
package com.calbevex.assistivetouch.ui;

final class CheckThemeThread extends Thread {
	final ThemeShopFragment fragment;

	CheckThemeThread(ThemeShopFragment fragment, String current) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.refreshThemeStates();
	}
}
