package com.tencent.sc.app;

import com.tencent.qphone.base.util.BaseApplication;
import android.content.SharedPreferences;

import com.tencent.qphone.base.util.QLog;
import com.tencent.sc.app.AccountInfo;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.Properties;

/**
 * Class description:记录一些app状态
 *
 */
public class ScAppStatusMgr
{
  public final static int APP_NAME_QQCENTER_INDEX = 0;
  public final static int APP_NAME_QQ_INDEX = 1;
  public final static int APP_NAME_QZONE_INDEX = 2;
  public final static int APP_NAME_MB_INDEX = 3;
  public final static String[] APP_NAMES=new String[]{"QQCENTER","MOBILEQQ", "QZONE", "MICROBLOG"};
  public final static String APP_SAVE_FILENAME="runningApp";
  public static boolean isActive= false;

  public static boolean msgBoxIsBackGround = true;
  public static boolean isQQBackGround;
  public static boolean isBackGround = true;
  public static int tmpRemindFeedTimeStamp;// 我的提醒时间戳
  public static void updateRemindFeedTimeStamp()
  {
    SharedPreferences.Editor localEditor = ScSettingUtil.getPravitePreferences().edit();
    localEditor.putInt("myFeedTimeStamp" + AccountInfo.uin, tmpRemindFeedTimeStamp);
    localEditor.commit();
  }

  public static Properties runningApp;

  public static String getRunningAppUin(String appName)
  {
    if(runningApp==null)
      return null;
    ScAppStatusMgr.printRunningApp(runningApp);
    return runningApp.getProperty(appName);
  }

  public static void removeRunningApp(String appName)
  {
    if(runningApp!=null)
      runningApp.remove(appName);
    ScAppStatusMgr.saveRunningAppInfo();
    ScAppStatusMgr.printRunningApp(runningApp);
  }

  public static void saveRunningAppInfo()
  {
    if(runningApp!=null)
    try
    {
      FileOutputStream fis = BaseApplication.getContext().openFileOutput(ScAppStatusMgr.APP_SAVE_FILENAME, 0);
      try
      {
        runningApp.save(fis, "runningapp");
      }
      finally
      {
        fis.close();
      }
      ScAppStatusMgr.printRunningApp(runningApp);
    }catch( Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public static void addRunningApp(String appName, String uin)
  {
    runningApp.put(appName, uin);
    ScAppStatusMgr.saveRunningAppInfo();
    ScAppStatusMgr.printRunningApp(runningApp);
  }

  public static void loadRunningAppInfo()
  {
    if(runningApp==null)
      runningApp=new Properties();
    try
    {
      FileInputStream fis = BaseApplication.getContext().openFileInput(ScAppStatusMgr.APP_SAVE_FILENAME);
      try
      {
        runningApp.load(fis);
      }
      finally
      {
        fis.close();
      }
      ScAppStatusMgr.printRunningApp(runningApp);
    }catch (Exception localFileNotFoundException)
    {
      
    }
  }

  private static void printRunningApp(Properties runApp)
  {
    if(runApp!=null)
    {
      QLog.d("ScAppStatusMgr","print runningApp:");
      for(Iterator it = runApp.keySet().iterator(); it.hasNext();)
      {
        String key=(String) it.next();
        QLog.d("ScAppStatusMgr",key+"\t"+runApp.getProperty(key));
      }
    }
  }

  public static boolean isQQRunning()
  {
    return ScAppStatusMgr.getRunningAppUin(ScAppStatusMgr.APP_NAMES[ScAppStatusMgr.APP_NAME_QQ_INDEX])!=null;
  }

  public static boolean isWidgetEnabled()
  {
    SharedPreferences runAppSetting = ScSettingUtil.getPravitePreferences();
    SharedPreferences defaultSetting = ScSettingUtil.getSettingPreferences();
    return runAppSetting.getBoolean("iswidgetEnable", false) || defaultSetting.getBoolean("iswidgetEnable", false);
  }

  public static void setWidgetEnabled(boolean isEnabled)
  {
    SharedPreferences runAppSetting = ScSettingUtil.getPravitePreferences();
    SharedPreferences.Editor edit = runAppSetting.edit();
    edit.putBoolean("iswidgetEnable", isEnabled);
    edit.commit();
  }

  /**
   * 发表说说时
   * QQ在前台时
   * 则不通知
   *
   */
  public static boolean isFromShowCard = false;//是否是发表说说内容后返回
  public static boolean isAbleToNotifyQQ()
  {
    QLog.d("ScAppStatusMgr", "isAbleToNotifyQQ : ScAppStatusMgr.isPubLishMood=" + isFromShowCard + " ScAppStatusMgr.isQQRunning()=" + ScAppStatusMgr.isQQRunning()
                             + " ScAppStatusMgr.isQQBackGround=" + isQQBackGround);
    return !isFromShowCard && ScAppStatusMgr.isQQRunning() && ScAppStatusMgr.isQQBackGround;
  }

  /**
   * 判断是否可以退出进程
   */
  public static boolean isExitProcess()
  {
    QLog.d("ScAppStatusMgr" , android.os.Process.myPid() + " activity  isActive = " + isActive);
    if (isActive)
    {
      QLog.d("ScAppStatusMgr", "activity  isActive = " + isActive);
    } else
    if (isWidgetEnabled())
    {
      QLog.d("ScAppStatusMgr", "widget enabled isExitProcess() = false");
    } else if (AccountInfo.uin == null)
    {
      QLog.d("ScAppStatusMgr", "accountinfo = null isExitProcess() = true");
      return true;
    } else
    {
      QLog.d("ScAppStatusMgr", "iscanRegisterQQNotify()= "
          + ScSettingUtil.iscanRegisterQQNotify()
          + " iscanRegisterQZoneNotify()= " + ScSettingUtil.iscanRegisterQZoneNotify());
      if (ScSettingUtil.iscanRegisterQQNotify() ||
	ScSettingUtil.iscanRegisterQZoneNotify() ) {

      } else
      {
        return true;
      }
    }
    return false;
  }
}
