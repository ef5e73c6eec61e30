/*
 * Handler that turns the server reply for the recent game list into RecentGameInfo entries on the
 * activity. A message with what 2 carries a string array holding a number, the JSON body and,
 * optionally, a byte count for traffic statistics. On a successful reply it replaces the whole
 * list, checks each package's install state on the device, then asks the activity to query
 * download status. Message 2004 is sent back whether parsing succeeds or fails. Code 0 is ignored
 * and other codes are logged.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.gamecenter.activities.RecentGameListActivity;
import com.tencent.gamecenter.common.util.GCCommon;
import com.tencent.gamecenter.common.util.TrafficStatistics;
import com.tencent.gamecenter.common.util.TrafficStatistics.StatType;
import com.tencent.gamecenter.data.RecengGameInfoList.RecentGameInfo;
import com.tencent.mobileqq.utils.PackageUtil;
import com.tencent.qphone.base.util.QLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecentGameListHandler extends Handler {
  final RecentGameListActivity activity;
  
  public RecentGameListHandler(RecentGameListActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void handleMessage(Message msg) {
    // Messages that arrive after the activity has finished are dropped.
    if (activity.finished) {
      return;
    }

    switch (msg.what) {
      case 2: {
        String[] val = (String[]) msg.obj;
        // Fails outside the try block when the first value is not a number
        Integer.valueOf(val[0]);
        
        try {
          JSONObject response = new JSONObject(val[1]);
          // A non-zero ret, or a missing items array, leaves the current list untouched but still
          // sends 2004.
          if (response.getInt("ret") == 0) {
            JSONArray array = response.optJSONArray("items");
            if (array != null) {
              String recentstr = response.optString("recentstr", "");
              
              activity.recentGameList.setHeaderView(activity.headerView);
              activity.recentGameList.setVisitUin(activity.visitUin);
              activity.recentGameList.setRecentStr(recentstr);
              // The list is cleared before the loop, so a failure midway leaves only the entries
              // added so far and skips the download query.
              activity.recentGameList.getGameList().clear();
              
              int len = array.length();
              for (int i = 0; i < len; ++i) {
                RecentGameInfo gameInfo = new RecentGameInfo();
                JSONObject obj = (JSONObject) array.opt(i);
                gameInfo.setAppId(obj.optString("appid", ""));
                gameInfo.setAppName(obj.optString("appname", ""));
                gameInfo.setIconUrl(obj.optString("iconurl", ""));
                gameInfo.setIconMd5(obj.optString("iconmd5", ""));
                gameInfo.setPackageName(obj.optString("package", ""));
                gameInfo.setAppUrl(obj.optString("appurl", ""));
                gameInfo.setLevel(obj.optString("level", ""));
                gameInfo.setPoints(obj.optString("points", ""));
                gameInfo.setPointsFlag(obj.optString("pointsflag", ""));
                gameInfo.setInstallStr(obj.optString("installstr", ""));
                gameInfo.setUninstallStr(obj.optString("uninstallstr", ""));
                gameInfo.setSocialStr(obj.optString("socialstr", ""));
                gameInfo.setMyAppId(obj.optString("myAppId", ""));
                gameInfo.setApkId(obj.optString("apkId", ""));
                
                // A missing or empty versionCode becomes 1; a non-numeric value throws and is
                // caught below.
                String versionCode = obj.optString("versionCode", "1");
                if (TextUtils.isEmpty(versionCode)) {
                  versionCode = "1";
                }
                gameInfo.setVersionCode(Integer.parseInt(versionCode));
                String packageName = gameInfo.getPackageName();
                // The install flag comes from the device, not from the reply.
                boolean installed = PackageUtil.isAppInstalled(activity, packageName);
                gameInfo.setInstalled(installed);

                JSONArray uins = obj.optJSONArray("uins");
                if (uins != null) {
                  int uinsSize = uins.length();
                  for (int j = 0; j < uinsSize; ++j) {
                    String uin = uins.getString(j);
                    gameInfo.getUins().add(uin);
                  }
                }
                
                activity.recentGameList.getGameList().add(gameInfo);
              }
              
              // This runs only after a full rebuild, so download states are matched against the
              // new entries.
              activity.queryDownloadStatus();
            }
          }
          activity.mHandler.sendEmptyMessage(2004);
        } catch (Exception e) {
          e.printStackTrace();
          activity.mHandler.sendEmptyMessage(2004);
        }
        
        // Traffic is reported only when a third value is present, and it is counted as downloaded
        // data.
        if (val.length >= 3) {
          long networkDataLen = GCCommon.tryToParseLong(val[2]);
          TrafficStatistics.sendAppDataIncerment("get recent game list from server", networkDataLen,
                                                 StatType.DOWNLOAD);
        }
        
        break;
      }
      case 0:
        break;
      default:
        QLog.e("GameCenter", 2, "getRecentGameListFromServer http error ~~not success  msg.what = " + msg.what);
        break;
    }
  }
}
