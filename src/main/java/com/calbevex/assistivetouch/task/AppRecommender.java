package com.calbevex.assistivetouch.task;

import android.content.Context;
import android.os.Handler;

public final class AppRecommender {
    Handler handler;
    int mode;
    int progress;
    Context context;
    private RecommendLoadThread loadThread;

    public AppRecommender(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public final void loadRecommendApps() {
        loadThread = new RecommendLoadThread(this);
        mode = 1;
        progress = 50;
        loadThread.start();
    }

    public final void reportClick(int i) {
        new ClickReportThread(this, i).start();
    }

    public final void reportDownload(int i) {
        new DownloadReportThread(this, i).start();
    }

    public final void checkRecommendVisibility() {
        new RecommendVisibilityThread(this).start();
    }
}
