/*
 * Holds mutable per-channel paging state that the adapter stores, hands to new groups and resets
 * via resetCache. Fields start at sequence -1, offset 0 and page size 20, with more data expected.
 */
package com.tencent.qqreadinjoy.kandian.widget;

public class ReadInJoyPageItemCache
{
  public static final int STATE_IDLE = 0;
  public static final int STATE_LOADING = 1;
  public static final int REFRESH_INTERVAL_MS = 10000;
  public static final int MAX_CACHE_AGE_MS = 300000;
  public long latestSeq = -1L;
  public long lastRequestTime;
  public boolean needRefresh = true;
  public boolean hasMore = true;
  public int offset = 0;
  public int pageSize = 20;
}
