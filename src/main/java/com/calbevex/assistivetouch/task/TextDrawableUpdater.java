/*
 * Places a drawable above a TextView's text, sized to a 48 dp square, when run. The constructor
 * fixes mode at 2, so run takes that case.
 */
package com.calbevex.assistivetouch.task;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

final class TextDrawableUpdater implements Runnable {
    final DeviceUtils owner;
    final int mode;
    final TextView textView;
    final Drawable drawable;
    final Context context;

    TextDrawableUpdater(DeviceUtils deviceUtils, TextView textView, Drawable drawable, Context context) {
        owner = deviceUtils;
        mode = 2;
        this.textView = textView;
        this.drawable = drawable;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                textView.setBackgroundDrawable(drawable);
                return;
            case 1:
                return;
            case 2:
                // setCompoundDrawables uses the drawable's existing bounds, so the bounds are set
                // first, from 0,0 to the pixel size of 48 dp on each side; without them the
                // drawable would have no size.
                drawable.setBounds(0, 0, DeviceUtils.dpToPx(context, 48.0f), DeviceUtils.dpToPx(context, 48.0f));
                textView.setCompoundDrawables(null, drawable, null, null);
                return;
            default:
                drawable.setBounds(0, 0, DeviceUtils.dpToPx(context, 48.0f), DeviceUtils.dpToPx(context, 48.0f));
                textView.setCompoundDrawables(null, drawable, null, null);
                return;
        }
    }
}
