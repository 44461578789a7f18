/*
 * Adds nothing to ThemeSyncThread; its run is inherited unchanged.
 */
package com.calbevex.assistivetouch.ui;

// Does as ThemeSyncThread (only with AppConfig.syncEnabled)
final class ThemeStateSyncThread extends ThemeSyncThread {
	ThemeStateSyncThread(ThemeShopFragment fragment) {
		super(fragment);
	}
}
