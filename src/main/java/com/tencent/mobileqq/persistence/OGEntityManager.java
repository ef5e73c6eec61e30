package com.tencent.mobileqq.persistence;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Schema upgrade help for entity tables.
 */
public class OGEntityManager {
	/**
	 * Reads a table's CREATE statement from the cursor (a "select sql from sqlite_master" row) and
	 * adds to statements one ALTER TABLE for every column field of the class that the table lacks.
	 * The cursor is left open for the caller.
	 */
	public static void collectUpgradeStatements(List statements, String tableName, Cursor sqlCursor, Class clazz) {
		if (sqlCursor == null || !sqlCursor.moveToFirst()) {
			return;
		}
		String sql = sqlCursor.getString(0);
		if (sql == null || sql.indexOf('(') < 0) {
			return;
		}
		Set have = new HashSet();
		String[] parts = sql.substring(sql.indexOf('(') + 1).split(",");
		for (int i = 0; i < parts.length; i++) {
			String column = parts[i].trim().split(" ")[0];
			have.add(column);
		}
		List fields = TableBuilder.getFields(clazz);
		for (int i = 0; i < fields.size(); i++) {
			Field f = (Field) fields.get(i);
			if (!have.contains(f.getName())) {
				statements.add(TableBuilder.buildAddColumnSql(tableName, f.getName(),
						(String) TableBuilder.columnTypeMap.get(f.getType()), f.isAnnotationPresent(defaultzero.class)));
			}
		}
	}
}
