/*
 * Supplies the rows DatabaseImporter inserts; with an empty list, importData opens and closes the
 * database without inserting anything.
 */
package com.calbevex.assistivetouch.db.defaults;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class DefaultDataSource {
	// The app's default rows; nothing reads the table yet, so there are none.
	public static List<ContentValues> load(Context context) {
		return new ArrayList<ContentValues>();
	}
}
