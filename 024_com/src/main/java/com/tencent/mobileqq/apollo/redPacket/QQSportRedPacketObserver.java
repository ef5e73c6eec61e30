/*
 * Dispatches business updates by type to four overridable hooks, each empty here. Subclasses
 * override the hooks for the events they care about and inherit no-ops for the rest.
 */
package com.tencent.mobileqq.apollo.redPacket;

import com.tencent.mobileqq.app.BusinessObserver;

public class QQSportRedPacketObserver
  implements BusinessObserver
{
  /**
   * Types 0 to 3 map to onEvent0 to onEvent3, each given the success flag and payload; any other
   * type is ignored.
   */
  public void onUpdate(int paramInt, boolean paramBoolean, Object paramObject)
  {
    switch (paramInt)
    {
    case 0: 
      onEvent0(paramBoolean, paramObject);
      break;
    case 1: 
      onEvent1(paramBoolean, paramObject);
      break;
    case 2: 
      onEvent2(paramBoolean, paramObject);
      break;
    case 3: 
      onEvent3(paramBoolean, paramObject);
      break;
    default: 
      break;
    }
  }
  
  protected void onEvent0(boolean paramBoolean, Object paramObject) {}
  
  protected void onEvent1(boolean paramBoolean, Object paramObject) {}
  
  protected void onEvent2(boolean paramBoolean, Object paramObject) {}
  
  protected void onEvent3(boolean paramBoolean, Object paramObject) {}
}
