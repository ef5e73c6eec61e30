/*
 * Plain data holder for one Leba cell, filled from a PluginInfo or left empty.
 */
package com.tencent.mobileqq.activity.leba;

import com.tencent.mobileqq.activity.leba.data.PluginInfo;

public class LebaCellInfo
{
  public String bigImageUrl;
  public String jumpInfo;
  public String name;
  public String pkgName;
  public int pluginId;
  public String resConfig;
  public int type;

  public LebaCellInfo()
  {
  }

  /**
   * type is not copied here, so it stays 0, which the adapter treats as a simple cell.
   */
  public LebaCellInfo(PluginInfo paramPluginInfo)
  {
    this.bigImageUrl = paramPluginInfo.resBigUrl;
    this.pluginId = paramPluginInfo.pluginId;
    this.name = paramPluginInfo.resName;
    this.pkgName = paramPluginInfo.pkgName;
    this.jumpInfo = paramPluginInfo.jumpInfo;
    this.resConfig = paramPluginInfo.resConfig;
  }

  /**
   * Empty body, so calling it changes nothing.
   */
  public void update(LebaCellInfo paramLebaCellInfo)
  {
  }
}
