/*
 * Removes a theme on a worker thread and then closes the progress dialog. The theme's directory,
 * which is the files directory plus the package name, is removed only when removeOld is set and
 * the package is not the app's own. The file is deleted and the dialog dismissed on every run that
 * does not throw.
 */
package com.calbevex.assistivetouch.task;

import android.app.ProgressDialog;

import com.calbevex.easytouch.ui350.MyThemeActivity;

import java.io.File;

final class ThemeCleanupThread extends Thread {
    final DeviceUtils owner;
    final boolean removeOld;
    final String themePackage;
    final MyThemeActivity activity;
    final File file;
    final ProgressDialog dialog;

    ThemeCleanupThread(DeviceUtils deviceUtils, boolean removeOld, String themePackage, MyThemeActivity myThemeActivity, File file, ProgressDialog progressDialog) {
        owner = deviceUtils;
        this.removeOld = removeOld;
        this.themePackage = themePackage;
        activity = myThemeActivity;
        this.file = file;
        dialog = progressDialog;
    }

    @Override
    public final void run() {
        if (removeOld && !themePackage.equals(activity.getPackageName())) {
            owner.removeOldTheme(activity, activity.getFilesDir().getAbsolutePath() + File.separator + themePackage);
        }
        DeviceUtils.deleteFile(file);
        dialog.dismiss();
    }
}
