package com.calbevex.assistivetouch.task;

import com.calbevex.assistivetouch.util.HttpHelper;

final class DownloadReportThread extends Thread {
    final AppRecommender owner;
    final int appId;

    DownloadReportThread(AppRecommender appRecommender, int i) {
        super();
        this.owner = appRecommender;
        this.appId = i;
    }

    @Override
    public final void run() {
        int id = this.appId;
        HttpHelper httpHelper = new HttpHelper();
        com.b.a.a.i params = new com.b.a.a.i();
        params.a("appid", id + "");
        httpHelper.post("http://api.appstore.example:7979/appstore/app/cdownload/addition", params);
    }
}
