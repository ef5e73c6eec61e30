/*
 * Entry points for app-center work: handling push messages, opening app detail pages in a web
 * activity, and opening the message center. Push handling decodes a URL-style payload, then by its
 * type hands the message to PushLogic, posts an installed toast, nudges an existing download task,
 * or starts a new push download. Detail pages load an HTML file copied from assets into the system
 * folder on first use, passing parameters in the URL and extras. The message-center listener sits
 * in a static weak reference, so this class does not keep it alive.
 */
package com.tencent.open.appcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.syteria.business.datamodel.LoginData;
import com.tencent.open.base.AppUtil;
import com.tencent.open.base.FileUtils;
import com.tencent.open.base.LogUtility;
import com.tencent.open.download.PushLogic;
import com.tencent.open.download.api.PieceDownloadManager;
import com.tencent.open.download.common.AppNotificationManager;
import com.tencent.open.util.Common;
import com.tencent.open.util.StaticAnalyz;
import com.tencent.open.util.report.business.OpenSdkStatic;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class AppClient
{
  private static final String TAG = AppClient.class.getSimpleName();
  public static WeakReference mListener;

  public static void onPushMsg(Context paramContext, Intent paramIntent, String paramString1, String paramString2, String paramString3, String paramString4)
  {
    LogUtility.i(TAG, "onPushMsg " + paramString1);
    // Returns without work when there is no context or the payload (the fourth string) is null or
    // empty.
    if ((paramContext == null) || (paramString4 == null) || (paramString4.length() == 0))
      return;
    AppNotificationManager.init(paramContext);
    HashMap localHashMap = Common.decodeUrl(paramString4);
    String str1 = (String)localHashMap.get("appid");
    String str2 = (String)localHashMap.get("sendtime");
    String str3 = "";
    // The type picks the branch: 0 and 2 go to PushLogic, 1 goes to install or download handling,
    // and negative or other values stop here.
    int i = Common.tryParse((String)localHashMap.get("type"));
    if ((i == 0) || (i == 1))
    {
      // Prefixing an empty string turns a missing packname into the text "null" instead of a null
      // reference; e.g. type=1&packname=p gives "p".
      str3 = "" + (String)localHashMap.get("packname");
    }
    if (i < 0)
      return;
    if ((i == 0) || (i == 2))
    {
      PushLogic.getInstance().handlePushMessage(str1, paramString1, paramString2, i, str2, str3);
      return;
    }
    if (i != 1)
      return;
    // Posting through a main-looper Handler keeps the toast on the main thread whatever thread
    // delivered the push.
    if (AppUtil.appIsExists(str3))
    {
      new Handler(Looper.getMainLooper()).post(new ToastOnInstalledRunnable(paramContext));
      return;
    }
    // An existing task for the appid is updated instead of duplicated: a running one gets the new
    // send time, a paused one gets it and is resumed, and a task in any other state is left alone.
    if (PieceDownloadManager.getInstance().getDownloadTask(str1) != null)
    {
      if (PieceDownloadManager.getInstance().getDownloadTask(str1).isDownloading())
      {
        PieceDownloadManager.getInstance().getDownloadTask(str1).setSendTime(str2);
      }
      else if (PieceDownloadManager.getInstance().getDownloadTask(str1).isPaused())
      {
        PieceDownloadManager.getInstance().getDownloadTask(str1).setSendTime(str2);
        PieceDownloadManager.getInstance().getDownloadTask(str1).resume();
      }
      return;
    }
    // Only when no task exists is the automatic push download reported and then started with the
    // decoded download URL.
    StaticAnalyz.reportForVia("900", "ANDROIDQQ.PCPUSH.AUTO", str1);
    String str4 = (String)localHashMap.get("downurl");
    PushLogic.getInstance().startPushDownload(str1, str4, paramString1, str2, str3);
    try
    {
      // Blocks the calling thread for 500 ms after starting the download; an interruption is
      // swallowed.
      Thread.sleep(500L);
    }
    catch (Exception localException)
    {
    }
  }

  public static void openAppDetail(Context paramContext, String paramString, int paramInt1, int paramInt2, int paramInt3)
  {
    String str1 = Common.getSystemFolderPath() + File.separator + "appinfo.html";
    File localFile = new File(str1);
    // Copies the whole openSdk/web asset folder when appinfo.html is missing; the second exists()
    // check below then decides which URL is used.
    if (!localFile.exists())
      FileUtils.copyAssets(paramContext, "openSdk/web", Common.getSystemFolderPath());
    Intent localIntent = new Intent(paramContext, QZoneAppDetailWebActivity.class);
    Bundle localBundle = new Bundle();
    String str2 = OpenSdkStatic.getStoreDetailVia(paramInt1, paramInt2, paramInt3);
    String str3 = OpenSdkStatic.getFeedsVIA(paramInt1, paramInt2, paramInt3);
    // Reports the feeds via string for the logged-in uin and app id with code "200" before
    // launching.
    OpenSdkStatic.getInstance().reportVia(String.valueOf(LoginData.getInstance().getUin()), paramString, str3, "200", false);
    LogUtility.i(">>>into detail>>>>");
    String str4;
    // With the copied file the parameters ride in the query, e.g. id 123 and via V give
    // ...appinfo.html?from=-10&id=123&via=V; otherwise the asset page loads without a query and
    // APP_PARAMS still carries them.
    if (localFile.exists())
      str4 = "file:///" + str1 + "?from=-10&id=" + paramString + "&via=" + str2;
    else
      str4 = "file:///android_asset/openSdk/web/appinfo.html";
    LogUtility.i("url=" + str4);
    localBundle.putString("APP_PARAMS", "from=-10&id=" + paramString + "&via=" + str2);
    localBundle.putString("APP_URL", str4);
    localIntent.putExtras(localBundle);
    localIntent.addFlags(268435456);
    paramContext.startActivity(localIntent);
  }

  /**
   * Overload keyed by an im_id: it uses detail.htm and starts the web activity for a result with
   * request code 200.
   */
  public static void openAppDetail(Activity paramActivity, String paramString)
  {
    String str = Common.getSystemFolderPath() + File.separator + "detail.htm";
    File localFile = new File(str);
    if (!localFile.exists())
      FileUtils.copyAssets(paramActivity, "openSdk/web", Common.getSystemFolderPath());
    Intent localIntent = new Intent(paramActivity, QZoneAppDetailWebActivity.class);
    Bundle localBundle = new Bundle();
    String str2;
    // Unlike the other overload, APP_PARAMS is set only on the asset fallback; with the copied
    // file the id travels only in the URL.
    if (localFile.exists())
    {
      str2 = "file:///" + str + "?from=-10&im_id=" + paramString;
    }
    else
    {
      str2 = "file:///android_asset/Page/system/detail.htm";
      localBundle.putString("APP_PARAMS", "from=-10&im_id=" + paramString);
    }
    localBundle.putString("APP_URL", str2);
    localIntent.putExtras(localBundle);
    paramActivity.startActivityForResult(localIntent, 200);
  }

  /**
   * The listener is stored before the activity starts, so it stays stored even if the start
   * throws; any exception is logged and swallowed.
   */
  public static void openMsgCenter(Activity paramActivity, AppClient$MsgCenterListener paramMsgCenterListener)
  {
    try
    {
      Intent localIntent = new Intent(paramActivity, QZoneAppCenterActivity.class);
      mListener = new WeakReference(paramMsgCenterListener);
      paramActivity.startActivityForResult(localIntent, 200);
    }
    catch (Exception localException)
    {
      LogUtility.e(TAG, " " + localException.getMessage());
      localException.printStackTrace();
    }
  }
}
