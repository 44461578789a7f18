package com.calbevex.assistivetouch.ui;

import android.content.Context;

import com.calbevex.assistivetouch.bean.ThemeImageSet;

final class ApplyUpdateTask implements Runnable {
	final ThemeShopFragment fragment;
	final ThemeImageSet theme;
	final Context context;

	ApplyUpdateTask(ThemeShopFragment fragment, ThemeImageSet theme, Context context) {
		this.fragment = fragment;
		this.theme = theme;
		this.context = context;
	}

	@Override
	public void run() {
		fragment.applyInstalledTheme(context, theme);
	}
}
