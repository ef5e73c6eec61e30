/*
 * Home-feed wrapper for banner entries: it fills its BannerFeedItem from the banner part of a
 * server StoryFeed and reports no videos, while comment and like handling comes from
 * CommentLikeHomeFeed.
 */
package com.tencent.biz.qqstory.storyHome.model;

import android.support.annotation.NonNull;

import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.network.pb.qqstory_struct$BannerFeed;
import com.tencent.biz.qqstory.network.pb.qqstory_struct$StoryFeed;

import java.util.ArrayList;
import java.util.List;

public class BannerHomeFeed
  extends CommentLikeHomeFeed<BannerFeedItem>
{
  public BannerHomeFeed(@NonNull BannerFeedItem item)
  {
    super(item);
  }
  
  @Override
  public boolean convertFrom(qqstory_struct$StoryFeed feed)
  {
    // The banner sub-message is read without a has() check; the item copies it with the feed id,
    // then gets the source tag type.
    qqstory_struct$BannerFeed bannerFeed = feed.banner_feed.get();
    ((BannerFeedItem)this.feedItem).covertFrom(feed.feed_id.get().toStringUtf8(), bannerFeed);
    ((BannerFeedItem)this.feedItem).feedSourceTagType = feed.feed_source_tag_type.get();
    return true;
  }
  
  @Override
  public void loadVideoItems() {}
  
  @Override
  public List<StoryVideoItem> getVideoItems()
  {
    // A new empty list on each call, since banner feeds hold no video items and loadVideoItems
    // loads nothing.
    return new ArrayList<>(0);
  }
}
