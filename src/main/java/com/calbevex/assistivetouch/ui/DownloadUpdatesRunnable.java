/*
 * Wraps ThemeUpdateDialog.downloadUpdates as a Runnable, so it can be posted to a handler or run
 * on a thread.
 */
package com.calbevex.assistivetouch.ui;

final class DownloadUpdatesRunnable implements Runnable {
	final ThemeUpdateDialog dialog;

	DownloadUpdatesRunnable(ThemeUpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.downloadUpdates();
	}
}
