/*
 * Callback interface that receives a total duration as a single int.
 */
package com.tencent.mobileqq.filemanager.fileviewer.FileView;

public abstract interface LocalMusicFileView$IGetTotalTime
{
  public abstract void onTotalTime(int paramInt);
}
