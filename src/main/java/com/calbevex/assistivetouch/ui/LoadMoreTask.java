/*
 * Runnable that works out the next page number from the rows already shown, then passes the
 * server's answer and that page to the fragment.
 */
package com.calbevex.assistivetouch.ui;

import com.calbevex.assistivetouch.api.ThemeRepository;
import com.calbevex.assistivetouch.model.ThemeInfo;

import java.util.ArrayList;

// Asks the server for the page after the last row shown (already off the UI thread, so not through ThemeLoader)
final class LoadMoreTask implements Runnable {
	final ThemeShopFragment fragment;

	LoadMoreTask(ThemeShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		ArrayList<ThemeInfo> rows = fragment.getAdapter().getThemes();
		// An empty list asks for page 2; otherwise it asks for the page after the last row's, e.g.
		// a last row on page 3 gives 4.
		int page = rows.isEmpty() ? 2 : rows.get(rows.size() - 1).page + 1;
		fragment.onThemeLoaded(ThemeRepository.loadThemes(fragment.activity, page, fragment.sortId), page);
	}
}
