/*
 * Runnable that adds a PNG file to the external MediaStore images table. It builds the row's
 * title, display name, path, modification time, byte size, MIME type and dimensions from the path
 * and the display.
 */
package com.calbevex.easytouch;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import java.io.File;

final class MediaStoreInserter implements Runnable {
	final EasyTouchService service;
	final Context context;
	final String filePath;

	MediaStoreInserter(EasyTouchService easyTouchService, Context context, String filePath) {
		this.service = easyTouchService;
		this.context = context;
		this.filePath = filePath;
	}

	@Override
	public final void run() {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		// Height and width are the screen's pixel size, not read from the file itself.
		int height = displayMetrics.heightPixels;
		int width = displayMetrics.widthPixels;
		ContentResolver contentResolver = context.getContentResolver();
		ContentValues contentValues = new ContentValues(6);
		File file = new File(filePath);
		String name = file.getName();
		// The title drops the extension, so "shot_1.png" becomes "shot_1"; the name must contain a
		// dot, or substring gets -1.
		contentValues.put("title", name.substring(0, name.lastIndexOf(".")));
		contentValues.put("_display_name", name);
		contentValues.put("_data", filePath);
		// MediaStore stores date_modified in seconds, hence the division of milliseconds by 1000.
		contentValues.put("date_modified", System.currentTimeMillis() / 1000);
		contentValues.put("_size", file.length());
		contentValues.put("mime_type", "image/png");
		contentValues.put("height", height);
		contentValues.put("width", width);
		contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
	}
}
