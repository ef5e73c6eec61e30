package com.tencent.mobileqq.apollo.redPacket;

/** Given the steps the phone counted today. */
public interface QQSportRedPacketManager$GetLocalStepCountListener
{
  void onLocalStepCount(int steps);
}
