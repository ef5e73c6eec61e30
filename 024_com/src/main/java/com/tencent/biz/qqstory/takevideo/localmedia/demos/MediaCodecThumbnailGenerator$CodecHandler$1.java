/*
 * Wraps one frame outcome, a success flag and the frame, as a Runnable whose run passes both to
 * the generator's frame listener, so the report can be queued and delivered later.
 */
package com.tencent.biz.qqstory.takevideo.localmedia.demos;

import unnamed.CodecHandler;
import unnamed.ThumbnailFrame;
import com.tencent.biz.qqstory.takevideo.localmedia.demos.MediaCodecThumbnailGenerator;

public class MediaCodecThumbnailGenerator$CodecHandler$1
  implements Runnable
{
  final CodecHandler codecHandler;
  final MediaCodecThumbnailGenerator generator;
  final boolean success;
  final ThumbnailFrame frame;
  
  public MediaCodecThumbnailGenerator$CodecHandler$1(CodecHandler paramCodecHandler, MediaCodecThumbnailGenerator paramMediaCodecThumbnailGenerator, boolean paramBoolean, ThumbnailFrame paramThumbnailFrame)
  {
    this.codecHandler = paramCodecHandler;
    this.generator = paramMediaCodecThumbnailGenerator;
    this.success = paramBoolean;
    this.frame = paramThumbnailFrame;
  }
  
  @Override
  public void run()
  {
    // The listener is read when run executes, so one set or cleared after queuing decides
    // delivery; with none set, the outcome is dropped.
    if (this.generator.callbacks.frameListener != null) {
      this.generator.callbacks.frameListener.onFrame(this.success, this.frame);
    }
  }
}
