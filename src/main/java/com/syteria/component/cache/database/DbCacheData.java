package com.syteria.component.cache.database;

import android.content.ContentValues;

/**
 * A row of a DbCacheManager's table. Each data class names its columns and reads itself back
 * through the DbCacheData$DbCreator in its public static DB_CREATOR field, and writes itself with writeTo.
 */
public abstract class DbCacheData {
    public abstract void writeTo(ContentValues values);
}
