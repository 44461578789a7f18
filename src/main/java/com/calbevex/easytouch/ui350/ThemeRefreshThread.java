package com.calbevex.easytouch.ui350;

// Does as ThemeSyncThread
final class ThemeRefreshThread extends ThemeSyncThread {
	ThemeRefreshThread(MyThemeActivity activity) {
		super(activity);
	}
}
