/*
 * Routes sub-account update notifications to one of three overridable hooks, chosen by the update
 * code; subclasses override only the hooks they need.
 */
package com.tencent.mobileqq.app;

import com.tencent.mobileqq.subaccount.logic.SubAccountBackProtocData;

public class SubAccountBindObserver
  implements BusinessObserver
{
  protected void onSubAccountBind(boolean paramBoolean, SubAccountBackProtocData paramSubAccountBackProtocData) {}
  
  protected void onSubAccountSync(boolean paramBoolean, SubAccountBackProtocData paramSubAccountBackProtocData) {}
  
  protected void onSubAccountUnbind(boolean paramBoolean, SubAccountBackProtocData paramSubAccountBackProtocData) {}
  
  @Override
  public void onUpdate(int paramInt, boolean paramBoolean, Object paramObject)
  {
    // Code 0 goes to bind, 1 to sync and 2 to unbind, and any other code is ignored; a payload of
    // another type throws ClassCastException, while null passes through.
    switch (paramInt)
    {
    case 0: 
      onSubAccountBind(paramBoolean, (SubAccountBackProtocData)paramObject);
      return;
    case 1: 
      onSubAccountSync(paramBoolean, (SubAccountBackProtocData)paramObject);
      return;
    case 2: 
      onSubAccountUnbind(paramBoolean, (SubAccountBackProtocData)paramObject);
      return;
    default: 
      return;
    }
  }
}
