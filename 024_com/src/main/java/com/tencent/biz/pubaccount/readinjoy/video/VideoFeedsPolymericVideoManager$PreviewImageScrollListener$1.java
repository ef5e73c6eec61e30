/*
 * Task that reports a slide of the preview strip. The constructor captures the slide direction,
 * the video id, and the first and last visible positions. When the task runs, the direction goes
 * in as a `slide_direction` extra, the first visible position as the report's position and the
 * last visible position as its value.
 */
package com.tencent.biz.pubaccount.readinjoy.video;

import unnamed.PreviewImageScrollListener;
import unnamed.PublicAccountReporter;
import unnamed.ReportBuilder;

public class VideoFeedsPolymericVideoManager$PreviewImageScrollListener$1
  implements Runnable
{
  final PreviewImageScrollListener this$1;
  final int val$slideDirection;
  final String val$videoId;
  final int val$firstVisible;
  final int val$lastVisible;
  
  public VideoFeedsPolymericVideoManager$PreviewImageScrollListener$1(PreviewImageScrollListener paramPreviewImageScrollListener, int paramInt1, String paramString, int paramInt2, int paramInt3)
  {
    this.this$1 = paramPreviewImageScrollListener;
    this.val$slideDirection = paramInt1;
    this.val$videoId = paramString;
    this.val$firstVisible = paramInt2;
    this.val$lastVisible = paramInt3;
  }
  
  @Override
  public void run()
  {
    // The uin is read from the scroll listener's `videoManager` when the task runs, not when the
    // task is constructed.
    PublicAccountReporter.report(null, null, "0X800994F", "0X800994F", 0, 0, "", "", "", new ReportBuilder(null, null, null, null).setUin(this.this$1.videoManager.currentUin).putExtra("slide_direction", Integer.valueOf(this.val$slideDirection)).setVideoId(this.val$videoId).setPosition(this.val$firstVisible).setValue(this.val$lastVisible).build().build(), false);
  }
}
