/*
 * Holds one award read from a JSON object. parseFudaiAward copies the keys id, type, action_url
 * and award_desc into the fields, and the getters and setters then read or replace them.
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
  
  public void setAwardId(int id)
  {
    this.awardId = id;
  }
  
  public int getType()
  {
    return this.type;
  }
  
  public void setType(int awardType)
  {
    this.type = awardType;
  }
  
  public String getAward_desc()
  {
    return this.award_desc;
  }
  
  public void setAward_desc(String desc)
  {
    this.award_desc = desc;
  }
  
  public String getAction_url()
  {
    return this.action_url;
  }
  
  public void setAction_url(String url)
  {
    this.action_url = url;
  }
  
  public static QQFudaiAward parseFudaiAward(JSONObject json)
  {
    QQFudaiAward award = new QQFudaiAward();
    try
    {
      // Missing keys do not fail here: optInt gives 0 and optString gives an empty string, so
      // parsing {} yields an award with id 0, type 0 and empty texts. A null json throws inside
      // the try, and the method returns null instead.
      award.setAwardId(json.optInt("id"));
      award.setType(json.optInt("type"));
      award.setAction_url(json.optString("action_url"));
      award.setAward_desc(json.optString("award_desc"));
      return award;
    }
    catch (Exception ex) {}
    return null;
  }
}
