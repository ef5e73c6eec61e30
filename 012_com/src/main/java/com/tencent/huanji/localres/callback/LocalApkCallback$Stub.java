/*
 * Implements LocalApkCallback with three empty methods, so it can be passed wherever such a
 * callback is required and ignores every notification.
 */
package com.tencent.huanji.localres.callback;

import java.util.List;

public class LocalApkCallback$Stub
  implements LocalApkCallback
{
  @Override
  public void onLoaded(List paramList) {}
  
  @Override
  public void onProgress(List paramList, int paramInt, long paramLong) {}
  
  @Override
  public void onResult(List paramList, boolean paramBoolean1, boolean paramBoolean2, int paramInt) {}
}
