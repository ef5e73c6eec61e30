/*
 * Serializable bean for the preheat phase, holding drop-down wording, show count, splash-light and
 * pendant switches, refresh delay, activity time and wording and a total red-pack count, with a
 * one-line toString that ends in a newline.
 */
package com.tencent.mobileqq.scanfu;

import java.io.Serializable;

public class ScanFuConfig$PreheatActivity implements Serializable
{
  public String activityTime;
  public String activityWording;
  public String dropDownWording;
  public int pendant;
  public long redPackTotalCount;
  public int refreshDelayTime;
  public int showTimes;
  public int splashLight;

  public String toString()
  {
    StringBuilder localStringBuilder = new StringBuilder("");
    localStringBuilder.append("dropDownWording:").append(this.dropDownWording).append(" showTimes:").append(this.showTimes).append(" splashLight:").append(this.splashLight).append(" pendant:").append(this.pendant).append(" refreshDelayTime:").append(this.refreshDelayTime).append(" activityTime:").append(this.activityTime).append(" redPackTotalCount:").append(this.redPackTotalCount).append(" activityWording:").append(this.activityWording).append("\n");
    return localStringBuilder.toString();
  }
}
