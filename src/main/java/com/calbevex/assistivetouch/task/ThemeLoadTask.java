package com.calbevex.assistivetouch.task;

import com.calbevex.assistivetouch.api.ThemeRepository;

import java.util.ArrayList;

final class ThemeLoadTask extends SimpleAsyncTask {
    final ThemeLoader owner;
    OnThemeLoadedListener listener;
    int pageIndex;
    int pageSize;

    @Override
    protected final Object doInBackground() {
        new ThemeRepository();
        return ThemeRepository.loadThemes(owner.activity, pageIndex, pageSize);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        ArrayList arrayList = (ArrayList) obj;
        OnThemeLoadedListener listener = this.listener;
        int i = pageIndex;
        int i2 = pageSize;
        listener.onThemeLoaded(arrayList, i);
    }

    ThemeLoadTask(ThemeLoader loader, OnThemeLoadedListener listener, int i, int i2) {
        super();
        owner = loader;
        this.listener = listener;
        pageIndex = i;
        pageSize = i2;
    }
}
