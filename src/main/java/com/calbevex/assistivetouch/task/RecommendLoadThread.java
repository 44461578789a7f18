/*
 * Fetches recommended apps with the owner's mode and count. When both the result and its item list
 * are non-null, it sends message 11 carrying the items to the owner's handler; otherwise nothing
 * is sent, so the handler gets no failure notice.
 */
package com.calbevex.assistivetouch.task;

import android.os.Message;

import com.calbevex.assistivetouch.api.RecommendApi;
import com.calbevex.assistivetouch.bean.RecommendResult;

final class RecommendLoadThread extends Thread {
    final AppRecommender owner;

    RecommendLoadThread(AppRecommender appRecommender) {
        this.owner = appRecommender;
    }

    @Override
    public final void run() {
        RecommendResult result = RecommendApi.fetchRecommendApps(this.owner.context, this.owner.mode, this.owner.count);
        if (result != null && result.getItems() != null) {
            Message message = Message.obtain();
            message.what = 11;
            message.obj = result.getItems();
            this.owner.handler.sendMessage(message);
        }
    }
}
