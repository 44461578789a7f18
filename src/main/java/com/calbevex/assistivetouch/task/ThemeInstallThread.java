package com.calbevex.assistivetouch.task;

import com.calbevex.easytouch.ui350.MyThemeActivity;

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
            com.d.a.b_2.a(this.activity, e);
            com.e.a.a_2.b(this.activity, e.getMessage());
        }
    }
}
