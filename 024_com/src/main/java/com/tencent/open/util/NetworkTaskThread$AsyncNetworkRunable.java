/*
 * Runs one GET request on a pool thread and reports each attempt's start time, byte sizes and
 * result code to StaticAnalyz. The response is parsed as JSON and its "ret" field becomes the
 * reported code. Connect and socket timeouts are retried, up to three attempts in all. A parsed
 * response, a parse failure or any other exception ends the task at once.
 */
package com.tencent.open.util;

import android.os.Bundle;
import android.os.SystemClock;

import com.tencent.open.base.LogUtility;

import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

class NetworkTaskThread$AsyncNetworkRunable implements Runnable
{
  final NetworkTaskThread taskThread;
  private NetworkTaskThread$TaskCallback callback;
  private int cmd;
  private String mMethodName;
  private Bundle params;
  private String url;

  public NetworkTaskThread$AsyncNetworkRunable(NetworkTaskThread paramNetworkTaskThread, int paramInt, String paramString, Bundle paramBundle, NetworkTaskThread$TaskCallback paramTaskCallback)
  {
    this.taskThread = paramNetworkTaskThread;
    this.cmd = paramInt;
    // Every request goes out as GET; the constructor takes no method argument.
    this.mMethodName = "GET";
    this.url = paramString;
    this.params = paramBundle;
    this.callback = paramTaskCallback;
  }

  @Override
  public void run()
  {
    // i counts attempts and is raised before each try, so the loop allows at most three: timeouts
    // on attempts 1, 2 and 3 leave i at 3 and end the loop.
    int i = 0;
    long l;
    HttpBaseUtil$Statistic localStatistic;
    do
    {
      i++;
      // The start time is taken again on each attempt, so each report times only its own attempt.
      l = SystemClock.elapsedRealtime();
      try
      {
        localStatistic = HttpBaseUtil.openUrl2(this.url, this.mMethodName, this.params);
        JSONObject localJSONObject = HttpBaseUtil.parseJson(localStatistic.response);
        int j = -4;
        try
        {
          j = localJSONObject.getInt("ret");
        }
        catch (JSONException localJSONException)
        {
          // a missing "ret" is reported as -4
        }
        LogUtility.d("nettest", this.params.toString());
        StaticAnalyz.report(this.url, l, localStatistic.reqSize, localStatistic.rspSize, j, null);
        // A non-zero ret is logged with the full response only when a callback was supplied.
        if ((this.callback != null) && (j != 0))
        {
          String str = "rspCode:" + j;
          LogUtility.d(this.taskThread.TAG, "openurl:" + this.url + "response:" + localStatistic.response);
        }
        // Any response that parses returns here, whatever its ret, so a non-zero ret is never
        // retried.
        return;
      }
      catch (ConnectTimeoutException localConnectTimeoutException)
      {
        // timeouts fall through to the next attempt
        localConnectTimeoutException.printStackTrace();
        // A connect timeout is reported as -7 with zero sizes.
        StaticAnalyz.report(this.url, l, 0L, 0L, -7, null);
      }
      catch (SocketTimeoutException localSocketTimeoutException)
      {
        localSocketTimeoutException.printStackTrace();
        // A socket timeout is reported as -8 and also goes on to the next attempt.
        StaticAnalyz.report(this.url, l, 0L, 0L, -8, null);
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
        // An unparseable response reports -4, the same code as a missing ret, and is not retried.
        StaticAnalyz.report(this.url, l, 0L, 0L, -4, null);
        return;
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        // Any other failure reports -6 and ends the task without a retry.
        StaticAnalyz.report(this.url, l, 0L, 0L, -6, null);
        return;
      }
    }
    while (i < 3);
  }
}
