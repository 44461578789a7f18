/*
 * Refreshes the shop's list from the adapter's current rows when the posting thread's handler runs
 * it.
 */
package com.calbevex.assistivetouch.ui;

final class ThemeNotifyTask implements Runnable {
	final ThemeShopFragment fragment;

	ThemeNotifyTask(ThemeShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.getAdapter().notifyDataSetChanged();
	}
}
