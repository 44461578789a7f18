package com.calbevex.assistivetouch.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import java.io.File;

final class ThemeDownloadThread extends Thread {
    final DeviceUtils owner;
    final String packageName;
    final String fileName;
    final Activity activity;
    final ProgressDialog dialog;
    final Handler handler;
    final int resultType;
    final int resultArg;

    ThemeDownloadThread(DeviceUtils deviceUtils, String str, String str2, Activity activity, ProgressDialog progressDialog, Handler handler, int i, int i2) {
        super();
        owner = deviceUtils;
        packageName = str;
        fileName = str2;
        this.activity = activity;
        dialog = progressDialog;
        this.handler = handler;
        resultType = i;
        resultArg = i2;
    }

    @Override
    public final void run() {
        super.run();
        try {
            if (!(packageName.equals(fileName) || fileName.equals(activity.getPackageName()))) {
                owner.downloadFile(activity, DeviceUtils.getInstance().getBaseUrl() + fileName, activity.getFilesDir().getAbsolutePath() + File.separator + fileName);
            }
            if (!(packageName.equals(fileName) || packageName.equals(activity.getPackageName()))) {
                owner.removeOldTheme(activity, activity.getFilesDir().getAbsolutePath() + File.separator + packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            com.d.a.b_2.a(activity, e);
            com.e.a.a_2.b(activity, e.getMessage());
            dialog.dismiss();
            handler.sendEmptyMessage(10006);
            return;
        }
        Message obtainMessage = handler.obtainMessage(10005);
        if (resultType == 0) {
            obtainMessage = handler.obtainMessage(10005);
        } else if (resultType == 1) {
            obtainMessage = handler.obtainMessage(10002);
        }
        obtainMessage.obj = fileName;
        obtainMessage.arg1 = resultArg;
        handler.sendMessage(obtainMessage);
        handler.postDelayed(new ThemeDownloadDismissTask(this), 1000);
    }
}
