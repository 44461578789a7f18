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

	// Rows already present are kept.
	public void importData(List<ContentValues> rows) {
		SQLiteDatabase db = new DatabaseInitializer(context).getWritableDatabase();
		db.beginTransaction();
		try {
			for (ContentValues row : rows) {
				db.insertWithOnConflict("defaults", null, row, SQLiteDatabase.CONFLICT_IGNORE);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}
}
