/*
 * Tracks one game browser screen so it can be closed later, and decides from remote config and the
 * device's free memory whether memory is low. Callers register the browser with registerGame;
 * afterwards closeQzoneGame finishes it or unregisterGame drops it. checkAndClosePlankGame uses
 * isLowMemory to decide whether to close the Apollo game. The browser is held by a weak reference,
 * so the manager does not keep a destroyed activity alive.
 */
package com.tencent.mobileqq.fudai;

import com.tencent.gamecenter.activities.SingleTaskQQBrowser;
import com.tencent.mobileqq.apollo.utils.ApolloGameUtil;
import com.tencent.mobileqq.utils.DeviceInfoUtil;
import com.tencent.qphone.base.util.QLog;

import common.config.service.QzoneConfig;

import java.lang.ref.WeakReference;

public class QQFudaiGameManager
{
  /**
   * Volatile so that the double-checked lock in getInstance publishes a fully built instance.
   */
  private static volatile QQFudaiGameManager instance;
  private WeakReference<SingleTaskQQBrowser> gameBrowserRef;
  
  public static QQFudaiGameManager getInstance()
  {
    if (instance == null) {
      synchronized (QQFudaiGameManager.class)
      {
        if (instance == null) {
          instance = new QQFudaiGameManager();
        }
      }
    }
    return instance;
  }
  
  private QQFudaiGameManager() {}
  
  /**
   * Finishes the registered browser only if it is still reachable and not already finishing, then
   * forgets the reference in every case.
   */
  public void closeQzoneGame()
  {
    if (this.gameBrowserRef != null)
    {
      SingleTaskQQBrowser browser = (SingleTaskQQBrowser)this.gameBrowserRef.get();
      if ((browser != null) && (!browser.isFinishing()))
      {
        QLog.i("QQFudaiGameManager", 1, "closeQzoneGame ");
        browser.finish();
      }
      this.gameBrowserRef = null;
    }
  }
  
  public void registerGame(SingleTaskQQBrowser browser)
  {
    QLog.i("QQFudaiGameManager", 1, "registerGame ");
    // Replaces any earlier reference without closing the earlier browser.
    this.gameBrowserRef = new WeakReference(browser);
  }
  
  /**
   * Returns true only when the config switch (default on) is on and the configured limit is
   * greater than the available memory; the second value is the default used when no limit is
   * configured. Any exception while reading leaves the result false.
   */
  public boolean isLowMemory()
  {
    boolean lowMemory = false;
    try
    {
      boolean wnsSwitch = QzoneConfig.getInstance().getConfig("H5Url", "gameMemorySwitch", true);
      QLog.i("QQFudaiGameManager", 1, "wnsSwitch " + wnsSwitch);
      if (wnsSwitch)
      {
        long memoryLimit = QzoneConfig.getInstance().getConfig("H5Url", "gameMemoryLimit", 314572800L);
        long availableMemory = DeviceInfoUtil.getAvailableMemory();
        boolean belowLimit = memoryLimit > availableMemory;
        QLog.i("QQFudaiGameManager", 1, "gameMemoryLimit " + memoryLimit + " currentAvaiableMemory " + availableMemory + " isLowMemory " + belowLimit);
        if (memoryLimit > availableMemory) {
          lowMemory = true;
        }
      }
    }
    catch (Exception e)
    {
      QLog.e("QQFudaiGameManager", 2, "check momory error " + e);
    }
    return lowMemory;
  }
  
  public void checkAndClosePlankGame()
  {
    if (isLowMemory())
    {
      QLog.i("QQFudaiGameManager", 1, "checkAndClosePlankGame ");
      ApolloGameUtil.closeApolloGame();
    }
  }
  
  public void unregisterGame()
  {
    this.gameBrowserRef = null;
  }
}
