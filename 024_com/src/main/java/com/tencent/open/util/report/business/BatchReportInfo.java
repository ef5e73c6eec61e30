/*
 * Holds the fields of one report event as strings, filled through setters and read through
 * getters. isValid decides whether the event carries enough data to report, and toString joins the
 * key fields into one underscore-separated line. Only getNetworkType derives a value; every other
 * accessor passes its field through unchanged.
 */
package com.tencent.open.util.report.business;

import android.text.TextUtils;

import com.tencent.open.adapter.CommonDataAdapter;
import com.tencent.open.base.APNUtil;

public class BatchReportInfo
{
  /**
   * Every field starts as an empty string, so getters return "" rather than null until set;
   * setters store whatever they are given, including null.
   */
  String actionName = "";
  String appId = "";
  String eventCode = "";
  String extra = "";
  String extraValue = "";
  String networkType = "";
  String openId = "";
  String packageName = "";
  String platform = "";
  String resultCode = "";
  String sdkVersion = "";
  String timestamp = "";

  public final String getAppId()
  {
    return this.appId;
  }

  public final void setAppId(String appId)
  {
    this.appId = appId;
  }

  public final String getOpenId()
  {
    return this.openId;
  }

  public final void setOpenId(String openId)
  {
    this.openId = openId;
  }

  public final String getEventCode()
  {
    return this.eventCode;
  }

  public final void setEventCode(String eventCode)
  {
    this.eventCode = eventCode;
  }

  public final String getActionName()
  {
    return this.actionName;
  }

  public final void setActionName(String actionName)
  {
    this.actionName = actionName;
  }

  public final String getResultCode()
  {
    return this.resultCode;
  }

  public final void setResultCode(String resultCode)
  {
    this.resultCode = resultCode;
  }

  // Falls back to the current APN name when no network type was set
  public final String getNetworkType()
  {
    // The fallback is not stored, so each call looks up the APN name again and the field itself
    // stays empty.
    return TextUtils.isEmpty(this.networkType) ? APNUtil.getApnName(CommonDataAdapter.getInstance().getContext()) : this.networkType;
  }

  public final void setNetworkType(String networkType)
  {
    this.networkType = networkType;
  }

  public final String getSdkVersion()
  {
    return this.sdkVersion;
  }

  public final void setSdkVersion(String sdkVersion)
  {
    this.sdkVersion = sdkVersion;
  }

  public final String getPlatform()
  {
    return this.platform;
  }

  public final void setPlatform(String platform)
  {
    this.platform = platform;
  }

  public final String getPackageName()
  {
    return this.packageName;
  }

  public final void setPackageName(String packageName)
  {
    this.packageName = packageName;
  }

  public final String getTimestamp()
  {
    return this.timestamp;
  }

  public final void setTimestamp(String timestamp)
  {
    this.timestamp = timestamp;
  }

  public final String getExtra()
  {
    return this.extra;
  }

  public final void setExtra(String extra)
  {
    this.extra = extra;
  }

  public final String getExtraValue()
  {
    return this.extraValue;
  }

  public final void setExtraValue(String extraValue)
  {
    this.extraValue = extraValue;
  }

  /**
   * Requires six of the twelve fields; result code, platform, package name, timestamp and both
   * extras may be empty.
   */
  public final boolean isValid()
  {
    // This reads networkType directly, not getNetworkType, so an unset network type makes the
    // event invalid even though the getter would supply the APN name. TextUtils.isEmpty treats
    // null as empty too.
    return (!TextUtils.isEmpty(this.eventCode)) && (!TextUtils.isEmpty(this.appId)) && (!TextUtils.isEmpty(this.networkType)) && (!TextUtils.isEmpty(this.sdkVersion)) && (!TextUtils.isEmpty(this.actionName)) && (!TextUtils.isEmpty(this.openId));
  }

  @Override
  public String toString()
  {
    // Also uses the raw networkType field, so an unset type leaves an empty slot:
    // "a","1","o","e","","2" gives "a_1_o_e__2".
    return this.actionName + "_" + this.appId + "_" + this.openId + "_" + this.eventCode + "_" + this.networkType + "_" + this.sdkVersion;
  }
}
