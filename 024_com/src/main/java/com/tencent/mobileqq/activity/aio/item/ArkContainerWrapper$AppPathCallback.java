/*
 * Receives the result of the asynchronous app-path lookup and passes it to the owning wrapper's
 * loadArkApp. The wrapper is held only weakly, so a result that arrives after the wrapper is gone
 * is logged and dropped. The opaque context object is the AppInfo handed to the lookup, and it
 * receives the resolved path, or null when no path info comes back. The message is turned from
 * null into an empty string, and the timing record is marked as not loaded from local storage.
 */
package com.tencent.mobileqq.activity.aio.item;

import com.tencent.mobileqq.ark.ArkLocalAppMgr$AppPathInfo;
import com.tencent.mobileqq.ark.ArkLocalAppMgr$IGetAppPathByNameCallback;
import com.tencent.qphone.base.util.QLog;

import java.lang.ref.WeakReference;

public final class ArkContainerWrapper$AppPathCallback
  implements ArkLocalAppMgr$IGetAppPathByNameCallback
{
  protected WeakReference wrapperRef;
  
  public ArkContainerWrapper$AppPathCallback(WeakReference paramWeakReference)
  {
    this.wrapperRef = paramWeakReference;
  }
  
  @Override
  public void onGetAppPathByName(int paramInt, String paramString, ArkLocalAppMgr$AppPathInfo paramAppPathInfo, Object paramObject)
  {
    ArkContainerWrapper$AppInfo localAppInfo = (ArkContainerWrapper$AppInfo)paramObject;
    ArkContainerWrapper localWrapper = (ArkContainerWrapper)this.wrapperRef.get();
    if (localWrapper == null)
    {
      if (QLog.isColorLevel()) {
        QLog.e("ArkApp.ArkContainerWrapper", 1, "onGetAppPathByName.wrapper == null");
      }
      return;
    }
    String errorMessage = localWrapper.nullToEmpty(paramString);
    localAppInfo.appPath = (paramAppPathInfo != null ? paramAppPathInfo.path : null);
    localWrapper.timeRecord.appFromLocal = false;
    localWrapper.timeRecord.endOfGetAppPath = System.currentTimeMillis();
    localWrapper.loadArkApp(localAppInfo, paramInt, errorMessage);
  }
}
