/*
 * Holds a public buffer offset that starts at 0 and a buffer size of 32768.
 */
package com.tencent.biz.qqstory.base.preload;

import android.annotation.TargetApi;

@TargetApi(14)
public class FileDownloader
{
  public int bufferOffset = 0;
  public int bufferSize = 32768;
}
