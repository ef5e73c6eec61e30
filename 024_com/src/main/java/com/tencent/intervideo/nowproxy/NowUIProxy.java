/*
 * Static holder shared across the process: setters store the plugin service and two host callbacks
 * in static fields, and the matching getters return them, null until set. The fields have no
 * locking, so each setter simply overwrites the previous value. getRoomIntent keeps no state and
 * asks the SdkBizAbilityImpl singleton for its intent.
 */
package com.tencent.intervideo.nowproxy;

import android.content.Intent;

import com.tencent.intervideo.nowproxy.PluginInterface.IPluginService;
import com.tencent.intervideo.nowproxy.ability.SdkBizAbilityImpl;

public class NowUIProxy
{
  /**
   * Public as well as behind a setter, so code can also assign it directly.
   */
  public static IPluginService mPluginService = null;
  public static IHostEntryService mRoomViewCallback = null;
  private static RoomWidgetCallback mRoomWidgetCallback = null;
  
  public static IHostEntryService getRoomViewCallback()
  {
    return mRoomViewCallback;
  }
  
  public static RoomWidgetCallback getRoomWidgetCallback()
  {
    return mRoomWidgetCallback;
  }
  
  public static void setRoomViewCallback(IHostEntryService paramIHostEntryService)
  {
    mRoomViewCallback = paramIHostEntryService;
  }
  
  public static void setRoomWidgetCallback(RoomWidgetCallback paramRoomWidgetCallback)
  {
    mRoomWidgetCallback = paramRoomWidgetCallback;
  }
  
  public static Intent getRoomIntent()
  {
    return SdkBizAbilityImpl.getInstance().getBizIntent();
  }
  
  public static IPluginService getPluginService()
  {
    return mPluginService;
  }
  
  public static void setPluginService(IPluginService paramIPluginService)
  {
    mPluginService = paramIPluginService;
  }
}
