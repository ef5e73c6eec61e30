/*
 * Holds the settings of the formal activity: scan count limits, scaled image sizes, a threshold,
 * timing values, display wordings and links, and the list of award configurations. Every field is
 * a plain public value set from outside. The only behaviour is toString, which writes every
 * setting on one line and then the first award on the next.
 */
package com.tencent.mobileqq.scanfu;

import java.io.Serializable;
import java.util.ArrayList;

public class ScanFuConfig$FormalActivity implements Serializable
{
  /**
   * Starts empty and non-null, but toString reads element 0, so it needs at least one award or it
   * throws IndexOutOfBoundsException.
   */
  public ArrayList<ScanFuConfig$AwardConfig> awardList = new ArrayList<ScanFuConfig$AwardConfig>();
  public String blessLinkUrl;
  public String blessLinkWording;
  public String blessTitle1;
  public String blessTitle2;
  public int allowPlayVideo;
  public String dropDownWording;
  public int grabReqInterval;
  public String limitShareWord;
  public int maxScanCount;
  public int maxScanLimit_control;
  public int pendant;
  public String recFailTips;
  public int refreshDelayTime;
  public String reportBadCase;
  public String reportUrl;
  public int scaledImgHeight;
  public int scaledImgWidth;
  public String sharedWord;
  public int showTimes;
  public int splashLight;
  public int threshold;
  public String transparentColor;

  public String toString()
  {
    StringBuilder localStringBuilder = new StringBuilder("");
    // The award is printed through AwardConfig.toString, which ends with its own newline, so this
    // output ends in two line breaks.
    localStringBuilder.append("dropDownWording:").append(this.dropDownWording).append(" showTimes:").append(this.showTimes).append(" splashLight:").append(this.splashLight).append(" pendant:").append(this.pendant).append(" refreshDelayTime:").append(this.refreshDelayTime).append(" grabReqInterval:").append(this.grabReqInterval).append(" transparentColor:").append(this.transparentColor).append(" threshold:").append(this.threshold).append(" scaledImgWidth:").append(this.scaledImgWidth).append(" scaledImgHeight:").append(this.scaledImgHeight).append(" allowPlayVideo:").append(this.allowPlayVideo).append(" sharedWord:").append(this.sharedWord).append(" blessTitle1:").append(this.blessTitle1).append(" blessTitle2:").append(this.blessTitle2).append(" recFailTips:").append(this.recFailTips).append(" reportBadCase:").append(this.reportBadCase).append(" reportUrl:").append(this.reportUrl).append("maxScanLimit_control").append(this.maxScanLimit_control).append("maxScanCount").append(this.maxScanCount).append(" blessLinkUrl:").append(this.blessLinkUrl).append(" blessLinkWording:").append(this.blessLinkWording).append("\n").append(" AwardConfig:").append(this.awardList.get(0)).append("\n");
    return localStringBuilder.toString();
  }
}
