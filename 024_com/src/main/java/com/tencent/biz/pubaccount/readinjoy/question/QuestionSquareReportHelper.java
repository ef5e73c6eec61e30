/*
 * Builds JSON payloads for question square analytics events and sends them through
 * PublicAccountReportUtils.report, passing the event name as both of its name arguments. Each
 * payload carries the account uin plus the time, network, device and version fields that
 * addCommonParams adds.
 */
package com.tencent.biz.pubaccount.readinjoy.question;

import com.tencent.biz.pubaccount.PublicAccountReportUtils;
import com.tencent.biz.pubaccount.VideoReporter;
import com.tencent.biz.pubaccount.readinjoy.common.ReadInJoyUtils;

import cooperation.qzone.util.NetworkState;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionSquareReportHelper
{
  public static void addCommonParams(JSONObject paramJSONObject)
  {
    try
    {
      paramJSONObject.put("time", System.currentTimeMillis());
      // Network type is 2 on wifi and 1 for anything else.
      paramJSONObject.put("network_type", NetworkState.isWifiConn() ? 2 : 1);
      paramJSONObject.put("imei", ReadInJoyUtils.getImei());
      paramJSONObject.put("imsi", ReadInJoyUtils.getImsi());
      paramJSONObject.put("version", VideoReporter.appVersion);
      paramJSONObject.put("os", "1");
    }
    catch (JSONException localJSONException)
    {
      // A failed put leaves the fields written before it in place, and the caller still goes on to
      // send the report.
      localJSONException.printStackTrace();
    }
  }
  
  /**
   * The arguments are the event code, row key, answer count and rec_type; the square adapter
   * passes the bean's strategyId as rec_type.
   */
  public static void reportAnswerEvent(String paramString1, String paramString2, int paramInt1, int paramInt2)
  {
    // If building the JSON throws, this keeps its initial value and the event is still sent.
    String reportJson = "";
    try
    {
      String str = ReadInJoyUtils.getAccountUin();
      JSONObject localJSONObject = new JSONObject();
      addCommonParams(localJSONObject);
      localJSONObject.put("uin", str);
      localJSONObject.put("rowkey", paramString2);
      localJSONObject.put("answer_num", paramInt1);
      localJSONObject.put("rec_type", paramInt2);
      reportJson = localJSONObject.toString();
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    PublicAccountReportUtils.report(null, "", paramString1, paramString1, 0, 0, "", "", "", reportJson, false);
  }
  
  public static void reportEvent(String paramString)
  {
    // A stay time of 0 makes reportEventWithStayTime leave out the stay_time field.
    reportEventWithStayTime(paramString, 0L);
  }
  
  public static void reportEventWithStayTime(String paramString, long paramLong)
  {
    String reportJson = "";
    try
    {
      String str = ReadInJoyUtils.getAccountUin();
      JSONObject localJSONObject = new JSONObject();
      localJSONObject.put("uin", str);
      // stay_time is written only when positive, so zero or negative durations are left out.
      if (paramLong > 0L) {
        localJSONObject.put("stay_time", paramLong);
      }
      addCommonParams(localJSONObject);
      reportJson = localJSONObject.toString();
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    PublicAccountReportUtils.report(null, "", paramString, paramString, 0, 0, "", "", "", reportJson, false);
  }
}
