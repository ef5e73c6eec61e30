/*
 * Empty result type with no fields and only a no-argument constructor.
 */
package com.tencent.huanji.db;

public class DBResult
{
  public DBResult()
  {
  }
}
