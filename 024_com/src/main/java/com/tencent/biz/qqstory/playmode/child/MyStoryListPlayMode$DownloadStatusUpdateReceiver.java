/*
 * Updates the download widget on the current page when a download status change event arrives.
 * onEvent casts its arguments and hands them to onReceive. onReceive looks the widget up under
 * R.id.gsd in the holder at the mode's currentIndex and switches on event.status. Status 0 shows
 * and resets it in white mode; 2 and 3 each send a report carrying the video id, show a toast and
 * mark success or failure; any other status changes nothing.
 */
package com.tencent.biz.qqstory.playmode.child;

import android.view.View;
import com.tencent.biz.qqstory.playmode.util.PlayModeUtils;
import com.tencent.biz.qqstory.playmode.util.PlayModeUtils$DownloadStatusChangeEvent;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.StoryDownloadView;
import com.tencent.biz.qqstory.support.report.StoryReportor;
import com.tencent.biz.qqstory.videoplayer.VideoPlayerPagerAdapter$VideoViewHolder;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.widget.QQToast;
import com.tribe.async.dispatch.Dispatcher;
import com.tribe.async.dispatch.IEventReceiver;
import com.tribe.async.dispatch.QQUIEventReceiver;

public class MyStoryListPlayMode$DownloadStatusUpdateReceiver
  extends QQUIEventReceiver
{
  public MyStoryListPlayMode$DownloadStatusUpdateReceiver(MyStoryListPlayMode mode)
  {
    super(mode);
  }
  
  @Override
  public Class acceptEventClass()
  {
    return PlayModeUtils$DownloadStatusChangeEvent.class;
  }
  
  @Override
  public void onEvent(IEventReceiver receiver, Dispatcher.Dispatchable dispatchable)
  {
    onReceive((MyStoryListPlayMode) receiver, (PlayModeUtils$DownloadStatusChangeEvent) dispatchable);
  }
  
  public void onReceive(MyStoryListPlayMode mode, PlayModeUtils$DownloadStatusChangeEvent event)
  {
    // The widget comes from the page at currentIndex, not from the event's item, so the current
    // page's widget is the one updated.
    StoryDownloadView downloadView = (StoryDownloadView) mode.pagerAdapter.holders.get(mode.currentIndex).views.get(R.id.gsd);
    int status = event.status;
    String videoId = event.item.mVid;
    // When that holder has no such view, nothing below runs, including the report and the toast.
    if (downloadView != null)
    {
      switch (status)
      {
      case 0: 
        downloadView.setWhiteMode(true);
        downloadView.setVisibility(View.VISIBLE);
        downloadView.reset();
        break;
      case 2: 
        StoryReportor.report("play_video", "down_suc", 0, 0, new String[] { "", "", "", videoId });
        QQToast.makeText(PlayModeUtils.getContext(), 2, "已保存到本地相册", 0).show();
        downloadView.showSuccess(true);
        break;
      case 3: 
        StoryReportor.report("play_video", "down_fail", 0, 0, new String[] { "", "", "", videoId });
        QQToast.makeText(PlayModeUtils.getContext(), 1, "保存失败，请稍后重试", 0).show();
        downloadView.showFailure(true);
        break;
      default: 
        break;
      }
    }
  }
}
