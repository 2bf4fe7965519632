package com.miky.db.sql;

import com.miky.db.TableInfo;

/**
 * A query: all columns unless select(...) names some, in any order unless orderBy(...) gives one.
 */
public class FindSql extends WhereSql {

	private String[] mColumns;

	private String mOrderBy;

	/**
	 * A query has no values to set and no key.
	 */
	FindSql(TableInfo table) {
		super(table, Kind.FIND, null, null);
	}

	/**
	 * Overridden only to return FindSql, so select and orderBy can follow in a chain.
	 */
	@Override
	public FindSql where(String column, String op, Object value) {
		super.where(column, op, value);
		return this;
	}

	/**
	 * Reads only these columns; the other fields of the row objects keep their defaults.
	 */
	public FindSql select(String... columns) {
		for (String column : columns) {
			// An unknown name fails here, before any SQL is run.
			getTable().column(column);
		}
		// Cloned so later changes to the caller's array do not change the query.
		mColumns = columns.clone();
		return this;
	}

	/**
	 * @param desc true for the largest value first
	 */
	public FindSql orderBy(String column, boolean desc) {
		getTable().column(column);
		// orderBy("age", true) gives "age" DESC. A second call replaces the first, so there is one
		// sort column.
		mOrderBy = "\"" + column + "\"" + (desc ? " DESC" : " ASC");
		return this;
	}

	/**
	 * @return the selected columns, or null for all
	 */
	public String[] getColumns() {
		return mColumns == null ? null : mColumns.clone();
	}

	/**
	 * @return the ORDER BY part, or null
	 */
	public String getOrderBy() {
		return mOrderBy;
	}
}
