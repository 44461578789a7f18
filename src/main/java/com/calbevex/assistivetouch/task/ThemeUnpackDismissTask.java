/*
 * Dismisses the ThemeUnpackThread's progress dialog; it is posted one second after a successful
 * run.
 */
package com.calbevex.assistivetouch.task;

final class ThemeUnpackDismissTask implements Runnable {
    final ThemeUnpackThread task;

    ThemeUnpackDismissTask(ThemeUnpackThread themeUnpackThread) {
        this.task = themeUnpackThread;
    }

    @Override
    public final void run() {
        this.task.dialog.dismiss();
    }
}
