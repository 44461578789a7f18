/*
 * Switches from one theme to another on a worker thread and reports the outcome to a handler. A
 * theme named like the app's own package is never downloaded or removed, and nothing is downloaded
 * or removed when the two names match. On failure the dialog closes at once and 10006 is sent; on
 * success a result message is sent and the dialog closes a second later.
 */
package com.calbevex.assistivetouch.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.crash.report.CrashReport;
import com.error.report.ErrorReport;

import java.io.File;

final class ThemeDownloadThread extends Thread {
    final DeviceUtils owner;
    final String oldTheme;
    final String newTheme;
    final Activity activity;
    final ProgressDialog dialog;
    final Handler handler;
    final int resultType;
    final int position;

    ThemeDownloadThread(DeviceUtils deviceUtils, String oldTheme, String newTheme, Activity activity, ProgressDialog progressDialog, Handler handler, int resultType, int position) {
        owner = deviceUtils;
        this.oldTheme = oldTheme;
        this.newTheme = newTheme;
        this.activity = activity;
        dialog = progressDialog;
        this.handler = handler;
        this.resultType = resultType;
        this.position = position;
    }

    @Override
    public final void run() {
        try {
            // The download runs before the removal, so an exception while downloading skips the
            // removal and keeps the old theme. Example: old a and new b download to filesDir/b,
            // then remove filesDir/a.
            if (!(oldTheme.equals(newTheme) || newTheme.equals(activity.getPackageName()))) {
                owner.downloadFile(activity, DeviceUtils.getInstance().getBaseUrl() + newTheme, activity.getFilesDir().getAbsolutePath() + File.separator + newTheme);
            }
            if (!(oldTheme.equals(newTheme) || oldTheme.equals(activity.getPackageName()))) {
                owner.removeOldTheme(activity, activity.getFilesDir().getAbsolutePath() + File.separator + oldTheme);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.reportException(activity, e);
            ErrorReport.reportError(activity, e.getMessage());
            dialog.dismiss();
            handler.sendEmptyMessage(10006);
            return;
        }
        Message message = handler.obtainMessage(10005);
        // resultType 1 selects code 10002; 0 and every other value give 10005. arg1 carries the
        // list position back to the handler.
        if (resultType == 0) {
            message = handler.obtainMessage(10005);
        } else if (resultType == 1) {
            message = handler.obtainMessage(10002);
        }
        message.obj = newTheme;
        message.arg1 = position;
        handler.sendMessage(message);
        handler.postDelayed(new ThemeDownloadDismissTask(this), 1000);
    }
}
