/*
 * Builds the path of a theme download zip inside the app's private files directory.
 */
package com.calbevex.assistivetouch.util;

import android.content.Context;

import java.io.File;

public final class ThemePathUtil {
	// Where one file of a theme update is saved
	public static String getDownloadPath(Context context, String packageName, String key, String url) {
		// The url plays no part in the name. Package p and key k give <files dir>/p_k.zip, so a
		// second download with the same package and key lands on the same file.
		return context.getFilesDir().getAbsolutePath() + File.separator + packageName + "_" + key + ".zip";
	}
}
