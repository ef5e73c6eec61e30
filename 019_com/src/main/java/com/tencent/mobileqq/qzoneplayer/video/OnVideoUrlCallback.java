/*
 * Receives results of video URL lookups keyed by id: a single safe URL, or a segment stream with
 * its URLs.
 */
package com.tencent.mobileqq.qzoneplayer.video;

import com.tencent.mobileqq.qzoneplayer.model.SegmentVideoInfo;

public abstract interface OnVideoUrlCallback
{
  public abstract void onResponseSafeUrl(String id, boolean success, String url, int code, int subCode);

  public abstract void onResponseUrlSegment(String id, boolean success, SegmentVideoInfo.StreamInfo streamInfo, String[] urls, boolean extra, int code);
}
