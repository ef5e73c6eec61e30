/*
 * Parses the recent game list response on the activity's looper and rebuilds the activity's shared
 * game info list. What 2 carries a String[] with the HTTP code and the body. On a good response
 * the list is cleared and refilled, then message 120 goes to the list handler and 1004 to the
 * loading handler. A parse failure sends 1004 to the error handler, 0 is ignored, and any other
 * code is only logged.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.gamecenter.activities.RecentGameListActivity;
import com.tencent.gamecenter.data.RecengGameInfoList;
import com.tencent.mobileqq.utils.PackageUtil;
import com.tencent.qphone.base.util.QLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecentGameListHandler
  extends Handler
{
  final RecentGameListActivity activity;
  
  public RecentGameListHandler(RecentGameListActivity paramRecentGameListActivity)
  {
    this.activity = paramRecentGameListActivity;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    // Messages that arrive after destroy are dropped before the list is touched.
    if (this.activity.destroyed) {
      return;
    }
    switch (paramMessage.what)
    {
    case 0: 
      break;
    case 2: 
      {
        String[] result = (String[])paramMessage.obj;
        // A non-numeric code throws here, outside the try below.
        Integer httpCode = Integer.valueOf(result[0]);
        try
        {
          String response = result[1];
          JSONObject json = new JSONObject(response);
          // If ret is not 0 or items is missing, the list stays as it was, but the loading handler
          // still gets 1004.
          if (json.getInt("ret") == 0)
          {
            JSONArray items = json.optJSONArray("items");
            if (items != null)
            {
              String recentStr = json.optString("recentstr", "");
              RecentGameListActivity.getGameInfoList(this.activity).setUin(this.activity.uin);
              RecentGameListActivity.getGameInfoList(this.activity).setSid(RecentGameListActivity.getSid(this.activity));
              RecentGameListActivity.getGameInfoList(this.activity).setRecentStr(recentStr);
              // The list is cleared before parsing, so an exception partway through leaves only
              // the items added so far.
              RecentGameListActivity.getGameInfoList(this.activity).getGameList().clear();
              int j = items.length();
              int i = 0;
              while (i < j)
              {
                RecengGameInfoList.RecentGameInfo info = new RecengGameInfoList.RecentGameInfo();
                JSONObject item = (JSONObject)items.opt(i);
                // Each field falls back to an empty string when missing, so a sparse item still
                // gives a complete entry.
                info.setAppId(item.optString("appid", ""));
                info.setAppName(item.optString("appname", ""));
                info.setIconUrl(item.optString("iconurl", ""));
                info.setIconMd5(item.optString("iconmd5", ""));
                info.setPackageName(item.optString("package", ""));
                info.setAppUrl(item.optString("appurl", ""));
                info.setLevel(item.optString("level", ""));
                info.setPoints(item.optString("points", ""));
                info.setPointsFlag(item.optString("pointsflag", ""));
                info.setInstallStr(item.optString("installstr", ""));
                info.setUninstallStr(item.optString("uninstallstr", ""));
                info.setSocialStr(item.optString("socialstr", ""));
                RecentGameListActivity.prepareGameInfo(this.activity, info);
                String packageName = info.getPackageName();
                // Installed state comes from the device by package name, after prepareGameInfo has
                // run.
                info.setInstalled(PackageUtil.isAppInstalled(this.activity, packageName));
                JSONArray uins = item.optJSONArray("uins");
                if (uins != null)
                {
                  int k = uins.length();
                  int m = 0;
                  while (m < k)
                  {
                    // getString throws on a bad entry, which stops the whole parse and goes to the
                    // catch.
                    String uin = uins.getString(m);
                    info.getUins().add(uin);
                    m += 1;
                  }
                }
                RecentGameListActivity.getGameInfoList(this.activity).getGameList().add(info);
                i += 1;
              }
              RecentGameListActivity.getListHandler(this.activity).sendEmptyMessage(120);
            }
          }
          RecentGameListActivity.getLoadingHandler(this.activity).sendEmptyMessage(1004);
          break;
        }
        catch (Exception localException)
        {
          RecentGameListActivity.getErrorHandler(this.activity).sendEmptyMessage(1004);
          QLog.d("GameCenter", 2, "getRecentGameListFromServer ~~ exception httpCode = " + httpCode + ",e.toString = " + localException.getMessage());
          break;
        }
      }
    // Reached only for codes other than 0 and 2, since both paths of case 2 end in break.
    default: 
      Log.e("GameCenter", "getRecentGameListFromServer http error ~~not success  msg.what = " + paramMessage.what);
      break;
    }
  }
}
