/*
 * Saves one extension-info entity through the app's ExtensionInfoManager when run. The app
 * interface is held only weakly, so a queued task does not keep it alive. The entity's runtime
 * type chooses the save call, and any other type is silently skipped.
 */
package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.ExtensionInfo;
import com.tencent.mobileqq.data.NoC2CExtensionInfo;
import com.tencent.mobileqq.persistence.Entity;

import java.lang.ref.WeakReference;

import unnamed.ExtensionInfoManager;

public class BaseChatPie$SaveInputTypeTask
  implements Runnable
{
  private Entity entity;
  private WeakReference<QQAppInterface> qqAppInterfaceWeakReference;
  
  public BaseChatPie$SaveInputTypeTask(Entity paramEntity, QQAppInterface paramQQAppInterface)
  {
    this.entity = paramEntity;
    // A null app interface leaves the reference null, so run does nothing.
    if (paramQQAppInterface != null) {
      this.qqAppInterfaceWeakReference = new WeakReference(paramQQAppInterface);
    }
  }
  
  public void run()
  {
    WeakReference localWeakReference = this.qqAppInterfaceWeakReference;
    if (localWeakReference != null)
    {
      QQAppInterface localQQAppInterface = (QQAppInterface)localWeakReference.get();
      // The app may already be collected when the task runs; nothing is saved then.
      if (localQQAppInterface != null)
      {
        ExtensionInfoManager localExtensionInfoManager = (ExtensionInfoManager)localQQAppInterface.getManager(51);
        Entity localEntity = this.entity;
        if ((localEntity instanceof ExtensionInfo)) {
          localExtensionInfoManager.saveExtensionInfo((ExtensionInfo)localEntity);
        } else if ((localEntity instanceof NoC2CExtensionInfo)) {
          localExtensionInfoManager.saveNoC2CExtensionInfo((NoC2CExtensionInfo)localEntity, true);
        }
      }
    }
  }
}
