/*
 * Wraps a finished thumbnail result as a Runnable whose run reports it to the generator's result
 * listener, always with a success flag of true.
 */
package com.tencent.biz.qqstory.takevideo.localmedia.demos;

import unnamed.CodecHandler;
import unnamed.ThumbnailResult;
import com.tencent.biz.qqstory.takevideo.localmedia.demos.MediaCodecThumbnailGenerator;

public class MediaCodecThumbnailGenerator$CodecHandler$2
  implements Runnable
{
  final CodecHandler codecHandler;
  final MediaCodecThumbnailGenerator generator;
  final ThumbnailResult result;
  
  public MediaCodecThumbnailGenerator$CodecHandler$2(CodecHandler paramCodecHandler, MediaCodecThumbnailGenerator paramMediaCodecThumbnailGenerator, ThumbnailResult paramThumbnailResult)
  {
    this.codecHandler = paramCodecHandler;
    this.generator = paramMediaCodecThumbnailGenerator;
    this.result = paramThumbnailResult;
  }
  
  @Override
  public void run()
  {
    // The listener is looked up when run executes, not when the Runnable is built; if none is set,
    // the result is discarded without error.
    if (this.generator.callbacks.resultListener != null) {
      this.generator.callbacks.resultListener.onResult(true, this.result);
    }
  }
}
