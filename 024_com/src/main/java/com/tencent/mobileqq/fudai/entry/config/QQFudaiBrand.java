/*
 * Holds one brand record as a serializable bean with ten private fields and their getters and
 * setters, filled from a JSON object by the static parseFudaiBrand factory. The factory writes the
 * fields directly instead of going through the setters, so logic placed in a setter does not run
 * during parsing.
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
  private long uin;
  private String videoId;
  
  public String getGrettings()
  {
    return this.grettings;
  }
  
  public void setGrettings(String paramString)
  {
    this.grettings = paramString;
  }
  
  public int getBrandId()
  {
    return this.brandId;
  }
  
  public void setBrandId(int paramInt)
  {
    this.brandId = paramInt;
  }
  
  public long getUin()
  {
    return this.uin;
  }
  
  public void setUin(long paramLong)
  {
    this.uin = paramLong;
  }
  
  public String getName()
  {
    return this.name;
  }
  
  public void setName(String paramString)
  {
    this.name = paramString;
  }
  
  public String getLogoId()
  {
    return this.logoId;
  }
  
  public void setLogoId(String paramString)
  {
    this.logoId = paramString;
  }
  
  public String getCoverId()
  {
    return this.coverId;
  }
  
  public void setCoverId(String paramString)
  {
    this.coverId = paramString;
  }
  
  public String getVideoId()
  {
    return this.videoId;
  }
  
  public void setVideoId(String paramString)
  {
    this.videoId = paramString;
  }
  
  public String getAudioId()
  {
    return this.audioId;
  }
  
  public void setAudioId(String paramString)
  {
    this.audioId = paramString;
  }
  
  public String getGame_cover()
  {
    return this.game_cover;
  }
  
  public void setGame_cover(String paramString)
  {
    this.game_cover = paramString;
  }
  
  public String getAccount_name()
  {
    return this.account_name;
  }
  
  public void setAccount_name(String paramString)
  {
    this.account_name = paramString;
  }
  
  /**
   * Several JSON keys differ from the field names: id fills brandId, logo fills logoId, audio
   * fills audioId, cover fills coverId and video fills videoId, while the rest match. Absent keys
   * give 0 for brandId and uin and empty text for the others, so a caller cannot tell an absent
   * key from a present empty one.
   */
  public static QQFudaiBrand parseFudaiBrand(JSONObject paramJSONObject)
  {
    QQFudaiBrand localQQFudaiBrand = new QQFudaiBrand();
    try
    {
      localQQFudaiBrand.brandId = paramJSONObject.optInt("id");
      localQQFudaiBrand.name = paramJSONObject.optString("name");
      // uin is read with optLong so values beyond the int range keep all 64 bits; a numeric string
      // such as "10001" is coerced to 10001.
      localQQFudaiBrand.uin = paramJSONObject.optLong("uin");
      localQQFudaiBrand.logoId = paramJSONObject.optString("logo");
      localQQFudaiBrand.audioId = paramJSONObject.optString("audio");
      localQQFudaiBrand.coverId = paramJSONObject.optString("cover");
      localQQFudaiBrand.videoId = paramJSONObject.optString("video");
      localQQFudaiBrand.audioId = paramJSONObject.optString("audio");
      localQQFudaiBrand.grettings = paramJSONObject.optString("grettings");
      localQQFudaiBrand.game_cover = paramJSONObject.optString("game_cover");
      localQQFudaiBrand.account_name = paramJSONObject.optString("account_name");
      return localQQFudaiBrand;
    }
    catch (Exception localException) {}
    // Reached only when an opt call throws, as for a null JSON object; the caller then gets null
    // rather than a half-filled brand.
    return null;
  }
}
