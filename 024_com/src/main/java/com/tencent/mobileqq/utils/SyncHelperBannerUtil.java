/*
 * Loads the libSync_mq native library at most once per process and decides, per account, whether
 * to show a sync helper banner. Banner state lives in the "pref_sync_helper_banner" preferences,
 * keyed by prefix plus uin. When no show time is stored, one shared CheckBannerTask receives the
 * callback. Otherwise the callback is called directly while the stored time is under two days old.
 */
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
   * 172800000 ms is 48 hours: how long a recorded banner keeps being shown.
   */
  private static final long BANNER_LAST_DURATION = 172800000L;
  private static final String BANNER_TYPE = "banner_type_";
  public static final String FIRST_BANNER_SHOW_TIME_ = "first_banner_show_time_";
  private static final String FIRST_LOGIN_TIME = "first_login_time_";
  public static final String PREF_SYNC_HELPER_BANNER = "pref_sync_helper_banner";
  private static final long THIRTY_DAYS = 2592000000L;
  private static final long THREE_DAYS = 259200000L;
  /**
   * Load state shared by initPim calls: 0 not tried or unfinished, 1 loaded, -1 failed.
   */
  private static Integer sInitState = Integer.valueOf(0);
  /**
   * The single running check task; a request from a different app instance replaces it.
   */
  public static CheckBannerTask checkTaskInstance = null;
  
  public static boolean initPim(Context context)
  {
    if (sInitState.intValue() == 0) {
      synchronized (sInitState)
      {
        // Checked again inside the lock so only one of several concurrent callers performs the
        // load.
        if (sInitState.intValue() == 0)
        {
          BelnoNorUtils.APPLICATION_CONTEXT = context.getApplicationContext();
          try
          {
            // First try a copy extracted to the txlib folder by an earlier call.
            String installedPath = context.getFilesDir().getParent() + "/txlib/libSync_mq.so";
            System.load(installedPath);
            SoTool.setLIB_NAME(installedPath);
            sInitState = Integer.valueOf(1);
          }
          catch (Throwable loadError)
          {
            loadError.printStackTrace();
            // Fall back to extracting the library from the assets and loading the copy
            InputStream input = null;
            OutputStream output = null;
            try
            {
              input = context.getAssets().open("libSync_mq.so");
              String parent = context.getFilesDir().getParent();
              File libDir = new File(parent + "/txlib/");
              // If the folder is absent and cannot be created, the state stays 0, so the next call
              // retries everything.
              if ((libDir.exists()) || (libDir.mkdir()))
              {
                String libPath = parent + "/txlib/libSync_mq.so";
                output = new FileOutputStream(new File(libPath));
                InjectUtils.copy(input, output);
                SoTool.setLIB_NAME(libPath);
                System.load(libPath);
                sInitState = Integer.valueOf(1);
              }
            }
            catch (Throwable copyError)
            {
              copyError.printStackTrace();
              // -1 is not reset anywhere here, so later calls return false without retrying.
              sInitState = Integer.valueOf(-1);
            }
            finally
            {
              if (output != null) {
                try
                {
                  output.close();
                }
                catch (IOException closeError)
                {
                  closeError.printStackTrace();
                }
              }
              if (input != null) {
                try
                {
                  input.close();
                }
                catch (IOException closeError)
                {
                  closeError.printStackTrace();
                }
              }
            }
          }
        }
      }
    }
    // True only after one of the two load paths succeeded.
    return sInitState.intValue() == 1;
  }
  
  public static void checkIfShowBanner(QQAppInterface app, SyncHelperBannerUtil$ShowSyncHelperBanner callback)
  {
    String uin = app.getCurrentAccountUin();
    // A uin of "0" is treated like no logged-in account.
    if ((uin != null) && (!uin.equals("0")))
    {
      SharedPreferences prefs = app.getAppContext().getSharedPreferences("pref_sync_helper_banner", 0);
      long l;
      // Stored once per uin; cleanBannerRec later overwrites it.
      if (prefs.getLong(FIRST_LOGIN_TIME + uin, 0L) == 0L)
      {
        l = System.currentTimeMillis();
        prefs.edit().putLong(FIRST_LOGIN_TIME + uin, l).commit();
      }
      l = prefs.getLong(FIRST_BANNER_SHOW_TIME_ + uin, 0L);
      // No show time yet: the check task decides instead of showing now.
      if (l == 0L)
      {
        if (checkTaskInstance == null)
        {
          checkTaskInstance = new CheckBannerTask(app, callback);
          checkTaskInstance.start();
        }
        else if (checkTaskInstance.app != app)
        {
          // Cancelled and replaced so the callback belongs to the current app.
          checkTaskInstance.cancel();
          checkTaskInstance = null;
          checkTaskInstance = new CheckBannerTask(app, callback);
          checkTaskInstance.start();
        }
        return;
      }
      // -1 suppresses the banner; otherwise, recorded at T and checked at T+86400000, the gap is
      // below 172800000, so it shows.
      if ((l == -1L) || (System.currentTimeMillis() - l >= 172800000L)) {
        return;
      }
      callback.showBanner(uin, prefs.getInt(BANNER_TYPE + uin, 0));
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
   * Resetting the show time to 0 makes the next check for this uin start a new task.
   */
  public static void cleanBannerRec(Context context, String uin)
  {
    SharedPreferences.Editor editor = context.getSharedPreferences("pref_sync_helper_banner", 0).edit();
    editor.putLong(FIRST_LOGIN_TIME + uin, System.currentTimeMillis());
    editor.putLong(FIRST_BANNER_SHOW_TIME_ + uin, 0L);
    editor.commit();
  }
}
