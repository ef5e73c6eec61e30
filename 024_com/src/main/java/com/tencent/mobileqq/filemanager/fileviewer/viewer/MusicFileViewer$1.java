/*
 * Deferred task that writes a file name into a MusicFileViewer's name label, shortened by
 * TextEllipsizeUtil to fit the label's measured width and text paint, so the label's width is read
 * only when the task runs.
 */
package com.tencent.mobileqq.filemanager.fileviewer.viewer;

import com.tencent.mobileqq.filemanager.fileviewer.viewer.MusicFileViewer;
import unnamed.TextEllipsizeUtil;

public class MusicFileViewer$1 implements Runnable
{
  final MusicFileViewer viewer;
  final String fileName;

  public MusicFileViewer$1(MusicFileViewer paramMusicFileViewer, String paramString)
  {
    this.viewer = paramMusicFileViewer;
    this.fileName = paramString;
  }
  
  @Override
  public void run()
  {
    MusicFileViewer.getNameView(this.viewer).setText(TextEllipsizeUtil.ellipsize(this.fileName, false, MusicFileViewer.getNameView(this.viewer).getMeasuredWidth(), MusicFileViewer.getNameView(this.viewer).getPaint(), 2));
  }
}
