/*
 * Bound service that hands every client the same VideoCtrlBinder, built around this service in the
 * constructor. onCreate takes the application's runtime as the shared VideoAppInterface, and
 * onDestroy uses it to schedule the video process exit, so onDestroy depends on onCreate having
 * run first; the cast throws ClassCastException if that runtime is not a VideoAppInterface.
 */
package com.tencent.video.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.av.app.VideoAppInterface;

import unnamed.VideoCtrlBinder;

public class VideoCtrlService
  extends Service
{
  public VideoAppInterface videoAppInterface;
  private Binder videoCtrlBinder;
  
  public VideoCtrlService()
  {
    this.videoCtrlBinder = new VideoCtrlBinder(this);
  }
  
  @Override
  public IBinder onBind(Intent intent)
  {
    QLog.v("videodev", intent.getStringExtra("processname") + " onBind");
    return this.videoCtrlBinder;
  }
  
  @Override
  public void onCreate()
  {
    QLog.v("videodev", "VideoCtrlService onCreate");
    this.videoAppInterface = ((VideoAppInterface)((BaseApplicationImpl)BaseApplication.getContext()).runtime);
  }
  
  @Override
  public void onDestroy()
  {
    this.videoCtrlBinder = null;
    super.onDestroy();
    QLog.v("videodev", "VideoCtrlService onDestroy");
    this.videoAppInterface.exitVideoProcessLater();
  }
}
