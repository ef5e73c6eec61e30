package com.tencent.mobileqq.apollo.redPacket;

/** Told when an activity's lottery (grab time) starts and ends. */
public interface QQSportRedPacketManager$ActiveListener
{
  void onActiveLotteryStart(int activityId);

  void onActiveLotteryEnd(int activityId);
}
