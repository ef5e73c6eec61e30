/*
 * A Runnable bound to one NowVideoController and an inclusive index range that pauses every video
 * in that range whose playState is 4.
 */
package com.tencent.biz.now;

import android.view.View;

import com.tencent.mobileqq.widget.PAVideoView;

import unnamed.NowVideoController;

/**
 * 对容器中状态为4的视频调用pause
 */
public class NowVideoController$2
  implements Runnable
{
  final NowVideoController this$0;
  final int firstIndex;
  final int lastIndex;

  public NowVideoController$2(NowVideoController controller, int firstIndex, int lastIndex)
  {
    this.this$0 = controller;
    this.firstIndex = firstIndex;
    this.lastIndex = lastIndex;
  }
  
  @Override
  public void run()
  {
    if (NowVideoController.getContainer(this.this$0) == null) {
      return;
    }
    int i = this.firstIndex;
    while (i <= this.lastIndex)
    {
      // Container child 0 stands for firstIndex, so with firstIndex 10 and lastIndex 12, children
      // 0, 1 and 2 are checked; missing children are skipped.
      View child = NowVideoController.getContainer(this.this$0).getChildAt(i - this.firstIndex);
      if (child != null)
      {
        PAVideoView videoView = (PAVideoView) child.findViewById(2131377079);
        if ((videoView != null) && (videoView.playState == 4)) {
          videoView.pause();
        }
      }
      i += 1;
    }
  }
}
