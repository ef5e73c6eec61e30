package com.tencent.mobileqq.apollo.redPacket;

/**
 * Qualification snapshot posted with what 6. When it comes from the server, all of the counts are
 * clamped to 0 or more. bizRetCode is not set by this handler.
 */
public class QQSportRedPacketHandler$QueryNewYearQualificationRspData
{
  public int bizRetCode;
  public int presentTimes;
  public int presentUsedTimes;
  public int remainingStepCount;
  public int remainingTimes;
  public int totalStepCount;
  public boolean timesRunOut;
  public int usedTimes;
  /** The present (gift) grabs left: presentTimes, which the manager keeps as the unused ones. */
  public int bonusTimes;
  /** The present grabs used: presentUsedTimes. */
  public int extraTimes;
  /** The normal grabs opened today: usedTimes. */
  public int openedCount;
  /** Which tips dialog the screen shows (0, the default, when the answer names none). */
  public int dialogType;
  
  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append("QueryNewYearQualificationRspData{");
    builder.append("bizRetCode=").append(this.bizRetCode);
    builder.append(", remainingStepCount=").append(this.remainingStepCount);
    builder.append(", remainingTimes=").append(this.remainingTimes);
    builder.append(", usedTimes=").append(this.usedTimes);
    builder.append(", totalStepCount=").append(this.totalStepCount);
    builder.append(", presentTimes=").append(this.presentTimes);
    builder.append(", presentUsedTimes=").append(this.presentUsedTimes);
    builder.append(", timesRunOut=").append(this.timesRunOut);
    builder.append('}');
    return builder.toString();
  }
}
