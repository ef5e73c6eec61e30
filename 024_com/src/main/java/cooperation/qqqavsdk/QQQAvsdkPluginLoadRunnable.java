/*
 * Background task that makes sure the qqqavsdk_plugin.apk plugin ends up installed and reports the
 * outcome to a listener. run() gets the plugin manager from the current runtime and checks the
 * plugin once, starting an install if the state is not 4, which the code treats as installed. It
 * then polls the state, forwarding download progress, until it sees an install, an error state or
 * a 30 second timeout. cancel() may run on another thread: it drops the listener and sets the
 * volatile flag that the loop checks before each poll.
 */
package cooperation.qqqavsdk;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.pluginsdk.PluginBaseInfo;
import com.tencent.qphone.base.util.QLog;

import cooperation.plugin.IPluginManager;

import mqq.app.AppRuntime;

public class QQQAvsdkPluginLoadRunnable
  implements Runnable
{
  /**
   * Volatile so that a cancel() made on another thread is seen by the polling loop.
   */
  private volatile boolean finished;
  private QQQAvsdkPluginLoadRunnable$IPluginLoadListener listener;
  private IPluginManager pluginManager;
  private long startTime;
  
  public QQQAvsdkPluginLoadRunnable(QQQAvsdkPluginLoadRunnable$IPluginLoadListener paramIPluginLoadListener)
  {
    this.listener = paramIPluginLoadListener;
  }
  
  private QQAppInterface getAppInterface()
  {
    AppRuntime localAppRuntime = BaseApplicationImpl.getApplication().getRuntime();
    if ((localAppRuntime != null) && ((localAppRuntime instanceof QQAppInterface))) {
      return (QQAppInterface)localAppRuntime;
    }
    return null;
  }
  
  public void cancel()
  {
    this.listener = null;
    this.finished = true;
  }
  
  @Override
  public void run()
  {
    this.startTime = System.currentTimeMillis();
    QQAppInterface localQQAppInterface = getAppInterface();
    // If the runtime is not a QQAppInterface, or no manager is returned, run ends without calling
    // the listener at all.
    if (localQQAppInterface != null)
    {
      this.pluginManager = ((IPluginManager)localQQAppInterface.getManager(26));
      if (this.pluginManager != null)
      {
        PluginBaseInfo localPluginBaseInfo = this.pluginManager.queryPlugin("qqqavsdk_plugin.apk");
        // cancel() may clear the listener at any time, so each callback uses a copy read once
        QQQAvsdkPluginLoadRunnable$IPluginLoadListener localListener = this.listener;
        // A null first answer triggers neither an install nor a callback here; the polling loop
        // deals with that case.
        if (localPluginBaseInfo != null)
        {
          if (localPluginBaseInfo.mState == 4)
          {
            if (QLog.isDevelopLevel()) {
              QLog.i("QQQAvsdkPluginLoadRunnable", 1, "onPluginManagerLoaded has installed");
            }
            if (localListener != null) {
              localListener.onInstalled();
            }
          }
          else
          {
            if (QLog.isDevelopLevel()) {
              QLog.i("QQQAvsdkPluginLoadRunnable", 1, "onPluginManagerLoaded start down or install...");
            }
            this.pluginManager.installPlugin("qqqavsdk_plugin.apk");
            if (localListener != null) {
              localListener.onDownloadStart();
            }
          }
        }
        // poll the plugin state until it is installed, fails or 30 s have passed
        while (!this.finished)
        {
          localListener = this.listener;
          // The 30000 ms limit counts from the start of run, so the initial query and install
          // request count against it; reaching it reports -5.
          if (System.currentTimeMillis() - this.startTime > 30000L)
          {
            if (localListener != null) {
              localListener.onError(-5);
            }
            return;
          }
          localPluginBaseInfo = this.pluginManager.queryPlugin("qqqavsdk_plugin.apk");
          if (localPluginBaseInfo == null)
          {
            if (QLog.isDevelopLevel()) {
              QLog.d("QQQAvsdkPluginLoadRunnable", 4, "null == pluginInfo");
            }
            // A null answer is an error (-1) only once the manager reports ready. Before that, it
            // is taken as not loaded yet and the loop polls again.
            if (this.pluginManager.isReady())
            {
              if (localListener != null) {
                localListener.onError(-1);
              }
              return;
            }
          }
          else
          {
            if (QLog.isDevelopLevel()) {
              QLog.d("QQQAvsdkPluginLoadRunnable", 4, "queryPluginInfo mState : " + localPluginBaseInfo.mState + " progress:" + localPluginBaseInfo.mDownloadProgress);
            }
            if (localPluginBaseInfo.mState == 4)
            {
              if (localListener != null) {
                localListener.onInstalled();
              }
              return;
            }
            // State 0 asks for the install again, then sleeps and polls.
            if (localPluginBaseInfo.mState == 0)
            {
              this.pluginManager.installPlugin("qqqavsdk_plugin.apk");
            }
            else if (localPluginBaseInfo.mState == 3)
            {
              if (localListener != null) {
                localListener.onProgress(localPluginBaseInfo.mDownloadProgress);
              }
            }
            else if (localPluginBaseInfo.mState == 1)
            {
              if (localListener != null) {
                localListener.onProgress(localPluginBaseInfo.mDownloadProgress);
              }
            }
            else if (localPluginBaseInfo.mState == 2)
            {
              if (localListener != null) {
                localListener.onProgress(localPluginBaseInfo.mDownloadProgress);
              }
            }
            else if (localPluginBaseInfo.mState == -1)
            {
              if (localListener != null) {
                localListener.onError(-6);
              }
              return;
            }
            else if (localPluginBaseInfo.mState == -2)
            {
              if (localListener != null) {
                localListener.onError(-3);
              }
              return;
            }
            else
            {
              if (localListener != null) {
                localListener.onError(-2);
              }
              return;
            }
            try
            {
              // The sleep happens only after a state that does not end the loop. An interrupt is
              // just printed, so only cancel(), a final state or the timeout ends polling.
              Thread.sleep(500L);
            }
            catch (InterruptedException localInterruptedException)
            {
              localInterruptedException.printStackTrace();
            }
          }
        }
      }
    }
  }
}
