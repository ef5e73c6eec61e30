/*
 * Makes sure the table for a class has a given column, adding the column when it is missing. It
 * remembers, per class and column, each check that succeeded, so later calls skip the database.
 * The table is read from sqlite_master, and its stored CREATE statement is decoded and scanned for
 * the column name. If the column is absent, its SQL type comes from the matching field of the
 * class. The database is reached through the app interface held by ReadInJoyPluginManager. While
 * that interface is unset, a call does nothing and caches nothing.
 */
package com.tencent.qqreadinjoy;

import android.database.Cursor;

import com.tencent.mobileqq.app.SQLiteDatabase;
import com.tencent.mobileqq.persistence.TableBuilder;
import com.tencent.mobileqq.persistence.defaultzero;
import com.tencent.mobileqq.utils.SecurityUtile;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqreadinjoy.common.ReadInJoyAppInterface;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;

public class CheckColumnUpdate {
    /**
     * Maps each table class to a map from column name to Boolean. Only true is ever stored, and
     * only once a column is found or added, so a failed check is tried again on the next call.
     */
    private static HashMap columnCheckCache = new HashMap();

    public static void ensureColumn(Class tableClass, String columnName) {
        if ((tableClass == null) || (columnName == null)) {
            return;
        }

        HashMap cacheColumn = (HashMap) columnCheckCache.get(tableClass);
        if (cacheColumn == null) {
            cacheColumn = new HashMap();
            columnCheckCache.put(tableClass, cacheColumn);
        }

        Boolean alreadyChecked = (Boolean) cacheColumn.get(columnName);
        if ((alreadyChecked == null) || (!alreadyChecked.booleanValue())) {
            ReadInJoyAppInterface appInterface = ReadInJoyPluginManager.getInstance().getAppInterface();
            if (appInterface == null) {
                return;
            }

            if (appInterface.buildDatabaseHelper() == null) {
                return;
            }

            SQLiteDatabase db = appInterface.buildDatabaseHelper().getDatabase();
            if (db == null) {
                return;
            }

            // The table name is the class's simple name, so a class a.b.Book is looked up as table
            // "Book".
            String tableName = tableClass.getSimpleName();
            boolean columnExists = false;

            if (QLog.isColorLevel()) {
                QLog.d("ReadInJoyDatabase", 2, "Checking table" + tableName);
            }

            // Uses bound arguments for the type and name. The stored sql text is passed through
            // SecurityUtile.decode before it is parsed.
            Cursor cursor = db.rawQuery("select sql from sqlite_master where type=? and name=?", new String[]{"table", tableName});

            if (cursor != null) {
                if (cursor.moveToNext()) {
                    String tableSql = SecurityUtile.decode(cursor.getString(0));
                    // The first segment holds the CREATE TABLE prefix, so column definitions start at index 1
                    String[] columns = tableSql.split(",");
                    // Example: "CREATE TABLE Book (_id INTEGER, title TEXT, count INTEGER)" gives
                    // segments 1 and 2 with first words "title" and "count", which are compared
                    // with columnName.
                    for (int i = 1; i < columns.length; i++) {
                        String[] colParts = columns[i].trim().split(" ");
                        if (columnName.equals(colParts[0])) {
                            columnExists = true;
                            break;
                        }
                    }
                }
                // If no row matched, for instance when the table does not exist, columnExists
                // stays false and an add is attempted below.
                cursor.close();
            }

            if (!columnExists) {
                if (QLog.isColorLevel()) {
                    QLog.d("ReadInJoyDatabase", 2, columnName + " is not found.");
                }

                String columnType = null;
                boolean defaultZero = false;

                // Finds the field whose name equals the column to get its SQL type from TYPE_NAMES
                // and whether it carries @defaultzero.
                for (Iterator iterator = TableBuilder.getColumnFields(tableClass).iterator(); iterator.hasNext(); ) {
                    Field field = (Field) iterator.next();
                    if (columnName.equals(field.getName())) {
                        columnType = (String) TableBuilder.TYPE_NAMES.get(field.getType());
                        defaultZero = field.isAnnotationPresent(defaultzero.class);
                        break;
                    }
                }

                // If no field matches or its type has no mapping, nothing is executed. The column
                // is cached only when execSQL reports success.
                if ((columnType != null) && (db.execSQL(TableBuilder.addColumnSql(tableName, columnName, columnType, defaultZero)))) {
                    if (QLog.isColorLevel()) {
                        QLog.d("ReadInJoyVip", 2, columnName + " is added.");
                    }
                    cacheColumn.put(columnName, Boolean.valueOf(true));
                }
            } else {
                if (QLog.isColorLevel()) {
                    QLog.d("ReadInJoyDatabase", 2, columnName + " is found.");
                }
                cacheColumn.put(columnName, Boolean.valueOf(true));
            }
        } else if (QLog.isColorLevel()) {
            QLog.d("ReadInJoyDatabase", 2, columnName + " already existed.");
        }
    }
}
