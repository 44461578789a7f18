package com.calbevex.assistivetouch.ui;

import com.calbevex.assistivetouch.model.ThemeInfo;

import java.util.ArrayList;

// themes.json holds the whole category, so there is never a further page
final class LoadMoreTask implements Runnable {
	final ThemeShopFragment fragment;

	LoadMoreTask(ThemeShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.onThemeLoaded(new ArrayList<ThemeInfo>(), 0);
	}
}
