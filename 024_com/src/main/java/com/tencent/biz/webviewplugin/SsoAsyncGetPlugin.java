/*
 * Sends a page's HTTP request ahead of the web view through a servlet-based SSO agent and hands
 * the reply over when the web view asks for the same address. loadUrl resets the shared state,
 * marks it STATE_READY, skips the request when an offline file matches, then builds a JSON request
 * with cookie, g_tk token and user agent and starts the servlet with an SsoResponseObserver. The
 * observer turns the reply into a WebResourceResponse and calls notifyLoadFinished. Meanwhile
 * getLocalResponse, reached through event 11, waits on loadState for up to 30 seconds and returns
 * whatever response holds.
 */
package com.tencent.biz.webviewplugin;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.biz.common.util.Util;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.jsp.WebSSOAgentServlet;
import com.tencent.pb.webssoagent.WebSSOAgent;
import com.tencent.qphone.base.util.QLog;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import mqq.app.NewIntent;
import mqq.observer.BusinessObserver;

import org.json.JSONObject;

public class SsoAsyncGetPlugin extends com.tencent.biz.webviewplugin.AsyncWebviewPlugin {

  public static final String SSO_ASYNC_MODE = "SsoAsyncMode";
  public long lastRequestTime = 0;

  protected class SsoResponseObserver extends BusinessObserver {

    @Override public void onReceive(Bundle paramBundle) {


      // This must run before notifyLoadFinished, which replaces requestStartTime with a duration.
      webTimeCost = System.currentTimeMillis() - requestStartTime;

      if (paramBundle != null) {
        String cmd = paramBundle.getString("extra_cmd");
        boolean isSuccess = paramBundle.getBoolean("extra_isSuccess", false);
        byte[] buff = paramBundle.getByteArray("extra_data");
        String callbackId = paramBundle.getString("extra_callbackid");
        WebSSOAgent.UniSsoServerRsp rsp = new WebSSOAgent.UniSsoServerRsp();

        // errCode only labels the log: it keeps the no-data text unless the call succeeded with
        // bytes, then tracks how far parsing got.
        String errCode = "ISSUSUCCESSFUL & NO_DATA";

        if (isSuccess && buff != null) {
          errCode = "SSO_RETURN_DATA_IS_ERROR";
          try {
            rsp.mergeFrom(buff);
            int retcode = rsp.retcode.get();
            errCode = "retCode = " + retcode + " --- ";

            // Only retcode 0 with rspdata produces a response. A missing required key throws and
            // leaves response null, and errCode then keeps its last value for the log.
            if (retcode == 0 && rsp.rspdata.has()) {
              String rspDataBuf = rsp.rspdata.get();

              final JSONObject jo = new JSONObject(rspDataBuf);
              Map headers = new HashMap();

              String headerJson = jo.getString("headers");
              if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "response headers: " + headerJson + "\n response body length: " + jo
                    .getString("body").length());
              }
              JSONObject headerJo = new JSONObject(headerJson);
              String tmp = headerJo.getString("Content-Type");
              // Content-Type is required and a missing one throws; Cache-Control and
              // x-client-proto become empty strings when absent, and any origin is allowed.
              headers.put("Content-Type", tmp);

              tmp = headerJo.optString("Cache-Control");
              headers.put("Cache-Control", tmp);

              headers.put("Access-Control-Allow-Origin", "*");
              headers.put("x-client-proto", headerJo.optString("x-client-proto"));

              errCode = "READY_RETURN";
              // Status 200 is set here; from the reply's headers only the fields copied above are
              // passed on, and the body is served as UTF-8 bytes.
              response =
                  new WebResourceResponse(headerJo.getString("Content-Type"), "utf-8", 200, "ok",
                      headers, new ByteArrayInputStream(
                          jo.getString("body").getBytes("utf-8")));
              responseCode = 200 + "_" + 199;
              isSuccessful = true;

              if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "now generate WebResourceResponse finished! ");
              }
            }
          } catch (Exception e) {
            if (QLog.isColorLevel()) {
              QLog.e(TAG, 2, "response failed", e);
            }
          }
        }

        // The cost-from-click figure is added only when the activity is a browser activity whose
        // loadUrlState is 2.
        if (QLog.isColorLevel()) {
          String ret = "";
          QQBrowserActivity context =
              mRuntime.getActivity() instanceof QQBrowserActivity ? (QQBrowserActivity) mRuntime
                  .getActivity() : null;
          if (context != null && (context.loadUrlState == 2)) {
            ret = "cost time : " + (System.currentTimeMillis() - context.clickTime);
          }
          QLog.i(TAG, 2, "getSsoCallback--time: "
              + "\nRESULT: "
              + errCode
              + "\nCmd: "
              + cmd
              + "\nisSuccess: "
              + isSuccess
              + "\ncall back id: "
              + callbackId
              + "\ntime cost : "
              + (System.currentTimeMillis() - lastRequestTime)
              + "\n PRE_LOAD_TIME : "
              + (lastRequestTime - requestStartTime)
              + "\nTIME_AFTER_INIT: "
              + (System.currentTimeMillis() - BaseApplicationImpl.processInitializeTime)
              + "\n"
              + ret);
          QLog.i("QQBrowser_report", 2, "getSsoCallback--time: "
              + "\nRESULT: "
              + errCode
              + "\nCmd: "
              + cmd
              + "\nisSuccess: "
              + isSuccess
              + "\ncall back id: "
              + callbackId
              + "\ntime cost : "
              + (System.currentTimeMillis() - lastRequestTime)
              + "\n PRE_LOAD_TIME : "
              + (lastRequestTime - requestStartTime)
              + "\nTIME_AFTER_INIT: "
              + (System.currentTimeMillis() - BaseApplicationImpl.processInitializeTime)
              + "\n"
              + ret);
        }
      }
      // Runs whether or not a response was built, even for a null bundle, so a reader waiting in
      // getLocalResponse is released.
      notifyLoadFinished();
    }

    private SsoAsyncGetPlugin plugin;

    public SsoResponseObserver(SsoAsyncGetPlugin plugin) {
      this.plugin = plugin;
    }
  }

  @Override protected WebResourceResponse getLocalResponse(String url) {
    try {

      long start = System.currentTimeMillis();
      Uri uri = Uri.parse(this.url);
      Uri uri2 = Uri.parse(url);

      Activity activity = mRuntime != null ? mRuntime.getActivity() : null;
      QQBrowserActivity browserActivity =
          activity instanceof QQBrowserActivity ? (QQBrowserActivity) activity : null;

      if (browserActivity != null) {
        if (browserActivity.loadUrlState != 2) {
          return null;
        }
      }

      long time = 0;
      String currentUrl = uri.getHost() + uri.getPath();
      String url2 = uri2.getHost() + uri2.getPath();

      if (!uri.getHost().equalsIgnoreCase(uri2.getHost())) {
        return null;
      }

      // Trailing slashes are added so that /p and /p/ compare equal.
      if (!currentUrl.endsWith("/")) {
        currentUrl = currentUrl + "/";
      }

      if (!url2.endsWith("/")) {
        url2 = url2 + "/";
      }

      if (currentUrl.equalsIgnoreCase(url2)) {

        time = System.currentTimeMillis();

        if (QLog.isColorLevel()) {
          QLog.d(TAG, 2,
              "try get response ! response is "
                  + (response != null)
                  + ", between request: "
                  + (System.currentTimeMillis() - lastRequestTime));
        }

        // Waits only while the request is still in flight; the recheck under the lock pairs with
        // notifyLoadFinished, and after at most 30000 ms the method goes on with whatever response
        // holds, possibly null.
        if (loadState.get() == STATE_READY) {
          synchronized (loadState) {
            try {
              if (loadState.get() == STATE_READY) {
                if (QLog.isColorLevel()) {
                  QLog.d(TAG, 2, "now wait for response!");
                }
                loadState.wait(1000 * 30);
              }
            } catch (InterruptedException e) {
              e.printStackTrace();
              if (QLog.isColorLevel()) {
                QLog.e(TAG, 1, "wait fror response failed", e);
              }
            }
          }
        }

        // Recorded for the report as the time this reader spent waiting.
        responseWaitTime = System.currentTimeMillis() - time;

        if (browserActivity != null) {
          if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "asyncMode: 2, return reponse for url, wait for : "
                + (System.currentTimeMillis() - time)
                + ", from click: "
                + (System.currentTimeMillis() - browserActivity.clickTime));
            QLog.d("QQBrowser_report", 2, "asyncMode: 2, return reponse for url, wait for : "
                + (System.currentTimeMillis() - time)
                + ", from click: "
                + (System.currentTimeMillis() - browserActivity.clickTime));
          }
        }

        // A null result sets the activity's loadUrlState to -1, so later calls from that activity
        // return null at once, since they require state 2.
        if (response == null) {
          if (QLog.isColorLevel()) {
            QLog.w(TAG, 2, "asyncMode: 2, some thing goes wrong！ WebResourceResponse is null!");
          }
          if (browserActivity != null) {
            browserActivity.loadUrlState = -1;
          }
        } else {
          isSuccessful = true;
        }

        return response;
      }
    } catch (Exception e) {
      if (QLog.isColorLevel()) {
        QLog.e(TAG, 2, "asyncMode: 2, some thing goes wrong！ WebResourceResponse is null!", e);
      }
    }
    return null;
  }

  /**
   * Only plain http urls with a non-null proxy start a request; otherwise the method returns with
   * loadState untouched and nothing notified.
   */
  @Override public void loadUrl(OfflinePlugin proxy, String url) {
    if (TextUtils.isEmpty(url) || !url.startsWith("http://")) {
      return;
    }

    if (proxy == null) {
      return;
    }

    loadState.set(STATE_LOADING);
    response = null;

    this.url = url;
    if (this.url.contains("http://mc.vip.qq.com?")) {
      this.url = this.url.replace("http://mc.vip.qq.com?", "http://mc.vip.qq.com/?");
    }

    // STATE_READY is set before the offline check so that a reader arriving now waits; every exit
    // below reaches notifyLoadFinished, directly or through checkOfflinePackage, fetchCookie or
    // the observer.
    loadState.set(STATE_READY);

    if (checkOfflinePackage(proxy)) {
      return;
    }

    // Both start as the same timestamp; requestStartTime later becomes a duration while
    // lastRequestTime stays a timestamp for the logs.
    lastRequestTime = System.currentTimeMillis();
    requestStartTime = lastRequestTime;

    JSONObject obj = new JSONObject();
    try {
      updateNetworkType();

      String cookie = fetchCookie();

      if (TextUtils.isEmpty(cookie)) {
        if (QLog.isColorLevel()) {
          QLog.w(TAG, 2, "asyncMode: 2, cookie is null!");
        }
        // responseCode is set before finishing so that the report shows why no request was sent.
        responseCode = "Cookie_Not_Valid";
        notifyLoadFinished();

        return;
      }

      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2,
            "Set cookie: "
                + Util.maskCookie(cookie)
                + " to "
                + Util.maskUrl(this.url));
      }

      // The JSON asks the agent to POST the url with this cookie, with the user agent carried
      // inside option.
      obj.put("Cookie", cookie);
      obj.put("cmd", "httpagent_sh.http");
      // The token is appended as a query parameter and is derived from skey.
      obj.put("url", this.url + (this.url.contains("?") ? "&" : "?") + "g_tk=" + computeGtk(cookie));
      obj.put("Content-Type", "application/x-www-form-urlencoded");
      obj.put("needCookie", "1");
      obj.put("method", "POST");

      initUserAgent();

      JSONObject jObj = new JSONObject();
      jObj.put("User-Agent", userAgent);

      obj.put("option", jObj);
    } catch (Exception e) {
      if (QLog.isColorLevel()) {
        QLog.e(TAG, 2, "Exception:" + e.toString());
      }
      notifyLoadFinished();

      return;
    }

    // The JSON travels as reqdata inside the protobuf request, with the platform code and the OS
    // and app version strings in comm.
    WebSSOAgent.UniSsoServerReqComm commReq = new WebSSOAgent.UniSsoServerReqComm();
    commReq.platform.set(109L);
    commReq.osver.set(android.os.Build.VERSION.RELEASE);
    commReq.mqqver.set("6.5.3");
    WebSSOAgent.UniSsoServerReq req = new WebSSOAgent.UniSsoServerReq();
    req.comm.set(commReq);
    req.reqdata.set(obj.toString());

    NewIntent intent =
        new NewIntent(BaseApplicationImpl.getInstance().getApplicationContext(),
            WebSSOAgentServlet.class);
    intent.putExtra("extra_cmd", "httpagent_sh.http");
    intent.putExtra("extra_data", req.toByteArray());
    intent.putExtra("extra_callbackid", "callbackId");
    intent.setObserver(new SsoResponseObserver(this));

    BaseApplicationImpl.getInstance().getAppRuntime().startServlet(intent);
  }

  @Override public int getMode() {
    return MODE_WAIT;
  }

  /**
   * Takes the value of the first ';'-separated piece that contains skey and has exactly one '=',
   * then hashes it as hash = hash * 33 + char starting from 5381, letting int overflow wrap and
   * keeping the low 31 bits. Example: skey a (97) gives 5381 * 33 + 97 = 177670; an empty or
   * missing skey gives 5381.
   */
  private int computeGtk(String cookieStr) {
    String skey = "";
    String[] cookies = cookieStr.split(";");
    if (cookies.length > 0 && cookieStr.contains("skey=")) {
      String keyPrefix = "skey";
      for (String cookie : cookies) {
        if (cookie.indexOf(keyPrefix) >= 0) {
          String[] cook = cookie.split("=");
          if (cook.length == 2) {
            skey = cook[1];
            break;
          }
        }
      }
    }
    int hash = 5381;
    for (int i = 0, len = skey.length(); i < len; ++i) {
      hash += (hash << 5) + skey.charAt(i);
    }
    return hash & 0x7fffffff;
  }
}
