package com.calbevex.assistivetouch.update;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.calbevex.assistivetouch.bean.UpdateInfo;
import com.calbevex.assistivetouch.task.DeviceUtils;
import com.calbevex.assistivetouch.ui.UpdateDialog;
import com.calbevex.assistivetouch.util.AppConfig;
import com.calbevex.assistivetouch.util.HttpHelper;
import com.calbevex.assistivetouch.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateChecker {
    private static UpdateChecker instance;

    private UpdateChecker() {
    }

    public static UpdateChecker getInstance() {
        if (instance == null) {
            instance = new UpdateChecker();
        }
        return instance;
    }

    public static UpdateInfo checkUpdate(Context context) {
        int versionCode;
        UpdateInfo updateInfo;
        PackageManager packageManager = context.getPackageManager();
        DeviceUtils.getInstance();
        String language = DeviceUtils.getLanguage();
        try {
            versionCode = packageManager.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = 0;
        }
        String response = new HttpHelper().get(buildDownloadUrl(context, "version.json"));
        if (response == null || response.trim().equals("") || response.trim().equals("null")) {
            return null;
        }
        try {
            JSONArray jSONArray = new JSONArray(response);
            JSONObject obj = jSONArray.getJSONObject(0);
            if (obj != null) {
                int newVersionCode = obj.getInt("verCode");
                if (newVersionCode > versionCode) {
                    String versionName = obj.getString("verName");
                    String apkName = obj.getString("apkname");
                    String apkUrl = buildDownloadUrl(context, apkName);
                    List<String> descriptions = new ArrayList<>();
                    // Localized entries are preferred; the default array is the fallback.
                    try {
                        jSONArray = obj.getJSONArray("descriptionArray_" + language);
                    } catch (JSONException e2) {
                        jSONArray = null;
                    }
                    if (jSONArray == null || jSONArray.length() <= 0) {
                        try {
                            jSONArray = obj.getJSONArray("descriptionArray");
                        } catch (Exception e3) {
                            jSONArray = null;
                        }
                        if (jSONArray != null && jSONArray.length() > 0) {
                            int length = jSONArray.length();
                            for (int i = 0; i < length; i++) {
                                descriptions.add(jSONArray.getJSONObject(i).getString("description"));
                            }
                        }
                    } else {
                        int length2 = jSONArray.length();
                        for (int i2 = 0; i2 < length2; i2++) {
                            descriptions.add(jSONArray.getJSONObject(i2).getString("description"));
                        }
                    }
                    List<String> titles = new ArrayList<>();
                    try {
                        jSONArray = obj.getJSONArray("titleArray_" + language);
                    } catch (JSONException e4) {
                        jSONArray = null;
                    }
                    if (jSONArray == null || jSONArray.length() <= 0) {
                        try {
                            jSONArray = obj.getJSONArray("titleArray");
                        } catch (JSONException e5) {
                            jSONArray = null;
                        }
                        if (jSONArray != null && jSONArray.length() > 0) {
                            int length3 = jSONArray.length();
                            for (int i3 = 0; i3 < length3; i3++) {
                                titles.add(jSONArray.getJSONObject(i3).getString("title"));
                            }
                        }
                    } else {
                        int length4 = jSONArray.length();
                        for (int i4 = 0; i4 < length4; i4++) {
                            titles.add(jSONArray.getJSONObject(i4).getString("title"));
                        }
                    }
                    updateInfo = new UpdateInfo(context.getPackageName(), context.getPackageName(), newVersionCode, versionName, getMetaData(context, "APP_ID"), titles, "", apkUrl, "", descriptions);
                    return updateInfo;
                }
            }
        } catch (JSONException e6) {
            e6.printStackTrace();
        }
        updateInfo = null;
        return updateInfo;
    }

    public static void showUpdateDialog(Context context, UpdateInfo updateInfo) {
        UpdateDialog updateDialog = new UpdateDialog(context, ResourceUtils.getResourceId(context, "style", "MyDialog"), updateInfo);
        updateDialog.show();
    }

    private static String buildDownloadUrl(Context context, String fileName) {
        StringBuffer stringBuffer = new StringBuffer(AppConfig.SERVER_URL);
        return stringBuffer.append(getMetaData(context, "APP_ID")).append("/").append(fileName).toString();
    }

    private static String getMetaData(Context context, String key) {
        String str = "";
        if (context != null && !TextUtils.isEmpty(key)) {
            try {
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    String value = applicationInfo.metaData.getString(key);
                    if (value != null) {
                        str = value.toString();
                    }
                }
            } catch (Exception e) {
            }
        }
        return str;
    }
}
