/*
 * Holds shared settings read from JSON: a config version number plus detail, coupon and entry page
 * URLs. parseQFudaiCommon fills every field from one object, and the accessors expose or replace
 * them afterward.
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
  
  public void setMyCouponUrl(String url)
  {
    this.myCouponUrl = url;
  }
  
  public String getFudaiDetailUrl()
  {
    return this.fudaiDetailUrl;
  }
  
  public void setFudaiDetailUrl(String url)
  {
    this.fudaiDetailUrl = url;
  }
  
  public int getConfigVersion()
  {
    return this.configVersion;
  }
  
  public void setConfigVersion(int version)
  {
    this.configVersion = version;
  }
  
  public String getFudai_entry_url()
  {
    return this.fudai_entry_url;
  }
  
  public void setFudai_entry_url(String url)
  {
    this.fudai_entry_url = url;
  }
  
  /**
   * Returns null only when reading throws, such as when json is null.
   */
  public static QQFudaiCommon parseQFudaiCommon(JSONObject json)
  {
    QQFudaiCommon common = new QQFudaiCommon();
    try
    {
      common.fudaiDetailUrl = json.optString("fudai_detail_url");
      common.myCouponUrl = json.optString("my_coupon_url");
      // A missing or non-numeric config_version becomes 0, and each absent URL key becomes an
      // empty string, so callers cannot tell an absent key from one sent empty.
      common.configVersion = json.optInt("config_version");
      common.fudai_entry_url = json.optString("fudai_entry_url");
      return common;
    }
    catch (Exception ex) {}
    return null;
  }
}
