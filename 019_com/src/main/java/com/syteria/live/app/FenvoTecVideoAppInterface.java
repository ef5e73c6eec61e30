/*
 * Runs the live video plugin's runtime: onCreate sets up the image, login, environment, Ext and
 * event-center pieces, registers a permission-guarded receiver that turns mic push maps into
 * MicOperationMsg objects, and defers registration of the account and exit receiver to a handler
 * thread. An exit is accepted for an account change, a logout or the package-specific exit action,
 * or for a process-exit broadcast whose verify token matches a hash of the current or previous
 * minute plus the process list. An accepted exit kills the ":fenvotec" process after 900 ms.
 * Foreground and background changes post "global" events, and the plugin context is built once
 * from the installed plugin file and then cached.
 */
package com.syteria.live.app;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.adapter.livevideo.LiveVideoEnvImpl;
import com.syteria.common.account.LoginData;
import com.syteria.app.ImageEnvImpl;
import com.syteria.app.ImageLogger;
import com.syteria.commoncode.module.livevideo.mic.MicLogic;
import com.syteria.commoncode.module.livevideo.model.base.MicOperationMsg;
import com.syteria.live.util.Envi;
import com.syteria.component.util.QZLog;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.component.Ext;
import com.tencent.component.network.utils.thread.PriorityThreadPool;
import com.tencent.component.network.utils.thread.ThreadPool;
import com.tencent.component.utils.event.EventCenter;
import com.tencent.component.utils.handler.HandlerThreadFactory;
import com.tencent.mobileqq.pluginsdk.PluginRuntime;
import com.tencent.mobileqq.pluginsdk.PluginUtils;
import com.tencent.qphone.base.util.MD5;

import cooperation.qzone.report.lp.LpReportManager;
import cooperation.qzone.video.QzoneLiveVideoInterface;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FenvoTecVideoAppInterface extends PluginRuntime
{
  public static final String TAG = FenvoTecVideoAppInterface.class.getSimpleName();
  private Context mPluginContext;

  /**
   * Broadcasts whose "K_EXCEP" extra ends with this plugin's own process name are ignored. A
   * process-exit broadcast needs a valid token, a matching or empty process list and exit type 0;
   * the three account actions exit with no token check.
   */
  private BroadcastReceiver qqExitBroadcastReceiver = new BroadcastReceiver()
  {
    public void onReceive(Context context, Intent intent)
    {
      if (intent != null) {
        int exitType = intent.getIntExtra("exit_type", 0);
        if (QZLog.isColorLevel()) {
          QZLog.d(FenvoTecVideoAppInterface.TAG, 2, "qqExitBroadcastReceiver, onReceive, exit type=" + exitType);
        }

        if ((intent.getStringExtra("K_EXCEP") == null) || (!intent.getStringExtra("K_EXCEP").endsWith("com.tencent.mobileqq:fenvotec")))
        {
          if (intent != null) {
            String action = intent.getAction();
            if (QZLog.isColorLevel()) {
              QZLog.d(FenvoTecVideoAppInterface.TAG, 2, "qqExitBroadcastReceiver, action=" + action);
            }
            if ("com.tencent.process.exit".equals(action)) {
              ArrayList<String> nameList = intent.getExtras().getStringArrayList("procNameList");
              String verifyValue = intent.getExtras().getString("verify");
              if ((isLegalBroadcast(verifyValue, nameList)) && (isContainsProc(nameList)) && (exitType == 0)) {
                QZLog.e(FenvoTecVideoAppInterface.TAG, "***exitProcexx*** receive broacast action=" + intent.getAction());
                FenvoTecVideoAppInterface.this.exit();
              }
            }
            if ((intent != null) && (intent.getAction() != null) && (("mqq.intent.action.ACCOUNT_CHANGED".equals(intent.getAction())) || ("mqq.intent.action.LOGOUT".equals(intent.getAction())) || (("mqq.intent.action.EXIT_" + FenvoTecVideoAppInterface.this.getApplication().getPackageName()).equals(intent.getAction()))))
            {
              FenvoTecVideoAppInterface.this.exit();
            }
          }
        }
      }
    }
  };

  /**
   * Calls Runtime's declared load(String, ClassLoader) by reflection, passing the parent of this
   * class's loader so the library is bound to that loader; any failure, such as the method not
   * being found, is logged and gives false.
   */
  public static boolean loadNativeSoForPlugin(String absoluteSoPath)
  {
    boolean success = true;
    try {
      Class runtime = Runtime.getRuntime().getClass();

      Class[] params = { String.class, ClassLoader.class };
      Method method = runtime.getDeclaredMethod("load", params);
      QZLog.d(TAG, "method=" + method);
      method.setAccessible(true);

      QZLog.d(TAG, "absoluteSoPath=" + absoluteSoPath);
      QZLog.d(TAG, "parent classloader=" + FenvoTecVideoAppInterface.class
        .getClassLoader().getParent());
      method.invoke(Runtime.getRuntime(), new Object[] { absoluteSoPath, 
        FenvoTecVideoAppInterface.class
        .getClassLoader().getParent() });
    }
    catch (Exception e) {
      QZLog.w(e);
      success = false;
    }
    return success;
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    long start = System.currentTimeMillis();
    FLog.d(TAG, "onCreate: start=" + start);

    ImageEnvImpl.init(getApplication(), new ImageEnvImpl(), new ImageLogger());

    // LoginData must hold this runtime before Ext is set up, because ExtImpl.getAppContext reads
    // it back from there.
    LoginData.getInstance().setApp(this);

    QzoneLiveVideoInterface.init(getLongAccountUin());

    LiveVideoEnvPolicy.g().init(new LiveVideoEnvImpl());
    Ext.init(QzoneLiveVideoInterface.getApplication(), new ExtImpl());

    initEventCenter();
    registerMicPushMsg();

    // Account and exit broadcasts are handled only after this runnable has run on the handler
    // thread.
    HandlerThreadFactory.getHandlerThread(
            "Normal_HandlerThread").post(
            new Runnable() {

              @Override
              public void run() {
                registerAccountReceiver();

                LiveVideoEnvPolicy.g().getPskeyByTicket("songs.example");
                QzoneLiveVideoInterface.getPluginVersion();

              }
            });

    long end = System.currentTimeMillis();
    FLog.d(TAG, "onCreate: end=" + end + ", cost=" + (end - start));
  }

  public String getModuleId() {
    return QzoneLiveVideoInterface.getPluginID();
  }

  /**
   * Only senders holding the given permission can deliver to this receiver; each payload is a map
   * of strings. If opType or relativeTime is missing or not numeric, the message is dropped before
   * it reaches MicLogic.
   */
  private void registerMicPushMsg() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.syteria.live.MicLogic.processMicMsg");
    getApplication().registerReceiver(new BroadcastReceiver() {
      public void onReceive(Context context, Intent intent) {
        HashMap data = (HashMap)intent.getSerializableExtra("mic_msg");
        QZLog.d(FenvoTecVideoAppInterface.TAG, "receive mic_msg:" + data);
        if (data == null) {
          return;
        }
        MicOperationMsg msg = new MicOperationMsg();
        try {
        msg.seq = ((String)data.get("seq"));
        msg.opType = Integer.parseInt((String)data.get("opType"));
        msg.strOpUid = ((String)data.get("strOpUid"));
        msg.strToUid = ((String)data.get("strToUid"));
        msg.micRtmpUrl = ((String)data.get("rtmpUrl"));
        msg.bigScreenUid = ((String)data.get("bigScreenUid"));
        msg.relativeTime = Integer.parseInt((String)data.get("relativeTime"));
        } catch (NumberFormatException e) {
          QZLog.w(e);
          return;
        }
        // Keys 1, 2 and 3 hold the orgHls, sdHls and hdHls values; missing entries are stored as
        // null.
        msg.micHlsUrlMap = new HashMap();
        msg.micHlsUrlMap.put(Integer.valueOf(1), (String)data.get("orgHls"));
        msg.micHlsUrlMap.put(Integer.valueOf(2), (String)data.get("sdHls"));
        msg.micHlsUrlMap.put(Integer.valueOf(3), (String)data.get("hdHls"));
        MicLogic.getInstance().processMicOperationMsg(msg);
      }
    }
    , intentFilter, "com.tencent.msg.permission.pushnotify", null);
  }

  /**
   * Lets EventCenter run its work on the default priority pool by wrapping each Runnable in a Job
   * that returns null.
   */
  private void initEventCenter() {
    Envi.IEnvi.IThreadPool thread = new Envi.IEnvi.IThreadPool() {
      public void submit(final Runnable runnable) {
        PriorityThreadPool.getDefault().submit(new ThreadPool.Job<Object>() {
          public Object run(ThreadPool.JobContext jc) {
            runnable.run();
            return null;
          }
        });
      }
    };
    EventCenter.setThreadPool(thread);
  }

  protected void onRunningForeground()
  {
    super.onRunningForeground();
    Log.d(TAG, "onRunningForeground");
    EventCenter.getInstance().post("global", 2, new Object[0]);
  }

  protected void onRunningBackground()
  {
    super.onRunningBackground();
    Log.d(TAG, "onRunningBackground");
    QzoneLiveVideoInterface.onIORunningBackground();
    LpReportManager.getInstance().startReportImediately(2);
    EventCenter.getInstance().post("global", 5, new Object[0]);
  }

  /**
   * A built context is cached; when the plugin file is missing, null is returned and not cached,
   * so the next call tries again. If the canonical path cannot be read, the context is still
   * built, with a null path.
   */
  public Context getPluginContext()
  {
    if (this.mPluginContext != null) return this.mPluginContext;
    File apkFile = PluginUtils.getInstalledPluginPath(QzoneLiveVideoInterface.getContext(), QzoneLiveVideoInterface.getPluginID());
    if (apkFile.exists()) {
      String path = null;
      try {
        path = apkFile.getCanonicalPath();
      }
      catch (IOException e) {
        e.printStackTrace();
        QZLog.w(e);
      }
      Context ctx = new FenvoTecVideoPluginContext(QzoneLiveVideoInterface.getContext(), 0, path, getClass().getClassLoader(), null);

      if (ctx != null) {
        this.mPluginContext = ctx;
        return this.mPluginContext;
      }
    }
    return null;
  }

  private void registerAccountReceiver()
  {
    IntentFilter filter = new IntentFilter();
    filter.addAction("mqq.intent.action.ACCOUNT_CHANGED");
    filter.addAction("mqq.intent.action.LOGOUT");
    filter.addAction("com.tencent.process.exit");
    filter.addAction("mqq.intent.action.EXIT_" + getApplication().getPackageName());

    getApplication().registerReceiver(this.qqExitBroadcastReceiver, filter);
  }

  private void exit() {
    killQzoneVideoProcess();
  }

  /**
   * A null or empty list means the broadcast targets every process.
   */
  private boolean isContainsProc(ArrayList<String> nameList)
  {
    if ((nameList == null) || (nameList.size() == 0))
    {
      return true;
    }

    return nameList.contains(getApplication().getProcessName());
  }

  /**
   * Accepting the previous minute's token as well means a broadcast sent just before a minute
   * boundary still verifies. Null or empty tokens are rejected.
   */
  private boolean isLegalBroadcast(String verifyValue, ArrayList<String> nameList)
  {
    if ((verifyValue == null) || (verifyValue.length() == 0))
    {
      return false;
    }

    if ((verifyValue.equals(getLocalVerify(nameList, false))) || 
      (verifyValue.equals(getLocalVerify(nameList, true)))) {
      return true;
    }
    return false;
  }

  /**
   * Concatenates the action, year, 1-based month (Time months start at 0), day, hour, minute and
   * the list's toString or "null", with no separators, then returns MD5(MD5(s) + s). The sender
   * must build s the same way for the token to match.
   */
  private String getLocalVerify(ArrayList<String> nameList, boolean isPreMinute) {
    Time time = new Time();
    time.setToNow();
    if (isPreMinute)
      time.set(time.toMillis(false) - 60 * 1000L);
    StringBuilder strVerify = new StringBuilder();
    strVerify.append("com.tencent.process.exit");
    strVerify.append(time.year).append(time.month + 1).append(time.monthDay);
    strVerify.append(time.hour);
    strVerify.append(time.minute);
    strVerify.append(nameList == null ? "null" : nameList.toString());
    String localVerify = MD5.toMD5(strVerify.toString());
    return MD5.toMD5(localVerify + strVerify.toString());
  }

  /**
   * The kill runs 900 ms later on the handler thread; errors while posting are only logged.
   */
  public static void killQzoneVideoProcess() {
    try {
      HandlerThreadFactory.getHandlerThread("Normal_HandlerThread").postDelayed(new Runnable()
      {
        public void run()
        {
          String packageName = QzoneLiveVideoInterface.getContext().getPackageName();
          FenvoTecVideoAppInterface.killProcess(QzoneLiveVideoInterface.getContext(), packageName + ":fenvotec");
        } } , 900L);
    }
    catch (Exception e)
    {
      QZLog.w(e);
    }
  }

  /**
   * Looks for the running process whose name matches exactly and kills the first match by pid;
   * returns false for null arguments, for no process list, or when nothing matches.
   */
  public static boolean killProcess(Context context, String targetProcess) {
    if ((context == null) || (targetProcess == null))
    {
      return false;
    }
    ActivityManager actMgr = (ActivityManager)context.getSystemService("activity");

    boolean killed = false;
    List appList = actMgr.getRunningAppProcesses();
    if (appList != null) {
      Iterator iterator = appList.iterator();
      while (iterator.hasNext()) {
        ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo)iterator.next();

        if (info.processName.equals(targetProcess)) {
          android.os.Process.killProcess(info.pid);
          QZLog.w(TAG, "process killed " + targetProcess);
          killed = true;
          break;
        }
      }
    }
    return killed;
  }
}
