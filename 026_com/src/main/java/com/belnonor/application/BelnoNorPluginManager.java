package com.belnonor.application;

import com.tencent.common.app.BaseApplicationImpl;

import cooperation.qqpim.QQPimDefineList;
import mqq.app.AppRuntime;
import mqq.app.MobileQQ;

public class BelnoNorPluginManager {

  private static BelnoNorPluginManager instance = null;

  private BelnoNorPluginRuntime pluginRuntime;

  public static BelnoNorPluginManager getInstance() {
    if(instance == null) {
      synchronized (BelnoNorPluginManager.class) {
        if(instance == null) {
          instance = new BelnoNorPluginManager();
        }
      }
    }
    return instance;
  }

  public void setPluginRuntime(BelnoNorPluginRuntime runtime) {
    pluginRuntime = runtime;
  }

  public BelnoNorPluginRuntime getPluginRuntime() {
    return pluginRuntime;
  }

  /**
   * The plug-in's link to the host (the account, statistics): its runtime, which the host's
   * runtime keeps as a module; made and added there the first time (its onCreate sets it here).
   */
  public synchronized BelnoNorPluginRuntime getHostBridge() {
    if (pluginRuntime == null) {
      AppRuntime host = MobileQQ.sMobileQQ.waitAppRuntime(null);
      AppRuntime module = host.getAppRuntime(QQPimDefineList.PLUGIN_ID);
      if (module instanceof BelnoNorPluginRuntime) {
        pluginRuntime = (BelnoNorPluginRuntime) module;
      } else {
        host.addSubRuntime(QQPimDefineList.PLUGIN_ID,
            new BelnoNorPluginRuntime(BaseApplicationImpl.getApplication(), MobileQQ.getProcessName()));
      }
    }
    return pluginRuntime;
  }

  /** What the screens report their events to: the same runtime. */
  public BelnoNorPluginRuntime getReporter() {
    return getHostBridge();
  }
}
