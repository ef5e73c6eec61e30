/*
 * Callback that a topic feed item fires when its action image is tapped.
 */
package com.tencent.mobileqq.freshnews;

import com.tencent.mobileqq.freshnews.topic.TopicInfo;

public abstract interface FreshNewsFeedTopicItem$OnPublishTopicListener
{
  public abstract void onPublisTopic(TopicInfo paramTopicInfo);
}
