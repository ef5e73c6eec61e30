package com.tencent.sc.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.tencent.common.app.AbsAppInter;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.persistence.EntityManagerFactory;
import com.tencent.qphone.base.BaseConstants;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.sync.AccountSyncHelper;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.BaseServiceHelper;
import com.tencent.qphone.base.util.HelperCallbacker;
import com.tencent.qphone.base.util.QLog;
import com.tencent.sc.activity.MessageBoxActivity;
import com.tencent.sc.activity.QCenterService;
import com.tencent.sc.activity.QZonePublishMoodActivity;
import com.tencent.sc.activity.TabQzoneActivity;
import com.tencent.sc.activity.TabRemindActivity;
import com.tencent.sc.config.ScAppConstants;
import com.tencent.sc.app.AccountInfo;
import com.tencent.sc.data.DataBase;
import com.tencent.sc.qzone.QZoneServiceImpl;
import com.tencent.video.service.VideoCtrlInterface;
import com.tencent.video.service.VideoCtrlService;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


public class ScAppInterface extends AbsAppInter
{
  public static final String LOG_TAG = "SC";
  public static final String FromActivity = "isFromActivity";
  public int launchMode = 0;
  protected static final String TAG = "SCApplication";
  private static final int QZ_NET_TYPE_UNREAD_FEED_COUNT = 31;//Qzone feed unread数量

  public ArrayList bundleQueue = new ArrayList();
  
  public ScAppInterface(BaseApplicationImpl application, String appName)
  {
    super(application, appName);
  }

  @Override
  public BaseApplication getBaseApplication()
  {
    return getApplication();
  }

  public final void addBundle(Bundle bundle)
  {
    bundleQueue.add(bundle);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    BaseConstants.waitDataIntervTime = -1L;

    //初始化静态变量
    appContext = BaseApplication.getContext();
    appHandler = new Handler();

    //读取内存中的sharedConf信息
    getPravitePreferences();
    //加载存储在文件中的应用信息
    ScAppStatusMgr.loadRunningAppInfo();
    //检查文件夹是否存在
    File file = new File(ScAppConstants.APP_DIR);
    if(!file.isDirectory()){
      file.mkdirs();
    }
    File file2 = new File(ScAppConstants.LOG_DIR);
    if(!file2.isDirectory()){
      file2.mkdirs();
    }
    ScAppConstants.init();
    BaseApplication.setSyncServiceName("qcenter.service");
    //broadcast
    ScBroadCastMgr.onCreate(getApplication());
    AccountSyncHelper.registerAccountSyncReceiver();
    //changeTestServerlist
    changeTestServerlist();
    String ssoServer = getApplication().getSharedPreferences("mobileQQ", 0).getString("sso_server", "");
    if(!"".equals(ssoServer))
      changeTestServerlist(ssoServer);
    if(ScAccountMgr.checkMainUser())
    {
      DataBase.getInstance(appContext);
      DataBase.init();
    }
    //初始化RecentAactivity 消息缓存
    ScCacheMgr.initRecentMsgCache(AccountInfo.uin);
    sycQQUnreadNum(AccountInfo.uin, true, false, 0);
    QLog.d("scdebug", "oncreate register==========================");
    ScPushMgr.RegisterNotifyPushstatusChange();

    registerFinishVideoReceiver();
    if(AccountInfo.uin != null && !AccountInfo.uin.equalsIgnoreCase(""))
    	getQzoneUnread();
  }

  @Override
  public final int getAppId()
  {
    return AppSetting.SC_APP_ID;
  }

  public final HelperCallbacker getHelperCallbacker()
  {
    return this.helperCallbacker;
  }

  public final ArrayList getServiceNames()
  {
    ArrayList names = new ArrayList();
    names.add("qcenter.service");
    return names;
  }

  public final String getAppKey()
  {
    return "sc";
  }

  public final String getModuleName()
  {
    return "sc";
  }

  @Override
  public final void onDestroy()
  {
    QLog.e("ScAppInterface", "detory sc process");

    ScPushMgr.unRegisterAllNotifyPush(AccountInfo.uin);
    unregisterFinishVideoReceiver();

    //unregisterQCBroadcastReceiver
    ScBroadCastMgr.onDestory(getApplication());

    executorService.shutdown();
    stopVideoService();
    QLog.d("ScAppInterface", "stop by qcbroadcast receiver");
    ArrayList names = new ArrayList();
    names.add("qcenter.service");
    BaseApplication.StopSubService(names);
  }

  public static void refreshAccountStatus(){
  }

  private boolean videoServiceBound = false;//videoctrlService的bind状态
  public boolean videoServiceStarted = false;//videoctrlSevice的start状态
  private ServiceConnection videoServiceConnection;
  public static Handler appHandler;
  public static Context appContext;
  public VideoCtrlInterface videoCtrl;
  public static ExecutorService executorService = Executors.newFixedThreadPool(3, new ScThreadFactory());
  public static boolean isNetWorkClosed = false;//网络掉线
  public static boolean headImgSetFlg = false;
  public static Handler defaultHanlder = new Handler();

  public static void onMessageConnect()
  {
    QLog.d("ScAppInterface", "isQQ running  = " + ScAppStatusMgr.isQQRunning());
    QLog.d("ScAppInterface", "isCanRegsiter Qzone = " + ScSettingUtil.iscanRegisterQZoneNotify());
    QLog.d("ScAppInterface", "isCanRegsiter QQ = " + ScSettingUtil.iscanRegisterQQNotify());
    QLog.d("ScAppInterface", "isRegsitered QQ = " + ScPushMgr.isRegisterMsgPush());
    QLog.d("ScAppInterface", "ScAppInterface.isNetWorkClosed = " + isNetWorkClosed);
    QLog.d("ScAppInterface", "ScAccountMgr.checkMainUser() = " + ScAccountMgr.checkMainUser());
    if(ScAccountMgr.checkMainUser()){
      if(ScSettingUtil.iscanRegisterQZoneNotify()){
        //注册QZone消息推送
        ScPushMgr.registerNotifyPush(1, AccountInfo.uin);
        if(isNetWorkClosed){
          QZoneServiceImpl.get().getFeedList();
        }
      }
      
      if(ScSettingUtil.iscanRegisterQQNotify() && ScPushMgr.isRegisterMsgPush() && !ScAppStatusMgr.isQQRunning()){
        //同步离线qq消息
        if(isNetWorkClosed)
        {
          MsfManager.get().getMessage(false);
        }
        //注册qq消息推送
        ScPushMgr.registerNotifyPush(0, AccountInfo.uin);
      }
      isNetWorkClosed = false;
    }
  }
  
  public static void onMessageDisconnect()
  {
    isNetWorkClosed = true;
    ScCacheMgr.updateRecentUserAndMsgCache();
  }

  private void checkLaunchMode()
  {
    File file = new File("/proc/1");
    long changeTime = file.lastModified();
    long bootTime = (System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 10000L;
    SharedPreferences sp = getPravitePreferences();
    long oldBootTime = sp.getLong("launchMark", 0L);
    QLog.d("ScAppInterface", "/proc/1 " + changeTime);
    if (oldBootTime != bootTime)
    {
      launchMode = 0;
      SharedPreferences.Editor editor = sp.edit();
      editor.putLong("launchMark", bootTime);
      editor.putInt("launchMode", launchMode);
      editor.commit();
    } else
    {
      launchMode = sp.getInt("launchMode", 0);
    }
  }

  //sendErrorMessage
  public static void sendErrorMsg(Bundle bundle, int errortype, int errorcode, String errorstring){
    bundle.putInt("errorType", errortype);
    bundle.putInt("errorCode", errorcode);
    bundle.putString("errorString", errorstring);
    int type = bundle.getInt("QZ_requestType");
    Message msg;
    if (1 == type) {
      msg = new Message();
      msg.what = 500;
      msg.setData(bundle);
      SCApplication.getHandler(TabRemindActivity.class).sendMessage(msg);
    } else if (2 == type) {
      msg = new Message();
      msg.what = 500;
      msg.setData(bundle);
      SCApplication.getHandler(TabQzoneActivity.class).sendMessage(msg);
    }else if (202 == type) {
      msg = new Message();
      msg.what = 500;
      msg.setData(bundle);
      SCApplication.getHandler(QZonePublishMoodActivity.class).sendMessage(msg);
    }
  }

  private static void sendErrorMsg_ext(Bundle request, int errortype, int errorcode, String errorstring){
    Bundle data = new Bundle();
    data.putInt("requestType", request.getInt("QZ_requestType"));
    data.putInt("errorType", errortype);
    data.putInt("errorCode", errorcode);
    data.putString("errorString", errorstring);
    Message msg = SCApplication.getHandler(ScAppConstants.class).obtainMessage(501, 0, 0, null);
    msg.setData(data);
    SCApplication.getHandler(ScAppConstants.class).sendMessage(msg);
  }
  
  public static void showResponseMsg(Bundle bundle, FromServiceMsg response)
  {
    String errorMsg = null;
    switch (response.resultCode)
    {
      case 1001:
        sendErrorMsg(bundle, 2, -5500005, ": " + BaseApplication.getContext().getString(2131362736));
        break;
      case 1002:
        sendErrorMsg(bundle, 2, -5500005, "" + BaseApplication.getContext().getString(2131362736));
        break;
      case 1004:
        sendErrorMsg(bundle, 2, -5500005, " " + BaseApplication.getContext().getString(2131362736));
        break;
    case -88888:
    case -20:
      sendErrorMsg(bundle, 2, -5500015, BaseApplication.getContext().getString(2131362732));
      break;
    case -101:
      break;
      case -12:
        long fromUin = bundle.getLong("fromUin");
        if(Long.valueOf(AccountInfo.uin).longValue() == fromUin){
          sendErrorMsg(bundle, 2, -55000012, "" + BaseApplication.getContext().getString(2131362730));
        }else{
          sendErrorMsg(bundle, 2, -55000012, "" + BaseApplication.getContext().getString(2131362731));
        }
        break;
      case -4:
        sendErrorMsg(bundle, 2, -5500004, "" + BaseApplication.getContext().getString(2131362729));
        break;
      case 203:
        sendErrorMsg(bundle, 2, -5500009, "" + BaseApplication.getContext().getString(2131362733));
        break;
      case -1:
        sendErrorMsg(bundle, 2, -55000012, ": " + BaseApplication.getContext().getString(2131362727));
        break;
      case -3:
        sendErrorMsg(bundle, 2, -5500001, "" + BaseApplication.getContext().getString(2131362728));
        break;
      default:
        errorMsg = response.getBusinessFailMsg();
        if(TextUtils.isEmpty(errorMsg)){
          errorMsg = BaseApplication.getContext().getString(2131362734);
        }
        sendErrorMsg(bundle, 2, -5550001, "" + errorMsg);
    }
  }

  private static void stopSubService(String processName)
  {
    ArrayList names = new ArrayList();
    names.add(processName);
    try
    {
      BaseApplication.StopSubService(names);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public static boolean isSDCARDWriteable()
  {
    return "mounted".equals(Environment.getExternalStorageState());
  }

  public static boolean isSDCardReadable()
  {
    String state = Environment.getExternalStorageState();
    return ("mounted".equals(state)) || ("mounted_ro".equals(state));
  }

  public static void showToast(String text)
  {
    appHandler.post(new ToastRunnable(text));
  }

  public static Handler getAppHandler()
  {
    return appHandler;
  }

  public static Context getAppContext()
  {
    return appContext;
  }

  public static void execute(Runnable task)
  {
    executorService.execute(task);
  }

  private static void initDirs()
  {
    //检查文件夹是否存在
    File file = new File(ScAppConstants.APP_DIR);
    if(!file.isDirectory()){
      file.mkdirs();
    }
    File file2 = new File(ScAppConstants.LOG_DIR);
    if(!file2.isDirectory()){
      file2.mkdirs();
    }
  }

  public static void notifyActivtyDestory()
  {
    SCApplication.getHandler(ScAppConstants.class).sendEmptyMessage(1336987231);
  }

  public static void runQCService(boolean isClient)
  {
    Intent intent = new Intent(getAppContext(), QCenterService.class);
    intent.putExtra("direct", isClient);
    getAppContext().startService(intent);
  }

  /**
   * 同步qq未读数目
   * 
   * @param uin 当前帐号
   * @param isNotify
   *  true 来自qq
   * @param isOther
   *  true 时附带未读数 msgCount
   * @param msgCount
   */
  public static void sycQQUnreadNum(String uin, boolean isNotify, boolean isOther, int msgCount)
  {
    if(uin != null && uin.equals(AccountInfo.uin)){
      ScMsgSyncUtil.sycQQUnreadNum();
      Bundle msgBundle = new Bundle();
      msgBundle.putString("fromUin", uin);
      msgBundle.putBoolean("fromQQ", isNotify);
      if (isOther){
        msgBundle.putInt("unreadmsg", msgCount);
      }
      Message msg = defaultHanlder.obtainMessage(1236987225);
      msg.setData(msgBundle);
      if((!isNotify) && (!isOther) )
      {
        SCApplication.getHandler(MessageBoxActivity.class).sendMessage(msg);
      }

      msg = defaultHanlder.obtainMessage(1236987225);
      msg.setData(msgBundle);
      SCApplication.getHandler(ScAppConstants.class).sendMessage(msg);
    }
  }

  public final ExecutorService getExecutorService()
  {
    if (executorService != null && executorService.isShutdown()){
      QLog.d("ScAppInterface", "thread pool is shutdown create a new one");
      executorService = Executors.newFixedThreadPool(3, new ScThreadFactory());
    }
    QLog.d("ScAppInterface", "get sc thread pool");
    return executorService;
  }

  @Override
  public final EntityManagerFactory getEntityManagerFactory(String accountUin)
  {
    throw new RuntimeException("sc should not call the method getEntityManagerFactory.");
  }

  public final SimpleAccount getCurrentAccount()
  {
    throw new RuntimeException("sc should not call the method getCurrentAcount.");
  }

  @Override
  public final String getCurrentAccountUin()
  {
    throw new RuntimeException("sc should not call the method getCurrentAccountUin.");
  }

  public final BaseServiceHelper getServiceHelper()
  {
    throw new RuntimeException("sc should not call the method BaseServiceHelper.");
  }

  HelperCallbacker helperCallbacker = new AppHelperCallbacker(this);

  private void createServiceConnection(){
    videoServiceConnection = new VideoServiceConnection(this);
  }

  public final void startVideoService(){
    if(!videoServiceStarted){
      videoServiceStarted = true;
      videoServiceConnection = new VideoServiceConnection(this);
      Intent intent= new Intent(getApplication(), VideoCtrlService.class);
      intent.putExtra("processname", LOG_TAG);
      getApplication().startService(intent);
      videoServiceBound = getApplication().bindService(intent, videoServiceConnection, Context.BIND_AUTO_CREATE);
      QLog.d("scvideo", "SC doBindService");

    }
  }

  public final void stopVideoService(){
    if(videoServiceBound){
      videoCtrl = null;
      getApplication().unbindService(videoServiceConnection);
      Intent intent= new Intent(getApplication(), VideoCtrlService.class);
      getApplication().stopService(intent);
      videoServiceBound = false;
      QLog.d("scvideo", "SC doUnBindService");
    }
  }

  public final VideoCtrlInterface getVideoCtrl()
  {
    return this.videoCtrl;
  }

  private void registerFinishVideoReceiver()
  {
    IntentFilter filter = new IntentFilter();
    filter.addAction("FinishVideoProcess");
    synchronized(finishVideoReceiver)
    {
      getApplication().registerReceiver(finishVideoReceiver, filter);
      receiverRegistered = true;
    }
  }
  private void unregisterFinishVideoReceiver()
  {
    synchronized(finishVideoReceiver)
    {
      if((finishVideoReceiver != null) && receiverRegistered)
      {
        getApplication().unregisterReceiver(finishVideoReceiver);
        receiverRegistered = false;
      }
    }
  }
  private BroadcastReceiver finishVideoReceiver = new FinishVideoReceiver(this);
  boolean receiverRegistered = false;

  public static SharedPreferences getPravitePreferences()
  {
    return getAppContext().getSharedPreferences("sc_pref" , 0);
  }

  public static SharedPreferences getSettingPreferences()
  {
    return PreferenceManager.getDefaultSharedPreferences(getAppContext());
  }
  
  public static SharedPreferences getSharedPreferences()
  {
    return getAppContext().getSharedPreferences("sc_pref", 0);
  }
  
  public static void getQzoneUnread() {
	  int timeStamp = getPravitePreferences().getInt("myFeedTimeStamp" + AccountInfo.uin , 0);
	  Bundle request = new Bundle();
	  request.putInt("QZ_requestType", 31);
	  request.putInt("lft", timeStamp);
	  QZoneServiceImpl.get().getUnreadFeedCount(timeStamp);
  }
}
