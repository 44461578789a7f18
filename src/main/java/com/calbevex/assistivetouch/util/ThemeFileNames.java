package com.calbevex.assistivetouch.util;

import android.content.Context;

public final class ThemeFileNames {
	public static String getFilePath(Context context, String name, String ext, String url) {
		return ThemePathUtil.getDownloadPath(context, name, ext, url);
	}
}
