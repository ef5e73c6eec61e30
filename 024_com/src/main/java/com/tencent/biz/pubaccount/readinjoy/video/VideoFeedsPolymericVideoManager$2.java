/*
 * Worker-thread task queued by `reportPreviewOpened` that sends an event carrying only the uin. It
 * calls `getCurrentUin` when the task runs, which parses the account id afresh and yields 0 on
 * failure, rather than using the cached `currentUin`.
 */
package com.tencent.biz.pubaccount.readinjoy.video;

import unnamed.PublicAccountReporter;
import unnamed.ReportBuilder;

class VideoFeedsPolymericVideoManager$2
  implements Runnable
{
  final VideoFeedsPolymericVideoManager this$0;
  
  VideoFeedsPolymericVideoManager$2(VideoFeedsPolymericVideoManager paramVideoFeedsPolymericVideoManager)
  {
    this.this$0 = paramVideoFeedsPolymericVideoManager;
  }
  
  @Override
  public void run()
  {
    PublicAccountReporter.report(null, null, "0X800994E", "0X800994E", 0, 0, "", "", "", new ReportBuilder(null, null, null, null).setUin(this.this$0.getCurrentUin()).build().build(), false);
  }
}
