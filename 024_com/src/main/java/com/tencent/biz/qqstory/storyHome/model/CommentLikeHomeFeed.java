/*
 * Base for home-feed entries that keep comments and likes for one feed item. Comments and likes
 * are each held as an ordered list plus a set of keys (comment id, liker union id) used to spot
 * duplicates, and addComments and addLikes keep list and set in step. Data arrives either from
 * local managers through loadLocalData or from batch server responses through updateFromServer.
 * updateFromServer locates this feed's entry in each response, replaces the lists, then copies
 * counts and paging state onto the feed item. Subclasses supply the video items.
 */
package com.tencent.biz.qqstory.storyHome.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tencent.biz.qqstory.database.CommentEntry;
import com.tencent.biz.qqstory.database.LikeEntry;
import com.tencent.biz.qqstory.model.CommentManager;
import com.tencent.biz.qqstory.model.LikeManager;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.network.request.BatchGetFeedCommentRequest$BatchGetFeedCommentResp;
import com.tencent.biz.qqstory.network.request.BatchGetFeedCommentRequest$FeedCommentInfo;
import com.tencent.biz.qqstory.network.request.BatchGetFeedLikeRequest$BatchGetFeedLikeResp;
import com.tencent.biz.qqstory.network.request.BatchGetFeedLikeRequest$FeedLikeInfo;
import com.tencent.biz.qqstory.network.request.BatchGetFriendStoryFeedInfoRequest$GetFriendStoryFeedInfoResp;
import com.tencent.biz.qqstory.support.logging.SLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public abstract class CommentLikeHomeFeed<T extends CommentLikeFeedItem>
  extends StoryHomeFeed<T>
{
  /**
   * Comment ids seen so far; it can hold ids absent from commentList, since addCommentId registers
   * an id without adding an entry.
   */
  protected HashSet<Integer> commentIdSet = new HashSet<>();
  protected List<CommentEntry> commentList = new ArrayList<>(0);
  /**
   * Union ids of likers already in likeList, the duplicate key for likes.
   */
  protected HashSet<String> likeUnionIdSet = new HashSet<>();
  protected List<LikeEntry> likeList = new ArrayList<>(0);
  
  public CommentLikeHomeFeed(@NonNull T item)
  {
    super(item);
  }
  
  @Override
  public T getFeedItem()
  {
    return (T)super.getFeedItem();
  }
  
  /**
   * Comment and like responses are applied independently: a null response or a non-zero errorCode
   * skips only that half, and a feed missing from a response leaves its earlier data untouched.
   */
  @Override
  public void updateFromServer(int index, BatchGetFriendStoryFeedInfoRequest$GetFriendStoryFeedInfoResp feedInfoResp, BatchGetFeedCommentRequest$BatchGetFeedCommentResp commentResp, BatchGetFeedLikeRequest$BatchGetFeedLikeResp likeResp)
  {
    if ((commentResp != null) && (commentResp.errorCode == 0))
    {
      BatchGetFeedCommentRequest$FeedCommentInfo commentInfo = findCommentInfo(index, this, commentResp);
      if (commentInfo != null)
      {
        // clear=true drops all earlier comments, so the server page replaces the local list; the
        // count, end flag and cookie for further paging then go onto the item.
        addComments(commentInfo.commentList, true);
        ((CommentLikeFeedItem)this.feedItem).mCommentCount = commentInfo.commentCount;
        ((CommentLikeFeedItem)this.feedItem).mCommentIsEnd = commentInfo.isEnd;
        ((CommentLikeFeedItem)this.feedItem).mCommentLastCookie = commentInfo.cookie;
      }
    }
    if ((likeResp != null) && (likeResp.errorCode == 0))
    {
      BatchGetFeedLikeRequest$FeedLikeInfo likeInfo = findLikeInfo(index, this, likeResp);
      if (likeInfo != null)
      {
        addLikes(likeInfo.likeList, true);
        ((CommentLikeFeedItem)this.feedItem).mLikeCount = likeInfo.likeCount;
        ((CommentLikeFeedItem)this.feedItem).mHadLike = likeInfo.hadLike;
      }
    }
  }
  
  /**
   * With clear false, entries are merged: an unknown id is recorded and appended, while a known id
   * removes the equal entry (by CommentEntry equality) and appends the new one, moving it to the
   * end. For example [c1, c2] plus [c1'] gives [c2, c1'] when c1' equals c1.
   */
  public void addComments(List<CommentEntry> comments, boolean clear)
  {
    if (clear)
    {
      this.commentList.clear();
      this.commentIdSet.clear();
    }
    Iterator<CommentEntry> iterator = comments.iterator();
    while (iterator.hasNext())
    {
      CommentEntry entry = iterator.next();
      // a comment already present is replaced by the newer entry
      if (this.commentIdSet.contains(entry.commentId)) {
        this.commentList.remove(entry);
      } else {
        this.commentIdSet.add(entry.commentId);
      }
      this.commentList.add(entry);
    }
  }
  
  /**
   * Registers only the id; no entry is added to commentList, so a later addComments with the same
   * id takes the replace path.
   */
  public void addCommentId(CommentEntry entry)
  {
    if (!this.commentIdSet.contains(entry.commentId)) {
      this.commentIdSet.add(entry.commentId);
    }
  }
  
  /**
   * Same merge rules as addComments, keyed by the liker's unionId instead of the comment id.
   */
  public void addLikes(List<LikeEntry> likes, boolean clear)
  {
    if (clear)
    {
      this.likeList.clear();
      this.likeUnionIdSet.clear();
    }
    Iterator<LikeEntry> iterator = likes.iterator();
    while (iterator.hasNext())
    {
      LikeEntry entry = iterator.next();
      if (this.likeUnionIdSet.contains(entry.unionId)) {
        this.likeList.remove(entry);
      } else {
        this.likeUnionIdSet.add(entry.unionId);
      }
      this.likeList.add(entry);
    }
  }
  
  @Override
  public void loadLocalData()
  {
    // Managers are fetched by numeric key and cast; the comments and likes stored for this feed id
    // replace the current lists.
    CommentManager commentManager = (CommentManager)SuperManager.getManager(17);
    LikeManager likeManager = (LikeManager)SuperManager.getManager(15);
    addComments(commentManager.getComments(((CommentLikeFeedItem)this.feedItem).feedId, false), true);
    addLikes(likeManager.getLikes(((CommentLikeFeedItem)this.feedItem).feedId, false), true);
  }
  
  /**
   * The fast path assumes the response is in request order and takes the entry at index, keeping
   * it only if its feedId matches this feed; for example index 3 with a two-entry list gives null
   * and falls through to the search.
   */
  private BatchGetFeedCommentRequest$FeedCommentInfo findCommentInfo(int index, CommentLikeHomeFeed feed, BatchGetFeedCommentRequest$BatchGetFeedCommentResp resp)
  {
    List<BatchGetFeedCommentRequest$FeedCommentInfo> infoList = resp.feedCommentInfoList;
    BatchGetFeedCommentRequest$FeedCommentInfo info;
    if (index < infoList.size()) {
      info = infoList.get(index);
    } else {
      info = null;
    }
    // fall back to a lookup by feed id when the entry at the index does not match
    if ((info == null) || (!info.feedId.equals(feed.feedItem.feedId)))
    {
      BatchGetFeedCommentRequest$FeedCommentInfo key = new BatchGetFeedCommentRequest$FeedCommentInfo();
      key.feedId = feed.feedItem.feedId;
      // indexOf compares using FeedCommentInfo equality against a key holding only feedId, so the
      // entry is found only if that equality compares feed ids.
      int i = infoList.indexOf(key);
      if (i >= 0) {
        return infoList.get(i);
      }
      // A miss is logged and returned as null, which updateFromServer treats as nothing to apply.
      SLog.d("Q.qqstory.home.data.CommentLikeHomeFeed", "can't not find feed comment for id:%s", feed.feedItem.feedId);
      return null;
    }
    return info;
  }
  
  /**
   * Same index-then-search lookup as findCommentInfo, over the like response.
   */
  @Nullable
  private BatchGetFeedLikeRequest$FeedLikeInfo findLikeInfo(int index, CommentLikeHomeFeed feed, BatchGetFeedLikeRequest$BatchGetFeedLikeResp resp)
  {
    List<BatchGetFeedLikeRequest$FeedLikeInfo> infoList = resp.feedLikeInfoList;
    BatchGetFeedLikeRequest$FeedLikeInfo info;
    if (index < infoList.size()) {
      info = infoList.get(index);
    } else {
      info = null;
    }
    if ((info == null) || (!info.feedId.equals(feed.feedItem.feedId)))
    {
      BatchGetFeedLikeRequest$FeedLikeInfo key = new BatchGetFeedLikeRequest$FeedLikeInfo();
      key.feedId = feed.feedItem.feedId;
      int i = infoList.indexOf(key);
      if (i >= 0) {
        return infoList.get(i);
      }
      SLog.d("Q.qqstory.home.data.CommentLikeHomeFeed", "can't not find feed like for id:%s", feed.feedItem.feedId);
      return null;
    }
    return info;
  }
  
  /**
   * Returns the internal list itself, not a copy, so a caller's changes alter this feed's comments
   * without updating commentIdSet.
   */
  public List<CommentEntry> getCommentList()
  {
    return this.commentList;
  }
  
  public List<LikeEntry> getLikeList()
  {
    return this.likeList;
  }
  
  public abstract List<StoryVideoItem> getVideoItems();
}
