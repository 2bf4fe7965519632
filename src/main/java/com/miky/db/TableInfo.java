package com.miky.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.miky.db.annotations.Id;
import com.miky.db.annotations.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * What reflection tells about a {@link Table} class: its name, its columns and its key, and how
 * to move field values into ContentValues and out of a Cursor.
 */
public final class TableInfo {

	/**
	 * A letter or underscore, then letters, digits and underscores. Table names go into SQL inside
	 * double quotes, and this keeps any quote out of them.
	 */
	private static final Pattern NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

	/**
	 * One TableInfo per class; only of(...), which is synchronized, reads or fills it.
	 */
	private static final Map<Class<?>, TableInfo> CACHE = new HashMap<Class<?>, TableInfo>();

	private final Class<?> mClass;

	private final String mName;

	private final Map<String, Field> mColumns = new LinkedHashMap<String, Field>();

	private Field mId;

	private boolean mAutoIncrement;

	private TableInfo(Class<?> cls) {
		Table table = cls.getAnnotation(Table.class);
		if (table == null) {
			throw new IllegalArgumentException(cls.getName() + " has no @Table");
		}
		mClass = cls;
		mName = checkName(table.name());
		// The walk starts at the class and goes up to its superclasses. A field name already taken
		// lower down hides a superclass field of the same name.
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				// Fields of other types (char, lists, other objects) are not columns and are never
				// read or written.
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
						|| sqlType(field.getType()) == null || mColumns.containsKey(field.getName())) {
					continue;
				}
				field.setAccessible(true);
				mColumns.put(field.getName(), field);
				Id id = field.getAnnotation(Id.class);
				// Only the first @Id found counts, so a subclass key wins over a superclass key.
				if (id != null && mId == null) {
					mId = field;
					mAutoIncrement = id.autoIncrement();
				}
			}
		}
	}

	public static synchronized TableInfo of(Class<?> cls) {
		TableInfo info = CACHE.get(cls);
		if (info == null) {
			info = new TableInfo(cls);
			CACHE.put(cls, info);
		}
		return info;
	}

	/**
	 * @return name, when it is a plain SQL name
	 * @throws IllegalArgumentException otherwise
	 */
	public static String checkName(String name) {
		if (name == null || !NAME.matcher(name).matches()) {
			throw new IllegalArgumentException("not a table or column name: " + name);
		}
		return name;
	}

	private static String sqlType(Class<?> type) {
		if (type == String.class) {
			return "TEXT";
		}
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == short.class || type == Short.class || type == byte.class || type == Byte.class
				|| type == boolean.class || type == Boolean.class) {
			return "INTEGER";
		}
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		}
		if (type == byte[].class) {
			return "BLOB";
		}
		return null;
	}

	public String getName() {
		return mName;
	}

	/**
	 * @return the key column, or null when the class has no @Id field
	 */
	public String getIdColumn() {
		return mId == null ? null : mId.getName();
	}

	public boolean isAutoIncrement() {
		return mAutoIncrement;
	}

	/**
	 * @throws IllegalArgumentException when the table has no such column
	 */
	public Field column(String name) {
		Field field = mColumns.get(name);
		if (field == null) {
			throw new IllegalArgumentException(mName + " has no column " + name);
		}
		return field;
	}

	public String createSql() {
		StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(mName).append("\" (");
		boolean first = true;
		for (Field field : mColumns.values()) {
			if (!first) {
				sb.append(", ");
			}
			first = false;
			sb.append('"').append(field.getName()).append("\" ");
			// An auto-numbered key is always made INTEGER whatever its field type, e.g. "id"
			// INTEGER PRIMARY KEY AUTOINCREMENT.
			if (field == mId && mAutoIncrement) {
				sb.append("INTEGER PRIMARY KEY AUTOINCREMENT");
			} else {
				sb.append(sqlType(field.getType()));
				if (field == mId) {
					sb.append(" PRIMARY KEY");
				}
			}
		}
		return sb.append(')').toString();
	}

	/**
	 * @return the value of the entity's key field, or null without @Id
	 */
	public Object idValue(Object entity) throws IllegalAccessException {
		return mId == null ? null : mId.get(entity);
	}

	/**
	 * Puts every column of entity into values; an auto-numbered key that is still 0 is left out.
	 */
	public ContentValues allValues(Object entity) throws IllegalAccessException {
		ContentValues values = new ContentValues();
		for (Field field : mColumns.values()) {
			if (field == mId && mAutoIncrement) {
				Object id = field.get(entity);
				// A key of 0 or null is left out so that SQLite picks the next number. Any other
				// value is written as given.
				if (id == null || ((Number) id).longValue() == 0) {
					continue;
				}
			}
			put(values, field.getName(), field.get(entity));
		}
		return values;
	}

	public static void put(ContentValues values, String column, Object value) {
		if (value == null) {
			values.putNull(column);
		} else if (value instanceof String) {
			values.put(column, (String) value);
		} else if (value instanceof Boolean) {
			// Booleans are stored as 1 and 0, the same as arg(...) binds them and read(...) tests
			// them (non-zero is true).
			values.put(column, ((Boolean) value) ? 1 : 0);
		} else if (value instanceof Float || value instanceof Double) {
			// Float is widened to double; for example 0.1f is stored as the double nearest to that
			// float, not to 0.1.
			values.put(column, ((Number) value).doubleValue());
		} else if (value instanceof Number) {
			values.put(column, ((Number) value).longValue());
		} else if (value instanceof byte[]) {
			values.put(column, (byte[]) value);
		} else {
			// Any other type is stored as its toString text.
			values.put(column, value.toString());
		}
	}

	/**
	 * @return value as a bind argument (booleans as 1 and 0)
	 */
	public static String arg(Object value) {
		if (value instanceof Boolean) {
			return ((Boolean) value) ? "1" : "0";
		}
		// A null value gives the text "null". where(...) turns null into IS NULL and never passes
		// it here.
		return String.valueOf(value);
	}

	/**
	 * Makes a row object: with the no-argument constructor when there is one, otherwise with the
	 * shortest constructor given zeros and nulls; the fields are filled from the cursor after.
	 */
	public Object newInstance() {
		try {
			Constructor<?> best = null;
			for (Constructor<?> c : mClass.getDeclaredConstructors()) {
				// The fewest parameters wins, so a no-argument constructor is taken when there is
				// one. On a tie the one listed first is kept.
				if (best == null || c.getParameterTypes().length < best.getParameterTypes().length) {
					best = c;
				}
			}
			if (best == null) {
				throw new IllegalStateException(mClass.getName() + " has no constructor");
			}
			best.setAccessible(true);
			Class<?>[] types = best.getParameterTypes();
			Object[] args = new Object[types.length];
			for (int i = 0; i < types.length; i++) {
				// The constructor runs with zeros and nulls. Fields matching a read column are
				// overwritten afterwards by read(...).
				args[i] = defaultValue(types[i]);
			}
			return best.newInstance(args);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot make a " + mClass.getName(), e);
		}
	}

	private static Object defaultValue(Class<?> type) {
		if (!type.isPrimitive()) {
			return null;
		}
		if (type == boolean.class) {
			return Boolean.FALSE;
		}
		if (type == char.class) {
			return Character.valueOf((char) 0);
		}
		if (type == long.class) {
			return Long.valueOf(0);
		}
		if (type == float.class) {
			return Float.valueOf(0);
		}
		if (type == double.class) {
			return Double.valueOf(0);
		}
		if (type == short.class) {
			return Short.valueOf((short) 0);
		}
		if (type == byte.class) {
			return Byte.valueOf((byte) 0);
		}
		// Only int is left at this point.
		return Integer.valueOf(0);
	}

	/**
	 * Copies the cursor's current row into target, column by column; columns the class does not
	 * have are skipped, and a NULL leaves a primitive field as it is.
	 */
	public void read(Cursor cursor, Object target) throws IllegalAccessException {
		for (int i = 0; i < cursor.getColumnCount(); i++) {
			// Cursor columns are matched to fields by name; a column with no field is skipped.
			Field field = mColumns.get(cursor.getColumnName(i));
			if (field == null) {
				continue;
			}
			Class<?> type = field.getType();
			// A primitive cannot hold null, so a NULL leaves it at its constructor value.
			if (cursor.isNull(i)) {
				if (!type.isPrimitive()) {
					field.set(target, null);
				}
			} else if (type == String.class) {
				field.set(target, cursor.getString(i));
			} else if (type == int.class || type == Integer.class) {
				field.set(target, cursor.getInt(i));
			} else if (type == long.class || type == Long.class) {
				field.set(target, cursor.getLong(i));
			} else if (type == short.class || type == Short.class) {
				field.set(target, cursor.getShort(i));
			} else if (type == byte.class || type == Byte.class) {
				// The cast keeps the low 8 bits: 300 is read as 44.
				field.set(target, (byte) cursor.getInt(i));
			} else if (type == boolean.class || type == Boolean.class) {
				field.set(target, cursor.getInt(i) != 0);
			} else if (type == float.class || type == Float.class) {
				field.set(target, cursor.getFloat(i));
			} else if (type == double.class || type == Double.class) {
				field.set(target, cursor.getDouble(i));
			} else if (type == byte[].class) {
				field.set(target, cursor.getBlob(i));
			}
		}
	}
}
