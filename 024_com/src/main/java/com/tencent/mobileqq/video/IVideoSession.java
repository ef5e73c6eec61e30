/*
 * Declares a video session queried for its current state, last notification and interrupt codes,
 * and per-user mode and state by uin, plus reset.
 */
package com.tencent.mobileqq.video;

public abstract interface IVideoSession
{
  /**
   * Notify, event and interrupt codes share one numbering, 0–21, with no repeats: notifications
   * 0–3 and 10–17, events 4–9, interrupts 18–21.
   */
  int EEventConnectRelayFailed = 6;
  int EEventErrorCamera = 9;
  int EEventRecvCloseRoom = 5;
  int EEventRecvEnterRoom = 4;
  int EEventRelayDataReceive = 8;
  int EEventRelayDataSend = 7;
  int EInterruptNetError = 18;
  int EInterruptNetTimeOut = 20;
  int EInterruptOperationTimeOut = 19;
  int EInterruptUnknown = 21;
  int ENotifyCloseMakeVideo = 1;
  int ENotifyCloseVideoByOtherSide = 11;
  int ENotifyCloseVideoNothingShow = 12;
  int ENotifyConnectRelay = 3;
  int ENotifyErrorMakeVideo = 2;
  int ENotifyOperationTimeOut = 13;
  int ENotifyRecvMakeVideo = 0;
  int ENotifyRejectCancelRequest = 16;
  int ENotifyRejectConflict = 17;
  int ENotifyRejectMakeVideo = 10;
  int ENotifyRejectOffline = 15;
  int ENotifyRejectUnsupportVersion = 14;
  /**
   * State codes 0–5 reuse numbers from the other groups, so compare a state only with EState
   * constants.
   */
  int EStateAcceptVideoWait = 2;
  int EStateConnecttingRelay = 3;
  int EStateEnterRoomWait = 4;
  int EStateMakeVideoWait = 1;
  int EStateNone = 0;
  int EStateTransData = 5;

  public abstract int getInterruptCode();
  
  public abstract int getNotifyCode();
  
  public abstract int getState();
  
  public abstract int getUserMode(long uin);
  
  public abstract int getUserState(long uin);
  
  public abstract void reset();
}
