/*
 * One table column, its name and SQL type, appended as "name type" after _id in CREATE TABLE.
 */
package com.tencent.component.cache.database;

public class CacheData$Structure
{
  String name;
  String type;

  public CacheData$Structure(String name, String type)
  {
    this.name = name;
    this.type = type;
  }

  public final String getName()
  {
    return this.name;
  }

  public final String getType()
  {
    return this.type;
  }
}
