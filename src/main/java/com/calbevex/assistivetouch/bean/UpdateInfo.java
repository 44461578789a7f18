/*
 * Holds the four values shown or opened for a newer version; the constructor takes the whole
 * server record in order, and its other six arguments are not stored.
 */
package com.calbevex.assistivetouch.bean;

import java.util.List;

// A newer version on the server; only what UpdateDialog shows and opens is kept.
public class UpdateInfo {
    public final String versionName;
    public final List<String> titles;
    public final String apkUrl;
    public final List<String> descriptions;

    public UpdateInfo(String packageName, String appName, int versionCode, String versionName, String appId,
            List<String> titles, String reservedA, String apkUrl, String reservedB, List<String> descriptions) {
        this.versionName = versionName;
        this.titles = titles;
        this.apkUrl = apkUrl;
        this.descriptions = descriptions;
    }
}
