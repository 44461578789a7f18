/*
 * Starts a ThemeLoadTask for each loadTheme call but keeps only the latest one. cancel therefore
 * stops only the most recent task, earlier tasks can no longer be cancelled here, and cancel
 * before any load does nothing.
 */
package com.calbevex.assistivetouch.task;

import com.calbevex.easytouch.ui350.ThemeShopActivity;

public final class ThemeLoader {
    ThemeShopActivity activity;
    private ThemeLoadTask task;

    public ThemeLoader(ThemeShopActivity themeShopActivity) {
        this.activity = themeShopActivity;
    }

    public final void loadTheme(OnThemeLoadedListener listener, int page, int sortId) {
        task = new ThemeLoadTask(this, listener, page, sortId);
        task.execute(new Void[0]);
    }

    public final void cancel() {
        if (task != null) {
            task.cancel();
        }
    }
}
