/*
 * Applies a drawable to an ImageView when run, with mode choosing how. Mode 0, and any value other
 * than 1 or 2, sets it as the background; 1 sets it as the image content; 2 leaves the view
 * unchanged.
 */
package com.calbevex.assistivetouch.task;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class ImageBackgroundUpdater implements Runnable {
    final DeviceUtils owner;
    final int mode;
    final ImageView imageView;
    final Drawable drawable;

    ImageBackgroundUpdater(DeviceUtils deviceUtils, int mode, ImageView imageView, Drawable drawable) {
        owner = deviceUtils;
        this.mode = mode;
        this.imageView = imageView;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                imageView.setBackgroundDrawable(drawable);
                return;
            case 1:
                imageView.setImageDrawable(drawable);
                return;
            case 2:
                return;
            default:
                imageView.setBackgroundDrawable(drawable);
                return;
        }
    }
}
