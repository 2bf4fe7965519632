package com.miky.db.sql;

import android.content.ContentValues;

import com.miky.db.TableInfo;

/**
 * Makes the statements that DBExecutor runs.
 */
public class SqlFactory {

	/**
	 * Only static methods.
	 */
	private SqlFactory() {
	}

	/**
	 * @param table a {@link com.miky.db.annotations.Table} class
	 */
	public static FindSql find(Class<?> table) {
		return new FindSql(TableInfo.of(table));
	}

	/**
	 * Deletes the rows that match the where(...) conditions; without a condition, every row.
	 */
	public static WhereSql delete(Class<?> table) {
		return new WhereSql(TableInfo.of(table), WhereSql.Kind.DELETE, null, null);
	}

	/**
	 * Sets the named columns to the entity's values, read now. With where(...) conditions the
	 * matching rows are updated. Without one, the row with the entity's key is updated, and made
	 * under that key when there is none yet.
	 *
	 * @throws IllegalArgumentException for a column the table does not have
	 * @throws IllegalAccessException   when a field cannot be read
	 */
	public static WhereSql update(Object entity, String... columns) throws IllegalAccessException {
		TableInfo table = TableInfo.of(entity.getClass());
		ContentValues values = new ContentValues();
		for (String column : columns) {
			// The values are read now; later changes to the entity do not reach the statement.
			TableInfo.put(values, column, table.column(column).get(entity));
		}
		// The key is read now as well. It is null without @Id, and then execute needs a where
		// condition.
		return new WhereSql(table, WhereSql.Kind.UPDATE, values, table.idValue(entity));
	}
}
