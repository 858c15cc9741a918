// Stand-in for the afinal ORM's FinalDb: a small ORM over android.database.sqlite. Each entity
// class is a table (@Table name, else the class name) made on first use from its fields; @Id marks
// the key (an int key is assigned by SQLite), @Transient and unstorable fields are left out.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;
import net.tsz.afinal.db.sqlite.DbModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FinalDb {
	public interface DbUpdateListener {
		void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	}

	private final SQLiteDatabase db;
	/** Tables known to exist; a table joins only once made, so no thread queries it before. */
	private final Set<String> createdTables = ConcurrentHashMap.newKeySet();

	private FinalDb(Context context, String dbName, int dbVersion, final DbUpdateListener listener) {
		db = new SQLiteOpenHelper(context, dbName, null, dbVersion) {
			@Override
			public void onCreate(SQLiteDatabase database) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
				// With no listener, an upgrade leaves every table as it was; afinal's own helper
				// drops all tables in that case.
				if (listener != null) {
					listener.onUpgrade(database, oldVersion, newVersion);
				}
			}
		}.getWritableDatabase();
	}

	public static FinalDb create(Context context, String dbName, boolean isDebug, int dbVersion,
			DbUpdateListener listener) {
		// isDebug is ignored, so no SQL is logged as afinal does in debug mode. Each call also
		// opens a new database and table set, whereas afinal keeps one FinalDb per database name.
		return new FinalDb(context, dbName, dbVersion, listener);
	}

	public SQLiteDatabase getDb() {
		return db;
	}

	public void save(Object entity) {
		String table = checkTable(entity.getClass());
		ContentValues values = new ContentValues();
		try {
			for (Field f : columns(entity.getClass())) {
				if (isAutoId(f)) {
					continue;
				}
				Object v = f.get(entity);
				String name = columnName(f);
				if (v == null) {
					values.putNull(name);
				} else if (v instanceof Boolean) {
					values.put(name, (Boolean) v ? 1 : 0);
				} else if (v instanceof Float || v instanceof Double) {
					values.put(name, ((Number) v).doubleValue());
				} else if (v instanceof Number) {
					values.put(name, ((Number) v).longValue());
				} else {
					values.put(name, v.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		db.insert(table, null, values);
	}

	public void save(Class<?> clazz, List<?> entities) {
		checkTable(clazz);
		db.beginTransaction();
		try {
			for (Object entity : entities) {
				save(entity);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public <T> List<T> findAll(Class<T> clazz) {
		return findAllByWhere(clazz, null, null);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
		return findAllByWhere(clazz, strWhere, null);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, String orderBy) {
		String sql = "SELECT * FROM " + checkTable(clazz)
				+ (strWhere == null ? "" : " WHERE " + strWhere)
				+ (orderBy == null ? "" : " ORDER BY " + orderBy);
		List<T> list = new ArrayList<T>();
		Cursor cursor = db.rawQuery(sql, null);
		try {
			Constructor<T> constructor = clazz.getDeclaredConstructor();
			constructor.setAccessible(true);
			List<Field> fields = columns(clazz);
			while (cursor.moveToNext()) {
				T entity = constructor.newInstance();
				for (Field f : fields) {
					int i = cursor.getColumnIndex(columnName(f));
					if (i >= 0 && !cursor.isNull(i)) {
						f.set(entity, read(cursor, i, f.getType()));
					}
				}
				list.add(entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	public void deleteByWhere(Class<?> clazz, String strWhere) {
		db.execSQL("DELETE FROM " + checkTable(clazz) + " WHERE " + strWhere);
	}

	/** The first row of the query, or null when it has none. */
	public DbModel findDbModelBySQL(String sql) {
		Cursor cursor = db.rawQuery(sql, null);
		try {
			return cursor.moveToFirst() ? new DbModel(cursor) : null;
		} finally {
			cursor.close();
		}
	}

	/** Drops every table; they are made again on their next use. */
	public void dropDb() {
		Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'"
				+ " AND name NOT IN ('sqlite_sequence', 'android_metadata')", null);
		List<String> tables = new ArrayList<String>();
		while (cursor.moveToNext()) {
			tables.add(cursor.getString(0));
		}
		cursor.close();
		for (String table : tables) {
			db.execSQL("DROP TABLE IF EXISTS " + table);
		}
		createdTables.clear();
	}

	private String checkTable(Class<?> clazz) {
		Table t = clazz.getAnnotation(Table.class);
		String table = t != null ? t.name() : clazz.getSimpleName();
		if (!createdTables.contains(table)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (");
			List<Field> fields = columns(clazz);
			for (int i = 0; i < fields.size(); i++) {
				Field f = fields.get(i);
				sql.append(i == 0 ? "" : ", ").append(columnName(f));
				// Only a field marked @Id becomes the key here; afinal also takes a field named id
				// or _id when none is marked.
				if (isAutoId(f)) {
					sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
				} else {
					sql.append(sqlType(f.getType()));
					if (f.isAnnotationPresent(Id.class)) {
						sql.append(" PRIMARY KEY");
					}
				}
			}
			db.execSQL(sql.append(")").toString());
			createdTables.add(table);
		}
		return table;
	}

	private static List<Field> columns(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = clazz; c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				if (!Modifier.isStatic(m) && !Modifier.isTransient(m)
						&& !f.isAnnotationPresent(Transient.class) && sqlType(f.getType()) != null) {
					f.setAccessible(true);
					fields.add(f);
				}
			}
		}
		return fields;
	}

	private static String columnName(Field f) {
		Id id = f.getAnnotation(Id.class);
		return id != null && id.column().length() > 0 ? id.column() : f.getName();
	}

	private static boolean isAutoId(Field f) {
		Class<?> type = f.getType();
		return f.isAnnotationPresent(Id.class) && (type == int.class || type == Integer.class
				|| type == long.class || type == Long.class);
	}

	private static String sqlType(Class<?> type) {
		if (type == String.class || type == char.class || type == Character.class) {
			return " TEXT";
		}
		if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
			return " REAL";
		}
		if (type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class) {
			return " INTEGER";
		}
		return null;
	}

	private static Object read(Cursor cursor, int i, Class<?> type) {
		if (type == int.class || type == Integer.class) {
			return cursor.getInt(i);
		} else if (type == long.class || type == Long.class) {
			return cursor.getLong(i);
		} else if (type == boolean.class || type == Boolean.class) {
			return cursor.getInt(i) != 0;
		} else if (type == short.class || type == Short.class) {
			return cursor.getShort(i);
		} else if (type == byte.class || type == Byte.class) {
			return (byte) cursor.getInt(i);
		} else if (type == float.class || type == Float.class) {
			return cursor.getFloat(i);
		} else if (type == double.class || type == Double.class) {
			return cursor.getDouble(i);
		} else if (type == char.class || type == Character.class) {
			return cursor.getString(i).charAt(0);
		}
		return cursor.getString(i);
	}
}
