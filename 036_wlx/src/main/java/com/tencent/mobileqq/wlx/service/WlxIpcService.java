/*
 * Receives push messages through start intents in a plugin service, records each one and acts on
 * it by its type field. handleIntent stores the intent's guid in SettingsManager and passes the
 * params JSON to handlePushMessage. The two delete types must pass signature verification before
 * cached user or card certificates are removed. A new_trans push sends an order query only when a
 * given process is in the foreground and the stored last_show_qrcode_time is less than five
 * minutes old; the query's callback opens the order detail screen. Log lines collected while
 * handling are sent as one report through ReportManager2.reportErrorEvent.
 */
package com.tencent.mobileqq.wlx.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mobileqq.pluginsdk.PluginService;
import com.tencent.mobileqq.wlx.card.CardCertDAO;
import com.tencent.mobileqq.wlx.card.UserCertDao;
import com.tencent.mobileqq.wlx.net.CgiRequestManager;
import com.tencent.mobileqq.wlx.net.ResultCallback;
import com.tencent.mobileqq.wlx.report.ReportConstant;
import com.tencent.mobileqq.wlx.report.ReportManager2;
import com.tencent.mobileqq.wlx.io.SettingsManager;
import com.tencent.mobileqq.wlx.util.HandlerUtil;
import com.tencent.mobileqq.wlx.util.QueryStringBuilder;

import java.util.List;

import org.json.JSONObject;

public class WlxIpcService extends PluginService {

  private final String tag = "WlxIpcService";

  @Override
  public void IOnCreate() {
    super.IOnCreate();

    Log.d("ipc", "ipc service wlx oncreate ");
  }

  @Override
  public void IOnDestroy() {
    super.IOnDestroy();
  }

  /**
   * Only logs; the intent itself is handled in onStartCommand.
   */
  public void IOnStart(Intent intent, int startId) {
    Log.i("ipc", "ipc service wlx IOnStart ");
  }

  /**
   * Each start request is handled completely on the calling thread before the return value is
   * given.
   */
  public int onStartCommand(Intent intent, int flags, int startId) {
    Log.d("ipc", "ipc service wlx IOnStartCommand ");
    handleIntent(intent);
    //出现异常时不自动重启
    return Service.START_NOT_STICKY;
  }

  /**
   * A null intent is ignored. The guid extra is saved before the push is handled, even when it is
   * null, and any throwable is logged and swallowed.
   */
  private void handleIntent(Intent intent) {
    if (intent != null) {
      try {
        String param = intent.getStringExtra("params");
        String guid = intent.getStringExtra("guid");
        SettingsManager.getInstance().putString("guid", guid, 0);
        handlePushMessage(param);

        final ResultReceiver receiver = intent.getParcelableExtra("result");

        return;
      } catch (Throwable e) {
        Log.e("WlxIpcService", "WlxIpcService.startBuscardService failed; " + e.getMessage());
      }
    }
  }

  /**
   * Each log message is also appended to sb, so the report at the end carries the whole trace. An
   * empty param is reported and handling stops. Otherwise one report is sent at the end, even
   * after a throw, in which case reportException is called first.
   */
  private void handlePushMessage(String param) {
    StringBuilder sb = new StringBuilder("");
    String msg = " receive push message; param=" + (TextUtils.isEmpty(param) ? "null" : param);
    sb.append(msg);
    Log.d("ipc", msg);

    if (TextUtils.isEmpty(param)) {
      ReportManager2.getInstance().reportErrorEvent(ReportConstant.ModuleEventName.PUSH, "receive_push", null, 0, sb.toString(), null);
      return;
    }

    try {
      JSONObject jsonObject = new JSONObject(param);
      String type = jsonObject.optString("type", "");
      // Only the two delete types are signature checked; new_trans and other types skip it, and a
      // missing sign field is checked as an empty string.
      if ("delete_user_cert".equals(type) || "delete_card_cert".equals(type)) {
        if (!QueryStringBuilder.verifySign(jsonObject, jsonObject.optString("sign", ""))) {
          msg = " receive push message; but sign verfiy failed, param=" + (TextUtils.isEmpty(param) ? "null" : param);
          sb.append(msg);
          Log.d("ipc", msg);
          ReportManager2.getInstance().reportErrorEvent(ReportConstant.ModuleEventName.PUSH, "receive_push", null, 0, sb.toString(), null);
          return;
        }
      }

      // delete_user_cert also clears every card cert, while delete_card_cert clears only card
      // certs; any other type does nothing beyond the final report.
      if ("delete_user_cert".equals(type)) {
        UserCertDao.getInstance().deleteUserCert();
        CardCertDAO.getInstance().deleteAll();
      } else if ("delete_card_cert".equals(type)) {
        CardCertDAO.getInstance().deleteAll();
      } else if ("new_trans".equals(type)) {
        boolean isWlxProcessForground = isWlxProcessForeground();
        msg = " receive push message; type=new_trans; isWlxProcessForground=" + isWlxProcessForground;
        sb.append(msg);
        Log.d("ipc", msg);
        if (isWlxProcessForground) {
          //检查上一次出码时间
          Object lastShowTimeObj = SettingsManager.getInstance().get("last_show_qrcode_time");
          // With no stored time the current second is used, which gives a difference of 0 and so
          // counts as recent.
          if (lastShowTimeObj == null || TextUtils.isEmpty(lastShowTimeObj.toString())) {
            lastShowTimeObj = "" + (System.currentTimeMillis() / 1000);
          }
          msg = " receive push message; type=new_trans; lastshowtime=" + lastShowTimeObj.toString();
          sb.append(msg);
          Log.d("ipc", msg);
          // Both times are in whole seconds: a stored 1000 and a current 1200 give 200, under the
          // 300 limit, so the query proceeds. A non-numeric stored value throws
          // NumberFormatException, which the outer catch reports.
          long diffTime = (System.currentTimeMillis() / 1000) - Long.valueOf(lastShowTimeObj.toString());
          msg = " receive push message; type=new_trans; difftime=" + diffTime;
          sb.append(msg);
          Log.d("ipc", msg);

          //5min
          if (diffTime < 5 * 60) {
            String orderid = jsonObject.optString("transaction_id", "");
            // A push without transaction_id sends no request.
            if (!TextUtils.isEmpty(orderid)) {

              final String final_orderid = orderid;

              ArrayMap params = new ArrayMap();
              params.put("order_id", final_orderid);
              msg = " receive push message; type=new_trans; req order detail; order_id=" + final_orderid;
              sb.append(msg);
              Log.d("ipc", msg);

              // The outcome arrives in one of callback's two onResult overloads.
              CgiRequestManager.getInstance().request(
                0,
                "https://transit.example/cgi-bin/wlx_order/wlx_push_trans_query.cgi",
                params,
                null,
                null,
                false,
                null,
                false,
                callback,
                0,
                ReportConstant.ModuleEventName.TRANSQUERY,
                "trans_query_cgi"
              );
            }
          }
        }
      }
    } catch (Throwable t) {
      ReportManager2.getInstance().reportException(t, "push receive error", null);
    }

    ReportManager2.getInstance().reportErrorEvent(ReportConstant.ModuleEventName.PUSH, "receive_push", null, 0, sb.toString(), null);
  }

  /**
   * Returns true only when a process whose name equals the exact literal below has foreground
   * importance; the prefix test already passes for that name, so it filters nothing further. A
   * null process list gives false.
   */
  private boolean isWlxProcessForeground() {
    ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = activityManager.getRunningAppProcesses();
    if (runningAppProcessInfos != null) {
      for (ActivityManager.RunningAppProcessInfo process : runningAppProcessInfos) {
        if (process.processName.startsWith("com.tencent.mobileqq")) {
          if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && "com.tencent.mobileqq:jtcode".equals(process.processName)) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * One instance serves every order query this service sends.
   */
  private ResultCallback callback = new ResultCallback() {
    @Override
    public void onResult(int requestTag, int iRet, ArrayMap<String, String> reqParam, ArrayMap<String, String> respParam, JSONObject jsonObject) {
      Log.d("ipc", "receive push message; type=new_trans; req order response failed; retcode=" + iRet);
      ReportManager2.getInstance().reportErrorEvent(
        ReportConstant.ModuleEventName.PUSH,
        "receive_push",
        null,
        0,
        "WlxIpcService; req order response failed; retcode=" + iRet
          + "; reqparam=" + (reqParam == null ? "null" : reqParam.toString()),
        null);
    }

    @Override
    public void onResult(int requestTag, ArrayMap<String, String> reqParam, ArrayMap<String, String> respParam, final JSONObject jsonObject) {
      Log.d("ipc", "receive push message; type=new_trans; req order response success; response=" + (jsonObject == null ? "null" : jsonObject.toString()));
      if (jsonObject != null) {
        ReportManager2.getInstance().reportErrorEvent(
          ReportConstant.ModuleEventName.PUSH,
          "receive_push",
          null,
          0,
          "WlxIpcService; req order response success; response=" + jsonObject.toString()
            + "; reqparam=" + (reqParam == null ? "null" : reqParam.toString()),
          null);

        Handler handler = HandlerUtil.getDefaultHandler();
        handler.post(new Runnable() {
          public void run() {
            try {
              // The proxy activity is looked up by name at run time; if it cannot be loaded, the
              // exception is caught below and only printed, so no screen appears.
              Class<?> JtcodeSingleTaskProxyActivity = Class.forName("cooperation.jtcode.JtcodeSingleTaskProxyActivity");
              Intent localIntent = new Intent(mOutService, JtcodeSingleTaskProxyActivity);
              localIntent.putExtra("pluginsdk_pluginName", "wlx_jtcode");
              localIntent.putExtra("pluginsdk_pluginLocation", "wlx_jtcode.apk");
              localIntent.putExtra("pluginsdk_pluginpath", mApkFilePath);
              localIntent.putExtra("pluginsdk_launchActivity", "com.tencent.mobileqq.wlx.activity.OrderDetailActivity");

              localIntent.putExtra("useSkinEngine", true);
              localIntent.putExtra("userQqResources", -1);

              // NEW_TASK is required because the activity is started from a service context, which
              // has no task of its own.
              localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

              // The whole query response is passed to the launched screen as a JSON string extra.
              localIntent.putExtra("wlx_order_detail_info", jsonObject.toString());
              mOutService.startActivity(localIntent);
            } catch (Throwable t) {
              t.printStackTrace();
            }
          }
        });
      }
    }
  };
}
