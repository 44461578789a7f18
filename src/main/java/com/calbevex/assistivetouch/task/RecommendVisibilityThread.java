/*
 * Refreshes the recommend button's visibility from the server at most about hourly, keeping the
 * last check time and the visible flag in preferences. A fetch result of -1 leaves the stored time
 * unchanged, so the next run queries again. Any other result counts as visible only when it is 1.
 */
package com.calbevex.assistivetouch.task;

import android.os.Message;
import android.text.format.DateUtils;

import com.calbevex.assistivetouch.api.RecommendApi;
import com.calbevex.simpletools.common.prefs.PreferenceHelper;

final class RecommendVisibilityThread extends Thread {
    final AppRecommender owner;

    RecommendVisibilityThread(AppRecommender appRecommender) {
        this.owner = appRecommender;
    }

    @Override
    public final void run() {
        boolean serverVisible = true;
        // A missing time reads as 0, so the first run always queries. Example: a last check 30
        // minutes ago gives an elapsed time of 1,800,000 ms, which is under the 3,600,000 ms hour,
        // so there is no query.
        long lastTime = PreferenceHelper.getLong("lastGetRecomendVisiableTime", 0L);
        long elapsed = System.currentTimeMillis() - lastTime;
        // Query the server only when the last check is older than an hour or the clock went back.
        if (elapsed < 0L || elapsed > DateUtils.HOUR_IN_MILLIS) {
            int visibility = RecommendApi.fetchRecommendVisibility();
            if (visibility != -1) {
                PreferenceHelper.putLong("lastGetRecomendVisiableTime", System.currentTimeMillis());
                boolean visible = PreferenceHelper.getBoolean("isRecommendButtonVisiable", true);
                if (visibility != 1) {
                    serverVisible = false;
                }
                // Only a change is stored and announced: message 12 carries the new Boolean to the
                // handler after 300 ms.
                if (visible != serverVisible) {
                    PreferenceHelper.putBoolean("isRecommendButtonVisiable", serverVisible);
                    Message message = Message.obtain();
                    message.what = 12;
                    message.obj = serverVisible;
                    owner.handler.sendMessageDelayed(message, 300);
                }
            }
        }
    }
}
