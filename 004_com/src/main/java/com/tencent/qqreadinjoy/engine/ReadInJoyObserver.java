/*
 * Declares every engine callback as an empty method on a concrete class, so a listener subclasses
 * it and overrides only the events it needs; any callback it does not override does nothing.
 */
package com.tencent.qqreadinjoy.engine;

import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.qqreadinjoy.detailspage.model.ArticleDetailsInfo;
import com.tencent.qqreadinjoy.struct.CommentInfo;
import com.tencent.qqreadinjoy.struct.Feed;
import com.tencent.qqreadinjoy.struct.FeedComment;

import java.util.List;

public class ReadInJoyObserver
  implements BusinessObserver
{
  /**
   * Runs on the thread that calls notifyArticleDetails while that thread holds the dispatcher's
   * observer-list lock, so an override should return quickly.
   */
  public void onArticleDetails(boolean success, ArticleDetailsInfo articleDetailsInfo) {}
  
  public void onBoolById(long id, boolean flag) {}
  
  public void onComment(boolean success, CommentInfo commentInfo) {}
  
  /**
   * Receives comment-page results when the dispatcher's isPrimary argument is true;
   * onCommentPageAlt gets the same arguments when it is false.
   */
  public void onCommentPage(boolean success, long id, int index, int count, boolean flag, List list) {}
  
  public void onCommentPageAlt(boolean success, long id, int index, int count, boolean flag, List list) {}
  
  public void onUpdate(int type, boolean success, Object data) {}
  
  public void onFeed(boolean success, Feed feed) {}
  
  public void onFeedById(long id, Feed feed) {}
  
  public void onFeedResult(boolean success, long id, Feed feed) {}
  
  public void onFirstFlag(boolean success, long id, boolean flag) {}
  
  public void onFlagUpdate(boolean success, long id, boolean flag) {}
  
  public void onList(List list) {}
  
  public void onListAlt(List list) {}
  
  public void onListByLong(long id, List list) {}
  
  public void onLongFlag(boolean success, long id, boolean flag) {}
  
  public void onLongListResult(boolean success, long id, List list, boolean flag, int value) {}
  
  public void onLongLongList(long id, long value, List list) {}
  
  public void onLongLongListAlt(long id, long value, List list) {}
  
  public void onLongOnly(boolean success, long id) {}
  
  public void onSecondFlag(boolean success, long id, boolean flag) {}
  
  public void onStringCommentResult(boolean success, long id, String text, FeedComment comment, long value) {}
  
  public void onStringOnly(boolean success, long id, String text) {}
}
