package com.tencent.mobileqq.persistence;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the SQL of an entity's table from its fields: "_id" is the row id, and every other column
 * is written "name TYPE" with one space, the columns joined by "," alone, so that callers can read
 * a column list back from the stored CREATE statement.
 */
public class TableBuilder {
	/** The SQLite type of each field type that is stored; fields of other types are not columns. */
	public static final Map columnTypeMap = new HashMap();
	/** The same map under the name other callers use. */
	public static final Map TYPE_NAMES = columnTypeMap;

	private static final Map fieldCache = new HashMap();

	static {
		columnTypeMap.put(String.class, "TEXT");
		columnTypeMap.put(Integer.TYPE, "INTEGER");
		columnTypeMap.put(Integer.class, "INTEGER");
		columnTypeMap.put(Long.TYPE, "INTEGER");
		columnTypeMap.put(Long.class, "INTEGER");
		columnTypeMap.put(Short.TYPE, "INTEGER");
		columnTypeMap.put(Short.class, "INTEGER");
		columnTypeMap.put(Byte.TYPE, "INTEGER");
		columnTypeMap.put(Byte.class, "INTEGER");
		columnTypeMap.put(Boolean.TYPE, "INTEGER");
		columnTypeMap.put(Boolean.class, "INTEGER");
		columnTypeMap.put(Character.TYPE, "INTEGER");
		columnTypeMap.put(Float.TYPE, "REAL");
		columnTypeMap.put(Float.class, "REAL");
		columnTypeMap.put(Double.TYPE, "REAL");
		columnTypeMap.put(Double.class, "REAL");
		columnTypeMap.put(byte[].class, "BLOB");
	}

	/**
	 * The column fields of an entity class: its public, non-static, non-final fields of a stored
	 * type without notColumn, from the topmost class below Entity down; a field hidden by a
	 * subclass field of the same name counts once.
	 */
	public static List getFields(Class clazz) {
		synchronized (fieldCache) {
			List cached = (List) fieldCache.get(clazz);
			if (cached != null) {
				return cached;
			}
			List chain = new ArrayList();
			for (Class c = clazz; c != null && c != Entity.class && c != Object.class; c = c.getSuperclass()) {
				chain.add(0, c);
			}
			LinkedHashMap byName = new LinkedHashMap();
			for (int i = 0; i < chain.size(); i++) {
				Field[] fields = ((Class) chain.get(i)).getDeclaredFields();
				for (Field f : fields) {
					int mod = f.getModifiers();
					if (!Modifier.isPublic(mod) || Modifier.isStatic(mod) || Modifier.isFinal(mod)
							|| Modifier.isTransient(mod) || f.isAnnotationPresent(notColumn.class)
							|| !columnTypeMap.containsKey(f.getType())) {
						continue;
					}
					f.setAccessible(true);
					byName.put(f.getName(), f);
				}
			}
			List result = new ArrayList(byName.values());
			fieldCache.put(clazz, result);
			return result;
		}
	}

	public static List getColumnFields(Class clazz) {
		return getFields(clazz);
	}

	/** The key fields of an entity class: those marked unique, in field order. */
	public static List getUniqueFields(Class clazz) {
		List result = new ArrayList();
		List fields = getFields(clazz);
		for (int i = 0; i < fields.size(); i++) {
			Field f = (Field) fields.get(i);
			if (f.isAnnotationPresent(unique.class)) {
				result.add(f);
			}
		}
		return result;
	}

	public static String createTableSql(Entity entity) {
		return createTableSql(entity.getClass(), entity.getTableName());
	}

	public static String createSQLStatement(Entity entity) {
		return createTableSql(entity);
	}

	public static String createTableSql(Class clazz, String tableName) {
		StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
		sb.append(tableName).append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
		List fields = getFields(clazz);
		for (int i = 0; i < fields.size(); i++) {
			Field f = (Field) fields.get(i);
			sb.append(',').append(f.getName()).append(' ').append(columnTypeMap.get(f.getType()));
			if (f.isAnnotationPresent(unique.class)) {
				sb.append(" UNIQUE");
			}
			if (f.isAnnotationPresent(defaultzero.class)) {
				sb.append(" DEFAULT 0");
			}
		}
		uniqueConstraints uc = (uniqueConstraints) clazz.getAnnotation(uniqueConstraints.class);
		if (uc != null) {
			sb.append(",UNIQUE(").append(uc.columnNames()).append(") ON CONFLICT ").append(uc.clause().name());
		}
		sb.append(')');
		return sb.toString();
	}

	public static String dropTableSql(String tableName) {
		return "DROP TABLE IF EXISTS " + tableName;
	}

	public static String buildAddColumnSql(String tableName, String column, String type, boolean defaultZero) {
		return "ALTER TABLE " + tableName + " ADD " + column + " " + type + (defaultZero ? " DEFAULT 0" : "");
	}

	public static String addColumnSql(String tableName, String column, String type, boolean defaultZero) {
		return buildAddColumnSql(tableName, column, type, defaultZero);
	}
}
