/*
 * Declares listener methods for loading local APKs and reporting install outcomes; it extends
 * ActionCallback, so any implementation can also be passed where an ActionCallback is expected.
 */
package com.tencent.huanji.localres.callback;

import com.tencent.huanji.localres.model.LocalApkInfo;
import com.tencent.huanji.module.callback.ActionCallback;

public abstract interface LocalApkLoaderCallback
  extends ActionCallback
{
  public abstract void onApkLoaded(LocalApkInfo paramLocalApkInfo);
  
  public abstract void onInstallResult(int paramInt, String paramString, LocalApkInfo paramLocalApkInfo);
  
  public abstract void onLoadFinished(int paramInt);
}
