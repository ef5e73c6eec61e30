package com.tencent.mobileqq.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mobileqq.app.InjectUtils;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.tccsync.SoTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.CheckBannerTask;

public class SyncHelperBannerUtil
{
  /**
   * Banner stays visible for 48 hours (172,800,000 ms) after its first show time; the check below
   * uses the same literal.
   */
  private static final long BANNER_LAST_DURATION = 172800000L;
  private static final String BANNER_TYPE = "banner_type_";
  public static final String FIRST_BANNER_SHOW_TIME_ = "first_banner_show_time_";
  private static final String FIRST_LOGIN_TIME = "first_login_time_";
  public static final String PREF_SYNC_HELPER_BANNER = "pref_sync_helper_banner";
  private static final long THIRTY_DAYS = 2592000000L;
  private static final long THREE_DAYS = 259200000L;
  /**
   * Load state: 0 = not tried, 1 = library loaded, -1 = load failed. Only state 0 triggers a load
   * attempt, so a failure is never retried.
   */
  private static Integer sInitState = Integer.valueOf(0);
  public static CheckBannerTask checkTaskInstance = null;
  
  /**
   * Loads the sync native library once per process and reports whether it is loaded. It first
   * tries the copy under txlib, then extracts one from the assets.
   */
  public static boolean initPim(Context paramContext)
  {
    if (sInitState.intValue() == 0) {
      synchronized (sInitState)
      {
        // Rechecked inside the lock so a caller that waited does not load the library a second
        // time.
        if (sInitState.intValue() == 0)
        {
          BelnoNorUtils.APPLICATION_CONTEXT = paramContext.getApplicationContext();
          try
          {
            String str = paramContext.getFilesDir().getParent() + "/txlib/libSync_mq.so";
            System.load(str);
            SoTool.setLIB_NAME(str);
            sInitState = Integer.valueOf(1);
          }
          catch (Throwable localThrowable)
          {
            localThrowable.printStackTrace();
            // Fall back to extracting the library from the assets and loading the copy
            InputStream localInputStream = null;
            OutputStream localOutputStream = null;
            try
            {
              localInputStream = paramContext.getAssets().open("libSync_mq.so");
              String parent = paramContext.getFilesDir().getParent();
              File localFile = new File(parent + "/txlib/");
              // If txlib can neither be found nor created, the state stays 0, so the next call
              // tries again.
              if ((localFile.exists()) || (localFile.mkdir()))
              {
                String libPath = parent + "/txlib/libSync_mq.so";
                localOutputStream = new FileOutputStream(new File(libPath));
                InjectUtils.copy(localInputStream, localOutputStream);
                // Unlike the first path, the name is set before loading, so a failed load still
                // leaves it pointing at the copied file.
                SoTool.setLIB_NAME(libPath);
                System.load(libPath);
                sInitState = Integer.valueOf(1);
              }
            }
            catch (Throwable localThrowable1)
            {
              localThrowable1.printStackTrace();
              sInitState = Integer.valueOf(-1);
            }
            finally
            {
              if (localOutputStream != null) {
                try
                {
                  localOutputStream.close();
                }
                catch (IOException localIOException)
                {
                  localIOException.printStackTrace();
                }
              }
              if (localInputStream != null) {
                try
                {
                  localInputStream.close();
                }
                catch (IOException localIOException)
                {
                  localIOException.printStackTrace();
                }
              }
            }
          }
        }
      }
    }
    return sInitState.intValue() == 1;
  }
  
  /**
   * Shows the banner only within its display window. Before the first show time is known, it
   * starts a background check instead of showing anything.
   */
  public static void checkIfShowBanner(QQAppInterface paramQQAppInterface, SyncHelperBannerUtil$ShowSyncHelperBanner paramShowSyncHelperBanner)
  {
    String str = paramQQAppInterface.getCurrentAccountUin();
    // An empty account is reported as null or "0"; no preferences are touched for it.
    if ((str != null) && (!str.equals("0")))
    {
      SharedPreferences localSharedPreferences = paramQQAppInterface.getAppContext().getSharedPreferences("pref_sync_helper_banner", 0);
      long l;
      // Stores the first login time once per account; later calls keep the original value.
      if (localSharedPreferences.getLong(FIRST_LOGIN_TIME + str, 0L) == 0L)
      {
        l = System.currentTimeMillis();
        localSharedPreferences.edit().putLong(FIRST_LOGIN_TIME + str, l).commit();
      }
      l = localSharedPreferences.getLong(FIRST_BANNER_SHOW_TIME_ + str, 0L);
      if (l == 0L)
      {
        // Only one check task is kept. A running task for the same app object is left alone, and
        // the callback passed in this call is then not used.
        if (checkTaskInstance == null)
        {
          checkTaskInstance = new CheckBannerTask(paramQQAppInterface, paramShowSyncHelperBanner);
          checkTaskInstance.start();
        }
        else if (checkTaskInstance.app != paramQQAppInterface)
        {
          checkTaskInstance.cancel();
          checkTaskInstance = null;
          checkTaskInstance = new CheckBannerTask(paramQQAppInterface, paramShowSyncHelperBanner);
          checkTaskInstance.start();
        }
        return;
      }
      // A show time of -1 suppresses the banner for good. After 48 hours it also stops showing,
      // e.g. a show time of 1,000 hides it from 172,801,000 on.
      if ((l == -1L) || (System.currentTimeMillis() - l >= 172800000L)) {
        return;
      }
      paramShowSyncHelperBanner.showBanner(str, localSharedPreferences.getInt(BANNER_TYPE + str, 0));
    }
  }
  
  /**
   * Cancels the task and drops the reference, so a later check starts a new one.
   */
  public static void stopAndClear()
  {
    if (checkTaskInstance != null) {
      checkTaskInstance.cancel();
      checkTaskInstance = null;
    }
  }
  
  /**
   * Resets an account so it counts as a first login now and its banner is checked again.
   */
  public static void cleanBannerRec(Context paramContext, String paramString)
  {
    SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("pref_sync_helper_banner", 0).edit();
    localEditor.putLong(FIRST_LOGIN_TIME + paramString, System.currentTimeMillis());
    localEditor.putLong(FIRST_BANNER_SHOW_TIME_ + paramString, 0L);
    localEditor.commit();
  }
}
