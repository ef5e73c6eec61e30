/*
 * Queues comment-sync jobs to a producer feeding a CommentPullConsumer. The producer is created on
 * the first submit and dropped by stop, so a later submit starts a fresh one; both methods lock
 * this object.
 */
package com.tencent.biz.qqstory.storyHome.model;

import com.tencent.biz.qqstory.base.Producer$StoryProducer;

import java.util.List;

public class FeedCommentBackgroundSyncer
{
  private Producer$StoryProducer<FeedCommentSync> producer;
  
  public synchronized void stop()
  {
    if (this.producer != null)
    {
      this.producer.stop();
      this.producer = null;
    }
  }
  
  public synchronized void submit(List<FeedCommentSync> syncList)
  {
    if (this.producer == null) {
      this.producer = new Producer$StoryProducer<>(new FeedCommentBackgroundSyncer$CommentPullConsumer());
    }
    this.producer.produce(syncList);
  }
}
