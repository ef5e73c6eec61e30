/*
 * Defines the numeric codes a video session reports and the getters that read them, both for the
 * whole session and for one user given by uin. Notify, event and interrupt codes together fill 0
 * to 21 with no value used twice. State codes reuse 0 to 5, so what a number means depends on
 * which getter returned it. close ends the session.
 */
package com.tencent.video;

public abstract interface IVideoSession
{
  /**
   * Event codes take 4 to 9, the gap between notify codes 0 to 3 and notify codes 10 to 17.
   */
  public static final int EEventConnectRelayFailed = 6;
  public static final int EEventErrorCamera = 9;
  public static final int EEventRecvCloseRoom = 5;
  public static final int EEventRecvEnterRoom = 4;
  public static final int EEventRelayDataReceive = 8;
  public static final int EEventRelayDataSend = 7;
  /**
   * Interrupt codes 18 to 21 follow straight after the last notify code, 17.
   */
  public static final int EInterruptNetError = 18;
  public static final int EInterruptNetTimeOut = 20;
  public static final int EInterruptOperationTimeOut = 19;
  public static final int EInterruptUnknown = 21;
  public static final int ENotifyCloseMakeVideo = 1;
  public static final int ENotifyCloseVideoByOtherSide = 11;
  public static final int ENotifyCloseVideoNothingShow = 12;
  public static final int ENotifyConnectRelay = 3;
  public static final int ENotifyErrorMakeVideo = 2;
  public static final int ENotifyOperationTimeOut = 13;
  public static final int ENotifyRecvMakeVideo = 0;
  public static final int ENotifyRejectCancelRequest = 16;
  public static final int ENotifyRejectConflict = 17;
  public static final int ENotifyRejectMakeVideo = 10;
  public static final int ENotifyRejectOffline = 15;
  public static final int ENotifyRejectUnsupportVersion = 14;
  /**
   * State codes 0 to 5 overlap the notify range; for example, 1 is both EStateMakeVideoWait and
   * ENotifyCloseMakeVideo.
   */
  public static final int EStateAcceptVideoWait = 2;
  public static final int EStateConnecttingRelay = 3;
  public static final int EStateEnterRoomWait = 4;
  public static final int EStateMakeVideoWait = 1;
  public static final int EStateNone = 0;
  public static final int EStateTransData = 5;
  
  public abstract void close();
  
  public abstract int getEventCode();
  
  public abstract int getInterruptReason();
  
  public abstract int getInterruptReasonOfUin(long uin);
  
  public abstract int getState();
  
  public abstract int getStateOfUin(long uin);
}
