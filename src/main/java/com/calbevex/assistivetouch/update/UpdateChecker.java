/*
 * Checks the server for a newer app version and shows the update dialog. checkUpdate fetches
 * version.json under the server URL plus the APP_ID meta-data and compares the first entry's
 * verCode with the installed version code. When the server's code is higher, it builds an
 * UpdateInfo with the APK URL and the titles and descriptions; every other outcome returns null.
 * showUpdateDialog displays such an UpdateInfo.
 */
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

    /**
     * The instance is created lazily on the first call; since the methods shown are static, it
     * holds no state.
     */
    public static UpdateChecker getInstance() {
        if (instance == null) {
            instance = new UpdateChecker();
        }
        return instance;
    }

    /**
     * Returns null when the response is null, blank or the text "null"; when the array is empty or
     * malformed; when verCode is missing; when any entry of the chosen description or title array
     * lacks its field; or when the server version is not higher. Example: installed 40 with
     * verCode 41 proceeds, while verCode 40 returns null.
     */
    public static UpdateInfo checkUpdate(Context context) {
        int versionCode;
        PackageManager packageManager = context.getPackageManager();
        String language = DeviceUtils.getLanguage();
        try {
            versionCode = packageManager.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package counts as version 0, so any positive server verCode is treated as
            // newer.
            versionCode = 0;
        }
        String response = new HttpHelper().get(buildDownloadUrl(context, "version.json"));
        if (response == null || response.trim().equals("") || response.trim().equals("null")) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(response);
            JSONObject latest = array.getJSONObject(0);
            if (latest != null) {
                int newVersionCode = latest.getInt("verCode");
                if (newVersionCode > versionCode) {
                    String versionName = latest.getString("verName");
                    String apkName = latest.getString("apkname");
                    String apkUrl = buildDownloadUrl(context, apkName);
                    List<String> descriptions = new ArrayList<>();
                    // Localized entries are preferred; the default array is the fallback.
                    try {
                        // For a language value L the key is descriptionArray_L. A missing or empty
                        // localized array falls back to descriptionArray; if that is missing too,
                        // the list stays empty and is still returned.
                        array = latest.getJSONArray("descriptionArray_" + language);
                    } catch (JSONException e) {
                        array = null;
                    }
                    if (array == null || array.length() <= 0) {
                        try {
                            array = latest.getJSONArray("descriptionArray");
                        } catch (Exception e) {
                            array = null;
                        }
                        if (array != null && array.length() > 0) {
                            int length = array.length();
                            for (int i = 0; i < length; i++) {
                                descriptions.add(array.getJSONObject(i).getString("description"));
                            }
                        }
                    } else {
                        int length = array.length();
                        for (int i = 0; i < length; i++) {
                            descriptions.add(array.getJSONObject(i).getString("description"));
                        }
                    }
                    List<String> titles = new ArrayList<>();
                    try {
                        // Titles follow the same rule with titleArray_L and titleArray, reading
                        // each entry's title field.
                        array = latest.getJSONArray("titleArray_" + language);
                    } catch (JSONException e) {
                        array = null;
                    }
                    if (array == null || array.length() <= 0) {
                        try {
                            array = latest.getJSONArray("titleArray");
                        } catch (JSONException e) {
                            array = null;
                        }
                        if (array != null && array.length() > 0) {
                            int length = array.length();
                            for (int i = 0; i < length; i++) {
                                titles.add(array.getJSONObject(i).getString("title"));
                            }
                        }
                    } else {
                        int length = array.length();
                        for (int i = 0; i < length; i++) {
                            titles.add(array.getJSONObject(i).getString("title"));
                        }
                    }
                    // The package name fills both of the first two fields, and the APP_ID
                    // meta-data goes in the fifth position.
                    return new UpdateInfo(context.getPackageName(), context.getPackageName(), newVersionCode, versionName, getMetaData(context, "APP_ID"), titles, "", apkUrl, "", descriptions);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void showUpdateDialog(Context context, UpdateInfo updateInfo) {
        // The dialog style is looked up at run time by the name MyDialog with type style, not
        // through the R class.
        UpdateDialog updateDialog = new UpdateDialog(context, ResourceUtils.getResourceId(context, "style", "MyDialog"), updateInfo);
        updateDialog.show();
    }

    private static String buildDownloadUrl(Context context, String fileName) {
        // Joins SERVER_URL, the APP_ID meta-data, a slash and the file name with no separator
        // check, so the id follows SERVER_URL directly. Example: id X with version.json gives
        // SERVER_URL followed by X/version.json.
        StringBuffer stringBuffer = new StringBuffer(AppConfig.SERVER_URL);
        return stringBuffer.append(getMetaData(context, "APP_ID")).append("/").append(fileName).toString();
    }

    /**
     * Reads a string from the application's manifest meta-data. A null context, an empty key, an
     * absent value or any exception, including a missing meta-data bundle, leaves the result
     * empty.
     */
    private static String getMetaData(Context context, String key) {
        String result = "";
        if (context != null && !TextUtils.isEmpty(key)) {
            try {
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    String value = applicationInfo.metaData.getString(key);
                    if (value != null) {
                        result = value;
                    }
                }
            } catch (Exception e) {
            }
        }
        return result;
    }
}
