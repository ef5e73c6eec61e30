package com.tencent.mobileqq.utils;

import com.tencent.mobileqq.app.SQLiteDatabase;

import java.util.Arrays;
import java.util.List;

/** SQL over the two tables that may hold a conversation's messages: its older table and its current one. */
public class MessageDBUtils {
	/**
	 * "select * from" each of the two tables that the database holds (one when both names are the
	 * same), each with the given where clause, joined by "union all" and ordered by time; null when
	 * the database holds neither.
	 */
	public static StringBuilder getUnionTroopTableAllMsg(String oldTable, String table, SQLiteDatabase db, String where) {
		List<String> names = Arrays.asList(db.getTableNames());
		String[] tables = oldTable.equals(table) ? new String[] { table } : new String[] { oldTable, table };
		StringBuilder sql = null;
		for (String t : tables) {
			if (names.contains(t)) {
				sql = sql == null ? new StringBuilder() : sql.append(" union all ");
				sql.append("select * from ").append(t).append(where);
			}
		}
		return sql == null ? null : sql.append(" order by time");
	}
}
