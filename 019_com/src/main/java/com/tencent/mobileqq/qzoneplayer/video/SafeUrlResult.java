/*
 * Holds the outcome of a safe-URL request: its state, segment list, return and detail codes, valid
 * time, VIP flag, key, and the string id to show when loading fails.
 */
package com.tencent.mobileqq.qzoneplayer.video;

import com.tencent.mobileqq.qzoneplayer.model.SegmentVideoInfo;

import java.util.ArrayList;

public class SafeUrlResult
{
  public boolean mIsVip;
  public int mLoadFailedTextId;
  public String mSafeUrlKey;
  public SafeUrlState mSafeUrlState;
  public ArrayList<SegmentVideoInfo.SegmentInfo> mSegmentInfoList;
  public int mDetailCode;
  public int mRetCode;
  public int mValidTime;

  /**
   * Stores each argument as given; segmentInfoList is kept by reference, so later changes to that
   * list show through this result.
   */
  public SafeUrlResult(SafeUrlState safeUrlState, ArrayList<SegmentVideoInfo.SegmentInfo> segmentInfoList, int retCode, int validTime, boolean isVip, int loadFailedTextId, String safeUrlKey, int detailCode)
  {
    this.mSafeUrlState = safeUrlState;
    this.mSegmentInfoList = segmentInfoList;
    this.mRetCode = retCode;
    this.mValidTime = validTime;
    this.mIsVip = isVip;
    this.mLoadFailedTextId = loadFailedTextId;
    this.mSafeUrlKey = safeUrlKey;
    this.mDetailCode = detailCode;
  }
}
