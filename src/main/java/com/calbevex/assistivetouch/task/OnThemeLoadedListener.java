/*
 * Receives a loaded theme list together with the page index it was requested for.
 */
package com.calbevex.assistivetouch.task;

import com.calbevex.assistivetouch.model.ThemeInfo;

import java.util.ArrayList;

public interface OnThemeLoadedListener {
    void onThemeLoaded(ArrayList<ThemeInfo> themes, int page);
}
