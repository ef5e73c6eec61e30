/*
 * Carries the result of one New Year's Eve grab from handleNewYearEvePackRsp to the red packet
 * screen, as the obj of message 4 with arg1 0. The handler's log lines use toString.
 */
package com.tencent.mobileqq.apollo.redPacket;

import com.tencent.mobileqq.apollo.redPacket.widget.RedPacketData;

public class QQSportRedPacketHandler$NewYearEveRspData
{
  public int bizRetCode;
  public int activityId;
  /**
   * Holds the handler's current eve interval. A server value replaces it only when it is at least
   * 1000.
   */
  public int interval;
  public int packetCount;
  /**
   * Stays null when the answer has no pack or carries an invalid one.
   */
  public RedPacketData redPacketData;
  public boolean waitAnimation;
  
  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append("NewYearEveRspData{");
    builder.append("bizRetCode=").append(this.bizRetCode);
    builder.append(", activityId=").append(this.activityId);
    builder.append(", packetCount=").append(this.packetCount);
    builder.append(", interval=").append(this.interval);
    builder.append(", waitAnimation=").append(this.waitAnimation);
    builder.append(", redPacketData=").append(this.redPacketData);
    builder.append('}');
    return builder.toString();
  }
}
