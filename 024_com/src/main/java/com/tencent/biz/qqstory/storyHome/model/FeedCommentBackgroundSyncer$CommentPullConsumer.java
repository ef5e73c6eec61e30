/*
 * Consumer that turns each FeedCommentSync handed over by the producer into a reactive pull. The
 * item is moved off the calling thread, mapped through FeedCommentPullFunction and delivered to a
 * subscriber that is given this consumer. onDestroy cancels the stream.
 */
package com.tencent.biz.qqstory.storyHome.model;

import com.tencent.biz.qqstory.base.Producer$ConsumerBase;
import com.tencent.biz.qqstory.storyHome.detail.model.CommentListPageLoader$GetFeedCommentEvent;
import com.tencent.biz.qqstory.support.logging.SLog;
import com.tribe.async.async.ThreadOffFunction;
import com.tribe.async.reactive.Stream;

import unnamed.FeedCommentPullFunction;
import unnamed.FeedCommentPullSubscriber;

public class FeedCommentBackgroundSyncer$CommentPullConsumer
  extends Producer$ConsumerBase<FeedCommentSync>
{
  /**
   * Holds only the stream from the latest consume call, which is the one onDestroy cancels.
   */
  private Stream<CommentListPageLoader$GetFeedCommentEvent> pullStream;
  
  @Override
  public void consume(FeedCommentSync sync)
  {
    this.pullStream = Stream.of(sync).map(new ThreadOffFunction<>("Q.qqstory.home.data.FeedCommentBackgroundSyncer", 2)).map(new FeedCommentPullFunction(null));
    this.pullStream.subscribe(new FeedCommentPullSubscriber(this));
  }
  
  @Override
  public void onDestroy()
  {
    SLog.d("Q.qqstory.home.data.FeedCommentBackgroundSyncer", "comment pull consumer destroy");
    if (this.pullStream != null)
    {
      this.pullStream.cancel();
      this.pullStream = null;
    }
  }
}
