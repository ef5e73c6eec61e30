package com.tencent.qqreadinjoy.Feeds;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.image.URLImageView;
import com.tencent.qqreadinjoy.Feeds.UIUtils.ExpandableTextView;
import com.tencent.qqreadinjoy.Feeds.UIUtils.FeedLikeInfoView;
import com.tencent.qqreadinjoy.Feeds.UIUtils.FeedNickName;
import com.tencent.qqreadinjoy.Feeds.comment.OnFeedElementClickListener;
import com.tencent.qqreadinjoy.Feeds.comment.data.CellCommentInfo;
import com.tencent.qqreadinjoy.Feeds.comment.data.Comment;
import com.tencent.qqreadinjoy.Feeds.comment.view.CellCommentView;
import com.tencent.qqreadinjoy.R;
import com.tencent.qqreadinjoy.ReadInJoyTitleBarActivity;
import com.tencent.qqreadinjoy.common.ReadInJoyAppInterface;
import com.tencent.qqreadinjoy.common.ReadInJoyBaseAdapter;
import com.tencent.qqreadinjoy.common.ReadInJoyDisplayUtils;
import com.tencent.qqreadinjoy.common.ReadInJoyTimeUtils;
import com.tencent.qqreadinjoy.struct.Feed;
import com.tencent.qqreadinjoy.struct.FeedComment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cooperation.readinjoy.ReadInJoyHelper;

/**
 * The feeds list: one card per feed, showing who shared the article and what they said, the
 * article, the time, and the like and comment counts. A tap on a part of a card goes to each
 * listener its screen set, with the card's position. PersonFeedsListActivity and the merged-feeds
 * screen use it.
 */
public class FeedsListAdapter extends ReadInJoyBaseAdapter implements View.OnClickListener, OnFeedElementClickListener
{
  protected final Context context;
  protected final LayoutInflater layoutInflater;
  /** The signed-in account: only its own feeds show the delete button. */
  protected final long accountUin;
  protected final List feedList = new ArrayList();
  private final SparseBooleanArray statementFlags = new SparseBooleanArray();
  protected FeedsListAdapter$OnFeedItemClickListener feedItemClickListener;

  public FeedsListAdapter(Context context, LayoutInflater inflater, long accountUin)
  {
    super(inflater);
    this.context = context;
    this.layoutInflater = inflater;
    this.accountUin = accountUin;
  }

  public void setOnFeedItemClickListener(FeedsListAdapter$OnFeedItemClickListener listener)
  {
    this.feedItemClickListener = listener;
  }

  public int getCount()
  {
    return this.feedList.size();
  }

  /** Null for a position outside the list. */
  public Object getItem(int position)
  {
    if ((position < 0) || (position >= this.feedList.size()))
      return null;
    return this.feedList.get(position);
  }

  /** The id is the position, so a list with headers maps a row back to its feed. */
  public long getItemId(int position)
  {
    return position;
  }

  /** The feed page's load result: the list shows these feeds. */
  public void updateFeeds(List feeds)
  {
    setFeeds(feeds);
  }

  public void setFeeds(List feeds)
  {
    this.feedList.clear();
    appendFeeds(feeds);
  }

  /** Adds the feeds not shown yet, in their order; the engine hands on its whole list each time. */
  public void appendFeeds(List feeds)
  {
    if (feeds == null)
      return;
    for (Object feed : feeds)
    {
      if ((feed != null) && (!this.feedList.contains(feed)) && (findFeed(((Feed)feed).mFeedID) == null))
        this.feedList.add(feed);
    }
  }

  public void removeFeed(Feed feed)
  {
    this.feedList.remove(feed);
  }

  /** Takes the feed out; true when the list is empty afterwards (the page then shows its empty view). */
  public boolean removeFeedById(long feedId)
  {
    clearFeed(feedId);
    return this.feedList.isEmpty();
  }

  public void clearFeed(long feedId)
  {
    Feed feed = findFeed(feedId);
    if (feed != null)
      this.feedList.remove(feed);
  }

  /** The page's report data changed (feeds seen, details read): the rows are drawn again. */
  public void updateData(java.util.Set requiredDataSet, java.util.Map cachedData)
  {
    notifyDataSetChanged();
  }

  /** A feed's comments changed (a comment was sent or deleted). */
  public void updateItemsByFeedId(Long feedId, List comments)
  {
    Feed feed = findFeed(feedId.longValue());
    if (feed != null)
    {
      feed.mCommentList = comments;
      notifyDataSetChanged();
    }
  }

  /** A feed's likes changed. */
  public void updateExtraItemsByFeedId(Long feedId, List likes)
  {
    Feed feed = findFeed(feedId.longValue());
    if (feed != null)
    {
      feed.mLikeList = likes;
      notifyDataSetChanged();
    }
  }

  /** Feeds still being sent have id -1 and are never found by id. */
  private Feed findFeed(long feedId)
  {
    if (feedId == -1L)
      return null;
    Iterator iterator = this.feedList.iterator();
    while (iterator.hasNext())
    {
      Feed feed = (Feed)iterator.next();
      if (feed.mFeedID == feedId)
        return feed;
    }
    return null;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    FeedsListAdapter$FeedViewHolder holder;
    if (convertView == null)
    {
      convertView = this.layoutInflater.inflate(R.layout.readinjoy_feeds_list_item, parent, false);
      holder = new FeedsListAdapter$FeedViewHolder();
      holder.headView = ((ImageView)convertView.findViewById(R.id.head));
      holder.nameView = ((TextView)convertView.findViewById(R.id.name));
      holder.statementView = ((ExpandableTextView)convertView.findViewById(R.id.statement));
      // Both stubs hold the same article layout; the picture shows or hides by the feed's style.
      holder.articleView = ((ViewStub)convertView.findViewById(R.id.article_vg_vertical_stub)).inflate();
      holder.imageView = ((ImageView)holder.articleView.findViewById(R.id.image));
      holder.titleView = ((TextView)holder.articleView.findViewById(R.id.title));
      holder.titleView.setMaxLines(2);
      holder.siteView = ((TextView)holder.articleView.findViewById(R.id.site));
      initOperationViews(holder, (ViewGroup)convertView.findViewById(R.id.operation_vg));
      holder.likeInfoView = ((FeedLikeInfoView)convertView.findViewById(R.id.likedinfo_tv));
      if ((this.context instanceof ReadInJoyTitleBarActivity))
        holder.likeInfoView.setActivity((ReadInJoyTitleBarActivity)this.context);
      holder.deleteFailedView = ((TextView)convertView.findViewById(R.id.delete_failed));
      holder.sendFailedLayout = ((ViewGroup)convertView.findViewById(R.id.feeds_send_failed));
      convertView.setTag(holder);
    }
    else
    {
      holder = (FeedsListAdapter$FeedViewHolder)convertView.getTag();
    }
    Feed feed = (Feed)getItem(position);
    if (feed != null)
    {
      bindFeedUser(holder, feed);
      holder.statementView.setVisibility(TextUtils.isEmpty(feed.mRecommendStatement) ? View.GONE : View.VISIBLE);
      holder.statementView.setText(feed.mRecommendStatement, this.statementFlags, position);
      bindArticle(holder, feed);
      bindFeedOperation(holder, feed);
      bindFeedComments(holder, feed, false);
      bindFeedState(holder, feed);
    }
    // The position travels in each view's tag, since recycled rows change position.
    View[] parts = { holder.headView, holder.nameView, holder.articleView, holder.articleView.findViewById(R.id.article_vg_mask),
        holder.deleteView, holder.likeButton, holder.commentButton, holder.deleteFailedView };
    for (View part : parts)
    {
      part.setTag(R.id.list, Integer.valueOf(position));
      part.setOnClickListener(this);
    }
    return convertView;
  }

  public void onClick(View view)
  {
    int position = ((Integer)view.getTag(R.id.list)).intValue();
    if (this.onItemClickListener != null)
      this.onItemClickListener.onItemClick(view, position);
    if (this.onItemViewClickListener != null)
      this.onItemViewClickListener.onItemViewClick(view, position);
    if (this.feedItemClickListener != null)
      this.feedItemClickListener.onItemLongClick(view, position);
  }

  public void initOperationViews(FeedsListAdapter$FeedViewHolder holder, ViewGroup operationArea)
  {
    holder.operationArea = operationArea;
    holder.postTimeView = ((TextView)operationArea.findViewById(R.id.post_time));
    holder.deleteView = ((TextView)operationArea.findViewById(R.id.delete_feed));
    holder.publishingView = ((TextView)operationArea.findViewById(R.id.publish_ing));
    holder.likeButton = operationArea.findViewById(R.id.like_layout);
    holder.likeView = ((TextView)operationArea.findViewById(R.id.like));
    holder.likeCountView = ((TextView)operationArea.findViewById(R.id.like_count));
    holder.commentButton = operationArea.findViewById(R.id.comment_layout);
    holder.commentIconView = ((TextView)operationArea.findViewById(R.id.comment));
    holder.commentCountView = ((TextView)operationArea.findViewById(R.id.comment_count));
  }

  public void bindFeedUser(FeedsListAdapter$FeedViewHolder holder, Feed feed)
  {
    ReadInJoyAppInterface app = ReadInJoyHelper.getAppInterface();
    holder.nameView.setText(FeedNickName.getDisplayName(app, feed.mRecommendUin, FeedNickName.MODE_SHORT));
    holder.headView.setImageBitmap(app.getRemoteFace(String.valueOf(feed.mRecommendUin)));
  }

  private void bindArticle(FeedsListAdapter$FeedViewHolder holder, Feed feed)
  {
    holder.titleView.setText(feed.mArticleSubject);
    if (!TextUtils.isEmpty(feed.mSiteName))
      holder.siteView.setText(feed.mSiteName);
    else
      holder.siteView.setText(R.string.feed_default_site_source);
    if (FeedsUtils.getImageStyle(feed) == 1)
    {
      holder.imageView.setVisibility(View.VISIBLE);
      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)holder.imageView.getLayoutParams();
      params.height = ((int)this.context.getResources().getDimension(R.dimen.feed_big_image_height));
      holder.imageView.setLayoutParams(params);
      ReadInJoyDisplayUtils.loadImage((URLImageView)holder.imageView, feed.mPicUrl, null, null, this.context);
    }
    else
    {
      holder.imageView.setVisibility(View.GONE);
    }
  }

  /** The time, the delete button (own feeds only), and the like and comment counts; the like icon is pressed when the account liked it. */
  public void bindFeedOperation(FeedsListAdapter$FeedViewHolder holder, Feed feed)
  {
    holder.postTimeView.setText(ReadInJoyTimeUtils.formatMessageTime(feed.mPublishTime, true));
    holder.deleteView.setVisibility(feed.mRecommendUin == this.accountUin ? View.VISIBLE : View.GONE);
    int likeCount = feed.mLikeList == null ? 0 : feed.mLikeList.size();
    holder.likeCountView.setText(String.valueOf(likeCount));
    holder.likeCountView.setVisibility(likeCount == 0 ? View.INVISIBLE : View.VISIBLE);
    boolean liked = (feed.mLikeList != null) && (feed.mLikeList.contains(Long.valueOf(this.accountUin)));
    Drawable like = this.context.getResources().getDrawable(liked ? R.drawable.readinjoy_feed_like_pressed : R.drawable.readinjoy_feed_like);
    like.setBounds(0, 0, like.getIntrinsicWidth(), like.getIntrinsicHeight());
    holder.likeView.setCompoundDrawables(like, null, null, null);
    Drawable comment = this.context.getResources().getDrawable(R.drawable.readinjoy_feed_comment);
    comment.setBounds(0, 0, comment.getIntrinsicWidth(), comment.getIntrinsicHeight());
    holder.commentIconView.setCompoundDrawables(comment, null, null, null);
  }

  /** The comment count, and the names of those who liked the feed. */
  public void bindFeedComments(FeedsListAdapter$FeedViewHolder holder, Feed feed, boolean showAll)
  {
    int commentCount = feed.mCommentList == null ? 0 : feed.mCommentList.size();
    holder.commentCountView.setText(String.valueOf(commentCount));
    holder.commentCountView.setVisibility(commentCount == 0 ? View.INVISIBLE : View.VISIBLE);
    if ((holder.likeInfoView != null) && (this.context instanceof ReadInJoyTitleBarActivity) && (feed.mLikeList != null) && (!feed.mLikeList.isEmpty()))
    {
      holder.likeInfoView.setLikeInfo(feed.mLikeList);
      holder.likeInfoView.setVisibility(View.VISIBLE);
    }
    else if (holder.likeInfoView != null)
    {
      holder.likeInfoView.setVisibility(View.GONE);
    }
    if (holder.commentView != null)
      bindCommentView(holder.commentView, feed, showAll);
  }

  /**
   * The comments under a feed (rows with a comment view): all of them when showAll, else the
   * latest that the view keeps. The view carries the feed's id for its taps.
   */
  private void bindCommentView(CellCommentView view, Feed feed, boolean showAll)
  {
    ReadInJoyAppInterface app = ReadInJoyHelper.getAppInterface();
    CellCommentInfo info = new CellCommentInfo();
    info.comments = new ArrayList<Comment>();
    List comments = feed.mCommentList == null ? new ArrayList() : feed.mCommentList;
    for (int i = 0; i < comments.size(); i++)
    {
      Comment comment = Comment.fromFeedComment((FeedComment)comments.get(i), app, i == comments.size() - 1);
      if (comment != null)
        info.comments.add(comment);
    }
    info.totalCount = info.comments.size();
    info.type = showAll ? CellCommentInfo.TYPE_ALL : CellCommentInfo.TYPE_NORMAL;
    view.setTag(R.id.cell_comment_view, Long.valueOf(feed.mFeedID));
    view.bindComments(info, info.type, CellCommentView.STYLE_MAIN);
    view.setVisibility(info.comments.isEmpty() ? View.GONE : View.VISIBLE);
    view.requestLayout();
  }

  /** A tap in a feed's comments (4: on a comment, 2 and 5: on a name) goes to the feed item listener with the feed's id. */
  public void onElementClick(View view, int clickedCfg, Comment comment, Object tag)
  {
    notifyCommentClick(view, clickedCfg, comment);
  }

  public boolean onElementLongClick(int clickedCfg, Comment comment, View view)
  {
    return false;
  }

  /** The long-press menu of a comment: 6 copy, 7 delete. */
  public void onMenuClick(int menuId, Comment comment, CellCommentView view)
  {
    notifyCommentClick(view, menuId, comment);
  }

  private void notifyCommentClick(View view, int what, Comment comment)
  {
    Object feedId = view.getTag(R.id.cell_comment_view);
    if ((this.feedItemClickListener != null) && (comment != null) && (feedId instanceof Long))
      this.feedItemClickListener.onCommentClick(view, ((Long)feedId).longValue(), comment.getFeedComment(), what);
  }

  /** Status 1: the feed is still being sent; status 2: sending failed. */
  public void bindFeedState(FeedsListAdapter$FeedViewHolder holder, Feed feed)
  {
    holder.publishingView.setVisibility(feed.mStatus == 1 ? View.VISIBLE : View.GONE);
    holder.sendFailedLayout.setVisibility(feed.mStatus == 2 ? View.VISIBLE : View.GONE);
  }
}
