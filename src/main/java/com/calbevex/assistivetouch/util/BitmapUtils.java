/*
 * Converts drawables to bitmaps and composes icons on a background.
 */
package com.calbevex.assistivetouch.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class BitmapUtils {

	public static Bitmap drawableToBitmap(Drawable d) {
		if (d instanceof BitmapDrawable) {
			// Returns the drawable's own bitmap, not a copy, so drawing on the result changes the
			// drawable too.
			return ((BitmapDrawable) d).getBitmap();
		}
		// Intrinsic sizes can be -1 or 0, which createBitmap rejects, so each side is at least 1.
		Bitmap b = Bitmap.createBitmap(Math.max(1, d.getIntrinsicWidth()), Math.max(1, d.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(b);
		d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		d.draw(canvas);
		return b;
	}

	// The image at 3/4 of the background's size, centred on it.
	public static Bitmap composeIcon(Bitmap image, Bitmap background) {
		int w = background.getWidth();
		int h = background.getHeight();
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(b);
		canvas.drawBitmap(background, 0, 0, null);
		// The inset is an eighth on each side, e.g. a 96 px background gives 12 to 84, a 72 px
		// image; integer division rounds the insets down.
		canvas.drawBitmap(image, null, new Rect(w / 8, h / 8, w - w / 8, h - h / 8), null);
		return b;
	}
}
