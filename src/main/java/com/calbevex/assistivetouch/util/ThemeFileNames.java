/*
 * Gives the local file path for one theme download by handing the call straight to
 * ThemePathUtil.getDownloadPath.
 */
package com.calbevex.assistivetouch.util;

import android.content.Context;

public final class ThemeFileNames {
	public static String getFilePath(Context context, String packageName, String key, String url) {
		return ThemePathUtil.getDownloadPath(context, packageName, key, url);
	}
}
