/*
 * Holds the cookie and common data sent with a video's barrage list request; toString prints both
 * fields in quotes.
 */
package com.tencent.biz.pubaccount.readinjoy.video.barrage;

public class BarrageManager$SessionParams
{
  public String cookie;
  public String commonData;
  
  @Override
  public String toString()
  {
    return "SessionParams{cookie='" + this.cookie + '\'' + ", commonData='" + this.commonData + '\'' + '}';
  }
}
