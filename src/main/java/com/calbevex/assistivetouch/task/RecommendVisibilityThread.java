package com.calbevex.assistivetouch.task;

import android.content.Context;
import android.os.Message;

import com.calbevex.assistivetouch.api.RecommendApi;
import com.calbevex.assistivetouch.update.AppSettings;
import com.calbevex.simpletools.common.prefs.PreferenceHelper;

final class RecommendVisibilityThread extends Thread {
    final AppRecommender owner;

    RecommendVisibilityThread(AppRecommender appRecommender) {
        super();
        this.owner = appRecommender;
    }

    @Override
    public final void run() {
        boolean z = true;
        AppSettings.getInstance();
        Context context = owner.context;
        long lastTime = PreferenceHelper.getLong("lastGetRecomendVisiableTime", 0L);
        long elapsed = System.currentTimeMillis() - lastTime;
        // Query the server only when the last check is older than an hour or the clock went back.
        if (elapsed < 0L || elapsed > 3600000L) {
            Context context2 = owner.context;
            int visibility = RecommendApi.fetchRecommendVisibility();
            if (visibility != -1) {
                PreferenceHelper.putLong("lastGetRecomendVisiableTime", System.currentTimeMillis());
                AppSettings.getInstance();
                Context context3 = owner.context;
                boolean visible = PreferenceHelper.getBoolean("isRecommendButtonVisiable", true);
                if (visibility != 1) {
                    z = false;
                }
                if (visible != z) {
                    AppSettings.getInstance();
                    Context context4 = owner.context;
                    PreferenceHelper.putBoolean("isRecommendButtonVisiable", z);
                    Message obtain = Message.obtain();
                    obtain.what = 12;
                    obtain.obj = z;
                    owner.handler.sendMessageDelayed(obtain, 300);
                }
            }
        }
    }
}
