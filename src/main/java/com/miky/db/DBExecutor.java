package com.miky.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.miky.db.sql.FindSql;
import com.miky.db.sql.WhereSql;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runs inserts, queries, updates and deletes of {@link com.miky.db.annotations.Table} objects on
 * one SQLite database. A table is made (CREATE TABLE IF NOT EXISTS) the first time its class is
 * used. Writes report success as a boolean; SQL errors are logged, not thrown.
 */
public class DBExecutor {

	private static final String TAG = DBExecutor.class.getSimpleName();

	/**
	 * Executors are keyed by file name only, so a later call with another context or version gets
	 * the first executor unchanged.
	 */
	private static final Map<String, DBExecutor> INSTANCES = new HashMap<String, DBExecutor>();

	private final DBHelper mHelper;

	/**
	 * Names whose CREATE TABLE has already run here. A name is added only after execSQL returns,
	 * so a create that throws is tried again on the next use.
	 */
	private final Set<String> mTables = new HashSet<String>();

	private DBExecutor(Context context, String dbName, int version) {
		mHelper = new DBHelper(context, dbName, version);
	}

	/**
	 * @return the executor of the database file dbName, the same one for every call with that name
	 */
	public static synchronized DBExecutor getInstance(Context context, String dbName, int version) {
		DBExecutor executor = INSTANCES.get(dbName);
		if (executor == null) {
			executor = new DBExecutor(context.getApplicationContext(), dbName, version);
			INSTANCES.put(dbName, executor);
		}
		return executor;
	}

	public DBHelper getDBHelper() {
		return mHelper;
	}

	/**
	 * Every operation comes through here, so a table exists before its first statement runs.
	 */
	private SQLiteDatabase open(TableInfo table) {
		SQLiteDatabase db = mHelper.getDatabase();
		if (!mTables.contains(table.getName())) {
			db.execSQL(table.createSql());
			mTables.add(table.getName());
		}
		return db;
	}

	/**
	 * Inserts all rows in one transaction; a row with the key of an existing row replaces it.
	 *
	 * @return true when every row was written (nothing is written otherwise)
	 */
	public synchronized boolean insertAll(List<?> list) {
		// A null or empty list counts as success and writes nothing.
		if (list == null || list.isEmpty()) {
			return true;
		}
		// The first row's table is opened before the transaction begins. Each row's own class is
		// opened again in the loop, so one list may hold several table classes.
		SQLiteDatabase db = open(TableInfo.of(list.get(0).getClass()));
		db.beginTransaction();
		try {
			for (Object entity : list) {
				TableInfo table = TableInfo.of(entity.getClass());
				open(table);
				if (db.insertWithOnConflict(table.getName(), null, table.allValues(entity),
						SQLiteDatabase.CONFLICT_REPLACE) == -1) {
					// Leaving without setTransactionSuccessful makes endTransaction roll back the
					// rows already written in this call.
					return false;
				}
			}
			db.setTransactionSuccessful();
			return true;
		} catch (SQLException e) {
			Log.e(TAG, "insertAll: " + e);
			return false;
		} catch (IllegalAccessException e) {
			Log.e(TAG, "insertAll: " + e);
			return false;
		} finally {
			// Always runs. It commits only when setTransactionSuccessful was reached, and rolls
			// back otherwise.
			db.endTransaction();
		}
	}

	/**
	 * @return the row id of the new row, -1 when it could not be written
	 */
	public synchronized long insertGetId(Object entity) {
		TableInfo table = TableInfo.of(entity.getClass());
		try {
			// With CONFLICT_REPLACE an existing row with the same key is removed and the new one
			// inserted, so the id returned belongs to the new row.
			return open(table).insertWithOnConflict(table.getName(), null, table.allValues(entity),
					SQLiteDatabase.CONFLICT_REPLACE);
		} catch (SQLException e) {
			Log.e(TAG, "insertGetId: " + e);
			return -1;
		} catch (IllegalAccessException e) {
			Log.e(TAG, "insertGetId: " + e);
			return -1;
		}
	}

	/**
	 * Writes every column of entity into the row with its key.
	 *
	 * @return true when such a row was there
	 */
	public synchronized boolean updateById(Object entity) {
		TableInfo table = TableInfo.of(entity.getClass());
		if (table.getIdColumn() == null) {
			throw new IllegalArgumentException(table.getName() + " has no @Id");
		}
		try {
			ContentValues values = table.allValues(entity);
			Object id = table.idValue(entity);
			// The key is dropped from the SET part and used in the WHERE part instead.
			values.remove(table.getIdColumn());
			return open(table).update(table.getName(), values, "\"" + table.getIdColumn() + "\" = ?",
					new String[]{TableInfo.arg(id)}) > 0;
		} catch (SQLException e) {
			Log.e(TAG, "updateById: " + e);
			return false;
		} catch (IllegalAccessException e) {
			Log.e(TAG, "updateById: " + e);
			return false;
		}
	}

	/**
	 * @return the matching rows as objects of the table class (an empty list when none match,
	 * null when the query failed)
	 */
	@SuppressWarnings("unchecked")
	public synchronized <T> List<T> executeQuery(FindSql sql) {
		TableInfo table = sql.getTable();
		Cursor cursor = null;
		try {
			// Null columns means every column. Names are quoted like the names in createSql.
			cursor = open(table).query(table.getName(), quote(sql.getColumns()), sql.getWhereClause(),
					sql.getWhereArgs(), null, null, sql.getOrderBy());
			List<T> rows = new ArrayList<T>();
			while (cursor.moveToNext()) {
				// The row object is made first and filled after. Fields the query did not select
				// keep the values newInstance gave them.
				Object row = table.newInstance();
				table.read(cursor, row);
				rows.add((T) row);
			}
			return rows;
		} catch (SQLException e) {
			Log.e(TAG, "executeQuery: " + e);
			return null;
		} catch (IllegalAccessException e) {
			Log.e(TAG, "executeQuery: " + e);
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Runs a delete or an update from SqlFactory. An update without a where condition is keyed on
	 * the entity's key: it changes that row, or inserts the set columns under that key when the
	 * row is not there yet.
	 *
	 * @return true when the statement ran
	 */
	public synchronized boolean execute(WhereSql sql) {
		if (sql == null) {
			return false;
		}
		TableInfo table = sql.getTable();
		try {
			SQLiteDatabase db = open(table);
			if (sql.getKind() == WhereSql.Kind.DELETE) {
				// True even when no row matched. A null where clause deletes every row.
				db.delete(table.getName(), sql.getWhereClause(), sql.getWhereArgs());
				return true;
			}
			if (sql.getKind() != WhereSql.Kind.UPDATE) {
				// Not an SQLException, so this reaches the caller instead of becoming false.
				throw new IllegalArgumentException("use executeQuery for a query");
			}
			if (sql.getWhereClause() != null) {
				db.update(table.getName(), sql.getValues(), sql.getWhereClause(), sql.getWhereArgs());
				return true;
			}
			if (table.getIdColumn() == null) {
				throw new IllegalArgumentException(table.getName() + " has no @Id and the update no where");
			}
			// The key was read when SqlFactory.update ran, not now.
			String key = TableInfo.arg(sql.getIdValue());
			int changed = db.update(table.getName(), sql.getValues(),
					"\"" + table.getIdColumn() + "\" = ?", new String[]{key});
			if (changed == 0) {
				ContentValues values = new ContentValues(sql.getValues());
				TableInfo.put(values, table.getIdColumn(), sql.getIdValue());
				// Only the set columns and the key are written; the other columns get their
				// defaults. A failed insert throws SQLException and so returns false.
				db.insertOrThrow(table.getName(), null, values);
			}
			return true;
		} catch (SQLException e) {
			Log.e(TAG, "execute: " + e);
			return false;
		}
	}

	/**
	 * Null stays null so that query() reads every column.
	 */
	private static String[] quote(String[] columns) {
		if (columns == null) {
			return null;
		}
		String[] quoted = new String[columns.length];
		for (int i = 0; i < columns.length; i++) {
			quoted[i] = "\"" + columns[i] + "\"";
		}
		return quoted;
	}
}
