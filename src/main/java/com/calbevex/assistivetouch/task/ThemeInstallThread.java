package com.calbevex.assistivetouch.task;

import com.calbevex.easytouch.ui350.MyThemeActivity;

final class ThemeInstallThread extends Thread {
    final DeviceUtils owner;
    final String themeName;
    final MyThemeActivity activity;

    ThemeInstallThread(DeviceUtils deviceUtils, String str, MyThemeActivity myThemeActivity) {
        super();
        this.owner = deviceUtils;
        this.themeName = str;
        this.activity = myThemeActivity;
    }

    @Override
    public final void run() {
        try {
            String[] strArr = {this.themeName};
            if (strArr.length > 0) {
                MyThemeActivity myThemeActivity = this.activity;
                DeviceUtils.getInstance().installThemes(this.activity, strArr, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            com.d.a.b_2.a(this.activity, e);
            com.e.a.a_2.b(this.activity, e.getMessage());
        }
    }
}
