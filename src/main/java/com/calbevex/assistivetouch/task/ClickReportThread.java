/*
 * Posts the app id, as a decimal string under "appid", to the click endpoint on its own thread.
 * The response is ignored and nothing is reported to the owner.
 */
package com.calbevex.assistivetouch.task;

import com.calbevex.assistivetouch.util.HttpHelper;
import com.http.client.RequestParams;

final class ClickReportThread extends Thread {
    final AppRecommender owner;
    final int appId;

    ClickReportThread(AppRecommender appRecommender, int appId) {
        this.owner = appRecommender;
        this.appId = appId;
    }

    @Override
    public final void run() {
        HttpHelper httpHelper = new HttpHelper();
        RequestParams params = new RequestParams();
        params.put("appid", this.appId + "");
        httpHelper.post("http://api.appstore.example:7979/appstore/app/click/addition", params);
    }
}
