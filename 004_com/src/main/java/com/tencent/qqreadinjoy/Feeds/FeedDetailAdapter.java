package com.tencent.qqreadinjoy.Feeds;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.text.QQText;
import com.tencent.qqreadinjoy.Feeds.UIUtils.FeedNickName;
import com.tencent.qqreadinjoy.R;
import com.tencent.qqreadinjoy.ReadInJoyTitleBarActivity;
import com.tencent.qqreadinjoy.common.ReadInJoyBaseAdapter;
import com.tencent.qqreadinjoy.common.ReadInJoyDisplayUtils;
import com.tencent.qqreadinjoy.common.ReadInJoyTimeUtils;
import com.tencent.qqreadinjoy.struct.FeedComment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.FeedDetailViewHolder;

/**
 * List adapter for feed comments; it holds the context and inflater weakly so that it does not
 * keep the activity alive.
 */
public class FeedDetailAdapter
  extends ReadInJoyBaseAdapter
  implements View.OnClickListener, View.OnLongClickListener
{
  private List comments = new ArrayList();
  /**
   * Removed comments stay reachable here by comment id through a weak reference until
   * removeCommentRef drops the entry.
   */
  private HashMap commentRefMap = new HashMap();
  private WeakReference contextRef;
  private WeakReference inflaterRef;
  private FeedDetailAdapter$ItemClickListener itemClickListener;
  
  public static void openProfile(Context paramContext, String paramString)
  {
    startProfileActivity(paramContext, paramString);
  }
  
  public FeedDetailAdapter(Context paramContext, LayoutInflater paramLayoutInflater)
  {
    super(paramLayoutInflater);
    // With a null context both references stay null, and getView or buildNickText would then throw
    // on first use.
    if (paramContext != null)
    {
      this.contextRef = new WeakReference(paramContext);
      this.inflaterRef = new WeakReference(paramLayoutInflater);
    }
  }
  
  public void setItemClickListener(FeedDetailAdapter$ItemClickListener paramItemClickListener)
  {
    this.itemClickListener = paramItemClickListener;
  }
  
  public void removeComment(Object paramObject)
  {
    if ((paramObject != null) && ((paramObject instanceof FeedComment))) {
      this.commentRefMap.put(((FeedComment)paramObject).mCommentID, new WeakReference(paramObject));
    }
    this.comments.remove(paramObject);
  }
  
  public void removeCommentRef(Object paramObject)
  {
    this.commentRefMap.remove(paramObject);
  }
  
  public void setItems(List paramList)
  {
    super.setData(paramList);
    // Any non-null list replaces the contents, including an empty one; null leaves the old
    // comments shown.
    if (paramList != null)
    {
      this.comments.clear();
      this.comments.addAll(paramList);
    }
  }
  
  public int getCount()
  {
    if (this.comments == null) {
      return 0;
    }
    return this.comments.size();
  }
  
  public Object getItem(int paramInt)
  {
    if ((paramInt < getCount()) && (paramInt >= 0) && (this.comments != null)) {
      return this.comments.get(paramInt);
    }
    return null;
  }
  
  public long getItemId(int paramInt)
  {
    // The position is used as the id, so ids are not stable across removals.
    return paramInt;
  }
  
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    FeedDetailViewHolder localFeedDetailViewHolder;
    if (paramView == null)
    {
      paramView = ((LayoutInflater)this.inflaterRef.get()).inflate(R.layout.readinjoy_feeds_detail_item, null);
      localFeedDetailViewHolder = new FeedDetailViewHolder(null);
      localFeedDetailViewHolder.head = ((ImageView)paramView.findViewById(R.id.head));
      localFeedDetailViewHolder.name = ((TextView)paramView.findViewById(R.id.name));
      localFeedDetailViewHolder.postTime = ((TextView)paramView.findViewById(R.id.post_time));
      localFeedDetailViewHolder.commentText = ((TextView)paramView.findViewById(R.id.comment_text));
      paramView.setTag(localFeedDetailViewHolder);
    }
    else
    {
      localFeedDetailViewHolder = (FeedDetailViewHolder)paramView.getTag();
    }
    FeedComment localFeedComment = (FeedComment)this.comments.get(paramInt);
    Bitmap localBitmap = FeedNickName.getAvatar((ReadInJoyTitleBarActivity)this.contextRef.get(), localFeedComment.mCommentUin);
    String str = FeedNickName.getDisplayName((ReadInJoyTitleBarActivity)this.contextRef.get(), localFeedComment.mCommentUin, 2);
    String timeStr = ReadInJoyTimeUtils.formatMessageTime(localFeedComment.mCommentTime, true);
    localFeedDetailViewHolder.head.setImageBitmap(localBitmap);
    localFeedDetailViewHolder.name.setText(str);
    localFeedDetailViewHolder.postTime.setText(timeStr);
    // The text view is cleared first because recycled rows would otherwise keep appending to the
    // old comment.
    localFeedDetailViewHolder.commentText.setText("");
    // -1 marks a top-level comment; any other uin adds a "回复 nick: " prefix ahead of the content.
    if (localFeedComment.mReplyUin != -1L)
    {
      localFeedDetailViewHolder.commentText.append("回复 ");
      QQText localReplyText = buildNickText(localFeedComment.mReplyUin);
      localFeedDetailViewHolder.commentText.append(localReplyText);
      localFeedDetailViewHolder.commentText.append(": ");
    }
    String contentStr = ReadInJoyDisplayUtils.encodeEmotcation(localFeedComment.mContent);
    QQText localContentText = new QQText(contentStr, 6, 16);
    localFeedDetailViewHolder.commentText.append(localContentText);
    // The row position is stored under one tag key on the row, the avatar and the name so that
    // onClick can tell which item was tapped.
    paramView.setTag(R.string.tag, Integer.valueOf(paramInt));
    localFeedDetailViewHolder.head.setTag(R.string.tag, Integer.valueOf(paramInt));
    localFeedDetailViewHolder.name.setTag(R.string.tag, Integer.valueOf(paramInt));
    paramView.setOnClickListener(this);
    paramView.setOnLongClickListener(this);
    localFeedDetailViewHolder.head.setOnClickListener(this);
    localFeedDetailViewHolder.name.setOnClickListener(this);
    return paramView;
  }
  
  // clickable nickname of the replied user
  private QQText buildNickText(long paramLong)
  {
    // This cast assumes the adapter lives inside a FeedDetailActivity, whereas getView casts the
    // same context to ReadInJoyTitleBarActivity.
    String str = FeedNickName.getDisplayName(((FeedDetailActivity)this.contextRef.get()).getAppInterface(), paramLong, 2);
    NickClickSpan localNickClickSpan = new NickClickSpan((Context)this.contextRef.get(), paramLong, null);
    QQText localQQText = new QQText(str, 1, 16);
    // Flag 17 is SPAN_EXCLUSIVE_EXCLUSIVE, and the span covers the whole nickname.
    localQQText.setSpan(localNickClickSpan, 0, localQQText.length(), 17);
    return localQQText;
  }
  
  private static void startProfileActivity(Context paramContext, String paramString)
  {
    // The context must be a ReadInJoyTitleBarActivity, because the profile card opens from its
    // outer activity.
    ProfileActivity.AllInOne localAllInOne = new ProfileActivity.AllInOne(paramString, 19);
    ProfileActivity.openProfileCard(((ReadInJoyTitleBarActivity)paramContext).getOutActivity(), localAllInOne);
  }
  
  public void onClick(View paramView)
  {
    Integer localInteger = (Integer)paramView.getTag(R.string.tag);
    switch (paramView.getId())
    {
    case R.id.name:
    case R.id.detail_item_layout:
    case R.id.head:
      if (this.itemClickListener != null) {
        this.itemClickListener.onItemChildClick(paramView, localInteger);
      }
      break;
    default:
      break;
    }
  }
  
  public boolean onLongClick(View paramView)
  {
    // Returning false leaves long presses unconsumed, so the normal click behaviour still applies.
    return false;
  }
}
