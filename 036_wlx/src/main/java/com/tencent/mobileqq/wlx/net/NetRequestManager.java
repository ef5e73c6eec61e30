/*
 * Builds, signs and posts requests, then turns each reply into a caller callback.
 * sendSignedRequest adds session and device fields to the caller's parameters and can pack
 * encrypted parameters into enc_data and a signature into sign. postRequest then records a
 * PendingRequest under a fresh sequence id and hands the post to NetRequestManager2, with this
 * instance as the listener. onResponse looks the id up in the shared concurrent map, resends on
 * some transport codes while retries remain, and otherwise removes the entry and ends in onSuccess
 * or onFailure plus a report. showErrorDialog is a separate static helper that turns the negative
 * failure codes into a dialog.
 */
package com.tencent.mobileqq.wlx.net;

import android.app.Activity;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.tencent.mobileqq.wlx.R;
import com.tencent.mobileqq.wlx.WlxAppInterface;
import com.tencent.mobileqq.wlx.cert.CertInfo;
import com.tencent.mobileqq.wlx.ui2.DialogBuilder;
import com.tencent.mobileqq.wlx.io.SettingsManager;
import com.tencent.mobileqq.wlx.report.ReportConstant;
import com.tencent.mobileqq.wlx.report.ReportManager2;
import com.tencent.mobileqq.wlx.util.AppConstants;
import com.tencent.mobileqq.wlx.util.ContextUtils;
import com.tencent.mobileqq.wlx.util.DialogUtil2;
import com.tencent.mobileqq.wlx.util.SignUtils;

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

/**
 * There is one instance for the whole process, and its pendingRequests map is the state shared
 * between the sending methods and the response callback.
 */
public class NetRequestManager implements RequestCallback {
    private static String TAG = NetRequestManager.class.getSimpleName();

    /**
     * Created lazily by getInstance; the constructor is private.
     */
    private static NetRequestManager instance;

    /**
     * Maps each id from HttpUtils.nextSequence to everything needed to resend the post and to
     * build callbacks and reports. It is a ConcurrentHashMap, so puts and removes made from
     * different threads need no extra locking.
     */
    private Map<Integer, PendingRequest> pendingRequests;

    private NetRequestManager() {
        pendingRequests = new ConcurrentHashMap();
    }

    /**
     * Synchronized on the class, so concurrent first calls still create a single instance.
     */
    public static synchronized NetRequestManager getInstance() {
        if (instance == null) {
            instance = new NetRequestManager();
        }
        return instance;
    }

    /**
     * Returns true only for codes -1 to -6, the negative codes onResponse hands to onFailure. Any
     * other code, including 0 or a server retcode, returns false and shows nothing. The dialog
     * appears only when isDisplay is set, and its listener receives isFinish and the activity. For
     * example, -5 shows the toast_error text and -2 shows the network_error text.
     */
    public static boolean showErrorDialog(Activity mainActivity, int errorCode, boolean isFinish, boolean isDisplay) {
        boolean error = false;
        try {
            switch (errorCode) {
                // In onResponse these mean an empty reply (-3), a failed signature check (-4),
                // transport codes -1 or -4 (-5), and other code or parse failures (-6). All four
                // share the generic error text.
                case -6:
                case -5:
                case -4:
                case -3:
                    error = true;
                    if (isDisplay) {
                        DialogUtil2.showDialog(mainActivity,
                                new DialogBuilder()
                                        .setStyle(2)
                                        .setContent(mainActivity.getString(R.string.toast_error))
                                        .setContentGravity(17)
                                        .setLeftButtonText(mainActivity.getString(R.string.ok))
                                        .setLeftButtonAction("onLeftBtnClick")
                                        .setListener(new DialogFinishCallbackA(isFinish, mainActivity))
                                        .build());
                    }
                    break;
                // In onResponse, -1 means a network failure after retries or an HTML page instead
                // of JSON, and -2 means the network is unavailable.
                case -2:
                case -1:
                    error = true;
                    if (isDisplay) {
                        DialogUtil2.showDialog(mainActivity,
                                new DialogBuilder()
                                .setStyle(2)
                                        .setContent(mainActivity.getString(R.string.network_error))
                                        .setContentGravity(17)
                                        .setLeftButtonText(mainActivity.getString(R.string.ok))
                                        .setLeftButtonAction("onLeftBtnClick")
                                        .setListener(new DialogFinishCallbackB(isFinish, mainActivity))
                                        .build());
                    }
                    break;
                default:
                    break;
            }
        } finally {
            // The report sits in finally, so it is sent whenever the code matched, even with
            // isDisplay false or when showing the dialog throws. Any such exception still
            // propagates after the report.
            if (error) {
                ReportManager2.getInstance().reportAction(ReportConstant.ModuleEventName.SHOW, "", String.valueOf(1000), 1010, 0);
            }
        }
        return error;
    }

    /**
     * Returns -1 for an empty url or a failed signature; otherwise it returns whatever
     * NetRequestManager2.sendRequest returns via postRequest. A non-null originParams is changed
     * in place: the added fields stay in the caller's map and come back in callbacks and reports.
     */
    public int sendSignedRequest(int cmd, String url, ArrayMap<String, String> originParams, ArrayMap<String, String> encryptedParams, ArrayList<String> allowedKeys, boolean needEncrypt, CertInfo certInfo, boolean verifySign, ApiCallback callback, int retryCount, ReportConstant.ModuleEventName moduleEvent, String eventName) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        } else {
            // A null map is replaced, so callbacks then receive a map that holds only the fields
            // added below.
            originParams = originParams == null ? new ArrayMap() : originParams;
            // Each put overwrites a caller value under the same key, so these common fields never
            // keep what the caller passed.
            originParams.put("skey", SettingsManager.getInstance().getValue("skey", 0));
            originParams.put("p_skey", SettingsManager.getInstance().getValue("p_skey", 0));
            originParams.put("skey_type", "2");
            originParams.put("uin", SettingsManager.getInstance().getValue("uin", 0));
            originParams.put("guid", SettingsManager.getInstance().getValue("guid", 0));
            // Whole seconds as a decimal string: 12345678 ms becomes "12345", because the division
            // by 1000 truncates.
            originParams.put("timestamp", "" + System.currentTimeMillis() / 1000);
            originParams.put("device_id", ContextUtils.getDeviceId(WlxAppInterface.getInstance().getApplication()).replace("|", " "));
            originParams.put("device_name", ContextUtils.getDeviceName());
            originParams.put("device_platform", "android");
            originParams.put("device_type", "phone");

            originParams.put("pkg_name", WlxAppInterface.getInstance().getApplication().getPackageName());
            originParams.put("app_version", AppConstants.appVersion);
            originParams.put("is_root", String.valueOf(ContextUtils.isRoot()));
            originParams.put("device_info", ContextUtils.getDeviceInfo(WlxAppInterface.getInstance().getApplication()));
            originParams.put("location_info", ContextUtils.getLocationInfo());

            // The copy is taken after the common fields are added, so enc_data and sign go only
            // into the posted map while originParams keeps the plain fields.
            ArrayMap<String, String> params = new ArrayMap<>(originParams);
            // encryptedParams are never posted as they are; they are joined into one string and
            // encrypted with the server public key into enc_data. If the key is null or a step
            // yields empty text, the request still goes out, just without enc_data.
            if (encryptedParams != null && encryptedParams.size() > 0) {
                String encryptSource = ContextUtils.buildParamString(encryptedParams, false);
                if (!TextUtils.isEmpty(encryptSource)) {
                    byte[] serverPublicKey = WlxAppInterface.getInstance().getServerBublicKey();
                    if (serverPublicKey != null) {
                        String encryptedData = tencent.com.cftutils.CryptoHelper.getInstance().encrypt(encryptSource, serverPublicKey);
                        if (!TextUtils.isEmpty(encryptedData)) {
                            params.put("enc_data", encryptedData);
                        }
                    }
                }
            }

            // needEncrypt controls signing, not encryption. The sorted string is built from the
            // posted map, so enc_data is part of its input.
            if (needEncrypt) {
                // the session keys are left out of the signed string
                ArrayList signedKeys = new ArrayList();
                signedKeys.add("skey");
                signedKeys.add("skey_type");
                signedKeys.add("p_skey");
                String sortStr = SignUtils.buildSortedString(params, false, signedKeys);
                // An empty sorted string skips signing, and the request goes out without a sign
                // field.
                if (!TextUtils.isEmpty(sortStr)) {
                    String signature = tencent.com.cftutils.CryptoHelper.getInstance().sign(sortStr, certInfo);
                    // A signing failure stops here, before anything is queued. No callback is ever
                    // made for this request; the caller only sees the -1 return.
                    if (TextUtils.isEmpty(signature)) {
                        HashMap<String, String> errorMaps = new HashMap<>();
                        errorMaps.put("parmsSortStr", TextUtils.isEmpty(sortStr) ? "null" : sortStr);
                        errorMaps.put("userCertInfo", certInfo != null ? certInfo.toString() : "null");
                        ReportManager2.getInstance().reportError(moduleEvent, eventName, (Throwable) null, -1, "request user private key sign error", errorMaps);
                        return -1;
                    }

                    params.put("sign", signature);
                }
            }

            // originParams rides along for callbacks and reports, while params is the body
            // actually posted.
            return this.postRequest(cmd, url, originParams, encryptedParams, allowedKeys, params, needEncrypt, verifySign, callback, retryCount, moduleEvent, eventName);
        }
    }

    /**
     * Records the request and posts it. The entry goes into the map before sendRequest, so
     * onResponse can match the reply whenever it arrives.
     */
    private int postRequest(int cmd, String url, ArrayMap<String, String> originParams, ArrayMap<String, String> encryptedParams, ArrayList<String> allowedKeys, ArrayMap<String, String> signParams, boolean needEncrypt, boolean verifySign, ApiCallback callback, int retryCount, ReportConstant.ModuleEventName moduleEvent, String eventName) {
        // sendSignedRequest already rejects an empty url; here only null is rejected.
        if(url == null) {
            return -1;
        } else {
            PendingRequest pendingRequest = new PendingRequest(this);
            pendingRequest.cmd = cmd;
            pendingRequest.url = url;
            pendingRequest.originParams = originParams;
            pendingRequest.encryptedParams = encryptedParams;
            pendingRequest.allowedKeys = allowedKeys;
            // extraParams holds the exact posted map, with enc_data, sign and the timestamp. A
            // retry therefore resends the same body without signing again.
            pendingRequest.extraParams = signParams;
            pendingRequest.needEncrypt = needEncrypt;
            pendingRequest.verifySign = verifySign;
            pendingRequest.callback = callback;
            // Measured once here and not reset by retries, so the elapsed time reported in
            // onResponse covers every attempt.
            pendingRequest.startTime = System.currentTimeMillis();
            pendingRequest.retryCount = retryCount;
            pendingRequest.moduleEvent = moduleEvent;
            pendingRequest.eventName = eventName;
            // The sequence number is both the map key and the id that comes back into onResponse,
            // including on resends.
            int requestId = HttpUtils.nextSequence();
            pendingRequests.put(requestId, pendingRequest);
            // Passing this as the listener routes the reply into onResponse.
            return NetRequestManager2.getInstance().sendRequest(requestId, HttpUtils.HttpMethod.POST, url, null, signParams, this);
        }
    }

    /**
     * Turns one transport code and body into at most one onSuccess or onFailure. No callback is
     * made for a cancel, an unknown id, a missing callback, or a resend. -9 becomes -2. -3, -5, -6
     * and -7 are resent while retryCount is positive and then become -1. -1 and -4 become -5, and
     * any other non-zero code becomes -6. Only 0 goes on to the body checks.
     */
    @Override
    public void onResponse(int requestId, int code, ArrayMap<String, String> headers, byte[] responseBody) {
        long elapseTime = System.currentTimeMillis();
        // -2 is the cancelled result; it is ignored and its entry is removed from the map.
        if (code == -2) {
            pendingRequests.remove(Integer.valueOf(requestId));
        } else {
            PendingRequest pendingRequest = pendingRequests.get(requestId);
            // An id that is not in the map, such as one already answered or cancelled, is ignored.
            if (null != pendingRequest) {
                // Requests without a callback are not reported; their entry is removed from the map.
                if (pendingRequest.callback == null) {
                    pendingRequests.remove(Integer.valueOf(requestId));
                } else {
                    long elapsedTime = elapseTime - pendingRequest.startTime;
                    // The timing event is sent for every reply that has a callback, including
                    // attempts that are then resent.
                    ReportManager2.getInstance().reportEvent(pendingRequest.moduleEvent, pendingRequest.eventName, elapsedTime, (HashMap<String, String>) null);

                    // -9 is passed to the caller as -2 and its entry is removed.
                    if (code == -9) {
                        pendingRequests.remove(Integer.valueOf(requestId));
                        // The -2 given to the caller here is one that showErrorDialog displays as
                        // a network error.
                        pendingRequest.callback.onFailure(pendingRequest.cmd, -2, pendingRequest.originParams, pendingRequest.encryptedParams, (JSONObject) null);
                        HashMap<String, String> errorParams = new HashMap<>();
                        errorParams.put("originParam_noEnc", paramsForReport(pendingRequest.originParams, false));
                        errorParams.put("originParam_enc", paramsForReport(pendingRequest.encryptedParams, true));
                        errorParams.put("url", pendingRequest.url);
                        ReportManager2.getInstance().reportError(pendingRequest.moduleEvent, pendingRequest.eventName, (Throwable) null, -2, "request network unavaible", errorParams);
                    } else if (code != -3 && code != -5 && code != -6 && code != -7) {

                        // The entry is removed before any callback, so a later reply with this id
                        // finds nothing and is ignored.
                        PendingRequest pendingRequest1 = pendingRequests.remove(Integer.valueOf(requestId));

                        // Trace: code -1 or -4 reaches the -5 branch at the end, any other
                        // non-zero code reaches the -6 branch just below, and only 0 reads the
                        // body.
                        if (code != -1 && code != -4) {
                            if (code != 0) {
                                // This -6 covers every transport code not handled above, for
                                // example 3 or -8.
                                pendingRequest1.callback.onFailure(pendingRequest1.cmd, -6, pendingRequest1.originParams, pendingRequest1.encryptedParams, (JSONObject) null);
                                HashMap errorParams = new HashMap();
                                errorParams.put("originParam_noEnc", paramsForReport(pendingRequest1.originParams, false));
                                errorParams.put("originParam_enc", paramsForReport(pendingRequest1.encryptedParams, true));
                                errorParams.put("url", pendingRequest1.url);
                                ReportManager2.getInstance().reportError(pendingRequest1.moduleEvent, pendingRequest1.eventName, (Throwable)null, -6, "request code error",errorParams);
                            } else if(responseBody != null && responseBody.length != 0) {
                                String responseText = null;

                                try {
                                    // The body is decoded with the platform default charset, not
                                    // with any charset given in the response headers.
                                    responseText = new String(responseBody, Charset.defaultCharset());
                                } catch (Throwable decodeError) {
                                    pendingRequest1.callback.onFailure(pendingRequest1.cmd, -6, pendingRequest1.originParams, pendingRequest1.encryptedParams, (JSONObject)null);
                                    HashMap errorParams = new HashMap();
                                    errorParams.put("originParam_noEnc", paramsForReport(pendingRequest1.originParams, false));
                                    errorParams.put("originParam_enc", paramsForReport(pendingRequest1.encryptedParams, true));
                                    errorParams.put("url", pendingRequest1.url);
                                    ReportManager2.getInstance().reportError(pendingRequest1.moduleEvent, pendingRequest1.eventName, (Throwable)null, -6, "UnsupportedEncodingException:" + Charset.defaultCharset().name(), errorParams);
                                    return;
                                }

                                try {
                                    // Text that is empty after decoding also counts as -3, like a
                                    // missing body.
                                    if(TextUtils.isEmpty(responseText)) {
                                        pendingRequest1.callback.onFailure(pendingRequest1.cmd, -3, pendingRequest1.originParams, pendingRequest1.encryptedParams, (JSONObject)null);
                                        HashMap errorParams = new HashMap();
                                        errorParams.put("originParam_noEnc", paramsForReport(pendingRequest1.originParams, false));
                                        errorParams.put("originParam_enc", paramsForReport(pendingRequest1.encryptedParams, true));
                                        errorParams.put("url", pendingRequest1.url);
                                        errorParams.put("retData", "null");
                                        ReportManager2.getInstance().reportError(pendingRequest1.moduleEvent, pendingRequest1.eventName, (Throwable)null, -3, "responses retData is null ", errorParams);
                                        return;
                                    }

                                    // an HTML page instead of JSON means a captive portal answered
                                    if(responseText.length() > 5) {
                                        // Locale.ENGLISH keeps the lowercasing independent of the
                                        // device locale.
                                        String prefix = responseText.substring(0, 6).toLowerCase(Locale.ENGLISH);
                                        if(prefix.indexOf("<html") >= 0 || prefix.indexOf("<!doc") >= 0) {
                                            pendingRequest1.callback.onFailure(pendingRequest1.cmd, -1, pendingRequest1.originParams, pendingRequest1.encryptedParams, (JSONObject)null);
                                            HashMap errorParams = new HashMap();
                                            errorParams.put("originParam_noEnc", paramsForReport(pendingRequest1.originParams, false));
                                            errorParams.put("originParam_enc", paramsForReport(pendingRequest1.encryptedParams, true));
                                            errorParams.put("url", pendingRequest1.url);
                                            errorParams.put("retData", responseText);
                                            ReportManager2.getInstance().reportError(pendingRequest1.moduleEvent, pendingRequest1.eventName, (Throwable)null, -1, "request wifi need password", errorParams);
                                            return;
                                        }
                                    }
                                } catch (Throwable retDataError) {
                                    pendingRequest1.callback.onFailure(pendingRequest1.cmd, -6, pendingRequest1.originParams, pendingRequest1.encryptedParams, (JSONObject)null);
                                    HashMap errorParams = new HashMap();
                                    errorParams.put("originParam_noEnc", paramsForReport(pendingRequest1.originParams, false));
                                    errorParams.put("originParam_enc", paramsForReport(pendingRequest1.encryptedParams, true));
                                    errorParams.put("url", pendingRequest1.url);
                                    errorParams.put("retData", "null");
                                    ReportManager2.getInstance().reportError(pendingRequest1.moduleEvent, pendingRequest1.eventName, retDataError, -6, "retData is error", errorParams);
                                    return;
                                }

                                JSONObject jsonObject;
                                try {
                                    // Text that is not a JSON object, such as a bare array or a
                                    // truncated reply, fails here and is reported as -6.
                                    jsonObject = new JSONObject(responseText);
                                } catch (Throwable parseError) {
                                    pendingRequest1.callback.onFailure(pendingRequest1.cmd, -6, pendingRequest1.originParams, pendingRequest1.encryptedParams, (JSONObject)null);
                                    HashMap errorParams = new HashMap();
                                    errorParams.put("originParam_noEnc", paramsForReport(pendingRequest1.originParams, false));
                                    errorParams.put("originParam_enc", paramsForReport(pendingRequest1.encryptedParams, true));
                                    errorParams.put("url", pendingRequest1.url);
                                    ReportManager2.getInstance().reportError(pendingRequest1.moduleEvent, pendingRequest1.eventName, (Throwable)null, -6, "decryptedData json parse error", errorParams);
                                    return;
                                }

                                if(jsonObject != null) {
                                    // optInt gives 0 when retcode is missing or not numeric, so a
                                    // valid JSON object without retcode is treated as success.
                                    int data = jsonObject.optInt("retcode");
                                    if(data == 0) {
                                        // Only requests sent with verifySign are checked. A false
                                        // result and an exception both end as -4, and the reply is
                                        // not passed on.
                                        if(pendingRequest1.verifySign) {
                                            String i;
                                            try {
                                               // optString yields an empty string when sign is
                                               // absent, and that empty value is still handed to
                                               // verifySign.
                                               i = jsonObject.optString("sign");
                                                if(!SignUtils.verifySign(jsonObject, i)) {
                                                    pendingRequest1.callback.onFailure(pendingRequest1.cmd, -4, pendingRequest1.originParams, pendingRequest1.encryptedParams, (JSONObject)null);
                                                    HashMap errorParams = new HashMap();
                                                    errorParams.put("originParam_noEnc", paramsForReport(pendingRequest1.originParams, false));
                                                    errorParams.put("originParam_enc", paramsForReport(pendingRequest1.encryptedParams, true));
                                                    errorParams.put("jsonObject", jsonObject.toString());
                                                    errorParams.put("url", pendingRequest1.url);
                                                    errorParams.put("sign", i);
                                                    ReportManager2.getInstance().reportError(pendingRequest1.moduleEvent, pendingRequest1.eventName, (Throwable)null, -4, "decryptedData verify failed", errorParams);
                                                    return;
                                                }
                                            } catch (Throwable verifyError) {
                                                pendingRequest1.callback.onFailure(pendingRequest1.cmd, -4, pendingRequest1.originParams, pendingRequest1.encryptedParams, (JSONObject)null);
                                                HashMap decryptionKeyList1 = new HashMap();
                                                decryptionKeyList1.put("originParam_noEnc", paramsForReport(pendingRequest1.originParams, false));
                                                decryptionKeyList1.put("originParam_enc", paramsForReport(pendingRequest1.encryptedParams, true));
                                                decryptionKeyList1.put("jsonObject", jsonObject.toString());
                                                decryptionKeyList1.put("url", pendingRequest1.url);
                                                ReportManager2.getInstance().reportError(pendingRequest1.moduleEvent, pendingRequest1.eventName, verifyError, -4, "decryptedData verify failed", decryptionKeyList1);
                                                return;
                                            }
                                        }

                                        // values under the listed keys are encrypted query strings and get expanded into the result
                                        Object decryptionKeyList;
                                        // With no allowedKeys, the parsed reply is passed on
                                        // unchanged. Otherwise a new object is built, and keys
                                        // with empty names are dropped from it.
                                        if(pendingRequest1.allowedKeys != null && pendingRequest1.allowedKeys.size() > 0) {
                                            decryptionKeyList = new JSONObject();
                                            Iterator value = jsonObject.keys();
                                            String parmsArray;
                                            if(value != null) {
                                                while(value.hasNext()) {
                                                    String s = (String)value.next();
                                                    parmsArray = jsonObject.optString(s);
                                                    if(!TextUtils.isEmpty(s)) {
                                                        // A listed key is replaced by the pairs found in its
                                                        // decrypted value, and the key itself does not
                                                        // appear in the result. A value that is empty, or
                                                        // that decrypts to empty text, adds nothing.
                                                        if(pendingRequest1.allowedKeys.contains(s)) {
                                                            if(!TextUtils.isEmpty(parmsArray)) {
                                                                String decryptedData = tencent.com.cftutils.CryptoHelper.getInstance().decrypt(parmsArray);
                                                                // A decrypted value is split on '&'; a single "a=b"
                                                                // pair gives one entry.
                                                                if(!TextUtils.isEmpty(decryptedData)) {
                                                                    String[] parms = decryptedData.split("&");
                                                                    if(parms != null) {
                                                                        String[] parmList = parms;
                                                                        int parmCount = parms.length;

                                                                        for(int index = 0; index < parmCount; ++index) {
                                                                            String parm = parmList[index];
                                                                            if(!TextUtils.isEmpty(parm) && parm.contains("=")) {
                                                                                // split("=") splits on every '=' and drops trailing
                                                                                // empty strings. So "a=" gives one element and is
                                                                                // skipped, and "a=b=c" keeps only "b" as the value.
                                                                                // Example: "name=J%20D&id=7" becomes name "J D" and
                                                                                // id "7".
                                                                                String[] parmPair = parm.split("=");
                                                                                if(parmPair != null && parmPair.length >= 2) {
                                                                                    try {
                                                                                        String decodedValue = "";
                                                                                        if(!TextUtils.isEmpty(parmPair[1])) {
                                                                                            // URLDecoder.decode throws on a malformed escape
                                                                                            // such as "%zz"; the catch below then skips only
                                                                                            // that pair, and the other pairs are kept.
                                                                                            decodedValue = URLDecoder.decode(parmPair[1]);
                                                                                        }

                                                                                        ((JSONObject)decryptionKeyList).put(parmPair[0], decodedValue);
                                                                                    } catch (Throwable ignored) {
                                                                                        ;
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        } else {
                                                            // Keys not in allowedKeys are copied as optString
                                                            // text, so numbers, booleans and nested objects
                                                            // arrive as strings. For example, 5 becomes "5".
                                                            try {
                                                                ((JSONObject)decryptionKeyList).put(s, parmsArray);
                                                            } catch (JSONException ignored) {
                                                                ;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            decryptionKeyList = jsonObject;
                                        }

                                        // The caller gets the expanded object when allowedKeys was
                                        // given, and otherwise the parsed reply itself.
                                        pendingRequest1.callback.onSuccess(pendingRequest1.cmd, pendingRequest1.originParams, pendingRequest1.encryptedParams, (JSONObject)decryptionKeyList);
                                        HashMap decryptionKeyList2 = new HashMap();
                                        decryptionKeyList2.put("url", pendingRequest1.url);
                                        // Success is reported too, with code 0 and only the url in
                                        // the extra map.
                                        ReportManager2.getInstance().reportErrorBatch(pendingRequest1.moduleEvent, pendingRequest1.eventName, (Throwable)null, 0, ContextUtils.describeRequest(pendingRequest1.originParams, (JSONObject)decryptionKeyList), decryptionKeyList2);
                                    } else {
                                        // A non-zero retcode goes to the caller as the failure
                                        // code together with the parsed reply. Every other failure
                                        // path passes null instead.
                                        pendingRequest1.callback.onFailure(pendingRequest1.cmd, data, pendingRequest1.originParams, pendingRequest1.encryptedParams, jsonObject);
                                        HashMap decryptionKeyList3 = new HashMap();
                                        decryptionKeyList3.put("originParam_noEnc", paramsForReport(pendingRequest1.originParams, false));
                                        decryptionKeyList3.put("originParam_enc", paramsForReport(pendingRequest1.encryptedParams, true));
                                        decryptionKeyList3.put("jsonObject", jsonObject.toString());
                                        decryptionKeyList3.put("url", pendingRequest1.url);
                                        ReportManager2.getInstance().reportError(pendingRequest1.moduleEvent, pendingRequest1.eventName, (Throwable)null, data, "cgi response failed;" + ContextUtils.describeRequest(pendingRequest1.originParams, jsonObject), decryptionKeyList3);
                                    }
                                } else {
                                    pendingRequest1.callback.onFailure(pendingRequest1.cmd, -6, pendingRequest1.originParams, pendingRequest1.encryptedParams, (JSONObject)null);
                                    HashMap decryptionKeyList4 = new HashMap();
                                    decryptionKeyList4.put("originParam_noEnc", paramsForReport(pendingRequest1.originParams, false));
                                    decryptionKeyList4.put("originParam_enc", paramsForReport(pendingRequest1.encryptedParams, true));
                                    decryptionKeyList4.put("url", pendingRequest1.url);
                                    ReportManager2.getInstance().reportError(pendingRequest1.moduleEvent, pendingRequest1.eventName, (Throwable)null, -6, "jsonObject is null", decryptionKeyList4);
                                }
                            } else {
                                // Code 0 with a null or zero-length body.
                                pendingRequest1.callback.onFailure(pendingRequest1.cmd, -3, pendingRequest1.originParams, pendingRequest1.encryptedParams, (JSONObject)null);
                                HashMap errorParams = new HashMap();
                                errorParams.put("originParam_noEnc", paramsForReport(pendingRequest1.originParams, false));
                                errorParams.put("originParam_enc", paramsForReport(pendingRequest1.encryptedParams, true));
                                errorParams.put("url", pendingRequest1.url);
                                ReportManager2.getInstance().reportError(pendingRequest1.moduleEvent, pendingRequest1.eventName, (Throwable)null, -3, "response is null", errorParams);
                            }
                        } else {
                            // Reached for transport codes -1 and -4.
                            pendingRequest1.callback.onFailure(pendingRequest1.cmd, -5, pendingRequest1.originParams, pendingRequest1.encryptedParams, (JSONObject)null);
                            HashMap errorParams = new HashMap();
                            errorParams.put("originParam_noEnc", paramsForReport(pendingRequest1.originParams, false));
                            errorParams.put("originParam_enc", paramsForReport(pendingRequest1.encryptedParams, true));
                            errorParams.put("url", pendingRequest1.url);
                            ReportManager2.getInstance().reportError(pendingRequest1.moduleEvent, pendingRequest1.eventName, (Throwable)null, -5, "request url error", errorParams);
                        }
                    } else if(pendingRequest.retryCount > 0) {
                        // resend under the same request id
                        NetRequestManager2.getInstance().sendRequest(requestId, HttpUtils.HttpMethod.POST, pendingRequest.url, (ArrayMap)null, pendingRequest.extraParams, this);
                        // The count drops after the resend, and the entry stays in the map so the
                        // next reply for this id finds it. For example, retryCount 2 allows two
                        // resends, and a third failing code then ends in -1.
                        --pendingRequest.retryCount;
                    } else {
                        // Retries are used up. In this path the report is sent before the callback
                        // receives -1.
                        pendingRequests.remove(Integer.valueOf(requestId));
                        HashMap errorParams = new HashMap();
                        errorParams.put("originParam_noEnc", paramsForReport(pendingRequest.originParams, false));
                        errorParams.put("originParam_enc", paramsForReport(pendingRequest.encryptedParams, true));
                        errorParams.put("url", pendingRequest.url);
                        ReportManager2.getInstance().reportError(pendingRequest.moduleEvent, pendingRequest.eventName, (Throwable)null, -1, "request network error", errorParams);
                        pendingRequest.callback.onFailure(pendingRequest.cmd, -1, pendingRequest.originParams, pendingRequest.encryptedParams, (JSONObject)null);
                    }
                }
            }
        }
    }

    /**
     * A request's parameters as they go into an error report: the session keys are left out, and
     * of the parameters that travel encrypted only the names are given.
     */
    private static String paramsForReport(ArrayMap<String, String> params, boolean encrypted) {
        // A null map is reported as the text "null".
        if (params == null) {
            return "null";
        }
        if (encrypted) {
            // For encrypted parameters only the key set's text, such as [a, b], is reported.
            return params.keySet().toString();
        }
        // Works on a copy, so the map still held by the PendingRequest and passed to callbacks
        // keeps its session keys.
        ArrayMap<String, String> reported = new ArrayMap<>(params);
        reported.remove("skey");
        reported.remove("p_skey");
        return reported.toString();
    }
}
