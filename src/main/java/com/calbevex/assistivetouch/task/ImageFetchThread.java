/*
 * Downloads and decodes one image on its own thread, stores it in the owner's cache and, through
 * ImageBackgroundUpdater, posts it to the view only if the view is still waiting for that URL.
 */
package com.calbevex.assistivetouch.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

// Fetches one image for DisplayHelper.displayImage; a failure leaves the view as it is
final class ImageFetchThread extends Thread {
    final DisplayHelper owner;
    final ImageView view;
    final String url;

    ImageFetchThread(DisplayHelper owner, ImageView view, String url) {
        this.owner = owner;
        this.view = view;
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            InputStream in = new URL(url).openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // decodeStream gives null for data that is not an image, and nothing is cached then.
            if (bitmap == null) {
                return;
            }
            synchronized (owner.images) {
                // The image is cached even if the view has moved on, so a later displayImage for
                // the same URL finds it.
                owner.images.put(url, bitmap);
            }
            // A view given another URL since the fetch began carries a different tag and is
            // skipped.
            if (url.equals(view.getTag())) {
                new Handler(Looper.getMainLooper()).post(new ImageBackgroundUpdater(DeviceUtils.getInstance(), 1, view,
                        new BitmapDrawable(view.getResources(), bitmap)));
            }
        } catch (Exception e) {
            // No image: the view keeps its picture
        }
    }
}
