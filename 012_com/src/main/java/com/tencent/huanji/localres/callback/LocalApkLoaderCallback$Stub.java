/*
 * Empty implementation of LocalApkLoaderCallback: each of its three methods does nothing, so a
 * subclass can override only the events it needs.
 */
package com.tencent.huanji.localres.callback;

import com.tencent.huanji.localres.model.LocalApkInfo;

public class LocalApkLoaderCallback$Stub
  implements LocalApkLoaderCallback
{
  @Override
  public void onApkLoaded(LocalApkInfo paramLocalApkInfo) {}
  
  @Override
  public void onInstallResult(int paramInt, String paramString, LocalApkInfo paramLocalApkInfo) {}
  
  @Override
  public void onLoadFinished(int paramInt) {}
}
