/*
 * Starts each piece of recommendation network work on a new thread per call; results return
 * through the shared handler.
 */
package com.calbevex.assistivetouch.task;

import android.content.Context;
import android.os.Handler;

public final class AppRecommender {
    Handler handler;
    int mode;
    int count;
    Context context;
    private RecommendLoadThread loadThread;

    public AppRecommender(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public final void loadRecommendApps() {
        loadThread = new RecommendLoadThread(this);
        // These are set before start so the load thread reads mode 1 and count 50; Thread.start
        // orders these writes before the thread's reads.
        mode = 1;
        count = 50;
        loadThread.start();
    }

    public final void reportClick(int appId) {
        new ClickReportThread(this, appId).start();
    }

    public final void reportDownload(int appId) {
        new DownloadReportThread(this, appId).start();
    }

    public final void checkRecommendVisibility() {
        new RecommendVisibilityThread(this).start();
    }
}
