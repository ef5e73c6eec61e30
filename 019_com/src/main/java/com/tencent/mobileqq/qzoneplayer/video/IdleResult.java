/*
 * Tells a caller whether to abort or proceed with playback, and carries the video to play when
 * proceeding.
 */
package com.tencent.mobileqq.qzoneplayer.video;

public class IdleResult
{
  public static final int FLAG_ABORT_PLAY = 1;
  public static final int FLAG_PROCESS_PLAY = 2;
  public static final int FLAG_UNKOWN = 0;
  public static IdleResult sAbortResult;
  int flag = 0;
  BaseVideo mVideo;

  /**
   * Lazily creates one shared abort instance, and is synchronized so concurrent first calls cannot
   * build two. Proceed results are built fresh because each carries its own video.
   */
  public static synchronized IdleResult getAbortResult()
  {
    if (sAbortResult == null)
    {
      sAbortResult = new IdleResult();
      sAbortResult.flag = 1;
    }
    return sAbortResult;
  }

  public static IdleResult getProceedResult(BaseVideo video)
  {
    IdleResult result = new IdleResult();
    result.flag = 2;
    result.mVideo = video;
    return result;
  }

  public boolean isAbort()
  {
    return this.flag == 1;
  }
}
