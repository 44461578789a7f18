/*
 * Applies a new theme on a worker thread and reports to the handler, with no dialog or list
 * position. Unlike ThemeDownloadThread, it fetches the new theme into the files directory even
 * when its name equals the old one; only a theme named like the app's own package is skipped. The
 * old theme's directory is removed only when its name differs from the new one and is not the
 * app's package. On success it sends 10005 with the new name as obj; on any exception it reports
 * and sends 10006 instead.
 */
package com.calbevex.assistivetouch.task;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.crash.report.CrashReport;
import com.error.report.ErrorReport;

import java.io.File;

final class ThemeMessageThread extends Thread {
    final DeviceUtils owner;
    final String newTheme;
    final Activity activity;
    final String oldTheme;
    final Handler handler;

    ThemeMessageThread(DeviceUtils deviceUtils, String newTheme, Activity activity, String oldTheme, Handler handler) {
        this.owner = deviceUtils;
        this.newTheme = newTheme;
        this.activity = activity;
        this.oldTheme = oldTheme;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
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
            this.handler.sendEmptyMessage(10006);
            return;
        }
        Message message = this.handler.obtainMessage(10005);
        message.obj = this.newTheme;
        this.handler.sendMessage(message);
    }
}
