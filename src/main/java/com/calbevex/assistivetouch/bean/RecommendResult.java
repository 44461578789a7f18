package com.calbevex.assistivetouch.bean;

import java.util.ArrayList;

/**
 * Holds the recommend list parsed by RecommendApi. Each App keeps an app id, name and download URL
 * fixed at construction, and getItems returns the list itself.
 */
public class RecommendResult {
    private final ArrayList<App> items;

    public RecommendResult(ArrayList<App> items) {
        this.items = items;
    }

    public ArrayList<App> getItems() {
        return items;
    }

    public static final class App {
        public final int appId;
        public final String name;
        public final String downloadUrl;

        public App(int appId, String name, String downloadUrl) {
            this.appId = appId;
            this.name = name;
            this.downloadUrl = downloadUrl;
        }
    }
}
