/*
 * Loads one page of themes for the owner's activity in the background through ThemeRepository. It
 * then passes the list, cast unchecked to ArrayList, to the listener together with the page index
 * the task was created with.
 */
package com.calbevex.assistivetouch.task;

import com.calbevex.assistivetouch.api.ThemeRepository;

import java.util.ArrayList;

final class ThemeLoadTask extends SimpleAsyncTask {
    final ThemeLoader owner;
    OnThemeLoadedListener listener;
    int pageIndex;
    int sortId;

    @Override
    protected final Object doInBackground() {
        return ThemeRepository.loadThemes(owner.activity, pageIndex, sortId);
    }

    @Override
    protected final void onPostExecute(Object result) {
        ArrayList themes = (ArrayList) result;
        this.listener.onThemeLoaded(themes, pageIndex);
    }

    ThemeLoadTask(ThemeLoader loader, OnThemeLoadedListener listener, int pageIndex, int sortId) {
        owner = loader;
        this.listener = listener;
        this.pageIndex = pageIndex;
        this.sortId = sortId;
    }
}
