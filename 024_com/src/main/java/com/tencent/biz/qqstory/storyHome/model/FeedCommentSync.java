/*
 * Job record naming a feed, its source and a paging cookie for a background comment pull.
 */
package com.tencent.biz.qqstory.storyHome.model;

import android.support.annotation.Nullable;

public class FeedCommentSync
{
  public String feedId;
  public String nextCookie;
  public int source;
  /**
   * Stays -1 unless the four-argument constructor sets it.
   */
  public int state = -1;
  
  public FeedCommentSync(String feedId, int source, @Nullable String nextCookie)
  {
    this.feedId = feedId;
    this.nextCookie = nextCookie;
    this.source = source;
  }
  
  public FeedCommentSync(String feedId, int source, @Nullable String nextCookie, int state)
  {
    this.feedId = feedId;
    this.nextCookie = nextCookie;
    this.source = source;
    this.state = state;
  }
  
  /**
   * Returns false for source 1, and for source 2 only when state is 0. For example, source 2 with
   * the default state -1 gives true, and source 0 gives true.
   */
  public boolean shouldSync()
  {
    return (this.source != 1) && ((this.source != 2) || (this.state != 0));
  }
  
  @Override
  public String toString()
  {
    // state is left out of this text.
    return "FeedCommentSync{feedId='" + this.feedId + '\'' + ", mNextCookie='" + this.nextCookie + '\'' + ", mSource=" + this.source + '}';
  }
}
