/*
 * Callbacks the level controller invokes after level data refreshes or a member's level changes.
 */
package com.tencent.av.utils;

public abstract interface DorviToLevelController$IGVideoLevleListener
{
  public abstract void onLevelInfoUpdated();
  
  public abstract void onLevelChanged(long paramLong1, int paramInt1, int paramInt2, long paramLong2);
}
