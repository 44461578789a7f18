/*
 * Fetches a new theme into the files directory and removes the old one on a worker thread, then
 * reports to the handler and closes the progress dialog. A theme named like the app's own package
 * is never fetched or removed. On any exception it reports to CrashReport and ErrorReport, closes
 * the dialog at once and sends 10006.
 */
package com.calbevex.assistivetouch.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.crash.report.CrashReport;
import com.error.report.ErrorReport;

import java.io.File;

final class ThemeUnpackThread extends Thread {
    final DeviceUtils owner;
    final String newTheme;
    final Activity activity;
    final String oldTheme;
    final ProgressDialog dialog;
    final Handler handler;
    final int position;

    ThemeUnpackThread(DeviceUtils deviceUtils, String newTheme, Activity activity, String oldTheme, ProgressDialog progressDialog, Handler handler, int position) {
        this.owner = deviceUtils;
        this.newTheme = newTheme;
        this.activity = activity;
        this.oldTheme = oldTheme;
        this.dialog = progressDialog;
        this.handler = handler;
        this.position = position;
    }

    @Override
    public final void run() {
        try {
            // The fetch happens even when the new name equals the old one; the removal below is
            // skipped in that case, so the theme just fetched is kept. Because the fetch runs
            // first, a failure there leaves the old theme in place.
            if (!this.newTheme.equals(this.activity.getPackageName())) {
                this.owner.downloadFile(this.activity, DeviceUtils.getInstance().getBaseUrl() + this.newTheme, this.activity.getFilesDir().getAbsolutePath() + File.separator + this.newTheme);
            }
            if (!(this.oldTheme.equals(this.newTheme) || this.oldTheme.equals(this.activity.getPackageName()))) {
                this.owner.removeOldTheme(this.activity, this.activity.getFilesDir().getAbsolutePath() + File.separator + this.oldTheme);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.reportException(this.activity, e);
            ErrorReport.reportError(this.activity, e.getMessage());
            this.dialog.dismiss();
            this.handler.sendEmptyMessage(10006);
            return;
        }
        // The success message is 10005 with the new name as obj and the position as arg1. The
        // dialog stays up for one more second through ThemeUnpackDismissTask.
        Message message = this.handler.obtainMessage(10005);
        message.obj = this.newTheme;
        message.arg1 = this.position;
        this.handler.sendMessage(message);
        this.handler.postDelayed(new ThemeUnpackDismissTask(this), 1000);
    }
}
