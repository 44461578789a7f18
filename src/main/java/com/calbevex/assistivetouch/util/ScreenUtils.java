/*
 * Reports the display size in pixels, taken from the app resources' DisplayMetrics, as a
 * two-element array.
 */
package com.calbevex.assistivetouch.util;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenUtils {

	// {width, height} in pixels.
	public static int[] getScreenSize(Context c) {
		DisplayMetrics dm = c.getResources().getDisplayMetrics();
		return new int[]{dm.widthPixels, dm.heightPixels};
	}
}
