/*
 * Sets a view's background and applies the panel alpha from AppSettings when run. The constructor
 * fixes mode at 0, so run takes the first case.
 */
package com.calbevex.assistivetouch.task;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.calbevex.assistivetouch.update.AppSettings;

final class ViewAlphaUpdater implements Runnable {
    final DeviceUtils owner;
    final int mode;
    final View view;
    final Drawable drawable;
    final Context context;

    ViewAlphaUpdater(DeviceUtils deviceUtils, View view, Drawable drawable, Context context) {
        owner = deviceUtils;
        mode = 0;
        this.view = view;
        this.drawable = drawable;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                view.setBackgroundDrawable(drawable);
                int alpha = AppSettings.getPanelAlpha();
                // The alpha is applied to the background that was just installed;
                // Drawable.setAlpha takes values from 0 to 255, and invalidate makes the view
                // redraw with the new alpha.
                view.getBackground().setAlpha(alpha);
                view.invalidate();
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
