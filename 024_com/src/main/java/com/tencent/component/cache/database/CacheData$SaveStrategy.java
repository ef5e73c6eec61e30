/*
 * Values for saveAll's strategy: CLEAR empties the table first, APPEND keeps it.
 */
package com.tencent.component.cache.database;

public final class CacheData$SaveStrategy
{
  public static final int APPEND = 1;
  public static final int CLEAR = 2;
}
