/*
 * XML data record for the short-video art filter, naming its preferences store and a resource name
 * matching the handler's.
 */
package com.tencent.mobileqq.earlydownload.xmldata;

public class QQShortVideoArtFilterData
  extends XmlDataV7aVersion
{
  @Override
  public String getSharedPreferencesName()
  {
    return "early_qq.android.short.video.artfilter.v715";
  }
  
  @Override
  public String getStrResName()
  {
    return "qq.android.short.video.artfilter.v715";
  }
}
