/*
 * Callback contract that extends ActionCallback with three notifications: a loaded list, a
 * progress update carrying an int and a long, and a result carrying two flags and an int.
 */
package com.tencent.huanji.localres.callback;

import com.tencent.huanji.module.callback.ActionCallback;

import java.util.List;

public abstract interface LocalApkCallback extends ActionCallback
{
  public abstract void onLoaded(List paramList);
  
  public abstract void onProgress(List paramList, int paramInt, long paramLong);
  
  public abstract void onResult(List paramList, boolean paramBoolean1, boolean paramBoolean2, int paramInt);
}
