package com.calbevex.assistivetouch.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import java.io.File;

final class ThemeUnpackThread extends Thread {
    final DeviceUtils owner;
    final String themeName;
    final Activity activity;
    final String zipName;
    final ProgressDialog dialog;
    final Handler handler;
    final int arg;

    ThemeUnpackThread(DeviceUtils deviceUtils, String str, Activity activity, String str2, ProgressDialog progressDialog, Handler handler, int i) {
        super();
        this.owner = deviceUtils;
        this.themeName = str;
        this.activity = activity;
        this.zipName = str2;
        this.dialog = progressDialog;
        this.handler = handler;
        this.arg = i;
    }

    @Override
    public final void run() {
        super.run();
        try {
            if (!this.themeName.equals(this.activity.getPackageName())) {
                this.owner.downloadFile(this.activity, DeviceUtils.getInstance().getBaseUrl() + this.themeName, this.activity.getFilesDir().getAbsolutePath() + File.separator + this.themeName);
            }
            if (!(this.zipName.equals(this.themeName) || this.zipName.equals(this.activity.getPackageName()))) {
                this.owner.removeOldTheme(this.activity, this.activity.getFilesDir().getAbsolutePath() + File.separator + this.zipName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            com.d.a.b_2.a(this.activity, e);
            com.e.a.a_2.b(this.activity, e.getMessage());
            this.dialog.dismiss();
            this.handler.sendEmptyMessage(10006);
            return;
        }
        Message obtainMessage = this.handler.obtainMessage(10005);
        obtainMessage.obj = this.themeName;
        obtainMessage.arg1 = this.arg;
        this.handler.sendMessage(obtainMessage);
        this.handler.postDelayed(new ThemeUnpackDismissTask(this), 1000);
    }
}
