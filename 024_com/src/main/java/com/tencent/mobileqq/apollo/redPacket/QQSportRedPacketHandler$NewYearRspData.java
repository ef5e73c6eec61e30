/*
 * Carries the result of one festival grab from handleNewYearPackRsp to the red packet screen, as
 * the obj of message 7 with arg1 0. toString leaves out remainSteps, remainTimes and openedCount.
 */
package com.tencent.mobileqq.apollo.redPacket;

import com.tencent.mobileqq.apollo.redPacket.widget.RedPacketData;

public class QQSportRedPacketHandler$NewYearRspData
{
  public int bizRetCode;
  public int activityId;
  public int interval;
  public int packetCount;
  /**
   * Null unless the answer held a pack that passed isValidRedPacket.
   */
  public RedPacketData redPacketData;
  /**
   * True only when the answer's qualification_run_out field is 1.
   */
  public boolean timesRunout;
  /** The steps, grabs and opened grabs left after this grab, from the manager's local count. */
  public int remainSteps;
  public int remainTimes;
  public int openedCount;
  
  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append("NewYearRspData{");
    builder.append("bizRetCode=").append(this.bizRetCode);
    builder.append(", activityId=").append(this.activityId);
    builder.append(", packetCount=").append(this.packetCount);
    builder.append(", interval=").append(this.interval);
    builder.append(", timesRunout=").append(this.timesRunout);
    builder.append(", redPacketData=").append(this.redPacketData);
    builder.append('}');
    return builder.toString();
  }
}
