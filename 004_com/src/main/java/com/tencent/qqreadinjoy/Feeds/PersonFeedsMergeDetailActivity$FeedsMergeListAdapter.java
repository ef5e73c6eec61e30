/*
 * Shows merged feeds in list rows that all use one merge-detail layout, reusing the
 * FeedsListAdapter binding helpers for the user, operations, comments and send/delete state.
 * getView fills a cached FeedViewHolder and binds the feed at that position. It then attaches a
 * fresh FeedsMergeItemClickListener carrying the position to every clickable part of the row. Each
 * bound feed's ID is collected into a set, and reportExposure later reports how many distinct IDs
 * were seen.
 */
package com.tencent.qqreadinjoy.Feeds;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqreadinjoy.Feeds.UIUtils.ExpandableTextView;
import com.tencent.qqreadinjoy.Feeds.UIUtils.FeedLikeInfoView;
import com.tencent.qqreadinjoy.Feeds.comment.view.CellCommentView;
import com.tencent.qqreadinjoy.R;
import com.tencent.qqreadinjoy.ReadInJoyTitleBarActivity;
import com.tencent.qqreadinjoy.struct.Feed;

import java.util.HashSet;
import java.util.Set;

import unnamed.FeedsMergeItemClickListener;

public class PersonFeedsMergeDetailActivity$FeedsMergeListAdapter
  extends FeedsListAdapter
{
  final PersonFeedsMergeDetailActivity activity;
  private final String tag;
  /**
   * IDs of the feeds bound so far. A set is used so that a feed scrolled past many times is
   * counted only once.
   */
  private Set<Long> feedIds;
  
  public PersonFeedsMergeDetailActivity$FeedsMergeListAdapter(PersonFeedsMergeDetailActivity activity, Context context, LayoutInflater inflater)
  {
    super(context, inflater, 0L);
    this.activity = activity;
    this.tag = "FeedsMergeListAdapter";
    this.feedIds = new HashSet();
    PreciseLogCat_raven.getInstance().traceStatic("+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVxcMmt/CJCtu4DA+hMH7SWfhxEwl8MB4jZ1OWAUOJKHWqAQV1HgedTHrumkfC3k8XbFjzXTWqYsshNLqFMvCV2k/bysbYGhsspLK4rSxU47zYBJd1V5SqiItMd58yo5JUZi9iFTad6O1");
  }
  
  @Override
  public int getViewTypeCount()
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVxcMmt/CJCtu4DA+hMH7SWfhxEwl8MB4jZ1OWAUOJKHWqAQV1HgedTHrumkfC3k8XR9/gC0fqX4pUgi8i46O12kvMFeShU11up4rwPz+MVS9");
    // Only one row layout exists, so a recycled convertView always carries a FeedViewHolder tag
    // and the cast in getView holds.
    return 1;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVxcMmt/CJCtu4DA+hMH7SWfhxEwl8MB4jZ1OWAUOJKHWqAQV1HgedTHrumkfC3k8XR9/gC0fqX4porczdKvew78IN0TqSDhPHII4UgrlEU5YySjlDLDYlEk=");
    FeedsListAdapter$FeedViewHolder holder;
    // A new row is inflated and its child views are looked up once, then stored as the view's tag,
    // so recycled rows skip the findViewById calls.
    if (convertView == null)
    {
      holder = new FeedsListAdapter$FeedViewHolder();
      convertView = this.layoutInflater.inflate(R.layout.readinjoy_feeds_merge_detail_item, null);
      holder.headView = ((ImageView)convertView.findViewById(R.id.head));
      holder.nameView = ((TextView)convertView.findViewById(R.id.name));
      initOperationViews(holder, (ViewGroup)convertView.findViewById(R.id.operation_vg));
      holder.commentView = ((CellCommentView)convertView.findViewById(R.id.cell_comment_view));
      // Must run after commentView is assigned just above, because initCommentView dereferences
      // it.
      initCommentView(holder);
      FeedLikeInfoView likeInfoView = (FeedLikeInfoView)convertView.findViewById(R.id.likedinfo_tv);
      bindLikeInfo(holder, likeInfoView);
      // The like view is shown on every row; whether it has content depends on what the bind
      // helpers later put into it.
      likeInfoView.setVisibility(View.VISIBLE);
      holder.statementView = ((ExpandableTextView)convertView.findViewById(R.id.statement));
      holder.deleteFailedView = ((TextView)convertView.findViewById(R.id.delete_failed));
      holder.sendFailedLayout = ((ViewGroup)convertView.findViewById(R.id.feeds_send_failed));
      holder.middleLine = convertView.findViewById(R.id.middle_line);
      convertView.setTag(holder);
    }
    else
    {
      holder = (FeedsListAdapter$FeedViewHolder)convertView.getTag();
    }
    // feedList belongs to the superclass. If an entry is null, the recycled row keeps its previous
    // content, although its listeners are still rebound below.
    Feed feed = (Feed)this.feedList.get(position);
    if (feed != null)
    {
      bindFeedUser(holder, feed);
      bindFeedOperation(holder, feed);
      bindFeedComments(holder, feed, true);
      bindFeedState(holder, feed);
      holder.statementView.setText(feed.mRecommendStatement);
      // A null or empty recommendation statement hides the view, so no blank gap is left in the
      // row.
      if (!TextUtils.isEmpty(feed.mRecommendStatement)) {
        holder.statementView.setVisibility(View.VISIBLE);
      } else {
        holder.statementView.setVisibility(View.GONE);
      }
      // The divider shows only when there is at least one comment or like. For example, no
      // comments but two likes shows it; both lists null or empty hides it.
      if (((feed.mCommentList != null) && (!feed.mCommentList.isEmpty())) || ((feed.mLikeList != null) && (!feed.mLikeList.isEmpty()))) {
        holder.middleLine.setVisibility(View.VISIBLE);
      } else {
        holder.middleLine.setVisibility(View.GONE);
      }
      recordFeedId(feed);
    }
    // The listener is rebuilt on each bind because rows are recycled. Keeping the old one would
    // report the position the row was first used for.
    FeedsMergeItemClickListener itemClickListener = new FeedsMergeItemClickListener(this, position);
    holder.headView.setOnClickListener(itemClickListener);
    holder.nameView.setOnClickListener(itemClickListener);
    holder.operationArea.setOnClickListener(itemClickListener);
    holder.likeButton.setOnClickListener(itemClickListener);
    holder.commentButton.setOnClickListener(itemClickListener);
    holder.deleteFailedView.setOnClickListener(itemClickListener);
    holder.sendFailedLayout.setOnClickListener(itemClickListener);
    return convertView;
  }
  
  private void initCommentView(FeedsListAdapter$FeedViewHolder holder)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVxcMmt/CJCtu4DA+hMH7SWfhxEwl8MB4jZ1OWAUOJKHWqAQV1HgedTHrumkfC3k8Xb4Wold9cSMRLrowHEnX045q8Pu5CqHORuspmXnxfDK3sjdcQIKi/qI=");
    if (holder != null)
    {
      // Comment element clicks are routed back to this adapter, which acts as the listener.
      holder.commentView.setOnFeedElementClickListener(this);
      holder.commentView.setVisibility(View.VISIBLE);
    }
  }
  
  public void bindLikeInfo(FeedsListAdapter$FeedViewHolder holder, FeedLikeInfoView likeInfoView)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVxcMmt/CJCtu4DA+hMH7SWfhxEwl8MB4jZ1OWAUOJKHWqAQV1HgedTHrumkfC3k8Xb4Wold9cSMRx5t5uz1SsTFPJFOPFROw9JfP2mndZFvZok0Ji6Rf7megAxine9n7HQO87A0Oziey");
    // holder.likeInfoView is set only when the context is a ReadInJoyTitleBarActivity. Otherwise
    // the case is just logged and the field stays as it was. The owning activity passes itself as
    // the context, so it takes the first branch.
    if ((this.context instanceof ReadInJoyTitleBarActivity))
    {
      likeInfoView.setActivity((ReadInJoyTitleBarActivity)this.context);
      holder.likeInfoView = likeInfoView;
      return;
    }
    QLog.d("FeedsMergeListAdapter", 2, "matchLikedInfo init likedInfoView context is not a readinjoy activity");
  }
  
  private void recordFeedId(Feed feed)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVxcMmt/CJCtu4DA+hMH7SWfhxEwl8MB4jZ1OWAUOJKHWqAQV1HgedTHrumkfC3k8XeiWsKUeizSZucvLqfsV8A9OcRjxbg8zOUNFIWQAr/Sa");
    // A value of -1 marks a feed without an ID, and such a feed is not counted.
    if (feed.mFeedID != -1L) {
      this.feedIds.add(Long.valueOf(feed.mFeedID));
    }
  }
  
  /**
   * The set is never cleared here, so each call reports every feed bound since the adapter was
   * created.
   */
  public void reportExposure()
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVxcMmt/CJCtu4DA+hMH7SWfhxEwl8MB4jZ1OWAUOJKHWqAQV1HgedTHrumkfC3k8XSLDCJgVOJ1PRyHGGTxhurD5VS6aw8HnwwRLEXHyWpiG");
    if ((this.feedIds != null) && (this.feedIds.size() > 0))
    {
      int count = this.feedIds.size();
      if (count > 0)
      {
        // Only the fourth int argument varies: it carries the number of distinct feeds, e.g. 3 for
        // rows bound with IDs 10, 11, 10, 12. The other arguments are fixed.
        ReportController.reportEvent(null, "CliOper", "", "", "0X8005A08", "0X8005A08", 0, count, 0, "", "", "", "");
      }
    }
  }
}
