package com.tencent.sc.persistence;

import com.tencent.sc.data.BaseData;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Builds the CREATE statement of an sc table from its row class: the table is named after the
 * class (BaseData.getTableName), with an _id key and one column for each public instance field.
 * A field marked @unique gets a UNIQUE column. The statement does nothing when the table exists,
 * so each DAO may run it when it starts.
 */
public class TableBuilder {
	public static String createSQLStatement(BaseData data) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(data.getTableName())
				.append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : data.getClass().getFields()) {
			int mod = field.getModifiers();
			if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || field.getName().equals("_id")) {
				continue;
			}
			String type = columnType(field.getType());
			if (type != null) {
				sql.append(", ").append(field.getName()).append(' ').append(type);
				if (field.isAnnotationPresent(unique.class)) {
					sql.append(" UNIQUE");
				}
			}
		}
		return sql.append(')').toString();
	}

	private static String columnType(Class<?> type) {
		if (type == String.class) {
			return "TEXT";
		}
		if (type == long.class || type == int.class || type == short.class || type == byte.class || type == boolean.class
				|| type == Long.class || type == Integer.class || type == Short.class || type == Byte.class || type == Boolean.class) {
			return "INTEGER";
		}
		if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
			return "REAL";
		}
		if (type == byte[].class) {
			return "BLOB";
		}
		return null;
	}
}
