/*
 * Stores a per-account on/off message switch in shared preferences behind an in-memory cache, and
 * lets the fudai manager force it on.
 */
package com.tencent.mobileqq.fudai;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.util.LRULinkedHashMap;

public class QQFudaiMsgSwitch
{
  private static LRULinkedHashMap<String, Boolean> switchCache = new LRULinkedHashMap(4);
  
  public static synchronized void setSwitch(QQAppInterface app, boolean switchOn)
  {
    // The key ends with the current account id, so each account keeps its own value in one shared
    // preferences file; mode 0 is MODE_PRIVATE.
    String key = "QQFudaiMsgSwitch_" + "fudai_pref_" + app.getCurrentUin();
    switchCache.put(key, Boolean.valueOf(switchOn));
    app.getApp().getSharedPreferences("QQFudaiMsgSwitch_" + "fudai_pref_", 0).edit().putBoolean(key, switchOn).apply();
  }
  
  /**
   * A forced switch wins without touching the cache or storage. Otherwise the cache is read first,
   * and on a miss the stored value, defaulting to true, is loaded and cached.
   */
  public static synchronized boolean isSwitchOn(QQAppInterface app)
  {
    boolean switchOn;
    if (((QQFudaiManager)app.getManager(297)).isMsgSwitchForced())
    {
      switchOn = true;
    }
    else
    {
      String key = "QQFudaiMsgSwitch_" + "fudai_pref_" + app.getCurrentUin();
      if (switchCache.containsKey(key))
      {
        switchOn = ((Boolean)switchCache.get(key)).booleanValue();
      }
      else
      {
        switchOn = app.getApp().getSharedPreferences("QQFudaiMsgSwitch_" + "fudai_pref_", 0).getBoolean(key, true);
        switchCache.put(key, Boolean.valueOf(switchOn));
      }
    }
    return switchOn;
  }
}
