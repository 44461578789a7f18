/*
 * Server base addresses as constants, plus two mutable static flags that start false and can be
 * switched at runtime.
 */
package com.calbevex.assistivetouch.util;

public final class AppConfig {
    public static final String SERVER_URL = "http://api.appstore.example:7979/update/";
    public static final String THEME_URL = "http://api.appstore.example:7979/themes/";
    public static final String APPSTORE_URL = "http://api.appstore.example:7979/appstore/app/";
    public static boolean syncEnabled = false;
    public static boolean resetThemes = false;
}
