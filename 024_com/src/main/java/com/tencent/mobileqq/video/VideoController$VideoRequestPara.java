/*
 * Holds one pending video request for a peer in VideoController's request list: the peer id and
 * request type from the constructor, the notify or chat activity tied to it, and a waiting flag
 * that endVideoChat checks before finishing the notify activity.
 */
package com.tencent.mobileqq.video;

import com.tencent.mobileqq.activity.ChatVideoActivity;
import com.tencent.mobileqq.activity.VideoRequestNotifyActivity;

public class VideoController$VideoRequestPara
{
  public String peerUin;
  public int requestType;
  public VideoRequestNotifyActivity notifyActivity;
  public ChatVideoActivity chatActivity;
  public boolean waiting;
  public long uin;
  final VideoController controller;

  public VideoController$VideoRequestPara(VideoController controller, String paramString, int paramInt)
  {
    this.controller = controller;
    this.notifyActivity = null;
    this.chatActivity = null;
    this.waiting = false;
    this.peerUin = paramString;
    this.requestType = paramInt;
  }
}
