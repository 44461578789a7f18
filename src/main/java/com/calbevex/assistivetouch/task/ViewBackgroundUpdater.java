/*
 * Sets a drawable as a view's background when run. Modes 1 and 2 leave the view untouched, while 0
 * and any other value set the background.
 */
package com.calbevex.assistivetouch.task;

import android.graphics.drawable.Drawable;
import android.view.View;

final class ViewBackgroundUpdater implements Runnable {
    final DeviceUtils owner;
    final int mode;
    final View view;
    final Drawable drawable;

    ViewBackgroundUpdater(DeviceUtils deviceUtils, int mode, View view, Drawable drawable) {
        owner = deviceUtils;
        this.mode = mode;
        this.view = view;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                view.setBackgroundDrawable(drawable);
                return;
            case 1:
                return;
            case 2:
                return;
            default:
                view.setBackgroundDrawable(drawable);
                return;
        }
    }
}
