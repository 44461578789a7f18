package com.calbevex.assistivetouch.task;

import com.calbevex.assistivetouch.util.HttpHelper;

final class DownloadReportThread extends Thread {
    final AppRecommender owner;
    final int appId;

    DownloadReportThread(AppRecommender appRecommender, int appId) {
        this.owner = appRecommender;
        this.appId = appId;
    }

    @Override
    public final void run() {
        HttpHelper httpHelper = new HttpHelper();
        com.b.a.a.i params = new com.b.a.a.i();
        params.a("appid", this.appId + "");
        httpHelper.post("http://api.appstore.example:7979/appstore/app/cdownload/addition", params);
    }
}
