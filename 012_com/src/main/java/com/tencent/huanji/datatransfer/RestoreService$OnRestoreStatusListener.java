/*
 * Callback contract for a restore: state changes with a flag and two ints, progress, and
 * completion.
 */
package com.tencent.huanji.datatransfer;

public abstract interface RestoreService$OnRestoreStatusListener
{
  public abstract void onStateChanged(int paramInt1, boolean paramBoolean, int paramInt2, int paramInt3);

  public abstract void onProgress(int paramInt);

  public abstract void onComplete();
}
