/*
 * Holds one brand's profile read from a JSON object, including an account uin, display texts and
 * ids for logo, cover, video and audio media. parseFudaiBrand builds the object from JSON, and the
 * getters and setters serve callers afterward. Being Serializable, it can be stored or passed as a
 * whole.
 */
package com.tencent.mobileqq.fudai.entry.config;

import java.io.Serializable;

import org.json.JSONObject;

public class QQFudaiBrand
  implements Serializable
{
  private String account_name;
  private String audioId;
  private int brandId;
  private String coverId;
  private String game_cover;
  private String grettings;
  private String logoId;
  private String name;
  /**
   * Kept as a long because it is read with optLong, so account numbers above the int range keep
   * their full value.
   */
  private long uin;
  private String videoId;
  
  public String getGrettings()
  {
    return this.grettings;
  }
  
  public void setGrettings(String text)
  {
    this.grettings = text;
  }
  
  public int getBrandId()
  {
    return this.brandId;
  }
  
  public void setBrandId(int id)
  {
    this.brandId = id;
  }
  
  public long getUin()
  {
    return this.uin;
  }
  
  public void setUin(long accountUin)
  {
    this.uin = accountUin;
  }
  
  public String getName()
  {
    return this.name;
  }
  
  public void setName(String brandName)
  {
    this.name = brandName;
  }
  
  public String getLogoId()
  {
    return this.logoId;
  }
  
  public void setLogoId(String id)
  {
    this.logoId = id;
  }
  
  public String getCoverId()
  {
    return this.coverId;
  }
  
  public void setCoverId(String id)
  {
    this.coverId = id;
  }
  
  public String getVideoId()
  {
    return this.videoId;
  }
  
  public void setVideoId(String id)
  {
    this.videoId = id;
  }
  
  public String getAudioId()
  {
    return this.audioId;
  }
  
  public void setAudioId(String id)
  {
    this.audioId = id;
  }
  
  public String getGame_cover()
  {
    return this.game_cover;
  }
  
  public void setGame_cover(String cover)
  {
    this.game_cover = cover;
  }
  
  public String getAccount_name()
  {
    return this.account_name;
  }
  
  public void setAccount_name(String accountName)
  {
    this.account_name = accountName;
  }
  
  /**
   * Returns a filled brand, or null when reading throws, for example when json itself is null.
   */
  public static QQFudaiBrand parseFudaiBrand(JSONObject json)
  {
    QQFudaiBrand brand = new QQFudaiBrand();
    try
    {
      // Fields are written directly, so any logic later added to the setters is bypassed here.
      // Absent keys leave ids at 0 and strings empty rather than failing.
      brand.brandId = json.optInt("id");
      brand.name = json.optString("name");
      brand.uin = json.optLong("uin");
      // JSON keys differ from field names: "logo" fills logoId, "audio" audioId, "cover" coverId
      // and "video" videoId. A rename on either side must keep this mapping in step.
      brand.logoId = json.optString("logo");
      brand.audioId = json.optString("audio");
      brand.coverId = json.optString("cover");
      brand.videoId = json.optString("video");
      brand.audioId = json.optString("audio");
      brand.grettings = json.optString("grettings");
      brand.game_cover = json.optString("game_cover");
      brand.account_name = json.optString("account_name");
      return brand;
    }
    catch (Exception ex) {}
    return null;
  }
}
