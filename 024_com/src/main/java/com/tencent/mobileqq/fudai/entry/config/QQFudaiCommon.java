/*
 * Holds shared settings, three text values from keys ending in url and an int config version, as a
 * serializable bean filled from a JSON object by the static parseQFudaiCommon factory.
 */
package com.tencent.mobileqq.fudai.entry.config;

import java.io.Serializable;

import org.json.JSONObject;

public class QQFudaiCommon
  implements Serializable
{
  private int configVersion;
  private String fudaiDetailUrl;
  private String fudai_entry_url;
  private String myCouponUrl;
  
  public String getMyCouponUrl()
  {
    return this.myCouponUrl;
  }
  
  public void setMyCouponUrl(String paramString)
  {
    this.myCouponUrl = paramString;
  }
  
  public String getFudaiDetailUrl()
  {
    return this.fudaiDetailUrl;
  }
  
  public void setFudaiDetailUrl(String paramString)
  {
    this.fudaiDetailUrl = paramString;
  }
  
  public int getConfigVersion()
  {
    return this.configVersion;
  }
  
  public void setConfigVersion(int paramInt)
  {
    this.configVersion = paramInt;
  }
  
  public String getFudai_entry_url()
  {
    return this.fudai_entry_url;
  }
  
  public void setFudai_entry_url(String paramString)
  {
    this.fudai_entry_url = paramString;
  }
  
  /**
   * Maps snake_case keys onto fields: fudai_detail_url fills fudaiDetailUrl, my_coupon_url fills
   * myCouponUrl and config_version fills configVersion, while fudai_entry_url keeps its name.
   * Absent keys give 0 or empty text, and only a throwing call, such as on a null object, yields
   * null.
   */
  public static QQFudaiCommon parseQFudaiCommon(JSONObject paramJSONObject)
  {
    QQFudaiCommon localQQFudaiCommon = new QQFudaiCommon();
    try
    {
      localQQFudaiCommon.fudaiDetailUrl = paramJSONObject.optString("fudai_detail_url");
      localQQFudaiCommon.myCouponUrl = paramJSONObject.optString("my_coupon_url");
      localQQFudaiCommon.configVersion = paramJSONObject.optInt("config_version");
      localQQFudaiCommon.fudai_entry_url = paramJSONObject.optString("fudai_entry_url");
      return localQQFudaiCommon;
    }
    catch (Exception localException) {}
    return null;
  }
}
