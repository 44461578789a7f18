/*
 * Owns panel.db at version 1, with one defaults table of name/value text pairs that is created on
 * first open.
 */
package com.calbevex.assistivetouch.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseInitializer extends SQLiteOpenHelper {

	public DatabaseInitializer(Context context) {
		super(context, "panel.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE defaults (name TEXT PRIMARY KEY, value TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// Creates the file and the table.
	public void initialize() {
		// Opening a writable database runs onCreate when the file is new, and the database is
		// closed at once.
		getWritableDatabase().close();
	}
}
