/*
 * Builds the request bodies sent to the payment backend and unpacks and judges what comes back. A
 * request is the caller's query string, optionally extended with a sign computed from its parsed
 * parameters, then with a device fingerprint from getDeviceInfo, and finally handed to DesEncUtil.
 * A response arrives in a Bundle, is checked by extractResponseData, turned into JSON by parseJson
 * and judged by handleRetCode, which shows a dialog for most codes. getDeviceInfo relies on
 * getWifiMacAddress, which may switch the Wi-Fi radio on for a moment, and on isRooted. Every
 * method is static and keeps no state between calls.
 */
package com.gardatec.android.qqplugin.net;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.gardatec.android.qqplugin.activity.TenpayUtilActivity;
import com.gardatec.android.qqplugin.util.BroadcastHelper;
import com.gardatec.android.qqplugin.util.DialogUtil;
import com.gardatec.android.qqplugin.util.HashUtil;
import com.gardatec.android.qqplugin.util.LogUtil;
import com.gardatec.android.qqplugin.util.ResUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tencent.com.cftutils.DesDecUtil;
import tencent.com.cftutils.DesEncUtil;
import tencent.com.cftutils.Md5EncUtil;

public class PayNetUtils
{
  protected static final String TAG = PayNetUtils.class.getSimpleName();
  protected static boolean debugEnabled = false;

  /**
   * A new DesDecUtil is made on every call, so no decoder state carries over; keyType is passed
   * through unchanged and the result is whatever getDecRes reports.
   */
  public static String decrypt(int keyType, String cipherText){
    DesDecUtil desDecUtil = new DesDecUtil() ;
    String result = "" ;
    if (desDecUtil != null){
      desDecUtil.decryptDes(keyType, cipherText) ;
      result = desDecUtil.getDecRes() ;
    }

    return result;
  }

  /**
   * Returns null only for null params. Example: params "a=1&b=2" with needSign becomes
   * "a=1&b=2&sign=<s>&h_model=..." before encryption; without needSign the sign part is skipped.
   */
  public static String encryptRequest(Context context, int keyType, boolean needSign, String params) {
    String encDesStr = null ;
    if (params == null) {
      encDesStr = null ;
    }
    else{
      encDesStr = "";
      StringBuilder sb = new StringBuilder() ;
      sb.append(params) ;
      if (needSign){
        // The sign is computed from the decoded key/value map, not the raw string, and before the
        // device info is appended, so the fingerprint fields are not part of the signed map.
        HashMap paramMap = parseQuery(params) ;
        Md5EncUtil md5EncUtil = new Md5EncUtil() ;
        if (md5EncUtil != null){
          md5EncUtil.encryptMd5(keyType, md5EncUtil.sortConstructVars(paramMap)) ;
          String sign = md5EncUtil.getMd5Sign() ;
          sb.append("&sign=").append(sign);
        }
      }
      sb.append("&").append(getDeviceInfo(context)) ;
      DesEncUtil desEncUtil = new DesEncUtil() ;
      if (desEncUtil != null){
        desEncUtil.encryptDes(keyType, sb.toString()) ;
        encDesStr = desEncUtil.getDesEncResult() ;
      }
    }

    return encDesStr;
  }

  /**
   * Returns "" when context is null. It returns null on cancel, network failure, missing data, any
   * exception or an HTML body, and otherwise the UTF-8 text. On network failure or an HTML body
   * the error is written into jsonObject, so the caller reads it there, not from the return value.
   */
  public static String extractResponseData(Context context, Bundle bundle, JSONObject jsonObject) {
    String data = null ;
    if (context == null)
      return "";
    try{
      // op_code 4 is tested before the "not 1" branch, so giving up returns null without putting
      // an error into jsonObject.
      if ((bundle != null) && (bundle.getInt("op_code") == 4)){
        LogUtil.log(TAG, "user give up, do nothing");
        return data ;
      }
      if ((bundle == null) || (bundle.getInt("op_code") != 1)){
        if (bundle != null){
          LogUtil.logValues(TAG, "HttpOp.OP_CODE = ", bundle.getInt("op_code"));
        }
        // jsonObject must be non-null here; a failure in put or in the resource lookup is caught
        // below and still returns null.
        jsonObject.put("retcode", -100);
        jsonObject.put("retmsg", context.getResources().getString(ResUtil.getStringId(context, "tenpay_network_error")));
        return data ;
      }
      byte[] dataArray = bundle.getByteArray("data") ;
      if (dataArray == null){
        return data ;
      }
      data = new String(dataArray, "UTF-8");
    }
    catch (Exception e){
      e.printStackTrace() ;
      return data ;
    }
    try{
      if (data != null){
        int length = data.length() ;
        // Requiring more than five characters keeps substring(0, 6) in range. Example: "<!DOCTYPE
        // html>" lowercases to the prefix "<!doct", which contains "<!doc", so the body is
        // rejected.
        if (length > 5){
          String prefix = data.substring(0, 6).toLowerCase(Locale.ENGLISH) ;
          if ((prefix.indexOf("<html") >= 0) || (prefix.indexOf("<!doc") >= 0)){
            jsonObject.put("retcode", -100);
            jsonObject.put("retmsg", context.getResources().getString(ResUtil.getStringId(context, "tenpay_http_check_network_wifi")));
            data = null;
          }
        }
      }
    }catch (Exception e){
      e.printStackTrace() ;
    }
    return data;
  }

  /**
   * Returns null for a null query. It splits on '&' and keeps a pair only when its first '=' is
   * neither the first nor the last character; only the value is URI-decoded. Example:
   * "a=1&=x&b=&c=%20d&k=v=w" gives {a:"1", c:" d", k:"v=w"}. A later duplicate key overwrites an
   * earlier one.
   */
  protected static HashMap parseQuery(String query){
    HashMap result = null ;
    if (query != null){
      result = new HashMap() ;
      String[] pairs = query.split("&") ;
      if (pairs != null){
        int i = 0 ;
        while (true){
          int j = pairs.length ;
          if (i >= j)
            return result;
          int index = pairs[i].indexOf("=") ;
          if ((index > 0) && (index < -1 + pairs[i].length())){
            String key = pairs[i].substring(0, index) ;
            String value = Uri.decode(pairs[i].substring(index + 1)) ;
            result.put(key, value) ;
          }
          i++;
        }
      }
    }
    return result ;
  }

  /**
   * Keeps, in their original order, the array elements whose typeKey value is one of the four card
   * types. An element without typeKey yields "" from optString and is skipped. A missing or empty
   * array gives an empty list, never null.
   */
  public static List filterBankCards(JSONObject json, String arrayKey, String typeKey){
    ArrayList arrayList = new ArrayList() ;
    JSONArray cardArray = json.optJSONArray(arrayKey) ;
    if ((cardArray != null) && (cardArray.length() > 0)){
      for( int i = 0 ; i < cardArray.length() ; i ++  ){
        JSONObject jsonObject = cardArray.optJSONObject(i) ;
        String tmpStr = jsonObject.optString(typeKey) ;
        if (("FASTPAY_DEBIT".equals(tmpStr)) || ("DEBIT".equals(tmpStr)) || ("FASTPAY_CREDIT".equals(tmpStr)) || "CREDIT".equals(tmpStr)){
          arrayList.add(jsonObject) ;
        }
      }
    }
    return arrayList ;
  }

  /**
   * The message is wrapped as a JSON object with "err_msg" and stored as a string under "retmsg";
   * if the resource lookup fails, retmsg is just "{}". The callback goes only to a
   * TenpayUtilActivity context, but the exit broadcast is sent in every case.
   */
  public static void exitWithError(Context context, int callbackCode, String msgResName){
    Bundle data = new Bundle() ;
    JSONObject errJsonObj = new JSONObject() ;
    try{
      int resId = ResUtil.getStringId(context, msgResName) ;
      String str = context.getString(resId) ;
      errJsonObj.putOpt("err_msg", str) ;
    }
    catch (Exception e){
    }
    data.putString("retmsg", errJsonObj.toString()) ;

    if ((context instanceof TenpayUtilActivity)){
      TenpayUtilActivity tenpayProcessActivity = (TenpayUtilActivity)context ;
      tenpayProcessActivity.sendCallback(callbackCode, data) ;
    }
    Intent intent = new Intent("com.gardatec.android.qqplugin.EXIT") ;
    BroadcastHelper.getInstance(context).send(intent) ;
  }

  public static boolean isWifiConnected(Context context){
    boolean connected = false;
    try{
      WifiManager wifiManager = (WifiManager)context.getSystemService("wifi") ;
      if (wifiManager != null){
        connected = wifiManager.isWifiEnabled() ;
        // An enabled radio with IP address 0 has no current connection, so it is reported as not
        // connected; any exception also yields false.
        if ((connected) && (wifiManager.getConnectionInfo().getIpAddress() == 0)){
          connected = false;
        }
      }
    }catch (Exception e){
    }
    return connected;
  }

  /**
   * Returns false when jsonObject is null. retcode is compared as a string, so a numeric 0 in the
   * JSON also matches "0". Four codes pass silently, and every other code opens a dialog. Among
   * those, only 28010402 and 28028403 still return true.
   */
  public static boolean handleRetCode(final Context context, JSONObject jsonObject, int scene){
    boolean checkRetCament = false;
    if (jsonObject != null){
      String retcode = jsonObject.optString("retcode") ;
      String retmsg = jsonObject.optString("retmsg") ;
      if ("0".equals(retcode)){
        checkRetCament = true;
      }else if ("28027310".equals(retcode)) {
        checkRetCament = true;
      }else if ("28010406".equals(retcode)){
        checkRetCament = true;
      }else if ("28027203".equals(retcode)){
        checkRetCament = true;
      }else if ("28010402".equals(retcode)){
        DialogUtil.createDialog(context, 230, null, retmsg, ResUtil.getStringId(context, "tenpay_dialog_ok"), 0, null, new RetCode28010402Listener()).show();
        checkRetCament = true;
      }else if("28027608".equals(retcode)) {
        int cancelstr = ResUtil.getStringId(context, "tenpay_btn_cancel_pay");
        // This branch and the next two show a dialog but leave the result false.
        DialogUtil.createDialog(context, 230, null, retmsg, cancelstr, 0, null, new RetCode28027608Listener(context)).show();
      }else if ("28028403".equals(retcode)){
        LogUtil.log("qqplugin_dev", "简化注册手机号不一致——钱包入口");
        DialogUtil.createDialog(context, 230, null, retmsg, ResUtil.getStringId(context, "tenpay_dialog_ok"), 0, null, new RetCode28028403Listener()).show();
        checkRetCament = true;
      }else if ("28027201".equals(retcode)){
        DialogUtil.createDialog(context, 230, null, retmsg, ResUtil.getStringId(context, "tenpay_dialog_ok"), 0, null, new RetCode28027201Listener(context)).show();
      }else if("66210007".equals(retcode)) {
        int okstr = 0;
        // Scene 0 only changes the button text. Scene 1 also replaces the server's message with a
        // local timeout text. Any other scene keeps the server's message and passes 0 as the
        // button text id.
        if (scene == 0) {
          okstr = ResUtil.getStringId(context, "tenpay_btn_set_new_bill");
        } else {
          if (scene == 1) {
            okstr = ResUtil.getStringId(context, "tenpay_dialog_ok");
            retmsg = context.getString(ResUtil.getStringId(context, "qb_tenpay_wallet_timeout_err"));
          }
        }
        DialogUtil.createDialog(context, 230, null, retmsg, okstr, 0, null, new RetCode66210007Listener(context)).show();
      }else{
        DialogUtil.createDialog(context, 230, null, retmsg, ResUtil.getStringId(context, "tenpay_dialog_ok"), 0, null, new DefaultRetCodeListener()).show();
      }
    }

    return checkRetCament;
  }

  /**
   * Returns null when no address can be read or any exception escapes.
   */
  public static String getWifiMacAddress(Context context){
    String macAddress = null ;
    try{
      WifiManager wifiManager = (WifiManager)context.getSystemService("wifi") ;
      if (wifiManager != null){
        macAddress = wifiManager.getConnectionInfo().getMacAddress() ;
        if (macAddress == null){
          boolean wifiState = wifiManager.isWifiEnabled() ;  // true为有效， false为无效
          // Temporarily enable Wi-Fi to read the MAC address, then restore the previous state
          for (int i = 0; i < 3; i++){
            String tmpStr = null ;
            try{
              wifiManager.setWifiEnabled(true) ;
              tmpStr = wifiManager.getConnectionInfo().getMacAddress() ;
            }catch (Exception e){
            }
            if (tmpStr != null){
              macAddress = tmpStr;
              break;
            }
            try{
              Thread.sleep(200L) ;
            }catch (InterruptedException e){
            }
          }
          // The radio is switched back off only when it was off before; a radio that was already
          // on is left on.
          if (!wifiState){
            try{
              wifiManager.setWifiEnabled(false) ;
            }
            catch (Exception e){
            }
          }
        }

      }
    }catch (Exception e){}

    return macAddress;
  }

  public static JSONObject parseJson(String text) {
    JSONObject result = null ;
    // A bare 10- or 20-character text with no '{' is wrapped as a success object. Example:
    // "1234567890" becomes {tm:"1234567890",retcode:"0"}.
    if (((text.length() == 20) || (text.length() == 10)) && (text.indexOf("{") < 0)){
      text = "{tm:\"" + text + "\",retcode:\"0\"}";
    }
    try{
      result = new JSONObject(text) ;
    }catch (JSONException e){
      e.printStackTrace() ;
      // On a parse failure the caller still gets an object, with retcode "-99" and a fixed
      // message, never null.
      result = new JSONObject() ;
      try{
        result.putOpt("retcode", "-99");
        result.putOpt("retmsg", "系统异常，请稍后再试。");
      }
      catch (JSONException e2){
      }
    }
    return result;
  }

  /**
   * Produces "h_model=android_mqq&h_edition=2&h_location=<encoded>&h_exten=". The h_location
   * fields are: hashed device id, an empty field, the model, "release,sdkN", a hash of device id
   * plus MAC, the hashed subscriber id and a root flag, with '|' after each. A field with no data
   * stays empty, so its position is kept.
   */
  public static String getDeviceInfo(Context context){
    StringBuilder sb1 = new StringBuilder(256) ;
    sb1.append("h_model=").append("android_mqq") ;
    sb1.append("&").append("h_edition=").append(2);
    sb1.append("&").append("h_location=");

    StringBuilder sb2 = new StringBuilder(160) ;
    TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone") ;
    String deviceId = telephonyManager.getDeviceId() ;
    if ((deviceId != null) && (deviceId.length() > 0)){
      sb2.append(HashUtil.hash(deviceId)) ;
    }
    sb2.append("||").append(Build.MODEL) ;
    sb2.append("|").append(Build.VERSION.RELEASE) ;
    sb2.append(",sdk").append(Build.VERSION.SDK_INT);
    sb2.append("|");
    String macAddress = getWifiMacAddress(context) ;

    if ((macAddress != null) && (macAddress.length() > 0)){
      // String.valueOf turns a null deviceId into "null", so the MAC hash is still produced when
      // no device id is available.
      sb2.append(HashUtil.hash(String.valueOf(deviceId) + macAddress)) ;
    }
    sb2.append("|");

    try{
      String subscriberId = telephonyManager.getSubscriberId() ;
      if (subscriberId != null){
        subscriberId = HashUtil.hash(subscriberId) ;
        sb2.append(subscriberId) ;
      }
    }catch (Exception e){
      e.printStackTrace() ;
    }
    sb2.append("|");
    String rooted = isRooted(context) ? "1" : "0";
    sb2.append(rooted).append("|");
    // Uri.encode escapes the '|' and ',' separators, so the whole fingerprint travels as a single
    // query value.
    String encoded = Uri.encode(sb2.toString()) ;
    sb1.append(encoded);
    sb1.append("&h_exten=") ;
    return sb1.toString();
  }

  /**
   * Reports true as soon as a file named su exists in any of the five directories. It reports
   * false when none does, or when any check throws.
   */
  public static boolean isRooted(Context context){
    boolean isRooted = true;
    String[] binDirs = { "/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/" };
    try{
      int i = binDirs.length ;
      for (int j = 0; j < i; j++) {
        File file = new File(binDirs[j] + "su");
        if ((file != null) && (file.exists()))
          return true;
      }
      return false;
    } catch (Exception e) {
      isRooted = false;
    }
    return isRooted;
  }

}
