/*
 * Holds one award record as a serializable bean with paired getters and setters, filled from a
 * JSON object by the static parseFudaiAward factory, which reads the keys id, type, action_url and
 * award_desc.
 */
package com.tencent.mobileqq.fudai.entry.config;

import java.io.Serializable;

import org.json.JSONObject;

public class QQFudaiAward
  implements Serializable
{
  private String action_url;
  private int awardId;
  private String award_desc;
  private int type;
  
  public int getAwardId()
  {
    return this.awardId;
  }
  
  public void setAwardId(int paramInt)
  {
    this.awardId = paramInt;
  }
  
  public int getType()
  {
    return this.type;
  }
  
  public void setType(int paramInt)
  {
    this.type = paramInt;
  }
  
  public String getAward_desc()
  {
    return this.award_desc;
  }
  
  public void setAward_desc(String paramString)
  {
    this.award_desc = paramString;
  }
  
  public String getAction_url()
  {
    return this.action_url;
  }
  
  public void setAction_url(String paramString)
  {
    this.action_url = paramString;
  }
  
  /**
   * The opt accessors do not throw on absent keys, so missing numbers become 0 and missing text
   * becomes empty; only a throwing call, such as on a null object, gives null. For example,
   * {"id":"7"} yields awardId 7, because optInt coerces numeric strings, and type 0.
   */
  public static QQFudaiAward parseFudaiAward(JSONObject paramJSONObject)
  {
    QQFudaiAward localQQFudaiAward = new QQFudaiAward();
    try
    {
      localQQFudaiAward.setAwardId(paramJSONObject.optInt("id"));
      localQQFudaiAward.setType(paramJSONObject.optInt("type"));
      localQQFudaiAward.setAction_url(paramJSONObject.optString("action_url"));
      localQQFudaiAward.setAward_desc(paramJSONObject.optString("award_desc"));
      return localQQFudaiAward;
    }
    catch (Exception localException) {}
    return null;
  }
}
