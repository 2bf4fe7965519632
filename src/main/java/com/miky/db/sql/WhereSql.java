package com.miky.db.sql;

import android.content.ContentValues;

import com.miky.db.TableInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * A statement on one table with an optional where part, made by SqlFactory and run by
 * DBExecutor. Each where(...) adds a condition, joined with AND; the values are bound as
 * parameters, never written into the SQL.
 */
public class WhereSql {

	/**
	 * What the statement does.
	 */
	public enum Kind {
		FIND, DELETE, UPDATE
	}

	/**
	 * The operator is written into the SQL text, so only these pass.
	 */
	private static final Set<String> OPERATORS = new HashSet<String>(
			Arrays.asList("=", "!=", "<>", "<", "<=", ">", ">=", "LIKE"));

	private final TableInfo mTable;

	private final Kind mKind;

	private final ContentValues mValues;

	private final Object mIdValue;

	private final StringBuilder mWhere = new StringBuilder();

	private final List<String> mArgs = new ArrayList<String>();

	/**
	 * Package-private: statements are made only through SqlFactory.
	 */
	WhereSql(TableInfo table, Kind kind, ContentValues values, Object idValue) {
		mTable = table;
		mKind = kind;
		mValues = values;
		mIdValue = idValue;
	}

	/**
	 * Adds the condition "column op value". A null value with "=" tests IS NULL, with "!=" or
	 * "&lt;&gt;" IS NOT NULL.
	 *
	 * @param op one of = != &lt;&gt; &lt; &lt;= &gt; &gt;= LIKE
	 * @throws IllegalArgumentException for an unknown column or operator
	 */
	public WhereSql where(String column, String op, Object value) {
		// Checks that the column exists before its name is written into the SQL.
		mTable.column(column);
		// Trimmed and upper-cased under Locale.US, so " like " works on any device locale. A null
		// op becomes "" and is rejected.
		String operator = op == null ? "" : op.trim().toUpperCase(Locale.US);
		if (!OPERATORS.contains(operator)) {
			throw new IllegalArgumentException("not an operator: " + op);
		}
		// where("age", ">", 3).where("name", "=", null) gives "age" > ? AND "name" IS NULL, with
		// args ["3"].
		if (mWhere.length() > 0) {
			mWhere.append(" AND ");
		}
		mWhere.append('"').append(column).append("\" ");
		if (value == null) {
			if ("=".equals(operator)) {
				mWhere.append("IS NULL");
			} else if ("!=".equals(operator) || "<>".equals(operator)) {
				mWhere.append("IS NOT NULL");
			} else {
				// A comparison with NULL is never true in SQL, so other operators on null are
				// refused.
				throw new IllegalArgumentException("null can only be compared with = or !=");
			}
		} else {
			mWhere.append(operator).append(" ?");
			// Each ? gets one argument, in the same order as they appear in the clause.
			mArgs.add(TableInfo.arg(value));
		}
		return this;
	}

	public TableInfo getTable() {
		return mTable;
	}

	public Kind getKind() {
		return mKind;
	}

	/**
	 * @return the columns an update sets, null for other statements
	 */
	public ContentValues getValues() {
		return mValues;
	}

	/**
	 * @return the entity's key value taken when an update was made
	 */
	public Object getIdValue() {
		return mIdValue;
	}

	/**
	 * @return the where part with ? for each value, or null when no condition was added
	 */
	public String getWhereClause() {
		return mWhere.length() == 0 ? null : mWhere.toString();
	}

	public String[] getWhereArgs() {
		// An empty array when no condition was added.
		return mArgs.toArray(new String[mArgs.size()]);
	}
}
