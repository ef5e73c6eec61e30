package com.syteria.component.cache.database;

import android.database.Cursor;

/** Builds the rows of one DbCacheData class: its columns, their order and how a row is read. */
public interface DbCacheData$DbCreator<T extends DbCacheData> {
    DbCacheData$Structure[] getStructure();

    /** The ORDER BY of reads; null reads rows in the order they were written. */
    default String getSortOrder() {
        return null;
    }

    /** Name under which the creator's own version keeps its rows; the manager is given its table. */
    default String getTableName() {
        return null;
    }

    /** SQL run after the table is made (an index on it), or null. */
    default String getIndexSql() {
        return null;
    }

    T createFromCursor(Cursor cursor);

    /** Changing the version drops the table's rows, as its columns may have changed. */
    int getVersion();
}
