/*
 * Inserts rows into the defaults table, opening panel.db through DatabaseInitializer so the table
 * exists first, then closing it.
 */
package com.calbevex.assistivetouch.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class DatabaseImporter {
	private final Context context;

	public DatabaseImporter(Context context) {
		this.context = context;
	}

	public void importData(List<ContentValues> rows) {
		SQLiteDatabase db = new DatabaseInitializer(context).getWritableDatabase();
		for (ContentValues row : rows) {
			// name is the primary key, so a row with an existing name is left out; insert then
			// returns -1 instead of throwing.
			db.insert("defaults", null, row);
		}
		db.close();
	}
}
