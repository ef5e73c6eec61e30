/*
 * Worker-thread task queued by the manager's `onVideoExposed` to report that one preview video was
 * shown. The constructor captures the info, feed position and rank, with -1 standing for a missing
 * feeds context. The uin comes from the manager's cached `currentUin`.
 */
package com.tencent.biz.pubaccount.readinjoy.video;

import com.tencent.biz.pubaccount.VideoInfo;

import unnamed.PublicAccountReporter;
import unnamed.ReportBuilder;

public class VideoFeedsPolymericVideoManager$1
  implements Runnable
{
  final VideoFeedsPolymericVideoManager this$0;
  final VideoInfo val$info;
  final int val$feedsPosition;
  final int val$rank;
  
  VideoFeedsPolymericVideoManager$1(VideoFeedsPolymericVideoManager paramVideoFeedsPolymericVideoManager, VideoInfo paramVideoInfo, int paramInt1, int paramInt2)
  {
    this.this$0 = paramVideoFeedsPolymericVideoManager;
    this.val$info = paramVideoInfo;
    this.val$feedsPosition = paramInt1;
    this.val$rank = paramInt2;
  }
  
  @Override
  public void run()
  {
    // The video id is read from the captured info when the task runs. The feed position goes in as
    // the report's position and the rank as its value.
    PublicAccountReporter.report(null, null, "0X8009950", "0X8009950", 0, 0, "", "", "", new ReportBuilder(null, null, null, null).setUin(this.this$0.currentUin).setVideoId(this.val$info.rowKey).setPosition(this.val$feedsPosition).setValue(this.val$rank).build().build(), false);
  }
}
