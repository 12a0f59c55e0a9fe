/*
 * Stand-in for LitePal (org.litepal): models extend DataSupport. A model's table is named after its
 * class and has a column for each of its String, int, long, double and boolean fields; it is made
 * when first used. Conditions are LitePal's: a where clause with "?" followed by its values.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class DataSupport {

	/**
	 * Every call inserts a new row, even for a model saved before, whereas LitePal's own save()
	 * updates the existing row of a model that has already been saved.
	 */
	public boolean save() {
		SQLiteDatabase db = table(getClass());
		ContentValues values = new ContentValues();
		try {
			for (Field f : columns(getClass())) {
				Object v = f.get(this);
				if (v == null) {
					values.putNull(f.getName());
				} else if (v instanceof Boolean) {
					values.put(f.getName(), (Boolean) v ? 1 : 0);
				} else {
					values.put(f.getName(), v.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return db.insert(tableName(getClass()), null, values) != -1;
	}

	public static <T extends DataSupport> void saveAll(Collection<T> models) {
		SQLiteDatabase db = Connector.getDatabase();
		db.beginTransaction();
		try {
			for (T model : models) {
				model.save();
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public static int deleteAll(Class<?> modelClass, String... conditions) {
		SQLiteDatabase db = table(modelClass);
		return db.delete(tableName(modelClass), clause(conditions), args(conditions));
	}

	public static ClusterQuery where(String... conditions) {
		return new ClusterQuery(conditions);
	}

	static <T> List<T> query(Class<T> modelClass, String[] conditions) {
		SQLiteDatabase db = table(modelClass);
		List<T> list = new ArrayList<T>();
		Cursor cursor = db.query(tableName(modelClass), null, clause(conditions), args(conditions), null,
				null, "id");
		try {
			List<Field> fields = columns(modelClass);
			while (cursor.moveToNext()) {
				T model = modelClass.newInstance();
				for (Field f : fields) {
					int i = cursor.getColumnIndex(f.getName());
					if (cursor.isNull(i)) {
						continue;
					}
					Class<?> type = f.getType();
					if (type == int.class) {
						f.setInt(model, cursor.getInt(i));
					} else if (type == long.class) {
						f.setLong(model, cursor.getLong(i));
					} else if (type == double.class) {
						f.setDouble(model, cursor.getDouble(i));
					} else if (type == boolean.class) {
						f.setBoolean(model, cursor.getInt(i) != 0);
					} else {
						f.set(model, cursor.getString(i));
					}
				}
				list.add(model);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	private static String clause(String[] conditions) {
		return conditions == null || conditions.length == 0 ? null : conditions[0];
	}

	private static String[] args(String[] conditions) {
		return conditions == null || conditions.length < 2 ? null
				: Arrays.copyOfRange(conditions, 1, conditions.length);
	}

	private static String tableName(Class<?> modelClass) {
		return modelClass.getSimpleName().toLowerCase();
	}

	/**
	 * Only String, int, long, double and boolean fields become columns in this stub, and fields of
	 * any other type are neither stored nor read back; LitePal itself also maps further types such
	 * as float and java.util.Date.
	 */
	private static List<Field> columns(Class<?> modelClass) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = modelClass; c != DataSupport.class && c != null; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int mod = f.getModifiers();
				Class<?> t = f.getType();
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
					continue;
				}
				if (t == String.class || t == int.class || t == long.class || t == double.class
						|| t == boolean.class) {
					f.setAccessible(true);
					fields.add(f);
				}
			}
		}
		return fields;
	}

	private static SQLiteDatabase table(Class<?> modelClass) {
		SQLiteDatabase db = Connector.getDatabase();
		StringBuilder sql = new StringBuilder("create table if not exists ")
				.append(tableName(modelClass)).append(" (id integer primary key autoincrement");
		for (Field f : columns(modelClass)) {
			Class<?> t = f.getType();
			sql.append(", ").append(f.getName()).append(t == String.class ? " text"
					: t == double.class ? " real" : " integer");
		}
		db.execSQL(sql.append(')').toString());
		return db;
	}
}
