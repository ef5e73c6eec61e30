/*
 * Empty class: only a no-argument constructor, no fields or behaviour.
 */
package com.tencent.huanji.datatransfer;

public class RestoreService$RestoreProgress
{
  public RestoreService$RestoreProgress()
  {
  }
}
