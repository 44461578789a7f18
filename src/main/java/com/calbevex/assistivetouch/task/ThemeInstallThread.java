/*
 * Installs one named theme on a worker thread through the DeviceUtils singleton rather than the
 * owner field, wrapping the name in a one-element array with the flag true. Exceptions are
 * reported to CrashReport and ErrorReport and then dropped, so the caller gets no result or
 * failure signal.
 */
package com.calbevex.assistivetouch.task;

import com.calbevex.easytouch.ui350.MyThemeActivity;
import com.crash.report.CrashReport;
import com.error.report.ErrorReport;

final class ThemeInstallThread extends Thread {
    final DeviceUtils owner;
    final String themeName;
    final MyThemeActivity activity;

    ThemeInstallThread(DeviceUtils deviceUtils, String themeName, MyThemeActivity myThemeActivity) {
        this.owner = deviceUtils;
        this.themeName = themeName;
        this.activity = myThemeActivity;
    }

    @Override
    public final void run() {
        try {
            String[] themes = {this.themeName};
            if (themes.length > 0) {
                DeviceUtils.getInstance().installThemes(this.activity, themes, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.reportException(this.activity, e);
            ErrorReport.reportError(this.activity, e.getMessage());
        }
    }
}
