/*
 * Holds option flags and a count for a 0x69f request. Unset fields default to false or 0.
 */
package com.tencent.qqreadinjoy.protocol;

public class ReadInJoyRequestParams$Request0x69fParams
{
  public int count;
  public boolean isAutoRefresh;
  public boolean needAd;
  public boolean needCover;
  public boolean needFeeds;
  public boolean needRecommend;
  public boolean needSubscribe;
  public boolean needTopic;
  public boolean needVideo;
}
