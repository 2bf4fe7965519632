package com.miky.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database file of one DBExecutor. Tables are not made here but by DBExecutor, on the
 * first use of each table class.
 */
public class DBHelper extends SQLiteOpenHelper {

	public DBHelper(Context context, String dbName, int version) {
		// No CursorFactory: the platform's default cursors are used.
		super(context, dbName, null, version);
	}

	/**
	 * @return the open database; opened again when it was closed
	 */
	public SQLiteDatabase getDatabase() {
		return getWritableDatabase();
	}

	/**
	 * Empty on purpose: DBExecutor makes each table on its first use. A raised version runs
	 * onUpgrade, which changes nothing, and CREATE TABLE IF NOT EXISTS leaves existing columns as
	 * they were.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
