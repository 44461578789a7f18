/*
 * Dismisses the progress dialog of the ThemeDownloadThread that posted it, one second after that
 * thread reported success.
 */
package com.calbevex.assistivetouch.task;

final class ThemeDownloadDismissTask implements Runnable {
    final ThemeDownloadThread task;

    ThemeDownloadDismissTask(ThemeDownloadThread themeDownloadThread) {
        this.task = themeDownloadThread;
    }

    @Override
    public final void run() {
        this.task.dialog.dismiss();
    }
}
