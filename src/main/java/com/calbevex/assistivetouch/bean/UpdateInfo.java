package com.calbevex.assistivetouch.bean;

import java.util.List;

public class UpdateInfo {
    public final String packageName;
    public final String appName;
    public final int versionCode;
    public final String versionName;
    public final String appId;
    public final List<String> titles;
    public final String reservedA;
    public final String apkUrl;
    public final String reservedB;
    public final List<String> descriptions;

    public UpdateInfo(String packageName, String appName, int versionCode, String versionName, String appId,
            List<String> titles, String reservedA, String apkUrl, String reservedB, List<String> descriptions) {
        this.packageName = packageName;
        this.appName = appName;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.appId = appId;
        this.titles = titles;
        this.reservedA = reservedA;
        this.apkUrl = apkUrl;
        this.reservedB = reservedB;
        this.descriptions = descriptions;
    }
}
