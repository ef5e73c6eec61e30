package com.tencent.mobileqq.persistence;

import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.mobileqq.app.SQLiteDatabase;
import com.tencent.mobileqq.app.SQLiteOpenHelper;
import com.tencent.qphone.base.util.QLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stores, finds, queries, updates and removes entities in one database. An entity's table is
 * created on its first write, and columns its class gained since are added then. Reads of a table
 * that does not exist yet find nothing. A list query that finds no row gives null.
 *
 * The key of an entity is its row id once it has one; before that, its unique fields (or the
 * columns of its uniqueConstraints). find(Class, key...) takes the values of the unique fields in
 * order, or the row id for a class without any.
 */
public class EntityManager {
	private static final String TAG = "EntityManager";

	private final SQLiteOpenHelper dbHelper;
	private final String name;
	private final Set checkedTables = new HashSet();
	private EntityTransaction transaction;
	/** Set once the manager is closed; a closed manager reads and writes nothing. */
	public boolean closed;
	/** The database this manager works on, opened on first use. */
	public SQLiteDatabase database;

	public EntityManager(SQLiteOpenHelper dbHelper, String name) {
		this.dbHelper = dbHelper;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	private SQLiteDatabase db() {
		if (database == null || !database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}
		return database;
	}

	public boolean isOpen() {
		return !closed;
	}

	/** Ends this manager; the database stays open for the factory's other managers. */
	public void close() {
		closed = true;
	}

	public EntityTransaction getTransaction() {
		if (transaction == null) {
			transaction = new EntityTransaction(db());
		}
		return transaction;
	}

	// ---- writes

	/** Inserts a new row; on success the entity gets its row id and becomes MANAGED. */
	public void persist(Entity entity) {
		persist(entity, false);
	}

	/** Inserts a row, replacing the row with the same key when replace is true. */
	public void persist(Entity entity, boolean replace) {
		insert(entity, replace);
	}

	/** Inserts the entity, replacing the row that holds the same unique values. */
	public void persistOrReplace(Entity entity) {
		insert(entity, true);
	}

	private boolean insert(Entity entity, boolean replace) {
		if (closed || entity == null) {
			return false;
		}
		String table = entity.getTableName();
		try {
			ensureTable(entity.getClass(), table);
			ContentValues values = toValues(entity);
			android.database.sqlite.SQLiteDatabase sdb = db().getSQLiteDatabase();
			long id = sdb.insertWithOnConflict(table, null, values, replace
					? android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE
					: android.database.sqlite.SQLiteDatabase.CONFLICT_ABORT);
			if (id != -1L) {
				entity.setId(id);
				entity.setStatus(Entity.MANAGED);
				return true;
			}
		} catch (Exception e) {
			QLog.w(TAG, 1, "insert into " + table + " failed " + e);
		}
		return false;
	}

	/** Inserts a new entity, or updates the row of one that was stored or read before. */
	public boolean save(Entity entity) {
		if (entity == null) {
			return false;
		}
		if (entity.getStatus() == Entity.NEW) {
			return insert(entity, false);
		}
		return update(entity);
	}

	/** Writes the entity's fields over its row; false when no row was changed. */
	public boolean update(Entity entity) {
		if (closed || entity == null) {
			return false;
		}
		String table = entity.getTableName();
		try {
			ensureTable(entity.getClass(), table);
			List keyArgs = new ArrayList();
			String where = keyWhere(entity, keyArgs);
			if (where == null) {
				return false;
			}
			ContentValues values = toValues(entity);
			int rows = db().update(table, values, where, (String[]) keyArgs.toArray(new String[keyArgs.size()]));
			if (rows > 0) {
				if (entity.getId() == -1L) {
					entity.setId(readId(table, where, keyArgs));
				}
				entity.setStatus(Entity.MANAGED);
				return true;
			}
		} catch (Exception e) {
			QLog.w(TAG, 1, "update of " + table + " failed " + e);
		}
		return false;
	}

	/** As update; when persistIfNone is true and no row held the entity, it is inserted. */
	public boolean update(Entity entity, boolean persistIfNone) {
		boolean updated = update(entity);
		if (!updated && persistIfNone) {
			return insert(entity, false);
		}
		return updated;
	}

	/** Deletes the entity's row; on success it becomes REMOVED. */
	public boolean remove(Entity entity) {
		if (closed || entity == null) {
			return false;
		}
		String table = entity.getTableName();
		if (!tableExists(table)) {
			return false;
		}
		try {
			List keyArgs = new ArrayList();
			String where = keyWhere(entity, keyArgs);
			if (where == null) {
				return false;
			}
			int rows = db().delete(table, where, (String[]) keyArgs.toArray(new String[keyArgs.size()]));
			if (rows > 0) {
				entity.setStatus(Entity.REMOVED);
				return true;
			}
		} catch (Exception e) {
			QLog.w(TAG, 1, "remove from " + table + " failed " + e);
		}
		return false;
	}

	/** Deletes the rows of a class's table that match the selection; false when none matched. */
	public boolean remove(Class clazz, String selection, String[] selectionArgs) {
		String table = tableOf(clazz);
		if (closed || !tableExists(table)) {
			return false;
		}
		try {
			return db().delete(table, selection, selectionArgs) > 0;
		} catch (Exception e) {
			QLog.w(TAG, 1, "remove from " + table + " failed " + e);
			return false;
		}
	}

	/** Runs a statement on the database; false when closed or when it fails. */
	public boolean execSQL(String sql) {
		if (closed) {
			return false;
		}
		return db().execSQL(sql);
	}

	/** Drops a table with all its rows. */
	public boolean drop(String tableName) {
		if (closed) {
			return false;
		}
		checkedTables.remove(tableName);
		return db().dropTable(tableName);
	}

	public boolean drop(Class clazz) {
		return drop(tableOf(clazz));
	}

	// ---- reads

	/** The entity whose key (see the class comment) has these values, or null. */
	public Entity find(Class clazz, Object... keys) {
		if (keys == null || keys.length == 0) {
			return null;
		}
		List columns = keyColumns(clazz);
		if (columns.isEmpty() && keys.length == 1) {
			columns.add("_id");
		}
		if (columns.size() != keys.length) {
			QLog.w(TAG, 1, "find " + clazz.getSimpleName() + ": " + keys.length + " keys for " + columns);
			return null;
		}
		StringBuilder where = new StringBuilder();
		String[] args = new String[keys.length];
		for (int i = 0; i < keys.length; i++) {
			if (i > 0) {
				where.append(" AND ");
			}
			where.append(columns.get(i)).append("=?");
			args[i] = String.valueOf(keys[i]);
		}
		return find(clazz, where.toString(), args);
	}

	/** The entity stored under the row id, or null. */
	public Entity findById(Class clazz, long id) {
		return find(clazz, "_id=?", new String[] { String.valueOf(id) });
	}

	/** The first entity that matches the selection, or null. */
	public Entity find(Class clazz, String selection, String[] selectionArgs) {
		List list = query(clazz, tableOf(clazz), false, selection, selectionArgs, null, null, null, "1");
		return list == null ? null : (Entity) list.get(0);
	}

	/** Every entity of the class's table, or null when there is none. */
	public List query(Class clazz) {
		return query(clazz, tableOf(clazz), false, null, null, null, null, null, null);
	}

	public List queryAll(Class clazz) {
		return query(clazz);
	}

	public List findAll(Class clazz) {
		return query(clazz);
	}

	public List query(Class clazz, String selection, String[] selectionArgs, String orderBy) {
		return query(clazz, tableOf(clazz), false, selection, selectionArgs, null, null, orderBy, null);
	}

	public List query(Class clazz, String selection, String[] selectionArgs, String orderBy, String limit) {
		return query(clazz, tableOf(clazz), false, selection, selectionArgs, null, null, orderBy, limit);
	}

	public List query(Class clazz, boolean distinct, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit) {
		return query(clazz, tableOf(clazz), distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
	}

	public List query(Class clazz, String table, boolean distinct, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit) {
		return query(clazz, table, distinct, selection, selectionArgs, groupBy, having, orderBy, limit, null);
	}

	/** As the query above, reading only the given columns (all when columns is null). */
	public List query(Class clazz, String table, boolean distinct, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit, String[] columns) {
		Cursor cursor = queryCursor(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
		return cursorToList(clazz, cursor);
	}

	/** The entities that a full SQL statement gives, or null when it gives none. */
	public List rawQuery(Class clazz, String sql, String[] selectionArgs) {
		if (closed) {
			return null;
		}
		try {
			return cursorToList(clazz, db().rawQuery(sql, selectionArgs));
		} catch (Exception e) {
			QLog.w(TAG, 1, "rawQuery failed: " + sql + " " + e);
			return null;
		}
	}

	/** A cursor over a table, or null when the table does not exist or the query fails. */
	public Cursor queryCursor(boolean distinct, String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
		if (closed || !tableExists(table)) {
			return null;
		}
		try {
			return db().query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
		} catch (Exception e) {
			QLog.w(TAG, 1, "query of " + table + " failed " + e);
			return null;
		}
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having) {
		return queryCursor(false, table, columns, selection, selectionArgs, groupBy, having, null, null);
	}

	// ---- tables and rows

	private static String tableOf(Class clazz) {
		try {
			return newEntity(clazz).getTableName();
		} catch (Exception e) {
			return clazz.getSimpleName();
		}
	}

	private static Entity newEntity(Class clazz) throws Exception {
		Constructor c = clazz.getDeclaredConstructor();
		c.setAccessible(true);
		return (Entity) c.newInstance();
	}

	public boolean tableExists(String table) {
		if (table == null || closed) {
			return false;
		}
		Cursor cursor = null;
		try {
			cursor = db().rawQuery("select count(*) from sqlite_master where type=? and name=?",
					new String[] { "table", table });
			return cursor.moveToFirst() && cursor.getInt(0) > 0;
		} catch (Exception e) {
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/** Creates the table if it is missing, and adds the columns the class has and the table lacks. */
	private void ensureTable(Class clazz, String table) {
		if (checkedTables.contains(table)) {
			return;
		}
		SQLiteDatabase database = db();
		database.getSQLiteDatabase().execSQL(TableBuilder.createTableSql(clazz, table));
		Set have = new HashSet();
		Cursor cursor = database.rawQuery("PRAGMA table_info(" + table + ")", null);
		try {
			int nameIndex = cursor.getColumnIndex("name");
			while (cursor.moveToNext()) {
				have.add(cursor.getString(nameIndex));
			}
		} finally {
			cursor.close();
		}
		List fields = TableBuilder.getFields(clazz);
		for (int i = 0; i < fields.size(); i++) {
			Field f = (Field) fields.get(i);
			if (!have.contains(f.getName())) {
				database.execSQL(TableBuilder.buildAddColumnSql(table, f.getName(),
						(String) TableBuilder.columnTypeMap.get(f.getType()), f.isAnnotationPresent(defaultzero.class)));
			}
		}
		// a table made inside a transaction may still be rolled back, so it is checked again later
		if (!database.inTransaction()) {
			checkedTables.add(table);
		}
	}

	private static List keyColumns(Class clazz) {
		List columns = new ArrayList();
		List uniques = TableBuilder.getUniqueFields(clazz);
		for (int i = 0; i < uniques.size(); i++) {
			columns.add(((Field) uniques.get(i)).getName());
		}
		if (columns.isEmpty()) {
			uniqueConstraints uc = (uniqueConstraints) clazz.getAnnotation(uniqueConstraints.class);
			if (uc != null) {
				String[] names = uc.columnNames().split(",");
				for (int i = 0; i < names.length; i++) {
					columns.add(names[i].trim());
				}
			}
		}
		return columns;
	}

	/** The where clause that picks the entity's row, its values added to args; null if it has no key. */
	private static String keyWhere(Entity entity, List args) throws IllegalAccessException {
		if (entity.getId() != -1L) {
			args.add(String.valueOf(entity.getId()));
			return "_id=?";
		}
		List columns = keyColumns(entity.getClass());
		if (columns.isEmpty()) {
			return null;
		}
		StringBuilder where = new StringBuilder();
		for (int i = 0; i < columns.size(); i++) {
			String column = (String) columns.get(i);
			Field f = fieldNamed(entity.getClass(), column);
			if (f == null) {
				return null;
			}
			Object value = f.get(entity);
			if (i > 0) {
				where.append(" AND ");
			}
			if (value == null) {
				where.append(column).append(" IS NULL");
			} else {
				where.append(column).append("=?");
				args.add(String.valueOf(value instanceof Boolean ? (((Boolean) value).booleanValue() ? 1 : 0) : value));
			}
		}
		return where.toString();
	}

	private static Field fieldNamed(Class clazz, String column) {
		List fields = TableBuilder.getFields(clazz);
		for (int i = 0; i < fields.size(); i++) {
			Field f = (Field) fields.get(i);
			if (f.getName().equals(column)) {
				return f;
			}
		}
		return null;
	}

	private long readId(String table, String where, List args) {
		Cursor cursor = db().query(table, new String[] { "_id" }, where,
				(String[]) args.toArray(new String[args.size()]), null, null, null, "1");
		try {
			return cursor.moveToFirst() ? cursor.getLong(0) : -1L;
		} finally {
			cursor.close();
		}
	}

	private static ContentValues toValues(Entity entity) throws IllegalAccessException {
		entity.prewrite();
		ContentValues values = new ContentValues();
		List fields = TableBuilder.getFields(entity.getClass());
		for (int i = 0; i < fields.size(); i++) {
			Field f = (Field) fields.get(i);
			String column = f.getName();
			Object v = f.get(entity);
			if (v == null) {
				values.putNull(column);
			} else if (v instanceof String) {
				values.put(column, (String) v);
			} else if (v instanceof Integer) {
				values.put(column, (Integer) v);
			} else if (v instanceof Long) {
				values.put(column, (Long) v);
			} else if (v instanceof Short) {
				values.put(column, (Short) v);
			} else if (v instanceof Byte) {
				values.put(column, (Byte) v);
			} else if (v instanceof Boolean) {
				values.put(column, Integer.valueOf(((Boolean) v).booleanValue() ? 1 : 0));
			} else if (v instanceof Character) {
				values.put(column, Integer.valueOf(((Character) v).charValue()));
			} else if (v instanceof Float) {
				values.put(column, (Float) v);
			} else if (v instanceof Double) {
				values.put(column, (Double) v);
			} else if (v instanceof byte[]) {
				values.put(column, (byte[]) v);
			}
		}
		return values;
	}

	/** Reads every row of the cursor into a new entity and closes the cursor; null when it has none. */
	private static List cursorToList(Class clazz, Cursor cursor) {
		if (cursor == null) {
			return null;
		}
		try {
			if (cursor.getCount() == 0) {
				return null;
			}
			List fields = TableBuilder.getFields(clazz);
			int[] index = new int[fields.size()];
			for (int i = 0; i < index.length; i++) {
				index[i] = cursor.getColumnIndex(((Field) fields.get(i)).getName());
			}
			int idIndex = cursor.getColumnIndex("_id");
			ArrayList list = new ArrayList(cursor.getCount());
			while (cursor.moveToNext()) {
				Entity entity = newEntity(clazz);
				for (int i = 0; i < index.length; i++) {
					if (index[i] >= 0) {
						readField(entity, (Field) fields.get(i), cursor, index[i]);
					}
				}
				if (idIndex >= 0) {
					entity.setId(cursor.getLong(idIndex));
				}
				entity.setStatus(Entity.MANAGED);
				entity.postRead();
				list.add(entity);
			}
			return list;
		} catch (Exception e) {
			QLog.w(TAG, 1, "reading " + clazz.getSimpleName() + " failed " + e);
			return null;
		} finally {
			cursor.close();
		}
	}

	private static void readField(Entity entity, Field f, Cursor c, int i) throws IllegalAccessException {
		Class t = f.getType();
		boolean isNull = c.isNull(i);
		if (t == String.class) {
			f.set(entity, isNull ? null : c.getString(i));
		} else if (t == byte[].class) {
			f.set(entity, isNull ? null : c.getBlob(i));
		} else if (isNull) {
			if (!t.isPrimitive()) {
				f.set(entity, null);
			}
		} else if (t == Integer.TYPE || t == Integer.class) {
			f.set(entity, Integer.valueOf(c.getInt(i)));
		} else if (t == Long.TYPE || t == Long.class) {
			f.set(entity, Long.valueOf(c.getLong(i)));
		} else if (t == Short.TYPE || t == Short.class) {
			f.set(entity, Short.valueOf(c.getShort(i)));
		} else if (t == Byte.TYPE || t == Byte.class) {
			f.set(entity, Byte.valueOf((byte) c.getInt(i)));
		} else if (t == Boolean.TYPE || t == Boolean.class) {
			f.set(entity, Boolean.valueOf(c.getInt(i) != 0));
		} else if (t == Character.TYPE) {
			f.set(entity, Character.valueOf((char) c.getInt(i)));
		} else if (t == Float.TYPE || t == Float.class) {
			f.set(entity, Float.valueOf(c.getFloat(i)));
		} else if (t == Double.TYPE || t == Double.class) {
			f.set(entity, Double.valueOf(c.getDouble(i)));
		}
	}
}
