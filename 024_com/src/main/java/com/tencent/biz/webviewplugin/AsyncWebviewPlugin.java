/*
 * Base for web view plugins that fetch a page's main response on another thread and hand it to the
 * web view later, while collecting timings for a report. A subclass's loadUrl does the work and
 * may stop early through checkOfflinePackage or fetchCookie; notifyLoadFinished ends a load by
 * setting loadState to 3 and waking one thread waiting on the loadState monitor. handleEvent
 * passes event 11 to the subclass's getLocalResponse and, on event 1, sends the collected values
 * as one pipe-separated record. The volatile fields carry results from the loading thread to the
 * reading thread.
 */
package com.tencent.biz.webviewplugin;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.biz.common.offline.HtmlOffline;
import com.tencent.biz.common.util.HttpUtil;
import com.tencent.biz.common.util.Util;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.statistics.DcReportUtil;
import com.tencent.mobileqq.util.WebpSoLoader;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.webviewplugin.WebViewPlugin;
import com.tencent.qphone.base.util.QLog;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import cooperation.qzone.QZoneHelper;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import mqq.app.AppRuntime;

public abstract class AsyncWebviewPlugin extends WebViewPlugin {

  public static final int STATE_IDLE = 0;

  public static final int STATE_LOADING = 1;
  public final int MODE_RESPONSE = 3;

  public static final int STATE_READY = 2;

  public static final String TAG = "AsyncWebviewPlugin";

  public static final String OFFLINE_TAG = "AsyncHandleOfflinePackage";

  public final int MODE_PRELOAD = 1;
  public final int MODE_WAIT = 2;

  /**
   * A start timestamp until notifyLoadFinished rewrites it as elapsed milliseconds.
   */
  public volatile long requestStartTime;
  public volatile long responseWaitTime;
  public String url = "";
  public volatile WebResourceResponse response;
  /**
   * Set to 3 by notifyLoadFinished, a value outside the STATE_ constants, to mark the load done;
   * the object is also the monitor that readers wait on.
   */
  public AtomicInteger loadState = new AtomicInteger(STATE_LOADING);
  public volatile String responseCode = "null";
  public volatile boolean isSuccessful;
  public volatile long webTimeCost;
  public volatile String networkType = "null";

  public static boolean sWebProcessReady;
  public static boolean sPreloaded;

  /**
   * Built once per process by initUserAgent and kept while non-empty.
   */
  public static String userAgent = "";

  protected abstract WebResourceResponse getLocalResponse(String url);

  /**
   * Any event other than 11 returns null.
   */
  @Override protected Object handleEvent(String url, int event) {
    WebResourceResponse localResponse = null;
    if (event == 11) {
      localResponse = getLocalResponse(url);
    }
    return localResponse;
  }

  @Override protected boolean handleEvent(String url, int event, Map data) {

    if (event == 1) {

      int index = this.url.indexOf("?");
      String baseUrl = index != -1 ? this.url.substring(0, index) : this.url;

      if (!TextUtils.isEmpty(baseUrl)) {

        // Field order is baseUrl|mode|requestStartTime|responseWaitTime|success 1 or
        // 0|webTimeCost|runStatus|responseCode|networkType; runStatus is computed before
        // webTimeCost but appended after it.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(baseUrl).append("|");

        stringBuilder.append(String.valueOf(getMode())).append("|");
        stringBuilder.append(String.valueOf(requestStartTime)).append("|");
        stringBuilder.append(String.valueOf(responseWaitTime)).append("|");
        stringBuilder.append(String.valueOf(isSuccessful ? 1 : 0)).append("|");
        // Preloaded takes priority: 3 if preloaded, else 1 if the web process was ready, else 2.
        int runStatus = 1;
        if (sPreloaded) {
          runStatus = 3;
        } else if (sWebProcessReady) {
          runStatus = 1;
        } else {
          runStatus = 2;
        }
        stringBuilder.append(String.valueOf(webTimeCost)).append("|");

        stringBuilder.append(String.valueOf(runStatus)).append("|");
        stringBuilder.append(responseCode).append("|");
        stringBuilder.append(networkType);

        if (QLog.isColorLevel()) {
          QLog.i(TAG, 2,
              "mode:" + getMode()
                  + ",isSucessFul: "
                  + isSuccessful
                  + ",web process status:"
                  + runStatus
                  + ",repsonse code: "
                  + responseCode
                  + ",report detail: "
                  + stringBuilder.toString());
        }

        DcReportUtil.report(null, "dc00877", stringBuilder.toString(),
            false);
      } else {
        if (QLog.isColorLevel()) {
          QLog.i(TAG, 2, "current url is invalid: " + this.url);
        }
      }
    }

    return false;
  }

  protected void updateNetworkType() {
    String type = null;
    int networkState = 0;
    try {
      networkState =
          NetworkUtil.getNetworkType(BaseApplicationImpl.getInstance().getApplicationContext());
    } catch (Exception e) {
    }

    // Unlisted codes, and a failed lookup that leaves the code at 0, store a real null, which
    // StringBuilder appends to the report as the text null.
    switch (networkState) {
      case 2:
        type = "2G";
        break;
      case 3:
        type = "3G";
        break;
      case 4:
        type = "4G";
        break;
      case 1:
        type = "wifi";
        break;
    }

    networkType = type;
  }

  /**
   * Returns a cookie with uin, vkey and skey, or an empty string. A web view cookie holding all
   * three is used as is; otherwise one is built from KeyInfo after waitForKeys. The empty result
   * comes after notifyLoadFinished has already run.
   */
  protected String fetchCookie() {

    Uri uri = Uri.parse(url);

    String cookie = "";
    long time = System.currentTimeMillis();
    try {
      if (CookieSyncManager.getInstance() != null) {
        cookie =
            CookieManager.getInstance().getCookie(url);
      }
    } catch (Exception e) {
      cookie = "";
      if (QLog.isColorLevel()) {
        QLog.w(TAG, 2, "get cookie encounter exception!");
      }
    }

    if (QLog.isColorLevel()) {
      QLog.i(TAG, 2, "cookie : " + Util.maskCookie(cookie) + ", cost:" + (System.currentTimeMillis() - time));
    }

    // check cookie is available. if NOT, just build it from KeyInfo
    if (!TextUtils.isEmpty(cookie)) {
      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2, "Get cookie:"
            + Util.maskCookie(cookie)
            + " from "
            + Util.maskUrl(url));
      }
      if (cookie.contains("uin=") && cookie.contains("vkey=") && cookie.contains("skey=")) {
        return cookie;
      }
    }

    // 走到下面就是 get cookie failed 了 ...
    long keyInfoTime = System.currentTimeMillis();
    KeyInfo keyInfo = KeyInfo.getInstance();
    keyInfo.requestKeys(mRuntime.getAppRuntime(), url);
    keyInfo.waitForKeys(((AppRuntime)mRuntime.getAppRuntime()), (Intent) null);
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, " KeyInfo wait for: " + (System.currentTimeMillis() - keyInfoTime));
    }

    if (keyInfo.hasKeys()) {
      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2, " now try format cookie from KeyInfo!");
      }
      String uinStr = BaseApplicationImpl.getInstance().getAppRuntime().getAccount();

      // Example: account 12345 gives uin=o012345; skey=<skey>; vkey=<vkey>, with ; p_skey=<p_skey>
      // appended only when pSkey is non-empty.
      if (!TextUtils.isEmpty(keyInfo.skey) && !TextUtils.isEmpty(keyInfo.vkey) && !TextUtils.isEmpty(uinStr)) {
        if (!TextUtils.isEmpty(keyInfo.pSkey)) {
          cookie = String.format("uin=o0%s; skey=%s; vkey=%s; p_skey=%s", uinStr, keyInfo.skey, keyInfo.vkey,
            keyInfo.pSkey);
        } else {
          cookie = String.format("uin=o0%s; skey=%s; vkey=%s", uinStr, keyInfo.skey, keyInfo.vkey);
        }
        if (QLog.isColorLevel()) {
          QLog.i(TAG, 2, "format cookie : " + Util.maskCookie(cookie) + ", cost:" + (System.currentTimeMillis() - time));
        }
      }
      else {
        if (QLog.isColorLevel()) {
          QLog.w(TAG, 2, "cookie has probleme! " + Util.maskCookie(cookie));
        }
        // The load is finished here and the caller sees an empty cookie.
        cookie = "";
        notifyLoadFinished();
      }
    }
    else {
      if (QLog.isColorLevel()) {
        QLog.w(TAG, 2, "cookie has probleme! " + Util.maskCookie(cookie));
      }
      cookie = "";
      notifyLoadFinished();
    }

    return cookie;
  }

  /**
   * @return if url match offline package and found local file
   */
  protected boolean checkOfflinePackage(OfflinePlugin plugin) {
    long time = System.currentTimeMillis();
    boolean hitOffline = false;
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "pre check offline: " + plugin.checkState.get());
    }
    // State 1 means the offline check is still running; retesting it under the lock avoids waiting
    // for a check that ended between the two tests. The wait has no timeout.
    if (plugin.checkState.get() == 1) {
      synchronized (plugin.checkState) {
        if (QLog.isColorLevel()) {
          QLog.d(TAG, 2, "now check offline again! " + plugin.checkState.get());
        }
        if (plugin.checkState.get() == 1) {
          if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "wait for offline check !");
          }
          try {
            plugin.checkState.wait();
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
      }

    }
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "check offline cost: " + (System.currentTimeMillis() - time));
    }
    // When the offline map has a url for this key, its _lv and _t values are added to url only
    // where url lacks them; a non-numeric _checkTransMode throws before they are added, and the
    // exception is only printed.
    String offLineKey = plugin.resolveOfflineKey(url);
    if (OfflinePlugin.offlineUrlMap.containsKey(offLineKey)) {
      String offLineUrl = (String) OfflinePlugin.offlineUrlMap.get(offLineKey);
      if (!TextUtils.isEmpty(offLineUrl)) {
        try {
          Uri offlineUri = Uri.parse(offLineUrl);
          int loadMode = 0;
          String tranMode = offlineUri.getQueryParameter("_checkTransMode");
          if (!TextUtils.isEmpty(tranMode)) {
            loadMode = Integer.parseInt(tranMode);
          }
          if (QLog.isColorLevel()) {
            QLog.i(TAG, 2,
                "HttpAsyncGet-----check loadUrl - LOAD_MODE: " + loadMode + ", url: " + offLineUrl);
          }
          String lvArg = offlineUri.getQueryParameter("_lv");
          String timeArg = offlineUri.getQueryParameter("_t");
          Uri urlUri = Uri.parse(url);
          String urlLvArg = urlUri.getQueryParameter("_lv");
          String urlTimeArg = urlUri.getQueryParameter("_t");
          if (TextUtils.isEmpty(urlLvArg) && !TextUtils.isEmpty(lvArg)) {
            url = HtmlOffline.addParam(url, "_lv=" + lvArg);
          }
          if (TextUtils.isEmpty(urlTimeArg) && !TextUtils.isEmpty(timeArg)) {
            url = HtmlOffline.addParam(url, "_t=" + timeArg);
          }
          if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, "now HttpAsyncGetPlugin url: \n " + url);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    Util.startTrace(OFFLINE_TAG);
    WebResourceResponse webResponse = plugin.findLocalResponse(url);
    Util.stopTrace(OFFLINE_TAG);
    if (webResponse != null) {
      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2,
            "offline has already get response from local file!, cost: " + (System
                .currentTimeMillis() - time));
      }
      // Readers waiting for the response are released with null because the page comes from the
      // local file.
      response = null;
      notifyLoadFinished();// and notify load finished...
      hitOffline = true;
    } else {
      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2, "now check local response cost: " + (System.currentTimeMillis() - time));
      }
    }

    return hitOffline;
  }

  /**
   * Later calls return at once, so the NetType suffix keeps the network state of the first call;
   * the agent is the system agent, the helper's agent info, an app version token, then the NetType
   * and WebP suffixes.
   */
  protected void initUserAgent() {
    if (!TextUtils.isEmpty(userAgent)) {
      return;
    }

    long startTime = System.currentTimeMillis();
    String baseUA = getSystemUserAgent();

    String netSwitch = "";
    switch (HttpUtil.getNetworkType()) {
      case 1:
        netSwitch = " NetType/WIFI";
        break;
      case 2:
        netSwitch = " NetType/2G";
        break;
      case 3:
        netSwitch = " NetType/3G";
        break;
      case 4:
        netSwitch = " NetType/4G";
        break;
      case -1:
        netSwitch = " NetType/UNKNOWN";
        break;
    }

    String webpVer = "";
    // Supported WebP gives a fixed suffix; otherwise the loader's version triple is used, and a
    // null triple adds no suffix.
    if (WebpSoLoader.isWebpSupported()) {
      webpVer = " WebP/0.3.1";
    } else {
      int[] webpVersion = WebpSoLoader.getWebpVersion();
      if (webpVersion != null) {
        webpVer = String.format(" WebP/%d.%d.%d",
            webpVersion[0],
            webpVersion[1],
            webpVersion[2]);
      }
    }

    userAgent = new StringBuilder(baseUA).append(" ")
        .append(QZoneHelper.getUserAgentInfo())
        .append(" ")
        .append("QQ/")
        .append("6.5.3")
        .append(".")
        .append("2835")
        .append(netSwitch)
        .append(webpVer)
        .toString();

    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "set_mobileqq_UA, cost: " + (System.currentTimeMillis() - startTime));
    }
  }

  /**
   * Shaped like the platform HTTP agent, e.g. Dalvik/<vm> (Linux; U; Android 7.0; <model>
   * Build/<id> HttpAsyncGet 1.0). The model is added only on release builds, and an empty release
   * string becomes 1.0.
   */
  public String getSystemUserAgent() {
    StringBuilder result = new StringBuilder(64);
    result.append("Dalvik/");
    result.append(System.getProperty("java.vm.version"));
    result.append(" (Linux; U; Android ");

    String version = android.os.Build.VERSION.RELEASE;
    result.append(version.length() > 0 ? version : "1.0");

    // add the model for the release build
    if ("REL".equals(android.os.Build.VERSION.CODENAME)) {
      String model = android.os.Build.MODEL;
      if (model.length() > 0) {
        result.append("; ");
        result.append(model);
      }
    }
    String id = android.os.Build.ID;
    if (id.length() > 0) {
      result.append(" Build/");
      result.append(id);
    }
    result.append(" HttpAsyncGet 1.0");
    result.append(")");
    return result.toString();
  }

  /**
   * getAndSet(3) lets only the first call notify and convert requestStartTime, so the several
   * finishing paths may each call this with no effect after the first.
   */
  protected void notifyLoadFinished() {
    // 3 marks the request as finished
    if (loadState.getAndSet(3) != 3) {
      // Notifying under the monitor pairs with the reader's recheck of loadState under the same
      // lock, so a wakeup sent between that check and the wait is not lost.
      synchronized (loadState) {
        if (QLog.isColorLevel()) {
          QLog.d(TAG, 2, "now notify all thread!");
        }
        loadState.notify();
      }
      // Example: start 10000, finish 12500 gives 2500; an unset start gives 0, and more than
      // 300000 ms (five minutes) is reported as 0.
      requestStartTime = requestStartTime > 0 ? (System.currentTimeMillis() - requestStartTime) : 0;
      requestStartTime = requestStartTime <= 1000 * 60 * 5 ? requestStartTime : 0;
    }
  }

  public abstract void loadUrl(OfflinePlugin proxy, String url);

  public abstract int getMode();

  protected void onUrlChanged(String newUrl) {

  }
}
