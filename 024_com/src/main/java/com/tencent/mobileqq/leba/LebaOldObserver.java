/*
 * Routes handler notifications by type: type 1, sent after the plugin set is saved, goes to
 * onPluginListUpdated; other types are ignored.
 */
package com.tencent.mobileqq.leba;

import com.tencent.mobileqq.app.BusinessObserver;

public class LebaOldObserver implements BusinessObserver
{
  public void onPluginListUpdated(boolean paramBoolean, Object paramObject) {}
  
  @Override
  public void onUpdate(int paramInt, boolean paramBoolean, Object paramObject)
  {
    switch (paramInt)
    {
    case 1:
      onPluginListUpdated(paramBoolean, paramObject);
      break;
    default:
      break;
    }
  }
}
