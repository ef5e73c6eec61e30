/*
 * Adapts business updates: onUpdate sends types 0 to 3 to the matching onEventN hook and drops any
 * other type. Each hook is empty, so subclasses override only the events they need.
 */
package com.tencent.mobileqq.apollo.redPacket;

import com.tencent.mobileqq.app.BusinessObserver;

public class QQSportRedPacketObserver
  implements BusinessObserver
{
  public void onUpdate(int type, boolean isSuccess, Object data)
  {
    switch (type)
    {
    case 0: 
      onEvent0(isSuccess, data);
      break;
    case 1: 
      onEvent1(isSuccess, data);
      break;
    case 2: 
      onEvent2(isSuccess, data);
      break;
    case 3: 
      onEvent3(isSuccess, data);
      break;
    default: 
      break;
    }
  }
  
  protected void onEvent0(boolean isSuccess, Object data) {}
  
  protected void onEvent1(boolean isSuccess, Object data) {}
  
  protected void onEvent2(boolean isSuccess, Object data) {}
  
  protected void onEvent3(boolean isSuccess, Object data) {}
}
