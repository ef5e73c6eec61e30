/*
 * Sends signed POST requests to server endpoints and turns their raw HTTP results into callback
 * codes and report events. request adds session and device fields to the caller's parameters, may
 * encrypt a second parameter set into enc_data, and may sign the body. doRequest then stores a
 * PendingRequest in pendingRequests under a fresh sequence number and passes the body to
 * RequestManager with this object as the listener. onResponse finds the entry by that sequence
 * number and retries some network failures; for other outcomes it removes the entry and calls the
 * callback with an error code or with the parsed, optionally verified and decrypted JSON.
 * showErrorDialog turns the negative codes -1 to -6 that callers receive into a network or a
 * system error dialog.
 */
package com.tencent.mobileqq.wlx.net;

import android.app.Activity;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.tencent.mobileqq.wlx.R;
import com.tencent.mobileqq.wlx.WlxAppInterface;
import com.tencent.mobileqq.wlx.io.SettingsManager;
import com.tencent.mobileqq.wlx.tips.CommonDialog;
import com.tencent.mobileqq.wlx.model.CodeSession;
import com.tencent.mobileqq.wlx.report.ReportConstant;
import com.tencent.mobileqq.wlx.report.ReportManager2;
import com.tencent.mobileqq.wlx.util.AmountFormatter;
import com.tencent.mobileqq.wlx.util.DebugConfig2;
import com.tencent.mobileqq.wlx.util.DialogUtil2;
import com.tencent.mobileqq.wlx.util.QueryStringBuilder;

import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import tencent.com.cftutils.CryptoUtil;

public class CgiRequestManager
  implements HttpResultListener
{
  /**
   * Created on first use inside the synchronized getInstance, so concurrent first calls still
   * share one manager.
   */
  private static CgiRequestManager instance = null;
  private static String TAG = CgiRequestManager.class.getSimpleName();
  /**
   * Keyed by the sequence number from HttpUtils.nextSequence, not by the caller's request id.
   * Entries are removed once a final result has been delivered. The map is concurrent because
   * request and onResponse may run on different threads.
   */
  private Map<Integer, PendingRequest> pendingRequests = new ConcurrentHashMap();

  private CgiRequestManager()
  {
  }

  /**
   * Stores everything onResponse needs to retry, report or answer the request, then sends
   * postParams as the POST body. It returns -1 for a null URL and otherwise returns whatever
   * RequestManager.sendRequest returns. The caller's paramInt1 is kept only so it can be handed
   * back in every callback.
   */
  private int doRequest(int paramInt1, String paramString, ArrayMap<String, String> paramArrayMap1, ArrayMap<String, String> paramArrayMap2, ArrayList<String> paramArrayList, ArrayMap<String, String> paramArrayMap3, boolean paramBoolean1, boolean paramBoolean2, ResultCallback paramResultCallback, int paramInt2, ReportConstant.ModuleEventName paramModuleEventName, String paramString1)
  {
    if (paramString == null)
      return -1;
    CgiRequestManager.PendingRequest localPendingRequest = new CgiRequestManager.PendingRequest();
    localPendingRequest.requestId = paramInt1;
    localPendingRequest.url = paramString;
    localPendingRequest.params = paramArrayMap1;
    localPendingRequest.encParams = paramArrayMap2;
    localPendingRequest.filterKeys = paramArrayList;
    localPendingRequest.postParams = paramArrayMap3;
    localPendingRequest.encrypted = paramBoolean1;
    localPendingRequest.verifySign = paramBoolean2;
    localPendingRequest.callback = paramResultCallback;
    // Set once per request, so the latency onResponse reports after a retry counts from the first
    // send.
    localPendingRequest.startTime = System.currentTimeMillis();
    localPendingRequest.retryCount = paramInt2;
    localPendingRequest.eventName = paramModuleEventName;
    localPendingRequest.eventTag = paramString1;
    // The entry must be stored under this sequence number before sending, because onResponse looks
    // it up by that number and a quick response could otherwise find nothing.
    int i = HttpUtils.nextSequence();
    this.pendingRequests.put(Integer.valueOf(i), localPendingRequest);
    return RequestManager.getInstance().sendRequest(i, HttpUtils.HttpMethod.POST, paramString, null, paramArrayMap3, this);
  }

  public static synchronized CgiRequestManager getInstance()
  {
    if (instance == null)
      instance = new CgiRequestManager();
    return instance;
  }

  /**
   * Returns true for codes -6 to -1 even when paramBoolean2 is false and no dialog is built, and
   * returns false for any other code. When the dialog's OK button is clicked and paramBoolean1 is
   * true, the activity is finished.
   */
  public static boolean showErrorDialog(final Activity paramActivity, int paramInt, final boolean paramBoolean1, final boolean paramBoolean2)
  {
    switch (paramInt)
    {
    case -6:
    case -5:
    case -4:
    case -3:
      try
      {
        // The dialog is optional, but the SHOW event in the finally block is reported for every
        // handled code.
        if (paramBoolean2)
          DialogUtil2.show(paramActivity, new CommonDialog.CommonDialogBuilder().setDisplayType(2).setFirstContent(paramActivity.getString(R.string.qb_tenpay_bus_system_error)).setFirstContentTextAlign(17).setLeftButtonText(paramActivity.getString(R.string.wlx_btn_ok)).setLeftButtonAction("onLeftBtnClick").setLeftListener(new CommonDialog.DialogClickCallback()
          {
            @Override
            public void onClick()
            {
              if (paramBoolean1)
                paramActivity.finish();
            }
          }).build());
      }
      finally
      {
        // the event is reported whether or not the dialog could be shown
        ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.SHOW, "", String.valueOf(1000), 1010, 0);
      }
      return true;
    // -1 and -2 are the codes onResponse gives for network errors and for an unavailable network,
    // so they get the network message instead of the system one.
    case -2:
    case -1:
      try
      {
        if (paramBoolean2)
          DialogUtil2.show(paramActivity, new CommonDialog.CommonDialogBuilder().setDisplayType(2).setFirstContent(paramActivity.getString(R.string.qb_tenpay_bus_net_error)).setFirstContentTextAlign(17).setLeftButtonText(paramActivity.getString(R.string.wlx_btn_ok)).setLeftButtonAction("onLeftBtnClick").setLeftListener(new CommonDialog.DialogClickCallback()
          {
            @Override
            public void onClick()
            {
              if (paramBoolean1)
                paramActivity.finish();
            }
          }).build());
      }
      finally
      {
        ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.SHOW, "", String.valueOf(1000), 1010, 0);
      }
      return true;
    default:
      return false;
    }
  }

  /**
   * Returns -1 without sending anything when the URL is empty or when signing fails; otherwise it
   * returns doRequest's result. paramArrayMap2 is encrypted into the body, paramArrayList names
   * response keys to decrypt, paramBoolean1 turns on signing and paramBoolean2 turns on response
   * verification.
   */
  public int request(int paramInt1, String paramString1, ArrayMap<String, String> paramArrayMap1, ArrayMap<String, String> paramArrayMap2, ArrayList<String> paramArrayList, boolean paramBoolean1, CodeSession paramCodeSession, boolean paramBoolean2, ResultCallback paramResultCallback, int paramInt2, ReportConstant.ModuleEventName paramModuleEventName, String paramString2)
  {
    if (TextUtils.isEmpty(paramString1))
      return -1;
    ArrayMap<String, String> localObject;
    // A caller's map is changed in place and gains every session and device field below; that same
    // map is later stored as PendingRequest.params.
    if (paramArrayMap1 == null)
      localObject = new ArrayMap<String, String>();
    else
      localObject = paramArrayMap1;
    localObject.put("skey", SettingsManager.getInstance().getString("skey", 0));
    localObject.put("p_skey", SettingsManager.getInstance().getString("p_skey", 0));
    localObject.put("skey_type", "2");
    localObject.put("uin", SettingsManager.getInstance().getString("uin", 0));
    localObject.put("guid", SettingsManager.getInstance().getString("guid", 0));
    // Seconds, not milliseconds; for example, 12345 ms becomes "12".
    localObject.put("timestamp", System.currentTimeMillis() / 1000L+"");
    // Any '|' in the device id becomes a space, so "a|b" is sent as "a b".
    localObject.put("device_id", AmountFormatter.getDeviceId(WlxAppInterface.getInstance().getApplication()).replace("|", " "));
    localObject.put("device_name", AmountFormatter.getDeviceName());
    localObject.put("device_platform", "android");
    localObject.put("device_type", "phone");
    localObject.put("pkg_name", WlxAppInterface.getInstance().getApplication().getPackageName());
    localObject.put("app_version", DebugConfig2.appVersion);
    localObject.put("is_root", String.valueOf(AmountFormatter.isRooted()));
    localObject.put("device_info", AmountFormatter.getDeviceInfo(WlxAppInterface.getInstance().getApplication()));
    localObject.put("location_info", AmountFormatter.getLocationInfo());
    // The POST body is a copy, so enc_data and sign are added only to the body and never to the
    // caller's params. The session keys stay in both.
    ArrayMap<String, String> localArrayMap = new ArrayMap<String, String>(localObject);
    // the parameters to encrypt are sent as one enc_data field encrypted with the server's public key
    if ((paramArrayMap2 != null) && (paramArrayMap2.size() > 0))
    {
      String str3 = AmountFormatter.toQueryString(paramArrayMap2, false);
      if (!TextUtils.isEmpty(str3))
      {
        byte[] arrayOfByte = WlxAppInterface.getInstance().getServerBublicKey();
        if (arrayOfByte != null)
        {
          String str6 = CryptoUtil.getInstance().encrypt(str3, arrayOfByte);
          if (!TextUtils.isEmpty(str6))
            localArrayMap.put("enc_data", str6);
        }
      }
    }
    // The string that gets signed is built from the body as it stands at this point, so it
    // includes enc_data if that was added, and it never includes sign itself.
    if (paramBoolean1)
    {
      ArrayList<String> localArrayList = new ArrayList<String>();
      localArrayList.add("skey");
      localArrayList.add("skey_type");
      localArrayList.add("p_skey");
      // skey, skey_type and p_skey are passed to the builder as a separate key list alongside the
      // body.
      String str2 = QueryStringBuilder.build(localArrayMap, false, localArrayList);
      // If the built string is empty, the request is still sent, only without a sign field.
      if (!TextUtils.isEmpty(str2))
      {
        String str1 = CryptoUtil.getInstance().sign(str2, paramCodeSession);
        // An empty signature stops the request. The sorted string and the session's text are
        // reported, and no entry is put into pendingRequests.
        if (TextUtils.isEmpty(str1))
        {
          HashMap<String, String> localHashMap = new HashMap<String, String>();
          localHashMap.put("parmsSortStr", TextUtils.isEmpty(str2) ? "null" : str2);
          localHashMap.put("userCertInfo", paramCodeSession != null ? paramCodeSession.toString() : "null");
          ReportManager2.getInstance().reportErrorWithParams(paramModuleEventName, paramString2, null, -1, "request user private key sign error", localHashMap);
          return -1;
        }
        localArrayMap.put("sign", str1);
      }
    }
    // The caller's params (with the added fields) go in as the stored params, and the encrypted,
    // signed copy goes in as postParams, which is the only map sent over the network.
    return doRequest(paramInt1, paramString1, localObject, paramArrayMap2, paramArrayList, localArrayMap, paramBoolean1, paramBoolean2, paramResultCallback, paramInt2, paramModuleEventName, paramString2);
  }

  /**
   * paramInt1 is the sequence key and paramInt2 is the transport result code. Codes are mapped for
   * the callback as follows: -9 becomes -2; -3, -5, -6 and -7 are retried and then become -1; -1
   * and -4 become -5; any other non-zero code becomes -6. A 0 with an empty body becomes -3, an
   * HTML page becomes -1, and text that is not JSON becomes -6. A non-zero retcode is passed
   * through together with the JSON, and a failed signature check becomes -4.
   */
  @Override
  public void onResponse(int paramInt1, int paramInt2, ArrayMap<String, String> paramArrayMap, byte[] paramArrayOfByte)
  {
    long l1 = System.currentTimeMillis();
    // -2 is dropped before the lookup, so no callback and no latency report happen for it.
    if (paramInt2 == -2)
      return;
    CgiRequestManager.PendingRequest localPendingRequest = (CgiRequestManager.PendingRequest)this.pendingRequests.get(Integer.valueOf(paramInt1));
    // Without a callback there is nobody to answer, so the response is ignored and the entry is
    // left in the map.
    if ((localPendingRequest == null) || (localPendingRequest.callback == null))
      return;
    long l2 = l1 - localPendingRequest.startTime;
    // The latency event is reported for every response that gets this far, including each attempt
    // that leads to a retry.
    ReportManager2.getInstance().reportEvent(localPendingRequest.eventName, localPendingRequest.eventTag, l2, null);
    // For -9 the entry is removed from pendingRequests and the caller gets -2.
    if (paramInt2 == -9)
    {
      this.pendingRequests.remove(Integer.valueOf(paramInt1));
      localPendingRequest.callback.onResult(localPendingRequest.requestId, -2, localPendingRequest.params, localPendingRequest.encParams, null);
      HashMap<String, String> localHashMap1 = new HashMap<String, String>();
      localHashMap1.put("originParam_noEnc", paramsForReport(localPendingRequest.params, false));
      localHashMap1.put("originParam_enc", paramsForReport(localPendingRequest.encParams, true));
      localHashMap1.put("url", localPendingRequest.url);
      ReportManager2.getInstance().reportErrorWithParams(localPendingRequest.eventName, localPendingRequest.eventTag, null, -2, "request network unavaible", localHashMap1);
      return;
    }
    if ((paramInt2 == -3) || (paramInt2 == -5) || (paramInt2 == -6) || (paramInt2 == -7))
    {
      // network failures are retried while retries are left
      if (localPendingRequest.retryCount > 0)
      {
        // The resend reuses the same sequence key, so the next response finds this same entry
        // again.
        RequestManager.getInstance().sendRequest(paramInt1, HttpUtils.HttpMethod.POST, localPendingRequest.url, null, localPendingRequest.postParams, this);
        // With retryCount 2, the first two failures each resend, leaving 1 and then 0, and the
        // third failure reports -1. That makes three attempts in total.
        localPendingRequest.retryCount = (-1 + localPendingRequest.retryCount);
      }
      else
      {
        this.pendingRequests.remove(Integer.valueOf(paramInt1));
        HashMap<String, String> localHashMap2 = new HashMap<String, String>();
        localHashMap2.put("originParam_noEnc", paramsForReport(localPendingRequest.params, false));
        localHashMap2.put("originParam_enc", paramsForReport(localPendingRequest.encParams, true));
        localHashMap2.put("url", localPendingRequest.url);
        ReportManager2.getInstance().reportErrorWithParams(localPendingRequest.eventName, localPendingRequest.eventTag, null, -1, "request network error", localHashMap2);
        localPendingRequest.callback.onResult(localPendingRequest.requestId, -1, localPendingRequest.params, localPendingRequest.encParams, null);
      }
      return;
    }
    // From here on every path is final, so the entry is removed before the callback runs.
    localPendingRequest = (CgiRequestManager.PendingRequest)this.pendingRequests.remove(Integer.valueOf(paramInt1));
    if ((paramInt2 == -1) || (paramInt2 == -4))
    {
      localPendingRequest.callback.onResult(localPendingRequest.requestId, -5, localPendingRequest.params, localPendingRequest.encParams, null);
      HashMap<String, String> localHashMap3 = new HashMap<String, String>();
      localHashMap3.put("originParam_noEnc", paramsForReport(localPendingRequest.params, false));
      localHashMap3.put("originParam_enc", paramsForReport(localPendingRequest.encParams, true));
      localHashMap3.put("url", localPendingRequest.url);
      ReportManager2.getInstance().reportErrorWithParams(localPendingRequest.eventName, localPendingRequest.eventTag, null, -5, "request url error", localHashMap3);
      return;
    }
    // This covers any other transport error, such as the -8 that HttpTask gives for read failures.
    if (paramInt2 != 0)
    {
      localPendingRequest.callback.onResult(localPendingRequest.requestId, -6, localPendingRequest.params, localPendingRequest.encParams, null);
      HashMap<String, String> localHashMap4 = new HashMap<String, String>();
      localHashMap4.put("originParam_noEnc", paramsForReport(localPendingRequest.params, false));
      localHashMap4.put("originParam_enc", paramsForReport(localPendingRequest.encParams, true));
      localHashMap4.put("url", localPendingRequest.url);
      ReportManager2.getInstance().reportErrorWithParams(localPendingRequest.eventName, localPendingRequest.eventTag, null, -6, "request code error", localHashMap4);
      return;
    }
    if ((paramArrayOfByte == null) || (paramArrayOfByte.length == 0))
    {
      localPendingRequest.callback.onResult(localPendingRequest.requestId, -3, localPendingRequest.params, localPendingRequest.encParams, null);
      HashMap<String, String> localHashMap5 = new HashMap<String, String>();
      localHashMap5.put("originParam_noEnc", paramsForReport(localPendingRequest.params, false));
      localHashMap5.put("originParam_enc", paramsForReport(localPendingRequest.encParams, true));
      localHashMap5.put("url", localPendingRequest.url);
      ReportManager2.getInstance().reportErrorWithParams(localPendingRequest.eventName, localPendingRequest.eventTag, null, -3, "response is null", localHashMap5);
      return;
    }
    String str3;
    try
    {
      // The bytes are decoded with the platform default charset, not with a charset taken from the
      // response.
      str3 = new String(paramArrayOfByte, Charset.defaultCharset());
    }
    catch (Throwable localThrowable1)
    {
      localPendingRequest.callback.onResult(localPendingRequest.requestId, -6, localPendingRequest.params, localPendingRequest.encParams, null);
      HashMap<String, String> localHashMap12 = new HashMap<String, String>();
      localHashMap12.put("originParam_noEnc", paramsForReport(localPendingRequest.params, false));
      localHashMap12.put("originParam_enc", paramsForReport(localPendingRequest.encParams, true));
      localHashMap12.put("url", localPendingRequest.url);
      ReportManager2.getInstance().reportErrorWithParams(localPendingRequest.eventName, localPendingRequest.eventTag, null, -6, "UnsupportedEncodingException:" + Charset.defaultCharset().name(), localHashMap12);
      return;
    }
    try
    {
      if (TextUtils.isEmpty(str3))
      {
        localPendingRequest.callback.onResult(localPendingRequest.requestId, -3, localPendingRequest.params, localPendingRequest.encParams, null);
        HashMap<String, String> localHashMap6 = new HashMap<String, String>();
        localHashMap6.put("originParam_noEnc", paramsForReport(localPendingRequest.params, false));
        localHashMap6.put("originParam_enc", paramsForReport(localPendingRequest.encParams, true));
        localHashMap6.put("url", localPendingRequest.url);
        localHashMap6.put("retData", "null");
        ReportManager2.getInstance().reportErrorWithParams(localPendingRequest.eventName, localPendingRequest.eventTag, null, -3, "responses retData is null ", localHashMap6);
        return;
      }
      // an HTML page instead of JSON means the network wants a login first
      if (str3.length() > 5)
      {
        // Only the first six characters are lowercased and searched. "<HTML>" and "<!DOCTYPE" both
        // match, but a page with two leading spaces gives "  <htm" and is passed on to the JSON
        // parse.
        String str20 = str3.substring(0, 6).toLowerCase(Locale.ENGLISH);
        if ((str20.indexOf("<html") >= 0) || (str20.indexOf("<!doc") >= 0))
        {
          localPendingRequest.callback.onResult(localPendingRequest.requestId, -1, localPendingRequest.params, localPendingRequest.encParams, null);
          HashMap<String, String> localHashMap7 = new HashMap<String, String>();
          localHashMap7.put("originParam_noEnc", paramsForReport(localPendingRequest.params, false));
          localHashMap7.put("originParam_enc", paramsForReport(localPendingRequest.encParams, true));
          localHashMap7.put("url", localPendingRequest.url);
          localHashMap7.put("retData", str3);
          ReportManager2.getInstance().reportErrorWithParams(localPendingRequest.eventName, localPendingRequest.eventTag, null, -1, "request wifi need password", localHashMap7);
          return;
        }
      }
    }
    catch (Throwable localThrowable)
    {
      localPendingRequest.callback.onResult(localPendingRequest.requestId, -6, localPendingRequest.params, localPendingRequest.encParams, null);
      HashMap<String, String> localHashMap8 = new HashMap<String, String>();
      localHashMap8.put("originParam_noEnc", paramsForReport(localPendingRequest.params, false));
      localHashMap8.put("originParam_enc", paramsForReport(localPendingRequest.encParams, true));
      localHashMap8.put("url", localPendingRequest.url);
      localHashMap8.put("retData", "null");
      ReportManager2.getInstance().reportErrorWithParams(localPendingRequest.eventName, localPendingRequest.eventTag, localThrowable, -6, "retData is error", localHashMap8);
      return;
    }
    JSONObject localJSONObject;
    try
    {
      localJSONObject = new JSONObject(str3);
    }
    catch (Throwable localThrowable2)
    {
      localPendingRequest.callback.onResult(localPendingRequest.requestId, -6, localPendingRequest.params, localPendingRequest.encParams, null);
      HashMap<String, String> localHashMap13 = new HashMap<String, String>();
      localHashMap13.put("originParam_noEnc", paramsForReport(localPendingRequest.params, false));
      localHashMap13.put("originParam_enc", paramsForReport(localPendingRequest.encParams, true));
      localHashMap13.put("url", localPendingRequest.url);
      ReportManager2.getInstance().reportErrorWithParams(localPendingRequest.eventName, localPendingRequest.eventTag, null, -6, "decryptedData json parse error", localHashMap13);
      return;
    }
    if (localJSONObject == null)
    {
      localPendingRequest.callback.onResult(localPendingRequest.requestId, -6, localPendingRequest.params, localPendingRequest.encParams, null);
      HashMap<String, String> localHashMap14 = new HashMap<String, String>();
      localHashMap14.put("originParam_noEnc", paramsForReport(localPendingRequest.params, false));
      localHashMap14.put("originParam_enc", paramsForReport(localPendingRequest.encParams, true));
      localHashMap14.put("url", localPendingRequest.url);
      ReportManager2.getInstance().reportErrorWithParams(localPendingRequest.eventName, localPendingRequest.eventTag, null, -6, "jsonObject is null", localHashMap14);
      return;
    }
    // optInt gives 0 when retcode is missing, so a JSON object without retcode is treated as a
    // success.
    int i = localJSONObject.optInt("retcode");
    if (i != 0)
    {
      // The server's error code and JSON are handed on unchanged, so callers can read the server's
      // own error fields.
      localPendingRequest.callback.onResult(localPendingRequest.requestId, i, localPendingRequest.params, localPendingRequest.encParams, localJSONObject);
      HashMap<String, String> localHashMap15 = new HashMap<String, String>();
      localHashMap15.put("originParam_noEnc", paramsForReport(localPendingRequest.params, false));
      localHashMap15.put("originParam_enc", paramsForReport(localPendingRequest.encParams, true));
      localHashMap15.put("jsonObject", localJSONObject.toString());
      localHashMap15.put("url", localPendingRequest.url);
      ReportManager2.getInstance().reportErrorWithParams(localPendingRequest.eventName, localPendingRequest.eventTag, null, i, "cgi response failed;" + AmountFormatter.describeResult(localPendingRequest.params, localJSONObject), localHashMap15);
      return;
    }
    // The check runs only for successful retcodes. A false result or an exception during the check
    // both give -4.
    if (localPendingRequest.verifySign)
    {
      try
      {
        String str11 = localJSONObject.optString("sign");
        if (!QueryStringBuilder.verifySign(localJSONObject, str11))
        {
          localPendingRequest.callback.onResult(localPendingRequest.requestId, -4, localPendingRequest.params, localPendingRequest.encParams, null);
          HashMap<String, String> localHashMap9 = new HashMap<String, String>();
          localHashMap9.put("originParam_noEnc", paramsForReport(localPendingRequest.params, false));
          localHashMap9.put("originParam_enc", paramsForReport(localPendingRequest.encParams, true));
          localHashMap9.put("jsonObject", localJSONObject.toString());
          localHashMap9.put("url", localPendingRequest.url);
          localHashMap9.put("sign", str11);
          ReportManager2.getInstance().reportErrorWithParams(localPendingRequest.eventName, localPendingRequest.eventTag, null, -4, "decryptedData verify failed", localHashMap9);
          return;
        }
      }
      catch (Throwable localThrowable3)
      {
        localPendingRequest.callback.onResult(localPendingRequest.requestId, -4, localPendingRequest.params, localPendingRequest.encParams, null);
        HashMap<String, String> localHashMap10 = new HashMap<String, String>();
        localHashMap10.put("originParam_noEnc", paramsForReport(localPendingRequest.params, false));
        localHashMap10.put("originParam_enc", paramsForReport(localPendingRequest.encParams, true));
        localHashMap10.put("jsonObject", localJSONObject.toString());
        localHashMap10.put("url", localPendingRequest.url);
        ReportManager2.getInstance().reportErrorWithParams(localPendingRequest.eventName, localPendingRequest.eventTag, localThrowable3, -4, "decryptedData verify failed", localHashMap10);
        return;
      }
    }
    JSONObject localObject;
    // With no filter keys the server JSON is passed through as it is; otherwise a new object is
    // built.
    if ((localPendingRequest.filterKeys != null) && (localPendingRequest.filterKeys.size() > 0))
    {
      // values under the filter keys are encrypted query strings; their pairs are expanded into the result
      localObject = new JSONObject();
      Iterator<String> localIterator = localJSONObject.keys();
      if (localIterator != null)
      {
        while (localIterator.hasNext())
        {
          String str8 = (String)localIterator.next();
          // optString turns numbers and nested objects into text, so keys copied below always hold
          // string values.
          String str9 = localJSONObject.optString(str8);
          if (TextUtils.isEmpty(str8))
            continue;
          // A filter key's own name never appears in the result; only the pairs decrypted from its
          // value are added, and a value that is empty or fails to decrypt adds nothing.
          if (localPendingRequest.filterKeys.contains(str8))
          {
            if (!TextUtils.isEmpty(str9))
            {
              String str7 = CryptoUtil.getInstance().decrypt(str9);
              // A decrypted value with no '&' is read as a single pair.
              if (!TextUtils.isEmpty(str7))
              {
                String[] arrayOfString = str7.split("&");
                if (arrayOfString != null)
                {
                  for (int j = 0; j < arrayOfString.length; j++)
                  {
                    if ((TextUtils.isEmpty(arrayOfString[j])) || (!arrayOfString[j].contains("=")))
                      continue;
                    // The name is the text before the first '=' and the value is the text up to
                    // the next '='. For example, "amt=100" gives amt "100", while "k=" splits to
                    // one part and is skipped.
                    String[] arrayOfString1 = arrayOfString[j].split("=");
                    if ((arrayOfString1 != null) && (arrayOfString1.length >= 2))
                    {
                      try
                      {
                        String str21 = "";
                        // The value is URL-decoded, so "a%20b" is stored as "a b".
                        if (!TextUtils.isEmpty(arrayOfString1[1]))
                          str21 = URLDecoder.decode(arrayOfString1[1]);
                        ((JSONObject)localObject).put(arrayOfString1[0], str21);
                      }
                      catch (Throwable localThrowable7)
                      {
                        // a pair that cannot be decoded is skipped
                      }
                    }
                  }
                }
              }
            }
            continue;
          }
          // Keys that are not filter keys are copied as they are. A decrypted pair and a copied
          // key with the same name overwrite each other in the order the keys are iterated.
          try
          {
            ((JSONObject)localObject).put(str8, str9);
          }
          catch (JSONException localJSONException1)
          {
            // a key that cannot be copied is skipped
          }
        }
      }
    }
    else
    {
      localObject = localJSONObject;
    }
    // Success uses the overload without a result code, and it passes the filtered object rather
    // than the raw response when filter keys were given.
    localPendingRequest.callback.onResult(localPendingRequest.requestId, localPendingRequest.params, localPendingRequest.encParams, (JSONObject)localObject);
    HashMap<String, String> localHashMap11 = new HashMap<String, String>();
    localHashMap11.put("url", localPendingRequest.url);
    // Success is reported as well, through reportErrorEvent with code 0 and only the URL as extra
    // data.
    ReportManager2.getInstance().reportErrorEvent(localPendingRequest.eventName, localPendingRequest.eventTag, null, 0, AmountFormatter.describeResult(localPendingRequest.params, (JSONObject)localObject), localHashMap11);
  }

  /**
   * Builds report text. It returns "null" for a null map, only the key names when paramBoolean is
   * true, and otherwise the map without skey and p_skey. For example, {uin=1, skey=x} gives
   * "{uin=1}".
   */
  private static String paramsForReport(ArrayMap<String, String> paramArrayMap, boolean paramBoolean)
  {
    if (paramArrayMap == null)
      return "null";
    if (paramBoolean)
      return paramArrayMap.keySet().toString();
    // A copy is made so that removing the session keys does not change the stored params that the
    // callbacks receive.
    ArrayMap<String, String> localArrayMap = new ArrayMap<String, String>(paramArrayMap);
    localArrayMap.remove("skey");
    localArrayMap.remove("p_skey");
    return localArrayMap.toString();
  }

  /**
   * Per-request state held in pendingRequests from the send until the final result.
   */
  private class PendingRequest
  {
    /**
     * The caller's id, passed back in callbacks; it is not the map key.
     */
    public int requestId;
    public String url;
    public ArrayMap<String, String> params;
    public ArrayMap<String, String> encParams;
    /**
     * The exact body that was sent, kept so that a retry resends the same signed data.
     */
    public ArrayMap<String, String> postParams;
    public ArrayList<String> filterKeys;
    public ResultCallback callback;
    public long startTime;
    /**
     * The number of resends left; onResponse decrements it after each resend.
     */
    public int retryCount;
    public ReportConstant.ModuleEventName eventName;
    public String eventTag;
    public boolean encrypted = false;
    public boolean verifySign = false;
  }
}
