/*
 * Process-wide singleton that loads the plugin and passes control requests on to it. initAvEngine
 * stores the uin, signature and token, registers the IPC module with the server helper once, and
 * then calls loadPlugin. loadPlugin swaps any running load task for a fresh one on a worker
 * thread. The camera, mic, uin, room and session setters do no work themselves: each posts a
 * runnable built around this instance to ThreadManager.
 */
package cooperation.qqqavsdk;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.qipc.QIPCModule;
import com.tencent.mobileqq.qipc.QIPCServerHelper;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqavopensdk.AVEngineEventHandler;

import mqq.app.AppRuntime;

import unnamed.QQQavsdkIPCModule;
import unnamed.QQQavsdkPluginLoadListener;
import unnamed.SetCameraEnabledRunnable;
import unnamed.SetMicEnabledRunnable;
import unnamed.SetPeerUinRunnable;
import unnamed.SetRoomIdRunnable;
import unnamed.SetSelfUinRunnable;
import unnamed.StartSessionRunnable;

public class QQQavsdkManagerIPC
{
  private static String appId = "YOUR_APP_ID";
  private static String appKey = "YOUR_APP_KEY";
  private static String appType = "YOUR_ACCOUNT_TYPE";
  private static volatile QQQavsdkManagerIPC instance;
  /**
   * Static and shared by the whole process: it starts at -1, initAvEngine sets it to 0, and
   * setState may change it from elsewhere.
   */
  private static int state = -1;
  public AVEngineEventHandler eventHandler;
  private long lastTime;
  private QIPCModule ipcModule = new QQQavsdkIPCModule(this, QQQavsdkPluginProxyServiceDef.pluginName);
  /**
   * The same listener object is handed to every load task, so reloads report through one place.
   */
  QQQAvsdkPluginLoadRunnable$IPluginLoadListener loadListener = new QQQavsdkPluginLoadListener(this);
  private QQQAvsdkPluginLoadRunnable loadRunnable;
  private boolean registered;
  private String token;
  private String uin;
  private String userSig;
  
  /**
   * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
   * built instance, and the locked second check stops two threads from each creating one.
   */
  public static QQQavsdkManagerIPC getInstance()
  {
    if (instance == null) {
      synchronized (QQQavsdkManagerIPC.class)
      {
        if (instance == null) {
          instance = new QQQavsdkManagerIPC();
        }
      }
    }
    return instance;
  }
  
  public static int getState()
  {
    return state;
  }
  
  public static int setState(int paramInt)
  {
    state = paramInt;
    return paramInt;
  }
  
  /**
   * These static accessors give helper classes built around this instance a way to read its
   * private state and the runtime.
   */
  public static long getLastTime(QQQavsdkManagerIPC paramQQQavsdkManagerIPC)
  {
    return paramQQQavsdkManagerIPC.lastTime;
  }
  
  public static long setLastTime(QQQavsdkManagerIPC paramQQQavsdkManagerIPC, long paramLong)
  {
    paramQQQavsdkManagerIPC.lastTime = paramLong;
    return paramLong;
  }
  
  public static QQAppInterface getAppInterfaceOf(QQQavsdkManagerIPC paramQQQavsdkManagerIPC)
  {
    return paramQQQavsdkManagerIPC.getAppInterface();
  }
  
  public static String getUin(QQQavsdkManagerIPC paramQQQavsdkManagerIPC)
  {
    return paramQQQavsdkManagerIPC.uin;
  }
  
  public static String getUserSig(QQQavsdkManagerIPC paramQQQavsdkManagerIPC)
  {
    return paramQQQavsdkManagerIPC.userSig;
  }
  
  public static String getToken(QQQavsdkManagerIPC paramQQQavsdkManagerIPC)
  {
    return paramQQQavsdkManagerIPC.token;
  }
  
  private QQAppInterface getAppInterface()
  {
    AppRuntime localAppRuntime = BaseApplicationImpl.getApplication().getRuntime();
    if ((localAppRuntime != null) && ((localAppRuntime instanceof QQAppInterface))) {
      return (QQAppInterface)localAppRuntime;
    }
    return null;
  }
  
  public void initAvEngine(QQAppInterface paramQQAppInterface, String paramString1, String paramString2, String paramString3)
  {
    if (QLog.isColorLevel()) {
      QLog.i("QQQavsdkManagerIPC", 2, "QQQavsdkManagerIPC.initAvEngine()");
    }
    state = 0;
    this.uin = paramString1;
    this.userSig = paramString2;
    this.token = paramString3;
    try
    {
      // The flag is set only after register returns. If register throws, the flag stays false and
      // the next initAvEngine tries again, while the plugin load below still goes ahead.
      if (!this.registered)
      {
        QIPCServerHelper.getInstance().register(this.ipcModule);
        this.registered = true;
      }
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
    }
    loadPlugin();
  }
  
  public void loadPlugin()
  {
    // Cancelling clears the old task's listener and stops its loop at its next check, so only the
    // new task keeps reporting to loadListener.
    if (this.loadRunnable != null) {
      this.loadRunnable.cancel();
    }
    this.loadRunnable = new QQQAvsdkPluginLoadRunnable(this.loadListener);
    ThreadManager.post(this.loadRunnable, null, true);
  }
  
  public void setCameraEnabled(boolean paramBoolean)
  {
    ThreadManager.post(new SetCameraEnabledRunnable(this, paramBoolean), null, true);
  }
  
  /**
   * Unlike the setters around it, this one assigns the public field straight away on the caller's
   * thread.
   */
  public void setEventHandler(AVEngineEventHandler paramAVEngineEventHandler)
  {
    this.eventHandler = paramAVEngineEventHandler;
  }
  
  public void setMicEnabled(boolean paramBoolean)
  {
    ThreadManager.post(new SetMicEnabledRunnable(this, paramBoolean), null, true);
  }
  
  public void setPeerUin(long paramLong)
  {
    ThreadManager.post(new SetPeerUinRunnable(this, paramLong), null, true);
  }
  
  public void setRoomId(String paramString)
  {
    ThreadManager.post(new SetRoomIdRunnable(this, paramString), null, true);
  }
  
  public void setSelfUin(long paramLong)
  {
    ThreadManager.post(new SetSelfUinRunnable(this, paramLong), null, true);
  }
  
  public void startSession(String paramString, boolean paramBoolean1, boolean paramBoolean2)
  {
    ThreadManager.post(new StartSessionRunnable(this, paramString, paramBoolean1, paramBoolean2), null, true);
  }
}
