package com.syteria.view.myfeed;

import android.content.Context;
import android.os.Handler;

import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.util.ViewPool;
import com.syteria.view.feed.FeedViewBuilder;
import com.syteria.view.feed.FeedViewBuilder$PhotoMode;
import com.syteria.view.feed.OnFeedElementClickListener;
import com.syteria.view.feed.PictureInfo;

/**
 * Makes the rows of the feeds-about-me list (MyFeedView) and fills each from a feed: the avatar and
 * the title line, the feed's own text and pictures, the original feed it answers, and its comments.
 * The parts a feed does not fill stay hidden.
 */
public class MyFeedViewBuilder
{
  public static MyFeedView generateMyFeedView(Context context, OnFeedElementClickListener listener, Handler handler)
  {
    return new MyFeedView(context, listener, handler);
  }

  public static void setFeedViewData(int position, ViewPool pool, MyFeedView view, BusinessFeedData data, boolean showComments, FeedViewBuilder$PhotoMode mode)
  {
    view.refreshData();
    view.getUserIconHelper().bind(data.getUser(), position, true);
    // The built datamodel carries no comment-disabled flag, so the comment button shows.
    view.getTitleHelper().bind(data.getUser(), position, null, data.getTitleInfo().titleText, null, false, true, false);
    view.getContentHelper().bind(data, data.summary, pictures(data, mode), null, data.getFeedCommInfo().appId, mode, data.getRemarkInfo());
    BusinessFeedData original = data.getOriginalFeed();
    if (original != null)
      view.getSourceContentHelper().bind(data, original.getUser(), original.summary, pictures(original, mode), null, position, null, mode, original.getRemarkInfo());
    if ((showComments) && (data.getCommentInfo().comments != null) && (data.getCommentInfo().comments.size() > 0))
    {
      int commentCount = data.getCommentInfo().commentNum;
      view.getCommentHelper().bindFeedComments(position, pool, null, data.getCommentInfo().comments, data.getLikeInfo().likeNum, commentCount, data.getCommentInfo().comments.size() < commentCount, data.getAllCommentData().commentState);
    }
    view.release();
  }

  private static PictureInfo[] pictures(BusinessFeedData data, FeedViewBuilder$PhotoMode mode)
  {
    return FeedViewBuilder.convertPics(data.getPictureInfo(), data.getVideoInfo(), data.getMusicInfo(), mode == FeedViewBuilder$PhotoMode.ALWAYS_BIG, data.getFeedCommInfo().feedsType == 4);
  }
}
