package com.calbevex.assistivetouch.task;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.io.File;

final class ThemeMessageThread extends Thread {
    final DeviceUtils owner;
    final String themeName;
    final Activity activity;
    final String zipName;
    final Handler handler;

    ThemeMessageThread(DeviceUtils deviceUtils, String str, Activity activity, String str2, Handler handler) {
        super();
        this.owner = deviceUtils;
        this.themeName = str;
        this.activity = activity;
        this.zipName = str2;
        this.handler = handler;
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
            this.handler.sendEmptyMessage(10006);
            return;
        }
        Message obtainMessage = this.handler.obtainMessage(10005);
        obtainMessage.obj = this.themeName;
        this.handler.sendMessage(obtainMessage);
    }
}
