/*
 * Routes business updates to per-type callbacks: onUpdate logs each call when color-level logging
 * is on, then sends types 1 to 7 to onType1 through onType7 and ignores any other type. Every
 * callback here is an empty hook for subclasses to override, and onUpdate does not dispatch to
 * onCreateResult.
 */
package com.tencent.mobileqq.app;

import com.tencent.qphone.base.util.QLog;

public class SecMsgObserver
  implements BusinessObserver
{
  public void onUpdate(int paramInt, boolean paramBoolean, Object paramObject)
  {
    if (QLog.isColorLevel()) {
      QLog.d("SecMsgHandler", 2, "notifyUI, onUpdate, type=" + paramInt + ", isSuccess=" + paramBoolean + ", data=" + paramObject);
    }
    switch (paramInt)
    {
    default: 
      return;
    case 1: 
      onType1(paramBoolean, paramObject);
      return;
    case 2: 
      onType2(paramBoolean, paramObject);
      return;
    case 3: 
      onType3(paramBoolean, paramObject);
      return;
    case 4: 
      onType4(paramBoolean, paramObject);
      return;
    case 5: 
      onType5(paramBoolean, paramObject);
      return;
    case 6: 
      onType6(paramBoolean, paramObject);
      return;
    // Type 7 leaves the switch and calls onType7 below it, which has the same effect as the other
    // cases.
    case 7: 
      break;
    }
    onType7(paramBoolean, paramObject);
  }
  
  protected void onType1(boolean paramBoolean, Object paramObject) {}
  
  protected void onType2(boolean paramBoolean, Object paramObject) {}
  
  protected void onType3(boolean paramBoolean, Object paramObject) {}
  
  protected void onType4(boolean paramBoolean, Object paramObject) {}
  
  protected void onType5(boolean paramBoolean, Object paramObject) {}
  
  protected void onType6(boolean paramBoolean, Object paramObject) {}
  
  protected void onType7(boolean paramBoolean, Object paramObject) {}
  
  /** The result of starting a session (SecMsgSessionCreateActivity's send). */
  protected void onCreateResult(boolean paramBoolean, Object paramObject) {}
}
