/*
 * A cacheable row whose fillValues writes its columns into ContentValues for saving.
 */
package com.tencent.component.cache.database;

import android.content.ContentValues;

public abstract class CacheData
{
  public abstract void fillValues(ContentValues values);
}
