/*
 * Routes business-update notifications to overridable bind, sync and unbind hooks, chosen by the
 * type code, and passes each hook the success flag and the payload cast to
 * SubAccountBackProtocData.
 */
package com.tencent.mobileqq.app;

import com.tencent.mobileqq.subaccount.logic.SubAccountBackProtocData;

public class SubAccountBindObserver
  implements BusinessObserver
{
  /**
   * Empty by default, so subclasses override only the hooks they need.
   */
  protected void onSubAccountBind(boolean isSuccess, SubAccountBackProtocData data) {}
  
  protected void onSubAccountSync(boolean isSuccess, SubAccountBackProtocData data) {}
  
  protected void onSubAccountUnbind(boolean isSuccess, SubAccountBackProtocData data) {}
  
  @Override
  public void onUpdate(int type, boolean isSuccess, Object data)
  {
    switch (type)
    {
    case 0: 
      onSubAccountBind(isSuccess, (SubAccountBackProtocData)data);
      return;
    case 1: 
      onSubAccountSync(isSuccess, (SubAccountBackProtocData)data);
      return;
    case 2: 
      onSubAccountUnbind(isSuccess, (SubAccountBackProtocData)data);
      return;
    // Any other type code is ignored, and its payload is never cast.
    default: 
      return;
    }
  }
}
