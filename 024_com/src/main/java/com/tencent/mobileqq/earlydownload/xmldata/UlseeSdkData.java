/*
 * Supplies the shared-preferences name and resource name for the ulsee sdk early-download entry.
 */
package com.tencent.mobileqq.earlydownload.xmldata;

public class UlseeSdkData
  extends XmlDataV7aVersion
{
  public String getSharedPreferencesName()
  {
    return "early_qq.android.ulsee.sdk.v700";
  }
  
  public String getStrResName()
  {
    return "qq.android.ulsee.sdk.v700";
  }
}
