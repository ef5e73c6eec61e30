/*
 * Runs one connectivity probe and reports the outcome. While it runs, NetworkDetector's detecting
 * flag is set. The probe needs an available network and an HTTP client for the current network
 * type. It issues a GET to the given URL, or to NetworkDetector.probeUrl when that URL is null or
 * blank. A success status, or a redirect carrying a Location header, counts as reachable. The
 * outcome is sent through reportUserAction, after which the flag is cleared and the detect time
 * recorded.
 */
package com.tencent.download.core;

import android.content.Context;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

final class NetworkDetectTask
  implements Runnable
{
  final Context context;
  final String url;
  final String taskId;
  final int step;

  NetworkDetectTask(Context context, String url, String taskId, int step)
  {
    this.context = context;
    this.url = url;
    this.taskId = taskId;
    this.step = step;
  }

  @Override
  public void run() {
    NetworkDetector.setDetecting(true);
    boolean success = false;
    Map params = new HashMap();
    if (NetworkDetector.isNetworkAvailable(this.context)) {
      HttpClient client = NetworkDetector.createHttpClient(NetworkDetector.getNetworkType(this.context));
      if (client != null) {
        HttpGet get = null;
        if ((this.url != null) && (!"".equals(this.url.trim()))) {
          get = new HttpGet(this.url);
        } else {
          get = new HttpGet(NetworkDetector.probeUrl);
        }
        // Any Throwable from the request is printed and leaves success false; the finally block
        // shuts down the client's connection manager in every case.
        try {
          HttpResponse response = client.execute(get);
          if (response != null) {
            int statusCode = response.getStatusLine().getStatusCode();
            if (NetworkDetector.isSuccessStatus(statusCode))
              success = true;
            else if ((NetworkDetector.isRedirectStatus(statusCode)) && (response.getFirstHeader("Location") != null))
            {
              success = true;
            }
            else
              success = false;
          }
          else
            success = false;
        } catch (Throwable t) {
          t.printStackTrace();
        } finally {
          client.getConnectionManager().shutdown();
        }
      } else {
        success = false;
      }
    } else {
      success = false;
    }
    // Report keys: B20 holds the task id, B200 the step, and B8 is 1 for a reachable probe and 0
    // otherwise.
    params.put("B20", this.taskId);
    params.put("B200", String.valueOf(this.step));
    if (success)
      params.put("B8", "1");
    else
      params.put("B8", "0");
    NetworkDetector.reportUserAction("send_network_detect", success, -1L, -1L, params, true);
    NetworkDetector.setDetecting(false);
    // Recorded after the report is sent and the detecting flag is cleared, in milliseconds since
    // the epoch.
    NetworkDetector.setLastDetectTime(new Date().getTime());
  }
}
