/*
 * Helpers for apps in the app center. appIsDownloaded reads the recorded download pieces for a
 * name and decides whether the download is complete and not yet installed. startAppWithData
 * launches a package with the current uin, sid and any game token as extras. If that fails, it
 * falls back to a plain MAIN launch without those extras.
 */
package com.tencent.open.appcenter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.open.base.AppUtil;
import com.tencent.open.download.WebViewDownloadListener;
import com.tencent.open.download.api.Downloader;
import com.tencent.open.download.common.PieceDownloadInfo;
import com.tencent.open.util.CommonDataAdapter;
import com.tencent.open.util.GameTokenManager;
import com.tencent.open.util.GameTokenManager$TokenInfo;

import java.lang.ref.WeakReference;
import java.util.List;

public class InnerAppClient
{
  private static final String TAG = InnerAppClient.class.getSimpleName();
  public static WeakReference mListener;

  public static boolean appIsDownloaded(String paramString)
  {
    WebViewDownloadListener.getInstance();
    List localList = WebViewDownloadListener.getDownloadDBHelper().getDownloadInfos(paramString);
    // No recorded pieces means nothing has been downloaded.
    if ((localList == null) || (localList.size() == 0))
      return false;
    int i = localList.size();
    // An installed package counts as not downloaded. Only the first piece's package name is
    // checked.
    if (AppUtil.appIsExists(((PieceDownloadInfo)localList.get(0)).packageName))
      return false;
    if (i <= 0)
      return false;
    long l1 = 0L;
    long l2 = 0L;
    try
    {
      for (int j = 0; j < i; j++)
      {
        PieceDownloadInfo localPieceDownloadInfo = (PieceDownloadInfo)localList.get(j);
        // The largest fileSize is taken as the total size, and the downloaded lengths of all
        // pieces are summed. Example: three pieces with fileSize 900 and 300 downloaded each pass
        // 900 and 900.
        l1 = Math.max(l1, localPieceDownloadInfo.fileSize);
        l2 += localPieceDownloadInfo.downloadedLength;
      }
      return Downloader.getDownloadPercent(l1, l2) >= 100;
    }
    catch (Exception localException)
    {
      return false;
    }
  }

  public static void startAppWithData(Context paramContext, String paramString)
  {
    // The token is keyed by the uin converted to a string. When no token is found, only uin and
    // sid are sent.
    GameTokenManager$TokenInfo localTokenInfo = (GameTokenManager$TokenInfo)GameTokenManager.hashMap.get("" + CommonDataAdapter.getInstance().getUin());
    try
    {
      // getLaunchIntentForPackage returns null for a package without a launcher activity. The
      // putExtra call below then throws, and control goes to the fallback.
      Intent localIntent3 = paramContext.getPackageManager().getLaunchIntentForPackage(paramString);
      localIntent3.putExtra("uin", CommonDataAdapter.getInstance().getUin());
      localIntent3.putExtra("sid", CommonDataAdapter.getInstance().getSid());
      if (localTokenInfo != null)
      {
        localIntent3.putExtra("a8", localTokenInfo.A8);
        localIntent3.putExtra("a8time", localTokenInfo.A8Crttime);
        localIntent3.putExtra("vkey", localTokenInfo.vkey);
      }
      paramContext.startActivity(localIntent3);
    }
    catch (Exception localException)
    {
      new Intent();
      // The fallback intent carries none of the account extras.
      Intent localIntent2 = AppUtil.getStartPackage(paramContext, paramString);
      if (localIntent2 != null)
      {
        localIntent2.setAction("android.intent.action.MAIN");
        try
        {
          paramContext.startActivity(localIntent2);
        }
        catch (ActivityNotFoundException localActivityNotFoundException)
        {
          localActivityNotFoundException.printStackTrace();
          // 0 is Toast.LENGTH_SHORT.
          Toast.makeText(paramContext, "无法启动该应用", 0).show();
        }
      }
    }
  }
}
