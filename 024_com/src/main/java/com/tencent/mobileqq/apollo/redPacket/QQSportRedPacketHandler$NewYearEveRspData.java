/*
 * Carries the parsed result of an eve pack grab from handleNewYearEvePackRsp to the UI handler as
 * the obj of message 4, and toString prints every field for logging. interval holds the handler's
 * current eveInterval rather than the raw server value. redPacketData stays null unless the server
 * pack passed isValidRedPacket.
 */
package com.tencent.mobileqq.apollo.redPacket;

import com.tencent.mobileqq.apollo.redPacket.widget.RedPacketData;

public class QQSportRedPacketHandler$NewYearEveRspData
{
  public int bizRetCode;
  public int activityId;
  public int interval;
  public int packetCount;
  public RedPacketData redPacketData;
  public boolean waitAnimation;
  
  @Override
  public String toString()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("NewYearEveRspData{");
    localStringBuilder.append("bizRetCode=").append(this.bizRetCode);
    localStringBuilder.append(", activityId=").append(this.activityId);
    localStringBuilder.append(", packetCount=").append(this.packetCount);
    localStringBuilder.append(", interval=").append(this.interval);
    localStringBuilder.append(", waitAnimation=").append(this.waitAnimation);
    localStringBuilder.append(", redPacketData=").append(this.redPacketData);
    localStringBuilder.append('}');
    return localStringBuilder.toString();
  }
}
