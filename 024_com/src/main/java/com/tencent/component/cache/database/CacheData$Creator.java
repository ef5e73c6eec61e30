/*
 * Supplied by each CacheData class as its static CREATOR: it gives the table columns and turns
 * cursor rows into objects.
 */
package com.tencent.component.cache.database;

import android.database.Cursor;

public abstract interface CacheData$Creator
{
  public abstract String getName();

  public abstract CacheData createFromCursor(Cursor cursor);

  public abstract CacheData$Structure[] getStructures();
}
