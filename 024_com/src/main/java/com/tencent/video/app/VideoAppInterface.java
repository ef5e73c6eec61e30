/*
 * Runtime object for the video process. init applies the server list, with a saved "sso_server"
 * preference overriding when present, then creates the VideoController if needed. It then obtains
 * the BaseServiceHelper for the current app id and action listener, initialises the native voice
 * engine and listens for the "tencent.notify.activity.actived" broadcast. The object also supplies
 * a one-thread executor, avatar drawables and a delayed process exit, while the account, sid,
 * list, simple-account and entity-manager accessors return null.
 */
package com.tencent.video.app;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tencent.common.app.AbsAppInter;
import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.persistence.EntityManagerFactory;
import com.tencent.mobileqq.util.BitmapManager;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.BaseServiceHelper;
import com.tencent.qphone.base.util.HelperCallbacker;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qq.video.NativeGipsVoiceEngine;
import com.tencent.video.VideoController;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import unnamed.VideoActionListener;
import unnamed.VideoActiveReceiver;
import unnamed.VideoHelperCallback;
import unnamed.VideoThreadFactory;

public class VideoAppInterface
  extends AbsAppInter
{
  public static final String ACTION_ADD_VIDEO_MSG = "AddVideoMsg";
  public static final String ACTION_VIDEO_PROCESS_FINISH = "FinishVideoProcess";
  public BaseServiceHelper baseServiceHelper;
  public String selfUin;
  protected HelperCallbacker helperCallbacker = new VideoHelperCallback(this);
  public final BaseActionListener actionListener = new VideoActionListener(this);
  /**
   * Fixed pool of one thread, so tasks submitted through getsThreadExecutor run one at a time in
   * submission order.
   */
  private ThreadPoolExecutor threadPool = (ThreadPoolExecutor)Executors.newFixedThreadPool(1, new VideoThreadFactory(this));
  private BroadcastReceiver broadcastReceiver = new VideoActiveReceiver(this);
  public VideoController videoController;
  
  public VideoAppInterface(BaseApplication application, String processName)
  {
    super(application, processName);
  }
  
  @Override
  public final void init()
  {
    // The default list is applied first; a non-empty saved "sso_server" value then replaces it,
    // and the empty default means no override.
    changeTestServerlist();
    String ssoServer = getApplication().getSharedPreferences("mobileQQ", 0).getString("sso_server", "");
    if (!"".equals(ssoServer)) {
      changeTestServerlist(ssoServer);
    }
    // Lazy creation is shared with getAppId, so whichever runs first creates the one controller
    // kept in this field.
    if (this.videoController == null) {
      this.videoController = new VideoController(this);
    }
    // Reads AppSetting.APP_ID as it stands now, which an earlier getAppId call may already have
    // switched to APP_ID2.
    this.baseServiceHelper = BaseServiceHelper.getBaseServiceHelper(AppSetting.APP_ID, this.actionListener);
    NativeGipsVoiceEngine.NativeInit(BaseApplication.getContext());
    registerActiveReceiver();
  }
  
  @Override
  public final BaseApplication getApplication()
  {
    return this.application;
  }
  
  @Override
  public final EntityManagerFactory getEntityManagerFactory(String name)
  {
    return null;
  }
  
  @Override
  public final ArrayList getList()
  {
    return null;
  }
  
  @Override
  public final int getAppId()
  {
    if (this.videoController == null) {
      this.videoController = new VideoController(this);
    }
    // A nonzero bDeviceSupport result overwrites the global APP_ID with APP_ID2, a change every
    // later reader of AppSetting.APP_ID sees.
    if ((this.videoController == null) || (VideoController.bDeviceSupport() != 0)) {
      AppSetting.APP_ID = AppSetting.APP_ID2;
    }
    return AppSetting.APP_ID;
  }
  
  @Override
  public final HelperCallbacker getHelperCallbacker()
  {
    return this.helperCallbacker;
  }
  
  @Override
  public final SimpleAccount getSimpleAccount()
  {
    return null;
  }
  
  @Override
  public final void release() {}
  
  @Override
  public final String getAccount()
  {
    return null;
  }
  
  @Override
  public final String getSid()
  {
    return null;
  }
  
  /**
   * Kills the whole process about one second after the call, on a separate thread so the caller
   * returns at once; an interrupt only cuts the wait short, and exit still runs.
   */
  public final void exitVideoProcessLater()
  {
    new Thread()
    {
      @Override
      public void run()
      {
        try
        {
          sleep(1000L);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        QLog.v("videodev", "exit video process");
        System.exit(0);
      }
    }.start();
  }
  
  @Override
  public final BaseServiceHelper getBaseServiceHelper()
  {
    return this.baseServiceHelper;
  }
  
  /**
   * Lookup order: the uins 10000, 9999 and "9996" get one fixed resource; others try PATH_HEAD_HD
   * then PATH_CUSTOM_HEAD, e.g. "12345" tries both folders' "12345.png"; a null uin or two failed
   * decodes fall back to a default resource.
   */
  public final Drawable getFaceDrawable(String uin)
  {
    Bitmap bitmap = null;
    if (uin != null)
    {
      if ((uin.equals(String.valueOf(10000L))) || (uin.equals(String.valueOf(9999L))) || (uin.equals(String.valueOf("9996")))) {
        return getApplication().getResources().getDrawable(2130838688);
      }
      bitmap = BitmapManager.decodeFile(AppConstants.PATH_HEAD_HD + uin + ".png");
      if (bitmap == null) {
        bitmap = BitmapManager.decodeFile(AppConstants.PATH_CUSTOM_HEAD + uin + ".png");
      }
    }
    if (bitmap == null) {
      bitmap = BitmapFactory.decodeResource(getApplication().getResources(), 2130837961);
    }
    return new BitmapDrawable(getApplication().getResources(), bitmap);
  }
  
  /**
   * Called from init; the receiver from the field initialiser handles the
   * "tencent.notify.activity.actived" action.
   */
  private void registerActiveReceiver()
  {
    IntentFilter filter = new IntentFilter();
    filter.addAction("tencent.notify.activity.actived");
    getApplication().registerReceiver(this.broadcastReceiver, filter);
  }
  
  public final VideoController getVideoController()
  {
    return this.videoController;
  }
  
  @Override
  public final ExecutorService getsThreadExecutor()
  {
    return this.threadPool;
  }
}
