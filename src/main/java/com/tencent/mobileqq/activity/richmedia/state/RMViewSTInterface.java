package com.tencent.mobileqq.activity.richmedia.state;

/** The capture screen, told by RMVideoStateMgr how the camera goes. */
public interface RMViewSTInterface
{
  void onPreviewStarted();

  void onPreviewStopped();
}
