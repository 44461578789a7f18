/*
 * Queries the app-store server for the recommend list and for its visibility flag, turning each
 * JSON answer into a value and mapping every failure to null or -1.
 */
package com.calbevex.assistivetouch.api;

import android.content.Context;
import android.text.TextUtils;

import com.calbevex.assistivetouch.bean.RecommendResult;
import com.calbevex.assistivetouch.util.AppConfig;
import com.calbevex.assistivetouch.util.HttpHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RecommendApi {

    // The app-store's recommend list, or null when there is no usable answer.
    public static RecommendResult fetchRecommendApps(Context context, int mode, int count) {
        // The query carries mode, count and this app's own package name.
        String body = new HttpHelper().get(AppConfig.APPSTORE_URL + "recommend/list?mode=" + mode + "&count=" + count + "&packagename=" + context.getPackageName());
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        try {
            // A missing field or a wrong type in any entry fails the whole list, giving null
            // rather than a partial result.
            JSONArray list = new JSONObject(body).getJSONArray("list");
            ArrayList<RecommendResult.App> apps = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject app = list.getJSONObject(i);
                apps.add(new RecommendResult.App(app.getInt("appid"), app.getString("name"), app.getString("downloadurl")));
            }
            return new RecommendResult(apps);
        } catch (JSONException e) {
            return null;
        }
    }

    // 1 visible, another value hidden, -1 no answer.
    public static int fetchRecommendVisibility() {
        String body = new HttpHelper().get(AppConfig.APPSTORE_URL + "recommend/visible");
        // Only null is checked here; an empty body fails to parse and also ends as -1.
        if (body == null) {
            return -1;
        }
        try {
            return new JSONObject(body).getInt("visible");
        } catch (JSONException e) {
            return -1;
        }
    }
}
